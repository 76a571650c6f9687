/*
 * Lets a user build and save a direct stock-out note for a customer. Products are searched into an
 * upper grid, and a positive amount typed there copies the product into the detail grid backed by
 * ModelCab. Each committed edit in that grid is recomputed line by line through Gdinero and summed
 * into the footer fields. The constructor installs every table model before attaching the
 * listeners that depend on them, then starts a chain of loaders that fills the combos, each loader
 * calling the next. Saving runs through OpGrabar, which trims blank lines and validates, and then
 * Grabar, which fills an IdNotaSalida and, for credit sales, an installment schedule before
 * calling LogNotaSalida and offering to print. The fields op, op_det and item and the static
 * ModelMedidas carry state between these steps.
 */
package vista.gui.almacen;

import Almacen.EAlmacen;
import Almacen.LAlmacen;

import Common.EParametros;
import Common.ESeries;
import Common.EUsuarioDocumento;
import Common.LIgv;
import Common.LMoneda;
import Common.LParametros;
import Common.LSeries;
import Common.LTcambio;
import Common.LTventa;
import Common.LUsuarioDocumento;

import Components.BoundsPopupMenuListener;
import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.JTableRender.RenderExistenciaStock;
import Components.JTableRender.RenderTelefono;
import Components.RTable;
import Components.os.Export;

import DevpSoftNet.Components.DSNComponenteSunat;
import DevpSoftNet.Structs.DSNStructInfoRuc;
import DevpSoftNet.Structs.DSNStructLocal;

import Planilla.LPersona;

import Reportes.Creditos.frmLisSaldosCreditos;

import Security.ESeriesUsuario;
import Security.EUssAlmacen;
import Security.EUsuario;
import Security.LSeriesUsuario;
import Security.LUssAlmacen;
import Security.LUsuario;
import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import Utils.DateTime;
import Utils.Gdinero;

import com.toedter.calendar.JDateChooser;

import database.Conexion;
import database.DataSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.almacen.IdNotaSalida;
import sysgrif.ident.creditos.IdCreditos;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.almacen.LogAlmacen;
import sysgrif.logic.almacen.LogNotaSalida;
import sysgrif.logic.mantenimiento.LogProducto;
import sysgrif.logic.planillas.LogPersona;
import sysgrif.logic.ventas.LogPreventa;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.almacen.listado.frmListNotaSalida;
import vista.gui.listados.frmListadoProductos;
import vista.gui.listados.frmSearchUnimedventa;
import vista.gui.mantenimiento.frmNewPersona;
import vista.gui.tpv.frmTpvProductos;
import vista.gui.ventas.frmCalculararea;
import vista.gui.ventas.frmVisorCredito;
import vista.gui.ventas.listados.ConsultaRenic;

/**
 * All grids, combo models and totals of the note being entered live in instance fields, so a frame
 * edits one note at a time; Limpiar puts these fields back into the new-note state.
 */
public class frmNotaSalidaDirecta extends javax.swing.JInternalFrame
{

    /**
     * Product search grid. The constructor builds it as an anonymous JTable so that a change of
     * selection goes straight into cell editing. Its rows are added from tblProducto in the same
     * order, so a grid row index can be used to read tblProducto.
     */
    private JTable tblGridProducto;
    /**
     * Detail grid of the note, shown over ModelCab. Its columns follow the COLUM_ constants, and
     * the view itself refuses edits in columns 0 and 1.
     */
    private final RTable tblGridDetalle;
    /**
     * Gutil helper used here for money formatting, grid setup, session values such as company and
     * branch, and database parameters.
     */
    Gutil format = new Gutil();
    /**
     * Model of the product grid: twelve columns set up by CabProducto and refilled by the text
     * search ListarProductos(String).
     */
    private ModelClass ModelProducto;
    /**
     * Model of the detail lines. Each row has 29 cells laid out by Cabecera in the order of the
     * COLUM_ constants, and AddNewLine, the listeners and CalcularPrecios all address cells
     * through those constants.
     */
    private ModelClass ModelCab;
    //Declaracion de constas para columna pedido
    private static int COLUM_SELECT = 0, COLUM_CODIGO = COLUM_SELECT + 1, COLUM_ALMACEN = COLUM_CODIGO + 1,
                       COLUM_PRODUCTO = COLUM_ALMACEN + 1, COLUM_UND = COLUM_PRODUCTO + 1, COLUM_PENDIENTE = COLUM_UND + 1,
                       COLUM_CANTIDAD = COLUM_PENDIENTE + 1, COLUM_PRECIO = COLUM_CANTIDAD + 1,
                       COLUM_DSCTO = COLUM_PRECIO + 1, COLUM_IMPIGV = COLUM_DSCTO + 1, COLUM_SUBTOTAL = COLUM_IMPIGV + 1,
                       COLUM_TOTAL = COLUM_SUBTOTAL + 1, COLUM_AGREGA = COLUM_TOTAL + 1, COLUM_IMPDSCTO = COLUM_AGREGA + 1,
                       COLUM_IMPBRUTO = COLUM_IMPDSCTO + 1, COLUM_UNIDAD = COLUM_IMPBRUTO + 1, COLUM_LISTA = COLUM_UNIDAD + 1,
                       COLUM_PORCENTIGV = COLUM_LISTA + 1, COLUM_CANTIDAD_EDITA = COLUM_PORCENTIGV + 1,
                       COLUM_CONTROLA_STOCK = COLUM_CANTIDAD_EDITA + 1, COLUM_COSTOALMACEN = COLUM_CONTROLA_STOCK + 1,
                       COLUM_ESTADO = COLUM_COSTOALMACEN + 1, COLUM_VALUNIDAD = COLUM_ESTADO + 1,
                       COLUM_VALMIN = COLUM_VALUNIDAD + 1, COLUM_OP = COLUM_VALMIN + 1, COLUM_IDOLD = COLUM_OP + 1,
                       COLUM_IDUNIDADVENTA = COLUM_IDOLD + 1, COLUM_VALUNIDADVENTA = COLUM_IDUNIDADVENTA + 1,
                       COLUM_IDPRODUCTO = COLUM_VALUNIDADVENTA + 1;
    /**
     * Amount calculator. CalcularPrecios creates a fresh instance for each row so that inputs of
     * one row never carry into the next, and calcularTotales creates another one only for its
     * redondear calls.
     */
    private Gdinero Gdn;
    /**
     * Code of the detail editor the user touched last: 1 quantity, 3 total, 5 price, 4 the "+"
     * column, 9 discount. Focus and document listeners set it. The model listener and
     * CalcularPrecios both check it, so only the edited column drives a recalculation and the
     * values CalcularPrecios writes back do not start another one.
     */
    private int op_det;
    private ListTableModel tblIgv;
    /**
     * Tax rate as text, taken from the first row of LIgv.getIgv by ListarIgv. It is copied into
     * the porcentigv cell of every new line, and into every recalculated line while Afecto IGV is
     * checked.
     */
    private String PORCENT_IGV;
    /**
     * Key of that tax row; it is passed to the saved note.
     */
    private Integer Id_igv;
    private ListTableModel tblTipocambio;
    /**
     * Key of the first exchange-rate row, or 1 when LTcambio.getTCambio has no rows; it goes both
     * to the note and into Datos for the credit viewer.
     */
    private Integer Id_Tipocambio;
    private ComboBoxModel cboTipventa;
    private ComboBoxModel cboSeries;
    private ComboBoxModel cboComprobante;
    /**
     * Process key used to filter both the user's documents and the user's series;
     * CargarComprobante, CargarSeries and DefaultSerie all compare against it.
     */
    private int PROCESO = 11;
    /**
     * Logged-in user record. It supplies the price list number, the discount and price permissions
     * checked when the editors are built, the default warehouse filter and the user id used in
     * every filter.
     */
    private EUsuario ListUsuario;
    private ComboBoxModel cboMoneda;
    /**
     * IdSistema shared by several background workers; each doInBackground assigns a new instance
     * before setting its condition.
     */
    private IdSistema IdS;
    private LogAlmacen LogAlm;
    /**
     * Result of the last product text search. The product grid's listeners read it by the selected
     * row index, which lines up because ListarProductos(String) adds grid rows in the same order
     * and the grid is not sorted.
     */
    private ListTableModel tblProducto;
    /**
     * Model of the per-warehouse stock grid, cleared and refilled by ListarStockAlmacenes.
     */
    private ModelClass ModelStock;
    private ComboBoxModel cboVendedor;
    private ComboBoxModel cboAlmacen;
    /**
     * Form mode, 1 for a new note. Limpiar sets it to 1. NumeroNS shows the next number only in
     * mode 1, and the "+" column adds a line only in mode 1. CargarDireccion loads stored items
     * only in mode 2. Grabar passes the mode to the note, to the credit and into Datos.
     */
    private int op = 1;
    /**
     * Report template and printer of the series matched by NumeroNS. Plantilla is the report input
     * used by ValidaImprecion; both keep their previous value when no series matches.
     */
    private String Plantilla, Impresora;
    /**
     * Key of the chosen customer. "000" is the placeholder set by Limpiar and after a customer is
     * rejected for credit.
     */
    private String Id_Cliente;
    private ComboBoxDataModel cboDireccion;
    private IdPersona IdP;
    private LogPersona LogP;
    private ListTableModel tblPer;
    /**
     * Most recent customer search worker. CargarCliete stores each new worker here before starting
     * it, and an older worker's done() returns early, so only the latest search fills the popup.
     */
    private SwingWorker ultimoListado;
    private ListTableModel tblDireccion;
    /**
     * Model of the customer popup table, with nine columns from CabeceraCli.
     */
    private ModelClass ModelCli;
    /**
     * Customer results table shown inside the popup menu; it is created in the constructor just
     * before iniCliente configures it.
     */
    private final RTable tblGridCliente;
    private final JScrollPane jScrollCliente;
    /**
     * Flag read from column 5 of the chosen customer row; together with the sale type it decides
     * whether Seleccionar rejects the customer.
     */
    private Boolean CLIENTE__NOAPTO;
    /**
     * Balance read from column 6 of the chosen customer row; a positive value opens the
     * open-credits dialog.
     */
    private Double SALDO_CREDITO;
    /**
     * True after a customer is taken from the popup list, false after one is filled from the
     * external lookup.
     */
    private boolean ExisteCliente;
    private Object Id_Direccion;
    /**
     * Set to 1 while the customer popup is shown, so Enter or Down in the client field moves focus
     * into the popup table. Seleccionar sets it back to 0.
     */
    private int op_show;
    /**
     * Popup menu that wraps jScrollCliente. iniCliente builds it and showPopupsearch places it
     * under the client field.
     */
    private JPopupMenu menucliente;
    /**
     * These five fields are filled from the external lookup in txtClienteKeyPressed; DIRECCION
     * also becomes the first address entry.
     */
    private String NOMBRE_COMERCIAL;
    private String DIRECCION;
    private String PROVINCIAL;
    private String DISTRITO;
    private String DEPARTAMENTO;
    /**
     * Note parameters and data access object, built fresh by each Grabar call.
     */
    private IdNotaSalida IdNi;
    private LogNotaSalida LogNi;
    private String table = "", schema = "";
    /**
     * Movement key passed to the note and used by ListarItems to load stored items; as a long
     * field it starts at 0.
     */
    private long ID_MOVIMIENTO;
    private String Id_Facturacion, Id_Sucursalfac;
    private IdNotaSalida IdNc;
    private Date fechaFac;
    /**
     * Positional list handed to the credit viewer. Grabar creates it empty, and Seleccionapagos
     * appends fourteen values in a fixed order.
     */
    private ArrayList Datos;
    /**
     * Amount read from txtTotal and sent as entry 7 of Datos.
     */
    private Double IMP_PENDIENTE;
    /**
     * Installment schedule. Grabar rebuilds it empty on every save and fills it only after the
     * credit viewer returns, so its row count decides whether a credit is saved.
     */
    private ModelClass ModelCreditos;
    /**
     * Copy of the first 18 header values returned by the credit viewer; Grabar reads them by
     * index.
     */
    private ArrayList CabCreditos;
    private IdCreditos IdCred;
    /**
     * Branch key used for the credit when op is not 1.
     */
    private String Id_sucursal;
    private ComboBoxModel cboResponsable;
    /**
     * Measures table held in a static field. Medidas replaces it with an empty 16-column model,
     * ListarItems fills it, and Grabar hands it to the note. Every instance of this frame sees
     * whichever model was assigned last.
     */
    public static ModelClass ModelMedidas;

    /**
     * Creates new form frmNotaSalidaDirecta
     */
    public frmNotaSalidaDirecta()
    {
        // Creates every widget field. All the code below reads those fields, so this call must
        // come first.
        initComponents();
        // A zero-size north pane removes the visible title bar; the frame is closed through the
        // Salir button instead.
        BasicInternalFrameUI ui = ( BasicInternalFrameUI ) getUI();
        ui.getNorthPane().setPreferredSize( new Dimension( 0, 0 ) );
        setBorder( BorderFactory.createMatteBorder( 0, 0, 0, 0, new Color( 153, 153, 153 ) ) );
        pnlDatos.setBorder( BorderFactory.createMatteBorder( 1, 0, 1, 1, new Color( 153, 153, 153 ) ) );
        // The iterator's next() throws when LUsuario.Usuario() is empty, so a logged-in user must
        // already be loaded. Only the first element is used.
        ListUsuario = LUsuario.Usuario().iterator().next();
        // Product grid subclass: a change of selection opens an editor, and the editor's text is
        // selected so that typing replaces it.
        tblGridProducto = new JTable()
        {
            // Columns 0 to 6 are refused. Index 7, which ListarProductos fills with "0.00" as the
            // amount to take, and any later column pass this check.
            @Override
            public boolean isCellEditable( int row, int column )
            {
                //solo la columna de cantidad es editable
                return column != 0 && column != 1 && column != 2 && column != 3 && column != 4 && column != 5 && column != 6;
            }

            // Moving the selection, whether by keys or by the changeSelection calls elsewhere,
            // also starts editing the new cell and gives its editor focus, so arrow keys land
            // directly in the amount editor. Any exception is printed and swallowed so that
            // navigation goes on.
            @Override
            public void changeSelection( final int rowIndex, final int columnIndex,
                                         final boolean toggle, final boolean extend )
            {
                try
                {
                    super.changeSelection( rowIndex, columnIndex, toggle, extend );

                    if ( editCellAt( rowIndex, columnIndex ) )
                    {
                        getEditorComponent().requestFocusInWindow();
                    }
                }
                catch ( Exception e )
                {
                    System.err.println( "Codigo de error : " + e.getMessage() );
                }
            }

            @Override
            public boolean editCellAt( int row, int column, EventObject e )
            {
                // Out-of-range indices, for example a row equal to getRowCount(), fall through to
                // the false return at the end instead of reaching the superclass.
                if ( row >= 0 && row < getRowCount() && column >= 0 && column < getColumnCount() )
                {
                    if ( !isCellEditable( row, column ) )
                    {
                        return false;
                    }
                    // If the current editor cannot stop, for example because it holds a value it
                    // rejects, that edit stays open and the new cell is not edited.
                    if ( cellEditor != null && !cellEditor.stopCellEditing() )
                    {
                        return false;
                    }

                    boolean result = super.editCellAt( row, column, e );
                    final Component editor = getEditorComponent();
                    if ( editor != null && editor instanceof JTextComponent )
                    {
                        // A null event means a programmatic call, and then the text is selected at
                        // once. When a key or mouse event starts the edit, the selection is
                        // deferred with invokeLater so that it runs after that event, which could
                        // otherwise move the caret and clear the selection.
                        if ( e == null )
                        {
                            ( ( JTextComponent ) editor ).selectAll();
                        }
                        else
                        {
                            SwingUtilities.invokeLater( new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    ( ( JTextComponent ) editor ).selectAll();
                                }
                            } );
                        }
                    }
                    System.err.println( "Result :" + result );
                    return result;
                }
                System.err.println( "No existe Ningun registro" );
                return false;
            }

            // Selects the editor text whenever an editor is prepared, which also covers edits
            // started without going through editCellAt.
            @Override
            public Component prepareEditor( TableCellEditor editor, int row, int column )
            {
                Component c = super.prepareEditor( editor, row, column );
                // select the entire text when starting to edit the cell and requesting focus
                if ( c instanceof JTextComponent )
                {
                    ( ( JTextField ) c ).selectAll();
                }
                return c;
            }
        };
        //Agregando key Listener up and down arrow***
        tblGridProducto.addKeyListener( new KeyAdapter()
        {
            @Override
            public void keyPressed( KeyEvent evt )
            {
            }

            @Override
            public void keyReleased( KeyEvent evt )
            {
                if ( tblGridProducto.getRowCount() >= 0 )
                {
                    if ( tblGridProducto.getSelectedRow() >= 0 )
                    {
                        int indice = tblGridProducto.getSelectedRow();
                        // The product key of the selected row becomes the stock query condition.
                        ListarStockAlmacenes( tblProducto.getValueAt( indice, 0 ).toString() );//consultando stock de los almacenes
                    }
                }
            }
        } );
        // A single click does the same stock refresh for the selected row.
        tblGridProducto.addMouseListener( new MouseAdapter()
        {
            @Override
            public void mouseClicked( MouseEvent evt )
            {
                if ( evt.getClickCount() == 1 )
                {
                    int indice = tblGridProducto.getSelectedRow();
                    ListarStockAlmacenes( tblProducto.getValueAt( indice, 0 ).toString() );//consultando stock de los almacenes
                }
            }
        } );
        // With auto-resize off, the preferred widths set in CabProducto hold and the grid scrolls
        // horizontally.
        tblGridProducto.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        ScrollPaneProducto.setViewportView( tblGridProducto );
        tblGridProducto.setRowSelectionAllowed( true );
        // Only one contiguous block of rows can be selected, and the listeners act on
        // getSelectedRow, the first row of that block.
        tblGridProducto.setSelectionMode( ListSelectionModel.SINGLE_INTERVAL_SELECTION );
        // Detail grid subclass: the view refuses edits of the line number and code columns, and
        // prepared editors get their text selected.
        tblGridDetalle = new RTable()
        {
            @Override
            public boolean isCellEditable( int row, int column )
            {
                return column != 0 && column != 1;
            }

            @Override
            public Component prepareEditor( TableCellEditor editor, int row, int column )
            {
                Component c = super.prepareEditor( editor, row, column );
                // select the entire text when starting to edit the cell and requesting focus
                if ( c instanceof JTextComponent )
                {
                    ( ( JTextField ) c ).selectAll();
                }
                return c;
            }
        };
        // Typing on a selected cell hands focus to the editor that the keystroke starts.
        tblGridDetalle.setSurrendersFocusOnKeystroke( true );
        tblGridDetalle.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        tblGridDetalle.setSelectAllForEdit( true );
        tblGridDetalle.setSelectAllForKeyEvent( true );
        ScrollDetalle.setViewportView( tblGridDetalle );
        format.EnterGrid( tblGridDetalle );
        // The note date starts as the current date from Gutil.
        txtFecha.setDate( format.getDateOfDay() );
        format.MetroTableUI( tblGridProducto, ScrollPaneProducto );
        format.MetroTableUI( tblGridDetalle, ScrollDetalle );
        format.MetroTableUI( tblGridAlmacen, jScrollPane3 );
        // Medidas must create ModelMedidas before Limpiar empties it further down.
        Medidas();
        // CabProducto must install the product model before RendererPrefs looks up its column 7
        // and tableChangProducto attaches to the model. A later setModel would rebuild the columns
        // and drop both.
        CabProducto();
        // Cabecera must install ModelCab before RendererDetalle sets editors on its columns and
        // CalcularTotales_tableChang registers the recalculation listener on
        // tblGridDetalle.getModel().
        Cabecera();
        // Grabar reads ModelCreditos, so an empty schedule exists from the start.
        CabeceraModelCreditos();
        CabStock();
        // Starts the loader chain that fills sale type, document, series and number, exchange
        // rate, currency, tax, seller, responsible and warehouse. Limpiar below relies on
        // cboVendedor from that chain, and AddNewLine relies on PORCENT_IGV.
        CargarTipoventa();
        RendererPrefs();
        tableChangProducto();
        RendererDetalle();
        CalcularTotales_tableChang();
        // The customer popup table and its scroll pane are final fields created here, right before
        // iniCliente configures them.
        tblGridCliente = new RTable();
        jScrollCliente = new JScrollPane();
        iniCliente();
        // Puts the form into new-note mode: op 1, empty detail, the placeholder customer and the
        // next document number.
        Limpiar();

        // One listener instance is registered on the seller, responsible and address combos.
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener( true, false );
        cmbVendedor.addPopupMenuListener( listener );
        cmbResponsable.addPopupMenuListener( listener );
        cmbDireccion.addPopupMenuListener( listener );
    }

    /**
     * Registers listeners on the product grid's selection and model. It must run after
     * CabProducto, because it attaches to whichever model is installed at that moment.
     */
    private void tableChangProducto()
    {
        tblGridProducto.getSelectionModel().addListSelectionListener( new ListSelectionListener()
        {
            @Override
            public void valueChanged( ListSelectionEvent e )
            {
            }
        } );
        tblGridProducto.getModel().addTableModelListener( new TableModelListener()
        {
            @Override
            public void tableChanged( TableModelEvent e )
            {
                TableModel model = ( TableModel ) e.getSource();
                int column = e.getColumn();
                if ( e.getType() == TableModelEvent.UPDATE )
                {//actualiza
                    JTextField text = ( JTextField ) tblGridProducto.getEditorComponent();
                    if ( column == 7 )
                    {
                        String[] dat = new String[20];
                    }
                }
                if ( e.getType() == TableModelEvent.DELETE )
                {

                }
            }
        } );
    }

    /**
     * Nine-column stock model. Columns 4 to 7 (transit, committed, delivery, state) are hidden,
     * and the renderer receives index 7, where ListarStockAlmacenes stores 1 in every row.
     */
    private void CabStock()
    {
        ModelStock = new ModelClass();
        ModelStock.addColumn( "Nro." );
        ModelStock.addColumn( "Almacen" );
        ModelStock.addColumn( "Unid" );
        ModelStock.addColumn( "Disponible" );
        ModelStock.addColumn( "Transito" );
        ModelStock.addColumn( "Comprometido" );
        ModelStock.addColumn( "Reparto" );
        ModelStock.addColumn( "id_Estado" );
        ModelStock.addColumn( "Convertir" );
        tblGridAlmacen.setModel( ModelStock );
        tblGridAlmacen.getColumnModel().getColumn( 0 ).setPreferredWidth( 20 );
        tblGridAlmacen.getColumnModel().getColumn( 1 ).setPreferredWidth( 80 );
        tblGridAlmacen.getColumnModel().getColumn( 2 ).setPreferredWidth( 40 );
        tblGridAlmacen.getColumnModel().getColumn( 3 ).setPreferredWidth( 50 );
        Gutil.setOcultarColumnasJTable( tblGridAlmacen, new int[]
        {
            4, 5, 6, 7
        } );
        tblGridAlmacen.setDefaultRenderer( Object.class, new RenderTelefono( 7 ) );
    }

    /**
     * Commits an active edit in the product grid so that the typed value reaches ModelProducto
     * before other code reads or clears the grid.
     */
    private void QuitarEdicionProd()
    {
        if ( tblGridProducto.getRowCount() > 0 && tblGridProducto.isEditing() )
        {
            TableCellEditor cellEditor = tblGridProducto.getCellEditor( tblGridProducto.getEditingRow(), tblGridProducto.getEditingColumn() );
            cellEditor.stopCellEditing();
        }
    }

    /**
     * Adds a second key listener to the product grid and installs the amount editor on column 7.
     */
    private void RendererPrefs()
    {
        tblGridProducto.addKeyListener( new KeyAdapter()
        {
            @Override
            public void keyReleased( KeyEvent e )
            {
                // After Enter or an arrow key moves the selection, editing starts on the newly
                // selected cell and the event is marked consumed.
                if ( e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN )
                {
                    tblGridProducto.editCellAt( tblGridProducto.getSelectedRow(), tblGridProducto.getSelectedColumn() );
                    e.consume();
                }
                if ( e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_TAB )
                {
                    tblGridProducto.editCellAt( tblGridProducto.getRowCount(), 7 );
                    e.consume();
                }
            }
        } );
        // Only index 7 gets a custom editor; the loop relies on the twelve columns installed by
        // CabProducto.
        for ( int idx = 0; idx < tblGridProducto.getColumnCount(); idx++ )
        {
            if ( idx == 7 )
            {
                // Amount editor: typed characters are filtered by KeyTypedNumber, and gaining
                // focus refreshes the stock grid for the selected row.
                JTextField txtCod = new JTextField();
                txtCod.addKeyListener( new KeyAdapter()
                {
                    @Override
                    public void keyTyped( KeyEvent evt )
                    {
                        KeyTypedNumber( evt );
                    }
                } );
                txtCod.setHorizontalAlignment( JTextField.RIGHT );
                DefaultCellEditor cellCod = new DefaultCellEditor( txtCod );
                txtCod.addFocusListener( new FocusAdapter()
                {
                    @Override
                    public void focusGained( FocusEvent evt )
                    {
                        int indice = tblGridProducto.getSelectedRow();
                        ListarStockAlmacenes( tblProducto.getValueAt( indice, 0 ).toString() );//consultando stock de los almacenes
                    }
                } );
                txtCod.addKeyListener( new KeyAdapter()
                {
                    @Override
                    public void keyPressed( KeyEvent e )
                    {
                        super.keyPressed( e );
                        // Enter copies the product row into the detail grid. The array follows
                        // what AddNewLine(2, ...) reads: [0] code, [1] description, [2]
                        // ctral_stock, [4] id_lista, [5] id_unidad and id_unidadventa, [6]
                        // U.Media, [7] valunidad and valunidad_venta, [8] valmin, [9] costo_alm,
                        // [10] to [12] the three list prices, [13] Id_Producto and [14] Cantidad.
                        if ( e.getKeyCode() == KeyEvent.VK_ENTER )
                        {
                            String[] datos = new String[20];
                            int row = tblGridProducto.getSelectedRow();
                            datos[0] = tblProducto.getValueAt( row, 1 ).toString(); //CODIGO
                            datos[1] = tblProducto.getValueAt( row, 2 ).toString(); //DESCRIPCION
                            datos[2] = tblProducto.getValueAt( row, 12 ).toString();
                            datos[3] = tblProducto.getValueAt( row, 13 ).toString();
                            datos[4] = tblProducto.getValueAt( row, 14 ).toString();
                            datos[5] = tblProducto.getValueAt( row, 15 ).toString();
                            datos[6] = tblProducto.getValueAt( row, 10 ).toString();
                            datos[7] = tblProducto.getValueAt( row, 16 ).toString();
                            datos[8] = tblProducto.getValueAt( row, 17 ).toString();
                            datos[9] = tblProducto.getValueAt( row, 18 ).toString();
                            datos[10] = tblProducto.getValueAt( row, 7 ).toString();
                            datos[11] = tblProducto.getValueAt( row, 8 ).toString();
                            datos[12] = tblProducto.getValueAt( row, 9 ).toString();
                            datos[13] = tblProducto.getValueAt( row, 0 ).toString();
                            // Key listeners run before the field's Enter action commits the edit,
                            // so the typed amount is read from the editor itself.
                            datos[14] = txtCod.getText();
                            int id_almacen = Integer.valueOf( ListUsuario.getId_almacen() );
                            datos[15] = tblProducto.getValueAt( row, 25 ).toString();
                            datos[16] = tblProducto.getValueAt( row, 23 ).toString();
                            datos[17] = tblProducto.getValueAt( row, 24 ).toString();

                            // The text must parse as a number. Only a positive amount adds a line;
                            // 0 shows a warning and keeps focus in the product grid.
                            if ( Double.valueOf( txtCod.getText() ) > 0 )
                            {
                                // After the line is added, both grids stop editing and op_det
                                // becomes 1, so CalcularPrecios recomputes every line from
                                // quantity and price. The selection then moves to the description
                                // cell of the new last row.
                                AddNewLine( 2, datos );
                                QuitarEdicionProd();
                                QuitarEdicion();
                                op_det = 1;
                                CalcularPrecios();
                                ScrollDetalle.requestFocus();
                                tblGridDetalle.requestFocus();
                                tblGridDetalle.setColumnSelectionInterval( COLUM_PRODUCTO, COLUM_PRODUCTO );
                                int rowToSelect = tblGridDetalle.getRowCount() - 1;
                                tblGridDetalle.setRowSelectionInterval( rowToSelect, rowToSelect );
                            }
                            else
                            {
                                format.Message( rootPane, "Alerta..!!", "Ingresa la cantidad a vender", JOptionPane.WARNING_MESSAGE ).setVisible( true );
                                ScrollPaneProducto.requestFocus();
                                tblGridProducto.requestFocus();
                                tblGridProducto.changeSelection( row - 1, 7, false, false );
                            }
                        }
                    }
                } );

                // One click on an amount cell opens the editor.
                cellCod.setClickCountToStart( 1 );
                tblGridProducto.getColumnModel().getColumn( idx ).setCellEditor( cellCod );
            }
        }
    }

    /**
     * Consumes typed characters with codes 1 to 43, 45, 47 and 58 to 129. Digits (48 to 57), the
     * comma (44) and the period (46) pass, as do code 0 and codes above 129. For example '7' (55)
     * is kept, while '-' (45) and 'a' (97) are dropped.
     */
    private void KeyTypedNumber( KeyEvent evt )
    {
        int k = ( int ) evt.getKeyChar();
        if ( ( k >= 97 && k <= 129 ) || ( k >= 58 && k <= 96 ) || k == 47 || k == 45 || ( k >= 1 && k <= 43 ) )
        {
            evt.consume();
        }
    }

    /**
     * Commits an active edit in the detail grid so that its value reaches ModelCab. It is called
     * before deleting, saving, clearing or moving focus away.
     */
    private void QuitarEdicion()
    {
        if ( tblGridDetalle.getRowCount() > 0 && tblGridDetalle.isEditing() )
        {
            TableCellEditor cellEditor = tblGridDetalle.getCellEditor( tblGridDetalle.getEditingRow(), tblGridDetalle.getEditingColumn() );
            cellEditor.stopCellEditing();
        }
    }

    /**
     * Asks for confirmation, then drops the selected line according to its Op cell. The totals are
     * recomputed afterwards with whatever op_det is current.
     */
    private void QuitarItem()
    {
        QuitarEdicion();
        int res = JOptionPane.showConfirmDialog( this, "Está de quitar la linea del detalle.\n¿Desea continuar?", "Confirmación requerida", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE );
        if ( res != JOptionPane.YES_OPTION )
        {
            return;
        }
        if ( tblGridDetalle.getRowCount() > 0 )
        {
            int selectedRow = tblGridDetalle.getSelectedRow();
            if ( selectedRow > -1 )
            {
                // Op 1 rows are removed outright, and both paths of AddNewLine create rows with Op
                // "1". Op 2 rows stay in the model with estado "7", so they are still in the model
                // handed to the save.
                int op_i = Integer.valueOf( ModelCab.getValueAt( selectedRow, COLUM_OP ).toString() );
                if ( op_i == 1 )
                {
                    ModelCab.removeRow( selectedRow );
                }
                else if ( op_i == 2 )
                {
                    tblGridDetalle.setValueAt( "7", tblGridDetalle.getSelectedRow(), COLUM_ESTADO );
                }
            }
        }
        // CalcularPrecios applies the branch of the last edited column to all rows, then refreshes
        // the footer sums.
        CalcularPrecios();
        ModelCab.fireTableDataChanged();
    }

    /**
     * Sets up the detail grid's key handling and a separate editor for each editable column. Each
     * editor's focus and document listeners record op_det, so the model listener knows which value
     * the user changed.
     */
    private void RendererDetalle()
    {
        tblGridDetalle.addKeyListener( new KeyAdapter()
        {
            @Override
            public void keyReleased( KeyEvent e )
            {
                // Enter and arrow keys start editing the newly selected cell, as in the product
                // grid.
                if ( e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN )
                {
                    tblGridDetalle.editCellAt( tblGridDetalle.getSelectedRow(), tblGridDetalle.getSelectedColumn() );
                    e.consume();
                }
                if ( e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_TAB )
                {
                    if ( tblGridDetalle.getSelectedColumn() == COLUM_AGREGA )
                    {
                        tblGridDetalle.editCellAt( tblGridDetalle.getRowCount(), COLUM_CODIGO );
                        e.consume();
                    }
                }
            }

            @Override
            public void keyPressed( KeyEvent evt )
            {
                // The Delete key removes the selected line after confirmation.
                if ( evt.getKeyCode() == KeyEvent.VK_DELETE )
                {
                    QuitarItem();
                }
            }
        } );
        for ( int idx = 0; idx < tblGridDetalle.getColumnCount(); idx++ )
        {
            if ( idx == COLUM_CODIGO )
            {
                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor( txtCod );
                cellCod.setClickCountToStart( 1 );
                tblGridDetalle.getColumnModel().getColumn( idx ).setCellEditor( cellCod );
            }
            // Only the free-text line, whose code is "TXT-01" as set by AddNewLine(1, null),
            // expects a typed description. Enter on any other line shows a warning and moves focus
            // to the product grid.
            if ( idx == COLUM_PRODUCTO )
            {
                JTextField txtCod = new JTextField();
                txtCod.addKeyListener( new KeyAdapter()
                {
                    @Override
                    public void keyPressed( KeyEvent e )
                    {
                        super.keyPressed( e );
                        if ( e.getKeyCode() == KeyEvent.VK_ENTER )
                        {
                            int row = tblGridDetalle.getSelectedRow();
                            String key_valeu = ModelCab.getValueAt( row, COLUM_CODIGO ).toString().trim();
                            if ( !key_valeu.equalsIgnoreCase( "TXT-01" ) )
                            {
                                format.Message( rootPane, "Alerta..!!", "Esta descripción no puede ser modificada", JOptionPane.WARNING_MESSAGE ).setVisible( true );
                                ScrollPaneProducto.requestFocus();
                                tblGridProducto.requestFocus();
                                tblGridProducto.changeSelection( row - 1, 3, true, true );

                                tblGridProducto.editCellAt( row - 1, 3 );
                            }

                        }
                    }
                } );
                DefaultCellEditor cellCod = new DefaultCellEditor( txtCod );
                tblGridDetalle.getColumnModel().getColumn( idx ).setCellEditor( cellCod );
            }

            // Double-clicking the unit cell opens the sale-unit picker for the line's product.
            // When the picker's op is 1, its list supplies [0] for id_unidad and id_unidadventa,
            // [1] for U.Media, [2] for valunidad_venta and [3] for Precio.
            if ( idx == COLUM_UND )
            {
                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor( txtCod );
                txtCod.addMouseListener( new MouseAdapter()
                {
                    @Override
                    public void mouseClicked( MouseEvent evt )
                    {
                        if ( evt.getClickCount() == 2 )
                        {
                            ArrayList data = new ArrayList();
                            data.add( tblGridDetalle.getValueAt( tblGridDetalle.getSelectedRow(), COLUM_IDPRODUCTO ) );
                            frmSearchUnimedventa f = new frmSearchUnimedventa( null, true, data );
                            f.pack();
                            f.setLocationRelativeTo( rootPane );
                            f.setVisible( true );
                            if ( f.op == 1 )
                            {
                                int row = tblGridDetalle.getSelectedRow();
                                // The editor text is set as well, because stopping the edit writes
                                // the editor text back into the unit cell and would otherwise
                                // restore the old name.
                                txtCod.setText( f.data.get( 1 ).toString() );
                                ModelCab.setValueAt( f.data.get( 0 ), row, COLUM_UNIDAD );
                                ModelCab.setValueAt( f.data.get( 0 ), row, COLUM_IDUNIDADVENTA );
                                ModelCab.setValueAt( f.data.get( 1 ), row, COLUM_UND );
                                ModelCab.setValueAt( f.data.get( 2 ), row, COLUM_VALUNIDADVENTA );
                                ModelCab.setValueAt( f.data.get( 3 ), row, COLUM_PRECIO );
                            }
                        }
                    }
                } );
                cellCod.setClickCountToStart( 1 );
                tblGridDetalle.getColumnModel().getColumn( idx ).setCellEditor( cellCod );
            }
            // Quantity editor: typed keys go through Gutil.JustNumber, a double click opens the
            // area calculator, and any edit sets op_det to 1.
            if ( idx == COLUM_CANTIDAD )
            {
                JTextField txtCant = new JTextField();
                txtCant.addKeyListener( new KeyAdapter()
                {
                    @Override
                    public void keyTyped( KeyEvent evt )
                    {
                        format.JustNumber( txtCant );
                    }
                } );
                txtCant.addMouseListener( new MouseAdapter()
                {
                    @Override
                    public void mouseClicked( MouseEvent evt )
                    {
                        if ( evt.getClickCount() == 2 )
                        {
                            ArrayList data = new ArrayList();
                            int row = tblGridDetalle.getSelectedRow();
                            int index = tblGridDetalle.getSelectedRow();
                            // Only the text before the first comma is kept, so a repeated
                            // calculation replaces the earlier measures instead of adding to them.
                            // For "PLANCHA, 2x3" and a new measures text M the description becomes
                            // "PLANCHA , M".
                            String[] PRODUCTO = ModelCab.getValueAt( index, COLUM_PRODUCTO ).toString().split( "," );

                            data.add( ModelCab.getValueAt( row, COLUM_IDPRODUCTO ).toString() );
                            data.add( ModelCab.getValueAt( row, COLUM_LISTA ).toString() );
                            data.add( ModelCab.getValueAt( row, COLUM_PRECIO ).toString() );
                            data.add( ModelCab.getValueAt( row, COLUM_UNIDAD ) );
                            data.add( ModelCab.getValueAt( row, COLUM_PRODUCTO ) );
                            data.add( ModelCab.getValueAt( row, COLUM_SELECT ) );
                            data.add( ModelCab.getValueAt( row, 1 ) );
                            data.add( 5 );
                            data.add( ModelCab.getValueAt( row, COLUM_VALUNIDAD ) );
                            data.add( cboAlmacen.getSelectedValue().toString() );
                            frmCalculararea f = new frmCalculararea( null, true, data );
                            f.pack();
                            f.setLocationRelativeTo( rootPane );
                            f.setVisible( true );
                            // When acepta is 1, the calculator's quantity goes into the editor,
                            // while description, total and price are written straight to ModelCab.
                            if ( f.acepta == 1 )
                            {
                                txtCant.setText( f.CANTIDAD );
                                String descripcion = PRODUCTO[0] + " , " + f.MEDIDAS_SELECT;
                                ModelCab.setValueAt( descripcion, row, COLUM_PRODUCTO );
                                ModelCab.setValueAt( f.IMP_TOTAL, row, COLUM_TOTAL );
                                ModelCab.setValueAt( f.PRECIO, row, COLUM_PRECIO );
                            }
                        }
                    }
                } );
                DefaultCellEditor cellCanti = new DefaultCellEditor( txtCant );
                cellCanti.setClickCountToStart( 1 );
                txtCant.addFocusListener( new FocusAdapter()
                {
                    @Override
                    public void focusGained( FocusEvent e )
                    {
                        op_det = 1;
                    }
                } );
                // Any insert or removal in this editor marks quantity as the edited value, so the
                // model listener recalculates when the edit is committed.
                txtCant.getDocument().addDocumentListener( new DocumentListener()
                {
                    @Override
                    public void insertUpdate( DocumentEvent e )
                    {
                        printIt( e, 1 );
                    }

                    @Override
                    public void removeUpdate( DocumentEvent e )
                    {
                        printIt( e, 1 );
                    }

                    @Override
                    public void changedUpdate( DocumentEvent e )
                    {
                        printIt( e, 1 );
                    }
                } );

                tblGridDetalle.getColumnModel().getColumn( idx ).setCellEditor( cellCanti );
            }

            // Discount editor: it and the footer discount field are read-only unless the user may
            // grant discounts. It sets op_det 9, which matches no branch in CalcularPrecios, so a
            // new discount enters the amounts at the next recalculation started from quantity,
            // total or price.
            if ( idx == COLUM_DSCTO )
            {
                JTextField txtValTotal = new JTextField();
                txtValTotal.addKeyListener( new KeyAdapter()
                {
                    @Override
                    public void keyTyped( KeyEvent evt )
                    {
                        format.JustNumber( txtValTotal );
                    }
                } );
                if ( !ListUsuario.isOtorga_descuentos() )
                {
                    txtValTotal.setEditable( false );
                    txtTotdscto.setEditable( false );
                }
                DefaultCellEditor cellValTotal = new DefaultCellEditor( txtValTotal );
                cellValTotal.setClickCountToStart( 1 );
                txtValTotal.addFocusListener( new FocusAdapter()
                {
                    @Override
                    public void focusGained( FocusEvent e )
                    {
                        op_det = 9;
                    }
                } );
                txtValTotal.getDocument().addDocumentListener( new DocumentListener()
                {
                    @Override
                    public void insertUpdate( DocumentEvent e )
                    {
                        printIt( e, 9 );
                    }

                    @Override
                    public void removeUpdate( DocumentEvent e )
                    {
                        printIt( e, 9 );
                    }

                    @Override
                    public void changedUpdate( DocumentEvent e )
                    {
                        printIt( e, 9 );
                    }
                } );
                tblGridDetalle.getColumnModel().getColumn( idx ).setCellEditor( cellValTotal );
            }

            // Total editor, editable only with the price permission. Its op_det 3 makes
            // CalcularPrecios derive the quantity from the total typed.
            if ( idx == COLUM_TOTAL )
            {
                JTextField txtValTotal = new JTextField();
                txtValTotal.addKeyListener( new KeyAdapter()
                {
                    @Override
                    public void keyTyped( KeyEvent evt )
                    {
                        format.JustNumber( txtValTotal );
                    }
                } );
                if ( !ListUsuario.isModifica_precio() )
                {
                    txtValTotal.setEditable( false );
                }
                DefaultCellEditor cellValTotal = new DefaultCellEditor( txtValTotal );
                cellValTotal.setClickCountToStart( 1 );
                txtValTotal.addFocusListener( new FocusAdapter()
                {
                    @Override
                    public void focusGained( FocusEvent e )
                    {
                        op_det = 3;
                    }
                } );
                txtValTotal.getDocument().addDocumentListener( new DocumentListener()
                {
                    @Override
                    public void insertUpdate( DocumentEvent e )
                    {
                        printIt( e, 3 );
                    }

                    @Override
                    public void removeUpdate( DocumentEvent e )
                    {
                        printIt( e, 3 );
                    }

                    @Override
                    public void changedUpdate( DocumentEvent e )
                    {
                        printIt( e, 3 );
                    }
                } );
                tblGridDetalle.getColumnModel().getColumn( idx ).setCellEditor( cellValTotal );
            }
            // Price editor, editable only with the price permission. Its op_det 5 recomputes the
            // line from quantity and the new price.
            if ( idx == COLUM_PRECIO )
            {
                JTextField txtValTotal = new JTextField();
                txtValTotal.addKeyListener( new KeyAdapter()
                {
                    @Override
                    public void keyTyped( KeyEvent evt )
                    {
                        format.JustNumber( txtValTotal );
                    }
                } );
                if ( !ListUsuario.isModifica_precio() )
                {
                    txtValTotal.setEditable( false );
                }
                DefaultCellEditor cellValTotal = new DefaultCellEditor( txtValTotal );
                cellValTotal.setClickCountToStart( 1 );
                txtValTotal.addFocusListener( new FocusAdapter()
                {
                    @Override
                    public void focusGained( FocusEvent e )
                    {
                        op_det = 5;
                    }
                } );
                txtValTotal.getDocument().addDocumentListener( new DocumentListener()
                {
                    @Override
                    public void insertUpdate( DocumentEvent e )
                    {
                        printIt( e, 5 );
                    }

                    @Override
                    public void removeUpdate( DocumentEvent e )
                    {
                        printIt( e, 5 );
                    }

                    @Override
                    public void changedUpdate( DocumentEvent e )
                    {
                        printIt( e, 5 );
                    }
                } );
                tblGridDetalle.getColumnModel().getColumn( idx ).setCellEditor( cellValTotal );
            }
            // The "+" column only records op_det 4. Whether a line is added is decided by the
            // model listener's "+" branch, which checks the form mode op.
            if ( idx == COLUM_AGREGA )
            {
                JTextField txtAgre = new JTextField();
                DefaultCellEditor cellAgre = new DefaultCellEditor( txtAgre );
                cellAgre.setClickCountToStart( 1 );
                txtAgre.addFocusListener( new FocusAdapter()
                {
                    @Override
                    public void focusGained( FocusEvent e )
                    {
                        op_det = 4;
                    }
                } );
                tblGridDetalle.getColumnModel().getColumn( idx ).setCellEditor( cellAgre );
            }
        }
    }

    //marca la columna editada para el recalculo de precios
    private void printIt( DocumentEvent documentEvent, int op )
    {
        // Attribute-only CHANGE events are ignored; text inserts and removals store the column
        // code passed by the editor. For example, typing in the price editor calls this with 5,
        // and op_det stays 5 until another editor gains focus or changes.
        DocumentEvent.EventType type = documentEvent.getType();
        if ( !type.equals( DocumentEvent.EventType.CHANGE ) )
        {
            if ( type.equals( DocumentEvent.EventType.INSERT ) )
            {
                op_det = op;
            }
            else if ( type.equals( DocumentEvent.EventType.REMOVE ) )
            {
                op_det = op;
            }
        }
    }

    //Listar stock de todos los almacenes
    private void ListarStockAlmacenes( final String Condicion )
    {
        // Loads the stock of one product in every warehouse of the company away from the event
        // thread, then rebuilds the stock grid in done().
        SwingWorker work = new SwingWorker()
        {
            private LogProducto LogProd;
            private ListTableModel tblStockAlmacen;

            @Override
            protected Object doInBackground() throws Exception
            {
                IdS = new IdSistema();
                LogProd = new LogProducto( format.paramsDatabase() );
                // Single quotes in the key are doubled, so the value stays inside its SQL string
                // literal.
                IdS.setCondicion( " WHERE id_producto  = '" + Condicion.replace( "'", "''" ) + "' and id_empresa=" + format.getIdEmpresa() + "" );
                tblStockAlmacen = LogProd.v_producto_stock_detallado( IdS );
                return tblStockAlmacen;
            }

            @Override
            protected void done()
            {
                // Each finished worker clears the grid before adding its rows. When several
                // refreshes overlap, the grid shows the worker that finished last, not a mix.
                ModelStock.removeAllRows();
                String css = "<style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
                for ( int i = 0; i < tblStockAlmacen.getRowCount(); i++ )
                {
                    String cad_css = "<html><style type='text/css'>.link "
                                     + "{text-decoration: none;font-weight: bold;color:#000000;}"
                                     + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}"
                                     + "</style><span class='link_hover'>Convertir<span/></html>";
                    // Source columns 0, 1, 6, 7, 9, 8 and 10 fill number, warehouse, unit,
                    // available (money formatted), transit, committed and delivery. The hidden
                    // state cell gets 1, and the last cell gets an HTML label.
                    ModelStock.addRow( new Object[]
                    {
                        tblStockAlmacen.getValueAt( i, 0 ), tblStockAlmacen.getValueAt( i, 1 ),
                        tblStockAlmacen.getValueAt( i, 6 ),
                        format.FormatMoney( tblStockAlmacen.getValueAt( i, 7 ).toString() ),
                        tblStockAlmacen.getValueAt( i, 9 ),
                        tblStockAlmacen.getValueAt( i, 8 ),
                        tblStockAlmacen.getValueAt( i, 10 ), 1,
                        cad_css
                    } );
                }
            }
        };
        work.execute();
    }

    /**
     * Twelve columns whose order matches the rows built by ListarProductos(String). Column 7 is
     * the amount to take, the only column with the custom editor, and it gets a bold header.
     */
    private void CabProducto()
    {
        ModelProducto = new ModelClass();
        ModelProducto.addColumn( "Codigo" );
        ModelProducto.addColumn( "Descripción" );
        ModelProducto.addColumn( "Marca" );
        ModelProducto.addColumn( "Almacen" );
        ModelProducto.addColumn( "Tránsito" );
        ModelProducto.addColumn( "Precio venta" );
        ModelProducto.addColumn( "Stock.Disp" );
        ModelProducto.addColumn( "Seleccionar" );
        ModelProducto.addColumn( "U.M" );
        ModelProducto.addColumn( "E" );
        ModelProducto.addColumn( "Idproducto" );
        ModelProducto.addColumn( "Costo" );
        ModelProducto.setEditable( 7 );
        tblGridProducto.setModel( ModelProducto );
        DefaultTableCellRenderer headerRenderer = new DefaultTableCellRenderer();
        headerRenderer.setBackground( UIManager.getColor( "TableHeader.background" ) );
        headerRenderer.setFont( new Font( "Tahoma", Font.BOLD, 13 ) );
        headerRenderer.setForeground( Color.BLACK );
        tblGridProducto.getColumnModel().getColumn( 7 ).setHeaderRenderer( headerRenderer );

        tblGridProducto.getColumnModel().getColumn( 0 ).setPreferredWidth( 100 );
        tblGridProducto.getColumnModel().getColumn( 1 ).setPreferredWidth( 350 );
        tblGridProducto.getColumnModel().getColumn( 2 ).setPreferredWidth( 100 );
        tblGridProducto.getColumnModel().getColumn( 3 ).setPreferredWidth( 100 );
        tblGridProducto.getColumnModel().getColumn( 4 ).setPreferredWidth( 80 );
        tblGridProducto.getColumnModel().getColumn( 5 ).setPreferredWidth( 100 );
        tblGridProducto.getColumnModel().getColumn( 6 ).setPreferredWidth( 100 );
        tblGridProducto.getColumnModel().getColumn( 7 ).setPreferredWidth( 90 );
        tblGridProducto.getColumnModel().getColumn( 8 ).setPreferredWidth( 70 );
        // The stock renderer receives index 9, the "E" column filled from tblProducto column 11.
        // Columns 9 and 10 (E and product key) are hidden.
        tblGridProducto.setDefaultRenderer( Object.class, new RenderExistenciaStock( 9 ) );
        Gutil.setOcultarColumnasJTable( tblGridProducto, new int[]
        {
            9, 10
        } );
    }

    /**
     * 29 columns whose positions must equal the COLUM_ constants, from 0 "#" to 28 "Id_Producto".
     * Inserting a column here means shifting the constants and both row arrays in AddNewLine.
     */
    private void Cabecera()
    {
        ModelCab = new ModelClass();
        ModelCab.addColumn( "#" );
        ModelCab.addColumn( "Codigo" );
        ModelCab.addColumn( "Alm" );//ALMACEN
        ModelCab.addColumn( "Descripción del artículo" );
        ModelCab.addColumn( "U.Media" );
        ModelCab.addColumn( "Stock" );
        ModelCab.addColumn( "Cantidad" );
        ModelCab.addColumn( "Precio" );
        ModelCab.addColumn( "%Dscto" );
        ModelCab.addColumn( "Imp.Igv" );
        ModelCab.addColumn( "Imp.venta" );
        ModelCab.addColumn( "Total" );
        ModelCab.addColumn( "+" );
        ModelCab.addColumn( "imp.dscto" );
        ModelCab.addColumn( "impbruto" );
        ModelCab.addColumn( "id_unidad" );
        ModelCab.addColumn( "id_lista" );
        ModelCab.addColumn( "porcentigv" );
        ModelCab.addColumn( "cantidad_edita" );
        ModelCab.addColumn( "ctral_stock" );
        ModelCab.addColumn( "costo_alm" );
        ModelCab.addColumn( "estado" );

        ModelCab.addColumn( "valunidad" );
        ModelCab.addColumn( "valmin" );
        ModelCab.addColumn( "Op" );
        ModelCab.addColumn( "id_old" );
        ModelCab.addColumn( "id_unidadventa" );
        ModelCab.addColumn( "valunidad_venta" );
        ModelCab.addColumn( "Id_Producto" );
        ModelCab.setEditable( 1 );
        tblGridDetalle.setModel( ModelCab );
        tblGridDetalle.getColumnModel().getColumn( COLUM_SELECT ).setPreferredWidth( 25 );
        tblGridDetalle.getColumnModel().getColumn( COLUM_ALMACEN ).setPreferredWidth( 30 );
        tblGridDetalle.getColumnModel().getColumn( COLUM_CODIGO ).setPreferredWidth( 90 );
        tblGridDetalle.getColumnModel().getColumn( COLUM_PRODUCTO ).setPreferredWidth( 300 );
        tblGridDetalle.getColumnModel().getColumn( COLUM_DSCTO ).setPreferredWidth( 50 );
        tblGridDetalle.getColumnModel().getColumn( COLUM_IMPIGV ).setPreferredWidth( 50 );
        tblGridDetalle.getColumnModel().getColumn( COLUM_UND ).setPreferredWidth( 60 );
        tblGridDetalle.getColumnModel().getColumn( COLUM_CANTIDAD ).setPreferredWidth( 50 );
        tblGridDetalle.getColumnModel().getColumn( COLUM_PRECIO ).setPreferredWidth( 50 );
        tblGridDetalle.getColumnModel().getColumn( COLUM_PENDIENTE ).setPreferredWidth( 50 );
        tblGridDetalle.getColumnModel().getColumn( COLUM_SUBTOTAL ).setPreferredWidth( 60 );
        tblGridDetalle.getColumnModel().getColumn( COLUM_TOTAL ).setPreferredWidth( 70 );
        tblGridDetalle.getColumnModel().getColumn( COLUM_AGREGA ).setPreferredWidth( 30 );
        // The renderer receives COLUM_OP, index 24, the Op cell that QuitarItem checks.
        tblGridDetalle.setDefaultRenderer( Object.class, new RenderTelefono( COLUM_OP ) );
        // Keys and internal values are handed to Gutil to hide: list, unit, stock control, unit
        // value, minimum value, estado, warehouse cost, edited quantity, Op and old key.
        Gutil.setOcultarColumnasJTable( tblGridDetalle, new int[]
        {
            COLUM_LISTA, COLUM_UNIDAD,
            COLUM_CONTROLA_STOCK, COLUM_VALUNIDAD, COLUM_VALMIN, COLUM_ESTADO, COLUM_COSTOALMACEN,
            COLUM_CANTIDAD_EDITA, COLUM_OP, COLUM_IDOLD
        } );

    }

    /**
     * Returns the warehouse marked as default for the logged-in user in the current branch. The
     * loop keeps the last match, and -1 is returned when none matches. AddNewLine calls it for
     * every new line and rescans LUssAlmacen each time.
     */
    private int AlmacenUsuario()
    {
        int id_almacen = -1;
        List<EUssAlmacen> search = UtilsClass.Filter( LUssAlmacen.UssAlmacen(), new Predicate<EUssAlmacen>()
        {
            @Override
            public boolean CompareObject( EUssAlmacen o )
            {
                return o.getId_usuario().equalsIgnoreCase( ListUsuario.getId_usuario() ) && o.isPredeterminado() && o.getId_sucursal() == Integer.valueOf( format.getIdTienda() );
            }
        } );
        for ( EUssAlmacen o : search )
        {
            id_almacen = o.getId_Almacen();
        }
        return id_almacen;
    }
    /**
     * Line number written into the "#" cell. AddNewLine increments it after every call, and
     * Limpiar does not reset it, so numbering continues across notes in the same frame.
     */
    private int item = 1;
    private JScrollPane ScrollDetalle;
    private JScrollPane ScrollPaneProducto;
    private JCheckBox chkAfectoIgv;
    private JCheckBox chkPendiente;
    private JComboBox cmbAlmacen;
    private JComboBox cmbComprobante;
    private JComboBox cmbDireccion;
    private JComboBox cmbFP;
    private JComboBox cmbMoneda;
    private JComboBox cmbResponsable;
    private JComboBox cmbSerie;
    private JComboBox cmbVendedor;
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
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JScrollPane jScrollPane3;
    private JToolBar jToolBar1;
    private JLabel lblMensaje;
    private JLabel lblMercado;
    private JLabel lblVenta;
    private JPanel pnlBuesqueda;
    private JPanel pnlDatos;
    private JPanel pnlTotales;
    private JTable tblGridAlmacen;
    private JTextField txtCliente;
    private JLabel txtCompra;
    private JTextField txtDoccliente;
    private JTextField txtEstado;
    private JDateChooser txtFecha;
    /**
     * Footer amount to pay, filled by calcularTotales from the sum of every line's Total. Grabar
     * saves it as the net amount, and Seleccionapagos sends it as entry 0 of Datos.
     */
    private JTextField txtImpPagar;
    private JTextField txtImpPercepcion;
    private JTextField txtImporteBruto;
    private JTextField txtNumero;
    private JTextField txtProducto;
    private JTextField txtSubTotal;
    /**
     * Read by Seleccionapagos as the pending amount; calcularTotales writes its total sum to
     * txtImpPagar, not to this field.
     */
    private JTextField txtTotal;
    private JTextField txtTotdscto;
    private JTextField txtTotdscto2;
    private JTextField txtvaligv;

    /**
     * Appends a line. Mode 1 adds an empty free-text line, and any other mode copies a product
     * described by dat. The parameter op shadows the form-mode field inside this method.
     */
    private void AddNewLine( int op, String[] dat )
    {
        if ( op == 1 )
        {
            // Blank line: code "TXT-01", the user's default warehouse, zero amounts, the user's
            // price list and the current tax rate, estado and Op "1", and "+" in the add column.
            ModelCab.addRow( new Object[]
            {
                item, "TXT-01", AlmacenUsuario(), "", "", "0.00", "0.0", "0.0",
                "0.00", "0.00", "0.00", "0.00",
                "+", "0.00", "0.00", "", ListUsuario.getLista_precio(), PORCENT_IGV, "0.00", "", "0.00", "1", "1", "1", "1", "", "0", "0", "0"
            } );
        }
        else if ( dat != null )
        {
            // The user's price list picks one of the three prices: list 2 with dat[11] = "12.5"
            // gives "12.5", which is then formatted by FormatMoney. Any other list number shows a
            // message and the line keeps "0.0".
            String precio = "0.0";
            switch ( Integer.valueOf( ListUsuario.getLista_precio() ) )
            {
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
                    JOptionPane.showMessageDialog( rootPane, "No existe el precio de lista", "Alerta", JOptionPane.INFORMATION_MESSAGE );
                    break;
            }
            // Cells follow the COLUM_ order. dat[5] fills both unit keys, dat[7] fills both unit
            // values, and dat[14] is the amount typed in the product grid.
            ModelCab.addRow( new Object[]
            {
                item, dat[0].trim(), AlmacenUsuario(), dat[1].trim(), dat[6], "0.00", dat[14], format.FormatMoney( precio ), "0.00", "0.00", "0.00", "0.00", "+", "0.00", "0.00", dat[5], dat[4], PORCENT_IGV, "0.00", Boolean.valueOf( dat[2] ), dat[9], "1", dat[7], dat[8], "1", "", dat[5].trim(), dat[7].trim(),
                dat[13].trim() //id_producto
            } );
        }
        // Incremented even when dat is null and no row was added.
        item = item + 1;
    }

    /**
     * Registers the listener that turns committed edits in ModelCab into lookups, recalculations
     * or new lines, choosing the action by the updated column.
     */
    private void CalcularTotales_tableChang()
    {
        tblGridDetalle.getModel().addTableModelListener( new TableModelListener()
        {
            @Override
            public void tableChanged( TableModelEvent e )
            {
                TableModel model = ( TableModel ) e.getSource();
                if ( e.getType() == TableModelEvent.UPDATE )
                {//actualiza
                    int row = e.getFirstRow();
                    int column = e.getColumn();
                    if ( column == COLUM_ALMACEN )
                    {
                        String cod = model.getValueAt( tblGridDetalle.getSelectedRow(), COLUM_CODIGO ).toString();
                        String Id_producto = model.getValueAt( tblGridDetalle.getSelectedRow(), COLUM_IDPRODUCTO ).toString();
                        String val_almacen_string = model.getValueAt( row, COLUM_ALMACEN ).toString();
                        if ( Gutil.isBlank( val_almacen_string ) )
                        {
                            val_almacen_string = "0";
                        }

                    }

                    // A committed code starts a lookup that uses the value as product key. A found
                    // product gets its description, tax and prices; an unknown one opens the
                    // product picker.
                    if ( column == COLUM_CODIGO )
                    {
                        String codProd = model.getValueAt( tblGridDetalle.getSelectedRow(), COLUM_CODIGO ).toString();
                        if ( !model.getValueAt( row, COLUM_CODIGO ).toString().equals( "" ) && model.getValueAt( row, COLUM_CODIGO ) != null && ( !codProd.equals( "" ) || codProd != null ) )
                        {
                            ListarProductos( codProd, row );
                        }
                    }
                    // Quantity recalculates only when op_det is 1, so the quantity CalcularPrecios
                    // writes under op_det 3 does not start another pass.
                    if ( column == COLUM_CANTIDAD )
                    {
                        System.err.println( "Cantidad op_det :" + op_det );
                        if ( op_det == 1 )
                        {
                            String val_cantid_string = null;

                            val_cantid_string = model.getValueAt( row, COLUM_CANTIDAD ).toString();

                            // A blank cell is replaced by 0.0. When that write comes back through
                            // this listener, 0.0 is not positive and nothing more happens.
                            if ( Gutil.isBlank( val_cantid_string ) )
                            {
                                model.setValueAt( 0.0, row, COLUM_CANTIDAD );
                                val_cantid_string = "0.0";
                            }
                            double val_cant = Double.parseDouble( val_cantid_string );
                            // A quantity of zero or less leaves the line amounts unchanged.
                            if ( val_cant > 0 )
                            {
                                if ( op_det == 1 )
                                {
                                    CalcularPrecios();
                                }
                            }
                        }
                    }
                    // Total recalculates only under op_det 3; the totals CalcularPrecios writes
                    // under op_det 1 and 5 are ignored because of this guard.
                    if ( column == COLUM_TOTAL )
                    {
                        if ( op_det == 3 )
                        {
                            String val_total_string = null;

                            val_total_string = model.getValueAt( row, COLUM_TOTAL ).toString();

                            if ( Gutil.isBlank( val_total_string ) )
                            {
                                model.setValueAt( 0.0, row, COLUM_TOTAL );
                                val_total_string = "0.0";
                            }

                            double val_total = Double.parseDouble( model.getValueAt( row, COLUM_TOTAL ).toString() );
                            if ( val_total > 0 )
                            {
                                CalcularPrecios();
                            }
                        }
                    }
                    // Price changes recalculate only while op_det is 5, the code set by the price
                    // editor. Prices written by ListarPrecios or the unit picker at other times
                    // wait for the next recalculation.
                    if ( column == COLUM_PRECIO )
                    {
                        if ( op_det == 5 )
                        {
                            CalcularPrecios();
                        }
                    }
                    // The "+" column adds a blank line only in new-note mode, when the current row
                    // has a code, every row has a code and the current quantity is above zero. A
                    // zero quantity moves the selection to the quantity column, and a missing code
                    // on the current row moves it to the code column.
                    if ( column == COLUM_AGREGA )
                    {
                        if ( op == 1 )
                        {
                            IsImpituIdProd();
                            if ( Gutil.isNotEmpty( model.getValueAt( row, COLUM_CODIGO ).toString() ) )
                            {
                                //todas las filas tienen codigo
                                if ( IsImpituIdProd() )
                                {
                                    // The quantity cell is parsed directly, so it must hold plain
                                    // numeric text.
                                    double val_cant = Double.parseDouble( model.getValueAt( row, COLUM_CANTIDAD ).toString() );
                                    if ( val_cant > 0 )
                                    {
                                        AddNewLine( 1, null );
                                    }
                                    else
                                    {
                                        tblGridDetalle.setColumnSelectionInterval( COLUM_CANTIDAD, COLUM_CANTIDAD );
                                    }
                                }
                            }
                            else
                            {
                                tblGridDetalle.setColumnSelectionInterval( COLUM_CODIGO, COLUM_CODIGO );
                            }
                        }
                    }
                }
            }
        } );
    }

    /**
     * Looks up a product by key in the background and fills the given row in done(); the row index
     * is captured when the lookup starts.
     */
    private void ListarProductos( final String Condicion, final int row )
    {
        SwingWorker work = new SwingWorker()
        {
            private IdSistema IdS;
            private LogProducto LogProd;
            private ListTableModel tblProd;

            @Override
            protected Object doInBackground() throws Exception
            {
                IdS = new IdSistema();
                LogProd = new LogProducto( format.paramsDatabase() );
                IdS.setCondicion( " WHERE id_producto = '" + Condicion.replace( "'", "''" ) + "'" );
                tblProd = LogProd.v_producto_stock( IdS );
                return tblProd;
            }

            @Override
            protected void done()
            {
                if ( tblProd.getRowCount() >= 1 )
                {
                    System.err.println( "Linea de productos : :" + tblProd.getValueAt( 0, 1 ).toString() );
                    // The description is overwritten for every code except "C01-TXT".
                    if ( !Condicion.equalsIgnoreCase( "C01-TXT" ) )
                    {
                        System.err.println( "producto :" + tblProd.getValueAt( 0, 1 ).toString() );
                        ModelCab.setValueAt( tblProd.getValueAt( 0, 1 ).toString(), row, COLUM_PRODUCTO );
                    }
                    // Column 8 of the stock view goes into the tax percentage cell; the price
                    // lookup chained next fills prices and units.
                    ModelCab.setValueAt( tblProd.getValueAt( 0, 8 ), row, COLUM_PORCENTIGV );//porcentajeigv
                    ListarPrecios( Condicion, row );
                }
                else
                {
                    // With no match, the product picker opens so that the user can choose the
                    // product for this row.
                    AgregarDatosLista( row );
                }
            }
        };
        work.execute();
    }

    /**
     * Opens the modal product picker and copies its selection into the given row. A null first
     * entry leaves the row as it was.
     */
    private void AgregarDatosLista( int row )
    {
        frmListadoProductos v = new frmListadoProductos( null, true );
        v.pack();
        v.setLocationRelativeTo( this );
        v.setVisible( true );
        boolean res = true;
        System.err.println( "**" + v.getDatos().length );
        if ( v.getDatos() != null )
        {
            if ( v.getDatos()[0] == null )
            {
                res = false;
            }
            System.err.println( "///" + res );
            if ( res )
            {
                System.err.println( "Ingresando " );
                String precio = "0.00";
                // Price list 1, 2 or 3 selects entry 10, 11 or 12; any other list keeps "0.00".
                switch ( Integer.valueOf( ListUsuario.getLista_precio() ) )
                {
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
                // Picker entries map to cells: 0 code, 1 description, 4 id_lista, 5 id_unidad and
                // id_unidadventa, 7 valunidad, 8 valmin, 2 ctral_stock, 9 costo_alm and 3
                // porcentigv.
                ModelCab.setValueAt( v.getDatos()[0].trim(), row, COLUM_CODIGO );//codigo
                ModelCab.setValueAt( v.getDatos()[1].trim(), row, COLUM_PRODUCTO );
                ModelCab.setValueAt( format.FormatMoney( precio ), row, COLUM_PRECIO );
                ModelCab.setValueAt( v.getDatos()[5].trim(), row, COLUM_UNIDAD );
                ModelCab.setValueAt( v.getDatos()[4].trim(), row, COLUM_LISTA );
                ModelCab.setValueAt( v.getDatos()[7].trim(), row, COLUM_VALUNIDAD );
                ModelCab.setValueAt( v.getDatos()[8].trim(), row, COLUM_VALMIN );
                ModelCab.setValueAt( Boolean.valueOf( v.getDatos()[2].trim() ), row, COLUM_CONTROLA_STOCK );
                ModelCab.setValueAt( v.getDatos()[9].trim(), row, COLUM_COSTOALMACEN );
                ModelCab.setValueAt( v.getDatos()[3].trim(), row, COLUM_PORCENTIGV );
                ModelCab.setValueAt( v.getDatos()[5].trim(), row, COLUM_IDUNIDADVENTA );
            }
        }
    }

    /**
     * Reads the inventory-unit price rows of a product in the background and copies the first row
     * into the given line. With no rows, the price becomes "0.0".
     */
    private void ListarPrecios( final String Condicion, final int row )
    {
        SwingWorker work = new SwingWorker()
        {
            private LogProducto LoProd;
            private ListTableModel TblPre;
            private IdSistema IdS;

            @Override
            protected Object doInBackground() throws Exception
            {
                IdS = new IdSistema();
                LoProd = new LogProducto( format.paramsDatabase() );
                IdS.setCondicion( " WHERE id_producto  = '" + Condicion.replace( "'", "''" ) + "' and unidad_inventario=true" );
                TblPre = LoProd.v_precios( IdS );
                return TblPre;
            }

            @Override
            protected void done()
            {
                if ( TblPre.getRowCount() >= 1 )
                {
                    String precio = "0.00";
                    // Price list 1, 2 or 3 reads column 7, 8 or 9 of the first price row; any
                    // other list keeps "0.00".
                    switch ( Integer.valueOf( frmNotaSalidaDirecta.this.ListUsuario.getLista_precio() ) )
                    {
                        case 1:
                            precio = TblPre.getValueAt( 0, 7 ).toString();
                            break;
                        case 2:
                            precio = TblPre.getValueAt( 0, 8 ).toString();
                            break;
                        case 3:
                            precio = TblPre.getValueAt( 0, 9 ).toString();
                            break;
                    }
                    ModelCab.setValueAt( precio, row, COLUM_PRECIO );
                    // Price row columns: 2 to U.Media, 1 to id_unidad and id_unidadventa, 0 to
                    // id_lista, 3 to valunidad, 12 to valmin and 6 to costo_alm.
                    ModelCab.setValueAt( TblPre.getValueAt( 0, 2 ).toString(), row, COLUM_UND );//unidadmedida
                    ModelCab.setValueAt( TblPre.getValueAt( 0, 1 ).toString(), row, COLUM_UNIDAD );//unidaditem
                    ModelCab.setValueAt( TblPre.getValueAt( 0, 0 ).toString(), row, COLUM_LISTA );//id_lista
                    ModelCab.setValueAt( TblPre.getValueAt( 0, 3 ).toString(), row, COLUM_VALUNIDAD );//valor_unidad
                    ModelCab.setValueAt( TblPre.getValueAt( 0, 12 ).toString(), row, COLUM_VALMIN );//valormin
                    ModelCab.setValueAt( TblPre.getValueAt( 0, 6 ).toString(), row, COLUM_COSTOALMACEN );//costo_almacen
                    ModelCab.setValueAt( precio, row, COLUM_PRECIO );
                    ModelCab.setValueAt( TblPre.getValueAt( 0, 1 ).toString(), row, COLUM_IDUNIDADVENTA );
                }
                else
                {
                    ModelCab.setValueAt( "0.0", row, COLUM_PRECIO );
                }
            }
        };
        work.execute();
    }

    /**
     * True when no line has an empty code. It stops at the first empty one, and an empty model
     * also gives true.
     */
    private boolean IsImpituIdProd()
    {
        boolean res = true;

        for ( int i = 0; i < ModelCab.getRowCount(); i++ )
        {
            if ( ModelCab.getValueAt( i, COLUM_CODIGO ).toString().equals( "" ) )
            {
                System.out.println( "codigosss . " + ModelCab.getValueAt( i, COLUM_CODIGO ) );
                res = false;
                break;
            }
        }
        return res;
    }

    /**
     * Recomputes every line for the current op_det, then the footer. Each row gets its tax
     * percentage first: 0 when Afecto IGV is unchecked (operation 3), PORCENT_IGV when it is
     * checked (operation 5).
     */
    private void CalcularPrecios()
    {
        for ( int i = 0; i < ModelCab.getRowCount(); i++ )
        {
            String cantidadString = null;
            String PrecioString = null;
            String porcenDscto = null;
            String ValueIgv = null;
            String ValueTotal = null;
            cantidadString = ModelCab.getValueAt( i, COLUM_CANTIDAD ).toString();
            PrecioString = ModelCab.getValueAt( i, COLUM_PRECIO ).toString();
            porcenDscto = ModelCab.getValueAt( i, COLUM_DSCTO ).toString();
            ValueIgv = ModelCab.getValueAt( i, COLUM_PORCENTIGV ).toString();

            // Blank cells are filled with 0.0 both in the model and in the local strings, so later
            // parsing never sees empty text.
            if ( cantidadString.length() == 0 )
            {
                ModelCab.setValueAt( 0.0, i, COLUM_CANTIDAD );
                cantidadString = "0.0";
            }
            if ( PrecioString.length() == 0 )
            {
                ModelCab.setValueAt( 0.0, i, COLUM_PRECIO );
                PrecioString = "0.0";
            }
            if ( porcenDscto.length() == 0 )
            {
                ModelCab.setValueAt( 0.0, i, COLUM_DSCTO );
                porcenDscto = "0.0";
            }
            ValueTotal = ModelCab.getValueAt( i, COLUM_TOTAL ).toString();
            if ( ValueTotal.length() == 0 )
            {
                ModelCab.setValueAt( 0.0, i, COLUM_TOTAL );
                ValueTotal = "0.0";
            }
            Gdn = new Gdinero();
            // Operation 3 leaves the row untaxed and 5 taxes it, following the Afecto IGV
            // checkbox; these are the only two values possible here.
            int idOperacion = 3;
            if ( chkAfectoIgv.isSelected() )
            {
                idOperacion = 5;
            }
            // Quantity edit: Gdinero receives tax percentage, quantity and price, and
            // getResImporteBruto fills the gross cell. After setPorcentdscto, its discount,
            // getResTotal, resSubTotal and resValIgv results fill discount, total, net value and
            // tax, each formatted.
            if ( op_det == 1 )
            {
                if ( idOperacion == 3 )
                {//exonerado de impuestos
                    ModelCab.setValueAt( 0, i, COLUM_PORCENTIGV );
                }
                if ( idOperacion == 5 )
                {
                    ModelCab.setValueAt( format.QuitarFormatNumer( PORCENT_IGV ), i, COLUM_PORCENTIGV );
                }

                Gdn.setPorcent_igv( Double.parseDouble( format.QuitarFormatNumer( ModelCab.getValueAt( i, COLUM_PORCENTIGV ).toString() ) ) );
                Gdn.setCantida( Double.parseDouble( format.QuitarFormatNumer( ModelCab.getValueAt( i, COLUM_CANTIDAD ).toString() ) ) );
                Gdn.setPrecio( Double.parseDouble( format.QuitarFormatNumer( ModelCab.getValueAt( i, COLUM_PRECIO ).toString() ) ) );

                ModelCab.setValueAt( format.FormatMoney( Gdn.getResImporteBruto() ), i, COLUM_IMPBRUTO );
                Gdn.setPorcentdscto( Double.parseDouble( format.QuitarFormatNumer( ModelCab.getValueAt( i, COLUM_DSCTO ).toString() ) ) );

                ModelCab.setValueAt( format.FormatMoney( String.valueOf( Gdn.getDescuento() ) ), i, COLUM_IMPDSCTO );
                // Writing the total under op_det 1 does not start the listener's total branch,
                // which runs only under op_det 3.
                ModelCab.setValueAt( format.FormatMoney( Gdn.getResTotal() ), i, COLUM_TOTAL );
                Gdn.setValtotal( Double.parseDouble( Gdn.getResTotal() ) );

                ModelCab.setValueAt( format.FormatMoney( Gdn.resSubTotal() ), i, COLUM_SUBTOTAL );
                ModelCab.setValueAt( format.FormatMoney( Gdn.resValIgv() ), i, COLUM_IMPIGV );

            }
            // Total edit: the total in the cell is the input, and resValcantidad, computed by
            // Gdinero from that total and the price, becomes the quantity. Gross, discount, net
            // value and tax follow from it.
            if ( op_det == 3 )
            {
                if ( idOperacion == 3 )
                {//exonerado de impuestos
                    ModelCab.setValueAt( 0, i, COLUM_PORCENTIGV );
                }
                if ( idOperacion == 5 )
                {
                    ModelCab.setValueAt( format.QuitarFormatNumer( PORCENT_IGV ), i, COLUM_PORCENTIGV );
                }

                Gdn.setPrecio( Double.parseDouble( format.QuitarFormatNumer( ModelCab.getValueAt( i, COLUM_PRECIO ).toString() ) ) );
                Gdn.setPorcent_igv( Double.parseDouble( format.QuitarFormatNumer( ModelCab.getValueAt( i, COLUM_PORCENTIGV ).toString() ) ) );

                Gdn.setValtotal( Double.parseDouble( format.QuitarFormatNumer( ModelCab.getValueAt( i, COLUM_TOTAL ).toString() ) ) );

                // The derived quantity is written back and then read again, so the remaining
                // amounts use the value shown in the cell. The listener's quantity branch skips
                // this write because op_det is 3.
                ModelCab.setValueAt( Gdn.resValcantidad(), i, COLUM_CANTIDAD );
                Gdn.setCantida( Double.parseDouble( format.QuitarFormatNumer( ModelCab.getValueAt( i, COLUM_CANTIDAD ).toString() ) ) );
                ModelCab.setValueAt( format.FormatMoney( Gdn.getResImporteBruto() ), i, COLUM_IMPBRUTO );

                Gdn.setPorcentdscto( Double.parseDouble( ModelCab.getValueAt( i, COLUM_DSCTO ).toString() ) );
                ModelCab.setValueAt( format.FormatMoney( String.valueOf( Gdn.getDescuento() ) ), i, COLUM_IMPDSCTO );
                ModelCab.setValueAt( format.FormatMoney( Gdn.resSubTotal() ), i, COLUM_SUBTOTAL );
                ModelCab.setValueAt( format.FormatMoney( Gdn.resValIgv() ), i, COLUM_IMPIGV );
                ModelCab.setValueAt( format.FormatMoney( Gdn.getResImporteBruto() ), i, COLUM_IMPBRUTO );
            }
            // Price edit: the same forward calculation as for a quantity edit, starting from the
            // current quantity and the new price.
            if ( op_det == 5 )
            {
                System.err.println( "Canculando totales desde precios" );
                if ( idOperacion == 3 )
                {//exonerado de impuestos
                    ModelCab.setValueAt( 0, i, COLUM_PORCENTIGV );
                }
                if ( idOperacion == 5 )
                {
                    ModelCab.setValueAt( format.QuitarFormatNumer( PORCENT_IGV ), i, COLUM_PORCENTIGV );
                }
                Gdn.setPorcent_igv( Double.parseDouble( format.QuitarFormatNumer( ModelCab.getValueAt( i, COLUM_PORCENTIGV ).toString() ) ) );
                Gdn.setCantida( Double.parseDouble( format.QuitarFormatNumer( ModelCab.getValueAt( i, COLUM_CANTIDAD ).toString() ) ) );
                Gdn.setPrecio( Double.parseDouble( format.QuitarFormatNumer( ModelCab.getValueAt( i, COLUM_PRECIO ).toString() ) ) );

                ModelCab.setValueAt( format.FormatMoney( Gdn.getResImporteBruto() ), i, COLUM_IMPBRUTO );
                Gdn.setPorcentdscto( Double.parseDouble( ModelCab.getValueAt( i, COLUM_DSCTO ).toString() ) );

                ModelCab.setValueAt( format.FormatMoney( String.valueOf( Gdn.getDescuento() ) ), i, COLUM_IMPDSCTO );
                ModelCab.setValueAt( format.FormatMoney( Gdn.getResTotal() ), i, COLUM_TOTAL );
                Gdn.setValtotal( Double.parseDouble( Gdn.getResTotal() ) );

                ModelCab.setValueAt( format.FormatMoney( Gdn.resSubTotal() ), i, COLUM_SUBTOTAL );
                ModelCab.setValueAt( format.FormatMoney( Gdn.resValIgv() ), i, COLUM_IMPIGV );

            }
        }

        // Any other op_det, such as 0, 4 or 9, leaves the line amounts unchanged and only
        // refreshes the sums.
        calcularTotales();
    }

    /**
     * Sums net value, tax, total, gross and discount of every line whose code cell is not null,
     * then passes each sum through Gdn.redondear with 2. For example, totals "10.00" and "5.50"
     * give 15.5, which appears in txtImpPagar after FormatMoney.
     */
    private void calcularTotales()
    {
        double valor_subtotal = 0, val_igv = 0, val_total = 0, val_bruto = 0, val_dcsto = 0;
        for ( int i = 0; i < ModelCab.getRowCount(); i++ )
        {
            if ( ModelCab.getValueAt( i, COLUM_CODIGO ) != null )
            {//significa que existe un producto
                valor_subtotal = valor_subtotal + Double.parseDouble( format.QuitarFormatNumer( ModelCab.getValueAt( i, COLUM_SUBTOTAL ).toString() ) );
                val_igv = val_igv + Double.parseDouble( format.QuitarFormatNumer( ModelCab.getValueAt( i, COLUM_IMPIGV ).toString() ) );
                val_total = val_total + Double.parseDouble( format.QuitarFormatNumer( ModelCab.getValueAt( i, COLUM_TOTAL ).toString() ) );
                val_bruto = val_bruto + Double.parseDouble( format.QuitarFormatNumer( ModelCab.getValueAt( i, COLUM_IMPBRUTO ).toString() ) );
                val_dcsto = val_dcsto + Double.parseDouble( format.QuitarFormatNumer( ModelCab.getValueAt( i, COLUM_IMPDSCTO ).toString() ) );
            }
        }
        Gdn = new Gdinero();
        txtSubTotal.setText( format.FormatMoney( String.valueOf( Gdn.redondear( valor_subtotal, 2 ) ) ) );
        txtvaligv.setText( format.FormatMoney( String.valueOf( Gdn.redondear( val_igv, 2 ) ) ) );
        txtImpPagar.setText( format.FormatMoney( String.valueOf( Gdn.redondear( val_total, 2 ) ) ) );
        txtImporteBruto.setText( format.FormatMoney( String.valueOf( Gdn.redondear( val_bruto, 2 ) ) ) );
        txtTotdscto.setText( format.FormatMoney( String.valueOf( Gdn.redondear( val_dcsto, 2 ) ) ) );
    }

    /**
     * Fills the document combo with the documents the logged-in user may issue for process 11 in
     * the current branch, then continues the chain with series and exchange rate.
     */
    private void CargarComprobante()
    {
        cboComprobante = new ComboBoxModel();
        List<EUsuarioDocumento> search = UtilsClass.Filter( LUsuarioDocumento.Documentos(), new Predicate<EUsuarioDocumento>()
        {
            @Override
            public boolean CompareObject( EUsuarioDocumento o )
            {
                //COMPARAMOS EL ID DE SUCURSAL CON EL ID DE SUCURSAL DEL USUARIO LOGUEADO
                return o.getId_proceso() == PROCESO && Integer.valueOf( format.getIdTienda() ) == o.getId_sucursal() && o.getId_usuario().trim().equalsIgnoreCase( ListUsuario.getId_usuario().trim() );
            }
        } );
        for ( EUsuarioDocumento eDocumento : search )
        {
            cboComprobante.Add( eDocumento.getId_comprobante(), eDocumento.getComprobante() );
        }
        cmbComprobante.setModel( cboComprobante );
        // Series depend on the selected document, so they load after the document combo is set.
        CargarSeries();
        ListarTipocambio();
    }

    /**
     * Lists the active series (estado 1) of the selected document for this user, process and
     * branch. Entries are keyed by template and labelled with the series.
     */
    private void CargarSeries()
    {
        cboSeries = new ComboBoxModel();
        List<ESeriesUsuario> search = UtilsClass.Filter( LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>()
        {
            @Override
            public boolean CompareObject( ESeriesUsuario o )
            {
                return o.getId_proceso() == PROCESO && o.getId_comprobante() == Integer.parseInt( cboComprobante.getSelectedValue().toString() ) && o.getId_usuario().trim().equalsIgnoreCase( ListUsuario.getId_usuario().trim() ) && o.getId_sucursal() == Integer.valueOf( format.getIdTienda() ) && o.getId_estado() == 1;
            }
        } );
        for ( ESeriesUsuario eDocumento : search )
        {
            cboSeries.Add( eDocumento.getPlantilla(), eDocumento.getSerie() );
        }
        cmbSerie.setModel( cboSeries );
        // Preselects the user's default series before NumeroNS reads the selection.
        cboSeries.setSelectedItem( DefaultSerie() );
        NumeroNS();
    }

    /**
     * Returns the series marked as default for this user, document, process and branch. With
     * several matches the last one wins; with none, an empty string is returned.
     */
    private String DefaultSerie()
    {
        String serie = "";
        List<ESeriesUsuario> search = UtilsClass.Filter( LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>()
        {
            @Override
            public boolean CompareObject( ESeriesUsuario o )
            {
                return o.getId_proceso() == PROCESO && o.getId_comprobante() == Integer.parseInt( cboComprobante.getSelectedValue().toString() ) && o.isPredeterminado() && o.getId_usuario().trim().equalsIgnoreCase( ListUsuario.getId_usuario().trim() ) && o.getId_sucursal() == Integer.valueOf( format.getIdTienda() );
            }
        } );
        for ( ESeriesUsuario eDocumento : search )
        {
            serie = eDocumento.getSerie();
        }
        return serie;
    }

    /**
     * Finds the series row for the selected document, series text (compared case-insensitively)
     * and branch. It adds one to the stored number and pads it with leading zeros to seven digits,
     * so a stored "125" becomes "0000126". The number is shown only in new-note mode, while
     * template and printer are taken in any mode.
     */
    private void NumeroNS()
    {
        final String serie = cboSeries.getSelectedItem().toString();
        final String tranzaccion = "33";
        final int id_comprobante = Integer.valueOf( cboComprobante.getSelectedValue().toString() );
        List<ESeries> search = UtilsClass.Filter( LSeries.Series(), new Predicate<ESeries>()
        {
            @Override
            public boolean CompareObject( ESeries o )
            {
                return id_comprobante == o.getId_comprobante() && serie.equalsIgnoreCase( o.getSerie() )
                              && Integer.valueOf( format.getIdTienda() ) == o.getId_sucursal();
            }
        } );
        for ( ESeries o : search )
        {
            Plantilla = o.getPlantilla();
            Impresora = o.getImpresora();
            int correl = Integer.valueOf( o.getNumero() );
            correl++;
            String codigo = String.valueOf( correl );
            while ( codigo.length() < 7 )
            {
                codigo = "0" + codigo;
            }
            if ( op == 1 )
            {
                txtNumero.setText( String.valueOf( codigo ) );
            }
        }

    }

    /**
     * First link of the loader chain started in the constructor.
     */
    private void CargarTipoventa()
    {
        cboTipventa = LTventa.CboMoneda();
        cmbFP.setModel( cboTipventa );
        CargarComprobante();
    }

    /**
     * True when any parameter row with flag 22 has its operation switch set; Seleccionar then
     * preselects the seller from the customer row.
     */
    private boolean isDistribuidora()
    {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter( LParametros.Parametros(), new Predicate<EParametros>()
        {
            @Override
            public boolean CompareObject( EParametros o )
            {
                return o.getIdflagconfig() == 22;
            }
        } );
        for ( EParametros o : search )
        {
            if ( o.isOperacion() )
            {
                res = true;
            }
        }
        return res;
    }

    /**
     * Same check as isDistribuidora, for parameter flag 24.
     */
    private boolean isEstacionServicios()
    {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter( LParametros.Parametros(), new Predicate<EParametros>()
        {
            @Override
            public boolean CompareObject( EParametros o )
            {
                return o.getIdflagconfig() == 24;
            }
        } );
        for ( EParametros o : search )
        {
            if ( o.isOperacion() )
            {
                res = true;
            }
        }
        return res;
    }

    /**
     * Shows buy, sell and market rates from the first exchange-rate row, formatted and then
     * stripped of formatting. With no row, the key falls back to 1 and only the buy label is
     * reset.
     */
    private void ListarTipocambio()
    {
        tblTipocambio = LTcambio.getTCambio;
        if ( tblTipocambio.getRowCount() > 0 )
        {
            txtCompra.setText( format.QuitarFormatNumer( format.FormatMoney( tblTipocambio.getValueAt( 0, 1 ).toString() ) ) );
            lblVenta.setText( format.QuitarFormatNumer( format.FormatMoney( tblTipocambio.getValueAt( 0, 2 ).toString() ) ) );
            lblMercado.setText( format.QuitarFormatNumer( format.FormatMoney( tblTipocambio.getValueAt( 0, 3 ).toString() ) ) );
            Id_Tipocambio = Integer.valueOf( tblTipocambio.getValueAt( 0, 0 ).toString() );
        }
        else
        {
            Id_Tipocambio = 1;
            txtCompra.setText( "0.00" );
        }
        // Continues the chain with the currency combo.
        CargarMoneda();
    }

    private void CargarMoneda()
    {
        cboMoneda = LMoneda.CboMoneda();
        cmbMoneda.setModel( cboMoneda );
        ListarIgv( 1 );
    }

    /**
     * Searches the company's products in states 1 and 26 whose name followed by code contains the
     * typed text, ignoring case. For example, "tor" matches a product named "TORNILLO". The result
     * replaces tblProducto and the product grid.
     */
    private void ListarProductos( final String condicion )
    {
        SwingWorker worker = new SwingWorker()
        {
            @Override
            protected Object doInBackground()
            {
                IdS = new IdSistema();
                LogAlm = new LogAlmacen( format.paramsDatabase() );
                IdS.setCondicion( "where id_empresa=" + format.getIdEmpresa() + " and  id_estado  in(1,26) and producto || codigo ilike '%" + condicion.replace( "'", "''" ) + "%'" );
                tblProducto = LogAlm.V_PRODUCTOSALMACEN( IdS );
                return tblProducto;
            }

            @Override
            protected void done()
            {
                super.done();
                // The grid is emptied before refilling, so its rows stay in step with tblProducto
                // row for row.
                Gutil.limpiarDatos( tblGridProducto, ModelProducto );
                String css = "<style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
                for ( int i = 0; i < tblProducto.getRowCount(); i++ )
                {
                    String precio = "0.0";
                    // The price list choice is made per row. With a list number other than 1 to 3,
                    // the message appears once for every result row and the price stays "0.0".
                    switch ( Integer.valueOf( ListUsuario.getLista_precio() ) )
                    {
                        case 1:
                            precio = tblProducto.getValueAt( i, 7 ).toString();
                            break;
                        case 2:
                            precio = tblProducto.getValueAt( i, 8 ).toString();
                            break;
                        case 3:
                            precio = tblProducto.getValueAt( i, 9 ).toString();
                            break;
                        default:
                            JOptionPane.showMessageDialog( rootPane, "No existe el precio de lista", "Alerta", JOptionPane.INFORMATION_MESSAGE );
                            break;
                    }
                    String cad_css = "<html><style type='text/css'>.link "
                                     + "{text-decoration: none;font-weight: bold;color:#000000;}"
                                     + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}"
                                     + "</style><span class='link_hover'>" + tblProducto.getValueAt( i, 1 ).toString().trim() + "<span/></html>";
                    // Cells come from source columns 1 (code as an HTML label), 2, 3, 4, 5, the
                    // list price, 6, then "0.00" as amount to take, 10, 11, 0 as product key and
                    // 18.
                    ModelProducto.addRow( new Object[]
                    {
                        cad_css, //codigo
                        tblProducto.getValueAt( i, 2 ),//producto
                        tblProducto.getValueAt( i, 3 ),//marca
                        tblProducto.getValueAt( i, 4 ),
                        format.FormatMoney( tblProducto.getValueAt( i, 5 ).toString() ),
                        format.FormatMoney( precio ),//precio
                        tblProducto.getValueAt( i, 6 ).toString(),//stock
                        "0.00", //cantidad
                        tblProducto.getValueAt( i, 10 ),
                        tblProducto.getValueAt( i, 11 ),
                        tblProducto.getValueAt( i, 0 ),//id_producto
                        tblProducto.getValueAt( i, 18 )
                    } );
                }
            }
        };
        worker.execute();
    }

    /**
     * Takes the tax key and rate from the first row of LIgv.getIgv, so that table must hold at
     * least one row.
     */
    private void ListarIgv( int op_ )
    {
        tblIgv = LIgv.getIgv;
        PORCENT_IGV = format.QuitarFormatNumer( format.FormatMoney( tblIgv.getValueAt( 0, 1 ).toString() ) );
        Id_igv = Integer.valueOf( tblIgv.getValueAt( 0, 0 ).toString() );
        CargarVendedor();
    }

    /**
     * Loads the seller combo, then the responsible combo.
     */
    private void CargarVendedor()
    {
        cboVendedor = LUsuario.Vendedor();
        cmbVendedor.setModel( cboVendedor );
        CargarResponsable();
    }

    /**
     * Loads collaborators as responsible persons, then the warehouses, the last link of the chain.
     */
    private void CargarResponsable()
    {
        cboResponsable = LPersona.CboColaboradores();
        cmbResponsable.setModel( cboResponsable );
        CargarAlamcen();
    }

    /**
     * Offers only the warehouses of the current branch.
     */
    private void CargarAlamcen()
    {
        cboAlmacen = new ComboBoxModel();
        List<EAlmacen> search = UtilsClass.Filter( LAlmacen.Almacen(), new Predicate<EAlmacen>()
        {
            @Override
            public boolean CompareObject( EAlmacen o )
            {
                return o.getId_sucursal() == Integer.valueOf( format.getIdTienda() );
            }
        } );
        for ( EAlmacen eDocumento : search )
        {
            cboAlmacen.Add( eDocumento.getId_almacen(), eDocumento.getDescalmacen() );
        }
        cmbAlmacen.setModel( cboAlmacen );
    }

    /**
     * Returns the form to an empty new note. Pending edits are committed first, so that no editor
     * writes into a line that limpiarDatos has removed.
     */
    private void Limpiar()
    {
        op = 1;
        QuitarEdicionProd();
        QuitarEdicion();
        // Clears the detail lines and the footer fields.
        Gutil.limpiarDatos( tblGridDetalle, ModelCab );
        Gutil.limpiartxtPrc( pnlTotales );
        // The address combo holds a single placeholder keyed 0 until a customer is chosen.
        cboDireccion = new ComboBoxDataModel();
        cboDireccion.Add( 0, "---" );
        cmbDireccion.setModel( cboDireccion );
        // Placeholder customer used until a real one is selected.
        Id_Cliente = "000";
        txtDoccliente.setText( Id_Cliente );
        txtCliente.setText( "CLIENTES VARIOS" );
        txtProducto.requestFocusInWindow();
        // Selects the seller entry written as person id, a hyphen and user name.
        cboVendedor.setSelectedItem( ListUsuario.getId_persona() + "-" + ListUsuario.getUsuario() );
        // A new ModelMedidas replaces the static one, so measures of the previous note are not
        // saved with the next one.
        Medidas();
        ModelMedidas.removeAllRows();
        // Reloads the series list before NumeroNS, so the number shown follows the last note
        // saved.
        LSeries.LSeries( format.getIdEmpresa(), format.paramsDatabase() );
        NumeroNS();

    }

    /**
     * Loads the stored items of ID_MOVIMIENTO into ModelMedidas in the background; it is started
     * from CargarDireccion in mode 2.
     */
    private void ListarItems()
    {
        SwingWorker worker = new SwingWorker()
        {
            private ListTableModel tblItems;
            private LogPreventa LogPrev;

            @Override
            protected Object doInBackground() throws Exception
            {
                IdS = new IdSistema();
                LogPrev = new LogPreventa( format.paramsDatabase() );
                IdS.setCondicion( "where id_movimiento=" + ID_MOVIMIENTO + "" );
                tblItems = LogPrev.v_items( IdS );
                return tblItems;
            }

            @Override
            protected void done()
            {
                super.done();
                ModelMedidas.removeAllRows();
                for ( int i = 0; i < tblItems.getRowCount(); i++ )
                {
                    // Each row follows the 16 columns of Medidas, and the op cell is set to 2.
                    ModelMedidas.addRow( new Object[]
                    {
                        tblItems.getValueAt( i, 12 ),
                        format.FormatMoney( tblItems.getValueAt( i, 8 ).toString() ),
                        format.FormatMoney( tblItems.getValueAt( i, 10 ).toString() ),
                        format.FormatMoney( tblItems.getValueAt( i, 11 ).toString() ),
                        tblItems.getValueAt( i, 13 ),
                        tblItems.getValueAt( i, 9 ),
                        tblItems.getValueAt( i, 15 ),
                        tblItems.getValueAt( i, 2 ),
                        tblItems.getValueAt( i, 1 ),
                        tblItems.getValueAt( i, 4 ),
                        tblItems.getValueAt( i, 3 ),
                        tblItems.getValueAt( i, 14 ),
                        2, tblItems.getValueAt( i, 6 ), tblItems.getValueAt( i, 5 ), tblItems.getValueAt( i, 19 )
                    } );
                }
            }
        };
        worker.execute();
    }

    /**
     * Removes lines that have no code and a quantity of zero or less, such as the blank line left
     * by the "+" column, so they do not reach validation or the save.
     */
    private void QuitarItemT()
    {
        //eliminar las filas sin codigo con cantidad 0
        if ( tblGridDetalle.getRowCount() > 0 )
        {
            ArrayList dat = new ArrayList();
            for ( int i = 0; i < ModelCab.getRowCount(); i++ )
            {

                if ( !Gutil.isNotEmpty( ModelCab.getValueAt( i, COLUM_CODIGO ).toString() ) )
                {
                    if ( !IsImpituIdProd() )
                    {
                        double val_cant = Double.parseDouble( ModelCab.getValueAt( i, COLUM_CANTIDAD ).toString() );
                        if ( val_cant <= 0 )
                        {
                            dat.add( i );
                        }
                    }
                }
            }
            // Indices are removed from last to first so that each removal leaves the remaining
            // indices valid. With flagged rows 1 and 3, row 3 goes first and row 1 still points at
            // the same line.
            for ( int i = dat.size() - 1; i >= 0; i-- )
            {

                ( ( ModelClass ) tblGridDetalle.getModel() ).removeRow( Integer.valueOf( dat.get( i ).toString() ) );
            }
        }
    }

    /**
     * Checks in order and stops at the first failure, which shows a warning and focuses the field.
     * It needs at least one line, text in the document field, and a selection in the warehouse,
     * address and currency combos.
     */
    private boolean ValidateForm()
    {
        boolean res = true;
        if ( ModelCab.getRowCount() == 0 )
        {
            JOptionPane.showMessageDialog( this, "Para registrar una orden  de compra debe cargar al menos un detalle\ny asegurarse de que el importe de los productos no sean '0'.", "Advertencia", JOptionPane.WARNING_MESSAGE );
            txtProducto.requestFocus();
            res = false;
        }
        else if ( !Gutil.isNotBlank( txtDoccliente.getText() ) )
        {
            JOptionPane.showMessageDialog( this, "Seleccione el proveedor", "Aviso", JOptionPane.WARNING_MESSAGE );
            txtDoccliente.requestFocus();
            res = false;
        }
        else if ( !Gutil.isNotBlank( txtDoccliente.getText() ) )
        {
            JOptionPane.showMessageDialog( this, "Seleccione el  cliente", "Aviso", JOptionPane.WARNING_MESSAGE );
            txtDoccliente.requestFocus();
            res = false;
        }
        else if ( !Gutil.ValidarCombo( cmbAlmacen ) )
        {
            JOptionPane.showMessageDialog( this, "No ha seleccionado ningún almacen", "Aviso", JOptionPane.WARNING_MESSAGE );
            cmbAlmacen.requestFocus();
            res = false;
        }
        else if ( !Gutil.ValidarCombo( cmbDireccion ) )
        {
            JOptionPane.showMessageDialog( this, "El proveedor no tiene ninguna direccion configurda", "Aviso", JOptionPane.WARNING_MESSAGE );
            cmbDireccion.requestFocus();
            res = false;
        }
        else if ( !Gutil.ValidarCombo( cmbMoneda ) )
        {
            JOptionPane.showMessageDialog( this, "No exite ninguna moneda", "Aviso", JOptionPane.WARNING_MESSAGE );
            cmbMoneda.requestFocus();
            res = false;
        }
        return res;
    }

    /**
     * Saves the note. It recomputes the number, copies header, amounts and detail into
     * IdNotaSalida, builds the optional credit schedule and calls GrabarNotaSalidadDirecto, then
     * offers printing and clears the form.
     */
    private void Grabar()
    {
        // The number and template are recomputed just before saving, from the series list in
        // memory.
        NumeroNS();
        IdNi = new IdNotaSalida();
        LogNi = new LogNotaSalida( format.paramsDatabase() );
        Datos = new ArrayList();
        IdCred = new IdCreditos();
        IdNi.setOp( op );
        IdNi.setId_movimientoMov( ID_MOVIMIENTO );
        IdNi.setSerie( cboSeries.getSelectedItem().toString() );
        IdNi.setNumero( txtNumero.getText() );
        IdNi.setId_comprobante( Integer.valueOf( cboComprobante.getSelectedValue().toString() ) );
        IdNi.setId_comprobanteref( 29 );
        IdNi.setId_almacen( Integer.valueOf( cboAlmacen.getSelectedValue().toString() ) );
        IdNi.setId_tranzaccion( "20" );
        // Both date fields come from the date chooser, converted through DateTime.GetDate and
        // Timestamp.toString.
        IdNi.setFecha( new Timestamp( new DateTime( txtFecha.getDate() ).GetDate().getTime() ).toString() );
        IdNi.setDoc_referencia( "" );
        IdNi.setId_motivo( null );
        IdNi.setFec_ingalmacen( new Timestamp( new DateTime( txtFecha.getDate() ).GetDate().getTime() ).toString() );
        // Amounts come from the footer fields after QuitarFormatNumer; text that does not parse
        // makes the BigDecimal constructor throw.
        IdNi.setImp_bruto( new BigDecimal( format.QuitarFormatNumer( txtImporteBruto.getText() ) ) );
        IdNi.setImp_dscto( new BigDecimal( format.QuitarFormatNumer( txtTotdscto.getText().trim() ) ) );
        IdNi.setPorcent_dcsto( new BigDecimal( format.QuitarFormatNumer( "0.00" ) ) );
        IdNi.setValor_venta( new BigDecimal( format.QuitarFormatNumer( txtSubTotal.getText() ) ) );
        IdNi.setImp_igv( new BigDecimal( format.QuitarFormatNumer( txtvaligv.getText() ) ) );
        IdNi.setImp_neto( new BigDecimal( format.QuitarFormatNumer( txtImpPagar.getText() ) ) );
        IdNi.setGlosa( "" );
        IdNi.setId_sucursal( Integer.valueOf( format.getIdTienda() ) );
        // The address key is parsed as a Long, so the selected address must have a numeric key.
        IdNi.setId_dirproveedor( Long.valueOf( cboDireccion.getSelectedValue().toString() ) );
        IdNi.setId_proveedor( Id_Cliente );
        IdNi.setId_igv( Id_igv );
        IdNi.setId_tipocambio( Id_Tipocambio );
        IdNi.setId_moneda( Integer.valueOf( cboMoneda.getSelectedValue().toString() ) );
        // Seller and user ids come from the static login values in frmLogin.
        IdNi.setId_vendedor( frmLogin.Id_Persona );
        // The detail model and the measures model are passed as they are, including lines marked
        // estado 7 by QuitarItem.
        IdNi.setModelo( ModelCab );
        IdNi.setId_usuario( frmLogin.Id_Usuario );
        IdNi.setSchema( schema );
        IdNi.setTabla( table );
        IdNi.setCodigorefk( Id_Sucursalfac + "-" + Id_Facturacion );
        IdNi.setId_ordeproduccion( 0L );
        IdNi.setSalida( true );
        IdNi.setModelMedidas( ModelMedidas );
        //cuotas de pago para ventas al credito
        String[] ob = cboTipventa.getSelectedItem().toString().split( "->" );
        System.out.println( "Object :" + ob[0] );
        // The text before "->" in the sale type label must be exactly "CREDITO" in any letter
        // case, because matches() tests the whole string: "Credito" passes, "CREDITO 30" does not.
        Pattern email = Pattern.compile( "CREDITO", Pattern.CASE_INSENSITIVE );
        String CadenaObtenida = ob[0];
        Matcher fit = email.matcher( CadenaObtenida );
        // The schedule is reset before the check, so a sale that is not on credit is saved with an
        // empty schedule.
        CabeceraModelCreditos();
        if ( fit.matches() )
        {
            Seleccionapagos();
            fechaFac = txtFecha.getDate();
            frmVisorCredito v = new frmVisorCredito( null, true, fechaFac, Datos );
            v.pack();
            v.setLocationRelativeTo( this );
            v.setVisible( true );
            // If the credit viewer's op_ok is not 1, the save stops here, before anything is
            // written.
            if ( v.op_ok != 1 )
            {
                return;
            }
            ObtenerCabCreditos( v.CabCreditos );
            CuotasCreditos( v.ModelCreditos );
        }
        // The credit header is filled only when the schedule has rows. CabCreditos entries used: 0
        // credit amount, 1 amortization, 6 interval, 7 interest installments, 14 capital
        // installment, 15 installment, 16 credit key and 17 grace days; empty entries 16 and 17
        // become 0.
        if ( ModelCreditos.getRowCount() > 0 )
        {
            IdCred.setOp( 1 );
            IdCred.setId_credito( CabCreditos.get( 16 ).toString().length() == 0 ? 0 : Integer.parseInt( CabCreditos.get( 16 ).toString() ) );
            IdCred.setFec_emision( new Timestamp( new DateTime( txtFecha.getDate() ).GetDate().getTime() ).toString() );
            IdCred.setImp_credito( new BigDecimal( format.QuitarFormatNumer( CabCreditos.get( 0 ).toString() ) ) );

            IdCred.setNro_cuotas( ModelCreditos.getRowCount() );
            IdCred.setImp_recargo( new BigDecimal( BigInteger.ONE ) );
            IdCred.setImp_cuotacapital( new BigDecimal( format.QuitarFormatNumer( CabCreditos.get( 14 ).toString() ) ) );
            System.err.println( "**** " + CabCreditos.get( 15 ).toString() );
            IdCred.setImp_cuota( new BigDecimal( format.QuitarFormatNumer( CabCreditos.get( 15 ).toString() ) ) );
            IdCred.setImp_amortizacion( new BigDecimal( format.QuitarFormatNumer( CabCreditos.get( 1 ).toString() ) ) );

            IdCred.setIntervalo_cuota( Integer.parseInt( CabCreditos.get( 6 ).toString() ) );

            IdCred.setNro_cuotas_pago_interes( Integer.parseInt( CabCreditos.get( 7 ).toString() ) );
            IdCred.setDias_gracia( Integer.parseInt( CabCreditos.get( 17 ).toString().length() == 0 ? "0" : CabCreditos.get( 17 ).toString() ) );//dias de gracia
            // A new note uses the current branch; otherwise the branch stored in Id_sucursal is
            // used.
            if ( op == 1 )
            {//registrar
                IdCred.setId_sucursal( Integer.valueOf( format.getIdTienda() ) );
            }
            else
            {
                IdCred.setId_sucursal( Integer.valueOf( Id_sucursal ) );
            }
            IdCred.setId_estado( 1 );
            IdCred.setId_Prodcreditos( 0 );
            IdCred.setOp_cred( 1 );
        }
        else
        {
            // Op_cred 0 is passed when there is no schedule.
            IdCred.setOp_cred( 0 );
        }
        IdCred.setCreditos( ModelCreditos );
        IdNi.setId_tipoventa( Integer.valueOf( cboTipventa.getSelectedValue().toString() ) );
        IdNi.setId_responsable( cboResponsable.getSelectedValue().toString() );
        IdNi.setDNI_CLIENTE( txtDoccliente.getText() );
        IdNi.setNOMAPE_CLIENTE( txtCliente.getText() );
        IdNi.setDIRECCION_CLIENTE( cboDireccion.getSelectedItem().toString() );
        // The result array holds "Ok" and the saved movement key on success. On failure, its two
        // entries become the heading and the text of an error dialog.
        Object[] obj = LogNi.GrabarNotaSalidadDirecto( IdNi, IdCred );
        if ( obj[0].equals( "Ok" ) )
        {
            // showConfirmDialog returns YES_OPTION, which equals OK_OPTION, for the first button,
            // so answering Yes prints before the form is cleared.
            int op_ = JOptionPane.showConfirmDialog( new JInternalFrame().getRootPane(), "<HTML>Desea imprimir <b> LA NOTA DE INGRESO </b>?\n confirmación requerida" );
            // The series list is reloaded after this NumeroNS call, and Limpiar then recomputes
            // the number from the refreshed list.
            NumeroNS();
            LSeries.List( format.getIdEmpresa(), format.paramsDatabase() );
            if ( op_ == JOptionPane.OK_OPTION )
            {//imprimir
                // obj[1], the saved movement key, selects the detail rows that the report prints.
                ValidaImprecion( obj[1].toString() );
                Limpiar();
            }
            else
            {
                format.Message( this, "Informacón", "Proceso efectuado con exito", JOptionPane.INFORMATION_MESSAGE ).setVisible( true );
                Limpiar();
            }
        }
        else
        {
            format.Message( this, "Alerta", "<HTML><body><h1><b>" + obj[0] + "</b></h1></body></HTML>\n" + obj[1], JOptionPane.ERROR_MESSAGE ).setVisible( true );
        }

    }

    /**
     * Twelve installment columns; cells 2, 3 and 7 (capital, interest, days) are marked editable.
     */
    private void CabeceraModelCreditos()
    {
        ModelCreditos = new ModelClass();
        ModelCreditos.addColumn( "Cuota" );
        ModelCreditos.addColumn( "Fecha" );
        ModelCreditos.addColumn( "Capital" );
        ModelCreditos.addColumn( "Intereses" );
        ModelCreditos.addColumn( "Monto Couta" );
        ModelCreditos.addColumn( "Pagos" );
        ModelCreditos.addColumn( "Saldo" );
        ModelCreditos.addColumn( "Dias" );
        ModelCreditos.addColumn( "id_estado" );//8
        ModelCreditos.addColumn( "id_cuota" );
        ModelCreditos.addColumn( "dias_gracia" );
        ModelCreditos.addColumn( "op" );
        ModelCreditos.setEditable( 2 );
        ModelCreditos.setEditable( 3 );
        ModelCreditos.setEditable( 7 );
    }

    /**
     * Rebuilds ModelCreditos and copies the first twelve cells of every row of the viewer's model
     * into it.
     */
    private void CuotasCreditos( ModelClass Model )
    {
        CabeceraModelCreditos();
        for ( int i = 0; i < Model.getRowCount(); i++ )
        {
            ModelCreditos.addRow( new Object[]
            {
                Model.getValueAt( i, 0 ), Model.getValueAt( i, 1 ), Model.getValueAt( i, 2 ),
                Model.getValueAt( i, 3 ), Model.getValueAt( i, 4 ), Model.getValueAt( i, 5 ),
                Model.getValueAt( i, 6 ), Model.getValueAt( i, 7 ), Model.getValueAt( i, 8 ),
                Model.getValueAt( i, 9 ), Model.getValueAt( i, 10 ), Model.getValueAt( i, 11 )
            } );
        }
    }

    /**
     * Copies entries 0 to 17 in order, so the list passed in must hold at least 18 entries.
     */
    private void ObtenerCabCreditos( ArrayList dat )
    {
        CabCreditos = new ArrayList();
        CabCreditos.add( dat.get( 0 ) );
        CabCreditos.add( dat.get( 1 ) );
        CabCreditos.add( dat.get( 2 ) );
        CabCreditos.add( dat.get( 3 ) );
        CabCreditos.add( dat.get( 4 ) );
        CabCreditos.add( dat.get( 5 ) );
        CabCreditos.add( dat.get( 6 ) );
        CabCreditos.add( dat.get( 7 ) );
        CabCreditos.add( dat.get( 8 ) );
        CabCreditos.add( dat.get( 9 ) );
        CabCreditos.add( dat.get( 10 ) );
        CabCreditos.add( dat.get( 11 ) );
        CabCreditos.add( dat.get( 12 ) );
        CabCreditos.add( dat.get( 13 ) );
        CabCreditos.add( dat.get( 14 ) );
        CabCreditos.add( dat.get( 15 ) );
        CabCreditos.add( dat.get( 16 ) );//id_creditos_temporal
        CabCreditos.add( dat.get( 17 ) );//dias de gracia
    }

    /**
     * Appends fourteen values in a fixed order: 0 amount to pay, 1 currency key, 2 customer key, 3
     * address key, 4 rate key, 5 sell rate, 6 currency label, 7 pending amount, 8 name, 9
     * document, 10 voucher, 11 series, 12 number, 13 mode. Any change of order must also be made
     * where Datos is read.
     */
    private void Seleccionapagos()
    {
        IMP_PENDIENTE = Double.valueOf( format.QuitarFormatNumer( txtTotal.getText() ) );
        Datos.add( txtImpPagar.getText() );
        Datos.add( cboMoneda.getSelectedValue() );
        Datos.add( Id_Cliente );
        Datos.add( cboDireccion.getSelectedValue() );
        Datos.add( Id_Tipocambio );
        Datos.add( lblVenta.getText() );
        Datos.add( cboMoneda.getSelectedItem() );
        Datos.add( IMP_PENDIENTE );
        Datos.add( txtCliente.getText() );
        Datos.add( txtDoccliente.getText() );
        Datos.add( cboComprobante.getSelectedItem() );
        Datos.add( cboSeries.getSelectedItem() );
        Datos.add( txtNumero.getText() );
        Datos.add( op );
    }

    /**
     * Fetches the saved detail rows of one movement for the report; any failure is logged and null
     * is returned.
     */
    private ResultSet getResult( String id_cotizaorden )
    {
        ResultSet rs = null;
        try
        {
            IdNc = new IdNotaSalida();
            LogNi = new LogNotaSalida( format.paramsDatabase() );
            IdNc.setCondicion( " where id_movimiento=" + id_cotizaorden + "" );
            rs = LogNi.V_NOTASALIDADET_R( IdNc );
        }
        catch ( Exception ex )
        {
            rs = null;
            Logger.getLogger( frmNotaSalida.class.getName() ).log( Level.SEVERE, null, ex );
        }
        return rs;
    }

    /**
     * Prints with the template chosen by NumeroNS. It opens a connection with the static Conexion
     * settings, passes company data, user and an en-US locale, shows the report in this frame and
     * closes the connection after the view call returns.
     */
    private void ValidaImprecion( String id_movimiento )
    {
        System.err.println( "Plantilla :" + Plantilla );
        DataSet con = new DataSet();
        con.setDatos( Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER );
        con.Conectarse();
        Map parametro = new HashMap();
        Locale locale = new Locale( "en", "US" );
        Export report = new Export();
        parametro.put( "empresa", format.getEmpresa() );
        parametro.put( "ruc", format.getRuc() );
        parametro.put( "direccion", format.getDireccion() );
        parametro.put( "usuario", frmLogin.USUARIO );
        parametro.put( "REPORT_CONNECTION", con );
        parametro.put( "REPORT_LOCALE", locale );
        report.setConnection( con.getConecion() );
        report.setInput( Plantilla );
        report.setParameters( parametro );
        report.setResult( getResult( id_movimiento ) );
        report.loadReport();
        report.setTitle( "Nota de salida de almacen" );
        report.getReporView( this );//contenedor
        con.CerrarConexion();
    }

    /**
     * Save entry used by the Grabar button and by F5. It commits the edit, drops blank lines,
     * validates and asks for confirmation; the local op shadows the form-mode field and holds only
     * the dialog answer.
     */
    private void OpGrabar()
    {
        QuitarEdicion();
        QuitarItemT();
        if ( ValidateForm() )
        {
            int op = JOptionPane.showConfirmDialog( new JInternalFrame().getRootPane(), "<HTML>¿Está seguro que desea de generar <b> LA NOTA DE INGRESO (" + cboComprobante.getSelectedItem() + "/" + cboSeries.getSelectedItem() + "-" + txtNumero.getText() + ") </b>?\n confirmación requerida" );
            if ( op == JOptionPane.OK_OPTION )
            {
                Grabar();
            }
        }
    }

    /**
     * Opens the new-person dialog; when its result is 1, the new person becomes the customer and
     * their addresses are loaded.
     */
    private void NuevoCliente()
    {
        frmNewPersona v = new frmNewPersona( null, true, true, 2 );
        v.pack();
        v.setLocationRelativeTo( this );
        v.setVisible( true );
        if ( v.result == 1 )
        {
            txtCliente.setText( v.RAZON_SOCIAL );
            txtDoccliente.setText( v.DOC_PERSONA );
            Id_Cliente = v.ID_PERSONA;
            CargarDireccion( v.ID_PERSONA );
        }
    }

    /**
     * Builds and lays out every widget. The totals, data and search panels use null layouts with
     * absolute bounds, and the placeholder models set here are replaced by the constructor's
     * loaders.
     */
    @SuppressWarnings( "unchecked" )
    private void initComponents()
    {

        jPanel1 = new JPanel();
        jPanel5 = new JPanel();
        jPanel7 = new JPanel();
        pnlTotales = new JPanel();
        txtFecha = new JDateChooser();
        jLabel6 = new JLabel();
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
        jLabel9 = new JLabel();
        txtEstado = new JTextField();
        txtImpPercepcion = new JTextField();
        jLabel25 = new JLabel();
        txtTotdscto2 = new JTextField();
        jLabel26 = new JLabel();
        jLabel27 = new JLabel();
        txtImpPagar = new JTextField();
        jPanel10 = new JPanel();
        ScrollDetalle = new JScrollPane();
        jPanel8 = new JPanel();
        jScrollPane3 = new JScrollPane();
        tblGridAlmacen = new JTable();
        jPanel6 = new JPanel();
        ScrollPaneProducto = new JScrollPane();
        jPanel3 = new JPanel();
        lblMensaje = new JLabel();
        jPanel2 = new JPanel();
        jToolBar1 = new JToolBar();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jButton6 = new JButton();
        jButton7 = new JButton();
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
        jLabel21 = new JLabel();
        chkAfectoIgv = new JCheckBox();
        pnlDatos = new JPanel();
        jLabel1 = new JLabel();
        cmbVendedor = new JComboBox<>();
        cmbFP = new JComboBox<>();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        cmbMoneda = new JComboBox<>();
        jLabel2 = new JLabel();
        cmbResponsable = new JComboBox<>();
        cmbAlmacen = new JComboBox<>();
        jLabel24 = new JLabel();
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

        jPanel1.setLayout( new BorderLayout() );

        jPanel5.setLayout( new BoxLayout( jPanel5, BoxLayout.LINE_AXIS ) );

        jPanel7.setPreferredSize( new Dimension( 600, 100 ) );
        jPanel7.setLayout( new BorderLayout() );

        pnlTotales.setPreferredSize( new Dimension( 100, 100 ) );
        // With no layout manager, moving a field here means changing its setBounds call.
        pnlTotales.setLayout( null );
        pnlTotales.add( txtFecha );
        txtFecha.setBounds( 10, 20, 90, 20 );

        jLabel6.setText( "Fecha" );
        pnlTotales.add( jLabel6 );
        jLabel6.setBounds( 10, 5, 50, 14 );

        jLabel17.setHorizontalAlignment( javax.swing.SwingConstants.LEFT );
        jLabel17.setText( "Imp.Dscto" );
        pnlTotales.add( jLabel17 );
        jLabel17.setBounds( 350, 0, 80, 20 );

        txtTotdscto.setFont( new Font( "Tahoma", 1, 14 ) ); // NOI18N
        txtTotdscto.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
        txtTotdscto.setText( "0.00" );
        pnlTotales.add( txtTotdscto );
        txtTotdscto.setBounds( 350, 20, 80, 24 );

        jLabel18.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
        jLabel18.setText( "Imp.Total :" );
        pnlTotales.add( jLabel18 );
        jLabel18.setBounds( 610, 33, 70, 20 );

        jLabel19.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
        jLabel19.setText( "Im.I.G.V :" );
        pnlTotales.add( jLabel19 );
        jLabel19.setBounds( 610, 5, 70, 20 );

        jLabel22.setHorizontalAlignment( javax.swing.SwingConstants.LEFT );
        jLabel22.setText( "Imp.Bruto" );
        pnlTotales.add( jLabel22 );
        jLabel22.setBounds( 240, 0, 100, 20 );

        txtSubTotal.setEditable( false );
        txtSubTotal.setFont( new Font( "Tahoma", 1, 14 ) ); // NOI18N
        txtSubTotal.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
        txtSubTotal.setText( "0.00" );
        pnlTotales.add( txtSubTotal );
        txtSubTotal.setBounds( 520, 20, 90, 24 );

        jLabel23.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
        jLabel23.setText( "Valor.Venta " );
        pnlTotales.add( jLabel23 );
        jLabel23.setBounds( 520, 0, 90, 20 );

        txtTotal.setEditable( false );
        txtTotal.setFont( new Font( "Tahoma", 1, 14 ) ); // NOI18N
        txtTotal.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
        txtTotal.setText( "0.00" );
        pnlTotales.add( txtTotal );
        txtTotal.setBounds( 690, 33, 90, 24 );

        txtvaligv.setEditable( false );
        txtvaligv.setFont( new Font( "Tahoma", 1, 14 ) ); // NOI18N
        txtvaligv.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
        txtvaligv.setText( "0.00" );
        pnlTotales.add( txtvaligv );
        txtvaligv.setBounds( 690, 5, 90, 24 );

        txtImporteBruto.setEditable( false );
        txtImporteBruto.setFont( new Font( "Tahoma", 1, 14 ) ); // NOI18N
        txtImporteBruto.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
        txtImporteBruto.setText( "0.00" );
        pnlTotales.add( txtImporteBruto );
        txtImporteBruto.setBounds( 240, 20, 100, 24 );

        jLabel9.setText( "Estado" );
        pnlTotales.add( jLabel9 );
        jLabel9.setBounds( 140, 5, 70, 14 );

        txtEstado.setEditable( false );
        pnlTotales.add( txtEstado );
        txtEstado.setBounds( 140, 20, 90, 20 );

        txtImpPercepcion.setEditable( false );
        txtImpPercepcion.setFont( new Font( "Tahoma", 1, 14 ) ); // NOI18N
        txtImpPercepcion.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
        txtImpPercepcion.setText( "0.00" );
        pnlTotales.add( txtImpPercepcion );
        txtImpPercepcion.setBounds( 440, 70, 70, 24 );

        jLabel25.setHorizontalAlignment( javax.swing.SwingConstants.LEFT );
        jLabel25.setText( "Imp.Percep." );
        pnlTotales.add( jLabel25 );
        jLabel25.setBounds( 440, 50, 70, 20 );

        txtTotdscto2.setEditable( false );
        txtTotdscto2.setFont( new Font( "Tahoma", 1, 14 ) ); // NOI18N
        txtTotdscto2.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
        txtTotdscto2.setText( "0.00" );
        pnlTotales.add( txtTotdscto2 );
        txtTotdscto2.setBounds( 440, 20, 60, 24 );

        jLabel26.setHorizontalAlignment( javax.swing.SwingConstants.LEFT );
        jLabel26.setText( "%Percep" );
        pnlTotales.add( jLabel26 );
        jLabel26.setBounds( 440, 0, 60, 20 );

        jLabel27.setFont( new Font( "Tahoma", 1, 14 ) ); // NOI18N
        jLabel27.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
        jLabel27.setText( "Imp.Pagar :" );
        pnlTotales.add( jLabel27 );
        jLabel27.setBounds( 570, 60, 110, 24 );

        txtImpPagar.setEditable( false );
        txtImpPagar.setFont( new Font( "Tahoma", 1, 14 ) ); // NOI18N
        txtImpPagar.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
        txtImpPagar.setText( "0.00" );
        pnlTotales.add( txtImpPagar );
        txtImpPagar.setBounds( 690, 60, 90, 24 );

        jPanel7.add( pnlTotales, BorderLayout.PAGE_END );

        jPanel10.setLayout( new BorderLayout() );
        jPanel10.add( ScrollDetalle, BorderLayout.CENTER );

        jPanel7.add( jPanel10, BorderLayout.CENTER );

        jPanel5.add( jPanel7 );

        jPanel8.setMinimumSize( new Dimension( 200, 27 ) );
        jPanel8.setPreferredSize( new Dimension( 1, 250 ) );
        jPanel8.setLayout( new BorderLayout() );

        // Placeholder model; CabStock replaces it with the stock model.
        tblGridAlmacen.setModel( new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ) );
        tblGridAlmacen.addMouseListener( new MouseAdapter()
        {
            @Override
            public void mouseClicked( MouseEvent evt )
            {
                tblGridAlmacenMouseClicked( evt );
            }
        } );
        jScrollPane3.setViewportView( tblGridAlmacen );

        jPanel8.add( jScrollPane3, BorderLayout.CENTER );

        jPanel5.add( jPanel8 );

        jPanel1.add( jPanel5, BorderLayout.CENTER );

        jPanel6.setPreferredSize( new Dimension( 1008, 200 ) );
        jPanel6.setLayout( new BorderLayout() );

        ScrollPaneProducto.addMouseListener( new MouseAdapter()
        {
            @Override
            public void mouseClicked( MouseEvent evt )
            {
                ScrollPaneProductoMouseClicked( evt );
            }
        } );
        jPanel6.add( ScrollPaneProducto, BorderLayout.CENTER );

        jPanel3.setPreferredSize( new Dimension( 10, 22 ) );
        jPanel3.setLayout( new BorderLayout() );

        lblMensaje.setFont( new Font( "Tahoma", 1, 18 ) ); // NOI18N
        lblMensaje.setForeground( new Color( 255, 0, 0 ) );
        jPanel3.add( lblMensaje, BorderLayout.CENTER );

        jPanel6.add( jPanel3, BorderLayout.PAGE_END );

        jPanel1.add( jPanel6, BorderLayout.PAGE_START );

        getContentPane().add( jPanel1, BorderLayout.CENTER );

        jPanel2.setPreferredSize( new Dimension( 794, 110 ) );
        jPanel2.setLayout( new BorderLayout() );

        jToolBar1.setBorder( null );
        jToolBar1.setFloatable( false );
        jToolBar1.setBorderPainted( false );
        jToolBar1.setPreferredSize( new Dimension( 100, 27 ) );

        jButton2.setIcon( new ImageIcon( getClass().getResource( "/res/iconos/var/16x16/grabar.png" ) ) ); // NOI18N
        jButton2.setText( "Grabar" );
        jButton2.setFocusable( false );
        jButton2.setHorizontalTextPosition( javax.swing.SwingConstants.RIGHT );
        jButton2.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                jButton2ActionPerformed( evt );
            }
        } );
        jToolBar1.add( jButton2 );

        jButton3.setIcon( new ImageIcon( getClass().getResource( "/res/iconos/var/16x16/mailinfo.png" ) ) ); // NOI18N
        jButton3.setText( "Reniec" );
        jButton3.setFocusable( false );
        jButton3.setHorizontalTextPosition( javax.swing.SwingConstants.RIGHT );
        jButton3.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                jButton3ActionPerformed( evt );
            }
        } );
        jToolBar1.add( jButton3 );

        jButton4.setIcon( new ImageIcon( getClass().getResource( "/res/iconos/var/16x16/search_page.png" ) ) ); // NOI18N
        jButton4.setText( "Consulta" );
        jButton4.setFocusable( false );
        jButton4.setHorizontalTextPosition( javax.swing.SwingConstants.RIGHT );
        jToolBar1.add( jButton4 );

        jButton6.setIcon( new ImageIcon( getClass().getResource( "/res/iconos/var/16x16/Boss.png" ) ) ); // NOI18N
        jButton6.setText( "Clientes" );
        jButton6.setFocusable( false );
        jButton6.setHorizontalTextPosition( javax.swing.SwingConstants.RIGHT );
        jButton6.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                jButton6ActionPerformed( evt );
            }
        } );
        jToolBar1.add( jButton6 );

        jButton7.setIcon( new ImageIcon( getClass().getResource( "/res/iconos/var/16x16/salir.png" ) ) ); // NOI18N
        jButton7.setText( "Salir" );
        jButton7.setFocusable( false );
        jButton7.setHorizontalTextPosition( javax.swing.SwingConstants.RIGHT );
        jButton7.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                jButton7ActionPerformed( evt );
            }
        } );
        jToolBar1.add( jButton7 );

        chkPendiente.setText( "Pendiente de despacho" );
        chkPendiente.setFocusable( false );
        chkPendiente.setHorizontalTextPosition( javax.swing.SwingConstants.RIGHT );
        chkPendiente.setVerticalTextPosition( javax.swing.SwingConstants.BOTTOM );
        jToolBar1.add( chkPendiente );

        jLabel4.setBackground( new Color( 204, 204, 204 ) );
        jLabel4.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
        jLabel4.setText( "   Compra :" );
        jToolBar1.add( jLabel4 );

        txtCompra.setFont( new Font( "Tahoma", 1, 11 ) ); // NOI18N
        txtCompra.setText( "0.00" );
        jToolBar1.add( txtCompra );

        jLabel10.setText( "  " );
        jToolBar1.add( jLabel10 );

        jLabel7.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
        jLabel7.setText( "Venta :" );
        jToolBar1.add( jLabel7 );

        lblVenta.setFont( new Font( "Tahoma", 1, 11 ) ); // NOI18N
        lblVenta.setText( "0.00" );
        jToolBar1.add( lblVenta );

        jLabel20.setText( "   " );
        jToolBar1.add( jLabel20 );

        jLabel8.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
        jLabel8.setText( "Mercado :" );
        jToolBar1.add( jLabel8 );

        jLabel11.setText( "  " );
        jToolBar1.add( jLabel11 );

        lblMercado.setFont( new Font( "Tahoma", 1, 11 ) ); // NOI18N
        lblMercado.setText( "0.00" );
        jToolBar1.add( lblMercado );

        jLabel21.setText( "            " );
        jToolBar1.add( jLabel21 );

        // Selected by default, so CalcularPrecios taxes lines at PORCENT_IGV unless the box is
        // cleared.
        chkAfectoIgv.setSelected( true );
        chkAfectoIgv.setText( "Afecto IGV" );
        chkAfectoIgv.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                chkAfectoIgvActionPerformed( evt );
            }
        } );
        jToolBar1.add( chkAfectoIgv );

        jPanel2.add( jToolBar1, BorderLayout.PAGE_START );

        pnlDatos.setLayout( null );

        jLabel1.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
        jLabel1.setText( "Maestro :" );
        pnlDatos.add( jLabel1 );
        jLabel1.setBounds( 0, 4, 70, 24 );

        cmbVendedor.setModel( new DefaultComboBoxModel<>( new String[] { "Item 1", "Item 2", "Item 3", "Item 4" } ) );
        cmbVendedor.setRequestFocusEnabled( false );
        pnlDatos.add( cmbVendedor );
        cmbVendedor.setBounds( 80, 4, 160, 24 );

        cmbFP.setModel( new DefaultComboBoxModel<>( new String[] { "Item 1", "Item 2", "Item 3", "Item 4" } ) );
        pnlDatos.add( cmbFP );
        cmbFP.setBounds( 590, 4, 100, 24 );

        jLabel3.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
        jLabel3.setText( "T.Venta :" );
        pnlDatos.add( jLabel3 );
        jLabel3.setBounds( 510, 4, 70, 24 );

        jLabel5.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
        jLabel5.setText( "Moneda :" );
        pnlDatos.add( jLabel5 );
        jLabel5.setBounds( 690, 4, 70, 24 );

        cmbMoneda.setModel( new DefaultComboBoxModel<>( new String[] { "Item 1", "Item 2", "Item 3", "Item 4" } ) );
        pnlDatos.add( cmbMoneda );
        cmbMoneda.setBounds( 770, 4, 50, 24 );

        jLabel2.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
        jLabel2.setText( "Responsable" );
        pnlDatos.add( jLabel2 );
        jLabel2.setBounds( 240, 4, 80, 24 );

        cmbResponsable.setModel( new DefaultComboBoxModel<>( new String[] { "Item 1", "Item 2", "Item 3", "Item 4" } ) );
        cmbResponsable.setRequestFocusEnabled( false );
        pnlDatos.add( cmbResponsable );
        cmbResponsable.setBounds( 330, 4, 180, 24 );

        cmbAlmacen.setModel( new DefaultComboBoxModel<>( new String[] { "Item 1", "Item 2", "Item 3", "Item 4" } ) );
        pnlDatos.add( cmbAlmacen );
        cmbAlmacen.setBounds( 890, 4, 120, 24 );

        jLabel24.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
        jLabel24.setText( "Almacen :" );
        pnlDatos.add( jLabel24 );
        jLabel24.setBounds( 820, 4, 60, 24 );

        jPanel2.add( pnlDatos, BorderLayout.CENTER );

        pnlBuesqueda.setPreferredSize( new Dimension( 738, 50 ) );
        pnlBuesqueda.setLayout( null );

        txtProducto.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                txtProductoActionPerformed( evt );
            }
        } );
        txtProducto.addKeyListener( new KeyAdapter()
        {
            @Override
            public void keyPressed( KeyEvent evt )
            {
                txtProductoKeyPressed( evt );
            }
        } );
        pnlBuesqueda.add( txtProducto );
        txtProducto.setBounds( 10, 20, 260, 24 );

        jLabel12.setText( "Descripción" );
        pnlBuesqueda.add( jLabel12 );
        jLabel12.setBounds( 12, 2, 260, 14 );

        txtCliente.addKeyListener( new KeyAdapter()
        {
            @Override
            public void keyPressed( KeyEvent evt )
            {
                txtClienteKeyPressed( evt );
            }
        } );
        pnlBuesqueda.add( txtCliente );
        txtCliente.setBounds( 270, 20, 270, 24 );

        jLabel13.setText( "Seleccionar Cliente(Nombre/ruc/DNI)" );
        pnlBuesqueda.add( jLabel13 );
        jLabel13.setBounds( 272, 2, 280, 14 );

        jLabel14.setText( "Dirección" );
        pnlBuesqueda.add( jLabel14 );
        jLabel14.setBounds( 622, 2, 210, 14 );

        cmbDireccion.setModel( new DefaultComboBoxModel<>( new String[] { "Item 1", "Item 2", "Item 3", "Item 4" } ) );
        pnlBuesqueda.add( cmbDireccion );
        cmbDireccion.setBounds( 620, 20, 210, 24 );

        jLabel15.setText( "RUC/DNI" );
        pnlBuesqueda.add( jLabel15 );
        jLabel15.setBounds( 542, 2, 80, 14 );

        // Placeholder document; Limpiar replaces it with "000".
        txtDoccliente.setText( "99999999999" );
        txtDoccliente.setDisabledTextColor( new Color( 0, 0, 0 ) );
        txtDoccliente.addKeyListener( new KeyAdapter()
        {
            @Override
            public void keyPressed( KeyEvent evt )
            {
                txtDocclienteKeyPressed( evt );
            }

            @Override
            public void keyTyped( KeyEvent evt )
            {
                txtDocclienteKeyTyped( evt );
            }
        } );
        pnlBuesqueda.add( txtDoccliente );
        txtDoccliente.setBounds( 540, 20, 80, 24 );

        jLabel16.setText( "DOCUMENTO" );
        jLabel16.addMouseListener( new MouseAdapter()
        {
            @Override
            public void mouseClicked( MouseEvent evt )
            {
                jLabel16MouseClicked( evt );
            }
        } );
        pnlBuesqueda.add( jLabel16 );
        jLabel16.setBounds( 832, 2, 170, 14 );

        // Placeholder number with seven digits, the width that NumeroNS pads to.
        txtNumero.setText( "9999999" );
        txtNumero.setDisabledTextColor( new Color( 0, 0, 0 ) );
        txtNumero.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                txtNumeroActionPerformed( evt );
            }
        } );
        txtNumero.addKeyListener( new KeyAdapter()
        {
            @Override
            public void keyPressed( KeyEvent evt )
            {
                txtNumeroKeyPressed( evt );
            }
        } );
        pnlBuesqueda.add( txtNumero );
        txtNumero.setBounds( 940, 20, 70, 24 );

        cmbComprobante.setModel( new DefaultComboBoxModel<>( new String[] { "Item 1", "Item 2", "Item 3", "Item 4" } ) );
        cmbComprobante.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                cmbComprobanteActionPerformed( evt );
            }
        } );
        pnlBuesqueda.add( cmbComprobante );
        cmbComprobante.setBounds( 830, 20, 60, 24 );

        cmbSerie.setModel( new DefaultComboBoxModel<>( new String[] { "Item 1", "Item 2", "Item 3", "Item 4" } ) );
        cmbSerie.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                cmbSerieActionPerformed( evt );
            }
        } );
        pnlBuesqueda.add( cmbSerie );
        cmbSerie.setBounds( 890, 20, 50, 24 );

        jPanel2.add( pnlBuesqueda, BorderLayout.PAGE_END );

        getContentPane().add( jPanel2, BorderLayout.PAGE_START );

        // Sizes the frame to the preferred sizes set above.
        pack();
    }

    /**
     * Covers the main window with a glass pane while the modal ConsultaRenic dialog is open. When
     * its op is 1, the returned names and document fill the customer fields.
     */
    private void jButton3ActionPerformed( java.awt.event.ActionEvent evt )
    {//CONSULTA RENIEC
        DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane( VentanaPrincipal.pnlRootPane );
        rootPane.setGlassPane( glassPane );
        glassPane.activate( "Procesando...!!" );
        //JDialog para realizar la busqueda
        ConsultaRenic f = new ConsultaRenic( null, true );
        f.pack();
        f.setLocationRelativeTo( this );
        f.setVisible( true );
        if ( f.op == 1 )
        {
            txtCliente.setText( f.nombres );
            txtDoccliente.setText( f.dni );
        }
        glassPane.deactivate();
    }

    /**
     * Closes the frame; a vetoed close is logged.
     */
    private void jButton7ActionPerformed( java.awt.event.ActionEvent evt )
    {
        try
        {
            //Cerrar
            setClosed( true );
        }
        catch ( PropertyVetoException ex )
        {
            Logger.getLogger( frmListNotaSalida.class.getName() ).log( Level.SEVERE, null, ex );
        }
    }

    private void chkAfectoIgvActionPerformed( java.awt.event.ActionEvent evt )
    {
    }

    private void txtProductoActionPerformed( java.awt.event.ActionEvent evt )
    {

    }

    /**
     * Enter searches products by the typed text. Down moves to the first product row at column 7,
     * where the grid's changeSelection opens the editor.
     */
    private void txtProductoKeyPressed( java.awt.event.KeyEvent evt )
    {

        if ( evt.getKeyCode() == KeyEvent.VK_ENTER )
        {
            ListarProductos( txtProducto.getText() );//CARGAR PRODUCTOS
        }
        if ( evt.getKeyCode() == KeyEvent.VK_DOWN )
        {
            ScrollPaneProducto.requestFocus();
            tblGridProducto.requestFocus();
            tblGridProducto.changeSelection( 0, 7, false, false );
        }
    }

    /**
     * Enter with an empty popup list runs the external lookup on the typed text and fills name,
     * document and addresses from it. Other keys show the popup whenever the list has results.
     */
    private void txtClienteKeyPressed( java.awt.event.KeyEvent evt )
    {
        if ( evt.getKeyCode() == KeyEvent.VK_ENTER )
        {
            try
            {
                if ( tblGridCliente.getRowCount() <= 0 )
                {
                    DSNComponenteSunat com = new DSNComponenteSunat();
                    com.SetParamsSearch( false, false, false );
                    DSNStructInfoRuc info = com.GetInfo( txtCliente.getText() );
                    // When the lookup finds the document, the main address and the address of
                    // every local go into a new address combo.
                    if ( com.isExisteRuc() )
                    {
                        Iterator<DSNStructLocal> loc = info.getLocales().iterator();
                        txtCliente.setText( info.getRazonSocial() );
                        NOMBRE_COMERCIAL = info.getNombreComercial();
                        DIRECCION = info.getDireccion();
                        PROVINCIAL = info.getProvincia();
                        DISTRITO = info.getDistrito();
                        DEPARTAMENTO = info.getDepartamento();
                        txtDoccliente.setText( info.getNumeroRuc() );
                        cboDireccion = new ComboBoxDataModel();
                        cboDireccion.Add( "", DIRECCION );
                        ExisteCliente = false;
                        while ( loc.hasNext() )
                        {
                            DSNStructLocal local = loc.next();
                            System.err.println( "-" + local.toString() );//cargo las direcciones relacionadas a las sucursales...
                            cboDireccion.Add( "", local.getDireccion() );
                        }
                        cmbDireccion.setModel( cboDireccion );
                    }
                    else
                    {
                        format.Message( this, "Alerta", "Codigo :" + info.getErrorNumber() + "\n" + info.getErrorDescription(), JOptionPane.ERROR_MESSAGE ).setVisible( true );
                    }
                }
            }
            catch ( Exception ex )
            {
                Logger.getLogger( frmNewPersona.class.getName() ).log( Level.SEVERE, null, ex );
            }
        }
        if ( evt.getKeyCode() != KeyEvent.VK_ENTER || evt.getKeyCode() != KeyEvent.VK_DOWN )
        {
            if ( tblGridCliente.getRowCount() > 0 )
            {
                showPopupsearch( evt, txtCliente );
            }
        }
        // With the popup open, Enter or Down moves focus to the first customer row, where Enter
        // calls Seleccionar.
        if ( ( op_show == 1 ) && ( evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN ) )
        {
            if ( tblGridCliente.getRowCount() > 0 )
            {
                jScrollCliente.requestFocus();
                tblGridCliente.requestFocus();
                tblGridCliente.changeSelection( 0, 0, false, false );
            }
        }
    }

    private void txtDocclienteKeyPressed( java.awt.event.KeyEvent evt )
    {
    }

    /**
     * Limits the document field to 11 characters and the digits 0 to 9. At length 11 every typed
     * key is consumed; below that, any character outside codes 48 to 57 is consumed.
     */
    private void txtDocclienteKeyTyped( java.awt.event.KeyEvent evt )
    {
        if ( txtDoccliente.getText().length() == 11 )
        {
            evt.consume();
        }
        else
        {
            int k = ( int ) evt.getKeyChar();
            if ( k < 48 || k > 57 )
            {
                evt.consume();
            }
        }
    }

    private void jLabel16MouseClicked( java.awt.event.MouseEvent evt )
    {

    }

    private void txtNumeroActionPerformed( java.awt.event.ActionEvent evt )
    {
    }

    private void txtNumeroKeyPressed( java.awt.event.KeyEvent evt )
    {
    }

    private void cmbComprobanteActionPerformed( java.awt.event.ActionEvent evt )
    {
    }

    private void cmbSerieActionPerformed( java.awt.event.ActionEvent evt )
    {
    }

    private void tblGridAlmacenMouseClicked( java.awt.event.MouseEvent evt )
    {
    }

    private void ScrollPaneProductoMouseClicked( java.awt.event.MouseEvent evt )
    {
    }

    private void jButton2ActionPerformed( java.awt.event.ActionEvent evt )
    {
        OpGrabar();
    }

    private void jButton6ActionPerformed( java.awt.event.ActionEvent evt )
    {
        NuevoCliente();
    }

    /**
     * The JInternalFrame constructor calls this before this class's fields and widgets exist, so
     * the listeners touch those fields only when a key is pressed. Bindings: Escape does nothing,
     * Ctrl+Enter focuses the customer field, F3 clears the form, F5 saves, Ctrl with keypad plus
     * adds a blank line, and keypad plus alone focuses the product search.
     */
    @Override
    protected JRootPane createRootPane()
    {
        ActionListener actionListener = new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent actionEvent )
            {
            }
        };

        ActionListener CTRL_ENTER = new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent actionEvent )
            {
                QuitarEdicion();
                QuitarEdicionProd();
                txtCliente.requestFocusInWindow();
                txtCliente.selectAll();
            }
        };

        // The listener named F9 is registered for the F3 key.
        ActionListener F9 = new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent actionEvent )
            {
                Limpiar();
            }
        };

        ActionListener F5 = new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent actionEvent )
            {
                OpGrabar();
            }
        };

        ActionListener NEWLINE = new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent actionEvent )
            {
                // Adds the line without recalculating; the totals change only after an edit in the
                // new line.
                AddNewLine( 1, null );

            }
        };
        ActionListener BuscarItem = new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent actionEvent )
            {
                QuitarEdicionProd();
                QuitarEdicion();
                txtProducto.requestFocusInWindow();
                txtProducto.selectAll();
            }
        };
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 );
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke( KeyEvent.VK_F5, 0 );
        KeyStroke stroke_CTRL_ENTER = KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, java.awt.event.InputEvent.CTRL_DOWN_MASK );
        KeyStroke stroke_CTRL_MAS = KeyStroke.getKeyStroke( KeyEvent.VK_ADD, java.awt.event.InputEvent.CTRL_DOWN_MASK );
        KeyStroke stroke_F3 = KeyStroke.getKeyStroke( KeyEvent.VK_F3, 0 );
        // VK_ADD is the plus key of the numeric keypad.
        KeyStroke stroke_barra = KeyStroke.getKeyStroke( KeyEvent.VK_ADD, 0 );

        rootPane.registerKeyboardAction( actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW );
        rootPane.registerKeyboardAction( CTRL_ENTER, stroke_CTRL_ENTER, JComponent.WHEN_IN_FOCUSED_WINDOW );
        rootPane.registerKeyboardAction( F9, stroke_F3, JComponent.WHEN_IN_FOCUSED_WINDOW );
        rootPane.registerKeyboardAction( F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW );
        rootPane.registerKeyboardAction( NEWLINE, stroke_CTRL_MAS, JComponent.WHEN_IN_FOCUSED_WINDOW );
        rootPane.registerKeyboardAction( BuscarItem, stroke_barra, JComponent.WHEN_IN_FOCUSED_WINDOW );
        return rootPane;
    }

    /**
     * Sets up the customer popup: its table and scroll pane inside a popup menu, the nine-column
     * model, a document listener that searches on every change of the customer field, and Enter on
     * the table to choose a row.
     */
    private void iniCliente()
    {
        tblGridCliente.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        tblGridCliente.setSelectAllForEdit( true );
        tblGridCliente.setSelectAllForKeyEvent( true );
        tblGridCliente.setBorder( BorderFactory.createEmptyBorder() );
        jScrollCliente.setViewportView( tblGridCliente );
        jScrollCliente.setBorder( BorderFactory.createEmptyBorder() );
        jScrollCliente.setPreferredSize( new Dimension( 800, 325 ) );

        menucliente = new JPopupMenu();
        menucliente.setBorder( BorderFactory.createLineBorder( new java.awt.Color( 153, 153, 153 ) ) );
        menucliente.add( jScrollCliente );
        jScrollCliente.setBorder( BorderFactory.createLineBorder( new java.awt.Color( 153, 153, 153 ) ) );
        format.MetroTableUI( tblGridCliente, jScrollCliente );
        format.EnterGrid( tblGridCliente );
        CabeceraCli();
        setJTexFieldChanged_cliente( txtCliente );
        tblGridCliente.addKeyListener( new KeyAdapter()
        {
            @Override
            public void keyPressed( KeyEvent evt )
            {
                if ( evt.getKeyCode() == KeyEvent.VK_ENTER )
                {
                    Seleccionar();
                }
            }
        } );
    }

    /**
     * Takes the selected popup row and reads tblPer at the same index; the two line up because
     * CargarCliete fills ModelCli from tblPer row by row.
     */
    private void Seleccionar()
    {
        int row = tblGridCliente.getSelectedRow();
        CLIENTE__NOAPTO = Boolean.valueOf( tblPer.getValueAt( row, 5 ).toString() );
        SALDO_CREDITO = Double.valueOf( tblPer.getValueAt( row, 6 ).toString() );
        // Sale type key 2 together with the not-apt flag rejects the customer and restores the
        // placeholder "000".
        if ( ( Integer.valueOf( cboTipventa.getSelectedValue().toString() ) == 2 ) && ( CLIENTE__NOAPTO ) )
        {
            JOptionPane.showMessageDialog( rootPane, "Cliente no apto al credito", "Alerta", JOptionPane.ERROR_MESSAGE );
            txtCliente.setText( "" );
            txtCliente.requestFocus();
            Id_Cliente = "000";
            txtDoccliente.setText( Id_Cliente );
            return;
        }
        else
        {
            System.err.println( "serr : " + tblPer.getValueAt( row, 9 ).toString() );
            for ( int i = 0; i < tblPer.getColumnCount(); i++ )
            {
                System.err.println( i + ": " + tblPer.getValueAt( row, i ) );
            }
            Id_Cliente = tblPer.getValueAt( row, 0 ).toString();
            txtCliente.setText( tblPer.getValueAt( row, 2 ).toString() );
            txtDoccliente.setText( tblPer.getValueAt( row, 1 ).toString() );
            // A positive balance opens the open-credits list; when that returns 0, the whole form
            // is cleared and selection stops.
            if ( ( SALDO_CREDITO > 0 ) )
            {//corroborar si el cliente tiene creditos excedidos
                if ( ListCreditosSaldos() == 0 )
                {//opcion de salir
                    Limpiar();
                    txtCliente.requestFocus();
                    return;
                }
            }
            ExisteCliente = true;
            // Id_Direccion is reset for any non-null customer key, which includes every customer
            // taken from the list.
            if ( Id_Cliente != null )
            {
                Id_Direccion = null;
            }
            CargarDireccion( Id_Cliente );//cargamos el total de las direcciones
            menucliente.setVisible( false );
            op_show = 0;
            cmbDireccion.requestFocus();
        }
        // With parameter flag 22 set, the seller combo is given the value from column 11 of the
        // customer row. An IndexOutOfBoundsException from that step is reported on standard error
        // and ignored.
        if ( isDistribuidora() )
        {
            try
            {
                System.err.println( ": " + tblPer.getValueAt( row, 11 ) );
                cboVendedor.setSelectedValue( tblPer.getValueAt( row, 11 ).toString() );
            }
            catch ( IndexOutOfBoundsException e )
            {
                System.err.println( " El vendedor no esta configurado como usuario del sistema " );
            }

        }
    }

    /**
     * Shows the customer's open credit balances under a glass pane; returns 1 only when the
     * dialog's op is 1, otherwise 0.
     */
    private int ListCreditosSaldos()
    {
        int res = 0;
        DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane( VentanaPrincipal.pnlRootPane );
        rootPane.setGlassPane( glassPane );
        glassPane.activate( "Procesando...!!" );
        frmLisSaldosCreditos f = new frmLisSaldosCreditos( null, true, Id_Cliente );
        f.pack();
        f.setLocationRelativeTo( this );
        f.setVisible( true );
        if ( f.op == 1 )
        {
            res = 1;
        }
        glassPane.deactivate();
        return res;
    }

    /**
     * Loads a person's addresses in the background and rebuilds the address combo in done(); in
     * mode 2 it then loads the stored items. Reflection and SQL exceptions from the combo fill are
     * logged.
     */
    private void CargarDireccion( final String condicion )
    {
        SwingWorker work = new SwingWorker()
        {
            @Override
            protected Object doInBackground()
            {
                IdP = new IdPersona();
                LogP = new LogPersona( format.paramsDatabase() );
                IdP.setCondicion( "where id_persona='" + condicion.replace( "'", "''" ) + "'" );
                tblDireccion = LogP.V_DIRECCION( IdP );
                return tblDireccion;
            }

            @Override
            protected void done()
            {
                try
                {
                    cboDireccion = new ComboBoxDataModel();
                    cboDireccion.CargarDatosProcedure( 1, 0, tblDireccion );
                    cmbDireccion.setModel( cboDireccion );
                    if ( op == 2 )
                    {
                        ListarItems();
                    }

                }
                catch ( SQLException ex )
                {
                    Logger.getLogger( frmTpvProductos.class.getName() ).log( Level.SEVERE, null, ex );
                }
                catch ( ClassNotFoundException ex )
                {
                    Logger.getLogger( frmTpvProductos.class.getName() ).log( Level.SEVERE, null, ex );
                }
                catch ( InstantiationException ex )
                {
                    Logger.getLogger( frmTpvProductos.class.getName() ).log( Level.SEVERE, null, ex );
                }
                catch ( IllegalAccessException ex )
                {
                    Logger.getLogger( frmTpvProductos.class.getName() ).log( Level.SEVERE, null, ex );
                }
            }
        };
        work.execute();
    }

    /**
     * Nine-column customer model; columns 4, 5 and 8 are hidden, and the renderer receives index
     * 8.
     */
    private void CabeceraCli()
    {
        ModelCli = new ModelClass();
        ModelCli.addColumn( "Codigo" );
        ModelCli.addColumn( "RUC/DNI" );
        ModelCli.addColumn( "RAZON/SOCIAL" );
        ModelCli.addColumn( "NOM.COMERCIAL" );
        ModelCli.addColumn( "CONFIDENCIAL" );
        ModelCli.addColumn( "NO.APTO " );
        ModelCli.addColumn( "SALDO" );
        ModelCli.addColumn( "ESTADO" );
        ModelCli.addColumn( "IDESTADO" );
        tblGridCliente.setModel( ModelCli );
        tblGridCliente.getColumnModel().getColumn( 0 ).setPreferredWidth( 70 );
        tblGridCliente.getColumnModel().getColumn( 1 ).setPreferredWidth( 100 );
        tblGridCliente.getColumnModel().getColumn( 2 ).setPreferredWidth( 250 );
        tblGridCliente.getColumnModel().getColumn( 3 ).setPreferredWidth( 250 );
        tblGridCliente.getColumnModel().getColumn( 4 ).setPreferredWidth( 70 );
        tblGridCliente.getColumnModel().getColumn( 5 ).setPreferredWidth( 60 );
        tblGridCliente.getColumnModel().getColumn( 6 ).setPreferredWidth( 60 );
        tblGridCliente.setDefaultRenderer( Object.class, new RenderTelefono( 8 ) );
        Gutil.setOcultarColumnasJTable( tblGridCliente, new int[]
        {
            4, 5, 8
        } );
    }

    /**
     * Background customer search: document, legal name and trade name, joined and uppercased, must
     * contain the uppercased text. Typing "ga" then "gar" starts two workers; if "ga" finishes
     * last, its done() sees it is no longer ultimoListado and discards its rows.
     */
    private void CargarCliete( final String condi )
    {
        SwingWorker work = new SwingWorker()
        {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception
            {
                IdPersona IdP = new IdPersona();
                IdP.setCondicion( " where upper(doc_persona || nombre_razon || razon_comercial)"
                                  + " ilike '%" + condi.toUpperCase().replace( "'", "''" ) + "%'" );
                LogPersona LogP = new LogPersona( format.paramsDatabase() );
                resultado = LogP.v_persona_serach( IdP );
                return resultado;
            }

            @Override
            protected void done()
            {
                if ( this != ultimoListado )
                {
                    return;
                }
                // Only the latest search replaces tblPer, which keeps Seleccionar's row reads
                // aligned with the popup.
                tblPer = resultado;
                Gutil.limpiarDatos( tblGridCliente, ModelCli );
                for ( int i = 0; i < tblPer.getRowCount(); i++ )
                {
                    ModelCli.addRow( new Object[]
                    {
                        tblPer.getValueAt( i, 0 ), tblPer.getValueAt( i, 1 ), tblPer.getValueAt( i, 2 ),
                        tblPer.getValueAt( i, 3 ), tblPer.getValueAt( i, 4 ), tblPer.getValueAt( i, 5 ),
                        format.FormatMoney( tblPer.getValueAt( i, 6 ).toString() ), tblPer.getValueAt( i, 7 ), tblPer.getValueAt( i, 8 )
                    } );
                }
            }
        };
        // Stored before execute, so the check in done() compares against this worker however
        // quickly it finishes.
        ultimoListado = work;
        work.execute();
    }

    /**
     * Every inserted or removed character in the customer field starts a new search, and setText
     * calls such as those in Limpiar count as well.
     */
    private void setJTexFieldChanged_cliente( JTextField txt )
    {
        DocumentListener documentListener = new DocumentListener()
        {
            @Override
            public void changedUpdate( DocumentEvent documentEvent )
            {
                printIt( documentEvent );
            }

            @Override
            public void insertUpdate( DocumentEvent documentEvent )
            {
                printIt( documentEvent );
            }

            @Override
            public void removeUpdate( DocumentEvent documentEvent )
            {
                printIt( documentEvent );
            }
        };
        txt.getDocument().addDocumentListener( documentListener );
    }

    /**
     * Insert and remove events start a search; attribute-only CHANGE events are ignored.
     */
    private void printIt( DocumentEvent documentEvent )
    {
        DocumentEvent.EventType type = documentEvent.getType();

        if ( !type.equals( DocumentEvent.EventType.CHANGE ) )
        {
            if ( type.equals( DocumentEvent.EventType.INSERT ) )
            {
                ChangedCliente();
            }
            else if ( type.equals( DocumentEvent.EventType.REMOVE ) )
            {
                ChangedCliente();
            }
        }

    }

    private void ChangedCliente()
    {
        CargarCliete( txtCliente.getText() );
    }

    /**
     * The popup is first shown at the frame origin, then moved 25 pixels below the field's screen
     * position. Focus goes back to the field so typing continues, and op_show becomes 1.
     */
    private void showPopupsearch( KeyEvent ae, Component c )
    {
        Point p = c.getLocationOnScreen();
        menucliente.show( this, 0, 0 );
        menucliente.setLocation( p.x, p.y + 25 );
        c.requestFocus();
        op_show = 1;
    }

    /**
     * Sixteen columns. The row arrays built in ListarItems follow this order, with op at index 12.
     */
    private void Medidas()
    {
        ModelMedidas = new ModelClass();

        ModelMedidas.addColumn( "MEDIDA" );
        ModelMedidas.addColumn( "Cantidad" );
        ModelMedidas.addColumn( "Ancho" );
        ModelMedidas.addColumn( "Largo" );
        ModelMedidas.addColumn( "Area" );
        ModelMedidas.addColumn( "Precio" );
        ModelMedidas.addColumn( "Total" );
        ModelMedidas.addColumn( "IDMEDIDA" );
        ModelMedidas.addColumn( "idproducto" );
        ModelMedidas.addColumn( "idlista" );
        ModelMedidas.addColumn( "id_unidaditem" );
        ModelMedidas.addColumn( "estado" );
        ModelMedidas.addColumn( "op" );
        ModelMedidas.addColumn( "items" );
        ModelMedidas.addColumn( "item_det" );
        ModelMedidas.addColumn( "id_retazo" );
    }

}
