/*
 * Keyboard-driven Swing internal frame for entering a sale order. A search fills the product grid;
 * typing a quantity in its column 7 and pressing Enter copies the product into the detail grid,
 * and detail edits are recalculated through Gdinero. The field op_det records which detail cell
 * was edited, so tableChangDetalle and CalcularPrecios run the matching formula. calcularTotales
 * then fills the totals that Grabar sends with an IdPreventa to LogPreventa.GrabarPedido. The
 * constructor chain from CargarTipoventa to NumeroNI loads rates, document types, sellers and the
 * next number. The field op is 1 for a new order and 2 while a loaded order is edited.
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
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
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
import sysgrif.ident.planillas.IdPersona;
import sysgrif.ident.ventas.IdPreventa;
import sysgrif.logic.almacen.LogAlmacen;
import sysgrif.logic.common.LogCommon;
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
import java.awt.Font;
import java.util.List;
import javax.swing.JLabel;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import vista.gui.listados.frmSearchUnimedventa;
import vista.gui.listados.frmListarAlmacen;
import Almacen.EPrecios;
import Almacen.LPrecios;
import Components.os.Export;
import Security.frmLogin;
import Utils.DateTime;
import database.Conexion;
import database.DataSet;
import java.util.Locale;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import vista.gui.mantenimiento.frmNewPersona;
import Components.DisabledGlassPane;
import Reportes.ventas.frmVentasXporducto;
import Security.frmLoginConfirm;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.util.logging.Level;
import java.util.logging.Logger;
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
import java.beans.PropertyVetoException;
import java.sql.SQLException;
import java.util.Iterator;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.ventas.LLineaCredito;
import vista.gui.almacen.frmNewConverUnits;
import vista.gui.configuracion.frmNewCorrelativos;
import vista.gui.listados.frmSearchPreventa;
import java.awt.Rectangle;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.table.TableCellRenderer;
import sysgrif.ident.almacen.IdAlmacen;
import sysgrif.logic.almacen.LRetazos;

public class frmNewVentaDirectarestaurante extends JInternalFrame {

    private JScrollPane ScrollDetalle;
    private JScrollPane ScrollPaneProducto;
    private JCheckBox chkAfectoIgv;
    private JComboBox cmbDireccion;
    private JComboBox cmbFP;
    private JComboBox cmbVendedor;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane3;
    private JPanel pnlDatos;
    private JTable tblGridAlmacen;
    private JTable tblRetazos;
    private JDateChooser txtFecha;
    private JTextField txtProducto;
    private JTextField txtSerie;
    /**
     * Parent component for the message dialogs. JInternalFrame's constructor has already installed
     * the pane built by createRootPane before this initializer runs, so this picks up the frame's
     * own root pane, with its key bindings.
     */
    JRootPane rootPane = SwingUtilities.getRootPane(this);
    /**
     * Shared helper used for number formatting, messages and table styling, and for the company,
     * store and database parameters that every query below is built on.
     */
    Gutil format = new Gutil();
    /**
     * ModelProducto rows are added in the same order as the rows of tblProducto. The product-grid
     * handlers rely on that by reading tblProducto with the grid's selected row index.
     */
    private ModelClass ModelProducto;
    private ModelClass ModelDetalle;
    private ModelClass ModelStock;
    private EUsuario ListUsuario;
    private final JTable tblGridProducto;
    private ComboBoxModel cboTipventa;
    private ListTableModel tblTipocambio;
    private int Id_Tipocambio;
    /**
     * Column indexes of ModelDetalle, each one more than the previous: COLUM_CANTIDAD is 5,
     * COLUM_TOTAL 9, COLUM_OP 24 and COLUM_CTRLSTOCK 42. They must stay in the order of the
     * addColumn calls in CabDetalle and of the Object arrays built in AddNewLine and
     * EditarDetalleprev. Inserting a constant shifts every later index.
     */
    private static int COLUM_SELECT = 0;
    private static int COLUM_CODIGO = COLUM_SELECT + 1;
    private static int COLUM_ALMACEN = COLUM_CODIGO + 1;
    private static int COLUM_PRODUCTO = COLUM_ALMACEN + 1;
    private static int COLUM_UND = COLUM_PRODUCTO + 1;
    private static int COLUM_CANTIDAD = COLUM_UND + 1;
    private static int COLUM_LP = COLUM_CANTIDAD + 1;
    private static int COLUM_PRECIO = COLUM_LP + 1;
    private static int COLUM_PDSCTO = COLUM_PRECIO + 1;
    private static int COLUM_TOTAL = COLUM_PDSCTO + 1;
    private static int COLUM_AGREGA = COLUM_TOTAL + 1;
    private static int COLUM_UNIDAD = COLUM_AGREGA + 1;
    private static int COLUM_LISTA = COLUM_UNIDAD + 1;
    private static int COLUM_SUBTOTAL = COLUM_LISTA + 1;
    private static int COLUM_PORCENTIGV = COLUM_SUBTOTAL + 1;
    private static int COLUM_IMPBRUTO = COLUM_PORCENTIGV + 1;
    private static int COLUM_CANTIDAD_EDITA = COLUM_IMPBRUTO + 1;
    private static int COLUM_CONTROLA_STOCK = COLUM_CANTIDAD_EDITA + 1;
    private static int COLUM_COSTOALMACEN = COLUM_CONTROLA_STOCK + 1;
    private static int COLUM_ESTADO = COLUM_COSTOALMACEN + 1;
    private static int COLUM_VALUNIDAD = COLUM_ESTADO + 1;
    private static int COLUM_VALMIN = COLUM_VALUNIDAD + 1;
    private static int COLUM_IMPIGV = COLUM_VALMIN + 1;
    private static int COLUM_IMPDSCTO = COLUM_IMPIGV + 1;
    private static int COLUM_OP = COLUM_IMPDSCTO + 1;
    /**
     * For lines loaded from a saved order this holds a comma-separated value; tableChangDetalle
     * reads its fourth element as the line's original warehouse.
     */
    private static int COLUM_IDOLD = COLUM_OP + 1;
    private static int COLUM_IDUNIDADVENTA = COLUM_IDOLD + 1;
    private static int COLUM_VALUNIDADVENTA = COLUM_IDUNIDADVENTA + 1;
    private static int COLUM_IDPRODUCTO = COLUM_VALUNIDADVENTA + 1;
    private static int COLUM_ANCHO = COLUM_IDPRODUCTO + 1;
    private static int COLUM_LARGO = COLUM_ANCHO + 1;
    private static int COLUM_DESCALTERNA = COLUM_LARGO + 1;
    /**
     * When this holds 1, a double click on the quantity cell opens the area calculator
     * frmCalculararea.
     */
    private static int COLUM_TV = COLUM_DESCALTERNA + 1;
    private static int COLUM_SUJETOPERCEPCION = COLUM_TV + 1;
    private static int COLUM_IMPPERCEPCION = COLUM_SUJETOPERCEPCION + 1;
    private static int COLUM_PORCENTPERCEP = COLUM_IMPPERCEPCION + 1;
    private static int COLUM_PRESINPERCEP = COLUM_PORCENTPERCEP + 1;
    private static int COLUM_TOTSINPERCEP = COLUM_PRESINPERCEP + 1;
    private static int COLUM_STOCK = COLUM_TOTSINPERCEP + 1;
    private static int COLUM_GESTIONASERIES = COLUM_STOCK + 1;
    /**
     * Boolean flag. When it is true, a double click on the quantity opens frmNewIntemsRetasos
     * instead of the area calculator.
     */
    private static int COLUM_RETACEO = COLUM_GESTIONASERIES + 1;
    private static int COLUM_IDRETAZO = COLUM_RETACEO + 1;
    /**
     * Per-line boolean checked after a quantity change. When it is true, the remaining stock must
     * stay above zero even if the store-wide stock rule read by RequiredStock is off.
     */
    private static int COLUM_CTRLSTOCK = COLUM_IDRETAZO + 1;
    private LogProducto LogProd;
    private ListTableModel tblStockAlmacen;
    private ModelClass ModelCliente;
    private RTable tblGridCliente;
    private JScrollPane jScrollCliente;
    /**
     * Set to 1 while the client result popup is open, so that Enter or Down in the client field
     * moves into the result grid; Seleccionar sets it back to 0.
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
     * Client id saved with the order. Limpiar resets it to "000", and OpGrabar refuses a factura
     * while the client document is still "000".
     */
    private String Id_Cliente;
    private Object Id_Direccion;
    private IdSistema IdS;
    private LogAlmacen LogAlm;
    /**
     * Raw result of the last product search. It has more columns than the grid shows, and the
     * quantity editor, the kardex menu and the stock refresh read prices, units and flags from it.
     */
    private ListTableModel tblProducto;
    private Gdinero Gdn;
    /**
     * Recalculation mode shared by the detail editors, tableChangDetalle and CalcularPrecios. It
     * is 1 after a quantity or discount edit, 5 after a price edit or a price-list change, and 3
     * after a total edit, where the price is derived from the total. The add and discount editors
     * set 4 and 9, and the listener turns 9 into 1.
     */
    private int op_det;
    private final RTable tblGridDetalle;
    private ListTableModel tblDireccion;
    private ComboBoxDataModel cboDireccion;
    /**
     * True after a stored client is picked from the search popup. False after the SUNAT component
     * lookup fills in a client that has no id here.
     */
    private boolean ExisteCliente;
    private ComboBoxModel cboMoneda;
    private ListTableModel tblIgv;
    private Integer Id_igv;
    private ComboBoxModel cboComprobantes;
    private ListTableModel tblPlantilla;
    /**
     * Report template used for printing. NumeroNI sets it from the matching series, and
     * ValidaImprecion passes it to Export.
     */
    private String Plantilla;
    private String impresora;
    private IdSeries IdSer;
    private LogCommon LogCom;
    private String NUMERO_PERDIDO;
    private IdPreventa IdPrev;
    private LogPreventa LogPrev;
    /**
     * 1 for a new order: NumeroNI writes the next number and the detail listener reacts to the add
     * column. getPreventa sets 2 while a saved order is edited, and CargarDireccion then loads its
     * measure rows instead of the credit line.
     */
    private int op = 1;
    /**
     * Id of the loaded order, 0 for a new one. It is sent with the save and used by ListarItems to
     * fetch the loaded order's measure rows.
     */
    private long Id_cotizapreventa = 0;
    private long Id_cotizacion;
    private int Id_sucursalcotizacion;
    /**
     * Status saved with the order. It starts at 1 and is replaced by the loaded order's status in
     * getPreventa.
     */
    private int ID_ESTADO = 1;
    private ComboBoxModel cboVendedor;
    /**
     * IGV rate as plain number text, read from the first IGV row. It is stored per line in
     * COLUM_PORCENTIGV and used for the totals while the IGV box is checked.
     */
    private String PORCENT_IGV;
    /**
     * Result list of the order search. EditarDetalleprev reads the order and store ids from it, so
     * it is assigned before getPreventa runs.
     */
    ListTableModel TBL_PREVENTA;
    private Integer Id_Sucursalprev;
    private Vector DatCorel;
    private ComboBoxModel cboLp;
    private String TIPO_DOCUMENTO;
    private String TIPDOCUMENTO;
    /**
     * Static model of measure lines saved with the order. Medidas replaces it with a fresh
     * instance, and QuitarItem removes the entries tied to a deleted line.
     */
    public static ModelClass ModelMedidas;
    private ComboBoxModel cboAlmacen;
    private String Impresora;
    /**
     * First store assignment of the session. PasswordRequest and RequiredStock match parameters
     * against its store id.
     */
    private final EUssSucursal UssSucursal;
    /**
     * Static model of remnant conversions. CabeceraRetazos creates it, and Grabar sends it with
     * the order through setModelRetazo.
     */
    public static ModelClass ModelRetazos;
    private ModelClass Retazos;

    /**
     * Order matters here. initComponents creates every component used below, and the grids must
     * exist before CabProducto and CabDetalle set their models. The model listeners are added only
     * after those models are installed. CargarTipoventa must have built cboVendedor and
     * cboComprobantes before Limpiar selects the seller and computes the number.
     */
    public frmNewVentaDirectarestaurante() {
        initComponents();
        // Iterator.next throws NoSuchElementException when the session has no store assignment, so
        // the frame cannot be built without one.
        UssSucursal = LUssSucursal.UssSucursal().iterator().next();
        this.cmbVendedor.requestFocus();
        this.cmbVendedor.requestFocusInWindow();
        tblGridProducto = new JTable() {
            @Override
            public boolean isCellEditable(int row, int column) {
                // Columns 0 to 6 (code through available stock) are read-only. The quantity column
                // 7 and the columns after it accept editing.
                return !(column == 0 || column == 1 || column == 2 || column == 3 || column == 4 || column == 5 || column == 6);
            }

            @Override
            public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
                try {
                    super.changeSelection(rowIndex, columnIndex, toggle, extend);
                    if (editCellAt(rowIndex, columnIndex)) {
                        this.getEditorComponent().requestFocusInWindow();
                    }
                } catch (Exception e) {
                    System.err.println("Codigo de error : " + e.getMessage());
                }
            }

            @Override
            public boolean editCellAt(int row, int column, EventObject e) {
                // Returns false for any row or column outside the grid, so a call that passes the
                // row count as the row index opens no editor.
                if (row >= 0 && row < this.getRowCount() && column >= 0 && column < this.getColumnCount()) {
                    if (!isCellEditable(row, column)) {
                        return false;
                    }
                    // The current editor must accept its value first. If stopCellEditing refuses,
                    // the edit in progress stays open and no new one starts.
                    if (cellEditor != null && !cellEditor.stopCellEditing()) {
                        return false;
                    }
                    final boolean result = super.editCellAt(row, column, e);
                    final Component editor = getEditorComponent();
                    if (editor != null && editor instanceof JTextComponent) {
                        // A keyboard start passes no event, and the text is selected at once. For
                        // a mouse click the selection is deferred with invokeLater, so it happens
                        // after the click itself has been handled and the whole value ends up
                        // selected for overwriting.
                        if (e == null) {
                            // Caso de navegación por teclado
                            ((JTextComponent) editor).selectAll();
                        } else {
                            // Caso de clic con mouse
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
            } // End of editCellAt.

            @Override
            public Component prepareEditor(TableCellEditor editor, int row, int column) {
                // Selecting the text when the editor is prepared means the first typed digit
                // replaces the old value.
                Component c = super.prepareEditor(editor, row, column);
                if (c instanceof JTextComponent) {
                    ((JTextField) c).selectAll();
                }
                return c;
            }

        };
        this.tblGridProducto.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {

            }

            @Override
            public void keyReleased(KeyEvent evt) {
                // After each key release the stock panel is reloaded for the selected product.
                // Column 0 of tblProducto is the product id, the same value the grid keeps in its
                // Idproducto column.
                if (tblGridProducto.getRowCount() >= 0 && tblGridProducto.getSelectedRow() >= 0) {
                    int indice = tblGridProducto.getSelectedRow();
                    ListarStockAlmacenes(tblProducto.getValueAt(indice, 0).toString());
                }
            }

        });
        this.tblGridProducto.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                // A single click reloads the same stock panel for the clicked product.
                if (evt.getClickCount() == 1) {
                    int indice = tblGridProducto.getSelectedRow();
                    ListarStockAlmacenes(tblProducto.getValueAt(indice, 0).toString());
                }
            }
        });
        this.tblGridProducto.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.ScrollPaneProducto.setViewportView(tblGridProducto);
        this.tblGridProducto.setRowSelectionAllowed(true);
        this.tblGridProducto.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        tblGridDetalle = new RTable() {
            // -- sobreescribimos isCellEditable
            @Override
            public boolean isCellEditable(int row, int column) {

                // Only the line number and the code column are read-only. Every other detail
                // column accepts editing, including the ones passed to the column-hiding helper.
                return !(column == 0 || column == 1);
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
        // Lets a typed key move focus into the cell editor, so typing goes straight into the
        // value.
        this.tblGridDetalle.setSurrendersFocusOnKeystroke(true);
        this.tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.tblGridDetalle.setSelectAllForEdit(true);
        this.tblGridDetalle.setSelectAllForKeyEvent(true);
        this.ScrollDetalle.setViewportView(tblGridDetalle);

        this.format.EnterGrid(tblGridDetalle);

        this.tblGridDetalle.setRowHeight(20);

        // The internal frame's title bar is collapsed by giving its north pane a zero preferred
        // size.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        this.pnlDatos.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, new Color(153, 153, 153)));

        this.txtFecha.setDate(this.format.getDateOfDay());
        this.format.MetroTableUI(this.tblGridProducto, this.ScrollPaneProducto);
        this.format.MetroTableUI(this.tblRetazos, this.jScrollPane1);
        this.tblRetazos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.format.MetroTableUI(this.tblGridDetalle, this.ScrollDetalle);
        this.format.MetroTableUI(this.tblGridAlmacen, this.jScrollPane3);

        // Session user. Its order series fills txtSerie, and its price list, warehouse and
        // permission flags are read throughout the form.
        ListUsuario = LUsuario.Usuario().iterator().next();
        this.txtSerie.setText(ListUsuario.getSerie_pedido());

        CabProducto();
        CabDetalle();
        CabStock();
        // Columns 4 to 7 are right-aligned and the unit column 8 is centered. These per-column
        // renderers take precedence over the default renderer installed in CabProducto.
        DefaultTableCellRenderer tcr = new DefaultTableCellRenderer();
        tcr.setHorizontalAlignment(SwingConstants.RIGHT);
        tblGridProducto.getColumnModel().getColumn(4).setCellRenderer(tcr);
        tblGridProducto.getColumnModel().getColumn(5).setCellRenderer(tcr);
        tblGridProducto.getColumnModel().getColumn(6).setCellRenderer(tcr);
        tblGridProducto.getColumnModel().getColumn(7).setCellRenderer(tcr);
        DefaultTableCellRenderer center = new DefaultTableCellRenderer();
        center.setHorizontalAlignment(SwingConstants.CENTER);
        tblGridProducto.getColumnModel().getColumn(8).setCellRenderer(center);

        RendererPrefs();
        tableChangProducto();
        CargarTipoventa();
        // The client search grid lives in its own scroll pane inside a popup menu built by
        // iniCliente, not in the frame layout.
        tblGridCliente = new RTable();
        jScrollCliente = new JScrollPane();
        iniCliente();
        RendererDetalle();
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbDireccion.addPopupMenuListener(listener);
        cmbFP.addPopupMenuListener(listener);
        this.cmbVendedor.addPopupMenuListener(listener);
        // Limpiar needs cboVendedor and cboComprobantes from the CargarTipoventa chain above. It
        // sets the default client, the seller and the first document number.
        Limpiar();
        this.txtProducto.requestFocus();
        this.txtProducto.requestFocusInWindow();
        desplazamientos();
        tableChangDetalle();

        // Column 0 shows the product code as link text, so the cursor turns into a hand only over
        // that column.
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
        // This listener is added after the stock listener. A click in column 0 therefore both
        // reloads the stock panel and opens the product image for the Idproducto value in column
        // 10.
        tblGridProducto.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                Point p = evt.getPoint();
                if (tblGridProducto.columnAtPoint(p) == 0) {
                    int row = tblGridProducto.getSelectedRow();
                    frmViewImage f = new frmViewImage(null, true, ModelProducto.getValueAt(row, 10).toString());
                    f.pack();
                    f.setLocationRelativeTo(rootPane);
                    f.setVisible(true);
                    txtProducto.requestFocusInWindow();
                }
            }
        });

        // RendererDetalle, called earlier, put a text editor on COLUM_LP. Installing this 1 to 5
        // combo afterwards replaces it, so price lists are picked from the combo.
        cboLp = new ComboBoxModel();
        cboLp.Add(1, 1);
        cboLp.Add(2, 2);
        cboLp.Add(3, 3);
        cboLp.Add(4, 4);
        cboLp.Add(5, 5);
        JComboBox comboBox = new JComboBox(cboLp);
        DefaultCellEditor defaultCellEditor = new DefaultCellEditor(comboBox);
        this.tblGridDetalle.getColumnModel().getColumn(this.COLUM_LP).setCellEditor(defaultCellEditor);
        // Creates the static measure model again; Limpiar above has already done the same.
        this.Medidas();
        this.tblGridProducto.setComponentPopupMenu(jPopupMenu1);
        // Prepares the two remnant models: the one saved with the order and the one shown in the
        // Retazos tab.
        CabeceraRetazos();
        ModeloRetazos();
        // F4 on a detail line opens the remnant search for that line's warehouse and product.
        this.tblGridDetalle.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                int row = tblGridDetalle.getSelectedRow();
                if (tblGridDetalle.getRowCount() > 0) {
                    // F4 abre la búsqueda de retazos del producto de la fila
                    if (evt.getKeyCode() == KeyEvent.VK_F4) {
                        Map<String, String> map = new HashMap<>();
                        map.put("id_almacen", ModelDetalle.getValueAt(row, COLUM_ALMACEN) + "");
                        map.put("id_producto", ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO) + "");
                        frmLisSearchtRetazos f = new frmLisSearchtRetazos(null, true, map);
                        f.pack();
                        f.setLocationRelativeTo(tblGridDetalle);
                        f.setVisible(true);
                        // On acceptance the remnant id and its height go into the line. Writing
                        // the quantity raises an update that tableChangDetalle validates against
                        // stock only when op_det is 1.
                        if (f.op == 1) {
                            ModelDetalle.setValueAt(f.data.get("id_retazo"), row, COLUM_IDRETAZO);
                            ModelDetalle.setValueAt(f.data.get("alto"), row, COLUM_CANTIDAD);
                            ModelDetalle.setValueAt(f.data.get("id_retazo"), row, COLUM_IDRETAZO);
                        }
                    }

                }
            }
        });
        // The IGV box starts from the store's flag 20 parameter instead of the checked state set
        // in initComponents.
        chkAfectoIgv.setSelected(isIgvDefualt());

    }
    private JComboBox cmbMoneda;
    private JLabel lblMercado;
    private JLabel lblVenta;
    private JPanel pnlBuesqueda;
    private JTextField txtCliente;
    private JLabel txtCompra;
    private JTextField txtNumero;
    
    
   
    /**
     * Returns true when any parameter with flag 27 for the current store has operacion set, and
     * false when none matches. ListarProductos uses the result to search the products of the
     * current store instead of the whole company.
     */
    private boolean FilterProductsSucursal(){
        boolean res=false;
        List<EParametros> search=UtilsClass.Filter(LParametros.Parametros(),new Predicate<EParametros>(){
                @Override
                public boolean CompareObject(EParametros o) {
                    return o.getIdflagconfig()==27 && o.getId_sucursal()==Integer.valueOf(format.getIdTienda());
                }
                
            });
            for (EParametros o : search) {
                if(o.isOperacion())
                {
                    res=true;
                }
                  
                }
        return res;
    }
    /**
     * Same scan for flag 20. The result sets the IGV check box when the frame opens and again when
     * a saved order is loaded.
     */
    private boolean isIgvDefualt(){
        boolean res=false;
        List<EParametros> search=UtilsClass.Filter(LParametros.Parametros(),new Predicate<EParametros>(){
                @Override
                public boolean CompareObject(EParametros o) {
                    return o.getIdflagconfig()==20 && o.getId_sucursal()==Integer.valueOf(format.getIdTienda());
                }
                
            });
            for (EParametros o : search) {
                if(o.isOperacion())
                {
                    res=true;
                }
                  
                }
        return res;
    }
    /**
     * Rebuilds the 1 to 5 price-list combo editor on COLUM_LP. The quantity editor calls it before
     * each product is added.
     */
    private void LlenarLp(){
        cboLp=new ComboBoxModel();
        cboLp.Add(1,1);
        cboLp.Add(2,2);
        cboLp.Add(3,3);
        cboLp.Add(4,4);
        cboLp.Add(5,5);
        JComboBox comboBox = new JComboBox(cboLp);
        DefaultCellEditor defaultCellEditor = new DefaultCellEditor(comboBox);
        tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setCellEditor(defaultCellEditor);
        
    }
    private ComboBoxModel llenarAlmacen(){
        cboAlmacen=new ComboBoxModel();
        List<EAlmacen> search=UtilsClass.Filter(LAlmacen.Almacen(),new Predicate<EAlmacen>(){
                @Override
                public boolean CompareObject(EAlmacen o) {
                    return o.getId_empresa()==Integer.valueOf(format.getIdEmpresa());
                }
                
            });
            for (EAlmacen eDocumento : search) {
                 cboAlmacen.Add(eDocumento.getId_almacen(),eDocumento.getId_almacen()); 
            }
        return cboAlmacen;
    }

    /**
     * Runs the stock query for the given product id in the current company off the event thread.
     * It stores the rows in the field tblStockAlmacen, which the stock-grid click handler later
     * reads by row index.
     */
    private void ListarStockAlmacenes(final String Condicion){
 
SwingWorker work=new SwingWorker() {

        @Override
        protected Object doInBackground() throws Exception {
           IdS = new IdSistema();
           LogProd=new LogProducto(format.paramsDatabase());
            IdS.setCondicion(" WHERE id_producto  = '"+Condicion+"' and id_empresa="+format.getIdEmpresa()+"");
            tblStockAlmacen=LogProd.v_producto_stock_detallado(IdS);
        return tblStockAlmacen;
        }

        @Override
        protected void done() {
        // Rows are copied in query order, so ModelStock row i matches tblStockAlmacen row i.
        // Column 0 gets the warehouse id that ExistsAlmacen compares, id_Estado is always 1, and
        // column 8 gets the "Convertir" link text that tblGridAlmacenMouseClicked reacts to.
        ModelStock.removeAllRows();
        String css="<style type='text/css'>"+
                          ".link {text-decoration: none;font-weight: bold;color:#000000;}"+
                          ".link_hover{color:rgb(255,0,0);text-decoration:underline;}"+
                   "</style>";
            for(int i=0;i<tblStockAlmacen.getRowCount();i++)
            {
                String cad_css="<html>"+
                          "<style type='text/css'>"+
                          ".link {text-decoration: none;font-weight: bold;color:#000000;}"+
                          ".link_hover{color:rgb(255,0,0);text-decoration:underline;}"+
                   "</style>"+
                  "<span class='link_hover'>Convertir<span/></html>";
                 
            ModelStock.addRow(new Object[]{tblStockAlmacen.getValueAt(i, 0),tblStockAlmacen.getValueAt(i, 1),
              tblStockAlmacen.getValueAt(i, 6), format.FormatMoney(tblStockAlmacen.getValueAt(i, 7).toString()),
              tblStockAlmacen.getValueAt(i, 9), tblStockAlmacen.getValueAt(i, 8), tblStockAlmacen.getValueAt(i, 10),1,cad_css});
            }
          
        }
    };
work.execute();
}

    /**
     * Adds the Teclas key handler to every component that is a direct child of pnlDatos or
     * pnlBuesqueda when this runs. Components added later, or nested deeper, get no handler.
     */
    private void desplazamientos() {
        Component[] componentes = pnlDatos.getComponents();
        for (Component componente : componentes) {
            componente.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                   
                    Teclas(evt);
                    
                }
            });
        }
                Component[] compventa = pnlBuesqueda.getComponents();
        for (int i = 0; i < compventa.length; i++) {
            
       
            compventa[i].addKeyListener(new KeyAdapter() {
            
            public void keyPressed(KeyEvent evt) {
                Teclas(evt);
            

            }
            });

        }
        
          
    }
   /**
    * Enter or Right on the seller combo, and Up in the client field, both move focus to the
    * product search field. The other key checks do nothing.
    */
   private void Teclas(KeyEvent evt){


        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
        }
        
        if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
        }
        if ((evt.getKeyCode() == KeyEvent.VK_ENTER) || (evt.getKeyCode() == KeyEvent.VK_RIGHT)) {
            if (evt.getSource() == cmbVendedor) {
              txtProducto.requestFocus();
            }
        }

        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            if (evt.getSource() == txtCliente) {
              txtProducto.requestFocus();
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
          
        }        
   }
    /**
     * Start of the setup chain, run once by the constructor. Each step sets a model the next step
     * needs and then calls that step, ending in CargarVendedor and NumeroNI.
     */
    private void CargarTipoventa(){
        cboTipventa=LTventa.CboMoneda();
        cmbFP.setModel(cboTipventa);
        ListarTipocambio();
    }
    /**
     * Returns the id of the last currency marked as default, or 1 when none is marked.
     */
    private int  MonedaPredeterminada(){
        int res=1;
        List<EMoneda> search=UtilsClass.Filter(LMoneda.Moneda(),new Predicate<EMoneda>(){
                @Override
                public boolean CompareObject(EMoneda o) {
                    return o.isPredeterminado();
                }
                
            });
            for (EMoneda o : search) {
                if(o.isPredeterminado())
                {
                  res=o.getId_moneda(); 
                }
                  
                }
        return res;
    }
    /**
     * Loads the currency combo, selects the default currency and continues the chain with
     * ListarIgv.
     */
    private void CargarMoneda(){
        cboMoneda=LMoneda.CboMoneda();
        cmbMoneda.setModel(cboMoneda);
        cboMoneda.setSelectedValue(MonedaPredeterminada());
        ListarIgv(1);
        
    }
    /**
     * Uses only the first exchange-rate row: column 0 is its id, 1 the purchase rate, 2 the sale
     * rate and 3 the market rate. Each value is passed through FormatMoney and back through
     * QuitarFormatNumer before it is shown.
     */
    private void ListarTipocambio(){
        tblTipocambio=LTcambio.getTCambio;
        if(tblTipocambio.getRowCount()>0){
            txtCompra.setText(format.QuitarFormatNumer(format.
                    FormatMoney(tblTipocambio.getValueAt(0, 1).toString())));
            lblVenta.setText(format.QuitarFormatNumer(format.
                    FormatMoney(tblTipocambio.getValueAt(0, 2).toString())));
            lblMercado.setText(format.QuitarFormatNumer(format.
                    FormatMoney(tblTipocambio.getValueAt(0, 3).toString())));
            Id_Tipocambio=Integer.valueOf(tblTipocambio.getValueAt(0, 0).toString());
            
        }else{
            Id_Tipocambio=1;
            txtCompra.setText("0.00");
        }

        CargarMoneda();
    }
    /**
     * Reads the first IGV row. Column 1 becomes PORCENT_IGV through the same format round trip,
     * and column 0 becomes Id_igv, which Grabar saves.
     */
    private void ListarIgv(int op_){

       tblIgv=LIgv.getIgv;
        PORCENT_IGV=format.QuitarFormatNumer(format.FormatMoney(tblIgv.getValueAt(0,1).toString()));
        Id_igv=Integer.valueOf(tblIgv.getValueAt(0,0).toString());
        ComprobantesPre(); 
        
         
    }
    /**
     * Collects the documents whose short description is "PRE" into cboComprobantes. This model is
     * not attached to a combo, but its selected value is the document id used by NumeroNI, Grabar
     * and the number editor.
     */
    private void ComprobantesPre(){
        
        cboComprobantes=new ComboBoxModel();
         List<EDocumento> search=UtilsClass.Filter(LComprobantes.Documentos(),new Predicate<EDocumento>(){
                @Override
                public boolean CompareObject(EDocumento o) {
                    return o.getDescripcionCorta().equalsIgnoreCase("PRE");
                }
                
            });
            for (EDocumento eDocumento : search) {
                 cboComprobantes.Add(eDocumento.getIdComprobante(),eDocumento.getDescripcionCorta()); 
            }
         CargarVendedor();   
    }

    /**
     * Returns the warehouse of the last entry that is the session user's default for the current
     * store, or -1 when none matches. Every new detail line starts with this value in the Alm
     * column.
     */
    private int AlmacenUsuario(){
        int id_almacen=-1;
        List<EUssAlmacen> search=UtilsClass.Filter(LUssAlmacen.UssAlmacen(),new Predicate<EUssAlmacen>(){
                @Override
                public boolean CompareObject(EUssAlmacen o) {
                    return o.getId_usuario().equalsIgnoreCase(ListUsuario.getId_usuario())&& o.isPredeterminado() && o.getId_sucursal()==Integer.valueOf(format.getIdTienda());
                }
                
            });
            for (EUssAlmacen o : search) {
                id_almacen=o.getId_Almacen();
            }
        return id_almacen;
    }
    /**
     * Same as ComprobantesPre, but for documents whose short description is "CTV". The Cotización
     * box switches between the two.
     */
    private void ComprobantesCotizacion(){
        
        cboComprobantes=new ComboBoxModel();
        List<EDocumento> search=UtilsClass.Filter(LComprobantes.Documentos(),new Predicate<EDocumento>(){
                @Override
                public boolean CompareObject(EDocumento o) {
                    return o.getDescripcionCorta().equalsIgnoreCase("CTV");
                }
                
            });
            for (EDocumento eDocumento : search) {
                cboComprobantes.Add(eDocumento.getIdComprobante(),eDocumento.getDescripcionCorta());
            }
        CargarVendedor();
    }
    
    /**
     * Seller entries are shown as "id-name" text. Limpiar and LoginConfirm select them in that
     * form, and Grabar takes the id before the first "-". Ends the chain by computing the next
     * number.
     */
    private void CargarVendedor(){
        cboVendedor=LUsuario.Vendedor();
        cmbVendedor.setModel(cboVendedor);
      NumeroNI();
    }

  private boolean getPlantilla(){
      boolean res=false;
 IdSer=new IdSeries();
 LogCom=new LogCommon(format.paramsDatabase());
 IdSer.setCondicion("where id_tranzaccion='20' and id_comprobante ='"+cboComprobantes.getSelectedValue()+"'"+
 " and serie='"+ListUsuario.getSerie_pedido()+"' and id_estado =1 and id_empresa="+format.getIdEmpresa()+"");
 tblPlantilla=LogCom.V_CONFIGSERIES(IdSer);
 if(tblPlantilla.getRowCount()>0){
  Plantilla=tblPlantilla.getValueAt(0, 4).toString();
impresora=tblPlantilla.getValueAt(0, 3).toString();
int correl=Integer.valueOf(tblPlantilla.getValueAt(0, 2).toString());
correl=correl+1;
 if(op==1){
NUMERO_PERDIDO=String.valueOf(correl);
while(NUMERO_PERDIDO.length()<7){
    NUMERO_PERDIDO="0"+NUMERO_PERDIDO;
} 
 txtSerie.setText(ListUsuario.getSerie_pedido());
 txtNumero.setText(String.valueOf(NUMERO_PERDIDO));
}
res=true;

 }else{
 res=false;
 Plantilla=null;
 impresora=null;
 }
 return res;
}

    /**
     * Finds the cached series rows for the selected document, the user's order series, transaction
     * "20" and the current store. Grabar, Limpiar and the number editor call LSeries.LSeries just
     * before this to read the series list again.
     */
    private void NumeroNI(){
     String serie=ListUsuario.getSerie_pedido();
    String tranzaccion="20";
    final int id_comprobante = Integer.valueOf(cboComprobantes.getSelectedValue().toString());
    List<ESeries> search = UtilsClass.Filter(LSeries.Series(),new Predicate<ESeries>(){
            @Override
            public boolean CompareObject(ESeries o) {
                return (id_comprobante == o.getId_comprobante() && serie.equalsIgnoreCase(o.getSerie()) && "20".equalsIgnoreCase(o.getId_tranzaccion())) &&
                        Integer.valueOf(format.getIdTienda())==o.getId_sucursal();
            }
        });
        for (ESeries o : search) {
            Plantilla=o.getPlantilla();
            Impresora=o.getImpresora();
            // The next number is the stored one plus 1, left-padded with zeros to seven digits: a
            // stored "41" gives "0000042". It is written only for a new order (op 1), so a loaded
            // order keeps its own number.
            int correl=Integer.valueOf(o.getNumero());
            correl=correl+1;
            String codigo=String.valueOf(correl);
            while(codigo.length()<7){
                codigo="0"+codigo;
            } 
            if(op==1){
              txtNumero.setText(String.valueOf(codigo));
            } 
        }

    }
    private void getConfiguracionPlantilla(int n){ 

    SwingWorker work=new SwingWorker() {
        @Override
        protected ListTableModel doInBackground() {
 IdSer=new IdSeries();
 LogCom=new LogCommon(format.paramsDatabase());
 IdSer.setCondicion("where id_tranzaccion='20' and id_comprobante ='"+cboComprobantes.getSelectedValue()+"'"+
 " and serie='"+ListUsuario.getSerie_pedido()+"' and id_estado =1 and id_empresa="+format.getIdEmpresa()+"");
 tblPlantilla=LogCom.V_CONFIGSERIES(IdSer);
        return tblPlantilla;
        }

        @Override
        protected void done() {
 if(tblPlantilla.getRowCount()>0)
 {
     Plantilla=tblPlantilla.getValueAt(0, 4).toString();
impresora=tblPlantilla.getValueAt(0, 3).toString();
int correl=Integer.valueOf(tblPlantilla.getValueAt(0, 2).toString());
correl=correl+1;
 if(op==1)
 {
NUMERO_PERDIDO=String.valueOf(correl);
while(NUMERO_PERDIDO.length()<7){
    NUMERO_PERDIDO="0"+NUMERO_PERDIDO;
} 
 txtSerie.setText(ListUsuario.getSerie_pedido());
 txtNumero.setText(String.valueOf(NUMERO_PERDIDO));
}
 }else
 {
 Plantilla=null;
 impresora=null;
 }
        }
    };
work.execute();
}

    /**
     * Product grid model. Column 0 carries the code as HTML link text, 5 the price of the user's
     * list, 7 ("Seleccionar") the quantity to sell, and 10 the product id used to open the image.
     */
    private void CabProducto(){
        ModelProducto=new ModelClass();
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
        ModelProducto.setEditable(7);
        tblGridProducto.setModel(ModelProducto);
                    DefaultTableCellRenderer headerRenderer = new DefaultTableCellRenderer();
            headerRenderer.setBackground(UIManager.getColor("TableHeader.background"));
            headerRenderer.setFont(new Font("Tahoma", Font.BOLD, 13));
            headerRenderer.setForeground(Color.BLACK);
            // A bold header marks column 7 as the one to type in.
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
                        


            // The flag column E, the product id and the warehouse (indexes 9, 10 and 3) are passed
            // to setOcultarColumnasJTable.
            Gutil.setOcultarColumnasJTable(tblGridProducto, new int[]{9, 10,3});
    }

/**
* Columnas del detalle de la venta
*/ 
private void CabDetalle(){
  // The addColumn order defines the COLUM_* indexes. Adding or moving a column here requires
  // changing those constants and every row array built for this model.
  ModelDetalle=new ModelClass();
  ModelDetalle.addColumn("#");
  ModelDetalle.addColumn("Codigo");
  ModelDetalle.addColumn("Alm");

  ModelDetalle.addColumn("Descripci\u00f3n del art\u00edculo"); 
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
  ModelDetalle.addColumn("Retaceo");    
  ModelDetalle.addColumn("Id_retazo");    
   ModelDetalle.addColumn("Ctrl Stock");  
  ModelDetalle.setEditable(1);
  
  tblGridDetalle.setModel(ModelDetalle);
  tblGridDetalle.getColumnModel().getColumn(COLUM_SELECT).setPreferredWidth(25);//#
  tblGridDetalle.getColumnModel().getColumn(COLUM_ALMACEN).setPreferredWidth(30);//Almacén
  tblGridDetalle.getColumnModel().getColumn(COLUM_CODIGO).setPreferredWidth(80);//Código
  tblGridDetalle.getColumnModel().getColumn(COLUM_PRODUCTO).setPreferredWidth(260);//Descripción del artículo
 
  tblGridDetalle.getColumnModel().getColumn(COLUM_PDSCTO).setPreferredWidth(60);//%Dscto
  tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setPreferredWidth(30);//L P
  
  tblGridDetalle.getColumnModel().getColumn(COLUM_UND).setPreferredWidth(60);//Unidad
  tblGridDetalle.getColumnModel().getColumn(COLUM_CANTIDAD).setPreferredWidth(60);//Cantidad
  tblGridDetalle.getColumnModel().getColumn(COLUM_PRECIO).setPreferredWidth(90);//Precio
  tblGridDetalle.getColumnModel().getColumn(COLUM_TOTAL).setPreferredWidth(90);//Total
  tblGridDetalle.getColumnModel().getColumn(COLUM_AGREGA).setPreferredWidth(20);//+
  // The renderer receives the estado column index. calcularTotales checks that column for 1, and
  // QuitarItem sets it to "7".
  tblGridDetalle.setDefaultRenderer( Object.class, new RenderTelefono(COLUM_ESTADO));
  // The computed and id columns listed here are passed to setOcultarColumnasJTable. They still
  // hold the values that CalcularPrecios, the listeners and the save read and write.
  Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{COLUM_LISTA,COLUM_UNIDAD,COLUM_CONTROLA_STOCK,COLUM_VALUNIDAD,COLUM_VALMIN,COLUM_ESTADO,COLUM_COSTOALMACEN,COLUM_IMPBRUTO,COLUM_SUBTOTAL,COLUM_CANTIDAD_EDITA,COLUM_IMPIGV,COLUM_OP,COLUM_IDOLD,COLUM_PORCENTIGV,COLUM_IDUNIDADVENTA,COLUM_VALUNIDADVENTA,COLUM_IDPRODUCTO,COLUM_DESCALTERNA,COLUM_PORCENTPERCEP,COLUM_IMPPERCEPCION,COLUM_SUJETOPERCEPCION,COLUM_PRESINPERCEP,COLUM_ANCHO,COLUM_LARGO,COLUM_TV});
}
 private void CabStock(){
  // Stock panel model. Column 0 holds the warehouse id and column 8 the conversion link text.
  ModelStock=new ModelClass();
  ModelStock.addColumn("Id");    
  ModelStock.addColumn("Almacen");
  ModelStock.addColumn("Unid");
  ModelStock.addColumn("Stock");
  ModelStock.addColumn("Transito");
  ModelStock.addColumn("Comprometido");
  ModelStock.addColumn("Reparto");
  ModelStock.addColumn("id_Estado");
  ModelStock.addColumn("Convertir");
 
  tblGridAlmacen.setModel(ModelStock);
  tblGridAlmacen.getColumnModel().getColumn(0).setPreferredWidth(20);//Id
  tblGridAlmacen.getColumnModel().getColumn(1).setPreferredWidth(80);//Almacen
  tblGridAlmacen.getColumnModel().getColumn(2).setPreferredWidth(40);
  tblGridAlmacen.getColumnModel().getColumn(3).setPreferredWidth(50);
  
 
   // The transit, committed, delivery and status columns (4 to 7) are passed to
   // setOcultarColumnasJTable.
   Gutil.setOcultarColumnasJTable(tblGridAlmacen, new int[]{4,5,6,7});
   tblGridAlmacen.setDefaultRenderer( Object.class, new RenderTelefono(7));
}
private void tableChangProducto(){
   tblGridProducto.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
        @Override
        public void valueChanged(ListSelectionEvent e) {
           
        }
    });
    tblGridProducto.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {//este codigo me toma todos los eventos que se produsca a lo largo de la tabla
                TableModel model = (TableModel)e.getSource();//capturo el modelo de la tabla
                int column = e.getColumn();//capturo la columna o la posecion
                if(e.getType() ==TableModelEvent.UPDATE)
                {//verifico si se esta editando algunos cambios                  
                   JTextField text = (JTextField)tblGridProducto.getEditorComponent();
                    
                    if(column==7){ String[] vect=new String[20];
                    
                                   
                    }                   
                   
                }
                if(e.getType() ==TableModelEvent.DELETE)
                {  
                }
            }
        });


    }
   private void CalcularPrecios(){
     // Recalculates every detail line, not only the edited one, using the single mode held in
     // op_det, and finishes with calcularTotales.
     for(int i=0;i<ModelDetalle.getRowCount();i++){     
     String cantidadString=null;   
     String PrecioString=null;     
     String porcenDscto=null;
     String ValueIgv=null;
     String ValueTotal=null;
      
    cantidadString=ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString();
    PrecioString=ModelDetalle.getValueAt(i, COLUM_PRECIO).toString();
    porcenDscto=ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString();

   // Empty cells are written back as 0.0 and treated as "0.0" below, so the parse calls never
   // receive an empty string.
   if(cantidadString.length()==0){ ModelDetalle.setValueAt(0.0, i, COLUM_CANTIDAD);cantidadString="0.0";}
   if(PrecioString.length()==0){ ModelDetalle.setValueAt(0.0, i, COLUM_PRECIO);PrecioString="0.0";}   
   if(porcenDscto.length()==0){ ModelDetalle.setValueAt(0.0, i, COLUM_PDSCTO);porcenDscto="0.0";}    
     
    ValueTotal=ModelDetalle.getValueAt(i, COLUM_TOTAL).toString();//total 
   if(ValueTotal.length()==0){ ModelDetalle.setValueAt(0.0, i, COLUM_TOTAL);ValueTotal="0.0";}    
     
    Gdn=new Gdinero();
    int idOperacion=3;
    // idOperacion 5 means the IGV box is checked, and each line stores PORCENT_IGV as its rate. 3
    // means the box is cleared, and the line rate becomes 0.
    if(chkAfectoIgv.isSelected()){idOperacion=5;}
    
    // Mode 1, after a quantity or discount edit. Gdinero receives rate, quantity and price, and
    // the line's gross amount, discount, total, subtotal, IGV and perception fields are read back
    // from it. The perception rate is set before the total is read.
    if(op_det==1){//1 CAntidad
       
        if(idOperacion==3){  ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);}
        if(idOperacion==5){  ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);}
            
        Gdn.setPorcent_igv(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString()));
        Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
        Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));        
        
        
        ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);            
        Gdn.setPorcentdscto( Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString()));           
        ModelDetalle.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);               
        // The perception rate is given to Gdinero only when the order has several lines, or when
        // its only line has a quantity above 1. A single line with quantity 1 leaves Gdinero's own
        // rate untouched.
        if(ModelDetalle.getRowCount()==1){
            if(Double.valueOf(cantidadString)>1){
             Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString())); 
            }      
        }else{
            Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString())); 
        }     
        
        // The formatted total is stored for display. Gdinero's own total string is then parsed
        // back into it as the total, so subtotal and IGV are derived from that total.
        ModelDetalle.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, COLUM_TOTAL);     
        Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));
        ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL); 

        ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV); 
        
        ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
        ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
        ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
    } 
     
    // Mode 5, after a price change: the same forward calculation, except that total, subtotal and
    // IGV are read back before the perception rate is set.
    if(op_det==5){//5 totales desde precios
         System.err.println("Canculando totales desde precios");   
        if(idOperacion==3){  ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);}
        if(idOperacion==5){  ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);}  
             
         Gdn.setPorcent_igv(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString()));
        Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
        Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));        
        
        
        ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);            
        Gdn.setPorcentdscto( Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString()));           
        ModelDetalle.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);  
        
        ModelDetalle.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, COLUM_TOTAL);     
        Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));
        ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL); 
        ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);      

        if(ModelDetalle.getRowCount()==1){
            if(Double.valueOf(cantidadString)>1){
             Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString())); 
            }      
        }else{
            Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString())); 
        }
        
        
        ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
        ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
        ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
            
    }         
    
    // Mode 3, after the user typed a total. The unit price is derived from total, quantity and
    // rate and written formatted. It is then parsed again, so the gross amount, discount, subtotal
    // and IGV use the rounded price.
    if(op_det==3){//3 precio calculado desde el total
        if(idOperacion==3){  ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);}
        if(idOperacion==5){  ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);}
        
        Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString())));//porcentigv
        Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));//cantidad
        Gdn.setValtotal(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString())));
        
        ModelDetalle.setValueAt(format.FormatMoney(Gdn.resValPrecio()), i, COLUM_PRECIO);   
        Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
        ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
        
        Gdn.setPorcentdscto(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString())); 
                
        ModelDetalle.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);        
        ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);  
        ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);      
        ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
        
        if(ModelDetalle.getRowCount()==1){
            if(Double.valueOf(cantidadString)>1){
             Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString())); 
            }      
        }else{
            Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString())); 
        } 
        
        ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
        ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
        ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
    }
    
    }   
    // Modes 4 and 9 reach this point without changing any amount beyond filling empty cells.
    this.calcularTotales();
   }
    private JTextField txtImpPagar, txtImpPercepcion, txtImporteBruto, txtSubTotal, txtTotal, txtTotdscto, txtvaligv;

    private void calcularTotales() {
        double valor_subtotal = 0, val_igv = 0, val_total = 0, val_bruto = 0, val_dcsto = 0, val_percep = 0,
                imp_total_r = 0, round = 0;

        // Sums only lines that have a code and estado 1, so a saved line marked "7" by QuitarItem
        // no longer counts. The line totals summed into val_total come from COLUM_TOTSINPERCEP,
        // and the COLUM_TOTAL sum is kept separately.
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            if (ModelDetalle.getValueAt(i, COLUM_CODIGO) != null && ModelDetalle.getValueAt(i, COLUM_CODIGO).toString().length() > 0) {
                if (Integer.valueOf(ModelDetalle.getValueAt(i, COLUM_ESTADO).toString()) == 1) {
                    valor_subtotal += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_SUBTOTAL).toString()));
                    val_igv += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPIGV).toString()));
                    val_total += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTSINPERCEP).toString()));
                    val_bruto += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPBRUTO).toString()));
                    val_dcsto += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString()));
                    val_percep += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPPERCEPCION).toString()));
                    imp_total_r += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString()));
                }

            }

        }
        Gdn = new Gdinero();

        // The shown total is the summed COLUM_TOTSINPERCEP, without perception, since perception
        // is added once to the amount to pay below.
        round = imp_total_r - val_total;

        txtTotal.setText(format.FormatMoney(String.valueOf(val_total)));

        // The total is read back from the field after formatting, so subtotal and IGV are computed
        // from the rounded amount on screen.
        Gdn.setValtotal(Double.valueOf(format.QuitarFormatNumer(txtTotal.getText())));

        // The tax rate is PORCENT_IGV, as in the rows, or 0 when the IGV check box is cleared,
        // and the sub-total and tax fields are taken from Gdinero after the total is set.
        Gdn.setPorcent_igv(Double.valueOf(chkAfectoIgv.isSelected() ? PORCENT_IGV : "0.00"));
        txtSubTotal.setText(format.FormatMoney(Gdn.getValorVenta()));
        System.err.println("Valor del Igv :");
        txtvaligv.setText(format.FormatMoney(Gdn.getValIgv()));

        // Gross amount and discount are the plain sums of the line columns, formatted for display.
        txtImporteBruto.setText(format.FormatMoney(String.valueOf(val_bruto)));

        txtTotdscto.setText(format.FormatMoney(String.valueOf(val_dcsto)));

        // Perception is summed over the lines and rounded to two decimals before display.
        txtImpPercepcion.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_percep, 2))));

        // The amount to pay is the displayed total plus the displayed perception, added as
        // BigDecimal from the field texts and then rounded to two decimals: 118.00 and 2.36 give
        // 120.36.
        BigDecimal neto = new BigDecimal(format.QuitarFormatNumer(txtTotal.getText())).add(new BigDecimal(format.QuitarFormatNumer(txtImpPercepcion.getText())));

        txtImpPagar.setText(format.FormatMoney(String.valueOf(Gdn.redondear(neto.doubleValue(), 2))));

    }

     /**
      * Commits a value still open in a product-grid editor into the model before the model is read
      * or cleared. If the editor rejects the value, the editor stays open.
      */
     private void QuitarEdicionProd() {
        if (tblGridProducto.getRowCount() > 0) {
            if (tblGridProducto.isEditing()) {
                TableCellEditor cellEditor = tblGridProducto.getCellEditor(tblGridProducto.getEditingRow(), tblGridProducto.getEditingColumn());
                cellEditor.stopCellEditing();
            }
        }

    }

    private void QuitarEdicionDetalle() {
        if (tblGridDetalle.getRowCount() > 0) {
            if (tblGridDetalle.isEditing()) {
                TableCellEditor cellEditor = tblGridDetalle.getCellEditor(tblGridDetalle.getEditingRow(), tblGridDetalle.getEditingColumn());
                cellEditor.stopCellEditing();
            }
        }
    }
    
     /**
      * Checks the selected detail line's warehouse against column 0 of every row in the stock
      * panel, and returns false when the panel is empty. ModelStock holds the stock of the product
      * whose stock was listed last.
      */
     private boolean ExistsAlmacen() {

        boolean res = false;
        int row = tblGridDetalle.getSelectedRow();
        for (int i = 0; i < ModelStock.getRowCount(); i++) {
            int almacen = Integer.valueOf(ModelDetalle.getValueAt(row, COLUM_ALMACEN).toString());
            System.err.println("Almacen detalle :" + almacen + " Almacen Stock : " + ModelStock.getValueAt(i, 0).toString());
            if (Integer.valueOf(ModelStock.getValueAt(i, 0).toString()) == almacen) {
                
                res = true;
               
            }

        }
        return res;
    }


    /**
     * Sets the keyboard behavior of the product grid and the quantity editor of its column 7,
     * through which products reach the detail.
     */
    private void RendererPrefs() {

        tblGridProducto.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                // Navigation keys reopen the editor of the cell that is selected once the key has
                // moved the selection.
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT
                        || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    tblGridProducto.editCellAt(tblGridProducto.getSelectedRow(), tblGridProducto.getSelectedColumn());
                    e.consume();
                }
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT
                        || e.getKeyCode() == KeyEvent.VK_TAB) {
                    tblGridProducto.editCellAt(tblGridProducto.getRowCount(), 7);
                    e.consume();
                }

            }

        });

        for (int idx = 0; idx < tblGridProducto.getColumnCount(); idx++) {
            // column 7 holds the quantity to sell
            if (idx == 7) {
                // This editor filters typed characters through KeyTypedNumber and refreshes the
                // stock panel whenever it gains focus.
                JTextField txtCod = new JTextField();
                txtCod.addKeyListener(new KeyAdapter() {

                    @Override
                    public void keyTyped(KeyEvent evt) {
                        KeyTypedNumber(evt);
                    }

                });

                txtCod.setHorizontalAlignment(SwingConstants.RIGHT);
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                txtCod.addFocusListener(new FocusAdapter() {
                    
                    @Override
                    public void focusGained(FocusEvent evt) {
                        int indice = tblGridProducto.getSelectedRow();
                        ListarStockAlmacenes(tblProducto.getValueAt(indice, 0).toString());

                    }
                  
                });
                txtCod.addKeyListener(new KeyAdapter() {

                    @Override
                    public void keyPressed(KeyEvent e) {
                        super.keyPressed(e);
                        // Enter on a quantity copies the product's query row into the positions
                        // AddNewLine expects: 0 code, 1 description, 10 to 12 the three list
                        // prices, 13 product id and 14 the typed quantity. The rest fill the unit,
                        // list, IGV rate, cost, stock-control, TV, perception, series, remnant and
                        // stock-check columns.
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                            LlenarLp();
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
                            int Coalmacen = Integer.valueOf(ListUsuario.getId_almacen());
                            datos[15] = tblProducto.getValueAt(row, 25).toString();
                            datos[16] = tblProducto.getValueAt(row, 23).toString();
                            datos[17] = tblProducto.getValueAt(row, 24).toString();
                            datos[18] = tblProducto.getValueAt(row, 27).toString();
                            datos[19] = tblProducto.getValueAt(row, 29).toString();
                            datos[20] = tblProducto.getValueAt(row, 31).toString();

                            // Only a quantity above zero adds a line. The line is added and open
                            // edits are committed, then CalcularPrecios runs in mode 1 so the new
                            // line's amounts replace its initial values. Focus then moves to the
                            // Alm cell of the last detail row.
                            if (Double.valueOf(txtCod.getText()) > 0) {
                                AddNewLine(2, datos);
                                QuitarEdicionProd();
                                QuitarEdicion();
                                op_det = 1;
                                CalcularPrecios();
                                ScrollDetalle.requestFocus();
                                tblGridDetalle.requestFocus();
                                tblGridDetalle.setColumnSelectionInterval(COLUM_ALMACEN, COLUM_ALMACEN);
                                final int rowToSelect = tblGridDetalle.getRowCount() - 1;
                                tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
                                
                            } else {
                                // A quantity of zero or less shows a warning and leaves the
                                // product grid focused.
                                format.Message(rootPane, "Alerta..!!", "Ingresa la cantidad a vender", 2).setVisible(true);
                                ScrollPaneProducto.requestFocus();
                                tblGridProducto.requestFocus();
                                tblGridProducto.changeSelection(row - 1, 7, false, false);
                            }

                        }
                    }

                });
                cellCod.setClickCountToStart(1);
                tblGridProducto.getColumnModel().getColumn(idx).setCellEditor(cellCod);

            }

        }
    }

    
    private void KeyTypedNumber(java.awt.event.KeyEvent evt) {
        int k = evt.getKeyChar();
        // drop letters, symbols and control characters; digits and '.' pass
        if ((k >= 97 && k <= 129) || (k >= 58 && k <= 96) || k == 47 || k == 45 || (k >= 1 && k <= 43)) {
            evt.consume();
        }

    }

    // Configura la navegacion por teclado y los editores de cada columna del detalle
    private void RendererDetalle() {
        // Key handling of the detail grid: navigation keys reopen the editor at the new cell, and
        // Delete asks to remove the selected line.
        tblGridDetalle.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER
                        || e.getKeyCode() == java.awt.event.KeyEvent.VK_LEFT
                        || e.getKeyCode() == java.awt.event.KeyEvent.VK_RIGHT
                        || e.getKeyCode() == java.awt.event.KeyEvent.VK_UP
                        || e.getKeyCode() == java.awt.event.KeyEvent.VK_DOWN) {

                    tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(), tblGridDetalle.getSelectedColumn());
                    e.consume();

                }
                if ((e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER
                        || e.getKeyCode() == java.awt.event.KeyEvent.VK_LEFT
                        || e.getKeyCode() == java.awt.event.KeyEvent.VK_RIGHT
                        || e.getKeyCode() == java.awt.event.KeyEvent.VK_TAB)
                        && tblGridDetalle.getSelectedColumn() == COLUM_AGREGA) {
                    tblGridDetalle.editCellAt(tblGridDetalle.getRowCount(), COLUM_CODIGO);
                    e.consume();
                }

            }

            @Override
            public void keyPressed(KeyEvent evt) {
                // Delete calls QuitarItem, which asks for confirmation before removing anything.
                if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_DELETE) {
                    QuitarItem();
                }
            }
        });

        // One editor per editable column, each starting on a single click. The quantity, discount,
        // total, price and add editors also set op_det on focus or typing, which tells
        // tableChangDetalle which formula the next commit should run.
        for (int idx = 0; idx < tblGridDetalle.getColumnCount(); idx++) {
             if (idx == COLUM_CODIGO) {

                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            // This text editor on COLUM_LP is replaced afterwards by the combo that the
            // constructor and LlenarLp install.
            if (idx == COLUM_LP) {

                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            // The warehouse is typed as a plain number, and the model listener checks it after the
            // commit.
            if (idx == COLUM_ALMACEN) {

                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }

            if (idx == COLUM_PRODUCTO) {

                JTextField txtCod = new JTextField();

                txtCod.addKeyListener(new KeyAdapter() {

                    @Override
                    public void keyPressed(KeyEvent e) {
                        super.keyPressed(e);
                        if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
                            int row = tblGridDetalle.getSelectedRow();
                            // solo los items de texto libre (TXT-01) admiten cambiar la descripcion
                            if (!ModelDetalle.getValueAt(row, COLUM_CODIGO).toString().trim().equalsIgnoreCase("TXT-01")) {
                                // Putting the stored alternate description back into the editor
                                // before the commit means the line keeps its original description.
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
            if (idx == COLUM_UND) {

                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                // A double click on the unit opens the unit search for the line's product. An
                // accepted unit rewrites the unit id, sales unit id, unit name, unit factor,
                // price, TV and stock-check flag, then recalculates in mode 5 from the new price.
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
            if (idx == COLUM_CANTIDAD) {

                // The quantity editor allows only numeric input and sets op_det to 1 on focus or
                // typing. On a double click it opens a measuring dialog chosen by the line's
                // flags.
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

                            // Data passed to the dialogs, in this order: product id, list id,
                            // price, unit, description, line number, price list, the constant 1,
                            // unit factor and warehouse.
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

                            // A remnant line (COLUM_RETACEO true) opens the remnant item dialog,
                            // and a TV value of 1 opens the area calculator. Any other line gets
                            // an error saying the unit is not set up for fractional sales.
                            if (Boolean.valueOf(ModelDetalle.getValueAt(row, COLUM_RETACEO).toString())) {
                                frmNewIntemsRetasos f = new frmNewIntemsRetasos(null, true, data);
                                f.pack();
                                f.setLocationRelativeTo(rootPane);
                                f.setVisible(true);
                            } else if (Integer.valueOf(ModelDetalle.getValueAt(row, COLUM_TV).toString())==1) {

                                String[] PRODUCTO = ModelDetalle.getValueAt(index, COLUM_PRODUCTO).toString().split(",");
                                frmCalculararea f = new frmCalculararea(null, true, data);
                                f.pack();
                                f.setLocationRelativeTo(rootPane);
                                f.setVisible(true);

                                // On acceptance the description keeps its text before the first
                                // comma and appends the chosen measures: "TABLERO, 2x3" with
                                // measures "1.20x0.80" becomes "TABLERO , 1.20x0.80". Total,
                                // width, length and price come from the dialog.
                                if (f.acepta == 1) {

                                    txtCant.setText(f.CANTIDAD);
                                    String descripcion = PRODUCTO[0] + " , " + f.MEDIDAS_SELECT;
                                    ModelDetalle.setValueAt(descripcion, row, COLUM_PRODUCTO);
                                    ModelDetalle.setValueAt(f.IMP_TOTAL, row, COLUM_TOTAL);
                                    ModelDetalle.setValueAt(f.ANCHO, row, COLUM_ANCHO);
                                    ModelDetalle.setValueAt(f.LARGO, row, COLUM_LARGO);
                                    ModelDetalle.setValueAt(f.PRECIO, row, COLUM_PRECIO);
                                }

                            } else {

                                JOptionPane.showMessageDialog(rootPane,
                                        "La unidad de medida no esta configurada para ventas por fracción", "Aviso", JOptionPane.ERROR_MESSAGE);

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

            if (idx == COLUM_PDSCTO) {

                JTextField txtValTotal = new JTextField();
                txtValTotal.addKeyListener(new KeyAdapter() {

                    @Override
                    public void keyTyped(KeyEvent evt) {

                        format.JustNumber(txtValTotal);
                    }
                });
                // Users without the discount permission get a read-only discount editor and a
                // read-only total-discount field.
                if (!ListUsuario.isOtorga_descuentos()) {
                    txtValTotal.setEditable(false);
                    txtTotdscto.setEditable(false);
                }

                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);

                txtValTotal.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        // Mode 9 marks a discount edit; the listener converts it to mode 1 before
                        // recalculating.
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
            if (idx == COLUM_TOTAL) {

                JTextField txtValTotal = new JTextField();
                txtValTotal.addKeyListener(new KeyAdapter() {

                    @Override
                    public void keyTyped(KeyEvent evt) {

                        format.JustNumber(txtValTotal);
                    }
                });
                // Total and price can only be typed by users with the price-change permission.
                if (!ListUsuario.isModifica_precio()) {
                    txtValTotal.setEditable(false);
                }

                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);

                txtValTotal.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        // Mode 3 makes the next commit derive the price from the typed total.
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
            if (idx == COLUM_PRECIO) {

                JTextField txtValTotal = new JTextField();

                txtValTotal.addKeyListener(new KeyAdapter() {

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
                    @Override
                    public void focusGained(FocusEvent e) {
                        // Mode 5 makes the next commit recalculate forward from the typed price.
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
            if (idx == COLUM_AGREGA) {

                JTextField txtAgre = new JTextField();

                DefaultCellEditor cellAgre = new DefaultCellEditor(txtAgre);
                cellAgre.setClickCountToStart(1);

                txtAgre.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        // Mode 4 selects no formula in CalcularPrecios. The listener only watches
                        // the add column to move the selection to the code column.
                        op_det = 4;
                    }

                });

                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellAgre);

            }

        }

    }

    /**
     * Typing or deleting in an editor sets op_det to that editor's mode. CHANGE events, which
     * report attribute changes only, are ignored.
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

    private void CabeceraRetazos() {
        // Remnant conversion model saved with the order. Its columns carry base and sale units,
        // quantities, balance, the NI and NS document triples, the client and address references,
        // costs and the product, line and warehouse ids.
        ModelRetazos = new ModelClass();
        ModelRetazos.addColumn("Convertir");
        ModelRetazos.addColumn("Und.Base");
        ModelRetazos.addColumn("Valor");
        ModelRetazos.addColumn("Cant./Convertida");
        ModelRetazos.addColumn("Und.Venta");
        ModelRetazos.addColumn("Valor");
        ModelRetazos.addColumn("Cant./Venta");
        ModelRetazos.addColumn("Saldo");
        ModelRetazos.addColumn("Retaceo");
        ModelRetazos.addColumn("ID_COMPROBANTE_NI");
        ModelRetazos.addColumn("SERIE_NI");
        ModelRetazos.addColumn("NUMERO_NI");
        ModelRetazos.addColumn("ID_COMPROBANTE_NS");
        ModelRetazos.addColumn("SERIE_NS");
        ModelRetazos.addColumn("NUMERO_NS");
        ModelRetazos.addColumn("ID_CLIENTE_REF");
        ModelRetazos.addColumn("ID_DIRECCION_REF");
        ModelRetazos.addColumn("COSTO_BASE");
        ModelRetazos.addColumn("COSTO_DESTINO");
        ModelRetazos.addColumn("DESCRIPCION_LINEA");
        ModelRetazos.addColumn("ID_TRANZACCION");
        ModelRetazos.addColumn("ID_UNIDAD_BASE");
        ModelRetazos.addColumn("ID_UNIDAD_DESTINO");
        ModelRetazos.addColumn("ID_PRODUCTO");
        ModelRetazos.addColumn("ITEM");
        ModelRetazos.addColumn("ID_ALMACEN");

    }

    /**
     * Lista los Almacenes disponibles, segun el ITEM seleccionado por para su
     * Edicion
     *
     * @param almacen
     * @param Condicion
     * @param row
     */
    private void ListarAlmacen(String almacen, String Condicion, int row) {
        // Checks in the background whether the product has stock rows in the given warehouse, and
        // opens the warehouse chooser for that line when none come back. A non-numeric warehouse
        // makes parseInt fail inside the worker; tblProd then stays null and done does nothing.
        SwingWorker work = new SwingWorker() {
            private LogProducto LogProd;
            private ListTableModel tblProd;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogProd = new LogProducto(format.paramsDatabase());
                int idAlmacen = Integer.parseInt(almacen.trim());
                IdS.setCondicion(" WHERE id_producto = '" + Condicion.replace("'", "''") + "' and id_almacen=" + idAlmacen + "");
                tblProd = LogProd.v_producto_stock_detallado(IdS);
                return tblProd;
            }

            @Override
            protected void done() {
                if (tblProd != null && tblProd.getRowCount() < 1) {
                    AgregarAlmacen(row);
                }

            }
        };
        work.execute();
    }

    /**
     * Abre frmListarAlmacen para escoger el almacen correspondiente del producto
     * seleccionado
     *
     * @param row ,ItemRow seleccionado
     */
    private void AgregarAlmacen(int row) {
        // The chooser is modal, so the code waits here. Writing the chosen id back into
        // COLUM_ALMACEN raises another update, which reruns the warehouse check.
        ArrayList data = new ArrayList();
        data.add(ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO));
        frmListarAlmacen f = new frmListarAlmacen(null, true, data);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);

        if (f.data.size() > 0) {
            ModelDetalle.setValueAt(f.data.get(0), row, COLUM_ALMACEN);
        }

    }
    /**
     * Red message line under the product grid. The warehouse and stock checks show it with their
     * message and hide it when the check passes.
     */
    private JLabel lblMensaje;

    /**
     * Asigna Listener a la tabla Detalle de la vta. y segun su evento se
     * ejecutara las acciones correspondientes.
     *
     */
    private void tableChangDetalle() {

        // Reacts to committed detail cells by column. The row is taken from the grid's selected
        // row, not from the event, so these checks assume the edited line is the selected one.
        tblGridDetalle.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                TableModel model = (TableModel) e.getSource();
                if (e.getType() == TableModelEvent.UPDATE) {//update

                    final int row = tblGridDetalle.getSelectedRow();
                    final int column = e.getColumn();

                    // Warehouse change on a line with a code: lines added in this form are checked
                    // against stock, and lines loaded from a saved order may not change warehouse.
                    if (column == COLUM_ALMACEN) {//LISTAR ALMACEN SEGUN PRODUCTO SELECCIONADO
                        String codProd = model.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_CODIGO).toString();
                        String idProd = model.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_IDPRODUCTO).toString();
                        String val_almacen_string = model.getValueAt(row, COLUM_ALMACEN).toString();
                        if (Gutil.isBlank(val_almacen_string)) {
                            val_almacen_string = "0";
                        }

                        if (model.getValueAt(row, COLUM_CODIGO).toString().equals("") || model.getValueAt(row, COLUM_CODIGO) == null || codProd.equals("") || codProd == null) {
                            //Metodo para listar y validar que el item seleccionado tenga un almacen de producto
                        } else {
                            // This local value is the line's COLUM_OP, which is 1 for lines added
                            // in this form. It is separate from the op_det field.
                            int op_det = Integer.valueOf(model.getValueAt(row, COLUM_OP).toString());
                            if (op_det == 1) {
                                // ListarAlmacen runs asynchronously, while ExistsAlmacen checks at
                                // once against the stock panel as it stands and shows the red
                                // message when the warehouse is not there.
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
                                // COLUM_IDOLD is split on commas, and element 3 is the original
                                // warehouse. For a value such as "10,P1,UND,2", any warehouse
                                // other than "2" is rejected and "2" is written back; that raises
                                // one more update, which passes because the values then match.
                                Object[] items = model.getValueAt(row, COLUM_IDOLD).toString().split(",");

                                if (!val_almacen_string.equalsIgnoreCase(items[3].toString())) {
                                    JOptionPane.showMessageDialog(rootPane, "No esta permitido cambiar items\n"
                                            + " si desea cambiar el almacen elimine el item seleccionado \n"
                                            + " y agrege el nuevo producto que desea actualizar", "Aviso", JOptionPane.ERROR_MESSAGE);
                                    model.setValueAt(items[3], row, COLUM_ALMACEN);
                                    ScrollDetalle.requestFocus();
                                    tblGridDetalle.requestFocus();
                                    tblGridDetalle.changeSelection(row, column, false, false);
                                }
                            }

                        }
                    }

                    // Quantity checks run only in mode 1, so the cell writes CalcularPrecios makes
                    // in the other modes do not re-enter them.
                    if (column == COLUM_CANTIDAD) {
                        if (op_det == 1) {
                            double val_cant, stock;
                            String val_cantid_string = null;
                            val_cantid_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_CANTIDAD).toString());

                            if (Gutil.isBlank(val_cantid_string)) {
                                model.setValueAt(0.0, row, COLUM_CANTIDAD);
                                val_cantid_string = "0.0";
                            }

                            // Text with more than one "." or that isNumber rejects is reset to
                            // "0.00" and an error is shown.
                            if (NumberPoints(val_cantid_string) <= 1) {
                                if (Gutil.isNumber(val_cantid_string)) {

                                    val_cant = Double.parseDouble(val_cantid_string);
                                    String id_prod = model.getValueAt(row, COLUM_IDPRODUCTO).toString();
                                    int id_alm = Integer.valueOf(ModelDetalle.getValueAt(row, COLUM_ALMACEN).toString());
                                    int id_unidad = Integer.valueOf(ModelDetalle.getValueAt(row, COLUM_IDUNIDADVENTA).toString());
                                    // The remaining stock is the warehouse stock for the line's
                                    // product and sales unit minus the quantity: a stock of 10 and
                                    // a quantity of 4 store 6 in COLUM_STOCK.
                                    stock = Double.valueOf(stock(id_alm, id_prod, id_unidad)) - val_cant;
                                    model.setValueAt(stock, row, COLUM_STOCK);
                                    // A quantity of zero skips the stock checks and the
                                    // recalculation. Resetting a rejected quantity to "0.00"
                                    // therefore ends without another error.
                                    if (val_cant > 0 && op_det == 1) {
                                        if (RequiredStock()) {// cuendo este activo el Check de Control 
                                            System.err.println("Stock :" + stock);
                                            // The 0.000001 margin lets a quantity equal to the
                                            // stock pass: 10 - 10 gives 0, and 0 + 0.000001 is
                                            // above zero. Selling 11 gives -1, and the quantity is
                                            // reset.
                                            if ((stock + 0.000001) > 0.0) {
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
                                        // The per-line stock flag repeats the same check, with a
                                        // message that suggests converting units.
                                        boolean ctrl_stock = Boolean.valueOf(ModelDetalle.getValueAt(row, COLUM_CTRLSTOCK).toString());
                                        if (ctrl_stock) {//cuando se vendan los productos descritos en la tabla de producto
                                            System.err.println("Stock :" + stock);
                                            if ((stock + 0.000001) > 0.0) {
                                                lblMensaje.setVisible(false);
                                                CalcularPrecios();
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
                        // A discount commit recalculates in mode 1, whether it came from the
                        // discount editor (9) or with mode 1 already set.
                        if (op_det == 1 || op_det == 9) {
                            op_det = 1;
                            CalcularPrecios();
                        }
                    }
                    if (column == COLUM_TOTAL) {
                        // A typed total drives the price only when the total and the line quantity
                        // are both above zero.
                        if (op_det == 3) {

                            double val_total;
                            String val_total_string = null;
                            val_total_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_TOTAL).toString());
                            if (Gutil.isBlank(val_total_string)) {
                                model.setValueAt(0.0, row, COLUM_TOTAL);
                                val_total_string = "0.0";
                            }
                            val_total = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_TOTAL).toString()));

                            if (val_total > 0) {
                                double cantidad = Double.valueOf(ModelDetalle.getValueAt(row, COLUM_CANTIDAD).toString());

                                if (cantidad > 0) {
                                    CalcularPrecios();
                                }
                            }
                        }
                    }

                    if (column == COLUM_PRECIO) {
                        if (op_det == 5) {
                            CalcularPrecios();
                        }
                    }
                    if (column == COLUM_AGREGA) {
                        // In a new order, reaching the add column on a line without a code moves
                        // the column selection to the code.
                        if (op == 1) {
                            if (!Gutil.isNotEmpty(model.getValueAt(row, COLUM_CODIGO).toString())) {
                                tblGridDetalle.setColumnSelectionInterval(COLUM_CODIGO, COLUM_CODIGO);
                            }
                        }
                    }
                    if (column == COLUM_LP) {
                        // A price-list change loads that list's price. Errors such as a
                        // non-numeric list are printed and otherwise ignored.
                        try {
                            int lista = Integer.valueOf(model.getValueAt(row, COLUM_LP).toString());
                            EditarPrecios(lista);
                        } catch (Exception ex) {
                            System.err.println("Colum_lp:tablechange " + ex.getMessage());
                        }

                    }

                }

            }

        }
        );

    }

    /**
     * Queries the stock row for warehouse, product and unit synchronously and returns its column 7
     * without formatting. It returns "0" when there is no row, so an unknown product counts as
     * zero stock.
     */
    private String stock(int idalm, String codigo, int id_unidad) {

        String val_stokc = "0";
        IdS = new IdSistema();
        LogProd = new LogProducto(format.paramsDatabase());
        IdS.setCondicion(" WHERE id_almacen=" + idalm + " and id_producto='" + codigo.replace("'", "''") + "' and id_unidad=" + id_unidad + "");
        ListTableModel tblStockAlmacen = LogProd.v_producto_stock_detallado(IdS);
        if (tblStockAlmacen.getRowCount() > 0) {
            String Stock_dis = format.QuitarFormatNumer(tblStockAlmacen.getValueAt(0, 7).toString());
            val_stokc = Stock_dis;
        }
        return val_stokc;
    }

    /**
     * cuantos puntos tiene una cadena
     *
     * @param cad numerica.
     * @return cantidad de puntos
     */
    private int NumberPoints(String cad) {
        // Counts the "." occurrences: "1.5" gives 1, and "1.2.3" gives 2, which the quantity check
        // rejects.
        return Gutil.cantidadOcurrencias(cad, ".");
    }

    /**
     * Loads the price of the given price list into the selected detail row.
     */
    private void EditarPrecios(final int lista) {
        int row = tblGridDetalle.getSelectedRow();
        final String Cod_prod = ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO).toString();
        final String unidad = ModelDetalle.getValueAt(row, COLUM_IDUNIDADVENTA).toString();
        System.err.println("Cod_prod : " + Cod_prod + "  Unidad: " + unidad);
        // Looks up the cached price entries of the line's product and sales unit; F6 reloads that
        // cache through LPrecios.LPrecios. For each match, list 1 to 5 selects getPrecio1 to
        // getPrecio5, the formatted price is written, and op_det becomes 5, so the final
        // CalcularPrecios recalculates forward from the price.
        List<Almacen.EPrecios> search = UtilsClass.Filter(LPrecios.Precios(), new Predicate<EPrecios>() {
            @Override
            public boolean CompareObject(EPrecios o) {
                return (o.getId_producto().equalsIgnoreCase(Cod_prod) && o.getId_unidadventa() == Integer.valueOf(unidad)) ? true : false;
            }
        });
        for (Almacen.EPrecios Ep : search) {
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
                default:
                    // A list outside 1 to 5 shows an error and puts the user's default list back
                    // into the line.
                    javax.swing.JOptionPane.showMessageDialog(rootPane, "No existe la lista de precios", "Aviso", javax.swing.JOptionPane.ERROR_MESSAGE);
                    tblGridDetalle.changeSelection(row, COLUM_CANTIDAD, false, false);
                    ModelDetalle.setValueAt("0.00", row, COLUM_PRECIO);
                    ModelDetalle.setValueAt(ListUsuario.getLista_precio(), row, COLUM_LP);
                    tblGridDetalle.editCellAt(tblGridDetalle.getRowCount(), COLUM_UND);
                    break;
            }
            ModelDetalle.setValueAt(format.FormatMoney(precio.toString()), row, COLUM_PRECIO);
            op_det = 5;
        }
        // With no matching price entry, the price stays as it was and CalcularPrecios runs with
        // the current op_det.
        CalcularPrecios();

    }

    /**
     * Line number for the next added line; Limpiar and a successful save set it back to 1.
     * QuitarItem compares it, through COLUM_SELECT, with the measure rows to find those of a line.
     */
    private int item = 1;
    private JCheckBox Cotizacion;
    private ButtonGroup buttonGroup1;
    private JCheckBox chkBloquea;
    private JCheckBox chkBoleta;
    private JCheckBox chkCotizacion;
    private JCheckBox chkFactura;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton6;
    private JButton jButton7;
    private JComboBox jComboBox1;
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
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JMenuItem jMenuItem1;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JPanel pnlTotales;
    private JTextField txtDoccliente;
    private JTextField txtEstado;
    private JTextField txtTotdscto2;

    private void AddNewLine(int op, String[] dat) {
        // Mode 1 adds a free-text line coded "TXT-01" with zero amounts, status 1 and row op 1,
        // then selects its description cell. Only lines with this code let the description be
        // edited.
        if (op == 1) {
            ModelDetalle.addRow(new Object[]{item, "TXT-01", AlmacenUsuario(), "0.00", "UND", "0.00", ListUsuario.getLista_precio(),
                "0.00", "0.00", "0.00", "+", "1",
                "1", "0.00", "0.00", "0.00", "0.00", false, "0.00", "1", "1", "1", "0.0", "0.00", "1", "", "1", "1", "TXT-01", "0.00", "0.00","--","0",false,"0.00","0.00","0.00","0.00","0",false,false,"0",false});
            item = item + 1;
            int row = ModelDetalle.getRowCount() - 1;
            ScrollDetalle.requestFocus();
            tblGridDetalle.requestFocus();
            tblGridDetalle.changeSelection(row, 3, false, false);
        } else {
            // Mode 2 builds a product line from the array prepared by the quantity editor. The
            // price comes from position 10, 11 or 12 for the user's list 1, 2 or 3; any other list
            // shows a message, and the price stays "0.0".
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
                    default:
                        javax.swing.JOptionPane.showMessageDialog(rootPane, "No existe el precio de lista", "Alerta", JOptionPane.INFORMATION_MESSAGE);
                        break;
                }
                // Values go in COLUM_* order: the quantity formatted from position 14, estado "1"
                // and row op "1", with the product id, unit and flag positions spread into the
                // other columns. The perception columns are overwritten by the CalcularPrecios
                // call that follows in the quantity editor.
                ModelDetalle.addRow(new Object[]{item, dat[0].trim(), AlmacenUsuario(), dat[1].trim(), dat[6].trim(), format.FormatMoney(dat[14].trim()),
                    ListUsuario.getLista_precio(), format.FormatMoney(precio), "0.0",
                    "0.0", "+", dat[5].trim(), dat[4].trim(), "0.00", dat[3].trim(), "0.00", "0.00", Boolean.valueOf(dat[2].trim()), dat[9].trim(), "1", dat[7].trim(), dat[8].trim(),
                    "0.00", "0.00", "1", "", dat[5].trim(), dat[7].trim(), dat[13].trim(), "0.00", "0.00", dat[1].trim(), dat[15].trim(), Boolean.valueOf(dat[16]), "0.1", dat[17].trim(), "0.2", "0.3", "0.0", Boolean.valueOf(dat[18]), Boolean.valueOf(dat[19]), "0", Boolean.valueOf(dat[20])});
                item = item + 1;
            }
        }
    }

    /**
     * Searches for products whose name followed by code contains the text, case-insensitively
     * through ilike, among states 1 and 26. The search covers the current store when
     * FilterProductsSucursal is true and the whole company otherwise.
     */
    private void ListarProductos(final String condicion) {
        javax.swing.SwingWorker worker = new javax.swing.SwingWorker() {
            @Override
            protected Object doInBackground() {
                IdS = new IdSistema();
                LogAlm = new LogAlmacen(format.paramsDatabase());
                // quotes in the search text are doubled so it stays inside the SQL literal
                String filtro = condicion == null ? null : condicion.replace("'", "''");
                if (FilterProductsSucursal() == false) {
                    IdS.setCondicion("where id_empresa=" + format.getIdEmpresa() + " and  id_estado in(1,26) and producto || codiGo ilike '%" + filtro + "%'");
                } else {
                    IdS.setCondicion("where id_sucursal=" + format.getIdTienda() + " and  id_estado in (1,26) and producto || codiGo ilike '%" + filtro + "%'");
                }
                tblProducto = LogAlm.V_PRODUCTOSALMACEN(IdS);
                return tblProducto;
            }

            @Override
            protected void done() {
                super.done();
                // Rows are added in tblProducto order, which the handlers that read tblProducto by
                // grid row depend on. Column 0 wraps the code in HTML link text, and column 5
                // shows the price of the user's list, taken from query columns 7 to 9.
                Gutil.limpiarDatos(tblGridProducto, ModelProducto);
                String css = "<style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
                for (int i = 0; i < tblProducto.getRowCount(); i++) {
                    String precio = "0.0";
                    // An unsupported price list shows one message per product row and leaves that
                    // row's price at "0.0".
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
                            javax.swing.JOptionPane.showMessageDialog(rootPane, "No existe el precio de lista", "Alerta", javax.swing.JOptionPane.INFORMATION_MESSAGE);
                            break;
                    }
                    String cad_css = "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style><span class='link_hover'>" + tblProducto.getValueAt(i, 1).toString().trim() + "<span/></html>";
                    ModelProducto.addRow(new Object[]{cad_css,
                        tblProducto.getValueAt(i, 2),
                        tblProducto.getValueAt(i, 3),
                        tblProducto.getValueAt(i, 4),
                        tblProducto.getValueAt(i, 5).toString(),
                        precio,
                        tblProducto.getValueAt(i, 6).toString(),
                        "0.00", tblProducto.getValueAt(i, 10), tblProducto.getValueAt(i, 11), tblProducto.getValueAt(i, 0), tblProducto.getValueAt(i, 18)});
                }

            }

        };
        worker.execute();
    }

    /**
     * Opens the new-person dialog. When it returns result 1, the new person becomes the client and
     * their addresses are loaded.
     */
    private void Nuevo() {
        frmNewPersona v = new frmNewPersona(null, true, true, 2);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        if (v.result == 1) {
            txtCliente.setText(v.RAZON_SOCIAL);
            txtDoccliente.setText(v.DOC_PERSONA);
            Id_Cliente = v.ID_PERSONA;
            CargarDireccion(v.ID_PERSONA);
        }

    }

    /**
     * Maps the exclusive document buttons to "FAC" or "BVT", and to "TCK" for the ticket option or
     * when neither is chosen.
     */
    private String tipDocumento() {
        String documento = "";
        if (chkFactura.isSelected()) { // Factura
            documento = "FAC";
        } else if (chkBoleta.isSelected()) { // Boleta
            documento = "BVT";
        } else {
            documento = "TCK";
        }
        return documento;

    }

    /**
     * Calls LSeries.LSeries and NumeroNI first, so the series list is read again before the number
     * is taken from txtNumero. Amounts come from the totals fields, so calcularTotales must have
     * run after the last edit.
     */
    private void Grabar() {
        Common.LSeries.LSeries(format.getIdEmpresa(),format.paramsDatabase());
        NumeroNI();
        IdPrev = new IdPreventa();
        LogPrev = new LogPreventa(format.paramsDatabase());
        IdPrev.setOp(op);
        IdPrev.setId_sucursal(Integer.valueOf(format.getIdTienda()));
        IdPrev.setId_cotizapreventa(Id_cotizapreventa);
        IdPrev.setId_cotizacion(Id_cotizacion);
        IdPrev.setId_sucursalcotizacion(Id_sucursalcotizacion);
        IdPrev.setSerie(ListUsuario.getSerie_pedido());
        IdPrev.setNumero(txtNumero.getText());
        IdPrev.setId_comprobante(Integer.valueOf(cboComprobantes.getSelectedValue().toString()));
        // The order date and the valid-until date are both the chosen date, as a SQL timestamp
        // string.
        IdPrev.setFecha(new java.sql.Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        IdPrev.setFecvalido_hasta(new java.sql.Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        IdPrev.setImp_bruto(new BigDecimal(format.QuitarFormatNumer(txtImporteBruto.getText())));
        IdPrev.setImp_dscto(new BigDecimal(format.QuitarFormatNumer(txtTotdscto.getText())));
        IdPrev.setValor_venta(new BigDecimal(format.QuitarFormatNumer(txtSubTotal.getText())));
        IdPrev.setImp_igv(new BigDecimal(format.QuitarFormatNumer(txtvaligv.getText())));
        IdPrev.setImp_total(new BigDecimal(format.QuitarFormatNumer(txtTotal.getText())));
        IdPrev.setCotizacion(chkCotizacion.isSelected());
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
        // The seller id is the text before the first "-" of the seller entry: "12-VENTAS" gives
        // "12".
        String id_vendedor = cboVendedor.getSelectedItem().toString().replace("-", ",");
        IdPrev.setId_vendedor(id_vendedor.split(",")[0]);
        IdPrev.setAtencion_para(null);
        IdPrev.setDNI_CLIENTE(txtDoccliente.getText());
        IdPrev.setNOMAPE_CLIENTE(txtCliente.getText());
        IdPrev.setDIRECCION_CLIENTE(cboDireccion.getSelectedItem().toString());
        IdPrev.setTIPDOCUMENTO(tipDocumento());
        IdPrev.setBloquear_encaja(chkBloquea.isSelected());
        IdPrev.setModelMedidas(ModelMedidas);
        // Any choice other than factura is saved with document type "B".
        IdPrev.setTipo_documento((chkFactura.isSelected()) ? "F" : "B");
        IdPrev.setImp_percepcion(new BigDecimal(format.QuitarFormatNumer(txtImpPercepcion.getText())));
        IdPrev.setImp_neto(new BigDecimal(format.QuitarFormatNumer(txtImpPagar.getText())));
        IdPrev.setModelRetazo(ModelRetazos);
        Object[] obj = LogPrev.GrabarPedido(IdPrev);
        // GrabarPedido returns an array whose first element is "Ok" on success, and whose elements
        // 1 and 2 together form the id passed to the print query. On failure the whole array is
        // shown.
        if (obj[0].equals("Ok")) {
            Limpiar();
            Common.LSeries.LSeries(format.getIdEmpresa(),format.paramsDatabase());
            NumeroNI();
            item = 1;
            int opo = JOptionPane.showConfirmDialog(new javax.swing.JInternalFrame().getRootPane(), "<HTML>¿Desea imprimir el comprobante de venta..!! </b>?\n confirmación requerida");
            if (opo == JOptionPane.YES_OPTION) {
                ValidaImprecion(obj[1].toString() + obj[2].toString());
            }
        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Builds a report from the template in Plantilla, with company, tax id, user, an open DataSet
     * connection and the en-US locale as parameters and the rows from getResult. The connection is
     * closed after getReporView returns.
     */
    private void ValidaImprecion(String nroMovimiento) {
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
        report.setInput(Plantilla);
        report.setParameters(parametro);
        report.setResult(getResult(nroMovimiento));
        report.loadReport();
        report.getReporView(this);
        con.CerrarConexion();
    }

    /**
     * Returns the print-view rows for the saved order id. Any exception is logged, and null is
     * returned.
     */
    private ResultSet getResult(String nroMovimiento) {
        ResultSet rs = null;
        try {
            IdPrev = new IdPreventa();
            LogPrev = new LogPreventa(format.paramsDatabase());
            // quotes doubled so the value stays inside the SQL literal
            IdPrev.setCondicion(" where  idpk_cotizacion='" + String.valueOf(nroMovimiento).replace("'", "''") + "' ");
            rs = LogPrev.v_impreventas_r(IdPrev);
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
        }
        return rs;
    }

    /**
     * Resets to a new order: op 1 and item 1, with open edits committed before the models are
     * cleared. It also leaves an address combo with only "---" (key 0), client "000" "CLIENTES
     * VARIOS", the session user as seller, an empty measure model and a fresh number.
     */
    private void Limpiar() {
        op = 1;
        item = 1;
        QuitarEdicionProd();
        QuitarEdicion();
        Gutil.limpiarDatos(tblGridDetalle, ModelDetalle);
        Gutil.limpiartxtPrc(pnlTotales);
        cboDireccion = new ComboBoxDataModel();
        cboDireccion.Add(0, "---");
        cmbDireccion.setModel(cboDireccion);
        Id_Cliente = "000";
        txtDoccliente.setText("000");
        txtCliente.setText("CLIENTES VARIOS");
        txtProducto.requestFocusInWindow();
        cboVendedor.setSelectedItem(ListUsuario.getId_persona() + "-" + ListUsuario.getUsuario());
        Medidas();
        ModelMedidas.removeAllRows();
        LSeries.LSeries(format.getIdEmpresa(), format.paramsDatabase());
        NumeroNI();
    }

    /**
     * Loads the measure rows of the order in Id_cotizapreventa into ModelMedidas, in the column
     * order of Medidas. The op column is set to 2 for every loaded row.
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
                    ModelMedidas.addRow(new Object[]{
                        tblItems.getValueAt(i, 12),
                        format.FormatMoney(tblItems.getValueAt(i, 8).toString()),
                        format.FormatMoney(tblItems.getValueAt(i, 10).toString()),
                        format.FormatMoney(tblItems.getValueAt(i, 11).toString()),
                        tblItems.getValueAt(i, 13), tblItems.getValueAt(i, 9), tblItems.getValueAt(i, 15), tblItems.getValueAt(i, 2),
                        tblItems.getValueAt(i, 1), tblItems.getValueAt(i, 4), tblItems.getValueAt(i, 3), tblItems.getValueAt(i, 14),
                        2, tblItems.getValueAt(i, 6), tblItems.getValueAt(i, 5), tblItems.getValueAt(i, 19)
                    });
                }
            }
        };
        worker.execute();
    }
    
    /**
     * The client text must not be blank, and the detail must have at least one line.
     */
    private boolean ValidateForm() {
        boolean result = true;
        if (!Gutil.isNotBlank(txtCliente)) {
            result = false;
            format.Message(this, "Información", "Ingrese el cliente", JOptionPane.WARNING_MESSAGE);
        } else {
            if (ModelDetalle.getRowCount() == 0) {
                JOptionPane.showMessageDialog(
                        this,
                        "Para registrar un pedido de venta debe cargar al menos un detalle\ny asegurarse de que el importe de los productos no sean '0'.",
                        "Advertencia", JOptionPane.WARNING_MESSAGE);
                txtProducto.requestFocus();
                result = false;

            }
        }
        return result;
    }
    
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

    /**
     * Returns false as soon as any line, including one marked removed, has a quantity of 0:
     * quantities 2 and 0 fail.
     */
    boolean ValidateCount(){
        boolean res = true;
        for (int i=0; i<ModelDetalle.getRowCount(); i++){
            if(Double.valueOf(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString()) == 0){
                res = false;
                break;
            }
        }
        
        return res;
    }
    
    /**
     * Checks run in this order: the form, an optional second login when the store's flag 26
     * parameter is on, non-zero quantities, and a real client document for a factura. A
     * confirmation showing series and number comes last, before Grabar.
     */
    private void OpGrabar() {
        if (ValidateForm()) {
            if (PasswordRequest()) {
                boolean res = LoginConfirm();
                if (!res) {
                    return;
                }                
            }
            if(!ValidateCount()){
                JOptionPane.showMessageDialog(rootPane, "Verefique que las cantidades del detalle \n esten ingresados correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (txtDoccliente.getText().equalsIgnoreCase("000") && chkFactura.isSelected()) {
                JOptionPane.showMessageDialog(rootPane, "Ingrese los datos del cliente correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
                txtCliente.requestFocus();
                return;
            }
            int result = format.Confirm(this, "Aviso!", "Grabar e imprimir DOCUMENTO N° <b>" + ListUsuario.getSerie_pedido() + "-" + txtNumero.getText() + "</b>");
            if (result == JOptionPane.YES_OPTION) {
                Grabar();
            } else {
                txtProducto.requestFocusInWindow();
            }
            txtProducto.requestFocusInWindow();
        }
    }

    /**
     * Switches to edit mode (op 2) and copies the header of the chosen search row, by fixed column
     * position, into the fields, ids and combos. The totals shown come from the saved order, not
     * from a recalculation.
     */
    private void getPreventa(int row, ListTableModel data) {
        op = 2;
        txtDoccliente.setText(data.getValueAt(row, 2).toString());
        txtCliente.setText(data.getValueAt(row, 3).toString());
        txtSerie.setText(data.getValueAt(row, 13).toString());
        txtNumero.setText(data.getValueAt(row, 14).toString());
        if (data.getValueAt(row, 15) != null) {
            cboVendedor.setSelectedItem(data.getValueAt(row, 16).toString() + "-" + data.getValueAt(row, 11).toString());
        }
        txtEstado.setText(data.getValueAt(row, 12).toString());
        txtImporteBruto.setText(format.FormatMoney(data.getValueAt(row, 5).toString()));
        txtTotdscto.setText(format.FormatMoney(data.getValueAt(row, 6).toString()));
        txtSubTotal.setText(format.FormatMoney(data.getValueAt(row, 7).toString()));
        txtvaligv.setText(format.FormatMoney(data.getValueAt(row, 8).toString()));
        txtTotal.setText(format.FormatMoney(data.getValueAt(row, 10).toString()));
        Id_Direccion = data.getValueAt(row, 19).toString();
        Id_Cliente = data.getValueAt(row, 18).toString();
        cboMoneda.setSelectedValue(Integer.valueOf(data.getValueAt(row, 20).toString()));
        cboTipventa.setSelectedValue(Integer.valueOf(data.getValueAt(row, 21).toString()));
        ID_ESTADO = Integer.valueOf(data.getValueAt(row, 24).toString());
        // The view holds no perception, IGV flag or lock: they take the new sale's defaults.
        txtImpPercepcion.setText("0.00");
        txtImpPagar.setText(format.FormatMoney(data.getValueAt(row, 10).toString()));
        chkAfectoIgv.setSelected(isIgvDefualt());
        Id_cotizapreventa = Integer.valueOf(data.getValueAt(row, 26).toString());
        Id_Sucursalprev = Integer.valueOf(data.getValueAt(row, 27).toString());
        if (data.getValueAt(row, 28) != null) {
            Id_cotizacion = Integer.valueOf(data.getValueAt(row, 28).toString());
            Id_sucursalcotizacion = Integer.valueOf(data.getValueAt(row, 29).toString());
        }
        TIPDOCUMENTO = data.getValueAt(row, 23).toString();
        // Checked in this order, so any code containing "B" selects Boleta before the factura
        // tests run. A code containing "F" but no "B" selects Factura, and any other code selects
        // the ticket option.
        if (TIPDOCUMENTO.trim().contains("BVT") || TIPDOCUMENTO.trim().contains("BV") || TIPDOCUMENTO.trim().contains("B")) {
            chkBoleta.setSelected(true);
        } else if (TIPDOCUMENTO.trim().contains("FAC") || TIPDOCUMENTO.trim().contains("FAV") || TIPDOCUMENTO.trim().contains("FA") || TIPDOCUMENTO.trim().contains("F")) {
            chkFactura.setSelected(true);
        } else {
            Cotizacion.setSelected(true);
        }
        chkBloquea.setSelected(false);
        // Loading continues asynchronously: EditarDetalleprev, then CargarDireccion and, because
        // op is 2, ListarItems.
        EditarDetalleprev(row);
    }

    /**
     * Fetches the saved lines of the order whose id and store are in TBL_PREVENTA at rowIndex, and
     * rebuilds the detail model in COLUM_* order.
     */
    private void EditarDetalleprev(final int rowIndex) {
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
                Gutil.limpiarDatos(tblGridDetalle, ModelDetalle);
                for (int i = 0; i < tblDetalle.getRowCount(); i++) {
                    // COLUM_IDOLD receives detail column 25, the comma-separated value whose
                    // fourth element tableChangDetalle treats as the original warehouse. The
                    // product id column receives the code (column 2), and the alternate
                    // description receives the description (column 3).
                    ModelDetalle.addRow(new Object[]{
                        tblDetalle.getValueAt(i, 0),
                        tblDetalle.getValueAt(i, 2),
                        tblDetalle.getValueAt(i, 29),
                        tblDetalle.getValueAt(i, 3),
                        tblDetalle.getValueAt(i, 4),
                        format.FormatMoney(tblDetalle.getValueAt(i, 5).toString()),
                        tblDetalle.getValueAt(i, 6),
                        format.FormatMoney(tblDetalle.getValueAt(i, 7).toString()),
                        format.FormatMoney(tblDetalle.getValueAt(i, 8).toString()),
                        format.FormatMoney(tblDetalle.getValueAt(i, 9).toString()),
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
                        tblDetalle.getValueAt(i, 31),
                        tblDetalle.getValueAt(i, 2),
                        tblDetalle.getValueAt(i, 32),
                        tblDetalle.getValueAt(i, 33),
                        tblDetalle.getValueAt(i, 3),
                        tblDetalle.getValueAt(i, 35),
                        tblDetalle.getValueAt(i, 36),
                        tblDetalle.getValueAt(i, 38),
                        tblDetalle.getValueAt(i, 37),
                        tblDetalle.getValueAt(i, 39),
                        tblDetalle.getValueAt(i, 40),
                        "0.00",
                        tblDetalle.getValueAt(i, 41),
                        "0",
                        tblDetalle.getValueAt(i, 42),
                        Boolean.valueOf(tblDetalle.getValueAt(i, 43).toString())
                    });
                }
                // Called only after the lines are in place, so with op 2 the measure rows load
                // next.
                CargarDireccion(Id_Cliente);
            }
        };
        work.execute();
    }

    /**
     * Covers the main window with a glass pane while the confirmation login is open, and a
     * confirmed login also makes that user the seller. The pane is removed whether or not the
     * login succeeds.
     */
    private boolean LoginConfirm() {
        boolean res = false;
        DisabledGlassPane glassPane = new DisabledGlassPane();
        final JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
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
    
    /**
     * Returns operacion of the last parameter with flag 26 for the session store, or false when
     * none matches; OpGrabar then requires LoginConfirm.
     */
    private boolean PasswordRequest(){
        /**
           CONFIGURACION: ACCESO CONTROLADO PARA CREAR PEDIDO
        **/
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                System.err.println("Id_sucursal" + UssSucursal.getId_sucursal());
                return o.getIdflagconfig() == 26 && o.getId_sucursal() == UssSucursal.getId_sucursal() ? true : false;
            }
        });
        for (EParametros o : search) {
            System.err.println("Operacion: " + o.isOperacion());
            res = o.isOperacion();
            if (o.isOperacion() == true) {
            }
        }
        return res;
    }
    
    /**
     * Same scan for flag 12. When it returns true, the quantity check refuses a quantity above the
     * warehouse stock.
     */
    private boolean RequiredStock(){
        /*
            CONFIGURACION: VALIDAR STOCK
        */
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                return o.getIdflagconfig() == 12 && o.getId_sucursal() == UssSucursal.getId_sucursal() ? true : false;
            }
        });
        for (EParametros o : search) {
            res = o.isOperacion();
            if (o.isOperacion() == true) {
            }
        }
        return res;
    }

   /**
    * Components are created first, then configured and placed. pnlDatos, pnlBuesqueda and
    * pnlTotales use absolute bounds, so a new field needs an explicit setBounds. The BorderLayout
    * strings "First", "Last" and "Center" place panels at the top, bottom and middle.
    */
   private void initComponents() {
      this.buttonGroup1 = new ButtonGroup();
      this.jPopupMenu1 = new JPopupMenu();
      this.jMenuItem1 = new JMenuItem();
      this.jPanel2 = new JPanel();
      this.jToolBar1 = new JToolBar();
      this.jButton1 = new JButton();
      this.jButton2 = new JButton();
      this.jButton3 = new JButton();
      this.jButton4 = new JButton();
      this.jButton6 = new JButton();
      this.jButton7 = new JButton();
      this.chkFactura = new JCheckBox();
      this.chkBoleta = new JCheckBox();
      this.Cotizacion = new JCheckBox();
      this.chkBloquea = new JCheckBox();
      this.jLabel4 = new JLabel();
      this.txtCompra = new JLabel();
      this.jLabel10 = new JLabel();
      this.jLabel7 = new JLabel();
      this.lblVenta = new JLabel();
      this.jLabel11 = new JLabel();
      this.jLabel8 = new JLabel();
      this.lblMercado = new JLabel();
      this.jLabel24 = new JLabel();
      this.chkCotizacion = new JCheckBox();
      this.pnlDatos = new JPanel();
      this.jLabel1 = new JLabel();
      this.cmbVendedor = new JComboBox<>();
      this.cmbFP = new JComboBox<>();
      this.jLabel3 = new JLabel();
      this.jLabel5 = new JLabel();
      this.cmbMoneda = new JComboBox<>();
      this.chkAfectoIgv = new JCheckBox();
      this.jComboBox1 = new JComboBox<>();
      this.jLabel2 = new JLabel();
      this.pnlBuesqueda = new JPanel();
      this.txtProducto = new JTextField();
      this.jLabel12 = new JLabel();
      this.txtCliente = new JTextField();
      this.jLabel13 = new JLabel();
      this.jLabel14 = new JLabel();
      this.cmbDireccion = new JComboBox<>();
      this.jLabel15 = new JLabel();
      this.txtDoccliente = new JTextField();
      this.jLabel16 = new JLabel();
      this.txtSerie = new JTextField();
      this.txtNumero = new JTextField();
      this.jPanel1 = new JPanel();
      this.jPanel5 = new JPanel();
      this.jPanel7 = new JPanel();
      this.pnlTotales = new JPanel();
      this.txtFecha = new JDateChooser();
      this.jLabel6 = new JLabel();
      this.jLabel17 = new JLabel();
      this.txtTotdscto = new JTextField();
      this.jLabel18 = new JLabel();
      this.jLabel19 = new JLabel();
      this.jLabel22 = new JLabel();
      this.txtSubTotal = new JTextField();
      this.jLabel23 = new JLabel();
      this.txtTotal = new JTextField();
      this.txtvaligv = new JTextField();
      this.txtImporteBruto = new JTextField();
      this.jLabel9 = new JLabel();
      this.txtEstado = new JTextField();
      this.txtImpPercepcion = new JTextField();
      this.jLabel25 = new JLabel();
      this.txtTotdscto2 = new JTextField();
      this.jLabel26 = new JLabel();
      this.jLabel27 = new JLabel();
      this.txtImpPagar = new JTextField();
      this.jPanel10 = new JPanel();
      this.ScrollDetalle = new JScrollPane();
      this.jPanel8 = new JPanel();
      this.jTabbedPane1 = new JTabbedPane();
      this.jPanel4 = new JPanel();
      this.jScrollPane3 = new JScrollPane();
      this.tblGridAlmacen = new JTable();
      this.jPanel9 = new JPanel();
      this.jScrollPane1 = new JScrollPane();
      this.tblRetazos = new JTable();
      this.jPanel6 = new JPanel();
      this.ScrollPaneProducto = new JScrollPane();
      this.jPanel3 = new JPanel();
      this.lblMensaje = new JLabel();
      this.jMenuItem1.setText("Procesar Kardezx valorizado");
      this.jMenuItem1.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            frmNewVentaDirectarestaurante.this.jMenuItem1ActionPerformed(evt);
         }
      });
      this.jPopupMenu1.add(this.jMenuItem1);
      this.setNextFocusableComponent(this.txtProducto);
      this.setPreferredSize(new Dimension(1024, 700));
      this.jPanel2.setPreferredSize(new Dimension(0, 110));
      this.jPanel2.setLayout(new BorderLayout());
      this.jToolBar1.setBorder(null);
      this.jToolBar1.setFloatable(false);
      this.jToolBar1.setBorderPainted(false);
      this.jToolBar1.setPreferredSize(new Dimension(100, 27));
      this.jButton1.setIcon(new ImageIcon(this.getClass().getResource("/res/iconos/var/16x16/foldergreen.png")));
      this.jButton1.setFocusable(false);
      // The text sits to the right of the icon. The other toolbar buttons repeat this so all of
      // them line up the same way.
      this.jButton1.setHorizontalTextPosition(SwingConstants.RIGHT);
      this.jToolBar1.add(this.jButton1);
      this.jButton2.setIcon(new ImageIcon(this.getClass().getResource("/res/iconos/var/16x16/grabar.png")));
      this.jButton2.setFocusable(false);
      this.jButton2.setHorizontalTextPosition(SwingConstants.RIGHT);
      this.jButton2.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            frmNewVentaDirectarestaurante.this.jButton2ActionPerformed(evt);
         }
      });
      this.jToolBar1.add(this.jButton2);
      this.jButton3.setIcon(new ImageIcon(this.getClass().getResource("/res/iconos/var/16x16/mailinfo.png")));
      this.jButton3.setText("Enviar Dscto");
      this.jButton3.setFocusable(false);
      this.jButton3.setHorizontalTextPosition(SwingConstants.RIGHT);
      this.jButton3.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            frmNewVentaDirectarestaurante.this.jButton3ActionPerformed(evt);
         }
      });
      this.jToolBar1.add(this.jButton3);
      this.jButton4.setIcon(new ImageIcon(this.getClass().getResource("/res/iconos/var/16x16/search_page.png")));
      this.jButton4.setText("Consulta");
      this.jButton4.setFocusable(false);
      this.jButton4.setHorizontalTextPosition(SwingConstants.RIGHT);
      this.jButton4.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            frmNewVentaDirectarestaurante.this.jButton4ActionPerformed(evt);
         }
      });
      this.jToolBar1.add(this.jButton4);
      this.jButton6.setIcon(new ImageIcon(this.getClass().getResource("/res/iconos/var/16x16/Boss.png")));
      this.jButton6.setText("Clientes");
      this.jButton6.setFocusable(false);
      this.jButton6.setHorizontalTextPosition(SwingConstants.RIGHT);
      this.jButton6.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            frmNewVentaDirectarestaurante.this.jButton6ActionPerformed(evt);
         }
      });
      this.jToolBar1.add(this.jButton6);
      this.jButton7.setIcon(new ImageIcon(this.getClass().getResource("/res/iconos/var/16x16/salir.png")));
      this.jButton7.setText("Salir");
      this.jButton7.setFocusable(false);
      this.jButton7.setHorizontalTextPosition(SwingConstants.RIGHT);
      this.jButton7.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            frmNewVentaDirectarestaurante.this.jButton7ActionPerformed(evt);
         }
      });
      this.jToolBar1.add(this.jButton7);
      // Factura, Boleta and the ticket option share buttonGroup1, so only one can be selected, and
      // Boleta starts selected. The Cotización box is outside the group.
      this.buttonGroup1.add(this.chkFactura);
      this.chkFactura.setText("Factura    ");
      this.chkFactura.setFocusable(false);
      this.chkFactura.setHorizontalAlignment(SwingConstants.RIGHT);
      this.chkFactura.setHorizontalTextPosition(SwingConstants.RIGHT);
            this.chkFactura.setVerticalTextPosition(SwingConstants.BOTTOM);
      this.chkFactura.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            frmNewVentaDirectarestaurante.this.chkFacturaActionPerformed(evt);
         }
      });
      this.jToolBar1.add(this.chkFactura);
      this.buttonGroup1.add(this.chkBoleta);
      this.chkBoleta.setSelected(true);
      this.chkBoleta.setText("Boleta   ");
      this.chkBoleta.setFocusable(false);
      this.chkBoleta.setHorizontalTextPosition(SwingConstants.RIGHT);
      this.chkBoleta.setVerticalTextPosition(SwingConstants.BOTTOM);
      this.jToolBar1.add(this.chkBoleta);
      this.buttonGroup1.add(this.Cotizacion);
      this.Cotizacion.setText("Tiket    ");
      this.Cotizacion.setFocusable(false);
      this.Cotizacion.setHorizontalTextPosition(SwingConstants.RIGHT);
      this.Cotizacion.setVerticalTextPosition(SwingConstants.BOTTOM);
      this.jToolBar1.add(this.Cotizacion);
      this.chkBloquea.setText("Bloquear en caja");
      this.chkBloquea.setFocusable(false);
      this.chkBloquea.setHorizontalAlignment(SwingConstants.RIGHT);
      this.chkBloquea.setHorizontalTextPosition(SwingConstants.RIGHT);
      this.chkBloquea.setVerticalTextPosition(SwingConstants.BOTTOM);
      this.jToolBar1.add(this.chkBloquea);
      this.jLabel4.setBackground(new Color(204, 204, 204));
      this.jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
      this.jLabel4.setText("   Compra :");
      this.jToolBar1.add(this.jLabel4);
      this.txtCompra.setFont(new Font("Tahoma", 1, 11));
      this.txtCompra.setText("0.00");
      this.jToolBar1.add(this.txtCompra);
      this.jLabel10.setText("  ");
      this.jToolBar1.add(this.jLabel10);
      this.jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
      this.jLabel7.setText("Venta :");
      this.jToolBar1.add(this.jLabel7);
      this.lblVenta.setFont(new Font("Tahoma", 1, 11));
      this.lblVenta.setText("0.00");
      this.jToolBar1.add(this.lblVenta);
      this.jLabel11.setText("  ");
      this.jToolBar1.add(this.jLabel11);
      this.jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
      this.jLabel8.setText("Mercado :");
      this.jToolBar1.add(this.jLabel8);
      this.lblMercado.setFont(new Font("Tahoma", 1, 11));
      this.lblMercado.setText("0.00");
      this.jToolBar1.add(this.lblMercado);
      this.jLabel24.setText("   ");
      this.jToolBar1.add(this.jLabel24);
      this.chkCotizacion.setText("Cotización");
      this.chkCotizacion.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            frmNewVentaDirectarestaurante.this.chkCotizacionActionPerformed(evt);
         }
      });
      this.jToolBar1.add(this.chkCotizacion);
      this.jPanel2.add(this.jToolBar1, "First");
      this.pnlDatos.setLayout(null);
      this.jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
      this.jLabel1.setText("Vendedor :");
      this.pnlDatos.add(this.jLabel1);
      this.jLabel1.setBounds(0, 4, 70, 24);
      // The designer models set here are replaced during setup: the seller combo by
      // CargarVendedor, the sale type by CargarTipoventa, the currency by CargarMoneda and the
      // address combo by Limpiar.
      this.cmbVendedor.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
      this.cmbVendedor.setRequestFocusEnabled(false);
      this.pnlDatos.add(this.cmbVendedor);
      this.cmbVendedor.setBounds(80, 4, 250, 24);
      this.cmbFP.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
      this.pnlDatos.add(this.cmbFP);
      this.cmbFP.setBounds(420, 4, 100, 24);
      this.jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
      this.jLabel3.setText("T.Venta :");
      this.pnlDatos.add(this.jLabel3);
      this.jLabel3.setBounds(350, 4, 60, 24);
      this.jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
      this.jLabel5.setText("Moneda :");
      this.pnlDatos.add(this.jLabel5);
      this.jLabel5.setBounds(520, 3, 70, 24);
      this.cmbMoneda.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
      this.pnlDatos.add(this.cmbMoneda);
      this.cmbMoneda.setBounds(600, 3, 80, 24);
      this.chkAfectoIgv.setSelected(true);
      this.chkAfectoIgv.setText("Afecto IGV");
      this.pnlDatos.add(this.chkAfectoIgv);
      this.chkAfectoIgv.setBounds(720, 4, 100, 23);
      this.jComboBox1.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
      this.pnlDatos.add(this.jComboBox1);
      this.jComboBox1.setBounds(910, 4, 130, 22);
      this.jLabel2.setText("Tipo de Pedido :");
      this.pnlDatos.add(this.jLabel2);
      this.jLabel2.setBounds(830, 4, 80, 22);
      this.jPanel2.add(this.pnlDatos, "Center");
      this.pnlBuesqueda.setPreferredSize(new Dimension(738, 50));
      this.pnlBuesqueda.setLayout(null);
      this.txtProducto.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            frmNewVentaDirectarestaurante.this.txtProductoActionPerformed(evt);
         }
      });
      this.txtProducto.addKeyListener(new KeyAdapter() {
         @Override
         public void keyPressed(KeyEvent evt) {
            frmNewVentaDirectarestaurante.this.txtProductoKeyPressed(evt);
         }
      });
      this.pnlBuesqueda.add(this.txtProducto);
      this.txtProducto.setBounds(10, 20, 300, 24);
      this.jLabel12.setText("Descripción");
      this.pnlBuesqueda.add(this.jLabel12);
      this.jLabel12.setBounds(12, 2, 300, 14);
      this.txtCliente.addKeyListener(new KeyAdapter() {
         @Override
         public void keyPressed(KeyEvent evt) {
            frmNewVentaDirectarestaurante.this.txtClienteKeyPressed(evt);
         }
      });
      this.pnlBuesqueda.add(this.txtCliente);
      this.txtCliente.setBounds(310, 20, 290, 24);
      this.jLabel13.setText("Seleccionar Cliente(Nombre/ruc/DNI)");
      this.pnlBuesqueda.add(this.jLabel13);
      this.jLabel13.setBounds(312, 2, 280, 14);
      this.jLabel14.setText("Dirección");
      this.pnlBuesqueda.add(this.jLabel14);
      this.jLabel14.setBounds(682, 2, 210, 14);
      this.cmbDireccion.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
      this.pnlBuesqueda.add(this.cmbDireccion);
      this.cmbDireccion.setBounds(680, 20, 210, 24);
      this.jLabel15.setText("RUC/DNI");
      this.pnlBuesqueda.add(this.jLabel15);
      this.jLabel15.setBounds(602, 2, 80, 14);
      // Replaced by "000" when Limpiar runs in the constructor.
      this.txtDoccliente.setText("99999999999");
      this.txtDoccliente.setDisabledTextColor(new Color(0, 0, 0));
      this.txtDoccliente.addKeyListener(new KeyAdapter() {
         @Override
         public void keyPressed(KeyEvent evt) {
            frmNewVentaDirectarestaurante.this.txtDocclienteKeyPressed(evt);
         }

         @Override
         public void keyTyped(KeyEvent evt) {
            frmNewVentaDirectarestaurante.this.txtDocclienteKeyTyped(evt);
         }
      });
      this.pnlBuesqueda.add(this.txtDoccliente);
      this.txtDoccliente.setBounds(600, 20, 80, 24);
      this.jLabel16.setText("Preventa");
      this.jLabel16.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent evt) {
            frmNewVentaDirectarestaurante.this.jLabel16MouseClicked(evt);
         }
      });
      this.pnlBuesqueda.add(this.jLabel16);
      this.jLabel16.setBounds(892, 2, 110, 14);
      this.txtSerie.setEditable(false);
      this.txtSerie.setDisabledTextColor(new Color(0, 0, 0));
      this.txtSerie.addKeyListener(new KeyAdapter() {
         @Override
         public void keyPressed(KeyEvent evt) {
            frmNewVentaDirectarestaurante.this.txtSerieKeyPressed(evt);
         }
      });
      this.pnlBuesqueda.add(this.txtSerie);
      this.txtSerie.setBounds(890, 20, 50, 24);
      this.txtNumero.setEditable(false);
      // Replaced with the next number by NumeroNI.
      this.txtNumero.setText("9999999");
      this.txtNumero.setDisabledTextColor(new Color(0, 0, 0));
      this.txtNumero.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            frmNewVentaDirectarestaurante.this.txtNumeroActionPerformed(evt);
         }
      });
      this.txtNumero.addKeyListener(new KeyAdapter() {
         @Override
         public void keyPressed(KeyEvent evt) {
            frmNewVentaDirectarestaurante.this.txtNumeroKeyPressed(evt);
         }
      });
      this.pnlBuesqueda.add(this.txtNumero);
      this.txtNumero.setBounds(940, 20, 70, 24);
      this.jPanel2.add(this.pnlBuesqueda, "Last");
      this.getContentPane().add(this.jPanel2, "First");
      this.jPanel1.setLayout(new BorderLayout());
      this.jPanel5.setLayout(new BoxLayout(this.jPanel5, BoxLayout.LINE_AXIS));
      this.jPanel7.setPreferredSize(new Dimension(600, 100));
      this.jPanel7.setLayout(new BorderLayout());
      this.pnlTotales.setPreferredSize(new Dimension(100, 100));
      this.pnlTotales.setLayout(null);
      this.pnlTotales.add(this.txtFecha);
      this.txtFecha.setBounds(10, 20, 90, 20);
      this.jLabel6.setText("Fecha");
      this.pnlTotales.add(this.jLabel6);
      this.jLabel6.setBounds(10, 5, 50, 14);
      // The labels above each total field are left-aligned; the side labels and the numeric
      // fields are right-aligned.
      this.jLabel17.setHorizontalAlignment(SwingConstants.LEFT);
      this.jLabel17.setText("Imp.Dscto");
      this.pnlTotales.add(this.jLabel17);
      this.jLabel17.setBounds(350, 0, 80, 20);
      this.txtTotdscto.setFont(new Font("Tahoma", 1, 14));
      this.txtTotdscto.setHorizontalAlignment(SwingConstants.RIGHT);
      this.txtTotdscto.setText("0.00");
      this.pnlTotales.add(this.txtTotdscto);
      this.txtTotdscto.setBounds(350, 20, 80, 24);
      this.jLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
      this.jLabel18.setText("Imp.Total :");
      this.pnlTotales.add(this.jLabel18);
      this.jLabel18.setBounds(610, 33, 70, 20);
      this.jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
      this.jLabel19.setText("Im.I.G.V :");
      this.pnlTotales.add(this.jLabel19);
      this.jLabel19.setBounds(610, 5, 70, 20);
      this.jLabel22.setHorizontalAlignment(SwingConstants.LEFT);
      this.jLabel22.setText("Imp.Bruto");
      this.pnlTotales.add(this.jLabel22);
      this.jLabel22.setBounds(240, 0, 100, 20);
      this.txtSubTotal.setEditable(false);
      this.txtSubTotal.setFont(new Font("Tahoma", 1, 14));
      this.txtSubTotal.setHorizontalAlignment(SwingConstants.RIGHT);
      this.txtSubTotal.setText("0.00");
      this.pnlTotales.add(this.txtSubTotal);
      this.txtSubTotal.setBounds(520, 20, 90, 24);
      this.jLabel23.setHorizontalAlignment(SwingConstants.RIGHT);
      this.jLabel23.setText("Valor.Venta ");
      this.pnlTotales.add(this.jLabel23);
      this.jLabel23.setBounds(520, 0, 90, 20);
      this.txtTotal.setEditable(false);
      this.txtTotal.setFont(new Font("Tahoma", 1, 14));
      this.txtTotal.setHorizontalAlignment(SwingConstants.RIGHT);
      this.txtTotal.setText("0.00");
      this.pnlTotales.add(this.txtTotal);
      this.txtTotal.setBounds(690, 33, 90, 24);
      this.txtvaligv.setEditable(false);
      this.txtvaligv.setFont(new Font("Tahoma", 1, 14));
      this.txtvaligv.setHorizontalAlignment(SwingConstants.RIGHT);
      this.txtvaligv.setText("0.00");
      this.pnlTotales.add(this.txtvaligv);
      this.txtvaligv.setBounds(690, 5, 90, 24);
      this.txtImporteBruto.setEditable(false);
      this.txtImporteBruto.setFont(new Font("Tahoma", 1, 14));
      this.txtImporteBruto.setHorizontalAlignment(SwingConstants.RIGHT);
      this.txtImporteBruto.setText("0.00");
      this.pnlTotales.add(this.txtImporteBruto);
      this.txtImporteBruto.setBounds(240, 20, 100, 24);
      this.jLabel9.setText("Estado");
      this.pnlTotales.add(this.jLabel9);
      this.jLabel9.setBounds(140, 5, 70, 14);
      this.txtEstado.setEditable(false);
      this.pnlTotales.add(this.txtEstado);
      this.txtEstado.setBounds(140, 20, 90, 20);
      this.txtImpPercepcion.setEditable(false);
      this.txtImpPercepcion.setFont(new Font("Tahoma", 1, 14));
      this.txtImpPercepcion.setHorizontalAlignment(SwingConstants.RIGHT);
      this.txtImpPercepcion.setText("0.00");
      this.pnlTotales.add(this.txtImpPercepcion);
      this.txtImpPercepcion.setBounds(440, 70, 70, 24);
      this.jLabel25.setHorizontalAlignment(SwingConstants.LEFT);
      this.jLabel25.setText("Imp.Percep.");
      this.pnlTotales.add(this.jLabel25);
      this.jLabel25.setBounds(440, 50, 70, 20);
      this.txtTotdscto2.setEditable(false);
      this.txtTotdscto2.setFont(new Font("Tahoma", 1, 14));
      this.txtTotdscto2.setHorizontalAlignment(SwingConstants.RIGHT);
      this.txtTotdscto2.setText("0.00");
      this.pnlTotales.add(this.txtTotdscto2);
      this.txtTotdscto2.setBounds(440, 20, 60, 24);
      this.jLabel26.setHorizontalAlignment(SwingConstants.LEFT);
      this.jLabel26.setText("%Percep");
      this.pnlTotales.add(this.jLabel26);
      this.jLabel26.setBounds(440, 0, 60, 20);
      this.jLabel27.setFont(new Font("Tahoma", 1, 14));
      this.jLabel27.setHorizontalAlignment(SwingConstants.RIGHT);
      this.jLabel27.setText("Imp.Pagar :");
      this.pnlTotales.add(this.jLabel27);
      this.jLabel27.setBounds(570, 60, 110, 24);
      this.txtImpPagar.setEditable(false);
      this.txtImpPagar.setFont(new Font("Tahoma", 1, 14));
      this.txtImpPagar.setHorizontalAlignment(SwingConstants.RIGHT);
      this.txtImpPagar.setText("0.00");
      this.pnlTotales.add(this.txtImpPagar);
      this.txtImpPagar.setBounds(690, 60, 90, 24);
      this.jPanel7.add(this.pnlTotales, "Last");
      this.jPanel10.setLayout(new BorderLayout());
      this.jPanel10.add(this.ScrollDetalle, "Center");
      this.jPanel7.add(this.jPanel10, "Center");
      this.jPanel5.add(this.jPanel7);
      this.jPanel8.setMinimumSize(new Dimension(200, 27));
      this.jPanel8.setPreferredSize(new Dimension(1, 250));
      this.jPanel8.setLayout(new BorderLayout());
      this.jPanel4.setLayout(new BorderLayout());
      // CabStock replaces this designer model, and ModeloRetazos replaces the one on tblRetazos.
      this.tblGridAlmacen.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null},
              {null, null, null, null}, {null, null, null, null}},
              new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
      this.tblGridAlmacen.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent evt) {
            frmNewVentaDirectarestaurante.this.tblGridAlmacenMouseClicked(evt);
         }
      });
      this.jScrollPane3.setViewportView(this.tblGridAlmacen);
      this.jPanel4.add(this.jScrollPane3, "Center");
      this.jTabbedPane1.addTab("Stock", this.jPanel4);
      this.jPanel9.setLayout(new BorderLayout());
      this.tblRetazos.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null},
              {null, null, null, null}, {null, null, null, null}},
              new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
      this.jScrollPane1.setViewportView(this.tblRetazos);
      this.jPanel9.add(this.jScrollPane1, "Center");
      this.jTabbedPane1.addTab("Retazos", this.jPanel9);
      this.jPanel8.add(this.jTabbedPane1, "First");
      this.jPanel5.add(this.jPanel8);
      this.jPanel1.add(this.jPanel5, "Center");
      this.jPanel6.setPreferredSize(new Dimension(1008, 200));
      this.jPanel6.setLayout(new BorderLayout());
      this.ScrollPaneProducto.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent evt) {
            frmNewVentaDirectarestaurante.this.ScrollPaneProductoMouseClicked(evt);
         }
      });
      this.jPanel6.add(this.ScrollPaneProducto, "Center");
      this.jPanel3.setPreferredSize(new Dimension(10, 22));
      this.jPanel3.setLayout(new BorderLayout());
      this.lblMensaje.setFont(new Font("Tahoma", 1, 18));
      this.lblMensaje.setForeground(new Color(255, 0, 0));
      this.jPanel3.add(this.lblMensaje, "Center");
      this.jPanel6.add(this.jPanel3, "Last");
      this.jPanel1.add(this.jPanel6, "First");
      this.getContentPane().add(this.jPanel1, "Center");
      this.pack();
   }

    /**
     * Enter runs the product search. Down moves into the first product row at the quantity column,
     * where the grid's changeSelection opens the editor.
     */
    private void txtProductoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            ListarProductos(txtProducto.getText());
        }
        if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
            ScrollPaneProducto.requestFocus();
            tblGridProducto.requestFocus();
            tblGridProducto.changeSelection(0, 7, false, false);
        }
    }

    private void ScrollPaneProductoMouseClicked(java.awt.event.MouseEvent evt) {
    }

    //Inicializo la grilla del cliente
    private void iniCliente() {
        tblGridCliente.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridCliente.setSelectAllForEdit(true);
        tblGridCliente.setSelectAllForKeyEvent(true);
        tblGridCliente.setBorder(BorderFactory.createEmptyBorder());
        this.jScrollCliente.setViewportView(tblGridCliente);
        this.jScrollCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setPreferredSize(new Dimension(650, 325));

        // The result grid is shown inside a popup menu placed under the client field. Every insert
        // or removal in the client text starts a new search, and Enter in the grid takes the
        // selected client.
        menucliente = new JPopupMenu();
        menucliente.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        menucliente.add(jScrollCliente);
        this.jScrollCliente.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        format.MetroTableUI(tblGridCliente, jScrollCliente);
        format.EnterGrid(tblGridCliente);
        this.Cabecera();
        this.setJTexFieldChanged_cliente(this.txtCliente);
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
     * Reads the client from tblPer by grid row, relying on CargarCliete filling the grid in tblPer
     * order: column 0 is the id, 1 the document, 2 the name. Setting the name text raises another
     * search through the document listener.
     */
    private void Seleccionar() {
        int row = tblGridCliente.getSelectedRow();
        Id_Cliente = tblPer.getValueAt(row, 0).toString();
        txtCliente.setText(tblPer.getValueAt(row, 2).toString());
        txtDoccliente.setText(tblPer.getValueAt(row, 1).toString());
        ExisteCliente = true;
        if (Id_Cliente != null) {
            Id_Direccion = null;
        }
        // Loading the addresses also continues with the credit line (op 1) or the measure rows (op
        // 2).
        CargarDireccion(Id_Cliente);
        menucliente.setVisible(false);
        op_show = 0;
        cmbDireccion.requestFocus();
    }

    private void txtClienteKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter with no stored matches passes the typed text to DSNComponenteSunat. On success it
        // fills name and document, plus an address list with the main address followed by each
        // local's address, all with key "". Id_Cliente is left as it was.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            try {
                if (tblGridCliente.getRowCount() <= 0) {
                    DSNComponenteSunat com = new DSNComponenteSunat();
                    DSNStructLocal loc;
                    com.SetParamsSearch(false, false, false);
                    DSNStructInfoRuc info = com.GetInfo(this.txtCliente.getText());

                    if (com.isExisteRuc()) {
                        Iterator<DSNStructLocal> it = info.getLocales().iterator();
                        txtCliente.setText(info.getRazonSocial());
                        NOMBRE_COMERCIAL = info.getNombreComercial();
                        DIRECCION = info.getDireccion();
                        PROVINCIAL = info.getProvincia();
                        DISTRITO = info.getDistrito();
                        DEPARTAMENTO = info.getDepartamento();
                        txtDoccliente.setText(info.getNumeroRuc());
                        cboDireccion = new ComboBoxDataModel();
                        cboDireccion.Add("", DIRECCION);
                        ExisteCliente = false;
                        while (it.hasNext()) {
                            loc = it.next();
                            cboDireccion.Add("", loc.getDireccion());
                        }

                        cmbDireccion.setModel(cboDireccion);
                    } else {
                        this.format.Message(this, "Alerta", "Codigo :" + info.getErrorNumber()
                                + "\n" + info.getErrorDescription(), JOptionPane.ERROR_MESSAGE).setVisible(true);
                    }

                }

            } catch (Exception ex) {
                Logger.getLogger(frmNewPersona.class
                        .getName()).log(Level.SEVERE, null, ex);
            }

        }

        if (evt.getKeyCode() != KeyEvent.VK_ENTER || evt.getKeyCode() != KeyEvent.VK_DOWN) {
            if (tblGridCliente.getRowCount() > 0) {
                showPopupsearch(evt, this.txtCliente);
            }
        }
        // While the popup is open, Enter or Down moves focus into its first row.
        if ((op_show == 1)
                && (evt.getKeyCode() == KeyEvent.VK_ENTER
                || evt.getKeyCode() == KeyEvent.VK_DOWN)) {
            if (tblGridCliente.getRowCount() > 0) {
                jScrollCliente.requestFocus();
                tblGridCliente.requestFocus();
                tblGridCliente.changeSelection(0, 0, false, false);
            }
        }
    }

    private void txtDocclienteKeyPressed(java.awt.event.KeyEvent evt) {

    }

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {
        Nuevo();
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        OpGrabar();
    }

    /**
     * Salir closes the frame; a veto is only logged.
     */
    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirectarestaurante.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Requires the edit-orders permission. The chosen list is kept in TBL_PREVENTA before
     * getPreventa runs, because the line loading reads the order ids from it.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        if (ListUsuario.isEditar_pedidos()) {
            QuitarEdicion();
            frmSearchPreventa f = new frmSearchPreventa(null, true);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);

            if (f.op == 1) {
                TBL_PREVENTA = f.tblPreventa;
                getPreventa(f.rowIndex, f.tblPreventa);

            }
        } else {
            JOptionPane.showInternalMessageDialog(rootPane, "Operación no permitida", "Información del sistema", JOptionPane.WARNING_MESSAGE);
        }
    }

    private void txtSerieKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtNumeroKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtNumeroActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Switches the document list between "CTV" and "PRE". Both paths reload the sellers and
     * recompute the number for the new document.
     */
    private void chkCotizacionActionPerformed(java.awt.event.ActionEvent evt) {
        if (chkCotizacion.isSelected()) {
            ComprobantesCotizacion();
        } else {
            ComprobantesPre();
        }
    }

    /**
     * A double click on the "Preventa" label opens the number editor with document, transaction
     * "20", series and number. After a confirmed change, the series list and the number are
     * reloaded.
     */
    private void jLabel16MouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            DatCorel = new Vector<Object>();
            DatCorel.add(this.cboComprobantes.getSelectedValue());
            DatCorel.add("20");
            DatCorel.add(this.txtSerie.getText());
            DatCorel.add(this.txtNumero.getText());
            frmNewCorrelativos v = new frmNewCorrelativos(null, true, DatCorel);
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);
            if (v.op_select == 1) {
                LSeries.LSeries(this.format.getIdEmpresa(), this.format.paramsDatabase());
                NumeroNI();
            }
        }
    }

    private void txtProductoActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void chkFacturaActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {
        // Opens the valued kardex for the selected product, reading the id and columns 2, 3, 20
        // and 21 from the raw query row.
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

    private void txtDocclienteKeyTyped(java.awt.event.KeyEvent evt) {
        // Document field: at 11 characters every key is dropped; below that, only digits 0 to 9
        // (codes 48 to 57) are kept.
        if (txtDoccliente.getText().length() == 11) {
            evt.consume();
        } else {
            int k = (int) evt.getKeyChar();
            if (k < 48 || k > 57) {
                evt.consume();
            }
        }
    }

    private void tblGridAlmacenMouseClicked(java.awt.event.MouseEvent evt) {
        Point p = evt.getPoint();
        // A click on column 8 ("Convertir") opens the unit conversion dialog for that stock row
        // under a glass pane. tblStockAlmacen is read by grid row, relying on ListarStockAlmacenes
        // adding rows in query order.
        if (tblGridAlmacen.columnAtPoint(p) == 8) {
            DisabledGlassPane glassPane = new DisabledGlassPane();
            JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
            rootPane.setGlassPane(glassPane);
            glassPane.activate(".");
            int row = tblGridAlmacen.getSelectedRow();
            String Id_producto = tblStockAlmacen.getValueAt(row, 2).toString();
            String Descripcion = tblStockAlmacen.getValueAt(row, 3).toString();
            String id_almacen = tblStockAlmacen.getValueAt(row, 0).toString();
            String id_unidad = tblStockAlmacen.getValueAt(row, 5).toString();
            String Stock = tblStockAlmacen.getValueAt(row, 7).toString();
            ArrayList data = new ArrayList();
            data.add(Id_producto);
            data.add(Descripcion);
            data.add(id_almacen);
            data.add(id_unidad);
            data.add(Stock);

            frmNewConverUnits f = new frmNewConverUnits(null, true, data);
            f.pack();
            f.setLocationRelativeTo(VentanaPrincipal.pnlRootPane);
            f.setVisible(true);

            glassPane.deactivate();
        }

        // Every single click, including one on the conversion link, also lists the remnants of
        // that warehouse and product in the Retazos tab.
        if (evt.getClickCount() == 1) {
            int row = tblGridAlmacen.getSelectedRow();
            Map<String, String> map = new HashMap<String, String>();
            map.put("id_almacen", tblStockAlmacen.getValueAt(row, 0).toString());
            map.put("id_producto", tblStockAlmacen.getValueAt(row, 2).toString());
            ListarRetazos(map);

        }

    }

    /**
     * JInternalFrame's constructor calls this method, so it runs before the field initializers;
     * the listeners only touch fields when a key is pressed later. Every binding works anywhere in
     * the focused window.
     */
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {

            }
        };
        // Commits open edits in both grids before moving to the client field, so a typed value is
        // not lost.
        ActionListener CTRL_ENTER = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                QuitarEdicion();
                QuitarEdicionProd();
                txtCliente.requestFocusInWindow();
                txtCliente.selectAll();
            }
        };

        ActionListener F9 = new ActionListener() {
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
        // Commits open edits in both grids, then moves to the product search with its text
        // selected.
        ActionListener BuscarItem = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                QuitarEdicionProd();
                QuitarEdicion();
                txtProducto.requestFocusInWindow();
                txtProducto.selectAll();
            }
        };

        ActionListener f6 = new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                LPrecios.LPrecios(format.paramsDatabase());

            }
        };

        JRootPane rootPane = new JRootPane();
        // Key map: Escape goes to an empty action, Ctrl+Enter jumps to the client field, and F3
        // runs the clearing action held in F9. F5 saves, Ctrl with keypad plus adds a free-text
        // line, keypad plus jumps to the product search, and F6 reloads the price cache used by
        // EditarPrecios.
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F6 = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0);
        KeyStroke stroke_CTRL_ENTER = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_DOWN_MASK);

        KeyStroke stroke_CTRL_MAS = KeyStroke.getKeyStroke(KeyEvent.VK_ADD, KeyEvent.CTRL_DOWN_MASK);
        KeyStroke stroke_F3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0);
        KeyStroke stroke_barra = KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0);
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
     * Creates a new static measure model. QuitarItem matches its column 8 (product id) and column
     * 14 (line number) to remove the rows of a line.
     */
    private void Medidas() {

        this.ModelMedidas = new ModelClass();
        this.ModelMedidas.addColumn("MEDIDA");
        this.ModelMedidas.addColumn("Cantidad");
        this.ModelMedidas.addColumn("Ancho");
        this.ModelMedidas.addColumn("Largo");
        this.ModelMedidas.addColumn("Area");
        this.ModelMedidas.addColumn("Precio");
        this.ModelMedidas.addColumn("Total");
        this.ModelMedidas.addColumn("IDMEDIDA");
        this.ModelMedidas.addColumn("idproducto");
        this.ModelMedidas.addColumn("idlista");
        this.ModelMedidas.addColumn("id_unidaditem");
        this.ModelMedidas.addColumn("estado");
        this.ModelMedidas.addColumn("op");
        this.ModelMedidas.addColumn("items");
        this.ModelMedidas.addColumn("item_det");
        this.ModelMedidas.addColumn("id_retazo");

    }

    /**
     * Looks up one active credit line of the client in the background, then continues with Listar
     * for the same client.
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

    //Listar tipo de documento de cliente
    private void Listar(String id_persona) {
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
     * Loads the client's addresses into the address combo, then continues by mode: op 2 loads the
     * order's measure rows, and op 1 the client's credit line. Errors from building the combo are
     * logged.
     */
    private void CargarDireccion(final String condicion) {
        SwingWorker work = new javax.swing.SwingWorker() {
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
     * Client grid columns. IDESTADO is given to the renderer, and it is passed with the
     * confidential and no-apt columns to setOcultarColumnasJTable.
     */
    private void Cabecera(){
       
        ModelCli = new ModelClass();
        ModelCli.addColumn("Codigo");
        ModelCli.addColumn("RUC/DNI");
        ModelCli.addColumn("RAZON/SOCIAL");
        ModelCli.addColumn("NOM.COMERCIAL");
        ModelCli.addColumn("CONFIDENCIAL");
        ModelCli.addColumn("NO.APTO ");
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
        tblGridCliente.setDefaultRenderer(Object.class,new RenderTelefono(7));
      
        Gutil.setOcultarColumnasJTable(tblGridCliente, new int[]{4,5,7});
       
        
    }
   
    
    /**
     * Background client search on document, name and commercial name together, upper-cased and
     * matched with ilike. done clears the grid and copies columns 0 to 3, 10, 11, 18 and 17 of
     * tblPer into it, row for row.
     */
    private void CargarCliete(final String condi){
        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdP = new IdPersona();      
                // single quotes are doubled so the search text stays inside the SQL literal
                IdP.setCondicion(" where upper(doc_persona || nombre_razon || razon_comercial) ilike '%"+condi.toUpperCase().replace("'", "''")+"%'");
                LogP = new LogPersona(format.paramsDatabase());
                tblPer=LogP.v_persona(IdP);
                return tblPer;
            }
            @Override
            protected void done() {
                Gutil.limpiarDatos(tblGridCliente, ModelCli);
                for (int i = 0; i < tblPer.getRowCount(); i++) {
                    ModelCli.addRow(new Object[]{
                                tblPer.getValueAt(i,0),
                                tblPer.getValueAt(i,1),
                                tblPer.getValueAt(i,2),
                                tblPer.getValueAt(i,3),
                                tblPer.getValueAt(i,10),
                                tblPer.getValueAt(i,11),
                                tblPer.getValueAt(i,18),
                                tblPer.getValueAt(i,17) //IDESTADO
                                
                    });
                }
            }           
        };
        work.execute();
    }
    
    // <editor-fold defaultstate="collapsed" desc="PROPIEDADES DEL JTEXTFIELD BUSCAR CLIENTE">
    private void setJTexFieldChanged_cliente(JTextField txt) {
        // Every insert or removal in the client field starts a new client search; attribute
        // changes do not.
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
     * Unlike the two-argument printIt used by the detail editors, this one drives the client
     * search.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (type.equals(DocumentEvent.EventType.CHANGE)) {
        } else if (type.equals(DocumentEvent.EventType.INSERT)) {
            ChangedCliente();
        } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
            ChangedCliente();
        }
    } //</editor-fold>
    
    private void ChangedCliente(){      
        CargarCliete(txtCliente.getText());
    }
    
    /**
     * The popup is shown at the frame origin, then moved 25 pixels below the field's screen
     * position. Focus returns to the field, so typing continues while the results show.
     */
    private void showPopupsearch(KeyEvent ae,java.awt.Component c){
        java.awt.Point p = c.getLocationOnScreen() ; 
        menucliente.show(this, 0, 0);
        menucliente.setLocation(p.x, p.y+25);
        c.requestFocus();
        op_show=1;
    }

   
    /**
     * Commits an open detail edit into ModelDetalle, so that saving, clearing or removing sees the
     * typed value.
     */
    private void QuitarEdicion() {
        if (tblGridDetalle.getRowCount() > 0 && tblGridDetalle.isEditing()) {
            TableCellEditor cellEditor = tblGridDetalle.getCellEditor(tblGridDetalle.getEditingRow(), tblGridDetalle.getEditingColumn());
            cellEditor.stopCellEditing();
        }
    }
    
    private void QuitarItem() {
        int res;
        QuitarEdicion();
        res=JOptionPane.showConfirmDialog(this, "Está de quitar la linea del detalle.\n¿Desea continuar?", "Confirmación requerida", JOptionPane.YES_NO_OPTION,JOptionPane.PLAIN_MESSAGE);
        // Any answer other than Yes leaves the line untouched.
        if(res!=JOptionPane.YES_OPTION){
           return;
        }
        if (tblGridDetalle.getRowCount() > 0 && tblGridDetalle.getSelectedRow() > -1) {
            int selectedRow = tblGridDetalle.getSelectedRow();            
            String COL_CODIGO=ModelDetalle.getValueAt(selectedRow, COLUM_IDPRODUCTO).toString();
            String COL_ITEM=ModelDetalle.getValueAt(selectedRow, COLUM_SELECT).toString();
            ModelDetalle.getValueAt(selectedRow, COLUM_UNIDAD).toString();
             for (int i = ModelMedidas.getRowCount()-1; i >= 0 ; i--) {
                if(COL_CODIGO.equalsIgnoreCase(ModelMedidas.getValueAt(i, 8).toString())==true&& 
                  Integer.parseInt(COL_ITEM)==Integer.parseInt(ModelMedidas.getValueAt(i, 14).toString()) ){  
                  ModelMedidas.removeRow(i);
                }
            }
            if (selectedRow > -1) {
                // A line added here (op 1) is removed. A saved line (op 2) gets estado "7" and
                // stays in the model, so it is sent with the save but left out of the totals.
                int op_i = Integer.valueOf(ModelDetalle.getValueAt(selectedRow, COLUM_OP).toString());
                if (op_i == 1) {
                    ModelDetalle.removeRow(selectedRow);
                } else if (op_i == 2) {
                    tblGridDetalle.setValueAt("7", tblGridDetalle.getSelectedRow(), COLUM_ESTADO);
                }
                
            }
        }
        // Totals are recalculated with the current op_det, and the model refresh repaints every
        // line.
        CalcularPrecios();
        ModelDetalle.fireTableDataChanged();
    }

    private JComboBox CreameCombo(){
        ComboBoxModel cboLp = new ComboBoxModel();
        cboLp.Add(1, 1);
        cboLp.Add(2, 2);
        cboLp.Add(3, 3);
        JComboBox combo=new JComboBox(cboLp){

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
    
    class ComboCellRenderer extends JComboBox implements TableCellRenderer{
        private Color evenColor=new Color(240, 240, 250);
        private JTextField editor;
        private JButton button;
        
        public ComboCellRenderer(){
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
                editor=(JTextField)getEditor().getEditorComponent();
                editor.setBorder(BorderFactory.createEmptyBorder());
                editor.setOpaque(true);
                editor.setEditable(false);
            }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            removeAllItems();

            if(isSelected){
                editor.setForeground(table.getSelectionForeground());
                editor.setBackground(table.getSelectionBackground());
                button.setBackground(table.getSelectionBackground());
            }else{
                editor.setForeground(table.getForeground());
                Color bg = (row % 2 == 0 ? evenColor : table.getBackground());
                editor.setBackground(bg);
                button.setBackground(bg);
            }
            addItem(value == null ? "" : value.toString());
            return this;
        }

        @Override
        public boolean isOpaque() {
            Color back = getBackground();
            Component p = getParent();
            if (p != null) {
              p = p.getParent();
            }
            // p should now be the JTable.
            boolean colorMatch = (back != null) && (p != null) &&
                back.equals(p.getBackground()) && p.isOpaque();
            return !colorMatch && super.isOpaque();
    }

    @Override
    public void repaint(long tm, int x, int y, int width, int height) {}
    @Override
    public void repaint(Rectangle r) { }
    @Override
    public void repaint() {}
    @Override
    public void revalidate() {}
    @Override
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {}
    }
    
    /**
     * Table for the Retazos tab, filled by ListarRetazos with width, length, area, quantity and
     * unit.
     */
    private void ModeloRetazos(){
        Retazos=new ModelClass();
        Retazos.addColumn("Ancho");
        Retazos.addColumn("Largo");
        Retazos.addColumn("Area");
        Retazos.addColumn("Cant.");
        Retazos.addColumn("Unidad");
        tblRetazos.setModel(Retazos);
    }
    /**
     * Background query of the remnants for the warehouse and product in the map. done replaces the
     * tab's rows with columns 0 to 4 of the result.
     */
    private void ListarRetazos(final Map map){
        SwingWorker work = new SwingWorker() {
            private IdAlmacen IdAl;
            private LRetazos LogR;
            private ListTableModel tblListRetazos;
            
            @Override
            protected Object doInBackground() throws Exception {
                IdAl = new IdAlmacen();
                LogR = new LRetazos(format.paramsDatabase());
                IdAl.setCondicion(" where id_almacen='"+ String.valueOf(map.get("id_almacen")).replace("'", "''") +"' and id_producto='"+String.valueOf(map.get("id_producto")).replace("'", "''")+"'");
                tblListRetazos=LogR.v_retazos(IdAl);
                return tblListRetazos;
            }
            @Override
            protected void done() {
                super.done(); 
                Retazos.removeAllRows();
                for (int i = 0; i < tblListRetazos.getRowCount(); i++) {
                    Retazos.addRow(new Object[]{
                        tblListRetazos.getValueAt(i, 0),
                        tblListRetazos.getValueAt(i,1),
                        tblListRetazos.getValueAt(i,2),
                        tblListRetazos.getValueAt(i,3),
                        tblListRetazos.getValueAt(i,4)
                    });
                }
            }
            
        };
        work.execute();
    }

}
