/*
 * Implements a modal Swing dialog that creates or edits one company record, with tax,
 * billing-mail, web-service and mobile settings. One constructor opens an empty form with op 1.
 * The other takes op and a positional data list and fills every field from it. On save, Guardar
 * runs validar and then grabar, which copies the form into an IdCommon and hands it to
 * LogCommon.GrabarEmpresa; op decides whether the action is Insert or Update. The state combo, the
 * ubigeo and the route/sector fields are filled by SwingWorker lookups, or by modal picker dialogs
 * when a lookup finds nothing or F1 is pressed. Arrow keys and Enter move focus, and the root pane
 * binds Escape, F5 and F2.
 */
package vista.gui.mantenimiento;

import Components.JTextFieldHint;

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
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;

import sistema.IdSistema;

import sysgrif.ident.common.IdCommon;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogSector;

import util.Gutil;

import vista.gui.listados.frmListadoUbigeos;
import vista.gui.listados.frmListadoZonaSector;

public class frmNewEmpresa extends javax.swing.JDialog {

    /**
     * Mode flag. A value of 1 means insert, and grabar sends "Update" for any other value. A value
     * of 2 also makes a successful save hide the dialog, selects idestado once the states load,
     * and lets CargaZonaSector refill the ubigeo. Nuevo sets it back to 1.
     */
    private int op = 1;
    /**
     * Not kept between calls. grabar, the LlenarEstado worker and the CargaUbigeo worker each
     * assign a new instance before using it.
     */
    private LogCommon LogC;
    /**
     * Written by the LlenarEstado worker in doInBackground and read back in done, which runs on
     * the event thread.
     */
    private ListTableModel tblE;
    /**
     * Stays null until the LlenarEstado worker's done step builds it. grabar and Nuevo both
     * dereference it, so they rely on that load having finished.
     */
    private ComboBoxDataModel cboEstado;
    /**
     * State id taken from index 5 of the edit data. It is applied to the combo only after the
     * states finish loading, and only when op is 2.
     */
    private int idestado;
    /**
     * Parameter object passed to the logic layer; grabar and the LlenarEstado worker each create a
     * fresh one.
     */
    private IdCommon IdC;

    /**
     * Opens the dialog for a new company; op is fixed at 1 and the fields start empty.
     */
    public frmNewEmpresa(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Draws a one-pixel gray frame around the whole dialog.
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153,153,153)));
        op = 1;
        // Starts the background load, so until it finishes the combo still shows the designer's
        // placeholder items.
        LlenarEstado();
        this.txtNombre.requestFocus();
        // Every direct child of pnlCab, labels included, gets a keyPressed listener that calls
        // Teclas. Fields that also get listeners in initComponents then run both on each key.
        Component[] componentes = this.pnlCab.getComponents();
        for (int i = 0; i < componentes.length; i++) {
            componentes[i].addKeyListener(new KeyAdapter() {
                @Override
               public void keyPressed(KeyEvent evt) {
                   Teclas(evt);
                }
               });
           }               
    }

    /**
     * Opens the dialog on an existing record. data must hold at least 25 entries (indices 0 to 24)
     * and none may be null, since toString is called on each. Indices 16 and 17 are never read.
     * The order is positional, so a change to the caller's list layout shifts values into the
     * wrong fields.
     */
    public frmNewEmpresa(java.awt.Frame parent, boolean modal, int op, ArrayList data) {
        super(parent, modal);
        initComponents();
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153,153,153)));
        this.op = op;
        this.txtIdGrupo.setText(data.get(0).toString());
        this.txtNombre.setText(data.get(1).toString());
        this.txtRuc.setText(data.get(2).toString());
        this.txtRepLegal.setText(data.get(3).toString());
        this.txtDireccion.setText(data.get(4).toString());
        // Throws NumberFormatException, and the dialog is not built, if entry 5 is not an integer
        // string.
        this.idestado = Integer.valueOf(data.get(5).toString());
        this.txtIdUbigeo.setText(data.get(8).toString());
        this.txtUbigeo.setText(data.get(9).toString());
        this.txtIdRuta.setText(data.get(6).toString());
        this.txtRuta.setText(data.get(7).toString());
        // Boolean.valueOf yields true only for "true" in any case, so "TRUE" gives true while "1"
        // or "S" gives false; the same rule applies to the other check boxes.
        this.chkAgentePercepcion.setSelected(Boolean.valueOf(data.get(10).toString()));
        this.txtNroResolucion.setText(data.get(11).toString());
        this.chkEmisorElectronico.setSelected(Boolean.valueOf(data.get(12).toString()));
        this.chkExonerado.setSelected(Boolean.valueOf(data.get(13).toString()));
        this.txtUssServices.setText(data.get(14).toString());
        this.txtPwdServices.setText(data.get(15).toString());
        this.txtEmailFacturacion.setText(data.get(18).toString());
        this.txtPwdFacturacion.setText(data.get(19).toString());
        this.txtPorFacaturacion.setText(data.get(21).toString());
        this.txtSmtpFacturacion.setText(data.get(20).toString());
        this.txtEndPoint.setText(data.get(22).toString());
        this.chkMobil.setSelected(Boolean.valueOf(data.get(23).toString()));
        this.chkSSL.setSelected(Boolean.valueOf(data.get(24).toString()));
        // Runs after idestado and op are set, because the worker's done step reads both to select
        // the stored state.
        LlenarEstado();
        Component[] componentes = this.pnlCab.getComponents();
        for (int i = 0; i < componentes.length; i++) {
            componentes[i].addKeyListener(new KeyAdapter() {
                @Override
               public void keyPressed(KeyEvent evt) {
                   Teclas(evt);
                }
               });
           }               
    }
    
    /**
     * Moves focus between the header fields in a fixed order. Enter or Down goes forward through
     * name, RUC, legal representative, address and then the state combo. Up goes back along the
     * same chain. A key on any other component changes nothing here.
     */
    private void Teclas(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            if (evt.getSource() == txtNombre) {
                txtRuc.requestFocus();
            }
            if (evt.getSource() == txtRuc) {
               txtRepLegal.requestFocus();
            }
            if (evt.getSource() == txtRepLegal) {
               txtDireccion.requestFocus();
            }
            if (evt.getSource() == txtDireccion) {
               cmdEstado.requestFocus();
            }
        }
        // On the combo, Enter or Right jumps to the save button and Left returns to the address
        // field. Other keys on the combo are left to the combo itself.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            if (evt.getSource() == cmdEstado) {
                btnGrabar.requestFocus();
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            if (evt.getSource() == txtRuc) {
                txtNombre.requestFocus();
            }
            if (evt.getSource() == txtRepLegal) {
               txtRuc.requestFocus();
            }
            if (evt.getSource() == txtDireccion) {
               txtRepLegal.requestFocus();
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
            if (evt.getSource() == cmdEstado) {
               txtDireccion.requestFocus();
            }
        }
    }

    /**
     * Copies every form field into a new IdCommon and saves it through a new LogCommon. Nothing
     * reaches the logic layer if the route id fails to parse, because that check comes before the
     * save call. The user id is always "1", and the table is always TBL_EMPRESA.
     */
    private void grabar() {
        IdC = new IdCommon();
        LogC = new LogCommon(format.paramsDatabase());
        IdC.setOp(op);
        IdC.setCodigo(txtIdGrupo.getText());
        IdC.setNombreLargo(txtNombre.getText());
        IdC.setRuc(txtRuc.getText());
        IdC.setRep_Legal(txtRepLegal.getText());
        IdC.setDireccion(txtDireccion.getText());
        // The combo's selected value is turned into a string and then parsed, so it must be an
        // integer; this also needs cboEstado to be loaded.
        IdC.setIdEstado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
        IdC.setId_usuario("1");
        // Only op 1 inserts; any other op, including an op other than 2 passed to the edit
        // constructor, produces an update.
        if (op == 1) {
            IdC.setAccion("Insert");            
        }else{
            IdC.setAccion("Update");
        }
        IdC.setTabla("TBL_EMPRESA");
        IdC.setEje_x("1");
        IdC.setEje_y("1");
        IdC.setPcnombre(null);
        // A ruta id that is empty or too large for an int stops the save with a message. validar
        // does not check this field. Up to 18 digits can be typed, and only values up to
        // 2147483647 parse.
        try {
            IdC.setId_sector(Integer.valueOf(txtIdRuta.getText()));
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(this, "Ingrese un Id de ruta válido...!!!", "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
            txtIdRuta.requestFocus();
            return;
        }
        IdC.setAfecto_percepcion(chkAgentePercepcion.isSelected());
        IdC.setNroResolusion(txtNroResolucion.getText());
        IdC.setEmisor_electronico(chkEmisorElectronico.isSelected());
        IdC.setZona_exonerada(chkExonerado.isSelected());
        IdC.setUss_services(txtUssServices.getText());
        // JPasswordField.getText returns the typed password as a plain String, which is stored as
        // is.
        IdC.setPwd_services(txtPwdServices.getText());
        // The form has no fields for these two values, so they are always sent as "-".
        IdC.setUss_sunat("-");
        IdC.setPwd_sunat("-");
        IdC.setEmail_facturacion(txtEmailFacturacion.getText());
        IdC.setPwd_facturacion(txtPwdFacturacion.getText());
        IdC.setSmtp_facturacion(txtSmtpFacturacion.getText());
        IdC.setPort_facturacion(txtPorFacaturacion.getText());
        IdC.setEndPointMobil(txtEndPoint.getText());
        IdC.setGenMobil(chkMobil.isSelected());
        IdC.setCorreoSSL(chkSSL.isSelected());
        // The first array element reports the outcome and is compared to "Ok" without regard to
        // case. On any other result the whole array is shown, and JOptionPane lists each element
        // of an Object[] message on its own line.
        Object[] obj = LogC.GrabarEmpresa(IdC);
        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
            // After an edit the dialog is only hidden, not disposed. After an insert, Nuevo clears
            // the form and resets op for the next record.
            if (op == 2) {
               this.setVisible(false);               
            }else{
                Nuevo();
                this.txtNombre.requestFocus(); 
            }            
        }else{
            JOptionPane.showMessageDialog(this, obj);
        }
    }

    /**
     * Fetches the states whose id_estado is 1 or 2 off the event thread, then builds the combo
     * model in done on the event thread.
     */
    private void LlenarEstado() {
        SwingWorker worker_tipventa = new SwingWorker<ListTableModel, ListTableModel>() {
            @Override
            protected ListTableModel doInBackground() throws Exception {
                IdC = new IdCommon();
                LogC = new LogCommon(format.paramsDatabase());
                IdC.setCondicion(" where id_estado in (1,2)");
                // Stored in the field rather than only returned, because done reads tblE directly
                // instead of calling get().
                tblE = LogC.v_listar_estado(IdC);
                return tblE;
            }

            @Override
            protected void done() {
                try {
                    cboEstado = new ComboBoxDataModel();
                    // If this load throws one of the caught exceptions, it is logged at SEVERE,
                    // setModel below is skipped, and the combo keeps the placeholder model.
                    cboEstado.CargarDatosProcedure(1, 0, tblE);
                    cmdEstado.setModel(cboEstado);
                    if (op == 2) {
                        // Editing mode selects the state read from the record; new records keep
                        // whatever the model selects by default.
                        cboEstado.setSelectedValue(idestado);
                    }
                    try {
                        finalize();
                    } catch (Throwable ex) {
                        Logger.getLogger(frmNewEmpresa.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(frmNewEmpresa.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewEmpresa.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewEmpresa.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewEmpresa.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker_tipventa.execute();
    }

    /**
     * Shared by the Nuevo button and F2. It clears the text fields through Gutil.limpiartxt,
     * switches back to insert mode and selects state 1. It needs cboEstado to be loaded, so it
     * must not run before the states arrive.
     */
    private void Nuevo() {
        op = 1;
        Gutil.limpiartxt(pnlCab);
        cboEstado.setSelectedValue(1);                
        this.txtNombre.requestFocus();
    }

    /**
     * Shared by the Grabar button and F5. grabar runs only when all four required fields are
     * non-empty; otherwise the error dialog is shown and validar's markers stay visible.
     */
    private void Guardar(){
        if (validar()) {
           grabar();           
        } else {
            JOptionPane.showMessageDialog(this, "Ingrese datos en los campos obligatorios (*)...!!!", "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Looks up an ubigeo in the background. With op_ini 1, condicion is matched exactly against
     * ID_UBIGEO. With any other value, the same condicion text must match both the district and
     * the province. A hit sets the ubigeo name from column 4. With op_ini 2, the hit also sets the
     * id from column 0 and chains into getSector.
     */
    private void CargaUbigeo(final String condicion, final int op_ini){
        SwingWorker work = new SwingWorker(){
            private IdSistema IdS;
            private ListTableModel tableListado;
            
            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogC = new LogCommon(format.paramsDatabase());
                // single quotes are doubled so the value stays inside the SQL literal
                if (op_ini == 1) {
                    IdS.setCondicion("where ID_UBIGEO = '"+condicion.replace("'", "''")+"'");
                }else{
                    // Example: condicion " Lima " compares upper(trim(distrito)) with upper(trim('
                    // Lima '))=LIMA and provincia with the literal 'LIMA'. The district side trims
                    // and uppercases both values; the province side only uppercases the column.
                    IdS.setCondicion("where  upper(trim(distrito)) = upper(trim('"+condicion.replace("'", "''")+"')) and upper(trim(provincia))='"+condicion.trim().toUpperCase().replace("'", "''")+"'");
                }
                tableListado = LogC.v_ubigeo(IdS);
                return tableListado;
            }

            @Override
            protected void done() {
                // No match opens the ubigeo picker, so an unknown id typed by the user leads
                // straight to a choice list.
                if (tableListado.getRowCount()==0) {
                   seleccionarUbigeo();
                }else{
                   txtUbigeo.setText(tableListado.getValueAt(0, 4).toString());
                   if (op_ini == 2) {                       
                       txtIdUbigeo.setText(tableListado.getValueAt(0, 0).toString());
                       getSector(tableListado.getValueAt(0, 0).toString());
                   }
                }
            }
            
        };
        work.execute();
    }
    
    /**
     * Loads the sectors whose id_distrito equals condicion and keeps the first row: column 0 gives
     * the route id and column 2 its name. With no rows, both route fields are left unchanged.
     */
    private void getSector( final String condicion){
        SwingWorker work = new SwingWorker(){
            ListTableModel tblSector;
            private IdSistema IdS;
            private LogSector LogS;
            
            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogS = new LogSector(format.paramsDatabase());
                IdS.setCondicion("where id_distrito = '"+condicion.replace("'", "''")+"'");
                tblSector = LogS.v_zona_sector(IdS);
                return tblSector;
            }

            @Override
            protected void done() {
                 if (tblSector.getRowCount() > 0) {
                     txtIdRuta.setText(tblSector.getValueAt(0, 0).toString());
                     txtRuta.setText(tblSector.getValueAt(0, 2).toString());
                 }
            }
            
        };
        work.execute();
    }
    
    /**
     * The picker is modal, so setVisible blocks until it closes. The picker's public idUbigeo and
     * Ubigeo fields are then copied into the form whatever the user did.
     */
    private void seleccionarUbigeo(){
         frmListadoUbigeos v = new frmListadoUbigeos(null, true);
         v.pack();
         v.setLocationRelativeTo(this);
         v.setVisible(true);
         txtIdUbigeo.setText(v.idUbigeo);
         txtUbigeo.setText(v.Ubigeo);
    }
    
    /**
     * Passes the current ubigeo id to the sector picker and, after the modal closes, copies its
     * IdSector through String.valueOf and its ZonaSector name into the route fields.
     */
    private void seleccionarSector(){
         frmListadoZonaSector v = new frmListadoZonaSector(null, true, txtIdUbigeo.getText());
         v.pack();
         v.setLocationRelativeTo(this);
         v.setVisible(true);
         txtIdRuta.setText(String.valueOf(v.IdSector));
         txtRuta.setText(v.ZonaSector);
    }
    
    /**
     * Checks the typed route id in the background. The text goes into the SQL only when it is all
     * digits; otherwise the query "where 1 = 0" returns no rows, which opens the picker. Example:
     * "12" queries id_sector = 12. A hit sets the route name from column 4. In edit mode it also
     * copies the ubigeo id from column 3 and reloads the ubigeo name by exact id.
     */
    private void CargaZonaSector(){
        SwingWorker work = new SwingWorker(){
             private IdSistema IdS;
             private LogSector LogS;
             private ListTableModel tableListado;
           
             @Override
             protected ListTableModel doInBackground() {
                 IdS = new IdSistema();
                 LogS = new LogSector(format.paramsDatabase());
                 String idSector = txtIdRuta.getText().trim();
                 if (idSector.matches("\\d+")) {
                     IdS.setCondicion("where id_sector = "+idSector);
                 }else{
                     IdS.setCondicion("where 1 = 0");
                 }
                 tableListado = LogS.v_zona_sector(IdS);
                 return tableListado;
             }
           
             @Override
             protected void done() {
                 if (tableListado.getRowCount()==0) {
                    seleccionarSector();
                 }else{
                    txtRuta.setText(tableListado.getValueAt(0, 4).toString());
                    if (op == 2) {
                        txtIdUbigeo.setText(tableListado.getValueAt(0, 3).toString());
                        CargaUbigeo(txtIdUbigeo.getText(),1);
                    }
                 }
             }
        };
        work.execute();
    }
    
    /**
     * Builds the form with absolute positioning in both panels. Every component therefore needs
     * its own setBounds call, or it is laid out with zero size.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        pnlCab = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtIdGrupo = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtNombre = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtRuc = new javax.swing.JTextField();
        cmdEstado = new javax.swing.JComboBox();
        LblError2 = new javax.swing.JLabel();
        LblError1 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtRepLegal = new javax.swing.JTextField();
        txtDireccion = new javax.swing.JTextField();
        LblError3 = new javax.swing.JLabel();
        LblError4 = new javax.swing.JLabel();
        txtIdUbigeo = new JTextFieldHint(new JTextField(),"","Id ubigeo");
        txtUbigeo = new JTextFieldHint(new JTextField(),"","Ubigeo <<para seleccionar el ubigeo precione la tecla F1 en Id ubigeo >>..!!");
        jLabel6 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        txtIdRuta = new JTextFieldHint(new JTextField(),"","Id Ruta");
        txtRuta = new JTextFieldHint(new JTextField(),"","Para seleccionar la ruta/sector precione la tecla F1 en Id ruta>>..!!");
        jLabel7 = new javax.swing.JLabel();
        chkAgentePercepcion = new javax.swing.JCheckBox();
        jLabel8 = new javax.swing.JLabel();
        txtNroResolucion = new javax.swing.JTextField();
        chkEmisorElectronico = new javax.swing.JCheckBox();
        chkExonerado = new javax.swing.JCheckBox();
        jLabel9 = new javax.swing.JLabel();
        txtUssServices = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        txtPwdServices = new javax.swing.JPasswordField();
        jLabel11 = new javax.swing.JLabel();
        txtEmailFacturacion = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        txtPwdFacturacion = new javax.swing.JPasswordField();
        jLabel14 = new javax.swing.JLabel();
        txtPorFacaturacion = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        txtSmtpFacturacion = new javax.swing.JTextField();
        chkMobil = new javax.swing.JCheckBox();
        jLabel16 = new javax.swing.JLabel();
        txtEndPoint = new javax.swing.JTextField();
        chkSSL = new javax.swing.JCheckBox();
        pnlBotones = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("REGISTRO DE EMPRESAS");
        setPreferredSize(new java.awt.Dimension(570, 480));

        pnlCab.setLayout(null);

        jLabel1.setForeground(new java.awt.Color(83, 83, 98));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("CODIGO :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        // Read-only; it only ever receives the code from index 0 of the edit data and is cleared
        // by Nuevo.
        txtIdGrupo.setEditable(false);
        pnlCab.add(txtIdGrupo);
        txtIdGrupo.setBounds(166, 10, 50, 22);

        jLabel2.setForeground(new java.awt.Color(83, 83, 98));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("NOMBRE :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(0, 33, 150, 22);

        // The keyTyped listeners added here cap lengths and filter characters, while the
        // constructors' keyPressed listeners handle focus moves. The two run independently on the
        // same field.
        txtNombre.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNombreKeyTyped(evt);
            }
        });
        pnlCab.add(txtNombre);
        txtNombre.setBounds(166, 33, 370, 22);

        jLabel3.setForeground(new java.awt.Color(83, 83, 98));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("REPRESENTANTE LEGAL :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(0, 80, 150, 22);

        txtRuc.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRucKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtRucKeyTyped(evt);
            }
        });
        pnlCab.add(txtRuc);
        txtRuc.setBounds(166, 57, 100, 22);

        // Placeholder items, replaced by the loaded model when LlenarEstado's done step succeeds.
        cmdEstado.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmdEstado);
        cmdEstado.setBounds(166, 180, 370, 24);

        LblError2.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError2);
        LblError2.setBounds(270, 57, 10, 22);

        LblError1.setForeground(new java.awt.Color(204, 0, 0));
        pnlCab.add(LblError1);
        LblError1.setBounds(540, 33, 10, 22);

        jLabel4.setForeground(new java.awt.Color(83, 83, 98));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("R.U.C :");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(0, 57, 150, 22);

        jLabel5.setForeground(new java.awt.Color(83, 83, 98));
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("UBIGEO :");
        pnlCab.add(jLabel5);
        jLabel5.setBounds(0, 105, 150, 22);

        txtRepLegal.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtRepLegalKeyTyped(evt);
            }
        });
        pnlCab.add(txtRepLegal);
        txtRepLegal.setBounds(166, 80, 370, 22);

        txtDireccion.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDireccionKeyTyped(evt);
            }
        });
        pnlCab.add(txtDireccion);
        txtDireccion.setBounds(166, 156, 370, 22);

        LblError3.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError3);
        LblError3.setBounds(540, 80, 10, 22);

        LblError4.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError4);
        LblError4.setBounds(540, 104, 10, 22);

        txtIdUbigeo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdUbigeoKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtIdUbigeoKeyTyped(evt);
            }
        });
        pnlCab.add(txtIdUbigeo);
        txtIdUbigeo.setBounds(166, 105, 60, 23);

        // Read-only because only the lookups and the picker fill the ubigeo name; the user edits
        // just the id beside it.
        txtUbigeo.setEditable(false);
        pnlCab.add(txtUbigeo);
        txtUbigeo.setBounds(230, 105, 305, 23);

        jLabel6.setForeground(new java.awt.Color(83, 83, 98));
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("ESTADO :");
        pnlCab.add(jLabel6);
        jLabel6.setBounds(0, 180, 150, 22);

        jLabel12.setForeground(new java.awt.Color(83, 83, 98));
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("RUTA/SECTOR :");
        pnlCab.add(jLabel12);
        jLabel12.setBounds(70, 130, 90, 23);

        txtIdRuta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdRutaKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtIdRutaKeyTyped(evt);
            }
        });
        pnlCab.add(txtIdRuta);
        txtIdRuta.setBounds(166, 130, 60, 23);

        // Read-only for the same reason: the route name comes only from CargaZonaSector, getSector
        // or the sector picker.
        txtRuta.setEditable(false);
        pnlCab.add(txtRuta);
        txtRuta.setBounds(230, 130, 305, 23);

        jLabel7.setForeground(new java.awt.Color(83, 83, 98));
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("DIRECCIÓN :");
        pnlCab.add(jLabel7);
        jLabel7.setBounds(0, 156, 150, 22);

        chkAgentePercepcion.setText("Agente de Percepción");
        chkAgentePercepcion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkAgentePercepcionActionPerformed(evt);
            }
        });
        pnlCab.add(chkAgentePercepcion);
        chkAgentePercepcion.setBounds(170, 350, 150, 24);

        jLabel8.setForeground(new java.awt.Color(83, 83, 98));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Nro.Resolución :");
        pnlCab.add(jLabel8);
        jLabel8.setBounds(280, 57, 100, 22);

        txtNroResolucion.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNroResolucionKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNroResolucionKeyTyped(evt);
            }
        });
        pnlCab.add(txtNroResolucion);
        txtNroResolucion.setBounds(390, 57, 147, 22);

        chkEmisorElectronico.setText("Emisor de factura electronica");
        chkEmisorElectronico.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkEmisorElectronicoActionPerformed(evt);
            }
        });
        pnlCab.add(chkEmisorElectronico);
        chkEmisorElectronico.setBounds(320, 350, 220, 24);

        chkExonerado.setText("Zona exnorado Igv");
        pnlCab.add(chkExonerado);
        chkExonerado.setBounds(170, 380, 140, 24);

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Usuario servicio :");
        pnlCab.add(jLabel9);
        jLabel9.setBounds(44, 210, 100, 24);
        pnlCab.add(txtUssServices);
        txtUssServices.setBounds(170, 210, 160, 24);

        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("Contraseña :");
        pnlCab.add(jLabel10);
        jLabel10.setBounds(320, 210, 90, 24);
        pnlCab.add(txtPwdServices);
        txtPwdServices.setBounds(420, 210, 120, 24);

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("Correo facturación :");
        pnlCab.add(jLabel11);
        jLabel11.setBounds(10, 237, 130, 24);
        pnlCab.add(txtEmailFacturacion);
        txtEmailFacturacion.setBounds(170, 237, 160, 24);

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Contraseña :");
        pnlCab.add(jLabel13);
        jLabel13.setBounds(320, 237, 90, 24);
        pnlCab.add(txtPwdFacturacion);
        txtPwdFacturacion.setBounds(420, 237, 120, 24);

        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("Puerto :");
        pnlCab.add(jLabel14);
        jLabel14.setBounds(10, 263, 130, 24);
        pnlCab.add(txtPorFacaturacion);
        txtPorFacaturacion.setBounds(170, 263, 50, 24);

        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel15.setText("SMTP :");
        pnlCab.add(jLabel15);
        jLabel15.setBounds(230, 263, 60, 24);
        pnlCab.add(txtSmtpFacturacion);
        txtSmtpFacturacion.setBounds(300, 263, 240, 24);

        chkMobil.setText("Generacion mobil automatica");
        chkMobil.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkMobilActionPerformed(evt);
            }
        });
        pnlCab.add(chkMobil);
        chkMobil.setBounds(320, 380, 220, 24);

        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("End Point Mobil :");
        pnlCab.add(jLabel16);
        jLabel16.setBounds(20, 290, 120, 24);
        pnlCab.add(txtEndPoint);
        txtEndPoint.setBounds(170, 290, 370, 24);

        chkSSL.setText("Envio de Correo por seguridad SSL");
        pnlCab.add(chkSSL);
        chkSSL.setBounds(170, 320, 370, 23);

        // pnlCab takes the CENTER of the content pane and the buttons strip sits at PAGE_END, so
        // the form area gets whatever height the buttons leave.
        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        pnlBotones.setPreferredSize(new java.awt.Dimension(800, 40));
        pnlBotones.setLayout(null);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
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
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        pnlBotones.add(btnNuevo);
        btnNuevo.setBounds(0, 1, 100, 38);

        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        // pack sizes the dialog from the preferred size set above, which gives 570 by 480.
        pack();
    }

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {
        Nuevo();
    }

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {
        Guardar();
    }

    /**
     * Checks that name, RUC, legal representative and address are not empty. Each check sets or
     * clears its own "*" marker beside the field. All four run even after a failure, so every
     * marker is current. Text is not trimmed, so a single space counts as filled.
     */
    boolean validar(){
        boolean conforme=true;
        if(txtNombre.getText().isEmpty()){
            conforme=false;
            LblError1.setText("*");
        }else{
            LblError1.setText("");
        }
        if(txtRuc.getText().isEmpty()){
            conforme=false;
            LblError2.setText("*");
        }else{
            LblError2.setText("");
        }
        if(txtRepLegal.getText().isEmpty()){
            conforme=false;
            LblError3.setText("*");
        }else{
            LblError3.setText("");
        }
        if(txtDireccion .getText().isEmpty()){
            conforme=false;
            LblError4.setText("*");
        }else{
            LblError4.setText("");
        }
        return conforme;
    }

    /**
     * The Salir button hides and then disposes the dialog. Escape, bound in createRootPane, only
     * hides it.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Blocks further typed characters once the name reaches 200 characters; text pasted into the
     * field is not checked here.
     */
    private void txtNombreKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtNombre.getText().length()==200) {
           evt.consume();
        }
    }

    /**
     * Limits the RUC to 11 characters and accepts only chars with codes 48 to 57, '0' to '9'.
     * Example: 'A' is code 65 and is consumed.
     */
    private void txtRucKeyTyped(java.awt.event.KeyEvent evt) {
        if(txtRuc.getText().length()==11) {
           evt.consume();
        }else{
            int k = (int) evt.getKeyChar();
            if (k < 48 || k > 57){
              evt.consume();
            }
        }
    }

    
    /**
     * Caps the legal representative at 50 typed characters.
     */
    private void txtRepLegalKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtRepLegal.getText().length()==50) {
           evt.consume();
        }
    }

    /**
     * Caps the address at 100 typed characters.
     */
    private void txtDireccionKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtDireccion.getText().length()==100) {
           evt.consume();
        }
    }

    private void txtRucKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * Enter with text looks the id up exactly (op_ini 1). Enter on an empty field, or F1 at any
     * time, opens the picker instead.
     */
    private void txtIdUbigeoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtIdUbigeo.getText().length()>0) {
               CargaUbigeo(txtIdUbigeo.getText(),1);
            }else{
               seleccionarUbigeo();
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            seleccionarUbigeo();
        }
    }

    /**
     * Same digit filter as the RUC, with a 6-character limit.
     */
    private void txtIdUbigeoKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtIdUbigeo.getText().length()==6) {
           evt.consume();
        }else{
            int k = (int) evt.getKeyChar();
            if (k < 48 || k > 57){
              evt.consume();
            }
        }
    }

    /**
     * Enter with text runs CargaZonaSector. Enter on an empty field, or F1, opens the sector
     * picker filtered by the current ubigeo id.
     */
    private void txtIdRutaKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtIdRuta.getText().length()>0) {
               CargaZonaSector();
            }else{
               seleccionarSector();
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            seleccionarSector();
        }
    }

    /**
     * Same digit filter as the RUC, but allowing up to 18 characters.
     */
    private void txtIdRutaKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtIdRuta.getText().length()==18) {
           evt.consume();
        }else{
            int k = (int) evt.getKeyChar();
            if (k < 48 || k > 57){
              evt.consume();
            }
        }
    }

    private void chkAgentePercepcionActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void txtNroResolucionKeyPressed(java.awt.event.KeyEvent evt) {
        
    }

    private void txtNroResolucionKeyTyped(java.awt.event.KeyEvent evt) {
        
    }

    private void chkEmisorElectronicoActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void chkMobilActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /*
         * Set the Nimbus look and feel
         */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /*
         * If Nimbus is not available, stay with the default look and feel.
         */
        try {
            // Uses Nimbus only when it is installed; a failure is logged and the default look and
            // feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewEmpresa.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewEmpresa.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewEmpresa.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewEmpresa.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Standalone launch with a throwaway frame as parent. Closing the window ends the
                // JVM through System.exit.
                frmNewEmpresa dialog = new frmNewEmpresa(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    private JLabel LblError1;
    private JLabel LblError2;
    private JLabel LblError3;
    private JLabel LblError4;
    private JButton btnGrabar;
    private JButton btnNuevo;
    private JButton btnSalir;
    private JCheckBox chkAgentePercepcion;
    private JCheckBox chkEmisorElectronico;
    private JCheckBox chkExonerado;
    private JCheckBox chkMobil;
    private JCheckBox chkSSL;
    private JComboBox cmdEstado;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel pnlBotones;
    private JPanel pnlCab;
    private JTextField txtDireccion;
    private JTextField txtEmailFacturacion;
    private JTextField txtEndPoint;
    private JTextField txtIdGrupo;
    private JTextField txtIdRuta;
    private JTextField txtIdUbigeo;
    private JTextField txtNombre;
    private JTextField txtNroResolucion;
    private JTextField txtPorFacaturacion;
    private JPasswordField txtPwdFacturacion;
    private JPasswordField txtPwdServices;
    private JTextField txtRepLegal;
    private JTextField txtRuc;
    private JTextField txtRuta;
    private JTextField txtSmtpFacturacion;
    private JTextField txtUbigeo;
    private JTextField txtUssServices;
    /**
     * Supplies the database parameters for every LogCommon and LogSector created here. As a field
     * initializer it is set before initComponents runs in either constructor.
     */
    Gutil format = new Gutil();
    
    /**
     * Replaces the dialog's root pane with one carrying three window-wide key bindings: Escape
     * hides the dialog, F5 runs Guardar and F2 runs Nuevo. WHEN_IN_FOCUSED_WINDOW makes them fire
     * whichever component holds focus. The listeners reach the dialog's methods only when a key is
     * pressed.
     */
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
        public void actionPerformed(ActionEvent actionEvent) {
            frmNewEmpresa.this.setVisible(false);                
           }
        };
        ActionListener F5 = new ActionListener() {
         public void actionPerformed(ActionEvent actionEvent) {
             Guardar();
            }
         };
        ActionListener F2 = new ActionListener() {
         public void actionPerformed(ActionEvent actionEvent) {
             Nuevo();
            }
         };    
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

}
