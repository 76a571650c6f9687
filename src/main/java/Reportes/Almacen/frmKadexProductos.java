/*
 * Builds a product kardex report for a chosen date range. The constructor starts a background load
 * of products into TblProd. Pressing Imprimir picks one of three almost identical procesar methods
 * by the selected radio button. Each one queries LogAlmacen once per product row and appends every
 * returned row into the shared modelKardex. getDataKardex then sends that whole model to
 * USP_ACTUALIZAR_SALDOS_ALMACEN, fills a compiled Jasper report from it and shows the result in a
 * JasperViewer. The product load must finish before the button is used, because the procesar
 * methods read TblProd directly.
 */
package Reportes.Almacen;

import Components.RTable;

import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.almacen.IdAlmacen;
import sysgrif.logic.almacen.LogAlmacen;
import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;

/**
 * Internal frame that holds modelKardex, a 24-column table rebuilt on every print, along with the
 * IdAlmacen/LogAlmacen pair that the procesar methods and getDataKardex replace on each use.
 */
public class frmKadexProductos extends javax.swing.JInternalFrame
{
    /**Pequenas Personalizaciones*/
    private DefaultTableModel         modelKardex;
    /**
     * Set to an empty string before each product query and printed to standard error after
     * procesarKardex finishes.
     */
    private String codigos;

    /**
     * Replaced with a fresh instance for every product query and again before the saldo update, so
     * no parameters carry over from one call to the next.
     */
    private IdAlmacen         IdAlm;
    private LogAlmacen        LogAlm;
    private ModelClass        Model;
    /**
     * Holds the last report filled by a successful print.
     */
    private JasperPrint       jasperPrint;
    private IdSistema         IdS;
    private LogProducto       LoProd;
    /**
     * Product rows set by the background worker in ListarProductos. The procesar methods read
     * column 0 of each row as the product id, and the field stays null until that worker finishes.
     */
    private ListTableModel TblProd;
    /**
     * Configured in the constructor; cabceraGrid and cabecera each install their own model and
     * column widths on it.
     */
    private final RTable tblGrid;

  
    /**
     * Supplies the database parameters passed to every LogProducto and LogAlmacen created in this
     * class.
     */
    Gutil format = new Gutil();
       
    /** Creates new form frmKadexProductos. */
    public frmKadexProductos() {
        // Must run first, because it creates the date choosers and radio buttons that the other
        // methods read.
        initComponents();
        this.setBorder(BorderFactory.createMatteBorder(1, 1, 2, 2,  new Color(153, 153, 153)));
        // The empty braces create an anonymous subclass of RTable with no overrides.
        tblGrid = new RTable() {};
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGrid.setSelectAllForEdit(true);
        tblGrid.setSelectAllForKeyEvent(true);
        
        // Prepares modelKardex, then starts the asynchronous product load; the constructor returns
        // before that load completes.
        cabceraKardex();
        ListarProductos("");
              
    }
   
      
    /**
     * Recreates modelKardex empty with 24 columns, and each procesar method calls it first so rows
     * from an earlier print are dropped. JRTableModelDataSource matches report fields to these
     * column names, so renaming one here needs the same rename in the report. The order must also
     * match the 24 result columns copied from the kardex query.
     */
    private void cabceraKardex() {
        modelKardex = new DefaultTableModel();
        modelKardex.addColumn("codarti");      
        modelKardex.addColumn("descrip");
        modelKardex.addColumn("grupo");
        modelKardex.addColumn("linea");
        modelKardex.addColumn("unidmed");
        modelKardex.addColumn("contenido");
        modelKardex.addColumn("fecha");
        modelKardex.addColumn("tipodoc");
        modelKardex.addColumn("documento");
        modelKardex.addColumn("cliprov");
        modelKardex.addColumn("ruc");
        modelKardex.addColumn("cant1");
        modelKardex.addColumn("c_unid1");
        modelKardex.addColumn("total1");
        modelKardex.addColumn("cant2");
        modelKardex.addColumn("c_unid2");
        modelKardex.addColumn("total2");
        modelKardex.addColumn("cant3");
        modelKardex.addColumn("c_unid3");
        modelKardex.addColumn("total3");
        modelKardex.addColumn("movi");
        modelKardex.addColumn("fila");
        modelKardex.addColumn("idunimed");
        modelKardex.addColumn("idalmacen");
        
              
    }
    
    /**
     * Sets a 13-column model: fecha, ruc, cliprov and documento, followed by three Cant, C.Unit,
     * Importe groups. Widths are applied by index after setModel because the table rebuilds its
     * column model when the model changes.
     */
    private void cabceraGrid() {
        Model = new ModelClass();
        Model.addColumn("fecha");
        Model.addColumn("ruc");
        Model.addColumn("cliprov");
        Model.addColumn("documento");
        Model.addColumn("Cant");
        Model.addColumn("C.Unit");
        Model.addColumn("Importe");
        Model.addColumn("Cant");
        Model.addColumn("C.Unit");
        Model.addColumn("Importe");
        Model.addColumn("Cant");
        Model.addColumn("C.Unit");
        Model.addColumn("Importe");
        tblGrid.setModel(Model);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(90);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(115);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(10).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(11).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(12).setPreferredWidth(70);        
        // Cells in this grid are painted by CustomRenderer, which shows dates as
        // day/month/two-digit year.
        tblGrid.setDefaultRenderer(Object.class, new CustomRenderer());

    }
    
    /**
     * Alternative three-column model with a selection column followed by code and product name;
     * ModelClass.setEditable(0) is applied to the selection column.
     */
    private void cabecera() {
        Model = new ModelClass();
        Model.addColumn("Sel");
        Model.addColumn("Codigo");
        Model.addColumn("Producto");      
        tblGrid.setModel(Model);
        Model.setEditable(0);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(30);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth( 40);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth( 250);
       
        
    }

    /**
     * Loads the product list on a SwingWorker thread so the frame opens without waiting on the
     * database. The result is stored in TblProd rather than delivered through done().
     */
    private void ListarProductos(String Condicion)
    {
        SwingWorker work = new SwingWorker () {
            @Override
            protected Object doInBackground() throws Exception
            {
                IdS = new IdSistema();
                LoProd = new LogProducto(format.paramsDatabase());                
                // The filter is a fixed clause, so TblProd holds only rows whose id_producto is 1,
                // 2 or 3.
                IdS.setCondicion(" WHERE id_producto in ('1','2','3')");
                TblProd = LoProd.v_producto_stock(IdS);
                
                return TblProd;
            }
        };
        // Returns immediately. Exceptions thrown in doInBackground stay inside the worker, because
        // get() is not called on it.
        work.execute();

    }    
    
  
    /**
     * Cell renderer that draws a one-pixel gray left border on every cell and formats Date values
     * with the two-digit-year pattern before display.
     */
    class CustomRenderer extends DefaultTableCellRenderer{ 
    SimpleDateFormat f = new SimpleDateFormat("dd/MM/yy");

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The super call resets text, font and colors for the cell on every call, so the
            // colors set below apply only to this one paint.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            setOpaque(true);   
             setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0,  new Color(153, 153, 153)));            
           // Non-date values keep the text set by the super call; dates are replaced with their
           // formatted string.
           if(value instanceof Date){
              value = f.format(value);
              setValue(value);
            }           
           
            // Focus wins over selection, so a focused cell is painted white with black text even
            // when it is also selected.
            if(hasFocus){
                setBackground (Color.WHITE);
                setForeground(Color.BLACK);
            }else if(isSelected){
                setBackground(table.getSelectionBackground());
            }else{
                setBackground(table.getBackground());
            }
            return this;
        }
    }
    
    /**
     * Uses the base kardex query. For each product row it builds a five-item parameter list in a
     * fixed order: start date, end date, the literals "09" and "1", and a WHERE clause for that
     * single product. It then runs ISP_kardex_valorado_COSTO_PROMEDIO and appends the returned
     * rows. With two products of 3 and 4 movements, modelKardex ends with 7 rows, the first
     * product's rows first.
     */
    private void procesarKardex()
    {
        cabceraKardex();
        for(int i=0;i < TblProd.getRowCount();i++)
        {
            IdAlm      = new IdAlmacen();
            LogAlm = new LogAlmacen (format.paramsDatabase());
            DateTime dtd1 = new DateTime(txtFecha_Desde.getDate());
            DateTime dtd2 = new DateTime(txtFecha_Hasta.getDate());
            
            ArrayList data = new ArrayList();
                data.add(txtFecha_Desde.getDate());   
                data.add(txtFecha_Hasta.getDate());   
                data.add("09");   
                data.add("1");   

                codigos="";
                // The id is wrapped in doubled single quotes, so product id 2 yields " where
                // prod.id_producto = ''2''".
                data.add(" where  prod.id_producto = ''"+TblProd.getValueAt(i, 0).toString()+"''");

                IdAlm.setParams(data);

            ListTableModel tbl = LogAlm.ISP_kardex_valorado_COSTO_PROMEDIO (IdAlm);
            // Copies columns 0 to 23 by position, so the query result must supply at least 24
            // columns in the order cabceraKardex declares.
            for(int j = 0 ; j < tbl.getRowCount() ; j++)
            modelKardex.addRow(new Object[]{tbl.getValueAt(j, 0),tbl.getValueAt(j, 1),tbl.getValueAt(j, 2),tbl.getValueAt(j, 3),tbl.getValueAt(j, 4),tbl.getValueAt(j, 5),tbl.getValueAt(j, 6),tbl.getValueAt(j, 7),tbl.getValueAt(j, 8),tbl.getValueAt(j, 9),tbl.getValueAt(j, 10),tbl.getValueAt(j, 11),tbl.getValueAt(j, 12),tbl.getValueAt(j, 13),tbl.getValueAt(j, 14),tbl.getValueAt(j, 15),tbl.getValueAt(j, 16),tbl.getValueAt(j, 17),tbl.getValueAt(j, 18),tbl.getValueAt(j, 19),tbl.getValueAt(j, 20),tbl.getValueAt(j, 21),tbl.getValueAt(j, 22),tbl.getValueAt(j, 23)});       
        }
        // Called once after all products, even when every query returned nothing; getDataKardex
        // handles the empty case.
        getDataKardex(modelKardex);
        System.err.println("Codigos :"+codigos);
    }


  /**
   * Same loop and parameters as procesarKardex, but the rows come from
   * isp_kardex_valorado_costo_promedio_con_igv, and it does not print codigos.
   */
  private void procesarKardexconIgv()
    {
        cabceraKardex();
        for(int i=0;i < TblProd.getRowCount();i++)
        {
            IdAlm      = new IdAlmacen();
            LogAlm = new LogAlmacen (format.paramsDatabase());
            DateTime dtd1 = new DateTime(txtFecha_Desde.getDate());
            DateTime dtd2 = new DateTime(txtFecha_Hasta.getDate());
            
            ArrayList data = new ArrayList();
                data.add(txtFecha_Desde.getDate());   
                data.add(txtFecha_Hasta.getDate());   
                data.add("09");   
                data.add("1");   

                codigos="";
                data.add(" where  prod.id_producto = ''"+TblProd.getValueAt(i, 0).toString()+"''");

                IdAlm.setParams(data);

            ListTableModel tbl = LogAlm.isp_kardex_valorado_costo_promedio_con_igv (IdAlm);
            for(int j = 0 ; j < tbl.getRowCount() ; j++)
            modelKardex.addRow(new Object[]{tbl.getValueAt(j, 0),tbl.getValueAt(j, 1),tbl.getValueAt(j, 2),tbl.getValueAt(j, 3),tbl.getValueAt(j, 4),tbl.getValueAt(j, 5),tbl.getValueAt(j, 6),tbl.getValueAt(j, 7),tbl.getValueAt(j, 8),tbl.getValueAt(j, 9),tbl.getValueAt(j, 10),tbl.getValueAt(j, 11),tbl.getValueAt(j, 12),tbl.getValueAt(j, 13),tbl.getValueAt(j, 14),tbl.getValueAt(j, 15),tbl.getValueAt(j, 16),tbl.getValueAt(j, 17),tbl.getValueAt(j, 18),tbl.getValueAt(j, 19),tbl.getValueAt(j, 20),tbl.getValueAt(j, 21),tbl.getValueAt(j, 22),tbl.getValueAt(j, 23)});       
        }
        getDataKardex(modelKardex);
    }


   /**
    * Same as procesarKardexconIgv except that the query is
    * isp_kardex_valorado_costo_promedio_sin_igv.
    */
   private void procesarKardexSinIgv()
    {
        cabceraKardex();
        for(int i=0;i < TblProd.getRowCount();i++)
        {
            IdAlm      = new IdAlmacen();
            LogAlm = new LogAlmacen (format.paramsDatabase());
            DateTime dtd1 = new DateTime(txtFecha_Desde.getDate());
            DateTime dtd2 = new DateTime(txtFecha_Hasta.getDate());
            
            ArrayList data = new ArrayList();
                data.add(txtFecha_Desde.getDate());   
                data.add(txtFecha_Hasta.getDate());   
                data.add("09");   
                data.add("1");   
                codigos="";
                data.add(" where  prod.id_producto = ''"+TblProd.getValueAt(i, 0).toString()+"''");

                IdAlm.setParams(data);

            ListTableModel tbl = LogAlm.isp_kardex_valorado_costo_promedio_sin_igv  (IdAlm);
            for(int j = 0 ; j < tbl.getRowCount() ; j++)
            modelKardex.addRow(new Object[]{tbl.getValueAt(j, 0),tbl.getValueAt(j, 1),tbl.getValueAt(j, 2),tbl.getValueAt(j, 3),tbl.getValueAt(j, 4),tbl.getValueAt(j, 5),tbl.getValueAt(j, 6),tbl.getValueAt(j, 7),tbl.getValueAt(j, 8),tbl.getValueAt(j, 9),tbl.getValueAt(j, 10),tbl.getValueAt(j, 11),tbl.getValueAt(j, 12),tbl.getValueAt(j, 13),tbl.getValueAt(j, 14),tbl.getValueAt(j, 15),tbl.getValueAt(j, 16),tbl.getValueAt(j, 17),tbl.getValueAt(j, 18),tbl.getValueAt(j, 19),tbl.getValueAt(j, 20),tbl.getValueAt(j, 21),tbl.getValueAt(j, 22),tbl.getValueAt(j, 23)});       
        }
        getDataKardex(modelKardex);
    }

     

    /**
     * Prints the kardex. Callers pass modelKardex, so the row-count check on modelo and the data
     * source built from modelKardex look at the same table.
     */
    private void getDataKardex(DefaultTableModel modelo){
        
               
        /**Agregamos el parametro del documento*/      
         String orden    = "D:\\Sistemas\\grifo\\platillas\\almacen\\rptKardexValorizadoPromedio.jasper";
         // master is the path of the compiled .jasper template, which Components.os.Export.load
         // reads below.
         String master  = orden;
          
        Map parametro = new HashMap();
        // Dates go to the report as dd/MM/yyyy strings.
        SimpleDateFormat formater = new SimpleDateFormat("dd/MM/yyyy");

        String fec_desde_p = formater.format(txtFecha_Desde.getDate());
        String fec_hasta_p = formater.format(txtFecha_Hasta.getDate());
        
        /*Creamos el localidad que necesitaremos*/
        Locale locale = new Locale("en","US");        
        // empresa, ruc and almacen are sent as empty strings, along with an entry under the empty
        // key.
        parametro.put("", "");
        parametro.put("empresa", "");
        parametro.put("ruc", "");
        parametro.put("desde", fec_desde_p);
        parametro.put("hasta", fec_hasta_p);
        parametro.put("almacen", "");
        
        // REPORT_LOCALE is the JasperReports built-in parameter that sets the locale for
        // formatting inside the report, here en-US.
        parametro.put("REPORT_LOCALE", locale); 

        
        /*Actualizar los saldos del almacen con el Kardex**/
        IdAlm      = new IdAlmacen();
        LogAlm = new LogAlmacen (format.paramsDatabase());
        
        IdAlm.setModelKdx(modelKardex);
        // The saldo update receives the whole kardex model and runs before the empty check, so it
        // is called even when no movements were found.
        LogAlm.USP_ACTUALIZAR_SALDOS_ALMACEN (IdAlm);
        if(modelo.getRowCount() > 0)//CON REGISTROS
        {
            if(master != null){
                
                            JasperReport masterReport = null;
                            try {
                                // If loading fails, the message is printed and masterReport stays
                                // null, and execution still goes on to the fill step.
                                masterReport = Components.os.Export.load(master);
                            } catch (JRException e) {
                                System.out.println("Error cargando el reporte maestro: " + e.getMessage());
                            }                
                            /*SE EJECUTA EL MODELO DE DATOS*/
                            JRTableModelDataSource jrtmd = new JRTableModelDataSource(modelKardex);                
                            try {
                                // Fills the report with the parameter map and one record per
                                // modelKardex row.
                                jasperPrint = JasperFillManager.fillReport(masterReport,parametro,jrtmd);
                                // The false argument means closing the viewer window does not exit
                                // the application.
                                JasperViewer jviewer = new JasperViewer(jasperPrint,false);
                                jviewer.setTitle("CUENTA CORRIENTE DE CLIENTES");
                                // Keeps the viewer usable while an application-modal dialog is
                                // open.
                                jviewer.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
                                jviewer.setLocationRelativeTo(this);     
                                jviewer.setVisible(true);
                            } catch (JRException ex) {
                                Logger.getLogger(frmKadexProductos.class.getName()).log(Level.SEVERE, null, ex);
                            }                        
            }else JOptionPane.showMessageDialog(null,"El tipo de Comprobante seleccionado\n no tiene ninguna plantilla de impresion asignada","Advertencia",JOptionPane.WARNING_MESSAGE);    
                
        }else JOptionPane.showMessageDialog(this, "No Existe ningun registro", "Advertencia", JOptionPane.WARNING_MESSAGE);     
                
    }
    
    
  
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        txtFecha_Hasta = new com.toedter.calendar.JDateChooser();
        txtFecha_Desde = new com.toedter.calendar.JDateChooser();
        jButton1 = new javax.swing.JButton();
        chkConigv = new javax.swing.JRadioButton();
        chkSinIgv = new javax.swing.JRadioButton();
        chkTodo = new javax.swing.JRadioButton();

        setTitle("Kardex de Productos");

        jPanel1.setPreferredSize(new java.awt.Dimension(570, 110));
        jPanel1.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Desde");
        jPanel1.add(jLabel1);
        jLabel1.setBounds(20, 50, 100, 22);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("Hasta");
        jPanel1.add(jLabel2);
        jLabel2.setBounds(130, 50, 100, 22);
        jPanel1.add(txtFecha_Hasta);
        txtFecha_Hasta.setBounds(130, 70, 100, 28);
        jPanel1.add(txtFecha_Desde);
        txtFecha_Desde.setBounds(20, 70, 100, 28);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search_page.png"))); // NOI18N
        jButton1.setText("Imprimir");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1);
        jButton1.setBounds(240, 60, 100, 40);

        buttonGroup1.add(chkConigv);
        chkConigv.setText("Kardex con IGV");
        jPanel1.add(chkConigv);
        chkConigv.setBounds(260, 10, 170, 23);

        buttonGroup1.add(chkSinIgv);
        chkSinIgv.setText("Kardex Sin IGV");
        jPanel1.add(chkSinIgv);
        chkSinIgv.setBounds(120, 10, 140, 23);

        buttonGroup1.add(chkTodo);
        chkTodo.setText("Todo");
        jPanel1.add(chkTodo);
        chkTodo.setBounds(20, 10, 90, 23);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        
        if (chkTodo.isSelected())
           procesarKardex();
        else if(chkConigv.isSelected())
           procesarKardexconIgv();  
        else if (chkSinIgv.isSelected())
           procesarKardexSinIgv();
        
    }//GEN-LAST:event_jButton1ActionPerformed
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JRadioButton chkConigv;
    private javax.swing.JRadioButton chkSinIgv;
    private javax.swing.JRadioButton chkTodo;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private com.toedter.calendar.JDateChooser txtFecha_Desde;
    private com.toedter.calendar.JDateChooser txtFecha_Hasta;
    // End of variables declaration//GEN-END:variables
    
}
