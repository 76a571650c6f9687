/*
 * Shows a grid of account configuration rows for one sub-journal and lets the user add, edit or
 * attach taxes to them. Choosing an entry in the auxiliary combo rebuilds the sub-journal combo
 * from every ESubDiario with that auxiliary id. Choosing a sub-journal, or typing in the filter
 * box, starts Listar on a SwingWorker, which calls list_configuracioncuentas off the event thread
 * and then copies six of the returned columns into the grid. The shared fields cboSubDiaario,
 * tblConf and ultimoListado tie these steps together. The sub-journal combo has to be filled
 * before any listing or dialog reads its selected value.
 */
package vista.gui.Contabilidad.configuracion;

import Components.ComboBox.ComboBoxModel;

import Contabilidad.EConfiguracion_Cuenta;
import Contabilidad.ESubDiario;
import Contabilidad.LAsiento__Contable;
import Contabilidad.LAuxiliar;
import Contabilidad.LSubDiario;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.ModelClass;

import util.Gutil;

public class frmConfiguracionCuentas extends javax.swing.JInternalFrame {
    
      Gutil format = new Gutil();
      
    private ModelClass Model;
    /**
     * Combo model built by LAuxiliar.CboAuxiliar; its selected value is parsed as the auxiliary id
     * by the combo handler and by the New and Taxes buttons.
     */
    private ComboBoxModel cboAuxiliar;
    private EConfiguracion_Cuenta IdEc;
    private LAsiento__Contable LogAc;
    private int Id_auxiliar;
    /**
     * Raw result of the latest listing that was applied. Grid row i was copied from row i of this
     * model, so the edit dialog receives it together with the grid's selected row index.
     */
    private ListTableModel tblConf;
    /**
     * The most recently started listing worker. A worker that finishes after a newer one has
     * started skips its update, so only the newest filter's result reaches the grid.
     */
    private SwingWorker ultimoListado;
    /**
     * Rebuilt by LlenarSubDiario on each auxiliary change; its selected value is sent as the
     * sub-journal id to the query and to the dialogs.
     */
    private ComboBoxModel cboSubDiaario;

    /**
     * Creates new form frmConfiguracionCuentas
     */
    public frmConfiguracionCuentas() {
        initComponents();
        // Giving the internal frame's title pane a zero preferred size hides the title bar, and
        // the zero-width border below removes the frame edge.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));

        // Replaces the placeholder table model from initComponents with the six-column model
        // before MetroTableUI styles the table.
        Cabecera();

        setJTexFieldChanged_filtrar(txtFiltrar);
        
        LlenarAuxiliar();
        
        format.MetroTableUI(tblGrid, jScrollPane1);
    }

    /**
     * Loads the auxiliary list into the combo. The sub-journal combo stays empty until an
     * auxiliary selection fires cmbAuxiliarActionPerformed.
     */
    private void LlenarAuxiliar() {
        cboAuxiliar = LAuxiliar.CboAuxiliar();
        cmbAuxiliar.setModel(cboAuxiliar);
    }
    
    /**
     * Loads all sub-journals and keeps those whose getAuxiliarId equals auxiliarId. Each match is
     * added with its id as the value and its name as the text, so a selection yields the id used
     * later. A fresh model on every call drops the entries of the previous auxiliary; if nothing
     * matches, the combo is left empty.
     */
    private void LlenarSubDiario(int auxiliarId){
        
           cboSubDiaario = new ComboBoxModel();
           List<ESubDiario> search = UtilsClass.Filter(LSubDiario.findAll(), new Predicate<ESubDiario>() {
               @Override
               public boolean CompareObject(ESubDiario o) {
                   return o.getAuxiliarId() == auxiliarId;
               }
           });
           
        for (ESubDiario eDocumento : search) {
            
         cboSubDiaario.Add(eDocumento.getId(),eDocumento.getName());
            
        }
        
        cmbSubDiario.setModel(cboSubDiaario);
       
    }
    
    /**
     * Grid columns in display order; done fills them from result columns 0, 3, 4, 5, 7 and 8.
     */
    private void Cabecera() {
        this.Model = new ModelClass();
        this.Model.addColumn("Id");
        this.Model.addColumn("Rubro");
        this.Model.addColumn("Debe");
        this.Model.addColumn("Haber");
        this.Model.addColumn("Nom.Debe");
        this.Model.addColumn("Nom.Haber");

       
        tblGrid.setModel(this.Model);

        //Definición de el ancho de las columnas en la tabla
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(50);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(350);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(250);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(250);

    }

    /**
     * Queries configuration rows for the current company and sub-journal, matching Filtro, on a
     * background thread. The radio buttons and the sub-journal combo are read inside
     * doInBackground, so they show the state at the moment the worker runs, not when Listar was
     * called.
     */
    private void Listar(final String Filtro) {

        SwingWorker worker = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                // These locals shadow the fields of the same names; each worker builds its own
                // request and data access object.
                EConfiguracion_Cuenta IdEc = new EConfiguracion_Cuenta();
                LAsiento__Contable LogAc = new LAsiento__Contable(format.paramsDatabase());
                
                // Op 1 filters by account and Op 2 by item or category. rdbRubro is selected by
                // default, so the first listings use Op 2.
                if (rdbCuenta.isSelected()) {
                    IdEc.setOp(1);
                } else {
                    IdEc.setOp(2);
                }
                
                IdEc.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
                // The sub-journal id comes from the value stored by LlenarSubDiario, converted to
                // text and parsed back to an int.
                IdEc.setId_auxillar(Integer.valueOf(cboSubDiaario.getSelectedValue().toString()));
                IdEc.setCondicion(Filtro);
                resultado = LogAc.list_configuracioncuentas(IdEc);

                return resultado;
            }

            @Override
            protected void done() {
                super.done();
                // Runs on the event thread. Comparing with ultimoListado discards results of
                // outdated workers; for example, typing "ab" quickly starts one worker for "a" and
                // one for "ab", and only the "ab" result is shown.
                if (this != ultimoListado) {
                    return;
                }
                tblConf = resultado;

                // Clears the grid first so rows from an earlier listing never mix with the new
                // ones.
                Model.removeAllRows();
                for (int i = 0; i < tblConf.getRowCount(); i++) {
                    // Result columns 1, 2 and 6 are skipped. A result row (10, x, y, R, 101, 201,
                    // z, Cash, Sales) appears as 10, R, 101, 201, Cash, Sales.
                    Model.addRow(new Object[]{tblConf.getValueAt(i, 0),
                        tblConf.getValueAt(i, 3),
                        tblConf.getValueAt(i, 4),
                        tblConf.getValueAt(i, 5),
                        tblConf.getValueAt(i, 7),
                        tblConf.getValueAt(i, 8)});

                }

            }
        };
        // The field is set before execute, so done can compare against it even if the worker
        // finishes at once.
        ultimoListado = worker;
        worker.execute();

    }

    /**
     * Opens the edit dialog with the grid's selected row index (-1 when nothing is selected), the
     * last result model, and a list holding only the sub-journal id. The grid is then reloaded
     * with the current filter text once setVisible returns.
     */
    private void Editar() {
        ArrayList data = new ArrayList();
        data.add(cboSubDiaario.getSelectedValue());
        frmNewRubroCuentaAuxiliar f = new frmNewRubroCuentaAuxiliar(null, true,tblGrid.getSelectedRow(),tblConf,data);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        this.Listar(txtFiltrar.getText());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        rdbRubro = new javax.swing.JRadioButton();
        rdbCuenta = new javax.swing.JRadioButton();
        txtFiltrar = new javax.swing.JTextField();
        cmbAuxiliar = new javax.swing.JComboBox<>();
        btnImpuestos = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        cmbSubDiario = new javax.swing.JComboBox<>();
        jPanel4 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar2 = new javax.swing.JToolBar();
        jButton1 = new javax.swing.JButton();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo2 = new javax.swing.JButton();
        btnEditar2 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 100));
        jPanel5.setLayout(new java.awt.BorderLayout());

        jPanel6.setPreferredSize(new java.awt.Dimension(400, 130));
        // Null layout: every child in this panel is placed by the absolute setBounds calls that
        // follow.
        jPanel6.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Auxiliar :");
        jPanel6.add(jLabel1);
        jLabel1.setBounds(30, 10, 60, 24);

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Filtrar por "));
        jPanel1.setLayout(null);

        // The two radio buttons share a group, so exactly one filter mode is selected at a time;
        // Listar reads only rdbCuenta.
        buttonGroup1.add(rdbRubro);
        rdbRubro.setSelected(true);
        rdbRubro.setText("Rubro/Articulo");
        jPanel1.add(rdbRubro);
        rdbRubro.setBounds(10, 50, 160, 24);

        buttonGroup1.add(rdbCuenta);
        rdbCuenta.setText("Por Cuenta");
        jPanel1.add(rdbCuenta);
        rdbCuenta.setBounds(10, 20, 120, 24);
        jPanel1.add(txtFiltrar);
        txtFiltrar.setBounds(170, 40, 520, 30);

        jPanel6.add(jPanel1);
        jPanel1.setBounds(30, 40, 1000, 80);

        // Placeholder items, replaced by LlenarAuxiliar in the constructor.
        cmbAuxiliar.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbAuxiliar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbAuxiliarActionPerformed(evt);
            }
        });
        jPanel6.add(cmbAuxiliar);
        cmbAuxiliar.setBounds(100, 10, 220, 26);

        btnImpuestos.setText("Impuestos");
        btnImpuestos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImpuestosActionPerformed(evt);
            }
        });
        jPanel6.add(btnImpuestos);
        btnImpuestos.setBounds(700, 10, 110, 30);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Sub Diario :");
        jPanel6.add(jLabel2);
        jLabel2.setBounds(340, 10, 70, 24);

        // Placeholder items, replaced by LlenarSubDiario whenever the auxiliary selection changes.
        cmbSubDiario.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbSubDiario.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbSubDiarioActionPerformed(evt);
            }
        });
        jPanel6.add(cmbSubDiario);
        cmbSubDiario.setBounds(420, 10, 270, 26);

        jPanel5.add(jPanel6, java.awt.BorderLayout.PAGE_START);

        jPanel4.setPreferredSize(new java.awt.Dimension(400, 10));
        jPanel4.setLayout(new java.awt.BorderLayout());

        // Placeholder model, replaced by Cabecera in the constructor.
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

        jPanel4.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/delete1.png"))); // NOI18N
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar2.add(jButton1);

        jPanel4.add(jToolBar2, java.awt.BorderLayout.PAGE_START);

        jPanel5.add(jPanel4, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel5, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(606, 30));

        btnNuevo2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_page.png"))); // NOI18N
        btnNuevo2.setText("NUEVO->F2");
        btnNuevo2.setFocusable(false);
        btnNuevo2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevo2ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo2);

        btnEditar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        btnEditar2.setText("Modificar->F5  ");
        btnEditar2.setFocusable(false);
        btnEditar2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditar2ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar2);

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton5.setText("Salir->Esc");
        jButton5.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton5.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton5);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Closes the internal frame. If a listener vetoes the close, the exception is logged and the
     * frame stays open.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmConfiguracionCuentas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * Rebuilds the sub-journal list for the chosen auxiliary, then shows the Taxes button only for
     * auxiliary ids 1 and 2. For example, id 2 shows it and id 3 hides it.
     */
    private void cmbAuxiliarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbAuxiliarActionPerformed
        LlenarSubDiario(Integer.valueOf(cboAuxiliar.getSelectedValue().toString()));
        if (Integer.valueOf(cboAuxiliar.getSelectedValue().toString()) == 1 || Integer.valueOf(cboAuxiliar.getSelectedValue().toString()) == 2) {
            btnImpuestos.setVisible(true);
        } else {
            btnImpuestos.setVisible(false);
        }
    }//GEN-LAST:event_cmbAuxiliarActionPerformed

    /**
     * The new-entry dialog receives [auxiliary id, sub-journal id] in that order. The grid is not
     * reloaded afterward; a later filter or sub-journal change refreshes it.
     */
    private void btnNuevo2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo2ActionPerformed
        int id_aux = Integer.valueOf(cboAuxiliar.getSelectedValue().toString());
        ArrayList data = new ArrayList();
        data.add(id_aux);
        data.add(cboSubDiaario.getSelectedValue());
        frmNewRubroCuentaAuxiliar f = new frmNewRubroCuentaAuxiliar(null, true,data);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
    }//GEN-LAST:event_btnNuevo2ActionPerformed

    private void btnEditar2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar2ActionPerformed
        Editar();
    }//GEN-LAST:event_btnEditar2ActionPerformed

    /**
     * Same list layout as the New button, [auxiliary id, sub-journal id], passed to the tax
     * dialog.
     */
    private void btnImpuestosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnImpuestosActionPerformed
        int id_aux = Integer.valueOf(cboAuxiliar.getSelectedValue().toString());
        ArrayList data = new ArrayList();
        data.add(id_aux);
        data.add(cboSubDiaario.getSelectedValue());
        frmNewImpuestoAuxilar f = new frmNewImpuestoAuxilar(null, true,data);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
    }//GEN-LAST:event_btnImpuestosActionPerformed

    /**
     * A new sub-journal selection reloads the grid with whatever filter text is already typed.
     */
    private void cmbSubDiarioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbSubDiarioActionPerformed
        Listar(txtFiltrar.getText());
    }//GEN-LAST:event_cmbSubDiarioActionPerformed
    /**
     * Attaches a listener so every edit of the filter text starts a new listing.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt) {

        DocumentListener documentListener = new DocumentListener() {

            public void changedUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            public void insertUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            public void removeUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

        };

        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * CHANGE events report attribute changes, not text changes, so they are ignored. Each inserted
     * or removed character starts a new worker, and the ultimoListado check leaves only the last
     * one's result visible.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (type.equals(DocumentEvent.EventType.CHANGE)) {
        } else if (type.equals(DocumentEvent.EventType.INSERT)) {
            txtChanged();
        } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
            txtChanged();
        }

    }

    /**
     * Always reads the field's full current text rather than the event's fragment, so a listing
     * reflects the whole filter string.
     */
    private void txtChanged() {

        Listar(txtFiltrar.getText());
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnEditar2;
    private javax.swing.JButton btnImpuestos;
    private javax.swing.JButton btnNuevo2;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JComboBox cmbAuxiliar;
    private javax.swing.JComboBox cmbSubDiario;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton5;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    /**
     * Read by the listing worker to choose Op 1 when selected and Op 2 otherwise.
     */
    private javax.swing.JRadioButton rdbCuenta;
    private javax.swing.JRadioButton rdbRubro;
    private javax.swing.JTable tblGrid;
    /**
     * Its full text is passed to the query as the filter condition.
     */
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables
}
