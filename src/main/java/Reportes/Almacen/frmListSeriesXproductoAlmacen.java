/*
 * Shows product serial numbers with their purchase and sale movements in an internal frame, and
 * offers a report preview and a spreadsheet export of the same list. Two radio groups pick the
 * query: the scope group (warehouse id from the combo, product code from txtCodigo, or no scope)
 * and the state group (id_estado=1 for Pendientes, id_estado<>1 for Vendidos, any other choice for
 * no state test). Every query also keeps only serials whose trimmed text contains the filter text,
 * case-insensitively. That choice is rebuilt as a WHERE text in ListarDocumentos for the grid, in
 * getResultFilter for the grouped report and in setExportExcelVentas for the spreadsheet, so a
 * change to one branch has to be made in all three. Grid searches run on a SwingWorker whose
 * result is kept in tblDocs, and the Desactivar and Editar buttons read that model at the grid's
 * selected row index.
 */
package Reportes.Almacen;

import Almacen.LAlmacen;
import Almacen.LSerieProducto;

import Common.IdSeries;

import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;
import Components.os.Export;

import Reportes.ventas.frmRegistroventas;
import Reportes.ventas.frmVentasXporducto;

import Security.frmLogin;

import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

import jxl.CellView;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

import sistema.ModelClass;

import sysgrif.ident.mantenimiento.IdProducto;
import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;

import vista.gui.almacen.frmEditarSeriesProductos;
import vista.gui.listados.frmListadoProductos;

/**
 * Internal frame whose search state lives in its radio buttons, combo and text fields; the query
 * builders read those widgets at call time, and ListarDocumentos alone receives its code and
 * filter text as arguments.
 */
public class frmListSeriesXproductoAlmacen extends javax.swing.JInternalFrame {

    /**
     * Shared helper that supplies the database parameters (paramsDatabase), the company name and
     * tax id for reports, and the flat styling of the button and the table.
     */
    Gutil format = new Gutil();
    /**
     * Grid model with 12 columns, built by cabecera; done() refills it from tblDocs in the same
     * row order, which keeps grid row i equal to tblDocs row i.
     */
    private ModelClass Model;
    /**
     * Warehouse combo model from LAlmacen; its selected value is written without quotes after
     * id_almacen= in every warehouse-scope condition.
     */
    private ComboBoxModel cboAlmacen;
    /**
     * Logic object and condition holder for getResult, getResultFilter and Grabar; each of those
     * replaces both before use, so no condition carries over between calls.
     */
    private LSerieProducto LogSer;
    private IdSeries IdSer;
    /**
     * Result of the newest finished search, set only in done(); it is null until the first search
     * completes, and Grabar and btnDetalle need it to be set.
     */
    private ListTableModel tblDocs;
    /**
     * Most recently started search worker; done() compares itself to this reference and drops its
     * result when a newer search has begun.
     */
    private SwingWorker ultimoWorker;
    
     /**
      * Frame-level logic and condition used by setExportExcelVentas; the search worker declares
      * its own fields with the same names, which shadow these inside it.
      */
     private LSerieProducto LogFac;
     private IdSeries IdFac;
    /**
     * Base name of the export file, without folder or extension; btnExportar sets it, and
     * LeerArchivo and llama_excel_det rebuild the full path from it, so they must run after it is
     * set.
     */
    String name_file = "";
    private javax.swing.JButton btnConsultar;
    private javax.swing.JButton btnDetalle;
    private javax.swing.JButton btnEditar2;
    private javax.swing.JButton btnExportar;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JComboBox cmbAlmacen;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton9;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JRadioButton jRadioButton3;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JRadioButton rdbPendientes;
    private javax.swing.JRadioButton rdbPorAlmacen;
    private javax.swing.JRadioButton rdbPorProducto;
    private javax.swing.JRadioButton rdbSinFiltro;
    private javax.swing.JRadioButton rdbVendidos;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtDescripcion;
    private javax.swing.JTextField txtFiltro;
    
     /**
      * Full path of the workbook that write creates, set through setOutputFile.
      */
     private String inputFile;
   /**
    * Cell formats for the export, all null until createLabelVenta builds them; the add helpers
    * pass them to jxl cells, so createLabelVenta has to run before any of those helpers.
    */
   private WritableCellFormat times;
    private WritableCellFormat totHeder;
    private WritableCellFormat timesBoldUnderline;
    private WritableCellFormat timesBold;
 
    private WritableCellFormat timesBoldTot;
    private WritableCellFormat timesNumber;
    private WritableCellFormat timesCaption;
    private WritableCellFormat totales;
    private WritableCellFormat totCab;
    private WritableCellFormat totCabfecha;
    private WritableCellFormat timesTable;

    /**
     * Creates new form frmListSeriesXproductoAlmacen
     */
    public frmListSeriesXproductoAlmacen() {
        // initComponents creates every widget, so it has to run before the styling, model and
        // listener calls that follow.
        initComponents();        
        setBorder(BorderFactory.createMatteBorder(0,0,0,0, new Color(153,153,153)));
        format.FlatButton(btnConsultar,"","");
        // cabecera replaces the designer's four-column placeholder model with the 12-column grid
        // model.
        this.cabecera();
        format.MetroTableUI(tblGrid, jScrollPane2);
        // The warehouse model has to be in place before any search, because warehouse-scope
        // conditions read cboAlmacen.
        InitAlmacen();   
      // From here on, each text edit in txtFiltro starts a new search.
      setJTexFieldChanged_filtrar(txtFiltro);
        this.btnEditar2.setVisible(false);
        
    }

    /**
     * Loads the warehouses into the combo and keeps the same model in cboAlmacen, so that searches
     * can read the selected value.
     */
    private void InitAlmacen()
    {
        cboAlmacen=LAlmacen.cboALmacen();
        cmbAlmacen.setModel(cboAlmacen);
    }
    /**
     * Defines the 12 grid columns in the order in which done() copies tblDocs columns 0 to 11,
     * sets preferred widths for the visible ones and installs the renderer.
     */
    private void cabecera() {

       Model = new ModelClass();
       Model.addColumn("Codigo");
       Model.addColumn("Producto");
       Model.addColumn("Doc.Compra");
       Model.addColumn("Compra");
       Model.addColumn("Proveedor");
       Model.addColumn("Serie");
       Model.addColumn("Doc.Venta");
       Model.addColumn("Venta");
       Model.addColumn("Cliente");
       Model.addColumn("Almacen");
       Model.addColumn("Estado");   
       //ocultos
       Model.addColumn("IdEstado");
      
       // Widths are set only after the model is attached, because the column model is built from
       // it; AUTO_RESIZE_OFF keeps those widths and lets the scroll pane scroll sideways.
       tblGrid.setModel(Model);
        tblGrid.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(130);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(300);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(120);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(300);
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(10).setPreferredWidth(80);
       // Columns 0, 1 and 11 (Codigo, Producto and IdEstado) are hidden through Gutil; the scope
       // radios and the searches later resize columns 0 and 1 again through OcultarColumna.
       Gutil.setOcultarColumnasJTable(tblGrid,new int[]{0,1,11});
          // The renderer is created with 11, the index of the hidden IdEstado column, and it
          // applies to every Object-typed column.
          tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(11));

    }
    
    /**
     * Fixes a column's width by setting its minimum and maximum to the same value on both the
     * table and header column models; width 0 hides the column, and for example
     * OcultarColumna(1,350) shows Producto at exactly 350 pixels.
     */
    private void OcultarColumna(int col,int width)
    {
        tblGrid.getColumnModel().getColumn(col).setMaxWidth(width);
        tblGrid.getColumnModel().getColumn(col).setMinWidth(width);
        tblGrid.getTableHeader().getColumnModel().getColumn(col).setMaxWidth(width);
        tblGrid.getTableHeader().getColumnModel().getColumn(col).setMinWidth(width);
    }

    // duplica las comillas simples para usar el texto dentro de un literal SQL
    private static String escaparComillas(String texto)
    {
        // For example a'b becomes a''b; a null text returns null, which the callers' string
        // concatenation then writes as the four letters null.
        return texto == null ? null : texto.replace("'", "''");
    }

    /**
     * Starts a background search for the current radio selection; codigo is used only in product
     * scope, and filtro is the serial substring, where an empty filter gives '%%' and matches any
     * non-null serial.
     */
    private void ListarDocumentos(final String codigo,final String filtro) {
        
        // A new worker is made on each call; older workers may still be running, and ultimoWorker
        // is what tells them apart from this one.
        SwingWorker worker = new SwingWorker() 
        {
             // Per-worker logic and condition, so overlapping searches never share a condition
             // object with each other or with the export fields.
             private LSerieProducto LogFac;
             private IdSeries IdFac;
            @Override
            protected Object doInBackground() throws Exception {
                 // Each search builds its logic object from the current database parameters.
                 LogFac = new LSerieProducto(format.paramsDatabase());
                     IdFac = new IdSeries();
                     // Scope order: warehouse is tested first, then product; the last branch (no
                     // scope) is reached only when neither radio of buttonGroup1 is selected.
                     if(rdbPorAlmacen.isSelected()){
                         // Warehouse scope shows the code and product columns at fixed widths of
                         // 120 and 350; the other scopes collapse them to 0.
                         OcultarColumna(0,120);OcultarColumna(1,350);
                         if(rdbPendientes.isSelected() ){
                            IdFac.setCondicion(" where id_almacen="+cboAlmacen.getSelectedValue()+" and id_estado=1 and trim(nro_serie) ilike '%"+ escaparComillas(filtro)+ "%' ");
                         }
                         else if(rdbVendidos.isSelected()){
                             IdFac.setCondicion(" where id_almacen="+cboAlmacen.getSelectedValue()+" and id_estado<>1 and trim(nro_serie) ilike '%" + escaparComillas(filtro)+ "%'");
                         }
                         else{                             
                              IdFac.setCondicion(" where id_almacen="+cboAlmacen.getSelectedValue() +" and trim(nro_serie) ilike '%" + escaparComillas(filtro)+ "%'  ");

                         }
                     }
                     else{
                          OcultarColumna(0,0);OcultarColumna(1,0);
                         // With product P01, Pendientes and an empty filter this gives: where
                         // id_producto='P01' and id_estado=1 and trim(nro_serie) ilike '%%', which
                         // lists every pending serial of that product.
                         if(rdbPorProducto.isSelected()){
                               if(rdbPendientes.isSelected() ){
                                 IdFac.setCondicion(" where id_producto='"+ escaparComillas(codigo)  + "' and id_estado=1 and trim(nro_serie) ilike '%"+ escaparComillas(filtro)+ "%' ");
                              }
                              else if(rdbVendidos.isSelected()){
                                  IdFac.setCondicion(" where id_producto='"+ escaparComillas(codigo)+ "' and id_estado<>1 and trim(nro_serie) ilike '%" + escaparComillas(filtro)+ "%'");
                              }
                              else{                             
                                   IdFac.setCondicion(" where id_producto='"+ escaparComillas(codigo) +"' and trim(nro_serie) ilike '%" + escaparComillas(filtro)+ "%'  ");
                              }
                         }
                         else{
                            // No-scope branch: only the state and serial tests apply, so the
                            // result can span every warehouse and product.
                            if(rdbPendientes.isSelected() ){
                                 IdFac.setCondicion(" where  id_estado=1 and trim(nro_serie) ilike '%"+ escaparComillas(filtro)+ "%' ");
                              }
                              else if(rdbVendidos.isSelected()){
                                  IdFac.setCondicion(" where  id_estado<>1 and trim(nro_serie) ilike '%" + escaparComillas(filtro)+ "%'");
                              }
                              else{                             
                                   IdFac.setCondicion(" where  trim(nro_serie) ilike '%" + escaparComillas(filtro)+ "%'  ");
                              }
                         }
                     }                     
                    // The result is stored in the shared field tblDocs by done(), only for the
                    // latest search, so later actions (Grabar, btnDetalle) read it by row index.
                return LogFac.fn_series_movimiento(IdFac);
            }
            @Override
            protected void done() {
                // done() runs on the event thread; a worker that is no longer the latest leaves
                // the grid and tblDocs untouched, so a slow earlier search for A cannot overwrite
                // the results of a later one for AB.
                if (this != ultimoWorker) {
                    return;
                }
                try {
                    // get() rethrows, wrapped, any exception from doInBackground; on failure the
                    // exception is logged, and both the grid and tblDocs keep the previous
                    // search's content.
                    tblDocs = (ListTableModel) get();
                } catch (Exception ex) {
                    Logger.getLogger(frmListSeriesXproductoAlmacen.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                }
                // The grid is cleared and refilled in tblDocs order; columns 4 to 10 go through
                // toString, so each of those values must be non-null, while columns 0 to 3 and 11
                // are copied as they are.
                Model.removeAllRows();
                for (int i = 0; i < tblDocs.getRowCount(); i++) {
                    Model.addRow(new Object[]{tblDocs.getValueAt(i,0), tblDocs.getValueAt(i,1),tblDocs.getValueAt(i,2),tblDocs.getValueAt(i,3),
                                                  tblDocs.getValueAt(i,4).toString(), tblDocs.getValueAt(i,5).toString(),tblDocs.getValueAt(i,6).toString(),tblDocs.getValueAt(i,7).toString(),
                                                  tblDocs.getValueAt(i,8).toString(), tblDocs.getValueAt(i,9).toString(),tblDocs.getValueAt(i,10).toString(),tblDocs.getValueAt(i,11)});
                }
                try {
                    finalize();
                } catch (Throwable ex) {
                    Logger.getLogger(frmListSeriesXproductoAlmacen.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        // The reference is stored on the event thread before execute, so when done() runs it sees
        // either this worker or a newer one.
        ultimoWorker = worker;
        worker.execute();
    }
 
    
     /**
      * Builds a result set of serial movements for the product in txtCodigo, with no state or
      * serial filter, for the Vista preliminar report; any exception is logged and null is
      * returned to the report.
      */
     private ResultSet getResult(String nroMovimiento) {
        ResultSet rs = null;
        try {
            LogSer = new LSerieProducto(format.paramsDatabase());
            IdSer = new IdSeries();
            IdSer.setCondicion("  where id_producto='"+escaparComillas(txtCodigo.getText())+"' ");
            rs = LogSer.v_serie_producto_movimientos_r(IdSer);
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
        }
        return rs;
    }
     /**
      * Makes the same scope and state choice as ListarDocumentos, but reads txtCodigo and
      * txtFiltro at call time and returns a ResultSet from v_serie_producto_movimientos_r for the
      * grouped report, instead of a table model.
      */
     private ResultSet getResultFilter(String nroMovimiento) {
        ResultSet rs = null;
        try {
            LogSer = new LSerieProducto(format.paramsDatabase());
            IdSer = new IdSeries();
            if(rdbPorAlmacen.isSelected()){
                         // Applies the same column widths as a grid search, so the grid layout
                         // follows the scope that was in effect when the report was requested.
                         OcultarColumna(0,120);OcultarColumna(1,350);
                         if(rdbPendientes.isSelected() ){
                            IdSer.setCondicion(" where id_almacen="+cboAlmacen.getSelectedValue()+" and id_estado=1 and trim(nro_serie) ilike '%"+ escaparComillas(txtFiltro.getText())+ "%' ");
                         }
                         else if(rdbVendidos.isSelected()){
                             IdSer.setCondicion(" where id_almacen="+cboAlmacen.getSelectedValue()+" and id_estado<>1 and trim(nro_serie) ilike '%" + escaparComillas(txtFiltro.getText())+ "%'");
                         }
                         else{                             
                              IdSer.setCondicion(" where id_almacen="+cboAlmacen.getSelectedValue() +" and trim(nro_serie) ilike '%" + escaparComillas(txtFiltro.getText())+ "%'  ");

                         }
                     }
                     else{
                          OcultarColumna(0,0);OcultarColumna(1,0);
                         if(rdbPorProducto.isSelected()){
                               if(rdbPendientes.isSelected() ){
                                 IdSer.setCondicion(" where id_producto='"+ escaparComillas(txtCodigo.getText())  + "' and id_estado=1 and trim(nro_serie) ilike '%"+ escaparComillas(txtFiltro.getText())+ "%' ");
                              }
                              else if(rdbVendidos.isSelected()){
                                  IdSer.setCondicion(" where id_producto='"+ escaparComillas(txtCodigo.getText())+ "' and id_estado<>1 and trim(nro_serie) ilike '%" + escaparComillas(txtFiltro.getText())+ "%'");
                              }
                              else{                             
                                   IdSer.setCondicion(" where id_producto='"+ escaparComillas(txtCodigo.getText()) +"' and trim(nro_serie) ilike '%" + escaparComillas(txtFiltro.getText())+ "%'  ");
                              }
                         }
                         else{
                            if(rdbPendientes.isSelected() ){
                                 IdSer.setCondicion(" where  id_estado=1 and trim(nro_serie) ilike '%"+ escaparComillas(txtFiltro.getText())+ "%' ");
                              }
                              else if(rdbVendidos.isSelected()){
                                  IdSer.setCondicion(" where  id_estado<>1 and trim(nro_serie) ilike '%" + escaparComillas(txtFiltro.getText())+ "%'");
                              }
                              else{                             
                                   IdSer.setCondicion(" where  trim(nro_serie) ilike '%" + escaparComillas(txtFiltro.getText())+ "%'  ");
                              }
                         }
                     }   
            // Any exception while building or running the query is logged and becomes a null
            // result for the report.
            rs = LogSer.v_serie_producto_movimientos_r(IdSer);
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
        }
        return rs;
    }

    /**
     * Shows the per-product serial report for txtCodigo: it opens its own connection, passes the
     * company name, tax id, logged-in user and product description as parameters, and feeds the
     * report the result set from getResult.
     */
    private void ValidaImprecion(String nroMovimiento) {

        //generamos una conexion a base de datos 
        DataSet con = new DataSet();
        // The connection opened here is handed to the report both as a parameter and through
        // setConnection; it is closed only after the report view has been requested.
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        Map parametro = new HashMap();
        // The report locale is fixed to en_US, whatever the machine's default locale is.
        Locale locale = new Locale("en", "US");
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("producto", txtDescripcion.getText());
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("REPORT_LOCALE", locale);
        
        //invocamos a la clase exportar reportes
        report.setConnection(con.getConecion());
        ///////////// RUTAS DE ACCESO A LA PLANTILLA //////////////
        report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\almacen\\rptListadoSeriesxProducto.jasper");
        
        report.setParameters(parametro);
        // getResult may return null when its query fails, and that null is passed on to the report
        // as it is.
        report.setResult(getResult(nroMovimiento));
        report.loadReport();
        report.getReporView(this);
        con.CerrarConexion();
    }
    /**
     * Shows the grouped series report; it differs from ValidaImprecion only in its template and in
     * taking its rows from getResultFilter, so it follows the current radio and filter selection
     * rather than just the product code.
     */
    private void ValidaImprecionFilter(String nroMovimiento) {

        //generamos una conexion a base de datos 
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        Map parametro = new HashMap();
        Locale locale = new Locale("en", "US");
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("producto", txtDescripcion.getText());
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("REPORT_LOCALE", locale);
        
        //invocamos a la clase exportar reportes
        report.setConnection(con.getConecion());
        ///////////// RUTAS DE ACCESO A LA PLANTILLA //////////////
        report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\almacen\\rptSeriesPorproducto.jasper");
        
        report.setParameters(parametro);
        report.setResult(getResultFilter(nroMovimiento));
        report.loadReport();
        report.getReporView(this);
        con.CerrarConexion();
    }

    /**
     * Tells whether the text matches a product by id or by barcode; res is reset on every row read
     * and ends with the test for the last one, and with no rows it stays false.
     */
    private boolean ValidacionProductos(String Condicion) {
        boolean res = false;

        try {
            ResultSet rsProd = null;
            IdProducto idProd = new IdProducto();
            LogProducto logProd = new LogProducto(format.paramsDatabase());
            // The text is quoted with escaparComillas before it goes into both the id and the
            // barcode comparison, and matches are ordered by id.
            idProd.setCondicion(" WHERE id_producto = '" + escaparComillas(Condicion) + " ' or (cod_barra='"+escaparComillas(Condicion)+"' and cod_barra!=null)  order by id_producto");

            rsProd = logProd.v_producto_r(idProd);

            while (rsProd.next()) {
                // Prints each matched description to standard output; descripcion must be non-null
                // here, since toString is called on it.
                System.out.println("total: " + rsProd.getRow() + "---" + rsProd.getObject("descripcion").toString());

                if (rsProd.getRow() > 0) {
                    res = true;
                } else {
                    res = false;
                }
            }

        } catch (SQLException ex) {
            // A database error counts as no match, which makes the Enter handler open the product
            // picker.
            Logger.getLogger(frmListSeriesXproductoAlmacen.class.getName()).log(Level.SEVERE, null, ex);
            res = false;
        }

        return res;
    }
    
    /**
     * Annuls the serial in the selected row through LSerieProducto.Anular, and reloads the grid
     * when that succeeds.
     */
    private void Grabar(){
        // tblDocs is set only by a finished search, so this needs at least one completed search;
        // an empty result shows the no-records alert instead.
        if (tblDocs.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                LogSer = new LSerieProducto(format.paramsDatabase());
                 IdSer = new IdSeries();
                  // The serial id is read from column 14 of tblDocs at the grid's selected row
                  // index, which lines up because done() adds grid rows in tblDocs order; the
                  // value must parse as a long.
                  String idserie =  tblDocs.getValueAt(tblGrid.getSelectedRow(), 14).toString();
                 IdSer.setId_serie(Long.valueOf(idserie));
                 
                 Object[] msg = LogSer.Anular(IdSer);
                  // Anular returns an array whose first element is the status; OK in any letter
                  // case counts as success, and otherwise the whole array is shown as the error
                  // message.
                  if ("OK".equalsIgnoreCase(String.valueOf(msg[0]))) {
                            JOptionPane.showMessageDialog(this, "Serie Elimanda");
                            // The reload uses the current product code and an empty serial filter,
                            // whatever txtFiltro holds.
                            ListarDocumentos(txtCodigo.getText(),"");
                        }
                        else{
                              JOptionPane.showMessageDialog(this, msg,"",JOptionPane.ERROR_MESSAGE);
                        }
            }
            else {
                JOptionPane.showMessageDialog(this, "Primero seleccione un registro\npara realizar este proceso","Alerta", JOptionPane.ERROR_MESSAGE);
            }

        } else {

            JOptionPane.showMessageDialog(this, "No exite ningun registro","Alerta", JOptionPane.ERROR_MESSAGE);

        }
    }
    
    /**
     * Designer-built layout: a toolbar of actions on top, a white panel with absolute positions
     * for the scope and state radios, the product fields and the Consultar button, and below it
     * the grid with the serial filter field.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        jButton9 = new javax.swing.JButton();
        btnExportar = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        btnDetalle = new javax.swing.JButton();
        btnEditar2 = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        cmbAlmacen = new javax.swing.JComboBox();
        txtDescripcion = new javax.swing.JTextField();
        rdbPorAlmacen = new javax.swing.JRadioButton();
        rdbPorProducto = new javax.swing.JRadioButton();
        txtCodigo = new javax.swing.JTextField();
        jRadioButton3 = new javax.swing.JRadioButton();
        rdbPendientes = new javax.swing.JRadioButton();
        rdbSinFiltro = new javax.swing.JRadioButton();
        rdbVendidos = new javax.swing.JRadioButton();
        btnConsultar = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar2 = new javax.swing.JToolBar();
        jLabel1 = new javax.swing.JLabel();
        txtFiltro = new javax.swing.JTextField();

        jPanel1.setMinimumSize(new java.awt.Dimension(581, 350));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(606, 34));

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton9.setText("Vista preliminar");
        jButton9.setFocusable(false);
        jButton9.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton9.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton9);

        btnExportar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Excel32.png"))); // NOI18N
        btnExportar.setText("Exportar excel");
        btnExportar.setFocusable(false);
        btnExportar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnExportar.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnExportar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExportarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnExportar);

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/serie32.fw.png"))); // NOI18N
        jButton6.setText("Series Agrupadas");
        jButton6.setToolTipText("");
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton6);

        btnDetalle.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/detailSerie32.png"))); // NOI18N
        btnDetalle.setText("Editar");
        btnDetalle.setFocusable(false);
        btnDetalle.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnDetalle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDetalleActionPerformed(evt);
            }
        });
        jToolBar1.add(btnDetalle);

        btnEditar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/verificar32.png"))); // NOI18N
        btnEditar2.setText("Actualizar");
        btnEditar2.setFocusable(false);
        btnEditar2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditar2ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar2);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/candado32.png"))); // NOI18N
        jButton1.setText("Desactivar");
        jButton1.setFocusable(false);
        jButton1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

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

        jPanel1.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 150));
        // With a null layout, every child of this panel is placed by its own setBounds call.
        jPanel2.setLayout(null);

        jPanel5.setLayout(new java.awt.BorderLayout());
        jPanel2.add(jPanel5);
        jPanel5.setBounds(0, 0, 582, 0);

        // Placeholder items; InitAlmacen replaces this model in the constructor.
        cmbAlmacen.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel2.add(cmbAlmacen);
        cmbAlmacen.setBounds(40, 40, 260, 24);
        jPanel2.add(txtDescripcion);
        txtDescripcion.setBounds(170, 100, 360, 24);

        rdbPorAlmacen.setBackground(new java.awt.Color(255, 255, 255));
        // buttonGroup1 holds the two scope radios, and warehouse scope is selected at start.
        buttonGroup1.add(rdbPorAlmacen);
        rdbPorAlmacen.setSelected(true);
        rdbPorAlmacen.setText("Por almacen");
        rdbPorAlmacen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbPorAlmacenActionPerformed(evt);
            }
        });
        jPanel2.add(rdbPorAlmacen);
        rdbPorAlmacen.setBounds(20, 10, 120, 24);

        rdbPorProducto.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup1.add(rdbPorProducto);
        rdbPorProducto.setText("Por producto");
        rdbPorProducto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbPorProductoActionPerformed(evt);
            }
        });
        jPanel2.add(rdbPorProducto);
        rdbPorProducto.setBounds(20, 70, 120, 24);

        // F1 and Enter in the code field open or validate the product lookup; see
        // txtCodigoKeyPressed.
        txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        jPanel2.add(txtCodigo);
        txtCodigo.setBounds(40, 100, 130, 24);

        jRadioButton3.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup2.add(jRadioButton3);
        jRadioButton3.setText("Todos");
        jPanel2.add(jRadioButton3);
        jRadioButton3.setBounds(370, 20, 90, 20);

        rdbPendientes.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup2.add(rdbPendientes);
        rdbPendientes.setText("Pendientes");
        jPanel2.add(rdbPendientes);
        rdbPendientes.setBounds(370, 40, 90, 20);

        rdbSinFiltro.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup2.add(rdbSinFiltro);
        // Sin Filtro is the state selected at start.
        rdbSinFiltro.setSelected(true);
        rdbSinFiltro.setText("Sin Filtro");
        jPanel2.add(rdbSinFiltro);
        rdbSinFiltro.setBounds(510, 20, 110, 23);

        rdbVendidos.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup2.add(rdbVendidos);
        rdbVendidos.setText("Vendidos");
        jPanel2.add(rdbVendidos);
        rdbVendidos.setBounds(370, 60, 120, 23);

        btnConsultar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Preview_32x32.png"))); // NOI18N
        btnConsultar.setText("Consultar");
        btnConsultar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnConsultarActionPerformed(evt);
            }
        });
        jPanel2.add(btnConsultar);
        btnConsultar.setBounds(540, 90, 120, 40);

        jPanel1.add(jPanel2, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_START);

        jPanel3.setMinimumSize(new java.awt.Dimension(10, 300));
        jPanel3.setPreferredSize(new java.awt.Dimension(10, 200));
        jPanel3.setLayout(new java.awt.BorderLayout());

        // Placeholder four-column model; cabecera replaces it right after initComponents.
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
        jScrollPane2.setViewportView(tblGrid);

        jPanel3.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jToolBar2.setRollover(true);

        jLabel1.setText("Ingrese Nro. Serie : ");
        jToolBar2.add(jLabel1);
        // Edits in txtFiltro drive searches through the listener added in the constructor.
        jToolBar2.add(txtFiltro);

        jPanel3.add(jToolBar2, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel3, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Closes the frame; a listener can veto setClosed, and in that case the veto is logged and the
     * frame stays open.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmListSeriesXproductoAlmacen.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * Searches with the current code and an empty serial filter, so text left in txtFiltro is not
     * applied until that field changes again.
     */
    private void btnConsultarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnConsultarActionPerformed
        this.ListarDocumentos(txtCodigo.getText(),"");
    }//GEN-LAST:event_btnConsultarActionPerformed

    /**
     * F1 always opens the product picker; Enter opens it only when ValidacionProductos finds no
     * product for the typed text, and otherwise does nothing more, not even a search.
     */
    private void txtCodigoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            frmListadoProductos v = new frmListadoProductos(null, true);
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);
            // The picker fills getDatos with code and description; both must be non-null, meaning
            // a product was picked, before the fields are set and a search starts with that code.
            if (v.getDatos()[0] != null && v.getDatos()[1] != null) {
                txtCodigo.setText(v.getDatos()[0].trim());
                txtDescripcion.setText(v.getDatos()[1].trim());
                 ListarDocumentos(v.getDatos()[0].trim(),"");
            }
        }

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (!this.ValidacionProductos(txtCodigo.getText())) {

                frmListadoProductos v = new frmListadoProductos(null, true);
                v.pack();
                v.setLocationRelativeTo(this);
                v.setVisible(true);
                if (v.getDatos()[0] != null && v.getDatos()[1] != null) {
                    txtCodigo.setText(v.getDatos()[0].trim());
                    txtDescripcion.setText(v.getDatos()[1].trim());
                     ListarDocumentos(v.getDatos()[0].trim(),"");
                }
            }
        }
    }//GEN-LAST:event_txtCodigoKeyPressed

    /**
     * Shows the code and product columns at 100 and 350; the next warehouse search sets the code
     * column to 120.
     */
    private void rdbPorAlmacenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdbPorAlmacenActionPerformed
        OcultarColumna(0,100);OcultarColumna(1,350);
    }//GEN-LAST:event_rdbPorAlmacenActionPerformed

    /**
     * Collapses the code and product columns to width 0 for product scope.
     */
    private void rdbPorProductoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdbPorProductoActionPerformed
        OcultarColumna(0,0);OcultarColumna(1,0);
    }//GEN-LAST:event_rdbPorProductoActionPerformed

    /**
     * Preview of the per-product report, driven by txtCodigo only.
     */
    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
        this.ValidaImprecion(txtCodigo.getText());
    }//GEN-LAST:event_jButton9ActionPerformed

    /**
     * Grouped series report, driven by the current radio and filter selection.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        this.ValidaImprecionFilter("");
    }//GEN-LAST:event_jButton6ActionPerformed

    private void btnEditar2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar2ActionPerformed
    }//GEN-LAST:event_btnEditar2ActionPerformed

    /**
     * The Desactivar button runs Grabar on the selected serial.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        this.Grabar();
        
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Opens the serial edit dialog for the selected row, passing the warehouse id, state id,
     * serial number and serial id taken from tblDocs columns 12, 11, 5 and 14.
     */
    private void btnDetalleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDetalleActionPerformed
        Map<String, Object> data = new HashMap();
        // No selection check is made here; getSelectedRow returns -1 when no row is selected, and
        // tblDocs must already hold a search result.
        int row = tblGrid.getSelectedRow();
        data.put("AlmacenId", this.tblDocs.getValueAt(row, 12));
        data.put("EstadoId", this.tblDocs.getValueAt(row, 11));
        data.put("NroSerie", this.tblDocs.getValueAt(row, 5));
        data.put("SerieId", this.tblDocs.getValueAt(row, 14));

        frmEditarSeriesProductos f = new frmEditarSeriesProductos(null, true, data);
        f.pack();
        f.setLocationRelativeTo(this);
        // Nothing after this call reloads the grid; a new search is needed to see any change.
        f.setVisible(true);
    }//GEN-LAST:event_btnDetalleActionPerformed

    /**
     * Exports the current selection to a new .xls file and opens it; the name gets a random suffix
     * from 0 to 9999, seeded with the current time, for example ListadoSeriesProducto4821.
     */
    private void btnExportarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExportarActionPerformed

        try {
            java.util.Random aleatorio = new java.util.Random(System.currentTimeMillis());

            int intAletorio = aleatorio.nextInt(10000);

            name_file = "ListadoSeriesProducto" + intAletorio;

            // write builds its path from this value, while LeerArchivo and llama_excel_det rebuild
            // theirs from name_file, so all three have to name the same file in the temp folder.
            setOutputFile("c:/temp/" + name_file + ".xls");

            write();

            llama_excel_det();


        } catch (IOException ex) {
            // Failures while creating or writing the workbook are logged, and the file is not
            // opened because llama_excel_det is skipped.
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_btnExportarActionPerformed
     /**
      * Routes every document event of the given field to printIt.
      */
     private void setJTexFieldChanged_filtrar(javax.swing.JTextField txt) {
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
       * Reruns the search on text inserts and removals, and ignores CHANGE events, which report
       * attribute changes rather than text edits.
       */
      private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                this.txtChanged();

            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                this.txtChanged();
            }
        }
    }
      /**
       * Unlike Consultar, this passes the typed serial text as the filter, so each keystroke
       * narrows or widens the search; results of earlier searches still running are dropped
       * through ultimoWorker.
       */
      private void txtChanged() {
        ListarDocumentos(txtCodigo.getText(),txtFiltro.getText());
    }
         /**
          * Builds every cell format field, sets the column views for columns 0 to 10 and writes
          * the header titles in row 0; it has to run before any data row is added, because the add
          * helpers use these formats.
          */
         private void createLabelVenta(WritableSheet sheet)
            throws WriteException {
        // Create a times  font 
        WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 9);
        // Define the cell format*/
        times = new WritableCellFormat(times10pt);
        // Body cells: 9 point Arial with thin borders on all sides over white, used by addLabel
        // for every data cell.
        times.setBorder(Border.ALL, BorderLineStyle.THIN);
        times.setBackground(Colour.WHITE);

        //EmpresaN
        WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        // Define the cell format
        timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);

        //Cabecera
        WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false);
        // Define the cell format
        timesBold = new WritableCellFormat(times10ptBold);

        //Totales
        WritableCellFormat numberFormat = new WritableCellFormat(new jxl.write.NumberFormat("###,###,##0.00"));
        // The totals format starts from the number pattern ###,###,##0.00, which writes 1234.5 as
        // 1,234.50; its font, background and double bottom border are set further down.
        timesBoldTot = new WritableCellFormat(numberFormat);

        //Cabecera Totales del cliente
        WritableFont times10ptCaption = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        // Caption format: 12 point bold white Times, with thin borders and vertically centred
        // text, used by addCaption.
        times10ptCaption.setColour(Colour.WHITE);
        // Define the cell format
        timesCaption = new WritableCellFormat(times10ptCaption);
        timesCaption.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesCaption.setBackground(Colour.getInternalColour(0));
        timesCaption.setVerticalAlignment(VerticalAlignment.CENTRE);

        WritableFont times10ptTotales = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        times10ptTotales.setColour(Colour.WHITE);
        // Define the cell format
        totales = new WritableCellFormat(times10ptTotales);

        totales.setBackground(Colour.getInternalColour(0));

        // Number cells use the same pattern in the 9 point body font with thin borders, through
        // addNumber.
        timesNumber = new WritableCellFormat(numberFormat);
        timesNumber.setFont(times10pt);
        timesNumber.setBorder(Border.ALL, BorderLineStyle.THIN);

        //Define the cell format
        timesBold.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
        timesBold.setBackground(Colour.GRAY_25);

        // Cambria 9 point bold black for item labels, left aligned with thin white borders,
        // through addLabelLeft.
        WritableFont times10Cab = new WritableFont((WritableFont.createFont("Cambria")), 9, WritableFont.BOLD, false);
        times10Cab.setColour(Colour.BLACK);
        totCab = new WritableCellFormat(times10Cab);
        totCab.setVerticalAlignment(VerticalAlignment.CENTRE);
        totCab.setAlignment(Alignment.LEFT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);

        WritableFont timesformat = new WritableFont((WritableFont.createFont("Cambria")), 9, WritableFont.BOLD, false);
        timesformat.setColour(Colour.BLACK);
        // Define the cell format
        totHeder = new WritableCellFormat(timesformat);
        totHeder.setVerticalAlignment(VerticalAlignment.CENTRE);
        totHeder.setAlignment(Alignment.RIGHT);

        totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);

        // Header titles: Cambria bold, centred both ways, with thin borders and wrapping, so long
        // titles break inside the cell.
        timesTable = new WritableCellFormat(timesformat);
        timesTable.setVerticalAlignment(VerticalAlignment.CENTRE);
        timesTable.setAlignment(Alignment.CENTRE);
        timesTable.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesTable.setWrap(true);



        //Totales 
        WritableFont timesTot = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false, UnderlineStyle.DOUBLE);
        timesTot.setColour(Colour.GREY_80_PERCENT);
        timesBoldTot.setBackground(Colour.getInternalColour(14540253));

        timesBoldTot.setFont(timesTot);
        timesBoldTot.setBorder(Border.BOTTOM, BorderLineStyle.DOUBLE);

        numberFormat.setBackground(Colour.YELLOW);

        CellView cv = new CellView();

        //FECHA
        WritableFont timesfeha = new WritableFont(WritableFont.TIMES, 14, WritableFont.NO_BOLD, false);
        // Date heading format: 14 point light grey Times, centred on white, stored in totCabfecha.
        timesfeha.setColour(Colour.GREY_25_PERCENT);
        totCabfecha = new WritableCellFormat(timesfeha);
        totCabfecha.setVerticalAlignment(VerticalAlignment.CENTRE);
        totCabfecha.setAlignment(Alignment.CENTRE);
        totCabfecha.setBackground(Colour.WHITE);

        cv.setFormat(times);
        cv.setFormat(timesBoldUnderline);
        cv.setFormat(timesBold);
        cv.setFormat(timesBoldTot);
        cv.setFormat(timesNumber);
        cv.setFormat(totCabfecha);
        cv.setFormat(totCab);
        cv.setFormat(totHeder);

        cv.setAutosize(true);


        // Each of the 11 columns gets an auto-sized view with the right-aligned header format.
        CellView cvheader = new CellView();
        cvheader.setFormat(totHeder);
        cvheader.setAutosize(true);


        sheet.setColumnView(0, cvheader);
        sheet.setColumnView(1, cvheader);
        sheet.setColumnView(2, cvheader);
        sheet.setColumnView(3, cvheader);
        sheet.setColumnView(4, cvheader);
        sheet.setColumnView(5, cvheader);
        sheet.setColumnView(6, cvheader);
        sheet.setColumnView(7, cvheader);
        sheet.setColumnView(8, cvheader);
        sheet.setColumnView(9, cvheader);
        sheet.setColumnView(10, cvheader);

   

        // Titles go in row 0 in the same column order the data rows use, so column 5 holds the
        // serial number.
        addLabelHeader(sheet, 0, 0, "CODIGO");
        addLabelHeader(sheet, 1, 0, "PRODUCTO");
        addLabelHeader(sheet, 2, 0, "DOC./COMPRA");
        addLabelHeader(sheet, 3, 0, "F./COMPRA");
        addLabelHeader(sheet, 4, 0, "PROVEEDOR");
        addLabelHeader(sheet, 5, 0, "NRO.SERIE");
        addLabelHeader(sheet, 6, 0, "DOC./VENTA");
        addLabelHeader(sheet, 7, 0, "F./VENTA");
        addLabelHeader(sheet, 8, 0, "CLIENTE");
        addLabelHeader(sheet, 9, 0, "ALMACEN");
        addLabelHeader(sheet, 10, 0, "ESTADO");
        

    }

    /**
     * Runs the same scope and state query as a grid search, reading the widgets at call time, and
     * writes each result row to the sheet; unlike the grid search it runs on the calling thread
     * and leaves the grid's column widths alone.
     */
    private void setExportExcelVentas(WritableSheet sheet) {
       LogFac = new LSerieProducto(format.paramsDatabase());
       IdFac = new IdSeries();
       // The filter text here comes from txtFiltro, so an export made after Consultar still
       // applies the typed serial text that the grid search left out.
       if(rdbPorAlmacen.isSelected()){
           
            if(rdbPendientes.isSelected() ){
               IdFac.setCondicion(" where id_almacen="+cboAlmacen.getSelectedValue()+" and id_estado=1 and trim(nro_serie) ilike '%"+ escaparComillas(txtFiltro.getText())+ "%' ");
            }
            else if(rdbVendidos.isSelected()){
                IdFac.setCondicion(" where id_almacen="+cboAlmacen.getSelectedValue()+" and id_estado<>1 and trim(nro_serie) ilike '%" + escaparComillas(txtFiltro.getText())+ "%'");
            }
            else{                             
                 IdFac.setCondicion(" where id_almacen="+cboAlmacen.getSelectedValue() +" and trim(nro_serie) ilike '%" + escaparComillas(txtFiltro.getText())+ "%'  ");

            }
       }
       else{
         
           if(rdbPorProducto.isSelected()){
                 if(rdbPendientes.isSelected() ){
                   IdFac.setCondicion(" where id_producto='"+ escaparComillas(txtCodigo.getText())  + "' and id_estado=1 and trim(nro_serie) ilike '%"+  escaparComillas(txtFiltro.getText())+ "%' ");
                }
                else if(rdbVendidos.isSelected()){
                    IdFac.setCondicion(" where id_producto='"+ escaparComillas(txtCodigo.getText())+ "' and id_estado<>1 and trim(nro_serie) ilike '%" +  escaparComillas(txtFiltro.getText())+ "%'");
                }
                else{                             
                     IdFac.setCondicion(" where id_producto='"+ escaparComillas(txtCodigo.getText()) +"' and trim(nro_serie) ilike '%" +  escaparComillas(txtFiltro.getText())+ "%'  ");
                }
           }
           else{
              if(rdbPendientes.isSelected() ){
                   IdFac.setCondicion(" where  id_estado=1 and trim(nro_serie) ilike '%"+  escaparComillas(txtFiltro.getText())+ "%' ");
                }
                else if(rdbVendidos.isSelected()){
                    IdFac.setCondicion(" where  id_estado<>1 and trim(nro_serie) ilike '%" +  escaparComillas(txtFiltro.getText())+ "%'");
                }
                else{                             
                     IdFac.setCondicion(" where  trim(nro_serie) ilike '%" +  escaparComillas(txtFiltro.getText())+ "%'  ");
                }
           }
       }                     
         // The export always queries again instead of reusing tblDocs, so it reflects the radios
         // and fields as they are now, even if no search has been run.
         ListTableModel tblData = LogFac.fn_series_movimiento(IdFac);

        // Data starts at sheet row 1, right under the headers that createLabelVenta wrote; three
        // result rows land in rows 1, 2 and 3.
        int k = 1;
        int ini = 10;
        int row = 1;

        for (int i = 0; i < tblData.getRowCount(); i++) {
            
            // All 11 columns are written as text through toString, so each value must be non-null,
            // and numbers and dates appear as strings in the sheet.
            addLabel(sheet, 0, k, tblData.getValueAt(i, 0).toString());
            addLabel(sheet, 1, k, tblData.getValueAt(i, 1).toString());
            addLabel(sheet, 2, k, tblData.getValueAt(i, 2).toString());
            addLabel(sheet, 3, k, tblData.getValueAt(i, 3).toString());
            addLabel(sheet, 4, k, tblData.getValueAt(i, 4).toString());
            addLabel(sheet, 5, k, tblData.getValueAt(i, 5).toString());
            addLabel(sheet, 6, k, tblData.getValueAt(i, 6).toString());
            addLabel(sheet, 7, k, tblData.getValueAt(i, 7).toString());
            addLabel(sheet, 8, k, tblData.getValueAt(i, 8).toString());
            addLabel(sheet, 9, k, tblData.getValueAt(i, 9).toString());
            addLabel(sheet, 10, k, tblData.getValueAt(i, 10).toString());
            
            k++;
            row++;
        }
        
        
    }
     /**
      * Creates the workbook at inputFile with two sheets, fills sheet 0 with headers and data,
      * then writes and closes it before LeerArchivo reopens the same file.
      */
     public void write() throws IOException, WriteException {
        File file = new File(inputFile);
        jxl.WorkbookSettings wbSettings = new jxl.WorkbookSettings();
        wbSettings.setAutoFilterDisabled(false);
        wbSettings.setLocale(new Locale("en", "EN"));
                
        WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
    
        // Sheet 0 receives the listing; sheet 1 is created here, but this method writes nothing to
        // it.
        workbook.createSheet("DETALLE-VENTAS", 0);
        workbook.createSheet("TOTAL-VENTAS", 1);
       
        
        WritableSheet excelSheet = workbook.getSheet(0);
        workbook.getSheet(1);
        
        
        createLabelVenta(excelSheet);
        setExportExcelVentas(excelSheet);
        workbook.write();
        // close has to come before LeerArchivo, since the file is complete on disk only once the
        // workbook is closed.
        workbook.close();
        
        LeerArchivo();
    }
    /**
     * Reopens the written file with POI, puts an auto-filter over A1:N1 on the sheet at index 1,
     * and writes the workbook back to the same path.
     */
    private void LeerArchivo(){
        try {            
            FileInputStream file = new FileInputStream(new File("C:\\TEMP\\"+name_file+".xls"));
            
            try {
                HSSFWorkbook workbook = new HSSFWorkbook(file);
                HSSFSheet sheet = workbook.getSheetAt(1);
                sheet.setAutoFilter(CellRangeAddress.valueOf("A1:N1"));
                
                // The input stream is closed before the output stream opens the same path, so the
                // file is read in full and then overwritten in place.
                file.close();
                FileOutputStream out = new FileOutputStream(new File("C:\\TEMP\\"+name_file+".xls"));
                workbook.write(out);
                out.close();
            } catch (IOException ex) {
                Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            }
            
        } catch (FileNotFoundException ex) {
            // A missing file, for example when write failed, is logged, and nothing is rewritten.
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }          
    }
    
     /**
      * Stores the full output path in inputFile, which write reads.
      */
     public void setOutputFile(String inputFile) {
        this.inputFile = inputFile;
    }
     //caption
    private void addCaption(WritableSheet sheet, int column, int row, String s)
            throws RowsExceededException, WriteException {
        Label label;
        label = new Label(column, row, s, timesCaption);
        sheet.addCell(label);
    }

    //NUMBER
    private void addNumber(WritableSheet sheet, Integer column, int row, double integer) {
        try {
            jxl.write.Number number;
            number = new jxl.write.Number(column, row, integer, timesNumber);
            sheet.addCell(number);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes a body text cell; a WriteException is logged, and the export goes on without that
     * cell.
     */
    private void addLabel(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, times);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    //cabecera
    private void addLabelRight(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, totHeder);
            sheet.addCell(label);

        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    //Items
    private void addLabelLeft(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, totCab);
            sheet.addCell(label);

        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    //Cabecera detalle    
    private void addLabelHeader(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, timesTable);
            sheet.addCell(label);

        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Opens the exported file with the program Windows associates with .xls, by passing its path
     * to rundll32's FileProtocolHandler; a failure to start the process is printed to standard
     * error.
     */
    public void llama_excel_det() {
          
        try {            
            java.lang.Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + "C:\\TEMP\\"+name_file+".xls");

        } catch (IOException e) {
                e.printStackTrace();
        }

    }
}
