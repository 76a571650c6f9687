package vista.gui.compras;

import Almacen.EInventario;
import Almacen.LInventario;

import Components.BoundsPopupMenuListener;
import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.RTable;

import Contabilidad.LProceso__Contable;
import Security.EUsuario;
import Security.LUsuario;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;
import Utils.Gdinero;

import com.toedter.calendar.JDateChooser;
import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.ident.compras.IdCompra;
import sysgrif.ident.creditos.IdCreditos;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.compras.LogCompra;
import sysgrif.logic.mantenimiento.LogCliente;
import sysgrif.logic.mantenimiento.LogProducto;
import sysgrif.logic.planillas.LogPersona;
import util.Gutil;
import Components.JTableRender.RenderCompras;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.DefaultCellEditor;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import util.GuiUtils;
import vista.gui.listados.frmListaUnidades;
import java.awt.Component;
import java.math.BigDecimal;
import javax.swing.JOptionPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;
import Common.EDocumento;
import Common.LComprobantes;
import Common.LEstado;
import Common.LIgv;
import Common.LMes;
import Common.LMoneda;
import Common.LTOperacion;
import Common.LTcambio;
import Common.LTventa;
import SharedClass.Predicate;
import SharedClass.UtilsClass;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.SwingWorker;
import vista.gui.listados.frmListadoProductos;
import vista.gui.listados.frmListarProveedores;
import vista.gui.mantenimiento.frmNewPersona;
import Security.EUssAlmacen;
import Security.LUssAlmacen;
import java.text.SimpleDateFormat;
import org.json.JSONArray;
import org.json.JSONObject;
import vista.gui.listados.frmListarAlmacen;
import Security.frmLogin;
import Utils.DateTime;
import javax.swing.DefaultComboBoxModel;
import java.awt.Font;
import vista.gui.mantenimiento.listado.frmListadoVendedores;
import Components.JTextFieldHint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import sysgrif.ident.almacen.IdNotaIngreso;
import sysgrif.logic.almacen.LogNotaIngreso;
import vista.gui.almacen.listado.frmSearchNotaIngreso;

/**
 * Purchase entry form. The no-argument constructor opens a new purchase; the constructors that
 * take a list load an existing one from that list by position, for editing.
 * Purchase-entry frame whose detail grid keeps 37 model columns, many hidden; op_det records which
 * editable column the user last typed in, so later code can tell what to recalculate.
 * CalcularPrecios keeps the detail grid's derived price columns in step
 * with whichever column the user last edited, as chosen by op_det.
 * The content pane uses its default BorderLayout: the header panel jPanel2
 * sits at PAGE_START, the detail and totals panel jPanel1 at CENTER, and the button bar pnlBotones
 * at PAGE_END. Inside these panels nearly every container uses a null layout, so each child is
 * placed only by its setBounds call.
 */
public class frmNewCompra extends javax.swing.JFrame {

    /**
     * These request and logic holders are reassigned by each query method just before it uses
     * them, so whatever they hold afterwards belongs to the lookup that ran last.
     */
    private IdPersona IdP;
    private IdSistema IdS;
    private IdCompra IdC;
    private LogPersona LogP;
    private LogCommon LogCom;
    private LogCliente LogCli;
    private LogProducto logProd;
    private LogCompra LogC;
    private ListTableModel tblDireccion;
    /**
     * Result of the latest product query. ListarProductos and ListarAlmacen both store their
     * result here from the worker thread and read it back in done, which SwingWorker runs on the
     * event thread.
     */
    private ListTableModel tblProd;
    private ListTableModel tblMoneda;
    private ListTableModel tblIgv;
    private ListTableModel tblPlantilla;
    /**
     * Exchange-rate rows taken from LTcambio.getTCambio by ListarTipocambio; row 0 supplies the id
     * (column 0) and the rate (column 1).
     */
    private ListTableModel tblTipocambio;
    private ListTableModel tblOp;
    private ListTableModel tblTipventa;
    private ListTableModel tblComprobante;
    private ListTableModel tblMeses;
    /**
     * Supplier rows found by listarProveedor; row 0 gives the id (column 0), the document (column
     * 1) and the name (column 2).
     */
    private ListTableModel tblP;
    /**
     * Address model, rebuilt by CargarDireccion or by the note-of-entry search; grabarCompra
     * parses its selected value as a long address id.
     */
    private ComboBoxDataModel cboDireccion;
    /**
     * Purchase-type model. A selected value of 1 locks the credit-days field at 0, while isCredito
     * decides on credit from the selected item's text instead of its value.
     */
    private ComboBoxModel cboTipventa;
    private ComboBoxModel cboOperacion;
    private ComboBoxModel cboMoneda;
    // ========================= C=A=M=P=O=S ====================================	
    // Modelo de detalle
    private ModelClass ModelDetalle;
    private int Id_igv;
    private int item = 1;
    private int Id_Tipocambio;
    private int Id_Tipoventa;
    /**
     * Form mode: 1 for a new purchase (the field default, and again after Limpiar), 2 when a list
     * constructor loads a saved purchase. Many loaders branch on it, and grabarCompra sends it
     * along with the action Insert or Update.
     */
    private int op = 1;
    /**
     * Recalculation mode, the kind of detail column the user last touched. Cell editors set it to
     * 1 (Incluido), 2 (Val Venta), 3 (Dscto), 9 (%Igv), 10 (%Dscto), 11 (Alm) or 6 (+); the table
     * listener calls CalcularPrecios only when the updated column matches the mode, and
     * CalcularPrecios picks its formula from it. Modes 6 and 11 match no formula, so they stop
     * recalculation.
     */
    private int op_det;
    /**
     * Accounting month, 1 to 12. Seeded from the clock or dat(31), selected in cmbMes by
     * CargarMeses, changed by cmbMes in new mode and read by GenCodCompra.
     */
    private int id_mes;
    private int id_compra;
    /**
     * Document-type id read from dat(3); CargarComprobante selects it in edit mode.
     */
    private int idComprobante;
    /**
     * Currency id read from dat(43); CargarMoneda selects it in edit mode.
     */
    private int idMoneda;
    private int iddireccion;
    /**
     * Order branch sent unchanged through IdCompra.setId_sucursalorden; no method shown here
     * assigns it another value.
     */
    private int idSucursalOrden = 0;
    /**
     * Branch of the purchase: from format.getIdTienda() for a new one, from dat(16) when editing.
     * It filters the saved-line and serial queries and is sent with the purchase and the credit
     * arguments.
     */
    private int id_sucursal;
    /**
     * Operation-type id read from dat(26), selected by CargarOperacion in edit mode.
     */
    private int id_tipoOperacion;
    private String Plantilla;
    private String impresora;
    /**
     * Supplier id. Filled by listarProveedor (new mode), by editar from dat(40), by the supplier
     * dialog and by the note-of-entry search; it drives the address lookup and goes into the saved
     * purchase and the credit arguments.
     */
    private String Id_proveedor;
    // modo de recalculo de los precios del detalle
    private RTable tblGridDetalle;
    private Gdinero x = new Gdinero();
    private Calendar fecha;
    private Date fechaactual;
    /**
     * Purchase-list row being edited, read by fixed positions in editar; the no-argument
     * constructor leaves it null and never calls editar.
     */
    private ArrayList dat;
    // arreglo
    //con esto puedo hacer el formato numerico de cualquier caja de texto	o neustra cualquier variable
    Gutil format = new Gutil();
    //  Columnas del grid Detalle
    public static final int COLUMNA_CODIGO = 0;
    public static final int COLUMNA_ALM = 1;
    public static final int COLUMNA_LOTE = 2;
    public static final int COLUMNA_DESC = 3;
    public static final int COLUM_UND = 4;
    public static final int COLUMNA_KILOS = 5;
    public static final int COLUMNA_CANTIDAD = 6;
    public static final int COLUM_PORCENT_IGV = 7;
    public static final int COLUMNA_COSTOANTERIOR = 8;
    public static final int COLUMNA_INCLUIDO = 9;
    public static final int COLUMNA_VAL_VENTA = 10;
    public static final int COLUMNA_DSCTO = 11;
    public static final int COLUM_TOTAL = 12;
    public static final int COLUM_STD = 13;
    public static final int COLUM_VAL_IGV = 14;
    public static final int COLUM_PRECIO = 15;
    public static final int COLUM_FLETE = 16;
    public static final int COLUM_COSTO_FINAL = 17;
    public static final int COLUM_PORCENT_DSCTO = 18;
    public static final int COLUM_IDALMACEN = 19;
    public static final int COLUM_IDUNIMED = 20;
    public static final int COLUM_IDLISTAPRECIOS = 21;
    public static final int COLUMNA_ITEM = 22;
    public static final int COLUMNA_OTROS_COSTOS = 23;
    public static final int COLUMNA_CANTIDAD_EDITADA = 24;
    public static final int COLUMNA_CONTROLA_STOCK = 25;
    public static final int COLUMNA_ESTADO = 26;
    public static final int COLUMNA_OPERACION = 27;
    public static final int COLUM_IDOLD = 28;
    public static final int COLUM_IDINVENTAR = 29;
    public static final int COLUMNA_FECHA_VENCE = 30;
    public static final int COLUMNA_OBSERVACION = 31;
    public static final int COLUMNA_ESTADO_LOTE = 32;
    public static final int COLUMNA_CANTIDAD_OLD = 33;
    public static final int COLUMNA_ID_DETCOMPRA = 34;
    public static final int COLUMNA_GESTIONA_LOTES = 35;
    public static final int COLUMNA_GESTIONA_SERIES = 36;
    /**
     * Set to true by totals and price recalculation and by adding lines, and back to false by
     * calculoFactor and Limpiar.
     */
    private boolean modifico = false;
    /**
     * Argument list for frmCanjecreditosCompras, rebuilt by OperacionesCreditos; it stays empty
     * when one of that method's checks fails.
     */
    private ArrayList data;
    /**
     * Overlay shown over this frame while the credit-related messages and dialogs are up.
     */
    DisabledGlassPane glassPane = new DisabledGlassPane();
    /**
     * Evaluated as a field initializer, which runs after the JFrame constructor has built the root
     * pane through createRootPane, so this holds that same pane; it hides the inherited protected
     * field of the same name.
     */
    JRootPane rootPane = SwingUtilities.getRootPane(this);
    /**
     * Copy of the credit header returned by the instalment dialog. grabarCompra reads position 0
     * as op, 1 credit id, 2 branch, 3 amortization, 4 instalment count, 6 interval, 7 credit
     * amount, 8 interest instalments, 9 capital instalment and 10 instalment amount.
     */
    private ArrayList CabCreditos;
    /**
     * Instalment rows with 12 columns, built in CabeceraModelCreditos during construction and
     * appended to by CuotasCreditos; a credit save sends it with the purchase.
     */
    private ModelClass ModelCreditos;
    /**
     * Document rows sent through IdCompra.setModelDoc on a credit save; Cabecera_Docs rebuilds it
     * empty and GetAllCabDocumentos fills it.
     */
    private ModelClass ModelDoc;
    /**
     * Credit request created fresh in every grabarCompra and always passed to LogCompra.Grabar;
     * its fields are filled only when instalment rows exist.
     */
    private IdCreditos IdCred;
    // Variable de información del inventario
    private EInventario ListInventario;
    // Variable de información del usuario
    private EUsuario ListUsuario;
    // Id del responsable de la compra
    private String Id_responsable = "";
    private String Id_direccion;
    /**
     * Movement id or ids of a note of entry, from dat(55) or from the note search. grabarCompra
     * sends it, and EditarDetalleNI places it inside an IN list.
     */
    private String CondicionNI;
    /**
     * Internal key of the purchase being edited, from dat(56). It filters the saved-line and
     * serial queries and is sent on save; for a new purchase it keeps the long default of 0.
     */
    private long ID__COMPRA;
    boolean ACTUALIZA_STOCK = true;
    private ComboBoxModel cboEstado;
    private ComboBoxModel cboMes;
    private ComboBoxModel cboComprobante;
    /**
     * Serial-number rows with 11 columns. Being public and static, one model is shared by every
     * open instance of this form and by any class reading frmNewCompra.ModelSeries; Init and
     * Limpiar replace it with an empty one, and EditarSeries fills it.
     */
    public static ModelClass ModelSeries;
    private ComboBoxModel cboProceso;
    /**
     * Result of QuitarItemVacios, read by Guardar right after that call: false when some line
     * lacks a code, warehouse or unit text.
     */
    private boolean detalleConforme;
    /**
     * Purchase date and total captured by OperacionesCreditos while it builds the credit
     * arguments.
     */
    Date fechac;
    double monto;
    // Variables declaration - do not modify                     //GEN-BEGIN:variables
    private JButton btnAgregar;
    private JButton btnAnular;
    private JButton btnGrabar;
    private JButton btnNewProveedor;
    private JButton btnNuevo;
    private JButton btnQuitar;
    private JButton btnSalir;
    private ButtonGroup buttonGroup1;
    private JCheckBox chkActualizaCosto;
    private JCheckBox chkActualizaStock;
    private JCheckBox chkAplicaDsctoTotal;
    private JCheckBox chkGenereLetras;
    private JCheckBox chkMercaderiaTransito;
    private JCheckBox chkReintegro;
    private JCheckBox chkVentaIgv;
    private JComboBox<String> cmbAnio;
    private JComboBox cmbComprobante;
    private JComboBox cmbDireccion;
    private JComboBox cmbEstado;
    private JComboBox cmbMes;
    private JComboBox cmbMoneda;
    private JComboBox cmbOperacion;
    private JComboBox cmbTipoventa;
    private JCheckBox jCheckBox5;
    private JCheckBox jCheckBox6;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel33;
    private JLabel jLabel34;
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
    private JPanel jPanel8;
    private JScrollPane jScrollDetalle;
    private JTextField jTextField1;
    private JToolBar jToolBar1;
    private JLabel lblFechaIngAlmacen;
    private JLabel lblTablaDetalle;
    private JPanel pnlBotones;
    private JPanel pnlCalculos;
    private JPanel pnlDatosCompra;
    private JPanel pnlDatosProveedor;
    private JPanel pnlDocReferencia;
    private JPanel pnlOpciones;
    private JRadioButton rbPeso;
    private JRadioButton rbVolumen;
    private JTextField txtDiasCredito;
    private JTextField txtDocProveedor;
    private JTextField txtFactor;
    private JDateChooser txtFecIngAlmacen;
    private JDateChooser txtFecha;
    private JDateChooser txtFechaCompra;
    private JTextField txtGuiaProveedor;
    private JTextField txtIdVendedor;
    private JTextField txtIgv;
    private JTextField txtIsc;
    private JTextField txtMontoDscto;
    private JTextField txtMontoFlete;
    private JTextField txtNombre;
    private JTextField txtNotaIngreso;
    private JTextField txtNumCompra;
    private JTextField txtNumero;
    private JTextField txtOrdenCompra;
    private JTextField txtPercepcion;
    private JTextField txtPeso;
    private JTextField txtPorcDscto;
    private JTextField txtPorcentigv;
    private JTextField txtReferencia;
    private JTextField txtResponsable;
    private JTextField txtRetencion;
    private JTextField txtSerie;
    private JTextField txtTipoCambio;
    private JTextField txtTotal;
    private JTextField txtTotalCompra;
    private JTextField txtValorBruto;
    private JTextField txtValorVentaAfecto;
    private JTextField txtValorVentaExoner;

    /**
     * Opens the form on a saved purchase; dat is one row of a purchase list. The order is fixed:
     * the grid and its model must exist before editar, because editar's loader chain ends in
     * lookups that fill ModelDetalle, and Init comes last, so the responsible person shown is the
     * logged-in user rather than the one editar read from dat.
     */
    public frmNewCompra(ArrayList dat) {

        initComponents();
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1,1,1,1, new Color(153,153,153)));
        // Mode 2 makes the loader chain select the saved currency, operation, document and
        // purchase type, and go on to load the supplier, the saved lines and their serials.
        op = 2;
        this.dat = dat;
        // cboProceso lists accounting years; editar selects the saved year from dat(6), and
        // GenCodCompra and grabarCompra parse the selected item as an int.
        cboProceso = LProceso__Contable.cboProceso();
        cmbAnio.setModel(cboProceso);
        // These widgets stay in the layout while hidden; grabarCompra still parses txtRetencion
        // with Double.parseDouble, so its text must stay numeric (initComponents starts it at
        // 0.00, editar loads dat(14)).
        txtRetencion.setVisible(false);
        chkReintegro.setVisible(false);
        jLabel26.setVisible(false);
        // Description (3), Total (12), Valor Igv (14) and Precio (15) are looked up or computed,
        // so this override makes them read-only; every other column, hidden ones included, accepts
        // edits.
        tblGridDetalle = new RTable() {

            @Override
            public boolean isCellEditable(int row, int column) {
                if (column == 3 || column == 14 || column == 15 || column == 12) {
                    return false;
                } else {

                    return true;
                }
            }
        };
        // With auto-resize off the JTable keeps the preferred widths set in cargarCabecera and the
        // scroll pane can scroll sideways.
        tblGridDetalle.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        this.tblGridDetalle.setSelectAllForEdit(true);
        this.tblGridDetalle.setSelectAllForKeyEvent(true);
        // The grid replaces jPanel6, which initComponents had put in the scroll pane's viewport.
        this.jScrollDetalle.setViewportView(tblGridDetalle);
        // Runs after initComponents because it attaches listeners to the children the panels hold
        // at this moment.
        desplazamientos();
        // Builds ModelDetalle and sets it on the grid; this must come before
        // CalcularTotales_tableChang, which attaches its listener to whatever model the grid holds
        // when it runs.
        cargarCabecera();
        x = new Gdinero();
        editar();
        // Registers the single TableModelListener; a second call would attach another listener and
        // run every recalculation twice.
        CalcularTotales_tableChang();
        RendererPrefs();
        format.EnterGrid(tblGridDetalle);
        format.EnterChosser(txtFecha, cmbMes, txtDocProveedor);
        format.EnterChosser(txtFecIngAlmacen, cmbOperacion,txtDiasCredito);
        format.EnterChosser(txtFechaCompra, cmbMoneda, txtNumero);
        txtDocProveedor.requestFocus();
        format.MetroTableUI(tblGridDetalle, jScrollDetalle);
        // Creates ModelCreditos, which grabarCompra reads on a credit save.
        CabeceraModelCreditos();
        // Installs the shared overlay on this frame's own root pane.
        rootPane.setGlassPane(glassPane);
        FortmatosJtextField();
        format.MetroButton(pnlBotones);
        // Creates ModelDoc so a credit save has a document model even before GetAllCabDocumentos
        // runs.
        Cabecera_Docs();
        // Only the list constructors attach this popup listener to cmbTipoventa.
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbTipoventa.addPopupMenuListener(listener);
        // Runs last, after editar, so its user data replaces the responsible fields editar loaded.
        Init();       
    
    }

    /**
     * Second entry point for editing, taking the same purchase-list row as the other list
     * constructor and running the same steps.
     */
    public frmNewCompra(boolean modal, ArrayList dat) {

        initComponents();
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1,1,1,1, new Color(153,153,153)));
        op = 2;
        this.dat = dat;
        cboProceso = LProceso__Contable.cboProceso();
        cmbAnio.setModel(cboProceso);
        txtRetencion.setVisible(false);
        chkReintegro.setVisible(false);
        jLabel26.setVisible(false);
        tblGridDetalle = new RTable() {

            @Override
            public boolean isCellEditable(int row, int column) {
                if (column == 3 || column == 14 || column == 15 || column == 12) {
                    return false;
                } else {

                    return true;
                }
            }
        };
        tblGridDetalle.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        this.tblGridDetalle.setSelectAllForEdit(true);
        this.tblGridDetalle.setSelectAllForKeyEvent(true);
        this.jScrollDetalle.setViewportView(tblGridDetalle);
        desplazamientos();
        cargarCabecera();
        x = new Gdinero();
        editar();
        CalcularTotales_tableChang();
        RendererPrefs();
        format.EnterGrid(tblGridDetalle);
        format.EnterChosser(txtFecha, cmbMes, txtDocProveedor);
        // Here the arrival-date chooser is paired with cmbOperacion and cmbMoneda, as in the
        // no-argument constructor.
        format.EnterChosser(txtFecIngAlmacen, cmbOperacion,cmbMoneda);
        format.EnterChosser(txtFechaCompra, cmbMoneda, txtNumero);
        txtDocProveedor.requestFocus();
        format.MetroTableUI(tblGridDetalle, jScrollDetalle);
        CabeceraModelCreditos();
        rootPane.setGlassPane(glassPane);
        FortmatosJtextField();
        format.MetroButton(pnlBotones);
        Cabecera_Docs();
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbTipoventa.addPopupMenuListener(listener);
        Init();
    }

    /**
     * Opens an empty purchase in mode 1. Unlike the list constructors it seeds today's dates, the
     * current month and year and the branch from format.getIdTienda(), and asks for the next
     * purchase number.
     */
    public frmNewCompra() {

        initComponents();
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1,1,1,1, new Color(153,153,153)));
        txtRetencion.setVisible(false);
        chkReintegro.setVisible(false);
        jLabel26.setVisible(false);
        tblGridDetalle = new RTable() {

            @Override
            public boolean isCellEditable(int row, int column) {

                if (column == 3 || column == 14 || column == 15 || column == 12) {
                    return false;
                } else {
                    return true;
                }
            }
        };
        // The year model must be on cmbAnio before the current year is selected and before
        // GenCodCompra reads it.
        cboProceso = LProceso__Contable.cboProceso();
        cmbAnio.setModel(cboProceso);
        tblGridDetalle.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        this.tblGridDetalle.setSelectAllForEdit(true);
        this.tblGridDetalle.setSelectAllForKeyEvent(true);
        this.jScrollDetalle.setViewportView(tblGridDetalle);
        desplazamientos();
        cargarCabecera();
        // Calendar.MONTH counts from 0, so the +1 gives 1 to 12; in March, for example, it yields
        // 3. CargarMeses selects this month and GenCodCompra numbers the purchase within it.
        fecha = new GregorianCalendar();
        id_mes = fecha.get(Calendar.MONTH) + 1;
        // Selects the current year by its string form, so cboProceso must list years as plain
        // digit strings.
        cmbAnio.setSelectedItem(String.valueOf(fecha.get(Calendar.YEAR)));
        txtFecha.setDate(new Date());
        txtFechaCompra.setDate(new Date());
        txtFecIngAlmacen.setDate(new Date());
        // Integer.valueOf throws NumberFormatException if the shop id is not an integer string.
        id_sucursal = Integer.valueOf(format.getIdTienda());
        // Starts the loader chain; with op still 1, ListarIgv ends it without any supplier lookup.
        CargarMeses();
        CalcularTotales_tableChang();
        RendererPrefs();
        format.EnterGrid(tblGridDetalle);
        format.EnterChosser(txtFecha, cmbMes, txtDocProveedor);
        format.EnterChosser(txtFecIngAlmacen, cmbOperacion,cmbMoneda);
        format.EnterChosser(txtFechaCompra, cmbMoneda, txtNumero);
        // Comes after CargarMeses and the year selection because GenCodCompra reads both the year
        // and id_mes.
        txtNumCompra.setText(GenCodCompra());
        txtDocProveedor.requestFocus();
        CabeceraModelCreditos();
        format.MetroTableUI(tblGridDetalle, jScrollDetalle);
        rootPane.setGlassPane(glassPane);
        FortmatosJtextField();
        format.MetroButton(pnlBotones);
        Cabecera_Docs();
        
        Init();
    }
    /**
     * Takes the first inventory and the first user that LInventario and LUsuario report;
     * iterator().next() throws NoSuchElementException if either list is empty. The inventory id
     * goes into column 29 of new lines, and the user fills the responsible fields and filters
     * default warehouses in DefaultALmacen.
     */
    private void Init(){
    
       ListInventario = LInventario.Inventario().iterator().next();
       ListUsuario = LUsuario.Usuario().iterator().next();
       // Id_responsable is what grabarCompra sends; validar rejects an empty one.
       Id_responsable = ListUsuario.getId_persona();
       txtIdVendedor.setText(ListUsuario.getId_persona());
       txtResponsable.setText(ListUsuario.getColaborador());
        // Replaces the shared static series model with an empty one.
        ModelSeries();
        // Needs cboTipventa, which the loader chain created earlier in the constructor.
        EnableDiasCredito();
       
    }

    /**
     * Keeps the document number and series zero-padded while shown, and strips the padding while
     * they are being edited.
     */
    private void FortmatosJtextField() {
        txtNumero.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {

                // On focus gained the text is parsed as an int, so "0000123" becomes "123";
                // non-numeric text throws NumberFormatException here.
                if (Gutil.isNotBlank(txtNumero)) {
                    int codigo = Integer.parseInt(txtNumero.getText());
                    txtNumero.setText(codigo + "");

                }
            }

            @Override
            public void focusLost(FocusEvent e) {
                // On focus lost the text is left-padded with zeros to 7 characters, so "123"
                // becomes "0000123" and an empty field becomes "0000000"; longer texts are left as
                // they are.
                String codigo = txtNumero.getText();
                while (codigo.length() < 7) {
                    codigo = "0" + codigo;
                }
                txtNumero.setText(codigo);

            }
        });
        txtSerie.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {

                // Same stripping for the series: "0001" becomes "1" while editing.
                if (Gutil.isNotBlank(txtSerie)) {
                    int codigo = Integer.parseInt(txtSerie.getText());
                    txtSerie.setText(codigo + "");

                }
            }

            @Override
            public void focusLost(FocusEvent e) {
                // Series padding is 4 characters: "1" becomes "0001".
                String codigo = txtSerie.getText();
                while (codigo.length() < 4) {
                    codigo = "0" + codigo;
                }
                txtSerie.setText(codigo);

            }
        });

    }

    /**
     * Copies a saved purchase from dat, a list row read by fixed positions, into the form. Ids for
     * combos whose models do not exist yet (document type, currency, purchase type, operation) are
     * only stored here; CargarMeses then fills the combos and selects them. Positions must match
     * the list that built the row.
     */
    private void editar() {

        // Selects the saved accounting year by its text.
        cboProceso.setSelectedItem(dat.get(6).toString());
        id_mes = Integer.parseInt(dat.get(31).toString());       
        // The purchase key used by the saved-line and serial queries and sent back on save.
        ID__COMPRA = Long.parseLong(dat.get(56).toString());
        // The rate is shown only when positive; ListarTipocambio, reached later through
        // CargarMeses, writes this field in mode 2 only when its rate table is empty, and then
        // writes 0.00.
        if(Double.valueOf(dat.get(57).toString())>0){
        txtTipoCambio.setText(dat.get(57).toString());
        }
        txtNumCompra.setText(dat.get(7).toString());
        // Timestamp.valueOf expects the JDBC form yyyy-[m]m-[d]d hh:mm:ss[.f...] and throws
        // IllegalArgumentException otherwise; the same holds for the other two dates read from
        // dat.
        txtFecha.setDate(Timestamp.valueOf(dat.get(8).toString()));
        txtTotal.setText(format.FormatMoney(dat.get(24).toString()));
        txtTotalCompra.setText(format.FormatMoney(dat.get(24).toString()));
        txtOrdenCompra.setText(dat.get(34).toString());
        // Only stored; CargarComprobante selects it once the document combo exists.
        idComprobante = Integer.parseInt(dat.get(3).toString());
        txtSerie.setText(dat.get(17).toString());
        txtNumero.setText(dat.get(0).toString());
        txtFechaCompra.setDate(Timestamp.valueOf(dat.get(1).toString()));
        idMoneda = (Integer.parseInt(dat.get(43).toString()));
        // In edit mode listarProveedor fills only the name, so the supplier id keeps this value.
        Id_proveedor = dat.get(40).toString();
        txtDocProveedor.setText(dat.get(41).toString());
        Id_Tipoventa = Integer.parseInt(dat.get(45).toString());
        id_tipoOperacion = Integer.parseInt(dat.get(26).toString());
        // Boolean.parseBoolean gives true only for "true" in any letter case; anything else
        // unticks the box.
        chkActualizaCosto.setSelected(Boolean.parseBoolean(dat.get(20).toString()));
        chkActualizaStock.setSelected(Boolean.parseBoolean(dat.get(38).toString()));
        chkGenereLetras.setSelected(Boolean.parseBoolean(dat.get(28).toString()));
        chkMercaderiaTransito.setSelected(Boolean.parseBoolean(dat.get(19).toString()));
        chkReintegro.setSelected(Boolean.parseBoolean(dat.get(29).toString()));
        txtRetencion.setText(dat.get(14).toString());
        txtPercepcion.setText(dat.get(27).toString());
        txtValorBruto.setText(dat.get(23).toString());
        txtMontoDscto.setText(dat.get(10).toString());
        txtPorcDscto.setText(dat.get(11).toString());
        txtValorVentaAfecto.setText(dat.get(37).toString());
        txtValorVentaExoner.setText(dat.get(25).toString());
        // Total weight is shown with money formatting, as Calcular_Total does.
        txtPeso.setText(format.FormatMoney(dat.get(36).toString()));
        txtIgv.setText(dat.get(12).toString());
        id_sucursal = Integer.parseInt(dat.get(16).toString());
        // Position 39 chooses the freight basis: true selects weight, anything else volume.
        if (Boolean.parseBoolean(dat.get(39).toString())) {
            rbPeso.setSelected(true);
        } else {
            rbVolumen.setSelected(true);
        }
        txtMontoFlete.setText(dat.get(32).toString());
        txtFactor.setText(dat.get(33).toString());
        // Must follow the stored ids above and precede the use of cboEstado below, because this
        // chain creates cboEstado in LlenarTablas and selects the stored ids.
        CargarMeses();
        // A saved purchase keeps its registration number.
        txtNumCompra.setEditable(false);
        chkVentaIgv.setSelected(Boolean.valueOf(dat.get(49).toString()));
        txtIdVendedor.setText(dat.get(52).toString());
        // Init, which runs after editar, replaces this with the logged-in user's id.
        Id_responsable = dat.get(52).toString();
        txtResponsable.setText(dat.get(53).toString());
        txtReferencia.setText(dat.get(54).toString());
        // Keeps the saved note-of-entry link so grabarCompra sends it back unchanged.
        CondicionNI = dat.get(55).toString();
        Id_Tipocambio = Integer.parseInt(dat.get(18).toString());
        // cboEstado exists here only because CargarMeses ran above.
        cboEstado.setSelectedValue(Integer.valueOf(dat.get(47).toString()));
        chkAplicaDsctoTotal.setSelected(Boolean.valueOf(dat.get(58).toString()));
        txtGuiaProveedor.setText(dat.get(60).toString());
        txtDiasCredito.setText(dat.get(61).toString());
        txtIsc.setText(dat.get(62).toString());
        txtFecIngAlmacen.setDate(Timestamp.valueOf(dat.get(30).toString()));
    }


    /**
     * Creates ModelDetalle with 37 columns whose positions match the COLUMNA_ and COLUM_
     * constants, sets it on the grid, sizes the first 17 columns and hides 19 bookkeeping columns.
     * The code indexes the model by literal numbers, so moving a column means updating every such
     * literal as well as the constants.
     */
    private void cargarCabecera() {

        ModelDetalle = new ModelClass();
        ModelDetalle.addColumn("Código"); //0
        ModelDetalle.addColumn("Alm");  //1
        ModelDetalle.addColumn("Lote");  //2
        ModelDetalle.addColumn("Descripción"); //3
        ModelDetalle.addColumn("Und"); //4
        ModelDetalle.addColumn("Kilos");  //5
        ModelDetalle.addColumn("Cantidad"); //6
        ModelDetalle.addColumn("%Igv");  //7
        ModelDetalle.addColumn("Cost.Ant.");//8
        ModelDetalle.addColumn("Incluido"); //9
        ModelDetalle.addColumn("Val Venta");   //10
        ModelDetalle.addColumn("Dscto");//11
        ModelDetalle.addColumn("Total"); //12
        ModelDetalle.addColumn("+"); //13

        ModelDetalle.addColumn("Valor Igv"); //14
        ModelDetalle.addColumn("Precio");   //15
        ModelDetalle.addColumn("Flete"); //16
        ModelDetalle.addColumn("Costo Final");//17
        ModelDetalle.addColumn("%Dscto"); //18

        ModelDetalle.addColumn("IdAlmacen"); //19
        ModelDetalle.addColumn("IdUnimed"); //20
        ModelDetalle.addColumn("IdLIstaPrecios"); //21
        ModelDetalle.addColumn("Item");  //22
        ModelDetalle.addColumn("Otros_costos");  //23
        ModelDetalle.addColumn("cantidad_editada");  //24
        ModelDetalle.addColumn("controla_stock"); //25
        ModelDetalle.addColumn("estado"); //26
        ModelDetalle.addColumn("operacion");//27
        ModelDetalle.addColumn("IDOLD");//28
        ModelDetalle.addColumn("IDINVENTAR");//29
        ModelDetalle.addColumn("FECHA_VENCIMIENTO");//30

        ModelDetalle.addColumn("OBSERVACION");//31
        ModelDetalle.addColumn("ESTADO_LOTE");//32
        ModelDetalle.addColumn("cantidad_old");//33
        ModelDetalle.addColumn("id_detcompra");//34

        ModelDetalle.addColumn("gestiona_lotes");//35
        ModelDetalle.addColumn("gestiona_series");//36

        ModelDetalle.setEditable(0);
        ModelDetalle.setEditable(3);

        // From here on the grid and ModelDetalle are the same data; methods read ModelDetalle with
        // the grid's row indexes, which match because no sorter is installed here.
        tblGridDetalle.setModel(ModelDetalle);

        // Preferred widths cover columns 0 to 16 only; later columns keep the default width.
        tblGridDetalle.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(1).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(2).setPreferredWidth(50);
        tblGridDetalle.getColumnModel().getColumn(3).setPreferredWidth(300);
        tblGridDetalle.getColumnModel().getColumn(4).setPreferredWidth(50);
        tblGridDetalle.getColumnModel().getColumn(5).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(6).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(7).setPreferredWidth(50);
        tblGridDetalle.getColumnModel().getColumn(8).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(9).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(10).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(11).setPreferredWidth(35);
        tblGridDetalle.getColumnModel().getColumn(12).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(13).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(14).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(15).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(16).setPreferredWidth(70);

        tblGridDetalle.setEditingColumn(1);
        // Hides 8, 13, 19 and 21 to 36, leaving 18 visible columns: 0 to 7, 9 to 12, 14 to 18, and
        // 20 (the unit id).
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{21, 23, 19, 25, 24, 27, 26, 22, 28, 29, 30, 31, 32, 8, 33, 35, 36, 34, 13});
        // The renderer is handed column 26, the line state, where removed lines hold 3.
        tblGridDetalle.setDefaultRenderer(Object.class, new RenderCompras(26));
    }

    /**
     * Adds keyboard handling to the grid and installs single-click text editors on columns 0, 1,
     * 2, 4, 6, 7, 9, 10, 11, 13 and 18. Editors of price-related columns set op_det when they gain
     * focus or their text changes, which tells the table listener which column the user is editing
     * and CalcularPrecios which formula to apply.
     */
    private void RendererPrefs() {

        tblGridDetalle.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {

                // On key release the selection has already moved, so editing starts in the cell
                // just reached.
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(), tblGridDetalle.getSelectedColumn());
                }
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_TAB) {
                    // Leaving column 13 or 16 scrolls the grid to its last line.
                    if (tblGridDetalle.getSelectedColumn() == 13 || tblGridDetalle.getSelectedColumn() == 16) {
                        GuiUtils.mostrarFilaTabla(tblGridDetalle, tblGridDetalle.getRowCount() - 1);
                        tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(), -1);
                    }
                }
            }

            @Override
            public void keyPressed(KeyEvent evt) {
                // Delete removes the selected line through QuitarItem, which asks for confirmation
                // first.
                if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
                    QuitarItem();
                }
            }
        });

        // Installs editors by index in the grid's column model.
        for (int idx = 0; idx < tblGridDetalle.getColumnCount(); idx++) {

            if (idx == 0) {

                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                // Editing starts on one click instead of the default two.
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            if (idx == 6) {
                JTextField txtCod = new JTextField();

                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }

            // Unit column: a double-click opens the unit list for the product on that line.
            if (idx == 4) {
                final JTextField txtCod = new JTextField();
                txtCod.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                        if (e.getClickCount() == 2) {

                            int row = tblGridDetalle.getSelectedRow();
                            // This local op_det shadows the field and holds the line's column 27:
                            // only lines added in this session (1) may change unit.
                            int op_det = Integer.valueOf(ModelDetalle.getValueAt(row, 27).toString());
                            if (op_det == 1) {

                                // A separate overlay on the editor's root pane dims the frame
                                // while the modal list is open.
                                DisabledGlassPane glassPane = new DisabledGlassPane();
                                JRootPane rootPane = SwingUtilities.getRootPane(txtCod);
                                rootPane.setGlassPane(glassPane);
                                glassPane.activate("Procesando...!!");
                                String codProd = ModelDetalle.getValueAt(row, 0).toString();
                                frmListaUnidades v = new frmListaUnidades(null, true, codProd);
                                v.pack();
                                v.setLocationRelativeTo(rootPane);
                                v.setVisible(true);
                                glassPane.deactivate();
                                // The dialog's datos hold the list id at 0, the unit id at 1 and
                                // the unit text at 2; the text goes into the editor and reaches
                                // column 4 when editing stops, the ids go straight into columns 20
                                // and 21.
                                if (v.Selecciono) {
                                    txtCod.setText(v.datos.get(2).toString());
                                    ModelDetalle.setValueAt(v.datos.get(1).toString(), row, 20);
                                    ModelDetalle.setValueAt(v.datos.get(1).toString(), row, 20);
                                    ModelDetalle.setValueAt(v.datos.get(0).toString(), row, 21);
                                }
                            }
                        }
                    }
                });

                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }

            // Lot column: a double-click opens the lot dialog with the line's code, description,
            // quantity, current lot and unit id.
            if (idx == 2) {

                final JTextField txtCod = new JTextField();
                txtCod.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                        if (e.getClickCount() == 2) {

                            int row = tblGridDetalle.getSelectedRow();
                            int op_det = Integer.valueOf(ModelDetalle.getValueAt(row, 27).toString());

                            ArrayList data = new ArrayList();
                            String codprod = ModelDetalle.getValueAt(row, 0).toString();

                            data.add(ModelDetalle.getValueAt(row, 0)); // codigo
                            data.add(ModelDetalle.getValueAt(row, 3)); // descripcion
                            data.add(ModelDetalle.getValueAt(row, 6)); // cantidad
                            data.add(ModelDetalle.getValueAt(row, 2)); // lote
                            data.add(ModelDetalle.getValueAt(row, 20)); // id unidad de medida

                            DisabledGlassPane glassPane = new DisabledGlassPane();
                            JRootPane rootPane = SwingUtilities.getRootPane(txtCod);
                            rootPane.setGlassPane(glassPane);
                            glassPane.activate("Procesando...!!");

                            frmNewLoteCompras v = new frmNewLoteCompras(null, true, data);
                            v.pack();
                            v.setLocationRelativeTo(rootPane);
                            v.setVisible(true);
                            glassPane.deactivate();

                            // OP equal to 1 means the dialog was confirmed; expiry date, note and
                            // lot state go into columns 30 to 32, and the lot number into the
                            // editor, which commits it to column 2 when editing stops.
                            if (v.OP == 1) {
                                ModelDetalle.setValueAt(v.FECHA, row, 30); // FECHA
                                ModelDetalle.setValueAt(v.OBS, row, 31); // OBSERVACION DEL LOTE
                                ModelDetalle.setValueAt(v.ID__ESTADO, row, 32); // ID DEL ESTADO DEL LOTE
                                txtCod.setText(v.NRO__LOTE); // NUMERO__LOTE
                            }
                        }
                    }
                });

                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }

            // Warehouse column: focus sets mode 11, which matches no formula in CalcularPrecios,
            // so warehouse edits never recalculate prices.
            if (idx == 1) {

                JTextField txtNuevo = new JTextField();
                DefaultCellEditor cellCanti = new DefaultCellEditor(txtNuevo);
                cellCanti.setClickCountToStart(1);
                txtNuevo.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 11;
                    }
                });

                txtNuevo.getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 11);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 11);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 11);
                    }
                });

                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCanti);
            }

            //**** INCLUIDO .. 
            if (idx == 9) {

                // Incluido column, the line amount including IGV: mode 1 makes CalcularPrecios
                // derive Val Venta, IGV, Total, Precio, Costo Final and %Dscto from it.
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

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 1);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 1);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 1);
                    }
                });

                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCanti);
            }

            if (idx == 10) {
                // Val Venta column, the line amount before IGV: mode 2 derives Incluido and the
                // rest from it.
                JTextField txtDscto = new JTextField();
                txtDscto.setMargin(new Insets(0, 0, 0, 0));
                DefaultCellEditor cellDscto = new DefaultCellEditor(txtDscto);
                cellDscto.setClickCountToStart(1);
                txtDscto.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 2;
                    }
                });

                txtDscto.getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 2);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 2);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 2);
                    }
                });

                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellDscto);
            }

            //Dscto directo

            if (idx == 11) {
                // Dscto column, a discount amount: mode 3 keeps Val Venta and derives IGV, Total,
                // Precio, Costo Final and %Dscto.
                JTextField txtDscto = new JTextField();
                DefaultCellEditor cellDscto = new DefaultCellEditor(txtDscto);
                cellDscto.setClickCountToStart(1);
                txtDscto.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 3;
                    }
                });

                txtDscto.getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 3);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 3);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 3);
                    }
                });

                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellDscto);
            }

            if (idx == 13) {
                // "+" column: mode 6 matches no formula; the table listener reacts to this column
                // by adding a new line instead.
                JTextField txtAgre = new JTextField();
                DefaultCellEditor cellAgre = new DefaultCellEditor(txtAgre);
                cellAgre.setClickCountToStart(1);
                txtAgre.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 6;
                    }
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellAgre);
            }

            if (idx == 7) {
                // %Igv column: mode 9 derives Val Venta and IGV from Incluido at the new rate.
                JTextField txtValTotal = new JTextField();
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);
                txtValTotal.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 9;
                    }
                });

                txtValTotal.getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 9);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 9);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 9);
                    }
                });

                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }

            if (idx == 18) {
                // %Dscto column: mode 10 turns the percentage into a discount amount on Val Venta.
                JTextField txtValTotal = new JTextField();
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);
                txtValTotal.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 10;
                    }
                });

                txtValTotal.getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 10);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 10);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 10);
                    }
                });

                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }

        }
    }

    // Records which detail cell was last edited (inserts and removals only).
    private void printIt(DocumentEvent documentEvent, int op) {
        DocumentEvent.EventType type = documentEvent.getType();
        // Attribute changes arrive as CHANGE events and are skipped; inserts and removals both
        // mean the user typed or deleted text.
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                op_det = op;
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                op_det = op;
            }
        }
    }

    /**
     * Attaches the grid's single TableModelListener, the point where every cell update is handled.
     * Product, warehouse, lot, quantity and unit columns trigger lookups or dialogs, or are
     * restored on saved lines; price columns recalculate through CalcularPrecios when op_det
     * matches; the flete column refreshes the final cost; and every update ends with
     * Calcular_Total.
     */
    private void CalcularTotales_tableChang() {
        this.tblGridDetalle.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                TableModel model = (TableModel) e.getSource();
                
                // Only UPDATE events are handled, so addRow and removeRow do not reach this code;
                // QuitarItem recomputes totals itself.
                if (e.getType() == TableModelEvent.UPDATE) {
                    int row = e.getFirstRow();
                    int column = e.getColumn();
                    // Product-code column.
                    if (column == 0) {
                        // The code is taken from the currently selected row, while the checks
                        // below use the updated row.
                        String codProd = model.getValueAt(tblGridDetalle.getSelectedRow(), 0).toString();
                        if (!model.getValueAt(row, 0).toString().equals("")) {
                            if (model.getValueAt(row, 0) != null && (!codProd.equals("") || codProd != null)) {
                                // This local op_det is the line's column 27: 1 for lines added in
                                // this session, which get a product lookup; any other value marks
                                // a loaded line.
                                int op_det = Integer.valueOf(model.getValueAt(row, 27).toString());
                                if (op_det == 1) {
                                    ListarProductos(codProd, row);
                                } else {
                                    // Loaded lines keep in column 28 a comma-separated copy of
                                    // their stored values; position 5 is the product code. A
                                    // different code is refused and the old one written back,
                                    // which fires this listener again with a value that now
                                    // matches.
                                    Object items[] = model.getValueAt(row, 28).toString().split(",");
                                    if (!codProd.equalsIgnoreCase(items[5].toString())) {
                                        JOptionPane.showMessageDialog(rootPane, "No esta permitido cambiar items\n si desea cambiar el Producto elimine el item seleccionado \n y agrege el nuevo producto que desea actualizar", "Aviso", JOptionPane.ERROR_MESSAGE);
                                        model.setValueAt(items[5], row, 0);
                                        jScrollDetalle.requestFocus();
                                        tblGridDetalle.requestFocus();
                                        tblGridDetalle.changeSelection(row, column, false, false);
                                    }
                                }
                            }
                        } else if (op == 2) {
                            Object items[] = model.getValueAt(row, 28).toString().split(",");
                            if (items.length > 0) {
                                model.setValueAt(items[5], row, 0);
                            }
                        }
                    }

                    // A new lot value goes through IngresarLotes; once the lot is no longer "-"
                    // that method opens nothing.
                    if (column == 2) {
                        IngresarLotes();
                    }

                    // Warehouse column; its value is also compared with position 4 of column 28 on
                    // loaded lines.
                    if (column == 1) {
                        String codProd = model.getValueAt(tblGridDetalle.getSelectedRow(), 0).toString();
                        String val_almacen_string = model.getValueAt(row, 1).toString();

                        // A blank warehouse becomes "0" before the lookup, which ListarAlmacen
                        // parses as warehouse 0.
                        if (format.isBlank(val_almacen_string)) {
                            val_almacen_string = "0";
                        }

                        if (!model.getValueAt(row, 0).toString().equals("") && model.getValueAt(row, 0) != null && (!codProd.equals("") || codProd != null)) {
                            int op_det = Integer.valueOf(model.getValueAt(row, 27).toString());
                            if (op_det == 1) {
                                ListarAlmacen(val_almacen_string, codProd, row);
                            } else {
                                Object items[] = model.getValueAt(row, 28).toString().split(",");
                                if (!val_almacen_string.equalsIgnoreCase(items[4].toString())) {
                                    JOptionPane.showMessageDialog(rootPane, "No esta permitido cambiar items\n si desea cambiar el almacen elimine el item seleccionado \n y agrege el nuevo producto que desea actualizar", "Aviso", JOptionPane.ERROR_MESSAGE);
                                    model.setValueAt(items[4], row, 1);
                                    jScrollDetalle.requestFocus();
                                    tblGridDetalle.requestFocus();
                                    tblGridDetalle.changeSelection(row, column, false, false);
                                }
                            }
                        }
                    }

                    // Quantity column.
                    if (column == 6) {
                        String val_cantid_string = null;
                        val_cantid_string = model.getValueAt(row, 6).toString();
                        if (format.isBlank(val_cantid_string)) // es valido Nulo
                        {
                            // Writing "0.0" back fires a nested update for this column, which then
                            // sees 0 and opens nothing.
                            model.setValueAt("0.0", row, 6);
                            val_cantid_string = "0.0";
                        }
                        double val_cant = Double.parseDouble(model.getValueAt(row, 6).toString());
                        System.out.println("cantidad :"+val_cant);
                        // A positive quantity opens the serial dialog and then the lot dialog;
                        // each does so only when the product manages serials or lots.
                        if (val_cant > 0) {

                            IngresarSeries();
                            IngresarLotes();                            
                        }
                    }

                    // Unit column. Lines marked 2 in column 27, the ones loaded by
                    // LlenarDetalleCompra, compare their unit text with position 6 of column 28
                    // and get it restored if it differs.
                    if (column == 4) {
                        int op_det = Integer.valueOf(model.getValueAt(row, 27).toString());
                        if (op_det == 2) {
                            String descUnidad_string = ModelDetalle.getValueAt(row, 4).toString();
                            Object items[] = ModelDetalle.getValueAt(row, 28).toString().split(",");

                            if (format.isBlank(descUnidad_string)) {
                                descUnidad_string = "0";
                            }

                            if (!descUnidad_string.equalsIgnoreCase(items[6].toString())) {
                                JOptionPane.showMessageDialog(rootPane, "No esta permitido cambiar estos valores \n si desea cambiar la Unidad de Medida: elimine el item seleccionado \n y agrege el nuevo producto que desea actualizar", "Aviso", JOptionPane.ERROR_MESSAGE);
                                ModelDetalle.setValueAt(items[6], row, 4);
                                jScrollDetalle.requestFocus();
                                tblGridDetalle.requestFocus();
                                tblGridDetalle.changeSelection(row, 4, false, false);
                            }
                        }
                    }

                    // Each price column triggers CalcularPrecios only when op_det has its own
                    // mode. CalcularPrecios writes other derived columns, and none of those writes
                    // pairs its column with the current mode, so its own updates never start
                    // another recalculation.
                    if (column == 9 && op_det == 1) {
                        CalcularPrecios();
                    }

                    if (column == 10 && op_det == 2) {
                        CalcularPrecios();
                    }
                    // A blank price-list id becomes 0; the parse below throws
                    // NumberFormatException for non-numeric text.
                    if (column == 21) {
                        String lista_string = null;
                        lista_string = model.getValueAt(row, 21).toString();
                        if (format.isBlank(lista_string)) // es valido Nulo
                        {
                            model.setValueAt(0, row, 21);
                            lista_string = "0";
                        }
                        Integer.parseInt(lista_string);
                    }

                    if (column == 11 && op_det == 3) {
                        CalcularPrecios();
                    }

                    // Changing the "+" cell adds a line, but only when every line has a code and
                    // this line has a positive quantity; otherwise the selection moves to Cantidad
                    // (6) or to Código (0).
                    if (column == 13) {
                        IsImpituIdProd();
                        if (format.isNotEmpty(model.getValueAt(row, 0).toString())) {
                            if (IsImpituIdProd()) {

                                double val_cant = Double.parseDouble(model.getValueAt(row, 6).toString());
                                if (val_cant > 0) {
                                    AgregandoLineas(1, null);
                                    modifico = true;
                                } else {
                                    tblGridDetalle.setColumnSelectionInterval(6, 6);
                                }
                            }
                        } else {
                            tblGridDetalle.setColumnSelectionInterval(0, 0);
                        }

                    }

                    if (column == 7 && op_det == 9) {
                        CalcularPrecios();
                    }

                    if (column == 18 && op_det == 10) {
                        CalcularPrecios();
                    }
                    // Column 16 changes the final cost: for example Precio 11.80 with Flete 0.50
                    // writes 12.30 into column 17. A blank flete counts as 0.
                    if (column == 16) {
                        String txt_flete = model.getValueAt(row, 16).toString();
                        if (format.isBlank(txt_flete)) {
                            txt_flete = "0.00";
                        }
                        double precio = Double.valueOf(model.getValueAt(row, 15).toString());
                        double costoFinal = precio + Double.valueOf(txt_flete);

                        ModelDetalle.setValueAt(costoFinal, row, 17);
                    }

                    // Runs after every update, including each write made by CalcularPrecios or the
                    // lookups, so one user edit can recompute totals several times.
                    Calcular_Total();

                }
            }
        });
    }

    /**
     * Stops any open cell editor so its text is committed to the model before a line is removed or
     * read.
     */
    private void QuitarEdicion() {
        if (tblGridDetalle.getRowCount() > 0 && tblGridDetalle.isEditing()) {
            TableCellEditor cellEditor = tblGridDetalle.getCellEditor(tblGridDetalle.getEditingRow(), tblGridDetalle.getEditingColumn());
            cellEditor.stopCellEditing();
        }
    }

    /**
     * Removes the selected line after confirmation. Lines already marked removed (state 3) are
     * ignored. A line added in this session (column 27 = 1) is taken out of the model; in edit
     * mode a loaded line is kept but marked with state 3, so grabarCompra still sends it and
     * Calcular_Total leaves it out.
     */
    private void QuitarItem() {
        QuitarEdicion();

        int res;
        // Read after QuitarEdicion so a committed edit cannot change which row is selected.
        int selectedRow = tblGridDetalle.getSelectedRow();
        if (tblGridDetalle.getRowCount() > 0 && selectedRow > -1) {
            String estado = ModelDetalle.getValueAt(selectedRow, 26).toString();
            if(estado.equals("3")){
                return;
            }
        }

        res = javax.swing.JOptionPane.showConfirmDialog(this, "Está de quitar la linea del detalle.\n¿Desea continuar?",
                "Confirmación requerida", javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.PLAIN_MESSAGE);

        if (res != javax.swing.JOptionPane.YES_OPTION) {
            return;
        }

        if (tblGridDetalle.getRowCount() > 0) {
            if (selectedRow > -1) 
            {
                String op_edit = ModelDetalle.getValueAt(selectedRow, 27).toString();
                if (op_edit.equals("1")) {
                    ModelDetalle.removeRow(selectedRow);
                } else if (op == 2) {
                    ModelDetalle.setValueAt(3, selectedRow, 26);
                }
            }
            Calcular_Total();
            // Repaints every line, since the state change in column 26 alters how the renderer
            // shows the row.
            ModelDetalle.fireTableDataChanged();
        }
    }

    /**
     * Sets detalleConforme to false when any line has an empty code (0), warehouse (1) or unit
     * text (4); Guardar stops the save in that case.
     */
    private void QuitarItemVacios() {
        detalleConforme = true;
        if (tblGridDetalle.getRowCount() > 0) {
            ArrayList dat = new ArrayList();
            for (int i = 0; i < ModelDetalle.getRowCount(); i++) 
            {
                if (!format.isNotEmpty(ModelDetalle.getValueAt(i, 0).toString()) || !format.isNotEmpty(ModelDetalle.getValueAt(i, 1).toString()) || !format.isNotEmpty(ModelDetalle.getValueAt(i, 4).toString())) 
                {
                    dat.add(i);
                    detalleConforme = false;
                }

            }
        }
    }

    /**
     * Adds a key listener to each direct child of pnlDatosProveedor, pnlDatosCompra and
     * pnlDocReferencia so Teclas can move focus with Enter and the arrow keys. Only direct
     * children get it, so the inner editors of the date choosers are not covered.
     */
    private void desplazamientos() {
        Component[] componente_1 = pnlDatosProveedor.getComponents();
        for (int i = 0; i < componente_1.length; i++) {

            componente_1[i].addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }

        Component[] componente_2 = pnlDatosCompra.getComponents();
        for (int i = 0; i < componente_2.length; i++) 
        {

            componente_2[i].addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }

        Component[] componente_3 = pnlDocReferencia.getComponents();
        for (int i = 0; i < componente_3.length; i++) 
        {

            componente_3[i].addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }

        Component[] componente_4 = pnlDocReferencia.getComponents();
        for (int i = 0; i < componente_4.length; i++) 
        {
            componente_4[i].addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
    }

    
    /**
     * Moves focus between header fields for Enter and arrow keys, choosing the target by the
     * event's source. Enter is tested in both the down and the right groups, but each source
     * appears in only one of them, so one call moves focus at most once.
     */
    private void Teclas(KeyEvent evt) {
           //abajo o enter
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN)
        {
            if (evt.getSource() == txtDocProveedor) 
            {
                cmbDireccion.requestFocus();
            }
            if (evt.getSource() == txtSerie) 
            {
                this.txtNumero.requestFocus();
            }
            if (evt.getSource() == txtNumero) 
            {
                // The chooser's inner text component takes the focus, not the chooser panel.
                this.txtFechaCompra.getDateEditor().getUiComponent().requestFocus();
            }
            if (evt.getSource() == txtTotalCompra) 
            {
                txtIdVendedor.requestFocus();
            }

            if (evt.getSource() == txtIdVendedor) 
            {
                txtGuiaProveedor.requestFocus();
            }
            if (evt.getSource() == txtGuiaProveedor) 
            {
                txtNotaIngreso.requestFocus();
            }
            if (evt.getSource() == txtNotaIngreso) 
            {
                txtOrdenCompra.requestFocus();
            }
            // From the order field, Enter goes into the grid: when every line has a code it adds
            // the first line if the grid is empty and starts editing its code, otherwise it
            // selects the first cell of the last line.
            if (evt.getSource() == txtOrdenCompra) {
                boolean isNotNull = IsImpituIdProd();
                if (isNotNull) {
                    if (ModelDetalle.getRowCount() == 0) {
                        AgregandoLineas(1, null);
                        tblGridDetalle.requestFocus();
                        tblGridDetalle.changeSelection(tblGridDetalle.getRowCount() - 1, -1, false, false);
                        tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(), 0);
                    } else {
                        tblGridDetalle.requestFocus();
                        tblGridDetalle.changeSelection(tblGridDetalle.getRowCount() - 1, 0, false, false);
                    }
                }
            }
            
            if (evt.getSource() == txtMontoFlete) 
            {
                btnGrabar.requestFocus();

            }
            
            if (evt.getSource() == txtFactor) 
            {
                btnGrabar.requestFocus();

            }
        }

        //derecha o enter
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT)
        {
            if (evt.getSource() == cmbDireccion) 
            {
                cmbComprobante.requestFocus();
            }
            if (evt.getSource() == cmbComprobante) 
            {
                txtSerie.requestFocus();
            }
            if (evt.getSource() == cmbTipoventa) 
            {
                txtDiasCredito.requestFocus();
            }
            if (evt.getSource() == cmbMoneda) 
            {
                this.cmbTipoventa.requestFocus();
            }
            if (evt.getSource() == cmbOperacion) 
            {
                this.txtTotalCompra.requestFocus();
            }
            
            if (evt.getSource() == txtDiasCredito) 
            {
                txtFecIngAlmacen.getDateEditor().getUiComponent().requestFocus();
            }
        }

        //arriba
        if (evt.getKeyCode() == KeyEvent.VK_UP) 
        {
            if (evt.getSource() == txtNumero) 
            {
                txtSerie.requestFocus();
            }
            if (evt.getSource() == txtSerie) {
                cmbComprobante.requestFocus();
            }

            if (evt.getSource() == txtTotalCompra) {
                cmbOperacion.requestFocus();
            }

            if (evt.getSource() == txtOrdenCompra) {
                txtNotaIngreso.requestFocus();
            }
            if (evt.getSource() == txtNotaIngreso) {
                txtGuiaProveedor.requestFocus();
            }
            if (evt.getSource() == txtGuiaProveedor) {
                this.txtTotalCompra.requestFocus();
            }

        }

        //izquierda
        if (evt.getKeyCode() == KeyEvent.VK_LEFT) 
        {
            if (evt.getSource() == cmbMoneda) 
            {
                cmbTipoventa.requestFocus();
            }
            if (evt.getSource() == cmbOperacion) 
            {
                txtFecIngAlmacen.getDateEditor().getUiComponent().requestFocus();

            }
            if (evt.getSource() == cmbDireccion) {
                txtDocProveedor.requestFocus();
            }
            if (evt.getSource() == cmbComprobante)
            {
                cmbDireccion.requestFocus();
            }

            if (evt.getSource() == cmbTipoventa) 
            {
                cmbMoneda.requestFocus();
            }

        }

    }

    /**
     * Returns true when no line has an empty product code; an empty grid also gives true. Callers
     * use it to allow a new line only once the previous ones have codes.
     */
    private boolean IsImpituIdProd() {
        boolean res = true;
        //recorro la tabla del detalle del documento
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            if (ModelDetalle.getValueAt(i, 0).toString().equals("")) {
                 System.out.println("codigosss . "+ModelDetalle.getValueAt(i, 0));
                res = false;
                break;
            }
        }
        return res;
    }

    /**
     * Recomputes the totals panel from every line not marked removed. For two lines with Total 100
     * and IGV 18, and Total 50 and IGV 0: the afecto sum is 100, the exonerated sum 50, IGV 18 and
     * the total 168.
     */
    private void Calcular_Total() {
        x = new Gdinero();
        double peso;
        double total = 0;
        peso = 0;
        double bruto = 0;
        double monDscto = 0;
        double porDscto = 0;

        double monto_igv = 0;       
        double igv = 0;
        double val_venta_afecto = 0;
        double val_venta_exo = 0;

        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            // State 3 marks lines removed in edit mode; they stay in the grid but count for
            // nothing.
            if (!ModelDetalle.getValueAt(i, 26).toString().equals("3")) {           
                 igv = 0;
                total = total + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, 12).toString()));

                // Weight is quantity times kilos per line: 10 units at 2.5 kg add 25.
                peso = peso + (Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, 6).toString())) * Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, 5).toString())));
                bruto = bruto + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, 9).toString()));
                monDscto = monDscto + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, 11).toString()));
                // The percentage shown is the plain sum of the lines' %Dscto values: lines at 10
                // and 5 show 15.
                porDscto = porDscto + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, 18).toString()));
                igv = Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, 14).toString()));
                monto_igv += igv;
                // A line with zero IGV counts as exonerated, any other as afecto.
                if(igv == 0){
                    val_venta_exo += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, 12).toString()));
                }else{
                    val_venta_afecto += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, 12).toString()));
                }

            }
        }

        txtValorVentaAfecto.setText(String.valueOf(x.redondear(val_venta_afecto, 2)));
        txtValorVentaExoner.setText(String.valueOf(x.redondear(val_venta_exo, 2)));        
        txtValorBruto.setText(String.valueOf(x.redondear(bruto, 2)));
        txtMontoDscto.setText(String.valueOf(x.redondear(monDscto, 2)));
        txtPorcDscto.setText(String.valueOf(x.redondear(porDscto, 2)));
        txtIgv.setText(String.valueOf(x.redondear(monto_igv, 2)));
        txtTotal.setText(format.FormatMoney(String.valueOf(total)));
        txtPeso.setText(format.FormatMoney(String.valueOf(peso)));
        
        
        // The final total is rebuilt from the two rounded sums plus the unrounded IGV, replacing
        // the total set just above.
        BigDecimal imp_total = new BigDecimal(String.valueOf(x.redondear(val_venta_afecto, 2)));
        imp_total = imp_total.add( new BigDecimal(String.valueOf(x.redondear(val_venta_exo, 2))) );
        imp_total = imp_total.add( new BigDecimal( String.valueOf(monto_igv) ) );
        txtTotal.setText(format.FormatMoney( imp_total.toString() ) );
        
        modifico = true;
    }

    /**
     * Looks up a product by code in the background. When found, column 3 gets result columns 1 and
     * 3 joined by a space, and ListarPrecios fills the unit; when nothing matches, the product
     * list opens so the user can pick one.
     */
    private void ListarProductos(final String Condicion, final int row) {
        SwingWorker work = new SwingWorker() {

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                logProd = new LogProducto(format.paramsDatabase());
                IdS.setCondicion(" WHERE id_producto = '" + String.valueOf(Condicion).replace("'", "''") + "'");
                tblProd = logProd.v_producto_stock(IdS);
                return tblProd;
            }

            @Override
            protected void done() {
                if (tblProd.getRowCount() >= 1) {
                    ModelDetalle.setValueAt(tblProd.getValueAt(0, 1) + " " + tblProd.getValueAt(0, 3), row, 3);
                    ListarPrecios(Condicion, row);
                } else {
                    AgregarDatosLista(row);
                }
            }
        };
        work.execute();
    }

    /**
     * Opens the product list for the given line. When a product is chosen its code, description
     * and lot and serial flags (positions 0, 1, 18 and 19 of getDatos) go into columns 0, 3, 35
     * and 36, and ListarPrecios fills the unit. Writing column 0 fires the listener, which starts
     * another product lookup for that code.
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
            if (res) {
                ModelDetalle.setValueAt(v.getDatos()[0].trim(), row, 0);
                ModelDetalle.setValueAt(v.getDatos()[1].trim(), row, 3);
                ModelDetalle.setValueAt(v.getDatos()[18].trim(), row, 35);
                ModelDetalle.setValueAt(v.getDatos()[19].trim(), row, 36);
                ListarPrecios(v.getDatos()[0].trim(), row);
            }
        }
    }

    /**
     * Filtra el lado del proveedor mediante el numero de documento.
     *
     * @param condicion numero del documento.
     */
    private void listarProveedor(final String condicion) {
        SwingWorker work = new SwingWorker() {

            @Override
            protected ListTableModel doInBackground() {
                IdP = new IdPersona();
                LogP = new LogPersona(format.paramsDatabase());
                IdP.setCondicion("where   doc_persona = '" + String.valueOf(condicion).replace("'", "''") + "'");
                tblP = LogP.v_persona(IdP);
                return tblP;
            }

            @Override
            protected void done() {
                if (tblP.getRowCount() > 0) {
                    // In new mode the supplier's id, document and name are taken from the result;
                    // in edit mode only the name, since editar already set the id.
                    if (op == 1) {
                        txtNombre.setText(tblP.getValueAt(0, 2).toString());
                        txtDocProveedor.setText(tblP.getValueAt(0, 1).toString());
                        Id_proveedor = tblP.getValueAt(0, 0).toString();
                    } else {
                        txtNombre.setText(tblP.getValueAt(0, 2).toString());
                    }
                    // Either way the supplier's addresses are loaded next.
                    CargarDireccion(Id_proveedor);
                } else {
                    SeleccionarProveedor();
                }
            }
        };
        work.execute();
    }

    /**
     * Loads the supplier's addresses into a fresh combo model in the background. In edit mode the
     * chain goes on to LlenarDetalleCompra; in new mode focus moves to the address combo.
     */
    private void CargarDireccion(String condicion) {
        SwingWorker work = new SwingWorker() {

            @Override
            protected Object doInBackground() {
                IdS = new IdSistema();
                LogCli = new LogCliente(format.paramsDatabase());
                IdS.setCondicion("where id_persona='" + String.valueOf(condicion).replace("'", "''") + "'");
                tblDireccion = LogCli.V_DIRECCION(IdS);
                return tblDireccion;
            }

            @Override
            protected void done() {
                try {
                    cboDireccion = new ComboBoxDataModel();
                    cboDireccion.CargarDatosProcedure(1, 0, tblDireccion);
                    cmbDireccion.setModel(cboDireccion);
                    // Because ListarIgv also runs when cmbOperacion changes, in edit mode such a
                    // change reloads the supplier, the addresses and the saved lines, replacing
                    // the grid.
                    if (op == 2) {
                        LlenarDetalleCompra(id_sucursal);
                    } else {
                        cmbDireccion.requestFocus();
                    }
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
     * Loads the saved lines of the purchase in item order and replaces the grid with them,
     * skipping lines whose state (source column 24) is 3. Each row fills all 37 columns: column 27
     * gets 2 to mark it as loaded, and column 28 gets source column 26, the comma-separated copy
     * the listener checks against. Serials are loaded afterwards.
     */
    private void LlenarDetalleCompra(final int id_sucursal) {
        SwingWorker wokr = new SwingWorker() {

            private ListTableModel tbldetCompra;

            @Override
            protected Object doInBackground() throws Exception {
                IdC = new IdCompra();
                LogC = new LogCompra(format.paramsDatabase());
                IdC.setCondicion(" where ID__COMPRA = " + ID__COMPRA + " and id_sucursalcompra = " + id_sucursal + " order by item");
                tbldetCompra = LogC.v_detcompras(IdC);
                return tbldetCompra;
            }

            @Override
            protected void done() {
                // The grid is emptied before the lines are added, so anything typed before this
                // finishes is lost.
                ModelDetalle.removeAllRows();
                if (tbldetCompra.getRowCount() >= 0) {
                    for (int i = 0; i < tbldetCompra.getRowCount(); i++) {
                        if (Integer.parseInt(tbldetCompra.getValueAt(i, 24).toString()) != 3) {
                            ModelDetalle.addRow(new Object[]{tbldetCompra.getValueAt(i, 3).toString()
                                , tbldetCompra.getValueAt(i, 5).toString()
                                , tbldetCompra.getValueAt(i, 21).toString()
                                , tbldetCompra.getValueAt(i, 22).toString()
                                , tbldetCompra.getValueAt(i, 23).toString()
                                , tbldetCompra.getValueAt(i, 19).toString()
                                , tbldetCompra.getValueAt(i, 1).toString()
                                , format.FormatMoney(tbldetCompra.getValueAt(i, 17).toString())
                                , "0.00"
                                , format.FormatMoney(tbldetCompra.getValueAt(i, 12).toString())
                                , format.FormatMoney(tbldetCompra.getValueAt(i, 13).toString())
                                , format.FormatMoney(tbldetCompra.getValueAt(i, 10).toString())
                                , format.FormatMoney(tbldetCompra.getValueAt(i, 15).toString())
                                , "+"
                                , format.FormatMoney(tbldetCompra.getValueAt(i, 11).toString())
                                , tbldetCompra.getValueAt(i, 2).toString()
                                , tbldetCompra.getValueAt(i, 14).toString()
                                , tbldetCompra.getValueAt(i, 16).toString()
                                , tbldetCompra.getValueAt(i, 18).toString()
                                , tbldetCompra.getValueAt(i, 5).toString()
                                , tbldetCompra.getValueAt(i, 4).toString()
                                , "1"
                                , tbldetCompra.getValueAt(i, 0).toString()
                                , "0.00"
                                , "0.00"
                                , true
                                , tbldetCompra.getValueAt(i, 24).toString()
                                , "2"
                                , tbldetCompra.getValueAt(i, 26).toString()
                                , tbldetCompra.getValueAt(i, 7).toString()
                                , "01/01/2001"
                                , ""
                                , "1"
                                , tbldetCompra.getValueAt(i, 1).toString()
                                , tbldetCompra.getValueAt(i, 29).toString()
                                , tbldetCompra.getValueAt(i, 30).toString()
                                , tbldetCompra.getValueAt(i, 31).toString()
                            });
                        }
                        // item advances for every fetched line, including the skipped state-3
                        // lines.
                        item++;
                    }
                    EditarSeries();
                }
                try {
                    finalize();
                } catch (Throwable ex) {
                    Logger.getLogger(frmCompras.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        wokr.execute();
    }

    /**
     * Reloads the shared serial model from the purchase's stored serials, copying the 11 columns
     * of each row in order.
     */
    private void EditarSeries() {
        SwingWorker worker = new SwingWorker() {

            private ListTableModel tblSerieProducto;

            @Override
            protected Object doInBackground() {
                IdC = new IdCompra();
                LogC = new LogCompra(format.paramsDatabase());
                IdC.setCondicion(" where id__compra = " + ID__COMPRA + " and id_sucursal = " + id_sucursal + "");
                tblSerieProducto = LogC.v_serie_compra(IdC);
                return tblSerieProducto;
            }

            @Override
            protected void done() {
                super.done();
                ModelSeries.removeAllRows();
                for (int i = 0; i < tblSerieProducto.getRowCount(); i++) {
                    ModelSeries.addRow(new Object[]{
                        tblSerieProducto.getValueAt(i, 0)
                        , tblSerieProducto.getValueAt(i, 1)
                        , tblSerieProducto.getValueAt(i, 2)
                        , tblSerieProducto.getValueAt(i, 3)
                        , tblSerieProducto.getValueAt(i, 4)
                        , tblSerieProducto.getValueAt(i, 5)
                        , tblSerieProducto.getValueAt(i, 6)
                        , tblSerieProducto.getValueAt(i, 7)
                        , tblSerieProducto.getValueAt(i, 8)
                        , tblSerieProducto.getValueAt(i, 9)
                        , tblSerieProducto.getValueAt(i, 10)});
                }
            }
        };
        worker.execute();
    }

    /**
     * Checks the product's stock entry in the given warehouse in the background. When found, the
     * warehouse id (result column 0) goes into column 19 and result column 11 into column 29;
     * otherwise the warehouse list opens.
     */
    private void ListarAlmacen(final String almacen, final String Condicion, final int row) {
        SwingWorker work = new SwingWorker() {

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                logProd = new LogProducto(format.paramsDatabase());
                // Long.parseLong throws NumberFormatException for a warehouse text that is not a
                // whole number; the blank case was turned into 0 by the listener.
                IdS.setCondicion(" WHERE id_producto = '" + String.valueOf(Condicion).replace("'", "''") + "' and id_almacen = " + Long.parseLong(String.valueOf(almacen).trim()) + " and id_estado = 1");
                tblProd = logProd.v_producto_stock_detallado(IdS);
                return tblProd;
            }

            @Override
            protected void done() {
                if (tblProd.getRowCount() >= 1) {
                    ModelDetalle.setValueAt(tblProd.getValueAt(0, 0), row, 19);
                    ModelDetalle.setValueAt(tblProd.getValueAt(0, 11), row, 29);
                } else {
                    AgregarAlmacen(row);
                }
            }
        };
        work.execute();
    }

//Mantenimiento de combos
    private void LlenarTablas() {
        // Creates the state model; editar and grabarCompra read cboEstado, so this must run before
        // either.
        cboEstado = LEstado.CboEstado();
        cmbEstado.setModel(cboEstado);
    }

    /**
     * First link of the loader chain: months, states, currency, exchange rate, operation, document
     * type, purchase type and IGV, each method calling the next. In edit mode ListarIgv extends it
     * with the supplier, addresses, saved lines and serials.
     */
    private void CargarMeses() {
        cboMes = LMes.CboMes();
        cmbMes.setModel(cboMes);
        cboMes.setSelectedValue(id_mes);
        LlenarTablas();
        CargarMoneda();
    }

    /**
     * In edit mode the saved currency id is selected; in new mode the model's own default stays.
     */
    private void CargarMoneda() {
        cboMoneda = LMoneda.CboMoneda();
        cmbMoneda.setModel(cboMoneda);
        if (op == 2) {
            cboMoneda.setSelectedValue(idMoneda);
        }
        ListarTipocambio();
    }

    /**
     * Reads the exchange rate from row 0 of LTcambio.getTCambio. The rate text is written only in
     * new mode, while the id is always taken; with no rows the id becomes 1 and the rate 0.00.
     */
    private void ListarTipocambio() {
        tblTipocambio = LTcambio.getTCambio;
        if (tblTipocambio.getRowCount() > 0) {
            if (op == 1) {
                txtTipoCambio.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 1).toString())));
            }
            Id_Tipocambio = Integer.valueOf(tblTipocambio.getValueAt(0, 0).toString());
        } else {
            Id_Tipocambio = 1;
            txtTipoCambio.setText("0.00");
        }
        IdS = null;
        LogCom = null;
        CargarOperacion();
    }

    /**
     * Builds the purchase-type combo from LTventa.CboMoneda and selects the saved type in edit
     * mode.
     */
    private void CargarTipoCompra() {
        cboTipventa = LTventa.CboMoneda();
        cmbTipoventa.setModel(cboTipventa);
        if (op == 2) {
            cboTipventa.setSelectedValue(Id_Tipoventa);
        }
        ListarIgv();
    }

    /**
     * Builds the operation combo and selects the saved operation in edit mode.
     */
    private void CargarOperacion() {
        cboOperacion = LTOperacion.TOperacion();
        cmbOperacion.setModel(cboOperacion);
        if (op == 2) {
            cboOperacion.setSelectedValue(id_tipoOperacion);
        }
        CargarComprobante();
    }

    /**
     * Keeps only the document types whose short text is FAC, BVT or OC, ignoring letter case; only
     * the OC test trims spaces first.
     */
    private void CargarComprobante() {
        cboComprobante = new ComboBoxModel();
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {

            @Override
            public boolean CompareObject(EDocumento o) {
                return o.getDescripcionCorta().equalsIgnoreCase("FAC") || o.getDescripcionCorta().equalsIgnoreCase("BVT") || o.getDescripcionCorta().trim().equalsIgnoreCase("OC");
            }
        });
        for (EDocumento eDocumento : search) {
            cboComprobante.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcionCorta());
        }
        cmbComprobante.setModel(cboComprobante);
        if (op == 2) {
            cboComprobante.setSelectedValue(idComprobante);
        }
        // Runs after the saved id is selected, asking the model to select the item FAC as well.
        cboComprobante.setSelectedItem("FAC");
        CargarTipoCompra();
    }

    /**
     * For operation 1 the IGV rate and its id come from row 0 of LIgv.getIgv; any other operation
     * gets IGV id 1 and a rate of 0.00. New lines copy txtPorcentigv into their %Igv column, so
     * the rate shown when a line is added is the one it keeps.
     */
    private void ListarIgv() {
        tblIgv = LIgv.getIgv;
        if (Integer.valueOf(cboOperacion.getSelectedValue().toString()) == 1) {
            txtPorcentigv.setText(format.QuitarFormatNumer(format.FormatMoney(tblIgv.getValueAt(0, 1).toString())));
            Id_igv = Integer.valueOf(tblIgv.getValueAt(0, 0).toString());
        } else {
            Id_igv = 1;
            txtPorcentigv.setText("0.00");
        }
        // Last link of the loader chain; only edit mode continues with the supplier lookup.
        if (op == 2) {
            listarProveedor(txtDocProveedor.getText());
        }
    }

    /**
     * Fetches the product's default price-list entry in the background and writes its unit text,
     * unit id and list id into columns 4, 20 and 21.
     */
    private void ListarPrecios(final String Condicion, final int row) {
        SwingWorker work = new SwingWorker() {

            private ListTableModel TblPre;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                logProd = new LogProducto(format.paramsDatabase());
                IdS.setCondicion(" WHERE id_producto  = '" + String.valueOf(Condicion).replace("'", "''") + "' and predeterminado = true");
                TblPre = logProd.v_precios(IdS);
                return TblPre;
            }

            @Override
            protected void done() {
                if (TblPre.getRowCount() >= 1) {
                    ModelDetalle.setValueAt(TblPre.getValueAt(0, 2).toString(), row, 4);
                    ModelDetalle.setValueAt(TblPre.getValueAt(0, 1).toString(), row, 20);
                    ModelDetalle.setValueAt(TblPre.getValueAt(0, 0).toString(), row, 21);
                } else {
                    // With no default entry the unit id becomes 0, which ValidateUnidad rejects at
                    // save time and which makes IngresarLotes and IngresarSeries refuse to open.
                    ModelDetalle.setValueAt("Uni/Med", row, 4);
                    ModelDetalle.setValueAt("0", row, 20);
                    ModelDetalle.setValueAt("0", row, 21);
                }
            }
        };
        work.execute();
    }

    /**
     * Asks LogCompra for the next registration number for the selected year and id_mes. The result
     * array holds "Ok" and the number on success; otherwise the whole array is shown in an error
     * dialog and an empty string is returned.
     */
    private String GenCodCompra() {
        String CodigoCompra = "";
        IdC = new IdCompra();
        LogC = new LogCompra(format.paramsDatabase());
        IdC.setAnio(Integer.parseInt(cboProceso.getSelectedItem().toString()));
        IdC.setId_mes(id_mes);
        Object[] obj = LogC.GenCorrelCompra(IdC);
        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            CodigoCompra = obj[1].toString();
        } else {
            JOptionPane.showMessageDialog(this, obj, "", JOptionPane.ERROR_MESSAGE);
        }
        return CodigoCompra;
    }

    /**
     * Opens the modal supplier list and copies its document, name and id into the form, then loads
     * that supplier's addresses.
     */
    private void SeleccionarProveedor() {
        frmListarProveedores f = new frmListarProveedores(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        txtDocProveedor.setText(f.doc_proveedor);
        txtNombre.setText(f.Proveedor);
        Id_proveedor = f.Id_Proveedor;
        CargarDireccion(Id_proveedor);
    }

    /**
     * Opens the person form to register a new supplier; nothing is read back, so the user then
     * looks the supplier up by document.
     */
    private void NuevoProveedor() {
        frmNewPersona v = new frmNewPersona(null, true, false);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
    }

    /**
     * Returns the warehouse new lines start with: among the logged-in user's warehouses in the
     * current shop, the first one marked default, otherwise the last one listed, or -1 when there
     * is none. With A (no), B (yes), C (no) it returns B; with A (no), C (no) it returns C.
     */
    public int DefaultALmacen() {
        int id_almacen = -1;
        List<EUssAlmacen> search = UtilsClass.Filter(LUssAlmacen.UssAlmacen(), new Predicate<EUssAlmacen>() {
            @Override
            public boolean CompareObject(EUssAlmacen o) {

                //Agregando criterios de filtro 
                return o.getId_usuario().equalsIgnoreCase(ListUsuario.getId_usuario())
                        && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
            }
        });
        for (EUssAlmacen o : search) {
            System.err.println("Predeterminado :: " + o.isPredeterminado());
            if (o.isPredeterminado()) {
                id_almacen = o.getId_Almacen();
                break;
            } else {
                id_almacen = o.getId_Almacen();
            }
        }
        return id_almacen;
    }

    /**
     * Adds a detail line. Option 1 adds an empty line for typing a code, with unit id 1 and list
     * id 1. Any other option takes a product row from the product list: code, description, unit
     * and list ids (positions 0, 1, 3 and 4), lot and serial flags (18 and 19) and a JSON array at
     * position 24 whose first "costo" fills Cost.Ant; "-" there means no previous cost. Either way
     * item advances and the new line is selected.
     */
    private void AgregandoLineas(int opcion, String[] dat) {
        if (!lblTablaDetalle.getText().equalsIgnoreCase("")) {
            lblTablaDetalle.setText("");
        }
        if (opcion == 1) {
            ModelDetalle.addRow(new Object[]{"", DefaultALmacen(),
                "-", "Descripcion del producto ...", "Unid/Med", "0.00", "0.00", txtPorcentigv.getText(), "0.00",
                format.FormatMoney("0.00"), "0.00", "0.00", "0.00", "+", "0.00", "0.00", "0.00", "0.00", "0.00", "1", "1", "1", item, "0.00",
                "0.00", true, "1", "1", "", ListInventario.getId_inventario(),
                "01/01/2001", "", "1", "0",
                "0", false, false});
            item++;
            // Seleccionando la celda del producto
            tblGridDetalle.setColumnSelectionInterval(0, 0);
            int rowToSelect = tblGridDetalle.getRowCount() - 1;
            tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
        } else if (dat != null) {
            String _c = dat[24].trim();
            System.err.println("compras : " + _c);
            BigDecimal _costo = new BigDecimal("0.00");
            String _utilidad = "";
            if (!_c.equalsIgnoreCase("-")) {
                // JSONArray throws JSONException when position 24 is neither "-" nor valid JSON
                // array text.
                JSONArray c = new JSONArray(_c);
                if (c.length() > 0) {
                    JSONObject obj = c.getJSONObject(0);
                    _costo = obj.getBigDecimal("costo");
                    _utilidad = "";
                }
            }
            ModelDetalle.addRow(new Object[]{
                dat[0].trim(),
                DefaultALmacen(),
                "-",
                dat[1].trim(),
                "Unid/Med",
                "0.00",
                "0.00",
                txtPorcentigv.getText(),
                _costo,
                format.FormatMoney("0.00"),
                "0.00",
                "0.00",
                "0.00",
                "+",
                "0.00",
                "0.00",
                "0.00",
                "0.00",
                "0.00",
                "1",
                dat[3].trim(),
                dat[4].trim(),
                item,
                "0.00",
                "0.00",
                true,
                "1",
                "1",
                "",
                ListInventario.getId_inventario(),
                "01/01/2001",
                "",
                "1",
                "0",
                "0",
                dat[18].trim(),
                dat[19].trim()
            });
            item++;
            // Listando los precios
            ListarPrecios(dat[0].trim(), tblGridDetalle.getRowCount() - 1);
            // Seleccionando la celda del producto
            tblGridDetalle.setColumnSelectionInterval(0, 0);

            int rowToSelect = tblGridDetalle.getRowCount() - 1;
            tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
        }

    }

    /**
     * Opens the warehouse list for the line's product; a chosen warehouse id goes into columns 1
     * and 19 and the current inventory id into column 29. Writing column 1 fires the listener,
     * which checks stock again for the new warehouse.
     */
    private void AgregarAlmacen(int row) {
        ArrayList data = new ArrayList();
        data.add(ModelDetalle.getValueAt(row, 0));
        frmListarAlmacen f = new frmListarAlmacen(null, true, data);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);

        if (f.data.size() > 0) {
            ModelDetalle.setValueAt(f.data.get(0), row, 1);
            ModelDetalle.setValueAt(f.data.get(0), row, 19);
            ModelDetalle.setValueAt(ListInventario.getId_inventario(), row, 29);
        }
    }

    /**
     * Derives the freight amount from the factor the user typed. In weight mode it is factor times
     * total weight, or factor times the total when the weight is 0; in volume mode factor times
     * the total. With factor 0.05 and weight 200 the freight is 10.00; in volume mode with total
     * 1000 it is 50.00. A factor of 0 leaves the freight unchanged and moves focus to Grabar.
     */
    void calculoFlete() {
        String monto_factor_String = null;
        monto_factor_String = txtFactor.getText().trim();
        if (Gutil.isBlank(monto_factor_String)) {
            monto_factor_String = "0.00";
        }
        String PesoTotal_String = null;
        PesoTotal_String = txtPeso.getText().trim();
        if (Gutil.isBlank(PesoTotal_String)) {
            PesoTotal_String = "0.00";
        }
        String TotalGral_String = null;
        TotalGral_String = txtTotal.getText().trim();
        if (Gutil.isBlank(TotalGral_String)) {
            TotalGral_String = "0.00";
        }

        // Parsed without removing formatting, so the factor text must be a plain number.
        double monto_factor = Double.parseDouble(monto_factor_String); // Factor ingresado
        double pesoTotal = Double.parseDouble(format.QuitarFormatNumer(PesoTotal_String));
        double totalGral = Double.parseDouble(format.QuitarFormatNumer(TotalGral_String));

        if (monto_factor == 0) {
            btnGrabar.requestFocus();
            return;
        }

        if (rbPeso.isSelected()) {
            if (pesoTotal == 0) {
                txtMontoFlete.setText(String.valueOf(x.redondear((monto_factor * totalGral), 2)));
            } else {
                txtMontoFlete.setText(String.valueOf(x.redondear((monto_factor * pesoTotal), 2)));
            }
        } else {
            txtMontoFlete.setText(String.valueOf(x.redondear((monto_factor * totalGral), 2)));
        }
        // Normaliza las celdas vacías del detalle y valida sus valores numéricos
        double costoFinal = 0;
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            costoFinal = 0;
            String val_peso_String = null;
            val_peso_String = ModelDetalle.getValueAt(i, 5).toString();
            if (Gutil.isBlank(val_peso_String)) {
                ModelDetalle.setValueAt(0.0, i, 5);
                val_peso_String = "0.00";
            }

            String val_venta_string = null;
            val_venta_string = ModelDetalle.getValueAt(i, 10).toString();
            if (Gutil.isBlank(val_venta_string)) {
                ModelDetalle.setValueAt(0.0, i, 10);
                val_venta_string = "0.00";
            }

            String val_canti_String = null;
            val_canti_String = ModelDetalle.getValueAt(i, 6).toString();
            if (Gutil.isBlank(val_canti_String)) {
                ModelDetalle.setValueAt(0.0, i, 6);
                val_canti_String = "0.00";
            }
            String val_dscto_String = null;
            val_dscto_String = ModelDetalle.getValueAt(i, 11).toString();
            if (Gutil.isBlank(val_dscto_String)) {
                ModelDetalle.setValueAt(0.0, i, 11);
                val_dscto_String = "0.00";
            }

            String val_precio_String = null;
            val_precio_String = ModelDetalle.getValueAt(i, 15).toString();
            if (Gutil.isBlank(val_precio_String)) {
                ModelDetalle.setValueAt(0.0, i, 15);
                val_precio_String = "0.00";
            }

            double precio = Double.parseDouble(val_precio_String);
            double peso = Double.parseDouble(val_peso_String);
            double cantidad = Double.parseDouble(format.QuitarFormatNumer(val_venta_string));
            double valor_cantidad = Double.parseDouble(val_canti_String);
            double valor_Dscto = Double.parseDouble(val_dscto_String);
        }
    }

    /**
     * Derives the freight factor from the freight amount, dividing by the sum of the lines'
     * Incluido column (9), and then sets each line's Flete column to the factor and its final cost
     * to Precio × (1 + factor). With freight 50 and Incluido summing 1000 the factor is 0.05, and
     * Precio 11.80 gives a final cost of 12.39. A freight of 0 changes nothing and moves focus to
     * Grabar.
     */
    void calculoFactor() {
        String monto_flete_String = null;
        monto_flete_String = txtMontoFlete.getText().trim();
        if (Gutil.isBlank(monto_flete_String)) {
            monto_flete_String = "0.00";
        }
        String PesoTotal_String = null;
        PesoTotal_String = txtPeso.getText().trim();
        if (Gutil.isBlank(PesoTotal_String)) {
            PesoTotal_String = "0.00";
        }
        String TotalGral_String = null;
        TotalGral_String = txtTotal.getText().trim();
        if (Gutil.isBlank(TotalGral_String)) {
            TotalGral_String = "0.00";
        }

        // Sumatorias
        double tot_peso = 0.0, tot_cantidad = 0.0;
        double cantidad = 0, tot_kilos = 0, factor = 0, total_peso = 0, importe = 0;

        // Obtener total de cantidades
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            cantidad = cantidad + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, 6).toString()));
            tot_kilos = tot_kilos + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, 5).toString()));
            importe = importe + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, 9).toString()));
            // Multiplicamos los kilos cantidades
            total_peso = cantidad * tot_kilos;
            System.out.println(" Peso" + cantidad + "*" + tot_kilos + "=" + total_peso);
        }

        double monto_flete = Double.parseDouble(monto_flete_String); // FLETE ingresado
        double pesoTotal = Double.parseDouble(format.QuitarFormatNumer(PesoTotal_String));
        double totalGral = Double.parseDouble(format.QuitarFormatNumer(TotalGral_String));

        if (monto_flete == 0) {
            btnGrabar.requestFocus();
            return;
        }

        if (rbPeso.isSelected()) {
            if (pesoTotal == 0) {
                // When weight and total are both 0 the factor is written as 0.00.
                if (totalGral == 0) {
                    txtFactor.setText("0.00");
                } else {
                    System.err.println("Factor : " + (monto_flete / cantidad));
                    txtFactor.setText(String.valueOf(x.redondear((monto_flete / importe), 4)));
                }
            } else {
                txtFactor.setText(String.valueOf(x.redondear((monto_flete / importe), 4)));
            }
        } else {
            if (totalGral == 0) {
                txtFactor.setText("0.00");
            } else {
                txtFactor.setText(String.valueOf(x.redondear((monto_flete / cantidad), 4)));
                txtFactor.setText(String.valueOf(x.redondear((monto_flete / importe), 4)));
            }
        }
        // set Costo FInal
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            double costoFinal = 0;
            String val_peso_String = null;
            val_peso_String = ModelDetalle.getValueAt(i, 5).toString();
            if (Gutil.isBlank(val_peso_String)) {
                ModelDetalle.setValueAt(0.0, i, 5);
                val_peso_String = "0.00";
            }

            String val_venta_string = null;
            val_venta_string = ModelDetalle.getValueAt(i, 10).toString();
            if (Gutil.isBlank(val_venta_string)) {
                ModelDetalle.setValueAt(0.0, i, 10);
                val_venta_string = "0.00";
            }

            String val_canti_String = null;
            val_canti_String = ModelDetalle.getValueAt(i, 6).toString();
            if (Gutil.isBlank(val_canti_String)) {
                ModelDetalle.setValueAt(0.0, i, 6);
                val_canti_String = "0.00";
            }
            String val_dscto_String = null;
            val_dscto_String = ModelDetalle.getValueAt(i, 11).toString();
            if (Gutil.isBlank(val_dscto_String)) {
                ModelDetalle.setValueAt(0.0, i, 11);
                val_dscto_String = "0.00";
            }

            String val_precio_String = null;
            val_precio_String = ModelDetalle.getValueAt(i, 15).toString();
            if (Gutil.isBlank(val_precio_String)) {
                ModelDetalle.setValueAt(0.0, i, 15);
                val_precio_String = "0.00";
            }

            double precio = Double.parseDouble(val_precio_String);
            double peso = Double.parseDouble(format.QuitarFormatNumer(val_peso_String));
            double cantidad1 = Double.parseDouble(format.QuitarFormatNumer(val_venta_string));
            double valor_cantidad = Double.parseDouble(val_canti_String);
            double valor_Dscto = Double.parseDouble(val_dscto_String);

            // Reads the factor back from the text just written, so it must parse as a plain
            // number.
            double monto_factor = Double.parseDouble(txtFactor.getText());
            costoFinal = precio + (precio * monto_factor);

            // Column 16 is written before column 17 on purpose: the listener's column-16 branch
            // sets column 17 to Precio + Flete, and the next write replaces that with the
            // factor-based final cost.
            ModelDetalle.setValueAt(txtFactor.getText(), i, 16);
            ModelDetalle.setValueAt(String.valueOf(x.redondear(costoFinal, 4)), i, 17);
            modifico = false;
            btnGrabar.requestFocus();
        }

    }

    /**
     * Save path, reached from Grabar and F5. Lines are checked for unit, warehouse and quantity,
     * then the header fields, then empty code, warehouse or unit cells; the typed purchase total
     * must equal the computed total before grabarCompra runs. Each failure shows a message and
     * stops the save.
     */
    private void Guardar() {
        if (!ValidateUnidad()) {
            return;
        }

        if (validar()) {
            QuitarItemVacios();

            if (!detalleConforme) {
                JOptionPane.showMessageDialog(
                        this,
                        "EN EL DETALLE DE LA COMPRA HAY CAMPOS NECESARIOS VACIOS  \n"
                        + "VERIFIQUE POR FAVOR !!!!! ",
                        "INFORMACIÓN DEL SISTEMA", JOptionPane.INFORMATION_MESSAGE);
                lblTablaDetalle.setText(" VERIFIQUE POR FAVOR !!!!!");

                return;
            }
            // Validamos el monto de la compra 
            if (Double.parseDouble(format.QuitarFormatNumer(txtTotalCompra.getText())) != Double.parseDouble(format.QuitarFormatNumer(txtTotal.getText()))) {
                txtTotalCompra.setForeground(new Color(7, 7, 61));
                txtTotalCompra.setBackground(new Color(255, 159, 159));
                JOptionPane.showMessageDialog(this,
                        "MONTO DE LA COMPRA INGRESADO NO COINCIDE CON TOTAL DE COMPRA CALCULADO \n"
                        + "VERIFIQUE EL MONTO QUE HA INGRESADO POR FAVOR !!!!! ",
                        "INFORMACIÓN DEL SISTEMA", JOptionPane.INFORMATION_MESSAGE);
                txtTotalCompra.requestFocus();
                return;
            }
            grabarCompra();
        } else {
            JOptionPane.showMessageDialog(this, "Ingrese datos en los campos obligatorios (*)...!!!", "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Returns false when a required header field is blank, the grid is empty, a date is missing or
     * no responsible person is set; some failures also colour a field or set a warning label.
     */
    boolean validar() {
        boolean conforme = true;
        if (!Gutil.isNotBlank(txtNumCompra)) {
            conforme = false;
        }
        if (!Gutil.isNotBlank(txtNumero)) {
            conforme = false;
        }
        if (!Gutil.isNotBlank(txtSerie)) {
            conforme = false;
        }
        if (!Gutil.isNotBlank(txtTotalCompra)) {
            conforme = false;
        }
        if (Gutil.isBlank(txtNombre.getText())) {
            conforme = false;
            Gutil.PintarTxt(txtDocProveedor);
        } else {
            Gutil.PintarTxt(txtDocProveedor);
        }
        if (!Gutil.isNotBlank(txtMontoFlete)) {
            conforme = false;
        }
        if (!Gutil.isNotBlank(txtFactor)) {
            conforme = false;
        }
        if (!Gutil.isNotBlank(txtDiasCredito)) {
            conforme = false;
            Gutil.PintarTxtRed(txtDocProveedor);
        }
        if (!Gutil.isNotBlank(txtTipoCambio)) {
            conforme = false;
            Gutil.PintarTxtRed(txtTipoCambio);
        }
        // Validamos que la tabla tenga datos
        if (tblGridDetalle.getRowCount() <= 0) {
            conforme = false;
            lblTablaDetalle.setText(" **** Agregue Productos al detalle **** ");
        } else {
            lblTablaDetalle.setText("");
        }
        // Formatting a null date throws NullPointerException, which is how a missing purchase date
        // is detected.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            String fecha = sdf.format(txtFechaCompra.getDate());
        } catch (NullPointerException ex) {
            // No hay selección de fecha
            conforme = false;
        }
        if (Id_responsable == null) {
            conforme = false;
            JOptionPane.showMessageDialog(this, "Seleccione el responsable de la compra", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtIdVendedor.requestFocus();
        }
        if (Id_responsable.length() == 0) {
            conforme = false;
            JOptionPane.showMessageDialog(this, "Seleccione el responsable de la compra", "Aviso", JOptionPane.ERROR_MESSAGE);
        }

        try {
            // The same test for the arrival date also shows or clears the asterisk label next to
            // it.
            String fecha = sdf.format(txtFecIngAlmacen.getDate());
            lblFechaIngAlmacen.setText("");
        } catch (NullPointerException ex) {
            // No hay selección de fecha
            conforme = false;
            lblFechaIngAlmacen.setText("*");
        }

        return conforme;
    }

    private int ValidadUnidadMedida() {
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            if (ModelDetalle.getValueAt(i, 4).toString().equalsIgnoreCase("Unid/Med")) {
            }
        }
        return 0;
    }

    /**
     * Creates the empty 8-column document model used on credit saves.
     */
    private void Cabecera_Docs() {
        ModelDoc = new ModelClass();
        ModelDoc.addColumn("anio");
        ModelDoc.addColumn("idmes");
        ModelDoc.addColumn("idcompra");
        ModelDoc.addColumn("id_sucursal");
        ModelDoc.addColumn("op_inic");
        ModelDoc.addColumn("importe");
        ModelDoc.addColumn("id_creditocompra");
        ModelDoc.addColumn("op");
    }

    /**
     * Replaces the shared static serial model with an empty one of 11 columns, in the order
     * EditarSeries copies them.
     */
    private void ModelSeries() {
        ModelSeries = new ModelClass();
        ModelSeries.addColumn("Index");
        ModelSeries.addColumn("Nro.Serie");
        ModelSeries.addColumn("Nro.Chasis");
        ModelSeries.addColumn("Año./Modelo");
        ModelSeries.addColumn("Año./Fabricación");
        ModelSeries.addColumn("Id_serie");
        ModelSeries.addColumn("Id_Producto");
        ModelSeries.addColumn("Id_unidad");
        ModelSeries.addColumn("Idestado");
        ModelSeries.addColumn("Idalmacen");
        ModelSeries.addColumn("op");
    }

    /**
     * Rebuilds ModelDoc from the credit dialog's document rows, mapping source columns 3, 4, 5, a
     * constant 1, then 6, 2, 8 and 7 onto anio, idmes, idcompra, id_sucursal, op_inic, importe,
     * id_creditocompra and op.
     */
    private void GetAllCabDocumentos(ModelClass model) {
        Cabecera_Docs();
        for (int i = 0; i < model.getRowCount(); i++) {
            ModelDoc.addRow(new Object[]{model.getValueAt(i, 3),
                model.getValueAt(i, 4),
                model.getValueAt(i, 5),
                1,
                model.getValueAt(i, 6),
                model.getValueAt(i, 2),
                model.getValueAt(i, 8),
                model.getValueAt(i, 7)});
        }
    }

    /**
     * Fills an IdCompra from the form and sends it with an IdCreditos to LogCompra.Grabar. On a
     * credit purchase with letters ticked, the instalment dialog must confirm (op_ok 1) or nothing
     * is saved. On "Ok" the form is cleared for a new purchase; otherwise the returned array is
     * shown as an error.
     */
    void grabarCompra() {
        IdC = new IdCompra();
        LogC = new LogCompra(format.paramsDatabase());
        IdCred = new IdCreditos();
        IdC.setOp(op);
        IdC.setNro_doc_compra(txtNumero.getText().trim());
        // Dates are sent as Timestamp.toString text, yyyy-mm-dd hh:mm:ss.fffffffff.
        IdC.setFec_compra(new Timestamp(new DateTime(txtFechaCompra.getDate()).GetDate().getTime()).toString());
        IdC.setId_direccion(Long.valueOf(cboDireccion.getSelectedValue().toString()));
        IdC.setId_comprobante(Integer.parseInt(cboComprobante.getSelectedValue().toString()));
        IdC.setId_tranzaccion("10");
        IdC.setId_igv(Id_igv);
        IdC.setAnio(Integer.parseInt(cboProceso.getSelectedItem().toString()));
        IdC.setId_compra(Integer.parseInt(txtNumCompra.getText().trim()));
        IdC.setId_mes(Integer.valueOf(cboMes.getSelectedValue().toString()));
        IdC.setFec_ingsistema(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        double impBruto = Double.parseDouble(format.QuitarFormatNumer(txtValorBruto.getText()));
        double impIgv = Double.parseDouble(format.QuitarFormatNumer(txtIgv.getText()));
        // Net sale value is the bruto minus IGV, rounded to 4 decimals: bruto 118 and IGV 18 send
        // 100.
        IdC.setValor_venta(new BigDecimal(x.redondear(impBruto - impIgv, 4)));
        IdC.setImp_dscto(new BigDecimal(format.QuitarFormatNumer(txtMontoDscto.getText())));
        IdC.setPorcent_dcsto(new BigDecimal(Double.parseDouble(format.QuitarFormatNumer(txtPorcDscto.getText()))));
        IdC.setImp_igv(new BigDecimal(impIgv));
        IdC.setPorcent_reintegro(new BigDecimal(Double.parseDouble(txtRetencion.getText())));
        IdC.setImp_reintegro(new BigDecimal(Double.parseDouble(txtRetencion.getText())));
        // Any non-zero perception amount marks the purchase as subject to perception.
        IdC.setSujeto_percepcion(Double.parseDouble(txtPercepcion.getText()) != 0);
        IdC.setId_sucursal(id_sucursal);
        IdC.setId_estado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
        IdC.setId_proveedor(Id_proveedor);
        IdC.setSerie_facturacion(txtSerie.getText());
        IdC.setId_tipocambio(Id_Tipocambio);
        IdC.setMercaderia_transito(chkMercaderiaTransito.isSelected());
        IdC.setActualizar_precios(chkActualizaCosto.isSelected());
        IdC.setId_tipocompra(Integer.parseInt(cboTipventa.getSelectedValue().toString()));
        // Any non-zero freight amount marks the purchase as paying freight.
        IdC.setPaga_flete(Double.parseDouble(format.QuitarFormatNumer(txtMontoFlete.getText())) != 0);
        IdC.setDoc_referencia(txtNotaIngreso.getText());
        IdC.setREFERENCIA_NCR(txtReferencia.getText());
        IdC.setImp_bruto(new BigDecimal(impBruto));
        IdC.setImp_total(new BigDecimal(format.QuitarFormatNumer(txtTotal.getText())));
        IdC.setImp_exonerado(new BigDecimal(Double.parseDouble(format.QuitarFormatNumer(txtValorVentaExoner.getText()))));
        IdC.setId_operacion(Integer.parseInt(cboOperacion.getSelectedValue().toString()));
        IdC.setTasa_persepcion(new BigDecimal(Double.parseDouble(format.QuitarFormatNumer(txtPercepcion.getText()))));
        IdC.setGenera_letra(chkGenereLetras.isSelected());
        IdC.setReintegro_tributario(chkReintegro.isSelected());
        IdC.setFec_ingalmacen(new Timestamp(new DateTime(txtFecIngAlmacen.getDate()).GetDate().getTime()).toString());
        IdC.setId_moneda(Integer.parseInt(cboMoneda.getSelectedValue().toString()));
        IdC.setImp_flete(new BigDecimal(format.QuitarFormatNumer(txtMontoFlete.getText())));
        IdC.setImp_factor(new BigDecimal(txtFactor.getText()));
        // An empty order field sends 0; any other text must parse as an int.
        IdC.setId_orden(txtOrdenCompra.getText().length() == 0 ? 0 : Integer.parseInt(txtOrdenCompra.getText()));
        IdC.setId_sucursalorden(idSucursalOrden);
        IdC.setPeso(new BigDecimal(format.QuitarFormatNumer(format.QuitarFormatNumer(txtPeso.getText()))));
        IdC.setImp_afecto(new BigDecimal(Double.parseDouble(format.QuitarFormatNumer(txtValorVentaAfecto.getText()))));
        IdC.setActualiza_stock(chkActualizaStock.isSelected());
        IdC.setPesovolumen(rbPeso.isSelected());
        // The whole detail model is sent, including lines marked removed with state 3.
        IdC.setModelo(ModelDetalle);
        IdC.setId_usuario("1");
        // Mode 1 inserts and mode 2 updates.
        if (op == 1) {
            IdC.setAccion("Insert");
        } else {
            IdC.setAccion("Update");
        }
        IdC.setTabla("compras.tbl_compras");
        IdC.setEje_x("1");
        IdC.setEje_y("1");
        IdC.setPcnombre(null);
        IdC.setDestinarventaconigv(chkVentaIgv.isSelected());
        // Credit needs both a credit purchase type (by its text) and the letters option; otherwise
        // the purchase is sent without credit.
        if (isCredito()) {
            if (chkGenereLetras.isSelected()) {
                IdC.setCredito(true);
                OperacionesCreditos();
                frmCanjecreditosCompras f = new frmCanjecreditosCompras(null, true, data);
                f.pack();
                f.setLocationRelativeTo(this);
                f.setVisible(true);
                if (f.op_ok == 1) {
                    ObtenerCabCreditos(f.CabCreditos);
                    CuotasCreditos(f.modelcreditos);
                    GetAllCabDocumentos(frmCanjecreditosCompras.ModeDocs);
                }
                // Closing the dialog without confirming abandons the save.
                if (f.op_ok != 1) {
                    return;
                }
                // The credit request is filled only when instalment rows exist; the header values
                // come from CabCreditos by position.
                if (ModelCreditos.getRowCount() > 0) {
                    IdCred.setOp(Integer.valueOf(CabCreditos.get(0).toString()));
                    IdCred.setId_credito(Integer.valueOf(CabCreditos.get(1).toString()));
                    IdCred.setFec_emision(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
                    IdCred.setImp_credito(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(7).toString())));
                    IdCred.setNro_cuotas(Integer.valueOf(CabCreditos.get(4).toString()));
                    IdCred.setImp_recargo(new BigDecimal("0"));
                    IdCred.setImp_cuotacapital(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(9).toString())));
                    IdCred.setImp_cuota(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(10).toString())));
                    IdCred.setImp_amortizacion(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(3).toString())));
                    IdCred.setIntervalo_cuota(Integer.valueOf(CabCreditos.get(6).toString()));
                    IdCred.setNro_cuotas_pago_interes(Integer.valueOf(CabCreditos.get(8).toString()));
                    IdCred.setDias_gracia(0);
                    IdCred.setId_sucursal(Integer.valueOf(CabCreditos.get(2).toString()));
                    IdCred.setId_estado(1);
                    IdCred.setId_Prodcreditos(1);
                }
                IdC.setModelDoc(ModelDoc);
                IdC.setModelCuotas(ModelCreditos);
            } else {
                IdC.setCredito(false);
            }
        } else {
            IdC.setCredito(false);
        }
        IdC.setId_responsable(Id_responsable);
        IdC.setActualizaStock(chkActualizaStock.isSelected());
        IdC.setId_movimientoNi(CondicionNI);
        IdC.setId__compra(ID__COMPRA);
        IdC.setAfecta_stock(chkActualizaStock.isSelected());
        IdC.setModelSeries(ModelSeries);
        // BigDecimal(String) throws NumberFormatException for blank or formatted text, so the
        // exchange rate and ISC must be plain numbers.
        IdC.setTipo_cambio(new BigDecimal(txtTipoCambio.getText()));
        IdC.setAplicaDsctoTotal(chkAplicaDsctoTotal.isSelected());
        IdC.setReferenicia_guia(txtGuiaProveedor.getText());
        // Blank credit days are sent as 0.
        IdC.setDias_credito(Integer.valueOf(txtDiasCredito.getText().trim().length() == 0 ? "0" : txtDiasCredito.getText()));
        IdC.setImp_Isc(new BigDecimal(txtIsc.getText()));
        Object[] obj = LogC.Grabar(IdC, IdCred);
        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
            Limpiar();
        } else {
            JOptionPane.showMessageDialog(this, obj, "", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Copies positions 0 to 10 of the dialog's header list into a new CabCreditos.
     */
    private void ObtenerCabCreditos(ArrayList dat) {
        CabCreditos = new ArrayList();
        CabCreditos.add(dat.get(0));
        CabCreditos.add(dat.get(1));
        CabCreditos.add(dat.get(2));
        CabCreditos.add(dat.get(3));
        CabCreditos.add(dat.get(4));
        CabCreditos.add(dat.get(5));
        CabCreditos.add(dat.get(6));
        CabCreditos.add(dat.get(7));
        CabCreditos.add(dat.get(8));
        CabCreditos.add(dat.get(9));
        CabCreditos.add(dat.get(10));
    }

    /**
     * Appends the dialog's 12-column instalment rows to ModelCreditos.
     */
    private void CuotasCreditos(ModelClass Model) {
        for (int i = 0; i < Model.getRowCount(); i++) {
            ModelCreditos.addRow(new Object[]{Model.getValueAt(i, 0), Model.getValueAt(i, 1), Model.getValueAt(i, 2), Model.getValueAt(i, 3), Model.getValueAt(i, 4), Model.getValueAt(i, 5), Model.getValueAt(i, 6), Model.getValueAt(i, 7), Model.getValueAt(i, 8), Model.getValueAt(i, 9), Model.getValueAt(i, 10), Model.getValueAt(i, 11)
            });
        }
    }

    /**
     * Creates the 12-column instalment model.
     */
    private void CabeceraModelCreditos() {
        ModelCreditos = new ModelClass();
        ModelCreditos.addColumn("Cuota");
        ModelCreditos.addColumn("letra");
        ModelCreditos.addColumn("Fecha");
        ModelCreditos.addColumn("Capital");
        ModelCreditos.addColumn("Intereses");
        ModelCreditos.addColumn("Monto Couta");
        ModelCreditos.addColumn("Pagos");
        ModelCreditos.addColumn("Saldo");
        ModelCreditos.addColumn("Dias");
        ModelCreditos.addColumn("estado");
        ModelCreditos.addColumn("idCuota");
        ModelCreditos.addColumn("op");
    }

    /**
     * Splits the selected purchase-type text on "->" and tests the first part for CREDITO,
     * ignoring case: "CREDITO->30" gives true, "CONTADO" gives false.
     */
    private boolean isCredito() {
        boolean result = false;
        Object[] obj = cboTipventa.getSelectedItem().toString().split("->");
        if (obj[0].toString().equalsIgnoreCase("CREDITO")) {
            result = true;
        }
        return result;
    }

    /**
     * Builds the 16-entry argument list for the credit dialog: supplier id, total, year, month,
     * purchase date, currency, user, supplier name and document, number, a reference of document
     * type, series and number, supplier id again, op, branch, registration number and date. It
     * needs a total, a number and a positive total; otherwise it shows a message and leaves data
     * empty.
     */
    private void OperacionesCreditos() {
        data = new ArrayList();
        if (Gutil.isNotBlank(txtTotal)) {
            if (Gutil.isNotBlank(txtNumero)) {
                if (Double.parseDouble(format.QuitarFormatNumer(txtTotal.getText())) > 0) {
                    try {
                        fechac = txtFechaCompra.getDate();
                        DateTime fec_ing = new DateTime(fechac);
                        monto = Double.parseDouble(format.QuitarFormatNumer(txtTotal.getText()));
                        data.add(Id_proveedor);                        
                        data.add(monto);
                        data.add(cboProceso.getSelectedItem());
                        data.add(cboMes.getSelectedValue().toString());
                        data.add(String.valueOf(new Timestamp(fec_ing.GetDate().getTime()).toString()));
                        data.add(cboMoneda.getSelectedValue());
                        data.add(frmLogin.Id_Usuario);
                        data.add(txtNombre.getText());
                        data.add(txtDocProveedor.getText());                        
                        data.add(txtNumero.getText());
                        data.add(cboComprobante.getSelectedItem() + "/" + txtSerie.getText() + "" + txtNumero.getText());
                        data.add(Id_proveedor);
                        data.add(op);
                        data.add(id_sucursal);
                        data.add(txtNumCompra.getText());
                        data.add(fec_ing.getDate());
                        
                    } catch (Exception ex) {
                        Logger.getLogger(frmNewCompra.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    glassPane.activate("Procesando..!!");
                    JOptionPane.showMessageDialog(this, "Para generar las Cuotas de pago\n el importe total de la compra no puede ser '0'", "Advertencia", JOptionPane.INFORMATION_MESSAGE);
                    glassPane.deactivate();
                }
            } else {
                glassPane.activate("Procesando..!!");
                JOptionPane.showMessageDialog(this, "Genere el Nro de Compra", "Información", JOptionPane.WARNING_MESSAGE);
                txtNumero.requestFocus();
                glassPane.deactivate();
            }
        } else {
            glassPane.activate("Procesando..!!");
            JOptionPane.showMessageDialog(this, "Debe de ingresar el monto total de la compra", "Información", JOptionPane.WARNING_MESSAGE);
            glassPane.deactivate();
        }
    }

    /**
     * Resets the form for a new purchase: clears the panels and grid, restores default options,
     * dates, mode 1, the current month and year and a new registration number, and recreates the
     * serial model. item is not reset, so line numbers continue from the previous purchase.
     */
    private void Limpiar() {
        Gutil.limpiartxt(pnlDatosProveedor);
        Gutil.limpiartxt(pnlDocReferencia);
        format.limpiartxt(pnlDatosCompra);
        format.limpiartxtDecimales(pnlCalculos);
        format.LimpiarChekBoxs(pnlOpciones);
        format.limpiarDatos(tblGridDetalle, ModelDetalle);
        chkActualizaStock.setSelected(true);
        chkActualizaStock.setSelected(true);
        chkMercaderiaTransito.setSelected(false);
        chkMercaderiaTransito.setSelected(false);
        txtFecha.setDate(new java.util.Date());
        txtFechaCompra.setDate(new java.util.Date());
        op = 1;
        fecha = new GregorianCalendar();
        id_mes = (fecha.get(Calendar.MONTH) + 1);
        cboProceso.setSelectedItem(String.valueOf(fecha.get(Calendar.YEAR)));
        cmbComprobante.setSelectedIndex(0);
        cboMes.setSelectedValue(id_mes);
        txtNumCompra.setText(GenCodCompra());
        cmbMoneda.setSelectedIndex(0);
        cmbOperacion.setSelectedIndex(0);
        cmbTipoventa.setSelectedIndex(0);
        cmbDireccion.setModel(new DefaultComboBoxModel<>(new String[]{"<Dirección del Cliente>"}));
        chkReintegro.setSelected(false);
        modifico = false;
        lblTablaDetalle.setText("");
        txtDocProveedor.requestFocus();
        txtDiasCredito.setText("0");
        ModelSeries();
    } // factor de incremento para el costo final.
	
	//=============== M=E=T=O=D=O=S ================================
	
	  private void  CalcularPrecios() {
		  
		  // Recomputes the derived price columns of every line, not only the edited one, with the
		  // formula chosen by op_det, reading each line's own cells; a blank input cell is written
		  // back as 0 first. Modes other than 1, 2, 3, 9 and 10 change nothing. The final cost is
		  // Precio × (1 + txtFactor), and Double.valueOf throws NumberFormatException if that
		  // field is blank or formatted. A quantity of 0 leaves Precio and final cost at 0.
		  System.err.println("Op_det"+ op_det);
		  
		   for(int row=0;row<tblGridDetalle.getRowCount();row++){
		                   			 
			  // Mode 1, from Incluido (the line amount with IGV). Incluido 118.00, IGV 18, Dscto
			  // 10, quantity 10 and factor 0.05 give Val Venta 100.00, IGV (100 − 10) × 18 / 100 =
			  // 16.20, Total 90, Precio (90 + 16.20) / 10 = 10.62, final cost 11.151 and %Dscto
			  // 10.
			  if(op_det==1){
		          
				  String val_incluid_string=ModelDetalle.getValueAt(row, 9).toString();
					if(Gutil.isBlank(val_incluid_string)){
					  ModelDetalle.setValueAt(0.00, row, 9);
					  val_incluid_string="0.00";
					}
					
				   String val_porc_igv_String=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 7).toString());
				   if(Gutil.isBlank(val_porc_igv_String)){
					   ModelDetalle.setValueAt(0.00, row, 7);
					  val_porc_igv_String="0.00";
					} 
				   
				   String val_dscto_String=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 11).toString());
				   if(Gutil.isBlank(val_dscto_String)){
					   ModelDetalle.setValueAt(0.00, row, 11);
					   val_dscto_String="0.00";
					} 
				   
				   String val_canti_String=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 6).toString());
				   if(Gutil.isBlank(val_canti_String)){
					   ModelDetalle.setValueAt(0.00, row, 6);
					   val_canti_String="0.00";
					} 
				    
				   String val_peso_String=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 5).toString());				
				   if(Gutil.isBlank(val_peso_String)){
					   ModelDetalle.setValueAt(0.00, row, 5);
					   val_peso_String="0.00";
					}
				    
				   String factorfleteString=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 16).toString());				
				   if(Gutil.isBlank(factorfleteString)){
					   ModelDetalle.setValueAt(0.00, row, 16);
					   factorfleteString="0.00";
					}
				       
				   double val_inclui=x.redondear(Double.parseDouble(format.QuitarFormatNumer(val_incluid_string)),2);
				   
				  // Removes IGV from the gross amount: 118 / (18 / 100 + 1) = 100, rounded to 2
				  // decimals.
				  double val_venta= x.redondear(  ( val_inclui /((Double.parseDouble(format.QuitarFormatNumer(val_porc_igv_String))/100) + 1)),2);
					  
				   double imp_dsct=Double.parseDouble(val_dscto_String);				  
				   				   
				  double imp_igv=((val_venta-imp_dsct)*Double.parseDouble(format.QuitarFormatNumer(val_porc_igv_String)))/100;
				  
				  double cantid=x.redondear(Double.parseDouble(format.QuitarFormatNumer(val_canti_String)),3);
				  
				  double peso=x.redondear(Double.parseDouble(format.QuitarFormatNumer(val_peso_String)),3);
				  
				 double factorflete=Double.parseDouble(format.QuitarFormatNumer(factorfleteString)); //  aun no se va  ocupar.....
				 double costoFinal=0.00;
				 double precio=0.0;  // precio  con igv de a producto
				  if(cantid>0){
					  precio = ((val_venta - imp_dsct) + imp_igv)/cantid;
				  }
				  costoFinal= (precio + (precio * Double.valueOf(this.txtFactor.getText())));
				 
				  double porcenDscto=0.0;
				  if(val_venta!=0){
				   porcenDscto=(imp_dsct/val_venta)*100;
				  }
				 
				  ModelDetalle.setValueAt(format.FormatMoney(String.valueOf( imp_igv )), row, 14);
				  ModelDetalle.setValueAt(format.FormatMoney(String.valueOf( val_venta )), row, 10);
				  ModelDetalle.setValueAt(format.FormatMoney(String.valueOf( val_venta - imp_dsct   )), row, 12);
				  ModelDetalle.setValueAt(String.valueOf(x.redondear(precio,4)), row, 15);
				  ModelDetalle.setValueAt(String.valueOf(x.redondear(costoFinal,4)), row, 17);
				  ModelDetalle.setValueAt(String.valueOf(x.redondear(porcenDscto,3)), row, 18);
				  
				  modifico=true;
			  }
			  
			  // Mode 2, from Val Venta: Incluido is rebuilt as Val Venta × (1 + rate), so 100 at
			  // 18 writes 118.00 into column 9; the other outputs use the same formulas as mode 1.
			  if(op_det==2){
				  
				  String val_venta_string=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 10).toString());
					if(Gutil.isBlank(val_venta_string)){
					  ModelDetalle.setValueAt(0.00, row, 10);
					  val_venta_string="0.00";
					}
					
				   String val_porc_igv_String=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 7).toString());
				   if(Gutil.isBlank(val_porc_igv_String)){
					   ModelDetalle.setValueAt(0.00, row, 7);
					  val_porc_igv_String="0.00";
					} 
				   
				   String val_dscto_String=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 11).toString());
				   if(Gutil.isBlank(val_dscto_String)){
					   ModelDetalle.setValueAt(0.00, row, 11);
					   val_dscto_String="0.00";
					} 
				   
				   String val_canti_String=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 6).toString());
				   if(Gutil.isBlank(val_canti_String)){
					   ModelDetalle.setValueAt(0.00, row, 6);
					   val_canti_String="0.00";
					} 
				    
				   String val_peso_String=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 5).toString());				
				   if(Gutil.isBlank(val_peso_String)){
					   ModelDetalle.setValueAt(0.00, row, 5);
					   val_peso_String="0.00";
					}
				    
				   String factorfleteString=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 16).toString());				
				   if(Gutil.isBlank(factorfleteString)){
					   ModelDetalle.setValueAt(0.00, row, 16);
					   factorfleteString="0.00";
					}
				   
				   System.err.println("val_venta_string"+val_venta_string);
			   
				   double val_venta=x.redondear(Double.parseDouble(format.QuitarFormatNumer(val_venta_string)),2);
				   
				  // Val Venta 100 at 18 gives 100 × 1.18 = 118.00.
				  double val_inclui= x.redondear((val_venta *((Double.parseDouble(format.QuitarFormatNumer(val_porc_igv_String))/100) + 1)),2);
					  
				   double imp_dsct=Double.parseDouble(format.QuitarFormatNumer(val_dscto_String));	
				   
				  double imp_igv=((val_venta-imp_dsct)*Double.parseDouble(format.QuitarFormatNumer(val_porc_igv_String)))/100;
				  
				  double cantid=x.redondear(Double.parseDouble(val_canti_String),3);
				  
				  double peso=x.redondear(Double.parseDouble(val_peso_String),3);
				  
				 double factorflete=Double.parseDouble(factorfleteString); //  aun no se va  ocupar.....
				 double costoFinal=0.00;
				 double precio=0.0;
				  if(cantid>0){
					  precio = ((val_venta - imp_dsct) + imp_igv)/cantid;
				  }
				  
				  costoFinal= (precio + (precio * Double.valueOf(this.txtFactor.getText())));
				  
				  double porcenDscto=0.0;
				  if(val_venta!=0){
				   porcenDscto=(imp_dsct/val_venta)*100;
				  }
				 		 
				  ModelDetalle.setValueAt(format.FormatMoney(String.valueOf( imp_igv )), row, 14);
				  ModelDetalle.setValueAt(format.FormatMoney(String.valueOf( val_inclui )), row, 9);
				  ModelDetalle.setValueAt(format.FormatMoney(String.valueOf( val_venta - imp_dsct   )), row, 12);
				  ModelDetalle.setValueAt(String.valueOf(x.redondear(precio,4)), row, 15);
				  ModelDetalle.setValueAt(String.valueOf(x.redondear(costoFinal,4)), row, 17);
				  ModelDetalle.setValueAt(x.redondear(porcenDscto,3), row, 18);
				  
				 					  
				  modifico=true;
			  }
			  
			  
			  // Mode 3, from the discount amount: Val Venta stays and IGV, Total, Precio, final
			  // cost and %Dscto follow. Val Venta 100, Dscto 10, IGV 18 and quantity 10 give IGV
			  // 16.20, Total 90, Precio 10.62 and %Dscto 10.
			  if(op_det==3){
				  
				  String val_dscto=null;
				  val_dscto=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 11).toString());		
				   if(Gutil.isBlank(val_dscto)){
					   ModelDetalle.setValueAt(0.00, row, 11);
					   val_dscto="0.00";
					} 
				   
				   String val_venta_string=null;
				   val_venta_string=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 10).toString());			
				   if(Gutil.isBlank(val_venta_string)){
					   ModelDetalle.setValueAt(0.0, row, 10);
					   val_venta_string="0.00";
					} 
				    
				   String val_porc_igv_String=null;
				   val_porc_igv_String=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 7).toString());				
				   if(Gutil.isBlank(val_porc_igv_String)){
					   ModelDetalle.setValueAt(0.00, row, 7);
					  val_porc_igv_String="0.00";
					}
				    
				   String val_canti_String=null;
				   val_canti_String=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 6).toString());				
				   if(Gutil.isBlank(val_canti_String)){
					   ModelDetalle.setValueAt(0.00, row, 6);
					   val_canti_String="0.00";
					}
					
				   
				   String val_peso_String=null;
				   val_peso_String=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 5).toString());				
				   if(Gutil.isBlank(val_peso_String)){
					   ModelDetalle.setValueAt(0.00, row, 5);
					   val_peso_String="0.00";
					}
				   
				   String factorfleteString=null;//  aun no se va  ocupar.....
				   factorfleteString=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 16).toString());				
				   if(Gutil.isBlank(factorfleteString)){
					   ModelDetalle.setValueAt(0.00, row, 16);
					   factorfleteString="0.00";
					}
				    double factorflete=Double.parseDouble(factorfleteString);
				   
				  double cantid=x.redondear(Double.parseDouble(val_canti_String),3);					
				  double imp_dscto=Double.parseDouble(val_dscto);					 
				  double val_venta=Double.parseDouble(format.QuitarFormatNumer(val_venta_string)); 
				  double imp_igv = ((val_venta - imp_dscto)* Double.parseDouble(val_porc_igv_String))/ 100;
				  double precio=0.00;
				  double peso=x.redondear(Double.parseDouble(val_peso_String),3);  
				  double porcenDscto=0.0;
				  if(val_venta!=0){
					   porcenDscto=(imp_dscto/val_venta)*100;
					  }
				  double costoFinal=0.00;	
				  if(cantid>0){
					  precio = ((val_venta - imp_dscto) + imp_igv)/cantid;
					}

					if(cantid>0){
						  precio = ((val_venta - imp_dscto) + imp_igv)/cantid;
						}
					costoFinal= (precio + (precio * Double.valueOf(this.txtFactor.getText())));					
					
					ModelDetalle.setValueAt(String.valueOf(x.redondear(precio,4)), row, 15);	
					ModelDetalle.setValueAt(format.FormatMoney(String.valueOf(val_venta-imp_dscto)), row, 12);
					ModelDetalle.setValueAt(x.redondear(porcenDscto,3), row, 18);
					ModelDetalle.setValueAt(String.valueOf(x.redondear(costoFinal,4)), row, 17);
					ModelDetalle.setValueAt(format.FormatMoney(String.valueOf(imp_igv)), row, 14);
					  
					 
					modifico=true;
			  }
			  
			  // Mode 9, from a new IGV rate applied to Incluido. Here IGV is taken on the full Val
			  // Venta, before discount: Incluido 118 at 10 gives Val Venta 107.27 and IGV 10.727,
			  // and with Dscto 0 and quantity 10 a Precio of 11.7997.
			  if(op_det==9){
				  
				  String val_porc_igv_String=null;
				  val_porc_igv_String=ModelDetalle.getValueAt(row, 7).toString();
				   if(Gutil.isBlank(val_porc_igv_String)){
					   ModelDetalle.setValueAt(0.00, row, 7);
					   val_porc_igv_String="0.00";
					} 
				   String val_incluido_String=null;
				   val_incluido_String=ModelDetalle.getValueAt(row, 9).toString();
				   if(Gutil.isBlank(val_incluido_String)){
					   ModelDetalle.setValueAt(0.00, row, 9);
					   val_incluido_String="0.00";
					} 
				   
				   String val_canti_String=null;
				   val_canti_String=ModelDetalle.getValueAt(row, 6).toString();
				   if(Gutil.isBlank(val_canti_String)){
					   ModelDetalle.setValueAt(0.00, row, 6);
					   val_canti_String="0.00";
					} 
				    
				   String val_peso_String=null;
				   val_peso_String=ModelDetalle.getValueAt(row, 5).toString();				
				   if(Gutil.isBlank(val_peso_String)){
					   ModelDetalle.setValueAt(0.00, row, 5);
					   val_peso_String="0.00";
					}
				    
				   String factorfleteString=null;//  aun no se va  ocupar.....
				   factorfleteString=ModelDetalle.getValueAt(row, 16).toString();				
				   if(Gutil.isBlank(factorfleteString)){
					   ModelDetalle.setValueAt(0.00, row, 16);
					   factorfleteString="0.00";
					}
				    double factorflete=Double.parseDouble(factorfleteString);
				   
				    double imp_porc_igv=Double.parseDouble(val_porc_igv_String);
				   	double val_inclui=Double.parseDouble(format.QuitarFormatNumer(val_incluido_String));
				   	
				  // Dscto is parsed straight from column 11, without the blank check or the
				  // removal of formatting used for the other cells.
				  double imp_dsct=Double.parseDouble(ModelDetalle.getValueAt(row, 11).toString());				 				  
				  double val_venta= x.redondear(val_inclui/ ((imp_porc_igv/100) + 1),2);				  
					  
				  double imp_igv =(val_venta * imp_porc_igv)/100;				  
				  double cantid=x.redondear(Double.parseDouble(val_canti_String),3);				  
				  double peso=x.redondear(Double.parseDouble(val_peso_String),3);
				  
				  double costoFinal=0.0;
				  double precio=0.0;
					if(cantid>0){
						  precio = ((val_venta - imp_dsct) + imp_igv)/cantid;
						}
					costoFinal= (precio + (precio * Double.valueOf(this.txtFactor.getText())));
					
		
					 ModelDetalle.setValueAt(format.FormatMoney(String.valueOf( imp_igv )), row, 14);
					 ModelDetalle.setValueAt(format.FormatMoney(String.valueOf( val_venta )),row, 10);
					 ModelDetalle.setValueAt(String.valueOf(x.redondear(precio,4)), row, 15);
					ModelDetalle.setValueAt(format.FormatMoney(String.valueOf( val_venta - imp_dsct   )), row, 12);
					ModelDetalle.setValueAt(String.valueOf(x.redondear(costoFinal,4)), row, 17);
					 
					modifico=true;
				  
			  }
			  
			  // Mode 10, from %Dscto: the discount amount is that share of Val Venta, and IGV is
			  // taken on the full Val Venta. Val Venta 200, 5%, IGV 18 and quantity 4 give Dscto
			  // 10, IGV 36, Total 190 and Precio (190 + 36) / 4 = 56.5; column 14 is not rewritten
			  // in this mode.
			  if(op_det==10){  
				     String val_pordscto_string=null;
					   val_pordscto_string=ModelDetalle.getValueAt(row, 18).toString();
					 if(Gutil.isBlank( val_pordscto_string)){
					  ModelDetalle.setValueAt(0.0, row, 18);
					   val_pordscto_string="0.00";
					}
					
					String val_venta_string=null;
				    val_venta_string=ModelDetalle.getValueAt(row, 10).toString();
					if(Gutil.isBlank(val_venta_string)){
					  ModelDetalle.setValueAt(0.00, row, 10);
					  val_venta_string="0.00";
					} 
					
					String val_canti_String=null;
		  		    val_canti_String=ModelDetalle.getValueAt(row, 6).toString();
					if(Gutil.isBlank(val_canti_String)){
						ModelDetalle.setValueAt(0.00, row, 6);
					   val_canti_String="0.00";
					} 
					
					String val_porc_igv_String=null;
				    val_porc_igv_String=ModelDetalle.getValueAt(row, 7).toString();
					if(Gutil.isBlank(val_porc_igv_String)){
						ModelDetalle.setValueAt(0.00, row, 7);
					  val_porc_igv_String="0.00";
					}
					
					String val_peso_String=null;
					val_peso_String=ModelDetalle.getValueAt(row, 5).toString();				
					if(Gutil.isBlank(val_peso_String)){
						ModelDetalle.setValueAt(0.00, row, 5);
					   val_peso_String="0.00";
					}
					
					String factorfleteString=null;//  aun no se va  ocupar.....
					factorfleteString=ModelDetalle.getValueAt(row, 16).toString();				
					if(Gutil.isBlank(factorfleteString)){
						ModelDetalle.setValueAt(0.00, row, 16);
						factorfleteString="0.00";
					}
					double factorflete=Double.parseDouble(factorfleteString);
			    
				    double imp_porc_igv=Double.parseDouble(val_porc_igv_String);
				    double cantid=x.redondear(Double.parseDouble(val_canti_String),3);				  
					
					double imp_por_dsct=Double.parseDouble(val_pordscto_string);
					double val_venta=Double.parseDouble(format.QuitarFormatNumer(val_venta_string));
					 double imp_dscto= (imp_por_dsct/100)*val_venta;
					 double imp_igv = (val_venta *imp_porc_igv)/100;
					 double costoFinal=0.0;
					 
						double peso=x.redondear(Double.parseDouble(val_peso_String),3);
						double precio=0.0;
						if(cantid>0){
					 precio =((val_venta - imp_dscto)+imp_igv)/cantid;
					}
						costoFinal= (precio + (precio * Double.valueOf(this.txtFactor.getText())));
				   
					 ModelDetalle.setValueAt(format.FormatMoney(String.valueOf(imp_dscto)), row, 11);
					 ModelDetalle.setValueAt(String.valueOf(x.redondear(precio,4)), row, 15);
					 ModelDetalle.setValueAt(format.FormatMoney(String.valueOf(val_venta-imp_dscto)), row, 12);
					 ModelDetalle.setValueAt(String.valueOf(x.redondear(costoFinal,4)), row, 17);
					  
			  modifico=true;
			  }
		   }
	}

    /**
     * Recomputes the header totals from the discount typed in txtMontoDscto. With the
     * total-discount option the discount comes off the bruto, which already includes IGV, and the
     * remainder is split back into net and IGV; otherwise it comes off the afecto sum and IGV, ISC
     * and the exonerated sum are added on top.
     */
    private void TotalDescuntos() {
        String val_dscto = null;
        val_dscto = format.QuitarFormatNumer(txtMontoDscto.getText());
        if (Gutil.isBlank(val_dscto)) {
            val_dscto = "0.00";
        }
        if (chkAplicaDsctoTotal.isSelected()) {
            //descuentos totales            
            String val_venta_string = null;
            val_venta_string = format.QuitarFormatNumer(txtValorBruto.getText());
            if (Gutil.isBlank(val_venta_string)) {
                val_venta_string = "0.00";
            }

            BigDecimal imp_dsct = new BigDecimal(val_dscto);
            BigDecimal val_venta = new BigDecimal(format.QuitarFormatNumer(val_venta_string));
            // BigDecimal.divide(divisor, 2) treats 2 as a rounding mode (ROUND_CEILING) and keeps
            // the dividend's scale, so a rate text such as 18.00 becomes 0.18 exactly.
            BigDecimal PorcentIgv = new BigDecimal(txtPorcentigv.getText()).divide(new BigDecimal("100"), 2);
            System.err.println("");
            // With bruto 118.0 and no discount, 118.0 / 1.18 gives 100.0 at the bruto's scale; IGV
            // is 18.000 and the total 118.000.
            BigDecimal SubTotal = val_venta.subtract(imp_dsct).divide(PorcentIgv.add(new BigDecimal("1")), 2);
            System.err.println("SubTotal ::"+SubTotal.floatValue());
            BigDecimal ImpVenta = (val_venta.subtract(imp_dsct)).divide(PorcentIgv.add(new BigDecimal("1")), 2);
            BigDecimal imp_igv = ImpVenta.multiply(new BigDecimal(txtPorcentigv.getText()).divide(new BigDecimal("100"), 2));
            BigDecimal porcenDscto = new BigDecimal("0.00");
            if (ImpVenta.doubleValue() != 0.00) {
                // Discount percent keeps the discount's scale: 11.80 of 118.0 gives 0.10, shown as
                // 10.00.
                porcenDscto = imp_dsct.divide(val_venta, 2).multiply(new BigDecimal("100"));
            }
            BigDecimal imp_total = ImpVenta.add(imp_igv);
            // In this mode the net amount is written into the exonerated field.
            txtValorVentaExoner.setText(format.FormatMoney(ImpVenta.toString()));//monto exonerado(si amerita)
            txtPorcDscto.setText(format.FormatMoney(String.valueOf(porcenDscto)));
            txtIgv.setText(format.FormatMoney(String.valueOf(imp_igv)));
            txtTotal.setText(format.FormatMoney(String.valueOf(imp_total)));
        } else {
            //Descuentos x item                      
            String val_venta_string = null;
            val_venta_string = format.QuitarFormatNumer(txtValorVentaAfecto.getText());
            if (Gutil.isBlank(val_venta_string)) {
                val_venta_string = "0.00";
            }
            String val_venta_exo_string = null;
            val_venta_exo_string = format.QuitarFormatNumer(txtValorVentaExoner.getText());
            if (Gutil.isBlank(val_venta_exo_string)) {
                val_venta_exo_string = "0.00";
            }

            BigDecimal imp_dsct = new BigDecimal(val_dscto);
            BigDecimal val_venta = new BigDecimal(format.QuitarFormatNumer(val_venta_string));
            BigDecimal val_venta_exo = new BigDecimal(format.QuitarFormatNumer(val_venta_exo_string));
            // Afecto 100.0 with discount 10.0 leaves 90.0; at 18.00 IGV is 16.200, and with ISC
            // 0.00 and exonerated 50.0 the total is 156.200.
            BigDecimal ImpVenta = val_venta.subtract(imp_dsct);
            BigDecimal imp_igv = ImpVenta.multiply(new BigDecimal(txtPorcentigv.getText()).divide(new BigDecimal("100"), 2));
            BigDecimal imp_isc = new BigDecimal(format.QuitarFormatNumer(txtIsc.getText()));
            BigDecimal porcenDscto = new BigDecimal("0.00");
            if (ImpVenta.doubleValue() != 0.00) {
                porcenDscto = imp_dsct.divide(val_venta, 2).multiply(new BigDecimal("100"));
            }
            BigDecimal imp_total = ImpVenta.add(imp_igv).add(imp_isc).add(val_venta_exo);
            // The discounted net amount replaces the afecto field's text.
            txtValorVentaAfecto.setText(format.FormatMoney(ImpVenta.toString()));
            txtPorcDscto.setText(format.FormatMoney(String.valueOf(porcenDscto)));
            txtIgv.setText(format.FormatMoney(String.valueOf(imp_igv)));
            txtTotal.setText(format.FormatMoney(String.valueOf(imp_total)));
        }
    }

    /**
     * Looks up a person by id in the background; when found only the name is shown, otherwise the
     * staff list opens to choose one.
     */
    private void ListarVendedor(String idpersona) {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblPers;
            private IdPersona IdPer;
            private LogPersona LogPer;
            private ListTableModel tblPer;

            @Override
            protected ListTableModel doInBackground() {
                IdPer = new IdPersona();
                // single quotes are doubled so the id cannot break out of the SQL literal
                IdPer.setCondicion(" where id_persona='" + String.valueOf(idpersona).replace("'", "''") + "' order by id_persona");
                LogPer = new LogPersona(format.paramsDatabase());
                tblPer = LogPer.v_persona(IdPer);
                return tblPer;
            }

            @Override
            protected void done() {
                if (tblPer.getRowCount() > 0) {
                    txtResponsable.setText(tblPer.getValueAt(0, 2).toString());
                } else {
                    SeccionarVendedor();
                }
                try {
                    finalize();
                } catch (Throwable ex) {
                    Logger.getLogger(frmCompras.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker.execute();
    }

    /**
     * Opens the staff list and takes the chosen person's id as the responsible person and as the
     * field text, and the name for display.
     */
    private void SeccionarVendedor() {
        frmListadoVendedores v = new frmListadoVendedores(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        this.Id_responsable = v.idcopersonal;
        txtIdVendedor.setText(v.idcopersonal);
        txtResponsable.setText(v.nom_personal);
    }

    /**
     * Checks the lines in order and stops at the first problem, showing which product it concerns:
     * unit id 0, then a blank warehouse, then a zero quantity. Integer.valueOf throws
     * NumberFormatException if column 20 is not an integer.
     */
    private boolean ValidateUnidad() {
        boolean res = true;
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            if (Integer.valueOf(ModelDetalle.getValueAt(i, 20).toString()) == 0) {
                res = false;
                String texto = "<html>Verifique la <b>unidad de medidad</b> del producto" + " <br/>" + "  <b>" + ModelDetalle.getValueAt(i, 3).toString() + "</b></html>";
                JLabel label = new JLabel(texto);
                label.setFont(new Font("TimesRoman", Font.PLAIN, 12));
                JOptionPane.showMessageDialog(rootPane, label, "Alerta", JOptionPane.ERROR_MESSAGE);
                break;
            }
            if (!Gutil.isNotEmpty(ModelDetalle.getValueAt(i, 1).toString().trim())) {
                res = false;
                String texto = "<html>Verifique el <b>almacen</b> del producto" + " <br/>" + "<b>" + ModelDetalle.getValueAt(i, 3).toString() + "</b></html>";
                JLabel label = new JLabel(texto);
                label.setFont(new Font("TimesRoman", Font.PLAIN, 12));
                JOptionPane.showMessageDialog(rootPane, label, "Alerta", JOptionPane.ERROR_MESSAGE);
                break;
            }
            if (!(Double.valueOf(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, 6).toString())) != 0)) {
                res = false;
                String texto = "<html>Verifique la <b>cantidad</b> del producto" + " <br/>" + "  <b>" + ModelDetalle.getValueAt(i, 3).toString() + "</b></html>";
                JLabel label = new JLabel(texto);
                label.setFont(new Font("TimesRoman", Font.PLAIN, 12));
                JOptionPane.showMessageDialog(rootPane, label, "Alerta", JOptionPane.ERROR_MESSAGE);
                break;
            }
        }
        return res;
    }

    /**
     * Reads the selected line's column 35; Boolean.valueOf gives true only for "true" in any
     * letter case.
     */
    private boolean ValidaProductoManejaLotes() {
        boolean res = false;
        int row = tblGridDetalle.getSelectedRow();
        if (Boolean.valueOf(ModelDetalle.getValueAt(row, 35).toString())) {
            res = true;//true si maneja lote
        }
        return res;
    }

    /**
     * Same test for serial management, column 36.
     */
    private boolean ValidaProductoManejaSeries() {
        boolean res = false;
        int row = tblGridDetalle.getSelectedRow();
        if (Boolean.valueOf(ModelDetalle.getValueAt(row, 36).toString())) {
            res = true;
        }
        return res;
    }

    /**
     * Opens the lot dialog for the selected line when its product manages lots, its unit id is not
     * 0 and its lot is still "-". The confirmed lot number, expiry, note and lot state are written
     * into columns 2, 30, 31 and 32.
     */
    private void IngresarLotes() {
        if (ValidaProductoManejaLotes()) {
            int row = tblGridDetalle.getSelectedRow();
            System.err.println("Unidad : " + ModelDetalle.getValueAt(row, 20).toString());
            if (Integer.valueOf(ModelDetalle.getValueAt(row, 20).toString()) != 0) {
                if (!ModelDetalle.getValueAt(row, 20).toString().trim().equalsIgnoreCase("0")) {
                    String codProd = ModelDetalle.getValueAt(row, 2).toString();
                    // The whole test comes down to the lot being "-". Writing the lot number into
                    // column 2 fires the listener, which calls this method again and finds the lot
                    // set, so no second dialog opens.
                    if (codProd.equalsIgnoreCase("-") && (ModelDetalle.getValueAt(row, 30).toString().equalsIgnoreCase("01/01/2001") || codProd.equalsIgnoreCase("-"))) {
                        ArrayList data = new ArrayList();
                        data.add(ModelDetalle.getValueAt(row, 0));
                        data.add(ModelDetalle.getValueAt(row, 3));//descripcion                                
                        data.add(ModelDetalle.getValueAt(row, 6));//cantidad
                        data.add(ModelDetalle.getValueAt(row, 2));//cod producto
                        data.add(ModelDetalle.getValueAt(row, 20));//codunidad Medida
                        DisabledGlassPane glassPane = new DisabledGlassPane();
                        JRootPane rootPane = SwingUtilities.getRootPane(this);
                        rootPane.setGlassPane(glassPane);
                        glassPane.activate("Procesando...!!");

                        frmNewLoteCompras v = new frmNewLoteCompras(null, true, data);
                        v.pack();
                        v.setLocationRelativeTo(rootPane);
                        v.setVisible(true);
                        glassPane.deactivate();
                        if (v.OP == 1) {
                            ModelDetalle.setValueAt(v.FECHA, row, 30);//fecha vencimiento
                            ModelDetalle.setValueAt(v.OBS, row, 31);//observacion
                            ModelDetalle.setValueAt(v.ID__ESTADO, row, 32);//Estado
                            ModelDetalle.setValueAt(v.NRO__LOTE, row, 2);//lote
                        }

                    }
                } else {
                    JOptionPane.showMessageDialog(rootPane, "Seleccione la undad de medida correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(rootPane, "Seleccione la undad de medida correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Opens the serial dialog for the selected line when its product manages serials, its unit id
     * is not 0 and a warehouse is set, passing code, description, quantity, unit id, warehouse and
     * the value 3. Nothing from the dialog is read back here.
     */
    private void IngresarSeries() {
        if (ValidaProductoManejaSeries()) {
            int row = tblGridDetalle.getSelectedRow();
            System.err.println("Unidad : " + ModelDetalle.getValueAt(row, 20).toString());
            if (Integer.valueOf(ModelDetalle.getValueAt(row, 20).toString()) != 0) {
                if (!ModelDetalle.getValueAt(row, 20).toString().trim().equalsIgnoreCase("0")) {
                    if (ModelDetalle.getValueAt(row, 1).toString().trim().length() > 0) {
                        ArrayList data = new ArrayList();
                        data.add(ModelDetalle.getValueAt(row, 0));
                        data.add(ModelDetalle.getValueAt(row, 3));//descripcion                                
                        data.add(ModelDetalle.getValueAt(row, 6));//cantidad
                        data.add(ModelDetalle.getValueAt(row, 20));//codunidad Medida
                        data.add(ModelDetalle.getValueAt(row, 1));//almacen
                        data.add(3);
                        DisabledGlassPane glassPane = new DisabledGlassPane();
                        JRootPane rootPane = SwingUtilities.getRootPane(this);
                        rootPane.setGlassPane(glassPane);
                        glassPane.activate("Procesando...!!");
                        frmIngresoSeries v = new frmIngresoSeries(null, true, data);
                        v.pack();
                        v.setLocationRelativeTo(rootPane);
                        v.setVisible(true);
                        glassPane.deactivate();

                    } else {
                        JOptionPane.showMessageDialog(rootPane, "Seleccione el almacen correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
                    }
                } else {
                    JOptionPane.showMessageDialog(rootPane, "Seleccione la undad de medida correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(rootPane, "Seleccione la undad de medida correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Weight-based freight: the factor is freight divided by total weight, 0 when the weight is 0,
     * shown with 3 decimals, and each line's Flete is its kilos times that factor. Freight 30 over
     * 600 kg gives 0.050, so a line of 2.5 kg gets 0.125; the listener then sets its final cost to
     * Precio + 0.125.
     */
    private void CalculatFletePeso() {

        String flete_text = format.FormatMoney(txtMontoFlete.getText());
        String peso_text = txtPeso.getText();
        if (Gutil.isBlank(flete_text)) {
            flete_text = "0.00";
        }
        if (Gutil.isBlank(peso_text)) {
            peso_text = "0.00";
        }

        double factor = 0;
        double total_peso = Double.valueOf(format.QuitarFormatNumer(peso_text));
        double Imp_flete = Double.valueOf(format.QuitarFormatNumer(flete_text));
        if (total_peso > 0.00) {
            factor = Imp_flete / total_peso;
        } else {
            factor = 0.00;
        }
        txtFactor.setText(format.FormatMoney(factor + "", 3) + "");

        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            double costo_flete = 0;
            String peso_unit_tex = format.QuitarFormatNumer(ModelDetalle.getValueAt(i, 5).toString());
            if (Gutil.isBlank(peso_unit_tex)) {
                peso_unit_tex = "0.00";
            }
            // Parses the factor back from the field, so FormatMoney's output here must be a plain
            // decimal.
            ModelDetalle.setValueAt(Double.valueOf(peso_unit_tex) * Double.valueOf(txtFactor.getText()), i, 16);
        }
    }

    /**
     * Purchase type 1 locks credit days at 0; every other type lets them be edited.
     * cmbTipoventaActionPerformed applies the same rule when the selection changes.
     */
    private void EnableDiasCredito() {
        switch (Integer.valueOf(cboTipventa.getSelectedValue().toString())) {
            case 1:
                //contado
                txtDiasCredito.setEditable(false);
                txtDiasCredito.setText("0");
                break;
            default:
                //credito                
                txtDiasCredito.setEditable(true);
                break;
        }
    }

    /**
     * Builds the widgets and places them in null-layout panels by absolute bounds. Several
     * listeners registered here route keys and actions to the handlers below.
     */
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        pnlCalculos = new javax.swing.JPanel();
        jLabel19 = new javax.swing.JLabel();
        txtValorBruto = new javax.swing.JTextField();
        txtMontoDscto = new javax.swing.JTextField();
        jLabel20 = new javax.swing.JLabel();
        txtPorcDscto = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        txtValorVentaAfecto = new javax.swing.JTextField();
        jLabel22 = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        txtValorVentaExoner = new javax.swing.JTextField();
        jLabel25 = new javax.swing.JLabel();
        txtIgv = new javax.swing.JTextField();
        txtRetencion = new javax.swing.JTextField();
        jLabel26 = new javax.swing.JLabel();
        jLabel28 = new javax.swing.JLabel();
        txtPercepcion = new javax.swing.JTextField();
        jCheckBox5 = new javax.swing.JCheckBox();
        jCheckBox6 = new javax.swing.JCheckBox();
        chkReintegro = new javax.swing.JCheckBox();
        jLabel27 = new javax.swing.JLabel();
        txtTotal = new javax.swing.JTextField();
        jPanel3 = new javax.swing.JPanel();
        rbPeso = new javax.swing.JRadioButton();
        jLabel29 = new javax.swing.JLabel();
        txtMontoFlete = new javax.swing.JTextField();
        txtFactor = new javax.swing.JTextField();
        jLabel30 = new javax.swing.JLabel();
        rbVolumen = new javax.swing.JRadioButton();
        jLabel32 = new javax.swing.JLabel();
        txtPeso = new javax.swing.JTextField();
        jLabel31 = new javax.swing.JLabel();
        chkVentaIgv = new javax.swing.JCheckBox();
        jLabel13 = new javax.swing.JLabel();
        cmbEstado = new javax.swing.JComboBox<>();
        chkAplicaDsctoTotal = new javax.swing.JCheckBox();
        jLabel34 = new javax.swing.JLabel();
        txtIsc = new javax.swing.JTextField();
        jPanel4 = new javax.swing.JPanel();
        jScrollDetalle = new javax.swing.JScrollPane();
        jPanel6 = new javax.swing.JPanel();
        jLabel23 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jToolBar1 = new javax.swing.JToolBar();
        btnAgregar = new javax.swing.JButton();
        btnQuitar = new javax.swing.JButton();
        lblTablaDetalle = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        cmbMes = new javax.swing.JComboBox<>();
        jLabel7 = new javax.swing.JLabel();
        txtNumCompra = new javax.swing.JTextField();
        cmbAnio = new javax.swing.JComboBox<>();
        pnlDatosProveedor = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        cmbDireccion = new javax.swing.JComboBox();
        jLabel8 = new javax.swing.JLabel();
        txtDocProveedor = new javax.swing.JTextField();
        txtNombre = new javax.swing.JTextField();
        btnNewProveedor = new javax.swing.JButton();
        pnlDatosCompra = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        cmbComprobante = new javax.swing.JComboBox();
        txtSerie = new javax.swing.JTextField();
        txtNumero = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        cmbTipoventa = new javax.swing.JComboBox();
        jLabel4 = new javax.swing.JLabel();
        txtFechaCompra = new com.toedter.calendar.JDateChooser();
        jLabel18 = new javax.swing.JLabel();
        cmbMoneda = new javax.swing.JComboBox();
        jLabel10 = new javax.swing.JLabel();
        txtFecIngAlmacen = new com.toedter.calendar.JDateChooser();
        jLabel17 = new javax.swing.JLabel();
        cmbOperacion = new javax.swing.JComboBox();
        jLabel16 = new javax.swing.JLabel();
        txtPorcentigv = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        txtTotalCompra = new javax.swing.JTextField();
        lblFechaIngAlmacen = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        txtIdVendedor = new javax.swing.JTextField();
        txtResponsable = new javax.swing.JTextField();
        // The credit-days field is a hint-text field wrapping a plain JTextField.
        txtDiasCredito = new JTextFieldHint(new JTextField(), "", "Dias cr\u00e9dito");
        jPanel8 = new javax.swing.JPanel();
        txtFecha = new com.toedter.calendar.JDateChooser();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtTipoCambio = new javax.swing.JTextField();
        pnlOpciones = new javax.swing.JPanel();
        chkActualizaCosto = new javax.swing.JCheckBox();
        chkActualizaStock = new javax.swing.JCheckBox();
        chkMercaderiaTransito = new javax.swing.JCheckBox();
        chkGenereLetras = new javax.swing.JCheckBox();
        pnlDocReferencia = new javax.swing.JPanel();
        jLabel14 = new javax.swing.JLabel();
        txtNotaIngreso = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtOrdenCompra = new javax.swing.JTextField();
        jLabel33 = new javax.swing.JLabel();
        txtGuiaProveedor = new javax.swing.JTextField();
        txtReferencia = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        pnlBotones = new javax.swing.JPanel();
        btnAnular = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();
        btnSalir = new javax.swing.JButton();

        setPreferredSize(new java.awt.Dimension(1024, 650));

        jPanel1.setLayout(new java.awt.BorderLayout());

        pnlCalculos.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlCalculos.setPreferredSize(new java.awt.Dimension(796, 120));
        // With a null layout each child needs its own setBounds call, so a resized window does not
        // reflow these fields.
        pnlCalculos.setLayout(null);

        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel19.setText("Valor Bruto:");
        pnlCalculos.add(jLabel19);
        jLabel19.setBounds(430, 0, 100, 20);

        txtValorBruto.setEditable(false);
        txtValorBruto.setBackground(new java.awt.Color(204, 255, 204));
        txtValorBruto.setText("0.00");
        pnlCalculos.add(txtValorBruto);
        txtValorBruto.setBounds(430, 20, 100, 22);

        txtMontoDscto.setBackground(new java.awt.Color(204, 255, 204));
        txtMontoDscto.setText("0.00");
        txtMontoDscto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtMontoDsctoActionPerformed(evt);
            }
        });
        txtMontoDscto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtMontoDsctoKeyPressed(evt);
            }
        });
        pnlCalculos.add(txtMontoDscto);
        txtMontoDscto.setBounds(530, 20, 80, 22);

        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel20.setText("Monto Dscto:");
        pnlCalculos.add(jLabel20);
        jLabel20.setBounds(530, 0, 80, 20);

        txtPorcDscto.setEditable(false);
        txtPorcDscto.setBackground(new java.awt.Color(204, 255, 204));
        txtPorcDscto.setText("0.00");
        pnlCalculos.add(txtPorcDscto);
        txtPorcDscto.setBounds(610, 20, 60, 22);

        jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel21.setText("% Dscto:");
        pnlCalculos.add(jLabel21);
        jLabel21.setBounds(620, 0, 50, 20);

        txtValorVentaAfecto.setEditable(false);
        txtValorVentaAfecto.setBackground(new java.awt.Color(204, 255, 204));
        txtValorVentaAfecto.setText("0.00");
        pnlCalculos.add(txtValorVentaAfecto);
        txtValorVentaAfecto.setBounds(900, 3, 100, 22);

        jLabel22.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel22.setText("Valor venta Afecto:");
        pnlCalculos.add(jLabel22);
        jLabel22.setBounds(780, 3, 110, 20);

        jLabel24.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel24.setText("Valor venta Exo:");
        pnlCalculos.add(jLabel24);
        jLabel24.setBounds(780, 27, 110, 20);

        txtValorVentaExoner.setEditable(false);
        txtValorVentaExoner.setBackground(new java.awt.Color(204, 255, 204));
        txtValorVentaExoner.setText("0.00");
        pnlCalculos.add(txtValorVentaExoner);
        txtValorVentaExoner.setBounds(900, 27, 100, 22);

        jLabel25.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel25.setText("I.G.V:");
        pnlCalculos.add(jLabel25);
        jLabel25.setBounds(840, 50, 50, 20);

        txtIgv.setEditable(false);
        txtIgv.setBackground(new java.awt.Color(204, 255, 204));
        txtIgv.setText("0.00");
        pnlCalculos.add(txtIgv);
        txtIgv.setBounds(900, 50, 100, 22);

        txtRetencion.setEditable(false);
        txtRetencion.setText("0.00");
        pnlCalculos.add(txtRetencion);
        txtRetencion.setBounds(350, 80, 120, 22);

        jLabel26.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel26.setText("R.T.");
        pnlCalculos.add(jLabel26);
        jLabel26.setBounds(300, 80, 40, 22);

        jLabel28.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel28.setText("Percepci\u00f3n :");
        pnlCalculos.add(jLabel28);
        jLabel28.setBounds(630, 80, 110, 20);

        txtPercepcion.setBackground(new java.awt.Color(204, 255, 204));
        txtPercepcion.setText("0.00");
        txtPercepcion.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPercepcionKeyPressed(evt);
            }
        });
        pnlCalculos.add(txtPercepcion);
        txtPercepcion.setBounds(750, 80, 90, 22);

        jCheckBox5.setText("Mercaderia en transito");
        pnlCalculos.add(jCheckBox5);
        jCheckBox5.setBounds(820, 140, 140, 23);

        jCheckBox6.setText("Mercaderia en transito");
        pnlCalculos.add(jCheckBox6);
        jCheckBox6.setBounds(820, 140, 140, 23);

        chkReintegro.setText("Reintegro Tributario");
        pnlCalculos.add(chkReintegro);
        chkReintegro.setBounds(480, 80, 130, 22);

        jLabel27.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel27.setText("Total:");
        pnlCalculos.add(jLabel27);
        jLabel27.setBounds(780, 80, 110, 30);

        txtTotal.setEditable(false);
        txtTotal.setBackground(new java.awt.Color(204, 255, 204));
        txtTotal.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtTotal.setText("0.00");
        pnlCalculos.add(txtTotal);
        txtTotal.setBounds(900, 80, 100, 30);

        // Freight box: the radio buttons choose between weight and volume as the basis, used by
        // calculoFlete, CalculatFletePeso and the save.
        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder("Colculo de flete"));
        jPanel3.setLayout(null);

        buttonGroup1.add(rbPeso);
        // Weight is the default basis; editar and Limpiar may change it.
        rbPeso.setSelected(true);
        rbPeso.setText("Peso");
        rbPeso.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbPesoActionPerformed(evt);
            }
        });
        jPanel3.add(rbPeso);
        rbPeso.setBounds(10, 50, 70, 23);

        jLabel29.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel29.setText("Monto Flete :");
        jPanel3.add(jLabel29);
        jLabel29.setBounds(80, 50, 80, 22);

        txtMontoFlete.setText("0.00");
        txtMontoFlete.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtMontoFleteFocusLost(evt);
            }
        });
        txtMontoFlete.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtMontoFleteKeyPressed(evt);
            }
        });
        jPanel3.add(txtMontoFlete);
        txtMontoFlete.setBounds(160, 50, 90, 22);

        txtFactor.setText("0.00");
        txtFactor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtFactorFocusLost(evt);
            }
        });
        txtFactor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFactorKeyPressed(evt);
            }
        });
        jPanel3.add(txtFactor);
        txtFactor.setBounds(160, 80, 90, 22);

        jLabel30.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel30.setText("Factor :");
        jPanel3.add(jLabel30);
        jLabel30.setBounds(90, 80, 70, 22);

        buttonGroup1.add(rbVolumen);
        rbVolumen.setText("Volumen");
        rbVolumen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbVolumenActionPerformed(evt);
            }
        });
        jPanel3.add(rbVolumen);
        rbVolumen.setBounds(10, 80, 80, 23);

        jLabel32.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel32.setText("Peso Total :");
        jPanel3.add(jLabel32);
        jLabel32.setBounds(10, 20, 70, 22);

        txtPeso.setEditable(false);
        txtPeso.setBackground(new java.awt.Color(204, 255, 204));
        txtPeso.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtPeso.setText("0.00");
        jPanel3.add(txtPeso);
        txtPeso.setBounds(80, 20, 120, 22);

        jLabel31.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel31.setText("Kg.");
        jPanel3.add(jLabel31);
        jLabel31.setBounds(200, 20, 30, 22);

        pnlCalculos.add(jPanel3);
        jPanel3.setBounds(0, 5, 270, 110);

        chkVentaIgv.setText("Destinar a venta con IGV");
        pnlCalculos.add(chkVentaIgv);
        chkVentaIgv.setBounds(270, 20, 170, 23);

        jLabel13.setText("Estado :");
        pnlCalculos.add(jLabel13);
        jLabel13.setBounds(290, 50, 60, 25);

        cmbEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCalculos.add(cmbEstado);
        cmbEstado.setBounds(350, 50, 120, 25);

        chkAplicaDsctoTotal.setText("Aplica Dscto al total");
        pnlCalculos.add(chkAplicaDsctoTotal);
        chkAplicaDsctoTotal.setBounds(530, 43, 140, 20);

        jLabel34.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel34.setText("I.S.C :");
        pnlCalculos.add(jLabel34);
        jLabel34.setBounds(650, 50, 90, 20);

        txtIsc.setBackground(new java.awt.Color(204, 255, 204));
        txtIsc.setText("0.00");
        txtIsc.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIscKeyPressed(evt);
            }
        });
        pnlCalculos.add(txtIsc);
        txtIsc.setBounds(750, 50, 90, 22);

        // Totals panel sits under the grid inside jPanel1.
        jPanel1.add(pnlCalculos, java.awt.BorderLayout.PAGE_END);

        jPanel4.setLayout(new java.awt.BorderLayout());

        jPanel6.setPreferredSize(new java.awt.Dimension(10, 24));
        jPanel6.setLayout(null);

        jLabel23.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel23.setText("Producto :");
        jPanel6.add(jLabel23);
        jLabel23.setBounds(0, 2, 70, 20);

        jPanel6.add(jTextField1);
        jTextField1.setBounds(80, 2, 280, 20);

        // Placeholder panel shown until the constructors set tblGridDetalle as the viewport.
        jScrollDetalle.setViewportView(jPanel6);

        jPanel4.add(jScrollDetalle, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel4, java.awt.BorderLayout.CENTER);

        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);

        btnAgregar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png"))); // NOI18N
        btnAgregar.setText("Agregar");
        btnAgregar.setFocusable(false);
        btnAgregar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAgregar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnAgregar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAgregarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnAgregar);

        btnQuitar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/Remove.png"))); // NOI18N
        btnQuitar.setText("Quitar");
        btnQuitar.setFocusable(false);
        btnQuitar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnQuitar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnQuitar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnQuitarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnQuitar);

        lblTablaDetalle.setForeground(new java.awt.Color(255, 159, 159));
        jToolBar1.add(lblTablaDetalle);

        jPanel1.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setPreferredSize(new java.awt.Dimension(800, 200));
        jPanel2.setLayout(null);

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder("PERIODO CONTABLE"));
        jPanel5.setLayout(null);

        cmbMes.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbMes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbMesActionPerformed(evt);
            }
        });
        jPanel5.add(cmbMes);
        cmbMes.setBounds(10, 20, 90, 22);

        jLabel7.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel7.setText("Nro.Reg ");
        jLabel7.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel5.add(jLabel7);
        jLabel7.setBounds(10, 44, 90, 22);

        txtNumCompra.setEditable(false);
        jPanel5.add(txtNumCompra);
        txtNumCompra.setBounds(100, 44, 90, 22);
        jPanel5.add(cmbAnio);
        cmbAnio.setBounds(100, 20, 90, 22);

        jPanel2.add(jPanel5);
        jPanel5.setBounds(5, 0, 200, 74);

        pnlDatosProveedor.setBorder(javax.swing.BorderFactory.createTitledBorder("Datos del proveedor"));
        pnlDatosProveedor.setLayout(null);

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Direccion :");
        pnlDatosProveedor.add(jLabel9);
        jLabel9.setBounds(0, 44, 70, 22);

        cmbDireccion.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "<Direcci\u00f3n del Cliente>" }));
        pnlDatosProveedor.add(cmbDireccion);
        cmbDireccion.setBounds(80, 44, 450, 22);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Proveedor :");
        pnlDatosProveedor.add(jLabel8);
        jLabel8.setBounds(0, 20, 70, 22);

        txtDocProveedor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDocProveedorFocusLost(evt);
            }
        });
        txtDocProveedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocProveedorKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDocProveedorKeyTyped(evt);
            }
        });
        pnlDatosProveedor.add(txtDocProveedor);
        txtDocProveedor.setBounds(80, 20, 90, 22);

        txtNombre.setEditable(false);
        pnlDatosProveedor.add(txtNombre);
        txtNombre.setBounds(170, 20, 330, 22);

        btnNewProveedor.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png"))); // NOI18N
        btnNewProveedor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNewProveedorActionPerformed(evt);
            }
        });
        pnlDatosProveedor.add(btnNewProveedor);
        btnNewProveedor.setBounds(500, 20, 30, 22);

        jPanel2.add(pnlDatosProveedor);
        pnlDatosProveedor.setBounds(210, 0, 555, 74);

        pnlDatosCompra.setBorder(javax.swing.BorderFactory.createTitledBorder("Datos de la compra"));
        pnlDatosCompra.setLayout(null);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Documento :");
        pnlDatosCompra.add(jLabel6);
        jLabel6.setBounds(10, 20, 70, 22);

        cmbComprobante.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbComprobanteActionPerformed(evt);
            }
        });
        pnlDatosCompra.add(cmbComprobante);
        cmbComprobante.setBounds(90, 20, 70, 22);

        txtSerie.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtSerieKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtSerieKeyTyped(evt);
            }
        });
        pnlDatosCompra.add(txtSerie);
        txtSerie.setBounds(160, 20, 50, 22);

        txtNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNumeroKeyTyped(evt);
            }
        });
        pnlDatosCompra.add(txtNumero);
        txtNumero.setBounds(210, 20, 70, 22);

        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel15.setText("T.Compra :");
        pnlDatosCompra.add(jLabel15);
        jLabel15.setBounds(10, 44, 70, 22);

        cmbTipoventa.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbTipoventa.setPreferredSize(new java.awt.Dimension(137, 20));
        cmbTipoventa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbTipoventaActionPerformed(evt);
            }
        });
        pnlDatosCompra.add(cmbTipoventa);
        cmbTipoventa.setBounds(90, 44, 100, 22);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Fec/Documento: ");
        pnlDatosCompra.add(jLabel4);
        jLabel4.setBounds(280, 20, 120, 22);

        txtFechaCompra.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFechaCompraKeyPressed(evt);
            }
        });
        pnlDatosCompra.add(txtFechaCompra);
        txtFechaCompra.setBounds(400, 20, 100, 22);

        jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel18.setText("Moneda : ");
        pnlDatosCompra.add(jLabel18);
        jLabel18.setBounds(500, 20, 60, 22);

        pnlDatosCompra.add(cmbMoneda);
        cmbMoneda.setBounds(560, 20, 50, 22);

        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("Fecha.Ing/Almacen");
        pnlDatosCompra.add(jLabel10);
        jLabel10.setBounds(280, 44, 110, 22);

        txtFecIngAlmacen.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFecIngAlmacenKeyPressed(evt);
            }
        });
        pnlDatosCompra.add(txtFecIngAlmacen);
        txtFecIngAlmacen.setBounds(400, 44, 100, 22);

        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel17.setText("T.Ope :");
        pnlDatosCompra.add(jLabel17);
        jLabel17.setBounds(20, 68, 60, 22);

        cmbOperacion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbOperacion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbOperacionActionPerformed(evt);
            }
        });
        pnlDatosCompra.add(cmbOperacion);
        cmbOperacion.setBounds(90, 68, 100, 22);

        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("IGV :");
        pnlDatosCompra.add(jLabel16);
        jLabel16.setBounds(190, 68, 40, 22);

        txtPorcentigv.setEditable(false);
        pnlDatosCompra.add(txtPorcentigv);
        txtPorcentigv.setBounds(230, 68, 50, 22);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Total Compra");
        pnlDatosCompra.add(jLabel1);
        jLabel1.setBounds(280, 68, 110, 22);

        txtTotalCompra.setText("0.00");
        pnlDatosCompra.add(txtTotalCompra);
        txtTotalCompra.setBounds(400, 68, 100, 22);

        lblFechaIngAlmacen.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblFechaIngAlmacen.setForeground(new java.awt.Color(153, 0, 0));
        pnlDatosCompra.add(lblFechaIngAlmacen);
        lblFechaIngAlmacen.setBounds(530, 44, 20, 20);

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("Responsable :");
        pnlDatosCompra.add(jLabel11);
        jLabel11.setBounds(0, 93, 80, 22);

        txtIdVendedor.setText("0");
        txtIdVendedor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtIdVendedorFocusLost(evt);
            }
        });
        txtIdVendedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdVendedorKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtIdVendedorKeyTyped(evt);
            }
        });
        pnlDatosCompra.add(txtIdVendedor);
        txtIdVendedor.setBounds(90, 93, 90, 22);

        txtResponsable.setEditable(false);
        pnlDatosCompra.add(txtResponsable);
        txtResponsable.setBounds(180, 93, 430, 22);

        txtDiasCredito.setText("0");
        pnlDatosCompra.add(txtDiasCredito);
        txtDiasCredito.setBounds(190, 44, 90, 22);

        jPanel2.add(pnlDatosCompra);
        pnlDatosCompra.setBounds(5, 76, 620, 124);

        jPanel8.setBorder(javax.swing.BorderFactory.createTitledBorder("Datos del sistema"));
        jPanel8.setLayout(null);

        txtFecha.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFechaKeyPressed(evt);
            }
        });
        jPanel8.add(txtFecha);
        txtFecha.setBounds(120, 20, 100, 22);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Fec/contable: ");
        jPanel8.add(jLabel2);
        jLabel2.setBounds(20, 20, 100, 22);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("T.Cambio ");
        jPanel8.add(jLabel3);
        jLabel3.setBounds(60, 44, 60, 22);
        jPanel8.add(txtTipoCambio);
        txtTipoCambio.setBounds(120, 44, 100, 22);

        jPanel2.add(jPanel8);
        jPanel8.setBounds(770, 0, 240, 74);

        pnlOpciones.setBorder(javax.swing.BorderFactory.createTitledBorder("Opciones de la compra"));
        pnlOpciones.setPreferredSize(new java.awt.Dimension(225, 110));
        pnlOpciones.setLayout(null);

        chkActualizaCosto.setText("Actualiza costos");
        pnlOpciones.add(chkActualizaCosto);
        chkActualizaCosto.setBounds(5, 40, 140, 22);

        // Stock update starts ticked; a note-of-entry selection unticks and disables it.
        chkActualizaStock.setSelected(true);
        chkActualizaStock.setText("Actualizar stock");
        pnlOpciones.add(chkActualizaStock);
        chkActualizaStock.setBounds(5, 20, 140, 22);

        chkMercaderiaTransito.setText("Mercaderia en transito");
        pnlOpciones.add(chkMercaderiaTransito);
        chkMercaderiaTransito.setBounds(5, 60, 140, 22);

        chkGenereLetras.setText("Genera Letras");
        pnlOpciones.add(chkGenereLetras);
        chkGenereLetras.setBounds(5, 80, 140, 22);

        jPanel2.add(pnlOpciones);
        pnlOpciones.setBounds(860, 80, 150, 110);

        pnlDocReferencia.setBorder(javax.swing.BorderFactory.createTitledBorder("Documentos de referencia"));
        pnlDocReferencia.setLayout(null);

        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("Nota.Ingreso :");
        pnlDocReferencia.add(jLabel14);
        jLabel14.setBounds(0, 44, 97, 22);

        txtNotaIngreso.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNotaIngresoKeyPressed(evt);
            }
        });
        pnlDocReferencia.add(txtNotaIngreso);
        txtNotaIngreso.setBounds(100, 44, 110, 22);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("O/Compra");
        pnlDocReferencia.add(jLabel5);
        jLabel5.setBounds(0, 70, 97, 22);
        pnlDocReferencia.add(txtOrdenCompra);
        txtOrdenCompra.setBounds(100, 68, 110, 22);

        jLabel33.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel33.setText("Guia.Proveedor:");
        pnlDocReferencia.add(jLabel33);
        jLabel33.setBounds(0, 20, 97, 22);
        pnlDocReferencia.add(txtGuiaProveedor);
        txtGuiaProveedor.setBounds(100, 20, 110, 22);
        pnlDocReferencia.add(txtReferencia);
        txtReferencia.setBounds(100, 93, 110, 22);

        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Doc/Referencia :");
        pnlDocReferencia.add(jLabel12);
        jLabel12.setBounds(0, 90, 97, 22);

        jPanel2.add(pnlDocReferencia);
        pnlDocReferencia.setBounds(630, 80, 220, 120);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        pnlBotones.setPreferredSize(new java.awt.Dimension(800, 40));
        pnlBotones.setLayout(null);

        btnAnular.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/lock.png"))); // NOI18N
        btnAnular.setText("Anular");
        btnAnular.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnAnular.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAnular.setPreferredSize(new java.awt.Dimension(65, 60));
        btnAnular.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAnularActionPerformed(evt);
            }
        });
        pnlBotones.add(btnAnular);
        btnAnular.setBounds(220, 1, 110, 38);

        btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnGrabar.setText("Grabar");
        btnGrabar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGrabar.setPreferredSize(new java.awt.Dimension(65, 60));
        btnGrabar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        pnlBotones.add(btnGrabar);
        btnGrabar.setBounds(110, 1, 110, 38);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/new_page.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setPreferredSize(new java.awt.Dimension(65, 60));
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        pnlBotones.add(btnNuevo);
        btnNuevo.setBounds(0, 1, 110, 38);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.setPreferredSize(new java.awt.Dimension(65, 60));
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        pnlBotones.add(btnSalir);
        btnSalir.setBounds(330, 1, 110, 38);

        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        pack();
    }

	private void txtMontoDsctoActionPerformed(java.awt.event.ActionEvent evt) {
	}

	/**
	 * Enter in the discount field recomputes the header totals through TotalDescuntos.
	 */
	private void txtMontoDsctoKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			TotalDescuntos();
		}
	}

	/**
	 * Switching to weight recomputes the factor when a freight amount has been typed.
	 */
	private void rbPesoActionPerformed(java.awt.event.ActionEvent evt) {
		if (txtMontoFlete.getText().length() == 0) {
			return;
		}
		calculoFactor();
	}
    
	private void txtMontoFleteFocusLost(java.awt.event.FocusEvent evt) {
		if (ModelDetalle.getRowCount() > 0
				&& txtMontoFlete.getText().length() != 0) {

		}
	}

	/**
	 * Enter in the freight field derives the factor: in volume mode from the Incluido sum, in
	 * weight mode from the total weight.
	 */
	private void txtMontoFleteKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER && ModelDetalle.getRowCount() > 0) {
			if (rbVolumen.isSelected()) {
				calculoFactor();
			} else {
				CalculatFletePeso();
			}
		}
	}

	private void txtFactorFocusLost(java.awt.event.FocusEvent evt) {
		if (ModelDetalle.getRowCount() > 0 && txtFactor.getText().length() != 0) {

		}
	}

	/**
	 * Enter in the factor field derives the freight amount from it.
	 */
	private void txtFactorKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER && ModelDetalle.getRowCount() > 0) {
			calculoFlete();
		}
	}

	private void rbVolumenActionPerformed(java.awt.event.ActionEvent evt) {
		if (txtMontoFlete.getText().length() == 0) {
			return;
		}

	}

	/**
	 * Opens the product list; a chosen product is added as a line with its previous cost and
	 * default unit.
	 */
	private void btnAgregarActionPerformed(java.awt.event.ActionEvent evt) {
		frmListadoProductos v = new frmListadoProductos(null, true);
		v.pack();
		v.setLocationRelativeTo(this);
		v.setVisible(true);
		if (v.escoge) {
			AgregandoLineas(2, v.getDatos());
		}
	}

	/**
	 * With an empty grid a message is shown instead of removing anything.
	 */
	private void btnQuitarActionPerformed(java.awt.event.ActionEvent evt) {
		if (tblGridDetalle.getRowCount() > 0) {
			QuitarItem();
		} else {
			JOptionPane.showConfirmDialog(this,
					"Mo Existen Elementos a Eliminar.\nAgregue primero elementos a la Grilla",
					"INFORMACIÓN DEL SISTEMA", JOptionPane.DEFAULT_OPTION,
					JOptionPane.PLAIN_MESSAGE);
		}
	}

	/**
	 * In new mode a month change sets id_mes and requests a new registration number for that
	 * month.
	 */
	private void cmbMesActionPerformed(java.awt.event.ActionEvent evt) {
		if (op == 1 && cboMes.getSelectedValue() != null) {
			id_mes = Integer.parseInt(cboMes.getSelectedValue().toString());
			txtNumCompra.setText(GenCodCompra());
		}
	}

	private void txtDocProveedorFocusLost(java.awt.event.FocusEvent evt) {
		if (txtDocProveedor.getText().length() != 8
				&& txtDocProveedor.getText().length() != 11) {

		}
	}

	/**
	 * Enter looks the supplier up by the typed document, or opens the list when the field is
	 * empty; F1 always opens the list.
	 */
	private void txtDocProveedorKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			if (txtDocProveedor.getText().length() > 0) {
				listarProveedor(txtDocProveedor.getText());
			} else {
				SeleccionarProveedor();
			}
		} else if (evt.getKeyCode() == KeyEvent.VK_F1) {
			SeleccionarProveedor();
		}
	}

	/**
	 * Accepts only characters with codes 48 to 57 ('0' to '9') and blocks typing once 11
	 * characters are present; with 10 digits typed one more is accepted.
	 */
	private void txtDocProveedorKeyTyped(java.awt.event.KeyEvent evt) {
		if (txtDocProveedor.getText().length() == 11) {
			evt.consume();
		} else {
			int k = evt.getKeyChar();
			if (k < 48 || k > 57) {
				evt.consume();
			}
		}
	}

	private void btnNewProveedorActionPerformed(java.awt.event.ActionEvent evt) {
		NuevoProveedor();
	}

	private void cmbComprobanteActionPerformed(java.awt.event.ActionEvent evt) {

	}

	private void txtSerieKeyPressed(java.awt.event.KeyEvent evt) {
	}

	/**
	 * Blocks typing once the series has 4 characters.
	 */
	private void txtSerieKeyTyped(java.awt.event.KeyEvent evt) {
		if (txtSerie.getText().length() == 4) {
			evt.consume();
		}
	}

	/**
	 * Blocks typing at 7 characters; format.KeyTypedNumber also filters the key.
	 */
	private void txtNumeroKeyTyped(java.awt.event.KeyEvent evt) {
		if (txtNumero.getText().length() == 7) {
			evt.consume();
		}
		format.KeyTypedNumber(evt);
	}

	private void txtFechaCompraKeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void txtFecIngAlmacenKeyPressed(java.awt.event.KeyEvent evt) {
	}

	/**
	 * A new operation type reselects the IGV rate and, in edit mode, reloads the supplier and the
	 * saved lines.
	 */
	private void cmbOperacionActionPerformed(java.awt.event.ActionEvent evt) {
		ListarIgv();
	}

	private void txtIdVendedorFocusLost(java.awt.event.FocusEvent evt) {

	}

	/**
	 * F1 opens the staff list; Enter looks up the typed id or opens the list when the field is
	 * blank.
	 */
	private void txtIdVendedorKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_F1) {
			SeccionarVendedor();
		}
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			if (Gutil.isNotBlank(txtIdVendedor.getText())) {
				ListarVendedor(txtIdVendedor.getText());
			} else {
				SeccionarVendedor();
			}
		}
	}

	private void txtIdVendedorKeyTyped(java.awt.event.KeyEvent evt) {
	}

	private void txtFechaKeyPressed(java.awt.event.KeyEvent evt) {
	}

	/**
	 * Enter with text opens the note-of-entry search. On a confirmed choice the supplier, address,
	 * series and number are taken from the selection, the stock and in-transit options are
	 * unticked and disabled, and the note's lines replace the grid.
	 */
	private void txtNotaIngresoKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER && txtNotaIngreso.getText().length() > 0) {
			Components.DisabledGlassPane glassPane = new Components.DisabledGlassPane();
			JRootPane rootPane = SwingUtilities.getRootPane(frmNewCompra.this);
			rootPane.setGlassPane(glassPane);
			glassPane.activate("Procesando...!!");
			frmSearchNotaIngreso f = new frmSearchNotaIngreso(null, true);
			f.pack();
			f.setLocationRelativeTo(this);
			f.setVisible(true);
			if (f.op == 1) {
				// Id_proveedor is assigned twice; the value kept is position 4 of the selection.
				Id_proveedor = f.id_proveedor;
				Id_direccion = f.Id_direccion;
				CondicionNI = f.condicion;
				ACTUALIZA_STOCK = false;
				chkActualizaStock.setEnabled(false);
				chkActualizaStock.setSelected(false);
				chkMercaderiaTransito.setEnabled(false);
				chkMercaderiaTransito.setSelected(false);
				txtSerie.setText(f.select.get(1));
				txtNumero.setText(f.select.get(2));
				txtNombre.setText(f.select.get(6));
				txtDocProveedor.setText(f.select.get(5));
				Id_proveedor = f.select.get(4);
				cboDireccion = new ComboBoxDataModel();
				cboDireccion.Add(Long.valueOf(f.select.get(7)), f.select.get(8));
				cmbDireccion.setModel(cboDireccion);
				System.err.println("CondicionNI: " + CondicionNI);
				EditarDetalleNI(f.condicion);
				// This call runs before the background load finishes, on the lines then in the
				// grid; EditarDetalleNI's done step recalculates every loaded line itself.
				CalcularPrecios();
			}
			glassPane.deactivate();
		}
	}

	/**
	 * Opens the credit dialog with arguments built by OperacionesCreditos; nothing is read back
	 * from it here.
	 */
	private void btnAnularActionPerformed(java.awt.event.ActionEvent evt) {
		glassPane.activate("Procesando..!!");
		OperacionesCreditos();
		frmCanjecreditosCompras f = new frmCanjecreditosCompras(null, true, data);
		f.pack();
		f.setLocationRelativeTo(this);
		f.setVisible(true);
		glassPane.deactivate();
	}

	private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {
		Guardar();
	}

	private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {
		Limpiar();
	}

	/**
	 * Hides and disposes only this frame.
	 */
	private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * Enter in the ISC field recomputes the header totals, which add ISC in the per-line discount
	 * mode.
	 */
	private void txtIscKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			TotalDescuntos();
		}
	}

	/**
	 * Same rule as EnableDiasCredito, applied on every purchase-type change.
	 */
	private void cmbTipoventaActionPerformed(java.awt.event.ActionEvent evt) {
		switch (Integer.valueOf(cboTipventa.getSelectedValue().toString())) {
		case 1:
			txtDiasCredito.setEditable(false);
			txtDiasCredito.setText("0");
			break;
		default:
			txtDiasCredito.setEditable(true);
			break;
		}
	}

	/**
	 * Enter in the perception field rebuilds the total as afecto + exonerated + IGV + perception:
	 * 100 + 0 + 18 + 2 gives 120.
	 */
	private void txtPercepcionKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			double imp_venta = Double.valueOf(format.QuitarFormatNumer(txtValorVentaAfecto.getText()));
			double imp_exonerado = Double.valueOf(format.QuitarFormatNumer(txtValorVentaExoner.getText()));
			double imp_igv = Double.valueOf(format.QuitarFormatNumer(txtIgv.getText()));
			double imp_percepcion = Double.valueOf(format.QuitarFormatNumer(txtPercepcion.getText()));
			double imp_total = (imp_venta + imp_exonerado + imp_igv + imp_percepcion);
			txtTotal.setText(format.FormatMoney(String.valueOf(imp_total)));
		}

	}

	/**
	 * Stand-alone launcher: tries the Nimbus look and feel, logging any failure, then opens a new
	 * purchase on the event thread.
	 */
	public static void main(String args[]) {

		try {
			for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
				if ("Nimbus".equals(info.getName())) {
					javax.swing.UIManager.setLookAndFeel(info.getClassName());
					break;
				}
			}
		} catch (ClassNotFoundException ex) {
			java.util.logging.Logger.getLogger(frmNewCompra.class.getName()).log(java.util.logging.Level.SEVERE, null,
					ex);
		} catch (InstantiationException ex) {
			java.util.logging.Logger.getLogger(frmNewCompra.class.getName()).log(java.util.logging.Level.SEVERE, null,
					ex);
		} catch (IllegalAccessException ex) {
			java.util.logging.Logger.getLogger(frmNewCompra.class.getName()).log(java.util.logging.Level.SEVERE, null,
					ex);
		} catch (UnsupportedLookAndFeelException ex) {
			java.util.logging.Logger.getLogger(frmNewCompra.class.getName()).log(java.util.logging.Level.SEVERE, null,
					ex);
		}

		/*
		 * Create and display the form
		 */
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new frmNewCompra().setVisible(true);
			}
		});
	}
 
	/**
	 * JFrame calls this while its constructor runs, before this class's fields are set. Escape is
	 * bound to an action that does nothing, F5 saves through Guardar and F2 clears through
	 * Limpiar, all active while the window has focus.
	 */
	@Override
	protected JRootPane createRootPane() {
		ActionListener actionListener = new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
			}
		};

		ActionListener F5 = new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				Guardar();
			}
		};

		ActionListener F2 = new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				Limpiar();
			}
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
	 * Replaces the grid with the lines of the selected note of entry, read in the background.
	 * id_movimiento goes inside IN( ) as it is, so it must be a comma-separated list of numeric
	 * ids. Each line added sets op_det to 1 and runs CalcularPrecios, so all lines present are
	 * recomputed from Incluido after every addition.
	 */
	private void EditarDetalleNI(String id_movimiento) {

		SwingWorker worker;

		worker = new SwingWorker<ListTableModel, Object>() {

			private ListTableModel tblDetNI;
			private IdNotaIngreso IdNc;
			private LogNotaIngreso LogNi;

			@Override
			protected ListTableModel doInBackground() throws Exception {
				IdNc = new IdNotaIngreso();
		        LogNi = new LogNotaIngreso(format.paramsDatabase());
				System.err.println("Id_movimiento: "+id_movimiento);
				IdNc.setCondicion("where id_movimiento in(" + id_movimiento + ") and id_estado=1");
				tblDetNI = LogNi.V_DETNOTAINGRESO(IdNc);
				return tblDetNI;
			}

			@Override
			protected void done() {
				super.done();
				// Clears the grid before adding, discarding lines typed earlier.
				Gutil.limpiarDatos(tblGridDetalle, ModelDetalle);
				for (int i = 0; i < tblDetNI.getRowCount(); i++) {
					ModelDetalle.addRow(new Object[]
                                { tblDetNI.getValueAt(i, 2), tblDetNI.getValueAt(i, 33), "-", 
                                  tblDetNI.getValueAt(i, 3), tblDetNI.getValueAt(i, 4), "0.00",
                                  format.FormatMoney(tblDetNI.getValueAt(i, 5).toString()),
                                  format.FormatMoney(tblDetNI.getValueAt(i, 10).toString()),
                                  format.FormatMoney(tblDetNI.getValueAt(i, 9).toString()),
                                  format.FormatMoney(tblDetNI.getValueAt(i, 12).toString()),
                                  "0.00",
                                  tblDetNI.getValueAt(i, 11).toString(),tblDetNI.getValueAt(i, 8),
                                  format.FormatMoney(tblDetNI.getValueAt(i, 6).toString()),
                                  format.FormatMoney(tblDetNI.getValueAt(i, 13).toString()),
                                  "0.00",tblDetNI.getValueAt(i, 16),tblDetNI.getValueAt(i, 7),frmLogin.ID_ALMACEN,
                                   tblDetNI.getValueAt(i, 14),tblDetNI.getValueAt(i, 15),item,"0.00","0.00",
                		           tblDetNI.getValueAt(i, 18),"1","1",
                                "","1","01/01/2001","","1","0","0",tblDetNI.getValueAt(i, 37),tblDetNI.getValueAt(i, 38)});
					item = item + 1;
					// Forces mode 1 so prices derive from the Incluido value copied from the note.
					op_det = 1;
					CalcularPrecios();
				}
				tblGridDetalle.setColumnSelectionInterval(0, 0);
				int rowToSelect = tblGridDetalle.getRowCount() - 1;
				tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
			}

		};
		worker.execute();

	}
 	
	/**
	 * Gathers the selected line's code, description, quantity, Val Venta, %Igv, unit and list ids,
	 * a fixed "01", Precio, IGV, Flete, other costs and weight per unit, then opens the
	 * price-check dialog with them. Only the first 13 of the 20 slots are filled. Weight per unit
	 * is kilos over quantity when kilos are positive: 25 kilos over 10 units give 2.5.
	 */
	void ValidatePreciosCompra() {
		String[] Dat = new String[20];
		Dat[0] = ModelDetalle.getValueAt(tblGridDetalle.getSelectedRow(), 0).toString();
		Dat[1] = ModelDetalle.getValueAt(tblGridDetalle.getSelectedRow(), 3).toString();
		Dat[2] = ModelDetalle.getValueAt(tblGridDetalle.getSelectedRow(), 6).toString();
		Dat[3] = ModelDetalle.getValueAt(tblGridDetalle.getSelectedRow(), 10).toString();
		Dat[4] = ModelDetalle.getValueAt(tblGridDetalle.getSelectedRow(), 7).toString();
		Dat[5] = ModelDetalle.getValueAt(tblGridDetalle.getSelectedRow(), 20).toString();
		Dat[6] = ModelDetalle.getValueAt(tblGridDetalle.getSelectedRow(), 21).toString();
		Dat[7] = "01";
		Dat[8] = ModelDetalle.getValueAt(tblGridDetalle.getSelectedRow(), 15).toString();
		Dat[9] = ModelDetalle.getValueAt(tblGridDetalle.getSelectedRow(), 14).toString();
		Dat[10] = ModelDetalle.getValueAt(tblGridDetalle.getSelectedRow(), 16).toString();
		Dat[11] = ModelDetalle.getValueAt(tblGridDetalle.getSelectedRow(), 23).toString();
		int row = tblGridDetalle.getSelectedRow();
		double cantidad = Double.parseDouble(ModelDetalle.getValueAt(row, 6).toString());
		double kilo_det = Double.parseDouble(ModelDetalle.getValueAt(row, 5).toString());
		double peso = 0;
		if (kilo_det > 0) {
			peso = (kilo_det / cantidad);
		}
		Dat[12] = String.valueOf(peso);
		frmValidatePreciosCompra v = new frmValidatePreciosCompra(this, true, Dat);
		v.pack();
		v.setLocationRelativeTo(null);
		v.setVisible(true);
	}
}
