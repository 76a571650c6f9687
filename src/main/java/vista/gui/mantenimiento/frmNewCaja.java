/*
 * A modal Swing dialog that creates or edits one cash-register record ("caja") tied to a company,
 * a branch, a currency and a state. Each constructor starts a chain of SwingWorker loads: empresa,
 * then sucursal, then moneda, then estado. Every worker's done() runs on the event thread, fills
 * its combo and starts the next load, and in edit mode it preselects the id taken from the
 * constructor's data. Saving goes Guardar to validar to grabar, which packs the form into an
 * IdCaja and hands it to LogCaja.GrabarCaja. The field op decides the save action (1 inserts,
 * anything else updates) and whether the loaders preselect stored ids (only when it is 2).
 */
package vista.gui.mantenimiento;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;

import sysgrif.ident.caja.IdCaja;
import sysgrif.ident.common.IdCommon;
import sysgrif.logic.caja.LogCaja;
import sysgrif.logic.common.LogCommon;

import util.Gutil;

/**
 * Buttons and function keys drive this dialog: Nuevo or F2 resets it, Grabar or F5 saves it, and
 * Salir hides and disposes it. Escape only hides it.
 */
public class frmNewCaja extends javax.swing.JDialog {
    
    /**
     * Form mode: 1 means insert, and the loaders preselect stored ids only when it is 2. The first
     * constructor and Nuevo set it to 1, and the edit constructor takes it from its caller.
     */
    private int op = 1;
    
    /**
     * Reassigned in the background step of the empresa, moneda and estado workers. Each worker
     * builds a fresh instance from format.paramsDatabase().
     */
    private LogCommon LogC;
    
    //Listas
    private ListTableModel tblEmp;
    /**
     * Branch rows from the newest sucursal reply that was accepted. done() sets it from get()
     * before the stale-reply check, so it can briefly hold rows for a company that is no longer
     * selected.
     */
    private ListTableModel tblSuc;
    
    /**
     * Data model behind cmdEmpresa. It stays null until the first empresa load completes, and
     * validar counts null or size 0 as missing.
     */
    private ComboBoxDataModel cboEmpresa;
    /**
     * Data model behind cmdSucursal. If the branch list comes back empty it is still stored here
     * with size 0, even though the combo shows a placeholder model, so validar rejects the save.
     */
    private ComboBoxDataModel cboSucursal;  
    
    /**
     * Company id read from the edit data (index 7). LlenarEmpresa uses it only when op is 2.
     */
    private int idempresa; 
    /**
     * Branch id read from the edit data (index 8). LlenarSucursal applies it after the branch list
     * arrives.
     */
    private int idsucursal; 
    
    private IdCommon IdC;
    
    private ListTableModel tblE;
    /**
     * Currency rows written by the moneda worker's background step and read back in its done().
     */
    private ListTableModel tblMon;  
    private ComboBoxDataModel cboEstado;
    private ComboBoxDataModel cboMoneda;  
    /**
     * State id read from the edit data (index 9). LlenarEstado selects it when op is 2.
     */
    private int idestado;
    /**
     * Currency id read from the edit data (index 6). LlenarMoneda selects it when op is 2.
     */
    private int idMoneda;      
    
    /**
     * grabar replaces both on every save, so no request data carries over from one save to the
     * next.
     */
    private IdCaja IdCa;
    private LogCaja LogCa;
    
    
    /**
     * Shared helper. Every database access in this dialog builds its logic object from
     * format.paramsDatabase().
     */
    Gutil format=new Gutil();   
    
    
    /**
     * Opens the dialog empty for inserting. Starting the chain with LlenarEmpresa is enough to
     * fill all four combos one after another.
     */
    public frmNewCaja(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        
        // The top line of 1 px separates the button bar, and the full 1 px frame outlines the root
        // pane.
        this.pnlBotones.setBorder(BorderFactory.createMatteBorder(1,0,0,0,new Color(153,153,153)));
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1,1,1,1,new Color(153,153,153)));      
        
       // Repeats the field's initial value, so this constructor always starts in insert mode.
       op = 1;
      
       LlenarEmpresa();
       
      this.cmdEmpresa.requestFocus();      
      // Only direct children of pnlCab get the Teclas listener. A component added to the panel
      // later would have no arrow or Enter navigation.
      Component[] componentes = pnlCab.getComponents();
        
        for (Component componente : componentes) {
         componente.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                Teclas(evt);
            }
        });               
           
        }    
   
             
       }

    
   /**
    * Opens the dialog filled from a data row, with op usually 2 for editing. data needs at least
    * 11 non-null entries at indices 0 to 10, because each one is read with toString().
    */
   public frmNewCaja(java.awt.Frame parent, boolean modal,int op,ArrayList data){
           super(parent, modal);
        initComponents();
        
        this.pnlBotones.setBorder(BorderFactory.createMatteBorder(1,0,0,0,new Color(153,153,153)));
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1,1,1,1,new Color(153,153,153)));      
        
        this.op=op;
        
         // Index map: 0 code, 1 description, 2 credit, 3 cash, 4 payments, 5 collections, 6
         // currency, 7 company, 8 branch, 9 state, 10 settlement mail.
         txtCodigo.setText(data.get(0).toString());
         txtDescripcion.setText(data.get(1).toString());
         txtCorreoLiquidacion.setText(data.get(10).toString());
         
         
         // Boolean.parseBoolean gives true only for "true" in any letter case. Any other text,
         // such as "1", leaves the box unchecked.
         ChkVentContado.setSelected(Boolean.parseBoolean(data.get(3).toString()));
         ChkVentCredito.setSelected(Boolean.parseBoolean(data.get(2).toString()));
         ChkCobranzas.setSelected(Boolean.parseBoolean(data.get(5).toString()));
         ChkPagos.setSelected(Boolean.parseBoolean(data.get(4).toString()));      
         
         
         // These ids can't be selected yet because the combos are still empty. They are kept in
         // fields and applied by each loader's done() once its list arrives. Non-numeric text
         // throws NumberFormatException and the dialog is never built.
         idMoneda=Integer.valueOf(data.get(6).toString());
         idempresa=Integer.valueOf(data.get(7).toString());
         idsucursal=Integer.valueOf(data.get(8).toString());
         
         idestado=Integer.valueOf(data.get(9).toString());
        
         
         // Loads all combos the same way as the insert constructor. The preselection depends on op
         // and the id fields set just above.
         LlenarEmpresa();
         // The company is fixed while editing, but the branch combo stays enabled. Nuevo enables
         // both again.
         cmdEmpresa.setEnabled(false);
       
       this.txtDescripcion.requestFocus();              

      Component[] componentes = pnlCab.getComponents();
        
        for (int i = 0; i < componentes.length; i++) {
         componentes[i].addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                Teclas(evt);
            }
        });     
    }
    }  
   
   
   /**
    * Moves focus between header fields with Enter and the arrow keys. Enter or Right steps forward
    * through empresa, sucursal, description, then moneda, estado and Grabar. Left and Up step
    * back. A key on any other source, or any other key, does nothing.
    */
   private void Teclas(KeyEvent evt){
        // Enter and Down on the description both jump to the currency combo.
        if (evt.getKeyCode()==KeyEvent.VK_ENTER || evt.getKeyCode()==KeyEvent.VK_DOWN) {
           if(evt.getSource()==this.txtDescripcion ){
              
                this.cmdMoneda.requestFocus();
                
           
            }    
        }   
        
        // Enter on the description doesn't reach this block. It was already handled above because
        // the description is not among the sources tested here.
        if(evt.getKeyCode()==KeyEvent.VK_ENTER||  evt.getKeyCode()==KeyEvent.VK_RIGHT){
           if(evt.getSource()==this.cmdEmpresa){
             
                 this.cmdSucursal.requestFocus();
               
            }      
           
            if(evt.getSource()==this.cmdSucursal){             
               this.txtDescripcion.requestFocus();
            }    
            
        
            if(evt.getSource()==this.cmdMoneda){             
                  this.cmdEstado.requestFocus();
            }            
            
           if(evt.getSource()==this.cmdEstado){             
                 this.btnGrabar.requestFocus();
               
            }               
            
        
        }  
        
          // Up from the description goes back to the branch combo, mirroring Enter or Right from
          // the branch.
          if(evt.getKeyCode()==KeyEvent.VK_UP && evt.getSource()==this.txtDescripcion  ){
                 this.cmdSucursal.requestFocus();   
        
          }            
          
          
          
        // Left on empresa and on the description is not handled, so the caret can still move
        // inside the text field.
        if(evt.getKeyCode()==KeyEvent.VK_LEFT){
           if(evt.getSource()==this.cmdSucursal){
             
                 this.cmdEmpresa.requestFocus();
               
            }      
           
            if(evt.getSource()==this.cmdEstado){             
               this.cmdMoneda.requestFocus();
            }    
            
        
            if(evt.getSource()==this.cmdMoneda){             
             this.txtDescripcion.requestFocus();
            }                 
        }       
          
     
   }
   
    /**
     * Builds an IdCaja from the form and saves it through LogCaja.GrabarCaja, then reacts to the
     * first element of the returned array. It reads cboSucursal, cboEstado and cboMoneda, so it
     * expects the load chain to have finished. Guardar only calls it after validar passes.
     */
    private void grabar(){
        IdCa = new IdCaja();
        // A new LogCaja is created for each save, using the same connection parameters as the
        // loaders.
        LogCa = new  LogCaja(format.paramsDatabase());
        IdCa.setOp(op);
        IdCa.setCodigo(txtCodigo.getText());
        // The description is sent in upper case with outer spaces removed, so " caja 1 " is saved
        // as "CAJA 1".
        IdCa.setNombreLargo(txtDescripcion.getText().toUpperCase().trim());
        
        IdCa.setVenta_contado(ChkVentContado.isSelected());
        IdCa.setVenta_credito(ChkVentCredito.isSelected());
        IdCa.setCobranzas(ChkCobranzas.isSelected());
        IdCa.setPagos(ChkPagos.isSelected());

        // The selected values are turned into text and parsed to ints. A placeholder combo that is
        // not a ComboBoxDataModel is never read, because only the cbo* models are used.
        IdCa.setId_sucursal(Integer.valueOf(cboSucursal.getSelectedValue().toString()));
 
        IdCa.setId_estado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
        IdCa.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
        
        // The user id is sent as "1" on every save.
        IdCa.setId_usuario("1");
        
        // Any op other than 1 is sent as an update, not only 2.
        if(op==1)
        IdCa.setAccion("Insert");
        else
        IdCa.setAccion("Update");    
        
        //Genericos
        IdCa.setTabla("TBL_CAJA");
        // The generic fields are fixed for every save: both axes "1" and no PC name.
        IdCa.setEje_x("1");
        IdCa.setEje_y("1");
        IdCa.setPcnombre(null);
        IdCa.setCorreo_liq(txtCorreoLiquidacion.getText());
        
        // Operaciones LOGICAS
        Object[] obj =LogCa.GrabarCaja(IdCa);
        
    // "Ok" in any letter case means success, "1" means the caja already exists in the chosen
    // branch, and anything else is an error.
    if(obj[0].toString().equalsIgnoreCase("Ok")){
    
        JOptionPane.showMessageDialog(this,"Operación procesada exitosamente ...!!!");
        
        // After a successful edit the dialog is hidden without disposing it. After an insert the
        // form is reset for the next entry.
        if(op==2)
           this.setVisible(false);
        else{    
          Nuevo(); 
          this.txtDescripcion.requestFocus();    
        }   
     
    }  
    else if (obj[0].toString().equalsIgnoreCase("1")){
     
        // Duplicate caja in the chosen branch. The form keeps its values so the user can correct
        // them.
        JOptionPane.showMessageDialog(this,"Caja ya ha sido registrada en SUCURSAL seleccionada ...!!","INFORMACIÓN DEL SISTEMA",JOptionPane.ERROR_MESSAGE);    
    }     
    
    else{
     // When an Object[] is passed as the message, JOptionPane shows each element on its own line,
     // so the whole reply from GrabarCaja is displayed.
     JOptionPane.showMessageDialog(this,obj,"INFORMACIÓN DEL SISTEMA",JOptionPane.ERROR_MESSAGE);
     }
    
    }    
    
    
   
    
   /**
    * Loads companies off the event thread and, on the event thread, fills cmdEmpresa and starts
    * the branch load for the selected company. Only the constructors call it.
    */
   private void LlenarEmpresa(){
       SwingWorker worker_empresa = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() throws Exception {
            
                // The query condition "order by id_empresa" is passed to v_empresa. The rows are
                // kept in tblEmp and also returned so get() can report failures.
                IdC = new IdCommon();
                LogC = new LogCommon(format.paramsDatabase());

                IdC.setCondicion("order by id_empresa");  
                tblEmp = LogC.v_empresa(IdC);
                return tblEmp;
            }

            @Override
            protected void done() {
                // get() is called only to rethrow a failure from the background step. On failure
                // the error is logged and the chain stops, leaving the generated placeholder
                // combos in place.
                try {
                    try {
                        get();
                    } catch (InterruptedException | ExecutionException ex) {
                        Logger.getLogger(frmNewCaja.class.getName()).log(Level.SEVERE, null, ex);
                        return;
                    }
                    // A new model is built on every load, so the old cboEmpresa is not reused.
                    cboEmpresa = new ComboBoxDataModel();
                    cboEmpresa.CargarDatosProcedure(1 ,0,tblEmp);
                    cmdEmpresa.setModel(cboEmpresa);

                    // With no companies, both combos show hint text and the chain stops here. The
                    // moneda and estado combos keep their "Item" placeholders and validar rejects
                    // any save.
                    if(cboEmpresa.getSize()==0){
                       cmdEmpresa.setModel(new DefaultComboBoxModel(new String[]{"Registre una empresa por favor...!!!"}));    
                       cmdSucursal.setModel(new DefaultComboBoxModel(new String[]{"Registre una sucursal por favor...!!!"}));    
                    }
                    else{
                      
                          // Selecting the stored company must happen before its id is read on the
                          // next line. Otherwise the branches would be loaded for the default
                          // selection.
                          if(op==2)
                            cboEmpresa.setSelectedValue(idempresa);    

                         // The selected value is turned into text for the branch query. For
                         // company 3 this passes "3".
                         LlenarSucursal(cboEmpresa.getSelectedValue()+"");  

                        }                       
                    
                    try {
                        finalize();
                    } catch (Throwable ex) {
                        Logger.getLogger(frmNewCaja.class.getName()).log(Level.SEVERE, null, ex);
                    }
                

                } catch (SQLException ex) {
                    // The checked exceptions caught here come from the ComboBoxDataModel calls in
                    // the try block. Each is only logged, and the chain does not continue.
                    Logger.getLogger(frmNewCaja.class
                            .getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewCaja.class
                            .getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewCaja.class
                            .getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewCaja.class
                            .getName()).log(Level.SEVERE, null, ex);
                }

            }
        };
        //Ejecutamos
        worker_empresa.execute();   
   }    
   

    /**
     * Loads the branches of the company whose id is given in condi. The constructors' chain and
     * every cmdEmpresa action call it, so several loads can be running at once when the selection
     * changes quickly.
     */
    private void LlenarSucursal(String condi){
       SwingWorker worker_sucursal = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() throws Exception {
            
                IdCommon idSuc = new IdCommon();
                LogCommon logSuc = new LogCommon(format.paramsDatabase());
                // For condi "3" the condition is "where id_empresa = 3 order by id_sucursal".
                idSuc.setCondicion("where id_empresa = "+condi+" order by id_sucursal");  
                
                return logSuc.v_sucursal(idSuc);
            }

            @Override
            protected void done() {
                try {
                    try {
                        // The result is read from get() instead of a shared field, because
                        // overlapping loads would overwrite each other in a field.
                        tblSuc = (ListTableModel) get();
                    } catch (InterruptedException | ExecutionException ex) {
                        Logger.getLogger(frmNewCaja.class.getName()).log(Level.SEVERE, null, ex);
                        return;
                    }
                    // A reply for a company that is no longer selected is dropped.
                    if (!condi.equals(cboEmpresa.getSelectedValue()+"")) {
                        // Example: company "1" is loaded, then "2" is picked. The reply for "1"
                        // arrives while the selection is "2", so it ends here and neither the
                        // branch combo nor the currency chain changes.
                        return;
                    }
                    // A fresh model is built for each accepted reply, so branches from the
                    // previous company are not mixed in.
                    cboSucursal = new ComboBoxDataModel();
                    cboSucursal.CargarDatosProcedure(1 ,0,tblSuc);
                    cmdSucursal.setModel(cboSucursal);

                    // An empty branch list shows a hint, but cboSucursal still holds the empty
                    // model, which is what validar checks.
                    if(cboSucursal.getSize()==0){
                        cmdSucursal.setModel(new DefaultComboBoxModel(new String[]{"Registre una sucursal para esta empresa ...!!!"}));    
                    } 
                    
                    else if(op==2){
                            // idsucursal is applied after every accepted reply while op is 2, not
                            // only the first one.
                            cboSucursal.setSelectedValue(idsucursal);                        
                        }
                    
                        // The currency load starts whether or not the company has branches, so
                        // moneda and estado are filled in both cases.
                        LlenarMoneda();
                    
                    try {
                        finalize();
                    } catch (Throwable ex) {
                        Logger.getLogger(frmNewCaja.class.getName()).log(Level.SEVERE, null, ex);
                    }
                

                } catch (SQLException ex) {
                    Logger.getLogger(frmNewCaja.class
                            .getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewCaja.class
                            .getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewCaja.class
                            .getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewCaja.class
                            .getName()).log(Level.SEVERE, null, ex);
                }

            }
        };
        //Ejecutamos
        worker_sucursal.execute();   
   }        
    

    /**
     * Loads currencies ordered by id into cmdMoneda, then starts the state load. It is started
     * again for every accepted branch reply.
     */
    private void LlenarMoneda(){
       SwingWorker worker_moneda = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() throws Exception {
            
                IdC = new IdCommon();
                LogC = new LogCommon(format.paramsDatabase());
                // Only the ordering is given, so every currency row is requested.
                IdC.setCondicion("order by id_moneda");  
                
                tblMon=LogC.v_lista_moneda(IdC);
                
                return tblMon;
            }

            @Override
            protected void done() {
                try {
                    // done() reads tblMon directly without calling get(), so it uses whatever the
                    // background step stored in the field.
                    cboMoneda = new ComboBoxDataModel();
                    cboMoneda.CargarDatosProcedure(1 ,0,tblMon);
                    cmdMoneda.setModel(cboMoneda);
                   
                    // In edit mode the stored currency id is selected after the list is set on the
                    // combo, because selecting first would be lost when setModel replaces the
                    // model.
                    if(op==2)
                       cboMoneda.setSelectedValue(idMoneda);
                   
                    // The state load is the last link of the chain.
                    LlenarEstado();
                                        
                    try {
                        finalize();
                    } catch (Throwable ex) {
                        Logger.getLogger(frmNewCaja.class.getName()).log(Level.SEVERE, null, ex);
                    }

                } catch (SQLException ex) {
                    Logger.getLogger(frmNewCaja.class
                            .getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewCaja.class
                            .getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewCaja.class
                            .getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewCaja.class
                            .getName()).log(Level.SEVERE, null, ex);
                }

            }
        };
        //Ejecutamos
        worker_moneda.execute();   
   }     
    /**
     * Returns the form to insert mode. The combos are not reloaded, so the lists from the last
     * load stay available.
     */
    private void Nuevo(){
       Gutil.limpiartxt(pnlCab);
       // Resetting op to 1 makes the next grabar send "Insert" and stops the loaders from
       // preselecting stored ids.
       op=1;
       
       // Enables again the combos that the edit constructor disabled.
       this.cmdEmpresa.setEnabled(true);
       this.cmdSucursal.setEnabled(true);

       
       
       this.cmdEmpresa.requestFocus();    
    }
    
  
    /**
     * Runs the save only when validar passes. Otherwise it shows one message, and validar has
     * already set a "*" beside each missing field.
     */
    private void Guardar(){
       if(validar()==true)
       grabar();
       else
       {
        JOptionPane.showMessageDialog(this,"Ingrese datos en los campos obligatorios (*)...!!!","INFORMACIÓN DEL SISTEMA",JOptionPane.ERROR_MESSAGE);    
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

        pnlCab = new javax.swing.JPanel();
        txtCodigo = new javax.swing.JTextField();
        txtDescripcion = new javax.swing.JTextField();
        LblError1 = new javax.swing.JLabel();
        LblError2 = new javax.swing.JLabel();
        LblError3 = new javax.swing.JLabel();
        LblError4 = new javax.swing.JLabel();
        LblError5 = new javax.swing.JLabel();
        LblError6 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        lblDescripcion = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        cmdEmpresa = new javax.swing.JComboBox<>();
        cmdSucursal = new javax.swing.JComboBox<>();
        ChkVentContado = new javax.swing.JCheckBox();
        jLabel7 = new javax.swing.JLabel();
        cmdMoneda = new javax.swing.JComboBox<>();
        cmdEstado = new javax.swing.JComboBox<>();
        ChkVentCredito = new javax.swing.JCheckBox();
        ChkCobranzas = new javax.swing.JCheckBox();
        ChkPagos = new javax.swing.JCheckBox();
        jLabel8 = new javax.swing.JLabel();
        lblDescripcion1 = new javax.swing.JLabel();
        txtCorreoLiquidacion = new javax.swing.JTextField();
        pnlBotones = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        // The window's close button disposes the dialog, while Escape and a successful edit only
        // hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("REGISTRO DE CAJAS");
        // pack() below sizes the dialog from this preferred size of 650 by 300.
        setPreferredSize(new java.awt.Dimension(650, 300));
        getContentPane().setLayout(new java.awt.BorderLayout());

        // With a null layout, each component's position comes only from its setBounds call. Moving
        // a field means editing those coordinates.
        pnlCab.setLayout(null);

        txtCodigo.setEditable(false);
        pnlCab.add(txtCodigo);
        txtCodigo.setBounds(166, 10, 50, 22);

        txtDescripcion.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescripcionKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDescripcionKeyTyped(evt);
            }
        });
        pnlCab.add(txtDescripcion);
        txtDescripcion.setBounds(166, 86, 420, 22);

        // These six red labels sit at x = 590 beside the fields. validar writes "*" only into the
        // first three, which mark empresa, sucursal and description.
        LblError1.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError1);
        LblError1.setBounds(590, 34, 10, 22);

        LblError2.setForeground(new java.awt.Color(204, 0, 0));
        pnlCab.add(LblError2);
        LblError2.setBounds(590, 60, 10, 22);

        LblError3.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError3);
        LblError3.setBounds(590, 84, 10, 22);

        LblError4.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError4);
        LblError4.setBounds(590, 108, 10, 22);

        LblError5.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError5);
        LblError5.setBounds(590, 134, 10, 22);

        LblError6.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError6);
        LblError6.setBounds(590, 159, 10, 22);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel1.setText("CODIGO :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel2.setText("SUCURSAL :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(0, 60, 150, 22);

        lblDescripcion.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lblDescripcion.setText("DESCRIPCIÓN DE CAJA :");
        pnlCab.add(lblDescripcion);
        lblDescripcion.setBounds(0, 86, 150, 22);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel6.setText("EMPRESA :");
        pnlCab.add(jLabel6);
        jLabel6.setBounds(0, 34, 150, 22);

        // These hint texts stay visible until the first load finishes or fails.
        cmdEmpresa.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Seleccione Empresa ....!!!" }));
        cmdEmpresa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdEmpresaActionPerformed(evt);
            }
        });
        pnlCab.add(cmdEmpresa);
        cmdEmpresa.setBounds(166, 34, 420, 24);

        cmdSucursal.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Seleccione Sucursal ....!!!" }));
        pnlCab.add(cmdSucursal);
        cmdSucursal.setBounds(166, 60, 420, 24);

        ChkVentContado.setText("Permitir ventas al contado");
        pnlCab.add(ChkVentContado);
        ChkVentContado.setBounds(170, 190, 160, 24);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel7.setText("MONEDA :");
        pnlCab.add(jLabel7);
        jLabel7.setBounds(0, 140, 150, 24);

        // The generic "Item" entries stay until the moneda and estado loaders replace them, or for
        // good if the chain stops early.
        cmdMoneda.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmdMoneda);
        cmdMoneda.setBounds(170, 140, 160, 24);

        cmdEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmdEstado);
        cmdEstado.setBounds(450, 140, 140, 24);

        ChkVentCredito.setText("Permitir ventas al credito");
        pnlCab.add(ChkVentCredito);
        ChkVentCredito.setBounds(170, 170, 160, 24);

        ChkCobranzas.setText("Permitir realizar Cobranzas");
        pnlCab.add(ChkCobranzas);
        ChkCobranzas.setBounds(340, 170, 160, 24);

        ChkPagos.setText("Permitir realizar Pagos");
        pnlCab.add(ChkPagos);
        ChkPagos.setBounds(340, 190, 160, 24);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel8.setText("ESTADO DE CAJA:");
        pnlCab.add(jLabel8);
        jLabel8.setBounds(330, 140, 110, 24);

        lblDescripcion1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lblDescripcion1.setText("CORREO DE LIQUIDACIÓN :");
        pnlCab.add(lblDescripcion1);
        lblDescripcion1.setBounds(0, 110, 150, 22);

        txtCorreoLiquidacion.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCorreoLiquidacionKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtCorreoLiquidacionKeyTyped(evt);
            }
        });
        pnlCab.add(txtCorreoLiquidacion);
        txtCorreoLiquidacion.setBounds(166, 110, 420, 22);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        // The button bar lines its single inner panel along the x axis. Inside jPanel9 the buttons
        // use fixed bounds in 90 px steps: Nuevo at 0, Grabar at 90, Salir at 180.
        pnlBotones.setPreferredSize(new java.awt.Dimension(800, 60));
        pnlBotones.setLayout(new javax.swing.BoxLayout(pnlBotones, javax.swing.BoxLayout.LINE_AXIS));

        jPanel9.setPreferredSize(new java.awt.Dimension(190, 100));
        jPanel9.setLayout(null);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnSalir.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnSalir.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel9.add(btnSalir);
        btnSalir.setBounds(180, 5, 90, 50);

        btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnGrabar.setText("Grabar");
        btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnGrabar.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnGrabar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnGrabar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        jPanel9.add(btnGrabar);
        btnGrabar.setBounds(90, 5, 90, 50);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_to_folder.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnNuevo.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jPanel9.add(btnNuevo);
        btnNuevo.setBounds(0, 5, 90, 50);

        pnlBotones.add(jPanel9);

        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Does the same as F2 in createRootPane.
     */
    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed
      Nuevo();
    }//GEN-LAST:event_btnNuevoActionPerformed

    /**
     * Does the same as F5 in createRootPane.
     */
    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGrabarActionPerformed
      Guardar();
    }//GEN-LAST:event_btnGrabarActionPerformed

    /**
     * Checks the three required inputs and refreshes their "*" markers. All three checks always
     * run, so every marker is updated on each call.
     */
    boolean validar() {
        boolean conforme = true;
        // A null model means the empresa load never finished, and size 0 means no companies came
        // back. Both count as missing.
        if (cboEmpresa == null || cboEmpresa.getSize()== 0) {
            conforme = false;
            LblError1.setText("*");
        } else {
            LblError1.setText("");
        }

        if (cboSucursal == null || cboSucursal.getSize()== 0) {
            conforme = false;
            LblError2.setText("*");
        } else {
            LblError2.setText("");
        }

        // Only an empty string fails here. grabar trims the text afterwards.
        if (txtDescripcion.getText().isEmpty()) {
            conforme = false;
            LblError3.setText("*");
        } else {
            LblError3.setText("");
        }

        return conforme;
    }
    
    /**
     * Loads states into cmdEstado, limited by the query to ids 1 and 2. It ends the load chain and
     * starts no further worker.
     */
    private void LlenarEstado(){
       SwingWorker worker_tipventa = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() throws Exception {
            
                IdC = new IdCommon();
                LogC = new LogCommon(format.paramsDatabase());
                // The condition starts with a space and goes straight into the state query.
                IdC.setCondicion(" where id_estado in (1,2)");
                
                tblE=LogC.v_listar_estado(IdC);
                return tblE;
            }

            @Override
            protected void done() {
                try {
                    cboEstado = new ComboBoxDataModel();
                    cboEstado.CargarDatosProcedure(1 ,0,tblE);
                    cmdEstado.setModel(cboEstado);

                       // The stored state is selected only when op is 2. In insert mode the combo
                       // keeps whatever selection the new model has by default.
                       if(op==2)
                            cboEstado.setSelectedValue(idestado);                       
                       
                    try {
                        finalize();
                    } catch (Throwable ex) {
                        Logger.getLogger(frmNewCaja.class.getName()).log(Level.SEVERE, null, ex);
                    }


                } catch (SQLException ex) {
                    Logger.getLogger(frmNewCaja.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewCaja.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewCaja.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewCaja.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        };
        //Ejecutamos
        worker_tipventa.execute();       
       
    }    
    
    
    /**
     * Hides and then disposes the dialog, releasing its window resources. Escape, by contrast,
     * only hides it.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
       
           this.setVisible(false);
           this.dispose();
   
    }//GEN-LAST:event_btnSalirActionPerformed

    private void txtDescripcionKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescripcionKeyTyped
     // Consuming the typed key at 50 characters stops further typing, so typed descriptions are
     // capped at 50 characters.
     if(txtDescripcion.getText().length()==50){
                evt.consume();
            }
    }//GEN-LAST:event_txtDescripcionKeyTyped

    private void txtDescripcionKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescripcionKeyPressed

    }//GEN-LAST:event_txtDescripcionKeyPressed

    /**
     * Every company selection change reloads the branches for the new id. The stale-reply check in
     * LlenarSucursal keeps only the latest one.
     */
    private void cmdEmpresaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdEmpresaActionPerformed
     LlenarSucursal(cboEmpresa.getSelectedValue()+"");
    }//GEN-LAST:event_cmdEmpresaActionPerformed

    private void txtCorreoLiquidacionKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCorreoLiquidacionKeyPressed
    }//GEN-LAST:event_txtCorreoLiquidacionKeyPressed

    private void txtCorreoLiquidacionKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCorreoLiquidacionKeyTyped
    }//GEN-LAST:event_txtCorreoLiquidacionKeyTyped

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        try {
            // Nimbus is used when it is installed. Otherwise the default look and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewCaja.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewCaja.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewCaja.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewCaja.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // A new hidden JFrame serves as the owner when the dialog is run on its own.
                frmNewCaja dialog = new frmNewCaja(new javax.swing.JFrame(), true);
                // Closing the window ends the JVM, because nothing else keeps this stand-alone run
                // alive.
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox ChkCobranzas;
    private javax.swing.JCheckBox ChkPagos;
    private javax.swing.JCheckBox ChkVentContado;
    private javax.swing.JCheckBox ChkVentCredito;
    /**
     * LblError1 to LblError3 are the markers validar sets. LblError4 to LblError6 are placed on
     * the panel but never written in this class.
     */
    private javax.swing.JLabel LblError1;
    private javax.swing.JLabel LblError2;
    private javax.swing.JLabel LblError3;
    private javax.swing.JLabel LblError4;
    private javax.swing.JLabel LblError5;
    private javax.swing.JLabel LblError6;
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    private javax.swing.JComboBox cmdEmpresa;
    private javax.swing.JComboBox cmdEstado;
    private javax.swing.JComboBox cmdMoneda;
    private javax.swing.JComboBox cmdSucursal;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JLabel lblDescripcion;
    private javax.swing.JLabel lblDescripcion1;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtCorreoLiquidacion;
    private javax.swing.JTextField txtDescripcion;
    // End of variables declaration//GEN-END:variables

    @Override
    protected JRootPane createRootPane() {
        //CKLIK DE LOS BOTONES
        ActionListener actionListener = new ActionListener() {
            // Escape only hides the dialog. Compare btnSalir, which also disposes it.
            public void actionPerformed(ActionEvent actionEvent) {
              frmNewCaja.this.setVisible(false);
            }
        };
        
        // F5 goes through Guardar, so it is validated exactly like the Grabar button.
        ActionListener F5=new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
               Guardar();
            }
        };
        // F2 resets the form exactly like the Nuevo button.
        ActionListener F2=new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
               Nuevo();
            }
        };        
        
        //ACCION DE LAS TECLAS
        JRootPane rootPane = new JRootPane();
        // The JDialog constructor calls createRootPane before this class's fields and components
        // exist. That is why these listeners reach members only when a key is pressed, not when
        // they are registered.
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5= KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2= KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        //Le asignamos toda las acciones.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        // WHEN_IN_FOCUSED_WINDOW makes Escape, F5 and F2 work whichever component in the dialog
        // has focus.
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);        
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        // The dialog installs the returned pane as its root pane, carrying the three key bindings
        // and the frame border added in the constructors.
        return rootPane;
    }
    
}
