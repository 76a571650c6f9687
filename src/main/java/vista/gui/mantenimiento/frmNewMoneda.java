/*
 * Runs a modal Swing dialog that inserts or updates one currency row through
 * LogCommon.GrabarMoneda. The first constructor opens an empty form in insert mode (op 1), while
 * the second fills the fields from a five-item list and takes its mode from the caller. Both
 * constructors start a SwingWorker that loads status rows into the combo box off the event thread.
 * On save, the form values are copied into an IdSistema. An "Ok" reply then either hides the
 * dialog (op 2) or resets the form for another insert. Keyboard handling works at two levels:
 * per-field keys move focus between fields, and window-wide Esc, F5 and F2 hide, save and reset.
 */
package vista.gui.mantenimiento;

import Common.LMoneda;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

import sistema.IdSistema;

import sysgrif.logic.common.LogCommon;

import util.Gutil;

public class frmNewMoneda extends javax.swing.JDialog {

    private IdSistema IdS;
    /**
     * Mode flag: 1 sends "Insert" and any other value sends "Update". Only 2 also hides the dialog
     * after a successful save, and Nuevo always forces it back to 1.
     */
    private int op = 1;
    private LogCommon LogC;
    /**
     * Written by the worker's doInBackground and read in done, which Swing runs on the event
     * thread after the background step finishes.
     */
    private ListTableModel tblE;
    /**
     * Stays null until LlenarEstado's done step runs, so Nuevo and grabar depend on that load
     * having completed.
     */
    private ComboBoxDataModel cboEstado;
    /**
     * Status id taken from the edit data and re-selected in the combo once the status list
     * arrives.
     */
    private int idestado;
    /**
     * Supplies paramsDatabase() for every LogCommon built here and for the LMoneda call after a
     * save.
     */
    Gutil format = new Gutil();
    private JLabel LblDescComp;
    private JLabel LblDescCort;
    private JButton btnGrabar;
    private JButton btnNuevo;
    private JButton btnSalir;
    private JCheckBox chkPredeterminado;
    private JComboBox cmdEstado;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel pnlBotones;
    private JPanel pnlCab;
    private JTextField txtDescCompleta;
    private JTextField txtDescCorta;
    private JTextField txtIdGrupo;

    /**
     * Creates new form frmNewMoneda
     */
    @SuppressWarnings("OverridableMethodCallInConstructor")
    public frmNewMoneda(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // A one-pixel grey top edge separates the button strip from the form, and the next line
        // outlines the whole dialog.
        this.pnlBotones.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(153, 153, 153)));
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        op = 1;
        LlenarEstado();
        txtDescCompleta.requestFocus();
        // Every child of the header panel gets the same key listener, so Teclas can tell fields
        // apart by event source.
        Component[] componentes = pnlCab.getComponents();

        for (int i = 0; i < componentes.length; i++) {
            componentes[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
    }

    @SuppressWarnings("OverridableMethodCallInConstructor")
    public frmNewMoneda(java.awt.Frame parent, boolean modal, int op, ArrayList data) {
        super(parent, modal);
        initComponents();
        this.pnlBotones.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(153, 153, 153)));
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        this.op = op;
        // Expected list layout: 0 code, 1 full description, 2 symbol, 3 status id, 4 default flag;
        // each is read through toString, so a null item throws.
        txtIdGrupo.setText(data.get(0).toString());
        txtDescCompleta.setText(data.get(1).toString());
        txtDescCorta.setText(data.get(2).toString());
        // Integer.valueOf throws NumberFormatException for a non-numeric status. This field must
        // be set before LlenarEstado, because done reads it.
        this.idestado = Integer.valueOf(data.get(3).toString());
        // Boolean.valueOf yields true only for "true" in any letter case; for example "1" or "yes"
        // leave the box unchecked.
        chkPredeterminado.setSelected(Boolean.valueOf(data.get(4).toString()));

        LlenarEstado();

        Component[] componentes = pnlCab.getComponents();

        for (int i = 0; i < componentes.length; i++) {
            componentes[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
    }

    /**
     * Moves focus along the form: Enter or Down goes full description → symbol → status. Enter or
     * Right on status goes to Grabar. Up from symbol and Left from status step back one field;
     * other keys and sources are ignored.
     */
    private void Teclas(KeyEvent evt) {

        if ((evt.getKeyCode() == KeyEvent.VK_ENTER) || (evt.getKeyCode() == KeyEvent.VK_DOWN)) {
            if (evt.getSource() == txtDescCompleta) {
                txtDescCorta.requestFocus();
            }
            if (evt.getSource() == txtDescCorta) {
                cmdEstado.requestFocus();
            }
        }
        if ((evt.getKeyCode() == KeyEvent.VK_ENTER) || (evt.getKeyCode() == KeyEvent.VK_RIGHT)) {
            if (evt.getSource() == cmdEstado) {
                btnGrabar.requestFocus();
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            if (evt.getSource() == txtDescCorta) {
                txtDescCompleta.requestFocus();
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
            if (evt.getSource() == cmdEstado) {
                txtDescCorta.requestFocus();
            }
        }
    }

    /**
     * Builds a fresh request object and logic instance on every save, replacing the ones the
     * status loader may have left in the shared fields.
     */
    private void grabar() {
        IdS = new IdSistema();
        LogC = new LogCommon(format.paramsDatabase());

        IdS.setOp(op);
        IdS.setCodigo(txtIdGrupo.getText());
        IdS.setNombreLargo(txtDescCompleta.getText());
        IdS.setNombreCorto(txtDescCorta.getText());
        // The status id comes from the combo model's selected value as text; a value that is not
        // an integer string throws NumberFormatException.
        IdS.setIdEstado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
        // The user id, both axis values and a null PC name are sent as constants on every save.
        IdS.setId_usuario("1");

        if (op == 1) {
            IdS.setAccion("Insert");
        } else {
            IdS.setAccion("Update");
        }
        IdS.setTabla("TBL_MONEDA");
        IdS.setEje_x("1");
        IdS.setEje_y("1");
        IdS.setPcnombre(null);

        IdS.setPredeterminado(chkPredeterminado.isSelected());

        // The reply is read as an array whose first item is the status text.
        Object[] obj = LogC.GrabarMoneda(IdS);

        // Success is a case-insensitive "Ok" in the first item; any other reply shows the whole
        // array, which JOptionPane displays one element per line.
        if (obj[0].toString().equalsIgnoreCase("Ok")) {

            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
            // Called with the same database parameters after each successful save.
            LMoneda.LMoneda(format.paramsDatabase());

            // Only op 2 closes the dialog (hidden, not disposed); any other mode resets through
            // Nuevo, so inserts can be repeated.
            if (op == 2) {

                this.setVisible(false);
            } else {
                Nuevo();
                txtDescCompleta.requestFocus();
            }

        } else {

            JOptionPane.showMessageDialog(this, obj);

        }
    }

    /**
     * Fills the status combo in two phases: the query runs on a worker thread, and the combo model
     * is replaced in done on the event thread.
     */
    private void LlenarEstado() {
        final SwingWorker worker = new SwingWorker() {

            @Override
            protected ListTableModel doInBackground() throws Exception {

                IdS = new IdSistema();
                LogC = new LogCommon(format.paramsDatabase());

                // Limits the status list to ids 1 and 2.
                IdS.setCondicion(" where id_estado in (1,2)");
                tblE = LogC.v_listar_estado(IdS);
                return tblE;
            }

            @Override
            protected void done() {
                try {
                    // A new model is built on each load and set on cmdEstado, replacing whatever
                    // model the combo had before.
                    cboEstado = new ComboBoxDataModel();
                    cboEstado.CargarDatosProcedure(1, 0, tblE);
                    cmdEstado.setModel(cboEstado);
                    // Only edit mode restores the stored status; insert mode keeps the model's
                    // default selection.
                    if (op == 2) {
                        cboEstado.setSelectedValue(idestado);
                    }

                    try {
                        this.finalize();
                    } catch (Throwable ex) {
                        Logger.getLogger(frmNewMoneda.class.getName()).log(Level.SEVERE, null, ex);
                    }

                } catch (SQLException ex) {
                    Logger.getLogger(frmNewMoneda.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewMoneda.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewMoneda.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewMoneda.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker.execute();
    }

    /**
     * Switches back to insert mode, so a dialog opened for editing will insert on its next save.
     * It passes the header panel to Gutil.limpiartxt, selects status 1 and focuses the first
     * editable field.
     */
    private void Nuevo() {
        op = 1;
        Gutil.limpiartxt(pnlCab);
        cboEstado.setSelectedValue(1);
        txtDescCompleta.requestFocus();
    }

    /**
     * Saves only when both descriptions are filled. Otherwise it shows the required-fields message
     * as an error dialog.
     */
    private void Guardar() {
        if (validar() == true) {
            grabar();
        } else {
            JOptionPane.showMessageDialog(this, "Ingrese datos en los campos obligatorios (*)...!!!", "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        pnlCab = new JPanel();
        jLabel1 = new JLabel();
        txtIdGrupo = new JTextField();
        jLabel2 = new JLabel();
        txtDescCompleta = new JTextField();
        jLabel3 = new JLabel();
        txtDescCorta = new JTextField();
        cmdEstado = new JComboBox<>();
        LblDescCort = new JLabel();
        LblDescComp = new JLabel();
        chkPredeterminado = new JCheckBox();
        pnlBotones = new JPanel();
        btnSalir = new JButton();
        btnGrabar = new JButton();
        btnNuevo = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("REGISTRO DE MONEDAS");
        setPreferredSize(new Dimension(600, 220));

        // With no layout manager, every child is placed by the setBounds calls below, and resizing
        // the dialog does not move anything.
        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("CODIGO :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        // The code field is read-only. It holds a value only when the edit constructor fills it,
        // and grabar sends its text as the record code.
        txtIdGrupo.setEditable(false);
        pnlCab.add(txtIdGrupo);
        txtIdGrupo.setBounds(166, 10, 50, 22);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("DESCRIPCION COMPLETA :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(0, 33, 150, 22);

        txtDescCompleta.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtDescCompletaKeyTyped(evt);
            }
        });
        pnlCab.add(txtDescCompleta);
        txtDescCompleta.setBounds(166, 33, 370, 22);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("SIMBOLO :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(0, 57, 150, 22);

        txtDescCorta.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtDescCortaKeyTyped(evt);
            }
        });
        pnlCab.add(txtDescCorta);
        txtDescCorta.setBounds(166, 57, 370, 22);

        // This model is replaced by cboEstado once LlenarEstado's worker finishes.
        cmdEstado.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmdEstado);
        cmdEstado.setBounds(166, 87, 120, 24);

        // This label and LblDescComp sit just right of their fields at x=540 and show the "*"
        // marker that validar sets.
        LblDescCort.setForeground(new Color(255, 0, 0));
        pnlCab.add(LblDescCort);
        LblDescCort.setBounds(540, 57, 10, 22);

        LblDescComp.setForeground(new Color(204, 0, 0));
        pnlCab.add(LblDescComp);
        LblDescComp.setBounds(540, 33, 10, 22);

        chkPredeterminado.setText("Predeterminado");
        pnlCab.add(chkPredeterminado);
        chkPredeterminado.setBounds(300, 90, 110, 23);

        getContentPane().add(pnlCab, BorderLayout.CENTER);

        pnlBotones.setPreferredSize(new Dimension(800, 40));
        pnlBotones.setLayout(null);

        btnSalir.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnSalir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        pnlBotones.add(btnSalir);
        btnSalir.setBounds(200, 2, 100, 38);

        btnGrabar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnGrabar.setText("Grabar");
        btnGrabar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnGrabar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        pnlBotones.add(btnGrabar);
        btnGrabar.setBounds(100, 2, 100, 38);

        btnNuevo.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnNuevo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        pnlBotones.add(btnNuevo);
        btnNuevo.setBounds(0, 2, 100, 38);

        getContentPane().add(pnlBotones, BorderLayout.PAGE_END);

        // pack sizes the dialog from the 600×220 preferred size set above.
        pack();
    }// </editor-fold>                        

    private void btnNuevoActionPerformed(ActionEvent evt) {                                         
        Nuevo();
    }                                        

    private void btnGrabarActionPerformed(ActionEvent evt) {                                          
        Guardar();
    }                                         

    /**
     * Checks both fields every time, so both markers refresh even when the first one fails. Only a
     * zero-length text fails: "  " (spaces) passes, while "" sets "*" and returns false.
     */
    boolean validar() {
        boolean conforme = true;

        if (txtDescCompleta.getText().isEmpty()) {
            conforme = false;
            LblDescComp.setText("*");
        } else {
            LblDescComp.setText("");
        }
        if (txtDescCorta.getText().isEmpty()) {
            conforme = false;
            LblDescCort.setText("*");
        } else {
            LblDescCort.setText("");
        }

        return conforme;
    }

    /**
     * Unlike Esc, which only hides, this also disposes the dialog and frees its native window.
     */
    private void btnSalirActionPerformed(ActionEvent evt) {                                         
        this.setVisible(false);
        this.dispose();
        
    }                                        

    private void txtDescCompletaKeyTyped(KeyEvent evt) {                                         
        // Consumes the typed key when the text already has exactly 30 characters, which caps
        // manual typing at 30. Text set by the edit constructor is not checked here.
        if (txtDescCompleta.getText().length() == 30) {
            evt.consume();
        }
    }                                        

    private void txtDescCortaKeyTyped(KeyEvent evt) {                                      
        // Same typing cap as the full description, at 5 characters for the symbol.
        if (txtDescCorta.getText().length() == 5) {
            evt.consume();
        }
    }                                     

    
    /**
     * Standalone launcher that uses Nimbus when it is installed and otherwise keeps the default
     * look; look-and-feel errors are only logged.
     */
    public static void main(String args[]) {

        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(frmNewMoneda.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(frmNewMoneda.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(frmNewMoneda.class.getName()).log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            Logger.getLogger(frmNewMoneda.class.getName()).log(Level.SEVERE, null, ex);
        }
      
        // The dialog is built and shown on the event thread.
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                frmNewMoneda dialog = new frmNewMoneda(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Exits the JVM only on a title-bar close. Salir's dispose fires
                        // windowClosed, not windowClosing, so it does not reach this handler.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * JDialog's constructor calls this during setup, before initComponents runs, so the key
     * bindings exist from the start. WHEN_IN_FOCUSED_WINDOW makes Esc, F5 and F2 work whichever
     * child has focus.
     */
    @Override
    protected javax.swing.JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // Esc only hides the dialog and does not dispose it.
                frmNewMoneda.this.setVisible(false);
            }
        };
        ActionListener F5 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // F5 goes through Guardar, so it runs the same required-field check as the Grabar
                // button.
                frmNewMoneda.this.Guardar();
            }
        };
        ActionListener F2 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                frmNewMoneda.this.Nuevo();
            }
        };
        javax.swing.JRootPane rootPane = new javax.swing.JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

}
