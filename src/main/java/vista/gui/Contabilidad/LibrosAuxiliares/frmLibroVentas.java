/*
 * Queries the current company's sales-ledger rows for a period, shows them in a grid with running
 * totals, and exports them three ways: a text file of ready-made lines, an Excel workbook built
 * with jxl and then reopened with POI, and a Jasper report fed from a table model. Every query
 * reads the period the same way. The "Rango de Fechas" radio means the two date choosers (op 1),
 * and "Por Mes" means the month combo plus the process-year combo (op 2). Habilitar enables only
 * the inputs that belong to the selected radio. Each query method builds fresh LAc and IdEc
 * objects rather than reusing them. Listar keeps its result in tblAsiento, which the grid's click
 * handler later reads for a movement id. The workbook cell formats exist only after createLabel
 * has run, so createLabel must come before setExportExcel writes any cell.
 */
package vista.gui.Contabilidad.LibrosAuxiliares;

import Common.LMes;

import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.JTableRender.RenderTelefono;
import Components.os.Export;

import Contabilidad.EConfiguracion_Cuenta;
import Contabilidad.LAsiento__Contable;
import Contabilidad.LProceso__Contable;

import Reportes.Almacen.frmInventarioValorizado;
import Reportes.ventas.frmRegistroventas;

import Security.EUsuario;
import Security.LUsuario;

import TableModel.ListTableModel;

import Utils.DateTime;

import database.Conexion;
import database.DataSet;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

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

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.ventas.frmDetVenta;

public class frmLibroVentas extends javax.swing.JInternalFrame {

    /**
     * Helper that supplies database parameters, the company id, name and RUC, money formatting and
     * table styling to every method here.
     */
    Gutil format = new Gutil();
    /**
     * Grid model. Its column 9 (estado) is hidden, and column 10 holds the literal "Detalle" text
     * that acts as a link.
     */
    private ModelClass Model;
    /**
     * cboMes and cboProceso are filled in InitTable. Their selected values give the month and year
     * to every query and export.
     */
    private ComboBoxModel cboAuxiliar,
            cboProceso,
            cboMes;
    /**
     * Data-access object. Each query method replaces it, so it only ever holds the connection
     * parameters of the latest call.
     */
    private LAsiento__Contable LAc;
    /**
     * Parameter object for LAc calls. It is rebuilt before every query, so settings from an
     * earlier query never carry over.
     */
    private EConfiguracion_Cuenta IdEc;
    /**
     * Raw result of the last Listar. The grid shows a subset of its columns, Calc sums it, and the
     * Detalle click reads its column 11 as the movement id.
     */
    private ListTableModel tblAsiento;

    /**
     * Destination path of the workbook that write() creates. setOutputFile must set it first.
     */
    private String inputFile;
    /**
     * jxl cell formats shared by the add* helpers. They stay null until createLabel builds them at
     * the start of each export.
     */
    private WritableCellFormat times,
            timesBoldUnderline,
            timesBold,
            timesBoldTot,
            timesNumber,
            timesCaption,
            totales,
            totCab,
            totCabfecha,
            totHeder,
            timesTable;
    /**
     * First user from LUsuario.Usuario(), passed to the report as its "usuario" parameter.
     */
    private EUsuario ListUsuario;
    /**
     * Report model of 22 columns. getModel refills it on each report request.
     */
    private ModelClass ModelReport;

    /**
     * Builds the widgets, styles the grid, sets both dates to today, installs the grid and report
     * models, and wires the Detalle link column.
     */
    public frmLibroVentas() {
        initComponents();
        // iterator().next() throws NoSuchElementException if Usuario() returns an empty
        // collection, so the frame cannot open without a user.
        this.ListUsuario = LUsuario.Usuario().iterator().next();
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153,153,153)));

        // With auto-resize off, the preferred widths that Cabecera sets stay as given, and wide
        // rows scroll horizontally instead of squeezing.
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        format.MetroTableUI(tblGrid, jScrollPane1);
        // Both choosers start on the same day, so the default date-range query covers a single
        // day.
        txtFechaIni.setDate(format.getDateOfDay());
        txtFechaFin.setDate(format.getDateOfDay());
        // Cabecera installs the grid model, then InitTable fills the combos. No query runs until
        // the user presses Consultar.
        this.Cabecera();
        this.InitTable();

        // Shows a hand cursor only over column 10, the "Detalle" column, so users can see it is
        // clickable.
        MouseMotionAdapter mma = new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                if (tblGrid.columnAtPoint(p) == 10) {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        };
        tblGrid.addMouseMotionListener(mma);
        // A click on column 10 opens the sales detail dialog for that row. Other columns get
        // default table behaviour only.
        tblGrid.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                Point p = evt.getPoint();
                if (tblGrid.columnAtPoint(p) == 10) {
                    // JTable selects a row on mouse press, so by the time mouseClicked fires this
                    // is the row under the pointer. The grid row index is used directly as a
                    // tblAsiento row, which holds because Listar copies rows in the same order.
                    int row = tblGrid.getSelectedRow();
                    String Id_mov = tblAsiento.getValueAt(row, 11).toString();
                    ArrayList data = new ArrayList();
                    data.add(Id_mov);
                    // The dialog is created modal, so setVisible blocks here until it is closed.
                    // It receives the movement id as the only list element.
                    frmDetVenta f = new frmDetVenta(null, true, data);
                    f.pack();
                    f.setLocationRelativeTo(null);
                    f.setVisible(true);
                }
            }
        });
        // rdbFecha starts selected, so this leaves the month combo disabled and the date choosers
        // enabled.
        this.Habilitar();
     this.CabeceraReport();
    }

    /**
     * The loaders return ComboBoxModel objects, and these are kept in fields. Queries read
     * getSelectedValue from the model (the id) rather than the shown text.
     */
    private void InitTable() {
        cboMes = LMes.CboMes();
        cmbMes.setModel(cboMes);
        cboProceso = LProceso__Contable.cboProceso();
        cmbProcesoContable.setModel(cboProceso);
    }
    /**
     * The 22 names follow the same order in which getModel copies query columns 0 to 21, and rows
     * are appended by position. Reordering here without matching getModel would put values under
     * the wrong names.
     */
    private void CabeceraReport() {
        ModelReport = new ModelClass();
        ModelReport.addColumn("_fecha");
        ModelReport.addColumn("_tipo_doc");
        ModelReport.addColumn("_serie");
        ModelReport.addColumn("_numero");
        ModelReport.addColumn("_codigo");
        ModelReport.addColumn("_cliente");
        ModelReport.addColumn("_valor_venta");
        ModelReport.addColumn("_igv");
        ModelReport.addColumn("_imp_neto");
        ModelReport.addColumn("_codigo_cov");
        ModelReport.addColumn("_id_estado");
        ModelReport.addColumn("_id_movtabla");
        ModelReport.addColumn("_id_empresa");
        ModelReport.addColumn("_id_sucursal");
        ModelReport.addColumn("_tipo_doccliente");
        ModelReport.addColumn("_tipo_docsunat");
        ModelReport.addColumn("_va_afecto");
        ModelReport.addColumn("_va_exonerado");
        ModelReport.addColumn("_imp_percepcion");
        ModelReport.addColumn("_fecha_ref");
        ModelReport.addColumn("_serie_ref");
        ModelReport.addColumn("_numero_ref");
    }

    /**
     * Defines the 11 grid columns and their widths. Column 9 is hidden but still holds the state
     * from query column 10.
     */
    private void Cabecera() {
        Model = new ModelClass();
        Model.addColumn("Fecha");
        Model.addColumn("T.D");
        Model.addColumn("Serie");
        Model.addColumn("Número");
        Model.addColumn("DNI/RUC");
        Model.addColumn("Apellidos y Nombres");
        Model.addColumn("Imp.Venta");
        Model.addColumn("Imp.IGV");
        Model.addColumn("Total");
        Model.addColumn("estado");
        Model.addColumn("Detalle");
        tblGrid.setModel(Model);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(50);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(350);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(80);
        // Hides estado by index. Its value stays in the model, so the renderer below can still
        // read column 9 of each row.
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{9});
        // The renderer is built with index 9, the hidden estado column, and is installed for every
        // Object cell.
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(9));
    }

    /**
     * Builds op 1 parameters with a movement id taken from tblAsiento for the selected grid row,
     * then returns the detail rows from list_detalle_op.
     */
    private ListTableModel Detalle() throws Exception {
        LAc = new LAsiento__Contable(format.paramsDatabase());
        IdEc = new EConfiguracion_Cuenta();
        int row = tblGrid.getSelectedRow();
        DateTime fec_desde = new DateTime(txtFechaIni.getDate());
        DateTime fec_hasta = new DateTime(txtFechaFin.getDate());
        IdEc.setOp(1);
        IdEc.setId_movasientos(Long.valueOf(tblAsiento.getValueAt(row, row).toString()));
        return LAc.list_detalle_op(IdEc);
    }
    /**
     * Runs the ledger query on a SwingWorker thread behind a glass pane. done() then refills the
     * grid on the event thread and updates the totals.
     */
    private void Listar() {
        final DisabledGlassPane glassPane = new DisabledGlassPane();
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                // The glass pane goes on the root pane of the main window, not this internal
                // frame, so the whole application is blocked while the query runs.
                JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
                rootPane.setGlassPane(glassPane);
                glassPane.activate("Estamos procesando la información, espere un momento por favor...!!!");
                LAc = new LAsiento__Contable(format.paramsDatabase());
                IdEc = new EConfiguracion_Cuenta();
                DateTime fec_desde = new DateTime(txtFechaIni.getDate());
                DateTime fec_hasta = new DateTime(txtFechaFin.getDate());
                // Both dates are sent even in month mode. The branch below only adds the op code
                // and, for months, the month id.
                IdEc.setFecha_ini(fec_desde.getDate());
                IdEc.setFecha_fin(fec_hasta.getDate());
                // The year is parsed from the process combo's selected item. A non-numeric item
                // makes Integer.valueOf throw, which ends doInBackground.
                IdEc.setAnio(Integer.valueOf(cboProceso.getSelectedItem().toString()));
                IdEc.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
                // The radios share a ButtonGroup and rdbFecha starts selected, so exactly one
                // branch normally runs. Op 1 means a date range and op 2 means a month.
                if (rdbFecha.isSelected()) {
                    IdEc.setOp(1);
                    DateTime _fec_desde = new DateTime(txtFechaIni.getDate());
                    DateTime _fec_hasta = new DateTime(txtFechaFin.getDate());
                    IdEc.setCondicion("");
                } else if (rbdPorMes.isSelected()) {
                    IdEc.setOp(2);
                    IdEc.setId_mes(Integer.valueOf(cboMes.getSelectedValue().toString()));
                    IdEc.setCondicion(" ");
                }
                // The result is kept in the field so that done() and the grid's click handler can
                // read it after the worker finishes.
                tblAsiento = LAc.list_ConsultarLibroVenta(IdEc);
                return tblAsiento;
            }

            @Override
            protected void done() {
                super.done();
                Model.removeAllRows();
                for (int i = 0; i < tblAsiento.getRowCount(); i++) {
                    Model.addRow(new Object[]{tblAsiento.getValueAt(i, 0),
                        tblAsiento.getValueAt(i, 1),
                        tblAsiento.getValueAt(i, 2),
                        tblAsiento.getValueAt(i, 3),
                        tblAsiento.getValueAt(i, 4),
                        tblAsiento.getValueAt(i, 5),
                        format.FormatMoney4(tblAsiento.getValueAt(i, 6).toString()),
                        format.FormatMoney4(tblAsiento.getValueAt(i, 7).toString()),
                        tblAsiento.getValueAt(i, 8),
                        tblAsiento.getValueAt(i,10),
                    "Detalle"});
                }
                // The pane is released before Calc runs, so the totals update after the window is
                // usable again.
                glassPane.deactivate();
                // Calc works on the unformatted tblAsiento values, not on the money strings shown
                // in the grid, so Double.valueOf gets plain numbers.
                Calc(tblAsiento);
            }
        };
        worker.execute();
    }

    /**
     * Runs the electronic-ledger query in the background, then hands the rows to Escribir on the
     * event thread to write the text file.
     */
    private void GenerarPle() {
        final DisabledGlassPane glassPane = new DisabledGlassPane();
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblPle;

            @Override
            protected Object doInBackground() throws Exception {
                JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
                rootPane.setGlassPane(glassPane);
                glassPane.activate("Estamos procesando la información, espere un momento por favor...!!!");
                LAc = new LAsiento__Contable(format.paramsDatabase());
                IdEc = new EConfiguracion_Cuenta();
                IdEc.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
                IdEc.setCondicion("");
                IdEc.setAnio(Integer.valueOf(cboProceso.getSelectedItem().toString()));
                // Here month mode is tested first and date range is the fallback, the reverse of
                // Listar. In month mode both dates are sent as empty strings.
                if (rbdPorMes.isSelected()) {
                    IdEc.setFecha_ini("");
                    IdEc.setFecha_fin("");
                    IdEc.setId_mes(Integer.valueOf(cboMes.getSelectedValue().toString()));
                    IdEc.setOp(2);
                } else {
                    DateTime fec_desde = new DateTime(txtFechaIni.getDate());
                    DateTime fec_hasta = new DateTime(txtFechaFin.getDate());
                    IdEc.setFecha_ini(fec_desde.getDate());
                    IdEc.setFecha_fin(fec_hasta.getDate());
                    IdEc.setOp(1);
                }
                // Each returned row carries one complete output line in column 0. Escribir writes
                // it out unchanged.
                tblPle = LAc.v__registrocontableventas__ple(IdEc);
                return tblPle;
            }

            @Override
            protected void done() {
                super.done();
                // Escribir runs before the pane is released, so its result dialog appears while
                // the main window is still covered.
                Escribir(tblPle);
                glassPane.deactivate();
            }
        };
        worker.execute();
    }

    /**
     * Enables only the inputs of the selected mode. The disabled inputs keep their values, and
     * some methods still read them; Escribir, for one, always takes the month from cboMes.
     */
    private void Habilitar() {
        if (rdbFecha.isSelected()) {
            cmbMes.setEnabled(false);
            txtFechaIni.setEnabled(true);
            txtFechaFin.setEnabled(true);
        } else {
            cmbMes.setEnabled(true);
            txtFechaIni.setEnabled(false);
            txtFechaFin.setEnabled(false);
        }
    }

    /**
     * Writes one text line per row of tblPle to a file whose name comes from the RUC, the year of
     * the start date, the selected month and a fixed suffix. It then reports the line count or the
     * I/O error in a dialog.
     */
    private void Escribir(ListTableModel tblPle) {
        DateTime fecha_ = new DateTime(txtFechaIni.getDate());
        String desde = "";
        String ruc = format.getRuc();
        try {
            // The year is later cut from positions 6 to 9 of this string, which assumes a
            // day/month/year layout with a four-digit year.
            desde = fecha_.getDate();
            for (int i = 0; i < desde.length(); i++) {
            }
        } catch (Exception ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
        Formatter formatter = new Formatter();
        String nombre = "";
        //LE/RUC/AÑOMES DE INICIO/00/140100/INDICADOR DE OPERACIONES/INDICADOR DE CONTENIDO
        nombre = ruc.trim() + "" + desde.substring(6, 10) + "" + String.format("%02d", Integer.valueOf(cboMes.getSelectedValue().toString())) + "00140100001111";
        System.err.println("Ruta : " + nombre);
        // The folder is not created here. If D:/PLE/14 does not exist, the FileWriter constructor
        // throws an IOException, and the catch below shows the error dialog.
        File f = new File("D:/PLE/14/LE" + nombre + ".txt");
        String  fic = "D:/PLE/14/LE" + nombre + ".txt";
        try {
            // FileWriter uses the platform default character set, so non-ASCII text in the lines
            // is encoded with whatever the machine's default is.
            FileWriter w = new FileWriter(f);
            BufferedWriter bw = new BufferedWriter(w);
            PrintWriter wr = new PrintWriter(bw);
            // y ends equal to the row count. With zero rows an empty file is still created and the
            // dialog reports 0 registros.
            int y = 0;
            for (int i = 0; i < tblPle.getRowCount(); i++) {
                wr.println(tblPle.getValueAt(i, 0).toString());
                y++;
            }
            // Closing the PrintWriter flushes and closes the whole chain down to the FileWriter.
            // Until then the lines may sit only in the buffer.
            wr.close();
            bw.close();
            JOptionPane.showMessageDialog(rootPane, "Se ha generado el Libro Electrónico 14-Registro de ventas e ingresos (" + y + ") registros " + "\n" + "Generación de libro electrónico: " + fic);
        } catch (IOException e) {
            Logger.getLogger(frmLibroVentas.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(rootPane, "No se pudo generar el libro electrónico: " + fic + "\n" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Sums column 8 (the total) of rows whose column 10 parses to 1, keeping "NCR" rows
     * (case-insensitive) apart from all others. The grand total is the plain sum, so for rows
     * (FAC,1,100), (NCR,1,-20) and (FAC,0,50) the labels show 100, -20 and 80, and the count shows
     * 3.
     */
    private void Calc(ListTableModel tbl) {
        double imp_venta = 0.00, imp_nc = 0.00, imp_total = 0.00;
        int contador = 0;
        for (int i = 0; i < tbl.getRowCount(); i++) {
            contador++;
            // Integer.valueOf throws NumberFormatException on a non-integer state, and toString
            // throws on a null cell. Either would stop the totals partway through.
            if (Integer.valueOf(tbl.getValueAt(i,10).toString())==1) {
                if (tbl.getValueAt(i, 1).toString().equalsIgnoreCase("NCR")) {
                    imp_nc = imp_nc + Double.valueOf(tbl.getValueAt(i, 8).toString());
                } else {
                    imp_venta = imp_venta + Double.valueOf(tbl.getValueAt(i, 8).toString());
                }
            }
        }
        lblSumaCV.setText(format.FormatMoney4(String.valueOf(imp_venta)));
        lblSumaNC.setText(format.FormatMoney4(String.valueOf(imp_nc)));
        lblTotal.setText(format.FormatMoney4(String.valueOf(imp_venta + imp_nc)));
        // Counts every row, including those skipped by the state filter above, so in the example
        // three rows are counted while only two are summed.
        lblNroReg.setText("Cantidad de registros : " + tbl.getRowCount());
    }
    /**
     * Builds a vertical panel holding the Excel icon from the classpath and a "Loading..." label.
     * If the resource is missing, the URL is null and the ImageIcon constructor fails.
     */
    private JPanel loadingPanel() {
        JPanel panel = new JPanel();
        BoxLayout layoutMgr = new BoxLayout(panel, BoxLayout.PAGE_AXIS);
        panel.setLayout(layoutMgr);
        ClassLoader cldr = this.getClass().getClassLoader();
        java.net.URL imageURL = cldr.getResource("res/iconos/var/16x16/Excel-icon-1.png");
        ImageIcon imageIcon = new ImageIcon(imageURL);
        JLabel iconLabel = new JLabel();
        iconLabel.setIcon(imageIcon);
        imageIcon.setImageObserver(iconLabel);
        JLabel label = new JLabel("Loading...");

        panel.add(iconLabel);
        panel.add(label);

        return panel;
    }

    /**
     * Creates every jxl format this export uses, then writes the title block in rows 0 to 3 and
     * the three-row grid header in rows 6 to 8. setExportExcel places data from row 9 on.
     */
    private void createLabel(WritableSheet sheet) throws WriteException {
        WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 9);
        // Body text format: Arial 9 on white with thin borders, used by addLabel for every data
        // cell.
        times = new WritableCellFormat(times10pt);
        times.setBorder(Border.ALL, BorderLineStyle.THIN);
        times.setBackground(Colour.WHITE);
        WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);
        WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false);
        timesBold = new WritableCellFormat(times10ptBold);
        // Two-decimal number pattern with thousands separators. It is the base of both the
        // total-row format and the per-cell number format.
        WritableCellFormat numberFormat = new WritableCellFormat(new jxl.write.NumberFormat("###,###,##0.00"));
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
        // Number cells get the same Arial 9 font and thin border as text cells, so data rows look
        // even.
        timesNumber = new WritableCellFormat(numberFormat);
        timesNumber.setFont(times10pt);
        timesNumber.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesBold.setBorder(Border.ALL, BorderLineStyle.THIN,Colour.WHITE);
        timesBold.setBackground(Colour.GRAY_25);
        WritableFont times10Cab = new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
        times10Cab.setColour(Colour.BLACK);
        totCab = new WritableCellFormat(times10Cab);
        totCab.setVerticalAlignment(VerticalAlignment.CENTRE);
        totCab.setAlignment(Alignment.LEFT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN,Colour.WHITE);
        WritableFont timesformat = new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
        timesformat.setColour(Colour.BLACK);
        // Right-aligned bold Cambria, used by addLabelRight for the captions of the title block.
        totHeder = new WritableCellFormat(timesformat);
        totHeder.setVerticalAlignment(VerticalAlignment.CENTRE);
        totHeder.setAlignment(Alignment.RIGHT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN,Colour.WHITE);
        // Centered, wrapped and bordered, so the "\n" inside header texts becomes real line breaks
        // in the merged header cells.
        timesTable = new WritableCellFormat(timesformat);
        timesTable.setVerticalAlignment(VerticalAlignment.CENTRE);
        timesTable.setAlignment(Alignment.CENTRE);
        timesTable.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesTable.setWrap(true);
        // The total-row font is bold, grey and double-underlined. timesBoldTot also gets a double
        // bottom border, so the SUM row stands out.
        WritableFont timesTot = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false, UnderlineStyle.DOUBLE);
        timesTot.setColour(Colour.GREY_80_PERCENT);
        timesBoldTot.setBackground(Colour.getInternalColour(14540253));
        timesBoldTot.setFont(timesTot);
        timesBoldTot.setBorder(Border.BOTTOM, BorderLineStyle.DOUBLE);

        numberFormat.setBackground(Colour.YELLOW);
        //set AutoSize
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
        // Aunto size header
        CellView cvheader = new CellView();
        cvheader.setFormat(totHeder);
        cvheader.setAutosize(true);
        sheet.setColumnView(9, cvheader);
        sheet.setColumnView(3, cvheader);
        sheet.setColumnView(7, cvheader);
        sheet.setColumnView(10, cvheader);
        sheet.setColumnView(12, cvheader);
        //Cabecera
        sheet.mergeCells(1, 0, 2, 0);
        addLabelRight(sheet, 1, 0, "FORMATO 14.1:");
        sheet.mergeCells(3, 0, 9, 0);
        addLabelLeft(sheet, 3, 0, "REGISTRO DE VENTAS");
        //Periodo
        sheet.mergeCells(1, 1, 2, 1);
        addLabelRight(sheet, 1, 1, "PERIODO:");
        sheet.mergeCells(3, 1, 9, 1);
        // The period shows the month and process-year combos, whichever radio is selected, so in
        // date-range mode it may not match the queried dates.
        addLabelLeft(sheet, 3, 1, cboMes.getSelectedItem() + " DEL " + cmbProcesoContable.getSelectedItem().toString());
        //Razon social
        sheet.mergeCells(1, 2, 2, 2);
        addLabelRight(sheet, 1, 2, "RAZON SOCIAL:");
        sheet.mergeCells(3, 2, 9, 2);
        addLabelLeft(sheet, 3, 2, format.getEmpresa());
        //RUC
        sheet.mergeCells(1, 3, 2, 3);
        addLabelRight(sheet, 1, 3, "RUC:");
        sheet.mergeCells(3, 3, 9, 3);
        addLabelLeft(sheet, 3, 3, format.getRuc());
        // Merge cabeceras de la grilla
        sheet.mergeCells(1, 6, 1, 8);
        addLabelHeader(sheet, 1, 6, "Nº REG. OP.");
        sheet.mergeCells(2, 6, 2, 8);
        addLabelHeader(sheet, 2, 6, "FECHA\n EMISIÓN");
        sheet.mergeCells(3, 6, 3, 8);
        addLabelHeader(sheet, 3, 6, "FECHA DE \n VENCIMIENTO");
        ///comprobante de pago
        sheet.mergeCells(4, 6, 6, 6);
        addLabelHeader(sheet, 4, 6, "COMPROBANTE DE PAGO");
        sheet.mergeCells(4, 7, 4, 8);
        addLabelHeader(sheet, 4, 7, "TIPO");
        sheet.mergeCells(5, 7, 5, 8);
        addLabelHeader(sheet, 5, 7, "Nº DE SERIE");
        sheet.mergeCells(6, 7, 6, 8);
        addLabelHeader(sheet, 6, 7, "NUMERO");

        // Información del cliente
        sheet.mergeCells(7, 6, 9, 6);
        addLabelHeader(sheet, 7, 6, "INFORMACIÓN DEL CLIENTE");
        sheet.mergeCells(7, 7, 8, 7);
        addLabelHeader(sheet, 7, 7, "DOCUMENTO DE IDENTIDAD");
        sheet.mergeCells(7, 8, 7, 8);
        addLabelHeader(sheet, 7, 8, "TIPO");
        sheet.mergeCells(8, 8, 8, 8);
        addLabelHeader(sheet, 8, 8, "NUMERO");
        sheet.mergeCells(9, 7, 9, 8);
        addLabelHeader(sheet, 9, 7, "APELLIDOS Y NOMBRES,\n" + "DENOMINACION O RAZON SOCIAL");
        // Fin del cliente
        
        sheet.mergeCells(10, 6, 10, 8);
        addLabelHeader(sheet, 10, 6, "VALOR \n" + "EXPORTACION");
        sheet.mergeCells(11, 6, 11, 8);
        addLabelHeader(sheet, 11, 6, "BASE IMPONIBLE \n" + "DE LA OPERACIÓN\n" + "GRAVADA");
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
        sheet.mergeCells(19, 6, 19, 8);
        addLabelHeader(sheet, 19, 6, "FECHA");
        sheet.mergeCells(20, 6, 20, 8);
        addLabelHeader(sheet, 20, 6, "REFERENCIA");
    }

    /**
     * Creates the workbook at inputFile, formats the first sheet and fills its data, saves, then
     * post-processes the file with POI. setOutputFile must run first, because new File(null)
     * throws.
     */
    public void write() throws IOException, WriteException, Exception {
        File file = new File(inputFile);
        // Creates any missing parent folders so that createWorkbook can open the file.
        file.getAbsoluteFile().getParentFile().mkdirs();
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setAutoFilterDisabled(false);
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
        // The second sheet is created but never written, so the saved file holds an empty
        // "Detalle" sheet.
        workbook.createSheet("Libro de Ventas", 0);
        workbook.createSheet("Detalle", 1);
        WritableSheet excelSheet = workbook.getSheet(0);
        createLabel(excelSheet);
        setExportExcel(excelSheet);
        // jxl keeps cells in memory until write(), and close() finishes the file. Skipping either
        // leaves an incomplete workbook.
        workbook.write();
        workbook.close();
        // LeerArchivo reads a fixed path, not inputFile. It therefore only reopens this export
        // when inputFile names that same file, as the "Generar Libro" handler does.
        LeerArchivo();
    }

    /**
     * Reopens the exported workbook with POI, puts an autofilter on row 1 (columns A to N) of the
     * first sheet, and saves the result as a separate file beside it. The original file is left as
     * jxl wrote it.
     */
    private void LeerArchivo() {
        try {
            FileInputStream file = new FileInputStream(new File("C:\\TEMP\\LibroVentas.xls"));
            //Create Workbook instance holding reference to .xls file
            HSSFWorkbook workbook;
            try {
                workbook = new HSSFWorkbook(file);
                //Get first/desired sheet from the workbook
                HSSFSheet sheet = workbook.getSheetAt(0);
                sheet.setAutoFilter(CellRangeAddress.valueOf("A1:N1"));
                // The input stream is closed before the new file is written. Any I/O or
                // missing-file error is only logged, so the caller sees no failure.
                file.close();
                FileOutputStream out = new FileOutputStream(new File("C:\\TEMP\\DATOS_EXPORTADOS.xls"));
                workbook.write(out);
                out.close();
            } catch (IOException ex) {
                Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Runs the same query as setExportExcel and appends all 22 result columns, in order, to
     * ModelReport under the names set in CabeceraReport. The rows of an earlier report are
     * cleared first, so each report holds only this query's rows.
     */
    private ModelClass getModel() throws Exception {
        ModelReport.removeAllRows();
        final DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);

        // The pane is activated and released on the calling thread. This method runs the query
        // synchronously, with no SwingWorker.
        glassPane.activate("Estams procesando la información, espere un momento por favor...!!!");
        LAc = new LAsiento__Contable(format.paramsDatabase());
        IdEc = new EConfiguracion_Cuenta();
        DateTime fec_desde = new DateTime(txtFechaIni.getDate());
        DateTime fec_hasta = new DateTime(txtFechaFin.getDate());
        IdEc.setFecha_ini(fec_desde.getDate());
        IdEc.setFecha_fin(fec_hasta.getDate());
        IdEc.setAnio(Integer.valueOf(cboProceso.getSelectedItem().toString()));
        IdEc.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
        if (rdbFecha.isSelected()) {
            IdEc.setOp(1);
            DateTime _fec_desde = new DateTime(txtFechaIni.getDate());
            DateTime _fec_hasta = new DateTime(txtFechaFin.getDate());
            // In date mode the condition text is a where clause on the company id and on _fecha
            // cast to date between both chooser dates, built from Timestamp strings.
            IdEc.setCondicion(" where _id_empresa=" + format.getIdEmpresa() + " and (_fecha::date >= to_timestamp('" + new Timestamp(_fec_desde.GetDate().getTime()).toString() + "','YYYY-MM-DD')   and _fecha::date <= to_timestamp('" + new Timestamp(_fec_hasta.GetDate().getTime()).toString() + "','YYYY-MM-DD')) ");
        } else if (rbdPorMes.isSelected()) {
            IdEc.setOp(2);
            IdEc.setId_mes(Integer.valueOf(cboMes.getSelectedValue().toString()));
            // In month mode the clause filters the same company by the month number from cboMes
            // and the year from cboProceso using date_part.
            IdEc.setCondicion(" where _id_empresa=" + format.getIdEmpresa() + " and date_part('month'::text, _fecha::date)="+cboMes.getSelectedValue()+" and  date_part('year'::text, _fecha::date)="+cboProceso.getSelectedItem()+"");
        }
        System.err.println("Condicion : " + IdEc.getCondicion());
        // Same call as setExportExcel. The result's 22 columns are copied by position into
        // ModelReport below.
        ListTableModel tbldata = LAc.list_ConsultarLibroVenta(IdEc);
        glassPane.deactivate();
        int k = 9;// Fila inicial
        int ini = 10; //Valor inicial;
        for (int i = 0; i < tbldata.getRowCount(); i++) {
           ModelReport.addRow(new Object[]{tbldata.getValueAt(i, 0),
                        tbldata.getValueAt(i, 1),
                        tbldata.getValueAt(i, 2),
                        tbldata.getValueAt(i, 3),
                        tbldata.getValueAt(i, 4),
                        tbldata.getValueAt(i, 5),
                        tbldata.getValueAt(i, 6),
                        tbldata.getValueAt(i, 7),
                        tbldata.getValueAt(i, 8),
                        tbldata.getValueAt(i, 9),
                        tbldata.getValueAt(i, 10),
                        tbldata.getValueAt(i, 11),
                        tbldata.getValueAt(i, 12),
                        tbldata.getValueAt(i, 13),
                        tbldata.getValueAt(i, 14),
                        tbldata.getValueAt(i, 15),
                        tbldata.getValueAt(i, 16),
                       tbldata.getValueAt(i, 17),
                        tbldata.getValueAt(i, 18),
                        tbldata.getValueAt(i, 19),
                        tbldata.getValueAt(i, 20),
                    tbldata.getValueAt(i, 21)});
        }
         return ModelReport;
    }

    /**
     * Queries the ledger rows and writes one sheet row per result, starting at row 9 right under
     * the header, followed by a SUM row under the amount columns.
     */
    private void setExportExcel(WritableSheet sheet) throws Exception {
        final DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Estams procesando la información, espere un momento por favor...!!!");
        LAc = new LAsiento__Contable(format.paramsDatabase());
        IdEc = new EConfiguracion_Cuenta();
        DateTime fec_desde = new DateTime(txtFechaIni.getDate());
        DateTime fec_hasta = new DateTime(txtFechaFin.getDate());
        IdEc.setFecha_ini(fec_desde.getDate());
        IdEc.setFecha_fin(fec_hasta.getDate());
        IdEc.setAnio(Integer.valueOf(cboProceso.getSelectedItem().toString()));
        IdEc.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
        if (rdbFecha.isSelected()) {
            IdEc.setOp(1);
            DateTime _fec_desde = new DateTime(txtFechaIni.getDate());
            DateTime _fec_hasta = new DateTime(txtFechaFin.getDate());
            // The where clause here repeats the one in getModel, so the workbook and the report
            // filter rows the same way.
            IdEc.setCondicion(" where _id_empresa=" + format.getIdEmpresa() + " and (_fecha::date >= to_timestamp('" + new Timestamp(_fec_desde.GetDate().getTime()).toString() + "','YYYY-MM-DD')   and _fecha::date <= to_timestamp('" + new Timestamp(_fec_hasta.GetDate().getTime()).toString() + "','YYYY-MM-DD')) ");
        } else if (rbdPorMes.isSelected()) {
            IdEc.setOp(2);
            IdEc.setId_mes(Integer.valueOf(cboMes.getSelectedValue().toString()));
            IdEc.setCondicion(" where _id_empresa=" + format.getIdEmpresa() + " and date_part('month'::text, _fecha::date)="+cboMes.getSelectedValue()+" and  date_part('year'::text, _fecha::date)="+cboProceso.getSelectedItem()+"");
        }
        System.err.println("Condicion : " + IdEc.getCondicion());
        ListTableModel tbldata = LAc.list_ConsultarLibroVenta(IdEc);
        // k is the 0-based sheet row of the next data line. ini is the 1-based Excel row of the
        // first data line (row 9 seen as 10), used in the SUM ranges.
        int k = 9;// Fila inicial
        int ini = 10; //Valor inicial;
        for (int i = 0; i < tbldata.getRowCount(); i++) {
            // Sequential number padded to four digits from the loop index, so the first row shows
            // "0000", the second "0001", and so on.
            addLabel(sheet, 1, k, String.format("%04d", i));//Numero
            addLabel(sheet, 2, k, tbldata.getValueAt(i, 0).toString()); // Fecha emisión
            addLabel(sheet, 3, k, null);//Fecha de vencimiento
            // Query columns map as: 0 issue date, 15 document type, 2 series, 3 number, 4 identity
            // number, 5 client name, 6 base amount, 7 IGV, 8 total.
            addLabel(sheet, 4, k, tbldata.getValueAt(i, 15).toString());//tipo de CP
            addLabel(sheet, 5, k, tbldata.getValueAt(i, 2).toString());//Serie
            addLabel(sheet, 6, k, tbldata.getValueAt(i, 3).toString());//Numero
            addLabel(sheet, 7, k, tbldata.getValueAt(i, 5).toString());//Tipo Doc de Identidad
            addLabel(sheet, 8, k, tbldata.getValueAt(i, 4).toString());//Nro de Doc de Identidad Cliente
            addLabel(sheet, 9, k, tbldata.getValueAt(i, 5).toString());//Cliente
            // Columns 10, 12, 14, 16 and 18 are always written as 0.00, so their cells exist and
            // the SUM ranges cover numbers only.
            addNumber(sheet, 10, k,  0.00);//Valor Facturado Exportación
            // Double.valueOf throws on a null or non-numeric amount, which aborts the export from
            // this row on and leaves the pane active.
            addNumber(sheet, 11, k, Double.valueOf(tbldata.getValueAt(i, 6).toString()));//Base imp de la opeeción gravada
            addNumber(sheet, 12, k,  0.00);//Importe Total de la operación Exonerada
            addNumber(sheet, 13, k, Double.valueOf(tbldata.getValueAt(i, 6).toString()));//Importe Total de la operación afecta
            addNumber(sheet, 14, k,  0.00);//ISC
            addNumber(sheet, 15, k, Double.valueOf(tbldata.getValueAt(i, 7).toString()));//IGV/IPM
            addNumber(sheet,16, k, 0.00);//Otros tributos
            addNumber(sheet, 17, k, Double.valueOf(tbldata.getValueAt(i, 8).toString()));//Importe total del comprobante de pago
            addNumber(sheet, 18, k,  0.00);//Depósitos 
            addLabel(sheet, 19, k, "");
            addLabel(sheet, 20, k, "");
            k++;
        }
        // After the loop k is the row just below the data, and it is also the 1-based Excel number
        // of the last data row. With three rows the data fills rows 9 to 11, k is 12, and the
        // formula goes to row 12 as SUM(L10:L12).
        StringBuffer val_baseimponible = new StringBuffer();
        val_baseimponible.append("SUM(L" + ini + ":L" + k + ")");
        // Column letters L, M, N, P and R are 0-based columns 11, 12, 13, 15 and 17, the same
        // columns that addNumber filled.
        Formula baseimp = new Formula(11, k, val_baseimponible.toString(), timesBoldTot);
        //exoneradas
        StringBuffer val_exo = new StringBuffer();
        val_exo.append("SUM(M" + ini + ":M" + k + ")");
        Formula exonerado = new Formula(12, k, val_exo.toString(), timesBoldTot);
        //afecto
        StringBuffer val_afecto = new StringBuffer();
        val_afecto.append("SUM(N" + ini + ":N" + k + ")");
        Formula afecto = new Formula(13, k, val_afecto.toString(), timesBoldTot);
        //Igv
        StringBuffer val_igv = new StringBuffer();
        val_igv.append("SUM(P" + ini + ":P" + k + ")");
        Formula igv = new Formula(15, k, val_igv.toString(), timesBoldTot);
        //total
        StringBuffer val_total = new StringBuffer();
        val_total.append("SUM(R" + ini + ":R" + k + ")");
        Formula total = new Formula(17, k, val_total.toString(), timesBoldTot);
        // The pane is released whether adding the formulas succeeds or fails, and a failure is
        // only logged.
        try {
            sheet.addCell(baseimp);
            sheet.addCell(exonerado);
            sheet.addCell(afecto);
            sheet.addCell(igv);
            sheet.addCell(total);
            glassPane.deactivate();
        } catch (WriteException ex) {
            glassPane.deactivate();
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Asks the Windows shell's file-protocol handler to open the fixed workbook path with the
     * default program for .xls files. It returns as soon as the process starts.
     */
    public void llama_excel_det() {
        try {
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler C:\\TEMP\\LibroVentas.xls");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a database connection, collects the report parameters, loads the compiled Jasper file,
     * feeds it the rows from getModel, and shows the viewer inside this frame. The connection is
     * closed after the viewer is produced.
     */
    private void ValidaImprecion() {
        try {
            String cad = "";
            DataSet con = new DataSet();
            con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
            con.Conectarse();
            Map parametro = new HashMap();
            Locale locale = new Locale("en", "US");
            Export report = new Export();
            // Parametros
            parametro.put("empresa", format.getEmpresa());
            parametro.put("ruc", format.getRuc());
            parametro.put("usuario", ListUsuario.getUsuario());
            // The selected items of both combos are passed as objects, so the report shows their
            // display text, not the ids used by the queries.
            parametro.put("proceso", this.cboProceso.getSelectedItem());
            parametro.put("mes", this.cboMes.getSelectedItem());
            // The report gets both the DataSet wrapper as a parameter and the raw JDBC connection
            // through setConnection.
            parametro.put("REPORT_CONNECTION", con);
            parametro.put("REPORT_LOCALE", locale);
            report.setConnection(con.getConecion());
            report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\contabilidad\\LibroVentas.jasper");
            report.setParameters(parametro);
            // getModel runs the ledger query synchronously on this thread and returns the refilled
            // ModelReport.
            report.setModeldata(getModel());
            report.loadReport();
            report.getReporViewModel(this);
            con.CerrarConexion();
        } catch (Exception ex) {
            Logger.getLogger(frmInventarioValorizado.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Builds and lays out every widget with absolute bounds. The table and combo models set here
     * are placeholders that Cabecera and InitTable replace in the constructor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel4 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel5 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        lblSumaCV = new javax.swing.JLabel();
        lblSumaNC = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        lblTotal = new javax.swing.JLabel();
        lblNroReg = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        rbdPorMes = new javax.swing.JRadioButton();
        rdbFecha = new javax.swing.JRadioButton();
        chkIncAsiento = new javax.swing.JCheckBox();
        jLabel2 = new javax.swing.JLabel();
        cmbMes = new javax.swing.JComboBox<>();
        txtFechaFin = new com.toedter.calendar.JDateChooser();
        jLabel6 = new javax.swing.JLabel();
        txtFechaIni = new com.toedter.calendar.JDateChooser();
        jButton1 = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        cmbProcesoContable = new javax.swing.JComboBox<>();
        jButton3 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();

        jPanel4.setLayout(new java.awt.BorderLayout());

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

        jPanel4.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel5.setPreferredSize(new java.awt.Dimension(1122, 40));
        jPanel5.setLayout(null);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Comprobante de Venta :");
        jPanel5.add(jLabel4);
        jLabel4.setBounds(180, 10, 120, 20);

        lblSumaCV.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        lblSumaCV.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblSumaCV.setText("0.00");
        jPanel5.add(lblSumaCV);
        lblSumaCV.setBounds(310, 10, 120, 20);

        lblSumaNC.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        lblSumaNC.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblSumaNC.setText("0.00");
        jPanel5.add(lblSumaNC);
        lblSumaNC.setBounds(560, 10, 100, 20);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Notas de credito :");
        jPanel5.add(jLabel5);
        jLabel5.setBounds(440, 10, 120, 20);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Total :");
        jPanel5.add(jLabel7);
        jLabel7.setBounds(660, 10, 90, 20);

        lblTotal.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        lblTotal.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblTotal.setText("0.00");
        jPanel5.add(lblTotal);
        lblTotal.setBounds(770, 10, 110, 20);

        lblNroReg.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblNroReg.setText("-");
        jPanel5.add(lblNroReg);
        lblNroReg.setBounds(900, 10, 200, 20);

        jPanel4.add(jPanel5, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(jPanel4, java.awt.BorderLayout.CENTER);

        jPanel2.setPreferredSize(new java.awt.Dimension(512, 120));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel3.setPreferredSize(new java.awt.Dimension(902, 80));
        jPanel3.setLayout(null);

        // Both radios join buttonGroup1, so selecting one clears the other, and their action
        // listeners call Habilitar.
        buttonGroup1.add(rbdPorMes);
        rbdPorMes.setText("Por Mes");
        rbdPorMes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbdPorMesActionPerformed(evt);
            }
        });
        jPanel3.add(rbdPorMes);
        rbdPorMes.setBounds(10, 5, 90, 24);

        buttonGroup1.add(rdbFecha);
        // Date-range mode is the initial selection, which Habilitar and the query methods depend
        // on.
        rdbFecha.setSelected(true);
        rdbFecha.setText("Rango de Fechas");
        rdbFecha.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbFechaActionPerformed(evt);
            }
        });
        jPanel3.add(rdbFecha);
        rdbFecha.setBounds(120, 5, 140, 24);

        chkIncAsiento.setText("Incluir Comprobantes anulados");
        jPanel3.add(chkIncAsiento);
        chkIncAsiento.setBounds(260, 5, 180, 24);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Mes :");
        jPanel3.add(jLabel2);
        jLabel2.setBounds(0, 40, 50, 24);

        cmbMes.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(cmbMes);
        cmbMes.setBounds(60, 40, 110, 24);
        jPanel3.add(txtFechaFin);
        txtFechaFin.setBounds(370, 40, 110, 24);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Intervalo :");
        jPanel3.add(jLabel6);
        jLabel6.setBounds(170, 40, 80, 24);
        jPanel3.add(txtFechaIni);
        txtFechaIni.setBounds(260, 40, 110, 24);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/ple32.png"))); // NOI18N
        jButton1.setText("Exportar Ple");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton1);
        jButton1.setBounds(810, 40, 120, 34);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Proceso Contable :");
        jPanel3.add(jLabel3);
        jLabel3.setBounds(490, 5, 110, 24);

        cmbProcesoContable.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(cmbProcesoContable);
        cmbProcesoContable.setBounds(620, 5, 70, 24);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/Excel-icon-1.png"))); // NOI18N
        jButton3.setText("Generar Libro");
        jButton3.setMargin(new java.awt.Insets(2, 5, 2, 14));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton3);
        jButton3.setBounds(690, 40, 120, 34);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/List.png"))); // NOI18N
        jButton4.setText("Informe");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton4);
        jButton4.setBounds(580, 40, 110, 34);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/clipboard_paste.png"))); // NOI18N
        jButton2.setText("Consultar");
        jButton2.setMargin(new java.awt.Insets(2, 0, 2, 14));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton2);
        jButton2.setBounds(480, 40, 100, 34);

        jPanel2.add(jPanel3, java.awt.BorderLayout.PAGE_END);

        jPanel1.setBackground(new java.awt.Color(0, 120, 53));
        jPanel1.setPreferredSize(new java.awt.Dimension(902, 40));
        jPanel1.setLayout(null);

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 14));
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setText("Generar Libro de ventas");
        jPanel1.add(jLabel1);
        jLabel1.setBounds(10, 10, 310, 20);

        jPanel2.add(jPanel1, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Exports to the fixed path, then opens the file in the shell. Opening happens only if write()
     * returns without throwing, and every failure is only logged.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        try {
            this.setOutputFile("c:/temp/LibroVentas.xls");
            this.write();
            llama_excel_det();
        } catch (IOException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(frmLibroVentas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * The "Informe" button builds and shows the Jasper report.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        ValidaImprecion();
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * The "Consultar" button runs the background query that fills the grid and totals.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        Listar();
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * The "Exportar Ple" button writes the electronic-ledger text file.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        GenerarPle();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Both radio handlers call Habilitar, which re-enables the inputs for the new mode.
     */
    private void rbdPorMesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rbdPorMesActionPerformed
        this.Habilitar();
    }//GEN-LAST:event_rbdPorMesActionPerformed

    private void rdbFechaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdbFechaActionPerformed
        this.Habilitar();
    }//GEN-LAST:event_rdbFechaActionPerformed

    /**
     * Stores the path that write() uses as its destination file, despite the parameter's name.
     */
    public void setOutputFile(String inputFile) {
        this.inputFile = inputFile;
    } 

    /**
     * Writes a label in the caption format. Unlike the other helpers it throws write errors to the
     * caller.
     */
    private void addCaption(WritableSheet sheet, int column, int row, String s)
            throws RowsExceededException, WriteException {
        Label label;
        label = new Label(column, row, s, timesCaption);
        sheet.addCell(label);
    }

    /**
     * Writes a number in timesNumber. A write error is logged and swallowed, so the export carries
     * on with the next cell.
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
     * Writes a text cell in the body format. A write error is logged and swallowed, so one bad
     * cell does not stop the row.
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
      * Right-aligned caption cell for the title block. Errors are only logged.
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
       * Left-aligned value cell for the title block, in totCab. Errors are only logged.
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
       * Header cell in the wrapped, centered timesTable format, so "\n" in the text gives separate
       * lines.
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

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JCheckBox chkIncAsiento;
    private javax.swing.JComboBox cmbMes;
    private javax.swing.JComboBox cmbProcesoContable;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblNroReg;
    private javax.swing.JLabel lblSumaCV;
    private javax.swing.JLabel lblSumaNC;
    private javax.swing.JLabel lblTotal;
    private javax.swing.JRadioButton rbdPorMes;
    private javax.swing.JRadioButton rdbFecha;
    /**
     * Shows Model, whose column 10 is the clickable "Detalle" link wired in the constructor.
     */
    private javax.swing.JTable tblGrid;
    private com.toedter.calendar.JDateChooser txtFechaFin;
    private com.toedter.calendar.JDateChooser txtFechaIni;
    // End of variables declaration//GEN-END:variables
}
