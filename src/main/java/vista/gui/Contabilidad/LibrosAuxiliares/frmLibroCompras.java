/*
 * Shows a purchases ledger for a chosen month or date range in a table with running totals, and
 * writes the ledger out as plain-text PLE files and as an Excel sheet. The constructor builds the
 * grid, fills the month and year combo models and wires a click on the Detalle column to a detail
 * dialog. The Consultar button runs Listar on a SwingWorker behind a glass pane, then copies the
 * result into the grid and Calc sums it. The simplified PLE button runs a similar query whose rows
 * EscribirSimplificado writes as lines, followed by an empty third file from
 * EscribirNoDocimiciliados. LAc, IdEc and tblAsiento are replaced on every query, and the Excel
 * path needs setOutputFile before write, which builds formats and headers in createLabel before
 * setExportExcel fills the rows.
 */
package vista.gui.Contabilidad.LibrosAuxiliares;

import Common.LMes;

import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.JTableRender.RenderTelefono;

import Contabilidad.EConfiguracion_Cuenta;
import Contabilidad.LAsiento__Contable;
import Contabilidad.LProceso__Contable;

import Reportes.ventas.frmRegistroventas;

import Security.EUsuario;
import Security.LUsuario;

import TableModel.ListTableModel;

import Utils.DateTime;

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
import java.util.ArrayList;
import java.util.Formatter;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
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
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

import sistema.ModelClass;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.compras.listados.frmDetCompra;

public class frmLibroCompras extends javax.swing.JInternalFrame {

    /**
     * First element of LUsuario.Usuario(), read once in the constructor; if that collection is
     * empty, iterator().next() throws NoSuchElementException and the frame is never built.
     */
    private final EUsuario ListUsuario;
    /**
     * Grid model with the eleven columns added in Cabecera; Listar's done() clears and refills it
     * from tblAsiento.
     */
    private ModelClass Model;
    /**
     * Month model: the constructor preselects it with the numeric month 1–12, and its selected
     * value is parsed with Integer.valueOf for queries and PLE file names.
     */
    private ComboBoxModel cboMes;
    /**
     * Year model whose items are compared as strings (anio + ""); the selected item is parsed with
     * Integer.valueOf, so a non-numeric item makes every query fail with NumberFormatException.
     */
    private ComboBoxModel cboProceso;
    /**
     * Shared helper for table styling, date of day, money formatting and company id, name, RUC and
     * database parameters.
     */
    Gutil format = new Gutil();
    /**
     * Replaced with a new instance by Listar, GenerarPle, GenerarPleSimplificado and
     * setExportExcel, each before it runs its own query.
     */
    private LAsiento__Contable LAc;
    /**
     * Query filter rebuilt from scratch on each query; fields that a branch does not set keep
     * whatever a new EConfiguracion_Cuenta starts with.
     */
    private EConfiguracion_Cuenta IdEc;
    /**
     * Raw result of the last Listar query. The click handler indexes it with the grid's selected
     * row, so the grid must keep the same row order as this table.
     */
    private ListTableModel tblAsiento;
    /**
     * Target path for the Excel export; setOutputFile stores it and write() reads it.
     */
    private String inputFile;
    /**
     * Cell formats below are built by createLabel and read by the add* helpers and setExportExcel,
     * so createLabel must run before any cell is written.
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

    /**
     * Constructor-time clock snapshot used only to preselect the current month and year.
     */
    private final GregorianCalendar fecha;
    /**
     * Calendar.MONTH is zero-based, so the +1 gives 1–12 as the month model expects; March gives 2
     * + 1 = 3.
     */
    private final int id_mes;
    private final int anio;

    /**
     * Component creation must come first because every later step here touches tblGrid, the combos
     * or the date choosers.
     */
    public frmLibroCompras() {
        initComponents();
        fecha = new GregorianCalendar();
        id_mes = (fecha.get(GregorianCalendar.MONTH) + 1);
        anio = (fecha.get(GregorianCalendar.YEAR));
        ListUsuario = LUsuario.Usuario().iterator().next();
        setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        // Cabecera installs the real model before MetroTableUI styles the table and before any
        // rows exist.
        Cabecera();
        format.MetroTableUI(tblGrid, jScrollPane1);
        InitTable();
        // Both date choosers start at today, so a first date-range query covers a single day.
        txtFechaIni.setDate(format.getDateOfDay());
        txtFechaFin.setDate(format.getDateOfDay());

        // columnAtPoint returns a view index, so 10 is the Detalle column only while the columns
        // keep the order Cabecera gave them.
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
        // A click in the Detalle column opens the detail dialog for the row that the click
        // selected.
        tblGrid.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                Point p = evt.getPoint();
                if (tblGrid.columnAtPoint(p) == 10) {
                    // getSelectedRow serves as the clicked row and is used directly as a
                    // tblAsiento row index; the value in column 11 of that result row becomes
                    // Id_mov.
                    int row = tblGrid.getSelectedRow();
                    String Id_mov = tblAsiento.getValueAt(row, 11).toString();
                    // frmDetCompra receives its input as a list whose single element is the Id_mov
                    // string.
                    ArrayList data = new ArrayList();
                    data.add(Id_mov);
                    // Opened with a null owner and centred on the screen by
                    // setLocationRelativeTo(null).
                    frmDetCompra f = new frmDetCompra(null, true, data);
                    f.pack();
                    f.setLocationRelativeTo(null);
                    f.setVisible(true);
                }
            }
        });

    }

    /**
     * Replaces the placeholder combo models with the month and year lists and selects today's
     * month and year as captured in the constructor.
     */
    private void InitTable() {
        cboMes = LMes.CboMes();
        cmbMes.setModel(cboMes);
        cboProceso = LProceso__Contable.cboProceso();
        cmbProcesoContable.setModel(cboProceso);
        cboMes.setSelectedValue(id_mes);
        cboProceso.setSelectedItem(anio + "");

    }

    /**
     * The column order here is the contract that Listar's row copy and the mouse handlers rely on:
     * 0–8 data, 9 estado, 10 the literal Detalle link.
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
        // Column 10 gets no explicit width and keeps the table's default.
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(80);
        // Column 9 holds the row state copied from result column 10; it is hidden from view but
        // stays in the model.
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{9});
        // One renderer serves every Object cell and receives 9, the model index of the hidden
        // estado column.
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(9));

    }

    /**
     * Runs the ledger query off the event thread while a glass pane blocks the main window, then
     * fills the grid and totals in done().
     */
    private void Listar() {
        DisabledGlassPane glassPane = new DisabledGlassPane();
        SwingWorker worker = new SwingWorker() {

            @Override
            protected Object doInBackground() throws Exception {
                // The glass pane goes on the main window's root pane (found from
                // VentanaPrincipal.pnlRootPane), not on this internal frame.
                JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
                rootPane.setGlassPane(glassPane);
                glassPane.activate("Estamos procesando la información, espere un momento por favor...!!!");
                LAc = new LAsiento__Contable(format.paramsDatabase());
                IdEc = new EConfiguracion_Cuenta();
                // The date range is always sent, even in month mode; op tells the query which
                // filter to apply.
                DateTime fec_desde = new DateTime(txtFechaIni.getDate());
                DateTime fec_hasta = new DateTime(txtFechaFin.getDate());
                IdEc.setFecha_ini(fec_desde.getDate());
                IdEc.setFecha_fin(fec_hasta.getDate());
                IdEc.setAnio(Integer.valueOf(cboProceso.getSelectedItem().toString()));
                IdEc.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
                // Op 1 filters by registration date, and op 2 filters by the selected month of the
                // chosen year. With F.Documento selected, neither branch runs, so op, id_mes and
                // condicion keep their initial values.
                if (rdbFechaRegistro.isSelected()) {
                    IdEc.setOp(1);
                    DateTime fecha_ini = new DateTime(txtFechaIni.getDate());
                    DateTime fecha_fin = new DateTime(txtFechaFin.getDate());
                    IdEc.setCondicion("");
                } else if (rbdPorMes.isSelected()) {
                    IdEc.setOp(2);
                    // Month mode example: choosing the fourth month sends id_mes = 4 together with
                    // anio from the year combo.
                    IdEc.setId_mes(Integer.valueOf(cboMes.getSelectedValue().toString()));
                    IdEc.setCondicion(" ");

                }
                // Stored in the field so that done() and the Detalle click handler can read the
                // same result.
                tblAsiento = LAc.list_ConsultarLibroCompras(IdEc);

                return tblAsiento;

            }

            @Override
            protected void done() {
                // get() rethrows any exception thrown in doInBackground, wrapped in
                // ExecutionException. On failure the pane is removed, the error is logged and the
                // grid keeps its previous rows.
                super.done();
                try {
                    get();
                } catch (Exception ex) {
                    glassPane.deactivate();
                    Logger.getLogger(frmLibroCompras.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(getRootPane(), "No se pudo consultar el libro de compras.", "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // Rows are rebuilt in result order so that grid row i and tblAsiento row i stay
                // the same record for the click handler.
                Model.removeAllRows();
                for (int i = 0; i < tblAsiento.getRowCount(); i++) {
                    // Columns 6 and 7 are shown through FormatMoney4 and column 8 as stored.
                    // Result column 10 lands in grid column 9 (estado), result column 9 is left
                    // out, and column 10 gets the fixed link text.
                    Model.addRow(new Object[]{
                        tblAsiento.getValueAt(i, 0),
                        tblAsiento.getValueAt(i, 1),
                        tblAsiento.getValueAt(i, 2),
                        tblAsiento.getValueAt(i, 3),
                        tblAsiento.getValueAt(i, 4),
                        tblAsiento.getValueAt(i, 5),
                        format.FormatMoney4(tblAsiento.getValueAt(i, 6).toString()),
                        format.FormatMoney4(tblAsiento.getValueAt(i, 7).toString()),
                        tblAsiento.getValueAt(i, 8),
                        tblAsiento.getValueAt(i, 10),
                        "Detalle"

                    });

                }
                glassPane.deactivate();
                // Totals are computed from the raw result, not from the formatted grid strings.
                Calc(tblAsiento);
            }

        };
         worker.execute();
    }

    /**
     * Adds column 8 only for rows whose column 10 equals 1: type NCR goes to the credit-note sum,
     * every other type to the voucher sum, and the shown total is the two added together. Example:
     * FAC 100 (state 1), NCR -20 (state 1), FAC 50 (state 0) gives 100, -20 and 80, and the count
     * still reads 3.
     */
    private void Calc(ListTableModel tbl) {
        double imp_venta = 0.00;
        double imp_nc = 0.00;
        double imp_total = 0.00;
        int contador = 0;
        for (int i = 0; i < tbl.getRowCount(); i++) {
            contador++;
            // Column 10 must hold integer text and column 8 decimal text, otherwise valueOf throws
            // and the labels are left unchanged.
            if (Integer.valueOf(tbl.getValueAt(i, 10).toString()) == 1) {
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
        // The count covers every returned row, including rows excluded from the sums.
        lblNroReg.setText("Cantidad de registros : " + tbl.getRowCount());

    }

    /**
     * Background query for the full PLE purchase register, whose rows Escribir then writes to a
     * text file.
     */
    private void GenerarPle() {
        DisabledGlassPane glassPane = new DisabledGlassPane();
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
                // Month mode sends empty date strings with op 2. Any other radio choice, including
                // F.Documento, sends the date range with op 1.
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

                // Each returned row holds one ready-made PLE line in column 0.
                tblPle = LAc.v__registrocontableCompras__ple(IdEc);
                return tblPle;
            }

            // done() runs on the event thread; it writes the file before removing the glass pane,
            // so the window stays blocked during writing and the dialogs.
            @Override
            protected void done() {
                super.done();
                Escribir(tblPle);
                glassPane.deactivate();
            }

        };
         worker.execute();
    }

    /**
     * Same flow as GenerarPle, but for the simplified register; the query and writer differ.
     */
    private void GenerarPleSimplificado() {
        DisabledGlassPane glassPane = new DisabledGlassPane();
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
                // Unlike GenerarPle, month mode here also sends the date-chooser range together
                // with id_mes.
                if (rbdPorMes.isSelected()) {
                    // Mensual 
                    DateTime fec_desde = new DateTime(txtFechaIni.getDate());
                    DateTime fec_hasta = new DateTime(txtFechaFin.getDate());
                    IdEc.setFecha_ini(fec_desde.getDate());
                    IdEc.setFecha_fin(fec_hasta.getDate());
                    IdEc.setId_mes(Integer.valueOf(cboMes.getSelectedValue().toString()));

                    IdEc.setOp(2);
                } else {
                    // Rango de Fechas
                    DateTime fec_desde = new DateTime(txtFechaIni.getDate());
                    DateTime fec_hasta = new DateTime(txtFechaFin.getDate());
                    IdEc.setFecha_ini(fec_desde.getDate());
                    IdEc.setFecha_fin(fec_hasta.getDate());
                    IdEc.setOp(1);

                }
                // As in GenerarPle, column 0 of each row is one PLE line.
                tblPle = LAc.v__registrocontableCompras__simplificado__ple(IdEc);
                return tblPle;
            }

            @Override
            protected void done() {
                super.done();
                // Writes the simplified file and then the non-domiciled file before the pane is
                // removed.
                EscribirSimplificado(tblPle);
                glassPane.deactivate();
            }

        };
         worker.execute();
    }

    /**
     * Writes one line per result row into a file whose name comes from the RUC, the year item and
     * the two-digit month. Example: RUC R, year item A and month value 3 give LE + R + A + 03 +
     * 00080100001111 + .txt.
     */
    private void Escribir(ListTableModel tblPle) {
        String desde = "";
        String ruc = format.getRuc();
        try {
            for (int i = 0; i < desde.length(); i++) {
            }
        } catch (Exception ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
        Formatter fmt = new Formatter();
        String nombre = "";
        // The month part is taken from cboMes whatever radio is selected; %02d pads single digits,
        // so 3 becomes 03.
        nombre = ruc.trim() + "" + cboProceso.getSelectedItem() + "" + String.format("%02d", Integer.valueOf(cboMes.getSelectedValue().toString())) + "00080100001111";
        // The computed name is echoed to standard error only.
        System.err.println("Ruta : " + nombre);
        File f;
        // FileWriter replaces any existing file of the same name and needs D:/PLE/08 to exist
        // already. If it does not exist, the IOException is caught below and an error dialog is shown.
        f = new File("D:/PLE/08/LE" + nombre + ".txt");
        String fic = "D:/PLE/08/LE" + nombre + ".txt";
        try {
            FileWriter w = new FileWriter(f);
            BufferedWriter bw = new BufferedWriter(w);
            PrintWriter wr = new PrintWriter(bw);
            int y = 0;
            // Each row's column 0 is printed as-is with the platform line separator, and y counts
            // the lines written for the dialog.
            for (int i = 0; i < tblPle.getRowCount(); i++) {
                wr.println(tblPle.getValueAt(i, 0).toString());
                y++;
            }
            // Closing the PrintWriter flushes the chain; the file is complete only after this
            // point.
            wr.close();
            bw.close();
            // The non-domiciled file is written next and shows its own dialog (success or error)
            // before this method's success message.
            EscribirNoDocimiciliados();
            JOptionPane.showMessageDialog(getRootPane(), "Se ha generado el Libro Electrónico 08-Registro de compras e egresos (" + y + ") registros "
                    + "\nGeneración de libro electrónico: " + fic);
        } catch (IOException e) {
            Logger.getLogger(frmLibroCompras.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(getRootPane(), "No se pudo generar el libro electrónico: " + fic + "\n" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Same as Escribir except for the fixed name suffix 00080300001111, which separates the
     * simplified file from the full one in the same folder.
     */
    private void EscribirSimplificado(ListTableModel tblPle) {
        String desde = "";
        String ruc = format.getRuc();
        try {
            for (int i = 0; i < desde.length(); i++) {
            }
        } catch (Exception ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
        Formatter fmt = new Formatter();
        String nombre = "";
        // Same name layout as in Escribir: trimmed RUC, year item, two-digit month from cboMes,
        // then this method's suffix.
        nombre = ruc.trim() + "" + cboProceso.getSelectedItem() + "" + String.format("%02d", Integer.valueOf(cboMes.getSelectedValue().toString())) + "00080300001111";
        System.err.println("Ruta : " + nombre);
        File f;
        f = new File("D:/PLE/08/LE" + nombre + ".txt");
        String fic = "D:/PLE/08/LE" + nombre + ".txt";
        try {
            FileWriter w = new FileWriter(f);
            BufferedWriter bw = new BufferedWriter(w);
            PrintWriter wr = new PrintWriter(bw);
            int y = 0;
            // Each row's column 0 becomes one line, and y counts them for the dialog.
            for (int i = 0; i < tblPle.getRowCount(); i++) {
                wr.println(tblPle.getValueAt(i, 0).toString());
                y++;
            }
            wr.close();
            bw.close();
            //Escribir  el archivo de la información  no domiciliados , se esta generando vacio

            EscribirNoDocimiciliados();
            JOptionPane.showMessageDialog(getRootPane(), "Se ha generado el Libro Electrónico 08-Registro de compras e egresos (" + y + ") registros "
                    + "\nGeneración de libro electrónico: " + fic);
        } catch (IOException e) {
            Logger.getLogger(frmLibroCompras.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(getRootPane(), "No se pudo generar el libro electrónico: " + fic + "\n" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Creates or truncates a third file named like the others but with suffix 00080200001011.
     * Semicolons are also stripped from the RUC before the name is built.
     */
    private void EscribirNoDocimiciliados() {
        String desde = "";
        String ruc = format.getRuc().trim().replace(";", "");
        String nombre = "";
        nombre = ruc.trim() + "" + cboProceso.getSelectedItem() + "" + String.format("%02d", Integer.valueOf(cboMes.getSelectedValue().toString())) + "00080200001011";
        System.err.println("Ruta : " + nombre);
        File f;
        f = new File("D:/PLE/08/LE" + nombre + ".txt");
        String fic = "D:/PLE/08/LE" + nombre + ".txt";
        try {
            FileWriter w = new FileWriter(f);
            BufferedWriter bw = new BufferedWriter(w);
            PrintWriter wr = new PrintWriter(bw);
            int y = 0;
            // Nothing is printed before the close, so the result is a zero-length file and the
            // dialog always reports y = 0.
            wr.close();
            bw.close();
            JOptionPane.showMessageDialog(getRootPane(), "Se ha generado el Libro Electrónico 08-Registro de compras e egresos (" + y + ") No domiciliados registros "
                    + "\nGeneración de libro electrónico: " + fic);
        } catch (IOException e) {
            Logger.getLogger(frmLibroCompras.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(getRootPane(), "No se pudo generar el libro electrónico: " + fic + "\n" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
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
        buttonGroup2 = new javax.swing.ButtonGroup();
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
        jLabel2 = new javax.swing.JLabel();
        cmbMes = new javax.swing.JComboBox<String>();
        txtFechaFin = new com.toedter.calendar.JDateChooser();
        jLabel6 = new javax.swing.JLabel();
        txtFechaIni = new com.toedter.calendar.JDateChooser();
        jButton1 = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        cmbProcesoContable = new javax.swing.JComboBox<String>();
        jButton4 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jRadioButton1 = new javax.swing.JRadioButton();
        rdbFechaRegistro = new javax.swing.JRadioButton();
        jButton5 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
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

        // Por Mes starts selected, so a first Consultar runs op 2 with the current month.
        buttonGroup1.add(rbdPorMes);
        rbdPorMes.setSelected(true);
        rbdPorMes.setText("Por Mes");
        jPanel3.add(rbdPorMes);
        rbdPorMes.setBounds(10, 5, 90, 24);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Mes :");
        jPanel3.add(jLabel2);
        jLabel2.setBounds(10, 40, 50, 27);

        cmbMes.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(cmbMes);
        cmbMes.setBounds(70, 40, 110, 27);
        jPanel3.add(txtFechaFin);
        txtFechaFin.setBounds(390, 40, 110, 27);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Intervalo :");
        jPanel3.add(jLabel6);
        jLabel6.setBounds(190, 40, 80, 27);
        jPanel3.add(txtFechaIni);
        txtFechaIni.setBounds(280, 40, 110, 27);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/ple32.png"))); // NOI18N
        jButton1.setText("Libro Ple Simplificado");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton1);
        jButton1.setBounds(840, 5, 160, 34);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Proceso Contable :");
        jPanel3.add(jLabel3);
        jLabel3.setBounds(340, 5, 110, 24);

        cmbProcesoContable.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(cmbProcesoContable);
        cmbProcesoContable.setBounds(470, 5, 70, 24);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/List.png"))); // NOI18N
        jButton4.setText("Informe");
        jPanel3.add(jButton4);
        jButton4.setBounds(610, 40, 110, 34);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/clipboard_paste.png"))); // NOI18N
        jButton2.setText("Consultar");
        jButton2.setMargin(new java.awt.Insets(2, 0, 2, 14));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton2);
        jButton2.setBounds(510, 40, 100, 34);

        // All three radios share buttonGroup1, so at most one filter mode is active at a time.
        buttonGroup1.add(jRadioButton1);
        jRadioButton1.setText("F.Documento");
        jPanel3.add(jRadioButton1);
        jRadioButton1.setBounds(110, 5, 100, 23);

        // This radio is the one Listar and setExportExcel test for op 1.
        buttonGroup1.add(rdbFechaRegistro);
        rdbFechaRegistro.setText("F.Registro");
        jPanel3.add(rdbFechaRegistro);
        rdbFechaRegistro.setBounds(230, 5, 90, 23);

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/Excel-icon-1.png"))); // NOI18N
        jButton5.setText("Generar Libro");
        jButton5.setMargin(new java.awt.Insets(2, 5, 2, 14));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton5);
        jButton5.setBounds(720, 40, 120, 34);

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/ple32.png"))); // NOI18N
        jButton6.setText("Exportar Ple");
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton6);
        jButton6.setBounds(840, 40, 160, 34);

        jPanel2.add(jPanel3, java.awt.BorderLayout.PAGE_END);

        jPanel1.setBackground(new java.awt.Color(0, 120, 53));
        jPanel1.setPreferredSize(new java.awt.Dimension(902, 40));
        jPanel1.setLayout(null);

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setText("Libro de Compras");
        jPanel1.add(jLabel1);
        jLabel1.setBounds(10, 10, 310, 20);

        jPanel2.add(jPanel1, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Consultar: reloads the grid and totals.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        Listar();
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Ple Simplificado: starts the simplified PLE export.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        GenerarPleSimplificado();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
    }//GEN-LAST:event_jButton5ActionPerformed

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * Asks the Windows url.dll handler to open the file written by LeerArchivo with its associated
     * program. exec returns without waiting, and a launch failure is only printed.
     */
    public void llama_excel_det() {
        try {
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler C:\\TEMP\\DATOS_EXPORTADOS.xls");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called before write(); with no path set, new File(null) throws NullPointerException.
     */
    public void setOutputFile(String inputFile) {
        this.inputFile = inputFile;

    }

    /**
     * Builds a two-sheet jxl workbook, writes the report header and data into the first sheet and
     * leaves the second empty, then saves and runs the POI post-processing in LeerArchivo.
     */
    public void write() throws IOException, WriteException, Exception {
        File file = new File(inputFile);
        // Creates any missing parent folders of the target so createWorkbook can open the file.
        file.getAbsoluteFile().getParentFile().mkdirs();
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setAutoFilterDisabled(false);
        wbSettings.setLocale(new Locale("en", "EN"));

        WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
        workbook.createSheet("DETALLE-VENTAS", 0);
        workbook.createSheet("TOTAL-VENTAS", 1);
        WritableSheet excelSheet = workbook.getSheet(0);
        WritableSheet excelSheetResumen = workbook.getSheet(1);
        // createLabel must precede setExportExcel because it creates the formats that addLabel and
        // addNumber use.
        createLabel(excelSheet);
        setExportExcel(excelSheet);
        // Nothing reaches disk until write(), and close() releases the file; an exception before
        // these lines leaves no usable workbook.
        workbook.write();
        workbook.close();
        LeerArchivo();

    }

    /**
     * Builds every cell format in the shared fields, then lays out the title block in rows 0–3 and
     * a three-row column header in rows 6–8.
     */
    private void createLabel(WritableSheet sheet) throws WriteException {
        WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 9);
        times = new WritableCellFormat(times10pt);
        times.setBorder(Border.ALL, BorderLineStyle.THIN);
        times.setBackground(Colour.WHITE);
        WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);
        WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false);
        timesBold = new WritableCellFormat(times10ptBold);
        // Pattern with thousands separators and two decimals, used for every numeric cell and
        // total.
        NumberFormat nf = new NumberFormat("###,###,##0.00");
        WritableCellFormat numberFormat = new WritableCellFormat(nf);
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
        timesNumber = new WritableCellFormat(numberFormat);
        timesNumber.setFont(times10pt);
        timesNumber.setBorder(Border.ALL, BorderLineStyle.THIN);

        //Objeto para Cabeceras
        timesBold.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
        timesBold.setBackground(Colour.GRAY_25);
        WritableFont times10Cab = new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
        times10Cab.setColour(Colour.BLACK);
        totCab = new WritableCellFormat(times10Cab);
        totCab.setVerticalAlignment(VerticalAlignment.CENTRE);
        totCab.setAlignment(Alignment.LEFT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
        //Objeto para cabecera
        WritableFont timesformat = new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
        timesformat.setColour(Colour.BLACK);
        totHeder = new WritableCellFormat(timesformat);
        totHeder.setVerticalAlignment(VerticalAlignment.CENTRE);
        totHeder.setAlignment(Alignment.RIGHT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
        //Formato tabla header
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
        CellView cv = new CellView();
        //Formato fecha
         WritableFont timesfeha = new WritableFont(WritableFont.TIMES, 14, WritableFont.NO_BOLD, false);
        timesfeha.setColour(Colour.GREY_25_PERCENT);
        totCabfecha = new WritableCellFormat(timesfeha);
        totCabfecha.setVerticalAlignment(VerticalAlignment.CENTRE);
        totCabfecha.setAlignment(Alignment.CENTRE);
        totCabfecha.setBackground(Colour.WHITE);
       
       

        // The column views applied to the sheet are cvheader below; this cv is not passed to the
        // sheet.
        cv.setFormat(times);
        cv.setFormat(timesBoldUnderline);
        cv.setFormat(timesBold);
        cv.setFormat(timesBoldTot);
        cv.setFormat(timesNumber);
         cv.setFormat(totCabfecha);

        cv.setFormat(totCab);
        cv.setFormat(totHeder);
        cv.setAutosize(true);

        //Cabecera total
        CellView cvheader = new CellView();
        cvheader.setFormat(totHeder);
        cvheader.setAutosize(true);
        sheet.setColumnView(9, cvheader);
        sheet.setColumnView(3, cvheader);
        sheet.setColumnView(7, cvheader);
        sheet.setColumnView(10, cvheader);
        sheet.setColumnView(12, cvheader);

        // jxl mergeCells takes (col1, row1, col2, row2), so this spans B1:C1; each label is
        // written to the top-left cell of its merged range.
        sheet.mergeCells(1, 0, 2, 0);
        addLabelRight(sheet, 1, 0, "FORMATO 8.1:");
        sheet.mergeCells(3, 0, 9, 0);
        addLabelLeft(sheet, 3, 0, "REGISTRO DE COMPRAS");
        sheet.mergeCells(1, 1, 2, 1);
        addLabelRight(sheet, 1, 1, "PERIODO:");
        sheet.mergeCells(3, 1, 9, 1);
        // Period text shows the month item's display text and the year, for example "<month> DEL
        // <year>", even when a date range was queried.
        addLabelLeft(sheet, 3, 1, cboMes.getSelectedItem() + " DEL " + cboProceso.getSelectedItem());
        sheet.mergeCells(1, 2, 2, 2);
        addLabelRight(sheet, 1, 2, "RAZON SOCIAL:");
        sheet.mergeCells(3, 2, 9, 2);
        addLabelLeft(sheet, 3, 2, format.getEmpresa());
        sheet.mergeCells(1, 3, 2, 3);
        addLabelRight(sheet, 1, 3, "RUC:");
        sheet.mergeCells(3, 3, 9, 3);
        addLabelLeft(sheet, 3, 3, format.getRuc());

        // Single-column headers span rows 6–8, and grouped headers span one row with sub-headers
        // over rows 7–8. For example, E7:G7 holds COMPROBANTE DE PAGO above TIPO, Nº DE SERIE and
        // NUMERO.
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


        sheet.mergeCells(7, 6, 9, 6);
        addLabelHeader(sheet, 7, 6, "INFORMACIÓN DEL CLIENTE");
        sheet.mergeCells(7, 7, 8, 7);
        addLabelHeader(sheet, 7, 7, "DOCUMENTO DE IDENTIDAD");
        // A one-cell range, so this header stays unmerged; the same holds for the next one.
        sheet.mergeCells(7, 8, 7, 8);
        addLabelHeader(sheet, 7, 8, "TIPO");
        sheet.mergeCells(8, 8, 8, 8);
        addLabelHeader(sheet, 8, 8, "NUMERO");
        sheet.mergeCells(9, 7, 9, 8);
        addLabelHeader(sheet, 9, 7, "APELLIDOS Y NOMBRES,\nDENOMINACION O RAZON SOCIAL");

        sheet.mergeCells(10, 6, 10, 8);
        addLabelHeader(sheet, 10, 6, "BASE IMPONIBLE \nDE LA OPERACIÓN\nGRAVADA");
        sheet.mergeCells(11, 6, 11, 8);
        addLabelHeader(sheet, 11, 6, "IGV\n18%");

        sheet.mergeCells(12, 6, 13, 6);
        addLabelHeader(sheet, 12, 6, "IMPORTE TOTAL DE LA OPERACÓN");
        sheet.mergeCells(12, 7, 12, 8);
        addLabelHeader(sheet, 12, 7, "EXONERADO");
        sheet.mergeCells(13, 7, 13, 8);
        addLabelHeader(sheet, 13, 7, "AFECTO");
        sheet.mergeCells(14, 6, 14, 8);
        addLabelHeader(sheet, 14, 6, "TIPO DE\nCAMBIO");
    }

    /**
     * Runs the same query as Listar, but synchronously on the calling thread, and writes one row
     * per record from zero-based row 9 with money columns K–N as numbers.
     */
    private void setExportExcel(WritableSheet sheet) throws Exception {
        LAc = new LAsiento__Contable(format.paramsDatabase());
        IdEc = new EConfiguracion_Cuenta();

        DateTime fec_desde = new DateTime(txtFechaIni.getDate());
        DateTime fec_hasta = new DateTime(txtFechaFin.getDate());
        IdEc.setFecha_ini(fec_desde.getDate());
        IdEc.setFecha_fin(fec_hasta.getDate());
        IdEc.setAnio(Integer.valueOf(cboProceso.getSelectedItem().toString()));
        IdEc.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
        // Same filter choice as Listar: op 1 for registration date, op 2 for month. With
        // F.Documento selected, op and condicion keep their initial values.
        if (rdbFechaRegistro.isSelected()) {
            IdEc.setOp(1);
            DateTime fecha_ini = new DateTime(txtFechaIni.getDate());//Rango de rechas
            DateTime fecha_fin = new DateTime(txtFechaFin.getDate());
            IdEc.setCondicion("");
        } else if (rbdPorMes.isSelected()) {
            IdEc.setOp(2);
            IdEc.setId_mes(Integer.valueOf(cboMes.getSelectedValue().toString()));
            IdEc.setCondicion(" ");
        }

        ListTableModel tbldata = LAc.list_ConsultarLibroCompras(IdEc);//lista de registros
        // Row 9 (zero-based) is the first row below the three header rows 6–8.
        int k = 9;
        int ini = k;
        for (int i = 0; i < tbldata.getRowCount(); i++) {
            // Row number starts at 0000 for the first record; %04d pads to four digits, so record
            // 12 prints 0012.
            addLabel(sheet, 1, k, String.format("%04d", i));
            addLabel(sheet, 2, k, tbldata.getValueAt(i, 22).toString());//Fecha de emision
            addLabel(sheet, 3, k, null);//Fecha de vencimiento
            // Column 15 of the result fills both the voucher-type and identity-type cells.
            addLabel(sheet, 4, k, tbldata.getValueAt(i, 15).toString());//Tipo de comprobante
            addLabel(sheet, 5, k, tbldata.getValueAt(i, 2).toString());//Serie
            addLabel(sheet, 6, k, tbldata.getValueAt(i, 3).toString());//Número de comprobante
            addLabel(sheet, 7, k, tbldata.getValueAt(i, 15).toString());//Tipo de documento
            addLabel(sheet, 8, k, tbldata.getValueAt(i, 4).toString());//Número de RUC
            addLabel(sheet, 9, k, tbldata.getValueAt(i, 5).toString());//Nombre
            // Columns 6–8 must hold decimal text, otherwise Double.valueOf throws and the whole
            // export stops.
            addNumber(sheet, 10, k, Double.valueOf(tbldata.getValueAt(i, 6).toString()));//Base imponible de la oper Graba
            addNumber(sheet, 11, k, Double.valueOf(tbldata.getValueAt(i, 7).toString()));//IGV
            addNumber(sheet, 12, k, 0.00);//Valor de operación exonerada
            addNumber(sheet, 13, k, Double.valueOf(tbldata.getValueAt(i, 8).toString()));//total
            addNumber(sheet, 14, k, 0.00);//Tipo de cambio

            // After the loop, k is the zero-based index of the first row below the data.
            k++;
        }
        //Formulas total *
        StringBuffer val_exo = new StringBuffer();
        // A1 rows are one-based, so SUM(M9:Mk) covers zero-based rows 8 to k-1: the last header
        // row, whose cells here are blank, plus every data row. Example with 3 records: data in
        // rows 9–11, k = 12, SUM(M9:M12), and the totals go to zero-based row 13, which is A1 row
        // 14.
        val_exo.append("SUM(M" + ini + ":M" + k + ")");
        Formula exonerado = new Formula(12, k + 1, val_exo.toString(), this.timesBoldTot);
        StringBuffer val_afecto = new StringBuffer();
        val_afecto.append("SUM(N" + ini + ":N" + k + ")");
        Formula afecto = new Formula(13, k + 1, val_afecto.toString(), this.timesBoldTot);
        StringBuffer val_igv = new StringBuffer();
        val_igv.append("SUM(L" + ini + ":L" + k + ")");
        Formula igv = new Formula(11, k + 1, val_igv.toString(), this.timesBoldTot);
        StringBuffer val_total = new StringBuffer();
        val_total.append("SUM(K" + ini + ":K" + k + ")");
        Formula total = new Formula(10, k + 1, val_total.toString(), this.timesBoldTot);

        StringBuffer val_net = new StringBuffer();
        // k + 2 is the A1 number of the totals row at zero-based k + 1. With 3 records this is
        // SUM(M14:N14), placed with its label in zero-based row 15.
        val_net.append("SUM(M" + (k + 2) + ":N" + (k + 2) + ")");
        Formula total_neto = new Formula(13, k + 3, val_net.toString(), this.timesBoldTot);

        Label label = new Label(12, k + 3, "TOTAL NETO :", this.timesBoldTot);

        // The six total cells are added together, and a WriteException is logged rather than
        // thrown, so write() still saves the data rows.
        try {
            sheet.addCell(exonerado);
            sheet.addCell(afecto);
            sheet.addCell(igv);
            sheet.addCell(total);
            sheet.addCell(total_neto);
            sheet.addCell(label);

        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Reopens a fixed workbook with Apache POI, puts an autofilter on A1:N1 of its second sheet
     * and saves the result to the fixed path that llama_excel_det opens.
     */
    private void LeerArchivo() {
        try {
            // If the input file is missing, the FileNotFoundException is logged and no output file
            // is written.
            FileInputStream file = new FileInputStream(new File("C:\\TEMP\\ventas.xls"));
            try {
                //Get the workbook instance for XLS file 
                HSSFWorkbook workbook = new HSSFWorkbook(file);
                HSSFSheet sheet = workbook.getSheetAt(1); //para hoja de totales
                sheet.setAutoFilter(CellRangeAddress.valueOf("A1:N1"));
                //Close the InputStream  
                file.close();
                //Open FileOutputStream to write updates
                FileOutputStream out = new FileOutputStream(new File("C:\\TEMP\\DATOS_EXPORTADOS.xls"));
                //write changes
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
     * Like addLabel but with the bold grey-background header format.
     */
    private void addBreak(WritableSheet sheet, int column, int row, String s) {
        Label label;
        try {
            label = new Label(column, row, s, this.timesBold);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes a numeric cell with the two-decimal bordered format; a WriteException is logged and
     * the cell is skipped.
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
     * Writes a text cell with the thin-bordered Arial format, and logs failures instead of
     * throwing, so one bad cell does not stop the export.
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
     * Right-aligned bold label, used for the captions of the title block.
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
     * Left-aligned bold label, used for the values of the title block.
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
     * Centred, wrapped, bordered header text, so the embedded \n line breaks show in the column
     * headers.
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
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * No button is added to this group.
     */
    private javax.swing.ButtonGroup buttonGroup2;
    /**
     * Its model is replaced in InitTable, and the code reads cboMes rather than this combo.
     */
    private javax.swing.JComboBox cmbMes;
    /**
     * Its model is replaced in InitTable, and queries read cboProceso.
     */
    private javax.swing.JComboBox cmbProcesoContable;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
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
    private javax.swing.JRadioButton jRadioButton1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblNroReg;
    private javax.swing.JLabel lblSumaCV;
    private javax.swing.JLabel lblSumaNC;
    private javax.swing.JLabel lblTotal;
    /**
     * Selected by default; month mode for Listar, GenerarPle and GenerarPleSimplificado.
     */
    private javax.swing.JRadioButton rbdPorMes;
    private javax.swing.JRadioButton rdbFechaRegistro;
    /**
     * Displays Model; rows are matched to tblAsiento by index.
     */
    private javax.swing.JTable tblGrid;
    private com.toedter.calendar.JDateChooser txtFechaFin;
    private com.toedter.calendar.JDateChooser txtFechaIni;
    // End of variables declaration//GEN-END:variables
}
