/*
 * Builds a report of credit installments due for collection, filtered by due date, by vendor and
 * by whether only unpaid balances are included, and shows it as a compiled Jasper report. The user
 * picks one option in each of three radio groups and may choose a vendor, either by typing its ID
 * and pressing Enter or by pressing F1 to open a list. The chosen vendor ID is kept in
 * Id_vendedor. The preview button runs ValidaImprecion, which opens a connection, fills the report
 * parameters and calls getResult. getResult turns the radio choices and Id_vendedor into a where
 * clause and runs the query.
 */
package Reportes.Creditos;

import Components.os.Export;

import Reportes.ventas.frmVentasXporducto;

import Security.frmLogin;

import TableModel.ListTableModel;

import Utils.DateTime;

import database.Conexion;
import database.DataSet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.IdSistema;

import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.creditos.LogCreditos;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

import vista.gui.mantenimiento.listado.frmListadoVendedores;
import vista.gui.ventas.frmNewFacturacion;

public class frmCreditosPorVendedor extends javax.swing.JInternalFrame {

    /**
     * Shared helper used for table styling, today's date, the company id, name and RUC, and the
     * database parameters passed to the logic classes.
     */
    Gutil format=new Gutil();
    /**
     * Holds the where clause for the installment query; getResult replaces it with a new instance
     * on every call.
     */
    private IdSistema Ids;
    private LogCreditos LogCred;
    /**
     * Empty means no vendor chosen, and getResult checks for that with length 0. It is set only by
     * SeccionarVendedor or by a successful ListarVendedor lookup, so text typed into txtIdVendedor
     * without pressing Enter does not change it.
     */
    private String Id_vendedor="";
    /**
     * Date-range caption sent to the report as the "fecha" parameter.
     */
    private String fecha;
    
    public frmCreditosPorVendedor() {
        initComponents();
        
        // Shrinks the internal frame's title bar to zero height, so the frame shows no title bar.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        // A matte border with insets 0,0,1,0 draws only a one-pixel gray line under the toolbar.
        jToolBar3.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));  
        
        format.MetroTableUI(jTable1, jScrollPane1);
        
         // All three date pickers start at today, so every date mode has a value before the user
         // touches them.
         this.txtFechaDesde.setDate(format.getDateOfDay());
         this.txtFechaHasta.setDate(format.getDateOfDay()); 
         this.txtFecha.setDate(format.getDateOfDay());
        
    }    
    /**
     * Opens the vendor list and copies the chosen ID and name into Id_vendedor and the two text
     * fields. The fields are read right after setVisible returns, so this relies on the dialog
     * blocking until it is closed.
     */
    private void SeccionarVendedor(){
        frmListadoVendedores v=new frmListadoVendedores(null, true);
            v.pack();
            v.setLocationRelativeTo(
                    this);
            v.setVisible(
                    true);
        Id_vendedor=v.idcopersonal;
        txtIdVendedor.setText(v.idcopersonal);
        txtNompersonal.setText(v.nom_personal);
    }
     /**
      * Looks up the typed person ID off the event thread. A match fills in the name, and no match
      * falls back to the vendor list.
      */
     private void ListarVendedor(String idpersona) {
        SwingWorker worker = new SwingWorker() {

             private ListTableModel tblPers;
             private IdPersona IdPer;
                 private LogPersona LogPer;
                 private ListTableModel tblPer;
                 
            @Override
            protected ListTableModel doInBackground() {
            
                 IdPer=new IdPersona();
                 // Doubling single quotes keeps an ID such as O'B inside the quoted literal,
                 // giving id_persona='O''B'.
                 IdPer.setCondicion(" where id_persona='"+idpersona.replace("'", "''")+"' order by id_persona");
                 LogPer=new LogPersona(format.paramsDatabase());
                 tblPer=LogPer.v_persona(IdPer);
                 return tblPer;
            }
            // Runs on the event thread after doInBackground, so the Swing fields can be updated
            // here.
            @Override
            protected void done() {
                // Only a match sets Id_vendedor. Column 2 of the first row is shown as the
                // vendor's name.
                if(tblPer.getRowCount()>0){
                    Id_vendedor=idpersona;
                    txtNompersonal.setText(tblPer.getValueAt(0, 2).toString());
                }else{
                    // When nothing matches, the list opens, and the choice made there replaces the
                    // typed ID.
                    SeccionarVendedor();
                } 
                try {
                    finalize();
                } catch (Throwable ex) {
                    Logger.getLogger(frmNewFacturacion.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker.execute();
    } 
    /**
     * Builds the where clause from three independent choices: date mode, vendor mode and status.
     * That gives 12 possible conditions. It returns null when a single vendor is required but none
     * is chosen, or when any step throws.
     */
    private ResultSet getResult(){
    
     ResultSet rs=null;
         try {  
            Ids=new IdSistema();
            LogCred=new LogCreditos(format.paramsDatabase());
                  
        if(rdbTodo.isSelected()==true){
            
            if(rdbTodsGestores.isSelected()==true){
                
                   if(rdbAmortizacion.isSelected()==true){
                      Ids.setCondicion("where id_empresa="+format.getIdEmpresa()+"");
                }else if(rdbDeudas.isSelected()==true){
                     Ids.setCondicion("where id_empresa="+format.getIdEmpresa()+" and saldo_debito>0"); 
                  }
                   
                }else if(rdbPorGestor.isSelected()==true){ 
                   
                      // When "Por vendedor" is chosen with no vendor picked, a warning is shown
                      // and null is returned without running the query.
                      if(Id_vendedor.length()>0){
                           
                          if(rdbAmortizacion.isSelected()==true){
                             Ids.setCondicion("where id_empresa="+format.getIdEmpresa()+" and id_vendedor='"+Id_vendedor.replace("'", "''")+"'");
                       }else if(rdbDeudas.isSelected()==true){
                         Ids.setCondicion("where id_empresa="+format.getIdEmpresa()+" and id_vendedor='"+Id_vendedor.replace("'", "''")+"' and saldo_debito>0");
                          }
                      
                 }else{ JOptionPane.showMessageDialog(rootPane,"Seleccione el vendedor","Aviso",JOptionPane.ERROR_MESSAGE); return null;}
             }
         }else if(rdbFechas.isSelected()==true){
            
                // The range is inclusive at both ends, and each picker's value is inserted as the
                // quoted string returned by DateTime.getDate().
                DateTime fec_desde=new DateTime(txtFechaDesde.getDate());
                DateTime fec_hasta=new DateTime(txtFechaHasta.getDate());
                
                    if(rdbTodsGestores.isSelected()==true){
                        
                        if(rdbAmortizacion.isSelected()==true){
                                Ids.setCondicion("where id_empresa="+format.getIdEmpresa()+" and fec_vencimiento>='"+fec_desde.getDate()+"' and fec_vencimiento<='"+fec_hasta.getDate()+"'");
                        }else if(rdbDeudas.isSelected()==true){
                                Ids.setCondicion("where id_empresa="+format.getIdEmpresa()+" and fec_vencimiento>='"+fec_desde.getDate()+"' and fec_vencimiento<='"+fec_hasta.getDate()+"' and saldo_debito>0");
                       }   
                                
                   }else if(rdbPorGestor.isSelected()==true){ 
                        if(Id_vendedor.length()>0){
                            
                              if(rdbAmortizacion.isSelected()==true){
                                    Ids.setCondicion("where id_empresa="+format.getIdEmpresa()+" and id_vendedor='"+Id_vendedor.replace("'", "''")+"' and  fec_vencimiento>='"+fec_desde.getDate()+"' and fec_vencimiento<='"+fec_hasta.getDate()+"'");
                              }else if(rdbDeudas.isSelected()==true){
                                    Ids.setCondicion("where id_empresa="+format.getIdEmpresa()+" and id_vendedor='"+Id_vendedor.replace("'", "''")+"' and  fec_vencimiento>='"+fec_desde.getDate()+"' and fec_vencimiento<='"+fec_hasta.getDate()+"' and saldo_debito>0");
                              }  
                        }else{ JOptionPane.showMessageDialog(rootPane,"Seleccione el vendedor","Aviso",JOptionPane.ERROR_MESSAGE); return null;}

                   } 
            }else if(rdbHastaLafecha.isSelected()==true){
                
                 // Only an upper bound is applied, so this mode includes installments already due
                 // as well as those due on or before the chosen day.
                 DateTime fec_hasta=new DateTime(txtFecha.getDate());
                 // ValidaImprecion has already put its own caption into the parameter map before
                 // calling this method, so this assignment does not reach the current report.
                 fecha=" Hasta:"+fec_hasta.getDate();                 
                 
                  if(rdbTodsGestores.isSelected()==true){
                           if(rdbAmortizacion.isSelected()==true){
                                  Ids.setCondicion("where id_empresa="+format.getIdEmpresa()+" and  fec_vencimiento<='"+fec_hasta.getDate()+"'");
                           }else if(rdbDeudas.isSelected()==true){
                                  Ids.setCondicion("where id_empresa="+format.getIdEmpresa()+" and  fec_vencimiento<='"+fec_hasta.getDate()+"' and saldo_debito>0");
                           } 
                                
                   }else if(rdbPorGestor.isSelected()==true){ 
                       if(Id_vendedor.length()>0){
                              if(rdbAmortizacion.isSelected()==true){
                                   Ids.setCondicion("where id_empresa="+format.getIdEmpresa()+" and id_vendedor='"+Id_vendedor.replace("'", "''")+"' and  fec_vencimiento<='"+fec_hasta.getDate()+"'");
                            }else if(rdbDeudas.isSelected()==true){
                                  Ids.setCondicion("where id_empresa="+format.getIdEmpresa()+" and id_vendedor='"+Id_vendedor.replace("'", "''")+"' and  fec_vencimiento<='"+fec_hasta.getDate()+"' and saldo_debito>0");
                            }   
                       }else{ JOptionPane.showMessageDialog(rootPane,"Seleccione el vendedor","Aviso",JOptionPane.ERROR_MESSAGE); return null;}
                    }                
            }

            // All 12 branches feed the same query, and only the condition differs.
            rs=LogCred.V__CUOTAS__X__COBRAR(Ids);
            }catch (Exception ex) {
            // Any failure while building or running the query ends as a null result, and the
            // exception is logged.
            rs=null;
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);}
    return rs;
    }
    
    /**
     * Prepares and shows the report. It opens a connection, builds the caption and parameters,
     * fetches the rows through getResult, then loads and displays the compiled template.
     */
    private void ValidaImprecion() {
        DataSet con=new DataSet();
        // Connects with the static credentials and URL from Conexion. The report receives this
        // connection and also the ResultSet from getResult.
        con.setDatos(Conexion.USUARIO,
                Conexion.PASWORD,Conexion.URL,Conexion.DRIVER) ; 
        con.Conectarse();

        Map parametro=new HashMap();
        // Passed as REPORT_LOCALE, so the report formats numbers and dates with en-US conventions.
        Locale locale=new Locale("en", "US");
        Export report=new Export();
           
    // The caption follows the date mode. For example, "Desde :" plus both dates for a range, or "
    // Hasta:" plus one date for the upper-bound mode.
    if(rdbTodo.isSelected()==true){
      fecha="Todas las deudas";
    }else if(rdbFechas.isSelected()==true){
         try {
                DateTime fec_desde=new DateTime(txtFechaDesde.getDate());
                DateTime fec_hasta=new DateTime(txtFechaHasta.getDate());
                
                fecha="Desde :"+fec_desde.getDate()+" Hasta:"+fec_hasta.getDate();
         } catch (Exception ex) {
              Logger.getLogger(frmCreditosPorVendedor.class.getName()).log(Level.SEVERE, null, ex);
         }
           
    }else if(rdbHastaLafecha.isSelected()==true){
            
           try {
              
               DateTime fec_hasta=new DateTime(txtFecha.getDate());
                 
               fecha=" Hasta:"+fec_hasta.getDate(); 
               
           } catch (Exception ex) {
                Logger.getLogger(frmCreditosPorVendedor.class.getName()).log(Level.SEVERE, null, ex);
          }
     }  
        parametro.put("empresa",format.getEmpresa());
        parametro.put("ruc",format.getRuc());
        parametro.put("usuario",frmLogin.USUARIO);
        parametro.put("REPORT_CONNECTION", con);
        // The caption is stored now, before getResult runs, so it comes only from the branch
        // above.
        parametro.put("fecha",fecha);
        parametro.put("REPORT_LOCALE",locale);
              
       
        report.setConnection(con.getConecion());
        ResultSet rs=getResult();
        // This matches the case where getResult has already warned about a missing vendor. The
        // connection is closed and no report is opened.
        if(rs==null && rdbPorGestor.isSelected() && Id_vendedor.length()==0){
            con.CerrarConexion();
            return;
        }
        report.setResult(rs);
        // Loads a compiled Jasper template from a fixed path on the local disk.
        report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\creditos\\CreditosPorGestor.jasper");
        report.setParameters(parametro);
        report.loadReport();
        report.getReporView(this);
        // Called after the viewer is opened with this frame as its parent.
        con.CerrarConexion();
       
   }
     
  
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        buttonGroup3 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        jToolBar3 = new javax.swing.JToolBar();
        jButton2 = new javax.swing.JButton();
        jLabel7 = new javax.swing.JLabel();
        jButton4 = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        jButton3 = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        rdbTodo = new javax.swing.JRadioButton();
        rdbFechas = new javax.swing.JRadioButton();
        jLabel2 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        rdbHastaLafecha = new javax.swing.JRadioButton();
        txtFechaHasta = new com.toedter.calendar.JDateChooser();
        txtFecha = new com.toedter.calendar.JDateChooser();
        txtFechaDesde = new com.toedter.calendar.JDateChooser();
        jPanel4 = new javax.swing.JPanel();
        rdbTodsGestores = new javax.swing.JRadioButton();
        rdbPorGestor = new javax.swing.JRadioButton();
        txtIdVendedor = new javax.swing.JTextField();
        txtNompersonal = new javax.swing.JTextField();
        jPanel5 = new javax.swing.JPanel();
        rdbAmortizacion = new javax.swing.JRadioButton();
        rdbDeudas = new javax.swing.JRadioButton();
        jRadioButton1 = new javax.swing.JRadioButton();
        jRadioButton2 = new javax.swing.JRadioButton();

        
        jPanel1.setPreferredSize(new java.awt.Dimension(767, 220));
        jPanel1.setLayout(new java.awt.BorderLayout());

        // The table starts with no rows or columns.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane1.setViewportView(jTable1);

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

      
        jPanel2.setPreferredSize(new java.awt.Dimension(767, 150));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jToolBar3.setBorder(null);
        jToolBar3.setFloatable(false);
        jToolBar3.setBorderPainted(false);
        jToolBar3.setPreferredSize(new java.awt.Dimension(85, 32));

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/search.png"))); // NOI18N
        jButton2.setText("Vista preliminar");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar3.add(jButton2);

        jLabel7.setText("     ");
        jToolBar3.add(jLabel7);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Excel32.png"))); // NOI18N
        jButton4.setText("Exportar");
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jToolBar3.add(jButton4);

        jLabel3.setText("    ");
        jToolBar3.add(jLabel3);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton3.setText("Salir");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton3.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar3.add(jButton3);

        jPanel2.add(jToolBar3, java.awt.BorderLayout.PAGE_START);

        // jPanel3 uses a null layout, so each control below is placed with setBounds in pixels.
        jPanel3.setLayout(null);

        // rdbTodo, rdbFechas and rdbHastaLafecha are exclusive. getResult and ValidaImprecion
        // branch on which one is selected.
        buttonGroup1.add(rdbTodo);
        rdbTodo.setSelected(true);
        rdbTodo.setText("Todo");
        jPanel3.add(rdbTodo);
        rdbTodo.setBounds(5, 5, 100, 22);

        buttonGroup1.add(rdbFechas);
        rdbFechas.setLabel("Por Fecha Vencimiento ");
        jPanel3.add(rdbFechas);
        rdbFechas.setBounds(5, 30, 160, 22);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("Al");
        jPanel3.add(jLabel2);
        jLabel2.setBounds(330, 30, 20, 22);

        jLabel1.setText("Del ");
        jPanel3.add(jLabel1);
        jLabel1.setBounds(200, 30, 20, 22);

        buttonGroup1.add(rdbHastaLafecha);
        rdbHastaLafecha.setText("Por Vencer y vencidas  a una fecha especifica");
        jPanel3.add(rdbHastaLafecha);
        rdbHastaLafecha.setBounds(5, 60, 270, 23);
        jPanel3.add(txtFechaHasta);
        txtFechaHasta.setBounds(350, 30, 110, 25);

        jPanel3.add(txtFecha);
        txtFecha.setBounds(300, 60, 110, 25);
        jPanel3.add(txtFechaDesde);
        txtFechaDesde.setBounds(220, 30, 110, 25);

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder("Opciones de filtro de vendedor"));
        jPanel4.setLayout(null);

        // Choosing "Por vendedor" makes getResult require a non-empty Id_vendedor.
        buttonGroup2.add(rdbTodsGestores);
        rdbTodsGestores.setSelected(true);
        rdbTodsGestores.setText("Todos los Vendedores");
        jPanel4.add(rdbTodsGestores);
        rdbTodsGestores.setBounds(20, 20, 150, 22);

        buttonGroup2.add(rdbPorGestor);
        rdbPorGestor.setText("Por vendedor ");
        rdbPorGestor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbPorGestorActionPerformed(evt);
            }
        });
        jPanel4.add(rdbPorGestor);
        rdbPorGestor.setBounds(20, 40, 120, 23);

        // Vendor selection is driven by keys pressed in the ID field; see txtIdVendedorKeyPressed.
        txtIdVendedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdVendedorKeyPressed(evt);
            }
        });
        jPanel4.add(txtIdVendedor);
        txtIdVendedor.setBounds(170, 40, 50, 22);
        jPanel4.add(txtNompersonal);
        txtNompersonal.setBounds(220, 40, 230, 22);

        jPanel3.add(jPanel4);
        jPanel4.setBounds(480, 0, 470, 70);

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder("Estado"));
        jPanel5.setLayout(null);

        // rdbAmortizacion leaves out the saldo_debito>0 filter, and rdbDeudas adds it.
        buttonGroup3.add(rdbAmortizacion);
        rdbAmortizacion.setText("Incluir Amortizaciones");
        jPanel5.add(rdbAmortizacion);
        rdbAmortizacion.setBounds(20, 18, 140, 23);

        buttonGroup3.add(rdbDeudas);
        rdbDeudas.setSelected(true);
        rdbDeudas.setText("Solo deudas");
        jPanel5.add(rdbDeudas);
        rdbDeudas.setBounds(170, 18, 160, 23);


        jPanel3.add(jPanel5);
        jPanel5.setBounds(500, 70, 480, 0);

        // jRadioButton1 and jRadioButton2 are not added to any button group, and getResult does
        // not read them.
        jRadioButton1.setText("Detallado");
        jPanel3.add(jRadioButton1);
        jRadioButton1.setBounds(490, 80, 100, 23);

        jRadioButton2.setText("Resumido");
        jPanel3.add(jRadioButton2);
        jRadioButton2.setBounds(600, 80, 120, 23);

        jPanel2.add(jPanel3, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        pack();
    }                      

    private void rdbPorGestorActionPerformed(java.awt.event.ActionEvent evt) {                                             
                          
                        
    }                

    /**
     * Closes the internal frame through setClosed. A veto from a listener is only logged, and the
     * frame stays open.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmCreditosPorVendedor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }                                        
    /**
     * The "Vista preliminar" button runs the full report flow.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        
        this.ValidaImprecion();

    }                                        

    private void txtIdVendedorKeyPressed(java.awt.event.KeyEvent evt) { 
        
         // F1 always opens the vendor list, whatever the field holds.
         if(evt.getKeyCode()==KeyEvent.VK_F1){
         SeccionarVendedor();
        }
         // Enter looks up the typed ID in the background when the field is not blank, and opens
         // the list when it is blank.
         if(evt.getKeyCode()==KeyEvent.VK_ENTER){
           if(Gutil.isNotBlank(txtIdVendedor.getText())){
           ListarVendedor(txtIdVendedor.getText());
           }else{
            SeccionarVendedor();
           }  
        }
    }                                           
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.ButtonGroup buttonGroup3;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JRadioButton jRadioButton1;
    private javax.swing.JRadioButton jRadioButton2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JRadioButton rdbAmortizacion;
    private javax.swing.JRadioButton rdbDeudas;
    private javax.swing.JRadioButton rdbFechas;
    private javax.swing.JRadioButton rdbHastaLafecha;
    private javax.swing.JRadioButton rdbPorGestor;
    private javax.swing.JRadioButton rdbTodo;
    private javax.swing.JRadioButton rdbTodsGestores;
    private com.toedter.calendar.JDateChooser txtFecha;
    private com.toedter.calendar.JDateChooser txtFechaDesde;
    private com.toedter.calendar.JDateChooser txtFechaHasta;
    private javax.swing.JTextField txtIdVendedor;
    private javax.swing.JTextField txtNompersonal;

}
