/*
 * Modal dialog for creating or editing a branch record that is tied to a company, a status, a
 * reference client with one of its addresses, and a ubigeo code. The plain constructor opens in
 * insert mode; the constructor taking op and a list copies positional values into the fields, and
 * with op 2 it preselects status, company and address once their lists have loaded. Lists load
 * through chained SwingWorkers: LlenarEstado fills status and then starts LlenarEmpresa, whose
 * done() in edit mode starts CargarDireccion. Guardar runs validar and then grabar, which sends an
 * IdCommon to LogCommon.GrabarSucursal. Teclas moves focus between the form fields, and root-pane
 * bindings map Escape, F5 and F2 to close, save and reset.
 */
package vista.gui.mantenimiento;

import Common.LEstado;

import Components.ComboBox.ComboBoxModel;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import sistema.IdSistema;

import sysgrif.ident.common.IdCommon;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogCliente;

import util.Gutil;

import vista.gui.listados.frmListadoUbigeos;
import vista.gui.listados.frmListarClientes;
import vista.gui.ventas.frmTpvProductos;

public class frmNewSucursal extends javax.swing.JDialog {
    /**
     * Operation mode: 1 inserts and 2 edits. grabar sends "Insert" for 1 and "Update" for any
     * other value, and Nuevo sets it back to 1 so the next save inserts.
     */
    private int op = 1;
    private LogCommon  LogC;
    private ListTableModel tblE, tblEmp;
    private ComboBoxDataModel cboEmpresa;
    /**
     * Come only from the edit constructor's data list and are read only when op is 2, to preselect
     * the status and company after those combo models are built.
     */
    private int idestado, idempresa;
    /**
     * Request object that grabar and LlenarEmpresa's worker each replace with a new instance, so
     * no values carry over from one operation to the next.
     */
    private IdCommon   IdC;
    private IdSistema  IdS;
    private LogCliente LogCli;
    private ListTableModel tblCli;
    /**
     * Id_cliente goes into the saved record and is set by the edit data, cargarCliente or
     * SeleccionarCliente. Id_direccion is only used to preselect the address in edit mode.
     */
    private String Id_cliente, Id_direccion;
    private ComboBoxModel cboEstado;
    private ListTableModel tblDireccion;
    /**
     * Assigned only in CargarDireccion's done(), so grabar can read the selected address only
     * after a client's addresses have loaded.
     */
    private ComboBoxDataModel cboDireccion;
    /**
     * Source of paramsDatabase() for every LogCommon and LogCliente this dialog creates.
     */
    Gutil format = new Gutil();
    
    public frmNewSucursal(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        this.getRootPane().setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));
        pnlCab.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        // Insert mode, so LlenarEstado and LlenarEmpresa make no preselection and no address list
        // loads until a client is chosen.
        op = 1;
        // Starts the status load, which in turn starts the background company load; the company
        // combo holds its designer placeholder items until that worker finishes.
        LlenarEstado();
        cmdEmpresa.requestFocus();
        
        // Adds a listener to each component placed directly on pnlCab that sends key presses to
        // Teclas. Fields that already have listeners from initComponents get this one as well, and
        // both run.
        Component[] componentes = pnlCab.getComponents(); 
        for (int i = 0; i < componentes.length; i++) { 
            componentes[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(java.awt.event.KeyEvent evt) {
                    Teclas(evt);
                }
            }); 
        }
    }

    public frmNewSucursal(java.awt.Frame parent, boolean modal, int op, ArrayList data) {
        super(parent, modal);
        initComponents();
        this.getRootPane().setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));
        pnlCab.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        // Set before LlenarEstado so the loaders see op 2 and preselect the stored status, company
        // and address.
        this.op = op;
        // The data list is read by position: 0 code, 1 name, 2 email, 3 remark, 4 address text, 5
        // company id, 6 status id, 7 client name, 8 client document, 9 address id, 10 client id,
        // 11 phone, 12 mobile, 13 ubigeo id, 14 establishment code, 15 ubigeo name. The list needs
        // at least 16 entries, none of them null.
        txtCodigo.setText(data.get(0).toString());
        txtNombre.setText(data.get(1).toString());
        txtEmail.setText(data.get(2).toString());
        txtObservacion.setText(data.get(3).toString());
        txtDireccion.setText(data.get(4).toString());
        // Integer.valueOf throws NumberFormatException if entry 5 or entry 6 is not a plain
        // integer string.
        idempresa= Integer.valueOf(data.get(5).toString());
        idestado = Integer.valueOf(data.get(6).toString());
        txtDoccliente.setText(data.get(8).toString());
        txtCliente.setText(data.get(7).toString());
        Id_cliente   = data.get(10).toString();
        Id_direccion = data.get(9).toString();
        txtTelefono.setText(data.get(11).toString());
        txtCelular.setText(data.get(12).toString());
        txtIdUbigeo.setText(data.get(13).toString());
        txtUbigeo.setText(data.get(15).toString());
        txtCodigoEstablecimiento.setText(data.get(14).toString());
        // Called only after idestado, idempresa and Id_cliente are filled, because the loaders it
        // starts read these fields to make the edit-mode selections.
        LlenarEstado();  
        cmdEmpresa.requestFocus();
        
        Component[] componentes = pnlCab.getComponents(); 
        for (int i = 0; i < componentes.length; i++) { 
            componentes[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(java.awt.event.KeyEvent evt) {
                    Teclas(evt);
                }
            }); 
        }
    }

    /**
     * Moves focus by arrow and Enter keys. Each group compares the event source with one field, so
     * at most one branch per group acts. For example, Enter or Down in txtEmail focuses
     * txtDireccion, and Up in txtEmail returns to txtNombre. Fields outside these branches, such
     * as phone or client, keep the default key behaviour.
     */
    private void Teclas(KeyEvent evt) {
        if (evt.getKeyCode()==KeyEvent.VK_ENTER || evt.getKeyCode()==KeyEvent.VK_DOWN) {
            if (evt.getSource()==txtNombre) {
                txtEmail.requestFocus();
            }
            if (evt.getSource()==txtEmail) {
                txtDireccion.requestFocus();
            }
            if (evt.getSource()==txtDireccion) {
                txtObservacion.requestFocus();
            }
            if (evt.getSource()==txtObservacion) {
                cmbEstado.requestFocus();
            }
        }
        
        // The combos move on with Right instead of Down because Down opens or steps through a
        // combo's list.
        if (evt.getKeyCode()==KeyEvent.VK_ENTER || evt.getKeyCode()==KeyEvent.VK_RIGHT) {
            if (evt.getSource()==cmdEmpresa) {
                txtNombre.requestFocus();
            }
            
            if (evt.getSource()==cmbEstado) {
                btnGrabar.requestFocus();
            }
        }
        
        if (evt.getKeyCode()==KeyEvent.VK_UP) {
            if (evt.getSource()==txtEmail) {
                txtNombre.requestFocus();
            }
            if (evt.getSource()==txtObservacion) {
                txtDireccion.requestFocus();
            }
            if (evt.getSource()==txtDireccion) {
                txtEmail.requestFocus();
            }
            if (evt.getSource()==txtNombre) {
                cmdEmpresa.requestFocus();
            }
        }
        
        if (evt.getKeyCode()==KeyEvent.VK_LEFT) {
            if (evt.getSource()==cmbEstado) {
                txtObservacion.requestFocus();
            }
        }
    }
    
    /**
     * Copies the form into a new IdCommon and saves it. It reads the selected values of
     * cboEmpresa, cboEstado and cboDireccion, so all three models must exist and have a selection.
     * Integer.valueOf and Long.valueOf throw if a selected value is not numeric.
     */
    private void grabar()
    {
         IdC = new IdCommon();
         LogC     = new LogCommon(format.paramsDatabase());
         IdC.setOp(op);
         IdC.setCodigo(txtCodigo.getText());
         IdC.setNombreLargo(txtNombre.getText());
         IdC.setEmail(txtEmail.getText());
         IdC.setComentario(txtObservacion.getText());
         IdC.setDireccion(txtDireccion.getText());
         IdC.setId(Integer.valueOf(cboEmpresa.getSelectedValue().toString()));
         IdC.setIdEstado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
         // The user id sent with every save is the fixed string "1".
         IdC.setId_usuario("1");
         if (op==1)
         {
            IdC.setAccion("Insert");  
         }
         else
         {
            IdC.setAccion("Update");  
         }
         
         IdC.setTabla("TBL_SUCURSAL");
         IdC.setEje_x("1");
         IdC.setEje_y("1");
         // Table name, axis values and a null PC name are sent unchanged on every insert and
         // update.
         IdC.setPcnombre(null);
         IdC.setId_cliente(Id_cliente);
         IdC.setId_direccion(Long.valueOf(cboDireccion.getSelectedValue().toString()));
         IdC.setTelefono(txtTelefono.getText());
         IdC.setCelular(txtCelular.getText());
         IdC.setCodigo_establecimiento(txtCodigoEstablecimiento.getText());
         IdC.setId_ubigeo(txtIdUbigeo.getText());
         // The first element of the returned array is the status: "Ok" in any letter case means
         // success. In any other case the whole array is shown to the user as the message.
         Object[] obj = LogC.GrabarSucursal(IdC);
         if (obj[0].toString().equalsIgnoreCase("Ok")) {
             JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
             // After an edit the dialog is hidden but not disposed. After an insert the form is
             // cleared for the next branch and focus goes back to the name field.
             if (op==2) {
                 this.setVisible(false);
             } else {
                 Nuevo();
                 txtNombre.requestFocus();
             }
         }
         else
         {
           JOptionPane.showMessageDialog(this,obj);  
         }
    }
    
    /**
     * Replaces the status combo model with the one from LEstado and, in edit mode, selects
     * idestado. It always chains to LlenarEmpresa, so the company load starts only after the
     * status model is in place.
     */
    private void LlenarEstado()
    {
       cboEstado= LEstado.CboEstado();
       cmbEstado.setModel(cboEstado);
       if (op==2) {
         cboEstado.setSelectedValue(idestado);
       }
       LlenarEmpresa();
    }
    
    private void LlenarEmpresa()
    {
      // Reads the company list off the event thread and builds the combo model in done(), which
      // runs on the event thread. The result is kept in the tblEmp field, and done() reads that
      // field rather than calling get().
      javax.swing.SwingWorker worker = new javax.swing.SwingWorker(){
        @Override
        protected ListTableModel doInBackground() throws Exception {
            IdC = new IdCommon();
            LogC= new LogCommon(format.paramsDatabase());
            // Companies are ordered by id_empresa, which sets the order of the combo entries.
            IdC.setCondicion("order by id_empresa");
            tblEmp = LogC.v_empresa(IdC);
            return tblEmp;
        }
        
        @Override
        protected void done()
        {
           try {
                cboEmpresa = new ComboBoxDataModel();
                cboEmpresa.CargarDatosProcedure(1, 0, tblEmp);
                cmdEmpresa.setModel(cboEmpresa);
                // In edit mode the address load starts from here, so it always runs after the
                // company selection is made.
                if (op==2) {
                  cboEmpresa.setSelectedValue(idempresa);  
                  CargarDireccion(Id_cliente);
                }
                
                try {
                    finalize();
                } catch (Throwable ex) {
                    Logger.getLogger(frmNewSucursal.class.getName()).log(Level.SEVERE, null, ex);
                }
            } catch (SQLException ex) {
                Logger.getLogger(frmNewSucursal.class.getName()).log(Level.SEVERE, null, ex);
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(frmNewSucursal.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InstantiationException ex) {
                Logger.getLogger(frmNewSucursal.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(frmNewSucursal.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
      };
      worker.execute();   
    }

    /**
     * Clears the text components on pnlCab through Gutil.limpiartxt, switches to insert mode and
     * selects status value 1. The combo models and Id_cliente are left as they were.
     */
    private void Nuevo()
    {
      Gutil.limpiartxt(pnlCab);
      op = 1;
      cboEstado.setSelectedValue(1);
      cmdEmpresa.requestFocus();
    }

    /**
     * Saving goes through this gate from both the Grabar button and the F5 binding. If any
     * required field is empty, nothing is sent and an error dialog is shown.
     */
    private void Guardar()
    {
        if (validar()==true)
        {
           grabar();
        } else {
           JOptionPane.showMessageDialog(this, "Ingrese datos en los campos obligatorios (*)...!!!","INFORMACIÓN DEL SISTEMA",JOptionPane.ERROR_MESSAGE);
        }
    }
    
    private void initComponents() {
        pnlCab = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtNombre = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtEmail = new javax.swing.JTextField();
        cmbEstado = new javax.swing.JComboBox<>();
        LblError2 = new javax.swing.JLabel();
        LblError1 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtObservacion = new javax.swing.JTextField();
        txtDireccion = new javax.swing.JTextField();
        LblError4 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        LblError5 = new javax.swing.JLabel();
        cmdEmpresa = new javax.swing.JComboBox<>();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        cmbDireccion = new javax.swing.JComboBox<>();
        txtCliente = new javax.swing.JTextField();
        txtDoccliente = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        txtTelefono = new javax.swing.JTextField();
        txtCelular = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        txtCodigoEstablecimiento = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        txtIdUbigeo = new javax.swing.JTextField();
        txtUbigeo = new javax.swing.JTextField();
        pnlBotones = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        // Closing with the window button disposes the dialog, while Escape only hides it (see
        // createRootPane).
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("REGISTRO DE SUCURSALES");
        setPreferredSize(new java.awt.Dimension(600, 380));
        // With no layout manager, every child is placed by its setBounds call, so moving a field
        // means editing its x, y, width and height by hand.
        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("CODIGO :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        txtCodigo.setEditable(false);
        pnlCab.add(txtCodigo);
        txtCodigo.setBounds(170, 10, 50, 22);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("NOMBRE SUCURSAL :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(0, 63, 150, 22);

        // Key-typed listeners like this one apply the length caps in the txt…KeyTyped handlers;
        // key-pressed listeners start lookups.
        txtNombre.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNombreKeyTyped(evt);
            }
        });
        pnlCab.add(txtNombre);
        txtNombre.setBounds(170, 63, 370, 22);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("OBSERVACIÓN :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(0, 235, 150, 20);

        txtEmail.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtEmailKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtEmailKeyTyped(evt);
            }
        });
        pnlCab.add(txtEmail);
        txtEmail.setBounds(170, 87, 370, 22);

        // Placeholder items that LlenarEstado replaces with the LEstado model.
        cmbEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmbEstado);
        cmbEstado.setBounds(170, 280, 120, 20);

        // The narrow red labels at x 540 are empty until validar puts a "*" beside the field that
        // failed.
        LblError2.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError2);
        LblError2.setBounds(540, 84, 10, 22);

        LblError1.setForeground(new java.awt.Color(204, 0, 0));
        pnlCab.add(LblError1);
        LblError1.setBounds(540, 60, 10, 22);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("EMAIL :");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(0, 87, 150, 22);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("DIRECCIÓN :");
        pnlCab.add(jLabel5);
        jLabel5.setBounds(0, 135, 150, 22);

        txtObservacion.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtObservacionKeyTyped(evt);
            }
        });
        pnlCab.add(txtObservacion);
        txtObservacion.setBounds(170, 235, 370, 40);

        txtDireccion.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDireccionKeyTyped(evt);
            }
        });
        pnlCab.add(txtDireccion);
        txtDireccion.setBounds(170, 135, 370, 22);

        LblError4.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError4);
        LblError4.setBounds(540, 148, 10, 22);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("EMPRESA :");
        pnlCab.add(jLabel6);
        jLabel6.setBounds(0, 35, 150, 22);

        LblError5.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError5);
        LblError5.setBounds(540, 34, 10, 22);

        // Placeholder items that the company worker's done() replaces.
        cmdEmpresa.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmdEmpresa);
        cmdEmpresa.setBounds(170, 35, 370, 24);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Cliente referencial :");
        pnlCab.add(jLabel7);
        jLabel7.setBounds(20, 160, 130, 22);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Direccion :");
        pnlCab.add(jLabel8);
        jLabel8.setBounds(40, 185, 120, 22);

        // Placeholder items that CargarDireccion replaces with the chosen client's addresses.
        cmbDireccion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmbDireccion);
        cmbDireccion.setBounds(170, 185, 370, 22);

        txtCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtClienteKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtClienteKeyTyped(evt);
            }
        });
        pnlCab.add(txtCliente);
        txtCliente.setBounds(250, 160, 290, 22);

        // The document field drives the client search: Enter looks up the typed document and F1
        // opens the client picker.
        txtDoccliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocclienteKeyPressed(evt);
            }
        });
        pnlCab.add(txtDoccliente);
        txtDoccliente.setBounds(170, 160, 80, 22);

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("TELEFONO :");
        pnlCab.add(jLabel9);
        jLabel9.setBounds(0, 210, 150, 22);

        txtTelefono.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtTelefonoKeyTyped(evt);
            }
        });
        pnlCab.add(txtTelefono);
        txtTelefono.setBounds(170, 210, 100, 22);

        txtCelular.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtCelularKeyTyped(evt);
            }
        });
        pnlCab.add(txtCelular);
        txtCelular.setBounds(430, 210, 110, 22);

        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("CELULAR :");
        pnlCab.add(jLabel10);
        jLabel10.setBounds(270, 210, 150, 22);
        pnlCab.add(txtCodigoEstablecimiento);
        txtCodigoEstablecimiento.setBounds(410, 10, 130, 20);

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("CODIGO ESTABLECIMIENTO :");
        pnlCab.add(jLabel11);
        jLabel11.setBounds(240, 10, 160, 20);

        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Ubigeo :");
        pnlCab.add(jLabel12);
        jLabel12.setBounds(20, 110, 130, 22);

        // Enter or F1 here resolves the ubigeo code into its name, or opens the ubigeo picker.
        txtIdUbigeo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdUbigeoKeyPressed(evt);
            }
        });
        pnlCab.add(txtIdUbigeo);
        txtIdUbigeo.setBounds(170, 110, 80, 22);

        txtUbigeo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtUbigeoKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtUbigeoKeyTyped(evt);
            }
        });
        pnlCab.add(txtUbigeo);
        txtUbigeo.setBounds(250, 110, 290, 22);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        pnlBotones.setPreferredSize(new java.awt.Dimension(800, 40));
        pnlBotones.setLayout(null);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        pnlBotones.add(btnSalir);
        btnSalir.setBounds(200, 1, 100, 38);

        btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnGrabar.setText("Grabar");
        btnGrabar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGrabar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        pnlBotones.add(btnGrabar);
        btnGrabar.setBounds(100, 1, 100, 38);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        pnlBotones.add(btnNuevo);
        btnNuevo.setBounds(0, 1, 100, 38);

        // The button strip sits at the bottom, with New, Save and Exit placed left to right at x
        // 0, 100 and 200.
        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        // Sizes the dialog from its preferred size of 600 by 380.
        pack();
    }

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {
        Nuevo();
    }

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {
        Guardar();
    }

    /**
     * Checks every required field instead of stopping at the first failure, so all markers are
     * refreshed in one pass. For example, an empty name and an empty email set LblError1 and
     * LblError2 to "*" and return false, and each filled field has its marker cleared. The company
     * check reads cboEmpresa, which exists only after LlenarEmpresa's done() has run.
     */
    boolean validar()
     {
        boolean conforme=true;
        if (txtNombre.getText().isEmpty()) {
            conforme=false;
            LblError1.setText("*");
        }
        else
        {
          LblError1.setText("");  
        }
        
        if (txtEmail.getText().isEmpty()) {
            conforme=false;
            LblError2.setText("*");
        }
        else
        {
          LblError2.setText("");  
        }
        
        if (txtDireccion.getText().isEmpty()) {
            conforme=false;
            LblError4.setText("*");
        }
        else
        {
          LblError4.setText("");  
        }
        
        if (cboEmpresa.getSize() <= 0) {
            conforme = false;
            LblError5.setText("*");
        }
        else
        {
            LblError5.setText("");
        }
        
        return conforme;
     }

    // Duplica las comillas simples para usar el valor dentro de un literal SQL
    private static String escaparComillas(String valor)
    {
        // For example, A'B becomes A''B, so the value stays inside the quoted literal that the
        // callers build.
        return valor == null ? null : valor.replace("'", "''");
    }

    /**
     * Looks up a client by document number in the background. If a row comes back, column 0 is
     * taken as the client id, column 1 as the name and column 3 as the document, and that client's
     * addresses are loaded next. If no row comes back, the client picker opens instead.
     */
    private void cargarCliente(final String condicion)
    {
       javax.swing.SwingWorker work = new javax.swing.SwingWorker(){
           @Override
           protected ListTableModel doInBackground() {
              IdS = new IdSistema();
              IdS.setCondicion(" where doc_persona='"+escaparComillas(condicion)+"'");
              LogCli = new LogCliente(format.paramsDatabase());
              tblCli = LogCli.V_CLIENTE(IdS);
              return tblCli;
           }
           
           @Override
           protected void done()
           {
             // done() reads the tblCli field set by doInBackground; it runs on the event thread
             // only after doInBackground has returned.
             if (tblCli.getRowCount()>0) {
               txtCliente.setText(tblCli.getValueAt(0, 1).toString());
               txtDoccliente.setText(tblCli.getValueAt(0,3).toString());
               Id_cliente = tblCli.getValueAt(0, 0).toString();
               CargarDireccion(tblCli.getValueAt(0, 0).toString());
             }
             else
             {
               SeleccionarCliente();   
             }
           }
       };
       work.execute();
    }
    
    /**
     * Loads the addresses for the given client id and rebuilds the address combo from them. In
     * edit mode with a non-empty Id_direccion, it selects that address after parsing it as an
     * Integer, which throws if the stored id is not numeric.
     */
    private void CargarDireccion(final String condicion)
    {
      javax.swing.SwingWorker work = new javax.swing.SwingWorker(){
        @Override
        protected Object doInBackground() {
            IdS = new IdSistema();
            LogCli = new LogCliente(format.paramsDatabase());
            IdS.setCondicion("where id_persona='"+escaparComillas(condicion)+"'");
            tblDireccion = LogCli.V_DIRECCION(IdS);
            return tblDireccion;
        }
        
        @Override
        protected void done()
        {
          try {
            cboDireccion = new ComboBoxDataModel();
            cboDireccion.CargarDatosProcedure(1, 0, tblDireccion);
            cmbDireccion.setModel(cboDireccion);  
            // Id_direccion is only set by the edit constructor, so in insert mode the combo keeps
            // its model's own default selection.
            if (op==2 && Id_direccion != null && !Id_direccion.isEmpty()) {
              cboDireccion.setSelectedValue(Integer.valueOf(Id_direccion));
            }
          } catch (SQLException ex) {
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

    /**
     * Opens the modal client picker. setVisible blocks until the picker closes, so its
     * doc_cliente, cliente and Id_Cliente fields are read only after a choice. The address list is
     * then reloaded for that client id.
     */
    private void SeleccionarCliente()
    {
       frmListarClientes f = new frmListarClientes(null, true);
       f.pack();
       f.setLocationRelativeTo(this);
       f.setVisible(true);
       txtDoccliente.setText(f.doc_cliente);
       txtCliente.setText(f.cliente);
       Id_cliente=f.Id_Cliente;
       CargarDireccion(f.Id_Cliente);
    }

    /**
     * Resolves a ubigeo id to its name in the background. The result is kept in a field of this
     * worker, so overlapping calls do not share it. With zero rows the picker opens; otherwise
     * column 4 fills the name, and when op_ini is 2 column 0 also overwrites the id field. The
     * only caller shown passes 1.
     */
    private void CargaUbigeo(final String condicion, final int op_ini)
    {
       javax.swing.SwingWorker work = new javax.swing.SwingWorker(){
           private ListTableModel tableListado;
           @Override
           protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogC = new LogCommon(format.paramsDatabase());
                IdS.setCondicion("where ID_UBIGEO = '"+escaparComillas(condicion)+"'");
                tableListado=LogC.v_ubigeo(IdS);
                return tableListado;
           }
           
           @Override
           protected void done()
           {
              if (tableListado.getRowCount()==0) {
                 seleccionarUbigeo();
              }
              else
              {
                 txtUbigeo.setText(tableListado.getValueAt(0, 4).toString());
                 if (op_ini==2) {
                    txtIdUbigeo.setText(tableListado.getValueAt(0, 0).toString()); 
                 }
              }
           }
       };
       work.execute();   
    }
    
    /**
     * Opens the modal ubigeo picker. Because it is modal, idUbigeo and Ubigeo are read only after
     * it closes, and both text fields are overwritten with them.
     */
    private void seleccionarUbigeo()
    {
       frmListadoUbigeos v = new frmListadoUbigeos(null, true);
       v.pack();
       v.setLocationRelativeTo(this);
       v.setVisible(true);
       txtIdUbigeo.setText(v.idUbigeo);
       txtUbigeo.setText(v.Ubigeo);
    }
    
    /**
     * Hides and then disposes the dialog, releasing its window resources; the Escape binding only
     * hides it.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {
        this.setVisible(false);
        this.dispose();
    }                                        

    /**
     * Once the name holds 50 characters, the typed character is consumed and never inserted, so
     * typing stops at 50.
     */
    private void txtNombreKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtNombre.getText().length()==50) {
            evt.consume();
        }
    }                                      

    private void txtEmailKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtEmail.getText().length()==50) {
            evt.consume();
        }
    }                                     

    /**
     * The remark field is capped the same way at 200 characters, and the address field below at
     * 100.
     */
    private void txtObservacionKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtObservacion.getText().length()==200) {
            evt.consume();
        }
    }                                        

    private void txtDireccionKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtDireccion.getText().length()==100) {
            evt.consume();
        }
    }                                        

    private void txtEmailKeyPressed(java.awt.event.KeyEvent evt) {
        
    }                                     

    private void txtClienteKeyPressed(java.awt.event.KeyEvent evt) {
        
    }                                     

    private void txtClienteKeyTyped(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode()==KeyEvent.VK_ENTER || evt.getKeyCode()==KeyEvent.VK_DOWN) {
            evt.consume();
        }
    }                                   

    /**
     * Enter searches with the document text as typed, so an empty field searches for an empty
     * document, which opens the picker when no row matches. F1 goes straight to the picker.
     */
    private void txtDocclienteKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode()==KeyEvent.VK_ENTER) {
            if (txtDoccliente.getText().length()<=0) {
                 cargarCliente(txtDoccliente.getText());
            }
            else
            {
                cargarCliente(txtDoccliente.getText());
            }
        }
        else
        {
            if (evt.getKeyCode()==KeyEvent.VK_F1) {
                SeleccionarCliente();
            }
        }
    }                                        

    private void txtTelefonoKeyTyped(java.awt.event.KeyEvent evt) {
        
    }                                        

    private void txtCelularKeyTyped(java.awt.event.KeyEvent evt) {
        
    }                                        

    /**
     * Enter with a code resolves it in name-only mode (op_ini 1). Enter on an empty field, or F1
     * at any time, opens the picker. For example, typing a code and pressing Enter fills txtUbigeo
     * only, leaving the typed id as it is.
     */
    private void txtIdUbigeoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode()==KeyEvent.VK_ENTER) {
            if (txtIdUbigeo.getText().length()>0) {
                CargaUbigeo(txtIdUbigeo.getText(), 1);
            }
            else
            {
                seleccionarUbigeo();
            }
        }
        
        if (evt.getKeyCode()==KeyEvent.VK_F1) {
            seleccionarUbigeo();
        }
    }                                       

    private void txtUbigeoKeyPressed(java.awt.event.KeyEvent evt) {
        
    }                                    

    private void txtUbigeoKeyTyped(java.awt.event.KeyEvent evt) {
        
    }                                   

    /**
     * Standalone launcher that uses the Nimbus look and feel when it is installed and falls back
     * to the default after logging otherwise. It opens the dialog in insert mode under a new
     * hidden frame, and closing the window ends the JVM.
     */
    public static void main(String args[]) {
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewSucursal.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewSucursal.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewSucursal.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewSucursal.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                frmNewSucursal dialog = new frmNewSucursal(new javax.swing.JFrame(), true);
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
     * JDialog builds its root pane through this method during construction, so these bindings
     * exist before initComponents runs. WHEN_IN_FOCUSED_WINDOW makes the keys work whichever child
     * has focus: Escape hides the dialog, F5 saves through Guardar with its validation, and F2
     * resets the form through Nuevo.
     */
    @Override
    protected JRootPane createRootPane(){
        ActionListener actionListener = new ActionListener(){
            public void actionPerformed(ActionEvent actionEvent) {
                setVisible(false);
            }
        };
        
        ActionListener F5 = new ActionListener(){
            public void actionPerformed(ActionEvent actionEvent) {
                Guardar();
            }
        }; 
        
        ActionListener F2 = new ActionListener(){
            public void actionPerformed(ActionEvent actionEvent) {
                Nuevo();
            }
        };
        
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        rootPane.registerKeyboardAction(actionListener,stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    } 
    /**
     * Form components created in initComponents. The LblError labels carry validar's "*" markers,
     * and cmdEmpresa, cmbEstado and cmbDireccion receive the models built by the loaders.
     */
    private javax.swing.JLabel LblError1;
    private javax.swing.JLabel LblError2;
    private javax.swing.JLabel LblError4;
    private javax.swing.JLabel LblError5;
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    private javax.swing.JComboBox cmbDireccion;
    private javax.swing.JComboBox cmbEstado;
    private javax.swing.JComboBox cmdEmpresa;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTextField txtCelular;
    private javax.swing.JTextField txtCliente;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtCodigoEstablecimiento;
    private javax.swing.JTextField txtDireccion;
    private javax.swing.JTextField txtDoccliente;
    private javax.swing.JTextField txtEmail;
    private javax.swing.JTextField txtIdUbigeo;
    private javax.swing.JTextField txtNombre;
    private javax.swing.JTextField txtObservacion;
    private javax.swing.JTextField txtTelefono;
    private javax.swing.JTextField txtUbigeo;
}
