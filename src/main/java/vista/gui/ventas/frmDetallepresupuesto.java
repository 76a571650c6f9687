/*
 * Shows, in a modal dialog, the line items of one quotation row that the caller picks from its own
 * table. The constructor builds a 26-column model, and a SwingWorker queries the detail rows in
 * the background using two key values from the caller's row. It then fills that model on the event
 * dispatch thread, formatting the money columns. Most technical columns are hidden, and the
 * MetroTableUI step restyles the grid and its header once the data load has been started.
 */
package vista.gui.ventas;

import Components.JMetroTable.HeaderCellRenderer;
import Components.JTableRender.RenderTelefono;

import TableModel.ListTableModel;

import javax.swing.BorderFactory;
import javax.swing.SwingWorker;
import javax.swing.table.JTableHeader;

import sistema.ModelClass;

import sysgrif.ident.ventas.IdCotizacion;
import sysgrif.logic.ventas.LogCotizacion;

import util.Gutil;

public class frmDetallepresupuesto extends javax.swing.JDialog {
    
    /**
     * Holds the grid's model; Cabacera creates it and the worker's done method appends rows to it,
     * so Cabacera must run before the worker finishes.
     */
    private ModelClass ModelCab;
    Gutil format = new Gutil();
    
    /**
     * Each index is the previous one plus one, so the order must match the addColumn calls in
     * Cabacera and the value order in done; inserting a constant shifts every later index, for
     * example COLUM_TOTAL is 9 and COLUM_IDOLD is 25.
     */
    private static int COLUM_SELECT=0;
    private static int COLUM_TIPO=COLUM_SELECT+1;    
    private static int COLUM_CODIGO=COLUM_TIPO+1;
    private static int COLUM_PRODUCTO=COLUM_CODIGO+1;
    private static int COLUM_UND=COLUM_PRODUCTO+1;
    private static int COLUM_CANTIDAD=COLUM_UND+1;
    private static int COLUM_LP=COLUM_CANTIDAD+1;
    private static int COLUM_PRECIO=COLUM_LP+1;
    private static int COLUM_DSCTO=COLUM_PRECIO+1;
    private static int COLUM_TOTAL=COLUM_DSCTO+1;
    private static int COLUM_AGREGA=COLUM_TOTAL+1;
      
    /**
     * Indices 11 to 25 hold values that come from the query but are hidden in Cabacera, except
     * imp.dscto at 23, which is not in the hidden list.
     */
    private static int COLUM_UNIDAD=COLUM_AGREGA+1;
    private static int COLUM_LISTA=COLUM_UNIDAD+1;
    private static int COLUM_SUBTOTAL=COLUM_LISTA+1;
    private static int COLUM_PORCENTIGV=COLUM_SUBTOTAL+1;
    private static int COLUM_IMPBRUTO=COLUM_PORCENTIGV+1;
    private static int COLUM_CANTIDAD_EDITA=COLUM_IMPBRUTO+1;
    private static int COLUM_CONTROLA_STOCK=COLUM_CANTIDAD_EDITA+1;
    private static int COLUM_COSTOALMACEN=COLUM_CONTROLA_STOCK+1; 
    private static int COLUM_ESTADO=COLUM_COSTOALMACEN+1;
    private static int COLUM_VALUNIDAD=COLUM_ESTADO+1;
    private static int COLUM_VALMIN=COLUM_VALUNIDAD+1;
    private static int COLUM_IMPIGV=COLUM_VALMIN+1;
    private static int COLUM_IMPDSCTO=COLUM_IMPIGV+1;
    private static int COLUM_OP=COLUM_IMPDSCTO+1;
    private static int COLUM_IDOLD=COLUM_OP+1;
    
    
    /**
     * Row index and model from the caller, read by the background query to pick the quotation.
     */
    int index_;
    ListTableModel data_;
    
    /**
     * Builds only the designer layout, leaving the placeholder model in place with no header setup
     * or data load; main uses this form.
     */
    public frmDetallepresupuesto(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }
    
    /**
     * Order matters: Cabacera installs ModelCab before the worker can append to it, and data_ and
     * index_ are assigned before EditarDetalle, whose background thread reads them.
     */
    public frmDetallepresupuesto(java.awt.Frame parent, boolean modal,int row,ListTableModel data) {
        super(parent, modal);
        initComponents();
        Cabacera();     
        data_=data;
        index_=row;
        EditarDetalle();
        btnSalir.setBorderPainted(false);
        btnSalir.setContentAreaFilled(false);
        btnSalir.setOpaque(true);
        MetroTableUI();
    }  
    
    /**
     * Applies white cells, a light-blue selection with black text, light-grey grid lines, a grey
     * scroll-pane border and a custom header renderer.
     */
    void MetroTableUI(){
        tblGridDetalle.setAutoCreateColumnsFromModel(true);
        tblGridDetalle.setAutoscrolls(true);
        tblGridDetalle.setVisible(true);
        JTableHeader jtableHeader = tblGridDetalle.getTableHeader();
        jtableHeader.setDefaultRenderer(new HeaderCellRenderer());
        tblGridDetalle.setTableHeader(jtableHeader);
        tblGridDetalle.setBackground(new java.awt.Color(255,255,255));
        tblGridDetalle.setSelectionBackground(new java.awt.Color(231,247,252));
        tblGridDetalle.setSelectionForeground(new java.awt.Color(0,0,0));
        tblGridDetalle.setGridColor(new java.awt.Color(221,221,221));
        jScrollPaneDet.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));       
    }
    
    /**
     * Adds 26 header names in the same order as the COLUM_ constants, sets preferred widths for
     * the 11 leading columns, installs one renderer for all Object cells and hides 17 columns.
     */
    private void Cabacera(){
    
            ModelCab=new ModelClass();
            
            ModelCab.addColumn("#");
            ModelCab.addColumn("Tipo");
            ModelCab.addColumn("Número de artículo");
            ModelCab.addColumn("Descripción del artículo");
            ModelCab.addColumn("U.Media");
            ModelCab.addColumn("Cantidad");
            ModelCab.addColumn("L.P");
            ModelCab.addColumn("Precio unitario");
            ModelCab.addColumn("%de descuento");
            ModelCab.addColumn("Total");
            ModelCab.addColumn("+");
            
            ModelCab.addColumn("id_unidad");
            ModelCab.addColumn("id_lista");
            ModelCab.addColumn("Subtotal");
            ModelCab.addColumn("porcentigv");
            ModelCab.addColumn("impbruto");
            ModelCab.addColumn("cantidad_edita");
            ModelCab.addColumn("ctral_stock"); 
            ModelCab.addColumn("costo_alm"); 
            ModelCab.addColumn("estado"); 
            ModelCab.addColumn("valunidad"); 
            ModelCab.addColumn("valmin"); 
            ModelCab.addColumn("imp.igv");  
            ModelCab.addColumn("imp.dscto");
            ModelCab.addColumn("Op");
            ModelCab.addColumn("id_old");
            
            // The model must be installed before the column model is read below, because its
            // columns are created from the model.
            ModelCab.setEditable(1);
            tblGridDetalle.setModel(ModelCab);
                                  
            tblGridDetalle.getColumnModel().getColumn(COLUM_SELECT).setPreferredWidth(25);//#
            tblGridDetalle.getColumnModel().getColumn(COLUM_TIPO).setPreferredWidth(60);
            tblGridDetalle.getColumnModel().getColumn(COLUM_CODIGO).setPreferredWidth(120);
            tblGridDetalle.getColumnModel().getColumn(COLUM_PRODUCTO).setPreferredWidth(260);
            tblGridDetalle.getColumnModel().getColumn(COLUM_DSCTO).setPreferredWidth(120);
            tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setPreferredWidth(50);
            tblGridDetalle.getColumnModel().getColumn(COLUM_UND).setPreferredWidth(60);
            tblGridDetalle.getColumnModel().getColumn(COLUM_CANTIDAD).setPreferredWidth(90);
            tblGridDetalle.getColumnModel().getColumn(COLUM_PRECIO).setPreferredWidth(100);
            tblGridDetalle.getColumnModel().getColumn(COLUM_TOTAL).setPreferredWidth(100);
            tblGridDetalle.getColumnModel().getColumn(COLUM_AGREGA).setPreferredWidth(30);
                                 
            tblGridDetalle.setDefaultRenderer(Object.class,new RenderTelefono(COLUM_OP)); 
            
            // Only code, description, unit, quantity, list price, unit price, discount, total and
            // imp.dscto stay visible after this call.
            Gutil.setOcultarColumnasJTable(tblGridDetalle,new int[]{COLUM_LISTA,COLUM_UNIDAD,COLUM_CONTROLA_STOCK,COLUM_VALUNIDAD,COLUM_VALMIN,
                                                                    COLUM_ESTADO,COLUM_COSTOALMACEN,COLUM_IMPBRUTO,COLUM_SUBTOTAL,COLUM_CANTIDAD_EDITA,
                                                                    COLUM_IMPIGV,COLUM_OP,COLUM_IDOLD,COLUM_PORCENTIGV,COLUM_AGREGA,COLUM_SELECT,COLUM_TIPO});
    
    }
        
    /**
     * Starts the load without blocking the caller; the query runs off the event thread, and rows
     * reach the table only in done.
     */
    private void EditarDetalle(){
        SwingWorker work = new SwingWorker(){

        private ListTableModel tblDetalle;
        private IdCotizacion IdC;
        private LogCotizacion LogCta;
        
        @Override
        protected Object doInBackground() {
            IdC=new IdCotizacion();
            LogCta=new LogCotizacion(format.paramsDatabase());
            // Columns 29 and 30 of the caller's row hold the id_cotizapreventa and id_sucursal
            // values that are placed into the filter text, so the caller's model must have at
            // least 31 columns.
            IdC.setCondicion(" where id_cotizapreventa="+data_.getValueAt(index_, 29)+" and  id_sucursal="+data_.getValueAt(index_, 30)+"");
            tblDetalle = LogCta.v_detcotizaprevente(IdC);
            return tblDetalle;
        }

        @Override
        protected void done() 
        {    
                 // done runs on the event dispatch thread, so it is the place where Swing models
                 // may be changed.
                 super.done(); 
                // Gutil.limpiarDatos is given the grid and ModelCab before any rows are appended.
                Gutil.limpiarDatos(tblGridDetalle,ModelCab);
                    // Each result row becomes one grid row, copying source columns 0 to 25 in
                    // order; only 5, 7, 8 and 9 (quantity, unit price, discount and total) go
                    // through FormatMoney, via toString, so those cells must not be null.
                    for(int i=0;i<tblDetalle.getRowCount();i++){

                     ModelCab.addRow(new Object[]{
                        tblDetalle.getValueAt(i, 0),
                        tblDetalle.getValueAt(i, 1),
                        tblDetalle.getValueAt(i, 2),
                        tblDetalle.getValueAt(i, 3),                                                                        
                        tblDetalle.getValueAt(i, 4),
                        format.FormatMoney(tblDetalle.getValueAt(i, 5).toString()),
                        tblDetalle.getValueAt(i, 6),
                        format.FormatMoney(tblDetalle.getValueAt(i, 7).toString()),
                        format.FormatMoney(tblDetalle.getValueAt(i, 8).toString()),
                        format.FormatMoney(tblDetalle.getValueAt(i, 9).toString()),
                        tblDetalle.getValueAt(i, 10),
                        tblDetalle.getValueAt(i, 11),
                        tblDetalle.getValueAt(i, 12),                        
                        tblDetalle.getValueAt(i, 13),                        
                        tblDetalle.getValueAt(i, 14),       
                        tblDetalle.getValueAt(i, 15),
                        tblDetalle.getValueAt(i, 16),
                        tblDetalle.getValueAt(i, 17),
                        tblDetalle.getValueAt(i, 18),
                        tblDetalle.getValueAt(i, 19),
                        tblDetalle.getValueAt(i, 20),
                        tblDetalle.getValueAt(i, 21),
                        tblDetalle.getValueAt(i, 22),
                        tblDetalle.getValueAt(i, 23),
                        tblDetalle.getValueAt(i, 24),
                        tblDetalle.getValueAt(i, 25)
                        ,});
                    }
                }
            };work.execute(); 
        }  
     
 
    /**
     * Builds a BorderLayout dialog with the grid in the center and a button bar at the bottom. The
     * 4x4 placeholder model shown here is replaced when Cabacera runs.
     */
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jScrollPaneDet = new javax.swing.JScrollPane();
        tblGridDetalle = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();

        // This disposes the dialog when the window is closed, while the Salir button only hides
        // it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(1000, 350));

        jPanel1.setLayout(new java.awt.BorderLayout());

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
        jScrollPaneDet.setViewportView(tblGridDetalle);

        jPanel1.add(jScrollPaneDet, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setPreferredSize(new java.awt.Dimension(315, 40));
        // The bar uses absolute positioning, so the 100x40 button sits at the left edge and fills
        // the bar's 40-pixel height.
        jPanel2.setLayout(null);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel2.add(btnSalir);
        btnSalir.setBounds(0, 0, 100, 40);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_END);

        pack();
    }

    /**
     * This hides the dialog without disposing it, so the caller can still reach it after it
     * returns from a modal show.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);  
    }

    /**
     * Standalone launcher: it tries the Nimbus look and feel, logs any failure and keeps the
     * default look. It then opens the dialog with the two-argument constructor, so no detail rows
     * are loaded.
     */
    public static void main(String args[]) {
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                // The loop stops at the first installed look and feel named Nimbus; if there is
                // none, the default look is kept.
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmDetallepresupuesto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmDetallepresupuesto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmDetallepresupuesto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmDetallepresupuesto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                frmDetallepresupuesto dialog = new frmDetallepresupuesto(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    // Closing the window ends the whole JVM, because this launcher has no other
                    // frame to return to.
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    private javax.swing.JButton btnSalir;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPaneDet;
    private javax.swing.JTable tblGridDetalle;

}
