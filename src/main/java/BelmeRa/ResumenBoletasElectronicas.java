/*
 * Shows a Swing internal frame where the user picks a date and one of the document types whose
 * short description is BVT, NCR or CBA, then fetches summary rows through LogFacturacion on a
 * SwingWorker and copies eight of their columns into the grid. A second toolbar button passes the
 * same date and chosen type id to SummaryDocuments.sendSummary. The fields Model and
 * cboComprobante are built once in the constructor and shared by both actions. The constructor's
 * order matters: widgets first, then the table and combo models that replace the designer
 * placeholders.
 */
package BelmeRa;

import Common.EDocumento;
import Common.LComprobantes;

import Components.ComboBox.ComboBoxModel;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import Utils.DateTime;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import sistema.ModelClass;

import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;

import util.Gutil;

public class ResumenBoletasElectronicas extends javax.swing.JInternalFrame {

    /**
     * Helper used for table styling, today's date, database parameters and the company id.
     */
    Gutil format = new Gutil();
    /**
     * Replaces the designer's placeholder items; its selected value is parsed as an Integer
     * document id by both Listar and the send handler, so each entry must carry a numeric value.
     */
    private ComboBoxModel cboComprobante;
    /**
     * Eight-column grid model from Cabecera; Listar's worker clears and refills it on the event
     * thread.
     */
    private ModelClass Model;

    /**
     * Creates new form ResumenBoletasElectronicas
     */
    public ResumenBoletasElectronicas() {
        // Must run first: every later call in the constructor touches widgets that only exist once
        // this has created them, and would otherwise fail on a null field.
        initComponents();
        // Swaps the placeholder four-column table model for the real eight-column one.
        Cabecera();
        format.MetroTableUI(tblGrid, jScrollPane1);
        // Defaults the query date to today so Consultar works without picking a date.
        txtFecDesde.setDate(format.getDateOfDay());
        // Fills the combo last; until this runs cmbComprobante still shows the placeholder items.
        Comprobante();
    }

    /**
     * Header order here is the order Listar relies on when it adds each row of eight values;
     * adding or moving a column means changing both.
     */
    private void Cabecera() {
        Model = new ModelClass();

        Model.addColumn("Serie");
        Model.addColumn("Tipo");
        Model.addColumn("Inicio");
        Model.addColumn("Fin");
        Model.addColumn("Imp.Grabado");
        Model.addColumn("Imp.Exonerado");
        Model.addColumn("Imp.Igv");
        Model.addColumn("Imp.Total");

        tblGrid.setModel(Model);
    }

    /**
     * Runs the query off the event thread so the frame stays responsive; each click starts a new
     * worker, and rows already shown stay until that worker finishes.
     */
    private void Listar() {

        javax.swing.SwingWorker worker = new SwingWorker() {

            private IdFacturacion IdFac;
            private LogFacturacion LogFac;
            private ListTableModel tblData;

            @Override
            protected Object doInBackground() throws Exception {
                // Both helpers are created anew on each run; LogFacturacion receives the
                // connection parameters from format.
                IdFac = new IdFacturacion();
                LogFac = new LogFacturacion(format.paramsDatabase());
                DateTime fecha = new DateTime(txtFecDesde.getDate());
                IdFac.setFecha(fecha.getDate());
                IdFac.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
                // Throws if nothing is selected; done() then shows the error.
                IdFac.setId_comprobante(Integer.valueOf(cboComprobante.getSelectedValue().toString()));
                // Stored in a field rather than only returned so done() can read it directly after
                // get() has confirmed success.
                tblData = LogFac.v_resumenboletas(IdFac);
                return tblData;
            }

            @Override
            protected void done() {
                super.done();
                // get() rethrows anything doInBackground threw, wrapped in an ExecutionException,
                // which is what routes failures into the log and the error dialog.
                try {
                    get();
                } catch (Exception ex) {
                    Logger.getLogger(ResumenBoletasElectronicas.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(getRootPane(), "No se pudo consultar el resumen de boletas.", "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }

                // Runs on the event thread after doInBackground, so clearing and refilling the
                // table model here is safe for Swing. If doInBackground threw, done() returned
                // above and the grid keeps its rows.
                Model.removeAllRows();

                // One grid row per result row; an empty result just leaves the grid empty.
                for (int i = 0; i < tblData.getRowCount(); i++) {
                    // Copies result columns 0 to 5, 9 and 12 in that order, matching Cabecera's
                    // headers: column 4 lands under Imp.Grabado, 9 under Imp.Igv and 12 under
                    // Imp.Total, while 6, 7, 8, 10 and 11 are not shown.
                    Model.addRow(new Object[]{
                        tblData.getValueAt(i, 0),
                        tblData.getValueAt(i, 1),
                        tblData.getValueAt(i, 2),
                        tblData.getValueAt(i, 3),
                        tblData.getValueAt(i, 4),
                        tblData.getValueAt(i, 5),
                        tblData.getValueAt(i, 9),
                        tblData.getValueAt(i, 12)
                    });
                }

            }
        };
        // Returns at once; doInBackground runs on a worker thread and done() later on the event
        // thread.
        worker.execute();
    }

    private void Comprobante() {
        cboComprobante = new ComboBoxModel();

        // Keeps only documents whose short description equals BVT, NCR or CBA, ignoring case; all
        // other types from LComprobantes.Documentos() never reach the combo.
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {
            @Override
            public boolean CompareObject(EDocumento o) {
                return (o.getDescripcionCorta().equalsIgnoreCase("BVT") || o.getDescripcionCorta().equalsIgnoreCase("NCR") || o.getDescripcionCorta().equalsIgnoreCase("CBA"));
            }
        });

        for (EDocumento eDocumento : search) {
            // Each kept document is added with its id and its long description, in the order
            // Filter returned them.
            cboComprobante.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcion());
        }
        // Installing the model replaces the designer placeholder list.
        cmbComprobante.setModel(cboComprobante);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo2 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        cmbComprobante = new javax.swing.JComboBox<>();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        btnConsultar = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();

        setTitle("Resumen de Boletas Electrónicas");
        setPreferredSize(new java.awt.Dimension(900, 400));

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(606, 36));

        btnNuevo2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Demo_Miscellaneous_Validation_Features_32x32.png"))); // NOI18N
        btnNuevo2.setText("Enviar Sunat");
        btnNuevo2.setFocusable(false);
        btnNuevo2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevo2ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo2);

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

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 50));
        jPanel5.setLayout(new java.awt.BorderLayout());

        jPanel7.setPreferredSize(new java.awt.Dimension(738, 32));
        // Null layout: every child below is placed by its setBounds coordinates, so moving a
        // control means editing those numbers.
        jPanel7.setLayout(null);

        // Placeholder items, replaced by Comprobante() in the constructor.
        cmbComprobante.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel7.add(cmbComprobante);
        cmbComprobante.setBounds(530, 10, 190, 32);
        jPanel7.add(txtFecDesde);
        txtFecDesde.setBounds(250, 10, 120, 30);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Fecha Emision de las Boeltas de Venta :");
        jPanel7.add(jLabel1);
        jLabel1.setBounds(10, 20, 230, 14);

        jLabel2.setText("Tipo de Comprobante :");
        jPanel7.add(jLabel2);
        jLabel2.setBounds(390, 20, 120, 14);

        btnConsultar.setText("Consultar");
        btnConsultar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnConsultarActionPerformed(evt);
            }
        });
        jPanel7.add(btnConsultar);
        btnConsultar.setBounds(740, 10, 90, 30);

        jPanel5.add(jPanel7, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Placeholder model, replaced by Cabecera() in the constructor.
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

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        try {
            // A registered VetoableChangeListener can refuse the close; the PropertyVetoException
            // is then logged and the frame stays open.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(ResumenBoletasElectronicas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton5ActionPerformed

    private void btnConsultarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnConsultarActionPerformed
        // Only starts the worker; the grid changes when that worker completes.
        Listar();
    }//GEN-LAST:event_btnConsultarActionPerformed

    private void btnNuevo2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo2ActionPerformed
        try {
            // Runs sendSummary directly on the event thread, unlike Listar, using the same date
            // chooser and combo selection; it does not depend on having pressed Consultar first.
            DateTime fecha = new DateTime(txtFecDesde.getDate());
            SummaryDocuments documents = new SummaryDocuments();
            documents.sendSummary(fecha.getDate(), Integer.valueOf(cboComprobante.getSelectedValue().toString()));
        } catch (Exception ex) {
            // Any failure, including a missing selection or a non-numeric id, is only logged; no
            // dialog tells the user.
            Logger.getLogger(ResumenBoletasElectronicas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_btnNuevo2ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnConsultar;
    private javax.swing.JButton btnNuevo2;
    private javax.swing.JComboBox cmbComprobante;
    private javax.swing.JButton jButton5;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    private com.toedter.calendar.JDateChooser txtFecDesde;
    // End of variables declaration//GEN-END:variables
}
