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

/**
 * Purchase entry form. The no-argument constructor opens a new purchase; the constructors that
 * take a list load an existing one from that list by position, for editing.
 */
public class frmNewCompra extends javax.swing.JFrame {

    private IdPersona IdP;
    private IdSistema IdS;
    private IdCompra IdC;
    private LogPersona LogP;
    private LogCommon LogCom;
    private LogCliente LogCli;
    private LogProducto logProd;
    private LogCompra LogC;
    private ListTableModel tblDireccion;
    private ListTableModel tblProd;
    private ListTableModel tblMoneda;
    private ListTableModel tblIgv;
    private ListTableModel tblPlantilla;
    private ListTableModel tblTipocambio;
    private ListTableModel tblOp;
    private ListTableModel tblTipventa;
    private ListTableModel tblComprobante;
    private ListTableModel tblMeses;
    private ListTableModel tblP;
    private ComboBoxDataModel cboDireccion;
    private ComboBoxModel cboTipventa;
    private ComboBoxModel cboOperacion;
    private ComboBoxModel cboMoneda;
    private ModelClass ModelDetalle;
    private int Id_igv;
    private int item = 1;
    private int Id_Tipocambio;
    private int Id_Tipoventa;
    private int op = 1;
    private int op_det;
    private int id_mes;
    private int id_compra;
    private int idComprobante;
    private int idMoneda;
    private int iddireccion;
    private int idSucursalOrden = 0;
    private int id_sucursal;
    private int id_tipoOperacion;
    private String Plantilla;
    private String impresora;
    private String Id_proveedor;
    private RTable tblGridDetalle;
    private Gdinero x = new Gdinero();
    private Calendar fecha;
    private Date fechaactual;
    private ArrayList dat;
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
    private boolean modifico = false;
    private ArrayList data;
    DisabledGlassPane glassPane = new DisabledGlassPane();
    JRootPane rootPane = SwingUtilities.getRootPane(this);
    private ArrayList CabCreditos;
    private ModelClass ModelCreditos;
    private ModelClass ModelDoc;
    private IdCreditos IdCred;
    private EInventario ListInventario;
    private EUsuario ListUsuario;
    private String Id_responsable = "";
    private String Id_direccion;
    private String CondicionNI;
    private long ID__COMPRA;
    boolean ACTUALIZA_STOCK = true;
    private ComboBoxModel cboEstado;
    private ComboBoxModel cboMes;
    private ComboBoxModel cboComprobante;
    public static ModelClass ModelSeries;
    private ComboBoxModel cboProceso;
    private boolean detalleConforme;
    Date fechac;
    double monto;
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
     * Edit mode. dat holds one purchase row, read by fixed index in editar(). It must already be
     * set when editar() runs, or reading it fails on null.
     */
    public frmNewCompra(ArrayList dat) {

        initComponents();
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1,1,1,1, new Color(153,153,153)));
        // op = 2 marks this form as editing an existing purchase. The field default of 1 stays for
        // a new purchase, since the no-argument constructor never changes it.
        op = 2;
        this.dat = dat;
        cboProceso = LProceso__Contable.cboProceso();
        cmbAnio.setModel(cboProceso);
        txtRetencion.setVisible(false);
        chkReintegro.setVisible(false);
        jLabel26.setVisible(false);
        // Columns 3, 12, 14 and 15 (description, total, IGV value and price) are read-only. Their
        // values come from calculation, not typing. Every other column, hidden ones included, can
        // be edited.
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
        // cargarCabecera() runs before editar(), so the combo models that editar() writes to
        // (cboEstado among them) are built first. Swapping the two calls would mean selecting
        // values in models that do not exist yet.
        desplazamientos();
        cargarCabecera();
        x = new Gdinero();
        editar();
        // Totals are recalculated after the stored values have been loaded, so the calculated
        // figures can replace the ones read from dat.
        CalcularTotales_tableChang();
        RendererPrefs();
        format.EnterGrid(tblGridDetalle);
        format.EnterChosser(txtFecha, cmbMes, txtDocProveedor);
        // This Enter-key chain ends in txtDiasCredito. The other two constructors end it in
        // cmbMoneda.
        format.EnterChosser(txtFecIngAlmacen, cmbOperacion,txtDiasCredito);
        format.EnterChosser(txtFechaCompra, cmbMoneda, txtNumero);
        txtDocProveedor.requestFocus();
        format.MetroTableUI(tblGridDetalle, jScrollDetalle);
        CabeceraModelCreditos();
        // rootPane is taken when the fields are initialized, before this frame has a root pane of
        // its own. If SwingUtilities.getRootPane returns null at that point, this call fails.
        rootPane.setGlassPane(glassPane);
        FortmatosJtextField();
        format.MetroButton(pnlBotones);
        Cabecera_Docs();
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbTipoventa.addPopupMenuListener(listener);
        // Init() runs last. It replaces the responsible person set by editar() with the current
        // user's.
        Init();       
    
    }

    /**
     * Same as the single-argument constructor. The modal flag is accepted but never read.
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
     * New purchase. The dates default to today and the month to the current one. Calendar.MONTH
     * starts at 0, so March gives id_mes 3. The year combo is selected by its text, for example
     * "2024".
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
        cboProceso = LProceso__Contable.cboProceso();
        cmbAnio.setModel(cboProceso);
        tblGridDetalle.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        this.tblGridDetalle.setSelectAllForEdit(true);
        this.tblGridDetalle.setSelectAllForKeyEvent(true);
        this.jScrollDetalle.setViewportView(tblGridDetalle);
        desplazamientos();
        cargarCabecera();
        fecha = new GregorianCalendar();
        id_mes = fecha.get(Calendar.MONTH) + 1;
        cmbAnio.setSelectedItem(String.valueOf(fecha.get(Calendar.YEAR)));
        txtFecha.setDate(new Date());
        txtFechaCompra.setDate(new Date());
        txtFecIngAlmacen.setDate(new Date());
        // Branch from getIdTienda(). Integer.valueOf throws if it is not numeric.
        id_sucursal = Integer.valueOf(format.getIdTienda());
        CargarMeses();
        CalcularTotales_tableChang();
        RendererPrefs();
        format.EnterGrid(tblGridDetalle);
        format.EnterChosser(txtFecha, cmbMes, txtDocProveedor);
        format.EnterChosser(txtFecIngAlmacen, cmbOperacion,cmbMoneda);
        format.EnterChosser(txtFechaCompra, cmbMoneda, txtNumero);
        // A new purchase number is generated only in this constructor. In edit mode, editar()
        // loads the number and locks the field against changes.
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
     * Takes the first inventory and the first user from these lists. If either list is empty,
     * iterator().next() throws NoSuchElementException and the form does not open.
     */
    private void Init(){
    
       ListInventario = (EInventario) LInventario.Inventario().iterator().next();
       ListUsuario = (EUsuario) LUsuario.Usuario().iterator().next();
       // Makes the current user the responsible person, overwriting any value loaded earlier.
       Id_responsable = ListUsuario.getId_persona();
       txtIdVendedor.setText(ListUsuario.getId_persona());
       txtResponsable.setText(ListUsuario.getColaborador());
        ModelSeries();
        EnableDiasCredito();
       
    }

    /**
     * The series and number fields show their plain value while being edited and a zero-padded
     * value after losing focus. The series pads to 4 digits, so 12 becomes "0012". The number pads
     * to 7, so 345 becomes "0000345".
     */
    private void FortmatosJtextField() {
        txtNumero.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {

                // Strips leading zeros by parsing the text, so "0000345" becomes "345". Any
                // non-digit text throws NumberFormatException inside the listener.
                if (Gutil.isNotBlank(txtNumero)) {
                    int codigo = Integer.parseInt(txtNumero.getText());
                    txtNumero.setText(codigo + "");

                }
            }

            @Override
            public void focusLost(FocusEvent e) {
                String codigo = txtNumero.getText();
                // Text that is already 7 characters or longer is left as it is. Blank text becomes
                // "0000000".
                while (codigo.length() < 7) {
                    codigo = "0" + codigo;
                }
                txtNumero.setText(codigo);

            }
        });
        txtSerie.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {

                // Same stripping as the number field. Non-numeric text throws.
                if (Gutil.isNotBlank(txtSerie)) {
                    int codigo = Integer.parseInt(txtSerie.getText());
                    txtSerie.setText(codigo + "");

                }
            }

            @Override
            public void focusLost(FocusEvent e) {
                String codigo = txtSerie.getText();
                // Blank text becomes "0000".
                while (codigo.length() < 4) {
                    codigo = "0" + codigo;
                }
                txtSerie.setText(codigo);

            }
        });

    }

    /**
     * Loads one stored purchase from dat. The indices are fixed positions in that row and must
     * match the order the caller builds it in. Any null entry makes toString() throw.
     */
    private void editar() {

        // The year combo is selected using the row's year value as text.
        cboProceso.setSelectedItem(dat.get(6).toString());
        id_mes = Integer.parseInt(dat.get(31).toString());       
        ID__COMPRA = Long.parseLong(dat.get(56).toString());
        // The exchange rate is shown only when it is positive. For zero or a negative value, the
        // field keeps whatever text it already had.
        if(Double.valueOf(dat.get(57).toString())>0){
        txtTipoCambio.setText(dat.get(57).toString());
        }
        txtNumCompra.setText(dat.get(7).toString());
        // Dates must be in Timestamp format "yyyy-mm-dd hh:mm:ss[.f...]". Any other format throws
        // IllegalArgumentException.
        txtFecha.setDate(Timestamp.valueOf(dat.get(8).toString()));
        txtTotal.setText(format.FormatMoney(dat.get(24).toString()));
        // The same stored amount (index 24) fills both total fields.
        txtTotalCompra.setText(format.FormatMoney(dat.get(24).toString()));
        txtOrdenCompra.setText(dat.get(34).toString());
        idComprobante = Integer.parseInt(dat.get(3).toString());
        txtSerie.setText(dat.get(17).toString());
        txtNumero.setText(dat.get(0).toString());
        txtFechaCompra.setDate(Timestamp.valueOf(dat.get(1).toString()));
        // The stored ids are only kept in fields here. Selecting them in their combos is left to
        // later calls such as CargarMeses().
        idMoneda = (Integer.parseInt(dat.get(43).toString()));
        Id_proveedor = dat.get(40).toString();
        txtDocProveedor.setText(dat.get(41).toString());
        Id_Tipoventa = Integer.parseInt(dat.get(45).toString());
        id_tipoOperacion = Integer.parseInt(dat.get(26).toString());
        // Boolean.parseBoolean returns true only for "true", ignoring case. Anything else, such as
        // "1", leaves the box unchecked.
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
        txtPeso.setText(format.FormatMoney(dat.get(36).toString()));
        txtIgv.setText(dat.get(12).toString());
        id_sucursal = Integer.parseInt(dat.get(16).toString());
        // Index 39 chooses how freight is distributed: true selects by weight, anything else by
        // volume.
        if (Boolean.parseBoolean(dat.get(39).toString())) {
            rbPeso.setSelected(true);
        } else {
            rbVolumen.setSelected(true);
        }
        txtMontoFlete.setText(dat.get(32).toString());
        txtFactor.setText(dat.get(33).toString());
        // CargarMeses() runs after id_mes and the year have been set, so the month list can use
        // them.
        CargarMeses();
        // The purchase number cannot be changed while editing.
        txtNumCompra.setEditable(false);
        chkVentaIgv.setSelected(Boolean.valueOf(dat.get(49).toString()));
        txtIdVendedor.setText(dat.get(52).toString());
        // The responsible person from the row is kept here, but Init() overwrites it with the
        // current user later.
        Id_responsable = dat.get(52).toString();
        txtResponsable.setText(dat.get(53).toString());
        txtReferencia.setText(dat.get(54).toString());
        CondicionNI = dat.get(55).toString();
        Id_Tipocambio = Integer.parseInt(dat.get(18).toString());
        // Requires cboEstado to have been built earlier, in cargarCabecera().
        cboEstado.setSelectedValue(Integer.valueOf(dat.get(47).toString()));
        chkAplicaDsctoTotal.setSelected(Boolean.valueOf(dat.get(58).toString()));
        txtGuiaProveedor.setText(dat.get(60).toString());
        txtDiasCredito.setText(dat.get(61).toString());
        txtIsc.setText(dat.get(62).toString());
        txtFecIngAlmacen.setDate(Timestamp.valueOf(dat.get(30).toString()));
    }

   
}
