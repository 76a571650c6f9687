/*
 * Runs the settlement of a collaborator's cash sales for a shift: it lists the sales paid in a
 * cash box, totals them by payment form in soles and dollars, and submits the settlement. The
 * constructor finds the logged-in user's pending shift, which fills the settlement number combo
 * and the settlement date. It then starts a chain of background loads: the user's cash boxes, then
 * the default exchange rate, then the collaborator's shifts. Each step reads the combo models and
 * fields filled by the one before, so the order of these loads matters. "Recuperar ventas" fills
 * the grid and the totals panel, and "Liquidar" sends the grid rows with the box, shift and
 * settlement ids. The print buttons build a Jasper preview or write an Excel sheet with jxl, add
 * an autofilter to it with POI and open the result.
 */
package vista.gui.caja;

import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.RTable;
import Components.TableHeader.ColumnGroup;
import Components.TableHeader.GroupableTableHeader;
import Components.os.Export;

import Persona.ETurnoColaborador;

import Planilla.LTurnoColaborador;

import Reportes.ventas.frmRegistroventas;
import Reportes.ventas.frmVentasXporducto;

import Security.EUsuario;
import Security.LUsuario;
import Security.frmLogin;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import Utils.DateTime;

import database.Conexion;
import database.DataSet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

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

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

import sistema.IdGestionturno;
import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.caja.IdCaja;
import sysgrif.ident.seguridad.IdSeguridad;
import sysgrif.logic.caja.LogCaja;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.common.LogGestionturno;
import sysgrif.logic.grifo.LogIsla;
import sysgrif.logic.seguridad.LogSeguridad;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.ventas.frmRetialTpv;
import vista.gui.ventas.frmTpvProductos;

/**
 * The fields below are filled by SwingWorker callbacks and read later by button handlers. A
 * handler used before its worker has finished finds a null model or an empty text field, and fails
 * into its catch block.
 */
public class frmLiquidacionvtacontado extends javax.swing.JInternalFrame {

    /**
     * Created in the constructor after initComponents. cabecera then gives it a model, and the
     * column groups are built on that model's columns.
     */
    private final RTable tblGrid;
    /**
     * Backs the grid. Liquidar hands this same model to IdCaja, so the rows shown here are the
     * rows sent for settlement. Columns 12 and 13 hold the movement id and branch id from the
     * query and are kept out of view.
     */
    private ModelClass ModelMov;
    /**
     * Shared helper that supplies the database parameters, the branch, company and RUC values,
     * date conversion, and the money formatting and unformatting used for every amount on screen.
     */
    Gutil format = new Gutil();
    private IdSistema IdS;
    private LogCommon LogC;
    private ListTableModel tblIsla;
    /**
     * Set in the done callback of Cargarusuariocaja. Until then it is null. Its selected value is
     * the id_caja used by the sales filter, by Liquidar and by both the spreadsheet and report
     * exports.
     */
    private ComboBoxDataModel cboCaja;
    private ListTableModel tblTurno;
    /**
     * Replaced by whichever CargarTurno overload finishes last. Liquidar parses its selected value
     * as an integer shift id.
     */
    private ComboBoxDataModel cboTurno;
    private LogIsla LogIs;
    private IdCaja IdC;
    private LogCaja LogCaja;
    /**
     * Raw rows of the last sales load. CalcularTotales reads columns 8, 9 and 10 here, not the
     * formatted grid. It is null when building the filter threw.
     */
    private ListTableModel tlbCaja;
    /**
     * Result set of the detailed report query. VistaPreviaDetallado assigns it just before it is
     * wrapped as the Jasper data source.
     */
    private ResultSet tlbCjaR;
    private JasperPrint jasperPrint;
    private String orden;
    /**
     * Liquidar sends the action "Insert" while this is 1 and "Update" otherwise. The op declared
     * in jButton4ActionPerformed is a separate local variable.
     */
    private int op = 1;
    /**
     * Date of the first pending shift row. It is null when the user has no pending shift, and the
     * confirmation dialog in jButton4ActionPerformed prints it.
     */
    Date fecha;
    private ComboBoxModel cboSeries;
    /**
     * Built only when pending shifts exist. While it is null, the settlement-number filter throws
     * inside its try, and the sales load ends with an empty grid.
     */
    private ComboBoxModel cboComprobante;
    /**
     * The first user from LUsuario.Usuario(). Its person id selects the pending shifts and the
     * collaborator's shift list, and Liquidar sends it to TurnoColaborador.
     */
    private EUsuario ListUsuario;

    public frmLiquidacionvtacontado() {

        // Must run first, because every widget referenced below, including jScrollPane2 and the
        // date choosers, is created there.
        initComponents();
        ListUsuario = LUsuario.Usuario().iterator().next();

        DefaultTableModel dm = new DefaultTableModel();

        dm.setDataVector(new Object[][]{
            {"119", "foo", "bar", "ja", "ko", "zh"},
            {"911", "bar", "foo", "en", "fr", "pt"}},
                new Object[]{"SNo.", "1", "2", "Native", "2", "3"});

        // The anonymous subclass returns a GroupableTableHeader from createDefaultTableHeader.
        // JTable builds its header through this method while it is being constructed, and the cast
        // further down depends on getting this type back.
        tblGrid = new RTable() {
            protected JTableHeader createDefaultTableHeader() {
                return new GroupableTableHeader(columnModel);
            }
        };
        // These two buttons sit in the totals panel and stay hidden on this form.
        jButton6.setVisible(false);
        jButton5.setVisible(false);

        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        // Must come before the ColumnGroup code. It installs the fourteen-column model, and
        // without it getColumn(6) through getColumn(11) would have no column to return.
        cabecera();

        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGrid.setSelectAllForEdit(true);
        tblGrid.setSelectAllForKeyEvent(true);

        // Columns 0 and 1 (Cd, Numero) are grouped under "Documento", and column 2 (Cliente) sits
        // under its own "." group.
        TableColumnModel cm = tblGrid.getColumnModel();
        ColumnGroup g_name = new ColumnGroup("Documento");
        g_name.add(cm.getColumn(0));
        g_name.add(cm.getColumn(1));

        ColumnGroup g_cliente = new ColumnGroup(".");
        g_cliente.add(cm.getColumn(2));

        // Columns 3 to 5 (M, Vend., Importe) are grouped under "Importe".
        ColumnGroup g_lang = new ColumnGroup("Importe");
        g_lang.add(cm.getColumn(3));
        g_lang.add(cm.getColumn(4));
        g_lang.add(cm.getColumn(5));

        // Columns 6 to 11 (F.Pago through S) are grouped under "Forma de pago". The hidden columns
        // 12 and 13 are left out of every group.
        ColumnGroup g_efectivo = new ColumnGroup("Forma de pago");
        g_efectivo.add(cm.getColumn(6));
        g_efectivo.add(cm.getColumn(7));
        g_efectivo.add(cm.getColumn(8));
        g_efectivo.add(cm.getColumn(9));
        g_efectivo.add(cm.getColumn(10));
        g_efectivo.add(cm.getColumn(11));

        // LColaborador runs the lookup for this person, and List() reads its result afterwards, so
        // these two static calls must stay in this order.
        LTurnoColaborador.LColaborador(ListUsuario.getId_persona(), format.paramsDatabase());
        List<ETurnoColaborador> data = LTurnoColaborador.List();
        // The first row supplies the settlement date shown in the form. Each row adds one combo
        // entry built from its collaborator id and its settlement id.
        if (data.size() > 0) {
            fecha = format.getDatesql(data.get(0).getFecha());
            txtFechaLiquidacion.setDate(fecha);
            cboComprobante = new ComboBoxModel();
            data.forEach(t -> {
                cboComprobante.Add(t.getId_colaborador(), t.getLiquidacionId());

            });

            cmbNroLiquidacion.setModel(cboComprobante);
        } else {
            // In this case fecha and cboComprobante stay null, and the settlement-date chooser
            // keeps whatever date it had.
            JOptionPane.showMessageDialog(rootPane, "No existe turno pendientes de liquidación", "AVISO", JOptionPane.INFORMATION_MESSAGE);

        }

        txtFechaCobranza.setDate(format.getDateOfDay());
        
        // This cast succeeds only because of the createDefaultTableHeader override above.
        GroupableTableHeader header = (GroupableTableHeader) tblGrid.getTableHeader();
        header.addColumnGroup(g_name);
        header.addColumnGroup(g_lang);
        header.addColumnGroup(g_efectivo);
        header.addColumnGroup(g_cliente);

        // The grid goes into the scroll pane that initComponents placed in the centre panel.
        jScrollPane2.setViewportView(tblGrid);
        tblGrid.setShowHorizontalLines(false);
        txtFechaCobranza.setDate(format.getDateOfDay());
        jScrollPane2.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));

        // Starts the loading chain. When this worker finishes it calls ListarTipocambio, which in
        // turn calls CargarTurno with the user's person id.
        Cargarusuariocaja(frmLogin.Id_Usuario);
        // Applies the shared table styling to the grid and its scroll pane.
        format.MetroTableUI(tblGrid, jScrollPane2);

    }

    /**
     * Loads in the background the shift records of one collaborator on the settlement date, and
     * turns them into the shift combo when the worker completes.
     */
    private void CargarTurno(String condicion) {
        SwingWorker work = new SwingWorker() {
            private IdGestionturno IdGest;
            private LogGestionturno LogGest;
            private ListTableModel tblGestion;
 
            @Override
            protected Object doInBackground() {

                // The filter matches id_colaborador to the given id and fecha to the settlement
                // date, formatted by DateTime. If the date conversion throws, the error is logged
                // and the query runs without this condition.
                IdGest = new IdGestionturno();  //v_gestionturnos
                LogGest = new LogGestionturno(format.paramsDatabase());
                try {
                    IdGest.setCondicion("where id_colaborador= '" + condicion + "' and fecha='" + new DateTime(txtFechaLiquidacion.getDate()).getDate() + "'");
                } catch (Exception ex) {
                    Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
                }
                // The result is kept in the worker's own field, so that done can read it after the
                // background thread ends.
                tblGestion = LogGest.v_gestionturnos(IdGest);
                return tblGestion;
            }

            // Runs on the event thread. If CargarDatosProcedure throws, the error is logged and
            // cmbTurno keeps its previous model.
            protected void done() {

                try {
                    cboTurno = new ComboBoxDataModel();
                    // The arguments 1 and 11 pick the result columns that CargarDatosProcedure
                    // builds the combo from.
                    cboTurno.CargarDatosProcedure(1, 11, tblGestion);
                    cmbTurno.setModel(cboTurno);
                } catch (SQLException ex) {
                    Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };

        work.execute();

    }

    /**
     * Looks up the cash boxes assigned to the given user id at the current branch
     * (format.getIdTienda()) and loads them into the box combo.
     */
    private void Cargarusuariocaja(String id_usss) {

        SwingWorker worker = new SwingWorker() {

            private ListTableModel tblUsscaja;
            private IdSeguridad IdSeg;
            private LogSeguridad LogSeg;

            @Override
            protected Object doInBackground() throws Exception {
                IdSeg = new IdSeguridad();
                LogSeg = new LogSeguridad(format.paramsDatabase());
                // The user id is put between quotes as text, and the branch id goes in as a bare
                // number.
                IdSeg.setCondicion(" where id_sucursal=" + format.getIdTienda() + " and id_usuario='" + id_usss + "' ");
                tblUsscaja = LogSeg.v_usuariocaja(IdSeg);
                return tblUsscaja;
            }

            protected void done() {
                super.done();
                try {
                    // A new model replaces the placeholder items from initComponents. cboCaja
                    // becomes non-null only at this point.
                    cboCaja = new ComboBoxDataModel();
                    cboCaja.CargarDatosProcedure(1, 0, tblUsscaja);
                    cmbIsla.setModel(cboCaja);
                    // Runs only when loading the combo succeeded. A failure above skips the
                    // exchange-rate and shift loads that follow in the chain.
                    ListarTipocambio();
                } catch (SQLException ex) {
                    Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker.execute();

    }

    /**
     * Loads the full shift list with an empty condition. Once the combo is replaced it starts the
     * sales load, so the grid uses the newly selected shift context.
     */
    private void CargarTurno() {
        SwingWorker worker = new SwingWorker() {

            @Override
            protected ListTableModel doInBackground() {

                IdS = new IdSistema();
                LogC = new LogCommon(format.paramsDatabase());
                IdS.setCondicion("");
                tblTurno = LogC.v_turno(IdS);
                return tblTurno;
            }

            protected void done() {

                try {
                    cboTurno = new ComboBoxDataModel();
                    // Here the arguments are 1 and 0, unlike the collaborator overload, because
                    // this result comes from a different view.
                    cboTurno.CargarDatosProcedure(1, 0, tblTurno);
                    cmbTurno.setModel(cboTurno);
                    // Chained inside done, so the sales query runs only after cboTurno has been
                    // rebuilt.
                    CargarliquidacionVentascontado();
                } catch (SQLException ex) {
                    Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };

        worker.execute();
    }

    /**
     * Builds the grid model and its columns. The model order here must match the arrays added in
     * CargarliquidacionVentascontado and the indices used by the ColumnGroups.
     */
    private void cabecera() {
        ModelMov = new ModelClass();
        ModelMov.addColumn("Cd");
        ModelMov.addColumn("Numero");
        ModelMov.addColumn("Cliente");
        ModelMov.addColumn("M");
        ModelMov.addColumn("Vend.");
        ModelMov.addColumn("Importe");
        ModelMov.addColumn("F.Pago");
        ModelMov.addColumn("Bc/T");
        ModelMov.addColumn("Doc.Pago");
        ModelMov.addColumn("U$$");
        ModelMov.addColumn("S/.");
        ModelMov.addColumn("S");
        // Columns 12 and 13 receive tlbCaja columns 14 and 15, and they are hidden below.
        ModelMov.addColumn("IdMov");
        ModelMov.addColumn("IdSucucursal");

        // Widths are set only for the visible columns 0 to 11.
        tblGrid.setModel(ModelMov);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(40);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(90);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(40);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(50);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(90);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(40);
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(90);
        tblGrid.getColumnModel().getColumn(10).setPreferredWidth(90);
        tblGrid.getColumnModel().getColumn(11).setPreferredWidth(30);
        // The custom renderer draws the left separator border and the focus and selection colours
        // for every Object cell.
        tblGrid.setDefaultRenderer(Object.class, new CustomRenderer());
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{12, 13});

        DefaultTableCellRenderer rightRenderer = new DefaultTableCellRenderer();
        rightRenderer.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        // A renderer set on a column takes precedence over the table default, so the amount
        // columns 5, 9 and 10 are right-aligned and do not get the CustomRenderer border.
        tblGrid.getColumnModel().getColumn(5).setCellRenderer(rightRenderer);
        tblGrid.getColumnModel().getColumn(9).setCellRenderer(rightRenderer);
        tblGrid.getColumnModel().getColumn(10).setCellRenderer(rightRenderer);

    }

    /**
     * Sums the raw sales rows by payment-form code in column 10: 01 cash, 02 card, 03 deposit and
     * 04 cheque. Column 8 holds soles and column 9 holds dollars. Rows with any other code count
     * in no subtotal.
     */
    private void CalcularTotales() {
        BigDecimal efec_sol, efec_dol, tarj_sol, tarj_dol, dep_sol, dep_dol, cheq_sol, cheq_dol;

        efec_sol = new BigDecimal("0.00");
        efec_dol = new BigDecimal("0.00");

        tarj_sol = new BigDecimal("0.00");
        tarj_dol = new BigDecimal("0.00");

        dep_sol = new BigDecimal("0.00");
        dep_dol = new BigDecimal("0.00");

        cheq_sol = new BigDecimal("0.00");
        cheq_dol = new BigDecimal("0.00");

        // Amounts pass through QuitarFormatNumer before new BigDecimal. A value that still fails
        // to parse throws NumberFormatException, and the text fields are left as they were.
        for (int i = 0; i < tlbCaja.getRowCount(); i++) {
            if (tlbCaja.getValueAt(i, 10).toString().equalsIgnoreCase("01")) {
                efec_sol = efec_sol.add(new BigDecimal(format.QuitarFormatNumer(tlbCaja.getValueAt(i, 8).toString())));
                efec_dol = efec_dol.add(new BigDecimal(format.QuitarFormatNumer(tlbCaja.getValueAt(i, 9).toString())));
            }

            if (tlbCaja.getValueAt(i, 10).toString().equalsIgnoreCase("02")) {
                tarj_sol = tarj_sol.add(new BigDecimal(format.QuitarFormatNumer(tlbCaja.getValueAt(i, 8).toString())));
                tarj_dol = tarj_dol.add(new BigDecimal(format.QuitarFormatNumer(tlbCaja.getValueAt(i, 9).toString())));
            }

            if (tlbCaja.getValueAt(i, 10).toString().equalsIgnoreCase("03")) {
                dep_sol = dep_sol.add(new BigDecimal(format.QuitarFormatNumer(tlbCaja.getValueAt(i, 8).toString())));
                dep_dol = dep_dol.add(new BigDecimal(format.QuitarFormatNumer(tlbCaja.getValueAt(i, 9).toString())));
            }

            if (tlbCaja.getValueAt(i, 10).toString().equalsIgnoreCase("04")) {
                cheq_sol = cheq_sol.add(new BigDecimal(format.QuitarFormatNumer(tlbCaja.getValueAt(i, 8).toString())));
                cheq_dol = cheq_dol.add(new BigDecimal(format.QuitarFormatNumer(tlbCaja.getValueAt(i, 9).toString())));
            }
        }

        // Each subtotal is shown through FormatMoney in the read-only boxes of the totals panel.
        txtEfectivosoles.setText(format.FormatMoney(efec_sol.toString()));
        txtEfectivodolares.setText(format.FormatMoney(efec_dol.toString()));

        txtTarjetasoles.setText(format.FormatMoney(tarj_sol.toString()));
        txtTarjetadolares.setText(format.FormatMoney(tarj_dol.toString()));

        txtDepositosoles.setText(format.FormatMoney(dep_sol.toString()));
        txtDepositodolares.setText(format.FormatMoney(dep_dol.toString()));

        txtChequeseles.setText(format.FormatMoney(cheq_sol.toString()));
        txtChequedolares.setText(format.FormatMoney(cheq_dol.toString()));

        // The general total in soles is efec_sol, plus all dollar subtotals converted at the
        // exchange rate, plus the card, deposit and cheque soles.
        BigDecimal total_gen_soles = new BigDecimal(format.QuitarFormatNumer(efec_sol.toString()));
        BigDecimal total_dolares_soles = new BigDecimal("0.0");
        // Example: efec_dol 10.00 with rate 3.50 gives 35.0000. With efec_sol 100.00 and tarj_sol
        // 50.00 the total becomes 185.0000 before formatting. An empty rate text makes new
        // BigDecimal throw.
        total_dolares_soles = total_dolares_soles.add(efec_dol).add(tarj_dol).add(dep_dol).add(cheq_dol).multiply(new BigDecimal(txtTipoCambio.getText()));
        total_gen_soles = total_gen_soles.add(total_dolares_soles).add(tarj_sol).add(dep_sol).add(cheq_sol);
        txtTotGeneral.setText(format.FormatMoney(total_gen_soles.toString()));
        System.err.println("Total dolares :" + total_dolares_soles);
    }

    /**
     * Fetches the most recent active default exchange rate. It then continues the loading chain
     * with the collaborator's shifts.
     */
    private void ListarTipocambio() {

        SwingWorker work = new SwingWorker() {
            private LogCommon LogCom;
            private IdSistema IdS;
            private ListTableModel tblTipocambio;
            private Integer Id_Tipocambio;

            @Override
            protected ListTableModel doInBackground() {
                LogCom = new LogCommon(format.paramsDatabase());
                IdS = new IdSistema();
                // id_estado=1 and predeterminado=true, ordered by fecha descending with limit 1,
                // keep only the latest default rate.
                IdS.setCondicion(" where id_estado =1 and predeterminado=true order by fecha desc limit 1");
                tblTipocambio = LogCom.V_TIPOCAMBIO(IdS);
                return tblTipocambio;
            }

            @Override
            protected void done() {

                if (tblTipocambio.getRowCount() > 0) {
                    // The rate from column 1 is formatted and then unformatted, so the text field
                    // holds a plain number that CalcularTotales can pass to BigDecimal.
                    txtTipoCambio.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 1).toString())));
                    Id_Tipocambio = Integer.valueOf(tblTipocambio.getValueAt(0, 0).toString());
                } else {
                    // With no rate row, the id falls back to 1 and the rate to 0.00, so dollar
                    // amounts add nothing to the general total.
                    Id_Tipocambio = 1;
                    txtTipoCambio.setText("0.00");
                }

                // Runs whether or not a rate was found, so the shift combo loads in both cases.
                CargarTurno(ListUsuario.getId_persona());

            }

        };
        work.execute();

    };

    /**
     * Loads the sales to settle into the grid, then recomputes the totals. The filter depends on
     * chkPorFechaVenta.
     */
    private void CargarliquidacionVentascontado() {

        SwingWorker worker = new SwingWorker() {

            @Override
            protected ListTableModel doInBackground() {
                IdC = new IdCaja();
                LogCaja = new LogCaja(format.paramsDatabase());
                try {
                    // Checked: filters by the sale movement date equal to the collection date,
                    // plus the selected box.
                    if (chkPorFechaVenta.isSelected()) {
                        IdC.setCondicion(" where fecha_mov::date='" + new DateTime(txtFechaCobranza.getDate()).getDate() + "' and id_caja=" + cboCaja.getSelectedValue() + "  order by comprobante, serie, numero, formapago ");
                    } else {
                        // Unchecked: filters by the settlement date, the box and the selected
                        // settlement number. Both branches sort by comprobante, serie, numero and
                        // formapago.
                        IdC.setCondicion(" where fecha_liquidacion::date='" + new DateTime(txtFechaLiquidacion.getDate()).getDate() + "' and id_caja=" + cboCaja.getSelectedValue() + " and liquidacion_id=" + cboComprobante.getSelectedItem() + " order by comprobante, serie, numero, formapago ");
                    }

                } catch (Exception ex) {
                    // A null date, or a combo model not yet built, lands here. tlbCaja is cleared
                    // so that done empties the grid and stops.
                    System.err.println("-- " + ex.getMessage());
                    Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
                    tlbCaja = null;
                    return null;
                }
                System.err.println("* " + IdC.getCondicion());
                // The result is stored in the field, because both done and CalcularTotales read
                // it.
                tlbCaja = LogCaja.v_liquidacion_ventas_contado(IdC);

                return tlbCaja;
            }

            // Runs on the event thread after the query.
            protected void done() {
                // Clearing first means that a failed load shows an empty grid. The totals boxes
                // keep their previous values, because CalcularTotales is skipped.
                ModelMov.removeAllRows();
                if (tlbCaja == null) {
                    return;
                }
                // The raw columns are reordered for the grid. Raw 9 (dollars) goes into U$$ and
                // raw 8 (soles) into S/.. The bank column starts empty and the S flag starts
                // false.
                for (int i = 0; i < tlbCaja.getRowCount(); i++) {
                    ModelMov.addRow(new Object[]{
                        tlbCaja.getValueAt(i, 0), //Cd
                        tlbCaja.getValueAt(i, 1),// Numero Compro
                        tlbCaja.getValueAt(i, 2), //cliente
                        tlbCaja.getValueAt(i, 3), //moneda
                        tlbCaja.getValueAt(i, 4), //vendedor
                        format.FormatMoney(tlbCaja.getValueAt(i, 5).toString()), //Importe
                        tlbCaja.getValueAt(i, 6), // F.Pago
                        "", // Banco o T.
                        tlbCaja.getValueAt(i, 7), // Nro. operacion
                        format.FormatMoney(tlbCaja.getValueAt(i, 9).toString()),// US$
                        format.FormatMoney(tlbCaja.getValueAt(i, 8).toString()), //S/.
                        false, //S
                        tlbCaja.getValueAt(i, 14),
                        tlbCaja.getValueAt(i, 15),
                    });

                }

                NroPlanillas();
                // Totals are recomputed from tlbCaja after every successful load.
                CalcularTotales();
            }

        };

        worker.execute();

    }

    private void NroPlanillas() {
 
    }

    /**
     * Submits the settlement with LogCaja.LiquidarCaja and reports the result in a dialog. Any
     * exception is only logged, and no dialog appears.
     */
    private void Liquidar() {
        try {
            IdC = new IdCaja();
            LogCaja = new LogCaja(format.paramsDatabase());
            // Integer.valueOf throws if the selected shift or box value is null or not numeric.
            // That skips the whole settlement.
            IdC.setId_turno(Integer.valueOf(cboTurno.getSelectedValue().toString()));
            IdC.setId_caja_destino(Integer.valueOf(cboCaja.getSelectedValue().toString()));
            IdC.setId_Colaborador(frmLogin.Id_Persona);
            // Both dates are sent as Timestamp strings built from the two date choosers.
            IdC.setFecha_mov(new Timestamp(new DateTime(txtFechaCobranza.getDate()).GetDate().getTime()).toString());
            IdC.setFecha_liquidacion(new Timestamp(new DateTime(txtFechaLiquidacion.getDate()).GetDate().getTime()).toString());
            IdC.setId_liquidacion(cboComprobante.getSelectedValue().toString());
            // The grid model goes with the request, so the rows currently shown are the ones
            // settled.
            IdC.setModelMov(ModelMov);
            IdC.setId_estado(2);
            // The value 2 for id_estado and the target table planillas.tbl_turnocolaborador are
            // passed to LiquidarCaja as they stand.
            if (op == 1) {
                IdC.setAccion("Insert");
            } else {
                IdC.setAccion("Update");
            }
            IdC.setTabla("planillas.tbl_turnocolaborador");
            IdC.setId_usuario(frmLogin.Id_Usuario);
            // Reloads the pending shift of the user's person record. An empty list means no open
            // shift, and nothing is submitted.
            List<ETurnoColaborador> colaboradors = format.TurnoColaborador(ListUsuario.getId_persona());
            if (colaboradors.size() > 0) {
                // These four setters replace the shift, settlement id and settlement date taken
                // from the combos with the values of the first pending row.
                IdC.setId_turno(colaboradors.get(0).getId_turno());
                IdC.setLiquidacionId(colaboradors.get(0).getLiquidacionId());
                IdC.setFecha_liquidacion(colaboradors.get(0).getFecha());
                IdC.setId_liquidacion(String.valueOf(colaboradors.get(0).getLiquidacionId()));
                // The first element of the returned array signals the outcome. "Ok" shows success,
                // and anything else shows the whole array as an error message.
                Object[] obj = LogCaja.LiquidarCaja(IdC);
                if (obj[0].equals("Ok")) {
                    JOptionPane.showMessageDialog(rootPane, "Turno liquidado con exito");
                } else {
                    JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
                }
            } else {
                // Shown when the user has no pending shift row.
                JOptionPane.showMessageDialog(rootPane, "Verifique que la caja este aperturado corectamente", "Aviso", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception ex) {
            // Parsing errors and a null first result element end up here, and they are only
            // logged.
            Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated layout. The form is built from a header panel with absolute bounds, a toolbar,
        // a centre scroll pane for the grid, and a totals panel at the bottom.
        jPanel1 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtFechaLiquidacion = new com.toedter.calendar.JDateChooser();
        jLabel3 = new javax.swing.JLabel();
        txtFechaCobranza = new com.toedter.calendar.JDateChooser();
        jLabel4 = new javax.swing.JLabel();
        txtTipoCambio = new javax.swing.JTextField();
        cmbIsla = new javax.swing.JComboBox<>();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        cmbTurno = new javax.swing.JComboBox<>();
        jButton1 = new javax.swing.JButton();
        jLabel10 = new javax.swing.JLabel();
        cmbNroLiquidacion = new javax.swing.JComboBox<>();
        chkPorFechaVenta = new javax.swing.JCheckBox();
        jToolBar1 = new javax.swing.JToolBar();
        jButton4 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jPanel3 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        txtChequedolares = new javax.swing.JTextField();
        txtChequeseles = new javax.swing.JTextField();
        jPanel7 = new javax.swing.JPanel();
        txtEfectivodolares = new javax.swing.JTextField();
        txtEfectivosoles = new javax.swing.JTextField();
        jPanel8 = new javax.swing.JPanel();
        txtTarjetadolares = new javax.swing.JTextField();
        txtTarjetasoles = new javax.swing.JTextField();
        jPanel9 = new javax.swing.JPanel();
        txtDepositodolares = new javax.swing.JTextField();
        txtDepositosoles = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        txtTotGeneral = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jButton5 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();

        setClosable(true);
        setMaximizable(true);
        setTitle("Liquidacion de ventas al contado");
        setPreferredSize(new java.awt.Dimension(870, 600));

        jPanel1.setPreferredSize(new java.awt.Dimension(577, 180));
        jPanel1.setLayout(new java.awt.BorderLayout());

        // The null layout places each header control with setBounds, so moving one control means
        // editing its bounds by hand.
        jPanel4.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Fecha Liquidación :");
        jPanel4.add(jLabel1);
        jLabel1.setBounds(10, 38, 190, 25);

        txtFechaLiquidacion.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFechaLiquidacionKeyPressed(evt);
            }
        });
        jPanel4.add(txtFechaLiquidacion);
        txtFechaLiquidacion.setBounds(210, 38, 100, 25);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Caja :");
        jPanel4.add(jLabel3);
        jLabel3.setBounds(20, 70, 180, 25);

        txtFechaCobranza.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFechaCobranzaKeyPressed(evt);
            }
        });
        jPanel4.add(txtFechaCobranza);
        txtFechaCobranza.setBounds(460, 38, 100, 25);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("T/C : ");
        jPanel4.add(jLabel4);
        jLabel4.setBounds(620, 10, 50, 25);

        txtTipoCambio.setEditable(false);
        jPanel4.add(txtTipoCambio);
        txtTipoCambio.setBounds(680, 10, 50, 25);

        // Placeholder items. Cargarusuariocaja replaces this model once the boxes load.
        cmbIsla.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel4.add(cmbIsla);
        cmbIsla.setBounds(210, 70, 220, 25);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Fecha Cobranza:");
        jPanel4.add(jLabel5);
        jLabel5.setBounds(330, 38, 120, 25);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Turno de control :");
        jPanel4.add(jLabel6);
        jLabel6.setBounds(10, 100, 190, 25);

        // Placeholder items. CargarTurno replaces this model.
        cmbTurno.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel4.add(cmbTurno);
        cmbTurno.setBounds(210, 100, 220, 25);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/accept.png"))); // NOI18N
        jButton1.setText("Recuperar ventas");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton1);
        jButton1.setBounds(440, 80, 170, 40);

        jLabel10.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("Nro.Planilla Cobranza :");
        jPanel4.add(jLabel10);
        jLabel10.setBounds(0, 10, 200, 26);

        cmbNroLiquidacion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbNroLiquidacionActionPerformed(evt);
            }
        });
        jPanel4.add(cmbNroLiquidacion);
        cmbNroLiquidacion.setBounds(210, 10, 100, 26);

        // Switches the sales filter between the sale date plus box and the settlement date plus
        // box plus settlement number. The grid load, the detailed report and the report query
        // behind Formato->3 all read it.
        chkPorFechaVenta.setText("Liquidar por fecha de venta");
        jPanel4.add(chkPorFechaVenta);
        chkPorFechaVenta.setBounds(340, 10, 160, 23);

        jPanel1.add(jPanel4, java.awt.BorderLayout.CENTER);

        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);

        // Asks for confirmation and then runs Liquidar.
        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        jButton4.setText("Liquidar");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        // Opens the detailed Jasper preview through ValidaImprecion.
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/chart.png"))); // NOI18N
        jButton2.setText("Imprimir");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        // Writes the Excel sheet and opens the exported copy.
        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/chart.png"))); // NOI18N
        jButton3.setText("Formato->2");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);

        // Runs the second Jasper report through ValidaImprecionDespacho.
        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/chart.png"))); // NOI18N
        jButton7.setText("Formato->3");
        jButton7.setFocusable(false);
        jButton7.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton7);

        // Hides and disposes this frame.
        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton8.setText("Salir");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton8);

        jPanel1.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_START);

        jPanel2.setLayout(new java.awt.BorderLayout());
        jPanel2.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        // Totals panel. One titled box per payment form, soles on the upper field and dollars on
        // the lower, plus the general total in soles.
        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel3.setPreferredSize(new java.awt.Dimension(0, 130));
        jPanel3.setLayout(null);

        jLabel7.setText("TOTAL COBRANZA :");
        jPanel3.add(jLabel7);
        jLabel7.setBounds(530, 100, 110, 22);

        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder("Cheque"));
        jPanel6.setLayout(null);

        txtChequedolares.setEditable(false);
        txtChequedolares.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtChequedolares.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtChequedolares.setText("0.00");
        jPanel6.add(txtChequedolares);
        txtChequedolares.setBounds(10, 46, 110, 24);

        txtChequeseles.setEditable(false);
        txtChequeseles.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtChequeseles.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtChequeseles.setText("0.00");
        jPanel6.add(txtChequeseles);
        txtChequeseles.setBounds(10, 20, 110, 24);

        jPanel3.add(jPanel6);
        jPanel6.setBounds(670, 10, 140, 80);

        jPanel7.setBorder(javax.swing.BorderFactory.createTitledBorder("Efectivo"));
        jPanel7.setLayout(null);

        txtEfectivodolares.setEditable(false);
        txtEfectivodolares.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtEfectivodolares.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtEfectivodolares.setText("0.00");
        jPanel7.add(txtEfectivodolares);
        txtEfectivodolares.setBounds(10, 46, 110, 24);

        txtEfectivosoles.setEditable(false);
        txtEfectivosoles.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtEfectivosoles.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtEfectivosoles.setText("0.00");
        jPanel7.add(txtEfectivosoles);
        txtEfectivosoles.setBounds(10, 20, 110, 24);

        jPanel3.add(jPanel7);
        jPanel7.setBounds(240, 10, 150, 80);

        jPanel8.setBorder(javax.swing.BorderFactory.createTitledBorder("Tarjeta"));
        jPanel8.setLayout(null);

        txtTarjetadolares.setEditable(false);
        txtTarjetadolares.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtTarjetadolares.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTarjetadolares.setText("0.00");
        jPanel8.add(txtTarjetadolares);
        txtTarjetadolares.setBounds(10, 46, 110, 24);

        txtTarjetasoles.setEditable(false);
        txtTarjetasoles.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtTarjetasoles.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTarjetasoles.setText("0.00");
        jPanel8.add(txtTarjetasoles);
        txtTarjetasoles.setBounds(10, 20, 110, 24);

        jPanel3.add(jPanel8);
        jPanel8.setBounds(390, 10, 140, 80);

        jPanel9.setBorder(javax.swing.BorderFactory.createTitledBorder("Deposito"));
        jPanel9.setLayout(null);

        txtDepositodolares.setEditable(false);
        txtDepositodolares.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtDepositodolares.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtDepositodolares.setText("0.00");
        jPanel9.add(txtDepositodolares);
        txtDepositodolares.setBounds(10, 46, 110, 24);

        txtDepositosoles.setEditable(false);
        txtDepositosoles.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtDepositosoles.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtDepositosoles.setText("0.00");
        jPanel9.add(txtDepositosoles);
        txtDepositosoles.setBounds(10, 20, 110, 24);

        jPanel3.add(jPanel9);
        jPanel9.setBounds(530, 10, 140, 80);

        jLabel8.setText("==>");
        jPanel3.add(jLabel8);
        jLabel8.setBounds(210, 30, 30, 24);

        jLabel9.setText("==>");
        jPanel3.add(jLabel9);
        jLabel9.setBounds(210, 60, 30, 24);

        // Holds the soles total computed by CalcularTotales.
        txtTotGeneral.setEditable(false);
        txtTotGeneral.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtTotGeneral.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTotGeneral.setText("0.00");
        jPanel3.add(txtTotGeneral);
        txtTotGeneral.setBounds(400, 90, 110, 26);

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("Total general en S/. :");
        jPanel3.add(jLabel11);
        jLabel11.setBounds(260, 90, 120, 26);

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("US$ ");
        jPanel3.add(jLabel13);
        jLabel13.setBounds(160, 60, 50, 24);

        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("S/.");
        jPanel3.add(jLabel14);
        jLabel14.setBounds(160, 30, 50, 24);

        jButton5.setText("jButton5");
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton5);
        jButton5.setBounds(40, 50, 73, 23);

        jButton6.setText("jButton6");
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton6);
        jButton6.setBounds(40, 20, 73, 23);

        getContentPane().add(jPanel3, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtFechaLiquidacionKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFechaLiquidacionKeyPressed

    }//GEN-LAST:event_txtFechaLiquidacionKeyPressed

    private void txtFechaCobranzaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFechaCobranzaKeyPressed

    }//GEN-LAST:event_txtFechaCobranzaKeyPressed

    /**
     * Reloads the sales with the current dates, box and filter mode, and then recomputes the
     * totals.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        CargarliquidacionVentascontado();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * The message shows the selected shift, box, user and pending-shift date. The answer is kept
     * in a local op, separate from the field.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        int op = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea Liquidar el turno \n"
                + "TURNO : " + cboTurno.getSelectedItem() + "\n"
                + "CAJA : " + cboCaja.getSelectedItem() + "\n"
                + "USUARIO : " + frmLogin.USUARIO + "\n"
                + "FECHA : " + fecha + "?\n confirmación requerida", "", JOptionPane.YES_NO_OPTION);
        // Only a Yes answer runs the settlement, and Liquidar itself runs synchronously on the
        // event thread.
        if (op == JOptionPane.YES_OPTION) {
            Liquidar();
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Prints the detailed settlement report with the current filter.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        ValidaImprecion("");
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        NewJDialog f = new NewJDialog(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);

    }//GEN-LAST:event_jButton5ActionPerformed

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        frmRetialTpv f = new frmRetialTpv(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * dispose releases the internal frame after hiding it.
     */
    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_jButton8ActionPerformed

    /**
     * jButton3ActionPerformed installs this overlay on the main window's root pane while the
     * spreadsheet is produced.
     */
    DisabledGlassPane glassPane = new DisabledGlassPane();


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox chkPorFechaVenta;
    private javax.swing.JComboBox cmbIsla;
    private javax.swing.JComboBox cmbNroLiquidacion;
    private javax.swing.JComboBox cmbTurno;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JButton jButton8;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTextField txtChequedolares;
    private javax.swing.JTextField txtChequeseles;
    private javax.swing.JTextField txtDepositodolares;
    private javax.swing.JTextField txtDepositosoles;
    private javax.swing.JTextField txtEfectivodolares;
    private javax.swing.JTextField txtEfectivosoles;
    private com.toedter.calendar.JDateChooser txtFechaCobranza;
    private com.toedter.calendar.JDateChooser txtFechaLiquidacion;
    private javax.swing.JTextField txtTarjetadolares;
    private javax.swing.JTextField txtTarjetasoles;
    private javax.swing.JTextField txtTipoCambio;
    private javax.swing.JTextField txtTotGeneral;
    // End of variables declaration//GEN-END:variables
    private String inputFile;
    /**
     * The cell formats are built by createLabel. They must exist before any add* helper writes a
     * cell, which is why write calls createLabel before setExportExcel.
     */
    private WritableCellFormat times;
    private WritableCellFormat timesBoldUnderline;
    private WritableCellFormat timesBold;
    private WritableCellFormat timesBoldTot;
    private WritableCellFormat timesNumber;
    private WritableCellFormat timesCaption;
    private WritableCellFormat totales;
    private jxl.write.WritableCellFormat totCab;
    private jxl.write.WritableCellFormat totCabfecha;
    private jxl.write.WritableCellFormat totHeder;
    private jxl.write.WritableCellFormat timesTable;

    /**
     * Builds the spreadsheet and opens it. The glass pane shows a wait message while this runs,
     * and the finally block removes it on success or failure.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        try {
            // The overlay goes on the root pane of the main window's panel, not on this internal
            // frame.
            JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
            rootPane.setGlassPane(glassPane);
            glassPane.activate("Estamos procesando la información, espere un momento por favor...!!!");
            System.err.println("Fecha :" + new DateTime(txtFechaCobranza.getDate()).getDate());
            // write saves the workbook to this path. LeerArchivo then reads a fixed path, and the
            // two must refer to the same file.
            setOutputFile("c:/temp/ventas.xls");
            // Save the spreadsheet
            write();
            // Opens the POI copy written by LeerArchivo, not the file produced by jxl.
            llama_excel_det();
        } catch (IOException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Runs even when write throws, so the overlay never stays up after a failure.
            glassPane.deactivate();
        }

    }

    private void cmbNroLiquidacionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbNroLiquidacionActionPerformed

    }//GEN-LAST:event_cmbNroLiquidacionActionPerformed

    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        ValidaImprecionDespacho();
    }//GEN-LAST:event_jButton7ActionPerformed

    /**
     * Opens a database connection with the static Conexion settings for the length of one report
     * preview.
     */
    private void ValidaImprecion(String idfactu) {
        try {

            DataSet con = new DataSet();
            con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
            con.Conectarse();
            // The report is filled inside this call, and the connection is closed after it
            // returns.
            VistaPreviaDetallado(true, idfactu, con.getConecion());
            con.CerrarConexion();
        } catch (SQLException ex) {
            Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Builds the parameter map and the filter, runs the detailed settlement query, and shows the
     * filled report in a JasperViewer.
     */
    private void VistaPreviaDetallado(boolean visible, String nroMovimiento, Connection con) throws SQLException {
        try {

            orden = "D:\\Sistemas\\app-resort-v2\\Plantillas\\caja\\movimientos\\pnlLiquidacioncaja.jasper";
            String master = orden;

            SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
            java.util.Date fechac = new java.util.Date();
            format1.format(fechac);

            // REPORT_LOCALE and REPORT_CONNECTION are reserved Jasper parameter names. The report
            // receives the en-US locale and the open connection through them, and the remaining
            // entries are values the template reads.
            Map parametro = new HashMap();
            Locale locale = new Locale("en", "US");
            parametro.put("REPORT_LOCALE", locale);
            parametro.put("", "");
            parametro.put("fecha", "");
            parametro.put("ruc", format.getRuc());
            parametro.put("empresa", format.getEmpresa());
            parametro.put("usuario", frmLogin.USUARIO);
            parametro.put("REPORT_CONNECTION", con);
            parametro.put("REPORT_LOCALE", locale);
            // A new LogCaja is created with the current database parameters for this query.
            IdC = new IdCaja();
            LogCaja = new LogCaja(format.paramsDatabase());

            try {
                // Same two filter modes as the grid load, but sorted first by formapago and
                // id_concepto, so the report rows group by payment form and concept.
                if (chkPorFechaVenta.isSelected()) {
                    IdC.setCondicion(" where fecha_mov::date='" + new DateTime(txtFechaCobranza.getDate()).getDate() + "' and id_caja=" + cboCaja.getSelectedValue() + "  order by formapago,id_concepto,comprobante, serie, numero ");
                } else {
                    IdC.setCondicion(" where fecha_liquidacion::date='" + new DateTime(txtFechaLiquidacion.getDate()).getDate() + "' and id_caja=" + cboCaja.getSelectedValue() + " and liquidacion_id=" + cboComprobante.getSelectedItem() + " order by  formapago,id_concepto,comprobante, serie, numero ");
                }

            } catch (Exception ex) {
                Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
                return;
            }

            // The returned ResultSet becomes the report's data source below.
            tlbCjaR = LogCaja.v_liquidacion_ventas_contado_r(IdC);

            if (master != null) {
                JasperReport masterReport = null;
                try {
                    // A template that fails to load shows a warning and returns without filling
                    // anything.
                    masterReport = Export.load(master);

                } catch (JRException e) {
                    System.out.println("Error cargando el reporte maestro: " + e.getMessage());
                    JOptionPane.showMessageDialog(this, "Error cargando el reporte maestro: " + e.getMessage(), "Advertencia", JOptionPane.WARNING_MESSAGE);
                    return;
                }

                // Jasper reads the rows directly from the ResultSet cursor as it fills.
                JRResultSetDataSource jrtmd = new JRResultSetDataSource(tlbCjaR);
                jasperPrint = JasperFillManager.fillReport(masterReport, parametro, jrtmd);
                // The false argument keeps the viewer from exiting the application when it is
                // closed.
                JasperViewer jviewer = new JasperViewer(jasperPrint, false);
                jviewer.setTitle("Liquidacion de caja de ventas al contado");
                // APPLICATION_EXCLUDE lets the viewer stay usable while a modal dialog of the
                // application is open.
                jviewer.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
                jviewer.setLocationRelativeTo(this);
                jviewer.setVisible(visible);
            } else {
                JOptionPane.showMessageDialog(this, "El tipo de Comprobante seleccionado\n no tiene ninguna plantilla de impresion asignada", "Advertencia", JOptionPane.WARNING_MESSAGE);
            }
        } catch (JRException ex) {
            Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Grid cell renderer. It draws a grey left border on each cell as a column separator and picks
     * the background from the cell state.
     */
    class CustomRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            setOpaque(true); //MUST do this for background to show up.
            setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));

            // Focus is checked before selection, so the focused cell shows white on black even
            // inside a selected row.
            if (hasFocus) {
                setBackground(Color.WHITE);
                setForeground(Color.BLACK);

            } else if (isSelected) {
                setBackground(table.getSelectionBackground());
            } else {
                setBackground(table.getBackground());

            }
            return this;
        }

    }

    /**
     * Stores the path that write opens. Despite its name, it is the output file.
     */
    public void setOutputFile(String inputFile) {
        this.inputFile = inputFile;
    }

    /**
     * Writes a text cell with timesCaption, white bold Times on a filled background. createLabel
     * must have run first.
     */
    private void addCaption(WritableSheet sheet, int column, int row, String s) throws RowsExceededException, WriteException {
        Label label;
        label = new Label(column, row, s, timesCaption);
        sheet.addCell(label);
    }

    /**
     * Builds every cell format used by the export into fields, then writes the header block and
     * the two-row table header. Rows 0 to 3 hold the box and shift, the date, the company name and
     * the RUC. Labels are merged over columns 1 to 2 and values over columns 3 to 9.
     */
    private void createLabel(WritableSheet sheet)
            throws WriteException, Exception {
        // Create an Arial font
        WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 8);
        // Define the cell format
        times = new WritableCellFormat(times10pt);
        times.setBorder(Border.ALL, BorderLineStyle.THIN);
        times.setBackground(Colour.WHITE);

        WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 8, WritableFont.BOLD, false);
        timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);

        WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 8, WritableFont.BOLD, false);
        timesBold = new WritableCellFormat(times10ptBold);
        // Numbers display with thousands separators and two decimals. The total and plain number
        // formats are created from this format.
        NumberFormat pattern = new NumberFormat("###,###,##0.00");
        WritableCellFormat numberFormat = new WritableCellFormat(pattern);
        timesBoldTot = new WritableCellFormat(numberFormat);

        WritableFont times10ptCaption = new WritableFont(WritableFont.TIMES, 8, WritableFont.BOLD, false);
        times10ptCaption.setColour(Colour.WHITE);
        timesCaption = new WritableCellFormat(times10ptCaption);
        timesCaption.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesCaption.setBackground(Colour.getInternalColour(0));
        timesCaption.setVerticalAlignment(VerticalAlignment.CENTRE);

        WritableFont times10ptTotales = new WritableFont(WritableFont.TIMES, 8, WritableFont.BOLD, false);
        times10ptTotales.setColour(Colour.WHITE);
        totales = new WritableCellFormat(times10ptTotales);
        totales.setBackground(Colour.getInternalColour(0));

        // Format of the detail amounts written by addNumber: the 8-point Arial font with a thin
        // border.
        timesNumber = new WritableCellFormat(numberFormat);
        timesNumber.setFont(times10pt);
        timesNumber.setBorder(Border.ALL, BorderLineStyle.THIN);

        timesBold.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
        timesBold.setBackground(Colour.GRAY_25);

        WritableFont times10Cab = new WritableFont(WritableFont.createFont("Cambria"), 8, WritableFont.BOLD, false);
        times10Cab.setColour(Colour.BLACK);
        totCab = new WritableCellFormat(times10Cab);
        totCab.setVerticalAlignment(VerticalAlignment.CENTRE);
        totCab.setAlignment(Alignment.LEFT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);

        WritableFont timesformat = new WritableFont(WritableFont.createFont("Cambria"), 8, WritableFont.BOLD, false);
        timesformat.setColour(Colour.BLACK);
        totHeder = new WritableCellFormat(timesformat);
        totHeder.setVerticalAlignment(VerticalAlignment.CENTRE);
        totHeder.setAlignment(Alignment.RIGHT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);

        // Colores personalizados  
        Colour customColor = new Colour(0x6633, "green", 0, 102, 51) {
        };

        // Style of the column headers: bold Cambria, centred, wrapped, on the custom green colour
        // defined just above.
        timesTable = new WritableCellFormat(timesformat);
        timesTable.setVerticalAlignment(VerticalAlignment.CENTRE);
        timesTable.setAlignment(Alignment.CENTRE);
        timesTable.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesTable.setBackground(customColor);
        timesTable.setWrap(true);

        // The formula cells for the totals use 10-point bold Times with a double underline and a
        // double bottom border.
        WritableFont timesTot = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false, UnderlineStyle.DOUBLE);
        timesTot.setColour(Colour.GREY_80_PERCENT);
        timesBoldTot.setBackground(Colour.getInternalColour(0xDDDDDD));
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

        // This view is autosized with the right-aligned header format and applied to columns 3 and
        // 8.
        CellView cvheader = new CellView();
        cvheader.setFormat(totHeder);
        cvheader.setAutosize(true);

        sheet.setColumnView(8, cvheader);
        sheet.setColumnView(3, cvheader);
        // mergeCells takes the start column, start row, end column and end row. Here columns 1 to
        // 2 of row 0 become one cell for the "CAJA:" label.
        sheet.mergeCells(1, 0, 2, 0);
        addLabelRight(sheet, 1, 0, "CAJA:");

        sheet.mergeCells(3, 0, 9, 0);
        // The box and shift text comes from the combos. A box combo with no selection makes
        // toString throw, and the export ends in jButton3's catch.
        addLabelLeft(sheet, 3, 0, cboCaja.getSelectedItem().toString() + "  TURNO : " + cboTurno.getSelectedItem());

        sheet.mergeCells(1, 1, 2, 1);
        addLabelRight(sheet, 1, 1, "FECHA : ");

        sheet.mergeCells(3, 1, 9, 1);
        // The sheet shows the collection date, whichever filter mode is set.
        addLabelLeft(sheet, 3, 1, new DateTime(txtFechaCobranza.getDate()).getDate());

        sheet.mergeCells(1, 2, 2, 2);
        addLabelRight(sheet, 1, 2, "RAZON SOCIAL:");

        sheet.mergeCells(3, 2, 9, 2);
        addLabelLeft(sheet, 3, 2, format.getEmpresa());

        sheet.mergeCells(1, 3, 2, 3);
        addLabelRight(sheet, 1, 3, "RUC:");

        sheet.mergeCells(3, 3, 9, 3);
        addLabelLeft(sheet, 3, 3, format.getRuc());

        // Row 7 spans the group titles: sale data over columns 0 to 4 and payment form over
        // columns 5 to 9. Row 8 below holds one header per column.
        sheet.mergeCells(0, 7, 4, 7);
        addLabelHeader(sheet, 0, 7, "DATOS DE LA VENTA");

        sheet.mergeCells(0, 8, 0, 8);
        addLabelHeader(sheet, 0, 8, "Documento");

        sheet.mergeCells(1, 8, 1, 8);
        addLabelHeader(sheet, 1, 8, "Cliente");

        sheet.mergeCells(2, 8, 2, 8);
        addLabelHeader(sheet, 2, 8, "Concepto");

        sheet.mergeCells(3, 8, 3, 8);
        addLabelHeader(sheet, 3, 8, "M");

        sheet.mergeCells(4, 8, 4, 8);
        addLabelHeader(sheet, 4, 8, "TV");

        sheet.mergeCells(5, 7, 9, 7);
        addLabelHeader(sheet, 5, 7, "FORMA DE PAGO ");

        sheet.mergeCells(5, 8, 5, 8);
        addLabelHeader(sheet, 5, 8, "EFECTIVO");

        sheet.mergeCells(6, 8, 6, 8);
        addLabelHeader(sheet, 6, 8, "TARJETA");

        sheet.mergeCells(7, 8, 7, 8);
        addLabelHeader(sheet, 7, 8, "DEPOSITO");

        sheet.mergeCells(8, 8, 8, 8);
        addLabelHeader(sheet, 8, 8, "CHEQUE");

        sheet.mergeCells(9, 8, 9, 8);
        addLabelHeader(sheet, 9, 8, "CANJES");

    }

    /**
     * Creates the jxl workbook with one sheet, writes the header and the data, saves it, and then
     * hands the file to LeerArchivo for post-processing.
     */
    public void write() throws IOException, WriteException, Exception {
        File file = new File(inputFile);
        WorkbookSettings wbSettings = new WorkbookSettings();

        // Autofilter support is left enabled in jxl. The filter itself is added later with POI.
        wbSettings.setAutoFilterDisabled(false);
        wbSettings.setLocale(new Locale("en", "EN"));

        // Creates or overwrites the file at inputFile.
        WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
        workbook.createSheet("DETALLE-VENTAS", 0);

        WritableSheet excelSheet = workbook.getSheet(0);

        // Formats and headers first, data second, because setExportExcel's cells use the formats
        // built in createLabel.
        createLabel(excelSheet);
        setExportExcel(excelSheet);

        // jxl stores the sheet in the file only on write, and close finishes the file. Both must
        // run before POI reads it.
        workbook.write();
        workbook.close();
        // Runs after close, so POI reads a finished file.
        LeerArchivo();
    }

    /**
     * Reopens the exported sheet with POI, adds an autofilter on the header row, and saves the
     * result as a second file that llama_excel_det opens.
     */
    private void LeerArchivo() {
        try {
            // Fixed path, independent of inputFile.
            FileInputStream file = new FileInputStream(new File("C:\\TEMP\\ventas.xls"));
            try {
                HSSFWorkbook workbook = new HSSFWorkbook(file);
                HSSFSheet sheet = workbook.getSheetAt(0);
                HSSFCellStyle cellStyle = workbook.createCellStyle();

                cellStyle = workbook.createCellStyle();
                workbook.createCellStyle();
                // B9:J9 is 0-based row 8, the per-column header row, across columns 1 to 9. Column
                // A gets no filter button.
                sheet.setAutoFilter(CellRangeAddress.valueOf("B9:J9"));

                // The HSSFWorkbook constructor has already read the whole stream, so the input can
                // be closed before the output is written.
                file.close();
                // The filtered copy goes to a separate file, and the jxl original is left
                // unchanged.
                FileOutputStream out = new FileOutputStream(
                        new File("C:\\TEMP\\DATOS_EXPORTADOS.xls"));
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
     * Fills the detail rows from the cash count query for the selected box and collection date,
     * then appends SUM formulas under the EFECTIVO and TARJETA columns.
     */
    private void setExportExcel(WritableSheet sheet) {
        int intniv = 0;

        IdC = new IdCaja();
        LogCaja = new LogCaja(format.paramsDatabase());
        // Throws if the box value is not numeric. The exception is not caught here and reaches
        // jButton3ActionPerformed.
        IdC.setId_caja_destino(Integer.valueOf(cboCaja.getSelectedValue().toString()));
        try {
            // A failed date conversion is logged, and the query runs without a date set.
            IdC.setFecha(new DateTime(txtFechaCobranza.getDate()).getDate());
        } catch (Exception ex) {
            Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
        }
        // This query ignores chkPorFechaVenta and the settlement number, and depends only on the
        // box and the date set above.
        ListTableModel tbldata = LogCaja.list_arqueocaja(IdC);
        // Data starts at 0-based row 9, just under the header row 8. ini is the same row in the
        // 1-based A1 numbering of formulas.
        int k = 9;
        int ini = 10;

        // The columns are reordered as they are written. Raw 4 goes under M, raw 3 under TV, raw 5
        // under EFECTIVO, raw 8 under TARJETA, raw 6 under DEPOSITO, raw 9 under CHEQUE and raw 7
        // under CANJES.
        for (int i = 0; i < tbldata.getRowCount(); i++) {
            addLabel(sheet, 0, k, tbldata.getValueAt(i, 0).toString());
            addLabel(sheet, 1, k, tbldata.getValueAt(i, 1).toString()); // CLIENTE    
            addLabel(sheet, 2, k, tbldata.getValueAt(i, 2).toString());
            addLabel(sheet, 3, k, tbldata.getValueAt(i, 4).toString());
            addLabel(sheet, 4, k, tbldata.getValueAt(i, 3).toString());

            // Double.valueOf throws on a non-numeric amount. The exception leaves the loop and
            // reaches jButton3ActionPerformed's catch.
            addNumber(sheet, 5, k, Double.valueOf(tbldata.getValueAt(i, 5).toString()));
            addNumber(sheet, 6, k, Double.valueOf(tbldata.getValueAt(i, 8).toString()));
            addNumber(sheet, 7, k, Double.valueOf(tbldata.getValueAt(i, 6).toString()));
            addNumber(sheet, 8, k, Double.valueOf(tbldata.getValueAt(i, 9).toString()));
            addNumber(sheet, 9, k, Double.valueOf(tbldata.getValueAt(i, 7).toString()));
            k++;
        }

        StringBuffer val_baseimponible = new StringBuffer();
        //Total de la planilla
        val_baseimponible.append("SUM(G" + ini + ":G" + k + ")");
        // After the loop k is the 0-based row just past the data. That index also equals the
        // 1-based number of the last data row. With three rows, k is 12, the formulas go in
        // 0-based row 12, and they sum G10:G12 and F10:F12.
        Formula baseimp = new Formula(6, k, val_baseimponible.toString(), timesBoldTot);
        // Column F is index 5, the EFECTIVO column.
        StringBuffer val_exo = new StringBuffer();
        val_exo.append("SUM(F" + ini + ":F" + k + ")");
        Formula exonerado = new Formula(5, k, val_exo.toString(), timesBoldTot);

        // A failure to add a formula is logged, and the saved sheet simply lacks that total.
        try {
            sheet.addCell(baseimp);
            sheet.addCell(exonerado);

        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes a text cell in the grey bold format. Like the other add helpers, it logs a
     * WriteException and continues, which leaves the cell empty.
     */
    private void addBreak(WritableSheet sheet, int column, int row, String s) {

        try {
            Label label = new Label(column, row, s, timesBold);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Writes a numeric cell with timesNumber, so the value stays a number that the SUM formulas
     * can add.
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
     * Plain bordered Arial text cell, used for the detail text columns.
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
     * Right-aligned bold Cambria cell, used for the header labels in rows 0 to 3.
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

    private void addLabelLeft(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, totCab);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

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
     * Asks Windows to open the POI copy with the program associated with .xls files. exec returns
     * without waiting for that program.
     */
    public void llama_excel_det() {
        Runtime rn = Runtime.getRuntime();
        try {
            // The path must match the file written by LeerArchivo.
            rn.exec("rundll32 url.dll,FileProtocolHandler C:\\TEMP\\DATOS_EXPORTADOS.xls");
        } catch (IOException e) {
            Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, e);
            e.printStackTrace();
        }

    }

    /**
     * Builds the same filter as the detailed report and returns the two-currency settlement result
     * set. It returns null on any exception.
     */
    private ResultSet getResultLiquidacion() {
        ResultSet rs = null;
        try {
            IdC = new IdCaja();
            LogCaja = new LogCaja(format.paramsDatabase());
            // Checked: filter by sale date and box. Unchecked: filter by settlement date, box and
            // settlement number. Both sort by payment form, concept and document.
            if (chkPorFechaVenta.isSelected()) {
                IdC.setCondicion(" where fecha_mov::date='" + new DateTime(txtFechaCobranza.getDate()).getDate() + "' and id_caja=" + cboCaja.getSelectedValue() + "  order by formapago,id_concepto,comprobante, serie, numero ");
            } else {
                IdC.setCondicion(" where fecha_liquidacion::date='" + new DateTime(txtFechaLiquidacion.getDate()).getDate() + "' and id_caja=" + cboCaja.getSelectedValue() + " and liquidacion_id=" + cboComprobante.getSelectedItem() + " order by  formapago,id_concepto,comprobante, serie, numero ");
            }
            // The caller passes this result set to the report as its data source.
            rs = LogCaja.v_liquidacion_bimoneda(IdC);
        } catch (Exception ex) {
            // A null result goes to Export as it is, so the report receives no rows.
            rs = null;
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
        }
        return rs;
    }

    /**
     * Runs the second settlement report on its own connection, with the two-currency result set.
     */
    private void ValidaImprecionDespacho() {

        // The connection is opened with the static Conexion settings and closed at the end of this
        // method.
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        Map parametro = new HashMap();
        Locale locale = new Locale("en", "US");
        Export report = new Export();

        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("REPORT_CONNECTION", con.getConecion());
        parametro.put("REPORT_LOCALE", locale);

        report.setConnection(con.getConecion());
        // The compiled template is read from a fixed absolute path.
        report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\caja\\movimientos\\liquidacion_caja.jasper");
        report.setParameters(parametro);
        // The query runs before loadReport, so the data is ready when the report is loaded.
        report.setResult(getResultLiquidacion());
        report.loadReport();
        report.getReporView(this);

        // Closed after getReporView returns.
        con.CerrarConexion();
    }

}
