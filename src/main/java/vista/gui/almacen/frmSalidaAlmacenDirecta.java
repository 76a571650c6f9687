/*
 * Records a stock exit note in a Swing internal frame. The user searches products, types a
 * quantity in the product grid, and each accepted quantity becomes a row of the detail grid;
 * Gdinero then recomputes that row's amounts and the totals panel. Detail rows live in ModelCab
 * and are addressed by the COLUM_* indexes, and the shared op_det field tells CalcularPrecios
 * which edited cell drives the recalculation. Combos, series, exchange rate, IGV and numbering
 * load at construction, while client, address, stock, template and note queries run in
 * SwingWorkers whose done() fills the models on the event thread. Saving runs OpGrabar, then
 * ValidateForm, then Grabar, which packs header fields and the detail model into an IdNotaSalida,
 * may ask for a destination warehouse, and can print the stored note.
 */
package vista.gui.almacen;

import Almacen.EAlmacen;
import Almacen.LAlmacen;

import Common.EDocumento;
import Common.EMoneda;
import Common.ETranzaccion;
import Common.IdSeries;
import Common.LComprobantes;
import Common.LIgv;
import Common.LMoneda;
import Common.LTOperacion;
import Common.LTcambio;
import Common.LTranzaccion;
import Common.LTventa;

import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.JTableRender.RenderTelefono;
import Components.RTable;
import Components.os.Export;

import DevpSoftNet.Components.DSNComponenteSunat;
import DevpSoftNet.Structs.DSNStructInfoRuc;
import DevpSoftNet.Structs.DSNStructLocal;

import Planilla.LPersona;

import Reportes.Creditos.frmLisSaldosCreditos;

import Security.ESeriesUsuario;
import Security.EUsuario;
import Security.LSeriesUsuario;
import Security.LUsuario;
import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import Utils.DateTime;
import Utils.Gdinero;

import database.Conexion;
import database.DataSet;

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
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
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

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.almacen.IdNotaSalida;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.almacen.LogAlmacen;
import sysgrif.logic.almacen.LogNotaSalida;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogProducto;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.almacen.listado.frmSearchNotaSalida;
import vista.gui.almacen.listado.frmSearchNotaSalidaAlmacen;
import vista.gui.almacen.listado.frmSelectAlmacenDestino;
import vista.gui.listados.frmSearchUnimedventa;
import vista.gui.mantenimiento.frmNewPersona;
import vista.gui.ventas.frmNewFacturaciondirecta;

public class frmSalidaAlmacenDirecta extends javax.swing.JInternalFrame {

    /**
     * Client search results shown inside the menucliente popup; created in the constructor, not in
     * initComponents, and configured by iniCliente.
     */
    private RTable tblGridCliente;
    private JScrollPane jScrollCliente;
    /**
     * Set to 1 by showPopupsearch and back to 0 by Seleccionar; Enter or Down in the client field
     * only move focus into the popup grid while it is 1.
     */
    private int op_show;
    JPopupMenu menucliente;
    private ModelClass ModelCli;
    /*Configuracion de comobox*/
    private ComboBoxModel cboMoneda;
    /**
     * Replaced rather than refilled each time an address source is chosen: the RUC lookup, either
     * note search or CargarDireccion. Grabar reads its selected value as the address id.
     */
    private ComboBoxDataModel cboDireccion;
    private ComboBoxModel cboOperacion;
    private ComboBoxModel cboComprobante;
    private ComboBoxModel cboAlmacen;
    private ComboBoxModel cboTranzaccion;
    private ComboBoxModel cboComprobanteref;
    private ComboBoxModel cboSeries;
    /**
     * Process id that CargarSeries and DefaultSerie require of every user series they accept.
     */
    int PROCESO = 11;
    /**
     * Form mode sent to the save call through IdNi.setOp. Limpiar sets it back to 1. While it is
     * 1, the next series number is written into txtNumero and detail rows loaded for a return get
     * OP 1.
     */
    private int op = 1;
    /**
     * Which detail cell drives the next recalculation: 1 quantity, 3 total, 5 price, 4 the '+'
     * column. The column editors set it on focus and on every text change, and tableChangDetalle
     * and CalcularPrecios read it. CalcularPrecios has no branch for 4, so in that mode no row is
     * recomputed before the totals are summed.
     */
    private int op_det;
    Gutil format = new Gutil();
    /*Entida/clase*/
    private EUsuario ListUsuario;
    private ListTableModel tblTipocambio;
    /**
     * Exchange-rate id stored with the note. It is row 0 of the cached rate table, 1 when that
     * table is empty, or the value Editar reads back from a stored note.
     */
    private Integer Id_Tipocambio;
    private ListTableModel tblIgv;
    /**
     * IGV id stored with the note. It is row 0 of the cached IGV table when operation 1 is
     * selected, 1 for any other operation, or the stored value loaded by Editar.
     */
    private Integer Id_igv;
    private IdPersona IdP;
    private LogPersona LogP;
    private ListTableModel tblDireccion;
    private ListTableModel tblPer;
    /**
     * The most recently started client search. A search that finishes while it is no longer this
     * worker discards its results, so a slow older query cannot overwrite a newer one.
     */
    private SwingWorker ultimoListado;
    /**
     * Client id sent as the provider id on save. Seleccionar, the note searches and Editar set it,
     * Limpiar empties it, and a refused credit client leaves it as "000".
     */
    private String Id_Cliente;
    /**
     * Read from the chosen client's row in Seleccionar (tblPer columns 5, 6, 16 and 17, together
     * with the three fields below).
     */
    private Boolean CLIENTE__NOAPTO;
    private Double SALDO_CREDITO;
    /**
     * When true and PORCENT_PERCEPCION is above 0, that percentage replaces the product's own
     * value in datos[17] when a product line is added.
     */
    private Boolean AGENTE_PERCEPTOR = false;
    private Double PORCENT_PERCEPCION;
    /**
     * True after a client is picked from the database grid; false after the RUC lookup fills the
     * client fields.
     */
    private boolean ExisteCliente; //verifica si existe
    private ComboBoxModel cboTipventa;
    private final JTable tblGridProducto;
    private IdSeries IdSer;
    private LogCommon LogCom;
    /**
     * Series configuration row used by getConfiguracionPlantilla: column 2 is the last
     * correlative, 3 the printer and 4 the report template.
     */
    private ListTableModel tblPlantilla;
    /**
     * Report template handed to the exporter in ValidaImprecion; null when no active configuration
     * matches the comprobante and series.
     */
    private String Plantilla;
    private String impresora;
    private String NOMBRE_COMERCIAL;
    private String DIRECCION;
    private String PROVINCIAL;
    private String DISTRITO;
    private String DEPARTAMENTO;
    private ModelClass ModelProducto;
    private ModelClass ModelStock;
    private IdSistema IdS;
    private LogProducto LogProd;
    /**
     * Raw per-warehouse stock rows for the product being edited. tblGridAlmacenMouseClicked reads
     * the clicked row from here, so it relies on ModelStock being filled in the same order.
     */
    private ListTableModel tblStockAlmacen;
    /**
     * Detail rows of the note. The whole model is handed to the save call through IdNi.setModelo,
     * so its column order, as fixed by the COLUM_* indexes, is part of what gets stored.
     */
    private ModelClass ModelCab;
    private final RTable tblGridDetalle;
    /*Indices de columnas del detalle*/
    private static int COLUM_SELECT = 0;
    private static int COLUM_TIPO = COLUM_SELECT + 1;
    private static int COLUM_CODIGO = COLUM_TIPO + 1;
    private static int COLUM_PRODUCTO = COLUM_CODIGO + 1;
    private static int COLUM_UND = COLUM_PRODUCTO + 1;
    /**
     * Index 5. In normal mode it holds warehouse stock minus the typed quantity; for a loaded
     * return it holds the balance left to settle. Its header is renamed 'Stock' or 'Pendiente' to
     * match.
     */
    private static int COLUM_PENDIENTE = COLUM_UND + 1;
    private static int COLUM_CANTIDAD = COLUM_PENDIENTE + 1;
    private static int COLUM_PRECIO = COLUM_CANTIDAD + 1;
    private static int COLUM_DSCTO = COLUM_PRECIO + 1;
    private static int COLUM_IMPIGV = COLUM_DSCTO + 1;
    private static int COLUM_SUBTOTAL = COLUM_IMPIGV + 1;
    private static int COLUM_TOTAL = COLUM_SUBTOTAL + 1;
    private static int COLUM_AGREGA = COLUM_TOTAL + 1;
    private static int COLUM_IMPDSCTO = COLUM_AGREGA + 1;
    private static int COLUM_IMPBRUTO = COLUM_IMPDSCTO + 1;
    private static int COLUM_UNIDAD = COLUM_IMPBRUTO + 1;
    private static int COLUM_LISTA = COLUM_UNIDAD + 1;
    private static int COLUM_PORCENTIGV = COLUM_LISTA + 1;
    private static int COLUM_CANTIDAD_EDITA = COLUM_PORCENTIGV + 1;
    private static int COLUM_CONTROLA_STOCK = COLUM_CANTIDAD_EDITA + 1;
    private static int COLUM_COSTOALMACEN = COLUM_CONTROLA_STOCK + 1;
    /**
     * Estado "7" marks a stored row that QuitarItem flagged instead of deleting; calcularTotales
     * skips such rows.
     */
    private static int COLUM_ESTADO = COLUM_COSTOALMACEN + 1;
    private static int COLUM_VALUNIDAD = COLUM_ESTADO + 1;
    private static int COLUM_VALMIN = COLUM_VALUNIDAD + 1;
    /**
     * QuitarItem removes rows whose OP is 1 and only flags rows whose OP is 2 with estado "7".
     */
    private static int COLUM_OP = COLUM_VALMIN + 1;
    private static int COLUM_IDOLD = COLUM_OP + 1;
    private static int COLUM_IDUNIDADVENTA = COLUM_IDOLD + 1;
    private static int COLUM_VALUNIDADVENTA = COLUM_IDUNIDADVENTA + 1;

    private IdNotaSalida IdNi;
    private LogNotaSalida LogNi;
    /**
     * Source table and schema names that Editar reads from columns 44 and 45 and Grabar passes to
     * the save call; Limpiar empties both.
     */
    private String table = "";
    private String schema = "";
    /**
     * Movement id of the note loaded by Editar or picked in BuscarNotaSalida; Grabar sends it as
     * the movement id.
     */
    private long ID_MOVIMIENTO;
    /**
     * Kept as text because Grabar sends it as the reference key when the reference document is
     * 'OPR' and also parses it with Long.valueOf; defaults to "0".
     */
    private String ID_ORDENPRODUCCION = "0";
    private Object Id_Direccion;
    private IdNotaSalida IdNc;
    /**
     * Id_Facturacion and Id_Sucursalfac are the two halves of the 'sucursal-facturacion' key that
     * Editar splits; Grabar joins them again for non-OPR references.
     */
    private String Id_Facturacion;
    private String Id_Sucursalfac;
    private LogAlmacen LogAlm;
    private ListTableModel tblProducto;
    private ListTableModel __tblStockAlmacen;
    private Gdinero Gdn;
    /**
     * Movement and branch of the note being returned. SleccionarDevolucion sets them, Grabar sends
     * them, and Limpiar resets them to 0.
     */
    private long ID_MOVIMIENTOREF;
    private long ID_SUCURSALREF;
    private ComboBoxModel cboResponsable;
    /**
     * Set to 1 once a stored note or a return reference is loaded. Quantity edits are then checked
     * against the pending column instead of warehouse stock, and transaction '28' asks for a
     * destination warehouse on save.
     */
    private int OpDevolucion = 0;
    /**
     * Branch of the note picked in BuscarNotaSalida.
     */
    private Long ID_SUCURSAL;

    /**
     * Creates new form frmSalidaAlmacenDirecta
     */
    public frmSalidaAlmacenDirecta() {
        // Everything below uses components created here, so this call must come first.
        initComponents();
        txtProducto.requestFocus();
        txtProducto.requestFocusInWindow();
        // Product grid: columns 0 to 6 are read-only, and column 7 ('Seleccionar', where the
        // quantity is typed) and every column after it are editable.
        tblGridProducto = new JTable() {
            public boolean isCellEditable(int row, int column) {
                if (column == 0 || column == 1 || column == 2 || column == 3 || column == 4 || column == 5 || column == 6) {
                    return false;
                } else {
                    return true;
                }
            }

            // Moving the selection immediately starts editing the new cell and focuses its editor,
            // so arrow keys and clicks land in the quantity editor without another click.
            // Exceptions are only logged.
            public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
                try {
                    super.changeSelection(rowIndex, columnIndex, toggle, extend);
                    if (editCellAt(rowIndex, columnIndex)) {
                        getEditorComponent().requestFocusInWindow();
                    }
                } catch (Exception e) {
                    System.err.println("Codigo de error : " + e.getMessage());
                }
            }

            // Refuses read-only cells, and refuses to leave the current cell while its editor
            // rejects its value. Row or column indexes outside the table return false; this is the
            // branch taken when the key handlers pass getRowCount() as the row.
            @Override
            public boolean editCellAt(int row, int column, java.util.EventObject e) {
                if ((row >= 0) && (row < getRowCount()) && (column >= 0) && (column < getColumnCount())) {
                    if (!isCellEditable(row, column)) {
                        return false;
                    }
                    if (cellEditor != null && !cellEditor.stopCellEditing()) {
                        return false;
                    }

                    boolean result = super.editCellAt(row, column, e);
                    Component editor = getEditorComponent();

                    if (editor != null && (editor instanceof javax.swing.text.JTextComponent)) {
                        // With no triggering event the text is selected at once. Otherwise
                        // selectAll is deferred with invokeLater so it runs after the key or mouse
                        // event that started editing has been dispatched.
                        if (e == null) {
                            ((javax.swing.text.JTextComponent) editor).selectAll();
                        } else {
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    ((javax.swing.text.JTextComponent) editor).selectAll();
                                }
                            });
                        }
                    }
                    System.err.println("Result :" + result);
                    return result;
                } else {
                    System.err.println("No existe Ningun registro");
                    return false;
                }
            }

            @Override
            public Component prepareEditor(TableCellEditor editor, int row, int column) {
                // Selects the editor's whole text whenever an editor is installed. The text
                // editors configured in RendererPrefs are JTextFields.
                Component c = super.prepareEditor(editor, row, column);
                if (c instanceof javax.swing.text.JTextComponent) {
                    ((JTextField) c).selectAll();
                }
                return c;
            }
        };
        tblGridProducto.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        ScrollPaneProducto.setViewportView(tblGridProducto);
        tblGridProducto.setRowSelectionAllowed(true);
        tblGridProducto.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        // Detail grid: only the hidden Tipo column is read-only. Its model is installed later by
        // Cabecera, and the editors and listeners set up below depend on that model.
        tblGridDetalle = new RTable() {
            public boolean isCellEditable(int row, int column) {
                return column != COLUM_TIPO;
            }

            @Override
            public Component prepareEditor(TableCellEditor editor, int row, int column) {
                Component c = super.prepareEditor(editor, row, column);
                if (c instanceof javax.swing.text.JTextComponent) {
                    ((JTextField) c).selectAll();
                }
                return c;
            }
        };
        // Lets a keystroke on a selected cell start editing and pass the character to the editor.
        tblGridDetalle.setSurrendersFocusOnKeystroke(true);
        tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridDetalle.setSelectAllForEdit(true);
        tblGridDetalle.setSelectAllForKeyEvent(true);
        ScrollDetalle.setViewportView(tblGridDetalle);
        format.EnterGrid(tblGridDetalle);
        BasicInternalFrameUI ui = (BasicInternalFrameUI) getUI();
        // Hides the title bar by giving the north pane zero size; the frame is closed with the
        // Salir button instead.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(153, 153, 153)));
        pnlDatos.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(153, 153, 153)));
        txtFecha.setDate(format.getDateOfDay());
        format.MetroTableUI(tblGridProducto, ScrollPaneProducto);
        format.MetroTableUI(tblGridDetalle, ScrollDetalle);
        format.MetroTableUI(tblGridAlmacen, jScrollPane3);
        // Takes the first user returned by LUsuario. CargarSeries, DefaultSerie, ListarProductos
        // and the product-grid Enter handler read its ids, so it must be set before InitTables.
        ListUsuario = LUsuario.Usuario().iterator().next();
        // Headers are built before the editors and listeners: RendererDetalle installs editors by
        // column index, and both change listeners attach to whatever model is installed at that
        // moment. InitTables also needs ModelCab for ListarIgv.
        Cabecera();
        CabProducto();
        CabStock();
        InitTables();
        // The client grid and its scroll pane must exist before iniCliente wraps them into the
        // popup.
        tblGridCliente = new RTable();
        jScrollCliente = new JScrollPane();
        iniCliente();
        RendererPrefs();
        tableChangProducto();
        RendererDetalle();
        tableChangDetalle();
        Components.BoundsPopupMenuListener listener = new Components.BoundsPopupMenuListener(true, false);
        cmbDireccion.addPopupMenuListener(listener);
        cmbTranzaccion.addPopupMenuListener(listener);
        cmbOperacion.addPopupMenuListener(listener);
    }

    /**
     * Hooks the product grid's current model. The selection listener is empty, and the model
     * listener only logs rows when column 7 is updated; product lines are added by the Enter
     * handler in RendererPrefs.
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
     * Installs keyboard handling and per-column editors on the detail grid. Each editor is a fresh
     * JTextField that starts editing on one click. The quantity, price and total editors record in
     * op_det which column the user is changing, both on focus and on every insert or removal of
     * text, so tableChangDetalle and CalcularPrecios know which value drives the row.
     */
    private void RendererDetalle() {
        tblGridDetalle.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // After Enter or an arrow key the newly selected cell is put into edit mode at
                // once, so navigation always lands in an editor.
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(), tblGridDetalle.getSelectedColumn());
                    e.consume();
                }
                // Leaving the hidden '+' column targets the code column of row getRowCount(), one
                // past the last row.
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_TAB) {
                    if (tblGridDetalle.getSelectedColumn() == COLUM_AGREGA) {
                        tblGridDetalle.editCellAt(tblGridDetalle.getRowCount(), COLUM_CODIGO);
                        e.consume();
                    }
                }
            }

            @Override
            public void keyPressed(KeyEvent evt) {
                // Delete on the grid goes through QuitarItem, which asks for confirmation first.
                if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
                    QuitarItem();
                }
            }

        });

        // Editors are matched by column index, so this loop must run after Cabecera has installed
        // ModelCab.
        for (int idx = 0; idx < tblGridDetalle.getColumnCount(); idx++) {
            if (idx == COLUM_CODIGO) {
                final JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            if (idx == COLUM_CANTIDAD) {
                System.err.println("Cantidad dentro :" + COLUM_CANTIDAD);
                final JTextField txtCant = new JTextField();
                DefaultCellEditor cellCanti = new DefaultCellEditor(txtCant);
                cellCanti.setClickCountToStart(1);
                txtCant.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        // Focus alone switches the recalculation to quantity mode, before any
                        // character is typed.
                        op_det = 1;
                    }
                });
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
            if (idx == COLUM_UND) {
                final JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                // A double click in the unit editor opens the sales-unit search for the row's
                // product code. On acceptance (op 1), element 0 is the unit id, 1 its name and 2
                // its valunidad value, written to the hidden sales-unit columns and the visible
                // unit.
                txtCod.addMouseListener(new java.awt.event.MouseAdapter() {
                    @Override
                    public void mouseClicked(java.awt.event.MouseEvent evt) {
                        if (evt.getClickCount() == 2) {
                            ArrayList data = new ArrayList();
                            data.add(tblGridDetalle.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_CODIGO));
                            frmSearchUnimedventa f = new frmSearchUnimedventa(null, rootPaneCheckingEnabled, data);
                            f.pack();
                            f.setLocationRelativeTo(rootPane);
                            f.setVisible(true);
                            if (f.op == 1) {
                                int row = tblGridDetalle.getSelectedRow();
                                // The editor text is updated too. The edit is still open, so
                                // stopping it later writes the editor's text into COLUM_UND;
                                // without this it would put the old unit back.
                                txtCod.setText(f.data.get(1).toString());
                                ModelCab.setValueAt(f.data.get(0), row, COLUM_IDUNIDADVENTA); //Id unidad
                                ModelCab.setValueAt(f.data.get(1), row, COLUM_UND); //Unidad
                                ModelCab.setValueAt(f.data.get(2), row, COLUM_VALUNIDADVENTA); //Valunidad
                            }
                        }
                    }
                });
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }

            if (idx == COLUM_TOTAL) {
                final JTextField txtValTotal = new JTextField();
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
                final JTextField txtValTotal = new JTextField();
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
            if (idx == COLUM_AGREGA) {
                final JTextField txtAgre = new JTextField();
                DefaultCellEditor cellAgre = new DefaultCellEditor(txtAgre);
                cellAgre.setClickCountToStart(1);
                txtAgre.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        // Focusing the '+' column sets mode 4, for which CalcularPrecios
                        // recomputes no row.
                        op_det = 4;
                    }
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellAgre);
            }
        }
    }

    /**
     * Commits any open edit and asks for confirmation, then acts on the selected row according to
     * its OP column. OP 1 rows leave the model; OP 2 rows stay but get estado "7". With any other
     * OP value, or no selection, the rows are untouched, but totals are still recomputed.
     */
    private void QuitarItem() {
        // The open edit is committed before rows change, so its value is written while its row
        // index still refers to the same line.
        QuitarEdicion();
        int res = JOptionPane.showConfirmDialog(this, "Está de quitar la linea del detalle.\n"
                + "¿Desea continuar?", "Confirmación requerida", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (res != JOptionPane.YES_OPTION) {
            return;
        }
        if (tblGridDetalle.getRowCount() > 0) {
            int selectedRow = tblGridDetalle.getSelectedRow();
            if (selectedRow > -1) {
                // Rows from AddNewLine hold "1" here; loaded rows hold 1 or the stored OP value.
                int op_i = Integer.valueOf(ModelCab.getValueAt(selectedRow, COLUM_OP).toString());
                if (op_i == 1) {
                    ModelCab.removeRow(selectedRow);
                } else if (op_i == 2) {
                    tblGridDetalle.setValueAt("7", tblGridDetalle.getSelectedRow(), COLUM_ESTADO);
                }
            }
        }
        // Totals are summed again. Rows marked with estado 7 are left out of the totals.
        CalcularPrecios();
        // Signals that every row may have changed. tableChangDetalle receives this as an UPDATE
        // for all columns, which matches none of its column checks, so no validation runs again.
        ModelCab.fireTableDataChanged();
    }

    /**
     * Stores op as the active mode whenever text is inserted into or removed from the editor;
     * attribute changes are ignored.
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

    /**
     * Validates committed detail edits. Only UPDATE events whose column matches the mode in op_det
     * are handled: a quantity change is cleaned and checked, and a positive total or any price
     * change triggers CalcularPrecios. Values written back by this listener fire it again, so each
     * reset value passes through the same checks.
     */
    private void tableChangDetalle() {
        tblGridDetalle.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                TableModel model = (TableModel) e.getSource();
                if (e.getType() == TableModelEvent.UPDATE) {
                    int row = e.getFirstRow();
                    int column = e.getColumn();
                    if (column == COLUM_CANTIDAD && op_det == 1) {
                        String val_cantid_string = null;
                        val_cantid_string = model.getValueAt(row, COLUM_CANTIDAD).toString();
                        // A blank quantity becomes 0.00. That write fires this listener again,
                        // where 0 stops at the positive-quantity check.
                        if (format.isBlank(val_cantid_string)) {
                            model.setValueAt(0.00, row, COLUM_CANTIDAD);
                            val_cantid_string = "0.00";
                        }
                        // More than one decimal point is rejected outright; with one or none, the
                        // text must also pass Gutil.isNumber. Example: "1.2.3" has 2 points and is
                        // reset to 0.00.
                        if (NumberPoints(val_cantid_string) <= 1) {
                            if (!Gutil.isNumber(val_cantid_string)) {
                                JOptionPane.showMessageDialog(rootPane, "Ingrese correctamente la cantidad", "Aviso", JOptionPane.ERROR_MESSAGE);
                                model.setValueAt("0.00", row, COLUM_CANTIDAD);
                                val_cantid_string = "0.00";
                                ScrollDetalle.requestFocus();
                                tblGridDetalle.requestFocus();
                                tblGridDetalle.changeSelection(row, column, false, false);
                            }
                        } else {
                            JOptionPane.showMessageDialog(rootPane, "Cantidad ingresad incorrecta,multiples puntos", "Aviso", JOptionPane.ERROR_MESSAGE);
                            model.setValueAt("0.00", row, COLUM_CANTIDAD);
                            val_cantid_string = "0.00";
                            ScrollDetalle.requestFocus();
                            tblGridDetalle.requestFocus();
                            tblGridDetalle.changeSelection(row, column, false, false);
                        }
                        // By now the text is either the user's number or the "0.00" written back
                        // after a rejection.
                        double val_cant = Double.parseDouble(val_cantid_string);
                        if (val_cant > 0) {
                            // In return mode the row's pending balance caps the quantity. Pending
                            // 5 with quantity 3 leaves 2 and recalculates the rows; quantity 6
                            // would go below zero, so the cell is reset to 0.
                            if (OpDevolucion == 1) {
                                double Stock = Double.valueOf(model.getValueAt(row, COLUM_PENDIENTE).toString());
                                if (Stock > 0) {
                                    if (Stock - val_cant >= 0.00) {
                                        if (op_det == 1) {
                                            CalcularPrecios();
                                        }
                                    } else {
                                        JOptionPane.showMessageDialog(rootPane, "La Cantidad Ingresada es mayor que el saldo a regularizar", title, JOptionPane.ERROR_MESSAGE);
                                        model.setValueAt("0", row, COLUM_CANTIDAD);
                                        ScrollDetalle.requestFocus();
                                        tblGridDetalle.requestFocus();
                                        tblGridDetalle.changeSelection(row, column, false, false);
                                    }
                                } else {
                                    // A row with no pending balance only shows a message; the
                                    // quantity stays as typed.
                                    JOptionPane.showMessageDialog(rootPane, "Verefique que exista saldo por regularizar", title, JOptionPane.ERROR_MESSAGE);
                                }
                            } else {
                                // Outside return mode the quantity is not capped, and this branch
                                // updates only the pending column: warehouse stock for the combo's
                                // warehouse minus the quantity. Example: stock "10" and quantity 3
                                // give 7.0.
                                String id_prod = model.getValueAt(row, COLUM_CODIGO).toString();
                                int id_alm = Integer.valueOf(cboAlmacen.getSelectedValue().toString());
                                double stock = Double.valueOf(stock(id_alm, id_prod)) - val_cant;
                                model.setValueAt(stock, row, COLUM_PENDIENTE);
                            }
                        }
                    }
                    if (column == COLUM_TOTAL && op_det == 3) {
                        String val_total_string = null;
                        val_total_string = model.getValueAt(row, COLUM_TOTAL).toString();
                        if (format.isBlank(val_total_string)) {
                            model.setValueAt(0.00, row, COLUM_TOTAL);
                            val_total_string = "0.00";
                        }
                        // Zero or negative totals do not trigger a recalculation.
                        double val_total = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_TOTAL).toString()));
                        if (val_total > 0) {
                            CalcularPrecios();
                        }
                    }
                    // In price mode every committed price change recomputes all rows.
                    if (column == COLUM_PRECIO && op_det == 5) {
                        CalcularPrecios();
                    }
                }
            }
        });
    }

    /**
     * Counts '.' characters through Gutil; used to reject quantities with several decimal points.
     */
    private int NumberPoints(String cad) {
        return format.cantidadOcurrencias(cad, ".");
    }

    /**
     * Sets up the product grid's quantity column 7. Only numeric keys are accepted, focusing the
     * cell loads that product's per-warehouse stock, and Enter turns the typed quantity into a
     * detail line. The other product-grid columns get no custom editor.
     */
    private void RendererPrefs() {
        tblGridProducto.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // After Enter or an arrow key the selected cell is put into edit mode at once.
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    tblGridProducto.editCellAt(tblGridProducto.getSelectedRow(), tblGridProducto.getSelectedColumn());
                    e.consume();
                }
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_TAB) {
                    // Aims at column 7 of row getRowCount(), one past the last row.
                    tblGridProducto.editCellAt(tblGridProducto.getRowCount(), 7);
                    e.consume();
                }
            }
        });

        for (int idx = 0; idx < tblGridProducto.getColumnCount(); idx++) {
            if (idx == 7) {
                final JTextField txtCod = new JTextField();
                txtCod.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyTyped(KeyEvent evt) {
                        KeyTypedNumber(evt);
                    }

                });
                txtCod.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent evt) {
                        // Row indexes of tblGridProducto and tblProducto line up because
                        // ListarProductos adds one grid row per result row, in order. Column 0 of
                        // tblProducto is the product id used for the stock query.
                        int indice = tblGridProducto.getSelectedRow();
                        ListarStockAlmacenes(tblProducto.getValueAt(indice, 0).toString());
                    }

                });
                txtCod.setHorizontalAlignment(JTextField.RIGHT);
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                txtCod.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent e) {
                        super.keyPressed(e);
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) {

                            // datos carries the product row to AddNewLine by fixed position;
                            // AddNewLine reads positions 0, 1, 2, 4, 5, 6, 7, 8, 9, 10 and 14.
                            String[] datos = new String[20];
                            int row = tblGridProducto.getSelectedRow();
                            datos[0] = tblProducto.getValueAt(row, 1).toString().trim(); //CODIGO
                            datos[1] = tblProducto.getValueAt(row, 2).toString(); //DESCRIPCION
                            datos[2] = tblProducto.getValueAt(row, 12).toString(); //CONTROLA STOCK
                            datos[3] = tblProducto.getValueAt(row, 13).toString();
                            datos[4] = tblProducto.getValueAt(row, 14).toString();
                            datos[5] = tblProducto.getValueAt(row, 15).toString(); //ID UNIDAD
                            datos[6] = tblProducto.getValueAt(row, 10).toString(); //UNIDAD
                            datos[7] = tblProducto.getValueAt(row, 16).toString();
                            datos[8] = tblProducto.getValueAt(row, 17).toString();
                            datos[9] = tblProducto.getValueAt(row, 18).toString();

                            datos[10] = tblProducto.getValueAt(row, 7).toString();//PRECIO MAYORISTA
                            datos[11] = tblProducto.getValueAt(row, 8).toString();//PRECIO INTERMEDIO
                            datos[12] = tblProducto.getValueAt(row, 9).toString(); //PRECIO MINORISTA
                            datos[13] = tblProducto.getValueAt(row, 0).toString();//COD. PROD
                            datos[14] = txtCod.getText();// cantidad

                            // Stock here uses the user's own warehouse, not the combo selection. A
                            // stock of zero is stored as "0"; any other value is stored exactly as
                            // stock() returns it.
                            int id_alm = Integer.valueOf(ListUsuario.getId_almacen());
                            datos[15] = Double.valueOf(stock(id_alm, tblProducto.getValueAt(row, 0).toString())) == 0 ? "0" : stock(id_alm, tblProducto.getValueAt(row, 0).toString()); //STOCK
                            datos[16] = tblProducto.getValueAt(row, 23).toString();
                            datos[17] = AGENTE_PERCEPTOR && PORCENT_PERCEPCION > 0 ? PORCENT_PERCEPCION + "" : tblProducto.getValueAt(row, 24).toString(); // PORCEN. PERCEPCION
                            datos[18] = tblProducto.getValueAt(row, 27).toString();
                            datos[19] = tblProducto.getValueAt(row, 29).toString();

                            // Only a positive quantity adds a line. The line is priced in quantity
                            // mode, and the caret moves to the new last row's quantity cell for
                            // adjustment.
                            if (Double.valueOf(txtCod.getText()) > 0) {
                                AddNewLine(2, datos);
                                System.err.println("opValue: " + txtCod.getText());
                                // Both grids stop editing before the recalculation, so neither is
                                // left mid-edit when focus moves to the detail.
                                QuitarEdicionProd();
                                QuitarEdicion();
                                op_det = 1;
                                CalcularPrecios();
                                ScrollDetalle.requestFocus();
                                tblGridDetalle.requestFocus();
                                tblGridDetalle.setColumnSelectionInterval(COLUM_CANTIDAD, COLUM_CANTIDAD);
                                int rowToSelect = tblGridDetalle.getRowCount() - 1;
                                tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
                            } else {
                                // A zero quantity shows a warning and moves the product selection
                                // to column 7 of the row above.
                                format.Message(rootPane, "Alerta..!!", "Ingresa la cantidad a vender", JOptionPane.WARNING_MESSAGE).setVisible(true);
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

    /**
     * Recomputes every detail row, not only the edited one, using the single mode in op_det, then
     * refreshes the totals panel. Blank quantity, price, discount or total cells are first set to
     * 0.00. Operation 3 forces a row's IGV percent to 0, operation 5 copies it from txtPorcentigv,
     * and other operations keep the row's stored percent.
     */
    private void CalcularPrecios() {
        for (int i = 0; i < ModelCab.getRowCount(); i++) {
            String cantidadString = null;
            String PrecioString = null;
            String porcenDscto = null;
            String ValueIgv = null;
            String ValueTotal = null;
            cantidadString = ModelCab.getValueAt(i, COLUM_CANTIDAD).toString();
            PrecioString = ModelCab.getValueAt(i, COLUM_PRECIO).toString();
            porcenDscto = ModelCab.getValueAt(i, COLUM_DSCTO).toString();
            ValueIgv = ModelCab.getValueAt(i, COLUM_PORCENTIGV).toString();
            if (cantidadString.length() == 0) {
                ModelCab.setValueAt(0.00, i, COLUM_CANTIDAD);
                cantidadString = "0.00";
            }
            if (PrecioString.length() == 0) {
                ModelCab.setValueAt(0.00, i, COLUM_PRECIO);
                PrecioString = "0.00";
            }
            if (porcenDscto.length() == 0) {
                ModelCab.setValueAt(0.00, i, COLUM_DSCTO);
                porcenDscto = "0.00";
            }
            ValueTotal = ModelCab.getValueAt(i, COLUM_TOTAL).toString();
            if (ValueTotal.length() == 0) {
                ModelCab.setValueAt(0.00, i, COLUM_TOTAL);
                ValueTotal = "0.00";
            }
            Gdn = new Gdinero();
            // Read inside the loop, but the value is the same for every row.
            int idOperacion = Integer.valueOf(cboOperacion.getSelectedValue().toString());

            // Quantity mode, which the product-grid Enter handler also uses. Quantity and price
            // give the gross amount, then discount, total, subtotal and IGV through Gdinero. The
            // total is fed back into Gdinero before subtotal and IGV are taken from it.
            if (op_det == 1) {
                if (idOperacion == 3) {
                    ModelCab.setValueAt(0, i, COLUM_PORCENTIGV);
                }
                if (idOperacion == 5) {
                    ModelCab.setValueAt(format.QuitarFormatNumer(txtPorcentigv.getText()), i, COLUM_PORCENTIGV);
                }
                Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_PORCENTIGV).toString())));
                Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_CANTIDAD).toString())));
                Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_PRECIO).toString())));
                //IMPORTE BRUTO 
                ModelCab.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
                Gdn.setPorcentdscto(Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_DSCTO).toString())));

                //IMPORTE DESCTO  
                ModelCab.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);
                //TOTAL 
                ModelCab.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, COLUM_TOTAL);
                Gdn.setValtotal(Double.parseDouble(format.QuitarFormatNumer(Gdn.getResTotal())));
                //SUBTOTAL 
                ModelCab.setValueAt(format.FormatMoney(Gdn.resSubTotal()), i, COLUM_SUBTOTAL);
                //IGV
                ModelCab.setValueAt(format.FormatMoney(Gdn.resValIgv()), i, COLUM_IMPIGV);
            }

            // Total mode: price, IGV percent and the typed total let Gdinero derive the quantity
            // (resValcantidad). That quantity is written to the row and then used for the gross
            // amount, discount, subtotal and IGV; the typed total is left as entered.
            if (op_det == 3) {
                if (idOperacion == 3) {
                    ModelCab.setValueAt(0, i, COLUM_PORCENTIGV);
                }
                if (idOperacion == 5) {
                    ModelCab.setValueAt(format.QuitarFormatNumer(txtPorcentigv.getText()), i, COLUM_PORCENTIGV);
                }

                Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_PRECIO).toString())));

                Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_PORCENTIGV).toString())));
                Gdn.setValtotal(Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_TOTAL).toString())));

                //CANTIDAD
                ModelCab.setValueAt(Gdn.resValcantidad(), i, COLUM_CANTIDAD);
                Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_CANTIDAD).toString())));
                // IMP BRUTO
                ModelCab.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);

                Gdn.setPorcentdscto(Double.parseDouble(ModelCab.getValueAt(i, COLUM_DSCTO).toString())); // IMPORTE DESCTO  
                ModelCab.setValueAt(format.FormatMoney(String.valueOf(Gdn.getDescuento())), i, COLUM_IMPDSCTO);
                //SUBTOTAL 
                ModelCab.setValueAt(format.FormatMoney(Gdn.resSubTotal()), i, COLUM_SUBTOTAL);
                //IGV
                ModelCab.setValueAt(format.FormatMoney(Gdn.resValIgv()), i, COLUM_IMPIGV);
                // IMP BRUTO
                ModelCab.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
            }
            // Price mode repeats the quantity-mode steps with the new price.
            if (op_det == 5) {
                System.err.println("Canculando totales desde precios");
                if (idOperacion == 3) {
                    ModelCab.setValueAt(0, i, COLUM_PORCENTIGV);
                }
                if (idOperacion == 5) {
                    ModelCab.setValueAt(format.QuitarFormatNumer(txtPorcentigv.getText()), i, COLUM_PORCENTIGV);
                }
                Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_PORCENTIGV).toString())));
                Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_CANTIDAD).toString())));
                Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_PRECIO).toString())));

                //IMPORTE BRUTO 
                ModelCab.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
                Gdn.setPorcentdscto(Double.parseDouble(ModelCab.getValueAt(i, COLUM_DSCTO).toString()));
                // IMPORTE DESCTO  
                ModelCab.setValueAt(format.FormatMoney(String.valueOf(Gdn.getDescuento())), i, COLUM_IMPDSCTO);

                //TOTAL 
                ModelCab.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, COLUM_TOTAL);
                Gdn.setValtotal(Double.parseDouble(format.QuitarFormatNumer(Gdn.getResTotal())));

                //SUBTOTAL 
                ModelCab.setValueAt(format.FormatMoney(Gdn.resSubTotal()), i, COLUM_SUBTOTAL);

                //IGV
                ModelCab.setValueAt(format.FormatMoney(Gdn.resValIgv()), i, COLUM_IMPIGV);

            }
        }
        calcularTotales();
    }

    /**
     * Sums only rows with a non-null code that are not marked with estado 7, and rounds each
     * total to 2 decimals.
     */
    private void calcularTotales() {
        // Row cells hold FormatMoney output, so each one goes through QuitarFormatNumer before
        // parsing.
        double valor_subtotal = 0;
        double val_igv = 0;
        double val_total = 0;
        double val_bruto = 0;
        double val_dcsto = 0;

        for (int i = 0; i < ModelCab.getRowCount(); i++) {
            if (ModelCab.getValueAt(i, COLUM_CODIGO) != null && !"7".equals(String.valueOf(ModelCab.getValueAt(i, COLUM_ESTADO)))) {
                //TOTALES
                valor_subtotal += Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_SUBTOTAL).toString()));
                val_igv += Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_IMPIGV).toString()));
                val_total += Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_TOTAL).toString()));
                val_bruto += Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_IMPBRUTO).toString()));
                val_dcsto += Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_IMPDSCTO).toString()));
            }
        }
        // A fresh Gdinero is used here only for rounding.
        Gdn = new Gdinero();
        txtValorVentaAfecto.setText(format.FormatMoney(String.valueOf(Gdn.redondear(valor_subtotal, 2))));
        txtImpIgv.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_igv, 2))));
        txtImpTotal.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_total, 2))));
        txtImporteBruto.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_bruto, 2))));
        txtImpDescuento.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_dcsto, 2))));

    }

    /**
     * Returns one product's stock in one warehouse as text: column 2 of the first row of the stock
     * query, stripped of formatting, or "0" when no row matches. Single quotes in the code are
     * doubled before it goes into the SQL condition.
     */
    private String stock(int idalm, String codigo) {
        String val_stokc = "0";
        IdS = new IdSistema();
        LogProd = new LogProducto(format.paramsDatabase());
        IdS.setCondicion(" WHERE id_almacen=" + idalm + " and id_producto='" + codigo.replace("'", "''") + "'");
        __tblStockAlmacen = LogProd.listarStock(IdS);
        if (__tblStockAlmacen.getRowCount() > 0) {
            String Stock_dis = format.QuitarFormatNumer(__tblStockAlmacen.getValueAt(0, 2).toString());
            val_stokc = Stock_dis;
        }
        return val_stokc;
    }

    /**
     * Drops typed characters by code: 1–43 (control keys, space and punctuation up to '+'), 45
     * '-', 47 '/', 58–96 (':' to '`', including upper-case letters) and 97–129 (lower-case letters
     * and a few above). Digits, ',' and '.' pass, so '7' (55) is kept and 'a' (97) is consumed.
     */
    private void KeyTypedNumber(java.awt.event.KeyEvent evt) {
        int k = (int) evt.getKeyChar();
        if ((k >= 97 && k <= 129) || (k >= 58 && k <= 96) || k == 47 || k == 45 || (k >= 1 && k <= 43)) {
            evt.consume();
        }
    }

    /**
     * Builds the 28 detail columns in the order the COLUM_* indexes expect, installs ModelCab,
     * sizes the visible columns and hides the bookkeeping ones. Headers are display text only;
     * code addresses columns by index.
     */
    private void Cabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("#");
        ModelCab.addColumn("Tipo");
        ModelCab.addColumn("Codigo");
        ModelCab.addColumn("Descripción del artículo");
        ModelCab.addColumn("U.Media");
        ModelCab.addColumn("Stock");
        ModelCab.addColumn("Cantidad");
        ModelCab.addColumn("Precio");
        ModelCab.addColumn("%Dscto");
        ModelCab.addColumn("Imp.Igv");
        ModelCab.addColumn("Valor.venta");
        ModelCab.addColumn("Total");
        ModelCab.addColumn("+");
        ModelCab.addColumn("imp.dscto");
        ModelCab.addColumn("impbruto");
        ModelCab.addColumn("id_unidad");
        ModelCab.addColumn("id_lista");
        ModelCab.addColumn("porcentigv");//COLUM_PORCENTIGV
        ModelCab.addColumn("cantidad_edita");
        ModelCab.addColumn("ctral_stock");
        ModelCab.addColumn("costo_alm");
        ModelCab.addColumn("estado");
        ModelCab.addColumn("valunidad");
        ModelCab.addColumn("valmin");
        ModelCab.addColumn("Op");
        ModelCab.addColumn("id_old");
        ModelCab.addColumn("id_unidadventa");//PROPIEDAD VENTA
        ModelCab.addColumn("valunidad_venta");
        ModelCab.setEditable(1);

        tblGridDetalle.setModel(ModelCab);

        tblGridDetalle.getColumnModel().getColumn(COLUM_SELECT).setPreferredWidth(25);
        tblGridDetalle.getColumnModel().getColumn(COLUM_TIPO).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CODIGO).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRODUCTO).setPreferredWidth(300);
        tblGridDetalle.getColumnModel().getColumn(COLUM_DSCTO).setPreferredWidth(50);
        tblGridDetalle.getColumnModel().getColumn(COLUM_IMPIGV).setPreferredWidth(50);
        tblGridDetalle.getColumnModel().getColumn(COLUM_UND).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CANTIDAD).setPreferredWidth(50);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRECIO).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(COLUM_TOTAL).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(COLUM_AGREGA).setPreferredWidth(30);
        tblGridDetalle.setDefaultRenderer(Object.class, new RenderTelefono(COLUM_OP));

        // These columns stay in the model and are still saved; they are only hidden from view.
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{COLUM_LISTA, COLUM_TIPO, COLUM_UNIDAD, COLUM_CONTROLA_STOCK, COLUM_VALUNIDAD, COLUM_VALMIN,
            COLUM_ESTADO, COLUM_COSTOALMACEN, COLUM_IMPBRUTO, COLUM_AGREGA, COLUM_CANTIDAD_EDITA, COLUM_OP, COLUM_IDOLD, COLUM_IDUNIDADVENTA, COLUM_VALUNIDADVENTA, COLUM_PORCENTIGV});
    }

    /**
     * Product search grid: column 0 shows the code as HTML, column 7 ('Seleccionar') receives the
     * quantity and is the only one with a bold header, and columns 9 and 10 are hidden.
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
        headerRenderer.setFont(new Font("Tahoma", java.awt.Font.BOLD, 13));
        headerRenderer.setForeground(Color.BLACK);

        // Aplicar el renderer a la cabecera de la columna deseada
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
     * Fills every combo from cached lists and selects the default currency. Series are loaded
     * next, because they depend on the selected comprobante and on the user. The exchange rate,
     * IGV and numbering follow only in new mode (op 1).
     */
    private void InitTables() {
        cboMoneda = LMoneda.CboMoneda();
        cboOperacion = LTOperacion.TOperacion();
        cboComprobante = CargarComprobante();
        cboComprobanteref = CargarComprobanteref();
        cboTranzaccion = CargarTranzaccion();
        cboAlmacen = CargarAlamcen();
        cboTipventa = LTventa.CboMoneda();
        cboResponsable = LPersona.CboColaboradores();
        cmbResponsable.setModel(cboResponsable);
        cmbFP.setModel(cboTipventa);
        cmbMoneda.setModel(cboMoneda);
        cboMoneda.setSelectedValue(MonedaPredeterminada());
        cmbOperacion.setModel(cboOperacion);
        cmbComprobante.setModel(cboComprobante);
        cmbComprobanteref.setModel(cboComprobanteref);
        cmbTranzaccion.setModel(cboTranzaccion);
        cmbAlmacen.setModel(cboAlmacen);
        CargarSeries();
        if (op == 1) {
            ListarTipocambio();
        }
    }

    /**
     * Loads one note header by movement id in the background and fills the form from its first row
     * via Editar. Filtro is placed into the SQL condition as given; BuscarNotaSalida passes a
     * value already parsed as a long.
     */
    private void ListarNotaSalida(String Filtro) {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblNotaIngreso;

            @Override
            protected Object doInBackground() {
                IdNi = new IdNotaSalida();
                LogNi = new LogNotaSalida(format.paramsDatabase());
                IdNi.setCondicion(" where id_movimiento=" + Filtro + " ");
                tblNotaIngreso = LogNi.V_NOTASALIDA(IdNi);
                return tblNotaIngreso;
            }

            @Override
            protected void done() {
                Editar(0, tblNotaIngreso);
            }

        };
        worker.execute();
    }

    /**
     * Fills the form from one V_NOTASALIDA row by fixed column index. The first exception stops
     * the remaining fields, is shown to the user and the form is cleared.
     */
    private void Editar(int row_, ListTableModel data_) {
        try {
            // Column 9 is the movement id; the detail load below uses it.
            ID_MOVIMIENTO = Long.valueOf(data_.getValueAt(row_, 9).toString());
            txtFecha.setDate(Timestamp.valueOf(data_.getValueAt(row_, 1).toString()));
            txtGlosa.setText(data_.getValueAt(row_, 39).toString());
            txtDoccReferencia.setText(data_.getValueAt(row_, 16).toString().trim());
            if (data_.getValueAt(row_, 40) != null) {
                ID_ORDENPRODUCCION = data_.getValueAt(row_, 40).toString();
            }
            Id_Cliente = data_.getValueAt(row_, 27).toString();
            txtDoccliente.setText(data_.getValueAt(row_, 8).toString());
            txtCliente.setText(data_.getValueAt(row_, 2).toString());
            cboSeries.setSelectedItem(data_.getValueAt(row_, 10).toString());
            txtNumero.setText(data_.getValueAt(row_, 11).toString());
            // Column 24 overwrites the text just read from column 39, so the glosa shown comes
            // from column 24.
            txtGlosa.setText(data_.getValueAt(row_, 24).toString());
            lblVenta.setText(data_.getValueAt(row_, 4).toString());
            txtPorcentigv.setText(data_.getValueAt(row_, 32).toString());
            txtImporteBruto.setText(format.FormatMoney(data_.getValueAt(row_, 19).toString()));
            txtImpDescuento.setText(format.FormatMoney(data_.getValueAt(row_, 20).toString()));
            txtPorcDscto.setText(format.FormatMoney(data_.getValueAt(row_, 21).toString()));
            txtValorVentaAfecto.setText(format.FormatMoney(data_.getValueAt(row_, 22).toString()));
            txtValorVentaExoner.setText(format.FormatMoney(data_.getValueAt(row_, 34).toString()));
            txtImpIgv.setText(format.FormatMoney(data_.getValueAt(row_, 23).toString()));
            txtImpTotal.setText(format.FormatMoney(data_.getValueAt(row_, 5).toString()));
            /*Cargando COmbos*/
            cboMoneda.setSelectedValue(Integer.valueOf(data_.getValueAt(row_, 30).toString()));
            cboOperacion.setSelectedValue(Integer.valueOf(data_.getValueAt(row_, 33).toString()));
            cboComprobante.setSelectedValue(Integer.valueOf(data_.getValueAt(row_, 12).toString()));
            if (data_.getValueAt(row_, 13) != null) {
                cboComprobanteref.setSelectedValue(Integer.valueOf(data_.getValueAt(row_, 13).toString()));
            }
            cboTranzaccion.setSelectedValue(data_.getValueAt(row_, 15).toString());
            Id_igv = Integer.valueOf(data_.getValueAt(row_, 28).toString());
            Id_Tipocambio = Integer.valueOf(data_.getValueAt(row_, 29).toString());

            // The key has the form 'sucursal-facturacion'. For example "3-125" gives
            // Id_Sucursalfac "3" and Id_Facturacion "125". An empty value leaves both fields as
            // they were.
            String id_fk = data_.getValueAt(row_, 43).toString();
            System.err.println("id_fk : " + id_fk);
            if (id_fk.length() > 0) {
                Id_Facturacion = id_fk.split("-")[1];
                Id_Sucursalfac = id_fk.split("-")[0];
            }
            table = data_.getValueAt(row_, 44).toString();
            schema = data_.getValueAt(row_, 45).toString();
            // The detail loads asynchronously and can arrive after the warehouse below is
            // selected; its done() clears the grid before adding rows.
            EditarDetalle(ID_MOVIMIENTO);
            cboAlmacen.setSelectedValue(Integer.valueOf(data_.getValueAt(row_, 14).toString()));
        } catch (Exception e) {
            System.err.println(" Execiop an editar " + e.getMessage());
            JOptionPane.showMessageDialog(rootPane, "No se pudo cargar la nota de salida", "Aviso", JOptionPane.ERROR_MESSAGE);
            Limpiar();
        }
    }

    /**
     * Replaces the detail grid with the stored lines of one movement. Source columns 0–4 map to
     * the same grid columns, the grid's stock column 5 is filled with 0.00, and source columns
     * 5–26 shift one place right into grid columns 6–27. Money columns are formatted on the way.
     */
    private void EditarDetalle(long id_movimiento) {
        //Mostrar detalle del comprobante
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblDetNI;

            @Override
            protected ListTableModel doInBackground() throws Exception {
                IdNc = new IdNotaSalida();
                LogNi = new LogNotaSalida(format.paramsDatabase());
                IdNc.setCondicion("where id_movimiento=" + id_movimiento + "");
                tblDetNI = LogNi.V_DETNOTAINGRESO(IdNc);
                return tblDetNI;
            }

            @Override
            protected void done() {
                super.done();
                Gutil.limpiarDatos(tblGridDetalle, ModelCab);
                for (int i = 0; i < tblDetNI.getRowCount(); i++) {
                    // Crear fila
                    ModelCab.addRow(new Object[]{tblDetNI.getValueAt(i, 0),
                        tblDetNI.getValueAt(i, 1),
                        tblDetNI.getValueAt(i, 2),
                        tblDetNI.getValueAt(i, 3),
                        tblDetNI.getValueAt(i, 4),
                        "0.00",//stock
                        format.FormatMoney(tblDetNI.getValueAt(i, 5).toString()),//CANTIDAD
                        format.FormatMoney(tblDetNI.getValueAt(i, 6).toString()),
                        format.FormatMoney(tblDetNI.getValueAt(i, 7).toString()),
                        format.FormatMoney(tblDetNI.getValueAt(i, 8).toString()),
                        format.FormatMoney(tblDetNI.getValueAt(i, 9).toString()),
                        format.FormatMoney(tblDetNI.getValueAt(i, 10).toString()),
                        tblDetNI.getValueAt(i, 11),
                        format.FormatMoney(tblDetNI.getValueAt(i, 12).toString()),
                        format.FormatMoney(tblDetNI.getValueAt(i, 13).toString()),
                        tblDetNI.getValueAt(i, 14),
                        tblDetNI.getValueAt(i, 15),
                        tblDetNI.getValueAt(i, 16),
                        tblDetNI.getValueAt(i, 17),
                        tblDetNI.getValueAt(i, 18),
                        tblDetNI.getValueAt(i, 19),
                        tblDetNI.getValueAt(i, 20),
                        tblDetNI.getValueAt(i, 21),
                        tblDetNI.getValueAt(i, 22),
                        tblDetNI.getValueAt(i, 23),
                        tblDetNI.getValueAt(i, 24),
                        tblDetNI.getValueAt(i, 25),
                        tblDetNI.getValueAt(i, 26),
                    });
                }
            }
        };
        worker.execute();
    }

    /**
     * Keeps only documents whose short name is 'NS' (trimmed, any case). The combo value is the
     * comprobante id used by the series and numbering lookups.
     */
    private ComboBoxModel CargarComprobante() {
        ComboBoxModel cboComp = new ComboBoxModel();
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {
            @Override
            public boolean CompareObject(EDocumento o) {
                return o.getDescripcionCorta().trim().equalsIgnoreCase("NS");
            }
        });
        for (EDocumento eDocumento : search) {
            cboComp.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcionCorta());
        }
        return cboComp;
    }

    /**
     * Rebuilds the series combo with the user's series for this process, the selected comprobante
     * and the current branch, keyed by template and showing the series, then selects the default
     * series.
     */
    private void CargarSeries() {
        cboSeries = new ComboBoxModel();
        final List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {
            @Override
            public boolean CompareObject(ESeriesUsuario o) {
                return o.getId_proceso() == PROCESO && o.getId_comprobante()
                        == Integer.parseInt(cboComprobante.getSelectedValue().toString())
                        && o.getId_usuario().trim().equalsIgnoreCase(ListUsuario.getId_usuario().trim())
                        && o.getId_sucursal() == Integer.valueOf(format.getIdTienda()).intValue();
            }
        });
        for (ESeriesUsuario eDocumento : search) {
            cboSeries.Add(eDocumento.getPlantilla(), eDocumento.getSerie());
        }
        cmbSerie.setModel(cboSeries);
        cboSeries.setSelectedItem(DefaultSerie());
    }

    /**
     * Returns the series of the last matching entry flagged predeterminado, or an empty string
     * when none is flagged.
     */
    private String DefaultSerie() {
        String serie = "";
        List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {
            @Override
            public boolean CompareObject(ESeriesUsuario o) {
                return o.getId_proceso() == PROCESO && o.getId_comprobante()
                        == Integer.parseInt(cboComprobante.getSelectedValue().toString()) && o.isPredeterminado()
                        && o.getId_usuario().trim().equalsIgnoreCase(ListUsuario.getId_usuario().trim())
                        && o.getId_sucursal() == Integer.valueOf(format.getIdTienda()).intValue();
            }
        });
        for (ESeriesUsuario eDocumento : search) {
            serie = eDocumento.getSerie();
        }
        return serie;
    }

    /**
     * Reference documents allowed are NS, BVT, FAC and OPR. Choosing 'OPR' changes the reference
     * key Grabar sends.
     */
    private ComboBoxModel CargarComprobanteref() {
        ComboBoxModel cboComp = new ComboBoxModel();
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {
            @Override
            public boolean CompareObject(EDocumento o) {
                return o.getDescripcionCorta().trim().equalsIgnoreCase("NS")
                        || o.getDescripcionCorta().trim().equalsIgnoreCase("BVT")
                        || o.getDescripcionCorta().trim().equalsIgnoreCase("FAC")
                        || o.getDescripcionCorta().trim().equalsIgnoreCase("OPR");
            }
        });
        for (EDocumento eDocumento : search) {
            cboComp.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcionCorta());
        }
        return cboComp;
    }

    /**
     * Transactions of module NS, valued by their id as text; Grabar compares that text with "27"
     * and "28".
     */
    private ComboBoxModel CargarTranzaccion() {
        ComboBoxModel cbo = new ComboBoxModel();
        List<ETranzaccion> search = UtilsClass.Filter(LTranzaccion.Tranzaccion(), new Predicate<ETranzaccion>() {
            @Override
            public boolean CompareObject(ETranzaccion o) {
                return o.getModulo().trim().equalsIgnoreCase("NS");
            }
        });
        for (ETranzaccion eDocumento : search) {
            cbo.Add(eDocumento.getId_tranzaccion(), eDocumento.getDescripcion_larga());
        }
        return cbo;
    }

    /**
     * Only warehouses of the current branch are offered.
     */
    private ComboBoxModel CargarAlamcen() {
        ComboBoxModel cbo = new ComboBoxModel();
        List<EAlmacen> search = UtilsClass.Filter(LAlmacen.Almacen(), new Predicate<EAlmacen>() {
            @Override
            public boolean CompareObject(EAlmacen o) {
                return o.getId_sucursal() == Integer.valueOf(format.getIdTienda()).intValue();
            }
        });
        for (EAlmacen eDocumento : search) {
            cbo.Add(eDocumento.getId_almacen(), eDocumento.getDescalmacen());
        }
        return cbo;
    }

    /**
     * Starts at 1 and takes the id of the last currency flagged as default; with no default
     * currency the result stays 1.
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
     * Shows the buy, sell and market rates from row 0 of the cached rate table (columns 1, 2 and
     * 3) and keeps its id from column 0. With no rows the id falls back to 1 and only the buy
     * label is reset. IGV and the series template are then reloaded.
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
        ListarIgv(1);
        getConfiguracionPlantilla(1);
    }

    /**
     * Only operation 1 takes the IGV rate and id from row 0 of the cached IGV table; any other
     * operation uses id 1 and 0.00. The percent is then written into every detail row, but amounts
     * are not recomputed here.
     */
    private void ListarIgv(int op_i) {
        tblIgv = LIgv.getIgv;
        if (Integer.valueOf(cboOperacion.getSelectedValue().toString()) == 1) {
            txtPorcentigv.setText(format.QuitarFormatNumer(format.FormatMoney(tblIgv.getValueAt(0, 1).toString())));
            Id_igv = Integer.valueOf(tblIgv.getValueAt(0, 0).toString());
        } else {
            Id_igv = 1;
            txtPorcentigv.setText("0.00");
        }
        //calculamos el nuevo prcentaje de igv si la operacion esta encuentro al igv
        if (ModelCab.getRowCount() > 0) {
            for (int i = 0; i < ModelCab.getRowCount(); i++) {
                ModelCab.setValueAt(txtPorcentigv.getText(), i, COLUM_PORCENTIGV);
            }
        }
    }

    /**
     * Queries the active configuration of the selected comprobante and series for this branch,
     * then on the event thread keeps the template and printer and proposes the next number. The
     * next number is the stored correlative plus one, left-padded with zeros to 7 digits, so 41
     * becomes "0000042". It is written only in new mode; with no configuration, template and
     * printer become null.
     */
    private void getConfiguracionPlantilla(int n) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() {
                IdSer = new IdSeries();
                LogCom = new LogCommon(format.paramsDatabase());
                IdSer.setCondicion("where id_comprobante ='" + String.valueOf(cboComprobante.getSelectedValue()).replace("'", "''") + "' and serie='" + String.valueOf(cboSeries.getSelectedItem()).replace("'", "''") + "' and id_estado =1 and id_sucursal=" + format.getIdTienda() + "");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
                return tblPlantilla;
            }

            @Override
            protected void done() {
                if (tblPlantilla.getRowCount() > 0) {
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                    impresora = tblPlantilla.getValueAt(0, 3).toString();
                    System.err.println("Plantillas :" + Plantilla);
                    int correl = Integer.valueOf(tblPlantilla.getValueAt(0, 2).toString());
                    correl++;
                    String codigo = String.valueOf(correl);
                    while (codigo.length() < 7) {
                        codigo = "0".concat(codigo);
                    }
                    if (op == 1) {
                        txtNumero.setText(String.valueOf(codigo));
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
     * Searches active products of this branch whose name and code joined together contain the text
     * (case-insensitive ilike), then rebuilds the product grid. The displayed price follows the
     * user's price list: 1, 2 or 3 pick result column 7, 8 or 9. Any other list shows a message
     * for each row and leaves the price at 0.0.
     */
    private void ListarProductos(String condicion) {
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() {
                IdS = new IdSistema();
                LogAlm = new LogAlmacen(format.paramsDatabase());
                IdS.setCondicion("where id_sucursal=" + format.getIdTienda() + " and  id_estado=1 and producto || codigo ilike '%" + condicion.replace("'", "''") + "%'");
                tblProducto = LogAlm.V_PRODUCTOSALMACEN(IdS);
                return tblProducto;
            }

            @Override
            protected void done() {
                super.done();
                Gutil.limpiarDatos(tblGridProducto, ModelProducto);
                String css = "<style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}"
                        + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
                for (int i = 0; i < tblProducto.getRowCount(); i++) {
                    String precio = "0.0";
                    switch (Integer.valueOf(ListUsuario.getLista_precio())) {
                        case 1:
                            precio = tblProducto.getValueAt(i, 7).toString(); //MAYORISTA
                            break;
                        case 2:
                            precio = tblProducto.getValueAt(i, 8).toString(); //INTERMEDIO
                            break;
                        case 3:
                            precio = tblProducto.getValueAt(i, 9).toString(); //MINORISTA
                            break;
                        default:
                            JOptionPane.showMessageDialog(rootPane, "No existe el precio de lista", "Alerta", JOptionPane.INFORMATION_MESSAGE);
                            break;
                    }
                    // The code cell is HTML styled as a link, so it is displayed as markup rather
                    // than plain text.
                    String cad_css = "<html>" + css + "<span class='link_hover'>" + tblProducto.getValueAt(i, 1).toString().trim() + "<span/></html>";
                    // Grid column 10 'Idproducto' gets result column 0, column 11 'Costo' gets
                    // result column 18, and the quantity column starts at "0.00".
                    ModelProducto.addRow(new Object[]{cad_css, tblProducto.getValueAt(i, 2),
                        tblProducto.getValueAt(i, 3),
                        tblProducto.getValueAt(i, 4),
                        format.FormatMoney(tblProducto.getValueAt(i, 5).toString()),
                        format.FormatMoney(precio),
                        tblProducto.getValueAt(i, 6).toString(), "0.00",
                        tblProducto.getValueAt(i, 10),
                        tblProducto.getValueAt(i, 11),
                        tblProducto.getValueAt(i, 0),
                        tblProducto.getValueAt(i, 18),});
                }
            }
        };
        worker.execute();
    }

    /**
     * Commits the value in an open detail editor to ModelCab. Callers run it before reading the
     * model so the last typed cell is included.
     */
    private void QuitarEdicion() {
        if (tblGridDetalle.getRowCount() > 0 && tblGridDetalle.isEditing()) {
            TableCellEditor cellEditor = tblGridDetalle.getCellEditor(tblGridDetalle.getEditingRow(), tblGridDetalle.getEditingColumn());
            cellEditor.stopCellEditing();
        }
    }

    /*Proceso de grabar*/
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
     * Drops detail rows that have no product code and a quantity of 0 or less. Indexes are
     * collected first and removed from the highest down, so earlier indexes stay valid. Rows with
     * a code are kept even at quantity 0.
     */
    private void QuitarItemT() {
        if (tblGridDetalle.getRowCount() > 0) {
            ArrayList dat = new ArrayList();
            for (int i = 0; i < ModelCab.getRowCount(); i++) {
                if (!Gutil.isNotEmpty(ModelCab.getValueAt(i, COLUM_CODIGO).toString())) {// eliminar lineas que no ingresen producto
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

    //VALIDAR FORMULARIO
    private boolean ValidateForm() {
        boolean res = true;
        if (ModelCab.getRowCount() == 0) {
            JOptionPane.showMessageDialog(this, "Para registrar una orden  de compra debe cargar al menos un detalle\n"
                    + "y asegurarse de que el importe de los productos no sean '0'.",
                    "Advertencia", JOptionPane.WARNING_MESSAGE);
            cmbOperacion.requestFocus();
            res = false;
        } else if (!Gutil.isNotBlank(txtDoccliente.getText())) {
            JOptionPane.showMessageDialog(this, "Seleccione el proveedor", "Aviso", JOptionPane.WARNING_MESSAGE);
            txtDoccliente.requestFocus();
            res = false;
        } else if (!Gutil.isNotBlank(txtDoccliente.getText())) {
            JOptionPane.showMessageDialog(this, "Seleccione el  cliente", "Aviso", JOptionPane.WARNING_MESSAGE);
            txtDoccliente.requestFocus();
            res = false;
        } else if (!Gutil.ValidarCombo(cmbTranzaccion)) {
            JOptionPane.showMessageDialog(this, "Seleccione correctamente la tranzacción que esta realizando", "Aviso", JOptionPane.WARNING_MESSAGE);
            cmbTranzaccion.requestFocus();
            res = false;
        } else if (!Gutil.ValidarCombo(cmbAlmacen)) {
            JOptionPane.showMessageDialog(this, "No ha seleccionado ningún almacen", "Aviso", JOptionPane.WARNING_MESSAGE);
            cmbAlmacen.requestFocus();
            res = false;
        } else if (!Gutil.ValidarCombo(cmbDireccion)) {
            JOptionPane.showMessageDialog(this, "El proveedor no tiene ninguna direccion configurda", "Aviso", JOptionPane.WARNING_MESSAGE);
            cmbDireccion.requestFocus();
            res = false;
        } else if (!Gutil.ValidarCombo(cmbMoneda)) {
            JOptionPane.showMessageDialog(this, "No exite ninguna moneda", "Aviso", JOptionPane.WARNING_MESSAGE);
            cmbMoneda.requestFocus();
            res = false;
        } else if (!Gutil.ValidarCombo(cmbOperacion)) {
            JOptionPane.showMessageDialog(this, "No exite ningun tipo de operación", "Aviso", JOptionPane.WARNING_MESSAGE);
            cmbOperacion.requestFocus();
            res = false;
        }
        return res;
    }

    /**
     * Commits any open edit and drops empty lines before validating, so validation and the saved
     * model see the same rows. Only an explicit Yes in the confirmation dialog saves.
     */
    private void OpGrabar() {
        QuitarEdicion();
        QuitarItemT();
        if (ValidateForm()) {
            // The answer is stored in a local named op, which hides the form-mode field inside
            // this method.
            int op = JOptionPane.showConfirmDialog(new JInternalFrame().getRootPane(), "<HTML>¿Está seguro que desea de generar <b> LA NOTA DE INGRESO ("
                    + cboComprobante.getSelectedItem() + "/" + cboSeries.getSelectedItem() + "-" + txtNumero.getText() + ") </b>?\n"
                    + " confirmación requerida");
            if (op == JOptionPane.YES_OPTION) {
                Grabar();
            }
        }
    }

    /**
     * Copies header fields, the totals-panel amounts and the detail model into an IdNotaSalida and
     * calls GrabarNotaIngreso. Amounts come from the text fields, so they reflect the last
     * calcularTotales run. Transfers (transaction '27') and returns with transaction '28' first
     * ask for a destination warehouse, and closing that dialog without a choice abandons the save.
     * On 'Ok' the form is cleared and the stored movement can be printed; otherwise both returned
     * values are shown as the error.
     */
    private void Grabar() {
        IdNi = new IdNotaSalida();
        LogNi = new LogNotaSalida(format.paramsDatabase());
        IdNi.setOp(op);
        IdNi.setId_movimientoMov(ID_MOVIMIENTO);
        IdNi.setSerie(cboSeries.getSelectedItem().toString());
        IdNi.setNumero(txtNumero.getText());
        //COMPROBANTE
        IdNi.setId_comprobante(Integer.valueOf(cboComprobante.getSelectedValue().toString()));
        //COMPROBANTE REFERENCIA
        IdNi.setId_comprobanteref(Integer.valueOf(cboComprobanteref.getSelectedValue().toString()));
        IdNi.setId_almacen(Integer.valueOf(cboAlmacen.getSelectedValue().toString()));
        //TRANZACCIÓN
        IdNi.setId_tranzaccion(cboTranzaccion.getSelectedValue().toString());
        // The exit date and the warehouse date come from the same date chooser value.
        IdNi.setFecha(new java.sql.Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        IdNi.setDoc_referencia(txtDoccReferencia.getText());
        IdNi.setId_motivo(null);
        IdNi.setFec_ingalmacen(new java.sql.Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        IdNi.setImp_bruto(new BigDecimal(format.QuitarFormatNumer(txtImporteBruto.getText())));
        System.err.println("Importe dscto :" + txtImpDescuento.getText());
        IdNi.setImp_dscto(new BigDecimal(format.QuitarFormatNumer(txtImpDescuento.getText().trim())));
        IdNi.setPorcent_dcsto(new BigDecimal(format.QuitarFormatNumer(txtPorcDscto.getText())));
        IdNi.setValor_venta(new BigDecimal(format.QuitarFormatNumer(txtValorVentaAfecto.getText())));
        IdNi.setImp_igv(new BigDecimal(format.QuitarFormatNumer(txtImpIgv.getText())));
        IdNi.setImp_neto(new BigDecimal(format.QuitarFormatNumer(txtImpTotal.getText())));
        IdNi.setGlosa("");
        IdNi.setId_sucursal(Integer.valueOf(format.getIdTienda()));
        // A blank address value is sent as null. Addresses filled by the RUC lookup are added with
        // empty ids, so saving with one of them sends null.
        IdNi.setId_dirproveedor(Gutil.isBlank(cboDireccion.getSelectedValue().toString()) ? null : Long.valueOf(cboDireccion.getSelectedValue().toString()));// SE ENVIA EL ID DIRECCION
        IdNi.setId_proveedor(Id_Cliente);
        IdNi.setId_igv(Id_igv);
        IdNi.setId_tipocambio(Id_Tipocambio);
        IdNi.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
        IdNi.setId_vendedor(cboResponsable.getSelectedValue().toString());
        IdNi.setModelo(ModelCab);
        IdNi.setId_usuario(frmLogin.Id_Usuario);
        IdNi.setSchema(schema);
        IdNi.setTabla(table);
        // With an 'OPR' reference the key is the production order id; otherwise it is the branch
        // and facturation id joined by '-', for example "3-125".
        IdNi.setCodigorefk(cboComprobanteref.getSelectedItem().equals("OPR") ? ID_ORDENPRODUCCION : Id_Sucursalfac + "-" + Id_Facturacion);
        IdNi.setId_ordeproduccion(Long.valueOf(ID_ORDENPRODUCCION));
        IdNi.setSalida(true);
        IdNi.setId_tipoventa(1);
        IdNi.setId_responsable(frmLogin.Id_Persona);
        int id_almacenDestino = 0;
        if (cboTranzaccion.getSelectedValue().toString().equalsIgnoreCase("27")) {
            Map<String, String> map = new HashMap<>();
            map.put("id_almacen", cboAlmacen.getSelectedValue().toString());
            frmSelectAlmacenDestino f = new frmSelectAlmacenDestino(null, true, map);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            if (f.succes) {
                id_almacenDestino = Integer.valueOf(f.mapAlmacen.get("id_almacen"));
                System.err.println("id_almacenDestino::" + id_almacenDestino);
            }
            if (!f.succes) {
                return;
            }
            IdNi.setId_almdestino(id_almacenDestino);
        }
        // Transaction '28' asks for a destination warehouse only in return mode.
        if (OpDevolucion == 1 && cboTranzaccion.getSelectedValue().toString().equalsIgnoreCase("28")) {
            Map<String, String> map = new HashMap<>();
            map.put("id_almacen", cboAlmacen.getSelectedValue().toString());
            frmSelectAlmacenDestino f = new frmSelectAlmacenDestino(null, true, map);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            if (f.succes) {
                id_almacenDestino = Integer.valueOf(f.mapAlmacen.get("id_almacen"));
            }
            if (!f.succes) {
                return;
            }
            System.err.println("id_almacenDestino:::" + id_almacenDestino);
            IdNi.setId_almdestino(id_almacenDestino);
        }
        IdNi.setId_MovimientoRef(ID_MOVIMIENTOREF);
        IdNi.setId_SucursalRef(ID_SUCURSALREF);
        // obj[0] is "Ok" on success, and then obj[1] is the movement id used for printing.
        Object obj[] = LogNi.GrabarNotaIngreso(IdNi);
        if (obj[0].equals("Ok")) {
            int op_ = JOptionPane.showConfirmDialog(new JInternalFrame().getRootPane(), "<HTML>Desea imprimir <b> LA NOTA DE INGRESO </b>?\n confirmación requerida");
            if (op_ == JOptionPane.YES_OPTION) { //imprimir
                // The form is cleared first, but Limpiar reloads the template in a worker whose
                // done() runs later on the event thread, so ValidaImprecion still reads the
                // current Plantilla.
                Limpiar();
                ValidaImprecion(obj[1].toString());
            } else {
                //mensaje exito
                format.Message(this, "Informacón", "Proceso efectuado con exito", JOptionPane.INFORMATION_MESSAGE).setVisible(true);
                Limpiar();
            }
        } else {
            //mensaje error
            format.Message(this, "Alerta", "<HTML><body><h1><b>" + obj[0] + "</b></h1></body></HTML>\n" + obj[1], JOptionPane.ERROR_MESSAGE).setVisible(true);
        }
    }

    //Resulset
    private ResultSet getResult(String id_cotizaorden) {
        ResultSet rs = null;
        try {
            IdNc = new IdNotaSalida();
            LogNi = new LogNotaSalida(format.paramsDatabase());
            IdNc.setCondicion(" where id_movimiento=" + Long.parseLong(id_cotizaorden.trim()) + "");
            rs = LogNi.V_NOTASALIDADET_R(IdNc);
            return rs;
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmNotaSalida.class.getName()).log(Level.SEVERE, null, ex);
            return rs;
        }
    }

    /**
     * Opens a connection from the Conexion settings and passes company data, the user, the
     * connection and an en-US locale to the report. It feeds the report the detail result set,
     * shows it in a viewer, then closes the connection.
     */
    private void ValidaImprecion(String id_movimiento) {
        System.err.println("Plantilla :" + Plantilla);
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        Map parametro = new HashMap();
        java.util.Locale locale = new java.util.Locale("en", "US");//especificar el formato de los decimales
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("direccion", format.getDireccion());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        report.setInput(Plantilla);
        report.setParameters(parametro);
        report.setResult(getResult(id_movimiento));
        report.loadReport();
        report.setTitle("Nota de salida de almacen");
        report.getReporView(this);
        con.CerrarConexion();
    }

    /**
     * Returns the form to new mode. Clears the client, address, return references, source table
     * and facturation key, the detail grid and the totals, then reloads the next number. Header
     * combos and the date keep their selection.
     */
    private void Limpiar() {
        op = 1;
        cmbDireccion.removeAllItems();
        cmbAlmacen.setEnabled(true);
        Id_Cliente = "";
        txtCliente.setText("");
        txtDoccliente.setText("");
        OpDevolucion = 0;
        ID_MOVIMIENTOREF = 0;
        ID_SUCURSALREF = 0;
        table = "";
        schema = "";
        Id_Facturacion = null;
        Id_Sucursalfac = null;
        Gutil.limpiarDatos(tblGridDetalle, ModelCab);
        Gutil.limpiartxtDecimales(pnlTotales);
        getConfiguracionPlantilla(1);
    }

    /**
     * Next '#' value for rows added by AddNewLine; it is only incremented, and Limpiar does not
     * reset it.
     */
    private int item = 1;
    private javax.swing.JScrollPane ScrollDetalle;
    private javax.swing.JScrollPane ScrollPaneProducto;
    private javax.swing.JComboBox cmbAlmacen;
    private javax.swing.JComboBox cmbComprobante;
    private javax.swing.JComboBox cmbComprobanteref;
    private javax.swing.JComboBox cmbDireccion;
    private javax.swing.JComboBox cmbFP;
    private javax.swing.JComboBox cmbMoneda;
    private javax.swing.JComboBox cmbOperacion;
    private javax.swing.JComboBox cmbResponsable;
    private javax.swing.JComboBox cmbSerie;
    private javax.swing.JComboBox cmbTranzaccion;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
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
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel33;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JLabel lblMercado;
    private javax.swing.JLabel lblVenta;
    private javax.swing.JPanel pnlBuesqueda;
    private javax.swing.JPanel pnlDatos;
    private javax.swing.JPanel pnlTotales;
    private javax.swing.JTable tblGridAlmacen;
    private javax.swing.JTextField txtCliente;
    private javax.swing.JLabel txtCompra;
    private javax.swing.JTextField txtDoccReferencia;
    private javax.swing.JTextField txtDoccliente;
    private com.toedter.calendar.JDateChooser txtFecha;
    private javax.swing.JTextField txtGlosa;
    private javax.swing.JTextField txtImpDescuento;
    private javax.swing.JTextField txtImpIgv;
    private javax.swing.JTextField txtImpTotal;
    private javax.swing.JTextField txtImporteBruto;
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtPorcDscto;
    private javax.swing.JTextField txtPorcentigv;
    private javax.swing.JTextField txtProducto;
    private javax.swing.JTextField txtSerieRef;
    private javax.swing.JTextField txtValorVentaAfecto;
    private javax.swing.JTextField txtValorVentaExoner;

    /**
     * Appends a detail row and selects its code cell. Mode 1 adds a blank row (empty code, zero
     * amounts, OP "1") for manual entry. Any other mode builds the row from the product data array
     * and does nothing when that array is null. In both, the IGV percent comes from txtPorcentigv
     * and item numbers the row.
     */
    private void AddNewLine(int op, String dat[]) {
        if (op == 1) {
            ModelCab.addRow(new Object[]{item, "", "",
                "", "",
                "0.00",//stock
                "0.0", //cantidad
                "0.0", //PRECIO
                "0.00", //% DSCTO
                "0.00",// IMP.IGV
                "0.00",//VALOR VENTA
                "0.00", //TOTAL
                "+",
                "0.00",
                "0.00",
                "", "", txtPorcentigv.getText(),
                "0.00",//CANTIDAD EDITABLE
                "", "0.00", "1", "1", "1", "1", "", "0", "0"
            });
            item++;
            tblGridDetalle.setColumnSelectionInterval(COLUM_CODIGO, COLUM_CODIGO);
            int rowToSelect = tblGridDetalle.getRowCount() - 1;
            tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
        } else {
            // The price is dat[10], result column 7 of the product search. The unit id and
            // valunidad are also copied into the sales-unit columns, where the unit search can
            // later change them.
            if (dat != null) {
                ModelCab.addRow(new Object[]{item, "", dat[0],//CODIGO 
                    dat[1],         //PRODUCTO
                    dat[6],         //UNIDAD
                    "0.00",         //STOCK
                    dat[14],        //CANTIDAD
                    dat[10],         //PRECIO,
                    "0.00", //%DCSTO
                    "0.00", // IMP IGV
                    "0.00", // VALOR VENTA
                    "0.00", // COLUMTOTAL
                    "+",
                    "0.00", // IMPORTE DSCTO
                    "0.00", // IMP.BRUTO
                    dat[5], //ID UNIDAD
                    dat[4], //ID LISTA
                    txtPorcentigv.getText(), //PORCENTAJE IGV
                    "0.00",
                    Boolean.valueOf(dat[2]), //CONTROL DE STOCK
                    dat[9], //COSTO ALMACEN
                    "1",//Estado
                    dat[7],//VALUNIDAD
                    dat[8],//VALMIN
                    "1",//OP
                    "",//ID OLD
                    "" + dat[5].trim(),//Id unidad venta
                    "" + dat[7].trim()//Valunidad_venta
                });
                item++;
                tblGridDetalle.setColumnSelectionInterval(COLUM_CODIGO, COLUM_CODIGO);
                int rowToSelect = tblGridDetalle.getRowCount() - 1;
                tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
            }
        }
    }

    /**
     * Dims the main window with a glass pane while the modal note search is open; the pane is
     * removed after the dialog closes. On selection it copies client, address, reference and
     * warehouse, keeps the movement id and branch, switches to return mode and loads the full note
     * through ListarNotaSalida.
     */
    private void BuscarNotaSalida() {
        DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando...!!");
        frmSearchNotaSalidaAlmacen f = new frmSearchNotaSalidaAlmacen(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.op == 1) {
            Id_Cliente = f.select.get("Id_cliente");
            txtCliente.setText(f.select.get("Rs"));
            txtDoccliente.setText(f.select.get("Ruc"));
            cboDireccion = new ComboBoxDataModel();
            // The address combo holds only the note's address, keyed by its id, so Grabar sends
            // that id.
            cboDireccion.Add(Long.valueOf(f.select.get("Id_direccion")), f.select.get("Direccion"));
            cmbDireccion.setModel(cboDireccion);
            txtSerieRef.setText(f.select.get("Serie"));
            txtDoccReferencia.setText(f.select.get("Numero"));
            cboAlmacen.setSelectedValue(Integer.valueOf(f.select.get("IdAlmacen")));
            ID_MOVIMIENTO = Long.valueOf(f.select.get("Id_movimiento"));
            ID_SUCURSAL = Long.valueOf(f.select.get("Id_sucursal"));
            OpDevolucion = 1;
            ListarNotaSalida(String.valueOf(ID_MOVIMIENTO));
            tblGridDetalle.getColumnModel().getColumn(COLUM_PENDIENTE).setHeaderValue("Stock");
        }
        glassPane.deactivate();
    }

    /**
     * Loads a note to be returned. Copies client, address, reference and warehouse and locks the
     * warehouse combo. Keeps the source movement and branch in the REF fields. Fills the detail
     * from the movements in f.condicion, copying each row's quantity into the pending column,
     * which is relabelled 'Pendiente'. Transaction '28' is selected, so Grabar asks for a
     * destination warehouse.
     */
    private void SleccionarDevolucion() {
        DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando...!!");
        frmSearchNotaSalida f = new frmSearchNotaSalida(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.op == 1) {
            Id_Cliente = f.select.get("Id_cliente");
            txtCliente.setText(f.select.get("Rs"));
            txtDoccliente.setText(f.select.get("Ruc"));
            cboDireccion = new ComboBoxDataModel();
            cboDireccion.Add(Long.valueOf(f.select.get("Id_direccion")), f.select.get("Direccion"));
            cmbDireccion.setModel(cboDireccion);
            txtSerieRef.setText(f.select.get("Serie"));
            txtDoccReferencia.setText(f.select.get("Numero"));
            cboAlmacen.setSelectedValue(Integer.valueOf(f.select.get("IdAlmacen")));
            cmbAlmacen.setEnabled(false);
            ID_MOVIMIENTOREF = Long.valueOf(f.select.get("Id_movimiento"));
            ID_SUCURSALREF = Long.valueOf(f.select.get("Id_sucursal"));
            OpDevolucion = 1;
            // f.condicion is placed inside 'in(...)', so it may list several movement ids.
            EditarDetalle(f.condicion, 1);
            tblGridDetalle.getColumnModel().getColumn(COLUM_PENDIENTE).setHeaderValue("Pendiente");
            cboTranzaccion.setSelectedValue("28");
        }
        glassPane.deactivate();
    }

    /**
     * Builds the layout, with absolute bounds inside the header and totals panels. The placeholder
     * 'Item n' combo models set here are replaced in InitTables.
     */
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        jButton5 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        txtCompra = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        lblVenta = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        lblMercado = new javax.swing.JLabel();
        pnlDatos = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        cmbTranzaccion = new javax.swing.JComboBox<>();
        cmbFP = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        cmbMoneda = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        cmbAlmacen = new javax.swing.JComboBox<>();
        jLabel21 = new javax.swing.JLabel();
        cmbOperacion = new javax.swing.JComboBox<>();
        txtPorcentigv = new javax.swing.JTextField();
        cmbComprobante = new javax.swing.JComboBox<>();
        cmbSerie = new javax.swing.JComboBox<>();
        txtNumero = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        txtFecha = new com.toedter.calendar.JDateChooser();
        jLabel33 = new javax.swing.JLabel();
        cmbComprobanteref = new javax.swing.JComboBox<>();
        txtDoccReferencia = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        cmbResponsable = new javax.swing.JComboBox<>();
        jLabel17 = new javax.swing.JLabel();
        txtGlosa = new javax.swing.JTextField();
        txtSerieRef = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        pnlBuesqueda = new javax.swing.JPanel();
        txtProducto = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        txtCliente = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        cmbDireccion = new javax.swing.JComboBox<>();
        jLabel15 = new javax.swing.JLabel();
        txtDoccliente = new javax.swing.JTextField();
        jPanel1 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        pnlTotales = new javax.swing.JPanel();
        jLabel19 = new javax.swing.JLabel();
        txtImporteBruto = new javax.swing.JTextField();
        txtImpDescuento = new javax.swing.JTextField();
        jLabel24 = new javax.swing.JLabel();
        txtPorcDscto = new javax.swing.JTextField();
        jLabel28 = new javax.swing.JLabel();
        txtValorVentaAfecto = new javax.swing.JTextField();
        jLabel22 = new javax.swing.JLabel();
        jLabel29 = new javax.swing.JLabel();
        txtValorVentaExoner = new javax.swing.JTextField();
        jLabel25 = new javax.swing.JLabel();
        txtImpIgv = new javax.swing.JTextField();
        jLabel27 = new javax.swing.JLabel();
        txtImpTotal = new javax.swing.JTextField();
        jPanel10 = new javax.swing.JPanel();
        ScrollDetalle = new javax.swing.JScrollPane();
        jPanel8 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        tblGridAlmacen = new javax.swing.JTable();
        jPanel6 = new javax.swing.JPanel();
        ScrollPaneProducto = new javax.swing.JScrollPane();

        jPanel2.setPreferredSize(new java.awt.Dimension(0, 174));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(100, 40));

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/new.png"))); // NOI18N
        jButton5.setText("Nuevo");
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton5);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Action_Save_32x32.png"))); // NOI18N
        jButton2.setText("Grabar");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/NewContact_32x32.png"))); // NOI18N
        jButton3.setText("Reniec");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Open_32x32.png"))); // NOI18N
        jButton4.setText("Consulta");
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Team_32x32.png"))); // NOI18N
        jButton6.setText("Clientes");
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton6);

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/salida.png"))); // NOI18N
        jButton7.setText("Salir");
        jButton7.setFocusable(false);
        jButton7.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton7);

        jLabel4.setBackground(new java.awt.Color(204, 204, 204));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("   Compra :");
        jToolBar1.add(jLabel4);

        txtCompra.setFont(new java.awt.Font("Tahoma", 1, 11));
        txtCompra.setText("0.00");
        jToolBar1.add(txtCompra);

        jLabel10.setText("  ");
        jToolBar1.add(jLabel10);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Venta :");
        jToolBar1.add(jLabel7);

        lblVenta.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblVenta.setText("0.00");
        jToolBar1.add(lblVenta);

        jLabel20.setText("   ");
        jToolBar1.add(jLabel20);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Mercado :");
        jToolBar1.add(jLabel8);

        jLabel11.setText("  ");
        jToolBar1.add(jLabel11);

        lblMercado.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblMercado.setText("0.00");
        jToolBar1.add(lblMercado);

        jPanel2.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pnlDatos.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Motivo :");
        pnlDatos.add(jLabel1);
        jLabel1.setBounds(0, 30, 95, 24);

        cmbTranzaccion.setRequestFocusEnabled(false);
        pnlDatos.add(cmbTranzaccion);
        cmbTranzaccion.setBounds(100, 30, 220, 24);

        cmbFP.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlDatos.add(cmbFP);
        cmbFP.setBounds(630, 30, 100, 24);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Glosa :");
        pnlDatos.add(jLabel3);
        jLabel3.setBounds(550, 57, 70, 24);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Moneda :");
        pnlDatos.add(jLabel5);
        jLabel5.setBounds(550, 3, 70, 24);

        cmbMoneda.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlDatos.add(cmbMoneda);
        cmbMoneda.setBounds(630, 3, 100, 24);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Almacen :");
        pnlDatos.add(jLabel2);
        jLabel2.setBounds(320, 30, 80, 24);

        cmbAlmacen.setRequestFocusEnabled(false);
        pnlDatos.add(cmbAlmacen);
        cmbAlmacen.setBounds(410, 30, 140, 24);

        jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel21.setText("T.Ope :");
        pnlDatos.add(jLabel21);
        jLabel21.setBounds(740, 30, 70, 24);

        cmbOperacion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlDatos.add(cmbOperacion);
        cmbOperacion.setBounds(820, 30, 120, 24);

        txtPorcentigv.setEditable(false);
        pnlDatos.add(txtPorcentigv);
        txtPorcentigv.setBounds(940, 30, 80, 24);

        cmbComprobante.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cmbComprobante.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbComprobanteActionPerformed(evt);
            }
        });
        pnlDatos.add(cmbComprobante);
        cmbComprobante.setBounds(100, 2, 60, 24);

        cmbSerie.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cmbSerie.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbSerieActionPerformed(evt);
            }
        });
        pnlDatos.add(cmbSerie);
        cmbSerie.setBounds(160, 2, 50, 24);

        txtNumero.setEditable(false);
        // Placeholder number, replaced by getConfiguracionPlantilla in new mode or by Editar.
        txtNumero.setText("9999999");
        txtNumero.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtNumero.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtNumeroActionPerformed(evt);
            }
        });
        txtNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumeroKeyPressed(evt);
            }
        });
        pnlDatos.add(txtNumero);
        txtNumero.setBounds(210, 2, 70, 24);

        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("Nro.Doc :");
        pnlDatos.add(jLabel16);
        jLabel16.setBounds(0, 2, 95, 24);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Fec/sistema: ");
        pnlDatos.add(jLabel6);
        jLabel6.setBounds(310, 3, 100, 22);
        txtFecha.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFechaKeyPressed(evt);
            }
        });
        pnlDatos.add(txtFecha);
        txtFecha.setBounds(410, 3, 140, 22);

        jLabel33.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel33.setText("Referencia :");
        pnlDatos.add(jLabel33);
        jLabel33.setBounds(730, 3, 80, 22);

        pnlDatos.add(cmbComprobanteref);
        cmbComprobanteref.setBounds(820, 3, 50, 22);

        txtDoccReferencia.setToolTipText("Cualquier documento que de sustento la salida de almacen");
        txtDoccReferencia.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDoccReferenciaKeyPressed(evt);
            }
        });
        pnlDatos.add(txtDoccReferencia);
        txtDoccReferencia.setBounds(910, 3, 80, 22);

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Resp. Salida :");
        pnlDatos.add(jLabel9);
        jLabel9.setBounds(0, 57, 95, 24);

        pnlDatos.add(cmbResponsable);
        cmbResponsable.setBounds(100, 57, 450, 24);

        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel17.setText("T.Venta :");
        pnlDatos.add(jLabel17);
        jLabel17.setBounds(550, 30, 70, 24);
        pnlDatos.add(txtGlosa);
        txtGlosa.setBounds(630, 57, 390, 24);
        pnlDatos.add(txtSerieRef);
        txtSerieRef.setBounds(870, 3, 40, 22);

        jButton1.setText("::");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        pnlDatos.add(jButton1);
        jButton1.setBounds(990, 3, 30, 22);

        jPanel2.add(pnlDatos, java.awt.BorderLayout.CENTER);

        pnlBuesqueda.setPreferredSize(new java.awt.Dimension(738, 50));
        pnlBuesqueda.setLayout(null);

        txtProducto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtProductoKeyPressed(evt);
            }
        });
        pnlBuesqueda.add(txtProducto);
        txtProducto.setBounds(10, 20, 260, 24);

        jLabel12.setText("Descripción");
        pnlBuesqueda.add(jLabel12);
        jLabel12.setBounds(12, 2, 260, 14);

        txtCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtClienteKeyPressed(evt);
            }
        });
        pnlBuesqueda.add(txtCliente);
        txtCliente.setBounds(270, 20, 270, 24);

        jLabel13.setText("Seleccionar Cliente(Nombre/ruc/DNI)");
        pnlBuesqueda.add(jLabel13);
        jLabel13.setBounds(272, 2, 280, 14);

        jLabel14.setText("Dirección");
        pnlBuesqueda.add(jLabel14);
        jLabel14.setBounds(622, 2, 210, 14);
        pnlBuesqueda.add(cmbDireccion);
        cmbDireccion.setBounds(620, 20, 400, 24);

        jLabel15.setText("RUC/DNI");
        pnlBuesqueda.add(jLabel15);
        jLabel15.setBounds(542, 2, 80, 14);

        // Placeholder of 11 digits, the same length txtDocclienteKeyTyped allows.
        txtDoccliente.setText("99999999999");
        txtDoccliente.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtDoccliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocclienteKeyPressed(evt);
            }

            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDocclienteKeyTyped(evt);
            }
        });
        pnlBuesqueda.add(txtDoccliente);
        txtDoccliente.setBounds(540, 20, 80, 24);

        jPanel2.add(pnlBuesqueda, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.Y_AXIS));

        jPanel7.setPreferredSize(new java.awt.Dimension(650, 100));
        jPanel7.setLayout(new java.awt.BorderLayout());

        pnlTotales.setPreferredSize(new java.awt.Dimension(100, 50));
        pnlTotales.setLayout(null);

        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel19.setText("Valor Bruto:");
        pnlTotales.add(jLabel19);
        jLabel19.setBounds(80, 0, 100, 20);

        txtImporteBruto.setEditable(false);
        txtImporteBruto.setBackground(new java.awt.Color(204, 255, 204));
        txtImporteBruto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImporteBruto.setText("0.00");
        pnlTotales.add(txtImporteBruto);
        txtImporteBruto.setBounds(80, 20, 100, 24);

        txtImpDescuento.setEditable(false);
        txtImpDescuento.setBackground(new java.awt.Color(204, 255, 204));
        txtImpDescuento.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpDescuento.setText("0.00");
        pnlTotales.add(txtImpDescuento);
        txtImpDescuento.setBounds(180, 20, 80, 24);

        jLabel24.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel24.setText("Monto Dscto:");
        pnlTotales.add(jLabel24);
        jLabel24.setBounds(180, 0, 80, 20);

        txtPorcDscto.setEditable(false);
        txtPorcDscto.setBackground(new java.awt.Color(204, 255, 204));
        txtPorcDscto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtPorcDscto.setText("0.00");
        pnlTotales.add(txtPorcDscto);
        txtPorcDscto.setBounds(260, 20, 60, 24);

        jLabel28.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel28.setText("% Dscto:");
        pnlTotales.add(jLabel28);
        jLabel28.setBounds(270, 0, 50, 20);

        txtValorVentaAfecto.setEditable(false);
        txtValorVentaAfecto.setBackground(new java.awt.Color(204, 255, 204));
        txtValorVentaAfecto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtValorVentaAfecto.setText("0.00");
        pnlTotales.add(txtValorVentaAfecto);
        txtValorVentaAfecto.setBounds(340, 20, 100, 24);

        jLabel22.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel22.setText("Valor venta Afecto:");
        pnlTotales.add(jLabel22);
        jLabel22.setBounds(330, 0, 110, 20);

        jLabel29.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel29.setText("Valor venta Exo:");
        pnlTotales.add(jLabel29);
        jLabel29.setBounds(460, 0, 110, 20);

        txtValorVentaExoner.setEditable(false);
        txtValorVentaExoner.setBackground(new java.awt.Color(204, 255, 204));
        txtValorVentaExoner.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtValorVentaExoner.setText("0.00");
        pnlTotales.add(txtValorVentaExoner);
        txtValorVentaExoner.setBounds(460, 20, 100, 24);

        jLabel25.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel25.setText("I.G.V:");
        pnlTotales.add(jLabel25);
        jLabel25.setBounds(590, 0, 50, 20);

        txtImpIgv.setEditable(false);
        txtImpIgv.setBackground(new java.awt.Color(204, 255, 204));
        txtImpIgv.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpIgv.setText("0.00");
        pnlTotales.add(txtImpIgv);
        txtImpIgv.setBounds(590, 20, 100, 24);

        jLabel27.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel27.setText("TOTAL");
        jLabel27.setToolTipText("");
        pnlTotales.add(jLabel27);
        jLabel27.setBounds(710, 0, 100, 20);

        txtImpTotal.setEditable(false);
        txtImpTotal.setBackground(new java.awt.Color(204, 255, 204));
        txtImpTotal.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtImpTotal.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpTotal.setText("0.00");
        pnlTotales.add(txtImpTotal);
        txtImpTotal.setBounds(710, 20, 100, 24);

        jPanel7.add(pnlTotales, java.awt.BorderLayout.PAGE_END);

        jPanel10.setLayout(new java.awt.BorderLayout());
        jPanel10.add(ScrollDetalle, java.awt.BorderLayout.CENTER);

        jPanel7.add(jPanel10, java.awt.BorderLayout.CENTER);

        jPanel5.add(jPanel7);

        jPanel8.setMinimumSize(new java.awt.Dimension(200, 27));
        jPanel8.setPreferredSize(new java.awt.Dimension(1, 200));
        jPanel8.setLayout(new java.awt.BorderLayout());

        // Placeholder model, replaced by CabStock in the constructor.
        tblGridAlmacen.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    { null, null, null, null},
                    { null, null, null, null},
                    { null, null, null, null},
                    { null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        tblGridAlmacen.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblGridAlmacenMouseClicked(evt);
            }
        });
        jScrollPane3.setViewportView(tblGridAlmacen);

        jPanel8.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        jPanel5.add(jPanel8);

        jPanel1.add(jPanel5, java.awt.BorderLayout.CENTER);

        jPanel6.setPreferredSize(new java.awt.Dimension(1008, 200));
        jPanel6.setLayout(new java.awt.BorderLayout());
        jPanel6.add(ScrollPaneProducto, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel6, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Closes the frame; a veto of the close is only logged.
     */
    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            this.setClosed(true);
        } catch (java.beans.PropertyVetoException ex) {
            Logger.getLogger(frmNewFacturaciondirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Enter runs the product search with the typed text. Down moves to row 0, column 7 of the
     * product grid, where changeSelection opens the quantity editor.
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

    /**
     * Enter with no rows in the client grid looks the typed text up as a RUC. On success it fills
     * name and number and builds an address combo with the fiscal address followed by each local's
     * address; otherwise it shows the returned error code and description. After that, whenever
     * the client grid has rows the popup is shown, and once it is showing, Enter or Down moves
     * into its first row.
     */
    private void txtClienteKeyPressed(java.awt.event.KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            try {
                if (!(tblGridCliente.getRowCount() > 0)) {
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
                        /*direccion de cliente*/
                        cboDireccion = new ComboBoxDataModel();
                        // Every address here is added with an empty id, which Grabar turns into a
                        // null address id.
                        cboDireccion.Add("", DIRECCION);
                        ExisteCliente = false;
                        while (loc.hasNext()) {
                            DSNStructLocal local = loc.next();
                            System.err.println("-" + local.toString());
                            cboDireccion.Add("", local.getDireccion());
                        }
                        cmbDireccion.setModel(cboDireccion);
                    } else {
                        format.Message(this, "Alerta", "Codigo :" + info.getErrorNumber() + "\n" + info.getErrorDescription(), JOptionPane.ERROR_MESSAGE).setVisible(true);
                    }
                }
            } catch (Exception ex) {
                Logger.getLogger(frmNewPersona.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        if (evt.getKeyCode() != KeyEvent.VK_ENTER || evt.getKeyCode() != KeyEvent.VK_DOWN) {
            if (tblGridCliente.getRowCount() > 0) {
                showPopupsearch(evt, txtCliente);
            }
        }
        if (op_show == 1) {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
                if (tblGridCliente.getRowCount() > 0) {
                    jScrollCliente.requestFocus();
                    tblGridCliente.requestFocus();
                    tblGridCliente.changeSelection(0, 0, false, false);
                }
            }
        }
    }

    private void txtDocclienteKeyPressed(java.awt.event.KeyEvent evt) {

    }

    /**
     * Accepts digits only and at most 11 characters. Once the text is 11 long every typed
     * character is consumed; otherwise anything outside codes 48–57 ('0'–'9') is consumed.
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

    private void txtNumeroActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtNumeroKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * A new comprobante changes which series apply, so series and the proposed number are reloaded
     * in that order.
     */
    private void cmbComprobanteActionPerformed(java.awt.event.ActionEvent evt) {
        CargarSeries();
        getConfiguracionPlantilla(1);
    }

    /**
     * A new series reloads the template, printer and proposed number.
     */
    private void cmbSerieActionPerformed(java.awt.event.ActionEvent evt) {
        getConfiguracionPlantilla(op);
    }

    /**
     * Only clicks on column 8, the 'Convertir' link, act; they open the unit conversion dialog for
     * the clicked warehouse row.
     */
    private void tblGridAlmacenMouseClicked(java.awt.event.MouseEvent evt) {
        Point p = evt.getPoint();
        if (tblGridAlmacen.columnAtPoint(p) == 8) {
            QuitarEdicion();
            DisabledGlassPane glassPane = new DisabledGlassPane();
            JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
            rootPane.setGlassPane(glassPane);
            try {
                glassPane.activate(".");
                int row = tblGridAlmacen.getSelectedRow();
                // Values come from tblStockAlmacen rather than the grid: column 2 product id, 3
                // description, 0 warehouse, 5 unit and 7 stock.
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
            } catch (Exception e) {
                // The glass pane is also removed on failure, so the main window is not left
                // blocked.
                glassPane.deactivate();
            }
        }
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        OpGrabar();
    }

    private void txtFechaKeyPressed(java.awt.event.KeyEvent evt) {

    }

    private void txtDoccReferenciaKeyPressed(java.awt.event.KeyEvent evt) {

    }

    /**
     * The '::' button next to the reference fields opens the return selection.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        SleccionarDevolucion();
    }

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {
        Limpiar();
    }

    /**
     * The Consulta button opens the note search that loads a stored note.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        BuscarNotaSalida();
    }

    /**
     * Registers the form's shortcuts for any focused child. Escape is bound to an empty action,
     * Ctrl+Enter jumps to the client field, F3 clears, F5 saves, Ctrl with keypad plus adds a
     * blank detail line, and keypad plus alone jumps to the product search. JInternalFrame calls
     * this from its constructor before this class's fields are set; the listeners read fields only
     * when fired, so that order is fine.
     */
    @Override
    protected JRootPane createRootPane() {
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
        ActionListener F3 = new ActionListener() {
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
        KeyStroke stroke_CTRL_ENTER = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_DOWN_MASK);
        KeyStroke stroke_CTRL_MAS = KeyStroke.getKeyStroke(KeyEvent.VK_ADD, KeyEvent.CTRL_DOWN_MASK);
        KeyStroke stroke_F3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0);
        KeyStroke stroke_barra = KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0);
        rootPane.registerKeyboardAction(actionListener, stroke, WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(CTRL_ENTER, stroke_CTRL_ENTER, WHEN_IN_FOCUSED_WINDOW);

        rootPane.registerKeyboardAction(F3, stroke_F3, WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(NEWLINE, stroke_CTRL_MAS, WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(BuscarItem, stroke_barra, WHEN_IN_FOCUSED_WINDOW);

        return rootPane;
    }

    /**
     * Commits the value in an open product-grid editor.
     */
    private void QuitarEdicionProd() {
        if (tblGridProducto.getRowCount() > 0 && tblGridProducto.isEditing()) {
            TableCellEditor cellEditor = tblGridProducto.getCellEditor(tblGridProducto.getEditingRow(), tblGridProducto.getEditingColumn());
            cellEditor.stopCellEditing();
        }
    }

    /**
     * Puts the client grid inside a popup menu and wires it up: typing in txtCliente starts
     * searches through setJTexFieldChanged_cliente, and Enter in the grid picks the selected
     * client.
     */
    private void iniCliente() {
        tblGridCliente.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridCliente.setSelectAllForEdit(true);
        tblGridCliente.setSelectAllForKeyEvent(true);
        tblGridCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setViewportView(tblGridCliente);
        jScrollCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setPreferredSize(new Dimension(800, 325));

        menucliente = new javax.swing.JPopupMenu();
        menucliente.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        menucliente.add(jScrollCliente);
        jScrollCliente.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        format.MetroTableUI(tblGridCliente, jScrollCliente);
        format.EnterGrid(tblGridCliente);
        CabeceraCliente();
        this.setJTexFieldChanged_cliente(txtCliente);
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
     * Reads the selected client's row from tblPer, whose rows follow the grid order. A credit sale
     * (tipo venta 2) to a client flagged no apto is refused, and the client fields are set to
     * "000". A client with an outstanding balance must be accepted in the balance dialog, or the
     * whole form is cleared. Otherwise the client is set, its addresses load and the popup closes.
     */
    private void Seleccionar() {
        int row = tblGridCliente.getSelectedRow();
        CLIENTE__NOAPTO = Boolean.valueOf(tblPer.getValueAt(row, 5).toString());
        SALDO_CREDITO = Double.valueOf(tblPer.getValueAt(row, 6).toString());
        AGENTE_PERCEPTOR = Boolean.valueOf(tblPer.getValueAt(row, 16).toString());
        PORCENT_PERCEPCION = Double.valueOf(tblPer.getValueAt(row, 17).toString());
        //VALIDAR NO APTO
        if (Integer.valueOf(cboTipventa.getSelectedValue().toString()) == 2 && CLIENTE__NOAPTO) {
            JOptionPane.showMessageDialog(rootPane, "Cliente no apto al credito", "Alerta",
                    JOptionPane.ERROR_MESSAGE);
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
        Id_Cliente = tblPer.getValueAt(row, 0).toString();
        txtCliente.setText(tblPer.getValueAt(row, 2).toString());
        txtDoccliente.setText(tblPer.getValueAt(row, 1).toString());
        // Any balance above 0 requires the balance dialog to end with op 1.
        if (SALDO_CREDITO > 0) {
            if (ListCreditosSaldos() == 0) {
                //LIMPIAR CLIENTE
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
    }

    /**
     * Shows the client's outstanding credits in a modal dialog; returns 1 only when the dialog
     * ends with op 1, 0 otherwise.
     */
    private int ListCreditosSaldos() {
        int res = 0;
        DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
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
     * Same row layout as the single-movement version, but the condition uses in(...) for a list of
     * ids. The stock column gets each row's quantity when opNs is 1, and the OP column is 1 for
     * every row while the form is in new mode.
     */
    private void EditarDetalle(String id_movimiento, final int opNs) {
        //Mostrar detalle del comprobante
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblDetNI;

            @Override
            protected ListTableModel doInBackground() throws Exception {
                IdNc = new IdNotaSalida();
                LogNi = new LogNotaSalida(format.paramsDatabase());
                IdNc.setCondicion("where id_movimiento in(" + id_movimiento + ")");
                tblDetNI = LogNi.V_DETNOTAINGRESO(IdNc);
                return tblDetNI;
            }

            @Override
            protected void done() {
                super.done();
                Gutil.limpiarDatos(tblGridDetalle, ModelCab);
                for (int i = 0; i < tblDetNI.getRowCount(); i++) {
                    // Crear fila
                    ModelCab.addRow(new Object[]{tblDetNI.getValueAt(i, 0), // ITEM
                        tblDetNI.getValueAt(i, 1),
                        tblDetNI.getValueAt(i, 2),
                        tblDetNI.getValueAt(i, 3),
                        tblDetNI.getValueAt(i, 4),
                        opNs == 1 ? format.FormatMoney(tblDetNI.getValueAt(i, 5).toString()) : "0.00",//stock x el momento del ajuste
                        format.FormatMoney(tblDetNI.getValueAt(i, 5).toString()),//CANTIDAD
                        format.FormatMoney(tblDetNI.getValueAt(i, 6).toString()),
                        format.FormatMoney(tblDetNI.getValueAt(i, 7).toString()),
                        format.FormatMoney(tblDetNI.getValueAt(i, 8).toString()),
                        format.FormatMoney(tblDetNI.getValueAt(i, 9).toString()),
                        format.FormatMoney(tblDetNI.getValueAt(i, 10).toString()),
                        tblDetNI.getValueAt(i, 11),
                        format.FormatMoney(tblDetNI.getValueAt(i, 12).toString()),
                        format.FormatMoney(tblDetNI.getValueAt(i, 13).toString()),
                        tblDetNI.getValueAt(i, 14),
                        tblDetNI.getValueAt(i, 15),
                        tblDetNI.getValueAt(i, 16),
                        tblDetNI.getValueAt(i, 17),
                        tblDetNI.getValueAt(i, 18),
                        tblDetNI.getValueAt(i, 19),
                        tblDetNI.getValueAt(i, 20),
                        tblDetNI.getValueAt(i, 21),
                        tblDetNI.getValueAt(i, 22),
                        op == 1 ? 1 : tblDetNI.getValueAt(i, 23), //OP
                        tblDetNI.getValueAt(i, 24),
                        tblDetNI.getValueAt(i, 25),
                        tblDetNI.getValueAt(i, 26)
                    });
                }

            }
        };
        worker.execute();
    }

    /**
     * Loads the person's addresses in the background and replaces the address combo on the event
     * thread. Checked exceptions while filling the new model are logged, and the combo keeps its
     * previous model.
     */
    private void CargarDireccion(final String condicion) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() {
                IdP = new IdPersona();
                LogP = new LogPersona(format.paramsDatabase());
                IdP.setCondicion("where id_persona='" + condicion.replace("'", "''") + "'");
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
                    }
                    if (op == 1) {
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(frmSalidaAlmacenDirecta.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmSalidaAlmacenDirecta.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmSalidaAlmacenDirecta.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmSalidaAlmacenDirecta.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        work.execute();
    }

    /**
     * Client popup grid with 9 columns; columns 4, 5 and 8 are hidden but still read by index.
     */
    private void CabeceraCliente() {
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
     * Searches persons whose document, name and trade name joined together contain the text,
     * case-insensitively; the text is upper-cased and its quotes are doubled. Each call starts a
     * new worker and records it in ultimoListado before executing, so done() of any older worker
     * returns without touching tblPer or the grid.
     */
    private void CargarCliete(final String condi) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                IdPersona IdP = new IdPersona();
                IdP.setCondicion(" where upper(doc_persona || nombre_razon || razon_comercial) ilike '%" + condi.toUpperCase().replace("'", "''") + "%'");
                LogPersona LogP = new LogPersona(format.paramsDatabase());
                resultado = LogP.v_persona_serach(IdP);

                return resultado;
            }

            @Override
            protected void done() {
                if (this != ultimoListado) {
                    return;
                }
                // tblPer is replaced only here, together with the grid, which keeps Seleccionar's
                // row index aligned with the data.
                tblPer = resultado;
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
        ultimoListado = work;
        work.execute();
    }

    /**
     * Each insert or removal in the client field starts a search. A setText on a non-empty field
     * fires a removal and then an insertion, giving two searches, and only the second one's
     * results are kept.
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

            private void printIt(DocumentEvent documentEvent) {
                DocumentEvent.EventType type = documentEvent.getType();
                if (type.equals(DocumentEvent.EventType.CHANGE)) {
                } else if (type.equals(DocumentEvent.EventType.INSERT)) {
                    ChangedCliente();

                } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                    ChangedCliente();

                }
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    private void ChangedCliente() {
        CargarCliete(txtCliente.getText());
    }

    /**
     * Shows the popup attached to this frame, moves it 25 pixels below the component's screen
     * position, returns focus to the component so typing continues, and marks op_show.
     */
    private void showPopupsearch(KeyEvent ae, Component c) {
        Point p = c.getLocationOnScreen();
        menucliente.show(this, 0, 0);
        menucliente.setLocation(p.x, p.y + 25);
        c.requestFocus();
        op_show = 1;
    }

    /**
     * Stock grid: column 8 'Convertir' is the clickable cell handled in
     * tblGridAlmacenMouseClicked; columns 4–7 are hidden.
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
        Gutil.setOcultarColumnasJTable(tblGridAlmacen, new int[]{4, 5, 6, 7});
        tblGridAlmacen.setDefaultRenderer(Object.class, new RenderTelefono(7));
    }

    /**
     * Loads per-warehouse stock for one product within the company and keeps the raw rows in
     * tblStockAlmacen for the click handler. The grid is rebuilt with warehouse, unit and
     * formatted available stock. Hidden columns take the transit, committed and delivery values,
     * estado is fixed at 1, and column 8 gets the HTML 'Convertir' link.
     */
    private void ListarStockAlmacenes(final String Condicion) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogProd = new LogProducto(format.paramsDatabase());
                IdS.setCondicion(" WHERE id_producto  = '" + Condicion.replace("'", "''") + "' and id_empresa=" + format.getIdEmpresa() + "");
                tblStockAlmacen = LogProd.v_producto_stock_detallado(IdS);
                return tblStockAlmacen;
            }

            @Override
            protected void done() {
                ModelStock.removeAllRows();
                String css = "<style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}"
                        + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
                for (int i = 0; i < tblStockAlmacen.getRowCount(); i++) {
                    String cad_css = "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}"
                            + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>"
                            + "<span class='link_hover'>Convertir<span/></html>";
                    ModelStock.addRow(new Object[]{tblStockAlmacen.getValueAt(i, 0),
                        tblStockAlmacen.getValueAt(i, 1),
                        tblStockAlmacen.getValueAt(i, 6),
                        format.FormatMoney(tblStockAlmacen.getValueAt(i, 7).toString()),
                        tblStockAlmacen.getValueAt(i, 9),
                        tblStockAlmacen.getValueAt(i, 8),
                        tblStockAlmacen.getValueAt(i, 10),
                        1,
                        cad_css});
                }
            }
        };
        work.execute();
    }
}
