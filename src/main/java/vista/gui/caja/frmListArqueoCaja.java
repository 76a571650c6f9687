/*
 * Internal frame that lists daily cash-register settlements, lets the user close a shift, and
 * prints or mails the matching Jasper reports. Consultar runs Listar, which builds a SQL condition
 * from either the year and month combos or the date range (optionally narrowed to one
 * collaborator). It fetches the raw rows into Data in the background and then copies them into the
 * grid model Model, adding a computed final balance. Clicks on icon columns 0, 1 and 14 read the
 * settlement id from Model column 2 and open a report, or close the shift and send it by mail.
 * Typing a received amount in column 12 fires Change, which writes the difference into column 13.
 * Each query method overwrites the shared fields IdC, LogCaja and tlbCjaR, so their contents are
 * valid only until the next query runs.
 */
package vista.gui.caja;

import Common.LMes;

import Components.ComboBox.ComboBoxModel;
import Components.os.Export;

import Contabilidad.LProceso__Contable;

import Security.EUsuario;
import Security.LUsuario;
import Security.frmLogin;

import TableModel.ListTableModel;
import TableModel.ModelClass;

import Utils.DateTime;

import database.Conexion;
import database.DataSet;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyVetoException;
import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JRResultSetDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

import sysgrif.ident.caja.IdCaja;
import sysgrif.logic.caja.LogCaja;

import util.Email;
import util.Gutil;
import util.Impresoras;

import vista.gui.ventas.frmTpvProductos;

/**
 * Grid columns and Data columns differ: Model holds display values, while Data keeps the raw query
 * rows, including mail address, responsible and cash desk, which are read back by row index.
 */
public class frmListArqueoCaja extends javax.swing.JInternalFrame {

    /**
     * Shared helper for money and number formatting, the current date, database parameters and
     * company name and RUC.
     */
    Gutil format = new Gutil();
    /**
     * Month list bound to cmbMes; its selected value is compared directly against
     * date_part('month', ...) in the queries.
     */
    private final ComboBoxModel cboMes;
    /**
     * Grid model with the 16 columns defined in Cabecera; the column indexes used throughout this
     * class refer to it.
     */
    private ModelClass Model;
    /**
     * Criteria object rebuilt by every query method before it is passed to a LogCaja call.
     */
    private IdCaja IdC;
    private LogCaja LogCaja;
    /**
     * Last result set fetched by getResultSet, getResultSetVentas or VistaPreviaDetallado; each
     * call replaces it.
     */
    private ResultSet tlbCjaR;
    /**
     * Holds the print filled by the most recent VistaPreviaDetallado call.
     */
    private JasperPrint jasperPrint;
    /**
     * Year list bound to cmbAnio; its selected item is used as the year in period filters.
     */
    private final ComboBoxModel cboProceso;
    /**
     * Separate LogCaja instance, used only by LiquidarTurno.
     */
    private LogCaja LogC;
    /**
     * Raw rows from V_LIQUIDACIONES_DIARIAS; row i here is grid row i because done() adds rows in
     * Data order, and the close handler reads columns 1, 3, 14 and 16 from it.
     */
    private ListTableModel Data;
    /**
     * Current user's permissions; isVisualiza_liquidacioncaja gates the reprint columns 0 and 1.
     */
    private EUsuario ListUsuario;
    private final ComboBoxModel cboVendedor;

    /**
     * Creates new form frmListArqueoCaja
     */
    public frmListArqueoCaja() {
        // Must run first: every following line sets models, dates and renderers on components it
        // creates.
        initComponents();
        cboMes = LMes.CboMes();
        cmbMes.setModel(cboMes);
        cboProceso = LProceso__Contable.cboProceso();
        cmbAnio.setModel(cboProceso);

        // Both pickers default to today, so a first date-mode query covers a single day.
        txtFecHasta.setDate(format.getDateOfDay());
        txtFecDesde.setDate(format.getDateOfDay());

        // Takes the first user returned; an empty collection makes next() throw
        // NoSuchElementException and the frame cannot be built.
        ListUsuario = LUsuario.Usuario().iterator().next();

        cboVendedor = LUsuario.Colaboradores();
        cmbVendedor.setModel(cboVendedor);

        // Cabecera needs ListUsuario already set to decide whether to hide column 0, and it must
        // install Model before the renderers below address columns 0, 1 and 14.
        Cabecera();
        format.MetroTableUI(tblGrid, jScrollPane1);

        // Listar puts empty strings in columns 0, 1 and 14, so these renderers show only an icon
        // there, making the cells act as buttons.
        DefaultTableCellRenderer seleccione = new DefaultTableCellRenderer();
        seleccione.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png")));
        tblGrid.getColumnModel().getColumn(0).setCellRenderer(seleccione);

        DefaultTableCellRenderer box = new DefaultTableCellRenderer();
        box.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/Receive_Cash_16px.png")));
        tblGrid.getColumnModel().getColumn(1).setCellRenderer(box);

        DefaultTableCellRenderer aceptar = new DefaultTableCellRenderer();
        aceptar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/accept.png")));
        tblGrid.getColumnModel().getColumn(14).setCellRenderer(aceptar);

        // Shows a hand cursor only over the three icon columns that react to clicks.
        MouseMotionAdapter mserie = new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {

                Point p = e.getPoint();
                if (tblGrid.columnAtPoint(p) != 0 && tblGrid.columnAtPoint(p) != 14
                        && tblGrid.columnAtPoint(p) != 1) {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                } else {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                }
            }
        };

        tblGrid.addMouseMotionListener(mserie);
        tblGrid.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {

                Point p = evt.getPoint();

                // Column 0 reprints the full settlement preview; users without the flag get no
                // response, and column 0 is also hidden for them by Cabecera.
                if (tblGrid.columnAtPoint(p) == 0 && ListUsuario.isVisualiza_liquidacioncaja()) {

                    int op_g = JOptionPane.showConfirmDialog(new JInternalFrame(),
                            "<HTML>¿Está seguro que desea Re-imprimir la liquidación?\n"
                            + " confirmación requerida");
                    if (op_g == JOptionPane.YES_OPTION) {
                        // Relies on the mouse press having already selected the clicked row, which
                        // JTable does before mouseClicked is delivered.
                        int row = tblGrid.getSelectedRow();
                        String liquidacion_id = Model.getValueAt(row, 2).toString();
                        ValidaImprecion(liquidacion_id);
                    }

                }

                // Column 1 opens the ticket-style settlement report for the row's id through
                // getCobranzas.
                if (tblGrid.columnAtPoint(p) == 1 && ListUsuario.isVisualiza_liquidacioncaja()) {

                    int op_g = JOptionPane.showConfirmDialog(new JInternalFrame(),
                            "<HTML>¿Está seguro que desea Re-imprimir la liquidación?\n"
                            + " confirmación requerida");
                    if (op_g == JOptionPane.YES_OPTION) {
                        int row = tblGrid.getSelectedRow();
                        String liquidacion_id = Model.getValueAt(row, 2).toString();
                        getCobranzas(Long.valueOf(liquidacion_id));
                    }

                }

                // Column 14 closes the shift and has no permission check; column 15 holds the
                // closed flag copied from Data column 13.
                if (tblGrid.columnAtPoint(p) == 14) {

                    int row = tblGrid.getSelectedRow();
                    // Boolean.valueOf treats any text other than "true" (case-insensitive) as not
                    // yet closed, so a null-like or empty flag still allows closing.
                    if (!Boolean.valueOf(Model.getValueAt(row, 15).toString())) {
                        int op_g = JOptionPane.showConfirmDialog(new JInternalFrame(),
                                "<HTML>¿Está seguro que desea liquidar el turno?\n"
                                + " confirmación requerida");
                        if (op_g == JOptionPane.YES_OPTION) {
                            String liquidacion_id = Model.getValueAt(row, 2).toString();
                            // Mail address, responsible, cash desk and date come from Data, not
                            // Model, so this depends on the grid row index matching the Data row
                            // index.
                            String correo_liq = Data.getValueAt(row, 14).toString();
                            String responsable = Data.getValueAt(row, 3).toString();

                            String caja = Data.getValueAt(row, 16).toString();

                            Object fecha = Data.getValueAt(row, 1);

                            System.err.println("correo_liq : " + correo_liq);

                            // Mail runs after LiquidarTurno whatever its outcome, because
                            // LiquidarTurno only shows a dialog and returns nothing; Mail is given
                            // 0 as its cash-desk id.
                            LiquidarTurno(row);
                            Mail(0, Integer.valueOf(liquidacion_id), correo_liq, responsable, caja, fecha);
                        }
                    } else {
                        JOptionPane.showMessageDialog(rootPane, "El Turno ya se encuentra liquidado", "Aviso",
                                JOptionPane.ERROR_MESSAGE);
                    }

                }
            }

        });

        // Must run after Cabecera, because it attaches the listener to whatever model tblGrid
        // holds at this moment.
        Change();

    }

    /**
     * Returns the detail rows of one settlement, ordered by payment form, concept, voucher, series
     * and number; the result also stays in tlbCjaR.
     */
    private ResultSet getResultSet(int id_caja, int liquidacion_id) {

        IdC = new IdCaja();
        LogCaja = new LogCaja(format.paramsDatabase());
        IdC.setCondicion(" where   liquidacion_id=" + liquidacion_id + " order by "
                + " formapago,id_concepto,comprobante, serie, numero ");
        tlbCjaR = LogCaja.v_liquidacion_ventas_contado_r(IdC);
        return tlbCjaR;
    }

    /**
     * Returns the sales detail rows of one settlement with no explicit ordering; the result also
     * stays in tlbCjaR.
     */
    private ResultSet getResultSetVentas(int liquidacion_id) {

        IdC = new IdCaja();
        LogCaja = new LogCaja(format.paramsDatabase());
        IdC.setCondicion(" where   liquidacion_id=" + liquidacion_id + "");
        tlbCjaR = LogCaja.v_detalleventasxliquidacion(IdC);
        return tlbCjaR;
    }

    /**
     * Builds the settlement PDF from getResultSet and a sales-detail PDF from DetalladoVentas,
     * then mails both to para. The DataSet connection is closed right after loadReport and before
     * the export.
     */
    private void Mail(int id_caja, int liquidacion_id, String para, String responsable, String caja, Object fecha) {
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();

        Map parametro = new HashMap();
        Locale locale = new Locale("en", "US");
        Export report = new Export();

        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put(JRParameter.REPORT_CONNECTION, con);
        parametro.put(JRParameter.REPORT_LOCALE, locale);
        String pdf = "D:\\\\Sistemas\\\\app-resort-v2\\\\Plantillas\\\\caja\\\\movimientos\\\\pnlLiquidacioncaja.jasper";
        report.setConnection(con.getConecion());
        report.setInput(pdf);
        report.setParameters(parametro);
        report.setResult(getResultSet(id_caja, liquidacion_id));
        report.loadReport();
        con.CerrarConexion();
        report.getReporView(null, false);
        // ExportPdf returns the file used as the mail attachment; DetalladoVentas returns the
        // second file.
        String file = Impresoras.ExportPdf(report.getJasperPrint(), "Liquidacion_venta");

        String detalle = DetalladoVentas(responsable, caja, fecha, liquidacion_id);

        Email email = new Email();
        // The subject and body embed fecha via its toString; for fecha F and responsable R the
        // subject is "Liquidacion de caja-F Usuario-R".
        email.sendMail("", para, "Liquidacion de caja-" + fecha + " Usuario-" + responsable,
                "Adjunto liquidacion de caja correspondiente a la fecha " + fecha + " del usuario " + responsable
                + " caja " + caja, file, detalle, 1);

        // Shown once sendMail returns; nothing here checks whether sending succeeded.
        JOptionPane.showMessageDialog(null, "Correo enviado", "Aviso", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Fills the sales-detail report for one settlement, with caja and responsable prefixed as
     * header labels, and returns the exported PDF path.
     */
    private String DetalladoVentas(String responsable, String caja, Object fecha, int liquidacion_id) {
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();

        Map parametro = new HashMap();
        Locale locale = new Locale("en", "US");
        Export report = new Export();

        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("caja", "CAJA : " + caja);
        parametro.put("responsable", "RESPONSABLE : " + responsable);
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("fecha", fecha);
        parametro.put(JRParameter.REPORT_CONNECTION, con);
        parametro.put(JRParameter.REPORT_LOCALE, locale);
        String pdf = "D:\\Sistemas\\app-resort-v2\\Plantillas\\caja\\pnlDetalleVentas.jasper";

        report.setConnection(con.getConecion());
        report.setInput(pdf);
        report.setParameters(parametro);
        report.setResult(getResultSetVentas(liquidacion_id));
        report.loadReport();
        con.CerrarConexion();
        report.getReporView(null, false);

        return Impresoras.ExportPdf(report.getJasperPrint(), "pnlDetalleVentas");

    }

    /**
     * Sends the amounts of grid row row to LogC.LiquidarTurno. Each cell is stripped of formatting
     * by QuitarFormatNumer before BigDecimal parses it, and the credit-note amount is always zero.
     */
    private void LiquidarTurno(int row) {
        IdC = new IdCaja();
        LogC = new LogCaja(format.paramsDatabase());
        IdC.setLiquidacionId(Long.valueOf(format.QuitarFormatNumer(Model.getValueAt(row, 2).toString())));
        // Reads columns 7 to 13 in order: deposit, card, cash, expenses, final balance, the
        // user-entered received amount, and the difference computed by Change.
        IdC.setImp_deposito(new BigDecimal(format.QuitarFormatNumer(Model.getValueAt(row, 7).toString())));
        IdC.setImp_tarjeta(new BigDecimal(format.QuitarFormatNumer(Model.getValueAt(row, 8).toString())));
        IdC.setImp_notaabono(new BigDecimal("0.00"));
        IdC.setImp_efectivo(new BigDecimal(format.QuitarFormatNumer(Model.getValueAt(row, 9).toString())));

        IdC.setImp_egreso(new BigDecimal(format.QuitarFormatNumer(Model.getValueAt(row, 10).toString())));
        IdC.setImp_saldo_final(new BigDecimal(format.QuitarFormatNumer(Model.getValueAt(row, 11).toString())));
        IdC.setImp_recibido(new BigDecimal(format.QuitarFormatNumer(Model.getValueAt(row, 12).toString())));
        IdC.setImp_diferencia(new BigDecimal(format.QuitarFormatNumer(Model.getValueAt(row, 13).toString())));
        Object[] obj = LogC.LiquidarTurno(IdC);
        // The first element "Ok" means success; any other result shows the whole returned array as
        // the error message.
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "Turno liquidado", "Aviso", JOptionPane.INFORMATION_MESSAGE);

        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "Error", JOptionPane.ERROR_MESSAGE);

        }

    }

    /**
     * Defines the grid layout. Columns 0 and 1 are reprint icons, 2 is the settlement id, 3 to 13
     * hold the data columns, 14 is the close icon and 15 the closed flag.
     */
    private void Cabecera() {
        Model = new ModelClass();
        Model.addColumn("Imp");
        Model.addColumn("");
        Model.addColumn("Id");
        Model.addColumn("Fecha");
        Model.addColumn("DNI");
        Model.addColumn("Colaborador");
        Model.addColumn("Apertura");
        Model.addColumn("Deposito");
        Model.addColumn("Tarjeta");
        Model.addColumn("Efectivo");
        Model.addColumn("Egresos");
        Model.addColumn("Saldo Final");
        Model.addColumn("Imp.Recibido");
        Model.addColumn("Diferencia");
        Model.addColumn("Cerrar");
        Model.addColumn("");
        // Column 12 (Imp.Recibido) is passed to setEditable; it is the column whose updates Change
        // reacts to.
        Model.setEditable(12);

        tblGrid.setModel(Model);
        // Widths are set for columns 0 to 13 only; with auto-resize off, columns 14 and 15 keep
        // the default width.
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(50);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(50);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(50);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(250);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(10).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(11).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(12).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(13).setPreferredWidth(80);
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Hides column 0 for users without the permission; column 1 stays visible but its clicks
        // are ignored for them.
        if (!ListUsuario.isVisualiza_liquidacioncaja()) {
            Gutil.setOcultarColumnasJTable(tblGrid, new int[]{0});
        }
    }

    /**
     * Queries settlements off the event thread and refills the grid when done; each call replaces
     * Data and all grid rows.
     */
    void Listar() {
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {

                IdC = new IdCaja();

                LogCaja = new LogCaja(format.paramsDatabase());

                // Period mode ignores the collaborator checkbox and filters only by year and
                // month, ordered by collaborator.
                if (rdbPeriodo.isSelected()) {
                    IdC.setCondicion(" where "
                            + "date_part('year',_fecha_liquidacion)=" + cboProceso.getSelectedItem() + ""
                            + " and date_part('month',_fecha_liquidacion)=" + cboMes.getSelectedValue()
                            + " order  by _id_colaborador");
                } else {

                    // Date mode with a collaborator adds an equality on _id_colaborador and,
                    // unlike the other branches, no ORDER BY.
                    if (chkIncVendedor.isSelected()) {
                        IdC.setCondicion("where _fecha_liquidacion::date >='" + new DateTime(txtFecDesde.getDate()).getDate() + "'"
                                + " and _fecha_liquidacion::date <='" + new DateTime(txtFecHasta.getDate()).getDate() + "' "
                                + " and _id_colaborador='" + cboVendedor.getSelectedValue() + "'");

                    } else {
                        IdC.setCondicion("where _fecha_liquidacion::date >='" + new DateTime(txtFecDesde.getDate()).getDate() + "'"
                                + " and _fecha_liquidacion::date <='" + new DateTime(txtFecHasta.getDate()).getDate() + "' order by _id_colaborador");

                    }
                }
                // Data is written here on the worker thread and read in done() on the event
                // thread.
                Data = LogCaja.V_LIQUIDACIONES_DIARIAS(IdC);

                return Data;
            }

            @Override
            protected void done() {
                super.done();
                // Clears old rows first, so an empty result leaves an empty grid.
                Model.removeAllRows();
                for (int i = 0; i < Data.getRowCount(); i++) {

                    System.err.println("::egresos : " + Data.getValueAt(i, 7));

                    // Maps Data columns 0 to 7 to grid columns 2 to 9 and Data 9 to expenses; Data
                    // 8 and 10 are not shown. Data 11 and 12 go to received and difference, and
                    // Data 13 to the closed flag.
                    Model.addRow(new Object[]{"",
                        "",
                        Data.getValueAt(i, 0),
                        Data.getValueAt(i, 1),
                        Data.getValueAt(i, 2),
                        Data.getValueAt(i, 3),
                        Data.getValueAt(i, 4),
                        Data.getValueAt(i, 5),
                        Data.getValueAt(i, 6),
                        Data.getValueAt(i, 7),
                        Data.getValueAt(i, 9),
                        format.FormatMoney((Double.valueOf(Data.getValueAt(i, 4).toString())
                                + Double.valueOf(Data.getValueAt(i, 6).toString())
                                + Double.valueOf(Data.getValueAt(i, 7).toString())
                                - Double.valueOf(Data.getValueAt(i, 9).toString()) + ""), 2),
                        Data.getValueAt(i, 11),
                        Data.getValueAt(i, 12),
                        "",
                        Data.getValueAt(i, 13)
                    });
                }
            }
        };
        worker.execute();
    }

    /**
     * Recomputes the difference whenever the received amount changes. Writing column 13 fires
     * another UPDATE event, but that event's column is not 12, so it does not loop.
     */
    private void Change() {
        tblGrid.getModel().addTableModelListener((TableModelEvent e) -> {
            TableModel model = (TableModel) e.getSource();

            if (e.getType() == TableModelEvent.UPDATE) {

                int row = e.getFirstRow();

                int column = e.getColumn();

                if (column == 12) {

                    String imp_recibido = format.QuitarFormatNumer(model.getValueAt(tblGrid.getSelectedRow(), 12).toString());
                    double saldo = Double.valueOf(format.QuitarFormatNumer(model.getValueAt(tblGrid.getSelectedRow(), 11).toString()));

                    double Imp_diferencia;

                    // A blank received amount counts as 0, so with a final balance of 430.00 the
                    // difference becomes -430.00; entering 450 gives 20.00.
                    imp_recibido = Gutil.isBlank(imp_recibido) ? "0" : imp_recibido;

                    Imp_diferencia = Double.valueOf(imp_recibido) - saldo;

                    model.setValueAt(format.FormatMoney(String.valueOf(Imp_diferencia), 2), row, 13);

                }

            }
        });

    }

    /**
     * Opens a connection only for the preview and closes it after VistaPreviaDetallado returns,
     * when fillReport has finished with it. An SQLException skips the close and is only logged.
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
     * Performs the same steps as ValidaImprecion: a visible detailed preview with a short-lived
     * connection.
     */
    private void ValidaImprecionTiket(String idfactu) {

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
     * Fetches the daily settlement rows of a single settlement id for the ticket report.
     */
    private ResultSet getResult(long liquidacionId) {
        IdC = new IdCaja();
        LogCaja = new LogCaja(format.paramsDatabase());
        IdC.setCondicion("where _liquidacion_id=" + liquidacionId + "");
        return LogCaja.fn_liquidaciones_caja_diarios_r(IdC);
    }

    /**
     * Builds the filter for the summary report. Unlike Listar, period mode here always restricts
     * to the selected collaborator, while date mode does so only when the checkbox is set.
     */
    private ResultSet getResultMensual() {
        IdC = new IdCaja();
        LogCaja = new LogCaja(format.paramsDatabase());

        if (rdbPeriodo.isSelected()) {
            IdC.setCondicion("where date_part('month',_fecha_liquidacion)=" + cboMes.getSelectedValue() + ""
                    + " and date_part('year',_fecha_liquidacion)=" + cboProceso.getSelectedItem() + ""
                    + " and _id_colaborador='" + cboVendedor.getSelectedValue() + "'");

        } else {

            try {
                if (chkIncVendedor.isSelected()) {
                    IdC.setCondicion("where _fecha_liquidacion::date >='" + new DateTime(txtFecDesde.getDate()).getDate() + "'"
                            + " and _fecha_liquidacion::date <='" + new DateTime(txtFecHasta.getDate()).getDate() + "' "
                            + " and _id_colaborador='" + cboVendedor.getSelectedValue() + "'");

                } else {
                    IdC.setCondicion("where _fecha_liquidacion::date >='" + new DateTime(txtFecDesde.getDate()).getDate() + "'"
                            + " and _fecha_liquidacion::date <='" + new DateTime(txtFecHasta.getDate()).getDate() + "' order by _id_colaborador");

                }
            } catch (Exception ex) {
                Logger.getLogger(frmListArqueoCaja.class.getName()).log(Level.SEVERE, null, ex);
            }

        }

        return LogCaja.fn_liquidaciones_caja_diarios_r(IdC);
    }

    /**
     * Passes the date range as start and end fields instead of a condition string; failures
     * propagate to LiquidacionAcumulada.
     */
    private ResultSet getResultAcumulado() throws Exception {
        IdC = new IdCaja();
        LogCaja = new LogCaja(format.paramsDatabase());
        IdC.setFecha_ini(new DateTime(txtFecDesde.getDate()).getDate());
        IdC.setFecha_fin(new DateTime(txtFecHasta.getDate()).getDate());
        return LogCaja.list_caja_acumulada(IdC);
    }

    /**
     * Fills and shows the settlement ticket for one id; the connection is closed only after
     * getReporView returns.
     */
    private void getCobranzas(long liquidacionId) {
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();

        Map parametro = new HashMap();
        Locale locale = new Locale("en", "US");
        Export report = new Export();
        new SimpleDateFormat("dd/MM/yyyy");

        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put(JRParameter.REPORT_LOCALE, locale);
        String pdf = "D:\\Sistemas\\app-resort-v2\\Plantillas\\caja\\movimientos\\ticketLiquidacion.jasper";
        report.setConnection(con.getConecion());
        report.setInput(pdf);
        report.setParameters(parametro);
        report.setResult(getResult(liquidacionId));
        report.loadReport();
        report.getReporView(this);

        con.CerrarConexion();
    }

    /**
     * Shows the summary report of settlements. In period mode the mes and anio header parameters
     * are the selected month and year; in date mode mes becomes "desde - hasta" and anio is empty.
     */
    private void getCobranzasMensual() {
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();

        Map parametro = new HashMap();
        Locale locale = new Locale("en", "US");
        Export report = new Export();
        new SimpleDateFormat("dd/MM/yyyy");

        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());

        if (rdbPeriodo.isSelected()) {
            parametro.put("mes", cboMes.getSelectedItem());
            parametro.put("anio", cboProceso.getSelectedItem());
        } else {
            try {
                String condicion = new DateTime(txtFecDesde.getDate()).getDate() + " - "
                        + new DateTime(txtFecHasta.getDate()).getDate();
                parametro.put("mes", condicion);
                parametro.put("anio", "");
            } catch (Exception ex) {
                Logger.getLogger(frmListArqueoCaja.class.getName()).log(Level.SEVERE, null, ex);
            }

        }

        parametro.put(JRParameter.REPORT_LOCALE, locale);
        String pdf = "D:\\Sistemas\\app-resort-v2\\Plantillas\\caja\\rpLiquidacionesCaja.jasper";
        report.setConnection(con.getConecion());
        report.setInput(pdf);
        report.setParameters(parametro);
        report.setResult(getResultMensual());
        report.loadReport();
        report.getReporView(this);

        con.CerrarConexion();
    }

    /**
     * Shows accumulated totals for the date range. Any failure, including one in
     * getResultAcumulado, is logged, and the connection then stays open.
     */
    private void LiquidacionAcumulada() {
        try {
            DataSet con = new DataSet();
            con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
            con.Conectarse();
            new SimpleDateFormat("dd/MM/yyyy");

            Map parametro = new HashMap();
            Locale locale = new Locale("en", "US");
            Export report = new Export();

            parametro.put("desde", new DateTime(txtFecDesde.getDate()).getDate());
            parametro.put("hasta", new DateTime(txtFecHasta.getDate()).getDate());
            parametro.put(JRParameter.REPORT_LOCALE, locale);

            String pdf = "D:\\Sistemas\\app-resort-v2\\Plantillas\\caja\\movimientos\\LiquidacionesAcumuladasCaja.jasper";
            report.setConnection(con.getConecion());
            report.setInput(pdf);
            report.setParameters(parametro);
            report.setResult(getResultAcumulado());
            report.loadReport();
            report.getReporView(this);

            con.CerrarConexion();
        } catch (Exception ex) {
            Logger.getLogger(frmListArqueoCaja.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Fills the settlement template from a fresh query and opens it in a JasperViewer whose
     * visibility is set by tr. con is passed only as the report connection parameter.
     */
    private void VistaPreviaDetallado(boolean tr, String liquidacion_id,
            Connection con) throws SQLException {

        try {

            String master;
            String orden = "D:\\Sistemas\\app-resort-v2\\Plantillas\\caja\\movimientos\\pnlLiquidacioncaja.jasper";
            master = orden;
            new SimpleDateFormat("dd/MM/yyyy");
            new java.util.Date();
            Map parametro = new HashMap();
            Locale locale = new Locale("en", "US");
            parametro.put(JRParameter.REPORT_LOCALE, locale);
            parametro.put("", "");
            parametro.put("fecha", "");
            parametro.put("ruc", format.getRuc());
            parametro.put("empresa", format.getEmpresa());
            parametro.put("usuario", frmLogin.USUARIO);
            parametro.put(JRParameter.REPORT_CONNECTION, con);
            parametro.put(JRParameter.REPORT_LOCALE, locale);
            IdC = new IdCaja();
            LogCaja = new LogCaja(format.paramsDatabase());

            try {

                // Orders by payment form, voucher, series and number, without the concept column
                // that getResultSet adds, so rows may appear in a different order than in the
                // mailed PDF.
                IdC.setCondicion(" where liquidacion_id=" + liquidacion_id + " order by "
                        + " formapago,comprobante, serie, numero ");

            } catch (Exception ex) {
                Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(
                        Level.SEVERE, null, ex);
            }

            tlbCjaR = LogCaja.v_liquidacion_ventas_contado_r(IdC);
            if (master != null) {
                JasperReport masterReport = null;
                try {
                    // A load failure is only printed; filling then continues with whatever
                    // masterReport holds.
                    masterReport = Export.load(master);
                } catch (JRException e) {
                    System.out.println("Error cargando el reporte maestro: " + e.getMessage());
                }
                JRResultSetDataSource jrtmd = new JRResultSetDataSource(tlbCjaR);
                // Keeps the filled print in jasperPrint as well as showing it.
                jasperPrint = JasperFillManager.fillReport(masterReport, parametro, jrtmd);

                JasperViewer jviewer = new JasperViewer(jasperPrint, false);

                jviewer.setTitle("Liquidacion de caja de ventas al contado");
                // Excludes the viewer from application modality, so it stays usable while modal
                // dialogs are open.
                jviewer.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
                jviewer.setLocationRelativeTo(this);
                jviewer.setVisible(tr);

            } else {
                JOptionPane.showMessageDialog(this,
                        "El tipo de Comprobante seleccionado\n"
                        + " no tiene ninguna plantilla de impresion asignada", "Advertencia",
                        JOptionPane.WARNING_MESSAGE);
            }

        } catch (JRException ex) {
            Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        rdbPeriodo = new javax.swing.JRadioButton();
        rdbFecha = new javax.swing.JRadioButton();
        jButton1 = new javax.swing.JButton();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        cmbMes = new javax.swing.JComboBox<>();
        cmbAnio = new javax.swing.JComboBox<>();
        jButton2 = new javax.swing.JButton();
        cmbVendedor = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();
        jButton3 = new javax.swing.JButton();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        jLabel2 = new javax.swing.JLabel();
        chkIncVendedor = new javax.swing.JCheckBox();
        jButton4 = new javax.swing.JButton();

        setClosable(true);
        setTitle("Liquidacion de cajas por dia");
        setPreferredSize(new java.awt.Dimension(907, 408));

        jPanel1.setLayout(new java.awt.BorderLayout());

        // Placeholder model that Cabecera replaces in the constructor.
        tblGrid.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jScrollPane1.setViewportView(tblGrid);

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setPreferredSize(new java.awt.Dimension(523, 100));
        // Null layout: every control in the filter panel is placed by absolute bounds.
        jPanel2.setLayout(null);

        buttonGroup1.add(rdbPeriodo);
        rdbPeriodo.setText("Por periodo");
        jPanel2.add(rdbPeriodo);
        rdbPeriodo.setBounds(20, 10, 81, 26);

        buttonGroup1.add(rdbFecha);
        // Date mode is selected at start, so Listar and the reports use the date pickers until Por
        // periodo is chosen.
        rdbFecha.setSelected(true);
        rdbFecha.setText("Por fecha ");
        jPanel2.add(rdbFecha);
        rdbFecha.setBounds(20, 50, 75, 23);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/Receive_Cash_24px.png"))); // NOI18N
        jButton1.setText("Acumulado");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton1);
        jButton1.setBounds(640, 50, 120, 40);
        jPanel2.add(txtFecHasta);
        txtFecHasta.setBounds(280, 50, 115, 26);

        cmbMes.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jPanel2.add(cmbMes);
        cmbMes.setBounds(200, 10, 110, 26);

        jPanel2.add(cmbAnio);
        cmbAnio.setBounds(130, 10, 70, 26);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton2.setText("Preliminar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);
        jButton2.setBounds(510, 50, 120, 40);

        jPanel2.add(cmbVendedor);
        cmbVendedor.setBounds(510, 10, 230, 26);

        jLabel1.setText("Vendedor :");
        jPanel2.add(jLabel1);
        jLabel1.setBounds(440, 10, 70, 26);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton3.setText("Salir");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton3);
        jButton3.setBounds(750, 50, 110, 40);
        jPanel2.add(txtFecDesde);
        txtFecDesde.setBounds(130, 50, 115, 26);

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 36)); // NOI18N
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("-");
        jPanel2.add(jLabel2);
        jLabel2.setBounds(247, 50, 30, 25);

        chkIncVendedor.setText("Inc. Vendededor");
        jPanel2.add(chkIncVendedor);
        chkIncVendedor.setBounds(310, 10, 110, 23);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/Checkmark.png"))); // NOI18N
        jButton4.setText("Consultar");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton4);
        jButton4.setBounds(400, 50, 110, 40);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Acumulado button runs LiquidacionAcumulada for the selected date range.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed

        LiquidacionAcumulada();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Preliminar button shows the settlement summary report for the current filter.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed

        getCobranzasMensual();

    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Salir closes the frame; a vetoed close is only logged.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmListArqueoCaja.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Consultar reloads the grid from the current filter.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        Listar();
    }//GEN-LAST:event_jButton4ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JCheckBox chkIncVendedor;
    /**
     * Bound in the constructor to cboProceso and used as the year.
     */
    private javax.swing.JComboBox cmbAnio;
    private javax.swing.JComboBox cmbMes;
    /**
     * Bound in the constructor to cboVendedor; its selected value is the collaborator id used in
     * filters.
     */
    private javax.swing.JComboBox<String> cmbVendedor;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JRadioButton rdbFecha;
    private javax.swing.JRadioButton rdbPeriodo;
    private javax.swing.JTable tblGrid;
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    // End of variables declaration//GEN-END:variables

}
