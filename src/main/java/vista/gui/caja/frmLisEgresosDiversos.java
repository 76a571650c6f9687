/*
 * Lists records fetched through LogCaja for the current company and a date range, filtered by free
 * text, in a title-less internal frame with toolbar actions to add, modify, annul and close. The
 * constructor builds the grid columns, sets both date choosers to today and runs a first query.
 * Listar runs the query in a SwingWorker, keeps the full result in tblMov and copies chosen
 * columns of it into the grid model. The modify and annul actions read identifier columns from
 * tblMov by the selected grid row. Typing in the filter, the Consultar button and closing the new
 * or modify dialog all rerun Listar with the current filter text.
 */
package vista.gui.caja;

import Components.JTableRender.RenderTelefono;

import Security.frmLogin;

import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.ModelClass;

import sysgrif.ident.caja.IdCaja;
import sysgrif.logic.caja.LogCaja;

import util.Gutil;

import vista.gui.ventas.frmNewVentaDirecta;

public class frmLisEgresosDiversos extends javax.swing.JInternalFrame {

    /**
     * Model shown by tblGrid; cabecera sets its eleven columns once, and each finished Listar
     * clears its rows and refills them.
     */
    private ModelClass ModelCab;
    /**
     * Set only by Anular; the worker in Listar uses its own local IdC and LogC.
     */
    private IdCaja IdC;
    private LogCaja LogC;
    /**
     * Full result of the latest displayed query, kept because ValidaEdit and Anular read its
     * columns 8 and 9, which are not copied into the grid, by the grid's selected row index.
     */
    private ListTableModel tblMov;
    Gutil format = new Gutil();
    /**
     * Worker most recently started by Listar; a worker's done() fills the grid only while it is
     * still this one.
     */
    private javax.swing.SwingWorker ultimoListado;

    public frmLisEgresosDiversos() {
        initComponents();
        // Shrinking the internal frame's north pane to zero size hides its title bar.
        BasicInternalFrameUI bi = (BasicInternalFrameUI)getUI();
        bi.getNorthPane().setPreferredSize(new Dimension(0,0));
        setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(153, 153, 153)));//color de borde
        // Must run before the first Listar, because done() adds rows to ModelCab.
        this.cabecera();
        // Both dates are set before the first query because doInBackground reads them from the
        // date choosers.
        txtFecDesde.setDate(format.getDateOfDay());
        txtFecHasta.setDate(format.getDateOfDay());
        // First load with an empty filter, so the ilike pattern becomes '%%' and only the company
        // and date conditions narrow the rows.
        this.Listar("");
        setJTexFieldChanged_filtrar(txtFiltrar);
        format.MetroTableUI(tblGrid, jScrollPane1);
    }

    private void cabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Fecha");
        ModelCab.addColumn("Documento");
        ModelCab.addColumn("Concepto");
        ModelCab.addColumn("Motivo");
        ModelCab.addColumn("F/P");
        ModelCab.addColumn("M");
        ModelCab.addColumn("Importe");
        ModelCab.addColumn("Doc./Provición");
        ModelCab.addColumn("Signo");
        ModelCab.addColumn("Estado");
        ModelCab.addColumn("IdEstado");
        tblGrid.setModel(ModelCab);

        // Only the first eight columns get preferred widths; Signo, Estado and IdEstado keep the
        // table's default width.
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(30);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(90);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(100);
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(10));
    }

    /**
     * Starts a new worker on each call without cancelling earlier ones, so several queries can be
     * running at once while the user types.
     */
    private void Listar(final String condicion) {
        javax.swing.SwingWorker worker = new javax.swing.SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {

                IdCaja IdC = new IdCaja();
                LogCaja LogC = new LogCaja(format.paramsDatabase());
                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                // escape quotes so the filter text stays inside the SQL literal
                String filtro = condicion.replace("'", "''");
                // PostgreSQL condition: ilike matches case-insensitively against DOCUMENTO and
                // RESPONSABLE joined together, and both date bounds are inclusive on the date part
                // of fecha_mov. For example, filter "ab" matches a row with DOCUMENTO "F001" and
                // RESPONSABLE "Abel", because "F001Abel" contains "Ab".
                IdC.setCondicion("where ID_EMPRESA="+format.getIdEmpresa()+" and  DOCUMENTO || RESPONSABLE  ilike '%"+filtro+"%' and " +
                        " fecha_mov::date>='"+fec_desde.getDate()+"'  and fecha_mov::date<='"+fec_hasta.getDate()+"'");
                resultado = LogC.v_reciboegresos_caja(IdC);
                return resultado;
            }

            @Override
            protected void done() {
                super.done();
                // done() runs on the event thread; when the user types "a" then "b", the "a"
                // worker may finish last, and this check drops its rows so the grid always
                // reflects the newest filter.
                if (this != ultimoListado) {
                    return;
                }
                tblMov = resultado;
                // Existing rows are cleared first so each query replaces the grid contents instead
                // of appending to them.
                util.Gutil.limpiarDatos(tblGrid, ModelCab);
                for (int i = 0; i < tblMov.getRowCount(); i++) {
                    // Result columns 0 to 6 map straight across, then column 18 fills
                    // Doc./Provición, 7 fills Signo, 20 fills Estado and 19 fills IdEstado; rows
                    // are added in tblMov order, which keeps grid row i matching tblMov row i.
                    ModelCab.addRow(new Object[]{
                        tblMov.getValueAt(i, 0),
                        tblMov.getValueAt(i, 1),
                        tblMov.getValueAt(i, 2),
                        tblMov.getValueAt(i, 3),
                        tblMov.getValueAt(i, 4),
                        tblMov.getValueAt(i, 5),
                        tblMov.getValueAt(i, 6),
                        tblMov.getValueAt(i, 18),//documento provición
                        tblMov.getValueAt(i, 7),
                        tblMov.getValueAt(i, 20),
                        tblMov.getValueAt(i, 19)});// colummna de estado
                }
            }
        };
        ultimoListado = worker;
        worker.execute();
    }

    /**
     * Covers the main window with a glass pane carrying a message while the new-record dialog is
     * shown.
     */
    private void Nuevo() {
        Components.DisabledGlassPane glass = new Components.DisabledGlassPane();
        JRootPane rootPane_parent = SwingUtilities.getRootPane(vista.VentanaPrincipal.pnlRootPane);
        rootPane_parent.setGlassPane(glass);
        glass.activate("Procesando....!!");
        frmNewEgresosDiversos v = new frmNewEgresosDiversos(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        // Runs after setVisible returns; the list is then reloaded with the current filter so the
        // grid picks up the record just entered.
        glass.deactivate();
        this.Listar(txtFiltrar.getText());
    }

    /**
     * Uses the grid's selected row as a tblMov index, relying on both having the same row order.
     */
    private void ValidaEdit() {
        int row = tblGrid.getSelectedRow(); //instancia la fila de la tbl
        ArrayList data = new ArrayList();
        // Passes a single string made of columns 8 and 9 joined with no separator; values 15 and 2
        // give "152".
        data.add(tblMov.getValueAt(row, 8).toString() + tblMov.getValueAt(row, 9).toString());
        Components.DisabledGlassPane glass = new Components.DisabledGlassPane();
        JRootPane rootPane_parent = SwingUtilities.getRootPane(vista.VentanaPrincipal.pnlRootPane);
        rootPane_parent.setGlassPane(glass);
        glass.activate("Procesando....!!");
        frmNewEgresosDiversos v = new frmNewEgresosDiversos(null, true,data);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        glass.deactivate();
        this.Listar(txtFiltrar.getText());
    }

      /**
       * Reached only through btnNuevo2ActionPerformed, which checks that a row is selected first.
       */
      private void Anular() {
        int row = tblGrid.getSelectedRow(); //instancia la fila de la tbl
        String IdMov =  tblMov.getValueAt(row, 8).toString();
        String IdSuc =  tblMov.getValueAt(row, 9).toString();
        String mensaje = JOptionPane.showInputDialog("Ingrese el motivo");
        // Cancel on the input dialog returns null and stops here; an empty reason is still sent.
        if (mensaje == null) {
            return;
        }
        IdC = new IdCaja();
        LogC = new LogCaja(format.paramsDatabase());
        // The identifiers are stored as text in tblMov and parsed here, so a non-numeric value
        // throws NumberFormatException.
        IdC.setId_movcaja(Integer.valueOf(IdMov));
        IdC.setId_sucursal(Integer.valueOf(IdSuc));
        IdC.setId_usuario(frmLogin.Id_Usuario);
        IdC.setGlosa(mensaje);
        Object obj[] = LogC.AnularReciboEgreso(IdC);
        // Success is signalled by the text "Ok" in the first element; any other result shows the
        // whole returned array as the error message.
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "Registro Anulado", "Aviso", JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Builds the layout: the toolbar with buttons, date choosers and a read-only field on top, the
     * filter field above the grid in the centre, and an empty panel at the bottom.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        // Filter field whose document changes drive Listar through setJTexFieldChanged_filtrar.
        txtFiltrar = new Components.JTextFieldHint(new JTextField(),"buscar","Ingrese el Criterio de Búsqueda...",1);
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo1 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        btnNuevo2 = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        jButton1 = new javax.swing.JButton();
        jTextField1 = new javax.swing.JTextField();

        jPanel1.setLayout(new java.awt.BorderLayout());
        getContentPane().add(jPanel1, BorderLayout.PAGE_END);

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.LINE_AXIS));

        jPanel6.setPreferredSize(new java.awt.Dimension(400, 20));
        jPanel6.setLayout(new java.awt.BorderLayout());
        jPanel6.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        jPanel5.add(jPanel6);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Four-column placeholder model that cabecera replaces with ModelCab from the constructor.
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
        tblGrid.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblGridMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblGrid);

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(606, 30));

        btnNuevo1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_page.png"))); // NOI18N
        btnNuevo1.setText("NUEVO->F2");
        btnNuevo1.setFocusable(false);
        btnNuevo1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevo1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo1);

        btnEditar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        btnEditar1.setText("Modificar->F5");
        btnEditar1.setFocusable(false);
        btnEditar1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditar1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar1);

        btnNuevo2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/lock.png"))); // NOI18N
        btnNuevo2.setText("Anular->Supr");
        btnNuevo2.setFocusable(false);
        btnNuevo2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevo2ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo2);

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton8.setText("Vista Previa");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton8.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton8);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton4.setText("Salir->Esc");
        jButton4.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton4.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        // The date choosers read by Listar; their values take effect on the next query, started by
        // Consultar or by editing the filter.
        txtFecDesde.setMinimumSize(new java.awt.Dimension(15, 20));
        txtFecDesde.setPreferredSize(new java.awt.Dimension(5, 20));
        jToolBar1.add(txtFecDesde);

        txtFecHasta.setMinimumSize(new java.awt.Dimension(15, 20));
        txtFecHasta.setPreferredSize(new java.awt.Dimension(5, 20));
        jToolBar1.add(txtFecHasta);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
        jButton1.setText("Consultar");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        // Non-editable field placed at the end of the toolbar.
        jTextField1.setEditable(false);
        jToolBar1.add(jTextField1);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridMouseClicked
        
}//GEN-LAST:event_tblGridMouseClicked

    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo1ActionPerformed
       this.Nuevo();
}//GEN-LAST:event_btnNuevo1ActionPerformed

    private void btnEditar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar1ActionPerformed
       this.ValidaEdit();
}//GEN-LAST:event_btnEditar1ActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
     try {
            // Closing can be vetoed by a listener, in which case the exception is logged and the
            // frame stays open.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
}//GEN-LAST:event_jButton4ActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
       // Reruns the query with the current dates and filter text.
       this.Listar(txtFiltrar.getText());
}//GEN-LAST:event_jButton1ActionPerformed

    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed

}//GEN-LAST:event_jButton8ActionPerformed

    private void btnNuevo2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo2ActionPerformed
        // Guards Anular, which reads tblMov at the selected row index and needs a selected row.
        if(tblGrid.getSelectedRowCount() > 0){
            this.Anular();}
        else
            JOptionPane.showMessageDialog(rootPane, "Seleccione el registro para realizar este proceso", "Aviso", JOptionPane.ERROR_MESSAGE);
    }//GEN-LAST:event_btnNuevo2ActionPerformed
    /**
     * Registers a listener so that every insertion into or removal from the filter field reruns
     * the query.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt) {
        DocumentListener documentListener = new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
            @Override
            public void insertUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
            @Override
            public void removeUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * Attribute-only CHANGE events are ignored; inserts and removes both refresh, so a replaced
     * text can start two queries, and only the last one started fills the grid.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged();
            }
        }
    }

    /**
     * Rereads the field's current text rather than the event, so the query always uses the full
     * filter string.
     */
    private void txtChanged() {
        this.Listar(txtFiltrar.getText());
    }
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnEditar1;
    private javax.swing.JButton btnNuevo1;
    private javax.swing.JButton btnNuevo2;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    /**
     * Start and end of the inclusive date range for the query.
     */
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    /**
     * Its text is the filter passed to Listar, after its quotes are doubled.
     */
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables
}
