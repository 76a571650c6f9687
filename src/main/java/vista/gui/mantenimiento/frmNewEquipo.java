/*
 * A modal Swing dialog for creating or editing one equipment record with a name, IP, MAC, printer,
 * serial number and a status chosen from a combo box. Construction builds the form, wires Enter
 * and arrow-key focus movement across the header panel, and loads the status list on a SwingWorker
 * whose done step installs the combo model and, in edit mode, preselects the stored status. Saving
 * runs validar first, then grabar copies the fields into an IdCommon and passes it to
 * LogCommon.GrabarEquipo. The field op selects between the insert and update paths and is reset to
 * 1 by Nuevo, so after any clear the next save inserts.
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
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

import sysgrif.ident.common.IdCommon;
import sysgrif.logic.common.LogCommon;

import util.Gutil;

public class frmNewEquipo extends javax.swing.JDialog {

    /**
     * Mode flag read by grabar and the status loader: 1 sends "Insert" and keeps the dialog open
     * after a successful save, any other value sends "Update", and 2 also hides the dialog after
     * success and triggers status preselection.
     */
    private int op=1;
    /**
     * Recreated with fresh database parameters on every load and save, so it only ever holds the
     * instance from the most recent request.
     */
    private LogCommon LogC;
    /**
     * Written by the background status query and read afterwards in done, which relies on done
     * running only after doInBackground has returned.
     */
    private ListTableModel tblE;
    /**
     * Null until the status worker finishes; grabar and Nuevo both read its selection, so they
     * depend on the load having completed.
     */
    private ComboBoxDataModel cboEstado;
    /**
     * Status id of the record being edited, parsed in the edit constructor before LlenarEstado
     * starts so done can select it.
     */
    private int idestado;
    /**
     * Request object rebuilt on each load and save; both LlenarEstado and grabar overwrite it
     * rather than reusing earlier contents.
     */
    private IdCommon IdC;
    Gutil format=new Gutil();
    
    
    
    /**
     * Insert-mode constructor: op stays 1, no data is prefilled, and the status combo gets its
     * real items asynchronously after construction returns.
     */
    public frmNewEquipo(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Draws a one-pixel gray frame around the whole dialog.
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        op=1;
        LlenarEstado();
        this.txtNombre.requestFocus();
        // Every child of the header panel gets the Teclas listener; labels receive it too, but
        // Teclas only acts when the source is one of the inputs it compares against.
        Component[] componentes = this.pnlCab.getComponents();
        for(int i=0; i<componentes.length; i++) {
            componentes[i].addKeyListener(new KeyAdapter(){
                public void keyPressed(KeyEvent evt){
                    Teclas(evt);
                }
            });
        }
        
    }
    


    
    /**
     * Edit-mode constructor; data is read by fixed position: 0 code, 1 name, 2 IP, 3 printer, 4
     * serial, 5 MAC, 6 status id, so the list needs at least seven non-null entries or toString
     * and valueOf will throw.
     */
    public frmNewEquipo(java.awt.Frame parent, boolean modal,int op,ArrayList data){
        super(parent, modal);
        initComponents();
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        this.op=op;
        this.txtCodigo.setText(data.get(0).toString());
        this.txtNombre.setText(data.get(1).toString());
        this.txtIp.setText(data.get(2).toString());
        this.txtMac.setText(data.get(5).toString());
        this.txtImpresora.setText(data.get(3).toString());
        this.txtSerie.setText(data.get(4).toString());
        // Integer.valueOf throws NumberFormatException if entry 6 is not an integer string,
        // aborting construction before the status list loads.
        this.idestado=Integer.valueOf(data.get(6).toString());
        LlenarEstado();
        Component[] componentes = this.pnlCab.getComponents();
        for(int i=0; i<componentes.length; i++) {
            componentes[i].addKeyListener(new KeyAdapter(){
                public void keyPressed(KeyEvent evt){
                    Teclas(evt);
                }
            });
        }
    }
    
    // Moves the focus between the fields with Enter and the arrow keys
    private void Teclas(KeyEvent evt){
        // Enter or Down steps forward through name, IP, MAC, printer, serial and then the status
        // combo; each check is a separate if, but only one can match because the source is a
        // single component.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN){
            if(evt.getSource() == txtNombre) 
                txtIp.requestFocus();
            if(evt.getSource() == txtIp) 
                txtMac.requestFocus();
            if(evt.getSource() == txtMac) 
                txtImpresora.requestFocus();
            if(evt.getSource() == txtImpresora) 
                txtSerie.requestFocus();
            if(evt.getSource() == txtSerie) 
                cmdEstado.requestFocus();
        }
        
        // From the status combo, Enter or Right jumps to the save button, ending the forward
        // chain.
        if((evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT ) && evt.getSource() == cmdEstado)
            this.btnGrabar.requestFocus();
        
        // Up walks the text fields backward; no rule exists for Up from the name field or the
        // combo, so those keep default behaviour.
        if((evt.getKeyCode() == KeyEvent.VK_UP)){
            if(evt.getSource() == txtIp) 
                txtNombre.requestFocus();
            if(evt.getSource() == txtMac) 
                txtIp.requestFocus();
            if(evt.getSource() == txtImpresora) 
                txtMac.requestFocus();
            if(evt.getSource() == txtSerie)
                txtImpresora.requestFocus();   
        }
        
        if ((evt.getKeyCode() == KeyEvent.VK_LEFT)&& evt.getSource() == cmdEstado)
            txtSerie.requestFocus();
        
    }
    
    /**
     * Builds the save request from the current form and reports the outcome; callers go through
     * Guardar so validar has already checked the five required fields.
     */
    private void grabar(){
        
        IdC=new IdCommon();
        LogC=new LogCommon(format.paramsDatabase());
        // op drives both the request's own op value and the Insert/Update action string set below,
        // so changing op changes both consistently.
        IdC.setOp(op);
        IdC.setCodigo(this.txtCodigo.getText());
        IdC.setNombreLargo(this.txtNombre.getText());
        IdC.setIp(this.txtIp.getText());
        IdC.setMac(this.txtMac.getText());
         IdC.setImpresora(this.txtImpresora.getText());
         IdC.setSerie(txtSerie.getText());
        // The status id is the selected combo value converted to text and parsed back to int, so
        // the model's value column must hold integer-like values.
        IdC.setIdEstado(Integer.valueOf(this.cboEstado.getSelectedValue().toString()));
        // User id, axis values and PC name are fixed constants here rather than taken from the
        // form.
        IdC.setId_usuario("1");
        if(op==1)
            IdC.setAccion("Insert");
        else
            IdC.setAccion("Update");
        IdC.setTabla("TBL_EQUIPO");
        IdC.setEje_x("1");
        IdC.setEje_y("1");
        IdC.setPcnombre(null);
        
        // The result array's first element decides success by a case-insensitive match on "Ok";
        // any other value is treated as failure.
        Object[] obj=LogC.GrabarEquipo(IdC);
        
        if(obj[0].toString().equalsIgnoreCase("Ok")){
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
            
            // In edit mode a successful save closes the dialog; in insert mode the form is cleared
            // and refocused for the next entry.
            if(op==2)
                this.setVisible(false);
            else{
                Nuevo();
                this.txtNombre.requestFocus();
            }
        }else
            JOptionPane.showMessageDialog(this, obj);
        
    }
    
    /**
     * Loads the status list off the event thread and installs it into the combo when the query
     * returns, so the combo shows placeholder items until then.
     */
    private void LlenarEstado(){
     SwingWorker worker_tipventa = new SwingWorker<ListTableModel, Void>()
        {
            @Override
            protected ListTableModel doInBackground() throws Exception
            {
                IdC=new IdCommon();
                LogC=new LogCommon(format.paramsDatabase());
                // Restricts the status query to ids 1 and 2, which bounds the values the combo can
                // offer and grabar can save.
                IdC.setCondicion(" where id_estado in (1,2)");
                tblE=LogC.v_listar_estado(IdC);
                return tblE;
            }

            // done runs on the event dispatch thread, which makes replacing the combo model here
            // safe for Swing; it reads tblE directly instead of calling get, so a failure in
            // doInBackground surfaces only through tblE being unset.
            protected void done()
            {
                try
                {
                    cboEstado=new ComboBoxDataModel();
                    // Fills the model from the query table; the exceptions caught below are the
                    // checked ones this load step can raise, and each is only logged, leaving the
                    // combo with its placeholder model.
                    cboEstado.CargarDatosProcedure(1, 0, tblE);
                    cmdEstado.setModel(cboEstado);
                    // Preselection happens only after the model is installed; doing it earlier
                    // would select against the placeholder items.
                    if(op==2)
                        cboEstado.setSelectedValue(idestado);
                    
                    try {
                        this.finalize();
                    } catch (Throwable ex) {
                        Logger.getLogger(frmNewEquipo.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                catch (SQLException ex)
                {
                    Logger.getLogger(frmNewEquipo.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewEquipo.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewEquipo.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewEquipo.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker_tipventa.execute();
       
        
    }
    
    /**
     * Clears every text field in the header panel, switches back to insert mode and selects status
     * 1 so the form is ready for a fresh record.
     */
    private void Nuevo(){
       Gutil.limpiartxt(pnlCab);       
       op=1;
       // Reads cboEstado, so this works only once the status worker has finished.
       cboEstado.setSelectedValue(1);
       txtNombre.requestFocus();
    }
    
    /**
     * Shared entry point for the save button and the F5 key: validar always runs first, and on any
     * missing field grabar is skipped and a single error dialog is shown.
     */
    private void Guardar(){
        if(validar()){
            grabar();
        }else{
            JOptionPane.showMessageDialog(this, "Ingrese datos en los campos obligatorios (*)...!!!", "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE); 
        }
    
     }
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlCab = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtNombre = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtIp = new javax.swing.JTextField();
        cmdEstado = new javax.swing.JComboBox<>();
        LblError2 = new javax.swing.JLabel();
        LblError1 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtMac = new javax.swing.JTextField();
        txtImpresora = new javax.swing.JTextField();
        LblError3 = new javax.swing.JLabel();
        LblError4 = new javax.swing.JLabel();
        txtSerie = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        LblError5 = new javax.swing.JLabel();
        pnlBotones = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("REGISTRO DE EQUIPOS");
        // Preferred size is set before pack so pack sizes the dialog to 600 by 280 instead of from
        // the absolutely positioned children.
        setPreferredSize(new java.awt.Dimension(600, 280));

        // Null layout: every header component is placed by its setBounds call, so moving a field
        // means editing its coordinates.
        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("CODIGO :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        // The code field is read-only; it is filled only by the edit constructor and sent back
        // unchanged by grabar.
        txtCodigo.setEditable(false);
        pnlCab.add(txtCodigo);
        txtCodigo.setBounds(166, 10, 50, 22);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("NOMBRE :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(0, 33, 150, 22);

        txtNombre.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNombreKeyTyped(evt);
            }
        });
        pnlCab.add(txtNombre);
        txtNombre.setBounds(166, 33, 370, 22);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("DIRECCIÓN MAC :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(0, 80, 150, 22);

        txtIp.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIpKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtIpKeyTyped(evt);
            }
        });
        pnlCab.add(txtIp);
        txtIp.setBounds(166, 57, 150, 22);

        // Placeholder items shown until LlenarEstado's done replaces the model with the loaded
        // statuses.
        cmdEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmdEstado);
        cmdEstado.setBounds(166, 153, 120, 24);

        // Red asterisk slots beside each required field, filled or cleared by validar.
        LblError2.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError2);
        LblError2.setBounds(320, 57, 10, 22);

        LblError1.setForeground(new java.awt.Color(204, 0, 0));
        pnlCab.add(LblError1);
        LblError1.setBounds(540, 33, 10, 22);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("DIRECCIÓN I.P. :");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(0, 57, 150, 22);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("IMPRESORA :");
        pnlCab.add(jLabel5);
        jLabel5.setBounds(0, 104, 150, 22);

        txtMac.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtMacKeyTyped(evt);
            }
        });
        pnlCab.add(txtMac);
        txtMac.setBounds(166, 80, 370, 22);

        txtImpresora.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtImpresoraKeyTyped(evt);
            }
        });
        pnlCab.add(txtImpresora);
        txtImpresora.setBounds(166, 104, 370, 22);

        LblError3.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError3);
        LblError3.setBounds(540, 80, 10, 22);

        LblError4.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError4);
        LblError4.setBounds(540, 104, 10, 22);

        txtSerie.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtSerieKeyTyped(evt);
            }
        });
        pnlCab.add(txtSerie);
        txtSerie.setBounds(166, 128, 370, 22);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("SERIE :");
        pnlCab.add(jLabel6);
        jLabel6.setBounds(0, 128, 150, 22);

        LblError5.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError5);
        LblError5.setBounds(540, 128, 10, 22);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        pnlBotones.setPreferredSize(new java.awt.Dimension(800, 60));
        // The button row lays out horizontally; inside jPanel9 the buttons sit at x 0, 90 and 180
        // as Nuevo, Grabar and Salir.
        pnlBotones.setLayout(new javax.swing.BoxLayout(pnlBotones, javax.swing.BoxLayout.LINE_AXIS));

        jPanel9.setPreferredSize(new java.awt.Dimension(190, 100));
        jPanel9.setLayout(null);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/exit1.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalTextPosition(SwingConstants.CENTER);
        btnSalir.setVerticalAlignment(SwingConstants.TOP);
        btnSalir.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel9.add(btnSalir);
        btnSalir.setBounds(180, 5, 90, 50);

        btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/ok1.png"))); // NOI18N
        btnGrabar.setText("Grabar");
        btnGrabar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnGrabar.setVerticalAlignment(SwingConstants.TOP);
        btnGrabar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnGrabar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        jPanel9.add(btnGrabar);
        btnGrabar.setBounds(90, 5, 90, 50);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/New1.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalTextPosition(SwingConstants.CENTER);
        btnNuevo.setVerticalAlignment(SwingConstants.TOP);
        btnNuevo.setVerticalTextPosition(SwingConstants.BOTTOM);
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

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed
       Nuevo();
    }//GEN-LAST:event_btnNuevoActionPerformed

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGrabarActionPerformed
        Guardar();
    }//GEN-LAST:event_btnGrabarActionPerformed

    /**
     * Checks all five required fields without stopping at the first gap, so every empty field gets
     * its asterisk in one pass and filled ones have theirs cleared; for example, blank IP and
     * serial mark LblError2 and LblError5 and return false.
     */
    boolean validar() {
        boolean conforme = true;
        if (txtNombre.getText().isEmpty()) {
            conforme = false;
            LblError1.setText("*");
        } else {
            LblError1.setText("");
        }

        if (txtIp.getText().isEmpty()) {
            conforme = false;
            LblError2.setText("*");
        } else {
            LblError2.setText("");
        }
         if (txtMac.getText().isEmpty()) {
            conforme = false;
            LblError3.setText("*");
        } else {
            LblError3.setText("");
        }
         
         if (txtImpresora.getText().isEmpty()) {
            conforme = false;
            LblError4.setText("*");
        } else {
            LblError4.setText("");
        }
         if (txtSerie.getText().isEmpty()) {
            conforme = false;
            LblError5.setText("*");
        } else {
            LblError5.setText("");
        }
        return conforme;
    }
    /**
     * Hides and then disposes the dialog, releasing its native resources.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_btnSalirActionPerformed

    private void txtNombreKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNombreKeyTyped
        // Drops a typed character once the name reaches 30 characters; at 29 one more is accepted,
        // making 30 the cap for typed input.
        if (txtNombre.getText().length() == 30) {
            evt.consume();
        }
    }//GEN-LAST:event_txtNombreKeyTyped

    private void txtIpKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIpKeyTyped
        // Caps typed IP input at 15 characters, the length of the longest dotted form such as
        // 255.255.255.255.
        if (txtIp.getText().length() == 15) {
            evt.consume();
        } else {
            // Outside the length limit, only characters 48 to 57 (the digits) and 46 (the dot)
            // pass; any other typed character is consumed.
            int k = (int) evt.getKeyChar();
            if ((k < 48 || k > 57) && k != 46) {
                evt.consume();
            }
        }
    }//GEN-LAST:event_txtIpKeyTyped

    private void txtMacKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtMacKeyTyped
          // The MAC, printer and serial fields share a 100-character cap on typed input.
          if (txtMac.getText().length() == 100) {
            evt.consume();
        }
    }//GEN-LAST:event_txtMacKeyTyped

    private void txtImpresoraKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtImpresoraKeyTyped
        if (txtImpresora.getText().length() == 100) {
            evt.consume();
        }
    }//GEN-LAST:event_txtImpresoraKeyTyped

    private void txtIpKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIpKeyPressed
    }//GEN-LAST:event_txtIpKeyPressed

    private void txtSerieKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSerieKeyTyped
         if (txtSerie.getText().length() == 100) {
            evt.consume();
        }
    }//GEN-LAST:event_txtSerieKeyTyped

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Applies Nimbus only if it is installed; otherwise the loop finishes without a match
            // and the default look and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(frmNewEquipo.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(frmNewEquipo.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(frmNewEquipo.class.getName()).log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            Logger.getLogger(frmNewEquipo.class.getName()).log(Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone launch opens the dialog in insert mode with a throwaway parent frame,
                // and closing it ends the JVM.
                frmNewEquipo dialog = new frmNewEquipo(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // <editor-fold defaultstate="collapsed" desc="F5">
       @Override
    protected JRootPane createRootPane() {
        // JDialog builds its root pane through this method during construction, so these key
        // bindings exist before initComponents runs; the listeners call methods on this dialog
        // only when a key is later pressed.
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
               // Escape only hides the dialog and does not dispose it, unlike the Salir button.
               setVisible(false);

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
        // WHEN_IN_FOCUSED_WINDOW makes Escape, F5 and F2 fire from whichever component inside the
        // dialog has focus.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

//</editor-fold> 
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel LblError1;
    /**
     * LblError1 through LblError5 match name, IP, MAC, printer and serial, in the order validar
     * checks them.
     */
    private javax.swing.JLabel LblError2;
    private javax.swing.JLabel LblError3;
    private javax.swing.JLabel LblError4;
    private javax.swing.JLabel LblError5;
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    /**
     * Raw combo type; its model is replaced at runtime by the loaded ComboBoxDataModel.
     */
    private javax.swing.JComboBox cmdEstado;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtImpresora;
    private javax.swing.JTextField txtIp;
    private javax.swing.JTextField txtMac;
    private javax.swing.JTextField txtNombre;
    private javax.swing.JTextField txtSerie;
    // End of variables declaration//GEN-END:variables
}
