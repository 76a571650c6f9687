/*
 * Shows a Swing internal frame that lists suppliers in a checkable grid and prints a compiled
 * report of their sales. Typing in the filter field reruns the supplier query on a SwingWorker,
 * and only the most recently started worker refills the grid. When the preview button is pressed,
 * the checked rows' supplier ids are turned into a quoted SQL IN list, combined with an optional
 * inclusive date range, and sent to LogCompra for a ResultSet. That ResultSet, a fresh database
 * connection and the header parameters are then handed to Export, which loads the report and shows
 * its viewer.
 */
package Reportes.ventas;

import Components.os.Export;

import Security.frmLogin;

import TableModel.ListTableModel;

import Utils.DateTime;

import database.Conexion;
import database.DataSet;

import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.JTextField;
import javax.swing.SwingWorker;

import sistema.ModelClass;

import sysgrif.logic.compras.LogCompra;
import sysgrif.ident.compras.IdCompra;
import sysgrif.ident.planillas.IdPersona;

import util.Gutil;

/**
 * Internal frame whose grid, filter field and date choosers hold all the state the report query
 * reads when the preview button is pressed.
 */
public class frmVentasPorProveedor extends javax.swing.JInternalFrame {

    
    /**
     * Five-column grid model: column 0 holds the Boolean check flag and column 4 the supplier id,
     * and getIdFamilia reads both.
     */
    private ModelClass ModelFam;
    /**
     * Most recently started listing worker; done() compares itself to this field so results from
     * older, slower queries are dropped.
     */
    private SwingWorker listarActual;
    Gutil format = new Gutil();
    /**
     * Condition holder and query object for the report; getResult builds both again on every call.
     */
    private IdCompra IdC;
    private LogCompra LogC;

    /**
     * Creates new form frmVentasPorProveedor
     */
    public frmVentasPorProveedor() {
        // Must run first, because cargarCabecera and the lines below use components that
        // initComponents creates.
        initComponents();
        this.cargarCabecera();

        ((javax.swing.plaf.basic.BasicInternalFrameUI)this.getUI()).getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0,0, 0, new java.awt.Color(153, 153, 153)));        
        format.MetroTableUI(tblGridF, jScrollPane1);

        // Both dates default to today, so with "Entre fechas" selected by default the report
        // covers a single day until the user changes them.
        txtFechaDesde.setDate(format.getDateOfDay());
        txtFechaHasta.setDate(format.getDateOfDay());
        
        pnlCab.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0,1, 0, new java.awt.Color(153, 153, 153))); 
       
        // An empty filter gives the pattern '%%', so the first listing returns every row that
        // passes the cliente_proveedor condition.
        listar("");
        // The listener is added after the first listing, so this load runs once and is not
        // repeated by a document event.
        this.setJTexFieldChanged(txtFiltro);
        
        // The summary/detail choice is hidden and never read when the report is built.
        rdbDetallado.setVisible(false);
        rdbresumido.setVisible(false);

    }
    

       private void cargarCabecera(){
         ModelFam= new ModelClass();

         // "S" is the check column; "estado" and "IdProveedor" are filled by listar on each
         // refill.
         ModelFam.addColumn("S");  
         ModelFam.addColumn("Documento");  
         ModelFam.addColumn("Proveedor");  
         ModelFam.addColumn("estado"); 
         ModelFam.addColumn("IdProveedor"); 
         
         ModelFam.setEditable(0);

         // Replaces the placeholder model from initComponents, so the widths below apply to these
         // five columns.
         tblGridF.setModel(ModelFam);
        tblGridF.setAutoResizeMode(tblGridF.AUTO_RESIZE_ALL_COLUMNS);
        tblGridF.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblGridF.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridF.getColumnModel().getColumn(2).setPreferredWidth(250);


    }
    
    
    /**
     * Starts an asynchronous supplier query for the given filter text; only a worker still stored
     * in listarActual when it finishes refills the grid.
     */
    private void listar(String condicion){
     SwingWorker work=new SwingWorker() {
      private ListTableModel tblM;
      private IdPersona IdP;
      private sysgrif.logic.planillas.LogPersona LogP;

      @Override
        protected Object doInBackground() {
         IdP = new IdPersona();
         LogP =  new sysgrif.logic.planillas.LogPersona(format.paramsDatabase());
         // the filter text is embedded in a SQL literal, so single quotes are doubled
         IdP.setCondicion("where cliente_proveedor is false and id_persona || doc_persona || nombre_razon ilike '%"+ condicion.replace("'", "''") +"%' ORDER BY nombre_razon");
         tblM=  LogP.v_persona(IdP);
         
         return  tblM;
            
        }

        @Override
        protected void done() {
             // Only the most recently started query may fill the grid.
             if (listarActual != this) {
                 return;
             }
             // Clears the grid before adding rows, so results never pile up across filter changes.
             Gutil.limpiarDatos(tblGridF, ModelFam); 
         int i;
         for(i=0;i<tblM.getRowCount();i++){
              // Maps result column 1 to Documento, column 2 to Proveedor and column 0 to
              // IdProveedor; every row starts unchecked with estado "A".
              ModelFam.addRow(new Object[]{false, tblM.getValueAt(i,1),  tblM.getValueAt(i,2), "A", tblM.getValueAt(i,0) });            
         }
          
        }
        

        
    } ;
      
         // Recorded before execute() so that the identity check in done() already sees this worker
         // as the latest one.
         listarActual = work;
         work.execute();

    }
    
    /**
     * Builds the body of the SQL IN list from checked rows. For example, rows whose ids are 5 and
     * 9 give "'5','9'", one row with id 7 gives "'7'", and no rows give NULL.
     */
    private String getIdFamilia(){

         // Starts with the opening quote of the first id; the loop below adds each id followed by
         // either "','" or the closing "'".
         String cadena = "'";
        ArrayList dat = new ArrayList();
        int totalItem = 0;

        for (int i = 0; i < ModelFam.getRowCount(); i++) {
            // The flag's text is read with Boolean.valueOf, so only a value whose text is "true"
            // (in any case) counts as checked.
            if (Boolean.valueOf(ModelFam.getValueAt(i, 0).toString())) {
                dat.add(i);

            }
        }

        totalItem = dat.size();

        // With nothing selected the list is NULL, which keeps the "in (...)" clause valid and matches no row.
        if (totalItem == 0) {
            cadena = "NULL";
        }

        // Walks the collected row indexes: every id but the last is followed by "','", and the
        // last is closed with a single quote.
        for (int i = 0; i < totalItem; i++) {
            
            if(i < (totalItem-1)){
                // Ids are trimmed and any single quote doubled before being placed between the
                // quotes.
                cadena +=  ModelFam.getValueAt(Integer.valueOf(dat.get(i).toString()), 4).toString().trim().replace("'", "''") +"','";
            }else{
                cadena +=  ModelFam.getValueAt(Integer.valueOf(dat.get(i).toString()), 4).toString().trim().replace("'", "''") + "'";
            }
           
        }
        
        
        System.err.println("Cadena : "  + cadena);
        return cadena;
        
    }
    /***************************************************************************************************************************************************
     * **************Este bloque  es encargado de  recibir el ResultSet devuelto por la base de datos *********************************************
     ****************************************************************************************************************************************************
     * @return  */
    private ResultSet getResult(){
        ResultSet rs = null;
        try {
            IdC= new IdCompra();
            LogC = new sysgrif.logic.compras.LogCompra(format.paramsDatabase());
            DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
            DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());
            
            System.err.println(": " + getIdFamilia());
            if (rdbTodos.isSelected())
            {
                IdC.setCondicion(" where id_proveedor in ("+ getIdFamilia() +") ");
                rs = LogC.v_ventas_x_proveedor(IdC);
            }
            else{
                // Both ends are compared after casting fecha to a date, so the range is inclusive;
                // from = to = today keeps only today's rows.
                IdC.setCondicion(" where fecha::date>='" + fec_desde.getDate() + "' and fecha::date<='" + fec_hasta.getDate()  + "' and id_proveedor in ("+ getIdFamilia() +") ");
                rs = LogC.v_ventas_x_proveedor(IdC);
            }
            
        } catch (Exception ex) {
            rs = null;
            java.util.logging.Logger.getLogger(frmVentasPorProveedor.class.getName()).log(Level.SEVERE, null, ex);
        }
        return rs;
    }
    
    /**
     * Builds and shows the report on the calling thread: it opens a connection, sets the header
     * parameters, attaches the ResultSet from getResult and loads the viewer.
     */
    private void ValidaImprecion(){
        DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
        DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());
        
        // Connection settings come from Conexion's static fields, and the connection is closed
        // again at the end of this method.
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO,
                Conexion.PASWORD,
                Conexion.URL,
                Conexion.DRIVER);
        con.Conectarse();
        Map parametro = new HashMap();
        
       // The report is filled with a fixed en-US locale rather than the machine's default locale.
       Locale locale = new Locale("en","US"); 
       Export report = new Export();
        parametro.put("empresa",format.getEmpresa());
        parametro.put("ruc",format.getRuc());
        parametro.put("usuario",frmLogin.USUARIO);
        
        // The "filtro" header shows "-" for all dates, or the chosen date range.
        if(rdbTodos.isSelected()){
            parametro.put("filtro", "-");
        }else{
            try {
                
                parametro.put("filtro", "Desde : "+ fec_desde.getDate() + " Hasta: " + fec_hasta.getDate());
            } catch (Exception ex) {
                 java.util.logging.Logger.getLogger(frmVentasPorProveedor.class.getName()).log(Level.SEVERE, null, ex);

            }
        }

        // These keys follow JasperReports' built-in parameter names for the report connection and
        // locale.
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\ventas\\proveedores\\VentasPorProveedor.jasper");  
        report.setParameters(parametro);
        // The report is given the ResultSet directly, and the checked suppliers and dates are read
        // at the moment of this call.
        report.setResult(this.getResult());
        report.loadReport();
        report.getReporView(this);
        // Closed only after the viewer call returns.
        con.CerrarConexion();
    }


    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        pnlCab = new javax.swing.JPanel();
        rdbTodos = new javax.swing.JRadioButton();
        rdbEntreFecha = new javax.swing.JRadioButton();
        jLabel3 = new javax.swing.JLabel();
        txtFechaDesde = new com.toedter.calendar.JDateChooser();
        jLabel2 = new javax.swing.JLabel();
        txtFechaHasta = new com.toedter.calendar.JDateChooser();
        jTextField1 = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        rdbresumido = new javax.swing.JRadioButton();
        rdbDetallado = new javax.swing.JRadioButton();
        jPanel5 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGridF = new javax.swing.JTable();
        jPanel6 = new javax.swing.JPanel();
        btnPreview = new javax.swing.JButton();
        btnExportar = new javax.swing.JButton();
        btnSalir = new javax.swing.JButton();
        jPanel8 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        txtFiltro = new javax.swing.JTextField();
        jCheckBox2 = new javax.swing.JCheckBox();

        setTitle("Facturas de compra por familia");
        setPreferredSize(new java.awt.Dimension(565, 500));

        jPanel1.setBackground(new java.awt.Color(0, 120, 215));
        jPanel1.setPreferredSize(new java.awt.Dimension(0, 40));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Ventas por proveedor");
        jPanel1.add(jLabel1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_START);

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel7.setPreferredSize(new java.awt.Dimension(549, 110));
        jPanel7.setLayout(new java.awt.BorderLayout());

        pnlCab.setBackground(new java.awt.Color(255, 255, 255));
        pnlCab.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        pnlCab.setPreferredSize(new java.awt.Dimension(510, 70));
        // Absolute layout: every child of this panel is placed with setBounds.
        pnlCab.setLayout(null);

        rdbTodos.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup1.add(rdbTodos);
        rdbTodos.setText("Todos");
        pnlCab.add(rdbTodos);
        rdbTodos.setBounds(10, 10, 90, 23);

        rdbEntreFecha.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup1.add(rdbEntreFecha);
        rdbEntreFecha.setSelected(true);
        rdbEntreFecha.setText("Entre fechas");
        pnlCab.add(rdbEntreFecha);
        rdbEntreFecha.setBounds(10, 40, 150, 23);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Desde :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(160, 30, 50, 30);
        pnlCab.add(txtFechaDesde);
        txtFechaDesde.setBounds(210, 30, 120, 30);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Hasta :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(330, 30, 50, 30);
        pnlCab.add(txtFechaHasta);
        txtFechaHasta.setBounds(380, 30, 110, 30);
        pnlCab.add(jTextField1);
        jTextField1.setBounds(210, 5, 280, 20);

        jLabel4.setText("Documentos validos");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(104, 10, 100, 14);

        jPanel7.add(pnlCab, java.awt.BorderLayout.PAGE_START);

        jPanel4.setBackground(new java.awt.Color(255, 255, 255));
        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel4.setLayout(null);

        rdbresumido.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup2.add(rdbresumido);
        rdbresumido.setText("Resumido");
        jPanel4.add(rdbresumido);
        rdbresumido.setBounds(150, 10, 130, 23);

        rdbDetallado.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup2.add(rdbDetallado);
        rdbDetallado.setSelected(true);
        rdbDetallado.setText("Detallado");
        jPanel4.add(rdbDetallado);
        rdbDetallado.setBounds(10, 10, 120, 23);

        jPanel7.add(jPanel4, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel7, java.awt.BorderLayout.PAGE_START);

        jPanel5.setLayout(new java.awt.BorderLayout());

        // Placeholder model; cargarCabecera replaces it in the constructor.
        tblGridF.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane1.setViewportView(tblGridF);

        jPanel5.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel6.setPreferredSize(new java.awt.Dimension(549, 50));
        jPanel6.setLayout(null);

        btnPreview.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Preview_32x32.png"))); // NOI18N
        btnPreview.setText("Vista Previa");
        btnPreview.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPreviewActionPerformed(evt);
            }
        });
        jPanel6.add(btnPreview);
        btnPreview.setBounds(20, 5, 130, 40);

        btnExportar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Excel32.png"))); // NOI18N
        btnExportar.setText("Exportar");
        btnExportar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExportarActionPerformed(evt);
            }
        });
        jPanel6.add(btnExportar);
        btnExportar.setBounds(160, 5, 120, 40);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel6.add(btnSalir);
        btnSalir.setBounds(290, 5, 130, 40);

        jPanel5.add(jPanel6, java.awt.BorderLayout.PAGE_END);

        jPanel8.setPreferredSize(new java.awt.Dimension(549, 40));
        jPanel8.setLayout(null);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Familia :");
        jPanel8.add(jLabel6);
        jLabel6.setBounds(10, 5, 80, 26);
        jPanel8.add(txtFiltro);
        txtFiltro.setBounds(100, 5, 250, 26);

        jCheckBox2.setText("Seleccionar todos ");
        jCheckBox2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBox2ActionPerformed(evt);
            }
        });
        jPanel8.add(jCheckBox2);
        jCheckBox2.setBounds(370, 5, 130, 26);

        jPanel5.add(jPanel8, java.awt.BorderLayout.PAGE_START);

        jPanel2.add(jPanel5, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnPreviewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPreviewActionPerformed
        
        // All of the report work is done by ValidaImprecion on the event dispatch thread.
        this.ValidaImprecion();
        
    }//GEN-LAST:event_btnPreviewActionPerformed

    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        
        try {
            
            // A vetoable close; if a listener vetoes it, the frame stays open and the veto is
            // logged.
            this.setClosed(true);
        
        } catch (PropertyVetoException ex) {
            java.util.logging.Logger.getLogger(frmVentasPorProveedor.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }//GEN-LAST:event_btnSalirActionPerformed

    private void jCheckBox2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBox2ActionPerformed
    }//GEN-LAST:event_jCheckBox2ActionPerformed

    private void btnExportarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExportarActionPerformed
    }//GEN-LAST:event_btnExportarActionPerformed
    
        /**
         * Sends every document change of the given field to printIt, so each edit can trigger a
         * new listing.
         */
        private void setJTexFieldChanged(JTextField  txt){
         javax.swing.event.DocumentListener documentListener = new javax.swing.event.DocumentListener() {
            public void changedUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
            public void insertUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
            public void removeUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }
  /**
   * Ignores CHANGE events, which report attribute changes rather than text edits, and starts a new
   * listing on each insert or removal. Rapid typing therefore starts several workers, and only the
   * last one fills the grid.
   */
  private void printIt(javax.swing.event.DocumentEvent documentEvent) {
        javax.swing.event.DocumentEvent.EventType type = documentEvent.getType();

            if (type.equals(javax.swing.event.DocumentEvent.EventType.CHANGE)) {

            } else if (type.equals(javax.swing.event.DocumentEvent.EventType.INSERT)) {
               Listar();
                

            } else if (type.equals(javax.swing.event.DocumentEvent.EventType.REMOVE)) {
               Listar();
            }
      
    
    }
    
    /**
     * Reads the field's current text when called, so the query uses the whole filter and not just
     * the edited part.
     */
    private  void Listar(){
          listar(txtFiltro.getText());
    }


 

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnExportar;
    private javax.swing.JButton btnPreview;
    private javax.swing.JButton btnSalir;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JCheckBox jCheckBox2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JRadioButton rdbDetallado;
    private javax.swing.JRadioButton rdbEntreFecha;
    private javax.swing.JRadioButton rdbTodos;
    private javax.swing.JRadioButton rdbresumido;
    /**
     * Supplier grid; its model is ModelFam once the constructor has run.
     */
    private javax.swing.JTable tblGridF;
    private com.toedter.calendar.JDateChooser txtFechaDesde;
    private com.toedter.calendar.JDateChooser txtFechaHasta;
    private javax.swing.JTextField txtFiltro;
    // End of variables declaration//GEN-END:variables
}
