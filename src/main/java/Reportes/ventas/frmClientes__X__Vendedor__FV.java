/*
 * Builds a per-seller client report starting from a chosen date. The user sets the date in the
 * chooser and picks a seller in one of two ways: typing a document number and pressing Enter,
 * which looks the seller up in the background, or pressing F1 or Enter on an empty field, which
 * opens a modal seller list. Both paths store the seller id in ID_VENDDOR. getResult later reads
 * that field to filter the query, so a seller must be chosen before a report is run; otherwise
 * string concatenation turns the null id into the literal text null. ValidaImprecion opens a
 * connection, fills the report parameters, attaches the query result and shows the report.
 */
package Reportes.ventas;

import Components.os.Export;

import Reportes.Creditos.frmCreditosPorVendedor;

import Security.frmLogin;

import TableModel.ListTableModel;

import Utils.DateTime;

import database.Conexion;
import database.DataSet;

import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import sysgrif.ident.planillas.IdPersona;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

import vista.gui.mantenimiento.listado.frmListadoVendedores;

public class frmClientes__X__Vendedor__FV  extends javax.swing.JInternalFrame {
  

    /**
     * Helper that supplies the database parameters plus the company name, tax id and store name
     * used as report header values.
     */
    util.Gutil format = new Gutil();
    /**
     * Both query objects are replaced with new instances on every getResult call, so no filter
     * carries over between runs.
     */
    private IdFacturacion IdFac;
    private LogFacturacion LogFac;
    

    
    /** Creates new form frmClientes__X__Vendedor__FV */
    public frmClientes__X__Vendedor__FV() {
        // The generated components must exist before the UI tweaks below and before any handler
        // reads the text fields.
        initComponents();
       
        // Shrinking the north pane to zero size hides the internal frame's title bar; the cast
        // only holds while the look and feel uses a Basic internal frame UI.
        javax.swing.plaf.basic.BasicInternalFrameUI ui = (javax.swing.plaf.basic.BasicInternalFrameUI) this.getUI();  
        ui.getNorthPane().setPreferredSize(new java.awt.Dimension(0, 0));
        // A one-pixel grey line on the left edge only.
        setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(153, 153, 153)));        

        
    }
    /**
     * Runs the seller query and returns its rows, or null if anything throws; the report then
     * receives a null result. It also overwrites fecha with the prefixed form, for example "Desde
     * :" followed by the formatted date.
     */
    private ResultSet getResult(){
        ResultSet rs=null;
        
        try {
            IdFac=new IdFacturacion();
            LogFac=new LogFacturacion(format.paramsDatabase());         
        DateTime fec_desde=new DateTime(txtFechaDesde.getDate());
        fecha="Desde :"+fec_desde.getDate();
        // Only the seller id filters the query; the chosen date is not part of the condition.
        IdFac.setCondicion(" where id_vendedor='"+ID_VENDDOR+"'");
            
            rs=LogFac.V__CLIENTES__X__VENDEDOR_R(IdFac);
        } catch (Exception ex) {
            rs=null;
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return rs;
    }
    /**
     * Shows the report for op 0 and, for op 2, also renders a preview into pnlReport.
     */
    private void ValidaImprecion(int op) {
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        // The date is wrapped outside the try block, so only formatting the date is guarded and
        // logged.
        DateTime fec_desde=new DateTime(txtFechaDesde.getDate());
          
        try {

            fecha = fec_desde.getDate();
        } catch (Exception ex) {
            Logger.getLogger(frmClientes__X__Vendedor__FV.class.getName()).log(Level.SEVERE, null, ex);
        }       
                        // Because the map stores the current fecha string, the later reassignment
                        // inside getResult does not change the header value already stored here.
                        Map parametro = new HashMap();
                        // A fixed en/US locale sets how the report formats numbers and dates,
                        // whatever the machine default is.
                        java.util.Locale locale = new java.util.Locale("en", "US");
                        Export report=new Export();

                        /*parametro seccion*/
                        parametro.put("empresa",format.getEmpresa());
                        parametro.put("ruc",format.getRuc());
                        parametro.put("sucursal",format.getTienda());
                        parametro.put("usuario",frmLogin.USUARIO);
                        // The same open connection is passed both as a parameter and through
                        // setConnection, so it must stay open until loadReport and getReporView
                        // have run.
                        parametro.put("REPORT_CONNECTION",con);                     
                        parametro.put("fecha",fecha);               
                        parametro.put("REPORT_LOCALE", locale);
                                
                        report.setConnection(con.getConecion());
                        report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\ventas\\ClientesPorVendedorFuerzaVentas.jasper");
                        report.setParameters(parametro);
                        // getResult is evaluated here, after the parameters are set, and its rows
                        // become the report's data source.
                        report.setResult(getResult());
                        report.loadReport();
                        report.getReporView(this);
                        con.CerrarConexion();
                        
                        // Only op 2 (the Consultar button) embeds the preview in the frame; op 0
                        // (Vista previa) stops after getReporView.
                        if(op==2)
                        {
                        report.getReporViewPreview(pnlReport); 
                        }
                        

        }
    /**
     * The dialog is modal, so setVisible blocks until it closes; only then are the chosen id,
     * document and name copied into the form.
     */
    private void SeccionarVendedor() {
        frmListadoVendedores v = new frmListadoVendedores(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
          ID_VENDDOR= v.idcopersonal;
        txtDocVendedor.setText(v.doc_personal);
        txtNompersonal.setText(v.nom_personal);
    
    }
    
    /**
     * Looks up a seller by document number off the event thread, then fills the form on the event
     * thread in done().
     */
    private void ListarVendedor(String idpersona)
    {
    SwingWorker worker = new SwingWorker<ListTableModel, Object>() {
            // These worker fields let done() read the table built in doInBackground without
            // calling get().
            private IdPersona IdPer;
            private LogPersona LogPer;
            private ListTableModel tblPer;

            @Override
            protected ListTableModel doInBackground() {

                IdPer = new IdPersona();
                // Single quotes are doubled so that a document such as O'R is sent as O''R;
                // ordering by id makes the first match deterministic.
                IdPer.setCondicion(" where doc_persona='"+idpersona.replace("'", "''")+"' order by id_persona");
                LogPer = new LogPersona(format.paramsDatabase());
                tblPer = LogPer.v_persona(IdPer);


                return tblPer;
            }

            @Override
            protected void done() {
                  
                 // With one or more matches, column 0 is taken as the seller id and column 2 as
                 // the name; with no rows or a null table, the selection dialog opens instead.
                 if(tblPer != null && tblPer.getRowCount()>0)
                 {
                  ID_VENDDOR = tblPer.getValueAt(0, 0).toString();
                  txtNompersonal.setText(tblPer.getValueAt(0, 2).toString());
                 } else
                 {
                      SeccionarVendedor();
                 }
                    try {
                        this.finalize();

                    } catch (Throwable ex) {
                        Logger.getLogger(vista.gui.ventas.frmNewFacturacion.class.getName()).log(Level.SEVERE, null, ex);
                    }

            }
        };
        
    worker.execute();
    }

    /**
     * Shared state: ID_VENDDOR is written by both seller lookup paths and read by getResult; fecha
     * is written by ValidaImprecion and again by getResult.
     */
    private String fecha, ID_VENDDOR;

    
    
    
    
    

    /**
     * Generated layout: a toolbar and a header row with absolute positions sit above an empty
     * report panel that fills the centre.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        pnlReport = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        pnlCab = new javax.swing.JPanel();
        txtFechaDesde = new com.toedter.calendar.JDateChooser();
        jLabel1 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtDocVendedor = new javax.swing.JTextField();
        txtNompersonal = new javax.swing.JTextField();
        jButton4 = new javax.swing.JButton();
        jToolBar1 = new javax.swing.JToolBar();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();

        setTitle("Hoja de Ruta");

        pnlReport.setLayout(new java.awt.BorderLayout());
        getContentPane().add(pnlReport, java.awt.BorderLayout.CENTER);

        jPanel2.setLayout(new java.awt.BorderLayout());

        pnlCab.setPreferredSize(new java.awt.Dimension(100, 40));
        // The null layout means every header control needs the explicit setBounds call that
        // follows it.
        pnlCab.setLayout(null);

        pnlCab.add(txtFechaDesde);
        txtFechaDesde.setBounds(100, 10, 110, 25);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Desde :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(20, 10, 70, 25);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Vendedor :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(210, 10, 80, 25);

        // Only keyPressed does any work; keyReleased has an empty handler.
        txtDocVendedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocVendedorKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtDocVendedorKeyReleased(evt);
            }
        });
        pnlCab.add(txtDocVendedor);
        txtDocVendedor.setBounds(310, 10, 110, 25);

        txtNompersonal.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNompersonalKeyPressed(evt);
            }
        });
        pnlCab.add(txtNompersonal);
        txtNompersonal.setBounds(420, 10, 450, 25);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
        jButton4.setText("Consultar");
        jButton4.setBorderPainted(false);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        pnlCab.add(jButton4);
        jButton4.setBounds(870, 10, 100, 25);

        jPanel2.add(pnlCab, java.awt.BorderLayout.CENTER);

        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
        jButton1.setText("Vista previa");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/refresh.png"))); // NOI18N
        jButton2.setText("Exportar excel");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/salir.png"))); // NOI18N
        jButton3.setText("Salir                    ");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);

        jPanel2.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>                        

    private void txtNompersonalKeyPressed(java.awt.event.KeyEvent evt) {                                          
        
      }                                         

    /**
     * Consultar builds the report and also shows the embedded preview (op 2).
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {                                         
       ValidaImprecion(2);
    }                                        

    /**
     * Vista previa calls the same routine with op 0, so no preview is added to pnlReport.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        
       ValidaImprecion(0);
       
    }                                        

    
    /**
     * Closes the frame; a vetoed close is only logged and the frame stays open.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
        }
    }                                        

    /**
     * The two key checks are separate ifs. F1 always opens the list. Enter opens the list for
     * blank text and otherwise starts the background lookup by document.
     */
    private void txtDocVendedorKeyPressed(java.awt.event.KeyEvent evt) {                                          
        
         if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeccionarVendedor();
        }
         
          if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
              if(Gutil.isNotBlank(txtDocVendedor.getText()))
              {
            ListarVendedor(txtDocVendedor.getText());
              }else
                  
              {
            SeccionarVendedor();
                     
              }}
    }                                         

    private void txtDocVendedorKeyReleased(java.awt.event.KeyEvent evt) {                                           
    }                                          

    /**
     * The Exportar excel button runs the same close logic as Salir.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmCreditosPorVendedor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }                                        

    // Variables declaration - do not modify                     
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JPanel pnlCab;
    /**
     * Container that receives the embedded report preview when op is 2.
     */
    private javax.swing.JPanel pnlReport;
    private javax.swing.JTextField txtDocVendedor;
    /**
     * The report start date; both ValidaImprecion and getResult read it.
     */
    private com.toedter.calendar.JDateChooser txtFechaDesde;
    private javax.swing.JTextField txtNompersonal;
    // End of variables declaration                   
}
