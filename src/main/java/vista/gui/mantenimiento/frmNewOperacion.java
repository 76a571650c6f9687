/*
 * Shows a modal Swing dialog that inserts or updates one row of TBL_OPERACION through
 * LogCommon.GrabarOperacion. The first constructor opens it in insert mode (op 1). The second
 * opens it in edit mode (op 2), with the fields filled from a list. The status combo is loaded on
 * a SwingWorker thread and installed on the event thread. Saving runs Guardar, then validar, then
 * grabar, and is started by the Grabar button or F5. The op field decides the insert or update
 * action and what happens after a save succeeds. Teclas moves focus between the fields by
 * keyboard, and Escape, F5 and F2 are bound on the root pane.
 */
package vista.gui.mantenimiento;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;

import sistema.IdSistema;

import sysgrif.logic.common.LogCommon;

import util.Gutil;

public class frmNewOperacion extends JDialog   {

    /**
     * Replaced with a fresh instance on each save and on each status load; the load assigns it
     * from the worker's background thread.
     */
    private IdSistema IdS;
    /**
     * 1 means insert and 2 means update. It picks the action string in grabar, whether the dialog
     * hides or resets after success, and whether the loaded combo selects idestado.
     */
    private int op=1;
    private LogCommon LogC;
    /**
     * Written in doInBackground and read in done; done runs after doInBackground finishes, so done
     * sees the loaded table.
     */
    private ListTableModel tblE;
    /**
     * Stays null until the first status load completes, and grabar and Nuevo both dereference it.
     */
    private ComboBoxDataModel cboEstado;
    /**
     * Status id from the edit data; it only takes effect when done() selects it in op 2.
     */
    private int idestado;
    Gutil format=new Gutil();
    
    /**
     * Insert-mode constructor: op stays 1, the code field stays empty and the status list loads in
     * the background.
     */
    public frmNewOperacion(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));  
        this.op=1;
        LlenarEstado();
        txtDescCompleta.requestFocus();
        // Attaches Teclas to every direct child of pnlCab; only components that can own focus (the
        // text fields and combo) actually receive key events.
        Component[] componentes=pnlCab.getComponents();
        for (int i=0; i<componentes.length;i++) {
            componentes[i].addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyPressed(java.awt.event.KeyEvent evt) {
                    Teclas(evt);
                }
            });
        } 
    }
    
    /**
     * Edit-mode constructor: data needs at least four entries in order code, full description,
     * short description and status id, and index 3 must parse as an int. For example, data
     * ["7","A","B","2"] gives idestado 2.
     */
    public frmNewOperacion(java.awt.Frame parent, boolean modal,int op,ArrayList data) {
        super(parent, modal);
        initComponents();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));  
        this.op=op;
        txtIdGrupo.setText(data.get(0).toString());
        txtDescCompleta.setText(data.get(1).toString());
        txtDescCorta.setText(data.get(2).toString());      
        // Set before LlenarEstado starts so that done() finds the id to select.
        this.idestado=Integer.valueOf(data.get(3).toString());
        LlenarEstado();
        Component[] componentes=pnlCab.getComponents();
        for (int i=0; i<componentes.length;i++) {
            componentes[i].addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyPressed(java.awt.event.KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
    }
    
    /**
     * Forward chain: full description, then short description, then the status combo, then the
     * Grabar button. Enter or Down moves between the text fields, and Enter or Right moves from
     * the combo to the button. Up and Left step back one field; nothing moves focus away from the
     * button by arrow key.
     */
    private void Teclas(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            if (evt.getSource() == txtDescCompleta) {
                txtDescCorta.requestFocus();
            }
            if (evt.getSource() == txtDescCorta) {
                cmdEstado.requestFocus();
            }  
            
        }
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            if (evt.getSource() == cmdEstado) {
                btnGrabar.requestFocus();
            }  
        }
        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            if (evt.getSource()==txtDescCorta) {
                txtDescCompleta.requestFocus();
            }
        } 
        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
            if (evt.getSource()==cmdEstado) {
                txtDescCorta.requestFocus();
            }
        }
    }
    
    /**
     * Copies the form into a new IdSistema, sends it to GrabarOperacion and treats an "Ok" first
     * element, in any letter case, as success.
     */
    private void grabar(){
            IdS=new IdSistema();
            LogC=new LogCommon(format.paramsDatabase());
		IdS.setOp(op);
                IdS.setCodigo(txtIdGrupo.getText());
                IdS.setNombreLargo(txtDescCompleta.getText());
                IdS.setNombreCorto(this.txtDescCorta.getText());
                // Needs the combo model built by LlenarEstado, because the status id comes from
                // its selected value parsed as an integer.
                IdS.setIdEstado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
		// The user id and both axis values are constant strings rather than taken from the form.
		IdS.setId_usuario("1");
                if (op==1) {
                    IdS.setAccion("Insert");
                }
                else{
                    IdS.setAccion("Update");
                }
		IdS.setTabla("TBL_OPERACION");
		IdS.setEje_x("1");
		IdS.setEje_y("1");
		IdS.setPcnombre(null);
		// The result array's first element is the status word. On anything other than "Ok", the
		// whole array is shown as the message.
		Object obj[] = LogC.GrabarOperacion(IdS);
		if (obj[0].toString().equalsIgnoreCase("Ok")) {
                        JOptionPane.showMessageDialog(this,"Operación procesada exitosamente ...!!!");
                        // After an update the dialog is hidden but not disposed; after an insert
                        // the form is reset for the next record.
                        if (op==2) {
                            setVisible(false); 
                        } 
                        else {
                            Nuevo();
                            txtDescCompleta.requestFocus();
                        }
		}
		else{
			// JOptionPane lays out an Object[] message as one entry per element, so every returned
			// element appears in the box.
			JOptionPane.showMessageDialog(this,obj);
		}
    }
    
    /**
     * Runs the status query off the event thread and builds the combo model in done(), which Swing
     * runs back on the event thread.
     */
    private void LlenarEstado() {
        SwingWorker worker_tipventa = new SwingWorker(){
            protected ListTableModel doInBackground() throws Exception 
            {    
                IdS = new IdSistema();
                LogC=new LogCommon(format.paramsDatabase());      
                // Limits the list to status ids 1 and 2.
                IdS.setCondicion(" where id_estado in (1,2)");
                tblE = LogC.v_listar_estado(IdS);
                return tblE;
            }  
            protected void done() {

            try {
                    cboEstado = new ComboBoxDataModel();
                    cboEstado.CargarDatosProcedure(1, 0, tblE);
                    // Replaces whatever model cmdEstado held with the loaded status list.
                    cmdEstado.setModel(cboEstado);
                if (op==2) {
                    // In edit mode, shows the record's current status instead of the model's
                    // initial selection.
                    cboEstado.setSelectedValue(idestado);
                }  
                try {
                    finalize();
                } catch (Throwable ex) {
                    Logger.getLogger(frmNewOperacion.class.getName()).log(Level.SEVERE, null, ex);
                }
            } catch (SQLException ex) {
                // A checked exception from CargarDatosProcedure is logged, and cmdEstado keeps the
                // model it had before this load, although cboEstado already points at the new
                // model.
                Logger.getLogger(frmNewOperacion.class.getName()).log(Level.SEVERE, null, ex);
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(frmNewOperacion.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InstantiationException ex) {
                Logger.getLogger(frmNewOperacion.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(frmNewOperacion.class.getName()).log(Level.SEVERE, null, ex);
            }
        }    
        };
        worker_tipventa.execute();
    }
    
    /**
     * Prepares the form for a new record. It works whichever mode the dialog opened in, because op
     * is forced back to 1.
     */
    private void Nuevo() {
        Gutil.limpiartxt(pnlCab);
        // Without this, a dialog opened for editing would send the next save as an update of the
        // old code.
        op=1;
        // New records default to status 1.
        cboEstado.setSelectedValue(1);
        txtDescCompleta.requestFocus();
    }
    
    /**
     * Shared by the Grabar button and the F5 binding; grabar only runs when both required fields
     * are non-empty.
     */
    private void Guardar() {
        if (validar()) {   
            grabar();   
        }
        else {
            JOptionPane.showMessageDialog(this,"Ingrese datos en los campos obligatorios (*)...!!!", "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
        } 
    }
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlCab = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtIdGrupo = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtDescCompleta = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtDescCorta = new javax.swing.JTextField();
        cmdEstado = new javax.swing.JComboBox<>();
        LblDescCort = new javax.swing.JLabel();
        LblDescComp = new javax.swing.JLabel();
        pnlBotones = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("REGISTRO DE OPERACIONES");
        setPreferredSize(new java.awt.Dimension(600, 220));

        // With a null layout every component is placed by its setBounds call, so moving one needs
        // new coordinates.
        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("CODIGO :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        // Read-only; it only gets a value from the edit constructor's data and is passed through
        // unchanged to setCodigo.
        txtIdGrupo.setEditable(false);
        pnlCab.add(txtIdGrupo);
        txtIdGrupo.setBounds(166, 10, 50, 22);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("DESCRIPCION COMPLETA :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(0, 33, 150, 22);

        txtDescCompleta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDescCompletaKeyTyped(evt);
            }
        });
        pnlCab.add(txtDescCompleta);
        txtDescCompleta.setBounds(166, 33, 370, 22);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("DESCRIPCION CORTA :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(0, 57, 150, 22);

        txtDescCorta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDescCortaKeyTyped(evt);
            }
        });
        pnlCab.add(txtDescCorta);
        txtDescCorta.setBounds(166, 57, 370, 22);

        // LlenarEstado sets a new model on this combo once the status load finishes.
        cmdEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmdEstado);
        cmdEstado.setBounds(166, 87, 120, 24);

        // Red marker beside the short description; empty until validar writes "*".
        LblDescCort.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblDescCort);
        LblDescCort.setBounds(540, 57, 10, 22);

        // Marker beside the full description, set and cleared by validar.
        LblDescComp.setForeground(new java.awt.Color(204, 0, 0));
        pnlCab.add(LblDescComp);
        LblDescComp.setBounds(540, 33, 10, 22);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        pnlBotones.setPreferredSize(new java.awt.Dimension(800, 60));
        pnlBotones.setLayout(new javax.swing.BoxLayout(pnlBotones, javax.swing.BoxLayout.LINE_AXIS));

        jPanel9.setPreferredSize(new java.awt.Dimension(190, 100));
        jPanel9.setLayout(null);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/exit1.png"))); // NOI18N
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

        btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/ok1.png"))); // NOI18N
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

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/New1.png"))); // NOI18N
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

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed
        Nuevo(); 
    }//GEN-LAST:event_btnNuevoActionPerformed

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGrabarActionPerformed
        Guardar();
    }//GEN-LAST:event_btnGrabarActionPerformed
    
    /**
     * Both fields are checked every time, with no early return, so both markers refresh together.
     * For example, a filled full description and an empty short one clear LblDescComp, set
     * LblDescCort to "*" and return false. A field holding only spaces counts as filled, because
     * only isEmpty is tested.
     */
    boolean validar(){
		boolean conforme=true;
                if (txtDescCompleta.getText().isEmpty()) {       
                    conforme=false;
                    LblDescComp.setText("*");
                }
                else {
                    LblDescComp.setText("");
                }
                if (txtDescCorta.getText().isEmpty()) {               
                    conforme=false;
                    LblDescCort.setText("*");
                }
                else {
                    LblDescCort.setText("");
                }
		return conforme;
    }
    
    /**
     * Hides and releases the dialog, whereas Escape only hides it.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        setVisible(false);
        dispose();
    }//GEN-LAST:event_btnSalirActionPerformed

    private void txtDescCompletaKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescCompletaKeyTyped
        // Consumes the typed key when the text already holds exactly 100 characters, so typing
        // stops at 100.
        if (txtDescCompleta.getText().length()==100) {
            evt.consume(); 
        }
    }//GEN-LAST:event_txtDescCompletaKeyTyped

    private void txtDescCortaKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescCortaKeyTyped
        // Same rule as the full description, with a limit of 50 characters.
        if (txtDescCorta.getText().length()==50) {
            evt.consume(); 
        }
    }//GEN-LAST:event_txtDescCortaKeyTyped

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel.
         */
        try {
            // Uses Nimbus when it is installed and otherwise keeps the default look and feel.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewOperacion.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewOperacion.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewOperacion.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewOperacion.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone launch in insert mode, owned by a new unshown frame.
                frmNewOperacion dialog = new frmNewOperacion(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the standalone dialog ends the whole JVM.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel LblDescCort;
    private javax.swing.JLabel LblDescComp;
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    private javax.swing.JComboBox cmdEstado;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTextField txtDescCompleta;
    private javax.swing.JTextField txtDescCorta;
    private javax.swing.JTextField txtIdGrupo;
    // End of variables declaration//GEN-END:variables

    @Override
    protected JRootPane createRootPane() {
        // Escape only hides the dialog, leaving it alive for the caller to read or show again.
        ActionListener actionListener = new ActionListener() {                

                public void actionPerformed(ActionEvent actionEvent) {                    
                    setVisible(false);    
                }
            };   
        // F5 follows the same validate-then-save path as the Grabar button.
        ActionListener F5 = new ActionListener() {                

                public void actionPerformed(ActionEvent actionEvent) {                    
                    Guardar();    
                }
            };
        // F2 resets the form exactly as the Nuevo button does.
        ActionListener F2 = new ActionListener() {                

                public void actionPerformed(ActionEvent actionEvent) {                    
                    Nuevo();    
                }
            };
        // JDialog calls createRootPane while it is being constructed, so these bindings exist
        // before initComponents runs. The constructors' border call later styles this same pane.
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5= KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2= KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        // WHEN_IN_FOCUSED_WINDOW lets the three keys fire whichever component inside the dialog
        // has focus.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }
}
