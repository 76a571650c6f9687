/*
 * Shows, per month, product and unit, the quantity entered on each of the 31 days of a month plus
 * a total, for a year typed in a text field and a branch picked in a combo, either for one chosen
 * month or for all months. The Consultar button runs the query on a SwingWorker and copies the
 * rows into the grid whose columns ModelCab builds. The Exportar button runs the same query again
 * inside createLabel, writes the rows into the first sheet of a new jxl workbook, reopens that
 * file with POI to add an auto filter and save it under a second name, and then opens that copy
 * with the desktop's default program. The cell formats are instance fields built at the start of
 * createLabel, and the add* helpers read them, so the helpers only work after createLabel has set
 * them.
 */
package Reportes.Almacen;

import Common.LMes;
import Common.LSucursal;

import Components.ComboBox.ComboBoxModel;

import Reportes.ventas.frmRegistroventas;
import Reportes.ventas.frmReportaDiario;

import TableModel.ListTableModel;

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
import javax.swing.JOptionPane;
import javax.swing.JTable;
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

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.compras.IdCompra;
import sysgrif.logic.almacen.LogNotaIngreso;

import util.Gutil;

import vista.gui.ventas.frmNewVentaDirecta;

/**
 * Internal frame holding the filter controls, the result grid and the Excel export; its query
 * parameters come straight from txtAnio, cboSucursal, rdbTodosMeses and cboMes each time a query
 * runs.
 */
public class frmIngresoProductoDiariosMensual extends javax.swing.JInternalFrame {

    /**
     * Branch combo model from LSucursal; its selected value is parsed as an integer branch id for
     * both the grid query and the export query.
     */
    private ComboBoxModel cboSucursal;
    /**
     * Grid model created by ModelCab and refilled by the worker's done(), so the worker's row
     * layout must match the 35 columns built there.
     */
    private ModelClass Model;
    /**
     * Helper used for the grid's look (MetroTableUI) and for the database parameters handed to
     * each LogNotaIngreso.
     */
    Gutil format = new Gutil();
    /**
     * Number format for the last export column; created in createLabel and read by addNumberBlack.
     */
    private WritableCellFormat timesNumberBlack;
    /**
     * Query object for the export path only; createLabel replaces it on every export, while
     * Listar's worker keeps its own.
     */
    private LogNotaIngreso LogC;
    /**
     * Filter object for the export path; createLabel fills year, branch and month condition on it
     * before the query.
     */
    private IdSistema IdC;
    /**
     * Month combo model from LMes; its selected value is pasted into the month condition text when
     * the monthly option is chosen.
     */
    private final ComboBoxModel cboMes;
    
    /**
     * Components must exist before the combos and grid are configured, so initComponents runs
     * first; after it the title bar is hidden, the two combo models are swapped in and the grid
     * columns are replaced.
     */
    public frmIngresoProductoDiariosMensual() {
        initComponents();
        
        // Giving the north pane a 0×0 preferred size collapses the internal frame's title bar, so
        // the frame is closed only through the Salir button.
        BasicInternalFrameUI ui =(BasicInternalFrameUI)this.getUI(); 
       ui.getNorthPane().setPreferredSize(new Dimension(0,0)); 
       // One-pixel grey line on the left edge only (top, bottom and right widths are 0).
       this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(153, 153, 153)));
        
        // Replaces the placeholder items set by initComponents with the branch list.
        cboSucursal = LSucursal.cboSucursal();
        cmbSucursal.setModel(cboSucursal);
        
        
        // Replaces the placeholder items set by initComponents with the month list.
        cboMes= LMes.CboMes();
        cmbMes.setModel(cboMes);
        
        // Must run before MetroTableUI so that the styling is applied to the final column model
        // rather than the placeholder one.
        ModelCab();
        
        format.MetroTableUI(tblGrid, jScrollPane1);
    }

    /**
     * Builds a fresh grid model with 3 text columns, 31 day columns and a Total column, 35 in all,
     * and installs it on tblGrid.
     */
    private void ModelCab() {

        Model = new ModelClass();
        Model.addColumn("Mes");
        Model.addColumn("Producto");
        Model.addColumn("Unidad");
        // Day headers are the Integer objects 1 to 31; i stops at 31 because the condition is i <
        // 32.
        for (int i = 1; i < 32; i++) {
            Model.addColumn(i);
        }
        Model.addColumn("Total");
        tblGrid.setModel(Model);

        // Column index 1 is Producto; giving it 300 pixels keeps long product names readable.
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(300);
        // With auto resize off the 35 columns keep their own widths and the scroll pane shows a
        // horizontal bar instead of squeezing them.
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);


    }

    /**
     * Runs the query off the event thread and refills the grid when it ends; each press of
     * Consultar starts a new worker, and each worker rebuilds all rows from its own result.
     */
    private void Listar() {
        SwingWorker worker = new SwingWorker() {
           // These fields belong to the worker and hide the frame's LogC and IdC, so a grid query
           // does not change what the export path uses.
           private LogNotaIngreso LogC;
    private IdSistema IdC;
    private ListTableModel tbl;

             // Runs on a background thread: builds an IdCompra filter from the current control
             // values and returns the query result, which is also kept in tbl for done().
             @Override
            protected Object doInBackground() throws Exception {
                    // A new LogNotaIngreso per run, built from the database parameters that Gutil
                    // supplies.
                    LogC = new LogNotaIngreso(format.paramsDatabase());
                 IdC = new IdCompra();
                // A year that is not a number throws NumberFormatException here: no query is run
                // and done() shows the error.
                IdC.setAnio(Integer.valueOf(txtAnio.getText()));
                // The branch combo's selected value is turned into text and parsed, so a
                // non-numeric or missing selection fails here and ends in the error dialog of
                // done().
                IdC.setId_sucursal(Integer.valueOf(cboSucursal.getSelectedValue().toString()));
                if(rdbTodosMeses.isSelected()){
                IdC.setCondicion("");}else{
                    IdC.setCondicion(" where mes="+cboMes.getSelectedValue()+"");
                }

                // Returns a table whose column 2 is the month, 0 the product, 1 the unit, 5 to 35
                // the days 1 to 31 and 36 the total, as the copy in done() and in createLabel
                // reads it.
                tbl = LogC.fn_list_IngresoProductosTerminadosProduccion(IdC);

                return tbl;
            }
            
              // Runs on the event thread after doInBackground ends, which is why the grid model
              // may be changed here.
              @Override
            protected void done() {
                super.done(); 
                // get() rethrows any exception from doInBackground wrapped in ExecutionException;
                // on failure the grid keeps its previous rows and only the dialog appears.
                try {
                    get();
                } catch (Exception ex) {
                    Logger.getLogger(frmIngresoProductoDiariosMensual.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(getRootPane(), "No se pudo consultar el ingreso de productos.", "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // Clears the old result before copying, so repeated queries do not pile up rows.
                Model.removeAllRows();
                for (int i = 0; i < tbl.getRowCount(); i++) {
                // Columns 3 and 4 of the result are skipped: result column 2 goes to Mes, 0 to
                // Producto, 1 to Unidad, and result column n from 5 to 36 goes to grid column n-2,
                // e.g. 5 to day 1 (grid 3), 35 to day 31 (grid 33), 36 to Total (grid 34).
                Model.addRow(new Object[]{ 
                        tbl.getValueAt(i, 2),
                        tbl.getValueAt(i, 0),
                        tbl.getValueAt(i, 1),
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
                    
                    
                }
               } 
        };
        
           // execute returns at once; the button handler does not wait for the query.
           worker.execute();
        

    }

    /**
     * Reopens the workbook that write() just produced, adds an auto filter to its second sheet and
     * saves the result as a separate file that llama_excel_det opens; IO errors are logged and
     * rethrown to write().
     */
    private void LeerArchivo() throws IOException {
        // Read execl data
        try {
            // Fixed path: it is the same file only because the export button sets the output file
            // to c:/temp/ventas.xls, which Windows treats as the same path.
            FileInputStream file = new FileInputStream(new File("C:\\TEMP\\ventas.xls"));

            try {
                HSSFWorkbook workbook = new HSSFWorkbook(file);
                // Index 1 is the second sheet, the one write() creates as TOTAL-VENTAS; the data
                // written by createLabel is on index 0.
                HSSFSheet sheet = workbook.getSheetAt(1);

                // A1:N1 marks the first row, columns A to N (14 columns), as the filter header
                // row.
                sheet.setAutoFilter(CellRangeAddress.valueOf("A1:N1"));
                // The input stream can be closed once HSSFWorkbook has read it, since the workbook
                // is held in memory from here on.
                file.close();
                // Saved under a second name, so ventas.xls keeps the jxl output and
                // DATOS_EXPORTADOS.xls gets the filtered copy.
                FileOutputStream out = new FileOutputStream(new File("C:\\TEMP\\DATOS_EXPORTADOS.xls"));
                workbook.write(out);
                out.close();

            } catch (IOException ex) {
                // Logged and rethrown so that write() and then the export button see the failure.
                Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
                throw ex;
            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }

    }

    /**
     * Builds every cell format into instance fields, sizes some columns, queries the data again
     * with the current controls and writes title, header row and one row per result into the given
     * sheet; any exception is caught and logged here, so write() still saves whatever was written
     * before it.
     */
    private void createLabel(WritableSheet sheet) throws WriteException {

        try {


            // Base format for text and day numbers: Arial 9 with a thin border on all sides and a
            // white background, used by addLabel and addNumberNormal.
            WritableFont times10pt = new WritableFont(
                    WritableFont.ARIAL, 9);
            // Define the cell format

            times = new WritableCellFormat(times10pt);


            times.setBorder(Border.ALL, BorderLineStyle.THIN);
            times.setBackground(Colour.WHITE);

            // Times 12 bold, no border, used by no helper shown; timesBold below gets a thin white
            // border and 25% grey background later in this method.
            WritableFont times10ptBoldUnderline = new WritableFont(
                    WritableFont.TIMES, 12, WritableFont.BOLD, false);
            timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);

            //CellFormatTitilo  Subtitlo
            WritableFont times10ptBold = new WritableFont(
                    WritableFont.TIMES, 10, WritableFont.BOLD, false);
            timesBold = new WritableCellFormat(times10ptBold);

            // Two-decimal grouped number pattern, e.g. 1234.5 shows as 1,234.50; timesBoldTot
            // starts from it.
            WritableCellFormat numberFormat = new WritableCellFormat(new NumberFormat("###,###,##0.00"));
            timesBoldTot = new WritableCellFormat(numberFormat);




            // White Times 12 bold on a filled background with a thin border and centred
            // vertically, read by addCaption.
            WritableFont times10ptCaption = new WritableFont(
                    WritableFont.TIMES, 12, WritableFont.BOLD, false);
            times10ptCaption.setColour(Colour.WHITE);
            timesCaption = new WritableCellFormat(times10ptCaption);;
            //Border
            timesCaption.setBorder(Border.ALL, BorderLineStyle.THIN);
            //BackGroud
            timesCaption.setBackground(Colour.getInternalColour(0));
            // Vertical Alignment
            timesCaption.setVerticalAlignment(VerticalAlignment.CENTRE);




            // White Times 12 bold on a filled background, without border.
            WritableFont times10ptTotales = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
            times10ptTotales.setColour(Colour.WHITE);
            totales = new WritableCellFormat(times10ptTotales);


            //BackGroud
            totales.setBackground(Colour.getInternalColour(0));


            // Red Times 10 bold font that ends up on timesNumber, which addNumber uses.
            WritableFont timesStyleNumber = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false);
            timesStyleNumber.setColour(Colour.RED);
            WritableCellFormat _numberFormat = new WritableCellFormat(new NumberFormat("###,###,##0.00"));


            timesNumber = new WritableCellFormat(_numberFormat);
            timesNumber.setFont(times10pt);
            timesNumber.setBorder(Border.ALL, BorderLineStyle.THIN);

            timesNumber.setVerticalAlignment(VerticalAlignment.CENTRE);

            timesNumber.setAlignment(Alignment.RIGHT);

            // This second setFont replaces the Arial 9 font set just above, so timesNumber cells
            // show red bold Times 10 with the two-decimal pattern, right-aligned.
            timesNumber.setFont(timesStyleNumber);


            WritableFont timesStyleBlack = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false);
            timesStyleBlack.setColour(Colour.BLACK);
            WritableCellFormat _numberFormatBlack = new WritableCellFormat(new NumberFormat("###,###,##0.00"));


            // Same pattern as timesNumber but the last setFont leaves a black bold Times 10 font;
            // addNumberBlack uses it for the TOTAL column.
            timesNumberBlack = new WritableCellFormat(_numberFormatBlack);
            timesNumberBlack.setFont(times10pt);
            timesNumberBlack.setBorder(Border.ALL, BorderLineStyle.THIN);

            timesNumberBlack.setVerticalAlignment(VerticalAlignment.CENTRE);

            timesNumberBlack.setAlignment(Alignment.RIGHT);

            timesNumberBlack.setFont(timesStyleBlack);




            //Borde
            timesBold.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);

            //BackGroud      
            timesBold.setBackground(Colour.GRAY_25);
            // Cambria 9 bold, left-aligned with a thin white border, read by addLabelLeft.
            WritableFont times10Cab = new WritableFont(WritableFont.createFont("Cambria"), 9,
                    WritableFont.BOLD, false);
            times10Cab.setColour(Colour.BLACK);

            totCab = new WritableCellFormat(times10Cab);
            totCab.setVerticalAlignment(VerticalAlignment.CENTRE);
            totCab.setAlignment(Alignment.LEFT);
            totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);


            WritableFont timesformat = new WritableFont(WritableFont.createFont("Cambria"), 9,
                    WritableFont.BOLD, false);
            timesformat.setColour(Colour.BLACK);

            // Cambria 9 bold right-aligned without border, read by addLabelRight and used as the
            // column view format below.
            totHeder = new WritableCellFormat(timesformat);
            totHeder.setVerticalAlignment(VerticalAlignment.CENTRE);
            totHeder.setAlignment(Alignment.RIGHT);


            WritableFont timesCombina = new WritableFont(WritableFont.ARIAL, 9);
            timesCombina.setColour(Colour.BLACK);

            // Arial 9 left-aligned with a thin border, read by addLabelCombina.
            HederCombina = new WritableCellFormat(timesCombina);
            HederCombina.setVerticalAlignment(VerticalAlignment.CENTRE);
            HederCombina.setAlignment(Alignment.LEFT);


            HederCombina.setBorder(Border.ALL, BorderLineStyle.THIN);

            totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);


            // Built from the same Cambria font as totHeder but centred, bordered and wrapping,
            // read by addLabelHeader.
            timesTable = new WritableCellFormat(timesformat);
            timesTable.setVerticalAlignment(VerticalAlignment.CENTRE);
            timesTable.setAlignment(Alignment.CENTRE);
            timesTable.setBorder(Border.ALL, BorderLineStyle.THIN);
            timesTable.setWrap(true);   // Wrap the text


            Colour colour = new Colour(10000, "1", 203, 12, 232) {
            };






            WritableFont timesformatTitle = new WritableFont(WritableFont.createFont("Arial"), 12,
                    WritableFont.BOLD, false);
            timesformatTitle.setColour(Colour.BLACK);

            // Arial 12 bold, centred and wrapping on white, used for the merged title in row 0.
            timesTableTitle = new WritableCellFormat(timesformatTitle);
            timesTableTitle.setVerticalAlignment(VerticalAlignment.CENTRE);
            timesTableTitle.setAlignment(Alignment.CENTRE);
            timesTableTitle.setBorder(Border.ALL, BorderLineStyle.THIN);
            timesTableTitle.setBackground(Colour.WHITE);
            timesTableTitle.setWrap(true);   // Wrap the text



            WritableFont timesformatVendedor = new WritableFont(WritableFont.createFont("Arial"), 12,
                    WritableFont.BOLD, false);
            timesformatVendedor.setColour(Colour.BLACK);

            // Takes the title font object, not timesformatVendedor, and adds a pink background;
            // read by addLabelHeaderVendedor.
            timesTableVendedor = new WritableCellFormat(timesformatTitle);
            timesTableVendedor.setVerticalAlignment(VerticalAlignment.CENTRE);
            timesTableVendedor.setAlignment(Alignment.CENTRE);
            timesTableVendedor.setBorder(Border.ALL, BorderLineStyle.THIN);
            timesTableVendedor.setBackground(Colour.PINK);
            timesTableVendedor.setWrap(true);   // Wrap the text


            WritableFont timesformatDetalle = new WritableFont(WritableFont.createFont("Arial"), 10,
                    WritableFont.BOLD, false);
            timesformatVendedor.setColour(Colour.BLACK);

            // Arial 10 bold, centred and wrapping on 25% grey, used for every header cell in row
            // 2.
            timesTableDetalle = new WritableCellFormat(timesformatDetalle);
            timesTableDetalle.setVerticalAlignment(VerticalAlignment.CENTRE);
            timesTableDetalle.setAlignment(Alignment.CENTRE);
            timesTableDetalle.setBorder(Border.ALL, BorderLineStyle.THIN);
            timesTableDetalle.setBackground(Colour.GREY_25_PERCENT);
            timesTableDetalle.setWrap(true);   // Wrap the text


            WritableFont timesTot = new WritableFont(
                    WritableFont.TIMES, 10, WritableFont.BOLD, false,
                    UnderlineStyle.DOUBLE);
            timesTot.setColour(Colour.GREY_80_PERCENT);

            // Adds background, a double-underlined dark grey Times 10 bold font and a double
            // bottom border to the number-based timesBoldTot.
            timesBoldTot.setBackground(Colour.getInternalColour(14540253));
            timesBoldTot.setFont(timesTot);
            timesBoldTot.setBorder(Border.BOTTOM, BorderLineStyle.DOUBLE);
            numberFormat.setBackground(Colour.YELLOW);

            // Each setFormat call below replaces the previous one, so after them cv holds only
            // totHeder and autosize.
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


            // Column view that makes the listed columns size themselves to their content with the
            // right-aligned header format.
            CellView cvheader = new CellView();
            cvheader.setFormat(totHeder);
            cvheader.setAutosize(true);

            // Applied only to sheet columns 3, 7, 9, 10 and 12, which are day columns 1, 5, 7, 8
            // and 10; the others keep jxl's default width.
            sheet.setColumnView(9, cvheader);
            sheet.setColumnView(3, cvheader);
            sheet.setColumnView(7, cvheader);
            sheet.setColumnView(10, cvheader);
            sheet.setColumnView(12, cvheader);


            //Titulo Principal
            sheet.mergeCells(0, 0, 34, 0);
            // The title spans columns 0 to 34, matching the 35 columns of the header and data
            // rows; row 1 stays empty.
            addLabelHeaderTitle(sheet, 0, 0, "INGRESOS DE PRODUCTOS DIARIOS");

            // Same filter as Listar, but built on an IdSistema and stored in the frame fields; a
            // year or branch that is not a number throws here and is caught by the catch at the
            // end, leaving only the title in the sheet.
            IdC = new IdSistema();
            LogC = new LogNotaIngreso(format.paramsDatabase());
            IdC.setAnio(Integer.valueOf(txtAnio.getText()));
            IdC.setId_sucursal(Integer.valueOf(cboSucursal.getSelectedValue().toString()));
            if (rdbTodosMeses.isSelected()) {
                IdC.setCondicion("");
            } else {
                IdC.setCondicion(" where mes=" + cboMes.getSelectedValue() + "");
            }
            // Queried on the event thread, since the export button calls write() directly.
            ListTableModel List = LogC.fn_list_IngresoProductosTerminadosProduccion(IdC);

            // Begins fila 2
            sheet.mergeCells(0, 2, 0, 2);
            // Header row 2: columns 0 to 2 are Mes, Producto and Unidad, columns 3 to 33 the days
            // 1 to 31 and column 34 TOTAL, the same order as the grid.
            addLabelDetalle(sheet, 0, 2, "Mes");
            sheet.mergeCells(1, 2, 1, 2);
            addLabelDetalle(sheet, 1, 2, "Producto");
            sheet.mergeCells(2, 2, 2, 2);
            addLabelDetalle(sheet, 2, 2, "Unidad");
            sheet.mergeCells(3, 2, 3, 2);
            addLabelDetalle(sheet, 3, 2, "1");

            sheet.mergeCells(4, 2, 4, 2);
            addLabelDetalle(sheet, 4, 2, "2");


            sheet.mergeCells(5, 2, 5, 2);
            addLabelDetalle(sheet, 5, 2, "3");

            sheet.mergeCells(6, 2, 6, 2);
            addLabelDetalle(sheet, 6, 2, "4");

            sheet.mergeCells(7, 2, 7, 2);
            addLabelDetalle(sheet, 7, 2, "5");

            sheet.mergeCells(8, 2, 8, 2);
            addLabelDetalle(sheet, 8, 2, "6");

            sheet.mergeCells(9, 2, 9, 2);
            addLabelDetalle(sheet, 9, 2, "7");

            sheet.mergeCells(10, 2, 10, 2);
            addLabelDetalle(sheet, 10, 2, "8");

            sheet.mergeCells(11, 2, 11, 2);
            addLabelDetalle(sheet, 11, 2, "9");

            sheet.mergeCells(12, 2, 12, 2);
            addLabelDetalle(sheet, 12, 2, "10");

            sheet.mergeCells(13,2, 13, 2);
            addLabelDetalle(sheet, 13, 2, "11");

            sheet.mergeCells(14, 2, 14, 2);
            addLabelDetalle(sheet, 14, 2, "12");

            sheet.mergeCells(15, 2, 15, 2);
            addLabelDetalle(sheet, 15, 2, "13");

            sheet.mergeCells(16, 2, 16, 2);
            addLabelDetalle(sheet, 16, 2, "14");

            sheet.mergeCells(17, 2, 17, 2);
            addLabelDetalle(sheet, 17, 2, "15");

            sheet.mergeCells(18, 2, 18, 2);
            addLabelDetalle(sheet, 18, 2, "16");

            sheet.mergeCells(19, 2, 19, 2);
            addLabelDetalle(sheet, 19, 2, "17");

            sheet.mergeCells(20, 2, 20, 2);
            addLabelDetalle(sheet, 20, 2, "18");

            sheet.mergeCells(21,2, 21, 2);
            addLabelDetalle(sheet, 21, 2, "19");

            sheet.mergeCells(22, 2, 22, 2);
            addLabelDetalle(sheet, 22, 2, "20");

            sheet.mergeCells(23,2, 23, 2);
            addLabelDetalle(sheet, 23, 2, "21");

            sheet.mergeCells(24, 2, 24, 2);
            addLabelDetalle(sheet, 24, 2, "22");

            sheet.mergeCells(25, 2, 25, 2);
            addLabelDetalle(sheet, 25, 2, "23");

            sheet.mergeCells(26,2, 26, 2);
            addLabelDetalle(sheet, 26, 2, "24");

            sheet.mergeCells(27, 2, 27, 2);
            addLabelDetalle(sheet, 27, 2, "25");

            sheet.mergeCells(28, 2, 28, 2);
            addLabelDetalle(sheet, 28, 2, "26");

            sheet.mergeCells(29,2, 29, 2);
            addLabelDetalle(sheet, 29, 2, "27");

            sheet.mergeCells(30, 2, 30, 2);
            addLabelDetalle(sheet, 30, 2, "28");

            sheet.mergeCells(31,2, 31, 2);
            addLabelDetalle(sheet, 31, 2, "29");

            sheet.mergeCells(32, 2, 32, 2);
            addLabelDetalle(sheet, 32, 2, "30");

            sheet.mergeCells(33, 2, 33, 2);
            addLabelDetalle(sheet, 33, 2, "31");

            sheet.mergeCells(34, 2, 34, 2);
            addLabelDetalle(sheet, 34, 2, "TOTAL");

       
        
            // Data starts in row 3, right under the header; k counts sheet rows while i counts
            // result rows, so k is always i + 3 inside the loop.
            int k = 3;
           double harina=0,manteca=0,levadura=0,mejorado=0,total=0;
              // With no result rows the loop does nothing and the TOTAL label lands in row 3.
              for (int i = 0; i < List.getRowCount(); i++) {
                 addLabel(sheet, 0, k,List.getValueAt(i, 2).toString());
                 addLabel(sheet, 1,k,List.getValueAt(i, 0).toString());
                 addLabel(sheet, 2, k,List.getValueAt(i, 1).toString());
                 // Each day value is parsed from its text; a null cell gives a
                 // NullPointerException and a non-number a NumberFormatException, either one
                 // ending the loop in the catch below with earlier rows kept. Sheet column c reads
                 // result column c+2, e.g. column 3 (day 1) reads result column 5.
                 addNumberNormal(sheet, 3, k, Double.valueOf(List.getValueAt(i, 5).toString()));
                 addNumberNormal(sheet, 4, k, Double.valueOf(List.getValueAt(i, 6).toString()));
                 addNumberNormal(sheet, 5, k, Double.valueOf(List.getValueAt(i, 7).toString()));
                 addNumberNormal(sheet, 6, k, Double.valueOf(List.getValueAt(i, 8).toString()));
                 addNumberNormal(sheet, 7, k, Double.valueOf(List.getValueAt(i, 9).toString()));
                 addNumberNormal(sheet, 8, k, Double.valueOf(List.getValueAt(i, 10).toString()));
                 addNumberNormal(sheet, 9, k, Double.valueOf(List.getValueAt(i, 11).toString()));
                 addNumberNormal(sheet, 10, k,Double.valueOf(List.getValueAt(i, 12).toString()));
                 addNumberNormal(sheet, 11, k,Double.valueOf(List.getValueAt(i, 13).toString()));
                 addNumberNormal(sheet, 12, k,Double.valueOf(List.getValueAt(i, 14).toString()));
                 addNumberNormal(sheet, 13, k, Double.valueOf(List.getValueAt(i, 15).toString()));
                 addNumberNormal(sheet, 14, k, Double.valueOf(List.getValueAt(i, 16).toString()));
                 addNumberNormal(sheet, 15, k, Double.valueOf(List.getValueAt(i, 17).toString()));
                 addNumberNormal(sheet, 16, k, Double.valueOf(List.getValueAt(i, 18).toString()));
                 addNumberNormal(sheet, 17, k, Double.valueOf(List.getValueAt(i, 19).toString()));
                 addNumberNormal(sheet, 18, k, Double.valueOf(List.getValueAt(i, 20).toString()));
                 addNumberNormal(sheet, 19, k, Double.valueOf(List.getValueAt(i, 21).toString()));
                 addNumberNormal(sheet, 20, k, Double.valueOf(List.getValueAt(i, 22).toString()));
                 addNumberNormal(sheet, 21, k, Double.valueOf(List.getValueAt(i, 23).toString()));
                 addNumberNormal(sheet, 22, k, Double.valueOf(List.getValueAt(i, 24).toString()));
                 addNumberNormal(sheet, 23, k, Double.valueOf(List.getValueAt(i, 25).toString()));
                 addNumberNormal(sheet, 24,k,Double.valueOf(List.getValueAt(i, 26).toString()));
                 addNumberNormal(sheet, 25, k, Double.valueOf(List.getValueAt(i, 27).toString()));
                 addNumberNormal(sheet, 26, k, Double.valueOf(List.getValueAt(i, 28).toString()));
                 addNumberNormal(sheet, 27, k, Double.valueOf(List.getValueAt(i, 29).toString()));
                 addNumberNormal(sheet, 28, k, Double.valueOf(List.getValueAt(i, 30).toString()));
                 addNumberNormal(sheet, 29, k,Double.valueOf(List.getValueAt(i, 31).toString()));
                 addNumberNormal(sheet, 30, k,Double.valueOf(List.getValueAt(i, 32).toString()));
                 addNumberNormal(sheet, 31, k, Double.valueOf(List.getValueAt(i, 33).toString()));
                 addNumberNormal(sheet, 32, k, Double.valueOf(List.getValueAt(i, 34).toString()));
                 addNumberNormal(sheet, 33, k,Double.valueOf(List.getValueAt(i, 35).toString()));
                 // Result column 36 is the row total and is the only cell written with the black
                 // bold number format.
                 addNumberBlack(sheet, 34, k,Double.valueOf(List.getValueAt(i, 36).toString()));
              
                // Advances to the next sheet row; after the loop k points to the first row below
                // the data.
                k = k + 1;

            }



            // Written in column 0 of the first free row, e.g. with 2 result rows the data fills
            // rows 3 and 4 and TOTAL goes in row 5.
            addLabel(sheet, 0, k, "TOTAL");

        } catch (Exception ex) {
            // Swallowing the exception lets write() save and open the workbook even when the query
            // or a row fails.
            Logger.getLogger(frmReportaDiario.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Creates the workbook at inputFile with two sheets, fills the first through createLabel,
     * saves and closes it, then hands it to LeerArchivo; setOutputFile must have been called
     * first, since a null inputFile makes new File throw NullPointerException.
     */
    public void write() throws IOException, WriteException {

        // Any existing file at this path is replaced by createWorkbook.
        File file = new File(inputFile);
        WorkbookSettings wbSettings = new WorkbookSettings();
        // Auto filters are left enabled in the jxl settings, and the locale is fixed to English
        // for the written workbook.
        wbSettings.setAutoFilterDisabled(false);
        wbSettings.setLocale(new Locale("en", "EN"));

        WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);

        // Sheet 0 gets the data; sheet 1 is created empty and is the one LeerArchivo puts the
        // filter on.
        workbook.createSheet("DETALLE-VENTAS", 0);
        workbook.createSheet("TOTAL-VENTAS", 1);

        WritableSheet excelSheet = workbook.getSheet(0);
        WritableSheet excelSheet1 = workbook.getSheet(1);

        // Cell formats are created inside createLabel, so it must run before any add* helper
        // touches this workbook.
        createLabel(excelSheet);

        // jxl writes the data to disk on write(); close() then releases the file so LeerArchivo
        // can open it.
        workbook.write();
        workbook.close();
        // Runs only after the file is closed; its IOException propagates to the export button.
        LeerArchivo();


    }

    /**
     * Opens the filtered copy with the program Windows associates with .xls files; the process is
     * started and not waited for, and a launch failure is only printed.
     */
    public void llama_excel_det() {

        Process proceso;
        try {
            // rundll32 with url.dll,FileProtocolHandler asks the Windows shell to open the path as
            // if double-clicked.
            proceso = Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + "C:\\TEMP\\DATOS_EXPORTADOS.xls");
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * GUI builder code: the filter bar (jPanel7) uses a null layout with absolute bounds, the
     * green title strip sits at the top of jPanel6, and the grid fills the centre; the combos and
     * grid models set here are placeholders replaced in the constructor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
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
        rdbTodosMeses = new javax.swing.JRadioButton();
        rdbMensual = new javax.swing.JRadioButton();
        cmbMes = new javax.swing.JComboBox<>();
        jLabel8 = new javax.swing.JLabel();
        jButton7 = new javax.swing.JButton();
        jPanel8 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();

        jPanel2.setLayout(new java.awt.BorderLayout());

        // Placeholder 4×4 model; ModelCab replaces it before the frame is shown.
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
        // Null layout means every control below is placed only by its setBounds call.
        jPanel7.setLayout(null);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Año");
        jPanel7.add(jLabel6);
        jLabel6.setBounds(10, 10, 50, 24);

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/Excel.png"))); // NOI18N
        jButton9.setText("Exportar");
        jButton9.setMargin(new java.awt.Insets(2, 5, 2, 14));
        // Exportar runs the whole export on the event thread, so the frame does not respond until
        // the file is written and reopened.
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
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel7.add(jButton2);
        jButton2.setBounds(440, 5, 100, 34);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Mes :");
        jPanel7.add(jLabel7);
        jLabel7.setBounds(190, 70, 80, 24);

        cmbSucursal.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel7.add(cmbSucursal);
        cmbSucursal.setBounds(280, 10, 130, 24);

        txtAnio.setText("2017");
        txtAnio.setToolTipText("");
        jPanel7.add(txtAnio);
        txtAnio.setBounds(80, 10, 70, 24);

        // Both radio buttons share one group, so exactly one of them is selected and Listar and
        // createLabel only need to test rdbTodosMeses.
        buttonGroup1.add(rdbTodosMeses);
        rdbTodosMeses.setText("Todos los Meses");
        jPanel7.add(rdbTodosMeses);
        rdbTodosMeses.setBounds(80, 40, 120, 23);

        buttonGroup1.add(rdbMensual);
        // Monthly is the starting choice, so a first query is filtered by the month shown in
        // cmbMes.
        rdbMensual.setSelected(true);
        rdbMensual.setText("Mensual");
        jPanel7.add(rdbMensual);
        rdbMensual.setBounds(80, 70, 65, 23);

        cmbMes.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel7.add(cmbMes);
        cmbMes.setBounds(280, 70, 130, 24);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Sucursal :");
        jPanel7.add(jLabel8);
        jLabel8.setBounds(190, 10, 80, 24);

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton7.setText("Salir->Esc");
        jButton7.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton7.setFocusable(false);
        jButton7.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton7.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jPanel7.add(jButton7);
        jButton7.setBounds(660, 5, 109, 33);

        jPanel6.add(jPanel7, java.awt.BorderLayout.CENTER);

        jPanel8.setBackground(new java.awt.Color(0, 120, 53));
        jPanel8.setPreferredSize(new java.awt.Dimension(902, 40));
        jPanel8.setLayout(null);

        jLabel9.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel9.setForeground(new java.awt.Color(255, 255, 255));
        jLabel9.setText("Ingreso de productos diarios");
        jPanel8.add(jLabel9);
        jLabel9.setBounds(10, 10, 310, 20);

        jPanel6.add(jPanel8, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel6, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Sets the output path, builds and post-processes the workbook, then opens it; if write()
     * throws, the file is not opened and the error is only logged, with no dialog.
     */
    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
        try {
            // Must match the input path hard-coded in LeerArchivo, since write() creates the file
            // and LeerArchivo reads it back.
            setOutputFile("c:/temp/ventas.xls");
            write();
            llama_excel_det();
        } catch (WriteException ex) {
            Logger.getLogger(frmIngresoProductoDiariosMensual.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(frmIngresoProductoDiariosMensual.class.getName()).log(Level.SEVERE, null, ex);
        }
}//GEN-LAST:event_jButton9ActionPerformed

    /**
     * Starts the background query; the grid is refreshed later by the worker's done().
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        Listar();
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Closes this internal frame; the Salir button is the close control left once the title bar is
     * hidden.
     */
    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        try {
            // setClosed(true) can be vetoed by a listener, which raises PropertyVetoException; the
            // veto is only logged and the frame stays open.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }//GEN-LAST:event_jButton7ActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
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
    private javax.swing.JRadioButton rdbMensual;
    private javax.swing.JRadioButton rdbTodosMeses;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtAnio;
    // End of variables declaration//GEN-END:variables
    private String inputFile;
    /**
     * Arial 9 bordered format shared by text labels and plain day numbers in the export.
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
     * Stores the path that write() uses for the jxl workbook; must be called before write().
     */
    public void setOutputFile(String inputFile) {
        this.inputFile = inputFile;
    }

    /**
     * Writes a text cell with the caption format; unlike the other helpers it lets WriteException
     * reach the caller.
     */
    private void addCaption(WritableSheet sheet, int column, int row, String s)
            throws RowsExceededException, WriteException {
        Label label;
        label = new Label(column, row, s, timesCaption);
        sheet.addCell(label);
    }

    /**
     * Writes a text cell in the grey bordered bold format, logging rather than propagating a write
     * failure.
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
     * Writes a numeric cell with the red bold two-decimal format; a failure is logged and the
     * caller goes on.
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
     * Writes a numeric cell with the black bold two-decimal format, which createLabel uses for the
     * row total in column 34.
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
       * Writes a numeric cell with the plain Arial 9 bordered format and no number pattern, used
       * for the 31 day columns.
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
     * Writes a text cell with the plain bordered format; used for month, product, unit and the
     * final TOTAL label, and a failure is only logged so the row loop continues.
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
     * Writes a text cell in the left-aligned bordered Arial 9 format.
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
     * Writes a text cell in the right-aligned bold Cambria format.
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
     * Writes a text cell in the left-aligned bold Cambria format with white borders.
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
     * Writes a text cell in the centred, wrapping, bordered Cambria format.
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
     * Writes a text cell in the grey header format; createLabel calls it for each of the 35 header
     * cells in row 2.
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
     * Writes a text cell in the pink, centred, wrapping header format.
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
     * Writes a text cell in the Arial 12 bold centred format; createLabel uses it for the title at
     * column 0, row 0, which the merge stretches over columns 0 to 34.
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
