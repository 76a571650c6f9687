/*
 * Shows sales per client in an internal frame. It loads a summary grid in the background, filters
 * that grid as the user types, and lets the user pick one client from a popup search list. It can
 * preview a Jasper report whose template and variant code come from the option buttons, or export
 * line-level sales to an Excel sheet. The export is written with jxl and then re-saved with POI
 * with an auto filter added. Several pieces of state are shared: Id_Cliente, set only by
 * Seleccionar, feeds both the report parameters and the export condition; fecha is filled by
 * getResult and read as the report caption; ModelCab backs both the grid and the text filter; and
 * createLabel must build the cell formats before any add helper writes a cell.
 */
package Reportes.ventas;

import Components.ComboBox.ComboBoxModel;
import Components.RTable;
import Components.os.Export;

import Security.frmLogin;

import TableModel.ListTableModel;

import Utils.DateTime;

import com.toedter.calendar.JDateChooser;

import database.Conexion;
import database.DataSet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.RowFilter;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import jxl.CellView;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.DateFormat;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import net.sf.jasperreports.engine.JasperPrint;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

import sistema.ModelClass;

import sysgrif.ident.planillas.IdPersona;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

/**
 * Internal frame holding the option panel, the summary grid, the client popup search and the
 * export and print code. All of its Swing work runs on the event thread except the two SwingWorker
 * loads.
 */
public class frmVentasPorcliente extends javax.swing.JInternalFrame {

    /**
     * Shared helper, used here for database parameters, company id, name and tax id, table styling
     * and date parsing.
     */
    Gutil format=new Gutil();
    private IdFacturacion IdF;
    private LogFacturacion LogF;
    private JasperPrint jasperPrint;
    private String fecha;
    private RTable tblGridCliente = new RTable();
    private JScrollPane jScrollCliente = new JScrollPane();
    private ModelClass ModelCli;
    private JPopupMenu menucliente;
    /**
     * Set to 1 by showPopupsearch and back to 0 by Seleccionar. txtClienteKeyPressed checks it
     * before moving focus into the popup table.
     */
    private int op_show;
    private ListTableModel tblPer;
    /**
     * Most recent client-search worker. Each worker's done() compares itself with this field, so
     * only the last search started may fill the list.
     */
    private SwingWorker ultimoListado;
    private IdPersona IdP;
    private LogPersona LogP;
    /**
     * Client id picked in the popup. It starts empty and only Seleccionar changes it. It goes into
     * every report parameter list and into the per-client export condition.
     */
    private String Id_Cliente="";
    private ModelClass Model;
    private ModelClass ModelCab;
    ComboBoxModel cboFiltro;
    private IdFacturacion IdFac;
    private LogFacturacion LogFac;
    /**
     * Base sorter built when the first summary load finishes. It is null until then.
     * filterSettings puts it back when the filter text is emptied.
     */
    private TableRowSorter<TableModel> modeloOrdenado;
    
    /**
     * Widgets must exist before anything else runs, so initComponents comes first. Both date
     * choosers are set to today before CabeceraModel reads them in its worker.
     */
    public frmVentasPorcliente() {
        initComponents();
        // Setting the title pane's preferred size to zero hides the frame's title bar, leaving
        // only the left grey border set on the next line.
        BasicInternalFrameUI  ui= (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0,0));
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        format.MetroTableUI(tblGrid, jScrollPane1);
        txtFechaDesde.setDate(format.getDateOfDay());
        txtFechaHasta.setDate(format.getDateOfDay());
        // iniCliente builds the popup and attaches the document listener to txtCliente, so client
        // searches start on the first keystroke.
        iniCliente();
        CabeceraModel();
        // Replaces the placeholder items from initComponents with two keyed entries.
        cboFiltro=new ComboBoxModel();
        cboFiltro.Add("0", "Documento");
        cboFiltro.Add("1", "Razon Social");
        cmbFiltro.setModel(cboFiltro);
    }

    /**
     * Loads the opening summary grid off the event thread. doInBackground only queries and stores
     * the result in ModelCab. done() runs back on the event thread and is the only place that
     * touches tblGrid, renaming headers and installing the base sorter.
     */
    private void CabeceraModel(){
        SwingWorker worker=new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdF=new IdFacturacion();
                LogF=new LogFacturacion(format.paramsDatabase());
                DateTime fec_desde=new DateTime( txtFechaDesde.getDate());
                DateTime fec_hasta=new DateTime( txtFechaHasta.getDate());
                ArrayList data=new ArrayList();
                // Parameter order must match getResult: cursor name, from date, to date, client
                // id, variant code, company id.
                data.add("otrocursor");
                data.add(fec_desde.getDate());
                data.add(fec_hasta.getDate());
                data.add(Id_Cliente);
                // No caption is produced for this first load.
                fecha="";
                // Variant "1" is the code getResult picks for the default selections (all sales,
                // all clients, summary, no products), so the first grid matches the controls as
                // the form opens.
                data.add("1");
                data.add( format.getIdEmpresa());
                IdF.setParams(data);
                ModelCab=LogF.rpt_ventasporcliente_m(IdF);
                return ModelCab;
            }

            @Override
            protected void done() {
                super.done(); 
                // The header renames and the width below address columns 0 to 4 by index, so the
                // result model must have at least five columns.
                tblGrid.setModel(ModelCab);
                tblGrid.getColumnModel().getColumn(0).setHeaderValue("DNI/RUC");
                tblGrid.getColumnModel().getColumn(1).setHeaderValue("NOMBRE/RAZON SOCIAL");
                tblGrid.getColumnModel().getColumn(2).setHeaderValue("VALOR VENTA");
                tblGrid.getColumnModel().getColumn(3).setHeaderValue("IMP.IGV");
                tblGrid.getColumnModel().getColumn(4).setHeaderValue("IMP.TOTAL");
                tblGrid.getColumnModel().getColumn(1).setPreferredWidth(350);
            // Columns 0 to 3 are made non-sortable; column 4 and any later ones can still be
            // sorted by clicking the header.
            modeloOrdenado = new TableRowSorter<TableModel>(ModelCab);
            modeloOrdenado.setSortable(0, false);
            modeloOrdenado.setSortable(1, false);
            modeloOrdenado.setSortable(2, false);
            modeloOrdenado.setSortable(3, false);
            tblGrid.setRowSorter(modeloOrdenado);    
            }
            
        };
        worker.execute();
    }
    
    /**
     * Builds the same six-item parameter list as CabeceraModel. The variant code depends on the
     * period, client, detail and product controls, and fecha holds the caption for the report.
     * Each pair of radio buttons sits in its own ButtonGroup with one button preselected, and the
     * checkbox is either on or off. So exactly one of the sixteen blocks below matches and adds a
     * single code. For example, Entre fechas with Por cliente, Detallado and no products adds "8",
     * and fecha becomes "Desde :" plus the from date plus " Hasta:" plus the to date.
     */
    private ModelClass getResult(){
        try{
                IdF=new IdFacturacion();
                LogF=new LogFacturacion(format.paramsDatabase());
                DateTime fec_desde=new DateTime( txtFechaDesde.getDate());
                DateTime fec_hasta=new DateTime( txtFechaHasta.getDate());
                ArrayList data=new ArrayList();
                data.add("otrocursor");
                data.add(fec_desde.getDate());
                data.add(fec_hasta.getDate());
                data.add(Id_Cliente);
   
                // Cleared first so a block that sets no caption leaves it empty rather than
                // holding the previous run's text.
                fecha="";
                // report variant code chosen from period, client, detail and product options
               if(rdbTodos.isSelected() &&
                    rdbTodosClientes.isSelected()  && 
                    rdbResumido.isSelected() &&
                          !chkIncProducto.isSelected()){
                      data.add("1");
                      fecha="Todas  las ventas";
                }
                  if(rdbTodos.isSelected() &&
                    rdbPorcliente.isSelected()  && 
                    rdbResumido.isSelected() &&
                          !chkIncProducto.isSelected()){
                      data.add("2");
                      fecha="Todas  las ventas";
                }
                if(rdbPorFecha.isSelected() &&
                    rdbTodosClientes.isSelected()  && 
                    rdbResumido.isSelected() &&
                          !chkIncProducto.isSelected()){
                      data.add("3");
                      fecha="Desde :"+fec_desde.getDate()+" Hasta:"+fec_hasta.getDate();
                }
                 if(rdbPorFecha.isSelected() &&
                    rdbPorcliente.isSelected()  && 
                    rdbResumido.isSelected() &&
                          !chkIncProducto.isSelected()){
                      data.add("4");
                      fecha="Desde :"+fec_desde.getDate()+" Hasta:"+fec_hasta.getDate();
                }
                 if(rdbTodos.isSelected() &&
                    rdbTodosClientes.isSelected()  && 
                    rdbDetallado.isSelected() &&
                          !chkIncProducto.isSelected()){
                      data.add("5");
                      fecha="Todas las ventas";
                }
                  if(rdbTodos.isSelected() &&
                    rdbPorcliente.isSelected()  && 
                    rdbDetallado.isSelected() &&
                          !chkIncProducto.isSelected()){
                      data.add("6");
                      fecha="Todas  las ventas";
                }
                if(rdbPorFecha.isSelected() &&
                    rdbTodosClientes.isSelected()  && 
                    rdbDetallado.isSelected() &&
                          !chkIncProducto.isSelected()){
                      data.add("7");
                }
                 if(rdbPorFecha.isSelected() &&
                    rdbPorcliente.isSelected()  && 
                    rdbDetallado.isSelected() &&
                          !chkIncProducto.isSelected()){
                      data.add("8");
                      fecha="Desde :"+fec_desde.getDate()+" Hasta:"+fec_hasta.getDate();
                }
                 
                  // With products included, the Resumido and Detallado blocks send the same codes
                  // 9 to 12. Only the template chosen in ValidaImprecion tells those cases apart.
                  if(rdbTodos.isSelected() &&
                    rdbTodosClientes.isSelected()  && 
                    rdbResumido.isSelected() &&
                          chkIncProducto.isSelected()){
                      data.add("9");
                      fecha="Todas las ventas";
                }
                  if(rdbTodos.isSelected() &&
                    rdbPorcliente.isSelected()  && 
                    rdbResumido.isSelected() &&
                          chkIncProducto.isSelected()){
                      data.add("10");
                      fecha="Todos las ventas";
                }
                if(rdbPorFecha.isSelected() &&
                    rdbTodosClientes.isSelected()  && 
                    rdbResumido.isSelected() &&
                         chkIncProducto.isSelected()){
                      data.add("11");
                      fecha="Desde :"+fec_desde.getDate()+" Hasta:"+fec_hasta.getDate();
                }
                 if(rdbPorFecha.isSelected() &&
                    rdbPorcliente.isSelected()  && 
                    rdbResumido.isSelected() &&
                          chkIncProducto.isSelected()){
                      data.add("12");
                      fecha="Desde :"+fec_desde.getDate()+" Hasta:"+fec_hasta.getDate();
                }
                 if(rdbTodos.isSelected() &&
                    rdbTodosClientes.isSelected()  && 
                    rdbDetallado.isSelected() &&
                          chkIncProducto.isSelected()){
                      data.add("9");
                      fecha="Todas las ventas";
                }
                  if(rdbTodos.isSelected() &&
                    rdbPorcliente.isSelected()  && 
                    rdbDetallado.isSelected() &&
                          chkIncProducto.isSelected()){
                      data.add("10");
                      fecha="Todos las ventas";
                }
                if(rdbPorFecha.isSelected() &&
                    rdbTodosClientes.isSelected()  && 
                    rdbDetallado.isSelected() &&
                          chkIncProducto.isSelected()){
                      data.add("11");
                      fecha="Desde :"+fec_desde.getDate()+" Hasta:"+fec_hasta.getDate();
                }
                 if(rdbPorFecha.isSelected() &&
                    rdbPorcliente.isSelected()  && 
                    rdbDetallado.isSelected() &&
                          chkIncProducto.isSelected()){
                      data.add("12");
                      fecha="Desde :"+fec_desde.getDate()+" Hasta:"+fec_hasta.getDate();
                }
                // Company id always comes last, after the variant code, keeping the list at six
                // items.
                data.add( format.getIdEmpresa());
                IdF.setParams(data);
                // Result is kept in Model as well as returned. ValidaImprecion hands it to the
                // report as its data model.
                Model=LogF.rpt_ventasporcliente_m(IdF);
                return Model;
        }catch(Exception ex){
            Model=null;
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
             return Model;
        }
    }
    /**
     * Opens its own database connection, gathers parameters, picks a template, loads the report
     * into the viewer and closes the connection. getResult runs before fecha is put into the map,
     * so the caption always matches the current selection.
     */
    private void ValidaImprecion(){
       DataSet con=new DataSet();
       con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
       con.Conectarse();
       Map parametro=new HashMap();
       // Report locale is fixed to US English, which controls how the report formats numbers and
       // dates regardless of the machine's default locale.
       Locale locale = new Locale("en", "US");
       Export report=new Export();
       report.setModeldata(getResult());
       parametro.put("empresa", format.getEmpresa());
       parametro.put("ruc", format.getRuc());
       parametro.put("usuario", frmLogin.USUARIO);
       // JasperReports reads REPORT_CONNECTION and REPORT_LOCALE as built-in parameters, so the
       // report can run its own queries on this same connection.
       parametro.put("REPORT_CONNECTION", con);
       parametro.put("fecha", fecha);
       parametro.put("REPORT_LOCALE", locale);
       report.setConnection(con.getConecion());
       
        // Later blocks override earlier ones. With Resumido and the product box checked, the first
        // block picks the summary template and the third replaces it with the product summary
        // template. Moving the product checks above the plain ones would change which template
        // runs.
        if(rdbResumido.isSelected()){
            report.setInput("D:/Sistemas/app-resort-v2/Plantillas/ventascliente/ventasxclienteresumido.jasper");
        }
        if(rdbDetallado.isSelected()){
            report.setInput("D:/Sistemas/app-resort-v2/Plantillas/ventascliente/ventasxclientedetallado.jasper");
        }
        
        if(rdbResumido.isSelected() && chkIncProducto.isSelected()){
            report.setInput("D:/Sistemas/app-resort-v2/Plantillas/ventascliente/ventasxclienteresumidoproducto.jasper");
        }
        if(rdbDetallado.isSelected() && chkIncProducto.isSelected()){
            report.setInput("D:/Sistemas/app-resort-v2/Plantillas/ventascliente/ventasxclientedetalladoproducto.jasper");
        }
       // Parameters must be in place before loadReport fills the report.
       report.setParameters(parametro);
       report.loadReport();
       report.getReporViewModel(this);
       // Closed only after the viewer call returns.
       con.CerrarConexion();
    }

    private StringBuilder cad = new StringBuilder();
    private JButton btnNuevo1;
    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup2;
    private ButtonGroup buttonGroup3;
    private JCheckBox chkIncProducto;
    private JComboBox cmbFiltro;
    private JButton jButton4;
    private JButton jButton8;
    private JCheckBox jCheckBox1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JToolBar jToolBar1;
    private JRadioButton rdbDetallado;
    private JRadioButton rdbPorFecha;
    private JRadioButton rdbPorcliente;
    private JRadioButton rdbResumido;
    private JRadioButton rdbTodos;
    private JRadioButton rdbTodosClientes;
    private JTable tblGrid;
    private JTextField txtCliente;
    private JDateChooser txtFechaDesde;
    private JDateChooser txtFechaHasta;
    private JTextField txtFiltro;

    /**
     * Empty or blank text restores the base sorter. Any other text installs a new sorter over
     * ModelCab whose filter keeps rows where any column contains the fragment, ignoring case. For
     * example, "san" keeps a row whose name column holds "SAN JUAN" and drops rows with no such
     * substring in any column. Because a fresh sorter is built for each call, clicked sort order
     * is not carried over while filtering.
     */
    private void filterSettings(String fragment) {
        if (Gutil.isEmpty(fragment)) {
            tblGrid.setRowSorter(modeloOrdenado);
            return;
        }

        RowFilter<ModelClass, Object> containsFilter = new RowFilter<ModelClass, Object>() {
            @Override
            public boolean include(Entry<? extends ModelClass, ? extends Object> entry) {
                // Columns are scanned from last to first and the scan stops at the first hit. A
                // null cell comes back from getStringValue as an empty string, so it never matches
                // a non-empty fragment.
                for (int i = entry.getValueCount() - 1; i >= 0; i--) {
                       if (entry.getStringValue(i).toLowerCase().contains(fragment.toLowerCase())) {
                       
                        return true;                
                    }
                }
                return false;
            }
        };
        TableRowSorter<ModelClass> sorter = new TableRowSorter<>(ModelCab);
        sorter.setRowFilter( containsFilter );
        tblGrid.setRowSorter(sorter);
    }
    /**
     * Post-processes the workbook that write() produced. It reads it with POI, adds an auto filter
     * over A1:N1 on the sheet at index 1, and saves a second copy, which llama_excel_det then
     * opens. Both file failures are logged and rethrown to write() and from there to the button
     * handler.
     */
    private void LeerArchivo() throws IOException {
      FileInputStream file;
            try {
                file = new FileInputStream(new File("C:\\TEMP\\ventas.xls"));
                HSSFWorkbook workbook;
                try {
                    // HSSFWorkbook reads the whole stream while it is built, so the input can be
                    // closed before the copy is written.
                    workbook = new HSSFWorkbook(file);
                    HSSFSheet sheet = workbook.getSheetAt(1);
                    sheet.setAutoFilter(CellRangeAddress.valueOf("A1:N1"));
                    file.close();
                    FileOutputStream out = new FileOutputStream(new File("C:\\TEMP\\DATOS_EXPORTADOS.xls"));
                      workbook.write(out);
                      out.close();
                } catch (IOException ex) {
                    Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
                    throw ex;
                }
        
        } catch (FileNotFoundException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
           }
    }
    
 /**
  * Cell formats are created in createLabel. Every add helper reads them, so createLabel has to run
  * before any cell is written.
  */
 private WritableCellFormat times;
 private WritableCellFormat timesBoldUnderline;
 private WritableCellFormat timesBold;
 private WritableCellFormat timesBoldTot;
 private WritableCellFormat totales;
 private WritableCellFormat timesNumber;
 private WritableCellFormat totCab;
 private WritableCellFormat  timesTable;
 private WritableCellFormat totCabfecha;
 /**
  * Output path set by setOutputFile and read by write().
  */
 private String inputFile;
  private WritableCellFormat timesCaption; 
private  WritableCellFormat dateFormat;
private WritableCellFormat totHeder;

/**
 * Builds every cell format, then writes the fixed header block. Rows 0 to 3 each pair a
 * right-aligned label merged over columns 1 and 2 with a left-aligned value merged over columns 3
 * to 9. Column captions go on row 6, columns 1 to 18. setExportExcel starts its data on row 7,
 * right below them, and uses the same column numbers.
 */
@SuppressWarnings("LocalVariableHidesLocalVariable")
    private void createLabel(WritableSheet sheet)
    throws WriteException {
    WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 9);
    DateFormat customDateFormat = new DateFormat ("d/m/yy h:mm");
    dateFormat = new WritableCellFormat (customDateFormat);
    times = new WritableCellFormat(times10pt);
    times.setBorder(Border.ALL,BorderLineStyle.THIN);
    times.setBackground(Colour.WHITE);
    WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
    timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);
    WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false);
    timesBold = new WritableCellFormat(times10ptBold);
    // Two decimals with thousands grouping, for example 1234567.5 is shown as 1,234,567.50.
    // timesBoldTot and timesNumber are both built from this format.
    WritableCellFormat numberFormat = new WritableCellFormat (new NumberFormat ("###,###,##0.00"));
    timesBoldTot = new WritableCellFormat(numberFormat);
    WritableFont times10ptCaption = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
    times10ptCaption.setColour(Colour.WHITE);
    timesCaption = new WritableCellFormat(times10ptCaption);
    timesCaption.setBorder(Border.ALL,BorderLineStyle.THIN);
    timesCaption.setBackground(Colour.getInternalColour(0));
    timesCaption.setVerticalAlignment(VerticalAlignment.CENTRE);
    WritableFont times10ptTotales = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
    times10ptTotales.setColour(Colour.WHITE);
    totales = new WritableCellFormat(times10ptTotales);
    totales.setBackground(Colour.getInternalColour(0));
    timesNumber= new WritableCellFormat (numberFormat);
    // Data numbers reuse the 9-point Arial font of the text cells so amounts and labels look
    // alike.
    timesNumber.setFont(times10pt);
    timesNumber.setBorder(Border.ALL,BorderLineStyle.THIN);
    timesBold.setBorder(Border.ALL,BorderLineStyle.THIN,Colour.WHITE);
    timesBold.setBackground(Colour.GRAY_25);
    WritableFont times10Cab = new WritableFont(WritableFont.createFont("Cambria"),9, WritableFont.BOLD, false);
    times10Cab.setColour(Colour.BLACK);
    totCab = new WritableCellFormat(times10Cab);
    totCab.setVerticalAlignment(VerticalAlignment.CENTRE);
    totCab.setAlignment(Alignment.LEFT);
    totCab.setBorder(Border.ALL, BorderLineStyle.THIN,Colour.WHITE);
     WritableFont timesformat = new WritableFont(WritableFont.createFont("Cambria"),9, WritableFont.BOLD, false);
    timesformat.setColour(Colour.BLACK);
    totHeder = new WritableCellFormat(timesformat);
    totHeder.setVerticalAlignment(VerticalAlignment.CENTRE);
    totHeder.setAlignment(Alignment.RIGHT);
    totCab.setBorder(Border.ALL, BorderLineStyle.THIN,Colour.WHITE);
    timesTable = new WritableCellFormat(timesformat);
    timesTable.setVerticalAlignment(VerticalAlignment.CENTRE);
    timesTable.setAlignment(Alignment.CENTRE);
    timesTable.setBorder(Border.ALL, BorderLineStyle.THIN);
    timesTable.setWrap(true);
     WritableFont timesTot = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false,UnderlineStyle.DOUBLE);
    timesTot.setColour(Colour.GREY_80_PERCENT);
    timesBoldTot.setBackground(Colour.getInternalColour(14540253));
    timesBoldTot.setFont(timesTot);
    timesBoldTot.setBorder(Border.BOTTOM,BorderLineStyle.DOUBLE);
    numberFormat.setBackground(Colour.YELLOW);
    CellView cv = new CellView();
     WritableFont timesfeha = new WritableFont(WritableFont.TIMES, 14, WritableFont.NO_BOLD, false);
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
    
    // Autosize makes jxl size columns 3, 7, 9, 10 and 12 to their content when the workbook is
    // written.
    CellView cvheader = new CellView();
    cvheader.setFormat(totHeder);
    cvheader.setAutosize(true);
    sheet.setColumnView(9, cvheader);
    sheet.setColumnView(3, cvheader);
    sheet.setColumnView(7, cvheader);
    sheet.setColumnView(10, cvheader);
    sheet.setColumnView(12, cvheader);
    // jxl merges by column then row for both corners. This joins columns 1 and 2 of row 0, and the
    // text is written into the top-left cell of the merged range.
    sheet.mergeCells(1, 0,2,0);
    addLabelRight(sheet, 1, 0, "REPORTE");
    sheet.mergeCells(3, 0,9,0);
    addLabelLeft(sheet, 3, 0, "VENTAS POR PRODUCTO");
    sheet.mergeCells(1, 1,2,1);
    addLabelRight(sheet, 1, 1, "PERIODO:");
    sheet.mergeCells(3, 1,9,1);
    addLabelLeft(sheet, 3, 1, "2019");
    sheet.mergeCells(1, 2,2,2);
    addLabelRight(sheet, 1, 2, "RAZON SOCIAL:");
    sheet.mergeCells(3, 2,9,2);
    // Company name and tax id come from the shared helper, so the sheet header follows the company
    // currently in use.
    addLabelLeft(sheet, 3, 2, format.getEmpresa());
    sheet.mergeCells(1, 3,2,3);
    addLabelRight(sheet, 1, 3, "RUC:");
    sheet.mergeCells(3, 3,9,3);
    addLabelLeft(sheet, 3, 3, format.getRuc());
    sheet.mergeCells(1, 6,1,6);
    addLabelHeader(sheet, 1, 6, "FECHA");

    sheet.mergeCells(2, 6,2,6);
    addLabelHeader(sheet, 2, 6, "DOCUMENTO");
    sheet.mergeCells(3, 6,3,6);
    addLabelHeader(sheet, 3, 6, "RUC/DNI");
    sheet.mergeCells(4, 6,4,6);
    addLabelHeader(sheet, 4, 6, "CLIENTE");
    sheet.mergeCells(5, 6,5,6);
    addLabelHeader(sheet, 5, 6, "DIRECCION");
    sheet.mergeCells(6, 8,6,8);
    addLabelHeader(sheet, 6, 6, "DISTRITO");
    sheet.mergeCells(7, 8,7,8);
    addLabelHeader(sheet, 7, 6, "ZONA");
    sheet.mergeCells(8, 8,8,8);
    addLabelHeader(sheet, 8, 6, "SECTOR");
    sheet.mergeCells(9, 8,9,8);
    addLabelHeader(sheet, 9, 6, "TIPO/VENTA");
    sheet.mergeCells(10, 7,10,7);
    addLabelHeader(sheet, 10, 6, "MONEDA");
    sheet.mergeCells(11, 6,11,6);
    addLabelHeader(sheet, 11, 6, "CODIGO");
    sheet.mergeCells(12, 6,12,6);
    addLabelHeader(sheet, 12, 6, "FAMILIA");
    sheet.mergeCells(13, 6,13,6);
    addLabelHeader(sheet, 13, 6, "PRODUCTO");
    sheet.mergeCells(14, 6,14,6);
    addLabelHeader(sheet, 14, 6, "UNIDAD");
    sheet.mergeCells(15, 6,15,6);
    addLabelHeader(sheet, 15, 6, "CANTIDAD");
    sheet.mergeCells(16, 6,16,6);
    addLabelHeader(sheet, 16, 6, "PRECIO");
    sheet.mergeCells(17, 6,17,6);
    addLabelHeader(sheet, 17, 6, "TOTAL");
    sheet.mergeCells(18, 6,18,6);
    addLabelHeader(sheet, 18, 6, "VENDEDOR");
    
    }
/**
 * Builds a filter condition from the period and client buttons and loads line-level sales through
 * v_ventasxproducto. It then writes one sheet row per record, starting at row 7. The Resumido,
 * Detallado and product options do not affect the export. Source columns are read by fixed index,
 * for example index 41 goes to the date in column 1 and index 17 to the total in column 17. A null
 * cell or an amount that Double.valueOf cannot parse throws, which ends the export before the
 * workbook is written.
 */
private void setExportExcel(WritableSheet sheet) throws Exception{
        IdFac=new IdFacturacion();
        LogFac=new LogFacturacion(format.paramsDatabase());
        DateTime fec_desde=new DateTime( txtFechaDesde.getDate());
        DateTime fec_hasta=new DateTime( txtFechaHasta.getDate());
        fecha="Desde :"+fec_desde.getDate()+" Hasta:"+fec_hasta.getDate();
        System.err.println("Fecha hasta"+fec_hasta.getDate()+"-- :"+fec_hasta.GetDate());
        if(rdbTodosClientes.isSelected()){
            // With all sales selected the condition is empty and every row is returned. Otherwise
            // both dates are inclusive bounds on the sale date.
            IdFac.setCondicion(rdbTodos.isSelected()?"":" where   fecha_venta>='"+fec_desde.getDate()+"' and fecha_venta<='"+fec_hasta.getDate()+"'");
        }else if(rdbPorcliente.isSelected()){
            // Per client, the id picked in the popup is always applied, and the date range is
            // added only when Entre fechas is selected.
            IdFac.setCondicion(" where id_cliente='"+Id_Cliente+"'"+(rdbTodos.isSelected()?"":" and fecha_venta>='"+fec_desde.getDate()+"' and fecha_venta<='"+fec_hasta.getDate()+"'"));
        }
        ListTableModel data=LogFac.v_ventasxproducto(IdFac);
        // Row 7 is the first row below the captions written by createLabel; record i lands on row
        // 7 + i, so the third record goes to row 9.
        int k=7;
        for(int i=0; i<data.getRowCount();i++){ 
            // The sale date text is parsed into a Date so addFecha can store a real date cell
            // rather than text.
            addFecha(sheet, 1,k,format.getDateStr(data.getValueAt(i,41).toString()));
            addLabel(sheet, 2, k, data.getValueAt(i,10).toString());
            addLabel(sheet, 3, k, data.getValueAt(i,6).toString());
            addLabel(sheet, 4, k, data.getValueAt(i,7).toString());
            addLabel(sheet, 5, k, data.getValueAt(i,8).toString());
            addLabel(sheet, 6, k, data.getValueAt(i,40).toString());
            addLabel(sheet, 7, k, data.getValueAt(i,44).toString());
            addLabel(sheet, 8, k, data.getValueAt(i,45).toString());
            addLabel(sheet, 9, k, data.getValueAt(i,39).toString());
            addLabel(sheet, 10, k, data.getValueAt(i,19).toString());
            addLabel(sheet, 11, k, data.getValueAt(i,43).toString());
            addLabel(sheet, 12, k,data.getValueAt(i,35).toString());
            addLabel(sheet, 13, k, data.getValueAt(i,16).toString());
            addLabel(sheet, 14, k, data.getValueAt(i,18).toString());
            addNumber(sheet,15,k,Double.valueOf(data.getValueAt(i,14).toString()));
            addNumber(sheet,16,k,Double.valueOf(data.getValueAt(i,15).toString()));
            addNumber(sheet,17,k,Double.valueOf(data.getValueAt(i,17).toString()));
             addLabel(sheet, 18, k,data.getValueAt(i,42).toString());
            k++;   
        }
}

 private void addCaption(WritableSheet sheet, int column, int row, String s) throws RowsExceededException, WriteException {
     Label label = new Label(column, row, s, timesCaption);
     sheet.addCell(label);
 }

 /**
  * Like the other add helpers, it logs a WriteException and carries on, so one failed cell leaves
  * a blank and the export continues.
  */
 private void addNumber(WritableSheet sheet, Integer column, int row,double integer){
     try {
         jxl.write.Number number = new jxl.write.Number(column, row, integer, timesNumber);
         sheet.addCell(number);
     } catch (WriteException ex) {
         Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
     }
 }
 
 private void addLabel(WritableSheet sheet, int column, int row, String s){
     try {
         Label label = new Label(column, row, s, times);
         sheet.addCell(label);
     } catch (WriteException ex) {
         Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
     }
 }
/**
 * Builds a new dd/MM/yyyy format for every date cell and stores it in the shared dateFormat field,
 * replacing the one createLabel made. The Java formatter behind it is set to GMT.
 */
private void addFecha(WritableSheet sheet, int column, int row, Date s){
    try {
        DateFormat df = new DateFormat("dd/MM/yyyy");
        df.getDateFormat().setTimeZone(TimeZone.getTimeZone("GMT"));
        dateFormat = new WritableCellFormat (df);
        jxl.write.DateTime dateCell= new jxl.write.DateTime(column, row,s, dateFormat);
         sheet.addCell(dateCell);
     } catch (WriteException ex) {
         Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
     }
 }
/**
 * Right-aligned bold format used for the header labels, such as the one in rows 0 to 3.
 */
private void addLabelRight(WritableSheet sheet, int column, int row, String s){
    try {
    Label label = new Label(column, row, s, totHeder);
    sheet.addCell(label);
    } catch (WriteException ex) {
        Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
    }
}
/**
 * Left-aligned bold format used for the header values beside those labels.
 */
private void addLabelLeft(WritableSheet sheet, int column, int row, String s){
    try {
    Label label = new Label(column, row, s, totCab);
    sheet.addCell(label);
    } catch (WriteException ex) {
        Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
    }
}
/**
 * Centred, wrapped, bordered format used for the column captions on row 6.
 */
private void addLabelHeader(WritableSheet sheet, int column, int row, String s){
    try {
    Label label = new Label(column, row, s,timesTable);
    sheet.addCell(label);
    } catch (WriteException ex) {
         Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
    }
}

public void setOutputFile(String inputFile) {
    this.inputFile = inputFile;
  }
    /**
     * Order matters here. Parent folders are created first so workbook creation does not fail on a
     * missing directory. Both sheets are created, then the formats and header are built before the
     * data rows are added. The workbook must be written and closed before LeerArchivo reopens the
     * file, otherwise POI would read an incomplete file.
     */
    public void write() throws IOException, WriteException,Exception {
      File file = new File(inputFile);
      file.getAbsoluteFile().getParentFile().mkdirs();
      WorkbookSettings wbSettings = new WorkbookSettings();
      
      // Keeping auto filters enabled in the settings lets jxl carry auto filter records instead of
      // dropping them.
      wbSettings.setAutoFilterDisabled(false);
      wbSettings.setLocale(new Locale("en", "EN"));

      WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
      workbook.createSheet("DETALLE-VENTAS", 0);
      workbook.createSheet("TOTAL-VENTAS", 1);
      // Only sheet 0 is filled; the sheet at index 1 is created empty.
      WritableSheet excelSheet = workbook.getSheet(0); 
      createLabel(excelSheet);
      setExportExcel(excelSheet);
      workbook.write();
      workbook.close();
      LeerArchivo();
    }
 
    /**
     * Asks Windows, through rundll32 and the URL protocol handler, to open the post-processed copy
     * in its associated program. A failure to start it is only printed.
     */
    public void llama_excel_det() {
          try {
          Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler C:\\TEMP\\DATOS_EXPORTADOS.xls");
        } catch (IOException e) {
      e.printStackTrace();
    } 
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        buttonGroup3 = new javax.swing.ButtonGroup();
        jToolBar1 = new javax.swing.JToolBar();
        jButton8 = new javax.swing.JButton();
        btnNuevo1 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel6 = new javax.swing.JPanel();
        cmbFiltro = new javax.swing.JComboBox<>();
        txtFiltro = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        rdbTodos = new javax.swing.JRadioButton();
        rdbPorFecha = new javax.swing.JRadioButton();
        txtFechaHasta = new com.toedter.calendar.JDateChooser();
        txtFechaDesde = new com.toedter.calendar.JDateChooser();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        rdbResumido = new javax.swing.JRadioButton();
        rdbDetallado = new javax.swing.JRadioButton();
        jPanel4 = new javax.swing.JPanel();
        txtCliente = new javax.swing.JTextField();
        rdbPorcliente = new javax.swing.JRadioButton();
        rdbTodosClientes = new javax.swing.JRadioButton();
        jCheckBox1 = new javax.swing.JCheckBox();
        chkIncProducto = new javax.swing.JCheckBox();

        addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameActivated(evt);
            }
            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
            }
        });

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(606, 30));

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png")));
        jButton8.setText("Vista Previa ");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton8.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton8);

        btnNuevo1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/excel1.png")));
        btnNuevo1.setText("Exportar Excel");
        btnNuevo1.setFocusable(false);
        btnNuevo1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevo1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo1);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png")));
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

        jPanel5.setLayout(new java.awt.BorderLayout());

        jPanel1.setLayout(new java.awt.BorderLayout());

        // Placeholder model with four empty rows; CabeceraModel's done() replaces it with the
        // query result.
        tblGrid.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        jScrollPane1.setViewportView(tblGrid);

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel6.setLayout(new java.awt.BorderLayout());

        // Placeholder items, replaced in the constructor by cboFiltro.
        cmbFiltro.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbFiltro.setPreferredSize(new java.awt.Dimension(150, 20));
        jPanel6.add(cmbFiltro, java.awt.BorderLayout.LINE_START);

        txtFiltro.setPreferredSize(new java.awt.Dimension(59, 30));
        txtFiltro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtFiltroKeyTyped(evt);
            }
        });
        jPanel6.add(txtFiltro, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel6, java.awt.BorderLayout.PAGE_START);

        jPanel5.add(jPanel1, java.awt.BorderLayout.CENTER);

        // Null layout means children are placed only by their setBounds calls. The preferred
        // height of 105 is what reserves the panel's space at the top of the BorderLayout.
        jPanel2.setPreferredSize(new java.awt.Dimension(0, 105));
        jPanel2.setLayout(null);

        buttonGroup1.add(rdbTodos);
        rdbTodos.setSelected(true);
        rdbTodos.setText("Todas las ventas");
        jPanel2.add(rdbTodos);
        rdbTodos.setBounds(20, 5, 130, 25);

        buttonGroup1.add(rdbPorFecha);
        rdbPorFecha.setText("Entre fechas");
        jPanel2.add(rdbPorFecha);
        rdbPorFecha.setBounds(20, 30, 100, 25);
        jPanel2.add(txtFechaHasta);
        txtFechaHasta.setBounds(300, 30, 120, 25);
        jPanel2.add(txtFechaDesde);
        txtFechaDesde.setBounds(160, 30, 100, 25);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Al");
        jPanel2.add(jLabel1);
        jLabel1.setBounds(260, 30, 34, 25);

        jLabel2.setText("Del :");
        jPanel2.add(jLabel2);
        jLabel2.setBounds(120, 30, 40, 25);

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder("Opcion"));
        jPanel3.setLayout(null);

        buttonGroup2.add(rdbResumido);
        rdbResumido.setSelected(true);
        rdbResumido.setText("Resumido");
        jPanel3.add(rdbResumido);
        rdbResumido.setBounds(20, 20, 90, 23);

        buttonGroup2.add(rdbDetallado);
        rdbDetallado.setText("Detallado");
        jPanel3.add(rdbDetallado);
        rdbDetallado.setBounds(130, 20, 93, 23);

        jPanel2.add(jPanel3);
        jPanel3.setBounds(450, 10, 290, 50);

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel4.setLayout(null);

        // Only key presses are handled here; typed text reaches the search through the document
        // listener added in iniCliente.
        txtCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtClienteKeyPressed(evt);
            }
        });
        jPanel4.add(txtCliente);
        txtCliente.setBounds(290, 3, 420, 25);

        buttonGroup3.add(rdbPorcliente);
        rdbPorcliente.setText("Por cliente ");
        jPanel4.add(rdbPorcliente);
        rdbPorcliente.setBounds(180, 3, 100, 25);

        buttonGroup3.add(rdbTodosClientes);
        rdbTodosClientes.setSelected(true);
        rdbTodosClientes.setText("Todos los clientes");
        jPanel4.add(rdbTodosClientes);
        rdbTodosClientes.setBounds(10, 3, 140, 25);

        jPanel2.add(jPanel4);
        jPanel4.setBounds(10, 60, 730, 35);

        jCheckBox1.setText("Sin clientes varios");
        jPanel2.add(jCheckBox1);
        jCheckBox1.setBounds(750, 20, 140, 23);

        chkIncProducto.setText("Incluir productos");
        jPanel2.add(chkIncProducto);
        chkIncProducto.setBounds(750, 50, 130, 23);

        jPanel5.add(jPanel2, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel5, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Sets the output path, writes and post-processes the workbook, then opens the copy. If
     * write() throws, the open step is skipped and the exception is logged by one of the handlers
     * below.
     */
    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {                                          
        
        try {
            setOutputFile("c:/temp/ventas.xls");
            write();
            llama_excel_det();
        } catch (IOException ex) {
            Logger.getLogger(frmVentasPorcliente.class.getName()).log(Level.SEVERE, null, ex);
        } catch (WriteException ex) {
            Logger.getLogger(frmVentasPorcliente.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(frmVentasPorcliente.class.getName()).log(Level.SEVERE, null, ex);
        }
    }                                         

    /**
     * A vetoed close is only logged and the frame stays open.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmVentasPorcliente.class.getName()).log(Level.SEVERE, null, ex);
        }
    }                                        

    /**
     * Preview button runs the full query and report load on the event thread.
     */
    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        ValidaImprecion();
    }                                        

    /**
     * Opens the suggestion popup as the user types while the list has rows, and on Enter or Down
     * hands focus to the list.
     */
    private void txtClienteKeyPressed(java.awt.event.KeyEvent evt) {                                      
        
        if ((evt.getKeyCode()!=KeyEvent.VK_ENTER || evt.getKeyCode()!=KeyEvent.VK_DOWN)  && tblGridCliente.getRowCount()>0) {
            showPopupsearch(evt,txtCliente);
        }

        // showPopupsearch above has just set op_show to 1, so an Enter or Down press that reopens
        // the popup also moves focus into the list in the same event.
        if (op_show==1 && (evt.getKeyCode()==KeyEvent.VK_ENTER || evt.getKeyCode()==KeyEvent.VK_DOWN) && tblGridCliente.getRowCount()>0 ) {
            jScrollCliente.requestFocus();
            tblGridCliente.requestFocus();
            // Selects row 0, column 0, so a following Enter in the list runs Seleccionar on the
            // first suggestion.
            tblGridCliente.changeSelection(0, 0, false, false);
        }
    }                                     

    private void txtFiltroKeyPressed(java.awt.event.KeyEvent evt) {                                     
    }                                    

    /**
     * keyTyped fires before the character is inserted into the field's document, so the filter is
     * deferred to read the text including the new character.
     */
    private void txtFiltroKeyTyped(java.awt.event.KeyEvent evt) {                                   
        javax.swing.SwingUtilities.invokeLater(() -> filterSettings(txtFiltro.getText()));
    }                                  

    private void formInternalFrameActivated(javax.swing.event.InternalFrameEvent evt) {                                            
        
    }                                           

    /**
     * Sets up the client search popup: a scroll pane holding the suggestion table inside a
     * JPopupMenu, the column model from Cabecera, and the document listener that searches on each
     * edit. Enter in the suggestion table confirms the choice.
     */
    private void iniCliente(){

    tblGridCliente.setAutoResizeMode(RTable.AUTO_RESIZE_OFF);
    tblGridCliente.setSelectAllForEdit(true);
    tblGridCliente.setSelectAllForKeyEvent(true);
    tblGridCliente.setBorder(BorderFactory.createEmptyBorder());
    jScrollCliente.setViewportView(tblGridCliente);
     jScrollCliente.setBorder(BorderFactory.createEmptyBorder());
    jScrollCliente.setPreferredSize(new Dimension(550, 250));
    
    menucliente = new JPopupMenu();
    menucliente.setBorder(BorderFactory.createLineBorder(new Color(153,153,153)));
    menucliente.add(jScrollCliente);
    jScrollCliente.setBorder(BorderFactory.createLineBorder(new Color(153,153,153)));
    Cabecera();
    setJTexFieldChanged_cliente(txtCliente);
    tblGridCliente.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode()==KeyEvent.VK_ENTER) {
                    Seleccionar();
                }
            }
        });
    }
    /**
     * The selected view row indexes tblPer directly. This works because CargarCliete copies rows
     * into ModelCli in the same order. Column 0 gives the id kept in Id_Cliente, and column 2
     * gives the name shown in the field. setText fires document events, so another search starts
     * for the chosen name while the popup is hidden.
     */
    private void Seleccionar() {
        int row = tblGridCliente.getSelectedRow();
        Id_Cliente = tblPer.getValueAt(row, 0).toString();
        txtCliente.setText(tblPer.getValueAt(row, 2).toString());
        menucliente.setVisible(false);
        op_show=0;
       
    }
     /**
      * Seven display columns. CargarCliete fills them from person columns 0, 1, 2, 3, 10, 11 and
      * 18 in that order, so the two lists must stay aligned.
      */
     private void Cabecera(){
        ModelCli=new ModelClass();
        ModelCli.addColumn("Codigo");
        ModelCli.addColumn("RUC/DNI");
        ModelCli.addColumn("RAZON/SOCIAL");
        ModelCli.addColumn("NOM.COMERCIAL");
        ModelCli.addColumn("CONFIDENCIAL");
        ModelCli.addColumn("NO.APTO ");
        ModelCli.addColumn("ESTADO");
        tblGridCliente.setModel(ModelCli);
        tblGridCliente.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblGridCliente.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridCliente.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGridCliente.getColumnModel().getColumn(3).setPreferredWidth(250);
        tblGridCliente.getColumnModel().getColumn(4).setPreferredWidth(70);
        tblGridCliente.getColumnModel().getColumn(5).setPreferredWidth(60);
        tblGridCliente.getColumnModel().getColumn(6).setPreferredWidth(60);
     }
    /**
     * Searches people off the event thread by matching the typed text anywhere in the combined
     * document, name and trade name columns, ignoring case. Each call replaces ultimoListado
     * before starting. For example, typing "ab" then "abc" starts two workers; if the "ab" search
     * finishes last, its done() sees it is no longer the latest and returns without touching the
     * list.
     */
    private void CargarCliete(String condi){
        SwingWorker work=new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                IdPersona IdP=new IdPersona();
                // quotes doubled so the typed text stays a string literal
                IdP.setCondicion(" where upper(doc_persona || nombre_razon || razon_comercial) ilike '%"+condi.toUpperCase().replace("'", "''")+"%'");
                LogPersona LogP=new LogPersona(format.paramsDatabase());
                resultado=LogP.v_persona(IdP);
                return resultado;
            }

            @Override
            protected void done() {
                if (this != ultimoListado) {
                    return;
                }
                // tblPer keeps the full result so Seleccionar can read columns that are not shown.
                tblPer = resultado;
                Gutil.limpiarDatos(tblGridCliente, ModelCli);
                for(int i=0; i<tblPer.getRowCount();i++){
                    ModelCli.addRow(new Object[]{tblPer.getValueAt(i, 0),tblPer.getValueAt(i, 1),tblPer.getValueAt(i, 2),tblPer.getValueAt(i, 3),
                    tblPer.getValueAt(i, 10),tblPer.getValueAt(i, 11),tblPer.getValueAt(i, 18)});
                }
            }
            
        };
        ultimoListado = work;
        work.execute();
    }
    /**
     * Every insert or remove in the field ends in ChangedCliente, so each keystroke or deletion
     * starts a new search; attribute-only changes are ignored in printIt.
     */
    private void setJTexFieldChanged_cliente(JTextField txt){
        DocumentListener documentListener = new DocumentListener() 
            {
                public void changedUpdate(DocumentEvent documentEvent)  
                {
                    printIt(documentEvent);
                }
                public void insertUpdate(DocumentEvent documentEvent) 
                {                 
                    printIt(documentEvent);
                }
                public void removeUpdate(DocumentEvent documentEvent) 
                {
                    printIt(documentEvent);                    
                }
            };   
         txt.getDocument().addDocumentListener(documentListener);   
    }
    private void printIt(DocumentEvent documentEvent)
    {
        DocumentEvent.EventType type = documentEvent.getType();
        if (type.equals(DocumentEvent.EventType.CHANGE)) 
        {
        } 
        else if (type.equals(DocumentEvent.EventType.INSERT)) 
        {
            ChangedCliente();
        } 
        else if (type.equals(DocumentEvent.EventType.REMOVE)) 
        {
            ChangedCliente();
        }
    }
    private void ChangedCliente(){
        CargarCliete(txtCliente.getText());
        
    }
    /**
     * The popup must be shown before it can be moved. setLocation on a JPopupMenu takes screen
     * coordinates, which matches the on-screen point of the field, so the list appears 25 pixels
     * below the field's top edge. Focus goes back to the field so typing is not interrupted.
     */
    private void showPopupsearch(KeyEvent ae,Component c){
        
        Point p = c.getLocationOnScreen();
        menucliente.show(this, 0, 0);
        menucliente.setLocation(p.x,p.y + 25);
        c.requestFocus();
        op_show=1;

    }

    private void formWindowActivated(java.awt.event.WindowEvent evt) {                                     
       
            
        }                                    
}
