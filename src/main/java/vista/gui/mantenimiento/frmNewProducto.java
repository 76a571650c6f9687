package vista.gui.mantenimiento;
import Common.EParametros;
import Common.LParametros;
import Common.LTables;

import Components.BoundsPopupMenuListener;
import Components.ComboBox.ComboBoxModel;
import Components.RTable;

import Contabilidad.EConfiguracion_Cuenta;
import Contabilidad.LAuxiliar;
import Contabilidad.LConfiguracion_Cuenta;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

import org.json.JSONArray;
import org.json.JSONObject;

import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.ident.mantenimiento.IdProducto;
import sysgrif.logic.almacen.LogAlmacen;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogColores;
import sysgrif.logic.mantenimiento.LogFamilia;
import sysgrif.logic.mantenimiento.LogListaprecios;
import sysgrif.logic.mantenimiento.LogMarca;
import sysgrif.logic.mantenimiento.LogProducto;
import sysgrif.logic.mantenimiento.LogUnimed;

import util.Gutil;

public class frmNewProducto extends JDialog {
    private ModelClass Model;
    /**
     * Running cost, freight and their combined amount as plain doubles, all starting at 0.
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
     * Column positions in the price grid are chained, each one the previous plus one, so inserting
     * a column shifts every later index. Worked out: LISTA 0, COSTO 5, PORCEN1 8, P1 13, U1 18,
     * PRED 23, IDPROD 24, CODIGO_BARRA 31. These are static and not final, so one assignment
     * changes them for every instance of this dialog.
     */
    private static int COLUMNA_LISTA = 0;
    private static int COLUMNA_IDUNIDAD = COLUMNA_LISTA + 1;
    private static int COLUMNA_UNIDAD = COLUMNA_IDUNIDAD + 1;
    private static int COLUMNA_VALUNIDAD = COLUMNA_UNIDAD + 1;
    private static int COLUMNA_MINIMO = COLUMNA_VALUNIDAD + 1;
    private static int COLUMNA_COSTO = COLUMNA_MINIMO + 1;
    private static int COLUMNA_FLETE = COLUMNA_COSTO + 1;
    private static int COLUMNA_COSTE = COLUMNA_FLETE + 1;    
    private static int COLUMNA_PORCEN1 = COLUMNA_COSTE + 1;
    private static int COLUMNA_PORCEN2 = COLUMNA_PORCEN1 + 1;
    private static int COLUMNA_PORCEN3 = COLUMNA_PORCEN2 + 1;
    private static int COLUMNA_PORCEN4 = COLUMNA_PORCEN3 + 1;
    private static int COLUMNA_PORCEN5 = COLUMNA_PORCEN4 + 1;
    private static int COLUMNA_P1 = COLUMNA_PORCEN5 + 1;
    private static int COLUMNA_P2 = COLUMNA_P1 + 1;
    private static int COLUMNA_P3 = COLUMNA_P2 + 1;
    private static int COLUMNA_P4 = COLUMNA_P3 + 1;
    private static int COLUMNA_P5 = COLUMNA_P4 + 1;
    private static int COLUMNA_U1 = COLUMNA_P5 + 1;
    private static int COLUMNA_U2 = COLUMNA_U1 + 1;
    private static int COLUMNA_U3 = COLUMNA_U2 + 1;
    private static int COLUMNA_U4 = COLUMNA_U3 + 1;
    private static int COLUMNA_U5 = COLUMNA_U4 + 1;
    private static int COLUMNA_PRED = COLUMNA_U5 + 1;
    private static int COLUMNA_IDPROD = COLUMNA_PRED + 1;    
    private static int COLUMNA_UNDINV = COLUMNA_IDPROD + 1;
    private static int COLUMNA_IDESTADO = COLUMNA_UNDINV + 1;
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
    private int op_util;
    private IdProducto IdProd;
    private LogProducto LogProd;
    private LogMarca LogM;
    private ListTableModel tblMa; 
    LogCommon LogE;
    private ListTableModel tblEs;
    private ListTableModel tblEn;
    private ComboBoxDataModel cboEnvase;
    int op = 1;
    String id_producto;   
    private LogAlmacen LogAlm;
    String Id_marca;
    private ListTableModel tblAlmOrigen;
    private ComboBoxDataModel cboAlmorigen;
    private ListTableModel tblInventario;
    private ComboBoxDataModel cboInventario;
    private ModelClass ModeInvent;
    private byte[] Imagen;
    private LogColores LogC;
    private ListTableModel tblColores;    
    private ComboBoxModel cboImpuesto;
    /**
     * Debit and credit account ids start at 0 until an account is chosen.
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
    private ModelClass ModelAtrrib;
    private ComboBoxModel cboAfectacionIgv;  
    
    /**
     * Creates new form frmNewProducto
     */
    public frmNewProducto(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // tblGridPrecios is built here, after initComponents, so it must exist before it is put
        // into jScrollPaneDet and before Init attaches its mouse listener.
        tblGridPrecios = new RTable() {
            @Override
            public boolean isCellEditable(int row, int column) { return true; } //Permite editar todas las celdas de la tabla
        };       
        // Unused local.
        int i = 0;
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        op = 1;       
        CargarColores();
        setJTexFieldCostos(txtCosto);
        setJTexFieldCostos(txtFlete);        
        // Auto-resize is off so the many price columns keep their widths and the grid scrolls
        // sideways.
        tblGridPrecios.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // setSelectAllForEdit is called twice; the second call repeats the first.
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
        CalcularTotales_tableChang();       
        RendererPrefs();
        // The listener arguments are passed as given; this same setup is used for the inventory
        // combo here and for the price-list combo in Init.
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbInventario.addPopupMenuListener(listener);
        CabInventario();         
        tblGridPrecios.setComponentPopupMenu(mnuPrecios);
        format.MetroTableUI(tblGridPrecios, jScrollPaneDet);    
        format.MetroTableUI(tblGridInventario, jScrollPane2);
        format.MetroButton(jPanel3);
        
        // Init runs last because it relies on the grids and combos created above.
        Init();
    }
    
    
    /**
     * data.get(0) is taken as the product id, so data must hold at least one element. op is stored
     * before the grids are built.
     */
    public frmNewProducto(Frame parent, boolean modal,ArrayList data,int op) {
        super(parent, modal);
        initComponents();
        // This constructor does not call ListarTipoProducto, and it loads taxes before colours,
        // which is the reverse of the no-argument form.
        this.op = op;
        tblGridPrecios = new RTable() {
            //Permite editar todas las celdas de la tabla
            @Override
            public boolean isCellEditable(int row, int column) { return true; }
        };
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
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
        
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbLista.addPopupMenuListener(listener);
        tblGridCuentas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        pnlCabContabilidad.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        jPanel7.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        format.MetroTableUI(tblGridCuentas, jScrollPane3);
        
        // The auxiliary combo model is set before CabCuentas builds the accounts grid.
        cboAuxiliar = LAuxiliar.CboAuxiliar();
        cmbAuxiliar.setModel(cboAuxiliar);         
        CabCuentas();
        
        CabeceraVentas();
        CabeceraCompras();      
        btnImpuestos.setVisible(false);
        
        // Config runs before AfectacionIgv, so the relocated EAN13 field is already in place when
        // the IGV combo is filled.
        Config();  
        AfectacionIgv();
    }    
    
    /**
     * Fills the IGV-affectation combo from the "afectacionigv" entry of LTables.Data(). Only an
     * array value adds items; any other type leaves the combo empty. A missing key makes get
     * throw.
     */
    private void AfectacionIgv()
    {
        cboAfectacionIgv = new ComboBoxModel();
       
            String data =LTables.Data();
            JSONObject dataJSon = new JSONObject(data);
            Object motivo_traslado = dataJSon.get("afectacionigv");
            if (motivo_traslado instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray)motivo_traslado;
                for (int i=0;i<jsonArray.length();i++) {
                    JSONObject jsonMotivo = jsonArray.getJSONObject(i);
                    
                    // Each item is keyed by "id" and shown as name followed by code in brackets,
                    // e.g. name "Gravado" with code 10 shows "Gravado(10)".
                    cboAfectacionIgv.Add(jsonMotivo.getInt("id"),jsonMotivo.getString("name")+"("+jsonMotivo.getInt("code")+")");
                }
         
        }
            cmbAfectacionIgv.setModel(cboAfectacionIgv);
    }   
    
    /*Function funciones de configuracion flagconfig*/
    private void Config(){        
           // Without the concession flag the model combo and the length, width and thickness
           // fields are hidden. The glass-shop layout is only applied when the concession flag is
           // on as well.
           if(!isConcesionaria()){
                cmbModelo.setVisible(false);
                jLabel29.setVisible(false);
                txtLargo.setVisible(false);txtEspesor.setVisible(false);txtAnchoGen.setVisible(false);
                lblLargo.setVisible(false);lblAncho.setVisible(false);lblEspesor.setVisible(false);
           }else{
               if(isVidrieria()){                    
                    txtLargo.setVisible(true);txtEspesor.setVisible(true);txtAnchoGen.setVisible(true);
                    lblLargo.setVisible(true);lblAncho.setVisible(true);lblEspesor.setVisible(true);
                                    
                    // txtCodBar and its label are moved into pnlInformacion and placed with fixed
                    // pixel bounds, so their position depends on the layout of that panel and not
                    // on initComponents.
                    pnlInformacion.add(txtCodBar);pnlInformacion.add(lblCodigoEAN13);
                    txtCodBar.setBounds(120,115,220, 30);
                    lblCodigoEAN13.setBounds(20,120,90,20);lblCodigoEAN13.setHorizontalAlignment(SwingConstants.RIGHT);
                    lblCodigoEAN13.setText("Codigo EAN13 :");                    
                                                                                
                    // The three dimension fields sit side by side 65 pixels apart (550, 615, 680),
                    // with their labels placed directly above them.
                    txtLargo.setBounds(550,30,60,30);
                    txtEspesor.setBounds(615,30,60,30);
                    txtAnchoGen.setBounds(680,30,60,30);
                    lblLargo.setBounds(550,5,60,22);lblAncho.setBounds(615,5,60,22);lblEspesor.setBounds(680,5,60,22);                       
               }else{
                   lblLargo.setVisible(false);lblAncho.setVisible(false);lblEspesor.setVisible(false);
               }               
               
               
           }    
     } 
    
    /*FUNCTION FLAGCONFIG*/
    private boolean isVidrieria(){
        // True when any parameter with flag 28 has operacion set. Duplicate matches are treated
        // the same as one, and no match gives false.
        boolean res = false;
        
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(),new Predicate<EParametros>() {
               // PREDICATE CONDITION LOCATE //
               public boolean CompareObject(EParametros o) {
                       boolean returnValue = false;
                       returnValue = (o.getIdflagconfig() == 28);
                       return returnValue;
               }                 
        }); 
        for (EParametros o : search) {
            if(o.isOperacion()==true) res = true;
        }
        return res;               
    }
    
    /**
     * Same rule as isVidrieria but for flag 23.
     */
    private boolean isConcesionaria(){
        boolean res = false;
        
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(),new Predicate<EParametros>() {
               // PREDICATE CONDITION LOCATE //
               public boolean CompareObject(EParametros o) {
                       boolean returnValue = false;
                       returnValue = (o.getIdflagconfig() == 23);
                       return returnValue;
               }                 
        }); 
        for (EParametros o : search) {
            if(o.isOperacion()==true) res = true;
        }
        return res;               
    }
    
    /**
     * Returns true only when no row of Model has true in column 19; an empty Model gives true.
     * Column 19 is a literal here, not one of the COLUMNA constants, so it does not move when
     * those constants are renumbered. A null cell in that column throws on toString.
     */
    private boolean VerificUnitInventaria(){
      boolean res = true;      
        for(int i=0;i<Model.getRowCount();i++){            
           if(Boolean.valueOf(Model.getValueAt(i, 19).toString())==true) res = false;                                                           
        }      
    return res;
    }    
    
    /**
     * Loads the account configuration for one product. The query runs on a worker thread, and the
     * grid is refilled only in done(), which Swing runs on the event thread.
     */
    private void EditarCuentas(final String id_producto){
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
        
        // done() does not call get(), so an exception thrown in doInBackground is not rethrown
        // here and tblCuenta is then still null when it is read below.
        ModelCuentas.removeAllRows();
                for(int i=0;i<tblCuenta.getRowCount();i++){
                    // The row is reordered, not copied straight across: source column 11 becomes
                    // the second cell, columns 1 to 10 follow, and column 12 goes last.
                    // ModelCuentas must have 13 columns in that order.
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
    // End of variables declaration                   
}
