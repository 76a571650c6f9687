/*
 * Lists purchase-type expense documents for the current company in a table and lets the user
 * create, edit, open or annul them. The constructor builds the grid columns and the filter
 * controls, then calls listar, which runs a LogCompra query on a SwingWorker and, in done, copies
 * chosen columns of the returned ListTableModel into ModelCab for display. tblCompras keeps the
 * full query result, and the row actions read it by the selected grid row index, so grid row i has
 * to stay row i of tblCompras. Each search-box edit, the Consultar button and each closed dialog
 * call listar again, and workActual lets only the most recently started query update the grid.
 */
package vista.gui.caja.listado;

import Common.LMes;

import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;

import Contabilidad.LProceso__Contable;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.ModelClass;

import sysgrif.ident.compras.IdCompra;
import sysgrif.logic.compras.LogCompra;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.caja.frmNewEgreso;
import vista.gui.compras.frmCompras;
import vista.gui.compras.frmListCompras;

/**
 * Internal frame with its title bar collapsed; Escape, F2 and F5 are bound in createRootPane
 * rather than through the toolbar buttons.
 */
public class frmListDocumentosEgresos extends javax.swing.JInternalFrame {


    /**
     * Key of the document being annulled; filled only in AnularCompra, separate from the IdCompra
     * that each listing worker creates for itself.
     */
    private  IdCompra IdC;  
    /**
     * Display model of the grid: twelve columns defined in cargarCabecera, cleared and refilled
     * row by row in the worker's done method.
     */
    private  ModelClass ModelCab;
    /**
     * Full result of the latest successful query; the annul check, Modificar, Editar and
     * AnularCompra read its raw columns (47 for the state, 55 for the document id) by grid row
     * index. Null until the first worker finishes.
     */
    private  ListTableModel tblCompras;
    Gutil format=new Gutil();
    private LogCompra LogC;
    /**
     * Year combo model; final, so it is assigned once in the constructor, and listar's default
     * branch puts its selected item into the anio condition.
     */
    private final ComboBoxModel cboProceso;
    private final ComboBoxModel cboMes;
    /**
     * Date-field choice for the between-dates filter: value 1 filters on fec_ingsistema, any other
     * value on fec_documento.
     */
    private ComboBoxDataModel cboFechas;
    /**
     * Worker of the most recent listar call; done compares itself with this field so results of
     * older, overtaken queries are dropped.
     */
    private SwingWorker workActual;
    private javax.swing.JButton btnAnular;
    private javax.swing.JButton btnEditar1;
    private javax.swing.JButton btnNuevo1;
    private javax.swing.JCheckBox chkEntreFechas;
    private javax.swing.JComboBox cmbFiltroFecha;
    private javax.swing.JComboBox cmbMes;
    private javax.swing.JComboBox cmbProceso;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton8;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    private javax.swing.JTextField txtFiltrar;






    


   public  frmListDocumentosEgresos() {

        
        // Must run first: every component used below, including tblGrid, the date pickers and the
        // combos, is created here.
        initComponents();
        
// Giving the north pane (the internal frame's title pane) a zero preferred size collapses it, so
// the frame shows no title bar.
BasicInternalFrameUI ui = (BasicInternalFrameUI) getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));      
        setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153))); //color tipo notepad      
        // Replaces the placeholder table model before MetroTableUI and the first listing touch
        // tblGrid.
        cargarCabecera();
        
        
        // cboFechas has to exist before any listing run with Entre fechas checked reads its
        // selected value.
        FiltroFechas();
        
        //inicializamos las fechas
        txtFecDesde.setDate(format.getDateOfDay());
        txtFecHasta.setDate(format.getDateOfDay());
        
        //Utilidades visuales del JTable
        format.MetroTableUI(tblGrid, jScrollPane1);
        // From here on each insert or remove in the search box starts a new listar.
        setJTexFieldChanged_filtrar(txtFiltrar);        
        GregorianCalendar fecha = new GregorianCalendar();        
        // Calendar.MONTH counts from zero, so the +1 turns it into 1..12; in March MONTH is 2 and
        // id_mes becomes 3, the value then selected in cboMes.
        int id_mes=fecha.get(Calendar.MONTH)+1;        
        cboProceso  = LProceso__Contable.cboProceso();
        cboMes    = LMes.CboMes();
        cmbMes.setModel(cboMes);
        cboMes.setSelectedValue(id_mes);
        cmbProceso.setModel(cboProceso);
        // The year is passed as a String, not an int, so it is matched against the model's items
        // in that form.
        cboProceso.setSelectedItem(String.valueOf(fecha.get(Calendar.YEAR)));
        // Runs last because its default branch reads cboProceso and cboMes, which are only
        // assigned just above; the empty condition makes the ilike pattern '%%', so no document of
        // the current year and month is filtered out by text.
        listar("");
           
        
      

    }

    
    
    /**
     * Auto-resize is off and columns 0 to 10 get fixed widths, so the table scrolls horizontally
     * instead of squeezing columns to the viewport.
     */
    private void cargarCabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("EJERCICIO"); 
        ModelCab.addColumn("DOCUMENTO"); 
        ModelCab.addColumn("FECHA COMPRA"); 
        ModelCab.addColumn("DNI / RUC");        
        ModelCab.addColumn("PROVEEDOR");        
        ModelCab.addColumn("MONEDA");      
        ModelCab.addColumn("V. VENTA AFECTO");
        ModelCab.addColumn("V. VENTA EXONER");
        ModelCab.addColumn("IGV"); 
        ModelCab.addColumn("TOTAL");
        ModelCab.addColumn("TIPO COMPRA");
        ModelCab.addColumn("ESTADO");      
        tblGrid.setModel(ModelCab);
        tblGrid.setAutoResizeMode(tblGrid.AUTO_RESIZE_OFF);       
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(100);        
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(100);        
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(150);        
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(150);        
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(150);  
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(10).setPreferredWidth(150);            
        // Column 11 (ESTADO) gets no width and is passed to the column-hiding helper; it stays in
        // ModelCab, filled from raw column 47 in done.
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{11});                   
        // The renderer for every Object cell is built with that same column index 11.
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(11));
    }


    
  

    /**
     * Opens frmNewEgreso for a new document while a glass pane covers the main window's root pane,
     * then re-lists with the current search text so the new row can appear.
     */
    private void Nuevo(){   
        DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando...!!");
        frmNewEgreso f= new frmNewEgreso(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        // Runs once setVisible returns, and only then is the grid refreshed.
        glassPane.deactivate();
        listar(txtFiltrar.getText());
        
        
     
    }
    
    
/**
 * Builds a SQL WHERE condition from the filter controls, runs LogCompra.v_egresos off the event
 * thread and shows the result. Calls may overlap: each creates a new worker and records it in
 * workActual, and only that latest worker's done touches the grid.
 */
private void listar(final String condicion){              
        SwingWorker work = new SwingWorker(){
            // Worker-local LogCompra, so the query does not share the LogC field used by
            // AnularCompra.
            LogCompra LogC ;

            @Override
            protected ListTableModel doInBackground() throws Exception {  
                IdCompra IdC=new IdCompra();
                LogC=new LogCompra(format.paramsDatabase());
                // las comillas simples del filtro se duplican para no romper el literal SQL
                String filtro=condicion.replace("'", "''");
                
                // Entre fechas checked: year and month combos are ignored and the range pickers
                // choose the rows; the search text applies in both branches.
                if(chkEntreFechas.isSelected()){
                    try {                        
                        DateTime fec_desde=new DateTime(txtFecDesde.getDate());
                        DateTime fec_hasta=new DateTime(txtFecHasta.getDate());                       
                        
                        // cboFechas value 1 (Fecha contable) compares fec_ingsistema, value 2
                        // (Fecha documento) falls through to fec_documento; the ::date cast
                        // compares only the date part, and between includes both end days.
                        if(Integer.valueOf(cboFechas.getSelectedValue().toString())==1){
                        // The search text is matched with ilike against DOC_COMPRA, nom_proveedor
                        // and doc_proveedor joined with ||, so a match may span the boundary
                        // between two of them.
                        IdC.setCondicion(" where id_empresa="+format.getIdEmpresa()+"   and fec_ingsistema::date between '"+fec_desde.getDate()+"' and '"+fec_hasta.getDate()+"' and DOC_COMPRA || nom_proveedor || doc_proveedor ilike '%"+filtro+"%' ");
                    }
                    
                    else{
                    IdC.setCondicion(" where   id_empresa="+format.getIdEmpresa()+"   and fec_documento::date between '"+fec_desde.getDate()+"' and '"+fec_hasta.getDate()+"' and DOC_COMPRA || nom_proveedor || doc_proveedor ilike '%"+filtro+"%' ");
                    }
                    
                    } catch (Exception ex) {
                        Logger.getLogger(frmListCompras.class.getName()).log(Level.SEVERE, null, ex);
                    }                    
                }
                else{                    
                    // The default branch filters on the selected year and month and is the only
                    // one with an order by; date-range results come back in whatever order the
                    // query returns.
                    IdC.setCondicion(" where  id_empresa="+format.getIdEmpresa()+" and anio="+cboProceso.getSelectedItem()+" and id_mes="+cboMes.getSelectedValue()+" and DOC_COMPRA || nom_proveedor || doc_proveedor ilike '%"+filtro+"%' order by fec_ingsistema,anio, id_mes, id_compra ");
                }    
                // The returned model's raw column indexes (1, 6, 7, 12, 24, 25, 31, 37, 41, 42,
                // 44, 46, 47, 50, 55) are relied on throughout this class.
                return LogC.v_egresos(IdC);
            }

            @Override
            protected void done() {
              // A worker overtaken by a newer listar call exits here, so fast typing in the search
              // box cannot leave an older result on screen.
              if(this!=workActual){
                  return;
              }
              try {
                  // get rethrows any failure of doInBackground wrapped in an ExecutionException;
                  // the dialog below then shows it and returns before the grid is cleared.
                  tblCompras=(ListTableModel)get();
              } catch (Exception ex) {
                  Logger.getLogger(frmListCompras.class.getName()).log(Level.SEVERE, null, ex);
                  JOptionPane.showMessageDialog(rootPane, ex , "Información del sistema", JOptionPane.ERROR_MESSAGE);
                  return;
              }
              // Cleared only after a successful get, so a failed query keeps the previous rows
              // together with the previous tblCompras they were built from.
              Gutil.limpiarDatos(tblGrid,ModelCab);                                
                for(int i=0;i<tblCompras.getRowCount();i++){  
                    // Column 0 joins raw columns 6, 31 and 7 with dashes, e.g. values A, B and C
                    // give A-B-C; 6 and 31 are the values AnularCompra parses as year and month.
                    // The date cell expects at least ten characters in raw column 1, and columns
                    // 37, 25, 12 and 24 pass through toString before FormatMoney.
                    ModelCab.addRow(new Object[]{tblCompras.getValueAt(i, 6)+"-"+tblCompras.getValueAt(i, 31)+"-"+tblCompras.getValueAt(i, 7),                          
                                                 tblCompras.getValueAt(i, 50),
                                                 tblCompras.getValueAt(i, 1).toString().substring(0, 10),
                                                 tblCompras.getValueAt(i, 41),                                                 
                                                 tblCompras.getValueAt(i, 42),
                                                 tblCompras.getValueAt(i, 44),
                                                 format.FormatMoney(tblCompras.getValueAt(i, 37).toString()),
                                                 format.FormatMoney(tblCompras.getValueAt(i, 25).toString()),
                                                 format.FormatMoney(tblCompras.getValueAt(i, 12).toString()),
                                                 format.FormatMoney(tblCompras.getValueAt(i, 24).toString()),
                                                 tblCompras.getValueAt(i, 46),
                                                 tblCompras.getValueAt(i, 47)                                                
                                                });               
                }
            }
          
        };
        // Recorded before execute, so done always finds workActual already pointing at the newest
        // worker.
        workActual=work;
        work.execute();        
    }
    
    /**
     * Opens frmCompras with every raw column of the selected tblCompras row; reached by
     * double-click and by the F5 key. An empty grid does nothing, while a filled grid with no
     * selection shows a warning.
     */
    private void Modificar(){
        if(tblGrid.getRowCount()>0){
            if(tblGrid.getSelectedRowCount()>0){
                // Values are added in column order 0..getColumnCount()-1, so frmCompras receives
                // them by position.
                ArrayList data=new ArrayList();                
                    int index=tblGrid.getSelectedRow();
                    for(int i=0;i<tblCompras.getColumnCount();i++){
                    data.add(tblCompras.getValueAt(index, i));
                    }
                frmCompras v=new frmCompras(null, true,data);
                v.pack();
                v.setLocationRelativeTo(this);
                v.setVisible(true);                
                // Re-lists with an empty filter rather than txtFiltrar's text, so after the dialog
                // closes the grid shows every row of the period or range even if the search box
                // still holds text.
                listar("");           
                
            }else{
                // title is the frame's own title field inherited from JInternalFrame.
                JOptionPane.showInternalMessageDialog(rootPane, "No se ha seleccionado ningun registro", title, JOptionPane.WARNING_MESSAGE);
            }
        
        }
    }
     /**
      * Passes the selected grid index together with the whole tblCompras to frmNewEgreso, then
      * re-lists keeping the search text. Called only from the button after a selection check.
      */
     private void Editar(){          
            frmNewEgreso f= new frmNewEgreso(null, true, tblGrid.getSelectedRow(),tblCompras);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            listar(txtFiltrar.getText());                                 
    }  


     /**
      * Annuls the selected document by sending its key (id, year, branch and month from raw
      * columns 55, 6, 16 and 31) and state 7 to LogCompra.AnularCompra. Only reached from
      * btnAnularActionPerformed after a row was selected and the user confirmed.
      */
     private void AnularCompra(){
        try {
            IdC = new IdCompra();
            LogC = new LogCompra(format.paramsDatabase());
            int row = tblGrid.getSelectedRow();                                             
            // Integer.valueOf on toString throws for a null or non-numeric cell; the catch below
            // then shows the exception and nothing is sent.
            IdC.setId_compra(Integer.valueOf(tblCompras.getValueAt(row, 55).toString()));
            IdC.setAnio(Integer.valueOf(tblCompras.getValueAt(row, 6).toString()));
            IdC.setId_sucursal(Integer.valueOf(tblCompras.getValueAt(row, 16).toString()));
            IdC.setId_mes(Integer.valueOf(tblCompras.getValueAt(row, 31).toString()));
            IdC.setId_estado(7);           
            Object[] obj = LogC.AnularCompra(IdC);
            // Success is only an Ok in the first element; anything else is shown as returned and
            // the grid is not refreshed.
            if(obj[0].equals("Ok")){
                JOptionPane.showMessageDialog(rootPane, "El documento de egreso ha sido anulado...!!", "Información del sistema", JOptionPane.INFORMATION_MESSAGE);
                // Empty filter, so the grid reloads the whole period or range regardless of the
                // search text.
                listar("");
            }
            else{
                JOptionPane.showMessageDialog(rootPane, obj , "Información del sistema", JOptionPane.ERROR_MESSAGE);
                
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(rootPane, e , "Información del sistema", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(frmListCompras.class.getName()).log(Level.SEVERE, null, e);
            
        }      
    }

      


    
 
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        txtFiltrar = new JTextFieldHint(new JTextField(), "buscar", "Ingrese el Criterio de Búsqueda...", 1);
        jLabel1 = new javax.swing.JLabel();
        cmbProceso = new javax.swing.JComboBox();
        jLabel2 = new javax.swing.JLabel();
        cmbMes = new javax.swing.JComboBox();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        jButton1 = new javax.swing.JButton();
        chkEntreFechas = new javax.swing.JCheckBox();
        cmbFiltroFecha = new javax.swing.JComboBox();
        jLabel3 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo1 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        btnAnular = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 100));
        // Null layout: each control in the filter panel is placed by the absolute setBounds that
        // follows it.
        jPanel5.setLayout(null);

        jPanel5.add(txtFiltrar);
        txtFiltrar.setBounds(100, 40, 450, 30);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Año :");
        jPanel5.add(jLabel1);
        jLabel1.setBounds(20, 10, 70, 26);

        // Placeholder items; the constructor replaces this model with cboProceso.
        cmbProceso.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel5.add(cmbProceso);
        cmbProceso.setBounds(100, 10, 100, 26);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Periodo : ");
        jPanel5.add(jLabel2);
        jLabel2.setBounds(210, 10, 80, 26);

        // Placeholder items; the constructor replaces this model with cboMes.
        cmbMes.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel5.add(cmbMes);
        cmbMes.setBounds(300, 10, 130, 26);
        jPanel5.add(txtFecDesde);
        txtFecDesde.setBounds(810, 10, 110, 26);
        jPanel5.add(txtFecHasta);
        txtFecHasta.setBounds(930, 10, 100, 26);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
        jButton1.setText("Consultar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton1);
        jButton1.setBounds(580, 40, 100, 30);

        chkEntreFechas.setText("Entre fechas");
        jPanel5.add(chkEntreFechas);
        chkEntreFechas.setBounds(450, 10, 110, 26);

        // Gets its model in FiltroFechas, called from the constructor.
        jPanel5.add(cmbFiltroFecha);
        cmbFiltroFecha.setBounds(580, 10, 170, 26);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Buscar :");
        jPanel5.add(jLabel3);
        jLabel3.setBounds(10, 40, 90, 30);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Placeholder four-column model, replaced by ModelCab in cargarCabecera.
        tblGrid.setModel(new javax.swing.table.DefaultTableModel(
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
        // A double-click anywhere in the table runs Modificar on the currently selected row.
        tblGrid.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblGridMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblGrid);

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(606, 30));

        btnNuevo1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_page.png"))); // NOI18N
        btnNuevo1.setText("NUEVO->F2");
        btnNuevo1.setFocusable(false);
        btnNuevo1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevo1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo1);

        btnEditar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        btnEditar1.setText("Modificar->F5  ");
        btnEditar1.setFocusable(false);
        btnEditar1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditar1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar1);

        btnAnular.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/unlock.png"))); // NOI18N
        btnAnular.setText("Anular");
        btnAnular.setToolTipText("Anular Comprobante");
        btnAnular.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAnular.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnAnular.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAnularActionPerformed(evt);
            }
        });
        jToolBar1.add(btnAnular);

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton8.setText("Vista Previa ");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton8.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jToolBar1.add(jButton8);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton4.setText("Salir->Esc");
        jButton4.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton4.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        // Toolbar at the top of the content pane, above jPanel2 in the centre.
        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnAnularActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAnularActionPerformed
        // Requires a selection; then raw column 47 of that row must be 1, the only state treated
        // as annullable, otherwise the user is told the document is already annulled.
        if(tblGrid.getSelectedRowCount()>0){            
            if(Integer.valueOf(tblCompras.getValueAt(tblGrid.getSelectedRow(), 47).toString())==1){
            // Only YES_OPTION proceeds; No, Cancel or closing the dialog leaves the document
            // untouched.
            int op = JOptionPane.showConfirmDialog(new JInternalFrame(),"<HTML>¿Está seguro que desea anular el documento de  compra ?\n confirmación requerida");
            if (op == JOptionPane.YES_OPTION) {
                AnularCompra();
            }
            }else{
                JOptionPane.showMessageDialog(rootPane, "El documento de compra ya ha sido  anulada \n Operación Incorrecta", "Aviso", JOptionPane.ERROR_MESSAGE);                
            }
        }else{
               JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.ERROR_MESSAGE);       
        }
    }//GEN-LAST:event_btnAnularActionPerformed

    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridMouseClicked
        if(evt.getClickCount()==2){
            Modificar();
        }
    }//GEN-LAST:event_tblGridMouseClicked

    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo1ActionPerformed
     Nuevo();
    }//GEN-LAST:event_btnNuevo1ActionPerformed

    private void btnEditar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar1ActionPerformed
         // The button labelled Modificar runs Editar, and only with a selected row; without one it
         // shows an error.
         if(tblGrid.getSelectedRowCount()>0){
            Editar();
        }else{
            JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.ERROR_MESSAGE);                
        }
    }//GEN-LAST:event_btnEditar1ActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
      try {
          // setClosed(true) can be vetoed by a listener, which throws PropertyVetoException and
          // leaves the frame open; the veto is only logged.
          setClosed(true);
      } catch (PropertyVetoException ex) {
          Logger.getLogger(frmListDocumentosEgresos.class.getName()).log(Level.SEVERE, null, ex);
      }
    }//GEN-LAST:event_jButton4ActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
      // Needed after changing year, month, dates, the Entre fechas box or the date field, since
      // none of those controls starts a listing itself.
      listar(txtFiltrar.getText());        
    }//GEN-LAST:event_jButton1ActionPerformed


    /**
     * Attaches one listener to txt's document so that every edit reaches printIt and the grid
     * follows the text as it is typed.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt) {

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

    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        // CHANGE events report attribute changes, not text edits, so they are ignored; INSERT and
        // REMOVE both lead to txtChanged.
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged();
            }
        }
    }

    private void txtChanged() {
       // Each call starts a new worker; workActual discards the results of the ones it overtakes.
       listar(txtFiltrar.getText());
    }

    
    
  
  

    
  

    


  
    /**
     * The JInternalFrame constructor calls this before initComponents, so the listeners only refer
     * to methods and read fields when a key is actually pressed.
     */
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener;        
        actionListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                try {
                    setClosed(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(frmListDocumentosEgresos.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        ActionListener F5 = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                Modificar();
            }
        };
        ActionListener F2 = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                Nuevo();
            }
        };
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        // WHEN_IN_FOCUSED_WINDOW lets Escape, F5 and F2 fire while focus is anywhere inside this
        // frame, not only on the root pane itself.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        // F5 runs Modificar (frmCompras), while the toolbar button labelled Modificar->F5 runs
        // Editar (frmNewEgreso).
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }
    
    /**
     * Fills cmbFiltroFecha with the two date fields; listar tests the selected value against 1 and
     * treats any other value as the document date.
     */
    void FiltroFechas(){
     cboFechas = new ComboBoxDataModel();    
     cboFechas.Add(1, "Fecha contable");   
     cboFechas.Add(2, "Fecha documento");
     cmbFiltroFecha.setModel(cboFechas);
}
   
}
