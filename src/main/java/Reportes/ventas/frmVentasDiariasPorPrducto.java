/*
 * Shows, per product, how many units sold on each day of a chosen month, year and branch, both in
 * a grid and in an exported Excel file. The Consultar button runs Listar, whose SwingWorker
 * queries LogFacturacion off the event thread and then, in done, copies the result into the grid
 * model that ModelCab built. The Exportar button sets the output path, and write creates a
 * two-sheet workbook with jxl, lets createLabel run the same query and fill sheet 0, and closes
 * it. LeerArchivo then reopens that file with Apache POI, adds an autofilter and saves a copy,
 * which llama_excel_det opens. The cell formats are instance fields that createLabel assigns
 * before it calls the add helpers that read them.
 */
package Reportes.ventas;

import Common.LMes;
import Common.LSucursal;

import Components.ComboBox.ComboBoxModel;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import jxl.CellView;
import jxl.Workbook;
import jxl.WorkbookSettings;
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

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.facturacion.LogFacturacion;

import util.Gutil;

/**
 * An internal frame whose own title bar the constructor hides, leaving the green banner from
 * initComponents on top. Its controls supply the year from txtAnio and the month and branch from
 * the two combo boxes, whose models come from LMes and LSucursal.
 */
public class frmVentasDiariasPorPrducto extends javax.swing.JInternalFrame {

    /**
     * Branch list from LSucursal.cboSucursal(). Its selected value is turned into text and parsed
     * as an int, so it must hold a numeric id or Integer.valueOf throws NumberFormatException.
     */
    private ComboBoxModel cboSucursal;
    /**
     * Grid model with 35 columns: Mes, Producto, Unidad, the days 1 through 31, and Total.
     * ModelCab creates it and Listar's done clears and refills it.
     */
    private ModelClass Model;
    /**
     * Shared helper that styles the grid and supplies the database parameters for every
     * LogFacturacion created here.
     */
    Gutil format = new Gutil();
    /**
     * Bold black two-decimal number format for the export's Total column. It stays null until
     * createLabel builds it.
     */
    private WritableCellFormat timesNumberBlack;
    /**
     * createLabel sets LogC and IdC for the export. Listar's worker declares its own LogC and IdC,
     * so the grid query never touches these two fields.
     */
    private LogFacturacion LogC; 
    private IdSistema IdC;
    /**
     * Month list from LMes.CboMes(). Like cboSucursal, its selected value must parse as an int.
     */
    private ComboBoxModel cboMes;
    
    public frmVentasDiariasPorPrducto() {
        // initComponents must run first, because every line below reaches into components it
        // creates.
        initComponents();
        
        // Shrinking the north pane to zero hides the internal frame's title bar and its close
        // button, and jButton7 closes the frame instead. The cast needs the look and feel to
        // supply a BasicInternalFrameUI; any other UI class throws ClassCastException here.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        
        // Replaces the default frame border with a single one-pixel grey line on the left edge
        // only.
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        
        // The real models replace the placeholder Item 1 to Item 4 lists set by initComponents.
        cboSucursal = LSucursal.cboSucursal();
        cmbSucursal.setModel(cboSucursal);
        
        cboMes = LMes.CboMes();
        cmbMes.setModel(cboMes);
        
        // ModelCab replaces the placeholder four-column table model. Listar's done writes into
        // Model, so this call must come before any query.
        ModelCab();
        
        format.MetroTableUI(tblGrid, jScrollPane1);
        
        // The all-branches button is hidden and rdpPorsucursal is preselected in initComponents,
        // so the user cannot choose all branches here and Listar sends op 2.
        rdbTodasSucursales.setVisible(false); 
    }

    /**
     * Builds the grid's column layout once. Columns are added in the same order that Listar's done
     * fills its row arrays, so adding, removing or moving a column here means changing that array
     * too.
     */
    private void ModelCab(){
        Model = new ModelClass();
        Model.addColumn("Mes");
        Model.addColumn("Producto");
        Model.addColumn("Unidad");
        // Adds one column per possible day of the month, headed by the Integer day number. All 31
        // columns exist whatever month is chosen.
        for (int i = 1 ; i < 32 ; i++){
           Model.addColumn(i);
        }        
        Model.addColumn("Total");
        tblGrid.setModel(Model);
        // Widens the Producto column. With auto-resize off, the other 34 columns keep their
        // default widths and the table scrolls sideways instead of squeezing them.
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(300);
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }
    
    /**
     * Runs the grid query in the background and refreshes the grid when it finishes. Each click
     * starts a new worker, and if two overlap, whichever finishes last fills the grid.
     */
    private void Listar(){
    
        SwingWorker worker = new SwingWorker() {
            // These shadow the frame's LogC and IdC fields, so each worker builds its own query
            // objects.
            private LogFacturacion LogC;
            private IdSistema IdC;
            private ListTableModel tbl;
            @Override
            protected Object doInBackground() throws Exception {
                // Year, month and branch are read here, on the worker thread. A non-numeric year,
                // such as an empty text box, makes Integer.valueOf throw, and that exception
                // surfaces later through get() in done.
                LogC = new LogFacturacion(format.paramsDatabase());
                IdC = new IdSistema();
                        IdC.setAnio(Integer.valueOf(txtAnio.getText()));
                        IdC.setId_sucursal(Integer.valueOf(cboSucursal.getSelectedValue().toString()));
                        IdC.setId_mes(Integer.valueOf(cboMes.getSelectedValue().toString()));
                        // op is 1 when rdbTodasSucursales is selected and 2 otherwise. The export
                        // query in createLabel sets no op at all.
                        if (rdbTodasSucursales.isSelected()){IdC.setOp(1);}else{IdC.setOp(2);}
                        IdC.setCondicion("");
                // The result is stored in the tbl field as well as returned, and done reads the
                // field rather than the return value.
                tbl = LogC.fn_list_CantidadventasDiadriasProductos(IdC);
                return tbl;
            }

            @Override
            protected void done() {
                super.done(); 
                // get() rethrows any exception from doInBackground wrapped in an
                // ExecutionException. On failure the error is logged and the method returns before
                // removeAllRows, so the grid keeps the previous result.
                try {
                    get();
                } catch (Exception ex) {
                    Logger.getLogger(frmVentasDiariasPorPrducto.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                }
                // Clearing and refilling happen on the event thread, where done runs.
                Model.removeAllRows();
                // Query columns map to grid columns as follows: 2 to Mes, 0 to Producto, 1 to
                // Unidad, 5 through 35 to days 1 through 31, and 36 to Total; query columns 3 and
                // 4 are not shown. Day d uses grid column d+2 and query column d+4, so day 7 lands
                // in grid column 9 from query column 11. Values are copied as objects without
                // parsing, so a null day cell shows empty here, while the export's toString on it
                // throws.
                for (int i = 0 ; i < tbl.getRowCount() ; i++ ){
                Model.addRow(new Object[]{
                tbl.getValueAt(i, 2),
                tbl.getValueAt(i, 0),
                tbl.getValueAt(i, 1),
                tbl.getValueAt(i, 5),//1
                tbl.getValueAt(i, 6),
                tbl.getValueAt(i, 7),
                tbl.getValueAt(i, 8),
                tbl.getValueAt(i, 9),//5
                tbl.getValueAt(i, 10),
                tbl.getValueAt(i, 11),
                tbl.getValueAt(i, 12),
                tbl.getValueAt(i, 13),
                tbl.getValueAt(i, 14), //10
                tbl.getValueAt(i, 15),
                tbl.getValueAt(i, 16),
                tbl.getValueAt(i, 17),
                tbl.getValueAt(i, 18),
                tbl.getValueAt(i, 19),
                tbl.getValueAt(i, 20),
                tbl.getValueAt(i, 21),
                tbl.getValueAt(i, 22),
                tbl.getValueAt(i, 23),
                tbl.getValueAt(i, 24),
                tbl.getValueAt(i, 25),
                tbl.getValueAt(i, 26),
                tbl.getValueAt(i, 27),
                tbl.getValueAt(i, 28),
                tbl.getValueAt(i, 29),
                tbl.getValueAt(i, 30),
                tbl.getValueAt(i, 31),                
                tbl.getValueAt(i, 32),
                tbl.getValueAt(i, 33),
                tbl.getValueAt(i, 34),
                tbl.getValueAt(i, 35),                
                tbl.getValueAt(i, 36),                
                });
                }//Fin For
            }

       
        };      
        // execute returns at once, and the grid changes only later, when done runs.
        worker.execute();
    
    }

    /**
     * Post-processes the workbook that write produced. It reads the fixed path C:\TEMP\ventas.xls
     * rather than inputFile, so the two match only when setOutputFile got that path, as the export
     * button's c:/temp/ventas.xls does on a case-insensitive Windows file system.
     */
    private void LeerArchivo() throws IOException {
    try {
                    FileInputStream file = new FileInputStream(new File("C:\\TEMP\\ventas.xls"));
                     //Crear el objeto que representa el Documento Trabajo de Excel
                    try {
                        // POI parses the whole .xls file into memory here, so the input stream can
                        // be closed before the copy is written.
                        HSSFWorkbook workbook = new HSSFWorkbook(file);
                        
                                                                                                                       
                        //Obtener la pagina 1 de la hoja de excel
                        HSSFSheet sheet = workbook.getSheetAt(1);                                               
                        // getSheetAt above is zero-based, so the filter goes on the second sheet,
                        // TOTAL-VENTAS, which write creates and createLabel leaves without cells.
                        // The range A1:N1 covers columns 0 through 13 of its first row, and a
                        // workbook with a single sheet would make getSheetAt throw.
                        sheet.setAutoFilter(CellRangeAddress.valueOf("A1:N1")); 
                        // The input is closed only after POI has finished reading it in the
                        // constructor above.
                        file.close();
                               
                        // The result goes to a second fixed file, the one llama_excel_det opens;
                        // the file that was read is left unchanged.
                        FileOutputStream out =
                                new FileOutputStream(new File("C:\\TEMP\\DATOS_EXPORTADOS.xls"));
                        workbook.write(out);
                        out.close();
                                          
                    } catch (IOException ex) {
                        // An IOException from reading or writing is logged and rethrown. A
                        // FileNotFoundException from the output stream is also an IOException, so
                        // it is logged here, rethrown, and logged again by the outer catch before
                        // it reaches write.
                        Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
                        throw ex;
                    }
                } catch (FileNotFoundException ex) {
                    // This catch covers a missing input file when its stream is opened. The error
                    // still propagates through write to the export button, whose catch logs it.
                    Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
                    throw ex;
                }
    
    }

    /**
     * Target path for write, set through setOutputFile. If it was never set, new File(null) in
     * write throws NullPointerException.
     */
    private String inputFile;
    /**
     * Each createLabel call rebuilds the formats below, and the add helpers read them.
     */
    private WritableCellFormat times;
    private WritableCellFormat timesBoldUnderline;
    private WritableCellFormat timesBold;
    private WritableCellFormat timesBoldTot;
    private WritableCellFormat timesNumber;
    private WritableCellFormat timesCaption;
    private WritableCellFormat totales;
    private WritableCellFormat totCab;
    private WritableCellFormat totCabfecha;    
    private WritableCellFormat totHeder;
    private WritableCellFormat timesTable;    
    private WritableCellFormat timesTableTitle;
    private WritableCellFormat timesTableVendedor;
    private WritableCellFormat timesTableDetalle;
    private WritableCellFormat HederCombina;
    
    /**
     * Builds every cell format the report uses and then writes sheet 0. The title goes in row 0,
     * the headers in row 2, and the data starts at row 3, one sheet row per query row. It runs its
     * own query with the current year, month and branch, separate from the grid. Any exception,
     * including a bad year or a non-numeric cell, is caught at the end, logged and rethrown, so
     * the export stops before the file is copied and opened.
     */
    private void createLabel(WritableSheet sheet)
            throws WriteException {
        try {
            // times10pt is a 9-point Arial font. times is the plain, bordered, white format that
            // the export uses for its text cells and for every per-day number.
            WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 9);
            times = new WritableCellFormat(times10pt);
                
                times.setBorder(Border.ALL, BorderLineStyle.THIN);
                times.setBackground(Colour.WHITE);
 
            WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD,
                    false);
            timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);
            WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD,
                    false);
            timesBold = new WritableCellFormat(times10ptBold);
            // Define the cell format            
            WritableCellFormat numberFormat = new WritableCellFormat(new NumberFormat("###,###,##0.00"));

            // timesBoldTot starts from the two-decimal pattern and gets its font, fill and double
            // bottom border further down.
            timesBoldTot = new WritableCellFormat(numberFormat);
            WritableFont times10ptCaption = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD,
                    false);
            times10ptCaption.setColour(jxl.format.Colour.WHITE);
            timesCaption = new WritableCellFormat(times10ptCaption);
                timesCaption.setBorder(Border.ALL, BorderLineStyle.THIN);
                timesCaption.setBackground(jxl.format.Colour.getInternalColour(0));
                timesCaption.setVerticalAlignment(VerticalAlignment.CENTRE);

            WritableFont times10ptTotales = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD,
                    false);
            times10ptTotales.setColour(jxl.format.Colour.WHITE);
            totales = new WritableCellFormat(times10ptTotales);            
            totales.setBackground(jxl.format.Colour.getInternalColour(0));

            
                WritableFont timesStyleNumber = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD,
                    false);
                timesStyleNumber.setColour(jxl.format.Colour.RED);
            WritableCellFormat _numberFormat = new WritableCellFormat(new NumberFormat("###,###,##0.00"));
            timesNumber = new WritableCellFormat(_numberFormat);
            timesNumber.setFont(times10pt);
            timesNumber.setBorder(Border.ALL, BorderLineStyle.THIN);
            timesNumber.setVerticalAlignment(VerticalAlignment.CENTRE);
            timesNumber.setAlignment(jxl.format.Alignment.RIGHT);
            // This second setFont replaces the Arial 9 font set a few lines above, so timesNumber
            // ends up bold red Times 10 with the two-decimal pattern.
            timesNumber.setFont(timesStyleNumber);
            
            // NUmber
            WritableFont timesStyleBlack = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD,
                    false);
            timesStyleBlack.setColour(jxl.format.Colour.BLACK);
            
            WritableCellFormat _numberFormatBlack = new WritableCellFormat(new NumberFormat("###,###,##0.00"));
            timesNumberBlack = new WritableCellFormat(_numberFormatBlack);
            timesNumberBlack.setFont(times10pt);
            timesNumberBlack.setBorder(Border.ALL, BorderLineStyle.THIN);
            timesNumberBlack.setVerticalAlignment(VerticalAlignment.CENTRE);
            timesNumberBlack.setAlignment(jxl.format.Alignment.RIGHT);
            // Here too the later setFont replaces Arial 9, leaving timesNumberBlack bold black
            // Times 10; in the export it styles only the Total column.
            timesNumberBlack.setFont(timesStyleBlack);
           
            // timesBold gets thin white borders and a light grey fill; addBreak is the helper that
            // uses it.
            timesBold.setBorder(Border.ALL, BorderLineStyle.THIN, jxl.format.Colour.WHITE);
            timesBold.setBackground(Colour.GRAY_25);
            
            WritableFont times10Cab = new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD,
                    false);
            times10Cab.setColour(Colour.BLACK);
            totCab = new WritableCellFormat(times10Cab);
            totCab.setVerticalAlignment(VerticalAlignment.CENTRE);
            totCab.setAlignment(jxl.format.Alignment.LEFT);
            totCab.setBorder(Border.ALL, BorderLineStyle.THIN, jxl.format.Colour.WHITE);
            
            
            WritableFont timesformat = new WritableFont( WritableFont.createFont("Cambria"), 9, WritableFont.BOLD,
                    false);
            timesformat.setColour(Colour.BLACK);
            totHeder = new WritableCellFormat(timesformat);
                totHeder.setVerticalAlignment(VerticalAlignment.CENTRE);
                totHeder.setAlignment(jxl.format.Alignment.RIGHT);
            
                WritableFont timesCombina = new WritableFont( WritableFont.ARIAL, 9);
                timesCombina.setColour(Colour.BLACK);
                HederCombina = new WritableCellFormat(timesCombina);
                HederCombina.setVerticalAlignment(VerticalAlignment.CENTRE);
                HederCombina.setAlignment(jxl.format.Alignment.LEFT);                
                HederCombina.setBorder(Border.ALL, BorderLineStyle.THIN);
            
            
            totCab.setBorder(Border.ALL, BorderLineStyle.THIN, jxl.format.Colour.WHITE);
            
            // Times table de encabezados             
            timesTable = new WritableCellFormat(timesformat);
            timesTable.setVerticalAlignment(VerticalAlignment.CENTRE);
            timesTable.setAlignment(jxl.format.Alignment.CENTRE);                
            timesTable.setBorder(Border.ALL, BorderLineStyle.THIN);
            timesTable.setWrap(true);
            
            Colour BColor = new Colour(10000, "1", 203, 12, 232){};
            
            WritableFont timesformatTitle = new WritableFont( WritableFont.createFont("Arial"), 12, WritableFont.BOLD,
                    false);
            timesformatTitle.setColour(Colour.BLACK);
            timesTableTitle = new WritableCellFormat(timesformatTitle);
            timesTableTitle.setVerticalAlignment(VerticalAlignment.CENTRE);
            timesTableTitle.setAlignment(jxl.format.Alignment.CENTRE);                
            timesTableTitle.setBorder(Border.ALL, BorderLineStyle.THIN);
            timesTableTitle.setBackground(jxl.format.Colour.WHITE);
            timesTableTitle.setWrap(true);
            
            WritableFont timesformatVendedor = new WritableFont( WritableFont.createFont("Arial"), 12, WritableFont.BOLD,
                    false);
            timesformatVendedor.setColour(Colour.BLACK);
            timesTableVendedor = new WritableCellFormat(timesformatTitle);
            timesTableVendedor.setVerticalAlignment(VerticalAlignment.CENTRE);
            timesTableVendedor.setAlignment(jxl.format.Alignment.CENTRE);                
            timesTableVendedor.setBorder(Border.ALL, BorderLineStyle.THIN);
            timesTableVendedor.setBackground(jxl.format.Colour.PINK);
            timesTableVendedor.setWrap(true);
            
            // DETALLES
            WritableFont timesformatDetalle = new WritableFont( WritableFont.createFont("Arial"), 10, WritableFont.BOLD,
                    false);
            timesformatVendedor.setColour(Colour.BLACK);
            timesTableDetalle = new WritableCellFormat(timesformatDetalle);
            timesTableDetalle.setVerticalAlignment(VerticalAlignment.CENTRE);
            timesTableDetalle.setAlignment(jxl.format.Alignment.CENTRE);                
            timesTableDetalle.setBorder(Border.ALL, BorderLineStyle.THIN);
            timesTableDetalle.setBackground(jxl.format.Colour.GREY_25_PERCENT);
            timesTableDetalle.setWrap(true);
            
            
            WritableFont timesTot = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD,
                    false, UnderlineStyle.DOUBLE);
            timesTot.setColour(jxl.format.Colour.GREY_80_PERCENT);
            timesBoldTot.setBackground(jxl.format.Colour.getInternalColour(14540253));    
            
            timesBoldTot.setFont(timesTot);
                // Puts a double line under the cell, matching the double-underlined grey font set
                // just above.
                timesBoldTot.setBorder(Border.BOTTOM, BorderLineStyle.DOUBLE);
                numberFormat.setBackground(Colour.YELLOW);
            
                
                CellView cv = new CellView();

            WritableFont timesfeha = new WritableFont(WritableFont.TIMES, 14, WritableFont.NO_BOLD,
                    false);
            timesfeha.setColour(Colour.GREY_25_PERCENT);
            totCabfecha = new WritableCellFormat(timesfeha);
            totCabfecha.setVerticalAlignment(VerticalAlignment.CENTRE);
            totCabfecha.setAlignment(jxl.format.Alignment.CENTRE);
            totCabfecha.setBackground(jxl.format.Colour.WHITE);
                
            cv.setFormat(times);
            cv.setFormat(timesBoldUnderline);
            cv.setFormat(timesBold);
            cv.setFormat(timesBoldTot);
            cv.setFormat(timesNumber);
            cv.setFormat(totCabfecha);
            cv.setFormat(totCab);
            cv.setFormat(totHeder);
            cv.setAutosize(true);
            
                CellView cvheader = new CellView();
                cvheader.setFormat(totHeder);
                cvheader.setAutosize(true);
                // Autosize is switched on only for sheet columns 3, 7, 9, 10 and 12, which hold
                // days 1, 5, 7, 8 and 10. Every other column keeps the default width.
                sheet.setColumnView(9,cvheader); 
                sheet.setColumnView(3,cvheader); 
                sheet.setColumnView(7,cvheader); 
                sheet.setColumnView(10,cvheader); 
                sheet.setColumnView(12,cvheader); 
                
            // Write a few headers
                sheet.mergeCells(0, 0, 34, 0); 
            // The merge just above spans columns 0 through 34, A to AI, the same 35 columns as the
            // data rows, so the centred title sits over the whole table.
            addLabelHeaderTitle(sheet, 0, 0, "INGRESOS DE PRODUCTOS DIARIOS-MENSUAL");
            
                // The export repeats the query instead of reading the grid, so the file reflects
                // the year, month and branch at click time even if Consultar was never pressed.
                IdC = new IdSistema();
                LogC = new LogFacturacion(format.paramsDatabase());                
                        IdC.setAnio(Integer.valueOf(txtAnio.getText()));
                        IdC.setId_mes(Integer.valueOf(cboMes.getSelectedValue().toString()));
                        IdC.setId_sucursal(Integer.valueOf(cboSucursal.getSelectedValue().toString()));                        
                        IdC.setCondicion("");
              ListTableModel List = LogC.fn_list_CantidadventasDiadriasProductos(IdC);
            
                        // k is the next sheet row to write. Row 0 holds the title, row 1 stays
                        // empty and row 2 holds the headers, so data starts at row 3.
                        int k = 3;
                        // Header row 2 follows the grid layout: Mes, Producto and Unidad in
                        // columns 0 to 2, day numbers 1 to 31 in columns 3 to 33, and TOTAL in
                        // column 34. Each mergeCells range here covers a single cell.
                        sheet.mergeCells(0, 2, 0, 2); 
                        addLabelDetalle(sheet,0, 2, "Mes");
                        sheet.mergeCells(1, 2, 1, 2); 
                        addLabelDetalle(sheet,1, 2, "Producto");
                        sheet.mergeCells(2, 2, 2, 2); 
                        addLabelDetalle(sheet,2, 2, "Unidad");  
                        sheet.mergeCells(3, 2, 3, 2); 
                        addLabelDetalle(sheet,3, 2, "1");                        
                        sheet.mergeCells(4, 2, 4, 2); 
                        addLabelDetalle(sheet,4, 2, "2");
                        sheet.mergeCells(5, 2, 5, 2); 
                        addLabelDetalle(sheet,5, 2, "3");
                        sheet.mergeCells(6, 2, 6, 2); 
                        addLabelDetalle(sheet,6, 2, "4");            
                        sheet.mergeCells(7, 2, 7, 2); 
                        addLabelDetalle(sheet,7, 2, "5");
                        sheet.mergeCells(8, 2, 8, 2); 
                        addLabelDetalle(sheet,8, 2, "6");
                        sheet.mergeCells(9, 2, 9, 2); 
                        addLabelDetalle(sheet,9, 2, "7");            
                        sheet.mergeCells(10, 2, 10, 2); 
                        addLabelDetalle(sheet,10, 2, "8");
                        sheet.mergeCells(11, 2, 11, 2); 
                        addLabelDetalle(sheet,11, 2, "9");
                        sheet.mergeCells(12, 2, 12, 2); 
                        addLabelDetalle(sheet,12, 2, "10");            

                        sheet.mergeCells(13, 2, 13, 2); 
                        addLabelDetalle(sheet,13, 2, "11");
                        sheet.mergeCells(14, 2, 14, 2); 
                        addLabelDetalle(sheet,14, 2, "12");
                        sheet.mergeCells(15, 2, 15, 2); 
                        addLabelDetalle(sheet,15, 2, "13");            
                        sheet.mergeCells(16, 2, 16, 2); 
                        addLabelDetalle(sheet,16, 2, "14");
                        sheet.mergeCells(17, 2, 17, 2); 
                        addLabelDetalle(sheet,17, 2, "15");
                        sheet.mergeCells(18, 2, 18, 2); 
                        addLabelDetalle(sheet,18, 2, "16");            
                                                               
                        sheet.mergeCells(19, 2, 19, 2); 
                        addLabelDetalle(sheet,19, 2, "17");
                        sheet.mergeCells(20, 2, 20, 2); 
                        addLabelDetalle(sheet,20, 2, "18");
                        sheet.mergeCells(21, 2, 21, 2); 
                        addLabelDetalle(sheet,21, 2, "19");            
                        sheet.mergeCells(22, 2, 22, 2); 
                        addLabelDetalle(sheet,22, 2, "20");
                        sheet.mergeCells(23, 2, 23, 2); 
                        addLabelDetalle(sheet,23, 2, "21");
                        sheet.mergeCells(24, 2, 24, 2); 
                        addLabelDetalle(sheet,24, 2, "22");            
                                                                            
                        sheet.mergeCells(25, 2, 25, 2); 
                        addLabelDetalle(sheet,25, 2, "23");
                        sheet.mergeCells(26, 2, 26, 2); 
                        addLabelDetalle(sheet,26, 2, "24");
                        sheet.mergeCells(27, 2, 27, 2); 
                        addLabelDetalle(sheet,27, 2, "25");            
                        sheet.mergeCells(28, 2, 28, 2); 
                        addLabelDetalle(sheet,28, 2, "26");
                        sheet.mergeCells(29, 2, 29, 2); 
                        addLabelDetalle(sheet,29, 2, "27");
                        sheet.mergeCells(30, 2, 30, 2); 
                        addLabelDetalle(sheet,30, 2, "28");

                        sheet.mergeCells(31, 2, 31, 2); 
                        addLabelDetalle(sheet,31, 2, "29");
                        sheet.mergeCells(32, 2, 32, 2); 
                        addLabelDetalle(sheet,32, 2, "30");            
                        sheet.mergeCells(33, 2, 33, 2); 
                        addLabelDetalle(sheet,33, 2, "31");
                        sheet.mergeCells(34, 2, 34, 2); 
                        addLabelDetalle(sheet,34, 2, "TOTAL");                                                
                                                                                    
                   double harina = 0, manteca = 0, levadura = 0, mejorado = 0, total = 0;
                                         // Each query row becomes one sheet row. With two query
                                         // rows, data goes to rows 3 and 4 and the TOTAL label
                                         // lands in row 5.
                                         for( int i = 0; i < List.getRowCount(); i++){                                              
                                                  // The text columns go through toString, so a null
                                                  // Mes, Producto or Unidad value throws
                                                  // NullPointerException and ends the export through
                                                  // the catch below.
                                                  addLabel(sheet,0, k,List.getValueAt(i, 2).toString());
                                                  addLabel(sheet,1, k,List.getValueAt(i, 0).toString());                                                    
                                                  addLabel(sheet,2, k,List.getValueAt(i, 1).toString());

                                                  // Day d is read from query column d+4 and written to
                                                  // sheet column d+2, the same as in the grid.
                                                  // addNumberNormal uses the times format, so these
                                                  // cells carry no two-decimal pattern; only Total in
                                                  // column 34 gets it, through timesNumberBlack.
                                                  addNumberNormal(sheet,3, k, Double.valueOf(List.getValueAt(i, 5).toString()));//1
                                                  addNumberNormal(sheet,4, k, Double.valueOf(List.getValueAt(i, 6).toString()));//2
                                                  addNumberNormal(sheet,5, k, Double.valueOf(List.getValueAt(i, 7).toString()));//3
                                                  addNumberNormal(sheet,6, k, Double.valueOf(List.getValueAt(i, 8).toString()));//4
                                                  
                                                  addNumberNormal(sheet,7, k, Double.valueOf(List.getValueAt(i, 9).toString()));//5
                                                  addNumberNormal(sheet,8, k, Double.valueOf(List.getValueAt(i, 10).toString()));//6
                                                  addNumberNormal(sheet,9, k, Double.valueOf(List.getValueAt(i, 11).toString()));//7
                                                  addNumberNormal(sheet,10, k, Double.valueOf(List.getValueAt(i, 12).toString()));//8
                                                  
                                                  addNumberNormal(sheet,11, k, Double.valueOf(List.getValueAt(i, 13).toString()));//9
                                                  addNumberNormal(sheet,12, k, Double.valueOf(List.getValueAt(i, 14).toString()));//10
                                                  addNumberNormal(sheet,13, k, Double.valueOf(List.getValueAt(i, 15).toString()));//11
                                                  addNumberNormal(sheet,14, k, Double.valueOf(List.getValueAt(i, 16).toString()));//12
                                                  
                                                  addNumberNormal(sheet,15, k, Double.valueOf(List.getValueAt(i, 17).toString()));//13
                                                  addNumberNormal(sheet,16, k, Double.valueOf(List.getValueAt(i, 18).toString()));//14
                                                  addNumberNormal(sheet,17, k, Double.valueOf(List.getValueAt(i, 19).toString()));//15
                                                  addNumberNormal(sheet,18, k, Double.valueOf(List.getValueAt(i, 20).toString()));//16
                                                  
                                                  addNumberNormal(sheet,19, k, Double.valueOf(List.getValueAt(i, 21).toString()));//17
                                                  addNumberNormal(sheet,20, k, Double.valueOf(List.getValueAt(i, 22).toString()));//18
                                                  addNumberNormal(sheet,21, k, Double.valueOf(List.getValueAt(i, 23).toString()));//19
                                                  addNumberNormal(sheet,22, k, Double.valueOf(List.getValueAt(i, 24).toString()));//20
                                                  
                                                  addNumberNormal(sheet,23, k, Double.valueOf(List.getValueAt(i, 25).toString()));//21
                                                  addNumberNormal(sheet,24, k, Double.valueOf(List.getValueAt(i, 26).toString()));//22
                                                  addNumberNormal(sheet,25, k, Double.valueOf(List.getValueAt(i, 27).toString()));//23
                                                  addNumberNormal(sheet,26, k, Double.valueOf(List.getValueAt(i, 28).toString()));//24
                                                  
                                                  addNumberNormal(sheet,27, k, Double.valueOf(List.getValueAt(i, 29).toString()));//25
                                                  addNumberNormal(sheet,28, k, Double.valueOf(List.getValueAt(i, 30).toString()));//26
                                                  addNumberNormal(sheet,29, k, Double.valueOf(List.getValueAt(i, 31).toString()));//27
                                                  addNumberNormal(sheet,30, k, Double.valueOf(List.getValueAt(i, 32).toString()));//28
                                                  
                                                  addNumberNormal(sheet,31, k, Double.valueOf(List.getValueAt(i, 33).toString()));//29
                                                  addNumberNormal(sheet,32, k, Double.valueOf(List.getValueAt(i, 34).toString()));//30
                                                  addNumberNormal(sheet,33, k, Double.valueOf(List.getValueAt(i, 35).toString()));//31
                                                  addNumberBlack(sheet,34, k, Double.valueOf(List.getValueAt(i, 36).toString()));//Total
                                                        k++;
             }   

                         // Only a TOTAL label goes in column 0 of the row after the data.
                         addLabel(sheet,0, k, "TOTAL");
            } catch (Exception ex) {
                // Wrapping in RuntimeException lets any checked exception leave a method that
                // declares only WriteException. It passes through write before the workbook is
                // written or closed, and the export button's catch logs it.
                Logger.getLogger(frmReportaDiario.class.getName()).log(Level.SEVERE, null, ex);
                throw new RuntimeException(ex);
            }
    }
    
    /**
     * Creates the workbook file, fills it and hands it to LeerArchivo. The order matters: jxl puts
     * the data on disk only at write and close, and LeerArchivo reads that file back.
     * setOutputFile must have been called first.
     */
    public void write() throws IOException, WriteException {
        File file = new File(inputFile);
        // Creates any missing parent folders, so Workbook.createWorkbook can open the file.
        file.getAbsoluteFile().getParentFile().mkdirs();
        WorkbookSettings wbSettings = new WorkbookSettings();
        // Leaves jxl's autofilter support enabled in the workbook settings.
        wbSettings.setAutoFilterDisabled(false);
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook1 = Workbook.createWorkbook(file, wbSettings);
        // Creates two sheets at indices 0 and 1. createLabel fills only sheet 0, and LeerArchivo
        // later looks up sheet 1 by index, so removing the second sheet breaks that step.
        workbook1.createSheet("DETALLE-VENTAS", 0);
        workbook1.createSheet("TOTAL-VENTAS", 1);       
        WritableSheet excelSheet = workbook1.getSheet(0);
        WritableSheet sheetTotal = workbook1.getSheet(1);
        createLabel(excelSheet);
       
        // write must come before close, and close finishes the file so POI can read it next.
        workbook1.write();
        workbook1.close();
        // Runs only if every step above succeeded; an exception from createLabel skips both this
        // step and the opening step.
        LeerArchivo();
       
    }

    /**
     * Asks Windows, through rundll32 and url.dll's FileProtocolHandler, to open the copy that
     * LeerArchivo wrote, using the program associated with .xls. exec returns once the process
     * starts without waiting for it, and a launch failure is only printed.
     */
    public void llama_excel_det() {
        try {
           Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler C:\\TEMP\\DATOS_EXPORTADOS.xls");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel6 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jButton9 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jLabel7 = new javax.swing.JLabel();
        cmbSucursal = new javax.swing.JComboBox<>();
        txtAnio = new javax.swing.JTextField();
        cmbMes = new javax.swing.JComboBox<>();
        jLabel8 = new javax.swing.JLabel();
        jButton7 = new javax.swing.JButton();
        rdbTodasSucursales = new javax.swing.JRadioButton();
        rdpPorsucursal = new javax.swing.JRadioButton();
        jPanel8 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();

        jPanel2.setLayout(new java.awt.BorderLayout());

        // Placeholder model; ModelCab replaces it in the constructor.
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

        jPanel6.setPreferredSize(new java.awt.Dimension(512, 150));
        jPanel6.setLayout(new java.awt.BorderLayout());

        jPanel7.setPreferredSize(new java.awt.Dimension(902, 50));
        // Null layout, so every control in this panel is positioned by its setBounds call.
        jPanel7.setLayout(null);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Año");
        jPanel7.add(jLabel6);
        jLabel6.setBounds(10, 10, 50, 24);

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/Excel.png"))); // NOI18N
        jButton9.setText("Exportar");
        jButton9.setMargin(new java.awt.Insets(2, 5, 2, 14));
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The Exportar button runs the Excel export.
                jButton9ActionPerformed(evt);
            }
        });
        jPanel7.add(jButton9);
        jButton9.setBounds(330, 50, 120, 34);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/clipboard_paste.png"))); // NOI18N
        jButton2.setText("Consultar");
        jButton2.setMargin(new java.awt.Insets(2, 0, 2, 14));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The Consultar button fills the grid through Listar.
                jButton2ActionPerformed(evt);
            }
        });
        jPanel7.add(jButton2);
        jButton2.setBounds(230, 50, 100, 34);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Mes :");
        jPanel7.add(jLabel7);
        jLabel7.setBounds(10, 60, 60, 24);

        // Placeholder items; the constructor replaces them with the LSucursal model.
        cmbSucursal.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel7.add(cmbSucursal);
        cmbSucursal.setBounds(550, 10, 130, 24);

        // Initial year text. Listar and the export both parse it with Integer.valueOf, so it must
        // stay a plain integer.
        txtAnio.setText("2019");
        txtAnio.setToolTipText("");
        jPanel7.add(txtAnio);
        txtAnio.setBounds(80, 10, 70, 24);

        cmbMes.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel7.add(cmbMes);
        cmbMes.setBounds(80, 60, 130, 24);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Sucursal :");
        jPanel7.add(jLabel8);
        jLabel8.setBounds(460, 10, 80, 24);

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton7.setText("Salir->Esc");
        jButton7.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton7.setFocusable(false);
        jButton7.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton7.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The Salir button closes the frame, standing in for the hidden title bar's close
                // button.
                jButton7ActionPerformed(evt);
            }
        });
        jPanel7.add(jButton7);
        jButton7.setBounds(450, 50, 109, 33);

        // Grouping the two radio buttons makes them mutually exclusive, and rdpPorsucursal is the
        // one preselected.
        buttonGroup1.add(rdbTodasSucursales);
        rdbTodasSucursales.setText("Todas las Sucursales");
        jPanel7.add(rdbTodasSucursales);
        rdbTodasSucursales.setBounds(180, 10, 150, 23);

        buttonGroup1.add(rdpPorsucursal);
        rdpPorsucursal.setSelected(true);
        rdpPorsucursal.setText("Por sucursal");
        jPanel7.add(rdpPorsucursal);
        rdpPorsucursal.setBounds(340, 10, 120, 23);

        jPanel6.add(jPanel7, java.awt.BorderLayout.CENTER);

        jPanel8.setBackground(new java.awt.Color(0, 120, 53));
        jPanel8.setPreferredSize(new java.awt.Dimension(902, 40));
        jPanel8.setLayout(null);

        jLabel9.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel9.setForeground(new java.awt.Color(255, 255, 255));
        jLabel9.setText("Ventas diarias por Producto");
        jPanel8.add(jLabel9);
        jLabel9.setBounds(10, 10, 310, 20);

        jPanel6.add(jPanel8, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel6, java.awt.BorderLayout.PAGE_START);

        // pack sizes the frame from the preferred sizes set above.
        pack();
    }// </editor-fold>                        

    /**
     * Export sequence: set the path, build and post-process the file, then open the copy. Any
     * exception from the first two steps is logged and the open step is skipped.
     */
    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        try {            
            // On Windows this path matches the one LeerArchivo reads, since Windows paths ignore
            // case and accept forward slashes.
            this.setOutputFile("c:/temp/ventas.xls");
        write();
        llama_excel_det();
        } catch (WriteException ex) {
            Logger.getLogger(frmVentasDiariasPorPrducto.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(frmVentasDiariasPorPrducto.class.getName()).log(Level.SEVERE, null, ex);
        }
    }                                        

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        Listar();
    }                                        

    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        try {
            // setClosed(true) can be vetoed by a registered VetoableChangeListener; the veto is
            // logged and the frame stays open.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmVentasDiariasPorPrducto.class.getName()).log(Level.SEVERE, null, ex);
        }
    }                                        


    // Variables declaration - do not modify                     
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * Raw JComboBox types; the constructor sets their models.
     */
    private javax.swing.JComboBox cmbMes;
    private javax.swing.JComboBox cmbSucursal;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton7;
    private javax.swing.JButton jButton9;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JRadioButton rdbTodasSucursales;
    private javax.swing.JRadioButton rdpPorsucursal;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtAnio;
    // End of variables declaration                   

    public void setOutputFile(String inputFile) {
        // Stores the path that write uses; nothing checks or creates it here.
        this.inputFile = inputFile;
    }
    /**
     * Escribe una etiqueta con un contenido determinado en una posicion
     * especificada.
     *
     * @param sheet
     * @param column
     * @param row
     * @param s
     * @throws RowsExceededException
     * @throws WriteException
     */
    private void addCaption(WritableSheet sheet, int column, int row, String s)
            throws RowsExceededException, WriteException {
        Label label;
        label = new Label(column, row, s, timesCaption);
        sheet.addCell(label);
    }

    /**
     * Writes text in the grey-filled bold timesBold format. In this helper and the ones below, a
     * WriteException is logged and that cell skipped, and the sheet goes on being written.
     */
    private void addBreak(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, timesBold);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes a number in the red two-decimal timesNumber format. The column is boxed as Integer
     * and unboxed for jxl, so a null column throws NullPointerException.
     */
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
     * Writes the Total column: bold black with the two-decimal pattern.
     */
    private void addNumberBlack(WritableSheet sheet, Integer column, int row, double integer) {
        try {
            jxl.write.Number number;
            number = new jxl.write.Number(column, row, integer, timesNumberBlack);

            sheet.addCell(number);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    
    /**
     * Writes a number in the plain times format, which every day cell of the export uses; no
     * number pattern is attached.
     */
    private void addNumberNormal(WritableSheet sheet, Integer column, int row, double integer) {
        try {
            jxl.write.Number number;
            number = new jxl.write.Number(column, row, integer, times);
            sheet.addCell(number);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Writes text in the bordered white times format. The export uses it for Mes, Producto, Unidad
     * and the TOTAL label.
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
    
    /**
     * Writes left-aligned, bordered Arial 9 text in the HederCombina format.
     */
    private void addLabelCombina(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, HederCombina);            
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Writes right-aligned bold Cambria text in the totHeder format, which has no border.
     */
    private void addLabelRight(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, totHeder);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
     
    /**
     * Writes left-aligned bold Cambria text with white borders, through totCab.
     */
    private void addLabelLeft(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, totCab);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Writes centred, wrapped, bordered header text in the timesTable format.
     */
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
     * Writes the header cells of the export's row 2: centred bold Arial 10 on a 25 percent grey
     * fill.
     */
    private void addLabelDetalle(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, timesTableDetalle);            
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Writes centred, wrapped text on a pink fill in the timesTableVendedor format.
     */
    private void addLabelHeaderVendedor(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, timesTableVendedor);            
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Writes the title cell, centred bold Arial 12 on white. In the export it goes into the merged
     * range of row 0.
     */
    private void addLabelHeaderTitle(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, timesTableTitle);            
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }


}
