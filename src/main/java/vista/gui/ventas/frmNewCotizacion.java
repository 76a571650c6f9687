/*
 * Swing dialog that captures a new sales quotation or edits an existing one: header fields plus a
 * detail grid backed by ModelCab, whose column positions are the COLUM_* constants. Construction
 * calls Init, which builds the grid and its editors and then starts a chain. CargarComprobante
 * runs first, then getConfiguracionPlantilla fetches the series and next number in a worker. Only
 * when its argument is 1 does it go on to the currency, operation, validity, delivery, payment and
 * exchange-rate loaders and finally ListarIgv. Grid edits reach one TableModelListener that reads
 * the shared mode flag op_det, set by the editors' listeners, and then looks up products or prices
 * or recalculates lines and footer totals. OpGrabar validates the form and saves through
 * LogCotizacion.
 */
package vista.gui.ventas;

import Almacen.EPrecios;
import Almacen.LPrecios;

import Common.EDocumento;
import Common.EParametros;
import Common.IdSeries;
import Common.LComprobantes;
import Common.LIgv;
import Common.LMoneda;
import Common.LParametros;
import Common.LTOperacion;
import Common.LTcambio;
import Common.LTiempoEntrega;
import Common.LTiempoValides;
import Common.LTventa;

import Components.BoundsPopupMenuListener;
import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.JMetroTable.HeaderCellRenderer;
import Components.JTableRender.RenderTelefono;
import Components.RTable;
import Components.TextBox.JTextBoxfocus;

import Enumeraciones.TipoDocumentos;
import Enumeraciones.TipoOperacion;

import Security.EUsuario;
import Security.LUsuario;
import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import Utils.DateTime;
import Utils.Gdinero;
import Utils.UtilMoney;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import org.json.JSONArray;
import org.json.JSONObject;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.mantenimiento.IdProducto;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.ident.ventas.EComposicion;
import sysgrif.ident.ventas.IdCotizacion;
import sysgrif.logic.almacen.LogAlmacen;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogCliente;
import sysgrif.logic.mantenimiento.LogProducto;
import sysgrif.logic.planillas.LogPersona;
import sysgrif.logic.ventas.LComposicion;
import sysgrif.logic.ventas.LogCotizacion;

import util.Gutil;

import vista.gui.configuracion.frmNewCorrelativos;
import vista.gui.listados.frmListadoProductos;
import vista.gui.listados.frmListarClientes;
import vista.gui.listados.frmSearchUnimedventa;
import vista.gui.mantenimiento.frmNewPersona;
import vista.gui.mantenimiento.listado.frmListadoVendedores;

/**
 * Modal-capable dialog with two working constructors. The four-argument one starts a new quotation
 * with op 1, and the six-argument one edits the listing row given by index and model with op 2. A
 * third, two-argument constructor only lays out components.
 */
public class frmNewCotizacion extends javax.swing.JDialog {

    private TipoOperacion operacion;
    private TipoDocumentos documentos;
    /**
     * Model behind the detail grid, created in Cabacera. Every COLUM_* index addresses it, and
     * Grabar hands the whole model to the save call, so the column order is also the order the
     * persistence layer receives.
     */
    private ModelClass ModelCab;
    /**
     * Created in the working constructors before Init runs, because Init, Cabacera and
     * RendererPrefs all configure it. With the two-argument constructor it stays null.
     */
    private RTable tblGridDetalle;
    /**
     * Shared helper used for database parameters, store id and name, the current date and the
     * FormatMoney/QuitarFormatNumer pair that turns amounts into display text and back into
     * parseable numbers.
     */
    Gutil format = new Gutil();
    /**
     * Each constant is one more than the previous, so COLUM_CODIGO is 2, COLUM_CANTIDAD 5,
     * COLUM_PRECIO 7, COLUM_TOTAL 9, COLUM_AGREGA 10, COLUM_ESTADO 19, COLUM_OP 24 and
     * COLUM_VALUNIDADVENTA 27. That sequence must match the 28 addColumn calls in Cabacera, the
     * 28-element row arrays in both AddNewLine variants and the detail columns copied in
     * EditarDetalle, so inserting a column means shifting all of them together.
     */
    private static int COLUM_SELECT = 0;
    private static int COLUM_TIPO = COLUM_SELECT + 1; // Tipo de línea (1= Regular; 2 = Alterantivo; 3= Texto)
    private static int COLUM_CODIGO = COLUM_TIPO + 1; // Id producto.
    private static int COLUM_PRODUCTO = COLUM_CODIGO + 1; // Descripcion producto
    private static int COLUM_UND = COLUM_PRODUCTO + 1; // Unidad producto
    private static int COLUM_CANTIDAD = COLUM_UND + 1; // Cantidad
    private static int COLUM_LP = COLUM_CANTIDAD + 1; // Lista de precio
    private static int COLUM_PRECIO = COLUM_LP + 1; // Precio unitario
    private static int COLUM_DSCTO = COLUM_PRECIO + 1; //% de descuento
    private static int COLUM_TOTAL = COLUM_DSCTO + 1; // Total
    private static int COLUM_AGREGA = COLUM_TOTAL + 1; // Agregar item
    private static int COLUM_UNIDAD = COLUM_AGREGA + 1; // Id unidad
    private static int COLUM_LISTA = COLUM_UNIDAD + 1; // Id lista
    private static int COLUM_SUBTOTAL = COLUM_LISTA + 1; //// Sub total    
    private static int COLUM_PORCENTIGV = COLUM_SUBTOTAL + 1; // %IGV
    private static int COLUM_IMPBRUTO = COLUM_PORCENTIGV + 1; // Importe bruto
    private static int COLUM_CANTIDAD_EDITA = COLUM_IMPBRUTO + 1; // Perminte editar la cantidad y mostar decimales
    private static int COLUM_CONTROLA_STOCK = COLUM_CANTIDAD_EDITA + 1; // Control el stock del prodcuto
    private static int COLUM_COSTOALMACEN = COLUM_CONTROLA_STOCK + 1; // Costo almacén
    private static int COLUM_ESTADO = COLUM_COSTOALMACEN + 1; // Estado de la línea
    private static int COLUM_VALUNIDAD = COLUM_ESTADO + 1; // Valor unitario
    private static int COLUM_VALMIN = COLUM_VALUNIDAD + 1; // Valor de venta minimo
    private static int COLUM_IMPIGV = COLUM_VALMIN + 1; // Impuesto IGV
    private static int COLUM_IMPDSCTO = COLUM_IMPIGV + 1; // Importe descuento
    private static int COLUM_OP = COLUM_IMPDSCTO + 1; // Estado de la linea para transmitir a la base.
    private static int COLUM_IDOLD = COLUM_OP + 1; // Reservado para llenar el id anterior.
    private static int COLUM_IDUNIDADVENTA = COLUM_IDOLD + 1; // Id Unidad de Venta
    private static int COLUM_VALUNIDADVENTA = COLUM_IDUNIDADVENTA + 1; // Valor de unidad de venta

    /**
     * Calculator used by CalculatePrice, CalcularPrecios and calcularTotales. Each of them assigns
     * a new Gdinero before use, so nothing computed for one line carries over into another.
     */
    private Gdinero Gdn;
    /**
     * Recalculation mode shared between the cell editors and the table listener. It is 1 while
     * quantity is edited, 3 while the line total is edited, 5 while the unit price is edited and 4
     * when the add cell gets focus. CalculatePrice only recomputes a line for 1, 3 and 5; any
     * other value just refreshes the footer.
     */
    private int op_det;
    /**
     * Client key, set by cargarCliente, SeleccionarCliente or Editar. ValidateForm refuses to save
     * while it is blank, Grabar sends it as the client id, and Limpiar puts it back to null.
     */
    private String Id_cliente;
    /**
     * Declaraciones de tipos de operaciones 1 : Nuevo 2 : Editar
     */
    int op = 1;
    /**
     * Query holder that several workers replace with a new IdSistema and fill with their own
     * condition before calling their logic class, so its value only matters inside the worker that
     * assigned it.
     */
    private IdSistema IdS;
    //** Variable para meotod de direcciones
    LogCliente LogCli;
    /**
     * Address rows for the current client, loaded by CargarDireccion and turned into cboDireccion.
     */
    private ListTableModel tblDireccion;
    private ComboBoxDataModel cboDireccion;
    /**
     * Address key read from the listing row in Editar. For op 2 it is selected as a Long once
     * CargarDireccion has built the address combo, so it must hold digits only.
     */
    private String Id_direccion;
    // Lista de vendedores y generales
    private String id_vendedor;
    /**
     * Created inside the numbering worker of getConfiguracionPlantilla to read the series
     * configuration.
     */
    private LogCommon LogCom;
    // Tipo de moneda
    private ListTableModel tblMoneda;
    /**
     * Filled by LMoneda.CboMoneda in CargarMoneda. ValidateForm requires a selection and Grabar
     * sends its selected value as the currency id.
     */
    private ComboBoxModel cboMoneda;
    // Tipo de operacion
    private ListTableModel tblOp;
    /**
     * Filled by LTOperacion. Its selected id decides IGV handling: ListarIgv shows the rate only
     * for operation 1, and CalculatePrice forces a line's percent to 0 for operation 3 and
     * restores PORCENT_IGV for operation 5.
     */
    private ComboBoxModel cboOperacion;
    // Tipo de comprobante
    private ListTableModel tblComprobante;
    /**
     * Holds only document types whose short description is CTV, as filtered in CargarComprobante.
     * Its selection feeds the numbering query, the correlative editor and the saved document type.
     */
    private ComboBoxModel cboComprobante;
    // Tipo de cambio
    private ListTableModel tblTipocambio;
    /**
     * Id of the first exchange-rate row, or 1 when LTcambio.getTCambio is empty; Grabar sends it
     * with the quotation.
     */
    private Integer Id_Tipocambio;
    // Varibles globales
    private LogCotizacion LogCta;
    private ListTableModel tblValides;
    /**
     * Validity choices from LTiempoValides. ValidateForm requires a selection, and Grabar sends
     * only its id, not a computed end date.
     */
    private ComboBoxModel cboValides;
    /**
     * Store id captured in Init. The queries and Grabar call format.getIdTienda again instead of
     * reading this field.
     */
    private String Id_Tienda;
    /**
     * Request object that EditarDetalle and Grabar each replace with a new IdCotizacion before
     * filling it.
     */
    private IdCotizacion IdC;
    /**
     * Keys of the record being edited, filled from listing columns 29 and 30 in Editar. For a new
     * quotation they keep the int default 0 when Grabar sends them.
     */
    private int Id_cotizapreventa;
    private int Id_cotizacion;
    private int Id_sucursalcotizacion;
    private ListTableModel tblTipventa;
    /**
     * Payment types, loaded through LTventa.CboMoneda into cmbFP and sent as the sale type id in
     * Grabar.
     */
    private ComboBoxModel cboTipventa;
    /**
     * Delivery-time choices from LTiempoEntrega. Editar selects the stored value only when that
     * listing column is not null.
     */
    private ComboBoxModel cboTiempo;
    private ListTableModel tblIgv;
    /**
     * Id of the first IGV row when operation 1 is selected, otherwise 1; Grabar sends it.
     */
    private int Id_igv;
    /**
     * Result of the client lookup by document, read on the event thread in the worker's done.
     */
    private ListTableModel tblCli;
    /**
     * Row position and listing model handed to the edit constructor. Editar reads the header from
     * that row, and EditarDetalle reads the same row's columns 29 and 30 to query the lines.
     */
    int index_;
    ListTableModel data_;
    private String Id_estado;
    /**
     * Static, so every open instance of this dialog shares one composition model with
     * frmNewItemCotizacion. Composicion recreates it on each Init, and Grabar passes it to the
     * save call alongside the grid.
     */
    public static ModelClass ModelComposicion; // Composicion de los materiales por cotizaci
    /**
     * Static measures model, recreated by Medidas on each Init and sent by Grabar with the
     * quotation.
     */
    public static ModelClass ModelMedidas;
    // Glass pane
    DisabledGlassPane glassPane = new DisabledGlassPane();
    // Tomar el componete sobre el cual va a aplicar el glasspane
    JRootPane rootPane = SwingUtilities.getRootPane(this);
    /**
     * First user returned by LUsuario.Usuario(). It supplies the default seller, the price list
     * number, the minimum-price rule, the warehouse id and the user id stored with the quotation.
     */
    private EUsuario ListUsuario;
    /**
     * Built on double-click of the Documento label from the document id, the literal "20", the
     * series and the number, then passed to frmNewCorrelativos.
     */
    private Vector DatCorel;
    UtilMoney money = new UtilMoney();

    /**
     * IGV rate from the first LIgv row, formatted with three decimals and then stripped of number
     * formatting. It is filled whatever operation is selected, so CalculatePrice can restore it
     * into a line under operation 5 even while txtPorcentigv shows 0.00.
     */
    private String PORCENT_IGV;
    /**
     * Rows of the last product search. AddNewLine with a map checks whether it holds exactly one
     * row to decide whether focus returns to the search box.
     */
    private ModelClass ModelProducto;

    /**
     * Builds only the designer components. Init is not called and tblGridDetalle stays null, so no
     * grid model, editors or data loading exist; main uses this form.
     */
    public frmNewCotizacion(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

    }

    /**
     * New-quotation constructor. op is 1, so the load chain ends by filling the seller from the
     * logged user, and no listing data is read.
     */
    public frmNewCotizacion(java.awt.Frame parent, boolean modal, TipoOperacion operacion, TipoDocumentos doc) {
        super(parent, modal);
        initComponents();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        // The grid must exist before Init. Overriding isCellEditable to always return true lets
        // every column open an editor, so which values change is decided by the editors and the
        // table listener set up afterwards.
        tblGridDetalle = new RTable() {
            @Override
            public boolean isCellEditable(int row, int column) {
                return true;
            }
        };
        this.op = 1;
        this.operacion = operacion;
        this.documentos = doc;
        Init();
    }

    /**
     * Edit constructor. op is 2 and the listing model and row are kept, so that ListarTipocambio,
     * near the end of the load chain, calls Editar to fill the header and lines from that row.
     */
    public frmNewCotizacion(java.awt.Frame parent, boolean modal, TipoOperacion operacion, TipoDocumentos doc, int index, ListTableModel data) {
        super(parent, modal);
        initComponents();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        tblGridDetalle = new RTable() {
            @Override
            public boolean isCellEditable(int row, int column) {
                return true;
            }
        };
        this.op = 2;
        this.operacion = operacion;
        this.documentos = doc;
        this.data_ = data;
        this.index_ = index;
        Init();
    }

    /**
     * Order matters here. The user is read before Cabacera builds ModelCab, the model must exist
     * before the column editors and the table listener are attached, and CargarComprobante comes
     * last because it starts the asynchronous chain that fills the combos and, in edit mode,
     * writes into the finished grid.
     */
    private void Init() {
        // The rootPane field already refers to the pane built by createRootPane, so the glass pane
        // shown by jButton1ActionPerformed covers this dialog.
        this.rootPane.setGlassPane(glassPane);
        tblGridDetalle.setAutoResizeMode(RTable.AUTO_RESIZE_OFF);
        tblGridDetalle.setSelectAllForEdit(true);
        tblGridDetalle.setSelectAllForKeyEvent(true);
        ScrollDetalle.setViewportView(tblGridDetalle);
        tblGridDetalle.setComponentPopupMenu(jPopupMenu1);
        // Takes the first element of the user collection. An empty collection would throw
        // NoSuchElementException before any component is configured.
        this.ListUsuario = LUsuario.Usuario().iterator().next();
        Cabacera();
        CabProducto();
        this.jButton2.setVisible(false);

        MetroTableUI();
        //Enter Grid
        format.EnterGrid(tblGridDetalle);

        String[] values = {" -Regular", "Alternativo", "Texto", "Sub total"};
        JComboBox comboBox = new JComboBox();
        // The Tipo editor offers the two entries of AddColumTable, and its item listener below
        // compares the selection with the text "T-Texto".
        comboBox.setModel(AddColumTable());
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        comboBox.addPopupMenuListener(listener);
        // Make combo a cell editor
        DefaultCellEditor defaultCellEditor = new DefaultCellEditor(comboBox);
        // Index 1 is COLUM_TIPO, one of the columns Cabacera passes to the hiding helper.
        tblGridDetalle.getColumnModel().getColumn(1).setCellEditor(defaultCellEditor);
        // Quantity editor whose value is a MiObjeto wrapper instead of a String. RendererPrefs,
        // called further down, sets another editor on COLUM_CANTIDAD, and the last setCellEditor
        // call for a column is the one the column keeps.
        DefaultCellEditor CellCantidad = new DefaultCellEditor(new JTextField()) {
            @Override
            public Object getCellEditorValue() {
                MiObjeto nuevo = new MiObjeto();
                nuevo.esEditable = false;
                nuevo.valor = ((JTextField) editorComponent).getText();
                return nuevo;
            }
        };

        tblGridDetalle.getColumnModel().getColumn(COLUM_CANTIDAD).setCellEditor(CellCantidad);

        // Attaches the table listener to the model Cabacera already installed; a model set on the
        // grid later would not carry this listener.
        CalcularTotales_tableChang();

        // When the Tipo combo switches to "T-Texto", the selected line's description opens in
        // frmNewTexto. When that dialog reports ok equal to 1, its code, text, unit id and unit
        // name overwrite the line's code, description, unit id and unit name cells.
        comboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED && e.getItem().equals("T-Texto")) {
                    String texto = ModelCab.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_PRODUCTO).toString();
                    frmNewTexto f = new frmNewTexto(null, true, texto);
                    f.pack();
                    f.setLocationRelativeTo(rootPane);
                    f.setVisible(true);
                    if (f.ok == 1) {
                        ModelCab.setValueAt(f.codigo, tblGridDetalle.getSelectedRow(), COLUM_CODIGO);
                        ModelCab.setValueAt(f.texto,tblGridDetalle.getSelectedRow(), COLUM_PRODUCTO);
                        ModelCab.setValueAt(f.id_unidad,tblGridDetalle.getSelectedRow(), COLUM_UNIDAD);
                        ModelCab.setValueAt(f.unidad,tblGridDetalle.getSelectedRow(), COLUM_UND);
                    }
                }
            }
        }); 

        // A fixed 18-pixel row height is applied after the column editors exist.
        tblGridDetalle.setRowHeight(18);
        RendererPrefs();

        // The store id and name come from the helper, and the date picker starts on the current
        // day.
        this.Id_Tienda = format.getIdTienda();
        this.txtNomTienda.setText(format.getTienda());
        txtFecha.setDate(format.getDateOfDay());
        // Key navigation is wired once here, covering only the components present in the four
        // header panels at this moment.
        desplazamientos();

        // Both static auxiliary models are rebuilt empty on every Init, discarding whatever an
        // earlier instance left in them.
        Composicion();
        Medidas();
        FortmatosJtextField();
        // The logged user becomes the default seller at once. For new quotations ListarIgv later
        // repeats this through VendedorDefault, which reads the name from the person table.
        this.id_vendedor = ListUsuario.getId_persona();
        this.txtIdVendedor.setText(this.id_vendedor);
        this.txtVendedor.setText(ListUsuario.getColaborador());
        CargarComprobante();
    }

    /**
     * Filters the cached document list to entries whose short description equals "CTV" ignoring
     * case, puts each id and description into a new combo model, then asks
     * getConfiguracionPlantilla(1) for numbering. Passing 1 also continues the load chain with
     * CargarMoneda.
     */
    private void CargarComprobante() {

        cboComprobante = new ComboBoxModel();
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {
            @Override
            public boolean CompareObject(EDocumento o) {
                return o.getDescripcionCorta().equalsIgnoreCase("CTV");
            }
        });
        search.forEach((eDocumento) -> {
            cboComprobante.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcionCorta());
        });
        cmbComprobante.setModel(cboComprobante);

        getConfiguracionPlantilla(1);
    }

    /**
     * Pads on focus loss and unpads on focus gain. Typing 42 in the number field shows 0000042
     * after leaving, and focusing again parses it back to 42 for editing. The series field works
     * the same way with width 4, so 1 becomes 0001.
     */
    private void FortmatosJtextField() {

        txtNumero.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                if (Gutil.isNotBlank(txtNumero.getText())) {
                    // Integer.parseInt drops the leading zeros. Text that is not a whole number,
                    // such as pasted letters, throws NumberFormatException here because the key
                    // filter only covers typed characters.
                    int codigo = Integer.parseInt(txtNumero.getText());
                    txtNumero.setText(codigo + "");
                }
            }

            @Override
            public void focusLost(FocusEvent e) {
                String codigo = txtNumero.getText();
                // Left-pads with zeros up to seven characters. Longer text is left unchanged, and
                // an empty field becomes 0000000.
                while (codigo.length() < 7) {
                    codigo = "0" + codigo;
                }
                txtNumero.setText(codigo.toString());
            }
        });

        txtSerie.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                if (Gutil.isNotBlank(txtSerie.getText())) {
                    int codigo = Integer.parseInt(txtSerie.getText());
                    txtSerie.setText(codigo + "");
                }
            }

            @Override
            public void focusLost(FocusEvent e) {
                String codigo = txtSerie.getText();
                // Four characters for the series, matching the limit in txtSerieKeyTyped.
                while (codigo.length() < 4) {
                    codigo = "0" + codigo;
                }
                txtSerie.setText(codigo.toString());
            }
        });
    }

    /**
     * Wrapper returned by the CellCantidad editor. toString gives back the typed text, so code
     * that reads cells through toString, including Double.parseDouble callers, sees the plain
     * number.
     */
    class MiObjeto {

        boolean esEditable = true;
        String valor = "";

        public MiObjeto() {
        }

        public String toString() {
            return valor;
        }
    }

    /**
     * Copies a listing row into the form by fixed positions: 1 date, 2–3 client document and name,
     * 8–12 the five footer amounts, 14 state text, 15–16 series and number, 17–18 seller name and
     * id, 19 attention, 20 glosa, 21–22 client and address ids, 23–26 and 28 combo ids, 29–30 the
     * record keys. EditarDetalle then loads the lines.
     */
    private void Editar(int row, ListTableModel data) {

        txtDoccliente.setText(data.getValueAt(row, 2).toString());
        txtNombre.setText(data.getValueAt(row, 3).toString());
        // Timestamp.valueOf needs the yyyy-mm-dd hh:mm:ss[.f] layout, so the listing must carry
        // the date as text in that form or this throws IllegalArgumentException.
        txtFecha.setDate(Timestamp.valueOf(data.getValueAt(row, 1).toString()));
        txtSerie.setText(data.getValueAt(row, 15).toString());
        txtNumero.setText(data.getValueAt(row, 16).toString());
        txtContactoAtencion.setText(data.getValueAt(row, 19).toString());
        txtVendedor.setText(data.getValueAt(row, 17).toString());
        id_vendedor = data.getValueAt(row, 18).toString();
        this.txtIdVendedor.setText(this.id_vendedor);
        txtEstado.setText(data.getValueAt(row, 14).toString());
        txtGlosa.setText(data.getValueAt(row, 20).toString());
        txtImporteBruto.setText(format.FormatMoney(data.getValueAt(row, 8).toString()));
        txtTotdscto.setText(format.FormatMoney(data.getValueAt(row, 9).toString()));
        txtSubTotal.setText(format.FormatMoney(data.getValueAt(row, 10).toString()));
        txtvaligv.setText(format.FormatMoney(data.getValueAt(row, 11).toString()));
        txtTotal.setText(format.FormatMoney(data.getValueAt(row, 12).toString()));
        Id_direccion = data.getValueAt(row, 22).toString();
        Id_cliente = data.getValueAt(row, 21).toString();
        // Only the delivery-time column is checked for null. The other combo columns are converted
        // directly, so a null there throws NullPointerException before the lines are loaded.
        if (data.getValueAt(row, 23) != null) {
            cboTiempo.setSelectedValue(Integer.valueOf(data.getValueAt(row, 23).toString()));
        }
        cboValides.setSelectedValue(Integer.valueOf(data.getValueAt(row, 24).toString()));
        cboMoneda.setSelectedValue(Integer.valueOf(data.getValueAt(row, 25).toString()));
        cboTipventa.setSelectedValue(Integer.valueOf(data.getValueAt(row, 26).toString()));
        Id_estado = data.getValueAt(row, 26).toString();
        cboOperacion.setSelectedValue(Integer.valueOf(data.getValueAt(row, 28).toString()));

        // These keys are used again by Grabar: the edited record's branch replaces the current
        // store when op is 2.
        this.Id_cotizapreventa = Integer.valueOf(data.getValueAt(row, 29).toString());
        this.Id_sucursalcotizacion = Integer.valueOf(data.getValueAt(row, 30).toString());
        EditarDetalle();
    }

    /**
     * Queries the detail lines in the background, ordered by item. On the event thread it runs
     * Gutil.limpiarDatos on the grid and appends one row per line, taking detail columns 0–25 and
     * then 30–31, so the 28 values line up with COLUM_SELECT through COLUM_VALUNIDADVENTA.
     */
    private void EditarDetalle() {
        final SwingWorker work = new SwingWorker() {
            private ListTableModel tblDetalle;

            @Override
            protected Object doInBackground() {

                IdC = new IdCotizacion();
                LogCta = new LogCotizacion(format.paramsDatabase());
                // Uses data_ and index_ rather than an argument. They point at the same row Editar
                // read, because only the edit constructor sets them.
                IdC.setCondicion(" where id_cotizapreventa=" + data_.getValueAt(index_, 29) + " and  id_sucursal=" + data_.getValueAt(index_, 30) + " order by item asc");
                tblDetalle = LogCta.v_detcotizaprevente(IdC);
                return tblDetalle;
            }

            @Override
            protected void done() {
                super.done();
                Gutil.limpiarDatos(tblGridDetalle, ModelCab);
                for (int i = 0; i < tblDetalle.getRowCount(); i++) {
                    ModelCab.addRow(new Object[]{
                        tblDetalle.getValueAt(i, 0),
                        tblDetalle.getValueAt(i, 1),
                        tblDetalle.getValueAt(i, 2),
                        tblDetalle.getValueAt(i, 3),
                        tblDetalle.getValueAt(i, 4),
                        tblDetalle.getValueAt(i, 5),
                        tblDetalle.getValueAt(i, 6),
                        tblDetalle.getValueAt(i, 7),
                        tblDetalle.getValueAt(i, 8),
                        tblDetalle.getValueAt(i, 9),
                        tblDetalle.getValueAt(i, 10),
                        tblDetalle.getValueAt(i, 11),
                        tblDetalle.getValueAt(i, 12),
                        tblDetalle.getValueAt(i, 13),
                        tblDetalle.getValueAt(i, 14),
                        tblDetalle.getValueAt(i, 15),
                        tblDetalle.getValueAt(i, 16),
                        tblDetalle.getValueAt(i, 17),
                        tblDetalle.getValueAt(i, 18),
                        tblDetalle.getValueAt(i, 19),
                        tblDetalle.getValueAt(i, 20),
                        tblDetalle.getValueAt(i, 21),
                        tblDetalle.getValueAt(i, 22),
                        tblDetalle.getValueAt(i, 23),
                        tblDetalle.getValueAt(i, 24),
                        tblDetalle.getValueAt(i, 25),
                        tblDetalle.getValueAt(i, 30),
                        tblDetalle.getValueAt(i, 31)
                    });
                    // Sets item one past the current line's number. Since lines arrive ordered by
                    // item ascending, the last one wins: lines numbered 1, 2 and 5 leave item at
                    // 6, so new lines continue after the highest number.
                    item = Integer.valueOf(tblDetalle.getValueAt(i, 0).toString()) + 1;

                }
                // Addresses load only after the lines are in the grid; CargarDireccion then
                // selects Id_direccion because op is 2.
                CargarDireccion(Id_cliente);
            }

        };

        work.execute();
    }

    /**
     * Looks up the active series configuration for transaction "20", the selected document type,
     * series 0001 and the current store. On a match it shows the series and the stored correlative
     * plus one, padded to seven digits, so 41 becomes 0000042. The argument only controls whether
     * CargarMoneda follows: 1 from CargarComprobante, 2 from Limpiar, 0 after the correlative
     * editor.
     */
    private void getConfiguracionPlantilla(final int n) {
        final SwingWorker work = new SwingWorker() {
            private ListTableModel tblPlantilla;
            private String Plantilla;
            private String impresora;
            private IdSeries IdSer;

            @Override
            protected ListTableModel doInBackground() {
                IdSer = new IdSeries();
                LogCom = new LogCommon(format.paramsDatabase());
                IdSer.setCondicion("where id_tranzaccion='" + 20 + "' and id_comprobante ='" + cboComprobante.getSelectedValue() + "' and serie='0001' and id_estado =" + 1 + " and id_sucursal=" + format.getIdTienda() + "");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
                return tblPlantilla;
            }

            @Override
            protected void done() {

                if (tblPlantilla.getRowCount() > 0) {
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                    impresora = tblPlantilla.getValueAt(0, 3).toString();
                    // Column 1 holds the series and column 2 the last correlative used; columns 3
                    // and 4 go into impresora and Plantilla.
                    txtSerie.setText(tblPlantilla.getValueAt(0, 1).toString());
                    System.err.println("Plantillas :" + Plantilla);
                    // The correlative must be an integer string; the padding below never shortens
                    // a value longer than seven digits.
                    int correl = Integer.valueOf(tblPlantilla.getValueAt(0, 2).toString());
                    correl++;
                    String codigo = String.valueOf(correl);
                    while (codigo.length() < 7) {
                        codigo = "0" + codigo;
                    }
                    txtNumero.setText(String.valueOf(codigo));
                } else {
                    // With no matching configuration the series is cleared, so ValidateForm blocks
                    // saving until one exists. The number field keeps whatever it held before.
                    txtSerie.setText(null);
                    Plantilla = null;
                    impresora = null;
                }
                if (n == 1) {
                    CargarMoneda();
                }
            }

        };

        work.execute();
    }

    /**
     * Adds a key listener calling Teclas to every direct child of the client, sale-data, payment
     * and document panels. Components nested deeper inside those children do not receive it.
     */
    private void desplazamientos() {
        Component[] componentes = this.pnlCliente.getComponents();
        for (int i = 0; i < componentes.length; i++) {
            componentes[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });

        }

        Component[] compventa = this.pnlDatosventa.getComponents();
        for (int i = 0; i < compventa.length; i++) {
            compventa[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });

        }

        Component[] compFP = this.pnlRefPago.getComponents();
        for (int i = 0; i < compFP.length; i++) {
            compFP[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });

        }
        Component[] compDP = this.pnlDocumento.getComponents();
        for (int i = 0; i < compDP.length; i++) {
            compDP[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });

        }

    }

    /**
     * Focus map. Enter or Down moves forward through client document, address, attention, seller,
     * state, glosa and validity, and through document type, series and number. Enter or Right
     * moves from address to attention and along validity, payment and delivery time. Up and Left
     * move back. Enter satisfies both forward blocks, but their source lists share no component,
     * so one key press moves focus only once.
     */
    private void Teclas(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            // The document field also has its own Enter handler that runs the client search, so
            // Enter there both searches and moves focus to the address combo.
            if (evt.getSource() == txtDoccliente) {
                cmbDireccion.requestFocus();
            }
            if (evt.getSource() == txtContactoAtencion) {
                txtVendedor.requestFocus();
            }
            if (evt.getSource() == txtVendedor) {
                txtEstado.requestFocus();
            }

            if (evt.getSource() == txtEstado) {
                txtGlosa.requestFocus();
            }
            if (evt.getSource() == txtGlosa) {
                cmbValides.requestFocus();
            }

            if (evt.getSource() == cmbComprobante) {
                txtSerie.requestFocus();
            }
            if (evt.getSource() == txtSerie) {
                txtNumero.requestFocus();
            }
            if (evt.getSource() == txtNumero) {
                txtContactoAtencion.requestFocus();
            }

        }
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            if (evt.getSource() == cmbDireccion) {
                txtContactoAtencion.requestFocus();
            }
            if (evt.getSource() == cmbValides) {
                cmbFP.requestFocus();
            }
            if (evt.getSource() == cmbFP) {
                cmbTiempoEntrega.requestFocus();
            }

            // From delivery time, focus enters the grid only when no line has an empty code. An
            // empty grid gets a first blank line with its code cell opened for editing; otherwise
            // the last row is selected.
            if (evt.getSource() == cmbTiempoEntrega && IsImpituIdProd()) {
                if (ModelCab.getRowCount() == 0) {
                    AddNewLine(1, null);
                    tblGridDetalle.requestFocus();
                    tblGridDetalle.changeSelection(tblGridDetalle.getRowCount() - 1, -1, false, false);
                    tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(), COLUM_CODIGO);
                } else {
                    tblGridDetalle.requestFocus();
                    tblGridDetalle.changeSelection(tblGridDetalle.getRowCount() - 1, COLUM_SELECT, false, false);
                }
            }
        }

        if (evt.getKeyCode() == KeyEvent.VK_UP) {

            if (evt.getSource() == txtNombre) {
                txtDoccliente.requestFocus();
            }
            if (evt.getSource() == btnAddcliente) {
                txtNombre.requestFocus();
            }
            if (evt.getSource() == txtContactoAtencion) {
                cmbDireccion.requestFocus();
            }
            if (evt.getSource() == txtVendedor) {
                txtContactoAtencion.requestFocus();
            }
            if (evt.getSource() == txtEstado) {
                txtVendedor.requestFocus();
            }
            if (evt.getSource() == txtGlosa) {
                txtEstado.requestFocus();
            }
            if (evt.getSource() == tblGridDetalle) {
                cmbTiempoEntrega.requestFocus();
            }
        }

        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
            if (evt.getSource() == cmbDireccion) {
                txtDoccliente.requestFocus();
            }
            if (evt.getSource() == cmbValides) {
                txtGlosa.requestFocus();
            }
            if (evt.getSource() == cmbFP) {
                cmbValides.requestFocus();
            }
            if (evt.getSource() == cmbTiempoEntrega) {
                cmbFP.requestFocus();
            }
        }

    }

    /**
     * Step of the load chain: each loader installs its model and calls the next, ending in
     * ListarTipocambio and ListarIgv.
     */
    private void CargarMoneda() {
        this.cboMoneda = LMoneda.CboMoneda();
        cmbMoneda.setModel(cboMoneda);
        CargarOperacion();
    }

    /**
     * Reads parameter flag 20, and the last matching entry wins. Dots become commas and the text
     * is cut at the first comma, so "2.00" gives 2; with no match the default "0" gives 0. A
     * non-numeric whole part throws NumberFormatException.
     */
    private int OperacionIgvdefault() {
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                return o.getIdflagconfig() == 20;
            }
        });
        String cadena = "0";
        for (final EParametros o : search) {
            cadena = o.getValue().toString().replace('.', ',');
        }
        Object[] line = cadena.split(",");
        return Integer.valueOf(line[0].toString());
    }

    private void CargarOperacion() {
        this.cboOperacion = LTOperacion.TOperacion();
        cmbOperacion.setModel(cboOperacion);
        // Default operation from the parameters; ListarTipocambio, two steps further on, selects
        // value 2 after this.
        cboOperacion.setSelectedValue(OperacionIgvdefault());

        CargarValides();
    }

    private void CargarValides() {
        this.cboValides = LTiempoValides.CboTiempoValides();
        cmbValides.setModel(cboValides);
        CargarTiempo();
    }

    private void CargarTiempo() {
        this.cboTiempo = LTiempoEntrega.CboTiempoEntrega();
        cmbTiempoEntrega.setModel(cboTiempo);
        CargarTipoventa();
    }

    private void CargarTipoventa() {
        this.cboTipventa = LTventa.CboMoneda();
        cmbFP.setModel(cboTipventa);
        ListarTipocambio();
    }

    /**
     * Shows the first exchange-rate row's value from column 1 and keeps its id from column 0. With
     * no rows the id falls back to 1 and the label shows 0.00. For op 2, Editar runs before
     * ListarIgv, but Editar only starts the detail worker, so ListarIgv sees the grid before those
     * lines arrive.
     */
    private void ListarTipocambio() {
        this.tblTipocambio = LTcambio.getTCambio;
        if (tblTipocambio.getRowCount() > 0) {
            this.txtTipoCambio.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 1).toString())));
            this.Id_Tipocambio = Integer.valueOf(tblTipocambio.getValueAt(0, 0).toString());
        } else {
            this.Id_Tipocambio = 1;
            this.txtTipoCambio.setText("0.00");
        }

        // Selects operation 2 as the last operation choice of the chain, so ListarIgv reads 2 next
        // and shows an IGV of 0.00 with id 1.
        cboOperacion.setSelectedValue(2);
        if (op == 2) {
            Editar(index_, data_);
        }
        ListarIgv(1);
    }

    /**
     * PORCENT_IGV always takes the first IGV row's rate, while txtPorcentigv and Id_igv get it
     * only under operation 1; other operations show 0.00 and id 1. Each existing line then gets
     * the displayed percent and is recalculated in mode 3, so its typed total is kept and the unit
     * price is derived again from it.
     */
    private void ListarIgv(int op_i) {
        this.tblIgv = LIgv.getIgv;
        this.PORCENT_IGV = format.QuitarFormatNumer(format.FormatMoney(tblIgv.getValueAt(0, 1).toString(), 3));
        if (Integer.valueOf(cboOperacion.getSelectedValue().toString()) == 1) {
            this.txtPorcentigv.setText(format.QuitarFormatNumer(format.FormatMoney(tblIgv.getValueAt(0, 1).toString(), 3)));
            this.Id_igv = Integer.valueOf(tblIgv.getValueAt(0, 0).toString());
        } else {
            this.Id_igv = 1;
            this.txtPorcentigv.setText("0.00");
        }
        if (ModelCab.getRowCount() > 0) {
            for (int i = 0; i < ModelCab.getRowCount(); i++) {
                ModelCab.setValueAt(txtPorcentigv.getText(), i, COLUM_PORCENTIGV);
                op_det = 3;
                CalculatePrice(i);
            }
        }

        // New quotations reload the seller name for the logged user from the person table.
        if (op == 1) {
            VendedorDefault(ListUsuario.getId_persona());
        }

    }

    private void AddTexto(JComboBox cbo) {
        System.err.println("*** " + cbo.getSelectedItem());
    }

    /**
     * Installs the grid key handler and one single-click editor per chosen column. The quantity,
     * total and price editors write op_det as 1, 3 and 5 on focus and while typing, so the table
     * listener knows which value the user typed; the add column writes 4, which no recalculation
     * branch handles.
     */
    private void RendererPrefs() {

        tblGridDetalle.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                // After a navigation key is released, the newly selected cell is opened for
                // editing at once, so entry continues without a double-click; consume stops other
                // handlers from acting on the same key.
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT
                        || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(), tblGridDetalle.getSelectedColumn());
                    e.consume();

                }
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT
                        || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_TAB) {
                    if (tblGridDetalle.getSelectedColumn() == COLUM_AGREGA) {
                        tblGridDetalle.editCellAt(tblGridDetalle.getRowCount(), COLUM_CODIGO);
                        e.consume();
                    }
                }
            }

            @Override
            public void keyPressed(KeyEvent evt) {

                // Delete on the grid goes through QuitarItem, which asks for confirmation before
                // touching the line.
                if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
                    QuitarItem();
                }
            }
        });

        for (int idx = 0; idx < tblGridDetalle.getColumnCount(); idx++) {
            if (idx == COLUM_CODIGO) {
                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }

            if (idx == COLUM_LP) {
                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }

            if (idx == COLUM_CANTIDAD) {
                JTextField txtCant = new JTextField();
                DefaultCellEditor cellCanti = new DefaultCellEditor(txtCant);
                cellCanti.setClickCountToStart(1);

                txtCant.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(final FocusEvent e) {
                        op_det = 1;
                    }

                });

                txtCant.getDocument().addDocumentListener(new DocumentListener() {
                    @Override
                    public void insertUpdate(final DocumentEvent e) {
                        printIt(e, 1);
                    }

                    @Override
                    public void removeUpdate(final DocumentEvent e) {
                        printIt(e, 1);
                    }

                    @Override
                    public void changedUpdate(final DocumentEvent e) {
                        printIt(e, 1);
                    }
                });

                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCanti);

            }
            if (idx == COLUM_UND) {

                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);

                // Double-clicking the unit cell opens the sales-unit search for the line's
                // product. When the search reports op 1, the chosen id, name and value go into
                // both the unit and sales-unit columns. The price comes from the result entry
                // matching the line's list: 1→3, 2→4, 3→5, 4→9, 5→10, any other list "0.0". With
                // list 2 and entries [u, name, val, 10, 12, …] the price becomes 12.
                txtCod.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent evt) {
                        if (evt.getClickCount() == 2) {
                            ArrayList data = new ArrayList();
                            data.add(tblGridDetalle.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_CODIGO));
                            frmSearchUnimedventa f = new frmSearchUnimedventa(null, true, data);
                            f.pack();
                            f.setLocationRelativeTo(rootPane);
                            f.setVisible(true);
                            if (f.op == 1) {
                                int row = tblGridDetalle.getSelectedRow();

                                txtCod.setText(f.data.get(1).toString());

                                // The L.P cell must hold an integer; any other text throws
                                // NumberFormatException before any column is written.
                                int lista = Integer.valueOf(ModelCab.getValueAt(row, COLUM_LP).toString());

                                ModelCab.setValueAt(f.data.get(0), row, COLUM_IDUNIDADVENTA);
                                ModelCab.setValueAt(f.data.get(0), row, COLUM_UNIDAD);
                                ModelCab.setValueAt(f.data.get(1), row, COLUM_UND);
                                ModelCab.setValueAt(f.data.get(2), row, COLUM_VALUNIDADVENTA);
                                ModelCab.setValueAt(f.data.get(2), row, COLUM_VALUNIDAD);

                                // The price is set to entry 3 first and then overwritten by the
                                // list-specific value, so the list choice is what remains in the
                                // cell.
                                ModelCab.setValueAt(f.data.get(3), row, COLUM_PRECIO);
                                String precio = "0.0";

                                switch (lista) {
                                    case 1:
                                        precio = f.data.get(3).toString();
                                        break;
                                    case 2:
                                        precio = f.data.get(4).toString();
                                        break;
                                    case 3:
                                        precio = f.data.get(5).toString();
                                        break;
                                    case 4:
                                        precio = f.data.get(9).toString();
                                        break;
                                    case 5:
                                        precio = f.data.get(10).toString();
                                        break;
                                }

                                ModelCab.setValueAt(precio, row, COLUM_PRECIO);

                            }
                        }
                    }
                });

                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            if (idx == COLUM_TOTAL) {
                JTextField txtValTotal = new JTextField();
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);

                txtValTotal.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(final FocusEvent e) {
                        op_det = 3;
                    }
                });

                txtValTotal.getDocument().addDocumentListener(new DocumentListener() {
                    @Override
                    public void insertUpdate(final DocumentEvent e) {
                        printIt(e, 3);
                    }

                    @Override
                    public void removeUpdate(final DocumentEvent e) {
                        printIt(e, 3);
                    }

                    @Override
                    public void changedUpdate(final DocumentEvent e) {
                        printIt(e, 3);
                    }
                });

                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }

            if (idx == COLUM_PRECIO) {
                JTextField txtValTotal = new JTextField();
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);

                txtValTotal.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(final FocusEvent e) {
                        op_det = 5;
                    }
                });

                txtValTotal.getDocument().addDocumentListener(new DocumentListener() {
                    @Override
                    public void insertUpdate(final DocumentEvent e) {
                        printIt(e, 5);
                    }

                    @Override
                    public void removeUpdate(final DocumentEvent e) {
                        printIt(e, 5);
                    }

                    @Override
                    public void changedUpdate(final DocumentEvent e) {
                        printIt(e, 5);
                    }
                });

                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }

            if (idx == COLUM_PRODUCTO) {
                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }

            if (idx == COLUM_AGREGA) {
                JTextField txtAgre = new JTextField();
                DefaultCellEditor cellAgre = new DefaultCellEditor(txtAgre);
                cellAgre.setClickCountToStart(1);

                txtAgre.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(final FocusEvent e) {
                        op_det = 4;
                    }
                });

                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellAgre);

            }
        }

    }

    /**
     * Sets op_det to the editor's mode for insert and remove events only, leaving it unchanged on
     * attribute changes. Typing in an editor therefore keeps op_det on that editor's mode even if
     * another editor's focus listener changed it meanwhile. The op parameter shadows the field of
     * the same name.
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
     * Returns a new two-entry model on every call. The Tipo editor's item listener reacts to the
     * entry whose text is "T-Texto".
     */
    private ComboBoxModel AddColumTable() {
        ComboBoxModel model = new ComboBoxModel();
        model.Add("01", "-Regular");
        model.Add("02", "T-Texto");
        return model;
    }

    /**
     * Next line number written into COLUM_SELECT. It is advanced after each added row, set past
     * the last loaded line by EditarDetalle and reset to 1 by Limpiar. Removing lines does not
     * renumber, so the numbers can have gaps.
     */
    private int item = 1;
    private javax.swing.JScrollPane ScrollDetalle;
    private javax.swing.JButton btnAceptar;
    private javax.swing.JButton btnAddcliente;
    private javax.swing.JButton btnAgregar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnQuitar;
    private javax.swing.JButton btnSalir;
    private javax.swing.JCheckBox chkOrdenBusqueda;
    private javax.swing.JCheckBox chkPendiente;
    private javax.swing.JComboBox cmbComprobante;
    private javax.swing.JComboBox cmbDireccion;
    private javax.swing.JComboBox cmbFP;
    private javax.swing.JComboBox cmbMoneda;
    private javax.swing.JComboBox cmbOperacion;
    private javax.swing.JComboBox cmbTiempoEntrega;
    private javax.swing.JComboBox cmbValides;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel37;
    private javax.swing.JLabel jLabel38;
    private javax.swing.JLabel jLabel39;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JLabel lblDocumento;
    private javax.swing.JLabel lblTienda;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCliente;
    private javax.swing.JPanel pnlDatos;
    private javax.swing.JPanel pnlDatosventa;
    private javax.swing.JPanel pnlDetalle;
    private javax.swing.JPanel pnlDocumento;
    private javax.swing.JPanel pnlRefPago;
    private javax.swing.JPanel pnlReferencia;
    private javax.swing.JPanel pnlTotales;
    private JTextField txtBuscar;
    private javax.swing.JTextField txtContactoAtencion;
    private javax.swing.JTextField txtDoccliente;
    private javax.swing.JTextField txtEstado;
    private com.toedter.calendar.JDateChooser txtFecha;
    private javax.swing.JTextField txtGlosa;
    private javax.swing.JTextField txtIdVendedor;
    private javax.swing.JTextField txtImporteBruto;
    private javax.swing.JTextField txtNomTienda;
    private javax.swing.JTextField txtNombre;
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtPorcentigv;
    private javax.swing.JTextField txtSerie;
    private javax.swing.JTextField txtSubTotal;
    private javax.swing.JLabel txtTipoCambio;
    private javax.swing.JTextField txtTotal;
    private javax.swing.JTextField txtTotdscto;
    private javax.swing.JTextField txtVendedor;
    private javax.swing.JTextField txtvaligv;

    /**
     * The op parameter shadows the field: 1 appends an empty line (quantity, price and amounts 0,
     * state "1", Op "1") and selects its number cell. Any other value adds a line from the
     * product-list row dat, taking the price by the user's list: 1→10, 2→11, 3→12, 4→22, 5→23.
     * When dat is null nothing is added.
     */
    private void AddNewLine(int op, String[] dat) {
        AddColumTable().setSelectedItem("-Regular");
        if (op == 1) {
            ModelCab.addRow(new Object[]{
                item,
                "",
                "",
                "",
                "",
                "0.00",
                ListUsuario.getLista_precio(),
                "0.00",
                "0.00",
                "0.00",
                "+",
                "0",
                "0",
                "0.00",
                "0.00",
                "0.00",
                "0.00",
                false, // Control stock
                "0.00", // Costo almacen
                "1",
                "",
                "",
                "0.0",
                "0.00",
                "1",
                "",
                "0",
                "0"
            });

            // The counter advances only when a row was actually appended.
            item++;
            tblGridDetalle.setColumnSelectionInterval(COLUM_SELECT, COLUM_SELECT);
            int rowToSelect = tblGridDetalle.getRowCount() - 1;
            tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);

        } else {
            String precio = "0.0";
            if (dat != null) {
                switch (Integer.valueOf(ListUsuario.getLista_precio())) {
                    case 1:
                        precio = dat[10];
                        break;
                    case 2:
                        precio = dat[11];
                        break;
                    case 3:
                        precio = dat[12];
                        break;
                    case 4:
                        precio = dat[22];
                        break;
                    case 5:
                        precio = dat[23];
                        break;
                }

                // Positions in dat fill the line as follows: 0 code, 1 description, 6 unit name, 5
                // unit id (also the sales-unit id), 4 list id, 3 IGV percent, 2 stock-control
                // flag, 9 warehouse cost, 7 unit value (also the sales-unit value), 8 minimum
                // value.
                ModelCab.addRow(new Object[]{
                    item,
                    "",
                    dat[0].trim(),
                    dat[1].trim(),
                    dat[6].trim(),
                    "0.0",
                    ListUsuario.getLista_precio(),
                    format.FormatMoney(precio),
                    "0.0",
                    "0.0",
                    "+",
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
                    dat[7].trim()
                });

                item++;
                tblGridDetalle.setColumnSelectionInterval(COLUM_CODIGO, COLUM_CODIGO);
                int rowToSelect = tblGridDetalle.getRowCount() - 1;
                tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
            }
        }

    }

    /**
     * Registers the listener that reacts to UPDATE events and treats the selected row as the
     * edited one. A code change runs a product lookup. Quantity in mode 1 or total in mode 3
     * recalculates the line when the value is positive, and price in mode 5 always does. The add
     * column appends a line for new quotations, and L.P reloads the price. Pairing each column
     * with one op_det value means the values CalculatePrice writes into the other columns of the
     * line never match a branch while that mode is set.
     */
    private void CalcularTotales_tableChang() {

        tblGridDetalle.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                TableModel model = (TableModel) e.getSource(); // get changed model
              String valor_cantid_string, valor_total_string;

                if (e.getType() == TableModelEvent.UPDATE) {
                    
                    int row = tblGridDetalle.getSelectedRow();
                    int column = e.getColumn();
                    //-----------------------------------------------------------------------------------------
                    if (column == COLUM_CODIGO) {
                        String codProd = model.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_CODIGO).toString(); // get Id Producto                                                
                        if (!model.getValueAt(row, COLUM_CODIGO).toString().equals("") && model.getValueAt(row, COLUM_CODIGO) != null && (!codProd.equals("") || codProd != null)) {
                            // A non-empty code is looked up as an exact product id. A miss opens
                            // the product list for this row instead.
                            ListarProductos(codProd, row);
                        }
                    }
                    //------------------------------------------------------------------------------------------

                    //------------------------------------Calculo desde cantidad--------------------------------------------------                    
                    if (column == COLUM_CANTIDAD && op_det == 1) {
                        
                        valor_cantid_string = null;
                        valor_cantid_string = model.getValueAt(row, COLUM_CANTIDAD).toString();
                        
                        // A blank quantity is replaced by the number 0.00 and parsed as 0, so no
                        // recalculation follows; only quantities above zero recalculate.
                        if(Gutil.isBlank(valor_cantid_string)){
                           model.setValueAt(0.00, row, COLUM_CANTIDAD);
                           valor_cantid_string = "0.0";                            
                        }
                        
                        double val_cant = Double.parseDouble(valor_cantid_string);
                        if (val_cant > 0 && op_det == 1) {
                            CalculatePrice(row);
                        }
                    }
                     //----------------------------------------Calculo desde total-----------------------------------------------
                    if (column == COLUM_TOTAL && op_det == 3) {
                        valor_total_string = null;
                        valor_total_string = model.getValueAt(row, COLUM_TOTAL).toString();
                        if(Gutil.isBlank(valor_total_string)){
                         model.setValueAt(0.00, row, COLUM_TOTAL);
                         valor_total_string = "0.0";
                        }
                        // Parses the cell again rather than the local string. After a blank total
                        // has been replaced, the cell holds 0.0 and the line is not recalculated.
                        double val_total = Double.parseDouble(model.getValueAt(row, COLUM_TOTAL).toString());
                        if (val_total > 0) {
                            CalculatePrice(row);
                        }
                    }
                    if (column == COLUM_PRECIO && op_det == 5) {                        
                            CalculatePrice(row);                        
                    }
                    //-----------------------Agregar item al table---------------------------------                    
                    if (column == COLUM_AGREGA && op == 1) {
                        IsImpituIdProd();
                        
                        if (Gutil.isNotEmpty(model.getValueAt(row, COLUM_CODIGO).toString()) ) {
                         if (IsImpituIdProd()) {
                            double val_cant = Double.parseDouble(model.getValueAt(row, COLUM_CANTIDAD).toString());
                         if (val_cant > 0) {
                          AddNewLine(1, null);
                         }else{
                            tblGridDetalle.setColumnSelectionInterval(COLUM_CANTIDAD, COLUM_CANTIDAD);
                         }
                        }                              
                        } else {                            
                            tblGridDetalle.setColumnSelectionInterval(COLUM_CODIGO, COLUM_CODIGO);
                            
                        }   
                    }
                    
                    // Editing L.P reloads the unit price from that list through EditarPrecios. The
                    // cell must hold an integer.
                    if(column == COLUM_LP){         
                       int lista = Integer.valueOf(model.getValueAt(row, COLUM_LP).toString());
                       EditarPrecios(lista);
                    }                   
                }

            }

        });
    }
    
    /**
     * Finds the cached price entries for the line's product (id compared ignoring case) and sales
     * unit. It writes precio1 through precio5 according to the list number, switches op_det to 5
     * and recalculates. If several entries match, the last one's price stays. With no match the
     * price is untouched and CalculatePrice runs in whatever mode is current.
     */
    private void EditarPrecios(int lista){  
        int row = tblGridDetalle.getSelectedRow();
        final String Cod_prod =ModelCab.getValueAt(row, COLUM_CODIGO).toString();
        final String unidad =  ModelCab.getValueAt(row, COLUM_IDUNIDADVENTA).toString();
        List<EPrecios> search = UtilsClass.Filter(LPrecios.Precios(), new Predicate<EPrecios>() {
            @Override
            public boolean CompareObject(EPrecios o) {
                // The sales-unit cell is converted to an integer for every cached entry tested, so
                // it must hold digits only.
                return o.getId_producto().equalsIgnoreCase(Cod_prod) && o.getId_unidadventa() ==Integer.valueOf(unidad);
            }
        });
        for(EPrecios Ep:search){
            BigDecimal precio = new BigDecimal("0.00");
            switch (lista) {
                case 1:
                    precio = Ep.getPrecio1();
                    break;
                case 2:
                    precio = Ep.getPrecio2();
                    break;
                case 3:
                    precio =Ep.getPrecio3();
                    break;
                    
                case 4:
                    precio = Ep.getPrecio4() ;
                    break;
                case 5:
                    precio = Ep.getPrecio5();
                    break;
                // An unknown list number shows a message, moves selection to quantity and zeroes
                // the price. precio keeps its 0.00 start value, so the write after the switch also
                // stores 0.00.
                default:
                    JOptionPane.showMessageDialog(rootPane, "No existe la lista de precios", "Aviso", JOptionPane.ERROR_MESSAGE);
                    tblGridDetalle.changeSelection(row, COLUM_CANTIDAD, false, false);
                    ModelCab.setValueAt("0.00", row, COLUM_PRECIO);
                    break;
                
            }
            System.err.println("Lista: "+lista);
            System.err.println("precio : "+precio);
            ModelCab.setValueAt(format.FormatMoney(precio.toString()), row, COLUM_PRECIO);
            op_det = 5;
        }
        CalculatePrice(row);
    }    

    /**
     * Looks up the code in the product-stock view, doubling single quotes before placing it in the
     * quoted condition. A hit writes the description (column 1) and IGV percent (column 8) into
     * the line and continues with ListarPrecios for the same row. No hit opens the product list
     * through AgregarDatosLista.
     */
    private void ListarProductos(final String Condicion, final int row) {
        SwingWorker work = new SwingWorker() {

            private LogProducto LogProd;
            private ListTableModel TblProd;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogProd = new LogProducto(format.paramsDatabase());
                IdS.setCondicion(" WHERE id_producto = '" + Condicion.replace("'", "''") + "'");
                TblProd = LogProd.v_producto_stock(IdS);
                return TblProd;
            }

            @Override
            protected void done() {
                // Only the first matching product row is used.
                if (TblProd.getRowCount() >= 1) {
                    ModelCab.setValueAt(TblProd.getValueAt(0, 1), row, COLUM_PRODUCTO);
                    ModelCab.setValueAt(TblProd.getValueAt(0, 8), row, COLUM_PORCENTIGV);
                    ListarPrecios(Condicion, row);
                    
                } else {
                    AgregarDatosLista(row);
                }
            }
        };

        work.execute();

    }

    /**
     * Opens the product picker and, when the first returned field is not null, copies its fields
     * into the given row using the same positions as AddNewLine. The price is taken from entries
     * 10, 11 or 12 for lists 1–3 only; lists 4 and 5 keep "0.00" here. Selection then moves to the
     * last row of the grid.
     */
    private void AgregarDatosLista(int row) {
        frmListadoProductos v = new frmListadoProductos(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        boolean res = true;

        System.err.println("**" + v.getDatos().length);
        if (v.getDatos() != null) {
            if (v.getDatos()[0] == null) {
                res = false;
            }
            System.err.println("///" + res);
            if (res) {
                System.err.println("Ingresando ");
                String precio = "0.00";
                switch (Integer.valueOf( ListUsuario.getLista_precio())) {
                    case 1:
                        precio = v.getDatos()[10];
                        break;
                    case 2:
                        precio = v.getDatos()[11];
                        break;
                    case 3:
                        precio = v.getDatos()[12];
                        break;
                }

                ModelCab.setValueAt(v.getDatos()[0].trim(), row, COLUM_CODIGO);
                ModelCab.setValueAt(v.getDatos()[1].trim(), row, COLUM_PRODUCTO);
                ModelCab.setValueAt(format.FormatMoney(precio), row, COLUM_PRECIO);
                ModelCab.setValueAt(v.getDatos()[5].trim(), row, COLUM_UNIDAD);
                ModelCab.setValueAt(v.getDatos()[4].trim(), row, COLUM_LISTA);
                ModelCab.setValueAt(v.getDatos()[7].trim(),row, COLUM_VALUNIDAD);
                ModelCab.setValueAt(v.getDatos()[8].trim(),row, COLUM_VALMIN);
                ModelCab.setValueAt(Boolean.valueOf(v.getDatos()[2].trim()), row, COLUM_CONTROLA_STOCK);
                ModelCab.setValueAt(v.getDatos()[9].trim(), row, COLUM_COSTOALMACEN);
                ModelCab.setValueAt(v.getDatos()[3].trim(), row, COLUM_PORCENTIGV);
                tblGridDetalle.setColumnSelectionInterval(COLUM_CODIGO, COLUM_CODIGO);
                int rowToSelect = tblGridDetalle.getRowCount() - 1;
                tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
                // The sales-unit id gets the same entry 5 as the unit id, so EditarPrecios and
                // rowExistsProducts can later match this line by unit.
                ModelCab.setValueAt(v.getDatos()[5].trim(),row, COLUM_IDUNIDADVENTA);                
            }
        }
    }

    /**
     * Reads the product's price rows in the background and fills the line from the first row: unit
     * name from column 2, unit id 1, list id 0, unit value 3, minimum value 12, warehouse cost 6,
     * and the price through the list switch plus a final write from column 7. With no rows the
     * price becomes "0.0".
     */
    private void ListarPrecios(final String Condicion, final int row) {
        SwingWorker work = new SwingWorker() {
            private LogProducto LoProd;
            private ListTableModel TblPre;
            private IdSistema IdS;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LoProd = new LogProducto(format.paramsDatabase());
                IdS.setCondicion(" WHERE id_producto  = '" + Condicion.replace("'", "''") + "'");
                TblPre = LoProd.v_precios(IdS);

                return TblPre;
            }

            @Override
            protected void done() {
                if (TblPre.getRowCount() >= 1) {
                    String precio = "0.00";
                    switch (Integer.valueOf(ListUsuario.getLista_precio())) {
                        case 1:
                            precio = TblPre.getValueAt(0, 7).toString();
                            break;
                        case 2:
                            precio = TblPre.getValueAt(0, 8).toString();
                            break;
                        case 3:
                            precio = TblPre.getValueAt(0, 9).toString();
                            break;
                    }
                    ModelCab.setValueAt(precio, row, COLUM_PRECIO);
                    ModelCab.setValueAt(TblPre.getValueAt(0, 2).toString(), row, COLUM_UND);
                    ModelCab.setValueAt(TblPre.getValueAt(0, 1).toString(), row, COLUM_UNIDAD);
                    ModelCab.setValueAt(TblPre.getValueAt(0, 0).toString(), row, COLUM_LISTA);
                    ModelCab.setValueAt(TblPre.getValueAt(0, 3).toString(),row, COLUM_VALUNIDAD);
                    ModelCab.setValueAt(TblPre.getValueAt(0, 12).toString(),row, COLUM_VALMIN);
                    ModelCab.setValueAt(TblPre.getValueAt(0, 6).toString(), row, COLUM_COSTOALMACEN);
                    ModelCab.setValueAt(TblPre.getValueAt(0, 7).toString(), row, COLUM_PRECIO);

                } else {
                    ModelCab.setValueAt("0.0", row, COLUM_PRECIO);
                }
            }
        };

        work.execute();
    }

    /**
     * Creates ModelCab with the 28 columns that the COLUM_* constants index. It marks column 1 and
     * the description column through ModelClass.setEditable, installs the model in the grid and
     * sets widths. It must run before anything attaches editors or listeners to the grid's model.
     */
    private void Cabacera() {

        ModelCab = new ModelClass();
        ModelCab.addColumn("#");
        ModelCab.addColumn("Tipo");
        ModelCab.addColumn("Número de artículo");
        ModelCab.addColumn("Descripción del artículo");
        ModelCab.addColumn("U.Media");
        ModelCab.addColumn("Cantidad");
        ModelCab.addColumn("L.P");
        ModelCab.addColumn("Precio unitario");
        ModelCab.addColumn("%de descuento");
        ModelCab.addColumn("Total");
        ModelCab.addColumn("+");
        ModelCab.addColumn("id_unidad");
        ModelCab.addColumn("id_lista");
        ModelCab.addColumn("Subtotal");
        ModelCab.addColumn("porcentigv");
        ModelCab.addColumn("impbruto");
        ModelCab.addColumn("cantidad_edita");
        ModelCab.addColumn("ctral_stock");
        ModelCab.addColumn("costo_alm");
        ModelCab.addColumn("estado");
        ModelCab.addColumn("valunidad");
        ModelCab.addColumn("valmin");
        ModelCab.addColumn("imp.igv");
        ModelCab.addColumn("imp.dscto");
        ModelCab.addColumn("Op");
        ModelCab.addColumn("id_old");
        ModelCab.addColumn("id_unidadventa");
        ModelCab.addColumn("valunidad_venta");
        ModelCab.setEditable(1);
        ModelCab.setEditable(COLUM_PRODUCTO);
        tblGridDetalle.setModel(ModelCab);

        tblGridDetalle.getColumnModel().getColumn(COLUM_SELECT).setPreferredWidth(35);
        tblGridDetalle.getColumnModel().getColumn(COLUM_TIPO).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CODIGO).setPreferredWidth(120);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRODUCTO).setPreferredWidth(260);
        tblGridDetalle.getColumnModel().getColumn(COLUM_DSCTO).setPreferredWidth(120);
        tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setPreferredWidth(50);
        tblGridDetalle.getColumnModel().getColumn(COLUM_UND).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CANTIDAD).setPreferredWidth(90);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRECIO).setPreferredWidth(100);
        tblGridDetalle.getColumnModel().getColumn(COLUM_TOTAL).setPreferredWidth(100);
        tblGridDetalle.getColumnModel().getColumn(COLUM_AGREGA).setPreferredWidth(30);
        //Render para el conlor del estado.
        tblGridDetalle.setDefaultRenderer(Object.class, new RenderTelefono(COLUM_ESTADO));
        // Internal columns are passed to the hiding helper, but their values stay in ModelCab,
        // where CalculatePrice, calcularTotales and Grabar keep reading and writing them; F10 runs
        // VisibleColumns for them.
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{COLUM_LISTA, COLUM_TIPO, COLUM_CONTROLA_STOCK, COLUM_VALUNIDAD, COLUM_VALMIN, COLUM_COSTOALMACEN, COLUM_IMPBRUTO, COLUM_SUBTOTAL, COLUM_CANTIDAD_EDITA, COLUM_IMPIGV, COLUM_OP, COLUM_IDOLD, COLUM_PORCENTIGV});

    }

    /**
     * Appearance only: header renderer, white background, light selection colour with black text,
     * grey grid lines and a border on the scroll pane.
     */
    void MetroTableUI() {
        tblGridDetalle.setAutoCreateColumnsFromModel(true);
        tblGridDetalle.setAutoscrolls(true);
        tblGridDetalle.setVisible(true);
        JTableHeader jtableHeader = tblGridDetalle.getTableHeader();
        jtableHeader.setDefaultRenderer(new HeaderCellRenderer());
        tblGridDetalle.setTableHeader(jtableHeader);
        tblGridDetalle.setBackground(new Color(255, 255, 255));
        tblGridDetalle.setSelectionBackground(new Color(231, 247, 252)); // selected rows colour
        tblGridDetalle.setSelectionForeground(new Color(0, 0, 0));
        tblGridDetalle.setGridColor(new Color(221, 221, 221));
        ScrollDetalle.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
    }

    /**
     * True when no line has an empty code, which includes an empty grid. It stops at the first
     * empty code found.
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
     * Recomputes one line with a new Gdinero according to op_det, after replacing blank quantity,
     * price, discount or total cells with 0.00. Modes 1 and 5 take quantity and price and derive
     * the gross, discount, total, subtotal and IGV. Mode 3 takes quantity and total and derives
     * the unit price. For example, editing the total sets mode 3, so a total of 118.00 with
     * quantity 2 calls setValtotal(118.0) and setCantida(2.0), and the price cell receives
     * resValPrecio with three decimals. Every call ends in calcularTotales.
     */
    private void CalculatePrice(int i) {

        String cantidadString = null, PrecioString = null, porcenDscto = null, ValueIgv = null, ValueTotal = null;

        cantidadString = ModelCab.getValueAt(i, COLUM_CANTIDAD).toString();
        PrecioString = ModelCab.getValueAt(i, COLUM_PRECIO).toString();
        porcenDscto = ModelCab.getValueAt(i, COLUM_DSCTO).toString();
        
        if(cantidadString.length() == 0){
         // Blank cells receive the number 0.00 rather than text; later reads go through toString,
         // so both forms parse.
         ModelCab.setValueAt(0.00, i, COLUM_CANTIDAD);
         cantidadString = "0.0";      
        }
        if(PrecioString.length() == 0){
         ModelCab.setValueAt(0.00, i, COLUM_PRECIO);
         PrecioString = "0.0";
        } 
        if(porcenDscto.length() == 0){
         ModelCab.setValueAt(0.00, i, COLUM_DSCTO);
         porcenDscto = "0.0";
        }
        
        ValueTotal = ModelCab.getValueAt(i, COLUM_TOTAL).toString();
         if(ValueTotal.length() == 0){
         ModelCab.setValueAt(0.00, i, COLUM_TOTAL);
         ValueTotal = "0.0";
        }
        
        Gdn = new Gdinero();
        
          
          // The operation is read on every call. Operation 3 forces the line's IGV percent to 0
          // and operation 5 puts PORCENT_IGV back; any other operation keeps the percent the line
          // already holds from the product or from ListarIgv.
          int idOperacion = Integer.valueOf(cboOperacion.getSelectedValue().toString());

        if (op_det == 1) {

            if (idOperacion == 3) {

                ModelCab.setValueAt(0, i, COLUM_PORCENTIGV);
            }

            if (idOperacion == 5) {

                ModelCab.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
            }
            // Order matters: gross is read after quantity and price are set, the discount percent
            // is set before the discount amount is read, and the computed total is fed back
            // through setValtotal before subtotal and IGV are read.
            Gdn.setPorcent_igv(Double.parseDouble(ModelCab.getValueAt(i, COLUM_PORCENTIGV).toString()));            
            Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_CANTIDAD).toString())));
            Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_PRECIO).toString())));
            ModelCab.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
            Gdn.setPorcentdscto(Double.parseDouble(ModelCab.getValueAt(i, COLUM_DSCTO).toString()));
            ModelCab.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);
            // The line total is stored with three decimals, while the footer rounds its sums to
            // two.
            ModelCab.setValueAt(format.FormatMoney(Gdn.getResTotal(), 3), i, COLUM_TOTAL);
            Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));
            ModelCab.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
            ModelCab.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
        }
        // Price edits go through exactly the same steps as quantity edits; only the editor that
        // set the mode differs.
        if(op_det == 5){
            System.err.println("Canculando totales desde precios");
            if (idOperacion == 3) {

                ModelCab.setValueAt(0, i, COLUM_PORCENTIGV);
            }

            if (idOperacion == 5) {

                ModelCab.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
            }
            Gdn.setPorcent_igv(Double.parseDouble(ModelCab.getValueAt(i, COLUM_PORCENTIGV).toString()));            
            Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_CANTIDAD).toString())));
            Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_PRECIO).toString())));      
            ModelCab.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
            Gdn.setPorcentdscto(Double.parseDouble(ModelCab.getValueAt(i, COLUM_DSCTO).toString()));
            ModelCab.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);
            ModelCab.setValueAt(format.FormatMoney(Gdn.getResTotal(), 3), i, COLUM_TOTAL);
            Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));
            ModelCab.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
            ModelCab.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
        }

        // In this mode the typed total is the input and COLUM_TOTAL is not rewritten. The derived
        // price is stored with three decimals and read back from the cell, so the gross is
        // computed from the rounded price.
        if (op_det == 3) {

            if (idOperacion == 3) {

                ModelCab.setValueAt(0, i, COLUM_PORCENTIGV);
            }

            if (idOperacion == 5) {

                ModelCab.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
            }            
            Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_PORCENTIGV).toString())));
            Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_CANTIDAD).toString())));
            Gdn.setValtotal(Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_TOTAL).toString())));
            ModelCab.setValueAt(format.FormatMoney(Gdn.resValPrecio(), 3), i, COLUM_PRECIO);
            Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_PRECIO).toString())));            
            ModelCab.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
            Gdn.setPorcentdscto(Double.parseDouble(ModelCab.getValueAt(i, COLUM_DSCTO).toString()));            
            ModelCab.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
            ModelCab.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);            
            ModelCab.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
            ModelCab.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);
        }
        calcularTotales();
        
    }

    /**
     * Applies the per-line logic of CalculatePrice to every row, then refreshes the footer. The
     * differences are that the IGV percent comes from txtPorcentigv, cells are parsed without
     * QuitarFormatNumer, totals are stored without FormatMoney, and mode 3 derives the quantity
     * from total and price instead of the price.
     */
    private void CalcularPrecios() {
        for (int i = 0; i < ModelCab.getRowCount(); i++) {

            String cantidadString = null, PrecioString = null, porcenDscto = null, ValueIgv = null, ValueTotal = null;

            cantidadString = ModelCab.getValueAt(i, COLUM_CANTIDAD).toString();
            PrecioString = ModelCab.getValueAt(i, COLUM_PRECIO).toString();
            porcenDscto = ModelCab.getValueAt(i, COLUM_DSCTO).toString();
           if(cantidadString.length() == 0){
            ModelCab.setValueAt(0.00, i, COLUM_CANTIDAD);
            cantidadString = "0.0";
           }
           if(PrecioString.length() == 0){
            ModelCab.setValueAt(0.00, i, COLUM_PRECIO);
            PrecioString = "0.0";
           }
           if(porcenDscto.length() == 0){
            ModelCab.setValueAt(0.00, i, COLUM_DSCTO);
            porcenDscto = "0.0";
           }
            
            ValueTotal = ModelCab.getValueAt(i, COLUM_TOTAL).toString();
         if(ValueTotal.length() == 0){
            ModelCab.setValueAt(0.00, i, COLUM_TOTAL);
            ValueTotal = "0.0";
        }
            Gdn = new Gdinero();                       
            int idOperacion = Integer.valueOf(cboOperacion.getSelectedValue().toString());
           
            if (op_det == 1) {

                if (idOperacion == 3) {

                    ModelCab.setValueAt(0, i, COLUM_PORCENTIGV);
                }

                if (idOperacion == 5) {

                    ModelCab.setValueAt(format.QuitarFormatNumer(txtPorcentigv.getText()), i, COLUM_PORCENTIGV);
                }
                Gdn.setPorcent_igv(Double.parseDouble(ModelCab.getValueAt(i, COLUM_PORCENTIGV).toString()));                
                Gdn.setCantida(Double.parseDouble(ModelCab.getValueAt(i, COLUM_CANTIDAD).toString()));
                Gdn.setPrecio(Double.parseDouble(ModelCab.getValueAt(i, COLUM_PRECIO).toString()));
                ModelCab.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
                Gdn.setPorcentdscto(Double.parseDouble(ModelCab.getValueAt(i, COLUM_DSCTO).toString()));
                ModelCab.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);
                ModelCab.setValueAt(Gdn.getResTotal(), i, COLUM_TOTAL);
                Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));
                ModelCab.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                ModelCab.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
            }
            
              if(op_det == 5){
            System.err.println("Canculando totales desde precios");
            if (idOperacion == 3) {

                ModelCab.setValueAt(0, i, COLUM_PORCENTIGV);
            }

            if (idOperacion == 5) {

                ModelCab.setValueAt(format.QuitarFormatNumer(txtPorcentigv.getText()), i, COLUM_PORCENTIGV);
            }
            Gdn.setPorcent_igv(Double.parseDouble(ModelCab.getValueAt(i, COLUM_PORCENTIGV).toString()));            
            Gdn.setCantida(Double.parseDouble(ModelCab.getValueAt(i, COLUM_CANTIDAD).toString()));
            Gdn.setPrecio(Double.parseDouble(ModelCab.getValueAt(i, COLUM_PRECIO).toString()));      
            ModelCab.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
            Gdn.setPorcentdscto(Double.parseDouble(ModelCab.getValueAt(i, COLUM_DSCTO).toString()));
            ModelCab.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);
            ModelCab.setValueAt(Gdn.getResTotal(), i, COLUM_TOTAL);
            Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));
            ModelCab.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
            ModelCab.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
            }

            if (op_det == 3) {

                if (idOperacion == 3) {
                    ModelCab.setValueAt(0, i, COLUM_PORCENTIGV);
                }
                if (idOperacion == 5) {

                    ModelCab.setValueAt(format.QuitarFormatNumer(txtPorcentigv.getText()), i, COLUM_PORCENTIGV);
                }
               
                Gdn.setPrecio(Double.parseDouble(ModelCab.getValueAt(i, COLUM_PRECIO).toString()));
                Gdn.setPorcent_igv(Double.parseDouble(ModelCab.getValueAt(i, COLUM_PORCENTIGV).toString()));
                Gdn.setValtotal(Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_TOTAL).toString())));                
                ModelCab.setValueAt(Gdn.resValcantidad(), i, COLUM_CANTIDAD);
                Gdn.setCantida(Double.parseDouble(ModelCab.getValueAt(i, COLUM_CANTIDAD).toString()));
                ModelCab.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
                Gdn.setPorcentdscto(Double.parseDouble(ModelCab.getValueAt(i, COLUM_DSCTO).toString()));
                ModelCab.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);
                ModelCab.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                ModelCab.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
                ModelCab.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);                

            }
        }
        calcularTotales();

    }

    /**
     * Sums subtotal, IGV, total, gross and discount over every line whose code cell is not null,
     * rounds each sum to two decimals with Gdinero.redondear and shows it formatted. Lines with
     * totals 118.000 and 59.000 give 177.00. A new blank line has code "" rather than null and
     * zero amounts, so it adds nothing. Each summed cell must still parse as a number after
     * QuitarFormatNumer.
     */
    private void calcularTotales() {
        double valor_subtotal = 0.0;
        double val_igv = 0.0;
        double val_total = 0.0;
        double val_bruto = 0.0;
        double val_dcsto = 0.0;

        for (int i = 0; i < ModelCab.getRowCount(); i++) {

            if (ModelCab.getValueAt(i, COLUM_CODIGO) != null) {
                valor_subtotal = valor_subtotal + Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_SUBTOTAL).toString()));
                val_igv = val_igv + Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_IMPIGV).toString()));
                val_total = val_total + Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_TOTAL).toString()));
                val_bruto = val_bruto + Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_IMPBRUTO).toString()));
                val_dcsto = val_dcsto + Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_IMPDSCTO).toString()));
            }
        }
        Gdn = new Gdinero();
        txtSubTotal.setText(format.FormatMoney(String.valueOf(Gdn.redondear(valor_subtotal, 2))));
        txtvaligv.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_igv, 2))));
        txtTotal.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_total, 2))));
        txtImporteBruto.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_bruto, 2))));
        txtTotdscto.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_dcsto, 2))));
    }

    /**
     * Opens the person form for registering a client. Nothing is read back from it, so the new
     * client still has to be searched by document afterwards.
     */
    private void Nuevo() {

        frmNewPersona v = new frmNewPersona(null, true, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
    }

    /**
     * Looks up the client by document number, doubling single quotes in the condition. The first
     * match fills the name (column 1), document (column 3) and Id_cliente (column 0) and loads
     * that client's addresses. No match opens the client picker instead.
     */
    private void cargarCliente(String condicion) {
        final SwingWorker work = new SwingWorker() {

            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                IdS.setCondicion(" where doc_persona='" + condicion.replace("'", "''") + "'");
                LogCli = new LogCliente(format.paramsDatabase());
                tblCli = LogCli.V_CLIENTE(IdS);
                return tblCli;
            }

            @Override
            protected void done() {
                if (tblCli.getRowCount() > 0) {

                    txtNombre.setText(tblCli.getValueAt(0, 1).toString());
                    txtDoccliente.setText(tblCli.getValueAt(0, 3).toString());
                    Id_cliente = tblCli.getValueAt(0, 0).toString();
                    IdS = null;
                    LogCli = null;
                    CargarDireccion(tblCli.getValueAt(0, 0).toString());
                } else {
                    SeleccionarCliente();
                }

            }

        };
        work.execute();

    }

    /**
     * Loads the person's address rows and builds the address combo through
     * ComboBoxDataModel.CargarDatosProcedure(1, 0, rows). In edit mode it then selects
     * Id_direccion. The four checked exceptions declared there are only logged, leaving the
     * previous combo model in place.
     */
    private void CargarDireccion(String condicion) {
        final SwingWorker work = new SwingWorker() {

            @Override
            protected Object doInBackground() {

                IdS = new IdSistema();
                LogCli = new LogCliente(format.paramsDatabase());
                // String.valueOf turns a null id into the text "null", so the query still runs
                // with that text when no client id is known.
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
                    if (op == 2) {
                        cboDireccion.setSelectedValue(Long.valueOf(Id_direccion));
                    }
                    IdS = null;
                    LogCli = null;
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
     * Copies the picker's public fields into the form and reloads addresses without checking
     * whether a client was chosen.
     */
    private void SeleccionarCliente() {

        frmListarClientes f = new frmListarClientes(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        txtDoccliente.setText(f.doc_cliente);
        txtNombre.setText(f.cliente);
        Id_cliente = f.Id_Cliente;
        CargarDireccion(f.Id_Cliente);
    }

    /**
     * Reads the person row for the logged user. Column 0 becomes id_vendedor and column 2 the
     * seller name; txtIdVendedor is left as Init set it.
     */
    private void VendedorDefault(final String idpersona) {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblPers;
            private IdPersona IdPer;
            private LogPersona LogPer;
            private ListTableModel tblPer;

            @Override
            protected ListTableModel doInBackground() {
                IdPer = new IdPersona();
                IdPer.setCondicion(" where id_persona='" + String.valueOf(idpersona).replace("'", "''") + "' order by id_persona");
                LogPer = new LogPersona(format.paramsDatabase());
                tblPer = LogPer.v_persona(IdPer);
                return tblPer;
            }

            @Override
            protected void done() {
                if (tblPer.getRowCount() > 0) {
                    id_vendedor = tblPer.getValueAt(0, 0).toString();
                    txtVendedor.setText(tblPer.getValueAt(0, 2).toString());
                }
                if (op == 2) {
                    Editar(index_, data_);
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
     * Copies the id and name chosen in the seller list into the field and the form without
     * checking whether a choice was made.
     */
    private void SeccionarVendedor() {
        frmListadoVendedores v = new frmListadoVendedores(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        this.id_vendedor = v.idcopersonal;
        this.txtIdVendedor.setText(this.id_vendedor);
        txtVendedor.setText(v.nom_personal);

    }

    /**
     * Resolves a typed seller id. If the person exists, the typed id is kept and the name shown;
     * otherwise the seller list opens.
     */
    private void ListarVendedor(final String idpersona) {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblPers;
            private IdPersona IdPer;
            private LogPersona LogPer;
            private ListTableModel tblPer;

            @Override
            protected ListTableModel doInBackground() {
                IdPer = new IdPersona();
                IdPer.setCondicion(" where id_persona='" + idpersona.replace("'", "''") + "' order by id_persona");
                LogPer = new LogPersona(format.paramsDatabase());
                tblPer = LogPer.v_persona(IdPer);
                return tblPer;
            }

            @Override
            protected void done() {
                if (tblPer.getRowCount() > 0) {
                    id_vendedor = idpersona;
                    txtIdVendedor.setText(id_vendedor);
                    txtVendedor.setText(tblPer.getValueAt(0, 2).toString());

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
     * Checks in a fixed order and stops at the first failure, showing one message and focusing
     * that field: client document, client id, validity, payment, delivery time, currency, series,
     * number, seller field and seller key. Lines are not checked here; OpGrabar has already
     * removed the blank ones.
     */
    private boolean ValidateForm() {
        boolean res = true;
        if (!Gutil.isNotBlank(txtDoccliente.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese datos del cliente", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtDoccliente.requestFocus();
        } else if (!Gutil.isNotBlank(Id_cliente)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese datos del cliente", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtDoccliente.requestFocus();
        } else if (!Gutil.ValidarCombo(cmbValides)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el tiempo de validez", "Aviso", JOptionPane.ERROR_MESSAGE);
            cmbValides.requestFocus();

        } else if (!Gutil.ValidarCombo(cmbFP)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione la forma de pago", "Aviso", JOptionPane.ERROR_MESSAGE);
            cmbFP.requestFocus();
        } else if (!Gutil.ValidarCombo(cmbTiempoEntrega)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el tiempo de entrega", "Aviso", JOptionPane.ERROR_MESSAGE);
            cmbTiempoEntrega.requestFocus();
        } else if (!Gutil.ValidarCombo(this.cmbMoneda)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione la moneda", "Aviso", JOptionPane.ERROR_MESSAGE);
            this.cmbMoneda.requestFocus();
        } else if (!Gutil.isNotBlank(this.txtSerie.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese el numero de serie", "Aviso", JOptionPane.ERROR_MESSAGE);
            this.txtSerie.requestFocus();
        } else if (!Gutil.isNotBlank(this.txtNumero.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese el numero de documento", "Aviso", JOptionPane.ERROR_MESSAGE);
            this.txtNumero.requestFocus();
        } else if (this.txtIdVendedor.getText().trim().length() == 0) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione correctamente el vendedor", "Aviso", JOptionPane.ERROR_MESSAGE);
            this.txtIdVendedor.requestFocus();
        } else if (id_vendedor.trim().length() == 0) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione correctamente el vendedor", "Aviso", JOptionPane.ERROR_MESSAGE);
            this.txtIdVendedor.requestFocus();
        }

        return res;
    }

    /**
     * Recomputes footer totals, then fills IdCotizacion from the form and sends the header, the
     * grid model and the two static auxiliary models in one GrabarCotizacion call. The amounts are
     * parsed from the footer texts, which is why calcularTotales runs first. A first result
     * element "Ok" shows a message and clears the form.
     */
    private void Grabar() {
        calcularTotales();
        IdC = new IdCotizacion();
        LogCta = new LogCotizacion(format.paramsDatabase());
        IdC.setOp(op);
        // A new quotation belongs to the current store, while an edited one keeps the branch it
        // was loaded with.
        if (op == 1) {
            IdC.setId_sucursal(Integer.valueOf(format.getIdTienda()));

        } else {
            IdC.setId_sucursal(this.Id_sucursalcotizacion);
        }

        IdC.setId_cotizapreventa(Id_cotizapreventa);
        IdC.setId_cotizacion(Id_cotizacion);
        IdC.setId_sucursalcotizacion(Id_sucursalcotizacion);
        IdC.setSerie(txtSerie.getText());
        IdC.setNumero(txtNumero.getText());
        IdC.setId_comprobante(Integer.valueOf(cboComprobante.getSelectedValue().toString()));
        // Both the date and the valid-until value come from txtFecha; the validity period travels
        // separately as the cboValides id.
        IdC.setFecha(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        IdC.setFecvalido_hasta(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        IdC.setImp_bruto(new BigDecimal(format.QuitarFormatNumer(txtImporteBruto.getText())));
        IdC.setImp_dscto(new BigDecimal(format.QuitarFormatNumer(this.txtTotdscto.getText())));
        IdC.setValor_venta(new BigDecimal(format.QuitarFormatNumer(this.txtSubTotal.getText())));
        IdC.setImp_igv(new BigDecimal(format.QuitarFormatNumer(this.txtvaligv.getText())));
        IdC.setImp_total(new BigDecimal(format.QuitarFormatNumer(this.txtTotal.getText())));
        IdC.setCotizacion(true);
        IdC.setPreventa(false);
        IdC.setId_estado(1); // generado
        // Saving needs an address selected in cmbDireccion, whose value must convert with
        // Long.valueOf.
        IdC.setId_direccion(Long.valueOf(cboDireccion.getSelectedValue().toString()));
        IdC.setId_cliente(Id_cliente);
        IdC.setId_usuario(ListUsuario.getId_usuario());
        IdC.setId_tipoventa(Integer.valueOf(cboTipventa.getSelectedValue().toString()));
        IdC.setId_valides(Integer.valueOf(cboValides.getSelectedValue().toString()));
        IdC.setId_tiempo(Integer.valueOf(cboTiempo.getSelectedValue().toString()));
        IdC.setGlosa(this.txtGlosa.getText());
        IdC.setId_igv(Id_igv);
        IdC.setId_tipocambio(this.Id_Tipocambio);
        IdC.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
        IdC.setRedondeo(new BigDecimal("0.00"));
        IdC.setId_tranzaccion("20");
        IdC.setId_operacion(Integer.valueOf(this.cboOperacion.getSelectedValue().toString()));
        IdC.setModelo(ModelCab);
        IdC.setId_vendedor(txtIdVendedor.getText());
        IdC.setAtencion_para(txtContactoAtencion.getText());
        IdC.setModelMateriales(ModelComposicion);
        IdC.setModelMedidas(ModelMedidas);
        // The first element of the returned array signals success with "Ok". Otherwise the whole
        // array is given to the message dialog, which shows each element on its own line.
        Object[] obj = LogCta.GrabarCotizacion(IdC);
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "Operacion efectuado con exito");
            Limpiar();
        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Commits an open cell edit so the text being typed reaches ModelCab before saving or
     * deleting; without it, the last typed value would be missing from the model.
     */
    private void QuitarEdicion() {

        if (tblGridDetalle.getRowCount() > 0 && tblGridDetalle.isEditing()) {
            TableCellEditor cellEditor = tblGridDetalle.getCellEditor(tblGridDetalle.getEditingRow(), tblGridDetalle.getEditingColumn());
            cellEditor.stopCellEditing();
        }
    }

    /**
     * Collects lines whose code is empty and whose quantity is 0 or less, then removes them from
     * the highest index down so the indices still to be removed stay valid. With blank lines at
     * rows 1 and 3, row 3 is removed before row 1.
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

    /**
     * Save sequence: commit the open edit, drop blank lines, validate, ask for confirmation, save.
     * Blank lines are removed even when validation fails or the user answers no.
     */
    private void OpGrabar() {
        QuitarEdicion();
        QuitarItemT();
        if (ValidateForm()) {
            int op_g = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea de "
                    + "generar  el movimiento de almacen?\n "
                    + "confirmación requerida");
            if (op_g == JOptionPane.YES_OPTION) {
                Grabar();
            }
        }

    }

    /**
     * Resets to a new quotation. It clears the text fields of the header and footer panels, the
     * client and address keys, the address items and the grid lines, sets op and item to 1, and
     * reloads numbering with argument 2, which refreshes series and number without rerunning the
     * combo chain.
     */
    private void Limpiar() {
        Gutil.limpiartxt(pnlCliente);
        Gutil.limpiartxt(pnlDatosventa);
        Gutil.limpiartxt(pnlDocumento);
        Gutil.limpiartxtPrc(pnlTotales);
        Id_cliente = null;
        Id_direccion = null;
        cmbDireccion.removeAllItems();
        Gutil.limpiarDatos(tblGridDetalle, ModelCab);
        op = 1;
        item = 1;
        txtDoccliente.requestFocus();
        getConfiguracionPlantilla(2);
    }

    /**
     * After confirmation, a line whose Op cell is "1" is removed from the model, while a line
     * whose Op is "2" stays and gets state "3". Any other Op value changes nothing. Op is "1" for
     * lines added here and comes from detail column 24 for loaded lines.
     */
    private void QuitarItem() {

        QuitarEdicion();
        int selectedRow = tblGridDetalle.getSelectedRow();
        int res = javax.swing.JOptionPane.showConfirmDialog(this, "Está de quitar la linea del detalle.\n¿Desea continuar?", "Confirmación requerida", javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.PLAIN_MESSAGE);
        if (res != javax.swing.JOptionPane.YES_OPTION) {
            return;
        }
        if (tblGridDetalle.getRowCount() > 0) {
            if (selectedRow > -1) {
                int op_del = Integer.valueOf(ModelCab.getValueAt(selectedRow, COLUM_OP).toString());
                if (op_del == 1) {
                    ModelCab.removeRow(selectedRow);
                } else if (op_del == 2) {
                    tblGridDetalle.setValueAt("3", tblGridDetalle.getSelectedRow(), COLUM_ESTADO);
                }
            }
        }

        // The removed row may have been the last one; then only the totals are recalculated
        if (selectedRow > -1 && selectedRow < ModelCab.getRowCount()) {
            // After a removal this index holds the line that followed the removed one; it is
            // recalculated in the current op_det mode, which also refreshes the footer.
            CalculatePrice(selectedRow);
        } else {
            calcularTotales();
        }
        // Tells the grid that all rows may have changed so it redraws them, including a state
        // change written above.
        ModelCab.fireTableDataChanged();

    }

    /**
     * Columns for the search results; ListarProductos fills them from the warehouse query.
     */
    private void CabProducto() {
        this.ModelProducto = new ModelClass();
        ModelProducto.addColumn("Codigo");
        ModelProducto.addColumn("Descripción");
        ModelProducto.addColumn("Marca");
        ModelProducto.addColumn("Almacen");
        ModelProducto.addColumn("Tránsito");
        ModelProducto.addColumn("Precio venta");
        ModelProducto.addColumn("Stock.Disp");
        ModelProducto.addColumn("Seleccionar");
        ModelProducto.addColumn("U.M");
        ModelProducto.addColumn("E");
        ModelProducto.addColumn("Idproducto");
        ModelProducto.addColumn("Costo");
        ModelProducto.addColumn("Ctl.Stock");
        ModelProducto.addColumn("Fraccion");        
    }

    /**
     * Runs the search-box text as the condition of FN_PRODUCTOS_ALMACEN for the current store,
     * with op 2 when the order checkbox is ticked and 1 otherwise. Results refill ModelProducto
     * with the price chosen by the user's list from columns 7, 8, 9, 33 or 34. One result is added
     * directly by AddRowsDetails, several open the product list and add the pick, and none adds
     * nothing.
     */
    private void ListarProductos(final String condicion) {

        SwingWorker worker = new SwingWorker() {

            private LogAlmacen LogAlm;
            private ListTableModel tblProducto;

            @Override
            protected Object doInBackground() {
                IdS = new IdSistema();
                LogAlm = new LogAlmacen(format.paramsDatabase());
                IdS.setCondicion(condicion);
                IdS.setId_sucursal(Integer.valueOf(format.getIdTienda()));
                if (chkOrdenBusqueda.isSelected()) {
                    IdS.setOp(2);
                } else {
                    IdS.setOp(1);
                }

                tblProducto = LogAlm.FN_PRODUCTOS_ALMACEN(IdS);
                return tblProducto;
            }

            @Override
            protected void done() {
                super.done();
                ModelProducto.removeAllRows();
                String css = "<style type='text/css'>.link {text-decoration: none;font-weight: bold;color:"
                        + "#000000;"
                        + "}"
                        + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
                for (int i = 0; i < tblProducto.getRowCount(); i++) {
                    String precio = "0.0";
                    String costo = "0.0";

                    switch (Integer.valueOf(ListUsuario.getLista_precio())) {
                        case 1:
                            precio = tblProducto.getValueAt(i, 7).toString();
                            break;
                        case 2:
                            precio = tblProducto.getValueAt(i, 8).toString();
                            break;
                        case 3:
                            precio = tblProducto.getValueAt(i, 9).toString();
                            break;
                        case 4:
                            precio = tblProducto.getValueAt(i, 33).toString();
                            break;
                        case 5:
                            precio = tblProducto.getValueAt(i, 34).toString();
                            break;
                        // An unknown list number shows this message once per result row, and that
                        // row keeps the price "0.0".
                        default:
                            JOptionPane.showMessageDialog(rootPane, "No existe el precio de lista", "Alerta", JOptionPane.INFORMATION_MESSAGE);
                            break;
                    }

                    String cad_css = "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:"
                            + "#000000;"
                            + "}"
                            + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>"
                            + "<span class='link_hover'>" + tblProducto.getValueAt(i, 1).toString().trim() + "<span/></html>";

                    ModelProducto.addRow(new Object[]{
                        cad_css,
                        tblProducto.getValueAt(i, 2),
                        tblProducto.getValueAt(i, 3), // MArca
                        tblProducto.getValueAt(i, 4),// Almacen
                         format.FormatMoney(tblProducto.getValueAt(i, 5).toString()),
                        format.FormatMoney(precio),
                        tblProducto.getValueAt(i, 6).toString(),
                        "1",
                        tblProducto.getValueAt(i, 10),
                       tblProducto.getValueAt(i, 11),
                        tblProducto.getValueAt(i, 0), // Id de producto
                        tblProducto.getValueAt(i, 18),
                        tblProducto.getValueAt(i, 31),
                         tblProducto.getValueAt(i, 36), //Fraccionable de producto                        
                    });

                }
                    // The count of query rows, not ModelProducto, decides the path; AddRowsDetails
                    // reads row 0 of the same result.
                    if (tblProducto.getRowCount() == 1) {
                        AddRowsDetails(tblProducto);                        
                    } else if (tblProducto.getRowCount() > 1) {
                        frmListadoProductos v = new frmListadoProductos(null, true);
                        v.pack();
                        v.setLocationRelativeTo(null);
                        v.setVisible(true);
                        AddNewLine(2, v.getDatos());

                    }
            }
        };
        worker.execute();
    }
    
    /**
     * Synchronous stock query on the calling thread. It returns column 3 of the first row, or "0"
     * when the query returns no rows.
     */
    String stock(int idalm, String Id_producto, int id_unidad, BigDecimal cantidad) {

        IdProducto IdPr = new IdProducto();
        LogProducto LogPr = new LogProducto(format.paramsDatabase());

        IdPr.setId_producto(Id_producto);
        IdPr.setId_unimed(id_unidad);
        IdPr.setId_almacen(idalm);
        IdPr.setCantidad(cantidad);

        String stock = "0";
        ListTableModel data = LogPr.stock(IdPr);
        if (data.getRowCount() > 0) {
            stock = data.getValueAt(0, 3).toString();
        }
        return stock;
    }
    
    /**
     * Turns the single search result into a map for the three-argument AddNewLine. Column 35 holds
     * a JSON array of unit and price entries, and each entry overwrites the same keys, so with two
     * entries the second one's unit and prices are used. The array needs at least one entry,
     * because the unit keys read later come only from it. Quantity starts at 1.
     */
    private void AddRowsDetails(ListTableModel data) {
        String[] datos = new String[30];
        Map<String, Object> info = new HashMap<>();
        int row = 0;
        
        String precios = data.getValueAt(row, 35).toString(); 
        System.err.println("data: "+precios);
        JSONArray asiento = new JSONArray(precios);
         for (int i = 0; i < asiento.length(); i++) {
                JSONObject obj = asiento.getJSONObject(i);                         
                info.put("unitName", obj.getString("unidad"));
                info.put("listPriceId", obj.getInt("id_listaprecio"));
                info.put("unitVentaId", obj.getInt("id_unidadventa"));
                info.put("valUnit", obj.getBigDecimal("val_unidad"));
                info.put("valMin", obj.getBigDecimal("val_minimo_venta"));
                info.put("costo", obj.getBigDecimal("coste"));
                info.put("price1", obj.getBigDecimal("precio1"));
                info.put("price2", obj.getBigDecimal("precio2"));
                info.put("price3", obj.getBigDecimal("precio3"));
                info.put("price4", obj.getBigDecimal("precio4"));
                info.put("price5", obj.getBigDecimal("precio5"));
                                
            }
         
        int id_alm = ListUsuario.getId_almacen();       

        info.put("cantidad", 1);
        info.put("productId", data.getValueAt(row, 0).toString());
        info.put("productCode", data.getValueAt(row, 1));
        info.put("productName", data.getValueAt(row, 2).toString());
        info.put("bran", data.getValueAt(row, 3).toString());                
        info.put("almacenId", id_alm);
        info.put("stock", 0);
        info.put("servicio", Boolean.valueOf(data.getValueAt(row, 12).toString()));        
        info.put("impuesto", new BigDecimal(data.getValueAt(row, 13).toString()));        
        info.put("sujeto_percepcion", false);
        info.put("agente_perceptor", false);
        info.put("PorcentPercep", new BigDecimal(data.getValueAt(row, 24).toString()));
        info.put("tipo_venta_id", Integer.valueOf(data.getValueAt(row, 25).toString()));
        info.put("gestiona_series", Boolean.valueOf(data.getValueAt(row, 27).toString()));
        info.put("gestiona_lotes", Boolean.valueOf(data.getValueAt(row, 28).toString()));
        info.put("venta_retaceo", Boolean.valueOf(data.getValueAt(row, 29).toString()));
        info.put("ctl_stock", Boolean.valueOf(data.getValueAt(row, 31).toString()));
        info.put("cod_barra", data.getValueAt(row, 32));
        info.put("precios", data.getValueAt(row, 35));
        info.put("fraccion", data.getValueAt(row, 36));
                  
        // Agregar registro        
        AddNewLine(2, null, info);
        // Column 36 decides how the line is recalculated. Fractionable products use mode 3 from
        // the total and select the total cell; others use mode 1 from the quantity and send focus
        // back to the cleared search box.
        boolean fraccion = Boolean.valueOf(data.getValueAt(row, 36).toString());
        // Looks the line up again by product and sales unit, because AddNewLine may have merged
        // into an existing line instead of appending one.
        row = rowExistsProducts(info.get("productId").toString(), Integer.valueOf(info.get("unitVentaId").toString()));
        
        if(fraccion){
        op_det = 3;
        CalculatePrice(row);      
        ScrollDetalle.requestFocus();
        tblGridDetalle.requestFocus();
        tblGridDetalle.setColumnSelectionInterval(COLUM_TOTAL, COLUM_TOTAL);
        int rowToSelect = tblGridDetalle.getRowCount() - 1;
        tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);        
        
        }else{
        op_det = 1;
        int rowToSelect = tblGridDetalle.getRowCount() - 1;
        CalculatePrice(row);         
        ScrollDetalle.requestFocus();
        tblGridDetalle.requestFocus();
        tblGridDetalle.setColumnSelectionInterval(COLUM_CANTIDAD, COLUM_CANTIDAD);
        tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
        txtBuscar.requestFocus();
        txtBuscar.setText("");   
        }
        
    }
    
    /**
     * Returns the last row whose code equals the id ignoring case and whose sales-unit cell equals
     * the given unit, or -1 when none does. With lines (P1, 1) and (P1, 2), asking for P1 and 2
     * returns 1. Every sales-unit cell must hold digits for the comparison.
     */
    private int rowExistsProducts(String IdProducto, int IdUnidad){
        int row = -1;
        for(int i = 0; i <ModelCab.getRowCount(); i++){
         if(ModelCab.getValueAt(i, COLUM_CODIGO).toString().equalsIgnoreCase(IdProducto)&&
            Integer.valueOf(ModelCab.getValueAt(i, COLUM_IDUNIDADVENTA).toString()) == IdUnidad  
           ){
         row = i;    
         }
        }       
    return row;
    }

    /**
     * Map-based variant used by the product search. The op parameter shadows the field: 1 appends
     * a blank line and selects its description. Any other value prices the product and either
     * appends a new line or adds to an existing one; a null map adds nothing.
     */
    private void AddNewLine(int op, String[] dat1, Map<String, Object> info) {  

        System.err.println(info);     
        
        if (op == 1) {
            ModelCab.addRow(new Object[]{
                item,
                "",
                "",
                "",                
                "",
                "0.00",
                ListUsuario.getLista_precio(),
                "0.00",                
                "0.00",
                "0.00",
                "+",
                "0",
                "0",
                "0.00",
                "0.00",
                "0.00",
                "0.00",
                false, // Control stock
                "0.00",
                "1",
                 "",
                 "",
                 "0.0",
                 "0.00",
                 "1",
                 "",
                 "0",
                 "0"
                     
            });

            item++;
            int row = ModelCab.getRowCount() - 1;
            ScrollDetalle.requestFocus();
            tblGridDetalle.requestFocus();
            tblGridDetalle.changeSelection(row, COLUM_PRODUCTO, false, false);

        } else {
            String precio = "0.0";
            String costo = "0.0";
            if (info != null) {
                switch (Integer.valueOf(ListUsuario.getLista_precio())) {
                    case 1:
                        precio = info.get("price1").toString();
                        break;
                    case 2:
                        precio = info.get("price2").toString();
                        break;
                    case 3:
                        precio = info.get("price3").toString();
                        break;
                    case 4:
                        precio = info.get("price4").toString();
                        break;

                    case 5:
                        precio = info.get("price5").toString();
                        break;

                    default:
                        JOptionPane.showMessageDialog(rootPane, "No existe el precio de lista", "Alerta", JOptionPane.INFORMATION_MESSAGE);
                        break;
                }

                // After the list price, getPrecio_minimo can replace it. A value of 1–5 overwrites
                // precio with that list's price, so a user on list 2 with minimum rule 1 gets
                // price1, and 0 only reads the cost.
                switch (ListUsuario.getPrecio_minimo()) {
                    case 0:
                        costo = info.get("costo").toString();
                        break;

                    case 1:
                        precio = info.get("price1").toString();
                        break;

                    case 2:
                        precio = info.get("price2").toString();
                        break;

                    case 3:
                        precio = info.get("price3").toString();
                        break;

                    case 4:
                        precio = info.get("price4").toString();
                        break;

                    case 5:
                        precio = info.get("price5").toString();
                        break;

                    default:
                        JOptionPane.showMessageDialog(rootPane, "No existe el precio de lista", "Alerta", JOptionPane.INFORMATION_MESSAGE);
                        break;
                }
            
            // A product already on the grid with the same sales unit is not repeated; its quantity
            // grows by the map's cantidad, so 2.0 plus 1 is written back as "3.0".
            int index = rowExistsProducts(info.get("productId").toString(),Integer.valueOf(info.get("unitVentaId").toString()));
            System.err.println("Index: "+index);   
            if(index == -1){
                System.err.println("Agreando detalle");
                ModelCab.addRow(new Object[]{
                item,
                "",
                info.get("productId"),
                info.get("productName"),
                info.get("unitName"),
                info.get("cantidad"), // Cantidad
                ListUsuario.getLista_precio(),
                format.FormatMoney(precio),
                "0.0", // descuento .         
                "0.0",
                "+",      
                info.get("unitVentaId"),  // Unidad venta
                info.get("listPriceId"), // Lista venta
                "0.00" , // Subtotal
                info.get("impuesto"), // Porcentaje igv
                "0.00",
                "0.00",
                Boolean.valueOf(info.get("ctl_stock").toString()),                            
                info.get("costo"), //  ojo arreglar el costo
                "1",
                info.get("valUnit"), // Valor unitario
                info.get("valMin"), // Valor minimo de venta
                "0.00",
                "0.00",
                "1", 
                "", 
                info.get("unitVentaId"),
                info.get("valUnit")
            });

            item++;           
            int row = ModelCab.getRowCount() - 1;
            System.err.println("Fin registro");  
            
             // With a single search hit, focus returns to the cleared search box so the next
             // product can be typed; otherwise the new line's description cell is selected.
             if (ModelProducto.getRowCount() == 1) {
                        txtBuscar.requestFocus();
                        txtBuscar.setText("");
                    } else {
                     ScrollDetalle.requestFocus();
                     tblGridDetalle.requestFocus();
                     tblGridDetalle.changeSelection(row, COLUM_PRODUCTO, false, false);         
                    }                          
            }else{
                double cantidad = Double.valueOf(ModelCab.getValueAt(index, COLUM_CANTIDAD).toString());
                cantidad+= Double.valueOf(info.get("cantidad").toString());
                ModelCab.setValueAt(String.valueOf(cantidad), index, COLUM_CANTIDAD);
                System.err.println("Fin registro");
                  if (ModelProducto.getRowCount() == 1) {
                        txtBuscar.requestFocus();
                        txtBuscar.setText("");
                    } else {
                     ScrollDetalle.requestFocus();
                     tblGridDetalle.requestFocus();
                     tblGridDetalle.changeSelection(index, COLUM_PRODUCTO, false, false);         
                    }               
            }            
            
        }

    }
    }

    /**
     * Builds every component, wires each event to its handler method and places most controls at
     * absolute positions inside null-layout panels. The combos get placeholder "Item 1…4" models
     * that the loaders started from Init replace.
     */
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jPanel3 = new javax.swing.JPanel();
        pnlDetalle = new javax.swing.JPanel();
        jToolBar2 = new javax.swing.JToolBar();
        btnAgregar = new javax.swing.JButton();
        jLabel15 = new javax.swing.JLabel();
        btnQuitar = new javax.swing.JButton();
        jLabel16 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        chkPendiente = new javax.swing.JCheckBox();
        jPanel2 = new javax.swing.JPanel();
        ScrollDetalle = new javax.swing.JScrollPane();
        jPanel4 = new javax.swing.JPanel();
        txtBuscar = new JTextBoxfocus();
        chkOrdenBusqueda = new javax.swing.JCheckBox();
        pnlTotales = new javax.swing.JPanel();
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
        jTextField1 = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        pnlDatos = new javax.swing.JPanel();
        lblDocumento = new javax.swing.JLabel();
        lblTienda = new javax.swing.JLabel();
        pnlDocumento = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        txtSerie = new JTextBoxfocus();
        txtNumero = new JTextBoxfocus();
        jLabel9 = new javax.swing.JLabel();
        cmbComprobante = new javax.swing.JComboBox<>();
        txtFecha = new com.toedter.calendar.JDateChooser();
        pnlCliente = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        txtDoccliente = new JTextBoxfocus();
        txtNombre = new JTextBoxfocus();
        jLabel4 = new javax.swing.JLabel();
        cmbDireccion = new javax.swing.JComboBox<>();
        btnAddcliente = new javax.swing.JButton();
        pnlDatosventa = new javax.swing.JPanel();
        jLabel37 = new javax.swing.JLabel();
        txtContactoAtencion = new JTextBoxfocus();
        jLabel6 = new javax.swing.JLabel();
        txtVendedor = new JTextBoxfocus();
        jLabel39 = new javax.swing.JLabel();
        txtGlosa = new JTextBoxfocus();
        txtEstado = new JTextBoxfocus();
        jLabel14 = new javax.swing.JLabel();
        txtIdVendedor = new javax.swing.JTextField();
        pnlRefPago = new javax.swing.JPanel();
        cmbTiempoEntrega = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();
        jLabel38 = new javax.swing.JLabel();
        cmbFP = new javax.swing.JComboBox<>();
        jLabel13 = new javax.swing.JLabel();
        cmbValides = new javax.swing.JComboBox<>();
        pnlReferencia = new javax.swing.JPanel();
        jLabel10 = new javax.swing.JLabel();
        cmbMoneda = new javax.swing.JComboBox<>();
        jLabel11 = new javax.swing.JLabel();
        txtTipoCambio = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        txtNomTienda = new JTextBoxfocus();
        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        cmbOperacion = new javax.swing.JComboBox<>();
        txtPorcentigv = new javax.swing.JTextField();
        jLabel20 = new javax.swing.JLabel();
        pnlBotones = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnAceptar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        // The popup's only entry opens the selected line's description for editing through
        // jMenuItem1ActionPerformed.
        jMenuItem1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/edit.png"))); // NOI18N
        jMenuItem1.setText("Editar");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        // Closing from the title bar disposes the dialog, whereas the Salir button and Escape only
        // hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(1024, 600));

        jPanel3.setPreferredSize(new java.awt.Dimension(0, 500));
        jPanel3.setLayout(new java.awt.BorderLayout());

        pnlDetalle.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlDetalle.setLayout(new java.awt.BorderLayout());

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);
        jToolBar2.setPreferredSize(new java.awt.Dimension(100, 28));

        btnAgregar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/folder_new.gif"))); // NOI18N
        btnAgregar.setFocusable(false);
        btnAgregar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAgregar.setLabel("Agregar   ");
        btnAgregar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnAgregar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAgregarActionPerformed(evt);
            }
        });
        jToolBar2.add(btnAgregar);

        jLabel15.setText("   |   ");
        jToolBar2.add(jLabel15);

        btnQuitar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/gem_remove.png"))); // NOI18N
        btnQuitar.setText("Quitar ");
        btnQuitar.setFocusable(false);
        btnQuitar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnQuitar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnQuitar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnQuitarActionPerformed(evt);
            }
        });
        jToolBar2.add(btnQuitar);

        jLabel16.setText("   |   ");
        jToolBar2.add(jLabel16);

        jButton1.setText("Areas");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton1);

        jButton2.setText("jButton2");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton2.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton2);

        chkPendiente.setText("Despacho pendiente");
        chkPendiente.setFocusable(false);
        chkPendiente.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jToolBar2.add(chkPendiente);

        pnlDetalle.add(jToolBar2, java.awt.BorderLayout.PAGE_START);

        jPanel2.setLayout(new java.awt.BorderLayout());
        jPanel2.add(ScrollDetalle, java.awt.BorderLayout.CENTER);

        jPanel4.setPreferredSize(new java.awt.Dimension(10, 20));
        jPanel4.setLayout(null);

        txtBuscar.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // Enter in the search box runs the product search; Down moves into the grid.
        txtBuscar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtBuscarKeyPressed(evt);
            }
        });
        jPanel4.add(txtBuscar);
        txtBuscar.setBounds(30, 0, 490, 20);
        jPanel4.add(chkOrdenBusqueda);
        chkOrdenBusqueda.setBounds(0, 0, 30, 20);

        jPanel2.add(jPanel4, java.awt.BorderLayout.PAGE_START);

        pnlDetalle.add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel3.add(pnlDetalle, java.awt.BorderLayout.CENTER);

        pnlTotales.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlTotales.setPreferredSize(new java.awt.Dimension(0, 60));
        pnlTotales.setLayout(null);

        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel17.setText("Importe descuento");
        pnlTotales.add(jLabel17);
        jLabel17.setBounds(580, 0, 100, 20);

        // Unlike the other footer amounts this field stays editable, but calcularTotales
        // overwrites it on every recalculation and Grabar reads its text as the discount amount.
        txtTotdscto.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtTotdscto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTotdscto.setText("0.00");
        pnlTotales.add(txtTotdscto);
        txtTotdscto.setBounds(580, 20, 100, 27);

        jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel18.setText("Importe Total");
        pnlTotales.add(jLabel18);
        jLabel18.setBounds(910, 0, 100, 20);

        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel19.setText("Importe I.G.V ");
        pnlTotales.add(jLabel19);
        jLabel19.setBounds(800, 0, 100, 20);

        jLabel22.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel22.setText("Importe bruto");
        pnlTotales.add(jLabel22);
        jLabel22.setBounds(470, 0, 100, 20);

        txtSubTotal.setEditable(false);
        txtSubTotal.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtSubTotal.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtSubTotal.setText("0.00");
        pnlTotales.add(txtSubTotal);
        txtSubTotal.setBounds(690, 20, 100, 27);

        jLabel23.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel23.setText("Sub Total : ");
        pnlTotales.add(jLabel23);
        jLabel23.setBounds(690, 0, 100, 20);

        txtTotal.setEditable(false);
        txtTotal.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtTotal.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTotal.setText("0.00");
        pnlTotales.add(txtTotal);
        txtTotal.setBounds(910, 20, 100, 27);

        txtvaligv.setEditable(false);
        txtvaligv.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtvaligv.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtvaligv.setText("0.00");
        pnlTotales.add(txtvaligv);
        txtvaligv.setBounds(800, 20, 100, 27);

        txtImporteBruto.setEditable(false);
        txtImporteBruto.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtImporteBruto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImporteBruto.setText("0.00");
        pnlTotales.add(txtImporteBruto);
        txtImporteBruto.setBounds(470, 20, 100, 27);
        pnlTotales.add(jTextField1);
        jTextField1.setBounds(100, 10, 350, 40);

        jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel21.setText("Observaciones ");
        pnlTotales.add(jLabel21);
        jLabel21.setBounds(0, 10, 90, 20);

        jPanel3.add(pnlTotales, java.awt.BorderLayout.PAGE_END);

        pnlDatos.setPreferredSize(new java.awt.Dimension(100, 180));
        pnlDatos.setLayout(null);

        lblDocumento.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        lblDocumento.setForeground(new java.awt.Color(204, 0, 0));
        pnlDatos.add(lblDocumento);
        lblDocumento.setBounds(220, 70, 10, 26);

        lblTienda.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        lblTienda.setForeground(java.awt.Color.red);
        pnlDatos.add(lblTienda);
        lblTienda.setBounds(940, 62, 10, 26);

        pnlDocumento.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        pnlDocumento.setLayout(null);

        jLabel5.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Fecha :");
        jLabel5.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        pnlDocumento.add(jLabel5);
        jLabel5.setBounds(3, 49, 75, 22);

        jLabel7.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("-");
        pnlDocumento.add(jLabel7);
        jLabel7.setBounds(130, 26, 10, 22);

        jLabel12.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Serie N° :");
        jLabel12.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        pnlDocumento.add(jLabel12);
        jLabel12.setBounds(3, 26, 75, 22);

        // Key filters keep typed series and number input to digits and to four and seven
        // characters.
        txtSerie.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtSerieKeyTyped(evt);
            }
        });
        pnlDocumento.add(txtSerie);
        txtSerie.setBounds(80, 26, 50, 22);

        txtNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNumeroKeyTyped(evt);
            }
        });
        pnlDocumento.add(txtNumero);
        txtNumero.setBounds(140, 26, 80, 22);

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Documento :");
        jLabel9.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel9MouseClicked(evt);
            }
        });
        pnlDocumento.add(jLabel9);
        jLabel9.setBounds(10, 2, 130, 22);

        cmbComprobante.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbComprobante.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbComprobanteActionPerformed(evt);
            }
        });
        pnlDocumento.add(cmbComprobante);
        cmbComprobante.setBounds(140, 2, 80, 22);
        pnlDocumento.add(txtFecha);
        txtFecha.setBounds(80, 49, 140, 22);

        pnlDatos.add(pnlDocumento);
        pnlDocumento.setBounds(770, 3, 230, 75);

        pnlCliente.setBorder(javax.swing.BorderFactory.createTitledBorder("Datos del cliente"));
        pnlCliente.setLayout(null);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Cliente  :");
        pnlCliente.add(jLabel3);
        jLabel3.setBounds(10, 20, 70, 24);

        txtDoccliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtDocclienteActionPerformed(evt);
            }
        });
        // Enter here runs the client search, and the Teclas listener added later by
        // desplazamientos reacts to the same key by moving focus to the address combo.
        txtDoccliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocclienteKeyPressed(evt);
            }
        });
        pnlCliente.add(txtDoccliente);
        txtDoccliente.setBounds(90, 20, 80, 24);

        txtNombre.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtNombreFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtNombreFocusLost(evt);
            }
        });
        pnlCliente.add(txtNombre);
        txtNombre.setBounds(180, 20, 260, 24);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Dirección :");
        pnlCliente.add(jLabel4);
        jLabel4.setBounds(20, 46, 60, 24);

        cmbDireccion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCliente.add(cmbDireccion);
        cmbDireccion.setBounds(90, 46, 390, 24);

        btnAddcliente.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png"))); // NOI18N
        btnAddcliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddclienteActionPerformed(evt);
            }
        });
        pnlCliente.add(btnAddcliente);
        btnAddcliente.setBounds(440, 20, 40, 24);

        pnlDatos.add(pnlCliente);
        pnlCliente.setBounds(0, 3, 500, 75);

        pnlDatosventa.setBorder(javax.swing.BorderFactory.createTitledBorder("Datos de la cotización"));
        pnlDatosventa.setLayout(null);

        jLabel37.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel37.setText("Atención :");
        pnlDatosventa.add(jLabel37);
        jLabel37.setBounds(10, 20, 70, 24);
        pnlDatosventa.add(txtContactoAtencion);
        txtContactoAtencion.setBounds(90, 20, 390, 24);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Vendedor :");
        pnlDatosventa.add(jLabel6);
        jLabel6.setBounds(10, 46, 70, 24);

        pnlDatosventa.add(txtVendedor);
        txtVendedor.setBounds(150, 46, 180, 24);

        jLabel39.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel39.setText("Glosa :");
        pnlDatosventa.add(jLabel39);
        jLabel39.setBounds(10, 72, 70, 24);
        pnlDatosventa.add(txtGlosa);
        txtGlosa.setBounds(90, 72, 390, 24);

        txtEstado.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtEstadoKeyPressed(evt);
            }
        });
        pnlDatosventa.add(txtEstado);
        txtEstado.setBounds(400, 46, 80, 24);

        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("Estado :");
        pnlDatosventa.add(jLabel14);
        jLabel14.setBounds(340, 46, 50, 24);

        txtIdVendedor.setToolTipText("");
        // F1 and Enter on the seller id field go to txtIdVendedorKeyPressed, which opens the
        // seller list or resolves the typed id.
        txtIdVendedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdVendedorKeyPressed(evt);
            }
        });
        pnlDatosventa.add(txtIdVendedor);
        txtIdVendedor.setBounds(90, 46, 60, 24);

        pnlDatos.add(pnlDatosventa);
        pnlDatosventa.setBounds(0, 80, 500, 101);

        pnlRefPago.setBorder(javax.swing.BorderFactory.createTitledBorder("Referencias de pago"));
        pnlRefPago.setLayout(null);

        cmbTiempoEntrega.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbTiempoEntrega.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbTiempoEntregaActionPerformed(evt);
            }
        });
        pnlRefPago.add(cmbTiempoEntrega);
        cmbTiempoEntrega.setBounds(120, 72, 210, 24);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Tiempo de Entrega :");
        pnlRefPago.add(jLabel1);
        jLabel1.setBounds(-5, 72, 120, 24);
        jLabel1.getAccessibleContext().setAccessibleName("Tieempo de Entrga :");

        jLabel38.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel38.setText("Forma de Pago :");
        jLabel38.setToolTipText("");
        pnlRefPago.add(jLabel38);
        jLabel38.setBounds(-5, 46, 120, 24);

        cmbFP.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlRefPago.add(cmbFP);
        cmbFP.setBounds(120, 46, 210, 24);

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Valides :");
        pnlRefPago.add(jLabel13);
        jLabel13.setBounds(30, 20, 80, 24);

        cmbValides.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbValides.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                cmbValidesMouseClicked(evt);
            }
        });
        cmbValides.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbValidesActionPerformed(evt);
            }
        });
        pnlRefPago.add(cmbValides);
        cmbValides.setBounds(120, 20, 210, 24);

        pnlDatos.add(pnlRefPago);
        pnlRefPago.setBounds(500, 80, 340, 101);

        pnlReferencia.setBorder(javax.swing.BorderFactory.createTitledBorder("Datos del sistema"));
        pnlReferencia.setLayout(null);

        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("Moneda :");
        pnlReferencia.add(jLabel10);
        jLabel10.setBounds(0, 20, 70, 24);

        cmbMoneda.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlReferencia.add(cmbMoneda);
        cmbMoneda.setBounds(80, 20, 70, 24);

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("T/C :");
        pnlReferencia.add(jLabel11);
        jLabel11.setBounds(150, 20, 40, 24);

        txtTipoCambio.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        pnlReferencia.add(txtTipoCambio);
        txtTipoCambio.setBounds(200, 20, 60, 24);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Tienda :");
        pnlReferencia.add(jLabel8);
        jLabel8.setBounds(0, 46, 80, 24);
        pnlReferencia.add(txtNomTienda);
        txtNomTienda.setBounds(80, 46, 180, 24);

        pnlDatos.add(pnlReferencia);
        pnlReferencia.setBounds(500, 3, 270, 75);

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Operaciones"));
        jPanel1.setLayout(null);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel2.setText("Operacion ");
        jPanel1.add(jLabel2);
        jLabel2.setBounds(10, 20, 140, 20);

        cmbOperacion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Any operation change reapplies the IGV rate to every line through ListarIgv.
        cmbOperacion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbOperacionActionPerformed(evt);
            }
        });
        jPanel1.add(cmbOperacion);
        cmbOperacion.setBounds(10, 40, 140, 24);

        // Read-only; only ListarIgv writes the displayed IGV percent.
        txtPorcentigv.setEditable(false);
        txtPorcentigv.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtPorcentigv.setForeground(new java.awt.Color(204, 0, 0));
        jPanel1.add(txtPorcentigv);
        txtPorcentigv.setBounds(60, 66, 90, 24);

        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel20.setText("IGV :");
        jPanel1.add(jLabel20);
        jLabel20.setBounds(5, 66, 50, 24);

        pnlDatos.add(jPanel1);
        jPanel1.setBounds(840, 80, 160, 100);

        jPanel3.add(pnlDatos, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel3, java.awt.BorderLayout.CENTER);

        pnlBotones.setPreferredSize(new java.awt.Dimension(1024, 40));
        pnlBotones.setLayout(new javax.swing.BoxLayout(pnlBotones, javax.swing.BoxLayout.LINE_AXIS));

        jPanel9.setPreferredSize(new java.awt.Dimension(190, 100));
        jPanel9.setLayout(null);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel9.add(btnSalir);
        btnSalir.setBounds(200, 0, 100, 38);

        btnAceptar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnAceptar.setText("Grabar");
        btnAceptar.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnAceptar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAceptar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAceptarActionPerformed(evt);
            }
        });
        jPanel9.add(btnAceptar);
        btnAceptar.setBounds(100, 0, 100, 38);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jPanel9.add(btnNuevo);
        btnNuevo.setBounds(0, 0, 100, 38);

        pnlBotones.add(jPanel9);

        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        pack();
    }

    /**
     * Opens the product list and adds the chosen row through the array variant of AddNewLine,
     * whose non-1 path prices it by the user's list.
     */
    private void btnAgregarActionPerformed(java.awt.event.ActionEvent evt) {
        frmListadoProductos v = new frmListadoProductos(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        AddNewLine(2, v.getDatos());

    }

    private void btnQuitarActionPerformed(java.awt.event.ActionEvent evt) {
        QuitarItem();
    }

    /**
     * Consumes typed characters outside '0'–'9' (codes 48–57) and any character once the field
     * already holds four, so typed series input stays numeric and at most four long. Pasted text
     * is not filtered here.
     */
    private void txtSerieKeyTyped(java.awt.event.KeyEvent evt) {
        int k = (int) evt.getKeyChar();
        if (k < 48 || k > 57) {
            evt.consume();

        }
        if (txtSerie.getText().length() == 4) {
            evt.consume();
        }
    }

    /**
     * Same digit filter as the series, with a limit of seven characters to match the padding of
     * the number.
     */
    private void txtNumeroKeyTyped(java.awt.event.KeyEvent evt) {
        int k = (int) evt.getKeyChar();
        if (k < 48 || k > 57) {
            evt.consume();

        }
        if (txtNumero.getText().length() == 7) {
            evt.consume();
        }

    }

    private void cmbComprobanteActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtDocclienteActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Enter searches the client by the typed document. An empty field still runs the query with an
     * empty document and marks lblDocumento with "*", while a filled one clears the mark. F1 opens
     * the client list directly.
     */
    private void txtDocclienteKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            try {
                if (txtDoccliente.getText().length() <= 0) {
                    cargarCliente(txtDoccliente.getText());
                    lblDocumento.setText("*");
                } else {
                    lblDocumento.setText("");
                    cargarCliente(txtDoccliente.getText());
                }
            } catch (Exception ex) {
                Logger.getLogger(frmNewFacturacion.class.getName()).log(Level.SEVERE, null, ex);
            }

        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeleccionarCliente();
        }

    }

    private void btnAddclienteActionPerformed(java.awt.event.ActionEvent evt) {
        Nuevo();
    }

    private void cmbTiempoEntregaActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Only hides the dialog; it is not disposed here, so its state stays until the owner disposes
     * it.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {
        this.setVisible(false);
    }

    private void btnAceptarActionPerformed(java.awt.event.ActionEvent evt) {
        OpGrabar();

    }

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {
        Limpiar();
    }

    private void txtNombreFocusGained(java.awt.event.FocusEvent evt) {
        txtNombre.setBackground(new Color(255, 255, 153));
    }

    private void txtNombreFocusLost(java.awt.event.FocusEvent evt) {
        txtNombre.setBackground(new Color(255, 255, 255));
    }

    private void txtEstadoKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void cmbValidesActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void cmbValidesMouseClicked(java.awt.event.MouseEvent evt) {


    }

    /**
     * Re-reads the IGV rate for the new operation and recalculates every line from its total.
     */
    private void cmbOperacionActionPerformed(java.awt.event.ActionEvent evt) {
        ListarIgv(2);
    }

    /**
     * Popup Editar opens the selected line's description in frmNewTexto and, when ok is 1, writes
     * back only the text. Code and unit stay, unlike the Tipo combo path set up in Init.
     */
    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {
        String texto = ModelCab.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_PRODUCTO).toString();
        frmNewTexto f = new frmNewTexto(null, true, texto);
        f.pack();
        f.setLocationRelativeTo(rootPane);
        f.setVisible(true);
        if (f.ok == 1) {
           ModelCab.setValueAt(f.texto,tblGridDetalle.getSelectedRow(), COLUM_PRODUCTO);
        }

    }

    /**
     * Shows the glass pane while the modal item dialog is open and removes it afterwards. The
     * dialog receives the selected line's code, list id, price, unit id, description and number,
     * plus the same static ModelComposicion that Grabar later sends.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
       
        glassPane.activate("Procesando");
        ArrayList data = new ArrayList();
        int row = tblGridDetalle.getSelectedRow();
        data.add(ModelCab.getValueAt(row, COLUM_CODIGO).toString());
        data.add(ModelCab.getValueAt(row, COLUM_LISTA).toString());
        data.add(ModelCab.getValueAt(row, COLUM_PRECIO).toString());
        data.add(ModelCab.getValueAt(row, COLUM_UNIDAD));        
        data.add(ModelCab.getValueAt(row, COLUM_PRODUCTO));
        data.add(ModelCab.getValueAt(row, COLUM_SELECT));

        frmNewItemCotizacion f = new frmNewItemCotizacion(null, true, data, ModelComposicion);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.op == 1) {

        }
        glassPane.deactivate();
    }

    /**
     * Adds an EComposicion carrying the glosa text to LComposicion and prints every stored
     * description. Init hides this button.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        EComposicion IdCa = new EComposicion();
        IdCa.setDescripcion(txtGlosa.getText());
        LComposicion.Add(IdCa);
        List<EComposicion> search = UtilsClass.Filter(LComposicion.Leer(), new Predicate<EComposicion>() {
            @Override
            public boolean CompareObject(EComposicion o) {
                return true;
            }
        });

        for (final EComposicion object : search) {
            System.err.println("Descripcion :" + object.getDescripcion());
        }
    }

    /**
     * Double-clicking the Documento label opens the correlative editor for the current document
     * type, transaction "20", series and number. Afterwards numbering is reloaded with argument 0,
     * which leaves the combos alone.
     */
    private void jLabel9MouseClicked(java.awt.event.MouseEvent evt) {

        if (evt.getClickCount() == 2) {

            DatCorel = new Vector();
            DatCorel.add(cboComprobante.getSelectedValue());
            DatCorel.add("20");
            DatCorel.add(txtSerie.getText());
            DatCorel.add(txtNumero.getText());
            frmNewCorrelativos v = new frmNewCorrelativos(null, true, DatCorel);
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);
            getConfiguracionPlantilla(0);
        }

    }

    /**
     * F1 opens the seller list. Enter resolves the typed id, or opens the list when the field is
     * blank.
     */
    private void txtIdVendedorKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeccionarVendedor();
        }
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (Gutil.isNotBlank(this.txtIdVendedor.getText())) {
                ListarVendedor(this.txtIdVendedor.getText());
            } else {
                SeccionarVendedor();
            }
        }
    }

    /**
     * Enter searches products by the typed text and refuses an empty box with a message. Down
     * moves focus into the grid at row 0, column 7, which is COLUM_PRECIO.
     */
    private void txtBuscarKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtBuscar.getText().length() > 0) {
                ListarProductos(txtBuscar.getText());
            } else {
                JOptionPane.showMessageDialog(rootPane, "Ingrese el producto que desea buscar", "Aviso", JOptionPane.ERROR_MESSAGE);

            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
            ScrollDetalle.requestFocus();
            tblGridDetalle.requestFocus();
            tblGridDetalle.changeSelection(0, 7, false, false);
        }
    }

    /**
     * Standalone preview that switches to Nimbus when installed. It uses the two-argument
     * constructor, so Init and the data loading never run, and closing the window exits the JVM.
     */
    public static void main(String args[]) {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(frmNewCotizacion.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(frmNewCotizacion.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(frmNewCotizacion.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(frmNewCotizacion.class.getName()).log(Level.SEVERE, null, ex);
        }

        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                frmNewCotizacion dialog = new frmNewCotizacion(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * JDialog calls this while its own constructor runs, before initComponents, to create the root
     * pane. The shortcuts registered here work wherever focus is inside the window: Escape hides
     * the dialog, F5 saves through OpGrabar, F2 clears through Limpiar and F10 runs
     * VisibleColumns.
     */
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                setVisible(false);
            }
        };

        ActionListener F5 = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                OpGrabar();
            }
        };

        ActionListener F2 = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                Limpiar();
            }
        };

        ActionListener VISIBLEGRID = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                VisibleColumns();
            }
        };

        // This local pane is what the rootPane field later obtains through
        // SwingUtilities.getRootPane(this), because field initializers run after the JDialog
        // constructor has installed it.
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);

        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);

        KeyStroke stroke_F10 = KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0);

        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);

        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);

        rootPane.registerKeyboardAction(VISIBLEGRID, stroke_F10, JComponent.WHEN_IN_FOCUSED_WINDOW);

        return rootPane;
    }

    /**
     * Renders a cell by selecting its value in a combo, returning the same component instance for
     * every cell.
     */
    class MyComboBoxRenderer extends JComboBox implements TableCellRenderer {

        public MyComboBoxRenderer(String[] items) {
            super(items);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            setSelectedItem(value);
            return this;
        }
    }

    /**
     * Cell editor backed by a new combo holding the given items.
     */
    class MyComboBoxEditor extends DefaultCellEditor {

        public MyComboBoxEditor(String[] items) {
            super(new JComboBox(items));
        }
    }

    /**
     * Recreates the static composition model with 15 columns. Because the field is static, opening
     * another instance of this dialog replaces the model an earlier instance would save.
     */
    private void Composicion() {
        ModelComposicion = new ModelClass();
        ModelComposicion.addColumn("#");
        ModelComposicion.addColumn("Codigo");
        ModelComposicion.addColumn("Producto");
        ModelComposicion.addColumn("Cant.");
        ModelComposicion.addColumn("Costo");
        ModelComposicion.addColumn("+");
        ModelComposicion.addColumn("idproducto");
        ModelComposicion.addColumn("idunidad");
        ModelComposicion.addColumn("idlista");
        ModelComposicion.addColumn("estado");
        ModelComposicion.addColumn("op");
        ModelComposicion.addColumn("idproductoCP");
        ModelComposicion.addColumn("idunidadCP");
        ModelComposicion.addColumn("idlistaCP");
        ModelComposicion.addColumn("Idcomposicion");
    }

    /**
     * Recreates the static measures model with 14 columns, shared across instances like
     * ModelComposicion.
     */
    private void Medidas() {
        ModelMedidas = new ModelClass();
        ModelMedidas.addColumn("#");
        ModelMedidas.addColumn("Cantidad");
        ModelMedidas.addColumn("Medida");
        ModelMedidas.addColumn("Importe");
        ModelMedidas.addColumn("+");
        ModelMedidas.addColumn("Ancho");
        ModelMedidas.addColumn("Largo");
        ModelMedidas.addColumn("cantegoria");
        ModelMedidas.addColumn("idproducto");
        ModelMedidas.addColumn("idunidad");
        ModelMedidas.addColumn("idlista");
        ModelMedidas.addColumn("estado");
        ModelMedidas.addColumn("op");
        ModelMedidas.addColumn("items");
    }
    
    /**
     * F10 handler that passes the internal columns, including unit and sales-unit ids, state and
     * Op, to Gutil.setVisibleColumnasJTable with the value 100.
     */
    private void VisibleColumns(){
    Gutil.setVisibleColumnasJTable(tblGridDetalle, new int[]{COLUM_LISTA, COLUM_UNIDAD, COLUM_CONTROLA_STOCK, COLUM_VALUNIDAD, COLUM_VALMIN, COLUM_ESTADO, COLUM_COSTOALMACEN, COLUM_IMPBRUTO, COLUM_SUBTOTAL, COLUM_CANTIDAD_EDITA, COLUM_IMPIGV, COLUM_OP, COLUM_IDOLD,COLUM_PORCENTIGV,COLUM_IDUNIDADVENTA,COLUM_VALUNIDADVENTA,COLUM_AGREGA,COLUM_AGREGA}, 100);
    }
}
