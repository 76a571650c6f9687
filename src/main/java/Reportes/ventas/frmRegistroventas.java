/*
 * Swing internal frame that lists sales receipts for a branch or for the whole company. The filter
 * can be all dates, a date range, or a month and year, and the same filter also drives a printed
 * Jasper register, a formatted Excel workbook and plain-text electronic books. Listar queries in a
 * SwingWorker and, on the event thread, rebuilds ModelCab with per-day subtotal rows and a
 * grand-total row, while SumTotales fills the summary fields. Each query reads the radio buttons,
 * branch checkbox, month combo and year field anew. The Excel path writes with jxl, then reopens
 * the file with POI to add a filter before opening it.
 */
package Reportes.ventas;

import Components.os.Export;

import Common.LMes;
import Common.LSucursal;

import Components.ComboBox.ComboBoxModel;
import Components.JMetroTable.CellRenderer;
import Components.JMetroTable.HeaderCellRenderer;
import Components.JTableRender.RenderTelefono;

import TableModel.ListTableModel;

import Utils.DateTime;

import database.Conexion;
import database.DataSet;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.JTableHeader;

import jxl.CellView;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Formula;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRResultSetDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.facturacion.LogFacturacion;

import util.Gutil;

import vista.gui.ventas.frmTpvProductos;

public class frmRegistroventas extends javax.swing.JInternalFrame {

    /**
     * Display model behind tblGrid, rebuilt by each accepted Listar result. Its twelve columns
     * follow the COLUM_* indexes; column 11 holds a state id that receipt rows copy from the
     * source and subtotal or total rows leave at the value Add gives them.
     */
    private ModelClass ModelCab;
    private String Plantilla;
    private IdFacturacion IdF;
    private LogFacturacion LogFac;
    /**
     * Raw rows of the last accepted grid query, read by column index (2-10, 30, 32, 33, 35) by the
     * row loop in Listar and by SumTotales; only Listar's done() replaces it.
     */
    private ListTableModel tblFact;
    /**
     * Most recent grid worker. It is set before execute and compared in done(), so a slower query
     * started by an earlier keystroke cannot overwrite a newer result.
     */
    private SwingWorker ultimoListado;
    /**
     * Result set handed to the Jasper fill in VistaPreviaDetallado; replaced by each print.
     */
    private ResultSet rsgFac;
    /**
     * Filled report from the latest print, the one the JasperViewer shows.
     */
    private JasperPrint jasperPrint;
    private IdSistema IdS;
    private LogCommon LogCom;
    private ListTableModel tblMeses;
    private WritableCellFormat totHeder;
    /**
     * Shared helper used for money formatting, database parameters, company id, RUC and company
     * name; the same instance serves the background workers and the event thread.
     */
    Gutil format = new Gutil();
    private WritableCellFormat timesTable;

    private GregorianCalendar fecha;
    /**
     * Current month numbered 1-12, set in the constructor and used to preselect cboMes.
     */
    private final int id_mes;
    private ComboBoxModel cboMes;
    /**
     * Column indexes of ModelCab, each one more than the previous, from 0 (T.DOC) to 11
     * (ID_ESTADO); they must stay in the same order as the headers Cabcera adds.
     */
    private static int COLUM_TDOC = 0;
    private static int COLUM_SERIE = COLUM_TDOC + 1;
    private static int COLUM_NUMERO = COLUM_SERIE + 1;
    private static int COLUM_FECHA = COLUM_NUMERO + 1;
    private static int COLUM_RUC = COLUM_FECHA + 1;
    private static int COLUM_RS = COLUM_RUC + 1;
    private static int COLUM_INAFECTO = COLUM_RS + 1;
    private static int COLUM_AFECTO = COLUM_INAFECTO + 1;
    private static int COLUM_IGV = COLUM_AFECTO + 1;
    private static int COLUM_PERCEPCION = COLUM_IGV + 1;
    private static int COLUM_TOTAL = COLUM_PERCEPCION + 1;
    private static int COLUM_IDESTADO = COLUM_TOTAL + 1;
    /**
     * Branch combo model; its selected value is concatenated as id_sucursal into each
     * branch-filtered condition.
     */
    private final ComboBoxModel cboSucursal;

    public frmRegistroventas() {
        // Shrinking the internal frame's north pane to 0x0 hides its title bar, and the zero-width
        // matte border leaves the frame without a visible edge.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        // initComponents must run before the lines below, since they all reach components it
        // creates.
        initComponents();
        jPanel3.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, new Color(153, 153, 153)));
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        fecha = new GregorianCalendar();
        // Calendar months count from 0, so adding 1 gives 1-12: March is MONTH 2 and id_mes 3.
        // id_mes must be set before CargarMeses reads it.
        id_mes = fecha.get(GregorianCalendar.MONTH) + 1;

        // Both year fields start at the current year, replacing the 2015 text set in
        // initComponents.
        txtAñoTotal.setText(fecha.get(GregorianCalendar.YEAR) + "");
        txtAnio.setText(fecha.get(GregorianCalendar.YEAR) + "");

        cboSucursal = LSucursal.cboSucursal();
        cmbSucursal.setModel(cboSucursal);

        // Order matters: cboMes must exist before any query reads it, and Cabcera installs
        // ModelCab before the filter listener can start Listar and fill it.
        CargarMeses();
        Cabcera();
        setJTexFieldChanged_filtrar(txtFiltrar);
        format.MetroTableUI(tblGrid, jScrollPane1);
        // Both date pickers start on today, so the date-range filter first covers a single day.
        txtFechaDesde.setDate(format.getDateOfDay());
        txtFechaHasta.setDate(format.getDateOfDay());

    }

    /**
     * Installs the month model and preselects the current month. Queries use the selected value as
     * the month number, and headings and the Jasper mes parameter use the selected item as text.
     */
    private void CargarMeses() {
        cboMes = LMes.CboMes();
        cmbMes.setModel(cboMes);
        cboMes.setSelectedValue(id_mes);
    }

    /**
     * Builds the twelve-column display model in the order of the COLUM_* indexes. Preferred widths
     * are set only for columns 0-9, so TOTAL and ID_ESTADO keep the default width.
     */
    private void Cabcera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("T.DOC");
        ModelCab.addColumn("SERIE");
        ModelCab.addColumn("NUMERO");
        ModelCab.addColumn("FECHA");
        ModelCab.addColumn("R.U.C");
        ModelCab.addColumn("RAZON SOCIAL");
        ModelCab.addColumn("VALOR INAFECTO");
        ModelCab.addColumn("VALOR AFECTO");
        ModelCab.addColumn("I.G.V");
        ModelCab.addColumn("PERCEPCION");
        ModelCab.addColumn("TOTAL");
        ModelCab.addColumn("ID_ESTADO");

        tblGrid.setModel(ModelCab);

        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(120);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(300);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(100);

        // Index 11 is the ID_ESTADO column; both calls depend on it staying the last column of
        // ModelCab.
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{11});
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(11));

    }
    /**
     * Running sums of the current day's receipts in Listar. They are written into each "Total del
     * Día" row and reset to zero when the date changes.
     */
    double inafecto = 0.00;
    double afecto = 0.00;
    double igv = 0.00;
    double percepcion = 0.00;
    double total = 0.00;
    //----TOTALES------
    double t_inafecto = 0.00;
    /**
     * Grand totals over every receipt of the result, written into the final TOTAL GENERAL row.
     * t_notacred adds only rows whose total (column 33) is negative.
     */
    double t_afecto = 0.00;
    double t_igv = 0.00;
    double t_percepcion = 0.00;
    double t_total = 0.00;
    double t_notacred = 0.00;
    /**
     * j is the next ModelCab row to fill during a rebuild. These are shared fields, and they are
     * only touched from done(), which runs on the event thread.
     */
    int j, k;

    /**
     * Rebuilds the grid for the current filter radio, branch checkbox and search text. Called on
     * every keystroke in txtFiltrar, so several workers can overlap; each uses its own IdF, LogFac
     * and result, and only the latest one replaces tblFact.
     */
    private void Listar(final String texto) {
        // Comillas simples escapadas para usar el texto dentro del literal ilike
        final String condicion = texto.replace("'", "''");
        // The condition is built on the worker thread from the filter controls as they stand when
        // the worker runs, not when Listar was called.
        SwingWorker worker = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected ListTableModel doInBackground() throws Exception {
                // Local IdF and LogFac shadow the fields of the same names, so overlapping grid
                // workers and the print or export paths each use their own instances.
                IdFacturacion IdF = new IdFacturacion();
                LogFacturacion LogFac = new LogFacturacion(format.paramsDatabase());
                // With the branch box ticked the rows are limited by id_sucursal from cboSucursal,
                // otherwise by id_empresa from format. The search text is matched with ilike
                // '%text%' against tipo_documento, nro_serie, nro_comprobante, doc_cliente and
                // cliente joined with ||, so a match may span two fields: document type 01
                // followed by series F001 matches "01F001".
                if (chkSucursal.isSelected()) {
                    if (rdbTodos.isSelected()) {
                        IdF.setCondicion("where id_sucursal=" + cboSucursal.getSelectedValue() + " and tipo_documento || nro_serie || nro_comprobante || doc_cliente || cliente ilike '%" + condicion + "%'");
                    } else if (rdbEntrefechas.isSelected()) {
                        // Timestamp.toString renders yyyy-mm-dd hh:mm:ss.f, and the YYYY-MM-DD
                        // pattern takes its leading date. Both bounds are inclusive because
                        // fecha_emision is cast to a date, so desde 2015-03-01 and hasta
                        // 2015-03-31 keep receipts from any hour of the 31st.
                        DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
                        DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());
                        IdF.setCondicion(" where id_sucursal=" + cboSucursal.getSelectedValue() + " and  (fecha_emision::date >= to_timestamp('" + new Timestamp(fec_desde.GetDate().getTime()).toString() + "','YYYY-MM-DD')   and fecha_emision::date <= to_timestamp('" + new Timestamp(fec_hasta.GetDate().getTime()).toString() + "','YYYY-MM-DD'))  and tipo_documento || nro_serie || nro_comprobante || doc_cliente || cliente ilike '%" + condicion + "%'");
                    } else if (rdbMes.isSelected()) {
                        // The month filter takes the year from txtAnio through Integer.parseInt,
                        // which throws NumberFormatException unless the trimmed text is a whole
                        // number, and the month number from cboMes.
                        IdF.setCondicion(" where   date_part('year'::text, fecha_emision::date)=" + Integer.parseInt(txtAnio.getText().trim()) + " and id_sucursal=" + cboSucursal.getSelectedValue() + " and  date_part('month'::text, fecha_emision::date)=" + cboMes.getSelectedValue() + " and tipo_documento || nro_serie || nro_comprobante || doc_cliente || cliente ilike '%" + condicion + "%'");
                    }
                } else {
                    if (rdbTodos.isSelected()) {
                        IdF.setCondicion("where id_empresa=" + format.getIdEmpresa()+ " and tipo_documento || nro_serie || nro_comprobante || doc_cliente || cliente ilike '%" + condicion + "%'");
                    } else if (rdbEntrefechas.isSelected()) {
                        DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
                        DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());
                        IdF.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and  (fecha_emision::date >= to_timestamp('" + new Timestamp(fec_desde.GetDate().getTime()).toString() + "','YYYY-MM-DD')   and fecha_emision::date <= to_timestamp('" + new Timestamp(fec_hasta.GetDate().getTime()).toString() + "','YYYY-MM-DD'))  and tipo_documento || nro_serie || nro_comprobante || doc_cliente || cliente ilike '%" + condicion + "%'");
                    } else if (rdbMes.isSelected()) {
                        IdF.setCondicion(" where   date_part('year'::text, fecha_emision::date)=" + Integer.parseInt(txtAnio.getText().trim()) + " and id_empresa=" + format.getIdEmpresa() + " and  date_part('month'::text, fecha_emision::date)=" + cboMes.getSelectedValue() + " and tipo_documento || nro_serie || nro_comprobante || doc_cliente || cliente ilike '%" + condicion + "%'");
                    }
                }
                // The query runs here, off the event thread. The returned model is only stored in
                // resultado; the grid is changed in done().
                resultado = LogFac.v_registroventas_grid(IdF);
                return resultado;
            }

            @Override
            protected void done() {
                super.done();
                // Workers can finish in any order. A result from any worker other than the latest
                // one started is dropped here, so older searches do not replace newer ones.
                if (this != ultimoListado) {
                    return;
                }
                // Only an accepted result becomes tblFact, which SumTotales then reads.
                tblFact = resultado;
                
                try {
                    // The grid is cleared before rebuilding, so an empty result leaves it with no
                    // rows.
                    ModelCab.removeAllRows();
                    // The first row's date column 35 seeds the running day; an empty result only
                    // resets the summary fields.
                    if (tblFact.getRowCount() == 0) {
                        SumTotales();
                        return;
                    }
                    // A new day is detected only when column 35 differs from the previous row's
                    // value. The query must therefore return rows grouped by this date, or a day
                    // gets several subtotal rows.
                    String cFecha = tblFact.getValueAt(0, 35).toString();
                    // Every accumulator is reset because they are fields that still hold the
                    // previous rebuild's values.
                    j = 0;
                    k = 0;
                    t_inafecto = 0.00;
                    t_afecto = 0.00;
                    t_igv = 0.00;
                    t_percepcion = 0.00;
                    t_total = 0.00;
                    t_notacred = 0.00;
                    inafecto = 0.00;
                    afecto = 0.00;
                    igv = 0.00;
                    percepcion = 0.00;
                    total = 0.00;

                    String css = "<style type='text/css'>" + ".link {" + "text-decoration: none;" + "font-weight: bold;" + "color:#000000;}" + ".link_hover{" + "color:#2E2E2E;" + "text-decoration:underline; font-size:11px;font-weight: bold}" + "</style>";

                    // Each source row adds one grid row, plus one more when its date differs from
                    // the previous row's. With dates A, A, B, rows 0 and 1 get the A receipts, row
                    // 2 A's subtotal and row 3 the B receipt; after the loop, row 4 gets B's
                    // subtotal and row 5 the grand total.
                    for (int i = 0; i < tblFact.getRowCount(); i++) {
                        Add();
                        double imp_total = 0.00;
                        if (i < tblFact.getRowCount()) {
                            // On a date change, the blank row Add just appended becomes the
                            // subtotal of the finished day (cFecha). Then j moves past it, the day
                            // sums restart and a fresh row is added for the current receipt.
                            if (!tblFact.getValueAt(i, 35).toString().equals(cFecha)) {

                                System.err.println("  FECHA : " + cFecha);
                                // Subtotal cells hold HTML text using the embedded link_hover
                                // style (bold, underlined, 11px). Each sum goes to FormatMoney as
                                // a string such as 150.0.
                                String texto_css = "<html>" + "<style type='text/css'>"
                                        + ".link {"
                                        + "text-decoration: none;"
                                        + "font-weight: bold;"
                                        + "color:#000000;}"
                                        + ".link_hover{"
                                        + "color:#2E2E2E;"
                                        + "text-decoration:underline; font-size:11px;font-weight: bold}"
                                        + "</style>" + "<span class='link_hover'>" + "Total del Día: " + cFecha + "<span/>"
                                        + "</html>";
                                String inafecto_css = "<html>" + "<style type='text/css'>"
                                        + ".link {"
                                        + "text-decoration: none;"
                                        + "font-weight: bold;"
                                        + "color:#000000;}"
                                        + ".link_hover{"
                                        + "color:#2E2E2E;"
                                        + "text-decoration:underline; font-size:11px;font-weight: bold}"
                                        + "</style>" + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(inafecto)) + "<span/>"
                                        + "</html>";
                                String afecto_css = "<html>" + "<style type='text/css'>"
                                        + ".link {"
                                        + "text-decoration: none;"
                                        + "font-weight: bold;"
                                        + "color:#000000;}"
                                        + ".link_hover{"
                                        + "color:#2E2E2E;"
                                        + "text-decoration:underline; font-size:11px;font-weight: bold}"
                                        + "</style>" + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(afecto)) + "<span/>"
                                        + "</html>";
                                String igv_css = "<html>" + "<style type='text/css'>"
                                        + ".link {"
                                        + "text-decoration: none;"
                                        + "font-weight: bold;"
                                        + "color:#000000;}"
                                        + ".link_hover{"
                                        + "color:#2E2E2E;"
                                        + "text-decoration:underline; font-size:11px;font-weight: bold}"
                                        + "</style>" + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(igv)) + "<span/>"
                                        + "</html>";
                                String percep_css = "<html>" + "<style type='text/css'>"
                                        + ".link {"
                                        + "text-decoration: none;"
                                        + "font-weight: bold;"
                                        + "color:#000000;}"
                                        + ".link_hover{"
                                        + "color:#2E2E2E;"
                                        + "text-decoration:underline; font-size:11px;font-weight: bold}"
                                        + "</style>" + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(percepcion)) + "<span/>"
                                        + "</html>";
                                String total_css = "<html>" + "<style type='text/css'>"
                                        + ".link {"
                                        + "text-decoration: none;"
                                        + "font-weight: bold;"
                                        + "color:#000000;}"
                                        + ".link_hover{"
                                        + "color:#2E2E2E;"
                                        + "text-decoration:underline; font-size:11px;font-weight: bold}"
                                        + "</style>" + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(total)) + "<span/>"
                                        + "</html>";

                                // Only the label and the five amount columns are set. The other
                                // cells of the subtotal row keep Add's empty strings and its
                                // ID_ESTADO of 1.
                                ModelCab.setValueAt(texto_css, j, COLUM_RS);
                                ModelCab.setValueAt(inafecto_css, j, COLUM_INAFECTO);
                                ModelCab.setValueAt(afecto_css, j, COLUM_AFECTO);
                                ModelCab.setValueAt(igv_css, j, COLUM_IGV);
                                ModelCab.setValueAt(percep_css, j, COLUM_PERCEPCION);
                                ModelCab.setValueAt(total_css, j, COLUM_TOTAL);

                                j = j + 1;
                                inafecto = 0.00;
                                afecto = 0.00;
                                igv = 0.00;
                                percepcion = 0.00;
                                total = 0.00;

                                // This new blank row receives the current receipt below.
                                Add();

                                cFecha = tblFact.getValueAt(i, 35).toString();
                            }
                        }

                        // Columns 8, 9, 10, 32 and 33 (inafecto, afecto, IGV, percepción, total)
                        // feed both the day sums and the grand totals, parsed from each cell's
                        // text with Double.valueOf.
                        inafecto = inafecto + Double.valueOf(tblFact.getValueAt(i, 8).toString());
                        afecto = afecto + Double.valueOf(tblFact.getValueAt(i, 9).toString());
                        igv = igv + Double.valueOf(tblFact.getValueAt(i, 10).toString());
                        percepcion = percepcion + Double.valueOf(tblFact.getValueAt(i, 32).toString());
                        total = total + Double.valueOf(tblFact.getValueAt(i, 33).toString());

                        t_inafecto = t_inafecto + Double.valueOf(tblFact.getValueAt(i, 8).toString());
                        t_afecto = t_afecto + Double.valueOf(tblFact.getValueAt(i, 9).toString());
                        t_igv = t_igv + Double.valueOf(tblFact.getValueAt(i, 10).toString());
                        t_percepcion = t_percepcion + Double.valueOf(tblFact.getValueAt(i, 32).toString());
                        t_total = t_total + Double.valueOf(tblFact.getValueAt(i, 33).toString());
                        // Only a negative total counts toward t_notacred: totals 100 and -20 give
                        // t_total 80 and t_notacred -20.
                        if (Double.valueOf(tblFact.getValueAt(i, 33).toString()) < 0) {
                            t_notacred = t_notacred + Double.valueOf(tblFact.getValueAt(i, 33).toString());
                        }

                        // The receipt fills row j. Amounts are stored as FormatMoney text, so the
                        // grid's amount cells hold strings, not numbers.
                        ModelCab.setValueAt(tblFact.getValueAt(i, 2), j, COLUM_TDOC);
                        ModelCab.setValueAt(tblFact.getValueAt(i, 3), j, COLUM_SERIE);
                        ModelCab.setValueAt(tblFact.getValueAt(i, 4), j, COLUM_NUMERO);
                        ModelCab.setValueAt(tblFact.getValueAt(i, 35), j, COLUM_FECHA);
                        ModelCab.setValueAt(tblFact.getValueAt(i, 6), j, COLUM_RUC);
                        ModelCab.setValueAt(tblFact.getValueAt(i, 7), j, COLUM_RS);
                        ModelCab.setValueAt(format.FormatMoney(tblFact.getValueAt(i, 8).toString()), j, COLUM_INAFECTO);
                        ModelCab.setValueAt(format.FormatMoney(String.valueOf(tblFact.getValueAt(i, 9).toString())), j, COLUM_AFECTO);
                        ModelCab.setValueAt(format.FormatMoney(String.valueOf(tblFact.getValueAt(i, 10).toString())), j, COLUM_IGV);
                        ModelCab.setValueAt(format.FormatMoney(String.valueOf(tblFact.getValueAt(i, 32).toString())), j, COLUM_PERCEPCION);
                        ModelCab.setValueAt(format.FormatMoney(String.valueOf(tblFact.getValueAt(i, 33).toString())), j, COLUM_TOTAL);
                        // Column 30 overwrites the 1 that Add placed in ID_ESTADO, so only receipt
                        // rows carry their own state id.
                        ModelCab.setValueAt(tblFact.getValueAt(i, 30), j, COLUM_IDESTADO);
                        j = j + 1;
                       

                    }

                    // One more row for the last day's subtotal. j is advanced first and the cells
                    // are written at j - 1, which is that same new row.
                    Add();
                    //********TOTAL DEL ULTIMO DIA *******
                    j = j + 1;
                    String texto_css = "<html>" + "<style type='text/css'>"
                            + ".link {"
                            + "text-decoration: none;"
                            + "font-weight: bold;"
                            + "color:#000000;}"
                            + ".link_hover{"
                            + "color:#2E2E2E;"
                            + "text-decoration:underline; font-size:11px;font-weight: bold}"
                            + "</style>" + "<span class='link_hover'>" + "Total del Día: " + cFecha + "<span/>"
                            + "</html>";
                    String inafecto_css = "<html>" + "<style type='text/css'>"
                            + ".link {"
                            + "text-decoration: none;"
                            + "font-weight: bold;"
                            + "color:#000000;}"
                            + ".link_hover{"
                            + "color:#2E2E2E;"
                            + "text-decoration:underline; font-size:11px;font-weight: bold}"
                            + "</style>" + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(inafecto)) + "<span/>"
                            + "</html>";
                    String afecto_css = "<html>" + "<style type='text/css'>"
                            + ".link {"
                            + "text-decoration: none;"
                            + "font-weight: bold;"
                            + "color:#000000;}"
                            + ".link_hover{"
                            + "color:#2E2E2E;"
                            + "text-decoration:underline; font-size:11px;font-weight: bold}"
                            + "</style>" + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(afecto)) + "<span/>"
                            + "</html>";
                    String igv_css = "<html>" + "<style type='text/css'>"
                            + ".link {"
                            + "text-decoration: none;"
                            + "font-weight: bold;"
                            + "color:#000000;}"
                            + ".link_hover{"
                            + "color:#2E2E2E;"
                            + "text-decoration:underline; font-size:11px;font-weight: bold}"
                            + "</style>" + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(igv)) + "<span/>"
                            + "</html>";
                    String percep_css = "<html>" + "<style type='text/css'>"
                            + ".link {"
                            + "text-decoration: none;"
                            + "font-weight: bold;"
                            + "color:#000000;}"
                            + ".link_hover{"
                            + "color:#2E2E2E;"
                            + "text-decoration:underline; font-size:11px;font-weight: bold}"
                            + "</style>" + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(percepcion)) + "<span/>"
                            + "</html>";
                    String total_css = "<html>" + "<style type='text/css'>"
                            + ".link {"
                            + "text-decoration: none;"
                            + "font-weight: bold;"
                            + "color:#000000;}"
                            + ".link_hover{"
                            + "color:#2E2E2E;"
                            + "text-decoration:underline; font-size:11px;font-weight: bold}"
                            + "</style>" + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(total)) + "<span/>"
                            + "</html>";
                    ModelCab.setValueAt(texto_css, j - 1, COLUM_RS);
                    ModelCab.setValueAt(inafecto_css, j - 1, COLUM_INAFECTO);
                    ModelCab.setValueAt(afecto_css, j - 1, COLUM_AFECTO);
                    ModelCab.setValueAt(igv_css, j - 1, COLUM_IGV);
                    ModelCab.setValueAt(percep_css, j - 1, COLUM_PERCEPCION);
                    ModelCab.setValueAt(total_css, j - 1, COLUM_TOTAL);
                    // Refreshes the summary fields from tblFact before the grand-total row is
                    // written; SumTotales keeps its own sums and does not use the t_ fields.
                    SumTotales();
                    // The grand-total row is appended last, and is again written at j - 1 after j
                    // is advanced.
                    Add();
                    j = j + 1;

                    //********TOTAL********
                    String texttotal_css = "<html>" + "<style type='text/css'>"
                            + ".link {"
                            + "text-decoration: none;"
                            + "font-weight: bold;"
                            + "color:#000000;}"
                            + ".link_hover{"
                            + "color:#2E2E2E;"
                            + "text-decoration:underline; font-size:11px;font-weight: bold}"
                            + "</style>" + "<span class='link_hover'>" + "TOTAL GENERAL" + "  " + cboMes.getSelectedItem() + "<span/>"
                            + "</html>";
                    // Grand-total cells use the t_ fields summed over every receipt in the loop,
                    // the same amounts SumTotales shows in the summary fields.
                    String t_inafecto_css = "<html>" + "<style type='text/css'>"
                            + ".link {"
                            + "text-decoration: none;"
                            + "font-weight: bold;"
                            + "color:#000000;}"
                            + ".link_hover{"
                            + "color:#2E2E2E;"
                            + "text-decoration:underline; font-size:11px;font-weight: bold}"
                            + "</style>" + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(t_inafecto)) + "<span/>"
                            + "</html>";
                    String t_afecto_css = "<html>" + "<style type='text/css'>"
                            + ".link {"
                            + "text-decoration: none;"
                            + "font-weight: bold;"
                            + "color:#000000;}"
                            + ".link_hover{"
                            + "color:#2E2E2E;"
                            + "text-decoration:underline; font-size:11px;font-weight: bold}"
                            + "</style>" + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(t_afecto)) + "<span/>"
                            + "</html>";
                    String t_igv_css = "<html>" + "<style type='text/css'>"
                            + ".link {"
                            + "text-decoration: none;"
                            + "font-weight: bold;"
                            + "color:#000000;}"
                            + ".link_hover{"
                            + "color:#2E2E2E;"
                            + "text-decoration:underline; font-size:11px;font-weight: bold}"
                            + "</style>" + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(t_igv)) + "<span/>"
                            + "</html>";
                    String t_percep_css = "<html>" + "<style type='text/css'>"
                            + ".link {"
                            + "text-decoration: none;"
                            + "font-weight: bold;"
                            + "color:#000000;}"
                            + ".link_hover{"
                            + "color:#2E2E2E;"
                            + "text-decoration:underline; font-size:11px;font-weight: bold}"
                            + "</style>" + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(t_percepcion)) + "<span/>"
                            + "</html>";
                    String t_total_css = "<html>" + "<style type='text/css'>"
                            + ".link {"
                            + "text-decoration: none;"
                            + "font-weight: bold;"
                            + "color:#000000;}"
                            + ".link_hover{"
                            + "color:#2E2E2E;"
                            + "text-decoration:underline; font-size:11px;font-weight: bold}"
                            + "</style>" + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(t_total)) + "<span/>"
                            + "</html>";
                    //*****Total General*****
                    ModelCab.setValueAt(texttotal_css, j - 1, COLUM_RS);
                    ModelCab.setValueAt(t_inafecto_css, j - 1, COLUM_INAFECTO);
                    ModelCab.setValueAt(t_afecto_css, j - 1, COLUM_AFECTO);
                    ModelCab.setValueAt(t_igv_css, j - 1, COLUM_IGV);
                    ModelCab.setValueAt(t_percep_css, j - 1, COLUM_PERCEPCION);
                    ModelCab.setValueAt(t_total_css, j - 1, COLUM_TOTAL);

                } catch (IllegalArgumentException illegalArgumentException) {
                }

            }
        };
        // ultimoListado is assigned before execute on the calling thread, so this worker's done()
        // accepts its result unless another Listar call has replaced it in the meantime.
        ultimoListado = worker;
        worker.execute();
    }

    //***Funcion para agregar una fila vacia....
    private void Add() {
        // Every column gets an empty string except ID_ESTADO, which gets "1"; receipt rows
        // overwrite that value, while subtotal and total rows keep it.
        ModelCab.addRow(new Object[]{"", "", "", "", "", "", "", "", "", "", "", "1"});
    }

    /**
     * Recomputes the summary fields from tblFact on its own, so it also works when Listar skips
     * the row loop for an empty result. In that case every field shows FormatMoney of 0.0 and the
     * count reads 0. Its locals shadow the t_ fields, which it leaves unchanged.
     */
    private void SumTotales() {
        double t_afecto = 0.00;
        double t_inafecto = 0.00;
        double t_igv = 0.00;
        double t_percep = 0.00;
        double t_notacred = 0.00;
        double t_total = 0.00;

        for (int i = 0; i < tblFact.getRowCount(); i++) {
            t_afecto += Double.valueOf(tblFact.getValueAt(i, 9).toString());
            t_inafecto += Double.valueOf(tblFact.getValueAt(i, 8).toString());
            t_igv += Double.valueOf(tblFact.getValueAt(i, 10).toString());
            t_percep += Double.valueOf(tblFact.getValueAt(i, 32).toString());
            t_total += Double.valueOf(tblFact.getValueAt(i, 33).toString());

            if (Double.valueOf(tblFact.getValueAt(i, 33).toString()) < 0) {
                t_notacred += Double.valueOf(tblFact.getValueAt(i, 33).toString());
            }

        }
        // The credit-note field shows the sum of negative totals, so it is zero or negative.
        txtTNc.setText(format.FormatMoney(String.valueOf(t_notacred)));
        txtOpGravada.setText(format.FormatMoney(String.valueOf(t_afecto)));

        txtTNc.setText(format.FormatMoney(String.valueOf(t_notacred)));
        txtOpNogravadas.setText(format.FormatMoney(String.valueOf(t_inafecto)));
        txtImpIgv.setText(format.FormatMoney(String.valueOf(t_igv)));
        txtpercep.setText(format.FormatMoney(String.valueOf(t_percep)));
        txtTotal.setText(format.FormatMoney(String.valueOf(t_total)));
        // The count is of source receipts; subtotal and total rows of the grid are not included.
        lblNroReg.setText("Cantidad de registros : " + tblFact.getRowCount());

    }

    /**
     * Applies table styling straight to tblGrid. setDefaultRenderer(Object.class, CellRenderer)
     * replaces any Object renderer installed before, including the RenderTelefono from Cabcera, so
     * calling this after Cabcera changes how rows are drawn.
     */
    void MetroTableUI() {
        tblGrid.setAutoCreateColumnsFromModel(true);
        tblGrid.setAutoscrolls(true);
        tblGrid.setVisible(true);
        JTableHeader jtableHeader = tblGrid.getTableHeader();
        // The header renderer is set on the existing header, and that header is installed again.
        jtableHeader.setDefaultRenderer(new HeaderCellRenderer());
        tblGrid.setTableHeader(jtableHeader);
        tblGrid.setBackground(new Color(255, 255, 255));
        tblGrid.setSelectionBackground(new Color(231, 247, 252));
        tblGrid.setSelectionForeground(new Color(0, 0, 0));
        tblGrid.setGridColor(new Color(221, 221, 221));
        tblGrid.setDefaultRenderer(Object.class, new CellRenderer());
        jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    }

    /**
     * Opens a separate connection from the Conexion settings for the report fill and closes it
     * once VistaPreviaDetallado returns. The fill completes inside that call, so the viewer left
     * open no longer needs the connection.
     */
    private void ValidaImprecion(String idfactu) {
        try {
            DataSet con = new DataSet();
            con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
            con.Conectarse();
            VistaPreviaDetallado(true, idfactu, con.getConecion());
            con.CerrarConexion();
        } catch (SQLException ex) {
            Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Fills and shows the Jasper register. The record set comes from v_registroventas_r under the
     * same filters as the grid but without the search text. In the month filter, the year from
     * txtAnio is also applied, as in Listar.
     */
    private void VistaPreviaDetallado(boolean tr, String nroMovimiento, Connection con) throws SQLException {

        try {

            // The template is a compiled .jasper file loaded from this absolute path by
            // Export.plantilla.
            Plantilla = "D:\\Sistemas\\app-resort-v2\\Plantillas\\PlantillaRegistroventas.jasper";
            String master = Plantilla;
            System.err.println("Plantilas de Imp :" + Plantilla);
            SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
            Date fechac = new Date();
            format1.format(fechac);
            // Parameters the template reads by name: empresa and ruc are fixed to "--", mes is the
            // month text from cboMes, and anio is the raw text of txtAnio.
            Map parametro = new HashMap();
            Locale locale = new Locale("en", "US");

            parametro.put("", "");
            parametro.put("empresa", "--");
            parametro.put("mes", cboMes.getSelectedItem());
            parametro.put("anio", txtAnio.getText());
            parametro.put("ruc", "--");

            // REPORT_CONNECTION and REPORT_LOCALE are JasperReports built-in parameters. The
            // connection serves queries inside the template, and the en_US locale governs how it
            // formats numbers and dates.
            parametro.put("REPORT_CONNECTION", con);
            parametro.put("REPORT_LOCALE", locale);
            // This path writes the shared IdF and LogFac fields rather than locals. It runs on the
            // event thread, so the screen waits until the rows arrive.
            IdF = new IdFacturacion();
            LogFac = new LogFacturacion(format.paramsDatabase());
            if (chkSucursal.isSelected()) {
                if (rdbTodos.isSelected()) {
                    IdF.setCondicion(" where id_sucursal=" + cboSucursal.getSelectedValue());
                } else if (rdbEntrefechas.isSelected()) {
                    DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
                    DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());
                    IdF.setCondicion(" where id_sucursal=" + cboSucursal.getSelectedValue() + " and  (fecha_emision::date >= to_timestamp('" + new Timestamp(fec_desde.GetDate().getTime()).toString() + "','YYYY-MM-DD')   and fecha_emision::date <= to_timestamp('" + new Timestamp(fec_hasta.GetDate().getTime()).toString() + "','YYYY-MM-DD')) ");
                } else if (rdbMes.isSelected()) {
                    IdF.setCondicion(" where id_sucursal=" + cboSucursal.getSelectedValue() + " and  date_part('month'::text, fecha_emision::date)=" + cboMes.getSelectedValue() + " and  date_part('year'::text, fecha_emision::date)=" + Integer.parseInt(txtAnio.getText().trim()) + " ");
                }
            } else {
                if (rdbTodos.isSelected()) {
                    IdF.setCondicion(" where id_empresa=" + format.getIdEmpresa());
                } else if (rdbEntrefechas.isSelected()) {
                    DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
                    DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());
                    IdF.setCondicion(" where id_empresa=" + format.getIdEmpresa()+ " and  (fecha_emision::date >= to_timestamp('" + new Timestamp(fec_desde.GetDate().getTime()).toString() + "','YYYY-MM-DD')   and fecha_emision::date <= to_timestamp('" + new Timestamp(fec_hasta.GetDate().getTime()).toString() + "','YYYY-MM-DD')) ");
                } else if (rdbMes.isSelected()) {
                    IdF.setCondicion(" where id_empresa=" + format.getIdEmpresa()+ " and  date_part('month'::text, fecha_emision::date)=" + cboMes.getSelectedValue() + " and  date_part('year'::text, fecha_emision::date)=" + Integer.parseInt(txtAnio.getText().trim()) + " ");
                }
            }
            // The rows from v_registroventas_r reach the fill through JRResultSetDataSource, which
            // reads fields by column name, so the template's field names must match that view's
            // columns.
            rsgFac = LogFac.v_registroventas_r(IdF);
            if (master != null) {
                JasperReport masterReport = null;
                try {
                    masterReport = Export.plantilla(master);
                } catch (JRException e) {
                    System.out.println("Error cargando el reporte maestro: " + e.getMessage());
                }

                JRResultSetDataSource jrtmd = new JRResultSetDataSource(rsgFac);

                jasperPrint = JasperFillManager.fillReport(masterReport, parametro, jrtmd);

                // The false argument keeps a closed viewer from exiting the application.
                // APPLICATION_EXCLUDE leaves the viewer usable while a modal dialog of the
                // application is open.
                JasperViewer jviewer = new JasperViewer(jasperPrint, false);
                jviewer.setTitle("VISTA PREVIA DE COMPROBANTE DE VENTA");

                jviewer.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
                jviewer.setLocationRelativeTo(this);

                jviewer.setVisible(tr);
            } else {
                JOptionPane.showMessageDialog(this, "El tipo de Comprobante seleccionado\n no tiene ninguna plantilla de impresion asignada", "Advertencia", JOptionPane.WARNING_MESSAGE);
            }
        } catch (JRException ex) {
            Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Asks Windows, through rundll32's FileProtocolHandler, to open the POI copy written by
     * LeerArchivo with the program associated with .xls. An IOException from exec is printed, and
     * nothing waits for the program.
     */
    public void llama_excel_det() {
        try {
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + "C:\\TEMP\\DATOS_EXPORTADOS.xls");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void GenerarPle() {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblPle;

            @Override
            protected Object doInBackground() throws Exception {
                // These assignments go to the shared IdF and LogFac fields, which the Excel and
                // print paths also write.
                IdF = new IdFacturacion();
                LogFac = new LogFacturacion(format.paramsDatabase());
                if (rdbEntrefechas.isSelected()) {
                    DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
                    DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());
                    System.err.println("fecha demo : " + fec_hasta.GetDate());
                    IdF.setCondicion(" where id_empresa=" + format.getIdEmpresa()+ " and  (fecha_emision::date >= to_timestamp('" + new Timestamp(fec_desde.GetDate().getTime()).toString() + "','YYYY-MM-DD')   and fecha_emision::date <= to_timestamp('" + new Timestamp(fec_hasta.GetDate().getTime()).toString() + "','YYYY-MM-DD')) ");
                } else {
                    IdF.setCondicion(" where id_empresa=" + format.getIdEmpresa()+ " and  date_part('month',fecha_emision::date) =" + cboMes.getSelectedValue() + " and  date_part('year',fecha_emision::date) =" + Integer.parseInt(txtAnio.getText().trim()) + "   ");
                }
                // Each returned row holds one finished book line in column 0, which Escribir
                // copies unchanged.
                tblPle = LogFac.V__REGISTROVENTAS__PLE(IdF);
                return tblPle;
            }

            @Override
            protected void done() {
                super.done();
                // done() runs on the event thread, so Escribir can show dialogs. It reads the
                // radios, combo and year as they are now, which names the file after the current
                // selection.
                Escribir(tblPle);
            }
        };
        worker.execute();
    }

    /**
     * Same flow as GenerarPle, with V__REGISTROVENTAS__SIMPLIFICADO__PLE as the source and
     * EscribirSimplificado(ListTableModel) as the writer.
     */
    private void GenerarPleSimplificado() {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblPle;

            @Override
            protected Object doInBackground() throws Exception {
                IdF = new IdFacturacion();
                LogFac = new LogFacturacion(format.paramsDatabase());
                if (rdbEntrefechas.isSelected()) {
                    DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
                    DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());
                    System.err.println("fecha demo : " + fec_hasta.GetDate());
                    IdF.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and  (fecha_emision::date >= to_timestamp('" + new Timestamp(fec_desde.GetDate().getTime()).toString() + "','YYYY-MM-DD')   and fecha_emision::date <= to_timestamp('" + new Timestamp(fec_hasta.GetDate().getTime()).toString() + "','YYYY-MM-DD')) ");
                } else {
                    IdF.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and  date_part('month',fecha_emision::date) =" + cboMes.getSelectedValue() + " and  date_part('year',fecha_emision::date) =" + Integer.parseInt(txtAnio.getText().trim()) + "   ");
                }
                tblPle = LogFac.V__REGISTROVENTAS__SIMPLIFICADO__PLE(IdF);
                return tblPle;
            }

            @Override
            protected void done() {
                super.done();
                EscribirSimplificado(tblPle);
            }
        };
        worker.execute();
    }

    private void Escribir(ListTableModel tblPle) {
        DateTime fecha_ = new DateTime(txtFechaDesde.getDate());
        String desde = "";
        // Semicolons and outer spaces are removed from the RUC before it becomes part of the file
        // name.
        String ruc = format.getRuc().trim().replace(";", "");
        String nombre = "";
        if (rdbEntrefechas.isSelected()) {
            try {
                desde = fecha_.getDate();
            } catch (Exception ex) {
                Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            }

            // The substrings read characters 6-9 as the year and 3-4 as the month, so a desde text
            // shaped like 05/03/2015 gives 2015 and 03, and a name of RUC + 201503 + suffix.
            nombre = ruc.trim() + "" + desde.substring(6, 10) + "" + desde.substring(3, 5) + "00140100001111";
        } else if (rdbMes.isSelected()) {

            String mes = String.valueOf(cboMes.getSelectedValue().toString());
            // Month numbers are padded to two digits: 3 becomes 03, while 12 stays 12.
            while (mes.length() < 2) {
                mes = "0" + mes;
            }
            nombre = ruc.trim() + "" + txtAnio.getText() + "" + mes + "00140100001111";
        }

        // FileWriter creates or truncates the file. The D:/PLE/14 folder must already exist,
        // otherwise the IOException branch below reports the path.
        File f = new File("D:/PLE/14/LE" + nombre + ".txt");
        String fic = "D:/PLE/14/LE" + nombre + ".txt";
        try {
            FileWriter w = new FileWriter(f);
            BufferedWriter bw = new BufferedWriter(w);
            PrintWriter wr = new PrintWriter(bw);
            int y = 1;
            // Lines are written in tblPle order, each followed by the platform line separator from
            // println.
            for (int i = 0; i < tblPle.getRowCount(); i++) {
                wr.println(tblPle.getValueAt(i, 0).toString()); //escribo en el archivo
                y = i;
            }
            wr.close();
            bw.close();
            EscribirSimplificado();
            JOptionPane.showMessageDialog(rootPane, "Se ha generado el Libro Electrónico 08-Registro de compras e egresos (" + y + ") registros \nGeneración de libro electrónico: " + fic);
        } catch (IOException e) {
            // A write failure is logged and shown with the path, and no success message appears.
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(rootPane, "No se pudo generar el libro electrónico: " + fic + "\n" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Writes the simplified book, named from the selected month and year under the month filter,
     * otherwise from the "desde" date.
     */
    private void EscribirSimplificado(ListTableModel tblPle) {
        DateTime fecha_ = new DateTime(txtFechaDesde.getDate());
        String desde = "";
        String ruc = format.getRuc().trim().replace(";", "");
        // The System.err lines only trace the RUC, the date characters and the path; nothing below
        // depends on them.
        System.err.println("RUC :" + format.getRuc().trim().replace(";", ""));
        try {
            // If reading the date text throws, the exception is logged and desde stays empty.
            // Month mode still works, because nombreSimplificado then ignores desde.
            desde = fecha_.getDate();
            for (int i = 0; i < desde.length(); i++) {
                System.err.println("" + i + "->" + desde.charAt(i));
            }
            System.err.println("Fecha :" + desde);
            System.err.println("********");
            System.err.println("Año :" + desde.substring(6, 9));
        } catch (Exception ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }

        String nombre = nombreSimplificado(ruc, desde);
        System.err.println("Ruta : " + nombre);
        File f = new File("D:/PLE/14/LE" + nombre + ".txt");
        String fic = "D:/PLE/14/LE" + nombre + ".txt";
        try {
            FileWriter w = new FileWriter(f);
            BufferedWriter bw = new BufferedWriter(w);
            PrintWriter wr = new PrintWriter(bw);
            int y = 0;
            // Each row's column 0 becomes one line, in the order the query returned.
            for (int i = 0; i < tblPle.getRowCount(); i++) {
                wr.println(tblPle.getValueAt(i, 0).toString()); //escribo en el archivo
                y = i;
            }
            wr.close();
            bw.close();
            JOptionPane.showMessageDialog(rootPane, "Se ha generado el Libro Electrónico 08-Registro de compras e egresos (" + y + ") registros \nGeneración de libro electrónico: " + fic);
        } catch (IOException e) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(rootPane, "No se pudo generar el libro electrónico: " + fic + "\n" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    
    /**
     * The simplified book's name: the selected month and year under the month filter, otherwise
     * the period of the "desde" date.
     */
    private String nombreSimplificado(String ruc, String desde) {
        if (rdbMes.isSelected()) {
            String mes = String.valueOf(cboMes.getSelectedValue().toString());
            while (mes.length() < 2) {
                mes = "0" + mes;
            }
            return ruc.trim() + "" + txtAnio.getText() + "" + mes + "00140200001111";
        }
        // Any mode except the month one lands here, which needs desde to be at least 10 characters
        // long. The suffix differs from the full book's, so the two books get different file
        // names.
        return ruc.trim() + "" + desde.substring(6, 10) + "" + desde.substring(3, 5) + "00140200001111";
    }

    /**
     * Creates or truncates the simplified-book file with no lines, named from the selected month
     * and year under the month filter, otherwise from the "desde" date.
     */
    private void EscribirSimplificado() {
        DateTime fecha_ = new DateTime(txtFechaDesde.getDate());
        String desde = "";
        String ruc = format.getRuc().trim().replace(";", "");
        System.err.println("RUC :" + format.getRuc().trim().replace(";", ""));
        try {
            desde = fecha_.getDate();
            for (int i = 0; i < desde.length(); i++) {
                System.err.println("" + i + "->" + desde.charAt(i));
            }
            System.err.println("Fecha :" + desde);
            System.err.println("********");
            System.err.println("Año :" + desde.substring(6, 9));
        } catch (Exception ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }

        String nombre = nombreSimplificado(ruc, desde);
        System.err.println("Ruta : " + nombre);
        File f = new File("D:/PLE/14/LE" + nombre + ".txt");
        String fic = "D:/PLE/14/LE" + nombre + ".txt";
        try {
            FileWriter w = new FileWriter(f);
            BufferedWriter bw = new BufferedWriter(w);
            PrintWriter wr = new PrintWriter(bw);
            int y = 0;
            // Closing the writers without printing leaves a zero-length file, and the message then
            // reports 0 records.
            wr.close();
            bw.close();
            JOptionPane.showMessageDialog(rootPane, "Se ha generado el Libro Electrónico 08-Registro de compras e egresos (" + y + ") registros \nGeneración de libro electrónico: " + fic);
        } catch (IOException e) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(rootPane, "No se pudo generar el libro electrónico: " + fic + "\n" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
    

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new JTable();
        txtFiltrar = new javax.swing.JTextField();
        jPanel4 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        txtOpGravada = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtTNc = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        txtTotal = new javax.swing.JTextField();
        lblNroReg = new javax.swing.JLabel();
        txtOpNogravadas = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        txtImpIgv = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        txtpercep = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        jButton5 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        rdbTodos = new javax.swing.JRadioButton();
        rdbEntrefechas = new javax.swing.JRadioButton();
        txtAñoTotal = new javax.swing.JTextField();
        txtFechaHasta = new com.toedter.calendar.JDateChooser();
        txtFechaDesde = new com.toedter.calendar.JDateChooser();
        jLabel1 = new javax.swing.JLabel();
        rdbMes = new javax.swing.JRadioButton();
        cmbMes = new javax.swing.JComboBox<>();
        txtAnio = new javax.swing.JTextField();
        jButton4 = new javax.swing.JButton();
        chkSucursal = new javax.swing.JCheckBox();
        cmbSucursal = new javax.swing.JComboBox<>();

        setPreferredSize(new java.awt.Dimension(878, 500));

        jPanel1.setPreferredSize(new java.awt.Dimension(862, 300));
        jPanel1.setLayout(new java.awt.BorderLayout());

        // This four-column model is replaced by ModelCab when the constructor calls Cabcera.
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

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        // The search box sits above the grid; each insert or removal in it reruns Listar through
        // the listener added in the constructor.
        txtFiltrar.setPreferredSize(new java.awt.Dimension(6, 24));
        jPanel1.add(txtFiltrar, java.awt.BorderLayout.PAGE_START);

        jPanel4.setPreferredSize(new java.awt.Dimension(10, 70));
        // jPanel4 and jPanel3 have no layout manager, so each child is placed only by the
        // setBounds call that follows it.
        jPanel4.setLayout(null);

        jLabel2.setText("Operacion Gravada");
        jPanel4.add(jLabel2);
        jLabel2.setBounds(0, 10, 120, 25);

        // The summary fields are read-only; SumTotales is what writes them.
        txtOpGravada.setEditable(false);
        txtOpGravada.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtOpGravada.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtOpGravada.setDisabledTextColor(new java.awt.Color(0, 102, 204));
        jPanel4.add(txtOpGravada);
        txtOpGravada.setBounds(0, 40, 110, 25);

        jLabel3.setText("Nota de Credito ");
        jPanel4.add(jLabel3);
        jLabel3.setBounds(480, 10, 100, 25);

        txtTNc.setEditable(false);
        txtTNc.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtTNc.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTNc.setDisabledTextColor(new java.awt.Color(0, 102, 204));
        jPanel4.add(txtTNc);
        txtTNc.setBounds(480, 40, 110, 25);

        jLabel4.setText("Imp.Total");
        jPanel4.add(jLabel4);
        jLabel4.setBounds(620, 10, 110, 25);

        txtTotal.setEditable(false);
        txtTotal.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtTotal.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTotal.setDisabledTextColor(new java.awt.Color(0, 102, 204));
        jPanel4.add(txtTotal);
        txtTotal.setBounds(610, 40, 120, 25);

        lblNroReg.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lblNroReg.setText("Cantidad de registros :");
        jPanel4.add(lblNroReg);
        lblNroReg.setBounds(740, 40, 210, 24);

        txtOpNogravadas.setEditable(false);
        txtOpNogravadas.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtOpNogravadas.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtOpNogravadas.setDisabledTextColor(new java.awt.Color(0, 102, 204));
        jPanel4.add(txtOpNogravadas);
        txtOpNogravadas.setBounds(120, 40, 110, 25);

        jLabel6.setText("Operacion no Gravada");
        jPanel4.add(jLabel6);
        jLabel6.setBounds(120, 10, 120, 25);

        jLabel7.setText("Imp.IGV");
        jPanel4.add(jLabel7);
        jLabel7.setBounds(250, 10, 80, 25);

        txtImpIgv.setEditable(false);
        txtImpIgv.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtImpIgv.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpIgv.setDisabledTextColor(new java.awt.Color(0, 102, 204));
        jPanel4.add(txtImpIgv);
        txtImpIgv.setBounds(250, 40, 80, 25);

        jLabel8.setText("Imp.Percepcion");
        jPanel4.add(jLabel8);
        jLabel8.setBounds(340, 10, 80, 25);

        txtpercep.setEditable(false);
        txtpercep.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtpercep.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtpercep.setDisabledTextColor(new java.awt.Color(0, 102, 204));
        jPanel4.add(txtpercep);
        txtpercep.setBounds(340, 40, 80, 25);

        jPanel1.add(jPanel4, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setPreferredSize(new java.awt.Dimension(862, 110));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);

        // Imprimir opens the Jasper preview through ValidaImprecion.
        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton5.setText("Imprimir   ");
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton5);

        // Generar Libro builds the Excel workbook and opens its POI copy.
        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/Excel.png"))); // NOI18N
        jButton6.setText("Generar Libro");
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton6);

        // Libro de Ventas writes the full electronic book through GenerarPle.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/download.png"))); // NOI18N
        jButton1.setText("Libro de Ventas");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        // Libro Ventas Simplificado writes the simplified book through GenerarPleSimplificado.
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/Briefcase.png"))); // NOI18N
        jButton2.setText("Libro Ventas Simplificado");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton3.setText("Salir");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);

        jPanel2.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        jPanel3.setPreferredSize(new java.awt.Dimension(100, 30));
        jPanel3.setLayout(null);

        // The three radios share buttonGroup1 and rdbMes starts selected, so one filter mode is
        // selected from the start and picking another clears the previous one.
        buttonGroup1.add(rdbTodos);
        rdbTodos.setText("Todo");
        jPanel3.add(rdbTodos);
        rdbTodos.setBounds(10, 40, 70, 27);

        buttonGroup1.add(rdbEntrefechas);
        rdbEntrefechas.setText("Entre fechas");
        jPanel3.add(rdbEntrefechas);
        rdbEntrefechas.setBounds(180, 40, 87, 27);

        // The constructor replaces this text with the current year.
        txtAñoTotal.setText("2015");
        jPanel3.add(txtAñoTotal);
        txtAñoTotal.setBounds(90, 40, 70, 27);
        jPanel3.add(txtFechaHasta);
        txtFechaHasta.setBounds(410, 40, 110, 27);
        jPanel3.add(txtFechaDesde);
        txtFechaDesde.setBounds(280, 40, 110, 27);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("-");
        jPanel3.add(jLabel1);
        jLabel1.setBounds(390, 10, 20, 27);

        buttonGroup1.add(rdbMes);
        rdbMes.setSelected(true);
        rdbMes.setText("Por mes");
        jPanel3.add(rdbMes);
        rdbMes.setBounds(540, 40, 90, 27);

        // The constructor replaces this model with the one from LMes.CboMes.
        cmbMes.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(cmbMes);
        cmbMes.setBounds(640, 40, 120, 27);

        txtAnio.setText("2015");
        jPanel3.add(txtAnio);
        txtAnio.setBounds(760, 40, 50, 27);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton4.setText("Consultar");
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton4);
        jButton4.setBounds(820, 40, 110, 30);

        // When ticked, the grid, print and Excel queries filter by the branch in cmbSucursal
        // instead of by company id.
        chkSucursal.setText("Filtrar por sucursal");
        jPanel3.add(chkSucursal);
        chkSucursal.setBounds(10, 10, 150, 24);

        cmbSucursal.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(cmbSucursal);
        cmbSucursal.setBounds(190, 10, 210, 24);

        jPanel2.add(jPanel3, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Closing can be vetoed by a listener; the PropertyVetoException is only logged, and the frame
     * stays open.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Consultar reruns the grid with the current search text, the same call the filter listener
     * makes.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        Listar(txtFiltrar.getText());
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * The steps run in order on the event thread. write() creates ventas.xls and its POI copy, and
     * the copy is opened only when write() does not throw.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        try {
            setOutputFile("c:/temp/ventas.xls");
            write();
            llama_excel_det();
        } catch (IOException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * The empty string is passed through ValidaImprecion to VistaPreviaDetallado as nroMovimiento.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        ValidaImprecion("");
    }//GEN-LAST:event_jButton5ActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        GenerarPle();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        GenerarPleSimplificado();
    }//GEN-LAST:event_jButton2ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JCheckBox chkSucursal;
    private javax.swing.JComboBox cmbMes;
    private javax.swing.JComboBox<String> cmbSucursal;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JLabel lblNroReg;
    private javax.swing.JRadioButton rdbEntrefechas;
    private javax.swing.JRadioButton rdbMes;
    private javax.swing.JRadioButton rdbTodos;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtAnio;
    private javax.swing.JTextField txtAñoTotal;
    private com.toedter.calendar.JDateChooser txtFechaDesde;
    private com.toedter.calendar.JDateChooser txtFechaHasta;
    private javax.swing.JTextField txtFiltrar;
    private javax.swing.JTextField txtImpIgv;
    private javax.swing.JTextField txtOpGravada;
    private javax.swing.JTextField txtOpNogravadas;
    private javax.swing.JTextField txtTNc;
    private javax.swing.JTextField txtTotal;
    private javax.swing.JTextField txtpercep;
    // End of variables declaration//GEN-END:variables
    //*****METODOS PARA GENERAR ARCHIVO EXCEL ****//
    //-------------------------------------------------------------------------
    private String inputFile;
    /**
     * Cell formats built by createLabel and read by the add* helpers; createLabel must run before
     * any helper that uses them.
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

    /**
     * Sets the path write() creates; call it before write().
     */
    public void setOutputFile(String inputFile) {
        this.inputFile = inputFile;
    }

    /**
     * Writes a caption cell in timesCaption: bold white 12pt Times on a filled background with
     * thin borders.
     */
    private void addCaption(WritableSheet sheet, int column, int row, String s)
            throws RowsExceededException, WriteException {
        Label label = new Label(column, row, s, timesCaption);
        sheet.addCell(label);
    }

    /**
     * Fills only caption row 0 of the second sheet, columns A to J; that sheet gets no data rows.
     * The first write error is logged and skips the captions after it.
     */
    private void createLabelTotalVentas(WritableSheet sheet) {
        try {
            addCaption(sheet, 0, 0, "T.DOC.");
            addCaption(sheet, 1, 0, "SERIE");
            addCaption(sheet, 2, 0, "NUMERO");
            addCaption(sheet, 3, 0, "FECHA");
            addCaption(sheet, 4, 0, "R.U.C");
            addCaption(sheet, 5, 0, "RAZON SOCIAL");
            addCaption(sheet, 6, 0, "VALOR EXONERADO");
            addCaption(sheet, 7, 0, "VALOR AFECTO");
            addCaption(sheet, 8, 0, "I.G.V");
            addCaption(sheet, 9, 0, "TOTAL");
        } catch (RowsExceededException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Builds every cell format, then lays out the title block and the three-row column header of
     * the detail sheet. The title block uses rows 0-3, each a right-aligned label merged over B-C
     * and a left-aligned value merged over D-J. The header fills rows 6-8, so data starts at row 9
     * in setExportExcel.
     */
    private void createLabel(WritableSheet sheet) throws WriteException {
        // Lets create an arial font
        WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 9);
        // Define the cell format
        times = new WritableCellFormat(times10pt);
        times.setBorder(Border.ALL, BorderLineStyle.THIN);
        times.setBackground(Colour.WHITE);

        WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);

        // Define the cell format
        timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);

        WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false);
        // Define the cell format

        timesBold = new WritableCellFormat(times10ptBold);

        //---TOTAL---- 
        // Create a number format
        WritableCellFormat numberFormat = new WritableCellFormat(new NumberFormat("###,###,##0.00"));
        // The ###,###,##0.00 pattern shows two decimals with thousands separators, e.g. 1234.5 as
        // 1,234.50 and 0 as 0.00; timesBoldTot and timesNumber are both built from it.
        timesBoldTot = new WritableCellFormat(numberFormat);

        WritableFont times10ptCaption = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        times10ptCaption.setColour(Colour.WHITE);
        // Caption
        timesCaption = new WritableCellFormat(times10ptCaption);

        timesCaption.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesCaption.setBackground(Colour.getInternalColour(0));

        timesCaption.setVerticalAlignment(VerticalAlignment.CENTRE);

        WritableFont times10ptTotales = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        times10ptTotales.setColour(Colour.WHITE);
        totales = new WritableCellFormat(times10ptTotales);

        totales.setBackground(Colour.getInternalColour(0));

        //Define the cell format
        timesNumber = new WritableCellFormat(numberFormat);
        // Number cells use the same 9pt Arial as text cells, plus thin borders.
        timesNumber.setFont(times10pt);
        timesNumber.setBorder(Border.ALL, BorderLineStyle.THIN);

        timesBold.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
        timesBold.setBackground(Colour.GRAY_25);

        //****TOTAL CABEZERA*****
        WritableFont times10Cab = new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
        times10Cab.setColour(Colour.BLACK);
        totCab = new WritableCellFormat(times10Cab);
        totCab.setVerticalAlignment(VerticalAlignment.CENTRE);
        // Align the cells too
        totCab.setAlignment(Alignment.LEFT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);

        WritableFont timesformat = new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
        timesformat.setColour(Colour.BLACK);
        totHeder = new WritableCellFormat(timesformat);
        totHeder.setVerticalAlignment(VerticalAlignment.CENTRE);
        // Align the cells too
        totHeder.setAlignment(Alignment.RIGHT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);

        // Header cells are centred, bordered and wrapped, so the \n in header texts breaks the
        // line inside the merged cell.
        timesTable = new WritableCellFormat(timesformat);
        timesTable.setVerticalAlignment(VerticalAlignment.CENTRE);
        timesTable.setAlignment(Alignment.CENTRE);
        timesTable.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesTable.setWrap(true);

        //******TOTAL*******
        WritableFont timesTot = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false, UnderlineStyle.DOUBLE);
        // Total formulas use bold 10pt Times with a double underline, grey text and a double
        // bottom border.
        timesTot.setColour(Colour.GREY_80_PERCENT);
        timesBoldTot.setBackground(Colour.getInternalColour(0xDDDDDD));
        timesBoldTot.setFont(timesTot);
        timesBoldTot.setBorder(Border.BOTTOM, BorderLineStyle.DOUBLE);
        numberFormat.setBackground(Colour.YELLOW);

        CellView cv = new CellView();
//********CABEZERA DE FECHA ******
        
        WritableFont timesfeha = new WritableFont(WritableFont.TIMES, 14, WritableFont.NO_BOLD, false);
        timesfeha.setColour(Colour.GREY_25_PERCENT);
        totCabfecha = new WritableCellFormat(timesfeha);
        totCabfecha.setVerticalAlignment(VerticalAlignment.CENTRE);
        // Align the cells too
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

        // Only cvheader is applied to sheet columns: D, H, J, K and M are autosized and take
        // totHeder's format.
        CellView cvheader = new CellView();

        cvheader.setFormat(totHeder);
        cvheader.setAutosize(true);

        sheet.setColumnView(9, cvheader);
        sheet.setColumnView(3, cvheader);
        sheet.setColumnView(7, cvheader);
        sheet.setColumnView(10, cvheader);
        sheet.setColumnView(12, cvheader);

        // mergeCells takes the column and row of the first cell, then those of the last, and the
        // text goes in the first cell. Here (1, 0, 2, 0) joins B1 and C1 under the FORMATO 14.1
        // label.
        sheet.mergeCells(1, 0, 2, 0);
        addLabelRight(sheet, 1, 0, "FORMATO 14.1:");
        sheet.mergeCells(3, 0, 9, 0);
        addLabelLeft(sheet, 3, 0, "REGISTRO DE VENTAS");
        sheet.mergeCells(1, 1, 2, 1);
        addLabelRight(sheet, 1, 1, "PERIODO:");
        sheet.mergeCells(3, 1, 9, 1);
        // The period line is built from the month combo's text and the year field.
        addLabelLeft(sheet, 3, 1, cboMes.getSelectedItem() + " DEL " + txtAnio.getText());
        sheet.mergeCells(1, 2, 2, 2);
        addLabelRight(sheet, 1, 2, "RAZON SOCIAL:");
        sheet.mergeCells(3, 2, 9, 2);
        addLabelLeft(sheet, 3, 2, format.getEmpresa());
        sheet.mergeCells(1, 3, 2, 3);
        addLabelRight(sheet, 1, 3, "RUC:");
        sheet.mergeCells(3, 3, 9, 3);
        addLabelLeft(sheet, 3, 3, format.getRuc());

        // Header rows 6-8 (Excel 7-9). Single headers are merged down all three rows; grouped
        // headers span columns in row 6 with sub-headers in rows 7-8, e.g. COMPROBANTE DE PAGO
        // over E-G with TIPO, Nº DE SERIE and NUMERO beneath.
        sheet.mergeCells(1, 6, 1, 8);
        addLabelHeader(sheet, 1, 6, "Nº REG. OP.");

        sheet.mergeCells(2, 6, 2, 8);
        addLabelHeader(sheet, 2, 6, "FECHA\n EMISIÓN");

        sheet.mergeCells(3, 6, 3, 8);
        addLabelHeader(sheet, 3, 6, "FECHA DE \n VENCIMIENTO");

        sheet.mergeCells(4, 6, 6, 6);
        addLabelHeader(sheet, 4, 6, "COMPROBANTE DE PAGO");
        sheet.mergeCells(4, 7, 4, 8);
        addLabelHeader(sheet, 4, 7, "TIPO");

        sheet.mergeCells(5, 7, 5, 8);
        addLabelHeader(sheet, 5, 7, "Nº DE SERIE");

        sheet.mergeCells(6, 7, 6, 8);
        addLabelHeader(sheet, 6, 7, "NUMERO");

        // The client group goes one level deeper: DOCUMENTO DE IDENTIDAD spans H-I in row 7, with
        // TIPO and NUMERO each in a single cell of row 8.
        sheet.mergeCells(7, 6, 9, 6);
        addLabelHeader(sheet, 7, 6, "INFORMACIÓN DEL CLIENTE");

        sheet.mergeCells(7, 7, 8, 7);
        addLabelHeader(sheet, 7, 7, "DOCUMENTO DE IDENTIDAD");

        sheet.mergeCells(7, 8, 7, 8);
        addLabelHeader(sheet, 7, 8, "TIPO");

        sheet.mergeCells(8, 8, 8, 8);
        addLabelHeader(sheet, 8, 8, "NUMERO");

        sheet.mergeCells(9, 7, 9, 8);
        addLabelHeader(sheet, 9, 7, "APELLIDOS Y NOMBRES,\nDENOMINACION O RAZON SOCIAL");

        sheet.mergeCells(10, 6, 10, 8);
        addLabelHeader(sheet, 10, 6, "VALOR \nEXPORTACION");

        sheet.mergeCells(11, 6, 11, 8);
        addLabelHeader(sheet, 11, 6, "BASE IMPONIBLE \nDE LA OPERACIÓN\nGRAVADA");

        sheet.mergeCells(12, 6, 13, 6);
        addLabelHeader(sheet, 12, 6, "IMPORTE TOTAL DE LA OPERACÓN");

        sheet.mergeCells(12, 7, 12, 8);
        addLabelHeader(sheet, 12, 7, "EXONERADO");

        sheet.mergeCells(13, 7, 13, 8);
        addLabelHeader(sheet, 13, 7, "AFECTO");

        sheet.mergeCells(14, 6, 14, 8);
        addLabelHeader(sheet, 14, 6, "ISC");

        sheet.mergeCells(15, 6, 15, 8);
        addLabelHeader(sheet, 15, 6, "IGV");

        sheet.mergeCells(16, 6, 16, 8);
        addLabelHeader(sheet, 16, 6, "O.TRIB");

        sheet.mergeCells(17, 6, 17, 8);
        addLabelHeader(sheet, 17, 6, "IMP.TOTAL");

        sheet.mergeCells(18, 6, 18, 8);
        addLabelHeader(sheet, 18, 6, "DEP");

        sheet.mergeCells(19, 6, 22, 6);
        addLabelHeader(sheet, 19, 6, "REFERENCIA DEL COMPROBANTE DE PAGO");

        sheet.mergeCells(19, 7, 19, 8);
        addLabelHeader(sheet, 19, 7, "FECHA");

        sheet.mergeCells(20, 7, 20, 8);
        addLabelHeader(sheet, 20, 7, "TIPO");

        sheet.mergeCells(21, 7, 21, 8);
        addLabelHeader(sheet, 21, 7, "SERIE");

        sheet.mergeCells(22, 7, 22, 8);
        addLabelHeader(sheet, 22, 7, "NUMERO");

        sheet.mergeCells(23, 6, 23, 8);
        addLabelHeader(sheet, 23, 6, "TIPO DE VENTA");

        sheet.mergeCells(24, 6, 24, 8);
        addLabelHeader(sheet, 24, 6, "MONEDA");

        sheet.mergeCells(25, 6, 25, 8);
        addLabelHeader(sheet, 25, 6, "DIRECCION");
    }

    /**
     * Creates the workbook at inputFile, making any missing parent folders, then writes the detail
     * sheet and the captions of the second sheet. createLabel has to run first, because it creates
     * the formats that createLabelTotalVentas and setExportExcel use.
     */
    public void write() throws IOException, WriteException {
        File file = new File(inputFile);
        file.getAbsoluteFile().getParentFile().mkdirs();
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setAutoFilterDisabled(false);
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);

        workbook.createSheet("DETALLE-VENTAS", 0);
        workbook.createSheet("TOTAL-VENTAS", 1);
        WritableSheet excelSheet = workbook.getSheet(0);
        WritableSheet TotalSheet = workbook.getSheet(1);
        createLabel(excelSheet);
        createLabelTotalVentas(TotalSheet);
        setExportExcel(excelSheet);

        // Nothing is on disk until write() and close(); LeerArchivo has to come after both, since
        // it reopens the file.
        workbook.write();
        workbook.close();

        LeerArchivo();
    }

    /**
     * Queries v_registroventas with the same branch or company filter and mode as the grid,
     * without the search text. It writes one row per receipt from row 9, then a row of SUM
     * formulas. It runs on the event thread and writes the shared IdF and LogFac fields.
     */
    private void setExportExcel(WritableSheet sheet) {
        IdF = new IdFacturacion();
        LogFac = new LogFacturacion(format.paramsDatabase());
        if (chkSucursal.isSelected()) {
            if (rdbTodos.isSelected()) {
                IdF.setCondicion("where id_sucursal=" + cboSucursal.getSelectedValue());
            } else if (rdbEntrefechas.isSelected()) {
                DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
                DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());

                IdF.setCondicion(" where id_sucursal=" + cboSucursal.getSelectedValue() + " and (fecha_emision::date >= to_timestamp('" + new Timestamp(fec_desde.GetDate().getTime()).toString() + "','YYYY-MM-DD')   and fecha_emision::date <= to_timestamp('" + new Timestamp(fec_hasta.GetDate().getTime()).toString() + "','YYYY-MM-DD')) ");
            } else if (rdbMes.isSelected()) {
                IdF.setCondicion(" where id_sucursal=" + cboSucursal.getSelectedValue() + " and date_part('month'::text, fecha_emision::date)=" + cboMes.getSelectedValue() + " and  date_part('year'::text, fecha_emision::date)=" + Integer.parseInt(txtAnio.getText().trim()) + "");

            }
        } else {
            if (rdbTodos.isSelected()) {
                IdF.setCondicion("where id_empresa=" + format.getIdEmpresa());
            } else if (rdbEntrefechas.isSelected()) {
                DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
                DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());

                IdF.setCondicion(" where id_empresa=" + format.getIdEmpresa()+ " and (fecha_emision::date >= to_timestamp('" + new Timestamp(fec_desde.GetDate().getTime()).toString() + "','YYYY-MM-DD')   and fecha_emision::date <= to_timestamp('" + new Timestamp(fec_hasta.GetDate().getTime()).toString() + "','YYYY-MM-DD')) ");
            } else if (rdbMes.isSelected()) {
                IdF.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and date_part('month'::text, fecha_emision::date)=" + cboMes.getSelectedValue() + " and  date_part('year'::text, fecha_emision::date)=" + Integer.parseInt(txtAnio.getText().trim()) + "");

            }
        }

        ListTableModel tbldata = LogFac.v_registroventas(IdF);
        // k is the 0-based sheet row being written, starting under the header; ini is the 1-based
        // Excel number of that first data row, used in the SUM ranges.
        int k = 9;
        int ini = 10;
        for (int i = 0; i < tbldata.getRowCount(); i++) {
            // The operation number is the 0-based loop index padded to four digits: 0000, 0001 and
            // so on.
            addLabel(sheet, 1, k, String.format("%04d", i));
            addLabel(sheet, 2, k, tbldata.getValueAt(i, 0).toString());
            addLabel(sheet, 3, k, null);
            addLabel(sheet, 4, k, tbldata.getValueAt(i, 1).toString());
            addLabel(sheet, 5, k, tbldata.getValueAt(i, 3).toString());
            addLabel(sheet, 6, k, tbldata.getValueAt(i, 4).toString());
            addLabel(sheet, 7, k, tbldata.getValueAt(i, 5) == null ? "" : tbldata.getValueAt(i, 5).toString());
            addLabel(sheet, 8, k, tbldata.getValueAt(i, 6).toString());
            addLabel(sheet, 9, k, tbldata.getValueAt(i, 7).toString());
            // Export value, ISC and DEP are written as 0 for every row. Base comes from column 19,
            // exonerated from 8, taxed from 9, IGV from 20, other taxes from 32 and the total from
            // 33, each parsed with Double.valueOf.
            addNumber(sheet, 10, k, 0);

            addNumber(sheet, 11, k, Double.valueOf(tbldata.getValueAt(i, 19).toString()));
            addNumber(sheet, 12, k, Double.valueOf(tbldata.getValueAt(i, 8).toString()));
            addNumber(sheet, 13, k, Double.valueOf(tbldata.getValueAt(i, 9).toString()));
            addNumber(sheet, 14, k, 0);
            addNumber(sheet, 15, k, Double.valueOf(tbldata.getValueAt(i, 20).toString()));
            addNumber(sheet, 16, k, Double.valueOf(tbldata.getValueAt(i, 32).toString()));
            addNumber(sheet, 17, k, Double.valueOf(tbldata.getValueAt(i, 33).toString()));
            addNumber(sheet, 18, k, 0);
            // Source columns 39, 36, 37 and 38 (reference date, type, series, number) and column 5
            // may be null and become empty text; the other text columns are read with toString and
            // must be present.
            addLabel(sheet, 19, k, tbldata.getValueAt(i, 39) == null ? "" : tbldata.getValueAt(i, 39).toString());
            addLabel(sheet, 20, k, tbldata.getValueAt(i, 36) == null ? "" : tbldata.getValueAt(i, 36).toString());
            addLabel(sheet, 21, k, tbldata.getValueAt(i, 37) == null ? "" : tbldata.getValueAt(i, 37).toString());
            addLabel(sheet, 22, k, tbldata.getValueAt(i, 38) == null ? "" : tbldata.getValueAt(i, 38).toString());
            // Sale type comes from column 22, currency from 21 and address from 16.
            addLabel(sheet, 23, k, tbldata.getValueAt(i, 22).toString());
            addLabel(sheet, 24, k, tbldata.getValueAt(i, 21).toString());
            addLabel(sheet, 25, k, tbldata.getValueAt(i, 16).toString());
            k++;
        }
        // After the loop k is one past the last data row, so the formulas land just below the data
        // and their ranges end at Excel row k, the last data row. Three receipts fill rows 9-11, k
        // becomes 12, and L13 holds SUM(L10:L12).
        StringBuffer val_baseimponible = new StringBuffer();
        val_baseimponible.append("SUM(L" + ini + ":L" + k + ")");
        // Formula takes 0-based indexes: 11, 12, 13, 15 and 17 are columns L, M, N, P and R,
        // matching the letters in the formula text.
        Formula baseimp = new Formula(11, k, val_baseimponible.toString(), timesBoldTot);

        StringBuffer val_exo = new StringBuffer();
        val_exo.append("SUM(M" + ini + ":M" + k + ")");
        Formula exonerado = new Formula(12, k, val_exo.toString(), timesBoldTot);

        StringBuffer val_afecto = new StringBuffer();
        val_afecto.append("SUM(N" + ini + ":N" + k + ")");
        Formula afecto = new Formula(13, k, val_afecto.toString(), timesBoldTot);

        StringBuffer val_igv = new StringBuffer();
        val_igv.append("SUM(P" + ini + ":P" + k + ")");
        Formula igv = new Formula(15, k, val_igv.toString(), timesBoldTot);

        StringBuffer val_total = new StringBuffer();
        val_total.append("SUM(R" + ini + ":R" + k + ")");
        Formula total = new Formula(17, k, val_total.toString(), timesBoldTot);

        // A failing cell is logged and skips the formula cells after it.
        try {
            sheet.addCell(baseimp);
            sheet.addCell(exonerado);
            sheet.addCell(afecto);
            sheet.addCell(igv);
            sheet.addCell(total);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Reopens the jxl output with POI to add an autofilter on the caption row of sheet 1, then
     * saves a second copy. A failure is logged and rethrown, so the caller does not open an older
     * copy.
     */
    private void LeerArchivo() throws IOException {
        try {
            FileInputStream file = new FileInputStream(new File("C:\\TEMP\\ventas.xls"));
            try {
                HSSFWorkbook workbook = new HSSFWorkbook(file);

                // Sheet index 1 is TOTAL-VENTAS, whose captions are in Excel row 1, so A1:N1 puts
                // the filter buttons on that caption row.
                HSSFSheet sheet = workbook.getSheetAt(1);
                //Create Excel Auto Filter Option
                sheet.setAutoFilter(CellRangeAddress.valueOf("A1:N1"));
                //Close file InputStream
                file.close();

                // The result goes to a separate file, DATOS_EXPORTADOS.xls, which llama_excel_det
                // opens; ventas.xls stays as jxl wrote it.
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
     * Writes a label in timesBold, bold 10pt Times on 25% grey with white borders; a write failure
     * is only logged.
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
     * Writes a numeric cell in timesNumber, so values show two decimals and thousands separators;
     * a failure is logged and the cell skipped.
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
     * Plain text cell in 9pt Arial with thin borders, used for every text column of the data rows.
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
     * Title-block label cell in totHeder, bold 9pt Cambria aligned right.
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
     * Title-block value cell in totCab, bold 9pt Cambria aligned left.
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
     * Column header cell in timesTable: centred, wrapped and bordered.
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
     * Adds a listener to the field's document so that text edits rerun the grid query. Listar
     * starts once per inserted or removed piece of text, so typing four characters starts four
     * workers, and only the last result is shown.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt) {
        DocumentListener documentListener = new DocumentListener() {
            public void changedUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            public void insertUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            public void removeUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * CHANGE events report attribute changes, not text, so they are ignored; INSERT and REMOVE
     * both lead to txtChanged.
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
     * Uses the whole current text, not the edited part, so typing "ab" searches "a" and then "ab".
     */
    private void txtChanged() {
        Listar(txtFiltrar.getText());

    }
}
