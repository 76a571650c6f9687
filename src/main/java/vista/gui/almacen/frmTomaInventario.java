/*
 * Lists the stock-count documents of the current company in a read-only grid and opens follow-up
 * dialogs for the chosen document. On construction the grid model is installed, a background query
 * fills it, and the table styling is applied. The query result is kept in tblICab, and the grid
 * rows are copied from it in the same order. The two toolbar actions pass tblICab and the selected
 * grid row index to their dialogs, so a grid row must keep pointing at the same tblICab row.
 */
package vista.gui.almacen;

import Components.DisabledGlassPane;
import Components.JMetroTable.CellRenderer;
import Components.JMetroTable.HeaderCellRenderer;
import Components.JTextFieldHint;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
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
import javax.swing.table.JTableHeader;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.almacen.LogAlmacen;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.ventas.frmNewVentaDirecta;

@SuppressWarnings("serial")
public class frmTomaInventario extends javax.swing.JInternalFrame {

    /**
     * Grid model with six display columns. Each refresh clears it and copies rows from tblICab in
     * order, so grid row i shows tblICab row i.
     */
    private ModelClass ModelCab;
    private IdSistema IdS;
    private LogAlmacen LogAlm;
    /**
     * Last query result. It is kept because the toolbar dialogs receive the whole result plus a
     * row index, not only the six displayed values.
     */
    private ListTableModel tblICab;
    Gutil format = new Gutil();

    public frmTomaInventario() {
        initComponents();

        // Shrinking the north pane to 0x0 hides the internal frame's title bar. The left matte
        // border then gives the frame a one-pixel gray edge on that side only.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(153, 153, 153)));

        // Cabecera must come before Listar, because the worker's done() clears and fills ModelCab
        // and would fail on a null model.
        Cabecera();
        Listar();
        MetroTableUI();
    }

    /**
     * Applies the shared look to the grid: header renderer, white background, light-blue
     * selection, gray grid lines and a line border on the scroll pane.
     */
    void MetroTableUI() {

        tblGrid.setAutoCreateColumnsFromModel(true);

        tblGrid.setAutoscrolls(true);
        tblGrid.setVisible(true);
        JTableHeader jtableHeader = tblGrid.getTableHeader();
        jtableHeader.setDefaultRenderer(new HeaderCellRenderer());
        tblGrid.setTableHeader(jtableHeader);
        tblGrid.setBackground(new Color(255, 255, 255));

        tblGrid.setSelectionBackground(new java.awt.Color(231, 247, 252));
        tblGrid.setSelectionForeground(new java.awt.Color(0, 0, 0));
        tblGrid.setGridColor(new java.awt.Color(221, 221, 221));
        // Registered for Object.class, so this renderer applies to every column whose class has no
        // more specific default renderer.
        tblGrid.setDefaultRenderer(Object.class, new CellRenderer());

        jScrollPane1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

    }

    /**
     * Replaces the placeholder model from initComponents with six named columns. The order matches
     * indexes 0 to 5 that Listar copies from tblICab.
     */
    private void Cabecera() {

        ModelCab = new ModelClass();
        ModelCab.addColumn("Almacen");
        ModelCab.addColumn("Documento");
        ModelCab.addColumn("Fecha");
        ModelCab.addColumn("Descripcion");
        ModelCab.addColumn("Usuario");
        ModelCab.addColumn("Estado");
        tblGrid.setModel(ModelCab);

    }

    /**
     * Runs the query off the event thread and fills the grid in done(), which SwingWorker runs on
     * the event thread. Each call starts a separate worker.
     */
    private void Listar() {
        SwingWorker worker = new SwingWorker() {

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogAlm = new LogAlmacen(format.paramsDatabase());
                // The company id from Gutil is concatenated into the where clause, so only that
                // company's documents are listed.
                IdS.setCondicion(" where id_empresa=" + format.getIdEmpresa() + "");
                tblICab = LogAlm.V_DOCUMENTOINVENTARIO(IdS);
                return tblICab;
            }

            @Override
            protected void done() {
                super.done();
                // Clearing first stops repeated calls from appending duplicate rows.
                ModelCab.removeAllRows();
                for (int i = 0; i < tblICab.getRowCount(); i++) {
                    ModelCab.addRow(new Object[]{
                        tblICab.getValueAt(i, 0),
                        tblICab.getValueAt(i, 1),
                        tblICab.getValueAt(i, 2),
                        tblICab.getValueAt(i, 3),
                        tblICab.getValueAt(i, 4),
                        tblICab.getValueAt(i, 5),});

                }
            }
        };
        worker.execute();

    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new JPanel();
        jPanel5 = new JPanel();
        jPanel6 = new JPanel();
        txtFiltrar = new JTextFieldHint(new JTextField(), "buscar", "Ingrese el Criterio de Búsqueda...");
        jScrollPane1 = new JScrollPane();
        tblGrid = new JTable();
        jToolBar1 = new JToolBar();
        btnNuevo2 = new JButton();
        btnEditar2 = new JButton();
        jButton5 = new JButton();

        setPreferredSize(new java.awt.Dimension(900, 619));

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 32));
        // Axis value 2 is BoxLayout.LINE_AXIS, so the search field row is laid out horizontally.
        jPanel5.setLayout(new BoxLayout(jPanel5,2));

        jPanel6.setPreferredSize(new java.awt.Dimension(400, 20));
        jPanel6.setLayout(new java.awt.BorderLayout());

        txtFiltrar.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                txtFiltrarKeyPressed(evt);
            }
        });
        jPanel6.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        jPanel5.add(jPanel6);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Placeholder model; Cabecera replaces it right after initComponents returns.
        tblGrid.setModel(new DefaultTableModel(new Object [][] {{null, null, null, null},{null, null, null, null},{null, null, null, null},{null, null, null, null}},new String [] {"Title 1","Title 2","Title 3","Title 4"}));
        tblGrid.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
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

        btnNuevo2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_page.png"))); // NOI18N
        btnNuevo2.setText("Nuevo Item");
        btnNuevo2.setFocusable(false);
        btnNuevo2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                btnNuevo2ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo2);

        btnEditar2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/Excel.png"))); // NOI18N
        btnEditar2.setText("Importar Inventario");
        btnEditar2.setFocusable(false);
        btnEditar2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                btnEditar2ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar2);

        jButton5.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton5.setText("Salir->Esc");
        jButton5.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton5.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton5.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton5ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton5);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter or Down arrow moves focus from the search field to the grid and selects cell (0, 0),
     * so keyboard navigation continues in the list.
     */
    private void txtFiltrarKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtFiltrarKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            this.jScrollPane1.requestFocus();
            this.tblGrid.requestFocus();
            this.tblGrid.changeSelection(0, 0, false, false);
        }
    }//GEN-LAST:event_txtFiltrarKeyPressed

    private void tblGridMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tblGridMouseClicked
        if (evt.getClickCount() == 2) {

        }
    }//GEN-LAST:event_tblGridMouseClicked

    /**
     * Needs a selected row. The view row index is passed together with tblICab, which relies on
     * the grid rows matching tblICab rows one to one.
     */
    private void btnNuevo2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnNuevo2ActionPerformed
        if (tblGrid.getSelectedRowCount() > 0) {
            int row = tblGrid.getSelectedRow();
            frmNewIngItemsinventario f = new frmNewIngItemsinventario(null, true, tblICab, row);
            f.pack();
            f.setLocationRelativeTo(this);
            f.show();
        } else {
            JOptionPane.showMessageDialog(rootPane, "Seleccione el inventario programado", "Aviso", JOptionPane.ERROR_MESSAGE);

        }
    }//GEN-LAST:event_btnNuevo2ActionPerformed

    /**
     * Does not check for a selection. getSelectedRow returns -1 when no row is selected, and that
     * value is passed to the dialog unchanged.
     */
    private void btnEditar2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnEditar2ActionPerformed
        DisabledGlassPane glassPane = new DisabledGlassPane();
        int row = tblGrid.getSelectedRow();
        // The glass pane goes on the root pane that holds VentanaPrincipal.pnlRootPane, so it
        // covers the main window rather than only this internal frame.
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando...!!");
        frmNewImportarInv f = new frmNewImportarInv(null, true, tblICab, row);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        // Runs only after setVisible returns, so the overlay stays up for as long as that call
        // blocks.
        glassPane.deactivate();
    }//GEN-LAST:event_btnEditar2ActionPerformed

    /**
     * setClosed(true) can be vetoed by a VetoableChangeListener. The veto is logged and the frame
     * stays open.
     */
    private void jButton5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }

    }//GEN-LAST:event_jButton5ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnEditar2;
    private JButton btnNuevo2;
    private JButton jButton5;
    private JPanel jPanel2;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JToolBar jToolBar1;
    private JTable tblGrid;
    private JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables

}
