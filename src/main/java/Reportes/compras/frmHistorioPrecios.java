/*
 * Shows a per-product, month-by-month history of purchase prices for one year and one branch, both
 * in an on-screen grid and as an exported Excel file. The Consultar button runs the query on a
 * SwingWorker and copies 14 of its result columns into the grid. The Exportar button first sets
 * the output path; write then builds a jxl workbook whose first sheet createLabel fills by running
 * the same query again. After that, LeerArchivo reopens the file with Apache POI, adds an
 * autofilter to the second sheet and saves a copy that llama_excel_det opens. The cell formats are
 * instance fields that createLabel must build before any add* helper writes a cell, and
 * setOutputFile must run before write.
 */
package Reportes.compras;

import Common.LSucursal;

import Components.ComboBox.ComboBoxModel;

import Reportes.Creditos.frmCobranzas__Diarias__Vendedor;
import Reportes.ventas.frmRegistroventas;
import Reportes.ventas.frmReportaDiario;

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
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicInternalFrameUI;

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

import sysgrif.ident.compras.IdCompra;
import sysgrif.logic.compras.LogCompra;

import util.Gutil;

import vista.gui.ventas.frmNewVentaDirecta;

public class frmHistorioPrecios extends javax.swing.JInternalFrame {

    /**
     * Table model behind tblGrid; ModelCab replaces it with a fresh empty 14-column model, and
     * each finished query in Listar clears and refills it.
     */
    private ModelClass Model;
    /**
     * Shared helper that supplies the database parameters for every LogCompra built here and
     * applies the grid styling in the constructor.
     */
    Gutil format = new Gutil();
    /**
     * Built once in the constructor from LSucursal.cboSucursal(). Its selected value is parsed
     * with Integer.valueOf by both the on-screen query and the export, so a non-numeric selection
     * makes either one fail with NumberFormatException.
     */
    private final ComboBoxModel cboSucursal;
    /**
     * Black bold two-decimal format for the twelve month cells, created in createLabel together
     * with the formats declared further down.
     */
    private WritableCellFormat timesNumberBlack;
    /**
     * Used only by createLabel during export. The worker in Listar declares its own LogC and IdC,
     * which shadow these fields, so a background query leaves them untouched.
     */
    private LogCompra LogC;
    private IdCompra IdC;

    public frmHistorioPrecios() {
        initComponents();
        // Shrinking the internal frame's title pane to zero size hides its title bar, so the Salir
        // button is the frame's own close control.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        // Replaces the placeholder items that initComponents put in the combo, so this must come
        // after initComponents has created cmbSucursal.
        cboSucursal = LSucursal.cboSucursal();
        cmbSucursal.setModel(cboSucursal);
        // Swaps the designer's 4-column placeholder model for the real 14-column one before the
        // table styling is applied.
        ModelCab();
        format.MetroTableUI(tblGrid, jScrollPane1);
    }

    /**
     * The header is Producto, then the month numbers 1 to 12 used directly as column identifiers,
     * then Total, for 14 columns in all.
     */
    private void ModelCab() {
        Model = new ModelClass();
        Model.addColumn("Producto");
        // Starting at 1 with the bound 13 gives exactly twelve month columns, numbered 1 through
        // 12.
        for (int i = 1; i < 13; i++) {
            Model.addColumn(i);
        }
        Model.addColumn("Total");
        tblGrid.setModel(Model);
        // Only the product column gets a preferred width of 300; the month and total columns keep
        // the table's default width.
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(300);
    }

    /**
     * Runs the price query off the event thread and refills the grid when it finishes. Each click
     * starts a new independent worker, and whichever finishes last leaves its rows in the grid.
     */
    private void Listar() {
        SwingWorker worker = new SwingWorker() {
            private LogCompra LogC;
            private IdCompra IdC;
            private ListTableModel tbl;

            @Override
            protected Object doInBackground() throws Exception {
                // Year and branch are read from the widgets inside doInBackground. An empty or
                // non-numeric year throws NumberFormatException here, get() in done rethrows it,
                // and the grid keeps its previous rows.
                LogC = new LogCompra(format.paramsDatabase());
                IdC = new IdCompra();
                IdC.setAnio(Integer.valueOf(txtAnio.getText()));
                IdC.setId_sucursal(Integer.valueOf(cboSucursal.getSelectedValue().toString()));
                IdC.setCondicion("");
                // The result is read by index up to 15: column 0 is the product, 3 to 14 are the
                // twelve months and 15 is the total; result columns 1 and 2 are never shown.
                tbl = LogC.fn_list_HistoricoPrecioscomprasProductomensual(IdC);
                return tbl;
            }

            @Override
            protected void done() {
                super.done();
                // get() is called only to bring out an exception thrown in doInBackground. On
                // failure the error is logged and the method returns before the grid is cleared,
                // so old rows stay visible.
                try {
                    get();
                } catch (Exception ex) {
                    Logger.getLogger(frmHistorioPrecios.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                }
                // Clearing first makes each successful query replace the rows instead of appending
                // to the previous result; an empty result leaves the grid empty.
                Model.removeAllRows();
                for (int i = 0; i < tbl.getRowCount(); i++) {
                    // Result column 0 goes to Producto and result columns 3 to 15 go to grid
                    // columns 1 to 13. For example, result column 9 lands in grid column 7 (month
                    // 7), and result column 15 lands in Total.
                    Model.addRow(new Object[]{
                        tbl.getValueAt(i, 0),
                        tbl.getValueAt(i, 3),
                        tbl.getValueAt(i, 4),
                        tbl.getValueAt(i, 5),
                        tbl.getValueAt(i, 6),
                        tbl.getValueAt(i, 7),
                        tbl.getValueAt(i, 8),
                        tbl.getValueAt(i, 9),
                        tbl.getValueAt(i, 10),
                        tbl.getValueAt(i, 11),
                        tbl.getValueAt(i, 12),
                        tbl.getValueAt(i, 13),
                        tbl.getValueAt(i, 14),
                        tbl.getValueAt(i, 15),});
                }
            }
        };
        // execute returns immediately; the grid only changes later, when done runs on the event
        // thread.
        worker.execute();
    }

    /**
     * Post-processes the exported workbook with Apache POI and saves the result as a second file.
     * Any I/O problem is logged and rethrown as RuntimeException, which ends the export in
     * jButton9ActionPerformed before the spreadsheet is opened.
     */
    private void LeerArchivo() {

        try {

            FileInputStream file = new FileInputStream(new File("C:\\TEMP\\ventas.xls"));
            try {
                HSSFWorkbook workbook = new HSSFWorkbook(file);
                // Index 1 is the second sheet, the one write creates as TOTAL-VENTAS; the first
                // sheet holding the price table is copied as it is.
                HSSFSheet sheet = workbook.getSheetAt(1);
                // A1:N1 covers 14 columns, the same count as Producto, the twelve months and TOTAL
                // in the exported header.
                sheet.setAutoFilter(CellRangeAddress.valueOf("A1:N1"));
                file.close();
                // The filtered workbook is saved under DATOS_EXPORTADOS.xls, the path
                // llama_excel_det opens; the input workbook is not overwritten.
                FileOutputStream out = new FileOutputStream(new File("C:\\TEMP\\DATOS_EXPORTADOS.xls"));
                workbook.write(out);
                out.close();
            } catch (IOException ex) {
                Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
                throw new RuntimeException(ex);
            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            throw new RuntimeException(ex);
        }

    }

    /**
     * Builds every cell format used by the add* helpers, then writes the title, the month header
     * row and one row per product into the sheet. The formats are stored in fields, so they must
     * be created here before any add* call. Any exception inside is logged and rethrown, so the
     * export stops before the file is copied and opened.
     */
    private void createLabel(WritableSheet sheet) throws WriteException {
        try {
            // Despite the variable name, this font is Arial 9. It backs the bordered white format
            // that addLabel uses for product names and the TOTAL label.
            WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 9);
            times = new WritableCellFormat(times10pt);
            times.setBorder(Border.ALL, BorderLineStyle.THIN);
            times.setBackground(Colour.WHITE);
            WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
            timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);

            // Creacion de la fuente de la cebecera de la tabla
            WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false);
            timesBold = new WritableCellFormat(times10ptBold);
            // The pattern groups thousands and always shows two decimals, so 1234.5 appears as
            // 1,234.50; the timesNumber and timesNumberBlack formats below use the same pattern.
            WritableCellFormat numberFormat = new WritableCellFormat(new NumberFormat("###,###,##0.00"));
            timesBoldTot = new WritableCellFormat(numberFormat);

            WritableFont times10ptCaption = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
            times10ptCaption.setColour(Colour.WHITE);
            timesCaption = new WritableCellFormat(times10ptCaption);
            timesCaption.setBorder(Border.ALL, BorderLineStyle.THIN);
            timesCaption.setBackground(Colour.getInternalColour(0));
            timesCaption.setVerticalAlignment(VerticalAlignment.CENTRE);

            WritableFont times10ptTotales = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
            times10ptTotales.setColour(Colour.WHITE);
            totales = new WritableCellFormat(times10ptTotales);
            totales.setBackground(Colour.getInternalColour(0));
            // Creacion de la fuente del numero
            WritableFont timesStyleNumber = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false);
            timesStyleNumber.setColour(Colour.RED);
            WritableCellFormat _numberFormat = new WritableCellFormat(new NumberFormat("###,###,##0.00"));
            // setFont is called twice below, and the later call replaces times10pt. Total cells
            // therefore end up as red bold Times 10, right-aligned and vertically centred, with
            // the two-decimal pattern.
            timesNumber = new WritableCellFormat(_numberFormat);
            timesNumber.setFont(times10pt);
            timesNumber.setBorder(Border.ALL, BorderLineStyle.THIN);
            timesNumber.setVerticalAlignment(VerticalAlignment.CENTRE);
            timesNumber.setAlignment(Alignment.RIGHT);
            timesNumber.setFont(timesStyleNumber);
            // Creacion de la fuente del numero
            WritableFont timesStyleBlack = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false);
            timesStyleBlack.setColour(Colour.BLACK);
            WritableCellFormat _numberFormatBlack = new WritableCellFormat(new NumberFormat("###,###,##0.00"));
            // Same construction as timesNumber but with a black font, so the twelve month cells
            // written by addNumberBlack appear black while the total column stays red.
            timesNumberBlack = new WritableCellFormat(_numberFormatBlack);
            timesNumberBlack.setFont(times10pt);
            timesNumberBlack.setBorder(Border.ALL, BorderLineStyle.THIN);
            timesNumberBlack.setVerticalAlignment(VerticalAlignment.CENTRE);
            timesNumberBlack.setAlignment(Alignment.RIGHT);
            timesNumberBlack.setFont(timesStyleBlack);
            // Gray background with white thin borders; this is the format addBreak writes with.
            timesBold.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
            timesBold.setBackground(Colour.GRAY_25);

            //font para la cabecera
            WritableFont times10Cab = new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
            times10Cab.setColour(Colour.BLACK);
            totCab = new WritableCellFormat(times10Cab);
            totCab.setVerticalAlignment(VerticalAlignment.CENTRE);
            totCab.setAlignment(Alignment.LEFT);
            totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
            //fin de la fuente

            //fuente para header
            WritableFont timesformat = new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
            timesformat.setColour(Colour.BLACK);
            totHeder = new WritableCellFormat(timesformat);
            totHeder.setVerticalAlignment(VerticalAlignment.CENTRE);
            totHeder.setAlignment(Alignment.RIGHT);
            //fin de la fuente para header

            //fuente para los headers combinados
            WritableFont timesCombina = new WritableFont(WritableFont.ARIAL, 9);
            timesCombina.setColour(Colour.BLACK);
            HederCombina = new WritableCellFormat(timesCombina);
            HederCombina.setVerticalAlignment(VerticalAlignment.CENTRE);
            HederCombina.setAlignment(Alignment.LEFT);
            HederCombina.setBorder(Border.ALL, BorderLineStyle.THIN);
            //fin de la fuente de los headers combinados

            totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);

            // Creacion de la fuente de los headers de la tabla
            timesTable = new WritableCellFormat(timesformat);
            timesTable.setVerticalAlignment(VerticalAlignment.CENTRE);
            timesTable.setAlignment(Alignment.CENTRE);
            timesTable.setBorder(Border.ALL, BorderLineStyle.THIN);
            timesTable.setWrap(true);
            new Colour(10000, "1", 203, 12, 232) {};

            // Creacion de la fuente del titulo de la tablas
            WritableFont timesformatTitle = new WritableFont(WritableFont.createFont("Arial"), 12, WritableFont.BOLD, false);
            timesformatTitle.setColour(Colour.BLACK);
            timesTableTitle = new WritableCellFormat(timesformatTitle);
            timesTableTitle.setVerticalAlignment(VerticalAlignment.CENTRE);
            timesTableTitle.setAlignment(Alignment.CENTRE);
            timesTableTitle.setBorder(Border.ALL, BorderLineStyle.THIN);
            timesTableTitle.setBackground(Colour.LAVENDER);
            timesTableTitle.setWrap(true);
            //  FIN TITULO

            // Creacion de la fuente de los vendedores de las tablas
            WritableFont timesformatVendedor = new WritableFont(WritableFont.createFont("Arial"), 12, WritableFont.BOLD, false);
            timesformatVendedor.setColour(Colour.BLACK);
            timesTableVendedor = new WritableCellFormat(timesformatTitle);
            timesTableVendedor.setVerticalAlignment(VerticalAlignment.CENTRE);
            timesTableVendedor.setAlignment(Alignment.CENTRE);
            timesTableVendedor.setBorder(Border.ALL, BorderLineStyle.THIN);
            timesTableVendedor.setBackground(Colour.PINK);
            timesTableVendedor.setWrap(true);

            // Creacion de la fuente de los Detalles de las tablas
            WritableFont timesformatDetalle = new WritableFont(WritableFont.createFont("Arial"), 10, WritableFont.BOLD, false);
            timesformatVendedor.setColour(Colour.BLACK);
            // Yellow, bold Arial 10, centred and wrapped: this is the format addLabelDetalle gives
            // the month header row.
            timesTableDetalle = new WritableCellFormat(timesformatDetalle);
            timesTableDetalle.setVerticalAlignment(VerticalAlignment.CENTRE);
            timesTableDetalle.setAlignment(Alignment.CENTRE);
            timesTableDetalle.setBorder(Border.ALL, BorderLineStyle.THIN);
            timesTableDetalle.setBackground(Colour.YELLOW);
            timesTableDetalle.setWrap(true);
            //  FIN DETALLE

            WritableFont timesTot = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false, UnderlineStyle.DOUBLE);
            timesTot.setColour(Colour.GREY_80_PERCENT);
            timesBoldTot.setBackground(Colour.getInternalColour(14540253));
            timesBoldTot.setFont(timesTot);
            timesBoldTot.setBorder(Border.BOTTOM, BorderLineStyle.DOUBLE);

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
            // An autosizing column view with the right-aligned header format is applied only to
            // 0-based columns 3, 7, 9, 10 and 12 (D, H, J, K and M); the other columns keep jxl's
            // default width.
            CellView cvheader = new CellView();
            cvheader.setFormat(totHeder);
            cvheader.setAutosize(true);
            sheet.setColumnView(9, cvheader);
            sheet.setColumnView(3, cvheader);
            sheet.setColumnView(7, cvheader);
            sheet.setColumnView(10, cvheader);
            sheet.setColumnView(12, cvheader);

            // Merges A1:F1 so the title written in row 0 spans six columns.
            sheet.mergeCells(0, 0, 5, 0);
            // Write a few headers
            addLabelHeaderTitle(sheet, 0, 0, "Historio de Precios de Producto-Compras");

            // Runs the same query as Listar again, synchronously and with the current year and
            // branch, so the file reflects the database at export time rather than the rows shown
            // in the grid.
            IdC = new IdCompra();
            LogC = new LogCompra(format.paramsDatabase());
            IdC.setAnio(Integer.valueOf(txtAnio.getText()));
            IdC.setId_sucursal(Integer.valueOf(cboSucursal.getSelectedValue().toString()));
            IdC.setCondicion("");
            ListTableModel List = LogC.fn_list_HistoricoPrecioscomprasProductomensual(IdC);

            sheet.mergeCells(0, 2, 0, 2);
            // The header sits in sheet row 2 (Excel row 3), leaving row 1 blank under the title.
            // Columns 0 to 13 get Producto, the twelve month abbreviations and TOTAL.
            addLabelDetalle(sheet, 0, 2, "Producto");
            sheet.mergeCells(1, 2, 1, 2);
            addLabelDetalle(sheet, 1, 2, "Ene");
            sheet.mergeCells(2, 2, 2, 2);
            addLabelDetalle(sheet, 2, 2, "Feb");
            sheet.mergeCells(3, 2, 3, 2);
            addLabelDetalle(sheet, 3, 2, "Mar");
            sheet.mergeCells(4, 2, 4, 2);
            addLabelDetalle(sheet, 4, 2, "Abr");
            sheet.mergeCells(5, 2, 5, 2);
            addLabelDetalle(sheet, 5, 2, "May");
            sheet.mergeCells(6, 2, 6, 2);
            addLabelDetalle(sheet, 6, 2, "Jun");
            sheet.mergeCells(7, 2, 7, 2);
            addLabelDetalle(sheet, 7, 2, "Jul");
            sheet.mergeCells(8, 2, 8, 2);
            addLabelDetalle(sheet, 8, 2, "Ago");
            sheet.mergeCells(9, 2, 9, 2);
            addLabelDetalle(sheet, 9, 2, "Sep");
            sheet.mergeCells(10, 2, 10, 2);
            addLabelDetalle(sheet, 10, 2, "Oct");
            sheet.mergeCells(11, 2, 11, 2);
            addLabelDetalle(sheet, 11, 2, "Nov");
            sheet.mergeCells(12, 2, 12, 2);
            addLabelDetalle(sheet, 12, 2, "Dic");
            sheet.mergeCells(13, 2, 13, 2);
            addLabelDetalle(sheet, 13, 2, "TOTAL");

            // Product rows start at sheet row 3, directly under the header row, and k advances by
            // one per result row.
            int k = 3;
            double harina = 0, manteca = 0, levadura = 0, mejorado = 0, total = 0;

            // Each row uses the same column mapping as Listar, with result columns 3 to 15 written
            // to sheet columns 1 to 13. A null cell makes toString throw NullPointerException, and
            // non-numeric text makes Double.valueOf throw NumberFormatException. Either one
            // reaches the outer catch and aborts the export.
            for (int i = 0; i < List.getRowCount(); i++) {
                addLabel(sheet, 0, k, List.getValueAt(i, 0).toString());
                addNumberBlack(sheet, 1, k, Double.valueOf(List.getValueAt(i, 3).toString()));
                addNumberBlack(sheet, 2, k, Double.valueOf(List.getValueAt(i, 4).toString()));
                addNumberBlack(sheet, 3, k, Double.valueOf(List.getValueAt(i, 5).toString()));
                addNumberBlack(sheet, 4, k, Double.valueOf(List.getValueAt(i, 6).toString()));
                addNumberBlack(sheet, 5, k, Double.valueOf(List.getValueAt(i, 7).toString()));
                addNumberBlack(sheet, 6, k, Double.valueOf(List.getValueAt(i, 8).toString()));
                addNumberBlack(sheet, 7, k, Double.valueOf(List.getValueAt(i, 9).toString()));
                addNumberBlack(sheet, 8, k, Double.valueOf(List.getValueAt(i, 10).toString()));
                addNumberBlack(sheet, 9, k, Double.valueOf(List.getValueAt(i, 11).toString()));
                addNumberBlack(sheet, 10, k, Double.valueOf(List.getValueAt(i, 12).toString()));
                addNumberBlack(sheet, 11, k, Double.valueOf(List.getValueAt(i, 13).toString()));
                addNumberBlack(sheet, 12, k, Double.valueOf(List.getValueAt(i, 14).toString()));
                // The total column goes through addNumber, so it uses the red timesNumber format
                // while the month columns use black.
                addNumber(sheet, 13, k, Double.valueOf(List.getValueAt(i, 15).toString()));
                k++;
            }

            // With two products, data fills rows 3 and 4 and this label lands in row 5 (Excel row
            // 6). Only the text is written; no sums are placed beside it.
            addLabel(sheet, 0, k, "TOTAL");
        } catch (Exception ex) {
            Logger.getLogger(frmReportaDiario.class.getName()).log(Level.SEVERE, null, ex);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Creates the workbook at inputFile, fills its first sheet, writes and closes it, then calls
     * LeerArchivo to make the filtered copy. setOutputFile must be called first, because new File
     * with a null path throws NullPointerException.
     */
    public void write() throws IOException, WriteException {
        File file = new File(inputFile);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setAutoFilterDisabled(false);
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
        // Two sheets are created: only sheet 0 is filled by createLabel, and sheet 1 is the one
        // LeerArchivo later gives an autofilter.
        workbook.createSheet("DETALLE-VENTAS", 0);
        workbook.createSheet("TOTAL-VENTAS", 1);
        WritableSheet excelSheet = workbook.getSheet(0);
        WritableSheet totales = workbook.getSheet(1);
        createLabel(excelSheet);
        // write and close put the workbook on disk; LeerArchivo runs only after both have
        // returned.
        workbook.write();
        workbook.close();
        LeerArchivo();
    }

    private WritableCellFormat times;
    private WritableCellFormat timesBoldUnderline;
    private WritableCellFormat timesBold;
    private WritableCellFormat timesBoldTot;
    private WritableCellFormat timesNumber;
    private WritableCellFormat timesCaption;
    private WritableCellFormat totales;
    private WritableCellFormat totCab, totCabfecha;
    private WritableCellFormat totHeder;
    private WritableCellFormat timesTable;
    private WritableCellFormat timesTableTitle;
    private WritableCellFormat timesTableVendedor;
    private WritableCellFormat timesTableDetalle;
    private WritableCellFormat HederCombina;
    /**
     * Output path for the jxl workbook, set by setOutputFile and read at the start of write.
     */
    private String inputFile;

    /**
     * Opens DATOS_EXPORTADOS.xls with whatever program Windows associates with .xls, through
     * rundll32's FileProtocolHandler. exec returns without waiting, and a launch failure is only
     * printed.
     */
    public void llama_excel_det() {
        try {
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler C:\\TEMP\\DATOS_EXPORTADOS.xls");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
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
        jButton7 = new javax.swing.JButton();
        jPanel8 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();

        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.BorderLayout());

        // Placeholder 4x4 model from the designer; the constructor replaces it through ModelCab.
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

        jPanel1.add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel6.setPreferredSize(new java.awt.Dimension(512, 80));
        jPanel6.setLayout(new java.awt.BorderLayout());

        jPanel7.setPreferredSize(new java.awt.Dimension(902, 50));
        // Null layout: each control in this strip is placed by the setBounds call that follows it,
        // so moving or adding controls means changing those pixel coordinates.
        jPanel7.setLayout(null);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Año");
        jPanel7.add(jLabel6);
        jLabel6.setBounds(10, 10, 50, 24);

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/Excel.png"))); // NOI18N
        jButton9.setText("Exportar");
        jButton9.setMargin(new java.awt.Insets(2, 5, 2, 14));
        // Exportar runs the whole export chain in jButton9ActionPerformed.
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        jPanel7.add(jButton9);
        jButton9.setBounds(540, 5, 120, 34);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/clipboard_paste.png"))); // NOI18N
        jButton2.setText("Consultar");
        jButton2.setMargin(new java.awt.Insets(2, 0, 2, 14));
        // Consultar runs Listar to refresh the grid.
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel7.add(jButton2);
        jButton2.setBounds(440, 5, 100, 34);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Sucursal :");
        jPanel7.add(jLabel7);
        jLabel7.setBounds(190, 10, 80, 24);

        // Placeholder items only; the constructor installs the branch model from LSucursal.
        cmbSucursal.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel7.add(cmbSucursal);
        cmbSucursal.setBounds(280, 10, 130, 24);
        jPanel7.add(txtAnio);
        txtAnio.setBounds(80, 10, 70, 24);

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton7.setText("Salir->Esc");
        jButton7.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton7.setFocusable(false);
        jButton7.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton7.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        // Salir closes this internal frame through jButton7ActionPerformed.
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jPanel7.add(jButton7);
        jButton7.setBounds(660, 5, 109, 33);

        jPanel6.add(jPanel7, java.awt.BorderLayout.CENTER);

        // Green strip holding the white title label, placed above the control strip in jPanel6.
        jPanel8.setBackground(new java.awt.Color(0, 120, 53));
        jPanel8.setPreferredSize(new java.awt.Dimension(902, 40));
        jPanel8.setLayout(null);

        jLabel9.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel9.setForeground(new java.awt.Color(255, 255, 255));
        jLabel9.setText("Historico de Precios de Productos-Compras");
        jPanel8.add(jLabel9);
        jLabel9.setBounds(10, 10, 310, 20);

        jPanel6.add(jPanel8, java.awt.BorderLayout.PAGE_START);

        jPanel1.add(jPanel6, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // Only starts the background query and returns; the grid updates when the worker finishes.
        this.Listar();
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
        // Order matters: the path is set, write produces the jxl file and the POI copy, and only
        // then is the copy opened. Any exception from the first two steps, including the
        // RuntimeException raised by createLabel or LeerArchivo, is logged here and the
        // spreadsheet is not opened.
        try {
            setOutputFile("c:/temp/ventas.xls");
            write();
            llama_excel_det();
        } catch (WriteException ex) {
            Logger.getLogger(frmCobranzas__Diarias__Vendedor.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(frmCobranzas__Diarias__Vendedor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton9ActionPerformed

    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        try {
            // setClosed(true) asks the frame to close; if a listener vetoes it, the frame stays
            // open and the veto is only logged.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton7ActionPerformed

    public void setOutputFile(String inputFile) {
        this.inputFile = inputFile;
    }

    /**
     * Unlike the other add* helpers, this one lets WriteException propagate to the caller instead
     * of logging it.
     */
    private void addCaption(WritableSheet sheet, int column, int row, String s) throws RowsExceededException, WriteException {
        Label label;
        label = new Label(column, row, s, timesCaption);
        sheet.addCell(label);
    }

    /**
     * Writes a text cell in the gray timesBold format; a WriteException is logged and that cell is
     * skipped.
     */
    private void addBreak(WritableSheet sheet, int column, int row, String s) {
        Label label;
        try {
            label = new Label(column, row, s, timesBold);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes a numeric cell in the red timesNumber format. A WriteException is only logged, so one
     * failed cell does not stop the row loop in createLabel.
     */
    private void addNumber(WritableSheet sheet, Integer column, int row, double Double) {
        jxl.write.Number number;
        try {
            number = new jxl.write.Number(column, row, Double, timesNumber);
            sheet.addCell(number);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes a numeric cell in the black timesNumberBlack format used for the month columns,
     * logging and skipping a failed cell.
     */
    private void addNumberBlack(WritableSheet sheet, Integer column, int row, double Double) {
        jxl.write.Number number;
        try {
            number = new jxl.write.Number(column, row, Double, timesNumberBlack);
            sheet.addCell(number);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Plain bordered text cell; createLabel uses it for each product name and the final TOTAL
     * label.
     */
    private void addLabel(WritableSheet sheet, int column, int row, String s) {
        Label label;
        try {
            label = new Label(column, row, s, times);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Text cell in the left-aligned, bordered Arial 9 HederCombina format.
     */
    private void addLabelCombina(WritableSheet sheet, int column, int row, String s) {
        Label label;
        try {
            label = new Label(column, row, s, HederCombina);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Text cell in the right-aligned bold Cambria totHeder format, which has no border.
     */
    private void addLabelRight(WritableSheet sheet, int column, int row, String s) {
        Label label;
        try {
            label = new Label(column, row, s, totHeder);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Text cell in the left-aligned bold Cambria totCab format with white borders.
     */
    private void addLabelLeft(WritableSheet sheet, int column, int row, String s) {
        Label label;
        try {
            label = new Label(column, row, s, totCab);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Text cell in the centred, wrapped, bordered timesTable format.
     */
    private void addLabelHeader(WritableSheet sheet, int column, int row, String s) {
        Label label;
        try {
            label = new Label(column, row, s, timesTable);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Text cell in the yellow timesTableDetalle format; createLabel writes all fourteen header
     * labels of row 2 through it.
     */
    private void addLabelDetalle(WritableSheet sheet, int column, int row, String s) {
        Label label;
        try {
            label = new Label(column, row, s, timesTableDetalle);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Text cell in the pink, centred, wrapped timesTableVendedor format.
     */
    private void addLabelHeaderVendedor(WritableSheet sheet, int column, int row, String s) {
        Label label;
        try {
            label = new Label(column, row, s, timesTableVendedor);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Text cell in the lavender bold Arial 12 title format; createLabel writes the sheet title
     * into the merged A1:F1 range with it.
     */
    private void addLabelHeaderTitle(WritableSheet sheet, int column, int row, String s) {
        Label label;
        try {
            label = new Label(column, row, s, timesTableTitle);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox cmbSucursal;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JButton jButton9;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Grid whose model is the Model field, replaced by ModelCab and refilled by Listar.
     */
    private javax.swing.JTable tblGrid;
    /**
     * Year entry; its text is parsed with Integer.valueOf by both the grid query and the export.
     */
    private javax.swing.JTextField txtAnio;
    // End of variables declaration//GEN-END:variables
}
