/*
 * Lets the user pick products from a filterable grid and then either preview a sales-by-product
 * Jasper report or export the sales rows to an Excel workbook that is then opened. Typing in the
 * filter box starts a background query per keystroke, and listarActual makes sure only the newest
 * result refills the grid. Ticked rows in column 0 of ModelFam are turned by getIdFamilia into a
 * quoted list that getResult, getModel and setExportExcel put into the same WHERE condition, each
 * also setting the shared fecha text. The export runs createLabel before setExportExcel, because
 * the cell formats it builds are read by the add helpers. LeerArchivo then reopens the saved
 * workbook with POI to add an auto-filter and save a second copy, which llama_excel_det opens.
 */
package Reportes.ventas;

import Components.RTable;
import Components.os.Export;

import Security.frmLogin;

import TableModel.ListTableModel;

import Utils.DateTime;

import com.toedter.calendar.JDateChooser;

import database.Conexion;
import database.DataSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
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
import jxl.write.DateFormat;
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

import sysgrif.ident.mantenimiento.IdProducto;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;

/**
 * Internal frame for the sales-by-product report; its grid model ModelFam holds one row per
 * product with a tick box in column 0 and the product code in column 1.
 */
@SuppressWarnings("serial")
public class frmVentasXporducto extends JInternalFrame {

    private ModelClass Model;
    Gutil format = new Gutil();
    private RTable tblGridProducto;
    private JScrollPane jScrollCliente;
    private JPopupMenu menucliente;
    private ModelClass ModelCli;
    private int op_show;
    private LogProducto LogP;
    private IdSistema IdS;
    private ListTableModel tblPer;
    private String Id_Producto;
    /**
     * Replaced with new instances by each query builder before use, so no filter condition is
     * carried over from one query to the next.
     */
    private IdFacturacion IdFac;
    private LogFacturacion LogFac;

    /**
     * initComponents must run first because every later step uses the widgets it creates.
     */
    public frmVentasXporducto() {
        initComponents();
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        // Cabecera installs ModelFam on the grid before listar starts, because the worker's done
        // step adds its rows to ModelFam.
        Cabecera();
        format.MetroTableUI(tblGridF, jScrollPane1);
        // The filter box is still empty here, so the pattern becomes "%%" and the first load lists
        // every product that passes the status filter.
        listar(txtFiltro.getText());

        // Both date pickers start on the value from getDateOfDay, so the default range covers that
        // single day.
        txtFechaDesde.setDate(format.getDateOfDay());
        txtFechaHasta.setDate(format.getDateOfDay());
        pnlCab.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 1, new Color(153, 153, 153)));
        // The listener is attached only after the first load, so this constructor starts exactly
        // one query.
        setJTexFieldChanged_filtrar(txtFiltro);

    }
    private ModelClass ModelFam;
    /**
     * Holds the worker started most recently by listar; done compares against it to drop results
     * from queries that were overtaken.
     */
    private SwingWorker listarActual;

    /**
     * Replaces the placeholder table model with a four-column model: tick box, code, product name
     * and an untitled column; widths are preferences, since all columns auto-resize.
     */
    private void Cabecera() {
        ModelFam = new ModelClass();
        ModelFam.addColumn("S");
        ModelFam.addColumn("Codigo");
        ModelFam.addColumn("Producto");
        // The untitled fourth column receives the constant "A" for every row loaded by listar.
        ModelFam.addColumn("");
        ModelFam.setEditable(0);
        tblGridF.setModel(ModelFam);
        tblGridF.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGridF.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblGridF.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridF.getColumnModel().getColumn(2).setPreferredWidth(250);
    }

    /**
     * Loads the product list for a filter text on a SwingWorker thread and fills the grid in done,
     * which SwingWorker runs on the event thread.
     */
    private void listar(String condicion) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel tblM;
            private IdProducto IdP;
            private LogProducto LogP;

            @Override
            protected Object doInBackground() {
                IdP = new IdProducto();
                LogP = new LogProducto(format.paramsDatabase());
                // the filter text is written as an escaped string literal
                String filtro = sqlLiteral("%" + condicion + "%");
                // The code, both names, the id and the barcode (trimmed) are joined with || and
                // matched case-insensitively with ILIKE; in PostgreSQL a NULL in any joined column
                // makes the whole text NULL, so that product does not match.
                IdP.setCondicion(" WHERE id_estado in (1,26) and trim(cod_barra)||nombreCompleto||nombreCorto||id_producto || codigo  ILIKE " + filtro + " ORDER BY nombreCompleto");
                tblM = LogP.v_producto(IdP);
                return tblM;
            }

            @Override
            protected void done() {
                // Only the most recently started query may fill the grid.
                if (listarActual != this) {
                    return;
                }
                Gutil.limpiarDatos(tblGridF, ModelFam);
                for (int i = 0; i < tblM.getRowCount(); i++) {
                    // Columns 0 and 1 of the query result become the code and product name in grid
                    // columns 1 and 2.
                    ModelFam.addRow(new Object[]{false, tblM.getValueAt(i, 0), tblM.getValueAt(i, 1), "A"});
                }
            }
        };
        // The field is set before execute so that a fast done call already sees this worker as
        // current.
        listarActual = work;
        work.execute();
    }

    String fecha = "";

    /**
     * Doubles every backslash and single quote and wraps the result in a PostgreSQL escape-string
     * literal, e.g. O'Neil becomes E'O''Neil'.
     */
    private static String sqlLiteral(String value) {
        return "E'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
    }

    /**
     * Builds the comma-separated, quoted list of codes of the ticked rows for an IN clause, e.g.
     * ticked rows with codes "P1 " and "P3" give E'P1',E'P3'; with nothing ticked it returns an
     * empty string.
     */
    private String getIdFamilia() {
        String cadena = "";
        ArrayList dat = new ArrayList();
        int totalItem = 0;

        // First pass only records which row indexes are ticked, reading column 0 through its text
        // so both Boolean and "true"/"false" values work.
        for (int i = 0; i < ModelFam.getRowCount(); i++) {
            if (Boolean.valueOf(ModelFam.getValueAt(i, 0).toString())) {
                dat.add(i);
            }
        }

        totalItem = dat.size();
        // Second pass appends a comma after every code except the last one, so the list has no
        // trailing separator.
        for (int i = 0; i < totalItem; i++) {

            if (i < totalItem - 1) {
                cadena += sqlLiteral(ModelFam.getValueAt(new Integer(dat.get(i).toString()), 1).toString().trim()) + ",";
            } else {
                cadena += sqlLiteral(ModelFam.getValueAt(new Integer(dat.get(i).toString()), 1).toString().trim());
            }
        }

        System.err.println("Cadena : " + cadena);
        return cadena;
    }

    /**
     * Runs the sales query for the ticked products and returns the raw ResultSet, which
     * ValidaImprecion hands to the report.
     */
    private ResultSet getResult() {
        ResultSet rs = null;
        try {
            IdFac = new IdFacturacion();
            LogFac = new LogFacturacion(format.paramsDatabase());
            DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
            DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());
            fecha = "Desde :" + fec_desde.getDate() + " Hasta:" + fec_hasta.getDate();
            System.err.println("Fecha hasta" + fec_hasta.getDate() + "-- :" + fec_hasta.GetDate());
            // With "Entre fechas" selected, fecha_venta is cast to a date and compared inclusively
            // at both ends, so sales at any time on either boundary day are included.
            if (chkFecVenta.isSelected()) {
                IdFac.setCondicion(" where id_producto in (" + getIdFamilia() + ")  and fecha_venta::date>='" + fec_desde.getDate() + "' and fecha_venta::date<='" + fec_hasta.getDate() + "'");
            } else {
                fecha = "***Todos****";
                IdFac.setCondicion(" where id_producto in (" + getIdFamilia() + ")");
            }
            // The same WHERE text is built by getModel and setExportExcel; a change to the filter
            // has to be made in all three.
            rs = LogFac.v_ventasxproducto_r(IdFac);
            return rs;
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
            return rs;
        }
    }

    /**
     * Same condition as getResult but returns the rows as a ListTableModel from v_ventasxproducto
     * instead of a ResultSet.
     */
    private ListTableModel getModel() {
        ListTableModel rs = null;
        try {
            IdFac = new IdFacturacion();
            LogFac = new LogFacturacion(format.paramsDatabase());
            DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
            DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());
            fecha = "Desde :" + fec_desde.getDate() + " Hasta:" + fec_hasta.getDate();
            System.err.println("Fecha hasta" + fec_hasta.getDate() + "-- :" + fec_hasta.GetDate());
            if (chkFecVenta.isSelected()) {
                IdFac.setCondicion(" where id_producto in (" + getIdFamilia() + ")  and fecha_venta::date>='" + fec_desde.getDate() + "' and fecha_venta::date<='" + fec_hasta.getDate() + "'");
            } else {
                fecha = "***Todos****";
                IdFac.setCondicion(" where id_producto in (" + getIdFamilia() + ")");
            }
            rs = LogFac.v_ventasxproducto(IdFac);
            return rs;
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
            return rs;
        }
    }

    /**
     * Shows the report preview: sets the date text, opens its own database connection, fills the
     * report parameters and gives Export the template, connection and query result.
     */
    private void ValidaImprecion() {

        DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
        DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());
        try {
            fecha = "Desde :" + fec_desde.getDate() + " Hasta:" + fec_hasta.getDate();
        } catch (Exception ex) {
            Logger.getLogger(frmVentasXporducto.class
                    .getName()).log(Level.SEVERE, null, ex);
        }

        // This connection is built from the static Conexion settings and is separate from the one
        // LogFacturacion uses inside getResult.
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();

        Map parametro = new HashMap();
        Locale locale = new Locale("en", "US");
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("usuario", frmLogin.USUARIO);

        parametro.put("REPORT_CONNECTION", con);
        // The map receives fecha before getResult runs below, so the value passed is the range
        // text set a few lines above even when getResult later rewrites fecha.
        parametro.put("fecha", fecha);
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\ventas\\reportes\\VentasxProducto.jasper");
        report.setParameters(parametro);
        // getResult may return null; that value is passed to Export unchanged.
        report.setResult(getResult());
        report.loadReport();
        report.getReporView(this);
        // The connection is closed once getReporView returns.
        con.CerrarConexion();
    }

    /**
     * Reopens the workbook at C:\TEMP\ventas.xls, the path jButton2ActionPerformed passes to
     * setOutputFile, adds an auto-filter on its second sheet and saves the result as
     * DATOS_EXPORTADOS.xls; I/O errors are logged and rethrown to write.
     */
    private void LeerArchivo() throws IOException {
        FileInputStream file;
        try {

            file = new FileInputStream(new File("C:\\TEMP\\ventas.xls"));

            try {

                HSSFWorkbook workbook = new HSSFWorkbook(file);
                // Index 1 is the second sheet, the one write creates as TOTAL-VENTAS.
                HSSFSheet sheet = workbook.getSheetAt(1);

                sheet.setAutoFilter(CellRangeAddress.valueOf("A1:N1"));

                // The input stream is closed once HSSFWorkbook has read it, before the output file
                // is written.
                file.close();

                FileOutputStream out
                        = new FileOutputStream(new File("C:\\TEMP\\DATOS_EXPORTADOS.xls"));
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
     * Cell formats are built by createLabel on every export; the add helpers read them, so
     * createLabel must run on a sheet before any data cell is written.
     */
    private WritableCellFormat times;
    private WritableCellFormat timesBoldUnderline;
    private WritableCellFormat timesBold;
    private WritableCellFormat timesBoldTot;
    private WritableCellFormat totales;
    private WritableCellFormat timesNumber;

    private WritableCellFormat totCab;
    private WritableCellFormat timesTable;
    private WritableCellFormat totCabfecha;
    /**
     * Path of the workbook that write creates, set through setOutputFile.
     */
    private String inputFile;
    private WritableCellFormat timesCaption;
    private WritableCellFormat dateFormat;
    private WritableCellFormat totHeder;

    /**
     * Builds every cell format into the fields above, sets auto-size views on several columns,
     * writes the title block in rows 0 to 3 and the column headers in row 6.
     */
    private void createLabel(WritableSheet sheet)
            throws WriteException {

        WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 9);

        final DateFormat customDateFormat = new DateFormat("d/m/yy h:mm");
        dateFormat = new WritableCellFormat(customDateFormat);

        times = new WritableCellFormat(times10pt);

        times.setBorder(Border.ALL, BorderLineStyle.THIN);
        times.setBackground(Colour.WHITE);

        WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);

        WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false);
        timesBold = new WritableCellFormat(times10ptBold);

        // Shared number format with thousands separators and two decimals, e.g. 1234567.5 shows as
        // 1,234,567.50; timesBoldTot and timesNumber are both built on it.
        final WritableCellFormat numberFormat = new WritableCellFormat(new NumberFormat("###,###,##0.00"));
        timesBoldTot = new WritableCellFormat(numberFormat);

        final WritableFont times10ptCaption = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        times10ptCaption.setColour(Colour.WHITE);
        timesCaption = new WritableCellFormat(times10ptCaption);
        timesCaption.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesCaption.setBackground(Colour.getInternalColour(0));
        timesCaption.setVerticalAlignment(VerticalAlignment.CENTRE);

        final WritableFont times10ptTotales = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        times10ptTotales.setColour(Colour.WHITE);
        totales = new WritableCellFormat(times10ptTotales);
        totales.setBackground(Colour.getInternalColour(0));

        // Format used by addNumber for quantity, price and total: number pattern, the 9-point
        // Arial font and thin borders.
        timesNumber = new WritableCellFormat(numberFormat);
        timesNumber.setFont(times10pt);
        timesNumber.setBorder(Border.ALL, BorderLineStyle.THIN);

        timesBold.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
        timesBold.setBackground(Colour.GRAY_25);
        WritableFont times10Cab = new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
        times10Cab.setColour(Colour.BLACK);
        totCab = new WritableCellFormat(times10Cab);
        totCab.setVerticalAlignment(VerticalAlignment.CENTRE);
        totCab.setAlignment(Alignment.LEFT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);

        WritableFont timesformat = new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
        timesformat.setColour(Colour.BLACK);
        totHeder = new WritableCellFormat(timesformat);
        totHeder.setVerticalAlignment(VerticalAlignment.CENTRE);
        totHeder.setAlignment(Alignment.RIGHT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);

        timesTable = new WritableCellFormat(timesformat);
        timesTable.setVerticalAlignment(VerticalAlignment.CENTRE);
        timesTable.setAlignment(Alignment.CENTRE);
        timesTable.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesTable.setWrap(true);

        WritableFont timesTot = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false, UnderlineStyle.DOUBLE);
        timesTot.setColour(Colour.GREY_80_PERCENT);
        timesBoldTot.setBackground(Colour.getInternalColour(14540253));
        timesBoldTot.setFont(timesTot);
        timesBoldTot.setBorder(Border.BOTTOM, BorderLineStyle.DOUBLE);
        numberFormat.setBackground(Colour.YELLOW);

        final CellView cv = new CellView();
        final WritableFont timesfeha = new WritableFont(WritableFont.TIMES, 14, WritableFont.NO_BOLD, false);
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

        // Auto-size view with the right-aligned header format, applied to columns 3, 7, 9, 10 and
        // 12.
        final CellView cvheader = new CellView();
        cvheader.setFormat(totHeder);
        cvheader.setAutosize(true);

        sheet.setColumnView(9, cvheader);
        sheet.setColumnView(3, cvheader);
        sheet.setColumnView(7, cvheader);
        sheet.setColumnView(10, cvheader);
        sheet.setColumnView(12, cvheader);

        // Each title line joins columns 1 to 2 for a right-aligned label and columns 3 to 9 for a
        // left-aligned value, one line per row from 0 to 3.
        sheet.mergeCells(1, 0, 2, 0);
        this.addLabelRight(sheet, 1, 0, "REPORTE");
        sheet.mergeCells(3, 0, 9, 0);
        this.addLabelLeft(sheet, 3, 0, "VENTAS POR PRODUCTO");

        sheet.mergeCells(1, 1, 2, 1);
        this.addLabelRight(sheet, 1, 1, "PERIODO:");
        sheet.mergeCells(3, 1, 9, 1);
        this.addLabelLeft(sheet, 3, 1, "2019");

        sheet.mergeCells(1, 2, 2, 2);
        this.addLabelRight(sheet, 1, 2, "RAZON SOCIAL:");
        sheet.mergeCells(3, 2, 9, 2);
        this.addLabelLeft(sheet, 3, 2, format.getEmpresa());

        sheet.mergeCells(1, 3, 2, 3);
        this.addLabelRight(sheet, 1, 3, "RUC:");
        sheet.mergeCells(3, 3, 9, 3);
        this.addLabelLeft(sheet, 3, 3, format.getRuc());

        // Header row 6 names columns 1 to 18; setExportExcel writes its data into these same
        // columns from row 7 down.
        sheet.mergeCells(1, 6, 1, 6);
        this.addLabelHeader(sheet, 1, 6, "FECHA");
        sheet.mergeCells(2, 6, 2, 6);
        this.addLabelHeader(sheet, 2, 6, "DOCUMENTO");
        sheet.mergeCells(3, 6, 3, 6);
        this.addLabelHeader(sheet, 3, 6, "RUC/DNI");
        sheet.mergeCells(4, 6, 4, 6);
        this.addLabelHeader(sheet, 4, 6, "CLIENTE");
        sheet.mergeCells(5, 6, 5, 6);
        this.addLabelHeader(sheet, 5, 6, "DIRECCION");
        sheet.mergeCells(6, 8, 6, 8);
        this.addLabelHeader(sheet, 6, 6, "DISTRITO");
        sheet.mergeCells(7, 8, 7, 8);
        this.addLabelHeader(sheet, 7, 6, "ZONA");
        sheet.mergeCells(8, 8, 8, 8);
        this.addLabelHeader(sheet, 8, 6, "SECTOR");
        sheet.mergeCells(9, 8, 9, 8);
        this.addLabelHeader(sheet, 9, 6, "TIPO/VENTA");
        sheet.mergeCells(10, 7, 10, 7);
        this.addLabelHeader(sheet, 10, 6, "MONEDA");
        sheet.mergeCells(11, 6, 11, 6);
        this.addLabelHeader(sheet, 11, 6, "CODIGO");
        sheet.mergeCells(12, 6, 12, 6);
        this.addLabelHeader(sheet, 12, 6, "FAMILIA");
        sheet.mergeCells(13, 6, 13, 6);
        this.addLabelHeader(sheet, 13, 6, "PRODUCTO");
        sheet.mergeCells(14, 6, 14, 6);
        this.addLabelHeader(sheet, 14, 6, "UNIDAD");
        sheet.mergeCells(15, 6, 15, 6);
        this.addLabelHeader(sheet, 15, 6, "CANTIDAD");
        sheet.mergeCells(16, 6, 16, 6);
        this.addLabelHeader(sheet, 16, 6, "PRECIO");
        sheet.mergeCells(17, 6, 17, 6);
        this.addLabelHeader(sheet, 17, 6, "TOTAL");
        sheet.mergeCells(18, 6, 18, 6);
        this.addLabelHeader(sheet, 18, 6, "VENDEDOR");
    }

    /**
     * Runs the sales query for the ticked products and writes one sheet row per result row; query,
     * parse and null errors propagate to write.
     */
    private void setExportExcel(WritableSheet sheet) throws Exception {

        IdFac = new IdFacturacion();
        LogFac = new LogFacturacion(format.paramsDatabase());
        DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
        DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());
        fecha = "Desde :" + fec_desde.getDate() + " Hasta:" + fec_hasta.getDate();
        System.err.println("Fecha hasta" + fec_hasta.getDate() + "-- :" + fec_hasta.GetDate());
        if (chkFecVenta.isSelected()) {
            IdFac.setCondicion(" where id_producto in (" + getIdFamilia() + ")  and fecha_venta::date>='" + fec_desde.getDate() + "' and fecha_venta::date<='" + fec_hasta.getDate() + "'");
        } else {
            fecha = "***Todos****";
            IdFac.setCondicion(" where id_producto in (" + getIdFamilia() + ")");
        }
        ListTableModel data = LogFac.v_ventasxproducto(IdFac);
        // Data starts at row 7, right below the header row, so the third result row lands on row
        // 9.
        int k = 7;

        for (int i = 0; i < data.getRowCount(); i++) {

            // Each line copies one result column, picked by index, into the sheet column whose
            // header createLabel wrote; the date goes through getDateStr and is written as a date
            // cell.
            addFecha(sheet, 1, k, format.getDateStr(data.getValueAt(i, 41).toString()));
            addLabel(sheet, 2, k, data.getValueAt(i, 10).toString());
            addLabel(sheet, 3, k, data.getValueAt(i, 6).toString());
            addLabel(sheet, 4, k, data.getValueAt(i, 7).toString());
            addLabel(sheet, 5, k, data.getValueAt(i, 8).toString());
            addLabel(sheet, 6, k, data.getValueAt(i, 40).toString());
            addLabel(sheet, 7, k, data.getValueAt(i, 44).toString());
            addLabel(sheet, 8, k, data.getValueAt(i, 45).toString());
            addLabel(sheet, 9, k, data.getValueAt(i, 39).toString());
            addLabel(sheet, 10, k, data.getValueAt(i, 19).toString());
            addLabel(sheet, 11, k, data.getValueAt(i, 43).toString());
            addLabel(sheet, 12, k, data.getValueAt(i, 35).toString());
            addLabel(sheet, 13, k, data.getValueAt(i, 16).toString());
            addLabel(sheet, 14, k, data.getValueAt(i, 18).toString());
            // Quantity, price and total are parsed with Double.valueOf, so a value that is not a
            // number stops the whole export with an exception.
            addNumber(sheet, 15, k, Double.valueOf(data.getValueAt(i, 14).toString()));
            addNumber(sheet, 16, k, Double.valueOf(data.getValueAt(i, 15).toString()));
            addNumber(sheet, 17, k, Double.valueOf(data.getValueAt(i, 17).toString()));
            addLabel(sheet, 18, k, data.getValueAt(i, 42).toString());
            k++;
        }

    }

    /**
     * Must be called before write, which opens a file at this path.
     */
    public void setOutputFile(String inputFile) {
        this.inputFile = inputFile;
    }

    /**
     * Creates the workbook at inputFile with two sheets, fills the first, closes it and then runs
     * LeerArchivo on the saved file.
     */
    public void write()
            throws IOException, WriteException, Exception {

        File file = new File(inputFile);

        // Creates the parent folders first so that createWorkbook does not fail on a missing
        // directory.
        file.getAbsoluteFile().getParentFile().mkdirs();
        WorkbookSettings wbSettings = new WorkbookSettings();

        wbSettings.setAutoFilterDisabled(false);
        wbSettings.setLocale(new Locale("en", "EN"));

        WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);

        // Only sheet 0 receives data; sheet 1 stays empty and is the sheet LeerArchivo later
        // filters.
        workbook.createSheet("DETALLE-VENTAS", 0);
        workbook.createSheet("TOTAL-VENTAS", 1);

        WritableSheet excelSheet = workbook.getSheet(0);
        // createLabel comes before setExportExcel because it builds the formats the data cells
        // use.
        createLabel(excelSheet);
        setExportExcel(excelSheet);

        // The workbook has to be written and closed before LeerArchivo can read the finished file.
        workbook.write();
        workbook.close();
        LeerArchivo();
    }

    /**
     * Asks Windows to open DATOS_EXPORTADOS.xls with its associated program through rundll32; a
     * launch failure only prints the stack trace.
     */
    public void llama_excel_det() {
        try {
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler C:\\TEMP\\DATOS_EXPORTADOS.xls");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the widgets: a blue title bar on top, the filter options panel, the product filter
     * row, the grid, and a button bar at the bottom.
     */
    private void initComponents() {

        jPanel3 = new JPanel();
        jLabel4 = new JLabel();
        jPanel2 = new JPanel();
        pnlCab = new JPanel();
        txtFechaDesde = new JDateChooser();
        txtFechaHasta = new JDateChooser();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        rdbTodos = new JRadioButton();
        jLabel5 = new JLabel();
        jTextField1 = new JTextField();
        chkFecVenta = new JRadioButton();
        jPanel4 = new JPanel();
        jPanel6 = new JPanel();
        jLabel6 = new JLabel();
        txtFiltro = new JTextField();
        chkTodos = new JCheckBox();
        jScrollPane1 = new JScrollPane();
        tblGridF = new JTable();
        jPanel5 = new JPanel();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();

        setPreferredSize(new Dimension(600, 500));

        jPanel3.setBackground(new Color(0, 120, 215));
        jPanel3.setPreferredSize(new Dimension(0, 40));
        jPanel3.setLayout(new BorderLayout());

        jLabel4.setFont(new Font("Tahoma", 1, 18));
        jLabel4.setForeground(new Color(255, 255, 255));
        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText("Ventas por Producto");
        jPanel3.add(jLabel4, BorderLayout.CENTER);

        getContentPane().add(jPanel3, BorderLayout.PAGE_START);

        jPanel2.setLayout(new BorderLayout());

        // The option panels use a null layout, so every widget is placed by its setBounds call and
        // will not move when the frame is resized.
        pnlCab.setPreferredSize(new Dimension(100, 70));
        pnlCab.setLayout(null);
        pnlCab.add(txtFechaDesde);
        txtFechaDesde.setBounds(250, 34, 110, 25);
        pnlCab.add(txtFechaHasta);
        txtFechaHasta.setBounds(430, 34, 110, 25);

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Desde :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(160, 34, 70, 25);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Hasta :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(360, 34, 60, 25);

        rdbTodos.setBackground(new Color(255, 255, 255));
        rdbTodos.setText("Todos");
        pnlCab.add(rdbTodos);
        rdbTodos.setBounds(10, 5, 90, 24);

        jLabel5.setText("Documentos validos");
        pnlCab.add(jLabel5);
        jLabel5.setBounds(130, 5, 100, 24);
        pnlCab.add(jTextField1);
        jTextField1.setBounds(250, 5, 280, 24);

        chkFecVenta.setBackground(new Color(255, 255, 255));
        // "Entre fechas" starts selected, so queries apply the date range unless the user changes
        // it.
        chkFecVenta.setSelected(true);
        chkFecVenta.setText("Entre fechas");
        pnlCab.add(chkFecVenta);
        chkFecVenta.setBounds(10, 34, 150, 26);

        jPanel2.add(pnlCab, BorderLayout.PAGE_START);

        jPanel4.setLayout(new BorderLayout());

        jPanel6.setPreferredSize(new Dimension(0, 40));
        jPanel6.setLayout(null);

        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Producto");
        jPanel6.add(jLabel6);
        jLabel6.setBounds(10, 5, 80, 26);
        jPanel6.add(txtFiltro);
        txtFiltro.setBounds(100, 5, 270, 26);

        chkTodos.setText("Seleccionar todos ");
        // Ticks or unticks every grid row; see chkTodosActionPerformed.
        chkTodos.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                chkTodosActionPerformed(evt);
            }
        });
        jPanel6.add(chkTodos);
        chkTodos.setBounds(400, 5, 150, 26);

        jPanel4.add(jPanel6, BorderLayout.PAGE_START);

        // Placeholder model with four empty rows, replaced by ModelFam in Cabecera.
        tblGridF.setModel(new DefaultTableModel(
                        new Object[][]{
                                {null
                                        , null, null, null},
                                {null, null, null, null},
                                {null, null, null, null},
                                {null, null, null, null}
                        },
                        new String[]{
                                "Title 1", "Title 2", "Title 3", "Title 4"
                        }
                )
        );
        jScrollPane1.setViewportView(tblGridF);

        jPanel4.add(jScrollPane1, BorderLayout.CENTER);

        jPanel5.setPreferredSize(new Dimension(0, 40));
        jPanel5.setLayout(null);

        // Buttons: preview (jButton1), export to Excel (jButton2) and close (jButton3).
        jButton1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png")));
        jButton1.setText("Vista previa");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton1);
        jButton1.setBounds(10, 5, 117, 33);

        jButton2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/Excel.png")));
        jButton2.setText("Exportar excel");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton2);
        jButton2.setBounds(130, 5, 131, 33);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png")));
        jButton3.setText("Salir                    ");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton3);
        jButton3.setBounds(270, 5, 141, 33);

        jPanel4.add(jPanel5, BorderLayout.PAGE_END);

        jPanel2.add(jPanel4, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.CENTER);

        pack();
    }

    /**
     * Formats both dates and discards the results, then shows the report preview.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {

        SimpleDateFormat formath = new SimpleDateFormat("dd/MM/yyyy");
        formath.format(txtFechaDesde.getDate());
        formath.format(txtFechaHasta.getDate());

        ValidaImprecion();
    }

    /**
     * Closes the internal frame; a veto from a listener is only logged and the frame stays open.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {

        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Exports to c:/temp/ventas.xls, then opens the filtered copy; any exception is logged, and
     * then llama_excel_det is not reached, so nothing is opened.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {

        try {
            setOutputFile("c:/temp/ventas.xls");
            write();
            llama_excel_det();
        } catch (IOException ex) {
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
        } catch (WriteException ex) {
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Sets column 0 of every current row to the checkbox state; rows loaded later by listar start
     * unticked whatever the checkbox shows.
     */
    private void chkTodosActionPerformed(ActionEvent evt) {

        if (chkTodos.isSelected()) {
            for (int i = 0; i < ModelFam.getRowCount(); i++) {
                ModelFam.setValueAt(true, i, 0);
            }
        } else {
            for (int i = 0; i < ModelFam.getRowCount(); i++) {
                ModelFam.setValueAt(false, i, 0);
            }
        }
    }

    /**
     * Makes every edit of the given text field start a new product query through printIt.
     */
    private void setJTexFieldChanged_filtrar(final JTextField txt) {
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
     * Insert and remove events both reload the list; CHANGE events, which report attribute changes
     * rather than text edits, are ignored.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged();
            }
        }
    }

    /**
     * Reruns the query with the field's full current text, so each keystroke starts one background
     * query.
     */
    private void txtChanged() {
        listar(txtFiltro.getText());
    }

    /**
     * Writes a cell in the white-on-dark caption style; unlike the other helpers it throws
     * WriteException instead of logging it.
     */
    private void addCaption(WritableSheet sheet, int column, int row, String s)
            throws RowsExceededException, WriteException {
        Label label;
        label = new Label(column, row, s, timesCaption);
        sheet.addCell(label);
    }

    /**
     * Writes a numeric cell with timesNumber; a WriteException is logged and that cell is skipped
     * while the export goes on.
     */
    private void addNumber(WritableSheet sheet, Integer column, int row,
            double integer) {
        try {
            jxl.write.Number number;
            number = new jxl.write.Number(column, row, integer, timesNumber);
            sheet.addCell(number);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes a text cell with the bordered times format; on WriteException the cell is skipped and
     * the error logged.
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
     * Writes a date cell shown as dd/MM/yyyy, with the formatter's time zone set to GMT; a new
     * format is built on each call and stored in dateFormat.
     */
    private void addFecha(WritableSheet sheet, int column, int row, Date s) {
        try {
            DateFormat df = new DateFormat("dd/MM/yyyy");
            df.getDateFormat().setTimeZone(TimeZone.getTimeZone("GMT"));
            dateFormat = new WritableCellFormat(df);
            jxl.write.DateTime dateCell = new jxl.write.DateTime(column, row, s, dateFormat);
            sheet.addCell(dateCell);

        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);

        }
    }

    /**
     * Writes a cell with the right-aligned bold totHeder format, used for the title labels.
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
     * Writes a cell with the left-aligned bold totCab format, used for the title values.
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
     * Writes a header cell with the centred, bordered and wrapping timesTable format.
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
     * Widgets created in initComponents.
     */
    private JRadioButton chkFecVenta;
    private JCheckBox chkTodos;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JTextField jTextField1;
    private JPanel pnlCab;
    private JRadioButton rdbTodos;
    private JTable tblGridF;
    private JDateChooser txtFechaDesde;
    private JDateChooser txtFechaHasta;
    private JTextField txtFiltro;
}
