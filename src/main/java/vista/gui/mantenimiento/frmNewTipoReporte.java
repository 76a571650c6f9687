/*
 * Dialog for entering or editing one report type: a read-only code, a name of up to 200 typed
 * characters, and a state picked from a combo box. Either constructor builds the widgets, loads
 * the state list on a background SwingWorker and adds key navigation to the header panel. The
 * second constructor also fills the fields from a row list and sets op, which decides how a save
 * ends. Saving packs the fields into an EReporteProducto and passes it to
 * LReportesProducto.AddTipoReporte. An "Ok" reply either hides the dialog (op 2) or resets the
 * form for another entry.
 */
package vista.gui.mantenimiento;

import Common.EReporteProducto;
import Common.LReportesProducto;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

import sistema.IdSistema;

import sysgrif.logic.common.LogCommon;

import util.Gutil;

public class frmNewTipoReporte extends JDialog {

    /**
     * Supplies the database parameters passed to both logic objects, the state lister and the
     * report saver.
     */
    Gutil format = new Gutil();
    /**
     * Mode flag. 2 means an existing record is being edited: the loaded state is preselected and a
     * successful save hides the dialog. Any other value takes the new-record path. Nuevo sets it
     * back to 1.
     */
    int op = 1;
    private EReporteProducto IdR;
    private LReportesProducto LogR;
    /**
     * State id read from the caller's row in edit mode. The loader selects it in the combo once
     * the list arrives.
     */
    private int idestado;
    private IdSistema IdS;
    private LogCommon LogC;
    /**
     * State rows filled by the background query and read back in done() to build the combo model.
     */
    private ListTableModel tblE;
    /**
     * Model that replaces the combo's placeholder items. grabar and Nuevo read and set the
     * selection through it, so the state list must have loaded before either runs.
     */
    private ComboBoxDataModel cboEstado;
    private JLabel LblDescComp;
    private JLabel LblDescCort;
    private JButton btnGrabar;
    private JButton btnNuevo;
    private JButton btnSalir;
    private JComboBox cmdEstado;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JPanel pnlBotones;
    private JPanel pnlCab;
    private JTextField txtDescCompleta;
    private JTextField txtId;

    /**
     * New-record constructor. The id field keeps its initial "0" and op is 1, so no state is
     * preselected after loading.
     */
    public frmNewTipoReporte(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        LlenarEstado();
        op = 1;
        // Every header component gets the same key listener, but Teclas acts only on events from
        // the name field and the state combo.
        Component[] componentes = this.pnlCab.getComponents();
        for (Component componente : componentes) {
            componente.addKeyListener(new KeyAdapter() {

                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
    }

    /**
     * Edit constructor. data holds the row as id at index 0, name at 1 and state id at 2. Index 2
     * must parse as an int or Integer.valueOf throws NumberFormatException.
     */
    public frmNewTipoReporte(Frame parent, boolean modal, int op, ArrayList data) {
        super(parent, modal);
        initComponents();
        this.pnlBotones.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(153, 153, 153)));
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        // op and idestado are set before LlenarEstado starts the worker, so its done() sees the
        // edit mode and the state to select.
        this.op = op;
        txtId.setText(data.get(0).toString());
        txtDescCompleta.setText(data.get(1).toString());
        idestado = Integer.valueOf(data.get(2).toString());
        LlenarEstado();
        Component[] componentes = this.pnlCab.getComponents();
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
     * Keyboard navigation between the name field, state combo and Grabar button. Enter or Down on
     * the name moves to the combo, and Enter or Right on the combo moves to Grabar. Up or Left on
     * the combo returns to the name. Keys from other components change nothing.
     */
    private void Teclas(KeyEvent evt) {
        if ((evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) && evt.getSource() == this.txtDescCompleta) {
            this.cmdEstado.requestFocus();
        }
        if ((evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) && evt.getSource() == this.cmdEstado) {
            this.btnGrabar.requestFocus();
        }
        if (evt.getKeyCode() == KeyEvent.VK_UP && evt.getSource() == this.cmdEstado) {
            this.txtDescCompleta.requestFocus();
        }
        if (evt.getKeyCode() == KeyEvent.VK_LEFT && evt.getSource() == this.cmdEstado) {
            this.txtDescCompleta.requestFocus();
        }
    }

    /**
     * Loads the selectable states without blocking the event thread. The query runs in
     * doInBackground, and the combo is rebuilt in done(), which Swing runs back on the event
     * thread.
     */
    private void LlenarEstado() {
        SwingWorker worker = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() throws Exception {
                frmNewTipoReporte.this.IdS = new IdSistema();
                frmNewTipoReporte.this.LogC = new LogCommon(frmNewTipoReporte.this.format.paramsDatabase());
                // Limits the list to states 1 and 2. Nuevo selects state 1 when it resets the
                // form.
                frmNewTipoReporte.this.IdS.setCondicion(" where id_estado in (1,2)");
                frmNewTipoReporte.this.tblE = frmNewTipoReporte.this.LogC.v_listar_estado(IdS);
                return frmNewTipoReporte.this.tblE;
            }

            @Override
            protected void done() {
                // get() rethrows any exception from the query wrapped in an ExecutionException. On
                // failure the user sees a message and the combo keeps its placeholder items.
                try {
                    get();
                } catch (Exception ex) {
                    Logger.getLogger(frmNewTipoReporte.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(frmNewTipoReporte.this, "No se pudo cargar la lista de estados.");
                    return;
                }
                try {

                    frmNewTipoReporte.this.cboEstado = new ComboBoxDataModel();
                    frmNewTipoReporte.this.cboEstado.CargarDatosProcedure(1, 0, tblE);
                    frmNewTipoReporte.this.cmdEstado.setModel(cboEstado);
                    // In edit mode the record's current state is selected. In new mode the model's
                    // own default selection stands.
                    if (op == 2) {
                        frmNewTipoReporte.this.cboEstado.setSelectedValue(idestado);
                    }
                    try {
                        finalize();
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
     * Saves the form through AddTipoReporte. Example: a new entry has txtId "0" and op 1, so the
     * call gets id 0, the typed name and the selected state id, say 1. A reply whose first element
     * equals "ok" in any letter case counts as success, and the form is reset for the next entry.
     * In edit mode (op 2) the dialog is hidden instead. Any other reply array is shown as the
     * message, which JOptionPane stacks one element per line.
     */
    private void grabar() {
        IdR = new EReporteProducto();
        LogR = new LReportesProducto(format.paramsDatabase());
        IdR.setOp(op);
        // The id text must parse as a long. It is "0" for new records and the caller's id when
        // editing.
        IdR.setId(Long.valueOf(txtId.getText()));
        IdR.setNombre(txtDescCompleta.getText());
        // The selected value's text is parsed as the state id, so the state model must already be
        // loaded.
        IdR.setIdEstado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
        Object[] obj = LogR.AddTipoReporte(IdR);
        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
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
     * Resets the form for a new record. Gutil.limpiartxt is applied to the header panel, the state
     * goes to 1, the id goes back to "0" and op to 1. The next save then takes the new-record path
     * even if the dialog was opened for editing.
     */
    private void Nuevo() {
        txtDescCompleta.requestFocus();
        Gutil.limpiartxt(pnlCab);
        cboEstado.setSelectedValue(1);
        txtDescCompleta.requestFocus();
        txtId.setText("0");
        op = 1;
    }

    /**
     * Builds the widgets with absolute positions. The header panel and the button bar use null
     * layouts, so each component needs setBounds. The two panels go to the center and the bottom
     * of the content pane.
     */
    private void initComponents() {
        this.pnlCab = new JPanel();
        this.jLabel1 = new JLabel();
        this.txtId = new JTextField();
        this.jLabel2 = new JLabel();
        this.txtDescCompleta = new JTextField();
        this.cmdEstado = new JComboBox();
        this.LblDescCort = new JLabel();
        this.LblDescComp = new JLabel();
        this.jLabel4 = new JLabel();
        this.pnlBotones = new JPanel();
        this.btnSalir = new JButton();
        this.btnGrabar = new JButton();
        this.btnNuevo = new JButton();
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tipo de reporte");
        setPreferredSize(new Dimension(556, 170));
        this.pnlCab.setLayout(null);
        // The labels sit flush against their fields.
        this.jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        this.jLabel1.setText("Codigo :");
        this.pnlCab.add(this.jLabel1);
        this.jLabel1.setBounds(1, 11, 150, 22);
        this.txtId.setEditable(false);
        this.txtId.setText("0");
        this.pnlCab.add(this.txtId);
        this.txtId.setBounds(166, 10, 50, 22);
        this.jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        this.jLabel2.setText("Estado :");
        this.pnlCab.add(this.jLabel2);
        this.jLabel2.setBounds(0, 60, 150, 22);
        this.txtDescCompleta.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                txtDescCompletaKeyTyped(evt);
            }
        });
        this.pnlCab.add(this.txtDescCompleta);
        this.txtDescCompleta.setBounds(166, 33, 370, 22);
        // Placeholder items shown until LlenarEstado swaps in the loaded model.
        this.cmdEstado.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        this.pnlCab.add(this.cmdEstado);
        this.cmdEstado.setBounds(170, 60, 120, 24);
        this.LblDescCort.setForeground(new Color(255, 0, 0));
        this.pnlCab.add(this.LblDescCort);
        this.LblDescCort.setBounds(540, 57, 10, 22);
        this.LblDescComp.setForeground(new Color(204, 0, 0));
        this.pnlCab.add(this.LblDescComp);
        this.LblDescComp.setBounds(540, 33, 10, 22);
        this.jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        this.jLabel4.setText("Nombre :");
        this.pnlCab.add(this.jLabel4);
        this.jLabel4.setBounds(0, 33, 150, 22);
        getContentPane().add(this.pnlCab, "Center");
        // The button bar is 40 pixels high, matching the 38-pixel buttons placed at y 2.
        this.pnlBotones.setPreferredSize(new Dimension(800, 40));
        this.pnlBotones.setLayout(null);
        this.btnSalir.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png")));
        this.btnSalir.setText("Salir");
        this.btnSalir.setHorizontalTextPosition(SwingConstants.RIGHT);
        this.btnSalir.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        this.pnlBotones.add(this.btnSalir);
        this.btnSalir.setBounds(200, 2, 100, 38);
        this.btnGrabar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png")));
        this.btnGrabar.setText("Grabar");
        this.btnGrabar.setHorizontalTextPosition(SwingConstants.RIGHT);
        this.btnGrabar.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        this.pnlBotones.add(this.btnGrabar);
        this.btnGrabar.setBounds(100, 2, 100, 38);
        this.btnNuevo.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png")));
        this.btnNuevo.setText("Nuevo");
        this.btnNuevo.setHorizontalTextPosition(SwingConstants.RIGHT);
        this.btnNuevo.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        this.pnlBotones.add(this.btnNuevo);
        this.btnNuevo.setBounds(0, 2, 100, 38);
        getContentPane().add(this.pnlBotones, "Last");
        pack();
    }

    /**
     * Caps typed input. Once the name holds exactly 200 characters, each further typed key is
     * consumed and not inserted.
     */
    private void txtDescCompletaKeyTyped(KeyEvent evt) {
        if (txtDescCompleta.getText().length() == 200) {
            evt.consume();
        }
    }

    /**
     * Hides and then disposes the dialog, releasing its window. The title-bar close does the same
     * through DISPOSE_ON_CLOSE.
     */
    private void btnSalirActionPerformed(ActionEvent evt) {
        this.setVisible(false);
        this.dispose();
    }

    private void btnGrabarActionPerformed(ActionEvent evt) {
        grabar();
    }

    private void btnNuevoActionPerformed(ActionEvent evt) {
        Nuevo();
    }

    /**
     * Standalone launcher. It uses the Nimbus look and feel when installed, or keeps the default
     * otherwise. It opens the dialog in new-record mode on the event thread and exits the JVM when
     * that window is closed.
     */
    public static void main(String[] args) {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(frmNewTipoReporte.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(frmNewTipoReporte.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(frmNewTipoReporte.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(frmNewTipoReporte.class.getName()).log(Level.SEVERE, null, ex);
        }

        EventQueue.invokeLater(new Runnable() {

            public void run() {
                frmNewTipoReporte dialog = new frmNewTipoReporte(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
}
