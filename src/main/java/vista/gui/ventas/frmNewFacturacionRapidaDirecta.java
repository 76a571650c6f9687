package vista.gui.ventas;
import Common.IdSeries;
import Components.ComboBox.ComboBoxModel;
import Components.RTable;
import Security.EUssSucursal;
import Security.EUsuario;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;
import Utils.Gdinero;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;
import javax.swing.JInternalFrame;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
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
 * Internal frame for quick direct invoicing; the fields keep the product grid, detail grid, client
 * lookup, series, credit and perception state for one sale.
 */
public class frmNewFacturacionRapidaDirecta extends JInternalFrame {    

    /**
     * Evaluated during field initialization, before the frame is added to any container, so this
     * can hold null at that point.
     */
    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();    
    private ModelClass ModelProducto, ModelDetalle, ModelStock;
    private EUsuario ListUsuario;    
    private final JTable tblGridProducto;
    private ComboBoxModel cboTipventa;
    private ListTableModel tblTipocambio;
    private int Id_Tipocambio;
    
    /* Column indexes of the product grid */
    private static int COLUM_SELECT = 0;
    /**
     * Each column index is the previous one plus one, so inserting or removing a column shifts
     * every index after it; the grid's column order must follow this chain.
     */
    private static int COLUM_CODIGO = COLUM_SELECT+1;
    private static int COLUM_ALMACEN = COLUM_CODIGO+1;
    private static int COLUM_PRODUCTO = COLUM_ALMACEN+1;
    private static int COLUM_STOCK = COLUM_PRODUCTO+1;
    private static int COLUM_UND = COLUM_STOCK+1;
    private static int COLUM_CANTIDAD = COLUM_UND+1;
    private static int COLUM_LP = COLUM_CANTIDAD+1;
    private static int COLUM_PRECIO = COLUM_LP+1;
    private static int COLUM_PDSCTO = COLUM_PRECIO+1;
    private static int COLUM_TOTAL = COLUM_PDSCTO+1;
    private static int COLUM_IDUNIDAD = COLUM_TOTAL+1;
    /**
     * COLUM_LISTA sits right after COLUM_IDUNIDAD; moving either changes the numbers of all later
     * columns, from COLUM_SUBTOTAL on.
     */
    private static int COLUM_LISTA = COLUM_IDUNIDAD+1;  
    private static int COLUM_SUBTOTAL = COLUM_LISTA+1;
    private static int COLUM_PORCENTIGV =  COLUM_SUBTOTAL+1;
    private static int COLUM_IMPBRUTO =  COLUM_PORCENTIGV+1;
    private static int COLUM_CANTIDAD_EDITA =  COLUM_IMPBRUTO+1;  
    private static int COLUM_CONTROLA_STOCK =  COLUM_CANTIDAD_EDITA+1;
    private static int COLUM_COSTOALMACEN =  COLUM_CONTROLA_STOCK+1;
    private static int COLUM_ESTADO =  COLUM_COSTOALMACEN+1; 
    private static int COLUM_VALUNIDAD =  COLUM_ESTADO+1;
    private static int COLUM_VALMIN =  COLUM_VALUNIDAD+1;
    private static int COLUM_IMPIGV =  COLUM_VALMIN+1;
    private static int COLUM_IMPDSCTO =  COLUM_IMPIGV+1;
    private static int COLUM_OP =  COLUM_IMPDSCTO+1;    
    private static int COLUM_IDOLD =  COLUM_OP+1; 
    private static int COLUM_IDUNIDADVENTA =  COLUM_IDOLD+1;
    private static int COLUM_VALUNIDADVENTA =  COLUM_IDUNIDADVENTA+1;
    private static int COLUM_IDPRODUCTO =  COLUM_VALUNIDADVENTA+1; 
    private static int COLUM_ANCHO =  COLUM_IDPRODUCTO+1;
    private static int COLUM_LARGO =  COLUM_ANCHO+1;
    private static int COLUM_DESCALTERNA =  COLUM_LARGO+1; 
    /**
     * The perception columns run in a fixed order: subject flag, amount, percentage, then price
     * and total without perception.
     */
    private static int COLUM_SUJETOPERCEPCION =  COLUM_DESCALTERNA+1;
    private static int COLUM_IMPPERCEPCION =  COLUM_SUJETOPERCEPCION+1;
    private static int COLUM_PORCENTPERCEP =  COLUM_IMPPERCEPCION+1;
    private static int COLUM_PRESINPERCEP =  COLUM_PORCENTPERCEP+1;
    private static int COLUM_TOTSINPERCEP =  COLUM_PRESINPERCEP+1;
    private static int COLUM_GESTIONASERIES =  COLUM_TOTSINPERCEP+1;
    private static int COLUM_PRECIO_STATICO =  COLUM_GESTIONASERIES+1;
    private static int COLUM_CTRLSTOCK =  COLUM_PRECIO_STATICO+1;
    private static int COLUM_TG =  COLUM_CTRLSTOCK+1;
    private static int COLUM_ICBPER =  COLUM_TG+1;
    private static int COLUM_IMP_ICBPER =  COLUM_ICBPER+1;
    private static int COLUM_ANTICIPO =  COLUM_IMP_ICBPER+1;
    /**
     * Last index in the chain; with COLUM_SELECT at 0 this is 43, so the grid model needs at least
     * 44 columns.
     */
    private static int COLUM_FRACCION =  COLUM_ANTICIPO+1;
    
    /*CLIENTE*/
    private ModelClass ModelCliente;
    private RTable tblGridCliente;    
    private JScrollPane jScrollCliente;
    private int op_show;
    JPopupMenu menucliente;
    private ModelClass ModelCli;
    private String NOMBRE_COMERCIAL, DIRECCION, PROVINCIAL, DISTRITO, DEPARTAMENTO;
    private ListTableModel tblPer;
    private IdPersona IdP;
    private LogPersona LogP;
    private String Id_Cliente;
    private Object Id_Direccion;
    private IdSistema IdS;
    private LogAlmacen LogAlm;
    private ListTableModel tblProducto;
    private Gdinero Gdn;    
    private int op_det;
    private final RTable tblGridDetalle;
    private ListTableModel tblDireccion;
    private ComboBoxDataModel cboDireccion;    
    private boolean ExisteCliente;
    private ComboBoxModel cboMoneda;
    private ListTableModel tblIgv;
    private int Id_igv;
    private ListTableModel tblPlantilla;    
    private String Plantilla, impresora;
    boolean Imp_Directa;    
    private IdSeries IdSer;
    private LogCommon LogCom;
    private String NUMERO_PERDIDO;
    private IdPreventa IdPrev; 
    private LogPreventa LogPrev;
    /**
     * Starts at 1; the mode value is kept in this field for the whole life of the frame.
     */
    private int op = 1;
    /**
     * Zero here means no pre-sale or quote id has been set yet.
     */
    private long Id_cotizapreventa = 0;
    private long Id_cotizacion;
    private int Id_sucursalcotizacion;
    /**
     * Status starts at 1 for a new document.
     */
    private int ID_ESTADO = 1;
    private ComboBoxModel cboVendedor;
    private String PORCENT_IGV;  
    ListTableModel TBL_PREVENTA;
    private Integer Id_Sucursalprev = 0;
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
     * Kept as text, starting at "0" until an invoice id is assigned.
     */
    private String Id_facturacion="0";
    /**
     * Advance amount kept as a two-decimal string, starting at "0.00".
     */
    private String IMP_ANTICIPO = "0.00";
    private double IMP_PENDIENTE;
    private int Id_Credito;   
    private ArrayList CabCreditos;
    private ModelClass ModelCreditos;    
    private int op_fac_vales;
    private String idVales;
    private int op_ordenprod;
    /**
     * Production order id as text, "0" until one is set.
     */
    private String ID_ORDENPRODUCCION = "0";
    private int op_facturacion;
    private String Id_facturacioncanje;
    private int acepta;
    private String Id_sucursal;
    private String Id_vendedor;    
    /**
     * Static, so it is shared by every open instance of this frame, not kept per window.
     */
    public static ModelClass ModelMedidas;    
    private ModelClass ModelAlmacen;
    private LogProducto LogProd;
    private ListTableModel tblStockAlmacen;
    private ComboBoxModel cboSeries;
    /**
     * PROCESO 1 marks this frame as running the invoicing process.
     */
    private int PROCESO = 1; /*FACTURACION*/
    private boolean CLIENTE__NOAPTO;
    private ModelClass ModelSaldos;
    private double SALDO_CREDITO;
    /**
     * Static like ModelMedidas; every instance sees the same series model.
     */
    public static ModelClass ModelSeries;
    private ListTableModel __tblStockAlmacen;
    /**
     * Perception is off and its rate is 0 until set, so no perception amount is added by default.
     */
    private boolean AGENTE_PERCEPTOR = false;
    private double PORCENT_PERCEPCION = 0;
    /**
     * Base amount the perception percentage is applied to; it stays null until assigned.
     */
    private BigDecimal IMPBASEPERCEPCION; // IMPORTE BASE A APLICAR PERCEPCION
    private ModelClass ModelPrecios; 
    /*EMPRESA (SUCURSAL DE LOGIN)*/
    private EUssSucursal UssSucursal;
    boolean Plantilla_Generica;
    private ModelClass ModelAnticipo;
    private long ID_LINEA;
    private boolean GESTIONA_LINEA_CREDITO;
    private ModelClass ModelDatosAdicionales;
    /**
     * Flag kept per instance; false by default, like every uninitialized boolean field.
     */
    boolean flagNoDsctaStock;
   
}
