/*
 * Runs a modal dialog for entering or editing a carrier's shipping guide. It has a header (origin,
 * recipient and destination address, carrier, currency, reason, seller), a line grid whose edits
 * are priced and totalled, and a save step that hands everything to LogGuiaventas and then shows a
 * report for the stored guide. The mode comes from the list passed to the second constructor: op 1
 * creates a guide numbered from the series configuration, op 3 creates one prefilled from an
 * existing guide, and op 2 loads a guide for update. Lookups run on SwingWorker threads and write
 * results into shared fields and into the grid model ModelCab from done(), so each later step,
 * such as loading the detail lines, is started from the done() of the step before it. One
 * TableModelListener on ModelCab reprices lines and refreshes header totals after every cell
 * update, steered by op_det, which the focused cell editor sets. Saving always runs QuitarItemT,
 * ValidateForm and Grabar in that order.
 */
package vista.gui.almacen;

import Common.EParametros;
import Common.IdSeries;
import Common.LMoneda;
import Common.LParametros;
import Common.LTOperacion;
import Common.LTcambio;
import Common.LTventa;

import Components.BoundsPopupMenuListener;
import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;
import Components.RTable;
import Components.SelectAllRenderer;
import Components.os.Export;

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
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.almacen.IdGuia;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.almacen.LogGuiaventas;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.mantenimiento.LogProducto;
import sysgrif.logic.mantenimiento.LogTransportista;
import sysgrif.logic.planillas.LogPersona;
import sysgrif.logic.ventas.LogCotizacion;

import util.GuiUtils;
import util.Gutil;

import vista.gui.listados.frmListaUnidades;
import vista.gui.listados.frmListadoProductos;
import vista.gui.listados.frmListarAlmacen;
import vista.gui.listados.frmListarClientes;
import vista.gui.listados.frmListconceptos;
import vista.gui.listados.frmSearchTransportista;
import vista.gui.mantenimiento.frmNewPersona;
import vista.gui.mantenimiento.listado.frmListadoVendedores;
import vista.gui.ventas.frmNewFacturacion;
import vista.gui.ventas.frmNewTexto;
import vista.gui.ventas.frmTpvProductos;

/**
 * Modal dialog whose state lives in instance fields shared by the constructors, the workers'
 * done() callbacks and the key handlers. Every worker here is created and started from
 * event-thread code and writes back in done(), so fields such as Id_Cliente or Id_Transportista
 * always hold whatever the last finished lookup or picker put there.
 */
public class frmNewGuiaremisionTransportista extends javax.swing.JDialog {
    /**
     * Product logic object, rebuilt with fresh database parameters before each product query by
     * ValidateAlmacen, ListarAlmacen, ListarProductos and the ALmacenes worker.
     */
    private LogProducto LoProd;
    /**
     * Result of the latest product query; ValidateAlmacen, ListarAlmacen, ListarProductos and
     * ALmacenes each replace it, so it always holds whichever of those queries assigned it last.
     */
    private ListTableModel TblProd = null;
    /**
     * Condition holder handed to the logic classes; each query creates a new instance and sets its
     * WHERE text before calling the view method.
     */
    private IdSistema IdS;
    /**
     * Number written into the "#" column of the next added line. It starts at 1, AgregandoLineas
     * increments it, and EditarDetalle and EditarDetalleTrans set it to the last loaded line
     * number plus one.
     */
    private int item = 1;
    /**
     * Id of the first exchange-rate row found by ListarTipocambio, or 1 when there is none; Grabar
     * sends it with the guide.
     */
    private int Id_Tipocambio;
    private LogCommon LogCom;
    /**
     * Exchange-rate rows read from LTcambio; only row 0 is used.
     */
    private ListTableModel tblTipocambio;
    /**
     * Detail grid, assigned once in each constructor as an RTable that refuses edits in the # and
     * Producto columns.
     */
    private final RTable tblGridDetalle;
    //Constantes de las columnas del detalle
    private static int COLUM_SELECT = 0;
    /**
     * Each index is the previous one plus one, giving 0 to 21 in the same order as the columns
     * added in cargarCabecera: COLUM_CODIGO is 2, COLUM_ALMACEN 3, COLUM_CANTIDAD 6, COLUM_TOTAL
     * 10, COLUM_ESTADO 14, COLUM_OP 15, COLUM_IDOLD 16, COLUM_LARGO 21. Adding or moving a column
     * means changing this chain, cargarCabecera and every 22-value addRow array together.
     */
    private static int COLUM_TIPO = frmNewGuiaremisionTransportista.COLUM_SELECT + 1;
    private static int COLUM_CODIGO = frmNewGuiaremisionTransportista.COLUM_TIPO + 1;
    private static int COLUM_ALMACEN = frmNewGuiaremisionTransportista.COLUM_CODIGO + 1;
    private static int COLUM_PRODUCTO = frmNewGuiaremisionTransportista.COLUM_ALMACEN + 1;
    private static int COLUM_DESCUNIDAD = frmNewGuiaremisionTransportista.COLUM_PRODUCTO + 1;
    private static int COLUM_CANTIDAD = frmNewGuiaremisionTransportista.COLUM_DESCUNIDAD + 1;
    private static int COLUM_LP = frmNewGuiaremisionTransportista.COLUM_CANTIDAD + 1;
    private static int COLUM_PRECIO = frmNewGuiaremisionTransportista.COLUM_LP + 1;
    private static int COLUM_DSCTO = frmNewGuiaremisionTransportista.COLUM_PRECIO + 1;
    private static int COLUM_TOTAL = frmNewGuiaremisionTransportista.COLUM_DSCTO + 1;
    private static int COLUM_AGREGA = frmNewGuiaremisionTransportista.COLUM_TOTAL + 1;
    private static int COLUM_IDUNIDAD = frmNewGuiaremisionTransportista.COLUM_AGREGA + 1;
    private static int COLUM_LISTA = frmNewGuiaremisionTransportista.COLUM_IDUNIDAD + 1;
    private static int COLUM_ESTADO = frmNewGuiaremisionTransportista.COLUM_LISTA + 1;
    private static int COLUM_OP = frmNewGuiaremisionTransportista.COLUM_ESTADO + 1;
    private static int COLUM_IDOLD = frmNewGuiaremisionTransportista.COLUM_OP + 1;
    private static int COLUM_INVENTARIO = frmNewGuiaremisionTransportista.COLUM_IDOLD + 1;
    private static int COLUM_IDUNIMEDVENTA = frmNewGuiaremisionTransportista.COLUM_INVENTARIO + 1;
    private static int COLUM_VALNUNIDAD = frmNewGuiaremisionTransportista.COLUM_IDUNIMEDVENTA + 1;
    private static int COLUM_ANCHO = frmNewGuiaremisionTransportista.COLUM_VALNUNIDAD + 1;
    private static int COLUM_LARGO = frmNewGuiaremisionTransportista.COLUM_ANCHO + 1;
    /**
     * Grid model with the 22 detail columns. cargarCabecera creates it, and it must exist before
     * CalcularTotales_tableChang, which attaches its listener to whatever model the grid holds at
     * that moment.
     */
    private ModelClass ModelCab;
    /**
     * Helper that supplies database parameters, company data, today's date and the money
     * formatting (FormatMoney, QuitarFormatNumer) used for every amount in the grid and totals.
     */
    Gutil format = new Gutil();
    /**
     * Tells the table listener which editor last took focus or text: 1 Cantidad, 2 Imp.Dscto, 3
     * Total, 4 the add column. The quantity, discount and total branches run only when it matches,
     * so a value written by code into those cells does not retrigger them unless the matching
     * editor was the last one used.
     */
    private int op_det;
    /**
     * Form mode: 1 inserts a new guide, 2 updates a loaded one. The second constructor takes it
     * from the input list and turns 3 into 1, and Limpiar resets it to 1. Grabar uses it to choose
     * the Insert or Update action and where the branch id comes from.
     */
    private int op = 1;
    private IdPersona IdPers;
    private LogPersona LogPers;
    private ListTableModel tblDireccion;
    private ComboBoxDataModel cboDireccion;
    private ListTableModel tblProv;
    /**
     * Recipient id set by cargarCliente, SeleccionarCliente, Seleccionar or the edit loaders;
     * ValidateForm refuses to save while it is blank even if the document field has text.
     */
    private  String Id_Cliente;
    /**
     * Saved destination-address id, read only by CargarDireccion to select it and to decide
     * whether to load the detail; selecting a new client sets it to null so that reload is
     * skipped.
     */
    private  String Id_Direccion;
    /**
     * Seller id from ListarVendedor, SeccionarVendedor or the edit loaders; ValidateForm requires
     * it.
     */
    private  String Id_vendedor;
    /**
     * Carrier id from ListarTransportista, SeleccionarTransportista or the edit loaders;
     * ValidateForm requires it.
     */
    private  String Id_Transportista;
    private IdGuia IdG;
    private LogGuiaventas LogG;
    /**
     * Reason (motivo) id; Grabar parses it with Integer.valueOf, so it must hold integer text when
     * saving.
     */
    private String Id_motivo;
    private ListTableModel tblMoneda;
    private ComboBoxModel cboMoneda;
    private ListTableModel tblTipventa;
    private ComboBoxModel cboTipventa;
     /**
      * Guide id. Joined with Id_Sucursal it forms the key text that the loaders compare with
      * id_guia::text || id_sucursal::text, for example "15" and "2" give "152". In modes 2 and 3
      * the constructor sets it from the input list.
      */
     String Id_Movimiento;
    private  String Id_Sucursal;
    /**
     * Header row of the guide loaded by Editar or EditarTransportista; only row 0 is read, by
     * fixed column positions.
     */
    private ListTableModel tblGuia;
    private Gdinero Gdn;
    /**
     * Set to 1 while a search popup is shown and back to 0 when a client is chosen or Escape
     * closes it. While it is 1, Escape closes the popup instead of the dialog, and Enter in the
     * client name field moves into the popup rather than to the document field.
     */
    private int op_show;
    /**
     * Popup built with two fixed text entries, shown by the TableModelEvent overload of
     * showPopupsearch.
     */
    JPopupMenu menusearch;
    /**
     * Popup that holds jScrollCliente and the client result grid; built by iniCliente.
     */
    JPopupMenu menucliente;
    private ModelClass ModelCliente;
    private RTable tblGridCliente;
    private javax.swing.JScrollPane jScrollCliente;
    private ModelClass ModelCli;
    /**
     * The caller's input list from the second constructor. getConfiguracionPlantilla reads its
     * items 2, 4 and 5 to find the series configuration.
     */
    private ArrayList DataSeries;
    private ListTableModel tblOp;
    private ComboBoxModel cboOperacion;
    private  String Id_comprobante;
    /**
     * Set to 3 when the form is opened in mode 3. CargarOperacion then calls Editar instead of
     * reading the series first, and CargarDireccion loads the detail through EditarDetalle.
     */
    private int op_fact;
    private String Id_documento;
    private IdSistema IdC;
    private LogCotizacion LogC;
    private ListTableModel tblFac;
    private LogFacturacion LogF;
    private IdFacturacion IdF;
    private  String Id_documentoventa;
    /**
     * Linked billing id and its branch, 0 by default and read from header columns 36 and 37 by the
     * edit loaders; Grabar sends both as they stand.
     */
    private Integer Id_facturacion=0;
    private Integer Id_sucursalfac=0;
    /**
     * Report template from column 4 of the series configuration (or item 6 of the input list in
     * mode 1); ValidaImpresion uses it as the report input.
     */
    private  String Plantilla;
    /**
     * Referenced guide and branch ids, "0" unless mode 3 or EditarTransportista fills them; Grabar
     * parses both with Integer.valueOf, so they must stay integer text.
     */
    private  String Id_GuiaRef="0";
    private  String Id_SucursalRef="0";
    private IdPersona IdP;
    private LogPersona LogP;
    private ListTableModel tblPer;
    /**
     * The most recently started client search worker; done() of any older worker returns without
     * touching the grid, so the rows shown always match the latest text typed.
     */
    private javax.swing.SwingWorker ultimoListado;

    /**
     * Builds the dialog without an input list, so op keeps its default of 1 and DataSeries is not
     * set. The grid is created before the combo loading chain starts. cargarCabecera runs before
     * CalcularTotales_tableChang so the listener lands on the final model.
     */
    public frmNewGuiaremisionTransportista(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        
        // Only the # and Producto columns are read-only. Every other column, including the hidden
        // helper columns, accepts edits; the hidden ones cannot be reached by the user.
        tblGridDetalle = new RTable(){
            @Override
             public boolean isCellEditable(int row,int column){
                       if(column == COLUM_SELECT || column == COLUM_PRODUCTO){
                           return false;
                       }
                    return true;
            }
        };
       // The starting point defaults to the company address held by the format helper.
       txtPtopartida.setText(format.getDireccion());
        this.CargarTipoventa();//Cargar los tipo de venta a al combo
        tblGridDetalle.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        tblGridDetalle.setSelectAllForEdit(true);
        tblGridDetalle.setSelectAllForKeyEvent(true);
        jScrollDetalle.setViewportView(tblGridDetalle);
        cargarCabecera();
        // Must come after cargarCabecera: it registers on tblGridDetalle.getModel(), and a later
        // setModel would leave the listener on the old model.
        CalcularTotales_tableChang();
        RendererPrefs();//Capturando eventos de los botones de la tabla
        format.EnterGrid(tblGridDetalle);
        txtFecha.setDate(format.getDateOfDay());
        txtFecinitraslado.setDate(format.getDateOfDay());
         // Needs the panels from initComponents, because it adds the key-navigation listener to
         // each of their direct children.
         desplazamientos();
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener( true, false );
        cmbDireccion.addPopupMenuListener( listener );
        // Runs after cargarCabecera here, so it replaces the RenderTelefono renderer installed
        // there. The second constructor sets it before cargarCabecera, so in that path
        // RenderTelefono stays in place.
        this.tblGridDetalle.setDefaultRenderer(Object.class, new SelectAllRenderer());
        //menusearch
         menusearch = new JPopupMenu();
         menusearch.add("abc");
         menusearch.add("abc");
            // The client grid and its scroll pane must exist before iniCliente puts them into the
            // menucliente popup and hooks the txtCliente search.
            tblGridCliente = new RTable();
            jScrollCliente = new javax.swing.JScrollPane();
            this.iniCliente();
            // Sets a UIManager key for the whole process, so it also affects windows other than
            // this dialog.
            UIManager.put("Button.defaultButtonFollowsFocus", Boolean.TRUE);
    }
     /** designado para abrir pantalla con datos */
    public frmNewGuiaremisionTransportista(java.awt.Frame parent, boolean modal,ArrayList data) {
        // Opens the form with the caller's list, where item 0 selects the mode. Mode 1 reads items
        // 5 and 6; mode 3 reads items 5 to 8 and is turned into an insert; mode 2 reads item 1 as
        // the key of the guide to load. Unlike the first constructor, this one also flattens the
        // buttons and calls Init, which installs the Tipo column editor.
        super(parent, modal);
        initComponents();
        txtPtopartida.setText(format.getDireccion());
          tblGridDetalle = new RTable(){
            @Override
             public boolean isCellEditable(int row,int column){
                       if(column == COLUM_SELECT || column == COLUM_PRODUCTO){
                           return false;
                       }
                    return true;
            }
        };
        // The new list is replaced at once by the caller's list, so DataSeries refers to that same
        // list object.
        DataSeries = new ArrayList();
        DataSeries = data;
        // Item 0 must be integer text; anything else throws NumberFormatException before the form
        // is set up.
        op = Integer.valueOf(data.get(0).toString());
        System.err.println("Opcion :"+op);
        // Mode 1 takes the document type from item 5 and the template from item 6.
        // getConfiguracionPlantilla later reads items 2, 4 and 5 to fetch the series and the next
        // number.
        if (op == 1) {
            Id_comprobante = data.get(5).toString();
            Plantilla = data.get(6).toString();
        }
        // Mode 3 becomes an insert (op 1) that loads an existing guide as a starting point.
        // op_fact 3 routes CargarOperacion to Editar, and item 6 is used as its key, so it must
        // already be the guide id and branch joined as text. Items 7 and 8 become the reference
        // ids sent by Grabar.
        if (op == 3) {
            System.err.println("Opcion into :"+op);
            op = 1;
            op_fact = 3;
            Id_comprobante =data.get(5).toString();
            Id_GuiaRef = data.get(7).toString();
            Id_SucursalRef =data.get(8).toString();
            Id_Movimiento = data.get(6).toString(); 
            System.err.println("Nro. Documento : " + Id_documento);
        }
        // Mode 2 loads a guide for update. Item 1 is compared directly with id_guia and
        // id_sucursal joined as text, so it must already be that joined key, for example "152" for
        // guide 15 in branch 2.
        if (op == 2) {
            this.Id_Movimiento = data.get(1).toString();
        }
        // Starts the chain tipo de venta → moneda → tipo de cambio → operación, which ends in the
        // mode-specific load; those loads fill ModelCab from their done() callbacks, so ModelCab
        // must exist by the time they finish.
        this.CargarTipoventa();//Cargar los tipo de venta a al combo
        tblGridDetalle.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        tblGridDetalle.setSelectAllForEdit(true);
        tblGridDetalle.setSelectAllForKeyEvent(true);
        jScrollDetalle.setViewportView(tblGridDetalle);
        tblGridDetalle.setDefaultRenderer(Object.class, new SelectAllRenderer());
        cargarCabecera();
        CalcularTotales_tableChang();
        RendererPrefs();//Capturando eventos de los botones de la tabla
        format.EnterGrid(tblGridDetalle);
        txtFecha.setDate(format.getDateOfDay());
        txtFecinitraslado.setDate(format.getDateOfDay());
         desplazamientos();
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener( true, false );
        cmbDireccion.addPopupMenuListener( listener );
       //menusearch
         menusearch = new JPopupMenu();
         menusearch.add("abc");
         menusearch.add("abc");
            tblGridCliente = new RTable();
            jScrollCliente = new javax.swing.JScrollPane();
            // Removes the button borders and fills the content area opaquely so the three bottom
            // buttons show as flat blocks.
            this.btnNuevo.setBorderPainted(false);//quitar borde de botones
            btnNuevo.setContentAreaFilled(false);
            btnNuevo.setOpaque(true);
            this.btnSalir.setBorderPainted(false);//quitar borde de botones
            btnSalir.setContentAreaFilled(false);
            btnSalir.setOpaque(true);
            this.btnAceptar.setBorderPainted(false);//quitar borde de botones
            btnAceptar.setContentAreaFilled(false);
            btnAceptar.setOpaque(true);
            this.iniCliente();
            // Needs the column model created by cargarCabecera, because it sets the cell editor of
            // column 1.
            Init();
    }
    /**
     * Adds grey borders and gives column 1 (Tipo, equal to COLUM_TIPO) a combo editor with the two
     * entries from AddColumTable. Picking the text entry opens frmNewTexto seeded with the current
     * Producto text; when it returns ok equal to 1, its code, text, unit id and unit name are
     * written into the selected row.
     */
    private void Init(){
        getRootPane().setBorder(BorderFactory.createMatteBorder(1,1,1,1,new Color(153,153,153)));
        jPanel6.setBorder(BorderFactory.createMatteBorder(1,0,1,0,new Color(153,153,153)));
        jToolBar1.setBorder(BorderFactory.createMatteBorder(1,1,1,1,new Color(153,153,153)));
        javax.swing.JComboBox comboBox = new javax.swing.JComboBox();
        comboBox.setModel(AddColumTable());
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener( true, false );
        comboBox.addPopupMenuListener( listener );  
        javax.swing.DefaultCellEditor defaultCellEditor = new javax.swing.DefaultCellEditor(comboBox);
        tblGridDetalle.getColumnModel().getColumn(1).setCellEditor(defaultCellEditor); 
        comboBox.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent e) {
                // A combo change fires one event for the deselected item and one for the selected
                // item; acting only on SELECTED opens the text dialog once.
                if(e.getStateChange()==java.awt.event.ItemEvent.SELECTED){
                    // Only the second entry opens the editor; choosing -Regular changes nothing
                    // else in the row.
                    if(e.getItem().equals("T-Texto")){
                       String texto =ModelCab.getValueAt(tblGridDetalle.getSelectedRow(),COLUM_PRODUCTO).toString();
                       frmNewTexto f = new frmNewTexto(null, true,texto);
                       f.pack();
                       f.setLocationRelativeTo(rootPane);
                       f.setVisible(true);
                       if(f.ok==1){
                           // Writing the code goes through the grid model like any other edit, so
                           // the table listener's Codigo branch also runs for this row.
                           ModelCab.setValueAt(f.codigo,tblGridDetalle.getSelectedRow(),COLUM_CODIGO);
                           ModelCab.setValueAt(f.texto,tblGridDetalle.getSelectedRow(),COLUM_PRODUCTO);
                           ModelCab.setValueAt(f.id_unidad,tblGridDetalle.getSelectedRow(),COLUM_IDUNIDAD);
                           ModelCab.setValueAt(f.unidad,tblGridDetalle.getSelectedRow(),COLUM_DESCUNIDAD);
                       }
                    }
                }
            }
        });
         tblGridDetalle.setRowHeight(18);
         format.MetroTableUI(tblGridDetalle, jScrollDetalle);
        
    }
    /**
     * Supplies the Tipo column choices as code/label pairs: "01" for regular lines and "02" for
     * free-text lines.
     */
    private ComboBoxModel AddColumTable(){
        ComboBoxModel model = new ComboBoxModel();
             model.Add("01","-Regular");
             model.Add("02","T-Texto");
        return model;    
    }
    
     /** Abrir pantalla Editar */
    private void Editar(final String condicion) {
         // Loads one guide header through v_guiaremisionventa, used in mode 3. Only row 0 is read,
         // by fixed column positions, and series, number and issue date are left for
         // getConfiguracionPlantilla. The last step, CargarDireccion, loads the detail lines, so
         // the header always arrives before the detail.
         SwingWorker work = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() {
                LogG = new LogGuiaventas(format.paramsDatabase());
                IdS = new IdSistema();
                // The key is compared with the guide and branch ids joined as text, for example
                // "152" for guide 15 in branch 2.
                IdS.setCondicion("where id_guia::text || id_sucursal::text ='" + condicion + "'");
                tblGuia = LogG.v_guiaremisionventa(IdS);
                return tblGuia;
            }
            @Override
            protected void done() {
                // With no matching row nothing changes, and CargarDireccion is not called, so no
                // detail lines are loaded either.
                if (tblGuia.getRowCount() > 0) {
                    txtPtopartida.setText(tblGuia.getValueAt(0, 3).toString());
                    txtDocreferencia.setText(tblGuia.getValueAt(0, 14).toString());
                    txtNumeroGuia.setText(tblGuia.getValueAt(0, 0).toString());
                    Id_Cliente = tblGuia.getValueAt(0, 23).toString();
                    txtDoccliente.setText(tblGuia.getValueAt(0, 7).toString());
                    txtCliente.setText(tblGuia.getValueAt(0, 2).toString());
                    Id_Transportista = tblGuia.getValueAt(0, 24).toString();
                    txtDoctransportista.setText(tblGuia.getValueAt(0, 9).toString());
                    txtTransportista.setText(tblGuia.getValueAt(0, 8).toString());
                    // Timestamp.valueOf requires the yyyy-mm-dd hh:mm:ss[.f] form, and the
                    // Integer.valueOf calls require integer text; a mismatch throws inside done()
                    // and stops the remaining assignments.
                    txtFecinitraslado.setDate(Timestamp.valueOf(tblGuia.getValueAt(0, 5).toString()));
                    cboMoneda.setSelectedValue(Integer.valueOf(tblGuia.getValueAt(0, 28).toString()));
                    txtIdconcepto.setText(tblGuia.getValueAt(0, 15).toString());
                    Id_motivo = tblGuia.getValueAt(0, 15).toString();
                    txtConcepto.setText(tblGuia.getValueAt(0, 6).toString());
                    Id_vendedor = tblGuia.getValueAt(0, 33).toString();
                    txtDocvendedor.setText(tblGuia.getValueAt(0, 32).toString());
                    txtVendedor.setText(tblGuia.getValueAt(0, 31).toString());
                     cboTipventa.setSelectedValue(Integer.valueOf(tblGuia.getValueAt(0, 26).toString()));
                    txtImpBruto.setText(format.FormatMoney(tblGuia.getValueAt(0, 16).toString()));
                    txtImpdscto.setText(format.FormatMoney(tblGuia.getValueAt(0, 17).toString()));
                    txtValorventa.setText(format.FormatMoney(tblGuia.getValueAt(0, 19).toString()));
                    txtValorigv.setText(format.FormatMoney(tblGuia.getValueAt(0, 18).toString()));
                    txtValortotal.setText(format.FormatMoney(tblGuia.getValueAt(0, 20).toString()));
                    
                    // Id_Direccion must be set before CargarDireccion runs, because that method
                    // only loads the detail and selects the address when it is not null.
                    Id_Direccion = tblGuia.getValueAt(0,22).toString();
                    Id_Movimiento = tblGuia.getValueAt(0, 10).toString();
                    Id_Sucursal = tblGuia.getValueAt(0, 11).toString();
                    txtNroplaca.setText(tblGuia.getValueAt(0, 34).toString());
                    txtNroconstancia.setText(tblGuia.getValueAt(0, 35).toString());
                    txtNrolicencia.setText(tblGuia.getValueAt(0, 43).toString());
                    Id_facturacion= Integer.valueOf(tblGuia.getValueAt(0,36).toString());
                    Id_sucursalfac =Integer.valueOf(tblGuia.getValueAt(0,37).toString());
                    // Loads the recipient's addresses; its done() loads the detail lines and
                    // selects the saved address.
                    CargarDireccion(tblGuia.getValueAt(0, 23).toString());
                }


            }
        };
        work.execute();
    }
    /** Abrir pantalla Editar */
    private void EditarTransportista(final String condicion) {
         // Loads the header of the carrier guide for update (mode 2) from
         // v_guiaremisionTransportista. It fills the same fields as Editar, and also series,
         // number, issue date, document type and the reference ids, then chains to CargarDireccion
         // for the detail lines.
         SwingWorker work = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() {
                LogG = new LogGuiaventas(format.paramsDatabase());
                IdS = new IdSistema();
                IdS.setCondicion("where id_guia::text || id_sucursal::text ='" + condicion + "'");
                tblGuia = LogG.v_guiaremisionTransportista(IdS);
                return tblGuia;
            }
            @Override
            protected void done() {
                if (tblGuia.getRowCount() > 0) {
                    txtPtopartida.setText(tblGuia.getValueAt(0, 3).toString());
                    txtDocreferencia.setText(tblGuia.getValueAt(0, 14).toString());
                    // The guide number comes from column 47 here, while Editar takes it from
                    // column 0 of its own view.
                    txtNumeroGuia.setText(tblGuia.getValueAt(0, 47).toString());
                    Id_Cliente = tblGuia.getValueAt(0, 23).toString();
                    txtDoccliente.setText(tblGuia.getValueAt(0, 7).toString());
                    txtCliente.setText(tblGuia.getValueAt(0, 2).toString());
                    Id_Transportista = tblGuia.getValueAt(0, 24).toString();
                    txtDoctransportista.setText(tblGuia.getValueAt(0, 9).toString());
                    txtTransportista.setText(tblGuia.getValueAt(0, 8).toString());
                    txtFecinitraslado.setDate(Timestamp.valueOf(tblGuia.getValueAt(0, 5).toString()));
                    cboMoneda.setSelectedValue(Integer.valueOf(tblGuia.getValueAt(0, 28).toString()));
                    txtIdconcepto.setText(tblGuia.getValueAt(0, 15).toString());
                    Id_motivo = tblGuia.getValueAt(0, 15).toString();
                    txtConcepto.setText(tblGuia.getValueAt(0, 6).toString());
                    Id_vendedor = tblGuia.getValueAt(0, 33).toString();
                    txtDocvendedor.setText(tblGuia.getValueAt(0, 32).toString());
                    txtVendedor.setText(tblGuia.getValueAt(0, 31).toString());
                    cboTipventa.setSelectedValue(Integer.valueOf(tblGuia.getValueAt(0, 26).toString()));
                    
                    // In update mode the stored series, number and date are kept;
                    // getConfiguracionPlantilla is not called on this path, so no new number is
                    // assigned.
                    txtSerie.setText(tblGuia.getValueAt(0, 29).toString());
                    txtNumero.setText(tblGuia.getValueAt(0, 30).toString());
                    txtFecha.setDate(format.getDate(tblGuia.getValueAt(0, 1).toString()));
                    txtImpBruto.setText(format.FormatMoney(tblGuia.getValueAt(0, 16).toString()));
                    txtImpdscto.setText(format.FormatMoney(tblGuia.getValueAt(0, 17).toString()));
                    txtValorventa.setText(format.FormatMoney(tblGuia.getValueAt(0, 19).toString()));
                    txtValorigv.setText(format.FormatMoney(tblGuia.getValueAt(0, 18).toString()));
                    txtValortotal.setText(format.FormatMoney(tblGuia.getValueAt(0, 20).toString()));
                    
                    Id_Direccion = tblGuia.getValueAt(0,22).toString();
                    Id_Movimiento = tblGuia.getValueAt(0, 10).toString();
                    Id_Sucursal = tblGuia.getValueAt(0, 11).toString();
                    txtNroplaca.setText(tblGuia.getValueAt(0, 34).toString());
                    txtNroconstancia.setText(tblGuia.getValueAt(0, 35).toString());
                    txtNrolicencia.setText(tblGuia.getValueAt(0, 43).toString());
                    // Document type comes from the loaded guide here; Grabar parses it with
                    // Integer.valueOf.
                    Id_comprobante=tblGuia.getValueAt(0,12).toString();
                   Id_facturacion= Integer.valueOf(tblGuia.getValueAt(0,36).toString());
                   Id_sucursalfac =Integer.valueOf(tblGuia.getValueAt(0,37).toString());
                   //Id Referencia del sistema
                   Id_GuiaRef = tblGuia.getValueAt(0,48).toString();
                   // Columns 48 and 49 give the reference guide and branch, kept as text until
                   // Grabar parses them.
                   Id_SucursalRef=tblGuia.getValueAt(0,49).toString();
                    // Detail lines load from CargarDireccion's done() through EditarDetalleTrans,
                    // once Id_Direccion is known.
                    CargarDireccion(tblGuia.getValueAt(0, 23).toString());
                }


            }
        };
        work.execute();
    }
    
    /**
     * Fills the grid with the lines of the guide used as a starting point in mode 3. The grid is
     * cleared first so a second load does not duplicate rows. Every row gets Op "1", so each line
     * counts as a new line of the guide being created and may be edited freely. Afterwards
     * getConfiguracionPlantilla assigns the series and the next number.
     */
    private void EditarDetalle(final String condicion) {
         SwingWorker worker = new SwingWorker() {
            private ListTableModel tblGdet;
            @Override
            protected Object doInBackground() {
                LogG = new LogGuiaventas(format.paramsDatabase());
                IdS = new IdSistema();
                IdS.setCondicion("where id_guia::text || id_sucursal::text ='" + condicion + "'");
                tblGdet = LogG.V_DETGUIAVENTA(IdS);
                return tblGdet;
            }

            @Override
            protected void done() {
                // Clears grid and model before the loop, so loading twice leaves one copy of each
                // line.
                Gutil.limpiarDatos(tblGridDetalle, ModelCab);
                for (int i = 0; i < tblGdet.getRowCount(); i++) {
                    // Source columns 0 to 5 go straight into #..Unidad, 6 and 8 to 10 are
                    // money-formatted, and 11 to 13 become id_unidad, id_lista and Id_estado. Op
                    // is fixed at "1", and 17, 18, 22, 23, 20 and 21 fill id_old, Inventario,
                    // id_unidadventa, valunidad_venta, ancho and largo. Added rows are not UPDATE
                    // events, so the listener does not reprice them; the header totals come from
                    // the loaded header.
                    ModelCab.addRow(new Object[]{tblGdet.getValueAt(i, 0),
                            tblGdet.getValueAt(i, 1),
                            tblGdet.getValueAt(i, 2),
                            tblGdet.getValueAt(i, 3),
                            tblGdet.getValueAt(i, 4),
                            tblGdet.getValueAt(i, 5),
                            format.FormatMoney(tblGdet.getValueAt(i, 6).toString()),
                            tblGdet.getValueAt(i, 7),
                            format.FormatMoney(tblGdet.getValueAt(i, 8).toString()),
                            format.FormatMoney(tblGdet.getValueAt(i, 9).toString()),
                            format.FormatMoney(tblGdet.getValueAt(i, 10).toString()),
                            "+",
                            tblGdet.getValueAt(i, 11),
                            tblGdet.getValueAt(i, 12),
                            tblGdet.getValueAt(i, 13),
                            "1",tblGdet.getValueAt(i, 17),
                            tblGdet.getValueAt(i, 18),
                            tblGdet.getValueAt(i, 22),tblGdet.getValueAt(i, 23),tblGdet.getValueAt(i, 20),tblGdet.getValueAt(i, 21)
                    });
                    // Line numbers must be integer text. After lines numbered 1, 2 and 3, item
                    // becomes 4, so the next added line continues the sequence.
                    item = Integer.valueOf(tblGdet.getValueAt(i, 0).toString()) + 1;
                }
                // Runs after the lines so the new guide gets its series and next number from the
                // configuration named by DataSeries.
                getConfiguracionPlantilla();
            }
        };
        worker.execute();
    }
    /**
     * Same as EditarDetalle but for update mode: Op is taken from source column 14 instead of
     * being fixed at "1", so lines already stored keep their value. The listener then blocks
     * product or warehouse changes on rows whose Op is not 1, and QuitarItem marks them instead of
     * removing them. It does not call getConfiguracionPlantilla, so the stored series and number
     * stay.
     */
    private void EditarDetalleTrans(final String condicion) {
         SwingWorker worker = new SwingWorker() {
            private ListTableModel tblGdet;
            @Override
            protected Object doInBackground() {
                LogG = new LogGuiaventas(format.paramsDatabase());
                IdS = new IdSistema();
                IdS.setCondicion("where id_guia::text || id_sucursal::text ='" + condicion + "'");
                tblGdet = LogG.V_DETGUIAVENTA(IdS);
                return tblGdet;
            }

            @Override
            protected void done() {
                Gutil.limpiarDatos(tblGridDetalle, ModelCab);
                for (int i = 0; i < tblGdet.getRowCount(); i++) {
                    ModelCab.addRow(new Object[]{tblGdet.getValueAt(i, 0),
                            tblGdet.getValueAt(i, 1),
                            tblGdet.getValueAt(i, 2),
                            tblGdet.getValueAt(i, 3),
                            tblGdet.getValueAt(i, 4),
                            tblGdet.getValueAt(i, 5),
                            format.FormatMoney(tblGdet.getValueAt(i, 6).toString()),
                            tblGdet.getValueAt(i, 7),
                            format.FormatMoney(tblGdet.getValueAt(i, 8).toString()),
                            format.FormatMoney(tblGdet.getValueAt(i, 9).toString()),
                            format.FormatMoney(tblGdet.getValueAt(i, 10).toString()),
                            "+",
                            tblGdet.getValueAt(i, 11),
                            tblGdet.getValueAt(i, 12),
                            tblGdet.getValueAt(i, 13),
                            tblGdet.getValueAt(i, 14),
                            tblGdet.getValueAt(i, 17),
                            tblGdet.getValueAt(i, 18),
                            tblGdet.getValueAt(i, 22),tblGdet.getValueAt(i, 23),tblGdet.getValueAt(i, 20),tblGdet.getValueAt(i, 21)
                    });
                    // Same numbering rule as in EditarDetalle: next item is last loaded number
                    // plus one.
                    item = Integer.valueOf(tblGdet.getValueAt(i, 0).toString()) + 1;
                }
            }
        };
        worker.execute();
    }
    /**
     * Adds the same Teclas handler to every direct child of the four header panels. Only direct
     * children get it, so a field inside a nested panel is covered only because that panel is also
     * listed here.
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
        Component[] comdistinatario = pnlDistinatario.getComponents();
        for (Component comdistinatario1 : comdistinatario) {
            comdistinatario1.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
        Component[] comDatosguia = pnlDatosguia.getComponents();
        for (Component comDatosguia1 : comDatosguia) {
            comDatosguia1.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
        Component[] comDocReferencia = jPanel2.getComponents();
        for (Component comDocReferencia1 : comDocReferencia) {
            comDocReferencia1.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
    }
     /**
      * Moves focus between header fields. Enter or Down go forward, Up goes back, and Right or
      * Left handle the two combos. The forward order is Pto.partida, Referencia, Nombre,
      * documento, Pto.Llegada, Transportista, Ini.Traslado, Moneda, Motivo, Vendedor document,
      * Vendedor name, then the grid. Several fields also have their own key listeners, so Enter
      * can both run a lookup and move focus.
      */
     private void Teclas(KeyEvent evt) {
        if (evt.getKeyCode()==KeyEvent.VK_ENTER || evt.getKeyCode()==KeyEvent.VK_DOWN) {
            if (evt.getSource() == txtPtopartida) {
                txtDocreferencia.requestFocus();
            }
            if (evt.getSource() == txtDocreferencia) {
                txtCliente.requestFocus();
            }
            // While the client popup is open (op_show 1), Enter or Down from the name field stays
            // put, and txtClienteKeyPressed moves focus into the popup grid instead.
            if (evt.getSource() == txtCliente && op_show!=1 ) {
                txtDoccliente.requestFocus();
            }
            if (evt.getSource() == txtDoccliente) {
                cmbDireccion.requestFocus();
            }
             if (evt.getSource() == txtDoctransportista) {
                 txtFecinitraslado.requestFocus();
             }
            if (evt.getSource() == txtFecinitraslado) {
                cmbMoneda.requestFocus();
            }
            if (evt.getSource() == txtIdconcepto) {
                 txtDocvendedor.requestFocus();
            }
            if (evt.getSource() == txtDocvendedor) {
                txtVendedor.requestFocus();
            }
            // Moves into the grid only when every row has a code. An empty grid first gets a blank
            // line, which is selected and sent to edit; otherwise the last existing row is
            // selected.
            if(evt.getSource()==txtVendedor && IsImpituIdProd()){
                if (ModelCab.getRowCount() == 0) {
                        AgregandoLineas(1,null,1);
                         tblGridDetalle.requestFocus();
                        tblGridDetalle.changeSelection(tblGridDetalle.getRowCount() - 1, -1, false, false);
                        tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(), COLUM_SELECT);
                    } else {
                        tblGridDetalle.requestFocus();
                        tblGridDetalle.changeSelection(tblGridDetalle.getRowCount() - 1, 0, false, false);
                    }
            }
        }
         // The two combos use Enter or Right to go forward, leaving Down free to open their item
         // lists.
         if (evt.getKeyCode()==KeyEvent.VK_ENTER || evt.getKeyCode()==KeyEvent.VK_RIGHT) {
              if (evt.getSource() == cmbDireccion) {
                 txtDoctransportista.requestFocus();
             }
            if (evt.getSource() == cmbMoneda) {
                txtIdconcepto.requestFocus();
            }
         }
          // Up moves back one field, mirroring the forward order for the fields listed.
          if (evt.getKeyCode()==KeyEvent.VK_UP) {
                  if (evt.getSource() == txtDocreferencia) {
                txtPtopartida.requestFocus();
                  }
                  if (evt.getSource() == txtDoccliente) {
                txtDocreferencia.requestFocus();
                  }
                  if (evt.getSource() == txtCliente) {
                txtDoccliente.requestFocus();
                  }
               if (evt.getSource() == txtDoctransportista) {
                cmbDireccion.requestFocus();
               }
              if (evt.getSource() == txtFecinitraslado) {
               txtDoctransportista.requestFocus();
              }
                if (evt.getSource() == txtIdconcepto) {
                 cmbMoneda.requestFocus();
                  }
                 if (evt.getSource() == txtDocvendedor) {
                txtIdconcepto.requestFocus();
                 }
                   
            }
             // Left from a combo goes back to the field before it, the counterpart of Right above.
             if (evt.getKeyCode()==KeyEvent.VK_LEFT) {
              if (evt.getSource() == cmbDireccion) {
                 txtCliente.requestFocus();
             }
            if (evt.getSource() == cmbMoneda) {
                txtFecinitraslado.requestFocus();
            }
             }
    }
     /** Cargar combo de tipo de venta */
    private void CargarTipoventa() {
        // First step of the load chain: each Cargar/Listar method here ends by calling the next
        // one (moneda, tipo de cambio, operación). Calling this one reloads all four combos and
        // re-runs the mode dispatch in CargarOperacion.
        cboTipventa = LTventa.CboMoneda();
        cmbTipoventa.setModel(cboTipventa);
        CargarMoneda();
    }
    
     /** Cargar combo de moneda */
     private void CargarMoneda() {
        // Installs the currency list from LMoneda, then continues the chain with the exchange
        // rate.
        cboMoneda = LMoneda.CboMoneda();
        cmbMoneda.setModel(cboMoneda);
        ListarTipocambio();
    }

    /** Lista los tipo de cambios*/
    private void ListarTipocambio() {
        // Takes the rate and its id from row 0. The rate is passed through FormatMoney and then
        // QuitarFormatNumer, the same pair used for grid amounts, before being shown.
        tblTipocambio = LTcambio.getTCambio;
        if (tblTipocambio.getRowCount()>0) {
             this.txtTipoCambio.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 1).toString())));
             Id_Tipocambio = Integer.valueOf(tblTipocambio.getValueAt(0, 0).toString());
        }else{
            // With no exchange-rate rows the id defaults to 1 and the shown rate to 0.00, and
            // saving still sends id 1.
            Id_Tipocambio=1;
            txtTipoCambio.setText("0.00");
        }
        IdS=null;
        LogCom=null;
        if(op==1){
        }
        
        this.CargarOperacion();
        
    }
    
    /**
     * Returns the default operation code from the parameter list. It keeps the parameters whose
     * flag id equals 20, and the last match wins. It turns the value's '.' into ',' and keeps the
     * text before the first comma: "10.00" gives "10,00" and then 10. With no match the result is
     * 0; a value whose integer part is not digits throws NumberFormatException.
     */
    private int OperacionIgvdefault(){
            List<EParametros> search = UtilsClass.<EParametros>Filter(LParametros.Parametros(), new Predicate<EParametros>() {
                @Override
                public boolean CompareObject(EParametros o) {
                       return o.getIdflagconfig()==20;
                }
            });
            String cadena = "0";
            
            for (EParametros o :search) {
                // Replacing the point with a comma lets the single split below cut off any
                // decimals, whichever separator the value had.
                cadena=o.getValue().toString().replace('.', ',');
            }
            Object[] line = cadena.split(",");
        return Integer.valueOf(line[0].toString());
    }  
    
    /** Cargar combo con tipo de operacion */
    private void CargarOperacion(){
        // Fills the operation combo, then starts the load that matches the mode, and finally
        // selects the default operation code.
        cboOperacion = LTOperacion.TOperacion();
        cmbOperacion.setModel(cboOperacion);
        // op_fact is checked first because mode 3 has already turned op into 1 and would otherwise
        // take the plain new-guide path.
        if (op_fact == 3) {
            this.Editar(Id_Movimiento);
        } else if(op==1){
            this.getConfiguracionPlantilla();
        }else if(op==2){
            this.EditarTransportista(Id_Movimiento);
        }
        // Runs right after starting the load, without waiting for it, and selects the default
        // operation for every mode.
        cboOperacion.setSelectedValue(OperacionIgvdefault());
    }

    /** Cargar configuracion de la plantilla*/
    private void getConfiguracionPlantilla(){
         // Reads the active series configuration that matches DataSeries items 2 (serie), 4
         // (transaction) and 5 (document type) with id_estado 1. Only row 0 is used: column 4
         // gives the report template and column 3 the printer. For new guides it also writes the
         // series and the next correlative.
         SwingWorker work = new SwingWorker() {
            private ListTableModel tblPlantilla;
            private String impresora;
            private IdSeries IdSer;
            @Override
            protected ListTableModel doInBackground() {
                IdSer = new IdSeries();
                LogCom = new LogCommon(format.paramsDatabase());
                // The three DataSeries items go into the condition text as they stand, and
                // id_comprobante is compared unquoted, so item 5 must be numeric text.
                IdSer.setCondicion("where serie='" + DataSeries.get(2) + "' and id_tranzaccion='" + DataSeries.get(4) + "' and " + "id_comprobante =" + DataSeries.get(5) + " and id_estado =1");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
                return tblPlantilla;
            }

            @Override
            protected void done() {
                // With no matching configuration the series field and Plantilla become null, and
                // ValidaImpresion then receives a null template after a save.
                if (tblPlantilla.getRowCount() > 0) {
                    Plantilla=tblPlantilla.getValueAt(0, 4).toString();
                    impresora =tblPlantilla.getValueAt(0, 3).toString();
                    // Only new guides (op 1, or mode 3) get a number here; update mode keeps the
                    // stored one loaded by EditarTransportista.
                    if (op_fact==3 || op==1) {
                        txtSerie.setText(tblPlantilla.getValueAt(0, 1).toString());
                        int correl = Integer.valueOf(tblPlantilla.getValueAt(0, 2).toString());
                        String codigo;
                        ++correl;
                        codigo = String.valueOf(correl);
                        // The stored correlative plus one is left-padded with zeros to seven
                        // digits: 41 becomes 42 and then "0000042". A value that already has seven
                        // or more digits is used as it is.
                        while (codigo.length() < 7) {
                            codigo = "0" + codigo;
                        }
                        txtNumero.setText(String.valueOf(codigo));
                    }
                } else {
                    // No active configuration: the series is cleared and the template and printer
                    // are dropped.
                    txtSerie.setText(null);
                    Plantilla=null;
                    impresora=null;
                }
            }
        };
        work.execute();
    } 

     //Cargar Cabecera de la tabla grid
    private void cargarCabecera() {
        // Creates the 22 columns in the order of the COLUM_ indices, sets widths for the visible
        // ones and hides the ten helper columns. Their values stay in the model for Grabar and for
        // the listener.
        ModelCab = new ModelClass();
        ModelCab.addColumn("#");
        ModelCab.addColumn("Tipo");
        ModelCab.addColumn("Codigo");
        ModelCab.addColumn("Alm");
        ModelCab.addColumn("Producto");
        ModelCab.addColumn("Unidad");
        ModelCab.addColumn("Cantidad");
        ModelCab.addColumn("LP");
        ModelCab.addColumn("P. Unit");
        ModelCab.addColumn("Imp.Dscto");
        ModelCab.addColumn("Total");
        ModelCab.addColumn("");
        ModelCab.addColumn("id_unidad");
        ModelCab.addColumn("id_lista");
        ModelCab.addColumn("Id_estado");
        ModelCab.addColumn("Op");
        ModelCab.addColumn("id_old");
        ModelCab.addColumn("Inventario");
        ModelCab.addColumn("id_unidadventa");
        ModelCab.addColumn("valunidad_venta");
        ModelCab.addColumn("ancho");
        ModelCab.addColumn("largo");
        tblGridDetalle.setModel(ModelCab);
        // The constructors set AUTO_RESIZE_OFF before calling this method, so this setting is the
        // one that holds.
        tblGridDetalle.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);//ajusta el ancho de las columnas
        tblGridDetalle.getColumnModel().getColumn(COLUM_SELECT).setPreferredWidth(35);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CODIGO).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRODUCTO).setPreferredWidth(300);
        tblGridDetalle.getColumnModel().getColumn(COLUM_DESCUNIDAD).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CANTIDAD).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRECIO).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(COLUM_TOTAL).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(COLUM_AGREGA).setPreferredWidth(10);
        // Hidden columns keep their data; only their width is removed, so setValueAt and
        // getValueAt on them still work.
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{COLUM_LISTA, COLUM_IDUNIDAD, COLUM_ESTADO, COLUM_OP,COLUM_IDOLD,COLUM_IDUNIMEDVENTA,COLUM_VALNUNIDAD,COLUM_ANCHO,COLUM_LARGO,COLUM_INVENTARIO});
        // RenderTelefono receives the Id_estado column index; QuitarItem writes 3 into that column
        // for lines removed in update mode.
        tblGridDetalle.setDefaultRenderer(Object.class, new RenderTelefono(frmNewGuiaremisionTransportista.COLUM_ESTADO));
       
    }
    
    /** Mostar la ventana Busqueda */
    private void showPopupsearch(javax.swing.event.TableModelEvent ae, Point p1) {
            // Shows menusearch at the given point and sets op_show so Escape and the navigation
            // keys treat a popup as open.
            Point p = p1;
            menusearch.show(this, 0, 0);
            menusearch.setLocation(p.x,p.y);
            op_show=1;
            System.err.println("Iniciando :1");
        }
    
     private void CalcularTotales_tableChang() {
         // Registers the one listener that drives line and header totals. It reacts only to UPDATE
         // events and branches on the changed column; calcularTotales runs after every update.
         // Values written from inside a branch fire new updates and re-enter this listener for
         // their own column. QuitarItem's fireTableDataChanged arrives as an UPDATE with column
         // ALL_COLUMNS (-1), matches no branch and just refreshes the totals.
         tblGridDetalle.getModel().addTableModelListener(new TableModelListener() {

            public void tableChanged(TableModelEvent e) {
                // The event's source is the model that changed, ModelCab, so edits are read
                // straight from it rather than through the view.
                TableModel model = (TableModel) e.getSource();
                if (e.getType() == TableModelEvent.UPDATE) {
                    int row = e.getFirstRow();
                    int column = e.getColumn();
                    // Codigo branch: the code is read from the selected row and trimmed. A new
                    // line (Op 1) looks the product up; a stored line may not change product.
                    if(column==frmNewGuiaremisionTransportista.COLUM_CODIGO){
                        String codProd = model.getValueAt(tblGridDetalle.getSelectedRow(),COLUM_CODIGO).toString().trim();
                        if (!model.getValueAt(row, COLUM_CODIGO).toString().equals("") && model.getValueAt(row, COLUM_CODIGO).toString().length()>0 && model.getValueAt(row, COLUM_CODIGO)!=null && (!codProd.equals("") || codProd!=null)){
                             // A local op_det is declared here; the quantity, discount and total
                             // branches below read the field through the outer-instance reference
                             // instead.
                             int op_det = Integer.valueOf(model.getValueAt(row, frmNewGuiaremisionTransportista.COLUM_OP).toString());
                             if (op_det==1) {
                                  System.err.println("Codigo de producto :"+codProd);
                                  ListarProductos(codProd,row);
                             }else{
                                 // id_old holds comma-separated values of the stored line: item 1
                                 // is its original product code and item 4 its original warehouse.
                                 // For "a,P01,b,c,3" those are "P01" and "3". A mismatch shows a
                                 // message and writes the original back.
                                 Object[] items=model.getValueAt(row, frmNewGuiaremisionTransportista.COLUM_IDOLD).toString().split(",");
                                 if(!codProd.equalsIgnoreCase(items[1].toString())){
                                     JOptionPane.showMessageDialog(rootPane,"No esta permitido cambiar items\n si desea cambiar algun producto elimine el item seleccionado \n y agrege el nuevo producto que desea actualizar","Aviso",javax.swing.JOptionPane.ERROR_MESSAGE);
                                     // The write-back fires this listener again with the original
                                     // code, which now matches item 1, so the message is not
                                     // repeated.
                                     model.setValueAt(items[1],row ,COLUM_CODIGO);
                                     //Retornamos al control de la tabla 
                                     jScrollDetalle.requestFocus();
                                     tblGridDetalle.requestFocus();
                                     tblGridDetalle.changeSelection(row, column, false, false);
                                 }
                             }
                        }
                    }
                    // Alm branch: a blank warehouse counts as "0". For a new line it checks stock
                    // of product and warehouse, and ListarAlmacen opens the warehouse picker when
                    // none is found.
                    if(column==frmNewGuiaremisionTransportista.COLUM_ALMACEN){
                         String codProd = model.getValueAt(tblGridDetalle.getSelectedRow(),COLUM_CODIGO).toString();
                         String val_almacen_string =model.getValueAt(row, COLUM_ALMACEN).toString();
                         if (Gutil.isBlank(val_almacen_string)) {
                            val_almacen_string = "0";
                         } 
                         if (!model.getValueAt(row, COLUM_CODIGO).toString().equals("") && model.getValueAt(row, COLUM_CODIGO)!=null && (!codProd.equals("") || codProd!=null)) {
                            int op_det = Integer.valueOf(model.getValueAt(row, frmNewGuiaremisionTransportista.COLUM_OP).toString());
                            // Stored lines (Op other than 1) compare the new warehouse with item 4
                            // of id_old and restore it, just as the Codigo branch restores the
                            // product.
                            if (op_det==1) {
                                ListarAlmacen(val_almacen_string,codProd,row);
                            }else{
                                    Object[] items=model.getValueAt(row, frmNewGuiaremisionTransportista.COLUM_IDOLD).toString().split(",");  
                                    if(!val_almacen_string.equalsIgnoreCase(items[4].toString())){
                                         JOptionPane.showMessageDialog(rootPane,"No esta permitido cambiar items\n si desea cambiar el almacen elimine el item seleccionado \n y agrege el nuevo producto que desea actualizar","Aviso",javax.swing.JOptionPane.ERROR_MESSAGE);
                                         model.setValueAt(items[4],row ,COLUM_ALMACEN);
                                         //Retornamos al control de la tabla 
                                         jScrollDetalle.requestFocus();
                                         tblGridDetalle.requestFocus();
                                         tblGridDetalle.changeSelection(row, column, false, false);
                                    }
                              }
                         }
                    }
                    
                    // Quantity branch, only while the quantity editor was last used (op_det 1).
                    // ValidateAlmacen runs its query on the event thread. If the product exists in
                    // that warehouse, the line total is recomputed; otherwise the warehouse picker
                    // opens.
                    if (column == frmNewGuiaremisionTransportista.COLUM_CANTIDAD && frmNewGuiaremisionTransportista.this.op_det == 1) { //cantidad
                         if(frmNewGuiaremisionTransportista.this.ValidateAlmacen(row).getRowCount()>0){
                          String val_cantid_string = null;
                            val_cantid_string = model.getValueAt(row, COLUM_CANTIDAD).toString();
                            if (Gutil.isBlank(val_cantid_string)) {
                                // A blank quantity is replaced with 0.00 in the model; that write
                                // re-enters this branch with a value that parses.
                                model.setValueAt(0.00, row, COLUM_CANTIDAD);
                                val_cantid_string = "0.00";
                            }
                            double val_cant = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_CANTIDAD).toString()));
                            double imp_dsct = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, frmNewGuiaremisionTransportista.COLUM_DSCTO).toString()));
                            double total = 0.0;
                            // Line total = price × quantity − discount, computed only for
                            // quantities above zero. For example 12.50 × 4 − 5.00 = 45.00, and a
                            // quantity of 0 gives 0.00.
                            if(val_cant>0){
                                total =(Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, frmNewGuiaremisionTransportista.COLUM_PRECIO).toString()))*val_cant)-imp_dsct;
                            }
                            model.setValueAt( format.FormatMoney(String.valueOf(total)), row, frmNewGuiaremisionTransportista.COLUM_TOTAL);//Total
                         }else{
                            // No inventory row for this product and warehouse: the picker lets the
                            // user choose a warehouse, and the choice is written into Alm, which
                            // runs the Alm branch.
                            frmNewGuiaremisionTransportista.this.AgregarAlmacen(row);   
                        }
                    }
                    
                    
                    // LP branch: a blank list becomes 0. Non-integer text throws
                    // NumberFormatException from Integer.parseInt inside the listener.
                    if (column == frmNewGuiaremisionTransportista.COLUM_LP) { //lista de precios
                        String lista_string = null;
                        lista_string = model.getValueAt(row, COLUM_LP).toString();

                        if (Gutil.isBlank(lista_string)) {
                            model.setValueAt(0, row, COLUM_LP);
                            lista_string = "0";
                        }

                        int lista = Integer.parseInt(lista_string);

                        // Fetches the price for the row's product and unit and picks the column
                        // for the chosen list: 1, 2 or 3. Any other number shows a message and
                        // sets the price to 0.00.
                        frmNewGuiaremisionTransportista.this.EditarPrecios(lista, row);
                    }

                    // Discount branch, only while the discount editor was last used (op_det 2). It
                    // uses the same formula as the quantity branch: 10.00 × 3 − 2.00 = 28.00, and
                    // a quantity of 0 gives 0.00.
                    if (column == frmNewGuiaremisionTransportista.COLUM_DSCTO && frmNewGuiaremisionTransportista.this.op_det == 2) { //importe de descuento
                        String val_dscto = null;
                        val_dscto = model.getValueAt(row, COLUM_DSCTO).toString();
                        if (Gutil.isBlank(val_dscto)) {
                            model.setValueAt(0.00, row, COLUM_DSCTO);
                            val_dscto = "0.00";
                        }
                        
                        double val_cant = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_CANTIDAD).toString()));
                        double val_prec = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_PRECIO).toString()));
                        double imp_dsct = Double.parseDouble(format.QuitarFormatNumer(val_dscto));
                        double total = 0.0;
                        if(val_cant>0){
                            total =(val_prec*val_cant)-imp_dsct;
                        }
                        model.setValueAt( format.FormatMoney(String.valueOf(total)), row, frmNewGuiaremisionTransportista.COLUM_TOTAL);//Total
                    }
                    
                    if (column == frmNewGuiaremisionTransportista.COLUM_TOTAL && frmNewGuiaremisionTransportista.this.op_det == 3) { //Valor total
                        String val_total_string = null;
                        val_total_string = model.getValueAt(row, COLUM_TOTAL).toString();
                        if (Gutil.isBlank(val_total_string)) {
                            model.setValueAt(0.00, row, COLUM_TOTAL);
                            val_total_string = "0.00";
                        }                     
                        double total =Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_TOTAL).toString()));
                        double precio =Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_PRECIO).toString())); 
                        double dscto =Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_DSCTO).toString())); 
                        double cantidad = 0.00;
                    }
                    
                    // Add column ("+"): when this row has a code and every row has one, a new
                    // blank line is added if this row's quantity is above zero; otherwise the
                    // selection moves to Cantidad. A row without a code moves the selection to
                    // Codigo.
                    if (column == frmNewGuiaremisionTransportista.COLUM_AGREGA) {    
                        IsImpituIdProd();
                        if (Gutil.isNotEmpty(model.getValueAt(row, COLUM_CODIGO).toString())) { //Agregar
                            if (IsImpituIdProd()) {
                                double val_cant = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_CANTIDAD).toString()));
                                if (val_cant>0) {
                                   frmNewGuiaremisionTransportista.this.AgregandoLineas(1,null,1);
                                }else{
                                   tblGridDetalle.setColumnSelectionInterval(COLUM_CANTIDAD, COLUM_CANTIDAD);
                                }
                            }
                        } else {
                           tblGridDetalle.setColumnSelectionInterval(COLUM_CODIGO, COLUM_CODIGO);
                        }
                    }
                    // Runs for every UPDATE, including those that matched no branch, so the header
                    // always reflects the current grid.
                    frmNewGuiaremisionTransportista.this.calcularTotales();
                }
            }
        });
    }
     //Sirve para validar el ingreso de materiales
    public ListTableModel ValidateAlmacen(int row){
        // Runs synchronously on the calling thread and returns the inventory rows of the row's
        // product in the row's warehouse; an empty result means the product is not stocked there.
        // It also replaces the shared TblProd and IdS.
        IdS = new IdSistema();
        LoProd = new LogProducto(format.paramsDatabase());
        IdS.setCondicion(" WHERE id_producto='"+escapeLiteral(ModelCab.getValueAt(row,COLUM_CODIGO))+"' and id_almacen='"+escapeLiteral(ModelCab.getValueAt(row,COLUM_ALMACEN))+"'");
        TblProd=LoProd.v_producto_inventario(IdS);
        return TblProd;
    }
    //Escapa comillas simples para literales SQL
    private static String escapeLiteral(Object value) {
        // Doubles each single quote so the value can sit inside a quoted SQL literal: O'Neil
        // becomes O''Neil. A null value becomes the text "null" through String.valueOf.
        return String.valueOf(value).replace("'", "''");
    }
    //Calcular totales 
     private void calcularTotales(){ 
        // Adds up every row whose code is not null and whose Id_estado is not "3"; rows marked 3
        // are lines removed in update mode. Bruto is total plus discount per line. For rows (total
        // 45.00, discount 5.00) and (28.00, 2.00): total 73.00, bruto 80.00, descuento 7.00. A
        // blank new line has code "" and total 0.0, so it counts but adds nothing.
        double valor_subtotal = 0,val_igv = 0, val_total = 0,val_bruto = 0, val_dcsto = 0;
         for (int i = 0; i < ModelCab.getRowCount(); i++) {
             if (ModelCab.getValueAt(i, COLUM_CODIGO)!=null && !"3".equals(String.valueOf(ModelCab.getValueAt(i, COLUM_ESTADO)))) {
                 // Each amount is stripped of formatting before parsing; text that is still not a
                 // number throws NumberFormatException.
                 val_total = val_total + Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_TOTAL).toString()));
                 val_bruto = val_bruto + Double.parseDouble(format.QuitarFormatNumer((ModelCab.getValueAt(i, COLUM_TOTAL).toString())))
                         + Double.parseDouble(format.QuitarFormatNumer((ModelCab.getValueAt(i, COLUM_DSCTO).toString())));
                 val_dcsto = val_dcsto + Double.parseDouble(format.QuitarFormatNumer((ModelCab.getValueAt(i, COLUM_DSCTO).toString())));
             }
         }
         // Gdinero is recreated on each call, so nothing from earlier totals carries over.
         Gdn = new Gdinero();
         
         // With IGV included, the grid total is treated as tax-inclusive. Gdinero takes it and the
         // rate in txtImpIgv (18.00 by default) and returns the tax and the subtotal, while the
         // total field keeps the grid total rounded to two places.
         if(this.chkIncluyeIgv.isSelected()){
             Gdn.setValtotal(val_total); //Calulando el total y luego sacar el igv
            Gdn.setPorcent_igv(Double.valueOf(txtImpIgv.getText()));
            this.txtValorigv.setText(Gdn.resValIgv());
            this.txtValorventa.setText(Gdn.resSubTotal());
            this.txtValortotal.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_total,2))));
            this.txtImpBruto.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_bruto,2))));
            this.txtImpdscto.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_dcsto,2))));
         }else{
            // Without IGV, valor venta and total both show the grid total and the tax shows 0.00.
            this.txtValorventa.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_total,2))));
            this.txtValorigv.setText("0.00");
            this.txtValortotal.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_total,2))));
            this.txtImpBruto.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_bruto,2))));
            this.txtImpdscto.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_dcsto,2))));
         }
     }
     
     //Cargar el precio unitario segun la lista de precios elegida
     private void EditarPrecios(final int lista,final int row) {
         // Looks up prices for the row's product and unit (id_unidad) and writes the price of the
         // chosen list into P. Unit. With no price rows nothing is written.
         SwingWorker work = new SwingWorker() {
             private LogProducto LoProd;
             private ListTableModel TblPre;
            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LoProd = new LogProducto(format.paramsDatabase());
                // Both values are read from the model when the worker runs, so they reflect the
                // row as it is then.
                IdS.setCondicion(" WHERE id_producto  = '" +  escapeLiteral(frmNewGuiaremisionTransportista.this.ModelCab.getValueAt(row, COLUM_CODIGO)) + "' and id_unidadventa='"+escapeLiteral(frmNewGuiaremisionTransportista.this.ModelCab.getValueAt(row, COLUM_IDUNIDAD))+"' ");
                TblPre = LoProd.v_precios(IdS);
                return TblPre;
            }

            @Override
            protected void done() {
                if(TblPre.getRowCount()>0){
                    String precio="0.00";
                    // List numbers map to price columns 7, 8 and 9. An unknown list shows a
                    // message and leaves precio at "0.00", which is still written below.
                    switch(lista){
                        case 1:precio=TblPre.getValueAt(0,7).toString();break;
                        case 2:precio=TblPre.getValueAt(0,8).toString();break;
                        case 3:precio=TblPre.getValueAt(0,9).toString();break;
                        default:JOptionPane.showMessageDialog(rootPane, "No existe la lista de precios", "Aviso", javax.swing.JOptionPane.ERROR_MESSAGE);break;
                    }
                    // The price write re-enters the listener, which has no P. Unit branch, so only
                    // the header totals refresh; the line total changes at the next quantity or
                    // discount edit.
                    frmNewGuiaremisionTransportista.this.ModelCab.setValueAt(format.FormatMoney(precio),row,COLUM_PRECIO);//precio unitario
                }
            }
        };
        work.execute();
    }
    
    /**
     * True when no row has an empty code, and also for an empty grid. Used before moving into the
     * grid or adding a line, so at most one blank line is open at a time.
     */
    private boolean IsImpituIdProd() { //validate items
        boolean res=true;
        // Stops at the first row whose code is empty text.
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
     * Checks stock for one product in one warehouse. When the view returns no rows it opens the
     * warehouse picker for that grid row; when rows exist it leaves the line as it is.
     */
    private void ListarAlmacen(final String almacen,final String Condicion,final int row){
         javax.swing.SwingWorker work = new javax.swing.SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LoProd=new LogProducto(format.paramsDatabase());
                IdS.setCondicion(" WHERE id_producto = '"+escapeLiteral(Condicion)+"' and id_almacen='"+escapeLiteral(almacen)+"'");
                TblProd=LoProd.v_producto_stock_detallado(IdS);
                return TblProd;
            }

            @Override
            protected void done() {     
                    // Any row at all counts as found; the stock values themselves are not read.
                    if (TblProd.getRowCount()>0) {
                    }else{
                        //Funcion que abre el modal de almacen
                        AgregarAlmacen(row);
                    }
            }
        };
        work.execute();
     }
    
    /**
     * Opens the warehouse picker with the row's product code as its only input. The first item
     * returned is written into Alm, which runs the listener's Alm branch for that row again. If
     * the picker returns nothing, the cell keeps its value.
     */
    private void AgregarAlmacen(int row){
                 ArrayList data = new ArrayList();
                 data.add(ModelCab.getValueAt(row,COLUM_CODIGO));
                frmListarAlmacen f = new frmListarAlmacen(null, true,data);
                f.pack();
                f.setLocationRelativeTo(this);
                f.setVisible(true);
                // The picker's data list is empty when nothing was chosen.
                if(f.data.size()>0){
                    ModelCab.setValueAt(f.data.get(0),row,COLUM_ALMACEN);
                }
    }
    
    /**
     * Resolves a typed product code. It compares trimmed codes on both sides, so " P01 " matches
     * "P01". When found, it fills the description (column 1 plus a space plus column 3) and the
     * inventory id, then loads the default price and unit. When not found, it opens the product
     * picker for that row.
     */
    private void ListarProductos(final String Condicion,final int row) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LoProd = new LogProducto(format.paramsDatabase());
                // Quotes are doubled here directly instead of through escapeLiteral.
                IdS.setCondicion(" WHERE trim(id_producto) = '" + Condicion.trim().replace("'", "''") + "'");
                TblProd = LoProd.v_producto_inventario(IdS);
                return TblProd;
            }

            @Override
            protected void done() {
                // Only the first matching product is used, even if several rows come back.
                if (TblProd.getRowCount()>=1) {
                    ModelCab.setValueAt(TblProd.getValueAt(0, 1) + " " + TblProd.getValueAt(0, 3), row,COLUM_PRODUCTO);
                    ModelCab.setValueAt(TblProd.getValueAt(0, 9), row,COLUM_INVENTARIO);
                    ListarPrecios(Condicion,row);
                } else {
                    // Unknown code: the product picker replaces the code, which runs the Codigo
                    // branch again with a code that now resolves.
                    AgregarDatosLista(row);
                }
            }
        };
        work.execute();
    } 

    
    
      /**
       * Wires keyboard behaviour and cell editors for the grid. After navigation keys the new cell
       * is put into edit mode, and Delete asks to remove the selected line. Each editable column
       * gets its own single-click editor, and the quantity, discount, total and add editors set
       * op_det when they gain focus or text.
       */
      private void RendererPrefs() {
      tblGridDetalle.addKeyListener(new KeyAdapter() {
          @Override
          public void keyReleased(KeyEvent e) {
              // Acts on key release, after the grid has already moved its selection, so the cell
              // that gets edited is the new one.
              if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
               tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(),tblGridDetalle.getSelectedColumn());
              }
              if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_TAB) {
                  if (tblGridDetalle.getSelectedColumn() == frmNewGuiaremisionTransportista.COLUM_AGREGA) {
                      GuiUtils.mostrarFilaTabla(tblGridDetalle, tblGridDetalle.getRowCount() - 1);
                      tblGridDetalle.editCellAt(tblGridDetalle.getRowCount(), COLUM_SELECT);
                  }
              }
          }
          //qutar tem presionando la tecla supr
          @Override
          public void keyPressed(KeyEvent evt) {
              // Delete goes through QuitarItem, which stops editing and asks for confirmation
              // first.
              if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
                  frmNewGuiaremisionTransportista.this.QuitarItem();
              }
          }
      });
      
      
      //editores de texto de las celdas
      for (int idx = 0; idx < tblGridDetalle.getColumnCount(); idx++) {
          // Codigo starts editing on a single click; typing a code and committing it runs the
          // listener's Codigo branch.
          if (idx == COLUM_CODIGO) {
              JTextField txtCod = new JTextField();
              javax.swing.DefaultCellEditor cellCod;
              cellCod = new javax.swing.DefaultCellEditor(txtCod);
              cellCod.setClickCountToStart(1);//cuantas veces se debe dar click
              tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
          }
          // Double-click inside the Unidad editor opens the unit list for the row's product. A
          // choice puts the unit text into the editor, to be committed when editing stops, and
          // writes the unit price, sales unit id and price list straight into the model.
          if (idx == COLUM_DESCUNIDAD) {
              JTextField txtCod = new JTextField();
              txtCod.addMouseListener(new MouseAdapter() {

                  @Override
                  public void mouseClicked(MouseEvent e) {
                      if (e.getClickCount() == 2) {
                        int row = tblGridDetalle.getSelectedRow();
                        String codProd =ModelCab.getValueAt(row, COLUM_CODIGO).toString();
                        frmListaUnidades v = new frmListaUnidades(null, true, codProd);
                        v.pack();
                        v.setLocationRelativeTo(rootPane);
                        v.setVisible(true);
                        // datos positions used: 0 price list, 1 sales unit id, 2 unit text, 3 unit
                        // price; items 0 and 1 must be integer text.
                        if (v.Selecciono) {
                            txtCod.setText(v.datos.get(2).toString());
                            frmNewGuiaremisionTransportista.this.ModelCab.setValueAt(format.FormatMoney(v.datos.get(3).toString()), row,frmNewGuiaremisionTransportista.COLUM_PRECIO); //Precio de Unidad
                            frmNewGuiaremisionTransportista.this.ModelCab.setValueAt(Integer.parseInt(v.datos.get(1).toString()), row,frmNewGuiaremisionTransportista.COLUM_IDUNIMEDVENTA);//id Unidad de venta
                            frmNewGuiaremisionTransportista.this.ModelCab.setValueAt(Integer.parseInt(v.datos.get(0).toString()), row,frmNewGuiaremisionTransportista.COLUM_LISTA);//lista de Precio
                        }
                        
                      }
                  }
              
              });
              javax.swing.DefaultCellEditor cellCod;
              cellCod = new javax.swing.DefaultCellEditor(txtCod);
              cellCod.setClickCountToStart(1);//cuantas veces se debe dar click
              tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
          }
          //Cantidad
          if (idx == COLUM_CANTIDAD) {
              JTextField txtNuevo = new JTextField();
          
              javax.swing.DefaultCellEditor cellCanti;
              cellCanti = new javax.swing.DefaultCellEditor(txtNuevo);
              cellCanti.setClickCountToStart(1);
              // Setting op_det when the editor gains focus means that when the edited value is
              // committed, the listener's quantity branch recognises this column as the one being
              // edited.
              txtNuevo.addFocusListener(new FocusAdapter() {
                  @Override
                  public void focusGained(FocusEvent e) {
                    frmNewGuiaremisionTransportista.this.op_det = 1;
                  }
              });
              // Typing also sets op_det, which covers edits started without a focus change.
              txtNuevo.getDocument().addDocumentListener(new DocumentListener() {
                  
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
          //importe de descuento
          if (idx == COLUM_DSCTO) {
               JTextField txtDscto = new JTextField();
               // Discount editor: sets op_det to 2 on focus or text change, so the listener's
               // discount branch runs when it is committed.
               txtDscto.addFocusListener(new FocusAdapter() {

                  @Override
                  public void focusGained(FocusEvent e) {
                     op_det = 2;
                  }
              });
              txtDscto.getDocument().addDocumentListener(new DocumentListener() {
                  @Override
                  public void insertUpdate(DocumentEvent e) {
                   printIt(e, 2);    
                  }

                  @Override
                  public void removeUpdate(DocumentEvent e) {
                    printIt(e, 2);    
                  }

                  @Override
                  public void changedUpdate(DocumentEvent e) {
                    printIt(e, 2);    
                  }
              });
              javax.swing.DefaultCellEditor cellDscto;
              cellDscto = new javax.swing.DefaultCellEditor(txtDscto);
              cellDscto.setClickCountToStart(1);//cuantas veces se debe dar click

              tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellDscto);

          }
         
          if (idx == COLUM_TOTAL) {//Valor Total

              JTextField txtValTotal = new JTextField();
              // Total editor: sets op_det to 3 on focus or text change, for the listener's Total
              // branch.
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

              javax.swing.DefaultCellEditor cellValTotal;
              cellValTotal = new javax.swing.DefaultCellEditor(txtValTotal);
              cellValTotal.setClickCountToStart(1);//cuantas veces se debe dar click
              tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
          }
          //Agregar Otro items
          if (idx == COLUM_AGREGA) {//Agrega Nuevos Items
              JTextField txtAgre = new JTextField();
              javax.swing.DefaultCellEditor cellAgre;
              cellAgre = new javax.swing.DefaultCellEditor(txtAgre);
              cellAgre.setClickCountToStart(1);
              // Add editor: sets op_det to 4. No amount branch matches 4, so moving here stops
              // quantity and discount writes from recalculating.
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
       * Records which amount column the user is typing in: insert and remove events set op_det to
       * op. CHANGE events report attribute changes, not text changes, so they are ignored.
       */
      private void printIt(DocumentEvent documentEvent,int op) {
        DocumentEvent.EventType type = documentEvent.getType(); 
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {// Este evento se aplica a la clase Document
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                this.op_det=op;
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                op_det=op;
            }
        }
    }
     //Deshabilitar edicion
    private void QuitarEdicion() {
        // Stops an active edit so its value is committed to its own row before a removal shifts
        // the row indices.
        if (tblGridDetalle.getRowCount() > 0 && tblGridDetalle.isEditing()) {
            TableCellEditor cellEditor = tblGridDetalle.getCellEditor(tblGridDetalle.getEditingRow(),
                    tblGridDetalle.getEditingColumn());
            cellEditor.stopCellEditing();

        }
    }
    /** Quitar Item del detalle  */
    private void QuitarItem() {
        // Commits the pending edit before asking, so the dialog's focus change does not leave a
        // half-finished edit behind.
        QuitarEdicion();
        //confirmacion si/no
        int res = JOptionPane.showConfirmDialog(this, "Est\u00e1 de quitar la linea del detalle.\n\u00bfDesea continuar?",
                "Confirmaci\u00f3n requerida", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);
        //si la respuesta es afirmativa
        if (res != JOptionPane.YES_OPTION) {
            return;
        }
        // Only the selected line is affected, and nothing happens when no row is selected.
        if (tblGridDetalle.getRowCount() > 0) {
            int selectedRow = tblGridDetalle.getSelectedRow();
            
            if(selectedRow > -1){
                // Op decides how a line leaves: Op 1 rows were never stored and are removed from
                // the model; Op 2 rows stay with Id_estado 3, so calcularTotales skips them while
                // they remain in the model that Grabar hands over. Rows with any other Op are left
                // unchanged.
                int op_edit = Integer.valueOf(ModelCab.getValueAt(selectedRow, COLUM_OP).toString());
                if(op_edit==1){
                    ModelCab.removeRow(selectedRow);
                }else if(op_edit==2){
                    ModelCab.setValueAt(3, selectedRow, COLUM_ESTADO);
                }
            }
        }
        // Arrives at the listener as an UPDATE with column ALL_COLUMNS, which refreshes the header
        // totals after the removal.
        ModelCab.fireTableDataChanged();
    }
    //Agregar datos de producto
    private void AgregarDatosLista(int row) {
        // Opens the product picker for a row whose code did not resolve. A choice writes the code,
        // description and inventory id into that row and then loads the default price and unit.
        // Closing the picker without data changes nothing.
        frmListadoProductos v = new frmListadoProductos(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        boolean res = true;
        // Both a null array and a null first entry mean that nothing was chosen.
        if (v.getDatos() != null) {
            if (v.getDatos()[0] == null) {
                res = false;
            }
            System.err.println("ingresando");
            if (res) {
                System.err.println("oks producto");
                // This code write fires the listener's Codigo branch, which for new lines looks
                // the product up again and fills the description from the database.
                ModelCab.setValueAt(v.getDatos()[0].trim(),row, COLUM_CODIGO);
                ModelCab.setValueAt(v.getDatos()[1].trim(),row, COLUM_PRODUCTO);
                ModelCab.setValueAt(v.id_inventario,row, COLUM_INVENTARIO);
                ListarPrecios(v.getDatos()[0].trim(),row);
            }
         }
    }
    //Listar Precios el producto 
    private void ListarPrecios(final String Condicion,final int row) {
        // Loads the product's default price row (predeterminado true) and fills unit text, unit
        // id, price list, sales unit id and unit value. The unit id from column 1 goes into both
        // id_unidad and id_unidadventa.
        SwingWorker work = new SwingWorker() {
            private LogProducto LoProd;
            private ListTableModel TblPre;
            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LoProd=new LogProducto(format.paramsDatabase());
                // Codes are compared trimmed on both sides, as in ListarProductos.
                IdS.setCondicion(" WHERE trim(id_producto)  = '"+  escapeLiteral(Condicion.trim()) +"' and predeterminado = true");
                TblPre = LoProd.v_precios(IdS);
                return TblPre;
            }

            @Override
            protected void done() {
                // Only the first default row is used.
                if(TblPre.getRowCount()>0){
                     ModelCab.setValueAt(TblPre.getValueAt(0,2).toString(),row, frmNewGuiaremisionTransportista.COLUM_DESCUNIDAD);
                     ModelCab.setValueAt(TblPre.getValueAt(0,1).toString(),row,frmNewGuiaremisionTransportista.COLUM_IDUNIDAD);
                     ModelCab.setValueAt(TblPre.getValueAt(0,0).toString(),row,frmNewGuiaremisionTransportista.COLUM_LISTA);
                     ModelCab.setValueAt(TblPre.getValueAt(0,1).toString(),row,frmNewGuiaremisionTransportista.COLUM_IDUNIMEDVENTA);
                     ModelCab.setValueAt(TblPre.getValueAt(0,3).toString(),row,frmNewGuiaremisionTransportista.COLUM_VALNUNIDAD);
                }else{
                     // Without a default price row the unit shows "Uni/Med" and its ids become
                     // "0"; the price cell is not touched.
                     ModelCab.setValueAt("Uni/Med",row,frmNewGuiaremisionTransportista.COLUM_DESCUNIDAD);
                     ModelCab.setValueAt("0",row,frmNewGuiaremisionTransportista.COLUM_IDUNIDAD);
                     ModelCab.setValueAt("0",row,frmNewGuiaremisionTransportista.COLUM_LISTA);
                }
            }
        };
        work.execute();
    }
    //Agregar datos del detalle
    private void AgregandoLineas(int op,String[] dat,int inventario ) {
          // Mode 1 adds a blank line for typing. Any other mode adds a line from the product
          // picker's data and does nothing when that data is null. In both cases the new row
          // becomes the selection.
          if (op == 1) {
            // Blank line defaults: warehouse "0", quantity and amounts "0.0", price list "1",
            // Id_estado and Op "1" (a new line), empty id_old. The 22 values follow the COLUM_
            // order.
            ModelCab.addRow(new Object[]{
                    item,
                    "",
                    "",
                    "0",
                    "Descripcion del producto ...",
                    "Unid/Med",
                    "0.0",
                    "1",
                    "0.0",
                    "0.0",
                    "0.0",
                    "+",
                    "0",
                    "0",
                    "1","1","","","","","0","0"});
            // item is advanced after the row is added, so the next line gets the next number.
            ++item;
            tblGridDetalle.setColumnSelectionInterval(COLUM_SELECT, COLUM_SELECT);
            final int rowToSelect = tblGridDetalle.getRowCount() - 1;
            tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
        } else {
            // The inventory argument is replaced by 1 when the company id is 1 and by 2 otherwise.
            // The picker positions used are 0 code, 1 description, 4 price list, 5 unit id, 7 unit
            // value and 10 price; warehouse is fixed at "1".
            if (dat!=null) {
                String idinvent="0";
                if(Integer.valueOf(format.getIdEmpresa())==1){
                     inventario=1;
                }else{
                     inventario=2;
                }
            // addRow is an insert, not an update, so the Codigo branch does not run here;
            // ListarPrecios is called explicitly instead.
            ModelCab.addRow(new Object[]{
                   item,
                   "",
                   dat[0].trim(),
                   "1",
                   dat[1].trim(),
                   "Unid/Med",
                   "0.0",
                   "1",
                   format.FormatMoney(dat[10].trim()),
                   "0.0",
                   "0.0",
                   "+",
                   dat[5].trim(),
                   dat[4].trim(),
                   "1","1","",inventario,dat[5].trim(),dat[7].trim(),"0","0"});
                   // Targets the row just added, the last one in the grid.
                   ListarPrecios(dat[0].trim(),tblGridDetalle.getRowCount()-1);
                   ++item;
                   tblGridDetalle.requestFocus();
                   tblGridDetalle.setColumnSelectionInterval(COLUM_SELECT, COLUM_SELECT);
                   final int rowToSelect = tblGridDetalle.getRowCount() - 1;
                   tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
           }
        }
    }
    
    
     /**
      * Looks a recipient up by exact document number. When found, it fills name, document and id
      * and loads that person's addresses. With no match, including empty text, it opens the client
      * picker.
      */
     private void cargarCliente(final String condicion) {
        SwingWorker work = new SwingWorker() {

            @Override
            protected ListTableModel doInBackground() {
                IdPers = new IdPersona();
                LogPers = new LogPersona(format.paramsDatabase());
                // Quotes in the typed document are doubled before it goes into the condition.
                IdPers.setCondicion(" where doc_persona='" + condicion.replace("'", "''") + "'");
                tblProv = LogPers.v_persona(IdPers);
                return tblProv;
            }

            @Override
            protected void done() {
                // Only the first matching person is used.
                if (tblProv.getRowCount() > 0) {
                    txtCliente.setText(tblProv.getValueAt(0, 2).toString());
                    txtDoccliente.setText(tblProv.getValueAt(0, 1).toString());
                    Id_Cliente = tblProv.getValueAt(0, 0).toString();
                    CargarDireccion(tblProv.getValueAt(0, 0).toString());
                } else {
                    // No match: the full client picker lets the user choose instead.
                    SeleccionarCliente();
                }
            }
                
        };
        work.execute();
    }
     
    /**
     * Opens the client picker and copies its document, name and id into the form, then loads that
     * client's addresses.
     */
    private void SeleccionarCliente() {
        frmListarClientes f = new frmListarClientes(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        txtDoccliente.setText(f.doc_cliente);
        txtCliente.setText(f.cliente);
        Id_Cliente=f.Id_Cliente;
        // A chosen client clears Id_Direccion, so CargarDireccion only fills the combo and does
        // not reload the guide's lines or reselect the old address.
        if (f.Id_Cliente!=null) {
            Id_Direccion =null;
        }
        // Runs even when the picker returned no id, which refills the address combo from that
        // lookup.
        CargarDireccion(f.Id_Cliente);
    }
    
      //cargar direccion
      private void CargarDireccion(final String condicion){
        // Loads a person's addresses into the destination combo. The same done() also starts the
        // detail load when a guide is being loaded: in mode 2 through EditarDetalleTrans, in mode
        // 3 through EditarDetalle. The guard is that Id_Direccion is not null, so a client picked
        // by hand, which clears it, only refreshes the combo.
        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() {
                IdPers = new IdPersona();
                LogPers = new LogPersona(format.paramsDatabase());
                IdPers.setCondicion("where id_persona='" + condicion + "'");
                tblDireccion = LogPers.V_DIRECCION(IdPers);
                return tblDireccion;
            }

            @Override
            protected void done() {
                try {
                    // A new combo model is built from tblDireccion with column indices 1 and 0 on
                    // each load, so addresses from an earlier client do not remain.
                    cboDireccion = new ComboBoxDataModel();
                    cboDireccion.CargarDatosProcedure(1, 0, tblDireccion);
                    cmbDireccion.setModel(cboDireccion);
                        // Update mode: load the stored lines, then select the saved address by id;
                        // Id_Direccion must be integer text for Long.valueOf.
                        if (op==2) {
                            System.err.println("Id_Direccion : " + Id_Direccion);
                            if (Id_Direccion != null) {
                                EditarDetalleTrans(Id_Movimiento + Id_Sucursal);
                                cboDireccion.setSelectedValue(Long.valueOf(Id_Direccion));
                            }
                        }

                        // Mode 3: the lines of the guide used as a base are loaded with Op forced
                        // to 1, and its address is preselected.
                        if (op_fact==3) {
                            System.err.println("Id_Direccion : " + Id_Direccion);
                            if (Id_Direccion != null) {
                                EditarDetalle(Id_Movimiento + Id_Sucursal);
                                cboDireccion.setSelectedValue(Long.valueOf(Id_Direccion));
                            }
                        }
                } catch (SQLException ex) {
                    // These four exceptions come from building the combo model; they are logged,
                    // and the combo keeps whatever model it had before.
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
    //Seleccionar Vendedor
    private void SeccionarVendedor() {
        // Opens the seller picker and copies its id, document and name into the form, then returns
        // focus to the seller document field.
        frmListadoVendedores v = new frmListadoVendedores(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        Id_vendedor=v.idcopersonal;
        txtDocvendedor.setText(v.doc_personal);
        txtVendedor.setText(v.nom_personal);
        txtDocvendedor.requestFocus();
    }
    //Buscar vendedor
    private void ListarVendedor(final String idpersona) {
          // Looks a seller up by exact document number, taking the lowest id_persona when several
          // match. When found, it sets the seller id and name; otherwise it opens the seller
          // picker.
          SwingWorker worker = new SwingWorker(){
                    private ListTableModel tblPers;
                    private IdPersona IdPer;
                    private LogPersona LogPer;

                @Override
                protected ListTableModel doInBackground() throws Exception {
                    IdPer = new IdPersona();
                    // "order by id_persona" makes the first returned row the lowest id when a
                    // document repeats.
                    IdPer.setCondicion(" where doc_persona='" + idpersona.replace("'", "''") +"' order by id_persona");
                    LogPer = new LogPersona(format.paramsDatabase());
                    tblPers = LogPer.v_persona(IdPer);
                    return tblPers;
                }
                
                @Override
                protected void done() {
                    // Only the id and name are set; the document field keeps the text the user
                    // typed.
                    if (tblPers.getRowCount() > 0) {
                    Id_vendedor = tblPers.getValueAt(0, 0).toString();
                    txtVendedor.setText(tblPers.getValueAt(0, 2).toString());
                    }else{
                       SeccionarVendedor();
                    }
                    try {
                        this.finalize();
                    } catch (Throwable ex) {
                        Logger.getLogger(frmNewFacturacion.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
          };
            worker.execute();
    }
    //SeleccionarTransportista
    private void SeleccionarTransportista() {
        // Opens the carrier search and copies six values from its data list: id, document, name,
        // licence number, registration number and vehicle plate.
        frmSearchTransportista f = new frmSearchTransportista(null,true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        Id_Transportista=f.data.get(0).toString();
        txtDoctransportista.setText(f.data.get(1).toString());
        txtTransportista.setText(f.data.get(2).toString());
        txtNrolicencia.setText(f.data.get(3).toString());
        txtNroconstancia.setText(f.data.get(4).toString());
        txtNroplaca.setText(f.data.get(5).toString());
    }
    //Listar Transportista
    private void ListarTransportista(final String doc_transportista) {
          // Looks a carrier up by exact document number and fills id, document and name; licence,
          // registration and plate are only filled by the picker or the edit loaders. With no
          // match it opens the carrier search.
          SwingWorker worker = new SwingWorker(){
                private LogTransportista LogT;
                private ListTableModel tblTrasn;

                @Override
                protected ListTableModel doInBackground() {
                    IdS = new IdSistema();
                    LogT = new LogTransportista(format.paramsDatabase());
                    IdS.setCondicion("where nro_documento='" + doc_transportista.replace("'", "''") +"'");
                    tblTrasn = LogT.v_transportista(IdS);
                    return tblTrasn;   
                }

                @Override
                protected void done() {
                    // Only the first carrier with that document is used.
                    if (tblTrasn.getRowCount()>0) {
                    Id_Transportista =tblTrasn.getValueAt(0, 0).toString();
                    txtDoctransportista.setText(tblTrasn.getValueAt(0, 1).toString());
                    txtTransportista.setText(tblTrasn.getValueAt(0, 2).toString());
                    }else{
                    SeleccionarTransportista();
                    }
                }
          };
            worker.execute();
    }

    //Seleccionar Motivo 
    private void SeleccionarConcepto() {
        // Opens the reason list and, when something was chosen, copies its id into both Id_motivo
        // and the id field and its description into the text field.
        frmListconceptos f = new frmListconceptos(null,true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        // An empty data list means the picker was closed without a choice, so the current reason
        // stays.
        if (f.data.size()>0) {
            Id_motivo=f.data.get(0).toString();
            txtIdconcepto.setText(f.data.get(0).toString());
            txtConcepto.setText(f.data.get(1).toString());
        }
    }
    //Listar Concepto conceptos
    private void Listarconcepto(final String id_concepto) {
        // Looks a reason up by exact id. When found, it sets Id_motivo and both fields; otherwise
        // it opens the reason list.
        SwingWorker work = new SwingWorker(){
                private LogCommon LogC;
                private ListTableModel tblConcep;

                @Override
                protected ListTableModel doInBackground() {
                    IdS = new IdSistema();
                    LogC = new LogCommon(format.paramsDatabase());
                    IdS.setCondicion(" where id_concepto = '" + id_concepto.replace("'", "''") +"'" );
                    tblConcep = LogC.V_CONCEPTO(IdS);
                    return tblConcep;   
                }

                @Override
                protected void done() {
                    if (tblConcep.getRowCount()>0) {
                    Id_motivo =tblConcep.getValueAt(0, 0).toString();
                    txtIdconcepto.setText(tblConcep.getValueAt(0, 0).toString());
                    txtConcepto.setText(tblConcep.getValueAt(0, 1).toString());
                    }else{
                    SeleccionarConcepto();
                    }
                }
          };
            work.execute();
    }
     /**
      * Copies the form into an IdGuia and saves it through GrabarGuiaRemtransportista on the event
      * thread. On "Ok" it hides the dialog and shows the guide's report, built from the returned
      * id and branch. Several values are parsed with Integer.valueOf, and the address combo must
      * have a selection, so it relies on ValidateForm having passed.
      */
     private void Grabar() {
        IdG = new IdGuia();
        LogG = new LogGuiaventas(format.paramsDatabase());
        // op decides insert or update: it sets the action text below and whether the branch is the
        // current store or the loaded guide's branch.
        IdG.setOp(op);
                IdG.setId_movimiento(Id_Movimiento);
                IdG.setSerie(txtSerie.getText());
                IdG.setNumero(txtNumero.getText());
             if (op == 1) {
                IdG.setId_comprobante(Integer.valueOf(Id_comprobante));
            } else {
                IdG.setId_comprobante(Integer.valueOf(Id_comprobante));
            }
            // Origin warehouse 1, transaction "20" and IGV id 1 are fixed for every guide saved
            // here.
            IdG.setId_almorigen(1);
            IdG.setId_tranzaccion("20");
            // Both date and time come from the issue-date chooser, converted to Timestamp text.
            IdG.setFecha(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
            IdG.setHora(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
            IdG.setDoc_referencia(txtDocreferencia.getText());
            IdG.setId_motivo(Integer.valueOf(Id_motivo));
            IdG.setDirec_partidad(txtPtopartida.getText());
            IdG.setDirec_llegada(cboDireccion.getSelectedItem().toString());
            IdG.setFec_initraslado(new Timestamp(new DateTime(txtFecinitraslado.getDate()).GetDate().getTime()).toString());
            // Amounts are taken from the formatted total fields, stripped of formatting, and
            // passed as BigDecimal.
            IdG.setImp_bruto(new BigDecimal(format.QuitarFormatNumer(txtImpBruto.getText())));
            IdG.setImp_igv(new BigDecimal(format.QuitarFormatNumer(txtValorigv.getText())));
            IdG.setImp_neto(new BigDecimal(format.QuitarFormatNumer(txtValortotal.getText())));
            IdG.setGlosa("");
            // A new guide belongs to the current store; an update keeps the branch it was loaded
            // with.
            if (op == 1) {
                IdG.setId_sucursal(Integer.valueOf(format.getIdTienda()));
            } else {
                IdG.setId_sucursal(Integer.valueOf(Id_Sucursal));
            }
            IdG.setValor_venta(new BigDecimal(format.QuitarFormatNumer(txtValorventa.getText())));
            // The selected address's value must be integer text.
            IdG.setId_dirclientprov(Integer.valueOf(cboDireccion.getSelectedValue().toString()));
            IdG.setId_clientprov(Id_Cliente);
            IdG.setId_transportista(Id_Transportista);
            IdG.setId_igv(1);
            IdG.setId_tipocambio(Id_Tipocambio);
            IdG.setId_tipoventa(Integer.valueOf(cboTipventa.getSelectedValue().toString()));
            IdG.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
            IdG.setImp_dscto(new BigDecimal(format.QuitarFormatNumer(txtImpdscto.getText())));
            IdG.setId_comprasventa(null);
            // The whole grid model is handed over, including hidden columns and lines marked with
            // Id_estado 3 in update mode.
            IdG.setModelo(ModelCab);
            if (op == 1) {
                IdG.setAccion("Insert");
            } else {
                IdG.setAccion("Update");
            }
            IdG.setTabla("ALMACEN.TBL_GUIAREMISION");
            IdG.setId_usuario(frmLogin.Id_Usuario);
            IdG.setId_vendedor(Id_vendedor);
            IdG.setPlacatransporte(txtNroplaca.getText());
            IdG.setNrocostinscrip(txtNroconstancia.getText());
            IdG.setId_operacion(Integer.valueOf(cboOperacion.getSelectedValue().toString()));
            IdG.setId_facturacion(Id_facturacion);
            IdG.setId_sucursalfac(Id_sucursalfac);
            IdG.setDNI_CLIENTE(txtDoccliente.getText());
            IdG.setNOMAPE_CLIENTE(txtCliente.getText());
            IdG.setDIRECCION_CLIENTE(cboDireccion.getSelectedItem().toString());
            // Reference ids stay "0" unless mode 3 or EditarTransportista set them.
            IdG.setId_guiaref(Integer.valueOf(Id_GuiaRef));
            IdG.setId_sucursalref(Integer.valueOf(Id_SucursalRef));
            // The result array holds "Ok" in position 0 on success, followed by the new guide id
            // and branch in positions 1 and 2.
            Object[] obj = LogG.GrabarGuiaRemtransportista(IdG);
            // Success: confirm, hide the dialog, then show the report for the guide just saved.
            if (obj[0].equals("Ok")) {
                JOptionPane.showMessageDialog(rootPane, "El proceso ha sido efectuado con exito", "Informacion del sistema", JOptionPane.INFORMATION_MESSAGE);
                this.setVisible(false);
                // The report key is the guide id and branch joined as text, the same form used by
                // the loaders.
                ValidaImpresion(obj[1].toString()+obj[2].toString()); //Formar idmovimiento y sucursal para imprimir
            }else{
                // Failure: the whole result array is passed as the message, so the user sees what
                // the save call returned.
                JOptionPane.showMessageDialog(this.rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
            }
    }
    /**Imprimir guia de remision*/
    private void ValidaImpresion(String id_movimiento){
        // Shows the saved guide's report. It opens a DataSet connection, passes company name, tax
        // id, address, user, the connection and a locale as parameters, uses Plantilla as input
        // and the rows from getResult as data, and closes the connection once getReporView
        // returns.
        System.err.println("Plantilla :"+Plantilla);
        DataSet con = new DataSet();
        // The connection settings come from the static Conexion fields, not from
        // format.paramsDatabase().
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        Map parametro = new HashMap();
        // The report always gets the en-US locale, whatever the machine's default.
        Locale locale = new Locale("en", "US");
        /** Enviar impresion*/
        Export report = new Export();
        parametro.put("empresa",format.getEmpresa());
        parametro.put("ruc",format.getRuc());
        parametro.put("direccion",format.getDireccion());
        parametro.put("usuario",frmLogin.USUARIO);
        // The same DataSet is both a report parameter and, through getConecion(), the report's
        // connection.
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        report.setInput(Plantilla);
        report.setParameters(parametro);
        // The result set is fetched before loadReport so the report is filled with the saved
        // guide's rows.
        report.setResult(getResult(id_movimiento));
        report.loadReport();
        report.setTitle("Guia de Remisi\u00f3n");
        report.getReporView(this);
        // Closed after the viewer call returns.
        con.CerrarConexion();
    }
    
    private ResultSet getResult(String IdG) {
        // Returns the report rows for one guide from v_guiaremisionventa_r, matched by
        // id_documentoguia, or null when the query throws.
        ResultSet rs = null;
        try {
            LogG = new LogGuiaventas(format.paramsDatabase());
            IdS = new IdSistema();
            // The key is the joined guide id and branch built in Grabar.
            IdS.setCondicion("where  id_documentoguia='" + IdG + "'");
            rs = LogG.v_guiaremisionventa_r(IdS);
            return rs;
        } catch (Exception ex) {
            // Any failure is logged and null is returned, so the report gets no data.
            rs = null;
            Logger.getLogger(frmNotaSalida.class.getName()).log(Level.SEVERE, null, ex);
        }
        return rs;
    }
    //Verificar si en el detalle hay items con cantidad 0
    private boolean VerificarCantidadDetalle(){
        // Returns false at the first row whose quantity, stripped of formatting, equals 0, and
        // selects that cell for correction; an empty grid passes.
        boolean res=true;
        for (int i = 0; i < ModelCab.getRowCount(); i++) {
            // Formatting is removed before parsing, so "0.00" and "0" both count as zero.
            if(Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, frmNewGuiaremisionTransportista.COLUM_CANTIDAD).toString()))==0)
            {
                res=false;
                tblGridDetalle.changeSelection(i, frmNewGuiaremisionTransportista.COLUM_CANTIDAD, false, false);
                break;
            }
        }
        return res;
        
    }
      /** Validar formulario para Grabar */
    private boolean ValidateForm() {
        // Checks fields in a fixed order and stops at the first failure, showing one message and
        // moving focus. For recipient, carrier, reason and seller both the visible text and the
        // hidden id must be non-blank, so a document typed without pressing Enter fails the id
        // check.
        boolean res = true;
        if (!Gutil.isNotBlank(txtPtopartida.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese el punto de partida", "Alerta", JOptionPane.ERROR_MESSAGE);
            txtPtopartida.requestFocus();
        }else if (!Gutil.isNotBlank(txtDoccliente.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el distinatario", "Alerta", JOptionPane.ERROR_MESSAGE);
            txtDoccliente.requestFocus();
        }else if (!Gutil.isNotBlank(Id_Cliente)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el distinatario", "Alerta", JOptionPane.ERROR_MESSAGE);
            txtDoccliente.requestFocus();
        }else if (!Gutil.ValidarCombo(cmbDireccion)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el punto de destino", "Alerta", JOptionPane.ERROR_MESSAGE);
            cmbDireccion.requestFocus();
        }else if (!Gutil.isNotBlank(txtDoctransportista.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el transportista", "Alerta", JOptionPane.ERROR_MESSAGE);
            txtDoctransportista.requestFocus();
        }else if (!Gutil.isNotBlank(Id_Transportista)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el transportista", "Alerta", JOptionPane.ERROR_MESSAGE);
            txtDoctransportista.requestFocus();
        }else if (txtFecinitraslado.getDate()==null) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese la fecha de inicio de traslado", "Alerta", JOptionPane.ERROR_MESSAGE);
            txtFecinitraslado.requestFocus();
        }else if(!Gutil.ValidarCombo(cmbMoneda)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione la moneda" , "Alerta", JOptionPane.ERROR_MESSAGE);
            txtPtopartida.requestFocus();
        }else if(!Gutil.isNotBlank(txtIdconcepto.getText())){
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el motivo de traslado" , "Alerta", JOptionPane.ERROR_MESSAGE);
            txtIdconcepto.requestFocus();
        }else if(!Gutil.isNotBlank(Id_motivo)){
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el motivo de traslado" , "Alerta", JOptionPane.ERROR_MESSAGE);
            txtIdconcepto.requestFocus();
        }else if (!Gutil.isNotBlank(txtDocvendedor.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el vendedor", "Alerta", JOptionPane.ERROR_MESSAGE);
            txtDocvendedor.requestFocus();
        }else if(!Gutil.isNotBlank(Id_vendedor)){
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el vendedor" , "Alerta", JOptionPane.ERROR_MESSAGE);
            txtDocvendedor.requestFocus();
        }else if(this.VerificarCantidadDetalle()==false){
            res = false;
            JOptionPane.showMessageDialog(this, "Una de las cantidades del detalle de la guia es '0'\n verifique que este correctamente ingresados", "Advertencia", JOptionPane.WARNING_MESSAGE);
        }
                
        return res;

    }
      /* Resetear Formulario */
    private void Limpiar() {
        // Resets the form for a new guide: clears the four panels and the grid, sets op to 1,
        // nulls the recipient, address, carrier, reason and seller ids, reloads the combo chain
        // and zeroes the totals.
        Gutil.limpiartxt(pnlDatos);
        Gutil.limpiartxt(pnlTotales);
        Gutil.limpiartxt(pnlDistinatario);
        Gutil.limpiartxt(pnlDatosguia);
        Gutil.limpiarDatos(tblGridDetalle, ModelCab);
        // Only op is reset here; op_fact and the reference ids keep their values.
        op=1;
        Id_Cliente=null;
        Id_Direccion=null;
        Id_Transportista=null;
        Id_motivo=null;
        Id_vendedor=null;
        // Re-runs the whole load chain, including the mode dispatch in CargarOperacion, which
        // reads op and op_fact as they now stand.
        this.CargarTipoventa();
        txtDoccliente.requestFocus();
        txtImpBruto.setText("0.00");
        txtImpdscto.setText("0.00");
        txtValorventa.setText("0.00");
        txtValorigv.setText("0.00");
        txtValortotal.setText("0.00");
        
    }
    // quitar item vacio
    private void QuitarItemT(){
        // Before saving, removes rows with an empty code and a quantity of 0 or less, that is,
        // blank lines left for typing.
        if(tblGridDetalle.getRowCount()>0){
            ArrayList dat = new ArrayList();
            for (int i = 0; i < ModelCab.getRowCount(); i++) {
                // IsImpituIdProd is always false once this row's code is empty, so the quantity
                // test is what decides the removal.
                if(!Gutil.isNotEmpty(ModelCab.getValueAt(i,frmNewGuiaremisionTransportista.COLUM_CODIGO).toString())){
                     if(!IsImpituIdProd()){
                          // The quantity is parsed without QuitarFormatNumer; a blank line's "0.0"
                          // parses to 0.
                          double val_cant = Double.parseDouble(ModelCab.getValueAt(i,frmNewGuiaremisionTransportista.COLUM_CANTIDAD).toString());
                          if(val_cant<=0){
                                dat.add(i);
                          }
                     }
                }
                
            }
            // Rows are removed from the highest index down, so the indices still waiting to be
            // removed stay valid: with rows 1 and 3 marked, 3 goes first, then 1.
            for (int i = dat.size() - 1; i >= 0; i--) {
                ((ModelClass) tblGridDetalle.getModel()).removeRow(Integer.valueOf(dat.get(i).toString()));
            }
        }
        
    }//end quitar items vacios
    
    private void OpGrabar(){
        // Blank lines are dropped before validation, so they do not trip the zero-quantity check.
        QuitarItemT();
        if(ValidateForm()){
            Grabar();
        }   
    }
    
    /** Crear Cliente */
    private void Nuevo() {
        // Opens the person form to create a client; the new person is not loaded into this form,
        // so it has to be searched for afterwards.
        frmNewPersona v = new frmNewPersona(null, true,true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
    }
    
      
    

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jScrollDetalle = new javax.swing.JScrollPane();
        jToolBar1 = new javax.swing.JToolBar();
        btnAgregar = new javax.swing.JButton();
        btnQuitar = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        chkIncluyeIgv = new javax.swing.JCheckBox();
        pnlTotales = new javax.swing.JPanel();
        jLabel12 = new javax.swing.JLabel();
        txtImpBruto = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        txtImpdscto = new javax.swing.JTextField();
        txtValorventa = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        txtValorigv = new javax.swing.JTextField();
        txtValortotal = new javax.swing.JTextField();
        pnlDatos = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtPtopartida = new javax.swing.JTextField();
        pnlDatosguia = new javax.swing.JPanel();
        txtDoctransportista = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        txtTransportista = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        cmbMoneda = new javax.swing.JComboBox<>();
        jLabel8 = new javax.swing.JLabel();
        txtFecinitraslado = new com.toedter.calendar.JDateChooser();
        txtIdconcepto = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        txtConcepto = new javax.swing.JTextField();
        txtDocvendedor = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        txtVendedor = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        cmbTipoventa = new javax.swing.JComboBox<>();
        txtNroconstancia = new JTextFieldHint(new JTextField(),"","Nro de Constancia de Inscripción..!!!",1);
        txtNrolicencia = new JTextFieldHint(new JTextField(),"","Nr° de Licencia de conducir",1);
        txtNroplaca = new JTextFieldHint(new JTextField(),"","Vehiculo y Nr° de Placa",1);
        jLabel18 = new javax.swing.JLabel();
        txtTipoCambio = new javax.swing.JTextField();
        pnlDistinatario = new javax.swing.JPanel();
        txtDoccliente = new javax.swing.JTextField();
        jButton2 = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        txtCliente = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        cmbDireccion = new javax.swing.JComboBox<>();
        jPanel5 = new javax.swing.JPanel();
        jTextField10 = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtSerie = new javax.swing.JTextField();
        txtNumero = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtFecha = new com.toedter.calendar.JDateChooser();
        jLabel10 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        txtDocreferencia = new JTextFieldHint(new JTextField(),"","Doc.Referencia",1);
        jLabel20 = new javax.swing.JLabel();
        txtImpIgv = new javax.swing.JTextField();
        cmbOperacion = new javax.swing.JComboBox<>();
        jLabel21 = new javax.swing.JLabel();
        txtNumeroGuia = new javax.swing.JTextField();
        jLabel22 = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        btnNuevo = new javax.swing.JButton();
        btnAceptar = new javax.swing.JButton();
        btnSalir = new javax.swing.JButton();

        // Closing with the window button disposes the dialog, while Salir and Escape only hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("GUIA DE REMISION TRANSPORTISTA");
        setPreferredSize(new java.awt.Dimension(1024, 550));

        jPanel1.setLayout(new java.awt.BorderLayout());

        jScrollDetalle.setBorder(null);
        jPanel1.add(jScrollDetalle, java.awt.BorderLayout.CENTER);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(224, 28));

        btnAgregar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png"))); // NOI18N
        btnAgregar.setText("Agregar");
        btnAgregar.setFocusable(false);
        btnAgregar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAgregar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAgregarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnAgregar);

        btnQuitar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/delete_page.png"))); // NOI18N
        btnQuitar.setText("Quitar");
        btnQuitar.setFocusable(false);
        btnQuitar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnQuitar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnQuitarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnQuitar);

        jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.LINE_AXIS));

        jPanel4.setPreferredSize(new java.awt.Dimension(100, 30));
        jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.LINE_AXIS));

        chkIncluyeIgv.setText("Incluye I.G.V");
        jPanel4.add(chkIncluyeIgv);

        jPanel3.add(jPanel4);

        jToolBar1.add(jPanel3);

        jPanel1.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pnlTotales.setPreferredSize(new java.awt.Dimension(10, 50));
        // Null layouts: every child below is placed with fixed setBounds positions, so moving a
        // field means editing its bounds.
        pnlTotales.setLayout(null);

        jLabel12.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel12.setText("Imp.Bruto");
        pnlTotales.add(jLabel12);
        jLabel12.setBounds(190, 6, 110, 14);

        txtImpBruto.setEditable(false);
        txtImpBruto.setBackground(new java.awt.Color(204, 255, 204));
        txtImpBruto.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtImpBruto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpBruto.setText("0.00");
        pnlTotales.add(txtImpBruto);
        txtImpBruto.setBounds(190, 20, 110, 24);

        jLabel13.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel13.setText("Descuento");
        pnlTotales.add(jLabel13);
        jLabel13.setBounds(310, 6, 110, 14);

        txtImpdscto.setEditable(false);
        txtImpdscto.setBackground(new java.awt.Color(204, 255, 204));
        txtImpdscto.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtImpdscto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpdscto.setText("0.00");
        pnlTotales.add(txtImpdscto);
        txtImpdscto.setBounds(310, 20, 110, 24);

        txtValorventa.setEditable(false);
        txtValorventa.setBackground(new java.awt.Color(204, 255, 204));
        txtValorventa.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtValorventa.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtValorventa.setText("0.00");
        pnlTotales.add(txtValorventa);
        txtValorventa.setBounds(440, 20, 110, 24);

        jLabel14.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel14.setText("Valor Venta");
        pnlTotales.add(jLabel14);
        jLabel14.setBounds(440, 6, 110, 14);

        jLabel15.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel15.setText("Valor Total");
        pnlTotales.add(jLabel15);
        jLabel15.setBounds(760, 6, 110, 14);

        jLabel16.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel16.setText("I.G.V");
        pnlTotales.add(jLabel16);
        jLabel16.setBounds(560, 6, 110, 14);

        txtValorigv.setEditable(false);
        txtValorigv.setBackground(new java.awt.Color(204, 255, 204));
        txtValorigv.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtValorigv.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtValorigv.setText("0.00");
        pnlTotales.add(txtValorigv);
        txtValorigv.setBounds(560, 20, 110, 24);

        txtValortotal.setEditable(false);
        txtValortotal.setBackground(new java.awt.Color(204, 255, 204));
        txtValortotal.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtValortotal.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        pnlTotales.add(txtValortotal);
        txtValortotal.setBounds(760, 20, 110, 24);

        jPanel1.add(pnlTotales, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pnlDatos.setPreferredSize(new java.awt.Dimension(0, 200));
        pnlDatos.setLayout(null);

        jLabel1.setText("Pto.partida :");
        pnlDatos.add(jLabel1);
        jLabel1.setBounds(10, 5, 90, 22);
        pnlDatos.add(txtPtopartida);
        txtPtopartida.setBounds(110, 5, 400, 22);

        pnlDatosguia.setBorder(javax.swing.BorderFactory.createTitledBorder("Datos de la guia de remision"));
        pnlDatosguia.setLayout(null);

        txtDoctransportista.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDoctransportistaKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDoctransportistaKeyTyped(evt);
            }
        });
        pnlDatosguia.add(txtDoctransportista);
        txtDoctransportista.setBounds(100, 20, 80, 22);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png"))); // NOI18N
        pnlDatosguia.add(jButton1);
        jButton1.setBounds(180, 20, 30, 22);

        jLabel4.setText("Transportista :");
        pnlDatosguia.add(jLabel4);
        jLabel4.setBounds(10, 20, 90, 22);
        pnlDatosguia.add(txtTransportista);
        txtTransportista.setBounds(210, 20, 290, 22);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Moneda :");
        pnlDatosguia.add(jLabel5);
        jLabel5.setBounds(270, 68, 80, 22);

        cmbMoneda.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDatosguia.add(cmbMoneda);
        cmbMoneda.setBounds(360, 68, 90, 22);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Ini.Traslado :");
        pnlDatosguia.add(jLabel8);
        jLabel8.setBounds(270, 44, 80, 22);

        // Overwritten with today's date from format in the constructors.
        txtFecinitraslado.setDate(new java.util.Date());
        pnlDatosguia.add(txtFecinitraslado);
        txtFecinitraslado.setBounds(360, 44, 140, 22);

        txtIdconcepto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdconceptoKeyPressed(evt);
            }
        });
        pnlDatosguia.add(txtIdconcepto);
        txtIdconcepto.setBounds(660, 44, 80, 22);

        jLabel9.setText("T/Venta :");
        pnlDatosguia.add(jLabel9);
        jLabel9.setBounds(10, 68, 90, 22);
        pnlDatosguia.add(txtConcepto);
        txtConcepto.setBounds(740, 44, 250, 22);

        // Default seller document, used unless the seller lookup or picker replaces it.
        txtDocvendedor.setText("999999999");
        txtDocvendedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocvendedorKeyPressed(evt);
            }
        });
        pnlDatosguia.add(txtDocvendedor);
        txtDocvendedor.setBounds(660, 68, 80, 22);

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("Vendedor :");
        pnlDatosguia.add(jLabel11);
        jLabel11.setBounds(580, 68, 60, 22);
        pnlDatosguia.add(txtVendedor);
        txtVendedor.setBounds(740, 68, 250, 22);

        jLabel19.setText("Motivo :");
        pnlDatosguia.add(jLabel19);
        jLabel19.setBounds(590, 44, 60, 22);

        cmbTipoventa.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDatosguia.add(cmbTipoventa);
        cmbTipoventa.setBounds(100, 68, 140, 22);

        txtNroconstancia.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtNroconstanciaActionPerformed(evt);
            }
        });
        pnlDatosguia.add(txtNroconstancia);
        txtNroconstancia.setBounds(780, 20, 210, 22);
        pnlDatosguia.add(txtNrolicencia);
        txtNrolicencia.setBounds(100, 44, 170, 22);

        pnlDatosguia.add(txtNroplaca);
        txtNroplaca.setBounds(530, 20, 210, 22);

        jLabel18.setText("T.Cambio :");
        pnlDatosguia.add(jLabel18);
        jLabel18.setBounds(460, 68, 60, 22);
        pnlDatosguia.add(txtTipoCambio);
        txtTipoCambio.setBounds(520, 68, 60, 22);

        pnlDatos.add(pnlDatosguia);
        pnlDatosguia.setBounds(5, 98, 1010, 100);

        pnlDistinatario.setBorder(javax.swing.BorderFactory.createTitledBorder("Datos del distanatario"));
        pnlDistinatario.setLayout(null);

        txtDoccliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocclienteKeyPressed(evt);
            }
        });
        pnlDistinatario.add(txtDoccliente);
        txtDoccliente.setBounds(390, 20, 80, 22);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png"))); // NOI18N
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        pnlDistinatario.add(jButton2);
        jButton2.setBounds(470, 20, 30, 22);

        jLabel6.setText("Nombre/Raz.Soc :");
        pnlDistinatario.add(jLabel6);
        jLabel6.setBounds(10, 20, 90, 22);

        txtCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtClienteKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtClienteKeyTyped(evt);
            }
        });
        pnlDistinatario.add(txtCliente);
        txtCliente.setBounds(100, 20, 290, 22);

        jLabel7.setText("Pto.Llegada :");
        pnlDistinatario.add(jLabel7);
        jLabel7.setBounds(10, 43, 90, 22);

        cmbDireccion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDistinatario.add(cmbDireccion);
        cmbDireccion.setBounds(100, 43, 400, 22);

        pnlDatos.add(pnlDistinatario);
        pnlDistinatario.setBounds(5, 26, 510, 70);

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel5.setLayout(null);

        jTextField10.setEditable(false);
        jTextField10.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jTextField10.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextField10.setText("GUIA DE REMISIÓN");
        jPanel5.add(jTextField10);
        jTextField10.setBounds(5, 5, 190, 20);

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Fecha :");
        jLabel2.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel5.add(jLabel2);
        jLabel2.setBounds(3, 54, 78, 24);

        txtSerie.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jPanel5.add(txtSerie);
        txtSerie.setBounds(80, 28, 40, 24);

        txtNumero.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        // Placeholder shown until getConfiguracionPlantilla or EditarTransportista writes the real
        // number.
        txtNumero.setText("9999999");
        jPanel5.add(txtNumero);
        txtNumero.setBounds(130, 28, 70, 24);

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("-");
        jPanel5.add(jLabel3);
        jLabel3.setBounds(120, 30, 10, 24);
        jPanel5.add(txtFecha);
        txtFecha.setBounds(80, 54, 120, 24);

        jLabel10.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("Serie N° :");
        jLabel10.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel5.add(jLabel10);
        jLabel10.setBounds(3, 28, 78, 24);

        pnlDatos.add(jPanel5);
        jPanel5.setBounds(800, 10, 210, 90);

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel2.setLayout(null);
        jPanel2.add(txtDocreferencia);
        txtDocreferencia.setBounds(80, 31, 190, 24);

        jLabel20.setText("Operacion :");
        jPanel2.add(jLabel20);
        jLabel20.setBounds(10, 5, 70, 24);

        txtImpIgv.setEditable(false);
        txtImpIgv.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtImpIgv.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // Tax rate read by calcularTotales whenever IGV is included; the field is not editable.
        txtImpIgv.setText("18.00");
        jPanel2.add(txtImpIgv);
        txtImpIgv.setBounds(210, 5, 60, 24);

        cmbOperacion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
            cmbOperacion.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    cmbOperacionActionPerformed(evt);
                }
            });
            jPanel2.add(cmbOperacion);
            cmbOperacion.setBounds(80, 5, 130, 24);

            jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            jLabel21.setText("Nro.Guia :");
            jPanel2.add(jLabel21);
            jLabel21.setBounds(10, 60, 60, 24);

            txtNumeroGuia.setDisabledTextColor(new java.awt.Color(0, 0, 0));
            txtNumeroGuia.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    txtNumeroGuiaActionPerformed(evt);
                }
            });
            txtNumeroGuia.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyPressed(java.awt.event.KeyEvent evt) {
                    txtNumeroGuiaKeyPressed(evt);
                }
            });
            jPanel2.add(txtNumeroGuia);
            txtNumeroGuia.setBounds(80, 60, 190, 24);

            jLabel22.setText("Referencia :");
            jPanel2.add(jLabel22);
            jLabel22.setBounds(10, 31, 70, 24);

            pnlDatos.add(jPanel2);
            jPanel2.setBounds(520, 5, 280, 90);

            getContentPane().add(pnlDatos, java.awt.BorderLayout.PAGE_START);

            jPanel6.setPreferredSize(new java.awt.Dimension(600, 50));
            jPanel6.setLayout(null);

            btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
            btnNuevo.setText("Nuevo");
            btnNuevo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
            jPanel6.add(btnNuevo);
            btnNuevo.setBounds(10, 5, 90, 38);

            btnAceptar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
            btnAceptar.setText("Grabar");
            btnAceptar.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            btnAceptar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
            btnAceptar.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    btnAceptarActionPerformed(evt);
                }
            });
            jPanel6.add(btnAceptar);
            btnAceptar.setBounds(100, 5, 100, 38);

            btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
            btnSalir.setText("Salir");
            btnSalir.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
            btnSalir.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    btnSalirActionPerformed(evt);
                }
            });
            jPanel6.add(btnSalir);
            btnSalir.setBounds(200, 5, 100, 38);

            getContentPane().add(jPanel6, java.awt.BorderLayout.PAGE_END);

            pack();
        }// </editor-fold>//GEN-END:initComponents

    private void btnAgregarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAgregarActionPerformed
        // Opens the product picker and, when a product was chosen (escoge), adds a filled line for
        // it through AgregandoLineas mode 2.
        frmListadoProductos v = new frmListadoProductos(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        // escoge is false when the picker closes without a choice, so no line is added.
        if (v.escoge) {
            AgregandoLineas(2, v.getDatos(),v.id_inventario);
        }
    }//GEN-LAST:event_btnAgregarActionPerformed
    private void btnQuitarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnQuitarActionPerformed
        QuitarItem();
    }//GEN-LAST:event_btnQuitarActionPerformed

    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        this.setVisible(false);
    }//GEN-LAST:event_btnSalirActionPerformed

    private void txtDocclienteKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDocclienteKeyPressed
       // Enter looks the document up, and cargarCliente opens the picker when there is no match;
       // F1 opens the picker directly.
       if(evt.getKeyCode()==KeyEvent.VK_ENTER){
                if (txtDoccliente.getText().length()<=0) {
                   cargarCliente(txtDoccliente.getText());
               }else{
                  cargarCliente(txtDoccliente.getText());
               }
           }else if(evt.getKeyCode() == java.awt.event.KeyEvent.VK_F1){
              // F1 skips the lookup and goes straight to the picker.
              SeleccionarCliente();
           }
    }//GEN-LAST:event_txtDocclienteKeyPressed

    private void txtDocvendedorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDocvendedorKeyPressed
        // F1 always opens the seller picker; Enter looks the document up, or opens the picker when
        // the field is blank.
        if(evt.getKeyCode()==KeyEvent.VK_F1){
            this.SeccionarVendedor();
        }if(evt.getKeyCode()==KeyEvent.VK_ENTER){
            if (Gutil.isNotBlank(txtDocvendedor.getText())) {
                 ListarVendedor(txtDocvendedor.getText());
            }else{
                 this.SeccionarVendedor();
            }
        }
    }//GEN-LAST:event_txtDocvendedorKeyPressed

    private void txtIdconceptoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdconceptoKeyPressed
        // F1 opens the reason list; Enter looks the typed id up, and Listarconcepto opens the list
        // when the id is not found.
        if (evt.getKeyCode()==java.awt.event.KeyEvent.VK_F1) {
            SeleccionarConcepto();
        }
        if(evt.getKeyCode()==java.awt.event.KeyEvent.VK_ENTER){
            if (txtIdconcepto.getText().length()<=0) {
                 Listarconcepto(txtIdconcepto.getText());   
            }else{
                 Listarconcepto(txtIdconcepto.getText());
            }
        }
    }//GEN-LAST:event_txtIdconceptoKeyPressed

    private void txtDoctransportistaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDoctransportistaKeyPressed
        // F1 opens the carrier search; Enter looks the typed document up, and ListarTransportista
        // opens the search when it is not found.
        if (evt.getKeyCode()==KeyEvent.VK_F1) {
            SeleccionarTransportista(); 
        }
        if (evt.getKeyCode()==KeyEvent.VK_ENTER) {
            if (txtDoctransportista.getText().length()<=0) {
                 ListarTransportista(txtDoctransportista.getText());
            }else{
                 ListarTransportista(txtDoctransportista.getText());
            }
        }
    }//GEN-LAST:event_txtDoctransportistaKeyPressed

    private void btnAceptarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAceptarActionPerformed
        this.OpGrabar();
    }//GEN-LAST:event_btnAceptarActionPerformed

    private void txtNroconstanciaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtNroconstanciaActionPerformed
    }//GEN-LAST:event_txtNroconstanciaActionPerformed

    private void txtDoctransportistaKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDoctransportistaKeyTyped
         // Only characters '0' to '9' (codes 48 to 57) reach the field; any other typed character
         // is consumed.
         int k=(int) evt.getKeyChar();
            if (k>=48 && k<=57) {
            }else{
                evt.consume();
            }
    }//GEN-LAST:event_txtDoctransportistaKeyTyped

    private void txtClienteKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtClienteKeyPressed
        if (evt.getKeyCode() != KeyEvent.VK_ENTER || evt.getKeyCode() != KeyEvent.VK_DOWN) {
            if (tblGridCliente.getRowCount() > 0) {
                this.showPopupsearch(evt, txtCliente);
            }
        }
        // With the popup open and results present, Enter or Down moves focus into the result grid
        // and selects its first row, where Enter picks the client.
        if (op_show == 1 && (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) && tblGridCliente.getRowCount() > 0) {
            jScrollCliente.requestFocus();
            tblGridCliente.requestFocus();
            tblGridCliente.changeSelection(0, 0, false, false);
        }
    }//GEN-LAST:event_txtClienteKeyPressed

    private void txtClienteKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtClienteKeyTyped
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            evt.consume();
        }
    }//GEN-LAST:event_txtClienteKeyTyped

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
       this.Nuevo();
    }//GEN-LAST:event_jButton2ActionPerformed

    private void cmbOperacionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbOperacionActionPerformed
    }//GEN-LAST:event_cmbOperacionActionPerformed

    private void txtNumeroGuiaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtNumeroGuiaActionPerformed
    }//GEN-LAST:event_txtNumeroGuiaActionPerformed

    private void txtNumeroGuiaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNumeroGuiaKeyPressed
    }//GEN-LAST:event_txtNumeroGuiaKeyPressed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        try {
            // Uses the Nimbus look and feel when installed and keeps the default otherwise;
            // failures are only logged.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewGuiaremisionTransportista.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewGuiaremisionTransportista.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewGuiaremisionTransportista.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewGuiaremisionTransportista.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Launches the dialog through the constructor without an input list, with a
                // throwaway frame, and exits the JVM when it closes.
                frmNewGuiaremisionTransportista dialog = new frmNewGuiaremisionTransportista(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    /**
     * Swing calls this from the JDialog constructor, before this class's field initializers run,
     * so the actions below only read fields when a key is pressed later. Escape, F5 and F2 are
     * bound with WHEN_IN_FOCUSED_WINDOW, so they work from any focused component of the dialog.
     */
    @Override
       protected JRootPane createRootPane() {
        // Escape first closes an open client popup; only when none is open does it ask for
        // confirmation and hide the dialog.
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                 // With the popup open, Escape hides it and clears op_show without asking
                 // anything.
                 if (op_show ==1) {
                    menucliente.setVisible(false);
                    op_show=0;
                 } else {
                    int res = javax.swing.JOptionPane.showConfirmDialog(rootPane, "Está que desea salir.\n¿Desea continuar?",
                        "Confirmación requerida", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                    if (res != JOptionPane.YES_OPTION) {
                        return;
                    }
                    setVisible(false);
                }
            }
        };
         // F5 saves through the same path as the Grabar button, including removing blank lines and
         // validating.
         ActionListener F5 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                OpGrabar();
            }
        };
        ActionListener F2 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Limpiar();
            }
        };
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5= KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2= KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        // A fresh JRootPane is returned with the three key bindings already registered on it.
        rootPane.registerKeyboardAction(actionListener, stroke,JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5,JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2,JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }
    private void iniCliente(){
            // Builds the live client search: the result grid sits in a scroll pane inside the
            // menucliente popup. Cabecera sets its columns, every text change in txtCliente starts
            // a search, and Enter in the grid picks the selected client.
            tblGridCliente.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
            tblGridCliente.setSelectAllForEdit(true);
            tblGridCliente.setSelectAllForKeyEvent(true);
            tblGridCliente.setBorder(javax.swing.BorderFactory.createEmptyBorder());
            jScrollCliente.setViewportView(tblGridCliente);
            jScrollCliente.setBorder(javax.swing.BorderFactory.createEmptyBorder());
            jScrollCliente.setPreferredSize(new Dimension(550, 250));
            // The popup only holds the scroll pane; showPopupsearch positions and shows it.
            menucliente = new JPopupMenu();
            menucliente.setBorder(javax.swing.BorderFactory.createLineBorder(new Color(153,153,153)));
            menucliente.add(jScrollCliente);
            jScrollCliente.setBorder(javax.swing.BorderFactory.createLineBorder(new Color(153,153,153)));
            this.Cabecera();
            // Any text change in the name field, including setText from the lookups, starts a new
            // search; the popup only opens from a key press.
            this.setJTexFieldChanged_cliente(txtCliente);
            // Enter on a result row copies that client into the form through Seleccionar.
            tblGridCliente.addKeyListener(new KeyAdapter() {
               @Override
               public void keyPressed(KeyEvent evt) {
                   if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
                       Seleccionar();
                   }
               }
           });
    }
     //Cargar Cabecera;
     private void Cabecera(){
        // Seven result columns: code, document, name, trade name and three status columns, filled
        // by CargarCliete from result columns 0, 1, 2, 3, 10, 11 and 18.
        ModelCli = new ModelClass();
        ModelCli.addColumn("Codigo");
        ModelCli.addColumn("RUC/DNI");
        ModelCli.addColumn("RAZON/SOCIAL");
        ModelCli.addColumn("NOM.COMERCIAL");
        ModelCli.addColumn("CONFIDENCIAL");
        ModelCli.addColumn("NO.APTO ");
        ModelCli.addColumn("ESTADO");
        tblGridCliente.setModel(ModelCli);
        tblGridCliente.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblGridCliente.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridCliente.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGridCliente.getColumnModel().getColumn(3).setPreferredWidth(250);
        tblGridCliente.getColumnModel().getColumn(4).setPreferredWidth(70);
        tblGridCliente.getColumnModel().getColumn(5).setPreferredWidth(60);
        tblGridCliente.getColumnModel().getColumn(6).setPreferredWidth(60);
    
    }
     private void CargarCliete(final String condi) {
        // Searches persons whose document, name and trade name, joined together, contain the typed
        // text; ilike ignores case. Only the worker stored last in ultimoListado may fill the
        // grid. Empty text matches every person.
        javax.swing.SwingWorker work = new javax.swing.SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                IdPersona IdP = new IdPersona();
                // The text is upper-cased and its quotes doubled before it is placed between the %
                // wildcards.
                IdP.setCondicion(" where upper(doc_persona || nombre_razon || razon_comercial) ilike '%" + condi.toUpperCase().replace("'", "''") + "%'");
                LogPersona LogP = new LogPersona(format.paramsDatabase());
                resultado = LogP.v_persona(IdP);
                return resultado;
            }

            @Override
            protected void done() {
                // A search that finishes after a newer one started is dropped. With "a" and then
                // "ab" typed quickly, a late "a" result never replaces the "ab" rows.
                if (this != ultimoListado) {
                    return;
                }
                // tblPer keeps the rows shown, in grid order, so Seleccionar can read a client by
                // the grid's row index.
                tblPer = resultado;
                Gutil.limpiarDatos(tblGridCliente, ModelCli);
                for (int i = 0; i < tblPer.getRowCount(); i++) {
                    ModelCli.addRow(new Object[]{tblPer.getValueAt(i, 0),
                            tblPer.getValueAt(i, 1),
                            tblPer.getValueAt(i, 2),
                            tblPer.getValueAt(i, 3),
                            tblPer.getValueAt(i, 10),
                            tblPer.getValueAt(i, 11),
                            tblPer.getValueAt(i, 18)});
                }
            }
        };
        // Stored before execute so this worker is already the latest when its done() runs.
        ultimoListado = work;
        work.execute();
    }
     private void Seleccionar() {
            // Copies the client in the selected result row into the form, reads tblPer by the same
            // index because rows were added in that order, then loads the addresses, closes the
            // popup and moves focus to the address combo.
            int row = tblGridCliente.getSelectedRow();
            Id_Cliente=tblPer.getValueAt(row, 0).toString();
            txtCliente.setText(tblPer.getValueAt(row, 2).toString());
            txtDoccliente.setText(tblPer.getValueAt(row, 1).toString());
            // Clearing Id_Direccion stops CargarDireccion from reloading the guide's lines or
            // reselecting an old address.
            if (Id_Cliente!=null) {
                Id_Direccion =null;
            }
            // Setting txtCliente above also starts a new search through the document listener; the
            // popup is hidden just after.
            CargarDireccion(Id_Cliente);
            menucliente.setVisible(false);
            op_show=0;
            cmbDireccion.requestFocus();
    }
     /*Captura los evento del txtField */
    private void setJTexFieldChanged_cliente(JTextField txt) {
        // Attaches a listener that sends every insert, remove and change on the field's document
        // to printIt, which filters them.
        DocumentListener documentListener = new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void insertUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void removeUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }
    private void printIt(DocumentEvent documentEvent) {
        // Only inserts and removals, the text edits, start a client search; attribute CHANGE
        // events are ignored.
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {//Este evento se aplica a la clase Document
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                this.ChangedCliente();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                this.ChangedCliente();
            }
        }
    }
    private void ChangedCliente() {
        // Searches with the field's current full text, so each keystroke starts a search for the
        // whole string.
        this.CargarCliete(txtCliente.getText());
    }
    /** Mostar la ventana menu */
    private void showPopupsearch(java.awt.event.KeyEvent ae, java.awt.Component c) {
        // Places the client popup 25 pixels below the field's top-left corner on screen. show is
        // called first so the popup exists, then setLocation moves it.
        Point p = c.getLocationOnScreen();
        menucliente.show(this, 0, 0);
        // mostramos el popup
        menucliente.setLocation(p.x, p.y + 25);
        // Gives focus back to the text field so typing continues while the popup stays visible.
        c.requestFocus(); 
        op_show = 1;
    }
    
    
    
    // <editor-fold defaultstate="collapsed" desc="Variables Generadas">//GEN-BEGIN:variables
    private javax.swing.JButton btnAceptar;
    private javax.swing.JButton btnAgregar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnQuitar;
    private javax.swing.JButton btnSalir;
    private javax.swing.JCheckBox chkIncluyeIgv;
    private javax.swing.JComboBox cmbDireccion;
    private javax.swing.JComboBox cmbMoneda;
    private javax.swing.JComboBox cmbOperacion;
    private javax.swing.JComboBox cmbTipoventa;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollDetalle;
    private javax.swing.JTextField jTextField10;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JPanel pnlDatos;
    private javax.swing.JPanel pnlDatosguia;
    private javax.swing.JPanel pnlDistinatario;
    private javax.swing.JPanel pnlTotales;
    private javax.swing.JTextField txtCliente;
    private javax.swing.JTextField txtConcepto;
    private javax.swing.JTextField txtDoccliente;
    private javax.swing.JTextField txtDocreferencia;
    private javax.swing.JTextField txtDoctransportista;
    private javax.swing.JTextField txtDocvendedor;
    private com.toedter.calendar.JDateChooser txtFecha;
    private com.toedter.calendar.JDateChooser txtFecinitraslado;
    private javax.swing.JTextField txtIdconcepto;
    private javax.swing.JTextField txtImpBruto;
    private javax.swing.JTextField txtImpIgv;
    private javax.swing.JTextField txtImpdscto;
    private javax.swing.JTextField txtNroconstancia;
    private javax.swing.JTextField txtNrolicencia;
    private javax.swing.JTextField txtNroplaca;
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtNumeroGuia;
    private javax.swing.JTextField txtPtopartida;
    private javax.swing.JTextField txtSerie;
    private javax.swing.JTextField txtTipoCambio;
    private javax.swing.JTextField txtTransportista;
    private javax.swing.JTextField txtValorigv;
    private javax.swing.JTextField txtValortotal;
    private javax.swing.JTextField txtValorventa;
    private javax.swing.JTextField txtVendedor;
    // End of variables declaration//GEN-END:variables

    
    class ALmacenes extends javax.swing.SwingWorker {
        /**
         * Worker that checks whether a product exists in a warehouse: set producto and almacen
         * before execute, and isResult reports the outcome only after done() has run. It writes
         * the outer IdS, LoProd and TblProd like the other product queries.
         */
        private String almacen;
        private String producto;
        private boolean result;
        /**
         * Both values are escaped with escapeLiteral and matched exactly against the inventory
         * view.
         */
        @Override
            public ListTableModel doInBackground() {
                boolean res=false;
                IdS = new IdSistema();
                LoProd=new LogProducto(format.paramsDatabase());
                IdS.setCondicion(" WHERE id_producto='"+escapeLiteral(this.getProducto())+"' and id_almacen='"+escapeLiteral(this.getAlmacen())+"'");
                TblProd=LoProd.v_producto_inventario(IdS);
                return TblProd;
            }

            @Override
            protected void done() {
                // Any inventory row sets result to true; no rows set it to false.
                super.done();
                System.err.println("Resultados  :");
                if (TblProd.getRowCount()>0) {
                    setResult(true);
                }else{
                    setResult(false);
                }
            }
            

        public String getAlmacen() {
            return almacen;
        }

        public void setAlmacen(String almacen) {
            this.almacen = almacen;
        }

        public String getProducto() {
            return producto;
        }

        public void setProducto(String producto) {
            this.producto = producto;
        }

        /**
         * Reads false until done() has set the result.
         */
        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
        
    }
    
}
