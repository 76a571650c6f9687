package vista.gui.restaurant.Operaciones;

import Common.EUsuarioDocumento;
import Common.IdSeries;
import Common.LIgv;
import Common.LMoneda;
import Common.LTcambio;
import Common.LTventa;
import Common.LUsuarioDocumento;

import Components.BoundsPopupMenuListener;
import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;
import Components.RTable;

import DevpSoftNet.Components.DSNComponenteSunat;
import DevpSoftNet.Structs.DSNStructInfoRuc;
import DevpSoftNet.Structs.DSNStructLocal;

import Restaurant.LMesa;

import Security.ESeriesUsuario;
import Security.EUsuario;
import Security.LSeriesUsuario;
import Security.LUsuario;
import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import Utils.Gdinero;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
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
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.almacen.LogAlmacen;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogProducto;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

import vista.gui.listados.frmSearchUnimedventa;
import vista.gui.listados.frmViewImage;
import vista.gui.mantenimiento.frmNewPersona;
import vista.gui.ventas.frmCalculararea;
import vista.gui.ventas.frmTpvProductos;

/**
 * Internal frame whose title bar is collapsed in Init. Widgets come from initComponents, but the
 * product and detail grids are custom JTable and RTable subclasses created in Init and placed into
 * their scroll panes there.
 */
public class frmNewComanda extends javax.swing.JInternalFrame {

    /**
     * Reset by AddMesas and Listar; only Listar appends each created button to botones and counts
     * it in indice.
     */
    private List<JButton> botones;
    private int indice;
    private ModelClass Model;
    //ComboBoxModel
    private ComboBoxModel cboFamilia;
    private ModelClass ModelP;
    /**
     * Shared helper for money formatting, database parameters, company id, table styling and
     * message dialogs. Being a field initializer it exists before initComponents runs, but not yet
     * while the superclass constructor calls createRootPane.
     */
    Gutil format = new Gutil();
    private ComboBoxModel cboTipventa;
    private ComboBoxModel cboComprobante;
    private ComboBoxModel cboSeries;
    private ListTableModel tblTipocambio;
    /**
     * Id of the first exchange-rate row, or 1 when ListarTipocambio finds no rows.
     */
    private Integer Id_Tipocambio;
    private ComboBoxModel cboMoneda;
    private ListTableModel tblIgv;
    /**
     * IGV percentage as a plain number string taken from the first LIgv row by ListarIgv;
     * CalcularPrecios writes it into each row and calcularTotales parses it with Double.valueOf,
     * so ListarIgv must have run before any total is computed.
     */
    private String PORCENT_IGV;
    private Integer Id_igv;
    private ComboBoxModel cboVendedor;
    /**
     * Process id that CargarComprobante, CargarSeries and DefaultSerie all filter on, so the
     * document and series lists only hold entries for this process.
     */
    private int PROCESO = 1;
    /**
     * First record returned by LUsuario.Usuario(); supplies the price list number, warehouse id,
     * user id and the permissions that decide whether price, total and discount editors accept
     * typing.
     */
    private EUsuario ListUsuario;
    /**
     * Built in Init as an anonymous JTable subclass, not by initComponents, so it is null until
     * Init runs.
     */
    private JTable tblGridProducto;
    private RTable tblGridDetalle;
    private ModelClass ModelDetalle;
    private ModelClass ModelStock;
    //Table model
    private ModelClass ModelProducto;
    /**
     * Column indexes of the detail grid, each one more than the previous, giving 0 for "#" up to
     * 38 for GestionaSeries. CabDetalle adds its 39 headers in this same order and both row arrays
     * in AddNewLine list values in this order, so inserting a constant here shifts every later
     * index and all three places must change together. They are static and not final.
     */
    private static int COLUM_SELECT = 0;
    private static int COLUM_CODIGO = COLUM_SELECT + 1;
    private static int COLUM_ALMACEN = COLUM_CODIGO + 1;
    private static int COLUM_PRODUCTO = COLUM_ALMACEN + 1;
    private static int COLUM_STOCK = COLUM_PRODUCTO + 1;
    private static int COLUM_UND = COLUM_STOCK + 1;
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
    private static int COLUM_IDOLD = COLUM_OP + 1;
    private static int COLUM_IDUNIDADVENTA = COLUM_IDOLD + 1;
    private static int COLUM_VALUNIDADVENTA = COLUM_IDUNIDADVENTA + 1;
    private static int COLUM_IDPRODUCTO = COLUM_VALUNIDADVENTA + 1;
    private static int COLUM_ANCHO = COLUM_IDPRODUCTO + 1;
    private static int COLUM_LARGO = COLUM_ANCHO + 1;
    private static int COLUM_DESCALTERNA = COLUM_LARGO + 1;
    private static int COLUM_SUJETOPERCEPCION = COLUM_DESCALTERNA + 1;
    private static int COLUM_IMPPERCEPCION = COLUM_SUJETOPERCEPCION + 1;
    private static int COLUM_PORCENTPERCEP = COLUM_IMPPERCEPCION + 1;
    private static int COLUM_PRESINPERCEP = COLUM_PORCENTPERCEP + 1;
    private static int COLUM_TOTSINPERCEP = COLUM_PRESINPERCEP + 1;
    private static int COLUM_GESTIONASERIES = COLUM_TOTSINPERCEP + 1;
    private IdSistema IdS;
    private LogAlmacen LogAlm;
    /**
     * Raw product query result. The product grid's listeners read it by the grid's selected row
     * index, so its rows must stay in the same order and count as ModelProducto; ListarProductos
     * fills both from one loop.
     */
    private ListTableModel tblProducto;
    private LogProducto LogProd;
    /**
     * Result of the detailed per-warehouse stock query shown in tblGridAlmacen; __tblStockAlmacen
     * below holds only the single-warehouse lookup made by stock.
     */
    private ListTableModel tblStockAlmacen;
    private ListTableModel __tblStockAlmacen;
    /**
     * Recalculation mode for the detail grid: 1 from quantity, 3 from the typed total, 5 from the
     * typed price, 4 and 9 set by the "+" and discount editors. CalcularPrecios and the detail
     * model listener branch on it.
     */
    private int op_det;
    /**
     * Replaced with a new Gdinero for each row in CalcularPrecios and again in calcularTotales, so
     * no value carries over between rows.
     */
    private Gdinero Gdn;
    /**
     * Running line number written into column "#" of each new detail row; Limpiar does not reset
     * it, so numbering keeps rising after the form is cleared.
     */
    private int item = 1;
    private ComboBoxModel cboLp;
    /**
     * Client results grid shown inside the menucliente popup rather than on the form.
     */
    private RTable tblGridCliente;
    private int op;
    private ComboBoxDataModel cboDireccion;
    /**
     * "000" together with the text "CLIENTES VARIOS" is the default set by Limpiar and restored
     * when Seleccionar rejects a client.
     */
    private String Id_Cliente;
    private JScrollPane jScrollCliente;
    private JPopupMenu menucliente;
    /**
     * 1 while the client popup has been shown by showPopupsearch, 0 after Seleccionar;
     * txtClienteKeyPressed only moves focus into the popup grid when it is 1.
     */
    private int op_show;
    private IdPersona IdP;
    private LogPersona LogP;
    private ListTableModel tblDireccion;
    private ModelClass ModelCli;
    /**
     * Raw result of the latest client search; Seleccionar reads it by the popup grid's selected
     * row, which relies on CargarCliete adding ModelCli rows in the same order.
     */
    private ListTableModel tblPer;
    /**
     * The most recent client-search worker; older workers compare themselves to it in done and
     * discard their results.
     */
    private SwingWorker ultimoListado;
    /**
     * Both come from columns 5 and 6 of the chosen client row in Seleccionar.
     */
    private Boolean CLIENTE__NOAPTO;
    private Double SALDO_CREDITO;
    /**
     * True when the client was chosen from the database list in Seleccionar, false when it came
     * from the lookup in txtClienteKeyPressed.
     */
    private boolean ExisteCliente;
    private Object Id_Direccion;
    /**
     * These five are filled from the lookup result in txtClienteKeyPressed; DIRECCION also becomes
     * the first entry of the address combo.
     */
    private String NOMBRE_COMERCIAL;
    private String DIRECCION;
    private String PROVINCIAL;
    private String DISTRITO;
    private String DEPARTAMENTO;

    /**
     * Creates new form frmNewComanda
     */
    public frmNewComanda() {
        // initComponents must run first because Init and everything it calls dereference the
        // widgets it creates.
        initComponents();
        Init();
    }

    /**
     * Builds the two custom grids, styles and sizes every table, loads the combos and totals, and
     * wires mouse and key listeners. The order matters: column models must exist before renderers,
     * editors and model listeners are attached, ListUsuario must be set before InitTables filters
     * documents by user, and tableChangDetalle is attached only after Limpiar has cleared the
     * detail model.
     */
    private void Init() {
        txtProducto.requestFocus();
        txtProducto.requestFocusInWindow();
        AddMesas();
        // Product grid subclass that starts editing as soon as a cell is selected and selects the
        // editor's whole text, so a quantity can be typed straight over the old one.
        tblGridProducto = new JTable() {
            @Override
            public boolean isCellEditable(int row, int column) {
                // Columns 0 to 6 are read-only; 7 ("Seleccionar", the quantity entry cell) and
                // every later column accept editing.
                return column == 0 || column == 1 || column == 2 || column == 3 || column == 4 || column == 5 || column == 6 ? false : true;
            }

            // Every selection change, including ones made by code such as changeSelection(0, 7,
            // ...) in txtProductoKeyPressed, tries to open an editor on the new cell and hands it
            // keyboard focus.
            @Override
            public void changeSelection(final int rowIndex, final int columnIndex,
                    final boolean toggle, final boolean extend) {
                try {
                    super.changeSelection(rowIndex, columnIndex, toggle, extend);
                    if (editCellAt(rowIndex, columnIndex)) {
                        this.getEditorComponent().requestFocusInWindow();
                    }
                } catch (Exception e) {
                    System.err.println("Codigo de error : " + e.getMessage());
                }
            }

            // Guards the edit request: out-of-range rows or columns and read-only cells return
            // false before the superclass is asked, so callers can pass any indexes without an
            // exception.
            @Override
            public boolean editCellAt(final int row, final int column, final EventObject e) {
                if (row < 0 || row >= getRowCount() || column < 0
                        || column >= getColumnCount()) {
                    System.err.println("No existe Ningun registro");
                    return false;
                }
                if (!isCellEditable(row, column)) {
                    return false;
                }
                // An editor that refuses to stop, for example because its value is invalid, blocks
                // the new edit, so the current cell keeps focus until it is committed.
                if (cellEditor != null && !cellEditor.stopCellEditing()) {
                    return false;
                }
                final boolean result = super.editCellAt(row, column, e);
                final Component editor = getEditorComponent();
                if (editor == null || !(editor instanceof JTextComponent)) {
                    System.err.println("Result :" + result);
                    return result;
                }
                // With no triggering event the text is selected at once; when a key or mouse event
                // started the edit, selection is deferred with invokeLater so it runs after that
                // event has placed the caret, which would otherwise clear the selection.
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
                System.err.println("Result :" + result);
                return result;
            }

            // Selects all text whenever an editor is installed, covering edits that do not go
            // through editCellAt above.
            @Override
            public Component prepareEditor(final TableCellEditor editor, final int row, final int column) {
                final Component c = super.prepareEditor(editor, row, column);
                if (c instanceof JTextComponent) {
                    ((JTextField) c).selectAll();
                }
                return c;
            }
        };
        tblGridProducto.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        ScrollPaneProducto.setViewportView(tblGridProducto);
        tblGridProducto.setRowSelectionAllowed(true);
        tblGridProducto.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        // Detail grid; only column 1 (the product code) is read-only, every other column including
        // the hidden ones can be edited.
        tblGridDetalle = new RTable() {
            @Override
            public boolean isCellEditable(int row, int column) {
                return column == 1 ? false : true;
            }

            public Component prepareEditor(TableCellEditor editor, int row, int column) {
                Component c = super.prepareEditor(editor, row, column);
                if (c instanceof JTextComponent) {
                    ((JTextField) c).selectAll();
                }
                return c;
            }
        };

        // With this set, a keystroke that starts editing moves focus into the editor, so the focus
        // listeners that set op_det on the detail editors actually fire.
        tblGridDetalle.setSurrendersFocusOnKeystroke(true);

        tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridDetalle.setSelectAllForEdit(true);
        tblGridDetalle.setSelectAllForKeyEvent(true);
        ScrollDetalle.setViewportView(tblGridDetalle);
        format.EnterGrid(tblGridDetalle);
        // Shrinking the internal frame's north pane to 0 by 0 collapses the title bar; together
        // with the zero-width border the frame shows only its content.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(153, 153, 153)));
        pnlDatos.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(153, 153, 153)));
        txtFecha.setDate(format.getDateOfDay());
        format.MetroTableUI(tblGridProducto, ScrollPaneProducto);
        format.MetroTableUI(tblGridDetalle, ScrollDetalle);
        format.MetroTableUI(tblGridAlmacen, jScrollPane3);
        // Requires LUsuario.Usuario() to hold at least one record, since next() on an empty
        // iterator throws; later code uses this record's warehouse, price list and permissions.
        ListUsuario = LUsuario.Usuario().iterator().next();
        // The three table models must be created before any renderer, editor or model listener
        // below, because those look up columns by index on the current model.
        CabProducto();
        CabDetalle();
        CabStock();
        // Column-specific renderers take precedence over the default RenderTelefono installed in
        // CabProducto, so columns 4 to 8 of the product grid use these plain right or center
        // aligned renderers instead.
        DefaultTableCellRenderer tcr = new DefaultTableCellRenderer();
        tcr.setHorizontalAlignment(SwingConstants.RIGHT);
        /*
         Alinear columnas de total :
         */
        tblGridProducto.getColumnModel().getColumn(4).setCellRenderer(tcr);
        tblGridProducto.getColumnModel().getColumn(5).setCellRenderer(tcr);
        tblGridProducto.getColumnModel().getColumn(6).setCellRenderer(tcr);
        tblGridProducto.getColumnModel().getColumn(7).setCellRenderer(tcr);
        DefaultTableCellRenderer center = new DefaultTableCellRenderer();
        center.setHorizontalAlignment(SwingConstants.CENTER);
        tblGridProducto.getColumnModel().getColumn(8).setCellRenderer(center);
        // Installs the quantity editor on product column 7 and the key handling that opens editors
        // on arrow keys.
        RendererPrefs();
        // Listeners attach to the product model present now, so CabProducto must already have set
        // it; a later setModel would leave them on the old model.
        tableChangProducto();
        // Starts the chained combo loading: documents, series, exchange rate, currency, IGV,
        // sellers and finally the next document number.
        InitTables();
        // The client grid and its scroll pane are created here, not in initComponents, and
        // iniCliente puts them into the popup menu.
        tblGridCliente = new RTable();
        jScrollCliente = new JScrollPane();
        iniCliente();
        RendererDetalle();
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbDireccion.addPopupMenuListener(listener);
        cmbFP.addPopupMenuListener(listener);
        cmbVendedor.addPopupMenuListener(listener);
        // Because iniCliente has already attached the document listener to txtCliente, the text
        // written by Limpiar also starts a client search for "CLIENTES VARIOS".
        Limpiar();
        txtProducto.requestFocus();
        txtProducto.requestFocusInWindow();
        desplazamientos();
        // Attached after Limpiar, so clearing the detail model on start-up does not reach this
        // listener; later clears do.
        tableChangDetalle();
        // The hand cursor over column 0 marks the product code as clickable for the image viewer
        // below.
        MouseMotionAdapter mma = new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                int col = tblGridProducto.columnAtPoint(p);
                if (col == 0) {
                    tblGridProducto.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    tblGridProducto.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        };
        tblGridProducto.addMouseMotionListener(mma);
        // A click on column 0 opens the product image dialog for the selected row; the mouse press
        // has already moved the selection to the clicked row by the time mouseClicked runs.
        tblGridProducto.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                Point p = evt.getPoint();
                int col = tblGridProducto.columnAtPoint(p);
                if (col == 0) {
                    int row = tblGridProducto.getSelectedRow();
                    // Column 10 is hidden by CabProducto and holds the product id copied from
                    // tblProducto column 0 in ListarProductos.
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

            // Every key release on the product grid reloads the per-warehouse stock for the
            // selected row, so moving with the arrow keys keeps tblGridAlmacen in step with the
            // selection.
            @Override
            public void keyReleased(KeyEvent evt) {
                if (tblGridProducto.getRowCount() >= 0) {
                    if (tblGridProducto.getSelectedRow() >= 0) {
                        int indice = tblGridProducto.getSelectedRow();
                        // Uses tblProducto column 0, the product id, at the same index as the grid
                        // row, relying on both tables having rows in the same order.
                        ListarStockAlmacenes(tblProducto.getValueAt(indice, 0).toString());
                    }
                }
            }
        });
        // Single clicks reload the warehouse stock as well; a second listener on the same grid,
        // separate from the image-viewer one above.
        tblGridProducto.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 1) {
                    int indice = tblGridProducto.getSelectedRow();
                    ListarStockAlmacenes(tblProducto.getValueAt(indice, 0).toString());
                }
            }
        });
        // Price list choices 1, 2 and 3 match the three price columns that ListarProductos and
        // AddNewLine choose between.
        cboLp = new ComboBoxModel();
        cboLp.Add(1, 1);
        cboLp.Add(2, 2);
        cboLp.Add(3, 3);
        JComboBox comboBox = new JComboBox(cboLp);
        DefaultCellEditor defaultCellEditor = new DefaultCellEditor(comboBox);
        // Runs after RendererDetalle, so this combo editor replaces the text-field editor that
        // RendererDetalle installed on the L.P column.
        tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setCellEditor(defaultCellEditor);
    }

    /**
     * Routes key presses from every direct child of pnlDatos and pnlBuesqueda to Teclas;
     * components nested deeper inside those panels get no listener.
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
     * Moves focus back to the product search field on Enter or Right from the seller combo, and on
     * Up from the client field; other keys fall through untouched.
     */
    private void Teclas(KeyEvent evt) {
        if (evt.getKeyCode() != KeyEvent.VK_ENTER) {
            if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) {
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
     * Resets the form for a new order: stops any open edit, empties the detail grid and the totals
     * panel, replaces the address combo with a single "---" entry and restores the default client.
     * op is set to 1 here.
     */
    private void Limpiar() {
        op = 1;
        // Edits are stopped first so an open editor does not write its value back into a row after
        // the rows are removed.
        QuitarEdicionProd();
        QuitarEdicion();
        ModelDetalle.removeAllRows();
        format.limpiarDatos(tblGridDetalle, ModelDetalle);
        format.limpiartxtPrc(pnlTotales);
        // A fresh model rather than clearing the old one, so the addresses of the previous client
        // disappear entirely.
        cboDireccion = new ComboBoxDataModel();
        cboDireccion.Add(0, "---");
        cmbDireccion.setModel(cboDireccion);
        Id_Cliente = "000";
        txtDoccliente.setText("000");
        txtCliente.setText("CLIENTES VARIOS");
        txtProducto.requestFocusInWindow();
    }

    /**
     * Loads the sale type combo and then starts the CargarComprobante chain.
     */
    private void InitTables() {

        cboTipventa = LTventa.CboMoneda();
        cmbFP.setModel(cboTipventa);
        CargarComprobante();

    }

    /**
     * The selection listener does nothing; the model listener only logs when column 7 changes.
     * Quantity entry itself is handled by the column 7 editor built in RendererPrefs.
     */
    private void tableChangProducto() {
        tblGridProducto.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {

            }
        });
        tblGridProducto.getModel().addTableModelListener(new TableModelListener() {

            public void tableChanged(TableModelEvent e) {

                TableModel model = (TableModel) e.getSource();
                int column = e.getColumn();
                if (e.getType() == TableModelEvent.UPDATE) {

                    JTextField text = (JTextField) tblGridProducto.getEditorComponent();

                    if (column == 7) {
                        String[] datos = new String[20];
                        System.err.println("Row :" + tblGridProducto.getSelectedRow());
                        System.err.println("First Row :" + e.getFirstRow());
                    }
                }
                if (e.getType() == TableModelEvent.DELETE) {
                }
            }
        });
    }

    /**
     * Rebuilds the series combo from LSeriesUsuario.Series(), keeping entries for PROCESO and the
     * selected document type that belong to the logged-in user, then selects the default series.
     */
    private void CargarSeries() {
        cboSeries = new ComboBoxModel();
        List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario.Series(),
                new Predicate<ESeriesUsuario>() {
            @Override
            public boolean CompareObject(ESeriesUsuario o) {
                System.err.println("");
                // The null check on the selected document comes before parseInt, so with no
                // document selected no series matches instead of failing; user ids match after
                // trimming and ignoring case.
                return o.getId_proceso() == PROCESO
                        && cboComprobante.getSelectedValue() != null
                        && o.getId_comprobante() == Integer.parseInt(cboComprobante.getSelectedValue().toString())
                        && o.getId_usuario().trim().equalsIgnoreCase(frmLogin.Id_Usuario.trim());
            }
        });
        for (ESeriesUsuario eDocumento : search) {
            cboSeries.Add(eDocumento.getSerie(), eDocumento.getSerie());
        }
        cmbSerie.setModel(cboSeries);
        // If no series is marked predeterminado, DefaultSerie returns an empty string and that is
        // what gets selected.
        cboSeries.setSelectedItem(DefaultSerie());
    }

    /**
     * Applies the same filter as CargarSeries plus isPredeterminado; when several match, the loop
     * keeps the last one.
     */
    private String DefaultSerie() {
        String serie = "";
        List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {

            @Override
            public boolean CompareObject(ESeriesUsuario o) {
                System.err.println("");
                return o.getId_proceso() == PROCESO
                        && cboComprobante.getSelectedValue() != null
                        && o.getId_comprobante() == Integer.parseInt(cboComprobante.getSelectedValue().toString())
                        && o.isPredeterminado()
                        && o.getId_usuario().trim().equalsIgnoreCase(frmLogin.Id_Usuario.trim());
            }
        });

        for (ESeriesUsuario eDocumento : search) {
            serie = eDocumento.getSerie();
        }
        return serie;
    }

    /**
     * Shows buy, sell and market rates from the first row of LTcambio.getTCambio with formatting
     * stripped, then continues the loading chain with CargarMoneda whether or not a rate exists.
     */
    private void ListarTipocambio() {
        tblTipocambio = LTcambio.getTCambio;
        if (tblTipocambio.getRowCount() > 0) {
            //moneda compra
            txtCompra.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 1).toString())));
            //moneda venta
            lblVenta.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 2).toString())));
            //moneda mercado
            lblMercado.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 3).toString())));
            Id_Tipocambio = Integer.valueOf(tblTipocambio.getValueAt(0, 0).toString());
        } else {
            // With no rate row, Id_Tipocambio falls back to 1 and only the buy label is reset; the
            // sell and market labels keep their "0.00" from initComponents.
            Id_Tipocambio = 1;
            txtCompra.setText("0.00");
        }
        CargarMoneda();
    }

    /**
     * Next link in the loading chain; it always goes on to ListarIgv.
     */
    private void CargarMoneda() {
        cboMoneda = LMoneda.CboMoneda();
        cmbMoneda.setModel(cboMoneda);
        ListarIgv(1);
    }

    /**
     * Reads row 0 of LIgv.getIgv, so at least one IGV row must exist; stores the percentage and
     * id, then continues with CargarVendedor.
     */
    private void ListarIgv(int op_) {
        tblIgv = LIgv.getIgv;
        PORCENT_IGV = format.QuitarFormatNumer(format.FormatMoney(tblIgv.getValueAt(0, 1).toString()));
        Id_igv = Integer.valueOf(tblIgv.getValueAt(0, 0).toString());
        CargarVendedor();
    }

    /**
     * Last synchronous link; getConfiguracionPlantilla then runs in the background to fetch the
     * next document number.
     */
    private void CargarVendedor() {
        cboVendedor = LUsuario.Vendedor();
        cmbVendedor.setModel(cboVendedor);
        getConfiguracionPlantilla(1);
    }

    /**
     * Reads the series configuration for the selected document and series in the background and,
     * when n is 1, shows the stored correlative plus one, padded to seven digits, in txtNumero.
     */
    private void getConfiguracionPlantilla(int n) {
        SwingWorker work = new SwingWorker() {

            private IdSeries IdSer;
            private LogCommon LogCom;
            private ListTableModel tblPlantilla;
            private String Plantilla;
            private String impresora;
            private String NUMERO_PERDIDO;
            private int op = n;

            @Override
            protected ListTableModel doInBackground() {
                IdSer = new IdSeries();
                LogCom = new LogCommon(format.paramsDatabase());
                // Single quotes in the selected values are doubled before being placed inside the
                // quoted SQL literals, so a value such as O'B becomes O''B.
                IdSer.setCondicion("where id_tranzaccion='20'"
                        + " and id_comprobante ='" + String.valueOf(cboComprobante.getSelectedValue()).replace("'", "''") + "'"
                        + " and serie='" + String.valueOf(cboSeries.getSelectedItem()).replace("'", "''") + "' and id_estado =1 and id_empresa=" + format.getIdEmpresa() + "");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
                return tblPlantilla;
            }

            @Override
            protected void done() {
                // With no matching configuration row, txtNumero keeps whatever it showed before,
                // initially the placeholder 9999999.
                if (tblPlantilla.getRowCount() > 0) {
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                    impresora = tblPlantilla.getValueAt(0, 3).toString();
                    // Column 2 holds the last used correlative; for 41 the next number is 42 and
                    // becomes "0000042".
                    int correl = Integer.valueOf(tblPlantilla.getValueAt(0, 2).toString());
                    correl++;
                    if (op == 1) {
                        NUMERO_PERDIDO = String.valueOf(correl);
                        // Pads on the left until seven characters; numbers already seven digits or
                        // longer are left as they are.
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
     * Fills the document combo with the entries for PROCESO that belong to ListUsuario, then calls
     * CargarSeries, which needs the selected document, and ListarTipocambio to continue the chain.
     */
    private void CargarComprobante() {
        cboComprobante = new ComboBoxModel();
        List<EUsuarioDocumento> search = UtilsClass.Filter(LUsuarioDocumento.Documentos(),
                new Predicate<EUsuarioDocumento>() {
            @Override
            public boolean CompareObject(EUsuarioDocumento o) {
                return o.getId_proceso() == PROCESO
                        && o.getId_usuario().trim().equalsIgnoreCase(ListUsuario.getId_usuario().trim());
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
     * Loads the table list in the background and, in done, replaces the contents of Panel with one
     * button per row. Panel uses a null layout, so a button shows up only where its own bounds
     * place it.
     */
    private void AddMesas() {
        botones = new ArrayList<JButton>();
        indice = 0;
        SwingWorker worker = new SwingWorker() {

            private IdSistema IdS;
            private LMesa LogM;
            private ListTableModel tblModelo;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogM = new LMesa(format.paramsDatabase());
                IdS.setCondicion(" ");
                tblModelo = LogM.v_mesa(IdS);
                return tblModelo;
            }

            @Override
            protected void done() {
                super.done();
                int filas = tblModelo.getRowCount();
                int columnas = 3;
                // Clearing first means calling AddMesas again redraws the panel instead of piling
                // new buttons on the old ones.
                Panel.removeAll();
                Boton[][] botones = new Boton[filas][columnas];
                Boton btn = null;
                for (int fila = 0; fila < filas; fila++) {
                    // The table's columns 6 and 7 are multiplied into pixel offsets of one 92 by
                    // 65 cell each; values 2 and 1 give arguments 184, 65, 92 and 65.
                    btn = new Boton(Integer.valueOf(tblModelo.getValueAt(fila, 6).toString()) * 92, Integer.valueOf(tblModelo.getValueAt(fila, 7).toString()) * 65, 92, 65);
                    btn.setText(tblModelo.getValueAt(fila, 1).toString());
                    btn.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/32x32/Tabletech.png")));
                    btn.setHorizontalTextPosition(SwingConstants.CENTER);
                    btn.setVerticalAlignment(SwingConstants.TOP);
                    btn.setVerticalTextPosition(SwingConstants.BOTTOM);
                    java.awt.Dimension dim = new java.awt.Dimension();
                    dim.height = 65;
                    dim.width = 92;
                    btn.setPreferredSize(dim);
                    Panel.add(btn);
                }
                // updateUI refreshes the panel after all buttons are added so they appear without
                // waiting for another repaint.
                Panel.updateUI();
            }
        };
        worker.execute();
    }

    /**
     * Alternative button builder: one flat, gray, 90 pixel wide JButton per table row, each added
     * to Panel and to botones while indice counts them.
     */
    private void Listar() {
        botones = new ArrayList<JButton>();
        indice = 0;
        SwingWorker worker = new SwingWorker() {

            private IdSistema IdS;
            private LMesa LogM;
            private ListTableModel tblModelo;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogM = new LMesa(format.paramsDatabase());
                IdS.setCondicion(" ");
                tblModelo = LogM.v_mesa(IdS);
                return tblModelo;
            }

            @Override
            protected void done() {
                super.done();

                for (int i = 0; i < tblModelo.getRowCount(); i++) {
                    JButton btn = new JButton();
                    btn.setText(tblModelo.getValueAt(i, 1).toString());
                    java.awt.Dimension d = new java.awt.Dimension();
                    d.height = 90;
                    d.setSize(90, 90);
                    btn.setPreferredSize(d);
                    btn.setMinimumSize(d);
                    btn.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/32x32/Tabletech.png")));
                    // This later 90 by 32 preferred size replaces the 90 by 90 set a few lines
                    // above.
                    btn.setPreferredSize(new java.awt.Dimension(90, 32));
                    btn.setSize(new java.awt.Dimension(90, 32));
                    btn.setBorderPainted(false);
                    btn.setContentAreaFilled(false);
                    btn.setHorizontalAlignment(SwingConstants.LEFT);
                    btn.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
                    btn.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
                    btn.setOpaque(true);
                    btn.setBackground(new java.awt.Color(195, 195, 195));
                    btn.setForeground(new java.awt.Color(31, 31, 31));
                    btn.setHorizontalTextPosition(SwingConstants.CENTER);
                    btn.setVerticalAlignment(SwingConstants.TOP);
                    btn.setVerticalTextPosition(SwingConstants.BOTTOM);
                    Panel.add(btn);
                    botones.add(btn);
                    indice++;
                    Panel.updateUI();
                }

            }
        };
        worker.execute();
    }

    /**
     * Product grid has twelve columns; column 7 is the quantity entry cell, and columns 9 and 10
     * are passed to the hide helper while still holding the RenderTelefono value and the product
     * id.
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
        ModelProducto.setEditable(7);

        tblGridProducto.setModel(ModelProducto);
        DefaultTableCellRenderer headerRenderer = new DefaultTableCellRenderer();
        headerRenderer.setBackground(UIManager.getColor("TableHeader.background"));
        headerRenderer.setFont(new java.awt.Font("Tahoma", 1, 13));
        headerRenderer.setForeground(java.awt.Color.BLACK);
        // Only the quantity column gets a bold header, marking it as the cell to type into.
        tblGridProducto.getColumnModel().getColumn(7).setHeaderRenderer(headerRenderer);
        tblGridProducto.getColumnModel().getColumn(0).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(1).setPreferredWidth(350);
        tblGridProducto.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(3).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(4).setPreferredWidth(80);
        tblGridProducto.getColumnModel().getColumn(5).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(6).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(7).setPreferredWidth(90);
        tblGridProducto.getColumnModel().getColumn(8).setPreferredWidth(70);
        tblGridProducto.setDefaultRenderer(Object.class, new RenderTelefono(9));
        Gutil.setOcultarColumnasJTable(tblGridProducto, new int[]{9, 10});
    }

    /**
     * Creates the 39 detail columns in the same order as the COLUM_ constants; the row arrays in
     * AddNewLine rely on this order.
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
        ModelDetalle.addColumn("sujeto_percepcion");
        ModelDetalle.addColumn("Imp.Percepcion");
        ModelDetalle.addColumn("PorcentPercep");
        ModelDetalle.addColumn("PreSinPercep");
        ModelDetalle.addColumn("TotSinPercep");
        ModelDetalle.addColumn("GestionaSeries");
        ModelDetalle.setEditable(1);
        ModelDetalle.setEditable(2);

        tblGridDetalle.setModel(ModelDetalle);
        tblGridDetalle.getColumnModel().getColumn(COLUM_SELECT).setPreferredWidth(25);
        tblGridDetalle.getColumnModel().getColumn(COLUM_ALMACEN).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CODIGO).setPreferredWidth(100);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRODUCTO).setPreferredWidth(260);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PDSCTO).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(COLUM_UND).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CANTIDAD).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRECIO).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(COLUM_TOTAL).setPreferredWidth(90);
        tblGridDetalle.getColumnModel().getColumn(COLUM_AGREGA).setPreferredWidth(30);
        // RenderTelefono receives COLUM_ESTADO, the column that QuitarItem sets to "7" for lines
        // marked as removed.
        tblGridDetalle.setDefaultRenderer(Object.class, new RenderTelefono(COLUM_ESTADO));

        // Indexes outside this list (0 to 3, 5 to 10, 23 and 24) are not passed to the hide
        // helper.
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{COLUM_LISTA, COLUM_UNIDAD, COLUM_CONTROLA_STOCK,
            COLUM_VALUNIDAD, COLUM_VALMIN, COLUM_ESTADO,
            COLUM_COSTOALMACEN, COLUM_IMPBRUTO, COLUM_SUBTOTAL,
            COLUM_CANTIDAD_EDITA, COLUM_OP, COLUM_IDOLD,
            COLUM_IDUNIDADVENTA, COLUM_VALUNIDADVENTA, COLUM_IDPRODUCTO,
            COLUM_DESCALTERNA, COLUM_AGREGA, COLUM_ANCHO,
            COLUM_LARGO, COLUM_PORCENTPERCEP, COLUM_IMPPERCEPCION,
            COLUM_SUJETOPERCEPCION, COLUM_AGREGA, COLUM_GESTIONASERIES,
            COLUM_TOTSINPERCEP, COLUM_PRESINPERCEP, COLUM_STOCK});
    }

    /**
     * Per-warehouse stock grid; ListarStockAlmacenes fills its nine columns and the last holds a
     * "Convertir" HTML label.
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
        tblGridAlmacen.setModel(ModelStock);

        tblGridAlmacen.getColumnModel().getColumn(0).setPreferredWidth(20);
        tblGridAlmacen.getColumnModel().getColumn(1).setPreferredWidth(80);
        tblGridAlmacen.getColumnModel().getColumn(2).setPreferredWidth(40);
        tblGridAlmacen.getColumnModel().getColumn(3).setPreferredWidth(50);
        Gutil.setOcultarColumnasJTable(tblGridAlmacen, new int[]{4, 5, 6, 7, 8, 6, 4});
        tblGridAlmacen.setDefaultRenderer(Object.class, new RenderTelefono(7));
    }

    /**
     * Searches products of the current company with id_estado 1 whose product name joined to code
     * contains the text, case-insensitively via ilike, then rebuilds the product grid from the
     * result.
     */
    private void ListarProductos(final String condicion) {
        SwingWorker worker = new SwingWorker() {

            @Override
            protected Object doInBackground() {
                IdS = new IdSistema();
                LogAlm = new LogAlmacen(format.paramsDatabase());
                // Single quotes are doubled before the text goes between the '%...%' wildcards, so
                // a search for O'B matches the literal O'B.
                IdS.setCondicion("where id_empresa=" + format.getIdEmpresa() + " and  id_estado=1 and producto || codigo ilike '%" + String.valueOf(condicion).replace("'", "''") + "%'");

                tblProducto = LogAlm.V_PRODUCTOSALMACEN(IdS);
                return tblProducto;
            }

            @Override
            protected void done() {
                super.done();
                // The grid is cleared only in done, after the new result arrives, so the old rows
                // stay visible while the query runs.
                format.limpiarDatos(tblGridProducto, ModelProducto);
                String css = "<style type='text/css'>"
                        + ".link {"
                        + "text-decoration: none;"
                        + "font-weight: bold;"
                        + "color:#000000;" //Gris oscuro o negro
                        + "}"
                        + ".link_hover{"
                        + "color:rgb(255,0,0);"
                        + "text-decoration:underline;"
                        + "}"
                        + "</style>";
                // Rows are added in tblProducto order with nothing filtered out, keeping grid row
                // i paired with tblProducto row i for the listeners that read tblProducto by
                // selected row.
                for (int i = 0; i < tblProducto.getRowCount(); i++) {
                    String precio = "0.0";
                    // The user's price list picks tblProducto column 7, 8 or 9 as the shown price;
                    // any other value shows a dialog for every row and leaves the price at 0.0.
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
                    // The product code is wrapped in HTML with an inline style so it renders red
                    // and underlined in column 0 as a clickable link.
                    String cad_css = "<html>" + css + "<span class='link_hover'>" + tblProducto.getValueAt(i, 1).toString().trim() + "<span/></html>";
                    ModelProducto.addRow(new Object[]{
                        cad_css, //0

                        tblProducto.getValueAt(i, 2), //1
                        tblProducto.getValueAt(i, 3), //2
                        tblProducto.getValueAt(i, 4), //3
                        format.FormatMoney(tblProducto.getValueAt(i, 5).toString()), //4
                        format.FormatMoney(precio), //5
                        tblProducto.getValueAt(i, 6).toString(), //6
                        "0.00", //7
                        tblProducto.getValueAt(i, 10), //8
                        tblProducto.getValueAt(i, 11), //9
                        tblProducto.getValueAt(i, 0), //10
                        tblProducto.getValueAt(i, 18), //11
                    });
                }

            }

        };
        worker.execute();
    }

    /**
     * Opens an editor when arrow or Enter keys are released on the product grid and installs the
     * quantity editor on column 7, whose Enter key turns the selected product into a detail line.
     */
    private void RendererPrefs() {
        tblGridProducto.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT
                        || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_UP
                        || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    tblGridProducto.editCellAt(tblGridProducto.getSelectedRow(), tblGridProducto.getSelectedColumn());
                    e.consume();
                }
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT
                        || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_TAB) {
                    tblGridProducto.editCellAt(tblGridProducto.getRowCount(), 7);
                    e.consume();
                }
            }

        });
        // Only column 7 gets the custom editor; the loop visits every column but does nothing for
        // the others.
        for (int idx = 0; idx < tblGridProducto.getColumnCount(); idx++) {

            if (idx == 7) {
                // Typed characters go through KeyTypedNumber, which drops anything other than
                // digits, period and comma.
                JTextField txtCod = new JTextField();
                txtCod.addKeyListener(new KeyAdapter() {
                    public void keyTyped(final KeyEvent evt) {
                        KeyTypedNumber(evt);
                    }
                });
                // Focusing the quantity editor also refreshes the warehouse stock grid for the
                // product on that row.
                txtCod.addFocusListener(new FocusAdapter() {

                    @Override
                    public void focusGained(FocusEvent evt) {
                        int indice = tblGridProducto.getSelectedRow();
                        ListarStockAlmacenes(tblProducto.getValueAt(indice, 0).toString());
                    }

                });
                txtCod.setHorizontalAlignment(JTextField.RIGHT);
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);

                txtCod.addKeyListener(new KeyAdapter() {
                    public void keyPressed(KeyEvent e) {
                        super.keyPressed(e);
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                            // Copies the selected tblProducto row into the layout AddNewLine
                            // expects: code, description, stock-control flag, IGV percent, list
                            // id, unit id, unit text, unit value, minimum value, cost, the three
                            // list prices, product id, typed quantity, stock, percepción flag,
                            // percepción percent and series flag, in slots 0 to 18.
                            String[] datos = new String[20];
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
                            datos[10] = tblProducto.getValueAt(row, 7).toString();//precio1
                            datos[11] = tblProducto.getValueAt(row, 8).toString();//precio2
                            datos[12] = tblProducto.getValueAt(row, 9).toString();//precio3
                            datos[13] = tblProducto.getValueAt(row, 0).toString();
                            datos[14] = txtCod.getText();//cantidad
                            // Stock is checked in the user's own warehouse; stock runs its query
                            // synchronously on the event thread and is called twice here, once for
                            // the test and once for the value.
                            int id_alm = Integer.valueOf(ListUsuario.getId_almacen());
                            System.err.println("Almacen : " + id_alm);
                            datos[15] = Double.valueOf(stock(id_alm, tblProducto.getValueAt(row, 0).toString())) == 0 ? "0.0" : stock(id_alm, tblProducto.getValueAt(row, 0).toString());//stock
                            datos[16] = tblProducto.getValueAt(row, 23).toString();
                            datos[17] = tblProducto.getValueAt(row, 24).toString();
                            datos[18] = tblProducto.getValueAt(row, 27).toString();
                            datos[19] = tblProducto.getValueAt(row, 29).toString();
                            // Only a positive quantity adds a line; zero shows a warning and keeps
                            // the user on the product grid.
                            if (Double.valueOf(txtCod.getText()) > 0) {
                                AddNewLine(2, datos);
                                System.err.println("opValue: " + txtCod.getText());
                                QuitarEdicionProd();
                                QuitarEdicion();
                                // op_det 1 makes CalcularPrecios price the new line from quantity
                                // and price.
                                op_det = 1;
                                CalcularPrecios();
                                ScrollDetalle.requestFocus();
                                tblGridDetalle.requestFocus();
                                // After adding, the selection jumps to the Cantidad cell of the
                                // last detail row, which is the line just appended.
                                tblGridDetalle.setColumnSelectionInterval(COLUM_CANTIDAD, COLUM_CANTIDAD);
                                int rowToSelect = tblGridDetalle.getRowCount() - 1;
                                tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
                            } else {
                                format.Message(rootPane, "Alerta..!!", "Ingresa la cantidad a vender", JOptionPane.WARNING_MESSAGE).setVisible(true);
                                ScrollPaneProducto.requestFocus();
                                tblGridProducto.requestFocus();
                                tblGridProducto.changeSelection(row - 1, 7, false, false);
                            }

                        }
                    }
                });
                // One click is enough to start editing the quantity cell, instead of the default
                // two.
                cellCod.setClickCountToStart(1);
                tblGridProducto.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
        }
    }

    /**
     * Recomputes every detail row according to op_det, writing IGV percent, gross amount,
     * discount, total, subtotal, IGV, percepción and the without-percepción values back into
     * hidden columns, then calls calcularTotales. For op_det values other than 1, 3 and 5, no row
     * is recomputed and only the totals are summed again.
     */
    private void CalcularPrecios() {

        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {

            String cantidadString = null;
            String PrecioString = null;
            String porcenDscto = null;
            String ValueIgv = null;
            String ValueTotal = null;
            // Raw cell texts are kept; later parsing strips formatting first with
            // QuitarFormatNumer.
            cantidadString = ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString();
            PrecioString = ModelDetalle.getValueAt(i, COLUM_PRECIO).toString();
            porcenDscto = ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString();
            // Empty quantity, price, discount or total cells are written back as 0.0 so the
            // parsing below never meets an empty string.
            if (cantidadString.length() == 0) {
                ModelDetalle.setValueAt(0.0, i, COLUM_CANTIDAD);
                cantidadString = "0.0";
            }
            if (PrecioString.length() == 0) {
                ModelDetalle.setValueAt(0.0, i, COLUM_PRECIO);
                PrecioString = "0.0";
            }
            if (porcenDscto.length() == 0) {
                ModelDetalle.setValueAt(0.0, i, COLUM_PDSCTO);
                porcenDscto = "0.0";
            }
            ValueTotal = ModelDetalle.getValueAt(i, COLUM_TOTAL).toString();
            if (ValueTotal.length() == 0) {
                ModelDetalle.setValueAt(0.0, i, COLUM_TOTAL);
                ValueTotal = "0.0";
            }

            Gdn = new Gdinero();
            // 5 when Afecto IGV is checked, otherwise 3; it only decides whether the row's IGV
            // percent becomes PORCENT_IGV or 0.
            int idOperacion = 3;
            if (chkAfectoIgv.isSelected()) {
                idOperacion = 5;
            }
            // Mode 1, after a quantity change: quantity and price are given to Gdinero, then gross
            // amount, discount and total are read from it, with total also fed back through
            // setValtotal before subtotal, IGV and percepción values are read.
            if (op_det == 1) {

                if (idOperacion == 3) {
                    ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                }
                if (idOperacion == 5) {
                    ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
                }
                Gdn.setPorcent_igv(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString()));
                Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
                Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
                Gdn.setPorcentdscto(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString()));
                ModelDetalle.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);
                // Percepción rule: with a single detail line the percentage is applied only when
                // its quantity exceeds 1, so one line of quantity 1 gets none while quantity 2
                // gets it; with two or more lines it is always applied.
                if (ModelDetalle.getRowCount() == 1) {
                    if (Double.valueOf(cantidadString) > 1) {
                        Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                    }
                } else {
                    Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                }
                ModelDetalle.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, COLUM_TOTAL);
                Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));
                ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
                ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
                ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
                ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
            }
            // Mode 5, after a price change: same inputs as mode 1, but the percepción percentage
            // is handed to Gdinero only after total, subtotal and IGV have been written.
            if (op_det == 5) {
                System.err.println("Canculando totales desde precios");
                if (idOperacion == 3) {
                    ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                }
                if (idOperacion == 5) {
                    ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
                }
                Gdn.setPorcent_igv(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString()));
                Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
                Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
                Gdn.setPorcentdscto(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString()));
                ModelDetalle.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);
                ModelDetalle.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, COLUM_TOTAL);
                Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));
                ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
                if (ModelDetalle.getRowCount() == 1) {
                    if (Double.valueOf(cantidadString) > 1) {
                        Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                    }
                } else {
                    Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                }
                ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
                ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
                ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
            }
            // Mode 3, after the total is typed: the unit price is derived from quantity and total
            // through resValPrecio, written to the price column, and then used to recompute the
            // gross amount, discount, subtotal and IGV; the typed total itself is not rewritten.
            if (op_det == 3) {
                if (idOperacion == 3) {
                    ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                }
                if (idOperacion == 5) {
                    ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
                }
                Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString())));
                Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
                Gdn.setValtotal(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString())));
                // Writing the price here fires the model listener for the price column, but that
                // branch only acts when op_det is 5, so it does not trigger another recomputation
                // while in mode 3.
                ModelDetalle.setValueAt(format.FormatMoney(Gdn.resValPrecio()), i, COLUM_PRECIO);
                Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);

                Gdn.setPorcentdscto(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString()));
                ModelDetalle.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);
                ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
                if (ModelDetalle.getRowCount() == 1) {
                    if (Double.valueOf(cantidadString) > 1) {
                        Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                    }
                } else {
                    Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                }
                ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
                ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
                ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
            }
        }
        // Totals are summed once after every row has been updated.
        calcularTotales();
    }

    /**
     * Sums the detail rows into the totals panel. Imp.Total comes from the sum of the
     * without-percepción totals, Valor Venta and IGV are recomputed by Gdinero from that total and
     * the IGV percent, gross amount and discount come from the row sums, and Imp.Pagar is total
     * plus percepción.
     */
    private void calcularTotales() {

        double valor_subtotal = 0.00;
        double val_igv = 0.00;
        double val_total = 0.00;
        double val_bruto = 0.00;
        double val_dcsto = 0.00;
        double val_percep = 0.00;

        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {

            // Rows with no code are skipped.
            if (ModelDetalle.getValueAt(i, COLUM_CODIGO) != null) {
                // Only rows whose estado is 1 count; lines that QuitarItem marked with "7" stay
                // visible but drop out of every total.
                if (Integer.valueOf(ModelDetalle.getValueAt(i, COLUM_ESTADO).toString()) == 1) {
                    valor_subtotal = valor_subtotal + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_SUBTOTAL).toString()));
                    val_igv = val_igv + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPIGV).toString()));
                    // TOTSINPERCEP rather than the displayed total is summed, so percepción is
                    // added only once, in Imp.Pagar.
                    val_total = val_total + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTSINPERCEP).toString()));
                    val_bruto = val_bruto + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPBRUTO).toString()));
                    val_dcsto = val_dcsto + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString()));
                    val_percep = val_percep + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPPERCEPCION).toString()));
                }
            }
        }

        Gdn = new Gdinero();
        txtTotal.setText(format.FormatMoney(String.valueOf(val_total)));
        Gdn.setValtotal(Double.valueOf(format.QuitarFormatNumer(txtTotal.getText())));

        //Sin igv
        if (!chkAfectoIgv.isSelected()) {
            // Percent 0 when unchecked matches the 0 that CalcularPrecios writes into each row in
            // the same case.
            Gdn.setPorcent_igv(0.0);
        } else {
            Gdn.setPorcent_igv(Double.valueOf(PORCENT_IGV));
        }

        txtSubTotal.setText(format.FormatMoney(Gdn.getValorVenta()));
        System.err.println("Valor del Igv :");
        txtvaligv.setText(format.FormatMoney(Gdn.getValIgv()));

        txtImporteBruto.setText(format.FormatMoney(String.valueOf(val_bruto)));
        txtTotdscto.setText(format.FormatMoney(String.valueOf(val_dcsto)));
        // Percepción is rounded to two decimals before display, and Imp.Pagar is built from that
        // rounded text.
        txtImpPercepcion.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_percep, 2))));
        // BigDecimal addition of the two displayed amounts avoids double rounding noise; for
        // example 118.00 plus 2.36 gives 120.36.
        BigDecimal neto = new BigDecimal(format.QuitarFormatNumer(txtTotal.getText())).add(new BigDecimal(format.QuitarFormatNumer(txtImpPercepcion.getText())));
        txtImpPagar.setText(format.FormatMoney(neto.toString()));
    }

    /**
     * Commits the value being typed in the detail grid into the model; without it, code that reads
     * or clears the model would see the old value or have the editor write back afterwards.
     */
    private void QuitarEdicion() {
        if (tblGridDetalle.getRowCount() > 0 && tblGridDetalle.isEditing()) {
            TableCellEditor cellEditor = tblGridDetalle.getCellEditor(tblGridDetalle.getEditingRow(), tblGridDetalle.getEditingColumn());
            cellEditor.stopCellEditing();
        }
    }

    /**
     * Same as QuitarEdicion for the product grid.
     */
    private void QuitarEdicionProd() {
        if (tblGridProducto.getRowCount() > 0 && tblGridProducto.isEditing()) {
            TableCellEditor cellEditor = tblGridProducto.getCellEditor(tblGridProducto.getEditingRow(), tblGridProducto.getEditingColumn());
            cellEditor.stopCellEditing();
        }
    }

    /**
     * Appends a detail row whose 39 values follow the COLUM_ constant order. op 1 adds an editable
     * placeholder line coded TXT-01; any other op builds the line from the product data array dat
     * and does nothing when dat is null.
     */
    private void AddNewLine(int op, String[] dat) {
        // Placeholder line: zero amounts, unit UND, the user's warehouse and price list, and
        // estado 1 and op 1 so it counts in totals and QuitarItem deletes it outright.
        if (op == 1) {
            ModelDetalle.addRow(new Object[]{
                item, //0 #
                "TXT-01", //1 codigo
                ListUsuario.getId_almacen(), //2 almacen
                "0.00", //3 producto
                "0.00", //4 stock
                "UND", //5 und
                "0.00", //6 cantidad
                ListUsuario.getLista_precio(), //7 L.P
                "0.00", //8 precio

                "0.00", //9 porc dscto
                "0.00", //10 total
                "+", //11
                "1", //12 unidad
                "1", //13 lista
                "0.00", //14 subtotal
                "0.00", //15 porcent igv
                "0.00", //16 imp bruto
                "0.00", //17 cantidad edita
                false, //18 control stock
                "0.00", //19 costo alm
                "1", //20 estado
                "1", //21 valunidad
                "1", //22 valmin
                "0.0", //23 imp igv
                "0.00", //24 imp dscto
                "1", //25 op
                "", //26 id old
                "1", //27 id und venta
                "1", //28 val und venta
                "TXT-01", //29 id producto
                "0.00", //30 ancho
                "0.00", //31 largo
                "--", //32 desc alterna
                false, //33 sujeto percepcion
                "0.00", //34 imp percepcion
                "0.00", //35 porcent percepcion
                "0.00", //36 precio sin percepcion
                "0.00", //37 total sin percepcion
                false //38 gestiona series
            });
            // The counter advances only after the row has been added, so each line gets a distinct
            // number.
            item++;
            int row = ModelDetalle.getRowCount() - 1;
            ScrollDetalle.requestFocus();
            tblGridDetalle.requestFocus();
            // Selecting the description column opens its editor through RTable; for TXT-01 lines
            // that is the one place where a free description may be typed.
            tblGridDetalle.changeSelection(row, COLUM_PRODUCTO, false, false);
        } else {
            // Product line: the list price is chosen from dat[10], dat[11] or dat[12] by the
            // user's price list, as in ListarProductos; an unknown list shows a dialog and keeps
            // 0.0.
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
                        JOptionPane.showMessageDialog(rootPane, "No existe el precio de lista", "Alerta", JOptionPane.INFORMATION_MESSAGE);
                        break;

                }
                System.err.println("STOCK: " + dat[15]);
                // The stock column starts at 0 and is filled by the model listener once a quantity
                // is edited; the description is also stored as desc_alterna so the description
                // editor can restore it.
                ModelDetalle.addRow(new Object[]{
                    item, //0 Items
                    dat[0].trim(), //1 codigo
                    ListUsuario.getId_almacen(), //2 Almacen
                    dat[1].trim(), //3 producto
                    0, //4 stock
                    dat[6].trim(), //5 Unidad
                    format.FormatMoney(dat[14].trim()), //6 Cantidad
                    ListUsuario.getLista_precio(), //7 lista
                    format.FormatMoney(precio), //8 precio
                    "0.0", //9 porcent dscto
                    "0.0",//10 total
                    "+", //11
                    dat[5].trim(), //12 und
                    dat[4].trim(), //13 lista
                    "0.00", //14 subtotal
                    dat[3].trim(), //15 porc igv
                    "0.00", //16 imp bruto
                    "0.00", //17 cantidad edita
                    Boolean.valueOf(dat[2].trim()), //18 ctral stock
                    dat[9].trim(), //19 costo almacen
                    "1", //20 estado
                    dat[7].trim(), //21 valunidad
                    dat[8].trim(), //22 valmin
                    "0.00", //23 imp igv
                    "0.00", //24 imp dscto
                    "1",    //25 op
                    "",     //26 id_old
                    dat[5].trim(), //27 und de venta
                    dat[7].trim(), //28 val und de venta
                    dat[13].trim(), //29 id producto
                    "0.00", //30 Ancho
                    "0.00", //31 Largo
                    dat[1].trim(), //32 desc-alterna
                    Boolean.valueOf(dat[16]), //33 sujeto_percepcion
                    "0.00", //34 imp percepcion
                    dat[17].trim(), //35 %Percepcion
                    "0.00", //36 precio sin percepcion
                    "0.00", //37 total sin percepcion
                    Boolean.valueOf(dat[18]) //38 gestiona series
                });
                item++;
            }

        }
    }

    /**
     * Returns the available stock of a product in one warehouse as a plain number string, or
     * "0.00" when no row exists. It queries on the calling thread and replaces the shared IdS and
     * LogProd fields that ListarStockAlmacenes' worker also assigns.
     */
    private String stock(int idalm, String codigo) {
        String val_stokc = "0.00";
        IdS = new IdSistema();
        LogProd = new LogProducto(format.paramsDatabase());
        // The product code has its single quotes doubled before going into the quoted literal; the
        // warehouse id is an int and needs no quoting.
        IdS.setCondicion(" WHERE id_almacen=" + idalm + " and id_producto='" + String.valueOf(codigo).replace("'", "''") + "'");

        __tblStockAlmacen = LogProd.listarStock(IdS);
        // Column 2 of the first row is taken as the available quantity.
        if (__tblStockAlmacen.getRowCount() > 0) {
            String Stock_dis = format.QuitarFormatNumer(__tblStockAlmacen.getValueAt(0, 2).toString());
            val_stokc = Stock_dis;
        }
        return val_stokc;
    }

    /**
     * Loads the stock of one product in every warehouse of the company in the background and
     * refills the stock grid in done.
     */
    private void ListarStockAlmacenes(final String Condicion) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {

                IdS = new IdSistema();
                LogProd = new LogProducto(format.paramsDatabase());
                IdS.setCondicion(" WHERE id_producto  = '" + String.valueOf(Condicion).replace("'", "''") + "' and id_empresa=" + format.getIdEmpresa() + "");
                tblStockAlmacen = LogProd.v_producto_stock_detallado(IdS);

                return tblStockAlmacen;
            }

            @Override
            protected void done() {
                // Rows are replaced only when the new result arrives.
                ModelStock.removeAllRows();
                String css = "<style type='text/css'>"
                        + ".link {"
                        + "text-decoration: none;"
                        + "font-weight: bold;"
                        + "color:#000000;" //Gris oscuro o negro
                        + "}"
                        + ".link_hover{"
                        + "color:rgb(255,0,0);"
                        + "text-decoration:underline;"
                        + "}"
                        + "</style>";
                for (int i = 0; i < tblStockAlmacen.getRowCount(); i++) {
                    String cad_css = "<html>" + css + "<span class='link_hover'>Convertir<span/></html>";
                    // Source columns 0, 1, 6, 7, 9, 8 and 10 map onto the nine grid columns, with
                    // available stock formatted as money, a constant 1 in the id_Estado column and
                    // the HTML link text last.
                    ModelStock.addRow(new Object[]{
                        tblStockAlmacen.getValueAt(i, 0),
                        tblStockAlmacen.getValueAt(i, 1),
                        tblStockAlmacen.getValueAt(i, 6),
                        format.FormatMoney(tblStockAlmacen.getValueAt(i, 7).toString()), //disponible
                        tblStockAlmacen.getValueAt(i, 9), //transito
                        tblStockAlmacen.getValueAt(i, 8), //comprometido 
                        tblStockAlmacen.getValueAt(i, 10),
                        1, cad_css

                    });
                }
            }
        };
        work.execute();
    }

    /*
     * Descarta los caracteres no válidos para una cantidad
     */
    private void KeyTypedNumber(KeyEvent evt) {

        // Consumes typed characters in the code ranges 1 to 43, 45, 47, 58 to 96 and 97 to 129,
        // which leaves through digits, period and comma (for example, a typed 'a' is dropped and
        // '7' passes), as well as codes 0 and above 129.
        int k = (int) evt.getKeyChar();
        if ((k >= 97 && k <= 129) || (k >= 58 && k <= 96)
                || (k == 47) || (k == 45)
                || (k >= 1 && k <= 43))
        {
            evt.consume();
        }
    }

    /**
     * Wires the detail grid: arrow, Enter and Tab keys open editors, Delete removes the selected
     * line, and each editable column gets its own text editor whose focus and document listeners
     * set op_det for CalcularPrecios and the model listener.
     */
    private void RendererDetalle() {
        tblGridDetalle.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT
                        || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_UP
                        || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    // Releasing an arrow or Enter key starts editing the newly selected cell, so
                    // navigation always lands inside an editor.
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

            public void keyPressed(KeyEvent evt) {
                // Delete goes through QuitarItem, which asks for confirmation first.
                if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
                    QuitarItem();
                }
            }

        });
        // Each column gets a separate JTextField instance, so listeners on one editor never fire
        // for another column.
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
            // Description editor: only TXT-01 placeholder lines may change their text.
            if (idx == COLUM_PRODUCTO) {
                JTextField txtCod = new JTextField();
                txtCod.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent e) {
                        super.keyPressed(e);
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) {

                            int row = tblGridDetalle.getSelectedRow();
                            // For any other line, the stored desc_alterna is put back into the
                            // editor before the warning, so stopping the edit writes the original
                            // description again.
                            if (!ModelDetalle.getValueAt(row, COLUM_CODIGO).toString().trim().equalsIgnoreCase("TXT-01")) {
                                txtCod.setText(ModelDetalle.getValueAt(row, COLUM_DESCALTERNA).toString());
                                format.Message(rootPane, "Alerta..!!", "Esta descripción no puede ser modificada", JOptionPane.WARNING_MESSAGE).setVisible(true);
                                ScrollPaneProducto.requestFocus();
                                tblGridProducto.requestFocus();
                                tblGridProducto.changeSelection(row - 1, COLUM_PRODUCTO, true, true);
                                tblGridProducto.editCellAt(row - 1, COLUM_PRODUCTO);
                            }
                        }
                    }

                });
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            // Unit editor: a double click opens the unit search for this line's product id.
            if (idx == COLUM_UND) {
                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                txtCod.addMouseListener(new MouseAdapter() {
                    public void mouseClicked(MouseEvent evt) {
                        if (evt.getClickCount() == 2) {
                            ArrayList data = new ArrayList();
                            data.add(tblGridDetalle.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_IDPRODUCTO));
                            frmSearchUnimedventa f = new frmSearchUnimedventa(null, true, data);
                            f.pack();
                            f.setLocationRelativeTo(rootPane);
                            f.setVisible(true);
                            // Values are copied only when the dialog's op field is 1: data 0
                            // becomes both unit ids, data 1 the unit text and the editor text,
                            // data 2 the unit value and data 3 the price.
                            if (f.op == 1) {
                                int row = tblGridDetalle.getSelectedRow();
                                txtCod.setText(f.data.get(1).toString());
                                ModelDetalle.setValueAt(f.data.get(0), row, COLUM_IDUNIDADVENTA);
                                ModelDetalle.setValueAt(f.data.get(0), row, COLUM_UNIDAD);
                                ModelDetalle.setValueAt(f.data.get(1), row, COLUM_UND);
                                ModelDetalle.setValueAt(f.data.get(2), row, COLUM_VALUNIDADVENTA);
                                ModelDetalle.setValueAt(f.data.get(3), row, COLUM_PRECIO);
                            }
                        }
                    }
                });
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            // Quantity editor: numeric filter, a double-click area calculator, and op_det 1 on
            // focus or typing.
            if (idx == COLUM_CANTIDAD) {
                JTextField txtCant = new JTextField();
                txtCant.addKeyListener(new KeyAdapter() {
                    public void keyTyped(final KeyEvent evt) {
                        format.JustNumber(txtCant);
                    }
                });
                txtCant.addMouseListener(new MouseAdapter() {
                    public void mouseClicked(MouseEvent evt) {
                        if (evt.getClickCount() == 2) {
                            ArrayList data = new ArrayList();
                            int row = tblGridDetalle.getSelectedRow();
                            int index = tblGridDetalle.getSelectedRow();
                            // Splitting at commas keeps the base description so a later
                            // calculation replaces the measures instead of adding more.
                            String[] PRODUCTO = ModelDetalle.getValueAt(index, COLUM_PRODUCTO).toString().split(",");
                            for (int i = 0; i < PRODUCTO.length; i++) {
                                System.err.println("**** : " + PRODUCTO[i]);
                            }
                            data.add(ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO).toString());
                            data.add(ModelDetalle.getValueAt(row, COLUM_LISTA).toString());
                            data.add(ModelDetalle.getValueAt(row, COLUM_PRECIO).toString());
                            data.add(ModelDetalle.getValueAt(row, COLUM_UNIDAD));
                            data.add(ModelDetalle.getValueAt(row, COLUM_PRODUCTO));
                            data.add(ModelDetalle.getValueAt(row, COLUM_SELECT));
                            data.add(ModelDetalle.getValueAt(row, COLUM_LP));
                            // The list passed to the calculator holds product id, list id, price,
                            // unit id, description, line number, price list and a constant 2, in
                            // that order.
                            data.add(2);
                            frmCalculararea f = new frmCalculararea(null, true, data);
                            f.pack();
                            f.setLocationRelativeTo(rootPane);
                            f.setVisible(true);
                            if (f.acepta == 1) {
                                txtCant.setText(f.CANTIDAD);
                                // For a description "PANEL , 1x2" and new measures "2x3",
                                // PRODUCTO[0] is "PANEL " and the line becomes "PANEL  , 2x3".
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
                // Setting op_det on focus, and again on every insert or removal in the document,
                // makes the next model update of this column take the quantity branch.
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
                }
                );
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCanti);
            }
            // Total editor: typing here selects mode 3, where the unit price is derived from the
            // total.
            if (idx == COLUM_TOTAL) {
                JTextField txtValTotal = new JTextField();
                txtValTotal.addKeyListener(new KeyAdapter() {
                    public void keyTyped(final KeyEvent evt) {
                        format.JustNumber(txtValTotal);
                    }
                });
                // Users without isModifica_precio get a read-only total editor; the cell still
                // opens but its text cannot change.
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

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 3);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 3);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 3);
                    }
                }
                );
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }
            // Discount editor: its op_det 9 has no per-row branch in CalcularPrecios or the model
            // listener, so a discount change is picked up on the next recomputation made in
            // another mode.
            if (idx == COLUM_PDSCTO) {
                JTextField txtValTotal = new JTextField();
                txtValTotal.addKeyListener(new KeyAdapter() {
                    public void keyTyped(final KeyEvent evt) {
                        format.JustNumber(txtValTotal);
                    }
                });
                // Without isOtorga_descuentos both the discount cell and the total discount field
                // become read-only.
                if (!ListUsuario.isOtorga_descuentos()) {
                    txtValTotal.setEditable(false);
                    txtTotdscto.setEditable(false);
                }
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);
                txtValTotal.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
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
                }
                );
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }
            // Price editor: mode 5, read-only without isModifica_precio, like the total editor.
            if (idx == COLUM_PRECIO) {
                JTextField txtValTotal = new JTextField();
                txtValTotal.addKeyListener(new KeyAdapter() {
                    public void keyTyped(final KeyEvent evt) {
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
                }
                );
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }
            // The "+" column editor only sets op_det 4, which no branch of CalcularPrecios
            // handles.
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
            // Warehouse editor; changes are checked by the model listener against the line's
            // original warehouse.
            if (idx == COLUM_ALMACEN) {
                JTextField txtAgre = new JTextField();
                DefaultCellEditor cellAgre = new DefaultCellEditor(txtAgre);
                cellAgre.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellAgre);
            }
        }
    }

    /**
     * Removes or cancels the selected detail line after confirmation, then reprices all rows and
     * refreshes the grid.
     */
    private void QuitarItem() {
        QuitarEdicion();
        int res = JOptionPane.showConfirmDialog(this,
                "Está de quitar la linea del detalle.\n¿Desea continuar?",
                "Confirmación requerida", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);
        // Choosing No returns at once, so nothing is recomputed or refreshed.
        if (res != JOptionPane.YES_OPTION) {
            return;
        } else {
            if (tblGridDetalle.getRowCount() > 0) {
                int selectedRow = tblGridDetalle.getSelectedRow();
                if (selectedRow > -1) {
                    String IdProducto = ModelDetalle.getValueAt(selectedRow, COLUM_IDPRODUCTO).toString();
                    String Id = ModelDetalle.getValueAt(selectedRow, COLUM_SELECT).toString();
                    int op_i = Integer.valueOf(ModelDetalle.getValueAt(selectedRow, COLUM_OP).toString());
                    // Lines with op 1, which includes every line added by AddNewLine, are deleted
                    // from the model.
                    if (op_i == 1) {
                        ModelDetalle.removeRow(selectedRow);
                    } else if (op_i == 2) {
                        // Lines with op 2 stay in the grid with estado "7", which calcularTotales
                        // skips.
                        tblGridDetalle.setValueAt("7", tblGridDetalle.getSelectedRow(), COLUM_ESTADO);
                    }
                }
            }
        }
        // Runs even when no row was selected, so the totals are refreshed either way.
        CalcularPrecios();
        ModelDetalle.fireTableDataChanged();
    }

    /**
     * Records the editor's mode in op_det for insertions and removals; CHANGE events, which report
     * attribute changes, leave it as it is.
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
     * Validates detail edits after they reach the model: warehouse changes on existing lines, and
     * quantity, total and price values, which are checked and then trigger CalcularPrecios. Each
     * numeric branch acts only when op_det matches the editor that made the change, so values
     * written by CalcularPrecios itself do not start another pass.
     */
    private void tableChangDetalle() {
        tblGridDetalle.getModel().addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                TableModel model = (TableModel) e.getSource();
                // Only UPDATE events are handled; inserts and deletes pass through.
                if (e.getType() == TableModelEvent.UPDATE) {
                    int row = tblGridDetalle.getSelectedRow();
                    int column = e.getColumn();
                    // A changed warehouse is checked only on lines whose op is not 1.
                    if (column == COLUM_ALMACEN) {
                        String codProd = model.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_CODIGO).toString();
                        String val_almacen_string = model.getValueAt(row, COLUM_ALMACEN).toString();
                        if (Gutil.isBlank(val_almacen_string)) {
                            val_almacen_string = "0";
                        }

                        if ((!model.getValueAt(row, COLUM_CODIGO).toString().equals("") && model.getValueAt(row, COLUM_CODIGO) != null) && (!codProd.equals("") || codProd != null)) {
                            // This local op_det shadows the field inside this block only; the
                            // field keeps its value.
                            int op_det = Integer.valueOf(model.getValueAt(row, COLUM_OP).toString());
                            if (op_det != 1) {
                                // id_old is a comma-separated list whose fourth element is
                                // compared with the new warehouse; for "15,A,2,3" changing the
                                // warehouse to 5 shows the error and writes 3 back.
                                Object items[] = model.getValueAt(row, COLUM_IDOLD).toString().split(",");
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
                    // Quantity branch: blank becomes 0.0, more than one period is rejected, a
                    // non-number is rejected, and a valid value updates the remaining stock and
                    // reprices when positive.
                    if (column == COLUM_CANTIDAD) {
                        if (op_det == 1) {
                            String val_cantid_string = null;
                            val_cantid_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_CANTIDAD).toString());
                            if (Gutil.isBlank(val_cantid_string)) {
                                model.setValueAt(0.0, row, COLUM_CANTIDAD);
                                val_cantid_string = "0.0";
                            }
                            // More than one period, as in 1.2.3, resets the cell to 0.00 and puts
                            // the selection back on it.
                            if (!(NumberPoints(val_cantid_string) > 1)) {
                                if (Gutil.isNumber(val_cantid_string)) {
                                    double val_cant = Double.parseDouble(val_cantid_string);
                                    //calcular Stock disponible
                                    String id_prod = model.getValueAt(row, COLUM_IDPRODUCTO).toString();
                                    int id_alm = Integer.valueOf(ModelDetalle.getValueAt(row, COLUM_ALMACEN).toString());
                                    // Remaining stock is warehouse stock minus the typed quantity;
                                    // 10 in stock and 3 ordered writes 7.0, and a larger order
                                    // gives a negative figure.
                                    double stock = (Double.valueOf(stock(id_alm, id_prod)) - val_cant);
                                    model.setValueAt(stock, row, COLUM_STOCK);
                                    // A zero quantity updates the stock column but leaves the
                                    // line's amounts as they were.
                                    if (val_cant > 0 && op_det == 1) {
                                        CalcularPrecios();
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
                    // Total branch: same blank, period and number checks as quantity; a positive
                    // total reprices in mode 3.
                    if (column == COLUM_TOTAL) {
                        if (op_det == 3) {
                            String val_total_string = null;
                            val_total_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_TOTAL).toString());
                            if (Gutil.isBlank(val_total_string)) {
                                model.setValueAt(0.0, row, COLUM_TOTAL);
                                val_total_string = "0.0";
                            }
                            if (!(NumberPoints(val_total_string) > 1)) {
                                if (Gutil.isNumber(val_total_string)) {
                                    double val_total = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_TOTAL).toString()));
                                    if (val_total > 0) {
                                        CalcularPrecios();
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
                    }
                    // Price branch: any valid number, including 0, reprices in mode 5.
                    if (column == COLUM_PRECIO) {
                        if (op_det == 5) {
                            String val_precio_string = null;
                            val_precio_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_PRECIO).toString());
                            if (Gutil.isBlank(val_precio_string)) {
                                model.setValueAt(0.0, row, COLUM_TOTAL);
                                val_precio_string = "0.0";
                            }
                            if (!(NumberPoints(val_precio_string) > 1)) {
                                if (Gutil.isNumber(val_precio_string)) {
                                    CalcularPrecios();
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
                    }
                    if (column == COLUM_LP) {
                        Integer.valueOf(model.getValueAt(row, COLUM_LP).toString());
                    }
                }

            }

        });
    }

    // counting points    
    private int NumberPoints(String cad) {
        // Counts periods in a number string; the detail listener rejects any value with more than
        // one, so "1.5" passes and "1.2.3" does not.
        return format.cantidadOcurrencias(cad, ".");
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Form builder: creates every widget, fixes the null-layout panels with absolute bounds
        // and nests them under a split pane with the table buttons on the left and the order on
        // the right.
        jSplitPane1 = new javax.swing.JSplitPane();
        pnlLeft = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        Panel = new javax.swing.JPanel();
        pnlContent = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        chkFactura = new javax.swing.JCheckBox();
        chkBoleta = new javax.swing.JCheckBox();
        chkMovCaja = new javax.swing.JCheckBox();
        jLabel4 = new javax.swing.JLabel();
        txtCompra = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        lblVenta = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        lblMercado = new javax.swing.JLabel();
        chkAfectoIgv = new javax.swing.JCheckBox();
        pnlDatos = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        cmbVendedor = new javax.swing.JComboBox<>();
        cmbFP = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        cmbMoneda = new javax.swing.JComboBox<>();
        cmbComprobante = new javax.swing.JComboBox<>();
        cmbSerie = new javax.swing.JComboBox<>();
        txtNumero = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        pnlBuesqueda = new javax.swing.JPanel();
        txtProducto = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        txtCliente = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        cmbDireccion = new javax.swing.JComboBox<>();
        jLabel15 = new javax.swing.JLabel();
        txtDoccliente = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        txtProducto1 = new javax.swing.JTextField();
        jPanel1 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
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
        txtFecha = new com.toedter.calendar.JDateChooser();
        jLabel6 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        txtEstado = new javax.swing.JTextField();
        txtImpPercepcion = new javax.swing.JTextField();
        jLabel25 = new javax.swing.JLabel();
        txtTotdscto2 = new javax.swing.JTextField();
        jLabel26 = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        txtImpPagar = new javax.swing.JTextField();
        jPanel10 = new javax.swing.JPanel();
        ScrollDetalle = new javax.swing.JScrollPane();
        jPanel8 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        tblGridAlmacen = new javax.swing.JTable();
        jPanel6 = new javax.swing.JPanel();
        ScrollPaneProducto = new javax.swing.JScrollPane();

        setPreferredSize(new java.awt.Dimension(1250, 700));

        pnlLeft.setPreferredSize(new java.awt.Dimension(300, 506));
        pnlLeft.setLayout(new java.awt.BorderLayout());

        jPanel3.setBackground(new java.awt.Color(255, 255, 255));

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 420, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 129, Short.MAX_VALUE)
        );

        pnlLeft.add(jPanel3, java.awt.BorderLayout.PAGE_START);

        // Panel has no layout manager, so the buttons AddMesas adds are placed by their own
        // bounds.
        Panel.setLayout(null);
        jTabbedPane1.addTab("tab2", Panel);

        pnlLeft.add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        jSplitPane1.setLeftComponent(pnlLeft);

        pnlContent.setBackground(new java.awt.Color(255, 255, 255));
        pnlContent.setMinimumSize(new java.awt.Dimension(0, 75));
        pnlContent.setPreferredSize(new java.awt.Dimension(600, 210));
        pnlContent.setLayout(new java.awt.BorderLayout());

        jPanel2.setPreferredSize(new java.awt.Dimension(0, 110));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(100, 27));

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/grabar.png"))); // NOI18N
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jToolBar1.add(jButton2);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/mailinfo.png"))); // NOI18N
        jButton3.setText("Reniec");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jToolBar1.add(jButton3);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/search_page.png"))); // NOI18N
        jButton4.setText("Consulta");
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jToolBar1.add(jButton4);

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/Boss.png"))); // NOI18N
        jButton6.setText("Clientes");
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jToolBar1.add(jButton6);

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/salir.png"))); // NOI18N
        jButton7.setText("Salir");
        jButton7.setFocusable(false);
        jButton7.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jToolBar1.add(jButton7);

        chkFactura.setText("Factura    ");
        chkFactura.setFocusable(false);
        chkFactura.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        chkFactura.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        chkFactura.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(chkFactura);

        chkBoleta.setSelected(true);
        chkBoleta.setText("Boleta   ");
        chkBoleta.setFocusable(false);
        chkBoleta.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        chkBoleta.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(chkBoleta);

        chkMovCaja.setSelected(true);
        chkMovCaja.setText("Mov.Caja    ");
        chkMovCaja.setFocusable(false);
        chkMovCaja.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        chkMovCaja.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        chkMovCaja.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(chkMovCaja);

        jLabel4.setBackground(new java.awt.Color(204, 204, 204));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("   Compra :");
        jToolBar1.add(jLabel4);

        txtCompra.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtCompra.setText("0.00");
        jToolBar1.add(txtCompra);

        jLabel10.setText("  ");
        jToolBar1.add(jLabel10);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Venta :");
        jToolBar1.add(jLabel7);

        lblVenta.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblVenta.setText("0.00");
        jToolBar1.add(lblVenta);

        jLabel20.setText("   ");
        jToolBar1.add(jLabel20);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Mercado :");
        jToolBar1.add(jLabel8);

        jLabel11.setText("  ");
        jToolBar1.add(jLabel11);

        lblMercado.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblMercado.setText("0.00");
        jToolBar1.add(lblMercado);

        // Selected by default, so CalcularPrecios applies the IGV percentage from the first line
        // on.
        chkAfectoIgv.setSelected(true);
        chkAfectoIgv.setText("Afecto IGV");
        chkAfectoIgv.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkAfectoIgvActionPerformed(evt);
            }
        });
        jToolBar1.add(chkAfectoIgv);

        jPanel2.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        // pnlDatos and pnlBuesqueda use absolute bounds; desplazamientos attaches key listeners to
        // the components added directly to them.
        pnlDatos.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Vendedor :");
        pnlDatos.add(jLabel1);
        jLabel1.setBounds(290, 4, 70, 24);

        cmbVendedor.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // With request-focus disabled, a mouse click on the seller combo does not take keyboard
        // focus away from the field being typed in.
        cmbVendedor.setRequestFocusEnabled(false);
        pnlDatos.add(cmbVendedor);
        cmbVendedor.setBounds(370, 4, 170, 24);

        cmbFP.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDatos.add(cmbFP);
        cmbFP.setBounds(610, 4, 90, 24);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("T.Venta :");
        pnlDatos.add(jLabel3);
        jLabel3.setBounds(540, 4, 60, 24);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Moneda :");
        pnlDatos.add(jLabel5);
        jLabel5.setBounds(700, 3, 70, 24);

        cmbMoneda.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDatos.add(cmbMoneda);
        cmbMoneda.setBounds(780, 3, 40, 24);

        cmbComprobante.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDatos.add(cmbComprobante);
        cmbComprobante.setBounds(90, 4, 60, 24);

        cmbSerie.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDatos.add(cmbSerie);
        cmbSerie.setBounds(150, 4, 60, 24);

        // Placeholder shown until getConfiguracionPlantilla writes the next document number.
        txtNumero.setText("9999999");
        txtNumero.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        pnlDatos.add(txtNumero);
        txtNumero.setBounds(210, 4, 80, 24);

        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("Documento :");
        pnlDatos.add(jLabel16);
        jLabel16.setBounds(0, 4, 80, 24);

        jPanel2.add(pnlDatos, java.awt.BorderLayout.CENTER);

        pnlBuesqueda.setPreferredSize(new java.awt.Dimension(738, 50));
        pnlBuesqueda.setLayout(null);

        txtProducto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtProductoKeyPressed(evt);
            }
        });
        pnlBuesqueda.add(txtProducto);
        txtProducto.setBounds(60, 20, 260, 24);

        jLabel12.setText("Descripción");
        pnlBuesqueda.add(jLabel12);
        jLabel12.setBounds(62, 2, 250, 14);

        txtCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtClienteKeyPressed(evt);
            }
        });
        pnlBuesqueda.add(txtCliente);
        txtCliente.setBounds(420, 20, 220, 24);

        jLabel13.setText("Seleccionar Cliente(Nombre/ruc/DNI)");
        pnlBuesqueda.add(jLabel13);
        jLabel13.setBounds(422, 2, 210, 14);

        jLabel14.setText("Dirección");
        pnlBuesqueda.add(jLabel14);
        jLabel14.setBounds(642, 2, 230, 14);

        cmbDireccion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlBuesqueda.add(cmbDireccion);
        cmbDireccion.setBounds(640, 20, 230, 24);

        jLabel15.setText("RUC/DNI");
        pnlBuesqueda.add(jLabel15);
        jLabel15.setBounds(320, 0, 100, 14);

        txtDoccliente.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        pnlBuesqueda.add(txtDoccliente);
        txtDoccliente.setBounds(320, 20, 100, 24);

        jLabel21.setText("Mesa");
        pnlBuesqueda.add(jLabel21);
        jLabel21.setBounds(10, 0, 50, 14);

        txtProducto1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtProducto1KeyPressed(evt);
            }
        });
        pnlBuesqueda.add(txtProducto1);
        txtProducto1.setBounds(10, 20, 50, 24);

        jPanel2.add(pnlBuesqueda, java.awt.BorderLayout.PAGE_END);

        pnlContent.add(jPanel2, java.awt.BorderLayout.PAGE_START);

        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.LINE_AXIS));

        jPanel7.setPreferredSize(new java.awt.Dimension(650, 100));
        jPanel7.setLayout(new java.awt.BorderLayout());

        pnlTotales.setPreferredSize(new java.awt.Dimension(100, 100));
        // pnlTotales holds the total fields that Limpiar clears through limpiartxtPrc and
        // calcularTotales fills.
        pnlTotales.setLayout(null);

        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel17.setText("Imp.Dscto");
        pnlTotales.add(jLabel17);
        jLabel17.setBounds(150, 0, 90, 20);

        txtTotdscto.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtTotdscto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTotdscto.setText("0.00");
        pnlTotales.add(txtTotdscto);
        txtTotdscto.setBounds(150, 20, 90, 24);

        jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel18.setText("Imp.Total :");
        pnlTotales.add(jLabel18);
        jLabel18.setBounds(580, 0, 70, 20);

        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel19.setText("Im.I.G.V :");
        pnlTotales.add(jLabel19);
        jLabel19.setBounds(490, 0, 70, 20);

        jLabel22.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel22.setText("Imp.Bruto");
        pnlTotales.add(jLabel22);
        jLabel22.setBounds(40, 0, 110, 20);

        txtSubTotal.setEditable(false);
        txtSubTotal.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtSubTotal.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtSubTotal.setText("0.00");
        pnlTotales.add(txtSubTotal);
        txtSubTotal.setBounds(390, 20, 100, 24);

        jLabel23.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel23.setText("Valor.Venta ");
        pnlTotales.add(jLabel23);
        jLabel23.setBounds(390, 0, 100, 20);

        txtTotal.setEditable(false);
        txtTotal.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtTotal.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTotal.setText("0.00");
        pnlTotales.add(txtTotal);
        txtTotal.setBounds(580, 20, 90, 24);

        txtvaligv.setEditable(false);
        txtvaligv.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtvaligv.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtvaligv.setText("0.00");
        pnlTotales.add(txtvaligv);
        txtvaligv.setBounds(490, 20, 90, 24);

        txtImporteBruto.setEditable(false);
        txtImporteBruto.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtImporteBruto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImporteBruto.setText("0.00");
        pnlTotales.add(txtImporteBruto);
        txtImporteBruto.setBounds(40, 20, 110, 24);
        pnlTotales.add(txtFecha);
        txtFecha.setBounds(100, 60, 120, 20);

        jLabel6.setText("Fecha");
        pnlTotales.add(jLabel6);
        jLabel6.setBounds(50, 60, 50, 14);

        jLabel9.setText("Estado");
        pnlTotales.add(jLabel9);
        jLabel9.setBounds(240, 60, 70, 14);

        txtEstado.setEditable(false);
        pnlTotales.add(txtEstado);
        txtEstado.setBounds(300, 60, 90, 20);

        txtImpPercepcion.setEditable(false);
        txtImpPercepcion.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtImpPercepcion.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpPercepcion.setText("0.00");
        pnlTotales.add(txtImpPercepcion);
        txtImpPercepcion.setBounds(310, 20, 80, 24);

        jLabel25.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel25.setText("Imp.Percep.");
        pnlTotales.add(jLabel25);
        jLabel25.setBounds(310, 0, 80, 20);

        txtTotdscto2.setEditable(false);
        txtTotdscto2.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtTotdscto2.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTotdscto2.setText("0.00");
        pnlTotales.add(txtTotdscto2);
        txtTotdscto2.setBounds(240, 20, 70, 24);

        jLabel26.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel26.setText("%Percep");
        pnlTotales.add(jLabel26);
        jLabel26.setBounds(240, 0, 70, 20);

        jLabel27.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel27.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel27.setText("Imp.Pagar ");
        pnlTotales.add(jLabel27);
        jLabel27.setBounds(670, 0, 130, 20);

        txtImpPagar.setEditable(false);
        txtImpPagar.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        txtImpPagar.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpPagar.setText("0.00");
        pnlTotales.add(txtImpPagar);
        txtImpPagar.setBounds(670, 20, 130, 40);

        jPanel7.add(pnlTotales, java.awt.BorderLayout.PAGE_END);

        jPanel10.setLayout(new java.awt.BorderLayout());
        jPanel10.add(ScrollDetalle, java.awt.BorderLayout.CENTER);

        jPanel7.add(jPanel10, java.awt.BorderLayout.CENTER);

        jPanel5.add(jPanel7);

        jPanel8.setMinimumSize(new java.awt.Dimension(200, 27));
        jPanel8.setPreferredSize(new java.awt.Dimension(1, 200));
        jPanel8.setLayout(new java.awt.BorderLayout());

        // Placeholder model replaced by CabStock in Init.
        tblGridAlmacen.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane3.setViewportView(tblGridAlmacen);

        jPanel8.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        jPanel5.add(jPanel8);

        jPanel1.add(jPanel5, java.awt.BorderLayout.CENTER);

        jPanel6.setPreferredSize(new java.awt.Dimension(1008, 200));
        jPanel6.setLayout(new java.awt.BorderLayout());
        jPanel6.add(ScrollPaneProducto, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel6, java.awt.BorderLayout.PAGE_START);

        pnlContent.add(jPanel1, java.awt.BorderLayout.CENTER);

        jSplitPane1.setRightComponent(pnlContent);

        getContentPane().add(jSplitPane1, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void chkAfectoIgvActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Enter runs the product search with the field text; Down jumps to the first product row's
     * quantity cell, whose editor opens through the grid's changeSelection override.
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

    private void txtProducto1KeyPressed(java.awt.event.KeyEvent evt) {
        
    }

    /**
     * Enter with an empty client list looks the typed text up through DSNComponenteSunat and fills
     * the client name, document and address combo from the result; when results are listed, the
     * popup is shown and Enter or Down moves into it.
     */
    private void txtClienteKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            /*CARGAR DESDE SUNAT*/
            try {
                // The lookup runs only when the database search has produced no rows for the
                // current text.
                if (tblGridCliente.getRowCount() <= 0) {
                    DSNComponenteSunat com = new DSNComponenteSunat();
                    com.SetParamsSearch(false, false, false);
                    // The lookup runs on the event thread, so the form waits for it; any exception
                    // it throws is logged below.
                    DSNStructInfoRuc info = com.GetInfo(txtCliente.getText());
                    if (com.isExisteRuc()) {
                        Iterator<DSNStructLocal> loc = info.getLocales().iterator();
                        // Writing the returned name into txtCliente fires its document listener,
                        // which starts a new database search for that name.
                        txtCliente.setText(info.getRazonSocial());
                        NOMBRE_COMERCIAL = info.getNombreComercial();
                        DIRECCION = info.getDireccion();
                        PROVINCIAL = info.getProvincia();
                        DISTRITO = info.getDistrito();
                        DEPARTAMENTO = info.getDepartamento();
                        txtDoccliente.setText(info.getNumeroRuc());
                        // The main address comes first and then each local's address, all with an
                        // empty key.
                        cboDireccion = new ComboBoxDataModel();
                        cboDireccion.Add("", DIRECCION);
                        // Marks the client as coming from the lookup, not from the database list.
                        ExisteCliente = false;
                        while (loc.hasNext()) {
                            DSNStructLocal local = loc.next();
                            System.err.println("-" + local.toString());
                            cboDireccion.Add("", local.getDireccion());
                        }
                        cmbDireccion.setModel(cboDireccion);
                    } else {
                        // On failure the error number and description from the result are shown
                        // and the fields keep what was typed.
                        format.Message(this, "Alerta", "Codigo :" + info.getErrorNumber() + "\n" + info.getErrorDescription(), JOptionPane.ERROR_MESSAGE).setVisible(true);
                    }
                }
            } catch (Exception ex) {
                java.util.logging.Logger.getLogger(frmNewPersona.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        if (evt.getKeyCode() != KeyEvent.VK_ENTER || evt.getKeyCode() != KeyEvent.VK_DOWN) {
            if (tblGridCliente.getRowCount() > 0) {
                showPopupsearch(evt, txtCliente);
            }
        }
        // op_show is 1 only after showPopupsearch, so focus moves into the client grid only while
        // the popup is open.
        if (op_show == 1 && (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN)) {
            if (tblGridCliente.getRowCount() > 0) {
                jScrollCliente.requestFocus();
                tblGridCliente.requestFocus();
                tblGridCliente.changeSelection(0, 0, false, false);
            }
        }
    }

    /**
     * Called by the JInternalFrame constructor before this class's fields and widgets exist; the
     * listeners below only touch widgets when a key is pressed, by which time Init has run.
     */
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
            }
        };
        // Ctrl+Enter commits any open grid edit and moves to the client field with its text
        // selected, ready for a new search.
        ActionListener CTRL_ENTER = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                QuitarEdicion();
                QuitarEdicionProd();
                txtCliente.requestFocusInWindow();
                txtCliente.selectAll();
            }
        };
        // F3 clears the whole order through Limpiar.
        ActionListener F3 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Limpiar();
            }
        };
        ActionListener F5 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {

            }
        };
        // Ctrl with the numeric keypad plus key adds a TXT-01 placeholder line.
        ActionListener NEWLINE = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                AddNewLine(1, null);
            }
        };
        // The keypad plus key alone commits edits and returns to the product search field.
        ActionListener BuscarItem = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                QuitarEdicionProd();
                QuitarEdicion();
                txtProducto.requestFocusInWindow();
                txtProducto.selectAll();
            }
        };
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_CTRL_ENTER = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK);
        KeyStroke stroke_CTRL_MAS = KeyStroke.getKeyStroke(KeyEvent.VK_ADD, InputEvent.CTRL_DOWN_MASK);
        KeyStroke stroke_F3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0);
        KeyStroke stroke_barra = KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0);
        // Escape and F5 are bound to empty listeners, so these bindings perform no action for
        // them.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(CTRL_ENTER, stroke_CTRL_ENTER, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F3, stroke_F3, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(NEWLINE, stroke_CTRL_MAS, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(BuscarItem, stroke_barra, JComponent.WHEN_IN_FOCUSED_WINDOW);

        return rootPane;
    }

    /**
     * Puts the client grid into a popup menu, sets its columns, watches the client field for
     * typing and picks a client with Enter.
     */
    private void iniCliente() {
        tblGridCliente.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridCliente.setSelectAllForEdit(true);
        tblGridCliente.setSelectAllForKeyEvent(true);
        tblGridCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setViewportView(tblGridCliente);
        jScrollCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setPreferredSize(new java.awt.Dimension(800, 325));
        // The popup holds the whole scroll pane, so results appear under the field without a
        // separate window.
        menucliente = new JPopupMenu();
        menucliente.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        menucliente.add(jScrollCliente);
        jScrollCliente.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        format.MetroTableUI(tblGridCliente, jScrollCliente);
        format.EnterGrid(tblGridCliente);
        Cabecera();
        // From here on every insertion or removal in txtCliente, including text set by code,
        // starts a client search.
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
     * Takes the selected popup row as the order's client, unless the sale type value is 2 and the
     * client is flagged not apt, in which case the default client is restored.
     */
    private void Seleccionar() {
        int row = tblGridCliente.getSelectedRow();
        // Reads tblPer at the grid's selected index, which relies on the rows in ModelCli and
        // tblPer being in the same order.
        CLIENTE__NOAPTO = Boolean.valueOf(tblPer.getValueAt(row, 5).toString());
        SALDO_CREDITO = Double.valueOf(tblPer.getValueAt(row, 6).toString());

        // Sale type 2 combined with the not-apt flag rejects the client; the field is emptied and
        // Id_Cliente and the document go back to "000".
        if (Integer.valueOf(cboTipventa.getSelectedValue().toString()) == 2 && CLIENTE__NOAPTO == true) {
            JOptionPane.showMessageDialog(rootPane, "Cliente no apto al credito", "Alerta", JOptionPane.ERROR_MESSAGE);
            txtCliente.setText("");
            txtCliente.requestFocus();
            Id_Cliente = "000";
            txtDoccliente.setText("000");
            return;
        }
        System.err.println("serr : " + tblPer.getValueAt(row, 9).toString());
        for (int i = 0; i < tblPer.getColumnCount(); i++) {
            System.err.println(i + ": " + tblPer.getValueAt(row, i));
        }
        // Columns 0, 2 and 1 give the client id, name and document number.
        Id_Cliente = tblPer.getValueAt(row, 0).toString();
        txtCliente.setText(tblPer.getValueAt(row, 2).toString());
        txtDoccliente.setText(tblPer.getValueAt(row, 1).toString());
        ExisteCliente = true;
        if (Id_Cliente != null) {
            // The previously chosen address id is cleared before the new client's addresses load.
            Id_Direccion = null;
        }
        // Addresses load in the background; the popup is hidden and focus goes to the address
        // combo right away.
        CargarDireccion(Id_Cliente);
        menucliente.setVisible(false);
        op_show = 0;
        cmbDireccion.requestFocus();
    }

    /**
     * Loads the addresses of one person id in the background and replaces the address combo with
     * them.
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
                    // A new model is built each time so the previous client's addresses are not
                    // kept.
                    cboDireccion.CargarDatosProcedure(1, 0, tblDireccion);
                    cmbDireccion.setModel(cboDireccion);

                } catch (SQLException ex) {
                    // The logger is named after frmTpvProductos; the exceptions are only logged
                    // and the old combo stays in place.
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
     * Client popup columns; columns 4, 5 and 8 are passed to the hide helper, while Seleccionar
     * still reads column 5 from tblPer.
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
     * Searches persons whose document, name and trade name joined together contain the text, and
     * fills the popup grid only if this worker is still the latest one.
     */
    private void CargarCliete(final String condi) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                IdPersona IdP = new IdPersona();
                // The text is uppercased and has its quotes doubled; typing juan becomes '%JUAN%',
                // matched with ilike against the uppercased joined columns.
                IdP.setCondicion(" where upper(doc_persona || nombre_razon || razon_comercial) ilike '%" + condi.toUpperCase().replace("'", "''") + "%'");
                LogPersona LogP = new LogPersona(format.paramsDatabase());
                resultado = LogP.v_persona_serach(IdP);
                return resultado;
            }

            @Override
            protected void done() {
                // Results of searches started earlier are dropped, so fast typing shows only the
                // last search even if an older one finishes later.
                if (this != ultimoListado) {
                    return;
                }
                tblPer = resultado;
                format.limpiarDatos(tblGridCliente, ModelCli);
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
                        tblPer.getValueAt(i, 8),});

                }
            }
        };
        // ultimoListado is set before execute and both happen on the event thread, so done always
        // compares against the newest worker.
        ultimoListado = work;
        work.execute();
    }

    /**
     * Any insertion or removal in the given field goes through printIt and ChangedCliente and
     * starts a new client search.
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
     * Only insertions and removals trigger a search; CHANGE events are ignored.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();

        if (!type.equals(DocumentEvent.EventType.CHANGE)) {

            if (type.equals(DocumentEvent.EventType.INSERT)) {
                ChangedCliente();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                ChangedCliente();
            }
        }
    }

    /**
     * Each change searches with the field's whole current text.
     */
    private void ChangedCliente() {
        CargarCliete(txtCliente.getText());
    }

    /**
     * Shows the client popup 25 pixels below the field's position on screen; for a field at 400,
     * 300 it appears at 400, 325. Focus returns to the field so typing can continue.
     */
    private void showPopupsearch(KeyEvent ae, Component c) {
        Point p = c.getLocationOnScreen();
        // The popup is first shown at the frame's origin so it is displayable, then moved to the
        // screen location below the field.
        menucliente.show(this, 0, 0);
        menucliente.setLocation(p.x, p.y + 25);
        c.requestFocus();
        // Tells txtClienteKeyPressed that Enter or Down should now move into the popup grid.
        op_show = 1;
    }

    // Variables declaration
    private javax.swing.JPanel Panel;
    private javax.swing.JScrollPane ScrollDetalle;
    private javax.swing.JScrollPane ScrollPaneProducto;
    /**
     * Read by CalcularPrecios for each row's IGV percent and by calcularTotales for the IGV on the
     * total.
     */
    private javax.swing.JCheckBox chkAfectoIgv;
    private javax.swing.JCheckBox chkBoleta;
    private javax.swing.JCheckBox chkFactura;
    private javax.swing.JCheckBox chkMovCaja;
    private javax.swing.JComboBox cmbComprobante;
    private javax.swing.JComboBox cmbDireccion;
    private javax.swing.JComboBox cmbFP;
    private javax.swing.JComboBox cmbMoneda;
    private javax.swing.JComboBox cmbSerie;
    private javax.swing.JComboBox cmbVendedor;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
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
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JLabel lblMercado;
    private javax.swing.JLabel lblVenta;
    private javax.swing.JPanel pnlBuesqueda;
    private javax.swing.JPanel pnlContent;
    private javax.swing.JPanel pnlDatos;
    private javax.swing.JPanel pnlLeft;
    private javax.swing.JPanel pnlTotales;
    private javax.swing.JTable tblGridAlmacen;
    private javax.swing.JTextField txtCliente;
    private javax.swing.JLabel txtCompra;
    private javax.swing.JTextField txtDoccliente;
    private javax.swing.JTextField txtEstado;
    private com.toedter.calendar.JDateChooser txtFecha;
    private javax.swing.JTextField txtImpPagar;
    private javax.swing.JTextField txtImpPercepcion;
    private javax.swing.JTextField txtImporteBruto;
    private javax.swing.JTextField txtNumero;
    /**
     * Product search field; Enter searches and Down moves into the product grid.
     */
    private javax.swing.JTextField txtProducto;
    private javax.swing.JTextField txtProducto1;
    private javax.swing.JTextField txtSubTotal;
    private javax.swing.JTextField txtTotal;
    private javax.swing.JTextField txtTotdscto;
    private javax.swing.JTextField txtTotdscto2;
    private javax.swing.JTextField txtvaligv;
    // End of variables declaration
}
