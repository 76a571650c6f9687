/*
 * Lists product lots in a grid whose rows come from LLotes.V_LOTES, which runs in a SwingWorker
 * with an empty condition. The result is kept in tblLotes, and done() copies ten of its columns
 * into Model on the event thread. Nuevo and Editar dim the main window with a DisabledGlassPane,
 * open frmNewPadronLotes, lift the dimming and call Listar again. Editar passes the whole tblLotes
 * and the selected grid row, which works because grid rows follow tblLotes's order.
 */
package vista.gui.mantenimiento.listado;

import Components.DisabledGlassPane;
import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;

import TableModel.ListTableModel;
import TableModel.ModelClass;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableModel;

import sysgrif.ident.mantenimiento.ELotes;
import sysgrif.logic.mantenimiento.LLotes;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.compras.frmListCompras;
import vista.gui.mantenimiento.frmNewPadronLotes;

public class frmListLotesProductos extends javax.swing.JInternalFrame {

    /**
     * Grid model built in cabecera. Listar's done() clears and refills it.
     */
    private ModelClass Model;
    Gutil format = new Gutil();
    /**
     * Full result of the last query, holding more columns than the grid shows. It is shared by
     * done() and Editar.
     */
    private ListTableModel tblLotes;

    /**
     * Creates new form frmListLotesProductos
     */
    public frmListLotesProductos() {
        // cabecera runs before Listar because done() writes into Model.
        initComponents();
        // A zero-width matte border on the root pane gives it no visible edge.
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(153, 153, 153)));
        BasicInternalFrameUI bi = (BasicInternalFrameUI) this.getUI();
        // A 0x0 preferred size on the north pane hides the internal frame's title bar.
        bi.getNorthPane().setPreferredSize(new java.awt.Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(153, 153, 153)));
        cabecera();
        Listar();

        /**
         * Adicionando Capacidad de Formateadores de Tabla.
         */
        format.MetroTableUI(tblGrid, jScrollPane1);
    }

    private void cabecera() {

        // Ten columns, which match the ten values done() adds per row.
        Model = new ModelClass();
        Model.addColumn("Nro.Lote");
        Model.addColumn("F./Registro");
        Model.addColumn("F./Vencimiento");
        Model.addColumn("Producto");
        Model.addColumn("Unidad");
        Model.addColumn("Stock");
        Model.addColumn("Stock Inicial");
        Model.addColumn("Costo Inicial");
        Model.addColumn("Valor Inicial");
        Model.addColumn("IdEstado");

        tblGrid.setModel(Model);
        // Only the first four columns get preferred widths; the others keep the table's default.
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(90);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(90);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(90);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(300);
        // A RenderTelefono built with 9 becomes the default renderer for cells of class Object.
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(9));

    }

    private void Listar() {
        // No stale-result check is made here. If Listar is called again before a worker ends, each
        // worker's done() refills the grid when it finishes.
        SwingWorker worker = new SwingWorker<Object, Object>() {
            private ELotes IdL;
            private LLotes LogL;

            @Override
            protected Object doInBackground() throws Exception {
                IdL = new ELotes();
                LogL = new LLotes(format.paramsDatabase());
                // An empty condition is passed to V_LOTES, so the query is not narrowed by any
                // filter or the date choosers.
                IdL.setCondicion("");
                // The field is assigned on the worker thread, and done() then reads it on the
                // event thread.
                tblLotes = LogL.V_LOTES(IdL);
                return tblLotes;
            }

            @Override
            protected void done() {
                super.done();
                // Clearing first keeps a reload from appending to the previous rows.
                Model.removeAllRows();//LIMPIAR MODEL ACTUAL

                for (int i = 0; i < tblLotes.getRowCount(); i++) {
                    // Source columns 0 to 8 map to grid columns 0 to 8, and source column 13 fills
                    // IdEstado. Source columns 9 to 12 are not shown. For example, grid cell (i,
                    // 9) holds tblLotes value (i, 13).
                    Model.addRow(new Object[]{tblLotes.getValueAt(i, 0), tblLotes.getValueAt(i, 1), tblLotes.getValueAt(i, 2), tblLotes.getValueAt(i, 3), tblLotes.getValueAt(i, 4), tblLotes.getValueAt(i, 5), tblLotes.getValueAt(i, 6), tblLotes.getValueAt(i, 7), tblLotes.getValueAt(i, 8), tblLotes.getValueAt(i, 13)});
                }
            }

        };
        // execute returns at once. The grid fills later when done() runs.
        worker.execute();

    }

    private void Nuevo() {
        // A new glass pane is created on each call and installed on the main window's root pane,
        // so it covers that window while the dialog is open.
        DisabledGlassPane glas = new DisabledGlassPane();
        // The root pane is found from VentanaPrincipal.pnlRootPane, so the dimming applies to the
        // main window rather than to this internal frame.
        JRootPane r = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        r.setGlassPane(glas);
        // activate must be paired with the deactivate call after setVisible returns, or the main
        // window stays covered.
        glas.activate(".");
        // After the dialog closes the list is refreshed, so new lots appear in the grid.
        frmNewPadronLotes f = new frmNewPadronLotes(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        // The dimming is removed before the reload, so the grid stays visible while the new rows
        // load.
        glas.deactivate();
        Listar();
    }

    private void Editar() {

        DisabledGlassPane glas = new DisabledGlassPane();
        JRootPane r = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        r.setGlassPane(glas);
        glas.activate(".");
        // The dialog gets the whole result and the selected grid row. That row index is valid in
        // tblLotes because done() adds rows in tblLotes's order.
        frmNewPadronLotes f = new frmNewPadronLotes(null, true,tblLotes,tblGrid.getSelectedRow());
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        // The grid is reloaded after editing, so changes saved in the dialog appear at once.
        glas.deactivate();
        // Each edit triggers a full reload with the same empty condition.
        Listar();

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        // The filter field is a JTextFieldHint wrapping a plain JTextField, with a "buscar" label
        // and a prompt text; the final argument is 1.
        txtFiltrar = new JTextFieldHint(new javax.swing.JTextField(), "buscar", "Ingrese el Criterio de B\u00fasqueda...", 1);
        jPanel4 = new javax.swing.JPanel();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        jButton1 = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo1 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        btnAnular = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setLayout(new java.awt.BorderLayout());

        jPanel6.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel6.setLayout(new javax.swing.BoxLayout(jPanel6, javax.swing.BoxLayout.LINE_AXIS));

        jPanel7.setPreferredSize(new java.awt.Dimension(400, 20));
        jPanel7.setLayout(new java.awt.BorderLayout());

        jPanel7.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        jPanel6.add(jPanel7);

        jPanel4.setPreferredSize(new java.awt.Dimension(400, 10));
        // With a null layout, the date choosers and the button are placed by the setBounds calls
        // that follow.
        jPanel4.setLayout(null);
        jPanel4.add(txtFecDesde);
        txtFecDesde.setBounds(50, 0, 110, 30);
        jPanel4.add(txtFecHasta);
        txtFecHasta.setBounds(170, 0, 100, 30);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
        jButton1.setText("Consultar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton1);
        jButton1.setBounds(270, 0, 100, 30);

        jPanel6.add(jPanel4);

        jPanel5.add(jPanel6, java.awt.BorderLayout.PAGE_START);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Placeholder model from the form editor. cabecera replaces it with Model.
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
        btnEditar1.setText("Modificar->F5  ");
        btnEditar1.setFocusable(false);
        btnEditar1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditar1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar1);

        btnAnular.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/unlock.png"))); // NOI18N
        btnAnular.setText("Anular");
        btnAnular.setToolTipText("Anular Comprobante");
        btnAnular.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAnular.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jToolBar1.add(btnAnular);

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton8.setText("Vista Previa ");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton8.setVerticalAlignment(javax.swing.SwingConstants.TOP);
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

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed

    }//GEN-LAST:event_jButton1ActionPerformed

    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridMouseClicked
        if (evt.getClickCount() == 2) {
        }
    }//GEN-LAST:event_tblGridMouseClicked

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        try {
            // If a listener vetoes the close, the exception is logged at SEVERE and the frame
            // remains open.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmListCompras.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo1ActionPerformed
        Nuevo();
    }//GEN-LAST:event_btnNuevo1ActionPerformed

    private void btnEditar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar1ActionPerformed
        Editar();
    }//GEN-LAST:event_btnEditar1ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAnular;
    private javax.swing.JButton btnEditar1;
    private javax.swing.JButton btnNuevo1;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton8;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables
}
