/*
 * Builds a sales ranking of products for a chosen date range as an Excel sheet and opens it. The
 * Export button sets the output path and calls write. write creates the workbook with jxl, runs
 * createLabel to build the shared cell formats and the title block, then runs setExportExcel to
 * query the ranking through LogFacturacion and write one row per record. After the jxl workbook is
 * closed, LeerArchivo reopens a fixed file with POI, adds an autofilter over the column titles and
 * saves a second file, which llama_excel_det then opens. The cell format fields are shared state,
 * so createLabel must run before any add helper uses them.
 */
package Reportes.ventas;

import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;

import util.Gutil;

public class frmRankingProductosVentas extends javax.swing.JInternalFrame {
    
    /**
     * Query parameters and data access object; both are rebuilt on every export in setExportExcel,
     * so nothing carries over from one export to the next.
     */
    private IdFacturacion IdFac;
    /**
     * Shared helper that supplies today's date for the pickers, the company name and RUC for the
     * title block, and the database parameters for LogFacturacion.
     */
    Gutil format = new Gutil();
    private LogFacturacion LogFac;
   
    /**
     * Period text written to the sheet's period cell; it is recomputed in setExportExcel on each
     * export.
     */
    private String fecha;
    
    /**
     * Shrinks the internal frame's title bar to zero height and sets a zero-width border, so the
     * frame shows no title bar or border. Both date pickers start on the date format.getDateOfDay
     * returns, which gives a one-day range until the user changes them.
     */
    public frmRankingProductosVentas() {

        initComponents();
        javax.swing.plaf.basic.BasicInternalFrameUI ui = (javax.swing.plaf.basic.BasicInternalFrameUI) getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        txtFechaDesde.setDate(this.format.getDateOfDay());
        txtFechaHasta.setDate(this.format.getDateOfDay()); 
                
    }

    
    /**
     * Builds every cell format the add helpers use, then writes the fixed title block and the
     * column titles. It must run before setExportExcel, because addLabel and addNumber read the
     * times and timesNumber fields that this method assigns.
     */
    private void createLabel(WritableSheet sheet)throws WriteException{
        
       
        
        WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 9);
        jxl.write.DateFormat customDateFormat = new jxl.write.DateFormat ("d/m/yy h:mm");
        dateFormat = new WritableCellFormat (customDateFormat);
        
        times = new WritableCellFormat(times10pt);
        times.setBorder(Border.ALL, BorderLineStyle.THIN);
        times.setBackground(Colour.WHITE);
        
        WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);

        WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false);
        timesBold = new WritableCellFormat(times10ptBold);
        // Number pattern with grouping and two decimals, so 1234567.5 is shown as 1,234,567.50;
        // timesBoldTot and timesNumber are both built from this format.
        WritableCellFormat numberFormat = new WritableCellFormat(new jxl.write.NumberFormat("###,###,##0.00"));
        timesBoldTot = new WritableCellFormat(numberFormat);
        WritableFont times10ptCaption = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        times10ptCaption.setColour(jxl.format.Colour.WHITE);        
        timesCaption = new WritableCellFormat(times10ptCaption);      
        timesCaption.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesCaption.setBackground(jxl.format.Colour.getInternalColour(0));
        timesCaption.setVerticalAlignment(jxl.format.VerticalAlignment.CENTRE);
        
        WritableFont times10ptTotales = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        times10ptTotales.setColour(jxl.format.Colour.WHITE);        
        totales = new WritableCellFormat(times10ptTotales);
        totales.setBackground(jxl.format.Colour.getInternalColour(0));
        timesNumber = new WritableCellFormat(numberFormat);
        timesNumber.setFont(times10pt);
        timesNumber.setBorder(Border.ALL, BorderLineStyle.THIN);        
        
        //colorea
        timesBold.setBorder(Border.ALL, BorderLineStyle.THIN,jxl.format.Colour.WHITE);
        timesBold.setBackground(jxl.format.Colour.GRAY_25);
        //cabecera
        WritableFont times10Cab= new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
        times10Cab.setColour(jxl.format.Colour.BLACK);        

        totCab= new WritableCellFormat(times10Cab);
        totCab.setVerticalAlignment(jxl.format.VerticalAlignment.CENTRE);
        totCab.setAlignment(jxl.format.Alignment.LEFT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN,jxl.format.Colour.WHITE);

        //font HEADER
        WritableFont timesformat= new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
        timesformat.setColour(jxl.format.Colour.BLACK);        

        totHeder= new WritableCellFormat(timesformat);
        totHeder.setVerticalAlignment(jxl.format.VerticalAlignment.CENTRE);
        totHeder.setAlignment(jxl.format.Alignment.RIGHT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN,jxl.format.Colour.WHITE);
        
        timesTable= new WritableCellFormat(timesformat);
        timesTable.setVerticalAlignment(jxl.format.VerticalAlignment.CENTRE);
        timesTable.setAlignment(jxl.format.Alignment.CENTRE);
        timesTable.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesTable.setWrap(true);
        WritableFont timesTot = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false, jxl.format.UnderlineStyle.DOUBLE );
        timesTot.setColour(jxl.format.Colour.GREY_80_PERCENT);   
        timesBoldTot.setBackground(jxl.format.Colour.getInternalColour(14540253));
        timesBoldTot.setFont(timesTot);
        timesBoldTot.setBorder(Border.BOTTOM, BorderLineStyle.DOUBLE);
        numberFormat.setBackground(jxl.format.Colour.YELLOW);
        
        jxl.CellView cv = new jxl.CellView();        
        WritableFont timesfeha= new WritableFont(WritableFont.TIMES, 14, WritableFont.NO_BOLD, false );
        timesfeha.setColour(jxl.format.Colour.GREY_25_PERCENT);   
        
        totCabfecha = new WritableCellFormat(timesfeha);
        totCabfecha.setVerticalAlignment(jxl.format.VerticalAlignment.CENTRE);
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
        
        // Autosized view applied to columns A through G and to column J, so the widths of those
        // columns follow their content.
        jxl.CellView cvheader = new jxl.CellView();
        cvheader.setFormat(totHeder);
        cvheader.setAutosize(true);
        sheet.setColumnView(1, cvheader);
        sheet.setColumnView(3, cvheader);
        sheet.setColumnView(4, cvheader);
        sheet.setColumnView(5, cvheader);
        sheet.setColumnView(9, cvheader);
        sheet.setColumnView(0, cvheader);
        sheet.setColumnView(1, cvheader);
        sheet.setColumnView(2, cvheader);
        sheet.setColumnView(3, cvheader);
        sheet.setColumnView(4, cvheader);
        sheet.setColumnView(5, cvheader);
        sheet.setColumnView(6, cvheader);
        // The title block fills rows 0 to 3. Each caption sits in merged columns B-C, aligned
        // right, and its value sits in merged columns D-J, aligned left.
        sheet.mergeCells(1, 0, 2, 0);
        addLabelRight(sheet, 1, 0, "REPORTE");
        sheet.mergeCells(3, 0, 9, 0);
        addLabelLeft(sheet, 3, 0, "RANKING VENTAS PRODUCTOS");
        sheet.mergeCells(1, 1, 2, 1);
        addLabelRight(sheet, 1, 1, "PERIODO:");
        sheet.mergeCells(3, 1, 9, 1);
        // This period text is a placeholder. setExportExcel replaces it with the selected date
        // range.
        addLabelLeft(sheet, 3, 1, "2019");
        sheet.mergeCells(1, 2, 2, 2);
        addLabelRight(sheet, 1, 2, "RAZON SOCIAL:");
        sheet.mergeCells(3, 2, 9, 2);
        addLabelLeft(sheet, 3, 2, format.getEmpresa());
        sheet.mergeCells(1, 3, 2, 3);
        addLabelRight(sheet, 1, 3, "RUC:");
        sheet.mergeCells(3, 3, 9, 3);
        addLabelLeft(sheet, 3, 3, format.getRuc());

        
        // Column titles go in row index 6, which Excel shows as row 7, across columns A to E.
        // setExportExcel starts the data right below at index 7, and LeerArchivo's filter range
        // A7:E7 depends on this row.
        sheet.mergeCells(0,6,0,6);
        addLabelHeader(sheet,0,6,"ITEM");
        sheet.mergeCells(1,6,1,6);
        addLabelHeader(sheet,1,6,"CODIGO");        
        sheet.mergeCells(2,6,2,6);
        addLabelHeader(sheet,2,6,"PRODUCTO");        
        sheet.mergeCells(3,6,3,6);
        addLabelHeader(sheet,3,6,"FAMILIA");        
        sheet.mergeCells(4,6,4,6);
        addLabelHeader(sheet,4,6,"IMPORTE");              

    }  
 /**
  * Queries the ranking for the picked dates and writes one sheet row per record. Both picker dates
  * go to IdFacturacion as the start and end, and list_ranking_ventas_producto returns the records
  * as a ListTableModel read by row and column index.
  */
 private void setExportExcel(WritableSheet sheet)throws Exception {

        IdFac = new IdFacturacion();
        // LogFacturacion is built with the connection parameters that format.paramsDatabase
        // returns.
        LogFac = new LogFacturacion(format.paramsDatabase());
        DateTime fec_desde = new DateTime(txtFechaDesde.getDate());                
        DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());        
        // The period text joins both dates between the "Desde :" and " Hasta:" prefixes. It is
        // written to column D, row index 1, the merged cell that createLabel reserved for the
        // period.
        fecha = "Desde :" + fec_desde.getDate() + " Hasta:" + fec_hasta.getDate();
        addLabelLeft(sheet, 3, 1, fecha);
        System.err.println("Fecha hasta" + fec_hasta.getDate() + "-- :" + fec_hasta.GetDate());
        IdFac.setCondicion("");
        IdFac.setFecha_ini(fec_desde.getDate());
        IdFac.setFecha_fin(fec_hasta.getDate());
        ListTableModel data = LogFac.list_ranking_ventas_producto(IdFac);
        // k is the sheet row and row is the 1-based item number, and both advance together. Record
        // i therefore lands on row index 7 + i with ITEM i + 1; for example, the third record (i =
        // 2) goes to index 9 showing ITEM 3.
        int k = 7;
        int row = 1;
        
        // Model columns 1, 2, 4 and 5 fill CODIGO, PRODUCTO, FAMILIA and IMPORTE, and model
        // columns 0 and 3 are not written. An empty result leaves only the title block and the
        // column titles.
        for (int i = 0; i < data.getRowCount(); i++) {
            addLabel(sheet, 0, k, row + "");
            addLabel(sheet, 1, k, data.getValueAt(i, 1).toString());
            addLabel(sheet, 2, k, data.getValueAt(i, 2).toString());            
            addLabel(sheet, 3, k, data.getValueAt(i, 4).toString());                        
            // IMPORTE is parsed from the cell's text, so a null or non-numeric value throws here
            // and ends the loop. The exception passes through write to the Export handler's log
            // before the workbook is written.
            addNumber(sheet, 4, k, Double.valueOf(data.getValueAt(i, 5).toString()));
            k++;
            row++;            
            
        }
    }
/**
 * Cell formats assigned in createLabel and read by the add helpers; they stay null until
 * createLabel has run on this frame.
 */
private WritableCellFormat times;
private WritableCellFormat timesBoldUnderline;
private WritableCellFormat timesBold;
private WritableCellFormat timesBoldTot;
private WritableCellFormat totales;
private WritableCellFormat timesNumber ;
private WritableCellFormat totCab;
private WritableCellFormat timesTable;
private WritableCellFormat totCabfecha;
/**
 * Path of the jxl workbook that write creates; set through setOutputFile.
 */
private String inputFile;
private WritableCellFormat timesCaption;
/**
 * Replaced with a new date format on every addFecha call.
 */
private WritableCellFormat dateFormat ;
private WritableCellFormat totHeder;

public void setOutputFile(String inputFile) {
    this.inputFile = inputFile;
}

    /**
     * Creates the folders above the output path so Workbook.createWorkbook can create the file
     * there. It writes sheet 0 and closes the workbook before LeerArchivo runs, because that
     * method reads the finished file from disk. An exception from createLabel or setExportExcel
     * leaves write before workbook.write and close run.
     */
    public void write() throws IOException, WriteException, Exception {
        File file = new File(inputFile);
        file.getAbsoluteFile().getParentFile().mkdirs();
        WorkbookSettings wbSettings = new WorkbookSettings();

        wbSettings.setAutoFilterDisabled(false);

        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
        
        // Two sheets are created, but only sheet 0 gets header and data here. Sheet 0 is the one
        // LeerArchivo later puts the autofilter on.
        workbook.createSheet("DETALLE-VENTAS", 0);
        workbook.createSheet("TOTAL-VENTAS", 1);
        WritableSheet excelSheet = workbook.getSheet(0);
        // Order matters here: formats and title first, then data, then write and close, so the
        // file is complete before the POI pass.
        createLabel(excelSheet);
        setExportExcel(excelSheet);
        workbook.write();
        workbook.close();
        // The POI pass reads a fixed path rather than inputFile, so it only picks up this workbook
        // when inputFile names that same file. The Export handler's c:/temp/ranking.xls names it,
        // since Windows ignores case and accepts forward slashes.
        this.LeerArchivo();
        
    }

    // Reopens the generated workbook with POI, adds an autofilter and saves it as a new file
    private void LeerArchivo() throws IOException {
        // A missing input file is logged by the outer catch. An IOException while reading or
        // writing is logged by the inner catch, and one that is a FileNotFoundException, such as
        // from opening the output file, is logged again by the outer catch. Each is rethrown to
        // write.
        try {
            FileInputStream file = new FileInputStream(new File("C:\\TEMP\\ranking.xls"));
            try {
                HSSFWorkbook workbook = new HSSFWorkbook(file);
                // Index 0 is the first sheet, "DETALLE-VENTAS", the detail sheet that receives
                // the data.
                HSSFSheet sheet = workbook.getSheetAt(0);
                // A7:E7 puts the filter on the column titles in row 7, columns A through E.
                sheet.setAutoFilter(CellRangeAddress.valueOf("A7:E7"));
                // HSSFWorkbook has already read the whole stream, so the input can be closed
                // before writing. The result goes to a different file, and the jxl output stays as
                // written.
                file.close();
                FileOutputStream out = new FileOutputStream(new File("C:\\TEMP\\ranking_EXPORTADOS.xls"));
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
     * Asks Windows, through rundll32 and the url.dll file protocol handler, to open the POI output
     * file with its associated program. exec returns without waiting, and only an IOException from
     * starting the process is caught and printed.
     */
    public void llama_excel_det() {

        try {

            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler C:\\TEMP\\ranking_EXPORTADOS.xls");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the form: a blue title strip at the top, a panel with absolute positions holding the
     * radio buttons, a text field and the two date pickers, and a bottom strip with the Preview,
     * Export and Exit buttons.
     */
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jRadioButton3 = new javax.swing.JRadioButton();
        jRadioButton4 = new javax.swing.JRadioButton();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        txtFechaDesde = new com.toedter.calendar.JDateChooser();
        txtFechaHasta = new com.toedter.calendar.JDateChooser();
        jPanel11 = new javax.swing.JPanel();
        btnPreview = new javax.swing.JButton();
        btnExportar = new javax.swing.JButton();
        btnSalir = new javax.swing.JButton();

        jPanel2.setBackground(new java.awt.Color(0, 120, 215));
        jPanel2.setPreferredSize(new java.awt.Dimension(0, 40));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 18));
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("Ranking de ventas productos");
        jPanel2.add(jLabel3, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        jPanel3.setBackground(new java.awt.Color(255, 255, 255));
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel9.setPreferredSize(new java.awt.Dimension(549, 110));
        jPanel9.setLayout(new java.awt.BorderLayout());

        jPanel4.setBackground(new java.awt.Color(255, 255, 255));
        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel4.setPreferredSize(new java.awt.Dimension(510, 70));
        // With a null layout each child needs its own setBounds call, or it stays at zero size and
        // is not visible.
        jPanel4.setLayout(null);

        jRadioButton3.setBackground(new java.awt.Color(255, 255, 255));
        jRadioButton3.setText("Todos");
        jPanel4.add(jRadioButton3);
        jRadioButton3.setBounds(10, 10, 90, 23);

        jRadioButton4.setBackground(new java.awt.Color(255, 255, 255));
        jRadioButton4.setSelected(true);
        jRadioButton4.setText("Entre fechas");
        jPanel4.add(jRadioButton4);
        jRadioButton4.setBounds(10, 40, 150, 23);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Desde :");
        jPanel4.add(jLabel4);
        jLabel4.setBounds(160, 30, 50, 30);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Hasta :");
        jPanel4.add(jLabel5);
        jLabel5.setBounds(330, 30, 50, 30);
        jPanel4.add(jTextField1);
        jTextField1.setBounds(210, 5, 280, 20);

        jLabel6.setText("Documentos validos");
        jPanel4.add(jLabel6);
        jLabel6.setBounds(104, 10, 100, 14);
        jPanel4.add(txtFechaDesde);
        txtFechaDesde.setBounds(220, 30, 110, 25);
        jPanel4.add(txtFechaHasta);
        txtFechaHasta.setBounds(400, 30, 110, 25);

        jPanel9.add(jPanel4, java.awt.BorderLayout.CENTER);

        jPanel3.add(jPanel9, java.awt.BorderLayout.PAGE_START);

        jPanel11.setPreferredSize(new java.awt.Dimension(549, 50));
        // Also a null layout, so the three buttons below are placed only by their setBounds calls.
        jPanel11.setLayout(null);

        btnPreview.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Preview_32x32.png"))); // NOI18N
        btnPreview.setText("Vista Previa");
        btnPreview.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPreviewActionPerformed(evt);
            }
        });
        jPanel11.add(btnPreview);
        btnPreview.setBounds(20, 5, 130, 40);

        btnExportar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Excel32.png"))); // NOI18N
        btnExportar.setText("Exportar");
        btnExportar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExportarActionPerformed(evt);
            }
        });
        jPanel11.add(btnExportar);
        btnExportar.setBounds(160, 5, 120, 40);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel11.add(btnSalir);
        btnSalir.setBounds(290, 5, 130, 40);

        jPanel3.add(jPanel11, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(jPanel3, java.awt.BorderLayout.CENTER);

        pack();
    }                
      
     private void btnPreviewActionPerformed(java.awt.event.ActionEvent evt) {
     
        
     
    }
     
    /**
     * Runs the export in order: fixed output path, then write (the jxl file plus the POI copy),
     * then opening the copy. Any exception is logged and stops the sequence, so the spreadsheet is
     * not opened when the export fails.
     */
    private void btnExportarActionPerformed(java.awt.event.ActionEvent evt) {
     try {
            this.setOutputFile("c:/temp/ranking.xls");
            this.write();
            this.llama_excel_det();
        } catch (IOException ex) {
            Logger.getLogger(frmRankingProductosVentas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (WriteException ex) {
            Logger.getLogger(frmRankingProductosVentas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(frmRankingProductosVentas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Closes this internal frame; if a listener vetoes the close, the veto is logged and the frame
     * stays open.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(ventasxfamilia.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes a text cell with the white bold caption format and lets a WriteException reach the
     * caller.
     */
    private void addCaption(WritableSheet sheet, int column, int row, String s) throws RowsExceededException, WriteException {
        Label label = new Label(column, row, s, timesCaption);
        sheet.addCell(label);
    }

     /**
      * Writes a numeric cell with timesNumber, the grouped two-decimal format. A WriteException is
      * logged instead of thrown, so the export continues without that cell.
      */
     private void addNumber(WritableSheet sheet, Integer column, int row, double integer) {
        try {
            jxl.write.Number number = new jxl.write.Number(column, row, integer, timesNumber);
            sheet.addCell(number);

        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    

     
    /**
     * Writes a text cell with the plain bordered format. Like the other helpers below, it logs a
     * WriteException and continues.
     */
    private void addLabel(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label = new Label(column, row, s, times);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
     /**
      * Writes a date cell shown as day/month/year. It builds a fresh format on each call and
      * stores it in dateFormat.
      */
     private void addFecha(WritableSheet sheet, int column, int row, Date s) {
        try {
            jxl.write.DateFormat df = new jxl.write.DateFormat("dd/MM/yyyy");
            dateFormat = new WritableCellFormat(df);
            jxl.write.DateTime dateCell = new jxl.write.DateTime(column,row,s,dateFormat);                     
           sheet.addCell(dateCell);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    
    /**
     * Right-aligned bold label with totHeder, used for the captions in columns B-C of the title
     * block.
     */
    private void addLabelRight(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label = new Label(column, row, s, totHeder);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
     /**
      * Left-aligned bold label with totCab, used for the values in columns D-J of the title block,
      * including the period that setExportExcel writes.
      */
     private void addLabelLeft(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label = new Label(column, row, s, totCab);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
     /**
      * Centered, wrapped, bordered bold label for the column titles in row index 6.
      */
     private void addLabelHeader(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label = new Label(column, row, s, timesTable);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton btnExportar;
    private javax.swing.JButton btnPreview;
    private javax.swing.JButton btnSalir;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JRadioButton jRadioButton3;
    private javax.swing.JRadioButton jRadioButton4;
    private javax.swing.JTextField jTextField1;
    /**
     * Date pickers whose dates become the start and end of the ranking query and the period text
     * on the sheet.
     */
    private com.toedter.calendar.JDateChooser txtFechaDesde;
    private com.toedter.calendar.JDateChooser txtFechaHasta;
    // End of variables declaration                     
}
