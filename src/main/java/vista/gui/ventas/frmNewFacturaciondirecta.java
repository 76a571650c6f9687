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

/**
 * Internal frame for a direct sale: product search grid, detail lines, totals, client data, and
 * links to quotes, pre-sales, credits, advances and credit notes.
 */
public class frmNewFacturaciondirecta extends JInternalFrame {

    /**
     * Runs during field initialisation, before the constructor has added this frame to any
     * container, so the root pane lookup can return null here.
     */
    JRootPane rootPane          = SwingUtilities.getRootPane(this);
    Gutil format                = new Gutil();

    private ModelClass ModelProducto;
    private ModelClass ModelDetalle;
    private ModelClass ModelStock;
    private EUsuario ListUsuario;
    private final JTable tblGridProducto;
    private ComboBoxModel cboTipventa;
    private ListTableModel tblTipocambio;
    private int Id_Tipocambio;
    /**
     * Column indexes of the detail table model, each one more than the previous, so they must stay
     * in the same order as the columns the model is built with. Inserting a column means shifting
     * every index after it.
     */
    private static int COLUM_SELECT             = 0;
    /**
     * Visible columns come first: selection, code, warehouse, product, stock, unit, quantity,
     * price list, price, discount amount and line total.
     */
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
    /**
     * From here the columns carry per-line data used in calculations: unit ids and values,
     * subtotal, IGV rate and amount, gross amount, stock control flags and warehouse cost.
     */
    private static int COLUM_UNIDAD             = COLUM_TOTAL+1;
    private static int COLUM_LISTA              = COLUM_UNIDAD+1;
    private static int COLUM_SUBTOTAL           = COLUM_LISTA+1;
    private static int COLUM_PORCENTIGV         = COLUM_SUBTOTAL+1;
    private static int COLUM_IMPBRUTO           = COLUM_PORCENTIGV+1;
    /**
     * With the chain starting at zero, this resolves to 16; every later index is this value plus
     * its distance down the chain.
     */
    private static int COLUM_CANTIDAD_EDITA     = COLUM_IMPBRUTO+1;
    private static int COLUM_CONTROLA_STOCK     = COLUM_CANTIDAD_EDITA+1;
    private static int COLUM_COSTOALMACEN       = COLUM_CONTROLA_STOCK+1;
    private static int COLUM_ESTADO             = COLUM_COSTOALMACEN+1;
    private static int COLUM_VALUNIDAD          = COLUM_ESTADO+1;
    private static int COLUM_VALMIN             = COLUM_VALUNIDAD+1;
    private static int COLUM_IMPIGV             = COLUM_VALMIN+1;
    private static int COLUM_PDSCTO             = COLUM_IMPIGV+1;
    /**
     * Indexes are fields that are neither final nor instance-bound, so any assignment to one
     * changes the column layout for every open frame of this class.
     */
    private static int COLUM_OP                 = COLUM_PDSCTO+1;
    private static int COLUM_IDOLD              = COLUM_OP+1;
    private static int COLUM_IDUNIDADVENTA      = COLUM_IDOLD+1;
    private static int COLUM_VALUNIDADVENTA     = COLUM_IDUNIDADVENTA+1;
    private static int COLUM_IDPRODUCTO         = COLUM_VALUNIDADVENTA+1;
    private static int COLUM_ANCHO              = COLUM_IDPRODUCTO+1;
    private static int COLUM_LARGO              = COLUM_ANCHO+1;
    private static int COLUM_DESCALTERNA        = COLUM_LARGO+1;
    /**
     * Perception columns hold the flag, amount, rate and the price and total before perception, so
     * a line's value can be shown both with and without it.
     */
    private static int COLUM_SUJETOPERCEPCION   = COLUM_DESCALTERNA+1;
    private static int COLUM_IMPPERCEPCION      = COLUM_SUJETOPERCEPCION+1;
    private static int COLUM_PORCENTPERCEP      = COLUM_IMPPERCEPCION+1;
    private static int COLUM_PRESINPERCEP       = COLUM_PORCENTPERCEP+1;
    private static int COLUM_TOTSINPERCEP       = COLUM_PRESINPERCEP+1;
    private static int COLUM_GESTIONASERIES     = COLUM_TOTSINPERCEP+1;
    private static int COLUM_PRECIO_STATICO     = COLUM_GESTIONASERIES+1;
    private static int COLUM_CTRLSTOCK          = COLUM_PRECIO_STATICO+1;
    private static int COLUM_TG                 = COLUM_CTRLSTOCK+1;
    /**
     * ICBPER columns hold the flag and the amount of that per-line charge, which is kept apart
     * from the IGV columns.
     */
    private static int COLUM_ICBPER             = COLUM_TG+1;
    private static int COLUM_IMP_ICBPER         = COLUM_ICBPER+1;
    //ANTICIPO
    private static int COLUM_ANTICIPO           = COLUM_IMP_ICBPER+1;
    private static int COLUM_FRACCION           = COLUM_ANTICIPO+1; 
    /**
     * Last index of the chain; the detail model needs at least this index plus one columns, 42
     * when counting from zero.
     */
    private static int COLUM_ING_DATOS_ADICIONALES    = COLUM_FRACCION+1;
    private ModelClass ModelCliente;

    private RTable tblGridCliente;
    private JScrollPane jScrollCliente;
    private int op_show;
    JPopupMenu menucliente;

    private ModelClass ModelCli;
    private String NOMBRE_COMERCIAL;
    private String DIRECCION;
    private String PROVINCIAL;
    private String DISTRITO;
    private String DEPARTAMENTO;

    private ListTableModel tblPer;
    private IdPersona IdP;
    private LogPersona LogP;
    private String Id_Cliente;
    private Object Id_Direccion;
    private IdSistema IdS;
    private LogAlmacen LogAlm;
    private ListTableModel tblProducto;
    private Gdinero Gdn;
    private int             op_det;
    private final RTable    tblGridDetalle;
    private ListTableModel  tblDireccion;
    private ComboBoxDataModel cboDireccion;
    private boolean ExisteCliente;
    private ComboBoxModel cboMoneda;
    private ListTableModel tblIgv;
    private int Id_igv;
    private ListTableModel tblPlantilla;
    private String Plantilla;
    private String impresora;
    boolean Imp_Directa;
    private IdSeries IdSer;
    private LogCommon LogCom;
    private String NUMERO_PERDIDO;
    private IdPreventa IdPrev;
    private LogPreventa LogPrev;
    /**
     * Starts as 1; other operation flags such as op_det, op_show and op_fac_vales have no initial
     * value and begin at Java's default of 0.
     */
    private int op = 1;
    /**
     * Zero means the sale is not linked to a quote or pre-sale.
     */
    private long Id_cotizapreventa = 0;
    private long Id_cotizacion;
    private int Id_sucursalcotizacion;
    /**
     * Starts at 1 so a new document has a defined state before any other value is set.
     */
    private int             ID_ESTADO = 1;
    private ComboBoxModel cboVendedor;
    private String PORCENT_IGV;
    ListTableModel          TBL_PREVENTA;
    private Integer         Id_Sucursalprev= 0;
    private Vector DatCorel;
    private ComboBoxModel cboLp;
    private ComboBoxModel cboComprobante;
    private IdFacturacion IdFac;
    private LogFacturacion LogFac;
    private IdCaja IdCaj;
    private IdCreditos IdCred;
    private ArrayList Datos;
    private Date fechaFac;
    /**
     * Ids kept as strings start at "0", meaning no record is linked yet, rather than null.
     */
    private String Id_facturacion   = "0";
    /**
     * Advance amount held as text with two decimals, so it can be shown as is.
     */
    private String IMP_ANTICIPO     = "0.00";
    //PENDIENTES
    private double IMP_PENDIENTE;
    private int    Id_Credito;
    private ArrayList        CabCreditos ;
    private ModelClass   ModelCreditos;
    private ModelClass ModelAnticipo;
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
     * Static, so medidas and series are shared by all open instances of this frame; opening a
     * second one can replace the data the first is using.
     */
    public static ModelClass           ModelMedidas;
    private ModelClass ModelAlmacen;
    private LogProducto                 LogProd;
    private ListTableModel tblStockAlmacen;
    private ComboBoxModel cboSeries;
    /**
     * Starts at 1, the stage of the sale the frame is in before any change.
     */
    private int PROCESO = 1;
    private boolean CLIENTE__NOAPTO;
    //---NOTAS CREDITOS-----
    private ModelClass       ModelSaldos;
    private double           SALDO_CREDITO;
    public static ModelClass ModelSeries;
    /**
     * Stock table kept apart from tblStockAlmacen.
     */
    private ListTableModel   __tblStockAlmacen;
    /**
     * Perception stays off, at a 0.00 rate, until it is set for the current client.
     */
    private boolean          AGENTE_PERCEPTOR = false;
    private double           PORCENT_PERCEPCION = 0.00;
    /**
     * Base for perception, kept as BigDecimal so currency values are not subject to double
     * rounding.
     */
    private BigDecimal       IMPBASEPERCEPCION;
    private ModelClass ModelPrecios;
    boolean Plantilla_Generica;
    private final EUssSucursal UssSucursal;
    //CUENTAS POR COBRAR
    private String ID_CTA_X_COBRAR = "0";
    //CUOTAS
    private String ID_CUOTA = "0";
    /**
     * Credit links default to "0" until a credit or instalment is chosen.
     */
    private String ID_SUCURSAL_CREDITO = "0";
    private String ID_FACTURACION_CREDITO = "0";
    private ComboBoxModel cboAfectacionIgv;
    private ModelClass ModelDatosAdicionales;
    /**
     * Static counter shared by every instance of this frame, starting at 1.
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
}
