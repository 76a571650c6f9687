/*
 * Shows purchase orders for a date range and a free-text filter, and offers actions on the
 * selected order: create, edit, change state, print preview and spreadsheet export. Listar runs
 * the database query on a SwingWorker and, on the event thread, copies nine columns of each result
 * row into the visible grid. It keeps the full result in tblOrdenComp so the other actions can
 * read columns the grid never shows. A click on a row loads the report template into Plantilla,
 * and the print preview reads that field afterwards. Export writes a workbook with jxl, reopens it
 * with POI to add an autofilter, then opens it through the Windows shell.
 */
package vista.gui.compras.listados;

import Common.ESeries;
import Common.IdSeries;
import Common.LSeries;

import Components.DisabledGlassPane;
import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;
import Components.os.Export;

import Reportes.ventas.frmRegistroventas;

import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import Utils.DateTime;

import database.Conexion;
import database.DataSet;

import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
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

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.common.IdCommon;
import sysgrif.ident.compras.IdOrdenCompra;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.compras.LogOrdenCompra;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.compras.frmEstadoOrdenCompra;
import vista.gui.compras.frmNewPedidoProveedores;
import vista.gui.ventas.frmNewVentaDirecta;

/**
 * Runs as an internal frame of the main window, and its glass pane covers that window's root pane
 * rather than the frame's own.
 */
public class frmListadoOrdenCompras extends javax.swing.JInternalFrame {

    /**
     * Shared helper for today's date, grid styling, database parameters, message dialogs and
     * company data, used throughout the class.
     */
    Gutil format = new Gutil();
    /**
     * Model behind the summary grid. Cabecera replaces it and each applied listing clears and
     * refills it.
     */
    private ModelClass Model;
    private IdOrdenCompra IdOc;
    private LogOrdenCompra LogOc;
    /**
     * Full rows of the last applied listing. Grid rows are added in the same order, so a selected
     * grid row index is used directly as a row index here, including hidden columns 0, 25, 28 and
     * 29.
     */
    private ListTableModel tblOrdenComp;
    /**
     * Worker of the most recent Listar call. The done() of an older worker compares itself with
     * this field and discards its result.
     */
    private SwingWorker ultimoListado;
    DisabledGlassPane glassPane = new DisabledGlassPane();
    /**
     * Root pane of the main window's panel. The constructor installs glassPane on it, so
     * activating the pane blocks input to the whole window.
     */
    JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
    /**
     * Report template passed to the exporter by ValidaImprecion. The row-click worker sets it, and
     * sets it to null when no active series configuration matches.
     */
    private String Plantilla;
    private IdCommon IdC;

    /**
     * The steps run in this order because initComponents must create the widgets first, the date
     * choosers must hold today's date before the first query reads them, and Cabecera must install
     * Model before that query's done() fills it.
     */
    public frmListadoOrdenCompras() {
        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // A zero preferred size on the north pane collapses the internal frame's title bar.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        txtFecDesde.setDate(format.getDateOfDay());
        txtFecHasta.setDate(format.getDateOfDay());
        // Matte border of one pixel on the left edge only, in grey.
        setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(153, 153, 153)));
        format.MetroTableUI(tblGrid, jScrollPane1);
        Cabecera();
        // First listing uses today's range and the current text of the filter field.
        Listar(txtFiltrar.getText());
        // Attached after the first listing, so later edits of the filter text each start a new
        // query.
        setJTexFieldChanged_filtrar(txtFiltrar);
        rootPane.setGlassPane(glassPane);
        format.MetroTableUI(tblGridDetalle, jScrollPane2);
        cargarCabecera();
    }
    String name_file = "";
    private ModelClass ModelCab;

    /**
     * Builds the summary grid's columns. Their order matches result columns 1 to 9 copied in
     * Listar's done(). Column 8 ("IdEstado") is hidden, but its index is passed to RenderTelefono
     * as it stands, and the renderer is registered for Object so it covers every column.
     */
    private void Cabecera() {
        Model = new ModelClass();
        Model.addColumn("Nr.Orden");
        Model.addColumn("Fecha");
        Model.addColumn("R.U.C");
        Model.addColumn("Proveedor");
        Model.addColumn("F.Entrega");
        Model.addColumn("M");
        Model.addColumn("Importe");
        Model.addColumn("Estado");
        Model.addColumn("IdEstado");
        tblGrid.setModel(Model);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(90);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(300);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(90);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(40);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(100);
        // Index 7 is the "Estado" column, whose text Modificar checks for "APROBADO".
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(50);
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{8});
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(8));
    }

    /**
     * Builds the detail grid's nine columns and hides column 8 ("estado"). The renderer is
     * registered for String.class, so it applies only to columns whose class resolves to String.
     */
    private void cargarCabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Codigo");
        ModelCab.addColumn("Alm");
        ModelCab.addColumn("Producto");
        ModelCab.addColumn("Und");
        ModelCab.addColumn("Cantidad");
        ModelCab.addColumn("P. Unit");
        ModelCab.addColumn("Imp.Dscto");
        ModelCab.addColumn("Total");
        ModelCab.addColumn("estado");

        tblGridDetalle.setModel(ModelCab);
        // The preferred widths below act as proportions, because all columns stretch to fill the
        // viewport.
        tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGridDetalle.getColumnModel().getColumn(0).setPreferredWidth(100);
        tblGridDetalle.getColumnModel().getColumn(1).setPreferredWidth(40);
        tblGridDetalle.getColumnModel().getColumn(2).setPreferredWidth(350);
        tblGridDetalle.getColumnModel().getColumn(3).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(4).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(5).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(6).setPreferredWidth(80);
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{8});
        tblGridDetalle.setDefaultRenderer(String.class, new RenderTelefono(8));
    }

    /**
     * Runs the order query off the event thread and applies the result on it. The condition limits
     * registration dates to an inclusive range by date, and matches the filter against
     * orden_compra, rucprov and proveedor joined together, case-insensitively with ilike. For
     * example, the filter O'Neil becomes ilike '%O''Neil%'.
     */
    private void Listar(String filtro) {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() {
                try {
                    // Local instances, so a listing running in the background does not replace the
                    // IdOc and LogOc fields that getResult and createLabel assign.
                    IdOrdenCompra IdOc = new IdOrdenCompra();
                    LogOrdenCompra LogOc = new LogOrdenCompra(format.paramsDatabase());
                    // Both bounds come from the date choosers each time. Refreshes that call
                    // Listar("") therefore still keep the chosen range.
                    DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                    DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                    // quotes are doubled so the search text stays inside the SQL literal
                    IdOc.setCondicion("where (fecha_registro::date>= '" + fec_desde.getDate() + "' and fecha_registro::date<= '" + fec_hasta.getDate() + "') and orden_compra || rucprov||proveedor ilike '%" + filtro.replace("'", "''") + "%'");
                    resultado = LogOc.V_ORDENCOMPRA(IdOc);
                    return resultado;
                } catch (Exception ex) {
                    Logger.getLogger(frmListadoOrdenCompras.class.getName()).log(Level.SEVERE, null, ex);
                    // On any exception the error is logged and resultado stays unassigned.
                    return null;
                }
            }

            @Override
            protected void done() {
                // Each keystroke starts a new worker, so several can be in flight. For example,
                // typing "ab" starts one query for "a" and one for "ab". If the "a" query finishes
                // last, it returns here and the grid keeps the "ab" rows.
                if (this != ultimoListado) {
                    return;
                }
                // tblOrdenComp changes only here, so the edit, state, preview and export actions
                // always index the listing currently on screen.
                tblOrdenComp = resultado;
                super.done();
                Gutil.limpiarDatos(tblGrid, Model);
                // Result columns 1 to 9 go to grid columns 0 to 8. Result column 0, the order id
                // used by preview and export, stays only in tblOrdenComp.
                for (int i = 0; i < tblOrdenComp.getRowCount(); i++) {
                    Model.addRow(new Object[]{
                        tblOrdenComp.getValueAt(i, 1),
                        tblOrdenComp.getValueAt(i, 2),
                        tblOrdenComp.getValueAt(i, 3),
                        tblOrdenComp.getValueAt(i, 4),
                        tblOrdenComp.getValueAt(i, 5),
                        tblOrdenComp.getValueAt(i, 6),
                        tblOrdenComp.getValueAt(i, 7),
                        tblOrdenComp.getValueAt(i, 8),
                        tblOrdenComp.getValueAt(i, 9)
                    });
                }
            }
        };
        // Recorded before execute, so done() of this worker finds itself as the latest unless a
        // newer call replaces it first.
        ultimoListado = worker;
        worker.execute();
    }

    /**
     * Opens a blank order editor. The listing here is not refreshed afterwards.
     */
    private void Nuevo() {
        frmNewPedidoProveedores f = new frmNewPedidoProveedores();
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
    }

    /**
     * Builds a titled option pane. Its border title is the message itself, except for
     * QUESTION_MESSAGE, which gets a fixed title and Yes/No/Cancel buttons. The pane's layout
     * manager is printed to standard output on each call.
     */
    static JOptionPane createOptionPane(String message, int type) {
        JOptionPane pane = new JOptionPane(message, type);
        System.out.println(pane.getLayout());
        String title = message;
        if (type == JOptionPane.QUESTION_MESSAGE) {
            title = "Question Message";
            pane.setOptionType(JOptionPane.YES_NO_CANCEL_OPTION);
        }
        return titled(pane, title);
    }

    /**
     * Sets a titled border on any component and returns it with its own type, so the call can be
     * chained.
     */
    static <T extends JComponent> T titled(T c, String title) {
        c.setBorder(BorderFactory.createTitledBorder(title));
        return c;
    }

    /**
     * Editing needs a non-empty grid, a selected row, and a state other than "APROBADO", compared
     * case-insensitively in grid column 7. Each failed check shows its own error dialog. The
     * editor receives the row index and the full result model and reads the order from them.
     */
    private void Modificar() {
        if (tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                if (!Model.getValueAt(tblGrid.getSelectedRow(), 7).toString().equalsIgnoreCase("APROBADO")) {
                    frmNewPedidoProveedores v = new frmNewPedidoProveedores(tblGrid.getSelectedRow(), tblOrdenComp);
                    v.pack();
                    v.setLocationRelativeTo(this);
                    v.setVisible(true);
                    // Refreshes with an empty text filter without clearing txtFiltrar, so the grid
                    // can show more rows than the field's text suggests.
                    Listar("");
                } else {
                    String message = "La orden de compra ya ha sido aprobada\n este proceso no esta permitido";
                    format.Message(this, "Alerta",
                            message, JOptionPane.ERROR_MESSAGE).setVisible(true);
                }
            } else {
                format.Message(this, "Alerta",
                        "Seleccione un registro para realizar este procceso", JOptionPane.ERROR_MESSAGE).setVisible(true);
            }
        } else {
            format.Message(this, "Alerta",
                    "No existe ningun registro para realizar este proceso", JOptionPane.ERROR_MESSAGE).setVisible(true);
        }
    }

    /**
     * Same two guards as Modificar, but these messages are shown with JOptionPane over the main
     * window's root pane. The glass pane is active while the state dialog's setVisible call runs
     * and is removed before the grid is refreshed with an empty text filter.
     */
    private void ActualizarEstado() {
        if (tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                glassPane.activate("Procesando...!!");
                frmEstadoOrdenCompra f = new frmEstadoOrdenCompra(new JFrame(), true, tblGrid.getSelectedRow(), tblOrdenComp);
                f.pack();
                f.setLocationRelativeTo(this);
                f.setVisible(true);
                glassPane.deactivate();
                Listar("");
            } else {
                JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este procceso", "Alerta", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(rootPane, "No existe ningun registro para realizar este proceso", "Alerta", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Looks up the template in the cached series list for the selected row, matching comprobante
     * (column 28), serie (column 25, case-insensitive) and sucursal (column 29). When several
     * entries match, the last one wins. When none match, Plantilla keeps its previous value.
     * Non-numeric text in columns 28 or 29 throws NumberFormatException from Integer.valueOf.
     */
    private void getPlantillas() {
        int row = tblGrid.getSelectedRow();
        String serie = tblOrdenComp.getValueAt(row, 25).toString();
        int sucursal = Integer.valueOf(tblOrdenComp.getValueAt(row, 29).toString());
        final int id_comprobante = Integer.valueOf(tblOrdenComp.getValueAt(row, 28).toString());

        List<ESeries> search = UtilsClass.Filter(LSeries.Series(), new Predicate<ESeries>() {

            @Override
            public boolean CompareObject(ESeries o) {
                return id_comprobante == o.getId_comprobante()
                        && serie.equalsIgnoreCase(o.getSerie())
                        && sucursal == o.getId_sucursal();
            }
        });

        for (ESeries o : search) {
            Plantilla = o.getPlantilla();
        }
    }

    /**
     * Returns the report rows for one order, or null after logging any exception. The id goes into
     * the condition without quotes, so it is compared as a numeric value.
     */
    private ResultSet getResult(String id_cotizaorden) {
        ResultSet rs = null;
        try {
            IdOc = new IdOrdenCompra();
            LogOc = new LogOrdenCompra(format.paramsDatabase());
            IdOc.setCondicion(" where id_cotizaorden=" + id_cotizaorden + "");
            rs = LogOc.V_ORDENCOMPRARPT(IdOc);
            return rs;
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmListadoOrdenCompras.class.getName()).log(Level.SEVERE, null, ex);
            return rs;
        }
    }

    /**
     * Opens its own connection from the Conexion settings, passes company name, tax id, user, the
     * connection and an en_US locale as report parameters, and previews the report built from
     * Plantilla and the rows of getResult. The connection is closed only after getReporView
     * returns. Plantilla must already be set by a row click.
     */
    private void ValidaImprecion(String id_cotizaorden) {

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
        parametro.put("REPORT_LOCALE", locale);

        report.setConnection(con.getConecion());
        report.setInput(Plantilla);
        report.setParameters(parametro);
        report.setResult(getResult(id_cotizaorden));
        report.loadReport();
        report.setTitle("Orden de Compra");
        report.getReporView(this);
        con.CerrarConexion();
    }

    /**
     * Needs setOutputFile to be called first, because the file comes from inputFile. It creates
     * two sheets but createLabel fills only the first. The workbook must be written and closed
     * before LeerArchivo reopens the same file with POI and adds the autofilter to the sheet at
     * index 1.
     */
    public void write() throws IOException, WriteException {
        File file = new File(inputFile);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setAutoFilterDisabled(false);
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
        workbook.createSheet("DETALLE-VENTAS", 0);
        workbook.createSheet("TOTAL-VENTAS", 1);
        WritableSheet excelSheet = workbook.getSheet(0);
        WritableSheet excelSheettotal = workbook.getSheet(1);
        createLabel(excelSheet);
        workbook.write();
        workbook.close();
        LeerArchivo();
    }

    /**
     * Asks Windows, through rundll32 and url.dll's FileProtocolHandler, to open the exported file
     * with its associated program. The path is rebuilt from name_file under C:\TEMP, which is the
     * same folder as the "c:/temp/" path used when writing, because Windows paths are not
     * case-sensitive. A failure to start is only printed.
     */
    public void llama_excel_det() {
        try {
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler C:\\TEMP\\" + name_file + ".xls");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the template for a comprobante and serie from the active series configuration
     * (id_estado = 1) of the current company. Single quotes in serie are doubled to keep it inside
     * the SQL literal. Column 4 of the first matching row becomes Plantilla. Because this runs on
     * a worker, a preview started right after a click can still read the previous row's template.
     */
    private void getConfiguracionPlantilla(String id_tranzaccion, final String serie, final int comprobante) {
        SwingWorker work = new SwingWorker() {

            private IdSistema IdS;
            private LogCommon LogCom;
            private ListTableModel tblPlantilla;
            private IdSeries IdSer;

            @Override
            protected ListTableModel doInBackground() {
                IdSer = new IdSeries();
                LogCom = new LogCommon(format.paramsDatabase());
                IdSer.setCondicion("where id_comprobante =" + comprobante + " and serie='" + serie.replace("'", "''") + "' and  id_estado =1 and id_empresa=" + format.getIdEmpresa() + "");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
                return tblPlantilla;
            }

            @Override
            protected void done() {
                if (tblPlantilla.getRowCount() > 0) {
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                    System.err.println("Plantillas :" + Plantilla);
                } else {
                    Plantilla = null;
                }
            }
        };
        work.execute();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jSplitPane1 = new javax.swing.JSplitPane();
        jPanel1 = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo1 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        btnExportar = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        rdbDinamida = new javax.swing.JRadioButton();
        rdbEspecifica = new javax.swing.JRadioButton();
        cmbFiltro = new javax.swing.JComboBox<>();
        txtFiltrar = new JTextFieldHint(new javax.swing.JTextField(), "buscar","Ingrese el Criterio de Búsqueda...",1);
        chkFecha = new javax.swing.JCheckBox();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        jButton6 = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tblGridDetalle = new javax.swing.JTable();

        // Vertical split, so the "left" component is the order list on top and the "right"
        // component is the detail grid below it.
        jSplitPane1.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        jPanel1.setMinimumSize(new java.awt.Dimension(581, 350));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(606, 30));

        btnNuevo1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_page.png"))); // NOI18N
        btnNuevo1.setText("NUEVO->F2");
        btnNuevo1.setFocusable(false);
        btnNuevo1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevo1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo1);

        btnEditar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        btnEditar1.setText("Modificar->F5  ");
        btnEditar1.setFocusable(false);
        btnEditar1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditar1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar1);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/accept.png"))); // NOI18N
        jButton1.setText("Actualizar Estado");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        btnExportar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/Excel.png"))); // NOI18N
        btnExportar.setText("Exportar");
        btnExportar.setFocusable(false);
        btnExportar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnExportar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExportarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnExportar);

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton8.setText("Vista Previa ");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton8.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton8);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton4.setText("Salir->Esc");
        jButton4.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton4.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        jPanel1.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 80));
        // Null layout: every search control is placed by the absolute setBounds call that follows
        // it.
        jPanel5.setLayout(null);

        rdbDinamida.setSelected(true);
        rdbDinamida.setText("Dinamica");
        jPanel5.add(rdbDinamida);
        rdbDinamida.setBounds(140, 5, 80, 32);

        rdbEspecifica.setText("Especifica");
        rdbEspecifica.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbEspecificaActionPerformed(evt);
            }
        });
        jPanel5.add(rdbEspecifica);
        rdbEspecifica.setBounds(250, 5, 90, 32);

        cmbFiltro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbFiltroActionPerformed(evt);
            }
        });
        jPanel5.add(cmbFiltro);
        cmbFiltro.setBounds(140, 40, 100, 32);
        jPanel5.add(txtFiltrar);
        txtFiltrar.setBounds(240, 40, 420, 32);

        chkFecha.setSelected(true);
        chkFecha.setText("Inc.Fecha");
        jPanel5.add(chkFecha);
        chkFecha.setBounds(340, 5, 90, 32);
        jPanel5.add(txtFecDesde);
        txtFecDesde.setBounds(430, 5, 120, 30);
        jPanel5.add(txtFecHasta);
        txtFecHasta.setBounds(550, 5, 110, 30);

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
        jButton6.setText("Consultar");
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton6);
        jButton6.setBounds(660, 40, 100, 32);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Criterio de  Busqueda :");
        jPanel5.add(jLabel1);
        jLabel1.setBounds(10, 40, 120, 32);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Tipo de Busqueda :");
        jPanel5.add(jLabel2);
        jLabel2.setBounds(10, 5, 120, 32);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Placeholder model. Cabecera replaces it in the constructor.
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
        // Each click on a row starts a template lookup for that row.
        tblGrid.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblGridMouseClicked(evt);
            }
        });
        tblGrid.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tblGridKeyReleased(evt);
            }
        });
        jScrollPane1.setViewportView(tblGrid);

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel2, java.awt.BorderLayout.CENTER);

        jSplitPane1.setLeftComponent(jPanel1);

        jPanel3.setMinimumSize(new java.awt.Dimension(10, 300));
        jPanel3.setPreferredSize(new java.awt.Dimension(10, 200));
        jPanel3.setLayout(new java.awt.BorderLayout());

        // Placeholder model. cargarCabecera replaces it in the constructor.
        tblGridDetalle.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane2.setViewportView(tblGridDetalle);

        jPanel3.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jSplitPane1.setRightComponent(jPanel3);

        getContentPane().add(jSplitPane1, java.awt.BorderLayout.CENTER);

        // Sizes the frame to the preferred sizes set above, including the 742x300 search panel and
        // the 200-pixel-high detail panel.
        pack();
    }
    // </editor-fold>//GEN-END:initComponents

    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo1ActionPerformed
        Nuevo();
    }//GEN-LAST:event_btnNuevo1ActionPerformed

    private void btnEditar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar1ActionPerformed
        Modificar();
    }//GEN-LAST:event_btnEditar1ActionPerformed

    /**
     * Closes the internal frame. A veto from a listener is only logged.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        try {
            setClosed(true);
        } catch (java.beans.PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        ActualizarEstado();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Needs a selected row: with none, getSelectedRow returns -1 and the lookup into tblOrdenComp
     * fails before any report is built. Result column 0 is the order id.
     */
    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
        String id = tblOrdenComp.getValueAt(tblGrid.getSelectedRow(), 0).toString();
        ValidaImprecion(id);
    }//GEN-LAST:event_jButton8ActionPerformed
    /**
     * Path of the workbook that write() creates. setOutputFile sets it.
     */
    private String inputFile;

    public void setOutputFile(String inputFile) {
        this.inputFile = inputFile;
    }

    /**
     * Names the file with a random number from 0 to 9999, seeded with the current time. For
     * example, a draw of 427 writes c:/temp/RegistroCompras_427.xls, and llama_excel_det and
     * LeerArchivo rebuild the same path from name_file. A repeat draw reuses an earlier name.
     * Exceptions other than IOException and WriteException, such as NumberFormatException from
     * createLabel, are not caught here.
     */
    private void btnExportarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExportarActionPerformed
        if (tblGrid.getSelectedRowCount() > 0) {
            try {
                Random aleatorio = new Random(System.currentTimeMillis());
                int intAletorio = aleatorio.nextInt(10000);
                name_file = "RegistroCompras_" + intAletorio;
                setOutputFile("c:/temp/" + name_file + ".xls");
                write();
                llama_excel_det();
            } catch (IOException ex) {
                Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            } catch (WriteException ex) {
                Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_btnExportarActionPerformed

    private void rdbEspecificaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdbEspecificaActionPerformed
    }//GEN-LAST:event_rdbEspecificaActionPerformed

    private void cmbFiltroActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbFiltroActionPerformed
    }//GEN-LAST:event_cmbFiltroActionPerformed

    /**
     * Runs a query with the current filter text and date range.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        Listar(txtFiltrar.getText());
    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * Reads the comprobante (column 28) and serie (column 25) of the clicked row from tblOrdenComp
     * and loads its template. Integer.valueOf throws if column 28 is not numeric.
     */
    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridMouseClicked
        int row = tblGrid.getSelectedRow();
        String tipcomp = tblOrdenComp.getValueAt(row, 28).toString();
        String serie = tblOrdenComp.getValueAt(row, 25).toString();
        String id_tranzaccion = "";
        getConfiguracionPlantilla(id_tranzaccion, serie, Integer.valueOf(tipcomp));
    }//GEN-LAST:event_tblGridMouseClicked

    private void tblGridKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tblGridKeyReleased
        
    }//GEN-LAST:event_tblGridKeyReleased

    /**
     * Every insert or removal in the filter field starts a new listing, so typing runs one query
     * per keystroke. The ultimoListado check in Listar keeps only the latest result.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt) {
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
     * Attribute-change events are ignored. Only text inserted or removed triggers a query.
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

    private void txtChanged() {
        Listar(txtFiltrar.getText());
    }

    /**
     * Reopens the exported file with POI and sets an autofilter on cells A1:N1 of the second
     * sheet. The input stream is closed before an output stream reopens the same path, and the
     * whole workbook is then written back over the file. I/O errors are logged, not rethrown.
     */
    private void LeerArchivo() {
        try {
            FileInputStream file = new FileInputStream(new File("C:\\TEMP\\" + name_file + ".xls"));
            HSSFWorkbook workbook;
            try {
                workbook = new HSSFWorkbook(file);
                HSSFSheet sheet = workbook.getSheetAt(1);
                sheet.setAutoFilter(CellRangeAddress.valueOf("A1:N1"));
                file.close();
                FileOutputStream out = new FileOutputStream(new File("C:\\TEMP\\" + name_file + ".xls"));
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
     * Cell formats shared by the add* helpers. createLabel assigns them before it adds any cell.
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
    private WritableCellFormat HeaderLeft;

    /**
     * Each add* helper writes one cell in its own format and logs a WriteException instead of
     * throwing it, so one failed cell does not stop the rest of the sheet.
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
     * Numeric cell in timesNumber, which uses the pattern "###,###,##0.00". For example, 1234.5 is
     * shown as 1,234.50.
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
     * Bold Cambria 9-point text, aligned right (totHeder).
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
     * Bold Cambria 9-point text, aligned left, with thin white borders (totCab).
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
     * Centred, wrapped, thin-bordered text, used for titles and item column headings.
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
     * Left-aligned, wrapped, thin-bordered text, used for labels, header values and item text.
     */
    private void addLabelHeaderLeft(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, HeaderLeft);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Builds every format, then lays out the order sheet: company and tax id in merged rows 0 and
     * 1, titles in rows 3 and 4, provider and billing labels in rows 6 to 11, and item headings in
     * row 15. It then queries the selected order and fills the values. jxl rows and columns start
     * at zero, so row 15, column 1 is cell B16.
     */
    private void createLabel(WritableSheet sheet)
            throws WriteException {
        WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 9);
        times = new WritableCellFormat(times10pt);
        times.setBorder(Border.ALL, BorderLineStyle.THIN);
        times.setBackground(Colour.WHITE);

        WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES,
                12, WritableFont.BOLD, false);
        timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);
        WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10,
                WritableFont.BOLD, false);
        timesBold = new WritableCellFormat(times10ptBold);

        // Base number format. timesBoldTot and timesNumber are built as copies of it.
        WritableCellFormat numberFormat = new WritableCellFormat(new NumberFormat("###,###,##0.00"));
        timesBoldTot = new WritableCellFormat(numberFormat);

        WritableFont times10ptCaption = new WritableFont(WritableFont.TIMES, 12,
                WritableFont.BOLD, false);
        times10ptCaption.setColour(Colour.WHITE);
        timesCaption = new WritableCellFormat(times10ptCaption);
        timesCaption.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesCaption.setBackground(Colour.getInternalColour(0));
        timesCaption.setVerticalAlignment(VerticalAlignment.CENTRE);

        WritableFont times10ptTotales = new WritableFont(WritableFont.TIMES, 12,
                WritableFont.BOLD, false);
        times10ptTotales.setColour(Colour.WHITE);
        totales = new WritableCellFormat(times10ptTotales);
        totales.setBackground(Colour.getInternalColour(0));

        timesNumber = new WritableCellFormat(numberFormat);
        timesNumber.setFont(times10pt);
        timesNumber.setBorder(Border.ALL, BorderLineStyle.THIN);

//Titulo de tabla
        timesBold.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
        timesBold.setBackground(Colour.GRAY_25);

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
        totHeder = new WritableCellFormat(timesformat);
        totHeder.setVerticalAlignment(VerticalAlignment.CENTRE);
        totHeder.setAlignment(Alignment.RIGHT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);

        timesTable = new WritableCellFormat(timesformat);
        timesTable.setVerticalAlignment(VerticalAlignment.CENTRE);
        timesTable.setAlignment(Alignment.CENTRE);
        timesTable.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesTable.setWrap(true);

        HeaderLeft = new WritableCellFormat(timesformat);
        HeaderLeft.setVerticalAlignment(VerticalAlignment.CENTRE);
        HeaderLeft.setAlignment(Alignment.LEFT);
        HeaderLeft.setBorder(Border.ALL, BorderLineStyle.THIN);
        HeaderLeft.setWrap(true);

        WritableFont timesTot = new WritableFont(WritableFont.TIMES, 10,
                WritableFont.BOLD, false, UnderlineStyle.DOUBLE);
        timesTot.setColour(Colour.GREY_80_PERCENT);
        timesBoldTot.setBackground(Colour.getInternalColour(14540253));
        timesBoldTot.setFont(timesTot);
        timesBoldTot.setBorder(Border.BOTTOM, BorderLineStyle.DOUBLE);

        numberFormat.setBackground(Colour.YELLOW);
        CellView cv = new CellView();

        WritableFont timesfeha = new WritableFont(WritableFont.TIMES, 14,
                WritableFont.NO_BOLD, false);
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

        // Autosized column views in the totHeder format for columns 3, 7, 9, 10 and 12.
        CellView cvheader = new CellView();
        cvheader.setFormat(totHeder);
        cvheader.setAutosize(true);
        sheet.setColumnView(9, cvheader);
        sheet.setColumnView(3, cvheader);
        sheet.setColumnView(7, cvheader);
        sheet.setColumnView(10, cvheader);
        sheet.setColumnView(12, cvheader);

        // mergeCells takes (first column, first row, last column, last row), so this joins columns
        // 1 to 9 of row 0, which is B1:J1.
        sheet.mergeCells(1, 0, 9, 0);
        addLabelHeaderLeft(sheet, 1, 0, format.getEmpresa());
        sheet.mergeCells(1, 1, 9, 1);
        addLabelHeaderLeft(sheet, 1, 1, format.getRuc());

        sheet.mergeCells(1, 3, 9, 3);
        addLabelHeader(sheet, 1, 3, "ORDEN DE COMPRA");
        sheet.mergeCells(1, 4, 9, 4);
        addLabelHeader(sheet, 1, 4, "0001-0336");

        addLabelHeaderLeft(sheet, 1, 6, "Proveedor");
        addLabelHeaderLeft(sheet, 1, 7, "Direccion");

        addLabelHeaderLeft(sheet, 1, 9, "Facturar a nombre ");
        addLabelHeaderLeft(sheet, 1, 10, "Direccion");
        addLabelHeaderLeft(sheet, 1, 11, "Fecha entrega");

        addLabelHeader(sheet, 1, 15, "Item");
        addLabelHeader(sheet, 2, 15, "Codigo");
        addLabelHeader(sheet, 3, 15, "Descripción");
        addLabelHeader(sheet, 4, 15, "Unidad");
        addLabelHeader(sheet, 5, 15, "Cantidad");
        addLabelHeader(sheet, 6, 15, "Precio");
        addLabelHeader(sheet, 7, 15, "Dscto");
        addLabelHeader(sheet, 8, 15, "Imp.Total");

        IdOc = new IdOrdenCompra();
        LogOc = new LogOrdenCompra(format.paramsDatabase());

        // Needs a selected row, which btnExportar checks before calling write.
        int row = tblGrid.getSelectedRow();
        String id = tblOrdenComp.getValueAt(row, 0).toString();
        IdOc.setCondicion("where id_cotizaorden= " + id + "");
        ListTableModel tblOrden = LogOc.V_ORDENCOMPRARPT_TBL(IdOc);

        sheet.mergeCells(2, 6, 9, 6);
        // Header values come from row 0, so the query must return at least one row. They are
        // column 4 for the provider, 5 for its address, 15 and 16 for billing name and address,
        // and 6 for the delivery date.
        addLabelHeaderLeft(sheet, 2, 6, tblOrden.getValueAt(0, 4).toString());
        sheet.mergeCells(2, 7, 9, 7);
        addLabelHeaderLeft(sheet, 2, 7, tblOrden.getValueAt(0, 5).toString());

        sheet.mergeCells(2, 9, 9, 9);
        addLabelHeaderLeft(sheet, 2, 9, tblOrden.getValueAt(0, 15).toString());
        sheet.mergeCells(2, 10, 9, 10);
        addLabelHeaderLeft(sheet, 2, 10, tblOrden.getValueAt(0, 16).toString());
        sheet.mergeCells(2, 11, 9, 11);
        addLabelHeaderLeft(sheet, 2, 11, tblOrden.getValueAt(0, 6).toString());

        // Items start at row 16, right below the headings in row 15, one row per result row.
        int index = 16;
        for (int i = 0; i < tblOrden.getRowCount(); i++) {
            addLabelHeaderLeft(sheet, 1, index, tblOrden.getValueAt(i, 31).toString());
            addLabelHeaderLeft(sheet, 2, index, tblOrden.getValueAt(i, 32).toString());
            addLabelHeaderLeft(sheet, 3, index, tblOrden.getValueAt(i, 33).toString());
            addLabelHeaderLeft(sheet, 4, index, tblOrden.getValueAt(i, 34).toString());
            // Quantity, price, discount and line total are parsed from text with Double.valueOf.
            // Non-numeric text throws NumberFormatException out of createLabel.
            addNumber(sheet, 5, index, Double.valueOf(tblOrden.getValueAt(i, 35).toString()));
            addNumber(sheet, 6, index, Double.valueOf(tblOrden.getValueAt(i, 36).toString()));
            addNumber(sheet, 7, index, Double.valueOf(tblOrden.getValueAt(i, 37).toString()));
            addNumber(sheet, 8, index, Double.valueOf(tblOrden.getValueAt(i, 40).toString()));
            index++;
        }
        // Leaves one blank row before the total. For example, with 3 items in rows 16 to 18, the
        // loop ends with index 19 and TOTAL goes in row 20.
        index++;
        addLabelHeaderLeft(sheet, 7, index, "TOTAL");
        // The total comes from column 9 of the first row.
        addNumber(sheet, 8, index, Double.valueOf(tblOrden.getValueAt(0, 9).toString()));
    }

    /**
     * Queries one order by id on a worker thread, assigning the shared IdOc and LogOc fields, then
     * writes column 4 of its first row into cell (2,6) of the given sheet on the event thread and
     * prints the row count to standard error.
     */
    private void ExportarCabcera(final WritableSheet sheet, String filtro) {
        SwingWorker worker = new SwingWorker() {

            private ListTableModel tblOrden;

            @Override
            protected Object doInBackground() {
                IdOc = new IdOrdenCompra();
                LogOc = new LogOrdenCompra(format.paramsDatabase());
                IdOc.setCondicion("where id_cotizaorden= " + filtro + "");
                tblOrden = LogOc.V_ORDENCOMPRA(IdOc);
                return tblOrden;
            }

            @Override
            protected void done() {
                super.done();
                System.err.println("Ordern : " + tblOrden.getRowCount());
                addLabelHeaderLeft(sheet, 2, 6, tblOrden.getValueAt(0, 4).toString());

            }
        };
        worker.execute();
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnEditar1;
    private javax.swing.JButton btnExportar;
    private javax.swing.JButton btnNuevo1;
    private javax.swing.JCheckBox chkFecha;
    private javax.swing.JComboBox cmbFiltro;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton8;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JRadioButton rdbDinamida;
    private javax.swing.JRadioButton rdbEspecifica;
    /**
     * Row indices of this grid are used directly as row indices into tblOrdenComp.
     */
    private javax.swing.JTable tblGrid;
    private javax.swing.JTable tblGridDetalle;
    /**
     * The two date choosers are read by each Listar worker as the inclusive bounds of the
     * registration-date range.
     */
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables
}
