/*
 * Swing dialog that creates or edits one sale-type record, made of a read-only code, a full
 * description, a short description and a state. The two-argument constructor opens in insert mode
 * (op 1), and the four-argument one prefills the fields from a list and uses the given op. The
 * state combo is filled in the background by a SwingWorker through LogCommon. Saving, from the
 * Grabar button or F5, first validates the two descriptions and then sends an IdSistema to
 * LogCommon.GrabarTipoVenta. Enter and the arrow keys move focus between the fields, Esc hides the
 * dialog and F2 clears it for a new entry.
 */
package vista.gui.mantenimiento;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;

import sistema.IdSistema;

import sysgrif.logic.common.LogCommon;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

public class frmNewTipoVenta extends javax.swing.JDialog {

    /**
     * Replaced with a new instance on each save and on each state load, so it carries no data
     * between calls.
     */
    private IdSistema IdS;
    private LogPersona LogP;
    /**
     * 1 means insert; grabar sends "Update" for any other value, and only 2 closes the dialog
     * after a successful save.
     */
    private int op = 1;
    private LogCommon LogC;

    /**
     * Written by the worker's doInBackground and read in done(), which builds the combo model from
     * it.
     */
    private ListTableModel tblE;
    /**
     * Stays null until the state load's done() runs; grabar and Nuevo both read the selected value
     * through it.
     */
    private ComboBoxDataModel cboEstado;
    /**
     * Set only by the edit constructor; done() selects it in the combo once the states have
     * loaded.
     */
    private int idestado;

    Gutil format = new Gutil();

    /**
     * Creates the dialog for registering a new sale type.
     */
    public frmNewTipoVenta(java.awt.Frame parent, boolean modal) {
        // Insert mode: op is set to 1 before LlenarEstado so that done() does not try to restore a
        // state.
        super(parent, modal);
        initComponents();
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));
        op = 1;
        LlenarEstado();
        txtDescCompleta.requestFocus();
        // Each child of pnlCab gets the same listener, so Teclas can move focus from any field;
        // Teclas ignores sources it does not handle.
        java.awt.
                Component[] componentes = pnlCab.getComponents();
        for (int i = 0; i < componentes.length; i++) {
            componentes[i].addKeyListener(new KeyAdapter() {

                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }

            });
        }
    }

    /**
     * Edit mode: data is read by position: 0 code, 1 full description, 2 short description, 3
     * state id as text. Each of these must be non-null, and index 3 must parse as an int.
     */
    public frmNewTipoVenta(java.awt.Frame parent, boolean modal, int op, ArrayList data) {
        super(parent, modal);
        initComponents();
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));
        this.op = op;

        txtIdGrupo.setText(data.get(0).toString());
        txtDescCompleta.setText(data.get(1).toString());
        txtDescCorta.setText(data.get(2).toString());
        // Stored before LlenarEstado starts, so the worker's done() has it when it restores the
        // selection.
        idestado = Integer.valueOf(data.get(3).toString());

        LlenarEstado();

        java.awt.
                Component[] componentes = pnlCab.getComponents();
        for (int i = 0; i < componentes.length; i++) {
            componentes[i].addKeyListener(new KeyAdapter() {

                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }

            });
        }
    }

    /**
     * Enter or Down moves forward: full description, then short description, then state combo.
     * Enter or Right on the combo moves to Grabar. Up and Left step back one field.
     */
    private void Teclas(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            if (evt.getSource() == txtDescCompleta) {
                txtDescCorta.requestFocus();
            }
            if (evt.getSource() == txtDescCorta) {
                cmdEstado.requestFocus();
            }
        }

        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) {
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
     * Copies the form into a new IdSistema and calls GrabarTipoVenta. The action is "Insert" when
     * op is 1 and "Update" otherwise, and the table name is fixed.
     */
    private void grabar() {
        IdS = new IdSistema();
        LogC = new LogCommon(format.paramsDatabase());

        IdS.setOp(op);
        IdS.setCodigo(txtIdGrupo.getText());
        IdS.setNombreLargo(txtDescCompleta.getText());
        IdS.setNombreCorto(txtDescCorta.getText());
        // Requires the state model to be loaded, because the selected value is converted to text
        // and parsed as an int.
        IdS.setIdEstado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
        // User id, both axes and the PC name are constant values, not read from the form.
        IdS.setId_usuario("1");
        if (op == 1) {
            IdS.setAccion("Insert");
        } else {
            IdS.setAccion("Update");
        }
        IdS.setTabla("TBL_TIPOVENTA");
        IdS.setEje_x("1");
        IdS.setEje_y("1");
        IdS.setPcnombre(null);

        // The first element of the returned array is the status; success is a case-insensitive
        // match with "Ok".
        Object[] obj = LogC.GrabarTipoVenta(IdS);

        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
            // After an edit the dialog is hidden; after an insert the form is cleared so another
            // record can be typed.
            if (op == 2) {
                this.setVisible(false);
            } else {
                Nuevo();
                txtDescCompleta.requestFocus();
            }
        } else {
            // On failure the whole result array is passed to the message dialog.
            JOptionPane.showMessageDialog(this, obj);
        }

    }

    /**
     * Runs the state query off the event thread, then builds and installs the combo model in
     * done(), which runs on the event thread.
     */
    private void LlenarEstado() {
        SwingWorker worker_tipventa = new SwingWorker() {

            @Override
            protected ListTableModel doInBackground() throws Exception {
                IdS = new IdSistema();
                LogC = new LogCommon(format.paramsDatabase());
                // Restricts the listing to state ids 1 and 2.
                IdS.setCondicion(" where id_estado in (1,2)");
                tblE = LogC.v_listar_estado(IdS);
                return tblE;
            }

            @Override
            protected void done() {
                try {
                    cboEstado = new ComboBoxDataModel();
                    // Builds the combo items from the loaded table; the combo keeps its generated
                    // placeholder items until this line is reached and setModel succeeds.
                    cboEstado.CargarDatosProcedure(1, 0, tblE);
                    cmdEstado.setModel(cboEstado);
                    // In edit mode the saved state id replaces the default selection.
                    if (op == 2) {
                        cboEstado.setSelectedValue(idestado);
                    }
                    try {
                        finalize();
                    } catch (Throwable ex) {
                        Logger.getLogger(frmNewTipoVenta.class.getName()).log(Level.SEVERE, null, ex);
                    }

                } catch (SQLException ex) {
                    // Each exception thrown while building the model is logged only, and the combo
                    // stays as it was. done() does not call get(), so a failure inside
                    // doInBackground does not reach these handlers.
                    Logger.getLogger(frmNewTipoVenta.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewTipoVenta.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewTipoVenta.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewTipoVenta.class.getName()).log(Level.SEVERE, null, ex);
                }

            }

        };

        worker_tipventa.execute();

    }

    /**
     * Clears the text fields of pnlCab and resets op to 1, so the next save inserts even after an
     * edit, with state 1 selected.
     */
    private void Nuevo() {
        Gutil.limpiartxt(pnlCab);
        op = 1;
        cboEstado.setSelectedValue(1);
        txtDescCompleta.requestFocus();
    }

    /**
     * Shared entry point for the Grabar button and F5. grabar runs only when both descriptions are
     * filled.
     */
    private void Guardar() {
        if (validar()) {
            grabar();
        } else {
            JOptionPane.showMessageDialog(this, "Ingrese datos en los campos obligatorios (*)...!!!", "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        pnlCab = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtIdGrupo = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtDescCompleta = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtDescCorta = new javax.swing.JTextField();
        cmdEstado = new javax.swing.JComboBox<>();
        LblDescCort = new javax.swing.JLabel();
        LblDescComp = new javax.swing.JLabel();
        pnlBotones = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("REGISTRO DE TIPOS DE VENTA");
        setPreferredSize(new java.awt.Dimension(600, 220));

        // Null layout: every child is placed by the absolute bounds set just after it is added.
        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("CODIGO :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        // Read-only; only the edit constructor fills it, and grabar sends its text as the code.
        txtIdGrupo.setEditable(false);
        pnlCab.add(txtIdGrupo);
        txtIdGrupo.setBounds(166, 10, 50, 22);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("DESCRIPCION COMPLETA :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(0, 33, 150, 22);

        txtDescCompleta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDescCompletaKeyTyped(evt);
            }
        });
        pnlCab.add(txtDescCompleta);
        txtDescCompleta.setBounds(166, 33, 370, 22);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("DESCRIPCION CORTA :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(0, 57, 150, 22);

        txtDescCorta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDescCortaKeyTyped(evt);
            }
        });
        pnlCab.add(txtDescCorta);
        txtDescCorta.setBounds(166, 57, 370, 22);

        // Placeholder items, replaced by the model that LlenarEstado installs.
        cmdEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlCab.add(cmdEstado);
        cmdEstado.setBounds(166, 87, 120, 24);

        // Red labels to the right of the description fields; validar sets them to "*" for a
        // missing value.
        LblDescCort.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblDescCort);
        LblDescCort.setBounds(540, 57, 10, 22);

        LblDescComp.setForeground(new java.awt.Color(204, 0, 0));
        pnlCab.add(LblDescComp);
        LblDescComp.setBounds(540, 33, 10, 22);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        // The buttons share one null-layout panel, from left to right: Nuevo at x 0, Grabar at 90,
        // Salir at 180, each 90 by 50.
        pnlBotones.setPreferredSize(new java.awt.Dimension(800, 60));
        pnlBotones.setLayout(new javax.swing.BoxLayout(pnlBotones, javax.swing.BoxLayout.LINE_AXIS));

        jPanel9.setPreferredSize(new java.awt.Dimension(190, 100));
        jPanel9.setLayout(null);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/exit1.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnSalir.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnSalir.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel9.add(btnSalir);
        btnSalir.setBounds(180, 5, 90, 50);

        btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/ok1.png"))); // NOI18N
        btnGrabar.setText("Grabar");
        btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnGrabar.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnGrabar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnGrabar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        jPanel9.add(btnGrabar);
        btnGrabar.setBounds(90, 5, 90, 50);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/New1.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnNuevo.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jPanel9.add(btnNuevo);
        btnNuevo.setBounds(0, 5, 90, 50);

        pnlBotones.add(jPanel9);

        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>                        

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {                                         
        Nuevo();
    }                                        

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {                                          
        Guardar();
    }                                         

    /**
     * Checks both fields before returning, so both markers are updated on every call. isEmpty
     * rejects only zero-length text, so a text made of spaces passes.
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
     * Hides and disposes the dialog; Esc, by contrast, only hides it.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {                                         
        this.setVisible(false);
        this.dispose();
    }                                        

    /**
     * Drops a typed key while the text is exactly 100 characters long. For example, at 99
     * characters the 100th key is accepted and the next one is consumed.
     */
    private void txtDescCompletaKeyTyped(java.awt.event.KeyEvent evt) {                                         
        if (txtDescCompleta.getText().length() == 100) {
            evt.consume();
        }
    }                                        

    /**
     * Same rule as the full description, with a limit of 50 characters.
     */
    private void txtDescCortaKeyTyped(java.awt.event.KeyEvent evt) {                                      
        if (txtDescCorta.getText().length() == 50) {
            evt.consume();
        }
    }                                     

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        try {
            // Uses Nimbus if it is installed; otherwise the default look and feel stays, and any
            // failure is only logged.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewTipoVenta.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewTipoVenta.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewTipoVenta.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewTipoVenta.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Stand-alone run: an insert-mode dialog on a hidden frame. Closing its window
                // ends the JVM.
                frmNewTipoVenta dialog = new frmNewTipoVenta(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Overridden to bind Esc, F5 and F2 on the root pane with WHEN_IN_FOCUSED_WINDOW, so the keys
     * work whichever child has focus.
     */
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Esc hides the dialog without disposing it.
                setVisible(false);
            }
        };

        ActionListener F5 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Guardar();
            }
        };

        ActionListener F2 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Nuevo();
            }
        };

        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        /**
         * Aquí se define las teclas función
        */
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        /**
         * Hasta aquí
        */
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        /**
         * Aquí se define la función de que hara cada tecla función
        */
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        // F5 runs the same validation and save as the Grabar button, and F2 the same reset as the
        // Nuevo button.
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        /**
         * Hasta Aquí
        */
        return rootPane;
    }

    // Variables declaration - do not modify                     
    private javax.swing.JLabel LblDescComp;
    private javax.swing.JLabel LblDescCort;
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    private javax.swing.JComboBox cmdEstado;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTextField txtDescCompleta;
    private javax.swing.JTextField txtDescCorta;
    private javax.swing.JTextField txtIdGrupo;
    // End of variables declaration                   
}
