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
    private int PROCESO = 1;
    /**
     * Column indices for the detail grid; each is the previous one plus one, so inserting or
     * reordering a constant shifts every index after it and must match the column order that
     * CabDetalle builds.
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
    private static int COLUM_ESTADO = frmNewVentaDirectaRapida.COLUM_COSTOALMACEN + 1;
    private static int COLUM_VALUNIDAD = frmNewVentaDirectaRapida.COLUM_ESTADO + 1;
    private static int COLUM_VALMIN = frmNewVentaDirectaRapida.COLUM_VALUNIDAD + 1;
    private static int COLUM_IMPIGV = frmNewVentaDirectaRapida.COLUM_VALMIN + 1;
    private static int COLUM_IMPDSCTO = frmNewVentaDirectaRapida.COLUM_IMPIGV + 1;
    private static int COLUM_OP = frmNewVentaDirectaRapida.COLUM_IMPDSCTO + 1;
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
    private static int COLUM_STOCK = frmNewVentaDirectaRapida.COLUM_TOTSINPERCEP + 1;
    private static int COLUM_GESTIONASERIES = frmNewVentaDirectaRapida.COLUM_STOCK + 1;
    private static int COLUM_RETACEO = frmNewVentaDirectaRapida.COLUM_GESTIONASERIES + 1;
    private static int COLUM_IDRETAZO = frmNewVentaDirectaRapida.COLUM_RETACEO + 1;
    private static int COLUM_CTRLSTOCK = frmNewVentaDirectaRapida.COLUM_IDRETAZO + 1;
    private static int COLUM_TG = frmNewVentaDirectaRapida.COLUM_CTRLSTOCK + 1;
    /**
     * COLUM_ICBPER and COLUM_IMP_ICBPER are the last two indices, so any new column appended to
     * the detail model goes after them.
     */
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
    private long Id_cotizapreventa = 0L;
    private long Id_cotizacion;
    private int Id_sucursalcotizacion;
    private int ID_ESTADO = 1;
    private ComboBoxModel cboVendedor;
    private String PORCENT_IGV;
    ListTableModel TBL_PREVENTA;
    private Integer Id_Sucursalprev = 0;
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
    private ComboBoxModel cboComprobante;
    private ComboBoxModel cboSeries;
    boolean Imp_Directa;
    boolean Plantilla_Generica;
    private String Id_facturacion = "0";
    private String IMP_ANTICIPO = "0.00";
    private String Id_vendedor;
    private String Id_sucursal;
    private Boolean CLIENTE__NOAPTO;
    private Double SALDO_CREDITO;
    private Boolean AGENTE_PERCEPTOR;
    private Double PORCENT_PERCEPCION;
    private IdFacturacion IdFac;
    private LogFacturacion LogFac;
    private IdCaja IdCaj;
    private IdCreditos IdCred;
    private ArrayList Datos;
    private Date fechaFac;
    private double IMP_PENDIENTE;
    private BigDecimal IMPBASEPERCEPCION;
    private ModelClass ModelPrecios;
    private int op_ordenprod;
    private int op_facturacion;
    private String Id_facturacioncanje;
    private String ID_ORDENPRODUCCION = "0";
    public static ModelClass ModelSeries;

    public frmNewVentaDirectaRapida() {
        initComponents();

        CabSeriesSelect();

        // Only the first sucursal entry is used; an empty collection makes next() throw
        // NoSuchElementException and the frame is never built.
        UssSucursal = (EUssSucursal) LUssSucursal.UssSucursal().iterator().next();

        cmbVendedor.requestFocus();
        cmbVendedor.requestFocusInWindow();
        // Built after initComponents, so ScrollPaneProducto already exists when the grid is placed
        // in it below; the field is final and must be assigned exactly once here.
        tblGridProducto = new JTable() {

            @Override
            public boolean isCellEditable(int row, int column) {

                // Columns 0 to 6 of the product grid are read-only; every column from 7 on is
                // editable.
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

            // Moving the selection also starts editing the target cell, so arrow and Enter
            // navigation lands directly in an editor with focus.
            @Override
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

            @Override
            public boolean editCellAt(int row, int column, java.util.EventObject e) {
                // Guards against row -1 or an index past the end, which happens when the grid is
                // empty or the selection is cleared.
                if ((row >= 0 && row < getRowCount())
                        && (column >= 0 && column < getColumnCount())) {
                    if (!isCellEditable(row, column)) {
                        return false;
                    }
                    // A pending edit must commit before another cell opens; if the current editor
                    // refuses to stop, the move is cancelled.
                    if (cellEditor != null && !cellEditor.stopCellEditing()) {
                        return false;
                    }
                    boolean result = super.editCellAt(row, column, e);
                    final Component editor = getEditorComponent();
                    if (editor != null && (editor instanceof JTextComponent)) {
                        // A null event means editing was started from code and the text can be
                        // selected at once; a key or mouse event is still being processed, so
                        // selection is deferred until it has finished, otherwise the typed key or
                        // caret placement would undo it.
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

            @Override
            public Component prepareEditor(TableCellEditor editor, int row, int column) {
                Component c = super.prepareEditor(editor, row, column);
                // The check is against JTextComponent but the cast is to JTextField, so an editor
                // that is some other text component would throw ClassCastException here.
                if (c instanceof JTextComponent) {
                    ((JTextField) c).selectAll();
                }
                return c;
            }
        };
        tblGridProducto.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
            }

            @Override
            public void keyReleased(KeyEvent evt) {
                // getRowCount() is never negative, so only the selected-row test filters; with no
                // selection nothing is loaded.
                if (tblGridProducto.getRowCount() >= 0 && tblGridProducto.getSelectedRow() >= 0) {
                    int indice = tblGridProducto.getSelectedRow();
                    // Column 0 of the product model is passed as the key for the per-warehouse
                    // stock list.
                    ListarStockAlmacenes(tblProducto.getValueAt(indice, 0).toString());
                }
            }
        });

        tblGridProducto.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {

                // A single click reloads stock for the selected row; if the click leaves no row
                // selected, getSelectedRow() is -1 and getValueAt throws.
                if (evt.getClickCount() == 1) {
                    int indice = tblGridProducto.getSelectedRow();
                    ListarStockAlmacenes(tblProducto.getValueAt(indice, 0).toString());
                }

            }
        });

        tblGridProducto.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        ScrollPaneProducto.setViewportView(tblGridProducto);

        tblGridProducto.setRowSelectionAllowed(true);
        tblGridProducto.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        // In the detail grid only columns 0 and 1 are locked; every other column, including the
        // hidden ones past COLUM_AGREGA, reports itself editable.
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

        // Typing while a cell is selected moves focus into the editor, so with
        // setSelectAllForKeyEvent the first key replaces the whole value instead of appending to
        // it.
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
        // A zero-size north pane hides the internal frame title bar; the cast assumes the look and
        // feel supplies a BasicInternalFrameUI.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(153, 153, 153)));
        pnlDatos.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(153, 153, 153)));
        txtFecha.setDate(format.getDateOfDay());
        format.MetroTableUI(tblGridProducto, ScrollPaneProducto);
        format.MetroTableUI(tblGridDetalle, ScrollDetalle);

        ListUsuario = (EUsuario) LUsuario.Usuario().iterator().next();
        // These headers must be built before any column is looked up below; the renderers for
        // columns 4 to 8 and the COLUM_LP editor fail with an index error if the models have fewer
        // columns.
        CabProducto();
        CabDetalle();
        CabStock();
        CabPrecios();

        DefaultTableCellRenderer tcr = new DefaultTableCellRenderer();
        tcr.setHorizontalAlignment(SwingConstants.RIGHT);
        // Columns 4 to 7 are right-aligned as numeric values and column 8 is centered.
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
        tblGridCliente = new RTable();
        jScrollCliente = new JScrollPane();
        // Ini Cliente 
        iniCliente();
        RendererDetalle();
          // The listener lets each combo's popup grow wider than the combo, so long addresses,
          // payment forms and seller names stay readable.
          BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbDireccion.addPopupMenuListener(listener);
        cmbFP.addPopupMenuListener(listener);
        cmbVendedor.addPopupMenuListener(listener);

        // Limpiar runs after every model and renderer is set up, since it resets state those
        // models hold; focus then moves to the product search field.
        Limpiar();
        txtProducto.requestFocus();
        txtProducto.requestFocusInWindow();
        desplazamientos();
        tableChangDetalle();
        CabeceraModelCreditos();

        MouseMotionAdapter mma = new MouseMotionAdapter() {

            @Override
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                // Column 0 shows a hand cursor to mark it as clickable for the product image.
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
                    // The image is looked up from column 10 of ModelProducto using the view's
                    // selected row, so sorting or filtering the grid would point at a different
                    // product.
                    frmViewImage f = new frmViewImage(null, true, ModelProducto.getValueAt(row, 10).toString());
                    f.pack();
                    f.setLocationRelativeTo(rootPane);
                    f.setVisible(true);
                    txtProducto.requestFocusInWindow();
                }
            }
        });

        // The price list selector for each detail row offers lists 1 to 5, edited through a combo
        // in the COLUM_LP column.
        cboLp = new ComboBoxModel();
        cboLp.Add(1, 1);
        cboLp.Add(2, 2);
        cboLp.Add(3, 3);
        cboLp.Add(4, 4);
        cboLp.Add(5, 5);
        JComboBox comboBox = new JComboBox(cboLp);
        DefaultCellEditor defaultCellEditor = new DefaultCellEditor(comboBox);
        tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setCellEditor(defaultCellEditor);

        Medidas();
        tblGridProducto.setComponentPopupMenu(jPopupMenu1);

        CabeceraRetazos();
        ModeloRetazos();
        // F4 on a detail row opens the remnant search for its warehouse and product
        tblGridDetalle.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                // The row is read before the count check; with rows present but none selected it
                // stays -1 and the getValueAt calls below throw.
                int row = tblGridDetalle.getSelectedRow();
                if (tblGridDetalle.getRowCount() > 0) {

                    if (evt.getKeyCode() == KeyEvent.VK_F4) {
                        Map<String, String> map = new HashMap<>();
                        map.put("id_almacen", ModelDetalle.getValueAt(row, COLUM_ALMACEN) + "");
                        map.put("id_producto", ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO) + "");

                        frmLisSearchtRetazos f = new frmLisSearchtRetazos(null, true,
                                map);
                        f.pack();

                        f.setLocationRelativeTo(tblGridDetalle);
                        f.setVisible(true);
                        // op equal to 1 means a remnant was chosen; its id goes to COLUM_IDRETAZO
                        // and its "alto" value becomes the row quantity. Any other value leaves
                        // the row unchanged.
                        if (f.op == 1) {
                            ModelDetalle.setValueAt(f.data.get("id_retazo"), row, COLUM_IDRETAZO);
                            ModelDetalle.setValueAt(f.data.get("alto"), row, COLUM_CANTIDAD);
                            ModelDetalle.setValueAt(f.data.get("id_retazo"), row, COLUM_IDRETAZO);

                        }
                    }

                }

            }
        });

        // When the boleta box starts checked, the voucher type is set to "BVT" and template 1 is
        // loaded so the first sale prints on the matching format.
        if (chkBoleta.isSelected()) {
            cboComprobante.setSelectedItem("BVT");
            getConfiguracionPlantilla(1);
        }
        // IGV applies by default according to isIgvDefualt.
        chkAfectoIgv.setSelected(isIgvDefualt());

        format.MetroTableUI(tblPrecios, jScrollPane1);

    }

}
