package vista.gui.ventas;

import Components.DisabledGlassPane;
import Components.JMetroTable.CellRenderer;
import Components.JMetroTable.HeaderCellRenderer;
import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;
import Components.RTable;

import Security.frmLogin;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import Utils.DateTime;

import database.Conexion;
import database.DataSet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.JTableHeader;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRResultSetDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.caja.IdCaja;
import sysgrif.ident.ventas.IdValeConsumo;
import sysgrif.logic.caja.LogCaja;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.ventas.LogValeConsumo;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.compras.frmCompras;

/**
 * Most fields are written on the event thread, but IdS, LogCom, tblMeses and tblSeries are
 * assigned inside SwingWorker.doInBackground. They are read later in the matching done(), which
 * Swing runs on the event thread after the background part has returned.
 */
public class frmListValesConsumo extends JInternalFrame {

    /**
     * Display model of tblGrid. listar fills it from tblVales one row per result row, in the same
     * order, so row i here describes row i of tblVales.
     */
    private ModelClass ModelCab;
    private IdValeConsumo IdV;
    /**
     * Full result of the last listing that was applied. Modificar, AnularValeConsumo and NuevoFact
     * read it by the grid's selected row index, including columns that ModelCab does not show.
     */
    private ListTableModel tblVales;
    /**
     * Worker started by the latest listar call. A worker whose done() finds it is no longer this
     * one returns without touching the grid, so a slow older query cannot overwrite newer results
     * typed after it.
     */
    private SwingWorker ultimoListado;
    private LogValeConsumo LogV;
    Gutil format = new Gutil();
    /**
     * Path of the report template most recently chosen by one of the VistaPrevia methods.
     */
    private String orden;
    private IdCaja IdC;
    private LogCaja LogCaja;
    /**
     * ResultSet that feeds the Jasper report being filled; it is reassigned on every print.
     */
    private ResultSet tlbrVales;
    private JasperPrint jasperPrint;
    /**
     * Popup that holds the series table. InitPop builds it once and showPopup reopens it above the
     * FACTURAR button.
     */
    JPopupMenu menu;
    /**
     * Display model of tblGridSeries, filled row by row from tblSeries, so a selected popup row
     * index is also a tblSeries row index.
     */
    private ModelClass ModelSerie;
    private RTable tblGridSeries;
    private JScrollPane jScrollDetalle;
    private IdSistema IdS;
    private LogCommon LogCom;
    private ListTableModel tblSeries;
    private ListTableModel tblMeses;
    /**
     * Combo model over tblMeses. Its getSelectedValue result is concatenated into the month
     * filters and passed on to invoicing.
     */
    private ComboBoxDataModel cboMes;
    private JButton btnEditar1;
    private JButton btnEditar2;
    private JButton btnFacturar;
    private JButton btnNuevo1;
    private JButton btnNuevo2;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JComboBox cmbMes;
    private javax.swing.JButton jButton10;
    private javax.swing.JButton jButton12;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JPanel pnlBtn;
    private javax.swing.JPanel pnlSearch;
    private javax.swing.JRadioButton rdbFechas;
    private javax.swing.JRadioButton rdbMes;
    private javax.swing.JRadioButton rdbTodos;
    private javax.swing.JTable tblGrid;
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    private javax.swing.JTextField txtFiltrar;

    /**
     * Creates new form frmListValesConsumo
     */
    public frmListValesConsumo() {
        // Must run first: every later step touches the components it creates.
        initComponents();
        BasicInternalFrameUI ui1 = (BasicInternalFrameUI) this.getUI();
        // A zero preferred size on the north pane leaves the internal frame with no visible title
        // bar.
        ui1.getNorthPane().setPreferredSize(new Dimension(0, 0));
        setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        // Replaces the placeholder model from initComponents before any listing can add rows to
        // ModelCab.
        cargarCabecera();
        // Runs in the background; its done() fills the month combo and then starts the first
        // listing.
        CargarMeses();
        // From here on every inserted or removed character in the search field starts a new
        // listing. rdbTodos is selected by default, so a listing started before the months arrive
        // does not read cboMes.
        setJTexFieldChanged_filtrar(txtFiltrar);
        // Builds the series popup and starts loading its rows in the background.
        InitPop();
        // Both pickers start on today's date, so switching to Entre fechas without changing them
        // lists a single day.
        txtFecDesde.setDate(format.getDateOfDay());
        txtFecHasta.setDate(format.getDateOfDay());
        MetroTableUI();

    }

    /**
     * Applies the table's look only: header renderer, colours, cell renderer for Object columns
     * and the scroll pane border. It changes no data.
     */
    void MetroTableUI() {

        tblGrid.setAutoCreateColumnsFromModel(true);
        tblGrid.setAutoscrolls(true);
        tblGrid.setVisible(true);

        JTableHeader jtableHeader = tblGrid.getTableHeader();
        jtableHeader.setDefaultRenderer(new HeaderCellRenderer());
        tblGrid.setTableHeader(jtableHeader);

        tblGrid.setBackground(new Color(255, 255, 255));
        tblGrid.setSelectionBackground(new Color(231, 247, 252));
        tblGrid.setSelectionForeground(new Color(0, 0, 0));
        tblGrid.setGridColor(new Color(221, 221, 221));
        tblGrid.setDefaultRenderer(Object.class, new CellRenderer());

        jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    }

    private void CargarMeses() {
        // Loads the month list off the event thread; months come ordered by id_mes ascending.
        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() {
                IdS = new IdSistema();
                LogCom = new LogCommon(format.paramsDatabase());
                IdS.setCondicion(" order by id_mes asc");
                tblMeses = LogCom.lista_Meses(IdS);
                return tblMeses;
            }

            @Override
            protected void done() {
                // Building cboMes here, before calling listar, guarantees month mode never sees a
                // null model after startup. If CargarDatosProcedure throws, listar is skipped and
                // cmbMes keeps its placeholder items.
                try {
                    cboMes = new ComboBoxDataModel();
                    cboMes.CargarDatosProcedure(1, 0, tblMeses);
                    cmbMes.setModel(cboMes);
                    // First listing of the frame, with an empty search text.
                    listar("");
                } catch (SQLException ex) {
                    Logger.getLogger(frmCompras.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmCompras.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmCompras.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmCompras.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        };

        work.execute();
    }

    /**
     * Eight columns; ModelCab rows built in listar must follow this order.
     */
    private void cargarCabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("VALE");
        ModelCab.addColumn("FEC. EMISIÓN");
        ModelCab.addColumn("CLIENTE");
        ModelCab.addColumn("CONCEPTO");
        ModelCab.addColumn("IMP. VALE");
        ModelCab.addColumn("IMP. PENDIENTE");
        ModelCab.addColumn("ESTADO");
        ModelCab.addColumn("IDESTADO");
        tblGrid.setModel(ModelCab);
        // With AUTO_RESIZE_ALL_COLUMNS the preferred widths act as proportions. For example,
        // CLIENTE at 250 gets five times the space of FEC. EMISIÓN at 50.
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(20);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(50);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(250);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(50);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(50);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(30);
        tblGrid.setDefaultRenderer(String.class, new RenderTelefono(7));
        // IDESTADO stays in the model so code can read it per row, but it is hidden from the user.
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{7});
    }

    /**
     * condicion is the search text. It is matched case-insensitively as a substring of vale,
     * concepto, fec_emision, cliente and doc_persona joined together, so an empty string adds no
     * restriction beyond the chosen mode.
     */
    private void listar(final String condicion) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected ListTableModel doInBackground() throws Exception {
                // These locals shadow the fields of the same names, so a listing in flight never
                // shares its objects with AnularValeConsumo or the print methods.
                IdValeConsumo IdV = new IdValeConsumo();
                LogValeConsumo LogV = new LogValeConsumo(format.paramsDatabase());
                if (rdbTodos.isSelected()) {
                    // Single quotes are doubled so the text stays inside the SQL literal; for
                    // example, O'Neil becomes O''Neil. Only this mode adds an ordering, by
                    // id_vale.
                    IdV.setCondicion("where vale || concepto || fec_emision || cliente || doc_persona ilike '%" + condicion.replace("'", "''") + "%' order by id_vale");
                } else if (rdbFechas.isSelected()) {
                    // Both dates are compared after casting fec_emision to date, and both ends are
                    // inclusive. A range from the 3rd to the 5th keeps vouchers issued on the 3rd,
                    // 4th and 5th.
                    DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                    DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                    try {
                        IdV.setCondicion(" where vale || concepto || fec_emision || cliente || doc_persona ilike '%" + condicion.replace("'", "''") + "%' and   fec_emision::date >= '" + fec_desde.getDate() + "' and fec_emision::date <='" + fec_hasta.getDate() + "'");
                    } catch (Exception ex) {
                        Logger.getLogger(frmListValesConsumo.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else if (rdbMes.isSelected()) {
                    // Compares only the month number, so the same month of every year matches.
                    IdV.setCondicion(" where vale || concepto || fec_emision || cliente || doc_persona ilike '%" + condicion.replace("'", "''") + "%' and   date_part('month'::text, fec_emision::date )=" + cboMes.getSelectedValue() + "");
                }
                // Runs on the worker thread; the result is kept in the worker until done() decides
                // whether to use it.
                resultado = LogV.v_valesconsumo(IdV);
                return resultado;
            }

            @Override
            protected void done() {
                // Stale-result guard: by the time this runs, a later listar call may already have
                // replaced ultimoListado.
                if (this != ultimoListado) {
                    return;
                }
                // tblVales and the grid are replaced together so the row-index correspondence
                // holds.
                tblVales = resultado;
                Gutil.limpiarDatos(tblGrid, ModelCab);
                for (int i = 0; i < tblVales.getRowCount(); i++) {
                    // Result columns map to the headers as 24 to VALE, 1 to FEC. EMISIÓN, 11 to
                    // CLIENTE, 2 to CONCEPTO, 4 and 8 to the two amounts formatted as money, 20 to
                    // ESTADO and 19 to the hidden IDESTADO.
                    ModelCab.addRow(new Object[]{
                        tblVales.getValueAt(i, 24),
                        tblVales.getValueAt(i, 1),
                        tblVales.getValueAt(i, 11),
                        tblVales.getValueAt(i, 2),
                        format.FormatMoney(tblVales.getValueAt(i, 4).toString()),
                        format.FormatMoney(tblVales.getValueAt(i, 8).toString()),
                        tblVales.getValueAt(i, 20),//estado
                        tblVales.getValueAt(i, 19), //idestado
                    });

                }

            }

        };

        // Registered before execute so the worker already counts as the latest one when its done()
        // runs.
        ultimoListado = work;
        work.execute();
    }

    /**
     * Opens frmIngVales with no row data. Because the dialog is modal, setVisible blocks, and the
     * refresh below runs only after it closes.
     */
    private void Nuevo() {
        DisabledGlassPane glassPane = new DisabledGlassPane();
        //Buscar el ROOTPANE
        final JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        // The glass pane goes on the main window's root pane, found from
        // VentanaPrincipal.pnlRootPane, not on this frame, so the whole main window shows the busy
        // overlay while the dialog is open.
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando....!!");
        frmIngVales v = new frmIngVales(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        glassPane.deactivate();
        // Relists with the current search text so the grid keeps the user's filter.
        listar(txtFiltrar.getText());
    }

    private void AnularValeConsumo() {
        // With an empty grid the method returns silently; only a non-empty grid without a
        // selection gets the warning.
        if (tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                int index = tblGrid.getSelectedRow();
                IdV = new IdValeConsumo();
                LogV = new LogValeConsumo(format.paramsDatabase());
                // The id comes from column 0 of tblVales, not from the VALE column shown in the
                // grid.
                IdV.setId_vale(Integer.parseInt(tblVales.getValueAt(index, 0).toString()));
                // The request sends state 7 with the Update action on ventas.tbl_valesconsumo,
                // together with the fixed user, branch and axis values set below.
                IdV.setIdEstado(7);
                IdV.setId_usuario("1");
                IdV.setAccion("Update");
                IdV.setTabla("ventas.tbl_valesconsumo");
                IdV.setId_sucursal(1);
                IdV.setEje_x("1");
                IdV.setEje_y("1");
                IdV.setPcnombre(null);
                Object[] obj = LogV.AnularValeConsumo(IdV);
                // Element 0 of the returned array is the status; any value other than "Ok",
                // ignoring case, counts as failure.
                if (obj[0].toString().equalsIgnoreCase("Ok")) {
                    JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
                    // Relists with an empty search text, while txtFiltrar keeps whatever it shows.
                    listar("");
                } else {
                    // Given an Object[] message, JOptionPane shows each element on its own line,
                    // so the whole returned array is displayed.
                    JOptionPane.showMessageDialog(this,
                            obj, "",
                            JOptionPane.ERROR_MESSAGE);
                }
            } else {
                JOptionPane.showInternalMessageDialog(this.getRootPane(), "No se ha seleccionado ningun registro",
                        this.getTitle(),
                        JOptionPane.WARNING_MESSAGE);
            }

        }
    }

    /**
     * Called by the toolbar button, by F5 and by a double click on the grid.
     */
    private void Modificar() {
        if (tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                ArrayList data = new ArrayList();
                int index = tblGrid.getSelectedRow();
                // Copies every column of the selected tblVales row, in column order, so
                // frmIngVales receives data the grid does not show.
                for (int i = 0; i < tblVales.getColumnCount(); i++) {
                    data.add(tblVales.getValueAt(index, i));
                }
                frmIngVales v = new frmIngVales(null, true, data);
                v.pack();
                v.setLocationRelativeTo(this);
                // Modal, so the relist below waits until the dialog is closed.
                v.setVisible(true);
                listar("");
            } else {
                JOptionPane.showInternalMessageDialog(this.getRootPane(), "No se ha seleccionado ningun registro",
                        this.getTitle(),
                        JOptionPane.WARNING_MESSAGE);
            }

        }

    }

    /**
     * Opens a connection from the Conexion settings, builds the grouped report with it, then
     * closes it. Filling is finished before the viewer appears, so the open viewer no longer needs
     * the connection.
     */
    private void ValidaImprecionagrupado(String idfactu) {
        DataSet con;
        try {
            con = new DataSet();
            con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
            con.Conectarse();
            // idfactu only reaches a stderr trace inside the report method; both callers pass an
            // empty string.
            VistaPreviaDetalladoagrupa(true, idfactu, con.getConecion());
            con.CerrarConexion();
        } catch (SQLException ex) {
            Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Same connection handling as ValidaImprecionagrupado, but it builds the per-client report.
     */
    private void ValidaImprecion(String idfactu) {
        DataSet con;
        try {
            con = new DataSet();
            con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
            con.Conectarse();
            VistaPreviaDetallado(true, idfactu, con.getConecion());
            con.CerrarConexion();
        } catch (SQLException ex) {
            Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Builds the report from the template at orden. The rows come from
     * LogValeConsumo.v_valesconsumo_r under a condition chosen by the same radio buttons as the
     * grid, and the search text is ignored.
     */
    private void VistaPreviaDetalladoagrupa(boolean tr, String nroMovimiento, Connection con) throws SQLException {
        try {
            orden = "D:\\Sistemas\\grifo\\platillas\\creditos\\CreditosAgrupadosVales.jasper";
            String master = orden;
            SimpleDateFormat formater = new SimpleDateFormat("dd/MM/yyyy");
            Date fechac = new Date();
            formater.format(fechac);
            // REPORT_LOCALE and REPORT_CONNECTION are the standard JasperReports parameter names
            // for the report locale and a connection for subreports or queries; usuario is the
            // logged-in user from frmLogin.
            Map parametro = new HashMap();
            Locale locale = new Locale("en", "US");
            parametro.put("REPORT_LOCALE", locale);
            parametro.put("", "");
            parametro.put("usuario", frmLogin.USUARIO);
            parametro.put("fecha", "");
            System.err.println("Nro de movimiento :" + nroMovimiento);
            parametro.put("REPORT_CONNECTION", con);
            IdV = new IdValeConsumo();
            LogV = new LogValeConsumo(format.paramsDatabase());
            if (rdbTodos.isSelected()) {
                // Every ordering here sorts by client, then product, then voucher number, then
                // issue date, with numeric casts so a voucher numbered 10 sorts after one numbered
                // 9.
                IdV.setCondicion("order by id_cliente::numeric,id_producto,nro_vale::numeric,  fec_emision::date");
            } else if (rdbFechas.isSelected()) {
                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                try {
                    IdV.setCondicion(" where   fec_emision >= '" + fec_desde.getDate() + "' and fec_emision <='" + fec_hasta.getDate() + "' order by id_cliente::numeric,id_producto,nro_vale::numeric,  fec_emision::date limit 300");
                } catch (Exception ex) {
                    Logger.getLogger(frmListValesConsumo.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else if (rdbMes.isSelected()) {
                // Month filter by month number only, as in listar, but capped at 300 rows.
                IdV.setCondicion(" where   date_part('month'::text, fec_emision )=" + cboMes.getSelectedValue() + " order by id_cliente::numeric,id_producto,nro_vale::numeric,  fec_emision::date limit 300");
            }
            tlbrVales = LogV.v_valesconsumo_r(IdV);

            if (master != null) {
                JasperReport masterReport = null;
                try {

                    File file = new File(master);
                    masterReport = Components.os.Export.load(master);
                } catch (JRException e) {
                    System.out.println("Error cargando el reporte maestro: " + e.getMessage());
                }
                // The ResultSet is wrapped as the report's main data source and consumed by
                // fillReport.
                JRResultSetDataSource jrtmd = new JRResultSetDataSource(tlbrVales);
                jasperPrint = JasperFillManager.fillReport(masterReport, parametro, jrtmd);
                // The false argument is isExitOnClose, so closing the viewer closes only the
                // viewer and leaves the application running.
                JasperViewer jviewer = new JasperViewer(jasperPrint, false);

                jviewer.setTitle("CUENTAS POR COBRAR VALES");
                // APPLICATION_EXCLUDE keeps the viewer usable while modal dialogs of this
                // application are open.
                jviewer.setModalExclusionType(java.awt.Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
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
     * Per-client report. Unlike the grouped one, it restricts rows to those whose cliente joined
     * with doc_persona contains the search text, and no mode has a row cap.
     */
    private void VistaPreviaDetallado(boolean tr, String nroMovimiento, Connection con) throws SQLException {
        try {
            orden = "D:\\Sistemas\\grifo\\platillas\\CreditosVales.jasper";
            String master = orden;
            SimpleDateFormat formater = new SimpleDateFormat("dd/MM/yyyy");
            Date fechac = new Date();
            formater.format(fechac);
            Map parametro = new HashMap();
            Locale locale = new Locale("en", "US");
            parametro.put("REPORT_LOCALE", locale);
            parametro.put("", "");
            parametro.put("usuario", frmLogin.USUARIO);
            parametro.put("fecha", "");
            System.err.println("Nro de movimiento :" + nroMovimiento);
            parametro.put("REPORT_CONNECTION", con);
            IdV = new IdValeConsumo();
            LogV = new LogValeConsumo(format.paramsDatabase());
            if (rdbTodos.isSelected()) {
                // Quotes in the search text are doubled, as in listar.
                IdV.setCondicion("where cliente || doc_persona ilike '%" + txtFiltrar.getText().replace("'", "''") + "%'  order by id_cliente::numeric,id_producto,nro_vale::numeric,  fec_emision::date");
            } else if (rdbFechas.isSelected()) {
                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                try {
                    IdV.setCondicion(" where cliente || doc_persona ilike '%" + txtFiltrar.getText().replace("'", "''") + "%' and   fec_emision >= '" + fec_desde.getDate() + "' and fec_emision <='" + fec_hasta.getDate() + "' order by id_cliente::numeric,id_producto,nro_vale::numeric,  fec_emision::date");
                } catch (Exception ex) {
                    Logger.getLogger(frmListValesConsumo.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else if (rdbMes.isSelected()) {
                IdV.setCondicion("where cliente || doc_persona ilike '%" + txtFiltrar.getText().replace("'", "''") + "%' and   date_part('month'::text, fec_emision )=" + cboMes.getSelectedValue() + "  order by id_cliente::numeric,id_producto,nro_vale::numeric,  fec_emision::date");
            }
            tlbrVales = LogV.v_valesconsumo_r(IdV);

            if (master != null) {
                JasperReport masterReport = null;
                try {

                    File file = new File(master);
                    masterReport = Components.os.Export.load(master);
                } catch (JRException e) {
                    System.out.println("Error cargando el reporte maestro: " + e.getMessage());
                }
                JRResultSetDataSource jrtmd = new JRResultSetDataSource(tlbrVales);
                jasperPrint = JasperFillManager.fillReport(masterReport, parametro, jrtmd);
                JasperViewer jviewer = new JasperViewer(jasperPrint, false);

                jviewer.setTitle("CUENTAS POR COBRAR VALES");
                jviewer.setModalExclusionType(java.awt.Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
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
     * Builds the layout. A toolbar sits at PAGE_START of the content pane; below it jPanel2 holds
     * the search and action bar (jPanel4) above the grid's scroll pane.
     */
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel4 = new javax.swing.JPanel();
        pnlSearch = new javax.swing.JPanel();
        rdbTodos = new javax.swing.JRadioButton();
        rdbFechas = new javax.swing.JRadioButton();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        jComboBox1 = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();
        txtFiltrar = new JTextFieldHint(new javax.swing.JTextField(), "buscar", "Ingrese el Criterio de Búsqueda...", 1);
        jButton4 = new javax.swing.JButton();
        rdbMes = new javax.swing.JRadioButton();
        cmbMes = new javax.swing.JComboBox<>();
        pnlBtn = new javax.swing.JPanel();
        jButton5 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        btnFacturar = new javax.swing.JButton();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo2 = new javax.swing.JButton();
        btnEditar2 = new javax.swing.JButton();
        btnNuevo1 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        jButton10 = new javax.swing.JButton();
        jButton12 = new javax.swing.JButton();

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        // Placeholder model only; cargarCabecera replaces it during construction.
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
        tblGrid.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblGridMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblGrid);

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel4.setPreferredSize(new java.awt.Dimension(1600, 60));
        jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.LINE_AXIS));

        pnlSearch.setPreferredSize(new java.awt.Dimension(600, 60));
        // Null layout: each component of the search bar is placed by the setBounds calls that
        // follow, so moving one means editing its coordinates.
        pnlSearch.setLayout(null);

        buttonGroup1.add(rdbTodos);
        rdbTodos.setSelected(true);
        rdbTodos.setText("Todos");
        pnlSearch.add(rdbTodos);
        rdbTodos.setBounds(10, 5, 60, 24);

        buttonGroup1.add(rdbFechas);
        rdbFechas.setText("Entre fechas ");
        pnlSearch.add(rdbFechas);
        rdbFechas.setBounds(80, 5, 100, 24);
        pnlSearch.add(txtFecDesde);
        txtFecDesde.setBounds(190, 5, 100, 24);
        pnlSearch.add(txtFecHasta);
        txtFecHasta.setBounds(290, 5, 100, 24);

        jComboBox1.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Nro.Documento", "Cliente", "Fecha" }));
        pnlSearch.add(jComboBox1);
        jComboBox1.setBounds(80, 33, 90, 24);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Condicion :");
        pnlSearch.add(jLabel1);
        jLabel1.setBounds(10, 33, 70, 24);

        txtFiltrar.setToolTipText("");
        pnlSearch.add(txtFiltrar);
        txtFiltrar.setBounds(170, 33, 250, 24);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/Database.png"))); // NOI18N
        // Relists with the current search text without waiting for an edit.
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        pnlSearch.add(jButton4);
        jButton4.setBounds(420, 33, 49, 24);

        buttonGroup1.add(rdbMes);
        rdbMes.setText("Por mes");
        pnlSearch.add(rdbMes);
        rdbMes.setBounds(400, 5, 80, 24);

        // Placeholder items; CargarMeses installs cboMes once the months arrive.
        cmbMes.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlSearch.add(cmbMes);
        cmbMes.setBounds(480, 5, 110, 24);

        jPanel4.add(pnlSearch);

        pnlBtn.setMinimumSize(new java.awt.Dimension(400, 60));
        pnlBtn.setPreferredSize(new java.awt.Dimension(300, 50));
        pnlBtn.setLayout(new java.awt.GridBagLayout());

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/User.png"))); // NOI18N
        jButton5.setText("CTA.X.CLIENTE");
        jButton5.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton5.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton5.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        // Left-to-right order is set by gridx, not by the order of add: FACTURAR at 0, ING.BLOQUE
        // at 1, IMP.CTAS at 2, CTA.X.CLIENTE at 3.
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 25;
        gridBagConstraints.ipady = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        pnlBtn.add(jButton5, gridBagConstraints);

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/Administrative.png"))); // NOI18N
        jButton6.setText("ING.BLOQUE");
        jButton6.setActionCommand("ITEMS");
        jButton6.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton6.setPreferredSize(new java.awt.Dimension(85, 49));
        jButton6.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton6.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 25;
        gridBagConstraints.ipady = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        pnlBtn.add(jButton6, gridBagConstraints);

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/tool1.png"))); // NOI18N
        jButton7.setText("IMP.CTAS");
        jButton7.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton7.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton7.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 25;
        gridBagConstraints.ipady = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        pnlBtn.add(jButton7, gridBagConstraints);

        btnFacturar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/print.fw.png"))); // NOI18N
        btnFacturar.setText("FACTURAR");
        btnFacturar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnFacturar.setPreferredSize(new java.awt.Dimension(85, 49));
        btnFacturar.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnFacturar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnFacturar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFacturarActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 25;
        gridBagConstraints.ipady = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        // The 30-pixel left inset applies to FACTURAR only, opening a gap between the search area
        // and the action buttons.
        gridBagConstraints.insets = new java.awt.Insets(5, 30, 5, 0);
        pnlBtn.add(btnFacturar, gridBagConstraints);

        jPanel4.add(pnlBtn);

        jPanel2.add(jPanel4, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(606, 30));

        btnNuevo2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_page.png"))); // NOI18N
        // F2 and F5 in these labels are bound in createRootPane, not by the buttons themselves.
        btnNuevo2.setText("NUEVO->F2");
        btnNuevo2.setFocusable(false);
        btnNuevo2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevo2ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo2);

        btnEditar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        btnEditar2.setText("Modificar->F5  ");
        btnEditar2.setFocusable(false);
        btnEditar2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditar2ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar2);

        btnNuevo1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/lock.png"))); // NOI18N
        btnNuevo1.setText("Anular");
        btnNuevo1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevo1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo1);

        btnEditar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/process.png"))); // NOI18N
        btnEditar1.setText("Canjear");
        btnEditar1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditar1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar1);

        jButton10.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton10.setText("Vista Previa ");
        jButton10.setFocusable(false);
        jButton10.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton10.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton10);

        jButton12.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton12.setText("Salir->Esc");
        jButton12.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton12.setFocusable(false);
        jButton12.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton12.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton12.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton12);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pack();
    }

    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {
        // Only double clicks open the edit dialog; single clicks only select.
        if (evt.getClickCount() == 2) {
            Modificar();
        }
    }

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {
        // CTA.X.CLIENTE prints the per-client report using the current filter mode and search
        // text.
        ValidaImprecion("");
    }

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {
        //no hacer nada
    }

    /**
     * Invoicing needs both a selected voucher and month mode, because NuevoFact passes the
     * voucher's column 10 and the selected month to frmNewFacturacion.
     */
    private void btnFacturarActionPerformed(java.awt.event.ActionEvent evt) {
        if (tblGrid.getSelectedRowCount() > 0) {
            if (rdbMes.isSelected()) {
                showPopup(evt);
            } else {
                JOptionPane.showMessageDialog(this.getRootPane(), "Seleccione de que mes desea generar el documento de venta", "Aviso", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(this.getRootPane(), "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void btnNuevo2ActionPerformed(java.awt.event.ActionEvent evt) {
        Nuevo();
    }

    private void btnEditar2ActionPerformed(java.awt.event.ActionEvent evt) {
        Modificar();
    }

    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {
        // The default option set is Yes/No/Cancel. OK_OPTION and YES_OPTION are both 0, so only
        // Yes proceeds; No (1), Cancel (2) and closing the dialog (-1) do nothing.
        int op = JOptionPane.showConfirmDialog(new JInternalFrame(),
                "<HTML>¿Está seguro que desea anular el vale de consumo seleccionado ?\n confirmación requerida");
        if (op == JOptionPane.OK_OPTION) {
            AnularValeConsumo();
        }

    }

    private void btnEditar1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jButton10ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jButton12ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // Closes the frame for good, while Esc in createRootPane only hides it. setClosed can
            // be vetoed, in which case the frame stays open and the veto is logged.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmListValesConsumo.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {
        // IMP.CTAS prints the grouped report.
        ValidaImprecionagrupado("");
    }

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        listar(txtFiltrar.getText());
    }

    /**
     * Listens on the field's document, so typing, deleting, pasting and setText all trigger a
     * relist.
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

    private void printIt(DocumentEvent documentEvent) {
        // A pasted word is one INSERT event and one listing; setText on a non-empty field fires a
        // REMOVE and then an INSERT, starting two listings, of which only the second is applied.
        DocumentEvent.EventType type = documentEvent.getType();
        if (type.equals(DocumentEvent.EventType.CHANGE)) {
            // los cambios de atributos no refrescan la lista
        } else if (type.equals(DocumentEvent.EventType.INSERT)) {
            txtChanged();
        } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
            txtChanged();
        }
    }

    private void txtChanged() {
        // Each call starts a new worker; ultimoListado makes sure only the last one's result
        // reaches the grid.
        listar(txtFiltrar.getText());
    }

    /**
     * JInternalFrame's constructor calls this before this class's field initializers run, so the
     * listeners below only touch the frame's fields when a key is actually pressed.
     */
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Esc hides the frame without closing it, so its state and listings remain.
                frmListValesConsumo.this.setVisible(false);
            }
        };

        //boton modificar
        ActionListener F5 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Modificar();
            }
        };

        //boton nuevo 
        ActionListener F2 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Nuevo();
            }
        };

        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        // WHEN_IN_FOCUSED_WINDOW binds the keys to the root pane itself rather than to whichever
        // child has focus.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

    /**
     * *************** seccion: popmenu
     *
     */
    private void InitPop() {
        tblGridSeries = new RTable();
        jScrollDetalle = new JScrollPane();
        tblGridSeries.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridSeries.setSelectAllForEdit(true);
        tblGridSeries.setSelectAllForKeyEvent(true);
        jScrollDetalle.setViewportView(tblGridSeries);
        // Height is fixed at 130 pixels; showPopup places the popup 150 pixels above the button so
        // it does not cover it.
        jScrollDetalle.setPreferredSize(new Dimension(300, 130));
        menu = new JPopupMenu();
        menu.add(jScrollDetalle);
        // The model must exist before getConfiguracionPlantilla fills it.
        CabSeries();
        getConfiguracionPlantilla();
        format.EnterGrid(tblGridSeries);
        tblGridSeries.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                nuevaventa(evt);
            }
        });

        tblGridSeries.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                // keyReleased rather than keyPressed, so the series row selected when Enter is let
                // go is the one used.
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    NuevoFact();
                }
            }

        });

    }

    /**
     * Loads the active document series in the background and mirrors them into ModelSerie in the
     * same row order, which NuevoFact relies on when it reads tblSeries by the popup's selected
     * row.
     */
    private void getConfiguracionPlantilla() {
        SwingWorker work = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogCom = new LogCommon(format.paramsDatabase());
                IdS.setCondicion("where id_tranzaccion='20'  and id_estado =1 and documento in('BVT','FAC','TCK')");
                tblSeries = LogCom.V_SERIESLIST(IdS);
                return tblSeries;
            }

            @Override
            protected void done() {
                //Muestra datos
                Gutil.limpiarDatos(tblGridSeries, ModelSerie);
                // Only columns 1, 2, 3 and 5 of each series row are shown, under Documento, Serie,
                // Numero and Sucursal; NuevoFact also reads the hidden column 4.
                for (int i = 0; i < tblSeries.getRowCount(); i++) {
                    ModelSerie.addRow(new Object[]{
                        tblSeries.getValueAt(i, 1),
                        tblSeries.getValueAt(i, 2),
                        tblSeries.getValueAt(i, 3),
                        tblSeries.getValueAt(i, 5)
                    });
                }

            }

        };

        work.execute();
    }

    private void CabSeries() {
        ModelSerie = new ModelClass();
        ModelSerie.addColumn("Documento");
        ModelSerie.addColumn("Serie");
        ModelSerie.addColumn("Numero");
        ModelSerie.addColumn("Sucursal");
        tblGridSeries.setModel(ModelSerie);
    }

    /**
     * The popup is shown against this frame first so it is realised, then moved in screen
     * coordinates to 150 pixels above the FACTURAR button's top-left corner.
     */
    private void showPopup(java.awt.event.ActionEvent ae) {
        Component b = (Component) ae.getSource();
        Point p = btnFacturar.getLocationOnScreen();
        menu.show(this, 0, 0);
        menu.setLocation(p.x, p.y - 150);
        this.jScrollDetalle.requestFocus();
        this.tblGridSeries.requestFocus();
        // Selecting cell (0, 0) lets Enter pick the first series without a mouse click.
        this.tblGridSeries.changeSelection(0, 0, false, false);
    }

    public void nuevaventa(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            NuevoFact();
        }
    }

    /**
     * Refuses to invoice while frmLogin.Id_Turno is null. Otherwise the series row and the grid
     * row must both be selected, since their indexes are read without a check.
     */
    private void NuevoFact() {
        if (frmLogin.Id_Turno == null) {
            JOptionPane.showMessageDialog(null, "No tiene ninguna programacion de turnos,\n verefique que su turno este programado,\nsi presiste este aviso consulte con el administrador", "Alerat", JOptionPane.ERROR_MESSAGE);
        } else {
            DateTime fec_desde = new DateTime(txtFecDesde.getDate());
            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
            ArrayList data = new ArrayList();
            // The list holds five values in this order: series columns 1, 2 and 4, voucher column
            // 10 from tblVales, and the selected month value; frmNewFacturacion receives them with
            // the extra argument 5.
            data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 1));
            data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 2));
            data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 4));
            data.add(tblVales.getValueAt(tblGrid.getSelectedRow(), 10));
            data.add(cboMes.getSelectedValue());
            frmNewFacturacion v = new frmNewFacturacion(null, true, data, 5);
            v.pack();
            v.setLocationRelativeTo(this);
            // The dialog is modal; no relist follows its close.
            v.setVisible(true);
        }
    }
}
