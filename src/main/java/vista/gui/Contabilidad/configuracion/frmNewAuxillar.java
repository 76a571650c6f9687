/*
 * Swing modal dialog that creates or edits one auxiliary record (code, name, abbreviation, state)
 * and saves it through LAuxiliar. The constructor that is used sets op to 1 when no row is given
 * or to 2 when the dialog opens on a table row, and the row version copies that row into the
 * fields. Init starts a SwingWorker that reads states 1 and 2 into the state combo box and, when
 * op is 2, selects the row's state once the list arrives. The Grabar button runs ValidateForm and
 * then Grabar. On an "Ok" reply the form is cleared and op goes back to 1. Enter and arrow keys
 * move focus between the header fields.
 */
package vista.gui.Contabilidad.configuracion;

import Contabilidad.EAuxiliar;
import Contabilidad.LAuxiliar;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import sysgrif.ident.common.IdCommon;
import sysgrif.logic.common.LogCommon;

import util.Gutil;

import vista.gui.mantenimiento.frmNewSucursal;

public class frmNewAuxillar extends javax.swing.JDialog {

    private IdCommon IdC;
    private LogCommon LogC;
    private ListTableModel tblE;
    private ComboBoxDataModel cboEstado;
    /**
     * Mode sent to LAuxiliar through EAuxiliar.setOp: 1 when the dialog opened without a row or
     * after limpiar, 2 when it opened on a table row.
     */
    private int op;
    /**
     * State id taken from column 3 of the edited row, kept as a String. It is held here because
     * the combo model is built later in the worker's done(), and only then can the id be selected.
     */
    private Object idestado;

    private ListTableModel tblEmp;
    private ComboBoxDataModel cboEmpresa;
    private Object ID_EMPRESA;
    private EAuxiliar IdAux;
    private LAuxiliar LogAux;
    /**
     * Supplies the database parameters that LlenarEstado passes to LogCommon.
     */
    Gutil format = new Gutil();

    /**
     * Creates new form frmNewAuxillar
     */
    public frmNewAuxillar(java.awt.Frame parent, boolean modal) {
        // New-record mode: op is 1 before Init runs, so done() in LlenarEstado skips the
        // preselection and leaves the combo on its default item.
        super(parent, modal);
        initComponents();
        op = 1;
        Init();
    }

    /**
     * Edit mode: fills the fields from row ligne of tbl and sets op to 2, which done() in
     * LlenarEstado checks before selecting the row's state.
     */
    public frmNewAuxillar(java.awt.Frame parent, boolean modal, int ligne, ListTableModel tbl) {
        super(parent, modal);
        initComponents();
        Init();
        op = 2;
        Editar(ligne, tbl);

    }

    private void Init() {
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        pnlCab.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        LlenarEstado();
        desplazamientos();
    }

    /**
     * Copies columns 0 to 3 of the row in order: code, name, abbreviation and state id. Each cell
     * is turned into text with toString.
     */
    private void Editar(int ligne, ListTableModel tbl) {
        txtCodigo.setText(tbl.getValueAt(ligne, 0).toString());
        txtAuxillar.setText(tbl.getValueAt(ligne, 1).toString());
        txtAbreviatura.setText(tbl.getValueAt(ligne, 2).toString());
        idestado = tbl.getValueAt(ligne, 3).toString();;

    }

    /**
     * Attaches one key handler to each component placed directly in pnlCab, so Teclas receives key
     * presses from the text fields and the state combo.
     */
    private void desplazamientos() {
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
     * Moves focus through the header. Enter or Down goes from name to abbreviation to state, and
     * Enter or Right goes from state to the save button. Up and Left step back. For example, Enter
     * in txtAuxillar focuses txtAbreviatura, while a key from txtCodigo matches no branch and does
     * nothing.
     */
    private void Teclas(java.awt.event.KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            if (evt.getSource() == txtAuxillar) {
                txtAbreviatura.requestFocus();
            }
            if (evt.getSource() == txtAbreviatura) {
                cmdEstado.requestFocus();
            }
        }

        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            if (evt.getSource() == cmdEstado) {
                btnGrabar.requestFocus();
            }

        }

        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            if (evt.getSource() == txtAbreviatura) {
                txtAuxillar.requestFocus();
            }

            if (evt.getSource() == btnGrabar) {
                cmdEstado.requestFocus();
            }

        }

        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
            if (evt.getSource() == cmdEstado) {
                txtAbreviatura.requestFocus();
            }
        }
    }

    /**
     * Runs the state query off the event thread, then builds the combo model on the event thread
     * in done().
     */
    private void LlenarEstado() {

        SwingWorker worker_tipventa = new SwingWorker<ListTableModel, Integer>() {

            @Override
            protected ListTableModel doInBackground() throws Exception {
                IdC = new IdCommon();
                LogC = new LogCommon(format.paramsDatabase());
                // Restricts the query to states with id 1 or 2, so the combo offers only those
                // two.
                IdC.setCondicion(" where id_estado in (1,2)");
                // The result is stored in the tblE field as well as returned, because done() reads
                // the field instead of calling get().
                tblE = LogC.v_listar_estado(IdC);
                return tblE;

            }

            @Override
            protected void done() {
                try {
                    cboEstado = new ComboBoxDataModel();
                    // Fills the model from tblE, passing column indexes 1 and 0. The combo uses
                    // this model from then on, replacing the items set in initComponents.
                    cboEstado.CargarDatosProcedure(1, 0, tblE);
                    cmdEstado.setModel(cboEstado);
                    // Only in edit mode: the saved id is parsed to an int to match the model's
                    // values, so "2" becomes 2. A non-numeric id throws NumberFormatException,
                    // which none of the catch clauses below lists.
                    if (op == 2) {
                        cboEstado.setSelectedValue(Integer.parseInt(idestado.toString()));
                    }
                    try {
                        finalize();
                    } catch (Throwable ex) {
                        Logger.getLogger(frmNewSucursal.class.getName()).log(Level.SEVERE, null, ex);
                    }

                } catch (SQLException ex) {
                    Logger.getLogger(frmNewSucursal.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewSucursal.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewSucursal.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewSucursal.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker_tipventa.execute();
    }

    /**
     * Builds an EAuxiliar from the form and the current op, and hands it to LAuxiliar.Grabar. The
     * returned array holds "Ok" in slot 0 when the save succeeds.
     */
    private void Grabar() {
        IdAux = new EAuxiliar();
        LogAux = new LAuxiliar();
        IdAux.setOp(op);
        // txtCodigo is read-only and only Editar fills it. A blank code is sent as id 0, and an
        // edited code such as "15" is sent as 15.
        IdAux.setId_auxiliar(((txtCodigo.getText().length() > 0) ? Integer.parseInt(txtCodigo.getText()) : 0));
        IdAux.setDescripcion(txtAuxillar.getText());
        IdAux.setAbreviatura(txtAbreviatura.getText());
        // Requires the state list to have loaded, because cboEstado is assigned only in done() of
        // LlenarEstado.
        IdAux.setId_estado(Integer.parseInt(cboEstado.getSelectedValue().toString()));

        Object[] obj = LogAux.Grabar(IdAux);
        // On success the form is cleared and op returns to 1, so the next save is sent with op 1.
        // Any other reply is shown as an error dialog whose message is the whole returned array.
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "Proceso efectuado con exito");
            limpiar();
        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);

        }
    }

    // <editor-fold defaultstate="collapsed" desc="VALIDAR FORMULARIO">

    private boolean ValidateForm() {
        // Checks the name first and the abbreviation second, and stops at the first blank one, so
        // each attempt shows at most one message.
        boolean res = true;
        if (!Gutil.isNotBlank(txtAuxillar.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese el nombre del auxillar", null, JOptionPane.INFORMATION_MESSAGE);
        } else if (!Gutil.isNotBlank(txtAbreviatura.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese una abreviatura", null, JOptionPane.INFORMATION_MESSAGE);
        }
        return res;
    }

    // </editor-fold>

    private void OpGrabar() {
        // The save is sent only when both the name and the abbreviation are filled.
        if (ValidateForm()) {
            Grabar();
        }
    }

    private void limpiar() {
        // Setting op back to 1 makes the next save a new-record save, both after a successful save
        // and after Nuevo, even if the dialog was opened for editing.
        op = 1;
        // Clears the fields of the header panel through Gutil.limpiartxt before focus returns to
        // the name field.
        Gutil.limpiartxt(pnlCab);
        txtAuxillar.requestFocus();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        pnlCab = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtAbreviatura = new javax.swing.JTextField();
        cmdEstado = new javax.swing.JComboBox<>();
        LblError2 = new javax.swing.JLabel();
        LblError1 = new javax.swing.JLabel();
        LblError4 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        LblError5 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtAuxillar = new javax.swing.JTextField();
        pnlBotones = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(556, 200));

        // Null layout: each header component is placed with setBounds in absolute pixels.
        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("CODIGO :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        // The code field cannot be typed into; its text comes only from Editar.
        txtCodigo.setEditable(false);
        pnlCab.add(txtCodigo);
        txtCodigo.setBounds(160, 10, 50, 22);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Abreviatura Auxillar :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(0, 60, 150, 22);

        txtAbreviatura.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtAbreviaturaKeyTyped(evt);
            }
        });
        pnlCab.add(txtAbreviatura);
        txtAbreviatura.setBounds(160, 60, 120, 22);

        // These items stay until done() in LlenarEstado sets cboEstado as the model.
        cmdEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlCab.add(cmdEstado);
        cmdEstado.setBounds(160, 85, 120, 24);

        LblError2.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError2);
        LblError2.setBounds(540, 84, 10, 22);

        LblError1.setForeground(new java.awt.Color(204, 0, 0));
        pnlCab.add(LblError1);
        LblError1.setBounds(540, 60, 10, 22);

        LblError4.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError4);
        LblError4.setBounds(540, 108, 10, 22);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Auxillar :");
        pnlCab.add(jLabel6);
        jLabel6.setBounds(0, 34, 150, 22);

        LblError5.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError5);
        LblError5.setBounds(540, 34, 10, 22);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Estado :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(90, 85, 60, 24);

        txtAuxillar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtAuxillarKeyTyped(evt);
            }
        });
        pnlCab.add(txtAuxillar);
        txtAuxillar.setBounds(160, 34, 370, 22);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        pnlBotones.setPreferredSize(new java.awt.Dimension(800, 40));
        // Null layout here too: the three buttons sit side by side at fixed x positions 0, 100 and
        // 200.
        pnlBotones.setLayout(null);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        pnlBotones.add(btnSalir);
        btnSalir.setBounds(200, 1, 90, 38);

        btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnGrabar.setText("Grabar");
        btnGrabar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGrabar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        pnlBotones.add(btnGrabar);
        btnGrabar.setBounds(100, 1, 100, 38);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        pnlBotones.add(btnNuevo);
        btnNuevo.setBounds(0, 1, 100, 38);

        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>                        

    /**
     * Drops a typed character once the abbreviation already holds 50 characters. At 49 characters
     * one more key is accepted, and later keys are consumed.
     */
    private void txtAbreviaturaKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtAbreviatura.getText().length() == 50) {
            evt.consume();
        }
    }

    /**
     * Hides and releases the dialog. DISPOSE_ON_CLOSE gives the window's close button the same
     * effect.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
        dispose();
    }

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {
        OpGrabar();
    }

    /**
     * Nuevo only clears the form and resets op. It does not contact the data layer.
     */
    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {
        limpiar();
    }

    private void txtAuxillarKeyTyped(java.awt.event.KeyEvent evt) {
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Picks Nimbus if it is installed, otherwise the default look and feel stays in place.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewAuxillar.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewAuxillar.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewAuxillar.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewAuxillar.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Run on its own, the dialog opens in new-record mode with a fresh parent frame,
                // and closing it ends the JVM through System.exit.
                frmNewAuxillar dialog = new frmNewAuxillar(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }


    private javax.swing.JLabel LblError1;
    private javax.swing.JLabel LblError2;
    private javax.swing.JLabel LblError4;
    private javax.swing.JLabel LblError5;
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    private javax.swing.JComboBox cmdEstado;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTextField txtAbreviatura;
    private javax.swing.JTextField txtAuxillar;
    private javax.swing.JTextField txtCodigo;
    // End of variables declaration                   
}
