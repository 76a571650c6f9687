/*
 * Captures or edits a guide for moving goods from one warehouse to another: header data, a grid of
 * product lines and computed totals, all saved by a single LogGuiaventas.Grabargt call. Each
 * constructor starts a chain: CargarTipoventa, CargarMoneda, ListarTipocambio, ListarIgv, and then
 * getConfiguracionPlantilla, which shows the series and next number and loads the origin and
 * destination warehouse combos. In edit mode (op 2), Editar fills the header, CargarDireccion
 * loads the addresses and then calls EditarDetalle for the saved lines. Every grid edit passes
 * through one table-model listener, which reads the op_det field set by the cell editors and then
 * recomputes the totals.
 */
package vista.gui.almacen;

import Almacen.EAlmacen;
import Almacen.LAlmacen;

import Common.IdSeries;
import Common.LIgv;
import Common.LMoneda;
import Common.LTcambio;
import Common.LTventa;

import Components.BoundsPopupMenuListener;
import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;
import Components.RTable;
import Components.SelectAllRenderer;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import Utils.DateTime;
import Utils.Gdinero;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.almacen.IdAlmacen;
import sysgrif.ident.almacen.IdGuia;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.almacen.LogAlmacen;
import sysgrif.logic.almacen.LogGuiaventas;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogProducto;
import sysgrif.logic.mantenimiento.LogTransportista;
import sysgrif.logic.planillas.LogPersona;

import util.GuiUtils;
import util.Gutil;

import vista.gui.listados.frmListaUnidades;
import vista.gui.listados.frmListadoProductos;
import vista.gui.listados.frmListarAlmacen;
import vista.gui.listados.frmListarClientes;
import vista.gui.listados.frmListconceptos;
import vista.gui.listados.frmSearchTransportista;
import vista.gui.mantenimiento.listado.frmListadoVendedores;
import vista.gui.ventas.frmNewFacturacion;
import vista.gui.ventas.frmTpvProductos;

/**
 * Many query helpers such as IdS, LoProd, TblProd and LogG are dialog fields, and every
 * SwingWorker below reassigns them. Whatever they hold belongs to the most recent query that
 * started, not to any particular line or field.
 */
public class frmNewGuiaTraslado extends javax.swing.JDialog {

    private LogProducto LoProd;
    /**
     * Holds the result of the latest product lookup. ListarProductos and ListarAlmacen both
     * overwrite it in doInBackground and read it back in done.
     */
    private ListTableModel TblProd = null;
    private IdSistema IdS;
    /**
     * Next line number written into COLUM_SELECT. It starts at 1. AgregandoLineas uses it and then
     * increments it, and EditarDetalle sets it to one past the last loaded line number.
     */
    private int item = 1;
    /**
     * Exchange-rate id sent by Grabar. It comes from row 0 of the cached rate table, or is 1 when
     * that table is empty.
     */
    private int Id_Tipocambio;
    private LogCommon LogCom;
    private ListTableModel tblTipocambio;
    private RTable tblGridDetalle;
    /**
     * Column indices of the detail grid, each one more than the previous, so COLUM_SELECT is 0 and
     * COLUM_IDOLD is 15. They must stay in step with the sixteen columns added in cargarCabecera
     * and the sixteen values in every addRow call.
     */
    private static int COLUM_SELECT = 0;
    private static int COLUM_CODIGO = COLUM_SELECT + 1;
    private static int COLUM_ALMACEN= COLUM_CODIGO + 1;
    private static int COLUM_PRODUCTO = COLUM_ALMACEN + 1;
    private static int COLUM_DESCUNIDAD = COLUM_PRODUCTO + 1;
    private static int COLUM_CANTIDAD = COLUM_DESCUNIDAD + 1;
    private static int COLUM_LP = COLUM_CANTIDAD + 1;
    private static int COLUM_PRECIO = COLUM_LP + 1;
    private static int COLUM_DSCTO = COLUM_PRECIO + 1;
    private static int COLUM_TOTAL = COLUM_DSCTO + 1;
    private static int COLUM_AGREGA = COLUM_TOTAL + 1;
    /**
     * cargarCabecera hides COLUM_IDUNIDAD, COLUM_LISTA, COLUM_ESTADO, COLUM_OP and COLUM_IDOLD,
     * but the code still reads and writes them, and they go to the save with the model.
     */
    private static int COLUM_IDUNIDAD = COLUM_AGREGA + 1;
    private static int COLUM_LISTA = COLUM_IDUNIDAD + 1;
    /**
     * Line state. QuitarItem writes 3 to mark a loaded line as removed; calcularTotales then skips
     * the line, but it stays in the model that Grabar sends.
     */
    private static int COLUM_ESTADO = COLUM_LISTA + 1;
    /**
     * Line origin. AgregandoLineas writes 1 for lines created here, and EditarDetalle copies the
     * stored value for loaded lines. Value 1 lets the code and warehouse be retyped freely; any
     * other value locks them to the originals in COLUM_IDOLD.
     */
    private static int COLUM_OP = COLUM_ESTADO + 1;
    /**
     * Comma-separated text. The listener reads element 1 as the original product code and element
     * 4 as the original warehouse. New lines carry an empty string here.
     */
    private static int COLUM_IDOLD = COLUM_OP + 1;
    /**
     * Model behind tblGridDetalle. cargarCabecera creates it, and it must exist before
     * CalcularTotales_tableChang attaches its listener to the grid's model.
     */
    private ModelClass ModelCab;
    /**
     * Shared helper for money formatting and unformatting, blank checks, dates, database
     * parameters and the current company and store ids.
     */
    Gutil format = new Gutil();
    /**
     * Kind of grid edit in progress: 1 quantity, 2 discount, 3 total, 4 the add cell. The focus
     * and document listeners of the editors in RendererPrefs set it, and the table listener uses
     * it to choose which recalculation runs.
     */
    private int op_det;
    /**
     * Dialog mode: 1 for a new guide, 2 for editing one. The edit constructor sets 2 and Limpiar
     * resets it to 1. ListarIgv and getConfiguracionPlantilla branch on it, and Grabar turns it
     * into Insert or Update.
     */
    private int op = 1;
    private IdPersona IdPers;
    private LogPersona LogPers;
    private ListTableModel tblDireccion;
    private ComboBoxDataModel cboDireccion;
    private ListTableModel tblProv;
    private String Id_Cliente;
    private String Id_Direccion;
    private String Id_vendedor;
    private String Id_Transportista;
    private IdGuia IdG;
    private LogGuiaventas LogG;
    private String Id_motivo;
    private ListTableModel tblMoneda;
    private ListTableModel tblTipventa;
    /**
     * Grabar parses this with Long.valueOf, so it must always hold digits. For a new guide it
     * stays "0".
     */
    String Id_Movimiento = "0";//Se necesita para edicion
    private String Id_Sucursal;
    private ListTableModel tblGuia;
    private Gdinero Gdn;
    /**
     * Set to 1 while a search popup is shown. Escape then hides menucliente instead of asking to
     * close, and Teclas does not move focus away from txtCliente.
     */
    private int op_show;
    /**
     * Popup used by showPopupsearch(TableModelEvent, Point). Each constructor fills it with two
     * plain text items.
     */
    JPopupMenu menusearch;
    /**
     * Popup that wraps jScrollCliente and the client search grid. iniCliente builds it and
     * showPopupsearch(KeyEvent, Component) positions it.
     */
    JPopupMenu menucliente;
    private ModelClass ModelCliente;
    private RTable tblGridCliente;
    private JScrollPane jScrollCliente;
    private ModelClass ModelCli;
    private IdAlmacen IdAlm;
    private LogAlmacen LogAlm;
    private ListTableModel tblAlmOrigen;
    private ListTableModel tblAlmDestino;
    private ComboBoxDataModel cboAlmdestino;
    /**
     * Destination warehouse id read from the saved header in Editar. EditarDetalle selects it in
     * cboAlmdestino once the lines are in.
     */
    private String Id_almadestino;
    private ComboBoxModel cboAlmorigen;
    private ComboBoxModel cboTipventa;
    private ComboBoxModel cboMoneda;
    private ListTableModel tblIgv;
    private Integer Id_igv;
    /**
     * Document type code placed in the series query of getConfiguracionPlantilla. Only the
     * constructor taking dat and op_ assigns it.
     */
    private String ID_COMPROBANTE;

    /** Creates new form frmNewGuiaTraslado */
    public frmNewGuiaTraslado(java.awt.Frame parent, boolean modal) {
        // The order here matters. initComponents creates the widgets, Init creates tblGridDetalle,
        // CargarTipoventa starts the loading chain, and cargarCabecera installs ModelCab, which
        // CalcularTotales_tableChang then listens to.
        super(parent, modal);
        initComponents();
        Init();
        // Runs synchronously as far as ListarIgv. The remaining steps run in SwingWorkers whose
        // done methods execute later on the event dispatch thread.
        CargarTipoventa();

        cargarCabecera();
        CalcularTotales_tableChang();
        RendererPrefs();
        format.EnterGrid(tblGridDetalle);//detecta el enter y lo hace en tab        
        txtFecha.setDate(format.getDateOfDay());
        txtFecinitraslado.setDate(format.getDateOfDay());
        // Adds the Enter and arrow-key focus movement handled in Teclas to the header panels.
        desplazamientos();
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbDireccion.addPopupMenuListener(listener);
        // Replaces the Object renderer that cargarCabecera installed with SelectAllRenderer, so
        // grid cells use this one for display.
        tblGridDetalle.setDefaultRenderer(Object.class, new SelectAllRenderer());
        menusearch = new JPopupMenu();
        menusearch.add("abc");
        menusearch.add("abc");
        // The client grid and its scroll pane must exist before iniCliente places them in
        // menucliente and starts watching txtCliente.
        tblGridCliente = new RTable();
        jScrollCliente = new JScrollPane();
        iniCliente();

    }

    /**
     * Same setup as the first constructor, plus storing the document type code that the series
     * lookup needs.
     */
    public frmNewGuiaTraslado(java.awt.Frame parent, boolean modal, ArrayList dat, int op_) {
        super(parent, modal);
        initComponents();
        // dat must hold at least four elements, and element 3 must be non-null or toString throws.
        // The value is stored before Init so the worker started by CargarTipoventa can read it.
        ID_COMPROBANTE = dat.get(3).toString();// se recibe el codigo del comprobante
        Init();
        CargarTipoventa();

        cargarCabecera();
        CalcularTotales_tableChang();
        RendererPrefs();
        format.EnterGrid(tblGridDetalle);//detecta el enter y lo hace en tab        
        txtFecha.setDate(format.getDateOfDay());
        txtFecinitraslado.setDate(format.getDateOfDay());
        desplazamientos();
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbDireccion.addPopupMenuListener(listener);
        tblGridDetalle.setDefaultRenderer(Object.class, new SelectAllRenderer());
        menusearch = new JPopupMenu();
        menusearch.add("abc");
        menusearch.add("abc");
        tblGridCliente = new RTable();
        jScrollCliente = new JScrollPane();
        iniCliente();

    }

    /**
     * Edit constructor. data supplies the key of the guide to load. op and Id_Movimiento are
     * assigned only after CargarTipoventa has started the chain, so ListarIgv still sees op 1 and
     * starts getConfiguracionPlantilla.
     */
    public frmNewGuiaTraslado(java.awt.Frame parent, boolean modal, ArrayList data) {
        super(parent, modal);
        initComponents();
        Init();
        CargarTipoventa();

        cargarCabecera();
        CalcularTotales_tableChang();
        RendererPrefs();
        format.EnterGrid(tblGridDetalle);//detecta el enter y lo hace en tab        
        txtFecha.setDate(format.getDateOfDay());
        txtFecinitraslado.setDate(format.getDateOfDay());
        desplazamientos();
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbDireccion.addPopupMenuListener(listener);
        // getConfiguracionPlantilla.done reads op when it runs. When that happens after this
        // assignment, as it does when the dialog is built on the event dispatch thread, it finds 2
        // and calls Editar with the key below.
        op = 2;
        // Element 0 is the joined key that Editar matches. Editar.done later replaces it with the
        // plain movement id.
        Id_Movimiento = data.get(0).toString();
        menusearch = new JPopupMenu();
        menusearch.add("abc");
        menusearch.add("abc");
        tblGridCliente = new RTable();
        jScrollCliente = new JScrollPane();
        iniCliente();


    }

    /**
     * Creates the detail grid, puts it in jScrollDetalle and applies the table styling.
     * cargarCabecera gives it columns later.
     */
    private void Init() {

        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        tblGridDetalle = new RTable() {

            @Override
            public boolean isCellEditable(int row, int column) {
                // The line-number and product-description columns are read-only. Every other
                // column accepts edits, including the hidden bookkeeping ones.
                return column != COLUM_SELECT && column != COLUM_PRODUCTO;
            }
        };
        tblGridDetalle.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        tblGridDetalle.setSelectAllForEdit(true);
        tblGridDetalle.setSelectAllForKeyEvent(true);
        jScrollDetalle.setViewportView(tblGridDetalle);
        tblGridDetalle.setDefaultRenderer(Object.class, new SelectAllRenderer());
        format.MetroTableUI(tblGridDetalle, jScrollDetalle);
        jPanel6.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));




    }

    /**
     * Builds the origin combo from LAlmacen.Almacen(), keeping only the current company's
     * warehouses, and then queries the destinations that exclude the selected origin.
     */
    private void CargarAlmacenOrigen() {
        this.cboAlmorigen = new ComboBoxModel();
        // Each warehouse's getId_empresa is compared with format.getIdEmpresa(), which is parsed
        // to an Integer on every comparison.
        List<EAlmacen> search = UtilsClass.Filter(LAlmacen.Almacen(), new Predicate<EAlmacen>() {
            public boolean CompareObject(EAlmacen o) {
                boolean returnValue = false;
                System.err.println(" Id_empresa o :  " + o.getId_empresa() + " Id_empresa  --- " + Integer.valueOf(format.getIdEmpresa()));
                returnValue = (o.getId_empresa() == Integer.valueOf(format.getIdEmpresa()));
                return returnValue;

            }
        });

        // Combo keys are warehouse ids and the labels are their descriptions.
        for (EAlmacen o : search) {
            cboAlmorigen.Add(o.getId_almacen(), o.getDescalmacen());
        }
        this.cmbAlmorigen.setModel(cboAlmorigen);
        // The selected origin id becomes the exclusion list of the destination query. For example,
        // origin 3 produces not in(3).
        CargarAlmacenDestino(cboAlmorigen.getSelectedValue().toString());
    }

    /**
     * Runs the destination query in the background and rebuilds cmbAlmdestino on the event
     * dispatch thread. Each call replaces the model, so the previous destination choice is lost.
     */
    private void CargarAlmacenDestino(final String condicion) {
        SwingWorker<ListTableModel, Object> worker = new SwingWorker<ListTableModel, Object>() {

            private IdAlmacen IdAlm;
            private LogAlmacen LogAlm;

            @Override
            protected ListTableModel doInBackground() throws Exception {
                IdS = new IdSistema();
                LogAlm = new LogAlmacen(format.paramsDatabase());
                // With company 1 and origin 3 the clause reads where id_empresa=1 and id_almacen
                // not in(3) .
                IdS.setCondicion(" where id_empresa=" + format.getIdEmpresa() + "" + " and id_almacen not in(" + condicion + ") ");
                tblAlmDestino = LogAlm.V_ALMACEN(IdS);
                return tblAlmDestino;
            }

            @Override
            protected void done() {
                try {
                    super.done();
                    cboAlmdestino = new ComboBoxDataModel();
                    // Columns 1 and 0 of the result are handed to CargarDatosProcedure.
                    // CargarDireccion uses the same pair for the address combo.
                    cboAlmdestino.CargarDatosProcedure(1, 0, tblAlmDestino);
                    cmbAlmdestino.setModel(cboAlmdestino);
                    if (op == 2) {
                    }
                } catch (SQLException ex) {
                    // If building the model throws any of these checked exceptions, the exception
                    // is logged and cmbAlmdestino keeps its previous model.
                    Logger.getLogger(frmNewGuiaTraslado.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewGuiaTraslado.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewGuiaTraslado.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewGuiaTraslado.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };

        worker.execute();


    }

    private String get(String value) {
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yy");
        return f.format(value);
    }

    /**
     * Loads the saved guide header in the background and copies the first row's columns into the
     * header widgets and the id fields. It ends by loading the recipient's addresses, which in
     * turn loads the detail lines.
     */
    private void Editar(final String condicion) {
        SwingWorker work = new SwingWorker() {

            @Override
            protected ListTableModel doInBackground() {
                LogG = new LogGuiaventas(format.paramsDatabase());
                IdS = new IdSistema();
                // The key is the movement id and the store id concatenated as text. For example,
                // movement 150 in store 2 matches "1502".
                IdS.setCondicion("where id_movimiento::text || id_sucursal::text ='" + condicion + "'");
                tblGuia = LogG.v_guiaremtraslado(IdS);

                return tblGuia;
            }

            @Override
            protected void done() {
                // When no row matches, nothing is filled and no addresses or lines are loaded.
                if (tblGuia.getRowCount() > 0) {
                    // The combo models are keyed by Integer ids, so numeric columns go through
                    // Integer.valueOf. A null cell here would throw on toString.
                    cboAlmorigen.setSelectedValue(Integer.valueOf(tblGuia.getValueAt(0, 13).toString()));
                    Id_Cliente = tblGuia.getValueAt(0, 27).toString();//Codigo de cliente
                    txtDoccliente.setText(tblGuia.getValueAt(0, 7).toString());
                    txtCliente.setText(tblGuia.getValueAt(0, 2).toString());
                    Id_Transportista = tblGuia.getValueAt(0, 28).toString();// codigo del transportista
                    txtDoctransportista.setText(tblGuia.getValueAt(0, 9).toString());
                    txtTransportista.setText(tblGuia.getValueAt(0, 8).toString());
                    // Column 5 must be Timestamp text in the form yyyy-mm-dd hh:mm:ss with
                    // optional fractions, or Timestamp.valueOf throws.
                    txtFecinitraslado.setDate(Timestamp.valueOf(tblGuia.getValueAt(0, 5).toString()));// fecha inicio de traslado
                    cboMoneda.setSelectedValue(Integer.valueOf(tblGuia.getValueAt(0, 32).toString()));
                    txtIdconcepto.setText(tblGuia.getValueAt(0, 18).toString());
                    // The text field and Id_motivo receive the same value, so both motive checks
                    // in ValidateForm pass without a new lookup.
                    Id_motivo = tblGuia.getValueAt(0, 18).toString();
                    txtConcepto.setText(tblGuia.getValueAt(0, 6).toString());
                    Id_vendedor = tblGuia.getValueAt(0, 38).toString();
                    txtDocvendedor.setText(tblGuia.getValueAt(0, 37).toString());
                    txtVendedor.setText(tblGuia.getValueAt(0, 36).toString());
                    cboTipventa.setSelectedValue(Integer.valueOf(tblGuia.getValueAt(0, 31).toString()));
                    txtSerie.setText((tblGuia.getValueAt(0, 34).toString()));
                    txtNumero.setText((tblGuia.getValueAt(0, 35).toString()));//Numero 
                    txtFecha.setDate(format.getDate(tblGuia.getValueAt(0, 1).toString()));
                    txtImpBruto.setText(format.FormatMoney(tblGuia.getValueAt(0, 20).toString())); //Bruto/Importe
                    txtValorventa.setText(format.FormatMoney(tblGuia.getValueAt(0, 23).toString()));//Valor venta Base imponible
                    txtValorigv.setText(format.FormatMoney(tblGuia.getValueAt(0, 22).toString()));//Igv
                    txtValortotal.setText(format.FormatMoney(tblGuia.getValueAt(0, 24).toString()));//neto/Total Importe-dscto o por (=) Base imponible + igv
                    // A non-null Id_Direccion here is the signal CargarDireccion checks before it
                    // loads the detail lines.
                    Id_Direccion = tblGuia.getValueAt(0, 26).toString();
                    // Replaces the joined key with the plain movement id that EditarDetalle and
                    // Grabar use.
                    Id_Movimiento = tblGuia.getValueAt(0, 10).toString();//codigo del Movimiento
                    Id_Sucursal = tblGuia.getValueAt(0, 11).toString();//codigo de la tienda
                    txtNroplaca.setText(tblGuia.getValueAt(0, 39).toString());
                    txtNroconstancia.setText(tblGuia.getValueAt(0, 40).toString());
                    Id_almadestino = tblGuia.getValueAt(0, 14).toString();
                    // Uses column 27, the same value just stored in Id_Cliente. Its done step
                    // continues with EditarDetalle.
                    CargarDireccion(tblGuia.getValueAt(0, 27).toString());
                }
            }
        };

        work.execute();


    }

    /**
     * Loads the saved lines of movement condicion and rebuilds the grid from them. Quantity,
     * price, discount and total are reformatted as money, and the sixteen values map one to one
     * onto the grid columns in order.
     */
    private void EditarDetalle(final String condicion) {
        SwingWorker work = new SwingWorker() {

            private ListTableModel tblGdet;

            @Override
            protected ListTableModel doInBackground() {
                LogG = new LogGuiaventas(format.paramsDatabase());
                IdS = new IdSistema();
                IdS.setCondicion("where id_movimiento::text ='" + condicion + "'");
                tblGdet = LogG.V_DETMOVALMACEN(IdS);
                return tblGdet;
            }

            @Override
            protected void done() {
                // Clears the grid first, so a repeated load does not append duplicate lines.
                Gutil.limpiarDatos(tblGridDetalle, ModelCab);
                for (int i = 0; i < tblGdet.getRowCount(); i++) {
                    // addRow fires an INSERT event. The listener handles only UPDATE events, so
                    // loading triggers no product or price lookups.
                    ModelCab.addRow(new Object[]{
                                tblGdet.getValueAt(i, 0), tblGdet.getValueAt(i, 1), tblGdet.getValueAt(i, 2),
                                tblGdet.getValueAt(i, 3), tblGdet.getValueAt(i, 4), format.FormatMoney(tblGdet.getValueAt(i, 5).toString()),
                                tblGdet.getValueAt(i, 6), format.FormatMoney(tblGdet.getValueAt(i, 7).toString()),
                                format.FormatMoney(tblGdet.getValueAt(i, 8).toString()), format.FormatMoney(tblGdet.getValueAt(i, 9).toString()),
                                tblGdet.getValueAt(i, 10).toString(), tblGdet.getValueAt(i, 11), tblGdet.getValueAt(i, 12), tblGdet.getValueAt(i, 13),
                                tblGdet.getValueAt(i, 14), tblGdet.getValueAt(i, 15)
                            });
                    item = Integer.valueOf(tblGdet.getValueAt(i, 0).toString()) + 1;

                }
                // Relies on CargarAlmacenDestino having built cboAlmdestino by now. Id_almadestino
                // must be numeric text.
                cboAlmdestino.setSelectedValue(Integer.valueOf(Id_almadestino));
            }
        };
        work.execute();


    }

    /**
     * Attaches a key listener that forwards to Teclas to each direct child of the three header
     * panels. Components nested deeper inside those children get no listener.
     */
    private void desplazamientos() {
        Component componentes[] = this.pnlDatos.getComponents();

        for (int i = 0; i < componentes.length; i++) {
            componentes[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
        Component comdistinatario[] = this.pnlDistinatario.getComponents();

        for (int i = 0; i < comdistinatario.length; i++) {
            comdistinatario[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
        Component comDatosguia[] = this.pnlDatosguia.getComponents();

        for (int i = 0; i < comDatosguia.length; i++) {
            comDatosguia[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
    }

    /**
     * Moves focus between header fields. Enter or Down moves forward and Up moves back;
     * cmbDireccion and cmbMoneda move forward on Enter or Right and back on Left. Each test checks
     * the event source, so fields not listed keep their focus.
     */
    private void Teclas(KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            if (evt.getSource() == cmbAlmorigen) {
                cmbAlmdestino.requestFocus();
            }
            if (evt.getSource() == cmbAlmdestino) {
                txtCliente.requestFocus();
            }
            // While the client popup is open (op_show 1), Enter and Down leave focus in
            // txtCliente, so txtClienteKeyPressed can move it into the popup grid.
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
            if (evt.getSource() == txtIdconcepto) {
                txtDocvendedor.requestFocus();
            }
            if (evt.getSource() == txtDocvendedor) {
                txtVendedor.requestFocus();
            }
            // From the seller name, focus enters the grid only when no line has an empty code. An
            // empty grid first gets a blank line, whose code cell is opened for typing.
            if (evt.getSource() == txtVendedor && IsImpituIdProd()) {
                if (ModelCab.getRowCount() == 0) {
                    AgregandoLineas(1, null);
                    tblGridDetalle.requestFocus();
                    tblGridDetalle.changeSelection(tblGridDetalle.getRowCount() - 1, -1, false, false);
                    // Opens the code cell of the newly selected last row, so the user can type a
                    // product code at once.
                    tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(), COLUM_CODIGO);

                } else {
                    tblGridDetalle.requestFocus();
                    // When lines already exist, the last row is selected at column 0 without
                    // starting an edit.
                    tblGridDetalle.changeSelection(tblGridDetalle.getRowCount() - 1, 0, false, false);
                }
            }

        }
        // cmbDireccion and cmbMoneda advance on Enter or Right rather than Down.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            if (evt.getSource() == cmbDireccion) {
                txtDoctransportista.requestFocus();
            }
            if (evt.getSource() == cmbMoneda) {
                txtIdconcepto.requestFocus();
            }

        }
        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            if (evt.getSource() == cmbAlmdestino) {
                cmbAlmorigen.requestFocus();
            }
            if (evt.getSource() == txtDoccliente) {
                cmbAlmdestino.requestFocus();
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
            if (evt.getSource() == txtIdconcepto) {
                cmbMoneda.requestFocus();
            }
            if (evt.getSource() == txtDocvendedor) {
                txtIdconcepto.requestFocus();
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
     * First link of the loading chain. It takes the sale-type model from LTventa.CboTventa() and
     * continues with CargarMoneda. Limpiar calls it again to restart the whole chain.
     */
    private void CargarTipoventa() {
        cboTipventa = LTventa.CboTventa();
        this.cmbTipoventa.setModel(cboTipventa);
        CargarMoneda();
    }

    /**
     * Installs the currency model and continues with ListarTipocambio.
     */
    private void CargarMoneda() {
        cboMoneda = LMoneda.CboMoneda();
        this.cmbMoneda.setModel(cboMoneda);
        ListarTipocambio();
    }

    /**
     * Shows row 0 of the cached exchange-rate table and keeps its id. An empty table falls back to
     * id 1 with text 0.00. Ends by calling ListarIgv.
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
        // Clears the shared query objects; each worker creates its own before use.
        IdS = null;
        LogCom = null;
        ListarIgv(1);
    }

    /**
     * Reads row 0 of the cached IGV table into txtImpIgv and Id_igv, so that table must hold at
     * least one row. It then branches on op: 1 starts getConfiguracionPlantilla and 2 calls
     * Editar.
     */
    private void ListarIgv(int op_i) {
        tblIgv = LIgv.getIgv;
        // calcularTotales reads this field with Double.valueOf, so it must hold plain number text
        // without separators.
        txtImpIgv.setText(format.QuitarFormatNumer(format.FormatMoney(tblIgv.getValueAt(0, 1).toString())));
        Id_igv = Integer.valueOf(tblIgv.getValueAt(0, 0).toString());
        // In every constructor op is still 1 at this point, and after Limpiar it is 1 again, so
        // this branch is the one taken during construction.
        if (op == 1) {
            getConfiguracionPlantilla();
        }
        if (op == 2) {
            Editar(Id_Movimiento);
        }
    }

    /**
     * Looks up the active series configuration, shows the series and the next number for a new
     * guide, then loads the warehouse combos. It is the only path that leads to
     * CargarAlmacenOrigen.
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
                // Filters on transaction 20, document type ID_COMPROBANTE and state 1.
                // ID_COMPROBANTE is inserted unquoted into the clause.
                IdSer.setCondicion("where id_tranzaccion='20' and id_comprobante =" + ID_COMPROBANTE + " and id_estado =1");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
                return tblPlantilla;
            }

            @Override
            protected void done() {
                if (tblPlantilla.getRowCount() > 0) {
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                    impresora = tblPlantilla.getValueAt(0, 3).toString();
                    if (op == 1) {//.-Generamos Serie
                        txtSerie.setText(tblPlantilla.getValueAt(0, 1).toString());
                        // Column 2 holds the last correlative used. The next number is that value
                        // plus one, left-padded with zeros to seven digits, so 41 becomes 0000042.
                        int correl = Integer.valueOf(tblPlantilla.getValueAt(0, 2).toString());
                        correl++;
                        String codigo = String.valueOf(correl);
                        // Numbers that already have seven or more digits are left unpadded.
                        while (codigo.length() < 7) {
                            codigo = "0" + codigo;
                        }
                        txtNumero.setText(String.valueOf(codigo));
                    }
                } else {
                    // With no active series, the series field is cleared and the number field
                    // keeps whatever text it had.
                    txtSerie.setText(null);
                    Plantilla = null;
                    impresora = null;
                }
                // op is read at the moment done runs. In the edit constructor it is 2 by then, so
                // the saved header is loaded from here.
                if (op == 2) {
                    Editar(Id_Movimiento);
                }
                // The warehouses are loaded whether or not a series was found.
                CargarAlmacenOrigen();
            }
        };
        work.execute();


    }

    /**
     * Creates the sixteen grid columns in the order of the COLUM_ constants, sets preferred widths
     * and hides the bookkeeping columns.
     */
    private void cargarCabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("");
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
        tblGridDetalle.setModel(ModelCab);
        // Replaces the AUTO_RESIZE_OFF that Init set. The widths below become starting sizes that
        // the table scales to fill the viewport.
        tblGridDetalle.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);

        tblGridDetalle.getColumnModel().getColumn(COLUM_SELECT).setPreferredWidth(35);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CODIGO).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRODUCTO).setPreferredWidth(300);
        tblGridDetalle.getColumnModel().getColumn(COLUM_DESCUNIDAD).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CANTIDAD).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRECIO).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(COLUM_TOTAL).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(COLUM_AGREGA).setPreferredWidth(10);
        // Hidden columns stay in the model, so the listener, QuitarItem and Grabar still see them.
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{COLUM_LISTA, COLUM_IDUNIDAD, COLUM_ESTADO, COLUM_OP, COLUM_IDOLD});
        tblGridDetalle.setDefaultRenderer(Object.class, new RenderTelefono(COLUM_ESTADO));
    }

    /**
     * Shows menusearch at point p1 and records that a popup is open in op_show.
     */
    private void showPopupsearch(TableModelEvent ae, Point p1) {
        Point p = p1;

        menusearch.show(this, 0, 0);
        menusearch.setLocation(p.x, p.y);
        op_show = 1;
        System.err.println("Iniciando :1");
    }

    /**
     * Installs the single listener that reacts to cell updates in the grid: product code,
     * warehouse, quantity, price list, discount and the add cell. It handles only UPDATE events,
     * so addRow and removeRow do not start lookups.
     */
    private void CalcularTotales_tableChang() {
        // Must run after cargarCabecera, because it attaches to the model installed there.
        // Replacing the grid's model later would leave this listener on the old one.
        tblGridDetalle.getModel().addTableModelListener(new TableModelListener() {

            public void tableChanged(TableModelEvent e) {
                TableModel model = (TableModel) e.getSource();
                if (e.getType() == TableModelEvent.UPDATE) {

                    // A single-cell setValueAt reports the edited row and column.
                    // fireTableDataChanged reports column -1, which matches no branch and only
                    // leads to calcularTotales.
                    int row = e.getFirstRow();
                    int column = e.getColumn();

                    // On a new line (COLUM_OP 1), a typed code triggers a product lookup. On a
                    // loaded line the code may not change, and a different value is reverted to
                    // element 1 of COLUM_IDOLD.
                    if (column == COLUM_CODIGO) {
                        // codProd is taken from the table's selected row, while the other checks
                        // use the event's row.
                        String codProd = model.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_CODIGO).toString();
                        if (!model.getValueAt(row, COLUM_CODIGO).toString().equals("") && model.getValueAt(row, COLUM_CODIGO) != null && (!codProd.equals("") || codProd != null)) {
                            // This local op_det hides the field inside this block. It holds the
                            // line's COLUM_OP value, not the kind of edit.
                            int op_det = Integer.valueOf(model.getValueAt(row, COLUM_OP).toString());
                            if (op_det == 1) {
                                ListarProductos(codProd, row);
                            } else {
                                Object[] items = model.getValueAt(row, COLUM_IDOLD).toString().split(",");

                                if (!codProd.equalsIgnoreCase(items[1].toString())) {
                                    JOptionPane.showMessageDialog(rootPane, "No esta permitido cambiar items\n si desea cambiar algun producto elimine el item seleccionado \n y agrege el nuevo producto que desea actualizar", "Aviso", JOptionPane.ERROR_MESSAGE);
                                    // Writing the old code back fires another UPDATE on this
                                    // column. The value then equals items[1], so the nested call
                                    // passes the check and stops.
                                    model.setValueAt((items[1]), row, COLUM_CODIGO);
                                    jScrollDetalle.requestFocus();
                                    tblGridDetalle.requestFocus();
                                    tblGridDetalle.changeSelection(row, column, false, false);
                                }
                            }
                        }
                    }
                    // Same pattern for the warehouse column. On a new line, a blank warehouse
                    // becomes "0" and the product's stock in that warehouse is checked; on a
                    // loaded line, a change is reverted to element 4 of COLUM_IDOLD.
                    if (column == COLUM_ALMACEN) {
                        String codProd = model.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_CODIGO).toString();
                        String val_almacen_string = model.getValueAt(row, COLUM_ALMACEN).toString();
                        if (format.isBlank(val_almacen_string)) {
                            val_almacen_string = "0";
                        }
                        if (!model.getValueAt(row, COLUM_CODIGO).toString().equals("") && model.getValueAt(row, COLUM_CODIGO) != null && (!codProd.equals("") || codProd != null)) {
                            int op_det = Integer.valueOf(model.getValueAt(row, COLUM_OP).toString());
                            if (op_det == 1) {
                                // ListarAlmacen opens the warehouse picker when the product has no
                                // stock row in that warehouse.
                                ListarAlmacen(val_almacen_string, codProd, row);
                            } else {
                                Object[] items = model.getValueAt(row, COLUM_IDOLD).toString().split(",");

                                if (!val_almacen_string.equalsIgnoreCase(items[4].toString())) {
                                    JOptionPane.showMessageDialog(rootPane, "No esta permitido cambiar items\n si desea cambiar el almacen elimine el item seleccionado \n y agrege el nuevo producto que desea actualizar", "Aviso", JOptionPane.ERROR_MESSAGE);
                                    model.setValueAt((items[4]), row, COLUM_ALMACEN);
                                    jScrollDetalle.requestFocus();
                                    tblGridDetalle.requestFocus();
                                    tblGridDetalle.changeSelection(row, column, false, false);
                                }
                            }
                        }
                    }
                    // Tests the op_det field, so this runs only after the quantity editor set it
                    // to 1. Total is price times quantity minus discount, or 0 when quantity is
                    // not positive; 3 units at 10.00 with 2.00 off give 28.00.
                    if (column == COLUM_CANTIDAD && op_det == 1) {
                        String val_cantid_string = null;
                        val_cantid_string = model.getValueAt(row, COLUM_CANTIDAD).toString();
                        if (format.isBlank(val_cantid_string)) {
                            // A blank quantity is written back as 0.0. That fires a nested UPDATE,
                            // which computes a total of 0 for this row before this call continues.
                            model.setValueAt(0.0, row, COLUM_CANTIDAD);
                            val_cantid_string = "0.00";
                        }
                        // Reads the cell again rather than val_cantid_string. After a blank
                        // write-back, both are zero.
                        double val_cant = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_CANTIDAD).toString()));
                        double imp_dsct = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_DSCTO).toString()));
                        double total = 0;
                        if (val_cant > 0) {
                            total = ((Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_PRECIO).toString()))) * val_cant) - imp_dsct;

                        }
                        model.setValueAt(format.FormatMoney(String.valueOf(total)), row, COLUM_TOTAL);
                    }
                    // Price-list column. A blank becomes 0, then EditarPrecios fetches that list's
                    // price. It has no op_det test, so it runs after any edit of this column.
                    if (column == COLUM_LP) {
                        String lista_string = null;
                        lista_string = model.getValueAt(row, COLUM_LP).toString();
                        if (format.isBlank(lista_string)) {
                            model.setValueAt(0, row, COLUM_LP);
                            lista_string = "0";
                        }

                        // parseInt throws on text that is not a whole number, such as 1.5.
                        int lista = Integer.parseInt(lista_string);
                        EditarPrecios(lista, row);


                    }
                    // Runs only after the discount editor set op_det to 2. Total is price times
                    // quantity minus discount, so 5 at 4.00 with 1.50 off gives 18.50, and 0 when
                    // quantity is not positive.
                    if (column == COLUM_DSCTO && op_det == 2) {
                        String val_dscto = null;
                        val_dscto = model.getValueAt(row, COLUM_DSCTO).toString();
                        if (format.isBlank(val_dscto)) {
                            model.setValueAt(0.0, row, COLUM_DSCTO);
                            val_dscto = "0.00";
                        }
                        double val_cant = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_CANTIDAD).toString()));
                        double val_prec = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_PRECIO).toString()));
                        double imp_dsct = Double.parseDouble(format.QuitarFormatNumer(val_dscto));
                        double total = 0;
                        if (val_cant > 0) {
                            total = (val_prec * val_cant) - imp_dsct;

                        }
                        model.setValueAt(format.FormatMoney(String.valueOf(total)), row, COLUM_TOTAL);
                    }
                    //si cambia el totalsolamente
                    if (column == COLUM_TOTAL && op_det == 3) {
                        String val_total_string = null;
                        val_total_string = model.getValueAt(row, COLUM_TOTAL).toString();
                        if (format.isBlank(val_total_string)) {
                            model.setValueAt(0.0, row, COLUM_TOTAL);
                            val_total_string = "0.00";
                        }
                        double val_total = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_TOTAL).toString()));
                        double precio = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_PRECIO).toString()));
                        double dscto = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_DSCTO).toString()));
                        double cantidad = 0;

                    }

                    // Editing the add cell appends a blank line when this row has a code, no line
                    // has an empty code and the quantity is above zero. Otherwise it moves the
                    // column selection to the quantity or code column.
                    if (column == COLUM_AGREGA) {
                        IsImpituIdProd();
                        if (format.isNotEmpty(model.getValueAt(row, COLUM_CODIGO).toString())) {
                            if (IsImpituIdProd()) {//si es true start add new row
                                double val_cant = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_CANTIDAD).toString()));
                                if (val_cant > 0) {
                                    AgregandoLineas(1, null);
                                } else {
                                    tblGridDetalle.setColumnSelectionInterval(COLUM_CANTIDAD, COLUM_CANTIDAD);
                                }
                            }
                        } else {
                            tblGridDetalle.setColumnSelectionInterval(COLUM_CODIGO, COLUM_CODIGO);
                        }
                    }
                    // Totals are recomputed after every UPDATE, whatever column changed, including
                    // the nested updates fired by the write-backs above.
                    calcularTotales();
                }
            }
        });
    }

    /**
     * Sums line totals and discounts over lines that have a code and are not in state 3; gross is
     * total plus discount. With Incluye I.G.V checked, Gdinero splits the tax-inclusive total into
     * base and tax. Otherwise the whole total is the base and tax shows 0.00.
     */
    private void calcularTotales() {
        double valor_subtotal = 0;
        double val_igv = 0;
        double val_total = 0;
        double val_bruto = 0;
        double val_dcsto = 0;
        for (int i = 0; i < ModelCab.getRowCount(); i++) {
            // Blank new lines hold "" rather than null in the code column, so they pass this test
            // and add their zero totals.
            if (ModelCab.getValueAt(i, COLUM_CODIGO) != null && !"3".equals(String.valueOf(ModelCab.getValueAt(i, COLUM_ESTADO)))) {
                val_total += Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_TOTAL).toString()));
                // A line total of 28.00 with a 2.00 discount adds 30.00 to gross and 2.00 to the
                // discount sum.
                val_bruto += Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_TOTAL).toString()))
                        + Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_DSCTO).toString()));
                val_dcsto += Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_DSCTO).toString()));
            }
        }
        Gdn = new Gdinero();
        // Gdinero receives the summed total and the rate text from txtImpIgv, and returns the tax
        // and base as display strings.
        if (this.chkIncluyeIgv.isSelected()) {
            Gdn.setValtotal(val_total);
            Gdn.setPorcent_igv(Double.valueOf(txtImpIgv.getText()));
            txtValorigv.setText(Gdn.resValIgv());
            txtValorventa.setText(Gdn.resSubTotal());
            txtValortotal.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_total, 2))));
            txtImpBruto.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_bruto, 2))));
            txtImpdscto.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_dcsto, 2))));
        } else {
            // Without IGV, the base and the total show the same rounded amount.
            txtValorventa.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_total, 2))));
            txtValorigv.setText("0.00");
            txtValortotal.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_total, 2))));
            txtImpBruto.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_bruto, 2))));
            txtImpdscto.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_dcsto, 2))));
        }
    }

    /**
     * Fetches the price row for the line's product in its sale unit. It writes the price of list
     * 1, 2 or 3, taken from result columns 7, 8 and 9. Any other list shows an error and writes
     * 0.00, and with no price row nothing is written.
     */
    private void EditarPrecios(final int lista, final int row) {
        SwingWorker work = new SwingWorker() {

            private LogProducto LoProd;
            private ListTableModel TblPre;

            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LoProd = new LogProducto(format.paramsDatabase());
                // Single quotes in the code are doubled so it can sit inside the quoted literal.
                // The unit id from COLUM_IDUNIDAD is inserted unquoted.
                IdS.setCondicion(" WHERE id_producto  = '" + String.valueOf(ModelCab.getValueAt(row, COLUM_CODIGO)).replace("'", "''") + "' and id_unidadventa=" + ModelCab.getValueAt(row, COLUM_IDUNIDAD) + " ");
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
                    }
                    // Writing the price fires an UPDATE on COLUM_PRECIO, which no branch handles,
                    // so only calcularTotales runs. The line total changes only when quantity or
                    // discount is edited next.
                    ModelCab.setValueAt(format.FormatMoney(precio), row, COLUM_PRECIO);
                }
            }
        };
        work.execute();


    }

    /**
     * Returns false as soon as any line has an empty code, and true otherwise, including for an
     * empty grid. The callers check it so that no new blank line is added while another line still
     * lacks a code.
     */
    private boolean IsImpituIdProd() {
        boolean res = true;
        for (int i = 0; i < ModelCab.getRowCount(); i++) {
            // toString would throw on a null code. AgregandoLineas always stores "" or a trimmed
            // code.
            if (ModelCab.getValueAt(i, COLUM_CODIGO).toString().equals("")) {
                System.out.println("codigosss . " + ModelCab.getValueAt(i, COLUM_CODIGO));
                res = false;
                break;
            }
        }
        return res;
    }

    /**
     * Checks whether product Condicion has a stock row in warehouse almacen. With none, it opens
     * the warehouse picker for that line; a found row changes nothing.
     */
    private void ListarAlmacen(final String almacen, final String Condicion, final int row) {
        SwingWorker work = new SwingWorker() {

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LoProd = new LogProducto(format.paramsDatabase());
                // Both values are inserted as quoted literals, with single quotes doubled.
                IdS.setCondicion(" WHERE id_producto = '" + Condicion.replace("'", "''") + "' and id_almacen='" + almacen.replace("'", "''") + "'");
                TblProd = LoProd.v_producto_stock_detallado(IdS);
                return TblProd;
            }

            @Override
            protected void done() {
                if (TblProd.getRowCount() < 1) {
                    AgregarAlmacen(row);
                }
            }
        };
        work.execute();
    }

    /**
     * Opens the modal warehouse list, filtered by the line's product code. setVisible blocks until
     * the list closes, and then its first data element, if any, becomes the line's warehouse.
     */
    private void AgregarAlmacen(int row) {
        ArrayList data = new ArrayList();
        data.add(ModelCab.getValueAt(row, COLUM_CODIGO));
        frmListarAlmacen f = new frmListarAlmacen(null, true, data);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        // An empty result leaves the warehouse cell as the user typed it.
        if (f.data.size() > 0) {
            // This write fires another UPDATE on COLUM_ALMACEN, which repeats the stock check for
            // the chosen warehouse.
            ModelCab.setValueAt(f.data.get(0), row, COLUM_ALMACEN);

        }
    }

    /**
     * Looks up the product by exact code. On a hit, the description (result columns 1 and 3 joined
     * by a space) is written and the default unit is loaded. On a miss, the product picker opens
     * for this row.
     */
    private void ListarProductos(final String Condicion, final int row) {
        SwingWorker work = new SwingWorker() {

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LoProd = new LogProducto(format.paramsDatabase());
                IdS.setCondicion(" WHERE id_producto = '" + Condicion.replace("'", "''") + "'");
                TblProd = LoProd.v_producto_stock(IdS);
                return TblProd;
            }

            @Override
            protected void done() {
                if (TblProd.getRowCount() >= 1) {
                    // COLUM_PRODUCTO has no branch in the listener, so this write only leads to a
                    // totals refresh.
                    ModelCab.setValueAt(TblProd.getValueAt(0, 1) + " " + TblProd.getValueAt(0, 3), row, COLUM_PRODUCTO);
                    ListarPrecios(Condicion, row);
                } else {
                    // The picker can fill this same row with a chosen code and description.
                    AgregarDatosLista(row);
                }
            }
        };
        work.execute();


    }

    /**
     * Adds key handling to the grid and gives each editable column its own one-click editor. The
     * editors' focus and document listeners set op_det, which tells the table listener which
     * formula to apply to the committed value.
     */
    private void RendererPrefs() {
        tblGridDetalle.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // When a navigation key is released, the newly selected cell enters edit mode, so
                // typing goes straight into it.
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(), tblGridDetalle.getSelectedColumn());
                }
                if ((e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_TAB) && tblGridDetalle.getSelectedColumn() == COLUM_AGREGA) {
                    GuiUtils.mostrarFilaTabla(tblGridDetalle, tblGridDetalle.getRowCount() - 1);

                    tblGridDetalle.editCellAt(tblGridDetalle.getRowCount(), COLUM_CODIGO);
                }


            }

            @Override
            public void keyPressed(KeyEvent evt) {
                // Delete removes or marks the selected line through QuitarItem, after a
                // confirmation.
                if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
                    QuitarItem();
                }
            }
        });
        // Walks the columns by index, so each editor lands on the column named by its COLUM_
        // constant. Columns not listed keep the table's default editor.
        for (int idx = 0; idx < tblGridDetalle.getColumnCount(); idx++) {
            if (idx == COLUM_CODIGO) {
                javax.swing.JTextField txtCod = new javax.swing.JTextField();
                javax.swing.DefaultCellEditor cellCod = new javax.swing.DefaultCellEditor(txtCod);
                // One click starts editing instead of the default two.
                cellCod.setClickCountToStart(1);

                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            if (idx == COLUM_DESCUNIDAD) {
                javax.swing.JTextField txtCod = new javax.swing.JTextField();
                txtCod.addMouseListener(new MouseAdapter() {

                    @Override
                    public void mouseClicked(MouseEvent e) {
                        // A double click in the unit editor opens the unit list for the line's
                        // product. A choice sets the description, price, list 1, unit id and list
                        // id from the picker's elements 2, 3, 1 and 0.
                        if (e.getClickCount() == 2) {
                            int row = tblGridDetalle.getSelectedRow();
                            String codProd = ModelCab.getValueAt(row, COLUM_CODIGO).toString();
                            frmListaUnidades v = new frmListaUnidades(null, true, codProd);
                            v.pack();
                            v.setLocationRelativeTo(rootPane);
                            v.setVisible(true);
                            if (v.Selecciono) {
                                ModelCab.setValueAt(v.datos.get(2).toString(), row, COLUM_DESCUNIDAD);
                                ModelCab.setValueAt(format.FormatMoney(v.datos.get(3).toString()), row, COLUM_PRECIO);
                                // Each write fires an UPDATE, and the one on COLUM_LP also starts
                                // EditarPrecios for list 1.
                                ModelCab.setValueAt(1, row, COLUM_LP);
                                ModelCab.setValueAt(Integer.parseInt(v.datos.get(1).toString()), row, COLUM_IDUNIDAD);
                                ModelCab.setValueAt(Integer.parseInt(v.datos.get(0).toString()), row, COLUM_LISTA);
                            }
                        }
                    }
                });
                javax.swing.DefaultCellEditor cellCod = new javax.swing.DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            if (idx == COLUM_CANTIDAD) {
                javax.swing.JTextField txtNuevo = new javax.swing.JTextField();
                javax.swing.DefaultCellEditor cellCanti = new javax.swing.DefaultCellEditor(txtNuevo);
                cellCanti.setClickCountToStart(1);
                txtNuevo.addFocusListener(new FocusAdapter() {

                    @Override
                    public void focusGained(FocusEvent e) {
                        // Focus in the quantity editor selects the quantity formula in the
                        // listener.
                        op_det = 1;
                    }
                });
                // Every insert or removal in the editor's text sets op_det again, so an edit that
                // begins without a focus change is still classified.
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
            if (idx == COLUM_DSCTO) {
                javax.swing.JTextField txtDscto = new javax.swing.JTextField();
                javax.swing.DefaultCellEditor cellDscto = new javax.swing.DefaultCellEditor(txtDscto);
                cellDscto.setClickCountToStart(1);
                txtDscto.addFocusListener(new FocusAdapter() {

                    @Override
                    public void focusGained(FocusEvent e) {
                        // Value 2 selects the discount formula in the listener.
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
            //si cambia el valor total de una celda
            if (idx == COLUM_TOTAL) {
                javax.swing.JTextField txtValTotal = new javax.swing.JTextField();
                javax.swing.DefaultCellEditor cellValTotal = new javax.swing.DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);
                txtValTotal.addFocusListener(new FocusAdapter() {

                    @Override
                    public void focusGained(FocusEvent e) {
                        // Value 3 selects the total branch in the listener.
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


            //celda para agrega item.Si estan llenos los doatos de la fila par agregar una fila automaticamente 
            if (idx == COLUM_AGREGA) {
                javax.swing.JTextField txtAgre = new javax.swing.JTextField();
                javax.swing.DefaultCellEditor cellAgre = new javax.swing.DefaultCellEditor(txtAgre);
                cellAgre.setClickCountToStart(1);
                txtAgre.addFocusListener(new FocusAdapter() {

                    @Override
                    public void focusGained(FocusEvent e) {
                        // No listener branch tests for 4, so after the add cell gains focus the
                        // quantity and discount formulas stay inactive until their own editors set
                        // op_det again.
                        op_det = 4;
                    }
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellAgre);
            }
        }

    }

    /**
     * Copies op into op_det for insert and remove events and ignores attribute changes. Inside
     * this method, the parameter op hides the dialog's mode field of the same name.
     */
    private void printIt(DocumentEvent documentEvent, int op) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {

            if (type.equals(DocumentEvent.EventType.INSERT)) {
                op_det = op;

            } else {
                if (type.equals(DocumentEvent.EventType.REMOVE)) {
                    op_det = op;
                }
            }
        }


    }

    /**
     * Commits any open cell edit, so its value reaches the model and fires the listener before a
     * line is removed.
     */
    private void QuitarEdicion() {
        if (tblGridDetalle.getRowCount() > 0 && tblGridDetalle.isEditing()) {
            TableCellEditor cellEditor = tblGridDetalle.getCellEditor(tblGridDetalle.getEditingRow(), tblGridDetalle.getEditingColumn());
            cellEditor.stopCellEditing();
        }
    }

    /**
     * After confirmation, removes the selected line when it was created here (COLUM_OP 1), or sets
     * its state to 3 when it was loaded (COLUM_OP 2). Other COLUM_OP values leave the line as it
     * is.
     */
    private void QuitarItem() {
        QuitarEdicion();
        int res = JOptionPane.showConfirmDialog(this,
                "Está de quitar la linea del detalle." + "\n¿Desea continuar?",
                "Confirmación requerida",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.PLAIN_MESSAGE);

        if (res != JOptionPane.YES_OPTION) {
            return;
        }
        if (tblGridDetalle.getRowCount() > 0) {
            int selectedRow = tblGridDetalle.getSelectedRow();

            if (selectedRow > -1) {
                // Throws if COLUM_OP holds text that is not a number.
                int op_edit = Integer.valueOf(ModelCab.getValueAt(selectedRow, COLUM_OP).toString());
                if (op_edit == 1) {
                    ModelCab.removeRow(selectedRow);
                } else if (op_edit == 2) {
                    // The marked line stays in the model: calcularTotales skips it, and Grabar
                    // sends it with state 3.
                    ModelCab.setValueAt(3, selectedRow, COLUM_ESTADO);
                }
            }
        }

        // Fires an UPDATE for all columns, which the listener answers only with calcularTotales.
        // That takes a marked line out of the totals.
        ModelCab.fireTableDataChanged();
    }

    /**
     * Opens the product list modally. When it returns a row with a non-null code, the code and
     * description are written into the line and its default unit is loaded.
     */
    private void AgregarDatosLista(int row) {

        frmListadoProductos v = new frmListadoProductos(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        boolean res = true;
        // A null result, or a null code in element 0, leaves the line unchanged.
        if (v.getDatos() != null) {
            if (v.getDatos()[0] == null) {
                res = false;
            }
            System.err.println("ingresando");

            if (res) {
                System.err.println("oks producto");
                // Writing the code fires the listener's code branch, which also runs
                // ListarProductos for the picked code on a new line.
                ModelCab.setValueAt(v.getDatos()[0].trim(), row, COLUM_CODIGO);
                ModelCab.setValueAt(v.getDatos()[1].trim(), row, COLUM_PRODUCTO);
                ListarPrecios(v.getDatos()[0].trim(), row);
            }
        }
    }

    /**
     * Finds the product's default price row (predeterminado true) and fills the line's unit
     * description, unit id and list id from result columns 2, 1 and 0. Without such a row the line
     * gets Uni/Med and zeros. The unit price is not set here.
     */
    private void ListarPrecios(final String Condicion, final int row) {
        SwingWorker work = new SwingWorker() {

            private LogProducto LoProd;
            private ListTableModel TblPre;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LoProd = new LogProducto(format.paramsDatabase());
                IdS.setCondicion(" WHERE id_producto  = '" + Condicion.replace("'", "''") + "' and predeterminado = true");
                TblPre = LoProd.v_precios(IdS);
                return TblPre;
            }

            @Override
            protected void done() {
                if (TblPre.getRowCount() >= 1) {
                    ModelCab.setValueAt(TblPre.getValueAt(0, 2).toString(), row, COLUM_DESCUNIDAD);
                    ModelCab.setValueAt(TblPre.getValueAt(0, 1).toString(), row, COLUM_IDUNIDAD);
                    ModelCab.setValueAt(TblPre.getValueAt(0, 0).toString(), row, COLUM_LISTA);
                    if (op == 2) {
                    }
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
     * op 1 appends a blank line. Any other op appends the picked product row dat, taking code,
     * description, price and ids from fixed indices, and loads its default unit. Both mark the
     * line as new with state 1 and COLUM_OP 1, then select its code column.
     */
    private void AgregandoLineas(int op, String dat[]) {

        if (op == 1) {
            // The values follow the column order: line number, empty code and warehouse,
            // placeholder description, unit text, quantity 0.0, list 1, price, discount and total
            // 0.0, "+", unit id 0, list id 0, state 1, op 1 and an empty original.
            ModelCab.addRow(new Object[]{item, "", "", "Descripcion del producto ...", "Unid/Med", "0.0", "1", "0.0", "0.0", "0.0", "+", "0", "0", "1", "1", ""});
            item++;
            tblGridDetalle.setColumnSelectionInterval(COLUM_CODIGO, COLUM_CODIGO);
            int rowToSelect = tblGridDetalle.getRowCount() - 1;
            tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
        } else {
            // A null dat adds nothing, and item stays unchanged.
            if (dat != null) {
                // The warehouse starts as "1". dat[10] goes into the price column, dat[5] into
                // COLUM_IDUNIDAD and dat[4] into COLUM_LISTA.
                ModelCab.addRow(new Object[]{item, dat[0].trim(), "1", dat[1].trim(), "Unid/Med", "0.0", "1", format.FormatMoney(dat[10].trim()), "0.0", "0.0", "+", dat[5].trim(), dat[4].trim(), "1", "1", ""});
                // addRow has already run, so getRowCount() - 1 is the index of the new row.
                ListarPrecios(dat[0].trim(), tblGridDetalle.getRowCount() - 1);
                item++;
                tblGridDetalle.setColumnSelectionInterval(COLUM_CODIGO, COLUM_CODIGO);
                int rowToSelect = tblGridDetalle.getRowCount() - 1;
                tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
            }
        }
    }

    /**
     * Looks up a person by exact document number. A hit fills the name, document and Id_Cliente
     * and then loads that person's addresses.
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
                    // A miss opens the full client list.
                    SeleccionarCliente();
                }
            }
        };
        work.execute();


    }

    /**
     * Shows the modal client list and copies its document, name and id whether or not a client was
     * picked, then reloads addresses for that id.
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
            // Clearing Id_Direccion stops CargarDireccion from reloading the saved lines in edit
            // mode, so the grid keeps the current lines.
            Id_Direccion = null;
        }
        CargarDireccion(f.Id_Cliente);
    }

    /**
     * Loads the addresses of person condicion into the address combo. In edit mode with
     * Id_Direccion still set, as it is after Editar, it then loads the saved detail lines.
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
                            EditarDetalle(Id_Movimiento);
                        }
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
     * Shows the modal seller list. Its id, document and name overwrite the fields even when
     * nothing was picked, and focus returns to the document field.
     */
    private void SeccionarVendedor() {
        frmListadoVendedores v = new frmListadoVendedores(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        Id_vendedor = v.idcopersonal;
        txtDocvendedor.setText(v.doc_personal);
        txtVendedor.setText(v.nom_personal);
        txtDocvendedor.requestFocus();
    }

    /**
     * Finds a person by document number. Results are ordered by id, so the lowest id wins when the
     * document repeats. A miss opens the seller list.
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
                if (tblPers.getRowCount() > 0) {
                    Id_vendedor = tblPers.getValueAt(0, 0).toString();
                    txtVendedor.setText(tblPers.getValueAt(0, 2).toString());

                } else {
                    SeccionarVendedor();
                }
                try {
                    this.finalize();
                } catch (Throwable ex) {
                    Logger.getLogger(frmNewFacturacion.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker.execute();
    }

    /**
     * Shows the carrier search and copies six elements of its data list into the carrier id and
     * fields, including licence, registration and plate. The list must hold at least six non-null
     * elements when the search closes.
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
        txtNroconstancia.setText(f.data.get(4).toString());
        txtNroplaca.setText(f.data.get(5).toString());
    }

    /**
     * Finds a carrier by document number and fills the id, document and name. Licence,
     * registration and plate are left as they are.
     */
    private void ListarTransportista(final String doc_transportista) {
        SwingWorker worker = new SwingWorker() {

            private LogTransportista LogT;
            private ListTableModel tblTrasn;

            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogT = new LogTransportista(format.paramsDatabase());
                IdS.setCondicion("where nro_documento='" + doc_transportista.replace("'", "''") + "'");
                tblTrasn = LogT.v_transportista(IdS);
                return tblTrasn;
            }

            @Override
            protected void done() {
                if (tblTrasn.getRowCount() > 0) {
                    Id_Transportista = tblTrasn.getValueAt(0, 0).toString();
                    txtDoctransportista.setText(tblTrasn.getValueAt(0, 1).toString());
                    txtTransportista.setText(tblTrasn.getValueAt(0, 2).toString());
                } else {
                    // A miss opens the carrier search, which also fills licence, registration and
                    // plate.
                    SeleccionarTransportista();
                }
            }
        };
        worker.execute();
    }

    /**
     * Shows the modal motive list. Only a non-empty result updates Id_motivo and both motive
     * fields.
     */
    private void SeleccionarConcepto() {
        frmListconceptos f = new frmListconceptos(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.data.size() > 0) {
            Id_motivo = f.data.get(0).toString();
            txtIdconcepto.setText(f.data.get(0).toString());
            txtConcepto.setText(f.data.get(1).toString());
        }
    }

    /**
     * Finds a motive by id and fills Id_motivo and both motive fields; a miss opens the motive
     * list.
     */
    private void Listarconcepto(final String id_concepto) {
        SwingWorker work = new SwingWorker() {

            private LogCommon LogC;
            private ListTableModel tblConcep;

            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogC = new LogCommon(format.paramsDatabase());
                IdS.setCondicion(" where id_concepto = '" + id_concepto.replace("'", "''") + "'");
                tblConcep = LogC.V_CONCEPTO(IdS);
                return tblConcep;
            }

            @Override
            protected void done() {
                if (tblConcep.getRowCount() > 0) {
                    Id_motivo = tblConcep.getValueAt(0, 0).toString();
                    txtIdconcepto.setText(tblConcep.getValueAt(0, 0).toString());
                    txtConcepto.setText(tblConcep.getValueAt(0, 1).toString());
                } else {
                    SeleccionarConcepto();
                }
            }
        };
        work.execute();
    }

    /**
     * Copies the header widgets, the ids, the totals and the whole grid model into an IdGuia and
     * saves it with one Grabargt call. If element 0 of the result is Ok, the dialog is hidden. Any
     * other result is shown as an error and the dialog stays open.
     */
    private void Grabar() {
        IdG = new IdGuia();
        LogG = new LogGuiaventas(format.paramsDatabase());
        IdG.setOp(op);
        IdG.setId_MovAlmacen(Long.valueOf(Id_Movimiento));
        IdG.setSerie(txtSerie.getText());
        IdG.setNumero(txtNumero.getText());
        // The document type is sent as 34 and the transaction as 20.
        IdG.setId_comprobante(34);
        IdG.setId_almorigen(Integer.valueOf(cboAlmorigen.getSelectedValue().toString()));
        IdG.setId_tranzaccion("20");
        // Fecha and Hora both receive the full Timestamp text of txtFecha, in the form yyyy-mm-dd
        // hh:mm:ss.f.
        IdG.setFecha(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        IdG.setHora(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        IdG.setId_motivo(Integer.valueOf(Id_motivo));
        IdG.setId_Almdestino(Integer.valueOf(cboAlmdestino.getSelectedValue().toString()));
        IdG.setDirec_partidad("Parde desde el mismo almacen");
        // The arrival address is the text of the chosen address. Its id is sent separately through
        // setId_dirclientprov.
        IdG.setDirec_llegada(cboDireccion.getSelectedItem().toString());
        IdG.setFec_initraslado(new Timestamp(new DateTime(txtFecinitraslado.getDate()).GetDate().getTime()).toString());
        // The totals are parsed back from the formatted text fields, so they carry the two-decimal
        // rounding shown on screen.
        IdG.setImp_bruto(new BigDecimal(format.QuitarFormatNumer(txtImpBruto.getText())));
        IdG.setImp_igv(new BigDecimal(format.QuitarFormatNumer(txtValorigv.getText())));
        IdG.setImp_neto(new BigDecimal(format.QuitarFormatNumer(txtValortotal.getText())));
        IdG.setGlosa("");
        // A new guide takes the current store id, while an edit keeps the store read in Editar.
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
        // The model is passed whole, including hidden columns and lines in state 3.
        IdG.setModelo(ModelCab);
        if (op == 1) {
            IdG.setAccion("Insert");
        } else {
            IdG.setAccion("Update");
        }
        IdG.setTabla("ALMACEN.TBL_CABMOVALM");
        IdG.setId_usuario("0001");
        IdG.setId_vendedor(Id_vendedor);
        IdG.setPlacatransporte(txtNroplaca.getText());
        IdG.setNrocostinscrip(txtNroconstancia.getText());
        // obj[0] must be non-null, or equals throws. On failure the whole result array is shown as
        // the message.
        Object[] obj = LogG.Grabargt(IdG);
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "El proceso ha sido efectuado con exito", "Informacion del sistema", JOptionPane.INFORMATION_MESSAGE);
            setVisible(false);
        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Funcion para verificar si los datos del detalle de la guia estan ingresados 
     * Caso contrario arrojara un false
     * @return false-true
     */
    private boolean VerificarCantidadDetalle() {
        // Stops at the first line whose quantity parses to exactly 0 and selects that cell. Lines
        // in state 3 are checked as well.
        boolean res = true;
        for (int i = 0; i < ModelCab.getRowCount(); i++) {
            if (Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_CANTIDAD).toString().toString())) == 0) {
                res = false;
                tblGridDetalle.changeSelection(i, COLUM_CANTIDAD, false, false);
                break;
            }
        }
        return res;
    }

    /**
     * Checks the header in screen order and stops at the first failure, showing its message and
     * focusing the field. For client, carrier, motive and seller, both the visible text and the
     * stored id must be filled, so text typed without a completed lookup fails. The quantity check
     * runs last.
     */
    private boolean ValidateForm() {
        boolean res = true;
        if (!Gutil.ValidarCombo(cmbAlmorigen)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese el punto de partida", "Alerta", JOptionPane.ERROR_MESSAGE);
            cmbAlmorigen.requestFocus();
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
        } else if (txtFecinitraslado.getDate() == null) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese la fecha de inicio de traslado", "Alerta", JOptionPane.ERROR_MESSAGE);
            txtFecinitraslado.requestFocus();
        } else if (!Gutil.ValidarCombo(cmbMoneda)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione la moneda", "Alerta", JOptionPane.ERROR_MESSAGE);
            cmbMoneda.requestFocus();
        } else if (!Gutil.isNotBlank(txtIdconcepto.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el motivo de traslado", "Alerta", JOptionPane.ERROR_MESSAGE);
            txtIdconcepto.requestFocus();
        } else if (!Gutil.isNotBlank(Id_motivo)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el motivo de traslado", "Alerta", JOptionPane.ERROR_MESSAGE);
            txtIdconcepto.requestFocus();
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
     * Clears the panels and the grid, returns to new-guide mode and restarts the loading chain,
     * which fetches a fresh series number and reloads the warehouses.
     */
    private void Limpiar() {
        format.limpiartxt(pnlDatos);
        format.limpiartxt(pnlTotales);
        format.limpiartxt(pnlDistinatario);
        format.limpiartxt(pnlDatosguia);
        format.limpiarDatos(tblGridDetalle, ModelCab);
        op = 1;
        Id_Cliente = null;
        Id_Direccion = null;
        Id_Transportista = null;
        Id_motivo = null;
        Id_vendedor = null;
        // Must come after op is set to 1, so that ListarIgv takes the new-guide branch.
        CargarTipoventa();
        txtDoccliente.requestFocus();
        txtImpBruto.setText("0.00");
        txtImpdscto.setText("0.00");
        txtValorventa.setText("0.00");
        txtValorigv.setText("0.00");
        txtValortotal.setText("0.00");
    }

    /**
     * Esta fucion sirve para quitar al momento de grabar, los items con cantidades '0'
     */
    private void QuitarItemT() {
        // Collects the indices of lines to drop, then removes them from the highest index down, so
        // each removal does not shift the indices still to be removed.
        if (tblGridDetalle.getRowCount() > 0) {
            ArrayList dat = new ArrayList();
            for (int i = 0; i < ModelCab.getRowCount(); i++) {
                // A line qualifies only when its code is empty and IsImpituIdProd returns false,
                // which holds whenever any line has an empty code. Such a line is dropped when its
                // quantity is 0 or less.
                if (!format.isNotEmpty(ModelCab.getValueAt(i, COLUM_CODIGO).toString()) && !IsImpituIdProd()) {
                    // The quantity is parsed without QuitarFormatNumer, so the text must already
                    // be a plain number such as 0.0.
                    double val_cant = Double.parseDouble(ModelCab.getValueAt(i, COLUM_CANTIDAD).toString());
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
     * Reached from the Grabar button and from F5. Blank zero-quantity lines are dropped first, so
     * they do not fail VerificarCantidadDetalle.
     */
    private void OpGrabar() {
        QuitarItemT();
        if (ValidateForm()) {
            Grabar();
        }
    }

    /** Builds the dialog's components and layout. */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jScrollDetalle = new javax.swing.JScrollPane();
        jToolBar1 = new javax.swing.JToolBar();
        btnAgregar = new javax.swing.JButton();
        btnQuitar = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        chkIncluyeIgv = new javax.swing.JCheckBox();
        jLabel17 = new javax.swing.JLabel();
        txtImpIgv = new javax.swing.JTextField();
        jPanel7 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jLabel18 = new javax.swing.JLabel();
        txtTipoCambio = new javax.swing.JTextField();
        pnlTotales = new javax.swing.JPanel();
        jLabel12 = new javax.swing.JLabel();
        txtImpBruto = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        txtImpdscto = new javax.swing.JTextField();
        txtValorventa = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        txtValorigv = new javax.swing.JTextField();
        txtValortotal = new javax.swing.JTextField();
        pnlDatos = new javax.swing.JPanel();
        pnlDatosguia = new javax.swing.JPanel();
        txtDoctransportista = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        txtTransportista = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        cmbMoneda = new javax.swing.JComboBox<>();
        jLabel8 = new javax.swing.JLabel();
        txtFecinitraslado = new com.toedter.calendar.JDateChooser();
        txtIdconcepto = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        txtConcepto = new javax.swing.JTextField();
        txtDocvendedor = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        txtVendedor = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        cmbTipoventa = new javax.swing.JComboBox<>();
        txtNroconstancia = new Components.JTextFieldHint(new JTextField(),"","Nro de Constancia de Inscripción..!!!",1);
        txtNrolicencia = new Components.JTextFieldHint(new JTextField(),"","Nr° de Licencia de conducir",1);
        txtNroplaca = new Components.JTextFieldHint(new JTextField(),"","Vehiculo y Nr° de Placa",1);
        pnlDistinatario = new javax.swing.JPanel();
        txtDoccliente = new javax.swing.JTextField();
        jButton2 = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        txtCliente = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        cmbDireccion = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();
        cmbAlmorigen = new javax.swing.JComboBox<>();
        jLabel20 = new javax.swing.JLabel();
        cmbAlmdestino = new javax.swing.JComboBox<>();
        jPanel5 = new javax.swing.JPanel();
        jTextField10 = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtSerie = new javax.swing.JTextField();
        txtNumero = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtFecha = new com.toedter.calendar.JDateChooser();
        jLabel10 = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        btnNuevo = new javax.swing.JButton();
        btnAceptar = new javax.swing.JButton();
        btnSalir = new javax.swing.JButton();

        // Closing the window disposes the dialog, while Salir, Escape and a successful save only
        // hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(900, 600));

        jPanel1.setLayout(new java.awt.BorderLayout());

        jScrollDetalle.setBorder(null);
        jPanel1.add(jScrollDetalle, java.awt.BorderLayout.CENTER);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(722, 26));

        btnAgregar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png"))); // NOI18N
        btnAgregar.setText("Agregar");
        btnAgregar.setFocusable(false);
        btnAgregar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAgregar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAgregarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnAgregar);

        btnQuitar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/No-entry.png"))); // NOI18N
        btnQuitar.setText("Quitar");
        btnQuitar.setFocusable(false);
        btnQuitar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnQuitar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnQuitarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnQuitar);

        jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.LINE_AXIS));

        jPanel4.setPreferredSize(new java.awt.Dimension(100, 30));
        jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.LINE_AXIS));

        chkIncluyeIgv.setText("Incluye I.G.V");
        jPanel4.add(chkIncluyeIgv);

        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel17.setText("%IGV : ");
        jLabel17.setPreferredSize(new java.awt.Dimension(70, 14));
        jPanel4.add(jLabel17);

        txtImpIgv.setEditable(false);
        txtImpIgv.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtImpIgv.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpIgv.setText("18.00");
        jPanel4.add(txtImpIgv);

        jPanel3.add(jPanel4);

        jPanel7.setPreferredSize(new java.awt.Dimension(500, 0));
        jPanel7.setLayout(null);

        jPanel8.setLayout(new javax.swing.BoxLayout(jPanel8, javax.swing.BoxLayout.LINE_AXIS));

        jLabel18.setText("T.Cambio :");
        jPanel8.add(jLabel18);
        jPanel8.add(txtTipoCambio);

        jPanel7.add(jPanel8);
        jPanel8.setBounds(20, 0, 140, 30);

        jPanel3.add(jPanel7);

        jToolBar1.add(jPanel3);

        jPanel1.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pnlTotales.setPreferredSize(new java.awt.Dimension(10, 50));
        pnlTotales.setLayout(null);

        jLabel12.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel12.setText("Imp.Bruto");
        pnlTotales.add(jLabel12);
        jLabel12.setBounds(190, 6, 110, 14);

        txtImpBruto.setEditable(false);
        txtImpBruto.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtImpBruto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpBruto.setText("0.00");
        pnlTotales.add(txtImpBruto);
        txtImpBruto.setBounds(190, 20, 110, 24);

        jLabel13.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel13.setText("Descuento");
        pnlTotales.add(jLabel13);
        jLabel13.setBounds(310, 6, 110, 14);

        txtImpdscto.setEditable(false);
        txtImpdscto.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtImpdscto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpdscto.setText("0.00");
        pnlTotales.add(txtImpdscto);
        txtImpdscto.setBounds(310, 20, 110, 24);

        txtValorventa.setEditable(false);
        txtValorventa.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtValorventa.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtValorventa.setText("0.00");
        pnlTotales.add(txtValorventa);
        txtValorventa.setBounds(440, 20, 110, 24);

        jLabel14.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel14.setText("Valor Venta");
        pnlTotales.add(jLabel14);
        jLabel14.setBounds(440, 6, 110, 14);

        jLabel15.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel15.setText("Valor Total");
        pnlTotales.add(jLabel15);
        jLabel15.setBounds(760, 6, 110, 14);

        jLabel16.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel16.setText("I.G.V");
        pnlTotales.add(jLabel16);
        jLabel16.setBounds(560, 6, 110, 14);

        txtValorigv.setEditable(false);
        txtValorigv.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtValorigv.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtValorigv.setText("0.00");
        pnlTotales.add(txtValorigv);
        txtValorigv.setBounds(560, 20, 110, 24);

        txtValortotal.setEditable(false);
        txtValortotal.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtValortotal.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

        pnlTotales.add(txtValortotal);
        txtValortotal.setBounds(760, 20, 110, 24);

        jPanel1.add(pnlTotales, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pnlDatos.setPreferredSize(new java.awt.Dimension(0, 200));
        pnlDatos.setLayout(null);

        pnlDatosguia.setBorder(javax.swing.BorderFactory.createTitledBorder("Datos de la guia de remision"));
        pnlDatosguia.setLayout(null);

        txtDoctransportista.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDoctransportistaKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDoctransportistaKeyTyped(evt);
            }
        });
        pnlDatosguia.add(txtDoctransportista);
        txtDoctransportista.setBounds(100, 20, 80, 22);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png"))); // NOI18N
        pnlDatosguia.add(jButton1);
        jButton1.setBounds(180, 20, 30, 22);

        jLabel4.setText("Transportista :");
        pnlDatosguia.add(jLabel4);
        jLabel4.setBounds(10, 20, 90, 22);

        pnlDatosguia.add(txtTransportista);
        txtTransportista.setBounds(210, 20, 250, 22);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Moneda :");
        pnlDatosguia.add(jLabel5);
        jLabel5.setBounds(270, 68, 80, 22);

        // The placeholder items are replaced by CargarMoneda.
        cmbMoneda.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDatosguia.add(cmbMoneda);
        cmbMoneda.setBounds(360, 68, 90, 22);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Ini.Traslado :");
        pnlDatosguia.add(jLabel8);
        jLabel8.setBounds(270, 44, 80, 22);

        txtFecinitraslado.setDate(new java.util.Date());
        pnlDatosguia.add(txtFecinitraslado);
        txtFecinitraslado.setBounds(360, 44, 100, 22);

        txtIdconcepto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdconceptoKeyPressed(evt);
            }
        });
        pnlDatosguia.add(txtIdconcepto);
        txtIdconcepto.setBounds(540, 44, 80, 22);

        jLabel9.setText("T/Venta :");
        pnlDatosguia.add(jLabel9);
        jLabel9.setBounds(10, 68, 90, 22);
        pnlDatosguia.add(txtConcepto);
        txtConcepto.setBounds(620, 44, 250, 22);

        // The seller document starts as 999999999, so the text check in ValidateForm passes, but
        // Id_vendedor stays null until a lookup sets it.
        txtDocvendedor.setText("999999999");
        txtDocvendedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocvendedorKeyPressed(evt);
            }
        });
        pnlDatosguia.add(txtDocvendedor);
        txtDocvendedor.setBounds(540, 68, 80, 22);

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("Vendedor :");
        pnlDatosguia.add(jLabel11);
        jLabel11.setBounds(460, 68, 60, 22);
        pnlDatosguia.add(txtVendedor);
        txtVendedor.setBounds(620, 68, 250, 22);

        jLabel19.setText("Motivo :");
        pnlDatosguia.add(jLabel19);
        jLabel19.setBounds(470, 44, 60, 22);

        // The placeholder items are replaced by CargarTipoventa.
        cmbTipoventa.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDatosguia.add(cmbTipoventa);
        cmbTipoventa.setBounds(100, 68, 140, 22);

        txtNroconstancia.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtNroconstanciaActionPerformed(evt);
            }
        });
        pnlDatosguia.add(txtNroconstancia);
        txtNroconstancia.setBounds(660, 20, 210, 22);
        pnlDatosguia.add(txtNrolicencia);
        txtNrolicencia.setBounds(100, 44, 170, 22);
        pnlDatosguia.add(txtNroplaca);
        txtNroplaca.setBounds(470, 20, 190, 22);

        pnlDatos.add(pnlDatosguia);
        pnlDatosguia.setBounds(5, 98, 880, 100);

        pnlDistinatario.setBorder(javax.swing.BorderFactory.createTitledBorder("Datos del distanatario"));
        pnlDistinatario.setLayout(null);

        txtDoccliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocclienteKeyPressed(evt);
            }
        });
        pnlDistinatario.add(txtDoccliente);
        txtDoccliente.setBounds(470, 47, 120, 22);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png"))); // NOI18N
        pnlDistinatario.add(jButton2);
        jButton2.setBounds(590, 47, 30, 22);

        jLabel6.setText("Nombre/Raz.Soc :");
        pnlDistinatario.add(jLabel6);
        jLabel6.setBounds(10, 47, 90, 22);

        txtCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtClienteKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtClienteKeyTyped(evt);
            }
        });
        pnlDistinatario.add(txtCliente);
        txtCliente.setBounds(100, 47, 370, 22);

        jLabel7.setText("Direccion :");
        pnlDistinatario.add(jLabel7);
        jLabel7.setBounds(10, 72, 90, 22);

        // The placeholder items are replaced by CargarDireccion once a client is known.
        cmbDireccion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDistinatario.add(cmbDireccion);
        cmbDireccion.setBounds(100, 72, 520, 22);

        jLabel1.setText("Alm.Origen :");
        pnlDistinatario.add(jLabel1);
        jLabel1.setBounds(10, 20, 90, 24);

        // The placeholder items are replaced by CargarAlmacenOrigen.
        cmbAlmorigen.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbAlmorigen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbAlmorigenActionPerformed(evt);
            }
        });
        pnlDistinatario.add(cmbAlmorigen);
        cmbAlmorigen.setBounds(100, 20, 200, 24);

        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel20.setText("Alm.Destino :");
        pnlDistinatario.add(jLabel20);
        jLabel20.setBounds(310, 20, 90, 24);

        // The placeholder items are replaced by CargarAlmacenDestino.
        cmbAlmdestino.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDistinatario.add(cmbAlmdestino);
        cmbAlmdestino.setBounds(410, 20, 210, 24);

        pnlDatos.add(pnlDistinatario);
        pnlDistinatario.setBounds(5, 0, 640, 100);

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel5.setLayout(null);

        jTextField10.setEditable(false);
        jTextField10.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jTextField10.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextField10.setText("GUIA DE TRASLADO SERIE-0001");
        jPanel5.add(jTextField10);
        jTextField10.setBounds(5, 5, 220, 20);

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Fecha :");
        jLabel2.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel5.add(jLabel2);
        jLabel2.setBounds(3, 54, 78, 24);

        txtSerie.setEditable(false);
        txtSerie.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N

        jPanel5.add(txtSerie);
        txtSerie.setBounds(80, 28, 40, 24);

        txtNumero.setEditable(false);
        txtNumero.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jPanel5.add(txtNumero);
        txtNumero.setBounds(130, 28, 90, 24);

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("-");
        jPanel5.add(jLabel3);
        jLabel3.setBounds(120, 30, 10, 24);
        jPanel5.add(txtFecha);
        txtFecha.setBounds(80, 54, 140, 24);

        jLabel10.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("Serie N° :");
        jLabel10.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel5.add(jLabel10);
        jLabel10.setBounds(3, 28, 78, 24);

        pnlDatos.add(jPanel5);
        jPanel5.setBounds(650, 5, 230, 90);

        getContentPane().add(pnlDatos, java.awt.BorderLayout.PAGE_START);

        jPanel6.setPreferredSize(new java.awt.Dimension(600, 40));
        jPanel6.setLayout(null);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jPanel6.add(btnNuevo);
        btnNuevo.setBounds(0, 1, 90, 38);

        btnAceptar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnAceptar.setText("Grabar");
        btnAceptar.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnAceptar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAceptar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAceptarActionPerformed(evt);
            }
        });
        jPanel6.add(btnAceptar);
        btnAceptar.setBounds(90, 1, 100, 38);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel6.add(btnSalir);
        btnSalir.setBounds(190, 1, 90, 38);

        getContentPane().add(jPanel6, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>

    /**
     * Adds the picked product as a new line only when the picker reports a choice through escoge.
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

    private void btnQuitarActionPerformed(java.awt.event.ActionEvent evt) {
        QuitarItem();
    }

    /**
     * F1 opens the carrier search. Enter looks up the typed document whether or not it is blank.
     */
    private void txtDoctransportistaKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeleccionarTransportista();
        }
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtDoctransportista.getText().length() <= 0) {
                ListarTransportista(txtDoctransportista.getText());
            } else {
                ListarTransportista(txtDoctransportista.getText());
            }
        }
    }

    /**
     * Typed characters other than the digits 0 to 9 (codes 48 to 57) are discarded.
     */
    private void txtDoctransportistaKeyTyped(java.awt.event.KeyEvent evt) {
        int k = (int) evt.getKeyChar();
        if (k < 48 || k > 57) {
            evt.consume();
        }
    }

    /**
     * F1 opens the motive list. Enter looks up the typed motive id whether or not it is blank.
     */
    private void txtIdconceptoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeleccionarConcepto();
        }
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtIdconcepto.getText().length() <= 0) {
                Listarconcepto(txtIdconcepto.getText());
            } else {
                Listarconcepto(txtIdconcepto.getText());
            }
        }
    }

    /**
     * Enter with text looks up the seller by document; Enter on a blank field opens the seller
     * list.
     */
    private void txtDocvendedorKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeccionarVendedor();
        }
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (format.isNotBlank(txtDocvendedor.getText())) {
                ListarVendedor(txtDocvendedor.getText());
            } else {
                SeccionarVendedor();
            }
        }
    }

    private void txtNroconstanciaActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Enter runs the exact document lookup, and F1 opens the client list directly.
     */
    private void txtDocclienteKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtDoccliente.getText().length() <= 0) {
                cargarCliente(txtDoccliente.getText());

            } else {
                cargarCliente(txtDoccliente.getText());
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeleccionarCliente();
        }

    }

    /**
     * Shows the client popup whenever the search grid has rows. While it is open, Enter or Down
     * moves focus into the grid's first row.
     */
    private void txtClienteKeyPressed(java.awt.event.KeyEvent evt) {
        if ((evt.getKeyCode() != KeyEvent.VK_ENTER || evt.getKeyCode() != KeyEvent.VK_DOWN) && tblGridCliente.getRowCount() > 0) {
            showPopupsearch(evt, txtCliente);

        }
        if (op_show == 1 && (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) && tblGridCliente.getRowCount() > 0) {

            jScrollCliente.requestFocus();
            tblGridCliente.requestFocus();
            tblGridCliente.changeSelection(0, 0, false, false);
        }
    }

    private void txtClienteKeyTyped(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            evt.consume();
        }
    }

    /**
     * Grabar button; it follows the same path as F5.
     */
    private void btnAceptarActionPerformed(java.awt.event.ActionEvent evt) {
        OpGrabar();
    }

    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
    }

    /**
     * Each origin change re-queries the destination list without that origin, and the rebuilt
     * destination combo loses its previous choice.
     */
    private void cmbAlmorigenActionPerformed(java.awt.event.ActionEvent evt) {
        CargarAlmacenDestino(cboAlmorigen.getSelectedValue().toString());
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        try {
            // Standalone launcher. It applies Nimbus when that look and feel is installed, shows
            // the dialog from the first constructor, and exits the JVM when the window closes.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewGuiaTraslado.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewGuiaTraslado.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewGuiaTraslado.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewGuiaTraslado.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>
        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                frmNewGuiaTraslado dialog = new frmNewGuiaTraslado(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    // <editor-fold defaultstate="collapsed" desc=" Variables declaration "> 
    private javax.swing.JButton btnAceptar;
    private javax.swing.JButton btnAgregar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnQuitar;
    private javax.swing.JButton btnSalir;
    private javax.swing.JCheckBox chkIncluyeIgv;
    private javax.swing.JComboBox cmbAlmdestino;
    private javax.swing.JComboBox cmbAlmorigen;
    private javax.swing.JComboBox cmbDireccion;
    private javax.swing.JComboBox cmbMoneda;
    private javax.swing.JComboBox cmbTipoventa;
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
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JScrollPane jScrollDetalle;
    private javax.swing.JTextField jTextField10;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JPanel pnlDatos;
    private javax.swing.JPanel pnlDatosguia;
    private javax.swing.JPanel pnlDistinatario;
    private javax.swing.JPanel pnlTotales;
    private javax.swing.JTextField txtCliente;
    private javax.swing.JTextField txtConcepto;
    private javax.swing.JTextField txtDoccliente;
    private javax.swing.JTextField txtDoctransportista;
    private javax.swing.JTextField txtDocvendedor;
    private com.toedter.calendar.JDateChooser txtFecha;
    private com.toedter.calendar.JDateChooser txtFecinitraslado;
    private javax.swing.JTextField txtIdconcepto;
    private javax.swing.JTextField txtImpBruto;
    private javax.swing.JTextField txtImpIgv;
    private javax.swing.JTextField txtImpdscto;
    private javax.swing.JTextField txtNroconstancia;
    private javax.swing.JTextField txtNrolicencia;
    private javax.swing.JTextField txtNroplaca;
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtSerie;
    private javax.swing.JTextField txtTipoCambio;
    private javax.swing.JTextField txtTransportista;
    private javax.swing.JTextField txtValorigv;
    private javax.swing.JTextField txtValortotal;
    private javax.swing.JTextField txtValorventa;
    private javax.swing.JTextField txtVendedor;
    // End of variables declaration
    private IdPersona IdP;
    private LogPersona LogP;
    private ListTableModel tblPer;
    /**
     * Newest client-search worker. CargarCliete compares against it so that only the latest search
     * fills the grid.
     */
    private SwingWorker ultimoListado;

    /**
     * JDialog calls this during its own construction, before this class's field initializers and
     * initComponents. The listeners read op_show and call methods only when a key is pressed,
     * after construction is over. Escape closes the popup or asks to leave, F5 saves and F2
     * clears.
     */
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                if (op_show == 1) {
                    // menucliente exists by then, because iniCliente runs at the end of every
                    // constructor.
                    menucliente.setVisible(false);
                    op_show = 0;
                } else {
                    int res = JOptionPane.showConfirmDialog(rootPane,
                            "Está que desea salir." + "\n¿Desea continuar?",
                            "Confirmación requerida",
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.WARNING_MESSAGE);

                    if (res != JOptionPane.YES_OPTION) {
                        return;
                    }
                    setVisible(false);
                }
            }
        };

        ActionListener F5 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                OpGrabar();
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
        // WHEN_IN_FOCUSED_WINDOW makes these keys work from any focused component of the dialog,
        // including text fields and the grid.
        rootPane.registerKeyboardAction(actionListener, stroke, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }
    //</editor-fold>

    private void iniCliente() {
        // Builds the client search popup: the grid sits in a scroll pane inside menucliente, the
        // headers come from Cabecera, every change to txtCliente starts a search, and Enter in the
        // grid picks the row.
        tblGridCliente.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        tblGridCliente.setSelectAllForEdit(true);
        tblGridCliente.setSelectAllForKeyEvent(true);

        tblGridCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setViewportView(tblGridCliente);
        jScrollCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setPreferredSize(new Dimension(550, 250));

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
     * Seven columns, matching the seven values CargarCliete copies from result columns 0, 1, 2, 3,
     * 10, 11 and 18.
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
        tblGridCliente.getColumnModel().getColumn(0).setPreferredWidth(70); //Codigo                      
        tblGridCliente.getColumnModel().getColumn(1).setPreferredWidth(100); //Ruc                      
        tblGridCliente.getColumnModel().getColumn(2).setPreferredWidth(250);//Razon                          
        tblGridCliente.getColumnModel().getColumn(3).setPreferredWidth(250); //NomComercial                    
        tblGridCliente.getColumnModel().getColumn(4).setPreferredWidth(70);//Confidenc                    
        tblGridCliente.getColumnModel().getColumn(5).setPreferredWidth(60);//NO APT
        tblGridCliente.getColumnModel().getColumn(6).setPreferredWidth(60);//estado                          
    }

    /**
     * Searches people whose document, legal name and trade name, concatenated, contain condi
     * without regard to case, and fills the popup grid. Each keystroke starts a worker, and
     * ultimoListado keeps only the newest, so a slower earlier query cannot overwrite newer
     * results.
     */
    private void CargarCliete(final String condi) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                IdPersona IdP = new IdPersona();
                // Typing ana searches for '%ANA%'. Single quotes are doubled to keep the literal
                // intact.
                IdP.setCondicion(" where upper(doc_persona || nombre_razon || razon_comercial) ilike '%" + condi.toUpperCase().replace("'", "''") + "%'");
                LogPersona LogP = new LogPersona(format.paramsDatabase());
                resultado = LogP.v_persona(IdP);
                return resultado;
            }

            @Override
            protected void done() {
                // An older worker finishing late returns here without touching the grid or tblPer.
                if (this != ultimoListado) {
                    return;
                }
                // tblPer is set only from the newest result, so it stays row-for-row aligned with
                // the grid that Seleccionar reads.
                tblPer = resultado;
                Gutil.limpiarDatos(tblGridCliente, ModelCli);
                for (int i = 0; i < tblPer.getRowCount(); i++) {
                    ModelCli.addRow(new Object[]{tblPer.getValueAt(i, 0), tblPer.getValueAt(i, 1), tblPer.getValueAt(i, 2),
                                tblPer.getValueAt(i, 3), tblPer.getValueAt(i, 10), tblPer.getValueAt(i, 11), tblPer.getValueAt(i, 18)
                            });
                }
            }
        };
        // Recorded before execute, so done always has the newest worker to compare against.
        ultimoListado = work;
        work.execute();

    }

    /**
     * Takes the selected grid row from tblPer, which has the same row order as the grid. It sets
     * the client, clears Id_Direccion, reloads the addresses, closes the popup and moves focus to
     * the address combo.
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
     * Routes every document change of the given field to printIt, which starts a client search.
     */
    private void setJTexFieldChanged_cliente(JTextField txt) {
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

    /**
     * Insert and remove events start a new client search, and attribute changes are ignored.
     * setText on txtCliente, as in cargarCliente, Editar or Seleccionar, also starts a search.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                ChangedCliente();
            } else {
                if (type.equals(DocumentEvent.EventType.REMOVE)) {
                    ChangedCliente();
                }
            }
        }
    }

    private void ChangedCliente() {
        CargarCliete(txtCliente.getText());

    }

    /**
     * Places menucliente 25 pixels below the screen position of c and gives focus back to c, so
     * typing continues in the field.
     */
    private void showPopupsearch(KeyEvent ae, Component c) {
        Point p = c.getLocationOnScreen();
        menucliente.show(this, 0, 0);
        menucliente.setLocation(p.x, p.y + 25);
        c.requestFocus();
        op_show = 1;

    }
}
