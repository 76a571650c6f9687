/*
 * Fills a 26-column table model from LogAlmacen.KARDEX and shows it through a compiled report,
 * inside an internal frame without a title bar. The user picks a date option, a warehouse option
 * and either every product or one product found through a live search popup, then presses
 * Imprimir. That button runs procesarKardex or procesarKardexPorItem, which append KARDEX rows to
 * modelKardex and end in ValidaImprecion. ValidaImprecion first passes the model to
 * USP_ACTUALIZAR_STOCK through ProcesarKardex, then loads and shows the report. The product list
 * for the all-products run is loaded in the background into TblProd at construction. The search
 * popup is refilled by a fresh worker on every edit, and ultimoListado decides which result is
 * drawn.
 */
package Reportes.Almacen;

import Almacen.EAlmacen;

import Components.ComboBox.ComboBoxModel;
import Components.RTable;
import Components.os.Export;

import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.almacen.IdAlmacen;
import sysgrif.logic.almacen.LogAlmacen;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;

public class frmKardex extends javax.swing.JInternalFrame {

    Gutil format = new Gutil();  
    /**
     * Rebuilt by cabceraKardex at the start of each run, so rows from an earlier print never carry
     * over; both the report and USP_ACTUALIZAR_STOCK receive this same model.
     */
    private ModelClass modelKardex;
    private IdAlmacen  IdAlm;
    private LogAlmacen  LogAlm;
    private String codigos;
    private IdSistema IdS;
    private LogProducto LoProd;
    /**
     * Full product list from v_producto_stock, written by the worker started in the constructor;
     * procesarKardex walks its rows and reads the product id from column 0.
     */
    private ListTableModel TblProd;
    /**
     * Row count of TblProd, set in the worker's done step on the event thread; used only as the
     * total in the progress label.
     */
    int numero_registros;
    private ComboBoxModel cboAlmacen;
    private LogCommon  LogCom;
    private ListTableModel     tblMeses;
    private ComboBoxDataModel cboMes;
    private ModelClass  ModelCli;
    /**
     * Search result grid shown inside the menucliente popup under txtProducto; its rows mirror
     * tblPer row for row.
     */
    private RTable tblGridProducto;
    private JScrollPane    jScrollCliente;
    private JPopupMenu menucliente;
    /**
     * 1 while the search popup has been shown and 0 after Seleccionar; txtProductoKeyPressed lets
     * Enter or Down move into the grid only when it is 1.
     */
    private int op_show;
    private LogProducto LogP;  
    /**
     * Rows of the latest accepted product search; Seleccionar reads the id from column 1 and the
     * shown text from column 3 at the grid's selected row index.
     */
    private ListTableModel tblPer;
    /**
     * The most recently started search worker; a worker whose done step finds it is no longer this
     * one drops its result.
     */
    private SwingWorker ultimoListado;
    /**
     * Product id picked in the search popup, read by procesarKardexPorItem; it stays null until
     * Seleccionar runs.
     */
    private String Id_Producto;
    
    public frmKardex() {
        // initComponents must run first, because every step below uses the widgets it creates.
        initComponents();
        BasicInternalFrameUI ui =(BasicInternalFrameUI)getUI();
        // A zero preferred size on the north pane removes the internal frame's title bar from
        // view.
        ui.getNorthPane().setPreferredSize(new Dimension(0,0)); 
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0,new Color(153,153,153)));
        
        txtFecha_Desde.setDate(format.getDateOfDay());
        txtFecha_Hasta.setDate(format.getDateOfDay());
        
        // Replaces the placeholder items the designer put into cmbAlmacen with the warehouses of
        // the current store.
        cboAlmacen =CargarAlamcen();
        cmbAlmacen.setModel(cboAlmacen);
        
        // Starts a background load and returns at once; TblProd stays null until that worker
        // finishes, and procesarKardex depends on it being set.
        ListarProductos("");
        tblGridProducto = new RTable();
        jScrollCliente = new JScrollPane();
        // Must come after the two lines above, because it configures tblGridProducto and
        // jScrollCliente and places them in the popup.
        iniProducto();
        ValidateForm();
       
    }
    
    private ComboBoxModel CargarAlamcen()
    {
        ComboBoxModel cbo = new ComboBoxModel();
        // Keeps only the warehouses whose sucursal id equals the current store id, which is parsed
        // from getIdTienda for each comparison.
        List<EAlmacen> search = UtilsClass.Filter(Almacen.LAlmacen.Almacen(), new Predicate<EAlmacen>() {
            public boolean CompareObject(EAlmacen o) {
                return o.getId_sucursal()==Integer.valueOf(format.getIdTienda());
            }
        });
        for (EAlmacen eDocumento : search) {
            // Each entry keeps the warehouse id as its value and the description as its text;
            // ProcesarKardex and the KARDEX filters read the value.
            cbo.Add(eDocumento.getId_almacen(), eDocumento.getDescalmacen());
        }     
        return cbo;
    }
    
    private void ValidateForm()
    {
      // Each radio pair is in its own ButtonGroup, so exactly one of each pair is selected, and
      // each input is enabled only when the specific option of its group is chosen.
      if(rdbTodasFechas.isSelected())
      {
          txtFecha_Desde.setEnabled(false);
          txtFecha_Hasta.setEnabled(false);
      } else {
          txtFecha_Desde.setEnabled(true);
          txtFecha_Hasta.setEnabled(true);
      }
      
      if(rdbTodosAlmacenes.isSelected())
      {
          cmbAlmacen.setEnabled(false);
      } else {
          cmbAlmacen.setEnabled(true);
      }
      
      if(rdbTodosProductos.isSelected())
      {
          txtProducto.setEnabled(false);
      } else {
          txtProducto.setEnabled(true);
      }
      
        
    }
    
    private void cabceraKardex()
    {
      // The 26 columns must keep this order, because both kardex runs copy source columns 0 to 25
      // into them by position, and the report reads this model as its data.
      modelKardex = new ModelClass();
      modelKardex.addColumn("codarti");
      modelKardex.addColumn("descrip");
      modelKardex.addColumn("grupo");
      modelKardex.addColumn("linea");
      modelKardex.addColumn("unidmed");
      modelKardex.addColumn("contenido");
      modelKardex.addColumn("fecha");
      modelKardex.addColumn("tipodoc");
      modelKardex.addColumn("documento");
      modelKardex.addColumn("cliprov");
      modelKardex.addColumn("ruc");
      modelKardex.addColumn("cant1");
      modelKardex.addColumn("c_unid1");
      modelKardex.addColumn("total1");
      modelKardex.addColumn("cant2");
      modelKardex.addColumn("c_unid2");
      modelKardex.addColumn("total2");
      modelKardex.addColumn("cant3");
      modelKardex.addColumn("c_unid3");
      modelKardex.addColumn("total3");
      modelKardex.addColumn("movi"); 
      modelKardex.addColumn("fila");
      modelKardex.addColumn("idunimed");
      modelKardex.addColumn("idalmacen");
      modelKardex.addColumn("tot_cant");
      modelKardex.addColumn("tot_saldo");
    }
    
    
    /**
     * The Condicion argument is not used; the worker always sets an empty condition, so
     * v_producto_stock returns the whole list.
     */
    private void ListarProductos(String Condicion)
    {
        SwingWorker work = new SwingWorker() {

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LoProd = new LogProducto(format.paramsDatabase());
                IdS.setCondicion("");
                // Runs off the event thread and writes the shared TblProd field directly; the row
                // count is read later in done.
                TblProd = LoProd.v_producto_stock(IdS);
               return TblProd;
            }

            @Override
            protected void done() {
               numero_registros = TblProd.getRowCount();
            }
        };
        work.execute();
    }
    
    
    private void procesarKardex()
    {
              
      cabceraKardex();     
      
      
      // One KARDEX query per product in TblProd, all run on the event thread before the report
      // opens.
      for (int i = 0; i < TblProd.getRowCount(); i++) {  
        IdAlm = new IdAlmacen();
        LogAlm = new LogAlmacen(format.paramsDatabase());
        ArrayList data =  new ArrayList();  
        data.add(txtFecha_Desde.getDate());
        data.add(txtFecha_Hasta.getDate());
        data.add("09");
        data.add("1");
        codigos  =""  ;
         
        
        // Both date branches build the same filter text, differing only in spacing; only the
        // warehouse radio changes the filter. Only one of the two warehouse radios can be
        // selected, so exactly one filter is added.
        if(rdbTodasFechas.isSelected()) {
           if(rdbTodosAlmacenes.isSelected()) {
                // The filter is itself placed inside a quoted literal, so each enclosing quote is
                // written doubled. For a product id O'K, textoCondicion gives O''''K, and the
                // fragment id_producto = ''O''''K'' becomes 'O''K' after one level of unquoting
                // and then O'K.
                data.add(" where id_empresa="+format.getIdEmpresa()+" and  id_producto = ''"+textoCondicion(TblProd.getValueAt(i, 0))+"''");
            } else {
               if(rdbPorAlmacen.isSelected()) {
                   // Warehouse runs also filter on the id held as the value of the selected combo
                   // entry.
                   data.add(" where id_empresa="+format.getIdEmpresa()+" and id_almacen="+cboAlmacen.getSelectedValue()+" and id_producto = ''"+textoCondicion(TblProd.getValueAt(i, 0))+"''");
               }

            }      
        } else {
          if(rdbTodosAlmacenes.isSelected()) {
               data.add(" where  id_empresa="+format.getIdEmpresa()+" and  id_producto = ''"+textoCondicion(TblProd.getValueAt(i, 0))+"''");
          } else {
              if(rdbPorAlmacen.isSelected()) {
                  data.add(" where id_empresa="+format.getIdEmpresa()+" and id_almacen="+cboAlmacen.getSelectedValue()+" and id_producto = ''"+textoCondicion(TblProd.getValueAt(i, 0))+"''");
              }

          } 

        }
        
         IdAlm.setParams(data);           
         ListTableModel tbl =  LogAlm.KARDEX(IdAlm);
         
         for (int i1 = 0; i1 < tbl.getRowCount(); i1++) {
              
             // Copies every source column by index, so the KARDEX result must have at least 26
             // columns in the order set by cabceraKardex.
             modelKardex.addRow(new Object[]{tbl.getValueAt(i1, 0), tbl.getValueAt(i1, 1),tbl.getValueAt(i1, 2), tbl.getValueAt(i1, 3),tbl.getValueAt(i1, 4), tbl.getValueAt(i1, 5),
                                             tbl.getValueAt(i1, 6), tbl.getValueAt(i1, 7),tbl.getValueAt(i1, 8), tbl.getValueAt(i1, 9),tbl.getValueAt(i1, 10), tbl.getValueAt(i1, 11),
                                             tbl.getValueAt(i1, 12), tbl.getValueAt(i1, 13),tbl.getValueAt(i1, 14), tbl.getValueAt(i1, 15),tbl.getValueAt(i1, 16), tbl.getValueAt(i1, 17),
                                             tbl.getValueAt(i1, 18), tbl.getValueAt(i1, 19),tbl.getValueAt(i1, 20), tbl.getValueAt(i1, 21),tbl.getValueAt(i1, 22), tbl.getValueAt(i1, 23),tbl.getValueAt(i1, 24), tbl.getValueAt(i1, 25)}); 
                                             
              // Uses the zero-based product index, so with 3 products the label reads at most 2 de
              // 3; it only changes for products that returned rows.
              txtProc.setText("Procendadp ..:"+ i+" de "+numero_registros+"  ");
         } 
        
      }
      
      
      // Runs once after every product is appended, so the report shows the combined rows of all
      // products.
      ValidaImprecion("");
      System.err.println("Codigos :"+codigos);
      
    }
    
    private void procesarKardexPorItem()
    {
             
      cabceraKardex();   
        // Same steps as procesarKardex for the single product in Id_Producto; with none chosen,
        // String.valueOf in textoCondicion turns null into the text null.
        IdAlm = new IdAlmacen();
        LogAlm = new LogAlmacen(format.paramsDatabase());
        ArrayList data =  new ArrayList();  
        data.add(txtFecha_Desde.getDate());
        data.add(txtFecha_Hasta.getDate());
        data.add("09");
        data.add("1");
        codigos  =""  ;
         
        
        if(rdbTodasFechas.isSelected()) {
           if(rdbTodosAlmacenes.isSelected()) {
                data.add(" where id_empresa="+format.getIdEmpresa()+" and  id_producto = ''"+textoCondicion(Id_Producto)+"''");
            } else {
               if(rdbPorAlmacen.isSelected()) {
                   data.add(" where id_empresa="+format.getIdEmpresa()+" and id_almacen="+cboAlmacen.getSelectedValue()+" and id_producto = ''"+textoCondicion(Id_Producto)+"''");
               }

            }      
        } else {
          if(rdbTodosAlmacenes.isSelected()) {
               data.add(" where   id_empresa="+format.getIdEmpresa()+" and  id_producto = ''"+textoCondicion(Id_Producto)+"''");
          } else {
              if(rdbPorAlmacen.isSelected()) {
                  data.add(" where id_empresa="+format.getIdEmpresa()+" and id_almacen="+cboAlmacen.getSelectedValue()+" and id_producto = ''"+textoCondicion(Id_Producto)+"''");
              }

          } 

        }
        
        
        if(this.isRootPaneCheckingEnabled()){
        
        }
         
         // A single KARDEX call fills the model here, so there is no progress label update.
         IdAlm.setParams(data);           
         ListTableModel tbl =  LogAlm.KARDEX(IdAlm);
         
         for (int i1 = 0; i1 < tbl.getRowCount(); i1++) {
              
             // All 26 source columns are copied, including tot_cant and tot_saldo.
             modelKardex.addRow(new Object[]{tbl.getValueAt(i1, 0), tbl.getValueAt(i1, 1),tbl.getValueAt(i1, 2), tbl.getValueAt(i1, 3),tbl.getValueAt(i1, 4), tbl.getValueAt(i1, 5),
                                             tbl.getValueAt(i1, 6), tbl.getValueAt(i1, 7),tbl.getValueAt(i1, 8), tbl.getValueAt(i1, 9),tbl.getValueAt(i1, 10), tbl.getValueAt(i1, 11),
                                             tbl.getValueAt(i1, 12), tbl.getValueAt(i1, 13),tbl.getValueAt(i1, 14), tbl.getValueAt(i1, 15),tbl.getValueAt(i1, 16), tbl.getValueAt(i1, 17),
                                             tbl.getValueAt(i1, 18), tbl.getValueAt(i1, 19),tbl.getValueAt(i1, 20), tbl.getValueAt(i1, 21),tbl.getValueAt(i1, 22), tbl.getValueAt(i1, 23),tbl.getValueAt(i1, 24), tbl.getValueAt(i1, 25)});
               
         } 
        
      
      ValidaImprecion("");
      System.err.println("Codigos :"+codigos);
      
    }
    
    
    // the condition travels inside a quoted literal, so each quote of the value is doubled twice
    private String textoCondicion(Object valor) {
        // Example: the value a'b becomes a''''b; any value, including null, is first turned into
        // text with String.valueOf.
        return String.valueOf(valor).replace("'", "''''");
    }
    
    private void ValidaImprecion(String nroMovimiento) {
        // A separate connection from the one LogAlmacen gets through paramsDatabase; it is passed
        // to the report both as a parameter and through setConnection, and is closed after the
        // viewer is opened.
        DataSet con =  new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        
        
        SimpleDateFormat formatf = new SimpleDateFormat("dd/MM/yyyy");
        String fec_desde_p = formatf.format(txtFecha_Desde.getDate());
        String fec_hasta_p = formatf.format(txtFecha_Hasta.getDate());
        Map parametro = new HashMap();
        Locale locale = new Locale("en", "US");
        
        Export report =new Export();
        
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("desde", fec_desde_p);
        parametro.put("hasta", fec_hasta_p);
        parametro.put("almacen", cboAlmacen.getSelectedItem());
        parametro.put("REPORT_CONNECTION", con);
        // The report locale is fixed to US English whatever the platform default is.
        parametro.put("REPORT_LOCALE", locale);
     
        
        report.setConnection(con.getConecion());
        report.setInput("D:\\Sistemas\\grifo\\platillas\\almacen\\rptKardexValorizadoPromedio.jasper");
        report.setParameters(parametro);
        // The report takes its rows from modelKardex, which one of the two kardex runs has just
        // rebuilt.
        report.setModeldata(modelKardex);
        // Runs the stock update before the report is loaded, so USP_ACTUALIZAR_STOCK has received
        // the model before the viewer opens.
        ProcesarKardex();
        report.loadReport();
        // Opens the viewer with this frame as the owner; the connection is closed only after this
        // call returns.
        report.getReporViewModel(this);
        con.CerrarConexion();
          
    }
    
    /**
     * Sends the whole kardex model with the selected warehouse and the company id to
     * USP_ACTUALIZAR_STOCK.
     */
    private void ProcesarKardex()
    {
           IdAlm = new  IdAlmacen();
           LogAlm = new LogAlmacen(format.paramsDatabase());           
           IdAlm.setModelo(modelKardex);
           IdAlm.setId_almacen(Integer.valueOf(cboAlmacen.getSelectedValue().toString()));
           // The id_empresa field is filled from getIdEmpresa, the same value the KARDEX filters use.
           IdAlm.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
           LogAlm.USP_ACTUALIZAR_STOCK(IdAlm);
       
    }
    

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // buttonGroup1 holds the two date radios, buttonGroup2 the two warehouse radios and
        // buttonGroup3 the two product radios, so each pair is mutually exclusive.
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        buttonGroup3 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();
        jPanel3 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        rdbTodosAlmacenes = new javax.swing.JRadioButton();
        rdbPorAlmacen = new javax.swing.JRadioButton();
        cmbAlmacen = new javax.swing.JComboBox();
        jPanel5 = new javax.swing.JPanel();
        rdbTodasFechas = new javax.swing.JRadioButton();
        rdbEntrefechas = new javax.swing.JRadioButton();
        txtFecha_Desde = new com.toedter.calendar.JDateChooser();
        txtFecha_Hasta = new com.toedter.calendar.JDateChooser();
        jPanel6 = new javax.swing.JPanel();
        rdbPorproducto = new javax.swing.JRadioButton();
        txtProducto = new javax.swing.JTextField();
        rdbTodosProductos = new javax.swing.JRadioButton();
        txtProc = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.BorderLayout());

        jTable1.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane1.setViewportView(jTable1);

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel3.setPreferredSize(new java.awt.Dimension(0, 140));
        // Absolute layout: every child below is placed with setBounds in pixels, so moving a
        // control means editing its bounds.
        jPanel3.setLayout(null);

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder("Opciones de Almacen"));
        jPanel4.setLayout(null);

        buttonGroup2.add(rdbTodosAlmacenes);
        rdbTodosAlmacenes.setText("Todos los almacenes");
        rdbTodosAlmacenes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbTodosAlmacenesActionPerformed(evt);
            }
        });
        jPanel4.add(rdbTodosAlmacenes);
        rdbTodosAlmacenes.setBounds(10, 20, 160, 25);

        buttonGroup2.add(rdbPorAlmacen);
        rdbPorAlmacen.setSelected(true);
        rdbPorAlmacen.setText("Por Almacen");
        rdbPorAlmacen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbPorAlmacenActionPerformed(evt);
            }
        });
        jPanel4.add(rdbPorAlmacen);
        rdbPorAlmacen.setBounds(10, 50, 110, 25);

        // Placeholder model; the constructor replaces it with the warehouse model right after this
        // method returns.
        cmbAlmacen.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel4.add(cmbAlmacen);
        cmbAlmacen.setBounds(120, 50, 130, 25);

        jPanel3.add(jPanel4);
        jPanel4.setBounds(370, 10, 270, 90);

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder("Opciones del Reporte"));
        jPanel5.setLayout(null);

        buttonGroup1.add(rdbTodasFechas);
        // Selected by default, which ValidateForm turns into disabled date pickers.
        rdbTodasFechas.setSelected(true);
        rdbTodasFechas.setText("Todos");
        rdbTodasFechas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbTodasFechasActionPerformed(evt);
            }
        });
        jPanel5.add(rdbTodasFechas);
        rdbTodasFechas.setBounds(20, 20, 55, 25);

        buttonGroup1.add(rdbEntrefechas);
        rdbEntrefechas.setText("Entre fechas");
        rdbEntrefechas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbEntrefechasActionPerformed(evt);
            }
        });
        jPanel5.add(rdbEntrefechas);
        rdbEntrefechas.setBounds(20, 50, 110, 25);
        jPanel5.add(txtFecha_Desde);
        txtFecha_Desde.setBounds(130, 50, 100, 25);
        jPanel5.add(txtFecha_Hasta);
        txtFecha_Hasta.setBounds(240, 50, 100, 25);

        jPanel3.add(jPanel5);
        jPanel5.setBounds(10, 10, 360, 90);

        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder("Opciones de productos"));
        jPanel6.setLayout(null);

        buttonGroup3.add(rdbPorproducto);
        rdbPorproducto.setText("Por Producto");
        rdbPorproducto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbPorproductoActionPerformed(evt);
            }
        });
        jPanel6.add(rdbPorproducto);
        rdbPorproducto.setBounds(10, 50, 93, 25);

        // Keys typed here show the search popup, and Enter or Down move the focus into its grid.
        txtProducto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtProductoKeyPressed(evt);
            }
        });
        jPanel6.add(txtProducto);
        txtProducto.setBounds(120, 50, 240, 25);

        buttonGroup3.add(rdbTodosProductos);
        // Selected by default, so Imprimir runs the all-products path unless Por Producto is
        // chosen.
        rdbTodosProductos.setSelected(true);
        rdbTodosProductos.setText("Todos los productos");
        rdbTodosProductos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbTodosProductosActionPerformed(evt);
            }
        });
        jPanel6.add(rdbTodosProductos);
        rdbTodosProductos.setBounds(10, 20, 130, 23);

        jPanel3.add(jPanel6);
        jPanel6.setBounds(640, 8, 370, 90);

        // Progress label that procesarKardex overwrites while it walks the products.
        txtProc.setText("Procesando ...");
        jPanel3.add(txtProc);
        txtProc.setBounds(50, 110, 180, 20);

        jPanel1.add(jPanel3, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton1.setText("Imprimir");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/old_openoffice.png"))); // NOI18N
        jButton2.setText("Exportar excel");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jToolBar1.add(jButton2);

        // The toolbar goes in PAGE_START of the content pane, above jPanel1, which fills the
        // center.
        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        
             
      // The product radio chooses between one KARDEX query per product in TblProd and a single
      // query for Id_Producto.
      if(rdbTodosProductos.isSelected())
      {
         procesarKardex();     
      } else {
         procesarKardexPorItem();  
      }
      
    }//GEN-LAST:event_jButton1ActionPerformed

    private void txtProductoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtProductoKeyPressed
        
        // A key code cannot equal both Enter and Down, so the first test always passes; the popup
        // is shown on any key press once the grid has rows.
        if ((evt.getKeyCode() != KeyEvent.VK_ENTER || evt.getKeyCode() != KeyEvent.VK_DOWN) && tblGridProducto.getRowCount()>0) {
            showPopupsearch(evt,txtProducto);
        }

        // Enter or Down moves focus into the grid and selects its first row, which lets Enter in
        // the grid call Seleccionar.
        if (op_show == 1) {
            if ((evt.getKeyCode() == KeyEvent.VK_ENTER)||(evt.getKeyCode() == KeyEvent.VK_DOWN)) {
                if (tblGridProducto.getRowCount()>0) {
                    jScrollCliente.requestFocus();
                    tblGridProducto.requestFocus();
                    tblGridProducto.changeSelection(0,0,false,false);          
                }
            }
        }
        
    }//GEN-LAST:event_txtProductoKeyPressed

    /**
     * Each radio handler below just calls ValidateForm again to re-enable or disable the inputs
     * for the new choice.
     */
    private void rdbTodasFechasActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdbTodasFechasActionPerformed
      ValidateForm();
    }//GEN-LAST:event_rdbTodasFechasActionPerformed

    private void rdbEntrefechasActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdbEntrefechasActionPerformed
        ValidateForm();
    }//GEN-LAST:event_rdbEntrefechasActionPerformed

    private void rdbTodosAlmacenesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdbTodosAlmacenesActionPerformed
        ValidateForm();
    }//GEN-LAST:event_rdbTodosAlmacenesActionPerformed

    private void rdbPorAlmacenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdbPorAlmacenActionPerformed
        ValidateForm();
    }//GEN-LAST:event_rdbPorAlmacenActionPerformed

    private void rdbTodosProductosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdbTodosProductosActionPerformed
        ValidateForm();
    }//GEN-LAST:event_rdbTodosProductosActionPerformed

    private void rdbPorproductoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdbPorproductoActionPerformed
        ValidateForm();
    }//GEN-LAST:event_rdbPorproductoActionPerformed
    
    
    
    private void iniProducto() {
        // Column widths stay as set in CabeceraProd instead of being squeezed to the 550 pixel
        // popup width.
        tblGridProducto.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridProducto.setSelectAllForEdit(true);
        tblGridProducto.setSelectAllForKeyEvent(true); 
        tblGridProducto.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setViewportView(tblGridProducto);
        jScrollCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setPreferredSize(new Dimension(550, 250));
        menucliente = new JPopupMenu();
        menucliente.setBorder(BorderFactory.createLineBorder(new Color(153,153,153)));
        // The grid's scroll pane is the only item of the popup, so the popup shows the search
        // results as a table.
        menucliente.add(jScrollCliente);
        jScrollCliente.setBorder((BorderFactory.createLineBorder(new Color(153, 153, 153))));
        CabeceraProd();
        // From here on every insert or delete in txtProducto starts a new search.
        setJTexFieldChanged_cliente(txtProducto);
        
        // Enter in the grid takes the selected row as the chosen product.
        tblGridProducto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    Seleccionar();
                }
            }
        });
        
         tblGridProducto.addMouseListener(new java.awt.event.MouseAdapter() {
             public void mouseClicked(java.awt.event.MouseEvent evt){
             
             }
           
        });
    }
    
    
    
    private void CabeceraProd()
    {
        ModelCli = new  ModelClass();
        ModelCli.addColumn("Codigo");
        ModelCli.addColumn("Descripcion") ;  
        ModelCli.addColumn("Familia");
        ModelCli.addColumn("Marca");
        // Four columns that CargarProducto fills from tblPer columns 1, 3, 4 and 5.
        tblGridProducto.setModel(ModelCli);
        tblGridProducto.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblGridProducto.getColumnModel().getColumn(1).setPreferredWidth(350);
        tblGridProducto.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGridProducto.getColumnModel().getColumn(3).setPreferredWidth(130);
    }
    
    
    private void Seleccionar()
    {
       // The grid row index is used directly on tblPer, which works because CargarProducto adds
       // grid rows in the same order as tblPer.
       int row = tblGridProducto.getSelectedRow();
       this.Id_Producto=tblPer.getValueAt(row, 1).toString();
       // setText fires document events, so choosing a product starts one more search with the
       // chosen text.
       txtProducto.setText(tblPer.getValueAt(row,3).toString()); 
        
       // Hiding the popup and clearing op_show stops Enter and Down in txtProducto from moving
       // focus into the grid.
       menucliente.setVisible(false);
       op_show = 0;
    }
    
    /**
     * Every text change starts a new worker. Only the latest one draws the grid, with its own
     * result.
     */
    private void CargarProducto(String condi)
   {
     SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                // Local IdSistema and LogProducto per worker, so concurrent searches do not share
                // them through the fields with the same names.
                IdSistema IdS =  new IdSistema();
                LogProducto LogP = new LogProducto(format.paramsDatabase());
                // single quotes are doubled so the search text stays inside the SQL literal
                IdS.setCondicion(" where  upper(producto || familia) ilike '%"+condi.toUpperCase().replace("'", "''")+"%'");
                resultado   = LogP.v_detproducto(IdS);
               return resultado;
            }

            @Override
            protected void done() {
               // done runs on the event thread, where ultimoListado is also assigned, so this
               // check and the assignment cannot overlap.
               if (this != ultimoListado) {
                   return;
               }
               tblPer = resultado;
               // Clears the grid before the new rows go in, so it never mixes two searches.
               Gutil.limpiarDatos(tblGridProducto, ModelCli);
               for (int i = 0; i < tblPer.getRowCount(); i++) {   
                    ModelCli.addRow(new Object[]{tblPer.getValueAt(i, 1),tblPer.getValueAt(i, 3),
                                                 tblPer.getValueAt(i, 4),tblPer.getValueAt(i, 5)});
               }                                        
            }
        };
        // Set before execute, so the new worker is already the latest one by the time its done
        // step can run.
        ultimoListado = work;
        work.execute();
    }
    
    private void showPopupsearch(KeyEvent ae, Component c) {
        Point p = c.getLocationOnScreen();
        // The popup is first shown at this frame's origin and then moved to screen coordinates 25
        // pixels below the field.
        menucliente.show(this, 0, 0);
        menucliente.setLocation(p.x, p.y + 25);
        // Focus goes back to the text field so typing continues while the popup is open.
        c.requestFocus();
        op_show = 1;
    }
    
    private void setJTexFieldChanged_cliente(JTextField txt) {
        DocumentListener documentListener = new DocumentListener() {
            public void changedUpdate(DocumentEvent documentEvent) {
               printItcli(documentEvent);
            }
            public void insertUpdate(DocumentEvent documentEvent) {
                printItcli(documentEvent);
            }
            public void removeUpdate(DocumentEvent documentEvent) {
                printItcli(documentEvent);
            }
        };
        // One listener per call; calling this twice on the same field would start two searches per
        // edit.
        txt.getDocument().addDocumentListener(documentListener);
    }
    
      private void printItcli(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        // Attribute change events are ignored; only inserted or removed text starts a new search.
        if (type.equals(DocumentEvent.EventType.CHANGE)) {

        } else if (type.equals(DocumentEvent.EventType.INSERT)) {
            ChangedCliente();
        } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
            ChangedCliente();
        }
    }

       private void ChangedCliente() {
        // Only the synchronous part of CargarProducto runs here; an error inside the worker's
        // background step does not reach this catch.
        try {
            CargarProducto(this.txtProducto.getText());
        } catch (NullPointerException e) {
        }
    }
       
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * Groups rdbTodosAlmacenes and rdbPorAlmacen.
     */
    private javax.swing.ButtonGroup buttonGroup2;
    /**
     * Groups rdbTodosProductos and rdbPorproducto.
     */
    private javax.swing.ButtonGroup buttonGroup3;
    private javax.swing.JComboBox cmbAlmacen;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JRadioButton rdbEntrefechas;
    private javax.swing.JRadioButton rdbPorAlmacen;
    private javax.swing.JRadioButton rdbPorproducto;
    private javax.swing.JRadioButton rdbTodasFechas;
    private javax.swing.JRadioButton rdbTodosAlmacenes;
    private javax.swing.JRadioButton rdbTodosProductos;
    /**
     * Start date of the range; the constructor sets both pickers to the current day, and
     * ValidaImprecion formats both for the report header.
     */
    private com.toedter.calendar.JDateChooser txtFecha_Desde;
    private com.toedter.calendar.JDateChooser txtFecha_Hasta;
    /**
     * Progress label written by procesarKardex.
     */
    private javax.swing.JLabel txtProc;
    /**
     * Search text for the product popup; Seleccionar overwrites it with the chosen product's text.
     */
    private javax.swing.JTextField txtProducto;
    // End of variables declaration//GEN-END:variables
}
