/*
 * Lets a user register a product kit: a header with the kit product, kit quantity, unit, unit
 * cost, warehouse, concept and three document numbers (kit, entry note NI, exit note NS), plus a
 * grid of component products with quantity, cost and total. The constructor builds the widgets.
 * Init then defines the grid columns, fills the document, series and warehouse combos from cached
 * lists, proposes the next number for each series, and wires the cell editors and one table-model
 * listener. Each editor records in op_det which kind of cell the user is editing, and the listener
 * uses that flag to choose whether a quantity, price or total edit recomputes the other values.
 * Grabar copies the header and the whole grid model into an EKitProducto, passes it to
 * LKitProducto.GrabarKit and, on success, clears the form and reloads the series numbers.
 */
package vista.gui.almacen;

import Almacen.EAlmacen;
import Almacen.EConversionUnidades;
import Almacen.EKitProducto;
import Almacen.EPrecios;
import Almacen.LAlmacen;
import Almacen.LConversionUnidades;
import Almacen.LKitProducto;
import Almacen.LPrecios;

import Common.EDocumento;
import Common.ESeries;
import Common.ETranzaccion;
import Common.IdSeries;
import Common.LComprobantes;
import Common.LIgv;
import Common.LSeries;
import Common.LTcambio;
import Common.LTranzaccion;

import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.JTableRender.RenderTelefono;
import Components.RTable;

import Security.ESeriesUsuario;
import Security.EUsuario;
import Security.LSeriesUsuario;
import Security.LUsuario;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import Utils.DateTime;
import Utils.Gdinero;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.mantenimiento.IdProducto;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.configuracion.frmNewCorrelativos;
import vista.gui.listados.frmListadoProductos;
import vista.gui.listados.frmListconceptos;
import vista.gui.listados.frmSearchUnimedventa;

public class frmNewKitProductos extends javax.swing.JInternalFrame {

    /**
     * Table model behind tblGrid, created in Cabecera with 14 columns in the order of the COLUM_
     * constants. Grabar hands this same object to the save call, so the hidden id, op and state
     * columns travel with it.
     */
    private ModelClass Model;
    private ComboBoxModel cboComprobanteNI;
    private ComboBoxModel cboComprobanteNS;
    private ComboBoxModel cboTranzaccion;
    private ComboBoxModel cboUnidadBase;
    private ComboBoxModel cboUnidadDestino;
    /**
     * Shared helper used for number formatting and parsing, the database connection parameters and
     * the current company and store ids.
     */
    Gutil format = new Gutil();
    private ComboBoxModel cboSeriesNI;
    /**
     * Session user read in Init. Its price-list number picks which price is copied into detail
     * rows, and its ids feed the default-series filters and the saved record.
     */
    private EUsuario ListUsuario;
    private ComboBoxModel cboSeriesNS;
    /**
     * Template of the last series read. NumeroNI, NumeroNS, NumeroKIT and both
     * getConfiguracionPlantilla workers all overwrite it, so it holds whatever ran last.
     */
    private String Plantilla;
    private String Impresora;
    /**
     * Form mode. Every assignment in this class sets it to 1, and the proposed document numbers
     * and the add-line branch of the table listener only act while it is 1.
     */
    private int op = 1;
    private ComboBoxModel cboAlmacen;
    private ListTableModel tblTipocambio;
    private ListTableModel tblIgv;
    private Integer Id_igv;
    private Integer Id_Tipocambio;
    private EConversionUnidades IdCU;
    private LConversionUnidades LogCU;
    private long ID__CONVERSION;
    private int ID__SUCURSAL;
    /**
     * Column positions of the detail grid, numbered 0 to 13 in the same order as the addColumn
     * calls in Cabecera; reordering one without the other breaks every getValueAt in the class.
     * Columns 9 to 13 (product id, unit id, detail id, op, state) are hidden in the view but stay
     * in the model.
     */
    private static int COLUM_ITEM = 0;
    private static int COLUM_CODIGO = COLUM_ITEM + 1;
    private static int COLUM_PRODUCTO = COLUM_CODIGO + 1;
    private static int COLUM_STOCK = COLUM_PRODUCTO + 1;
    private static int COLUM_UND = COLUM_STOCK + 1;
    private static int COLUM_CANTIDAD = COLUM_UND + 1;
    private static int COLUM_PRECIO = COLUM_CANTIDAD + 1;
    private static int COLUM_TOTALCOSTO = COLUM_PRECIO + 1;
    private static int COLUM_AGREGA = COLUM_TOTALCOSTO + 1;
    private static int COLUM_IDPRODUCTO = COLUM_AGREGA + 1;
    private static int COLUM_IDUNIDAD = COLUM_IDPRODUCTO + 1;
    private static int COLUM_IDDETALLE = COLUM_IDUNIDAD + 1;
    private static int COLUM_OP = COLUM_IDDETALLE + 1;
    private static int COLUM_IDESTADO = COLUM_OP + 1;
    /**
     * Detail grid, created after initComponents so that Init can place it in jScrollPaneDet.
     */
    private final RTable tblGrid;
    /**
     * Records which detail editor last got focus or input: 1 for quantity, 3 for total, 4 for the
     * "+" column, 5 for price. The table listener reads it when an edit is committed to pick the
     * recalculation direction, and CalcularPrecios reads it again for every row. It is 0 until any
     * editor is used.
     */
    private int op_det;
    /**
     * Concept id set by the picker or the lookup. Grabar sends this field, not the text in
     * txtIdconcepto, and Limpiar resets it to an empty string.
     */
    private String Id_Concepto;
    private ComboBoxModel cboKit;
    private ComboBoxModel cboSeriesKit;
    private Gdinero Gdn;
    private EKitProducto IdK;
    private long ID__KIT;
    private LKitProducto LKit;
    /**
     * Value for the "#" column of the next row. It starts at 1, grows with each added row and is
     * never lowered, so removed rows leave gaps in the numbering.
     */
    private int item = 1;

    /**
     * initComponents must run first because Init uses the panels, the scroll pane and the text
     * fields it creates.
     */
    public frmNewKitProductos() {
        initComponents();
        this.tblGrid = new RTable() {

            @Override
            public boolean isCellEditable(int row, int column) {
                // Only the product name column is locked; it is filled from the product lookup or
                // the product list.
                return column != COLUM_PRODUCTO;
            }
        };
        Init();
    }

    /**
     * Call order matters here. ListUsuario must be set before InitTablas because the
     * default-series filters read the user id. Cabecera must run before CalcularTotales_tableChang
     * so the listener attaches to Model rather than the grid's initial model, and before
     * RendererPrefs so the columns that receive editors exist.
     */
    private void Init() {
        this.tblGrid.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        this.tblGrid.setSelectAllForEdit(true);
        this.tblGrid.setSelectAllForKeyEvent(true);
        this.jScrollPaneDet.setViewportView(tblGrid);
        setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));
        pnlTotales.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        pnlCab.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        jScrollPaneDet.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));
        // Takes the first element of the user list; if that list is empty, Iterator.next throws
        // NoSuchElementException and the form cannot open.
        ListUsuario = LUsuario.Usuario().iterator().next();
        // The chooser is disabled in initComponents, so today's date set here is the date Grabar
        // saves.
        txtFecha.setDate(format.getDateOfDay());
        Cabecera();
        InitTablas();
        RendererPrefs();
        CalcularTotales_tableChang();
        format.EnterGrid(this.tblGrid);
        desplazamientos();
        format.JustNumber(txtCantidad);
        format.JustNumber(txtCosto);
    }

    /**
     * Each series combo filters by the selected comprobante, and each Numero method reads the
     * selected series. So the comprobante combos load first, the series second and the numbers
     * last. The System.err lines only trace progress to the console.
     */
    private void InitTablas() {
        System.err.println("01");
        this.cboComprobanteNI = CargarComprobanteNI();
        System.err.println("02");
        this.cboComprobanteNS = CargarComprobanteNS();
        System.err.println("03");
        this.cboTranzaccion = CargarTranzaccion();
        System.err.println("04");
        this.cboKit = CargarComprobanteKit();
        System.err.println("05");
        this.cmbComprobanteKit.setModel(this.cboKit);
        System.err.println("06");
        this.cboAlmacen = CargarAlmacen();
        System.err.println("07");
        this.cmbComprobanteNI.setModel(this.cboComprobanteNI);
        System.err.println("08");
        this.cmbComprobanteNS.setModel(this.cboComprobanteNS);
        System.err.println("09");
        this.cmbAlmacen.setModel(this.cboAlmacen);
        System.err.println("10");
        LlenarSerieComprobante();
        System.err.println("11");
        LlenarSerieComprobanteNS();
        System.err.println("12");
        LlenarSerieComprobanteKit();
        System.err.println("13");
        // NumeroKIT runs after NumeroNI and NumeroNS, so Plantilla and Impresora end up holding
        // the kit series values.
        NumeroNI();
        System.err.println("14");
        NumeroNS();
        System.err.println("15");
        NumeroKIT();
        System.err.println("16");
        // Also loads the tax id through ListarIgv.
        ListarTipocambio();
        System.err.println("17");

    }

    /**
     * Registers the same key handler on each direct child that pnlCab holds at this point, so
     * Enter and arrow keys move focus between header fields. These handlers run in addition to the
     * F1 and Enter handlers attached in initComponents.
     */
    private void desplazamientos() {
        Component[] componentes = pnlCab.getComponents();
        for (Component componente : componentes) {
            componente.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }

    }

    /**
     * Focus path with Enter or Down: product code, then quantity, then the unit combo. Enter or
     * Right on the unit combo goes to cost, and from there Enter or Down goes to concept and then
     * the detail grid. Up and Left move back one step.
     */
    private void Teclas(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            if (evt.getSource() == txtIdProducto) {
                txtCantidad.requestFocus();
            }
            if (evt.getSource() == txtCantidad) {
                cmbUnidadBase.requestFocus();
            }
            if (evt.getSource() == txtCosto) {
                txtIdconcepto.requestFocus();
            }
            // Leaves the header for the grid only when no detail row has an empty code; an empty
            // grid passes. With no rows, a blank row is added and editing starts on its first
            // column; otherwise the last row is selected.
            if (evt.getSource() == txtIdconcepto && IsImpituIdProd()) {
                if (this.Model.getRowCount() == 0) {
                    AddNewLine(1, null);
                    tblGrid.requestFocus();
                    tblGrid.changeSelection(tblGrid.getRowCount() - 1, -1, false, false);
                    tblGrid.editCellAt(tblGrid.getSelectedRow(), COLUM_ITEM);
                } else {
                    tblGrid.requestFocus();
                    tblGrid.changeSelection(tblGrid.getRowCount() - 1, 0, false, false);
                }
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            if (evt.getSource() == cmbUnidadBase) {
                txtCosto.requestFocus();
            }

        }
        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            if (evt.getSource() == txtCantidad) {
                txtIdProducto.requestFocus();
            }
            if (evt.getSource() == txtCosto) {
                cmbUnidadBase.requestFocus();
            }
            if (evt.getSource() == txtIdconcepto) {
                txtCosto.requestFocus();
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
            if (evt.getSource() == cmbUnidadBase) {
                txtCantidad.requestFocus();
            }
        }
    }

    /**
     * Defines the 14 grid columns; the header texts must stay in the same order as the COLUM_
     * constants. Only the visible columns 0 to 8 get preferred widths.
     */
    private void Cabecera() {
        Model = new ModelClass();
        Model.addColumn("#");
        Model.addColumn("Codigo");
        Model.addColumn("Producto");
        Model.addColumn("Stock");
        Model.addColumn("Unidad");
        Model.addColumn("Cantidad");
        Model.addColumn("Costo");
        Model.addColumn("Total");
        Model.addColumn("+");
        Model.addColumn("Id_producto");
        Model.addColumn("id_unidad");
        Model.addColumn("Id_detalle");
        Model.addColumn("op");
        Model.addColumn("id_estado");
        tblGrid.setModel(Model);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(40);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(325);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(30);
        // The renderer receives the index of the hidden state column, which QuitarItem sets to "3"
        // for a row it marks instead of deleting.
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(COLUM_IDESTADO));
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{COLUM_IDPRODUCTO, COLUM_IDUNIDAD, COLUM_IDDETALLE, COLUM_OP, COLUM_IDESTADO});
    }

    /*
     esta funcion devuelve el cantidad de stock que hay en cada almacén 
     params 1: id_almacen
     params 2: Id_producto
     params 3:Id_unideventa
     params 4:cantidad
     */
    String stock(int idalm, String Id_producto, int id_unidad, BigDecimal cantidad) {
        // The amount sent is the row quantity times the header kit quantity: for example, 2 units
        // per kit and "5" kits send 10 to LogProducto.stock. The result is the text in column 3 of
        // the first returned row, or "0" when nothing is returned.
        IdProducto IdPr = new IdProducto();
        LogProducto LogPr = new LogProducto(format.paramsDatabase());
        IdPr.setId_producto(Id_producto);
        IdPr.setId_unimed(id_unidad);
        IdPr.setId_almacen(idalm);
        // A blank kit quantity shows an error and returns "0" without querying. Text that is not a
        // plain decimal, such as "1,000", makes the BigDecimal constructor below throw
        // NumberFormatException.
        if (txtCantidad.getText().length() == 0) {
            JOptionPane.showMessageDialog(this, "Ingresa la cantidad a generar", "Aviso", JOptionPane.ERROR_MESSAGE);
            return "0";
        }
        IdPr.setCantidad(cantidad.multiply(new BigDecimal(txtCantidad.getText()))); /// multimplica con el contador
        String stock = "0";
        ListTableModel data = LogPr.stock(IdPr);
        if (data.getRowCount() > 0) {
            stock = data.getValueAt(0, 3).toString();
        }
        return stock;
    }

    /**
     * One listener handles every edit of Model. It reads the selected row rather than the event's
     * row, so it relies on the edited cell being in the selected row; the event's column picks the
     * branch.
     */
    private void CalcularTotales_tableChang() {
        tblGrid.getModel().addTableModelListener((TableModelEvent e) -> {
            TableModel model = (TableModel) e.getSource();
            // Row inserts and deletes never trigger any recalculation.
            if (e.getType() == TableModelEvent.UPDATE) {
                int row1 = tblGrid.getSelectedRow();
                int column1 = e.getColumn();
                // A code edit starts a background product lookup for that row.
                if (column1 == COLUM_CODIGO) {
                    String codProd = model.getValueAt(tblGrid.getSelectedRow(), COLUM_CODIGO).toString();
                    if (!model.getValueAt(row1, COLUM_CODIGO).toString().equals("") && model.getValueAt(row1, COLUM_CODIGO) != null && (!codProd.equals("") || codProd != null)) {
                        ListarProductos(codProd, row1);
                    }
                }
                // Quantity committed from the quantity editor. A blank value is replaced by 0.0,
                // and that setValueAt re-enters this listener with the new value. The stock column
                // is then refreshed for the selected warehouse and the row's unit, and prices are
                // recomputed when the quantity is positive.
                if (column1 == COLUM_CANTIDAD && this.op_det == 1) {
                    String val_cantid_string = null;
                    val_cantid_string = this.format.QuitarFormatNumer(model.getValueAt(row1, COLUM_CANTIDAD).toString());
                    if (Gutil.isBlank(val_cantid_string)) {
                        model.setValueAt(0.0, row1, COLUM_CANTIDAD);
                        val_cantid_string = "0.0";
                    }
                    double val_cant = Double.parseDouble(val_cantid_string);
                    String id_prod = model.getValueAt(row1, COLUM_IDPRODUCTO).toString();
                    String id_unidad = model.getValueAt(row1, COLUM_IDUNIDAD).toString();
                    // The warehouse id is the value of the selected warehouse combo entry, parsed
                    // as an integer.
                    int id_alm = Integer.valueOf(this.cboAlmacen.getSelectedValue().toString());
                    double stock = Double.valueOf(stock(id_alm, id_prod, Integer.valueOf(id_unidad), new BigDecimal(val_cantid_string)));
                    model.setValueAt(stock, row1, COLUM_STOCK);
                    if (val_cant > 0.0d && this.op_det == 1) {
                        CalcularPrecios();
                    }
                }
                // Total committed from the total editor: a positive total makes CalcularPrecios
                // derive each row's price from it.
                if (column1 == COLUM_TOTALCOSTO && this.op_det == 3) {
                    String val_total_string = null;
                    val_total_string = this.format.QuitarFormatNumer(model.getValueAt(row1, COLUM_TOTALCOSTO).toString());
                    if (Gutil.isBlank(val_total_string)) {
                        model.setValueAt(0.0, row1, COLUM_TOTALCOSTO);
                        val_total_string = "0.0";
                    }
                    double val_total = Double.parseDouble(this.format.QuitarFormatNumer(model.getValueAt(row1, COLUM_TOTALCOSTO).toString()));
                    if (val_total > 0.0d) {
                        CalcularPrecios();
                    }
                }
                // Price committed from the price editor recomputes every row's total.
                if (column1 == COLUM_PRECIO && this.op_det == 5) {
                    CalcularPrecios();
                }
                // Edit of the "+" column while op is 1. If the row has a code and no row has a
                // blank code, a positive quantity appends a new blank row and a zero quantity
                // moves the selection to the quantity column. An empty code moves the selection to
                // the code column.
                if (column1 == COLUM_AGREGA && this.op == 1) {
                    IsImpituIdProd();
                    Gutil format = this.format;
                    if (Gutil.isNotEmpty(model.getValueAt(row1, COLUM_CODIGO).toString())) {
                        if (IsImpituIdProd()) {
                            double val_cant2 = Double.parseDouble(this.format.QuitarFormatNumer(model.getValueAt(row1, COLUM_CANTIDAD).toString()));
                            if (val_cant2 > 0.0d) {
                                AddNewLine(1, null);
                            } else {
                                tblGrid.setColumnSelectionInterval(COLUM_CANTIDAD, COLUM_CANTIDAD);
                            }
                        }
                    } else {
                        tblGrid.setColumnSelectionInterval(COLUM_CODIGO, COLUM_CODIGO);
                    }
                }
            }
        });

    }

    /**
     * Recomputes every row, not only the edited one, using op_det as the direction. With 1 or 5
     * the total comes from quantity and price through Gdinero.getResTotal; with 3 the price comes
     * from quantity and total through resValPrecio; other values only fill blanks. It finishes
     * with Totales so the footer matches the grid.
     */
    private void CalcularPrecios() {
        for (int i = 0; i < Model.getRowCount(); i++) {
            String cantidadString = null;
            String PrecioString = null;
            String ValueTotal = null;
            cantidadString = Model.getValueAt(i, COLUM_CANTIDAD).toString();
            PrecioString = Model.getValueAt(i, COLUM_PRECIO).toString();
            // Blank quantity, price or total cells are first set to 0.0, so the parsing below
            // never receives empty text.
            if (cantidadString.length() == 0) {
                Model.setValueAt(0.0d, i, COLUM_CANTIDAD);
                cantidadString = "0.0";
            }
            if (PrecioString.length() == 0) {
                Model.setValueAt(0.0d, i, COLUM_PRECIO);
                PrecioString = "0.0";
            }
            ValueTotal = Model.getValueAt(i, COLUM_TOTALCOSTO).toString();
            if (ValueTotal.length() == 0) {
                Model.setValueAt(0.0d, i, COLUM_TOTALCOSTO);
                ValueTotal = "0.0";
            }
            // A fresh Gdinero per row keeps values from the previous row from carrying over.
            Gdn = new Gdinero();
            if (op_det == 1) {
                this.Gdn.setCantida(Double.parseDouble(this.format.QuitarFormatNumer(Model.getValueAt(i, COLUM_CANTIDAD).toString())));
                this.Gdn.setPrecio(Double.parseDouble(this.format.QuitarFormatNumer(Model.getValueAt(i, COLUM_PRECIO).toString())));
                Model.setValueAt(this.format.FormatMoney(this.Gdn.getResTotal()), i, COLUM_TOTALCOSTO);
            }
            if (op_det == 5) {
                System.err.println("Canculando totales desde precios");
                this.Gdn.setCantida(Double.parseDouble(this.format.QuitarFormatNumer(Model.getValueAt(i, COLUM_CANTIDAD).toString())));
                this.Gdn.setPrecio(Double.parseDouble(this.format.QuitarFormatNumer(Model.getValueAt(i, COLUM_PRECIO).toString())));
                Model.setValueAt(this.format.FormatMoney(this.Gdn.getResTotal()), i, COLUM_TOTALCOSTO);
                this.Gdn.setValtotal(Double.parseDouble(this.Gdn.getResTotal()));
            }
            if (op_det == 3) {
                this.Gdn.setCantida(Double.parseDouble(this.format.QuitarFormatNumer(Model.getValueAt(i, COLUM_CANTIDAD).toString())));
                this.Gdn.setValtotal(Double.parseDouble(this.format.QuitarFormatNumer(Model.getValueAt(i, COLUM_TOTALCOSTO).toString())));
                Model.setValueAt(this.format.FormatMoney(this.Gdn.resValPrecio()), i, COLUM_PRECIO);

            }
        }
        Totales();
    }

    /**
     * Sums column 7 after removing the display format: for example, rows "10.00" and "5.50" give
     * 15.5, which is shown through FormatMoney. The item count also goes through FormatMoney. A
     * cell that is still not numeric after QuitarFormatNumer makes parseDouble throw
     * NumberFormatException.
     */
    private void Totales() {
        double total = 0.0d;
        for (int i = 0; i < Model.getRowCount(); i++) {
            total += Double.parseDouble(this.format.QuitarFormatNumer(Model.getValueAt(i, COLUM_TOTALCOSTO).toString()));
        }
        txtTotal.setText(this.format.FormatMoney(String.valueOf(total)));
        txtNroItems.setText(this.format.FormatMoney(String.valueOf(Model.getRowCount())));
    }

    /**
     * Queries v_producto_stock off the event thread. done then runs on the event thread and writes
     * to the row captured when the lookup started, even if the selection has moved since.
     */
    private void ListarProductos(final String Condicion, final int row) {
        SwingWorker work = new SwingWorker() {
            private IdSistema IdS;
            private LogProducto LogProd;
            private ListTableModel tblProd;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogProd = new LogProducto(format.paramsDatabase());
                // Single quotes in the code are doubled so the value stays inside the SQL string
                // literal; for example, A'1 becomes 'A''1'.
                IdS.setCondicion(" WHERE id_producto = '" + Condicion.replace("'", "''") + "'");
                tblProd = LogProd.v_producto_stock(IdS);
                return tblProd;
            }

            @Override
            protected void done() {
                // When the product is found, its name (column 1 of the result) goes into the
                // product column, except for the code C01-TXT, whose name is left as it is; unit
                // and cost then come from the cached price list. When it is not found, the product
                // list opens for that row.
                if (tblProd.getRowCount() >= 1) {
                    System.err.println("Linea de productos : :" + tblProd.getValueAt(0, 1).toString());
                    if (!Condicion.equalsIgnoreCase("C01-TXT")) {
                        System.err.println("producto :" + tblProd.getValueAt(0, 1).toString());
                        Model.setValueAt(tblProd.getValueAt(0, 1).toString(), row, COLUM_PRODUCTO);
                    }
                    ListarPrecios(Condicion, row);
                } else {
                    AgregarDatosLista(row);
                }

            }

        };
        work.execute();

    }

    /**
     * Opens the modal product list and, when the first returned field is not null, copies code,
     * name, unit and ids into the given row. The price field depends on the user's price list:
     * list 1 reads field 10, list 2 field 11, list 3 field 12, and any other keeps "0.00".
     */
    private void AgregarDatosLista(int row) {
        boolean res;
        frmListadoProductos v = new frmListadoProductos(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        res = true;
        System.err.println("**" + v.getDatos().length);
        if (v.getDatos() != null) {
            if (v.getDatos()[0] == null) {
                res = false;
            }
            System.err.println("///" + res);
            if (res) {
                System.err.println("Ingresando ");
                String precio;
                precio = "0.00";
                switch (Integer.valueOf(ListUsuario.getLista_precio())) {
                    case 1:
                        precio = v.getDatos()[10];
                        break;
                    case 2:
                        precio = v.getDatos()[11];
                        break;
                    case 3:
                        precio = v.getDatos()[12];
                        break;
                    default:
                        break;
                }
                Model.setValueAt(v.getDatos()[0].trim(), row, COLUM_CODIGO);
                Model.setValueAt(v.getDatos()[1].trim(), row, COLUM_PRODUCTO);
                Model.setValueAt(this.format.FormatMoney(precio), row, COLUM_PRECIO);
                Model.setValueAt(v.getDatos()[5].trim(), row, COLUM_UND);
                Model.setValueAt(v.getDatos()[9].trim(), row, COLUM_PRECIO);
                Model.setValueAt(v.getDatos()[5].trim(), row, COLUM_IDUNIDAD);
                Model.setValueAt(v.getDatos()[0].trim(), row, COLUM_IDPRODUCTO);
            }
        }
    }

    /**
     * Filters the cached price list to entries for this product that are flagged as the inventory
     * unit. For each match it writes price, unit name and unit id, so with several matches the
     * last one stays. The price column is headed Costo, and its final write is the entry's coste.
     * An unknown price-list number shows a warning once per matching entry.
     */
    private void ListarPrecios(final String Condicion, final int row) {
        Model.getValueAt(row, COLUM_CODIGO).toString();
        Model.getValueAt(row, COLUM_IDUNIDAD).toString();
        List<EPrecios> search = UtilsClass.Filter(LPrecios.Precios(), new Predicate<EPrecios>() {
            @Override
            public boolean CompareObject(EPrecios o) {
                return o.getId_producto().equalsIgnoreCase(Condicion) && o.isUnidad_inventario();
            }
        });
        BigDecimal precio;
        for (EPrecios Ep : search) {
            precio = new BigDecimal("0.00");
            switch (Integer.valueOf(ListUsuario.getLista_precio())) {
                case 1:
                    precio = Ep.getPrecio1();
                    break;
                case 2:
                    precio = Ep.getPrecio2();
                    break;
                case 3:
                    precio = Ep.getPrecio3();
                    break;
                default:
                    JOptionPane.showMessageDialog(rootPane, "No tiene definido ninguna lista de precio", "Aviso", JOptionPane.ERROR_MESSAGE);
                    break;
            }
            Model.setValueAt(precio, row, COLUM_PRECIO);
            Model.setValueAt(Ep.getUnidad(), row, COLUM_UND);
            Model.setValueAt(Ep.getId_unidadventa(), row, COLUM_IDUNIDAD);
            Model.setValueAt(Ep.getCoste(), row, COLUM_PRECIO);
        }
    }

    /**
     * Returns false as soon as any row has an empty code, and true for an empty grid. Only the
     * exact empty string counts, so a code made of spaces passes.
     */
    private boolean IsImpituIdProd() {
        boolean res = true;
        for (int i = 0; i < Model.getRowCount(); i++) {
            if (Model.getValueAt(i, COLUM_CODIGO).toString().equals("") == true) {
                System.out.println("codigosss . " + Model.getValueAt(i, COLUM_CODIGO));
                res = false;
                break;
            }

        }
        return res;
    }

    /**
     * Commits the cell being edited so its value reaches Model before a row is removed or marked.
     */
    private void QuitarEdicion() {
        if (tblGrid.getRowCount() > 0 && tblGrid.isEditing()) {
            TableCellEditor cellEditor = tblGrid.getCellEditor(tblGrid.getEditingRow(), tblGrid.getEditingColumn());
            cellEditor.stopCellEditing();
        }
    }

    /**
     * Asks for confirmation, then acts on the selected row according to its hidden op column. Rows
     * with op "1", which is what AddNewLine writes, are deleted from the model; rows with op "2"
     * stay and get state "3".
     */
    private void QuitarItem() {
        QuitarEdicion();
        int res = JOptionPane.showConfirmDialog(this, "Está de quitar la linea del detalle.\n¿Desea continuar?", "Confirmación requerida", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (res != JOptionPane.YES_OPTION) {
            return;
        }
        if (tblGrid.getRowCount() > 0) {
            int selectedRow = tblGrid.getSelectedRow();
            if (selectedRow > -1) {
                int op_ = Integer.valueOf(Model.getValueAt(selectedRow, COLUM_OP).toString());
                if (op_ == 1) {
                    Model.removeRow(selectedRow);
                } else if (op_ == 2) {
                    tblGrid.setValueAt("3", tblGrid.getSelectedRow(), COLUM_IDESTADO);
                }
            }
        }
        // fireTableDataChanged sends an event whose column is -1 (all columns), which matches none
        // of the listener branches.
        Model.fireTableDataChanged();
    }

    /**
     * Installs the grid's key handling and one cell editor for each of the code, unit, quantity,
     * total, price and "+" columns. The quantity, total, price and "+" editors set op_det when
     * they gain focus, and the first three also set it on every insert or removal in their text,
     * so the table listener knows which value the user typed.
     */
    private void RendererPrefs() {
        tblGrid.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // Releasing Enter or an arrow key starts editing the newly selected cell. Combined
                // with select-all-for-edit from Init, the user types straight over the old value.
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    tblGrid.editCellAt(tblGrid.getSelectedRow(), tblGrid.getSelectedColumn());
                    e.consume();
                }
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_TAB) {
                    if (tblGrid.getSelectedColumn() == COLUM_AGREGA) {
                        tblGrid.editCellAt(tblGrid.getRowCount(), COLUM_CODIGO);
                        e.consume();
                    }
                }
            }

            @Override
            public void keyPressed(KeyEvent evt) {
                // Delete asks for confirmation and removes or marks the selected row.
                if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
                    QuitarItem();
                }
            }
        });
        for (int idx = 0; idx < tblGrid.getColumnCount(); idx++) {
            if (idx == COLUM_CODIGO) {
                final JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                tblGrid.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            if (idx == COLUM_UND) {
                final JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                // A double-click in the unit editor opens the unit search for the row's product
                // code. When the search returns op 1, the editor text, the unit id, the unit name
                // and the price column are updated from the returned list.
                txtCod.addMouseListener(new MouseAdapter() {

                    @Override
                    @SuppressWarnings("empty-statement")
                    public void mouseClicked(MouseEvent evt) {
                        if (evt.getClickCount() == 2) {
                            ArrayList data = new ArrayList();
                            data.add(tblGrid.getValueAt(tblGrid.getSelectedRow(), COLUM_CODIGO));
                            frmSearchUnimedventa f = new frmSearchUnimedventa(null, true, data);
                            f.pack();
                            f.setLocationRelativeTo(rootPane);
                            f.setVisible(true);
                            if (f.op == 1) {
                                int row = tblGrid.getSelectedRow();
                                txtCod.setText(f.data.get(1).toString());
                                Model.setValueAt(f.data.get(0), row, COLUM_IDUNIDAD);
                                Model.setValueAt(f.data.get(1), row, COLUM_UND);
                                Model.setValueAt(f.data.get(7), row, COLUM_PRECIO);
                                Model.setValueAt(f.data.get(3), row, COLUM_PRECIO);
                            }
                        }
                    }

                });
                cellCod.setClickCountToStart(1);
                tblGrid.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            if (idx == COLUM_CANTIDAD) {
                final JTextField txtCant = new JTextField();
                txtCant.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyTyped(KeyEvent evt) {
                        // Runs on every keystroke in the quantity editor.
                        format.JustNumber(txtCant);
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
                tblGrid.getColumnModel().getColumn(idx).setCellEditor(cellCanti);
            }
            if (idx == COLUM_TOTALCOSTO) {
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
                tblGrid.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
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
                tblGrid.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }
            if (idx == COLUM_AGREGA) {
                final JTextField txtAgre = new JTextField();
                DefaultCellEditor cellAgre = new DefaultCellEditor(txtAgre);
                cellAgre.setClickCountToStart(1);
                txtAgre.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 4;
                    }
                });
                tblGrid.getColumnModel().getColumn(idx).setCellEditor(cellAgre);
            }
        }
    }

    /**
     * Sets op_det to the editor's code on insert and remove events. CHANGE events report attribute
     * changes rather than text edits and are ignored.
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
     * Rebuilds the NI series combo from the cached series list, keeping entries for the selected
     * NI comprobante and the current company. Each entry stores the template as its value and
     * shows the series. The user's default series is then selected, or "" when there is none.
     */
    private void LlenarSerieComprobante() {
        this.cboSeriesNI = new ComboBoxModel();
        List<ESeries> search = UtilsClass.Filter(LSeries.Series(), new Predicate<ESeries>() {
            @Override
            public boolean CompareObject(ESeries o) {
                return o.getId_comprobante() == Integer.valueOf(cboComprobanteNI.getSelectedValue().toString()) && o.getId_empresa() == Integer.valueOf(format.getIdEmpresa());
            }
        });
        for (ESeries eDocumento : search) {
            this.cboSeriesNI.Add(eDocumento.getPlantilla(), eDocumento.getSerie());
        }
        this.cmbSerieNI.setModel(this.cboSeriesNI);
        this.cboSeriesNI.setSelectedItem(DefaultSerie());
    }

    /**
     * Returns the series of the user's active default entry for process id 10 and the selected NI
     * comprobante, comparing user ids trimmed and ignoring case. With several matches the last one
     * wins; with none it returns "".
     */
    private String DefaultSerie() {
        String serie = "";
        List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {

            @Override
            public boolean CompareObject(ESeriesUsuario o) {
                return o.getId_proceso() == 10
                        && o.getId_comprobante() == Integer.parseInt(cboComprobanteNI.getSelectedValue().toString())
                        && o.isPredeterminado()
                        && o.getId_estado() == 1
                         && o.getId_usuario().trim().equalsIgnoreCase(ListUsuario.getId_usuario().trim());
            }
        });
        for (ESeriesUsuario eDocumento : search) {
            serie = eDocumento.getSerie();
        }
        return serie;
    }

    /**
     * Same as LlenarSerieComprobante, but for the NS comprobante, the NS combo and DefaultSerieNS.
     */
    private void LlenarSerieComprobanteNS() {
        this.cboSeriesNS = new ComboBoxModel();
        List<ESeries> search = UtilsClass.Filter(LSeries.Series(), new Predicate<ESeries>() {
            @Override
            public boolean CompareObject(ESeries o) {
                return o.getId_comprobante() == Integer.valueOf(cboComprobanteNS.getSelectedValue().toString()) && o.getId_empresa() == Integer.valueOf(format.getIdEmpresa());
            }
        });
        for (ESeries eDocumento : search) {
            this.cboSeriesNS.Add(eDocumento.getPlantilla(), eDocumento.getSerie());
        }
        this.cmbSerieNS.setModel(this.cboSeriesNS);
        this.cboSeriesNS.setSelectedItem(DefaultSerieNS());
    }

    /**
     * Same as LlenarSerieComprobante, but for the kit comprobante and DefaultSerieKit; the default
     * series is selected through the combo box itself.
     */
    private void LlenarSerieComprobanteKit() {
        this.cboSeriesKit = new ComboBoxModel();
        List<ESeries> search = UtilsClass.Filter(LSeries.Series(), new Predicate<ESeries>() {
            @Override
            public boolean CompareObject(ESeries o) {
                return o.getId_comprobante() == Integer.valueOf(cboKit.getSelectedValue().toString()) && o.getId_empresa() == Integer.valueOf(format.getIdEmpresa());
            }
        });
        for (ESeries eDocumento : search) {
            this.cboSeriesKit.Add(eDocumento.getPlantilla(), eDocumento.getSerie());
        }
        this.cmbSerieKit.setModel(this.cboSeriesKit);
        this.cmbSerieKit.setSelectedItem(DefaultSerieKit());
    }

    /**
     * Same filter as DefaultSerie, with process id 11 and the selected NS comprobante.
     */
    private String DefaultSerieNS() {
        String serie = "";
        List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {

            @Override
            public boolean CompareObject(ESeriesUsuario o) {
                return o.getId_proceso() == 11
                        && o.getId_comprobante() == Integer.parseInt(cboComprobanteNS.getSelectedValue().toString())
                        && o.isPredeterminado()
                        && o.getId_estado() == 1
                        && o.getId_usuario().trim().equalsIgnoreCase(ListUsuario.getId_usuario().trim());
            }
        });
        for (ESeriesUsuario eDocumento : search) {
            serie = eDocumento.getSerie();
        }
        return serie;
    }

    /**
     * Same filter as DefaultSerie, with process id 13 and the selected kit comprobante.
     */
    private String DefaultSerieKit() {
        String serie = "";
        List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {

            @Override
            public boolean CompareObject(ESeriesUsuario o) {
                return o.getId_proceso() == 13
                        && o.getId_comprobante() == Integer.parseInt(cboKit.getSelectedValue().toString())
                        && o.isPredeterminado()
                        && o.getId_estado() == 1
                        && o.getId_usuario().trim().equalsIgnoreCase(ListUsuario.getId_usuario().trim());
            }
        });
        for (ESeriesUsuario eDocumento : search) {
            serie = eDocumento.getSerie();
        }
        return serie;
    }

    /**
     * Proposes the next NI number. It finds the cached series with the selected comprobante, the
     * selected series text (ignoring case) and the current store, stores that series' template and
     * printer, and shows its numero plus one. The result is left-padded with zeros to 7 digits, so
     * "41" becomes "0000042"; longer values are not cut, so 9999999 gives "10000000".
     */
    private void NumeroNI() {
        String codigo;
        int correl;
        final String serie = this.cboSeriesNI.getSelectedItem().toString();
        String tranzaccion = "33";
        final int id_comprobante = Integer.valueOf(this.cboComprobanteNI.getSelectedValue().toString());
        List<ESeries> search = UtilsClass.Filter(LSeries.Series(), new Predicate<ESeries>() {
            @Override
            public boolean CompareObject(ESeries o) {
                return (id_comprobante == o.getId_comprobante())
                        && (serie.equalsIgnoreCase(o.getSerie()))
                        && (Integer.valueOf(format.getIdTienda()) == o.getId_sucursal());
            }
        });
        for (ESeries o : search) {
            this.Plantilla = o.getPlantilla();
            this.Impresora = o.getImpresora();
            correl = Integer.valueOf(o.getNumero());
            correl++;
            codigo = String.valueOf(correl);
            while (codigo.length() < 7) {
                codigo = "0" + codigo;
            }
            if (this.op == 1) {
                this.txtNumeroNI.setText(String.valueOf(codigo));
            }
        }
    }

    /**
     * Same computation as NumeroNI for the NS comprobante and series, writing into txtNumeroNS.
     */
    private void NumeroNS() {
        String codigo;
        int correl;
        final String serie = this.cboSeriesNS.getSelectedItem().toString();
        String tranzaccion = "33";
        final int id_comprobante = Integer.valueOf(this.cboComprobanteNS.getSelectedValue().toString());
        List<ESeries> search = UtilsClass.Filter(LSeries.Series(), new Predicate<ESeries>() {
            @Override
            public boolean CompareObject(ESeries o) {
                return (id_comprobante == o.getId_comprobante())
                        && (serie.equalsIgnoreCase(o.getSerie()))
                        && (Integer.valueOf(format.getIdTienda()) == o.getId_sucursal());
            }
        });
        for (ESeries o : search) {
            this.Plantilla = o.getPlantilla();
            this.Impresora = o.getImpresora();
            correl = Integer.valueOf(o.getNumero());
            correl++;
            codigo = String.valueOf(correl);
            while (codigo.length() < 7) {
                codigo = "0" + codigo;
            }
            if (this.op == 1) {
                this.txtNumeroNS.setText(String.valueOf(codigo));
            }
        }
    }

    /**
     * Same computation as NumeroNI for the kit comprobante and series. A parsing or null failure,
     * for example an empty kit combo, leaves txtNumeroKit unchanged, and a blank kit number is
     * then stopped by ValidateForm.
     */
    private void NumeroKIT() {
        try {
            String codigo;
            int correl;
            final String serie = this.cboSeriesKit.getSelectedItem().toString();
            System.err.println("");
            String tranzaccion = "33";
            final int id_comprobante = Integer.valueOf(this.cboKit.getSelectedValue().toString());
            System.err.println("id_comprobanteKit: " + id_comprobante);
            List<ESeries> search = UtilsClass.Filter(LSeries.Series(), new Predicate<ESeries>() {
                @Override
                public boolean CompareObject(ESeries o) {
                    return (id_comprobante == o.getId_comprobante())
                            && (serie.equalsIgnoreCase(o.getSerie()))
                            && (Integer.valueOf(format.getIdTienda()) == o.getId_sucursal());
                }
            });
            for (ESeries o : search) {
                this.Plantilla = o.getPlantilla();
                this.Impresora = o.getImpresora();
                correl = Integer.valueOf(o.getNumero());
                correl++;
                codigo = String.valueOf(correl);
                while (codigo.length() < 7) {
                    codigo = "0" + codigo;
                }
                if (this.op == 1) {
                    this.txtNumeroKit.setText(String.valueOf(codigo));
                }
            }
        } catch (NumberFormatException | NullPointerException e1) {
            // sin serie o comprobante de kit válido: el número queda sin asignar
        }
    }

    /**
     * Takes the exchange-rate id from column 0 of the first row of the cached table, or 1 when the
     * table is empty.
     */
    private void ListarTipocambio() {
        tblTipocambio = LTcambio.getTCambio;
        if (tblTipocambio.getRowCount() > 0) {
            Id_Tipocambio = Integer.valueOf(tblTipocambio.getValueAt(0, 0).toString());
        } else {
            Id_Tipocambio = 1;
        }
        ListarIgv(1);
    }

    /**
     * Reads the tax id from column 0 of the first row of the cached tax table, so that table must
     * have at least one row.
     */
    private void ListarIgv(int op) {
        tblIgv = LIgv.getIgv;
        Id_igv = Integer.valueOf(tblIgv.getValueAt(0, 0).toString());
    }

    /**
     * Lists the warehouses of the current store, with the id as value and the description as text.
     * Stock lookups and the save use the selected id.
     */
    private ComboBoxModel CargarAlmacen() {
        ComboBoxModel cbo = new ComboBoxModel();
        List<EAlmacen> search = UtilsClass.Filter(LAlmacen.Almacen(), (EAlmacen o) -> o.getId_sucursal()== Integer.valueOf(format.getIdTienda()));
        search.forEach((eDocumento) -> {
            cbo.Add(eDocumento.getId_almacen(), eDocumento.getDescalmacen());
        });
        return cbo;
    }

    /**
     * Transaction types whose module is NI, compared trimmed and ignoring case.
     */
    private ComboBoxModel CargarTranzaccion() {
        ComboBoxModel cbo = new ComboBoxModel();
        List<ETranzaccion> search = UtilsClass.Filter(LTranzaccion.Tranzaccion(), new Predicate<ETranzaccion>() {
            @Override
            public boolean CompareObject(ETranzaccion o) {
                return o.getModulo().trim().equalsIgnoreCase("NI");
            }
        });
        for (ETranzaccion eDocumento : search) {
            cbo.Add(eDocumento.getId_tranzaccion(),
                    eDocumento.getDescripcion_larga());
        }
        return cbo;
    }

    /**
     * Fills the unit combo with the sale units priced for the code in txtIdProducto. The stored id
     * is trimmed but the typed text is not, so spaces around the typed code prevent a match.
     */
    private void CargarUnidadBase() {
        this.cboUnidadBase = new ComboBoxModel();
        List<EPrecios> search = UtilsClass.Filter(LPrecios.Precios(), new Predicate<EPrecios>() {
            @Override
            public boolean CompareObject(EPrecios o) {
                return o.getId_producto().trim().equalsIgnoreCase(txtIdProducto.getText());
            }
        });
        for (EPrecios eDocumento : search) {
            this.cboUnidadBase.Add(eDocumento.getId_unidadventa(), eDocumento.getUnidad());
        }
        this.cmbUnidadBase.setModel(this.cboUnidadBase);
    }

    /**
     * Document types whose short description is NI; the id is the value and the short description
     * is the shown text.
     */
    private ComboBoxModel CargarComprobanteNI() {
        ComboBoxModel cboComp = new ComboBoxModel();
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {
            @Override
            public boolean CompareObject(EDocumento o) {
                return o.getDescripcionCorta().trim().equalsIgnoreCase("NI");
            }
        });
        for (EDocumento eDocumento : search) {
            cboComp.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcionCorta());
        }
        return cboComp;
    }

    /**
     * Document types whose short description is NS, built the same way as the NI list.
     */
    private ComboBoxModel CargarComprobanteNS() {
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
     * Document types whose short description is KIT, built the same way as the NI list.
     */
    private ComboBoxModel CargarComprobanteKit() {
        ComboBoxModel cboComp = new ComboBoxModel();
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {
            @Override
            public boolean CompareObject(EDocumento o) {
                return o.getDescripcionCorta().trim().equalsIgnoreCase("KIT");
            }
        });
        for (EDocumento eDocumento : search) {
            cboComp.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcionCorta());
        }
        return cboComp;
    }

    /**
     * Runs on F1 in the product code. Only when the user confirms a choice (escoge) are the code,
     * the name and the unit list replaced.
     */
    private void SeleccionarProducto() {
        frmListadoProductos v = new frmListadoProductos(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        if (v.escoge == true) {
            txtIdProducto.setText(v.getDatos()[0]);
            txtProducto.setText(v.getDatos()[1]);
            CargarUnidadBase();
        }
    }

    /**
     * Appends a detail row. op 1 adds an empty row with zero amounts, "+" in the add column,
     * hidden ids "0", op "1" and state "1". Any other op builds the row from a product-list array:
     * code from field 0, name 1, unit name 6, cost 9 (formatted) and unit id 5; a null array or
     * null code adds nothing. The new row is selected on its code column, and Totales refreshes
     * the footer in every case.
     */
    private void AddNewLine(int op, String[] dat) {
        if (op == 1) {
            Model.addRow(new Object[]{item, "", "", "0.00", "", "0.00", "0.00", "0.00", "+", "0", "0", "0", "1", "1"});
            item++;
            tblGrid.setColumnSelectionInterval(COLUM_CODIGO, COLUM_CODIGO);
            int rowToSelect = tblGrid.getRowCount() - 1;
            tblGrid.setRowSelectionInterval(rowToSelect, rowToSelect);
        } else {
            String precio = "0.0";
            if (dat != null && dat[0] != null) {
                Model.addRow(new Object[]{item, dat[0].trim(), dat[1].trim(), "0.00", dat[6].trim(), "0.0", this.format.FormatMoney(dat[9].trim()), "0.0", "+", dat[0].trim(), dat[5].trim(), "0", "1", "1"});
                item++;
                tblGrid.setColumnSelectionInterval(COLUM_CODIGO, COLUM_CODIGO);
                int rowToSelect = tblGrid.getRowCount() - 1;
                tblGrid.setRowSelectionInterval(rowToSelect, rowToSelect);
            }
        }
        Totales();
    }

    /**
     * Opens the modal concept list. A non-empty result sets Id_Concepto, the id field and the text
     * field; an empty result leaves them as they were.
     */
    private void SeleccionarConcepto() {
        frmListconceptos f = new frmListconceptos(null, true);

        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.data.size() > 0) {
            this.Id_Concepto = f.data.get(0).toString();
            txtIdconcepto.setText(f.data.get(0).toString());
            txtConcepto.setText(f.data.get(1).toString());
        }
    }

    /**
     * Looks up the typed concept id in V_CONCEPTO off the event thread, doubling quotes as
     * ListarProductos does. A hit fills the id, the text and Id_Concepto; a miss opens the concept
     * list.
     */
    private void Listarconcepto(final String id_concepto) {
        SwingWorker work = new SwingWorker() {
            private LogCommon LogC;
            private ListTableModel tblConcep;
            private String Id_motivo;
            private IdSistema IdS;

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
                    Id_Concepto = tblConcep.getValueAt(0, 0).toString();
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
     * Copies header values, the selected combo values and the grid model into one EKitProducto and
     * saves it with LKitProducto.GrabarKit. That call returns an array whose first element is "Ok"
     * on success. On success the form is cleared and the numbers reloaded; otherwise the array is
     * shown as the error message.
     */
    private void Grabar() {
        IdK = new EKitProducto();
        LKit = new LKitProducto(format.paramsDatabase());
        IdK.setOp(this.op);
        IdK.setId__kit(this.ID__KIT);
        IdK.setId_sucursal(Integer.valueOf(format.getIdTienda()));
        IdK.setId_producto(txtIdProducto.getText());
        // Reads the unit combo model; when no product was chosen with F1, the model is loaded
        // here from the typed product code.
        if (cboUnidadBase == null) {
            CargarUnidadBase();
        }
        IdK.setId_unidadventa(Integer.valueOf(cboUnidadBase.getSelectedValue().toString()));
        IdK.setId_concepto(Id_Concepto);
        IdK.setId__comprobante__kit(Integer.valueOf(cboKit.getSelectedValue().toString()));
        IdK.setID__COMPROBANTE__NI(Integer.valueOf(cboComprobanteNI.getSelectedValue().toString()));
        IdK.setID__COMPROBANTE__NS(Integer.valueOf(cboComprobanteNS.getSelectedValue().toString()));
        IdK.setSerie__kit(cboSeriesKit.getSelectedItem().toString());
        IdK.setSERIE__NI(cboSeriesNI.getSelectedItem().toString());
        IdK.setSERIE__NS(cboSeriesNS.getSelectedItem().toString());
        IdK.setNUMERO__NI(txtNumeroNI.getText());
        IdK.setNUMERO__NS(txtNumeroNS.getText());
        IdK.setNumero__kit(txtNumeroKit.getText());
        // new BigDecimal accepts only plain decimal text, so values such as "1,5" or "1,000.00" in
        // quantity or cost throw NumberFormatException here, before anything is saved.
        IdK.setCantidad(new BigDecimal(txtCantidad.getText()));
        IdK.setPrecio(new BigDecimal(txtCosto.getText()));
        IdK.setId_almacen(Integer.valueOf(cboAlmacen.getSelectedValue().toString()));
        // The chosen date goes through DateTime into a java.sql.Timestamp, whose toString gives
        // the yyyy-mm-dd hh:mm:ss.f form sent to the save.
        IdK.setFecha(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        IdK.setId_usuario(ListUsuario.getId_usuario());
        IdK.setGlosa(txtConcepto.getText());
        IdK.setId_estado(1);
        IdK.setModelo(Model);
        IdK.setId_vendedor(ListUsuario.getId_persona());
        IdK.setId_moneda(1);
        IdK.setId_tipocambio(1);
        IdK.setId_igv(1);   
        IdK.setDescripcion_linea(txtProducto.getText());
        Object[] obj = this.LKit.GrabarKit(IdK);
        // Compares the first element of the returned array with the text "Ok".
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(getRootPane(), "Registro procesado");
            Limpiar();
        } else {
            // JOptionPane shows each element of an Object[] message on its own line, so every part
            // of the returned array appears in the dialog.
            JOptionPane.showMessageDialog(getRootPane(), obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Returns the form to a new record: it resets op and the concept, clears the header texts and
     * totals, and empties the grid. It then reloads the series list from the database so the
     * numbers proposed next come from current series data. NumeroKIT runs last and leaves its
     * template and printer in Plantilla and Impresora.
     */
    private void Limpiar() {
        this.op = 1;
        this.Id_Concepto = "";
        Gutil.limpiartxt(pnlCab);
        Gutil.limpiartxtDecimales(pnlTotales);
        this.Model.removeAllRows();
        LSeries.List(format.getIdEmpresa(), format.paramsDatabase());        
        NumeroNS();
        NumeroNI();
        NumeroKIT();

    }

    /**
     * Checks, in this order, the kit, NS and NI numbers, the product, quantity, cost and concept,
     * and at least one detail row. Only the first failure is reported, and focus moves to the
     * field when it is an input. Only blankness is tested, not numeric format.
     */
    private boolean ValidateForm() {
        boolean res = true;
        if (!Gutil.isNotBlank(this.txtNumeroKit.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Verefique que el número correlativo del Kit este correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.isNotBlank(this.txtNumeroNS.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Verefique el número de nota de salida", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.isNotBlank(this.txtNumeroNI.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Verefique el número de la nota de ingreso", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.isNotBlank(this.txtIdProducto.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione correctamente el producto", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtIdProducto.requestFocus();
        } else if (!Gutil.isNotBlank(this.txtCantidad.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese la cantidad de kits y/o combo generados", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtCantidad.requestFocus();
        } else if (!Gutil.isNotBlank(this.txtCosto.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese el importe por KIT Y/O combo", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtCosto.requestFocus();
        } else if (!Gutil.isNotBlank(this.txtIdconcepto.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione correctamente el concepto", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtIdconcepto.requestFocus();
        } else if (this.Model.getRowCount() == 0) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "verefique que este ingresado los detalles dek KIT Y/O COMBO", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
        return res;
    }

    /**
     * Reads, in the background, the series configuration for the selected NS comprobante and
     * series and the current company and store. done takes the template from column 4 and, while
     * op is 1, shows the counter from column 2 plus one, padded to 7 digits as in NumeroNI. The
     * printer and the two flags (columns 3, 14 and 15) are kept only in the worker's own fields.
     * With no row, Plantilla becomes null and the number is left unchanged.
     */
    private void getConfiguracionPlantillaNS(int n) {
        SwingWorker work = new SwingWorker() {
            private IdSeries IdSer;
            private LogCommon LogCom;
            private ListTableModel tblPlantilla;
            private String impresora;
            private Boolean Imp_Directa;
            private Boolean Plantilla_Generica;
            private String NUMERO_NS;

            @Override
            protected ListTableModel doInBackground() {
                IdSer = new IdSeries();
                LogCom = new LogCommon(format.paramsDatabase());
                IdSer.setCondicion("where  id_comprobante ='" + cboComprobanteNS.getSelectedValue() + "' and serie='" + cboSeriesNS.getSelectedItem() + "' and id_estado =1 and id_empresa=" + format.getIdEmpresa() + "  and id_sucursal=" + format.getIdTienda() + "");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
                return tblPlantilla;
            }

            @Override
            protected void done() {
                if (tblPlantilla.getRowCount() > 0) {
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                    impresora = tblPlantilla.getValueAt(0, 3).toString();
                    Imp_Directa = Boolean.valueOf(tblPlantilla.getValueAt(0, 14).toString());
                    Plantilla_Generica = Boolean.valueOf(tblPlantilla.getValueAt(0, 15).toString());
                    System.err.println("Impresora : " + impresora);
                    int correl = Integer.valueOf(tblPlantilla.getValueAt(0, 2).toString());
                    correl++;
                    if (op == 1) {
                        NUMERO_NS = String.valueOf(correl);
                        while (NUMERO_NS.length() < 7) {
                            NUMERO_NS = "0" + NUMERO_NS;
                        }
                        System.err.println("Pedido :" + NUMERO_NS);
                        txtNumeroNS.setText(String.valueOf(NUMERO_NS));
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
     * Same as getConfiguracionPlantillaNS, for the selected NI comprobante and series, writing
     * into txtNumeroNI.
     */
    private void getConfiguracionPlantillaNI(int n) {
        SwingWorker work = new SwingWorker() {
            private IdSeries IdSer;
            private LogCommon LogCom;
            private ListTableModel tblPlantilla;
            private String impresora;
            private Boolean Imp_Directa;
            private Boolean Plantilla_Generica;
            private String NUMERO_NI;

            @Override
            protected ListTableModel doInBackground() {
                IdSer = new IdSeries();
                LogCom = new LogCommon(format.paramsDatabase());
                IdSer.setCondicion("where  id_comprobante ='" + cboComprobanteNI.getSelectedValue() + "' and serie='" + cboSeriesNI.getSelectedItem() + "' and id_estado =1 and id_empresa=" + format.getIdEmpresa() + "  and id_sucursal=" + format.getIdTienda() + "");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
                return tblPlantilla;
            }

            @Override
            protected void done() {
                if (tblPlantilla.getRowCount() > 0) {
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                    impresora = tblPlantilla.getValueAt(0, 3).toString();
                    Imp_Directa = Boolean.valueOf(tblPlantilla.getValueAt(0, 14).toString());
                    Plantilla_Generica = Boolean.valueOf(tblPlantilla.getValueAt(0, 15).toString());
                    System.err.println("Impresora : " + impresora);
                    int correl = Integer.valueOf(tblPlantilla.getValueAt(0, 2).toString());
                    correl++;
                    if (op == 1) {
                        NUMERO_NI = String.valueOf(correl);
                        while (NUMERO_NI.length() < 7) {
                            NUMERO_NI = "0" + NUMERO_NI;
                        }
                        System.err.println("Pedido :" + NUMERO_NI);
                        txtNumeroNI.setText(String.valueOf(NUMERO_NI));
                    }

                } else {
                    Plantilla = null;
                    impresora = null;
                }
            }

        };
        work.execute();
    }

    @SuppressWarnings("unchecked")//GEN-BEGIN: initComponents
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Builds the layout. The center panel holds the toolbar (Agregar, Quitar and the
        // pending-dispatch checkbox), the detail scroll pane and the totals strip. The header
        // panel pnlCab and the button bar use absolute positions set with setBounds.
        jPanel1 = new javax.swing.JPanel();
        jToolBar2 = new javax.swing.JToolBar();
        btnAgregar = new javax.swing.JButton();
        jLabel15 = new javax.swing.JLabel();
        btnQuitar = new javax.swing.JButton();
        jLabel17 = new javax.swing.JLabel();
        chkPendiente = new javax.swing.JCheckBox();
        pnlTotales = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        txtNroItems = new javax.swing.JTextField();
        txtTotal = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        jScrollPaneDet = new javax.swing.JScrollPane();
        pnlCab = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtProducto = new javax.swing.JTextField();
        txtIdProducto = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        cmbUnidadBase = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        txtCantidad = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        txtCosto = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        cmbAlmacen = new javax.swing.JComboBox<>();
        jLabel6 = new javax.swing.JLabel();
        cmbComprobanteNI = new javax.swing.JComboBox<>();
        cmbSerieNI = new javax.swing.JComboBox<>();
        txtNumeroNI = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        cmbComprobanteNS = new javax.swing.JComboBox<>();
        cmbSerieNS = new javax.swing.JComboBox<>();
        txtNumeroNS = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        txtFecha = new com.toedter.calendar.JDateChooser();
        jLabel11 = new javax.swing.JLabel();
        txtIdconcepto = new javax.swing.JTextField();
        txtConcepto = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        cmbComprobanteKit = new javax.swing.JComboBox<>();
        cmbSerieKit = new javax.swing.JComboBox<>();
        txtNumeroKit = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        txtFecha1 = new com.toedter.calendar.JDateChooser();
        jButton1 = new javax.swing.JButton();
        pnlBotones = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnAceptar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        setClosable(true);
        setTitle("Registro de Kits de productos");
        setPreferredSize(new java.awt.Dimension(800, 450));

        jPanel1.setLayout(new java.awt.BorderLayout());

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

        jLabel17.setText("   |   ");
        jToolBar2.add(jLabel17);

        chkPendiente.setText("Despacho pendiente");
        chkPendiente.setFocusable(false);
        chkPendiente.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jToolBar2.add(chkPendiente);

        jPanel1.add(jToolBar2, java.awt.BorderLayout.PAGE_START);

        pnlTotales.setPreferredSize(new java.awt.Dimension(719, 30));
        pnlTotales.setLayout(null);

        jLabel9.setText("Nro.Items ");
        pnlTotales.add(jLabel9);
        jLabel9.setBounds(10, 3, 70, 25);

        txtNroItems.setEditable(false);
        txtNroItems.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        pnlTotales.add(txtNroItems);
        txtNroItems.setBounds(80, 3, 80, 25);

        txtTotal.setEditable(false);
        txtTotal.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        pnlTotales.add(txtTotal);
        txtTotal.setBounds(609, 3, 100, 25);

        jLabel10.setText("Costo Total :");
        pnlTotales.add(jLabel10);
        jLabel10.setBounds(520, 3, 90, 25);

        jPanel1.add(pnlTotales, java.awt.BorderLayout.PAGE_END);
        jPanel1.add(jScrollPaneDet, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pnlCab.setPreferredSize(new java.awt.Dimension(0, 130));
        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Producto :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(0, 40, 70, 26);
        pnlCab.add(txtProducto);
        txtProducto.setBounds(170, 40, 310, 26);

        txtIdProducto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdProductoKeyPressed(evt);
            }
        });
        pnlCab.add(txtIdProducto);
        txtIdProducto.setBounds(80, 40, 90, 26);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Unidad :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(130, 70, 70, 26);

        cmbUnidadBase.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbUnidadBaseActionPerformed(evt);
            }
        });
        pnlCab.add(cmbUnidadBase);
        cmbUnidadBase.setBounds(210, 70, 110, 26);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Cantidad :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(0, 70, 70, 26);

        // The quantity starts as "0.00", so ValidateForm's blank check passes until the user
        // clears the field.
        txtCantidad.setText("0.00");
        txtCantidad.setToolTipText("");
        pnlCab.add(txtCantidad);
        txtCantidad.setBounds(80, 70, 50, 26);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Costo :");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(320, 70, 70, 26);
        pnlCab.add(txtCosto);
        txtCosto.setBounds(390, 70, 90, 26);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Almacen :");
        pnlCab.add(jLabel5);
        jLabel5.setBounds(490, 70, 80, 26);
        pnlCab.add(cmbAlmacen);
        cmbAlmacen.setBounds(570, 70, 200, 26);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("N./Ingreso :");
        // Double-clicking the N./Ingreso label opens the correlative editor for the NI series.
        jLabel6.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel6MouseClicked(evt);
            }
        });
        pnlCab.add(jLabel6);
        jLabel6.setBounds(490, 40, 80, 25);
        pnlCab.add(cmbComprobanteNI);
        cmbComprobanteNI.setBounds(570, 40, 60, 25);

        cmbSerieNI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbSerieNIActionPerformed(evt);
            }
        });
        pnlCab.add(cmbSerieNI);
        cmbSerieNI.setBounds(630, 40, 60, 25);

        // The NI, NS and kit number fields are read-only; their values come only from the series
        // counters.
        txtNumeroNI.setEditable(false);
        txtNumeroNI.setDisabledTextColor(new java.awt.Color(51, 51, 51));
        pnlCab.add(txtNumeroNI);
        txtNumeroNI.setBounds(690, 40, 70, 25);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("N./Salida :");
        // Double-clicking the N./Salida label opens the correlative editor for the NS series.
        jLabel7.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel7MouseClicked(evt);
            }
        });
        pnlCab.add(jLabel7);
        jLabel7.setBounds(480, 10, 90, 25);
        pnlCab.add(cmbComprobanteNS);
        cmbComprobanteNS.setBounds(570, 10, 60, 25);

        cmbSerieNS.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbSerieNSActionPerformed(evt);
            }
        });
        pnlCab.add(cmbSerieNS);
        cmbSerieNS.setBounds(630, 10, 60, 25);

        txtNumeroNS.setEditable(false);
        txtNumeroNS.setDisabledTextColor(new java.awt.Color(51, 51, 51));
        pnlCab.add(txtNumeroNS);
        txtNumeroNS.setBounds(690, 10, 70, 25);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Fecha :");
        pnlCab.add(jLabel8);
        jLabel8.setBounds(310, 10, 60, 25);

        // The date chooser is disabled, so the date stays as Init set it.
        txtFecha.setEnabled(false);
        txtFecha.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFechaKeyPressed(evt);
            }
        });
        pnlCab.add(txtFecha);
        txtFecha.setBounds(380, 10, 100, 25);

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("Concepto :");
        pnlCab.add(jLabel11);
        jLabel11.setBounds(0, 100, 70, 26);

        txtIdconcepto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdconceptoKeyPressed(evt);
            }
        });
        pnlCab.add(txtIdconcepto);
        txtIdconcepto.setBounds(80, 100, 90, 26);
        pnlCab.add(txtConcepto);
        txtConcepto.setBounds(170, 100, 310, 26);

        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Nro./Kit :");
        jLabel12.setToolTipText("");
        pnlCab.add(jLabel12);
        jLabel12.setBounds(0, 10, 70, 25);
        pnlCab.add(cmbComprobanteKit);
        cmbComprobanteKit.setBounds(80, 10, 60, 25);
        pnlCab.add(cmbSerieKit);
        cmbSerieKit.setBounds(140, 10, 60, 25);

        txtNumeroKit.setEditable(false);
        txtNumeroKit.setDisabledTextColor(new java.awt.Color(51, 51, 51));
        pnlCab.add(txtNumeroKit);
        txtNumeroKit.setBounds(200, 10, 60, 25);

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Valido hasta :");
        pnlCab.add(jLabel13);
        jLabel13.setBounds(520, 100, 110, 25);

        txtFecha1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFecha1KeyPressed(evt);
            }
        });
        pnlCab.add(txtFecha1);
        txtFecha1.setBounds(640, 100, 130, 25);

        jButton1.setText(":::");
        pnlCab.add(jButton1);
        jButton1.setBounds(260, 10, 50, 25);

        getContentPane().add(pnlCab, java.awt.BorderLayout.PAGE_START);

        pnlBotones.setPreferredSize(new java.awt.Dimension(1024, 40));
        pnlBotones.setLayout(null);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        pnlBotones.add(btnSalir);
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
        pnlBotones.add(btnAceptar);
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
        pnlBotones.add(btnNuevo);
        btnNuevo.setBounds(0, 0, 100, 38);

        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END: initComponents

    /**
     * Covers the main window with a glass pane while the modal product list is open, then removes
     * it. The result goes through AddNewLine with op 2, so a null result or a null code adds no
     * row.
     */
    private void btnAgregarActionPerformed(java.awt.event.ActionEvent evt) {
        DisabledGlassPane glassPane = new DisabledGlassPane();
        // Uses the root pane of the main window, reached through the static
        // VentanaPrincipal.pnlRootPane, not the root pane of this internal frame.
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando...!!");
        frmListadoProductos v = new frmListadoProductos(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        glassPane.deactivate();
        AddNewLine(2, v.getDatos());

    }

    private void btnQuitarActionPerformed(java.awt.event.ActionEvent evt) {
        QuitarItem();
    }

    /**
     * setClosed can be vetoed by a listener; the PropertyVetoException is then logged and the
     * frame stays open.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewKitProductos.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void txtFechaKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * F1 opens the product list; Enter and the arrow keys on this field are handled by Teclas.
     */
    private void txtIdProductoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeleccionarProducto();
        }
    }

    /**
     * F1 opens the concept list. Enter runs the background lookup for the typed id, whether or not
     * the field is empty.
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
     * Saves only when ValidateForm passes every check.
     */
    private void btnAceptarActionPerformed(java.awt.event.ActionEvent evt) {
        if (ValidateForm()) {
            Grabar();
        }

    }

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {
        Limpiar();

    }

    private void txtFecha1KeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void cmbUnidadBaseActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Changing the NS series re-reads its configuration and proposes a new NS number.
     */
    private void cmbSerieNSActionPerformed(java.awt.event.ActionEvent evt) {
        getConfiguracionPlantillaNS(this.op);
    }

    /**
     * Changing the NI series re-reads its configuration and proposes a new NI number.
     */
    private void cmbSerieNIActionPerformed(java.awt.event.ActionEvent evt) {
        getConfiguracionPlantillaNI(this.op);
    }

    /**
     * Opens the correlative editor with the NS comprobante id, the fixed value "20", the series
     * and the current number. When it returns op_select 1, the NS number is read again from the
     * database.
     */
    private void jLabel7MouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            Vector DatCorel = new Vector();
            DatCorel.add(cboComprobanteNS.getSelectedValue());
            DatCorel.add("20");
            DatCorel.add(cboSeriesNS.getSelectedItem().toString());
            DatCorel.add(txtNumeroNS.getText());
            frmNewCorrelativos v = new frmNewCorrelativos(null, true, DatCorel);
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);
            if (v.op_select == 1) {
                getConfiguracionPlantillaNS(1);
            }

        }
    }

    /**
     * Same as the NS label handler, using the NI comprobante, series and number and reloading the
     * NI number.
     */
    private void jLabel6MouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            Vector DatCorel = new Vector();
            DatCorel.add(cboComprobanteNI.getSelectedValue());
            DatCorel.add("20");
            DatCorel.add(cboSeriesNI.getSelectedItem().toString());
            DatCorel.add(txtNumeroNI.getText());
            frmNewCorrelativos v = new frmNewCorrelativos(null, true, DatCorel);
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);
            if (v.op_select == 1) {
                getConfiguracionPlantillaNI(1);
            }

        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAgregar;
    private javax.swing.JButton btnAceptar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnQuitar;
    private javax.swing.JButton btnSalir;
    private javax.swing.JCheckBox chkPendiente;
    private javax.swing.JComboBox cmbAlmacen;
    private javax.swing.JComboBox cmbComprobanteKit;
    private javax.swing.JComboBox cmbComprobanteNI;
    private javax.swing.JComboBox cmbComprobanteNS;
    private javax.swing.JComboBox cmbSerieKit;
    private javax.swing.JComboBox cmbSerieNI;
    private javax.swing.JComboBox cmbSerieNS;
    private javax.swing.JComboBox cmbUnidadBase;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPaneDet;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JPanel pnlTotales;
    private javax.swing.JTextField txtCantidad;
    private javax.swing.JTextField txtConcepto;
    private javax.swing.JTextField txtCosto;
    private com.toedter.calendar.JDateChooser txtFecha;
    private com.toedter.calendar.JDateChooser txtFecha1;
    private javax.swing.JTextField txtIdProducto;
    private javax.swing.JTextField txtIdconcepto;
    private javax.swing.JTextField txtNroItems;
    private javax.swing.JTextField txtNumeroKit;
    private javax.swing.JTextField txtNumeroNI;
    private javax.swing.JTextField txtNumeroNS;
    private javax.swing.JTextField txtProducto;
    private javax.swing.JTextField txtTotal;
    // End of variables declaration//GEN-END:variables
}
