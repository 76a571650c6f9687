/*
 * Dialog that loads the detail lines of one consumption voucher for one branch and lets the user
 * pick a line by double-clicking it. The constructor that takes a map builds a 15-column grid
 * model, then starts a SwingWorker that fetches the source rows in the background. Its done() step
 * copies every row except those excluded by id_lista into the grid and records each shown row's
 * source index in filasDetalle. A double-click maps the grid row back through filasDetalle, copies
 * raw source values into the public Data map, sets OK and hides the dialog, so the caller reads OK
 * and Data once the dialog is hidden.
 */
package vista.gui.ventas.listados;

import Components.JTableRender.RenderTelefono;

import TableModel.ListTableModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingWorker;

import sistema.ModelClass;

import sysgrif.ident.ventas.IdValeConsumo;
import sysgrif.logic.ventas.LogValeConsumo;

import util.Gutil;

import vista.gui.ventas.frmIngVales;

public class frmListDetalleValeConsumo extends javax.swing.JDialog {
    private ModelClass ModelCab;
    /**
     * Grid column indexes are chained so they run from 0 (COLUM_SELECT) to 14 (COLUM_OP); their
     * order must match the addColumn calls in cargarCabecera and the value order in each addRow
     * array. They are grid indexes, not source indexes: COLUM_LISTA is 12 in the grid while
     * id_lista is column 10 of tbldetvales.
     */
    private static int COLUM_SELECT = 0;
    private static int COLUM_CODIGO = COLUM_SELECT+1;
    private static int COLUM_PRODUCTO = COLUM_CODIGO+1;
    private static int COLUM_DESCUNIDAD = COLUM_PRODUCTO +1;
    private static int COLUM_CANTIDAD = COLUM_DESCUNIDAD+1;
    private static int COLUM_SALDO = COLUM_CANTIDAD+1;
    private static int COLUM_LP = COLUM_SALDO+1;
    private static int COLUM_PRECIO= COLUM_LP+1;
    private static int COLUM_DSCTO= COLUM_PRECIO+1;
    private static int COLUM_TOTAL= COLUM_DSCTO+1;
    private static int COLUM_AGREGA= COLUM_TOTAL+1;
    private static int COLUM_IDUNIDAD= COLUM_AGREGA+1;
    private static int COLUM_LISTA= COLUM_IDUNIDAD +1;
    private static int COLUM_ESTADO= COLUM_LISTA +1;
    private static int COLUM_OP= COLUM_ESTADO +1;
    /**
     * Shared helper instance used for table styling, database parameters and money formatting.
     */
    Gutil format = new Gutil();
    /**
     * Result flag read by the caller; only Seleccionar sets it to true, so closing with SALIR or
     * the window button leaves it false.
     */
    public boolean OK = false;
    /**
     * Result map filled by Seleccionar with unformatted source values; it stays empty until a row
     * is picked.
     */
    public Map<String, Object> Data = new HashMap<>();
    /**
     * Source rows returned by the logic layer; written by the worker's background step and then
     * read in done() and by Seleccionar, which index it with source column numbers.
     */
    private ListTableModel tbldetvales;
    // source row in tbldetvales for each row shown in the grid
    private List<Integer> filasDetalle = new ArrayList<>();
    /**
     * Creates new form frmListDetalleValeConsumo
     */
    public frmListDetalleValeConsumo(java.awt.Frame parent, boolean modal) {
        // Header-only constructor: no border, no table styling and no data load, so the grid stays
        // empty; main uses it.
        super(parent, modal);
        initComponents();  
        cargarCabecera();
    }
    
    /**
     * The map parameter shadows the public Data field and is only read for the two keys below; the
     * field is not touched here.
     */
    public frmListDetalleValeConsumo(java.awt.Frame parent, boolean modal, Map<String, String> Data) {
        super(parent, modal);
        initComponents();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));
        cargarCabecera();
        format.MetroTableUI(tblGridDetalle, jScrollPane1);
        // Both keys must hold numeric strings, because Integer.valueOf throws
        // NumberFormatException on a missing or non-numeric value before any load starts.
        LlenarDetalleVales(Integer.valueOf(Data.get("IdVale")), Integer.valueOf(Data.get("IdSucursal")));
    }
    
    /**
     * Replaces the placeholder model from initComponents with the 15-column model and sets
     * preferred widths for the visible columns.
     */
    private void cargarCabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("");
        ModelCab.addColumn("Codigo");
        ModelCab.addColumn("Producto");
        ModelCab.addColumn("Unidad");
        ModelCab.addColumn("Cantidad");
        ModelCab.addColumn("Saldo");
        ModelCab.addColumn("LP");
        ModelCab.addColumn("P. Unit");
        ModelCab.addColumn("Imp.Dscto");
        ModelCab.addColumn("Total");
        ModelCab.addColumn("");
        ModelCab.addColumn("id_unidad");
        ModelCab.addColumn("id_lista");
        ModelCab.addColumn("Id_estado");
        ModelCab.addColumn("Op");
        tblGridDetalle.setModel(ModelCab);     
        tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGridDetalle.getColumnModel().getColumn(COLUM_SELECT).setPreferredWidth(35);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CODIGO).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRODUCTO).setPreferredWidth(300);
        tblGridDetalle.getColumnModel().getColumn(COLUM_DESCUNIDAD).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CANTIDAD).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(COLUM_SALDO).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRECIO).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(COLUM_TOTAL).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(COLUM_AGREGA).setPreferredWidth(10);
        // The id_lista, id_unidad, id_estado and Op columns keep their values in the model but are
        // hidden from view.
        int[] ocultas = {COLUM_LISTA,COLUM_IDUNIDAD,COLUM_ESTADO,COLUM_OP};
        Gutil.setOcultarColumnasJTable(tblGridDetalle, ocultas);                
        // The renderer is given grid column 13 (COLUM_ESTADO), the grid's copy of source column
        // 11.
        tblGridDetalle.setDefaultRenderer(Object.class, new RenderTelefono(COLUM_ESTADO));
    }
    
    private void LlenarDetalleVales(int IdVale, int IdSucursal) {
        // The query runs in doInBackground off the event thread, and the grid is filled only in
        // done(), which Swing runs on the event thread.
        SwingWorker wokr = new SwingWorker() {
            private IdValeConsumo IdV;
            private LogValeConsumo LogV;
            @Override
            protected Object doInBackground() throws Exception {
                IdV = new IdValeConsumo();
                LogV = new LogValeConsumo(format.paramsDatabase());
                // Both values are ints, so the where clause built here holds only numbers; it is
                // handed to the logic layer through IdV.
                IdV.setCondicion(" where id_vale = " + IdVale + " and id_sucrusal_vale = " + IdSucursal);
                tbldetvales = LogV.v_detvalesconsumo_saldos(IdV);
                return tbldetvales;
            }

            @Override
            protected void done() {
                // Called before rebuilding, together with clearing filasDetalle, so that a reload
                // keeps the grid rows and the index list the same length.
                Gutil.limpiarDatos(tblGridDetalle, ModelCab);
                filasDetalle.clear();
                if (tbldetvales.getRowCount() >= 0) {                    
                    for(int i = 0; i < tbldetvales.getRowCount(); i++) {
                        // rows whose id_lista is 3 are not listed
                        if (Integer.parseInt(tbldetvales.getValueAt(i, 10).toString()) != 3){
                            // Source to grid mapping: 0 to 3 as text, 4 to Cantidad, 15 to Saldo,
                            // 5 to LP, 6 to P. Unit, 7 to Imp.Dscto and 8 to Total, then the
                            // literal "+", then 9, 10 and 11 to the hidden id columns, and the
                            // constant 2 to Op.
                            ModelCab.addRow(new Object[] {
                            tbldetvales.getValueAt(i,0).toString(),
                            tbldetvales.getValueAt(i,1).toString(),
                            tbldetvales.getValueAt(i,2).toString(),
                            tbldetvales.getValueAt(i,3).toString(),
                            format.FormatMoney(tbldetvales.getValueAt(i,4).toString()),
                            format.FormatMoney(tbldetvales.getValueAt(i,15).toString()),
                            Integer.parseInt(tbldetvales.getValueAt(i,5).toString()),
                            format.FormatMoney(tbldetvales.getValueAt(i,6).toString()),
                            format.FormatMoney(tbldetvales.getValueAt(i,7).toString()),
                            format.FormatMoney(tbldetvales.getValueAt(i,8).toString()),
                            "+",
                            Integer.parseInt(tbldetvales.getValueAt(i,9).toString()),
                            Integer.parseInt(tbldetvales.getValueAt(i,10).toString()),
                            Integer.parseInt(tbldetvales.getValueAt(i,11).toString()),
                            2
                        });
                            // Stores the source index for the row just added. For example, if
                            // source row 1 has id_lista 3, the list becomes [0, 2, ...], and grid
                            // row 1 then points to source row 2.
                            filasDetalle.add(i);
                        }                        
                    }                    
                }                                                
                try {
                    this.finalize();
                } catch (Throwable ex) {
                    Logger.getLogger(frmIngVales.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        wokr.execute();
    }
    
    /**
     * Row is a source index into tbldetvales, not a grid index. The values are the raw cell
     * objects, without the money formatting used in the grid.
     */
    private void Seleccionar(int Row) {
        Data.put("IdProducto", tbldetvales.getValueAt(Row,1));
        Data.put("IdUnidad", tbldetvales.getValueAt(Row,9));
        Data.put("IdLista",tbldetvales.getValueAt(Row,10));
        Data.put("Producto", tbldetvales.getValueAt(Row,2));
        Data.put("Precio", tbldetvales.getValueAt(Row,6));
        // Cantidad is taken from source column 15, which the grid shows under Saldo, not from
        // column 4, which it shows under Cantidad.
        Data.put("Cantidad", tbldetvales.getValueAt(Row,15));
        Data.put("Total", tbldetvales.getValueAt(Row,8));
        OK = true;
        // Hides the dialog rather than disposing it, so a modal caller regains control and can
        // still read OK and Data.
        setVisible(false);
    }
    

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jButton9 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGridDetalle = new javax.swing.JTable();

        // Closing from the title bar disposes the dialog without going through Seleccionar, so OK
        // stays false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(881, 300));

        jPanel1.setPreferredSize(new java.awt.Dimension(100, 30));
        jPanel1.setLayout(null);

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/delete.png"))); // NOI18N
        jButton9.setText("SALIR");
        jButton9.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton9.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton9);
        jButton9.setBounds(10, 0, 100, 30);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);

        jPanel2.setLayout(new java.awt.BorderLayout());

        // Placeholder model that cargarCabecera replaces with ModelCab.
        tblGridDetalle.setModel(new javax.swing.table.DefaultTableModel(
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
        tblGridDetalle.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblGridDetalleMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblGridDetalle);

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
        // Hides without setting OK, which tells the caller that nothing was picked.
        setVisible(false);
    }//GEN-LAST:event_jButton9ActionPerformed

    private void tblGridDetalleMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridDetalleMouseClicked
        // Only double-clicks select; a single click just moves the selection.
        if(evt.getClickCount() == 2) {
            int fila = tblGridDetalle.getSelectedRow();
            // getSelectedRow returns -1 when no row is selected, so this check prevents
            // filasDetalle.get from throwing.
            if (fila >= 0) {
                // Translates the grid row to its source row, because rows skipped in done() shift
                // the grid indexes relative to tbldetvales.
                Seleccionar(filasDetalle.get(fila));
            }
        }
    }//GEN-LAST:event_tblGridDetalleMouseClicked

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmListDetalleValeConsumo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmListDetalleValeConsumo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmListDetalleValeConsumo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmListDetalleValeConsumo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Uses the header-only constructor, so the dialog opens with an empty grid;
                // closing it ends the process.
                frmListDetalleValeConsumo dialog = new frmListDetalleValeConsumo(new javax.swing.JFrame(), true);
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

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tblGridDetalle;
    // End of variables declaration//GEN-END:variables
}
