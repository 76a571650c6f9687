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

/**
 * Internal frame for entering a direct sale: a product search grid, a stock-by-warehouse grid, an
 * editable detail grid and a retazos grid, with the header fields above them.
 */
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
    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();
    private ModelClass ModelProducto;
    private ModelClass ModelDetalle;
    private ModelClass ModelStock;
    private EUsuario ListUsuario;
    private final JTable tblGridProducto;
    private ComboBoxModel cboTipventa;
    private ListTableModel tblTipocambio;
    private int Id_Tipocambio;
    /**
     * The COLUM_ constants are consecutive indexes into the detail model, each one the previous
     * plus one. Inserting or removing a constant shifts every index after it, so the detail column
     * headers must change in step.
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
    private static int COLUM_IDOLD = COLUM_OP + 1;
    private static int COLUM_IDUNIDADVENTA = COLUM_IDOLD + 1;
    private static int COLUM_VALUNIDADVENTA = COLUM_IDUNIDADVENTA + 1;
    private static int COLUM_IDPRODUCTO = COLUM_VALUNIDADVENTA + 1;
    private static int COLUM_ANCHO = COLUM_IDPRODUCTO + 1;
    private static int COLUM_LARGO = COLUM_ANCHO + 1;
    private static int COLUM_DESCALTERNA = COLUM_LARGO + 1;
    private static int COLUM_TV = COLUM_DESCALTERNA + 1;
    private static int COLUM_SUJETOPERCEPCION = COLUM_TV + 1;
    private static int COLUM_IMPPERCEPCION = COLUM_SUJETOPERCEPCION + 1;
    private static int COLUM_PORCENTPERCEP = COLUM_IMPPERCEPCION + 1;
    private static int COLUM_PRESINPERCEP = COLUM_PORCENTPERCEP + 1;
    private static int COLUM_TOTSINPERCEP = COLUM_PRESINPERCEP + 1;
    private static int COLUM_STOCK = COLUM_TOTSINPERCEP + 1;
    private static int COLUM_GESTIONASERIES = COLUM_STOCK + 1;
    private static int COLUM_RETACEO = COLUM_GESTIONASERIES + 1;
    private static int COLUM_IDRETAZO = COLUM_RETACEO + 1;
    private static int COLUM_CTRLSTOCK = COLUM_IDRETAZO + 1;
    private LogProducto LogProd;
    private ListTableModel tblStockAlmacen;
    private ModelClass ModelCliente;
    private RTable tblGridCliente;
    private JScrollPane jScrollCliente;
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
    private Integer Id_igv;
    private ComboBoxModel cboComprobantes;
    private ListTableModel tblPlantilla;
    private String Plantilla;
    private String impresora;
    private IdSeries IdSer;
    private LogCommon LogCom;
    private String NUMERO_PERDIDO;
    private IdPreventa IdPrev;
    private LogPreventa LogPrev;
    private int op = 1;
    private long Id_cotizapreventa = 0;
    private long Id_cotizacion;
    private int Id_sucursalcotizacion;
    private int ID_ESTADO = 1;
    private ComboBoxModel cboVendedor;
    private String PORCENT_IGV;
    ListTableModel TBL_PREVENTA;
    private Integer Id_Sucursalprev;
    private Vector DatCorel;
    private ComboBoxModel cboLp;
    private String TIPO_DOCUMENTO;
    private String TIPDOCUMENTO;
    public static ModelClass ModelMedidas;
    private ComboBoxModel cboAlmacen;
    private String Impresora;
    private final EUssSucursal UssSucursal;
    public static ModelClass ModelRetazos;
    private ModelClass Retazos;

    public frmNewVentaDirectarestaurante() {
        initComponents();
        // Takes the first element of the session collection; if that collection is empty, next()
        // throws and the frame is never built.
        UssSucursal = (EUssSucursal) LUssSucursal.UssSucursal().iterator().next();
        this.cmbVendedor.requestFocus();
        this.cmbVendedor.requestFocusInWindow();
        // The product grid must exist before the listeners below are attached and before
        // CabProducto and the renderers touch its columns. That is why it is created here and not
        // in initComponents.
        tblGridProducto = new JTable() {
            @Override
            public boolean isCellEditable(int row, int column) {
                // Columns 0 through 6 are read-only; only columns 7 and above can be edited.
                return !(column == 0 || column == 1 || column == 2 || column == 3 || column == 4 || column == 5 || column == 6);
            }

            @Override
            public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
                try {
                    super.changeSelection(rowIndex, columnIndex, toggle, extend);
                    // Starting the edit right after the selection moves lets keyboard navigation
                    // land straight inside the editor, with focus already there.
                    if (editCellAt(rowIndex, columnIndex)) {
                        this.getEditorComponent().requestFocusInWindow();
                    }
                } catch (Exception e) {
                    System.err.println("Codigo de error : " + e.getMessage());
                }
            }

            @Override
            public boolean editCellAt(int row, int column, EventObject e) {
                // Out-of-range rows or columns, for example on an empty table, return false here
                // before super is called, so it never sees a bad index.
                if (row >= 0 && row < this.getRowCount() && column >= 0 && column < this.getColumnCount()) {
                    if (!isCellEditable(row, column)) {
                        return false;
                    }
                    // An edit already in progress must commit first; if its value is refused, the
                    // new edit is not started.
                    if (cellEditor != null && !cellEditor.stopCellEditing()) {
                        return false;
                    }
                    final boolean result = super.editCellAt(row, column, e);
                    final Component editor = getEditorComponent();
                    if (editor != null && editor instanceof JTextComponent) {
                        // A null event means navigation by keyboard, where the text can be
                        // selected at once. A mouse click places the caret after this method
                        // returns, so the selection is deferred with invokeLater; otherwise the
                        // click would clear it.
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
                Component c = super.prepareEditor(editor, row, column);
                // The check is for JTextComponent but the cast is to JTextField, so an editor that
                // is a different text component would throw ClassCastException here.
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
                // getSelectedRow() >= 0 is the check that matters here, since getRowCount() >= 0
                // is always true.
                if (tblGridProducto.getRowCount() >= 0 && tblGridProducto.getSelectedRow() >= 0) {
                    int indice = tblGridProducto.getSelectedRow();
                    // Column 0 of tblProducto holds the key passed to ListarStockAlmacenes to fill
                    // the stock grid for the selected product.
                    ListarStockAlmacenes(tblProducto.getValueAt(indice, 0).toString());
                }
            }

        });
        this.tblGridProducto.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 1) {
                    // A click that leaves no row selected gives -1, and getValueAt then fails.
                    int indice = tblGridProducto.getSelectedRow();
                    ListarStockAlmacenes(tblProducto.getValueAt(indice, 0).toString());
                }
            }
        });
        this.tblGridProducto.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.ScrollPaneProducto.setViewportView(tblGridProducto);
        this.tblGridProducto.setRowSelectionAllowed(true);
        // Mode 1 is ListSelectionModel.SINGLE_INTERVAL_SELECTION.
        this.tblGridProducto.setSelectionMode(1);

        tblGridDetalle = new RTable() {
            // -- sobreescribimos isCellEditable
            @Override
            public boolean isCellEditable(int row, int column) {

                // In the detail grid only columns 0 and 1 are locked; every other column can be
                // edited.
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
        // With this set, typing on a cell gives focus to its editor, so a keystroke starts editing
        // in the editor itself.
        this.tblGridDetalle.setSurrendersFocusOnKeystroke(true);
        this.tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.tblGridDetalle.setSelectAllForEdit(true);
        this.tblGridDetalle.setSelectAllForKeyEvent(true);
        this.ScrollDetalle.setViewportView(tblGridDetalle);

        this.format.EnterGrid(tblGridDetalle);

        this.tblGridDetalle.setRowHeight(20);

        // Shrinking the north pane to 0x0 hides the internal frame's title bar. The cast assumes
        // the current look and feel supplies a BasicInternalFrameUI.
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

        // Like UssSucursal, this takes the first logged-in user and fails if there is none. The
        // order series comes from that user.
        ListUsuario = (EUsuario) LUsuario.Usuario().iterator().next();
        this.txtSerie.setText(ListUsuario.getSerie_pedido());

        // The column headers must exist before the renderers on columns 4 to 8 are set; getColumn
        // would fail on a table with no columns.
        CabProducto();
        CabDetalle();
        CabStock();
        DefaultTableCellRenderer tcr = new DefaultTableCellRenderer();
        tcr.setHorizontalAlignment(SwingConstants.RIGHT);
        // Columns 4 to 7 are right-aligned as numbers and column 8 is centred.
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
        // The client grid and its scroll pane are created before iniCliente, which depends on
        // them.
        tblGridCliente = new RTable();
        jScrollCliente = new JScrollPane();
        iniCliente();
        RendererDetalle();
        // BoundsPopupMenuListener is created with the arguments true, false and shared by the
        // three combos.
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbDireccion.addPopupMenuListener(listener);
        cmbFP.addPopupMenuListener(listener);
        this.cmbVendedor.addPopupMenuListener(listener);
        // Limpiar runs after every model and renderer is in place, so the form starts out empty.
        // Focus then moves to the product search field, taking over from the earlier request made
        // on cmbVendedor.
        Limpiar();
        this.txtProducto.requestFocus();
        this.txtProducto.requestFocusInWindow();
        desplazamientos();
        tableChangDetalle();

        MouseMotionAdapter mma = new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                // The hand cursor shows that column 0 can be clicked to open the product image.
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
            public void mouseClicked(MouseEvent evt) {
                Point p = evt.getPoint();
                // The image path is read from column 10 of ModelProducto for the selected row.
                // This is a second mouse listener, so a single click on column 0 also reloads the
                // stock list.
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

        // Price-list choices 1 to 5 are offered as a combo editor in the COLUM_LP column of the
        // detail grid.
        cboLp = new ComboBoxModel();
        cboLp.Add(1, 1);
        cboLp.Add(2, 2);
        cboLp.Add(3, 3);
        cboLp.Add(4, 4);
        cboLp.Add(5, 5);
        JComboBox comboBox = new JComboBox(cboLp);
        DefaultCellEditor defaultCellEditor = new DefaultCellEditor(comboBox);
        this.tblGridDetalle.getColumnModel().getColumn(this.COLUM_LP).setCellEditor(defaultCellEditor);
        this.Medidas();
        this.tblGridProducto.setComponentPopupMenu(jPopupMenu1);
        CabeceraRetazos();
        ModeloRetazos();
        this.tblGridDetalle.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                int row = tblGridDetalle.getSelectedRow();
                // The row count is checked before the model is read, because with no rows
                // getSelectedRow() is -1.
                if (tblGridDetalle.getRowCount() > 0) {
                    // F4 abre la búsqueda de retazos del producto de la fila
                    if (evt.getKeyCode() == KeyEvent.VK_F4) {
                        Map<String, String> map = new HashMap<>();
                        // Appending "" turns the model values into strings, so a null cell is sent
                        // as the text "null".
                        map.put("id_almacen", ModelDetalle.getValueAt(row, COLUM_ALMACEN) + "");
                        map.put("id_producto", ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO) + "");
                        frmLisSearchtRetazos f = new frmLisSearchtRetazos(null, true, map);
                        f.pack();
                        f.setLocationRelativeTo(tblGridDetalle);
                        f.setVisible(true);
                        // op == 1 is the dialog's accept result. The chosen retazo id goes into
                        // COLUM_IDRETAZO, and its alto becomes the row quantity.
                        if (f.op == 1) {
                            ModelDetalle.setValueAt(f.data.get("id_retazo"), row, COLUM_IDRETAZO);
                            ModelDetalle.setValueAt(f.data.get("alto"), row, COLUM_CANTIDAD);
                            ModelDetalle.setValueAt(f.data.get("id_retazo"), row, COLUM_IDRETAZO);
                        }
                    }

                }
            }
        });
        // The IGV checkbox starts from the configured default. This runs last, after Limpiar, so
        // Limpiar cannot overwrite it.
        chkAfectoIgv.setSelected(isIgvDefualt());

    }

}
