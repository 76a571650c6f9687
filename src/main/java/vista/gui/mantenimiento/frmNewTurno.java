/*
 * A modal Swing dialog for entering or editing one shift record (description, start time, end time
 * and status), sent to the sales logic layer for saving. Both constructors build the form, start a
 * background load of the status choices into the combo box, and attach a key listener to each
 * child of the header panel for arrow and Enter navigation. Saving runs from the Grabar button or
 * F5 through Guardar, then validar, then grabar. grabar copies the fields into an IdVentas and
 * hands it to LogVentas.GrabarTurno, with op deciding insert or update. grabar and Nuevo both use
 * cboEstado, which exists only once the background load has finished.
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
import javax.swing.SwingWorker;

import sistema.IdSistema;

import sysgrif.ident.ventas.IdVentas;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.ventas.LogVentas;

import util.Gutil;

    public class frmNewTurno extends javax.swing.JDialog {

    private IdSistema IdS;
    private IdVentas IdV;
    private LogVentas LogV;
    /**
     * Save mode: 1 sends action "Insert" and clears the form after a successful save; any other
     * value sends "Update". Only 2 closes the dialog after saving and preselects idestado once the
     * combo loads.
     */
    private int op=1;
    private LogCommon LogC;
    private ListTableModel tblE;
    /**
     * Stays null until LlenarEstado's done() runs on the event thread; grabar reads the chosen
     * status from it and Nuevo resets it.
     */
    private ComboBoxDataModel cboEstado;
    /**
     * Status id taken from the edit row; the background load's done() selects it in the combo box
     * when op is 2.
     */
    private int idestado;
    /**
     * Supplies the connection parameters passed to both LogVentas and LogCommon.
     */
    Gutil format=new Gutil();
     
    
    /**
     * Creates new form frmNewTurno
     */
    public frmNewTurno(java.awt.Frame parent, boolean modal) {
        // Constructor for a new record: op is forced to 1, the code field stays empty, and the
        // status defaults to whatever the loaded model selects first.
        super(parent, modal);

        initComponents();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153,153,153)));
        op=1;
        // Returns at once; the combo box is filled later, so until then it shows the placeholder
        // items from initComponents.
        LlenarEstado(); 
        txtDescripcion.requestFocus();
        // Every direct child of pnlCab gets the listener, labels included, but Teclas only acts
        // when the event source is one of the inputs it checks.
        Component[] componentes = pnlCab.getComponents();
        for(int i=0;i<componentes.length;i++)
        {
           componentes[i].addKeyListener(new KeyAdapter()
           {
            @Override
            public void keyPressed(KeyEvent evt) 
                {       
                  Teclas(evt);                                    
                }
           });
        } 
        
    }
    
    /**
     * Constructor for editing: data must hold at least five elements, in order code, description,
     * start time, end time and status id. toString() is called on each, so a null element throws
     * NullPointerException.
     */
    public frmNewTurno(java.awt.Frame parent, boolean modal, int op, ArrayList data) {
        super(parent, modal);
        initComponents();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153,153,153)));
        this.op=op;

        txtIdGrupo.setText(data.get(0).toString());
        txtDescripcion.setText(data.get(1).toString());
        txthoraInicio.setText(data.get(2).toString());
        txthoraFin.setText(data.get(3).toString());
        
        // Throws NumberFormatException if element 4 is not an integer string, which aborts the
        // dialog before the status load starts.
        idestado= Integer.valueOf(data.get(4).toString());
        
        
        // idestado is already set here, so the worker's done() can select it for op 2.
        LlenarEstado(); 
        Component[] componentes = pnlCab.getComponents();
        for(int i=0;i<componentes.length;i++)
        {
           componentes[i].addKeyListener(new KeyAdapter()
           {
            @Override
            public void keyPressed(KeyEvent evt) 
                {       
                  Teclas(evt);                                    
                }
           });
        }        
        
    }
    
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlCab = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtIdGrupo = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtDescripcion = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txthoraInicio = new javax.swing.JTextField();
        cmdEstado = new javax.swing.JComboBox<>();
        LblHoraIni = new javax.swing.JLabel();
        LblDescComp = new javax.swing.JLabel();
        txthoraFin = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        LblHoraFin = new javax.swing.JLabel();
        pnlBotones = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("REGISTRO DE TURNOS");
        setPreferredSize(new java.awt.Dimension(500, 220));

        // Null layout: every header component is placed with the fixed setBounds pixel coordinates
        // below.
        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("CODIGO :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        // Read-only; only the edit constructor fills it, and grabar sends its text as the record
        // code, which is empty in new mode.
        txtIdGrupo.setEditable(false);
        pnlCab.add(txtIdGrupo);
        txtIdGrupo.setBounds(166, 10, 50, 22);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("DESCRIPCION :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(0, 33, 150, 22);

        // The three keyTyped handlers below cap the length of each text field.
        txtDescripcion.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDescripcionKeyTyped(evt);
            }
        });
        pnlCab.add(txtDescripcion);
        txtDescripcion.setBounds(166, 33, 280, 22);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("HORA INICIO :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(0, 57, 150, 22);

        txthoraInicio.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txthoraInicioKeyTyped(evt);
            }
        });
        pnlCab.add(txthoraInicio);
        txthoraInicio.setBounds(166, 57, 100, 22);

        // Placeholder model that LlenarEstado replaces with cboEstado.
        cmdEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmdEstado);
        cmdEstado.setBounds(166, 87, 120, 24);

        // LblHoraIni, LblDescComp and LblHoraFin are small red labels where validar puts or
        // removes a "*" mark.
        LblHoraIni.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblHoraIni);
        LblHoraIni.setBounds(270, 57, 10, 22);

        LblDescComp.setForeground(new java.awt.Color(204, 0, 0));
        pnlCab.add(LblDescComp);
        LblDescComp.setBounds(450, 33, 10, 22);

        txthoraFin.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txthoraFinKeyTyped(evt);
            }
        });
        pnlCab.add(txthoraFin);
        txthoraFin.setBounds(346, 57, 100, 22);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("HORA FIN :");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(270, 57, 70, 22);

        LblHoraFin.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblHoraFin);
        LblHoraFin.setBounds(450, 57, 10, 22);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        pnlBotones.setPreferredSize(new java.awt.Dimension(800, 60));
        pnlBotones.setLayout(new javax.swing.BoxLayout(pnlBotones, javax.swing.BoxLayout.LINE_AXIS));

        jPanel9.setPreferredSize(new java.awt.Dimension(190, 100));
        jPanel9.setLayout(null);

        // Button icons are loaded from the classpath under /resources/nortsmart.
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

    /**
     * Enter or Down moves focus forward (description to start to end to status); Up moves it back.
     * From the status box, Enter or Right goes to Grabar and Left returns to the start time.
     * getSource() does not change after focus moves, so Enter on txthoraFin lands on cmdEstado and
     * the next block does not also jump to Grabar.
     */
    private void Teclas(KeyEvent evt)
    {          
       if(evt.getKeyCode()==KeyEvent.VK_ENTER || evt.getKeyCode()==KeyEvent.VK_DOWN)
       {
         if(evt.getSource()==txtDescripcion)
         {
           txthoraInicio.requestFocus();
         } 
         if(evt.getSource()==txthoraInicio)
         {
           txthoraFin.requestFocus();  
         } 
         if(evt.getSource()==txthoraFin)
         {
           cmdEstado.requestFocus();  
         }          
         
         
       }
       if(evt.getKeyCode()==KeyEvent.VK_ENTER || evt.getKeyCode()==KeyEvent.VK_RIGHT)
       {
          if(evt.getSource()==cmdEstado)
         {
           btnGrabar.requestFocus();
         }  
       }
       if(evt.getKeyCode()==KeyEvent.VK_UP)
       {
        if(evt.getSource()==txthoraInicio)
         {
           txtDescripcion.requestFocus();
         }    
         if(evt.getSource()==txthoraFin)
         {
           txthoraInicio.requestFocus();
         }          
       }
       
       if(evt.getKeyCode()==KeyEvent.VK_LEFT)
       {
         
        if(evt.getSource()==cmdEstado)
         {
           txthoraInicio.requestFocus();
         }
       }  
    }

    private void grabar() {
    
        // A new IdVentas and LogVentas are created on every save; nothing is kept between saves.
        IdV = new IdVentas();
        LogV = new LogVentas(format.paramsDatabase());
        IdV.setOp(op);
        IdV.setCodigo(txtIdGrupo.getText());
        // The description is stored upper-cased whatever the user typed.
        IdV.setNombreLargo(txtDescripcion.getText().toUpperCase()); 
        IdV.setHoraInicio(txthoraInicio.getText());
        IdV.setHoraFin(txthoraFin.getText());
        // Reads the selected status value from the loaded model. This needs LlenarEstado to have
        // finished and a value to be selected, or the call fails.
        IdV.setIdEstado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
        
        // User id, table name and both axes are sent as fixed values for every shift save.
        IdV.setId_usuario("1");
        if (op == 1) {
            IdV.setAccion("Insert");
        } else {
            IdV.setAccion("Update");
        }

        IdV.setTabla("TBL_TURNO");
        IdV.setEje_x("1");
        IdV.setEje_y("1");

        IdV.setPcnombre(null);

        // The first element of the returned array decides success by a case-insensitive match with
        // "Ok". On failure the whole array is passed to the message dialog, which shows each
        // element on its own line.
        Object[] obj = LogV.GrabarTurno(IdV);
        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
            // After an edit (op 2) the dialog is only hidden, not disposed. For op 1 the form is
            // cleared for the next entry.
            if(op==2){
            this.setVisible(false);
            }else{
             Nuevo();
             txtDescripcion.requestFocus();
            }
         } else {
            JOptionPane.showMessageDialog(this, obj);
         }

    }
    
    /**
     * Loads status rows (id_estado 1 or 2) off the event thread, then builds the combo model on
     * the event thread in done().
     */
    private void LlenarEstado() {
        SwingWorker worker_tipventa = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground()
                    throws Exception {
                // IdS, LogC and tblE are instance fields written from the worker thread. done()
                // later reads tblE directly rather than calling get().
                IdS = new IdSistema();
                LogC = new LogCommon(format.paramsDatabase());                
                IdS.setCondicion(" where id_estado in (1,2)");
                tblE = LogC.v_listar_estado(IdS);
                return tblE;
            }

            @Override
            protected void done() {
                try {
                    cboEstado = new ComboBoxDataModel();
                    // The exceptions caught below are those this call declares. Each one is only
                    // logged, which leaves the placeholder model in the combo box.
                    cboEstado.CargarDatosProcedure(1, 0, tblE);
                    cmdEstado.setModel(cboEstado);
                    // In edit mode, selects the status that came in the row data.
                    if(op==2){
                       cboEstado.setSelectedValue(idestado);
                       }
                    try {
                        finalize();
                    } catch (Throwable ex) {
                        Logger.getLogger(frmNewTurno.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(frmNewTurno.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewTurno.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewTurno.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewTurno.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
    worker_tipventa.execute();
    }
    
    /**
     * Clears the header panel's text fields and resets the status to value 1. op is not changed,
     * so after Nuevo in edit mode the next save still sends "Update" with an empty code.
     */
    private void Nuevo() {
        Gutil.limpiartxt(pnlCab);        
        cboEstado.setSelectedValue(1);        
        txtDescripcion.requestFocus();
    }
    
    
    /**
     * Shared by the Grabar button and the F5 binding; grabar runs only when validar passes.
     */
    private void Guardar() {
        if (validar()) {
            grabar();       
        } else {
            JOptionPane.showMessageDialog(this, "Ingrese datos en los campos obligatorios (*)...!!!", "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed
        Nuevo();               
       
    }//GEN-LAST:event_btnNuevoActionPerformed

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGrabarActionPerformed
        Guardar();
    }//GEN-LAST:event_btnGrabarActionPerformed

    /**
     * Checks all three required text fields without stopping at the first empty one, so every
     * missing field gets its "*" in one pass and filled ones have theirs cleared. isEmpty() lets
     * whitespace-only text pass; the code and status are not checked.
     */
    boolean validar() {
        boolean conforme = true;

        if (txtDescripcion.getText().isEmpty()) {
            conforme = false;
            LblDescComp.setText("*");
        } else {
            LblDescComp.setText("");
        }

        if (txthoraInicio.getText().isEmpty()) {
            conforme = false;
            LblHoraIni.setText("*");
        } else {
            LblHoraIni.setText("");
        }
        if (txthoraFin.getText().isEmpty()) {
            conforme = false;
            LblHoraFin.setText("*");
        } else {
            LblHoraFin.setText("");
        }

        return conforme;

    }
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
              // Hides and then disposes the dialog; the Escape binding only hides it.
              this.setVisible(false);
              this.dispose();       
    }//GEN-LAST:event_btnSalirActionPerformed

    private void txtDescripcionKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescripcionKeyTyped
        // Consumes the typed character when the text is exactly 50 characters long, so typing
        // stops there. The test is ==, so text that is already longer (set by the constructor or
        // pasted) is not blocked.
        if (txtDescripcion.getText().length() == 50) {
            evt.consume();
        }        
    }//GEN-LAST:event_txtDescripcionKeyTyped

    private void txthoraInicioKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txthoraInicioKeyTyped
        // Same rule with a 20-character cap for the start time.
        if (txthoraInicio.getText().length()==20) {
            evt.consume();
        }
    }//GEN-LAST:event_txthoraInicioKeyTyped

    private void txthoraFinKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txthoraFinKeyTyped
        // Same rule with a 30-character cap for the end time.
        if (txthoraFin.getText().length() == 30) {
            evt.consume();
        }   
    }//GEN-LAST:event_txthoraFinKeyTyped

     /**
      * Launches the dialog by itself in new-record mode, using Nimbus if it is installed and
      * ending the JVM when the window is closed.
      */
     public static void main(String args[]) {

      //Look And Feel
        try {
                for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                    if ("Nimbus".equals(info.getName())) {
                        javax.swing.UIManager.setLookAndFeel(info.getClassName());
                        break;
                    }
                }
            } catch (ClassNotFoundException ex) {
                java.util.logging.Logger.getLogger(frmNewTurno.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            } catch (InstantiationException ex) {
                java.util.logging.Logger.getLogger(frmNewTurno.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                java.util.logging.Logger.getLogger(frmNewTurno.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            } catch (javax.swing.UnsupportedLookAndFeelException ex) {
                java.util.logging.Logger.getLogger(frmNewTurno.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            }
      

        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                frmNewTurno dialog = new frmNewTurno(new javax.swing.JFrame(), true);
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
    
   /**
    * JDialog calls this from its own constructor, before initComponents and before field
    * initializers run. The listeners only call Guardar and Nuevo when a key is pressed, by which
    * point the form exists. getRootPane().setBorder in the constructors then applies to this pane.
    */
   @Override
   protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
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
        // WHEN_IN_FOCUSED_WINDOW makes Escape (hide), F5 (save) and F2 (clear) work whichever
        // component has focus.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel LblDescComp;
    private javax.swing.JLabel LblHoraFin;
    private javax.swing.JLabel LblHoraIni;
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    private javax.swing.JComboBox cmdEstado;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTextField txtDescripcion;
    private javax.swing.JTextField txtIdGrupo;
    private javax.swing.JTextField txthoraFin;
    private javax.swing.JTextField txthoraInicio;
    // End of variables declaration//GEN-END:variables
}
