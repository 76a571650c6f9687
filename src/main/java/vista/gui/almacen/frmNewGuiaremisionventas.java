/*
 * Swing dialog that creates or edits a remission guide recording goods leaving a warehouse. Its
 * header holds the start address, recipient and destination address, carrier, seller, and the
 * transfer reason and mode; a 24-column product grid recomputes line totals and summary amounts on
 * every cell update. Loading is a chain that starts in CargarTipoventa and ends in Editar for op
 * 2, or in the series lookup, which can seed the form from a sales document (op_fact 3) or a
 * pre-sale (op_fact 4); CargarDireccion then loads the grid. Saving runs QuitarItemT, ValidateForm
 * and Grabar, which sends the grid and the static ModelSeries to LogGuiaventas and prints the
 * result.
 */
package vista.gui.almacen;

import Almacen.EAlmacen;
import Almacen.LAlmacen;

import Common.EParametros;
import Common.IdSeries;
import Common.LIgv;
import Common.LMoneda;
import Common.LParametros;
import Common.LTOperacion;
import Common.LTables;
import Common.LTcambio;
import Common.LTventa;

import Components.BoundsPopupMenuListener;
import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;
import Components.RTable;
import Components.SelectAllRenderer;
import Components.os.Export;

import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import Utils.DateTime;
import Utils.Gdinero;

import com.toedter.calendar.JDateChooser;

import database.Conexion;
import database.DataSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

import org.json.JSONArray;
import org.json.JSONObject;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.almacen.IdGuia;
import sysgrif.ident.mantenimiento.IdTransportista;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.almacen.LogGuiaventas;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.mantenimiento.LogProducto;
import sysgrif.logic.mantenimiento.LogTransportista;
import sysgrif.logic.planillas.LogPersona;
import sysgrif.logic.ventas.LogCotizacion;

import util.GuiUtils;
import util.Gutil;

import vista.gui.almacen.listado.frmSelectAlmacenDestino;
import vista.gui.listados.frmListaUnidades;
import vista.gui.listados.frmListadoProductos;
import vista.gui.listados.frmListarAlmacen;
import vista.gui.listados.frmListarClientes;
import vista.gui.listados.frmSearchTransportista;
import vista.gui.mantenimiento.frmNewPersona;
import vista.gui.mantenimiento.listado.frmListadoVendedores;
import vista.gui.ventas.frmNewFacturacion;
import vista.gui.ventas.frmNewTexto;
import vista.gui.ventas.frmTpvProductos;
import vista.gui.ventas.listados.frmSeriesProductosVentas;

/**
 * Holds all form state in instance fields: header ids, combo models, the grid model, and the
 * helper objects each worker reassigns before querying. Several steps start the next worker from a
 * done() method, so later steps, such as loading the grid after the address list, only begin once
 * the earlier lookup has finished.
 */
public class frmNewGuiaremisionventas extends JDialog {

    /**
     * Shared by the product lookups ListarProductos, ListarAlmacen and ALmacenes. Each assigns
     * both before querying and reads TblProd in its done().
     */
    private LogProducto LoProd;
    private ListTableModel TblProd = null;
    private IdSistema IdS;
    /**
     * Number written into the # column of the next added line. It starts at 1, AgregandoLineas
     * increments it per line, and EditarDetalle resets it to the last loaded item number plus one.
     */
    private int item = 1;
    /**
     * Exchange-rate id taken from the first row of LTcambio.getTCambio, or 1 when that table is
     * empty; it is sent with the guide on save.
     */
    private int Id_Tipocambio;
    private LogCommon LogCom;
    private ListTableModel tblTipocambio;
    private final RTable tblGridDetalle;
    /**
     * Grid column indexes, each one above the previous, running from COLUM_SELECT = 0 to
     * COLUM_GESTIONASERIES = 23. They must match the order of the 24 addColumn calls in
     * cargarCabecera and of every Object[] row built in getDetalleventa, getPreventa,
     * EditarDetalle and AgregandoLineas, so inserting a column means shifting all of these
     * together.
     */
    private static int COLUM_SELECT = 0;
    private static int COLUM_TIPO = COLUM_SELECT + 1;
    private static int COLUM_CODIGO = COLUM_TIPO + 1;
    private static int COLUM_ALMACEN = COLUM_CODIGO + 1;
    private static int COLUM_PRODUCTO = COLUM_ALMACEN + 1;
    private static int COLUM_DESCUNIDAD = COLUM_PRODUCTO + 1;
    private static int COLUM_CANTIDAD = COLUM_DESCUNIDAD + 1;
    private static int COLUM_LP = COLUM_CANTIDAD + 1;
    private static int COLUM_PRECIO = COLUM_LP + 1;
    private static int COLUM_DSCTO = COLUM_PRECIO + 1;
    private static int COLUM_TOTAL = COLUM_DSCTO + 1;
    private static int COLUM_AGREGA = COLUM_TOTAL + 1;
    private static int COLUM_IDUNIDAD = COLUM_AGREGA + 1;
    private static int COLUM_LISTA = COLUM_IDUNIDAD + 1;
    private static int COLUM_ESTADO = COLUM_LISTA + 1;
    private static int COLUM_OP = COLUM_ESTADO + 1;
    private static int COLUM_IDOLD = COLUM_OP + 1;
    private static int COLUM_INVENTARIO = COLUM_IDOLD + 1;
    private static int COLUM_IDUNIMEDVENTA = COLUM_INVENTARIO + 1;
    private static int COLUM_VALNUNIDAD = COLUM_IDUNIMEDVENTA + 1;
    private static int COLUM_ANCHO = COLUM_VALNUNIDAD + 1;
    private static int COLUM_LARGO = COLUM_ANCHO + 1;
    private static int COLUM_CANTIDAD_ANTES = COLUM_LARGO + 1;
    private static int COLUM_GESTIONASERIES = COLUM_CANTIDAD_ANTES + 1;
    /**
     * Model behind tblGridDetalle. Every row loader and handler writes into it by COLUM_ index,
     * and Grabar passes it whole to the save call, hidden columns and rows marked removed
     * included.
     */
    private ModelClass ModelCab;
    Gutil format = new Gutil();
    /**
     * Which grid editor was touched last: 1 quantity, 2 discount, 3 total, 4 the add column. The
     * cell editors set it on focus and on each typed or deleted character. The table listener runs
     * its quantity, discount and total branches only when it holds the matching value; it starts
     * at 0.
     */
    private int op_det;
    /**
     * Save mode: 1 inserts a new guide and 2 updates the one loaded by Editar. Modes 3 and 4
     * passed to the data-list constructor are folded back to 1, and op_fact keeps the origin.
     */
    private int op = 1;
    private IdPersona IdPers;
    private LogPersona LogPers;
    private ListTableModel tblDireccion;
    private ComboBoxDataModel cboDireccion;
    private ListTableModel tblProv;
    /**
     * Ids behind the names shown in the header. ValidateForm requires Id_Cliente, Id_Transportista
     * and Id_vendedor in addition to the visible document numbers, so typing a number without a
     * successful lookup fails validation.
     */
    private String Id_Cliente;
    /**
     * Saved address id of the guide being edited. CargarDireccion reloads the grid and reselects
     * this address only while it is non-null, and both client pickers clear it when they return a
     * client.
     */
    private String Id_Direccion;
    private String Id_vendedor;
    private String Id_Transportista;
    private IdGuia IdG;
    private LogGuiaventas LogG;
    private ListTableModel tblMoneda;
    private ComboBoxModel cboMoneda;
    private ListTableModel tblTipventa;
    private ComboBoxModel cboTipventa;
    private ComboBoxModel cboMotivoTraslado;
    /**
     * Key passed as data index 1. In edit mode it is the guide id text followed by the branch id
     * text, which matches Editar's condition. Editar then overwrites it with the bare guide id,
     * which Grabar, ListarSeries and EditarDetalle use together with Id_Sucursal.
     */
    String Id_Movimiento;
    private String Id_Sucursal;
    private ListTableModel tblGuia;
    private Gdinero Gdn;
    /**
     * Set to 1 while a search popup is shown. While it is 1, Escape only closes the client popup,
     * and Enter or Down in txtCliente moves into the result grid instead of to the next field.
     */
    private int op_show;
    JPopupMenu menusearch;
    JPopupMenu menucliente;
    private ModelClass ModelCliente;
    private RTable tblGridCliente;
    private JScrollPane jScrollCliente;
    private ModelClass ModelCli;
    /**
     * Constructor data list. getConfiguracionPlantilla reads indices 2, 4 and 5 from it to find
     * the numbering series, and only the data-list constructor assigns it.
     */
    private ArrayList DataSeries;
    private ListTableModel tblOp;
    private ComboBoxModel cboOperacion;
    private String Id_comprobante;
    /**
     * Holds 3 when the guide is generated from a sales document and 4 when it is generated from a
     * pre-sale, otherwise 0. getConfiguracionPlantilla and CargarDireccion branch on it to load
     * that source.
     */
    private int op_fact;
    private String Id_documento;
    private IdSistema IdC;
    private LogCotizacion LogC;
    private ListTableModel tblFac;
    private LogFacturacion LogF;
    private IdFacturacion IdF;
    /**
     * Sales document id from column 20 of the pending-sales row; CargarDireccion passes it to
     * getDetalleventa when op_fact is 3.
     */
    private String Id_documentoventa;
    /**
     * Sales document id and branch linked to the guide, sent on save. Both stay 0 unless filled
     * from a sales document or from the guide being edited, and ListarSeriesVentass also uses them
     * to fetch the sale's serial numbers.
     */
    private Integer Id_facturacion = 0;
    private Integer Id_sucursalfac = 0;
    /**
     * Report template handed to Export in ValidaImpresion. It is set from constructor data index
     * 6, or index 7 for modes 3 and 4.
     */
    private String Plantilla;
    private ListTableModel tblIgv;
    private Integer Id_igv;
    int id_unidadTransporte;
    /**
     * Sent as the registration number on save. Only SeleccionarTransportista assigns it, from the
     * same picker entry as the licence number.
     */
    private String Nroconstancia;
    private ComboBoxModel cboModalidadTraslado;
    private ComboBoxModel cboAlmacen;
    /**
     * Serial-number rows for the products on the guide, using the nine columns from
     * CabSeriesSelect. Because it is public and static, every instance shares one model and other
     * classes can reach it. CabSeriesSelect replaces it, ListarSeries and ListarSeriesVentass
     * refill it, SeriesProducto counts it and Grabar sends it.
     */
    public static ModelClass ModelSeries;
    private JButton btnAceptar;
    private JButton btnAgregar;
    private JButton btnNuevo;
    private JButton btnQuitar;
    private JButton btnSalir;
    private JCheckBox chkIncluyeIgv;
    private JComboBox cmbAlmacen;
    private JComboBox cmbDireccion;
    private JComboBox<String> cmbModalidad;
    private JComboBox cmbMoneda;
    private JComboBox<String> cmbMotivo;
    private JComboBox cmbOperacion;
    private JComboBox cmbTipoventa;
    private JButton jButton1;
    private JButton jButton2;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JScrollPane jScrollDetalle;
    private JToolBar jToolBar1;
    private JPanel pnlDatos;
    private JPanel pnlDatosguia;
    private JPanel pnlDistinatario;
    private JPanel pnlTotales;
    private JTextField txtCliente;
    private JTextField txtDoccliente;
    private JTextField txtDocreferencia;
    private JTextField txtDoctransportista;
    private JTextField txtDocvendedor;
    private JDateChooser txtFecha;
    private JDateChooser txtFecinitraslado;
    private JTextField txtGlosa;
    private JTextField txtImpBruto;
    private JTextField txtImpdscto;
    private JTextField txtNrolicencia;
    private JTextField txtNroplaca;
    private JTextField txtNumero;
    private JTextField txtPorcentigv;
    private JTextField txtPtopartida;
    private JTextField txtSerie;
    private JTextField txtTipoCambio;
    private JTextField txtTransportista;
    private JTextField txtValorigv;
    private JTextField txtValortotal;
    private JTextField txtValorventa;
    private JTextField txtVendedor;
    private IdPersona IdP;
    private LogPersona LogP;
    private ListTableModel tblPer;
    /**
     * Most recent client search. An older search whose done() finds this field no longer points to
     * itself discards its result.
     */
    private SwingWorker ultimoListado;
    private ListTableModel tblSeries;

    /**
     * Creates new form frmNewGuiaremisionventas
     */
    public frmNewGuiaremisionventas(Frame parent, boolean modal) {
        // Constructor without data. op stays 1 and DataSeries stays null, and Init is not called,
        // so the Tipo editor and the motivo and modalidad models are not installed here.
        super(parent, modal);
        initComponents();
        // The grid is created after initComponents because it is placed into jScrollDetalle below.
        // Only the # and Producto columns are read-only; product text comes from the lookups or
        // from the text dialog.
        tblGridDetalle = new RTable() {

            @Override
            public boolean isCellEditable(int row, int column) {
                if (column == COLUM_SELECT || column == COLUM_PRODUCTO) {
                    return false;
                }
                return true;
            }
        };
        // Fills the warehouse combo with the warehouses of the current store before the load chain
        // starts.
        CargarAlamcen();
        this.txtPtopartida.setText(format.getDireccion());
        // Starts the chain CargarTipoventa, CargarMoneda, ListarTipocambio, CargarOperacion; with
        // op 1 it ends by launching getConfiguracionPlantilla in the background.
        CargarTipoventa();
        tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridDetalle.setSelectAllForEdit(true);
        tblGridDetalle.setSelectAllForKeyEvent(true);
        jScrollDetalle.setViewportView(tblGridDetalle);
        // The model must exist before CalcularTotales_tableChang, which attaches its listener to
        // the grid's current model. It must also exist before RendererPrefs, which installs
        // editors on that model's columns; swapping the calls would leave the listener or editors
        // on a model that is later replaced.
        cargarCabecera();
        CalcularTotales_tableChang();
        RendererPrefs();
        format.EnterGrid(tblGridDetalle);
        txtFecha.setDate(format.getDateOfDay());
        txtFecinitraslado.setDate(format.getDateOfDay());
        // Key navigation is hooked to the direct children of the header panels, so it must run
        // after initComponents has created them.
        desplazamientos();
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbDireccion.addPopupMenuListener(listener);
        cmbMotivo.addPopupMenuListener(listener);
        // Set after cargarCabecera, so this renderer replaces the RenderTelefono renderer
        // installed there.
        tblGridDetalle.setDefaultRenderer(Object.class, new SelectAllRenderer());

        // Popup shown by showPopupsearch(TableModelEvent, Point); it holds two fixed text entries.
        menusearch = new JPopupMenu();
        menusearch.add("abc");
        menusearch.add("abc");

        tblGridCliente = new RTable();
        jScrollCliente = new JScrollPane();
        // Creates a fresh static ModelSeries, replacing the one any earlier instance was using.
        CabSeriesSelect();
        iniCliente();
        // UIManager settings are global, so this makes the default button follow focus in every
        // dialog created afterwards, not only in this one.
        UIManager.put("Button.defaultButtonFollowsFocus", Boolean.TRUE);
    }

    /**
     * data index 0 is the mode and index 1 the key kept in Id_Movimiento. Mode 1 reads the voucher
     * id at index 5 and the template at 6. Modes 3 and 4 read the voucher at 5, a source document
     * id at 6 and the template at 7. A non-numeric index 0 throws NumberFormatException.
     */
    public frmNewGuiaremisionventas(Frame parent, boolean modal, ArrayList data) {
        super(parent, modal);
        initComponents();
        txtPtopartida.setText(format.getDireccion());
        tblGridDetalle = new RTable() {
            @Override
            public boolean isCellEditable(int row, int column) {
                if (column == COLUM_SELECT || column == COLUM_PRODUCTO) {
                    return false;
                }
                return true;
            }
        };
        DataSeries = data;
        this.op = Integer.valueOf(data.get(0).toString());
        System.err.println("Opcion :" + op);
        if (op == 1) {
            Id_comprobante = data.get(5).toString();
            Plantilla = data.get(6).toString();
        }

        // Example: data [3, k, s, x, t, 12, D1, tpl] gives op_fact 3, op 1, Id_comprobante "12",
        // Id_documento "D1" and Plantilla "tpl". The guide is therefore saved as an insert, and
        // getDocumentoventa later loads D1.
        if (op == 3 || op == 4) {
            System.err.println("Opcion into :" + op);
            op_fact = op;
            op = 1;
            Id_comprobante = data.get(5).toString();
            Id_documento = data.get(6).toString();
            Plantilla = data.get(7).toString();
            System.err.println("Nro. Documento : " + Id_documento);
        }
        CargarAlamcen();
        // Must be set before CargarTipoventa, because that chain ends in CargarOperacion, which
        // passes Id_Movimiento to Editar when op is 2.
        Id_Movimiento = data.get(1).toString();
        CargarTipoventa();
        tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridDetalle.setSelectAllForEdit(true);
        tblGridDetalle.setSelectAllForKeyEvent(true);
        jScrollDetalle.setViewportView(tblGridDetalle);
        // Set before cargarCabecera here, so the RenderTelefono renderer installed there is the
        // one that stays, unlike in the first constructor.
        tblGridDetalle.setDefaultRenderer(Object.class, new SelectAllRenderer());
        cargarCabecera();
        CalcularTotales_tableChang();
        RendererPrefs();
        format.EnterGrid(tblGridDetalle);
        txtFecha.setDate(format.getDateOfDay());
        txtFecinitraslado.setDate(format.getDateOfDay());
        desplazamientos();
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbDireccion.addPopupMenuListener(listener);
        cmbMotivo.addPopupMenuListener(listener);
        menusearch = new JPopupMenu();
        menusearch.add("abc");
        menusearch.add("abc");

        tblGridCliente = new RTable();
        jScrollCliente = new JScrollPane();
        btnNuevo.setBorderPainted(false);
        btnNuevo.setContentAreaFilled(false);
        btnNuevo.setOpaque(true);
        btnSalir.setBorderPainted(false);
        btnSalir.setContentAreaFilled(false);
        btnSalir.setOpaque(true);
        btnAceptar.setBorderPainted(false);
        btnAceptar.setContentAreaFilled(false);
        btnAceptar.setOpaque(true);
        iniCliente();
        // Only this constructor calls Init. Init installs the Tipo editor, creates ModelSeries and
        // loads the motivo and modalidad combos that Editar and Grabar use.
        Init();
    }

    /**
     * Applies grey borders, then makes the Tipo column a combo editor with codes 01 and 02.
     * Choosing the T-Texto entry opens frmNewTexto with the selected row's product text; on
     * acceptance the dialog's code, text, unit id and unit name are written back. Init ends by
     * creating ModelSeries and loading the transfer combos.
     */
    private void Init() {
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        jPanel6.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, new Color(153, 153, 153)));
        jToolBar1.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        JComboBox comboBox = new JComboBox<String>();
        comboBox.setModel(AddColumTable());
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        comboBox.addPopupMenuListener(listener);
        cmbMotivo.addPopupMenuListener(listener);
        DefaultCellEditor defaultCellEditor = new DefaultCellEditor(comboBox);
        tblGridDetalle.getColumnModel().getColumn(1).setCellEditor(defaultCellEditor);
        comboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Only the second entry of AddColumTable opens the text dialog; selecting -Regular
                // changes nothing else in the row.
                if (e.getStateChange() == ItemEvent.SELECTED && e.getItem().equals("T-Texto")) {
                    String texto = ModelCab.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_PRODUCTO).toString();
                    frmNewTexto f = new frmNewTexto(null, true, texto);
                    f.pack();
                    f.setLocationRelativeTo(rootPane);
                    f.setVisible(true);
                    // ok == 1 signals acceptance; on any other value the row keeps its previous
                    // code and text.
                    if (f.ok == 1) {
                        ModelCab.setValueAt(f.codigo, tblGridDetalle.getSelectedRow(), COLUM_CODIGO);
                        ModelCab.setValueAt(f.texto, tblGridDetalle.getSelectedRow(), COLUM_PRODUCTO);
                        ModelCab.setValueAt(f.id_unidad, tblGridDetalle.getSelectedRow(), COLUM_IDUNIDAD);
                        ModelCab.setValueAt(f.unidad, tblGridDetalle.getSelectedRow(), COLUM_DESCUNIDAD);
                    }

                }

            }
        });
        tblGridDetalle.setRowHeight(18);
        format.MetroTableUI(tblGridDetalle, jScrollDetalle);
        CabSeriesSelect();
        InitTables();
    }

    /**
     * Parses the JSON text from LTables.Data(). motivo_traslado holds objects with id_motivo and
     * name, and modalidad_traslado holds objects with id_modalidad and name; each object becomes a
     * combo entry keyed by its id. Motivo labels add the id in parentheses, so {id_motivo: 3,
     * name: "X"} shows as "X(3)". A key that is not an array leaves that combo empty, and a
     * missing key makes JSONObject.get throw.
     */
    private void InitTables() {
        String data = LTables.Data();
        cboMotivoTraslado = new ComboBoxModel();
        cboModalidadTraslado = new ComboBoxModel();
        System.err.println("Data : " + data);
        JSONObject dataJSon = new JSONObject(data);
        Object motivo_traslado = dataJSon.get("motivo_traslado");
        Object modalidad_traslado = dataJSon.get("modalidad_traslado");
        if (motivo_traslado instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) motivo_traslado;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonMotivo = jsonArray.getJSONObject(i);
                cboMotivoTraslado.Add(jsonMotivo.getInt("id_motivo"), jsonMotivo.getString("name") + "(" + jsonMotivo.getInt("id_motivo") + ")");
            }
        }
        cmbMotivo.setModel(cboMotivoTraslado);

        if (modalidad_traslado instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) modalidad_traslado;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonModalidad = jsonArray.getJSONObject(i);
                cboModalidadTraslado.Add(jsonModalidad.getInt("id_modalidad"), jsonModalidad.getString("name"));
            }
        }
        cmbModalidad.setModel(cboModalidadTraslado);
        String dd = "";

    }

    /**
     * Value codes and display texts for the Tipo column editor. Its item listener compares against
     * the display text "T-Texto", so renaming that entry stops the text dialog from opening.
     */
    private ComboBoxModel AddColumTable() {
        ComboBoxModel model = new ComboBoxModel();
        model.Add("01", "-Regular");
        model.Add("02", "T-Texto");
        return model;
    }

    /**
     * Seeds the header from a sales document that still has pending quantities. The query keeps
     * rows with that document id, cantidad_pendiente > 0, state 1 and the current company. The
     * first row fills client, sale type, currency, seller, amounts and the linked sale ids;
     * CargarDireccion then continues to getDetalleventa because op_fact is 3. With no row the
     * dialog warns and hides itself.
     */
    private void getDocumentoventa(String filtro) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() {
                LogF = new LogFacturacion(format.paramsDatabase());
                IdF = new IdFacturacion();
                IdF.setCondicion(" where id_documentoventa= '" + filtro + "' and cantidad_pendiente>0 and id_estado=1 and id_empresa=" + format.getIdEmpresa() + "");
                tblFac = LogF.v_listar_ventassinguia(IdF);
                return tblFac;
            }

            @Override
            protected void done() {
                super.done();
                if (tblFac.getRowCount() > 0) {
                    txtDocreferencia.setText(tblFac.getValueAt(0, 2).toString());
                    txtCliente.setText(tblFac.getValueAt(0, 10).toString());
                    txtDoccliente.setText(tblFac.getValueAt(0, 9).toString());
                    Id_Cliente = tblFac.getValueAt(0, 6).toString();
                    // Sale type comes from column 21 and currency from column 22. Id_vendedor is
                    // assigned from column 22 and again from column 25, so the column 25 value is
                    // the one kept.
                    cboTipventa.setSelectedValue(Integer.valueOf(tblFac.getValueAt(0, 21).toString()));
                    cboMoneda.setSelectedValue(Integer.valueOf(tblFac.getValueAt(0, 22).toString()));
                    Id_vendedor = tblFac.getValueAt(0, 22).toString();
                    txtDocvendedor.setText(tblFac.getValueAt(0, 23).toString());
                    txtVendedor.setText(tblFac.getValueAt(0, 24).toString());
                    Id_vendedor = tblFac.getValueAt(0, 25).toString();
                    txtImpBruto.setText(tblFac.getValueAt(0, 26).toString());
                    txtImpdscto.setText(tblFac.getValueAt(0, 27).toString());
                    txtValorventa.setText(tblFac.getValueAt(0, 28).toString());
                    txtValorigv.setText(tblFac.getValueAt(0, 30).toString());
                    txtValortotal.setText(tblFac.getValueAt(0, 4).toString());
                    Id_documentoventa = tblFac.getValueAt(0, 20).toString();
                    // Id_facturacion (column 0) and Id_sucursalfac (column 16) are later used by
                    // the series lookup in getDetalleventa and sent on save.
                    Id_facturacion = Integer.valueOf(tblFac.getValueAt(0, 0).toString());
                    Id_sucursalfac = Integer.valueOf(tblFac.getValueAt(0, 16).toString());
                    // Started last because its done() reads op_fact and Id_documentoventa to
                    // launch the detail load.
                    CargarDireccion(Id_Cliente);
                } else {
                    setEnabled(true);
                    JOptionPane.showMessageDialog(rootPane, "El docuemnto de venta \nno tiene guias pendientes por generar", "Aviso", JOptionPane.ERROR_MESSAGE);
                    setVisible(false);
                }
            }

        };
        work.execute();
    }

    /**
     * Replaces the grid with the sales document's detail lines that have cantidad > 0, then loads
     * the sale's serial numbers.
     */
    private void getDetalleventa(String filtro) {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblDetdocventa;

            @Override
            protected ListTableModel doInBackground() {
                IdF = new IdFacturacion();
                LogF = new LogFacturacion(format.paramsDatabase());
                IdF.setCondicion(" where id_documentoventa= '" + filtro + "' and cantidad>0 ");
                tblDetdocventa = LogF.v_detalledocventas(IdF);
                return tblDetdocventa;
            }

            @Override
            protected void done() {
                super.done();
                ModelCab.removeAllRows();
                String idinvent = "0";

                if (Integer.valueOf(format.getIdEmpresa()) == 1) {
                    idinvent = "1";
                } else {
                    idinvent = "2";
                }

                for (int i = 0; i < tblDetdocventa.getRowCount(); i++) {
                    // Source columns 0 to 15 map one to one onto COLUM_SELECT through COLUM_OP, so
                    // the row's Op value comes from the sale. id_old is blank, and Inventario is 1
                    // for company 1 and 2 otherwise. Source columns 19 to 22 fill unit id, unit
                    // value, width and length; Cantidad anterior starts at "0", and source 23
                    // fills Gest.Series. Source columns 16 to 18 are not copied.
                    ModelCab.addRow(new Object[]{
                        tblDetdocventa.getValueAt(i, 0),
                        tblDetdocventa.getValueAt(i, 1),
                        tblDetdocventa.getValueAt(i, 2),
                        tblDetdocventa.getValueAt(i, 3),
                        tblDetdocventa.getValueAt(i, 4),
                        tblDetdocventa.getValueAt(i, 5),
                        tblDetdocventa.getValueAt(i, 6),
                        tblDetdocventa.getValueAt(i, 7),
                        tblDetdocventa.getValueAt(i, 8),
                        tblDetdocventa.getValueAt(i, 9),
                        tblDetdocventa.getValueAt(i, 10),
                        tblDetdocventa.getValueAt(i, 11),
                        tblDetdocventa.getValueAt(i, 12),
                        tblDetdocventa.getValueAt(i, 13),
                        tblDetdocventa.getValueAt(i, 14),
                        tblDetdocventa.getValueAt(i, 15),
                        "", idinvent, tblDetdocventa.getValueAt(i, 19),
                        tblDetdocventa.getValueAt(i, 20),
                        tblDetdocventa.getValueAt(i, 21),
                        tblDetdocventa.getValueAt(i, 22),
                        "0",
                        tblDetdocventa.getValueAt(i, 23),});
                }
                // Runs after the rows exist, using the sale ids set by getDocumentoventa.
                ListarSeriesVentass(Id_facturacion + "", Id_sucursalfac + "");
            }
        };
        worker.execute();
    }

    /**
     * Seeds header and grid from a pre-sale. Both queries use the same id_cotizapreventa
     * condition; the header row fills client, seller, currency, sale type and amounts, and each
     * detail row becomes a grid line.
     */
    private void getPreventa(String id) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel tblCab, tblDet;

            @Override
            protected Object doInBackground() {
                LogC = new LogCotizacion(format.paramsDatabase());
                IdS = new IdSistema();
                IdS.setCondicion(" where id_cotizapreventa=" + sqlLiteral(id));
                tblCab = LogC.V_CABPREVENTA(IdS);
                // A local IdCotizacion receives the header condition, so the detail query filters
                // on the same pre-sale.
                sysgrif.ident.ventas.IdCotizacion IdC = new sysgrif.ident.ventas.IdCotizacion();
                IdC.setCondicion(IdS.getCondicion());
                tblDet = LogC.v_detcotizaprevente(IdC);
                return tblCab;
            }

            @Override
            protected void done() {
                txtDocreferencia.setText(tblCab.getValueAt(0, 0).toString());
                txtDoccliente.setText(tblCab.getValueAt(0, 2).toString());
                txtCliente.setText(tblCab.getValueAt(0, 3).toString());
                Id_Cliente = tblCab.getValueAt(0, 18).toString();
                txtVendedor.setText(tblCab.getValueAt(0, 15).toString());
                Id_vendedor = tblCab.getValueAt(0, 16).toString();
                txtDocvendedor.setText(tblCab.getValueAt(0, 45).toString());
                cboMoneda.setSelectedValue(Integer.valueOf(tblCab.getValueAt(0, 20).toString()));
                cboTipventa.setSelectedValue(Integer.valueOf(tblCab.getValueAt(0, 21).toString()));
                txtImpBruto.setText(tblCab.getValueAt(0, 5).toString());
                txtImpdscto.setText(tblCab.getValueAt(0, 6).toString());
                txtValorventa.setText(tblCab.getValueAt(0, 7).toString());
                txtValorigv.setText(tblCab.getValueAt(0, 8).toString());
                txtValortotal.setText(tblCab.getValueAt(0, 10).toString());
                // op_fact is 4 here, so CargarDireccion only loads addresses and does not fetch
                // any lines of its own.
                CargarDireccion(Id_Cliente);
                ModelCab.removeAllRows();
                for (int i = 0; i < tblDet.getRowCount(); i++) {
                    // Lines get Op and Id_estado "1", like lines typed in the form, so editing
                    // their code looks the product up again. Gest.Series is false, so quantity
                    // edits never open the serial picker for them. Pre-sale column 12 fills both
                    // LP and id_lista, and column 29 fills the warehouse.
                    ModelCab.addRow(new Object[]{tblDet.getValueAt(i, 0), tblDet.getValueAt(i, 1), tblDet.getValueAt(i, 2),
                        tblDet.getValueAt(i, 29), tblDet.getValueAt(i, 3), tblDet.getValueAt(i, 4), tblDet.getValueAt(i, 5),
                        tblDet.getValueAt(i, 12), tblDet.getValueAt(i, 7), tblDet.getValueAt(i, 23), tblDet.getValueAt(i, 9), "+",
                        tblDet.getValueAt(i, 11), tblDet.getValueAt(i, 12), "1", "1", "", Integer.valueOf(format.getIdEmpresa()) == 1 ? "1" : "2",
                        tblDet.getValueAt(i, 30), tblDet.getValueAt(i, 20), "0", "0", "0", false});
                }
            }
        };
        work.execute();
    }

    /**
     * Refills the static ModelSeries with the serial rows recorded on the sale identified by the
     * given facturacion and branch ids.
     */
    private void ListarSeriesVentass(String IdFacturacion, String IdSucursal) {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblSeries;
            private LogFacturacion LogFac;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogFac = new LogFacturacion(format.paramsDatabase());
                IdS.setCondicion(" where id_facturacion=" + IdFacturacion + " and id_sucursal=" + IdSucursal + "");
                tblSeries = LogFac.v_serie_venta(IdS);
                return tblSeries;
            }

            @Override
            protected void done() {
                super.done();
                ModelSeries.removeAllRows();
                for (int i = 0; i < tblSeries.getRowCount(); i++) {
                    System.err.println("Rows :" + tblSeries.getRowCount());
                    // Copies source columns 0 to 6 and 8, but writes 1 into the OP column instead
                    // of the source's column 7.
                    ModelSeries.addRow(new Object[]{
                        tblSeries.getValueAt(i, 0),
                        tblSeries.getValueAt(i, 1),
                        tblSeries.getValueAt(i, 2),
                        tblSeries.getValueAt(i, 3),
                        tblSeries.getValueAt(i, 4),
                        tblSeries.getValueAt(i, 5),
                        tblSeries.getValueAt(i, 6),
                        1,
                        tblSeries.getValueAt(i, 8)
                    });
                    System.err.println("Row 1:" + i + ": " + ModelSeries.getRowCount());
                }
            }
        };
        worker.execute();
    }

    /**
     * Loads the saved guide header for edit mode. The condition compares the guide id text
     * followed by the branch id text with condicion, so guide 15 in branch 2 matches "152". When
     * found, it fills every header field, stores the ids used by the save, and calls
     * CargarDireccion, whose done() loads the lines. When nothing matches, the form stays as it
     * was.
     */
    private void Editar(String condicion) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() {
                LogG = new LogGuiaventas(format.paramsDatabase());
                IdS = new IdSistema();
                IdS.setCondicion("where id_guia::text || id_sucursal::text ='" + condicion + "'");
                tblGuia = LogG.v_guiaremisionventa(IdS);
                return tblGuia;
            }

            @Override
            protected void done() {
                if (tblGuia.getRowCount() > 0) {
                    txtPtopartida.setText(tblGuia.getValueAt(0, 3).toString());
                    txtDocreferencia.setText(tblGuia.getValueAt(0, 14).toString());
                    Id_Cliente = tblGuia.getValueAt(0, 23).toString();
                    txtDoccliente.setText(tblGuia.getValueAt(0, 7).toString());
                    txtCliente.setText(tblGuia.getValueAt(0, 2).toString());
                    Id_Transportista = tblGuia.getValueAt(0, 24).toString();
                    txtDoctransportista.setText(tblGuia.getValueAt(0, 9).toString());
                    txtTransportista.setText(tblGuia.getValueAt(0, 8).toString());
                    // Timestamp.valueOf needs the yyyy-mm-dd hh:mm:ss[.f...] form and throws
                    // IllegalArgumentException otherwise.
                    txtFecinitraslado.setDate(Timestamp.valueOf(tblGuia.getValueAt(0, 5).toString()));
                    cboMoneda.setSelectedValue(Integer.valueOf(tblGuia.getValueAt(0, 28).toString()));
                    Id_vendedor = tblGuia.getValueAt(0, 33).toString();
                    txtDocvendedor.setText(tblGuia.getValueAt(0, 32).toString());
                    txtVendedor.setText(tblGuia.getValueAt(0, 31).toString());
                    txtSerie.setText(tblGuia.getValueAt(0, 29).toString());
                    txtNumero.setText(tblGuia.getValueAt(0, 30).toString());
                    txtFecha.setDate(format.getDate(tblGuia.getValueAt(0, 1).toString()));
                    txtImpBruto.setText(format.FormatMoney(tblGuia.getValueAt(0, 16).toString()));
                    txtImpdscto.setText(format.FormatMoney(tblGuia.getValueAt(0, 17).toString()));
                    txtValorventa.setText(format.FormatMoney(tblGuia.getValueAt(0, 19).toString()));
                    txtValorigv.setText(format.FormatMoney(tblGuia.getValueAt(0, 18).toString()));
                    txtValortotal.setText(format.FormatMoney(tblGuia.getValueAt(0, 20).toString()));
                    // Id_Direccion, Id_Movimiento and Id_Sucursal must be set before
                    // CargarDireccion runs, because its done() uses them to start EditarDetalle
                    // and to select the address.
                    Id_Direccion = tblGuia.getValueAt(0, 22).toString();
                    // From here on, Id_Movimiento holds only the guide id and Id_Sucursal the
                    // branch, replacing the concatenated key received in the constructor.
                    Id_Movimiento = tblGuia.getValueAt(0, 10).toString();
                    Id_Sucursal = tblGuia.getValueAt(0, 11).toString();
                    txtNroplaca.setText(tblGuia.getValueAt(0, 34).toString());
                    txtNrolicencia.setText(tblGuia.getValueAt(0, 43).toString());
                    Id_comprobante = tblGuia.getValueAt(0, 12).toString();
                    Id_facturacion = Integer.valueOf(tblGuia.getValueAt(0, 36).toString());
                    Id_sucursalfac = Integer.valueOf(tblGuia.getValueAt(0, 37).toString());
                    txtGlosa.setText(tblGuia.getValueAt(0, 21).toString());
                    CargarDireccion(tblGuia.getValueAt(0, 23).toString());
                    cboTipventa.setSelectedValue(Integer.valueOf(tblGuia.getValueAt(0, 27).toString()));
                    cboMotivoTraslado.setSelectedValue(Integer.valueOf(tblGuia.getValueAt(0, 15).toString()));
                    cboModalidadTraslado.setSelectedValue(Integer.valueOf(tblGuia.getValueAt(0, 47).toString()));
                }
            }
        };
        work.execute();
    }

    /**
     * Loads the saved lines of the guide with the same concatenated key as Editar, then, in edit
     * mode, its serial numbers.
     */
    private void EditarDetalle(String condicion) {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblGdet;

            @Override
            protected Object doInBackground() {
                LogG = new LogGuiaventas(format.paramsDatabase());
                IdS = new IdSistema();
                IdS.setCondicion("where id_guia::text || id_sucursal::text ='" + condicion + "'");
                tblGdet = LogG.V_DETGUIAVENTA(IdS);
                return tblGdet;
            }

            @Override
            protected void done() {
                Gutil.limpiarDatos(tblGridDetalle, ModelCab);
                for (int i = 0; i < tblGdet.getRowCount(); i++) {
                    // Amounts go through FormatMoney. Source columns 11 to 14 fill unit id, list,
                    // state and Op; 17 fills id_old and 18 Inventario; 22 and 23 fill the sale
                    // unit and unit value; 20 and 21 fill width and length. Cantidad anterior
                    // repeats the loaded quantity, and source 24 fills Gest.Series.
                    ModelCab.addRow(new Object[]{
                        tblGdet.getValueAt(i, 0),
                        tblGdet.getValueAt(i, 1),
                        tblGdet.getValueAt(i, 2),
                        tblGdet.getValueAt(i, 3),
                        tblGdet.getValueAt(i, 4),
                        tblGdet.getValueAt(i, 5),
                        format.FormatMoney(tblGdet.getValueAt(i, 6).toString()),
                        tblGdet.getValueAt(i, 7),
                        format.FormatMoney(tblGdet.getValueAt(i, 8).toString()),
                        format.FormatMoney(tblGdet.getValueAt(i, 9).toString()),
                        format.FormatMoney(tblGdet.getValueAt(i, 10).toString()),
                        "+",
                        tblGdet.getValueAt(i, 11),
                        tblGdet.getValueAt(i, 12),
                        tblGdet.getValueAt(i, 13),
                        tblGdet.getValueAt(i, 14),
                        tblGdet.getValueAt(i, 17),
                        tblGdet.getValueAt(i, 18),
                        tblGdet.getValueAt(i, 22),
                        tblGdet.getValueAt(i, 23),
                        tblGdet.getValueAt(i, 20),
                        tblGdet.getValueAt(i, 21),
                        format.FormatMoney(tblGdet.getValueAt(i, 6).toString()),
                        tblGdet.getValueAt(i, 24),});
                    item = Integer.valueOf(tblGdet.getValueAt(i, 0).toString()) + 1;
                }
                // Serial rows of the guide are fetched only for an update; in insert mode
                // ModelSeries keeps its current contents.
                if (op == 2) {
                    ListarSeries();
                }
            }
        };
        worker.execute();
    }

    /**
     * Routes key presses of the direct children of pnlDatos, pnlDistinatario, pnlDatosguia and
     * jPanel2 to Teclas. Fields that also have their own key listeners, such as txtDoccliente, get
     * both, so Enter there starts the client lookup and also moves focus.
     */
    private void desplazamientos() {
        Component[] componentes = pnlDatos.getComponents();
        for (Component componente : componentes) {
            componente.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }

        Component[] comdistinatario = pnlDistinatario.getComponents();
        for (Component comdistinatario1 : comdistinatario) {
            comdistinatario1.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }

        Component[] comDatosguia = pnlDatosguia.getComponents();
        for (Component comDatosguia1 : comDatosguia) {
            comDatosguia1.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }

        Component[] comDocReferencia = jPanel2.getComponents();
        for (Component comDocReferencia1 : comDocReferencia) {
            comDocReferencia1.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
    }

    /**
     * Fixed keyboard path through the header. Enter or Down moves forward: partida, referencia,
     * client name, client document, address, carrier, transfer date, currency, and from seller
     * document to seller name to the grid. Up and Left step back along most of that path. Only the
     * event sources tested here react.
     */
    private void Teclas(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            if (evt.getSource() == txtPtopartida) {
                txtDocreferencia.requestFocus();
            }
            if (evt.getSource() == txtDocreferencia) {
                txtCliente.requestFocus();
            }
            // While the client popup is open, Enter or Down in txtCliente is left to
            // txtClienteKeyPressed, which moves into the result grid.
            if (evt.getSource() == txtCliente && op_show != 1) {
                txtDoccliente.requestFocus();
            }
            if (evt.getSource() == txtDoccliente) {
                cmbDireccion.requestFocus();
            }
            if (evt.getSource() == txtDoctransportista) {
                txtFecinitraslado.requestFocus();
            }
            if (evt.getSource() == txtFecinitraslado) {
                cmbMoneda.requestFocus();
            }
            if (evt.getSource() == txtDocvendedor) {
                txtVendedor.requestFocus();
            }
            // Leaving the seller name enters the grid. With no lines, a blank line is added and
            // editing starts in its first column; with lines, the last row is selected. Nothing
            // happens while any line has an empty code.
            if (evt.getSource() == txtVendedor) {
                if (IsImpituIdProd()) {
                    if (ModelCab.getRowCount() == 0) {
                        AgregandoLineas(1, null, 1);
                        tblGridDetalle.requestFocus();
                        tblGridDetalle.changeSelection(tblGridDetalle.getRowCount() - 1, -1, false, false);
                        tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(), COLUM_SELECT);
                    } else {
                        tblGridDetalle.requestFocus();
                        tblGridDetalle.changeSelection(tblGridDetalle.getRowCount() - 1, 0, false, false);
                    }
                }
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            if (evt.getSource() == cmbDireccion) {
                txtDoctransportista.requestFocus();
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            if (evt.getSource() == txtDocreferencia) {
                txtPtopartida.requestFocus();
            }
            if (evt.getSource() == txtDoccliente) {
                txtDocreferencia.requestFocus();
            }
            if (evt.getSource() == txtCliente) {
                txtDoccliente.requestFocus();
            }
            if (evt.getSource() == txtDoctransportista) {
                cmbDireccion.requestFocus();
            }
            if (evt.getSource() == txtFecinitraslado) {
                txtDoctransportista.requestFocus();
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
            if (evt.getSource() == cmbDireccion) {
                txtCliente.requestFocus();
            }
            if (evt.getSource() == cmbMoneda) {
                txtFecinitraslado.requestFocus();
            }
        }
    }

    /**
     * First step of the combo load chain. Each step loads a model and calls the next, ending in
     * CargarOperacion; Limpiar also calls it to reload after a reset.
     */
    private void CargarTipoventa() {
        cboTipventa = LTventa.CboMoneda();
        cmbTipoventa.setModel(cboTipventa);
        CargarMoneda();
    }

    private void CargarMoneda() {
        cboMoneda = LMoneda.CboMoneda();
        cmbMoneda.setModel(cboMoneda);
        ListarTipocambio();
    }

    /**
     * Takes the rate (column 1) and its id (column 0) from the first row of the exchange-rate
     * table; when the table is empty, the id falls back to 1 and the rate to 0.00.
     */
    private void ListarTipocambio() {
        tblTipocambio = LTcambio.getTCambio;
        if (tblTipocambio.getRowCount() > 0) {
            txtTipoCambio.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 1).toString())));
            Id_Tipocambio = Integer.valueOf(tblTipocambio.getValueAt(0, 0).toString());
        } else {
            Id_Tipocambio = 1;
            txtTipoCambio.setText("0.00");
        }
        IdS = null;
        LogCom = null;
        if (op == 1) {
        }
        // The chain continues here, so the operation combo is loaded after the exchange rate.
        CargarOperacion();
    }

    /**
     * Calcular opcion de operacion por defecto
     *
     * @return
     */
    private int OperacionIgvdefault() {
        // Default operation type for the current store. Parameters with flag 20 and this store's
        // id are kept, and the last match wins. Its value has '.' turned into ',' before
        // splitting, so a value of 2.5 yields "2" and returns 2. With no match the result is 0; a
        // non-numeric first part throws NumberFormatException.
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                return o.getIdflagconfig() == 20 && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
            }
        });
        String cadena = "0";
        for (EParametros o : search) {
            cadena = o.getValue().toString().replace('.', ',');
        }
        Object[] line = cadena.split(",");
        System.err.println("Operacion Grabada : " + line[0].toString());
        return Integer.valueOf(line[0].toString());
    }

    /**
     * Listar Igv
     *
     * @param op_i
     */
    private void ListarIgv(int op_i) {

        tblIgv = LIgv.getIgv;
        // Operation value 1 takes percentage and id from the first row of the IGV table. Any other
        // operation uses id 1 and 0.00, which calcularTotales reads when the IGV checkbox is set.
        // cmbOperacion's action listener reruns this on every change.
        if (Integer.valueOf(cboOperacion.getSelectedValue().toString()) == 1) {
            txtPorcentigv.setText(format.QuitarFormatNumer(format.FormatMoney(tblIgv.getValueAt(0, 1).toString())));
            Id_igv = Integer.valueOf(tblIgv.getValueAt(0, 0).toString());
        } else {
            Id_igv = 1;
            txtPorcentigv.setText("0.00");
        }
    }

    /**
     * Loads the operation combo and starts the background header load: Editar for op 2, the series
     * template lookup otherwise. The default operation and its IGV rate are then set at once,
     * before those workers finish.
     */
    private void CargarOperacion() {
        cboOperacion = LTOperacion.TOperacion();
        cmbOperacion.setModel(cboOperacion);
        if (op == 2) {
            Editar(Id_Movimiento);
        } else {
            getConfiguracionPlantilla();
        }
        cboOperacion.setSelectedValue(OperacionIgvdefault());
        ListarIgv(1);
    }

    /**
     * Looks up the numbering series for the company, series DataSeries[2], transaction
     * DataSeries[4] and voucher DataSeries[5], with state 1. When found and op is 1, it shows the
     * series and the next number. Then, for op_fact 3 or 4, it starts loading the source document.
     */
    private void getConfiguracionPlantilla() {
        SwingWorker work = new SwingWorker() {
            private ListTableModel tblPlantilla;
            private String Plantilla;
            private String impresora;
            private IdSeries IdSer;

            @Override
            protected ListTableModel doInBackground() {
                IdSer = new IdSeries();
                LogCom = new LogCommon(format.paramsDatabase());
                IdSer.setCondicion("where  id_empresa=" + format.getIdEmpresa() + " and serie='" + DataSeries.get(2) + "' and id_tranzaccion='" + DataSeries.get(4) + "' and id_comprobante =" + DataSeries.get(5) + " and id_estado =1");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
                return tblPlantilla;
            }

            @Override
            protected void done() {
                if (tblPlantilla.getRowCount() > 0) {
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                    impresora = tblPlantilla.getValueAt(0, 3).toString();
                    if (op == 1) {
                        txtSerie.setText(tblPlantilla.getValueAt(0, 1).toString());
                        // The next number is the stored correlative plus one, zero-padded on the
                        // left to 7 digits, so 41 becomes "0000042". A number already 7 or more
                        // digits long is left unpadded.
                        int correl = Integer.valueOf(tblPlantilla.getValueAt(0, 2).toString());
                        correl++;
                        String codigo = String.valueOf(correl);
                        while (codigo.length() < 7) {
                            codigo = "0" + codigo;
                        }
                        txtNumero.setText(String.valueOf(codigo));
                    }
                } else {
                    // With no series configured, the series field is cleared while the number
                    // keeps its previous text.
                    txtSerie.setText(null);
                    Plantilla = null;
                    impresora = null;
                }
                System.err.println("Generar guia de remision///");
                // The source document is loaded only after the series lookup finishes, which keeps
                // the header filling in a fixed order.
                if (op_fact == 3) {
                    System.err.println("Generar guia de remision");
                    getDocumentoventa(Id_documento);
                }
                if (op_fact == 4) {
                    getPreventa(Id_documento);
                }
            }
        };
        work.execute();
    }

    /**
     * Builds the 24 grid columns in COLUM_ order and sets preferred widths. It hides 11 internal
     * columns (ids, state, op, id_old, sizes, previous quantity and inventory), leaving 13
     * visible.
     */
    private void cargarCabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("#");
        ModelCab.addColumn("Tipo");
        ModelCab.addColumn("Codigo");
        ModelCab.addColumn("Alm");
        ModelCab.addColumn("Producto");
        ModelCab.addColumn("Unidad");
        ModelCab.addColumn("Cantidad");
        ModelCab.addColumn("LP");
        ModelCab.addColumn("P. Unit");
        ModelCab.addColumn("Imp.Dscto");
        ModelCab.addColumn("Total");
        ModelCab.addColumn("");
        ModelCab.addColumn("id_unidad");
        ModelCab.addColumn("id_lista");
        ModelCab.addColumn("Id_estado");
        ModelCab.addColumn("Op");
        ModelCab.addColumn("id_old");
        ModelCab.addColumn("Inventario");
        ModelCab.addColumn("id_unidadventa");
        ModelCab.addColumn("valunidad_venta");
        ModelCab.addColumn("ancho");
        ModelCab.addColumn("largo");
        ModelCab.addColumn("Cantidad anterior");
        ModelCab.addColumn("Gest.Series");
        tblGridDetalle.setModel(ModelCab);

        // Replaces the AUTO_RESIZE_OFF that both constructors set just before calling this, so the
        // grid resizes all columns.
        tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGridDetalle.getColumnModel().getColumn(COLUM_SELECT).setPreferredWidth(35);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CODIGO).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRODUCTO).setPreferredWidth(300);
        tblGridDetalle.getColumnModel().getColumn(COLUM_DESCUNIDAD).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CANTIDAD).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRECIO).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(COLUM_TOTAL).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(COLUM_AGREGA).setPreferredWidth(10);
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{COLUM_LISTA, COLUM_IDUNIDAD,
            COLUM_ESTADO, COLUM_OP, COLUM_IDOLD, COLUM_IDUNIMEDVENTA, COLUM_CANTIDAD_ANTES, COLUM_VALNUNIDAD, COLUM_ANCHO, COLUM_LARGO, COLUM_INVENTARIO});

        // The renderer is given the column that holds the line state. It remains the default in
        // the data-list constructor; in the other constructor SelectAllRenderer replaces it.
        tblGridDetalle.setDefaultRenderer(Object.class, new RenderTelefono(COLUM_ESTADO));
    }

    /**
     * Shows the menusearch popup at the given point and marks a popup as open, so Escape and
     * txtCliente then treat keys as popup keys.
     */
    private void showPopupsearch(TableModelEvent ae, Point p1) {
        Point p = p1;
        menusearch.show(this, 0, 0);
        menusearch.setLocation(p.x, p.y);
        op_show = 1;
        System.err.println("Iniciando :1");
    }

    /**
     * Central grid logic. A single model listener reacts only to UPDATE events (row inserts and
     * deletes are ignored), dispatches on the edited column, and always finishes with
     * calcularTotales. Writes made inside a branch raise nested UPDATE events that pass through
     * the same listener.
     */
    private void CalcularTotales_tableChang() {
        tblGridDetalle.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                TableModel model = (TableModel) e.getSource();
                if (e.getType() == TableModelEvent.UPDATE) {
                    int row = e.getFirstRow();
                    int column = e.getColumn();

                    // Code edited. Op 1 lines look the product up by code; other lines may not
                    // change product, and a different code is reverted, with a warning, to the
                    // second comma-separated part of id_old. The revert raises its own UPDATE,
                    // whose code now matches, so it does not loop.
                    if (column == COLUM_CODIGO) {

                        String codProd = model.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_CODIGO).toString().trim();
                        if (!model.getValueAt(row, COLUM_CODIGO).toString().equals("") && model.getValueAt(row, COLUM_CODIGO).toString().length() > 0 && model.getValueAt(row, COLUM_CODIGO) != null && (!codProd.equals("") || codProd != null)) {
                            // This local reads the row's own Op column (1 for lines typed in the
                            // form or taken from a pre-sale), not the op_det field set by the
                            // editors.
                            int op_det = Integer.valueOf(model.getValueAt(row, COLUM_OP).toString());
                            if (op_det == 1) {
                                System.err.println("Codigo de producto :" + codProd);
                                ListarProductos(codProd, row);
                            } else {
                                // For lines that are not Op 1, id_old must split into at least two
                                // parts for a code change and five for a warehouse change, or the
                                // indexing throws.
                                Object[] items = model.getValueAt(row, COLUM_IDOLD).toString().split(",");
                                if (!codProd.equalsIgnoreCase(items[1].toString())) {
                                    JOptionPane.showMessageDialog(rootPane, "No esta permitido cambiar items\n si desea cambiar algun producto elimine el item seleccionado \n y agrege el nuevo producto que desea actualizar", "Aviso", JOptionPane.ERROR_MESSAGE);
                                    model.setValueAt(items[1], row, COLUM_CODIGO);
                                    jScrollDetalle.requestFocus();
                                    tblGridDetalle.requestFocus();
                                    tblGridDetalle.changeSelection(row, column, false, false);

                                }
                            }

                        }
                    }

                    // Warehouse edited. A blank value is checked as "0". Op 1 lines check stock in
                    // that warehouse; other lines revert to part 4 of id_old if it differs.
                    if (column == COLUM_ALMACEN) {
                        final String codProd = model.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_CODIGO).toString();
                        String val_almacen_string = model.getValueAt(row, COLUM_ALMACEN).toString();
                        if (Gutil.isBlank(val_almacen_string)) {
                            val_almacen_string = "0";
                        }

                        if (!model.getValueAt(row, COLUM_CODIGO).toString().equals("") && model.getValueAt(row, COLUM_CODIGO) != null && (!codProd.equals("") || codProd != null)) {
                            int op_det = Integer.valueOf(model.getValueAt(row, COLUM_OP).toString());
                            if (op_det == 1) {
                                ListarAlmacen(val_almacen_string, codProd, row);
                            } else {
                                Object[] items = model.getValueAt(row, COLUM_IDOLD).toString().split(",");
                                if (!val_almacen_string.equalsIgnoreCase(items[4].toString())) {
                                    JOptionPane.showMessageDialog(rootPane, "No esta permitido cambiar items\n si desea cambiar el almacen elimine el item seleccionado \n y agrege el nuevo producto que desea actualizar", "Aviso", JOptionPane.ERROR_MESSAGE);
                                    model.setValueAt(items[4], row, COLUM_ALMACEN);
                                    jScrollDetalle.requestFocus();
                                    tblGridDetalle.requestFocus();
                                    tblGridDetalle.changeSelection(row, column, false, false);

                                }
                            }

                        }
                    }
                    // Quantity branch, which runs only when the quantity editor was last touched.
                    // A blank cell becomes 0.00, which raises another update for the same cell.
                    // When quantity > 0 the total is price × quantity − discount, so 12.50 × 4 −
                    // 5.00 = 45.00, and SeriesProducto also runs; otherwise the total is 0.
                    if (column == COLUM_CANTIDAD && op_det == 1) {

                        String val_cantid_string = null;

                        val_cantid_string = model.getValueAt(row, COLUM_CANTIDAD).toString();
                        if (Gutil.isBlank(val_cantid_string)) {
                            model.setValueAt(0.00, row, COLUM_CANTIDAD);
                            val_cantid_string = "0.00";
                        }
                        double val_cant = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_CANTIDAD).toString()));
                        double imp_dsct = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_DSCTO).toString()));
                        double total = 0.00;
                        if (val_cant > 0) {
                            total = (Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_PRECIO).toString())) * val_cant) - imp_dsct;
                            SeriesProducto();
                        }

                        model.setValueAt(format.FormatMoney(String.valueOf(total)), row, COLUM_TOTAL);
                    }
                    // Price-list number edited. A blank becomes 0, the value must parse as an int,
                    // and EditarPrecios fetches the matching price in the background.
                    if (column == COLUM_LP) {
                        String lista_string = null;
                        lista_string = model.getValueAt(row, COLUM_LP).toString();
                        if (Gutil.isBlank(lista_string)) {
                            model.setValueAt(0, row, COLUM_LP);
                            lista_string = "0";
                        }
                        int lista = Integer.parseInt(lista_string);
                        EditarPrecios(lista, row);
                    }
                    // Discount branch, which runs when the discount editor was last touched. It
                    // uses the same formula, so 10.00 × 3 − 2.00 = 28.00, and the total is 0 when
                    // quantity is not positive; there is no serial check here.
                    if (column == COLUM_DSCTO && op_det == 2) {

                        String val_dscto = null;
                        val_dscto = model.getValueAt(row, COLUM_DSCTO).toString();

                        if (Gutil.isBlank(val_dscto)) {
                            model.setValueAt(0.00, row, COLUM_DSCTO);
                            val_dscto = "0.00";
                        }

                        double val_cant = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_CANTIDAD).toString()));
                        double val_prec = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_PRECIO).toString()));
                        double imp_dsct = Double.parseDouble(format.QuitarFormatNumer(val_dscto));
                        double total = 0.00;
                        if (val_cant > 0) {
                            total = (val_prec * val_cant) - imp_dsct;
                        }
                        model.setValueAt(format.FormatMoney(String.valueOf(total)), row, COLUM_TOTAL);

                    }

                    // Total branch (total editor last touched): only turns a blank total into
                    // 0.00.
                    if (column == COLUM_TOTAL && op_det == 3) {

                        String val_total_string = null;
                        val_total_string = model.getValueAt(row, COLUM_TOTAL).toString();
                        if (Gutil.isBlank(val_total_string)) {
                            model.setValueAt(0.00, row, COLUM_TOTAL);
                            val_total_string = "0.00";
                        }

                        double val_total = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_TOTAL).toString()));
                        double val_prec = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_PRECIO).toString()));
                        double imp_dsct = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_DSCTO).toString()));
                        double cantidad = 0.00;

                    }
                    // Add column. With a code on this row and no line missing a code, a positive
                    // quantity appends a blank line; otherwise the selection moves to Cantidad.
                    // With no code on this row, the selection moves to Codigo.
                    if (column == COLUM_AGREGA) {
                        IsImpituIdProd();
                        if (Gutil.isNotEmpty(model.getValueAt(row, COLUM_CODIGO).toString())) {
                            if (IsImpituIdProd()) {
                                double val_cant = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_CANTIDAD).toString()));
                                if (val_cant > 0) {
                                    AgregandoLineas(1, null, 1);
                                } else {
                                    tblGridDetalle.setColumnSelectionInterval(COLUM_CANTIDAD, COLUM_CANTIDAD);
                                }

                            }
                        } else {
                            tblGridDetalle.setColumnSelectionInterval(COLUM_CODIGO, COLUM_CODIGO);
                        }
                    }

                    // Runs after every UPDATE, including the column-less event fired by
                    // QuitarItem.
                    calcularTotales();
                }
            }
        });
    }

    /**
     * Consulta el inventario del producto y almacen de la fila indicada
     *
     */
    public ListTableModel ValidateAlmacen(int row) {
        // Runs synchronously on the caller's thread, unlike the other lookups. It returns the
        // inventory rows for the row's trimmed code in its warehouse.
        IdS = new IdSistema();
        LoProd = new LogProducto(format.paramsDatabase());
        IdS.setCondicion(" WHERE trim(id_producto)=" + sqlLiteral(ModelCab.getValueAt(row, COLUM_CODIGO).toString().trim()) + " and id_almacen=" + sqlLiteral(ModelCab.getValueAt(row, COLUM_ALMACEN)) + "");
        ListTableModel tblData = LoProd.v_producto_inventario(IdS);
        System.err.println("row: " + tblData.getRowCount());
        return tblData;

    }

    /**
     * Quotes a value for the query conditions and doubles any embedded quotes, so O'Neil becomes
     * 'O''Neil'. A null becomes the text 'null' through String.valueOf.
     */
    private static String sqlLiteral(Object value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * Sums every line that has a code and is not marked removed (state 3): total from Total, gross
     * as Total plus discount, and discount. Lines of 45.00/5.00 and 28.00/2.00 give total 73.00,
     * gross 80.00 and discount 7.00. With IGV included, Gdinero splits the total into tax and net
     * using txtPorcentigv; otherwise net equals total and tax is 0.00.
     */
    private void calcularTotales() {
        double valor_subtotal = 0.00;
        double val_igv = 0.00;
        double val_total = 0.00;
        double val_bruto = 0.00;
        double val_dcsto = 0.00;
        for (int i = 0; i < ModelCab.getRowCount(); i++) {
            if (ModelCab.getValueAt(i, COLUM_CODIGO) != null && !"3".equals(String.valueOf(ModelCab.getValueAt(i, COLUM_ESTADO)))) {
                val_total += Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_TOTAL).toString()));
                val_bruto += Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_TOTAL).toString()))
                        + Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_DSCTO).toString()));
                val_dcsto += Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_DSCTO).toString()));
            }
        }
        // Created before the branch because both branches round with it.
        Gdn = new Gdinero();
        if (chkIncluyeIgv.isSelected()) {
            Gdn.setValtotal(val_total);
            // txtPorcentigv must hold a plain decimal, as ListarIgv writes it, for Double.valueOf
            // to parse.
            Gdn.setPorcent_igv(Double.valueOf(txtPorcentigv.getText()));
            txtValorigv.setText(Gdn.resValIgv());
            txtValorventa.setText(Gdn.resSubTotal());
            txtValortotal.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_total, 2))));
            txtImpBruto.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_bruto, 2))));
            txtImpdscto.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_dcsto, 2))));
        } else {
            txtValorventa.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_total, 2))));
            txtValorigv.setText("0.00");
            txtValortotal.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_total, 2))));
            txtImpBruto.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_bruto, 2))));
            txtImpdscto.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_dcsto, 2))));
        }

    }

    /**
     * Fetches the price row for the line's code and unit id. It copies the price of list 1, 2 or 3
     * (columns 7, 8, 9 of the first row); any other list shows a warning and writes 0.00. Nothing
     * changes when no price row exists. Precio has no branch of its own in the table listener, so
     * the line total is refreshed by the next quantity or discount edit.
     */
    private void EditarPrecios(int lista, int row) {
        SwingWorker work = new SwingWorker() {
            private LogProducto LoProd;
            private ListTableModel TblPre;

            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LoProd = new LogProducto(format.paramsDatabase());
                IdS.setCondicion(" WHERE id_producto  = " + sqlLiteral(ModelCab.getValueAt(row, COLUM_CODIGO)) + " and id_unidadventa=" + sqlLiteral(ModelCab.getValueAt(row, COLUM_IDUNIDAD)) + " ");
                TblPre = LoProd.v_precios(IdS);
                return TblPre;
            }

            @Override
            protected void done() {
                if (TblPre.getRowCount() > 0) {
                    String precio = "0.00";
                    switch (lista) {
                        case 1:
                            precio = TblPre.getValueAt(0, 7).toString();
                            break;
                        case 2:
                            precio = TblPre.getValueAt(0, 8).toString();
                            break;
                        case 3:
                            precio = TblPre.getValueAt(0, 9).toString();
                            break;
                        default:
                            JOptionPane.showMessageDialog(rootPane, "No existe la lista de precios", "Aviso", JOptionPane.ERROR_MESSAGE);
                            break;
                    }
                    ModelCab.setValueAt(format.FormatMoney(precio), row, COLUM_PRECIO);
                }
            }

        };
        work.execute();
    }

    /**
     * Returns true when no line has an empty code, including when the grid is empty; it stops at
     * the first blank code.
     */
    private boolean IsImpituIdProd() {
        boolean res = true;
        for (int i = 0; i < ModelCab.getRowCount(); i++) {
            if (ModelCab.getValueAt(i, COLUM_CODIGO).toString().equals("")) {
                System.out.println("codigosss . " + ModelCab.getValueAt(i, COLUM_CODIGO));
                res = false;
                break;
            }
        }

        return res;
    }

    /**
     * Checks the detailed stock for the product in the given warehouse and, when there is none,
     * opens the warehouse picker for that row.
     */
    private void ListarAlmacen(final String almacen, final String Condicion, final int row) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LoProd = new LogProducto(format.paramsDatabase());
                IdS.setCondicion(" WHERE id_producto = " + sqlLiteral(Condicion) + " and id_almacen=" + sqlLiteral(almacen) + "");
                TblProd = LoProd.v_producto_stock_detallado(IdS);
                return TblProd;
            }

            @Override
            protected void done() {
                if (TblProd.getRowCount() <= 0) {
                    AgregarAlmacen(row);

                }

            }
        };
        work.execute();
    }

    /**
     * Modal warehouse picker seeded with the row's code. A pick is written into the Alm cell,
     * which raises another warehouse UPDATE and so checks stock again for the chosen warehouse.
     */
    private void AgregarAlmacen(int row) {
        ArrayList data = new ArrayList();
        data.add(ModelCab.getValueAt(row, COLUM_CODIGO));
        frmListarAlmacen f = new frmListarAlmacen(null, true, data);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.data.size() > 0) {
            ModelCab.setValueAt(f.data.get(0), row, COLUM_ALMACEN);
        }
    }

    /**
     * Looks the trimmed code up in inventory. A hit fills the description (columns 1 and 3 joined
     * by a space) and the inventory id, then loads the default unit; a miss opens the product
     * picker for this row.
     */
    private void ListarProductos(final String Condicion, final int row) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LoProd = new LogProducto(format.paramsDatabase());
                IdS.setCondicion(" WHERE trim(id_producto) = '" + Condicion.trim().replace("'", "''") + "'");
                TblProd = LoProd.v_producto_inventario(IdS);
                return TblProd;
            }

            @Override
            protected void done() {
                if (TblProd.getRowCount() >= 1) {
                    ModelCab.setValueAt(TblProd.getValueAt(0, 1) + " " + TblProd.getValueAt(0, 3), row, COLUM_PRODUCTO);
                    ModelCab.setValueAt(TblProd.getValueAt(0, 9), row, COLUM_INVENTARIO);

                    ListarPrecios(Condicion, row);
                } else {
                    AgregarDatosLista(row);
                }
            }
        };
        work.execute();
    }

    /**
     * Grid keyboard behaviour and per-column editors. Releasing Enter or an arrow key starts
     * editing the newly selected cell, and Enter, Left, Right or Tab in the add column scroll to
     * the last row. Delete asks to remove the selected line. The quantity, discount, total and add
     * editors set op_det on focus and on typing, which lets the table listener tell a user edit
     * from a write made by code.
     */
    private void RendererPrefs() {
        tblGridDetalle.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER
                        || e.getKeyCode() == KeyEvent.VK_LEFT
                        || e.getKeyCode() == KeyEvent.VK_RIGHT
                        || e.getKeyCode() == KeyEvent.VK_UP
                        || e.getKeyCode() == KeyEvent.VK_DOWN) {

                    tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(), tblGridDetalle.getSelectedColumn());
                }

                if ((e.getKeyCode() == KeyEvent.VK_ENTER
                        || e.getKeyCode() == KeyEvent.VK_LEFT
                        || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_TAB) && tblGridDetalle.getSelectedColumn() == COLUM_AGREGA) {
                    GuiUtils.mostrarFilaTabla(tblGridDetalle, tblGridDetalle.getRowCount() - 1);
                    tblGridDetalle.editCellAt(tblGridDetalle.getRowCount(), COLUM_SELECT);
                }
            }

            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
                    QuitarItem();
                }
            }

        });

        // Editors are matched to columns by COLUM_ index, and each one starts on a single click.
        for (int idx = 0; idx < tblGridDetalle.getColumnCount(); idx++) {
            if (idx == COLUM_CODIGO) {
                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }

            // Double-clicking the unit editor opens the product's unit list. A choice writes the
            // unit text into the editor, so it is committed when editing stops, and sets price,
            // sale unit, unit id and list from the picker data.
            if (idx == COLUM_DESCUNIDAD) {
                JTextField txtCod = new JTextField();
                txtCod.addMouseListener(new MouseAdapter() {

                    @Override
                    public void mouseClicked(MouseEvent e) {
                        if (e.getClickCount() == 2) {
                            int row = tblGridDetalle.getSelectedRow();
                            String codProd = ModelCab.getValueAt(row, COLUM_CODIGO).toString();
                            frmListaUnidades v = new frmListaUnidades(null, true, codProd);
                            v.pack();
                            v.setLocationRelativeTo(rootPane);
                            v.setVisible(true);
                            if (v.Selecciono) {
                                txtCod.setText(v.datos.get(2).toString());
                                ModelCab.setValueAt(format.FormatMoney(v.datos.get(3).toString()), row, COLUM_PRECIO);
                                ModelCab.setValueAt(Integer.parseInt(v.datos.get(1).toString()), row, COLUM_IDUNIMEDVENTA);
                                ModelCab.setValueAt(Integer.parseInt(v.datos.get(1).toString()), row, COLUM_IDUNIDAD);
                                ModelCab.setValueAt(Integer.parseInt(v.datos.get(0).toString()), row, COLUM_LISTA);
                            }
                        }

                    }

                });
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }

            if (idx == COLUM_CANTIDAD) {
                JTextField txtNuevo = new JTextField();
                DefaultCellEditor cellCanti = new DefaultCellEditor(txtNuevo);
                cellCanti.setClickCountToStart(1);
                txtNuevo.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 1;
                    }

                });
                txtNuevo.getDocument().addDocumentListener(new DocumentListener() {

                    @Override
                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 1);
                    }

                    @Override
                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 1);
                    }

                    @Override
                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 1);
                    }
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCanti);
            }
            if (idx == COLUM_DSCTO) {
                JTextField txtDscto = new JTextField();
                DefaultCellEditor cellDscto = new DefaultCellEditor(txtDscto);
                cellDscto.setClickCountToStart(1);
                txtDscto.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 2;
                    }
                });
                txtDscto.getDocument().addDocumentListener(new DocumentListener() {

                    @Override
                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 2);
                    }

                    @Override
                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 2);
                    }

                    @Override
                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 2);
                    }
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellDscto);
            }
            if (idx == COLUM_TOTAL) {
                JTextField txtValTotal = new JTextField();
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);
                txtValTotal.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 3;
                    }
                });
                txtValTotal.getDocument().addDocumentListener(new DocumentListener() {

                    @Override
                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 3);
                    }

                    @Override
                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 3);
                    }

                    @Override
                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 3);
                    }
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }
            if (idx == COLUM_AGREGA) {
                JTextField txtAgre = new JTextField();
                DefaultCellEditor cellAgre = new DefaultCellEditor(txtAgre);
                cellAgre.setClickCountToStart(1);
                txtAgre.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 4;
                    }
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellAgre);
            }
        }

    }

    /**
     * Records which editor produced the text change: insert and remove events set op_det, while
     * attribute changes are ignored.
     */
    private void printIt(DocumentEvent documentEvent, int op) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                op_det = op;
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                op_det = op;
            }
        }
    }

    /**
     * Commits any open cell edit so the typed value is in the model before a row is read or
     * removed.
     */
    private void QuitarEdicion() {
        if (tblGridDetalle.getRowCount() > 0 && tblGridDetalle.isEditing()) {
            TableCellEditor cellEditor = tblGridDetalle.getCellEditor(tblGridDetalle.getEditingRow(), tblGridDetalle.getEditingColumn());
            cellEditor.stopCellEditing();
        }
    }

    /**
     * Removes the selected line after confirmation. An Op 1 line leaves the model; an Op 2 line is
     * only marked state 3, so it stays in the model sent to the save while totals skip it. Other
     * Op values only refresh the grid.
     */
    private void QuitarItem() {
        QuitarEdicion();
        int res = JOptionPane.showConfirmDialog(this, "Está de quitar la linea del detalle.\n¿Desea continuar?", "Confirmación requerida", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (res != JOptionPane.YES_OPTION) {
            return;
        }
        if (tblGridDetalle.getRowCount() > 0) {
            int selectedRow = tblGridDetalle.getSelectedRow();
            if (selectedRow > -1) {
                int op_edit = Integer.valueOf(ModelCab.getValueAt(selectedRow, COLUM_OP).toString());
                if (op_edit == 1) {
                    ModelCab.removeRow(selectedRow);
                } else if (op_edit == 2) {
                    ModelCab.setValueAt(3, selectedRow, COLUM_ESTADO);

                }
            }
        }
        // fireTableDataChanged sends an UPDATE covering all columns, which the listener turns into
        // a totals recalculation; a row DELETE alone would not trigger one.
        ModelCab.fireTableDataChanged();
    }

    /**
     * Product picker used when a typed code is not found. The chosen code is written into the
     * Codigo cell, which raises a code UPDATE and looks that product up again; name, inventory id
     * and default unit are also filled here.
     */
    private void AgregarDatosLista(int row) {
        frmListadoProductos v = new frmListadoProductos(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        boolean res = true;
        if (v.getDatos() != null) {
            if (v.getDatos()[0] == null) {
                res = false;
            }
            System.err.println("ingresando");
            if (res) {
                System.err.println("oks producto");

                ModelCab.setValueAt(v.getDatos()[0].trim(), row, COLUM_CODIGO);
                ModelCab.setValueAt(v.getDatos()[1].trim(), row, COLUM_PRODUCTO);
                ModelCab.setValueAt(v.id_inventario, row, COLUM_INVENTARIO);
                ListarPrecios(v.getDatos()[0].trim(), row);
            }
        }
    }

    /**
     * Loads the product's default price row (predeterminado true) into unit name, unit ids, list
     * and unit value. Without one, the unit shows "Uni/Med" and the ids become 0. The price cell
     * itself is not touched.
     */
    private void ListarPrecios(final String Condicion, final int row) {
        SwingWorker work = new SwingWorker() {
            private LogProducto LoProd;

            private ListTableModel TblPre;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LoProd = new LogProducto(format.paramsDatabase());
                IdS.setCondicion(" WHERE trim(id_producto)  = '" + Condicion.trim().replace("'", "''") + "' and predeterminado = true");
                TblPre = LoProd.v_precios(IdS);
                return TblPre;
            }

            @Override
            protected void done() {
                if (TblPre.getRowCount() > 0) {
                    ModelCab.setValueAt(TblPre.getValueAt(0, 2).toString(), row, COLUM_DESCUNIDAD);
                    ModelCab.setValueAt(TblPre.getValueAt(0, 1).toString(), row, COLUM_IDUNIDAD);
                    ModelCab.setValueAt(TblPre.getValueAt(0, 0).toString(), row, COLUM_LISTA);
                    ModelCab.setValueAt(TblPre.getValueAt(0, 1).toString(), row, COLUM_IDUNIMEDVENTA);
                    ModelCab.setValueAt(TblPre.getValueAt(0, 3).toString(), row, COLUM_VALNUNIDAD);
                } else {
                    ModelCab.setValueAt("Uni/Med", row, COLUM_DESCUNIDAD);
                    ModelCab.setValueAt("0", row, COLUM_IDUNIDAD);
                    ModelCab.setValueAt("0", row, COLUM_LISTA);
                }
            }
        };
        work.execute();
    }

    /**
     * With op 1 it appends an empty line for typing a code. Any other op appends the product
     * chosen in the picker (dat) and then fetches its default unit; a null dat adds nothing. Both
     * paths select the new last row. Inserts do not trigger the table listener, so totals wait for
     * the next edit.
     */
    private void AgregandoLineas(int op, String[] dat, int inventario) {
        if (op == 1) {
            // Empty line: Op and state "1", quantity "0.0", list 1 and Gest.Series false.
            ModelCab.addRow(new Object[]{
                item, "", "", "0", "Descripcion del producto ...", "Unid/Med", "0.0", "1", "0.0", "0.0", "0.0", "+", "0", "0", "1", "1", "", "", "", "", "0", "0", "0", false});
            item++;
            tblGridDetalle.setColumnSelectionInterval(COLUM_SELECT, COLUM_SELECT);
            // Seleccioar siempre la ultima fila de la tabla, 
            int rowToSelect = tblGridDetalle.getRowCount() - 1;
            tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);

        } else {
            if (dat != null) {
                String idinvent = "0";
                // The inventario argument is replaced by the company rule: company 1 gives 1 and
                // any other company gives 2.
                if (Integer.valueOf(format.getIdEmpresa()) == 1) {
                    inventario = 1;
                } else {
                    inventario = 2;
                }
                // Picker data supplies the code dat[0], name dat[1], price dat[10], unit id
                // dat[5], list dat[4], sale unit dat[5] and unit value dat[7]. The warehouse
                // starts as "1", and Gest.Series is true only when dat[19] reads "true" in any
                // case.
                ModelCab.addRow(new Object[]{
                    item, "", dat[0].trim(), "1", dat[1].trim(), "Unid/Med", "0.0", "1", format.FormatMoney(dat[10].trim()), "0.0", "0.0", "+", dat[5].trim(), dat[4].trim(), "1", "1", "", inventario, dat[5].trim(), dat[7].trim(), "0", "0", "0", Boolean.valueOf(dat[19].trim())
                });
                ListarPrecios(dat[0].trim(), tblGridDetalle.getRowCount() - 1);
                item++;
                tblGridDetalle.requestFocus();
                tblGridDetalle.setColumnSelectionInterval(COLUM_SELECT, COLUM_SELECT);
                // Seleccioar siempre la ultima fila de la tabla, 
                int rowToSelect = tblGridDetalle.getRowCount() - 1;
                tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
            }

        }
    }

    /**
     * Finds the client by document number. A hit fills name, document and id and loads the
     * addresses; a miss opens the client picker.
     */
    private void cargarCliente(final String condicion) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() {
                IdPers = new IdPersona();
                LogPers = new LogPersona(format.paramsDatabase());
                IdPers.setCondicion(" where doc_persona='" + condicion.replace("'", "''") + "'");
                tblProv = LogPers.v_persona(IdPers);
                return tblProv;
            }

            @Override
            protected void done() {
                if (tblProv.getRowCount() > 0) {
                    txtCliente.setText(tblProv.getValueAt(0, 2).toString());
                    txtDoccliente.setText(tblProv.getValueAt(0, 1).toString());
                    Id_Cliente = tblProv.getValueAt(0, 0).toString();
                    CargarDireccion(tblProv.getValueAt(0, 0).toString());
                } else {
                    SeleccionarCliente();
                }
            }

        };
        work.execute();
    }

    /**
     * Copies whatever the picker returns into the client fields. When it returns a client id, the
     * saved address is dropped, so CargarDireccion does not reload an edited guide's lines.
     */
    private void SeleccionarCliente() {
        frmListarClientes f = new frmListarClientes(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        txtDoccliente.setText(f.doc_cliente);
        txtCliente.setText(f.cliente);
        Id_Cliente = f.Id_Cliente;
        if (f.Id_Cliente != null) {
            Id_Direccion = null;
        }
        CargarDireccion(f.Id_Cliente);

    }

    /**
     * Loads the client's addresses into the destination combo, then continues the load chain. In
     * edit mode with a saved address it loads the guide lines and reselects that address; for a
     * guide from a sales document it loads the sale lines. In edit mode, picking another client
     * through the pickers therefore keeps the current lines, while any address reload in
     * sales-document mode replaces them.
     */
    private void CargarDireccion(final String condicion) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() {
                IdPers = new IdPersona();
                LogPers = new LogPersona(format.paramsDatabase());
                IdPers.setCondicion("where id_persona='" + condicion + "'");
                tblDireccion = LogPers.V_DIRECCION(IdPers);
                return tblDireccion;
            }

            @Override
            protected void done() {
                try {
                    cboDireccion = new ComboBoxDataModel();
                    cboDireccion.CargarDatosProcedure(1, 0, tblDireccion);
                    cmbDireccion.setModel(cboDireccion);
                    if (op == 2) {
                        System.err.println("Id_Direccion : " + Id_Direccion);
                        if (Id_Direccion != null) {
                            EditarDetalle(Id_Movimiento + Id_Sucursal);
                            // The saved address must parse as a Long; it is selected right after
                            // the line load starts in the background.
                            cboDireccion.setSelectedValue(Long.valueOf(Id_Direccion));
                        }
                    }
                    if (op_fact == 3) {
                        getDetalleventa(Id_documentoventa);
                    }
                } catch (SQLException ex) {
                    // If building the model fails, the error is logged and the previous combo
                    // model stays in place.
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                }

            }

        };
        work.execute();
    }

    /**
     * Seller picker. Its results are copied into the fields even when empty, and focus returns to
     * the seller document field.
     */
    private void SeccionarVendedor() {
        frmListadoVendedores v = new frmListadoVendedores(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        this.Id_vendedor = v.idcopersonal;
        this.txtDocvendedor.setText(v.doc_personal);
        this.txtVendedor.setText(v.nom_personal);
        txtDocvendedor.requestFocus();
    }

    /**
     * Finds the seller by document, taking the lowest id when several match; a miss opens the
     * seller picker.
     */
    private void ListarVendedor(final String idpersona) {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblPers;
            private IdPersona IdPer;
            private LogPersona LogPer;

            @Override
            protected ListTableModel doInBackground() throws Exception {
                IdPer = new IdPersona();
                IdPer.setCondicion(" where doc_persona='" + idpersona.replace("'", "''") + "' order by id_persona");
                LogPer = new LogPersona(format.paramsDatabase());
                tblPers = LogPer.v_persona(IdPer);
                return tblPers;
            }

            @Override
            protected void done() {
                // A hit fills only the id and name; the typed document stays as entered.
                if (tblPers.getRowCount() > 0) {
                    Id_vendedor = tblPers.getValueAt(0, 0).toString();
                    txtVendedor.setText(tblPers.getValueAt(0, 2).toString());
                } else {
                    SeccionarVendedor();
                }

                try {
                    finalize();
                } catch (Throwable ex) {
                    Logger.getLogger(frmNewFacturacion.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        };
        worker.execute();
    }

    /**
     * Copies the carrier picker's entries: 0 id, 1 document, 2 name, 3 licence (also kept as
     * Nroconstancia), 5 plate. Entry 4 is not used.
     */
    private void SeleccionarTransportista() {
        frmSearchTransportista f = new frmSearchTransportista(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        Id_Transportista = f.data.get(0).toString();
        txtDoctransportista.setText(f.data.get(1).toString());
        txtTransportista.setText(f.data.get(2).toString());
        txtNrolicencia.setText(f.data.get(3).toString());
        Nroconstancia = f.data.get(3).toString();
        txtNroplaca.setText(f.data.get(5).toString());
    }

    /**
     * Finds the carrier by document number. A hit fills id, document and name only, leaving
     * licence and plate as they were; a miss opens the picker.
     */
    private void ListarTransportista(final String doc_transportista) {
        SwingWorker worker = new SwingWorker() {
            private LogTransportista LogT;
            private ListTableModel tblTrasn;

            @Override
            protected ListTableModel doInBackground() {
                IdTransportista IdT = new IdTransportista();
                LogT = new LogTransportista(format.paramsDatabase());
                IdT.setCondicion("where nro_documento='" + doc_transportista.replace("'", "''") + "'");
                tblTrasn = LogT.v__transportista(IdT);
                return tblTrasn;
            }

            @Override
            protected void done() {
                if (tblTrasn.getRowCount() > 0) {
                    Id_Transportista = tblTrasn.getValueAt(0, 0).toString();
                    txtDoctransportista.setText(tblTrasn.getValueAt(0, 1).toString());
                    txtTransportista.setText(tblTrasn.getValueAt(0, 2).toString());
                } else {
                    SeleccionarTransportista();
                }
            }

        };
        worker.execute();
    }

    /**
     * Offers only warehouses whose branch matches the current store id, keyed by warehouse id;
     * Grabar sends the selection as the origin warehouse.
     */
    private void CargarAlamcen() {
        cboAlmacen = new ComboBoxModel();
        List<EAlmacen> search = UtilsClass.Filter(LAlmacen.Almacen(), (o) -> {
            return o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
        });
        search.forEach((eDocumento) -> {
            cboAlmacen.Add(eDocumento.getId_almacen(), eDocumento.getDescalmacen());
        });
        cmbAlmacen.setModel(cboAlmacen);
    }

    /**
     * Builds the IdGuia request from the header fields, totals and grid model and sends it through
     * LogGuiaventas.Grabargv. Amounts come from the text fields with formatting removed, so
     * calcularTotales must have run. A result whose first element is "Ok" hides the dialog and
     * prints the new guide; any other result is shown as an error.
     */
    private void Grabar() {
        IdG = new IdGuia();
        LogG = new LogGuiaventas(format.paramsDatabase());
        IdG.setOp(op);
        IdG.setId_movimiento(Id_Movimiento);
        IdG.setSerie(txtSerie.getText());
        IdG.setNumero(txtNumero.getText());
        if (op == 1) {
            IdG.setId_comprobante(Integer.valueOf(Id_comprobante));
        } else {
            IdG.setId_comprobante(Integer.valueOf(Id_comprobante));
        }

        // Replaced near the end by the warehouse selected in cmbAlmacen.
        IdG.setId_almorigen(1);
        IdG.setId_tranzaccion("20");
        // Date and time are both set from txtFecha's full timestamp.
        IdG.setFecha(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        IdG.setHora(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        IdG.setDoc_referencia(txtDocreferencia.getText());
        IdG.setId_motivo(Integer.valueOf(cboMotivoTraslado.getSelectedValue().toString()));
        IdG.setDirec_partidad(txtPtopartida.getText());
        IdG.setDirec_llegada(cboDireccion.getSelectedItem().toString());
        IdG.setFec_initraslado(new Timestamp(new DateTime(txtFecinitraslado.getDate()).GetDate().getTime()).toString());
        IdG.setImp_bruto(new BigDecimal(format.QuitarFormatNumer(txtImpBruto.getText())));
        IdG.setImp_igv(new BigDecimal(format.QuitarFormatNumer(txtValorigv.getText())));
        IdG.setImp_neto(new BigDecimal(format.QuitarFormatNumer(txtValortotal.getText())));
        IdG.setGlosa(txtGlosa.getText());
        // New guides belong to the current store; updates keep the branch read by Editar.
        if (op == 1) {
            IdG.setId_sucursal(Integer.valueOf(format.getIdTienda()));
        } else {
            IdG.setId_sucursal(Integer.valueOf(Id_Sucursal));
        }
        IdG.setValor_venta(new BigDecimal(format.QuitarFormatNumer(txtValorventa.getText())));
        IdG.setId_dirclientprov(Integer.valueOf(cboDireccion.getSelectedValue().toString()));
        IdG.setId_clientprov(Id_Cliente);
        IdG.setId_transportista(Id_Transportista);
        IdG.setId_igv(1);
        IdG.setId_tipocambio(Id_Tipocambio);
        IdG.setId_tipoventa(Integer.valueOf(cboTipventa.getSelectedValue().toString()));
        IdG.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
        IdG.setImp_dscto(new BigDecimal(format.QuitarFormatNumer(txtImpdscto.getText())));
        IdG.setId_comprasventa(null);
        IdG.setModelo(ModelCab);
        if (op == 1) {
            IdG.setAccion("Insert");
        } else {
            IdG.setAccion("Update");
        }
        IdG.setTabla("ALMACEN.TBL_GUIAREMISION");
        IdG.setId_usuario(frmLogin.Id_Usuario);
        IdG.setId_vendedor(Id_vendedor);
        IdG.setPlacatransporte(txtNroplaca.getText());
        IdG.setNrocostinscrip(Nroconstancia);
        IdG.setId_operacion(Integer.valueOf(cboOperacion.getSelectedValue().toString()));
        System.err.println("Id_facturacion : " + Id_facturacion);
        IdG.setId_facturacion(Id_facturacion);
        IdG.setId_sucursalfac(Id_sucursalfac);
        IdG.setDNI_CLIENTE(txtDoccliente.getText());
        IdG.setNOMAPE_CLIENTE(txtCliente.getText());
        IdG.setDIRECCION_CLIENTE(cboDireccion.getSelectedItem().toString());
        IdG.setId_UnidadTransporte(id_unidadTransporte);
        IdG.setId_ModalidadTraslado(Integer.valueOf(cboModalidadTraslado.getSelectedValue().toString()));
        IdG.setSalida(true);
        IdG.setIngreso(false);
        IdG.setId_almorigen(Integer.valueOf(cboAlmacen.getSelectedValue().toString()));
        // Serial rows go with the guide in the shared static model.
        IdG.setModelSeries(ModelSeries);
        int id_almacenDestino = 0;
        // When the selected transfer reason has value 3, a destination warehouse is requested;
        // cancelling that picker aborts the save before anything is sent.
        if (cboMotivoTraslado.getSelectedValue().toString().equalsIgnoreCase("3")) {
            Map<String, String> map = new HashMap<>();
            map.put("id_almacen", cboAlmacen.getSelectedValue().toString());
            frmSelectAlmacenDestino f = new frmSelectAlmacenDestino(null, true, map);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            if (f.succes) {
                id_almacenDestino = Integer.valueOf(f.mapAlmacen.get("id_almacen"));
            }
            if (!f.succes) {
                return;
            }
            IdG.setId_Almdestino(id_almacenDestino);
        }

        Object[] obj = LogG.Grabargv(IdG);
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "El proceso ha sido efectuado con exito", "Informacion del sistema", JOptionPane.INFORMATION_MESSAGE);
            setVisible(false);
            // The printed document id joins the second and third elements of the save result.
            ValidaImpresion(obj[1].toString() + obj[2].toString());
        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Opens its own database connection and passes company, ruc, address, user, the connection and
     * a US locale to the report. It uses Plantilla as the template and the guide query as data,
     * shows the report, and closes the connection once getReporView returns.
     */
    private void ValidaImpresion(String id_movimiento) {
        System.err.println("Plantilla :" + Plantilla);
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        Map parametro = new HashMap();
        Locale locale = new Locale("en", "US");
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("direccion", format.getDireccion());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        report.setInput(Plantilla);
        report.setParameters(parametro);
        report.setResult(getResult(id_movimiento));
        report.loadReport();
        report.setTitle("Guia de Remisión");
        report.getReporView(this);
        con.CerrarConexion();
    }

    /**
     * Returns the printable guide rows for the document id; any exception is logged and null is
     * returned.
     */
    private ResultSet getResult(String IdG) {
        ResultSet rs = null;
        try {
            LogG = new LogGuiaventas(format.paramsDatabase());
            IdS = new IdSistema();
            IdS.setCondicion("where  id_documentoguia='" + IdG + "'");
            rs = LogG.v_guiaremisionventa_r(IdS);
            return rs;
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmNotaSalida.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
        return rs;
    }

    /**
     * Returns false at the first line whose quantity parses to zero and selects that cell; blank
     * lines have already been removed by QuitarItemT.
     */
    private boolean VerificarCantidadDetalle() {
        boolean res = true;
        for (int i = 0; i < ModelCab.getRowCount(); i++) {
            if (Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_CANTIDAD).toString())) == 0) {
                res = false;
                tblGridDetalle.changeSelection(i, COLUM_CANTIDAD, false, false);
                break;
            }
        }
        return res;
    }

    /**
     * Checks the header in a fixed order and stops at the first failure, showing its message and
     * focusing a field. The order is start address, client document and id, destination, carrier
     * document and id, transfer date, currency, reason, seller document and id, then zero
     * quantities.
     */
    private boolean ValidateForm() {
        boolean res = true;
        if (!Gutil.isNotBlank(txtPtopartida.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese el punto de partida", "Alerta", JOptionPane.ERROR_MESSAGE);
            txtPtopartida.requestFocus();
        } else if (!Gutil.isNotBlank(txtDoccliente.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el distinatario", "Alerta", JOptionPane.ERROR_MESSAGE);
            txtDoccliente.requestFocus();
        } else if (!Gutil.isNotBlank(Id_Cliente)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el distinatario", "Alerta", JOptionPane.ERROR_MESSAGE);
            txtDoccliente.requestFocus();
        } else if (!Gutil.ValidarCombo(cmbDireccion)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el punto de destino", "Alerta", JOptionPane.ERROR_MESSAGE);
            cmbDireccion.requestFocus();
        } else if (!Gutil.isNotBlank(txtDoctransportista.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el transportista", "Alerta", JOptionPane.ERROR_MESSAGE);
            txtDoctransportista.requestFocus();
        } else if (!Gutil.isNotBlank(Id_Transportista)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el transportista", "Alerta", JOptionPane.ERROR_MESSAGE);
            txtDoctransportista.requestFocus();
        } else if (this.txtFecinitraslado.getDate() == null) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese la fecha de inicio de traslado", "Alerta", JOptionPane.ERROR_MESSAGE);
            txtFecinitraslado.requestFocus();
        } else if (!Gutil.ValidarCombo(cmbMoneda)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione la moneda", "Alerta", JOptionPane.ERROR_MESSAGE);
            txtPtopartida.requestFocus();
        } else if (!Gutil.ValidarCombo(cmbMotivo)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el motivo de traslado", "Alerta", JOptionPane.ERROR_MESSAGE);
            cmbMotivo.requestFocus();
        } else if (!Gutil.isNotBlank(txtDocvendedor.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el vendedor", "Alerta", JOptionPane.ERROR_MESSAGE);
            txtDocvendedor.requestFocus();
        } else if (!Gutil.isNotBlank(Id_vendedor)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el vendedor", "Alerta", JOptionPane.ERROR_MESSAGE);
            txtDocvendedor.requestFocus();
        } else if (!VerificarCantidadDetalle()) {
            res = false;
            JOptionPane.showMessageDialog(this, "Una de las cantidades del detalle de la guia es '0'\n verifique que este correctamente ingresados", "Advertencia", JOptionPane.WARNING_MESSAGE);
        }
        return res;
    }

    /**
     * F2 reset. Clears the panels and grid, returns to insert mode and reruns the combo chain,
     * which fetches the next number again. op_fact is not reset, so a form opened from a sales
     * document or pre-sale loads that source again.
     */
    private void Limpiar() {
        Gutil.limpiartxt(pnlDatos);
        Gutil.limpiartxt(pnlTotales);
        Gutil.limpiartxt(pnlDistinatario);
        Gutil.limpiartxt(pnlDatosguia);
        Gutil.limpiarDatos(tblGridDetalle, ModelCab);
        op = 1;
        Id_Cliente = null;
        Id_Direccion = null;
        Id_Transportista = null;
        Id_vendedor = null;
        CargarTipoventa();
        txtDoccliente.requestFocus();
        txtImpBruto.setText("0.00");
        txtImpdscto.setText("0.00");
        txtValorventa.setText("0.00");
        txtValorigv.setText("0.00");
        txtValortotal.setText("0.00");
    }

    /**
     * Removes empty lines before saving; a line qualifies when its code is empty and its quantity
     * is 0 or less. Indices are collected first and removed from the highest down, so rows 1 and 3
     * go as 3 then 1 and the lower index stays valid.
     */
    private void QuitarItemT() {
        if (tblGridDetalle.getRowCount() > 0) {
            ArrayList dat = new ArrayList();
            for (int i = 0; i < ModelCab.getRowCount(); i++) {
                if (!Gutil.isNotEmpty(ModelCab.getValueAt(i, COLUM_CODIGO).toString())) {
                    if (!IsImpituIdProd()) {
                        double val_cant = Double.parseDouble(ModelCab.getValueAt(i, COLUM_CANTIDAD).toString());
                        if (val_cant <= 0) {
                            dat.add(i);
                        }
                    }
                }
            }
            for (int i = dat.size() - 1; i >= 0; i--) {
                ((ModelClass) tblGridDetalle.getModel()).removeRow(Integer.valueOf(dat.get(i).toString()));
            }
        }
    }

    private void OpGrabar() {
        // Blank lines go first so they do not fail the zero-quantity check in ValidateForm.
        QuitarItemT();
        if (ValidateForm()) {
            Grabar();
        }
    }

    /**
     * Opens the new-person form; nothing from it is read back.
     */
    private void Nuevo() {
        frmNewPersona v = new frmNewPersona(null, true, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Form layout that places components at absolute positions inside null-layout panels; the
        // listeners added here route buttons and keys to the handler methods further down.
        jPanel1 = new JPanel();
        jScrollDetalle = new JScrollPane();
        jToolBar1 = new JToolBar();
        btnAgregar = new JButton();
        btnQuitar = new JButton();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        chkIncluyeIgv = new JCheckBox();
        pnlTotales = new JPanel();
        jLabel12 = new JLabel();
        txtImpBruto = new JTextField();
        jLabel13 = new JLabel();
        txtImpdscto = new JTextField();
        txtValorventa = new JTextField();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        jLabel16 = new JLabel();
        txtValorigv = new JTextField();
        txtValortotal = new JTextField();
        pnlDatos = new JPanel();
        jLabel1 = new JLabel();
        txtPtopartida = new JTextField();
        pnlDatosguia = new JPanel();
        txtDoctransportista = new JTextField();
        jButton1 = new JButton();
        jLabel4 = new JLabel();
        txtTransportista = new JTextField();
        txtNrolicencia = new JTextFieldHint(new JTextField(), "", "Nr° de Licencia de conducir", 1);
        txtNroplaca = new JTextFieldHint(new JTextField(), "", "Vehiculo y Nr° de Placa", 1);
        jLabel19 = new JLabel();
        jLabel24 = new JLabel();
        pnlDistinatario = new JPanel();
        txtDoccliente = new JTextField();
        jButton2 = new JButton();
        jLabel6 = new JLabel();
        txtCliente = new JTextField();
        jLabel7 = new JLabel();
        cmbDireccion = new JComboBox<String>();
        jPanel5 = new JPanel();
        jLabel2 = new JLabel();
        txtSerie = new JTextField();
        txtNumero = new JTextField();
        jLabel3 = new JLabel();
        txtFecha = new JDateChooser();
        jLabel10 = new JLabel();
        jLabel8 = new JLabel();
        txtFecinitraslado = new JDateChooser();
        jPanel2 = new JPanel();
        jLabel22 = new JLabel();
        cmbMotivo = new JComboBox<String>();
        cmbModalidad = new JComboBox<String>();
        jLabel23 = new JLabel();
        txtGlosa = new JTextField();
        jLabel17 = new JLabel();
        jLabel11 = new JLabel();
        txtDocvendedor = new JTextField();
        txtVendedor = new JTextField();
        jPanel7 = new JPanel();
        jLabel9 = new JLabel();
        cmbTipoventa = new JComboBox<String>();
        jLabel5 = new JLabel();
        cmbMoneda = new JComboBox<String>();
        txtTipoCambio = new JTextField();
        jPanel8 = new JPanel();
        jLabel21 = new JLabel();
        txtDocreferencia = new JTextFieldHint(new JTextField(),"","Doc.Referencia",1);
        jLabel20 = new JLabel();
        cmbOperacion = new JComboBox<String>();
        txtPorcentigv = new JTextField();
        jLabel25 = new JLabel();
        cmbAlmacen = new JComboBox<String>();
        jPanel6 = new JPanel();
        btnNuevo = new JButton();
        btnAceptar = new JButton();
        btnSalir = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("GUIA DE REMISION VENTAS");
        setPreferredSize(new java.awt.Dimension(1024, 650));
        jPanel1.setLayout(new BorderLayout());
        jPanel1.add(jScrollDetalle, "Center");
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new Dimension(224, 28));
        btnAgregar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png")));
        btnAgregar.setText("Agregar");
        btnAgregar.setFocusable(false);
        btnAgregar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAgregar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAgregarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnAgregar);
        btnQuitar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/Remove.png")));
        btnQuitar.setText("Quitar");
        btnQuitar.setFocusable(false);
        btnQuitar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnQuitar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnQuitarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnQuitar);
        jPanel3.setLayout(new BoxLayout(jPanel3, BoxLayout.LINE_AXIS));
        jPanel4.setPreferredSize(new java.awt.Dimension(100, 30));
        jPanel4.setLayout(new BoxLayout(jPanel4, BoxLayout.LINE_AXIS));
        chkIncluyeIgv.setText("Incluye I.G.V");
        jPanel4.add(chkIncluyeIgv);
        jPanel3.add(jPanel4);
        jToolBar1.add(jPanel3);
        jPanel1.add(jToolBar1, "First");
        pnlTotales.setPreferredSize(new java.awt.Dimension(10, 50));
        pnlTotales.setLayout(null);
        jLabel12.setFont(new Font("Tahoma", 1, 11));
        jLabel12.setText("Imp.Bruto");
        pnlTotales.add(jLabel12);
        jLabel12.setBounds(190, 6, 110, 14);
        txtImpBruto.setEditable(false);
        txtImpBruto.setBackground(new Color(204, 255, 204));
        txtImpBruto.setFont(new Font("Tahoma", 1, 11));
        txtImpBruto.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtImpBruto.setText("0.00");
        pnlTotales.add(txtImpBruto);
        txtImpBruto.setBounds(190, 20, 110, 24);
        jLabel13.setFont(new Font("Tahoma", 1, 11));
        jLabel13.setText("Descuento");
        pnlTotales.add(jLabel13);
        jLabel13.setBounds(310, 6, 110, 14);
        txtImpdscto.setEditable(false);
        txtImpdscto.setBackground(new Color(204, 255, 204));
        txtImpdscto.setFont(new Font("Tahoma", 1, 11));
        txtImpdscto.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtImpdscto.setText("0.00");
        pnlTotales.add(txtImpdscto);
        txtImpdscto.setBounds(310, 20, 110, 24);
        txtValorventa.setEditable(false);
        txtValorventa.setBackground(new Color(204, 255, 204));
        txtValorventa.setFont(new Font("Tahoma", 1, 11));
        txtValorventa.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtValorventa.setText("0.00");
        pnlTotales.add(txtValorventa);
        txtValorventa.setBounds(440, 20, 110, 24);
        jLabel14.setFont(new Font("Tahoma", 1, 11));
        jLabel14.setText("Valor Venta");
        pnlTotales.add(jLabel14);
        jLabel14.setBounds(440, 6, 110, 14);
        jLabel15.setFont(new Font("Tahoma", 1, 11));
        jLabel15.setText("Valor Total");
        pnlTotales.add(jLabel15);
        jLabel15.setBounds(760, 6, 110, 14);
        jLabel16.setFont(new Font("Tahoma", 1, 11));
        jLabel16.setText("I.G.V");
        pnlTotales.add(jLabel16);
        jLabel16.setBounds(560, 6, 110, 14);
        txtValorigv.setEditable(false);
        txtValorigv.setBackground(new Color(204, 255, 204));
        txtValorigv.setFont(new Font("Tahoma", 1, 11));
        txtValorigv.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtValorigv.setText("0.00");
        pnlTotales.add(txtValorigv);
        txtValorigv.setBounds(560, 20, 110, 24);
        txtValortotal.setEditable(false);
        txtValortotal.setBackground(new Color(204, 255, 204));
        txtValortotal.setFont(new Font("Tahoma", 1, 11));
        txtValortotal.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        pnlTotales.add(txtValortotal);
        txtValortotal.setBounds(760, 20, 110, 24);
        jPanel1.add(pnlTotales, "Last");
        getContentPane().add(jPanel1, "Center");
        pnlDatos.setPreferredSize(new java.awt.Dimension(0, 210));
        pnlDatos.setLayout(null);
        jLabel1.setText("Pto.partida :");
        pnlDatos.add(jLabel1);
        jLabel1.setBounds(10, 75, 90, 22);
        pnlDatos.add(txtPtopartida);
        txtPtopartida.setBounds(110, 75, 670, 22);
        pnlDatosguia.setBorder(BorderFactory.createTitledBorder("Datos de transporte"));
        pnlDatosguia.setLayout(null);
        // txtDoctransportista accepts only typed digits; Enter looks the carrier up and F1 opens
        // the picker.
        txtDoctransportista.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDoctransportistaKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtDoctransportistaKeyTyped(evt);
            }
        });
        pnlDatosguia.add(txtDoctransportista);
        txtDoctransportista.setBounds(100, 24, 80, 22);
        jButton1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png")));
        pnlDatosguia.add(jButton1);
        jButton1.setBounds(180, 24, 30, 22);
        jLabel4.setText("Transportista :");
        pnlDatosguia.add(jLabel4);
        jLabel4.setBounds(10, 24, 90, 22);
        pnlDatosguia.add(txtTransportista);
        txtTransportista.setBounds(210, 24, 240, 22);
        pnlDatosguia.add(txtNrolicencia);
        txtNrolicencia.setBounds(330, 48, 120, 24);
        pnlDatosguia.add(txtNroplaca);
        txtNroplaca.setBounds(100, 48, 110, 24);
        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel19.setText("Placa :");
        pnlDatosguia.add(jLabel19);
        jLabel19.setBounds(10, 48, 70, 24);
        jLabel24.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel24.setText("Nro. Licencia :");
        pnlDatosguia.add(jLabel24);
        jLabel24.setBounds(210, 48, 100, 24);
        pnlDatos.add(pnlDatosguia);
        pnlDatosguia.setBounds(5, 100, 470, 80);
        pnlDistinatario.setBorder(BorderFactory.createTitledBorder("Datos del distanatario"));
        pnlDistinatario.setLayout(null);
        txtDoccliente.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDocclienteKeyPressed(evt);
            }
        });
        pnlDistinatario.add(txtDoccliente);
        txtDoccliente.setBounds(390, 20, 80, 22);
        jButton2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png")));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        pnlDistinatario.add(jButton2);
        jButton2.setBounds(470, 20, 30, 22);
        jLabel6.setText("Nombre/Raz.Soc :");
        pnlDistinatario.add(jLabel6);
        jLabel6.setBounds(10, 20, 90, 22);
        txtCliente.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtClienteKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtClienteKeyTyped(evt);
            }
        });
        pnlDistinatario.add(txtCliente);
        txtCliente.setBounds(100, 20, 290, 22);
        jLabel7.setText("Pto.Llegada :");
        pnlDistinatario.add(jLabel7);
        jLabel7.setBounds(10, 43, 90, 22);
        pnlDistinatario.add(cmbDireccion);
        cmbDireccion.setBounds(100, 43, 400, 22);
        pnlDatos.add(pnlDistinatario);
        pnlDistinatario.setBounds(280, 5, 510, 70);
        jPanel5.setBorder(BorderFactory.createTitledBorder(""));
        jPanel5.setLayout(null);
        jLabel2.setFont(new Font("Tahoma", 1, 11));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Fecha :");
        jLabel2.setBorder(BorderFactory.createTitledBorder(""));
        jPanel5.add(jLabel2);
        jLabel2.setBounds(10, 36, 70, 24);
        txtSerie.setFont(new Font("Tahoma", 1, 11));
        jPanel5.add(txtSerie);
        txtSerie.setBounds(90, 10, 40, 24);
        txtNumero.setFont(new Font("Tahoma", 1, 11));
        // Shown until getConfiguracionPlantilla finds a series and writes the next number.
        txtNumero.setText("9999999");
        jPanel5.add(txtNumero);
        txtNumero.setBounds(140, 10, 70, 24);
        jLabel3.setFont(new Font("Tahoma", 1, 14));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("-");
        jPanel5.add(jLabel3);
        jLabel3.setBounds(120, 10, 10, 24);
        jPanel5.add(txtFecha);
        txtFecha.setBounds(90, 36, 120, 24);
        jLabel10.setFont(new Font("Tahoma", 1, 11));
        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("Serie N° :");
        jLabel10.setBorder(BorderFactory.createTitledBorder(""));
        jPanel5.add(jLabel10);
        jLabel10.setBounds(10, 10, 70, 24);
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Ini.Traslado :");
        jPanel5.add(jLabel8);
        jLabel8.setBounds(0, 62, 80, 22);
        txtFecinitraslado.setDate(new Date());
        jPanel5.add(txtFecinitraslado);
        txtFecinitraslado.setBounds(90, 62, 120, 22);
        pnlDatos.add(jPanel5);
        jPanel5.setBounds(790, 5, 220, 90);
        jPanel2.setBorder(BorderFactory.createTitledBorder("Motivo y modalida de traslado"));
        jPanel2.setLayout(null);
        jLabel22.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel22.setText("Motivo");
        jPanel2.add(jLabel22);
        jLabel22.setBounds(10, 20, 70, 14);
        // These initial models are replaced: motivo and modalidad by InitTables, the others by the
        // combo load chain and CargarAlamcen.
        cmbMotivo.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel2.add(cmbMotivo);
        cmbMotivo.setBounds(90, 20, 160, 20);
        cmbModalidad.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel2.add(cmbModalidad);
        cmbModalidad.setBounds(90, 43, 160, 20);
        jLabel23.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel23.setText("Modalidad :");
        jPanel2.add(jLabel23);
        jLabel23.setBounds(10, 43, 70, 14);
        pnlDatos.add(jPanel2);
        jPanel2.setBounds(10, 5, 270, 70);
        pnlDatos.add(txtGlosa);
        txtGlosa.setBounds(100, 180, 350, 22);
        jLabel17.setText("Glosa :");
        pnlDatos.add(jLabel17);
        jLabel17.setBounds(10, 180, 70, 22);
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("Vendedor :");
        pnlDatos.add(jLabel11);
        jLabel11.setBounds(450, 180, 60, 22);
        txtDocvendedor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDocvendedorKeyPressed(evt);
            }
        });
        pnlDatos.add(txtDocvendedor);
        txtDocvendedor.setBounds(530, 180, 60, 22);
        pnlDatos.add(txtVendedor);
        txtVendedor.setBounds(590, 180, 160, 22);
        jPanel7.setBorder(BorderFactory.createTitledBorder("Datos de la venta"));
        jPanel7.setLayout(null);
        jLabel9.setText("T/Venta :");
        jPanel7.add(jLabel9);
        jLabel9.setBounds(20, 20, 90, 24);
        cmbTipoventa.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel7.add(cmbTipoventa);
        cmbTipoventa.setBounds(110, 20, 140, 24);
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Moneda :");
        jPanel7.add(jLabel5);
        jLabel5.setBounds(20, 48, 80, 24);
        cmbMoneda.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel7.add(cmbMoneda);
        cmbMoneda.setBounds(110, 48, 80, 24);
        jPanel7.add(txtTipoCambio);
        txtTipoCambio.setBounds(190, 48, 60, 24);
        pnlDatos.add(jPanel7);
        jPanel7.setBounds(480, 100, 270, 80);
        jPanel8.setBorder(BorderFactory.createTitledBorder("Referencias"));
        jPanel8.setLayout(null);
        jLabel21.setText("Referencia :");
        jPanel8.add(jLabel21);
        jLabel21.setBounds(10, 20, 70, 24);
        jPanel8.add(txtDocreferencia);
        txtDocreferencia.setBounds(80, 20, 170, 24);
        jLabel20.setText("Operacion :");
        jPanel8.add(jLabel20);
        jLabel20.setBounds(10, 46, 70, 24);
        cmbOperacion.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Any operation change reruns ListarIgv, refreshing the IGV percentage.
        cmbOperacion.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbOperacionActionPerformed(evt);
            }
        });
        jPanel8.add(cmbOperacion);
        cmbOperacion.setBounds(80, 46, 130, 24);
        txtPorcentigv.setEditable(false);
        txtPorcentigv.setFont(new Font("Tahoma", 1, 11));
        txtPorcentigv.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Initial IGV text, kept until ListarIgv writes the rate for the selected operation.
        txtPorcentigv.setText("18.00");
        jPanel8.add(txtPorcentigv);
        txtPorcentigv.setBounds(210, 46, 40, 24);
        jLabel25.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel25.setText("Almacen :");
        jPanel8.add(jLabel25);
        jLabel25.setBounds(10, 75, 60, 24);
        cmbAlmacen.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbAlmacen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbAlmacenActionPerformed(evt);
            }
        });
        jPanel8.add(cmbAlmacen);
        cmbAlmacen.setBounds(80, 75, 170, 24);
        pnlDatos.add(jPanel8);
        jPanel8.setBounds(750, 100, 260, 110);
        getContentPane().add(pnlDatos, "First");
        jPanel6.setPreferredSize(new java.awt.Dimension(600, 50));
        jPanel6.setLayout(null);
        btnNuevo.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png")));
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jPanel6.add(btnNuevo);
        btnNuevo.setBounds(10, 5, 90, 38);
        btnAceptar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png")));
        btnAceptar.setText("Grabar");
        btnAceptar.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnAceptar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAceptar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAceptarActionPerformed(evt);
            }
        });
        jPanel6.add(btnAceptar);
        btnAceptar.setBounds(100, 5, 100, 38);
        btnSalir.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png")));
        btnSalir.setText("Salir");
        btnSalir.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel6.add(btnSalir);
        btnSalir.setBounds(200, 5, 100, 38);
        getContentPane().add(jPanel6, "Last");
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Product picker; a confirmed choice is appended as a filled line through AgregandoLineas with
     * op 2.
     */
    private void btnAgregarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAgregarActionPerformed
        frmListadoProductos v = new frmListadoProductos(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        if (v.escoge) {
            AgregandoLineas(2, v.getDatos(), v.id_inventario);
        }

    }//GEN-LAST:event_btnAgregarActionPerformed

    private void btnQuitarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnQuitarActionPerformed
        QuitarItem();
    }//GEN-LAST:event_btnQuitarActionPerformed

    /**
     * Hides the dialog without disposing it.
     */
    private void btnSalirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        setVisible(false);
    }//GEN-LAST:event_btnSalirActionPerformed

    private void txtDocclienteKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDocclienteKeyPressed
        // Enter searches by document even when the field is empty, and a miss falls back to the
        // client picker; F1 opens the picker directly.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtDoccliente.getText().length() <= 0) {
                cargarCliente(txtDoccliente.getText());
            } else {
                cargarCliente(txtDoccliente.getText());
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeleccionarCliente();
        }
    }//GEN-LAST:event_txtDocclienteKeyPressed

    /**
     * F1 opens the seller picker; Enter looks up a non-blank document, or opens the picker when
     * the field is blank.
     */
    private void txtDocvendedorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDocvendedorKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeccionarVendedor();
        }
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (Gutil.isNotBlank(txtDocvendedor.getText())) {
                ListarVendedor(txtDocvendedor.getText());
            } else {
                SeccionarVendedor();
            }
        }
    }//GEN-LAST:event_txtDocvendedorKeyPressed

    private void txtDoctransportistaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDoctransportistaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeleccionarTransportista();
        }
        // Enter searches by the typed document in both branches; a miss opens the carrier picker.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtDoctransportista.getText().length() <= 0) {

                ListarTransportista(txtDoctransportista.getText());
            } else {
                ListarTransportista(txtDoctransportista.getText());
            }
        }
    }//GEN-LAST:event_txtDoctransportistaKeyPressed

    private void btnAceptarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAceptarActionPerformed
        OpGrabar();
    }//GEN-LAST:event_btnAceptarActionPerformed

    private void txtDoctransportistaKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtDoctransportistaKeyTyped
        int k = evt.getKeyChar();
        // Drops typed characters outside '0'..'9' (codes 48 to 57), so 'A' (65) never reaches the
        // field.
        if (k < 48 || k > 57) {
            evt.consume();
        }
    }//GEN-LAST:event_txtDoctransportistaKeyTyped

    /**
     * Once the live search has results, a key press shows the client popup under the field; while
     * it is open, Enter or Down moves focus to the first result row.
     */
    private void txtClienteKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtClienteKeyPressed
        if (evt.getKeyCode() != KeyEvent.VK_ENTER || evt.getKeyCode() != KeyEvent.VK_DOWN) {
            if (tblGridCliente.getRowCount() > 0) {
                showPopupsearch(evt, txtCliente);
            }
        }
        if (op_show == 1) {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
                if (tblGridCliente.getRowCount() > 0) {
                    jScrollCliente.requestFocus();
                    tblGridCliente.requestFocus();
                    tblGridCliente.changeSelection(0, 0, false, false);
                }
            }
        }
    }//GEN-LAST:event_txtClienteKeyPressed

    private void txtClienteKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtClienteKeyTyped
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            evt.consume();
        }
    }//GEN-LAST:event_txtClienteKeyTyped

    /**
     * The button beside the client document opens the new-person form.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        this.Nuevo();
    }//GEN-LAST:event_jButton2ActionPerformed

    private void cmbOperacionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmbOperacionActionPerformed
        ListarIgv(1);
    }//GEN-LAST:event_cmbOperacionActionPerformed

    private void cmbAlmacenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmbAlmacenActionPerformed
    }//GEN-LAST:event_cmbAlmacenActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(frmNewGuiaremisionventas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(frmNewGuiaremisionventas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(frmNewGuiaremisionventas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(frmNewGuiaremisionventas.class.getName()).log(Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Starting here uses the constructor without data, so op is 1 and DataSeries is
                // null.
                frmNewGuiaremisionventas dialog = new frmNewGuiaremisionventas(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * JDialog builds its root pane during construction, before this class's fields are
     * initialized, so the actions read op_show and menucliente only when a key is pressed. Escape
     * closes the client popup if it is open and otherwise asks before hiding; F5 saves and F2
     * clears. WHEN_IN_FOCUSED_WINDOW makes these keys work from any component in the dialog.
     */
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = (ActionEvent actionEvent) -> {
            if (op_show == 1) {
                menucliente.setVisible(false);
                op_show = 0;
            } else {
                int res = JOptionPane.showConfirmDialog(rootPane, "Está que desea salir.\n¿Desea continuar?", "Confirmación requerida", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                if (res != JOptionPane.YES_OPTION) {
                    return;
                }
                setVisible(false);
            }
        };

        ActionListener F5 = (ActionEvent actionEvent) -> {
            OpGrabar();

        };
        ActionListener F2 = (ActionEvent actionEvent) -> {
            Limpiar();
        };
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

    /**
     * Sets up the live client search. The result grid sits in a scroll pane inside menucliente,
     * its columns come from Cabecera, every text change in txtCliente starts a search, and Enter
     * in the grid selects the client. setText calls on txtCliente, such as those made by
     * cargarCliente, also start a search.
     */
    private void iniCliente() {
        tblGridCliente.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridCliente.setSelectAllForEdit(true);
        tblGridCliente.setSelectAllForKeyEvent(true);
        tblGridCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setViewportView(tblGridCliente);
        jScrollCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setPreferredSize(new java.awt.Dimension(550, 250));
        menucliente = new JPopupMenu();
        menucliente.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        menucliente.add(jScrollCliente);
        jScrollCliente.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        Cabecera();
        setJTexFieldChanged_cliente(txtCliente);
        tblGridCliente.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    Seleccionar();
                }
            }

        });

    }

    /**
     * Seven columns matching the values copied per row in CargarCliete; Seleccionar reads tblPer,
     * not this model.
     */
    private void Cabecera() {
        ModelCli = new ModelClass();
        ModelCli.addColumn("Codigo");
        ModelCli.addColumn("RUC/DNI");
        ModelCli.addColumn("RAZON/SOCIAL");
        ModelCli.addColumn("NOM.COMERCIAL");
        ModelCli.addColumn("CONFIDENCIAL");
        ModelCli.addColumn("NO.APTO ");
        ModelCli.addColumn("ESTADO");
        tblGridCliente.setModel(ModelCli);
        tblGridCliente.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblGridCliente.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridCliente.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGridCliente.getColumnModel().getColumn(3).setPreferredWidth(250);
        tblGridCliente.getColumnModel().getColumn(4).setPreferredWidth(70);
        tblGridCliente.getColumnModel().getColumn(5).setPreferredWidth(60);
        tblGridCliente.getColumnModel().getColumn(6).setPreferredWidth(60);
    }

    /**
     * Case-insensitive contains search over document, legal name and trade name joined together.
     * The worker is recorded as the latest before it starts, and its done() ignores the result if
     * a newer search has begun. Typing "AB" then "ABC" quickly leaves only the "ABC" result even
     * if the "AB" query finishes last. Source columns 0 to 3, 10, 11 and 18 fill the grid.
     */
    private void CargarCliete(final String condi) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                IdPersona IdP = new IdPersona();
                IdP.setCondicion(" where upper(doc_persona || nombre_razon || razon_comercial) ilike '%" + condi.toUpperCase().replace("'", "''") + "%'");
                LogPersona LogP = new LogPersona(format.paramsDatabase());
                resultado = LogP.v_persona(IdP);
                return resultado;
            }

            @Override
            protected void done() {
                if (this != ultimoListado) {
                    return;
                }
                tblPer = resultado;
                Gutil.limpiarDatos(tblGridCliente, ModelCli);
                for (int i = 0; i < tblPer.getRowCount(); i++) {
                    ModelCli.addRow(new Object[]{
                        tblPer.getValueAt(i, 0),
                        tblPer.getValueAt(i, 1),
                        tblPer.getValueAt(i, 2),
                        tblPer.getValueAt(i, 3),
                        tblPer.getValueAt(i, 10),
                        tblPer.getValueAt(i, 11),
                        tblPer.getValueAt(i, 18),});
                }
            }

        };
        ultimoListado = work;
        work.execute();
    }

    /**
     * Uses the selected grid row as an index into tblPer, whose rows were added to the grid in the
     * same order. It then loads the addresses, closes the popup and moves focus to the address
     * combo.
     */
    private void Seleccionar() {
        int row = tblGridCliente.getSelectedRow();
        Id_Cliente = tblPer.getValueAt(row, 0).toString();
        txtCliente.setText(tblPer.getValueAt(row, 2).toString());
        txtDoccliente.setText(tblPer.getValueAt(row, 1).toString());
        if (Id_Cliente != null) {
            Id_Direccion = null;
        }
        CargarDireccion(Id_Cliente);
        menucliente.setVisible(false);
        op_show = 0;
        cmbDireccion.requestFocus();
    }

    /**
     * Any insert or remove in the field's document starts a client search through printIt.
     */
    private void setJTexFieldChanged_cliente(JTextField txt) {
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
     * Only insert and remove events start a search; attribute changes do not.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                ChangedCliente();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                ChangedCliente();
            }
        }
    }

    private void ChangedCliente() {
        this.CargarCliete(txtCliente.getText());
    }

    /**
     * Shows menucliente 25 pixels below the field's screen position, so a field at (300, 200) puts
     * it at (300, 225). Focus returns to the field so typing can continue.
     */
    private void showPopupsearch(KeyEvent ae, Component c) {
        Point p = c.getLocationOnScreen();
        menucliente.show(this, 0, 0);
        menucliente.setLocation(p.x, p.y + 25);
        c.requestFocus();
        op_show = 1;
    }

    /**
     * Nine serial columns. SeriesProducto matches on column 4 (product) and column 5 (unit), and
     * ListarSeries and ListarSeriesVentass fill the columns in this order.
     */
    private void CabSeriesSelect() {
        ModelSeries = new ModelClass();
        ModelSeries.addColumn("IdSerie");
        ModelSeries.addColumn("Nro.Motor");
        ModelSeries.addColumn("Nro.Chasis");
        ModelSeries.addColumn("Id_Estado");
        ModelSeries.addColumn("Id_Producto");
        ModelSeries.addColumn("Id_Unidad");
        ModelSeries.addColumn("Id_Almacen");
        ModelSeries.addColumn("OP");
        ModelSeries.addColumn("id_serieventa");
    }

    /**
     * Edit mode only: refills ModelSeries with the serial rows saved on this guide, looked up by
     * guide id and branch.
     */
    private void ListarSeries() {
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogG = new LogGuiaventas(format.paramsDatabase());
                IdS.setCondicion(" where id_guia=" + Id_Movimiento + " and id_sucursal=" + Id_Sucursal + "");
                tblSeries = LogG.v_serie_guia(IdS);
                return tblSeries;
            }

            @Override
            protected void done() {
                super.done();
                ModelSeries.removeAllRows();
                for (int i = 0; i < tblSeries.getRowCount(); i++) {
                    System.err.println("Rows :" + tblSeries.getRowCount());
                    ModelSeries.addRow(new Object[]{
                        tblSeries.getValueAt(i, 0),
                        tblSeries.getValueAt(i, 1),
                        tblSeries.getValueAt(i, 2),
                        tblSeries.getValueAt(i, 3),
                        tblSeries.getValueAt(i, 4),
                        tblSeries.getValueAt(i, 5),
                        tblSeries.getValueAt(i, 6),
                        tblSeries.getValueAt(i, 7),
                        tblSeries.getValueAt(i, 8)
                    });
                    System.err.println("Row 1:" + i + ": " + ModelSeries.getRowCount());
                }
            }

        };
        System.err.println("Row 1:" + ModelSeries.getRowCount());
        worker.execute();
    }

    /**
     * For a line whose Gest.Series reads "true", counts the serial rows with the same product and
     * unit, comparing the unit ignoring case. Fewer serials than the quantity opens the serial
     * picker; enough moves the selection to the column after Cantidad. A quantity of 3 with 2
     * serials opens the picker, and with 3 it moves on.
     */
    private void SeriesProducto() {
        int row = tblGridDetalle.getSelectedRow();
        if (Boolean.valueOf(ModelCab.getValueAt(row, COLUM_GESTIONASERIES).toString())) {
            double cant = 0;
            double cantidad = 0;
            String ID_PRODUCTO = ModelCab.getValueAt(row, COLUM_CODIGO).toString().trim();
            String ID_UNIDAD = ModelCab.getValueAt(row, COLUM_IDUNIDAD).toString().trim();
            for (int i = 0; i < ModelSeries.getRowCount(); i++) {
                if (ModelSeries.getValueAt(i, 4).equals(ID_PRODUCTO) && ModelSeries.getValueAt(i, 5).toString().equalsIgnoreCase(ID_UNIDAD)) {
                    cant++;
                }
            }
            cantidad = Double.valueOf(ModelCab.getValueAt(row, COLUM_CANTIDAD).toString());
            if (cant < cantidad) {
                SelectSeries();
            } else {
                jScrollDetalle.requestFocus();
                tblGridDetalle.requestFocus();
                tblGridDetalle.changeSelection(row, COLUM_CANTIDAD + 1, false, false);
            }
        }
    }

    /**
     * Passes the selected line's code, name, unit id, warehouse, line number and quantity, plus a
     * fixed "4", to the serial picker.
     */
    private void SelectSeries() {
        int row = tblGridDetalle.getSelectedRow();
        ArrayList data = new ArrayList();
        data.add(ModelCab.getValueAt(row, COLUM_CODIGO));
        data.add(ModelCab.getValueAt(row, COLUM_PRODUCTO));
        data.add(ModelCab.getValueAt(row, COLUM_IDUNIDAD));
        data.add(ModelCab.getValueAt(row, COLUM_ALMACEN));
        data.add(ModelCab.getValueAt(row, COLUM_SELECT));
        data.add(ModelCab.getValueAt(row, COLUM_CANTIDAD));
        data.add("4");
        frmSeriesProductosVentas f = new frmSeriesProductosVentas(null, true, data);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
    }

    /**
     * Background check of whether a product has inventory in a warehouse. Set producto and almacen
     * before execute(). done() sets result to true when the inventory query returns rows, so
     * isResult is only meaningful after done(); the check uses the dialog's shared IdS, LoProd and
     * TblProd.
     */
    class ALmacenes extends SwingWorker {

        private String almacen;
        private String producto;
        private boolean result;

        @Override
        public ListTableModel doInBackground() {
            boolean res = false;
            IdS = new IdSistema();
            LoProd = new LogProducto(format.paramsDatabase());
            IdS.setCondicion(" WHERE id_producto=" + sqlLiteral(getProducto()) + " and id_almacen=" + sqlLiteral(getAlmacen()) + "");
            TblProd = LoProd.v_producto_inventario(IdS);
            return TblProd;
        }

        @Override
        protected void done() {
            super.done();
            System.err.println("Resultados  :");
            if (TblProd.getRowCount() > 0) {
                setResult(true);
            } else {
                setResult(false);
            }

        }

        public String getAlmacen() {
            return almacen;
        }

        public void setAlmacen(String almacen) {
            this.almacen = almacen;
        }

        public String getProducto() {
            return producto;
        }

        public void setProducto(String producto) {
            this.producto = producto;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

    }
}
