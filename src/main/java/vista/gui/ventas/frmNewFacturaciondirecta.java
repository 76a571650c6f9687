package vista.gui.ventas;
import Common.IdSeries;
import Components.ComboBox.ComboBoxModel;
import Components.RTable;
import Security.EUssSucursal;
import Security.EUsuario;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;
import Utils.Gdinero;
import com.toedter.calendar.JDateChooser;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.caja.IdCaja;
import sysgrif.ident.creditos.IdCreditos;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.ident.ventas.IdPreventa;
import sysgrif.logic.almacen.LogAlmacen;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.mantenimiento.LogProducto;
import sysgrif.logic.planillas.LogPersona;
import sysgrif.logic.ventas.LogPreventa;

import util.Gutil;
import Common.EParametros;
import Common.EUsuarioDocumento;
import Common.LParametros;
import Common.LTables;
import Common.LUsuarioDocumento;
import Components.BoundsPopupMenuListener;
import Reportes.ventas.frmVentasXporducto;
import Security.ESeriesUsuario;
import Security.LSeriesUsuario;
import Security.LUssSucursal;
import Security.LUsuario;
import Security.frmLogin;
import SharedClass.Predicate;
import SharedClass.UtilsClass;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.EventObject;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;
import org.json.JSONArray;
import org.json.JSONObject;
import sysgrif.logic.ventas.LLineaCredito;
import vista.gui.listados.frmViewImage;
import Common.EMoneda;
import Common.LIgv;
import Common.LMoneda;
import Common.LPersonal;
import Common.LTcambio;
import Common.LTventa;
import Components.JTableRender.RenderExistenciaStock;
import Components.JTableRender.RenderTelefono;
import java.awt.Toolkit;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import sysgrif.ident.mantenimiento.IdProducto;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JOptionPane;
import java.awt.BorderLayout;
import javax.swing.JDialog;
import javax.swing.table.DefaultTableModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import vista.gui.listados.frmSearchUnimedventa;
import Security.EUssAlmacen;
import Security.LUssAlmacen;
import vista.gui.ventas.listados.frmIngDatosAdicionalesProducto;
import vista.gui.ventas.listados.frmSeriesProductosVentas;
import Almacen.EPrecios;
import Almacen.LPrecios;
import Utils.DateTime;
import java.sql.Timestamp;
import vista.gui.mantenimiento.frmNewPersona;
import BelmeRa.Facturacion;
import Persona.ETurnoColaborador;
import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.sf.jasperreports.engine.JRException;
import Components.DisabledGlassPane;
import vista.VentanaPrincipal;
import vista.gui.ventas.listados.frmImprimirDocumentos;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.beans.PropertyVetoException;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import vista.gui.configuracion.frmNewCorrelativos;
import vista.gui.ventas.listados.frmListAnticiposFacturas;
import vista.gui.ventas.listados.frmListCreditos;
import vista.gui.ventas.listados.frmSearchVentas;
import Reportes.Creditos.frmLisSaldosCreditos;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.sql.SQLException;
import Components.os.Export;
import database.Conexion;
import database.DataSet;
import java.awt.Rectangle;
import java.sql.ResultSet;
import java.util.Locale;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.table.TableCellRenderer;
import util.Impresoras;

/**
 * The whole screen lives in one instance: every grid, combo and total field belongs to it, while
 * the public static models ModelMedidas and ModelSeries and the static item counter are shared
 * with any other instance of the class.
 */
public class frmNewFacturaciondirecta extends JInternalFrame {

    /**
     * JInternalFrame's constructor has already run when this initializer runs, so this is the pane
     * that createRootPane below built, with its key bindings. The field hides the inherited
     * rootPane field of the same name, and both refer to that pane; it is the parent of most
     * message dialogs.
     */
    JRootPane rootPane          = SwingUtilities.getRootPane(this);
    /**
     * Shared helper used throughout for money formatting (FormatMoney), removing that formatting
     * before parsing (QuitarFormatNumer), database parameters, the current branch and company ids,
     * message dialogs and grid styling.
     */
    Gutil format                = new Gutil();

    /**
     * Model of the product search grid, created by CabProducto and refilled by ListarProductos.
     * Its rows are added in the same order as the rows of tblProducto, so a row index is valid in
     * both.
     */
    private ModelClass ModelProducto;
    /**
     * Model of the sale detail grid. Its 46 columns follow the COLUM_ constants, and the listener
     * added in tableChangDetalle reacts to each cell update on it, including updates made by code.
     */
    private ModelClass ModelDetalle;
    /**
     * Per-warehouse stock rows for the product picked in the search grid; ListarStockAlmacenes
     * clears and refills it before loading that product's prices.
     */
    private ModelClass ModelStock;
    /**
     * Logged-in user, taken as the first element of LUsuario.Usuario(). It supplies the user id,
     * default price list, minimum-price rule, warehouse, pedido series and the price, discount and
     * cash-movement permissions read throughout the form.
     */
    private EUsuario ListUsuario;
    /**
     * Final, so it can only be assigned in the constructor, where it is built as an anonymous
     * JTable subclass before CabProducto gives it a model.
     */
    private final JTable tblGridProducto;
    /**
     * Model of the sale-type combo. grabar treats a selection whose text before "->" is exactly
     * CREDITO (any case) as a credit sale, while OpGrabar and Seleccionar test value 2 when
     * checking whether the client may buy on credit.
     */
    private ComboBoxModel cboTipventa;
    private ListTableModel tblTipocambio;
    /**
     * Id of the exchange rate sent with the invoice, cash movement and pre-sale; ListarTipocambio
     * takes it from the first row of the rate table, or uses 1 when that table is empty.
     */
    private int Id_Tipocambio;
    /**
     * Detail grid column indexes, each one more than the previous. They must keep the order of the
     * addColumn calls in CabDetalle and of the values in AddNewLine and editarDetalle, which place
     * cells by position. They are static but not final, so all instances share them.
     */
    private static int COLUM_SELECT             = 0;
    private static int COLUM_CODIGO             = COLUM_SELECT+1;
    private static int COLUM_ALMACEN            = COLUM_CODIGO+1;
    private static int COLUM_PRODUCTO           = COLUM_ALMACEN+1;
    private static int COLUM_STOCK              = COLUM_PRODUCTO+1;
    private static int COLUM_UND                = COLUM_STOCK+1;
    private static int COLUM_CANTIDAD           = COLUM_UND+1;
    private static int COLUM_LP                 = COLUM_CANTIDAD+1;
    private static int COLUM_PRECIO             = COLUM_LP+1;
    private static int COLUM_IMPDSCTO           = COLUM_PRECIO+1;
    private static int COLUM_TOTAL              = COLUM_IMPDSCTO+1;
    private static int COLUM_UNIDAD             = COLUM_TOTAL+1;
    private static int COLUM_LISTA              = COLUM_UNIDAD+1;
    private static int COLUM_SUBTOTAL           = COLUM_LISTA+1;
    private static int COLUM_PORCENTIGV         = COLUM_SUBTOTAL+1;
    private static int COLUM_IMPBRUTO           = COLUM_PORCENTIGV+1;
    private static int COLUM_CANTIDAD_EDITA     = COLUM_IMPBRUTO+1;
    private static int COLUM_CONTROLA_STOCK     = COLUM_CANTIDAD_EDITA+1;
    private static int COLUM_COSTOALMACEN       = COLUM_CONTROLA_STOCK+1;
    private static int COLUM_ESTADO             = COLUM_COSTOALMACEN+1;
    private static int COLUM_VALUNIDAD          = COLUM_ESTADO+1;
    private static int COLUM_VALMIN             = COLUM_VALUNIDAD+1;
    private static int COLUM_IMPIGV             = COLUM_VALMIN+1;
    private static int COLUM_PDSCTO             = COLUM_IMPIGV+1;
    private static int COLUM_OP                 = COLUM_PDSCTO+1;
    private static int COLUM_IDOLD              = COLUM_OP+1;
    private static int COLUM_IDUNIDADVENTA      = COLUM_IDOLD+1;
    private static int COLUM_VALUNIDADVENTA     = COLUM_IDUNIDADVENTA+1;
    private static int COLUM_IDPRODUCTO         = COLUM_VALUNIDADVENTA+1;
    private static int COLUM_ANCHO              = COLUM_IDPRODUCTO+1;
    private static int COLUM_LARGO              = COLUM_ANCHO+1;
    private static int COLUM_DESCALTERNA        = COLUM_LARGO+1;
    private static int COLUM_SUJETOPERCEPCION   = COLUM_DESCALTERNA+1;
    private static int COLUM_IMPPERCEPCION      = COLUM_SUJETOPERCEPCION+1;
    private static int COLUM_PORCENTPERCEP      = COLUM_IMPPERCEPCION+1;
    private static int COLUM_PRESINPERCEP       = COLUM_PORCENTPERCEP+1;
    private static int COLUM_TOTSINPERCEP       = COLUM_PRESINPERCEP+1;
    private static int COLUM_GESTIONASERIES     = COLUM_TOTSINPERCEP+1;
    private static int COLUM_PRECIO_STATICO     = COLUM_GESTIONASERIES+1;
    private static int COLUM_CTRLSTOCK          = COLUM_PRECIO_STATICO+1;
    private static int COLUM_TG                 = COLUM_CTRLSTOCK+1;
    private static int COLUM_ICBPER             = COLUM_TG+1;
    private static int COLUM_IMP_ICBPER         = COLUM_ICBPER+1;
    //ANTICIPO
    private static int COLUM_ANTICIPO           = COLUM_IMP_ICBPER+1;
    /**
     * COLUM_FRACCION marks rows whose total edits are recalculated by CalcularPreciosEstacion
     * instead of CalcularPrecios. COLUM_ING_DATOS_ADICIONALES, the last column at index 45,
     * enables the additional-data dialog on a double click in the quantity cell.
     */
    private static int COLUM_FRACCION           = COLUM_ANTICIPO+1; 
    private static int COLUM_ING_DATOS_ADICIONALES    = COLUM_FRACCION+1;
    private ModelClass ModelCliente;

    /**
     * Client search results, shown in the menucliente popup under the client field rather than in
     * the form layout; iniCliente builds it and CargarCliete fills it.
     */
    private RTable tblGridCliente;
    private JScrollPane jScrollCliente;
    /**
     * Set to 1 by showPopupsearch once the popup is shown and to 0 by Seleccionar.
     * txtClienteKeyPressed moves focus into the popup grid only while it is 1.
     */
    private int op_show;
    JPopupMenu menucliente;

    private ModelClass ModelCli;
    private String NOMBRE_COMERCIAL;
    private String DIRECCION;
    private String PROVINCIAL;
    private String DISTRITO;
    private String DEPARTAMENTO;

    /**
     * Raw result of the latest finished client search. Seleccionar reads fields not shown in the
     * popup, such as columns 5, 6, 11, 16 and 17, by the popup's row index, which works because
     * CargarCliete adds the popup rows in the same order.
     */
    private ListTableModel tblPer;
    /**
     * The most recently started client search worker. A worker whose done runs after a newer
     * search has started drops its result, so a slow earlier search cannot overwrite a newer one.
     */
    private SwingWorker ultimoListado;
    private IdPersona IdP;
    private LogPersona LogP;
    /**
     * Id of the chosen client. Limpiar and the rejection paths set it to "000" together with the
     * document 00000000 and the name CLIENTES VARIOS, and OpGrabar refuses a FAC sale while it is
     * "000".
     */
    private String Id_Cliente;
    private Object Id_Direccion;
    private IdSistema IdS;
    private LogAlmacen LogAlm;
    private ListTableModel tblProducto;
    private Gdinero Gdn;
    /**
     * Code of the detail cell edited last: 1 quantity, 3 total, 5 price or discount amount, 8
     * ICBPER and 9 discount percent. The cell editors set it on focus and on each insert or
     * removal, and the detail listener and both CalcularPrecios methods branch on it.
     */
    private int             op_det;
    /**
     * Detail grid built in the constructor as an anonymous RTable subclass; CabDetalle gives it
     * ModelDetalle and RendererDetalle installs the column editors.
     */
    private final RTable    tblGridDetalle;
    private ListTableModel  tblDireccion;
    /**
     * Address combo model. Limpiar resets it to a single "---" entry with value 0, which grabar
     * and Grabar send as the address id when no client address has been loaded.
     */
    private ComboBoxDataModel cboDireccion;
    private boolean ExisteCliente;
    private ComboBoxModel cboMoneda;
    private ListTableModel tblIgv;
    private int Id_igv;
    /**
     * Result of the last template lookup. getConfiguracionPlantilla reads column 4 into Plantilla,
     * column 3 into impresora and columns 14 and 15 into the two print flags, and sets Plantilla
     * and impresora to null when the series has no active configuration.
     */
    private ListTableModel tblPlantilla;
    private String Plantilla;
    private String impresora;
    boolean Imp_Directa;
    private IdSeries IdSer;
    private LogCommon LogCom;
    /**
     * Next document number as text padded with zeros to seven digits. getConfiguracionPlantilla
     * computes it only while op is 1; Grabar sends it as the pre-sale number.
     */
    private String NUMERO_PERDIDO;
    private IdPreventa IdPrev;
    private LogPreventa LogPrev;
    /**
     * 1 while entering a new sale and 2 after Editar loads a saved one. It selects Insert or
     * Update in grabar, the branch used for the invoice, cash and credit, and whether
     * CargarDireccion starts the detail-loading chain.
     */
    private int op = 1;
    private long Id_cotizapreventa = 0;
    private long Id_cotizacion;
    private int Id_sucursalcotizacion;
    /**
     * State written into the pre-sale record by Grabar.
     */
    private int             ID_ESTADO = 1;
    private ComboBoxModel cboVendedor;
    private String PORCENT_IGV;
    ListTableModel          TBL_PREVENTA;
    private Integer         Id_Sucursalprev= 0;
    /**
     * Values handed to the correlative editor on a double click on the DOCUMENTO label: document
     * id, transaction "20", series and current number.
     */
    private Vector DatCorel;
    private ComboBoxModel cboLp;
    private ComboBoxModel cboComprobante;
    private IdFacturacion IdFac;
    private LogFacturacion LogFac;
    private IdCaja IdCaj;
    private IdCreditos IdCred;
    /**
     * Positional list passed to the credit and payment dialogs. grabar creates it afresh before
     * each save, and Seleccionapagos appends its values in a fixed order that the dialogs read by
     * index.
     */
    private ArrayList Datos;
    private Date fechaFac;
    private String Id_facturacion   = "0";
    private String IMP_ANTICIPO     = "0.00";
    //PENDIENTES
    private double IMP_PENDIENTE;
    private int    Id_Credito;
    /**
     * Credit header copied from the credit dialog by ObtenerCabCreditos; grabar reads entries 0,
     * 1, 6, 7, 14, 15, 16 and 17 by position when the sale has cuotas.
     */
    private ArrayList        CabCreditos ;
    private ModelClass   ModelCreditos;
    private ModelClass ModelAnticipo;
    /**
     * Passed to the invoice as its vale options; a new sale leaves op_fac_vales at 0 and idVales
     * at null.
     */
    private int op_fac_vales;
    private String idVales;
    private int    op_ordenprod;
    private String ID_ORDENPRODUCCION = "0";
    private int    op_facturacion;
    private String Id_facturacioncanje;
    private int    acepta;
    private String Id_sucursal;
    private String Id_vendedor;
    /**
     * Measures per detail item. It is public static, so one model is seen by every instance, and
     * Medidas() replaces it in each constructor; QuitarItem removes the rows of a deleted item and
     * grabar sends the model with the invoice.
     */
    public static ModelClass           ModelMedidas;
    private ModelClass ModelAlmacen;
    private LogProducto                 LogProd;
    private ListTableModel tblStockAlmacen;
    private ComboBoxModel cboSeries;
    /**
     * Process id used to filter the user's documents and series; it is 1 here.
     */
    private int PROCESO = 1;
    /**
     * Taken from the chosen client's search row. With sale type value 2 it blocks selecting the
     * client in Seleccionar and saving in OpGrabar.
     */
    private boolean CLIENTE__NOAPTO;
    //---NOTAS CREDITOS-----
    private ModelClass       ModelSaldos;
    /**
     * Client balance from column 6 of the search row; a positive value makes Seleccionar open the
     * balance dialog through ListCreditosSaldos.
     */
    private double           SALDO_CREDITO;
    /**
     * Series picked for products. Columns 4 and 5 hold product and unit ids, which SeriesProducto
     * and the validation methods match. It is public static, so all instances share it, and
     * CabSeriesSelect replaces it in each constructor.
     */
    public static ModelClass ModelSeries;
    /**
     * Result of the synchronous stock query in stock(int, String); only its first row is read.
     */
    private ListTableModel   __tblStockAlmacen;
    /**
     * When the client is a perception agent with a rate above zero, that rate replaces the
     * product's own rate in datos[17] when a product line is added.
     */
    private boolean          AGENTE_PERCEPTOR = false;
    private double           PORCENT_PERCEPCION = 0.00;
    private BigDecimal       IMPBASEPERCEPCION;
    private ModelClass ModelPrecios;
    /**
     * Template flag read from column 15 of the configuration row and passed to the electronic
     * invoice sender.
     */
    boolean Plantilla_Generica;
    /**
     * First branch record of the user, read once in the constructor. RequiredStock filters
     * parameters by its branch id, while the other parameter checks use format.getIdTienda().
     */
    private final EUssSucursal UssSucursal;
    //CUENTAS POR COBRAR
    private String ID_CTA_X_COBRAR = "0";
    //CUOTAS
    private String ID_CUOTA = "0";
    /**
     * With ID_CTA_X_COBRAR and ID_CUOTA these identify a receivable chosen through
     * ListCreditosSaldos or the F1 credit list; grabar sends them when the sale has no cuotas.
     * Limpiar resets those three to "0" but not ID_FACTURACION_CREDITO.
     */
    private String ID_SUCURSAL_CREDITO = "0";
    private String ID_FACTURACION_CREDITO = "0";
    private ComboBoxModel cboAfectacionIgv;
    /**
     * Additional key/value data per item, exchanged with the additional-data dialog and sent with
     * the invoice; Limpiar empties it.
     */
    private ModelClass ModelDatosAdicionales;
    /**
     * Item number for the next detail line. AddNewLine increments it and Limpiar resets it to 1;
     * because it is static, all open instances share one counter.
     */
    static int item = 1;
    private ListTableModel tblSeries;
    private JCheckBox Cotizacion;
    private JScrollPane ScrollDetalle;
    private JScrollPane ScrollPaneProducto;
    private ButtonGroup buttonGroup1;
    private JCheckBox chkAfectoIgv;
    private JCheckBox chkBoleta;
    private JCheckBox chkCodigoBarra;
    private JCheckBox chkFactura;
    private JCheckBox chkGenAnticipo;
    private JCheckBox chkMovCaja;
    private JCheckBox chkPendiente;
    private JCheckBox chkTieneAnticipo;
    private JComboBox cmbComprobante;
    private JComboBox cmbDireccion;
    private JComboBox cmbFP;
    private JComboBox cmbMoneda;
    private JComboBox cmbSerie;
    private JComboBox cmbVendedor;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton4;
    private JButton jButton6;
    private JButton jButton7;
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
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSplitPane jSplitPane1;
    private JToolBar jToolBar1;
    private JLabel lblAnticipo;
    private JLabel lblMensaje;
    private JLabel lblVenta;
    private JPanel pnlBuesqueda;
    private JPanel pnlDatos;
    private JPanel pnlInfo;
    private JPanel pnlPrecios;
    private JPanel pnlTotal;
    private JPanel pnlTotales;
    private JTable tblPrecios;
    private JTextField txtCliente;
    private JLabel txtCompra;
    private JTextField txtDoccliente;
    private JTextField txtDocumentoSaldo;
    private JDateChooser txtFecha;
    private JTextArea txtGlosa;
    private JTextField txtICBPER;
    private JTextField txtIdCtacobrar;
    private JTextField txtImpPagar;
    private JTextField txtImpPercepcion;
    private JTextField txtImporte;
    private JTextField txtImporteBruto;
    private JTextField txtLineaCredito;
    private JTextField txtNroOrden;
    private JTextField txtNumero;
    private JTextField txtProducto;
    private JTextField txtSaldo;
    private JTextField txtSubTotal;
    private JTextField txtTotal;
    private JTextField txtTotdscto;
    private JTextField txtTotdscto2;
    private JTextField txtUtilizado;
    private JTextField txtvaligv;

    /**
     * Builds the form in an order the later steps rely on: components first, then the models
     * Limpiar clears, the user record the combo chain filters by, each grid before its column
     * model, renderers and listeners after the models they attach to, and last the defaults taken
     * from branch parameters and user permissions.
     */
    public frmNewFacturaciondirecta() {
        // Must run first, because every following statement uses components it creates.
        initComponents();
        // iterator().next() throws NoSuchElementException when the user has no branch record, so
        // the frame cannot be built without one.
        UssSucursal = LUssSucursal.UssSucursal().iterator().next();
        txtProducto.requestFocus();
        txtProducto.requestFocusInWindow();
        // Both models are created before Limpiar runs further down, since Limpiar calls
        // removeAllRows on ModelSeries and ModelDatosAdicionales.
        CabSeriesSelect();
        CabeceraDatosAdicionales();
        // Read before CargarTipoventa, whose chain filters documents and series by this user.
        ListUsuario = LUsuario.Usuario().iterator().next();
        tblGridProducto = new JTable() {
            @Override
            public boolean isCellEditable(int row, int column) {
                // Columns 0 to 6 are read-only, so the quantity column 7 and the columns after it
                // are the editable cells.
                return column != 0 && column != 1 && column != 2 && column != 3 && column != 4 && column != 5
                        && column != 6;
            }

            @Override
            public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
                // Each selection change also starts editing the new cell and focuses its editor,
                // so arrow keys and clicks land straight in edit mode on editable columns.
                try {
                    super.changeSelection(rowIndex, columnIndex, toggle, extend);
                    if (editCellAt(rowIndex, columnIndex)) {
                        getEditorComponent().requestFocusInWindow();
                    }
                } catch (Exception e) {
                    Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, e);
                }
            }

            @Override
            public boolean editCellAt(int row, int column, EventObject e) {
                // Refuses cells outside the grid and read-only cells, and refuses to switch while
                // the current editor rejects its value, since stopCellEditing returning false
                // keeps that edit open.
                if (row >= 0 && row < getRowCount() && column >= 0 && column < getColumnCount()) {
                    if (!isCellEditable(row, column)) {
                        return false;
                    }
                    if (cellEditor != null && !cellEditor.stopCellEditing()) {
                        return false;
                    }
                    boolean result = super.editCellAt(row, column, e);
                    Component editor = getEditorComponent();
                    // Selecciona todo el texto al entrar en edición
                    if (editor != null && editor instanceof JTextComponent) {
                        // A start made by code (no event) selects the text at once; when an event
                        // started the edit, selection is queued with invokeLater so it runs after
                        // that event has been handled.
                        if (e == null) {
                            ((JTextComponent) editor).selectAll();
                        } else {
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    ((JTextComponent) editor).selectAll();
                                }
                            });
                        }
                    }
                    return result;
                }
                return false;
            }

            @Override
            public Component prepareEditor(TableCellEditor editor, int row, int column) {
                // Selects the editor's text whenever an editor is prepared, so typing replaces the
                // value. The cast assumes a JTextField, which is what the text editors of this
                // grid are.
                Component c = super.prepareEditor(editor, row, column);
                if (c instanceof JTextComponent) {
                    ((JTextField) c).selectAll();
                }
                return c;
            }
        };
        tblGridProducto.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        ScrollPaneProducto.setViewportView(tblGridProducto);
        tblGridProducto.setRowSelectionAllowed(true);
        // Only one contiguous range of rows can be selected; the handlers read getSelectedRow,
        // which is its first row.
        tblGridProducto.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        tblGridDetalle = new RTable() {
            @Override
            public boolean isCellEditable(int row, int column) {
                // Columns 1 to 10, 28 (product id) and 38 onward are editable; the hidden amount
                // and id columns 11 to 27 and 29 to 37 are written by code only.
                return column != 0 && column != 11 && column != 12 && column != 13 && column != 14 && column != 15
                        && column != 16 && column != 17 && column != 18 && column != 19 && column != 20 && column != 21
                        && column != 22 && column != 23 && column != 24 && column != 25 && column != 26 && column != 27
                        && column != 29 && column != 30 && column != 31 && column != 32 && column != 33 && column != 34
                        && column != 35 && column != 36 && column != 37;
            }

            @Override
            public Component prepareEditor(TableCellEditor editor, int row, int column) {
                Component c = super.prepareEditor(editor, row, column);
                if (c instanceof JTextComponent) {
                    ((JTextField) c).selectAll();
                }
                return c;
            }
        };
        tblGridDetalle.setColumnSelectionAllowed(true);
        tblGridDetalle.getTableHeader().setReorderingAllowed(false);
        // Typing in a selected cell moves focus into its editor, so the key and document listeners
        // of the editors in RendererDetalle receive those keystrokes.
        tblGridDetalle.setSurrendersFocusOnKeystroke(true);
        tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        ScrollDetalle.setViewportView(tblGridDetalle);
        format.EnterGrid(tblGridDetalle);
        // Oculta la barra de título del frame interno
        BasicInternalFrameUI ui = (BasicInternalFrameUI) getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        pnlDatos.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, new Color(153, 153, 153)));
        pnlInfo.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, new Color(153, 153, 153)));
        // The sale date starts at today's date from the helper, and Limpiar resets it the same
        // way.
        txtFecha.setDate(format.getDateOfDay());
        format.MetroTableUIMariner(tblGridProducto, ScrollPaneProducto);
        format.MetroTableUI(tblGridDetalle, ScrollDetalle);
        // The four models must exist before the renderers, editors and listeners below attach to
        // their columns.
        CabProducto();
        CabDetalle();
        CabStock();
        CabPrecios();
        DefaultTableCellRenderer tcr = new DefaultTableCellRenderer();
        // The numeric columns 4 to 7 are right-aligned.
        tcr.setHorizontalAlignment(SwingConstants.RIGHT);
        tblGridProducto.getColumnModel().getColumn(4).setCellRenderer(tcr);
        tblGridProducto.getColumnModel().getColumn(5).setCellRenderer(tcr);
        tblGridProducto.getColumnModel().getColumn(6).setCellRenderer(tcr);
        tblGridProducto.getColumnModel().getColumn(7).setCellRenderer(tcr);
        DefaultTableCellRenderer center = new DefaultTableCellRenderer();
        center.setHorizontalAlignment(SwingConstants.CENTER);
        // Column 8 (U.M) is centered.
        tblGridProducto.getColumnModel().getColumn(8).setCellRenderer(center);
        // Installs the quantity editor on column 7, so it must follow CabProducto, which sets the
        // model those columns come from.
        RendererPrefs();
        // Adds its listener to the model current at this point; replacing ModelProducto later
        // would leave the listener on the old model.
        tableChangProducto();
        // Starts the combo chain: sale types, documents, series, exchange rate, currency, IGV,
        // seller and template. Anything thrown out of it is ignored here, leaving the later combos
        // unloaded.
        try {
            CargarTipoventa();
        } catch (Exception e1) {}
        tblGridCliente = new RTable();
        jScrollCliente = new JScrollPane();
        iniCliente();
        // Reads ListUsuario's price and discount permissions once while installing the editors, so
        // a permission change needs a new frame.
        RendererDetalle();
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbDireccion.addPopupMenuListener(listener);
        cmbFP.addPopupMenuListener(listener);
        cmbVendedor.addPopupMenuListener(listener);
        // Created before Limpiar, which empties ModelAnticipo.
        CabAnticipos();
        Limpiar();
        txtProducto.requestFocus();
        txtProducto.requestFocusInWindow();
        desplazamientos();
        // Attached after CabDetalle, since it listens on the model CabDetalle set on the detail
        // grid.
        tableChangDetalle();
        CabeceraModelCreditos();
        // Cursor de mano sobre la columna de la imagen
        MouseMotionAdapter mma = new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                if (frmNewFacturaciondirecta.this.tblGridProducto.columnAtPoint(p) == 0) {
                    frmNewFacturaciondirecta.this.tblGridProducto.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    frmNewFacturaciondirecta.this.tblGridProducto.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        };
        tblGridProducto.addMouseMotionListener(mma);
        tblGridProducto.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                Point p = evt.getPoint();
                if (frmNewFacturaciondirecta.this.tblGridProducto.columnAtPoint(p) == 0) {
                    // The mouse press that precedes the click has already selected the clicked
                    // row, so getSelectedRow is that row; column 10 of ModelProducto holds the
                    // product id passed to the image viewer.
                    int row = frmNewFacturaciondirecta.this.tblGridProducto.getSelectedRow();
                    frmViewImage f = new frmViewImage(null, true,
                            frmNewFacturaciondirecta.this.ModelProducto.getValueAt(row, 10).toString());
                    f.pack();
                    f.setLocationRelativeTo(frmNewFacturaciondirecta.this.rootPane);
                    f.setVisible(true);
                    frmNewFacturaciondirecta.this.txtProducto.requestFocusInWindow();
                }
            }
        });
        tblGridProducto.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {}

            @Override
            public void keyReleased(KeyEvent evt) {
                // Any key released while a row is selected reloads that product's warehouse stock
                // and prices. tblProducto shares the grid's row order, so its column 0 is the
                // product id of the row.
                if (frmNewFacturaciondirecta.this.tblGridProducto.getRowCount() >= 0
                        && frmNewFacturaciondirecta.this.tblGridProducto.getSelectedRow() >= 0) {
                    int indice = frmNewFacturaciondirecta.this.tblGridProducto.getSelectedRow();
                    frmNewFacturaciondirecta.this.ListarStockAlmacenes(frmNewFacturaciondirecta.this.tblProducto.getValueAt(indice,
                            0).toString());
                }
            }
        });
        tblGridProducto.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // A single click loads stock and prices as well; a click in column 0 also opens
                // the image through the other mouse listener.
                if (evt.getClickCount() == 1) {
                    int indice = frmNewFacturaciondirecta.this.tblGridProducto.getSelectedRow();
                    if (indice >= 0) {
                        frmNewFacturaciondirecta.this.ListarStockAlmacenes(frmNewFacturaciondirecta.this.tblProducto.getValueAt(indice,
                                0).toString());
                    }
                }
            }
        });
        // Creates the static measures model; nothing before this point reads ModelMedidas.
        Medidas();
        // chkBoleta starts selected from initComponents, so at startup this picks the BVT document
        // and reloads its template.
        if (chkBoleta.isSelected()) {
            cboComprobante.setSelectedItem("BVT");
            getConfiguracionPlantilla(1);
        }
        // Branch parameter 20 sets the initial IGV-affected state and parameter 32 the initial
        // cash-movement state.
        chkAfectoIgv.setSelected(isIgvDefualt());
        chkMovCaja.setSelected(isDefaultOperacionesCaja());
        format.MetroTableUI(tblPrecios, jScrollPane1);
        // Si el movimiento de caja es obligatorio para el usuario, se marca y bloquea
        if (ListUsuario.isMov_caja_obligatorio()) {
            chkMovCaja.setEnabled(false);
            chkMovCaja.setSelected(ListUsuario.isMov_caja_obligatorio());
            chkMovCaja.setEnabled(!ListUsuario.isMov_caja_obligatorio());
        } else {
            chkMovCaja.setEnabled(true);
        }
    }

    /**
     * Asigna el editor de listas de precios (1 a 5) a la columna COLUM_LP del detalle.
     */
    private void LlenarLp() {
        // The items pair each value with itself, so the chosen value is the list number 1 to 5
        // that the COLUM_LP branch of the detail listener passes to EditarPrecios. The editor
        // installed last on COLUM_LP is the one used, and RendererDetalle installs a text editor
        // there.
        cboLp = new ComboBoxModel();
        cboLp.Add(1, 1);
        cboLp.Add(2, 2);
        cboLp.Add(3, 3);
        cboLp.Add(4, 4);
        cboLp.Add(5, 5);
        JComboBox comboBox = new JComboBox<>(cboLp);
        cboLp.setSelectedValue(Integer.valueOf(ListUsuario.getLista_precio()));
        DefaultCellEditor defaultCellEditor = new DefaultCellEditor(comboBox);
        tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setCellEditor(defaultCellEditor);
    }

    /**
     * Carga las afectaciones de IGV desde los datos de tablas y selecciona la predeterminada.
     */
    private void LlenarAfectacionIgv() {
        cboAfectacionIgv = new ComboBoxModel();
        // LTables.Data() returns JSON whose "afectacionigv" entry lists items with id, name and
        // code, each shown as name(code). org.json's get throws JSONException when the key is
        // missing, and a value that is not an array leaves the model empty.
        String data = LTables.Data();
        JSONObject dataJSon = new JSONObject(data);
        Object motivo_traslado = dataJSon.get("afectacionigv");
        if (motivo_traslado instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) motivo_traslado;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonMotivo = jsonArray.getJSONObject(i);
                cboAfectacionIgv.Add(jsonMotivo.getInt("id"),
                        jsonMotivo.getString("name") + "(" + jsonMotivo.getInt("code") + ")");
            }
        }
        JComboBox comboBox = new JComboBox<>();
        comboBox.setModel(cboAfectacionIgv);
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        comboBox.addPopupMenuListener(listener);
        // Value 1 is selected when the sale is IGV-affected and 9 otherwise.
        if (chkAfectoIgv.isSelected()) {
            cboAfectacionIgv.setSelectedValue(Integer.valueOf("1"));
        } else {
            cboAfectacionIgv.setSelectedValue(Integer.valueOf("9"));
        }
        new DefaultCellEditor(comboBox);
        tblGridDetalle.repaint();
    }

    /**
     * @return true si la sucursal tiene activo el parámetro 20 (afecto a IGV por defecto).
     */
    private boolean isIgvDefualt() {
        // The branch id comes from format.getIdTienda() parsed as an integer, which throws
        // NumberFormatException if it is not numeric. One active row among the matches is enough,
        // and with no match the result stays false.
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                return o.getIdflagconfig() == 20 && o.getId_sucursal()
                        == Integer.valueOf(frmNewFacturaciondirecta.this.format.getIdTienda()).intValue();
            }
        });
        for (EParametros o : search) {
            if (o.isOperacion()) {
                res = true;
            }
        }
        return res;
    }

    /**
     * @return true si la sucursal tiene activo el parámetro 32 (movimiento de caja por defecto).
     */
    private boolean isDefaultOperacionesCaja() {
        // Same rule as isIgvDefualt with flag 32: one active row for the current branch makes the
        // result true, and no match leaves it false.
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                return o.getIdflagconfig() == 32 && o.getId_sucursal()
                        == Integer.valueOf(frmNewFacturaciondirecta.this.format.getIdTienda()).intValue();
            }
        });
        for (EParametros o : search) {
            if (o.isOperacion()) {
                res = true;
            }
        }
        return res;
    }

    /**
     * Registra la navegación por teclado en los componentes de los paneles de datos y búsqueda.
     */
    private void desplazamientos() {
        // getComponents returns only direct children, so the fields nested inside pnlInfo and
        // jPanel9 get no listener here, while the search fields are direct children of
        // pnlBuesqueda and do.
        Component[] componentes = pnlDatos.getComponents();
        for (Component componente : componentes) {
            componente.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    frmNewFacturaciondirecta.this.Teclas(evt);
                }
            });
        }
        Component[] compventa = pnlBuesqueda.getComponents();
        for (int i = 0; i < compventa.length; i++) {
            compventa[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    frmNewFacturaciondirecta.this.Teclas(evt);
                }
            });
        }
    }

    private void Teclas(KeyEvent evt) {
        // This statement and the one for the left arrow below have no effect.
        if (evt.getKeyCode() != KeyEvent.VK_ENTER && evt.getKeyCode() == KeyEvent.VK_DOWN) {}
        // Enter or Right on the seller combo sends focus to the product search field.
        if ((evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) && evt.getSource() == cmbVendedor) {
            txtProducto.requestFocus();
        }
        // Up in the client field goes back to the product search field.
        if (evt.getKeyCode() == KeyEvent.VK_UP && evt.getSource() == txtCliente) {
            txtProducto.requestFocus();
        }
        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {}
    }

    /**
     * Consulta en segundo plano la línea de crédito activa del cliente y muestra línea, saldo y utilizado.
     */
    private void ListarLineaCredito() {
        // Runs the query off the event thread and fills the fields in done, which Swing runs on
        // the event thread. Single quotes in the client id are doubled so it stays one SQL
        // literal, and only the first active line is read.
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblLinea;
            private Long ID_LINEA;
            private IdFacturacion IdFa;
            private LLineaCredito LogLi;

            @Override
            protected ListTableModel doInBackground() {
                IdFa = new IdFacturacion();
                LogLi = new LLineaCredito(frmNewFacturaciondirecta.this.format.paramsDatabase());
                IdFa.setCondicion("where id_cliente='"
                        + String.valueOf(frmNewFacturaciondirecta.this.Id_Cliente).replace("'", "''")
                        + "' and id_estado=1 limit 1");
                tblLinea = LogLi.V_LINEACREDITO(IdFa);
                return tblLinea;
            }

            @Override
            protected void done() {
                super.done();
                // With no active line the three fields keep the values they already showed.
                if (tblLinea != null && tblLinea.getRowCount() > 0) {
                    ID_LINEA = Long.valueOf(tblLinea.getValueAt(0, 0).toString());
                    frmNewFacturaciondirecta.this.txtLineaCredito.setText(frmNewFacturaciondirecta.this.format.FormatMoney(tblLinea.getValueAt(0,
                            2).toString()));
                    // Libre shows column 2 minus column 13 and Utiliz. shows column 13; a line of
                    // 5000.00 with 1200.00 used shows 3800.00 free.
                    frmNewFacturaciondirecta.this.txtSaldo.setText(frmNewFacturaciondirecta.this.format.FormatMoney(new BigDecimal(tblLinea.getValueAt(0,
                            2).toString()).subtract(new BigDecimal(tblLinea.getValueAt(0, 13).toString())).toString()));
                    frmNewFacturaciondirecta.this.txtUtilizado.setText(frmNewFacturaciondirecta.this.format.FormatMoney(tblLinea.getValueAt(0,
                            13).toString()));
                }
            }
        };
        worker.execute();
    }

    /**
     * Carga los comprobantes asignados al usuario para el proceso y la sucursal actual.
     */
    private void CargarComprobante() {
        cboComprobante = new ComboBoxModel();
        List<EUsuarioDocumento> search = UtilsClass.Filter(LUsuarioDocumento.Documentos(),
                new Predicate<EUsuarioDocumento>() {
            @Override
            public boolean CompareObject(EUsuarioDocumento o) {
                // A document qualifies when it belongs to process PROCESO (1), to the logged user
                // compared trimmed and ignoring case, and to the current branch.
                return o.getId_proceso() == frmNewFacturaciondirecta.this.PROCESO && o.getId_usuario().trim()
                        .equalsIgnoreCase(frmNewFacturaciondirecta.this.ListUsuario.getId_usuario().trim())
                        && o.getId_sucursal()
                        == Integer.valueOf(frmNewFacturaciondirecta.this.format.getIdTienda()).intValue();
            }
        });
        for (EUsuarioDocumento eDocumento : search) {
            // Each item's value is the document id and its text the short name, such as FAC or
            // BVT, that the radio handlers select by text.
            cboComprobante.Add(eDocumento.getId_comprobante(), eDocumento.getComprobante());
        }
        cmbComprobante.setModel(cboComprobante);
        // The series depend on the document selected in the new model, so they load after it;
        // ListarTipocambio then continues the combo chain.
        CargarSeries();
        ListarTipocambio();
    }

    /**
     * Carga las series del comprobante seleccionado y selecciona la serie predeterminada.
     */
    private void CargarSeries() {
        // Anything thrown while loading, for example when no document is selected and
        // getSelectedValue() returns null, is logged and leaves the series combo as far as it got.
        try {
            cboSeries = new ComboBoxModel();
            List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {
                @Override
                public boolean CompareObject(ESeriesUsuario o) {
                    return o.getId_proceso() == frmNewFacturaciondirecta.this.PROCESO && o.getId_comprobante()
                            == Integer.parseInt(frmNewFacturaciondirecta.this.cboComprobante.getSelectedValue()
                            .toString()) && o.getId_usuario().trim()
                            .equalsIgnoreCase(frmNewFacturaciondirecta.this.ListUsuario.getId_usuario().trim())
                            && o.getId_sucursal()
                            == Integer.valueOf(frmNewFacturaciondirecta.this.format.getIdTienda()).intValue();
                }
            });
            // Each item's value is the template and its text the series; grabar later passes the
            // value as the print template and the text as the series.
            search.forEach(eDocumento -> cboSeries.Add(eDocumento.getPlantilla(), eDocumento.getSerie()));
            cmbSerie.setModel(cboSeries);
            cboSeries.setSelectedItem(DefaultSerie());
        } catch (Exception e) {
            Logger.getLogger(frmNewFacturaciondirecta.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * @return La serie marcada como predeterminada para el comprobante seleccionado, o "" si no hay.
     */
    private String DefaultSerie() {
        // Matches the user through frmLogin.Id_Usuario rather than ListUsuario. When several
        // series are marked default, the last one in the list wins.
        String serie = "";
        List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {
            @Override
            public boolean CompareObject(ESeriesUsuario o) {
                System.err.println("");
                return o.getId_proceso() == frmNewFacturaciondirecta.this.PROCESO && o.getId_comprobante()
                        == Integer.parseInt(frmNewFacturaciondirecta.this.cboComprobante.getSelectedValue().toString())
                        && o.isPredeterminado() && o.getId_sucursal()
                        == Integer.valueOf(frmNewFacturaciondirecta.this.format.getIdTienda()).intValue()
                        && o.getId_usuario().trim().equalsIgnoreCase(frmLogin.Id_Usuario.trim());
            }
        });
        for (ESeriesUsuario eDocumento : search) {
            serie = eDocumento.getSerie();
        }
        return serie;
    }

    /**
     * First link of the startup combo chain; the steps after it up to the template lookup run from
     * inside CargarComprobante, so an exception here stops all of them.
     */
    private void CargarTipoventa() {
        System.err.println("");
        try {
            //Cargamos en el combo los tipos de venta
            cboTipventa = LTventa.CboMoneda();
            cmbFP.setModel(cboTipventa);
            CargarComprobante();
        } catch (Exception e) {
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Flag 22 is read across all branches, and any active row makes the result true. When true,
     * Seleccionar sets the seller to the client's assigned seller.
     */
    private boolean isDistribuidora() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {

            @Override
            public boolean CompareObject(EParametros o) {
                return o.getIdflagconfig() == 22;

            }
        });
        for (EParametros o : search) {
            if (o.isOperacion()) {
                res = true;
            }
        }
        return res;
    }

    /**
     * Flag 24, any branch. When true, a valid quantity edit is recalculated with
     * CalcularPreciosEstacion.
     */
    private boolean isEstacionServicios() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), o -> o.getIdflagconfig() == 24);
        for (EParametros o : search) {
            if (o.isOperacion()) {
                res = true;
            }
        }
        return res;
    }

    /**
     * Flag 27 across all branches; any active row makes the result true.
     */
    private boolean isTiendaIformatica() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {

            @Override
            public boolean CompareObject(EParametros o) {
                return o.getIdflagconfig() == 27;
            }
        });
        for (EParametros o : search) {
            if (o.isOperacion()) {
                res = true;
            }
        }
        return res;
    }

    /**
     * Returns the id of the currency marked default, the last one if several are, and 1 when none
     * is.
     */
    private int MonedaPredeterminada() {
        int res = 1;
        List<EMoneda> search = UtilsClass.Filter(LMoneda.Moneda(), new Predicate<EMoneda>() {

            @Override
            public boolean CompareObject(EMoneda o) {
                return o.isPredeterminado();
            }
        });
        for (EMoneda o : search) {
            if (o.isPredeterminado()) {
                res = o.getId_moneda();
            }
        }
        return res;
    }

    /**
     * Sets the currency combo to the default currency, then continues the chain with ListarIgv.
     */
    private void CargarMoneda() {
        try {
            cboMoneda = LMoneda.CboMoneda();
            cmbMoneda.setModel(cboMoneda);
            cboMoneda.setSelectedValue(MonedaPredeterminada());
            //Una vez cargado el Tipo de Moneda Buscaremos nuestro igv
            ListarIgv(1);
        } catch (Exception e) {
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Reads the shared exchange-rate table: column 0 id, 1 buy rate, 2 sell rate. With no row the
     * id falls back to 1 and the buy label to 0.00 while the sell label keeps its text; either way
     * the chain continues to CargarMoneda.
     */
    private void ListarTipocambio() {
        // Obtenermos la Tabla Tipo Cambio con sus valores                   
        tblTipocambio = LTcambio.getTCambio;
        if (tblTipocambio.getRowCount() > 0) {
            //consultamos el monto de la Compra y obtenemosm el monto de venta e id
            txtCompra.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 1).toString())));
            lblVenta.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 2).toString())));
            Id_Tipocambio = Integer.valueOf(tblTipocambio.getValueAt(0, 0).toString());
        } else {
            Id_Tipocambio = 1;
            txtCompra.setText("0.00");

        }
        CargarMoneda();

    }

    /**
     * Busca el listado del Igv, para obtener el registro del mismo
     */
    private void ListarIgv(int op) {
        // Only the first row is read: column 1 is the rate, kept unformatted in PORCENT_IGV, and
        // column 0 its id. If the table is empty the exception skips CargarVendedor, so the
        // template and document number are not loaded either.
        try {
            // Busca el listado en el modelo listarIgv y obtiene todos los Valores de IGV
            tblIgv = LIgv.getIgv;
            // Obtenemos el porcentaje de Igv y su Id
            PORCENT_IGV = format.QuitarFormatNumer(format.FormatMoney(tblIgv.getValueAt(0, 1).toString()));
            Id_igv = Integer.valueOf(tblIgv.getValueAt(0, 0).toString());
            CargarVendedor();
        } catch (Exception e) {
            System.err.println("Verifique la configuracion de Igv");
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Cargara el nombre del Vendedor Seleccionado Que se encuentra logueado en
     * el sistema
     */
    private void CargarVendedor() {
        // The seller combo is selected by person id, so the logged user must also appear as a
        // colleague in LPersonal for the match to work.
        try {
            cboVendedor = LPersonal.CboColaborador();
            cmbVendedor.setModel(cboVendedor);

            // Seleccionamos como vendedor a la persona logueada
            cboVendedor.setSelectedValue(ListUsuario.getId_persona());
            getConfiguracionPlantilla(1);

        } catch (Exception e) {
            System.err.println("CargarVendedor");
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Looks up the configuration for transaction "20", the selected document and series, the
     * company and branch, and in done stores template, printer and print flags and proposes the
     * next number. The argument is not read; whether the number is refreshed depends on the field
     * op.
     */
    private void getConfiguracionPlantilla(final int n) {
        SwingWorker work = new SwingWorker() {

            @Override
            protected ListTableModel doInBackground() {
                IdSer = new IdSeries();
                LogCom = new LogCommon(format.paramsDatabase());
                IdSer.setCondicion("where id_tranzaccion='" + "20" + "' and id_comprobante ='" + cboComprobante.getSelectedValue() + "' and serie='" + cboSeries.getSelectedItem() + "' and id_estado =1 and id_empresa=" + format.getIdEmpresa() + "  and id_sucursal=" + format.getIdTienda() + "");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
                return tblPlantilla;
            }

            @Override
            protected void done() {
                // done runs on the event thread after the query. An empty result sets the template
                // and printer to null, which the printing code in grabar then receives.
                if (tblPlantilla.getRowCount() > 0) {
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                    impresora = tblPlantilla.getValueAt(0, 3).toString();
                    Imp_Directa = Boolean.valueOf(tblPlantilla.getValueAt(0, 14).toString());
                    Plantilla_Generica = Boolean.valueOf(tblPlantilla.getValueAt(0, 15).toString());
                    // Column 2 holds the last number used; the next is one more, padded with zeros
                    // to seven digits, so 41 gives "0000042".
                    int correl = Integer.valueOf(tblPlantilla.getValueAt(0, 2).toString());
                    correl++;
                    // Only for a new sale; in edit mode the number loaded by Editar stays.
                    if (op == 1) {
                        NUMERO_PERDIDO = String.valueOf(correl);
                        while (NUMERO_PERDIDO.length() < 7) {
                            NUMERO_PERDIDO = "0" + NUMERO_PERDIDO;
                        }

                        System.err.println("Pedido :" + NUMERO_PERDIDO);
                        txtNumero.setText(String.valueOf(NUMERO_PERDIDO));
                    }
                } else {
                    Plantilla = null;
                    impresora = null;
                }
            }
        };
        work.execute();
    }

    /*
     *Crea el modelo Table (cabeceras)Producto
    */
    private void CabProducto() {
        // Defines 14 columns; Seleccionar (column 7) is where the quantity to sell is typed, and
        // Idproducto (column 10) feeds the image viewer.
        ModelProducto = new ModelClass();
        ModelProducto.addColumn("Codigo");
        ModelProducto.addColumn("Descripci\u00f3n");
        ModelProducto.addColumn("Marca");
        ModelProducto.addColumn("Almacen");
        ModelProducto.addColumn("Tr\u00e1nsito");
        ModelProducto.addColumn("Precio venta");
        ModelProducto.addColumn("Stock.Disp");
        ModelProducto.addColumn("Seleccionar");
        ModelProducto.addColumn("U.M");
        ModelProducto.addColumn("E");
        ModelProducto.addColumn("Idproducto");
        ModelProducto.addColumn("Costo");
        ModelProducto.addColumn("Ctl.Stock");
        ModelProducto.addColumn("Fraccion");

        // Marks column 7 editable in the model as well, matching the grid's own isCellEditable.
        ModelProducto.setEditable(7);
        // ahora le asignamos al Jtable el modelo
        tblGridProducto.setModel(ModelProducto);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        tblGridProducto.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridProducto.getColumnModel().getColumn(0).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(3).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(4).setPreferredWidth(80);
        tblGridProducto.getColumnModel().getColumn(5).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(6).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(7).setPreferredWidth(90);
        tblGridProducto.getColumnModel().getColumn(8).setPreferredWidth(70);
        // Renderer from the components package, given column 6 of this grid.
        tblGridProducto.setDefaultRenderer(Object.class, new RenderExistenciaStock(6));
        // Column 1 gets the screen width less the summed widths and a 100-pixel margin; for
        // example, on a 1920-pixel screen with widths summing to 1050 it is set to 770.
        int sizeColumn = 0;
        for (int i = 0; i < tblGridProducto.getColumnCount(); i++) {
            if (sizeColumn != 1) {
                sizeColumn += tblGridProducto.getColumnModel().getColumn(i).getWidth();
            }
        }
        tblGridProducto.getColumnModel().getColumn(1).setPreferredWidth((screenSize.width - (sizeColumn)) - 100);
        // Columns 9, 10 and 11 are hidden from view but stay in the model, which is how the image
        // viewer still reads column 10.
        Gutil.setOcultarColumnasJTable(tblGridProducto, new int[]{9, 10, 11});
    }

    // Creamos la cabeceras de los modelos Table(grilla)
    private void CabDetalle() {
        // Creates the columns in exactly the order of the COLUM_ constants, since every read and
        // write by constant depends on it.
        ModelDetalle = new ModelClass();
        ModelDetalle.addColumn("#");
        ModelDetalle.addColumn("Codigo");
        ModelDetalle.addColumn("Alm");
        ModelDetalle.addColumn("Descripci\u00f3n");
        ModelDetalle.addColumn("Stock");
        ModelDetalle.addColumn("U.Media");
        ModelDetalle.addColumn("Cantidad");
        ModelDetalle.addColumn("L.P");
        ModelDetalle.addColumn("Precio");
        ModelDetalle.addColumn("Imp.dscto");
        ModelDetalle.addColumn("Total");
        ModelDetalle.addColumn("id_unidad");
        ModelDetalle.addColumn("id_lista");
        ModelDetalle.addColumn("Subtotal");
        ModelDetalle.addColumn("porcentigv");
        ModelDetalle.addColumn("Imp.Bruto");
        ModelDetalle.addColumn("cantidad_edita");
        ModelDetalle.addColumn("ctral_stock");
        ModelDetalle.addColumn("costo_alm");
        ModelDetalle.addColumn("estado");
        ModelDetalle.addColumn("valunidad");
        ModelDetalle.addColumn("valmin");
        ModelDetalle.addColumn("imp.igv");
        ModelDetalle.addColumn("%Dscto");
        ModelDetalle.addColumn("Op");
        ModelDetalle.addColumn("id_old");
        ModelDetalle.addColumn("id_unidadventa"); 
        ModelDetalle.addColumn("valunidad_venta");
        ModelDetalle.addColumn("id_producto");
        ModelDetalle.addColumn("Ancho");
        ModelDetalle.addColumn("Largo");
        ModelDetalle.addColumn("desc_alterna");
        ModelDetalle.addColumn("sujeto_percepcion");
        ModelDetalle.addColumn("Imp.Percepcion");
        ModelDetalle.addColumn("PorcentPercep");
        ModelDetalle.addColumn("PreSinPercep");
        ModelDetalle.addColumn("TotSinPercep");
        ModelDetalle.addColumn("GestionaSeries");
        ModelDetalle.addColumn("PrecioStatica");
        ModelDetalle.addColumn("Ctrl Stock");
        ModelDetalle.addColumn("T.G");
        ModelDetalle.addColumn("ICBPER");  
        ModelDetalle.addColumn("IMP. ICBPER");
        ModelDetalle.addColumn("ANTICIPO");                               

        ModelDetalle.addColumn("FRACCION");  
        ModelDetalle.addColumn("ING.DATOS");  
        // Model-level editability for code, warehouse and product id; the grid's own
        // isCellEditable decides which other columns accept edits.
        ModelDetalle.setEditable(1);
        ModelDetalle.setEditable(2);
        ModelDetalle.setEditable(COLUM_IDPRODUCTO);
        tblGridDetalle.setModel(ModelDetalle);

        tblGridDetalle.getColumnModel().getColumn(COLUM_SELECT).setPreferredWidth(25);
        tblGridDetalle.getColumnModel().getColumn(COLUM_ALMACEN).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CODIGO).setPreferredWidth(100);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRODUCTO).setPreferredWidth(260);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PDSCTO).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(COLUM_UND).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CANTIDAD).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRECIO).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(COLUM_TOTAL).setPreferredWidth(90);
        tblGridDetalle.getColumnModel().getColumn(COLUM_TG).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(COLUM_ICBPER).setPreferredWidth(50);
        tblGridDetalle.getColumnModel().getColumn(COLUM_IMP_ICBPER).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(COLUM_ANTICIPO).setPreferredWidth(40);
        // Renderer from the components package, given the state column index.
        tblGridDetalle.setDefaultRenderer(Object.class, new RenderTelefono(COLUM_ESTADO));
        // Ocultamos las columnas de uso interno
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{
        COLUM_LISTA,
        COLUM_UNIDAD,
        COLUM_CONTROLA_STOCK,
        COLUM_VALUNIDAD,
        COLUM_VALMIN,
        COLUM_ESTADO,
        COLUM_COSTOALMACEN,
        COLUM_SUBTOTAL,
        COLUM_CANTIDAD_EDITA,
        COLUM_IMPIGV,
        COLUM_OP,
        COLUM_IDOLD,
        COLUM_PORCENTIGV,
        COLUM_IDUNIDADVENTA,
        COLUM_VALUNIDADVENTA,
        COLUM_IDPRODUCTO,
        COLUM_DESCALTERNA,
        COLUM_ANCHO,
        COLUM_LARGO,
        COLUM_PORCENTPERCEP,
        COLUM_IMPPERCEPCION,
        COLUM_SUJETOPERCEPCION,
        COLUM_GESTIONASERIES,
        COLUM_CTRLSTOCK,
        COLUM_TOTSINPERCEP,
        COLUM_PRECIO_STATICO,
        COLUM_PRESINPERCEP});

    }

    private void CabStock() {
        // Stock columns per warehouse; ListarStockAlmacenes fills them with a constant 1 in
        // id_Estado and an HTML "Convertir" link in the last column.
        ModelStock = new ModelClass();
        ModelStock.addColumn("Nro.");
        ModelStock.addColumn("Almacen");
        ModelStock.addColumn("Unid");
        ModelStock.addColumn("Disponible");
        ModelStock.addColumn("Transito");
        ModelStock.addColumn("Comprometido");
        ModelStock.addColumn("Reparto");
        ModelStock.addColumn("id_Estado");
        ModelStock.addColumn("Convertir");
    }

    private void CabPrecios() {
        // Price table shown beside the totals; Pred and id_estado are hidden and the renderer is
        // given column 6.
        ModelPrecios = new ModelClass();
        ModelPrecios.addColumn("Unidad");
        ModelPrecios.addColumn("Valor");
        ModelPrecios.addColumn("P1");
        ModelPrecios.addColumn("P2");
        ModelPrecios.addColumn("P3");
        ModelPrecios.addColumn("Pred");
        ModelPrecios.addColumn("id_estado");
        tblPrecios.setModel(ModelPrecios);
        tblPrecios.getColumnModel().getColumn(0).setPreferredWidth(80);
        tblPrecios.getColumnModel().getColumn(1).setPreferredWidth(60);
        tblPrecios.getColumnModel().getColumn(2).setPreferredWidth(60);
        tblPrecios.getColumnModel().getColumn(3).setPreferredWidth(60);

        Gutil.setOcultarColumnasJTable(tblPrecios, new int[]{6, 5});
        tblPrecios.setDefaultRenderer(Object.class, new RenderTelefono(6));
    }

    private void ListarPrecios(final String Condicion) {
        // Loads every price row of the product off the event thread and shows unit, value and
        // three price levels; quotes in the id are doubled so it stays one SQL literal.
        SwingWorker work = new SwingWorker() {
            private LogProducto LoProd;
            private ListTableModel tblPre;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LoProd = new LogProducto(format.paramsDatabase());
                // quotes doubled so the id stays a single SQL literal
                IdS.setCondicion(" WHERE id_producto  = '" + String.valueOf(Condicion).replace("'", "''") + "'");
                tblPre = LoProd.v_precios(IdS);
                return tblPre;
            }

            @Override
            protected void done() {
                // Clears the previous product's prices before adding the new rows.
                Gutil.limpiarDatos(tblPrecios, ModelPrecios);
                for (int i = 0; i < tblPre.getRowCount(); i++) {
                    ModelPrecios.addRow(new Object[]{tblPre.getValueAt(i, 2), format.FormatMoney(tblPre.getValueAt(i, 3).toString()),
                        format.FormatMoney(tblPre.getValueAt(i, 7).toString()),//p1
                        format.FormatMoney(tblPre.getValueAt(i, 8).toString()),//p2
                        format.FormatMoney(tblPre.getValueAt(i, 9).toString()),//p3
                        tblPre.getValueAt(i, 10),// precio de venta
                        tblPre.getValueAt(i, 14)//id
                    });
                }
            }
        };
        work.execute();
    }

    private void tableChangProducto() {
        // These listeners change no data; on a column 7 update they only print the selected and
        // first rows.
        tblGridProducto.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {

            }

        });
        tblGridProducto.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                TableModel model = (TableModel) e.getSource();
                int column = e.getColumn();
                if (e.getType() == TableModelEvent.UPDATE) {
                    JTextField text = (JTextField) tblGridProducto.getEditorComponent();
                    if (column == 7) {
                        String[] datos = new String[20];
                        System.err.println("Row :" + tblGridProducto.getSelectedRow());
                        System.err.println("First Row :" + e.getFirstRow());

                    }
                }
                if (e.getType() == TableModelEvent.DELETE) {

                }
            }
        });

    }

    /**
     * Rebuilds every detail row from the cell named by op_det, feeding a Gdinero calculator with
     * IGV rate, quantity and price and writing gross, total, subtotal, IGV, perception and the
     * no-perception amounts into the hidden columns; it ends with calcularTotales.
     */
    private void CalcularPrecios() {
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            String cantidadString = null;
            String PrecioString = null;
            String porcenDscto = null;
            String impDscto = null;
            String ValueIgv = null;
            String ValueTotal = null;
            cantidadString = ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString();
            PrecioString = ModelDetalle.getValueAt(i, COLUM_PRECIO).toString();
            porcenDscto = ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString();
            impDscto = ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString();
            // Blank quantity, price, discount percent, total or discount amount cells are first
            // set to zero, both in the model and in the local strings.
            if (cantidadString.length() == 0) {
                ModelDetalle.setValueAt(0d, i, COLUM_CANTIDAD);
                cantidadString = "0.0";
            }
            if (PrecioString.length() == 0) {
                ModelDetalle.setValueAt(0d, i, COLUM_PRECIO);
                PrecioString = "0.0";
            }
            if (porcenDscto.length() == 0) {
                ModelDetalle.setValueAt(0d, i, COLUM_PDSCTO);
                porcenDscto = "0.0";
            }
            ValueTotal = ModelDetalle.getValueAt(i, COLUM_TOTAL).toString();
            if (ValueTotal.length() == 0) {
                ModelDetalle.setValueAt(0d, i, COLUM_TOTAL);
                ValueTotal = "0.0";
            }
            impDscto = ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString();
            if (impDscto.length() == 0) {
                ModelDetalle.setValueAt(0d, i, COLUM_IMPDSCTO);
                impDscto = "0.0";
            }
            // A new calculator for each row, so no rate or discount carries over from the row
            // before; it is the field Gdn, which calcularTotales replaces afterwards.
            Gdn = new Gdinero();
            // Code 5 means IGV-affected and 3 not affected; it only decides whether
            // COLUM_PORCENTIGV gets PORCENT_IGV or 0.
            int idOperacion = 3;
            if (chkAfectoIgv.isSelected()) {
                idOperacion = 5;
            }
            // Quantity edit: gross from rate, quantity and price, then the total from the price
            // after any discount.
            if (op_det == 1) {
                if (idOperacion == 3) {
                    ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                }
                if (idOperacion == 5) {
                    ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
                }
                /*----------------Calcula Importe Bruto------------*/
                Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString())));
                Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
                Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
                // With a single detail row its perception rate is applied only when the quantity
                // is above 1; with two or more rows every row gets its rate. A lone row of
                // quantity 1 gets no rate, but gets it once a second row exists.
                if (ModelDetalle.getRowCount() == 1) {
                    if (Double.valueOf(format.QuitarFormatNumer(cantidadString)) > 1) {
                        Gdn.setPorcent_Percepcion(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString())));
                    }
                } else {
                    Gdn.setPorcent_Percepcion(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString())));
                }
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
                /*-------------Setea precio solo para descuentos------------------*/
                double precio = 0;
                // With a discount amount present, the price fed to the total is the price captured
                // in COLUM_PRECIO_STATICO minus the discount, e.g. 10.00 - 1.50 = 8.50; without
                // one it is the listed price itself.
                if (Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString())) > 0.0) {
                    precio = Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO_STATICO).toString()))
                            - Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString()));
                } else {
                    precio = Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString()))
                            - Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString()));
                }
                Gdn.setPrecio(precio);
                /*----------------Calcula el total------------------------------*/
                Gdn.setImp_dscto(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString())));
                // The total is stored formatted and parsed back as the calculator's total, from
                // which subtotal, IGV, perception and the price without perception are derived.
                ModelDetalle.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, COLUM_TOTAL);
                Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));
                ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
                ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
                ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
                // The listed price is put back on the calculator before the total without
                // perception is taken.
                Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
                ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
            }
            // Price or discount-amount edit: same steps as the quantity case, except that the
            // perception rate is set after subtotal and IGV.
            if (op_det == 5) {
                System.err.println("Canculando totales desde precios");
                if (idOperacion == 3) {
                    ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                }
                if (idOperacion == 5) {
                    ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
                }

                Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString())));
                Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
                Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
                /*--------------Setea precio solo para descuentos-------------*/
                double precio = 0;
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
                if (Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString())) > 0.0) {
                    precio = Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO_STATICO).toString()))
                            - Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString()));
                } else {
                    precio = Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString()))
                            - Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString()));
                }
                Gdn.setPrecio(precio);
                Gdn.setImp_dscto(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString())));
                ModelDetalle.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, COLUM_TOTAL);
                Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));
                ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
                if (ModelDetalle.getRowCount() == 1) {
                    if (Double.valueOf(cantidadString) > 1) {
                        Gdn.setPorcent_Percepcion(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString())));
                    }
                } else {
                    Gdn.setPorcent_Percepcion(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString())));
                }
                ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
                ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
                ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
            }
            // Percentage discount: the amount is gross times PDSCTO / 100, so a gross of 200.00 at
            // 5 gives 10.0, which is written into COLUM_IMPDSCTO.
            if (op_det == 9) {
                System.err.println("Canculando totales desde precios");
                if (idOperacion == 3) {
                    ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                }
                if (idOperacion == 5) {
                    ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
                }
                Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString())));
                Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
                double precio = 0;
                precio = Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString()));
                Gdn.setPrecio(precio);
                double PDSCTO = Double.valueOf(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString()));
                double impbruto = Double.valueOf(Gdn.getResImporteBruto());
                double ImpDscto = Double.valueOf(Gdn.getResImporteBruto()) * (PDSCTO / 100);
                Gdn.setImp_dscto(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString())));
                // This write fires the detail listener, whose COLUM_IMPDSCTO branch sets op_det to
                // 5 and reruns CalcularPrecios, so the rows are rebuilt through the
                // discount-amount path and op_det is 5 for the rest of this loop.
                ModelDetalle.setValueAt(String.valueOf(ImpDscto), i, COLUM_IMPDSCTO);
            }
            // Total edit: the price is derived back from the typed total through
            // Gdinero.resValPrecio, and the row's other amounts are then rebuilt from that price.
            if (op_det == 3) {

                if (idOperacion == 3) {
                    ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                }
                if (idOperacion == 5) {
                    ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
                }
                Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString())));
                Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
                Gdn.setValtotal(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString())));
                ModelDetalle.setValueAt(format.FormatMoney(Gdn.resValPrecio()), i, COLUM_PRECIO);
                /*-------------Setea precio solo para descuentos------------------*/
                double precio = 0;
                if (Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString())) > 0.0) {
                    precio = Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO_STATICO).toString()))
                            - Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString()));
                } else {
                    precio = Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString()))
                            - Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString()));
                }
                Gdn.setPrecio(precio);
                Gdn.setImp_dscto(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString())));
                /*--------------------------------------representacion pantalla------------------------------*/
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
                ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
                if (ModelDetalle.getRowCount() == 1) {
                    if (Double.valueOf(cantidadString) > 1) {
                        Gdn.setPorcent_Percepcion(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString())));
                    }
                } else {
                    Gdn.setPorcent_Percepcion(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString())));
                }
                ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
                ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
                ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
            }
        }
        calcularTotales();
    }

    /**
     * Sums the active detail rows into the total fields. Rows with a blank code, or with a state
     * other than 1 such as the 7 QuitarItem gives to removed saved rows, are skipped.
     */
    private void calcularTotales() {

        double valor_subtotal = 0.00d;
        double val_igv = 0.00d;
        double val_total = 0.00d;
        double val_bruto = 0.00d;
        double val_dcsto = 0.00d;
        double val_percep = 0.00d;
        double imp_total_r = 0.00d;
        double round = 0.00d;
        double imp_icbper = 0.0d;
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            if (ModelDetalle.getValueAt(i, COLUM_CODIGO) != null && ModelDetalle.getValueAt(i, COLUM_CODIGO).toString().length() > 0) {
                if (Integer.valueOf(ModelDetalle.getValueAt(i, COLUM_ESTADO).toString()) == 1) {
                    valor_subtotal = valor_subtotal + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_SUBTOTAL).toString()));
                    val_igv = val_igv + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPIGV).toString()));
                    val_total = val_total + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTSINPERCEP).toString()));
                    val_bruto = val_bruto + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPBRUTO).toString()));
                    val_dcsto = val_dcsto + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString()));
                    val_percep = val_percep + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPPERCEPCION).toString()));
                    imp_total_r = imp_total_r + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString()));
                    // ICBPER is quantity times the per-unit amount of each row, so 3 units at 0.10
                    // add 0.30.
                    imp_icbper = imp_icbper + (Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString()))
                    *Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMP_ICBPER).toString())));
                }
            }
        }

        Gdn = new Gdinero();
        // The displayed total is the sum of the totals without perception plus ICBPER, since
        // perception is added once to the amount to pay below.
        round = imp_total_r - val_total;
        // With rows of 118.00 and 59.00 without perception and 0.30 of ICBPER the total shows
        // 177.30, and the calculator gets 177.00 back as the taxable total.
        txtTotal.setText(format.FormatMoney(String.valueOf(val_total + imp_icbper)));
        Gdn.setValtotal(Double.valueOf(format.QuitarFormatNumer(txtTotal.getText())) -imp_icbper);

        // Double.valueOf needs PORCENT_IGV to have been loaded by ListarIgv earlier in the combo
        // chain.
        if (!chkAfectoIgv.isSelected()) {// estoy no afecto de igv
            Gdn.setPorcent_igv(0.00d);
        } else {
            Gdn.setPorcent_igv(Double.valueOf(PORCENT_IGV));
        }

        // Valor venta and IGV are derived by Gdinero from that total and the rate, not taken from
        // the row subtotal and IGV sums.
        txtSubTotal.setText(format.FormatMoney(Gdn.getValorVenta()));
        txtICBPER.setText(format.FormatMoney(String.valueOf(imp_icbper)));
        
        System.err.println("Valor del Igv :");
        txtvaligv.setText(format.FormatMoney(Gdn.getValIgv()));
        txtImporteBruto.setText(format.FormatMoney(String.valueOf(val_bruto)));
        txtTotdscto.setText(format.FormatMoney(String.valueOf(val_dcsto)));
        // Perception is rounded to two decimals before it is shown and added below.
        txtImpPercepcion.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_percep, 2))));

        // To pay is the shown total plus the rounded perception, rounded again to two decimals,
        // e.g. 177.30 + 3.54 = 180.84.
        BigDecimal neto = new BigDecimal(format.QuitarFormatNumer(txtTotal.getText())).add(new BigDecimal(format.QuitarFormatNumer(txtImpPercepcion.getText())));
        txtImpPagar.setText(format.FormatMoney(String.valueOf(Gdn.redondear(neto.doubleValue(), 2))));
    }

    /**
     * Variant without discounts, used for service-station branches and for fraction rows: quantity
     * and price give the total, or a typed total and the price give the quantity. Unlike
     * CalcularPrecios, every row gets its perception rate whatever the row count.
     */
    private void CalcularPreciosEstacion() {

        String cantidadString = null,
                PrecioString = null,
                porcenDscto = null,
                ValueIgv = null,
                ValueTotal = null;

        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {

            cantidadString = ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString();
            PrecioString = ModelDetalle.getValueAt(i, COLUM_PRECIO).toString();
            // Here the blank check for the third value reads the discount amount column.
            porcenDscto = ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString();

            if (cantidadString.length() == 0) {
                ModelDetalle.setValueAt(0.0d, i, COLUM_CANTIDAD);
                cantidadString = "0.0";
            }

            if (PrecioString.length() == 0) {
                ModelDetalle.setValueAt(0.0d, i, COLUM_PRECIO);
                PrecioString = "0.0";
            }

            if (porcenDscto.length() == 0) {
                ModelDetalle.setValueAt(0.0d, i, COLUM_IMPDSCTO);
                porcenDscto = "0.0";
            }

            ValueTotal = ModelDetalle.getValueAt(i, COLUM_TOTAL).toString();

            if (ValueTotal.length() == 0) {
                ModelDetalle.setValueAt(0.0d, i, COLUM_TOTAL);
                ValueTotal = "0.0";
            }

            Gdn = new Gdinero();
            int idOperacion = 3;
            if (chkAfectoIgv.isSelected()) {// afecto de igv
                idOperacion = 5;
            }

            if (op_det == 1) {
                if (!chkAfectoIgv.isSelected()) {
                    ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                }

                if (chkAfectoIgv.isSelected()) {
                    ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
                }

                Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString())));
                Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
                Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));

                // The total is stored as Gdinero returns it, without FormatMoney.
                ModelDetalle.setValueAt(Gdn.getResTotal(), i, COLUM_TOTAL);
                Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));

                ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);

                Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);

                ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
                ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
            }

            if (op_det == 5) {
                System.err.println("Canculando totales desde precios");

                if (!chkAfectoIgv.isSelected()) {
                    ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                }

                if (chkAfectoIgv.isSelected()) {
                    ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
                }

                Gdn.setPorcent_igv(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString()));
                Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
                Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));

                ModelDetalle.setValueAt(Gdn.getResTotal(), i, COLUM_TOTAL);
                Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));

                ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);

                Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
                ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);

                ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
                ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
            }

            if (op_det == 3) {// la cantidad se calcula a partir del total y el precio
                if (!chkAfectoIgv.isSelected()) {
                    ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                }

                if (chkAfectoIgv.isSelected()) {
                    ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
                }

                Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
                Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString())));
                Gdn.setValtotal(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString())));

                System.err.println("*****: " + Gdn.getPrecio());
                System.err.println("Total : " + Gdn.resValcantidad());

                // The quantity derived from the typed total and price is written back and then
                // read as the calculator's quantity for the remaining amounts.
                ModelDetalle.setValueAt(Gdn.resValcantidad(), i, COLUM_CANTIDAD);
                Gdn.setCantida(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString()));
                ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);

                Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
                ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);

                ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
            }
        }

        calcularTotalesEstacion();
    }

    /**
     * Same sums as calcularTotales but without ICBPER; rows are skipped only when the code cell is
     * null or the state is not 1, and the to-pay value is the plain sum of total and perception.
     */
    private void calcularTotalesEstacion() {

        double valor_subtotal = 0.00d;
        double val_igv = 0.00d;
        double val_total = 0.00d;
        double val_bruto = 0.00d;
        double val_dcsto = 0.00d;
        double val_percep = 0.00d;

        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {

            if (ModelDetalle.getValueAt(i, COLUM_CODIGO) != null) {
                System.err.println("Columna estado :" + COLUM_ESTADO);
                if (Integer.valueOf(ModelDetalle.getValueAt(i, COLUM_ESTADO).toString()) == 1) {
                    valor_subtotal = valor_subtotal + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_SUBTOTAL).toString()));
                    val_igv = val_igv + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPIGV).toString()));
                    val_total = val_total + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTSINPERCEP).toString()));
                    // The gross amount is summed from its own column, before discounts.
                    val_bruto = val_bruto + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPBRUTO).toString()));
                    val_dcsto = val_dcsto + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString()));
                    val_percep = val_percep + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPPERCEPCION).toString()));
                }
            }
        }

        Gdn = new Gdinero();

        txtTotal.setText(format.FormatMoney(String.valueOf(val_total)));
        Gdn.setValtotal(Double.valueOf(format.QuitarFormatNumer(txtTotal.getText())));

        if (!chkAfectoIgv.isSelected()) {// estoy no afecto de igv
            Gdn.setPorcent_igv(0.00d);
        } else {
            Gdn.setPorcent_igv(Double.valueOf(PORCENT_IGV));
        }

        txtSubTotal.setText(format.FormatMoney(Gdn.getValorVenta()));

        System.err.println("Valor del Igv :");
        txtvaligv.setText(format.FormatMoney(Gdn.getValIgv()));
        txtImporteBruto.setText(format.FormatMoney(String.valueOf(val_bruto)));
        txtTotdscto.setText(format.FormatMoney(String.valueOf(val_dcsto)));
        txtImpPercepcion.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_percep, 2))));

        BigDecimal neto = new BigDecimal(format.QuitarFormatNumer(txtTotal.getText())).add(new BigDecimal(format.QuitarFormatNumer(txtImpPercepcion.getText())));

        // Total plus rounded perception, both two-decimal values, shown without a further rounding
        // step.
        txtImpPagar.setText(format.FormatMoney(neto.toString()));
    }

    /**
     * Commits any pending edit in the product grid, then moves focus to the detail grid's quantity
     * column; the last row is selected only when the grid has three or more rows.
     */
    private void QuitarEdicionProd() {
        if (tblGridProducto.getRowCount() > 0 && tblGridProducto.isEditing()) {
            TableCellEditor cellEditor = tblGridProducto.getCellEditor(tblGridProducto.getEditingRow(), tblGridProducto.getEditingColumn());
            cellEditor.stopCellEditing();
        }

        ScrollDetalle.requestFocus();
        ScrollDetalle.requestFocusInWindow();
        tblGridDetalle.requestFocusInWindow();
        tblGridDetalle.requestFocus();
        tblGridDetalle.setColumnSelectionInterval(COLUM_CANTIDAD, COLUM_CANTIDAD);
        int rowToSelect = tblGridDetalle.getRowCount() - 1;
        if (rowToSelect > 1) {
            tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
        }
    }

    /**
     * Synchronous query on the calling thread for one product in one warehouse; returns column 2
     * without formatting, or "0" when no row is found. Quotes in the code are doubled so it stays
     * one SQL literal.
     */
    private String stock(int idalm, String codigo) {
        String val_stokc = "0";

        IdS = new IdSistema();
        LogProd = new LogProducto(format.paramsDatabase());
        // se duplican las comillas simples para no romper el literal SQL
        String codigoSql = codigo == null ? null : codigo.replace("'", "''");
        IdS.setCondicion(" WHERE id_almacen=" + idalm + " and id_producto='" + codigoSql + "'");
        __tblStockAlmacen = LogProd.listarStock(IdS);

        if (__tblStockAlmacen.getRowCount() > 0) {
            String Stock_dis = format.QuitarFormatNumer(__tblStockAlmacen.getValueAt(0, 2).toString());
            val_stokc = Stock_dis;
        }

        return val_stokc;
    }

    /**
     * Asks stock_pedido about the product in the given warehouse and sale unit for the requested
     * quantity and returns column 3 as text, or "0" without a row. It runs on the calling thread,
     * and callers treat a negative result as not enough stock.
     */
    String stock(int idalm, String Id_producto, int id_unidad, BigDecimal cantidad) {
        IdProducto IdPr = new IdProducto();
        LogProducto LogPr = new LogProducto(format.paramsDatabase());
        IdPr.setId_producto(Id_producto);
        IdPr.setId_unimed(id_unidad);
        IdPr.setId_almacen(idalm);
        IdPr.setCantidad(cantidad);
        String stock = "0";
        ListTableModel data = LogPr.stock_pedido(IdPr);

        if (data.getRowCount() > 0) {
            stock = data.getValueAt(0, 3).toString();
        }

        return stock;
    }

    /**
     * Adds key handling to the product grid and installs the editor of column 7, whose Enter key
     * checks stock and copies the product row into the detail grid.
     */
    private void RendererPrefs() {

        tblGridProducto.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
              
                 // Enter and the arrow keys start editing the cell the selection has reached.
                 if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT 
                      || e.getKeyCode() == KeyEvent.VK_RIGHT
                      || e.getKeyCode() == KeyEvent.VK_UP
                      || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    
                   tblGridProducto.editCellAt(tblGridProducto.getSelectedRow(), tblGridProducto.getSelectedColumn());
                    e.consume();

                } 
                 if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT 
                      || e.getKeyCode() == KeyEvent.VK_RIGHT
                      || e.getKeyCode() == KeyEvent.VK_TAB) {
                   
                    tblGridProducto.editCellAt(tblGridProducto.getRowCount(), 7);
                    e.consume();
                   
                }
            }
        });
      

        for (int idx = 0; idx < tblGridProducto.getColumnCount(); idx++) {
         
            if (idx == 7) {
                 
                // Editor for the quantity column 7; its key filter and focus and Enter handlers
                // are attached below.
                final JTextField txtCod = new JTextField();
                txtCod.addKeyListener(new KeyAdapter() {

                    @Override
                    public void keyTyped(KeyEvent evt) {
                        // Drops characters other than digits, comma and period as described in
                        // KeyTypedNumber.
                        KeyTypedNumber(evt);
                    }
                });

                txtCod.addFocusListener(new FocusAdapter() {

                    @Override
                    public void focusGained(FocusEvent evt) {
                        try {
                            // Entering the editor also loads the stock and prices of the product
                            // on that row.
                            int indice = tblGridProducto.getSelectedRow();
                            System.err.println("Indice : "+indice);
                            ListarStockAlmacenes(tblProducto.getValueAt(indice, 0).toString());
                        } catch (Exception ex) {
                            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
                            System.err.println(":::"+ex.getMessage());
                        }
                    }
                });
                
                txtCod.setHorizontalAlignment(JTextField.RIGHT);
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
             

                txtCod.addKeyListener(new KeyAdapter() {

                    @Override
                    public void keyPressed(KeyEvent e) {

                        super.keyPressed(e);

                        // Enter decides whether the typed quantity can become a detail line.
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                             String[] datos;
                             datos = new String[30];
                             List<Map<String, Object>> list = new ArrayList<>();
                             Map<String, Object> item = new HashMap<>();
                            
                             
                            int row = tblGridProducto.getSelectedRow();
                            // Stock is checked in the user's own warehouse, with the unit from
                            // column 15 of the query row and the typed quantity; the text must
                            // parse as a BigDecimal, which happens before the positive-quantity
                            // check below.
                            int id_alm = ListUsuario.getId_almacen();
                            
                            double stock_disponible = Double.valueOf(stock(id_alm, tblProducto.getValueAt(row, 0).toString(), Integer.valueOf(tblProducto.getValueAt(row, 15).toString()), new BigDecimal(txtCod.getText())));
                             
                           
                             System.err.println("Disponible: *************************"+ stock_disponible);
                          
                            // VERIFICCION DE STOCK
                            if (Boolean.valueOf(ModelProducto.getValueAt(row, 12).toString())
                                    && stock_disponible < 0) {
                                    // With stock control on (ModelProducto column 12, copied from
                                    // query column 31) a negative availability stops here with a
                                    // message and puts the selection on column 7 of the row above.
                                    format.Message(rootPane, "Alerta..!!", "Stock insuficiente", JOptionPane.ERROR_MESSAGE).setVisible(true);

                                ScrollPaneProducto.requestFocus();
                                tblGridProducto.requestFocus();
                                tblGridProducto.changeSelection(row - 1, 7, false, false);
                                
                                return;
                            } 
                            // SI ES SERIE
                            if (ModelProducto.getValueAt(row, 6).toString().trim().length() > 0) {
                                  // Reached when column 6 of the grid row is not blank. datos
                                  // carries the query row to AddNewLine by position: 0 code, 1
                                  // description, 5 unit id, 6 unit name, 10 to 12 list prices 1 to
                                  // 3, 13 product id, 14 quantity, 15 stock, then flags and rates
                                  // from 16.
                                  datos[0] = tblProducto.getValueAt(row, 1).toString();
                                  item.put("codigo", tblProducto.getValueAt(row, 1).toString());
                                  datos[1] = tblProducto.getValueAt(row, 2).toString();
                                  datos[2] = tblProducto.getValueAt(row, 12).toString();
                                  datos[3] = tblProducto.getValueAt(row, 13).toString();
                                  datos[4] = tblProducto.getValueAt(row, 14).toString();
                                  datos[5] = tblProducto.getValueAt(row, 15).toString();
                                  datos[6] = tblProducto.getValueAt(row, 10).toString();
                                  datos[7] = tblProducto.getValueAt(row, 16).toString();
                                  datos[8] = tblProducto.getValueAt(row, 17).toString();
                                  datos[9] = tblProducto.getValueAt(row, 18).toString();
                                  datos[10] = tblProducto.getValueAt(row, 7).toString(); //OTROS TRIBUTOS;
                                  datos[11] = tblProducto.getValueAt(row, 8).toString(); //SOLO VENTA DE BOLETA
                                  datos[12] = tblProducto.getValueAt(row, 9).toString(); //TIPO AFECTACION ACTIVO FIJO

                                  datos[13] = tblProducto.getValueAt(row, 0).toString(); //Idproducto
                                  datos[14] = txtCod.getText(); //Cantidad a vender
                                  // stock is called again for the zero test and once more for the
                                  // value, so one Enter can run three stock queries; a zero result
                                  // is stored as "0".
                                  datos[15] = Double.valueOf(stock(id_alm, tblProducto.getValueAt(row, 0).toString(), Integer.valueOf(tblProducto.getValueAt(row, 15).toString()), new BigDecimal(txtCod.getText()))) == 0.00 ? "0"
                                      : format.QuitarFormatNumer(stock(id_alm, tblProducto.getValueAt(row, 0).toString(), Integer.valueOf(tblProducto.getValueAt(row, 15).toString()), new BigDecimal(txtCod.getText())));

                                    //PRECIO DE VENTA MINIMA
                                    datos[16] = tblProducto.getValueAt(row, 23).toString();

                                    //PORCENTAJE DE PERCEPCION
                                    datos[17] = AGENTE_PERCEPTOR && PORCENT_PERCEPCION > 0 ? PORCENT_PERCEPCION + "" : tblProducto.getValueAt(row, 24).toString();

                                    //BANDERA PARA BUSCAR EL PRODUCTO EN LOS EQUIVALENTES
                                    datos[18] = tblProducto.getValueAt(row, 27).toString();

                                    //DESCUENTO EN VENTA
                                    datos[19] = tblProducto.getValueAt(row, 29).toString();

                                    //Check STOCK
                                    datos[20] = tblProducto.getValueAt(row, 31).toString();
                                    
                                    // CTRL SOBRE STOCK
                                    datos[21] = tblProducto.getValueAt(row, 36).toString();
                                    
                                    
                                    // valor igv
                                    datos[22] = tblProducto.getValueAt(row, 35).toString();
                                    
                                    // dscto maximo
                                    datos[23] = tblProducto.getValueAt(row, 38).toString();
   
                               
                                    System.err.println("Ta");
                              
                                    // A quantity of zero or less shows a warning instead of adding
                                    // the line.
                                    if (Double.valueOf(txtCod.getText()) > 0) {

                                        AddNewLine(2, datos);

                                        QuitarEdicionProd();
                                        QuitarEdicion();
                                       
                                        // op_det 1 makes CalcularPrecios(int) treat the new line
                                        // as a quantity entry; the index is read after AddNewLine,
                                        // so it is the new line.
                                        op_det = 1;
                                        int rowToSelect =tblGridDetalle.getRowCount() - 1;
                                        CalcularPrecios(rowToSelect);

                                        // When query column 36 is true the cursor goes to the
                                        // discount amount column, otherwise to the unit column.
                                        if (Boolean.valueOf(tblProducto.getValueAt(row, 36).toString())) {
                                            ScrollDetalle.requestFocus();

                                            tblGridDetalle.requestFocus();
                                            tblGridDetalle.setColumnSelectionInterval(COLUM_IMPDSCTO, COLUM_IMPDSCTO);
                                            tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
                                            
                                            
                                        } else {

                                            ScrollDetalle.requestFocus();
                                            tblGridDetalle.requestFocus();
                                            tblGridDetalle.setColumnSelectionInterval(COLUM_UND, COLUM_UND);
                                            tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
                                            
                                        }
                                    } else {
                                        
                                       format.Message(rootPane, "Alerta..!!", "Ingresa la cantidad a vender", JOptionPane.WARNING_MESSAGE).setVisible(true);

                                        ScrollPaneProducto.requestFocus();
                                        tblGridProducto.requestFocus();
                                        tblGridProducto.changeSelection(row - 1, 7, false, false);
                                    }

                            } else {

                                // Stock
                                System.err.println("ctl_stock:"+ModelProducto.getValueAt(row, 12).toString());
                                    // Lines are added here only when stock control is off for the
                                    // product; with it on, the final else shows a stock warning
                                    // instead.
                                    if (!Boolean.valueOf(ModelProducto.getValueAt(row, 12).toString())) {

                                      datos[0] = tblProducto.getValueAt(row, 1).toString();
                                      datos[1] = tblProducto.getValueAt(row, 2).toString();
                                      datos[2] = tblProducto.getValueAt(row, 12).toString();
                                      datos[3] = tblProducto.getValueAt(row, 13).toString();
                                      datos[4] = tblProducto.getValueAt(row, 14).toString();
                                      datos[5] = tblProducto.getValueAt(row, 15).toString();
                                      datos[6] = tblProducto.getValueAt(row, 10).toString();
                                      datos[7] = tblProducto.getValueAt(row, 16).toString();
                                      datos[8] = tblProducto.getValueAt(row, 17).toString();
                                      datos[9] = tblProducto.getValueAt(row, 18).toString();

                                      // OTROS TRIBUTOS;
                                      datos[10] = tblProducto.getValueAt(row, 7).toString(); 
                                     
                                      // SOLO VENTA DE BOLETA
                                      datos[11] = tblProducto.getValueAt(row, 8).toString(); 
                                     
                                      // TIPO AFECTACION ACTIVO FIJO
                                      datos[12] = tblProducto.getValueAt(row, 9).toString(); 
                                    
                                      // Idproducto
                                      datos[13] = tblProducto.getValueAt(row, 0).toString(); 
                                      // Cantidad a vender
                                      datos[14] = txtCod.getText(); 
                                    
                                      datos[15] = Double.valueOf(stock(id_alm, tblProducto.getValueAt(row, 0).toString(), Integer.valueOf(tblProducto.getValueAt(row, 15).toString()), new BigDecimal(txtCod.getText()))) == 0.00 
                                                      ? 
                                                          "0" : format.QuitarFormatNumer(stock(id_alm, tblProducto.getValueAt(row, 0).toString(), Integer.valueOf(tblProducto.getValueAt(row, 15).toString()), new BigDecimal(txtCod.getText())));

                                      //PRECIO DE VENTA MINIMA
                                      datos[16] = tblProducto.getValueAt(row, 23).toString();

                                      //PORCENTAJE DE PERCEPCION
                                      datos[17] = AGENTE_PERCEPTOR && PORCENT_PERCEPCION > 0 ? PORCENT_PERCEPCION + "" : tblProducto.getValueAt(row, 24).toString();

                                      //BANDERA PARA BUSCAR EL PRODUCTO EN LOS EQUIVALENTES
                                      datos[18] = tblProducto.getValueAt(row, 27).toString();

                                      //DESCUENTO EN VENTA
                                      datos[19] = tblProducto.getValueAt(row, 29).toString();

                                      //Check STOCK
                                      datos[20] = tblProducto.getValueAt(row, 31).toString();
                                      
                                      datos[21] = tblProducto.getValueAt(row, 36).toString();
                                      datos[22] = tblProducto.getValueAt(row, 35).toString();
                                      datos[23] = tblProducto.getValueAt(row,38).toString();


                                      
                                      // With query column 31 true, a stock at or below zero stops
                                      // the add and returns focus to the search field.
                                      if (Boolean.valueOf(tblProducto.getValueAt(row, 31).toString())
                                              && Double.valueOf(datos[15]) <= 0) {
                                            JOptionPane.showMessageDialog(rootPane, "Stock Insufisiente", "Alerta", JOptionPane.ERROR_MESSAGE);
                                            txtProducto.requestFocus();
                                        return;

                                      }
                                    

                                      
                                      
                                     int rowToSelect =tblGridDetalle.getRowCount() - 1;
                                        if (Double.valueOf(txtCod.getText()) > 0) {

                                            AddNewLine(2, datos);

                                            QuitarEdicionProd();
                                            QuitarEdicion();
                           
                                            op_det = 1;
                                            CalcularPrecios(rowToSelect);

                                            if (Boolean.valueOf(tblProducto.getValueAt(row, 36).toString())) {
                                                ScrollDetalle.requestFocus();

                                                tblGridDetalle.requestFocus();
                                                tblGridDetalle.setColumnSelectionInterval(COLUM_IMPDSCTO, COLUM_IMPDSCTO);
                                                tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
                                                
                                                
                                            } else {

                                                ScrollDetalle.requestFocus();
                                                tblGridDetalle.requestFocus();
                                                tblGridDetalle.setColumnSelectionInterval(COLUM_UND, COLUM_UND);
                                                tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
                                                
                                            }
                                        } else {
                                            
                                             format.Message(rootPane, "Alerta..!!", "Ingresa la cantidad a vender", JOptionPane.WARNING_MESSAGE).setVisible(true);

                                            ScrollPaneProducto.requestFocus();
                                            tblGridProducto.requestFocus();
                                            tblGridProducto.changeSelection(row - 1, 7, false, false);
                                        }

                                    } else {
                                        
                                        format.Message(rootPane, "Alerta..!!", "Verifique que exista stock", JOptionPane.WARNING_MESSAGE).setVisible(true);
                                      

                                        ScrollPaneProducto.requestFocus();
                                        tblGridProducto.requestFocus();
                                        tblGridProducto.changeSelection(row - 1, 7, false, false);
                                     
                                    }

                            }

                        }

                    }
                });

                // One click starts the edit, as for the detail grid editors.
                cellCod.setClickCountToStart(1);
                tblGridProducto.getColumnModel().getColumn(idx).setCellEditor(cellCod);

            }

           

        }

      
    }

    /**
     * Single-row version used right after a line is added: it sets the discount amount from the
     * percent through Gdinero.getDescuento, rebuilds the row's amounts and calls calcularTotales.
     * Blank cells become 0.00 first.
     */
    private void CalcularPrecios(int i) {
        String cantidadString = null; //CANTIDAD
        String PrecioString = null; //Precio
        String porcenDscto = null; //P.DSCTO
        String ValueIgv = null;
        String ValueTotal = null;
        //REALIZA EL CALCULO DE ACUERDO AL VALOR INICIAL

        //VARIABLES ADMITIDAS
        cantidadString = ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString();
        PrecioString = ModelDetalle.getValueAt(i, COLUM_PRECIO).toString();
        porcenDscto = ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString();

        //Si alguno de las variables es vacio se inicializa con 0.00
        if (cantidadString.length() == 0) {
            ModelDetalle.setValueAt(0.00, i, COLUM_CANTIDAD);
            cantidadString = "0.00";
        }
        if (PrecioString.length() == 0) {
            ModelDetalle.setValueAt(0.00, i, COLUM_PRECIO);
            PrecioString = "0.00";
        }

        if (porcenDscto.length() == 0) {
            ModelDetalle.setValueAt(0.00, i, COLUM_PDSCTO);
            porcenDscto = "0.00";
        }

        ValueTotal = ModelDetalle.getValueAt(i, COLUM_TOTAL).toString();
        if (ValueTotal.length() == 0) {
            ModelDetalle.setValueAt(0.00, i, COLUM_TOTAL);
            ValueTotal = "0.00";
        }

        // A local calculator: setting a cell below re-enters CalcularPrecios() through the grid
        // listener, which replaces the field Gdn.
        Gdinero Gdn = new Gdinero();
        int idOperacion = 3;
        if (chkAfectoIgv.isSelected()) {
            idOperacion = 5;
        }

        if (op_det == 1) {
            if (idOperacion == 3) {
                //valor inicial 0
                ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
            }
            if (idOperacion == 5) {
                ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
            }

            // The rate is parsed without QuitarFormatNumer, so COLUM_PORCENTIGV must hold a plain
            // number, as set just above.
            Gdn.setPorcent_igv(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString()));
            Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
            Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
            ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);

            Gdn.setPorcentdscto(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString()));
            // Writing COLUM_IMPDSCTO fires the detail listener, which sets op_det to 5 and
            // recalculates every row; since op_det is then 5, the op_det == 5 block below also
            // runs for this row.
            ModelDetalle.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);

            if (ModelDetalle.getRowCount() == 1) {
                // With a single detail row its perception rate applies only above a quantity of 1;
                // with more rows each row gets its rate.
                if (Double.valueOf(cantidadString) > 1.00) {
                    //si tiene un solo item en el detalle
                    Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                }
            } else {
                Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
            }
            ModelDetalle.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, COLUM_TOTAL);
            Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));

            ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
            ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);

            ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
            ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
            ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
        }

        if (op_det == 5) {
            System.err.println("Canculando totales desde precios");
            //valor inicial igv
            if (idOperacion == 3) {
                ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
            }
            if (idOperacion == 5) {
                ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
            }
            Gdn.setPorcent_igv(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString()));
            Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
            Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
            ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);

            Gdn.setPorcentdscto(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString()));
            ModelDetalle.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);

            ModelDetalle.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, COLUM_TOTAL);
            Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));

            ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);

            ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
            if (ModelDetalle.getRowCount() == 1) {
                if (Double.valueOf(cantidadString) > 1.00) {
                    //si tiene un solo item en el detalle
                    Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                }
            } else {
                Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
            }
            ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
            ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
            ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
        }

        if (op_det == 3) {
            //valor inicial igv
            if (idOperacion == 3) {
                ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
            }
            if (idOperacion == 5) {
                ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
            }
            Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString())));
            Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
            Gdn.setValtotal(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString())));

            // The derived price is written formatted and read back, so the rest of the row works
            // with the two-decimal price.
            ModelDetalle.setValueAt(format.FormatMoney(Gdn.resValPrecio()), i, COLUM_PRECIO);
            Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));

            ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
            //obtener el importe con l porcentaje del dscto
            Gdn.setPorcentdscto(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString()));
            ModelDetalle.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);

            ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);

            ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
            ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
            if (ModelDetalle.getRowCount() == 1) {
                if (Double.valueOf(cantidadString) > 1.00) {
                    //si tiene un solo item en el detalle
                    Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                }
            } else {
                Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
            }
            ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
            ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
            ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
        }
        this.calcularTotales();
    }

    protected void setTableCellFocus(int row) {
    }

    /**
     * Returns a modal JOptionPane dialog, always on top and placed relative to cp, for the caller
     * to show. While building it, it also changes this frame: it sets DISPOSE_ON_CLOSE and a
     * 550x350 preferred size and adds a scroll pane with a placeholder table to the content pane.
     */
    public JDialog Message(Component cp, String title1, String mensaje, int type) {

        JPanel jPanel11 = new JPanel();
        JScrollPane jScrollPane11 = new JScrollPane();
        JTextField jTextField1 = new JTextField();
        JTable tblGrid = new JTable();
        //Inicializando el tipo de cierre del jinternalframe
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        //determinando el tamaño
        this.setPreferredSize(new Dimension(550, 350));
        //Componente Tabla
        tblGrid.setModel(new DefaultTableModel(
            new Object[][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String[] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane11.setViewportView(tblGrid);
        //Agregando la tabla al contenido
        getContentPane().add(jScrollPane11, BorderLayout.CENTER);
        //component textfield
        jPanel11.setPreferredSize(new Dimension(100, 32));
        jPanel11.setLayout(new BorderLayout());
        jPanel11.add(jTextField1, java.awt.BorderLayout.CENTER);
        //Agregando el panel al contenido
        getContentPane().add(jPanel11, BorderLayout.PAGE_START);

        JOptionPane optionPane = new JOptionPane(mensaje, type);
        JDialog dialog = optionPane.createDialog(title1);
        dialog.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        dialog.setAlwaysOnTop(true);
        // jPanel11 was added to the content pane above; adding it to the option pane moves it,
        // since a component has one parent.
        optionPane.add(jPanel11, java.awt.BorderLayout.PAGE_START);
        dialog.setLocationRelativeTo(cp);
        return dialog;
    }

    /**
     * Consumes typed characters in the listed code ranges. What gets through is code 0, 44
     * (comma), 46 (period), 48 to 57 (digits) and codes from 130 up; '7' (55) is kept while 'a'
     * (97) or '-' (45) is dropped.
     */
    private void KeyTypedNumber(KeyEvent evt) {
        int k = (int) evt.getKeyChar();
        if (!(((k >= 97 && k <= 129)
                || (k >= 58 && k <= 96)
                || k == 47
                || k == 45
                || (k >= 1 && k <= 43)))) {
        } else {
            evt.consume();
        }
    }

/**
 * Adds key handling to the detail grid and one editor per editable column; each amount editor sets
 * op_det so the detail listener knows which cell the new value came from.
 */
private void RendererDetalle() {

	tblGridDetalle.addKeyListener(new KeyAdapter() {
		@Override
		public void keyReleased(KeyEvent e) {
			// Enter and the arrow keys start editing the cell the selection has reached.
			if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT
				|| e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_UP
				|| e.getKeyCode() == KeyEvent.VK_DOWN) {
				tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(), tblGridDetalle.getSelectedColumn());
				e.consume();
			}
		}

		@Override
		public void keyPressed(KeyEvent evt) {
			// Delete asks for confirmation and removes or marks the selected line through
			// QuitarItem.
			if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
				QuitarItem();
			}
		}
	});
	for (int idx = 0; idx < tblGridDetalle.getColumnCount(); idx++) {
		// Code cell editor: a double click opens the text dialog with the description and product
		// id, and on ok == 1 the returned text replaces the description.
		if (idx == COLUM_CODIGO) {
			final JTextField txtCod = new JTextField();				
			DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
			txtCod.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent evt) {
					if (evt.getClickCount() == 2) {
						int row = tblGridDetalle.getSelectedRow();
						String texto = ModelDetalle.getValueAt(row, COLUM_PRODUCTO).toString();
						String codigo = ModelDetalle.getValueAt(row,COLUM_IDPRODUCTO).toString();
						ArrayList data = new ArrayList();
						data.add(texto);
						data.add(codigo);
						frmNewTexto f = new frmNewTexto(null, true, data);
						f.pack();
						f.setLocationRelativeTo(rootPane);
						f.setVisible(true);
						if (f.ok == 1) {
							ModelDetalle.setValueAt(f.texto, tblGridDetalle.getSelectedRow(),COLUM_PRODUCTO);
						}
					}
				}
			});			
			cellCod.setClickCountToStart(1);
			tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
		}

		// A plain text editor for the price list number; the detail listener turns the typed
		// number into a price through EditarPrecios.
		if (idx == COLUM_LP) {
			final JTextField txtCod = new JTextField();				
			DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
			cellCod.setClickCountToStart(1);
			tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
		}
		
		// Description editor; Enter is checked against the row's code.
		if (idx == COLUM_PRODUCTO) {
			final JTextField txtCod = new JTextField();				
			txtCod.addKeyListener(new java.awt.event.KeyAdapter() {
				@Override
				public void keyPressed(java.awt.event.KeyEvent e) {
					super.keyPressed(e);
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						
						int row = tblGridDetalle.getSelectedRow();
						// Only free-text items (TXT-01) may have their description edited
						if (!ModelDetalle.getValueAt(row, COLUM_CODIGO).toString().trim().equalsIgnoreCase("TXT-01")) {
							// Restores the alternate description into the editor, so committing
							// the edit leaves the description as it was.
							txtCod.setText(ModelDetalle.getValueAt(row, COLUM_DESCALTERNA).toString());
							format.Message(rootPane,"Alerta..!!", "Esta descripción no puede ser modificada", 2).setVisible(true);
							ScrollPaneProducto.requestFocus();
							tblGridProducto.requestFocus();
							tblGridProducto.changeSelection(row-1, 3, true, true); 
							tblGridProducto.editCellAt(row-1, 3);
						}
					}
				}
			});
			DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
			tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
		}
		
		// Unit editor: a double click opens the sale-unit search and copies unit id, name, factor,
		// price and cost into the row.
		if (idx == COLUM_UND) {
			final JTextField txtCod = new JTextField();				
			DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
			txtCod.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent evt) {					
					if(evt.getClickCount() == 2){ 
						ArrayList data = new ArrayList();
						data.add(tblGridDetalle.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_IDPRODUCTO));
						frmSearchUnimedventa f = new frmSearchUnimedventa(null, true,data);
						f.pack();
						f.setLocationRelativeTo(rootPane);
						f.setVisible(true);
						if (f.op == 1) {
							int row = tblGridDetalle.getSelectedRow();
							// The editor text is set too, because the cell is still being edited
							// and stopping the edit writes the editor's text into COLUM_UND.
							txtCod.setText(f.data.get(1).toString());
							ModelDetalle.setValueAt(f.data.get(0), row, COLUM_IDUNIDADVENTA);
							ModelDetalle.setValueAt(f.data.get(0), row, COLUM_UNIDAD);
							ModelDetalle.setValueAt(f.data.get(1), row, COLUM_UND);
							ModelDetalle.setValueAt(f.data.get(2), row, COLUM_VALUNIDAD);
							ModelDetalle.setValueAt(f.data.get(2), row, COLUM_VALUNIDADVENTA);
							ModelDetalle.setValueAt(f.data.get(3), row, COLUM_PRECIO);
							ModelDetalle.setValueAt(f.data.get(7), row, COLUM_COSTOALMACEN);
						}
					}	
				}
			});				
			cellCod.setClickCountToStart(1);
			tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
		}	
		
		// Quantity editor: digits only, op_det 1, and a double click opens the series or
		// additional-data dialogs the row is flagged for.
		if (idx == COLUM_CANTIDAD) {
			final JTextField txtCant = new JTextField();				 
			txtCant.addKeyListener(new java.awt.event.KeyAdapter() {
				@Override
				public void keyTyped(KeyEvent evt) {
					format.JustNumber(txtCant);						
				}
			});
			txtCant.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent evt) {					
					if(evt.getClickCount() == 2){ 
						int row = tblGridDetalle.getSelectedRow();						
						if(Boolean.valueOf(ModelDetalle.getValueAt(row, COLUM_GESTIONASERIES).toString())) {
							SelectSeries();
						}
						if(Boolean.valueOf(ModelDetalle.getValueAt(row, COLUM_ING_DATOS_ADICIONALES).toString())) {
							IngDatosAdicionales(row);
						}
					}
				}
			});	
			DefaultCellEditor cellCanti = new DefaultCellEditor(txtCant);
			cellCanti.setClickCountToStart(1);
			txtCant.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {					
					op_det = 1;
				}
			});	
			// Each insert or removal in the editor also sets op_det to 1, so the value counts as a
			// quantity edit even when focus arrived some other way.
			txtCant.getDocument().addDocumentListener(new DocumentListener() {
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

		if (idx == COLUM_TOTAL) {
			final JTextField txtValTotal = new JTextField();
			txtValTotal.addKeyListener(new java.awt.event.KeyAdapter() {
				@Override
				public void keyTyped(KeyEvent evt) {
					format.JustNumber(txtValTotal);						
				}
			});
			// Users without price permission can select the total cell but cannot type in it.
			if (!ListUsuario.isModifica_precio()) {
				txtValTotal.setEditable(false);
			}
			DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
			cellValTotal.setClickCountToStart(1);
			txtValTotal.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {					
					op_det = 3;
				}
			});	
			txtValTotal.getDocument().addDocumentListener(new DocumentListener() {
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
			tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);	
		}			

		// Discount percent editor; op_det 9 makes the detail listener derive the discount amount
		// from the percent.
		if (idx == COLUM_PDSCTO) {
			final JTextField txtValTotal = new JTextField();
			txtValTotal.addKeyListener(new java.awt.event.KeyAdapter() {
				@Override
				public void keyTyped(KeyEvent evt) {
					format.JustNumber(txtValTotal);						
				}
			});
			// Without discount permission the percent and amount editors and the total discount
			// field are read-only.
			if (!ListUsuario.isOtorga_descuentos()) {
				txtValTotal.setEditable(false);
				txtTotdscto.setEditable(false);
			}
			DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
			cellValTotal.setClickCountToStart(1);
			txtValTotal.addFocusListener(new FocusAdapter() {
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
			
		// Discount amount editor, which shares op_det 5 with the price editor.
		if (idx == COLUM_IMPDSCTO) {
			final JTextField txtValTotal = new JTextField();
			txtValTotal.addKeyListener(new java.awt.event.KeyAdapter() {
				@Override
				public void keyTyped(KeyEvent evt) {
					format.JustNumber(txtValTotal);						
				}
			});
			if (!ListUsuario.isOtorga_descuentos()) {
				txtValTotal.setEditable(false);
				txtTotdscto.setEditable(false);
			}
			DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
			cellValTotal.setClickCountToStart(1);
			txtValTotal.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					op_det = 5;
				}
			});	
			txtValTotal.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {
					printIt(e, 5);
				}
				public void removeUpdate(DocumentEvent e) {
					printIt(e, 5);
				}
				public void changedUpdate(DocumentEvent e) {
					printIt(e, 5);
				}
			});	
			tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);								
		}								
			
		// Price editor; op_det 5 routes the new price through the COLUM_PRECIO branch of the
		// detail listener.
		if (idx == COLUM_PRECIO) {
			final JTextField txtValTotal = new JTextField();
			txtValTotal.addKeyListener(new java.awt.event.KeyAdapter() {
				@Override
				public void keyTyped(KeyEvent evt) {
					format.JustNumber(txtValTotal);						
				}
			});
			if (!ListUsuario.isModifica_precio()) {
				txtValTotal.setEditable(false);					
			}
			DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
			cellValTotal.setClickCountToStart(1);
			txtValTotal.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {					
					op_det = 5;
				}
			});	
			txtValTotal.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {
					printIt(e, 5);
				}
				public void removeUpdate(DocumentEvent e) {
					printIt(e, 5);
				}
				public void changedUpdate(DocumentEvent e) {
					printIt(e, 5);
				}
			});	
			tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);	
		}								
		
		// Checkbox editor for the ICBPER flag; the listener sets the per-unit amount when the flag
		// changes.
		if (idx == COLUM_ICBPER) {
			final JCheckBox txtValTotal = new JCheckBox();
			DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
			cellValTotal.setClickCountToStart(1);
			txtValTotal.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					op_det = 8;
				}
			});	
			tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);	
		}								
		
		// Plain text editor for the warehouse; the listener refuses changes on rows loaded from a
		// saved sale.
		if (idx == COLUM_ALMACEN) {
			final JTextField txtAgre = new JTextField();
            DefaultCellEditor cellAgre = new DefaultCellEditor(txtAgre);
			cellAgre.setClickCountToStart(1);
			tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellAgre);           
		} 
	}
}	
	
/**
 * Attribute changes (CHANGE) leave op_det alone; inserts and removals set it to the editor's code.
 */
private void printIt(DocumentEvent documentEvent, int op) {
	DocumentEvent.EventType type = documentEvent.getType();
	if (type.equals(DocumentEvent.EventType.CHANGE)) {
	} else if (type.equals(DocumentEvent.EventType.INSERT)) {
		op_det = op;
	} else if (type.equals(DocumentEvent.EventType.REMOVE)) {
		op_det = op;
	}
}  

/**
 * Flag 12 of the user's branch from UssSucursal. res is overwritten on each match, so the last
 * matching row decides, and no match gives false.
 */
private boolean RequiredStock(){
	boolean res = false;
	
	List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>(){
		@Override
		public boolean CompareObject(EParametros o) {
			return o.getIdflagconfig() == 12 && o.getId_sucursal() == UssSucursal.getId_sucursal();
		}
	});
	
	for(EParametros o : search){
		res = o.isOperacion();
		if(o.isOperacion()){
		}
	}
	
	return res;
}

    /**
     * Reacts to detail cell updates, whether typed or written by code: it keeps the warehouse of
     * saved rows, validates quantity, total and price text, checks stock, opens the unit and
     * series dialogs, and recalculates with the op_det that matches the edited column.
     */
    private void tableChangDetalle() {
        tblGridDetalle.getModel().addTableModelListener(e -> {
            TableModel model = (TableModel) e.getSource();
            if (e.getType() == TableModelEvent.UPDATE) {
                // row is the grid's selected row rather than e.getFirstRow(), so the branches
                // below act on the selected row even when code wrote to another one.
                int row = tblGridDetalle.getSelectedRow();
                int column = e.getColumn();

                // For rows loaded from a saved sale (COLUM_OP not 1), the fourth comma-separated
                // part of COLUM_IDOLD is the warehouse they were saved with; a different value is
                // refused and put back, which fires this listener again with equal values.
                if (column == COLUM_ALMACEN) {
                    String codProd = model.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_CODIGO).toString();
                    String val_almacen_string = model.getValueAt(row, COLUM_ALMACEN).toString();
                    if (Gutil.isBlank(val_almacen_string)) {
                        val_almacen_string = "0";
                    }

                    if (!model.getValueAt(row, COLUM_CODIGO).toString().equals("")
                            && model.getValueAt(row, COLUM_CODIGO) != null && (!codProd.equals("") || codProd != null)) {
                        int op_det1 = Integer.valueOf(model.getValueAt(row, COLUM_OP).toString());
                        if (op_det1 != 1) {
                            // For example, an IDOLD of "a,b,c,2" keeps the warehouse at 2.
                            Object[] items = model.getValueAt(row, COLUM_IDOLD).toString().split(",");
                            if (!(val_almacen_string).equalsIgnoreCase(items[3].toString())) {
                                JOptionPane.showMessageDialog(rootPane, "No esta permitido cambiar items\n si desea cambiar el almacen elimine el item seleccionado \n y agrege el nuevo producto que desea actualizar", "Aviso", JOptionPane.ERROR_MESSAGE);
                                model.setValueAt(items[3], row, COLUM_ALMACEN);
                                ScrollDetalle.requestFocus();
                                tblGridDetalle.requestFocus();
                                tblGridDetalle.changeSelection(row, column, false, false);
                            }
                        }
                    }
                }
                // A changed discount amount recalculates every row as a price or discount-amount
                // edit.
                if (column == COLUM_IMPDSCTO) {
                    op_det = 5;
                    CalcularPrecios();
                }

                // A changed percent recalculates through the percentage path, which writes the
                // discount amount and so comes back here through the COLUM_IMPDSCTO branch.
                if (column == COLUM_PDSCTO) {
                    op_det = 9;
                    CalcularPrecios();
                }

                // Typing "." or "-" as the unit opens the unit search for that row.
                if (column == COLUM_UND) {
                    String unidad = model.getValueAt(row, COLUM_UND).toString();
                    if (unidad.equalsIgnoreCase(".") || unidad.equalsIgnoreCase("-")) {
                        ViewUniMed(row);
                    }
                }

                // Checking the box sets the per-unit amount to 0.10 and unchecking sets 0.00;
                // calcularTotales multiplies it by the quantity.
                if (column == COLUM_ICBPER) {
                    op_det = 8;
                    boolean icbper = Boolean.valueOf(model.getValueAt(row, COLUM_ICBPER).toString());
                    if (icbper) {
                        model.setValueAt("0.10", row, COLUM_IMP_ICBPER);
                    } else {
                        model.setValueAt("0.00", row, COLUM_IMP_ICBPER);
                    }
                    CalcularPrecios();
                }

                // Handled only when op_det is 1, so quantity writes made by code while another
                // cell's code is active do not trigger stock checks.
                if (column == COLUM_CANTIDAD && (op_det == 1)) {
                    String val_cantid_string = null;
                    val_cantid_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_CANTIDAD).toString());
                    if (Gutil.isBlank(val_cantid_string)) {
                        model.setValueAt(0.0, row, COLUM_CANTIDAD);
                        val_cantid_string = "0.0";
                    }
                    // More than one decimal point, or text that is not a number, resets the
                    // quantity to 0.00 with a message; "1.5" passes and "1.5.2" does not.
                    if (NumberPoints(val_cantid_string) <= 1) {
                        if (Gutil.isNumber(val_cantid_string)) {
                            double val_cant = Double.parseDouble(val_cantid_string);
                            String id_prod = model.getValueAt(row, COLUM_IDPRODUCTO).toString();
                            String id_unidad = model.getValueAt(row, COLUM_IDUNIDADVENTA).toString();
                            // Stock is checked in the row's own warehouse and sale unit for the
                            // typed quantity, and the result is shown in the row's stock column.
                            int id_alm = Integer.valueOf(ModelDetalle.getValueAt(row, COLUM_ALMACEN).toString());
                            double stock = Double.valueOf(stock(id_alm, id_prod,
                                    Integer.valueOf(id_unidad).intValue(),
                                    new BigDecimal(val_cantid_string)));
                            model.setValueAt(stock, row, COLUM_STOCK);

                            if ((val_cant > 0 && op_det == 1)) {
                                if (RequiredStock()) {
                                    // The 1.0E-6 margin lets a stock that is negative only by a
                                    // rounding residue, such as -0.0000005, count as available.
                                    if ((stock + 1.0E-6) > 0) {
                                        lblMensaje.setVisible(false);
                                        SeriesProducto();
                                        if (isEstacionServicios()) {
                                            CalcularPreciosEstacion();
                                        } else {
                                            CalcularPrecios();
                                        }
                                    } else {
                                        lblMensaje.setVisible(true);
                                        lblMensaje.setText("Stock Insuficiente");
                                        // Resetting the quantity fires this listener again with
                                        // "0.00", which passes the format checks but skips the
                                        // positive-quantity block.
                                        model.setValueAt("0.00", row, COLUM_CANTIDAD);
                                        ScrollDetalle.requestFocus();
                                        tblGridDetalle.requestFocus();
                                        tblGridDetalle.changeSelection(row, column, false, false);
                                    }
                                } else {
                                    // Without the branch stock rule the row is recalculated at
                                    // once; the product's own stock check below still runs.
                                    CalcularPrecios();
                                    SeriesProducto();
                                }

                                // The product-level flag COLUM_CTRLSTOCK applies its own check
                                // after the branch rule, so both checks can run for one edit.
                                boolean ctrl_stock = Boolean.valueOf(ModelDetalle.getValueAt(row, COLUM_CTRLSTOCK).toString());
                                if (ctrl_stock) {
                                    if ((stock + 1.0E-6) > 0) {
                                        lblMensaje.setVisible(false);
                                        SeriesProducto();
                                        if (isEstacionServicios()) {
                                            CalcularPreciosEstacion();
                                        } else {
                                            CalcularPrecios();
                                        }
                                    } else {
                                        lblMensaje.setVisible(true);
                                        lblMensaje.setText("Stock Insuficiente es Posible que debe realizar conversi\u00f2n de Unidades");
                                        model.setValueAt("0.00", row, COLUM_CANTIDAD);
                                        ScrollDetalle.requestFocus();
                                        tblGridDetalle.requestFocus();
                                        tblGridDetalle.changeSelection(row, column, false, false);
                                    }
                                } else {
                                    lblMensaje.setVisible(false);
                                    CalcularPrecios();
                                    SeriesProducto();
                                }

                            }
                        } else {
                            JOptionPane.showMessageDialog(rootPane, "Ingrese correctamente la cantidad", "Aviso", JOptionPane.ERROR_MESSAGE);
                            model.setValueAt("0.00", row, COLUM_CANTIDAD);
                            ScrollDetalle.requestFocus();
                            tblGridDetalle.requestFocus();
                            tblGridDetalle.changeSelection(row, column, false, false);
                        }
                    } else {
                        JOptionPane.showMessageDialog(rootPane, "Cantidad ingresad incorrecta,multiples puntos", "Aviso", JOptionPane.ERROR_MESSAGE);
                        model.setValueAt("0.00", row, COLUM_CANTIDAD);
                        ScrollDetalle.requestFocus();
                        tblGridDetalle.requestFocus();
                        tblGridDetalle.changeSelection(row, column, false, false);
                    }
                }

                //************TOTAL*************
                if (column == COLUM_TOTAL && (op_det == 3)) {
                    // Total edit, handled only when op_det is 3. After the format checks a
                    // positive total is recalculated by CalcularPreciosEstacion for fraction rows
                    // or by CalcularPrecios otherwise; zero or negative totals trigger no
                    // recalculation.
                    String val_total_string = null;
                    val_total_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_TOTAL).toString());
                    if (Gutil.isBlank(val_total_string)) {
                        model.setValueAt(0.0, row, COLUM_TOTAL);
                        val_total_string = "0.0";
                    }
                    String val_dscto_string = null;
                    val_dscto_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_TOTAL).toString());
                    if (Gutil.isBlank(val_dscto_string)) {
                        val_dscto_string = "0.0";
                    }
                    if (NumberPoints(val_total_string) <= 1) {
                        if (Gutil.isNumber(val_total_string)) {
                            double val_total = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_TOTAL).toString()));
                            if (val_total > 0) {
                                {
                                    boolean fraccion = Boolean.valueOf(model.getValueAt(row, COLUM_FRACCION).toString());
                                    if (fraccion) {
                                        CalcularPreciosEstacion();
                                    } else {
                                        CalcularPrecios();
                                    }
                                }
                            }
                        } else {
                            JOptionPane.showMessageDialog(rootPane, "Ingrese correctamente el total", "Aviso", JOptionPane.ERROR_MESSAGE);
                            model.setValueAt("0.00", row, COLUM_TOTAL);
                            ScrollDetalle.requestFocus();
                            tblGridDetalle.requestFocus();
                            tblGridDetalle.changeSelection(row, column, false, false);
                        }
                    } else {
                        JOptionPane.showMessageDialog(rootPane, "Multiples puntos", "Aviso", JOptionPane.ERROR_MESSAGE);
                        model.setValueAt("0.00", row, COLUM_TOTAL);
                        ScrollDetalle.requestFocus();
                        tblGridDetalle.requestFocus();
                        tblGridDetalle.changeSelection(row, column, false, false);
                    }
                }

                //************PRECIO*************
                if (column == COLUM_PRECIO && (op_det == 5)) {
                    // Price edit, handled only when op_det is 5. The typed price is copied into
                    // COLUM_PRECIO_STATICO before validation, and that copy is the base
                    // CalcularPrecios subtracts a discount amount from.
                    String val_precio_string = null;
                    val_precio_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_PRECIO).toString());

                    String val_costo_string = null;
                    val_costo_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_COSTOALMACEN).toString());
                    if (Gutil.isBlank(val_costo_string)) {
                        val_costo_string = "0.0";
                    }
                    if (Gutil.isBlank(val_precio_string)) {
                        model.setValueAt(0.0, row, COLUM_PRECIO);
                        val_precio_string = "0.0";
                    }
                    model.setValueAt(val_precio_string, row, COLUM_PRECIO_STATICO);

                    if (NumberPoints(val_precio_string) <= 1) {
                        if (Gutil.isNumber(val_precio_string)) {
                            CalcularPrecios();
                        } else {
                            JOptionPane.showMessageDialog(rootPane, "Ingrese correctamente el precio", "Aviso", JOptionPane.ERROR_MESSAGE);
                            model.setValueAt("0.00", row, COLUM_PRECIO);
                            ScrollDetalle.requestFocus();
                            tblGridDetalle.requestFocus();
                            tblGridDetalle.changeSelection(row, column, false, false);
                        }
                    } else {
                        JOptionPane.showMessageDialog(rootPane, "Multiples puntos", "Aviso", JOptionPane.ERROR_MESSAGE);
                        model.setValueAt("0.00", row, COLUM_PRECIO);
                        ScrollDetalle.requestFocus();
                        tblGridDetalle.requestFocus();
                        tblGridDetalle.changeSelection(row, column, false, false);
                    }
                }

                //************LISTA DE PRECIO*************
                if (column == COLUM_LP) {
                    // A list number typed in COLUM_LP loads that list's price through
                    // EditarPrecios.
                    int lista = Integer.valueOf(model.getValueAt(row, COLUM_LP).toString());
                    EditarPrecios(lista);
                }
            }
        });
    }

    /**
     * Opens the sale-unit search for the row's product; on op 1 it copies unit id, name, factor,
     * price and cost into the row and puts the cursor on that row's quantity.
     */
    private void ViewUniMed(int row) {
        ArrayList data = new ArrayList();
        data.add(tblGridDetalle.getValueAt(row, COLUM_IDPRODUCTO));

        frmSearchUnimedventa f = new frmSearchUnimedventa(null, true, data);
        f.pack();
        f.setLocationRelativeTo(rootPane);
        f.setVisible(true);
        if (f.op == 1) {
            ModelDetalle.setValueAt(f.data.get(0), row, COLUM_IDUNIDADVENTA);
            ModelDetalle.setValueAt(f.data.get(0), row, COLUM_UNIDAD);
            ModelDetalle.setValueAt(f.data.get(1), row, COLUM_UND);
            ModelDetalle.setValueAt(f.data.get(2), row, COLUM_VALUNIDADVENTA);
            ModelDetalle.setValueAt(f.data.get(3), row, COLUM_PRECIO);
            ModelDetalle.setValueAt(f.data.get(7), row, COLUM_COSTOALMACEN);
            ScrollDetalle.requestFocus();
            tblGridDetalle.requestFocus();
            tblGridDetalle.setColumnSelectionInterval(COLUM_CANTIDAD, COLUM_CANTIDAD);
            int rowToSelect = tblGridDetalle.getRowCount() - 1;
            tblGridDetalle.setRowSelectionInterval(row, row);

        }
    }

    /**
     * Refuses the sale at the first row, among those not flagged in COLUM_TG, whose price is below
     * COLUM_COSTOALMACEN; AddNewLine fills that column from the user's minimum-price setting.
     * Blank values count as 0.0, so a price of 8.00 against 9.50 fails.
     */
    private boolean ValidaCosto() {
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            String val_precio_string = null;
            val_precio_string = format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString());

            String val_costo_string = null;
            val_costo_string = format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_COSTOALMACEN).toString());
            if (Gutil.isBlank(val_costo_string)) {
                val_costo_string = "0.0";
            }
            if (Gutil.isBlank(val_precio_string)) {
                val_precio_string = "0.0";
            }

            if (!Boolean.valueOf(ModelDetalle.getValueAt(i, COLUM_TG).toString())) {
                if (Double.valueOf(val_precio_string) < Double.valueOf(val_costo_string)) {
                    // title is the frame title inherited from JInternalFrame.
                    JOptionPane.showMessageDialog(rootPane, "El precio del Producto " + ModelDetalle.getValueAt(i, COLUM_PRODUCTO) + " es menor al costo", title, JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Opens the series picker for the selected row with product id, description, sale unit,
     * warehouse, item number, quantity and "1"; SeriesProducto and ValidateSeries then count rows
     * in ModelSeries.
     */
    private void SelectSeries() {
        int row = tblGridDetalle.getSelectedRow();
        ArrayList data = new ArrayList();
        data.add(ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO));
        data.add(ModelDetalle.getValueAt(row, COLUM_PRODUCTO));
        data.add(ModelDetalle.getValueAt(row, COLUM_IDUNIDADVENTA));
        data.add(ModelDetalle.getValueAt(row, COLUM_ALMACEN));
        data.add(ModelDetalle.getValueAt(row, COLUM_SELECT));
        data.add(ModelDetalle.getValueAt(row, COLUM_CANTIDAD));
        data.add("1");
        frmSeriesProductosVentas f = new frmSeriesProductosVentas(null, true, data);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);

    }

    /**
     * Hands the selected row's product, unit and item plus the current additional-data model to
     * the dialog, and takes the model back only when the dialog returns OP 1.
     */
    private void IngDatosAdicionales(int row) {
        Map<String, Object> data = new HashMap();
        data.put("IdProducto", ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO));
        data.put("Producto", ModelDetalle.getValueAt(row, COLUM_PRODUCTO));
        data.put("IdUnidadVenta", ModelDetalle.getValueAt(row, COLUM_IDUNIDADVENTA));
        data.put("Item", ModelDetalle.getValueAt(row, COLUM_SELECT));
        data.put("Model", ModelDatosAdicionales);
        frmIngDatosAdicionalesProducto f = new frmIngDatosAdicionalesProducto(null, true, data);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);

        if (f.OP == 1) {
            ModelDatosAdicionales = (ModelClass) f.Data.get("Model");
        }
    }

    /**
     * Chooses the user's warehouse for the current branch: the first one marked default, otherwise
     * the last one listed, or -1 when the user has none there.
     */
    public int DefaultALmacen() {
        int id_almacen = -1;
        List<EUssAlmacen> search = UtilsClass.Filter(LUssAlmacen.UssAlmacen(), new Predicate<EUssAlmacen>() {
            @Override
            public boolean CompareObject(EUssAlmacen o) {
                return ((o.getId_usuario().equalsIgnoreCase(ListUsuario.getId_usuario()))
                        && (o.getId_sucursal() == Integer.valueOf(format.getIdTienda()).intValue()));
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
     * For series-managed rows, counts the series already in ModelSeries for this product (column
     * 4, exact match) and sale unit (column 5, ignoring case); with fewer than the quantity, e.g.
     * 2 series for a quantity of 3, it opens the picker, otherwise it moves to the column after
     * the quantity.
     */
    private void SeriesProducto() {
        int row = tblGridDetalle.getSelectedRow();
        if (Boolean.valueOf(ModelDetalle.getValueAt(row, COLUM_GESTIONASERIES).toString())) {
            double cant = 0.0;
            double cantidad = 0.0;
            String ID_PRODUCTO = ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO).toString().trim();
            String ID_UNIDAD = ModelDetalle.getValueAt(row, COLUM_IDUNIDADVENTA).toString().trim();
            for (int i = 0; i < ModelSeries.getRowCount(); i++) {
                if (ModelSeries.getValueAt(i, 4).equals(ID_PRODUCTO)) {
                    if (ModelSeries.getValueAt(i, 5).toString().equalsIgnoreCase(ID_UNIDAD)) {
                        cant += 1.0;
                    }
                }
            }
            cantidad = Double.valueOf(ModelDetalle.getValueAt(row, COLUM_CANTIDAD).toString());
            if (cant < cantidad) {
                SelectSeries();
            } else {
                ScrollDetalle.requestFocus();
                tblGridDetalle.requestFocus();
                tblGridDetalle.changeSelection(row, COLUM_CANTIDAD + 1, false, false);

            }
        }
    }

    /**
     * Counts the periods in the text, so "12.50" gives 1 and "1.2.3" gives 2.
     */
    private int NumberPoints(String cad) {
        return Gutil.cantidadOcurrencias(cad, ".");
    }

    /**
     * Sets the selected row's price from price list 1 to 5 of its product and sale unit, then
     * recalculates as a price edit.
     */
    private void EditarPrecios(final int lista) 
    {
        lblMensaje.setVisible(false);
        int rows=tblGridDetalle.getSelectedRow();
        final String Cod_prod=ModelDetalle.getValueAt(rows, COLUM_IDPRODUCTO).toString();
        final String unidad=ModelDetalle.getValueAt(rows, COLUM_IDUNIDADVENTA).toString();
        // Price records are matched by product id, ignoring case, and sale unit id.
        List<EPrecios> search= UtilsClass.Filter(LPrecios.Precios(), new Predicate<EPrecios>() 
        {
            @Override
            public boolean CompareObject(EPrecios o) 
            {
                return (o.getId_producto().equalsIgnoreCase(Cod_prod) && o.getId_unidadventa()==Integer.valueOf(unidad));
            }
        });
        for (EPrecios Ep : search) 
        {            
            BigDecimal precio=new BigDecimal("0.00");
            // Lists 1 to 5 write that price and recalculate; any other number shows a message,
            // moves to the quantity and clears the price. With no matching price record the loop
            // does not run, so nothing changes.
            switch(lista)
            {
                case 1:
                    precio=Ep.getPrecio1();
                    ModelDetalle.setValueAt(format.FormatMoney(precio.toString()),rows,COLUM_PRECIO);
                    op_det=5;CalcularPrecios();
                break;
                case 2:
                    precio=Ep.getPrecio2();
                    ModelDetalle.setValueAt(format.FormatMoney(precio.toString()),rows,COLUM_PRECIO);
                    op_det=5;CalcularPrecios();
                break;
                case 3:
                    precio=Ep.getPrecio3();
                    ModelDetalle.setValueAt(format.FormatMoney(precio.toString()),rows,COLUM_PRECIO);
                    op_det=5;CalcularPrecios();
                break;
                case 4:
                    precio=Ep.getPrecio4();
                    ModelDetalle.setValueAt(format.FormatMoney(precio.toString()),rows,COLUM_PRECIO);
                    op_det=5;CalcularPrecios();
                break;
                case 5:
                    precio=Ep.getPrecio5();
                    ModelDetalle.setValueAt(format.FormatMoney(precio.toString()),rows,COLUM_PRECIO);
                    op_det=5;CalcularPrecios();
                break;
                default:
                    lblMensaje.setVisible(true);
                    lblMensaje.setText("No existe la lista de precios: "+lista);
                    tblGridDetalle.changeSelection(rows, COLUM_CANTIDAD,false,false);
                    ModelDetalle.setValueAt("0.00",rows,COLUM_PRECIO);
                break;
            }
        }
    }

    /**
     * Appends one detail row: op 1 a blank free-text TXT-01 line, op 2 a line built from dat, op 3
     * an advance line whose discount amount is dat[22]. Values are placed by position and must
     * follow the COLUM_ order.
     */
    private void AddNewLine(int op,String[] dat)
    {

        String precio="0.0",costo="0.0";
        switch(op)
        {
            // Free-text line with state 1 and row op 1, in the user's default warehouse and price
            // list, with zero amounts.
            case 1:
                ModelDetalle.addRow(new Object[]
                {
                item,
                "TXT-01",//Codigo
                DefaultALmacen(),
                        "0.00",
                        "0.00",
                        "UND",
                        "0.00",
                        ListUsuario.getLista_precio(),
                        "0.00",
                        "0.00",
                        "0.00",
                        "1",
                        "1",
                        "0.00",
                        "0.00",
                        "0.00",
                        "0.00",
                        false,
                        "0.00",
                        "1",
                        "1",
                        "1",
                        "0.0",
                        "0.00",
                        "1",
                        "",
                        "1",
                        "1",
                        "TXT-01",//codigo
                        "0.00",
                        "0.00",
                        "--",
                        false,
                        "0.00",
                        "0.00",
                        "0.00",
                        "0.00",
                        false,
                        "0.00",
                        false,
                        false,
                        false,
                        0.0,
                        false,
                        false,
                        false                 
                });
                break;
            case 2:
                if(dat!=null)                        
                {
                    // Price from the user's list: 1 to 3 use dat[10] to dat[12], 4 uses dat[21]
                    // and 5 dat[22]; any other list number shows a message and keeps "0.0".
                    switch(Integer.valueOf(ListUsuario.getLista_precio()))
                    {
                        //precio segun la lista de precios del usuario
                        case 1:precio=dat[10];
                            break;
                        case 2:precio=dat[11];
                            break;
                        case 3:precio=dat[12];
                            break;
                        case 4:precio=dat[21];
                            break;
                        case 5:precio=dat[22];
                            break;
                        default:JOptionPane.showMessageDialog(rootPane,"No existe el precio de lista","Alerta",JOptionPane.INFORMATION_MESSAGE);
                    }

                    // COLUM_COSTOALMACEN gets the value named by the user's minimum-price setting,
                    // with 0 using dat[9]; ValidaCosto later refuses prices below it.
                    switch(ListUsuario.getPrecio_minimo())
                    {
                        //costo segun el precio minimo del usuario
                        case 0:costo=dat[9];
                            break;
                        case 1:costo=dat[10];
                            break;
                        case 2:costo=dat[11];
                            break;
                        case 3:costo=dat[12];
                            break;

                        case 4:costo=dat[21];
                            break;

                        case 5:costo=dat[22];
                            break;
                        default:JOptionPane.showMessageDialog(rootPane,"No existe el precio de lista","Alerta",JOptionPane.INFORMATION_MESSAGE);
                    }

                    System.err.println("Agreando detalle");
                    // Positions to note: dat[15] is the stock, dat[14] the quantity, dat[5] the
                    // unit id in both COLUM_UNIDAD and COLUM_IDUNIDADVENTA, and dat[21] sets both
                    // the ICBPER flag and its 0.10 amount.
                    ModelDetalle.addRow(new Object[]
                    {
                    item,
                    dat[0].trim(),//Codigo
                    DefaultALmacen(),
                        dat[1].trim(),
                        format.QuitarFormatNumer(format.FormatMoney(format.QuitarFormatNumer(dat[15]))),
                        dat[6].trim(),
                        format.FormatMoney(dat[14].trim()),
                        ListUsuario.getLista_precio(),

                            format.FormatMoney(precio),
                            "0.0",

                            "0.0",
                            dat[5].trim(),
                            dat[4].trim(),
                            "0.00",
                            dat[3].trim(),
                            "0.00",
                            "0.00",
                            Boolean.valueOf(dat[2].trim()),
                            costo,
                            "1",
                            dat[7].trim(),
                            dat[8].trim(),
                            "0.00",
                            "0.00",
                            "1",
                            "",
                            dat[5].trim(),
                            dat[7].trim(),
                            dat[13].trim(),
                            "0.00",
                            "0.00",
                            dat[1].trim(),
                            format.AgentePercepcion()?Boolean.valueOf(dat[16]):false,
                            "0.00",
                            format.AgentePercepcion()? dat[17].trim():"0",
                            "0.00",
                            "0.00",
                        Boolean.valueOf(dat[18]),
                            "0.00",
                            Boolean.valueOf(dat[20]),
                            false,
                            Boolean.valueOf(dat[21]),
                            Boolean.valueOf(dat[21])?0.10:0.00, //aqui capturo el porcentage de ispp
                            false, //bolsa plastica
                            Boolean.valueOf(dat[22]),
                            Boolean.valueOf(dat[23]),
                    });
                }
            break;
            // Advance line: dat[22] goes into COLUM_IMPDSCTO while COLUM_PRECIO_STATICO stays
            // 0.00, so CalcularPrecios feeds the calculator a price of minus the advance amount;
            // dat[21] marks COLUM_ANTICIPO, and an unset dat[24] gives false since
            // Boolean.valueOf(null) is false.
            case 3:
                if(dat!=null)                        
                {
                    switch(Integer.valueOf(ListUsuario.getLista_precio()))
                    {
                        //precio segun la lista de precios del usuario
                        case 1:precio=dat[10];
                            break;
                        case 2:precio=dat[11];
                            break;
                        case 3:precio=dat[12];
                            break;
                        case 4:precio=dat[21];
                            break;
                        case 5:precio=dat[22];
                            break;
                        default:JOptionPane.showMessageDialog(rootPane,"No existe el precio de lista","Alerta",JOptionPane.INFORMATION_MESSAGE);
                    }
                    System.err.println("Agreando detalle");
                    ModelDetalle.addRow(new Object[]
                    {
                    item,
                    dat[0].trim(),//Codigo
                    DefaultALmacen(),
                        dat[1].trim(),
                        format.QuitarFormatNumer(format.FormatMoney(format.QuitarFormatNumer(dat[15]))),
                        dat[6].trim(),
                        format.FormatMoney(dat[14].trim()),
                        ListUsuario.getLista_precio(),

                            format.FormatMoney(precio),
                            format.QuitarFormatNumer(format.FormatMoney(format.QuitarFormatNumer(dat[22]))),

                            "0.0",
                            dat[5].trim(),
                            dat[4].trim(),
                            "0.00",
                            dat[3].trim(),
                            "0.00",
                            "0.00",
                            Boolean.valueOf(dat[2].trim()),
                            dat[9].trim(),
                            "1",
                            dat[7].trim(),
                            dat[8].trim(),
                            "0.00",
                            "0.00",
                            "1",
                            "",
                            dat[5].trim(),
                            dat[7].trim(),
                            dat[13].trim(),
                            "0.00",
                            "0.00",
                            dat[1].trim(),
                            format.AgentePercepcion()?Boolean.valueOf(dat[16]):false,
                            "0.00",
                            format.AgentePercepcion()? dat[17].trim():"0",
                            "0.00",
                            "0.00",
                        Boolean.valueOf(dat[18]),
                            "0.00",
                            Boolean.valueOf(dat[20]),
                            false,
                            Boolean.valueOf(dat[23]),
                            Boolean.valueOf(dat[23])?0.10:0.00, //aqui capturo el porcentage de ispp
                            Boolean.valueOf(dat[21]),
                            Boolean.valueOf( dat[24])
                    });
                }
            break;
        }

         // Increments the shared static counter after each addition, whatever op was.
         item++;
         int row=item+1;
         System.err.println("Fin registro");
    }

        /**
         * Searches products of the current branch off the event thread and fills the product grid
         * in done, with the price chosen by the user's price list.
         */
        private void ListarProductos(String condicion)
            {
SwingWorker worker = new SwingWorker()
                  {
                      @Override
                      protected Object doInBackground()
                      {
                           IdS=new IdSistema();
                    LogAlm=new LogAlmacen(format.paramsDatabase());
                    //se escapan las comillas simples del texto buscado
                    String filtro=condicion==null?null:condicion.replace("'", "''");
                    // In barcode mode only an exact barcode match is returned; quotes in the text
                    // are doubled so it stays one SQL literal.
                    if(chkCodigoBarra.isSelected())
                    {
                        IdS.setCondicion("where id_sucursal="+format.getIdTienda()+" and  id_estado in(1,26) and cod_barra = '"+filtro+"' limit 100");
                    }
                    else
                    {
                        // Otherwise the text is matched without regard to case (ilike) anywhere in
                        // the product name, trimmed barcode and code joined together; both
                        // searches return at most 100 rows in states 1 or 26.
                        IdS.setCondicion("where id_sucursal="+format.getIdTienda()+" and  id_estado in(1,26) and  producto || trim(COALESCE(cod_barra,'')) || codigo ilike '%"+filtro+"%' limit 100");    
                    }
                    tblProducto = LogAlm.V_PRODUCTOSALMACEN(IdS);
                          return tblProducto;
                      }

                      @Override
                      protected void done()
                      {
                            super.done();
                    Gutil.limpiarDatos(tblGridProducto,ModelProducto);
             String css="<style type='text/css'>"+
                 ".link {"
                + "text-decoration: none;"+
                 "font-weight: bold;"+
                 "color:#000000;"
                    + "}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
                    for(int i=0;i<tblProducto.getRowCount();i++)
                    {
                        String precio="0.0";
                        // Price by the user's list: columns 7, 8 and 9 for lists 1 to 3 and 33 and
                        // 34 for lists 4 and 5.
                        switch(Integer.valueOf(ListUsuario.getLista_precio()))
                        {
                            //precio segun la lista de precios del usuario
                            case 1:precio=tblProducto.getValueAt(i, 7).toString();
                                break;
                            case 2:precio=tblProducto.getValueAt(i, 8).toString();
                                break;
                            case 3:precio=tblProducto.getValueAt(i, 9).toString();
                                break;
                            case 4:precio=tblProducto.getValueAt(i, 33).toString();
                                break;
                            case 5:precio=tblProducto.getValueAt(i, 34).toString();
                                break;
                            default:JOptionPane.showMessageDialog(rootPane,"No existe el precio de lista","Alerta",JOptionPane.INFORMATION_MESSAGE);
                        }
                        String cad_css="<html><style type='text/css'>"+
                 ".link {"
                + "text-decoration: none;"+
                 "font-weight: bold;"+
                 "color:#000000;"
                    + "}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>"+
                        "<span class='link_hover'>"+tblProducto.getValueAt(i, 1).toString().trim()+"<span/>"
                        + "</html>";
                        // Grid columns take query columns 1 (as an HTML link), 2, 3, 4, 5
                        // formatted, the list price, 6, a "0.00" quantity, 10, 11, 0 (product id),
                        // 18, 31 and 36.
                        ModelProducto.addRow(new Object[]
                        {
                            cad_css,
                            tblProducto.getValueAt(i, 2),
                            tblProducto.getValueAt(i, 3),
                            tblProducto.getValueAt(i, 4),
                            format.FormatMoney(tblProducto.getValueAt(i, 5).toString()),
                            format.FormatMoney(precio),
                            tblProducto.getValueAt(i, 6).toString(),
                            "0.00",
                            tblProducto.getValueAt(i, 10),
                            tblProducto.getValueAt(i, 11),

                            tblProducto.getValueAt(i, 0),
                            tblProducto.getValueAt(i,18),
                            tblProducto.getValueAt(i,31),
                            tblProducto.getValueAt(i, 36),
                        });
                        // In barcode mode focus jumps to the quantity cell of the first row; this
                        // is inside the loop, so it happens only when at least one product came
                        // back.
                        if(chkCodigoBarra.isSelected())
                        {
                            ScrollPaneProducto.requestFocus();
                            tblGridProducto.requestFocus();
                            tblGridProducto.changeSelection(0,7,false,false);
                        }
                    }
                      }
                  };
                    worker.execute();

        }

  /**
   * Opens the new-person dialog and, when it returns 1, makes the new person the client and loads
   * their addresses.
   */
  private void Nuevo() {
          frmNewPersona persona=new frmNewPersona(null, true,true,2);
          persona.pack();
          persona.setLocationRelativeTo(this);
          persona.setVisible(true);
          if(persona.result==1)
          {
                
                System.err.println("Cliente "+persona.RAZON_SOCIAL);

              this.txtCliente.setText(persona.RAZON_SOCIAL);
              this.txtDoccliente.setText(persona.DOC_PERSONA);
              this.Id_Cliente=persona.ID_PERSONA;
              // Identification type 4 selects FAC with document value 3, any other type the boleta
              // with value 2. setSelected does not fire the radio button's action listener, so the
              // document is selected here directly.
              if(persona.Identificacion==4)
              {
                    this.chkFactura.setSelected(true);
                  this.cboComprobante.setSelectedValue(3);
              }
              else
              {
                this.chkBoleta.setSelected(true);
                  this.cboComprobante.setSelectedValue(2);
              }
              CargarDireccion(persona.ID_PERSONA);
          }
    
}

    /**
     * Document type code from the radio buttons: FAC, BVT, or BVL when the Cotización option is
     * the selected one.
     */
    private String tipDocumento() {
        String documento="";
        if(this.chkFactura.isSelected())
        {
            documento="FAC";
        }
        else if(this.chkBoleta.isSelected())
        {
            documento="BVT";
        }
        else
        {
            documento="BVL";
        }
        return documento;
      }
/**
 * Saves the current detail as a pre-sale order through LogPrev.GrabarPedido, using the user's
 * pedido series and the number proposed by getConfiguracionPlantilla; on "Ok" it clears the form
 * and reloads the next number.
 */
private void Grabar() 
{
          IdPrev=new IdPreventa();
          LogPrev=new LogPreventa(format.paramsDatabase());
          IdPrev.setOp(op);
          // The branch id is fixed at 1 for the pre-sale.
          IdPrev.setId_sucursal(1);
          IdPrev.setId_cotizapreventa(Id_cotizapreventa);
          IdPrev.setId_cotizacion(Id_cotizacion);
          IdPrev.setId_sucursalcotizacion(Id_sucursalcotizacion);
          IdPrev.setSerie(ListUsuario.getSerie_pedido());
          IdPrev.setNumero(NUMERO_PERDIDO);
          IdPrev.setId_comprobante(Integer.valueOf(this.cboComprobante.getSelectedValue().toString()));
          // The sale date is sent both as the date and as the valid-until date.
          IdPrev.setFecha(new Timestamp(new DateTime(this.txtFecha.getDate()).GetDate().getTime()).toString());
          IdPrev.setFecvalido_hasta(new Timestamp(new DateTime(this.txtFecha.getDate()).GetDate().getTime()).toString());
          IdPrev.setImp_bruto(new BigDecimal(format.QuitarFormatNumer(txtImporteBruto.getText())));
          IdPrev.setImp_dscto(new BigDecimal(format.QuitarFormatNumer(txtTotdscto.getText())));
          IdPrev.setValor_venta(new java.math.BigDecimal(format.QuitarFormatNumer(txtSubTotal.getText())));
          IdPrev.setImp_igv(new java.math.BigDecimal(format.QuitarFormatNumer(txtvaligv.getText())));
          IdPrev.setImp_total(new java.math.BigDecimal(format.QuitarFormatNumer(txtTotal.getText())));
          IdPrev.setCotizacion(false);
          IdPrev.setPreventa(true);
          IdPrev.setId_estado(ID_ESTADO);
          IdPrev.setId_direccion(Long.valueOf(cboDireccion.getSelectedValue().toString()));
          IdPrev.setId_cliente(Id_Cliente);
          IdPrev.setId_usuario(ListUsuario.getId_usuario());
          IdPrev.setId_tipoventa(Integer.valueOf(cboTipventa.getSelectedValue().toString()));
          IdPrev.setGlosa("Venta Realizada con la session iniciada del usuario:"+ListUsuario.getUsuario());
          IdPrev.setId_igv(Id_igv);
          IdPrev.setId_tipocambio(Id_Tipocambio);
          IdPrev.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
          IdPrev.setRedondeo(new BigDecimal("0.00"));
          IdPrev.setId_tranzaccion("20");
          IdPrev.setId_operacion(1);
          IdPrev.setModelo(ModelDetalle);
          //el id del vendedor es el texto antes del primer guion o coma
          String id_vendedor=cboVendedor.getSelectedItem().toString().replace("-", ",");
          IdPrev.setId_vendedor(id_vendedor.split(",")[0]);
          IdPrev.setAtencion_para(null);
          IdPrev.setDNI_CLIENTE(txtDoccliente.getText());
          IdPrev.setNOMAPE_CLIENTE(txtCliente.getText());
          IdPrev.setDIRECCION_CLIENTE(cboDireccion.getSelectedItem().toString());
          IdPrev.setTIPDOCUMENTO(tipDocumento());
          // obj[0] is "Ok" on success; any other result is shown as the error message.
          Object[] obj = LogPrev.GrabarPedido(IdPrev);                   
          if(obj[0].equals("Ok"))
              {
                  JOptionPane.showMessageDialog(rootPane, "Operacion efectuado con exito");
                  Limpiar();
                  getConfiguracionPlantilla(1);
                  txtProducto.requestFocusInWindow();
              }
              else
              {
                  JOptionPane.showMessageDialog(rootPane, obj,"Aviso",JOptionPane.ERROR_MESSAGE);
              }
    }

    
    /**
     * Returns the form to a new sale: op 1, empty detail, series, advances and additional data,
     * cleared totals, the generic client and receivable ids reset to "0". The combos, the document
     * number and the ids of a previously edited invoice are left as they are.
     */
    private void Limpiar() {
        op = 1;
        // Pending cell edits are stopped first, so a value still in an editor is committed before
        // the rows are removed.
        QuitarEdicionProd();
        QuitarEdicion();
        ModelSeries.removeAllRows();
        ModelDetalle.removeAllRows();
        ModelAnticipo.removeAllRows();

        Gutil.limpiarDatos(tblGridDetalle, ModelDetalle);
        // Clears the text fields of the totals panel through the helper.
        Gutil.limpiartxtPrc(pnlTotales);
        cboDireccion = new ComboBoxDataModel();
        cboDireccion.Add(0, "---");
        cmbDireccion.setModel(cboDireccion);
        // The generic client: id "000", document 00000000 and name CLIENTES VARIOS.
        Id_Cliente = "000";
        txtDoccliente.setText("00000000");
        txtCliente.setText("CLIENTES VARIOS");
        // The item counter restarts at 1; being static, it restarts for every open instance.
        item=1;
        ID_CTA_X_COBRAR = "0"; 
        ID_CUOTA = "0";
        ID_SUCURSAL_CREDITO = "0";
        txtNroOrden.setText("");
        chkGenAnticipo.setSelected(false);
        chkGenAnticipo.setSelected(false);
        chkTieneAnticipo.setSelected(false);
        txtFecha.setDate(format.getDateOfDay());
        ModelDatosAdicionales.removeAllRows();
        txtProducto.requestFocusInWindow();        
          
    }

    //Metodo para cargar los items de la facturacion en la tabla de medidas
    private void ListarItems() {
        // Loads the saved measures of the invoice into ModelMedidas; the filter compares the
        // invoice and branch ids joined as text, so invoice 125 at branch 3 is "1253". Loaded rows
        // carry 2 in column 12.
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblItems;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogPrev = new LogPreventa(format.paramsDatabase());
                IdS.setCondicion("where id_facturacion::text || id_sucursalfac::text='" + Id_facturacion + "" + Id_sucursal + "'"); 
                tblItems = LogPrev.v_items(IdS);
                return tblItems;
            }  
            
          protected void done() {
                super.done(); 
                ModelMedidas.removeAllRows();
                for (int i = 0; i < tblItems.getRowCount(); i++) {
                    ModelMedidas.addRow(new Object[]{tblItems.getValueAt(i, 12),  format.FormatMoney(tblItems.getValueAt(i, 8).toString()),
                        format.FormatMoney(tblItems.getValueAt(i, 10).toString()), format.FormatMoney(tblItems.getValueAt(i, 11).toString()), tblItems.getValueAt(i, 13), tblItems.getValueAt(i, 9),tblItems.getValueAt(i, 15),
                        tblItems.getValueAt(i, 2), tblItems.getValueAt(i, 1), tblItems.getValueAt(i, 4),
                        tblItems.getValueAt(i, 3),tblItems.getValueAt(i, 14),2,tblItems.getValueAt(i, 6),tblItems.getValueAt(i, 5)});
                }
                //si es modificar, se listan las series
                if (op == 2) {
                    // In edit mode the next step of the loading chain is the sold series, which in
                    // turn load the advances.
                    ListarSeries();
                }
            }
            
        };
        worker.execute();
    }

    private void ListarAnticipos(){
        // Loads the advances recorded for the invoice and branch into ModelAnticipo, with an empty
        // first column followed by query columns 0 to 6, 9 and 10.
        javax.swing.SwingWorker woker=new javax.swing.SwingWorker(){
        private ListTableModel tblAnticipos;
            @Override
            protected Object doInBackground() throws Exception {
               IdS =new IdSistema(); 
               LogFac=new LogFacturacion(format.paramsDatabase());
               IdS.setCondicion(" where id_facturacion="+Id_facturacion+" and id_sucursal="+Id_sucursal+"");
                tblAnticipos=LogFac.v_facturacionanticipo(IdS);
               return tblAnticipos;
            }
           protected void done(){
            super.done();
                ModelAnticipo.removeAllRows();
                for (int i = 0; i < tblAnticipos.getRowCount(); i++) {
                    ModelAnticipo.addRow(new Object[]{"",tblAnticipos.getValueAt(i, 0),
                    tblAnticipos.getValueAt(i, 1),tblAnticipos.getValueAt(i, 2),
                    tblAnticipos.getValueAt(i, 3),tblAnticipos.getValueAt(i, 4),
                    tblAnticipos.getValueAt(i, 5),tblAnticipos.getValueAt(i, 6),
                        tblAnticipos.getValueAt(i, 9),tblAnticipos.getValueAt(i, 10)});
                }
            } 
             
        };woker.execute();
        
    }
    
    
    private void ListarSeries() {
        // Loads the series sold in the invoice into ModelSeries, replacing its rows; query columns
        // 0 to 8 map one to one.
        javax.swing.SwingWorker worker = new javax.swing.SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogFac = new LogFacturacion(format.paramsDatabase());
                IdS.setCondicion(" where id_facturacion=" + Id_facturacion + " and id_sucursal=" + Id_sucursal + ""); 
                tblSeries = LogFac.v_serie_venta(IdS);
                return tblSeries;
            }
            protected void done() {
                super.done();
                ModelSeries.removeAllRows();
                for (int i = 0; i < tblSeries.getRowCount(); i++) {
                    System.err.println("Rows :"+tblSeries.getRowCount());
                    ModelSeries.addRow(new Object[]{
                        tblSeries.getValueAt(i, 0),
                        tblSeries.getValueAt(i, 1),
                        tblSeries.getValueAt(i, 2),
                        tblSeries.getValueAt(i, 3),
                        tblSeries.getValueAt(i, 4),
                        tblSeries.getValueAt(i, 5), 
                        tblSeries.getValueAt(i, 6), 
                        tblSeries.getValueAt(i, 7),
                        tblSeries.getValueAt(i, 8)});
                        System.err.println("Row 1:"+i + ": " + ModelSeries.getRowCount());
                }
                // Last step of the edit loading chain: CargarDireccion, editarDetalle,
                // ListarItems, ListarSeries and then ListarAnticipos.
                if (op == 2) {
                    ListarAnticipos();
                }
            }
        };
         System.err.println("Row 1:" + ModelSeries.getRowCount());
        worker.execute();
    }
    
    
    /**
     * Checks in order and stops at the first failure: a non-empty detail, a client name, an
     * 11-character document for FAC, otherwise a real DNI (8 or more characters and not 00000000)
     * once the total reaches 750.00. Because of the else-if chain, a FAC with an 11-character
     * document skips the 750.00 rule.
     */
    private boolean ValidateForm(){
       boolean result=true;
       if(ModelDetalle.getRowCount()==0){
           JOptionPane.showMessageDialog(this, "Para registrar un pedido de venta debe cargar al menos un detalle\ny asegurarse de que el importe de los productos no sean '0'.","Advertencia", JOptionPane.WARNING_MESSAGE);
           txtProducto.requestFocus();
           result=false;
       }else if(!Gutil.isNotBlank(txtCliente)){
           result=false;
            format.Message(this, "Información", "Ingrese el cliente", JOptionPane.WARNING_MESSAGE);       
       }else if (chkFactura.isSelected()) {
            System.err.println("Tipo de comprobante factura");
            if (txtDoccliente.getText().length() < 11) {
                System.err.println("Error al ingresar datos del cliente");
                result = false;
                JOptionPane.showMessageDialog(rootPane, "Seleccione el cliente correctamente para el tipo de comprobante FACTURA", "Aviso", JOptionPane.WARNING_MESSAGE);
            }
        }else if ((txtDoccliente.getText().length() < 8 || txtDoccliente.getText().equalsIgnoreCase("00000000")) && Double.valueOf(format.QuitarFormatNumer(txtTotal.getText())) >= 750.00) {
            // A boleta of 800.00 for document 00000000 is refused with this message.
            result = false;
            JOptionPane.showMessageDialog(this, "Es obligatorio poner el DNI a partir de \n 750.00  soles", "Aviso", JOptionPane.WARNING_MESSAGE);
            txtDoccliente.requestFocus();
        }
       return result;
    }

    /**
     * Appends to Datos, by position: 0 amount to pay, 1 currency id, 2 client id, 3 address id, 4
     * exchange-rate id, 5 sell rate, 6 currency text, 7 pending amount, 8 client name, 9 document,
     * 10 document type, 11 series, 12 number and 13 op.
     */
    private void Seleccionapagos() {
        IMP_PENDIENTE = Double.valueOf(format.QuitarFormatNumer(txtTotal.getText()))
                - Double.valueOf(format.QuitarFormatNumer(IMP_ANTICIPO));
        Datos.add(txtImpPagar.getText());
        Datos.add(cboMoneda.getSelectedValue());
        Datos.add(Id_Cliente);
        Datos.add(cboDireccion.getSelectedValue());
        Datos.add(Id_Tipocambio);
        Datos.add(lblVenta.getText());
        Datos.add(cboMoneda.getSelectedItem());
        Datos.add(IMP_PENDIENTE);
        Datos.add(txtCliente.getText());
        Datos.add(txtDoccliente.getText());
        Datos.add(cboComprobante.getSelectedItem());
        Datos.add(cboSeries.getSelectedItem());
        Datos.add(txtNumero.getText());
        Datos.add(op);
    }
    
      private void SelectPayments() {
        IMP_PENDIENTE = Double.valueOf(format.QuitarFormatNumer(txtTotal.getText()))
                - Double.valueOf(format.QuitarFormatNumer(IMP_ANTICIPO));
        Map map = new HashMap();
        map.put("ImpPagar",txtImpPagar.getText());
        map.put("Moneda", cboMoneda.getSelectedValue());
        map.put("IdCliente", Id_Cliente);
        map.put("IdDireccion", cboDireccion.getSelectedValue());
        map.put("IdTipocambio", Id_Tipocambio);
        map.put("TipoCambio", lblVenta.getText());
        map.put("ImpPendiente", IMP_PENDIENTE);
        map.put("Cliente", txtCliente.getText());
        map.put("DocCliente", txtDoccliente.getText());
        map.put("NameComprobante", cboComprobante.getSelectedItem());
        map.put("Serie", cboSeries.getSelectedItem());
        map.put("Numero", txtNumero.getText());
        map.put("Op", op);
    }

    // Graba la facturacion directa con su movimiento de caja o credito y ofrece imprimir el comprobante
    private void grabar() {
        try {
            // The date of the sale decides which seller shift must be open.
            DateTime f_fecha = new DateTime(txtFecha.getDate());
            String fecha = f_fecha.getDate();
            // Totals are recalculated before they are read into the invoice.
            calcularTotales();
            format.TurnoColaborador(ListUsuario.getId_persona(), fecha);
            // format.TurnoColaborador lists the open shifts of the seller on that date; without
            // one the sale is refused with the message at the end.
            if (format.TurnoColaborador(ListUsuario.getId_persona(), fecha).size() > 0) {
                // This lookup runs in the background, so a number it proposes may arrive after
                // txtNumero has been read below.
                getConfiguracionPlantilla(1);
                IdFac = new IdFacturacion();
                LogFac = new LogFacturacion(format.paramsDatabase());
                IdCaj = new IdCaja();
                IdCred = new IdCreditos();
                Datos = new ArrayList();
                /* Capturar datos de cabecera facturacion */
                IdFac.setOp(this.op);
                // Id_facturacion is "0" for a new sale and the loaded invoice id in edit mode.
                IdFac.setId_facturacion(Integer.valueOf(Id_facturacion));
                IdFac.setId_detatencion("");
                IdFac.setId_tipoventa(Integer.valueOf(this.cboTipventa.getSelectedValue().toString()));
                IdFac.setId_tipocambio(Id_Tipocambio);
                IdFac.setId_igv(this.Id_igv);
                IdFac.setId_vendedor(this.cboVendedor.getSelectedValue().toString());
                IdFac.setId_direccion(Long.valueOf(this.cboDireccion.getSelectedValue().toString()));
                IdFac.setId_pedido(null);
                IdFac.setId_comprobante(Integer.valueOf(this.cboComprobante.getSelectedValue().toString()));
                IdFac.setId_tranzaccion("20");
                IdFac.setSerie_facturacion(this.cboSeries.getSelectedItem().toString());
                IdFac.setFecha_venta(new Timestamp(new DateTime(this.txtFecha.getDate()).GetDate().getTime()).toString());
                IdFac.setImp_bruto(new BigDecimal(format.QuitarFormatNumer(this.txtImporteBruto.getText())));
                IdFac.setImp_dscto(new BigDecimal(format.QuitarFormatNumer(this.txtTotdscto.getText())));
                IdFac.setImp_neto(new BigDecimal(format.QuitarFormatNumer(this.txtImpPagar.getText())));
                IdFac.setImp_igv(new BigDecimal(format.QuitarFormatNumer(this.txtvaligv.getText())));
                IdFac.setImp_redondeo(new BigDecimal("0.00"));
                IdFac.setImp_total(new BigDecimal(format.QuitarFormatNumer(txtTotal.getText())));
                IdFac.setTasa_persepcion(new BigDecimal("0.00"));
                IdFac.setValor_venta(new BigDecimal(format.QuitarFormatNumer(txtSubTotal.getText())));
                IdFac.setId_moneda(Integer.valueOf(this.cboMoneda.getSelectedValue().toString()));
                IdFac.setId_estado(1);
                IdFac.setId_cliente(Id_Cliente);
                // Operation 1 for an IGV-affected sale and 2 otherwise.
                if (this.chkAfectoIgv.isSelected()) {
                    IdFac.setId_operacion(1);
                } else {
                    IdFac.setId_operacion(2);
                }
                // A new sale is registered in the current branch; an edited one keeps the branch
                // it was saved in.
                if (this.op == 1) {
                    IdFac.setId_sucursal(Integer.valueOf(format.getIdTienda()));
                } else {
                    IdFac.setId_sucursal(Integer.valueOf(this.Id_sucursal));
                }
                IdFac.setOp(this.op);
                IdFac.setModelo(this.ModelDetalle);
                if (this.op == 1) {
                    IdFac.setAccion("Insert");
                } else {
                    IdFac.setAccion("Update");
                }
                IdFac.setTabla("almacen.tbl_facturacion");
                IdFac.setId_usuario(ListUsuario.getId_usuario());
                // Capturar datos de cabecera credito *****************                
                String[] ob = cboTipventa.getSelectedItem().toString().split("->");
                // Pattern.matches needs the whole first part to be CREDITO in any case:
                // "Credito->30 dias" counts as credit, "CREDITO 30" would not.
                System.out.println("Object :" + ob[0]);
                Pattern email;
                email = Pattern.compile("CREDITO", Pattern.CASE_INSENSITIVE);
                String CadenaObtenida = ob[0];
                Matcher fit = email.matcher(CadenaObtenida);
                if (fit.matches()) {
                    // Credit sale: the credit dialog receives the sale date and the positional
                    // Datos list, and returns the cuotas, the credit header and any initial
                    // payment.
                    Seleccionapagos();
                    fechaFac = this.txtFecha.getDate();
                    frmVisorCredito v = new frmVisorCredito(null, true, fechaFac, Datos);
                    v.pack();
                    v.setLocationRelativeTo(this);
                    v.setVisible(true);
                    // A dialog closed without confirmation (op_ok not 1) ends the save without
                    // writing anything.
                    if (v.op_ok != 1) {
                        JOptionPane.showMessageDialog(rootPane, "Verifique que la caja este aperturada", "Viso", JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                    getConfiguracionPlantilla(1);
                    ObtenerCabCreditos(v.CabCreditos);
                    CuotasCreditos(v.ModelCreditos);
                    // An initial payment fills the cash movement from dialog values: 2 amount, 3
                    // change, 4 received, 6 destination cash box, 7 document, 8 series and 9
                    // number.
                    if (v.ModelPag.getRowCount() > 0) {
                        IdCaj.setId_caja_destino(Integer.valueOf(v.Datos.get(6).toString()));
                        IdCaj.setId_sucursal_mov(Integer.valueOf(format.getIdTienda()));
                        IdCaj.setId_vendedor(ListUsuario.getId_persona());
                        IdCaj.setDescargo(false);
                        IdCaj.setImp_mora(new BigDecimal("0.00"));
                        IdCaj.setImp_moviento(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(2).toString())));
                        IdCaj.setImp_recibido(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(4).toString())));
                        IdCaj.setImp_vuelto(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(3).toString())));
                        IdCaj.setGlosa("");
                        IdCaj.setId_comprobante_caja(Integer.valueOf(v.Datos.get(7).toString()));
                        IdCaj.setId_moneda(Integer.valueOf(this.cboMoneda.getSelectedValue().toString()));
                        IdCaj.setId_tipocambio(Id_Tipocambio);
                        IdCaj.setId_sucursal_mov(Integer.valueOf(format.getIdTienda()));
                        IdCaj.setId_usuario(ListUsuario.getId_usuario());
                        IdCaj.setDoc_referencia("");
                        IdCaj.setId_estado(1);
                        IdCaj.setOp(this.op);
                        IdCaj.setModelMov(v.ModelPag);
                        IdCaj.setGenMov(true);
                        IdCaj.setOp_contado(1);
                        IdCaj.setPuntos(new BigDecimal("0.00"));
                        IdCaj.setId_tranzaccion("32");
                        IdCaj.setSerie(v.Datos.get(8).toString());
                        IdCaj.setNumero(v.Datos.get(9).toString());
                        IdCaj.setId_comprobante_caja(Integer.valueOf(v.Datos.get(7).toString()));

                        // The movement is tied to the seller's first open shift and its
                        // liquidation.
                        List<ETurnoColaborador> colaboradors = format.TurnoColaborador(ListUsuario.getId_persona(), fecha);
                        if (colaboradors.size() <= 0) {
                            JOptionPane.showMessageDialog(rootPane, "Verifique que la caja este aperturada", "Viso", JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        IdCaj.setId_turno(colaboradors.get(0).getId_turno());
                        IdCaj.setLiquidacionId(colaboradors.get(0).getLiquidacionId());
                        IdCaj.setFecha_liquidacion(colaboradors.get(0).getFecha());
                    }

                    // A credit without cuotas is refused.
                    if (v.ModelCreditos.getRowCount() == 0) {
                        JOptionPane.showMessageDialog(rootPane, "Verifique que las cuotas del credito este generado correctamente", "Viso", JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                } else {
                    // Non-credit sale: leftover cuotas are cleared, so the credit branch further
                    // down is not taken.
                    this.ModelCreditos.removeAllRows();
                    // Without cash movement the cash object is sent as created, with no fields
                    // set.
                    if (this.chkMovCaja.isSelected()) {
                        Seleccionapagos();
                        frmVisorFacMultiples v = new frmVisorFacMultiples(null, true, Datos);
                        v.pack();
                        v.setLocationRelativeTo(this);
                        v.setVisible(true);
                        if (v.op == 1) {
                            getConfiguracionPlantilla(1);
                            IdCaj.setId_caja_destino(Integer.valueOf(v.Datos.get(6).toString()));
                            // The seller here is frmLogin.Id_Persona, while the credit path uses
                            // ListUsuario.getId_persona().
                            IdCaj.setId_vendedor(frmLogin.Id_Persona);
                            IdCaj.setDescargo(false);
                            IdCaj.setImp_mora(new BigDecimal("0.00"));
                            IdCaj.setImp_moviento(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(2).toString())));
                            IdCaj.setImp_recibido(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(4).toString())));
                            IdCaj.setImp_vuelto(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(3).toString())));
                            IdCaj.setGlosa("");
                            IdCaj.setId_comprobante_caja(Integer.valueOf(v.Datos.get(7).toString()));
                            IdCaj.setId_moneda(Integer.valueOf(this.cboMoneda.getSelectedValue().toString()));
                            IdCaj.setId_tipocambio(Id_Tipocambio);
                            if (this.op == 1) {
                                IdCaj.setId_sucursal_mov(Integer.valueOf(format.getIdTienda()));
                            } else {
                                IdCaj.setId_sucursal_mov(Integer.valueOf(this.Id_sucursal));
                            }
                            IdCaj.setId_usuario(ListUsuario.getId_usuario());
                            IdCaj.setDoc_referencia("");
                            IdCaj.setId_estado(1);
                            IdCaj.setOp(this.op);
                            IdCaj.setModelMov(v.ModelPag);
                            IdCaj.setGenMov(true);
                            IdCaj.setOp_contado(1);
                            IdCaj.setPuntos(new BigDecimal("0.00"));
                            // Dialog entries 12 and 13 give the bank account and the concept.
                            IdCaj.setId_cuentabanco(Integer.valueOf(v.Datos.get(12).toString()));
                            IdCaj.setId_concepto(v.Datos.get(13).toString());
                            IdCaj.setDni_cliente(txtDoccliente.getText());
                            IdCaj.setNomape_cliente(txtCliente.getText());
                            IdCaj.setId_personaingdiv(Id_Cliente);

                            List<ETurnoColaborador> colaboradors = format.TurnoColaborador(ListUsuario.getId_persona(), fecha);
                            if (colaboradors.size() <= 0) {
                                return;
                            }
                            System.err.println(":: Id_turno: " + colaboradors.get(0).getId_turno());
                            IdCaj.setId_turno(colaboradors.get(0).getId_turno());
                            IdCaj.setLiquidacionId(colaboradors.get(0).getLiquidacionId());
                            IdCaj.setFecha_liquidacion(colaboradors.get(0).getFecha());
                        }
                        // Closing the payment dialog without confirming ends the save.
                        if (v.op != 1) {
                            return;
                        }
                        // The cash movement carries the invoice's own series, number and document.
                        IdCaj.setSerie(this.cboSeries.getSelectedItem().toString());
                        IdCaj.setNumero(this.txtNumero.getText());
                        IdCaj.setId_comprobante_caja(Integer.valueOf(this.cboComprobante.getSelectedValue().toString()));
                    }
                }

                // Credit header from CabCreditos by position: 16 credit id, 0 amount, 14 capital
                // per cuota, 15 cuota, 1 amortization, 6 interval, 7 interest-only cuotas and 17
                // grace days.
                if (this.ModelCreditos.getRowCount() > 0) {
                    IdCred.setOp(1);
                    System.err.println("CabCreditos.get(16) : " + CabCreditos.get(16));
                    // A blank credit id is sent as 0, and below a blank grace period as "0".
                    IdCred.setId_credito(CabCreditos.get(16).toString().length() == 0 ? 0 : Integer.parseInt(CabCreditos.get(16).toString()));
                    IdCred.setFec_emision(new Timestamp(new DateTime(this.txtFecha.getDate()).GetDate().getTime()).toString());
                    IdCred.setImp_credito(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(0).toString())));
                    IdCred.setNro_cuotas(this.ModelCreditos.getRowCount());
                    // The surcharge is sent as 1.
                    IdCred.setImp_recargo(new BigDecimal(BigInteger.ONE));
                    IdCred.setImp_cuotacapital(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(14).toString())));
                    System.err.println("**** " + CabCreditos.get(15).toString());
                    IdCred.setImp_cuota(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(15).toString())));
                    IdCred.setImp_amortizacion(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(1).toString())));
                    IdCred.setIntervalo_cuota(Integer.parseInt(CabCreditos.get(6).toString()));
                    IdCred.setNro_cuotas_pago_interes(Integer.parseInt(CabCreditos.get(7).toString()));
                    IdCred.setDias_gracia(Integer.parseInt(
                            CabCreditos.get(17).toString().length() == 0 ? "0"
                            : CabCreditos.get(17).toString()));
                    if (this.op == 1) {
                        IdCred.setId_sucursal(Integer.valueOf(format.getIdTienda()));
                    } else {
                        IdCred.setId_sucursal(Integer.valueOf(this.Id_sucursal));
                    }
                    IdCred.setId_estado(1);
                    IdCred.setId_Prodcreditos(0);
                    IdCred.setOp_cred(1);
                    List<ETurnoColaborador> colaboradors = format.TurnoColaborador(ListUsuario.getId_persona(), fecha);
                    if (colaboradors.size() <= 0) {
                        return;
                    }
                    System.err.println(":: Id_turno: " + colaboradors.get(0).getId_turno());
                    IdCred.setId_turno(colaboradors.get(0).getId_turno());
                    IdCred.setLiquidacionId(colaboradors.get(0).getLiquidacionId());
                    IdCred.setFecha_liquidacion(colaboradors.get(0).getFecha());
                } else {
                    // Without cuotas the sale is linked to the receivable, cuota and branch picked
                    // earlier, each "0" when none was picked.
                    IdCred.setOp_cred(0);
                    IdCred.setId_credito(Integer.valueOf(ID_CTA_X_COBRAR));
                    IdCred.setId_sucursal_credito(Integer.valueOf(ID_SUCURSAL_CREDITO));
                    IdCred.setId_cuotas(Integer.valueOf(ID_CUOTA));
                }

                IdFac.setNumdoc_facturacion(txtNumero.getText());
                IdCred.setCreditos(this.ModelCreditos);
                IdFac.setPendiente(this.chkPendiente.isSelected());
                IdFac.setOp_vale(this.op_fac_vales);
                IdFac.setId_vales(this.idVales);
                System.err.println("Turno seleccionado :" + frmLogin.Id_Turno);
                IdFac.setId_cotizapreventa(Id_cotizapreventa);
                IdFac.setId_sucursalpreventa(Id_Sucursalprev);
                IdFac.setOp_ordenproduccion(op_ordenprod);
                IdFac.setId_ordenproduccion(Long.valueOf(ID_ORDENPRODUCCION));
                IdFac.setIdCanjedocumentos(this.Id_facturacioncanje);
                IdFac.setOp_canjedocumentos(this.op_facturacion);
                IdFac.setDNI_CLIENTE(this.txtDoccliente.getText());
                IdFac.setNOMAPE_CLIENTE(this.txtCliente.getText());
                IdFac.setDIRECCION_CLIENTE(this.cboDireccion.getSelectedItem().toString());
                IdFac.setModelMedidas(ModelMedidas);
                // F when the Factura option is selected, B otherwise.
                IdFac.setTipo_documento(this.chkFactura.isSelected() == true ? "F" : "B");
                // The perception text is parsed directly, so it must hold a plain number.
                IdFac.setImp_percepcion(new BigDecimal(txtImpPercepcion.getText()));
                IdFac.setModelSeries(ModelSeries);
                IdFac.setImpBasePersepcion(IMPBASEPERCEPCION);
                IdFac.setPendiente_despacho(this.chkPendiente.isSelected());
                IdFac.setId_facturacionref(Integer.valueOf(ID_FACTURACION_CREDITO));
                IdFac.setId_sucursalref(Integer.valueOf(ID_SUCURSAL_CREDITO));
                IdFac.setGlosa(this.txtGlosa.getText());
                IdFac.setOrdenCompra(this.txtNroOrden.getText());
                IdFac.setImp_icper(new BigDecimal(this.txtICBPER.getText()));

                /* GENERACION DE ANTICIPO */
                IdFac.setAnticipo(this.chkGenAnticipo.isSelected());
                IdFac.setModelAnticipo(ModelAnticipo);
                /* FIN DE GENERACION DE ANTICIPO */
                /* CONSUMO DE ANTICIPO */
                IdFac.setCon_Anticipo(this.chkTieneAnticipo.isSelected());
                /* CONSUMO DE ANTICIPO */
                if (this.chkGenAnticipo.isSelected()) {
                    IdFac.setTipoFactura("0101");
                } else {
                    IdFac.setTipoFactura("0101");
                }
                IdFac.setModelDatosAdicionales(ModelDatosAdicionales);
                // Invoice, cash movement and credit are handed over together in one call.
                Object[] obj = LogFac.GrabarFacturacionDirecta(IdFac, IdCaj, IdCred);

                // obj[1] and obj[2] are the saved invoice id and branch id, used to print and send
                // the document.
                if (obj[0].equals("Ok")) {
                    ArrayList data = new ArrayList();
                    data.add(obj[1].toString());
                    data.add(obj[2].toString());
                    // Only Yes prints; No, Cancel or closing the dialog skip printing, and the
                    // form is cleared either way.
                    int opo = JOptionPane.showConfirmDialog(
                            new JInternalFrame().getRootPane(), "<HTML>¿Desea imprimir el comprobante de venta..!! </b>?\n confirmación requerida");
                    if (opo == JOptionPane.YES_OPTION) {
                        Map<String, String> MapParam = new HashMap<>();
                        MapParam.put("IdFacturacion", obj[1].toString());
                        MapParam.put("IdSucursal", obj[2].toString());
                        MapParam.put("Plantilla", cboSeries.getSelectedValue().toString());

                        // Branches with flag 23 print through the documents dialog.
                        if (this.isConcesionaria()) {
                            Documentos(MapParam);
                        } else {
                            getConfiguracionPlantilla(1);
                            txtProducto.requestFocusInWindow();
                            System.err.println("Emissor electronico : " + format.isEmisorElectronico());
                            if (format.isEmisorElectronico()) {
                                // Electronic issuers send every document except type 32 through
                                // Facturacion.sendInvoice; type 32 and non-electronic issuers
                                // print the local template.
                                if (Integer.valueOf(cboComprobante.getSelectedValue().toString()).intValue() != 32) {
                                    // EMISOR ELECTRONICO
                                    Facturacion fac = new Facturacion(); // Instanciamos la clase Facturacion
                                    // The document id is the invoice id followed by the branch id,
                                    // joined as text.
                                    fac.sendInvoice(obj[1].toString() + obj[2].toString(), Plantilla, impresora, Imp_Directa, 0, Plantilla_Generica);
                                    // Flag 31 of the current branch also opens the documents
                                    // dialog after sending.
                                    if (ImpresionDocumentos() == true) {
                                        Documentos(MapParam);
                                    }
                                } else {
                                    try {
                                        // Builds the report from the template and either prints it
                                        // or shows it, depending on the direct-print flag.
                                        ValidaImprecion(obj[1].toString() + obj[2].toString());
                                        if (ImpresionDocumentos() == true) {
                                            Documentos(MapParam);
                                        }
                                    } catch (JRException ex) {
                                        Logger.getLogger(frmNewFacturaciondirecta.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                            } else {
                                try {
                                    ValidaImprecion(obj[1].toString() + obj[2].toString());
                                    if (ImpresionDocumentos() == true) {
                                        Documentos(MapParam);
                                    }
                                } catch (JRException ex) {
                                    Logger.getLogger(frmNewFacturaciondirecta.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }
                    } else {
                        this.getConfiguracionPlantilla(1);
                        this.txtProducto.requestFocusInWindow();
                    }
                    // LIMPIAR CONTROLES
                    Limpiar();
                } else {
                    // A refusal shows the whole result array as the message and keeps the form as
                    // it is.
                    JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(rootPane, "Verifique su turno ha ya sido aperturado en la fecha :" + fecha, "Aviso", JOptionPane.ERROR_MESSAGE);

            }
        } catch (Exception ex) {
            // Any other failure is only logged; the form keeps its data and no message appears.
            Logger.getLogger(frmNewFacturaciondirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Flag 23, any branch; any active row makes the result true.
     */
    private boolean isConcesionaria() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(),
                new Predicate<EParametros>() {

                    @Override
                    public boolean CompareObject(EParametros o) {
                        return o.getIdflagconfig() == 23;
                    }
                });
        for (EParametros o : search) {
            if (o.isOperacion()) {
                res = true;
            }
        }
        return res;
    }
    

    /**
     * Flag 31 across all branches; any active row makes the result true.
     */
    private boolean DocumentosAnexos() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(),
                new Predicate<EParametros>() {

                    @Override
                    public boolean CompareObject(EParametros o) {
                        return o.getIdflagconfig() == 31;
                    }
                });
        for (EParametros o : search) {
            if (o.isOperacion()) {
                res = true;
            }
        }
        return res;
    }
    /**
     * Flag 31 restricted to the current branch, which decides whether the documents dialog opens
     * after sending or printing.
     */
    private boolean ImpresionDocumentos() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(),
                new Predicate<EParametros>() {

                    @Override
                    public boolean CompareObject(EParametros o) {
                        return o.getIdflagconfig() == 31 && o.getId_sucursal()== Integer.valueOf(format.getIdTienda()).intValue();
                    }
                });
        for (EParametros o : search) {
            if (o.isOperacion()) {
                res = true;
            }
        }
        return res;
    }

    /**
     * Dims the main window with a glass pane while the modal printing dialog is open; setVisible
     * blocks until it closes, so the pane is removed only afterwards.
     */
    private void Documentos(Map<String,String> map){
        DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando...!!");
        frmImprimirDocumentos f = new frmImprimirDocumentos(null,true,map);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        glassPane.deactivate();        
    }
    
    private void CabAnticipos() {
        // Ten columns for advances; ListarAnticipos and the F1 advance list fill them in this
        // order.
        ModelAnticipo = new ModelClass();
        ModelAnticipo.addColumn("");
        ModelAnticipo.addColumn("Fecha");
        ModelAnticipo.addColumn("Documento");
        ModelAnticipo.addColumn("Cliente");
        ModelAnticipo.addColumn("Moneda");
        ModelAnticipo.addColumn("Importe");
        ModelAnticipo.addColumn("IdAnticipo");
        ModelAnticipo.addColumn("IdSucursal");
        ModelAnticipo.addColumn("Op");
        ModelAnticipo.addColumn("IdEstado");
    }

    private void CabeceraModelCreditos() {
        // Twelve cuota columns; capital, interest and days (2, 3 and 7) are editable in the model.
        ModelCreditos = new ModelClass();
        ModelCreditos.addColumn("Cuota");
        ModelCreditos.addColumn("Fecha");
        ModelCreditos.addColumn("Capital");
        ModelCreditos.addColumn("Intereses");
        ModelCreditos.addColumn("Monto Couta");
        ModelCreditos.addColumn("Pagos");
        ModelCreditos.addColumn("Saldo");
        ModelCreditos.addColumn("Dias");
        ModelCreditos.addColumn("id_estado");
        ModelCreditos.addColumn("id_cuota");
        ModelCreditos.addColumn("dias_gracia");
        ModelCreditos.addColumn("op");
        ModelCreditos.setEditable(2);
        ModelCreditos.setEditable(3);
        ModelCreditos.setEditable(7);
    }

    private void CuotasCreditos(ModelClass Model) {
        // Replaces ModelCreditos with a new model and copies the dialog's 12 cuota columns row by
        // row.
        CabeceraModelCreditos();
        for (int i = 0; i < Model.getRowCount(); i++) {
            ModelCreditos.addRow(new Object[]{Model.getValueAt(i, 0), Model.getValueAt(i, 1), Model.getValueAt(i, 2), Model.getValueAt(i, 3), Model.getValueAt(i, 4), Model.getValueAt(i, 5), Model.getValueAt(i, 6), Model.getValueAt(i, 7), Model.getValueAt(i, 8), Model.getValueAt(i, 9), Model.getValueAt(i, 10), Model.getValueAt(i, 11)});
        }
    }

    private void ObtenerCabCreditos(ArrayList dat) {
        // Copies the first 18 entries of the dialog's credit header; a shorter list throws
        // IndexOutOfBoundsException.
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
        CabCreditos.add(dat.get(11));
        CabCreditos.add(dat.get(12));
        CabCreditos.add(dat.get(13));
        CabCreditos.add(dat.get(14));
        CabCreditos.add(dat.get(15));
        CabCreditos.add(dat.get(16));
        CabCreditos.add(dat.get(17));
    }

    private boolean IsImpituIdProd() {
        // True when no detail row has an empty code.
        boolean res = true;
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            if (ModelDetalle.getValueAt(i, COLUM_CODIGO).toString().equals("")) {
                System.out.println("codigosss . " + ModelDetalle.getValueAt(i, COLUM_CODIGO));
                res = false;
                break;
            }
        }
        return res;
    }

    private void QuitarItemT() {        
        // Removes rows with an empty code and a quantity of zero or less. Indexes are collected
        // first and removed from the last down, so earlier removals do not shift the ones still
        // pending.
        if (tblGridDetalle.getRowCount() > 0) {
            ArrayList dat = new ArrayList();
            for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
                if (!Gutil.isNotEmpty(ModelDetalle.getValueAt(i, COLUM_CODIGO).toString()) && !IsImpituIdProd()) {
                    double val_cant = Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString());
                    if (val_cant <= 0) {
                        dat.add(i);
                    }
                }
            }
            for (int i = dat.size() - 1; i >= 0; i--) {
                ((ModelClass) tblGridDetalle.getModel()).removeRow(Integer.valueOf(dat.get(i).toString()));
            }
        }
    }

    /**
     * True as soon as one row has a price of zero or less.
     */
    private boolean validatePrice(){
        boolean res =false;
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            if (Double.valueOf(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString()) <= 0){
                res =true;
                break;
            }
        }
        return res;
    }    
    
    /**
     * Runs the pre-save checks in order and calls grabar only after they pass and the user
     * confirms: pending edits committed, empty rows dropped, series counts, credit aptitude,
     * client for FAC, minimum price, DNI from 750.00.
     */
    private void OpGrabar() {
        QuitarEdicion();
        QuitarItemT();
        if(!ValidateSeries()){return;}
        // Sale type value 2 refuses a client flagged as not apt and resets the client to the
        // generic one.
        if(Integer.valueOf(cboTipventa.getSelectedValue().toString())==2){
           if(CLIENTE__NOAPTO == true) {
                JOptionPane.showMessageDialog(rootPane, "Cliente no apto al credito", "Alerta", JOptionPane.ERROR_MESSAGE);
                txtCliente.setText("");
                txtCliente.requestFocus();
                Id_Cliente = "000";
                txtDoccliente.setText("00000000");
                return;
           }
        }
        // A FAC needs a real client; both the document and the id are tested for "000".
        if (txtDoccliente.getText().equalsIgnoreCase("000") && cboComprobante.getSelectedItem().equals("FAC")) {
            JOptionPane.showMessageDialog(rootPane, "Ingrese los datos del cliente correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtCliente.requestFocus();
            return;
        }
        
        if (Id_Cliente.equalsIgnoreCase("000") && cboComprobante.getSelectedItem().equals("FAC")) {
            JOptionPane.showMessageDialog(rootPane, "Ingrese los datos del cliente correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtCliente.requestFocus();
            return;
        }
        if (!ValidaCosto()) {
        return;
        }
        // A document shorter than 8 characters is refused once the total reaches 750.
        if(txtDoccliente.getText().length()<8 && Double.valueOf(format.QuitarFormatNumer(txtTotal.getText())) >=750){
            JOptionPane.showMessageDialog(this, "Es obligatorio poner el DNI a partir de \n 750.00  soles", "Aviso", JOptionPane.WARNING_MESSAGE);
            txtDoccliente.requestFocus();
            return;
        }
        
        // The generic-client path asks two confirmations: one for zero prices and one for selling
        // to CLIENTES VARIOS.
        if (txtDoccliente.getText().equalsIgnoreCase("000")) {
           
            if(ValidateForm()) {
                boolean validatePrice=validatePrice();
                if (validatePrice) {
                    // This local op shadows the field op, which stays as it was. OK_OPTION and
                    // YES_OPTION are both 0, so Yes proceeds.
                    int op= JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>Existe productos con precios '0' ¿Está seguro que desea continuar?\n confirmación requerida");
                    if(op !=JOptionPane.OK_OPTION){
                           return;
                    }
                }
                int opo= JOptionPane.showConfirmDialog(new JInternalFrame().getRootPane(), "<HTML>¿Está seguro que desea de generar la venta con<b> CLIENTES VARIOS </b>?\n confirmación requerida");
                 if(opo==JOptionPane.OK_OPTION) {
                   grabar();
                }  
               
                
            }
        } else {
           
            // For a named client there is one confirmation and no zero-price question.
            if(ValidateForm()) {
               int opo= JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea de generar la venta ..?\n confirmación requerida");
                 if(opo==JOptionPane.OK_OPTION){
                grabar();
                }  
                 
            }
        }
    }

    /**
     * Puts the form in edit mode (op 2) and fills header fields and totals from the chosen row of
     * the sales search; CargarDireccion then loads addresses and, since op is 2, the detail chain.
     */
    private void Editar(ListTableModel tblFacturacion, int row_edita) {
        op = 2;
        cboSeries.setSelectedItem(tblFacturacion.getValueAt(row_edita, 13).toString());
        txtNumero.setText(tblFacturacion.getValueAt(row_edita, 14).toString());
        txtDoccliente.setText(tblFacturacion.getValueAt(row_edita, 9).toString());
        txtCliente.setText(tblFacturacion.getValueAt(row_edita, 10).toString());
        txtFecha.setDate(Timestamp.valueOf(tblFacturacion.getValueAt(row_edita, 1).toString()));
        cboTipventa.setSelectedValue(Integer.valueOf(tblFacturacion.getValueAt(row_edita, 21).toString()));
        cboComprobante.setSelectedValue(Integer.valueOf(tblFacturacion.getValueAt(row_edita, 11).toString()));
        cboMoneda.setSelectedValue(Integer.valueOf(tblFacturacion.getValueAt(row_edita, 22).toString()));

        // Column 33 equal to 1 marks the saved sale as IGV-affected.
        if (Integer.valueOf(tblFacturacion.getValueAt(row_edita, 33).toString()) == 1) {
            chkAfectoIgv.setSelected(true);
        } else {
            chkAfectoIgv.setSelected(false);
        }
        Id_vendedor = tblFacturacion.getValueAt(row_edita, 25).toString();
        Id_Cliente = tblFacturacion.getValueAt(row_edita, 6).toString();
        Id_Direccion = tblFacturacion.getValueAt(row_edita, 7).toString();

        txtImporteBruto.setText(format.FormatMoney(tblFacturacion.getValueAt(row_edita, 26).toString()));
        txtTotdscto.setText(format.FormatMoney(tblFacturacion.getValueAt(row_edita, 27).toString()));
        txtSubTotal.setText(format.FormatMoney(tblFacturacion.getValueAt(row_edita, 28).toString()));
        txtvaligv.setText(format.FormatMoney(tblFacturacion.getValueAt(row_edita, 30).toString()));
        txtTotal.setText(format.FormatMoney(tblFacturacion.getValueAt(row_edita, 4).toString()));

        Id_Tipocambio = Integer.valueOf(tblFacturacion.getValueAt(row_edita, 34).toString());
        lblVenta.setText(tblFacturacion.getValueAt(row_edita, 35).toString());
        txtImpPagar.setText(tblFacturacion.getValueAt(row_edita, 29).toString());
        txtImpPercepcion.setText(tblFacturacion.getValueAt(row_edita, 42).toString());
        Id_facturacion = tblFacturacion.getValueAt(row_edita, 0).toString();
        Id_sucursal = tblFacturacion.getValueAt(row_edita, 16).toString();
        txtICBPER.setText(tblFacturacion.getValueAt(row_edita, 50).toString());
        txtNroOrden.setText(tblFacturacion.getValueAt(row_edita, 51).toString());
        chkGenAnticipo.setSelected(Boolean.valueOf(tblFacturacion.getValueAt(row_edita, 52).toString()));
        chkTieneAnticipo.setSelected(Boolean.valueOf(tblFacturacion.getValueAt(row_edita, 53).toString()));
        // Starts the loading chain with the client's id.
        CargarDireccion(Id_Cliente);
        if (tblFacturacion.getValueAt(row_edita, 25) != null) {
            cboVendedor.setSelectedValue(tblFacturacion.getValueAt(row_edita, 25).toString());
        }
    }
    /**
     * True when no row has this exact description, trimmed; used to avoid adding the same advance
     * twice.
     */
    boolean ValidateItem(String documento) {
        boolean res = true;
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            if (documento.trim().equals(ModelDetalle.getValueAt(i, COLUM_PRODUCTO).toString().trim())) {
                res = false;
                break;
            }
        }
        return res;
    }

    /**
     * Creates the form's components, lays them out and wires their listeners.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Components are created first and then configured and placed; the constructor relies on
        // all of them existing before it runs.
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel2 = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        jButton2 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        chkFactura = new javax.swing.JCheckBox();
        chkBoleta = new javax.swing.JCheckBox();
        Cotizacion = new javax.swing.JCheckBox();
        chkMovCaja = new javax.swing.JCheckBox();
        chkPendiente = new javax.swing.JCheckBox();
        jLabel10 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        chkGenAnticipo = new javax.swing.JCheckBox();
        jButton1 = new javax.swing.JButton();
        pnlDatos = new javax.swing.JPanel();
        pnlInfo = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        txtCompra = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        lblVenta = new javax.swing.JLabel();
        chkAfectoIgv = new javax.swing.JCheckBox();
        jLabel29 = new javax.swing.JLabel();
        txtNroOrden = new javax.swing.JTextField();
        chkTieneAnticipo = new javax.swing.JCheckBox();
        jPanel9 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        cmbVendedor = new javax.swing.JComboBox<>();
        cmbFP = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        cmbMoneda = new javax.swing.JComboBox<>();
        txtIdCtacobrar = new javax.swing.JTextField();
        txtImporte = new javax.swing.JTextField();
        lblAnticipo = new javax.swing.JLabel();
        txtDocumentoSaldo = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtLineaCredito = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        txtSaldo = new javax.swing.JTextField();
        jLabel24 = new javax.swing.JLabel();
        txtUtilizado = new javax.swing.JTextField();
        pnlBuesqueda = new javax.swing.JPanel();
        txtProducto = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        txtCliente = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        cmbDireccion = new javax.swing.JComboBox<>();
        jLabel15 = new javax.swing.JLabel();
        txtDoccliente = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        txtNumero = new javax.swing.JTextField();
        cmbComprobante = new javax.swing.JComboBox<>();
        cmbSerie = new javax.swing.JComboBox<>();
        chkCodigoBarra = new javax.swing.JCheckBox();
        jPanel1 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        pnlTotales = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        pnlTotal = new javax.swing.JPanel();
        jLabel17 = new javax.swing.JLabel();
        txtTotdscto = new javax.swing.JTextField();
        jLabel18 = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        txtSubTotal = new javax.swing.JTextField();
        jLabel23 = new javax.swing.JLabel();
        txtTotal = new javax.swing.JTextField();
        txtvaligv = new javax.swing.JTextField();
        txtImporteBruto = new javax.swing.JTextField();
        txtFecha = new com.toedter.calendar.JDateChooser();
        jLabel6 = new javax.swing.JLabel();
        txtImpPercepcion = new javax.swing.JTextField();
        jLabel25 = new javax.swing.JLabel();
        txtTotdscto2 = new javax.swing.JTextField();
        jLabel26 = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        txtImpPagar = new javax.swing.JTextField();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtGlosa = new javax.swing.JTextArea();
        txtICBPER = new javax.swing.JTextField();
        jLabel30 = new javax.swing.JLabel();
        pnlPrecios = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblPrecios = new javax.swing.JTable();
        jPanel10 = new javax.swing.JPanel();
        ScrollDetalle = new javax.swing.JScrollPane();
        jPanel6 = new javax.swing.JPanel();
        ScrollPaneProducto = new javax.swing.JScrollPane();
        jPanel3 = new javax.swing.JPanel();
        lblMensaje = new javax.swing.JLabel();

        // Focus goes next to the product search field.
        setNextFocusableComponent(txtProducto);
        setPreferredSize(new java.awt.Dimension(1024, 700));

        jPanel2.setPreferredSize(new java.awt.Dimension(0, 160));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(100, 40));

        // Icons are loaded from the classpath; a missing resource gives a null URL, which
        // ImageIcon rejects.
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Action_Save_32x32.png")));
        jButton2.setText("Grabar");
        jButton2.setToolTipText("");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Open_32x32.png")));
        jButton4.setText("Consulta");
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Team_32x32.png")));
        jButton6.setText("Clientes");
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton6);

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/salida.png")));
        jButton7.setFocusable(false);
        jButton7.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton7);

        // Factura, Boleta and Cotización share a button group, so exactly one of them can be
        // selected; tipDocumento reads them in that order.
        buttonGroup1.add(chkFactura);
        chkFactura.setText("Factura");
        chkFactura.setFocusable(false);
        chkFactura.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        chkFactura.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        chkFactura.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        chkFactura.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkFacturaActionPerformed(evt);
            }
        });
        jToolBar1.add(chkFactura);

        buttonGroup1.add(chkBoleta);
        // Boleta starts selected, which the constructor turns into the BVT document.
        chkBoleta.setSelected(true);
        chkBoleta.setText("Boleta");
        chkBoleta.setFocusable(false);
        chkBoleta.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        chkBoleta.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        chkBoleta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkBoletaActionPerformed(evt);
            }
        });
        jToolBar1.add(chkBoleta);

        buttonGroup1.add(Cotizacion);
        Cotizacion.setText("Cotización");
        Cotizacion.setFocusable(false);
        Cotizacion.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        Cotizacion.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        Cotizacion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CotizacionActionPerformed(evt);
            }
        });
        jToolBar1.add(Cotizacion);

        // Starts checked; the constructor then applies the branch default and the user's mandatory
        // setting.
        chkMovCaja.setSelected(true);
        chkMovCaja.setText("Mov.Caja    ");
        chkMovCaja.setFocusable(false);
        chkMovCaja.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        chkMovCaja.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        chkMovCaja.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(chkMovCaja);

        chkPendiente.setText("Pendiente de despacho");
        chkPendiente.setFocusable(false);
        chkPendiente.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        chkPendiente.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        chkPendiente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkPendienteActionPerformed(evt);
            }
        });
        jToolBar1.add(chkPendiente);

        jLabel10.setText("  ");
        jToolBar1.add(jLabel10);

        jLabel20.setText("   ");
        jToolBar1.add(jLabel20);

        jLabel11.setText("  ");
        jToolBar1.add(jLabel11);

        chkGenAnticipo.setText("Indique si la Factura se emite por un Pago Anticipado");
        chkGenAnticipo.setFocusable(false);
        chkGenAnticipo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        chkGenAnticipo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkGenAnticipoActionPerformed(evt);
            }
        });
        jToolBar1.add(chkGenAnticipo);

        jButton1.setText("-------");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        jPanel2.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pnlDatos.setPreferredSize(new java.awt.Dimension(0, 75));
        pnlDatos.setLayout(new java.awt.BorderLayout());

        pnlInfo.setPreferredSize(new java.awt.Dimension(0, 32));
        // Null layout, so every component in this panel needs explicit bounds.
        pnlInfo.setLayout(null);

        jLabel4.setBackground(new java.awt.Color(204, 204, 204));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("   Compra :");
        pnlInfo.add(jLabel4);
        jLabel4.setBounds(240, 5, 60, 25);

        txtCompra.setFont(new java.awt.Font("Tahoma", 1, 11));
        txtCompra.setText("0.00");
        pnlInfo.add(txtCompra);
        txtCompra.setBounds(320, 5, 40, 25);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Venta :");
        pnlInfo.add(jLabel7);
        jLabel7.setBounds(360, 5, 50, 25);

        lblVenta.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblVenta.setText("0.00");
        pnlInfo.add(lblVenta);
        lblVenta.setBounds(420, 5, 30, 25);

        // Starts checked; the constructor replaces this with branch parameter 20.
        chkAfectoIgv.setSelected(true);
        chkAfectoIgv.setText("Afecto IGV");
        chkAfectoIgv.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkAfectoIgvActionPerformed(evt);
            }
        });
        pnlInfo.add(chkAfectoIgv);
        chkAfectoIgv.setBounds(480, 5, 100, 23);

        jLabel29.setText("Nro.Orden :");
        pnlInfo.add(jLabel29);
        jLabel29.setBounds(10, 5, 70, 24);

        txtNroOrden.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNroOrdenKeyPressed(evt);
            }
        });
        pnlInfo.add(txtNroOrden);
        txtNroOrden.setBounds(80, 5, 160, 24);

        chkTieneAnticipo.setText("Indique si la Factura tiene Descuentos o Deduce Anticipos\t");
        chkTieneAnticipo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkTieneAnticipoActionPerformed(evt);
            }
        });
        pnlInfo.add(chkTieneAnticipo);
        chkTieneAnticipo.setBounds(620, 5, 360, 23);

        pnlDatos.add(pnlInfo, java.awt.BorderLayout.PAGE_START);

        jPanel9.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Vendedor :");
        jPanel9.add(jLabel1);
        jLabel1.setBounds(0, 5, 70, 24);

        cmbVendedor.setRequestFocusEnabled(false);
        jPanel9.add(cmbVendedor);
        cmbVendedor.setBounds(80, 5, 140, 24);

        // Placeholder items, replaced by the sale types in CargarTipoventa.
        cmbFP.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel9.add(cmbFP);
        cmbFP.setBounds(290, 5, 90, 24);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("T.Venta :");
        jPanel9.add(jLabel3);
        jLabel3.setBounds(220, 5, 60, 24);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Moneda :");
        jPanel9.add(jLabel5);
        jLabel5.setBounds(380, 5, 70, 24);

        jPanel9.add(cmbMoneda);
        cmbMoneda.setBounds(450, 5, 60, 24);

        txtIdCtacobrar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdCtacobrarKeyPressed(evt);
            }
        });
        jPanel9.add(txtIdCtacobrar);
        txtIdCtacobrar.setBounds(600, 5, 50, 24);

        txtImporte.setEditable(false);
        jPanel9.add(txtImporte);
        txtImporte.setBounds(650, 5, 110, 24);

        lblAnticipo.setText("Credito :");
        jPanel9.add(lblAnticipo);
        lblAnticipo.setBounds(540, 5, 60, 24);

        txtDocumentoSaldo.setEditable(false);
        jPanel9.add(txtDocumentoSaldo);
        txtDocumentoSaldo.setBounds(760, 5, 130, 24);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("L.Credito :");
        jPanel9.add(jLabel2);
        jLabel2.setBounds(890, 5, 60, 24);

        txtLineaCredito.setFont(new java.awt.Font("Tahoma", 1, 10));
        txtLineaCredito.setText("0.00");
        txtLineaCredito.setDisabledTextColor(new java.awt.Color(51, 51, 51));
        // Credit-line fields are disabled, display only, and filled by ListarLineaCredito.
        txtLineaCredito.setEnabled(false);
        jPanel9.add(txtLineaCredito);
        txtLineaCredito.setBounds(960, 5, 50, 24);

        jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel21.setText("Libre :");
        jPanel9.add(jLabel21);
        jLabel21.setBounds(1020, 5, 30, 24);

        txtSaldo.setFont(new java.awt.Font("Tahoma", 1, 10));
        txtSaldo.setText("0.00");
        txtSaldo.setDisabledTextColor(new java.awt.Color(51, 51, 51));
        txtSaldo.setEnabled(false);
        jPanel9.add(txtSaldo);
        txtSaldo.setBounds(1060, 5, 50, 24);

        jLabel24.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel24.setText("Utiliz. :");
        jPanel9.add(jLabel24);
        jLabel24.setBounds(1120, 5, 40, 24);

        txtUtilizado.setFont(new java.awt.Font("Tahoma", 1, 10));
        txtUtilizado.setText("0.00");
        txtUtilizado.setDisabledTextColor(new java.awt.Color(51, 51, 51));
        txtUtilizado.setEnabled(false);
        jPanel9.add(txtUtilizado);
        txtUtilizado.setBounds(1170, 5, 60, 24);

        pnlDatos.add(jPanel9, java.awt.BorderLayout.CENTER);

        jPanel2.add(pnlDatos, java.awt.BorderLayout.CENTER);

        pnlBuesqueda.setPreferredSize(new java.awt.Dimension(738, 55));
        pnlBuesqueda.setLayout(null);

        txtProducto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtProductoActionPerformed(evt);
            }
        });
        txtProducto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtProductoKeyPressed(evt);
            }
        });
        pnlBuesqueda.add(txtProducto);
        txtProducto.setBounds(10, 25, 310, 24);

        jLabel12.setText("Descripción");
        pnlBuesqueda.add(jLabel12);
        jLabel12.setBounds(12, 2, 100, 14);

        txtCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtClienteKeyPressed(evt);
            }
        });
        pnlBuesqueda.add(txtCliente);
        txtCliente.setBounds(320, 25, 220, 24);

        jLabel13.setText("Seleccionar Cliente(Nombre/ruc/DNI)");
        pnlBuesqueda.add(jLabel13);
        jLabel13.setBounds(322, 2, 230, 14);

        jLabel14.setText("Dirección");
        pnlBuesqueda.add(jLabel14);
        jLabel14.setBounds(622, 2, 210, 14);

        // Placeholder items, replaced by Limpiar and CargarDireccion.
        cmbDireccion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlBuesqueda.add(cmbDireccion);
        cmbDireccion.setBounds(620, 25, 210, 24);

        jLabel15.setText("RUC/DNI");
        pnlBuesqueda.add(jLabel15);
        jLabel15.setBounds(542, 2, 80, 14);

        txtDoccliente.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtDoccliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocclienteKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDocclienteKeyTyped(evt);
            }
        });
        pnlBuesqueda.add(txtDoccliente);
        txtDoccliente.setBounds(540, 25, 80, 24);

        jLabel16.setText("DOCUMENTO");
        jLabel16.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel16MouseClicked(evt);
            }
        });
        pnlBuesqueda.add(jLabel16);
        jLabel16.setBounds(832, 2, 170, 14);

        // Not editable; the number comes from getConfiguracionPlantilla or Editar, and the
        // correlative editor opens from the DOCUMENTO label.
        txtNumero.setEditable(false);
        txtNumero.setText("9999999");
        txtNumero.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtNumero.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtNumeroActionPerformed(evt);
            }
        });
        txtNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumeroKeyPressed(evt);
            }
        });
        pnlBuesqueda.add(txtNumero);
        txtNumero.setBounds(940, 25, 70, 24);

        cmbComprobante.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbComprobanteActionPerformed(evt);
            }
        });
        pnlBuesqueda.add(cmbComprobante);
        cmbComprobante.setBounds(830, 25, 60, 24);

        cmbSerie.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbSerieActionPerformed(evt);
            }
        });
        pnlBuesqueda.add(cmbSerie);
        cmbSerie.setBounds(890, 25, 50, 24);

        chkCodigoBarra.setText("Busqueda por codigo de barra");
        pnlBuesqueda.add(chkCodigoBarra);
        chkCodigoBarra.setBounds(110, 4, 210, 20);

        jPanel2.add(pnlBuesqueda, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.LINE_AXIS));

        jPanel7.setPreferredSize(new java.awt.Dimension(650, 100));
        jPanel7.setLayout(new java.awt.BorderLayout());

        pnlTotales.setPreferredSize(new java.awt.Dimension(100, 100));
        pnlTotales.setLayout(new java.awt.BorderLayout());

        jSplitPane1.setPreferredSize(new java.awt.Dimension(600, 202));

        pnlTotal.setMaximumSize(new java.awt.Dimension(1100, 32767));
        pnlTotal.setMinimumSize(new java.awt.Dimension(850, 0));
        pnlTotal.setPreferredSize(new java.awt.Dimension(1100, 0));
        pnlTotal.setLayout(null);

        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel17.setText("Imp.Dscto");
        pnlTotal.add(jLabel17);
        jLabel17.setBounds(250, 0, 80, 20);

        txtTotdscto.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtTotdscto.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtTotdscto.setText("0.00");
        pnlTotal.add(txtTotdscto);
        txtTotdscto.setBounds(250, 20, 80, 24);

        jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel18.setText("Imp.Total :");
        pnlTotal.add(jLabel18);
        jLabel18.setBounds(680, 33, 70, 20);

        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel19.setText("Im.I.G.V ");
        pnlTotal.add(jLabel19);
        jLabel19.setBounds(600, 0, 80, 20);

        jLabel22.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel22.setText("Imp.Bruto");
        pnlTotal.add(jLabel22);
        jLabel22.setBounds(140, 0, 100, 20);

        txtSubTotal.setEditable(false);
        txtSubTotal.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtSubTotal.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtSubTotal.setText("0.00");
        pnlTotal.add(txtSubTotal);
        txtSubTotal.setBounds(490, 20, 90, 24);

        jLabel23.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel23.setText("Valor.Venta ");
        pnlTotal.add(jLabel23);
        jLabel23.setBounds(490, 0, 90, 20);

        txtTotal.setEditable(false);
        txtTotal.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtTotal.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtTotal.setText("0.00");
        pnlTotal.add(txtTotal);
        txtTotal.setBounds(760, 33, 90, 24);

        txtvaligv.setEditable(false);
        txtvaligv.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtvaligv.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtvaligv.setText("0.00");
        pnlTotal.add(txtvaligv);
        txtvaligv.setBounds(590, 20, 90, 24);

        txtImporteBruto.setEditable(false);
        txtImporteBruto.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtImporteBruto.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtImporteBruto.setText("0.00");
        pnlTotal.add(txtImporteBruto);
        txtImporteBruto.setBounds(140, 20, 100, 24);

        pnlTotal.add(txtFecha);
        txtFecha.setBounds(10, 20, 120, 20);

        jLabel6.setText("Fecha");
        pnlTotal.add(jLabel6);
        jLabel6.setBounds(10, 5, 50, 14);

        txtImpPercepcion.setEditable(false);
        txtImpPercepcion.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtImpPercepcion.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtImpPercepcion.setText("0.00");
        pnlTotal.add(txtImpPercepcion);
        txtImpPercepcion.setBounds(410, 20, 70, 24);

        jLabel25.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel25.setText("Imp.Percep.");
        pnlTotal.add(jLabel25);
        jLabel25.setBounds(410, 0, 70, 20);

        txtTotdscto2.setEditable(false);
        txtTotdscto2.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtTotdscto2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtTotdscto2.setText("0.00");
        pnlTotal.add(txtTotdscto2);
        txtTotdscto2.setBounds(340, 20, 60, 24);

        jLabel26.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel26.setText("%Percep");
        pnlTotal.add(jLabel26);
        jLabel26.setBounds(340, 0, 60, 20);

        jLabel27.setFont(new java.awt.Font("Tahoma", 1, 14));
        jLabel27.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel27.setText("Imp.Pagar :");
        pnlTotal.add(jLabel27);
        jLabel27.setBounds(640, 60, 110, 24);

        txtImpPagar.setEditable(false);
        txtImpPagar.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtImpPagar.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtImpPagar.setText("0.00");
        pnlTotal.add(txtImpPagar);
        txtImpPagar.setBounds(760, 60, 90, 24);

        txtGlosa.setColumns(20);
        txtGlosa.setRows(5);
        jScrollPane2.setViewportView(txtGlosa);
        pnlTotal.add(jScrollPane2);
        jScrollPane2.setBounds(10, 46, 640, 50);

        txtICBPER.setEditable(false);
        txtICBPER.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtICBPER.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtICBPER.setText("0.00");
        pnlTotal.add(txtICBPER);
        txtICBPER.setBounds(760, 5, 90, 24);

        jLabel30.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel30.setText("ICBPER :");
        pnlTotal.add(jLabel30);
        jLabel30.setBounds(680, 5, 70, 20);

        jSplitPane1.setLeftComponent(pnlTotal);

        pnlPrecios.setMaximumSize(new java.awt.Dimension(200, 2147483647));
        pnlPrecios.setMinimumSize(new java.awt.Dimension(0, 0));
        pnlPrecios.setPreferredSize(new java.awt.Dimension(200, 0));
        pnlPrecios.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setPreferredSize(new java.awt.Dimension(200, 402));

        // Placeholder model, replaced by CabPrecios in the constructor.
        tblPrecios.setModel(new javax.swing.table.DefaultTableModel(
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
        tblPrecios.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setViewportView(tblPrecios);

        pnlPrecios.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jSplitPane1.setRightComponent(pnlPrecios);

        pnlTotales.add(jSplitPane1, java.awt.BorderLayout.CENTER);

        jPanel7.add(pnlTotales, java.awt.BorderLayout.PAGE_END);

        jPanel10.setLayout(new java.awt.BorderLayout());
        jPanel10.add(ScrollDetalle, java.awt.BorderLayout.CENTER);

        jPanel7.add(jPanel10, java.awt.BorderLayout.CENTER);

        jPanel5.add(jPanel7);

        jPanel1.add(jPanel5, java.awt.BorderLayout.CENTER);

        jPanel6.setPreferredSize(new java.awt.Dimension(1008, 200));
        jPanel6.setLayout(new java.awt.BorderLayout());
        jPanel6.add(ScrollPaneProducto, java.awt.BorderLayout.CENTER);

        jPanel3.setPreferredSize(new java.awt.Dimension(10, 22));
        jPanel3.setLayout(new java.awt.BorderLayout());

        lblMensaje.setFont(new java.awt.Font("Tahoma", 1, 18));
        lblMensaje.setForeground(new java.awt.Color(255, 0, 0));
        jPanel3.add(lblMensaje, java.awt.BorderLayout.CENTER);

        jPanel6.add(jPanel3, java.awt.BorderLayout.PAGE_END);

        jPanel1.add(jPanel6, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        // Sizes the frame to the preferred sizes set above.
        pack();
    }

    private void txtProductoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtProductoKeyPressed


        // Enter runs the product search with the typed text.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            ListarProductos(txtProducto.getText());
        }
        // The Down arrow moves focus to the product grid and selects row 0, column 7.
        if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
            // The Down arrow moves focus to the product grid and selects row 0, column 7.
            ScrollPaneProducto.requestFocus();
            tblGridProducto.requestFocus();
            tblGridProducto.changeSelection(0, 7, false, false);
        }

    }//GEN-LAST:event_txtProductoKeyPressed

    private void txtClienteKeyPressed(java.awt.event.KeyEvent evt) {

        // Enter does nothing beyond the row check; selection happens in the popup grid's own Enter
        // handler.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            try {

                if (tblGridCliente.getRowCount() > 0) {

                }

            } catch (Exception ex) {
                Logger.getLogger(vista.gui.mantenimiento.frmNewPersona.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        if (evt.getKeyCode() != KeyEvent.VK_ENTER || evt.getKeyCode() != KeyEvent.VK_DOWN) {
            // Shows the result popup under the field whenever the last search has rows.
            if (tblGridCliente.getRowCount() > 0) {
                showPopupsearch(evt, txtCliente);
            }

        }

        // Once the popup is showing, Enter or Down moves focus to its first row so Enter there
        // selects the client.
        if (op_show == 1 && (evt.getKeyCode() == KeyEvent.VK_ENTER || (evt.getKeyCode() == KeyEvent.VK_DOWN)) && tblGridCliente.getRowCount() > 0) {

            jScrollCliente.requestFocus();
            tblGridCliente.requestFocus();
            tblGridCliente.changeSelection(0, 0, false, false);

        }
    }


    private void txtDocclienteKeyPressed(java.awt.event.KeyEvent evt) {
       
    }


    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {
        // Opens the new-client dialog.
        Nuevo();
    }


    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        // The Grabar button runs the same path as F5.
        OpGrabar();
    }


    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {
        try {

            // Closes the frame; a vetoed close is logged.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewFacturaciondirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }


    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {

        // Opens the sales search; on op 1 the chosen row is loaded for editing.
        frmSearchVentas f = new frmSearchVentas(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);

        if (f.op == 1) {

            TBL_PREVENTA = f.tblFac;
            Editar(f.tblFac, f.rowIndex);

        }

    }


    private void txtNumeroKeyPressed(java.awt.event.KeyEvent evt) {

    }


    private void txtNumeroActionPerformed(java.awt.event.ActionEvent evt) {

    }


    private void jLabel16MouseClicked(java.awt.event.MouseEvent evt) {

        // A double click on the DOCUMENTO label opens the correlative editor with document,
        // transaction "20", series and number, and reloads the template when a value was chosen.
        if (evt.getClickCount() == 2) {
            DatCorel = new Vector();
            DatCorel.add(cboComprobante.getSelectedValue());
            DatCorel.add("20"); //como solo es de venta
            DatCorel.add(cboSeries.getSelectedItem().toString());
            DatCorel.add(txtNumero.getText());
            frmNewCorrelativos v = new frmNewCorrelativos(null, true, DatCorel);
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);

            if (v.op_select == 1) {
                getConfiguracionPlantilla(2);
            }
        }

    }


    private void txtProductoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtProductoActionPerformed
    }//GEN-LAST:event_txtProductoActionPerformed


    private void cmbComprobanteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbComprobanteActionPerformed
        // Reloads the series of the new document and then its template and next number.
        CargarSeries();

        getConfiguracionPlantilla(1);
    }//GEN-LAST:event_cmbComprobanteActionPerformed


    private void chkFacturaActionPerformed(java.awt.event.ActionEvent evt) {
        // Selects the FAC document by its text and reloads its template.
        cboComprobante.setSelectedItem("FAC");

        getConfiguracionPlantilla(1);
    }


    private void chkBoletaActionPerformed(java.awt.event.ActionEvent evt) {
        // Selects the BVT document by its text and reloads its template.
        cboComprobante.setSelectedItem("BVT");

        getConfiguracionPlantilla(1);
    }

    private void CotizacionActionPerformed(java.awt.event.ActionEvent evt) {
        // Selects the BVL document by its text and reloads its template.
        cboComprobante.setSelectedItem("BVL");


        getConfiguracionPlantilla(1);
    }


    private void txtDocclienteKeyTyped(java.awt.event.KeyEvent evt) {

        // Once 11 characters are present every typed key is dropped; below that only digits 48 to
        // 57 ('0' to '9') are accepted, so an 11-digit RUC is the longest document.
        if (txtDoccliente.getText().length() == 11) {
            evt.consume();
        } else {

            int k = (int) evt.getKeyChar();
            if (k < 48 || k > 57) {
                evt.consume();
            }
        }

    }


    private void cmbSerieActionPerformed(java.awt.event.ActionEvent evt) {

        // A different series can have its own template, printer and number.
        getConfiguracionPlantilla(op);
    }


    private void chkAfectoIgvActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void txtIdCtacobrarKeyPressed(java.awt.event.KeyEvent evt) {

        // F1 opens the advance list when chkTieneAnticipo is checked, otherwise the client's
        // receivables list.
        if (evt.getKeyCode() == KeyEvent.VK_F1) {

            ArrayList data = new ArrayList();
            data.add(Id_Cliente);
            data.add(txtCliente.getText());

            if (chkTieneAnticipo.isSelected()) {
                frmListAnticiposFacturas f = new frmListAnticiposFacturas(null, true, ModelAnticipo);
                f.pack();
                f.setLocationRelativeTo(this);
                f.setVisible(true);
                // OP is read as a static field of the advance list class.
                if (frmListAnticiposFacturas.OP == 1) {
                    ModelAnticipo.removeAllRows();
                    // The advance id and its branch are shown joined in the receivable field.
                    txtIdCtacobrar.setText(f.IdAnticipo + f.IdSucursalAnticipo);
                    txtDocumentoSaldo.setText(f.ImprteAnticipo);
                    System.err.println("rowwws::: " + f.ModelAnticipo.getRowCount());

                    txtTotdscto.setText(f.ImprteAnticipo);

                    for (int i = 0; i < f.ModelSelect.getRowCount(); i++) {
                        ModelAnticipo.addRow(new Object[]{f.ModelSelect.getValueAt(i, 0), f.ModelSelect.getValueAt(i, 1), f.ModelSelect.getValueAt(i, 2), f.ModelSelect.getValueAt(i, 3), f.ModelSelect.getValueAt(i, 4), f.ModelSelect.getValueAt(i, 5), f.ModelSelect.getValueAt(i, 6), f.ModelSelect.getValueAt(i, 7), f.ModelSelect.getValueAt(i, 8), f.ModelSelect.getValueAt(i, 9)});

                        String[] datos = new String[30];

                         // The description names the advance's document, date, currency and
                         // amount, and ValidateItem uses it to skip advances already in the
                         // detail.
                         String texto = "ANTICIPO : FACTURA NRO. " + f.ModelSelect.getValueAt(i, 2) + " DE FECHA " + f.ModelSelect.getValueAt(i, 1) + "(" + f.ModelSelect.getValueAt(i, 4) + " " + f.ModelSelect.getValueAt(i, 5) + ")";

                        if (ValidateItem(texto)) {

                            datos[0] = "TXT-01";
                            datos[1] = texto;
                            datos[2] = "false";
                            datos[3] = "0"; // dsct
                            datos[4] = "1";
                            datos[5] = "1";
                            datos[6] = "UND";
                            datos[7] = "1";
                            datos[8] = "1";
                            datos[9] = "0";
                            datos[10] = "0";
                            datos[11] = "0";
                            datos[12] = "0";
                            datos[13] = "TXT-01";
                            datos[14] = "1";
                            datos[15] = "0";//ICBPER
                            datos[16] = "false";//Ckecked PERCEPCIO
                            datos[17] = "0";//PORCENT PERCEPCION
                            datos[18] = "false"; //ISC
                            datos[19] = "false";
                            datos[20] = "false";
                            datos[21] = "true";
                            // The amount of the advance goes into position 22, which AddNewLine op
                            // 3 places in the discount amount column.
                            datos[22] = f.ModelSelect.getValueAt(i, 5).toString();
                            datos[23] = "false";

                            
                            String dd = "";
                             AddNewLine(3, datos);
                        }

                    }

                    // Recalculates every row as a discount-amount edit, so the new advance lines
                    // reduce the total.
                    op_det = 5;
                    CalcularPrecios();
                }
            } else {

                frmListCreditos f = new frmListCreditos(null, true, data);
                f.pack();
                f.setLocationRelativeTo(this);
                f.setVisible(true);
                if (f.OP == 1) {

                    // A chosen receivable fills the amount and sets the ids grabar sends when the
                    // sale has no cuotas.
                    txtImporte.setText(format.FormatMoney(String.valueOf(f.TOTAL_ANTICIPO)));
                    ID_CTA_X_COBRAR = f.ID_CREDITO;
                    ID_CUOTA = f.ID_CUOTA;
                    ID_SUCURSAL_CREDITO = f.ID_SUCURSAL_CREDITO;
                    txtIdCtacobrar.setText(ID_CTA_X_COBRAR);

                }

            }

        }
    }


    private void txtNroOrdenKeyPressed(java.awt.event.KeyEvent evt) {

    }
    
    private void chkTieneAnticipoActionPerformed(java.awt.event.ActionEvent evt) {
        // Having an advance and generating one exclude each other; checking this box clears the
        // other and labels the field Anticipo.
        if (chkTieneAnticipo.isSelected()) {
            lblAnticipo.setText("Anticipo : ");
            chkGenAnticipo.setSelected(false);
        }else{
        
        lblAnticipo.setText("Credito : ");
        
        }
        
    }


    private void chkGenAnticipoActionPerformed(java.awt.event.ActionEvent evt) {

        // Generating an advance clears chkTieneAnticipo; the label reads Credito in both branches.
        if (chkGenAnticipo.isSelected()) {
            lblAnticipo.setText("Credito : ");
            chkTieneAnticipo.setSelected(false);
        }else {
            lblAnticipo.setText("Credito : ");
            
        }
        
        
    }


    private void chkPendienteActionPerformed(java.awt.event.ActionEvent evt) {

    }


    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
       // Runs the series check and shows its message; nothing is saved.
       ValidateSeries();
    }

    /**
     * JInternalFrame's constructor calls this before this class's field initializers run, so the
     * listeners below only touch fields when a key is pressed later.
     */
    @Override
    protected JRootPane createRootPane() {

        ActionListener actionListener = new ActionListener() {
            // Escape is bound to an empty action, so it does nothing while the frame has focus.
            public void actionPerformed(ActionEvent actionEvent) {

            }
        };
        ActionListener CTRL_ENTER = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                QuitarEdicion();
                QuitarEdicionProd();
                txtCliente.requestFocusInWindow();
                txtCliente.selectAll();
            }
        };
        ActionListener F3 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Limpiar();
            }
        };
        ActionListener F5 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                OpGrabar();
            }
        };
        ActionListener NEWLINE = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                AddNewLine(1, null);
            }
        };
        ActionListener VISIBLEGRID = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                VisibleColumns();
            }
        };
        ActionListener BuscarItem = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                QuitarEdicionProd();
                QuitarEdicion();
                txtProducto.requestFocusInWindow();
                txtProducto.selectAll();
            }
        };

        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_CTRL_ENTER = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK);
        // VK_ADD is the plus key of the numeric keypad: with Ctrl it adds a free-text line, alone
        // it returns to the product search.
        KeyStroke stroke_CTRL_MAS = KeyStroke.getKeyStroke(KeyEvent.VK_ADD, InputEvent.CTRL_DOWN_MASK);
        KeyStroke stroke_F3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0);
        KeyStroke stroke_barra = KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0);
        KeyStroke stroke_F10 = KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0);

        // The bindings act while any component in the frame has focus: Ctrl+Enter client field, F3
        // clear, F5 save, F10 show hidden columns.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(CTRL_ENTER, stroke_CTRL_ENTER, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F3, stroke_F3, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(NEWLINE, stroke_CTRL_MAS, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(BuscarItem, stroke_barra, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(VISIBLEGRID, stroke_F10, JComponent.WHEN_IN_FOCUSED_WINDOW);

        return rootPane;
    }

    private void iniCliente() {
        // The client grid lives inside a popup menu shown under the client field.
        tblGridCliente.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridCliente.setSelectAllForEdit(true);
        tblGridCliente.setSelectAllForKeyEvent(true);
        tblGridCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setViewportView(tblGridCliente);
        jScrollCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setPreferredSize(new Dimension(800, 325));

        menucliente = new JPopupMenu();
        menucliente.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        menucliente.add(jScrollCliente);
        jScrollCliente.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        format.MetroTableUI(tblGridCliente, jScrollCliente);
        format.EnterGrid(tblGridCliente);
        Cabecera();

        // Every text change in the client field starts a new search through CargarCliete.
        setJTexFieldChanged_cliente(txtCliente);

        tblGridCliente.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                // Enter on a row of the result grid selects that client.
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    Seleccionar();
                }
            }

        });

    }

    private void Seleccionar() {
        int row = tblGridCliente.getSelectedRow();

        // Reads flags not shown in the popup from the raw result: column 5 not apt, 6 balance, 16
        // perception agent and 17 perception rate.
        CLIENTE__NOAPTO = Boolean.valueOf(tblPer.getValueAt(row, 5).toString());
        SALDO_CREDITO = Double.valueOf(tblPer.getValueAt(row, 6).toString());
        AGENTE_PERCEPTOR = Boolean.valueOf(tblPer.getValueAt(row, 16).toString());
        PORCENT_PERCEPCION = Double.valueOf(tblPer.getValueAt(row, 17).toString());

        // Sale type value 2 refuses a client flagged as not apt and resets the client fields.
        if (Integer.valueOf(cboTipventa.getSelectedValue().toString()) == 2 && CLIENTE__NOAPTO) {
            JOptionPane.showMessageDialog(rootPane, "Cliente no apto al credito", "Alerta", JOptionPane.ERROR_MESSAGE);
            txtCliente.setText("");
            txtCliente.requestFocus();
            Id_Cliente = "000";
            txtDoccliente.setText("00000000");
            return;
        }

        for (int i = 0; i < tblPer.getColumnCount(); i++) {
        }
        Id_Cliente = tblPer.getValueAt(row, 0).toString();
        String Vendedor_Id = tblPer.getValueAt(row, 11).toString();
        // Setting the name fires the client field's document listener, which starts a new search
        // with the selected name.
        txtCliente.setText(tblPer.getValueAt(row, 2).toString());
        txtDoccliente.setText(tblPer.getValueAt(row, 1).toString());
        ExisteCliente = true;
        if (Id_Cliente != null) {
            Id_Direccion = null;
        }

        // Distributors take the seller assigned to the client from column 11; a seller missing
        // from the combo is logged.
        if (isDistribuidora()) {
            try {
                cboVendedor.setSelectedValue(Vendedor_Id.trim());
            } catch (IndexOutOfBoundsException e) {
                Logger.getLogger(Reportes.ventas.frmVentasXporducto.class.getName()).log(Level.SEVERE, null, e);
                System.err.println(" El vendedor no esta configurado como usuario del sistema ");
            }
        }

        // With a positive balance the balance dialog opens; closing it without op 1 resets the
        // client to CLIENTES VARIOS.
        if (SALDO_CREDITO > 0 && ListCreditosSaldos() == 0) {
            cboDireccion = new ComboBoxDataModel();
            cboDireccion.Add(0, "---");
            cmbDireccion.setModel(cboDireccion);
            Id_Cliente = "000";
            txtDoccliente.setText("00000000");
            txtCliente.setText("CLIENTES VARIOS");
            txtCliente.requestFocus();
        } else {
            CargarDireccion(Id_Cliente);
            op_show = 0;
            menucliente.setVisible(false);
            cmbDireccion.requestFocus();
        }
    }
    
    /**
     * LISTA LOS SALDOS DEL CREDITOS DEL CLIENTE PARA SER FACTURADOS
     */
    private int ListCreditosSaldos() {
        // Returns 1 when the balance dialog ends with op 1, even if nothing was selected, and 0
        // otherwise; a selection loads the receivable ids, the cuota data and one free-text line
        // per detail entry.
        int res = 0;
        DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando...!!");
        frmLisSaldosCreditos f = new frmLisSaldosCreditos(null, true,Id_Cliente);

        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if(f.op == 1){
            res = 1;
            if(f.select){
                ID_CTA_X_COBRAR = f.data.get("Id_credito").toString();
                ID_SUCURSAL_CREDITO = f.data.get("Id_sucursal").toString();
                ID_FACTURACION_CREDITO = f.data.get("Id_facturacion").toString();

                txtIdCtacobrar.setText(ID_CTA_X_COBRAR);
                txtDocumentoSaldo.setText(f.data.get("Documento").toString());
                String CUOTAS = f.data.get("Cuotas").toString();
                String DETALLE = f.data.get("Detalle").toString();
                System.err.println("Cuotas : " + CUOTAS);
                // Unknown JSON properties make Jackson throw; the exception is logged and the
                // cuota fields keep their values.
                ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, true);

                List<Cuota> listCuotas;
                try {
                    listCuotas = mapper.readValue(CUOTAS, mapper.getTypeFactory().constructCollectionType(List.class, Cuota.class));
                    String dd = "";
                    // Each cuota overwrites ID_CUOTA and the amount field, so the last cuota in
                    // the list wins.
                    listCuotas.stream().map(o -> {
                        ID_CUOTA = String.valueOf(o.getCuota_id());
                        return o;
                    }).forEachOrdered(o -> txtImporte.setText(format.FormatMoney(String.valueOf(o.getSaldo_debito()))));
                } catch (IOException ex) {
                    Logger.getLogger(frmNewFacturaciondirecta.class.getName()).log(Level.SEVERE, null, ex);
                }
                
                JSONArray detelle = new JSONArray(DETALLE);

                for (int i = 0; i < detelle.length(); i++) {
                    JSONObject detalleObject = detelle.getJSONObject(i);
                    String datos[];
                    datos = new String[30];
                    datos[0] = "TXT-01"; //Id_Producto
                    // The line text is the product, plus its series unless the series is "-".
                    datos[1] = 
                            detalleObject.getString("serie").equalsIgnoreCase("-") ? 
                            detalleObject.getString("producto") : 
                            detalleObject.getString("producto") + " " + detalleObject.getString("serie"); //Producto
                    datos[2] = "false"; //Afecto
                    datos[3] = "0"; //Precio
                    datos[4] = "1"; //Cantidad
                    datos[5] = "1"; //Tipo costo
                    datos[6] = "UND"; //Unidad
                    datos[7] = "1"; //Idunidad
                    datos[8] = "1"; //Idalmacen
                    datos[9] = "0"; //str_precio_compra
                    
                    datos[10] = "0"; //str_subtotal CALCULADO EN LA LINEA
                    datos[11] = "0"; //str_total CALCULADO EN LA LINEA
                    datos[12] = "0"; //str_importe
                    datos[13] = "TXT-01"; //CODIGO UNIDAD PRODUCTO
                    datos[14] = "1"; //IDLISTAPRECIOS
                    ListUsuario.getId_almacen();
                    datos[15] = "0"; //IDCATEGORIA
                    datos[16] = "false"; //ARCHIVO ADJUNTO
                    datos[17] = "0"; //IDALMACEN
                    datos[18] = "false"; //ESTADO AFECTO DE LA LINEA
                    datos[19] = "false"; //ESTADO INAFECTO DE LA LINEA
                    datos[20] = "false"; //ESTADO SERIE INVENTARIABLE
                    datos[21] = "false"; //COSTO UNITARIO
                    datos[22] = "false"; //ESTADO UNIDAD DEL PRODUCTO
                    datos[23] = "false"; //ESTADO PRODUCTO COMPUESTO

                    String dd = "";
                    // Each detail entry becomes a TXT-01 line with zero prices through AddNewLine
                    // op 2.
                    AddNewLine(2, datos);
                }
                
            String s = "";
            }
        }
        // The glass pane is removed once the modal dialog has closed.
        glassPane.deactivate();
        return res;
    }

    /**
     * Loads the client's addresses off the event thread and refills the combo in done; in edit
     * mode it continues the loading chain, for a new sale it loads the credit line.
     */
    private void CargarDireccion(String condicion){
        SwingWorker work = new SwingWorker(){
            @Override
            protected Object doInBackground() {
                IdP = new IdPersona();
                LogP = new LogPersona(format.paramsDatabase());
                // Quotes in the id are doubled so it stays one SQL literal.
                IdP.setCondicion("where id_persona='" + String.valueOf(condicion).replace("'", "''") + "'");
                tblDireccion = LogP.V_DIRECCION(IdP);
                return tblDireccion;
            }

            @Override
            protected void done() {
                try {
                    cboDireccion = new ComboBoxDataModel();
                    cboDireccion.CargarDatosProcedure(1, 0, tblDireccion);
                    cmbDireccion.setModel(cboDireccion);

                    if (op == 2) {
                        editarDetalle(Id_facturacion + Id_sucursal);
                    }
                    
                    if (op == 1) {
                        ListarLineaCredito(); //LISTA LA LINEA DE CREDITOS
                    }
                } catch (SQLException ex) {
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
     * Loads the saved detail lines of the invoice, filtered by invoice and branch ids joined as
     * text, and rebuilds ModelDetalle from them by position; in edit mode it then loads the
     * measures.
     */
    private void editarDetalle(String filtro){
        final SwingWorker worker = new SwingWorker(){
            private ListTableModel tblFact;
            
            @Override
            protected ListTableModel doInBackground() throws Exception {
                IdFac = new IdFacturacion();
                LogFac = new LogFacturacion(format.paramsDatabase());
                IdFac.setCondicion("where (id_facturacion::text || id_sucursal::text)='" + String.valueOf(filtro).replace("'", "''") + "'");
                tblFact = LogFac.v_editfacturacion(IdFac);
                return tblFact;
            }
            
            @Override
            protected void done() {
                System.err.println("Detalle de la facturacion ");
                super.done();
                ModelDetalle.removeAllRows();
                txtProducto.requestFocusInWindow();
                for (int i=0 ; i<tblFact.getRowCount(); i++) {
                    // Cells are placed by position: 2 (COLUM_ALMACEN) takes query column 2, 19
                    // (COLUM_ESTADO) column 20, 24 (COLUM_OP) column 24 and 25 (COLUM_IDOLD)
                    // column 25, which the warehouse guard and QuitarItem read.
                    ModelDetalle.addRow(new Object[]{
                        tblFact.getValueAt(i, 0), // IdProducto 
                        tblFact.getValueAt(i, 32),// Producto
                        tblFact.getValueAt(i, 2), // Afecto o inafecto
                        tblFact.getValueAt(i, 3), // Precio
                        "0", // Cantidad
                        tblFact.getValueAt(i, 5), // Tipo de unidad Simple o Compuesta
                        format.FormatMoney(tblFact.getValueAt(i, 6).toString()), // Presiones
                        tblFact.getValueAt(i, 7), //Nombre Unidad Producto 
                       /*8*/format.FormatMoney(tblFact.getValueAt(i, 8).toString()), //Id_unidad
                        /*9*/format.FormatMoney(tblFact.getValueAt(i, 9).toString()), //Almacen
                       /*10*/format.FormatMoney(tblFact.getValueAt(i, 10).toString()), //Costo Unitario
                       /*11*/tblFact.getValueAt(i, 12), //IsAfecto 
                       /*12*/ tblFact.getValueAt(i, 13), //IsInAfecto
                       /*13*/format.FormatMoney(tblFact.getValueAt(i, 14).toString()), //Importe
                       /*14*/tblFact.getValueAt(i, 15), //Codigo de la Unidad en el producto
                       /*15*/tblFact.getValueAt(i, 16), //IDLISTAPRECIOS
                       /*16*/tblFact.getValueAt(i, 17), //IDALMACEN
                       /*17*/ tblFact.getValueAt(i, 18), //IDCATEGORIA
                       /*18*/tblFact.getValueAt(i, 19),  //ARCHIVOADJUNTO
                       /*19*/tblFact.getValueAt(i, 20), //TIPOFACT
                       /*20*/tblFact.getValueAt(i, 21), //ALMACENBD
                       /*21*/tblFact.getValueAt(i, 22), //IDESTADO
                       /*22*/tblFact.getValueAt(i, 23), //COSTO UNITARIO
                       /*23*/format.FormatMoney(tblFact.getValueAt(i, 9).toString()), //COSTO ALMACEN
                       /*24*/tblFact.getValueAt(i, 24), //FACTOR CONVERSION
                       /*25*/tblFact.getValueAt(i, 25),  //PRECIO X UNIDAD
                       /*26*/tblFact.getValueAt(i, 28),/*27*/tblFact.getValueAt(i, 29),
                       /*28*/tblFact.getValueAt(i, 1),   // ID DETALLE 
                       /*29*/tblFact.getValueAt(i, 30),   // ECOMMERCE 
                       /*30*/tblFact.getValueAt(i, 31),  //NUM COMMERCE
                       /*31*/tblFact.getValueAt(i, 3),  //PRECIO SIMPlE
                       /*32*/tblFact.getValueAt(i, 33), // CODIGO ITEM EN FAC_DETALLE
                       /*33*/tblFact.getValueAt(i, 35), // ID_DET_FAC_ATENDIDO
                       /*34*/tblFact.getValueAt(i, 34), // ID_FAC_ATENDIDO
                       /*35*/tblFact.getValueAt(i, 36), // CANTIDAD ORIGINAL
                       /*36*/tblFact.getValueAt(i, 37), //DIFERENCIA GUIA
                       /*37*/tblFact.getValueAt(i, 38), //CANTIDAD FINAL
                       /*38*/format.FormatMoney(tblFact.getValueAt(i, 8).toString()),  //DESCUENTO NIIF
                       /*39*/Boolean.valueOf(tblFact.getValueAt(i, 39).toString()),    //PRODUCTO COMPUESTO
                       /*40*/Boolean.valueOf(tblFact.getValueAt(i, 41).toString()),    //INAFECTO
                       /*41*/Boolean.valueOf(tblFact.getValueAt(i, 42).toString()),    //AFECTO
                       /*42*/tblFact.getValueAt(i, 43).toString(),                   //TIPO_PERCEPCION ej 0,1,2
                       /*43*/Boolean.valueOf(tblFact.getValueAt(i, 44).toString()),    //EXILIBRE
                       /*44*/Boolean.valueOf(tblFact.getValueAt(i, 45).toString())     //ISPERCEPCION
                    });
                }
                
                // Only reached in edit mode, since CargarDireccion calls this method only when op
                // is 2.
                if(op==2){ListarItems();}
            }
        };
        worker.execute();
    }
    
    //POP-UP BUSQUEDA DE CLIENTES
    private void Cabecera(){
        // Nine popup columns; Seleccionar reads the hidden values from tblPer rather than from
        // this model.
        ModelCli = new ModelClass();
        ModelCli.addColumn("Codigo");       //0
        ModelCli.addColumn("RUC/DNI");      //1
        ModelCli.addColumn("RAZON/SOCIAL"); //2
        ModelCli.addColumn("NOM.COMERCIAL");//3
        ModelCli.addColumn("CONFIDENCIAL"); //4
        ModelCli.addColumn("NO.APTO "); //5
        ModelCli.addColumn("SALDO");      //6
        ModelCli.addColumn("ESTADO");//7
        ModelCli.addColumn("IDESTADO");//8
        tblGridCliente.setModel(ModelCli);
        tblGridCliente.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblGridCliente.getColumnModel().getColumn(1).setPreferredWidth(100);  
        tblGridCliente.getColumnModel().getColumn(2).setPreferredWidth(250);  
        tblGridCliente.getColumnModel().getColumn(3).setPreferredWidth(250);   
        tblGridCliente.getColumnModel().getColumn(4).setPreferredWidth(70);   
        tblGridCliente.getColumnModel().getColumn(5).setPreferredWidth(60);   
        tblGridCliente.getColumnModel().getColumn(6).setPreferredWidth(60);
        tblGridCliente.setDefaultRenderer(Object.class,new RenderTelefono(8));
        // Columns 4, 5 and 8 stay in the model but are hidden from view.
        Gutil.setOcultarColumnasJTable(tblGridCliente, new int[]{4,5,8});
    }
    
    //BUSCAR CLIENTE
    private void CargarCliete(final String condi){
        // Searches persons whose document, name and trade name, joined and upper-cased, contain
        // the text; quotes are doubled so it stays one SQL literal.
        SwingWorker work = new SwingWorker(){
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                IdPersona IdP = new IdPersona();
                IdP.setCondicion( 
                        " where upper(doc_persona || nombre_razon || razon_comercial) ilike '%" + 
                        condi.toUpperCase().replace("'", "''") + "%'");
                LogPersona LogP = new LogPersona(format.paramsDatabase());
                resultado = LogP.v_persona_serach(IdP);
                return resultado;
            }
            @Override
            protected void done() {
                // Only the most recently started search may fill the grid and replace tblPer.
                if (this != ultimoListado) {
                    return;
                }
                tblPer = resultado;
                Gutil.limpiarDatos(tblGridCliente, ModelCli);
                for (int i=0 ; i<tblPer.getRowCount(); i++) {
                    ModelCli.addRow(new Object[]{
                        tblPer.getValueAt(i, 0),
                        tblPer.getValueAt(i, 1),
                        tblPer.getValueAt(i, 2),
                        tblPer.getValueAt(i, 3),
                        tblPer.getValueAt(i, 4),
                        tblPer.getValueAt(i, 5),
                        format.FormatMoney(tblPer.getValueAt(i, 6).toString()),
                        tblPer.getValueAt(i, 7),
                        tblPer.getValueAt(i, 8)
                    });
                }
            }
        };
        // Recorded before execute, so the check in done sees this worker as the latest.
        ultimoListado = work;
        work.execute();
    }
    //INSTANCIO CAMPO TXT RUC
    private void setJTexFieldChanged_cliente(final JTextField txt){
        // Insert and removal events trigger a new client search; attribute changes are ignored.
        DocumentListener documentListener = new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent documentEvent) {printIt(documentEvent);}
            @Override
            public void insertUpdate(DocumentEvent documentEvent) {printIt(documentEvent);}
            @Override
            public void removeUpdate(DocumentEvent documentEvent) {printIt(documentEvent);}
        };
        txt.getDocument().addDocumentListener(documentListener);
    }
    /**
     * Attribute changes (CHANGE) are ignored; inserts and removals start a client search.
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
    private void ChangedCliente(){
        // Uses the field's full current text as the search.
        CargarCliete(txtCliente.getText());
    }
        
    /**
     * Shows the popup, moves it 25 pixels below the component's screen position and gives focus
     * back to the field so typing can continue.
     */
    private void showPopupsearch(final KeyEvent ae,final Component c){
        Point p = c.getLocationOnScreen();
        menucliente.show(this, 0, 0);
        menucliente.setLocation(p.x, p.y + 25);
        c.requestFocus();
        op_show=1;
    }

    /**
     * Stops the detail grid's current edit, committing the typed value; if the editor rejects it,
     * editing continues.
     */
    private void QuitarEdicion(){
        if (tblGridDetalle.getRowCount() > 0) {
            if (tblGridDetalle.isEditing()) {
                TableCellEditor cellEditor = tblGridDetalle.getCellEditor(tblGridDetalle.getEditingRow(), tblGridDetalle.getEditingColumn());
                cellEditor.stopCellEditing();
            }
        }
    }

    private void Medidas(){
        // Fifteen measure columns; column 8 product id and column 14 item number identify the
        // detail line a measure belongs to.
        ModelMedidas = new ModelClass();
        ModelMedidas.addColumn("MEDIDA"); //0
        ModelMedidas.addColumn("Cantidad"); //1
        ModelMedidas.addColumn("Ancho"); //2
        ModelMedidas.addColumn("Largo"); //3
        ModelMedidas.addColumn("Area"); //4
        ModelMedidas.addColumn("Precio"); //5
        ModelMedidas.addColumn("Total"); //6
        ModelMedidas.addColumn("IDMEDIDA"); //7
        ModelMedidas.addColumn("idproducto"); //8
        ModelMedidas.addColumn("idlista"); //9
        ModelMedidas.addColumn("id_unidaditem"); //10
        ModelMedidas.addColumn("estado"); //11
        ModelMedidas.addColumn("op"); //12
        ModelMedidas.addColumn("items"); //13
        ModelMedidas.addColumn("item_det"); //14
    }

    private void QuitarItem(){
        QuitarEdicion();
        int res = JOptionPane.showConfirmDialog(this,
                "Está de quitar la linea del detalle.\n¿Desea continuar?",
                "Confirmación requerida", JOptionPane.YES_NO_OPTION,
                JOptionPane.PLAIN_MESSAGE);
        // Anything but an explicit Yes (No, or closing the dialog) returns here.
        if (res != JOptionPane.YES_OPTION) {
            return;
        }
        // Lines still unsaved (op 1) are removed; lines loaded from a saved sale (op 2) get state
        // 7, which calcularTotales skips.
        if (tblGridDetalle.getRowCount() > 0 && tblGridDetalle.getSelectedRow() > -1) {
            int selectedRow = tblGridDetalle.getSelectedRow();            
            String COL_CODIGO = ModelDetalle.getValueAt(selectedRow, frmNewFacturaciondirecta.COLUM_IDPRODUCTO).toString();
            String COL_ITEM = ModelDetalle.getValueAt(selectedRow, frmNewFacturaciondirecta.COLUM_SELECT).toString();
            
            if (selectedRow > -1) {
                int op_i = Integer.valueOf(ModelDetalle.getValueAt(selectedRow, COLUM_OP).toString() );
                if (op_i == 1) {
                    ModelDetalle.removeRow(selectedRow);}
                else if (op_i == 2) {
                    tblGridDetalle.setValueAt("7", tblGridDetalle.getSelectedRow(), frmNewFacturaciondirecta.COLUM_ESTADO);
                }
            }
            System.err.println("Codigo :"+COL_CODIGO);
            System.err.println("Item :"+COL_ITEM);
            
            // Measures of the same product and item are removed from last to first, so index
            // shifts do not skip rows.
            for (int i = (ModelMedidas.getRowCount()-1) ; i>=0 ; i--) {
                if(COL_CODIGO.equalsIgnoreCase(ModelMedidas.getValueAt(i, 8).toString())
                    && Integer.valueOf(COL_ITEM).equals(Integer.valueOf(ModelMedidas.getValueAt(i, 14).toString())))
                ModelMedidas.removeRow(i);
            }
            // Every series of the product is removed, including those chosen for other lines of
            // the same product.
            for (int i = (ModelSeries.getRowCount()-1) ; i>=0 ; i--) {
                if( COL_CODIGO.equalsIgnoreCase(ModelSeries.getValueAt(i, 4).toString())){
                    ModelSeries.removeRow(i);}
            }
        }
        // Totals are rebuilt after the removal, and the grid is told its whole content changed.
        CalcularPrecios();
        ModelDetalle.fireTableDataChanged();
    }
    
    /**
     * Verifica que las series seleccionadas sea la misma cantidad del producto
     * @return True: si las cantidad de los producto son iguales a las series seleccionadas 
     */
    private boolean ValidateSeries(){
        // Checks only series-managed rows and stops at the first one whose series count differs
        // from its quantity, showing its name in the message.
        boolean result = true;
        for(int i=0; i<ModelDetalle.getRowCount(); i++){
            if(Boolean.valueOf(ModelDetalle.getValueAt(i, COLUM_GESTIONASERIES).toString())){
                boolean response 
                        = VerificateCantseriesProduct(
                                ModelDetalle.getValueAt(i, COLUM_IDPRODUCTO).toString(), 
                                "", 
                                new BigDecimal(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString()));
                if(!response)
                {
                    result = false;
                    JOptionPane.showMessageDialog(rootPane, 
                            "Verifique que las series del producto \n<b>" 
                            + ModelDetalle.getValueAt(i, COLUM_PRODUCTO).toString()
                            + "</b>\n Esten seleccionadas correctamente", "Aviso",JOptionPane.ERROR_MESSAGE);
                    break; //rompo la ejecucion del bucle
                }
            }
        }
        System.err.println("Nro. Series : " + ModelSeries.getRowCount());
        return result;
    }

    /**
     * Counts series by product id only; the unit argument is not used. Only an exact count passes,
     * so a quantity of 2 fails with 1 series and also with 3.
     */
    private boolean VerificateCantseriesProduct(String ProductId, String UnitId, BigDecimal count) {

        boolean result = false;
        double cantidadSeries = 0;
        for (int i = 0; i < ModelSeries.getRowCount(); i++) {
            if (ProductId.equalsIgnoreCase(ModelSeries.getValueAt(i, 4).toString())) {
                cantidadSeries += 1;
            }
        }
        if (cantidadSeries == count.doubleValue()) {
            result = true;
        } else if (cantidadSeries < count.doubleValue()) {
            result = false;
        }

        return result;
    }

    private int indexSeries(String prod, String unimed) {
        int index = 0;
        for (int i = 0; i < ModelSeries.getRowCount(); i++) {
            System.err.println("CODIGO : " + prod.trim() + "----  " + ModelSeries.getValueAt(i, 0) + " unimed :" + unimed + "----" + ModelSeries.getValueAt(i, 11));
            if (prod.trim().equalsIgnoreCase(ModelSeries.getValueAt(i, 0).toString().trim()) && unimed.trim().equalsIgnoreCase(ModelSeries.getValueAt(i, 11).toString().trim())) {
                System.err.println(i);
                ModelSeries.removeRow(i);
            }
            index = i;

        }
        return index;
    }

    /**
     * Writes a PostgreSQL escape-string literal, doubling backslashes and quotes; a\b'c becomes
     * E'a\\b''c', and null becomes E''.
     */
    private static String textoLiteral(String valor) {
        String texto = (valor == null) ? "" : valor;
        return "E'" + texto.replace("\\", "\\\\").replace("'", "''") + "'";
    }

    /**
     * Builds a combo with values 1 to 3 and a flat arrow button. updateUI is overridden, so the
     * flat look is applied when the JComboBox constructor calls it and again after each
     * look-and-feel change.
     */
    private JComboBox CreameCombo() {
        ComboBoxModel cboLp = new ComboBoxModel();

        cboLp.Add(1, 1);
        cboLp.Add(2, 2);
        cboLp.Add(3, 3);

        JComboBox combo = new JComboBox(cboLp) {
            @Override
            public void updateUI() {
                super.updateUI();
                setBorder(BorderFactory.createEmptyBorder());
                setUI(new BasicComboBoxUI() {
                    @Override
                    protected JButton createArrowButton() {
                        JButton button = super.createArrowButton();
                        button.setContentAreaFilled(false);
                        button.setBorder(BorderFactory.createEmptyBorder());
                        return button;
                    }
                });
            }
        };
        return combo;
    }

    /**
     * Returns the print data of one invoice, identified by invoice id and branch id joined as
     * text, or null after logging any failure.
     */
    private ResultSet getResult(String nroMovimiento) {
        ResultSet rs = null;
        try {

            this.IdFac = new IdFacturacion();
            this.LogFac = new LogFacturacion(format.paramsDatabase());
            this.IdFac.setCondicion(" where  id_facturacion::text ||  id_sucursal::text=" + textoLiteral(nroMovimiento) + " ");
            rs = this.LogFac.v_imprimircomprobantes_r(IdFac);
            return rs;
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
            return rs;
        }
    }

    //Genera el comprobante con la plantilla y lo imprime o lo muestra en pantalla
    private void ValidaImprecion(String nroMovimiento) throws JRException {

        // Opens its own connection for the report, fills the template with company, tax id, user
        // and the invoice rows, and closes that connection once the report is loaded.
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
        report.setInput(this.Plantilla);
        report.setParameters(parametro);

        report.setResult(getResult(nroMovimiento));
        report.loadReport();
        con.CerrarConexion();

        // With direct printing the report goes to the printer from format.getImpresora(), which
        // also replaces the impresora field; otherwise a viewer is shown.
        if (this.Imp_Directa == true) {

            System.err.println("Imprime directamente en la impresora");
            System.err.println("Impresora: " + "impresora" + impresora);
            report.getReporView(null, false);

            impresora = format.getImpresora();
            Impresoras.imprimir(report.getJasperPrint(), false, impresora);

        } else {
            report.getReporView(null, true);
        }
    }

    /**
     * Loads per-warehouse stock of the product for the company off the event thread, fills
     * ModelStock in done and then loads the product's prices.
     */
    private void ListarStockAlmacenes(String Condicion) {

        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {

                IdS = new IdSistema();
                LogProd = new LogProducto(format.paramsDatabase());
                // The product id is passed through textoLiteral, so quotes and backslashes stay
                // inside the literal.
                IdS.setCondicion(" WHERE id_producto  = " + textoLiteral(Condicion) + " and id_empresa=" + format.getIdEmpresa() + "");
                tblStockAlmacen = LogProd.v_producto_stock_detallado(IdS);
                return tblStockAlmacen;
            }

            @Override
            protected void done() {

                ModelStock.removeAllRows();
                String css = "<style type='text/css'>"
                        + ".link {text-decoration: none;font-weight: bold;color:#000000;}"
                        + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}"
                        + "</style>";
                for (int i = 0; i < tblStockAlmacen.getRowCount(); i++) {
                    String cad_css = "<html><style type='text/css'>"
                            + ".link {text-decoration: none;font-weight: bold;color:#000000;}"
                            + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}"
                            + "</style><span class='link_hover'>Convertir<span/></html>";
                    ModelStock.addRow(new Object[]{
                        tblStockAlmacen.getValueAt(i, 0),
                        tblStockAlmacen.getValueAt(i, 1),
                        tblStockAlmacen.getValueAt(i, 6),
                        format.FormatMoney(tblStockAlmacen.getValueAt(i, 7).toString()),
                        tblStockAlmacen.getValueAt(i, 9),
                        tblStockAlmacen.getValueAt(i, 8),
                        tblStockAlmacen.getValueAt(i, 10),
                        1,
                        cad_css
                    });
                }
                ListarPrecios(Condicion);
            }
        };
        work.execute();
    }

    /**
     * Replaces the static ModelSeries with an empty nine-column model; column 4 is the product id
     * and column 5 the unit id that the series checks match.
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
     * Seven columns of per-item key/value data exchanged with the additional-data dialog.
     */
    private void CabeceraDatosAdicionales() {
        ModelDatosAdicionales = new ModelClass();
        ModelDatosAdicionales.addColumn("IdProducto");
        ModelDatosAdicionales.addColumn("IdUnidad");
        ModelDatosAdicionales.addColumn("Item");
        ModelDatosAdicionales.addColumn("Key");
        ModelDatosAdicionales.addColumn("Valor");
        ModelDatosAdicionales.addColumn("IdEstado");
        ModelDatosAdicionales.addColumn("Op");
    }

    /**
     * F10 shows the listed hidden detail columns at a width of 100 pixels.
     */
    private void VisibleColumns() {
        Gutil.setVisibleColumnasJTable(tblGridDetalle, new int[]{
            COLUM_LISTA,
            COLUM_UNIDAD,
            COLUM_CONTROLA_STOCK,
            COLUM_VALUNIDAD,
            COLUM_VALMIN,
            COLUM_ESTADO,
            COLUM_COSTOALMACEN,
            COLUM_IMPBRUTO,
            COLUM_SUBTOTAL,
            COLUM_CANTIDAD_EDITA,
            COLUM_OP,
            COLUM_IDOLD,
            COLUM_IDUNIDADVENTA,
            COLUM_VALUNIDADVENTA,
            COLUM_IDPRODUCTO,
            COLUM_DESCALTERNA,
            COLUM_ANCHO,
            COLUM_LARGO,
            COLUM_GESTIONASERIES,
            COLUM_TOTSINPERCEP,
            COLUM_PRESINPERCEP
        }, 100);
    }

    /**
     * Combo box used as a table cell renderer. It only paints: each call replaces its items with
     * the cell value and sets row colors, and its text editor is not editable.
     */
    class ComboCellRenderer extends JComboBox
            implements TableCellRenderer {

        /**
         * These fields have no initializer, so the values updateUI assigns while the JComboBox
         * constructor runs survive; adding "= null" here would erase them after super() returns.
         */
        private JTextField editor;
        private JButton button;

        private Color evenColor = new Color(240, 240, 250);

        /**
         * super() already calls updateUI, which sets editor and button before setEditable runs.
         */
        public ComboCellRenderer() {
            super();
            this.setEditable(true);
        }

        @Override
        public void updateUI() {

            // The arrow button created below is kept in the button field so the renderer can color
            // it.
            super.updateUI();

            this.setBorder(BorderFactory.createEmptyBorder());
            this.setUI(new BasicComboBoxUI() {
                @Override
                protected JButton createArrowButton() {
                    ComboCellRenderer.this.button = super.createArrowButton();
                    ComboCellRenderer.this.button.setContentAreaFilled(false);
                    ComboCellRenderer.this.button.setBorder(BorderFactory.createEmptyBorder());
                    return ComboCellRenderer.this.button;
                }
            });

            this.editor = (JTextField) this.getEditor().getEditorComponent();
            this.editor.setBorder(BorderFactory.createEmptyBorder());
            this.editor.setOpaque(true);
            this.editor.setEditable(false);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {

            // Each call shows only the current cell's value, turned into text, with "" for null.
            this.removeAllItems();

            if (isSelected) {
                this.editor.setForeground(table.getSelectionForeground());
                this.editor.setBackground(table.getSelectionBackground());
                this.button.setBackground(table.getSelectionBackground());
            } else {
                this.editor.setForeground(table.getForeground());
                // Unselected rows alternate colors: even rows get evenColor, odd rows the table
                // background.
                Color bg = (row % 2 == 0 ? evenColor : table.getBackground());
                this.editor.setBackground(bg);
                this.button.setBackground(bg);
            }

            this.addItem((value == null) ? "" : value.toString());

            return this;
        }

        @Override
        //  Override isOpaque() method to avoid parent's color being used in
        //  the editor area for a combo box with a compound border
        public boolean isOpaque() {
            Color back = getBackground();
            Component p = getParent();

            if (p != null) {
                p = p.getParent();
            }

            // p should now be the JTable
            boolean colorMatch = (back != null) && (p != null)
                    && back.equals(p.getBackground()) && p.isOpaque();
            return !colorMatch && super.isOpaque();
        }

        /**
         * As DefaultTableCellRenderer does, these overrides do nothing, because a renderer is only
         * painted as a stamp and never needs to report changes or schedule its own repaint or
         * layout.
         */
        @Override
        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        }

        @Override
        public void repaint(long tm, int x, int y, int width, int height) {
        }

        @Override
        public void repaint(Rectangle r) {
        }

        @Override
        public void repaint() {
        }

        @Override
        public void revalidate() {
        }
    }
}
