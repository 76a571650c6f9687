/*
 * Runs a quick sales window: the search field fills a product grid, and confirming a quantity or a
 * single search hit turns a product into a detail line. Cell editors set the op_det mode, and the
 * detail model's listener uses it to have CalcularPrecios or CalcularPreciosEstacion rebuild a
 * line's hidden money columns before calcularTotales refreshes the summary fields. A popup search
 * picks the customer and loads addresses and the credit line. OpGrabar validates, and grabar
 * stores the invoice, cash and credit records, then prints. The constructor's call order matters,
 * since later steps read models, combos and the user record built by earlier ones.
 */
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
import Common.EParametros;
import Common.EUsuarioDocumento;
import Common.LParametros;
import Common.LUsuarioDocumento;
import Components.BoundsPopupMenuListener;
import Security.ESeriesUsuario;
import Security.LSeriesUsuario;
import Security.LUssSucursal;
import Security.LUsuario;
import SharedClass.Predicate;
import SharedClass.UtilsClass;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.List;
import java.util.Locale;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.event.TableModelEvent;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.JTextComponent;
import sysgrif.logic.ventas.LLineaCredito;
import vista.gui.listados.frmViewImage;
import Common.EMoneda;
import Common.LIgv;
import Common.LMoneda;
import Common.LTcambio;
import Common.LTventa;
import Components.JTableRender.RenderExistenciaStock;
import Components.JTableRender.RenderVentaRapidaDireccta;
import java.awt.Toolkit;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import Components.JTableRender.RenderTelefono;
import javax.swing.JCheckBox;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;
import java.util.Map;
import javax.swing.DefaultCellEditor;
import org.json.JSONArray;
import org.json.JSONObject;
import java.awt.BorderLayout;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import vista.gui.listados.frmSearchUnimedventa;
import Almacen.EPrecios;
import Almacen.LPrecios;
import Security.EUssAlmacen;
import Security.LUssAlmacen;
import com.toedter.calendar.JDateChooser;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import sysgrif.ident.mantenimiento.IdProducto;
import vista.gui.ventas.listados.frmSeriesProductosVentas;
import Utils.DateTime;
import java.sql.Timestamp;
import vista.gui.mantenimiento.frmNewPersona;
import BelmeRa.Facturacion;
import Persona.ETurnoColaborador;
import Security.frmLogin;
import java.math.BigInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.sf.jasperreports.engine.JRException;
import Components.DisabledGlassPane;
import vista.VentanaPrincipal;
import vista.gui.ventas.listados.frmImprimirDocumentos;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableModel;
import Reportes.Creditos.frmLisSaldosCreditos;
import java.beans.PropertyVetoException;
import java.sql.SQLException;
import javax.swing.JComponent;
import vista.gui.configuracion.frmNewCorrelativos;
import vista.gui.ventas.listados.ConsultaRenic;
import vista.gui.ventas.listados.frmSearchVentas;
import Components.os.Export;
import Reportes.ventas.frmVentasXporducto;
import database.Conexion;
import database.DataSet;
import java.awt.Rectangle;
import java.sql.ResultSet;
import javax.swing.plaf.basic.BasicComboBoxUI;
import util.Impresoras;

public class frmNewFacturacionRapidaDirecta extends JInternalFrame {    

    /**
     * Set while the frame is being built, so it receives the pane made by the createRootPane
     * override further down. The field hides JInternalFrame's own protected rootPane of the same
     * name, and it is used as the parent of most message boxes in this class.
     */
    JRootPane rootPane = SwingUtilities.getRootPane(this);
    /**
     * Shared helper for money formatting, stripping number formatting (QuitarFormatNumer), table
     * styling and the session's database parameters, company, store and tax settings.
     */
    Gutil format = new Gutil();    
    /**
     * ModelProducto backs the search grid, ModelDetalle the sale lines (45 columns addressed
     * through the COLUM_ constants) and ModelStock the per-warehouse stock rows filled by
     * ListarStockAlmacenes.
     */
    private ModelClass ModelProducto, ModelDetalle, ModelStock;
    private EUsuario ListUsuario;    
    /**
     * Final because it is created once in the constructor as an anonymous JTable with its own
     * editing, selection and rendering rules.
     */
    private final JTable tblGridProducto;
    private ComboBoxModel cboTipventa;
    private ListTableModel tblTipocambio;
    private int Id_Tipocambio;
    
    /* Column indexes of the product grid */
    private static int COLUM_SELECT = 0;
    /**
     * Each index is the previous one plus one, so the sequence runs from COLUM_SELECT = 0 to
     * COLUM_FRACCION = 44; for example COLUM_CANTIDAD is 6, COLUM_PRECIO 8, COLUM_TOTAL 10 and
     * COLUM_ESTADO 19. The order must match the addColumn calls in CabDetalle, the 45-value row
     * arrays in AddNewLine and editarDetalle, and the fixed column numbers in the detail grid's
     * isCellEditable.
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
    private static int COLUM_FRACCION =  COLUM_ANTICIPO+1;
    
    /*CLIENTE*/
    private ModelClass ModelCliente;
    private RTable tblGridCliente;    
    private JScrollPane jScrollCliente;
    /**
     * Set to 1 by showPopupsearch while the customer popup is showing and back to 0 by
     * Seleccionar; txtClienteKeyPressed only moves focus into the popup grid while it is 1.
     */
    private int op_show;
    JPopupMenu menucliente;
    private ModelClass ModelCli;
    private String NOMBRE_COMERCIAL, DIRECCION, PROVINCIAL, DISTRITO, DEPARTAMENTO;
    private ListTableModel tblPer;
    private IdPersona IdP;
    private LogPersona LogP;
    /**
     * Customer id of the sale. Limpiar and the rejection paths set it to "000", the default
     * customer, and Seleccionar, Nuevo or Editar replace it; CargarDireccion and
     * ListarLineaCredito query with it.
     */
    private String Id_Cliente;
    private Object Id_Direccion;
    private IdSistema IdS;
    private LogAlmacen LogAlm;
    private ListTableModel tblProducto;
    private Gdinero Gdn;    
    /**
     * Edit mode shared by the detail cell editors and the detail model listener: 1 quantity, 3
     * total, 5 price, 8 ICBPER box and 9 discount percentage. The editors set it on focus and on
     * each insertion or removal of text, and the listener acts on a quantity, total, discount or
     * price edit only while the flag holds that column's mode.
     */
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
    /**
     * Next document number as text, padded with leading zeros to seven digits by
     * getConfiguracionPlantilla; Grabar also sends it as the order number.
     */
    private String NUMERO_PERDIDO;
    private IdPreventa IdPrev; 
    private LogPreventa LogPrev;
    /**
     * 1 while building a new sale (set by Limpiar) and 2 after Editar loads a saved one. It picks
     * insert or update in grabar, the branch written to the records, whether a new number is
     * shown, and whether address loading continues into editarDetalle or into ListarLineaCredito.
     */
    private int op = 1;
    private long Id_cotizapreventa = 0;
    private long Id_cotizacion;
    private int Id_sucursalcotizacion;
    /**
     * State sent with the order by Grabar; it starts at 1 and is not changed in this class.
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
     * Id of the invoice being edited, kept as text; "0" for a new sale. grabar parses it with
     * Integer.valueOf, and editarDetalle, ListarItems and ListarSeries combine it with Id_sucursal
     * to find the saved rows.
     */
    private String Id_facturacion="0";
    /**
     * Advance-payment amount subtracted from the total to get the pending amount in
     * Seleccionapagos and SelectPayments; it is not reassigned in this class, so the pending
     * amount equals the total.
     */
    private String IMP_ANTICIPO = "0.00";
    private double IMP_PENDIENTE;
    private int Id_Credito;   
    private ArrayList CabCreditos;
    private ModelClass ModelCreditos;    
    private int op_fac_vales;
    private String idVales;
    private int op_ordenprod;
    private String ID_ORDENPRODUCCION = "0";
    private int op_facturacion;
    private String Id_facturacioncanje;
    private int acepta;
    private String Id_sucursal;
    private String Id_vendedor;    
    /**
     * Static, so every open instance of this frame shares the measurements model; Medidas replaces
     * it on construction, ListarItems fills it when editing, QuitarItem trims it and grabar hands
     * it to IdFac.
     */
    public static ModelClass ModelMedidas;    
    private ModelClass ModelAlmacen;
    private LogProducto LogProd;
    private ListTableModel tblStockAlmacen;
    private ComboBoxModel cboSeries;
    /**
     * Process id matched against the user's voucher types and series in CargarComprobante,
     * CargarSeries and DefaultSerie.
     */
    private int PROCESO = 1; /*FACTURACION*/
    private boolean CLIENTE__NOAPTO;
    private ModelClass ModelSaldos;
    private double SALDO_CREDITO;
    /**
     * Static selected-serials model shared across instances: created by CabSeriesSelect, emptied
     * by Limpiar, refilled by ListarSeries when editing, counted in SeriesProducto and passed to
     * IdFac by grabar.
     */
    public static ModelClass ModelSeries;
    private ListTableModel __tblStockAlmacen;
    private boolean AGENTE_PERCEPTOR = false;
    private double PORCENT_PERCEPCION = 0;
    private BigDecimal IMPBASEPERCEPCION; // IMPORTE BASE A APLICAR PERCEPCION
    private ModelClass ModelPrecios; 
    /*EMPRESA (SUCURSAL DE LOGIN)*/
    private EUssSucursal UssSucursal;
    boolean Plantilla_Generica;
    private ModelClass ModelAnticipo;
    /**
     * Id of the customer's active credit line found by ListarLineaCredito; CargarDireccion resets
     * it to 0 before each lookup.
     */
    private long ID_LINEA;
    /**
     * When true, OpGrabar refuses a sale whose amount to pay exceeds the free balance shown in
     * txtSaldo. It is set from the customer search row or the new-person dialog and cleared by
     * Limpiar.
     */
    private boolean GESTIONA_LINEA_CREDITO;
    private ModelClass ModelDatosAdicionales;
    boolean flagNoDsctaStock;
    private javax.swing.JScrollPane ScrollDetalle;
    private javax.swing.JScrollPane ScrollPaneProducto;
    private javax.swing.JCheckBox chkAfectoIgv;
    private javax.swing.JCheckBox chkBoleta;
    private javax.swing.JCheckBox chkCotizacion;
    private javax.swing.JCheckBox chkMovCaja;
    private javax.swing.JComboBox cmbComprobante;
    private javax.swing.JComboBox cmbDireccion;
    private javax.swing.JComboBox cmbFP;
    private javax.swing.JComboBox cmbSerie;
    private javax.swing.JComboBox cmbVendedor;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel pnlBuesqueda;
    private javax.swing.JPanel pnlDatos;
    private javax.swing.JTable tblPrecios;
    private javax.swing.JTextField txtCliente;
    private com.toedter.calendar.JDateChooser txtFecha;
    private javax.swing.JTextField txtLineaCredito;
    private javax.swing.JTextField txtProducto;
    private javax.swing.JTextField txtSaldo;
    private javax.swing.JTextField txtUtilizado;

    /**
     * Builds widgets, grids, renderers, editors and listeners, loads the voucher, series,
     * currency, IGV and vendor combos, resets the form to a new sale and applies the user's and
     * store's defaults.
     */
    public frmNewFacturacionRapidaDirecta() {

        // Must come first: every later step uses the widgets created here.
        initComponents();
        // Takes the first branch record of the login session; an empty list ends construction with
        // NoSuchElementException. RequiredStock compares the stock parameter against this branch.
        UssSucursal = LUssSucursal.UssSucursal().iterator().next();
        txtProducto.requestFocus();
        txtProducto.requestFocusInWindow();
        // Created this early because Limpiar, called further down, empties ModelSeries.
        CabSeriesSelect();

        tblGridProducto = new JTable() {

            @Override

            public boolean isCellEditable(int row, int column) {
                // Columns 0 to 6 (code, description, brand, warehouse, transit, price and
                // available stock) and 12 (Ctl.Stock) are read-only; column 7, where the quantity
                // to sell is typed, and the remaining columns accept edits.
                if (column == 0 || column == 1 || column == 2 || column == 3 || column == 4 || column == 5 || column == 6 || column == 12) {
                    return false;

                } else {
                    return true;
                }

            }

            @Override
            public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
                // Selecting a cell immediately starts editing it and hands focus to the editor, so
                // the user can type a quantity without pressing F2 first; any failure is only
                // printed.
                try {
                    super.changeSelection(rowIndex, columnIndex, toggle, extend);
                    if (editCellAt(rowIndex, columnIndex)) {
                        getEditorComponent().requestFocusInWindow();
                    }
                } catch (Exception e) {
                    System.err.println("Codigo de error : " + e.getMessage());
                }
            }

            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                super.prepareRenderer(renderer, row, column);

                Component comp = super.prepareRenderer(renderer, row, column);
                // Tints the quantity column 7 so the entry column stands out from the read-only
                // data.
                if (column == 7) {
                    comp.setBackground(new Color(12171720));

                }
                return comp;
            }

            @Override
            public Component prepareEditor(TableCellEditor editor, int row, int column) {

                Component c = super.prepareEditor(editor, row, column);
                // Selects the editor's existing text so the first keystroke replaces it instead of
                // appending to it.
                if (c instanceof JTextComponent) {
                    ((JTextField) c).selectAll();
                }
                return c;
            }
        };

        txtFecha.setLocale(Locale.US);
        txtFecha.setDateFormatString("dd/MM/yyyy");
        tblGridProducto.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        ScrollPaneProducto.setViewportView(tblGridProducto);
        tblGridProducto.setRowSelectionAllowed(true);

        tblGridProducto.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        // Detail grid: colours the quantity, price and total columns and decides, per row and per
        // user permission, which cells can be edited.
        tblGridDetalle = new RTable() {

            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component comp = super.prepareRenderer(renderer, row, column);

                if (column == frmNewFacturacionRapidaDirecta.COLUM_CANTIDAD) {
                    comp.setBackground(new Color(14408682));
                    comp.setForeground(new Color(0));
                    comp.setFont(new Font("Arial", Font.BOLD, 12));
                }
                if (column == frmNewFacturacionRapidaDirecta.COLUM_PRECIO) {
                    comp.setBackground(new Color(12171720));
                    comp.setForeground(new Color(0));
                    comp.setFont(new Font("Arial", Font.BOLD, 12));
                }
                if (column == frmNewFacturacionRapidaDirecta.COLUM_TOTAL) {
                    comp.setBackground(new Color(16776998));
                    comp.setForeground(new Color(0));
                    comp.setFont(new Font("Arial Narrow", Font.BOLD, 14));
                }

                return comp;
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                getValueAt(row, COLUM_FRACCION);
                // Without the price-change permission, price and total are editable only on rows
                // whose FRACCION flag is true, where the typed total drives the quantity; every
                // other column stays editable.
                if (!ListUsuario.isModifica_precio()) {
                    if (column == frmNewFacturacionRapidaDirecta.COLUM_TOTAL || column == frmNewFacturacionRapidaDirecta.COLUM_PRECIO) {
                        boolean value = Boolean.valueOf(getValueAt(row, COLUM_FRACCION).toString());
                        if (value) {
                            return true;
                        } else {
                            return false;
                        }

                    } else {
                        return true;
                    }
                } else {
                    // With the permission, column 0 and the internal columns 11 to 37 are locked,
                    // leaving code through total (1 to 10) and the columns from 38 on editable.
                    if (column == 0 || column == 11 || column == 12 || column == 13 || column == 14 || column == 15 || column == 16 || column == 17 || column == 18 || column == 19 || column == 20 || column == 21 || column == 22 || column == 23 || column == 24 || column == 25 || column == 26 || column == 27 || column == 28 || column == 29 || column == 30 || column == 31 || column == 32 || column == 33 || column == 34 || column == 35 || column == 36 || column == 37) {

                        return false;

                    } else {
                        return true;
                    }
                }

            }

            @Override
            public void tableChanged(TableModelEvent e) {
                super.tableChanged(e);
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

        // Enter starts editing the cell, like F2
        InputMap im = tblGridDetalle.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        KeyStroke f2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        im.put(enter, im.get(f2));

        tblGridDetalle.setDragEnabled(false);

        // Cell-level selection lets setColumnSelectionInterval put the caret on a single column,
        // such as quantity, unit, discount or total, right after a line is added.
        tblGridDetalle.setColumnSelectionAllowed(true);
        tblGridDetalle.getTableHeader().setReorderingAllowed(false);
        tblGridDetalle.getTableHeader().setReorderingAllowed(false);
        // Typing into a cell moves focus into its editor, which fires the editors' focus listeners
        // that set op_det before the model listener sees the edited value.
        tblGridDetalle.setSurrendersFocusOnKeystroke(true);
        tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        tblGridDetalle.setSelectAllForEdit(true);
        tblGridDetalle.setSelectAllForKeyEvent(true);

        ScrollDetalle.setViewportView(tblGridDetalle);

    
        format.EnterGrid(tblGridDetalle);
        this.CabeceraDatosAdicionales();

        CabAnticipos();

        // Shrinks the internal frame's title pane to zero height so the window shows no title bar.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));

 
        setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(153, 153, 153)));
        pnlDatos.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(153, 153, 153)));
        txtFecha.setDate(format.getDateOfDay());
        format.MetroTableUIMariner(tblGridProducto, ScrollPaneProducto);
        format.MetroTableUI(tblGridDetalle, ScrollDetalle);
        // Loaded before CabDetalle, RendererDetalle and any call of the detail grid's
        // isCellEditable, which read the user's cost, discount and price permissions.
        this.ListUsuario = LUsuario.Usuario().iterator().next();
        // The models must be set before the renderer and editor loops below, which reach the
        // columns through the column models these setModel calls create.
        CabProducto();
        CabDetalle();
        CabStock();
        CabPrecios();

        DefaultTableCellRenderer tcr = new DefaultTableCellRenderer();
        tcr.setHorizontalAlignment(JTextField.RIGHT);
        // Product columns 4 to 7 (transit, price, stock and quantity) are right aligned; column
        // renderers take precedence over the grid's default renderer for those columns.
        tblGridProducto.getColumnModel().getColumn(4).setCellRenderer(tcr);
        tblGridProducto.getColumnModel().getColumn(5).setCellRenderer(tcr);
        tblGridProducto.getColumnModel().getColumn(6).setCellRenderer(tcr);
        tblGridProducto.getColumnModel().getColumn(7).setCellRenderer(tcr);

        // The same precedence means quantity, price and total in the detail grid use this
        // right-aligned renderer instead of the row renderer set in CabDetalle, while
        // prepareRenderer still applies their colours and fonts.
        DefaultTableCellRenderer tcrDetalle = new DefaultTableCellRenderer();
        tcrDetalle.setHorizontalAlignment(JTextField.RIGHT);
        tblGridDetalle.getColumnModel().getColumn(COLUM_TOTAL).setCellRenderer(tcrDetalle);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRECIO).setCellRenderer(tcrDetalle);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CANTIDAD).setCellRenderer(tcrDetalle);

        DefaultTableCellRenderer center = new DefaultTableCellRenderer();
        center.setHorizontalAlignment(SwingConstants.CENTER);
        tblGridProducto.getColumnModel().getColumn(8).setCellRenderer(center);
       
        // Installs the quantity editor and key handling on product column 7, so it needs
        // CabProducto's columns.
        RendererPrefs();
        // Attaches to the model currently on the product grid, so it must follow CabProducto.
        tableChangProducto();
        // Starts a loading chain: CargarTipoventa calls CargarComprobante, which loads the series
        // and then the exchange rate; that loads the currency, which loads IGV, which loads the
        // vendors, which finally queries the series template and next number.
        CargarTipoventa();

        // The customer grid and its scroll pane must exist before iniCliente places them in the
        // popup menu.
        tblGridCliente = new RTable();
        jScrollCliente = new JScrollPane();
        iniCliente();

        // Puts the per-column editors on the detail grid; it needs CabDetalle's columns and
        // ListUsuario's discount and price permissions.
        RendererDetalle();
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbDireccion.addPopupMenuListener(listener);
        cmbFP.addPopupMenuListener(listener);
        cmbVendedor.addPopupMenuListener(listener);

        // Resets to a new sale with the default customer; it relies on ModelSeries, the voucher
        // combo built by the chain above and the address combo.
        Limpiar();
        txtProducto.requestFocus();
        txtProducto.requestFocusInWindow();
        desplazamientos();
        // Attaches to the model set by CabDetalle, so it must follow it; this listener is where
        // cell edits turn into recalculations.
        tableChangDetalle();
        CabeceraModelCreditos();

        // Shows a hand cursor over column 0, the HTML-styled product code, to mark it as
        // clickable.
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
        tblGridProducto.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                Point p = evt.getPoint();
                if (tblGridProducto.columnAtPoint(p) == 0) {
                    int row = tblGridProducto.getSelectedRow();
                    // Opens the product image using the hidden Idproducto column 10; the row comes
                    // from the current selection, not from the click point.
                    frmViewImage f = new frmViewImage(null, true, ModelProducto.getValueAt(row, 10).toString());
                    f.pack();
                    f.setLocationRelativeTo(rootPane);
                    f.setVisible(true);
                    txtProducto.requestFocusInWindow();
                }

            }
        });
        tblGridProducto.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {

            }

            @Override
            public void keyReleased(KeyEvent evt) {

                // Refreshes the stock and price panels for the selected row after any key. Grid
                // rows follow tblProducto's row order, so the same index reads the product id from
                // column 0 of the query result.
                if (tblGridProducto.getRowCount() >= 0 && tblGridProducto.getSelectedRow() >= 0) {
                    int indice = tblGridProducto.getSelectedRow();
                    ListarStockAlmacenes(tblProducto.getValueAt(indice, 0).toString());
                }

            }

        });
        tblGridProducto.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // A single click does the same refresh; the second event of a double click carries
                // a click count of 2 and is skipped.
                if (evt.getClickCount() == 1) {

                    int indice = tblGridProducto.getSelectedRow();
                    ListarStockAlmacenes(tblProducto.getValueAt(indice, 0).toString());
                }

            }
        });

        // Builds the shared measurements model before any sale is edited or saved.
        Medidas();
        // Boleta is ticked at design time, so this selects the voucher shown as BVT and reloads
        // its template.
        if (chkBoleta.isSelected()) {
            cboComprobante.setSelectedItem("BVT");
            getConfiguracionPlantilla(1);

        }
        // The tax and cash-movement boxes start from the store's parameter flags 20 and 32.
        this.chkAfectoIgv.setSelected(isIgvDefualt());
        this.chkMovCaja.setSelected(isDefaultOperacionesCaja());

        format.MetroTableUI(tblPrecios, jScrollPane1);

        // A profile with mandatory cash movement forces the box on; otherwise the user may change
        // it.
        if (ListUsuario.isMov_caja_obligatorio()) {
            this.chkMovCaja.setEnabled(false);
            this.chkMovCaja.setSelected(ListUsuario.isMov_caja_obligatorio());
            this.chkMovCaja.setEnabled(ListUsuario.isMov_caja_obligatorio());
        } else {
            this.chkMovCaja.setEnabled(true);
        }

        // A user whose default voucher id is 32 starts with that voucher and the Cotización box
        // ticked.
        if (ListUsuario.getComprobante_predeterminado() == 32) {
            this.cboComprobante.setSelectedValue(ListUsuario.getComprobante_predeterminado());
            this.chkCotizacion.setSelected(true);
            getConfiguracionPlantilla(1);
        }  }
    /**
     * Empty extra-data model (product, unit, item, key, value, state, op); no rows are added in
     * this class, and grabar passes it to IdFac as it is.
     */
    private void  CabeceraDatosAdicionales() {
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
     * True when at least one parameter with flag 20 for the current store has operacion set; false
     * when none matches. Presets the Afecto IGV box.
     */
    private boolean isIgvDefualt() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                return o.getIdflagconfig() == 20
                        && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
            }
        });
        for (EParametros o : search) {
           if (o.isOperacion()){
               res = true;
               
           }
        }
        return res;
    }
    /**
     * Same test with flag 32 for the current store; presets the cash-movement box.
     */
    private boolean isDefaultOperacionesCaja() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                return o.getIdflagconfig() == 32
                        && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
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
     * Adds Teclas as a key listener to each direct child of the data and search panels; widgets
     * nested deeper, or added later, do not get it.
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

    /**
     * Keyboard moves between header widgets: Enter or Right on the vendor combo, and Up in the
     * customer field, send focus to the product search field; the remaining key checks have empty
     * bodies.
     */
    private void Teclas(KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
        }
        if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
        }

        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            if (evt.getSource() == cmbVendedor) {
                txtProducto.requestFocus();
            }        }

        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            if (evt.getSource() == txtCliente) {
                txtProducto.requestFocus();
            }        }

        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {

        }
    }

   
        /**
         * Looks up the customer's active credit line in the background and shows limit, free
         * balance and used amount. Free balance is column 2 minus column 13: a limit of 5000.00
         * with 1200.00 used shows 3800.00 free. With no line the fields keep the zeros
         * CargarDireccion wrote just before.
         */
        private void ListarLineaCredito() {
        SwingWorker worker = new SwingWorker() {

            private ListTableModel tblLinea;
            private IdFacturacion IdFa;
            private LLineaCredito LogLi;

            @Override
            protected ListTableModel doInBackground() {

                IdFa = new IdFacturacion();
                LogLi = new LLineaCredito(format.paramsDatabase());
                IdFa.setCondicion("where id_cliente='" + String.valueOf(Id_Cliente).replace("'", "''") + "' and id_estado=1 limit 1");
                tblLinea = LogLi.V_LINEACREDITO(IdFa);
                return tblLinea;
            }

            @Override
            protected void done() {
                super.done();
                if (tblLinea.getRowCount() > 0) {
                    ID_LINEA = Long.valueOf(tblLinea.getValueAt(0, 0).toString());
                    txtLineaCredito.setText(format.FormatMoney(tblLinea.getValueAt(0, 2).toString()));
                    txtSaldo.setText(format.FormatMoney(new BigDecimal(tblLinea.getValueAt(0, 2).toString()).subtract(new BigDecimal(tblLinea.getValueAt(0, 13).toString())).toString()));
                    txtUtilizado.setText(format.FormatMoney(tblLinea.getValueAt(0, 13).toString()));

                }

            }
        };

        worker.execute();
    }

    /**
     * Fills the voucher combo with the voucher types assigned to the logged-in user for PROCESO,
     * the id as value and the name as the shown item (FAC, BVT and BVL are selected by that text
     * elsewhere), then loads the series and the exchange rate.
     */
    private void CargarComprobante() {
        cboComprobante = new ComboBoxModel();
        List<EUsuarioDocumento> search = UtilsClass.Filter(LUsuarioDocumento.Documentos(), new Predicate<EUsuarioDocumento>() {

            @Override
            public boolean CompareObject(EUsuarioDocumento o) {
                return o.getId_proceso() == PROCESO && o.getId_usuario().trim().equalsIgnoreCase(ListUsuario.getId_usuario().trim());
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
     * Rebuilds the series combo for the selected voucher, with the print template as value and the
     * series text as item, and preselects the user's default series. Runs on every voucher change
     * through cmbComprobanteActionPerformed.
     */
    private void CargarSeries() {
        cboSeries = new ComboBoxModel();
        List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {
            @Override
            public boolean CompareObject(ESeriesUsuario o) {
                System.err.println("");
                // A series is listed only when it matches the current process, is active (estado
                // 1), belongs to the selected voucher type, the logged-in user and the current
                // store. With no voucher type selected, no series matches.
                return o.getId_proceso() == PROCESO
                        && o.getId_estado() == 1
                        && cboComprobante.getSelectedValue() != null
                        && o.getId_comprobante() == Integer.parseInt(cboComprobante.getSelectedValue().toString())
                        && o.getId_usuario().trim().equalsIgnoreCase(ListUsuario.getId_usuario().trim())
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
     * Currency combo and exchange labels from the toolbar; lblVenta's text is the sale rate passed
     * to the payment dialogs, and txtNumero shows the next document number.
     */
    private JComboBox cmbMoneda;
    private JLabel lblMercado;
    private JLabel lblVenta;
    private JLabel txtCompra;
    private JTextField txtNumero;
    
    /**
     * Returns the series text of the user's default active series for the selected voucher, store
     * and process. The loop keeps overwriting, so with several defaults the last one wins, and
     * with none the empty string comes back.
     */
    private String DefaultSerie() {
        String serie = "";
        List search = UtilsClass.Filter((List) LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {
            
            boolean returnValue = false;
            @Override
            public boolean CompareObject(ESeriesUsuario o) {
                
                System.err.println("");               
                returnValue = o.getId_proceso() == PROCESO &&
                        cboComprobante.getSelectedValue() != null &&
                        o.getId_comprobante() == Integer.parseInt(cboComprobante.getSelectedValue().toString()) &&
                        o.isPredeterminado() &&
                        o.getId_estado() == 1 && 
                        o.getId_sucursal() == Integer.valueOf(format.getIdTienda())&&
                        o.getId_usuario().trim().equalsIgnoreCase(ListUsuario.getId_usuario().trim());
                
                
                return returnValue;
            }
        });
        
        
        for (ESeriesUsuario eDocumento : (List<ESeriesUsuario>) search) {
            serie = eDocumento.getSerie();
        }
        
        return serie;
    }
    
    /**
     * Loads the sale-type combo (LTventa.CboMoneda) and continues the loading chain with the
     * vouchers.
     */
    private void CargarTipoventa() {
        cboTipventa = LTventa.CboMoneda();
        cmbFP.setModel(cboTipventa);

        CargarComprobante();
    }
    
    /**
     * True when any parameter with flag 22 has operacion set; unlike the IGV and cash checks it
     * does not filter by store. When true, Seleccionar takes the vendor from the customer row.
     */
    private boolean isDistribuidora() {
        boolean res = false;
        List search = UtilsClass.Filter((List) LParametros.Parametros(), new Predicate<EParametros>() {
            
            boolean returnValue = false;
            
            @Override
            public boolean CompareObject(EParametros o) {
                returnValue = o.getIdflagconfig() == 22;
                return returnValue;
            }
        });
        
        
        for (EParametros o : (List<EParametros>) search) {
            if (o.isOperacion()) {
                res = true;
            }
        }
        return res;
    }
    
    /**
     * Same any-store test for flag 24.
     */
    private boolean isEstacionServicios() {
        boolean res = false;
        List search = UtilsClass.Filter((List) LParametros.Parametros(), new Predicate<EParametros>() {
            
            boolean returnValue = false;
            
            @Override
            public boolean CompareObject(EParametros o) {
                returnValue = o.getIdflagconfig() == 24;
                return returnValue;
            }
        });
        
        
        for (EParametros o : (List<EParametros>) search) {
            if (o.isOperacion()) {
                res = true;
            }
        }
        return res;
    }
    
    /**
     * Same any-store test for flag 27.
     */
    private boolean isTiendaIformatica() {
        boolean res = false;
        List search = UtilsClass.Filter((List) LParametros.Parametros(), new Predicate<EParametros>() {
            
            boolean returnValue = false;
            
            @Override
            public boolean CompareObject(EParametros o) {
                returnValue = o.getIdflagconfig() == 27;
                return returnValue;
            }
        });
        
        
        for (EParametros o : (List<EParametros>) search) {
            if (o.isOperacion()) {
                res = true;
            }
        }
        return res;
    }
    

    /**
     * Id of the currency marked as default, the last one when several are; 1 when none is marked.
     */
    private int MonedaPredeterminada() {
        int res = 1;
        List search = UtilsClass.Filter((List) LMoneda.Moneda(), new Predicate<EMoneda>() {
            
            boolean returnValue = false;
            
            @Override
            public boolean CompareObject(EMoneda o) {
                returnValue = o.isPredeterminado();
                return returnValue;
            }
        });
        
        
        for (EMoneda o : (List<EMoneda>) search) {
            if (o.isPredeterminado()) {
                res = o.getId_moneda();
            }
        }
        
        return res;
        
    }

    /**
     * Selects the default currency and continues the chain with the IGV rate.
     */
    private void CargarMoneda() {
        cboMoneda = LMoneda.CboMoneda();
        cmbMoneda.setModel(cboMoneda);
        cboMoneda.setSelectedValue(MonedaPredeterminada());
         
        ListarIgv(1);
    }

    /**
     * Reads the cached exchange-rate table: row 0 gives id (column 0), buy (1), sale (2) and
     * market (3) rates. With no row, id 1 and a buy rate of 0.00 are used. The sale label is what
     * Seleccionapagos passes to the payment dialogs as the rate.
     */
    private void ListarTipocambio() {
        //Tipo de cambio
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
     * Takes the IGV id and percentage from row 0 of the cached table; PORCENT_IGV keeps the plain
     * number used by the price calculations. Any failure, such as an empty table, only prints a
     * message and also skips CargarVendedor, so the vendors and the template stay unloaded.
     */
    private void ListarIgv(int op_) {

        try {
            tblIgv = LIgv.getIgv;

            PORCENT_IGV = format.QuitarFormatNumer(format.FormatMoney(tblIgv.getValueAt(0, 1).toString()));
            Id_igv = Integer.valueOf(tblIgv.getValueAt(0, 0).toString());
            CargarVendedor();

        } catch (Exception e) {
            System.err.println("Verifique la configuracion de Igv");
        }

    }

    /**
     * Selects the logged-in user's person as vendor, then loads the template and the next number.
     */
    private void CargarVendedor() {
        cboVendedor = LUsuario.Vendedor();
        cmbVendedor.setModel(cboVendedor);
        cboVendedor.setSelectedValue(ListUsuario.getId_persona());
        
        getConfiguracionPlantilla(1);
    }

    /**
     * Queries, off the event thread, the series setup for transaction 20, the selected voucher and
     * series, company and store; done() then stores template, printer and print flags and, for a
     * new sale, shows the next number. These updates land only when done() runs, after the caller
     * has returned.
     */
    private void getConfiguracionPlantilla(int n) {

        final SwingWorker work = new SwingWorker() {

            @Override
            protected ListTableModel doInBackground() {

                IdSer = new IdSeries();
                LogCom = new LogCommon(format.paramsDatabase());
                IdSer.setCondicion("where id_tranzaccion='20' and "
                        + "id_comprobante ='" + cboComprobante.getSelectedValue() + "' "
                        + "and serie='" + cboSeries.getSelectedItem() + "' "
                        + "and id_estado =1 and id_empresa=" + format.getIdEmpresa() + "  "
                        + "and id_sucursal=" + format.getIdTienda() + "");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);

                return tblPlantilla;
            }

            @Override
            protected void done() {
                ListTableModel model = tblPlantilla;
                if (model.getRowCount() > 0) {

                    // Column 4 is the report template, 3 the printer, 14 the direct-print flag and
                    // 15 the generic-template flag; ValidaImprecion and the electronic send in
                    // grabar use them.
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                    impresora = tblPlantilla.getValueAt(0, 3).toString();
                    Imp_Directa = Boolean.valueOf(tblPlantilla.getValueAt(0, 14).toString());
                    Plantilla_Generica = Boolean.valueOf(tblPlantilla.getValueAt(0, 15).toString());
                    System.err.println("Impresora : " + impresora);
                    // Column 2 holds the last used number and the next one is one higher, so 41
                    // becomes 42 and is shown as 0000042.
                    int correl = Integer.valueOf(tblPlantilla.getValueAt(0, 2).toString());
                    correl++;
                    if (op == 1) {
                        // siguiente correlativo, rellenado con ceros a 7 digitos
                        NUMERO_PERDIDO = String.valueOf(correl);
                        while (NUMERO_PERDIDO.length()<7) {
                            NUMERO_PERDIDO="0"+NUMERO_PERDIDO;
                        }
                        System.err.println("Pedido :"+NUMERO_PERDIDO);
                        txtNumero.setText(String.valueOf(NUMERO_PERDIDO));
                    }
                } else {
                    // Without a matching setup, template and printer are cleared and the shown
                    // number is left as it was.
                    Plantilla=null;
                    impresora=null;
                }
            }

        };

        work.execute();

    }
    
    
    /**
     * Product grid columns; Seleccionar (7) is where the quantity is typed, and E and Idproducto
     * (9 and 10) are hidden after the widths are set.
     */
    private void CabProducto() {
        ModelProducto = new ModelClass();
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
        ModelProducto.setEditable(7);
        tblGridProducto.setModel(ModelProducto);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        this.tblGridProducto.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        tblGridProducto.getColumnModel().getColumn(0).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(3).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(4).setPreferredWidth(80);
        tblGridProducto.getColumnModel().getColumn(5).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(6).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(7).setPreferredWidth(90);
        tblGridProducto.getColumnModel().getColumn(8).setPreferredWidth(70);
        
        // Default renderer for all cells, given the Stock.Disp column index 6.
        tblGridProducto.setDefaultRenderer(Object.class, new RenderExistenciaStock(6));

        // la columna de descripcion ocupa el ancho restante de la pantalla
        int sizeColumn = 0;
        // The description column gets the screen width minus the current widths of every other
        // column: on a 1366-pixel screen with the others summing 900, it is set to 466.
        for (int i = 0; i < this.tblGridProducto.getColumnCount(); i++) {
            if (i != 1) {
                sizeColumn += this.tblGridProducto.getColumnModel().getColumn(i).getWidth();
            }
            
        }
        tblGridProducto.getColumnModel().getColumn(1).setPreferredWidth(screenSize.width - sizeColumn);
        Gutil.setOcultarColumnasJTable(tblGridProducto,new int[]{9,10});
    }

    
    /**
     * Detail model whose 45 columns match the COLUM_ constants one to one. After the widths and
     * row renderer, it hides the internal columns, leaving line number, code, warehouse,
     * description, stock, unit, quantity, list, price, discount, total, discount amount, T.G and
     * the two ICBPER columns visible.
     */
    private void CabDetalle() {
        ModelDetalle = new ModelClass();
        ModelDetalle.addColumn("#");
        ModelDetalle.addColumn("Codigo");
        ModelDetalle.addColumn("Alm");
        ModelDetalle.addColumn("Descripción");
        ModelDetalle.addColumn("Stock");
        ModelDetalle.addColumn("U.Media");
        ModelDetalle.addColumn("Cantidad");
        ModelDetalle.addColumn("L.P");
        ModelDetalle.addColumn("Precio");
        ModelDetalle.addColumn("%dscto");
        ModelDetalle.addColumn("Total");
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
        ModelDetalle.addColumn("Imp.Dscto");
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
        ModelDetalle.addColumn("ctrlStock");
        ModelDetalle.addColumn("T.G");
        ModelDetalle.addColumn("ICBPER");
        ModelDetalle.addColumn("IMP. ICBPER");
        ModelDetalle.addColumn("ANTICIPO");
        ModelDetalle.addColumn("FRACCION");

        ModelDetalle.setEditable(1);
        ModelDetalle.setEditable(2);

        tblGridDetalle.setModel(ModelDetalle);

        tblGridDetalle.getColumnModel().getColumn(COLUM_SELECT).setPreferredWidth(40);
        tblGridDetalle.getColumnModel().getColumn(COLUM_ALMACEN).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CODIGO).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRODUCTO).setPreferredWidth(260);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PDSCTO).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(COLUM_UND).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CANTIDAD).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRECIO).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(COLUM_TOTAL).setPreferredWidth(90);
        tblGridDetalle.getColumnModel().getColumn(COLUM_TG).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(COLUM_ICBPER).setPreferredWidth(50);
        tblGridDetalle.getColumnModel().getColumn(COLUM_IMP_ICBPER).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(COLUM_ANTICIPO).setPreferredWidth(40);

        // The row renderer receives the state, total and fraction column indexes.
        tblGridDetalle.setDefaultRenderer(Object.class, new RenderVentaRapidaDireccta(COLUM_ESTADO,COLUM_TOTAL,COLUM_FRACCION));

        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{
            COLUM_LISTA, COLUM_IDUNIDAD, COLUM_CONTROLA_STOCK, COLUM_VALUNIDAD, COLUM_VALMIN, COLUM_ESTADO, COLUM_COSTOALMACEN,
            COLUM_IMPBRUTO, COLUM_SUBTOTAL, COLUM_CANTIDAD_EDITA, COLUM_IMPIGV, COLUM_OP, COLUM_IDOLD, 
            COLUM_PORCENTIGV, COLUM_IDUNIDADVENTA, COLUM_VALUNIDADVENTA, COLUM_IDPRODUCTO, COLUM_DESCALTERNA,
            COLUM_ANCHO, COLUM_LARGO, COLUM_PORCENTPERCEP, COLUM_IMPPERCEPCION, COLUM_SUJETOPERCEPCION,
            COLUM_PRECIO_STATICO, COLUM_CTRLSTOCK, COLUM_GESTIONASERIES, COLUM_TOTSINPERCEP, COLUM_PRESINPERCEP,COLUM_ANTICIPO,COLUM_FRACCION });
        
        // Users without cost visibility lose the product grid's Costo column 11.
        if (!ListUsuario.isVisualiza_costo()) {
            Gutil.setOcultarColumnasJTable(tblGridProducto, new int[]{11});
        }
    }
    /**
     * Summary fields written by calcularTotales or Editar and read back by grabar and Grabar; they
     * hold formatted money, so readers strip the formatting with QuitarFormatNumer before parsing.
     */
    private JTextField txtICBPER;
    private JTextField txtImpPagar;
    private JTextField txtImpPercepcion;
    private JTextField txtImporteBruto;
    private JTextField txtSubTotal;
    private JTextField txtTotal;
    private JTextField txtTotdscto;
    private JTextField txtvaligv;

    /**
     * Per-warehouse stock columns filled by ListarStockAlmacenes; Convertir carries an HTML link
     * text.
     */
    private void CabStock() {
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

    /**
     * Price-panel columns: unit, value and four price lists, with Pred and id_estado hidden and
     * id_estado's index passed to the renderer.
     */
    private void CabPrecios() {
        ModelPrecios = new ModelClass();
        ModelPrecios.addColumn("Unidad");
        ModelPrecios.addColumn("Valor");
        ModelPrecios.addColumn("P1");
        ModelPrecios.addColumn("P2");
        ModelPrecios.addColumn("P3");
        ModelPrecios.addColumn("P4");
        ModelPrecios.addColumn("Pred");
        ModelPrecios.addColumn("id_estado");
        tblPrecios.setModel(ModelPrecios);
        tblPrecios.getColumnModel().getColumn(0).setPreferredWidth(80);
        tblPrecios.getColumnModel().getColumn(1).setPreferredWidth(60);
        tblPrecios.getColumnModel().getColumn(2).setPreferredWidth(60);
        tblPrecios.getColumnModel().getColumn(3).setPreferredWidth(60);
        tblPrecios.getColumnModel().getColumn(4).setPreferredWidth(60);
        Gutil.setOcultarColumnasJTable(tblPrecios, new int[]{6, 7});
        tblPrecios.setDefaultRenderer(Object.class, new RenderTelefono(7));
    }
     /**
      * Loads the product's prices in the background and fills the price panel, emptying it first
      * in done(). Per row, unit comes from column 2, value from 3, P1 to P3 from 7 to 9, P4 from
      * 17, Pred from 10 and state from 14.
      */
     private void ListarPrecios(String Condicion) {
       
        SwingWorker work = new SwingWorker() {
            private LogProducto LoProd;
            private ListTableModel tblPre;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LoProd = new LogProducto(format.paramsDatabase());
                // las comillas simples se duplican para no romper el literal SQL
                IdS.setCondicion(" WHERE id_producto  = '" + String.valueOf(Condicion).replace("'", "''") + "'");
                tblPre = LoProd.v_precios(IdS);
                return tblPre;
            }

            @Override
            protected void done() {
                Gutil.limpiarDatos(tblPrecios, ModelPrecios);
                for (int i = 0; i < tblPre.getRowCount(); i++) {
                ModelPrecios.addRow(new Object[]{
                        tblPre.getValueAt(i, 2),
                        format.FormatMoney(tblPre.getValueAt(i, 3).toString()),
                        format.FormatMoney(tblPre.getValueAt(i, 7).toString()),
                        format.FormatMoney(tblPre.getValueAt(i, 8).toString()),
                        format.FormatMoney(tblPre.getValueAt(i, 9).toString()),
                        format.FormatMoney(tblPre.getValueAt(i, 17).toString()),
                        tblPre.getValueAt(i, 10),
                        tblPre.getValueAt(i, 14)
                    });
                }

            }
        };
        work.execute();

    }

    /**
     * Both listeners only log; adding a product to the sale is driven by the quantity editor set
     * up in RendererPrefs, not by edits seen here.
     */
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
                if (e.getType() == TableModelEvent.UPDATE && column == 7) {
                    String[] datos = new String[20];
                    System.err.println("Row :" + tblGridProducto.getSelectedRow());
                    System.err.println("First Row :" + e.getFirstRow());
                }
                if (e.getType() == TableModelEvent.DELETE) {

                }

            }
        });
    }

/**
 * Rebuilds one detail row's derived money columns through Gdinero, then the totals. op_det picks
 * the input: 1 and 5 start from quantity and price (5 sets the perception rate after IGV instead
 * of before the total), 3 starts from the typed total and back-computes the price. Any other mode,
 * such as 8 from the ICBPER box, leaves the row and only reruns calcularTotales.
 */
private void CalcularPrecios(int i) {
        
        String cantidadString=null, PrecioString=null, porcenDscto=null, ValueIgv=null, ValueTotal=null;
        cantidadString = ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString();
        PrecioString = ModelDetalle.getValueAt(i, COLUM_PRECIO).toString();
        porcenDscto = ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString();
        // Blank cells are written back as 0.0 so the parses below never see an empty string.
        if(cantidadString.length()==0){ModelDetalle.setValueAt(0.0, i, COLUM_CANTIDAD);cantidadString="0.0";}
        if(PrecioString.length()==0){ModelDetalle.setValueAt(0.0, i, COLUM_PRECIO);PrecioString="0.0";}
        if(porcenDscto.length()==0){ModelDetalle.setValueAt(0.0, i, COLUM_PDSCTO);porcenDscto="0.0";}
        ValueTotal = ModelDetalle.getValueAt(i, COLUM_TOTAL).toString();
        if(ValueTotal.length()==0){ModelDetalle.setValueAt(0.0, i, COLUM_TOTAL);ValueTotal="0.0";}
    
    Gdn = new Gdinero();

        // 3 means not taxed (IGV percent 0) and 5 taxed with PORCENT_IGV, following the Afecto IGV
        // box at the moment of the call.
        int idOperacion = 3;
        if (chkAfectoIgv.isSelected()) {
            idOperacion = 5;
        }
        ////1 PRECIOS
        if (op_det == 1) {
            
             // The row's percent column is rewritten on every recalculation, so toggling the box
             // reaches a line the next time that line is recalculated.
             if (idOperacion == 3) { ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);} 
            if (idOperacion == 5) { ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);}
           
            //////////////////// Calcular Importe Bruto ///////
            Gdn.setPorcent_igv(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString()));
            Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
            Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
            ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
            Gdn.setPorcentdscto(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString()));
            ModelDetalle.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);
            ////////////////////////////////////////////////////////////////
            
            if(ModelDetalle.getRowCount()==1){
                // The perception rate is set only when the sale has more than one line or the
                // single line has a quantity above 1; a lone line of quantity 1 leaves it unset on
                // this Gdinero.
                if(Double.valueOf(cantidadString) >1){
                    Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                }
            }else{
                Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
            }
            
            // None of the columns written in this branch is the quantity column that the listener
            // watches in mode 1, so these writes do not trigger another recalculation.
            ModelDetalle.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, COLUM_TOTAL);
            Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));
            ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
            ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
            ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
            ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);  
            ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
            
        }
        ////5 PRECIO + APLICA FORMULA DESDE TOTALES
        if (op_det == 5) {
        
             System.err.println("Canculando totales desde precios");
            if (idOperacion == 3) { ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);}
            if (idOperacion == 5) { ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);}
          
            //////////////////// Calcular Importe Bruto ///////
            Gdn.setPorcent_igv(Double.parseDouble(ModelDetalle.getValueAt(i,COLUM_PORCENTIGV).toString()));
            Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
            Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
            ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
            Gdn.setPorcentdscto(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString()));
            ModelDetalle.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);
            ////////////////////////////////////////////////////////////////
            
            ModelDetalle.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, COLUM_TOTAL);
            Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));
            ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
            ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
            if(ModelDetalle.getRowCount()==1){
                if(Double.valueOf(cantidadString) >1){
                    Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                }
            }else{
                Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
            }
         
            ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
            ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);  
            ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
           
        }
        ////3 VALOR TOTAL
        if (op_det == 3) {

            if (idOperacion == 3) { ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);}
            if (idOperacion == 5) { ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);}

            //////////////////// Calcular Precio e Importe Bruto ///////

            Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString())));
            Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
            // In total mode the typed total is the input: the price is rebuilt from total,
            // quantity and IGV, then read back to compute the gross amount and the discount.
            Gdn.setValtotal(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString())));

            // Writing the price fires the model listener, but its price branch acts only in mode
            // 5, so the typed total stays as entered.
            ModelDetalle.setValueAt(format.FormatMoney(Gdn.resValPrecio()), i, COLUM_PRECIO);

            Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));

            ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
                
            Gdn.setPorcentdscto(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString()));
            ModelDetalle.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);
            
            ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
            ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
            ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
            
            if(ModelDetalle.getRowCount()==1){
                if(Double.valueOf(cantidadString) >1){
                    Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                }
            }else{
                Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
            }
                   
            
            ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
            ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);  
            ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
                
        }
        // Totals are refreshed after every line recalculation, including modes that left the row
        // unchanged.
        calcularTotales();
        
    }
    /**
     * Sums the live lines and fills the summary fields. A line counts only when its code is not
     * null and its state is 1, so lines QuitarItem marked with state 7 drop out.
     */
    private void calcularTotales() {
        double valor_subtotal = 0,
                val_igv = 0,
                val_total = 0,
                val_bruto = 0,
                val_dcsto = 0,
                val_percep = 0,
                ImpBasePercepcion = 0,
                imp_icbper = 0,
                imp_total_r = 0,
                round = 0;
        String Valor_existencia = "1";
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            if (ModelDetalle.getValueAt(i, COLUM_CODIGO) != null) {
                Valor_existencia = ModelDetalle.getValueAt(i, COLUM_ESTADO).toString();
                if (Integer.valueOf(Valor_existencia) == 1) {
                    valor_subtotal = valor_subtotal + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_SUBTOTAL).toString()));
                    val_igv = val_igv + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPIGV).toString()));
                    // The total adds each line's total without perception; perception is summed
                    // separately and added at the end.
                    val_total = val_total + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTSINPERCEP).toString()));
                    val_bruto = val_bruto + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPBRUTO).toString()));
                    val_dcsto = val_dcsto + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString()));
                    val_percep = val_percep + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPPERCEPCION).toString()));
                    // The perception base only takes lines whose perception percent is above zero;
                    // grabar sends it as IMPBASEPERCEPCION.
                    if (Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString())) > 0) {
                        ImpBasePercepcion = ImpBasePercepcion + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTSINPERCEP).toString()));
                    }
                    imp_total_r = imp_total_r + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString()));
                    // ICBPER per line is quantity times the unit charge: 3 units at 0.10 add 0.30.
                    imp_icbper += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())) * Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMP_ICBPER).toString()));
                }
            }
        }
        IMPBASEPERCEPCION = new BigDecimal(String.valueOf(ImpBasePercepcion));
        System.err.println("Base de la Percepcion :: " + ImpBasePercepcion);
        Gdn = new Gdinero();
        round = imp_total_r -val_total;
        // The shown total includes ICBPER; Gdinero then splits the total without ICBPER into sale
        // value and IGV, using 0 percent when the tax box is off. The sale value and IGV fields
        // come from that split, not from the summed line subtotals.
        txtTotal.setText(format.FormatMoney(String.valueOf(val_total+imp_icbper)));
        Gdn.setValtotal(Double.valueOf(format.QuitarFormatNumer(txtTotal.getText()))-imp_icbper);
        if (chkAfectoIgv.isSelected() == false) {
            Gdn.setPorcent_igv(0.0);
        } else {
            Gdn.setPorcent_igv(Double.valueOf(PORCENT_IGV));
        }
        
        txtSubTotal.setText(format.FormatMoney(Gdn.getValorVenta()));
        txtICBPER.setText(format.FormatMoney(String.valueOf(imp_icbper)));
        System.err.println("Valor del Igv :");
        txtvaligv.setText(format.FormatMoney(Gdn.getValIgv()));
        txtImporteBruto.setText(format.FormatMoney(String.valueOf(val_bruto)));
        txtTotdscto.setText(format.FormatMoney(String.valueOf(val_dcsto)));
        // Perception is rounded to 2 decimals and added to the total for the amount to pay: 118.00
        // plus 2.36 gives 120.36.
        txtImpPercepcion.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_percep, 2))));
        BigDecimal neto = new BigDecimal(format.QuitarFormatNumer(txtTotal.getText())).add(new BigDecimal(format.QuitarFormatNumer(txtImpPercepcion.getText())));
        txtImpPagar.setText(format.FormatMoney(neto.toString()));
    }

    /**
     * Recalculates every row, not one, for items sold by fraction; same three modes as
     * CalcularPrecios, but the blank checks read the discount amount column and total mode derives
     * the quantity instead of the price.
     */
    private void CalcularPreciosEstacion() {
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            String cantidadString = null, PrecioString = null, porcenDscto = null, ValueIgv = null, ValueTotal = null;
            cantidadString = ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString();
            PrecioString = ModelDetalle.getValueAt(i, COLUM_PRECIO).toString();
            porcenDscto = ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString();
            if (cantidadString.length() == 0) {
                ModelDetalle.setValueAt(0.0, i, COLUM_CANTIDAD);
                cantidadString = "0.0";
            }
            if (PrecioString.length() == 0) {
                ModelDetalle.setValueAt(0.0, i, COLUM_PRECIO);
                PrecioString = "0.0";
            }
            if (porcenDscto.length() == 0) {
                ModelDetalle.setValueAt(0.0, i, COLUM_IMPDSCTO);
                porcenDscto = "0.0";
            }
            ValueTotal = ModelDetalle.getValueAt(i, COLUM_TOTAL).toString();
            if (ValueTotal.length() == 0) {
                ModelDetalle.setValueAt(0.0, i, COLUM_TOTAL);
                ValueTotal = "0.0";
            }
            Gdn = new Gdinero();
            int idOperacion = 3;
            if (chkAfectoIgv.isSelected()) {
                idOperacion = 5;
            }
            if (op_det == 1) {
                if (!chkAfectoIgv.isSelected()) {
                    ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                }
                if (chkAfectoIgv.isSelected()) {
                    ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
                }
                Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i,
                        COLUM_PORCENTIGV).toString())));
                Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
                Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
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
            if (op_det == 3) {
                // the quantity is derived from the entered total and the price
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
                System.err.println("Total : " + ModelDetalle.getValueAt(i, COLUM_TOTAL).toString());
                // The quantity derived from total and price is kept to 4 decimals. The model
                // listener acts on quantity only in mode 1, so this write causes no further
                // recalculation, and every row's quantity is rederived from its own total.
                ModelDetalle.setValueAt(format.FormatMoney(Gdn.resValcantidad(), 4), i, COLUM_CANTIDAD);
                Gdn.setCantida(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString()));
                ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
                ModelDetalle.setValueAt(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString(), i, COLUM_IMPBRUTO);
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
                Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));

                ModelDetalle.setValueAt(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString(), i, COLUM_IMPBRUTO);
                ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
                ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);

            }
        }

        // Totals come from the fraction variant.
        calcularTotalesEstacion();
    }

    /**
     * Fraction variant of calcularTotales: it sums the line totals themselves rather than the
     * totals without perception, and leaves the ICBPER field and IMPBASEPERCEPCION untouched.
     */
    private void calcularTotalesEstacion() {
        double valor_subtotal = 0;
        double val_igv = 0;
        double val_total = 0;
        double val_bruto = 0;
        double val_dcsto = 0;
        double val_percep = 0;

        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            if (ModelDetalle.getValueAt(i, COLUM_CODIGO) != null) {
                System.err.println("Columna estado :" + COLUM_ESTADO);

                if (Integer.valueOf(ModelDetalle.getValueAt(i, COLUM_ESTADO).toString()) == 1) {
                    valor_subtotal += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_SUBTOTAL).toString()));
                    val_igv += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPIGV).toString()));
                    val_total += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString()));
                    val_bruto += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPBRUTO).toString()));
                    val_dcsto += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString()));
                    val_percep += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPPERCEPCION).toString()));
                }
            }
        }
        Gdn = new Gdinero();

        txtTotal.setText(format.FormatMoney(String.valueOf(val_total)));
        Gdn.setValtotal(Double.valueOf(format.QuitarFormatNumer(txtTotal.getText())));
        if (!chkAfectoIgv.isSelected()) {
            Gdn.setPorcent_igv(0.00);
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
        txtImpPagar.setText(format.FormatMoney(neto.toString()));

    }

    /**
     * Commits a pending edit in the product grid so the model holds the typed value before it is
     * read.
     */
    private void QuitarEdicionProd() {
        if (tblGridProducto.getRowCount() > 0) {
            if (tblGridProducto.isEditing()) {
                TableCellEditor cellEditor = tblGridProducto.getCellEditor(tblGridProducto.getEditingRow(),
                        tblGridProducto.getEditingColumn());
                cellEditor.stopCellEditing();
            }
        }
    }

    /**
     * Available stock of a product in one warehouse, column 2 of listarStock as a plain number
     * string; "0" when the product has no row there.
     */
    private String stock(int idalm, String codigo) {
        String val_stokc = "0";
        IdS = new IdSistema();
        LogProd = new LogProducto(format.paramsDatabase());
        IdS.setCondicion(" WHERE id_almacen=" + idalm + " and id_producto='" + String.valueOf(codigo).replace("'", "''") + "'");
        __tblStockAlmacen = LogProd.listarStock(IdS);
        if (__tblStockAlmacen.getRowCount() > 0) {
            String Stock_dis = format.QuitarFormatNumer(__tblStockAlmacen.getValueAt(0, 2).toString());
            val_stokc = Stock_dis;
        }
        return val_stokc;
    }
    /**
     * Next line number for the detail grid. Static, so all open instances of this frame share it;
     * AddNewLine increments it only when it appends a row, and Limpiar resets it to 1.
     */
    static int item=1;
    
    
    /**
     * Keyboard handling and the quantity editor for the product grid. Confirming a quantity with
     * Enter copies the product's query data into a map and hands it to AddNewLine.
     */
    private void RendererPrefs() {
        tblGridProducto.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT
                        || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_UP
                        || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    // Arrow keys and Enter start editing the newly selected cell.
                    tblGridProducto.editCellAt(tblGridProducto.getSelectedRow(), tblGridProducto.getSelectedColumn());
                    e.consume();
                }
                if (e.getKeyCode() == KeyEvent.VK_ENTER||e.getKeyCode() == KeyEvent.VK_LEFT
                        || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_TAB) {                  
                    tblGridProducto.editCellAt(tblGridProducto.getRowCount(), 7);
                    e.consume();
                }
            }
        });
        for (int idx = 0; idx < tblGridProducto.getColumnCount(); idx++) {
           
            if (idx == 7) {
                // Quantity editor for the Seleccionar column: keyTyped keeps number characters
                // only, and gaining focus refreshes stock and prices for the selected row.
                JTextField txtCantidad = new JTextField();
                txtCantidad.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyTyped(KeyEvent evt) {
                        KeyTypedNumber(evt);
                    }
                });
                txtCantidad.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent evt) {
                        try {
                            int indice = tblGridProducto.getSelectedRow();
                            System.err.println("Indice : " + indice);
                            ListarStockAlmacenes(tblProducto.getValueAt(indice, 0).toString());
                        } catch (Exception ex) {
                            System.err.println(":::" + ex.getMessage());
                        }
                    }
                });
                txtCantidad.setHorizontalAlignment(JTextField.RIGHT);
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCantidad);
                txtCantidad.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent e) {
                        super.keyPressed(e);
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
                            Map<String, Object> item = new HashMap();                            
                            int row = tblGridProducto.getSelectedRow();
                            int id_alm = ListUsuario.getId_almacen();
                            // Stock for the user's warehouse and the product's sale unit (column
                            // 15), computed for the typed quantity; a negative result is treated
                            // as insufficient stock below.
                            double stock_disponible = Double.valueOf(stock(id_alm,tblProducto.getValueAt(row, 0).toString(),Integer.valueOf(tblProducto.getValueAt(row, 15).toString()),new BigDecimal(txtCantidad.getText())));
                            System.err.println("Disponible: "+stock_disponible);
                            
                            // The map keys are the ones AddNewLine reads; prices 4 and 5 come from
                            // columns 33 and 34, as in ListarProductos.
                            item.put("cantidad", txtCantidad.getText());
                            item.put("productId", tblProducto.getValueAt(row, 0).toString());
                            item.put("productCode", tblProducto.getValueAt(row, 1).toString().trim());
                            item.put("productName", tblProducto.getValueAt(row, 2).toString().trim());
                            item.put("bran", tblProducto.getValueAt(row, 3).toString());
                            item.put("almacenId", id_alm);
                            item.put("stock", stock_disponible);
                            item.put("price1", new BigDecimal(tblProducto.getValueAt(row,7).toString()));
                            item.put("price2", new BigDecimal(tblProducto.getValueAt(row,8).toString()));
                            item.put("price3", new BigDecimal(tblProducto.getValueAt(row,9).toString()));
                            item.put("price4", new BigDecimal(tblProducto.getValueAt(row,33).toString()));
                            item.put("price5", new BigDecimal(tblProducto.getValueAt(row,34).toString()));
                            item.put("unitName", tblProducto.getValueAt(row,10).toString());
                            item.put("servicio", Boolean.valueOf(tblProducto.getValueAt(row, 12).toString()));
                            item.put("impuesto", new BigDecimal(tblProducto.getValueAt(row, 13).toString()));
                            item.put("listPriceId", Integer.valueOf(tblProducto.getValueAt(row, 14).toString()));
                            item.put("unitVentaId", Integer.valueOf(tblProducto.getValueAt(row, 15).toString()));
                            item.put("valUnit", new BigDecimal(tblProducto.getValueAt(row, 16).toString()));
                            item.put("valMin", new BigDecimal(tblProducto.getValueAt(row, 17).toString()));
                            item.put("costo", new BigDecimal(tblProducto.getValueAt(row, 18).toString()));
                            item.put("sujeto_percepcion", false);
                            item.put("agente_perceptor", false);
                            item.put("PorcentPercep", new BigDecimal(tblProducto.getValueAt(row, 24).toString()));
                            item.put("tipo_venta_id", Integer.valueOf(tblProducto.getValueAt(row, 25).toString()));
                            item.put("gestiona_series", Boolean.valueOf(tblProducto.getValueAt(row, 27).toString()));
                            item.put("gestiona_lotes", Boolean.valueOf(tblProducto.getValueAt(row, 28).toString()));
                            item.put("venta_retaceo", Boolean.valueOf(tblProducto.getValueAt(row, 29).toString()));
                            item.put("ctl_stock", Boolean.valueOf(tblProducto.getValueAt(row, 31).toString()));
                            item.put("cod_barra", tblProducto.getValueAt(row, 32).toString());  
                            item.put("precios",tblProducto.getValueAt(row, 35).toString());
                            item.put("fraccion",tblProducto.getValueAt(row, 36).toString());
                        
                            
                            // Products with Ctl.Stock set are refused when the stock result is
                            // negative, and the quantity cell is reselected.
                            if (Boolean.valueOf(ModelProducto.getValueAt(row, 12).toString())) {
                                if (stock_disponible < 0) {
                                    format.Message(rootPane, "Alerta..!!", "Stock insuficiente", 0).setVisible(true);
                               
                                    ScrollPaneProducto.requestFocus();   
                                    tblGridProducto.requestFocus();
                                    tblGridProducto.changeSelection(row - 1, 7, false, false);
                                    return;                                    
                                }
                            }
                            // A non-empty Stock.Disp text goes to the add path; a blank one is
                            // allowed only for products that do not control stock.
                            if ((ModelProducto.getValueAt(row, 6).toString()).trim().length() > 0) {
                                System.err.println("Con stock");
                                System.err.println("Ta");
                                // The quantity must be above zero; otherwise a message is shown
                                // and the quantity cell is selected again.
                                if (Double.valueOf(txtCantidad.getText()) > 0) {
                                    //Agregar Linea de Detalle en Tabla
                                    AddNewLine(2, null,item);
                                    //Quitar Edicion
                                    QuitarEdicionProd();
                                    QuitarEdicion();
                                    op_det = 1;
                                    int rowToSelect = tblGridDetalle.getRowCount() - 1;
                                    //Calcular precios
                                    CalcularPrecios(rowToSelect);
                                    //Puntear en ScrollPane
                                   if(Boolean.valueOf(tblProducto.getValueAt(row, 36).toString())){
                                       // Fraction items go to the discount column, others to the
                                       // unit column, of the last detail row.
                                       ScrollDetalle.requestFocus();
                                       tblGridDetalle.requestFocus();                                       
                                       tblGridDetalle.setColumnSelectionInterval(COLUM_PDSCTO, COLUM_PDSCTO);
                                       tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
                                    }else{
                                        ScrollDetalle.requestFocus();
                                        tblGridDetalle.requestFocus();                                       
                                        tblGridDetalle.setColumnSelectionInterval(COLUM_UND, COLUM_UND);
                                        tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
                                    }
                                    
                                } else {          
                                    format.Message(rootPane, "Alerta..!!", "Ingresa la cantidad a vender", 2).setVisible(true);
                                   
                                    ScrollPaneProducto.requestFocus();
                                    tblGridProducto.requestFocus();
                                    tblGridProducto.changeSelection(row - 1, 7, false, false);
                                }
                            } else {
                                System.err.println("ctl_stock:" + ModelProducto.getValueAt(row, 12).toString());
                                // Column 31 of the query result holds the product's stock-control
                                // flag.
                                if (Boolean.valueOf(tblProducto.getValueAt(row, 31).toString()) != true) {
                                    //si no controla stock
                                    System.err.println("Seleccionando items sin stcok");
                                    if (Double.valueOf(txtCantidad.getText()) > 0) {
                                        //Agregar Linea de Detalle en Tabla
                                        System.err.println("Agregando Lineas Productos que no controlan stock");
                                        AddNewLine(2, null,item);
                                        int rowToSelect = tblGridDetalle.getRowCount() - 1;
                                        //Quitar Edicion
                                        System.err.println("Quitando Edicion del producto en productos que no controlan stock");
                                        QuitarEdicionProd();
                                        QuitarEdicion();
                                        op_det = 1;
                                        System.err.println("Calculando los precios sin controlar stock");
                                        //Puntear en ScrollPane
                                        if(Boolean.valueOf(tblProducto.getValueAt(row, 36).toString())){
                                            ScrollDetalle.requestFocus();
                                            tblGridDetalle.requestFocus();                                       
                                            tblGridDetalle.setColumnSelectionInterval(COLUM_PDSCTO, COLUM_PDSCTO);
                                            tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
                                          }else{
                                             ScrollDetalle.requestFocus();
                                             tblGridDetalle.requestFocus();                                       
                                             tblGridDetalle.setColumnSelectionInterval(COLUM_UND, COLUM_UND);
                                             tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
                                         }
                                        //Calcular precios
                                        CalcularPrecios(rowToSelect);
                                    } else {     
                                        format.Message(rootPane, "Alerta..!!", "Ingresa la cantidad a vender", 2).setVisible(true);
                        
                                        ScrollPaneProducto.requestFocus();
                                        tblGridProducto.requestFocus();
                                        tblGridProducto.changeSelection(row - 1, 7, false, false);
                                    }
                                } else {            
                                    format.Message(rootPane, "Alerta..!!", "Verifique que exista stock", 2).setVisible(true);
                                    
                                    ScrollPaneProducto.requestFocus();
                                    tblGridProducto.requestFocus();
                                    tblGridProducto.changeSelection(row - 1, 7, false, false);
                                }
                            }
                        }
                    }
                });
                // One click starts editing the quantity cell.
                cellCod.setClickCountToStart(1);
                tblGridProducto.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
        }
    }
    /**
     * Combo editor with list numbers 1 to 5 for the list-price column.
     */
    private void LlenarLp() {
        cboLp = new ComboBoxModel();
        cboLp.Add(1, 1);
        cboLp.Add(2, 2);
        cboLp.Add(3, 3);
        cboLp.Add(4, 4);
        cboLp.Add(5, 5);
        JComboBox comboBox = new JComboBox(cboLp);
        DefaultCellEditor defaultCellEditor = new DefaultCellEditor(comboBox);
        tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setCellEditor(defaultCellEditor);
    }
    /**
     * Adds the first search result as a one-unit line without the stock check. Unit data and
     * prices come from the JSON array in column 35; each element overwrites the same keys, so with
     * two units the second one's values remain.
     */
    private void AddItemRows(ListTableModel data) {
        int row=0;
        QuitarEdicionProd();
        String precios =data.getValueAt(row, 35).toString();
        System.err.println("data: "+precios); 
        JSONArray asiento = new JSONArray(precios);
        Map<String, Object> info = new HashMap<String, Object>();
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
        // Stock is fetched for one unit; a zero result is stored as "0", any other as the plain
        // number string.
        String stock_disponible=Double.valueOf(stock(id_alm, data.getValueAt(row, 0).toString(),Integer.valueOf(tblProducto.getValueAt(row, 15).toString()),new BigDecimal("1"))) == 0.0?"0":format.QuitarFormatNumer(stock(id_alm, tblProducto.getValueAt(row, 0).toString(),Integer.valueOf(tblProducto.getValueAt(row, 15).toString()),new BigDecimal("1"))  );
        info.put("cantidad", 1 );  
        info.put("productId", data.getValueAt(row, 0).toString());
        info.put("productCode", data.getValueAt(row, 1).toString().trim());
        info.put("productName", data.getValueAt(row, 2).toString());
        info.put("bran", data.getValueAt(row, 3).toString());
        info.put("almacenId", id_alm);
        info.put("stock", stock_disponible);    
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
        info.put("precios",data.getValueAt(row, 35));
        info.put("fraccion",data.getValueAt(row, 36));
        System.err.println("Iniciado add");
        //Quitar Edicion
        QuitarEdicion();
        //Agregar Linea de Detalle en Tabla
        AddNewLine(2, null,info);
        QuitarEdicionProd();
        QuitarEdicion();
        op_det = 1;
        int rowToSelect = tblGridDetalle.getRowCount() - 1;
        //Calcular precios
        CalcularPrecios(rowToSelect);
        //Puntear en ScrollPane                                    
        ScrollDetalle.requestFocus();
        tblGridDetalle.requestFocus();                                       
        tblGridDetalle.setColumnSelectionInterval(COLUM_UND, COLUM_UND);
        tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
        txtProducto.requestFocus();
        txtProducto.setText("");
    }
      
    /**
     * Handles a search that returned exactly one product: in stock, it becomes a line with
     * quantity 1; with zero stock, products that control stock are refused and the rest go through
     * AddItemRows.
     */
    private void AddRowsDetails(ListTableModel data){
        String [] datos = new String[30]; 
        Map<String, Object> info = new HashMap<>();
        int row = 0;
         
        // Column 6 of the result is the available stock text and must parse as a number.
        if(Double.valueOf(data.getValueAt(row, 6).toString().trim())> 0){//STOCK
            QuitarEdicionProd();
            
        String precios = data.getValueAt(row, 35).toString();
        System.err.println("data: "+ precios);
        JSONArray asiento = new JSONArray(precios);
        for(int i = 0; i < asiento.length(); i++){
            JSONObject obj = asiento.getJSONObject(i);
            info.put("unitName", obj.getString("unidad"));
            info.put("listPriceId", obj.getInt("id_listaprecio"));
            info.put("unitVentaId", obj.getInt("id_unidadventa"));
            info.put("valUnit", obj.getBigDecimal("val_unidad"));//FACTOR
            info.put("valMin", obj.getBigDecimal("val_minimo_venta"));//VALOR MINIMO VENTA POR UNIDAD
            info.put("costo", obj.getBigDecimal("coste"));
            info.put("price1", obj.getBigDecimal("precio1"));
            info.put("price2", obj.getBigDecimal("precio2"));
            info.put("price3", obj.getBigDecimal("precio3"));
            info.put("price4", obj.getBigDecimal("precio4"));
            info.put("price5", obj.getBigDecimal("precio5"));
  
        }
         int id_alm=ListUsuario.getId_almacen();
           String stock_disponible=Double.valueOf(stock(id_alm, data.getValueAt(row, 0).toString(), Integer.valueOf(tblProducto.getValueAt(row, 15).toString()), new BigDecimal("1")))==0 ? "0": format.QuitarFormatNumer(stock(id_alm, tblProducto.getValueAt(row, 0).toString(), Integer.valueOf(tblProducto.getValueAt(row, 15).toString()), new BigDecimal("1")));
                info.put("cantidad", 1);
                info.put("productId", data.getValueAt(row, 0).toString());
                info.put("productCode", data.getValueAt(row, 1).toString().trim());
                info.put("productName", data.getValueAt(row, 2).toString());
                info.put("bran", data.getValueAt(row, 3).toString());
                info.put("almacenId",id_alm);                
                info.put("stock", stock_disponible);
                info.put("servicio", Boolean.valueOf(data.getValueAt(row, 12).toString()));
                info.put("impuesto",new BigDecimal(data.getValueAt(row, 13).toString()));//SUMA PORCENTAJE IMPOSITIVO
                info.put("sujeto_percepcion", false);
                info.put("agente_perceptor", false);
                info.put("PorcentPercep", new BigDecimal(data.getValueAt(row, 24).toString()));
                info.put("tipo_venta_id", Integer.valueOf(data.getValueAt(row, 25).toString()));
                info.put("gestiona_series", Boolean.valueOf(data.getValueAt(row, 27).toString()));
                info.put("gestiona_lotes", Boolean.valueOf(data.getValueAt(row, 28).toString()));
                info.put("venta_retaceo", Boolean.valueOf(data.getValueAt(row, 29).toString()));
                info.put("ctl_stock",Boolean.valueOf(data.getValueAt(row, 31).toString()));
                info.put("cod_barra", data.getValueAt(row, 32));
                info.put("precios", data.getValueAt(row, 35));    
                info.put("fraccion", data.getValueAt(row, 36));    
                AddNewLine(2, null, info);                
                QuitarEdicionProd();
                rowExistsProducts(info.get("productId").toString(), info.get("productCode").toString().toString().trim(), Integer.valueOf(info.get("unitVentaId").toString()), DefaultALmacen());
                
                // Fraction items switch to total mode and recalculate every row, then focus the
                // total cell; others are computed in quantity mode and focus returns to the
                // cleared search field.
                boolean fraccion = Boolean.valueOf(data.getValueAt(row, 36).toString());
                
               if(fraccion){
                   op_det = 3;
                  CalcularPreciosEstacion();
                  ScrollDetalle.requestFocus();
                  tblGridDetalle.requestFocus();
                  tblGridDetalle.setColumnSelectionInterval(COLUM_TOTAL, COLUM_TOTAL);
                  int rowToSelect = tblGridDetalle.getRowCount() - 1;      
                  tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);  
               }else{
                op_det = 1;
                int rowToSelect = tblGridDetalle.getRowCount() - 1;                 
                          CalcularPrecios(rowToSelect);
                          ScrollDetalle.requestFocus();
                          tblGridDetalle.requestFocus();            
                          tblGridDetalle.setColumnSelectionInterval(COLUM_CANTIDAD, COLUM_CANTIDAD);            
                          tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
                          txtProducto.requestFocus();
                          txtProducto.setText("");
               } 
            }else{//STOCK EN CERO
                // Column 31 is the stock-control flag.
                if(Boolean.valueOf(data.getValueAt(row, 31).toString()))//CONTROLAR STOCK
                {
                   JOptionPane.showMessageDialog(rootPane,"Sin Stock","Aviso",JOptionPane.ERROR_MESSAGE);
                }else{//NO CONTROLAR STOCK,  SI STOCK ESTA EN CERO
                    AddItemRows(data);            
                }
            }}
    /**
     * Builds a message dialog with a text field on top and returns it unshown; callers call
     * setVisible. The two calls without a receiver change this frame's close operation and
     * preferred size, not the dialog's.
     */
    public JDialog Message(Component cp, String title1, String mensaje, int tipoMensaje){
        javax.swing.JPanel jPanel11 = new javax.swing.JPanel();
        javax.swing.JScrollPane jScrollPane11 = new javax.swing.JScrollPane();
        javax.swing.JTextField jTextField1 = new javax.swing.JTextField();
        JTable tblGrid= new javax.swing.JTable();
        
          setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
       setPreferredSize(new java.awt.Dimension(550, 350));

        tblGrid.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane11.setViewportView(tblGrid);

        jPanel11.setPreferredSize(new java.awt.Dimension(100, 32));
        jPanel11.setLayout(new java.awt.BorderLayout());

        jPanel11.add(jTextField1, java.awt.BorderLayout.CENTER);
        
        JOptionPane optionPane = new JOptionPane(mensaje,tipoMensaje);
        // uses the frame's own title
        JDialog dialog = optionPane.createDialog(title);
        dialog.getRootPane().setBorder(BorderFactory.createMatteBorder( 1, 1, 1, 1, new Color(153, 153, 153)));
        // The dialog stays above other windows and is centred over the given component.
        dialog.setAlwaysOnTop(true);
        // jPanel11 is placed at the top of the option pane.
        optionPane.add(jPanel11, BorderLayout.PAGE_START);
        dialog.setLocationRelativeTo(cp);
        
        return dialog;
    } 
    // discards typed characters that are not part of a number
    private void KeyTypedNumber(KeyEvent evt){
            
        int k = (int) evt.getKeyChar();        
        // Consumes codes 1 to 43, 45, 47 and 58 to 129, so digits 48 to 57, the period 46 and the
        // comma 44 pass: typing 'a' (97) is dropped while '5' (53) is kept.
        if((k>=97&&k<=129)||(k>=58&&k<=96)||k==47||k==45||(k>=1&&k<=43)){
            evt.consume();
        }
    }

    /**
     * Keyboard handling and one editor per editable detail column; each editor sets op_det when
     * focused or typed into, which tells the model listener which edit to act on.
     */
    private void RendererDetalle() {
        tblGridDetalle.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if ((e.getKeyCode() == KeyEvent.VK_ENTER)
                        || (e.getKeyCode() == KeyEvent.VK_LEFT)
                        || (e.getKeyCode() == KeyEvent.VK_RIGHT)
                        || (e.getKeyCode() == KeyEvent.VK_UP)
                        || (e.getKeyCode() == KeyEvent.VK_DOWN)) {
                    // Navigation keys start editing the selected cell.
                    tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(), tblGridDetalle.getSelectedColumn());
                    e.consume();
                }
                
                if ((e.getKeyCode() == KeyEvent.VK_ENTER)
                        || (e.getKeyCode() == KeyEvent.VK_LEFT)
                        || (e.getKeyCode() == KeyEvent.VK_RIGHT)
                        || (e.getKeyCode() == KeyEvent.VK_TAB)) {
                    tblGridDetalle.editCellAt(tblGridDetalle.getRowCount(), COLUM_CODIGO);
                    e.consume();
                }

            }

            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
                    // Delete asks to remove the selected line.
                    QuitarItem();
                }
            }
        });

        for (int idx = 0; idx < tblGridDetalle.getColumnCount(); idx++) { // Pasamos por cada columna de la tabla
         if (idx == COLUM_CODIGO) { // Consultamos en que columna esta ubicado el COD PRODUCTO
                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            if (idx == COLUM_LP) { // Consultamos en que columna esta ubicada la LISTA DE PRECIOS
                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            if (idx == COLUM_PRODUCTO) { // Consultamos en que columna esta ubicada la DESCRIPCION PRODUCTO
                JTextField txtCod = new JTextField();
                //agregar evento a la desc alterna.
                txtCod.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent e) {
                        super.keyPressed(e);
                        // Only the free-text item TXT-01 may keep an edited description; any other
                        // line gets its alternate description back, a warning, and focus moves to
                        // the product grid.
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                            int row = tblGridDetalle.getSelectedRow();
                            //solo el articulo TXT-01 puede modificar su descripcion
                            if (!ModelDetalle.getValueAt(row, COLUM_CODIGO).toString().trim().equalsIgnoreCase("TXT-01")) {
                                //cargar la desc alterna en la desc.
                                txtCod.setText(ModelDetalle.getValueAt(row, COLUM_DESCALTERNA).toString());
                                //mensaje de alerta 
                                format.Message(rootPane, "Alerta..!!", "Esta descripción no puede ser modificada", JOptionPane.WARNING_MESSAGE).setVisible(true);
                                //cambiar de foco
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
            if (idx == COLUM_UND) { // Consultamos en que columna esta ubicada la UNIDAD
                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                txtCod.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent evt) {
                        // A double click opens the sale-unit chooser for the line's product; on
                        // accept both unit id columns, the unit name, both factor columns, the
                        // price and, from result index 7, the cost floor are replaced.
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
                                ModelDetalle.setValueAt(f.data.get(0), row, COLUM_IDUNIDADVENTA);
                                ModelDetalle.setValueAt(f.data.get(0), row, COLUM_IDUNIDAD);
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
            if (idx == COLUM_CANTIDAD) { // Consultamos en que columna esta ubicada la CANTIDAD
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
                        // A double click opens the area calculator with product, list id, price,
                        // unit, description, line number, price list and 2; on accept it sets
                        // quantity, width, length, price and total, and rebuilds the description
                        // as its first comma-separated part plus the chosen measures.
                        if (evt.getClickCount() == 2) {
                            ArrayList data = new ArrayList();
                            int row = tblGridDetalle.getSelectedRow();
                            int index = tblGridDetalle.getSelectedRow();
                            String PRODUCTO[] = ModelDetalle.getValueAt(index, COLUM_PRODUCTO).toString().split(",");
                            for (int i = 0; i < PRODUCTO.length; i++) {
                                System.err.println("**** : " + PRODUCTO[i]);
                            }
                            data.add(ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO).toString());
                            data.add(ModelDetalle.getValueAt(row, COLUM_LISTA).toString());
                            data.add(ModelDetalle.getValueAt(row, COLUM_PRECIO).toString());
                            data.add(ModelDetalle.getValueAt(row, COLUM_IDUNIDAD));
                            data.add(ModelDetalle.getValueAt(row, COLUM_PRODUCTO));
                            data.add(ModelDetalle.getValueAt(row, COLUM_SELECT));
                            data.add(ModelDetalle.getValueAt(row, COLUM_LP));
                            data.add(2);
                            frmCalculararea f = new frmCalculararea(null, true, data);
                            f.pack();
                            f.setLocationRelativeTo(rootPane);
                            f.setVisible(true);
                            if (f.acepta == 1) {
                                txtCant.setText(f.CANTIDAD);
                                String descripcion = PRODUCTO[0] + " , " + f.MEDIDAS_SELECT;
                                System.err.println(": " + descripcion);
                                ModelDetalle.setValueAt(descripcion, row, COLUM_PRODUCTO);
                                ModelDetalle.setValueAt(f.IMP_TOTAL, row, COLUM_TOTAL);
                                ModelDetalle.setValueAt(f.ANCHO, row, COLUM_ANCHO);
                                ModelDetalle.setValueAt(f.LARGO, row, COLUM_LARGO);
                                ModelDetalle.setValueAt(f.PRECIO, row, COLUM_PRECIO);
                            }
                        }
                    }
                });
                DefaultCellEditor cellCanti = new DefaultCellEditor(txtCant);
                cellCanti.setClickCountToStart(1);
                txtCant.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        // Focus in the quantity editor switches to quantity mode.
                        op_det = 1;
                    }
                });
                // Every insertion or deletion of text in the editor reasserts quantity mode.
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
            if (idx == COLUM_TOTAL) { // Consultamos en que columna esta ubicado el TOTAL PRODUCTO
                JTextField txtValTotal = new JTextField();
                txtValTotal.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyTyped(KeyEvent evt) {
                        format.JustNumber(txtValTotal);
                        int index = tblGridDetalle.getSelectedRow();
                        boolean fraccion = Boolean.valueOf(ModelDetalle.getValueAt(index, COLUM_FRACCION).toString());
                        System.err.println("Click Fraccion Key: " + fraccion);
                    }
                });
                txtValTotal.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                        super.mouseClicked(e);
                        if (e.getClickCount() == 1) {
                            int index = tblGridDetalle.getSelectedRow();
                            boolean fraccion = Boolean.valueOf(ModelDetalle.getValueAt(index, COLUM_FRACCION).toString());
                            System.err.println("Click Fraccion : " + fraccion);
                        }
                    }
                });
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);
                txtValTotal.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        // Focus in the total editor switches to total mode, where the model
                        // listener back-computes from the total.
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
            if (idx == COLUM_PDSCTO) { // Consultamos en que columna esta ubicado el DESCUENTO PRODUCTO
                JTextField txtValTotal = new JTextField();
                txtValTotal.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyTyped(KeyEvent evt) {
                        format.JustNumber(txtValTotal);
                    }
                });
                // Users without discount permission get a read-only discount editor and discount
                // total field.
                if (!ListUsuario.isOtorga_descuentos()) {
                    txtValTotal.setEditable(false);
                    txtTotdscto.setEditable(false);
                }
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);
                txtValTotal.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        // Discount mode 9; after validating, the listener recalculates the line in
                        // quantity mode.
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
            if (idx == COLUM_PRECIO) { // Consultamos en que columna esta ubicado el PRECIO PRODUCTO
                JTextField txtValTotal = new JTextField();
                txtValTotal.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyTyped(KeyEvent evt) {
                        format.JustNumber(txtValTotal);
                    }
                });
                // The price editor is read-only for users without price permission.
                if (!ListUsuario.isModifica_precio()) {
                    txtValTotal.setEditable(false);
                }
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);
                txtValTotal.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        // Price mode 5; the listener recalculates from the new price.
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

            if (idx == COLUM_ICBPER) { // Consultamos en que columna esta ubicado el ICBPER
                JCheckBox txtValTotal = new JCheckBox();
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);

                txtValTotal.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        // The ICBPER box sets mode 8, which CalcularPrecios treats as totals-only.
                        op_det = 8;
                    }
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }

            if (idx == COLUM_ALMACEN) { // Consultamos en que columna esta ubicado el ALMACEN
                JTextField txtAgre = new JTextField();
                DefaultCellEditor cellAgre = new DefaultCellEditor(txtAgre);
                cellAgre.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellAgre);
            }
        }
    }

    /**
     * Sets op_det to the editor's mode on insertions and removals; attribute changes are ignored.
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
    private JLabel lblMensaje;

    /**
     * Reacts to edited cells of the detail model. Quantity, total, discount and price edits are
     * handled only when op_det holds that column's mode; whole-table updates carry no single
     * column and match none of the branches.
     */
    private void tableChangDetalle() {
        tblGridDetalle.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                TableModel model = (TableModel) e.getSource();
                if (e.getType() == TableModelEvent.UPDATE) {
                    int row = e.getFirstRow();
                    int column = e.getColumn();
                    // Warehouse edits on lines loaded from a saved sale (op other than 1) must
                    // keep the original warehouse, the fourth comma-separated part of the id_old
                    // column; a different value is refused and put back.
                    if (column == COLUM_ALMACEN) {
                        String codProd = model.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_CODIGO).toString();
                        String val_almacen_string = model.getValueAt(row, COLUM_ALMACEN).toString();
                        if (Gutil.isBlank(val_almacen_string)) {
                            val_almacen_string = "0";
                        }
                        if (!model.getValueAt(row, COLUM_CODIGO).toString().equals("")
                                && (model.getValueAt(row, COLUM_CODIGO) != null)
                                && (!codProd.equals("") || codProd != null)) {
                            // This local op_det holds the line's op column and is separate from
                            // the field of the same name.
                            int op_det = Integer.valueOf(model.getValueAt(row, COLUM_OP).toString());
                            if (op_det != 1) {
                                Object[] items = model.getValueAt(row, COLUM_IDOLD).toString().split(",");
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
                    if (column == COLUM_CANTIDAD && op_det == 1) {
                        String val_cantid_string = null;
                        val_cantid_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_CANTIDAD).toString());
                        if (Gutil.isBlank(val_cantid_string)) {
                            model.setValueAt(0.0, row, COLUM_CANTIDAD);
                            val_cantid_string = "0.0";
                        }
                        // A quantity with more than one period, such as 1.2.3, is refused and
                        // reset to 0.00.
                        if (NumberPoints(val_cantid_string) <= 1) {
                            if (Gutil.isNumber(val_cantid_string)) {
                                double val_cant = Double.parseDouble(val_cantid_string);
                                String id_prod = model.getValueAt(row, COLUM_IDPRODUCTO).toString();
                                int id_alm = Integer.valueOf(ModelDetalle.getValueAt(row, COLUM_ALMACEN).toString());
                                int id_unidad = Integer.valueOf(ModelDetalle.getValueAt(row, COLUM_IDUNIDADVENTA).toString());
                                // Stock is computed for the line's warehouse, sale unit and
                                // entered quantity.
                                double stock = Double.valueOf(stock(id_alm, id_prod, id_unidad, new BigDecimal(val_cantid_string)));
                                /* actualizar el stock solo si el comprobante descuenta stock */
                                if (!noDsctaSctok()) {
                                    // The shown stock follows the computed value only for vouchers
                                    // that deduct stock.
                                    model.setValueAt(stock, row, COLUM_STOCK);
                                }
                                if (val_cant > 0 && op_det == 1) {
                                    // Store flag 12 makes the stock check apply to every line.
                                    if (RequiredStock()) {
                                        // The small tolerance lets a result of exactly 0, or a
                                        // rounding residue such as -0.0000005, pass, while -2 is
                                        // refused and the quantity reset to 0.00. That reset fires
                                        // this listener again, and the second pass stops at the
                                        // val_cant > 0 test.
                                        if ((stock + 1.e-6) > 0) {
                                            lblMensaje.setVisible(false);
                                            CalcularPrecios(row);
                                        } else {
                                            lblMensaje.setVisible(true);
                                            lblMensaje.setText("Stock Insuficiente");
                                            model.setValueAt("0.00", row, COLUM_CANTIDAD);
                                            ScrollDetalle.requestFocus();
                                            tblGridDetalle.requestFocus();
                                            tblGridDetalle.changeSelection(row, column, false, false);
                                        }
                                    } else {
                                        CalcularPrecios(row);
                                    }
                                    boolean ctrl_stock = Boolean.valueOf(ModelDetalle.getValueAt(row, COLUM_CTRLSTOCK).toString());
                                    System.err.println("noDsctaSctok:" + noDsctaSctok());
                                    // For stock-deducting vouchers the line's own stock-control
                                    // flag repeats the check, so a line passing both checks runs
                                    // CalcularPrecios twice.
                                    if (!noDsctaSctok()) {
                                        if (ctrl_stock) {
                                            if ((stock + 1.e-6) > 0) {
                                                lblMensaje.setVisible(false);
                                                CalcularPrecios(row);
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
                                            CalcularPrecios(row);
                                        }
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
                    if (column == COLUM_TOTAL && op_det == 3) {
                        String val_total_string = null;
                        val_total_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_TOTAL).toString());
                        if (Gutil.isBlank(val_total_string)) {
                            model.setValueAt(0.0, row, COLUM_TOTAL);
                            val_total_string = "0.0";
                        }
                        if (NumberPoints(val_total_string) <= 1) {
                            if (Gutil.isNumber(val_total_string)) {
                                double val_total = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_TOTAL).toString()));
                                // A total of zero or less is accepted but triggers no
                                // recalculation; fraction lines recalculate every row, others only
                                // this one.
                                if (val_total > 0) {
                                    boolean fraccion = Boolean.valueOf(model.getValueAt(row, COLUM_FRACCION).toString());
                                    if (fraccion) {
                                        CalcularPreciosEstacion();
                                    } else {
                                        CalcularPrecios(row);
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
                    // For the discount percentage, the format is validated and a valid value
                    // recalculates the line as a quantity edit does.
                    if (column == COLUM_PDSCTO && op_det == 9) {
                        //PORCENTAJE DE DESCUENTO
                        String val_pdscto_string = null;
                        val_pdscto_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_PDSCTO).toString());
                        if (Gutil.isBlank(val_pdscto_string)) {
                            model.setValueAt(0.0, row, COLUM_PDSCTO);
                            val_pdscto_string = "0.0";
                        }
                        if (NumberPoints(val_pdscto_string) <= 1) {
                            if (!Gutil.isNumber(val_pdscto_string)) {
                                JOptionPane.showMessageDialog(rootPane, "Ingrese correctamente el %dscto", "Aviso", JOptionPane.ERROR_MESSAGE);
                                model.setValueAt("0.00", row, COLUM_PDSCTO);
                                ScrollDetalle.requestFocus();
                                tblGridDetalle.requestFocus();
                                tblGridDetalle.changeSelection(row, column, false, false);
                            } else {
                                // Switching to quantity mode keeps quantity and price and applies
                                // the new percentage.
                                op_det = 1;
                                CalcularPrecios(row);
                            }
                        } else {
                            JOptionPane.showMessageDialog(rootPane, "Multiples puntos", "Aviso", JOptionPane.ERROR_MESSAGE);
                            model.setValueAt("0.00", row, COLUM_PDSCTO);
                            ScrollDetalle.requestFocus();
                            tblGridDetalle.requestFocus();
                            tblGridDetalle.changeSelection(row, column, false, false);
                        }
                    }
                    if (column == COLUM_PRECIO && op_det == 5) {
                        String val_precio_string = null;
                        val_precio_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_PRECIO).toString());
                        if (Gutil.isBlank(val_precio_string)) {
                            model.setValueAt(0.0, row, COLUM_TOTAL);
                            val_precio_string = "0.0";
                        }
                        if (NumberPoints(val_precio_string) <= 1) {
                            if (Gutil.isNumber(val_precio_string)) {
                                // A valid price recalculates the line in price mode.
                                CalcularPrecios(row);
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

                    if (column == COLUM_LP) {
                        // A list above 5 is ignored; 1 to 5 load that list's price, and 0 or less
                        // reaches EditarPrecios's reset branch.
                        int lista = Integer.valueOf(model.getValueAt(row, COLUM_LP).toString());
                        if (lista <= 5)//lista precios 
                        {
                            EditarPrecios(lista);
                        }
                    }
                    if (column == COLUM_UND) {//ver unimedvnta
                        String unidad = model.getValueAt(row, COLUM_UND).toString();
                        // Typing a single period in the unit cell opens the unit chooser.
                        if (unidad.equalsIgnoreCase(".")) {
                            ViewUniMed(row);
                        }
                    }
                    if (column == COLUM_ICBPER) {
                        op_det = 8;
                        boolean icbper = Boolean.valueOf(model.getValueAt(row, COLUM_ICBPER).toString());
                        if (icbper == true) {
                            // Ticking sets the unit charge to 0.10, unticking to 0.00; with op_det
                            // 8 CalcularPrecios only refreshes totals, so 3 units add 0.30 to the
                            // ICBPER field.
                            model.setValueAt("0.10", row, COLUM_IMP_ICBPER);
                        } else {
                            model.setValueAt("0.00", row, COLUM_IMP_ICBPER);
                        }
                        CalcularPrecios(row);

                    }
                }
            }
        });
    }

    /**
     * True when the selected voucher id is in the user's comma-separated list of vouchers that do
     * not deduct stock: with "3,32" and voucher 32 it returns true. An empty list returns false;
     * entries must be plain integers, since Integer.valueOf rejects spaces.
     */
    boolean noDsctaSctok() {
        int id_comprobante = Integer.valueOf(cboComprobante.getSelectedValue().toString());
        if (ListUsuario.getComprobantes_no_dscta_stock().length() > 0) {
            String[] item_comprobante = ListUsuario.getComprobantes_no_dscta_stock().split(",");
            for (String item_comprobante1 : item_comprobante) {
                System.err.println("item_comprobante1:" + item_comprobante1);
                if (Integer.valueOf(item_comprobante1) == id_comprobante) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unit chooser for one row; on accept the row's unit ids, name, sale factor and price change
     * and that row's quantity cell is selected.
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
            ModelDetalle.setValueAt(f.data.get(0), row, COLUM_IDUNIDAD);
            ModelDetalle.setValueAt(f.data.get(1), row, COLUM_UND);
            ModelDetalle.setValueAt(f.data.get(2), row, COLUM_VALUNIDADVENTA);
            ModelDetalle.setValueAt(f.data.get(3), row, COLUM_PRECIO);
            ScrollDetalle.requestFocus();
            tblGridDetalle.requestFocus();
            tblGridDetalle.setColumnSelectionInterval(COLUM_CANTIDAD,
                    COLUM_CANTIDAD);
            int rowToSelect = tblGridDetalle.getRowCount() - 1;
            tblGridDetalle.setRowSelectionInterval(row, row);

        }
    }

    /**
     * Stock for a product, sale unit and warehouse computed by LogProducto.stock for the given
     * quantity: column 3 of the first row as text, or "0" when nothing comes back.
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
     * Flag 12 for the login branch. Unlike the other flag checks, the result is the operacion
     * value of the last matching row, so a later false row overrides an earlier true one.
     */
    private boolean RequiredStock() {
        boolean res = false;

        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(final EParametros o) {
                return o.getIdflagconfig() == 12 && o.getId_sucursal() == UssSucursal.getId_sucursal();
            }
        });

        for (EParametros o : search) {
            res = o.isOperacion();
            if (o.isOperacion()) {

            }
        }

        return res;

    }

    /**
     * Available stock of the product in one warehouse and unit, from column 7 of the detailed
     * stock view; "0" without a row.
     */
    private String stock(int idalm, String codigo, int id_unidad) {
        String val_stokc = "0";
        IdS = new IdSistema();
        LogProd = new LogProducto(format.paramsDatabase());
        // Single quotes are doubled so the code cannot break out of the SQL literal
        String codigoSql = codigo == null ? null : codigo.replace("'", "''");
        IdS.setCondicion(" WHERE id_almacen=" + idalm + " and id_producto='" + codigoSql + "' and id_unidad=" + id_unidad + "");

        ListTableModel __tblStockAlmacen = LogProd.v_producto_stock_detallado(IdS);
        if (__tblStockAlmacen.getRowCount() > 0) {

            String Stock_dis = format.QuitarFormatNumer(__tblStockAlmacen.getValueAt(0, 7).toString());
            val_stokc = Stock_dis;
        }
        return val_stokc;
    }

    /**
     * Opens the serial-number picker for the selected line with product, description, unit,
     * warehouse, line number, quantity and "2".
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
        data.add("2");
        
        frmSeriesProductosVentas f = new frmSeriesProductosVentas(null, true, data);

        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);    
    }

    /**
     * The user's default warehouse for the current store; without a default, the last one listed;
     * -1 when the user has none there. With warehouses 3, 5 (default) and 8 it returns 5; with 3
     * and 8 and no default, 8.
     */
    public int DefaultALmacen() {
        int id_almacen = -1;
        List<EUssAlmacen> search = UtilsClass.Filter(LUssAlmacen.UssAlmacen(), new Predicate<EUssAlmacen>() {
            @Override
            public boolean CompareObject(final EUssAlmacen o) {
                return o.getId_usuario().equalsIgnoreCase(ListUsuario.getId_usuario()) && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
            }
        });

        for (EUssAlmacen o : search) {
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
     * For lines that manage serials, opens the picker while fewer serials are picked than units
     * sold. Picked serials are counted for the line's product and unit, while units are summed
     * over all lines: with 2 picked and 3 units the picker opens (2 + 1 is at most 3); with 3
     * picked it reports all serials entered.
     */
    private void SeriesProducto() {
        int row = tblGridDetalle.getSelectedRow();
        if (Boolean.valueOf(ModelDetalle.getValueAt(row, COLUM_GESTIONASERIES).toString()) == true) {
            /*Verificar si la cantidad de series seleccionadas es igual a la cantidad vendida*/
            double cant = 0;
            double cantidad = 0;
            String ID_PRODUCTO = ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO).toString().trim();
            String ID_UNIDAD = ModelDetalle.getValueAt(row, COLUM_IDUNIDADVENTA).toString().trim();
            for (int i = 0; i < ModelSeries.getRowCount(); i++) {
                if (ModelSeries.getValueAt(i, 4).equals(ID_PRODUCTO) && ModelSeries.getValueAt(i, 5).toString().equalsIgnoreCase(ID_UNIDAD)) {
                    cant++;
                }
            }
            for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
                cantidad += Double.valueOf(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString());
            }
            if ((cant + 1) <= cantidad) {
                SelectSeries();
            } else {
                JOptionPane.showMessageDialog(this, "Se ha Ingresado en Su totalidad\n el Nro de Series", "Aviso", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Number of periods in the text; the listener refuses values with more than one, such as 1.2.3
     * (2).
     */
    private int NumberPoints(String cad) {
        return Gutil.cantidadOcurrencias(cad, ".");
    }

    /**
     * Loads the price of list 1 to 5 for the selected line's product and sale unit from the cached
     * price table, switches to price mode and recalculates. A list outside 1 to 5 clears the
     * price, writes the user's default list back, which fires the listener again and loads that
     * list's price, and returns.
     */
    private void EditarPrecios(int lista) {
        int row = tblGridDetalle.getSelectedRow();

        String Cod_prod = ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO).toString();
        String unidad = ModelDetalle.getValueAt(row, COLUM_IDUNIDADVENTA).toString();

        List<EPrecios> search = UtilsClass.Filter(LPrecios.Precios(), new Predicate<EPrecios>() {
            @Override
            public boolean CompareObject(final EPrecios o) {
                return o.getId_producto().equalsIgnoreCase(Cod_prod) && o.getId_unidadventa() == Integer.valueOf(unidad);
            }
        });
        
        // With no matching price row, op_det is left as it was and CalcularPrecios runs in
        // whatever mode was last set.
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
                    break;
                case 4:
                    precio = Ep.getPrecio4();
                    break;
                case 5:
                    precio = Ep.getPrecio5();
                    break;
                default:
                    tblGridDetalle.changeSelection(row, COLUM_CANTIDAD, false, false);
                    ModelDetalle.setValueAt("0.00", row, COLUM_PRECIO);
                    ModelDetalle.setValueAt(ListUsuario.getLista_precio(), row, COLUM_LP);
                    tblGridDetalle.editCellAt(tblGridDetalle.getRowCount(), COLUM_UND);
                    return;
            }
            ModelDetalle.setValueAt(format.FormatMoney(precio.toString()), row, COLUM_PRECIO);
            op_det = 5;
        }
        CalcularPrecios(row);
    }
    /**
     * tblSeries holds the last ListarSeries result; the widgets declared after it are created by
     * initComponents.
     */
    private ListTableModel tblSeries;
    private ButtonGroup buttonGroup1;
    private JCheckBox chkCodigoBarra;
    private JCheckBox chkFactura;
    private JCheckBox chkOrdenBusqueda;
    private JCheckBox chkPendiente;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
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
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JScrollPane jScrollPane2;
    private JSplitPane jSplitPane1;
    private JTextField jTextField1;
    private JToolBar jToolBar1;
    private JPanel pnlPrecios;
    private JPanel pnlTotal;
    private JPanel pnlTotales;
    private JTextField txtDoccliente;
    private JTextArea txtGlosa;
    private JTextField txtTotdscto2;

    /**
     * Index of the last line with the same product id, sale unit and warehouse, or -1; free-text
     * TXT-01 lines never match, so each one stays a separate line.
     */
    private int rowExistsProducts(String IdProducto, String codigo, int IdUnidad, int IdAlmacen) {
        int row = -1;
        if (!codigo.equalsIgnoreCase("TXT-01")) {

            for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
                if (ModelDetalle.getValueAt(i, COLUM_IDPRODUCTO).toString().equalsIgnoreCase(IdProducto)
                        && Integer.valueOf(ModelDetalle.getValueAt(i, COLUM_IDUNIDADVENTA).toString()) == IdUnidad
                        && Integer.valueOf(ModelDetalle.getValueAt(i, COLUM_ALMACEN).toString()) == IdAlmacen) {
                    row = i;
                }
            }
        } else {
            row = -1;
        }

        return row;
    }

    /**
     * Advance-payment model; grabar sends it empty with the advance flags off.
     */
    private void CabAnticipos() {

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

    /**
     * Adds a detail line. Mode 1 adds a blank free-text TXT-01 line and selects its description.
     * Otherwise the product map is priced and either merged into a matching line or appended; with
     * a null map nothing happens.
     */
    private void AddNewLine(int op, String[] dat1, Map<String, Object> info) {
        System.err.println(info);
        if (op == 1) {
            ModelDetalle.addRow(new Object[]{item, "TXT-01", DefaultALmacen(), "0.00", "0.00", "UND", "0.00", ListUsuario.getLista_precio(), "0.00", "0.00", "0.00", "1", "1", "0.00", "0.00","0.00","0.00", false, "0.00", "1", "1", "1", "0.0", "0.00", "1", "", "1", "1", "TXT-01", "0.00", "0.00", "--", false, "0.00", "0.00", "0.00", "0.00", "0.00", false, false, false, false, 0.0, false, false});
            item++;
            
            // The row to select is the one just added, the last row of the model.
            int row = ModelDetalle.getRowCount() - 1;
            ScrollDetalle.requestFocus();
            tblGridDetalle.requestFocus();
            tblGridDetalle.changeSelection(row, 3, false, false);
        } else {
            
            String precio = "0.0";
            String costo = "0.0";
            if (info != null) {

                // The sale price comes from the user's list 1 to 5; any other list number shows a
                // message and keeps 0.0.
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
                // The price floor stored in the cost column follows the user's minimum-price
                // setting: 0 uses the cost, 1 to 5 that list's price. ValidaCosto later refuses
                // prices below it.
                switch (ListUsuario.getPrecio_minimo()) {
                    case 0:
                        costo = info.get("costo").toString();
                        break;
                    case 1:
                        costo = info.get("price1").toString();
                        break;
                    case 2:
                        costo = info.get("price2").toString();
                        break;
                    case 3:
                        costo = info.get("price3").toString();
                        break;
                    case 4:
                        costo = info.get("price4").toString();
                        break;
                    case 5:
                        costo = info.get("price5").toString();
                        break;
                    default:
                        JOptionPane.showMessageDialog(rootPane, "No existe el precio de lista", "Alerta", JOptionPane.INFORMATION_MESSAGE);
                        break;
                }
                // When a line with the same product, unit and default warehouse is present, it
                // receives the quantity instead of a new row being added.
                int index = rowExistsProducts(info.get("productId").toString(), info.get("productCode").toString().trim(), Integer.valueOf(info.get("unitVentaId").toString()), DefaultALmacen());
                System.err.println("Index: " + index);
                if (index == -1) {
                    System.err.println("Agreando detalle");
                    
                    // The perception flag and percent are copied only when the company is a
                    // perception agent; otherwise false and "0" are stored.
                    ModelDetalle.addRow(new Object[]{item, info.get("productCode"), DefaultALmacen(), info.get("productName"), info.get("stock"), info.get("unitName"), info.get("cantidad"), ListUsuario.getLista_precio(), format.FormatMoney(precio), "0.0", "0.0", info.get("unitVentaId"), info.get("listPriceId"), "0.00", info.get("impuesto"),"0.00","0.00", Boolean.valueOf(info.get("ctl_stock").toString()), costo, "1", info.get("valUnit"), info.get("valMin"), "0.00", "0.00", "1", "", info.get("unitVentaId"), info.get("valUnit"), info.get("productId"), "0.00", "0.00", info.get("productName"),
                        format.AgentePercepcion() ? Boolean.valueOf(info.get("sujeto_percepcion").toString()) : false, "0.00", format.AgentePercepcion() ? info.get("PorcentPercep").toString() : "0", "0.00", "0.00", Boolean.valueOf(info.get("gestiona_series").toString()), format.FormatMoney(precio), Boolean.valueOf(info.get("ctl_stock").toString()),false,false , 0.00 , false,Boolean.valueOf(info.get("fraccion").toString())});
                    item++;
                    
                    int row = ModelDetalle.getRowCount() - 1;
                    System.err.println("Fin registro");
                    // With a single search result focus returns to the cleared search field for
                    // the next scan; otherwise the new line's description is selected.
                    if (tblProducto.getRowCount() == 1) {
                        txtProducto.requestFocus();
                        txtProducto.setText("");
                    } else {
                        ScrollDetalle.requestFocus();
                        tblGridDetalle.requestFocus();
                        tblGridDetalle.changeSelection(row, 3, false, false);
                    }
                } else {

                    // Merged quantities add up: "2.0" plus 1 becomes "3.0".
                    double cantidad = Double.valueOf(ModelDetalle.getValueAt(index, COLUM_CANTIDAD).toString());
                    cantidad += Double.valueOf(info.get("cantidad").toString());
                    ModelDetalle.setValueAt(String.valueOf(cantidad), index, COLUM_CANTIDAD);
                    System.err.println("Fin registro");
                    if (tblProducto.getRowCount() == 1) {
                        txtProducto.requestFocus();
                        txtProducto.setText("");
                    } else {
                        ScrollDetalle.requestFocus();
                        tblGridDetalle.requestFocus();
                        tblGridDetalle.changeSelection(index, 3, false, false);
                    }
                }
            }

        }
    }

    /**
     * Runs the product search in the background for the current store, in the order chosen by the
     * order box (mode 2 when ticked), then refills the product grid.
     */
    private void ListarProductos(String condicion) {
        SwingWorker worker = new SwingWorker() {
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

                Gutil.limpiarDatos(tblGridProducto, ModelProducto);

                String css = "<style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
                for (int i = 0; i < tblProducto.getRowCount(); i++) {

                    String precio = "0.0";
                    String costo = "0.0";
                    // The shown price follows the user's list: columns 7, 8 and 9 for lists 1 to
                    // 3, 33 and 34 for lists 4 and 5.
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
                        default:
                            JOptionPane.showMessageDialog(rootPane, "No existe el precio de lista", "Alerta", JOptionPane.INFORMATION_MESSAGE);
                            break;
                    }

                    // The code is wrapped in HTML so it renders as a link-styled cell, matching
                    // the hand cursor over column 0.
                    String cad_css = "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style><span class='link_hover'>" + tblProducto.getValueAt(i, 1).toString().trim() + "<span/></html>";
                    ModelProducto.addRow(new Object[]{
                        cad_css,
                        tblProducto.getValueAt(i, 2),
                        tblProducto.getValueAt(i, 3),
                        tblProducto.getValueAt(i, 4),
                        format.FormatMoney(tblProducto.getValueAt(i, 5).toString()),
                        format.FormatMoney(precio),
                        tblProducto.getValueAt(i, 6).toString(),
                        "1",
                        tblProducto.getValueAt(i, 10),
                        tblProducto.getValueAt(i, 11),
                        tblProducto.getValueAt(i, 0),
                        tblProducto.getValueAt(i, 18),
                        tblProducto.getValueAt(i, 31),
                        tblProducto.getValueAt(i, 36)});

                    // A search with exactly one hit adds it to the sale at once, which suits
                    // barcode scanning; with several hits and barcode mode on, focus goes to the
                    // first row's quantity cell.
                    if (tblProducto.getRowCount() == 1) {//si resultado de busqueda es con una coincidencia se agrega directamente al detalle
                        AddRowsDetails(tblProducto);
                    } else {
                        if (chkCodigoBarra.isSelected()) {//Buscar producto por codigo de barra
                            ScrollPaneProducto.requestFocus();
                            tblGridProducto.requestFocus();
                            tblGridProducto.changeSelection(0, 7, false, false);
                        }
                    }
                }
            }
        };

        worker.execute();
    }

    /**
     * Opens the new-person dialog; on success the person becomes the customer, identification type
     * 4 selects Factura with voucher id 3 and any other Boleta with voucher id 2, and the
     * addresses are loaded.
     */
    private void Nuevo() {
        frmNewPersona v = new frmNewPersona(null, true, true, 2);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);

        if (v.result == 1) {
            System.err.println("Cliente " + v.RAZON_SOCIAL);
            txtCliente.setText(v.RAZON_SOCIAL);
            txtDoccliente.setText(v.DOC_PERSONA);
            Id_Cliente = v.ID_PERSONA;
            GESTIONA_LINEA_CREDITO = v.GESTIONA_LINEA_CREDITO;

            if (v.Identificacion == 4) {
                chkFactura.setSelected(true);
                cboComprobante.setSelectedValue(3);

            } else {
                chkBoleta.setSelected(true);
                cboComprobante.setSelectedValue(2);
            }
          CargarDireccion(v.ID_PERSONA);
        }
    }

    /**
     * Document code from the three exclusive boxes: FAC for Factura, BVT for Boleta and BVL
     * otherwise.
     */
    private String tipDocumento() {
        String documento = "";
        if (chkFactura.isSelected()) {
            documento = "FAC";
        } else if (chkBoleta.isSelected()) {
            documento = "BVT";
        } else {
            documento = "BVL";
        }
        return documento;
    }

    /**
     * Saves the sale as an order through LogPreventa using the current totals and lines; on
     * success the form is reset and a new number fetched, otherwise the returned array is shown.
     */
    private void Grabar() {
        IdPrev = new IdPreventa();
        LogPrev = new LogPreventa(format.paramsDatabase());
        IdPrev.setOp(op);
        IdPrev.setId_sucursal(1);
        IdPrev.setId_cotizapreventa(Id_cotizapreventa);
        IdPrev.setId_cotizacion(Id_cotizacion);
        IdPrev.setId_sucursalcotizacion(Id_sucursalcotizacion);
        IdPrev.setSerie(ListUsuario.getSerie_pedido());
        IdPrev.setNumero(NUMERO_PERDIDO);
        IdPrev.setId_comprobante(Integer.valueOf(cboComprobante.getSelectedValue().toString()));
        IdPrev.setFecha(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        IdPrev.setFecvalido_hasta(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        IdPrev.setImp_bruto(new BigDecimal(format.QuitarFormatNumer(txtImporteBruto.getText())));
        IdPrev.setImp_dscto(new BigDecimal(format.QuitarFormatNumer(txtTotdscto.getText())));
        IdPrev.setValor_venta(new BigDecimal(format.QuitarFormatNumer(txtSubTotal.getText())));
        IdPrev.setImp_igv(new BigDecimal(format.QuitarFormatNumer(txtvaligv.getText())));
        IdPrev.setImp_total(new BigDecimal(format.QuitarFormatNumer(txtTotal.getText())));
        IdPrev.setCotizacion(false);
        IdPrev.setPreventa(true);
        IdPrev.setId_estado(ID_ESTADO);
        IdPrev.setId_direccion(Long.valueOf(cboDireccion.getSelectedValue().toString()));
        IdPrev.setId_cliente(Id_Cliente);
        IdPrev.setId_usuario(ListUsuario.getId_usuario());
        IdPrev.setId_tipoventa(Integer.valueOf(cboTipventa.getSelectedValue().toString()));
        IdPrev.setGlosa("Venta Realizada con la session iniciada del usuario:" + ListUsuario.getUsuario());
        IdPrev.setId_igv(Id_igv);
        IdPrev.setId_tipocambio(Id_Tipocambio);
        IdPrev.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
        IdPrev.setRedondeo(new BigDecimal("0.00"));
        IdPrev.setId_tranzaccion("20");
        IdPrev.setId_operacion(1);
        IdPrev.setModelo(ModelDetalle);
        // The vendor id is the part before the first hyphen or comma of the shown vendor text:
        // "12-NAME" gives "12".
        String id_vendedor = cboVendedor.getSelectedItem().toString().replace("-", ",");
        IdPrev.setId_vendedor(id_vendedor.split(",")[0]);
        IdPrev.setAtencion_para(null);
        IdPrev.setDNI_CLIENTE(txtDoccliente.getText());
        IdPrev.setNOMAPE_CLIENTE(txtCliente.getText());
        IdPrev.setDIRECCION_CLIENTE(cboDireccion.getSelectedItem().toString());
        IdPrev.setTIPDOCUMENTO(tipDocumento());

        // The first element is "Ok" on success; anything else is shown to the user as the error.
        Object[] obj = LogPrev.GrabarPedido(IdPrev);
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "Operacion efectuado con exito");
            Limpiar();
            getConfiguracionPlantilla(1);
            txtProducto.requestFocusInWindow();
        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Resets the form for a new sale: commits edits, clears lines, serials and totals, sets the
     * default customer "000" with document 00000000 and the CLIENTES VARIOS name, zeroes the
     * credit line, restarts line numbers and selects Boleta and the user's default voucher.
     */
    private void Limpiar() {
        op = 1;
        QuitarEdicionProd();
        QuitarEdicion();
        ModelSeries.removeAllRows();
        ModelDetalle.removeAllRows();
        Gutil.limpiarDatos(tblGridDetalle, ModelDetalle);
        Gutil.limpiartxtPrc(pnlTotales);
        cboDireccion = new ComboBoxDataModel();
        cboDireccion.Add(0, "---");
        cmbDireccion.setModel(cboDireccion);
        Id_Cliente = "000";
        txtDoccliente.setText("00000000");
        txtCliente.setText("CLIENTES VARIOS");
        GESTIONA_LINEA_CREDITO = false;
        txtLineaCredito.setText("0.00");
        txtSaldo.setText("0.00");
        txtUtilizado.setText("0.00");
        item = 1;
        chkBoleta.setSelected(true);
        txtProducto.requestFocusInWindow();
        cboComprobante.setSelectedValue(ListUsuario.getComprobante_predeterminado());
       String dd="";
    }

    /**
     * Loads the measurement items of the invoice being edited into ModelMedidas, marking them op
     * 2, and then, in edit mode, the sold serials. The filter joins invoice id and branch as text:
     * invoice 125 in branch 3 is matched as 1253.
     */
    private void ListarItems() {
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

            @Override
            protected void done() {
                super.done();
                ModelMedidas.removeAllRows();
                for (int i = 0; i < tblItems.getRowCount(); i++) {
                    ModelMedidas.addRow(new Object[]{
                        tblItems.getValueAt(i, 12),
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
                        tblItems.getValueAt(i, 5)});
                }
                if (op == 2) {
                    ListarSeries();
                }
            }
        };
        worker.execute();
    }

    /**
     * Loads the serials sold on the edited invoice into ModelSeries, copying nine columns in
     * order.
     */
    private void ListarSeries() {
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogFac = new LogFacturacion(format.paramsDatabase());
                IdS.setCondicion(" where id_facturacion=" + Id_facturacion + " and id_sucursal=" + Id_sucursal + "");
                tblSeries = LogFac.v_serie_venta(IdS);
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
     * Checks that there are lines and a customer name, that a Factura has a document of at least
     * 11 characters, and that other vouchers of 750.00 or more carry a real document: 750.00 with
     * 00000000 is refused, 749.99 passes.
     */
    private boolean ValidateForm() {
        boolean result = true;

        if (ModelDetalle.getRowCount() == 0) {
            JOptionPane.showMessageDialog(this,
                    "Para registrar un pedido de venta debe cargar al menos un detalle\n"
                    + "y asegurarse de que el importe de los productos no sean '0'.",
                    "Advertencia",
                    JOptionPane.WARNING_MESSAGE);
            txtProducto.requestFocus();
            result = false;
        } else if (!Gutil.isNotBlank(txtCliente)) {
            result = false;
            format.Message(this, "Información", "Ingrese el cliente", 2);
        } else {
            if (chkFactura.isSelected()) {
                System.err.println("Tipo de comprobante factura");
                if (txtDoccliente.getText().length() < 11) {
                    System.err.println("Error al ingresar datos del cliente");
                    result = false;
                    JOptionPane.showMessageDialog(rootPane, "Seleccione el cliente correctamente para el tipo de comprobante FACTURA", "Aviso", JOptionPane.WARNING_MESSAGE);
                }
            } else {
                if ((txtDoccliente.getText().length() < 8 || txtDoccliente.getText().equalsIgnoreCase("00000000")) && Double.valueOf(format.QuitarFormatNumer(txtTotal.getText())) >= 750.00) {
                    result = false;
                    JOptionPane.showMessageDialog(this, "Es obligatorio poner el DNI a partir de \n 750.00  soles",
                            "Aviso", JOptionPane.WARNING_MESSAGE);
                    txtDoccliente.requestFocus();
                }
            }
        }
        return result;
    }

    /**
     * Appends the payment inputs to Datos in a fixed order read by index: amount to pay, currency
     * id, customer id, address id, exchange id, sale rate, currency name, pending, customer name,
     * document, voucher name, series, number and op. Datos must be a fresh list, as grabar makes
     * it, or the indexes shift.
     */
    private void Seleccionapagos() {
        // The pending amount is the total minus the advance: 118.00 minus 0.00 gives 118.00.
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
      * Gathers the same payment values as Seleccionapagos into a map keyed by name.
      */
     private void SelectPayments() {
        IMP_PENDIENTE = Double.valueOf(format.QuitarFormatNumer(txtTotal.getText()))
                - Double.valueOf(format.QuitarFormatNumer(IMP_ANTICIPO));

        Map map = new HashMap();
        map.put("ImpPagar", txtImpPagar.getText());
        map.put("Moneda", cboMoneda.getSelectedValue());
        map.put("IdCliente", Id_Cliente);
        map.put("IdDireccion", cboDireccion.getSelectedValue());
        map.put("IdTipocambio", Id_Tipocambio);

        map.put("TipoCambio", lblVenta.getText().toString());
        map.put("ImpPendiente", IMP_PENDIENTE);

        map.put("Cliente", txtCliente.getText().toString());
        map.put("DocCliente", txtDoccliente.getText().toString());
        map.put("NameComprobante", cboComprobante.getSelectedItem());
        map.put("Serie", cboSeries.getSelectedItem());
        map.put("Numero", txtNumero.getText().toString());
        map.put("Op", op);
    }

    // Builds the invoice, cash and credit records, saves them and then prints or sends the receipt
    private void grabar() {
        // Any exception during the save is logged and leaves the form as it is.
        try {

            DateTime fecha = new DateTime(txtFecha.getDate());

            format.TurnoColaborador(ListUsuario.getId_persona(), fecha.getDate());

            // Nothing is saved unless the user has an open turn on the sale date; otherwise a
            // message names the date.
            if (format.TurnoColaborador(ListUsuario.getId_persona(), fecha.getDate()).size() > 0) {

                // Refreshes the template and number; that refresh completes in the background,
                // after the fields below have been read.
                getConfiguracionPlantilla(1);

                IdFac = new IdFacturacion();
                LogFac = new LogFacturacion(format.paramsDatabase());
                IdCaj = new IdCaja();
                IdCred = new IdCreditos();
                Datos = new ArrayList();
                IdFac.setOp(op);
                IdFac.setNumdoc_facturacion(txtNumero.getText());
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
                IdFac.setFecha_venta(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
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

                //DETALLE IMPUESTO
                if (chkAfectoIgv.isSelected()) {
                    IdFac.setId_operacion(1);
                } else {
                    IdFac.setId_operacion(2);
                }
                // New sales are recorded in the login store, edited ones in the branch they came
                // from.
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
                // The sale-type text is split at "->" and its first part must equal CREDITO as a
                // whole, in any letter case: "Credito" matches, "CREDITO 30 DIAS" does not.
                String[] ob = cboTipventa.getSelectedItem().toString().split("->");
                System.out.println("Object :" + ob[0]);

                Pattern email = Pattern.compile("CREDITO", Pattern.CASE_INSENSITIVE);
                String CadenaObtenida = ob[0];
                Matcher fit = email.matcher(CadenaObtenida);

                if (fit.matches()) {

                    // Credit path: the credit dialog works on the payment data; on accept its
                    // header and installments are copied into this frame.
                    Seleccionapagos();
                    fechaFac = txtFecha.getDate();
                    frmVisorCredito v = new frmVisorCredito(null, true, fechaFac, Datos);
                    v.pack();
                    v.setLocationRelativeTo(this);
                    v.setVisible(true);
                    if (v.op_ok == 1) {
                        ObtenerCabCreditos(v.CabCreditos);
                        CuotasCreditos(v.ModelCreditos);

                        // Down payments collected in the dialog become a cash movement, which
                        // needs an open turn to take its turn, settlement id and date.
                        if (v.ModelPag.getRowCount() > 0) {
                            IdCaj.setId_caja_destino(Integer.valueOf(v.Datos.get(6).toString()));
                            IdCaj.setId_sucursal_mov(Integer.valueOf(format.getIdTienda()));
                            IdCaj.setId_vendedor(cboVendedor.getSelectedValue().toString());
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
                            IdCaj.setId_usuario(ListUsuario.getId_usuario());
                            IdCaj.setDoc_referencia("");
                            IdCaj.setId_estado(1);
                            IdCaj.setOp(op);
                            //Asignamos el modelo del detalle de los pagos
                            IdCaj.setModelMov(v.ModelPag);
                            IdCaj.setGenMov(true);
                            IdCaj.setOp_contado(1);
                            IdCaj.setPuntos(new BigDecimal("0.00"));
                            IdCaj.setId_turno(Integer.valueOf(ListUsuario.getId_usuario()));
                            IdCaj.setId_tranzaccion("32");
                            IdCaj.setSerie(v.Datos.get(8).toString());
                            IdCaj.setNumero(v.Datos.get(9).toString());
                            IdCaj.setId_comprobante_caja(Integer.valueOf(v.Datos.get(7).toString()));

                            List<ETurnoColaborador> colaboradors = format.TurnoColaborador(ListUsuario.getId_persona(), fecha.getDate());
                            if (colaboradors.size() > 0) {
                                IdCaj.setId_turno(colaboradors.get(0).getId_turno());
                                IdCaj.setLiquidacionId(colaboradors.get(0).getLiquidacionId());
                                IdCaj.setFecha_liquidacion(colaboradors.get(0).getFecha());
                            } else {
                                JOptionPane.showMessageDialog(rootPane, "Verifique que la caja este aperturada", "Viso", JOptionPane.ERROR_MESSAGE);
                                return;
                            }
                        }

                        // A credit sale needs at least one installment.
                        if (v.ModelCreditos.getRowCount() == 0) {
                            JOptionPane.showMessageDialog(rootPane, "Verifique que las cuotas del credito este generado correctamente", "Viso", JOptionPane.INFORMATION_MESSAGE);
                            return;
                        }
                    } else {
                        JOptionPane.showMessageDialog(rootPane, "Verifique que la caja este aperturada", "Viso", JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                } else {
                    // Cash path: no installments, and a cash movement only when the box is ticked
                    // and the payment dialog is accepted; cancelling or lacking a turn returns
                    // without saving.
                    ModelCreditos.removeAllRows();

                    if (chkMovCaja.isSelected() == true) {

                        Seleccionapagos();
                        frmVisorFacMultiples v = new frmVisorFacMultiples(null, true, Datos);
                        v.pack();
                        v.setLocationRelativeTo(this);
                        v.setVisible(true);

                        if (v.op == 1) {
                            IdCaj.setId_caja_destino(Integer.valueOf(v.Datos.get(6).toString()));
                            IdCaj.setId_vendedor(cboVendedor.getSelectedValue().toString());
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
                            IdCaj.setId_usuario(ListUsuario.getId_usuario());
                            IdCaj.setDoc_referencia("");
                            IdCaj.setId_estado(1);
                            IdCaj.setOp(op);
                            //Asignamos el modelo del detalle de los pagos
                            IdCaj.setModelMov(v.ModelPag);
                            IdCaj.setGenMov(true);
                            IdCaj.setOp_contado(1);
                            IdCaj.setPuntos(new BigDecimal("0.00"));
                            IdCaj.setId_cuentabanco(Integer.valueOf(v.Datos.get(12).toString()));
                            IdCaj.setId_concepto(v.Datos.get(13).toString());

                            IdCaj.setDni_cliente(txtDoccliente.getText());
                            IdCaj.setNomape_cliente(txtCliente.getText());
                            IdCaj.setId_personaingdiv(Id_Cliente);

                            List<ETurnoColaborador> colaboradors = format.TurnoColaborador(ListUsuario.getId_persona(), fecha.getDate());

                            if (colaboradors.size() > 0) {
                                System.err.println(":: Id_turno: " + colaboradors.get(0).getId_turno());
                                IdCaj.setId_turno(colaboradors.get(0).getId_turno());
                                IdCaj.setLiquidacionId(colaboradors.get(0).getLiquidacionId());
                                IdCaj.setFecha_liquidacion(colaboradors.get(0).getFecha());
                            } else {
                                return;
                            }

                        } else {
                            return;
                        }

                    }
                }

                // The cash record always takes the sale's series, number and voucher, replacing
                // the values set from the dialogs.
                IdCaj.setSerie(cboSeries.getSelectedItem().toString());
                IdCaj.setNumero(txtNumero.getText());
                IdCaj.setId_comprobante_caja(Integer.valueOf(cboComprobante.getSelectedValue().toString()));

                // With installments, the credit header is filled from the dialog's header list by
                // index; an empty credit id or grace days become 0, and an open turn is required.
                if (ModelCreditos.getRowCount() > 0) {

                    IdCred.setOp(1);
                    IdCred.setId_credito((CabCreditos.get(16).toString().length() == 0) ? 0 : Integer.parseInt(CabCreditos.get(16).toString()));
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
                    IdCred.setDias_gracia(Integer.parseInt((CabCreditos.get(17).toString().length() == 0) ? "0" : CabCreditos.get(17).toString()));
                    if (op == 1) {
                        IdCred.setId_sucursal(Integer.valueOf(format.getIdTienda()));
                    } else {
                        IdCred.setId_sucursal(Integer.valueOf(Id_sucursal));
                    }
                    IdCred.setId_estado(1);
                    IdCred.setId_Prodcreditos(0);
                    IdCred.setOp_cred(1);

                    List<ETurnoColaborador> colaboradors = format.TurnoColaborador(ListUsuario.getId_persona(), fecha.getDate());

                    if (colaboradors.size() > 0) {
                        System.err.println(":: Id_turno: " + colaboradors.get(0).getId_turno());
                        IdCred.setId_turno(colaboradors.get(0).getId_turno());
                        IdCred.setLiquidacionId(colaboradors.get(0).getLiquidacionId());
                        IdCred.setFecha_liquidacion(colaboradors.get(0).getFecha());
                    } else {
                        return;
                    }
                } else {
                    // Without installments op_cred is 0.
                    IdCred.setOp_cred(0);
                }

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

                // Document type F for Factura, B for anything else.
                IdFac.setTipo_documento((chkFactura.isSelected()) ? "F" : "B");
                IdFac.setImp_percepcion(new BigDecimal(txtImpPercepcion.getText()));

                IdFac.setModelSeries(ModelSeries);

                IdFac.setImpBasePersepcion(IMPBASEPERCEPCION);
                IdFac.setImp_icper(new BigDecimal(txtICBPER.getText()));
                IdFac.setTipoFactura("0101");

                IdFac.setAnticipo(false);
                IdFac.setModelAnticipo(ModelAnticipo);
                IdFac.setCon_Anticipo(false);
                IdFac.setModelDatosAdicionales(ModelDatosAdicionales);

                // Tells the save whether the selected voucher skips stock deduction.
                IdFac.setFlagNoDsctaStock(noDsctaSctok());

                // Saves invoice, cash movement and credit together; on success obj[1] is the new
                // invoice id and obj[2] its branch.
                Object[] obj = LogFac.GrabarFacturacionDirecta(IdFac, IdCaj, IdCred);

                if (obj[0].equals("Ok")) {

                    ArrayList data = new ArrayList();
                    data.add(obj[1].toString());
                    data.add(obj[2].toString());

                    int opo = JOptionPane.showConfirmDialog(new JInternalFrame().getRootPane(), "<HTML>¿Desea imprimir el comprobante de venta..!! </b>?\n confirmación requerida");
                    if (opo == JOptionPane.YES_OPTION) {

                        Map<String, String> MapParam = new HashMap();
                        MapParam.put("IdFacturacion", obj[1].toString());
                        MapParam.put("IdSucursal", obj[2].toString());
                        MapParam.put("Plantilla", cboSeries.getSelectedValue().toString());
                        // Concessionaire stores go straight to the document print dialog; others
                        // refresh the template and print or send the voucher.
                        if (isConcesionaria() == true) {
                            Documentos(MapParam);
                        } else {
                            getConfiguracionPlantilla(1);
                            txtProducto.requestFocusInWindow();
                            // Electronic issuers send every voucher except id 32 through
                            // Facturacion with the id and branch joined as text; voucher 32, and
                            // non-electronic issuers, print the Jasper template locally. Flag 28
                            // adds the document print dialog after either.
                            if (format.isEmisorElectronico()) {
                                if (Integer.valueOf(cboComprobante.getSelectedValue().toString()) != 32) {
                                    Facturacion fac = new Facturacion();
                                    fac.sendInvoice(obj[1].toString() + obj[2].toString(), Plantilla, impresora, Imp_Directa, 0, Plantilla_Generica);
                                    if (ImpresionDocumentos()) {
                                        Documentos(MapParam);
                                    }
                                } else {
                                    try {
                                        ValidaImprecion(obj[1].toString() + obj[2].toString());
                                        if (ImpresionDocumentos()) {
                                            Documentos(MapParam);
                                        }

                                    } catch (JRException ex) {
                                        Logger.getLogger(frmNewFacturacionRapidaDirecta.class.getName()).log(Level.SEVERE, null, ex);
                                    } 
                                }
                            } else {
                                try {
                                    ValidaImprecion(obj[1].toString() + obj[2].toString());
                                    if (ImpresionDocumentos()) {
                                        Documentos(MapParam);
                                    }

                                } catch (JRException ex) {
                                    Logger.getLogger(frmNewFacturacionRapidaDirecta.class.getName()).log(Level.SEVERE, null, ex);
                                } 
                            }
                        }
                    } else {
                        getConfiguracionPlantilla(1);
                        txtProducto.requestFocusInWindow();

                    }
                    // The form is reset whether or not the user chose to print.
                    Limpiar();

                } else {
                    JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
                }

            } else {
                JOptionPane.showMessageDialog(rootPane, "Verifique su turno ha ya sido aperturado en la fecha :" + fecha, "Aviso", JOptionPane.ERROR_MESSAGE);
            }

        } catch (Exception ex) {
            Logger.getLogger(frmNewFacturacionRapidaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * True when any parameter with flag 23 is on, regardless of store.
     */
    private boolean isConcesionaria() {

        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                return (o.getIdflagconfig() == 23);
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
     * Any-store check of flag 28; when true, the document print dialog follows a printed sale.
     */
    private boolean ImpresionDocumentos() {

        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                return (o.getIdflagconfig() == 28); //IMPRESION DE DOCUMENTOS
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
     * Covers the main window with a busy glass pane while the modal document dialog is open;
     * setVisible blocks until the dialog closes, so deactivate runs afterwards. The local rootPane
     * belongs to the main window, not this frame.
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
     * Installment model with capital, interest and days editable; each call replaces ModelCreditos
     * with a new, empty model.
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
     * Replaces the installments with the first 12 columns of the dialog's model.
     */
    private void CuotasCreditos(ModelClass Model) {
        CabeceraModelCreditos();
        for (int i = 0; i < Model.getRowCount(); i++) {
            ModelCreditos.addRow(new Object[]{Model.getValueAt(i, 0), Model.getValueAt(i, 1), Model.getValueAt(i, 2), Model.getValueAt(i, 3), Model.getValueAt(i, 4), Model.getValueAt(i, 5), Model.getValueAt(i, 6), Model.getValueAt(i, 7), Model.getValueAt(i, 8), Model.getValueAt(i, 9), Model.getValueAt(i, 10), Model.getValueAt(i, 11)});

        }
    }

    /**
     * Keeps the first 18 entries of the dialog's credit header; grabar reads amounts at 0, 1, 14
     * and 15, interval 6, interest installments 7, credit id 16 and grace days 17.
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
     * True when every line has a non-empty code.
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

    // Removes detail rows that have no product code and a quantity of zero or less
    private void QuitarItemT() {
        // Indexes are collected first and removed from the highest down, so removing one does not
        // shift the rows still to remove.
        if (tblGridDetalle.getRowCount() > 0) {
            ArrayList dat = new ArrayList();
            for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
                if (!Gutil.isNotEmpty(ModelDetalle.getValueAt(i, COLUM_CODIGO).toString()) && (!IsImpituIdProd())) {
                    double val_cant = Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString());
                    if (val_cant <= 0) {
                        dat.add(i);
                    }
                }
            }

            for (int i = dat.size() - 1; i >= 0; i--) {
                ((ModelClass) this.tblGridDetalle.getModel()).removeRow(Integer.valueOf(dat.get(i).toString()));
            }
        }

    }

    /**
     * Refuses the first line, unless its T.G flag is set, whose price is below the floor in the
     * cost column: price 9.50 against 10.00 is refused. Blank values count as 0.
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
                    JOptionPane.showMessageDialog(rootPane, "El precio del Producto " + ModelDetalle.getValueAt(i, COLUM_PRODUCTO) + " es menor al costo", title, JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }
        }
        return true;

    }

    /**
     * Save entry point for the button and F5. Order matters: edits are committed, empty lines
     * dropped and totals recomputed before any check reads them.
     */
    private void OpGrabar() {

        QuitarEdicion();
        QuitarItemT();
        calcularTotales();

        // Sale type 2 refuses customers marked not fit for credit and resets the customer fields.
        if (Integer.valueOf(cboTipventa.getSelectedValue().toString()) == 2) {
            if (CLIENTE__NOAPTO) {
                JOptionPane.showMessageDialog(rootPane, "Cliente no apto al credito", "Alerta", JOptionPane.ERROR_MESSAGE);
                txtCliente.setText("");
                txtCliente.requestFocus();
                Id_Cliente = "000";
                txtDoccliente.setText("00000000");
                return;
            }
        }
        System.err.println("GESTIONA_LINEA_CREDITO: " + GESTIONA_LINEA_CREDITO);
        if (GESTIONA_LINEA_CREDITO) {
            // Free balance minus amount to pay must not go negative: 100.00 free against 120.36 to
            // pay is refused.
            if ((Double.valueOf(format.QuitarFormatNumer(txtSaldo.getText())) - Double.valueOf(format.QuitarFormatNumer(txtImpPagar.getText()))) < 0) {

                JOptionPane.showMessageDialog(rootPane, "Ha sobrepasado su linea de crédito", "Aviso", JOptionPane.ERROR_MESSAGE);
                txtCliente.requestFocus();
                return;

            }
        }

        // A Factura needs a customer other than the 000 placeholder, checked on both the document
        // and the id.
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

        if (ValidaCosto() == false) {
            return;
        }

        // A document under 8 characters is refused from 750.00 up.
        if (txtDoccliente.getText().length() < 8 && (Double.valueOf(format.QuitarFormatNumer(txtTotal.getText())) >= 750)) {
            JOptionPane.showMessageDialog(this, "Es obligatorio poner el DNI a partir de \n 750.00  soles", "Aviso", JOptionPane.WARNING_MESSAGE);
            txtDoccliente.requestFocus();
            return;
        }

        // Document 000 takes the confirmation that names CLIENTES VARIOS; any other document takes
        // the general one.
        if (txtDoccliente.getText().equalsIgnoreCase("000")) {

            if (ValidateForm()) {
                // Lines with a zero price, fraction lines excepted, need an extra confirmation
                // before saving.
                boolean validatePrice = validatePrice();
                if (validatePrice) {
                    int op_price = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>Existe productos con precios '0' ¿Está seguro que desea continuar?\n confirmación requerida");
                    if (op_price != JOptionPane.YES_OPTION) {
                        return;
                    }
                }
                int opo = JOptionPane.showConfirmDialog(new JInternalFrame().getRootPane(), "<HTML>¿Está seguro que desea de generar la venta con<b> CLIENTES VARIOS </b>?\n confirmación requerida");
                if (opo == JOptionPane.YES_OPTION) {
                    grabar();
                }
            }
        } else {
            if (ValidateForm()) {
                boolean validatePrice = validatePrice();
                if (validatePrice) {
                    int op_price = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>Existe productos con precios '0' ¿Está seguro que desea continuar?\n confirmación requerida");
                    if (op_price != JOptionPane.YES_OPTION) {
                        return;
                    }
                }
                int opo = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea de generar la venta ..?\n confirmación requerida");
                if (opo == JOptionPane.YES_OPTION) {
                    grabar();
                }
            }

        }
    }

    /**
     * Loads a saved sale from the search result row into the header fields and switches to edit
     * mode; the address load then chains to editarDetalle, ListarItems and ListarSeries.
     */
    private void Editar(ListTableModel tblFacturacion,int row_edita) {

        op = 2;
        cboSeries.setSelectedItem(tblFacturacion.getValueAt(row_edita, 13).toString());
        txtNumero.setText(tblFacturacion.getValueAt(row_edita, 14).toString());
        txtDoccliente.setText(tblFacturacion.getValueAt(row_edita, 9).toString());
        txtCliente.setText(tblFacturacion.getValueAt(row_edita, 10).toString());

        // Column 1 must be in JDBC timestamp format, yyyy-mm-dd hh:mm:ss, for Timestamp.valueOf.
        txtFecha.setDate(Timestamp.valueOf(tblFacturacion.getValueAt(row_edita, 1).toString()));

        cboTipventa.setSelectedValue(Integer.valueOf(tblFacturacion.getValueAt(row_edita, 21).toString()));
        cboComprobante.setSelectedValue(Integer.valueOf(tblFacturacion.getValueAt(row_edita, 11).toString()));
        cboMoneda.setSelectedValue(Integer.valueOf(tblFacturacion.getValueAt(row_edita, 22).toString()));
        // Operation 1 ticks the tax box, matching grabar, which saves id_operacion 1 when the box
        // is on and 2 when it is off.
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
        CargarDireccion(Id_Cliente);
        if (tblFacturacion.getValueAt(row_edita, 25) != null) {
            cboVendedor.setSelectedValue(tblFacturacion.getValueAt(row_edita, 25).toString().trim());
        }

    }
    /**
     * Creates and lays out the widgets. pnlDatos, pnlBuesqueda and pnlTotal use absolute bounds,
     * the rest border and box layouts; the placeholder combo and grid models set here are replaced
     * during construction.
     */
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        jPanel2 = new JPanel();
        jToolBar1 = new JToolBar();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jButton6 = new JButton();
        jButton7 = new JButton();
        chkFactura = new JCheckBox();
        chkBoleta = new JCheckBox();
        chkCotizacion = new JCheckBox();
        chkMovCaja = new JCheckBox();
        chkPendiente = new JCheckBox();
        jLabel4 = new JLabel();
        txtCompra = new JLabel();
        jLabel10 = new JLabel();
        jLabel7 = new JLabel();
        lblVenta = new JLabel();
        jLabel20 = new JLabel();
        jLabel8 = new JLabel();
        jLabel11 = new JLabel();
        lblMercado = new JLabel();
        jButton1 = new JButton();
        pnlDatos = new JPanel();
        jLabel1 = new JLabel();
        cmbVendedor = new JComboBox<>();
        cmbFP = new JComboBox<>();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        cmbMoneda = new JComboBox<>();
        chkAfectoIgv = new JCheckBox();
        jLabel2 = new JLabel();
        txtLineaCredito = new JTextField();
        jLabel21 = new JLabel();
        txtSaldo = new JTextField();
        jLabel24 = new JLabel();
        txtUtilizado = new JTextField();
        pnlBuesqueda = new JPanel();
        txtProducto = new JTextField();
        jLabel12 = new JLabel();
        txtCliente = new JTextField();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        cmbDireccion = new JComboBox<>();
        jLabel15 = new JLabel();
        txtDoccliente = new JTextField();
        jLabel16 = new JLabel();
        txtNumero = new JTextField();
        cmbComprobante = new JComboBox<>();
        cmbSerie = new JComboBox<>();
        chkCodigoBarra = new JCheckBox();
        chkOrdenBusqueda = new JCheckBox();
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
        jTextField1 = new JTextField();
        pnlPrecios = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblPrecios = new JTable();
        jPanel10 = new JPanel();
        ScrollDetalle = new JScrollPane();
        jPanel6 = new JPanel();
        ScrollPaneProducto = new JScrollPane();
        jPanel3 = new JPanel();
        lblMensaje = new JLabel();

        setNextFocusableComponent(txtProducto);
        setPreferredSize(new Dimension(1024, 700));

        jPanel2.setPreferredSize(new Dimension(0, 120));
        jPanel2.setLayout(new BorderLayout());

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new Dimension(100, 40));

        jButton2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/32x32/Action_Save_32x32.png"))); // NOI18N
        jButton2.setText("Grabar");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/32x32/NewContact_32x32.png"))); // NOI18N
        jButton3.setText("Reniec");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);

        jButton4.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/32x32/Open_32x32.png"))); // NOI18N
        jButton4.setText("Consulta");
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        jButton6.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/32x32/Team_32x32.png"))); // NOI18N
        jButton6.setText("Clientes");
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton6);

        jButton7.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/32x32/salida.png"))); // NOI18N
        jButton7.setText("Salir");
        jButton7.setFocusable(false);
        jButton7.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton7);

        // Factura, Boleta and Cotización share a button group, so only one is selected at a time.
        buttonGroup1.add(chkFactura);
        chkFactura.setText("Factura    ");
        chkFactura.setFocusable(false);
        chkFactura.setHorizontalAlignment(SwingConstants.RIGHT);
        chkFactura.setHorizontalTextPosition(SwingConstants.RIGHT);
        chkFactura.setVerticalTextPosition(SwingConstants.BOTTOM);
        chkFactura.addActionListener(new ActionListener() {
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
        chkBoleta.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkBoletaActionPerformed(evt);
            }
        });
        jToolBar1.add(chkBoleta);

        buttonGroup1.add(chkCotizacion);
        chkCotizacion.setText("Cotización    ");
        chkCotizacion.setFocusable(false);
        chkCotizacion.setHorizontalTextPosition(SwingConstants.RIGHT);
        chkCotizacion.setVerticalTextPosition(SwingConstants.BOTTOM);
        chkCotizacion.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkCotizacionActionPerformed(evt);
            }
        });
        jToolBar1.add(chkCotizacion);

        chkMovCaja.setSelected(true);
        chkMovCaja.setText("Mov.Caja    ");
        chkMovCaja.setFocusable(false);
        chkMovCaja.setHorizontalAlignment(SwingConstants.RIGHT);
        chkMovCaja.setHorizontalTextPosition(SwingConstants.RIGHT);
        chkMovCaja.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(chkMovCaja);

        chkPendiente.setText("Pendiente de despacho");
        chkPendiente.setFocusable(false);
        chkPendiente.setHorizontalTextPosition(SwingConstants.RIGHT);
        chkPendiente.setVerticalTextPosition(SwingConstants.BOTTOM);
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

        jLabel20.setText("   ");
        jToolBar1.add(jLabel20);

        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Mercado :");
        jToolBar1.add(jLabel8);

        jLabel11.setText("  ");
        jToolBar1.add(jLabel11);

        lblMercado.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lblMercado.setText("0.00");
        jToolBar1.add(lblMercado);

        jButton1.setText("jButton1");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        jPanel2.add(jToolBar1, BorderLayout.PAGE_START);

        pnlDatos.setLayout(null);

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Vendedor :");
        pnlDatos.add(jLabel1);
        jLabel1.setBounds(0, 4, 70, 24);

        cmbVendedor.setRequestFocusEnabled(false);
        pnlDatos.add(cmbVendedor);
        cmbVendedor.setBounds(80, 4, 140, 24);

        cmbFP.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlDatos.add(cmbFP);
        cmbFP.setBounds(290, 4, 90, 24);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("T.Venta :");
        pnlDatos.add(jLabel3);
        jLabel3.setBounds(220, 4, 60, 24);

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Moneda :");
        pnlDatos.add(jLabel5);
        jLabel5.setBounds(380, 3, 70, 24);

        pnlDatos.add(cmbMoneda);
        cmbMoneda.setBounds(450, 3, 60, 24);

        chkAfectoIgv.setSelected(true);
        chkAfectoIgv.setText("Afecto IGV");
        chkAfectoIgv.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkAfectoIgvActionPerformed(evt);
            }
        });
        pnlDatos.add(chkAfectoIgv);
        chkAfectoIgv.setBounds(910, 4, 90, 23);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("L.Credito :");
        pnlDatos.add(jLabel2);
        jLabel2.setBounds(550, 3, 70, 24);

        txtLineaCredito.setFont(new Font("Tahoma", 1, 10)); // NOI18N
        txtLineaCredito.setText("0.00");
        txtLineaCredito.setDisabledTextColor(new Color(51, 51, 51));
        txtLineaCredito.setEnabled(false);
        pnlDatos.add(txtLineaCredito);
        txtLineaCredito.setBounds(620, 3, 60, 24);

        jLabel21.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel21.setText("Libre :");
        pnlDatos.add(jLabel21);
        jLabel21.setBounds(680, 3, 40, 24);

        txtSaldo.setFont(new Font("Tahoma", 1, 10)); // NOI18N
        txtSaldo.setText("0.00");
        txtSaldo.setDisabledTextColor(new Color(51, 51, 51));
        txtSaldo.setEnabled(false);
        pnlDatos.add(txtSaldo);
        txtSaldo.setBounds(722, 3, 60, 24);

        jLabel24.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel24.setText("Utiliz. :");
        pnlDatos.add(jLabel24);
        jLabel24.setBounds(780, 3, 50, 24);

        txtUtilizado.setFont(new Font("Tahoma", 1, 10)); // NOI18N
        txtUtilizado.setText("0.00");
        txtUtilizado.setDisabledTextColor(new Color(51, 51, 51));
        txtUtilizado.setEnabled(false);
        pnlDatos.add(txtUtilizado);
        txtUtilizado.setBounds(832, 3, 70, 24);

        jPanel2.add(pnlDatos, BorderLayout.CENTER);

        pnlBuesqueda.setPreferredSize(new Dimension(738, 50));
        pnlBuesqueda.setLayout(null);

        txtProducto.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtProductoActionPerformed(evt);
            }
        });
        txtProducto.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtProductoKeyPressed(evt);
            }
        });
        pnlBuesqueda.add(txtProducto);
        txtProducto.setBounds(25, 25, 295, 24);

        jLabel12.setText("Descripción");
        pnlBuesqueda.add(jLabel12);
        jLabel12.setBounds(12, 2, 100, 14);

        txtCliente.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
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

        cmbDireccion.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlBuesqueda.add(cmbDireccion);
        cmbDireccion.setBounds(620, 25, 210, 24);

        jLabel15.setText("RUC/DNI");
        pnlBuesqueda.add(jLabel15);
        jLabel15.setBounds(542, 2, 80, 14);

        txtDoccliente.setDisabledTextColor(new Color(0, 0, 0));
        txtDoccliente.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDocclienteKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtDocclienteKeyTyped(evt);
            }
        });
        pnlBuesqueda.add(txtDoccliente);
        txtDoccliente.setBounds(540, 25, 80, 24);

        jLabel16.setText("DOCUMENTO");
        jLabel16.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel16MouseClicked(evt);
            }
        });
        pnlBuesqueda.add(jLabel16);
        jLabel16.setBounds(832, 2, 170, 14);

        // The number is read-only; getConfiguracionPlantilla replaces this placeholder, and a
        // double click on the DOCUMENTO label opens the number setup.
        txtNumero.setEditable(false);
        txtNumero.setText("9999999");
        txtNumero.setDisabledTextColor(new Color(0, 0, 0));
        txtNumero.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtNumeroActionPerformed(evt);
            }
        });
        txtNumero.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNumeroKeyPressed(evt);
            }
        });
        pnlBuesqueda.add(txtNumero);
        txtNumero.setBounds(940, 25, 70, 24);

        cmbComprobante.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cmbComprobante.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbComprobanteActionPerformed(evt);
            }
        });
        pnlBuesqueda.add(cmbComprobante);
        cmbComprobante.setBounds(830, 25, 60, 24);

        cmbSerie.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cmbSerie.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbSerieActionPerformed(evt);
            }
        });
        pnlBuesqueda.add(cmbSerie);
        cmbSerie.setBounds(890, 25, 50, 24);

        chkCodigoBarra.setText("Busqueda por codigo de barra");
        pnlBuesqueda.add(chkCodigoBarra);
        chkCodigoBarra.setBounds(110, 4, 210, 20);

        // When ticked, ListarProductos asks for search order 2 instead of 1.
        chkOrdenBusqueda.setToolTipText("Precione F7 para activar o desactivar");
        pnlBuesqueda.add(chkOrdenBusqueda);
        chkOrdenBusqueda.setBounds(0, 25, 20, 24);

        jPanel2.add(pnlBuesqueda, BorderLayout.PAGE_END);

        getContentPane().add(jPanel2, BorderLayout.PAGE_START);

        jPanel1.setLayout(new BorderLayout());

        jPanel5.setLayout(new BoxLayout(jPanel5, BoxLayout.LINE_AXIS));

        jPanel7.setPreferredSize(new Dimension(650, 100));
        jPanel7.setLayout(new BorderLayout());

        pnlTotales.setPreferredSize(new Dimension(100, 100));
        pnlTotales.setLayout(new BorderLayout());

        jSplitPane1.setPreferredSize(new Dimension(600, 202));

        //<editor-fold defaultstate="collapsed" desc=" Grupo del Total Factura">
        pnlTotal.setMaximumSize(new Dimension(1100, 32767));
        pnlTotal.setMinimumSize(new Dimension(850, 0));
        pnlTotal.setPreferredSize(new Dimension(1100, 0));
        pnlTotal.setLayout(null);

        jLabel17.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel17.setText("Imp.Dscto");
        pnlTotal.add(jLabel17);
        jLabel17.setBounds(250, 0, 80, 20);

        txtTotdscto.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtTotdscto.setHorizontalAlignment(SwingConstants.RIGHT);
        txtTotdscto.setText("0.00");
        pnlTotal.add(txtTotdscto);
        txtTotdscto.setBounds(250, 20, 80, 24);

        jLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel18.setText("Imp.Total :");
        pnlTotal.add(jLabel18);
        jLabel18.setBounds(680, 33, 70, 20);

        jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel19.setText("Im.I.G.V ");
        pnlTotal.add(jLabel19);
        jLabel19.setBounds(600, 0, 80, 20);

        jLabel22.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel22.setText("Imp.Bruto");
        pnlTotal.add(jLabel22);
        jLabel22.setBounds(140, 0, 100, 20);

        txtSubTotal.setEditable(false);
        txtSubTotal.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtSubTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        txtSubTotal.setText("0.00");
        pnlTotal.add(txtSubTotal);
        txtSubTotal.setBounds(490, 20, 90, 24);

        jLabel23.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel23.setText("Valor.Venta ");
        pnlTotal.add(jLabel23);
        jLabel23.setBounds(490, 0, 90, 20);

        txtTotal.setEditable(false);
        txtTotal.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        txtTotal.setText("0.00");
        pnlTotal.add(txtTotal);
        txtTotal.setBounds(760, 33, 90, 24);

        txtvaligv.setEditable(false);
        txtvaligv.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtvaligv.setHorizontalAlignment(SwingConstants.RIGHT);
        txtvaligv.setText("0.00");
        pnlTotal.add(txtvaligv);
        txtvaligv.setBounds(590, 20, 90, 24);

        txtImporteBruto.setEditable(false);
        txtImporteBruto.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtImporteBruto.setHorizontalAlignment(SwingConstants.RIGHT);
        txtImporteBruto.setText("0.00");
        pnlTotal.add(txtImporteBruto);
        txtImporteBruto.setBounds(140, 20, 100, 24);

        txtFecha.setMaxSelectableDate(new Date(253370786484000L));
        txtFecha.setMinSelectableDate(new Date(-62135747916000L));
        pnlTotal.add(txtFecha);
        txtFecha.setBounds(10, 20, 120, 20);

        jLabel6.setText("Fecha");
        pnlTotal.add(jLabel6);
        jLabel6.setBounds(10, 5, 50, 14);

        txtImpPercepcion.setEditable(false);
        txtImpPercepcion.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtImpPercepcion.setHorizontalAlignment(SwingConstants.RIGHT);
        txtImpPercepcion.setText("0.00");
        pnlTotal.add(txtImpPercepcion);
        txtImpPercepcion.setBounds(410, 20, 70, 24);

        jLabel25.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel25.setText("Imp.Percep.");
        pnlTotal.add(jLabel25);
        jLabel25.setBounds(410, 0, 70, 20);

        txtTotdscto2.setEditable(false);
        txtTotdscto2.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtTotdscto2.setHorizontalAlignment(SwingConstants.RIGHT);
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
        jLabel27.setBounds(580, 60, 100, 24);

        txtImpPagar.setEditable(false);
        txtImpPagar.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtImpPagar.setHorizontalAlignment(SwingConstants.RIGHT);
        txtImpPagar.setText("0.00");
        pnlTotal.add(txtImpPagar);
        txtImpPagar.setBounds(760, 60, 90, 24);

        txtGlosa.setColumns(20);
        txtGlosa.setRows(5);
        jScrollPane2.setViewportView(txtGlosa);

        pnlTotal.add(jScrollPane2);
        jScrollPane2.setBounds(10, 46, 570, 50);

        txtICBPER.setEditable(false);
        txtICBPER.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtICBPER.setHorizontalAlignment(SwingConstants.RIGHT);
        txtICBPER.setText("0.00");
        pnlTotal.add(txtICBPER);
        txtICBPER.setBounds(760, 5, 90, 24);

        jLabel30.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel30.setText("ICBPER :");
        pnlTotal.add(jLabel30);
        jLabel30.setBounds(680, 5, 70, 20);

        jTextField1.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextField1.setText("0.00");
        pnlTotal.add(jTextField1);
        jTextField1.setBounds(690, 60, 70, 24);

        //</editor-fold>
        jSplitPane1.setLeftComponent(pnlTotal);
        //Grupo de Precios

        pnlPrecios.setMaximumSize(new Dimension(200, Integer.MAX_VALUE));
        pnlPrecios.setMinimumSize(new Dimension(0, 0));
        pnlPrecios.setPreferredSize(new Dimension(200, 0));
        pnlPrecios.setLayout(new BorderLayout());

        jScrollPane1.setPreferredSize(new Dimension(200, 402));

        tblPrecios.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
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

        jPanel6.setPreferredSize(new Dimension(1008, 200));
        jPanel6.setLayout(new BorderLayout());
        jPanel6.add(ScrollPaneProducto, BorderLayout.CENTER);

        jPanel3.setPreferredSize(new Dimension(10, 22));
        jPanel3.setLayout(new BorderLayout());

        lblMensaje.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        lblMensaje.setForeground(new Color(255, 0, 0));
        jPanel3.add(lblMensaje, BorderLayout.CENTER);

        jPanel6.add(jPanel3, BorderLayout.PAGE_END);

        jPanel1.add(jPanel6, BorderLayout.PAGE_START);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        pack();
    }

    
    private void txtProductoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtProductoKeyPressed
        // Enter searches with the typed text, and an empty field shows a notice
        // instead of running the search.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtProducto.getText().length() > 0) {
                ListarProductos(txtProducto.getText());
            } else {
                JOptionPane.showMessageDialog(rootPane, "Ingrese el producto que desea buscar", "Aviso", JOptionPane.ERROR_MESSAGE);
            }
        }
        // Down arrow: focus moves into the product grid, selecting row 0, column 7.
        if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
            ScrollPaneProducto.requestFocus();
            tblGridProducto.requestFocus();
            tblGridProducto.changeSelection(0, 7, false, false);
        }
    }//GEN-LAST:event_txtProductoKeyPressed

    /**
     * Once the customer results have rows, key presses show the popup under the field; while it is
     * showing, Enter or Down move focus to its first row. The search itself runs from the field's
     * document listener.
     */
    private void txtClienteKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtClienteKeyPressed
        if ((evt.getKeyCode() != KeyEvent.VK_ENTER || evt.getKeyCode() != KeyEvent.VK_DOWN) && tblGridCliente.getRowCount() > 0) {
            showPopupsearch(evt, txtCliente);
        }
        if (op_show == 1) {
            if ((evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) && tblGridCliente.getRowCount() > 0) {
                jScrollCliente.requestFocus();
                tblGridCliente.requestFocus();
                tblGridCliente.changeSelection(0, 0, false, false);
            }
        }
    }//GEN-LAST:event_txtClienteKeyPressed

    private void txtDocclienteKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDocclienteKeyPressed

    }//GEN-LAST:event_txtDocclienteKeyPressed

    private void jButton6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        Nuevo();
    }//GEN-LAST:event_jButton6ActionPerformed

    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        OpGrabar();
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Closes the frame; a vetoed close is only logged.
     */
    private void jButton7ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        try {
            setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewFacturacionRapidaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton7ActionPerformed

    /**
     * Looks a person up by document under a busy glass pane and copies name and document into the
     * fields; Id_Cliente keeps its previous value.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando...!!");
        ConsultaRenic f = new ConsultaRenic(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.op == 1) {
            txtCliente.setText(f.nombres);
            txtDoccliente.setText(f.dni);
        }
        glassPane.deactivate();
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Lets the user pick a saved sale and loads it for editing.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        frmSearchVentas f = new frmSearchVentas(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.op == 1) {
            this.TBL_PREVENTA = f.tblFac;
            Editar(f.tblFac, f.rowIndex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    private void txtNumeroKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtNumeroKeyPressed

    }//GEN-LAST:event_txtNumeroKeyPressed

    private void txtNumeroActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtNumeroActionPerformed

    }//GEN-LAST:event_txtNumeroActionPerformed

    /**
     * A double click opens the number setup for the voucher, transaction 20, series and current
     * number, and reloads the template after a change.
     */
    private void jLabel16MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabel16MouseClicked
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
    }//GEN-LAST:event_jLabel16MouseClicked

    private void txtProductoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtProductoActionPerformed
    }//GEN-LAST:event_txtProductoActionPerformed

    /**
     * A new voucher needs its own series and template.
     */
    private void cmbComprobanteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmbComprobanteActionPerformed
        CargarSeries();
        getConfiguracionPlantilla(1);
    }//GEN-LAST:event_cmbComprobanteActionPerformed

    /**
     * The boxes select the voucher by its shown name and reload the template.
     */
    private void chkFacturaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkFacturaActionPerformed
        cboComprobante.setSelectedItem("FAC");
        getConfiguracionPlantilla(1);
    }//GEN-LAST:event_chkFacturaActionPerformed

    private void chkBoletaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkBoletaActionPerformed
        cboComprobante.setSelectedItem("BVT");
        getConfiguracionPlantilla(1);
    }//GEN-LAST:event_chkBoletaActionPerformed

    private void chkCotizacionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkCotizacionActionPerformed
        cboComprobante.setSelectedItem("BVL");
        getConfiguracionPlantilla(1);
    }//GEN-LAST:event_chkCotizacionActionPerformed

    private void txtDocclienteKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtDocclienteKeyTyped
        // Only digits, up to 11 characters
        if (txtDoccliente.getText().length() == 11) {
            evt.consume();
        } else {
            // Once 11 characters are in, every typed key is consumed; before that, only codes 48
            // to 57 pass.
            int k = (int) evt.getKeyChar();
            if (k >= 48 && k <= 57) {
            } else {
                evt.consume();
            }
        }
    }//GEN-LAST:event_txtDocclienteKeyTyped

    private void cmbSerieActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmbSerieActionPerformed
        getConfiguracionPlantilla(op);
    }//GEN-LAST:event_cmbSerieActionPerformed

    private void chkAfectoIgvActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkAfectoIgvActionPerformed

    }//GEN-LAST:event_chkAfectoIgvActionPerformed

    
    /**
     * Shows the sample message dialog built by Message.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        Message(rootPane, "Alerta..!!", "Ingresa la cantidad a vender", 2).setVisible(true);
    }//GEN-LAST:event_jButton1ActionPerformed

    // Keyboard shortcuts: Esc, Ctrl+Enter, F3, F5, Ctrl+Add, Add and F10
    @Override
    protected JRootPane createRootPane() {
        // Called by JInternalFrame's constructor, before this class's fields are set, so the
        // actions only touch fields when they run. Esc is bound to an empty action; Ctrl+Enter
        // jumps to the customer field, F3 resets, F5 saves, Ctrl with numpad plus adds a free-text
        // line, numpad plus returns to product search and F10 shows the hidden detail columns.
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
            }
        };
        ActionListener CTRL_ENTER = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                QuitarEdicion();
                QuitarEdicionProd();
                txtCliente.requestFocusInWindow();
                txtCliente.selectAll();
            }
        };
        ActionListener F3 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                Limpiar();
            }
        };
        ActionListener F5 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                OpGrabar();
            }
        };
        ActionListener NEWLINE = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                AddNewLine(1, null, null);
            }
        };
        ActionListener VISIBLEGRID = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                VisibleColumns();
            }
        };
        ActionListener BuscarItem = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                QuitarEdicionProd();
                QuitarEdicion();
                txtProducto.requestFocusInWindow();
                txtProducto.selectAll();
            }
        };
        final JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_CTRL_ENTER = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_DOWN_MASK);
        KeyStroke stroke_CTRL_MAS = KeyStroke.getKeyStroke(KeyEvent.VK_ADD, KeyEvent.CTRL_DOWN_MASK);
        KeyStroke stroke_F3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0);
        KeyStroke stroke_F10 = KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0);
        KeyStroke stroke_barra = KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0);
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(CTRL_ENTER, stroke_CTRL_ENTER, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F3, stroke_F3, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(NEWLINE, stroke_CTRL_MAS, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(BuscarItem, stroke_barra, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(VISIBLEGRID, stroke_F10, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

    /**
     * Puts the customer grid inside a popup menu under the customer field, makes Enter in the grid
     * pick the row and reruns the search on every change of the field's text.
     */
    private void iniCliente() {
        tblGridCliente.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridCliente.setSelectAllForEdit(true);
        tblGridCliente.setSelectAllForKeyEvent(true);
        tblGridCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setViewportView(tblGridCliente);
        jScrollCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setPreferredSize(new Dimension(800, 325));
        menucliente = new JPopupMenu();
        menucliente.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        menucliente.add(jScrollCliente);
        jScrollCliente.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        format.MetroTableUI(tblGridCliente, jScrollCliente);
        format.EnterGrid(tblGridCliente);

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
     * Applies the chosen customer row, reading from the query result tblPer at the grid's row
     * index, so both must keep the same order.
     */
    private void Seleccionar() {
        int row = tblGridCliente.getSelectedRow();
        // Columns 5 not fit for credit, 6 credit balance, 16 perception agent, 17 perception
        // percent and 18 manages a credit line.
        CLIENTE__NOAPTO = Boolean.valueOf(tblPer.getValueAt(row, 5).toString());
        SALDO_CREDITO = Double.valueOf(tblPer.getValueAt(row, 6).toString());
        AGENTE_PERCEPTOR = Boolean.valueOf(tblPer.getValueAt(row, 16).toString());
        PORCENT_PERCEPCION = Double.valueOf(tblPer.getValueAt(row, 17).toString());
        this.GESTIONA_LINEA_CREDITO = Boolean.valueOf(tblPer.getValueAt(row, 18).toString());
        System.err.println("GESTIONA_LINEA_CREDITO: " + GESTIONA_LINEA_CREDITO);
        
        if (Integer.valueOf(cboTipventa.getSelectedValue().toString()) == 2) {
            if (CLIENTE__NOAPTO) {
                JOptionPane.showMessageDialog(rootPane, "Cliente no apto al credito", "Alerta", JOptionPane.ERROR_MESSAGE);
                txtCliente.setText("");
                txtCliente.requestFocus();
                Id_Cliente = "000";
                txtDoccliente.setText("00000000");
                return;
            }
        }
        System.err.println("serr : " + tblPer.getValueAt(row, 9).toString());
        for (int i = 0; i < tblPer.getColumnCount(); i++) {
            System.err.println(i + ": " + tblPer.getValueAt(row, i));
        }
        Id_Cliente = tblPer.getValueAt(row, 0).toString();
        // setText fires the field's document listener, so the search runs again with the chosen
        // name.
        txtCliente.setText(tblPer.getValueAt(row, 2).toString());
        txtDoccliente.setText(tblPer.getValueAt(row, 1).toString());
        // A customer with a credit balance must accept the outstanding-credits dialog; otherwise
        // the form is reset and the customer dropped.
        if (SALDO_CREDITO > 0) {
            if (ListCreditosSaldos() == 0) {
                Limpiar();
                txtCliente.requestFocus();
                return;
            }
        }
        ExisteCliente = true;
        if (Id_Cliente != null) {
            Id_Direccion = null;
        }
        CargarDireccion(Id_Cliente);
        menucliente.setVisible(false);
        op_show = 0;
        cmbDireccion.requestFocus();
        // An 11-character document selects Factura; shorter ones select Boleta, or the default
        // voucher with Cotización when it is id 32.
        if (tblPer.getValueAt(row, 1).toString().length() == 11) {
            chkFactura.setSelected(true);
            cboComprobante.setSelectedItem("FAC");
        } else {
            if (ListUsuario.getComprobante_predeterminado() != 32) {
                chkBoleta.setSelected(true);
                cboComprobante.setSelectedItem("BVT");
            } else {
                this.chkCotizacion.setSelected(true);
                cboComprobante.setSelectedValue(ListUsuario.getComprobante_predeterminado());
            }
        }
        // Distribution companies take the customer's vendor from column 11; a missing column is
        // only logged.
        if (isDistribuidora()) {
            try {
                System.err.println(": " + tblPer.getValueAt(row, 11));
                cboVendedor.setSelectedValue(tblPer.getValueAt(row, 11).toString());
            } catch (IndexOutOfBoundsException e) {
                System.err.println(" El vendedor no esta configurado como usuario del sistema ");
            }
        }
    }

    /**
     * Returns 1 when the outstanding-credits dialog was accepted and 0 otherwise, with a busy
     * glass pane over the main window meanwhile.
     */
    private int ListCreditosSaldos() {
        int res = 0;
        DisabledGlassPane glassPane = new DisabledGlassPane();
        final JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando...!!");
        frmLisSaldosCreditos f = new frmLisSaldosCreditos(null, true, Id_Cliente);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.op == 1) {
            res = 1;
        }
        glassPane.deactivate();
        return res;
    }

    /**
     * Loads the person's addresses in the background into the combo; in edit mode it then loads
     * the sale lines, and for a new sale it resets and reloads the credit line.
     */
    private void CargarDireccion(final String condicion) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() {
                IdP = new IdPersona();
                LogP = new LogPersona(format.paramsDatabase());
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
                    ID_LINEA = 0;
                    txtLineaCredito.setText("0.00");
                    txtSaldo.setText("0.00");
                    txtUtilizado.setText("0.00");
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
   * Loads the saved lines of the invoice, id and branch joined as text, into the detail model,
   * mapping the view's columns onto the 45 COLUM_ positions with stock shown as "0". In edit mode
   * it continues with ListarItems.
   */
  private void editarDetalle(String filtro) {
    SwingWorker con = new SwingWorker() {
      private ListTableModel tblFact;

      @Override
      protected ListTableModel doInBackground() throws Exception {
        IdFac = new IdFacturacion();
        LogFac = new LogFacturacion(format.paramsDatabase());
        IdFac.setCondicion("where (id_facturacion::text || id_sucursal::text)='" + escaparComillas(filtro) + "'");
        tblFact = LogFac.v_editfacturacion(IdFac);
        return tblFact;
      }

      @Override
      protected void done() {
        System.err.println("Detalle de la facturacion ");
        super.done();
        ModelDetalle.removeAllRows();
        txtProducto.requestFocusInWindow();
        for (int i = 0; i < tblFact.getRowCount(); i++) {
          ModelDetalle.addRow(new Object[]{
            tblFact.getValueAt(i, 0),
            tblFact.getValueAt(i, 32).toString().trim(),
            tblFact.getValueAt(i, 2),
            tblFact.getValueAt(i, 3).toString().trim(),
            "0",
            tblFact.getValueAt(i, 5),
            format.FormatMoney(tblFact.getValueAt(i, 6).toString()),
            tblFact.getValueAt(i, 7),
            format.FormatMoney(tblFact.getValueAt(i, 8).toString()),
            format.FormatMoney(tblFact.getValueAt(i, 9).toString()),
            format.FormatMoney(tblFact.getValueAt(i, 10).toString()),
            tblFact.getValueAt(i, 12),
            tblFact.getValueAt(i, 13),
            format.FormatMoney(tblFact.getValueAt(i, 14).toString()),
            tblFact.getValueAt(i, 15),
            tblFact.getValueAt(i, 16),
            tblFact.getValueAt(i, 17),
            tblFact.getValueAt(i, 18),
            tblFact.getValueAt(i, 19),
            tblFact.getValueAt(i, 20),
            tblFact.getValueAt(i, 21),
            tblFact.getValueAt(i, 22),
            tblFact.getValueAt(i, 23),
            format.FormatMoney(tblFact.getValueAt(i, 9).toString()),
            tblFact.getValueAt(i, 24),
            tblFact.getValueAt(i, 25),
            tblFact.getValueAt(i, 28),
            tblFact.getValueAt(i, 29),
            tblFact.getValueAt(i, 1),
            tblFact.getValueAt(i, 30),
            tblFact.getValueAt(i, 31),
            tblFact.getValueAt(i, 3),
            tblFact.getValueAt(i, 33),
            tblFact.getValueAt(i, 35),
            tblFact.getValueAt(i, 34),
            tblFact.getValueAt(i, 36),
            tblFact.getValueAt(i, 37),
            tblFact.getValueAt(i, 38),
            format.FormatMoney(tblFact.getValueAt(i, 8).toString()),
            Boolean.valueOf(tblFact.getValueAt(i, 39).toString()),
            Boolean.valueOf(tblFact.getValueAt(i, 41).toString()),
            Boolean.valueOf(tblFact.getValueAt(i, 42).toString()),
            tblFact.getValueAt(i, 43).toString(),
            Boolean.valueOf(tblFact.getValueAt(i, 44).toString()),
            Boolean.valueOf(tblFact.getValueAt(i, 45).toString())
          });
        }
        if (op == 2) {
          ListarItems();
        }


      }
    };
    con.execute();
  }

  /**
   * Customer search grid; CONFIDENCIAL, NO.APTO and IDESTADO are hidden, and IDESTADO's index goes
   * to the renderer.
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
   * Searches people whose document, name and trade name joined together contain the text,
   * case-insensitive. Each keystroke starts its own worker, and each done() refills the grid from
   * the shared tblPer field.
   */
  private void CargarCliete(String condi) {
    SwingWorker work = new SwingWorker() {
      @Override
      protected Object doInBackground() throws Exception {
        IdP = new IdPersona();
        // las comillas simples se duplican para no romper el literal SQL
        IdP.setCondicion(" where upper(doc_persona || nombre_razon || razon_comercial) ilike '%" + escaparComillas(condi.toUpperCase()) + "%'");
        LogP = new LogPersona(format.paramsDatabase());
        tblPer = LogP.v_persona_serach(IdP);
        return tblPer;
      }

      @Override
      protected void done() {
        Gutil.limpiarDatos(tblGridCliente, ModelCli);
        for (int i = 0; i < tblPer.getRowCount(); i++) {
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
    work.execute();
  }

  /**
   * Listens to the customer field's text and triggers a search on each change.
   */
  private void setJTexFieldChanged_cliente(javax.swing.JTextField txt) {
    DocumentListener action;
    action = new DocumentListener() {
      @Override
      public void changedUpdate(DocumentEvent e) {
        printIt(e);
      }

      @Override
      public void insertUpdate(DocumentEvent e) {
        printIt(e);
      }

      @Override
      public void removeUpdate(DocumentEvent e) {
        printIt(e);
      }
    };
    txt.getDocument().addDocumentListener(action);
  }

  /**
   * Insertions and removals search again; attribute changes are ignored.
   */
  private void printIt(DocumentEvent e) {
    DocumentEvent.EventType type = e.getType();

    if (type.equals(DocumentEvent.EventType.CHANGE)) {

    } else if (type.equals(DocumentEvent.EventType.INSERT)) {
      ChangedCliente();
    } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
      ChangedCliente();
    }

  }

  private void ChangedCliente() {
    CargarCliete(txtCliente.getText());
  }

  /**
   * Shows the popup at the frame's origin, moves it 25 pixels below the top of the field on
   * screen, returns focus to the field and records that the popup is showing.
   */
  private void showPopupsearch(KeyEvent ae, Component c) {
    Point p = c.getLocationOnScreen();
    menucliente.show(this, 0, 0);
    menucliente.setLocation(p.x, p.y + 25);
    c.requestFocus();
    op_show = 1;
  }

  /**
   * Commits a pending detail edit so the model holds the typed value before totals or saves read
   * it.
   */
  private void QuitarEdicion() {
    if (tblGridDetalle.getRowCount() > 0) {
      if (tblGridDetalle.isEditing()) {
        TableCellEditor cellEditor = tblGridDetalle.getCellEditor(
          tblGridDetalle.getEditingRow(),
          tblGridDetalle.getEditingColumn());
        cellEditor.stopCellEditing();
      }
    }
  }

  /**
   * Shared measurements model: each row links a measure to a product (column 8) and a line number
   * (column 14).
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
  }

  /**
   * Removes the selected line after confirmation. New lines (op 1) are deleted; lines from a saved
   * sale (op 2) get state 7, which calcularTotales skips and the save receives. Measurements with
   * the same product and line number are removed as well.
   */
  private void QuitarItem() {
    QuitarEdicion();
    int res = JOptionPane.showConfirmDialog(this,
      "Está de quitar la linea del detalle.\n"
      + "¿Desea continuar?", "Confirmación requerida",
      JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);

    if (res != JOptionPane.YES_OPTION) { // Si han dicho que no nos salimos
      return;
    }

    int selectedRow = tblGridDetalle.getSelectedRow();
    if (tblGridDetalle.getRowCount() > 0 && selectedRow > -1) {
      String COL_CODIGO = ModelDetalle.getValueAt(selectedRow, COLUM_IDPRODUCTO).toString();
      String COL_ITEM = ModelDetalle.getValueAt(selectedRow, COLUM_SELECT).toString();
      if (selectedRow > -1) {
        int op_i = Integer.valueOf(ModelDetalle.getValueAt(selectedRow, COLUM_OP).toString());
        if (op_i == 1) {
          ModelDetalle.removeRow(selectedRow);
        } else if (op_i == 2) {
          tblGridDetalle.setValueAt("7", tblGridDetalle.getSelectedRow(), COLUM_ESTADO);
        }
      }

      System.err.println("Codigo :" + COL_CODIGO);
      System.err.println("Item :" + COL_ITEM);

      // Walks backwards so removals do not shift the rows still to check.
      for (int i = ModelMedidas.getRowCount() - 1; i >= 0; i--) {
        if (COL_CODIGO.equalsIgnoreCase(ModelMedidas.getValueAt(i, 8).toString())) {
          if (Integer.parseInt(COL_ITEM) == Integer.parseInt(ModelMedidas.getValueAt(i, 14).toString())) {
            ModelMedidas.removeRow(i);
          }
        }
      }
    }
    // Totals drop the removed line; the data-changed event repaints the grid and carries no single
    // column, so the detail listener ignores it.
    calcularTotales();
    ModelDetalle.fireTableDataChanged();
  }

  //COLOCAR COMBOBOX EN CELDAS
  private JComboBox CreameCombo() {
    // Borderless combo with values 1 to 3 whose arrow button has no fill or border.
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
   * Renders a cell as a read-only editable combo showing the cell's value, with alternating row
   * colours.
   */
  class ComboCellRenderer extends JComboBox
      implements TableCellRenderer {

    private Color evenColor = new Color(240, 240, 250);
    private JTextField editor;
    private JButton button;

    public ComboCellRenderer() {
      // editor and button have no initializers, so the values updateUI assigns during the
      // JComboBox constructor survive; evenColor is assigned after it returns.
      super();
      setEditable(true);
    }

    @Override
    public void updateUI() {
      super.updateUI();
      setBorder(BorderFactory.createEmptyBorder());
      setUI(new BasicComboBoxUI() {
        @Override
        protected JButton createArrowButton() {
          button = super.createArrowButton();
          button.setContentAreaFilled(false);
          button.setBorder(BorderFactory.createEmptyBorder());
          return button;
        }
      });
      editor = (javax.swing.JTextField) getEditor().getEditorComponent();
      editor.setBorder(BorderFactory.createEmptyBorder());
      editor.setOpaque(true);
      editor.setEditable(false);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
      Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
      // The single item is replaced on every call, so the combo always shows the current cell's
      // value; even rows get the light colour when not selected.
      removeAllItems();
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
      addItem(value == null ? "" : value.toString());
      return this;
    }

    /**
     * Reports itself transparent when its background equals the table's and the table is opaque,
     * the same test DefaultTableCellRenderer uses to avoid painting the background twice.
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

    //redefinicion de metodos
    @Override
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    }

    /**
     * As in DefaultTableCellRenderer, repaint, revalidate and property-change events are no-ops,
     * since the component only stamps cells.
     */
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

  // las comillas simples se duplican para no romper el literal SQL
  private static String escaparComillas(String valor) {
    // Null stays null; "it's" becomes "it''s".
    return valor == null ? null : valor.replace("'", "''");
  }

  /**
   * Rows for printing the voucher, id and branch joined as text; null when the query fails, with
   * the error logged.
   */
  private ResultSet getResult(String nroMovimiento) {
    ResultSet rs = null;
    try {
      //Consultas
      IdFac = new IdFacturacion();
      LogFac = new LogFacturacion(format.paramsDatabase());
      IdFac.setCondicion(" where  id_facturacion::text ||  id_sucursal::text='" + escaparComillas(nroMovimiento) + "' ");
      rs = LogFac.v_imprimircomprobantes_r(IdFac);
      return rs;
    } catch (Exception ex) {
      rs = null;
      Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
    }
    return rs;
  }

  /**
   * Fills the voucher template Plantilla with company, tax id, user and locale parameters and the
   * printing rows, then sends it to the configured printer or opens the viewer. Plantilla must
   * have been set by getConfiguracionPlantilla.
   */
  private void ValidaImprecion(String nroMovimiento) throws JRException {

    DataSet con = new DataSet();
    con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
    con.Conectarse();
    // parametros de los reportes
    Map parametro = new HashMap();
    Locale locale = new Locale("en", "US");
    Export report = new Export();

    parametro.put("empresa", format.getEmpresa());
    parametro.put("ruc", format.getRuc());
    parametro.put("usuario", frmLogin.USUARIO);
    parametro.put("REPORT_CONNECTION", con);
    parametro.put("REPORT_LOCALE", locale);
    report.setConnection(con.getConecion());
    report.setInput(Plantilla);
    report.setParameters(parametro);
    report.setResult(getResult(nroMovimiento));
    report.loadReport();
    // The connection is closed only after loadReport has used it.
    con.CerrarConexion();
    //verificamos si enviamos directo a la impresora
    if (Imp_Directa) {
      // Direct printing builds the view without showing it and sends the result to the template's
      // printer.
      System.err.println("Imprime directamente en la impresora");
      report.getReporView(null, false);
      Impresoras.imprimir(report.getJasperPrint(), false, impresora);
    } else {
      report.getReporView(null, true);
    }

  }

  /**
   * Loads stock per warehouse for the product across the company and then, in done(), its prices,
   * so both panels refresh for the same product.
   */
  private void ListarStockAlmacenes(final String Condicion) {
    SwingWorker work = new SwingWorker() {
      @Override
      protected Object doInBackground() throws Exception {
        IdS = new IdSistema();
        LogProd = new LogProducto(format.paramsDatabase());
        IdS.setCondicion(" WHERE id_producto  = '" + escaparComillas(Condicion) + "' and id_empresa=" + format.getIdEmpresa() + "");
        tblStockAlmacen = LogProd.v_producto_stock_detallado(IdS);
        return tblStockAlmacen;
      }

      @Override
      protected void done() {
        ModelStock.removeAllRows();
        String css = "<style type='text/css'>"
          + ".link {text-decoration: none;font-weight: bold;color:#000000;}"
          + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
        for (int i = 0; i < tblStockAlmacen.getRowCount(); i++) {

          String cad_css = "<html>"
            + "<style type='text/css'>"
            + ".link {text-decoration: none;font-weight: bold;color:#000000;}"
            + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}"
            + "</style>"
            + "<span class='link_hover'>Convertir<span/>"
            + "</html>";

          // Columns: number, warehouse, unit (6), available (7, formatted), transit (9), committed
          // (8), distribution (10), state 1 and the Convertir link.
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
        // The price load starts only after the stock rows are in.
        ListarPrecios(Condicion);
      }
    };
    work.execute();
  }

    /**
     * Shared serials model; created at the start of the constructor because Limpiar empties it.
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

    // True when some non-fractional row has a price of zero or less
    private boolean validatePrice() {
        // A non-fraction line priced 0.00 makes this true, and OpGrabar then asks the user to
        // confirm; fraction lines are never counted.
        boolean res = false;
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            if (Double.valueOf(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())) <= 0
                    && !Boolean.valueOf(ModelDetalle.getValueAt(i, COLUM_FRACCION).toString())) {
                res = true;
                break;
            }
        }
        return res;
    }

    /**
     * F10 shows the hidden internal detail columns at width 100; the advance, fixed-price and
     * stock-control columns stay hidden.
     */
    private void VisibleColumns() {
        Gutil.setVisibleColumnasJTable(tblGridDetalle, new int[]{
            COLUM_LISTA, COLUM_IDUNIDAD, COLUM_CONTROLA_STOCK, COLUM_VALUNIDAD, COLUM_VALMIN, COLUM_ESTADO,
            COLUM_COSTOALMACEN, COLUM_IMPBRUTO, COLUM_SUBTOTAL, COLUM_CANTIDAD_EDITA, COLUM_IMPIGV, COLUM_OP,
            COLUM_IDOLD, COLUM_PORCENTIGV, COLUM_IDUNIDADVENTA, COLUM_VALUNIDADVENTA, COLUM_IDPRODUCTO,
            COLUM_DESCALTERNA, COLUM_ANCHO, COLUM_LARGO, COLUM_PORCENTPERCEP, COLUM_IMPPERCEPCION,
            COLUM_SUJETOPERCEPCION, COLUM_GESTIONASERIES, COLUM_TOTSINPERCEP, COLUM_PRESINPERCEP, COLUM_FRACCION
        }, 100);
    }
   
}
