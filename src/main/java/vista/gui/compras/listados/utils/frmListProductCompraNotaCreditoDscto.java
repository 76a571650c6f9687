/*
 * Loads and shows, in a dialog, the detail rows of one purchase at one branch. The params
 * constructor first builds the empty nine-column grid and styles it. It then starts a SwingWorker
 * that queries the rows by purchase and branch id off the event thread. In done(), the worker
 * copies chosen columns of the result into ModelDetalle as strings. ModelDetalle is the shared
 * state: cargarCabecera creates it and binds it to the table, and the worker clears and refills
 * it, so cargarCabecera must run before any loading starts. The no-argument constructor and main
 * show only the empty grid.
 */
package vista.gui.compras.listados.utils;

import TableModel.ListTableModel;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.SwingWorker;

import sistema.ModelClass;

import sysgrif.ident.compras.IdCompra;
import sysgrif.logic.compras.LogCompra;

import util.Gutil;

import vista.gui.compras.frmCompras;

public class frmListProductCompraNotaCreditoDscto extends javax.swing.JDialog { 

    /**
     * Nine-column grid model, created in cargarCabecera and cleared and refilled by the loading
     * worker's done(), which runs on the event thread.
     */
    private ModelClass ModelDetalle; 
    /**
     * Shared helper used here both to style the table and to supply the database parameters for
     * the logic object.
     */
    Gutil format = new Gutil();
    
     /**
      * Builds the dialog with only the empty, styled grid and loads no rows; main uses this form.
      */
     public frmListProductCompraNotaCreditoDscto(java.awt.Frame parent, boolean modal) { 
         super(parent, modal); 
         initComponents();
         cargarCabecera();
         format.MetroTableUI(tblGridDetalle, jScrollPane1);
     }
    
    
    /**
     * params must hold the keys "IdCompra" and "IdSucursal". Their values are turned into text
     * with toString, so a missing key throws a NullPointerException before the dialog is shown.
     * Loading continues in the background after the constructor returns.
     */
    public frmListProductCompraNotaCreditoDscto(java.awt.Frame parent, boolean modal,Map<String, Object> params) {
         super(parent, modal); 
         initComponents();
         cargarCabecera();  
         // With auto-resize off, the preferred widths set in cargarCabecera become the real widths
         // (900 pixels in total), and the scroll pane scrolls sideways instead of squeezing the
         // columns.
         tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_OFF );
         format.MetroTableUI(tblGridDetalle,jScrollPane1); 
         LlenarDetalleCompra(params.get("IdCompra").toString(),params.get("IdSucursal").toString());
    }

    /**
     * Replaces the placeholder model from initComponents, so tblGridDetalle must already exist.
     * The nine columns added here must match the order of the values added in LlenarDetalleCompra.
     */
    private void cargarCabecera() {
       
        ModelDetalle = new ModelClass();
        ModelDetalle.addColumn("Código");
        ModelDetalle.addColumn("Descripción");
        ModelDetalle.addColumn("Val. Unidad");
        ModelDetalle.addColumn("Unidad");
        ModelDetalle.addColumn("Cantidad");
        ModelDetalle.addColumn("Pre.Unitario");
        ModelDetalle.addColumn("Imp.Dscto");
        ModelDetalle.addColumn("Costo.Unitario");
        ModelDetalle.addColumn("Total");
        tblGridDetalle.setModel(ModelDetalle);
        
        tblGridDetalle.getColumnModel().getColumn(0).setPreferredWidth(100);
        tblGridDetalle.getColumnModel().getColumn(1).setPreferredWidth(250); 
        tblGridDetalle.getColumnModel().getColumn(2).setPreferredWidth(50);
        tblGridDetalle.getColumnModel().getColumn(3).setPreferredWidth(100);
        tblGridDetalle.getColumnModel().getColumn(4).setPreferredWidth(100);
        tblGridDetalle.getColumnModel().getColumn(5).setPreferredWidth(100);
        tblGridDetalle.getColumnModel().getColumn(6).setPreferredWidth(100);
        tblGridDetalle.getColumnModel().getColumn(7).setPreferredWidth(100);
        tblGridDetalle.getColumnModel().getColumn(8).setPreferredWidth(100); 
             
    }
    
     /**
      * The query runs in doInBackground off the event thread, and the Swing model is touched only
      * in done(), which runs on the event thread. Both ids reach the SQL condition only through
      * literalSql.
      */
     private void LlenarDetalleCompra(String ID__COMPRA, final String id_sucursal) {
        SwingWorker wokr = new SwingWorker() {
            private ListTableModel tbldetCompra;
            IdCompra IdC; 
            LogCompra LogC;
            @Override
            protected Object doInBackground() throws Exception {
                IdC = new IdCompra();                        
                LogC = new LogCompra(format.paramsDatabase());
                // Example: ids 15 and 2 give " where ID__COMPRA = '15' and id_sucursalcompra = '2'
                // ".
                IdC.setCondicion(" where ID__COMPRA = " + literalSql(ID__COMPRA)+" and id_sucursalcompra = "+literalSql(id_sucursal)+" ");            
                tbldetCompra = LogC.v_detalle_compra_apllica_nota_Credito(IdC);
                
                return tbldetCompra;
            } 
            
            @Override
            protected void done() {
                // Clears earlier rows so a reload does not append to them.
                ModelDetalle.removeAllRows();            
                if (tbldetCompra.getRowCount()>=0) {
                    for(int i = 0; i<tbldetCompra.getRowCount(); i++){ 
                        // Result columns 0, 1, 2, 5, 7, 8, 9, 10 and 11 fill the nine grid columns
                        // in that order, and columns 3, 4 and 6 are not shown. Each value goes
                        // through toString, so a null cell throws here.
                        ModelDetalle.addRow(new Object[]{tbldetCompra.getValueAt(i, 0).toString(),tbldetCompra.getValueAt(i, 1).toString(),tbldetCompra.getValueAt(i, 2).toString(),tbldetCompra.getValueAt(i, 5).toString(),tbldetCompra.getValueAt(i, 7).toString(),tbldetCompra.getValueAt(i, 8).toString(),tbldetCompra.getValueAt(i, 9).toString(),tbldetCompra.getValueAt(i, 10).toString(),tbldetCompra.getValueAt(i, 11).toString()});
                    }
                }
                try {
                   finalize();   
                } catch (Throwable ex) {
                   Logger.getLogger(frmCompras.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        wokr.execute();   
    }

    /**
     * Wraps a value as a SQL string literal and doubles each single quote, so O'Brien becomes
     * 'O''Brien'. A null value throws a NullPointerException.
     */
    private static String literalSql(String valor) {
        return "'" + valor.replace("'", "''") + "'";
    }

    
             
    /**
     * Places the scroll pane with the table in the centre and an empty 50-pixel-tall panel with no
     * layout manager at the bottom. The four-column model set here is a placeholder that
     * cargarCabecera replaces.
     */
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        tblGridDetalle = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(1024, 300));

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
        jScrollPane1.setViewportView(tblGridDetalle);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel1.setPreferredSize(new java.awt.Dimension(100, 50));
        jPanel1.setLayout(null);
        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);

        pack();
    }

    /**
     * Runs the dialog on its own. It uses the Nimbus look and feel when that is installed, keeps
     * the default otherwise, and logs any failure while setting it. Closing the window ends the
     * JVM.
     */
    public static void main(String args[]) { 
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmListProductCompraNotaCreditoDscto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmListProductCompraNotaCreditoDscto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmListProductCompraNotaCreditoDscto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmListProductCompraNotaCreditoDscto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } 
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The no-argument constructor is used, so the grid shows no rows because no
                // purchase ids are given.
                frmListProductCompraNotaCreditoDscto dialog = new frmListProductCompraNotaCreditoDscto(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
 
    // Variables declaration - do not modify                     
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tblGridDetalle;
    // End of variables declaration      
     
   public static final int
              COLUMNA_CODIGO = 0,
              COLUMNA_ALM  =1,
              COLUMNA_LOTE = 2,
              COLUMNA_DESC = 3, 
              COLUM_UND = 4,   
              COLUMNA_KILOS = 5,
              COLUMNA_CANTIDAD = 6, 
              COLUM_PORCENT_IGV = 7,
              COLUMNA_COSTOANTERIOR  =8,
              COLUMNA_INCLUIDO = 9,
              COLUMNA_VAL_VENTA  =10,
              COLUMNA_DSCTO  =11,
              COLUM_TOTAL = 12,
              COLUM_STD = 13, 
              COLUM_VAL_IGV = 14,
              COLUM_PRECIO = 15,
              COLUM_FLETE =16,
              COLUM_COSTO_FINAL=17,
              COLUM_PORCENT_DSCTO=18,
              COLUM_IDALMACEN=19, 
              COLUM_IDUNIMED=20,
              COLUM_IDLISTAPRECIOS=21,
              COLUMNA_ITEM = 22,
              COLUMNA_OTROS_COSTOS = 23,
              COLUMNA_CANTIDAD_EDITADA = 24,
              COLUMNA_CONTROLA_STOCK=25,
              COLUMNA_ESTADO=26,
              COLUMNA_OPERACION = 27, 
              COLUM_IDOLD=28,
              COLUM_IDINVENTAR=29,
              COLUMNA_FECHA_VENCE=30,
              COLUMNA_OBSERVACION=31,
              COLUMNA_ESTADO_LOTE=32,
              COLUMNA_CANTIDAD_OLD = 33, 
              COLUMNA_ID_DETCOMPRA = 34,
              COLUMNA_GESTIONA_LOTES = 35,
              COLUMNA_GESTIONA_SERIES = 36;
}
