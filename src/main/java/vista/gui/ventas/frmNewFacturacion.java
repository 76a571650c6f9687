/*
 * Builds a sale in a dialog whose line grid, ModelDetalle, holds every amount. Each constructor
 * sets the series through Series and the customer through Cliente or ClientePorId. It adds lines
 * with Linea, which prices them with Calcular, then calls Totales to sum the grid into the labels.
 * Each source constructor also sets its own marker, which Grabar copies into IdFacturacion
 * alongside the optional credit or payment data.
 */
package vista.gui.ventas;

import Common.LMoneda;
import Common.LPersonal;
import Common.LTcambio;
import Common.LTventa;
import Components.ComboBox.ComboBoxModel;
import Security.frmLogin;
import TableModel.ListTableModel;
import com.toedter.calendar.JDateChooser;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.ident.almacen.IdNotaSalida;
import sysgrif.ident.caja.IdCaja;
import sysgrif.ident.creditos.IdCreditos;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.ident.ventas.IdCotizacion;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.ident.ventas.IdValeConsumo;
import sysgrif.logic.almacen.LogAlmacen;
import sysgrif.logic.almacen.LogNotaSalida;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.planillas.LogPersona;
import sysgrif.logic.ventas.LogCotizacion;
import sysgrif.logic.ventas.LogValeConsumo;
import util.Gutil;

/**
 * The sales document made from other documents (or typed in, or edited): the caller gives the
 * series chosen (data: 0 document, 1 series, 2 transaction) and what it invoices, the dialog loads
 * the customer and the lines of it, and Grabar saves the sale through
 * LogFacturacion.GrabarFacturacionpreventa, which links it back to its sources. A saved sale leaves
 * acepta = 1. The sources, by constructor: a pre-sale of V_CABPREVENTA, consumption vouchers (tipo
 * 5), sales documents exchanged (5, 6) or warehouse exit notes (6, 7), sales guides (the delivery
 * screen's info map), a production order of v_ordenproduccion, a sale of the sales list to edit.
 */
public class frmNewFacturacion extends JDialog {

    /** The measures of the lines sold by area (frmCalculararea's op_form 3 adds to it). */
    public static ModelClass ModelMedidas;
    /**
     * Stays 0 unless Grabar gets "Ok" back, so a caller can tell a saved sale from a closed
     * dialog.
     */
    public int acepta = 0;

    // line columns (the names are the keys fn_grabar_facturacion_directa reads)
    private static final int COL_CODIGO = 0, COL_DESCRIPCION = 1, COL_UND = 2, COL_CANTIDAD = 3, COL_PRECIO = 4,
            COL_DSCTO = 5, COL_TOTAL = 6, COL_IDPRODUCTO = 7, COL_ALM = 8, COL_IDUNIDAD = 9, COL_VALUNIDAD = 10,
            COL_IDLISTA = 11, COL_PORCIGV = 12, COL_SUBTOTAL = 13, COL_IGV = 14, COL_BRUTO = 15;

    private final Gutil format = new Gutil();
    private ModelClass ModelDetalle;
    /**
     * 1 for a new sale and 2 when editing; Grabar, Seleccionapagos and Caja all pass it on.
     */
    private int op = 1;
    /**
     * Empty means no customer yet. Cliente and habilitaEntrada use that emptiness to decide
     * whether the document field can be typed in.
     */
    private String Id_Cliente = "";
    private Long Id_Direccion = 0L;
    /**
     * Only the edit constructor sets this; otherwise 0 goes to the save.
     */
    private Integer Id_Facturacion = 0;
    /**
     * initComponents sets this to the current store, and the edit constructor replaces it with the
     * sale's own branch.
     */
    private Integer Id_Sucursal;
    private Integer Id_Comprobante;
    /**
     * Set only by the pre-sale constructor, together with Id_Sucursalprev. Their 0 defaults reach
     * the save for every other source.
     */
    private Integer Id_Cotizapreventa = 0;
    private int Id_Sucursalprev = 0;
    /**
     * Set to 1 only by the voucher constructor, which also fills idVales. Elsewhere it stays 0 and
     * idVales stays null.
     */
    private int op_fac_vales;
    private String idVales;
    /**
     * Only the production-order constructor sets op_ordenprod to 1 and replaces
     * ID_ORDENPRODUCCION. Grabar runs Long.valueOf on the id, so it must hold digits.
     */
    private int op_ordenprod;
    private String ID_ORDENPRODUCCION = "0";
    /**
     * 1 for exchanged sales documents, 2 for exit notes, 3 for sales guides, and 0 otherwise.
     * Grabar sends it with Id_facturacioncanje.
     */
    private int op_facturacion;
    /**
     * For 1 and 2 this is a comma list of numeric ids. For 3 it is the info map's IdGuias text,
     * used as the whole query condition.
     */
    private String Id_facturacioncanje;
    /**
     * Stays "B" unless Series finds a FAC series ("F") or the edited row's column 38 is not blank.
     */
    private String tipoDocumento = "B";
    /**
     * initComponents replaces this with column 1 of LIgv.getIgv's first row when that table has
     * rows. Linea uses it for any line whose rate is null or zero.
     */
    private BigDecimal igvDefecto = new BigDecimal("18");

    private final JTextField txtComprobante = new JTextField(8);
    private final JTextField txtSerie = new JTextField(5);
    private final JTextField txtNumero = new JTextField(8);
    private final JDateChooser txtFecha = new JDateChooser(new Date());
    private final JComboBox cmbMoneda = new JComboBox();
    private final JComboBox cmbTipoVenta = new JComboBox();
    private final JComboBox cmbVendedor = new JComboBox();
    private ComboBoxModel cboMoneda;
    private ComboBoxModel cboTipventa;
    private ComboBoxModel cboVendedor;
    private final JTextField txtDoccliente = new JTextField(11);
    private final JTextField txtCliente = new JTextField(25);
    private final JTextField txtDireccion = new JTextField(25);
    private final JTextField txtGlosa = new JTextField(25);
    private final JCheckBox chkAfectoIgv = new JCheckBox("Afecto IGV", true);
    private final JCheckBox chkMovCaja = new JCheckBox("Registrar pagos");
    private final JLabel lblOrigen = new JLabel(" ");
    private final JTable tblGridDetalle = new JTable();
    private final JTextField txtProducto = new JTextField(10);
    private final JTextField txtCantidad = new JTextField("1", 5);
    private final JButton btnAgregar = new JButton("Agregar");
    private final JButton btnQuitar = new JButton("Quitar");
    private final JLabel txtSubTotal = new JLabel("0.00");
    private final JLabel txtvaligv = new JLabel("0.00");
    private final JLabel txtTotal = new JLabel("0.00");
    private final JButton btnGrabar = new JButton("Grabar");
    private final JButton btnSalir = new JButton("Salir");

    public frmNewFacturacion() {
        // An empty list leaves Series with a blank document and series, so no series row matches
        // and no number is filled in.
        this(null, true, new ArrayList());
    }

    /** A new sale typed in, of the series in data. */
    public frmNewFacturacion(Frame parent, boolean modal, ArrayList data) {
        super(parent, modal);
        initComponents();
        Series(data);
        habilitaEntrada(true);
    }

    /** Edits the sale in the given row of the sales list's v_listar_cabecera_facturacion. */
    public frmNewFacturacion(Frame parent, boolean modal, ListTableModel data, int row) {
        super(parent, modal);
        initComponents();
        op = 2;
        // Columns of the list row: 0 the sale, 16 its branch, 11 the voucher id, 13 series, 14
        // number, 2 document, 38 document type.
        Id_Facturacion = entero(data.getValueAt(row, 0));
        Id_Sucursal = entero(data.getValueAt(row, 16));
        Id_Comprobante = entero(data.getValueAt(row, 11));
        txtSerie.setText(texto(data.getValueAt(row, 13)));
        txtNumero.setText(texto(data.getValueAt(row, 14)));
        txtComprobante.setText(texto(data.getValueAt(row, 2)));
        // A blank column 38 keeps the "B" default.
        tipoDocumento = texto(data.getValueAt(row, 38)).isEmpty() ? tipoDocumento : texto(data.getValueAt(row, 38));
        // The date is taken only when the cell is already a Date; otherwise the chooser keeps
        // today's date.
        if (data.getValueAt(row, 1) instanceof Date) {
            txtFecha.setDate((Date) data.getValueAt(row, 1));
        }
        // 6 customer id, 9 document, 10 name, 7 address id; the address text is looked up by
        // column name because it has no fixed index here.
        Cliente(texto(data.getValueAt(row, 6)), texto(data.getValueAt(row, 9)), texto(data.getValueAt(row, 10)), direccion(data, row),
                data.getValueAt(row, 7));
        // 22 currency, 21 sale type, 33 operation, 25 seller, 36 gloss.
        Cabecera(data.getValueAt(row, 22), data.getValueAt(row, 21), data.getValueAt(row, 33), data.getValueAt(row, 25), data.getValueAt(row, 36));
        IdFacturacion IdF = new IdFacturacion();
        IdF.setCondicion(" where id_facturacion=" + Id_Facturacion + " and id_sucursal=" + Id_Sucursal);
        ListTableModel t = new LogFacturacion(format.paramsDatabase()).v_editfacturacion(IdF);
        // The lines are reloaded from the database rather than copied from the list, so they carry
        // their saved warehouse, unit, list and IGV rate.
        for (int i = 0; i < t.getRowCount(); i++) {
            // v_editfacturacion: 1 product, 2 warehouse, 3 description, 5 unit, 6 quantity, 8 price,
            // 9 discount, 12 unit id, 13 list, 15 IGV %, 21 unit factor, 32 code
            Linea(t.getValueAt(i, 32), t.getValueAt(i, 1), t.getValueAt(i, 3), t.getValueAt(i, 5), t.getValueAt(i, 6),
                    t.getValueAt(i, 8), t.getValueAt(i, 9), t.getValueAt(i, 2), t.getValueAt(i, 12), t.getValueAt(i, 21),
                    t.getValueAt(i, 13), t.getValueAt(i, 15));
        }
        lblOrigen.setText("Modificando " + txtComprobante.getText());
        habilitaEntrada(true);
        // Linea computes each line but never updates the labels, so Totales must follow once all
        // lines are in.
        Totales();
    }

    /** Invoices consumption vouchers (tipo 5): data 3 the customer, 4 the month, 6-7 the vouchers' ids. */
    public frmNewFacturacion(Frame parent, boolean modal, ArrayList data, int tipo) {
        super(parent, modal);
        initComponents();
        Series(data);
        String cliente = texto(data.get(3));
        IdValeConsumo IdV = new IdValeConsumo();
        LogValeConsumo LogV = new LogValeConsumo(format.paramsDatabase());
        // Ids given in data 6 win. Otherwise every voucher of the customer with a pending amount
        // and state 1 is gathered in id order, for example ids 12 and 15 into "12,15".
        if (data.size() > 6 && !texto(data.get(6)).isEmpty()) {
            idVales = texto(data.get(6));
        } else {
            // A blank or missing data 4 drops the month filter; entero turns a given month into an
            // int before it joins the condition.
            IdV.setCondicion("where id_cliente='" + literal(cliente) + "' and imp_pendiente > 0 and id_estado = 1"
                    + (texto(data.size() > 4 ? data.get(4) : "").isEmpty() ? "" : " and date_part('month', fec_emision)=" + entero(data.get(4)))
                    + " order by id_vale");
            ListTableModel vales = LogV.v_valesconsumo(IdV);
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < vales.getRowCount(); i++) {
                ids.append(i == 0 ? "" : ",").append(vales.getValueAt(i, 0));
            }
            idVales = ids.toString();
        }
        op_fac_vales = 1;
        ClientePorId(cliente);
        // If no vouchers are found, idVales is empty, no lines load and the label reads "Vales: "
        // with an empty grid.
        if (!idVales.isEmpty()) {
            // soloNumeros keeps only numeric ids in the IN list. Only lines with a positive
            // balance come back.
            IdV.setCondicion("where id_vale in (" + soloNumeros(idVales) + ") and saldo > 0 order by id_vale, item");
            ListTableModel t = LogV.v_detvalesconsumo_saldos(IdV);
            // The balance in column 15 becomes the quantity, so a partly invoiced voucher line
            // bills only what remains. With no discount, warehouse or rate given, the line gets
            // factor 1 and igvDefecto.
            for (int i = 0; i < t.getRowCount(); i++) {
                // v_detvalesconsumo_saldos: 1 product, 2 description, 3 unit, 6 price, 9 unit id, 10 list, 15 balance
                Linea(t.getValueAt(i, 1), t.getValueAt(i, 1), t.getValueAt(i, 2), t.getValueAt(i, 3), t.getValueAt(i, 15),
                        t.getValueAt(i, 6), 0, null, t.getValueAt(i, 9), 1, t.getValueAt(i, 10), null);
            }
        }
        lblOrigen.setText("Vales: " + idVales);
        Totales();
    }

    /** Invoices the sales guides of the delivery screen (info: IdCliente, Ruc, Cliente, IdDireccion, Direccion, IdVendedor, IdGuias). */
    public frmNewFacturacion(Frame parent, boolean modal, ArrayList data, Map<String, Object> info, int opcion) {
        super(parent, modal);
        initComponents();
        Series(data);
        // The info keys supply the customer. A non-empty IdCliente locks the document field.
        Cliente(texto(info.get("IdCliente")), texto(info.get("Ruc")), texto(info.get("Cliente")), texto(info.get("Direccion")), info.get("IdDireccion"));
        // The seller changes only when the info gives one; otherwise it stays the logged-in person
        // chosen in initComponents.
        if (info.get("IdVendedor") != null) {
            cboVendedor.setSelectedValue(texto(info.get("IdVendedor")));
        }
        op_facturacion = 3;
        Id_facturacioncanje = texto(info.get("IdGuias"));
        IdFacturacion IdF = new IdFacturacion();
        // The IdGuias text is passed unchanged as the whole condition of fn_det_facturar_guias;
        // only the label strips its quotes.
        IdF.setCondicion(Id_facturacioncanje);
        ListTableModel t = new LogFacturacion(format.paramsDatabase()).fn_det_facturar_guias(IdF);
        for (int i = 0; i < t.getRowCount(); i++) {
            Linea(t.getValueAt(i, 2), t.getValueAt(i, 1), t.getValueAt(i, 3), t.getValueAt(i, 4), t.getValueAt(i, 5),
                    t.getValueAt(i, 6), t.getValueAt(i, 7), t.getValueAt(i, 11), t.getValueAt(i, 9), t.getValueAt(i, 12),
                    t.getValueAt(i, 10), t.getValueAt(i, 13));
        }
        lblOrigen.setText("Guías: " + Id_facturacioncanje.replace("'", ""));
        Totales();
    }

    /** Invoices the pre-sale in the given row of frmListPreventa's V_CABPREVENTA. */
    public frmNewFacturacion(Frame parent, boolean modal, ArrayList data, ListTableModel model, int tipo, int opcion, int row) {
        super(parent, modal);
        initComponents();
        Series(data);
        // V_CABPREVENTA: 18 customer, 2 document, 3 name, 39 address, 19 address id, 20 currency,
        // 21 sale type, 22 operation, 16 seller, 17 gloss, 26-27 the pre-sale's ids, 0 its number
        Id_Cotizapreventa = entero(model.getValueAt(row, 26));
        Id_Sucursalprev = entero(model.getValueAt(row, 27));
        Cliente(texto(model.getValueAt(row, 18)), texto(model.getValueAt(row, 2)), texto(model.getValueAt(row, 3)),
                texto(model.getValueAt(row, 39)), model.getValueAt(row, 19));
        Cabecera(model.getValueAt(row, 20), model.getValueAt(row, 21), model.getValueAt(row, 22), model.getValueAt(row, 16), model.getValueAt(row, 17));
        IdCotizacion IdC = new IdCotizacion();
        // The lines are matched on both the pre-sale id and its branch, in item order.
        IdC.setCondicion(" where id_cotizapreventa=" + Id_Cotizapreventa + " and id_sucursal=" + Id_Sucursalprev + " order by item");
        ListTableModel t = new LogCotizacion(format.paramsDatabase()).v_detcotizaprevente(IdC);
        // Column 2 serves as both code and product id, since the pre-sale detail has no separate
        // code column.
        for (int i = 0; i < t.getRowCount(); i++) {
            // v_detcotizaprevente: 2 product, 3 description, 4 unit, 5 quantity, 7 price, 23 discount,
            // 29 warehouse, 11 unit id, 20 unit factor, 12 list, 14 IGV %
            Linea(t.getValueAt(i, 2), t.getValueAt(i, 2), t.getValueAt(i, 3), t.getValueAt(i, 4), t.getValueAt(i, 5),
                    t.getValueAt(i, 7), t.getValueAt(i, 23), t.getValueAt(i, 29), t.getValueAt(i, 11), t.getValueAt(i, 20),
                    t.getValueAt(i, 12), t.getValueAt(i, 14));
        }
        lblOrigen.setText("Preventa " + texto(model.getValueAt(row, 0)));
        Totales();
    }

    /**
     * Exchanges documents for one: tipo 5 the sales documents, 6 the warehouse exit notes, whose ids
     * data 4 joins with commas (data 3 and 6 the customer's document and id).
     */
    public frmNewFacturacion(Frame parent, boolean modal, ArrayList data, int tipo, int opcion) {
        super(parent, modal);
        initComponents();
        Series(data);
        // soloNumeros drops anything that is not a plain number, for example "4, x,7" becomes
        // "4,7". It yields "0" when nothing is left, so the IN lists below are never empty.
        Id_facturacioncanje = soloNumeros(texto(data.get(4)));
        // Only tipo 5 reads sales documents; every other tipo is treated as warehouse exit notes.
        if (tipo == 5) {
            op_facturacion = 1;
            ClientePorId(texto(data.get(6)));
            IdFacturacion IdF = new IdFacturacion();
            IdF.setCondicion(" where id_facturacion in (" + Id_facturacioncanje + ")");
            ListTableModel t = new LogFacturacion(format.paramsDatabase()).v_editfacturacion(IdF);
            for (int i = 0; i < t.getRowCount(); i++) {
                Linea(t.getValueAt(i, 32), t.getValueAt(i, 1), t.getValueAt(i, 3), t.getValueAt(i, 5), t.getValueAt(i, 6),
                        t.getValueAt(i, 8), t.getValueAt(i, 9), t.getValueAt(i, 2), t.getValueAt(i, 12), t.getValueAt(i, 21),
                        t.getValueAt(i, 13), t.getValueAt(i, 15));
            }
            lblOrigen.setText("Canje de documentos");
        } else {
            op_facturacion = 2;
            IdNotaSalida IdN = new IdNotaSalida();
            LogNotaSalida LogN = new LogNotaSalida(format.paramsDatabase());
            IdN.setCondicion("where id_movimiento in (" + Id_facturacioncanje + ")");
            ListTableModel notas = LogN.V_NOTA_SALIDA_FACTURACION(IdN);
            // The customer comes from column 23 of the first note. If no note matches, no customer
            // is set and the document field stays editable for a manual search.
            if (notas.getRowCount() > 0) {
                ClientePorId(texto(notas.getValueAt(0, 23)));
            }
            IdN.setCondicion("where id_movimiento in (" + Id_facturacioncanje + ") order by id_movimiento, item");
            ListTableModel t = LogN.V_DETNOTAINGRESO(IdN);
            // Each line prices itself through PrecioVenta, which makes one more query per line.
            for (int i = 0; i < t.getRowCount(); i++) {
                // V_DETNOTAINGRESO: 2 product, 3 description, 4 unit, 5 quantity, 14 warehouse, 15 unit; the
                // price is the product's sale price
                Linea(t.getValueAt(i, 2), t.getValueAt(i, 2), t.getValueAt(i, 3), t.getValueAt(i, 4), t.getValueAt(i, 5),
                        PrecioVenta(texto(t.getValueAt(i, 2))), 0, t.getValueAt(i, 14), t.getValueAt(i, 15), 1, null,
                        t.getValueAt(i, 10));
            }
            lblOrigen.setText("Canje de notas de salida");
        }
        Totales();
    }

    /** Invoices the production order in the given row of frmFacturarOrdenProduccion's v_ordenproduccion. */
    public frmNewFacturacion(Frame parent, boolean modal, ArrayList<Object> data, int row, ListTableModel model) {
        super(parent, modal);
        initComponents();
        Series(data);
        // v_ordenproduccion: 14 id, 9 product, 2 name, 34 measure, 4 unit, 3 quantity, 12 price,
        // 28 warehouse, 10 unit, 11 list, 32 IGV %, 17 customer, 29 document, 30 name, 31 address
        op_ordenprod = 1;
        // Only the one row given is billed, as a single line with factor 1 and no discount.
        ID_ORDENPRODUCCION = texto(model.getValueAt(row, 14));
        ClientePorId(texto(model.getValueAt(row, 17)));
        String medida = texto(model.getValueAt(row, 34));
        // A measure in column 34 is appended after " , ", for example "Puerta" with "2x1" gives
        // "Puerta , 2x1"; a blank measure leaves the name as it is.
        Linea(model.getValueAt(row, 9), model.getValueAt(row, 9), texto(model.getValueAt(row, 2)) + (medida.isEmpty() ? "" : " , " + medida),
                model.getValueAt(row, 4), model.getValueAt(row, 3), model.getValueAt(row, 12), 0, model.getValueAt(row, 28),
                model.getValueAt(row, 10), 1, model.getValueAt(row, 11), model.getValueAt(row, 32));
        lblOrigen.setText("Orden de producción " + texto(model.getValueAt(row, 0)));
        Totales();
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Facturación");
        // The default branch is the current store; the edit constructor overwrites it.
        Id_Sucursal = entero(format.getIdTienda());
        // ModelMedidas is static and replaced each time a dialog is built, so it belongs to the
        // newest frmNewFacturacion. Grabar sends whatever it holds at save time.
        ModelMedidas = new ModelClass();
        for (String c : new String[]{"MEDIDA", "Cantidad", "Ancho", "Largo", "Area", "Precio", "Total", "IDMEDIDA",
            "idproducto", "idlista", "id_unidaditem", "estado", "op", "items", "item_det"}) {
            ModelMedidas.addColumn(c);
        }
        ModelDetalle = new ModelClass();
        for (String c : new String[]{"Código", "Descripcion", "Und", "Cantidad", "Precio", "Imp.Dscto", "Total", "id_producto",
            "alm", "id_unidad", "valunidad_venta", "id_lista", "porcentigv", "subtotal", "imp.igv", "imp.bruto"}) {
            ModelDetalle.addColumn(c);
        }
        tblGridDetalle.setModel(ModelDetalle);
        // Columns 7–15 are hidden only in the view. Calcular, suma and the save still read them
        // from the model.
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{7, 8, 9, 10, 11, 12, 13, 14, 15});
        tblGridDetalle.getColumnModel().getColumn(COL_DESCRIPCION).setPreferredWidth(300);
        // Recalculates only when a single row's quantity or price changes. Calcular's own writes
        // go to columns 6 and 13–15, so they never re-enter this branch and cannot loop.
        ModelDetalle.addTableModelListener(e -> {
            if (e.getType() == TableModelEvent.UPDATE && e.getFirstRow() >= 0 && e.getFirstRow() == e.getLastRow()
                    && (e.getColumn() == COL_CANTIDAD || e.getColumn() == COL_PRECIO)) {
                Calcular(e.getFirstRow());
                Totales();
            }
        });
        // These fields are read-only because their values come from Series and the customer
        // lookup.
        for (JTextField t : new JTextField[]{txtComprobante, txtSerie, txtNumero, txtCliente}) {
            t.setEditable(false);
        }
        // If any combo load throws, the exception is logged and the dialog still builds.
        // igvDefecto stays 18 when the IGV table is empty.
        try {
            cboMoneda = LMoneda.CboMoneda();
            cmbMoneda.setModel(cboMoneda);
            cboTipventa = LTventa.CboTventa();
            cmbTipoVenta.setModel(cboTipventa);
            cboVendedor = LPersonal.CboColaborador();
            cmbVendedor.setModel(cboVendedor);
            cboVendedor.setSelectedValue(frmLogin.Id_Persona);
            if (Common.LIgv.getIgv.getRowCount() > 0) {
                igvDefecto = new BigDecimal(Common.LIgv.getIgv.getValueAt(0, 1).toString());
            }
        } catch (Exception e) {
            java.util.logging.Logger.getLogger(frmNewFacturacion.class.getName()).log(java.util.logging.Level.SEVERE, null, e);
        }
        JPanel cab = new JPanel(new GridLayout(0, 6, 4, 4));
        cab.add(new JLabel("Comprobante"));
        cab.add(txtComprobante);
        cab.add(new JLabel("Serie"));
        cab.add(txtSerie);
        cab.add(new JLabel("Número"));
        cab.add(txtNumero);
        cab.add(new JLabel("Fecha"));
        cab.add(txtFecha);
        cab.add(new JLabel("Moneda"));
        cab.add(cmbMoneda);
        cab.add(new JLabel("Tipo venta"));
        cab.add(cmbTipoVenta);
        cab.add(new JLabel("Doc. cliente"));
        cab.add(txtDoccliente);
        cab.add(new JLabel("Cliente"));
        cab.add(txtCliente);
        cab.add(new JLabel("Dirección"));
        cab.add(txtDireccion);
        cab.add(new JLabel("Vendedor"));
        cab.add(cmbVendedor);
        cab.add(new JLabel("Glosa"));
        cab.add(txtGlosa);
        cab.add(chkAfectoIgv);
        cab.add(chkMovCaja);
        JPanel norte = new JPanel(new BorderLayout());
        norte.add(cab, BorderLayout.CENTER);
        norte.add(lblOrigen, BorderLayout.SOUTH);

        JPanel entrada = new JPanel(new FlowLayout(FlowLayout.LEFT));
        entrada.add(new JLabel("Producto"));
        entrada.add(txtProducto);
        entrada.add(new JLabel("Cantidad"));
        entrada.add(txtCantidad);
        entrada.add(btnAgregar);
        entrada.add(btnQuitar);
        JPanel totales = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        totales.add(new JLabel("Valor venta:"));
        totales.add(txtSubTotal);
        totales.add(new JLabel("  IGV:"));
        totales.add(txtvaligv);
        totales.add(new JLabel("  Total:"));
        totales.add(txtTotal);
        totales.add(btnGrabar);
        totales.add(btnSalir);
        JPanel sur = new JPanel(new GridLayout(2, 1));
        sur.add(entrada);
        sur.add(totales);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(norte, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tblGridDetalle), BorderLayout.CENTER);
        getContentPane().add(sur, BorderLayout.SOUTH);
        setSize(900, 520);
        // Line entry starts disabled; only the typed-in and edit constructors call
        // habilitaEntrada(true) afterwards.
        habilitaEntrada(false);

        txtDoccliente.addActionListener(e -> BuscarCliente());
        txtProducto.addActionListener(e -> AgregarProducto());
        btnAgregar.addActionListener(e -> AgregarProducto());
        btnQuitar.addActionListener(e -> Quitar());
        // Calcular reads the checkbox, so toggling it recomputes every line, then the totals.
        chkAfectoIgv.addActionListener(e -> {
            for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
                Calcular(i);
            }
            Totales();
        });
        btnGrabar.addActionListener(e -> Grabar());
        btnSalir.addActionListener(e -> dispose());
    }

    /** Only a sale typed in or edited takes new lines and changes of quantity or price. */
    private void habilitaEntrada(boolean b) {
        txtProducto.setEnabled(b);
        txtCantidad.setEnabled(b);
        btnAgregar.setEnabled(b);
        btnQuitar.setEnabled(b);
        // The document field can be typed in when entry is enabled or when there is no customer
        // yet.
        txtDoccliente.setEditable(b || Id_Cliente.isEmpty());
        if (b) {
            // Only quantity and price become editable, and only when b is true; a call with false
            // marks no column editable.
            ModelDetalle.setEditable(COL_CANTIDAD);
            ModelDetalle.setEditable(COL_PRECIO);
        }
    }

    /** The series chosen by the caller (data 0 document, 1 series), with the next number it will take. */
    private void Series(ArrayList data) {
        String doc = texto(data.size() > 0 ? data.get(0) : "");
        String serie = texto(data.size() > 1 ? data.get(1) : "");
        txtComprobante.setText(doc);
        txtSerie.setText(serie);
        IdSistema IdS = new IdSistema();
        // Matches the store's active series of transaction '20' whose series equals the given one
        // and whose documento or comprobante equals the given document.
        IdS.setCondicion("where id_sucursal=" + format.getIdTienda() + " and id_tranzaccion='20' and id_estado=1 and serie='"
                + literal(serie) + "' and (documento='" + literal(doc) + "' or comprobante='" + literal(doc) + "')");
        ListTableModel t = new LogCommon(format.paramsDatabase()).V_SERIESLIST(IdS);
        // With no match, Id_Comprobante stays null, the number stays blank and tipoDocumento keeps
        // its value.
        if (t.getRowCount() > 0) {
            // V_SERIESLIST: 1 document, 3 last number, 8 voucher id
            Id_Comprobante = entero(t.getValueAt(0, 8));
            txtComprobante.setText(texto(t.getValueAt(0, 1)));
            // The next number is the last number plus one, zero-padded to 7 digits; for example,
            // 41 becomes "0000042".
            txtNumero.setText(String.format("%07d", entero(t.getValueAt(0, 3)) + 1));
            // Only a document named FAC, in any case, gives "F"; any other gives "B".
            tipoDocumento = "FAC".equalsIgnoreCase(texto(t.getValueAt(0, 1))) ? "F" : "B";
        }
    }

    private void Cliente(String id, String doc, String nombre, String direccion, Object idDireccion) {
        Id_Cliente = id;
        txtDoccliente.setText(doc);
        txtCliente.setText(nombre);
        txtDireccion.setText(direccion);
        // entero turns a null or blank address id into 0.
        Id_Direccion = Long.valueOf(entero(idDireccion));
        // A found customer locks the document field; an empty id leaves it open.
        txtDoccliente.setEditable(id.isEmpty());
    }

    private void ClientePorId(String id) {
        Persona("where id_persona='" + literal(id) + "'");
    }

    private void BuscarCliente() {
        // On a miss, Persona changes nothing, so any earlier customer stays selected behind the
        // warning.
        if (!Persona("where doc_persona='" + literal(txtDoccliente.getText().trim()) + "'")) {
            JOptionPane.showMessageDialog(this, "No se encontró el cliente con el documento " + txtDoccliente.getText(),
                    "Aviso", JOptionPane.WARNING_MESSAGE);
        }
        // The field stays editable after every search, so the user can look up another customer
        // even after a match.
        txtDoccliente.setEditable(true);
    }

    private boolean Persona(String condicion) {
        IdPersona IdP = new IdPersona();
        IdP.setCondicion(condicion);
        ListTableModel t = new LogPersona(format.paramsDatabase()).v_persona(IdP);
        if (t.getRowCount() == 0) {
            return false;
        }
        // v_persona: 0 id, 1 document, 2 name, 5 address
        Cliente(texto(t.getValueAt(0, 0)), texto(t.getValueAt(0, 1)), texto(t.getValueAt(0, 2)), texto(t.getValueAt(0, 5)), 0);
        return true;
    }

    /** The source's currency, sale type, operation (1 taxed), seller and gloss. */
    private void Cabecera(Object moneda, Object tipoventa, Object operacion, Object vendedor, Object glosa) {
        // Null values leave the combos as initComponents set them.
        if (moneda != null) {
            cboMoneda.setSelectedValue(entero(moneda));
        }
        if (tipoventa != null) {
            cboTipventa.setSelectedValue(entero(tipoventa));
        }
        // Only an operation of 2 clears the IGV checkbox; null or any other value marks the sale
        // as taxed.
        chkAfectoIgv.setSelected(operacion == null || entero(operacion) != 2);
        if (vendedor != null && !texto(vendedor).isEmpty()) {
            cboVendedor.setSelectedValue(texto(vendedor));
        }
        txtGlosa.setText(texto(glosa));
    }

    private void AgregarProducto() {
        String codigo = txtProducto.getText().trim();
        if (codigo.isEmpty()) {
            return;
        }
        IdSistema IdS = new IdSistema();
        // The text can match the code, the product id or the barcode among products in state 1 or
        // 26 of this store; at most one row returns.
        IdS.setCondicion("where id_sucursal=" + format.getIdTienda() + " and id_estado in(1,26) and (codigo='" + literal(codigo)
                + "' or id_producto='" + literal(codigo) + "' or cod_barra='" + literal(codigo) + "') limit 1");
        ListTableModel t = new LogAlmacen(format.paramsDatabase()).V_PRODUCTOSALMACEN(IdS);
        if (t.getRowCount() == 0) {
            JOptionPane.showMessageDialog(this, "No se encontró el producto " + codigo, "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // V_PRODUCTOSALMACEN: 0 id, 1 code, 2 description, 7 price 1, 10 unit, 13 IGV %, 14 list,
        // 15 unit id, 16 factor, 26 warehouse
        Linea(t.getValueAt(0, 1), t.getValueAt(0, 0), t.getValueAt(0, 2), t.getValueAt(0, 10), txtCantidad.getText(),
                t.getValueAt(0, 7), 0, t.getValueAt(0, 26), t.getValueAt(0, 15), t.getValueAt(0, 16), t.getValueAt(0, 14),
                t.getValueAt(0, 13));
        // The labels are updated after the line is added, then the inputs reset for the next
        // product.
        Totales();
        txtProducto.setText("");
        txtCantidad.setText("1");
        txtProducto.requestFocusInWindow();
    }

    private void Quitar() {
        int row = tblGridDetalle.getSelectedRow();
        if (row >= 0) {
            // No renumbering is needed because the grid has no item column.
            ModelDetalle.removeRow(row);
            Totales();
        }
    }

    private BigDecimal PrecioVenta(String idProducto) {
        IdSistema IdS = new IdSistema();
        IdS.setCondicion("where id_sucursal=" + format.getIdTienda() + " and id_producto='" + literal(idProducto) + "' limit 1");
        ListTableModel t = new LogAlmacen(format.paramsDatabase()).V_PRODUCTOSALMACEN(IdS);
        // Uses price column 7 of the product in this store; a product not found gives 0.
        return t.getRowCount() == 0 ? BigDecimal.ZERO : num(t.getValueAt(0, 7));
    }

    private void Linea(Object codigo, Object idProducto, Object descripcion, Object unidad, Object cantidad, Object precio,
            Object dscto, Object almacen, Object idUnidad, Object valUnidad, Object idLista, Object porcIgv) {
        // A null or zero rate falls back to igvDefecto, so such a line is still taxed at the
        // default while the checkbox is on.
        BigDecimal igv = porcIgv == null || num(porcIgv).signum() == 0 ? igvDefecto : num(porcIgv);
        // The quantity is stripped of trailing zeros ("2.000" becomes "2"), and price and discount
        // are rounded to 2 places. Totals start as "0.00" for Calcular to fill, and a null or zero
        // unit factor becomes "1".
        ModelDetalle.addRow(new Object[]{texto(codigo), texto(descripcion), texto(unidad), num(cantidad).stripTrailingZeros().toPlainString(),
            num(precio).setScale(2, RoundingMode.HALF_UP).toPlainString(), num(dscto).setScale(2, RoundingMode.HALF_UP).toPlainString(),
            "0.00", texto(idProducto), almacen == null ? "" : texto(almacen), texto(idUnidad),
            valUnidad == null || num(valUnidad).signum() == 0 ? "1" : num(valUnidad).toPlainString(), texto(idLista),
            igv.toPlainString(), "0.00", "0.00", "0.00"});
        // The new row is always the last one, so its index is the row count minus one.
        Calcular(ModelDetalle.getRowCount() - 1);
    }

    /** A line's gross, total, value and IGV (the prices include IGV). */
    private void Calcular(int row) {
        // Example: quantity 2, price 59.00, discount 0, rate 18 give gross 118.00, total 118.00,
        // value 118 × 100 / 118 = 100.00 and IGV 18.00. With the checkbox off, the rate is 0, so
        // value equals total and IGV is 0.
        BigDecimal bruto = num(ModelDetalle.getValueAt(row, COL_CANTIDAD)).multiply(num(ModelDetalle.getValueAt(row, COL_PRECIO)))
                .setScale(2, RoundingMode.HALF_UP);
        BigDecimal total = bruto.subtract(num(ModelDetalle.getValueAt(row, COL_DSCTO)));
        BigDecimal tasa = chkAfectoIgv.isSelected() ? num(ModelDetalle.getValueAt(row, COL_PORCIGV)) : BigDecimal.ZERO;
        BigDecimal subtotal = total.multiply(new BigDecimal(100)).divide(new BigDecimal(100).add(tasa), 2, RoundingMode.HALF_UP);
        ModelDetalle.setValueAt(bruto.toPlainString(), row, COL_BRUTO);
        ModelDetalle.setValueAt(total.toPlainString(), row, COL_TOTAL);
        ModelDetalle.setValueAt(subtotal.toPlainString(), row, COL_SUBTOTAL);
        // IGV is taken as the difference rather than computed and rounded on its own, so value
        // plus IGV always equals the line total exactly.
        ModelDetalle.setValueAt(total.subtract(subtotal).toPlainString(), row, COL_IGV);
    }

    private BigDecimal suma(int col) {
        BigDecimal s = BigDecimal.ZERO;
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            // num turns blank or unparseable cells into zero, so one bad cell cannot stop the sum.
            s = s.add(num(ModelDetalle.getValueAt(i, col)));
        }
        return s;
    }

    private void Totales() {
        // The labels use the same column sums that Grabar sends, so what is shown matches what is
        // saved.
        txtSubTotal.setText(format.FormatMoney(suma(COL_SUBTOTAL).toPlainString()));
        txtvaligv.setText(format.FormatMoney(suma(COL_IGV).toPlainString()));
        txtTotal.setText(format.FormatMoney(suma(COL_TOTAL).toPlainString()));
    }

    private ArrayList Seleccionapagos() {
        ArrayList Datos = new ArrayList();
        // The payment dialogs read this list by position: 0 total as text, 1 currency id, 2
        // customer, 3 address, 4 exchange-rate id, 5 rate, 6 currency item, 7 total as double,
        // 8–12 customer and document fields, 13 op.
        Datos.add(suma(COL_TOTAL).toPlainString());
        Datos.add(cboMoneda.getSelectedValue());
        Datos.add(Id_Cliente);
        Datos.add(Id_Direccion);
        Datos.add(idTipocambio());
        // Falls back to "1.00" when the exchange-rate table is empty.
        Datos.add(LTcambio.getTCambio.getRowCount() > 0 ? LTcambio.getTCambio.getValueAt(0, 2) : "1.00");
        Datos.add(cmbMoneda.getSelectedItem());
        Datos.add(suma(COL_TOTAL).doubleValue());
        Datos.add(txtCliente.getText());
        Datos.add(txtDoccliente.getText());
        Datos.add(txtComprobante.getText());
        Datos.add(txtSerie.getText());
        Datos.add(txtNumero.getText());
        Datos.add(op);
        return Datos;
    }

    private Integer idTipocambio() {
        // Falls back to id 1 when the exchange-rate table is empty.
        return LTcambio.getTCambio.getRowCount() > 0 ? entero(LTcambio.getTCambio.getValueAt(0, 0)) : 1;
    }

    private boolean esCredito() {
        // Counts as credit when the sale type value is 2 or its shown text starts with "CREDITO"
        // in any case.
        return Integer.valueOf(2).equals(entero(cboTipventa.getSelectedValue()))
                || String.valueOf(cmbTipoVenta.getSelectedItem()).toUpperCase().startsWith("CREDITO");
    }

    /** Saves the sale with its payment or credit; a saved sale closes the dialog with acepta = 1. */
    private void Grabar() {
        IdFacturacion IdFac = new IdFacturacion();
        IdCaja IdCaj = new IdCaja();
        IdCreditos IdCred = new IdCreditos();
        IdCred.setOp_cred(0);
        // A null date means now. The same timestamp text goes to both the sale and the credit.
        String fecha = new Timestamp((txtFecha.getDate() == null ? new Date() : txtFecha.getDate()).getTime()).toString();
        // The credit path takes precedence over chkMovCaja. Closing either dialog without
        // confirming returns before anything is saved.
        if (esCredito()) {
            frmVisorCredito v = new frmVisorCredito(null, true, txtFecha.getDate(), Seleccionapagos());
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);
            if (v.op_ok != 1) {
                return;
            }
            // A credit with no installments is refused even when the dialog was confirmed.
            if (v.ModelCreditos.getRowCount() == 0) {
                JOptionPane.showMessageDialog(this, "Verifique que las cuotas del credito este generado correctamente", "Aviso",
                        JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            IdCred.setOp(1);
            IdCred.setOp_cred(1);
            IdCred.setFec_emision(fecha);
            IdCred.setImp_credito(num(v.CabCreditos.get(0)));
            IdCred.setNro_cuotas(v.ModelCreditos.getRowCount());
            IdCred.setId_sucursal(Id_Sucursal);
            IdCred.setId_estado(1);
            IdCred.setCreditos(v.ModelCreditos);
            // The cash movement is filled only if the credit dialog recorded payments; otherwise
            // IdCaj goes to the save unfilled.
            if (v.ModelPag.getRowCount() > 0) {
                Caja(IdCaj, v.Datos, v.ModelPag);
            }
        } else if (chkMovCaja.isSelected()) {
            frmVisorFacMultiples v = new frmVisorFacMultiples(null, true, Seleccionapagos());
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);
            if (v.op != 1) {
                return;
            }
            Caja(IdCaj, v.Datos, v.ModelPag);
        }
        IdFac.setOp(op);
        IdFac.setId_facturacion(Id_Facturacion);
        IdFac.setId_sucursal(Id_Sucursal);
        IdFac.setId_comprobante(Id_Comprobante);
        IdFac.setSerie_facturacion(txtSerie.getText());
        IdFac.setNumdoc_facturacion(txtNumero.getText());
        IdFac.setFecha_venta(fecha);
        IdFac.setId_cliente(Id_Cliente);
        IdFac.setId_direccion(Id_Direccion);
        // Falls back to the logged-in person when no seller is selected.
        IdFac.setId_vendedor(cboVendedor.getSelectedValue() == null ? frmLogin.Id_Persona : cboVendedor.getSelectedValue().toString());
        IdFac.setId_moneda(entero(cboMoneda.getSelectedValue()));
        IdFac.setId_tipocambio(idTipocambio());
        // Sends 2 or 1 from esCredito rather than the combo's own value.
        IdFac.setId_tipoventa(esCredito() ? 2 : 1);
        IdFac.setId_igv(1);
        IdFac.setId_operacion(chkAfectoIgv.isSelected() ? 1 : 2);
        // Every amount is a sum of the grid's columns. Net equals total, and percepcion and icper
        // are sent as zero.
        IdFac.setImp_bruto(suma(COL_BRUTO));
        IdFac.setImp_dscto(suma(COL_DSCTO));
        IdFac.setValor_venta(suma(COL_SUBTOTAL));
        IdFac.setImp_igv(suma(COL_IGV));
        IdFac.setImp_total(suma(COL_TOTAL));
        IdFac.setImp_neto(suma(COL_TOTAL));
        IdFac.setImp_percepcion(BigDecimal.ZERO);
        IdFac.setImp_icper(BigDecimal.ZERO);
        IdFac.setGlosa(txtGlosa.getText());
        IdFac.setId_usuario(frmLogin.Id_Usuario);
        IdFac.setTipo_documento(tipoDocumento);
        IdFac.setDNI_CLIENTE(txtDoccliente.getText());
        IdFac.setNOMAPE_CLIENTE(txtCliente.getText());
        IdFac.setDIRECCION_CLIENTE(txtDireccion.getText());
        IdFac.setModelo(ModelDetalle);
        IdFac.setModelMedidas(ModelMedidas);
        IdFac.setId_cotizapreventa(Id_Cotizapreventa);
        IdFac.setId_sucursalpreventa(Id_Sucursalprev);
        IdFac.setOp_vale(op_fac_vales);
        IdFac.setId_vales(idVales);
        IdFac.setOp_ordenproduccion(op_ordenprod);
        // Long.valueOf throws on a blank or non-numeric id; the default "0" keeps other sources
        // valid.
        IdFac.setId_ordenproduccion(Long.valueOf(ID_ORDENPRODUCCION));
        IdFac.setIdCanjedocumentos(Id_facturacioncanje);
        IdFac.setOp_canjedocumentos(op_facturacion);
        Object[] obj = new LogFacturacion(format.paramsDatabase()).GrabarFacturacionpreventa(IdFac, IdCaj, IdCred);
        // On success, obj[3] holds the number assigned to the sale. Otherwise obj[0] holds the
        // message, and the dialog stays open for corrections.
        if ("Ok".equals(obj[0])) {
            acepta = 1;
            JOptionPane.showMessageDialog(this, "El comprobante " + txtSerie.getText() + "-" + obj[3]
                    + " ha sido grabado con exito", "Informacion del sistema", JOptionPane.INFORMATION_MESSAGE);
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, obj[0], "Aviso", JOptionPane.WARNING_MESSAGE);
        }
    }

    /** The cash movement of the payment dialog (Datos: 2 amount, 3 change, 4 received, 6 cash box). */
    private void Caja(IdCaja IdCaj, java.util.List Datos, ModelClass pagos) {
        // Copies the sale's op, so editing a sale sends op 2 to the cash movement as well.
        IdCaj.setOp(op);
        IdCaj.setId_caja_destino(entero(Datos.get(6)));
        IdCaj.setId_sucursal_mov(Id_Sucursal);
        IdCaj.setId_vendedor(frmLogin.Id_Persona);
        IdCaj.setImp_moviento(num(Datos.get(2)));
        IdCaj.setImp_vuelto(num(Datos.get(3)));
        IdCaj.setImp_recibido(num(Datos.get(4)));
        IdCaj.setId_moneda(entero(cboMoneda.getSelectedValue()));
        IdCaj.setId_tipocambio(idTipocambio());
        IdCaj.setId_usuario(frmLogin.Id_Usuario);
        IdCaj.setId_estado(1);
        IdCaj.setModelMov(pagos);
        IdCaj.setGenMov(true);
        IdCaj.setOp_contado(1);
        // The shift is set only when the logged-in user has one.
        if (frmLogin.Id_Turno != null) {
            IdCaj.setId_turno(entero(frmLogin.Id_Turno));
        }
    }

    private String direccion(ListTableModel t, int row) {
        int c = t.findColumn("direccion_cliente");
        // findColumn gives -1 when the list has no such column, and the address is then left
        // blank.
        return c >= 0 ? texto(t.getValueAt(row, c)) : "";
    }

    private static String texto(Object o) {
        return o == null ? "" : o.toString().trim();
    }

    private static Integer entero(Object o) {
        String s = texto(o);
        if (s.isEmpty()) {
            return 0;
        }
        try {
            // The value is parsed as a decimal and truncated, so "12.7" gives 12. Blank or
            // non-numeric text gives 0 instead of throwing.
            return new BigDecimal(s).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private BigDecimal num(Object o) {
        // Formatting is removed first, so formatted amounts parse. Blank or invalid text becomes
        // zero.
        String s = format.QuitarFormatNumer(texto(o));
        try {
            return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String literal(String s) {
        // Single quotes are doubled for use inside a quoted SQL literal, for example "a'b" becomes
        // "a''b"; null becomes "".
        return s == null ? "" : s.replace("'", "''");
    }

    /** Keeps a comma list of ids to its numbers. */
    private static String soloNumeros(String ids) {
        StringBuilder sb = new StringBuilder();
        for (String s : ids.split(",")) {
            // Entries are trimmed and kept only if all digits, for example " 3, 4a,5" becomes
            // "3,5".
            if (s.trim().matches("[0-9]+")) {
                sb.append(sb.length() == 0 ? "" : ",").append(s.trim());
            }
        }
        return sb.length() == 0 ? "0" : sb.toString();
    }
}
