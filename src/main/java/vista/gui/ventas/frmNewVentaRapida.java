/*
 * Runs a quick-sale order screen. Pressing Enter in the search field adds the first matching
 * product as a detail line, and each cell edit recomputes that line's amounts through Gdinero and
 * then the header totals. The field op_det records which editor the user is in (1 quantity, 3
 * total, 4 the add column, 5 price, 9 discount). Cell editors set it on focus and on typing, and
 * the table model listener and the CalcularPrecios methods read it to decide what is derived from
 * what. Saving copies the header text fields and the detail model into an IdPreventa for
 * LogPreventa.GrabarPedido and may then print the result. ModelMedidas, ModelRetazos and
 * frmNewFacturaciondirecta.ModelSeries are static models that other classes can reach, and the
 * constructor rebuilds the first and the last.
 */
package vista.gui.ventas;

import Almacen.EAlmacen;
import Almacen.LAlmacen;

import Common.EDocumento;
import Common.EMoneda;
import Common.EParametros;
import Common.IdSeries;
import Common.LComprobantes;
import Common.LIgv;
import Common.LMoneda;
import Common.LParametros;
import Common.LTcambio;
import Common.LTventa;

import Components.BoundsPopupMenuListener;
import Components.ComboBox.ComboBoxModel;

import Security.EUssAlmacen;
import Security.EUssSucursal;
import Security.EUsuario;
import Security.LUssAlmacen;
import Security.LUsuario;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;
import Utils.Gdinero;

import com.toedter.calendar.JDateChooser;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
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
import Components.JTableRender.RenderTelefono;
import java.math.BigDecimal;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import vista.gui.listados.frmListarAlmacen;
import vista.gui.listados.frmSearchUnimedventa;
import javax.swing.JOptionPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import Almacen.EPrecios;
import Almacen.LPrecios;
import Components.DisabledGlassPane;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import vista.VentanaPrincipal;
import vista.gui.ventas.listados.frmSeriesProductosVentas;
import Common.LSeries;
import Components.os.Export;
import Reportes.ventas.frmVentasXporducto;
import Security.frmLogin;
import Utils.DateTime;
import database.Conexion;
import database.DataSet;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import sysgrif.ident.ventas.IdCotizacion;
import sysgrif.logic.ventas.LogCotizacion;
import vista.gui.mantenimiento.frmNewPersona;
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableModel;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.table.TableCellRenderer;
import sysgrif.ident.almacen.IdAlmacen;
import sysgrif.logic.almacen.LRetazos;
import vista.gui.almacen.frmNewConverUnits;
import vista.gui.listados.frmSearchPreventa;

/**
 * Internal frame that keeps one detail model, one stock model for the product being looked up and
 * the header total fields in step. Every recalculation path ends in calcularTotales or
 * calcularTotalesEstacion. Those methods overwrite the header fields that Grabar later reads back
 * as the amounts to save, so the fields are only as current as the last recalculation.
 */
public class frmNewVentaRapida extends JInternalFrame {

    private JScrollPane ScrollDetalle;
    private JCheckBox chkAfectoIgv;
    private JComboBox cmbFP;
    private JComboBox cmbMoneda;
    private JComboBox cmbVendedor;
    private JScrollPane jScrollPane3;
    private JLabel lblMercado;
    private JLabel lblVenta;
    private JPanel pnlBuesqueda;
    private JPanel pnlDatos;
    private JTable tblGridAlmacen;
    private JTextField txtCantidad;
    private JLabel txtCompra;
    private JDateChooser txtFecha;
    private JTextField txtProducto;
    /**
     * Hides the rootPane field inherited from JInternalFrame. SwingUtilities.getRootPane on this
     * frame returns the pane built by createRootPane, and this reference is the parent of most
     * dialogs shown by the form.
     */
    JRootPane rootPane = SwingUtilities.getRootPane(frmNewVentaRapida.this);
    /**
     * Gutil helper used throughout for FormatMoney, QuitarFormatNumer, the current store and
     * company ids, messages and the database parameters passed to every Log class.
     */
    Gutil format = new Gutil();
    private ModelClass ModelProducto;
    /**
     * Model of the detail grid. Its 39 columns follow the COLUM_* indices, so a new column must be
     * added in the same position in CabDetalle and in every row array that AddNewLine and
     * EditarDetalleprev build.
     */
    private ModelClass ModelDetalle;
    /**
     * Per-warehouse stock of the product being looked up. Rows are added in the order of
     * tblStockAlmacen, and tblGridAlmacenMouseClicked relies on that when it reads ids from
     * tblStockAlmacen using the grid's selected row.
     */
    private ModelClass ModelStock;
    private EUsuario ListUsuario;
    private ComboBoxModel cboTipventa;
    private ListTableModel tblTipocambio;
    /**
     * Id of the exchange-rate row read in ListarTipocambio. It falls back to 1 when the
     * exchange-rate table is empty, and Grabar sends it with the order.
     */
    private int Id_Tipocambio;
    //Variables de posicion de las columnas detalle de la facturacion
    private static int COLUM_SELECT = 0;
    /**
     * Each index is the previous one plus one: COLUM_CODIGO is 1, COLUM_CANTIDAD 6, COLUM_PRECIO
     * 8, COLUM_TOTAL 10 and COLUM_ESTADO 20. Inserting a constant shifts every later index, and
     * the column order in CabDetalle has to shift with it.
     */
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
    private static int COLUM_IDOLD= COLUM_OP + 1;
    private static int COLUM_IDUNIDADVENTA= COLUM_IDOLD + 1;
    private static int COLUM_VALUNIDADVENTA= COLUM_IDUNIDADVENTA + 1;
    private static int COLUM_IDPRODUCTO= COLUM_VALUNIDADVENTA + 1;
    private static int COLUM_ANCHO= COLUM_IDPRODUCTO + 1;
    private static int COLUM_LARGO= COLUM_ANCHO + 1;
    private static int COLUM_DESCALTERNA= COLUM_LARGO + 1;
    private static int COLUM_SUJETOPERCEPCION = COLUM_DESCALTERNA+ 1;
    private static int COLUM_IMPPERCEPCION = COLUM_SUJETOPERCEPCION+ 1;
    private static int COLUM_PORCENTPERCEP = COLUM_IMPPERCEPCION+ 1;
    private static int COLUM_PRESINPERCEP= COLUM_PORCENTPERCEP + 1;
    private static int COLUM_TOTSINPERCEP= COLUM_PRESINPERCEP + 1;
    /**
     * The last index is 38, so the detail model has 39 columns. Hidden columns such as estado, Op
     * and the perception amounts still hold values that the totals and the save read by index.
     */
    private static int COLUM_GESTIONASERIES = COLUM_TOTSINPERCEP + 1;
    
    private LogProducto LogProd;
    private ListTableModel tblStockAlmacen;
    private ModelClass ModelCliente;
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
    /**
     * Edit mode of the detail grid: 1 quantity, 3 total, 4 add column, 5 price, 9 discount. Cell
     * editors set it when they gain focus and when their text changes. The model listener
     * recalculates a column only while op_det matches that column, and CalcularPrecios picks its
     * formula from it.
     */
    private int op_det;
    private JTable tblGridDetalle;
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
    /**
     * 1 for a new order, 2 once getPreventa has loaded a saved one. Grabar passes it to
     * IdPreventa.setOp, and Limpiar sets it back to 1.
     */
    private int op = 1;
    /**
     * Key of the loaded pre-sale, 0 for a new order. getPreventa sets it from column 26 of the
     * search result; Grabar sends it and ListarItems queries by it.
     */
    private long Id_cotizapreventa = 0;
    private long Id_cotizacion;
    private int Id_sucursalcotizacion;
    /**
     * State sent by Grabar. It starts at 1 and takes the value of column 24 of a pre-sale loaded
     * through getPreventa.
     */
    private int ID_ESTADO = 1;
    private ComboBoxModel cboVendedor;
    private String PORCENT_IGV;
    ListTableModel TBL_PREVENTA;
    private Integer Id_Sucursalprev;
    private Vector DatCorel;
    private ComboBoxModel cboLp;
    private String TIPO_DOCUMENTO;
    private String TIPDOCUMENTO;
    /**
     * Public static measures model rebuilt by Medidas. QuitarItem deletes the rows whose product
     * (column 8) and item number (column 14) match the removed line, and Grabar sends the model
     * with the order.
     */
    public static ModelClass ModelMedidas;
    private ComboBoxModel cboAlmacen;
    private String Impresora;
    private EUssSucursal UssSucursal;
    /**
     * Public static cut-pieces model with 26 columns built by CabeceraRetazos. Grabar passes
     * whatever it holds to setModelRetazo.
     */
    public static ModelClass ModelRetazos;
    private ModelClass Retazos;
    private String NUMERO_PEDIDO;
    private String NUMERO;
    /**
     * Last stock table fetched by the two-argument stock method. The three-argument version
     * declares a local variable with the same name instead.
     */
    private ListTableModel __tblStockAlmacen;
    private ModelClass ModelCreditos;
    private ArrayList CabCreditos;

    /**
     * Setup order matters. initComponents creates the widgets, and the custom detail JTable must
     * exist before CabDetalle installs its model. RendererDetalle and tableChangDetalle then
     * attach editors and the listener to that model. The CargarTipoventa chain has to run before
     * Limpiar, because Limpiar selects from the vendor combo model that the chain creates.
     */
    public frmNewVentaRapida() {
        initComponents();
        // Takes the first entry of the user's store list. PasswordRequest and RequiredStock
        // compare parameter rows against this store id.
        UssSucursal = Security.LUssSucursal.UssSucursal().iterator().next();
        txtProducto.requestFocus();
        txtProducto.requestFocusInWindow();
        // Replaces the static series model of frmNewFacturaciondirecta with an empty one, so
        // series picked before this form was constructed are dropped.
        CabSeriesSelect();
        // Every column except 1, the product code, can be edited, hidden ones included.
        // prepareEditor selects the current text, so typing replaces the value instead of
        // appending to it.
        tblGridDetalle = new JTable() {
            @Override
            public boolean isCellEditable(int row, int column) {
                if (column == 1) {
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
        // A keystroke on a selected cell moves focus into its editor. The editor's focus listener
        // then sets op_det as soon as the user starts typing.
        tblGridDetalle.setSurrendersFocusOnKeystroke(true);
        // Columns keep their preferred widths and the scroll pane scrolls sideways instead of
        // squeezing every visible column into the view.
        tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        ScrollDetalle.setViewportView(tblGridDetalle);
        format.EnterGrid(tblGridDetalle);
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // Shrinking the north pane to zero height hides the internal frame's title bar.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        pnlDatos.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, new Color(153, 153, 153)));
        // Defaults the order date to today. Grabar uses this one date for both the issue date and
        // the valid-until date.
        txtFecha.setDate(format.getDateOfDay());
        format.MetroTableUI(tblGridDetalle, ScrollDetalle);
        format.MetroTableUI(tblGridAlmacen, jScrollPane3);
        // The logged-in user. The price-edit, discount and order-edit permissions, the default
        // price list and the order series are read from this object.
        ListUsuario = LUsuario.Usuario().iterator().next();
        CabDetalle();
        CabStock();
        DefaultTableCellRenderer center = new DefaultTableCellRenderer();
        center.setHorizontalAlignment(SwingConstants.CENTER);
        // Starts a chain of loaders: sale type, then exchange rate, currency, IGV, the PRE
        // documents and finally the vendor combo. Each step calls the next one at its end.
        CargarTipoventa();
        RendererDetalle();
        
        //AGREGA LISTENER PARA LOS JCOMBOBOX
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);     
        cmbFP.addPopupMenuListener(listener);
        cmbVendedor.addPopupMenuListener(listener);
        // Runs after the loader chain because it selects the current user in cboVendedor, which
        // CargarVendedor creates.
        Limpiar();
        txtProducto.requestFocus();
        txtProducto.requestFocusInWindow();
        // Adds Teclas to the components of the two header panels, so it has to run after
        // initComponents has populated them.
        desplazamientos();
        // Registers the listener on the model CabDetalle installed. A model set on the grid later
        // would not have this listener.
        tableChangDetalle();
        CabeceraModelCreditos();
        // Replaces the text-field editor that RendererDetalle put on the L.P column with a combo
        // offering lists 1 to 5. Choosing a list changes the cell, and the model listener then
        // calls EditarPrecios with the chosen number.
        cboLp = new ComboBoxModel();
        cboLp.Add(1, 1);
        cboLp.Add(2, 2);
        cboLp.Add(3, 3);
        cboLp.Add(4, 4);
        cboLp.Add(5, 5);

        JComboBox comboBox = new JComboBox<>(cboLp);
        DefaultCellEditor defaultCellEditor = new DefaultCellEditor(comboBox);
        tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setCellEditor(defaultCellEditor);
        // Builds the static measures model again; Limpiar already rebuilt it a few steps earlier.
        Medidas();   
        // Overrides the checked default from initComponents with the store's parameter flag 20, so
        // the first calculation applies IGV only where that flag is on.
        chkAfectoIgv.setSelected(isIgvDefualt());
    }

    /**
     * This column order is the contract with readers of ModelSeries: SeriesProducto compares
     * column 4 with the product id and column 5 with the sale unit.
     */
    private void CabSeriesSelect() {
        frmNewFacturaciondirecta.ModelSeries = new ModelClass();
        frmNewFacturaciondirecta.ModelSeries.addColumn("IdSerie");
        frmNewFacturaciondirecta.ModelSeries.addColumn("Nro.Motor");
        frmNewFacturaciondirecta.ModelSeries.addColumn("Nro.Chasis");
        frmNewFacturaciondirecta.ModelSeries.addColumn("Id_Estado");
        frmNewFacturaciondirecta.ModelSeries.addColumn("Id_Producto");
        frmNewFacturaciondirecta.ModelSeries.addColumn("Id_Unidad");
        frmNewFacturaciondirecta.ModelSeries.addColumn("Id_Almacen");
        frmNewFacturaciondirecta.ModelSeries.addColumn("OP");
        frmNewFacturaciondirecta.ModelSeries.addColumn("id_serieventa");
    }
    
    /**
     * True when at least one parameter row with flag 27 for the current store has operacion set.
     * False when no row matches or none has it set.
     */
    private boolean FilterProductsSucursal(){        
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                return o.getIdflagconfig() == 27 && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
            }
        });
        for (EParametros o: search){
            if(o.isOperacion()){
                res = true;
            }
        }        
        return  res;
    }
    
   /**
    * Same search as FilterProductsSucursal, but with flag 20. The result presets chkAfectoIgv in
    * the constructor and again in getPreventa.
    */
   private boolean isIgvDefualt(){        
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                return o.getIdflagconfig() == 20 && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
            }
        });
        for (EParametros o: search){
            if(o.isOperacion()){
                res = true;
            }
        }        
        return  res;
    } 

    /**
     * Rebuilds the combo editor with lists 1 to 5 that the constructor installs on the L.P column.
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
     * Lists the warehouses of the current company and uses the warehouse id as both value and
     * label. It also keeps the model in cboAlmacen.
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
  * Loads the per-warehouse stock of one product for the current company in the background and
  * shows it in tblGridAlmacen.
  */
 private void ListarStockAlmacenes(final String Condicion) {

        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogProd = new LogProducto(format.paramsDatabase());
                // escape quotes so the product id cannot break out of the SQL literal
                String idProducto = Condicion == null ? null : Condicion.replace("'", "''");
                IdS.setCondicion(" WHERE id_producto  = '" + idProducto + "' and id_empresa=" + format.getIdEmpresa() + "");
                tblStockAlmacen = LogProd.v_producto_stock_detallado(IdS);
                return tblStockAlmacen;
            }

            @Override
            protected void done() {
                // done runs on the event thread after the query. It clears the grid first so that
                // rows of the previous product do not remain.
                ModelStock.removeAllRows();
                String css = "<style type='text/css'>"
                        + ".link {text-decoration: none;font-weight: bold;color:#000000;}"
                        + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}"
                        + "</style>";

                // One grid row per stock row. Result columns 0, 1, 6, 7 (formatted), 9, 8 and 10
                // go to Id, Almacen, Unid, Stock, Transito, Comprometido and Reparto. The constant
                // 1 fills id_Estado for the renderer, and the last cell holds the HTML Convertir
                // link at grid column 8.
                for (int i = 0; i < tblStockAlmacen.getRowCount(); i++) {

                    String cad_css = "<html>" + css
                            + "<span class='link_hover'>Convertir<span/>"
                            + "</html>";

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

    /**
     * Sends every key press on the components of the header and search panels to Teclas.
     * Components added to those panels afterwards are not covered.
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
     * Handles only two moves: Enter or Right on the vendor combo jumps to the product search, and
     * Up on the quantity field also returns to it. All other keys pass through unchanged.
     */
    private void Teclas(KeyEvent evt) {
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {

        } else if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_DOWN) {
        }

        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) {

            if (evt.getSource() == cmbVendedor) {
                txtProducto.requestFocus();
            }

        }

        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_UP) {
            if (evt.getSource() == txtCantidad) {
                txtProducto.requestFocus();
            }

        }
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_LEFT) {

        }

    }

    /**
     * Gets the sale-type combo model from LTventa through its CboMoneda method, then continues the
     * loader chain with the exchange rate.
     */
    private void CargarTipoventa() {
        cboTipventa = LTventa.CboMoneda();
        cmbFP.setModel(cboTipventa);
        ListarTipocambio();
    }
    
    /**
     * Returns the id of the currency flagged predeterminado, or 1 when none is. When several are
     * flagged, the last one in the list wins.
     */
    private int MonedaPredeterminada(){
        int res = 1;
        List<EMoneda> search = UtilsClass.Filter(LMoneda.Moneda(), new Predicate<EMoneda>() {
            @Override
            public boolean CompareObject(EMoneda o) {
                return o.isPredeterminado();
            }
        });
        
        // The filter already keeps only flagged currencies, so the loop simply keeps overwriting
        // res and the last flagged entry remains.
        for (EMoneda o:search){
            if(o.isPredeterminado()){
                res = o.getId_moneda();
            }
        }
          
        return res;
    }
    
    /**
     * Installs the currency model, selects the default currency and continues the chain with
     * ListarIgv.
     */
    private void CargarMoneda() {
        cboMoneda = LMoneda.CboMoneda();
        cmbMoneda.setModel(cboMoneda);
        cboMoneda.setSelectedValue(MonedaPredeterminada());
        ListarIgv(1);
    }

    /**
     * Reads the first row of the exchange-rate table: column 0 is the id, and columns 1, 2 and 3
     * fill the Compra, Venta and Mercado labels.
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
     * Takes the first IGV row. Column 1 becomes PORCENT_IGV, the percentage string used by every
     * price and total calculation, and column 0 becomes Id_igv, which Grabar sends.
     */
    private void ListarIgv(int op_) {
        tblIgv = LIgv.getIgv;
        PORCENT_IGV = format.QuitarFormatNumer(format.FormatMoney(tblIgv.getValueAt(0, 1).toString()));
        Id_igv = Integer.valueOf(tblIgv.getValueAt(0, 0).toString());
        ComprobantesPre();

    }

    /**
     * Fills cboComprobantes with the documents whose short description is PRE, ignoring case.
     * ComprobantesCotizacion does the same with CTV. Grabar sends the selected id, and both
     * methods end by reloading the vendor combo.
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
     * Returns the user's default warehouse in the current store. If several rows match, the last
     * one wins; -1 means none.
     */
    private int AlmacenUsuario(){
        int id_almacen = -1;
        List<EUssAlmacen> search = UtilsClass.Filter(LUssAlmacen.UssAlmacen(), new Predicate<EUssAlmacen>() {
            @Override
            public boolean CompareObject(EUssAlmacen o) {
                return o.getId_usuario().equalsIgnoreCase(ListUsuario.getId_usuario()) && o.isPredeterminado() && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
            }
        });
        for (EUssAlmacen o:search){
            id_almacen = o.getId_Almacen();
        }
        return id_almacen;
    }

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
     * Header total fields. calcularTotales and calcularTotalesEstacion write them, and Grabar
     * parses them back as the order amounts.
     */
    private JTextField txtImpPagar;
    private JTextField txtImpPercepcion;
    private JTextField txtImporteBruto;
    private JTextField txtSubTotal;
    private JTextField txtTotal;
    private JTextField txtTotdscto;
    private JTextField txtvaligv;

    /**
     * Replaces the vendor combo model. Limpiar selects an item of the form id_persona-usuario, and
     * Grabar keeps the text before the first hyphen.
     */
    private void CargarVendedor() {

        cboVendedor = LUsuario.Vendedor();
        cmbVendedor.setModel(cboVendedor);

    }

    /**
     * Builds the 39-column detail model in COLUM_* order, installs it in tblGridDetalle, sizes the
     * visible columns and hides the rest.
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

        // Marks columns 1 and 2 editable in the model. The table's isCellEditable override does
        // not consult the model, so the view decides what can be edited.
        ModelDetalle.setEditable(1);
        ModelDetalle.setEditable(2);

        // Installing the model here is what the listener added in tableChangDetalle attaches to.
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


        // Row colours come from RenderTelefono keyed on the estado column, index 20.
        tblGridDetalle.setDefaultRenderer(Object.class, new RenderTelefono(COLUM_ESTADO));

        // Hidden columns stay in the model, and their values are still read and written by index.
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{COLUM_LISTA, COLUM_UNIDAD, COLUM_CONTROLA_STOCK, COLUM_VALUNIDAD, COLUM_VALMIN,
                    COLUM_ESTADO, COLUM_COSTOALMACEN, COLUM_IMPBRUTO, COLUM_SUBTOTAL, COLUM_CANTIDAD_EDITA, COLUM_OP, COLUM_IDOLD, COLUM_IDUNIDADVENTA,
                    COLUM_VALUNIDADVENTA, COLUM_IDPRODUCTO, COLUM_DESCALTERNA, COLUM_AGREGA, COLUM_ANCHO, COLUM_LARGO, COLUM_AGREGA,
                    COLUM_GESTIONASERIES, COLUM_TOTSINPERCEP, COLUM_PRESINPERCEP});

    }

    /**
     * Builds the nine-column stock model that ListarStockAlmacenes fills. The Convertir column is
     * index 8, the column tblGridAlmacenMouseClicked checks.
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

        tblGridAlmacen.setModel(ModelStock);
        tblGridAlmacen.getColumnModel().getColumn(0).setPreferredWidth(20);
        tblGridAlmacen.getColumnModel().getColumn(1).setPreferredWidth(80);
        tblGridAlmacen.getColumnModel().getColumn(2).setPreferredWidth(40);
        tblGridAlmacen.getColumnModel().getColumn(3).setPreferredWidth(50);

        //COLUMNAS A OCULTAR
        Gutil.setOcultarColumnasJTable(tblGridAlmacen, new int[]{4, 5, 6, 7});

        //COLOS DE LAS TABLAS SEGUN EL ESTADO
        tblGridAlmacen.setDefaultRenderer(Object.class, new RenderTelefono(7));

    }

    /**
     * Recomputes every detail line using op_det. Modes 1 (quantity) and 5 (price) work forward
     * from quantity and price. Mode 3 works back from the typed total to a price. Any other value
     * leaves the lines as they are. The method always ends by refreshing the header through
     * calcularTotales.
     */
    private void CalcularPrecios() {

        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {

            String cantidadString = null;
            String PrecioString = null;
            String porcenDscto = null;
            String ValueIgv = null;
            String ValueTotal = null;

            cantidadString = ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString();
            PrecioString = ModelDetalle.getValueAt(i, COLUM_PRECIO).toString();
            porcenDscto = ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString();

            // Blank cells are written back as 0.00 so that the parses further down always see a
            // number.
            if (cantidadString.length() == 0) {
                ModelDetalle.setValueAt(0.00, i, COLUM_CANTIDAD);
                cantidadString = "0.0";
            }

            if (PrecioString.length() == 0) {
                ModelDetalle.setValueAt(0.00, i, COLUM_PRECIO);
                PrecioString = "0.0";
            }

            if (porcenDscto.length() == 0) {
                ModelDetalle.setValueAt(0.00, i, COLUM_PDSCTO);
                porcenDscto = "0.0";
            }


            ValueTotal = ModelDetalle.getValueAt(i, COLUM_TOTAL).toString();

            if (ValueTotal.length() == 0) {
                ModelDetalle.setValueAt(0.00, i, COLUM_TOTAL);
                ValueTotal = "0.0";
            }

            Gdn = new Gdinero();

            // 3 means not subject to IGV and 5 means subject to it. The only effect is whether the
            // line's porcentigv cell receives 0 or PORCENT_IGV.
            int idOperacion = 3;
            if (chkAfectoIgv.isSelected()) {
                idOperacion = 5;
            }

            //Calculando los totales desde el precio, con la percepcion antes del total
            if (op_det == 1) {

                // Quantity mode. Gdinero receives the IGV percentage, quantity and price and
                // returns the gross amount. The discount percentage then gives the discount
                // amount, and the total is formatted into the Total cell.
                if (idOperacion == 3) {
                    ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                }

                if (idOperacion == 5) {
                    ModelDetalle.setValueAt(format.QuitarFormatNumer(this.PORCENT_IGV), i, COLUM_PORCENTIGV);
                }

                Gdn.setPorcent_igv(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString()));
                Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
                Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);

                Gdn.setPorcentdscto(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString()));
                ModelDetalle.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);

                // The perception percentage is passed only when the grid has more than one line,
                // or one line with quantity above 1. Otherwise Gdn keeps its own default. For
                // example, one line of 1 unit skips it, while one line of 2 units, or two lines of
                // 1 unit each, pass it.
                if (ModelDetalle.getRowCount() == 1) {
                    if (Double.valueOf(cantidadString) > 1) {
                        Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                    }
                } else {
                    Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                }
                ModelDetalle.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, COLUM_TOTAL);

                // The computed total is given back to Gdn as valtotal before subtotal, IGV,
                // perception and the before-perception price and total are read.
                Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));
                ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);

                ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
                ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
                ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);

            }

            //Calculando los totales desde el precio
            if (op_det == 5) {

                // Price mode repeats the quantity-mode steps. The difference is that the
                // perception percentage is set after subtotal and IGV are stored, just before the
                // perception amounts are read.
                System.err.println("Canculando totales desde precios");

                if (idOperacion == 3) {
                    ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                }

                if (idOperacion == 5) {
                    ModelDetalle.setValueAt(format.QuitarFormatNumer(this.PORCENT_IGV), i, COLUM_PORCENTIGV);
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

            //Calculando los precios desde el total
            if (op_det == 3) {

                // Total mode. The typed total and the quantity give a price through resValPrecio,
                // and that price is stored formatted. The gross amount, discount, subtotal and IGV
                // are then computed from the price as re-read from the cell.
                if (idOperacion == 3) {
                    ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                }

                if (idOperacion == 5) {
                    ModelDetalle.setValueAt(format.QuitarFormatNumer(this.PORCENT_IGV), i, COLUM_PORCENTIGV);
                }

                Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString())));

                Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
                Gdn.setValtotal(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString())));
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
        // Runs even when no line matched a mode, so the header is refreshed after deletions too.
        calcularTotales();
    }

    //==================Calcula lo TOTALES de la cabecera=================
    private void calcularTotales() {

        double valor_subtotal = 0.00;    //Suma
        double val_igv = 0.00;    //Suma
        double val_total = 0.00;    //Suma
        double val_bruto = 0.00;    //Suma
        double val_dcsto = 0.00;    //Suma
        double val_percep = 0.00;    //Suma
        double imp_total_r = 0.00;    //Suma
        double round = 0.00;

        // Only lines with a non-empty code and estado 1 are summed. Lines that QuitarItem marks 7
        // stay in the grid but are left out.
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {

            if (ModelDetalle.getValueAt(i, COLUM_CODIGO) != null && ModelDetalle.getValueAt(i, COLUM_CODIGO).toString().length() > 0) {

                if (Integer.valueOf(ModelDetalle.getValueAt(i, COLUM_ESTADO).toString()) == 1) {

                    valor_subtotal += Double.parseDouble(this.format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_SUBTOTAL).toString()));
                    val_igv += Double.parseDouble(this.format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPIGV).toString()));
                    // The header total starts from the totals without perception; val_bruto sums
                    // the gross amount column, before discounts.
                    val_total += Double.parseDouble(this.format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTSINPERCEP).toString()));
                    val_bruto += Double.parseDouble(this.format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPBRUTO).toString()));
                    val_dcsto += Double.parseDouble(this.format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString()));

                    val_percep += Double.parseDouble(this.format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPPERCEPCION).toString()));

                    imp_total_r += Double.parseDouble(this.format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString()));

                }
            }
        }

        Gdn = new Gdinero();
        // The rounding gap is the sum of the displayed row totals minus the sum without
        // perception. The header total shows only the sum without perception, since perception is
        // added once to the amount to pay below.
        round = imp_total_r - val_total;
        // The Valor venta and IGV shown in the header come from splitting this total with the IGV
        // percentage through Gdinero. They are not the per-line sums valor_subtotal and val_igv.
        txtTotal.setText(this.format.FormatMoney(String.valueOf(val_total)));
        Gdn.setValtotal(Double.valueOf(this.format.QuitarFormatNumer(this.txtTotal.getText())));
        // The split into sale value and IGV uses zero when the checkbox is unticked and
        // PORCENT_IGV otherwise.
        if (chkAfectoIgv.isSelected() == false) {
            Gdn.setPorcent_igv(0.00);
        } else {
            Gdn.setPorcent_igv(Double.valueOf(PORCENT_IGV));
        }
        txtSubTotal.setText(this.format.FormatMoney(this.Gdn.getValorVenta()));
        System.err.println("Valor del Igv :");
        txtvaligv.setText(this.format.FormatMoney(this.Gdn.getValIgv()));
        txtImporteBruto.setText(this.format.FormatMoney(String.valueOf(val_bruto)));
        txtTotdscto.setText(this.format.FormatMoney(String.valueOf(val_dcsto)));
        // Perception is passed through Gdn.redondear with 2 before display. The amount to pay adds
        // the displayed perception to the displayed total in BigDecimal; for example, a total of
        // 118.00 and a perception of 2.36 give 120.36.
        txtImpPercepcion.setText(this.format.FormatMoney(String.valueOf(this.Gdn.redondear(val_percep, 2))));

        BigDecimal neto = new BigDecimal(this.format.QuitarFormatNumer(txtTotal.getText())).add(new BigDecimal(this.format.QuitarFormatNumer(txtImpPercepcion.getText())));
        txtImpPagar.setText(this.format.FormatMoney(String.valueOf(Gdn.redondear(neto.doubleValue(), 2))));

    }

    /**
     * Stops any active cell edit so the typed value is committed to the model, and reaches the
     * model listener, before the caller reads the grid.
     */
    private void QuitarEdicionDetalle()
    {
        if (tblGridDetalle.getRowCount() > 0)
        {
            if (tblGridDetalle.isEditing())
            {
                TableCellEditor cellEditor = tblGridDetalle.getCellEditor(tblGridDetalle.getEditingRow(), tblGridDetalle.getEditingColumn());
                cellEditor.stopCellEditing();
            }//If Edicion de la cela
        }//If Tabla mayor que CERO
    }

    /**
     * True when the warehouse of the selected detail line appears as an Id in the stock grid. Both
     * values are compared as integers.
     */
    private boolean ExistsAlmacen()
    {
        boolean res = false;
        int row = tblGridDetalle.getSelectedRow();
        for (int i = 0; i < ModelStock.getRowCount(); i++)
        {
            int almacen=Integer.valueOf(ModelDetalle.getValueAt(row, COLUM_ALMACEN).toString());
            System.err.println("Almacen detalle :"+almacen+" Almacen Stock : "+ModelStock.getValueAt(i,0).toString());
            if (Integer.valueOf(ModelStock.getValueAt(i, 0).toString()) == almacen)
            {
                res = true;
            }//If Contenido
        }//For Modelo Stock
        return res;
    }

    /**
     * Consumes typed characters by their ASCII code, letting through only digits, comma, period,
     * code 0 and codes above 129. Codes 1 to 43 (controls, space and symbols up to plus), 45
     * minus, 47 slash, 58 to 96 (colon to backquote, upper-case letters included) and 97 to 129
     * (lower-case letters and more) are dropped.
     */
    private void KeyTypedNumber(KeyEvent evt)
    {
        int k = (int) evt.getKeyChar();
        if (k >= 97 && k <= 129 || k >= 58 && k <= 96 || k == 47 || k == 45 || (k >= 1 && k <= 43))
        {
            evt.consume();
        }
    }

    /**
     * Installs the grid's key handling and a separate cell editor for each editable column. The
     * quantity, total, price and discount editors each set the op_det value their column
     * recalculates with.
     */
    private void RendererDetalle()
    {
        tblGridDetalle.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyReleased(KeyEvent e)
            {
                // On release of Enter or an arrow key, editing starts in the cell the selection
                // has moved to, so keyboard navigation goes straight into edit mode.
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN)
                {
                    tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(), tblGridDetalle.getSelectedColumn());
                    e.consume();
                }//Fin de Ingreso de detalle
                if ((e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_TAB) && tblGridDetalle.getSelectedColumn() == COLUM_AGREGA)
                {
                    tblGridDetalle.editCellAt(tblGridDetalle.getRowCount(), COLUM_CODIGO);
                    e.consume();
                }
            }//Fin de Teclado Leyendo

            @Override
            public void keyPressed(KeyEvent evt)
            {
                // Delete on the grid removes or cancels the selected line after confirmation,
                // through QuitarItem.
                if (evt.getKeyCode() == KeyEvent.VK_DELETE)
                {
                    QuitarItem();
                }
            }

        });
        for (int idx = 0; idx < tblGridDetalle.getColumnCount(); idx++)
        {
            // The code and warehouse editors start on a single click.
            if (idx == COLUM_CODIGO)
            {
                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            // The constructor later replaces this text editor for the price-list column with a
            // combo editor.
            if (idx == COLUM_LP)//ES PARA LISTA DE PRECIOS 
            {
                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            // The description can be changed only on the free-text line TXT-01. Pressing Enter on
            // any other line puts the alternate description back into the editor and shows a
            // warning.
            if (idx == COLUM_PRODUCTO)
            {
                final JTextField txtCod = new JTextField();
                txtCod.addKeyListener(new KeyAdapter()
                {
                    @Override
                    public void keyPressed(KeyEvent e)
                    {
                        super.keyPressed(e);
                        if (e.getKeyCode() == KeyEvent.VK_ENTER)
                        {
                            int row = tblGridDetalle.getSelectedRow();
                            //Si Codigo de item no es de tipo texto
                            if (!ModelDetalle.getValueAt(row, COLUM_CODIGO).toString().trim().equalsIgnoreCase("TXT-01"))
                            {
                                txtCod.setText(ModelDetalle.getValueAt(row, COLUM_DESCALTERNA).toString());
                                format.Message(rootPane, "Alerta..!!", "Esta descripción no puede ser modificada", 2).setVisible(true);
                            }//Fin de Item Texto
                        }
                    }
                });
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }//If Producto Detalle
            // Double-clicking the unit editor opens the sale-unit search for the line's product.
            // On accept, data[0] is the unit id (written to both unit id columns), data[1] its
            // name, data[2] its value and data[3] its price.
            if (idx == COLUM_UND)
            {
                final JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                txtCod.addMouseListener(new MouseAdapter()
                {
                    @Override
                    public void mouseClicked(MouseEvent evt)
                    {
                        if (evt.getClickCount() == 2)
                        {
                            ArrayList data = new ArrayList();
                            data.add(tblGridDetalle.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_IDPRODUCTO));
                            frmSearchUnimedventa f = new frmSearchUnimedventa(null, true, data);
                            f.pack();
                            f.setLocationRelativeTo(rootPane);
                            f.setVisible(true);
                            if (f.op == 1)
                            {
                                int row = tblGridDetalle.getSelectedRow();
                                txtCod.setText(f.data.get(1).toString());
                                ModelDetalle.setValueAt(f.data.get(0), row, COLUM_IDUNIDADVENTA);
                                ModelDetalle.setValueAt(f.data.get(0), row, COLUM_UNIDAD);
                                ModelDetalle.setValueAt(f.data.get(1), row, COLUM_UND);
                                ModelDetalle.setValueAt(f.data.get(2), row, COLUM_VALUNIDADVENTA);
                                ModelDetalle.setValueAt(f.data.get(3), row, COLUM_PRECIO);
                            }//Fin de aceptar

                        }//Fin de 2 click
                    }//Fin de mouse clicked
                }//Mouse
                );
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            // Quantity editor. JustNumber filters the typed keys, a double-click opens the area
            // calculator, and focus or typing sets op_det to 1 so that the model listener
            // recalculates from quantity.
            if (idx == COLUM_CANTIDAD)
            {
                final JTextField txtCant = new JTextField();
                txtCant.addKeyListener(new KeyAdapter()
                {
                    @Override
                    public void keyTyped(KeyEvent evt)
                    {
                        format.JustNumber(txtCant);
                    }
                });
                txtCant.addMouseListener(new MouseAdapter()
                {
                    @Override
                    public void mouseClicked(MouseEvent evt)
                    {
                        if (evt.getClickCount() == 2)
                        {
                            ArrayList data = new ArrayList();
                            int row = tblGridDetalle.getSelectedRow();
                            int index = tblGridDetalle.getSelectedRow();
                            // Only the text before the first comma of the description is kept when
                            // new measures are appended. For example, PLANCHA,2x3 becomes PLANCHA
                            // , followed by the calculator's measures.
                            String[] PRODUCTO = ModelDetalle.getValueAt(index, COLUM_PRODUCTO).toString().split(",");
                            for(int i=0;i<PRODUCTO.length;i++)
                            {
                              System.err.println("**** : "+PRODUCTO[i]);
                              
                            }
                            data.add(ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO).toString());
                            data.add(ModelDetalle.getValueAt(row, COLUM_LISTA).toString());
                            data.add(ModelDetalle.getValueAt(row, COLUM_PRECIO).toString());
                            data.add(ModelDetalle.getValueAt(row, COLUM_UNIDAD));
                            data.add(ModelDetalle.getValueAt(row, COLUM_PRODUCTO));
                            data.add(ModelDetalle.getValueAt(row, COLUM_SELECT));
                            data.add(ModelDetalle.getValueAt(row, COLUM_LP));
                            // The list passed to frmCalculararea holds product id, price-list id,
                            // price, unit id, description, item number, chosen list and a trailing
                            // 2.
                            data.add(Integer.valueOf(2));
                            frmCalculararea f = new frmCalculararea(null, true, data);
                            f.pack();
                            f.setLocationRelativeTo(rootPane);
                            f.setVisible(true);
                            // On accept, the calculator's quantity goes into the editor text and
                            // is committed when editing stops. Description, total, width, length
                            // and price are written straight to the model.
                            if (f.acepta == 1)
                            {
                                txtCant.setText(f.CANTIDAD);
                                String descripcion= PRODUCTO[0]+" , "+f.MEDIDAS_SELECT;
                                System.err.println(": " +descripcion);
                                ModelDetalle.setValueAt(descripcion, row, COLUM_PRODUCTO);
                                ModelDetalle.setValueAt(f.IMP_TOTAL, row, COLUM_TOTAL);
                                ModelDetalle.setValueAt(f.ANCHO, row, COLUM_ANCHO);
                                ModelDetalle.setValueAt(f.LARGO, row, COLUM_LARGO);
                                ModelDetalle.setValueAt(f.PRECIO, row, COLUM_PRECIO);
                            }
                        }//Fin de mouse clicked
                    }

                });
                DefaultCellEditor cellCanti = new DefaultCellEditor(txtCant);
                cellCanti.setClickCountToStart(1);
                txtCant.addFocusListener(new FocusAdapter()
                {
                    @Override
                    public void focusGained(FocusEvent e)
                    {
                        op_det = 1;
                    }

                });
                // Insert and remove events in the editor's document also set op_det to 1, through
                // printIt.
                txtCant.getDocument().addDocumentListener(new DocumentListener()
                {
                    @Override
                    public void insertUpdate(DocumentEvent e)
                    {
                        printIt(e, 1);
                    }

                    @Override
                    public void removeUpdate(DocumentEvent e)
                    {
                        printIt(e, 1);
                    }

                    @Override
                    public void changedUpdate(DocumentEvent e)
                    {
                        printIt(e, 1);
                    }
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCanti);
            }
            // Total editor. It is read-only for users without the price-edit permission. Focus or
            // typing sets op_det 3, so the next recalculation derives the price from the total.
            if (idx == COLUM_TOTAL)
            {
                final JTextField txtValTotal = new JTextField();
                txtValTotal.addKeyListener(new KeyAdapter()
                {
                    @Override
                    public void keyTyped(KeyEvent evt)
                    {
                        format.JustNumber(txtValTotal);
                    }
                });
                if (!ListUsuario.isModifica_precio())
                {
                    txtValTotal.setEditable(false);
                }
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);
                txtValTotal.addFocusListener(new FocusAdapter()
                {
                    @Override
                    public void focusGained(FocusEvent e)
                    {
                        op_det = 3;
                    }

                });
                txtValTotal.getDocument().addDocumentListener(new DocumentListener()
                {
                    @Override
                    public void insertUpdate(DocumentEvent e)
                    {
                        printIt(e, 3);
                    }

                    @Override
                    public void removeUpdate(DocumentEvent e)
                    {
                        printIt(e, 3);
                    }

                    @Override
                    public void changedUpdate(DocumentEvent e)
                    {
                        printIt(e, 3);
                    }
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }
            // Discount editor, using op_det 9. Without the discount permission, both this editor
            // and the header discount field become read-only.
            if (idx == COLUM_PDSCTO)
            {
                final JTextField txtValTotal = new JTextField();
                txtValTotal.addKeyListener(new KeyAdapter()
                {
                    @Override
                    public void keyTyped(KeyEvent evt)
                    {
                        format.JustNumber(txtValTotal);
                    }
                });
                if (!ListUsuario.isOtorga_descuentos())
                {
                    txtValTotal.setEditable(false);
                    txtTotdscto.setEditable(false);
                }//SI tiene permiso para modificar
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);
                txtValTotal.addFocusListener(new FocusAdapter()
                {
                    @Override
                    public void focusGained(FocusEvent e)
                    {
                        op_det = 9;
                    }

                });
                txtValTotal.getDocument().addDocumentListener(new DocumentListener()
                {
                    @Override
                    public void insertUpdate(DocumentEvent e)
                    {
                        printIt(e, 9);
                    }

                    @Override
                    public void removeUpdate(DocumentEvent e)
                    {
                        printIt(e, 9);
                    }

                    @Override
                    public void changedUpdate(DocumentEvent e)
                    {
                        printIt(e, 9);
                    }
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }
            // Price editor. It uses the same price-edit permission as the total editor, and op_det
            // 5 recalculates totals from the typed price.
            if (idx == COLUM_PRECIO)
            {
                final JTextField txtValTotal = new JTextField();
                txtValTotal.addKeyListener(new KeyAdapter()
                {
                    @Override
                    public void keyTyped(KeyEvent evt)
                    {
                        format.JustNumber(txtValTotal);
                    }
                });
                if (!ListUsuario.isModifica_precio())
                {
                    txtValTotal.setEditable(false);
                }//SI tiene permiso para modificar
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);
                txtValTotal.addFocusListener(new FocusAdapter()
                {
                    @Override
                    public void focusGained(FocusEvent e)
                    {
                        op_det = 5;
                    }

                });
                txtValTotal.getDocument().addDocumentListener(new DocumentListener()
                {
                    @Override
                    public void insertUpdate(DocumentEvent e)
                    {
                        printIt(e, 5);
                    }

                    @Override
                    public void removeUpdate(DocumentEvent e)
                    {
                        printIt(e, 5);
                    }

                    @Override
                    public void changedUpdate(DocumentEvent e)
                    {
                        printIt(e, 5);
                    }
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }
            // Focus on the + column sets op_det 4. No calculation branch handles 4, so edits there
            // change no amounts.
            if (idx == COLUM_AGREGA)
            {
                JTextField txtAgre = new JTextField();
                DefaultCellEditor cellAgre = new DefaultCellEditor(txtAgre);
                cellAgre.setClickCountToStart(1);
                txtAgre.addFocusListener(new FocusAdapter()
                {
                    @Override
                    public void focusGained(FocusEvent e)
                    {
                        op_det = 4;
                    }
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellAgre);
            }
            // Warehouse editor. Changes to this column are checked by the model listener against
            // the warehouse the line was saved with.
            if (idx == COLUM_ALMACEN)
            {
                JTextField txtAgre = new JTextField();
                DefaultCellEditor cellAgre = new DefaultCellEditor(txtAgre);
                cellAgre.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellAgre);
            }
        }//Fin de For
    }

    /**
     * Only insert and remove events update op_det. Change events, which report attribute changes
     * rather than text, are ignored.
     */
    private void printIt(DocumentEvent documentEvent, int op)
    {
        DocumentEvent.EventType type = documentEvent.getType();
        if (type.equals(DocumentEvent.EventType.CHANGE))
        {
        }
        else if (type.equals(DocumentEvent.EventType.INSERT))
        {
            op_det = op;
        }
        else if (type.equals(DocumentEvent.EventType.REMOVE))
        {
            op_det = op;
        }
    }

    /**
     * Builds the static cut-pieces model. This column order is what Grabar hands to
     * setModelRetazo.
     */
    private void CabeceraRetazos()
    {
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
     * Checks in the background whether the product has stock rows in the given warehouse. When the
     * query returns none, done opens the warehouse picker for that detail row.
     */
    private void ListarAlmacen(final String almacen, final String Condicion, final int row)
    {

        SwingWorker work = new SwingWorker()
                {
            private LogProducto LogProd;
            private ListTableModel tblProd;

            @Override
            protected Object doInBackground() throws Exception
            {
                IdS = new IdSistema();
                LogProd = new LogProducto(format.paramsDatabase());
                // quotes doubled so the product id cannot break out of the SQL literal
                int idAlmacen = Integer.parseInt(String.valueOf(almacen).trim());
                IdS.setCondicion(" WHERE id_producto = '" + String.valueOf(Condicion).replace("'", "''") + "' and id_almacen="+idAlmacen+"");
                tblProd = LogProd.v_producto_stock_detallado(IdS);
                return tblProd;
            }

            @Override
            protected void done()
            {
                if (tblProd.getRowCount() < 1)
                {
                    AgregarAlmacen(row);
                }
            }
                };
        work.execute();
    }

    /**
     * Lets the user pick another warehouse for the product of the given row. An empty selection
     * leaves the row untouched; otherwise the first returned value becomes the row's warehouse.
     */
    private void AgregarAlmacen(int row)
    {
        ArrayList data = new ArrayList();
        data.add(ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO));
        frmListarAlmacen f = new frmListarAlmacen(null, true, data);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.data.size() > 0)
        {
            ModelDetalle.setValueAt(f.data.get(0), row, COLUM_ALMACEN);
        }//Fin de aceptar elemento
    }

	// Validates edited cells of the detail grid and recalculates the prices
	private void tableChangDetalle() {
		// Attached to the model installed by CabDetalle. It uses the table's selected row rather
		// than the event's row, so it assumes every change belongs to the line being edited.
		tblGridDetalle.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                TableModel model = (TableModel) e.getSource();
                // Inserted and deleted rows are ignored. Only cell edits are handled.
                if (e.getType() == TableModelEvent.UPDATE) //Captura el tipo de evento como editar celda
                {
                    int row = tblGridDetalle.getSelectedRow();
                    int column = e.getColumn();

                    // Warehouse edits are checked only on lines loaded from a saved order.
                    if (column == COLUM_ALMACEN) {
                        //Obteniendo código del producto
                        String codProd = model.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_CODIGO).toString();

                        //Obteniendo almacen value del producto
                        String val_almacen_string = model.getValueAt(row, COLUM_ALMACEN).toString();

                        if (Gutil.isBlank(val_almacen_string)) {
                            val_almacen_string = "0";
                        }

                        if (!model.getValueAt(row, COLUM_CODIGO).toString().equals("") && model.getValueAt(row, COLUM_CODIGO) != null && (!codProd.equals("") || codProd != null)) {
                       
                             //Contro de almacen para no modificar items existentes
                             int op_det = Integer.valueOf(model.getValueAt(row, COLUM_OP).toString());
                             // This local variable op_det hides the field and holds the line's Op
                             // column. A value of 1 marks a line added in this session; any other
                             // value makes the warehouse fixed.
                             if (op_det != 1) {
                                 // For loaded lines, id_old is a comma list whose fourth element
                                 // is the original warehouse. For example, with a,b,c,3 a change
                                 // to warehouse 5 is refused and 3 is written back.
                                 Object items[] = model.getValueAt(row, COLUM_IDOLD).toString().split(",");
                                 if (!val_almacen_string.equalsIgnoreCase(items[3].toString())) {
                                      JOptionPane.showMessageDialog(rootPane, "No esta permitido cambiar items\n si desea cambiar el almacen elimine el item seleccionado \n y agrege el nuevo producto que desea actualizar", "Aviso",
                                              JOptionPane.ERROR_MESSAGE);
                                      model.setValueAt(items[3], row, COLUM_ALMACEN);
                                      ScrollDetalle.requestFocus();
                                      tblGridDetalle.requestFocus();
                                      tblGridDetalle.changeSelection(row, column, false, false);
                                 }
                             }                       
                        }
                    }

                    if (column == COLUM_CANTIDAD) {
                        // Recalculation runs only after the quantity editor has set op_det to 1.
                        // Writes to this column made while another mode is active fall through
                        // without effect.
                        if (op_det == 1) {//En edicion

                            String val_cantid_string = null;
                            val_cantid_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_CANTIDAD).toString());
                            if (Gutil.isBlank(val_cantid_string)) {
                                model.setValueAt(0.0, row, COLUM_CANTIDAD);
                                val_cantid_string = "0.0";
                            }

                            // At most one decimal point is accepted. A value such as 1.2.3 is
                            // rejected with a message, the cell is reset to 0.00 and it is
                            // selected again.
                            if (NumberPoints(val_cantid_string) <= 1) {

                                if (Gutil.isNumber(val_cantid_string)) {
                                    double val_cant = Double.parseDouble(val_cantid_string);

                                    //Stock
                                    String id_prod = model.getValueAt(row, COLUM_IDPRODUCTO).toString();
                                    int id_alm = Integer.valueOf(ModelDetalle.getValueAt(row, COLUM_ALMACEN).toString());

                                    // The Stock column shows warehouse stock minus the typed
                                    // quantity; for example, stock 10 and quantity 3 show 7. The
                                    // stock is queried directly here rather than in a SwingWorker.
                                    double stock = Double.valueOf(stock(id_alm, id_prod)) - val_cant;
                                    model.setValueAt(stock, row, COLUM_STOCK);

                                    //cantidades negativas                                    
                                    if (val_cant > 0) {
                                        // A quantity of zero or less still updates the stock cell
                                        // but skips series selection and recalculation.
                                        if (op_det == 1) {//Solo en edicion
                                             //Verificando si el producto tiene series
                                             SeriesProducto();
                                             // Parameter flag 24 selects the Estacion calculation.
                                             // That variant never applies the discount percentage
                                             // and, in total mode, derives the quantity instead of
                                             // the price.
                                             if (isEstacionServicios()) {
                                            	 CalcularPreciosEstacion();
                                            } else {
                                            	 CalcularPrecios();
                                            }
                                        }
                                    }

                                } else {
                                     // A value with one point that is still not a number, such as
                                     // 1a, is reset to 0.00 and the cell is selected again for
                                     // correction.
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

                    if (column == COLUM_TOTAL) {
                        // Total edits recalculate only in op_det 3, and only for a total above
                        // zero.
                        if (op_det == 3) {

                            String val_total_string = null;
                            val_total_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_TOTAL).toString());
                            if (Gutil.isBlank(val_total_string)) {
                                model.setValueAt(0.0, row, COLUM_TOTAL);
                                val_total_string = "0.0";
                            }

                            if (NumberPoints(val_total_string) <= 1) {

                                if (Gutil.isNumber(val_total_string)) {
                                    double val_total = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_TOTAL).toString()));
                                    if (val_total > 0) {
                                         if (isEstacionServicios()) {
                                        	 CalcularPreciosEstacion();
                                        } else {
                                        	 CalcularPrecios();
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

                    }

                    if (column == COLUM_PRECIO) {
                        // Price edits recalculate in op_det 5. Unlike quantity and total edits,
                        // they always use CalcularPrecios, even when flag 24 is on.
                        if (op_det == 5) {

                            String val_precio_string = null;
                            val_precio_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_PRECIO).toString());
                            if (Gutil.isBlank(val_precio_string)) {
                                model.setValueAt(0.0, row, COLUM_PRECIO);
                                val_precio_string = "0.0";
                            }

                            if (NumberPoints(val_precio_string) <= 1) {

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
                    if (column == COLUM_PDSCTO) {
                        // A discount edit switches op_det to 5 before recalculating, so the line
                        // is rebuilt forward from its price with the new discount percentage.
                        if (op_det == 9) {
                            op_det = 5;
                            CalcularPrecios();
                        }
                    }
                    // Any change to the L.P cell, whatever op_det holds, reloads the line's price
                    // from the chosen list through EditarPrecios.
                    if (column == COLUM_LP) {
                        int lista = Integer.valueOf(model.getValueAt(row, COLUM_LP).toString());
                        EditarPrecios(lista);
                    }
                }
            }
        });
	}
	
	/**
	 * Variant of CalcularPrecios used when flag 24 is on. Quantity and price modes compute the
	 * total from quantity and price and always pass the perception percentage. Total mode keeps
	 * the price and derives the quantity through resValcantidad. The method ends with
	 * calcularTotalesEstacion.
	 */
	private void CalcularPreciosEstacion(){
			for (int i = 0; i < ModelDetalle.getRowCount(); i++) {

				String cantidadString = null;
				String PrecioString = null;
				String porcenDscto = null;
				String ValueIgv = null;
				String ValueTotal = null;

				cantidadString = ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString();
				PrecioString = ModelDetalle.getValueAt(i, COLUM_PRECIO).toString();
				// Only the discount amount cell is defaulted here. This variant never hands a
				// discount percentage to Gdinero.
				porcenDscto = ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString();

				// cantidad
				if (cantidadString.length() == 0) {
					ModelDetalle.setValueAt(0.0, i, COLUM_CANTIDAD);
					cantidadString = "0.0";
				}

				// precio
				if (PrecioString.length() == 0) {
					ModelDetalle.setValueAt(0.0, i, COLUM_PRECIO);
					PrecioString = "0.0";
				}

				// porcent descuento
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

				if (chkAfectoIgv.isSelected() == true) {
					idOperacion = 5;
				}
				//modificar cantidades
				if (op_det == 1) {
					
					if (chkAfectoIgv.isSelected() != true)
						ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
					
					if (chkAfectoIgv.isSelected() == true)
						ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
						
					// Unlike CalcularPrecios, the total cell receives getResTotal as returned,
					// without FormatMoney.
					Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString())));
					Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
					Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
					
					//Se establece el total
					ModelDetalle.setValueAt(Gdn.getResTotal(), i, COLUM_TOTAL);
					//Se instancia del total nuevamente
					Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));

					//SubTotal
					ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
					//Importe IGV
					ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
					//Importe Bruto
					ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
					
					Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
					ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
					
					ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
					ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
					ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
				}

				//cantidad x precio
				if (op_det == 5) {
					System.err.println("Canculando totales desde precios");
					if (chkAfectoIgv.isSelected() != true)
						ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
					
					if (chkAfectoIgv.isSelected() == true)
						ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
					
					Gdn.setPorcent_igv(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString()));
					Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
					Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
					
					//Se reemplaza el value del total
					ModelDetalle.setValueAt(Gdn.getResTotal(), i, COLUM_TOTAL);
					//Se instancia del total nuevamente
					Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));

					ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
					ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
					Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
					ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
					ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
					ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
					ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
				}

				//Total
				if (op_det == 3) {
					
					if (chkAfectoIgv.isSelected() != true)
						ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
					
					if (chkAfectoIgv.isSelected() == true)
						ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
					
					
						// Total mode. Price, IGV percentage and the typed total go in, and the
						// quantity comes out and is written to the cell. The quantity is then read
						// back to compute subtotal, IGV and gross amount, while the price is left
						// untouched.
						Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
						Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString())));			
						Gdn.setValtotal(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString())));
					
						System.err.println("*****: "+Gdn.getPrecio());
						//Restaurar cantida
						System.err.println("Total : "+Gdn.resValcantidad());
						// Writing the quantity cell here does not restart a calculation, because
						// the listener acts on quantity only in op_det 1 and this branch runs in
						// op_det 3.
						ModelDetalle.setValueAt(Gdn.resValcantidad(), i, COLUM_CANTIDAD);
						Gdn.setCantida(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString()));				
	
						ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
						ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
	
						ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
						ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
						
						Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
						ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
						ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);						
						ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
					
				}

			 }
			calcularTotalesEstacion();
	}

    /**
     * Same sums as calcularTotales, except that a line only needs a non-null code (blank codes
     * count), and the amount to pay skips the redondear step and formats the BigDecimal sum
     * directly.
     */
    private void calcularTotalesEstacion() {

        double  valor_subtotal = 0.00;
        double val_igv = 0.00;
        double val_total = 0.00;
        double val_bruto = 0.00;
        double val_dcsto = 0.00;
        double val_percep=0.00;

        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            if (ModelDetalle.getValueAt(i, COLUM_CODIGO) != null) {
                
                System.err.println("Columna estado :" + COLUM_ESTADO);
                if (Integer.valueOf(ModelDetalle.getValueAt(i, COLUM_ESTADO).toString()) == 1) {
                    valor_subtotal += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_SUBTOTAL).toString()));
                    val_igv += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPIGV).toString()));
                    // The total reads the before-perception column and the gross amount its own
                    // column, before discounts; the perception amount is summed on its own and
                    // added only to the amount to pay.
                    val_total += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTSINPERCEP).toString()));
                    val_bruto += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPBRUTO).toString()));
                    val_dcsto += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString()));
                    val_percep+=Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPPERCEPCION).toString()));
                }
            }
        }
        Gdn = new Gdinero();
        txtTotal.setText(format.FormatMoney(String.valueOf(val_total)));
        Gdn.setValtotal(Double.valueOf(format.QuitarFormatNumer(txtTotal.getText())));
        if (chkAfectoIgv.isSelected() == false) {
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
        BigDecimal Neto = new BigDecimal(format.QuitarFormatNumer(txtTotal.getText())).add(new BigDecimal(format.QuitarFormatNumer(txtImpPercepcion.getText())));
        
        txtImpPagar.setText(format.FormatMoney(Neto.toString()));
    }



    /**
     * True when at least one parameter row with flag 22 has operacion set, in any store.
     */
    private boolean isDistribuidora() {
        boolean res = false;

        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            public boolean CompareObject(EParametros o) {
                return (o.getIdflagconfig()== 22);
            }
        });

        for (EParametros o : search) {
            if (o.isOperacion() == true) {
                res = true;
            }
        }

        return res;

    }
    
    
    /**
     * Flag 24 in any store. When it is true, quantity and total edits use CalcularPreciosEstacion
     * instead of CalcularPrecios.
     */
    private boolean isEstacionServicios(){
    boolean res = false;

        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            public boolean CompareObject(EParametros o) {
                return (o.getIdflagconfig()== 24);
            }
        });

        for (EParametros o : search) {
            if (o.isOperacion() == true) {
                res = true;
            }
        }

        return res;
         }
  
    // Opens the series picker while fewer series are registered than the quantity in the detail
    private void SeriesProducto() {
        // Works on the selected line, and only when that line's GestionaSeries cell reads true.
        int row = tblGridDetalle.getSelectedRow();

        if (Boolean.valueOf(ModelDetalle.getValueAt(row, COLUM_GESTIONASERIES).toString())) {
            double cant = 0.00, cantidad = 0.00;
            String ID_PRODUCTO = ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO).toString().trim();
            String ID_UNIDAD = ModelDetalle.getValueAt(row, COLUM_IDUNIDADVENTA).toString().trim();

            // cant counts the series already picked in ModelSeries for this product and sale unit.
            for (int i = 0; i < frmNewFacturaciondirecta.ModelSeries.getRowCount(); i++) {
                if (frmNewFacturaciondirecta.ModelSeries.getValueAt(i, 4).equals(ID_PRODUCTO) && frmNewFacturaciondirecta.ModelSeries.getValueAt(i, 5).toString().equalsIgnoreCase(ID_UNIDAD)) {
                    cant = cant + 1.00;
                }
            }
            // cantidad sums the quantities of all detail lines, not only the lines of this
            // product.
            for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
                cantidad = cantidad + Double.valueOf(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString());
            }

            // The picker opens while at least one more unit still lacks a series. For example,
            // with 2 series picked and a total quantity of 3, 2 + 1 <= 3 opens it; with 3 picked,
            // 4 > 3 shows the message instead.
            if (cant + 1 <= cantidad) {
                SelectSeries();
            } else {

                JOptionPane.showMessageDialog(this, "Se ha Ingresado en Su totalidad\n el Nro de Series", "Aviso", JOptionPane.ERROR_MESSAGE);
            }

        }
    }

    /**
     * Passes product id, description, sale unit, warehouse, item number, quantity and a trailing 1
     * to the series picker. A glass pane dims the main window while the modal dialog is open.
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
        data.add("1");
        DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando...!!");
        frmSeriesProductosVentas f = new frmSeriesProductosVentas(null, true, data);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        glassPane.deactivate();
    }

    /**
     * Stock of one product in one warehouse and unit, read from column 7 of the first detailed
     * stock row, or 0 when there is no row.
     */
    private String stock(int idalm, String codigo, int id_unidad) {
        String val_stokc = "0";


        IdS = new IdSistema();
       

        LogProd = new LogProducto(format.paramsDatabase());
        IdS.setCondicion(" WHERE id_almacen=" + idalm+ " and id_producto='" + String.valueOf(codigo).replace("'", "''") + "' and id_unidad="+id_unidad+"");
        ListTableModel __tblStockAlmacen = LogProd.v_producto_stock_detallado(IdS);
        if (__tblStockAlmacen.getRowCount() > 0) {
            String Stock_dis = format.QuitarFormatNumer(__tblStockAlmacen.getValueAt(0,7).toString());
            val_stokc = Stock_dis;
        }
        return val_stokc;
    }

    /**
     * Counts the points in a numeric string; the model listener accepts at most one.
     */
    private int NumberPoints(String cad) {
        return Gutil.cantidadOcurrencias(cad, ".");
    }

    /**
     * Sets the selected line's price from lists 1 to 5 of the price rows for its product and sale
     * unit, then recalculates the grid.
     */
    private void EditarPrecios(int lista) {
        /*
         * 1 Precio 1 2 Precio 2 3 Precio 3 4 Precio 4 5 Precio 5
         */
        int row = tblGridDetalle.getSelectedRow();
        String Cod_prod = ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO).toString();
        String unidad = ModelDetalle.getValueAt(row, COLUM_IDUNIDADVENTA).toString();

        System.err.println("Cod_prod : " + Cod_prod + "  Unidad: " + unidad);

        // Cod_prod and unidad are read by the anonymous predicate, so they must stay effectively
        // final.
        List<EPrecios> search = UtilsClass.Filter(LPrecios.Precios(), new Predicate<EPrecios>() {
            public boolean CompareObject(EPrecios o) {
                return o.getId_producto().equalsIgnoreCase(Cod_prod) && o.getId_unidadventa() == Integer.valueOf(unidad);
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
                // Any other list number shows a message, clears the price and resets L.P to the
                // user's list. The write after the switch then stores the 0.00 that precio still
                // holds.
                default:


                    JOptionPane.showMessageDialog(rootPane, "No existe la lista de precios", "Aviso", JOptionPane.ERROR_MESSAGE);
                    tblGridDetalle.changeSelection(row, COLUM_CANTIDAD, false, false);
                    ModelDetalle.setValueAt("0.00", row, COLUM_PRECIO);
                    ModelDetalle.setValueAt(ListUsuario.getLista_precio(), row, COLUM_LP);
                    tblGridDetalle.editCellAt(tblGridDetalle.getRowCount(), COLUM_UND);

                    break;
            }

            ModelDetalle.setValueAt(format.FormatMoney(precio.toString()), row, COLUM_PRECIO);

            // Set for each matching price row, so the CalcularPrecios call below runs in price
            // mode. When no price row matches, op_det and the price cell stay as they were.
            op_det = 5;

        }

        CalcularPrecios();

    }

    private int item = 1;

    private JCheckBox Cotizacion;
    private ButtonGroup buttonGroup1;
    private JCheckBox chkBloquea;
    private JCheckBox chkBoleta;
    private JCheckBox chkCotizacion;
    private JCheckBox chkFactura;
    private JComboBox cmbLista;
    private JComboBox cmbUnidad;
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
    private JLabel jLabel20;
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
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JLabel lblMensaje;
    private JPanel pnlTotales;
    private JTable tblRetazos;
    private JTextField txtEstado;
    private JTextField txtImporte;
    private JTextField txtPrecio;
    private JTextField txtTotdscto2;

    /**
     * With op 1, appends a free-text line with code TXT-01 and zero amounts. With any other op,
     * appends a product line from the dat array that ListarProductos fills; a null dat adds
     * nothing. Both use item as the line number and select the description cell.
     */
    private void AddNewLine(int op, String[] dat) {


        if (op == 1) {
            // The array lists the 39 detail columns in order. estado is 1 and Op is 1, which marks
            // the line as new, so QuitarItem deletes it outright.
            ModelDetalle.addRow(new Object[]{item, "TXT-01", DefaultALmacen(), "0.00", "0.00", "UND", "0.00", ListUsuario.getLista_precio(), "0.00", "0.00", "0.00", "+", "1", "1", "0.00", "0.00", "0.00", "0.00", false, "0.00", "1", "1", "1","0.0","0.00","1","","1","1","TXT-01","0.00","0.00","--",false,"0.00","0.00","0.00","0.00",false});

            item++;
            // The row to select is the one just added, the last row of the model.
            int row = ModelDetalle.getRowCount() - 1;

            ScrollDetalle.requestFocus();
            tblGridDetalle.requestFocus();
            tblGridDetalle.changeSelection(row, 3, false, false);

        } else {

            String precio = "0.0";
            if (dat != null) {

                // The user's price list picks the price: 1 uses dat[10], 2 uses dat[11] and 3 uses
                // dat[12]. For any other list a message is shown and the line keeps price 0.0.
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
                
                System.err.println("Agreando detalle");
                // dat positions used: 0 code, 1 description (also the alternate description), 2
                // stock control, 3 IGV percentage, 4 list id, 5 unit id, 6 unit name, 7 unit
                // value, 8 minimum value, 9 cost, 13 product id, 14 quantity, 15 stock, 18 series
                // flag. Positions 16 and 17 fill the perception flag and percentage only when
                // format.AgentePercepcion() is true.
                ModelDetalle.addRow(new Object[]{item, dat[0].trim(), DefaultALmacen(), dat[1].trim(), format.FormatMoney(dat[15]), dat[6].trim(), format.FormatMoney( dat[14].trim()), ListUsuario.getLista_precio(), format.FormatMoney(precio), "0.0", "0.0", "+", dat[5].trim(), dat[4].trim(), "0.00", dat[3].trim(), "0.00", "0.00", Boolean.valueOf(dat[2].trim()), dat[9].trim(), "1", dat[7].trim(), dat[8].trim(), "0.00", "0.00", "1", "",dat[5].trim() ,dat[7].trim(),dat[13].trim(),"0.00","0.00",dat[1].trim(),format.AgentePercepcion()?Boolean.valueOf(dat[16]):false,"0.00",format.AgentePercepcion()?dat[17].trim():"0","0.00","0.00",Boolean.valueOf(dat[18])});
                item++;
                int row = ModelDetalle.getRowCount() - 1;
                
                System.err.println("Fin registro");

                ScrollDetalle.requestFocus();
                tblGridDetalle.requestFocus();
                tblGridDetalle.changeSelection(row, 3, false, false);

            }
        }
    }

    /**
     * Default warehouse of the user in the current store. The first row flagged predeterminado
     * wins; if none is flagged, the last matching row is used, and -1 means no row matched. For
     * example, rows A, B (flagged), C give B, while unflagged rows A and C give C.
     */
    public int DefaultALmacen() {
        int id_almacen = -1;
        List<EUssAlmacen> search = UtilsClass.Filter(LUssAlmacen.UssAlmacen(), new Predicate<EUssAlmacen>() {
            public boolean CompareObject(EUssAlmacen o) {
                return o.getId_usuario().equalsIgnoreCase(ListUsuario.getId_usuario()) && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
            }
        });

        for (EUssAlmacen o : search) {
            System.err.println("Predeterminado :: " + o.isPredeterminado());
            if (o.isPredeterminado()) {
                id_almacen = o.getId_Almacen();
                break;
            }
            id_almacen = o.getId_Almacen();
        }
        return id_almacen;
    }

    /**
     * Searches in the background for up to 100 products in the current store with state 1 or 26.
     * The product name, barcode and code are joined and matched with a case-insensitive ilike
     * against the typed text, and the first match is added as a detail line.
     */
    private void ListarProductos(final String condicion) {
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() {

                IdS = new IdSistema();
                LogAlm = new LogAlmacen(format.paramsDatabase());
                IdS.setCondicion("where id_sucursal=" + format.getIdTienda() + " and  id_estado in(1,26) and  producto || trim(COALESCE(cod_barra,'')) || codigo ilike '%" + String.valueOf(condicion).replace("'", "''") + "%' limit 100");
                tblProducto = LogAlm.V_PRODUCTOSALMACEN(IdS);
                return tblProducto;
            }

            @Override
            protected void done() {

                super.done();
                 // No match adds nothing.
                 if (tblProducto == null || tblProducto.getRowCount() == 0) {
                     return;
                 }
                 // Only result row 0 is used. The indices below map result columns to the dat
                 // positions that AddNewLine reads.
                 String[] datos = new String[20];
                 datos[0] = tblProducto.getValueAt(0, 1).toString();
                 datos[1] = tblProducto.getValueAt(0, 2).toString();
                 datos[2] = tblProducto.getValueAt(0, 12).toString();
                 datos[3] = tblProducto.getValueAt(0,13).toString();
                 datos[4] = tblProducto.getValueAt(0,14).toString();
                 datos[5] = tblProducto.getValueAt(0, 15).toString();
                 datos[6] = tblProducto.getValueAt(0, 10).toString();
                 datos[7] = tblProducto.getValueAt(0,16).toString();
                 datos[8] = tblProducto.getValueAt(0, 17).toString();
                 datos[9] = tblProducto.getValueAt(0, 18).toString();
                 datos[10] = tblProducto.getValueAt(0, 7).toString();
                 datos[11] = tblProducto.getValueAt(0, 8).toString(); //l2
                 datos[12] = tblProducto.getValueAt(0, 9).toString(); //l3
                 datos[13] = tblProducto.getValueAt(0,0).toString(); //id
                 // The quantity typed in the search bar becomes the line's quantity.
                 datos[14] = txtCantidad.getText(); //cantidad
                 int id_alm=ListUsuario.getId_almacen();
                 // Stock is read for the user's warehouse. A zero result is stored as 0; otherwise
                 // the stock is queried a second time for the stored text.
                 datos[15] = Double.valueOf(stock(id_alm,tblProducto.getValueAt(0, 0).toString()))==0.00?"0":stock(id_alm,tblProducto.getValueAt(0, 0).toString()); //stock
                 datos[16] = tblProducto.getValueAt(0, 23).toString();
                 // The perception percentage is fixed at 0.00 on this path.
                 datos[17] = "0.00";
                 datos[18] = tblProducto.getValueAt(0, 27).toString();
                 datos[19] = tblProducto.getValueAt(0, 29).toString();
                 AddNewLine(2, datos);
            }
        };
        worker.execute();
    }

    /**
     * Stock of a product in a warehouse, read from column 2 of the first listarStock row, or 0
     * when there is none. The query runs on the caller's thread.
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
     * Opens frmNewPersona modally. Nothing is read back from it after it closes.
     */
    private void Nuevo() {
        frmNewPersona v = new frmNewPersona(null, true, true, 2);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);

    }

    /**
     * Document code for the save: FAC when Factura is ticked, BVT for Boleta, and TCK otherwise,
     * which is the Tiket option.
     */
    private String tipDocumento() {
        String documento = "";

        if (chkFactura.isSelected()) {
            documento = "FAC";
        } else if (chkBoleta.isSelected()) {
            documento = "BVT";
        } else {
            documento = "TCK";
        }
        return documento;
    }

    /**
     * Copies the header, the selected combo values, the detail model and the measures and
     * cut-pieces models into an IdPreventa and saves through GrabarPedido. Amounts are parsed from
     * the header text fields, so they reflect the last totals calculation rather than a fresh one.
     */
    private void Grabar() {


        IdPrev = new IdPreventa();
        LogPrev = new LogPreventa(format.paramsDatabase());
        // op, the pre-sale id and the quotation ids identify the record. They keep their initial
        // values (op 1, ids 0) until getPreventa loads an order.
        IdPrev.setOp(op);
        IdPrev.setId_sucursal(Integer.valueOf(format.getIdTienda()));
        IdPrev.setId_cotizapreventa(Id_cotizapreventa);
        IdPrev.setId_cotizacion(Id_cotizacion);
        IdPrev.setId_sucursalcotizacion(Id_sucursalcotizacion);
        IdPrev.setSerie(ListUsuario.getSerie_pedido());
        IdPrev.setId_comprobante(Integer.valueOf(cboComprobantes.getSelectedValue().toString()));
        // The one chosen date fills both fecha and fecvalido_hasta, converted through DateTime to
        // a Timestamp string.
        IdPrev.setFecha(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        IdPrev.setFecvalido_hasta(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        // Amounts come from the header fields after their formatting is removed. imp_neto is the
        // amount to pay, which includes perception.
        IdPrev.setImp_bruto(new BigDecimal(format.QuitarFormatNumer(txtImporteBruto.getText())));
        IdPrev.setImp_dscto(new BigDecimal(format.QuitarFormatNumer(txtTotdscto.getText())));
        IdPrev.setValor_venta(new BigDecimal(format.QuitarFormatNumer(txtSubTotal.getText())));
        IdPrev.setImp_igv(new BigDecimal(format.QuitarFormatNumer(txtvaligv.getText())));
        IdPrev.setImp_total(new BigDecimal(format.QuitarFormatNumer(txtTotal.getText())));
        IdPrev.setCotizacion(chkCotizacion.isSelected());
        IdPrev.setPreventa(true);
        IdPrev.setId_estado(ID_ESTADO);
        // Limpiar seeds the address combo with id 0, so an order without a chosen address is saved
        // with address 0.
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
        // Vendor items read id-name. Every hyphen becomes a comma and the part before the first
        // one is kept; for example, 45-VENTAS gives 45.
        String id_vendedor = cboVendedor.getSelectedItem().toString().replace("-", ",");
        IdPrev.setId_vendedor(id_vendedor.split(",")[0]);
        IdPrev.setAtencion_para(null);
        IdPrev.setDNI_CLIENTE(txtPrecio.getText());
        IdPrev.setNOMAPE_CLIENTE(txtCantidad.getText());
        IdPrev.setDIRECCION_CLIENTE(cboDireccion.getSelectedItem().toString());
        IdPrev.setTIPDOCUMENTO(tipDocumento());
        IdPrev.setBloquear_encaja(chkBloquea.isSelected());
        IdPrev.setModelMedidas(ModelMedidas);
        // Single-letter document type: F when Factura is ticked, B otherwise, including Tiket.
        IdPrev.setTipo_documento(chkFactura.isSelected() ? "F" : "B");
        IdPrev.setImp_percepcion(new BigDecimal(format.QuitarFormatNumer(txtImpPercepcion.getText())));
        IdPrev.setImp_neto(new BigDecimal(format.QuitarFormatNumer(txtImpPagar.getText())));
        IdPrev.setModelRetazo(ModelRetazos);
       	 // GrabarPedido returns an array whose first element is Ok on success. Elements 1 and 2,
       	 // joined, form the key used for printing.
       	 Object[] obj =LogPrev.GrabarPedido(IdPrev);
		if (obj[0].equals("Ok")) {
                // On success the form is cleared, series are reloaded and numbering restarts
                // before the user is asked about printing. On failure the whole result array is
                // shown and the form keeps its data.
                Limpiar();
                LSeries.LSeries(this.format.getIdEmpresa(), this.format.paramsDatabase());
                item = 1;
                int opo = JOptionPane.showConfirmDialog(new JInternalFrame().getRootPane(), "<HTML>¿Desea imprimir el comprobante de venta..!! </b>?\n confirmación requerida");
                // Only YES prints; any other answer skips printing.
                if (opo == JOptionPane.YES_OPTION) {
                  ValidaImprecion(obj[1].toString() + obj[2].toString());
                }
		} else {
                JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
             }
	 }




    /**
     * Fills the report template named by Plantilla with company, ruc, user and the saved order's
     * rows. The report runs over a connection opened here and closed after the report view
     * returns.
     */
    private void ValidaImprecion(String nroMovimiento) {
		DataSet con=new DataSet();
		con.setDatos(Conexion.USUARIO, Conexion.PASWORD,
				Conexion.URL, Conexion.DRIVER);
		con.Conectarse();
		Map parametro = new HashMap<>();
		Locale locale = new Locale("en", "US");
		Export report = new Export();
		parametro.put("empresa", format.getEmpresa());
		parametro.put("ruc", format.getRuc());
                parametro.put("usuario", frmLogin.USUARIO );
		parametro.put("REPORT_CONNECTION", con.getConecion());
		parametro.put("REPORT_LOCALE", locale);
		report.setConnection(con.getConecion());
		report.setInput(Plantilla);
		report.setParameters(parametro);
		// The report rows come from getResult; when that query fails, null is passed on.
		report.setResult(getResult(nroMovimiento));
		report.loadReport();
		report.getReporView(this);
                con.CerrarConexion();
	}


    /**
     * Looks up the print rows of one order by idpk_cotizacion. Any exception is logged and turns
     * into a null result.
     */
    private ResultSet getResult(String nroMovimiento) {
        ResultSet rs = null;
        try {
            IdPrev = new IdPreventa();
            LogPrev = new LogPreventa(format.paramsDatabase());
            IdPrev.setCondicion(" where  idpk_cotizacion='" + nroMovimiento + "' ");
            rs = LogPrev.v_impreventas_r(IdPrev);
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
        }
        return rs;
    }
    

   

    /**
     * Resets the form for a new order: mode 1, numbering from 1, no active edit, an empty grid and
     * totals panel, customer 000 with a single --- address of id 0, price 0.00 and the logged-in
     * user as vendor. Medidas creates a new empty measures model, and series are reloaded.
     */
    private void Limpiar() {
        op = 1;
        item = 1;
        QuitarEdicion();
        Gutil.limpiarDatos(tblGridDetalle, ModelDetalle);
        Gutil.limpiartxtPrc(pnlTotales);
        Id_Cliente = "000";
        // Customer "CLIENTES VARIOS" has no address, as in the other points of sale.
        cboDireccion = new ComboBoxDataModel();
        cboDireccion.Add(0, "---");
        txtPrecio.setText("0.00");
        txtProducto.requestFocusInWindow();
        cboVendedor.setSelectedItem(ListUsuario.getId_persona() + "-" +  ListUsuario.getUsuario());
        Medidas();

        ModelMedidas.removeAllRows();
        LSeries.LSeries(this.format.getIdEmpresa(), this.format.paramsDatabase());
    }

    /**
     * Reloads the measures of the loaded pre-sale, selected by Id_cotizapreventa, into
     * ModelMedidas in the background.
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
                    // Rows follow the column order Medidas defines, and the op column is set to 2
                    // for every loaded measure.
                    ModelMedidas.addRow(new Object[]{
                        tblItems.getValueAt(i, 12),
                        format.FormatMoney(tblItems.getValueAt(i, 8).toString()),
                        format.FormatMoney(tblItems.getValueAt(i, 10).toString()),
                        format.FormatMoney(tblItems.getValueAt(i, 11).toString()),
                        tblItems.getValueAt(i, 13),
                        tblItems.getValueAt(i, 9),
                        tblItems.getValueAt(i, 15),
                        tblItems.getValueAt(i, 2),
                        tblItems.getValueAt(i, 1), tblItems.getValueAt(i, 4),
                        tblItems.getValueAt(i, 3),
                        tblItems.getValueAt(i, 14),
                        2, tblItems.getValueAt(i, 6),
                        tblItems.getValueAt(i, 5),
                        tblItems.getValueAt(i, 19),});
                }
            }
        };
        worker.execute();
    }

  

    

    /**
     * Requires text in txtCantidad, checked through Gutil.isNotBlank, and at least one detail
     * line. Otherwise it shows the matching warning and returns false.
     */
    private boolean ValidateForm() {
        boolean result = true;
        if (!Gutil.isNotBlank(txtCantidad)) {
            result = false;
            format.Message(this, "Información", "Ingrese el cliente", JOptionPane.WARNING_MESSAGE);
        } else if (ModelDetalle.getRowCount() == 0) {
            JOptionPane.showMessageDialog(this, "Para registrar un pedido de venta debe cargar al menos un detalle\n" + "y asegurarse de que el importe de los productos no sean '0'.", "Advertencia", JOptionPane.WARNING_MESSAGE);
            txtProducto.requestFocus();
            result = false;
        }
        return result;
    }

    /**
     * Returns false as soon as any line has quantity 0. The cell text is parsed with
     * Double.valueOf.
     */
    boolean ValidateCount() {
        boolean res = true;
        for (int i = 0; i < this.ModelDetalle.getRowCount(); i++) {
            if (Double.valueOf(this.ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString()) == 0) {
                res = false;
                break;
            }
        }
        return res;
    }

    /**
     * Save sequence: form check, the confirmation dialog when flag 26 is on for the store, the
     * zero-quantity check, the customer check for invoices, then a confirmation showing the user's
     * order series and NUMERO_PEDIDO before Grabar runs.
     */
    private void OpGrabar() {
        if (ValidateForm()) {
            if (PasswordRequest()) {
                boolean res = LoginConfirm();
                if (!res) {
                    return;
                }
            }
            if (!ValidateCount()) {
                JOptionPane.showMessageDialog(rootPane, "Verefique que las cantidades del detalle \n esten ingresados correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
                return;
            }
            // When txtPrecio holds 000 and Factura is ticked, saving stops. Boleta and Tiket
            // continue.
            if (txtPrecio.getText().equalsIgnoreCase("000")) {
                if (chkFactura.isSelected()) {
                    JOptionPane.showMessageDialog(rootPane, "Ingrese los datos del cliente correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
                    txtCantidad.requestFocus();
                    return;
                }
            }
            int result = format.Confirm(this, "Aviso!", "Grabar e imprimir DOCUMENTO N° <b>" + ListUsuario.getSerie_pedido() + "-" + NUMERO_PEDIDO + "</b>");

            if (result == JOptionPane.YES_OPTION) {
                Grabar();
            } else {
                txtProducto.requestFocusInWindow();
            }

            txtProducto.requestFocusInWindow();
        }
    }

    /**
     * Loads a saved pre-sale from one row of the search result into the header, switching to op 2,
     * and then loads its lines. Column positions are fixed: for example, 14 is the order number,
     * 18 the customer, 19 the address, 20 the currency, 21 the sale type, 24 the state, 26 the
     * pre-sale id, 27 its store, and 28 and 29 the quotation ids.
     */
    private void getPreventa(final int row, final ListTableModel data) {

        op = 2;
        txtPrecio.setText(data.getValueAt(row, 2).toString());
        txtCantidad.setText(data.getValueAt(row, 3).toString());
        txtImporte.setText(data.getValueAt(row, 13).toString());
        NUMERO_PEDIDO=data.getValueAt(row, 14).toString();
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
        // Perception is reset to zero, and the amount to pay is set equal to the saved total.
        txtImpPercepcion.setText("0.00");
        txtImpPagar.setText(format.FormatMoney(data.getValueAt(row, 10).toString()));
        chkAfectoIgv.setSelected(isIgvDefualt());
        Id_cotizapreventa = Integer.valueOf(data.getValueAt(row, 26).toString());
        Id_Sucursalprev = Integer.valueOf(data.getValueAt(row, 27).toString());
        // The quotation ids are replaced only when column 28 is filled; otherwise they keep their
        // previous values.
        if (data.getValueAt(row, 28) != null) {
            Id_cotizacion = Integer.valueOf(data.getValueAt(row, 28).toString());
            Id_sucursalcotizacion = Integer.valueOf(data.getValueAt(row, 29).toString());
        }
        TIPDOCUMENTO = data.getValueAt(row, 23).toString();

        // The checks run in order on the trimmed text, so any value containing B selects Boleta.
        // FAC, or any other value with F but no B, selects Factura, and a value with neither
        // letter selects Tiket.
        if (TIPDOCUMENTO.trim().contains("BVT") || TIPDOCUMENTO.trim().contains("BV") || TIPDOCUMENTO.trim().contains("B")) {
            chkBoleta.setSelected(true);
        } else if (TIPDOCUMENTO.trim().contains("FAC") || TIPDOCUMENTO.trim().contains("FAV") || TIPDOCUMENTO.trim().contains("FA") || TIPDOCUMENTO.trim().contains("F")) {
            chkFactura.setSelected(true);
        } else {
            Cotizacion.setSelected(true);
        }
        chkBloquea.setSelected(false);
        // TBL_PREVENTA must already hold the same result table, because the detail query reads the
        // pre-sale and store ids from it.
        EditarDetalleprev(row);
    }

    /**
     * Replaces the detail grid with the saved lines in the background. done rebuilds each row in
     * COLUM_* order from the query's columns.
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
                // Filters by the pre-sale id and store in columns 26 and 27 of TBL_PREVENTA rather
                // than by the fields getPreventa set.
                IdC.setCondicion(" where id_cotizapreventa=" + TBL_PREVENTA.getValueAt(rowIndex, 26) + " and  id_sucursal=" + TBL_PREVENTA.getValueAt(rowIndex, 27) + "");
                tblDetalle = LogCta.v_detcotizaprevente(IdC);
                return tblDetalle;
            }

            @Override
            protected void done() {
                super.done();
                // The grid is cleared only after the query returns, so the old lines stay visible
                // in the meantime.
                Gutil.limpiarDatos(tblGridDetalle, ModelDetalle);

                for (int i = 0; i < tblDetalle.getRowCount(); i++) {
                    // Query columns do not map one to one. For example, column 2 fills both the
                    // code and the product id, column 3 both the description and the alternate
                    // description, and column 43 is parsed as the series flag.
                    ModelDetalle.addRow(new Object[]{
                        tblDetalle.getValueAt(i, 0), tblDetalle.getValueAt(i, 2),
                        tblDetalle.getValueAt(i, 29), tblDetalle.getValueAt(i, 3), tblDetalle.getValueAt(i, 32),
                        tblDetalle.getValueAt(i, 4), format.FormatMoney(tblDetalle.getValueAt(i, 5).toString()),
                        tblDetalle.getValueAt(i, 6), format.FormatMoney(tblDetalle.getValueAt(i, 7).toString()),
                        format.FormatMoney(tblDetalle.getValueAt(i, 8).toString()),
                        format.FormatMoney(tblDetalle.getValueAt(i, 9).toString()),
                        tblDetalle.getValueAt(i, 10),
                        tblDetalle.getValueAt(i, 11), tblDetalle.getValueAt(i, 12),
                        tblDetalle.getValueAt(i, 13), tblDetalle.getValueAt(i, 14),
                        tblDetalle.getValueAt(i, 15), tblDetalle.getValueAt(i, 16),
                        tblDetalle.getValueAt(i, 17), tblDetalle.getValueAt(i, 18),
                        tblDetalle.getValueAt(i, 19), tblDetalle.getValueAt(i, 20),
                        tblDetalle.getValueAt(i, 21), tblDetalle.getValueAt(i, 22),
                        tblDetalle.getValueAt(i, 23), tblDetalle.getValueAt(i, 24),
                        tblDetalle.getValueAt(i, 25), tblDetalle.getValueAt(i, 30),
                        tblDetalle.getValueAt(i, 31), tblDetalle.getValueAt(i, 2),
                        tblDetalle.getValueAt(i, 32), tblDetalle.getValueAt(i, 33),
                        tblDetalle.getValueAt(i, 3),
                        tblDetalle.getValueAt(i, 36), tblDetalle.getValueAt(i, 38),
                        tblDetalle.getValueAt(i, 37), tblDetalle.getValueAt(i, 7),
                        tblDetalle.getValueAt(i, 9),
                        Boolean.valueOf(tblDetalle.getValueAt(i, 43).toString())
                    });

                }
            }
        };
        work.execute();
    }

    /**
     * Shows the confirmation dialog modally over a glass pane that dims the main window, and
     * removes the pane when the dialog closes.
     */
    private boolean LoginConfirm() {
        DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando....");
        frmConfirmacionVentaRapida f = new frmConfirmacionVentaRapida(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        glassPane.deactivate();
         return false;
    }


    /**
     * Flag 26 for the user's store. When several rows match, the last one decides.
     */
    private boolean PasswordRequest() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                System.err.println("Id_sucursal" + UssSucursal.getId_sucursal());
                return o.getIdflagconfig() == 26 && o.getId_sucursal() == UssSucursal.getId_sucursal();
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

    /**
     * Flag 12 for the user's store. When several rows match, the last one decides.
     */
    private boolean RequiredStock() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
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
   * Creates and lays out all widgets. pnlDatos, pnlBuesqueda and pnlTotales use absolute
   * positions, so moving a field means editing its setBounds call.
   */
  private void initComponents() {

    buttonGroup1 = new ButtonGroup();
    jPopupMenu1 = new JPopupMenu();
    jMenuItem1 = new JMenuItem();
    jPanel2 = new JPanel();
    jToolBar1 = new JToolBar();
    jButton1 = new JButton();
    jButton2 = new JButton();
    jButton3 = new JButton();
    jButton4 = new JButton();
    jButton6 = new JButton();
    jButton7 = new JButton();
    chkFactura = new JCheckBox();
    chkBoleta = new JCheckBox();
    Cotizacion = new JCheckBox();
    chkBloquea = new JCheckBox();
    jLabel4 = new JLabel();
    txtCompra = new JLabel();
    jLabel10 = new JLabel();
    jLabel7 = new JLabel();
    lblVenta = new JLabel();
    jLabel11 = new JLabel();
    jLabel8 = new JLabel();
    lblMercado = new JLabel();
    jLabel24 = new JLabel();
    chkCotizacion = new JCheckBox();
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
    txtCantidad = new JTextField();
    jLabel13 = new JLabel();
    jLabel14 = new JLabel();
    cmbUnidad = new JComboBox<>();
    jLabel15 = new JLabel();
    txtPrecio = new JTextField();
    jLabel16 = new JLabel();
    txtImporte = new JTextField();
    jLabel20 = new JLabel();
    cmbLista = new JComboBox<>();
    lblMensaje = new JLabel();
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
    jTabbedPane1 = new JTabbedPane();
    jPanel4 = new JPanel();
    jScrollPane3 = new JScrollPane();
    tblGridAlmacen = new JTable();
    jPanel9 = new JPanel();
    jScrollPane1 = new JScrollPane();
    tblRetazos = new JTable();

    jMenuItem1.setText("Procesar Kardezx valorizado");
    jMenuItem1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jMenuItem1ActionPerformed(evt);
      }
    });
    jPopupMenu1.add(jMenuItem1);

    setNextFocusableComponent(txtProducto);
    setPreferredSize(new Dimension(1024, 700));

    jPanel2.setPreferredSize(new Dimension(0, 110));
    jPanel2.setLayout(new BorderLayout());

    jToolBar1.setBorder(null);
    jToolBar1.setFloatable(false);
    jToolBar1.setBorderPainted(false);
    jToolBar1.setPreferredSize(new Dimension(100, 27));

    jButton1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/foldergreen.png"))); // NOI18N
    jButton1.setFocusable(false);
    jButton1.setHorizontalTextPosition(SwingConstants.RIGHT);
    jToolBar1.add(jButton1);

    jButton2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/grabar.png"))); // NOI18N
    jButton2.setFocusable(false);
    jButton2.setHorizontalTextPosition(SwingConstants.RIGHT);
    jButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButton2ActionPerformed(evt);
      }
    });
    jToolBar1.add(jButton2);

    jButton3.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/mailinfo.png"))); // NOI18N
    jButton3.setText("Enviar Dscto");
    jButton3.setFocusable(false);
    jButton3.setHorizontalTextPosition(SwingConstants.RIGHT);
    jButton3.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButton3ActionPerformed(evt);
      }
    });
    jToolBar1.add(jButton3);

    jButton4.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/search_page.png"))); // NOI18N
    jButton4.setText("Consulta");
    jButton4.setFocusable(false);
    jButton4.setHorizontalTextPosition(SwingConstants.RIGHT);
    jButton4.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButton4ActionPerformed(evt);
      }
    });
    jToolBar1.add(jButton4);

    jButton6.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/Boss.png"))); // NOI18N
    jButton6.setText("Clientes");
    jButton6.setFocusable(false);
    jButton6.setHorizontalTextPosition(SwingConstants.RIGHT);
    jButton6.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButton6ActionPerformed(evt);
      }
    });
    jToolBar1.add(jButton6);

    jButton7.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/salir.png"))); // NOI18N
    jButton7.setText("Salir");
    jButton7.setFocusable(false);
    jButton7.setHorizontalTextPosition(SwingConstants.RIGHT);
    jButton7.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButton7ActionPerformed(evt);
      }
    });
    jToolBar1.add(jButton7);

    // Factura, Boleta and Tiket share buttonGroup1, so only one can be selected at a time, and
    // Boleta starts selected.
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
    jToolBar1.add(chkBoleta);

    buttonGroup1.add(Cotizacion);
    Cotizacion.setText("Tiket    ");
    Cotizacion.setFocusable(false);
    Cotizacion.setHorizontalTextPosition(SwingConstants.RIGHT);
    Cotizacion.setVerticalTextPosition(SwingConstants.BOTTOM);
    jToolBar1.add(Cotizacion);

    chkBloquea.setText("Bloquear en caja");
    chkBloquea.setFocusable(false);
    chkBloquea.setHorizontalAlignment(SwingConstants.RIGHT);
    chkBloquea.setHorizontalTextPosition(SwingConstants.RIGHT);
    chkBloquea.setVerticalTextPosition(SwingConstants.BOTTOM);
    jToolBar1.add(chkBloquea);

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

    // Outside the group. Toggling it switches cboComprobantes between CTV and PRE documents, and
    // Grabar sends its state as the quotation flag.
    chkCotizacion.setText("Cotización");
    chkCotizacion.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        chkCotizacionActionPerformed(evt);
      }
    });
    jToolBar1.add(chkCotizacion);

    jPanel2.add(jToolBar1, BorderLayout.PAGE_START);

    pnlDatos.setLayout(null);

    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText("Vendedor :");
    pnlDatos.add(jLabel1);
    jLabel1.setBounds(0, 4, 70, 24);

    // Placeholder models. The loader chain replaces those of the vendor, sale-type and currency
    // combos.
    cmbVendedor.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
    cmbVendedor.setRequestFocusEnabled(false);
    pnlDatos.add(cmbVendedor);
    cmbVendedor.setBounds(80, 4, 250, 24);

    cmbFP.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
    pnlDatos.add(cmbFP);
    cmbFP.setBounds(420, 4, 100, 24);

    jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel3.setText("T.Venta :");
    pnlDatos.add(jLabel3);
    jLabel3.setBounds(350, 4, 60, 24);

    jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel5.setText("Moneda :");
    pnlDatos.add(jLabel5);
    jLabel5.setBounds(520, 3, 70, 24);

    cmbMoneda.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
    pnlDatos.add(cmbMoneda);
    cmbMoneda.setBounds(600, 3, 80, 24);

    // Starts ticked; the constructor then resets it from parameter flag 20.
    chkAfectoIgv.setSelected(true);
    chkAfectoIgv.setText("Afecto IGV");
    pnlDatos.add(chkAfectoIgv);
    chkAfectoIgv.setBounds(720, 4, 100, 23);

    jPanel2.add(pnlDatos, BorderLayout.CENTER);

    pnlBuesqueda.setPreferredSize(new Dimension(738, 50));
    pnlBuesqueda.setLayout(null);

    // Enter in the search field runs ListarProductos with its text.
    txtProducto.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        txtProductoKeyPressed(evt);
      }
    });
    pnlBuesqueda.add(txtProducto);
    txtProducto.setBounds(10, 20, 510, 24);

    jLabel12.setText("Descripción");
    pnlBuesqueda.add(jLabel12);
    jLabel12.setBounds(12, 2, 300, 14);

    txtCantidad.setText("1");
    txtCantidad.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        txtCantidadKeyPressed(evt);
      }
    });
    pnlBuesqueda.add(txtCantidad);
    txtCantidad.setBounds(520, 20, 90, 24);

    jLabel13.setText("Cantidad");
    pnlBuesqueda.add(jLabel13);
    jLabel13.setBounds(520, 2, 90, 14);

    jLabel14.setText("Und.");
    pnlBuesqueda.add(jLabel14);
    jLabel14.setBounds(612, 2, 70, 14);

    cmbUnidad.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
    pnlBuesqueda.add(cmbUnidad);
    cmbUnidad.setBounds(610, 20, 70, 24);

    jLabel15.setText("Precio");
    pnlBuesqueda.add(jLabel15);
    jLabel15.setBounds(752, 2, 80, 14);

    txtPrecio.setText("0.00");
    txtPrecio.setDisabledTextColor(new Color(0, 0, 0));
    // Typed input is restricted by txtPrecioKeyTyped to at most 11 ASCII digits.
    txtPrecio.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        txtPrecioKeyPressed(evt);
      }
      public void keyTyped(KeyEvent evt) {
        txtPrecioKeyTyped(evt);
      }
    });
    pnlBuesqueda.add(txtPrecio);
    txtPrecio.setBounds(750, 20, 80, 24);

    jLabel16.setText("Importe");
    pnlBuesqueda.add(jLabel16);
    jLabel16.setBounds(832, 2, 90, 14);

    txtImporte.setEditable(false);
    txtImporte.setDisabledTextColor(new Color(0, 0, 0));
    txtImporte.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        txtImporteKeyPressed(evt);
      }
    });
    pnlBuesqueda.add(txtImporte);
    txtImporte.setBounds(830, 20, 90, 24);

    jLabel20.setText("Lista ");
    pnlBuesqueda.add(jLabel20);
    jLabel20.setBounds(690, 2, 50, 14);

    cmbLista.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
    pnlBuesqueda.add(cmbLista);
    cmbLista.setBounds(680, 20, 70, 24);

    lblMensaje.setText("jLabel2");
    pnlBuesqueda.add(lblMensaje);
    lblMensaje.setBounds(920, 20, 320, 20);

    jPanel2.add(pnlBuesqueda, BorderLayout.PAGE_END);

    getContentPane().add(jPanel2, BorderLayout.PAGE_START);

    jPanel1.setLayout(new BorderLayout());

    jPanel5.setLayout(new BoxLayout(jPanel5, BoxLayout.LINE_AXIS));

    jPanel7.setPreferredSize(new Dimension(600, 100));
    jPanel7.setLayout(new BorderLayout());

    pnlTotales.setPreferredSize(new Dimension(100, 100));
    pnlTotales.setLayout(null);
    pnlTotales.add(txtFecha);
    txtFecha.setBounds(10, 20, 90, 20);

    jLabel6.setText("Fecha");
    pnlTotales.add(jLabel6);
    jLabel6.setBounds(10, 5, 50, 14);

    jLabel17.setHorizontalAlignment(SwingConstants.LEFT);
    jLabel17.setText("Imp.Dscto");
    pnlTotales.add(jLabel17);
    jLabel17.setBounds(350, 0, 80, 20);

    txtTotdscto.setFont(new Font("Tahoma", 1, 14)); // NOI18N
    txtTotdscto.setHorizontalAlignment(SwingConstants.RIGHT);
    txtTotdscto.setText("0.00");
    pnlTotales.add(txtTotdscto);
    txtTotdscto.setBounds(350, 20, 80, 24);

    jLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel18.setText("Imp.Total :");
    pnlTotales.add(jLabel18);
    jLabel18.setBounds(610, 33, 70, 20);

    jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel19.setText("Im.I.G.V :");
    pnlTotales.add(jLabel19);
    jLabel19.setBounds(610, 5, 70, 20);

    jLabel22.setHorizontalAlignment(SwingConstants.LEFT);
    jLabel22.setText("Imp.Bruto");
    pnlTotales.add(jLabel22);
    jLabel22.setBounds(240, 0, 100, 20);

    txtSubTotal.setEditable(false);
    txtSubTotal.setFont(new Font("Tahoma", 1, 14)); // NOI18N
    txtSubTotal.setHorizontalAlignment(SwingConstants.RIGHT);
    txtSubTotal.setText("0.00");
    pnlTotales.add(txtSubTotal);
    txtSubTotal.setBounds(520, 20, 90, 24);

    jLabel23.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel23.setText("Valor.Venta ");
    pnlTotales.add(jLabel23);
    jLabel23.setBounds(520, 0, 90, 20);

    txtTotal.setEditable(false);
    txtTotal.setFont(new Font("Tahoma", 1, 14)); // NOI18N
    txtTotal.setHorizontalAlignment(SwingConstants.RIGHT);
    txtTotal.setText("0.00");
    pnlTotales.add(txtTotal);
    txtTotal.setBounds(690, 33, 90, 24);

    txtvaligv.setEditable(false);
    txtvaligv.setFont(new Font("Tahoma", 1, 14)); // NOI18N
    txtvaligv.setHorizontalAlignment(SwingConstants.RIGHT);
    txtvaligv.setText("0.00");
    pnlTotales.add(txtvaligv);
    txtvaligv.setBounds(690, 5, 90, 24);

    txtImporteBruto.setEditable(false);
    txtImporteBruto.setFont(new Font("Tahoma", 1, 14)); // NOI18N
    txtImporteBruto.setHorizontalAlignment(SwingConstants.RIGHT);
    txtImporteBruto.setText("0.00");
    pnlTotales.add(txtImporteBruto);
    txtImporteBruto.setBounds(240, 20, 100, 24);

    jLabel9.setText("Estado");
    pnlTotales.add(jLabel9);
    jLabel9.setBounds(140, 5, 70, 14);

    txtEstado.setEditable(false);
    pnlTotales.add(txtEstado);
    txtEstado.setBounds(140, 20, 90, 20);

    txtImpPercepcion.setEditable(false);
    txtImpPercepcion.setFont(new Font("Tahoma", 1, 14)); // NOI18N
    txtImpPercepcion.setHorizontalAlignment(SwingConstants.RIGHT);
    txtImpPercepcion.setText("0.00");
    pnlTotales.add(txtImpPercepcion);
    txtImpPercepcion.setBounds(440, 70, 70, 24);

    jLabel25.setHorizontalAlignment(SwingConstants.LEFT);
    jLabel25.setText("Imp.Percep.");
    pnlTotales.add(jLabel25);
    jLabel25.setBounds(440, 50, 70, 20);

    txtTotdscto2.setEditable(false);
    txtTotdscto2.setFont(new Font("Tahoma", 1, 14)); // NOI18N
    txtTotdscto2.setHorizontalAlignment(SwingConstants.RIGHT);
    txtTotdscto2.setText("0.00");
    pnlTotales.add(txtTotdscto2);
    txtTotdscto2.setBounds(440, 20, 60, 24);

    jLabel26.setHorizontalAlignment(SwingConstants.LEFT);
    jLabel26.setText("%Percep");
    pnlTotales.add(jLabel26);
    jLabel26.setBounds(440, 0, 60, 20);

    jLabel27.setFont(new Font("Tahoma", 1, 14)); // NOI18N
    jLabel27.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel27.setText("Imp.Pagar :");
    pnlTotales.add(jLabel27);
    jLabel27.setBounds(570, 60, 110, 24);

    txtImpPagar.setEditable(false);
    txtImpPagar.setFont(new Font("Tahoma", 1, 14)); // NOI18N
    txtImpPagar.setHorizontalAlignment(SwingConstants.RIGHT);
    txtImpPagar.setText("0.00");
    pnlTotales.add(txtImpPagar);
    txtImpPagar.setBounds(690, 60, 90, 24);

    jPanel7.add(pnlTotales, BorderLayout.PAGE_END);

    jPanel10.setLayout(new BorderLayout());
    jPanel10.add(ScrollDetalle, BorderLayout.CENTER);

    jPanel7.add(jPanel10, BorderLayout.CENTER);

    jPanel5.add(jPanel7);

    jPanel8.setMinimumSize(new Dimension(200, 27));
    jPanel8.setPreferredSize(new Dimension(1, 250));
    jPanel8.setLayout(new BorderLayout());

    jPanel4.setLayout(new BorderLayout());

    // Placeholder model, replaced by the stock model in CabStock.
    tblGridAlmacen.setModel(new DefaultTableModel(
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
    // Clicks on the stock grid open the unit conversion on column 8 and list the cut pieces of the
    // clicked row.
    tblGridAlmacen.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        tblGridAlmacenMouseClicked(evt);
      }
    });
    jScrollPane3.setViewportView(tblGridAlmacen);

    jPanel4.add(jScrollPane3, BorderLayout.CENTER);

    jTabbedPane1.addTab("Stock", jPanel4);

    jPanel9.setLayout(new BorderLayout());

    tblRetazos.setModel(new DefaultTableModel(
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
    jScrollPane1.setViewportView(tblRetazos);

    jPanel9.add(jScrollPane1, BorderLayout.CENTER);

    jTabbedPane1.addTab("Retazos", jPanel9);

    jPanel8.add(jTabbedPane1, BorderLayout.PAGE_START);

    jPanel5.add(jPanel8);

    jPanel1.add(jPanel5, BorderLayout.CENTER);

    getContentPane().add(jPanel1, BorderLayout.CENTER);

    pack();
  }

    private void txtCantidadKeyPressed(KeyEvent evt) {
    }

    private void txtPrecioKeyPressed(KeyEvent evt) {
    }

    private void jButton6ActionPerformed(ActionEvent evt) {
        Nuevo();
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        OpGrabar();
    }

    /**
     * Closing can be vetoed by a listener; a veto is only logged.
     */
    private void jButton7ActionPerformed(ActionEvent evt) {
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaRapida.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void jButton3ActionPerformed(ActionEvent evt) {
    }

    /**
     * Needs the order-editing permission. The chosen result table is stored in TBL_PREVENTA before
     * getPreventa runs, because EditarDetalleprev reads it.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {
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

    private void txtImporteKeyPressed(KeyEvent evt) {
    }

    /**
     * Switches the document list between quotations (CTV) and pre-sales (PRE), and also reloads
     * the vendor combo.
     */
    private void chkCotizacionActionPerformed(ActionEvent evt) {
        if (chkCotizacion.isSelected()) {
            ComprobantesCotizacion();
        } else {
            ComprobantesPre();
        }
    }

    private void chkFacturaActionPerformed(ActionEvent evt) {
    }

    private void jMenuItem1ActionPerformed(ActionEvent evt) {
    }

    /**
     * Limits the field to 11 characters and to ASCII digits 48 to 57, so points, commas and minus
     * signs are rejected. For example, typing 12.5 leaves 125.
     */
    private void txtPrecioKeyTyped(KeyEvent evt) {
        if (txtPrecio.getText().length() == 11) {
            evt.consume();
        } else {
            int k = (int) evt.getKeyChar();
            if (k < 48 || k > 57) {
                evt.consume();
            }
        }
    }

    private void tblGridAlmacenMouseClicked(MouseEvent evt) {
        // capturando evento
        java.awt.Point p = evt.getPoint();
        // Column 8 is the Convertir link. The grid's selected row indexes tblStockAlmacen
        // directly, which assumes the grid rows are still in the order of the result.
        if (this.tblGridAlmacen.columnAtPoint(p) == 8) {
            DisabledGlassPane glassPane = new DisabledGlassPane();
            JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
            rootPane.setGlassPane(glassPane);
            glassPane.activate(".");
            // Columns read from the stock result: 2 product id, 3 description, 0 warehouse, 5 unit
            // and 7 stock.
            int row = this.tblGridAlmacen.getSelectedRow();
            String Id_producto = tblStockAlmacen.getValueAt(row, 2).toString();
            String Descripcion = tblStockAlmacen.getValueAt(row, 3).toString();
            String id_almacen = tblStockAlmacen.getValueAt(row, 0).toString();
            String id_unidad = tblStockAlmacen.getValueAt(row, 5).toString();
            String Stock = tblStockAlmacen.getValueAt(row, 7).toString();
            ArrayList data = new ArrayList<String>();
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
        // capturando evento
        if (evt.getClickCount() == 1) {
            // Any single click, including one on the Convertir column, also lists the cut pieces
            // for that warehouse and product.
            int row = this.tblGridAlmacen.getSelectedRow();
            Map<String, String> map = new HashMap<String, String>();
            map.put("id_almacen", tblStockAlmacen.getValueAt(row, 0).toString());
            map.put("id_producto", tblStockAlmacen.getValueAt(row, 2).toString());
            ListarRetazos(map);
        }
    }

    private void txtProductoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            ListarProductos(txtProducto.getText());
        }

    }

    /**
     * The JInternalFrame constructor calls this before this class's field initializers run. The
     * actions touch fields only when a key is pressed, by which time construction has finished.
     */
    @Override
    /**
     * registra los atajos de teclado del formulario
     */
    protected JRootPane createRootPane() {
        // Escape is bound to this empty action, so pressing it does nothing while the form has
        // focus.
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
            }
        };
        // Ctrl+Enter stops any cell edit and moves to the quantity field with its text selected.
        ActionListener CTRL_ENTER = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                QuitarEdicion();
                txtCantidad.requestFocusInWindow();
                txtCantidad.selectAll();
            }
        };
        // Bound to F3 below; it clears the form through Limpiar.
        ActionListener F9 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Limpiar();
            }
        };
        // Bound to F5; it runs the full save sequence in OpGrabar.
        ActionListener F5 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                OpGrabar();
            }
        };
        // Bound to Ctrl plus the keypad plus key; it adds a free-text line.
        ActionListener NEWLINE = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                AddNewLine(1, null);
            }
        };

        // Bound to the keypad plus key alone; it stops editing and selects the search text.
        ActionListener BuscarItem = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                QuitarEdicion();
                txtProducto.requestFocusInWindow();
                txtProducto.selectAll();
            }
        };
        // F6 calls LPrecios.LPrecios with the database parameters. EditarPrecios reads prices
        // through LPrecios.Precios.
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
        // WHEN_IN_FOCUSED_WINDOW makes these shortcuts work whichever component of the form has
        // focus, cell editors included.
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
     * Creates a new, empty static measures model with 16 columns. Code still holding the previous
     * model keeps the old instance.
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
     * Commits any active cell edit to the model, so the model listener and later reads see the
     * typed value.
     */
    private void QuitarEdicion() {
        if (this.tblGridDetalle.getRowCount() > 0) {
            if (this.tblGridDetalle.isEditing()) {
                TableCellEditor cellEditor = this.tblGridDetalle.getCellEditor(tblGridDetalle.getEditingRow(), tblGridDetalle.getEditingColumn());
                cellEditor.stopCellEditing();
            }
        }
    }

    /**
     * Removes the selected line after confirmation. Its measures rows go first. Then a new line
     * (Op 1) is deleted from the model, while a loaded line (Op 2) is only marked with estado 7,
     * which the totals skip. Amounts are recalculated at the end.
     */
    private void QuitarItem() {
        QuitarEdicion();
        int res = JOptionPane.showConfirmDialog(this, "Está de quitar la linea del detalle.\n¿Desea continuar?", "Confirmación requerida", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);
        // Only "Yes" removes the line; "No" or closing the dialog aborts.
        if (res != JOptionPane.YES_OPTION) {
            return;
        }
        // quitando...
        if (this.tblGridDetalle.getRowCount() > 0) {
            int selectedRow = this.tblGridDetalle.getSelectedRow();
            String COL_CODIGO = this.ModelDetalle.getValueAt(selectedRow, COLUM_IDPRODUCTO).toString();
            String COL_ITEM = this.ModelDetalle.getValueAt(selectedRow, COLUM_SELECT).toString();
            String COL_UNIDAD = this.ModelDetalle.getValueAt(selectedRow, COLUM_UNIDAD).toString();
            // Iterates backwards so that removing a row does not shift the rows still to be
            // checked.
            for (int i = ModelMedidas.getRowCount() - 1; i >= 0; i--) {
                if (COL_CODIGO.equalsIgnoreCase(ModelMedidas.getValueAt(i, 8).toString())) {
                    if (Integer.parseInt(COL_ITEM) == Integer.parseInt(ModelMedidas.getValueAt(i, 14).toString())) {
                        ModelMedidas.removeRow(i);
                    }
                }
            }

            if (!(selectedRow <= -1)) {
                int op_i = Integer.valueOf(this.ModelDetalle.getValueAt(selectedRow, COLUM_OP).toString());
                if (op_i == 1) {
                    this.ModelDetalle.removeRow(selectedRow);
                } else {
                    if (op_i == 2) {
                        this.tblGridDetalle.setValueAt("7", this.tblGridDetalle.getSelectedRow(), COLUM_ESTADO);
                    }
                }
            }
        }
        // CalcularPrecios runs in whatever mode op_det last held, and fireTableDataChanged then
        // repaints the grid.
        CalcularPrecios();
        this.ModelDetalle.fireTableDataChanged();
    }

    /**
     * Builds a borderless combo with lists 1 to 3 whose arrow button has no border or fill. The
     * look is reapplied on every updateUI call.
     */
    private JComboBox CreameCombo() {
        ComboBoxModel cboLp = new ComboBoxModel();
        cboLp.Add(1, 1);
        cboLp.Add(2, 2);
        cboLp.Add(3, 3);
        JComboBox combo = new JComboBox(cboLp) {

            public void updateUI() {
                super.updateUI();
                super.setBorder(BorderFactory.createEmptyBorder());
                setUI(new BasicComboBoxUI() {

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
     * A single combo reused to paint many cells. Each call empties it, adds the cell value as its
     * only item and colours the editor and arrow for selection or for alternating rows.
     */
    class ComboCellRenderer extends JComboBox implements TableCellRenderer {

        private Color evenColor = new Color(240, 240, 250);
        private JTextField editor;
        private JButton button;

        public ComboCellRenderer() {
            // Editable so that the painted text is shown by the editor text field, which updateUI
            // makes borderless and non-editable.
            setEditable(true);
        }

        @Override
        public void updateUI() {
            super.updateUI();
            super.setBorder(BorderFactory.createEmptyBorder());
            setUI(new BasicComboBoxUI() {

                @Override
                protected JButton createArrowButton() {
                    button = super.createArrowButton();
                    button.setContentAreaFilled(false);
                    button.setBorder(BorderFactory.createEmptyBorder());
                    return button;
                }
            });
            // JComboBox construction already calls updateUI, so editor and button are set before
            // the first paint.
            editor = (JTextField) getEditor().getEditorComponent();
            editor.setBorder(BorderFactory.createEmptyBorder());
            editor.setOpaque(true);
            editor.setEditable(false);
        }

        public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row, int column) {
            this.removeAllItems();
            if (isSelected) {
                editor.setForeground(table.getSelectionForeground());
                editor.setBackground(table.getSelectionBackground());
                button.setBackground(table.getSelectionBackground());
            } else {
                editor.setForeground(table.getForeground());
                // Unselected rows alternate: even rows get evenColor, odd rows the table
                // background. For example, rows 0 and 2 are tinted and row 1 is not.
                Color bg = row % 2 == 0 ? evenColor : table.getBackground();
                editor.setBackground(bg);
                button.setBackground(bg);
            }
            this.addItem(value == null ? "" : value.toString());
            return this;
        }

        /**
         * Reports itself as non-opaque when its background equals that of the opaque component two
         * parents up, so that component's painting shows through.
         */
        @Override
        public boolean isOpaque() {
            Color back = getBackground();
            Component p = getParent();
            if (p != null) {
                p = p.getParent();
            }
            // p should now be the JTable.
            boolean colorMatch = (back != null) && (p != null)
                    && back.equals(p.getBackground())
                    && p.isOpaque();
            return !colorMatch && super.isOpaque();
        }

        /**
         * These overrides are empty so that painting a cell fires no property changes, repaints or
         * layout passes on the shared renderer.
         */
        @Override
        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        }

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

    /**
     * Builds the five-column cut-pieces model and sets it on tblRetazos; ListarRetazos fills the
     * same Retazos field.
     */
    private void ModeloRetazos() {
        Retazos = new ModelClass();
        Retazos.addColumn("Ancho");
        Retazos.addColumn("Largo");
        Retazos.addColumn("Area");
        Retazos.addColumn("Cant.");
        Retazos.addColumn("Unidad");
        tblRetazos.setModel(Retazos);
    }

    /**
     * Loads the cut pieces of one warehouse and product, passed under the keys id_almacen and
     * id_producto, and copies the first five result columns into Retazos.
     */
    private void ListarRetazos(final Map map) {
        SwingWorker work = new SwingWorker() {

            private IdAlmacen IdAl;
            private LRetazos LogR;
            private ListTableModel tblListRetazos;

            @Override
            protected Object doInBackground() throws Exception {
                IdAl = new IdAlmacen();
                LogR = new LRetazos(format.paramsDatabase());
                IdAl.setCondicion(" where id_almacen=" + map.get("id_almacen") + " and id_producto='" + String.valueOf(map.get("id_producto")).replace("'", "''") + "'");
                tblListRetazos = LogR.v_retazos(IdAl);
                return tblListRetazos;
            }

            @Override
            protected void done() {
                super.done();
                // Clears the previous product's pieces only after the new query has returned.
                Retazos.removeAllRows();
                for (int i = 0; i <= tblListRetazos.getRowCount() - 1; i++) {
                    Retazos.addRow(new Object[]{
                        tblListRetazos.getValueAt(i, 0),
                        tblListRetazos.getValueAt(i, 1),
                        tblListRetazos.getValueAt(i, 2),
                        tblListRetazos.getValueAt(i, 3),
                        tblListRetazos.getValueAt(i, 4),});
                }
            }
        };
        work.execute();
    }

    /**
     * **** DEFINICION DE CONSTRUCTOR DE TABLA DE CREDITO ******
     */
    private void CabeceraModelCreditos() {
        // Credit installments model; columns 2, 3 and 7 (Capital, Intereses and Dias) are marked
        // editable.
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
     * Resets ModelCreditos and copies the first 12 columns of every row of the given model.
     */
    private void CuotasCreditos(ModelClass Model) {
        this.CabeceraModelCreditos();
        for (int i = 0; i <= Model.getRowCount() - 1; i++) {
            ModelCreditos.addRow(new Object[]{
                Model.getValueAt(i, 0),
                Model.getValueAt(i, 1),
                Model.getValueAt(i, 2),
                Model.getValueAt(i, 3),
                Model.getValueAt(i, 4),
                Model.getValueAt(i, 5),
                Model.getValueAt(i, 6),
                Model.getValueAt(i, 7),
                Model.getValueAt(i, 8),
                Model.getValueAt(i, 9),
                Model.getValueAt(i, 10),
                Model.getValueAt(i, 11)});
        }
    }

    /**
     * Copies the first 18 elements of dat into a new CabCreditos list. A shorter list makes get
     * throw IndexOutOfBoundsException.
     */
    private void ObtenerCabCreditos(ArrayList dat) {
        CabCreditos = new ArrayList<String>();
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

}
