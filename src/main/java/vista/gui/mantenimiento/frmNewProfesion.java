/*
 * A modal dialog for creating or editing one profession record. It holds a read-only code, a full
 * and a short description, and a status chosen from a combo box that fills in the background. The
 * constructor sets op: 1 for a blank insert, or the caller's op with values copied from a list.
 * Saving runs Guardar, then validar, then grabar, which copies the fields into an IdSistema and
 * passes it to LogPersona.GrabarProfesion. Enter and the arrow keys move focus between fields.
 * Escape hides the dialog, F5 saves and F2 clears the form.
 */
package vista.gui.mantenimiento;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import sistema.IdSistema;

import sysgrif.logic.common.LogCommon;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

public class frmNewProfesion extends javax.swing.JDialog {    
    /**
     * Parameter object. Both grabar and the status loader's background thread assign this field,
     * and each builds a fresh instance before using it.
     */
    private IdSistema    IdS;
    private LogPersona    LogP;
    /**
     * 1 means insert. For any other value grabar sends "Update", and a value of exactly 2 also
     * makes a successful save hide the dialog. Nuevo sets it back to 1.
     */
    private int           op  = 1;
    private LogCommon     LogC; 
    /**
     * Status rows loaded by doInBackground in LlenarEstado and read by done to build the combo
     * model.
     */
    private ListTableModel tblE;
    /**
     * Created only when the status load finishes on the event thread. Nuevo and grabar both read
     * the selection from it.
     */
    private ComboBoxDataModel cboEstado;
    /**
     * Status id taken from the edit data, selected in the combo once the load finishes and op is
     * 2.
     */
    private int idestado;
    Gutil format=new Gutil();
    
    /**
     * Insert-mode constructor with empty fields.
     */
    public frmNewProfesion(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Draws a one-pixel grey line around the root pane that createRootPane built.
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1,1,1,1,new java.awt.Color(153,153,153))); 
        op=1;
        // Returns at once; the combo keeps its placeholder items until the worker's done step
        // runs.
        LlenarEstado(); 
        txtDescCompleta.requestFocus();
        // Adds the Teclas listener only to components already in pnlCab, so it must run after
        // initComponents has added them.
        Component[] componentes = pnlCab.getComponents();       
        for (int i = 0; i < componentes.length; i++) componentes[i].addKeyListener(new java.awt.event.KeyAdapter() { public void keyPressed(java.awt.event.KeyEvent evt) {Teclas(evt);  } });        
    }
    
    /**
     * Edit-mode constructor. data needs at least four elements in this order: code, full
     * description, short description and a numeric status id. For example,
     * ["7","Full","Short","2"] shows code 7 and later selects status 2.
     */
    public frmNewProfesion(java.awt.Frame parent, boolean modal,int op,ArrayList data) {
        super(parent, modal);
        initComponents();
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1,1,1,1,new java.awt.Color(153,153,153)));         
        this.op=op;
        txtIdGrupo.setText(data.get(0).toString());
        txtDescCompleta.setText(data.get(1).toString());
        txtDescCorta.setText(data.get(2).toString());
        // Integer.valueOf throws NumberFormatException if the fourth element is not an integer.
        // idestado is set before LlenarEstado so that done can select it.
        idestado=Integer.valueOf(data.get(3).toString());
        LlenarEstado();
        Component[] componentes = pnlCab.getComponents();       
        for (int i = 0; i < componentes.length; i++)componentes[i].addKeyListener(new java.awt.event.KeyAdapter() { public void keyPressed(java.awt.event.KeyEvent evt) {Teclas(evt);  } });             
   }
   
    /**
     * Focus order is full description, short description, status combo, then the Grabar button.
     * Enter or Down moves forward from the text fields, and Enter or Right moves from the combo.
     * Up from the short description and Left from the combo move back one step.
     */
    private void Teclas(KeyEvent evt){
        if(evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN){   
            if(evt.getSource() == txtDescCompleta)txtDescCorta.requestFocus();
            if(evt.getSource() == txtDescCorta)cmdEstado.requestFocus();
        }    
        if((evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) && evt.getSource() == cmdEstado)btnGrabar.requestFocus(); 
        if(evt.getKeyCode() == KeyEvent.VK_UP && evt.getSource() == txtDescCorta)txtDescCompleta.requestFocus();
        if(evt.getKeyCode() == KeyEvent.VK_LEFT && evt.getSource() == cmdEstado)txtDescCorta.requestFocus();
        
    }    
    
    
        /**
         * Copies the form into a new IdSistema, persists it through LogPersona, and reports the
         * outcome in a message dialog.
         */
        private void grabar() {
        IdS  = new IdSistema();
        LogP   = new   LogPersona(format.paramsDatabase());  
     //ObtengoValores del formulario Mantenimiento         
        IdS.setOp(op);  
        IdS.setCodigo(txtIdGrupo.getText());  
        IdS.setNombreLargo(txtDescCompleta.getText());  
        IdS.setNombreCorto(txtDescCorta.getText()); 
        // The combo's selected value is converted to int via its string form, so the status model
        // must already be loaded.
        IdS.setIdEstado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
        IdS.setId_usuario("1");
        // Any op other than 1 is sent as "Update".
        if(op==1)IdS.setAccion("Insert");else IdS.setAccion("Update");
        IdS.setTabla("TBL_PROFESION");
        IdS.setEje_x("1");
        IdS.setEje_y("1");
        IdS.setPcnombre(null);
     // The first element of the result decides success: "Ok" in any letter case. On failure the
     // whole array is shown to the user.
     Object[] obj=LogP.GrabarProfesion(IdS);
        if (obj[0].toString().equalsIgnoreCase("Ok")){ 
                  JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
                 // In edit mode (op 2) the dialog hides after a save. In every other mode the form
                 // is cleared for the next insert.
                 if(op==2)setVisible(false);else {Nuevo();txtDescCompleta.requestFocus();       }
                }      
        else {JOptionPane.showMessageDialog(this, obj);}
    }

    /**
     * Loads the status list off the event thread and then installs it as the combo model on the
     * event thread.
     */
    private void LlenarEstado() {
        javax.swing.SwingWorker worker_tipventa = new javax.swing.SwingWorker() {
              @Override
              protected ListTableModel doInBackground() throws Exception {
         IdS  = new IdSistema();
         LogC = new LogCommon(format.paramsDatabase());
         // Limits the query to status ids 1 and 2.
         IdS.setCondicion(" where id_estado in (1,2)");
         tblE= LogC.v_listar_estado(IdS); 
         return tblE;
              }
              @Override
              protected void done() {           
                  try {
                       cboEstado= new ComboBoxDataModel();
                       // Builds the combo entries from the loaded table, passing 1 and 0 as
                       // CargarDatosProcedure's first two arguments.
                       cboEstado.CargarDatosProcedure(1, 0, tblE);
                       cmdEstado.setModel(cboEstado);
                       // Selecting by value works only after the model is set. In insert mode the
                       // combo keeps the model's default selection.
                       if(op==2)cboEstado.setSelectedValue(idestado);
                        try {
                            finalize();
                             }catch(Throwable ex){ Logger.getLogger(frmNewProfesion.class.getName()).log(Level.SEVERE, null, ex); }
                        } catch (SQLException ex) {
                                  Logger.getLogger(frmNewProfesion.class.getName()).log(Level.SEVERE, null, ex);
                        } catch (ClassNotFoundException ex) {
                                  Logger.getLogger(frmNewProfesion.class.getName()).log(Level.SEVERE, null, ex);
                        } catch (InstantiationException ex) {
                                  Logger.getLogger(frmNewProfesion.class.getName()).log(Level.SEVERE, null, ex);
                        } catch (IllegalAccessException ex) {
                                  Logger.getLogger(frmNewProfesion.class.getName()).log(Level.SEVERE, null, ex); }
                      }
                        };               
               worker_tipventa.execute();
                }
    
    /**
     * Passes pnlCab to Gutil.limpiartxt, switches back to insert mode and selects status value 1.
     */
    private void Nuevo(){  
        Gutil.limpiartxt(pnlCab);
        op=1;
        cboEstado.setSelectedValue(1);
        txtDescCompleta.requestFocus();
        
    }
    
    /**
     * Saves only when validar passes. Otherwise validar's asterisks stay visible next to the
     * missing fields and an error dialog appears.
     */
    private void Guardar(){  
     if (validar()){
            grabar();
        }else JOptionPane.showMessageDialog(this, "Ingrese datos en los campos obligatorios (*)...!!!","INFORMACIÓN DEL SISTEMA",JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Builds the widgets. The header panel uses absolute positioning, so each component's position
     * and size come from setBounds.
     */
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
        // The title text reads "REGISTRO DE CARGOS" even though the record being saved is a
        // profession (TBL_PROFESION).
        setTitle("REGISTRO DE CARGOS");
        setPreferredSize(new java.awt.Dimension(600, 220));

        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("CODIGO :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        // The code field is read-only. In insert mode it stays empty, and in edit mode it shows
        // the code passed in by the caller.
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

        // Placeholder items that LlenarEstado replaces when its load finishes.
        cmdEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmdEstado);
        cmdEstado.setBounds(166, 87, 120, 24);

        // Red marker that stays empty until validar writes "*" for a blank short description.
        LblDescCort.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblDescCort);
        LblDescCort.setBounds(540, 57, 10, 22);

        // Marker for the full description, set the same way by validar.
        LblDescComp.setForeground(new java.awt.Color(204, 0, 0));
        pnlCab.add(LblDescComp);
        LblDescComp.setBounds(540, 33, 10, 22);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        pnlBotones.setPreferredSize(new java.awt.Dimension(800, 60));
        // Arranges the button strip horizontally; the three buttons sit inside jPanel9 at fixed
        // positions.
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
    }

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {
        Nuevo();
        
    }
    
    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt){
         Guardar();
    }
    
  /**
   * Both checks always run, so each marker is set or cleared in a single pass. isEmpty lets a
   * field that holds only spaces pass.
   */
  boolean validar() {
        boolean conforme = true;   
        
          if (txtDescCompleta.getText().isEmpty()){
               conforme = false;LblDescComp.setText("*");
                   }else LblDescComp.setText("");
          
          if (txtDescCorta.getText().isEmpty()){
                conforme = false;LblDescCort.setText("*");
                }else LblDescCort.setText("");   
          
          return conforme;
    }
    
    /**
     * Hides and then disposes the dialog. The Escape binding in createRootPane only hides it.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {
         setVisible(false);
         dispose();
    }

    /**
     * Caps the full description at 100 characters. With 99 characters a typed key is accepted and
     * the text reaches 100; with exactly 100 the next key is consumed.
     */
    private void txtDescCompletaKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtDescCompleta.getText().length()==100) {
            evt.consume();
        }    
    }

    /**
     * Same cap for the short description, at 50 characters.
     */
    private void txtDescCortaKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtDescCorta.getText().length()==50) {
            evt.consume();
        }    
    }


    /**
     * Standalone launcher: uses the Nimbus look and feel if it is installed, opens the insert-mode
     * dialog over a new JFrame, and exits the JVM when the window is closed.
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
            java.util.logging.Logger.getLogger(frmNewProfesion.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewProfesion.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewProfesion.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewProfesion.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        // Builds and shows the dialog on the event dispatch thread.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                frmNewProfesion dialog = new frmNewProfesion(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    private JLabel LblDescComp;
    private JLabel LblDescCort;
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
    
    /**
     * JDialog's constructor calls this before initComponents runs, so the key bindings are in
     * place for the dialog's whole life.
     */
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                 // Escape only hides the dialog; it does not dispose it.
                 frmNewProfesion.this.setVisible(false);
            }
        };
        
       ActionListener F5 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // F5 goes through Guardar, so validation runs exactly as it does for the Grabar
                // button.
                Guardar();
            }
        };
        ActionListener F2 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // F2 clears the form the same way the Nuevo button does.
                Nuevo();
            }
        };
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        // WHEN_IN_FOCUSED_WINDOW makes the keys work whichever child component has the focus.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);        
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);        
        return rootPane;
    }

    
}
