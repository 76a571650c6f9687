/*
 * Drives a Swing internal frame for quick direct sales: products are searched, a quantity typed in
 * the product grid copies a line into the detail grid, and lines are then edited by quantity,
 * price, discount or total. Each detail editor sets the mode field op_det, and the table-model
 * listener then calls CalcularPrecios, which fills each row's derived columns and ends in
 * calcularTotales for the footer. Grabar packs the header, detail model, cash movement and credit
 * plan into IdFacturacion, IdCaja and IdCreditos for LogFacturacion, then offers printing. Field
 * op is 1 for a new sale and 2 for an edited one.
 */
package vista.gui.ventas;
import Common.IdSeries;

import Components.BoundsPopupMenuListener;
import Components.ComboBox.ComboBoxModel;
import Components.RTable;
import Security.EUssSucursal;
import Security.EUsuario;
import Security.LUssSucursal;
import Security.LUsuario;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;
import Utils.Gdinero;

import com.toedter.calendar.JDateChooser;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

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
import vista.gui.almacen.listado.frmLisSearchtRetazos;
import vista.gui.listados.frmViewImage;
import Almacen.EAlmacen;
import Almacen.LAlmacen;
import Common.EDocumento;
import Common.EMoneda;
import Common.EParametros;
import Common.ESeries;
import Common.LComprobantes;
import Common.LIgv;
import Common.LMoneda;
import Common.LParametros;
import Common.LSeries;
import Common.LTcambio;
import Common.LTventa;
import Components.JTableRender.RenderTelefono;
import Security.EUssAlmacen;
import Security.LUssAlmacen;
import SharedClass.Predicate;
import SharedClass.UtilsClass;
import java.awt.Color;
import java.awt.Font;
import java.util.List;
import javax.swing.JLabel;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import Components.JTableRender.RenderVentaDirectaRapida;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import vista.gui.listados.frmSearchUnimedventa;
import Almacen.EPrecios;
import Almacen.LPrecios;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import vista.gui.listados.frmListarAlmacen;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import vista.gui.mantenimiento.frmNewPersona;
import Components.os.Export;
import BelmeRa.Facturacion;
import Reportes.ventas.frmVentasXporducto;
import Security.frmLogin;
import Utils.DateTime;
import database.Conexion;
import database.DataSet;
import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import Components.DisabledGlassPane;
import Security.frmLoginConfirm;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.Timer;
import sysgrif.ident.ventas.IdCotizacion;
import sysgrif.logic.ventas.LogCotizacion;
import vista.VentanaPrincipal;
import java.awt.BorderLayout;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableModel;
import DevpSoftNet.Components.DSNComponenteSunat;
import DevpSoftNet.Structs.DSNStructInfoRuc;
import DevpSoftNet.Structs.DSNStructLocal;
import Reportes.Almacen.frmKardexValorizadoItem;
import Reportes.Creditos.frmLisSaldosCreditos;
import java.sql.SQLException;
import java.util.Iterator;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import sysgrif.logic.ventas.LLineaCredito;
import vista.gui.configuracion.frmNewCorrelativos;
import vista.gui.ventas.listados.frmSearchVentas;
import Common.EUsuarioDocumento;
import Common.LUsuarioDocumento;
import Security.ESeriesUsuario;
import Security.LSeriesUsuario;
import sysgrif.ident.almacen.IdAlmacen;
import sysgrif.logic.almacen.LRetazos;
import vista.gui.ventas.listados.frmImprimirDocumentos;

/**
 * The COLUM_ constants index ModelDetalle, whose columns CabDetalle adds in the same order. Many
 * lookups run in SwingWorkers that store their results in shared fields such as tblProducto,
 * tblPer, tblPlantilla and tblDireccion, which done() and later handlers read back.
 */
public class frmNewVentaDirectaRapida extends javax.swing.JInternalFrame {

    private JScrollPane ScrollDetalle;
    private JScrollPane ScrollPaneProducto;
    private JCheckBox chkAfectoIgv;
    private JCheckBox chkBoleta;
    private JComboBox cmbDireccion;
    private JComboBox cmbFP;
    private JComboBox cmbVendedor;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
    private JPanel pnlDatos;
    private JTable tblPrecios;
    private JDateChooser txtFecha;
    private JTextField txtProducto;
    /**
     * Hides the rootPane field inherited from JInternalFrame. SwingUtilities.getRootPane on a root
     * pane container returns that container's own root pane, so this holds the frame's root pane,
     * which places dialogs and messages.
     */
    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();
    /**
     * Backs tblGridProducto. Grid row i shows row i of tblProducto, because ListarProductos adds
     * them in the same order, so handlers read hidden product data from tblProducto using the
     * grid's selected row.
     */
    private ModelClass ModelProducto;
    /**
     * Backs tblGridDetalle. Its columns are the COLUM_ indices, and it is the model that Grabar
     * sends to LogFacturacion.
     */
    private ModelClass ModelDetalle;
    /**
     * Stock per warehouse of the product last chosen in the product grid, filled by
     * ListarStockAlmacenes. ExistsAlmacen checks warehouse ids against its first column.
     */
    private ModelClass ModelStock;
    private EUsuario ListUsuario;
    /**
     * Product search grid. It is built in the constructor after initComponents, which is why this
     * final field is assigned there and not where it is declared.
     */
    private final JTable tblGridProducto;
    private ComboBoxModel cboTipventa;
    private ListTableModel tblTipocambio;
    /**
     * Id of the exchange-rate row loaded by ListarTipocambio, or 1 when that table is empty. Both
     * the sale and the cash movement are saved with it.
     */
    private int Id_Tipocambio;
    /**
     * Process id that CargarComprobante, CargarSeries and DefaultSerie use to filter the user's
     * documents and series.
     */
    private int PROCESO = 1;
    /**
     * Detail-grid column indices. Each constant is the previous one plus one, so COLUM_SELECT is
     * 0, COLUM_TOTAL is 9 and COLUM_IMP_ICBPER is 45. Adding a column in CabDetalle means
     * inserting a constant at the same position.
     */
    private static int COLUM_SELECT = 0;
    private static int COLUM_CODIGO = frmNewVentaDirectaRapida.COLUM_SELECT + 1;
    private static int COLUM_ALMACEN = frmNewVentaDirectaRapida.COLUM_CODIGO + 1;
    private static int COLUM_PRODUCTO = frmNewVentaDirectaRapida.COLUM_ALMACEN + 1;
    private static int COLUM_UND = frmNewVentaDirectaRapida.COLUM_PRODUCTO + 1;
    private static int COLUM_CANTIDAD = frmNewVentaDirectaRapida.COLUM_UND + 1;
    private static int COLUM_LP = frmNewVentaDirectaRapida.COLUM_CANTIDAD + 1;
    private static int COLUM_PRECIO = frmNewVentaDirectaRapida.COLUM_LP + 1;
    private static int COLUM_PDSCTO = frmNewVentaDirectaRapida.COLUM_PRECIO + 1;
    private static int COLUM_TOTAL = frmNewVentaDirectaRapida.COLUM_PDSCTO + 1;
    private static int COLUM_AGREGA = frmNewVentaDirectaRapida.COLUM_TOTAL + 1;
    private static int COLUM_UNIDAD = frmNewVentaDirectaRapida.COLUM_AGREGA + 1;
    private static int COLUM_LISTA = frmNewVentaDirectaRapida.COLUM_UNIDAD + 1;
    private static int COLUM_SUBTOTAL = frmNewVentaDirectaRapida.COLUM_LISTA + 1;
    private static int COLUM_PORCENTIGV = frmNewVentaDirectaRapida.COLUM_SUBTOTAL + 1;
    private static int COLUM_IMPBRUTO = frmNewVentaDirectaRapida.COLUM_PORCENTIGV + 1;
    private static int COLUM_CANTIDAD_EDITA = frmNewVentaDirectaRapida.COLUM_IMPBRUTO + 1;
    private static int COLUM_CONTROLA_STOCK = frmNewVentaDirectaRapida.COLUM_CANTIDAD_EDITA + 1;
    private static int COLUM_COSTOALMACEN = frmNewVentaDirectaRapida.COLUM_CONTROLA_STOCK + 1;
    /**
     * A row counts in calcularTotales only while this column holds 1. QuitarItem writes 7 here to
     * keep a loaded line in the grid while dropping it from the totals.
     */
    private static int COLUM_ESTADO = frmNewVentaDirectaRapida.COLUM_COSTOALMACEN + 1;
    private static int COLUM_VALUNIDAD = frmNewVentaDirectaRapida.COLUM_ESTADO + 1;
    private static int COLUM_VALMIN = frmNewVentaDirectaRapida.COLUM_VALUNIDAD + 1;
    private static int COLUM_IMPIGV = frmNewVentaDirectaRapida.COLUM_VALMIN + 1;
    private static int COLUM_IMPDSCTO = frmNewVentaDirectaRapida.COLUM_IMPIGV + 1;
    /**
     * Row origin. AddNewLine writes 1, and QuitarItem removes such rows outright. It marks rows
     * holding 2 instead. The warehouse listener treats any value other than 1 as a loaded line
     * whose warehouse is fixed.
     */
    private static int COLUM_OP = frmNewVentaDirectaRapida.COLUM_IMPDSCTO + 1;
    /**
     * Comma-separated data of a loaded line. The warehouse listener compares an edited warehouse
     * with its fourth item.
     */
    private static int COLUM_IDOLD = frmNewVentaDirectaRapida.COLUM_OP + 1;
    private static int COLUM_IDUNIDADVENTA = frmNewVentaDirectaRapida.COLUM_IDOLD + 1;
    private static int COLUM_VALUNIDADVENTA = frmNewVentaDirectaRapida.COLUM_IDUNIDADVENTA + 1;
    private static int COLUM_IDPRODUCTO = frmNewVentaDirectaRapida.COLUM_VALUNIDADVENTA + 1;
    private static int COLUM_ANCHO = frmNewVentaDirectaRapida.COLUM_IDPRODUCTO + 1;
    private static int COLUM_LARGO = frmNewVentaDirectaRapida.COLUM_ANCHO + 1;
    private static int COLUM_DESCALTERNA = frmNewVentaDirectaRapida.COLUM_LARGO + 1;
    private static int COLUM_TV = frmNewVentaDirectaRapida.COLUM_DESCALTERNA + 1;
    private static int COLUM_SUJETOPERCEPCION = frmNewVentaDirectaRapida.COLUM_TV + 1;
    private static int COLUM_IMPPERCEPCION = frmNewVentaDirectaRapida.COLUM_SUJETOPERCEPCION + 1;
    private static int COLUM_PORCENTPERCEP = frmNewVentaDirectaRapida.COLUM_IMPPERCEPCION + 1;
    private static int COLUM_PRESINPERCEP = frmNewVentaDirectaRapida.COLUM_PORCENTPERCEP + 1;
    private static int COLUM_TOTSINPERCEP = frmNewVentaDirectaRapida.COLUM_PRESINPERCEP + 1;
    /**
     * Holds the stock left after the typed quantity, written by the quantity listener.
     */
    private static int COLUM_STOCK = frmNewVentaDirectaRapida.COLUM_TOTSINPERCEP + 1;
    private static int COLUM_GESTIONASERIES = frmNewVentaDirectaRapida.COLUM_STOCK + 1;
    private static int COLUM_RETACEO = frmNewVentaDirectaRapida.COLUM_GESTIONASERIES + 1;
    private static int COLUM_IDRETAZO = frmNewVentaDirectaRapida.COLUM_RETACEO + 1;
    private static int COLUM_CTRLSTOCK = frmNewVentaDirectaRapida.COLUM_IDRETAZO + 1;
    private static int COLUM_TG = frmNewVentaDirectaRapida.COLUM_CTRLSTOCK + 1;
    private static int COLUM_ICBPER = frmNewVentaDirectaRapida.COLUM_TG + 1;
    private static int COLUM_IMP_ICBPER = frmNewVentaDirectaRapida.COLUM_ICBPER + 1;
    private int op_fac_vales;
    private String idVales;
    private ArrayList CabCreditos;
    private ModelClass ModelCreditos;
    private LogProducto LogProd;
    private ListTableModel tblStockAlmacen;
    private ModelClass ModelCliente;
    private RTable tblGridCliente;
    private JScrollPane jScrollCliente;
    /**
     * Set to 1 by showPopupsearch and back to 0 when a client is picked. Enter or Down in
     * txtCliente moves focus into the popup only while it is 1.
     */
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
    /**
     * Client id for the sale. Limpiar sets it and the document field to "000" with the name
     * CLIENTES VARIOS, and OpGrabar checks the document field for that value.
     */
    private String Id_Cliente;
    private Object Id_Direccion;
    private IdSistema IdS;
    private LogAlmacen LogAlm;
    private ListTableModel tblProducto;
    private Gdinero Gdn;
    /**
     * Current detail editing mode, set when an editor gains focus or its text changes: 1 quantity,
     * 3 total, 4 the + column, 5 price, 8 ICBPER, 9 discount. CalcularPrecios recomputes rows only
     * in modes 1, 3 and 5. Any other mode refreshes only the footer.
     */
    private int op_det;
    private final RTable tblGridDetalle;
    private ListTableModel tblDireccion;
    private ComboBoxDataModel cboDireccion;
    /**
     * True after a client is picked from the search grid. False after a lookup by number has
     * filled the name from the RUC component.
     */
    private boolean ExisteCliente;
    private ComboBoxModel cboMoneda;
    private ListTableModel tblIgv;
    private Integer Id_igv;
    private ComboBoxModel cboComprobantes;
    private ListTableModel tblPlantilla;
    /**
     * Report template of the selected serie. getConfiguracionPlantilla sets it, to null when it
     * finds no config row, and NumeroNI sets it too. ValidaImprecion and the electronic invoice
     * call read it.
     */
    private String Plantilla;
    /**
     * Printer taken from getConfiguracionPlantilla and passed to the electronic invoice call. This
     * is a separate field from Impresora, which only NumeroNI sets.
     */
    private String impresora;
    private IdSeries IdSer;
    private LogCommon LogCom;
    /**
     * Next correlative for a new sale, padded to seven digits by getConfiguracionPlantilla.
     */
    private String NUMERO_PERDIDO;
    private IdPreventa IdPrev;
    private LogPreventa LogPrev;
    /**
     * Decides Insert or Update in Grabar, which store id is saved, whether the correlative is
     * overwritten, and whether CargarDireccion goes on to the measure lines or to the credit line.
     */
    private int op = 1;
    /**
     * Quote or presale id saved with the sale, and the key ListarItems uses to load measure lines.
     * It is 0 for a plain sale.
     */
    private long Id_cotizapreventa = 0L;
    private long Id_cotizacion;
    private int Id_sucursalcotizacion;
    private int ID_ESTADO = 1;
    private ComboBoxModel cboVendedor;
    private String PORCENT_IGV;
    /**
     * Result table of the last sale search, kept so EditarDetalleprev can read ids from a chosen
     * row.
     */
    ListTableModel TBL_PREVENTA;
    private Integer Id_Sucursalprev = 0;
    private Vector DatCorel;
    /**
     * List-price choices 1 to 5 for the L.P column's combo editor.
     */
    private ComboBoxModel cboLp;
    private String TIPO_DOCUMENTO;
    private String TIPDOCUMENTO;
    /**
     * Measure lines of area-priced products. Being public and static, it is shared by every
     * instance and reachable from other classes. Medidas replaces it with a fresh model, and
     * QuitarItem drops the rows tied to a removed line.
     */
    public static ModelClass ModelMedidas;
    private ComboBoxModel cboAlmacen;
    private String Impresora;
    /**
     * First sucursal entry of the logged-in user. PasswordRequest and RequiredStock match
     * parameters against its id.
     */
    private final EUssSucursal UssSucursal;
    public static ModelClass ModelRetazos;
    private ModelClass Retazos;
    /**
     * Documents the user may issue, with the comprobante id as value and its name as label. It
     * drives the series list, the correlative and the comprobante id saved with the sale.
     */
    private ComboBoxModel cboComprobante;
    /**
     * User series for the selected document. Values are template names and labels are the serie
     * text, which is why Grabar sends getSelectedValue as the print template.
     */
    private ComboBoxModel cboSeries;
    /**
     * Direct-print and generic-template flags from the series configuration, passed to the
     * electronic invoice call.
     */
    boolean Imp_Directa;
    boolean Plantilla_Generica;
    /**
     * Sale id, "0" for a new sale. Editar sets it to the id of the loaded sale.
     */
    private String Id_facturacion = "0";
    private String IMP_ANTICIPO = "0.00";
    private String Id_vendedor;
    private String Id_sucursal;
    /**
     * Client flags read from the search row in Seleccionar. A client marked not apt cannot be used
     * with sale type 2.
     */
    private Boolean CLIENTE__NOAPTO;
    private Double SALDO_CREDITO;
    private Boolean AGENTE_PERCEPTOR;
    private Double PORCENT_PERCEPCION;
    private IdFacturacion IdFac;
    private LogFacturacion LogFac;
    private IdCaja IdCaj;
    private IdCreditos IdCred;
    /**
     * Argument list for the payment dialogs. Grabar rebuilds it empty, then Seleccionapagos
     * appends its values.
     */
    private ArrayList Datos;
    private Date fechaFac;
    /**
     * Total minus advance, computed in Seleccionapagos and handed to the payment dialogs.
     */
    private double IMP_PENDIENTE;
    private BigDecimal IMPBASEPERCEPCION;
    private ModelClass ModelPrecios;
    private int op_ordenprod;
    private int op_facturacion;
    private String Id_facturacioncanje;
    private String ID_ORDENPRODUCCION = "0";
    /**
     * Serial-number lines saved with every sale, created empty by CabSeriesSelect. Being static,
     * it is shared by all instances.
     */
    public static ModelClass ModelSeries;

    /**
     * Builds the frame in a fixed order. Components, models and editors come first. Next comes the
     * combo chain started by CargarTipoventa, and then Limpiar, which needs the vendor and PRE
     * document models that chain creates. tableChangDetalle runs last, so the listener lands on
     * the ModelDetalle that CabDetalle installed.
     */
    public frmNewVentaDirectaRapida() {
        initComponents();

        // Creates the static ModelSeries first. Grabar passes it along with every sale.
        CabSeriesSelect();

        // Takes the first sucursal of the logged-in user. If that list is empty, next() throws
        // NoSuchElementException and the frame is never built.
        UssSucursal = LUssSucursal.UssSucursal().iterator().next();

        cmbVendedor.requestFocus();
        cmbVendedor.requestFocusInWindow();
        // The product grid starts editing on every selection change, so arrowing or clicking into
        // the quantity column opens it for typing at once.
        tblGridProducto = new JTable() {

            @Override
            public boolean isCellEditable(int row, int column) {

                // Columns 0 to 6 are display only. Columns 7 and up answer true here, so quantity
                // column 7 can be edited whatever the model reports.
                switch (column) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        return false;
                }
                return true;

            }

            @Override
            public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
                try {
                    super.changeSelection(rowIndex, columnIndex, toggle, extend);
                    // Starting an edit on selection is what lets the quantity cell take keys as
                    // soon as its row is reached.
                    if (editCellAt(rowIndex, columnIndex)) {
                        getEditorComponent().requestFocusInWindow();
                    }
                } catch (Exception e) {
                    System.err.println("Codigo de error : " + e.getMessage());
                }
            }

            // Wraps JTable.editCellAt. It refuses out-of-range cells and read-only columns, and
            // first commits any edit in progress. If that editor will not stop, the move is
            // refused and the old edit stays open.
            @Override
            public boolean editCellAt(int row, int column, java.util.EventObject e) {
                if ((row >= 0 && row < getRowCount())
                        && (column >= 0 && column < getColumnCount())) {
                    if (!isCellEditable(row, column)) {
                        return false;
                    }
                    if (cellEditor != null && !cellEditor.stopCellEditing()) {
                        return false;
                    }
                    boolean result = super.editCellAt(row, column, e);
                    final Component editor = getEditorComponent();
                    if (editor != null && (editor instanceof JTextComponent)) {
                        // A null event means a programmatic call, so the text is selected at once.
                        // For key or mouse starts, selection is deferred until the triggering
                        // event has been handled, so the next keystroke replaces the whole value.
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
                    System.err.println("Result :" + result);
                    return result;
                }
                System.err.println("No existe Ningun registro");
                return false;
            }

            // Selects the editor's whole text while it is prepared, so a typed digit replaces the
            // shown 0.00.
            @Override
            public Component prepareEditor(TableCellEditor editor, int row, int column) {
                Component c = super.prepareEditor(editor, row, column);
                if (c instanceof JTextComponent) {
                    ((JTextField) c).selectAll();
                }
                return c;
            }
        };
        // After any key release with a selected row, the stock and price panels follow the
        // selection, using the product id in column 0 of tblProducto.
        tblGridProducto.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
            }

            @Override
            public void keyReleased(KeyEvent evt) {
                if (tblGridProducto.getRowCount() >= 0 && tblGridProducto.getSelectedRow() >= 0) {
                    int indice = tblGridProducto.getSelectedRow();
                    ListarStockAlmacenes(tblProducto.getValueAt(indice, 0).toString());
                }
            }
        });

        // A single click reloads stock and prices for the clicked row in the same way.
        tblGridProducto.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {

                if (evt.getClickCount() == 1) {
                    int indice = tblGridProducto.getSelectedRow();
                    ListarStockAlmacenes(tblProducto.getValueAt(indice, 0).toString());
                }

            }
        });

        // Keeps the widths set in CabProducto. The grid scrolls sideways instead of squeezing its
        // columns.
        tblGridProducto.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        ScrollPaneProducto.setViewportView(tblGridProducto);

        tblGridProducto.setRowSelectionAllowed(true);
        tblGridProducto.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        // Detail grid. The # and Codigo columns are read-only, and every other column answers
        // true, with its editor installed by RendererDetalle.
        tblGridDetalle = new RTable() {
            @Override
            public boolean isCellEditable(int row, int column) {
                switch (column) {
                    case 0:
                    case 1:
                        return false;
                }

                return true;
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

        // When a typed key starts editing, focus moves into the editor component, so the key lands
        // in the cell's text field.
        tblGridDetalle.setSurrendersFocusOnKeystroke(true);
        tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridDetalle.setSelectAllForEdit(true);
        tblGridDetalle.setSelectAllForKeyEvent(true);
        ScrollDetalle.setViewportView(tblGridDetalle);
        format.EnterGrid(tblGridDetalle);
        tblGridDetalle.setRowHeight(20);

        /*
         * Quitar General Border
         */
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // A zero-size north pane hides the internal frame's title bar, and the zero-width border
        // removes the frame edge.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(153, 153, 153)));
        pnlDatos.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(153, 153, 153)));
        txtFecha.setDate(format.getDateOfDay());
        format.MetroTableUI(tblGridProducto, ScrollPaneProducto);
        format.MetroTableUI(tblGridDetalle, ScrollDetalle);

        // First entry of LUsuario.Usuario(), taken as the current user. Its price list, warehouse,
        // permissions and ids are read throughout the form.
        ListUsuario = LUsuario.Usuario().iterator().next();
        // These models must be installed before the renderers, editor loops and listeners below,
        // which all work on their columns.
        CabProducto();
        CabDetalle();
        CabStock();
        CabPrecios();

        // Right-aligns numeric columns 4 to 7 and centers the unit in column 8. These per-column
        // renderers take precedence over the default renderer CabProducto set.
        DefaultTableCellRenderer tcr = new DefaultTableCellRenderer();
        tcr.setHorizontalAlignment(SwingConstants.RIGHT);
        tblGridProducto.getColumnModel().getColumn(4).setCellRenderer(tcr);
        tblGridProducto.getColumnModel().getColumn(5).setCellRenderer(tcr);
        tblGridProducto.getColumnModel().getColumn(6).setCellRenderer(tcr);
        tblGridProducto.getColumnModel().getColumn(7).setCellRenderer(tcr);
        DefaultTableCellRenderer center = new DefaultTableCellRenderer();
        center.setHorizontalAlignment(SwingConstants.CENTER);
        tblGridProducto.getColumnModel().getColumn(8).setCellRenderer(center);

        // Installs the quantity editor on product column 7, whose Enter key adds a detail line.
        RendererPrefs();
        tableChangProducto();
        // Starts the setup chain: sale type, documents, series, exchange rate, currency, IGV, PRE
        // documents, vendors, and finally the series configuration.
        CargarTipoventa();
        // The client grid and its scroll pane live inside the popup that iniCliente builds, so
        // both must exist before it runs.
        tblGridCliente = new RTable();
        jScrollCliente = new JScrollPane();
        // Ini Cliente 
        iniCliente();
        // Installs the detail editors. Each one that changes an amount also sets op_det.
        RendererDetalle();
          BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbDireccion.addPopupMenuListener(listener);
        cmbFP.addPopupMenuListener(listener);
        cmbVendedor.addPopupMenuListener(listener);

        // Resets the form to a new sale with the generic client and loads the next PRE number.
        Limpiar();
        txtProducto.requestFocus();
        txtProducto.requestFocusInWindow();
        desplazamientos();
        // Attached to the model CabDetalle installed. A later setModel on tblGridDetalle would
        // leave this listener on the old model.
        tableChangDetalle();
        // ModelCreditos must exist before Grabar, which clears it for cash sales.
        CabeceraModelCreditos();

        // Shows a hand cursor over column 0, the code link that opens the product image.
        MouseMotionAdapter mma = new MouseMotionAdapter() {

            @Override
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                if (tblGridProducto.columnAtPoint(p) == 0) {
                    tblGridProducto.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    tblGridProducto.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        };

        tblGridProducto.addMouseMotionListener(mma);
        // A click on the first column shows the product image
        tblGridProducto.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                Point p = evt.getPoint();
                if (tblGridProducto.columnAtPoint(p) == 0) {
                    int row = tblGridProducto.getSelectedRow();
                    // The image lookup uses the hidden Idproducto column 10 of the product model.
                    frmViewImage f = new frmViewImage(null, true, ModelProducto.getValueAt(row, 10).toString());
                    f.pack();
                    f.setLocationRelativeTo(rootPane);
                    f.setVisible(true);
                    txtProducto.requestFocusInWindow();
                }
            }
        });

        // Replaces the L.P editor that RendererDetalle installed above with a combo of lists 1 to
        // 5. The later call wins, so this combo is the editor in use.
        cboLp = new ComboBoxModel();
        cboLp.Add(1, 1);
        cboLp.Add(2, 2);
        cboLp.Add(3, 3);
        cboLp.Add(4, 4);
        cboLp.Add(5, 5);
        JComboBox comboBox = new JComboBox(cboLp);
        DefaultCellEditor defaultCellEditor = new DefaultCellEditor(comboBox);
        tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setCellEditor(defaultCellEditor);

        // Creates the static ModelMedidas used by Limpiar, ListarItems and QuitarItem.
        Medidas();
        tblGridProducto.setComponentPopupMenu(jPopupMenu1);

        CabeceraRetazos();
        ModeloRetazos();
        // F4 on a detail row opens the remnant search for its warehouse and product
        tblGridDetalle.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                int row = tblGridDetalle.getSelectedRow();
                if (tblGridDetalle.getRowCount() > 0) {

                    if (evt.getKeyCode() == KeyEvent.VK_F4) {
                        Map<String, String> map = new HashMap<>();
                        // The remnant search is filtered by the row's warehouse and product id.
                        map.put("id_almacen", ModelDetalle.getValueAt(row, COLUM_ALMACEN) + "");
                        map.put("id_producto", ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO) + "");

                        frmLisSearchtRetazos f = new frmLisSearchtRetazos(null, true,
                                map);
                        f.pack();

                        f.setLocationRelativeTo(tblGridDetalle);
                        f.setVisible(true);
                        // On acceptance, the remnant's id and its alto value go into the row, alto
                        // becoming the quantity. These writes go through the same model setValueAt
                        // as cell edits, so the detail listener sees them too.
                        if (f.op == 1) {
                            ModelDetalle.setValueAt(f.data.get("id_retazo"), row, COLUM_IDRETAZO);
                            ModelDetalle.setValueAt(f.data.get("alto"), row, COLUM_CANTIDAD);
                            ModelDetalle.setValueAt(f.data.get("id_retazo"), row, COLUM_IDRETAZO);

                        }
                    }

                }

            }
        });

        // chkBoleta starts selected in initComponents, so a new frame opens on the BVT document
        // and its series configuration.
        if (chkBoleta.isSelected()) {
            cboComprobante.setSelectedItem("BVT");
            getConfiguracionPlantilla(1);
        }
        // IGV applies by default only when the store's flag 20 parameter says so.
        chkAfectoIgv.setSelected(isIgvDefualt());

        format.MetroTableUI(tblPrecios, jScrollPane1);

    }
    private JComboBox cmbMoneda;
    private JLabel lblMercado;
    private JLabel lblVenta;
    private JPanel pnlBuesqueda;
    private JTextField txtCliente;
    private JLabel txtCompra;
    private JTextField txtNumero;

    /**
     * True when any parameter with flag 27 for the current store is active. ListarProductos then
     * filters products by store instead of by company.
     */
    private boolean FilterProductsSucursal() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                return o.getIdflagconfig() == 27 && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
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
     * True when any flag 20 parameter for the current store is active. It sets the initial state
     * of Afecto IGV.
     */
    private boolean isIgvDefualt() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                return o.getIdflagconfig() == 20 && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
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
     * Reinstalls a fresh L.P combo editor with lists 1 to 5. The quantity editor calls it before
     * each product line is added.
     */
    private void LlenarLp() {
        cboLp = new ComboBoxModel();
        cboLp.Add(1, 1);
        cboLp.Add(2, 2);
        cboLp.Add(3, 3);
        cboLp.Add(4, 4);
        cboLp.Add(5, 5);
        JComboBox comboBox = new JComboBox<>(cboLp);
        DefaultCellEditor defaultCellEditor = new DefaultCellEditor(comboBox);
        tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setCellEditor(defaultCellEditor);
    }

    /**
     * Builds a warehouse combo for the current company, using each warehouse id as both value and
     * label.
     */
    private ComboBoxModel llenarAlmacen() {
        cboAlmacen = new ComboBoxModel();
        List<EAlmacen> search = UtilsClass.Filter(LAlmacen.Almacen(), new Predicate<EAlmacen>() {
            @Override
            public boolean CompareObject(EAlmacen o) {
                return o.getId_empresa() == Integer.valueOf(format.getIdEmpresa());
            }
        });
        for (EAlmacen eDocumento : search) {
            cboAlmacen.Add(eDocumento.getId_almacen(), eDocumento.getId_almacen());
        }
        return cboAlmacen;
    }

    /**
     * Loads in the background the stock of one product across the company's warehouses. It then
     * fills ModelStock and starts the price list for the same product.
     */
    private void ListarStockAlmacenes(String Condicion) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogProd = new LogProducto(format.paramsDatabase());
                IdS.setCondicion(" WHERE id_producto  = '" + Condicion + "' and id_empresa=" + format.getIdEmpresa() + "");
                tblStockAlmacen = LogProd.v_producto_stock_detallado(IdS);
                return tblStockAlmacen;
            }

            @Override
            protected void done() {
                // Runs on the event thread. The stock model is rebuilt from tblStockAlmacen,
                // mapping source columns 0, 1, 6, 7, 9, 8 and 10 to Id, Almacen, Unid, Stock,
                // Transito, Comprometido and Reparto, with estado 1 and a Convertir link in each
                // row.
                ModelStock.removeAllRows();
                String css = "<style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
                for (int i = 0; i < tblStockAlmacen.getRowCount(); i++) {
                    String cad_css = "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style><span class='link_hover'>Convertir<span/></html>";
                    ModelStock.addRow(new Object[]{tblStockAlmacen.getValueAt(i, 0), tblStockAlmacen.getValueAt(i, 1),
                        tblStockAlmacen.getValueAt(i, 6),
                        format.FormatMoney(tblStockAlmacen.getValueAt(i, 7).toString()), tblStockAlmacen.getValueAt(i, 9),
                        tblStockAlmacen.getValueAt(i, 8),
                        tblStockAlmacen.getValueAt(i, 10), 1, cad_css});
                }
                // Prices are chained after stock so both panels show the same product.
                ListarPrecios(Condicion);
            }
        };
        work.execute();
    }

    /**
     * Attaches Teclas to every direct child of the data and search panels, so its shortcuts work
     * from any of those fields.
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
        Component[] compventa = pnlBuesqueda.getComponents();
        for (int i = 0; i < compventa.length; i++) {
            compventa[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
    }

    // Key codes: 10 Enter, 37 left, 38 up, 39 right, 40 down
    private void Teclas(KeyEvent evt) {
        if (evt.getKeyCode() != KeyEvent.VK_ENTER && evt.getKeyCode() == KeyEvent.VK_DOWN) {
        }
        // Enter or Right on the vendor combo jumps to the product search. Up on the client field
        // jumps back to it.
        if ((evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) && evt.getSource() == cmbVendedor) {
            txtProducto.requestFocus();
        }
        if (evt.getKeyCode() == KeyEvent.VK_UP && evt.getSource() == txtCliente) {
            txtProducto.requestFocus();
        }
        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
        }
    }

    /**
     * Fills the sale-type combo, then continues the setup chain in CargarComprobante.
     */
    private void CargarTipoventa() {
        cboTipventa = LTventa.CboMoneda();
        cmbFP.setModel(cboTipventa);
        CargarComprobante();
    }

    /**
     * Id of the default currency, or 1 when none is flagged. If several are flagged, the last one
     * in the list wins.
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
     * Shows the currencies with the default one selected, then continues the chain with the IGV
     * rate.
     */
    private void CargarMoneda() {
        cboMoneda = LMoneda.CboMoneda();
        cmbMoneda.setModel(cboMoneda);
        cboMoneda.setSelectedValue(MonedaPredeterminada());
        ListarIgv(1);
    }

    /**
     * Reads today's rates from the cached table, where row 0 holds id, buy, sell and market in
     * columns 0 to 3. With no rows the id falls back to 1, and only the buy label is reset to
     * 0.00.
     */
    private void ListarTipocambio() {
        tblTipocambio = LTcambio.getTCambio;
        if (tblTipocambio.getRowCount() > 0) {
            txtCompra.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 1).toString())));
            lblVenta.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 2).toString())));
            lblMercado.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 3).toString())));
            Id_Tipocambio = Integer.valueOf(tblTipocambio.getValueAt(0, 0).toString());
        } else {
            Id_Tipocambio = 1;
            txtCompra.setText("0.00");
        }
        CargarMoneda();
    }

    /**
     * Takes the IGV id and percent from row 0 of the cached IGV table. PORCENT_IGV then feeds
     * every row and footer calculation.
     */
    private void ListarIgv(int op_) {
        tblIgv = LIgv.getIgv;
        PORCENT_IGV = format.QuitarFormatNumer(format.FormatMoney(tblIgv.getValueAt(0, 1).toString()));
        Id_igv = Integer.valueOf(tblIgv.getValueAt(0, 0).toString());
        ComprobantesPre();
    }

    /**
     * Keeps only documents whose short name is PRE. NumeroNI numbers from this model, not from the
     * visible document combo.
     */
    private void ComprobantesPre() {
        cboComprobantes = new ComboBoxModel();
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {
            @Override
            public boolean CompareObject(EDocumento o) {
                return o.getDescripcionCorta().equalsIgnoreCase("PRE");
            }
        });
        for (EDocumento eDocumento : search) {
            cboComprobantes.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcionCorta());
        }
        CargarVendedor();
    }

    /**
     * The user's default warehouse in the current store, or -1 when there is none. If several are
     * flagged, the last one wins. New detail lines start with this warehouse.
     */
    private int AlmacenUsuario() {
        int id_almacen = -1;
        List<EUssAlmacen> search = UtilsClass.Filter(LUssAlmacen.UssAlmacen(), new Predicate<EUssAlmacen>() {
            @Override
            public boolean CompareObject(EUssAlmacen o) {
                return o.getId_usuario().equalsIgnoreCase(ListUsuario.getId_usuario())
                        && o.isPredeterminado() && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
            }
        });
        for (EUssAlmacen o : search) {
            id_almacen = o.getId_Almacen();
        }
        return id_almacen;
    }

    /**
     * Same as ComprobantesPre, but keeps the CTV documents.
     */
    private void ComprobantesCotizacion() {
        cboComprobantes = new ComboBoxModel();
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {
            @Override
            public boolean CompareObject(EDocumento o) {
                return o.getDescripcionCorta().equalsIgnoreCase("CTV");
            }
        });
        for (EDocumento eDocumento : search) {
            cboComprobantes.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcionCorta());
        }
        CargarVendedor();
    }

    /**
     * Loads the vendor list, then the series configuration for the selected document and serie.
     */
    private void CargarVendedor() {
        cboVendedor = LUsuario.Vendedor();
        cmbVendedor.setModel(cboVendedor);
        getConfiguracionPlantilla(1);
    }

    /**
     * Computes the next order number for the user's serie_pedido under the PRE document,
     * transaction 20 and the current store. It takes the stored numero plus one, left-padded with
     * zeros to seven digits, so 0000041 gives 0000042. The number is shown only for a new sale.
     */
    private void NumeroNI() {
        String serie = ListUsuario.getSerie_pedido();
        String tranzaccion = "20";
        final int id_comprobante = Integer.valueOf(cboComprobantes.getSelectedValue().toString());
        List<ESeries> search = UtilsClass.Filter(LSeries.Series(), new Predicate<ESeries>() {
            @Override
            public boolean CompareObject(ESeries o) {
                return id_comprobante == o.getId_comprobante() && serie.equalsIgnoreCase(o.getSerie())
                        && "20".equalsIgnoreCase(o.getId_tranzaccion())
                        && Integer.valueOf(format.getIdTienda()) == o.getId_sucursal();
            }
        });
        for (ESeries o : search) {
            Plantilla = o.getPlantilla();
            Impresora = o.getImpresora();
            String codigo;
            int correl = Integer.valueOf(o.getNumero());
            correl++;
            codigo = String.valueOf(correl);
            while (codigo.length() < 7) {
                codigo = "0" + codigo;
            }
            if (op == 1) {
                txtNumero.setText(String.valueOf(codigo));
            }
        }
    }

    /**
     * Reads the configuration of the chosen document and serie in the background. done() sets the
     * template, printer and print flags and, for a new sale, the next correlative. With no
     * matching row, template and printer become null and the number is left as it was.
     */
    private void getConfiguracionPlantilla(final int n) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() {
                IdSer = new IdSeries();
                LogCom = new LogCommon(format.paramsDatabase());
                IdSer.setCondicion("where id_tranzaccion='20' and id_comprobante ='" + cboComprobante.getSelectedValue() + "' and serie='" + cboSeries.getSelectedItem() + "' and id_estado =1 and id_empresa=" + format.getIdEmpresa() + "  and id_sucursal=" + format.getIdTienda() + "");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
                return tblPlantilla;
            }

            @Override
            protected void done() {
                // Columns of row 0: 2 last correlative, 3 printer, 4 template, 14 direct print, 15
                // generic template.
                if (tblPlantilla.getRowCount() > 0) {
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                    impresora = tblPlantilla.getValueAt(0, 3).toString();
                    Imp_Directa = Boolean.valueOf(tblPlantilla.getValueAt(0, 14).toString());
                    Plantilla_Generica = Boolean.valueOf(tblPlantilla.getValueAt(0, 15).toString());
                    System.err.println("Impresora : " + impresora);
                    int correl = Integer.valueOf(tblPlantilla.getValueAt(0, 2).toString());
                    correl++;
                    // An edited sale keeps its loaded number. Only a new sale gets the last
                    // correlative plus one, padded to seven digits, so 120 becomes 0000121.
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

    /**
     * Product grid columns. Hidden Idproducto (10) carries column 0 of tblProducto for the image
     * viewer, and Seleccionar (7) is the quantity column.
     */
    private void CabProducto() {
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
        ModelProducto.setEditable(7);
        tblGridProducto.setModel(ModelProducto);

        DefaultTableCellRenderer headerRenderer = new DefaultTableCellRenderer();
        headerRenderer.setBackground(UIManager.getColor("TableHeader.background"));
        headerRenderer.setFont(new Font("Tahoma", 1, 13));
        headerRenderer.setForeground(Color.BLACK);

        tblGridProducto.getColumnModel().getColumn(7).setHeaderRenderer(headerRenderer);

        tblGridProducto.getColumnModel().getColumn(0).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(1).setPreferredWidth(350);
        tblGridProducto.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(3).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(4).setPreferredWidth(80);
        tblGridProducto.getColumnModel().getColumn(5).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(6).setPreferredWidth(150);
        tblGridProducto.getColumnModel().getColumn(7).setPreferredWidth(90);
        tblGridProducto.getColumnModel().getColumn(8).setPreferredWidth(70);

        tblGridProducto.setDefaultRenderer(Object.class, new RenderTelefono(9));
        // Hides E, Idproducto and Almacen. Their data stays in the model.
        Gutil.setOcultarColumnasJTable(tblGridProducto, new int[]{9, 10, 3});
    }

    /**
     * Defines the 46 detail columns in exactly the order of the COLUM_ constants. Moving one
     * without the other shifts every read and write.
     */
    private void CabDetalle() {

        ModelDetalle = new ModelClass();
        ModelDetalle.addColumn("#");
        ModelDetalle.addColumn("Codigo");
        ModelDetalle.addColumn("Alm");
        ModelDetalle.addColumn("Descripción del artículo");
        ModelDetalle.addColumn("U.Media");
        ModelDetalle.addColumn("Cantidad");
        ModelDetalle.addColumn("L.P");
        ModelDetalle.addColumn("Precio unitario");
        ModelDetalle.addColumn("%Dscto");
        ModelDetalle.addColumn("Total");
        ModelDetalle.addColumn("+");
        ModelDetalle.addColumn("id_unidad");
        ModelDetalle.addColumn("id_lista");
        ModelDetalle.addColumn("Subtotal");
        ModelDetalle.addColumn("porcentigv");
        ModelDetalle.addColumn("impbruto");
        ModelDetalle.addColumn("cantidad_edita");
        ModelDetalle.addColumn("ctral_stock");
        ModelDetalle.addColumn("costo_alm");
        ModelDetalle.addColumn("estado");
        ModelDetalle.addColumn("valunidad");
        ModelDetalle.addColumn("valmin");
        ModelDetalle.addColumn("imp.igv");
        ModelDetalle.addColumn("imp.dscto");
        ModelDetalle.addColumn("Op");
        ModelDetalle.addColumn("id_old");
        ModelDetalle.addColumn("id_unidadventa");
        ModelDetalle.addColumn("valunidad_venta");
        ModelDetalle.addColumn("id_producto");
        ModelDetalle.addColumn("Ancho");
        ModelDetalle.addColumn("Largo");
        ModelDetalle.addColumn("desc_alterna");
        ModelDetalle.addColumn("TV");
        ModelDetalle.addColumn("sujeto_percepcion");
        ModelDetalle.addColumn("Imp.Percepcion");
        ModelDetalle.addColumn("PorcentPercep");
        ModelDetalle.addColumn("PreSinPercep");
        ModelDetalle.addColumn("TotSinPercep");

        ModelDetalle.addColumn("Stock");
        ModelDetalle.addColumn("GestionaSeries");
        //para retaceo
        ModelDetalle.addColumn("Retaceo");
        ModelDetalle.addColumn("Id_retazo");
        ModelDetalle.addColumn("Ctrl Stock");
        ModelDetalle.addColumn("T.G");
        ModelDetalle.addColumn("ICBPER");
        ModelDetalle.addColumn("IMP. ICBPER");
        ModelDetalle.setEditable(1);
        tblGridDetalle.setModel(ModelDetalle);

        //definiendo tamaño de las columnas
        tblGridDetalle.getColumnModel().getColumn(COLUM_SELECT).setPreferredWidth(25);
        tblGridDetalle.getColumnModel().getColumn(COLUM_ALMACEN).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CODIGO).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRODUCTO).setPreferredWidth(260);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PDSCTO).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(COLUM_UND).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CANTIDAD).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRECIO).setPreferredWidth(90);
        tblGridDetalle.getColumnModel().getColumn(COLUM_TOTAL).setPreferredWidth(90);
        tblGridDetalle.getColumnModel().getColumn(COLUM_AGREGA).setPreferredWidth(20);
        tblGridDetalle.getColumnModel().getColumn(COLUM_TG).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(COLUM_ICBPER).setPreferredWidth(50);
        tblGridDetalle.getColumnModel().getColumn(COLUM_IMP_ICBPER).setPreferredWidth(80);


        // The renderer receives the estado column index. After the hiding below, only #, Codigo,
        // Alm, description, unit, quantity, L.P, price, discount, total, Stock, T.G, ICBPER and
        // its amount stay visible.
        tblGridDetalle.setDefaultRenderer(Object.class, new RenderVentaDirectaRapida(COLUM_ESTADO));
        //ocultando columnas
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{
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
            COLUM_IMPIGV,
            COLUM_OP,
            COLUM_IDOLD,
            COLUM_PORCENTIGV,
            COLUM_IDUNIDADVENTA,
            COLUM_VALUNIDADVENTA,
            COLUM_IDPRODUCTO,
            COLUM_DESCALTERNA,
            COLUM_PORCENTPERCEP,
            COLUM_IMPPERCEPCION, COLUM_SUJETOPERCEPCION,
            COLUM_PRESINPERCEP,
            COLUM_TOTSINPERCEP,
            COLUM_AGREGA,
            COLUM_ANCHO,
            COLUM_LARGO,
            COLUM_TV,
            COLUM_IMPDSCTO,
            COLUM_CTRLSTOCK,
            COLUM_IDRETAZO,
            COLUM_GESTIONASERIES,
            COLUM_RETACEO});

    }

    /**
     * Stock model filled by ListarStockAlmacenes and read by ExistsAlmacen.
     */
    private void CabStock() {
        ModelStock = new ModelClass();
        ModelStock.addColumn("Id");
        ModelStock.addColumn("Almacen");
        ModelStock.addColumn("Unid");
        ModelStock.addColumn("Stock");
        ModelStock.addColumn("Transito");
        ModelStock.addColumn("Comprometido");
        ModelStock.addColumn("Reparto");
        ModelStock.addColumn("id_Estado");
        ModelStock.addColumn("Convertir");
    }

    private void tableChangProducto() {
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
                        String[] valores = new String[20];
                    }
                }
                if (e.getType() == TableModelEvent.DELETE) {

                }
            }
        });
    }

    /**
     * Recomputes each detail row according to op_det, using a fresh Gdinero for every row. Modes 1
     * and 5 derive gross, discount, total, subtotal, IGV and perception from quantity and price.
     * Mode 3 first derives the price from a typed total. Other modes leave the rows as they are.
     * calcularTotales then rebuilds the footer. Any exception is logged and the footer is not
     * refreshed.
     */
    private void CalcularPrecios() {
        try {
            for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
                String cantidadString = null;
                String PrecioString = null;
                String porcenDscto = null;
                String ValueIgv = null;
                String ValueTotal = null;

                cantidadString = ModelDetalle.getValueAt(i, this.COLUM_CANTIDAD).toString();
                PrecioString = ModelDetalle.getValueAt(i, this.COLUM_PRECIO).toString();
                porcenDscto = ModelDetalle.getValueAt(i, this.COLUM_PDSCTO).toString();
                // Blank cells are written back as 0.0 so the parses below never meet an empty
                // string.
                if (cantidadString.length() == 0) {
                    ModelDetalle.setValueAt(0.0, i, this.COLUM_CANTIDAD);
                    cantidadString = "0.0";
                }
                if (PrecioString.length() == 0) {
                    ModelDetalle.setValueAt(0.0, i, this.COLUM_PRECIO);
                    PrecioString = "0.0";
                }
                if (porcenDscto.length() == 0) {
                    ModelDetalle.setValueAt(0.0, i, this.COLUM_PDSCTO);
                    porcenDscto = "0.0";
                }
                ValueTotal = ModelDetalle.getValueAt(i, this.COLUM_TOTAL).toString();
                if (ValueTotal.length() == 0) {
                    ModelDetalle.setValueAt(0.0, i, this.COLUM_TOTAL);
                    ValueTotal = "0.0";
                }
                Gdn = new Gdinero();
                // 3: sin IGV, 5: afecto a IGV
                int idOperacion = 3;
                if (chkAfectoIgv.isSelected()) {
                    idOperacion = 5;
                }

                // Mode 1 derives the gross amount from price and quantity, then discount, total,
                // subtotal, IGV and perception, storing each in its column. The total is handed to
                // Gdinero only after it is written, so subtotal and IGV come from that total.
                if (op_det == 1) {
                    if (idOperacion == 3) {
                        ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                    } else {
                        ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
                    }
                    Gdn.setPorcent_igv(Double.parseDouble(ModelDetalle.getValueAt(i, this.COLUM_PORCENTIGV).toString()));
                    Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, this.COLUM_CANTIDAD).toString())));
                    Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
                    ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, this.COLUM_IMPBRUTO);
                    Gdn.setPorcentdscto(Double.parseDouble(ModelDetalle.getValueAt(i, this.COLUM_PDSCTO).toString()));
                    ModelDetalle.setValueAt(Gdn.getDescuento(), i, this.COLUM_IMPDSCTO);

                    // percepcion
                    if (ModelDetalle.getRowCount() == 1) {
                        // With a single line, the perception percent is applied only when its
                        // quantity exceeds 1; with several lines it is always applied. Quantity 1
                        // on the only line leaves the percent unset on this Gdinero.
                        if (Double.valueOf(cantidadString) > 1) {
                            Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                        }
                    } else {
                        Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                    }
                    // This write to the total does not start another recalculation, because the
                    // total listener reacts only in mode 3.
                    ModelDetalle.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, this.COLUM_TOTAL);
                    Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));
                    ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                    ModelDetalle.setValueAt(Gdn.resValIgv(), i, this.COLUM_IMPIGV);

                    // percepcion
                    ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, this.COLUM_IMPPERCEPCION);
                    ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, this.COLUM_PRESINPERCEP);
                    ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, this.COLUM_TOTSINPERCEP);
                }
                // Mode 5 (price edited) does the same math, except that perception is set after
                // subtotal and IGV.
                if (op_det == 5) {
                    System.err.println("Canculando totales desde precios");
                    if (idOperacion == 3) {
                        ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                    } else {
                        ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
                    }
                    Gdn.setPorcent_igv(Double.parseDouble(ModelDetalle.getValueAt(i, this.COLUM_PORCENTIGV).toString()));
                    Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, this.COLUM_CANTIDAD).toString())));
                    Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
                    ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, this.COLUM_IMPBRUTO);
                    Gdn.setPorcentdscto(Double.parseDouble(ModelDetalle.getValueAt(i, this.COLUM_PDSCTO).toString()));

                    ModelDetalle.setValueAt(Gdn.getDescuento(), i, this.COLUM_IMPDSCTO);
                    ModelDetalle.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, this.COLUM_TOTAL);
                    Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));
                    ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                    ModelDetalle.setValueAt(Gdn.resValIgv(), i, this.COLUM_IMPIGV);

                    // percepcion
                    if (ModelDetalle.getRowCount() == 1) {
                        if (Double.valueOf(cantidadString) > 1) {
                            Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                        }
                    } else {
                        Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                    }
                    ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, this.COLUM_IMPPERCEPCION);
                    ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, this.COLUM_PRESINPERCEP);
                    ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, this.COLUM_TOTSINPERCEP);

                }

                //3 importe a precio
                if (op_det == 3) {
                    // Mode 3 turns the typed total and the quantity into a unit price and writes
                    // it. The price is then parsed back, so the rounded price drives gross,
                    // discount, subtotal and IGV. That price write does not recurse, because the
                    // price listener acts only in mode 5.
                    if (idOperacion == 3) {
                        ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                    } else {
                        ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
                    }
                    Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, this.COLUM_PORCENTIGV).toString())));
                    Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, this.COLUM_CANTIDAD).toString())));
                    Gdn.setValtotal(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, this.COLUM_TOTAL).toString())));

                    ModelDetalle.setValueAt(format.FormatMoney(Gdn.resValPrecio()), i, this.COLUM_PRECIO);
                    Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));//redondea

                    ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, this.COLUM_IMPBRUTO);
                    Gdn.setPorcentdscto(Double.parseDouble(ModelDetalle.getValueAt(i, this.COLUM_PDSCTO).toString()));
                    ModelDetalle.setValueAt(Gdn.getDescuento(), i, this.COLUM_IMPDSCTO);

                    ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                    ModelDetalle.setValueAt(Gdn.resValIgv(), i, this.COLUM_IMPIGV);
                    ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
                    //percepcion

                    if (ModelDetalle.getRowCount() == 1) {
                        if (Double.valueOf(cantidadString) > 1) {
                            Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                        }
                    } else {
                        Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                    }

                    ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, this.COLUM_IMPPERCEPCION);
                    ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, this.COLUM_PRESINPERCEP);
                    ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, this.COLUM_TOTSINPERCEP);

                }

            }//end for
            // The footer always follows, even in modes that changed no row. This is how the ICBPER
            // toggle refreshes the totals.
            calcularTotales();//total de precios

        } catch (Exception e) {
            System.err.println(":::: " + e.getMessage());
            Logger.getLogger(frmNewVentaDirectaRapida.class.getName()).log(Level.SEVERE, null, e);
        }

    }
    private JTextField txtICBPER;
    private JTextField txtImpPagar;
    private JTextField txtImpPercepcion;
    private JTextField txtImporteBruto;
    private JTextField txtSubTotal;
    private JTextField txtTotal;
    private JTextField txtTotdscto;
    private JTextField txtvaligv;

    /**
     * Sums the active rows (non-blank code, estado 1) and fills the footer. Example: totals before
     * perception of 100.00 and 18.00, one 2-unit line with ICBPER 0.10, and perception 1.18. Total
     * becomes 118.20, Gdinero splits 118.00 into valor venta and IGV, and importe a pagar is
     * 119.38.
     */
    private void calcularTotales() {

        double valor_subtotal = 0.00;
        double val_igv = 0.00;
        double val_total = 0.00;
        double val_bruto = 0.00;
        double val_dcsto = 0.00;
        double val_percep = 0.00;
        double imp_total_r = 0.00;
        double round = 0.00;
        double imp_icbper = 0;
        for (int i = 0; i < this.ModelDetalle.getRowCount(); i++) {
            if ((this.ModelDetalle.getValueAt(i, COLUM_CODIGO) != null) && (this.ModelDetalle.getValueAt(i, COLUM_CODIGO).toString().length() > 0)) {
                // Lines with any other estado, such as 7 from QuitarItem, are skipped.
                if (Integer.valueOf(this.ModelDetalle.getValueAt(i, COLUM_ESTADO).toString()) == 1) {
                    valor_subtotal = valor_subtotal + Double.parseDouble(format.QuitarFormatNumer(this.ModelDetalle.getValueAt(i, COLUM_SUBTOTAL).toString()));
                    val_igv = val_igv + Double.parseDouble(format.QuitarFormatNumer(this.ModelDetalle.getValueAt(i, COLUM_IMPIGV).toString()));
                    val_total = val_total + Double.parseDouble(format.QuitarFormatNumer(this.ModelDetalle.getValueAt(i, COLUM_TOTSINPERCEP).toString()));
                    // Importe bruto is summed from the gross amount column, before discounts.
                    val_bruto = val_bruto + Double.parseDouble(format.QuitarFormatNumer(this.ModelDetalle.getValueAt(i, COLUM_IMPBRUTO).toString()));
                    val_dcsto = val_dcsto + Double.parseDouble(format.QuitarFormatNumer(this.ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString()));
                    val_percep = val_percep + Double.parseDouble(format.QuitarFormatNumer(this.ModelDetalle.getValueAt(i, COLUM_IMPPERCEPCION).toString()));
                    imp_total_r = imp_total_r + Double.parseDouble(format.QuitarFormatNumer(this.ModelDetalle.getValueAt(i, COLUM_TOTAL).toString()));
                    // ICBPER for a line is its quantity times the per-unit amount in
                    // COLUM_IMP_ICBPER.
                    imp_icbper = imp_icbper + (Double.parseDouble(format.QuitarFormatNumer(this.ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())) * (Double.parseDouble(format.QuitarFormatNumer(this.ModelDetalle.getValueAt(i, COLUM_IMP_ICBPER).toString()))));

                }
            }

        }
        this.Gdn = new Gdinero();
        // The shown total is the sum of the pre-perception totals plus ICBPER, since perception
        // is added once to the net to pay below. Three units at 0.50 ICBPER add 1.50.
        round = imp_total_r - val_total;
        this.txtTotal.setText(format.FormatMoney(String.valueOf(val_total + imp_icbper)));
        // Gdinero gets the total without ICBPER, so valor venta and IGV come from the goods only.
        // The IGV percent is 0 when Afecto IGV is unchecked, otherwise PORCENT_IGV.
        Gdn.setValtotal(Double.valueOf(format.QuitarFormatNumer(this.txtTotal.getText())) - imp_icbper);
        if (this.chkAfectoIgv.isSelected() != true) {
            Gdn.setPorcent_igv((double) 0);
        } else {
            Gdn.setPorcent_igv(Double.valueOf(PORCENT_IGV));
        }
        this.txtSubTotal.setText(format.FormatMoney(Gdn.getValorVenta()));
        this.txtICBPER.setText(format.FormatMoney(String.valueOf(imp_icbper)));
        System.err.println("Valor del Igv :");
        this.txtvaligv.setText(format.FormatMoney(Gdn.getValIgv()));
        this.txtImporteBruto.setText(format.FormatMoney(String.valueOf(val_bruto)));
        this.txtTotdscto.setText(format.FormatMoney(String.valueOf(val_dcsto)));
        // Perception is rounded to two decimals before it is shown. The net adds it to the shown
        // total as BigDecimal and rounds again to two decimals.
        this.txtImpPercepcion.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_percep, 2))));
        BigDecimal neto = (new BigDecimal(format.QuitarFormatNumer(this.txtTotal.getText()))).add(new BigDecimal(format.QuitarFormatNumer(this.txtImpPercepcion.getText())));
        this.txtImpPagar.setText(format.FormatMoney(String.valueOf(Gdn.redondear(neto.doubleValue(), 2))));

    }

    /**
     * Commits any edit open in the product grid, so the typed value is in the model before it is
     * read.
     */
    private void QuitarEdicionProd() {
        TableCellEditor cellEditor;
        if (this.tblGridProducto.getRowCount() > 0) {
            if (this.tblGridProducto.isEditing()) {
                cellEditor = this.tblGridProducto.getCellEditor(this.tblGridProducto.getEditingRow(), this.tblGridProducto.getEditingColumn());
                cellEditor.stopCellEditing();
            }
        }
    }

    /**
     * Same for the detail grid. QuitarEdicion does the same thing.
     */
    private void QuitarEdicionDetalle() {
        TableCellEditor cellEditor;
        if (this.tblGridDetalle.getRowCount() > 0) {
            if (this.tblGridDetalle.isEditing()) {
                cellEditor = this.tblGridDetalle.getCellEditor(this.tblGridDetalle.getEditingRow(), this.tblGridDetalle.getEditingColumn());
                cellEditor.stopCellEditing();
            }
        }
    }

    /**
     * True when the selected detail row's warehouse id appears in ModelStock, which lists the
     * stock of the product last chosen in the product grid. An empty stock list gives false.
     */
    private boolean ExistsAlmacen() {
        boolean res = false;
        int row = this.tblGridDetalle.getSelectedRow();
        for (int i = 0; i < this.ModelStock.getRowCount(); i++) {
            int almacen = Integer.valueOf(this.ModelDetalle.getValueAt(row, COLUM_ALMACEN).toString());
            System.err.println("Almacen detalle :" + almacen + " Almacen Stock : " + this.ModelStock.getValueAt(i, 0).toString());
            if (Integer.valueOf(this.ModelStock.getValueAt(i, 0).toString()) == almacen) {
                res = true;
            }

        }
        return res;
    }

    /**
     * Wires keys on the product grid and installs the quantity editor on column 7. Its Enter key
     * copies the row into the detail grid.
     */
    private void RendererPrefs() {

        this.tblGridProducto.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent e) {
                // Enter and arrow keys restart editing at the newly selected cell.
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    tblGridProducto.editCellAt(tblGridProducto.getSelectedRow(), tblGridProducto.getSelectedColumn());
                    e.consume();
                }
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_TAB) {
                    tblGridProducto.editCellAt(tblGridProducto.getRowCount(), 7);
                    e.consume();
                }

            }
        });
        for (int idx = 0; idx < this.tblGridProducto.getColumnCount(); idx++) {

            if (idx == 7) {
                JTextField txtCod = new JTextField();
                txtCod.addKeyListener(new java.awt.event.KeyAdapter() {
                    @Override
                    public void keyTyped(java.awt.event.KeyEvent evt) {
                        KeyTypedNumber(evt);
                    }
                });
                txtCod.setHorizontalAlignment(JTextField.RIGHT);
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);

                // Entering the quantity cell refreshes stock and prices for that row.
                txtCod.addFocusListener(new java.awt.event.FocusAdapter() {
                    @Override
                    public void focusGained(java.awt.event.FocusEvent evt) {
                        int indice = tblGridProducto.getSelectedRow();
                        ListarStockAlmacenes(tblProducto.getValueAt(indice, 0).toString());
                    }
                });
                txtCod.addKeyListener(new java.awt.event.KeyAdapter() {
                    @Override
                    public void keyPressed(java.awt.event.KeyEvent e) {
                        super.keyPressed(e);
                        // Enter commits the quantity and packs the product row for AddNewLine.
                        // Indices 0 to 13 take tblProducto columns 1, 2, 12, 13, 14, 15, 10, 16,
                        // 17, 18, 7, 8, 9 and 0. Index 14 is the typed quantity, and 15 to 20 take
                        // columns 25, 23, 24, 27, 29 and 31.
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                            // A fresh L.P combo is installed before the line is added.
                            LlenarLp();
                            QuitarEdicion();
                            String datos[] = new String[30];
                            int row = tblGridProducto.getSelectedRow();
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
                            datos[10] = tblProducto.getValueAt(row, 7).toString();
                            datos[11] = tblProducto.getValueAt(row, 8).toString();
                            datos[12] = tblProducto.getValueAt(row, 9).toString();
                            datos[13] = tblProducto.getValueAt(row, 0).toString();
                            datos[14] = txtCod.getText();

                            Integer.valueOf(ListUsuario.getId_almacen());
                            datos[15] = tblProducto.getValueAt(row, 25).toString();
                            datos[16] = tblProducto.getValueAt(row, 23).toString();
                            datos[17] = tblProducto.getValueAt(row, 24).toString();
                            datos[18] = tblProducto.getValueAt(row, 27).toString();
                            datos[19] = tblProducto.getValueAt(row, 29).toString();
                            datos[20] = tblProducto.getValueAt(row, 31).toString();

                            // Only a positive quantity adds a line. The form then recalculates in
                            // mode 1 and moves the selection to the Alm column of the new last
                            // row.
                            if (Double.valueOf(txtCod.getText()) > 0) {
                                AddNewLine(2, datos);
                                QuitarEdicionProd();
                                QuitarEdicion();
                                op_det = 1;
                                CalcularPrecios();
                                ScrollDetalle.requestFocus();
                                tblGridDetalle.requestFocus();
                                tblGridDetalle.setColumnSelectionInterval(COLUM_ALMACEN, COLUM_ALMACEN);
                                int rowToSelect = tblGridDetalle.getRowCount() - 1;
                                tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
                            } else {
                                // A zero quantity gives a warning, and the selection goes to
                                // column 7 of the row above.
                                format.Message(rootPane, "Alerta..!!", "Ingresa la cantidad a vender", 2).setVisible(true);
                                ScrollPaneProducto.requestFocus();
                                tblGridProducto.requestFocus();
                                tblGridProducto.changeSelection(row - 1, 7, false, false);

                            }

                        }
                    }
                });
                // One click starts editing the quantity.
                cellCod.setClickCountToStart(1);
                this.tblGridProducto.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }

        }

    }

    // Swallows letters and most symbols so the quantity cell takes digits and separators
    private void KeyTypedNumber(java.awt.event.KeyEvent evt) {
        int k = evt.getKeyChar();
        // Digits 48 to 57, the comma 44, the period 46 and codes above 129 pass. The characters
        // '-' and '/', letters, ':' to '@', and codes 1 to 43 are consumed. Typing 2.5 goes
        // through, while a or - does not.
        if ((k >= 97 && k <= 129) || (k >= 58 && k <= 96) || (k == 47) || (k == 45) || (k >= 1 && k <= 43)) {
            evt.consume();
        }
    }

    /**
     * Key handling and per-column editors for the detail grid. Each editor that can change an
     * amount sets op_det on focus and on every text change, which tells the model listener which
     * recalculation to run.
     */
    private void RendererDetalle() {
        tblGridDetalle.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(), tblGridDetalle.getSelectedColumn());
                    e.consume();
                }
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_TAB) {
                    if (tblGridDetalle.getSelectedColumn() == COLUM_AGREGA) {
                        tblGridDetalle.editCellAt(tblGridDetalle.getRowCount(), COLUM_CODIGO);
                        e.consume();
                    }
                }

            }

            @Override
            public void keyPressed(KeyEvent evt) {
                // Delete asks for confirmation, then removes or marks the selected line.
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
            // ICBPER uses a checkbox editor with mode 8, so toggling it recomputes only the
            // footer.
            if (idx == COLUM_ICBPER) {
                JCheckBox txtValTotal = new JCheckBox();
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);
                txtValTotal.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 8;
                    }
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }
            if (idx == COLUM_LP) {
                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            if (idx == COLUM_ALMACEN) {
                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            // Only the free-text line TXT-01 may rename its description. On any other line, Enter
            // restores desc_alterna and shows a warning.
            if (idx == COLUM_PRODUCTO) {
                JTextField txtCod = new JTextField();
                txtCod.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent e) {
                        super.keyPressed(e);
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                            int row = tblGridDetalle.getSelectedRow();
                            if (!ModelDetalle.getValueAt(row, COLUM_CODIGO).toString().trim().equalsIgnoreCase("TXT-01")) {
                                txtCod.setText(ModelDetalle.getValueAt(row, COLUM_DESCALTERNA).toString());
                                format.Message(rootPane, "Alerta..!!", "Esta descripción no puede ser modificada", JOptionPane.WARNING_MESSAGE).setVisible(true);
                                ScrollPaneProducto.requestFocus();
                                tblGridProducto.requestFocus();
                                tblGridProducto.changeSelection(row - 1, 3, true, true);
                                tblGridProducto.editCellAt(row - 1, 3);

                            }
                        }
                    }

                });
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            // A double-click on the unit opens the sale units of the row's product. A choice sets
            // the unit ids, name, unit value, price, TV flag and stock-control flag, then
            // recalculates in mode 5 as if the price had been typed.
            if (idx == COLUM_UND) {
                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                txtCod.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent evt) {
                        if (evt.getClickCount() == 2) {
                            ArrayList data = new ArrayList();
                            data.add(tblGridDetalle.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_IDPRODUCTO));
                            frmSearchUnimedventa f = new frmSearchUnimedventa(null, true, data);
                            f.pack();
                            f.setLocationRelativeTo(rootPane);
                            f.setVisible(true);
                            if (f.op == 1) {
                                int row = tblGridDetalle.getSelectedRow();
                                txtCod.setText(f.data.get(1).toString());
                                ModelDetalle.setValueAt(f.data.get(0), row, COLUM_UNIDAD);
                                ModelDetalle.setValueAt(f.data.get(0), row, COLUM_IDUNIDADVENTA);
                                ModelDetalle.setValueAt(f.data.get(1), row, COLUM_UND);
                                ModelDetalle.setValueAt(f.data.get(2), row, COLUM_VALUNIDADVENTA);
                                ModelDetalle.setValueAt(f.data.get(3), row, COLUM_PRECIO);
                                ModelDetalle.setValueAt(f.data.get(6), row, COLUM_TV);
                                ModelDetalle.setValueAt(f.data.get(8), row, COLUM_CTRLSTOCK);
                                op_det = 5;
                                CalcularPrecios();
                            }
                        }
                    }

                });
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            // Quantity editor. It takes digits only and sets mode 1 on focus and while typing. A
            // double-click opens the remnant or area dialog.
            if (idx == COLUM_CANTIDAD) {
                JTextField txtCant = new JTextField();
                txtCant.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyTyped(KeyEvent evt) {
                        format.JustNumber(txtCant);
                    }
                });
                txtCant.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent evt) {
                        if (evt.getClickCount() == 2) {
                            // Arguments for both dialogs: product id, list id, price, unit,
                            // description, item number, L.P, a fixed 1, unit value and warehouse.
                            ArrayList data = new ArrayList();
                            int row = tblGridDetalle.getSelectedRow();
                            int index = tblGridDetalle.getSelectedRow();
                            data.add(ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO).toString());
                            data.add(ModelDetalle.getValueAt(row, COLUM_LISTA).toString());
                            data.add(ModelDetalle.getValueAt(row, COLUM_PRECIO).toString());
                            data.add(ModelDetalle.getValueAt(row, COLUM_UNIDAD));
                            data.add(ModelDetalle.getValueAt(row, COLUM_PRODUCTO));
                            data.add(ModelDetalle.getValueAt(row, COLUM_SELECT));
                            data.add(ModelDetalle.getValueAt(row, COLUM_LP));
                            data.add(1);
                            data.add(ModelDetalle.getValueAt(row, COLUM_VALUNIDAD));
                            data.add(ModelDetalle.getValueAt(row, COLUM_ALMACEN));
                            /*Verifica si el producto es retaceo*/

                            if (Boolean.valueOf(ModelDetalle.getValueAt(row, COLUM_RETACEO).toString())) {
                                // Remnant-managed products open the remnant picker. Nothing is
                                // written back to the row here.
                                frmNewIntemsRetasos f = new frmNewIntemsRetasos(null, true, data);
                                f.pack();
                                f.setLocationRelativeTo(rootPane);
                                f.setVisible(true);
                            } else if (Integer.valueOf(ModelDetalle.getValueAt(row, COLUM_TV).toString()) == 1) {
                                // Lines sold by area (TV 1) keep the text before the first comma
                                // as their base name.
                                String[] PRODUCTO = ModelDetalle.getValueAt(index, COLUM_PRODUCTO).toString().split(",");
                                /*Calculos por area*/
                                frmCalculararea f = new frmCalculararea(null, true, data);
                                f.pack();
                                f.setLocationRelativeTo(rootPane);
                                f.setVisible(true);
                                // On accept, the dialog's quantity, a description made of the base
                                // name, " , " and the chosen measures, the total, width, length
                                // and price replace the row's values.
                                if (f.acepta == 1) {
                                    txtCant.setText(f.CANTIDAD);
                                    /*Modifica el nombre del producto*/
                                    String descripcion = PRODUCTO[0] + " , " + f.MEDIDAS_SELECT;
                                    ModelDetalle.setValueAt(descripcion, row, COLUM_PRODUCTO);
                                    /*Modifica el toal*/
                                    ModelDetalle.setValueAt(f.IMP_TOTAL, row, COLUM_TOTAL);
                                    ModelDetalle.setValueAt(f.ANCHO, row, COLUM_ANCHO);
                                    ModelDetalle.setValueAt(f.LARGO, row, COLUM_LARGO);
                                    ModelDetalle.setValueAt(f.PRECIO, row, COLUM_PRECIO);

                                }
                            } else {
                                // Any other unit cannot be sold by fraction.
                                JOptionPane.showMessageDialog(rootPane, "La unidad de medida no esta configurada para ventas por fracción", "Aviso", JOptionPane.ERROR_MESSAGE);
                            }
                        }
                    }
                });
                DefaultCellEditor cellCanti = new DefaultCellEditor(txtCant);
                cellCanti.setClickCountToStart(1);
                txtCant.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 1;
                    }
                });
                // Every insertion or removal sets mode 1 again while the user types.
                txtCant.getDocument().addDocumentListener(new DocumentListener() {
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
            if (idx == COLUM_PDSCTO) {
                JTextField txtValTotal = new JTextField();
                txtValTotal.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyTyped(KeyEvent evt) {
                        format.JustNumber(txtValTotal);
                    }
                });
                // Without discount permission, both the discount cell and the footer discount
                // field become read-only.
                if (!ListUsuario.isOtorga_descuentos()) {
                    txtValTotal.setEditable(false);
                    txtTotdscto.setEditable(false);
                }
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);
                // Mode 9 marks a discount edit. The model listener turns it into mode 1 before
                // recalculating.
                txtValTotal.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 9;
                    }
                });
                txtValTotal.getDocument().addDocumentListener(new DocumentListener() {
                    @Override
                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 9);
                    }

                    @Override
                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 9);
                    }

                    @Override
                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 9);
                    }
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }
            if (idx == COLUM_TOTAL) {
                JTextField txtValTotal = new JTextField();
                txtValTotal.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyTyped(KeyEvent evt) {
                        format.JustNumber(txtValTotal);
                    }
                });
                // Without price-change permission the total cannot be typed. Mode 3 makes the
                // listener derive the price from the typed total.
                if (!ListUsuario.isModifica_precio()) {
                    txtValTotal.setEditable(false);

                }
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
            if (idx == COLUM_PRECIO) {
                JTextField txtValTotal = new JTextField();
                txtValTotal.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyTyped(KeyEvent evt) {
                        format.JustNumber(txtValTotal);
                    }
                });
                // The same permission gates the price. Mode 5 recalculates the row from the new
                // price.
                if (!ListUsuario.isModifica_precio()) {
                    txtValTotal.setEditable(false);
                }
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);
                txtValTotal.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 5;
                    }
                });
                txtValTotal.getDocument().addDocumentListener(new DocumentListener() {
                    @Override
                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 5);
                    }

                    @Override
                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 5);
                    }

                    @Override
                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 5);
                    }
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }
            // The + column only sets mode 4, which recalculates nothing.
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
     * Document-event helper for the detail editors. Insert and remove set op_det to the given
     * mode, and change events, which are attribute changes, are ignored.
     */
    private void printIt(DocumentEvent documentEvent, int op) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                this.op_det = op;
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                this.op_det = op;
            }
        }
    }
    private javax.swing.JLabel lblMensaje;

    /**
     * Static remnant-conversion model. The trailing comments give each column's index.
     */
    private void CabeceraRetazos() {
        ModelRetazos = new ModelClass();
        ModelRetazos.addColumn("Convertir"); //0---
        ModelRetazos.addColumn("Und.Base");  //1---
        ModelRetazos.addColumn("Valor");  //2---
        ModelRetazos.addColumn("Cant./Convertida"); //3
        ModelRetazos.addColumn("Und.Venta"); // 4----
        ModelRetazos.addColumn("Valor"); //5---
        ModelRetazos.addColumn("Cant./Venta"); //6
        ModelRetazos.addColumn("Saldo"); //7---
        ModelRetazos.addColumn("Retaceo");//8 
        ModelRetazos.addColumn("ID_COMPROBANTE_NI"); // 9--
        ModelRetazos.addColumn("SERIE_NI"); //--10
        ModelRetazos.addColumn("NUMERO_NI"); //--11
        ModelRetazos.addColumn("ID_COMPROBANTE_NS"); //12--
        ModelRetazos.addColumn("SERIE_NS"); //13
        ModelRetazos.addColumn("NUMERO_NS"); //14
        ModelRetazos.addColumn("ID_CLIENTE_REF"); //15
        ModelRetazos.addColumn("ID_DIRECCION_REF"); //16
        ModelRetazos.addColumn("COSTO_BASE"); //17
        ModelRetazos.addColumn("COSTO_DESTINO"); //18
        ModelRetazos.addColumn("DESCRIPCION_LINEA"); //19
        ModelRetazos.addColumn("ID_TRANZACCION"); //20
        ModelRetazos.addColumn("ID_UNIDAD_BASE"); //21
        ModelRetazos.addColumn("ID_UNIDAD_DESTINO");//22
        ModelRetazos.addColumn("ID_PRODUCTO");//23
        ModelRetazos.addColumn("ITEM");
        ModelRetazos.addColumn("ID_ALMACEN");

    }
  //METODO DERIVADA DE LA TABLA CHANGE

  private void ListarAlmacen(final String almacen, final String Condicion, final int row) {

        // Checks in the background whether the product has a stock row in the given warehouse, and
        // when it has none, AgregarAlmacen asks for another. A non-numeric warehouse is queried as
        // 0, so A1 runs as id_almacen=0.
        SwingWorker work = new SwingWorker() {
            private LogProducto LogProd;
            private ListTableModel tblProd;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();

                LogProd = new LogProducto(format.paramsDatabase());
                // Solo se aceptan valores numericos para el almacen y se escapan las comillas del producto
                String almacenSeguro = almacen.matches("\\d+") ? almacen : "0";
                IdS.setCondicion(" WHERE id_producto = '" + Condicion.replace("'", "''") + "' and id_almacen=" + almacenSeguro + "");
                tblProd = LogProd.v_producto_stock_detallado(IdS);
                return tblProd;
            }

            @Override
            protected void done() {

                // No stock row for that warehouse opens the warehouse chooser for the same row.
                if (tblProd.getRowCount() < 1) {
                    AgregarAlmacen(row);

                }
            }

        };
        work.execute();
    }

    /**
     * Lets the user pick a warehouse for the row's product. The first value returned is written to
     * Alm, which fires the warehouse listener again for the selected row.
     */
    private void AgregarAlmacen(int row) {
        ArrayList data = new ArrayList<>();
        data.add(ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO));

        frmListarAlmacen f = new frmListarAlmacen(null, true, data);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);

        if (f.data.size() > 0) {
            ModelDetalle.setValueAt(f.data.get(0), row, COLUM_ALMACEN);
        }
    }
    //Metodo para escuchar los eventos de los cambios que sufre la tabla

 private void tableChangDetalle() {

        // Central reaction to detail edits. Only UPDATE events are handled, dispatched by column.
        // The row examined is the grid's selected row, not the row carried by the event.
        tblGridDetalle.getModel().addTableModelListener(new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent e) {

                TableModel model = (TableModel) e.getSource();

                if (e.getType() == TableModelEvent.UPDATE) {

                    int row = tblGridDetalle.getSelectedRow(); //Fila Selec
                    int column = e.getColumn();

                    //Validando si el almacen ha sido cambiado manualmente.
                    if (column == COLUM_ALMACEN) {

                        String codProd = model.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_CODIGO).toString();
                        String idProd = model.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_IDPRODUCTO).toString();
                        String val_almacen_string = model.getValueAt(row, COLUM_ALMACEN).toString();

                        if (Gutil.isBlank(val_almacen_string)) {
                            val_almacen_string = "0";
                        }

                        if (!model.getValueAt(row, COLUM_CODIGO).toString().equals("") && model.getValueAt(row, COLUM_CODIGO) != null) {
                            if (!codProd.equals("") || codProd != null) {
                                // This local op_det hides the field and holds the row's COLUM_OP
                                // value, which is 1 for a line added in this form.
                                int op_det = Integer.valueOf(model.getValueAt(row, COLUM_OP).toString());

                                if (op_det == 1) {
                                
                                // Starts the background stock check. ExistsAlmacen then compares
                                // the row against the stock model already loaded.
                                ListarAlmacen(val_almacen_string, idProd, row);

                                 if (!ExistsAlmacen()) {

                                        lblMensaje.setVisible(true);
                                        lblMensaje.setText("Almacen Incorrecto");
                                        ScrollDetalle.requestFocus();                                               
                                        tblGridDetalle.requestFocus();
                                        tblGridDetalle.changeSelection(row, COLUM_ALMACEN, false, false);
                                    } else {
                                        lblMensaje.setVisible(false);
                                        lblMensaje.setText("");
                                   }

                                } else {
                                    // Lines of a loaded sale keep their warehouse. Item 3 of
                                    // id_old is the original warehouse, and any different value is
                                    // reverted with a message.
                                    Object[] items = (model.getValueAt(row, COLUM_IDOLD).toString()).split(",");
                                    //El valor de  items[3] determina el almacen
                                    if (!val_almacen_string.equalsIgnoreCase(items[3].toString())) {
                                        JOptionPane.showMessageDialog(rootPane, "No esta permitido cambiar items\n si desea cambiar el almacen elimine el item seleccionado \n y agrege el nuevo producto que desea actualizar", "Aviso", JOptionPane.ERROR_MESSAGE);
                                        model.setValueAt(items[3], row, COLUM_ALMACEN);
                                        ScrollDetalle.requestFocus();
                                        tblGridDetalle.requestFocus();
                                        tblGridDetalle.changeSelection(row, column, false, false);
                                    }
                                }
                            }
                        }
                    }
                    

                    //Para calcular el ICBPER
                   if (column == COLUM_ICBPER) {
                        // Checking ICBPER sets 0.10 per unit and unchecking sets 0.00. Mode 8 then
                        // refreshes only the footer, so three checked units add 0.30.
                        op_det = 8;
                        boolean  icbper = Boolean.valueOf(model.getValueAt(row, COLUM_ICBPER).toString());
                        
                        if (icbper) {
                            model.setValueAt("0.10", row, COLUM_IMP_ICBPER);
                        }else{
                            model.setValueAt("0.00", row, COLUM_IMP_ICBPER);
                        }
		       CalcularPrecios(); 
                   }

                    // Revisando si la Cantidad si se esta cambiando manualmente 
                    if (column == COLUM_CANTIDAD) {
                        // Quantity edits are validated only in mode 1. A blank becomes 0.0, and
                        // more than one period or a non-number is rejected and reset to 0.00.
                        if (op_det == 1) {
                            //Entonces se valida la cantida y se calcula
                            String val_cantid_string = null;
                            val_cantid_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_CANTIDAD).toString());

                            if (Gutil.isBlank(val_cantid_string)) {
                                model.setValueAt(0.0, row, COLUM_CANTIDAD);
                                val_cantid_string = "0.0";
                            }

                            // NumberPoints counts periods, so 1.5 passes and 1.5.2 fails.
                            if (NumberPoints(val_cantid_string) <= 1) {

                                if (Gutil.isNumber(val_cantid_string)) {
                                    double val_cant = Double.parseDouble(val_cantid_string);


                                    String id_prod = model.getValueAt(row, COLUM_IDPRODUCTO).toString();
                                    int id_alm = Integer.valueOf(ModelDetalle.getValueAt(row, COLUM_ALMACEN).toString());
                                    int id_unidad = Integer.valueOf(ModelDetalle.getValueAt(row, COLUM_IDUNIDADVENTA).toString());
                                    //hallando el stock
                                    double stock = Double.valueOf(stock(id_alm, id_prod, id_unidad)) - val_cant;
                                    // Remaining stock is the queried stock of the row's warehouse,
                                    // product and sale unit minus the quantity. It is written to
                                    // the Stock column.
                                    model.setValueAt(stock, row, COLUM_STOCK);

                                    if (val_cant > 0 && op_det == 1) {

                                        // When the store requires stock (flag 12), the quantity
                                        // must leave more than -0.000001. Stock 5 with quantity 5
                                        // leaves 0 and passes, while quantity 5.5 leaves -0.5 and
                                        // is reset to 0.00. The margin lets tiny floating-point
                                        // errors below zero through.
                                        if (RequiredStock()) {

                                            System.err.println("Stock :" + stock);

                                            if ((stock + 0.000001) > 0) {
                                                lblMensaje.setVisible(false);
                                                CalcularPrecios();
                                            } else {

                                                lblMensaje.setVisible(true);
                                                lblMensaje.setText("Stock Insuficiente");
                                                model.setValueAt("0.00", row, COLUM_CANTIDAD);
                                                ScrollDetalle.requestFocus();
                                                tblGridDetalle.requestFocus();
                                                tblGridDetalle.changeSelection(row, column, false, false);

                                            }
                                        } else {
                                            CalcularPrecios();

                                        }

                                        // The line's own stock-control flag runs the same test
                                        // with a message about unit conversion. Without that flag
                                        // the warning is hidden and the row is recalculated.
                                        boolean ctrl_stock = Boolean.valueOf(ModelDetalle.getValueAt(row, COLUM_CTRLSTOCK).toString());
                                        if (ctrl_stock) {
                                            System.err.println("Stock :" + stock);

                                            if ((stock + 0.000001) > 0) {
                                                lblMensaje.setVisible(false);
                                                CalcularPrecios();
                                            } else {

                                                lblMensaje.setVisible(true);
                                                lblMensaje.setText("Stock Insuficiente es Posible que debe realizar conversiòn de Unidades");
                                                model.setValueAt("0.00", row, COLUM_CANTIDAD);
                                                ScrollDetalle.requestFocus();
                                                tblGridDetalle.requestFocus();
                                                tblGridDetalle.changeSelection(row, column, false, false);

                                            }
                                        } else {
                                            lblMensaje.setVisible(false);
                                            CalcularPrecios();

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
                    }

                    if (column == COLUM_PDSCTO) {
                        // A discount typed in mode 9 or 1 is recalculated as mode 1.
                        if (op_det == 1 || op_det == 9) {
                            op_det = 1;
                            CalcularPrecios();
                        }
                    }



                    //Capturando el codigo por el cambio del total
                    if (column == COLUM_TOTAL && op_det == 3) {


                        String val_total_string = null;
                        val_total_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_TOTAL).toString());

                        if (Gutil.isBlank(val_total_string)) {

                            model.setValueAt(0.0, row, COLUM_TOTAL);
                            val_total_string = "0.0";
                        }

                        double val_total = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_TOTAL).toString()));
                        // The price is derived only when both the typed total and the quantity are
                        // positive.
                        if (val_total > 0) {

                            double cantidad = Double.valueOf(ModelDetalle.getValueAt(row, COLUM_CANTIDAD).toString());
                            if (cantidad > 0) {
                                CalcularPrecios();
                            }


                        }

                    }

                    
                    if (column == COLUM_PRECIO) {
                        // Price edits recalculate only in mode 5, so price writes that
                        // CalcularPrecios makes in mode 3 do not loop back into it.
                        if (op_det == 5) {
                            CalcularPrecios();
                        }

                    }

                    if (column == COLUM_AGREGA) {
                        // For a new sale, leaving the + column on a row without a code puts the
                        // column selection back on Codigo.
                        if (op == 1) {

                            if (!Gutil.isNotEmpty(model.getValueAt(row, COLUM_CODIGO).toString())) {
                                tblGridDetalle.setColumnSelectionInterval(COLUM_CODIGO, COLUM_CODIGO);
                            }
                        }
                    }


                    if (column == COLUM_LP) {
                        try {

                            // A new list number reloads the row price from the cached price lists.
                            // A non-numeric entry is logged and ignored.
                            int lista = Integer.valueOf(model.getValueAt(row, COLUM_LP).toString());

                            EditarPrecios(lista);

                        } catch (Exception ex) {
                            System.err.println("Colum_lp:tablechange " + ex.getMessage());
                        }


                    }


                }
            }
        });
    }
    /**
     * Queries on the calling thread the available stock (column 7) of one product, warehouse and
     * unit, and returns "0" when there is no row. Quotes in the product id are doubled for the SQL
     * literal.
     */
    private String stock(int idalm, String codigo, int id_unidad) {
        String val_stokc = "0";
        IdS = new IdSistema();
        
        LogProd = new LogProducto(format.paramsDatabase());
        IdS.setCondicion(" WHERE id_almacen=" + (idalm) + " and id_producto='" + codigo.replace("'", "''") + "' and id_unidad=" + id_unidad + "");
        ListTableModel __tblStockAlmacen = LogProd.v_producto_stock_detallado(IdS);

        if (__tblStockAlmacen.getRowCount() > 0) {
            String Stock_dis = format.QuitarFormatNumer(__tblStockAlmacen.getValueAt(0, 7).toString());
            val_stokc = Stock_dis;
        }
        
        return val_stokc;
    }

    
    /**
     * Counts periods in the text, giving 2 for 1.5.2.
     */
    private int NumberPoints(String cad) {
        return Gutil.cantidadOcurrencias(cad, ".");
    }

    /**
     * Sets the selected row's price from cached list 1 to 5 for its product and sale unit, then
     * recalculates. op_det becomes 5 only after the price write, so the closing CalcularPrecios
     * call does the recalculation. With no matching price entry, the row is recalculated unchanged
     * in the current mode.
     */
    private void EditarPrecios(int lista) {

        int row = tblGridDetalle.getSelectedRow();
        String Cod_prod = ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO).toString();
        final String unidad = ModelDetalle.getValueAt(row, COLUM_IDUNIDADVENTA).toString();

        System.err.println("Cod_prod : " + Cod_prod + "  Unidad: " + unidad);

        List<Almacen.EPrecios> search = UtilsClass.Filter(Almacen.LPrecios.Precios(), new Predicate<EPrecios>() {

            @Override
            public boolean CompareObject(EPrecios o) {
                return (o.getId_producto().equalsIgnoreCase(Cod_prod) && o.getId_unidadventa() == Integer.valueOf(unidad).intValue());
            }
        });

        for (EPrecios Ep : search) {
            BigDecimal precio = new BigDecimal("0.00");

            switch (lista) {
                case 1:
                    precio = Ep.getPrecio1();

                    break;
                case 2:
                    precio = Ep.getPrecio2();
                    break;
                case 3:
                    precio = Ep.getPrecio3();
                    System.err.println("Precio  03 : " + precio);
                    break;
                case 4:
                    precio = Ep.getPrecio4();
                    break;
                case 5:
                    precio = Ep.getPrecio5();

                    break;
                // An unknown list zeroes the price and restores the user's default list, and the
                // price written after the switch stays 0.00. Restoring the list fires the L.P
                // listener again, which calls this method with the default list.
                default:
                    JOptionPane.showMessageDialog(rootPane, "No existe la lista de precios", "Aviso", JOptionPane.ERROR_MESSAGE);
                    tblGridDetalle.changeSelection(row, COLUM_CANTIDAD, false, false);
                    ModelDetalle.setValueAt("0.00", row, COLUM_PRECIO);
                    ModelDetalle.setValueAt(ListUsuario.getLista_precio(), row, COLUM_LP);
                    tblGridDetalle.editCellAt(tblGridDetalle.getRowCount(), COLUM_UND);

                    break;
            }



            ModelDetalle.setValueAt((format.FormatMoney(precio.toString())), row, COLUM_PRECIO);

            op_det = 5; // para que sepa que se esta cambiando en el precrio de la tabla

        }

        CalcularPrecios();
    }

    /**
     * Next line number shown in #. Limpiar resets it to 1.
     */
    private int item = 1;
    private JCheckBox Cotizacion;
    private ButtonGroup buttonGroup1;
    private JCheckBox chkFactura;
    private JCheckBox chkMovCaja;
    private JCheckBox chkPendiente;
    private JComboBox cmbComprobante;
    private JComboBox cmbSerie;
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
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JMenuItem jMenuItem1;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JScrollPane jScrollPane2;
    private JSplitPane jSplitPane1;
    private JToolBar jToolBar1;
    private JPanel pnlPrecios;
    private JPanel pnlTotal;
    private JPanel pnlTotales;
    private JTextField txtDoccliente;
    private JTextArea txtGlosa;
    private JTextField txtTotdscto2;

    /**
     * Appends a detail line. Mode 1 adds the free-text line TXT-01 with zero amounts, and any
     * other mode copies datos from the product grid. Values are positional. By the COLUM_
     * constants, index 19 is estado and 24 is op, both 1, so a new line counts in the totals and
     * can be deleted outright.
     */
    private void AddNewLine(int op, String[] dat) {
        String precio;

        if (op == 1) {
            // For TXT-01, the product id at index 28 is also TXT-01, the flag columns are false or
            // zero, and the quantity starts at 0.00.
            ModelDetalle.addRow(new Object[]{
                item,
                "TXT-01",// 1. ID item
                AlmacenUsuario(),//almacen default
                "0.00",//cod item, 3
                "UND",//4
                "0.00",//5
                ListUsuario.getLista_precio(),//Lista default
                "0.00",//precio venta //7
                "0.00",//porc Recargo, 8
                "0.00",//importe Recargo, 9
                "+",//10
                "1",//factor, 11
                "1",//kTotalItem, 12
                "0.00",// PRECIO CANTIDAD NETO, 13
                "0.00",// PRECIO CANTIDAD DESCUENTO, 14
                "0.00",// PRECIO DESCUENTO, 15
                "0.00",//IMPT DESCUENTO, 16
                false,//GENERA IGV, 17
                "0.00",//Porc IGV, 18
                "1",// Sub Factor, 19
                "1",//Cantidad conversion, 20
                "1",//conversion, 21
                "0.0",//cantdsto,ctrl, 22
                "0.00",// importe decto, 23
                "1",// 24
                "",// cod barra, 25
                "1",// Cantidad 26
                "1",// Cantidad 2
                "TXT-01",// cod item2 ,28
                "0.00",//CostoDollaresDesactivar, 29
                "0.00", // CostoSolesDesactivar,30
                "--",//IdAlmacen REG Economicos, 31
                "0",// idProductoComponente,32
                false,//es Rubro, 33
                "0.00", //EsIGV, 34
                "0.00",// esBase, 35
                "0.00",//imptIGV, 36
                "0.00",//esDetraccion,37
                "0", //esRetencion, 38
                false,//es Suscripcion, 39
                false, //esPagoAdelantado, 40
                "0", //fidelizacion, 41
                false,//indicador descuento,42
                false, //indicador cupon promociones,43
                false, //espago en cuota,44
                0.0 //Costo de los pagos almacen ANTERIORES COSTOS DE LOS ALMACENES POR CONDICION!
            });

            item++;
            int row = ModelDetalle.getRowCount() - 1;

            ScrollDetalle.requestFocus();
            tblGridDetalle.requestFocus();
            // Selection lands on the description column so the text can be typed.
            tblGridDetalle.changeSelection(row, 3, false, false);
        } else {
            precio = "0.0";
            if (dat != null) {
                // The price comes from the user's list: 1, 2 or 3 picks datos 10, 11 or 12. Any
                // other list shows a message and leaves 0.0. List 2 with datos[11] set to 15.50
                // puts 15.50, formatted, into the price cell.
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
                    default:
                        JOptionPane.showMessageDialog(rootPane, "No existe el precio de lista", "Alerta", JOptionPane.INFORMATION_MESSAGE);
                        break;
                }
            // Here index 5 takes the typed quantity, 28 the product id from datos 13, and 31 the
            // name again as desc_alterna. Index 32 takes the TV flag from datos 15, 35 the
            // perception percent from datos 17, 40 the remnant flag and 42 the stock-control flag.
            // Totals start at 0.0 until the mode-1 recalculation that follows.
            ModelDetalle.addRow(new Object[]{
                    item,dat[0].trim(),//1 ID ITEM
                    AlmacenUsuario(),//2 bodega default
                    dat[1].trim(),//3 cod item
                    dat[6].trim(),//4 cod unid
                    format.FormatMoney(dat[14].trim()),
                    ListUsuario.getLista_precio(),//6 lista precio
                    format.FormatMoney(precio),
                    "0.0",
                    "0.0",
                    "+",//10 Operador
                    dat[5].trim(),//11 factor
                    dat[4].trim(),//12 cant x item
                    "0.00",// precio cantidad
                    dat[3].trim(),//desactivar
                    "0.00", "0.00",
                    Boolean.valueOf(dat[2].trim()),//genera IGV, 17
                    dat[9].trim(),// 18
                    "1",//sub factor
                    dat[7].trim(),//20 und ref sub
                    dat[8].trim(),//21 cant und ref
                    "0.00", "0.00", "1", "", dat[5].trim(),//26 cant sub
                    dat[7].trim(),//27 und ref precio
                    dat[13].trim(),// cnat und ref precio
                    "0.00","0.00", dat[1].trim(),// cod item 2
                    dat[15].trim(),// costo no exixten dolares
                    Boolean.valueOf(dat[16]), //ES RUBRO, 33
                    "0.1",// ES IGV, 34
                   dat[17].trim(),// ES BASE, 35
                    "0.2", // Impt IGV   , 36
                    "0.3", //ESDETRACCION, 37
                    "0.0", //ExisteRetencion, 38
                    Boolean.valueOf(dat[18]),//39
                    Boolean.valueOf(dat[19]), //esPagoAdelantado,40
                    "0",//promocion presente, 41
                    Boolean.valueOf(dat[20]),//42
                    false, // requriere stock, simulacion, 43
                    false, //lugar de consumo, 44
                    0.0
                });

                item++;
                int row = ModelDetalle.getRowCount() - 1;

                System.err.println("Fin registro");
                // A search that found a single product adds it automatically, so focus returns to
                // an empty search field for the next code. Otherwise focus goes to the new line.
                if (tblProducto.getRowCount() == 1) {
                    txtProducto.requestFocus();
                    txtProducto.setText("");
                } else {
                    ScrollDetalle.requestFocus();
                    tblGridDetalle.requestFocus();
                    tblGridDetalle.changeSelection(row, 3, false, false);
                }
            }

        }
    }
     /**
      * Searches products in the background, matching the text (quotes doubled) against name,
      * barcode and code, in states 1 and 26, by store or by company as FilterProductsSucursal
      * decides. done() rebuilds the product grid and, when exactly one product matches, adds it as
      * a detail line at once.
      */
     private void ListarProductos(final String condicion) {
        // single quotes doubled so the search text stays inside the SQL literal
        final String filtro = condicion == null ? null : condicion.replace("'", "''");

        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() {
                IdS = new IdSistema();
                LogAlm = new LogAlmacen(format.paramsDatabase());
                if (FilterProductsSucursal()) {
                    IdS.setCondicion("where id_sucursal="+format.getIdTienda() + " and  id_estado in (1,26) and producto || trim(COALESCE(cod_barra,'')) || codiGo ilike '%" + filtro + "%'");
                } else {
                    IdS.setCondicion("where id_empresa="+format.getIdEmpresa()+ " and  id_estado in(1,26) and producto || trim(COALESCE(cod_barra,'')) || codiGo ilike '%" + filtro + "%'");
                }

                tblProducto = LogAlm.V_PRODUCTOSALMACEN(IdS);

                return tblProducto;
            }

            @Override
            protected void done() {
                super.done();
                Gutil.limpiarDatos(tblGridProducto, ModelProducto);
                String precio, css = "<style type='text/css'>"
                        + ".link {text-decoration: none;font-weight: bold;color:#000000;}"
                        + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
                for (int i = 0; i < tblProducto.getRowCount(); i++) {
                    precio = "0.0";
                    String cad_css;
                    // The shown price depends on the user's list: lists 1 to 3 read tblProducto
                    // columns 7 to 9. Any other list shows a message for each row and displays
                    // 0.0.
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
                        default:
                            JOptionPane.showMessageDialog(rootPane, "No existe el precio de lista", "Alerta", JOptionPane.INFORMATION_MESSAGE);
                            break;
                    }
                    // The code is wrapped in styled HTML for display. The raw id stays in hidden
                    // column 10, and the quantity column starts at 0.00.
                    cad_css = "<html><style type='text/css'>"
                            + ".link {text-decoration: none;font-weight: bold;color:#000000;}"
                            + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>"
                            + "<span class='link_hover'>" + tblProducto.getValueAt(i, 1).toString().trim() + "<span/>"
                            + "</html>";
                    ModelProducto.addRow(new Object[]{
                        cad_css,
                        tblProducto.getValueAt(i, 2),
                        tblProducto.getValueAt(i, 3),
                        tblProducto.getValueAt(i, 4),
                        tblProducto.getValueAt(i, 5).toString(),
                        precio,
                        tblProducto.getValueAt(i, 6).toString(),
                        "0.00",
                        tblProducto.getValueAt(i, 10),
                        tblProducto.getValueAt(i, 11),
                        tblProducto.getValueAt(i, 0),
                        tblProducto.getValueAt(i, 18)
                    });
                    // This sits inside the loop, but with a single-row result it runs exactly
                    // once.
                    if (tblProducto.getRowCount() == 1) {
                        AddRowsDetails(tblProducto);
                    }
                }
            }
        };
        worker.execute();
    }
   /**
    * Packs row 0 of tblProducto into datos as the quantity editor does, with the quantity fixed at
    * 1. It then adds the line and recalculates in mode 1.
    */
   private void AddRowsDetails(ListTableModel data) {
        String[] datos = new String[30];
       
        int row = 0;
        
        QuitarEdicionProd();
      
        datos[0] = tblProducto.getValueAt(row, 1).toString();//ITEM
        datos[1] = tblProducto.getValueAt(row, 2).toString();//COD ITEM
        datos[2] = tblProducto.getValueAt(row, 12).toString();//ES IGV      
        datos[3] = tblProducto.getValueAt(row, 13).toString();//PORCEN IGV     
        datos[4] = tblProducto.getValueAt(row, 14).toString();// nombre item 
        datos[5] = tblProducto.getValueAt(row, 15).toString();//FACTOR // CARGAR FACTORES
        datos[6] = tblProducto.getValueAt(row, 10).toString();//PREFERENCIA UNIDAD
        datos[7] = tblProducto.getValueAt(row, 16).toString();//FACTROR2
        datos[8] = tblProducto.getValueAt(row, 17).toString();// SUBREFERENCA        
        datos[9] = tblProducto.getValueAt(row, 18).toString();//es isc
        datos[10] = tblProducto.getValueAt(row, 7).toString();//I.D LISTA 1
        datos[11] = tblProducto.getValueAt(row, 8).toString();//ID LISTA 2
        datos[12] = tblProducto.getValueAt(row, 9).toString();//ID LISTA 3
        datos[13] = tblProducto.getValueAt(row, 0).toString();//CANTIDAD VENDIDA
        datos[14] = "1"; //FACTOR STOCK  
        Integer.valueOf(ListUsuario.getId_almacen()).intValue();
        datos[15] = tblProducto.getValueAt(row, 25).toString();  //COD BARRA
        datos[16]= tblProducto.getValueAt(row, 23).toString(); //VALOR CANT VENDIDA
        datos[17] = tblProducto.getValueAt(row, 24).toString(); // VALOR FACTR STOCK      
        datos[18] = tblProducto.getValueAt(row, 27).toString();
        datos[19] = tblProducto.getValueAt(row, 29).toString();//ALMACEN DE PROMO COMO TEXTO
        datos[20] = tblProducto.getValueAt(row, 31).toString();
        System.err.println("");
        System.err.println("Iniciado add");

        QuitarEdicion();
        AddNewLine(2, datos);
        QuitarEdicionProd();
        QuitarEdicion();
        op_det = 1;
        CalcularPrecios();

    }
    /**
     * Opens the quick client form. On success, the new client's name, document and id fill the
     * header and its addresses are loaded.
     */
    private void Nuevo() {
        frmNewPersona persona = new frmNewPersona(null, true, true, 2);//DE UN CLIENTE CON DATOS RAPIDO
        persona.pack();
        persona.setLocationRelativeTo(this);
        persona.setVisible(true);
        if (persona.result == 1) {
            txtCliente.setText(persona.RAZON_SOCIAL);
            txtDoccliente.setText(persona.DOC_PERSONA);
            Id_Cliente = persona.ID_PERSONA;
            CargarDireccion(persona.ID_PERSONA);

        }
    }// end Nuevo
    /**
     * Short document code for the checked type: FAC, BVT, otherwise TCK.
     */
    private String tipDocumento(){
        String documento="";
        if(chkFactura.isSelected()){
            documento="FAC";
        }else if (chkBoleta.isSelected()){
            documento="BVT";
        }else{
            documento="TCK";
        }
        return documento;
    }

    /**
     * Saves the sale. It fills IdFacturacion from the header, the footer and ModelDetalle, and
     * collects payments or a credit plan through dialogs. It then calls
     * GrabarFacturacionDirectaRapida and, on Ok, offers printing and clears the form. Cancelling a
     * payment dialog returns without saving.
     */
    private void Grabar() {
        // Refreshes template and printer in the background. Later calls repeat this after each
        // dialog.
        getConfiguracionPlantilla(1);
        IdFac = new IdFacturacion();
        LogFac = new LogFacturacion(format.paramsDatabase());
        IdCaj = new IdCaja();
        IdCred = new IdCreditos();
        Datos = new ArrayList();
        IdFac.setOp(op);
        IdFac.setId_facturacion(Integer.valueOf(Id_facturacion));
        IdFac.setId_detatencion("");
        IdFac.setId_tipoventa(Integer.valueOf(cboTipventa.getSelectedValue().toString()));
        IdFac.setId_tipocambio(Id_Tipocambio);
        IdFac.setId_igv(Id_igv);
        IdFac.setId_vendedor(cboVendedor.getSelectedValue().toString());
        IdFac.setId_direccion(Long.valueOf(cboDireccion.getSelectedValue().toString()));
        IdFac.setId_pedido(null);
        IdFac.setId_comprobante(Integer.valueOf(cboComprobante.getSelectedValue().toString()));
        IdFac.setId_tranzaccion("20");
        IdFac.setSerie_facturacion(cboSeries.getSelectedItem().toString());
        // The sale date is sent as a Timestamp string.
        IdFac.setFecha_venta(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        // Amounts are read back from the footer fields with formatting removed, so they are only
        // as current as the last calcularTotales.
        IdFac.setImp_bruto(new BigDecimal(format.QuitarFormatNumer(txtImporteBruto.getText())));
        IdFac.setImp_dscto(new BigDecimal(format.QuitarFormatNumer(txtTotdscto.getText())));
        IdFac.setImp_neto(new BigDecimal(format.QuitarFormatNumer(txtImpPagar.getText())));
        IdFac.setImp_igv(new BigDecimal(format.QuitarFormatNumer(txtvaligv.getText())));
        IdFac.setImp_redondeo(new BigDecimal("0.00"));
        IdFac.setImp_total(new BigDecimal(format.QuitarFormatNumer(txtTotal.getText())));
        IdFac.setTasa_persepcion(new BigDecimal("0.00"));
        IdFac.setValor_venta(new BigDecimal(format.QuitarFormatNumer(txtSubTotal.getText())));
        IdFac.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
        IdFac.setId_estado(1);
        IdFac.setId_cliente(Id_Cliente);
        // Operation 1 for sales affected by IGV, 2 otherwise.
        if (chkAfectoIgv.isSelected()) {
            IdFac.setId_operacion(1);
        } else {
            IdFac.setId_operacion(2);
        }
        // New sales use the login store, and edited sales the store they were loaded from.
        if (op == 1) {
            IdFac.setId_sucursal(Integer.valueOf(format.getIdTienda()));
        } else {
            IdFac.setId_sucursal(Integer.valueOf(Id_sucursal));
        }
        IdFac.setOp(op);
        IdFac.setModelo(ModelDetalle);
        if (op == 1) {
            IdFac.setAccion("Insert");
        } else {
            IdFac.setAccion("Update");
        }
        IdFac.setTabla("almacen.tbl_familia");
        IdFac.setId_usuario(ListUsuario.getId_usuario());
        // The sale-type label is cut at "->", and its first part must equal CREDITO ignoring case.
        // "Credito->30" matches, but "CREDITO 30 DIAS" does not, because matches() tests the whole
        // text.
        String[] ob = cboTipventa.getSelectedItem().toString().split("->");
        System.out.println("Object :" + ob[0]);
        Pattern email = Pattern.compile("CREDITO", Pattern.CASE_INSENSITIVE);
        String CadenaObtenida = ob[0];
        Matcher fit = email.matcher(CadenaObtenida);
        if (fit.matches()) {
            // Credit path. Datos is filled, and the credit viewer returns the plan and any down
            // payment. A cancel aborts the save.
            Seleccionapagos();
            fechaFac = txtFecha.getDate();
            frmVisorCredito v = new frmVisorCredito(null, true, fechaFac, Datos);
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);
            if (v.op_ok != 1) {
                return;
            }
            getConfiguracionPlantilla(1);
            ObtenerCabCreditos(v.CabCreditos);
            CuotasCreditos(v.ModelCreditos);
            // A down payment registers a cash movement with the viewer's box, amounts and receipt
            // serie and number.
            if (v.ModelPag.getRowCount() > 0) {
                // Positions in v.Datos: 2 amount, 3 change, 4 received, 6 destination box, 7 cash
                // receipt type, 8 serie, 9 number.
                IdCaj.setId_caja_destino(Integer.valueOf(v.Datos.get(6).toString()));
                IdCaj.setId_sucursal_mov(Integer.valueOf(format.getIdTienda()));
                IdCaj.setId_vendedor(frmLogin.Id_Persona);
                IdCaj.setDescargo(false);
                IdCaj.setImp_mora(new BigDecimal("0.00"));
                IdCaj.setImp_moviento(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(2).toString())));
                IdCaj.setImp_recibido(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(4).toString())));
                IdCaj.setImp_vuelto(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(3).toString())));
                IdCaj.setGlosa("");
                IdCaj.setId_comprobante_caja(Integer.valueOf(v.Datos.get(7).toString()));
                IdCaj.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
                IdCaj.setId_tipocambio(Id_Tipocambio);
                IdCaj.setId_sucursal_mov(Integer.valueOf(format.getIdTienda()));
                IdCaj.setId_usuario(frmLogin.Id_Usuario);
                IdCaj.setDoc_referencia("");
                IdCaj.setId_estado(1);
                IdCaj.setOp(op);
                IdCaj.setModelMov(v.ModelPag);
                IdCaj.setGenMov(true);
                IdCaj.setOp_contado(1);
                IdCaj.setPuntos(new BigDecimal("0.00"));
                IdCaj.setId_turno(Integer.valueOf(frmLogin.Id_Turno));
                IdCaj.setId_tranzaccion("32");
                IdCaj.setSerie(v.Datos.get(8).toString());
                IdCaj.setNumero(v.Datos.get(9).toString());
                IdCaj.setId_comprobante_caja(Integer.valueOf(v.Datos.get(7).toString()));
            }
        } else {
            // Cash sale. Any earlier credit plan is cleared so no credit is saved.
            ModelCreditos.removeAllRows();
            // With Mov.Caja checked, the payment dialog must be accepted. When it is unchecked,
            // IdCaj goes with only its fresh defaults.
            if (chkMovCaja.isSelected()) {
                Seleccionapagos();
                frmVisorFacMultiples v = new frmVisorFacMultiples(null, true, Datos);
                v.pack();
                v.setLocationRelativeTo(this);
                v.setVisible(true);
                // An accepted payment fills IdCaj from the dialog. Positions 12 and 13 of v.Datos
                // add the bank account and the concept.
                if (v.op == 1) {
                    getConfiguracionPlantilla(1);
                    IdCaj.setId_caja_destino(Integer.valueOf(v.Datos.get(6).toString()));
                    IdCaj.setId_vendedor(frmLogin.Id_Persona);
                    IdCaj.setDescargo(false);
                    IdCaj.setImp_mora(new BigDecimal("0.00"));
                    IdCaj.setImp_moviento(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(2).toString())));
                    IdCaj.setImp_recibido(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(4).toString())));
                    IdCaj.setImp_vuelto(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(3).toString())));
                    IdCaj.setGlosa("");
                    IdCaj.setId_comprobante_caja(Integer.valueOf(v.Datos.get(7).toString()));
                    IdCaj.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
                    IdCaj.setId_tipocambio(Id_Tipocambio);
                    if (op == 1) {
                        IdCaj.setId_sucursal_mov(Integer.valueOf(format.getIdTienda()));
                    } else {
                        IdCaj.setId_sucursal_mov(Integer.valueOf(Id_sucursal));
                    }
                    IdCaj.setId_usuario("0001");
                    IdCaj.setDoc_referencia("");
                    IdCaj.setId_estado(1);
                    IdCaj.setOp(op);
                    IdCaj.setModelMov(v.ModelPag);
                    IdCaj.setGenMov(true);
                    IdCaj.setOp_contado(1);
                    IdCaj.setPuntos(new BigDecimal("0.00"));
                    IdCaj.setId_turno(Integer.valueOf(frmLogin.Id_Turno));
                    IdCaj.setId_cuentabanco(Integer.valueOf(v.Datos.get(12).toString()));
                    IdCaj.setId_concepto(v.Datos.get(13).toString());
                    IdCaj.setDni_cliente(txtDoccliente.getText());
                    IdCaj.setNomape_cliente(txtCliente.getText());
                    IdCaj.setId_personaingdiv(Id_Cliente);
                }
                if (v.op != 1) {
                    return;
                }

                // The cash movement then carries the sale's own serie, number and document.
                IdCaj.setSerie(cboSeries.getSelectedItem().toString());
                IdCaj.setNumero(txtNumero.getText());
                IdCaj.setId_comprobante_caja(Integer.valueOf(cboComprobante.getSelectedValue().toString()));
            }
        }
        // A credit plan becomes IdCreditos from CabCreditos: 0 amount, 1 amortization, 6
        // installment interval, 7 interest-only installments, 14 capital installment, 15
        // installment, 16 credit id and 17 grace days. Blanks in 16 and 17 become 0.
        if (ModelCreditos.getRowCount() > 0) {
            IdCred.setOp(1);
            IdCred.setId_credito(CabCreditos.get(16).toString().length() == 0 ? 0 : Integer.parseInt(CabCreditos.get(16).toString()));
            IdCred.setFec_emision(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
            IdCred.setImp_credito(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(0).toString())));
            IdCred.setNro_cuotas(ModelCreditos.getRowCount());
            IdCred.setImp_recargo(new BigDecimal(BigInteger.ONE));
            IdCred.setImp_cuotacapital(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(14).toString())));
            System.err.println("**** " + CabCreditos.get(15).toString());
            IdCred.setImp_cuota(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(15).toString())));
            IdCred.setImp_amortizacion(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(1).toString())));
            IdCred.setIntervalo_cuota(Integer.parseInt(CabCreditos.get(6).toString()));
            IdCred.setNro_cuotas_pago_interes(Integer.parseInt(CabCreditos.get(7).toString()));
            IdCred.setDias_gracia(Integer.parseInt(CabCreditos.get(17).toString().length() == 0 ? "0" : CabCreditos.get(17).toString()));
            if (op == 1) {
                IdCred.setId_sucursal(Integer.valueOf(format.getIdTienda()));
            } else {
                IdCred.setId_sucursal(Integer.valueOf(Id_sucursal));
            }

            IdCred.setId_estado(1);
            IdCred.setId_Prodcreditos(0);
            IdCred.setOp_cred(1);
        } else {
            // Op_cred 0 tells the save there is no credit.
            IdCred.setOp_cred(0);
        }

        IdFac.setNumdoc_facturacion(txtNumero.getText());
        IdCred.setCreditos(ModelCreditos);
        IdFac.setPendiente(chkPendiente.isSelected());
        IdFac.setOp_vale(op_fac_vales);
        IdFac.setId_vales(idVales);
        System.err.println("Turno seleccionado :" + frmLogin.Id_Turno);
        IdFac.setId_cotizapreventa(Id_cotizapreventa);
        IdFac.setId_sucursalpreventa(Id_Sucursalprev);
        IdFac.setOp_ordenproduccion(op_ordenprod);
        IdFac.setId_ordenproduccion(Long.valueOf(ID_ORDENPRODUCCION));
        IdFac.setIdCanjedocumentos(Id_facturacioncanje);
        IdFac.setOp_canjedocumentos(op_facturacion);
        IdFac.setDNI_CLIENTE(txtDoccliente.getText());
        
        IdFac.setNOMAPE_CLIENTE(txtCliente.getText());
        IdFac.setDIRECCION_CLIENTE(cboDireccion.getSelectedItem().toString());
        IdFac.setModelMedidas(ModelMedidas);
        // F for a factura, B for anything else, Cotizacion included.
        IdFac.setTipo_documento(chkFactura.isSelected()?"F":"B");
        IdFac.setImp_percepcion(new BigDecimal(txtImpPercepcion.getText()));
        IdFac.setModelSeries(ModelSeries);
        IdFac.setImpBasePersepcion(IMPBASEPERCEPCION);
        IdFac.setImp_icper(new BigDecimal(txtICBPER.getText()));
        // Returns an array whose first item is "Ok" on success, followed by the sale id and its
        // store id.
        Object[] obj = LogFac.GrabarFacturacionDirectaRapida(IdFac, IdCaj, IdCred);
        if (obj[0].equals("Ok")) {
            ArrayList data = new ArrayList();
            data.add(obj[1].toString());
            data.add(obj[2].toString());
            // Printing is optional. The form is cleared either way.
            int opo=JOptionPane.showConfirmDialog(new JInternalFrame().getRootPane(),"<HTML>¿Desea imprimir el comprobante de venta..!! </b>?\n confirmación requerida");
            if (opo==JOptionPane.YES_OPTION) {
                Map<String,String> MapParam=new HashMap<>();
                MapParam.put("IdFacturacion", obj[1].toString());
                MapParam.put("IdSucursal", obj[2].toString());
                // The template sent to the documents dialog is the serie's value, its template
                // name.
                MapParam.put("Plantilla",cboSeries.getSelectedValue().toString());
                // With flag 23, printing goes straight to the documents dialog.
                if (isConcesionaria()) {
                    Documentos(MapParam);
                } else {
                    getConfiguracionPlantilla(1);
                    txtProducto.requestFocusInWindow();
                    // Electronic issuers send every document except id 32 through
                    // Facturacion.sendInvoice. Id 32, and every document of a non-electronic
                    // issuer, goes to the report viewer. In each case flag 28 also opens the
                    // documents dialog afterwards.
                    if (format.isEmisorElectronico()) {
                        if (Integer.valueOf(cboComprobante.getSelectedValue().toString()) != 32) {
                            Facturacion fac = new Facturacion();
                            // The key is the two ids joined as text, so sale 125 of store 3 gives
                            // 1253.
                            fac.sendInvoice(obj[1].toString() + obj[2].toString(), Plantilla, this.impresora, Imp_Directa, 0, Plantilla_Generica);
                            if (ImpresionDocumentos()) {
                                Documentos(MapParam);
                            }
                        } else {
                            ValidaImprecion(obj[1].toString() + obj[2].toString());
                            if (ImpresionDocumentos()) {
                                Documentos(MapParam);
                            }
                        }
                    } else {
                        ValidaImprecion(obj[1].toString() + obj[2].toString());
                        if (ImpresionDocumentos()) {
                            Documentos(MapParam);
                        }

                    }
                }
            } else {
                getConfiguracionPlantilla(1);
                txtProducto.requestFocusInWindow();
            }
            
            Limpiar();
        } else {
            System.err.println("Prubea obj: ");
            System.err.println(obj);
            javax.swing.JOptionPane.showMessageDialog(rootPane, obj, "Aviso", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Shows the saved sale through the serie's report template on its own connection, with
     * company, RUC, user and an en_US locale. The connection is closed once getReporView returns.
     */
    private void ValidaImprecion(String obj) {
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        Map parametro = new HashMap();
        Locale locale = new java.util.Locale("en", "US");
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        report.setInput(Plantilla);
        report.setParameters(parametro);
        report.setResult(getResult(obj));
        report.loadReport();
        report.getReporView(this);
        con.CerrarConexion();
    }

    /**
     * Opens the print result set for the sale whose id and store id, joined as text, equal the key
     * built by Grabar. On error it logs and returns null.
     */
    private ResultSet getResult(String obj) {
        ResultSet rs=null;
        try {
            IdFac=new IdFacturacion();
            LogFac=new LogFacturacion(format.paramsDatabase());
            IdFac.setCondicion(" where  id_facturacion::text ||  id_sucursal::text='" + obj + "' ");
            rs = LogFac.v_impdocventas_r(IdFac);
            return rs;
        } catch (Exception ex) {
            rs=null;
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
            return rs;
        }
    }

    /**
     * Resets the form to a new sale. It sets mode 1 and item 1, commits edits, and clears detail
     * and totals. It restores the generic client and the user's vendor, empties the measures,
     * reloads the series cache and fetches the next PRE number.
     */
    private void Limpiar() {
        op = 1;
        item = 1;
        QuitarEdicionProd();
        QuitarEdicion();
        Gutil.limpiarDatos(tblGridDetalle, ModelDetalle);
        Gutil.limpiartxtPrc(this.pnlTotales);
        // The address combo holds only "---" with id 0 until a client is chosen.
        cboDireccion = new ComboBoxDataModel();
        cboDireccion.Add(0, "---");
        cmbDireccion.setModel(cboDireccion);
        Id_Cliente = "000";
        txtDoccliente.setText("000");
        txtCliente.setText("CLIENTES VARIOS");
        txtProducto.requestFocusInWindow();
        cboVendedor.setSelectedValue(ListUsuario.getId_persona());
        Medidas();
        ModelMedidas.removeAllRows();
        // Series are reloaded from the database so NumeroNI sees the latest stored numbers.
        LSeries.LSeries(format.getIdEmpresa(), format.paramsDatabase());
        NumeroNI();

    }

    /**
     * Loads the measure lines of quote or presale Id_cotizapreventa into ModelMedidas in the
     * background, giving each row op 2.
     */
    private void ListarItems() {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblItems;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogPrev = new LogPreventa(format.paramsDatabase());
                IdS.setCondicion("where id_cotizapreventa=" + Id_cotizapreventa + "");
                tblItems = LogPrev.v_items(IdS);
                return tblItems;
            }

            @Override
            protected void done() {
                super.done();
                ModelMedidas.removeAllRows();
                for (int i = 0; i < tblItems.getRowCount(); i++) {
                    ModelMedidas.addRow(new Object[]{tblItems.getValueAt(i, 12),
                        format.FormatMoney(tblItems.getValueAt(i, 8).toString()),
                        format.FormatMoney(tblItems.getValueAt(i, 10).toString()),
                        format.FormatMoney(tblItems.getValueAt(i, 11).toString()),
                        tblItems.getValueAt(i, 13),
                        tblItems.getValueAt(i, 9),
                        tblItems.getValueAt(i, 15),
                        tblItems.getValueAt(i, 2),
                        tblItems.getValueAt(i, 1),
                        tblItems.getValueAt(i, 4),
                        tblItems.getValueAt(i, 3),
                        tblItems.getValueAt(i, 14),
                        2,
                        tblItems.getValueAt(i, 6),
                        tblItems.getValueAt(i, 5),
                        tblItems.getValueAt(i, 19)
                    });
                }
            }

        };
        worker.execute();
    }

    /**
     * Requires a non-blank client name and at least one line. Otherwise it warns and returns
     * false.
     */
    private boolean ValidateForm() {
        boolean result = true;
        if (!Gutil.isNotBlank(txtCliente)) {
            result = false;
            format.Message(this, "Información", "Ingrese el cliente", JOptionPane.WARNING_MESSAGE);
        } else if (ModelDetalle.getRowCount() == 0) {
            JOptionPane.showMessageDialog(this, "Para registrar un pedido de venta debe cargar al menos un detalle\ny asegurarse de que el importe de los productos no sean '0'.",
                    "Advertencia", JOptionPane.WARNING_MESSAGE);
            txtProducto.requestFocus();
            result = false;
        }
        return result;
    }

    /**
     * Schedules getConfiguracionPlantilla on the event thread through a Swing timer with a 100 ms
     * delay.
     */
    private void UpdatePlantilla() {
        ActionListener action = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getConfiguracionPlantilla(1);
            }
        };
        Timer timer = new Timer(100, action);
        timer.start();
    }

    // <editor-fold defaultstate="collapsed" desc="-------------------------------- FUNCION DE REGISTRO -------------------------------------------------">
    boolean ValidateCount() {
        boolean res = true;
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            // False as soon as any line has quantity 0.
            if (Double.valueOf(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString()) == 0) {
                res = false;
                break;
            }
        }
        return res;
    }

    /**
     * False when any line has an empty code.
     */
    private boolean IsImpituIdProd() {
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

    /**
     * Drops lines with an empty code and a quantity of 0 or less before saving.
     */
    private void QuitarItemT() {

        if (tblGridDetalle.getRowCount() > 0) {
            ArrayList dat = new ArrayList();
            for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
                if (!Gutil.isNotEmpty(ModelDetalle.getValueAt(i, COLUM_CODIGO).toString()) && !IsImpituIdProd()) {
                    double val_cant = Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString());
                    if (val_cant <= 0) {
                        // quita al grabar los items sin producto ni cantidad
                        dat.add(i);
                    }

                }

            }
            // Collected indices are removed from the last one back, so earlier indices stay valid.
            // Flagged rows 1 and 3 are removed as 3, then 1.
            for (int i = dat.size() - 1; i >= 0; --i) {
                ((ModelClass) tblGridDetalle.getModel()).removeRow(Integer.valueOf(dat.get(i).toString()));
            }
        }
    }

    /**
     * Entry point for saving, from the button and F5. It commits edits, drops empty lines, applies
     * the client checks, asks for confirmation and calls Grabar.
     */
    private void OpGrabar() {
        QuitarEdicion();
        QuitarItemT();
        // Sale type 2 refuses a client flagged as not apt and resets the client fields.
        if (Integer.valueOf(cboTipventa.getSelectedValue().toString()) == 2) {
            if (CLIENTE__NOAPTO) {
                JOptionPane.showMessageDialog(rootPane, "Cliente no apto al credito", "Alerta", JOptionPane.YES_OPTION);

                txtCliente.setText("");
                txtCliente.requestFocus();

                Id_Cliente = "000";
                txtDoccliente.setText("000");

                return;
            }
        }
        // A factura needs a real client document, not 000.
        if (txtDoccliente.getText().equalsIgnoreCase("000") && cboComprobante.getSelectedItem().equals("FAC")) {
            JOptionPane.showMessageDialog(rootPane, "Ingrese los datos del cliente correctamente", "Aviso", JOptionPane.YES_OPTION);
            txtCliente.requestFocus();
            return;
        }
        // With the generic client, the confirmation names CLIENTES VARIOS.
        if (txtDoccliente.getText().equalsIgnoreCase("000")) {
            if (ValidateForm()) {
                int opo = JOptionPane.showConfirmDialog(new JInternalFrame().getRootPane(),
                        "<HTML>¿Está seguro que desea de generar la venta con<b> CLIENTES VARIOS </b>?\n"
                        + " confirmación requerida");
                if (opo == JOptionPane.YES_OPTION) {

                    Grabar();

                }

            }

        } else {
            if (ValidateForm()) {
                int opo = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea de generar la venta ..?\n confirmación requerida");
                if (opo == JOptionPane.YES_OPTION) {

                    Grabar();

                }
            }
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="------------------ FUNCION PARA EDITAR LA TABLE DETALLE DE LA COTIZCION EN EL CUAL NO FUE AGREGADO -------------------------------------------------">
    private void EditarDetalleprev(int rowIndex) {
        // Replaces the detail grid with the lines of the presale whose id and store come from
        // columns 26 and 27 of the chosen search row, then reloads the client's addresses.
        SwingWorker work = new SwingWorker() {
            private ListTableModel tblDetalle;
            private IdCotizacion IdC;
            private LogCotizacion LogCta;

            @Override
            protected Object doInBackground() {
                IdC = new IdCotizacion();
                LogCta = new LogCotizacion(format.paramsDatabase());
                IdC.setCondicion(" where id_cotizapreventa=" + TBL_PREVENTA.getValueAt(rowIndex, 26) + " and  id_sucursal=" + TBL_PREVENTA.getValueAt(rowIndex, 27) + "");
                tblDetalle = LogCta.v_detcotizaprevente(IdC);
                return tblDetalle;
            }

            @Override
            protected void done() {
                super.done();
                //For limpiar la tabla

                Gutil.limpiarDatos(tblGridDetalle, ModelDetalle);
                for (int i = 0; i < tblDetalle.getRowCount(); i++) {

                    // Values are positional: source column 2 fills both Codigo and id_producto,
                    // and column 3 fills both the description and desc_alterna.
                    ModelDetalle.addRow(new Object[]{
                        tblDetalle.getValueAt(i, 0), tblDetalle.getValueAt(i, 2), tblDetalle.getValueAt(i, 29),
                        tblDetalle.getValueAt(i, 3), tblDetalle.getValueAt(i, 4),
                        format.FormatMoney(tblDetalle.getValueAt(i, 5).toString()), tblDetalle.getValueAt(i, 6),
                        format.FormatMoney(tblDetalle.getValueAt(i, 7).toString()), format.FormatMoney(tblDetalle.getValueAt(i, 8).toString()),
                        format.FormatMoney(tblDetalle.getValueAt(i, 9).toString()), tblDetalle.getValueAt(i, 10), tblDetalle.getValueAt(i, 11), tblDetalle.getValueAt(i, 12),
                        tblDetalle.getValueAt(i, 13), tblDetalle.getValueAt(i, 14), tblDetalle.getValueAt(i, 15), tblDetalle.getValueAt(i, 16),
                        tblDetalle.getValueAt(i, 17), tblDetalle.getValueAt(i, 18), tblDetalle.getValueAt(i, 19), tblDetalle.getValueAt(i, 20),
                        tblDetalle.getValueAt(i, 21), tblDetalle.getValueAt(i, 22), tblDetalle.getValueAt(i, 23), tblDetalle.getValueAt(i, 24),
                        tblDetalle.getValueAt(i, 25), tblDetalle.getValueAt(i, 30), tblDetalle.getValueAt(i, 31),
                        /*----------*/tblDetalle.getValueAt(i, 2), tblDetalle.getValueAt(i, 32), tblDetalle.getValueAt(i, 33), tblDetalle.getValueAt(i, 3),
                        /*----------*/tblDetalle.getValueAt(i, 35), tblDetalle.getValueAt(i, 36), tblDetalle.getValueAt(i, 38), tblDetalle.getValueAt(i, 37), tblDetalle.getValueAt(i, 39), tblDetalle.getValueAt(i, 40), "0.00", tblDetalle.getValueAt(i, 41), "0", tblDetalle.getValueAt(i, 42), Boolean.valueOf(tblDetalle.getValueAt(i, 43).toString()),});

                }

                CargarDireccion(Id_Cliente);
            }
        };
        work.execute();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="------------------ LOGIN CONFIRMADO -------------------------------------------------">
    private boolean LoginConfirm() {
        // Asks for a confirming login while the main window is dimmed. On success it selects that
        // person as vendor by the label id-user and returns true.
        boolean res = false;
        DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando....");

        frmLoginConfirm f = new frmLoginConfirm(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.op == 1) {
            res = true;
            System.err.println("id_per " + f.Id_Persona + "-" + f.Usuario);
            cboVendedor.setSelectedItem(f.Id_Persona + "-" + f.Usuario);

        }
        glassPane.deactivate();
        return res;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="------------------- SOLICITUD DE CLAVE -------------------------------------------------">
    private boolean PasswordRequest() {
        // Returns the flag 26 setting for the user's sucursal. When several entries match, the
        // last one in the list decides.
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {

            @Override
            public boolean CompareObject(EParametros o) {
                boolean returnValue = false;
                System.err.println("Id_sucursal" + UssSucursal.getId_sucursal());
                returnValue = (o.getIdflagconfig() == 26);
                returnValue = returnValue && o.getId_sucursal() == UssSucursal.getId_sucursal();
                return returnValue;
            }
        });

        for (EParametros o : search) {
            System.err.println("Operacion: " + o.isOperacion());
            res = o.isOperacion();

            if (o.isOperacion()) {

            }
        }
        return res;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="------------------- SOLICITAMOS QUE VALIDE EL STOCK -------------------------------------------------">
    private boolean RequiredStock() {
        // Whether the user's sucursal requires stock (flag 12). The last matching entry decides,
        // so a list reading true then false yields false.
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                boolean returnValue = false;
                returnValue = (o.getIdflagconfig() == 12);
                returnValue = returnValue && o.getId_sucursal() == UssSucursal.getId_sucursal();
                return returnValue;
            }
        });
        for (EParametros o : search) {
            res = o.isOperacion();

            if (o.isOperacion()) {

            }
        }
        return res;
    }
    // </editor-fold>


    private void initComponents() {//GEN-BEGIN:initComponents
        // Generated layout. A toolbar holds the save, search, client and exit buttons, the
        // document-type checkboxes and the exchange-rate labels. The data, search and totals
        // panels use absolute positions. The product grid sits on top, with the detail grid and
        // the totals and price panes below it.
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        jPanel2 = new JPanel();
        jToolBar1 = new JToolBar();
        jButton2 = new JButton();
        jButton4 = new JButton();
        jButton6 = new JButton();
        jButton7 = new JButton();
        chkFactura = new JCheckBox();
        chkBoleta = new JCheckBox();
        Cotizacion = new JCheckBox();
        chkMovCaja = new JCheckBox();
        chkPendiente = new JCheckBox();
        jLabel4 = new JLabel();
        txtCompra = new JLabel();
        jLabel10 = new JLabel();
        jLabel7 = new JLabel();
        lblVenta = new JLabel();
        jLabel11 = new JLabel();
        jLabel8 = new JLabel();
        lblMercado = new JLabel();
        jLabel24 = new JLabel();
        pnlDatos = new JPanel();
        jLabel1 = new JLabel();
        cmbVendedor = new JComboBox<>();
        cmbFP = new JComboBox<>();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        cmbMoneda = new JComboBox<>();
        chkAfectoIgv = new JCheckBox();
        pnlBuesqueda = new JPanel();
        txtProducto = new JTextField();
        jLabel12 = new JLabel();
        txtCliente = new JTextField();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        cmbDireccion = new JComboBox<>();
        jLabel15 = new JLabel();
        txtDoccliente = new JTextField();
        cmbComprobante = new JComboBox<>();
        cmbSerie = new JComboBox<>();
        txtNumero = new JTextField();
        jLabel16 = new JLabel();
        jPanel1 = new JPanel();
        jPanel5 = new JPanel();
        jPanel7 = new JPanel();
        pnlTotales = new JPanel();
        jSplitPane1 = new JSplitPane();
        pnlTotal = new JPanel();
        jLabel17 = new JLabel();
        txtTotdscto = new JTextField();
        jLabel18 = new JLabel();
        jLabel19 = new JLabel();
        jLabel22 = new JLabel();
        txtSubTotal = new JTextField();
        jLabel23 = new JLabel();
        txtTotal = new JTextField();
        txtvaligv = new JTextField();
        txtImporteBruto = new JTextField();
        txtFecha = new JDateChooser();
        jLabel6 = new JLabel();
        txtImpPercepcion = new JTextField();
        jLabel25 = new JLabel();
        txtTotdscto2 = new JTextField();
        jLabel26 = new JLabel();
        jLabel27 = new JLabel();
        txtImpPagar = new JTextField();
        jScrollPane2 = new JScrollPane();
        txtGlosa = new JTextArea();
        txtICBPER = new JTextField();
        jLabel30 = new JLabel();
        pnlPrecios = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblPrecios = new JTable();
        jPanel10 = new JPanel();
        ScrollDetalle = new JScrollPane();
        jPanel6 = new JPanel();
        ScrollPaneProducto = new JScrollPane();
        jPanel3 = new JPanel();
        lblMensaje = new JLabel();

        jMenuItem1.setText("Procesar Kardezx valorizado");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        setNextFocusableComponent(txtProducto);
        setPreferredSize(new java.awt.Dimension(1024, 700));

        jPanel2.setPreferredSize(new java.awt.Dimension(0, 110));
        jPanel2.setLayout(new BorderLayout());

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(100, 27));

        jButton2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/grabar.png")));
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jButton4.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/search_page.png")));
        jButton4.setText("Consulta");
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        jButton6.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/Boss.png")));
        jButton6.setText("Clientes");
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton6);

        jButton7.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/salir.png")));
        jButton7.setText("Salir");
        jButton7.setFocusable(false);
        jButton7.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton7);

        // Factura, Boleta and Cotizacion share buttonGroup1, so only one is checked at a time.
        // Boleta starts checked.
        buttonGroup1.add(chkFactura);
        chkFactura.setText("Factura    ");
        chkFactura.setFocusable(false);
        chkFactura.setHorizontalAlignment(SwingConstants.RIGHT);
        chkFactura.setHorizontalTextPosition(SwingConstants.RIGHT);
        chkFactura.setVerticalTextPosition(SwingConstants.BOTTOM);
        chkFactura.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkFacturaActionPerformed(evt);
            }
        });
        jToolBar1.add(chkFactura);

        buttonGroup1.add(chkBoleta);
        chkBoleta.setSelected(true);
        chkBoleta.setText("Boleta   ");
        chkBoleta.setFocusable(false);
        chkBoleta.setHorizontalTextPosition(SwingConstants.RIGHT);
        chkBoleta.setVerticalTextPosition(SwingConstants.BOTTOM);
        chkBoleta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkBoletaActionPerformed(evt);
            }
        });
        jToolBar1.add(chkBoleta);

        buttonGroup1.add(Cotizacion);
        Cotizacion.setText("Cotizacion");
        Cotizacion.setFocusable(false);
        Cotizacion.setHorizontalTextPosition(SwingConstants.RIGHT);
        Cotizacion.setVerticalTextPosition(SwingConstants.BOTTOM);
        Cotizacion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CotizacionActionPerformed(evt);
            }
        });
        jToolBar1.add(Cotizacion);

        // Mov.Caja starts checked, so cash sales open the payment dialog by default.
        chkMovCaja.setSelected(true);
        chkMovCaja.setText("Mov.Caja    ");
        chkMovCaja.setFocusable(false);
        chkMovCaja.setHorizontalAlignment(SwingConstants.RIGHT);
        chkMovCaja.setHorizontalTextPosition(SwingConstants.RIGHT);
        jToolBar1.add(chkMovCaja);

        chkPendiente.setText("Pendiente de despacho");
        chkPendiente.setFocusable(false);
        chkPendiente.setHorizontalTextPosition(SwingConstants.RIGHT);
        jToolBar1.add(chkPendiente);

        jLabel4.setBackground(new Color(204, 204, 204));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("   Compra :");
        jToolBar1.add(jLabel4);

        txtCompra.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        txtCompra.setText("0.00");
        jToolBar1.add(txtCompra);

        jLabel10.setText("  ");
        jToolBar1.add(jLabel10);

        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Venta :");
        jToolBar1.add(jLabel7);

        lblVenta.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lblVenta.setText("0.00");
        jToolBar1.add(lblVenta);

        jLabel11.setText("  ");
        jToolBar1.add(jLabel11);

        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Mercado :");
        jToolBar1.add(jLabel8);

        lblMercado.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lblMercado.setText("0.00");
        jToolBar1.add(lblMercado);

        jLabel24.setText("   ");
        jToolBar1.add(jLabel24);

        jPanel2.add(jToolBar1, BorderLayout.PAGE_START);

        // Null layout: every component below is placed with setBounds.
        pnlDatos.setLayout(null);

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Vendedor :");
        pnlDatos.add(jLabel1);
        jLabel1.setBounds(0, 4, 70, 24);

        cmbVendedor.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbVendedor.setRequestFocusEnabled(false);
        pnlDatos.add(cmbVendedor);
        cmbVendedor.setBounds(80, 4, 140, 24);

        cmbFP.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDatos.add(cmbFP);
        cmbFP.setBounds(290, 4, 100, 24);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("T.Venta :");
        pnlDatos.add(jLabel3);
        jLabel3.setBounds(220, 4, 60, 24);

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Moneda :");
        pnlDatos.add(jLabel5);
        jLabel5.setBounds(390, 3, 70, 24);

        cmbMoneda.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDatos.add(cmbMoneda);
        cmbMoneda.setBounds(470, 3, 60, 24);

        chkAfectoIgv.setSelected(true);
        chkAfectoIgv.setText("Afecto IGV");
        pnlDatos.add(chkAfectoIgv);
        chkAfectoIgv.setBounds(540, 4, 100, 23);

        jPanel2.add(pnlDatos, BorderLayout.CENTER);

        pnlBuesqueda.setPreferredSize(new java.awt.Dimension(738, 50));
        pnlBuesqueda.setLayout(null);

        txtProducto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtProductoActionPerformed(evt);
            }
        });
        txtProducto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtProductoKeyPressed(evt);
            }
        });
        pnlBuesqueda.add(txtProducto);
        txtProducto.setBounds(10, 20, 300, 24);

        jLabel12.setText("Descripción");
        pnlBuesqueda.add(jLabel12);
        jLabel12.setBounds(12, 2, 300, 14);

        txtCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtClienteKeyPressed(evt);
            }
        });
        pnlBuesqueda.add(txtCliente);
        txtCliente.setBounds(310, 20, 290, 24);

        jLabel13.setText("Seleccionar Cliente(Nombre/ruc/DNI)");
        pnlBuesqueda.add(jLabel13);
        jLabel13.setBounds(312, 2, 280, 14);

        jLabel14.setText("Dirección");
        pnlBuesqueda.add(jLabel14);
        jLabel14.setBounds(682, 2, 210, 14);

        cmbDireccion.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlBuesqueda.add(cmbDireccion);
        cmbDireccion.setBounds(680, 20, 210, 24);

        jLabel15.setText("RUC/DNI");
        pnlBuesqueda.add(jLabel15);
        jLabel15.setBounds(602, 2, 80, 14);

        // Placeholder text, which Limpiar overwrites with 000.
        txtDoccliente.setText("99999999999");
        txtDoccliente.setDisabledTextColor(new Color(0, 0, 0));
        txtDoccliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDocclienteKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtDocclienteKeyTyped(evt);
            }
        });
        pnlBuesqueda.add(txtDoccliente);
        txtDoccliente.setBounds(600, 20, 80, 24);

        cmbComprobante.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbComprobante.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbComprobanteActionPerformed(evt);
            }
        });
        pnlBuesqueda.add(cmbComprobante);
        cmbComprobante.setBounds(890, 20, 60, 24);

        cmbSerie.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbSerie.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbSerieActionPerformed(evt);
            }
        });
        pnlBuesqueda.add(cmbSerie);
        cmbSerie.setBounds(950, 20, 60, 24);

        // The number is filled from the correlatives and is not editable.
        txtNumero.setEditable(false);
        txtNumero.setText("9999999");
        txtNumero.setDisabledTextColor(new Color(0, 0, 0));
        txtNumero.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtNumeroActionPerformed(evt);
            }
        });
        txtNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNumeroKeyPressed(evt);
            }
        });
        pnlBuesqueda.add(txtNumero);
        txtNumero.setBounds(1010, 20, 80, 24);

        // Double-clicking this label opens the correlative editor.
        jLabel16.setText("DOCUMENTO");
        jLabel16.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel16MouseClicked(evt);
            }
        });
        pnlBuesqueda.add(jLabel16);
        jLabel16.setBounds(892, 2, 110, 14);

        jPanel2.add(pnlBuesqueda, BorderLayout.PAGE_END);

        getContentPane().add(jPanel2, BorderLayout.PAGE_START);

        jPanel1.setLayout(new BorderLayout());

        jPanel5.setLayout(new BoxLayout(jPanel5, 2));

        jPanel7.setPreferredSize(new java.awt.Dimension(600, 100));
        jPanel7.setLayout(new BorderLayout());

        pnlTotales.setPreferredSize(new java.awt.Dimension(100, 100));
        pnlTotales.setLayout(new BorderLayout());

        jSplitPane1.setPreferredSize(new java.awt.Dimension(600, 202));

        pnlTotal.setMaximumSize(new java.awt.Dimension(1100, 32767));
        pnlTotal.setMinimumSize(new java.awt.Dimension(850, 0));
        pnlTotal.setPreferredSize(new java.awt.Dimension(1100, 0));
        pnlTotal.setLayout(null);

        jLabel17.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel17.setText("Imp.Dscto");
        pnlTotal.add(jLabel17);
        jLabel17.setBounds(250, 0, 80, 20);

        txtTotdscto.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        // Amounts line up on their right edge.
        // txtTotdscto is the only total field left editable, so the discount amount can be typed.
        txtTotdscto.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtTotdscto.setText("0.00");
        pnlTotal.add(txtTotdscto);
        txtTotdscto.setBounds(250, 20, 80, 24);

        jLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel18.setText("Imp.Total :");
        pnlTotal.add(jLabel18);
        jLabel18.setBounds(680, 33, 70, 20);

        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel19.setText("Im.I.G.V ");
        pnlTotal.add(jLabel19);
        jLabel19.setBounds(600, 0, 80, 20);

        jLabel22.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel22.setText("Imp.Bruto");
        pnlTotal.add(jLabel22);
        jLabel22.setBounds(140, 0, 100, 20);

        txtSubTotal.setEditable(false);
        txtSubTotal.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtSubTotal.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtSubTotal.setText("0.00");
        pnlTotal.add(txtSubTotal);
        txtSubTotal.setBounds(490, 20, 90, 24);

        jLabel23.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel23.setText("Valor.Venta ");
        pnlTotal.add(jLabel23);
        jLabel23.setBounds(490, 0, 90, 20);

        txtTotal.setEditable(false);
        txtTotal.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtTotal.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtTotal.setText("0.00");
        pnlTotal.add(txtTotal);
        txtTotal.setBounds(760, 33, 90, 24);

        txtvaligv.setEditable(false);
        txtvaligv.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtvaligv.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtvaligv.setText("0.00");
        pnlTotal.add(txtvaligv);
        txtvaligv.setBounds(590, 20, 90, 24);

        txtImporteBruto.setEditable(false);
        txtImporteBruto.setFont(new Font("Tahoma", 1, 14)); // NOI18N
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
        txtImpPercepcion.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtImpPercepcion.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtImpPercepcion.setText("0.00");
        pnlTotal.add(txtImpPercepcion);
        txtImpPercepcion.setBounds(410, 20, 70, 24);

        jLabel25.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel25.setText("Imp.Percep.");
        pnlTotal.add(jLabel25);
        jLabel25.setBounds(410, 0, 70, 20);

        txtTotdscto2.setEditable(false);
        txtTotdscto2.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtTotdscto2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtTotdscto2.setText("0.00");
        pnlTotal.add(txtTotdscto2);
        txtTotdscto2.setBounds(340, 20, 60, 24);

        jLabel26.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel26.setText("%Percep");
        pnlTotal.add(jLabel26);
        jLabel26.setBounds(340, 0, 60, 20);

        jLabel27.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jLabel27.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel27.setText("Imp.Pagar :");
        pnlTotal.add(jLabel27);
        jLabel27.setBounds(640, 60, 110, 24);

        txtImpPagar.setEditable(false);
        txtImpPagar.setFont(new Font("Tahoma", 1, 14)); // NOI18N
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
        txtICBPER.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtICBPER.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtICBPER.setText("0.00");
        pnlTotal.add(txtICBPER);
        txtICBPER.setBounds(760, 5, 90, 24);

        jLabel30.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel30.setText("ICBPER :");
        pnlTotal.add(jLabel30);
        jLabel30.setBounds(680, 5, 70, 20);

        jSplitPane1.setLeftComponent(pnlTotal);

        pnlPrecios.setMaximumSize(new java.awt.Dimension(200, Integer.MAX_VALUE));
        pnlPrecios.setMinimumSize(new java.awt.Dimension(0, 0));
        pnlPrecios.setPreferredSize(new java.awt.Dimension(200, 0));
        pnlPrecios.setLayout(new BorderLayout());

        jScrollPane1.setPreferredSize(new java.awt.Dimension(200, 402));

        // Placeholder model, replaced by ModelPrecios in CabPrecios.
        tblPrecios.setModel(new DefaultTableModel(
                new Object[][] { { null, null, null, null }, { null, null, null, null }, { null, null, null, null },
                        { null, null, null, null } },
                new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
        tblPrecios.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setViewportView(tblPrecios);

        pnlPrecios.add(jScrollPane1, BorderLayout.CENTER);

        jSplitPane1.setRightComponent(pnlPrecios);

        pnlTotales.add(jSplitPane1, BorderLayout.CENTER);

        jPanel7.add(pnlTotales, BorderLayout.PAGE_END);

        jPanel10.setLayout(new BorderLayout());
        jPanel10.add(ScrollDetalle, BorderLayout.CENTER);

        jPanel7.add(jPanel10, BorderLayout.CENTER);

        jPanel5.add(jPanel7);

        jPanel1.add(jPanel5, BorderLayout.CENTER);

        jPanel6.setPreferredSize(new java.awt.Dimension(1008, 200));
        jPanel6.setLayout(new BorderLayout());

        ScrollPaneProducto.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                ScrollPaneProductoMouseClicked(evt);
            }
        });
        jPanel6.add(ScrollPaneProducto, BorderLayout.CENTER);

        jPanel3.setPreferredSize(new java.awt.Dimension(10, 22));
        jPanel3.setLayout(new BorderLayout());

        // Red label used for stock and warehouse warnings.
        lblMensaje.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        lblMensaje.setForeground(new Color(255, 0, 0));
        jPanel3.add(lblMensaje, BorderLayout.CENTER);

        jPanel6.add(jPanel3, BorderLayout.PAGE_END);

        jPanel1.add(jPanel6, BorderLayout.PAGE_START);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    /**
     * Enter runs the product search. Down jumps to the quantity cell of the first row, where the
     * grid's changeSelection override starts editing.
     */
    private void txtProductoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            QuitarEdicion();
            ListarProductos(txtProducto.getText());

        }
        if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
            ScrollPaneProducto.requestFocus();
            tblGridProducto.requestFocus();
            tblGridProducto.changeSelection(0, 7, false, false);
        }

    }

    @SuppressWarnings({"static-access", "ResultOfObjectAllocationIgnored"})
    private void txtClienteKeyPressed(final java.awt.event.KeyEvent evt) {
        // Enter with no search results looks up the typed number through the RUC component. On
        // success the name, the document and the main address plus branch addresses fill the
        // header, and ExisteCliente becomes false. Otherwise the component's error code and text
        // are shown. Id_Cliente is left unchanged here.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                /* SE LEE DEL SERVICIO*/
                try {
                    if(tblGridCliente.getRowCount()<=0){
                DSNComponenteSunat com = new DSNComponenteSunat();
                com.SetParamsSearch(false, false, false);
                DSNStructInfoRuc info = com.GetInfo(txtCliente.getText());
                if (com.isExisteRuc()) {
                    Iterator<DSNStructLocal> loc = info.getLocales().iterator();
                    txtCliente.setText(info.getRazonSocial());
                    NOMBRE_COMERCIAL = info.getNombreComercial();
                    DIRECCION = info.getDireccion();
                    PROVINCIAL = info.getProvincia();
                    DISTRITO = info.getDistrito();
                    DEPARTAMENTO = info.getDepartamento();
                    txtDoccliente.setText(info.getNumeroRuc());
                    cboDireccion = new ComboBoxDataModel();
                    // Address entries carry an empty value, and only their text is used.
                    cboDireccion.Add("", DIRECCION);
                    ExisteCliente = false;// clientes extraño
                    while (loc.hasNext()) {
                        cboDireccion.Add("", loc.next().getDireccion());

                    }
                    cmbDireccion.setModel(cboDireccion);
                } else {
                    format.Message(this, "Alerta",
                            "Codigo :" + info.getErrorNumber() + "\n" + info.getErrorDescription(), JOptionPane.ERROR_MESSAGE).setVisible(true);
                }
            }
                } catch (Exception ex) {
                    Logger.getLogger(frmNewPersona.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            
        // The popup is shown after any key while the search grid has rows.
        if (evt.getKeyCode() != KeyEvent.VK_ENTER || evt.getKeyCode() != KeyEvent.VK_DOWN) {
            if(tblGridCliente.getRowCount() >0){
            showPopupsearch(evt, txtCliente);
            }
        }
        // focus en el pupmenu
        if (op_show == 1 && (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) && tblGridCliente.getRowCount()>0) {
            // Enter or Down then moves focus to the first row of the popup.
            jScrollCliente.requestFocus();
            tblGridCliente.requestFocus();
            tblGridCliente.changeSelection(0, 0, false, false);
        }
    }

    private void txtDocclienteKeyPressed(java.awt.event.KeyEvent evt) {

    }

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {
        Nuevo();
    }

    /**
     * Same path as F5.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        OpGrabar();
    }

    /**
     * Closes the frame. A veto is only logged.
     */
    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            setClosed(true);
        } catch (java.beans.PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirectaRapida.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Searches for an existing sale. A choice keeps the result table and loads that row in edit
     * mode.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        frmSearchVentas f = new frmSearchVentas(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.op == 1) {
            TBL_PREVENTA = f.tblFac;
            Editar(f.tblFac, f.rowIndex);
        }
    }

    private void txtProductoActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * Each document checkbox selects its document by label (FAC, BVT, BVL) and reloads the series
     * configuration.
     */
    private void chkFacturaActionPerformed(java.awt.event.ActionEvent evt) {
        cboComprobante.setSelectedItem("FAC");
        getConfiguracionPlantilla(1);

    }

    private void ScrollPaneProductoMouseClicked(java.awt.event.MouseEvent evt) {

    }

    /**
     * Opens the valued kardex for the selected product, passing columns 0, 2, 3, 20 and 21 of
     * tblProducto.
     */
    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {
        int row = tblGridProducto.getSelectedRow();
        String codigo = tblProducto.getValueAt(row, 0).toString();
        ArrayList dat = new ArrayList();
        dat.add(codigo);
        dat.add(tblProducto.getValueAt(row, 2).toString());
        dat.add(tblProducto.getValueAt(row, 3).toString());
        dat.add(tblProducto.getValueAt(row, 20).toString());
        dat.add(tblProducto.getValueAt(row, 21).toString());
        frmKardexValorizadoItem f = new frmKardexValorizadoItem(null, true, dat);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
    }

    /**
     * The document field takes digits only, up to 11 characters. Once 11 are present, every
     * further key is consumed.
     */
    private void txtDocclienteKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtDoccliente.getText().length() == 11) {
            evt.consume();
        } else {
            int k = (int) evt.getKeyChar();
            if (k < 48 || k > 57) {
                evt.consume();
            }
        }
    }

    /**
     * A new document reloads its series first, then the configuration.
     */
    private void cmbComprobanteActionPerformed(java.awt.event.ActionEvent evt) {
        CargarSeries();
        getConfiguracionPlantilla(1);
    }

    private void cmbSerieActionPerformed(java.awt.event.ActionEvent evt) {
        // IDENTIFICAR PLANTILLA
        getConfiguracionPlantilla(op);
    }

    private void txtNumeroActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void txtNumeroKeyPressed(java.awt.event.KeyEvent evt) {

    }

    /**
     * Passes document id, transaction 20, serie and number to the correlative editor, and reloads
     * the number after a save.
     */
    private void jLabel16MouseClicked(java.awt.event.MouseEvent evt) {

        if (evt.getClickCount() == 2) {
            DatCorel = new Vector();
            DatCorel.add(cboComprobante.getSelectedValue());
            DatCorel.add("20");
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

    private void chkBoletaActionPerformed(java.awt.event.ActionEvent evt) {
        cboComprobante.setSelectedItem("BVT");
        getConfiguracionPlantilla(1);
    }

    private void CotizacionActionPerformed(java.awt.event.ActionEvent evt) {
        cboComprobante.setSelectedItem("BVL");
        getConfiguracionPlantilla(1);
    }

    /**
     * JInternalFrame's constructor calls this before the subclass fields exist, so the listeners
     * touch fields only when a key fires them. Escape gets a do-nothing action. Ctrl+Enter goes to
     * the client field, F3 clears (the listener named F9) and F5 saves. Ctrl plus numeric-pad plus
     * adds a free-text line, numeric-pad plus goes to the product search, and F6 runs
     * LPrecios.LPrecios.
     */
    @Override
    protected JRootPane createRootPane() {
        // quitar el escape para salir del formulario.
        ActionListener actionListener = new ActionListener() {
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
        // para limpiar
        ActionListener F9 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Limpiar();

            }
        };
        // para guardar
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
        // BUSQUEDA RAPIDA POR CODIGO
        ActionListener BuscarItem = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                QuitarEdicionProd();
                QuitarEdicion();
                txtProducto.requestFocusInWindow();
                txtProducto.selectAll();
            }
        };

        ActionListener f6 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                LPrecios.LPrecios(format.paramsDatabase());

            }
        };
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F6 = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0);

        KeyStroke stroke_CTRL_ENTER = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_DOWN_MASK);
        KeyStroke stroke_CTRL_MAS = KeyStroke.getKeyStroke(KeyEvent.VK_ADD, KeyEvent.CTRL_DOWN_MASK);

        KeyStroke stroke_F3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0);
        KeyStroke stroke_barra = KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0);

        // WHEN_IN_FOCUSED_WINDOW makes each key work from any component in the frame.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(CTRL_ENTER, stroke_CTRL_ENTER, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F9, stroke_F3, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(NEWLINE, stroke_CTRL_MAS, JComponent.WHEN_IN_FOCUSED_WINDOW);

        rootPane.registerKeyboardAction(BuscarItem, stroke_barra, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(f6, stroke_F6, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

    /**
     * Creates a new static ModelMedidas with 16 columns. Columns idproducto (8) and item_det (14)
     * tie a measure row to a detail line.
     */
    private void Medidas() {
        ModelMedidas = new ModelClass();
        ModelMedidas.addColumn("MEDIDA");
        ModelMedidas.addColumn("Cantidad");
        ModelMedidas.addColumn("Ancho");
        ModelMedidas.addColumn("Largo");
        ModelMedidas.addColumn("Area");
        ModelMedidas.addColumn("Precio");
        ModelMedidas.addColumn("Total");
        ModelMedidas.addColumn("IDMEDIDA");
        ModelMedidas.addColumn("idproducto");
        ModelMedidas.addColumn("idlista");
        ModelMedidas.addColumn("id_unidaditem");
        ModelMedidas.addColumn("estado");
        ModelMedidas.addColumn("op");
        ModelMedidas.addColumn("items");
        ModelMedidas.addColumn("item_det");
        ModelMedidas.addColumn("id_retazo");
    }

    /**
     * Builds the client search popup: the grid in a scroll pane inside a JPopupMenu, the header
     * model, a document listener that searches on every change to txtCliente, and Enter to pick a
     * row.
     */
    private void iniCliente() {
        tblGridCliente.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridCliente.setSelectAllForEdit(true);
        tblGridCliente.setSelectAllForKeyEvent(true);
        tblGridCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setViewportView(tblGridCliente);
        jScrollCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setPreferredSize(new Dimension(650, 325));
        menucliente = new JPopupMenu();
        menucliente.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        menucliente.add(jScrollCliente);
        jScrollCliente.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        format.MetroTableUI(tblGridCliente, jScrollCliente);
        format.EnterGrid(tblGridCliente);
        Cabecera();
        setJTexFieldChanged_cliente(txtCliente);
        // si el usuario presiona enter se selecciona la fila actual
        tblGridCliente.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    Seleccionar();
                }
            }
        });

    }

    /**
     * True when any flag 22 parameter is active, regardless of store.
     */
    private boolean isDistribuidora() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(),new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
    return o.getIdflagconfig() == 22;
            }
        });
        for (EParametros o :search) {
           if(o.isOperacion()){
               res=true;
           }
        }
        return res;
    }

    /**
     * Applies the selected search row. It reads the not-apt, balance, perception-agent and
     * perception-percent values from tblPer columns 5, 6, 16 and 17, and blocks clients not fit
     * for credit. It then fills id, name and document, checks pending balances, loads addresses
     * and, for distributors, sets the client's vendor.
     */
    private void Seleccionar() {
        int row = tblGridCliente.getSelectedRow();
        CLIENTE__NOAPTO = Boolean.valueOf(tblPer.getValueAt(row, 5).toString());
        SALDO_CREDITO = Double.valueOf(tblPer.getValueAt(row, 6).toString());
        AGENTE_PERCEPTOR = Boolean.valueOf(tblPer.getValueAt(row, 16).toString());
        PORCENT_PERCEPCION = Double.valueOf(tblPer.getValueAt(row, 17).toString());
        //VALIDO CLIENTE APTO PARA CREDITO
        if (Integer.valueOf(cboTipventa.getSelectedValue().toString()) == 2 && CLIENTE__NOAPTO) {
            JOptionPane.showMessageDialog(rootPane, "Cliente no apto al credito", "Alerta", JOptionPane.ERROR_MESSAGE);
            txtCliente.setText("");
            txtCliente.requestFocus();
            Id_Cliente = "000";
            txtDoccliente.setText("000");
            return;
        }
         System.err.println("serr : "+tblPer.getValueAt(row, 9).toString());
        for (int i = 0; i < tblPer.getColumnCount(); i++) {
            System.err.println(i+": "+tblPer.getValueAt(row, i));
        }
        Id_Cliente = tblPer.getValueAt(row, 0).toString();
        // Setting the name fires the document listener, which starts a new client search.
        txtCliente.setText(tblPer.getValueAt(row, 2).toString());
        txtDoccliente.setText(tblPer.getValueAt(row, 1).toString());
        // If a client with a balance is not confirmed in the balances dialog, the whole form is
        // cleared.
        if (SALDO_CREDITO > 0 && ListCreditosSaldos() == 0) {
            Limpiar();
            txtCliente.requestFocus();
            return;

        }
        ExisteCliente = true;
        if (Id_Cliente != null) {
            Id_Direccion = null;

        }
        CargarDireccion(Id_Cliente);
        menucliente.setVisible(false);
        op_show = 0;
        cmbDireccion.requestFocus();// mover el cursor al combo direccion
        // obtener el vendedor de la distribuidora y solo si el vendedor existe 
        // caso contrario no va a existir ningun error solo omite esta configuracion.
        if (isDistribuidora()) {
            try {
                System.err.println(": "+tblPer.getValueAt(row, 11));
                cboVendedor.setSelectedValue(tblPer.getValueAt(row, 11).toString());
        
            } catch (IndexOutOfBoundsException e) {
                System.err.println(" El vendedor no esta configurado como usuario del sistema ");
            }
        }

    }

    /**
     * Shows the client's credit balances while the main window is dimmed. Returns 1 when the
     * dialog ends with op 1, else 0.
     */
    private int ListCreditosSaldos() {
        int res = 0;
        DisabledGlassPane glassPane;
        // Se coloca el glass en rootpane definido para la v. princ.
        glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        // Hacemos visible el panel.
        glassPane.activate("Procesando...!!");
        frmLisSaldosCreditos f = new frmLisSaldosCreditos(null, true, Id_Cliente);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.op == 1) {
            res = 1;
        }
        // Desactivamos el panel
        glassPane.deactivate();
        return res;

    }

    /**
     * Reads the client's active credit line in the background, then starts Listar.
     */
    private void ListarLineaCredito() {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblLinea;
            private Long ID_LINEA;
            private IdFacturacion IdFa;
            private LLineaCredito LogLi;

            @Override
            protected ListTableModel doInBackground() {
                IdFa = new IdFacturacion();
                LogLi = new LLineaCredito(format.paramsDatabase());
                IdFa.setCondicion("where id_cliente='" + Id_Cliente + "' and id_estado=1 limit 1");
                tblLinea = LogLi.V_LINEACREDITO(IdFa);
                return tblLinea;
            }

            @Override
            protected void done() {
                super.done();
                if (tblLinea.getRowCount() > 0) {
                    ID_LINEA = Long.valueOf(tblLinea.getValueAt(0, 0).toString());
                }
                Listar(Id_Cliente);

            }

        };
        worker.execute();

    }

    /**
     * Queries the client's documents in the background and shows the Cotizacion option when it
     * finishes.
     */
    private void Listar(final String id_persona) {
        SwingWorker worker = new SwingWorker() {
            private IdPersona IdPer;
            private LogPersona LogPer;
            private ListTableModel tblDoc;

            @Override
            protected ListTableModel doInBackground() {
                IdPer = new IdPersona();
                LogPer = new LogPersona(format.paramsDatabase());
                IdPer.setCondicion("where id_persona='" + id_persona + "'");
                tblDoc = LogPer.v_documentocliente(IdPer);
                return tblDoc;
            }

            @Override
            protected void done() {
                super.done();
                if (tblDoc.getRowCount() > 0) {
                    Cotizacion.setVisible(true);
                } else {
                    Cotizacion.setVisible(true);
                }

            }

        };
        worker.execute();

    }

    /**
     * Loads the given person's addresses into the address combo. After that, an edited sale loads
     * its measure lines and a new sale its credit line.
     */
    private void CargarDireccion(final String condicion) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() {
                IdP = new IdPersona();
                LogP = new LogPersona(format.paramsDatabase());
                IdP.setCondicion("where id_persona='" + condicion + "'");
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
                        ListarItems();
                    }
                    if (op == 1) {
                        ListarLineaCredito();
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
     * Client grid columns. CONFIDENCIAL, NO.APTO and IDESTADO are hidden, and the IDESTADO index 8
     * goes to the renderer.
     */
    private void Cabecera() {
        ModelCli = new ModelClass();
        ModelCli.addColumn("Codigo");
        ModelCli.addColumn("RUC/DNI");
        ModelCli.addColumn("RAZON/SOCIAL");
        ModelCli.addColumn("NOM.COMERCIAL");
        ModelCli.addColumn("CONFIDENCIAL");
        ModelCli.addColumn("NO.APTO ");
        ModelCli.addColumn("SALDO");
        ModelCli.addColumn("ESTADO");
        ModelCli.addColumn("IDESTADO");
        tblGridCliente.setModel(ModelCli);
        tblGridCliente.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblGridCliente.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridCliente.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGridCliente.getColumnModel().getColumn(3).setPreferredWidth(250);
        tblGridCliente.getColumnModel().getColumn(4).setPreferredWidth(70);
        tblGridCliente.getColumnModel().getColumn(5).setPreferredWidth(60);
        tblGridCliente.getColumnModel().getColumn(6).setPreferredWidth(60);
        tblGridCliente.setDefaultRenderer(Object.class, new RenderTelefono(8));
        Gutil.setOcultarColumnasJTable(tblGridCliente, new int[]{4, 5, 8});
    }

    /**
     * Searches persons whose document, name or trade name contain the text, ignoring case. The
     * grid is rebuilt in tblPer order, so grid row i matches tblPer row i for Seleccionar.
     */
    private void CargarCliete(final String condi) {

        javax.swing.SwingWorker work = new javax.swing.SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdP = new IdPersona();
                // single quotes are doubled so the search text stays inside the SQL literal
                IdP.setCondicion(" where upper(doc_persona || nombre_razon || razon_comercial) ilike '%" + condi.toUpperCase().replace("'", "''") + "%'");
                LogP = new LogPersona(format.paramsDatabase());
                tblPer = LogP.v_persona_serach(IdP);
                return tblPer;
            }

            @Override
            protected void done() {
                Gutil.limpiarDatos(tblGridCliente, ModelCli);
                for (int i = 0; i < tblPer.getRowCount(); i++) {
                    ModelCli.addRow(new Object[]{tblPer.getValueAt(i, 0), tblPer.getValueAt(i, 1),
                        tblPer.getValueAt(i, 2), tblPer.getValueAt(i, 3), tblPer.getValueAt(i, 4), tblPer.getValueAt(i, 5),
                        format.FormatMoney(tblPer.getValueAt(i, 6).toString()), tblPer.getValueAt(i, 7),
                        tblPer.getValueAt(i, 8),});
                }
            }
        };
        work.execute();
    }

    /**
     * Every insertion or removal in the field triggers ChangedCliente, so there is one search per
     * keystroke.
     */
    private void setJTexFieldChanged_cliente(javax.swing.JTextField txt) {
        javax.swing.event.DocumentListener documentListener = new javax.swing.event.DocumentListener() {

            @Override
            public void changedUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void insertUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void removeUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    private void printIt(javax.swing.event.DocumentEvent documentEvent) {
        javax.swing.event.DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(javax.swing.event.DocumentEvent.EventType.CHANGE)) {
            if (type.equals(javax.swing.event.DocumentEvent.EventType.INSERT)) {
                ChangedCliente();
            } else if (type.equals(javax.swing.event.DocumentEvent.EventType.REMOVE)) {
                ChangedCliente();
            }
        }
    }

    private void ChangedCliente() {
        CargarCliete(txtCliente.getText());
    }

    /**
     * Shows the popup 25 pixels below the field's screen position, returns focus to the field and
     * sets op_show to 1.
     */
    private void showPopupsearch(KeyEvent ae, Component c) {
        java.awt.Point p = c.getLocationOnScreen();
        menucliente.show(this, 0, 0);
        menucliente.setLocation(p.x, p.y + 25);
        c.requestFocus();
        op_show = 1;
    }

    /**
     * Commits any open detail edit so its value is in ModelDetalle.
     */
    private void QuitarEdicion() {
        if (tblGridDetalle.getRowCount() > 0 && tblGridDetalle.isEditing()) {
            javax.swing.table.TableCellEditor cellEditor = tblGridDetalle.getCellEditor(tblGridDetalle.getEditingRow(), tblGridDetalle.getEditingColumn());
            cellEditor.stopCellEditing();
        }
    }

    /**
     * Deletes the selected line after confirmation. Measure rows with the same product id and item
     * number go first, walked backwards so removals skip nothing. A line added here (op 1) is
     * removed, and a loaded line (op 2) gets estado 7, which keeps it in the grid but out of the
     * totals. Totals are then recalculated.
     */
    private void QuitarItem() {
        QuitarEdicion();
        int res = javax.swing.JOptionPane.showConfirmDialog(this, "Está de quitar la linea del detalle.\n¿Desea continuar?", "Confirmación requerida", javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.PLAIN_MESSAGE);
        // Only Yes removes the line; No or closing the dialog cancels.
        if (res != javax.swing.JOptionPane.YES_OPTION) {
            return;
        }

        if (tblGridDetalle.getRowCount() > 0) {
            int selectedRow = tblGridDetalle.getSelectedRow();
            String COL_CODIGO = ModelDetalle.getValueAt(selectedRow, COLUM_IDPRODUCTO).toString();
            String COL_ITEM = ModelDetalle.getValueAt(selectedRow, COLUM_SELECT).toString();
            String COL_UNIT = ModelDetalle.getValueAt(selectedRow, COLUM_UNIDAD).toString();
            for (int i = ModelMedidas.getRowCount() - 1; i >= 0; i--) {
                // Line # 3 of product P01 removes the measure rows whose idproducto is P01 and
                // whose item_det is 3.
                if (COL_CODIGO.equalsIgnoreCase(ModelMedidas.getValueAt(i, 8).toString()) && Integer.valueOf(COL_ITEM).equals(Integer.valueOf(ModelMedidas.getValueAt(i, 14).toString()))) {
                    ModelMedidas.removeRow(i);
                }
            }
            if (selectedRow > -1) {
                int op_i = Integer.valueOf(ModelDetalle.getValueAt(selectedRow, COLUM_OP).toString());
                if (op_i == 1) {
                    ModelDetalle.removeRow(selectedRow);
                } else if (op_i == 2) {
                    tblGridDetalle.setValueAt("7", tblGridDetalle.getSelectedRow(), COLUM_ESTADO);
                }
            }
        }
        CalcularPrecios();
        ModelDetalle.fireTableDataChanged();
    }

    // borderless combo offering the values 1 to 3
    private JComboBox CreameCombo() {
        ComboBoxModel cboLp = new ComboBoxModel();
        cboLp.Add(1, 1);
        cboLp.Add(2, 2);
        cboLp.Add(3, 3);
        // updateUI runs again on every look-and-feel change, so the empty border and flat arrow
        // are reapplied each time.
        JComboBox combo = new JComboBox(cboLp) {
            @Override
            public void updateUI() {
                super.updateUI();
                this.setBorder(javax.swing.BorderFactory.createEmptyBorder());
                this.setUI(new javax.swing.plaf.basic.BasicComboBoxUI() {
                    @Override
                    protected JButton createArrowButton() {
                        JButton button = super.createArrowButton();
                        button.setContentAreaFilled(false);
                        button.setBorder(javax.swing.BorderFactory.createEmptyBorder());
                        return button;
                    }
                });
            }
        };
        return combo;
    }

    /**
     * Table renderer that draws a cell as a one-item editable combo with read-only text.
     * Unselected even rows use evenColor and odd rows the table background.
     */
    class ComboCellRenderer extends JComboBox implements javax.swing.table.TableCellRenderer {

        private Color evenColor = new Color(240, 240, 250);
        private JTextField editor;
        private JButton button;

        public ComboCellRenderer() {
            this.setEditable(true);
        }

        /**
         * JComboBox calls updateUI from its constructor, so editor and button are set before the
         * first render.
         */
        @Override
        public void updateUI() {
            super.updateUI();
            this.setBorder(javax.swing.BorderFactory.createEmptyBorder());
            this.setUI(new javax.swing.plaf.basic.BasicComboBoxUI() {
                @Override
                protected JButton createArrowButton() {
                    button = super.createArrowButton();
                    button.setContentAreaFilled(false);
                    button.setBorder(javax.swing.BorderFactory.createEmptyBorder());
                    return button;
                }
            });
            editor = (JTextField) getEditor().getEditorComponent();
            editor.setBorder(javax.swing.BorderFactory.createEmptyBorder());
            editor.setOpaque(true);
            editor.setEditable(false);
        }

        /**
         * Replaces the single item with the cell value, or empty text for null.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            this.removeAllItems();
            if (isSelected) {
                editor.setForeground(table.getSelectionForeground());
                editor.setBackground(table.getSelectionBackground());
                button.setBackground(table.getSelectionBackground());
            } else {
                editor.setForeground(table.getForeground());
                Color bg = (row % 2 == 0 ? evenColor : table.getBackground());
                editor.setBackground(bg);
                button.setBackground(bg);
            }
            this.addItem(value == null ? "" : value.toString());
            return this;
        }

        /**
         * Reports itself non-opaque when its background equals that of an opaque grandparent,
         * which is the table during rendering, so that background is not painted twice.
         */
        @Override
        public boolean isOpaque() {
            Color back = getBackground();
            Component p = getParent();
            if (p != null) {
                p = p.getParent();
            }
            boolean colorMatch = (back != null) && (p != null) && back.equals(p.getBackground()) && p.isOpaque();
            return !colorMatch && super.isOpaque();
        }

        /**
         * These overrides do nothing, as usual for a renderer, which is only stamped onto cells
         * and needs no repaint or property events.
         */
        @Override
        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        }

        @Override
        public void repaint(long tm, int x, int y, int width, int height) {
        }

        @Override
        public void repaint(java.awt.Rectangle r) {
        }

        @Override
        public void repaint() {
        }

        @Override
        public void revalidate() {
        }
    }

    /**
     * Remnant list model filled by ListarRetazos.
     */
    private void ModeloRetazos() {
        Retazos = new ModelClass();
        Retazos.addColumn("Ancho");
        Retazos.addColumn("Largo");
        Retazos.addColumn("Area");
        Retazos.addColumn("Cant.");
        Retazos.addColumn("Unidad");
    }

    /**
     * Loads the remnants of one warehouse and product into Retazos in the background. Both values
     * pass through literalSql.
     */
    private void ListarRetazos(final Map map) {
        javax.swing.SwingWorker work = new javax.swing.SwingWorker() {
            private IdAlmacen IdAl;
            private LRetazos LogR;
            private ListTableModel tblListRetazos;

            @Override
            protected Object doInBackground() throws Exception {
                IdAl = new IdAlmacen();
                LogR = new LRetazos(format.paramsDatabase());
                IdAl.setCondicion(" where id_almacen='" + literalSql(map.get("id_almacen")) + "' and id_producto='" + literalSql(map.get("id_producto")) + "'");
                tblListRetazos = LogR.v_retazos(IdAl);
                return tblListRetazos;
            }

            @Override
            protected void done() {
                super.done();

                Retazos.removeAllRows();
                for (int i = 0; i < tblListRetazos.getRowCount(); i++) {
                    Retazos.addRow(new Object[]{tblListRetazos.getValueAt(i, 0), tblListRetazos.getValueAt(i, 1), tblListRetazos.getValueAt(i, 2),
                        tblListRetazos.getValueAt(i, 3), tblListRetazos.getValueAt(i, 4),});

                }
            }
        };
        work.execute();
    }

    // single quotes are doubled so the value stays inside the SQL literal
    private static String literalSql(Object value) {
        // O'Neil becomes O''Neil, and a null becomes the text null.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Fills the visible document combo with the user's documents for PROCESO, then continues to
     * series and exchange rate.
     */
    private void CargarComprobante() {
        cboComprobante = new ComboBoxModel();
        List<EUsuarioDocumento> search = UtilsClass.Filter(LUsuarioDocumento.Documentos(), new Predicate<EUsuarioDocumento>() {
            @Override
            public boolean CompareObject(EUsuarioDocumento o) {
                return (o.getId_proceso() == PROCESO) && o.getId_usuario().trim().equalsIgnoreCase(ListUsuario.getId_usuario().trim());
            }
        });

        for (EUsuarioDocumento eDocumento : search) {
            cboComprobante.Add(eDocumento.getId_comprobante(), eDocumento.getComprobante());
        }

        cmbComprobante.setModel(cboComprobante);
        CargarSeries();
        ListarTipocambio();
    }

    /**
     * Series the user may use for the selected document in the current store, with the default
     * serie selected.
     */
    private void CargarSeries() {
        cboSeries = new ComboBoxModel();
        List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {
            @Override
            public boolean CompareObject(ESeriesUsuario o) {
                System.err.println("");
                return (o.getId_proceso() == PROCESO) && (o.getId_comprobante() == Integer.parseInt(cboComprobante.getSelectedValue().toString())) && o.getId_usuario().trim().equalsIgnoreCase(ListUsuario.getId_usuario().trim())
                        && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
            }
        });

        for (ESeriesUsuario eDocumento : search) {
            cboSeries.Add(eDocumento.getPlantilla(), eDocumento.getSerie());
        }

        cmbSerie.setModel(cboSeries);
        cboSeries.setSelectedItem(DefaultSerie());
    }

    /**
     * Default serie for the selected document and store, matched by frmLogin.Id_Usuario. Empty
     * text when there is none, and the last one when there are several.
     */
    private String DefaultSerie() {
        String serie = "";
        List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {
            @Override
            public boolean CompareObject(ESeriesUsuario o) {
                System.err.println("");
                return o.getId_proceso() == PROCESO && o.getId_comprobante() == Integer.parseInt(cboComprobante.getSelectedValue().toString()) && o.isPredeterminado()
                        && o.getId_sucursal() == Integer.valueOf(format.getIdTienda()) && o.getId_usuario().trim().equalsIgnoreCase(frmLogin.Id_Usuario.trim());
            }
        });
        for (ESeriesUsuario eDocumento : search) {
            serie = eDocumento.getSerie();
        }
        return serie;
    }

    /**
     * Loads a found sale into the header in edit mode (op 2) from fixed columns of the search
     * result, then its addresses. After that, CargarDireccion loads the sale's measure lines.
     */
    private void Editar(ListTableModel tblFacturacion, int row_edita) {
        op = 2;
        cboSeries.setSelectedItem(tblFacturacion.getValueAt(row_edita, 13).toString());//tipserie
        txtNumero.setText(tblFacturacion.getValueAt(row_edita, 14).toString());//numero
        txtDoccliente.setText(tblFacturacion.getValueAt(row_edita, 9).toString());//doccli
        txtCliente.setText(tblFacturacion.getValueAt(row_edita, 10).toString());//nombrecli
        txtFecha.setDate(java.sql.Timestamp.valueOf(tblFacturacion.getValueAt(row_edita, 1).toString()));//fecha
        cboTipventa.setSelectedValue(Integer.valueOf(tblFacturacion.getValueAt(row_edita, 21).toString()));//id_tipventa
        cboComprobante.setSelectedValue(Integer.valueOf(tblFacturacion.getValueAt(row_edita, 11).toString()));//tipcomprobante
        cboMoneda.setSelectedValue(Integer.valueOf(tblFacturacion.getValueAt(row_edita, 22).toString()));//id_moneda
        // A value of 1 in column 33 checks Afecto IGV.
        if (Integer.valueOf(tblFacturacion.getValueAt(row_edita, 33).toString()) == 1) {
            chkAfectoIgv.setSelected(true);//ctrlInafecto 
        } else {
            chkAfectoIgv.setSelected(false);
        }
        if (tblFacturacion.getValueAt(row_edita, 25) != null) {
            cboVendedor.setSelectedValue(tblFacturacion.getValueAt(row_edita, 25).toString());//id_vendedor
            Id_vendedor = tblFacturacion.getValueAt(row_edita, 25).toString();
        }
        Id_Cliente = tblFacturacion.getValueAt(row_edita, 6).toString();//id_doccli
        Id_Direccion = tblFacturacion.getValueAt(row_edita, 7).toString();//id_direccion
        txtImporteBruto.setText(format.FormatMoney(tblFacturacion.getValueAt(row_edita, 26).toString()));//impbruto        
        txtTotdscto.setText(format.FormatMoney(tblFacturacion.getValueAt(row_edita, 27).toString()));//descuentos
        txtSubTotal.setText(format.FormatMoney(tblFacturacion.getValueAt(row_edita, 28).toString()));//importeneto
        txtvaligv.setText(format.FormatMoney(tblFacturacion.getValueAt(row_edita, 30).toString()));//importetax
        txtTotal.setText(format.FormatMoney(tblFacturacion.getValueAt(row_edita, 4).toString()));//totales
        Id_Tipocambio = Integer.valueOf(tblFacturacion.getValueAt(row_edita, 34).toString());//id_tipcambio
        lblVenta.setText(tblFacturacion.getValueAt(row_edita, 35).toString());//tvventa
        txtImpPagar.setText(tblFacturacion.getValueAt(row_edita, 29).toString());
        txtImpPercepcion.setText(tblFacturacion.getValueAt(row_edita, 42).toString());
        Id_facturacion = tblFacturacion.getValueAt(row_edita, 0).toString();//id_facturacion
        Id_sucursal = tblFacturacion.getValueAt(row_edita, 16).toString();//id_sucursal
        CargarDireccion(Id_Cliente);
    }

    /**
     * Credit-plan model. Capital, Intereses and Dias are editable.
     */
    private void CabeceraModelCreditos() {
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

    /**
     * Rebuilds ModelCreditos from the plan the credit viewer returned, copying 12 columns per
     * installment.
     */
    private void CuotasCreditos(ModelClass Model) {
        CabeceraModelCreditos();
        for (int i = 0; i < Model.getRowCount(); i++) {
            ModelCreditos.addRow(new Object[]{Model.getValueAt(i, 0), Model.getValueAt(i, 1), Model.getValueAt(i, 2), Model.getValueAt(i, 3), Model.getValueAt(i, 4),
                Model.getValueAt(i, 5), Model.getValueAt(i, 6), Model.getValueAt(i, 7), Model.getValueAt(i, 8),
                Model.getValueAt(i, 9), Model.getValueAt(i, 10), Model.getValueAt(i, 11)});
        }
    }
       
    /**
     * Copies the first 18 header values from the credit viewer. dat must hold at least 18 entries,
     * or get throws IndexOutOfBoundsException.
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
        CabCreditos.add(dat.get(11));
        CabCreditos.add(dat.get(12));
        CabCreditos.add(dat.get(13));
        CabCreditos.add(dat.get(14));
        CabCreditos.add(dat.get(15));
        CabCreditos.add(dat.get(16));
        CabCreditos.add(dat.get(17));
        
    }

    /**
     * True when any flag 23 parameter is active.
     */
    private boolean isConcesionaria() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {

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
     * True when any flag 28 parameter is active. It decides whether the documents dialog follows
     * printing.
     */
    private boolean ImpresionDocumentos() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {

            @Override
            public boolean CompareObject(EParametros o) {
                return o.getIdflagconfig() == 28;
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
     * Opens the document print dialog with the given ids and template, dimming the main window
     * meanwhile.
     */
    private void Documentos(Map<String, String> map) {
        
        DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando...!!");
        
        frmImprimirDocumentos f = new frmImprimirDocumentos(null, true, map);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        
        glassPane.deactivate();
    }
    
    /**
     * Appends 14 values to Datos for the payment dialogs: amount to pay, currency id, client id,
     * address id, exchange-rate id, sell rate, currency label, pending amount, client name,
     * document, document type, serie, number and op. Pending is total minus advance, so 150.00
     * minus 0.00 gives 150.0.
     */
    private void Seleccionapagos() {
         IMP_PENDIENTE = Double.valueOf(format.QuitarFormatNumer(txtTotal.getText())) - Double.valueOf(format.QuitarFormatNumer(IMP_ANTICIPO));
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
    
    /**
     * Price panel model: unit, value and lists P1 to P3. Pred and id_estado are hidden, and the
     * id_estado index goes to the renderer.
     */
    private void CabPrecios() {
        ModelPrecios = new ModelClass();
        ModelPrecios.addColumn("Unidad");//0
        ModelPrecios.addColumn("Valor");//1
        ModelPrecios.addColumn("P1");//2
        ModelPrecios.addColumn("P2");//3
        ModelPrecios.addColumn("P3");//4
        ModelPrecios.addColumn("Pred");//5
        ModelPrecios.addColumn("id_estado");//6

        tblPrecios.setModel(ModelPrecios);
        tblPrecios.getColumnModel().getColumn(0).setPreferredWidth(80);
        tblPrecios.getColumnModel().getColumn(1).setPreferredWidth(60);
        tblPrecios.getColumnModel().getColumn(2).setPreferredWidth(60);
        tblPrecios.getColumnModel().getColumn(3).setPreferredWidth(60);

        Gutil.setOcultarColumnasJTable(tblPrecios, new int[]{6, 5});
        tblPrecios.setDefaultRenderer(Object.class, new RenderTelefono(6));

    }

    /**
     * Loads every unit price of one product in the background. The price panel is filled from
     * source columns 2, 3, 7, 8, 9, 10 and 14.
     */
    private void ListarPrecios(final String Condicion) {

        SwingWorker work = new SwingWorker() {
            private LogProducto LoProd;
            private ListTableModel tblPre;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LoProd = new LogProducto(format.paramsDatabase());
                // quotes are doubled so the product id cannot break out of the SQL literal
                IdS.setCondicion(" WHERE id_producto  = '" + String.valueOf(Condicion).replace("'", "''") + "'");
               
                tblPre = LoProd.v_precios(IdS);
                return tblPre;
            }

            @Override
            protected void done() {
                ModelPrecios.removeAllRows();
                for (int i = 0; i < tblPre.getRowCount(); i++) {
                    ModelPrecios.addRow(new Object[]{tblPre.getValueAt(i, 2),
                        format.FormatMoney(tblPre.getValueAt(i, 3).toString()),
                        format.FormatMoney(tblPre.getValueAt(i, 7).toString()),
                        format.FormatMoney(tblPre.getValueAt(i, 8).toString()),
                        format.FormatMoney(tblPre.getValueAt(i, 9).toString()),
                        tblPre.getValueAt(i, 10),
                        tblPre.getValueAt(i, 14)});
                }
            }
        };
        work.execute();
    }
    
    /**
     * Serial-number lines model. Being public and static, it is shared by all instances and sent
     * with every sale.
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

}
