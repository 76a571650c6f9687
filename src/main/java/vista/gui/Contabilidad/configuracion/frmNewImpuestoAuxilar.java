/*
 * A modal dialog for linking debit and credit ledger accounts to a tax type, for one auxiliary and
 * one of its sub-journals, and for listing the links already saved for that auxiliary. The
 * constructor builds the widgets and then runs Init, which fills the combos, sets up the grid and
 * starts a background load of existing rows. The debit and credit account ids are found either by
 * typing an account number and pressing Enter, which runs a background lookup that falls back to
 * the picker dialog, or by pressing F1 to open the picker directly. Grabar reads the three combo
 * models and the two ids into an EConfiguracion_Cuenta, saves it synchronously and clears the
 * form. Changing the auxiliary reloads both the grid and the sub-journal combo.
 */
package vista.gui.Contabilidad.configuracion;

import Common.LTipoImpuesto;

import Components.ComboBox.ComboBoxModel;

import Contabilidad.EConfiguracion_Cuenta;
import Contabilidad.ESubDiario;
import Contabilidad.LAuxiliar;
import Contabilidad.LConfiguracion_Cuenta;
import Contabilidad.LPlanCuentas;
import Contabilidad.LSubDiario;

import Security.EUsuario;
import Security.LUsuario;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingWorker;

import sistema.IdSistema;
import sistema.ModelClass;

import util.Gutil;

import vista.gui.Contabilidad.configuracion.listados.frmSearchPCGE;

public class frmNewImpuestoAuxilar extends javax.swing.JDialog {

    private IdSistema IdS;
    private LPlanCuentas LogPc;
    private ListTableModel tblPlanC;
    /**
     * Account ids of the selected debe and haber accounts; 0 means that side is unset, which is
     * what ValidateCuenta checks and what Limpiar restores.
     */
    private long ID_CUENTADEBE, ID_CUENTAHABER;
    private ComboBoxModel cboAuxiliar, cboImpuesto;
    Gutil format = new Gutil();
    private ModelClass Model;
    /**
     * Sent as the operation code on save; starts at 1 and Limpiar sets it back to 1.
     */
    int op = 1;
    private EConfiguracion_Cuenta IdEc;
    private long ID_CONFIGURACION;
    private EUsuario ListUsuario;
    private LConfiguracion_Cuenta LogEc;
    private ComboBoxModel cboSubDiaario;
    /**
     * Preselected auxiliary and sub-journal ids; they stay 0 unless the three-argument constructor
     * sets them.
     */
    int UxiliarId, SubdiarioId;

    /**
     * Creates new form frmNewImpuestoAuxilar
     */
    public frmNewImpuestoAuxilar(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        Init();
    }

    /**
     * Creates new form frmNewImpuestoAuxilar
     * @param data auxiliar id at index 0, sub diario id at index 1
     */
    public frmNewImpuestoAuxilar(java.awt.Frame parent, boolean modal, ArrayList data) {
        super(parent, modal);
        initComponents();
        // Both ids must be set before Init, because LlenarCbo and LlenarSubDiario use them to
        // preselect the combos; a non-numeric entry throws NumberFormatException here.
        UxiliarId = Integer.valueOf(data.get(0).toString());
        SubdiarioId = Integer.valueOf(data.get(1).toString());

        Init();
    }

    /**
     * The order matters: LlenarCbo must install cboAuxiliar before Listar reads its selection, and
     * Cabecera must create Model before the worker's done step writes rows into it.
     */
    private void Init() {
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));

        LlenarCbo();
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Takes the first user returned; an empty collection would make next() throw
        // NoSuchElementException and stop the dialog from opening.
        ListUsuario = LUsuario.Usuario().iterator().next();
        format.MetroTableUI(tblGrid, jScrollPane1);
        Cabecera();
        Listar();
    }

    /**
     * The auxiliary and tax combos get fresh models from their loaders; the sub-journal combo is
     * then filled only with entries for the preselected auxiliary.
     */
    private void LlenarCbo() {
        cboAuxiliar = LAuxiliar.CboAuxiliar();
        cboImpuesto = LTipoImpuesto.CboTipoImpuesto();
        cboAuxiliar.setSelectedValue(UxiliarId);
        cmbAuxiliar.setModel(cboAuxiliar);
        cmbImpuesto.setModel(cboImpuesto);
        LlenarSubDiario(UxiliarId);
    }

    /**
     * Builds a new model on each call, so entries from an earlier auxiliary never remain, for
     * example when cmbAuxiliarActionPerformed switches auxiliaries.
     */
    private void LlenarSubDiario(int auxiliarId) {
        cboSubDiaario = new ComboBoxModel();
        // Every sub-journal is loaded, then the list is filtered in memory to keep those whose
        // auxiliary id equals auxiliarId; for auxiliarId 3, only entries with getAuxiliarId() == 3
        // reach the combo.
        List<ESubDiario> search = UtilsClass.Filter(LSubDiario.findAll(), new Predicate<ESubDiario>() {
            @Override
            public boolean CompareObject(final ESubDiario o) {
                return o.getAuxiliarId() == (auxiliarId);
            }
        });

        for (ESubDiario eDocumento : search) {
            cboSubDiaario.Add(eDocumento.getId(), eDocumento.getName());
        }
        cmbSubDiario.setModel(cboSubDiaario);
        // Selection is applied after the model is installed, and it always uses the constructor's
        // SubdiarioId, even after the auxiliary has changed.
        cboSubDiaario.setSelectedValue(SubdiarioId);
    }

    /**
     * Replaces the designer's placeholder table model with eight columns whose indexes match the
     * eight values that Listar copies from each result row.
     */
    private void Cabecera() {
        Model = new ModelClass();
        Model.addColumn("Id");
        Model.addColumn("Auxiliar"); //1
        Model.addColumn("SubDiario"); //2
        Model.addColumn("T.Impuesto"); //3
        Model.addColumn("Debe"); //4
        Model.addColumn("Haber"); //5
        Model.addColumn("Nom.Debe");//6
        Model.addColumn("Nom.Haber");//7

        tblGrid.setModel(Model);

        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(50);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(250);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(250);

    }

    /**
     * The query runs off the Swing thread, and done then rebuilds the grid on the event thread.
     */
    private void Listar() {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblListar;

            @Override
            protected Object doInBackground() throws Exception {
                // Assigns the shared IdEc and LogEc fields, which Grabar also reassigns before
                // each save.
                IdEc = new EConfiguracion_Cuenta();
                LogEc = new LConfiguracion_Cuenta(format.paramsDatabase());
                IdEc.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
                // The list is limited to the company and to the auxiliary selected at the moment
                // the worker runs.
                IdEc.setId_auxillar(Integer.valueOf(cboAuxiliar.getSelectedValue().toString()));
                tblListar = LogEc.list_auxiliarimpuesto(IdEc);
                return tblListar;
            }

            @Override
            protected void done() {
                super.done();
                // Clearing first means that repeated calls, one for each auxiliary change, replace
                // the grid instead of appending to it.
                Model.removeAllRows();
                // Copies columns 0 to 7 in order, so the result's column layout must match the
                // header built in Cabecera.
                for (int i = 0; i < tblListar.getRowCount(); i++) {
                    Model.addRow(new Object[]{
                        tblListar.getValueAt(i, 0),
                        tblListar.getValueAt(i, 1),
                        tblListar.getValueAt(i, 2),
                        tblListar.getValueAt(i, 3),
                        tblListar.getValueAt(i, 4),
                        tblListar.getValueAt(i, 5),
                        tblListar.getValueAt(i, 6),
                        tblListar.getValueAt(i, 7)
                    });
                }
            }

        };
        worker.execute();
    }

    /**
     * Opens the account picker and fills the debe (1) or haber (2) account.
     */
    private void ListarPCGE(int _op) {
        // The picker is modal, so setVisible blocks until it closes; its op, IdPlan, Cuenta and
        // NombreCuenta fields are read only afterwards.
        frmSearchPCGE f = new frmSearchPCGE(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        // op == 1 on the picker means a row was chosen; otherwise nothing changes. A _op other
        // than 1 or 2 also changes nothing.
        if (f.op == 1) {
            if (_op == 1) {
                ID_CUENTADEBE = Long.valueOf(f.IdPlan);
                txtNroCuentaDebe.setText(f.Cuenta);
                txtNombreCuentaDebe.setText(f.NombreCuenta);
            }
            if (_op == 2) {
                ID_CUENTAHABER = Long.valueOf(f.IdPlan);
                txtNroCuentaHaber.setText(f.Cuenta);
                txtNombreCuentaHaber.setText(f.NombreCuenta);
            }
        }
    }

    /**
     * Looks up an account by number; opens the picker if it is not found.
     */
    private void PCGE(final String filtro, final int _op) {
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() {
                IdS = new IdSistema();
                // Matches the trimmed account number exactly; each single quote is doubled inside
                // the literal, so " 40'1 " becomes '40''1', and rows come ordered by ascending id.
                IdS.setCondicion(" WHERE  trim(nro_cuenta)=  '" + filtro.trim().replace("'", "''") + "' and id_plancuenta<>0 ORDER BY id_plancuenta ASC");
                LogPc = new LPlanCuentas(format.paramsDatabase());
                tblPlanC = LogPc.v_plancuenta(IdS);
                return tblPlanC;
            }

            @Override
            protected void done() {
                super.done();
                // On a hit, the first row supplies the id from column 0 and the account name from
                // column 2; a null or empty result opens the picker for the same side instead.
                if (tblPlanC != null) {
                     if (tblPlanC.getRowCount() > 0) {
                // Side 1 fills the debe id and name, side 2 the haber id and name; the typed
                // number field is left as it is.
                if(_op==1){
                    ID_CUENTADEBE = Long.valueOf(tblPlanC.getValueAt(0, 0).toString());
                    txtNombreCuentaDebe.setText(tblPlanC.getValueAt(0, 2).toString());
                }
                if(_op==2){
                    ID_CUENTAHABER = Long.valueOf(tblPlanC.getValueAt(0, 0).toString());
                    txtNombreCuentaHaber.setText(tblPlanC.getValueAt(0, 2).toString());
                }
            } else {
                ListarPCGE(_op);
            }
                }else{
                ListarPCGE(_op);
                }
                
           
            }

        };
        worker.execute();
    }

    /**
     * Runs on the event thread and blocks it until LogEc.Grabar returns.
     */
    private void Grabar() {
        IdEc = new EConfiguracion_Cuenta();
        LogEc = new LConfiguracion_Cuenta(format.paramsDatabase());
        IdEc.setOp(op);
        IdEc.setId_configuracicon(ID_CONFIGURACION);
        IdEc.setId_cuentadebe(ID_CUENTADEBE);
        IdEc.setId_cuentahaber(ID_CUENTAHABER);
        // The tax type and sub-journal ids come from the current combo selections, so both combos
        // must have a selected value.
        IdEc.setId_igv(Integer.valueOf(cboImpuesto.getSelectedValue().toString()));
        IdEc.setSubdiarioId(Integer.valueOf(cboSubDiaario.getSelectedValue().toString()));
        IdEc.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
        IdEc.setId_estado(1);
        IdEc.setId_usuario(ListUsuario.getId_usuario());
        IdEc.setObservaciones("");
        Object[] obj = LogEc.Grabar(IdEc);
        // A first element equal to "Ok" means success; any other result shows the returned array
        // in an error dialog and keeps the form as it is.
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(this.getRootPane(), "Registro efecuado con exito");
            // The grid is not reloaded after a save; it updates only when Listar runs again, for
            // example on an auxiliary change.
            Limpiar();
        } else {
            JOptionPane.showMessageDialog(this.getRootPane(), obj, "", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * @return false if neither the debe nor the haber account is set
     */
    private boolean ValidateCuenta() {
        boolean res = true;
        if ((txtNroCuentaDebe.getText().trim().length() == 0 || ID_CUENTADEBE == 0) && (txtNroCuentaHaber.getText().trim().length() == 0 ||ID_CUENTAHABER == 0)) {
            res = false;
            JOptionPane.showMessageDialog(this.getRootPane(), "Configure al menos una cuenta contable", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
        return res;
    }

    /**
     * Zeroing both ids makes ValidateCuenta reject another save until an account is chosen again,
     * even if text remains in the fields.
     */
    private void Limpiar() {
        Gutil.limpiartxt(pnlCabecera);
        op = 1;
        ID_CUENTADEBE = 0;
        ID_CUENTAHABER = 0;
    }


    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jToolBar1 = new javax.swing.JToolBar();
        jButton1 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        pnlCabecera = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        cmbAuxiliar = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        cmbImpuesto = new javax.swing.JComboBox<>();
        jLabel26 = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        txtNroCuentaHaber = new javax.swing.JTextField();
        txtNroCuentaDebe = new javax.swing.JTextField();
        txtNombreCuentaDebe = new javax.swing.JTextField();
        txtNombreCuentaHaber = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        cmbSubDiario = new javax.swing.JComboBox<>();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();

        // Closing the window disposes the dialog, while the Salir button only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Configuración de cuentas de impuestos por Auxiliar");
        setPreferredSize(new java.awt.Dimension(565, 450));

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(100, 30));

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        jButton1.setText("Grabar");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton5.setText("Salir");
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton5);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pnlCabecera.setPreferredSize(new java.awt.Dimension(565, 200));
        pnlCabecera.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Auxiliar :");
        pnlCabecera.add(jLabel1);
        jLabel1.setBounds(30, 10, 60, 26);

        cmbAuxiliar.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cmbAuxiliar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbAuxiliarActionPerformed(evt);
            }
        });
        pnlCabecera.add(cmbAuxiliar);
        cmbAuxiliar.setBounds(100, 10, 430, 26);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Impuesto :");
        pnlCabecera.add(jLabel2);
        jLabel2.setBounds(30, 70, 60, 26);

        cmbImpuesto.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlCabecera.add(cmbImpuesto);
        cmbImpuesto.setBounds(100, 70, 430, 26);

        jLabel26.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel26.setText("Cuenta Debe :");
        pnlCabecera.add(jLabel26);
        jLabel26.setBounds(0, 100, 90, 26);

        jLabel27.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel27.setText("Cuenta Haber :");
        pnlCabecera.add(jLabel27);
        jLabel27.setBounds(0, 130, 90, 26);

        txtNroCuentaHaber.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNroCuentaHaberKeyPressed(evt);
            }
        });
        pnlCabecera.add(txtNroCuentaHaber);
        txtNroCuentaHaber.setBounds(100, 130, 100, 26);

        txtNroCuentaDebe.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNroCuentaDebeKeyPressed(evt);
            }
        });
        pnlCabecera.add(txtNroCuentaDebe);
        txtNroCuentaDebe.setBounds(100, 100, 100, 26);
        pnlCabecera.add(txtNombreCuentaDebe);
        txtNombreCuentaDebe.setBounds(200, 100, 330, 26);
        pnlCabecera.add(txtNombreCuentaHaber);
        txtNombreCuentaHaber.setBounds(200, 130, 330, 26);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Sub diario :");
        pnlCabecera.add(jLabel3);
        jLabel3.setBounds(10, 40, 80, 26);

        cmbSubDiario.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cmbSubDiario.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbSubDiarioActionPerformed(evt);
            }
        });
        pnlCabecera.add(cmbSubDiario);
        cmbSubDiario.setBounds(100, 40, 430, 26);

        getContentPane().add(pnlCabecera, java.awt.BorderLayout.CENTER);

        jPanel2.setPreferredSize(new java.awt.Dimension(565, 200));
        jPanel2.setLayout(new java.awt.BorderLayout());

        tblGrid.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane1.setViewportView(tblGrid);

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        // Only hides the dialog, so a caller that still holds it can read its state or show it
        // again.
        setVisible(false);
    }//GEN-LAST:event_jButton5ActionPerformed

    private void txtNroCuentaHaberKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNroCuentaHaberKeyPressed
        // F1 opens the picker for the haber side directly, with the same steps as ListarPCGE(2).
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            frmSearchPCGE f = new frmSearchPCGE(null, true);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            if (f.op == 1) {
                ID_CUENTAHABER = Long.valueOf(f.IdPlan);
                txtNroCuentaHaber.setText(f.Cuenta);
                txtNombreCuentaHaber.setText(f.NombreCuenta);
            }
        }
        // getKeyChar is compared with VK_ENTER, and both equal the newline value 10; the typed
        // number is looked up as side 2.
        if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
            PCGE(txtNroCuentaHaber.getText(),2);
        }
    }//GEN-LAST:event_txtNroCuentaHaberKeyPressed

    private void txtNroCuentaDebeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNroCuentaDebeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            frmSearchPCGE f = new frmSearchPCGE(null, true);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            if (f.op == 1) {
                ID_CUENTADEBE = Long.valueOf(f.IdPlan);
                txtNroCuentaDebe.setText(f.Cuenta);
                txtNombreCuentaDebe.setText(f.NombreCuenta);
            }
        }
        // Enter looks up the typed debe number as side 1; a miss opens the picker.
        if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
            PCGE(txtNroCuentaDebe.getText(),1);
        }
    }//GEN-LAST:event_txtNroCuentaDebeKeyPressed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        if (ValidateCuenta()) {
            // The confirmation is parented to the root pane of a new, unshown internal frame
            // rather than to this dialog.
            int opo = JOptionPane.showConfirmDialog(new JInternalFrame().getRootPane(), "<HTML>¿Está seguro que desea asignar las ccuentas contables seleccionadas?\n confirmación requerida");
            // Saving happens only on an explicit yes. No, Cancel and closing
            // the dialog all skip it.
            if (opo == JOptionPane.YES_OPTION) {
                Grabar();
            }
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    private void cmbAuxiliarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbAuxiliarActionPerformed
        // The grid reloads for the new auxiliary, then the sub-journal combo is rebuilt with that
        // auxiliary's entries.
        Listar();
        LlenarSubDiario(Integer.valueOf(cboAuxiliar.getSelectedValue().toString()));
    }//GEN-LAST:event_cmbAuxiliarActionPerformed

    private void cmbSubDiarioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbSubDiarioActionPerformed
    }//GEN-LAST:event_cmbSubDiarioActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewImpuestoAuxilar.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewImpuestoAuxilar.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewImpuestoAuxilar.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewImpuestoAuxilar.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Uses the two-argument constructor, so no auxiliary or sub-journal is
                // preselected.
                frmNewImpuestoAuxilar dialog = new frmNewImpuestoAuxilar(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // When run this way, closing the dialog ends the whole JVM.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    /**
     * The widgets below are created in initComponents; the combos and the table later get their
     * real models from LlenarCbo, LlenarSubDiario and Cabecera.
     */
    private JComboBox cmbAuxiliar;
    private JComboBox cmbImpuesto;
    private JComboBox cmbSubDiario;
    private JButton jButton1;
    private JButton jButton5;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel3;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JToolBar jToolBar1;
    private JPanel pnlCabecera;
    private JTable tblGrid;
    private JTextField txtNombreCuentaDebe;
    private JTextField txtNombreCuentaHaber;
    private JTextField txtNroCuentaDebe;
    private JTextField txtNroCuentaHaber;
}
