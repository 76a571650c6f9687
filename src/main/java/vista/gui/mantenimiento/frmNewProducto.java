/*
 * Modal dialog that creates a product (op 1) or edits a stored one (op 2). It keeps the header
 * fields and separate ModelClass grids for prices per list and unit, accounting accounts,
 * inventory rows and attributes. In edit mode the loader chain CargarColores → CargarFamilia →
 * CargarEstado starts Editar, whose background query then fills prices, inventory and accounts
 * through further SwingWorkers. In the price grid the percentage, price and profit editors record
 * in op_util which column is being typed, and a model listener uses that code to derive the other
 * two values from Coste. grabar packs every field and model into one IdProducto for
 * LogProducto.Grabar, and when it reports Ok clears the form back to new mode.
 */
package vista.gui.mantenimiento;

import Almacen.EAttributeValues;
import Almacen.EMarca;
import Almacen.EModeloProducto;
import Almacen.LAttribute;
import Almacen.LAttrubuteValues;
import Almacen.LColor;
import Almacen.LFamilia;
import Almacen.LMArca;
import Almacen.LModeloProducto;
import Almacen.LPrecios;
import Common.EEstado;
import Common.EIgv;
import Common.EParametros;
import Common.LEstado;
import Common.LIgv;
import Common.LParametros;
import Common.LTables;
import Components.BoundsPopupMenuListener;
import Components.ComboBox.ComboBoxModel;
import Components.Image.StretchIcon;
import Components.JTableRender.RenderIteminventario;
import Components.JTableRender.RenderTelefono;
import Components.JTextAreaHint;
import Components.JTextFieldHint;
import Components.JsearchPopup;
import Components.RTable;
import Contabilidad.EConfiguracion_Cuenta;
import Contabilidad.LAuxiliar;
import Contabilidad.LConfiguracion_Cuenta;
import Contabilidad.LPlanCuentas;
import Security.frmLogin;
import SharedClass.Predicate;
import SharedClass.UtilsClass;
import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;
import org.json.JSONArray;
import org.json.JSONObject;
import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.ident.compras.IdCompra;
import sysgrif.ident.mantenimiento.IdProducto;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.almacen.LogAlmacen;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.compras.LogCompra;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.mantenimiento.LogColores;
import sysgrif.logic.mantenimiento.LogFamilia;
import sysgrif.logic.mantenimiento.LogListaprecios;
import sysgrif.logic.mantenimiento.LogMarca;
import sysgrif.logic.mantenimiento.LogProducto;
import sysgrif.logic.mantenimiento.LogUnimed;
import util.Gutil;
import vista.gui.Contabilidad.configuracion.frmNewImpuestoAuxilar;
import vista.gui.Contabilidad.configuracion.listados.frmSearchPCGE;
import vista.gui.almacen.frmNewGuiaTraslado;
import vista.gui.mantenimiento.listado.frmSearchFamilia;

/**
 * All dialog state lives in instance fields shared by the event-thread handlers and the
 * SwingWorker callbacks. Workers assign fields such as IdS, LogProd, LogAlm and the ListTableModel
 * results inside doInBackground, and the event thread reads them back in done().
 */
public class frmNewProducto extends JDialog {
    /**
     * Price grid model with one row per price list and unit. Its columns are addressed through the
     * COLUMNA_* indexes. CabPrecios creates it, Limpiar replaces it with a fresh instance, and
     * grabar passes it to LogProducto as the product's price detail.
     */
    private ModelClass Model;
    /**
     * Working values of CalculoCostes: the cost, the freight and their sum. Only the sum is shown
     * on screen, in txtCoste.
     */
    double IMP_COSTO = 0, IMP_FLETE = 0, IMP_COSTE = 0;
    Gutil format = new Gutil();   
    private IdSistema IdS;
    private LogListaprecios LogPre;
    private ListTableModel tblLPre;
    private ComboBoxDataModel cboLista;
    private LogUnimed LogUm;
    private ListTableModel tblUm;
    private ComboBoxDataModel cboUnidad;
    /**
     * Price grid column indexes, each one past the previous, so COLUMNA_LISTA is 0 and
     * COLUMNA_CODIGO_BARRA is 31. This order must match the addColumn calls in CabPrecios and the
     * row arrays built in Add and EditarPrecios, because all three place values by position.
     */
    private static int COLUMNA_LISTA = 0;
    private static int COLUMNA_IDUNIDAD = COLUMNA_LISTA + 1;
    private static int COLUMNA_UNIDAD = COLUMNA_IDUNIDAD + 1;
    private static int COLUMNA_VALUNIDAD = COLUMNA_UNIDAD + 1;
    private static int COLUMNA_MINIMO = COLUMNA_VALUNIDAD + 1;
    private static int COLUMNA_COSTO = COLUMNA_MINIMO + 1;
    private static int COLUMNA_FLETE = COLUMNA_COSTO + 1;
    private static int COLUMNA_COSTE = COLUMNA_FLETE + 1;    
    /**
     * The percentage columns %1–%5 occupy indexes 8 to 12. Their editors set op_util to 1–5, which
     * sends the next update on them to txtChanged_Util.
     */
    private static int COLUMNA_PORCEN1 = COLUMNA_COSTE + 1;
    private static int COLUMNA_PORCEN2 = COLUMNA_PORCEN1 + 1;
    private static int COLUMNA_PORCEN3 = COLUMNA_PORCEN2 + 1;
    private static int COLUMNA_PORCEN4 = COLUMNA_PORCEN3 + 1;
    private static int COLUMNA_PORCEN5 = COLUMNA_PORCEN4 + 1;
    /**
     * The price columns P1–P5 occupy indexes 13 to 17. Their editors set op_util to 6–10, which
     * routes an edited price to getPorcent_util.
     */
    private static int COLUMNA_P1 = COLUMNA_PORCEN5 + 1;
    private static int COLUMNA_P2 = COLUMNA_P1 + 1;
    private static int COLUMNA_P3 = COLUMNA_P2 + 1;
    private static int COLUMNA_P4 = COLUMNA_P3 + 1;
    private static int COLUMNA_P5 = COLUMNA_P4 + 1;
    /**
     * The profit columns U1–U5 occupy indexes 18 to 22. Their editors set op_util to 11–15, which
     * routes an edited profit to getPorcentUtil.
     */
    private static int COLUMNA_U1 = COLUMNA_P5 + 1;
    private static int COLUMNA_U2 = COLUMNA_U1 + 1;
    private static int COLUMNA_U3 = COLUMNA_U2 + 1;
    private static int COLUMNA_U4 = COLUMNA_U3 + 1;
    private static int COLUMNA_U5 = COLUMNA_U4 + 1;
    private static int COLUMNA_PRED = COLUMNA_U5 + 1;
    private static int COLUMNA_IDPROD = COLUMNA_PRED + 1;    
    /**
     * Index 25 holds the inventory-unit flag. CongiUnidadInventario, OneSelectUnit and
     * getIdUnidInventario read the same column through the literal 25 rather than this constant.
     */
    private static int COLUMNA_UNDINV = COLUMNA_IDPROD + 1;
    private static int COLUMNA_IDESTADO = COLUMNA_UNDINV + 1;
    /**
     * Index 27 holds the row origin: "1" for rows added in this session by Add, "2" for rows
     * loaded by EditarPrecios. QuitarItem and ActivarItem branch on it.
     */
    private static int COLUMNA_OP = COLUMNA_IDESTADO + 1;
    private static int COLUMNA_UNDPREDCOMPRA = COLUMNA_OP + 1;
    private static int COLUMNA_TV = COLUMNA_UNDPREDCOMPRA + 1;
    private static int COLUMNA_CTLSTOCK = COLUMNA_TV + 1;
    private static int COLUMNA_CODIGO_BARRA = COLUMNA_CTLSTOCK + 1;    
    //objetos para la Tabla de Lista Precios
    private RTable tblGridPrecios;   
    private int op_edit;    
    private LogFamilia LogF;
    private ListTableModel tblFa;
    private ComboBoxDataModel cboTP;
    /**
     * Code of the price-grid column whose editor last loaded or changed text: 1–5 for percentages,
     * 6–10 for prices, 11–15 for profits and 16 for the barcode. printIt and CalcularPreciosEdit
     * set it, and the three recalculation methods read it to pick both their source and their
     * target columns.
     */
    private int op_util;
    private IdProducto IdProd;
    private LogProducto LogProd;
    private LogMarca LogM;
    private ListTableModel tblMa; 
    LogCommon LogE;
    private ListTableModel tblEs;
    private ListTableModel tblEn;
    private ComboBoxDataModel cboEnvase;
    /**
     * Dialog mode. 1 creates a new product and 2 edits id_producto. It chooses Insert or Update in
     * grabar, decides whether CargarEstado starts Editar, and is reset to 1 by Limpiar.
     */
    int op = 1;
    /**
     * Key of the product being edited. It is placed into the WHERE clauses of the loading workers
     * and sent to grabar, EliminarInventario and the sales and purchase listings.
     */
    String id_producto;   
    private LogAlmacen LogAlm;
    /**
     * Brand id that Editar saves before CargarMarca rebuilds the brand combo, so the stored brand
     * can be selected again once the family's brands are loaded.
     */
    String Id_marca;
    private ListTableModel tblAlmOrigen;
    private ComboBoxDataModel cboAlmorigen;
    private ListTableModel tblInventario;
    private ComboBoxDataModel cboInventario;
    /**
     * Inventory grid model. Each row carries the inventory id (column 0), warehouse id (7), unit
     * id (8), state (9), unit name (10) and the inventory-unit flag (12).
     */
    private ModelClass ModeInvent;
    /**
     * Image bytes sent with grabar. They are set from the file chosen in the image tab or from the
     * stored product in Editar, and Limpiar clears them.
     */
    private byte[] Imagen;
    private LogColores LogC;
    private ListTableModel tblColores;    
    private ComboBoxModel cboImpuesto;
    /**
     * Plan-of-accounts ids of the debit and credit accounts picked for the next account row. 0
     * means nothing has been picked, which ValidateCuenta rejects before AddCuenta can copy these
     * ids into a row.
     */
    private long ID_CUENTADEBE = 0L;
    private long ID_CUENTAHABER = 0L;
    private ComboBoxModel cboAuxiliar;  
    private ComboBoxModel cboFamilia;
    private ComboBoxModel cboEstado; 
    private ComboBoxModel cboMarca; 
    private ComboBoxModel cboColores;
    private ComboBoxModel cboModelo; 
    private ComboBoxModel cboAttributes;
    private ComboBoxModel cboAttributesValues;    
    /**
     * Attribute grid model. Column 8 marks a row's origin the same way the price grid does: "1"
     * for new rows, "2" for loaded ones.
     */
    private ModelClass ModelAtrrib;
    private ComboBoxModel cboAfectacionIgv;  
    
    /**
     * Creates new form frmNewProducto
     */
    public frmNewProducto(Frame parent, boolean modal) {
        // The JDialog constructor already calls createRootPane, so the keyboard shortcuts are
        // registered before initComponents builds the widgets they refer to.
        super(parent, modal);
        initComponents();
        // Replaces the designer table with an RTable subclass. It is placed into jScrollPaneDet
        // below, and CabPrecios later installs Model on it.
        tblGridPrecios = new RTable() {
            @Override
            public boolean isCellEditable(int row, int column) { return true; } //Permite editar todas las celdas de la tabla
        };       
        int i = 0;
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        // New-product mode, so the loader chain started by CargarColores stops at CargarEstado
        // without calling Editar.
        op = 1;       
        // Fills the color, attribute, family and state combos from their cached lists in a single
        // synchronous chain.
        CargarColores();
        // Typing in cost or freight recomputes txtCoste through CalculoCostes, so the coste of a
        // new price row follows its two inputs.
        setJTexFieldCostos(txtCosto);
        setJTexFieldCostos(txtFlete);        
        tblGridPrecios.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridPrecios.setSelectAllForEdit(true);
        tblGridPrecios.setSelectAllForKeyEvent(true);
        tblGridPrecios.setSelectAllForEdit(true);
        jScrollPaneDet.setViewportView(tblGridPrecios);        
        format.EnterGrid(tblGridPrecios);
        tblGridPrecios.setShowVerticalLines(true);
        tblGridPrecios.setShowHorizontalLines(true);
        tblGridPrecios.setShowGrid(true); 
        CargarImpuesto();      
        ListarTipoProducto();
        CabPrecios();
        CabAttributes();
        desplazamientos();
        // Must follow CabPrecios, because the listener attaches to whatever model the grid holds
        // at this moment. A later model swap, as in Limpiar, needs a new call.
        CalcularTotales_tableChang();       
        // Installs the per-column editors and the click and key listeners. It loops over the
        // current column count, so Model must already be installed.
        RendererPrefs();
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbInventario.addPopupMenuListener(listener);
        // Builds the inventory grid model before any inventory worker can try to fill it.
        CabInventario();         
        tblGridPrecios.setComponentPopupMenu(mnuPrecios);
        format.MetroTableUI(tblGridPrecios, jScrollPaneDet);    
        format.MetroTableUI(tblGridInventario, jScrollPane2);
        format.MetroButton(jPanel3);
        
        // Init builds the accounting, sales and purchase grids and applies the per-company layout
        // flags.
        Init();
    }
    
    
    /**
     * Opens the dialog on an existing product whose key is the first element of data. op is stored
     * before any loader runs, because CargarEstado reads it to decide whether to start Editar.
     */
    public frmNewProducto(Frame parent, boolean modal,ArrayList data,int op) {
        super(parent, modal);
        initComponents();
        this.op = op;
        tblGridPrecios = new RTable() {
            //Permite editar todas las celdas de la tabla
            @Override
            public boolean isCellEditable(int row, int column) { return true; }
        };
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        // Set before CargarColores, whose chain ends in CargarEstado calling Editar(id_producto)
        // when op is 2.
        id_producto = data.get(0).toString();      
        CargarImpuesto();
        CargarColores();
        setJTexFieldCostos(txtCosto);
        setJTexFieldCostos(txtFlete);
        tblGridPrecios.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridPrecios.setSelectAllForEdit(true);
        tblGridPrecios.setSelectAllForKeyEvent(true);
        tblGridPrecios.setSelectAllForEdit(true);
        jScrollPaneDet.setViewportView(tblGridPrecios);
        format.EnterGrid(tblGridPrecios);
        tblGridPrecios.setShowVerticalLines(true);
        tblGridPrecios.setShowHorizontalLines(true);
        tblGridPrecios.setShowGrid(true);
        // Editar's worker appends the stored prices to Model from its done() callback, so
        // CabPrecios must have created Model before that callback runs.
        CabPrecios();
        CabAttributes();
        desplazamientos();
        CalcularTotales_tableChang();        
        RendererPrefs();
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbInventario.addPopupMenuListener(listener);
        CabInventario();        
        tblGridPrecios.setComponentPopupMenu(mnuPrecios);
        format.MetroTableUI(tblGridPrecios, jScrollPaneDet);      
        format.MetroTableUI(tblGridInventario, jScrollPane2);
        format.MetroButton(jPanel3);
        Init();
    }

    /*Function PreInit*/
    private void Init(){
        
        tblGridPrecios.addMouseListener(new MouseAdapter() {
                    @Override
        public void mouseClicked(MouseEvent evt) {
                Point p = evt.getPoint();
                if(tblGridPrecios.columnAtPoint(p)==19){
                }                  
            }
        }); 
        
        // The price-list combo gets the same popup listener as the inventory combo in the
        // constructors.
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbLista.addPopupMenuListener(listener);
        tblGridCuentas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        pnlCabContabilidad.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        jPanel7.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        format.MetroTableUI(tblGridCuentas, jScrollPane3);
        
        // The auxiliary combo comes from a cached list. Its selected value is stored in the
        // IdAuxiliar column of every account row added afterwards.
        cboAuxiliar = LAuxiliar.CboAuxiliar();
        cmbAuxiliar.setModel(cboAuxiliar);         
        // Builds the account grid model before EditarCuentas can fill it in edit mode.
        CabCuentas();
        
        CabeceraVentas();
        CabeceraCompras();      
        // Stays hidden until cmbAuxiliarActionPerformed sees auxiliary 1 or 2.
        btnImpuestos.setVisible(false);
        
        // Config runs after initComponents has placed every widget, so it can hide, show or move
        // them.
        Config();  
        AfectacionIgv();
    }    
    
    private void AfectacionIgv()
    {
        cboAfectacionIgv = new ComboBoxModel();
       
            // Reads the shared JSON document from LTables. A missing "afectacionigv" key makes get
            // throw JSONException, and a value that is not an array leaves the combo empty.
            String data =LTables.Data();
            JSONObject dataJSon = new JSONObject(data);
            Object motivo_traslado = dataJSon.get("afectacionigv");
            if (motivo_traslado instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray)motivo_traslado;
                for (int i=0;i<jsonArray.length();i++) {
                    JSONObject jsonMotivo = jsonArray.getJSONObject(i);
                    
                    // Each entry becomes the value id with the label "name(code)". For example,
                    // name "A" with code 10 is shown as "A(10)".
                    cboAfectacionIgv.Add(jsonMotivo.getInt("id"),jsonMotivo.getString("name")+"("+jsonMotivo.getInt("code")+")");
                }
         
        }
            cmbAfectacionIgv.setModel(cboAfectacionIgv);
    }   
    
    /*Function funciones de configuracion flagconfig*/
    private void Config(){        
           // When parameter flag 23 is off, the model combo and its label are hidden, together
           // with the three dimension fields and their labels.
           if(!isConcesionaria()){
                cmbModelo.setVisible(false);
                jLabel29.setVisible(false);
                txtLargo.setVisible(false);txtEspesor.setVisible(false);txtAnchoGen.setVisible(false);
                lblLargo.setVisible(false);lblAncho.setVisible(false);lblEspesor.setVisible(false);
           }else{
               // When flag 28 is also on, the dimension fields are shown and the barcode field and
               // its label move into pnlInformacion. Adding a component to a second container
               // removes it from pnlDatos.
               if(isVidrieria()){                    
                    txtLargo.setVisible(true);txtEspesor.setVisible(true);txtAnchoGen.setVisible(true);
                    lblLargo.setVisible(true);lblAncho.setVisible(true);lblEspesor.setVisible(true);
                                    
                    pnlInformacion.add(txtCodBar);pnlInformacion.add(lblCodigoEAN13);
                    // Both panels use a null layout, so every moved component needs explicit
                    // bounds. The barcode now sits below the IGV combo row of pnlInformacion.
                    txtCodBar.setBounds(120,115,220, 30);
                    lblCodigoEAN13.setBounds(20,120,90,20);lblCodigoEAN13.setHorizontalAlignment(SwingConstants.RIGHT);
                    lblCodigoEAN13.setText("Codigo EAN13 :");                    
                                                                                
                    // The dimension fields take over the slot at x 550 in pnlDatos that txtCodBar
                    // left when it moved.
                    txtLargo.setBounds(550,30,60,30);
                    txtEspesor.setBounds(615,30,60,30);
                    txtAnchoGen.setBounds(680,30,60,30);
                    lblLargo.setBounds(550,5,60,22);lblAncho.setBounds(615,5,60,22);lblEspesor.setBounds(680,5,60,22);                       
               }else{
                   // With flag 23 on and 28 off, only the dimension labels are hidden. The fields
                   // keep the visibility they had after initComponents.
                   lblLargo.setVisible(false);lblAncho.setVisible(false);lblEspesor.setVisible(false);
               }               
               
               
           }    
     } 
    
    /*FUNCTION FLAGCONFIG*/
    private boolean isVidrieria(){
        boolean res = false;
        
        // True when any loaded parameter with idflagconfig 28 has isOperacion set. When no such
        // parameter exists, the result stays false.
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(),new Predicate<EParametros>() {
               // PREDICATE CONDITION LOCATE //
               public boolean CompareObject(EParametros o) {
                       return (o.getIdflagconfig() == 28);
               }                 
        }); 
        for (EParametros o : search) {
            if(o.isOperacion()==true) res = true;
        }
        return res;               
    }
    
    private boolean isConcesionaria(){
        boolean res = false;
        
        // The same test as isVidrieria, but for idflagconfig 23.
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(),new Predicate<EParametros>() {
               // PREDICATE CONDITION LOCATE //
               public boolean CompareObject(EParametros o) {
                       return (o.getIdflagconfig() == 23);
               }                 
        }); 
        for (EParametros o : search) {
            if(o.isOperacion()==true) res = true;
        }
        return res;               
    }
    
    private boolean VerificUnitInventaria(){
      boolean res = true;      
        // Returns false when column 19 of any price row reads as "true" through Boolean.valueOf.
        // An empty grid gives true.
        for(int i=0;i<Model.getRowCount();i++){            
           if(Boolean.valueOf(Model.getValueAt(i, 19).toString())==true) res = false;                                                           
        }      
    return res;
    }    
    
    private void EditarCuentas(final String id_producto){
      // Loads the product's account configuration for the current company in the background.
      // done() then replaces the rows of the account grid.
      SwingWorker worker = new SwingWorker() {
          private EConfiguracion_Cuenta IdCc;
          private LConfiguracion_Cuenta LogCc;
          private ListTableModel tblCuenta;
          @Override
          protected Object doInBackground() throws Exception {
          IdCc = new EConfiguracion_Cuenta();
          LogCc = new  LConfiguracion_Cuenta(format.paramsDatabase());
          IdCc.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
          IdCc.setId_producto(id_producto);
          tblCuenta = LogCc.list_configuracioncuenta(IdCc);
          return tblCuenta;
        }
        @Override
        protected void done() {
        super.done();
        
        // Clears the grid before refilling it, so repeated loads, such as the one after
        // EliminarInventario, do not duplicate rows.
        ModelCuentas.removeAllRows();
                for(int i=0;i<tblCuenta.getRowCount();i++){
                    // Source column 11 feeds SUBDIARIO and column 12 feeds subdiarioId. Columns
                    // 0–10 fill the remaining grid columns in order, so source column 10 lands in
                    // the op column.
                    ModelCuentas.addRow(new Object[]{  tblCuenta.getValueAt(i, 0),
                                                       tblCuenta.getValueAt(i,11),
                                                       tblCuenta.getValueAt(i,1),
                                                       tblCuenta.getValueAt(i,2),
                                                       tblCuenta.getValueAt(i,3),
                                                       tblCuenta.getValueAt(i,4),
                                                       tblCuenta.getValueAt(i,5),
                                                       tblCuenta.getValueAt(i,6),
                                                       tblCuenta.getValueAt(i,7),
                                                       tblCuenta.getValueAt(i,8),
                                                       tblCuenta.getValueAt(i,9),
                                                       tblCuenta.getValueAt(i,10),
                                                       tblCuenta.getValueAt(i,12)                                                        
                                                       });
                 }
          }
        };        
        worker.execute();
    }    
    
    /**
     * Account grid model. Columns 6 and 7 hold the debit and credit plan ids, 9 the auxiliary id,
     * 10 the state and 11 the origin ("1" new, "2" loaded).
     */
    private ModelClass ModelCuentas;
    
//Grilla para las Cuentas de Ventas    
    private ModelClass ModelVentas;
//Fin Grilla Ventas    
//Grilla para las Cuentas de Compras    
    private ModelClass ModelCompras;
//Fin Grilla Compras    
    File fichero;
 
    
    private JButton btnGrabar;
    private JButton btnImpuestos;
    private JButton btnNuevo;
    private JButton btnSalir;
    private JCheckBox chkActivoFijo;
    private JCheckBox chkDevEmbase;
    private JCheckBox chkGenCorrel;
    private JCheckBox chkInventariado;
    private JCheckBox chkPedCompra;
    private JCheckBox chkPerecible;
    private JCheckBox chkPred;
    private JCheckBox chkRetaceo;
    private JCheckBox chkServendido;
    private JCheckBox chkSolicitaSerie;
    private JCheckBox chkSujPersepcion;
    private JCheckBox chkTratamientoLotes;
    private JCheckBox chkUndInvn;
    private JCheckBox chkVendePack;
    private JComboBox cmUnidad;
    private JComboBox cmbAfectacionIgv;
    private JComboBox cmbAlmorigen;
    private JComboBox cmbAttributes;
    private JComboBox cmbAttributesValues;
    private JComboBox cmbAuxiliar;
    private JComboBox cmbColor;
    private JComboBox cmbEstado;
    private JComboBox cmbFamilia;
    private JComboBox cmbImpuesto;
    private JComboBox cmbInventario;
    private JComboBox cmbLista;
    private JComboBox cmbMarca;
    private JComboBox cmbModelo;
    private JComboBox cmbTipoProducto;
    private JComboBox cmbTv;
    private JButton jButton1;
    private JButton jButton10;
    private JButton jButton11;
    private JButton jButton12;
    private JButton jButton13;
    private JButton jButton14;
    private JButton jButton15;
    private JButton jButton16;
    private JButton jButton17;
    private JButton jButton18;
    private JButton jButton19;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButton8;
    private JButton jButton9;
    private JCheckBox jCheckBox2;
    private JCheckBox jCheckBox3;
    private JCheckBox jCheckBox4;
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
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel4;
    private JLabel jLabel47;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem2;
    private JMenuItem jMenuItem3;
    private JMenuItem jMenuItem4;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel17;
    private JPanel jPanel18;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JPopupMenu jPopupMenu1;
    private JPopupMenu jPopupMenu2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JScrollPane jScrollPaneDet;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JToolBar jToolBar4;
    private JLabel lblAncho;
    private JLabel lblCodigoEAN13;
    private JLabel lblEspesor;
    private JLabel lblFoto;
    private JLabel lblImageproducto;
    private JLabel lblLargo;
    private JLabel lblMarca;
    private JLabel lbl_producto;
    private JPopupMenu mnuPrecios;
    private JPanel pnlCabContabilidad;
    private JPanel pnlDatos;
    private JPanel pnlInformacion;
    private JPanel pnlPrecios;
    private JTable tblAttribute;
    private JTable tblGridCompras;
    private JTable tblGridCuentas;
    private JTable tblGridInventario;
    private JTable tblGridVentas;
    private JTextField txtAnchoGen;
    private JTextArea txtCaracteristicas;
    private JTextField txtCodBar;
    private JTextField txtCodigo;
    private JTextField txtCodigo1;
    private JTextField txtCoste;
    private JTextField txtCosto;
    private JTextField txtEspesor;
    private JTextField txtFiltroVentas;
    private JTextField txtFlete;
    private JTextField txtImpuesto;
    private JTextField txtLargo;
    private JTextField txtNombre;
    private JTextField txtNombreCuentaDebe;
    private JTextField txtNombreCuentaHaber;
    private JTextField txtNombrecorto;
    private JTextField txtNroCuentaDebe;
    private JTextField txtNroCuentaHaber;
    private JTextField txtPeso;
    private JTextField txtPorMayor;
    private JTextField txtPorMenor;
    private JTextField txtValMin;
    private JTextField txtValunidad;
 
      
    private void CabCuentas() {
        // Account grid columns. The first six are visible, and the rest carry the ids and flags
        // that grabar sends with ModelCuentas.
        this.ModelCuentas = new ModelClass();    
        ModelCuentas.addColumn("AUXILIAR");
        ModelCuentas.addColumn("SUBDIARIO");
        ModelCuentas.addColumn("DEBE");
        ModelCuentas.addColumn("HABER");
        ModelCuentas.addColumn("NOM.DEBE");
        ModelCuentas.addColumn("NOM.HABER");
        ModelCuentas.addColumn("IdDebe");
        ModelCuentas.addColumn("IdHaber");
        ModelCuentas.addColumn("IdConfigCuenta");
        ModelCuentas.addColumn("IdAuxiliar");
        ModelCuentas.addColumn("IdEstado");
        ModelCuentas.addColumn("op");
        ModelCuentas.addColumn("subdiarioId");

        tblGridCuentas.setModel(ModelCuentas);
        tblGridCuentas.getColumnModel().getColumn(0).setPreferredWidth(130);
        tblGridCuentas.getColumnModel().getColumn(1).setPreferredWidth(200);
        tblGridCuentas.getColumnModel().getColumn(2).setPreferredWidth(200);
        tblGridCuentas.getColumnModel().getColumn(4).setPreferredWidth(350);
        tblGridCuentas.getColumnModel().getColumn(5).setPreferredWidth(350);
     
        // The renderer receives column 10, the state column.
        tblGridCuentas.setDefaultRenderer(Object.class, new RenderTelefono(10));
        // Columns 6–12 stay in the model for saving but get no visible width.
        Gutil.setOcultarColumnasJTable(tblGridCuentas, new int[]{6,7,8,9,10,11,12});
    }

    private void AddCuenta() {
        // Appends the picked accounts as a new row with IdConfigCuenta 0, state 1 and origin 1.
        // Because of origin 1, QuitarCuenta drops the row outright instead of flagging it.
        ModelCuentas.addRow(new Object[]{
            cboAuxiliar.getSelectedItem(),
            "",
            txtNroCuentaDebe.getText(),
            txtNroCuentaHaber.getText(),
            txtNombreCuentaDebe.getText(),
            txtNombreCuentaHaber.getText(),
            this.ID_CUENTADEBE,
            this.ID_CUENTAHABER,
            0,
            cboAuxiliar.getSelectedValue(),1,1,0});
    }

    private boolean ValidateCuenta() {
        boolean res = true;
        // The debit side is checked first. When it fails, only its message is shown and the credit
        // side is not examined.
        if (txtNroCuentaDebe.getText().trim().length()==0 || this.ID_CUENTADEBE== 0) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese la cuenta del debe", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else {
            if (txtNroCuentaHaber.getText().trim().length()==0 || this.ID_CUENTAHABER== 0) {
                res = false;
                JOptionPane.showMessageDialog(rootPane, "Ingrese la cuenta del Haber", "Aviso", JOptionPane.ERROR_MESSAGE);
            }
        }
        return res;
    }

    /**
     * Returns false when any row already uses the picked debit account under the selected
     * auxiliary. For example, debit id 40 under auxiliary 1 blocks another 40/1 row but still
     * allows 40 under auxiliary 2.
     */
    private boolean ExistenciaDebe() {
        boolean res = true;
        for (int i = 0; i < ModelCuentas.getRowCount(); i++) {
            // Long.valueOf gives a boxed Long that is compared with a long field, so == unboxes it
            // and compares values rather than references.
            if (Long.valueOf(ModelCuentas.getValueAt(i, 6).toString()) == this.ID_CUENTADEBE && 
                Integer.valueOf(ModelCuentas.getValueAt(i, 9).toString()).equals(Integer.valueOf(cboAuxiliar.getSelectedValue().toString()))) {
                res = false;
            }
        }
        return res;
    }
       /**
        * The same rule for the credit account, using column 7 instead of column 6.
        */
       private boolean ExistenciaHaber() {
        boolean res = true;
        for (int i = 0; i < ModelCuentas.getRowCount(); i++) {
            if (Long.valueOf(ModelCuentas.getValueAt(i, 7).toString()) == this.ID_CUENTAHABER && 
                Integer.valueOf(ModelCuentas.getValueAt(i, 9).toString()).equals(Integer.valueOf(cboAuxiliar.getSelectedValue().toString()))) {
                res = false;
            }
        }
        return res;
    }
        
     
    private void CargarImpuesto() {
        cboImpuesto = new ComboBoxModel();
        // Keeps only the taxes flagged as perception. Each gets the label "Percepción " followed
        // by its formatted rate and a percent sign.
        List<EIgv> search = UtilsClass.Filter(
                LIgv.Impuestos(),
                new Predicate<EIgv>() {
                    @Override
                    public boolean CompareObject(EIgv o) {
                        return o.getIs_percepcion();
                    }
        });
        for (EIgv eDocumento : search) {
            cboImpuesto.Add(eDocumento.getId_igv(),"Percepción "+this.format.FormatMoney(String.valueOf(eDocumento.getImp_igv())) + "%");
        }
       cmbImpuesto.setModel(cboImpuesto);
    }

        private void desplazamientos() {
        // Attaches Teclas to each direct child of the three input panels. Components nested
        // deeper, or added to these panels later, get no such listener.
        Component[] componentes = pnlDatos.getComponents();
        for (Component componente : componentes) {
            componente.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(java.awt.event.KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
        Component[] cmpformacion = pnlInformacion.getComponents();
        for (Component cmpformacion1 : cmpformacion) {
            cmpformacion1.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(java.awt.event.KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }

        Component[] cmpprecios = pnlPrecios.getComponents();
        for (Component cmpprecio : cmpprecios) {
            cmpprecio.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(java.awt.event.KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
    }

    /**
     * Moves focus between fields with the arrow keys and Enter, using a fixed map keyed on the
     * event source. Sources not named here keep the focus.
     */
    private void Teclas(java.awt.event.KeyEvent evt) {
        // Enter and Down walk the vertical chains. For example, txtCosto → txtValunidad →
        // txtValMin → txtPeso → txtFlete → txtCoste.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {//ENTER  //ABAJO
            if (evt.getSource() == txtNombre) {
                cmbFamilia.requestFocus();
            }
            if (evt.getSource() == chkServendido) {
                cmbTipoProducto.requestFocus();
            }
            if (evt.getSource() == chkPerecible) {
                chkDevEmbase.requestFocus();
            }
            if (evt.getSource() == chkDevEmbase) {
                chkVendePack.requestFocus();
            }
            if (evt.getSource() == chkVendePack) {
                chkSujPersepcion.requestFocus();
            }
            if (evt.getSource() == chkSujPersepcion) {
                txtImpuesto.requestFocus();
            }
            if (evt.getSource() == txtCosto) {
                txtValunidad.requestFocus();
            }
            if (evt.getSource() == txtValunidad) {
                txtValMin.requestFocus();
            }
            if (evt.getSource() == txtValMin) {
                txtPeso.requestFocus();
            }
            if (evt.getSource() == txtPeso) {
                txtFlete.requestFocus();
            }
            if (evt.getSource() == txtFlete) {
                txtCoste.requestFocus();
            }
        }
        // Enter also matches this block, but its sources differ from those of the first block, so
        // one key press moves the focus only once.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) {//ENTER  //DERECHA
            if (evt.getSource() == cmbFamilia) {
                cmbMarca.requestFocus();

            }
            if (evt.getSource() == cmbTipoProducto) {
                cmbEstado.requestFocus();
            }
            if (evt.getSource() == cmbEstado) {
                txtNombrecorto.requestFocus();
            }
            if (evt.getSource() == cmbLista) {
                cmUnidad.requestFocus();
            }
            if (evt.getSource() == cmUnidad) {
                txtCosto.requestFocus();
            }
        }
        // Up walks the same vertical chains backwards, e.g. txtCoste → txtFlete → txtPeso.
        if (evt.getKeyCode() == KeyEvent.VK_UP) {//ARRIBA
            if (evt.getSource() == txtNombrecorto) {
                cmbEstado.requestFocus();
            }
            if (evt.getSource() == chkDevEmbase) {
                chkPerecible.requestFocus();
            }
            if (evt.getSource() == chkVendePack) {
                chkDevEmbase.requestFocus();
            }
            if (evt.getSource() == chkSujPersepcion) {
                chkVendePack.requestFocus();
            }
            if (evt.getSource() == txtImpuesto) {
                chkSujPersepcion.requestFocus();
            }
            if (evt.getSource() == txtCosto) {
                cmUnidad.requestFocus();
            }
            if (evt.getSource() == txtValunidad) {
                txtCosto.requestFocus();
            }
            if (evt.getSource() == txtValMin) {
                txtValunidad.requestFocus();
            }
            if (evt.getSource() == txtPeso) {
                txtValMin.requestFocus();
            }
            if (evt.getSource() == txtFlete) {
                txtPeso.requestFocus();
            }
            if (evt.getSource() == txtCoste) {
                txtFlete.requestFocus();
            }

        }
        // Left walks the horizontal chains back toward the name field and the price-list combo.
        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {//IZQUIERDA
            if (evt.getSource() == cmbFamilia) {
                txtNombre.requestFocus();
            }
            if (evt.getSource() == cmbMarca) {
                cmbFamilia.requestFocus();
            }
            if (evt.getSource() == cmbTipoProducto) {
                chkServendido.requestFocus();
            }
            if (evt.getSource() == cmbTipoProducto) {
                cmbEstado.requestFocus();
            }
            if (evt.getSource() == cmUnidad) {
                cmbLista.requestFocus();
            }
        }
    }
    
     /**
      * Derives price and profit from an edited percentage: price = coste × (1 + pct/100) and
      * profit = price − coste. With coste 10 and 25%, P gets 12.5 and U gets 2.5, both passed
      * through FormatMoney4.
      */
     private void txtChanged_Util(TableModel model, int row) {
        String val_Util1 = null;//utilidad
        // op_util 1–5 picks the percentage column. Any other code leaves val_Util1 null, and the
        // blank check below turns it into 0.
        switch (op_util) {
            case 1:
                val_Util1 = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_PORCEN1).toString());
                break;
            case 2:
                val_Util1 = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_PORCEN2).toString());
                break;
            case 3:
                val_Util1 = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_PORCEN3).toString());
                break;
            case 4:
                val_Util1 = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_PORCEN4).toString());
                break;
            case 5:
                val_Util1 = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_PORCEN5).toString());
                break;
            default:
                break;
        }
        if (Gutil.isBlank(val_Util1)) {
            val_Util1 = "0.0";
        }
        String val_costo_al = null;
        // Coste, not Costo, is the base, so the margin is applied on top of the freight as well.
        val_costo_al = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_COSTE).toString());
        if (Gutil.isBlank(val_costo_al)) {
            val_costo_al = "0.0";
        }
        double Pre1 = 0.00;
        double porcent_util = (Double.valueOf(val_Util1) / 100);
        double Costo_almcen = Double.valueOf(val_costo_al);
        Pre1 = (Costo_almcen) * (1 + porcent_util);
        // A price of zero or less leaves Pn unchanged, yet Un is still written below. With coste
        // 10 and −100%, Un becomes −10 while Pn keeps its previous value.
        if (Pre1 > 0) {
            switch (op_util) {
                case 1:
                    model.setValueAt(format.FormatMoney4(String.valueOf(Pre1)), row, COLUMNA_P1);
                    break;
                case 2:
                    model.setValueAt(format.FormatMoney4(String.valueOf(Pre1)), row, COLUMNA_P2);
                    break;
                case 3:
                    model.setValueAt(format.FormatMoney4(String.valueOf(Pre1)), row, COLUMNA_P3);
                    break;
                case 4:
                    model.setValueAt(format.FormatMoney4(String.valueOf(Pre1)), row, COLUMNA_P4);
                    break;
                case 5:
                    model.setValueAt(format.FormatMoney4(String.valueOf(Pre1)), row, COLUMNA_P5);
                    break;
                default:
                    break;
            }
        }
        double utillidad = (Pre1 - (Double.valueOf(val_costo_al)));
        switch (op_util) {
            case 1:
                model.setValueAt(format.FormatMoney4(String.valueOf(utillidad)), row, COLUMNA_U1);
                break;
            case 2:
                model.setValueAt(format.FormatMoney4(String.valueOf(utillidad)), row, COLUMNA_U2);
                break;
            case 3:
                model.setValueAt(format.FormatMoney4(String.valueOf(utillidad)), row, COLUMNA_U3);
                break;
            case 4:
                model.setValueAt(format.FormatMoney4(String.valueOf(utillidad)), row, COLUMNA_U4);
                break;
            case 5:
                model.setValueAt(format.FormatMoney4(String.valueOf(utillidad)), row, COLUMNA_U5);
                break;
            default:
                break;
        }

    }

    /**
     * Derives percentage and profit from an edited price: profit = price − coste and pct = 100 ×
     * profit / coste. A price of 15 on coste 12 gives U = 3 and 25%.
     */
    private void getPorcent_util(TableModel model, int row) {
        String val_Precio = null;
        switch (op_util) {
            case 6:
                val_Precio = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_P1).toString());
                break;
            case 7:
                val_Precio = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_P2).toString());
                break;
            case 8:
                val_Precio = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_P3).toString());
                break;
            case 9:
                val_Precio = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_P4).toString());
                break;
            case 10:
                val_Precio = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_P5).toString());
                break;
            default:
                break;
        }
        if (!Gutil.isNotBlank(val_Precio)) {
            val_Precio = "0.0";
        }
        String val_costo_al = null;
        val_costo_al = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_COSTE).toString());
        if (!Gutil.isNotBlank(val_costo_al)) {
            val_costo_al = "0.00";
        }
        double porcent_util = 0.00;
        double val_Util = 0.0;
        double val_Porcent = 0.00;

        // A price of zero or less writes nothing, so clearing a price cell leaves its percentage
        // and profit as they were.
        if (Double.valueOf(val_Precio) > 0) {
            val_Util = Double.valueOf(val_Precio) - Double.valueOf(val_costo_al);
            // Zero coste gives 0% instead of a division by zero. The profit then equals the whole
            // price.
            if (Double.valueOf(val_costo_al) > 0) {
                val_Porcent = 100 * (val_Util) / Double.valueOf(val_costo_al);
            } else {
                val_Porcent = 0.00;
            }
            switch (op_util) {
                case 6:
                    model.setValueAt(format.FormatMoney4(String.valueOf(val_Porcent)), row, COLUMNA_PORCEN1);//poner Porcentaje
                    model.setValueAt(format.FormatMoney4(String.valueOf(val_Util)), row, COLUMNA_U1);//poner Utilidad
                    break;
                case 7:
                    model.setValueAt(format.FormatMoney4(String.valueOf(val_Porcent)), row, COLUMNA_PORCEN2);//poner Porcentaje
                    model.setValueAt(format.FormatMoney4(String.valueOf(val_Util)), row, COLUMNA_U2);//poner Utilidad
                    break;
                case 8:
                    model.setValueAt(format.FormatMoney4(String.valueOf(val_Porcent)), row, COLUMNA_PORCEN3);//poner Porcentaje
                    model.setValueAt(format.FormatMoney4(String.valueOf(val_Util)), row, COLUMNA_U3);//poner Utilidad
                    break;
                case 9:
                    model.setValueAt(format.FormatMoney4(String.valueOf(val_Porcent)), row, COLUMNA_PORCEN4);//poner Porcentaje
                    model.setValueAt(format.FormatMoney4(String.valueOf(val_Util)), row, COLUMNA_U4);//poner Utilidad
                    break;
                case 10:
                    model.setValueAt(format.FormatMoney4(String.valueOf(val_Porcent)), row, COLUMNA_PORCEN5);//poner Porcentaje
                    model.setValueAt(format.FormatMoney4(String.valueOf(val_Util)), row, COLUMNA_U5);//poner Utilidad
                    break;
                default:
                    break;
            }
        }
    }
    
     /**
      * Derives percentage and price from an edited profit: pct = 100 × U / coste and price = coste
      * + U. A profit of 2 on coste 8 gives 25% and a price of 10.
      */
     private void getPorcentUtil(TableModel model, int row) {
        String val_Util = null;
        switch (op_util) {
            case 11:
                val_Util = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_U1).toString());
                break;
            case 12:
                val_Util = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_U2).toString());
                break;
            case 13:
                val_Util = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_U3).toString());
                break;
            case 14:
                val_Util = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_U4).toString());
                break;
            case 15:
                val_Util = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_U5).toString());
                break;
            default:
                break;
        }
        if (!Gutil.isNotBlank(val_Util)) {
            val_Util = "0.0";
        }
        String val_costo_al = null;
        val_costo_al = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_COSTE).toString());
        if (!Gutil.isNotBlank(val_costo_al)) {
            val_costo_al = "0.00";
        }
        double val_porcent = 0.00;
        double Pre = 0.00;
        double Costo_almacen = Double.valueOf(val_costo_al);
        if (Costo_almacen > 0) {
            val_porcent = 100 * (Double.valueOf(val_Util)) / Costo_almacen;
        } else {
            val_porcent = 0.00;
        }
        // Prints the percentage to standard error on every call, including calls whose code is
        // outside 11–15.
        System.err.println("valor de Porcentaje :" + val_porcent);
        Pre = (Costo_almacen) + (Double.valueOf(val_Util));
        // The price is written only when it is positive, but the percentage below is written for
        // every code from 11 to 15.
        if (Pre > 0) {
            switch (op_util) {
                case 11:
                    model.setValueAt(format.FormatMoney4(String.valueOf(Pre)), row, COLUMNA_P1);
                    break;
                case 12:
                    model.setValueAt(format.FormatMoney4(String.valueOf(Pre)), row, COLUMNA_P2);
                    break;
                case 13:
                    model.setValueAt(format.FormatMoney4(String.valueOf(Pre)), row, COLUMNA_P3);
                    break;
                case 14:
                    model.setValueAt(format.FormatMoney4(String.valueOf(Pre)), row, COLUMNA_P4);
                    break;
                case 15:
                    model.setValueAt(format.FormatMoney4(String.valueOf(Pre)), row, COLUMNA_P5);
                    break;
                default:
                    break;
            }
        }
        
        switch (op_util) {
            case 11:
                model.setValueAt(format.FormatMoney4(String.valueOf(val_porcent)), row, COLUMNA_PORCEN1);
                break;
            case 12:
                model.setValueAt(format.FormatMoney4(String.valueOf(val_porcent)), row, COLUMNA_PORCEN2);
                break;
            case 13:
                model.setValueAt(format.FormatMoney4(String.valueOf(val_porcent)), row, COLUMNA_PORCEN3);
                break;
            case 14:
                model.setValueAt(format.FormatMoney4(String.valueOf(val_porcent)), row, COLUMNA_PORCEN4);
                break;
            case 15:
                model.setValueAt(format.FormatMoney4(String.valueOf(val_porcent)), row, COLUMNA_PORCEN5);
                break;
            default:
                break;
        }
    }

    private void CalcularTotales_tableChang() {
        // Attaches to the current model instance only, which is why Limpiar calls this again after
        // CabPrecios swaps in a new Model.
        tblGridPrecios.getModel().addTableModelListener(new javax.swing.event.TableModelListener() {

            public void tableChanged(javax.swing.event.TableModelEvent e) {
                javax.swing.table.TableModel model = (javax.swing.table.TableModel) e.getSource();
                // Only UPDATE events are handled. fireTableDataChanged reports column ALL_COLUMNS
                // (−1), which matches none of the tests, so removing a row or refreshing the grid
                // triggers no recalculation.
                if (e.getType() == javax.swing.event.TableModelEvent.UPDATE) {
                    int row = e.getFirstRow();
                    int column = e.getColumn();
                    // The handlers trust op_util rather than the column. When a handler's own
                    // write re-enters this listener, the other handler's switch finds no case for
                    // the current code and writes nothing, which keeps the updates from cascading.
                    if (column == frmNewProducto.COLUMNA_PORCEN1) {
                        txtChanged_Util(model, row);
                    }
                    if (column == frmNewProducto.COLUMNA_PORCEN2) {
                        txtChanged_Util(model, row);
                    }
                    if (column == frmNewProducto.COLUMNA_PORCEN3) {
                        txtChanged_Util(model, row);
                    }
                    if (column == frmNewProducto.COLUMNA_PORCEN4) {
                        txtChanged_Util(model, row);
                    }
                    if (column == frmNewProducto.COLUMNA_PORCEN5) {
                        txtChanged_Util(model, row);
                    }
                    //% utilidad P
                    if (column == frmNewProducto.COLUMNA_P1) {
                        getPorcent_util(model, row);
                    }
                    if (column == frmNewProducto.COLUMNA_P2) {
                        getPorcent_util(model, row);
                    }
                    if (column == frmNewProducto.COLUMNA_P3) {
                        getPorcent_util(model, row);
                    }
                    if (column == frmNewProducto.COLUMNA_P4) {
                        getPorcent_util(model, row);
                    }
                    if (column == frmNewProducto.COLUMNA_P5) {
                        getPorcent_util(model, row);
                    }

                    //% utilidad U
                    if (column == frmNewProducto.COLUMNA_U1) {
                        getPorcentUtil(model, row);
                    }
                    if (column == frmNewProducto.COLUMNA_U2) {
                        getPorcentUtil(model, row);
                    }
                    if (column == frmNewProducto.COLUMNA_U3) {
                        getPorcentUtil(model, row);
                    }
                    if (column == frmNewProducto.COLUMNA_U4) {
                        getPorcentUtil(model, row);
                    }
                    if (column == frmNewProducto.COLUMNA_U5) {
                        getPorcentUtil(model, row);
                    }

                }
            }
        });

    }

    private void RendererPrefs() {
        tblGridPrecios.addMouseListener(new java.awt.event.MouseAdapter() {

            // A single click opens the editor on the selected cell, so a value can be typed
            // without a double click.
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                if (evt.getClickCount() == 1) {
                    tblGridPrecios.editCellAt(tblGridPrecios.getSelectedRow(), tblGridPrecios.getSelectedColumn());
                }
            }
        });
        tblGridPrecios.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
                }
            }

            @Override
            public void keyReleased(KeyEvent e) {
                // After Enter or an arrow key has moved the selection, the editor opens on the
                // newly selected cell.
                if (e.getKeyCode() == KeyEvent.VK_ENTER
                        || e.getKeyCode() == KeyEvent.VK_LEFT
                        || e.getKeyCode() == KeyEvent.VK_RIGHT
                        || e.getKeyCode() == KeyEvent.VK_UP
                        || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    tblGridPrecios.editCellAt(tblGridPrecios.getSelectedRow(), tblGridPrecios.getSelectedColumn());
                }
            }
        });
        // Gives each recalculation column its own text-field editor whose document events set
        // op_util. Opening an editor loads the cell text with setText, which fires those events,
        // so the code is already set before any key is typed.
        for (int idx = 0; idx < tblGridPrecios.getColumnCount(); idx++) {

            // The %1 editor sets op_util to 1, so committing it makes txtChanged_Util refresh P1
            // and U1.
            if (idx == frmNewProducto.COLUMNA_PORCEN1) {
                final JTextField txtPorcen1 = new JTextField();
                final DefaultCellEditor cellPorcen1 = new DefaultCellEditor(txtPorcen1);
                txtPorcen1.getDocument().addDocumentListener(new DocumentListener() {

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

                // Editing starts after one click instead of DefaultCellEditor's default of two.
                cellPorcen1.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen1);
            }
            // The %2 editor sets op_util to 2, so P2 and U2 follow the new percentage.
            if (idx == frmNewProducto.COLUMNA_PORCEN2) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 2);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 2);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 2);
                    }
                });

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }
            // The %3 editor sets op_util to 3, so P3 and U3 follow the new percentage.
            if (idx == frmNewProducto.COLUMNA_PORCEN3) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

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

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }
            // The %4 editor sets op_util to 4, so P4 and U4 follow the new percentage.
            if (idx == frmNewProducto.COLUMNA_PORCEN4) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 4);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 4);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 4);
                    }
                });

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }
            // The %5 editor sets op_util to 5, so P5 and U5 follow the new percentage.
            if (idx == frmNewProducto.COLUMNA_PORCEN5) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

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

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }
            // The P1 editor sets op_util to 6, so committing a price makes getPorcent_util rewrite
            // %1 and U1.
            if (idx == frmNewProducto.COLUMNA_P1) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 6);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 6);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 6);
                    }
                });

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }
            // The P2 editor sets op_util to 7, so %2 and U2 are derived from the typed price.
            if (idx == frmNewProducto.COLUMNA_P2) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 7);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 7);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 7);
                    }
                });

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }
            // The P3 editor sets op_util to 8, so %3 and U3 are derived from the typed price.
            if (idx == frmNewProducto.COLUMNA_P3) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 8);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 8);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 8);
                    }
                });

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }
            // The P4 editor sets op_util to 9, so %4 and U4 are derived from the typed price.
            if (idx == frmNewProducto.COLUMNA_P4) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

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

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }
            // The P5 editor sets op_util to 10, so %5 and U5 are derived from the typed price.
            if (idx == frmNewProducto.COLUMNA_P5) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 10);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 10);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 10);
                    }
                });

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }

            // The U1 editor sets op_util to 11, so committing a profit makes getPorcentUtil
            // rewrite %1 and P1.
            if (idx == frmNewProducto.COLUMNA_U1) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 11);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 11);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 11);
                    }
                });

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }
            // The U2 editor sets op_util to 12, so %2 and P2 follow the typed profit.
            if (idx == frmNewProducto.COLUMNA_U2) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 12);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 12);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 12);
                    }
                });

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }
            // The U3 editor sets op_util to 13, so %3 and P3 follow the typed profit.
            if (idx == frmNewProducto.COLUMNA_U3) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 13);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 13);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 13);
                    }
                });

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }
            // The U4 editor sets op_util to 14, so %4 and P4 follow the typed profit.
            if (idx == frmNewProducto.COLUMNA_U4) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 14);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 14);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 14);
                    }
                });

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }
            // The U5 editor sets op_util to 15, so %5 and P5 follow the typed profit.
            if (idx == frmNewProducto.COLUMNA_U5) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 15);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 15);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 15);
                    }
                });

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }
            // The barcode editor sets op_util to 16, a code none of the recalculation switches
            // handle. A pending barcode edit therefore leaves prices alone even if a price column
            // update follows.
            if (idx == frmNewProducto.COLUMNA_CODIGO_BARRA) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 16);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 16);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 16);
                    }
                });

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }
        }
    }

    // Remembers which price-grid editor was last typed into
    private void printIt(DocumentEvent documentEvent, int op) {
        // Attribute-only CHANGE events are ignored. Both insertions and removals record op, since
        // either one means the user is working in that editor.
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                op_util = op;
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                op_util = op;
            }
        }
    }

    /**
     * Runs every check instead of stopping at the first failure, so the name and brand markers
     * update together.
     */
    private boolean validateForm() {
        boolean res = true;
        if (!Gutil.isNotBlank(txtNombre.getText())) {
            res = false;
            lbl_producto.setText("*");
        } else {
            lbl_producto.setText("");
        }

        // The family needs a valid combo selection whose value is not "0". Unlike name and brand,
        // a failed family check shows no marker.
        if (Gutil.ValidarCombo(cmbFamilia)) {
            if (cboFamilia.getSelectedValue().toString().trim().equalsIgnoreCase("0")) {
                res = false;
            }
        } else {
            res = false;
        }

        if (Gutil.ValidarCombo(cmbMarca)) {
            if (cboMarca.getSelectedValue().toString().trim().equalsIgnoreCase("0")) {
                res = false;
                lblMarca.setText("*");
            } else {
                lblMarca.setText("");
            }
        } else {
            res = false;
            lblMarca.setText("*");
        }
        // A product needs at least one price row. This is the only check here that shows its own
        // dialog, and the callers add their generic message after it.
        if (Model.getRowCount() == 0) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "No ha seleccionado ninguna unidad de medida para este producto\nen la la pestaña precios", "Informacion del sistema", JOptionPane.ERROR_MESSAGE);
        }

        return res;
    }

    private void CabInventario() {

        ModeInvent = new ModelClass();

        ModeInvent.addColumn("Id");
        ModeInvent.addColumn("Inventario");
        ModeInvent.addColumn("Fecha");
        ModeInvent.addColumn("Almacen");
        ModeInvent.addColumn("Stock");
        ModeInvent.addColumn("Stock Min");
        ModeInvent.addColumn("Stock Max");
        ModeInvent.addColumn("Idalmacen");
        ModeInvent.addColumn("IdUnidad");
        ModeInvent.addColumn("IdEstado");
        ModeInvent.addColumn("Und");
        ModeInvent.addColumn("Ctrl. Stock");
        ModeInvent.addColumn("Und.Invent");
        // Stock min and max (columns 5 and 6), stock control (11) and inventory unit (12) are the
        // cells marked editable.
        ModeInvent.setEditable(11);
        ModeInvent.setEditable(12);
        ModeInvent.setEditable(5);
        ModeInvent.setEditable(6);
        tblGridInventario.setModel(ModeInvent);
        tblGridInventario.getColumnModel().getColumn(0).setPreferredWidth(50);
        tblGridInventario.getColumnModel().getColumn(1).setPreferredWidth(200);
        tblGridInventario.getColumnModel().getColumn(2).setPreferredWidth(70);
        tblGridInventario.getColumnModel().getColumn(3).setPreferredWidth(150);
        tblGridInventario.getColumnModel().getColumn(4).setPreferredWidth(80);
        // The renderer receives column 9, the inventory row's state.
        tblGridInventario.setDefaultRenderer(Object.class, new RenderIteminventario(9));
        // Hides the inventory id, warehouse id, unit id and state columns, which remain in the
        // model for saving and deleting.
        Gutil.setOcultarColumnasJTable(tblGridInventario, new int[]{0, 7, 8, 9});
    }

     /**
      * Adds one inventory row for each price unit not yet present under the selected warehouse.
      * Each new row starts with zero stock, state "1" and stock control off.
      */
     private void AddSelect() {

        for (int i = 0; i < Model.getRowCount(); i++) {
            int id_unidad = Integer.valueOf(Model.getValueAt(i, 1).toString());
            if (VericarExistencia(id_unidad)) {
                // Fecha is taken from column 5 of tblInventario, using the inventory combo's
                // selected index as the row index.
                ModeInvent.addRow(new Object[]{cboInventario.getSelectedValue(),
                            cboInventario.getSelectedItem(),
                            tblInventario.getValueAt(cmbInventario.getSelectedIndex(), 5),
                            cboAlmorigen.getSelectedItem(),
                            "0.00",
                            "0.00",
                            "0.00",
                            cboAlmorigen.getSelectedValue(),
                            Integer.valueOf(Model.getValueAt(i, 1).toString()),
                            "1",
                            Model.getValueAt(i, 2).toString(),
                            false,
                            Boolean.valueOf(Model.getValueAt(i, COLUMNA_UNDINV).toString())
                        });
            }
        }

    }

    /**
     * Returns false when the unit (column 8) already exists under the currently selected warehouse
     * (column 7). The same unit under another warehouse is accepted.
     */
    private boolean VericarExistencia(int __id) {
        boolean res = true;
        for (int i = 0; i < ModeInvent.getRowCount(); i++) {
            if (__id == Integer.valueOf(ModeInvent.getValueAt(i, 8).toString())
                    && Integer.valueOf(cboAlmorigen.getSelectedValue().toString()).equals(Integer.valueOf(ModeInvent.getValueAt(i, 7).toString()))) {
                res = false;
            }
        }
        return res;
    }

    /**
     * Copies units into the inventory grid only when the price grid has rows and at least one of
     * them is marked as the inventory unit.
     */
    private void AddInventario() {
        if (Model.getRowCount() > 0) {
            if (CongiUnidadInventario()) {
                AddSelect();
            } else {
                JOptionPane.showMessageDialog(rootPane, "Configure la unidad de media de inventario\n recuerde que debe de seleccionar la unidad minima venta",
                        "Alerta",
                        JOptionPane.ERROR_MESSAGE);

            }
        } else {
            JOptionPane.showMessageDialog(rootPane, "No ha configurado ninguna unidad de media",
                    "Alerta",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    private boolean validarUnidad() {
        boolean res = false;
        //VALIDAR PRIMERO LA CHECKBOX
        for (int j = 0; j < Model.getRowCount(); j++) {
            if (Boolean.valueOf(Model.getValueAt(j, 0).toString())) {
                for (int i = 0; i < ModeInvent.getRowCount(); i++) {
                    if (Integer.valueOf(Model.getValueAt(j, 1).toString()).equals(Integer.valueOf(ModeInvent.getValueAt(i, 6).toString()))) {
                        res = false;
                        jScrollPane2.requestFocus();
                        tblGridInventario.requestFocus();
                        tblGridInventario.changeSelection(j, 0, false, false);
                    }

                }
            }
        }
        // EDITABLE LAS UNIDADES INVALIDAS

        ArrayList dat = new ArrayList();
        for (int j = 0; j < Model.getRowCount(); j++) {
            for (int i = 0; i < ModeInvent.getRowCount(); i++) {
                if (Integer.valueOf(Model.getValueAt(j, 1).toString()).equals(Integer.valueOf(ModeInvent.getValueAt(i, 6).toString().trim()))) {
                    dat.add(j);
                }
            }
        }
        for (int i = dat.size() - 1; i >= 0; i--) {
            ((ModelClass) tblGridPrecios.getModel()).setValueAt("I", Integer.valueOf(dat.get(i).toString()), 24);
        }
        return res;
    }

    private boolean ValidateInvent() {
        return true;
    }

    /**
     * Returns the unit id of the last price row flagged as the inventory unit, or "0" when no row
     * is flagged.
     */
    private String getIdUnidInventario() {
        String id_unid = "0";
        for (int i = 0; i < Model.getRowCount(); i++) {
            if (Boolean.valueOf(Model.getValueAt(i, 25).toString())) {
                id_unid = Model.getValueAt(i, 1).toString();
            }
        }
        return id_unid;
    }

    /**
     * True when at least one price row has the inventory-unit flag in column 25. The flag is read
     * through toString, so a Boolean and its string form both work.
     */
    boolean CongiUnidadInventario() {
        boolean res = false;
        for (int i = 0; i < Model.getRowCount(); i++) {
            if (Boolean.valueOf(Model.getValueAt(i, 25).toString())) {
                res = true;
            }
        }
        return res;
    }

    // true si como mucho una fila esta marcada como unidad de inventario
    boolean OneSelectUnit() {
        boolean res = true;
        int id = 0;
        for (int i = 0; i < Model.getRowCount(); i++) {
            if (Boolean.valueOf(Model.getValueAt(i, 25).toString())) {
                id++;
            }
        }
        // Zero flagged rows also pass this test. The save paths call CongiUnidadInventario first
        // to reject that case.
        if (id > 1) {
            res = false;
        }

        return res;
    }

    private void DatosInventario(final String condicion) {
        SwingWorker worker = new SwingWorker() {

            private ListTableModel tblInven;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogProd = new LogProducto(format.paramsDatabase());
                // The product id has its single quotes doubled before it goes inside the literal.
                // The company id is concatenated as getIdEmpresa returns it.
                IdS.setCondicion("where id_empresa=" + format.getIdEmpresa() + "  and id_producto='" + String.valueOf(condicion).replace("'", "''") + "'");
                tblInven = LogProd.v_existencias_inventario_producto(IdS);
                return tblInven;
            }

            @Override
            protected void done() {
                super.done();
                // Empties the inventory grid before refilling it, so a reload after a deletion
                // shows only the stored rows.
                Gutil.limpiarDatos(tblGridInventario, ModeInvent);
                for (int i = 0; i < tblInven.getRowCount(); i++) {
                    // Stock min and max restart at "0.00". Source column 8 feeds IdEstado, 10 the
                    // unit name and 11 the inventory-unit flag, while source columns 7 and 9 are
                    // skipped.
                    ModeInvent.addRow(new Object[]{tblInven.getValueAt(i, 0),
                                tblInven.getValueAt(i, 1),
                                tblInven.getValueAt(i, 2),
                                tblInven.getValueAt(i, 3),
                                tblInven.getValueAt(i, 4),
                                "0.00",
                                "0.00",
                                tblInven.getValueAt(i, 5),
                                tblInven.getValueAt(i, 6),
                                tblInven.getValueAt(i, 8),
                                tblInven.getValueAt(i, 10),
                                false,
                                tblInven.getValueAt(i, 11)
                            });
                }
                // Chains the account load, so the product's accounts are refreshed whenever its
                // inventory reloads, including after EliminarInventario.
                EditarCuentas(condicion);
            }
        };
        worker.execute();
    }

    private void CabAttributes() {
        ModelAtrrib = new ModelClass();
        ModelAtrrib.addColumn("Tipo de Característica");
        ModelAtrrib.addColumn("Característica");
        ModelAtrrib.addColumn("Estado");
        ModelAtrrib.addColumn("IdEstado");
        ModelAtrrib.addColumn("Attribute_id");
        ModelAtrrib.addColumn("AttributeValue_id");
        ModelAtrrib.addColumn("product_attribute_Id");
        ModelAtrrib.addColumn("product_atribute_value_id");
        ModelAtrrib.addColumn("op");
        ModelAtrrib.addColumn("Imprimible");
        tblAttribute.setModel(ModelAtrrib);
        // Only the Imprimible column is editable. Columns 3–8 carry the ids, state and origin that
        // grabar sends with ModelAtrrib.
        ModelAtrrib.setEditable(9);
        tblAttribute.getColumnModel().getColumn(2).setPreferredWidth(100);
        Gutil.setOcultarColumnasJTable(tblAttribute, new int[]{3, 4, 5, 6, 7, 8});
        format.MetroTableUI(tblAttribute, jScrollPane4);
    }

    private void AddAttributes() {
        // New rows carry state true, link ids "0" and origin "1", which set them apart from the
        // loaded rows that ListarAttributes tags with origin "2".
        ModelAtrrib.addRow(new Object[]{cboAttributes.getSelectedItem(),
                    cboAttributesValues.getSelectedItem(),
                    "Activo",
                    true,
                    cboAttributes.getSelectedValue(),
                    cboAttributesValues.getSelectedValue(),
                    "0",
                    "0",
                    "1",
                    false
                });
    }

    /**
     * A row counts as a duplicate only when both the attribute id (column 4) and the value id
     * (column 5) match. Another value of the same attribute is accepted.
     */
    private boolean ValidaAttributeValues(long attribute_id, long attribute_value_id) {
        boolean res = true;
        for (int i = 0; i < ModelAtrrib.getRowCount(); i++) {
            if (Long.valueOf(ModelAtrrib.getValueAt(i, 4).toString()) == attribute_id
                    && Long.valueOf(ModelAtrrib.getValueAt(i, 5).toString()) == attribute_value_id) {
                res = false;
            }
        }
        return res;
    }

    private void CabPrecios() {
        Model = new ModelClass();
        Model.addColumn("id_lista");
        Model.addColumn("id_unidad");
        Model.addColumn("Und");
        Model.addColumn("Val.Und");
        Model.addColumn("Val.Min");
        Model.addColumn("Costo");
        Model.addColumn("Flete");
        Model.addColumn("Coste");
        Model.addColumn("%1");
        Model.addColumn("%2");
        Model.addColumn("%3");
        Model.addColumn("%4");
        Model.addColumn("%5");
        Model.addColumn("P1");
        Model.addColumn("P2");
        Model.addColumn("P3");
        Model.addColumn("P4");
        Model.addColumn("P5");
        Model.addColumn("U1");
        Model.addColumn("U2");
        Model.addColumn("U3");
        Model.addColumn("U4");
        Model.addColumn("U5");
        Model.addColumn("PRED.VENTA");
        Model.addColumn("IDPROD");
        Model.addColumn("UND.INV");
        Model.addColumn("IDESTADO");
        Model.addColumn("op");
        Model.addColumn("PRE.COMPRA");
        Model.addColumn("TV");
        Model.addColumn("Ctrl.Stock");
        Model.addColumn("Codigo de Barra");
        // Marks Val.Und, Val.Min and the percentage and price columns editable in the model. The
        // grid's isCellEditable override answers true for every cell whatever the model says.
        Model.setEditable(COLUMNA_VALUNIDAD);
        Model.setEditable(COLUMNA_MINIMO);
        Model.setEditable(COLUMNA_PORCEN1);
        Model.setEditable(COLUMNA_PORCEN2);
        Model.setEditable(COLUMNA_PORCEN3);
        Model.setEditable(COLUMNA_PORCEN4);
        Model.setEditable(COLUMNA_PORCEN5);
        Model.setEditable(COLUMNA_P1);
        Model.setEditable(COLUMNA_P2);
        Model.setEditable(COLUMNA_P3);
        Model.setEditable(COLUMNA_P4);
        Model.setEditable(COLUMNA_P5);
        
        tblGridPrecios.setModel(Model);

        // Hides cost, list, freight, unit id, product id, state and origin. They stay in the model
        // for the calculations and for saving.
        Gutil.setOcultarColumnasJTable(tblGridPrecios, new int[]{
            COLUMNA_COSTO,
            COLUMNA_LISTA,
            COLUMNA_FLETE,
            COLUMNA_IDUNIDAD,
            COLUMNA_IDPROD,
            COLUMNA_IDESTADO,
            COLUMNA_OP

        });
        // Narrow widths for the numeric columns. Together with AUTO_RESIZE_OFF the grid scrolls
        // horizontally instead of squeezing its columns.
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_UNIDAD).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_VALUNIDAD).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_PORCEN1).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_PORCEN1).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_PORCEN2).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_PORCEN3).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_PORCEN4).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_PORCEN5).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_P1).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_P2).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_P3).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_P4).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_P5).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_U1).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_U2).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_U3).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_U4).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_U5).setPreferredWidth(50);
        tblGridPrecios.setDefaultRenderer(Object.class, new RenderTelefono(COLUMNA_IDESTADO));
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_CODIGO_BARRA).setPreferredWidth(150);
           
    }

    /**
     * Appends a price row from the entry fields, with every percentage, price and profit at
     * "0.00". Blank cost or coste become "0.0", while freight, Val.Und and Val.Min are copied
     * exactly as typed.
     */
    private void Add() {
        String costo = txtCosto.getText();
        String coste = txtCoste.getText();
        if (!Gutil.isNotBlank(costo)) {
            costo = "0.0";
        }
        if (!Gutil.isNotBlank(coste)) {
            coste = "0.0";
        }

        // TV keeps only the first character of the combo text, so "2-Solo enteros" is stored as
        // "2".
        Model.addRow(new Object[]{cboLista.getSelectedValue(),
                    cboUnidad.getSelectedValue(),
                    cboUnidad.getSelectedItem(),
                    txtValunidad.getText(),
                    txtValMin.getText(),
                    costo,
                    txtFlete.getText(),
                    coste,
                    "0.00",//%1
                    "0.00",//%2
                    "0.00",//%3
                    "0.00",//%4
                    "0.00",//%5
                    "0.00",//P1
                    "0.00",//P2
                    "0.00",//P3
                    "0.00",//P4
                    "0.00",//P5
                    "0.00",//U1
                    "0.00",//U2
                    "0.00",//U3
                    "0.00",//U4
                    "0.00",//U5
                    chkPred.isSelected(),//PREVENTA
                    txtCodigo.getText(),//IDPRODUCTO
                    chkUndInvn.isSelected(), //UND.INV
                    "1",//IDESTADO
                    "1",
                    chkPedCompra.isSelected(),
                    cmbTv.getSelectedItem().toString().substring(0, 1),
                    false,
                    ""

                });

    }

    /**
     * Checks for duplicates in both modes. A row matches on list id, unit id and the
     * product code of its IDPROD column, ignoring case.
     */
    private boolean vaidateExistenciasPrecios() {
        boolean res = true;
        for (int i = 0; i < Model.getRowCount(); i++) {
            if (op == 1) {

            }

            // For example, list 1, unit 3 and code A1 already in the grid block another 1/3/a1
            // row, while list 2 with unit 3 is still allowed.
            if (Integer.valueOf(Model.getValueAt(i, 0).toString()).equals(Integer.valueOf(cboLista.getSelectedValue().toString()))
                    && Integer.valueOf(Model.getValueAt(i, 1).toString()).equals(Integer.valueOf(cboUnidad.getSelectedValue().toString())) && Model.getValueAt(i, COLUMNA_IDPROD).toString().equalsIgnoreCase(txtCodigo.getText())) {
                res = false;
            }
        }
        return res;
    }

    /**
     * Stops at the first blank field in on-screen order (cost, Val.Und, Val.Min, weight, freight,
     * coste), shows its message and focuses it. The text is not checked for being a number.
     */
    private boolean validatePrec() {
        boolean res = true;
        if (!Gutil.isNotBlank(txtCosto.getText())) {
            res = false;
            JOptionPane.showMessageDialog(this, "Ingrese el importe del precio de costo y/o ingrese como valor cero'",
                    "INFORMACIÓN DEL SISTEMA",
                    JOptionPane.ERROR_MESSAGE);
            txtCosto.requestFocus();
        } else if (!Gutil.isNotBlank(txtValunidad.getText())) {
            res = false;
            JOptionPane.showMessageDialog(this, "Ingrese el valor de la unidad convertida a la unidad minima <<Ejm. Unidad=1und caja=12und>>",
                    "INFORMACIÓN DEL SISTEMA",
                    JOptionPane.ERROR_MESSAGE);
            txtValunidad.requestFocus();
        } else if (!Gutil.isNotBlank(txtValMin.getText())) {

            res = false;
            JOptionPane.showMessageDialog(this, "Ingrese el valor minimo de venta por la unidad'",
                    "INFORMACIÓN DEL SISTEMA",
                    JOptionPane.ERROR_MESSAGE);
            txtValMin.requestFocus();
        } else if (!Gutil.isNotBlank(txtPeso.getText())) {
            res = false;
            JOptionPane.showMessageDialog(this, "Ingrese el peso y/o ingrese como valor cero'",
                    "INFORMACIÓN DEL SISTEMA",
                    JOptionPane.ERROR_MESSAGE);
            txtPeso.requestFocus();
        } else if (!Gutil.isNotBlank(txtFlete.getText())) {
            res = false;
            JOptionPane.showMessageDialog(this, "Ingrese el importe del flete y/o ingrese como valor cero",
                    "INFORMACIÓN DEL SISTEMA",
                    JOptionPane.ERROR_MESSAGE);
            txtFlete.requestFocus();
        } else if (!Gutil.isNotBlank(txtCoste.getText())) {
            res = false;
            JOptionPane.showMessageDialog(this, "Ingrese el importe de coste y/o ingrese como valor cero",
                    "INFORMACIÓN DEL SISTEMA",
                    JOptionPane.ERROR_MESSAGE);
            txtCoste.requestFocus();
        }

        return res;
    }

    private void CargarPrecios() {
        // Runs on each press on the Precios tab and on Ctrl+P, rebuilding the price-list combo
        // every time.
        SwingWorker work = new SwingWorker() {

            @Override
            protected Object doInBackground() {
                IdS = new IdSistema();
                IdS.setCondicion("");
                LogPre = new LogListaprecios(format.paramsDatabase());
                tblLPre = LogPre.v_listaprecios(IdS);
                return tblLPre;
            }

            @Override
            protected void done() {
                try {
                    cboLista = new ComboBoxDataModel();
                    cboLista.CargarDatosProcedure(1, 0, tblLPre);
                    cmbLista.setModel(cboLista);

                    // Units load only after the price lists, so the two combos fill one after the
                    // other.
                    CargarUnidad();

                } catch (SQLException ex) {
                    Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        };
        work.execute();

    }

  private void CargarUnidad(){   
    SwingWorker work = new SwingWorker() {
      @Override
      protected Object doInBackground() {
          IdS = new IdSistema();
          // The ::integer cast sorts unit ids numerically, so 2 comes before 10 instead of after
          // it.
          IdS.setCondicion("order by id_unidadventa::integer");
          LogUm =  new LogUnimed(format.paramsDatabase());
          tblUm = LogUm.V_UNIDAD(IdS);
          return tblUm;
      }

      @Override
      protected void done() {
        try {
          cboUnidad = new ComboBoxDataModel();
          cboUnidad.CargarDatosProcedure(1, 0, tblUm);
          cmUnidad.setModel(cboUnidad);
        } catch (SQLException ex) {
          Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
          Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
          Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
          Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
        }
      }
    };
    work.execute();
  }

  /**
   * Coste = cost + freight. Cost 10 with freight 2.5 shows FormatMoney of 12.5. Cost has its
   * number formatting stripped first, while freight is parsed as typed.
   */
  private void CalculoCostes(){
    String imp_costo = format.QuitarFormatNumer(txtCosto.getText());
    String imp_flete = txtFlete.getText();
    if (!Gutil.isNotBlank(imp_costo)) {
        imp_costo = "0.00";
    }

    if (!Gutil.isNotBlank(imp_flete)) {
        imp_flete = "0.00";
    }
    // Freight text such as "1,5" gets past the key filter but makes parseDouble throw
    // NumberFormatException.
    IMP_COSTO = Double.parseDouble(imp_costo);
    IMP_FLETE = Double.parseDouble(imp_flete);
    IMP_COSTE = IMP_COSTO + IMP_FLETE;     
    txtCoste.setText(format.FormatMoney(String.valueOf(IMP_COSTE)));
  }

  private void CargarColores(){    
    // Loads colors and attributes, then continues into CargarFamilia and CargarEstado. In edit
    // mode the chain ends by reloading the product, so refreshing colors after jButton7 also runs
    // Editar again.
    cboColores = LColor.cboColores();
    cmbColor.setModel(cboColores);
    cboAttributes  = LAttribute.CboAttribute();
    cmbAttributes.setModel(cboAttributes);
    CargarFamilia();
  }

  private void CargarFamilia() {
    // Rebuilds the family combo from the cache and continues the chain into CargarEstado.
    cboFamilia = LFamilia.cboFamilia();
    cmbFamilia.setModel(cboFamilia);
    CargarEstado();
 }

  private void CargarMarca(String condicion){     
      cboMarca = new ComboBoxModel();
      // Brands are matched to the family id ignoring case.
      List<EMarca> search = UtilsClass.Filter(LMArca.Marca(), marca -> marca.getId_familia().equalsIgnoreCase(condicion));      
      search.forEach(eDocumento -> {
        cboMarca.Add(eDocumento.getIdMarca(), eDocumento.getDescripcionLarga());
      });
    cmbMarca.setModel(cboMarca);    
    // In edit mode, reselects the brand that Editar stored in Id_marca. After Limpiar, op is 1, so
    // nothing is reselected.
    if(op==2)
    if(Id_marca!=null)  
        cboMarca.setSelectedValue(Id_marca);
  }

  private void CargarValuesAttributes(long attribute_id){
    cboAttributesValues = new ComboBoxModel();
    // Keeps the values whose attribute_id equals the chosen attribute, printing every comparison
    // to standard error.
    List<EAttributeValues> search = UtilsClass.Filter(LAttrubuteValues.AttributeValues(),new Predicate<EAttributeValues>() {
      @Override
      public boolean CompareObject(EAttributeValues o) {
        boolean  returnValue = false;
        System.err.println(": "+o.getAttribute_id()+" - "+attribute_id);
        if(o.getAttribute_id()==attribute_id){
          returnValue=true;                
        }             
        return returnValue;
      }
    });
    for(EAttributeValues eDocumento:search) {
      cboAttributesValues.Add(eDocumento.getId(), eDocumento.getName());
    }
     cmbAttributesValues.setModel(cboAttributesValues);
  }

  private void  CargarModelo(String condicion){
    cboModelo = new ComboBoxModel();
    // Models are matched to the brand id ignoring case. cmbMarcaActionPerformed rebuilds this
    // combo on every brand action.
    List<EModeloProducto> search = UtilsClass.Filter(LModeloProducto.ModeloProducto(),new Predicate<EModeloProducto>() {
      @Override
      public boolean CompareObject(EModeloProducto o) {
        boolean  returnValue = false;
        if(o.getId_marca().equalsIgnoreCase(condicion)){
          returnValue=true;                
        }             
        return returnValue;
      }
    });
    for(EModeloProducto eDocumento:search)
      cboModelo.Add(eDocumento.getId_modelo(), eDocumento.getDescripcion_larga());
    cmbModelo.setModel(cboModelo);
  }
  
  private void CargarEstado(){
    cboEstado = new ComboBoxModel();
     List<EEstado> search = UtilsClass.Filter(LEstado.Estado(),new Predicate<EEstado>() {
      @Override
      public boolean CompareObject(EEstado o) {
        boolean  returnValue = false;
        // Only states 1, 2, 9 and 26 are offered.
        if( (o.getId_estado() ==  1) || (o.getId_estado() ==  2) ||  (o.getId_estado() ==  9) || (o.getId_estado() ==  26))
            returnValue=true;
        return returnValue;
      }
    });   
    for(EEstado eDocumento:search)
      cboEstado.Add(eDocumento.getId_estado(), eDocumento.getDes_estado());
    cmbEstado.setModel(cboEstado);
    // Last link of the loader chain. In edit mode it starts Editar, so every call to CargarEstado,
    // CargarFamilia or CargarColores then reloads the whole product.
    if(op == 2)
       Editar(id_producto); 
  }

  private void CargarAlmacenOrigen(String Condicion){
    SwingWorker worker = new SwingWorker(){
      @Override
      protected ListTableModel doInBackground() throws Exception {
        IdS = new IdSistema();                     
        LogAlm = new  LogAlmacen(format.paramsDatabase()); 
        // Condicion goes in without quotes, so it has to be the bare warehouse id taken from
        // tblInventario column 5.
        IdS.setCondicion(" where id_almacen="+Condicion+"");
        tblAlmOrigen = LogAlm.v_inven_almacen(IdS);
        return tblAlmOrigen;                
      }              
      @Override
      protected void done() {
        try {
          super.done();
          cboAlmorigen = new ComboBoxDataModel();
          // The warehouse combo is rebuilt from the query result. AddSelect and VericarExistencia
          // read its selected value as the warehouse id.
          cboAlmorigen.CargarDatosProcedure(0, 2, tblAlmOrigen);
          cmbAlmorigen.setModel(cboAlmorigen);
        } catch (SQLException ex) {
          Logger.getLogger(frmNewGuiaTraslado.class.getName()).log(Level.SEVERE, null, ex);
         } catch (ClassNotFoundException ex) {
          Logger.getLogger(frmNewGuiaTraslado.class.getName()).log(Level.SEVERE, null, ex);
         } catch (InstantiationException ex) {
          Logger.getLogger(frmNewGuiaTraslado.class.getName()).log(Level.SEVERE, null, ex);
         } catch (IllegalAccessException ex) {
          Logger.getLogger(frmNewGuiaTraslado.class.getName()).log(Level.SEVERE, null, ex);
        }
      }
    };
    worker.execute();        
  }

  private void CargarInventario(){
    SwingWorker worker = new SwingWorker(){
      @Override
      protected ListTableModel doInBackground() throws Exception {      
        IdS = new IdSistema();                      
        LogAlm = new  LogAlmacen(format.paramsDatabase());                             
        // Lists the current company's inventories. done() then loads the warehouses for the
        // inventory selected in the rebuilt combo.
        IdS.setCondicion(" where id_empresa="+format.getIdEmpresa()+"");
        tblInventario = LogAlm.v_inventario(IdS);
        return tblInventario;
      }

      @Override
      protected void done() {
        try{
          cboInventario = new ComboBoxDataModel();
          cboInventario.CargarDatosProcedure(1, 4, tblInventario);
          cmbInventario.setModel(cboInventario);
          // Uses the combo's selected index as a row index into tblInventario, the same link
          // cmbInventarioActionPerformed and AddSelect rely on.
          CargarAlmacenOrigen(tblInventario.getValueAt(cmbInventario.getSelectedIndex(), 5).toString());
        } catch (SQLException ex) {
          Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
        }   catch (ClassNotFoundException ex) {
          Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
        }   catch (InstantiationException ex) {
          Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
        }   catch (IllegalAccessException ex) {
          Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
        }
      }
    };
    worker.execute();  
  }

  /**
   * Copies every header field and the four grid models into one IdProducto and hands it to
   * LogProducto.Grabar. The models go as they are, including rows the remove actions only flagged
   * instead of deleting.
   */
  private void grabar(){
    IdProd = new IdProducto();
    LogProd = new LogProducto(format.paramsDatabase());
    IdProd.setOp(op);
    IdProd.setId_producto(id_producto);
    IdProd.setIdFamilia(cboFamilia.getSelectedValue().toString());
    IdProd.setId_marca(cboMarca.getSelectedValue().toString());
    IdProd.setNombreLargo(txtNombre.getText());
    IdProd.setNombreCorto(txtNombrecorto.getText());
    IdProd.setCod_barra(this.txtCodBar.getText());
    // Index 0 of cmbTipoProducto is "Producto", so any other index saves the item as a service.
    if(cmbTipoProducto.getSelectedIndex()== 0 ){
      IdProd.setServicio(false);
    }else
        IdProd.setServicio(true);    
    IdProd.setIdEstado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
    // txtImpuesto must hold a number. Blank or malformed text makes Double.valueOf throw
    // NumberFormatException here.
    IdProd.setImpuesto(Double.valueOf(txtImpuesto.getText()));
    IdProd.setReintegro_tributario(false);
    IdProd.setPartida_arancelaria("");
    IdProd.setDev_envases(chkDevEmbase.isSelected());
    IdProd.setPerecible(chkPerecible.isSelected());
    IdProd.setSujet_percepcion(chkSujPersepcion.isSelected());
    IdProd.setVende_pack(chkVendePack.isSelected());
    IdProd.setObs_compra("");
    IdProd.setObs_venta("");
    IdProd.setCarateristicas(txtCaracteristicas.getText());
    IdProd.setFavorito(false);
    IdProd.setGen_correl(chkGenCorrel.isSelected());
    // op decides the action: 1 inserts a new product, any other value updates id_producto.
    if(op == 1)
      IdProd.setAccion("Insert");
    else
      IdProd.setAccion("Update");
    IdProd.setTabla("almacen.tbl_producto");
    IdProd.setId_usuario(frmLogin.Id_Usuario);
    IdProd.setModelo(Model);    
    IdProd.setCodigo(txtCodigo.getText());  
    // Sends the bytes currently held in Imagen. After an edit load without a new pick, these are
    // the stored image bytes.
    IdProd.setImagen(Imagen);
    IdProd.setModelAlmacen(ModeInvent);
    IdProd.setId_color(Integer.valueOf(cboColores.getSelectedValue().toString()));
    IdProd.setId_impuesto(Integer.valueOf(cboImpuesto.getSelectedValue().toString()));
    IdProd.setInventariado(chkInventariado.isSelected());
    IdProd.setModelCuenta(ModelCuentas);    
    IdProd.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
    IdProd.setId_sucursal(Integer.valueOf(format.getIdTienda()));    
    IdProd.setActivo_fijo(chkActivoFijo.isSelected());
    IdProd.setGestiona_lotes(chkTratamientoLotes.isSelected());
    IdProd.setGestiona_series(chkSolicitaSerie.isSelected());
    IdProd.setVenta_retaceo(chkRetaceo.isSelected());
    IdProd.setModelAttributes(ModelAtrrib);

  // obj[0] carries "Ok" on success. Otherwise the whole array is shown as the error message and
  // the form keeps its data.
  Object[] obj = LogProd.Grabar(IdProd);
  if (obj[0].toString().equalsIgnoreCase("Ok")){
      JOptionPane.showMessageDialog(rootPane, "Operacion efectuada con exito...!!"); 
      // Refreshes the cached price data in the background, then Limpiar resets the form to
      // new-product mode.
      LeerTablas();
      Limpiar();
  }else
    JOptionPane.showMessageDialog(rootPane, obj, "", JOptionPane.ERROR_MESSAGE);
}

/**
 * Deletes the selected inventory row in storage, using its warehouse (column 7), unit (column 8),
 * inventory (column 0) and state (column 9). It needs a selected row, which jButton8 checks first.
 */
private void EliminarInventario(){
  IdProd=new IdProducto();
  LogProd=new LogProducto(format.paramsDatabase());    
  IdProd.setOp(op);
  IdProd.setId_producto(id_producto);
  IdProd.setModelAlmacen(ModeInvent);
  int index = tblGridInventario.getSelectedRow();
  IdProd.setId_almacen(Integer.valueOf(ModeInvent.getValueAt(index,7).toString()));
  IdProd.setId_unimed(Integer.valueOf(ModeInvent.getValueAt(index,8).toString()));
  IdProd.setId_inventario(Integer.valueOf(ModeInvent.getValueAt(index, 0).toString()));
  IdProd.setId_estado(Integer.valueOf(ModeInvent.getValueAt(index, 9).toString()));

  Object[] obj= LogProd.EliminarInventario(IdProd);
  if (obj[0].toString().equalsIgnoreCase("Ok")){
    JOptionPane.showMessageDialog(rootPane, "Operacion efectuada con exito...!!");
    // Reloads the inventory grid, and through DatosInventario the accounts, so the grid shows what
    // storage now holds.
    DatosInventario(id_producto);
  } else
    JOptionPane.showMessageDialog(rootPane, obj);
}

private void LeerTablas(){
  // Reloads the price cache without a done() step. Any exception stays inside the worker.
  SwingWorker worker = new SwingWorker() {
    @Override
    protected Object doInBackground() throws Exception {
        LPrecios.LPrecios(format.paramsDatabase());
        return null;
    }
  };
  worker.execute();
}

/**
 * Doubles single quotes so the value can sit inside a quoted SQL literal; for example, a'b becomes
 * a''b. null is returned as null.
 */
private static String textoLiteral(String valor){
  return valor == null ? null : valor.replace("'", "''");
}

/**
 * Loads the product row in the background and fills the header in done(). It then chains
 * EditarPrecios, which chains DatosInventario and EditarCuentas, and ListarAttributes.
 */
private void Editar(String Condicion){
    SwingWorker work = new SwingWorker() {

      private LogProducto LoProd;
      private ResultSet rsProd;

    @Override
    protected Object doInBackground() throws Exception {
		IdS = new IdSistema();
		LoProd = new LogProducto(format.paramsDatabase());		
                IdS.setCondicion(" WHERE id_producto  = '" + textoLiteral(Condicion) + "'");
		rsProd = LoProd.v_producto_r(IdS);
                return rsProd;
          }

    @Override
    protected void done() {
      try{
        // Each result row refills every field, so a key matching one product gives a single pass.
        while (rsProd.next()) {
          id_producto = rsProd.getString("id_producto");
          txtCodigo.setText(rsProd.getString("codigo").trim());
          txtNombre.setText(rsProd.getString("nombreCompleto"));
          txtNombrecorto.setText(rsProd.getString("nombreCorto"));
          cboFamilia.setSelectedValue(rsProd.getString("id_familia"));
          // Id_marca is stored before CargarMarca runs, so that method can reselect the brand
          // after rebuilding the combo for the family.
          Id_marca = rsProd.getString("id_marca");           
          CargarMarca(rsProd.getString("id_familia"));	    
          cboEstado.setSelectedValue(Integer.valueOf(rsProd.getString("id_estado")));
          // tipo_producto is selected by its text, so it must equal "Producto" or "Servicio" to
          // change the combo.
          cmbTipoProducto.setSelectedItem(rsProd.getString("tipo_producto")); 
          txtCodBar.setText(rsProd.getString("cod_barra"));  
          txtImpuesto.setText(format.FormatMoney(rsProd.getString("impuesto")));
          txtCaracteristicas.setText(rsProd.getString("caracteristicas"));
          chkPerecible.setSelected(Boolean.valueOf(rsProd.getString("perecible")));
          chkDevEmbase.setSelected(Boolean.valueOf(rsProd.getString("dev_envases")));
          chkVendePack.setSelected(Boolean.valueOf(rsProd.getString("vende_pack")));
          chkSujPersepcion.setSelected(Boolean.valueOf(rsProd.getString("sujet_percepcion")));
          cboImpuesto.setSelectedValue(rsProd.getInt("id_impuesto"));
          chkInventariado.setSelected(rsProd.getBoolean("inventariado"));
          chkActivoFijo.setSelected(rsProd.getBoolean("activo_fijo"));
          chkTratamientoLotes.setSelected(rsProd.getBoolean("gestiona_lotes"));
          chkSolicitaSerie.setSelected(rsProd.getBoolean("gestiona_series"));
          // Starts its own worker, so the prices arrive after this loop has finished.
          EditarPrecios(rsProd.getString("id_producto"));
          cboColores.setSelectedValue(rsProd.getInt("id_color"));            
          // Stored bytes become both the tab preview and the header thumbnail, and are kept in
          // Imagen so a save without a new pick sends them again. Without bytes, the default image
          // resource is shown.
          if(rsProd.getBytes("image")!=null){         
                Imagen = rsProd.getBytes("image");
                lblFoto.setIcon(new StretchIcon(rsProd.getBytes("image"), ""));
                lblImageproducto.setIcon(new StretchIcon(rsProd.getBytes("image"), ""));
            }else {
                lblFoto.setIcon(new StretchIcon(getClass().getResource("/res/avatares/placeholder.png")));          
                lblImageproducto.setIcon(new StretchIcon(getClass().getResource("/res/avatares/placeholder.png")));  
            }
            chkRetaceo.setSelected(rsProd.getBoolean("venta_retaceo"));              
            // Replaces the attribute grid with the product's stored values in a separate worker.
            ListarAttributes(rsProd.getString("id_producto")); 
        }
         } catch (SQLException ex) {
            Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
         }
       }
    };
  work.execute();  
}

    private void ListarAttributes(final String producto_id)
    {
        SwingWorker worker = new SwingWorker()
        {
            private LAttrubuteValues LogAtt;
            private IdSistema IdS;
            private ListTableModel tblData;

            @Override
            protected Object doInBackground() throws Exception
            {
                IdS = new IdSistema();
                LogAtt = new LAttrubuteValues(format.paramsDatabase(),1);
                // The product id has its single quotes doubled before it goes inside the literal.
                // The worker uses its own IdS rather than the dialog's field.
                IdS.setCondicion("where product_id='"+String.valueOf(producto_id).replace("'", "''")+"'");
                tblData = LogAtt.v_products_attributes_values(IdS);

                return tblData;

            }

            @Override
            protected void done()
            {
                super.done();
                // Clears the attribute grid first, so a repeated edit load does not duplicate
                // attributes.
                ModelAtrrib.removeAllRows();
                for(int i=0; i<tblData.getRowCount();i++)
                {
                    // Source columns 0–7 fill the grid in order, origin is "2" and Imprimible
                    // comes from source column 8.
                    ModelAtrrib.addRow(new Object[]{tblData.getValueAt(i,0),
                    tblData.getValueAt(i, 1), tblData.getValueAt(i, 2),tblData.getValueAt(i, 3),
                    tblData.getValueAt(i, 4), tblData.getValueAt(i, 5),tblData.getValueAt(i, 6),
                    tblData.getValueAt(i, 7),"2",tblData.getValueAt(i, 8)});
                }
            }
        };
        worker.execute();
    }

    /**
     * Decodes the first image in the bytes using the first registered PNG reader. readers.next()
     * throws NoSuchElementException when no PNG reader is registered.
     */
    private Image ConvertirImagen(byte[] bytes) throws IOException
    {
     ByteArrayInputStream bis;
     bis = new ByteArrayInputStream (bytes);

     // Obtiene todos los lectores de imágenes de tipo PNG
     Iterator readers = ImageIO.getImageReadersByFormatName("PNG");
     // Obtiene el primer lector
     ImageReader reader = (ImageReader)readers.next();
     // Obtiene un stream para tipos arbitrarios de entrada
     Object source = bis;
     // Wraps the byte stream as an ImageInputStream. Passing true to setInput lets the reader only
     // seek forward.
     ImageInputStream iis = ImageIO.createImageInputStream(source);
     // Introduce el stream de entrada
     reader.setInput(iis, true);
     // Obtiene los parametros para leer la imagen
     ImageReadParam param = reader.getDefaultReadParam();
     // Lee la primera imagen
     return reader.read(0, param);

    }

    private void EditarPrecios(final String Condicion)
    {
       SwingWorker work = new SwingWorker()
       {
            private LogProducto LoProd;
            private ListTableModel TblPre;

            @Override
            protected Object doInBackground() throws Exception
            {
               IdS = new IdSistema();
               LoProd = new LogProducto(format.paramsDatabase());
               // The product id has its single quotes doubled before it goes inside the literal.
               IdS.setCondicion(" WHERE id_producto  = '"+String.valueOf(Condicion).replace("'", "''")+"'");
               TblPre = LoProd.v_precios(IdS);
               return TblPre;
            }

            @Override
            protected void done() {

              // Loaded rows map source columns by position: 3 to Val.Und, 12 to Val.Min, 4 and 5
              // to cost and freight, 6 to coste, 7–9 to P1–P3, 17–18 to P4–P5. Percentages and
              // profits start at "0.00" and the origin is "2".
              for (int i=0; i<TblPre.getRowCount(); i++)
                {
                    Model.addRow(new Object[]{TblPre.getValueAt(i, 0),TblPre.getValueAt(i, 1),
                    TblPre.getValueAt(i, 2).toString(),format.FormatMoney(TblPre.getValueAt(i, 3).toString()),
                    format.FormatMoney(TblPre.getValueAt(i, 12).toString()),TblPre.getValueAt(i, 4),
                    TblPre.getValueAt(i, 5),format.FormatMoney(TblPre.getValueAt(i, 6).toString()), "0.00", "0.00", "0.00", "0.00", "0.00",
                    format.FormatMoney(TblPre.getValueAt(i, 7).toString()),format.FormatMoney(TblPre.getValueAt(i, 8).toString()),format.FormatMoney(TblPre.getValueAt(i, 9).toString()),format.FormatMoney(TblPre.getValueAt(i, 17).toString()),format.FormatMoney(TblPre.getValueAt(i, 18).toString()), "0.00", "0.00", "0.00", "0.00", "0.00",
                    TblPre.getValueAt(i, 10),txtCodigo.getText(),TblPre.getValueAt(i, 13),TblPre.getValueAt(i, 14),"2",TblPre.getValueAt(i, 15),TblPre.getValueAt(i, 16),TblPre.getValueAt(i, 19),TblPre.getValueAt(i, 20)});
                }

                // Derives percentage and profit from the stored prices P2, P3 and P1 of every
                // loaded row. The loop bound is the view's row count.
                for (int i=0; i<tblGridPrecios.getRowCount();i++)
                {
                    CalcularPreciosEdit(Model, i,7);
                    CalcularPreciosEdit(Model, i,8);
                    CalcularPreciosEdit(Model, i,6);
                }

                // Inventory, and after it the accounts, load only once the prices are in place.
                DatosInventario(Condicion);
            }
        };
        work.execute();
    }

    private void QuitarItemInvent()
    {
      // Commits any open price-grid edit first, so a pending value is stored before the
      // confirmation dialog.
      QuitarEdicion();
      int res = JOptionPane.showConfirmDialog( this,
                                              "Está de quitar la linea del Inventario.\n¿Desea continuar?",
                                              "Confirmación requerida",
                                              JOptionPane.YES_NO_OPTION,
                                              JOptionPane.PLAIN_MESSAGE);

      if(res==JOptionPane.YES_OPTION)
      {
       if (tblGridInventario.getRowCount() > 0)
       {
           int selectedRow = tblGridInventario.getSelectedRow();
           if (selectedRow > -1)
           {
               // The dialog mode decides the outcome. A new product drops the row. In edit mode
               // the row stays and its IdEstado (column 9) becomes 2.
               if(op==1)
               {
                   ModeInvent.removeRow(selectedRow);
               }else if(op==2)
               {
                   ModeInvent.setValueAt(2, selectedRow, 9);
               }
           }
       }

       // Repaints the whole inventory grid after the row was removed or its state changed.
       ModeInvent.fireTableDataChanged();
      }

    }

    private void QuitarCuenta()
    {
      // Commits any open price-grid edit before asking for confirmation.
      QuitarEdicion();
      int res = JOptionPane.showConfirmDialog( this,
                                              "Está de quitar la linea del Inventario.\n¿Desea continuar?",
                                              "Confirmación requerida",
                                              JOptionPane.YES_NO_OPTION,
                                              JOptionPane.PLAIN_MESSAGE);

      if(res==JOptionPane.YES_OPTION)
      {
       if (tblGridCuentas.getRowCount() > 0)
       {
           int selectedRow = tblGridCuentas.getSelectedRow();
           if (selectedRow > -1)
           {
               // Column 11 holds the row's operation code; a stored account row gets code 3 in
               // column 10 instead of being removed.
               int _op = Integer.valueOf(tblGridCuentas.getValueAt(selectedRow,11).toString());

               if(_op==1)
               {
                   ModelCuentas.removeRow(selectedRow);
               }else if(_op==2)
               {
                   ModelCuentas.setValueAt(3, selectedRow, 10);
               }
           }
       }

       // Repaints the account grid so a row with the new state shows its changed rendering.
       ModelCuentas.fireTableDataChanged();
      }

    }

    /**
     * Price-to-percentage derivation used right after loading. It uses the same formula as
     * getPorcent_util but formats with FormatMoney, and it leaves op_util at the last code passed
     * in.
     */
    private void CalcularPreciosEdit(ModelClass model,int row,int op)
    {
        String val_Precio=null;
        // Sets op_util itself because no editor is open. When its writes re-enter the table
        // listener, the percentage and profit handlers have no case for a price code and change
        // nothing.
        op_util=op;
        switch (op_util)
        {
            case 6:
                val_Precio=format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_P1).toString());
                  break;
            case 7:
                val_Precio=format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_P2).toString());
                  break;
            case 8:
                val_Precio=format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_P3).toString());
                  break;

            case 9:
                val_Precio=format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_P4).toString());
                break;
            case 10:
                val_Precio=format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_P5).toString());
                break;
                    default:
                  break;
        }

        if(!Gutil.isNotBlank(val_Precio))
        {
            val_Precio="0.0";
        }

        String val_costo_al=null;


        val_costo_al=format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_COSTE).toString());

        if(!Gutil.isNotBlank(val_costo_al))
        {
            val_costo_al="0.0";
        }

        double porcent_util=0;
        double val_Util=0;
        double val_Porcent=0;

        // A stored price of zero leaves the row's percentage and profit at the "0.00" that
        // EditarPrecios put there.
        if(Double.valueOf(val_Precio)>0)
        {
            val_Util=Double.valueOf(val_Precio)-Double.valueOf(val_costo_al);

            if(Double.valueOf(val_costo_al)>0)
            {
                val_Porcent=(val_Util*100)/Double.valueOf(val_costo_al);

            }else
            {
                val_Porcent=0;
            }

            switch (op_util)
            {
                case 6:
                    model.setValueAt(format.FormatMoney(String.valueOf(val_Porcent)), row, COLUMNA_PORCEN1);
                    model.setValueAt(format.FormatMoney(String.valueOf(val_Util)), row, COLUMNA_U1);
                    break;
                case 7:
                    model.setValueAt(format.FormatMoney(String.valueOf(val_Porcent)), row, COLUMNA_PORCEN2);
                    model.setValueAt(format.FormatMoney(String.valueOf(val_Util)), row, COLUMNA_U2);
                    break;
                case 8:
                    model.setValueAt(format.FormatMoney(String.valueOf(val_Porcent)), row, COLUMNA_PORCEN3);
                    model.setValueAt(format.FormatMoney(String.valueOf(val_Util)), row, COLUMNA_U3);
                    break;
                case 9:
                    model.setValueAt(format.FormatMoney(String.valueOf(val_Porcent)), row, COLUMNA_PORCEN4);
                    model.setValueAt(format.FormatMoney(String.valueOf(val_Util)), row, COLUMNA_U4);
                    break;
                case 10:
                    model.setValueAt(format.FormatMoney(String.valueOf(val_Porcent)), row, COLUMNA_PORCEN5);
                    model.setValueAt(format.FormatMoney(String.valueOf(val_Util)), row, COLUMNA_U5);
                    break;
                    default:
                    break;
            }
        }

    }

    private void ListarTipoProducto()
    {

    }

    /**
     * Validates the entry fields, then rejects a list/unit/code combination already in the grid
     * before Add appends it. It is reached from the Agregar button and from Enter in txtCoste.
     */
    private void opPrecios()
    {
        if(validatePrec())
        {
            if(vaidateExistenciasPrecios())
            {
                Add();
            }else
            {
                JOptionPane.showMessageDialog(rootPane,
                                        "La unidad ya esta agregada a la lista de precios",
                                        "INFORMACIÓN DEL SISTEMA",
                                        JOptionPane.ERROR_MESSAGE);
            }

        }
    }

    /**
     * Commits the value of an open price-grid editor, so removal and activation act on stored cell
     * values. stopCellEditing writes the value back, which can fire the recalculation listener.
     */
    private void QuitarEdicion()
    {
       if (tblGridPrecios.getRowCount() > 0)
       {
           if(tblGridPrecios.isEditing())
           {
              TableCellEditor cellEditor = tblGridPrecios.getCellEditor(tblGridPrecios.getEditingRow(), tblGridPrecios.getEditingColumn());
              cellEditor.stopCellEditing();
           }
       }

    }

    private void QuitarItem()
    {
      QuitarEdicion();
      int res =  JOptionPane.showConfirmDialog( this,
                                               "Está de quitar la linea del detalle.\n¿Desea continuar?",
                                               "Confirmación requerida",
                                                JOptionPane.YES_NO_OPTION,
                                                JOptionPane.PLAIN_MESSAGE);

      if(res==JOptionPane.NO_OPTION)
      {
          return;
      }       
       
       if (tblGridPrecios.getRowCount() > 0)
       {
           int selectedRow = tblGridPrecios.getSelectedRow();
           if (selectedRow > -1)
           {
               // The row's origin decides the outcome. A row added in this session is removed. A
               // loaded row stays with IDESTADO 3, so the deactivation is kept in Model for
               // grabar.
               int op_editar = Integer.valueOf(Model.getValueAt(selectedRow, COLUMNA_OP).toString());
               if(op_editar==1)
               {
                   Model.removeRow(selectedRow);
               }else if(op_editar==2)
               {
                   Model.setValueAt(3, selectedRow, COLUMNA_IDESTADO);
               }
           }
       }
       
       // Repaints the grid. The ALL_COLUMNS event this fires starts no recalculation.
       Model.fireTableDataChanged();

    }

    private void ActivarItem()
    {
      QuitarEdicion();
      int res =  JOptionPane.showConfirmDialog( this,
                                               "Está seguro que desea activar la linea del detalle.\n¿Desea continuar?",
                                               "Confirmación requerida",
                                                JOptionPane.YES_NO_OPTION,
                                                JOptionPane.PLAIN_MESSAGE);

      if(res==JOptionPane.NO_OPTION)
      {
          return;
      }        
       if (tblGridPrecios.getRowCount() > 0)
       {
           int selectedRow = tblGridPrecios.getSelectedRow();
           if (selectedRow > -1)
           {
               int op_editar = Integer.valueOf(Model.getValueAt(selectedRow, COLUMNA_OP).toString());
               if(op_editar==1)
               {
                   Model.removeRow(selectedRow);
               }else if(op_editar==2)
               {
                   // A loaded row gets IDESTADO 1 back, undoing a previous deactivation.
                   Model.setValueAt(1, selectedRow, COLUMNA_IDESTADO);
               }
           }
       }
       
       Model.fireTableDataChanged();

    }

    /**
     * Resets to new-product mode. It clears the text fields and checkboxes, rebuilds the price and
     * inventory models, empties accounts and attributes, and restores the entry defaults (cost 0,
     * Val.Und 1, Val.Min 1).
     */
    private void Limpiar()
    {
        op=1;
        Gutil.limpiartxt(pnlDatos);
        Gutil.limpiartxt(pnlInformacion);
        Gutil.limpiartxt(pnlPrecios);
        Gutil.LimpiarChekBoxs(pnlInformacion);
        CabInventario();
        // New model instances need the table listener and the editors attached again, hence the
        // two calls that follow CabPrecios.
        CabPrecios();
        CalcularTotales_tableChang();
        RendererPrefs();
        // Drops the image, the product key and the picked account ids, so the next save inserts a
        // clean product.
        Imagen=null;
        txtImpuesto.setText("0.00");
        id_producto="";
        Id_marca="";
        ID_CUENTADEBE=0;
        ID_CUENTAHABER=0;
        Gutil.limpiartxt(pnlCabContabilidad);
        txtCosto.setText("0");
        txtValunidad.setText("1");
        txtValMin.setText("1");
        txtPeso.setText("0");
        txtFlete.setText("0");
        txtCoste.setText("0");
        ModelCuentas.removeAllRows();
        ModelAtrrib.removeAllRows();

    }

    /**
     * Opens the account search modally. f.op 1 means an account was chosen, and _op sends it to
     * the debit (1) or credit (2) fields.
     */
    private void ListarPCGE(int _op)
    {
        frmSearchPCGE f = new frmSearchPCGE(null,true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if(f.op==1)
        {
            if(_op==1)
            {
                ID_CUENTADEBE = Long.valueOf(f.IdPlan);
                txtNroCuentaDebe.setText(f.Cuenta);
                txtNombreCuentaDebe.setText(f.NombreCuenta);
            }
            if(_op==2)
            {
                ID_CUENTAHABER = Long.valueOf(f.IdPlan);
                txtNroCuentaHaber.setText(f.Cuenta);
                txtNombreCuentaHaber.setText(f.NombreCuenta);
            }
        }
    }

    private void PCGE(final String filtro,final int _op)
    {
    SwingWorker worker = new SwingWorker()
    {
        private IdSistema IdS;
        private LPlanCuentas LogPc;
        private ListTableModel tblPlanC;

        @Override
        protected Object doInBackground()
        {
        IdS = new IdSistema();
        // Looks up an exact trimmed account number, skipping plan id 0. With several matches, the
        // lowest plan id comes first and is the one used.
        IdS.setCondicion(" WHERE  trim(nro_cuenta)=  '"+filtro.trim().replace("'", "''")+"' and id_plancuenta<>0 ORDER BY id_plancuenta ASC");
        LogPc = new LPlanCuentas(format.paramsDatabase());
        tblPlanC = LogPc.v_plancuenta(IdS);
        return tblPlanC;
        }

        @Override
        protected void done()
        {
           super.done();
           // A null result or no match falls back to the search dialog, so an unknown number still
           // leads to a choice.
           if(tblPlanC!=null)
           {
              if(tblPlanC.getRowCount()>0)
              {
                 if(_op==1)
                 {
                 ID_CUENTADEBE =  Long.valueOf(tblPlanC.getValueAt(0, 0).toString());
                 txtNombreCuentaDebe.setText(tblPlanC.getValueAt(0, 2).toString());
                 }
                 if(_op==2)
                 {
                 ID_CUENTAHABER =  Long.valueOf(tblPlanC.getValueAt(0, 0).toString());
                 txtNombreCuentaHaber.setText(tblPlanC.getValueAt(0, 2).toString());
                 }

              }else
              {
               ListarPCGE(_op);
              }

            }else
            {
               ListarPCGE(_op);
            }
        }
     };
    worker.execute();
    }

    void GenerateBarcode()
    {
      IdProd = new IdProducto();
      LogProd = new LogProducto(format.paramsDatabase());
      // Requests a code with an empty IdProducto. On "Ok" the second element becomes the barcode
      // text, and both elements are printed to standard error.
      Object result[] = LogProd.GenerateBarCode(IdProd);

      System.err.println(result[0]);
      System.err.println(result[1]);
      if(result[0].toString().equalsIgnoreCase("Ok"))
      {
         txtCodBar.setText(result[1].toString());
      }
    }

    // Builds the dialog's widgets, tabs and layout.
    private void initComponents() {
        // Creates every widget before any is configured, so the listeners wired below may refer to
        // any field.
        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        jPopupMenu2 = new JPopupMenu();
        jMenuItem2 = new JMenuItem();
        mnuPrecios = new JPopupMenu();
        jMenuItem3 = new JMenuItem();
        jMenuItem4 = new JMenuItem();
        jPanel1 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel5 = new JPanel();
        pnlInformacion = new JPanel();
        jLabel4 = new JLabel();
        cmbTipoProducto = new JComboBox<>();
        chkSujPersepcion = new JCheckBox();
        chkVendePack = new JCheckBox();
        chkPerecible = new JCheckBox();
        chkDevEmbase = new JCheckBox();
        jLabel5 = new JLabel();
        cmbEstado = new JComboBox<>();
        txtImpuesto = new JTextFieldHint(new JTextField(), "", "%Persepcion");
        jLabel7 = new JLabel();
        chkSolicitaSerie = new JCheckBox();
        chkRetaceo = new JCheckBox();
        cmbImpuesto = new JComboBox<>();
        chkInventariado = new JCheckBox();
        jCheckBox3 = new JCheckBox();
        jCheckBox4 = new JCheckBox();
        txtPorMenor = new JTextField();
        jLabel28 = new JLabel();
        jLabel47 = new JLabel();
        txtPorMayor = new JTextField();
        chkActivoFijo = new JCheckBox();
        chkTratamientoLotes = new JCheckBox();
        jLabel22 = new JLabel();
        cmbAfectacionIgv = new JComboBox<>();
        jPanel10 = new JPanel();
        jScrollPane1 = new JScrollPane();
        txtCaracteristicas = new JTextAreaHint(new JTextArea(), "",
                "Describe de manera detallada las caracteristicas del producto...!!!");
        jPanel4 = new JPanel();
        pnlPrecios = new JPanel();
        jLabel8 = new JLabel();
        cmbLista = new JComboBox<>();
        cmUnidad = new JComboBox<>();
        jLabel9 = new JLabel();
        txtCosto = new JTextField();
        txtValunidad = new JTextField();
        jLabel11 = new JLabel();
        txtValMin = new JTextField();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        txtPeso = new JTextField();
        txtFlete = new JTextField();
        jLabel14 = new JLabel();
        txtCoste = new JTextField();
        jLabel15 = new JLabel();
        jLabel16 = new JLabel();
        chkPred = new JCheckBox();
        chkUndInvn = new JCheckBox();
        jLabel6 = new JLabel();
        cmbTv = new JComboBox<>();
        chkPedCompra = new JCheckBox();
        jPanel12 = new JPanel();
        jToolBar1 = new JToolBar();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jScrollPaneDet = new JScrollPane();
        jPanel6 = new JPanel();
        jPanel14 = new JPanel();
        jScrollPane3 = new JScrollPane();
        tblGridCuentas = new JTable();
        jToolBar3 = new JToolBar();
        jButton9 = new JButton();
        jButton10 = new JButton();
        pnlCabContabilidad = new JPanel();
        jLabel25 = new JLabel();
        cmbAuxiliar = new JComboBox<>();
        txtNroCuentaDebe = new JTextField();
        txtNombreCuentaDebe = new JTextField();
        jLabel26 = new JLabel();
        jLabel27 = new JLabel();
        txtNroCuentaHaber = new JTextField();
        txtNombreCuentaHaber = new JTextField();
        btnImpuestos = new JButton();
        jPanel8 = new JPanel();
        jPanel7 = new JPanel();
        jLabel18 = new JLabel();
        cmbInventario = new JComboBox<>();
        cmbAlmorigen = new JComboBox<>();
        jLabel21 = new JLabel();
        jPanel11 = new JPanel();
        jScrollPane2 = new JScrollPane();
        tblGridInventario = new JTable();
        jToolBar2 = new JToolBar();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jButton8 = new JButton();
        jPanel2 = new JPanel();
        jPanel16 = new JPanel();
        jScrollPane4 = new JScrollPane();
        tblAttribute = new JTable();
        jPanel17 = new JPanel();
        jLabel19 = new JLabel();
        cmbAttributes = new JComboBox<>();
        jLabel30 = new JLabel();
        cmbAttributesValues = new JComboBox<>();
        jButton12 = new JButton();
        jButton15 = new JButton();
        jButton17 = new JButton();
        jPanel13 = new JPanel();
        lblFoto = new JLabel();
        jCheckBox2 = new JCheckBox();
        jButton5 = new JButton();
        jPanel9 = new JPanel();
        jScrollPane5 = new JScrollPane();
        tblGridVentas = new JTable();
        jToolBar4 = new JToolBar();
        jButton18 = new JButton();
        jButton19 = new JButton();
        txtFiltroVentas = new JTextFieldHint(new JTextField(), "search", "Criterios de b\u00fasqueda..!!", 1);
        jPanel18 = new JPanel();
        jScrollPane6 = new JScrollPane();
        tblGridCompras = new JTable();
        jPanel15 = new JPanel();
        jPanel3 = new JPanel();
        btnNuevo = new JButton();
        btnGrabar = new JButton();
        btnSalir = new JButton();
        pnlDatos = new JPanel();
        txtNombre = new JTextFieldHint(new JTextField(), "",
                "Nombre detallado del producto,para la busqueda en los diferentess procesos");
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        cmbFamilia = new JComboBox<>();
        jLabel3 = new JLabel();
        cmbMarca = new JComboBox<>();
        chkServendido = new JCheckBox();
        lblImageproducto = new JLabel();
        jLabel17 = new JLabel();
        txtCodigo = new JTextField();
        lbl_producto = new JLabel();
        lblMarca = new JLabel();
        jLabel20 = new JLabel();
        chkGenCorrel = new JCheckBox();
        jLabel29 = new JLabel();
        cmbModelo = new JComboBox<>();
        jLabel24 = new JLabel();
        cmbColor = new JComboBox<>();
        jButton6 = new JButton();
        jButton7 = new JButton();
        txtCodigo1 = new JTextField();
        jLabel23 = new JLabel();
        jLabel10 = new JLabel();
        txtNombrecorto = new JTextField();
        lblCodigoEAN13 = new JLabel();
        txtCodBar = new JTextFieldHint(new JTextField(), "", "e.g. 5901234123457");
        jButton11 = new JButton();
        txtEspesor = new JTextField();
        txtLargo = new JTextField();
        txtAnchoGen = new JTextField();
        lblLargo = new JLabel();
        lblAncho = new JLabel();
        lblEspesor = new JLabel();
        jButton13 = new JButton();
        jButton14 = new JButton();
        jButton16 = new JButton();

        // The edit item of the image thumbnail's popup menu.
        jMenuItem1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/Brush.png")));
        jMenuItem1.setText("Editar");
        jPopupMenu1.add(jMenuItem1);

        jMenuItem2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/accept.png")));
        jMenuItem2.setText("Activar");
        jMenuItem2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        jPopupMenu2.add(jMenuItem2);

        // mnuPrecios is the price grid's context menu, attached in the constructors. Its two items
        // call ActivarItem and QuitarItem.
        jMenuItem3.setText("Activar");
        jMenuItem3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuItem3ActionPerformed(evt);
            }
        });
        mnuPrecios.add(jMenuItem3);

        jMenuItem4.setText("Desactivar");
        jMenuItem4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuItem4ActionPerformed(evt);
            }
        });
        mnuPrecios.add(jMenuItem4);

        // Closing through the window frame disposes the dialog. Esc, bound in createRootPane, only
        // hides it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Padron de productos");
        // A preferred size of 1024×600 gives the fixed-position panels below enough room.
        setPreferredSize(new Dimension(1024, 600));
        getContentPane().setLayout(new BorderLayout());

        jPanel1.setLayout(new BorderLayout());

        jTabbedPane1.setPreferredSize(new Dimension(850, 550));
        // Pressing on the tab strip loads the data of the selected tab on demand.
        jTabbedPane1.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                jTabbedPane1MousePressed(evt);
            }
        });

        jPanel5.setLayout(new BorderLayout());

        pnlInformacion.setPreferredSize(new Dimension(260, 150));
        // Null layout: every component in this panel is placed by setBounds, and Config moves some
        // of them later.
        pnlInformacion.setLayout(null);

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Tipo de Producto :");
        pnlInformacion.add(jLabel4);
        jLabel4.setBounds(0, 10, 110, 30);

        // The index order matters: grabar treats index 0 as a product and any other index as a
        // service.
        cmbTipoProducto.setModel(new DefaultComboBoxModel<>(new String[]{"Producto", "Servicio"}));
        pnlInformacion.add(cmbTipoProducto);
        cmbTipoProducto.setBounds(120, 10, 220, 30);

        chkSujPersepcion.setText("Sujeto a percepci\u00f3n");
        pnlInformacion.add(chkSujPersepcion);
        chkSujPersepcion.setBounds(540, 35, 150, 22);

        chkVendePack.setText("Venta en Pack");
        pnlInformacion.add(chkVendePack);
        chkVendePack.setBounds(540, 10, 120, 22);

        chkPerecible.setText("Perecible");
        pnlInformacion.add(chkPerecible);
        chkPerecible.setBounds(350, 10, 140, 22);

        chkDevEmbase.setText("Devoluci\u00f3n de envase");
        pnlInformacion.add(chkDevEmbase);
        chkDevEmbase.setBounds(350, 35, 150, 22);

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Estado :");
        pnlInformacion.add(jLabel5);
        jLabel5.setBounds(10, 45, 100, 30);

        pnlInformacion.add(cmbEstado);
        cmbEstado.setBounds(120, 45, 220, 30);

        // Starts at "0" because grabar parses this field as a number.
        txtImpuesto.setText("0");
        txtImpuesto.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtImpuestoKeyTyped(evt);
            }
        });
        pnlInformacion.add(txtImpuesto);
        txtImpuesto.setBounds(280, 80, 60, 30);

        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Impuesto :");
        pnlInformacion.add(jLabel7);
        jLabel7.setBounds(40, 80, 70, 30);

        chkSolicitaSerie.setText("Solicita Nro de Serie");
        pnlInformacion.add(chkSolicitaSerie);
        chkSolicitaSerie.setBounds(350, 60, 150, 22);

        chkRetaceo.setText("Venta por retazeo");
        pnlInformacion.add(chkRetaceo);
        chkRetaceo.setBounds(540, 60, 200, 22);

        pnlInformacion.add(cmbImpuesto);
        cmbImpuesto.setBounds(120, 80, 160, 30);

        chkInventariado.setText("Inventariado");
        pnlInformacion.add(chkInventariado);
        chkInventariado.setBounds(350, 83, 140, 22);

        jCheckBox3.setText("Calcula comisiones");
        pnlInformacion.add(jCheckBox3);
        jCheckBox3.setBounds(540, 83, 140, 22);

        jCheckBox4.setText("Calcula comisiones por Ventas");
        pnlInformacion.add(jCheckBox4);
        jCheckBox4.setBounds(350, 107, 190, 20);

        txtPorMenor.setToolTipText("");
        pnlInformacion.add(txtPorMenor);
        txtPorMenor.setBounds(770, 10, 50, 22);

        jLabel28.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel28.setText("Por Menor %:");
        pnlInformacion.add(jLabel28);
        jLabel28.setBounds(680, 10, 80, 22);

        jLabel47.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel47.setText("Por Mayor %:");
        pnlInformacion.add(jLabel47);
        jLabel47.setBounds(820, 10, 80, 22);

        txtPorMayor.setToolTipText("");
        pnlInformacion.add(txtPorMayor);
        txtPorMayor.setBounds(910, 10, 50, 22);

        chkActivoFijo.setText("Activo fijo");
        pnlInformacion.add(chkActivoFijo);
        chkActivoFijo.setBounds(350, 130, 110, 20);

        chkTratamientoLotes.setText("Tratamiento por lotes");
        pnlInformacion.add(chkTratamientoLotes);
        chkTratamientoLotes.setBounds(540, 107, 210, 20);

        jLabel22.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel22.setText("Afectaci\u00f3n del IGV :");
        pnlInformacion.add(jLabel22);
        jLabel22.setBounds(0, 116, 110, 30);

        pnlInformacion.add(cmbAfectacionIgv);
        cmbAfectacionIgv.setBounds(120, 116, 220, 30);

        jPanel5.add(pnlInformacion, BorderLayout.CENTER);

        jPanel10.setBorder(BorderFactory.createTitledBorder("Caracteristicas del producto"));
        jPanel10.setPreferredSize(new Dimension(771, 140));
        jPanel10.setLayout(new BorderLayout());

        txtCaracteristicas.setColumns(20);
        txtCaracteristicas.setRows(5);
        jScrollPane1.setViewportView(txtCaracteristicas);

        jPanel10.add(jScrollPane1, BorderLayout.CENTER);

        jPanel5.add(jPanel10, BorderLayout.PAGE_END);

        // Tab index 0. The indexes follow the order of addTab, and jTabbedPane1MousePressed and
        // createRootPane rely on them.
        jTabbedPane1.addTab("Informaci\u00f3n", jPanel5);

        jPanel4.setLayout(new BorderLayout());

        pnlPrecios.setBorder(BorderFactory.createTitledBorder(""));
        pnlPrecios.setPreferredSize(new Dimension(190, 100));
        // Null layout for the price entry row, so every field here uses explicit bounds.
        pnlPrecios.setLayout(null);

        jLabel8.setText("Lista de precios");
        pnlPrecios.add(jLabel8);
        jLabel8.setBounds(10, 10, 110, 22);

        pnlPrecios.add(cmbLista);
        cmbLista.setBounds(10, 30, 110, 30);

        pnlPrecios.add(cmUnidad);
        cmUnidad.setBounds(130, 30, 100, 30);

        jLabel9.setText("Unidad");
        pnlPrecios.add(jLabel9);
        jLabel9.setBounds(130, 10, 80, 22);

        // Starts at "0.00". Its document listener, added by setJTexFieldCostos, keeps txtCoste in
        // step.
        txtCosto.setText("0.00");
        txtCosto.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtCostoKeyTyped(evt);
            }
        });
        pnlPrecios.add(txtCosto);
        txtCosto.setBounds(240, 30, 80, 30);

        // A conversion factor to the smallest unit, so 1 fits the base unit.
        txtValunidad.setText("1");
        txtValunidad.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtValunidadKeyTyped(evt);
            }
        });
        pnlPrecios.add(txtValunidad);
        txtValunidad.setBounds(330, 30, 60, 30);

        jLabel11.setText("Val. Unidad");
        pnlPrecios.add(jLabel11);
        jLabel11.setBounds(330, 10, 80, 22);

        txtValMin.setText("1");
        txtValMin.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtValMinKeyTyped(evt);
            }
        });
        pnlPrecios.add(txtValMin);
        txtValMin.setBounds(400, 30, 70, 30);

        jLabel12.setText("Val. MInimo");
        pnlPrecios.add(jLabel12);
        jLabel12.setBounds(400, 10, 70, 22);

        jLabel13.setText("Peso");
        pnlPrecios.add(jLabel13);
        jLabel13.setBounds(480, 10, 60, 22);

        txtPeso.setText("0");
        txtPeso.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtPesoKeyTyped(evt);
            }
        });
        pnlPrecios.add(txtPeso);
        txtPeso.setBounds(480, 30, 60, 30);

        txtFlete.setText("0");
        txtFlete.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtFleteKeyTyped(evt);
            }
        });
        pnlPrecios.add(txtFlete);
        txtFlete.setBounds(550, 30, 70, 30);

        jLabel14.setText("Flete");
        pnlPrecios.add(jLabel14);
        jLabel14.setBounds(550, 10, 70, 22);

        txtCoste.setText("0");
        // Enter in txtCoste adds the price row, and typed characters pass the numeric filter.
        txtCoste.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCosteKeyPressed(evt);
            }

            @Override
            public void keyTyped(KeyEvent evt) {
                txtCosteKeyTyped(evt);
            }
        });
        pnlPrecios.add(txtCoste);
        txtCoste.setBounds(630, 30, 80, 30);

        jLabel15.setText("Coste Compra");
        pnlPrecios.add(jLabel15);
        jLabel15.setBounds(630, 10, 90, 22);

        jLabel16.setText("Costo");
        pnlPrecios.add(jLabel16);
        jLabel16.setBounds(240, 10, 80, 22);

        // Copied into the PRED.VENTA column of every row added afterwards.
        chkPred.setText("Unidad de venta Predeterminado");
        pnlPrecios.add(chkPred);
        chkPred.setBounds(570, 70, 210, 23);

        // Copied into column 25 of every new price row, the flag that save and AddInventario
        // require on exactly one row.
        chkUndInvn.setText("Und.Inventario");
        pnlPrecios.add(chkUndInvn);
        chkUndInvn.setBounds(720, 34, 120, 23);

        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("TIPO DE VENTA(TV)");
        pnlPrecios.add(jLabel6);
        jLabel6.setBounds(10, 65, 110, 28);

        // Only the first character of the chosen text is stored in the TV column.
        cmbTv.setModel(new DefaultComboBoxModel<>(new String[]{"1-Enteros y Decimales", "2-Solo enteros"}));
        pnlPrecios.add(cmbTv);
        cmbTv.setBounds(130, 65, 190, 28);

        // Copied into the PRE.COMPRA column of every new price row.
        chkPedCompra.setText("Unidad de compra predeterminada");
        pnlPrecios.add(chkPedCompra);
        chkPedCompra.setBounds(330, 70, 220, 23);

        jPanel4.add(pnlPrecios, BorderLayout.PAGE_START);

        jPanel12.setLayout(new BorderLayout());

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        jButton1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/Create.png")));
        jButton1.setText("Agregar  ");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(SwingConstants.RIGHT);
        // Agregar adds the entry row to the price grid through opPrecios.
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        jButton2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/No-entry.png")));
        jButton2.setText("Quitar");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.RIGHT);
        // Quitar removes or deactivates the selected price row through QuitarItem.
        jButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jPanel12.add(jToolBar1, BorderLayout.PAGE_START);
        jPanel12.add(jScrollPaneDet, BorderLayout.CENTER);

        jPanel4.add(jPanel12, BorderLayout.CENTER);

        // Tab index 1: prices, loaded when the tab is pressed or on Ctrl+P.
        jTabbedPane1.addTab("Precios", jPanel4);

        jPanel6.setLayout(new BorderLayout());

        jPanel14.setLayout(new BorderLayout());

        // The initial four-column model is replaced by CabCuentas during Init.
        tblGridCuentas.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null},
                {null, null, null, null}, {null, null, null, null}},
                new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        tblGridCuentas.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tblGridCuentasMouseClicked(evt);
            }
        });
        jScrollPane3.setViewportView(tblGridCuentas);

        jPanel14.add(jScrollPane3, BorderLayout.CENTER);

        jToolBar3.setFloatable(false);
        jToolBar3.setBorderPainted(false);

        jButton9.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png")));
        jButton9.setText("Agregar  ");
        jButton9.setFocusable(false);
        jButton9.setHorizontalTextPosition(SwingConstants.RIGHT);
        // Agregar adds the picked debit and credit accounts after validation.
        jButton9.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        jToolBar3.add(jButton9);

        jButton10.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/No-entry.png")));
        jButton10.setText("Quitar");
        jButton10.setFocusable(false);
        jButton10.setHorizontalTextPosition(SwingConstants.RIGHT);
        // Quitar removes or flags the selected account row.
        jButton10.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });
        jToolBar3.add(jButton10);

        jPanel14.add(jToolBar3, BorderLayout.PAGE_START);

        jPanel6.add(jPanel14, BorderLayout.CENTER);

        pnlCabContabilidad.setPreferredSize(new Dimension(845, 101));
        pnlCabContabilidad.setLayout(null);

        jLabel25.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel25.setText("Auxiliar :");
        pnlCabContabilidad.add(jLabel25);
        jLabel25.setBounds(20, 10, 70, 26);

        // Choosing an auxiliary shows or hides the tax-accounts button.
        cmbAuxiliar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmbAuxiliarActionPerformed(evt);
            }
        });
        pnlCabContabilidad.add(cmbAuxiliar);
        cmbAuxiliar.setBounds(90, 10, 230, 26);

        // F1 and Enter in the account number field run the lookups in txtNroCuentaDebeKeyPressed.
        txtNroCuentaDebe.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtNroCuentaDebeKeyPressed(evt);
            }
        });
        pnlCabContabilidad.add(txtNroCuentaDebe);
        txtNroCuentaDebe.setBounds(90, 42, 100, 26);
        pnlCabContabilidad.add(txtNombreCuentaDebe);
        txtNombreCuentaDebe.setBounds(190, 42, 630, 26);

        jLabel26.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel26.setText("Cuenta Debe :");
        pnlCabContabilidad.add(jLabel26);
        jLabel26.setBounds(0, 42, 90, 26);

        jLabel27.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel27.setText("Cuenta Haber :");
        pnlCabContabilidad.add(jLabel27);
        jLabel27.setBounds(0, 71, 90, 26);

        txtNroCuentaHaber.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtNroCuentaHaberKeyPressed(evt);
            }
        });
        pnlCabContabilidad.add(txtNroCuentaHaber);
        txtNroCuentaHaber.setBounds(90, 71, 100, 26);
        pnlCabContabilidad.add(txtNombreCuentaHaber);
        txtNombreCuentaHaber.setBounds(190, 71, 630, 26);

        btnImpuestos.setText("Cuentas de impuestos");
        btnImpuestos.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnImpuestosActionPerformed(evt);
            }
        });
        pnlCabContabilidad.add(btnImpuestos);
        btnImpuestos.setBounds(350, 10, 170, 30);

        jPanel6.add(pnlCabContabilidad, BorderLayout.PAGE_START);

        // Tab index 2: accounting.
        jTabbedPane1.addTab("Contabilidad", jPanel6);

        jPanel8.setLayout(new BorderLayout());

        jPanel7.setPreferredSize(new Dimension(0, 50));
        jPanel7.setLayout(null);

        jLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel18.setText("Inventario :");
        jPanel7.add(jLabel18);
        jLabel18.setBounds(10, 10, 80, 27);

        // The listener is added only after this model is set, so this setModel does not reach
        // cmbInventarioActionPerformed while tblInventario is still unset.
        cmbInventario.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cmbInventario.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmbInventarioActionPerformed(evt);
            }
        });
        jPanel7.add(cmbInventario);
        cmbInventario.setBounds(100, 10, 160, 27);

        cmbAlmorigen.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jPanel7.add(cmbAlmorigen);
        cmbAlmorigen.setBounds(350, 10, 180, 27);

        jLabel21.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel21.setText("Almacen :");
        jPanel7.add(jLabel21);
        jLabel21.setBounds(270, 10, 70, 27);

        jPanel8.add(jPanel7, BorderLayout.PAGE_START);

        jPanel11.setLayout(new BorderLayout());

        tblGridInventario.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null},
                {null, null, null, null}, {null, null, null, null}, {null, null, null, null}},
                new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        // The inventory grid's popup offers Activar, handled by jMenuItem2ActionPerformed.
        tblGridInventario.setComponentPopupMenu(jPopupMenu2);
        jScrollPane2.setViewportView(tblGridInventario);

        jPanel11.add(jScrollPane2, BorderLayout.CENTER);

        jToolBar2.setFloatable(false);
        jToolBar2.setBorderPainted(false);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png")));
        jButton3.setText("Agregar  ");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(SwingConstants.RIGHT);
        // Agregar copies the price units into the inventory grid for the selected warehouse.
        jButton3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton3);

        jButton4.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/No-entry.png")));
        jButton4.setText("Quitar");
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(SwingConstants.RIGHT);
        // Quitar removes the row in new mode and flags it in edit mode.
        jButton4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton4);

        jButton8.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/Remove.png")));
        jButton8.setText("Eliminar");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton8.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Eliminar deletes the selected inventory row in storage right away.
        jButton8.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton8);

        jPanel11.add(jToolBar2, BorderLayout.PAGE_START);

        jPanel8.add(jPanel11, BorderLayout.CENTER);

        // Tab index 3: inventory, loaded when the tab is pressed.
        jTabbedPane1.addTab("Inventario", jPanel8);

        jPanel2.setLayout(new BorderLayout());

        jPanel16.setLayout(new BorderLayout());

        tblAttribute.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null},
                {null, null, null, null}, {null, null, null, null}},
                new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        jScrollPane4.setViewportView(tblAttribute);

        jPanel16.add(jScrollPane4, BorderLayout.CENTER);

        jPanel2.add(jPanel16, BorderLayout.CENTER);

        jPanel17.setPreferredSize(new Dimension(995, 60));
        jPanel17.setLayout(null);

        jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel19.setText("Tipo de caracteristia :");
        jPanel17.add(jLabel19);
        jLabel19.setBounds(0, 20, 130, 30);

        cmbAttributes.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        // Choosing an attribute rebuilds the value combo for it.
        cmbAttributes.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmbAttributesActionPerformed(evt);
            }
        });
        jPanel17.add(cmbAttributes);
        cmbAttributes.setBounds(140, 20, 200, 30);

        jLabel30.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel30.setText("Valor de la caracteristica:");
        jPanel17.add(jLabel30);
        jLabel30.setBounds(410, 20, 170, 30);

        cmbAttributesValues.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jPanel17.add(cmbAttributesValues);
        cmbAttributesValues.setBounds(600, 20, 180, 30);

        jButton12.setText("Agregar");
        // Agregar adds the chosen attribute and value pair unless the pair is already listed.
        jButton12.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });
        jPanel17.add(jButton12);
        jButton12.setBounds(830, 20, 71, 30);

        jButton15.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png")));
        // Opens the new-value dialog next to the value combo.
        jButton15.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton15ActionPerformed(evt);
            }
        });
        jPanel17.add(jButton15);
        jButton15.setBounds(780, 20, 50, 30);

        jButton17.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png")));
        // Opens the new-attribute dialog next to the attribute combo.
        jButton17.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton17ActionPerformed(evt);
            }
        });
        jPanel17.add(jButton17);
        jButton17.setBounds(340, 20, 50, 30);

        jPanel2.add(jPanel17, BorderLayout.PAGE_START);

        // Tab index 4: attributes.
        jTabbedPane1.addTab("Caracteristicas", jPanel2);

        jPanel13.setLayout(null);

        lblFoto.setBorder(BorderFactory.createTitledBorder(""));
        jPanel13.add(lblFoto);
        lblFoto.setBounds(5, 5, 390, 270);

        jCheckBox2.setText("Predeterminado");
        jPanel13.add(jCheckBox2);
        jCheckBox2.setBounds(400, 10, 140, 23);

        jButton5.setText("Seleccionar");
        // Seleccionar picks an image file for the product.
        jButton5.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jPanel13.add(jButton5);
        jButton5.setBounds(400, 40, 110, 30);

        // Tab index 5: images.
        jTabbedPane1.addTab("Imagenes", jPanel13);

        jPanel9.setLayout(new BorderLayout());

        tblGridVentas.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null},
                {null, null, null, null}, {null, null, null, null}},
                new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        jScrollPane5.setViewportView(tblGridVentas);

        jPanel9.add(jScrollPane5, BorderLayout.CENTER);

        jToolBar4.setFloatable(false);
        jToolBar4.setBorderPainted(false);

        jButton18.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png")));
        jButton18.setText("Vista previa");
        jButton18.setFocusable(false);
        jButton18.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton18.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton18ActionPerformed(evt);
            }
        });
        jToolBar4.add(jButton18);

        jButton19.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/Excel.png")));
        jButton19.setText("Exportar excel");
        jButton19.setFocusable(false);
        jButton19.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton19.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton19ActionPerformed(evt);
            }
        });
        jToolBar4.add(jButton19);
        // The filter field is shared by the sales and purchase listings.
        jToolBar4.add(txtFiltroVentas);

        jPanel9.add(jToolBar4, BorderLayout.PAGE_START);

        // Tab index 6: sales history, listed when the tab is pressed.
        jTabbedPane1.addTab("Ventas", jPanel9);

        jPanel18.setLayout(new BorderLayout());

        tblGridCompras.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null},
                {null, null, null, null}, {null, null, null, null}},
                new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        jScrollPane6.setViewportView(tblGridCompras);

        jPanel18.add(jScrollPane6, BorderLayout.CENTER);

        // Tab index 7: purchase history.
        jTabbedPane1.addTab("Compras", jPanel18);

        GroupLayout jPanel15Layout = new GroupLayout(jPanel15);
        jPanel15.setLayout(jPanel15Layout);
        jPanel15Layout.setHorizontalGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 995, Short.MAX_VALUE));
        jPanel15Layout.setVerticalGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 317, Short.MAX_VALUE));

        // Tab index 8: notes.
        jTabbedPane1.addTab("Notas", jPanel15);

        jPanel1.add(jTabbedPane1, BorderLayout.CENTER);

        jPanel3.setPreferredSize(new Dimension(617, 40));
        jPanel3.setLayout(null);

        btnNuevo.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_to_folder.png")));
        btnNuevo.setText("Nuevo->F2");
        btnNuevo.setHorizontalTextPosition(SwingConstants.RIGHT);
        // Nuevo clears the form, the same action as F2.
        btnNuevo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jPanel3.add(btnNuevo);
        btnNuevo.setBounds(0, 1, 120, 38);

        btnGrabar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png")));
        btnGrabar.setText("Grabar->F5");
        btnGrabar.setHorizontalTextPosition(SwingConstants.RIGHT);
        // Grabar runs the same checks as F5 before saving.
        btnGrabar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        jPanel3.add(btnGrabar);
        btnGrabar.setBounds(120, 1, 120, 38);

        btnSalir.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png")));
        btnSalir.setText("Salir->Esc");
        btnSalir.setHorizontalTextPosition(SwingConstants.RIGHT);
        // Salir hides and disposes the dialog.
        btnSalir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel3.add(btnSalir);
        btnSalir.setBounds(240, 1, 120, 38);

        jPanel1.add(jPanel3, BorderLayout.PAGE_END);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        pnlDatos.setPreferredSize(new Dimension(621, 185));
        // Null layout for the header panel, so Config can move fields by their bounds.
        pnlDatos.setLayout(null);

        // Key presses create a search popup, and typed characters are limited to 200.
        txtNombre.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtNombreKeyPressed(evt);
            }

            @Override
            public void keyTyped(KeyEvent evt) {
                txtNombreKeyTyped(evt);
            }
        });
        pnlDatos.add(txtNombre);
        txtNombre.setBounds(100, 30, 440, 30);

        jLabel1.setText("Nombre del producto");
        pnlDatos.add(jLabel1);
        jLabel1.setBounds(100, 5, 140, 22);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Familia :");
        // A double click on the Familia label reloads the family cache.
        jLabel2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel2MouseClicked(evt);
            }
        });
        pnlDatos.add(jLabel2);
        jLabel2.setBounds(20, 113, 70, 30);

        cmbFamilia.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                cmbFamiliaMouseClicked(evt);
            }
        });
        // Each family action rebuilds the brand combo and handles the new-family entry.
        cmbFamilia.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmbFamiliaActionPerformed(evt);
            }
        });
        cmbFamilia.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                cmbFamiliaKeyReleased(evt);
            }
        });
        pnlDatos.add(cmbFamilia);
        cmbFamilia.setBounds(100, 113, 210, 30);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Marca :");
        jLabel3.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel3MouseClicked(evt);
            }
        });
        pnlDatos.add(jLabel3);
        jLabel3.setBounds(400, 113, 60, 30);

        cmbMarca.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                cmbMarcaItemStateChanged(evt);
            }
        });
        // Each brand action rebuilds the model combo.
        cmbMarca.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmbMarcaActionPerformed(evt);
            }
        });
        pnlDatos.add(cmbMarca);
        cmbMarca.setBounds(470, 113, 180, 30);

        // Starts selected, so new products are sellable by default.
        chkServendido.setSelected(true);
        chkServendido.setText("Puede ser vendido");
        pnlDatos.add(chkServendido);
        chkServendido.setBounds(350, 146, 170, 30);

        // The default image resource until Editar or a file pick sets another.
        lblImageproducto.setIcon(new ImageIcon(getClass().getResource("/res/avatares/placeholder.png")));
        lblImageproducto.setToolTipText("<html><h1>Seleccione una imagen</h1></html>");
        lblImageproducto.setBorder(BorderFactory.createEtchedBorder());
        lblImageproducto.setComponentPopupMenu(jPopupMenu1);
        lblImageproducto.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        pnlDatos.add(lblImageproducto);
        lblImageproducto.setBounds(10, 10, 80, 80);

        jLabel17.setText("jLabel17");
        pnlDatos.add(jLabel17);
        jLabel17.setBounds(30, 30, 40, 14);

        // Typing in the sale code stops at 20 characters.
        txtCodigo.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtCodigoKeyTyped(evt);
            }
        });
        pnlDatos.add(txtCodigo);
        txtCodigo.setBounds(760, 30, 100, 30);

        lbl_producto.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 14));
        lbl_producto.setForeground(new Color(204, 0, 0));
        pnlDatos.add(lbl_producto);
        lbl_producto.setBounds(570, 30, 20, 30);

        lblMarca.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 14));
        lblMarca.setForeground(new Color(204, 0, 0));
        pnlDatos.add(lblMarca);
        lblMarca.setBounds(560, 130, 20, 30);

        jLabel20.setText("Codigo.venta");
        // A double click on this label enables txtCodigo.
        jLabel20.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel20MouseClicked(evt);
            }
        });
        pnlDatos.add(jLabel20);
        jLabel20.setBounds(760, 5, 100, 22);

        chkGenCorrel.setText("Gen.correlativo");
        pnlDatos.add(chkGenCorrel);
        chkGenCorrel.setBounds(520, 150, 130, 30);

        jLabel29.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel29.setText("Modelo :");
        pnlDatos.add(jLabel29);
        jLabel29.setBounds(730, 110, 50, 30);

        pnlDatos.add(cmbModelo);
        cmbModelo.setBounds(790, 110, 160, 30);

        jLabel24.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel24.setText("Color :");
        pnlDatos.add(jLabel24);
        jLabel24.setBounds(10, 146, 80, 30);

        cmbColor.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlDatos.add(cmbColor);
        cmbColor.setBounds(100, 146, 210, 30);

        jButton6.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png")));
        // Opens the new-family dialog and reloads the family combo.
        jButton6.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        pnlDatos.add(jButton6);
        jButton6.setBounds(350, 113, 40, 30);

        jButton7.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png")));
        // Opens the new-color dialog and reloads colors through CargarColores.
        jButton7.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        pnlDatos.add(jButton7);
        jButton7.setBounds(310, 146, 40, 30);

        txtCodigo1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtCodigo1KeyTyped(evt);
            }
        });
        pnlDatos.add(txtCodigo1);
        txtCodigo1.setBounds(870, 30, 100, 30);

        jLabel23.setText("Codigo.compra");
        jLabel23.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel23MouseClicked(evt);
            }
        });
        pnlDatos.add(jLabel23);
        jLabel23.setBounds(870, 5, 100, 22);

        jLabel10.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel10.setText("Descripci\u00f3n Larga");
        pnlDatos.add(jLabel10);
        jLabel10.setBounds(100, 60, 290, 20);

        txtNombrecorto.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtNombrecortoKeyTyped(evt);
            }
        });
        pnlDatos.add(txtNombrecorto);
        txtNombrecorto.setBounds(100, 80, 870, 30);

        lblCodigoEAN13.setHorizontalAlignment(SwingConstants.LEFT);
        lblCodigoEAN13.setText("Codigo EAN13");
        pnlDatos.add(lblCodigoEAN13);
        lblCodigoEAN13.setBounds(550, 5, 190, 22);

        // Typing in the barcode stops at 16 characters.
        txtCodBar.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtCodBarKeyTyped(evt);
            }
        });
        pnlDatos.add(txtCodBar);
        txtCodBar.setBounds(550, 30, 150, 30);

        jButton11.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png")));
        // Opens the family search and selects the family picked there.
        jButton11.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton11ActionPerformed(evt);
            }
        });
        pnlDatos.add(jButton11);
        jButton11.setBounds(310, 113, 40, 30);

        pnlDatos.add(txtEspesor);
        txtEspesor.setBounds(830, 150, 70, 30);
        pnlDatos.add(txtLargo);
        txtLargo.setBounds(700, 150, 70, 30);
        pnlDatos.add(txtAnchoGen);
        txtAnchoGen.setBounds(920, 150, 59, 30);

        lblLargo.setText("Largo");
        pnlDatos.add(lblLargo);
        lblLargo.setBounds(660, 150, 60, 20);

        lblAncho.setText("Ancho");
        pnlDatos.add(lblAncho);
        lblAncho.setBounds(780, 150, 30, 30);

        lblEspesor.setText("Espesor");
        pnlDatos.add(lblEspesor);
        lblEspesor.setBounds(910, 140, 70, 14);

        jButton13.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png")));
        // Opens the new-brand dialog and reloads the brands of the current family.
        jButton13.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton13ActionPerformed(evt);
            }
        });
        pnlDatos.add(jButton13);
        jButton13.setBounds(650, 113, 40, 30);

        jButton14.setText("jButton14");
        // Requests a generated barcode.
        jButton14.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton14ActionPerformed(evt);
            }
        });
        pnlDatos.add(jButton14);
        jButton14.setBounds(700, 30, 30, 30);

        jButton16.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/add.png")));
        pnlDatos.add(jButton16);
        jButton16.setBounds(730, 30, 30, 30);

        // The header panel sits above the tabs, and pack sizes the dialog from the preferred
        // sizes.
        getContentPane().add(pnlDatos, BorderLayout.PAGE_START);

        pack();
    }

    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // Hides and then disposes the dialog, unlike Esc, which only hides it.
        this.setVisible(false);
        this.dispose();
    }                                        

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        opPrecios();
    }                                        

    private void jTabbedPane1MousePressed(MouseEvent evt) {                                          
        int index=jTabbedPane1.getSelectedIndex();
        // Tab indexes follow the addTab order: 1 is Precios, 3 Inventario, 6 Ventas and 7 Compras.
        // Each press on the tab strip queries again.
        switch(index){
            case 1:
                CargarPrecios();
            break;
            case 3:
                CargarInventario();
            break;
            case 6: 
                ListarVentas(txtFiltroVentas.getText());
            break;
            // Purchases reuse the sales filter field, since the Compras tab has no filter field of
            // its own.
            case 7:
                ListarCompras(txtFiltroVentas.getText());
            break;
        }
        
    }                                         

    private void cmbFamiliaActionPerformed(ActionEvent evt) {                                           
        // The "<Nueva familia..!!>" entry opens the new-family dialog and reloads the families. In
        // every case the brands are then reloaded for the selected family.
        if(cboFamilia.getSelectedItem().toString().trim().equalsIgnoreCase("<Nueva familia..!!>")){
            frmNewFamiliaProd v=new frmNewFamiliaProd(null, true);
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);
            CargarFamilia();
        }
        CargarMarca(cboFamilia.getSelectedValue().toString());
    }                                          

    private void cmbFamiliaKeyReleased(KeyEvent evt) {                                       
    }                                      

    private void txtNombreKeyPressed(KeyEvent evt) {                                     
        new JsearchPopup();
    }                                    

    private void cmbFamiliaMouseClicked(MouseEvent evt) {                                        
        if(evt.getClickCount()==1){
            System.err.println("oksk" +cmbFamilia.getSelectedItem());
        }
        
    }                                       

    private void txtCosteKeyPressed(KeyEvent evt) {                                    
        // Enter in the coste field adds the price row without using the mouse.
        if(evt.getKeyCode()==KeyEvent.VK_ENTER){opPrecios();}        
    }                                   

     private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {                                          
        // Save checks run in order: required fields, at least one inventory unit, at most one
        // inventory unit, and only then grabar. F5 in createRootPane repeats the same sequence.
        if(validateForm()){
         if(CongiUnidadInventario()){
            if(OneSelectUnit()){
                grabar();
            }else{
              JOptionPane.showMessageDialog(rootPane, "Configure una sola unidad de inventario", "Alerta",JOptionPane.ERROR_MESSAGE);  
            }                   
          }else{
           JOptionPane.showMessageDialog(rootPane, "Configure la unidad de media de inventario\n recuerde que debe de tener unidades equivalentes \n", "Alerta",JOptionPane.ERROR_MESSAGE);  
        }
      }else{
         JOptionPane.showMessageDialog(this, "Ingrese datos en los campos obligatorios (*) ...!!!",
                "INFORMACIÓN DEL SISTEMA",JOptionPane.ERROR_MESSAGE);
      }
    }                                         

    private void cmbMarcaItemStateChanged(ItemEvent evt) {                                          
        
    }                                         

    private void jLabel20MouseClicked(MouseEvent evt) {                                      
        // A double click on the label enables the sale code field.
        if(evt.getClickCount()==2){
            txtCodigo.setEnabled(true);
        }
    }                                     

    private void txtNombreKeyTyped(KeyEvent evt) {                                   
       // Typing stops once the long name reaches 200 characters.
       if(txtNombre.getText().length()==200){
          evt.consume();
       }
    }                                  

    private void txtNombrecortoKeyTyped(KeyEvent evt) {                                        
          // Typing stops once the short name reaches 100 characters.
          if(txtNombrecorto.getText().length()==100){
              evt.consume();
       }
    }                                       

    private void txtCodBarKeyTyped(KeyEvent evt) {                                   
          // Typing stops once the barcode reaches 16 characters.
          if(txtCodBar.getText().length()==16){
              evt.consume();
       }
    }                                  

    private void txtCodigoKeyTyped(KeyEvent evt) {                                   
          // Typing stops once the sale code reaches 20 characters.
          if(txtCodigo.getText().length()==20){
              evt.consume();
       }
    }                                  

    private void txtImpuestoKeyTyped(KeyEvent evt) {                                     
      
      int k=(int) evt.getKeyChar();
        // Consumes letters, most punctuation, '-', '/', space and control codes. Digits, '.', ','
        // and codes above 129 get through.
        if(k>=97 && k<=129 || k>=58 && k<=96 || k==47 || k==45 || k>=1 && k<=43 ){
              evt.consume();
           }
    }                                    

    private void txtCostoKeyTyped(KeyEvent evt) {                                  
         int k=(int) evt.getKeyChar();
        // The same character filter as the tax field, applied to the cost.
        if(k>=97 && k<=129 || k>=58 && k<=96 || k==47 || k==45 || k>=1 && k<=43 ){
              evt.consume();
           }
    }                                 

    private void txtValunidadKeyTyped(KeyEvent evt) {                                      
        int k=(int) evt.getKeyChar();
        // The same numeric filter, applied to the unit conversion value.
        if(k>=97 && k<=129 || k>=58 && k<=96 || k==47 || k==45 || k>=1 && k<=43 ){
              evt.consume();
           }
    }                                     

    private void txtValMinKeyTyped(KeyEvent evt) {                                   
       int k=(int) evt.getKeyChar();
        // The same numeric filter, applied to the minimum sale value.
        if(k>=97 && k<=129 || k>=58 && k<=96 || k==47 || k==45 || k>=1 && k<=43 ){
              evt.consume();
           }
    }                                  

    private void txtPesoKeyTyped(KeyEvent evt) {                                 
          int k=(int) evt.getKeyChar();
        // The same numeric filter, applied to the weight.
        if(k>=97 && k<=129 || k>=58 && k<=96 || k==47 || k==45 || k>=1 && k<=43 ){
              evt.consume();
           }
    }                                

    private void txtFleteKeyTyped(KeyEvent evt) {                                  
         int k=(int) evt.getKeyChar();
        // The same numeric filter, applied to the freight, so commas still pass here.
        if(k>=97 && k<=129 || k>=58 && k<=96 || k==47 || k==45 || k>=1 && k<=43 ){
              evt.consume();
           }
    }                                 

    private void txtCosteKeyTyped(KeyEvent evt) {                                  
         int k=(int) evt.getKeyChar();
        // The same numeric filter, applied to the coste.
        if(k>=97 && k<=129 || k>=58 && k<=96 || k==47 || k==45 || k>=1 && k<=43 ){
              evt.consume();
           }
    }                                 

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        QuitarItem();
    }                                        

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        AddInventario();
    }                                        

    private void cmbInventarioActionPerformed(ActionEvent evt) {                                              
        // Reloads the warehouses for the chosen inventory, treating the combo index as a
        // tblInventario row.
        CargarAlmacenOrigen(tblInventario.getValueAt(cmbInventario.getSelectedIndex(), 5).toString());
    }                                             

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        QuitarItemInvent();
    }                                        

    private void jMenuItem2ActionPerformed(java.awt.event.ActionEvent evt) {                                           
         // Asks for confirmation before activating the selected inventory row.
         int res=javax.swing.JOptionPane.showConfirmDialog(this, "Está de activar el registro seleccionado.\n¿Desea continuar?", "Confirmación requerida", javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.PLAIN_MESSAGE);
                    if(res!=javax.swing.JOptionPane.YES_OPTION){
                        return;
                    }
                   // Marks the selected row active by writing "1" into column 9 (IdEstado). If no row is
                   // selected, getSelectedRow() returns -1.
                   ModeInvent.setValueAt( "1" , tblGridInventario.getSelectedRow(), 9);
    }                                          

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // New clears the form and returns it to insert mode.
        Limpiar();
    }                                        
byte[] Imagen(){
      InputStream is = null;
      byte[] buffer = null;
        try {
          
            is = new FileInputStream(fichero);
            // The buffer is sized from the file length and filled by one read call. A missing file
            // is logged and null is returned, and the stream is closed in finally.
            buffer = new  byte[(int) fichero.length()];
            try {
                is.read(buffer);
            } catch (IOException ex) {
                Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
            }
           
        }   catch (FileNotFoundException ex) {
            Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    return  buffer;
}
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        JFileChooser jfchCargarfoto = new JFileChooser();
        // Only jpg and png files are offered in the chooser.
        FileNameExtensionFilter filtro = new FileNameExtensionFilter("JPG y PNG", "jpg", "png");
        jfchCargarfoto.setFileFilter(filtro);
        int resultado = jfchCargarfoto.showOpenDialog(null);
        
        if (JFileChooser.APPROVE_OPTION == resultado) {
            fichero = jfchCargarfoto.getSelectedFile();
            System.err.println(" iMgenes : "+fichero);
                try {
                  
                    // Gutil.ConvertImg supplies the bytes saved with the product, and the label
                    // shows the chosen file stretched.
                    Imagen=Gutil.ConvertImg(fichero);
                    lblFoto.setIcon(new StretchIcon(fichero.toString()));
                    System.err.println("Data" +Gutil.ConvertImg(fichero));
                } catch (Exception e) {
                    javax.swing.JOptionPane.showMessageDialog(rootPane, e.getMessage());
                }
            
            
        }
        
    }                                        

    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {                                         
         frmNewColor v=new frmNewColor(null, true);
         v.pack();
         v.setLocationRelativeTo(this);
         v.setVisible(true); 
         // Reloads colors, which also reruns the family and state loaders and, in edit mode,
         // Editar.
         CargarColores();
    }                                        

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {                                         
         frmNewFamiliaProd v=new frmNewFamiliaProd(null, true);
         v.pack();
         v.setLocationRelativeTo(this);
         v.setVisible(true);
         // Reloads families, which also reruns the state loader and, in edit mode, Editar.
         CargarFamilia();
    }                                        

    private void txtCodigo1KeyTyped(KeyEvent evt) {                                    
        
    }                                   

    private void jLabel23MouseClicked(MouseEvent evt) {                                      
       
    }                                     

    private void jMenuItem4ActionPerformed(java.awt.event.ActionEvent evt) {                                           
        // Desactivar in the price-grid popup reuses QuitarItem.
        QuitarItem();
    }                                          

    private void jMenuItem3ActionPerformed(java.awt.event.ActionEvent evt) {                                           
         // Activar in the price-grid popup restores a loaded row through ActivarItem.
         ActivarItem();
    }                                          

    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // Needs a selected inventory row, and commits any open price edit before asking.
        if(tblGridInventario.getSelectedRowCount()>0){
            QuitarEdicion();
            int res=javax.swing.JOptionPane.showConfirmDialog(this, "Está seguro de eliminar permanentemente el item seleccionado.\n¿Desea continuar?", "Confirmación requerida", javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.PLAIN_MESSAGE);
            // Any answer other than YES (0), including closing the dialog, aborts.
            if(res!=javax.swing.JOptionPane.YES_OPTION){
                return;
            }
            EliminarInventario();
            
        }else{
          javax.swing.JOptionPane.showMessageDialog(rootPane,"Seleccione un registro antes de realizar este proceso","Aviso",JOptionPane.ERROR_MESSAGE);  
        }
        
    }                                        

    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // Adds an account row only when both accounts are picked and neither is already set up
        // under the selected auxiliary.
        if(ValidateCuenta()){
            if(ExistenciaDebe()){
                if(ExistenciaHaber()){
                    AddCuenta();
                }else{
                 JOptionPane.showMessageDialog(rootPane,"El numero de cuenta del Haber\n ya esta configurada en el auxiliar seleccionado","Aviso",JOptionPane.ERROR_MESSAGE);
                }
            }else{
                JOptionPane.showMessageDialog(rootPane,"El numero de cuenta del debe\n ya esta configurada en el auxiliar seleccionado","Aviso",JOptionPane.ERROR_MESSAGE);
             }
        }
    }                                        

    private void jButton10ActionPerformed(java.awt.event.ActionEvent evt) {                                          
        QuitarCuenta();
    }                                         

    private void txtNroCuentaDebeKeyPressed(KeyEvent evt) {                                            
        // F1 opens the account search directly. Enter looks the typed number up through PCGE,
        // which opens the search only when there is no exact match.
        if(evt.getKeyCode()==KeyEvent.VK_F1){
          frmSearchPCGE f=new frmSearchPCGE(null, true);
          f.pack();
          f.setLocationRelativeTo(this);
          f.setVisible(true);
            if(f.op==1){
               ID_CUENTADEBE=Long.valueOf(f.IdPlan);
               txtNroCuentaDebe.setText(f.Cuenta);
               txtNombreCuentaDebe.setText(f.NombreCuenta);
            }
        }
        // The key character '\n' is what the Enter key delivers.
        if(evt.getKeyChar()=='\n'){
         PCGE(txtNroCuentaDebe.getText(), 1);
        }
    }                                           

    private void txtNroCuentaHaberKeyPressed(KeyEvent evt) {                                             
         // The same F1 and Enter handling as the debit field, filling the credit side.
         if(evt.getKeyCode()==KeyEvent.VK_F1){
          frmSearchPCGE f=new frmSearchPCGE(null, true);
          f.pack();
          f.setLocationRelativeTo(this);
          f.setVisible(true);
            if(f.op==1){
               ID_CUENTAHABER=Long.valueOf(f.IdPlan);
               txtNroCuentaHaber.setText(f.Cuenta);
               txtNombreCuentaHaber.setText(f.NombreCuenta);
            }
        }
        if(evt.getKeyChar()=='\n'){
         PCGE(txtNroCuentaHaber.getText(), 2);
        }
    }                                            

    private void tblGridCuentasMouseClicked(MouseEvent evt) {                                            
    }                                           

    private void cmbAuxiliarActionPerformed(ActionEvent evt) {                                            
        // The tax-accounts button is shown only for auxiliary 1 or 2.
        if(Integer.valueOf(cboAuxiliar.getSelectedValue().toString())==1 ||Integer.valueOf(cboAuxiliar.getSelectedValue().toString())==2){
         btnImpuestos.setVisible(true);
        }else{
         btnImpuestos.setVisible(false);}
    }                                           

    private void btnImpuestosActionPerformed(ActionEvent evt) {                                             
        // Opens the tax-accounts dialog for the chosen auxiliary.
        frmNewImpuestoAuxilar f=new frmNewImpuestoAuxilar(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
    }                                            

    private void cmbMarcaActionPerformed(ActionEvent evt) {                                         
        // Rebuilds the model combo whenever the brand changes.
        CargarModelo(cboMarca.getSelectedValue().toString());
    }                                        

    private void jButton11ActionPerformed(ActionEvent evt) {                                          
        frmSearchFamilia f=new frmSearchFamilia(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        // Selects the family picked in the search when the dialog reports a choice.
        if(f.op==1){
          cboFamilia.setSelectedValue(f.id_familia);    
        }
    }                                         

    private void jLabel2MouseClicked(MouseEvent evt) {                                     
      if(evt.getClickCount()==2){
        // Reloads the family cache from the database, then rebuilds the combo through the
        // CargarFamilia chain.
        LFamilia.LFamilia("",format.paramsDatabase());
        CargarFamilia();
      }
    }                                    

    private void jLabel3MouseClicked(MouseEvent evt) {                                     
        if(evt.getClickCount()==2){
            // Reloads the brand cache. The brand combo is rebuilt on the next family change.
            LMArca.LMArca("",format.paramsDatabase());
        }
    }                                    

    private void cmbAttributesActionPerformed(ActionEvent evt) {                                              
            // Rebuilds the value combo for the selected attribute id.
            CargarValuesAttributes(Long.valueOf(cboAttributes.getSelectedValue().toString()));
    }                                             

    private void jButton12ActionPerformed(ActionEvent evt) {                                          
        // Adds the pair only when it is not already in the attribute grid.
        if(ValidaAttributeValues(Long.valueOf(cboAttributes.getSelectedValue().toString()),Long.valueOf(cboAttributesValues.getSelectedValue().toString()))){
        AddAttributes();
        }else{
            JOptionPane.showMessageDialog(rootPane,"Ya Existe el registro en la lista","Aviso",JOptionPane.INFORMATION_MESSAGE);
        }
    }                                         

    private void jButton13ActionPerformed(ActionEvent evt) {                                          
        frmNewMarcaProd v=new frmNewMarcaProd(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        // Reloads the brands of the current family after the new-brand dialog closes.
        CargarMarca(cboFamilia.getSelectedValue().toString());
    }                                         

    private void jButton14ActionPerformed(ActionEvent evt) {                                          
        // In new-product mode a code is requested straight away.
        if(op==1){
         GenerateBarcode();
        }else{
            if(txtCodBar.getText().trim().length()>0){
                int res=javax.swing.JOptionPane.showConfirmDialog(this, "Está seguro de generar un codigo de barras para el producto.\n El producto ya cuenta con un codigo de barra \n¿Desea continuar?", "Confirmación requerida", javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.PLAIN_MESSAGE);
                if(res==javax.swing.JOptionPane.NO_OPTION){
                    return;
                }
                GenerateBarcode();
            }
            GenerateBarcode();
        }
        
    }                                         

    private void jButton17ActionPerformed(ActionEvent evt) {                                          
        frmNewAttribute f=new frmNewAttribute(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        // Reloads the attribute cache after the dialog closes. cmbAttributes keeps its model until
        // CargarColores runs again.
        LAttribute.LAttribute(format.paramsDatabase());
    }                                         

    private void jButton15ActionPerformed(ActionEvent evt) {                                          
        frmNewAttributeValues f=new frmNewAttributeValues(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        // Reloads the attribute-value cache. The value combo is rebuilt on the next attribute
        // selection.
        LAttrubuteValues.LAttrubuteValues(format.paramsDatabase());
    }                                         

    private void jButton18ActionPerformed(ActionEvent evt) {                                          
    }                                         

    private void jButton19ActionPerformed(ActionEvent evt) {                                          
    }                                         


    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        try {
            // Uses Nimbus when it is installed and otherwise keeps the default look and feel.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewProducto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewProducto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewProducto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewProducto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // A standalone run opens the dialog in new-product mode.
                frmNewProducto dialog = new frmNewProducto(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the dialog in a standalone run ends the JVM.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    

   private void setJTexFieldCostos(JTextField txt){
    
        // Every text change in the field recomputes coste. A programmatic setText can fire a
        // removal and then an insertion, recomputing twice with the same result.
        DocumentListener documentListener = new DocumentListener() {

            @Override
            public void changedUpdate(DocumentEvent documentEvent) {
                 printIt_precio5(documentEvent);
            }

            @Override
            public void insertUpdate(DocumentEvent documentEvent) {
                printIt_precio5(documentEvent);
            }

            @Override
            public void removeUpdate(DocumentEvent documentEvent) {
                 printIt_precio5(documentEvent);
            }
            
};
txt.getDocument().addDocumentListener(documentListener);
        
    }
   private void printIt_precio5(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        // Attribute-only CHANGE events are skipped, while insertions and removals recompute coste.
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged_precio5();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged_precio5();
            }
        }
    }


    private void txtChanged_precio5() {
       // Recomputes txtCoste from the current cost and freight.
       CalculoCostes();
    }

    @Override
    protected JRootPane createRootPane() {
        // Esc only hides the dialog, so it is not disposed the way btnSalir disposes it.
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                setVisible(false);
            }
        };
        // F5 runs the same save checks as the Grabar button, but shows its messages without a
        // parent window.
        ActionListener F5 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {

                if (validateForm()) {

                    if (!CongiUnidadInventario()) {
                        JOptionPane.showMessageDialog(null, "Configure la unidad de media de inventario\n recuerde que debe de tener unidades equivalentes \n", "Alerta", JOptionPane.ERROR_MESSAGE);
                    } else if (!OneSelectUnit()) {
                        JOptionPane.showMessageDialog(null, "Configure una sola unidad de inventario", "Alerta", JOptionPane.ERROR_MESSAGE);
                    } else {
                        grabar();
                    }

                } else {
                    JOptionPane.showMessageDialog(null, "Ingrese datos en los campos obligatorios (*) ...!!!", "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);

                }
            }
        };
        // F2 clears the form, like the Nuevo button.
        ActionListener F2 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                Limpiar();
            }
        };
        // Ctrl+P opens the price tab, loads its lists and focuses the unit combo.
        ActionListener precios = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                jTabbedPane1.setSelectedIndex(1);
                CargarPrecios();
                cmUnidad.requestFocus();
            }
        };

        ActionListener informacion = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                jTabbedPane1.setSelectedIndex(0);
                cmbTipoProducto.requestFocus();
            }
        };

        // Ctrl+Home puts the focus on the product name.
        ActionListener inicio = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                txtNombre.requestFocus();
            }
        };

        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        // The Ctrl combinations fire on key release, because of the true argument. Esc, F2 and F5
        // fire on key press.
        KeyStroke stroke_ctrl_p = KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK, true);
        KeyStroke stroke_ctrl_i = KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK, true);
        KeyStroke stroke_Inicio = KeyStroke.getKeyStroke(KeyEvent.VK_HOME, ActionEvent.CTRL_MASK, true);

        // WHEN_IN_FOCUSED_WINDOW makes the shortcuts work from whichever component in the dialog
        // has focus.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(precios, stroke_ctrl_p, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(informacion, stroke_ctrl_i, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(inicio, stroke_Inicio, JComponent.WHEN_IN_FOCUSED_WINDOW);

        return rootPane;
    }

    private void CabeceraVentas() {
        // Sales history columns. id_estado is kept last, so the renderer can read it while it
        // stays hidden.
        ModelVentas = new ModelClass();
        ModelVentas.addColumn("Fecha");
        ModelVentas.addColumn("Documento");
        ModelVentas.addColumn("Referencia");
        ModelVentas.addColumn("Cliente");
        ModelVentas.addColumn("Cantidad");
        ModelVentas.addColumn("Unidad");
        ModelVentas.addColumn("Precio");
        ModelVentas.addColumn("Importe");
        ModelVentas.addColumn("Vendedor");
        ModelVentas.addColumn("id_estado");
        tblGridVentas.setModel(ModelVentas);
        tblGridVentas.getColumnModel().getColumn(0).setPreferredWidth(120);
        tblGridVentas.getColumnModel().getColumn(1).setPreferredWidth(150);
        tblGridVentas.getColumnModel().getColumn(2).setPreferredWidth(120);
        tblGridVentas.getColumnModel().getColumn(3).setPreferredWidth(300);
        tblGridVentas.getColumnModel().getColumn(4).setPreferredWidth(70);
        tblGridVentas.getColumnModel().getColumn(5).setPreferredWidth(70);
        tblGridVentas.getColumnModel().getColumn(6).setPreferredWidth(80);
        tblGridVentas.getColumnModel().getColumn(7).setPreferredWidth(80);
        tblGridVentas.getColumnModel().getColumn(8).setPreferredWidth(200);
        // Renderiza según la columna de estado de la factura (id_estado).
        tblGridVentas.setDefaultRenderer(Object.class, new RenderTelefono(9));
        tblGridVentas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Keeps the state column in the model but hides it from view.
        Gutil.setOcultarColumnasJTable(tblGridVentas, new int[]{9});
        format.MetroTableUI(tblGridVentas, jScrollPane5);
    }

    private void CabeceraCompras() {
        // Purchase history columns. The op column is kept last for the renderer and stays hidden.
        ModelCompras = new ModelClass();
        ModelCompras.addColumn("Periodo");
        ModelCompras.addColumn("Fecha");
        ModelCompras.addColumn("Documento");
        ModelCompras.addColumn("Referencia");
        ModelCompras.addColumn("Proveedor");
        ModelCompras.addColumn("Cantidad");
        ModelCompras.addColumn("Unidad");
        ModelCompras.addColumn("Precio");
        ModelCompras.addColumn("Flete");
        ModelCompras.addColumn("Imp.Costo");
        ModelCompras.addColumn("Importe");
        ModelCompras.addColumn("op");
        tblGridCompras.setModel(ModelCompras);
        tblGridCompras.getColumnModel().getColumn(0).setPreferredWidth(100);
        tblGridCompras.getColumnModel().getColumn(1).setPreferredWidth(120);
        tblGridCompras.getColumnModel().getColumn(2).setPreferredWidth(150);
        tblGridCompras.getColumnModel().getColumn(3).setPreferredWidth(80);
        tblGridCompras.getColumnModel().getColumn(4).setPreferredWidth(300);
        tblGridCompras.getColumnModel().getColumn(5).setPreferredWidth(70);
        tblGridCompras.getColumnModel().getColumn(6).setPreferredWidth(70);
        tblGridCompras.getColumnModel().getColumn(7).setPreferredWidth(80);
        tblGridCompras.getColumnModel().getColumn(8).setPreferredWidth(80);
        tblGridCompras.getColumnModel().getColumn(9).setPreferredWidth(80);
        tblGridCompras.getColumnModel().getColumn(10).setPreferredWidth(130);
        // The renderer receives column 11, the hidden op column.
        tblGridCompras.setDefaultRenderer(Object.class, new RenderTelefono(11));
        format.MetroTableUI(tblGridCompras, jScrollPane6);
        Gutil.setOcultarColumnasJTable(tblGridCompras, new int[]{11});
        tblGridCompras.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    private void ListarVentas(String filtro) {

        SwingWorker worker = new SwingWorker() {
            private IdFacturacion IdFac;
            private LogFacturacion LogFac;
            private ListTableModel tblFacturacion;

            @Override
            protected Object doInBackground() throws Exception {
                // Matches the current id_producto and a case-insensitive substring of document,
                // client and number joined together. An empty filter gives '%%', which matches
                // every row whose joined text is not null.
                IdFac = new IdFacturacion();
                LogFac = new LogFacturacion(format.paramsDatabase());
                // Las comillas simples se duplican para que el filtro no rompa el literal SQL.
                IdFac.setCondicion(" where  id_producto='" + id_producto + "'  and documento || cliente || nro_documento ilike '%" + String.valueOf(filtro).replace("'", "''") + "%'");
                tblFacturacion = LogFac.v_ventasxproducto(IdFac);
                return tblFacturacion;
            }

            @Override
            protected void done() {
                super.done();
                // Clears the previous listing, so changing the filter never stacks rows.
                ModelVentas.removeAllRows();
                for (int i = 0; i < tblFacturacion.getRowCount(); i++) {

                    // Grid columns come from fixed source indexes: 9 date, 10 document, 7 client,
                    // 14 quantity, 18 unit, 15 price, 17 amount, 42 seller and 24 state.
                    // Referencia is always "--".
                    ModelVentas.addRow(new Object[]{tblFacturacion.getValueAt(i, 9), tblFacturacion.getValueAt(i, 10), "--", tblFacturacion.getValueAt(i, 7), format.FormatMoney(tblFacturacion.getValueAt(i, 14).toString()), tblFacturacion.getValueAt(i, 18), format.FormatMoney(tblFacturacion.getValueAt(i, 15).toString()), format.FormatMoney(tblFacturacion.getValueAt(i, 17).toString()), tblFacturacion.getValueAt(i, 42), tblFacturacion.getValueAt(i, 24)});
                }

            }
        };
        worker.execute();

    }

    private void ListarCompras(String filtro) {

        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblCompra;
            private IdCompra IdCom;
            private LogCompra LogCom;

            @Override
            protected Object doInBackground() throws Exception {
                // The same substring filter as the sales listing, joining document, supplier and
                // number.
                IdCom = new IdCompra();
                LogCom = new LogCompra(format.paramsDatabase());
                // Las comillas simples se duplican para que el filtro no rompa el literal SQL.
                IdCom.setCondicion(" where id_producto='" + id_producto + "'   and documento || proveedor || nro_documento ilike '%" + String.valueOf(filtro).replace("'", "''") + "%'");
                tblCompra = LogCom.v_comprasxproducto(IdCom);
                return tblCompra;
            }

            @Override
            protected void done() {
                super.done();
                // Clears the previous purchase rows before refilling.
                ModelCompras.removeAllRows();
                for (int i = 0; i < tblCompra.getRowCount(); i++) {

                    // Source indexes: 40 period, 9 date, 10 document, 7 supplier, 14 quantity, 18
                    // unit, 15 price, 38 freight, 39 cost, 17 amount and 24 op. Referencia is
                    // always "--".
                    ModelCompras.addRow(new Object[]{tblCompra.getValueAt(i, 40), tblCompra.getValueAt(i, 9), tblCompra.getValueAt(i, 10), "--", tblCompra.getValueAt(i, 7), format.FormatMoney(tblCompra.getValueAt(i, 14).toString()), tblCompra.getValueAt(i, 18), format.FormatMoney(tblCompra.getValueAt(i, 15).toString()), format.FormatMoney(tblCompra.getValueAt(i, 38).toString()), format.FormatMoney(tblCompra.getValueAt(i, 39).toString()), format.FormatMoney(tblCompra.getValueAt(i, 17).toString()), tblCompra.getValueAt(i, 24)});
                }

            }
        };
        worker.execute();

    }
    // End of variables declaration                   
}
