/*
 * A modal Swing dialog that inserts or edits one row of TBL_GRADOESTUDIOS, made of a long
 * description, a short description and a state chosen from a combo box. The two-argument
 * constructor opens in insert mode. The four-argument constructor takes an op code and the row's
 * values, and prefills the form for editing. Both constructors build the form and then load the
 * state combo on a SwingWorker. Saving goes through Guardar: validar checks the two required
 * texts, then grabar packs the form into an IdSistema and hands it to LogPersona. Enter and the
 * arrow keys move focus through the header fields, while Escape, F5 and F2 on the root pane hide
 * the dialog, save, or clear the form.
 */
package vista.gui.mantenimiento;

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

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;

import sistema.IdSistema;

import sysgrif.logic.common.LogCommon;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

public class frmNewGradoInstruccion extends javax.swing.JDialog {

   private IdSistema IdS;
   private LogPersona LogP;
   /**
    * Mode flag: grabar sends "Insert" when this is 1 and "Update" for any other value; only the
    * value 2 closes the dialog after saving and preselects idestado once the combo loads.
    */
   private int op = 1;
   private LogCommon LogC;
   /**
    * State rows fetched by the background worker in LlenarEstado; its done() reads this field
    * directly instead of calling get().
    */
   private ListTableModel tblE;
   /**
    * Model behind cmdEstado, assigned only in LlenarEstado's done(); Nuevo and grabar use it, so
    * they depend on that worker having finished.
    */
   private ComboBoxDataModel cboEstado;
   /**
    * State id taken from the edit data; it is applied to the combo only after the asynchronous
    * load finishes.
    */
   private int idestado;
   Gutil format = new Gutil();      
    /**
     * Creates new form frmNewGradoInstruccion
     */
    
    public frmNewGradoInstruccion(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // The one-pixel grey matte border frames the dialog's root pane.
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));
        op = 1;
        // This call returns before the combo is filled, because the query runs on a SwingWorker.
        LlenarEstado();
        txtDescCompleta.requestFocus();
        // Every direct child of pnlCab gets the listener, labels included; Teclas acts only when
        // the source is one of the editable fields or the combo.
        Component[] componentes = pnlCab.getComponents();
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
     * data must hold at least four elements in the order code, long description, short description
     * and state id; element 3 must parse as an int, so ["5","PRIMARIA","PRI","2"] gives idestado 2
     * and a non-numeric id throws NumberFormatException.
     */
    public frmNewGradoInstruccion(java.awt.Frame parent, boolean modal, int op, ArrayList data) {
        super(parent, modal);
        initComponents();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));
        this.op = op;
        txtIdGrupo.setText(data.get(0).toString());
        txtDescCompleta.setText(data.get(1).toString());
        txtDescCorta.setText(data.get(2).toString());
        idestado = Integer.valueOf(data.get(3).toString());
        // The combo is loaded after idestado is set, so done() can select that state when op is 2.
        LlenarEstado();
        Component[] componentes = pnlCab.getComponents();
        for (int i = 0; i < componentes.length; i++) {
            componentes[i].addKeyListener(new java.awt.event.KeyAdapter() {

                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
    }
    
    
    // Moves focus between the fields with Enter and the arrow keys
    private void Teclas(java.awt.event.KeyEvent evt) {
        // Enter or Down steps forward from the long description to the short one, then to the
        // combo.
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER || evt.getKeyCode() == java.awt.event.KeyEvent.VK_DOWN) {
            if (evt.getSource() == txtDescCompleta) {
                txtDescCorta.requestFocus();
            }
            if (evt.getSource() == txtDescCorta) {
                cmdEstado.requestFocus();
            }            
        }
        // On the combo, Enter or Right moves to the Grabar button; Enter on the combo matches only
        // this block, because the first block ignores the combo.
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER || evt.getKeyCode() == java.awt.event.KeyEvent.VK_RIGHT) {
            if (evt.getSource() == cmdEstado) {
                btnGrabar.requestFocus();
            }
        }
        // Up and Left step back one field. There is no backward step from the long description or
        // from the button.
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_UP) {
            if (evt.getSource() == txtDescCorta) {
                txtDescCompleta.requestFocus();
            }
        }
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_LEFT) {
            if (evt.getSource() == cmdEstado) {
                txtDescCorta.requestFocus();
            }
        }
    }

    private void grabar() {
        // A fresh IdSistema and LogPersona are built on every save, so no request state carries
        // over between saves.
        IdS = new IdSistema();           
        LogP = new LogPersona(format.paramsDatabase());
        IdS.setOp(op);
        IdS.setCodigo(txtIdGrupo.getText());        
        IdS.setNombreLargo(txtDescCompleta.getText());
        IdS.setNombreCorto(txtDescCorta.getText());                        
        // The state id is read from the combo model's selected value and parsed as an int.
        IdS.setIdEstado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
        IdS.setId_usuario("1");
        // The database action follows the mode: op 1 inserts, and any other op updates the row
        // whose code sits in txtIdGrupo.
        if(op==1){
            IdS.setAccion("Insert");
        }else{
            IdS.setAccion("Update");
        }
        IdS.setTabla("TBL_GRADOESTUDIOS");
        IdS.setEje_x("1");
        IdS.setEje_y("1");
        IdS.setPcnombre(null);
        // The reply's first element is compared to "Ok" without regard to case.
        Object obj[] = LogP.GrabarGradoInstruccion(IdS);
        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
            // In edit mode the dialog hides after a single successful update; in insert mode the
            // form is cleared so the user can enter the next row.
            if(op==2){
                setVisible(false);                
            }else{
                Nuevo();
                txtDescCompleta.requestFocus();
            }
        } else {
            // Any reply other than "Ok" is shown to the user as the message of a dialog.
            JOptionPane.showMessageDialog(this, obj);
        }
    }
    
    private void LlenarEstado() {
        // doInBackground runs the state query off the event thread, and done() builds the combo
        // model on the event thread once the query has returned.
        SwingWorker worker_tipventa = new SwingWorker<ListTableModel, Void>() {
            @Override
            protected ListTableModel doInBackground() throws Exception {
                IdS = new IdSistema();
                LogC = new LogCommon(format.paramsDatabase()); 
                // The condition limits the listed states to id_estado 1 and 2.
                IdS.setCondicion(" where id_estado in (1,2)");
                tblE = LogC.v_listar_estado(IdS);
                return tblE;
            }

            @Override
            protected void done() {
                try {
                    cboEstado = new ComboBoxDataModel();                    
                    cboEstado.CargarDatosProcedure(1, 0, tblE);
                    // Replacing the model drops the placeholder items that initComponents put in
                    // the combo.
                    cmdEstado.setModel(cboEstado);  
                    if(op==2){
                        cboEstado.setSelectedValue(idestado);
                    }
                    try {
                        this.finalize();
                    } catch (Throwable ex) {
                        Logger.getLogger(frmNewGradoInstruccion.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(frmNewGradoInstruccion.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewGradoInstruccion.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewGradoInstruccion.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewGradoInstruccion.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker_tipventa.execute();
    }    
    
    private void Nuevo() {
        // The header panel is handed to Gutil.limpiartxt, and the state is then reset to 1.
        Gutil.limpiartxt(pnlCab);
        cboEstado.setSelectedValue(1);
        txtDescCompleta.requestFocus();
    }
    
    private void Guardar(){
        // Nothing is sent to the database unless both required descriptions are present.
        if (validar()) {
            grabar();
        } else {
            JOptionPane.showMessageDialog(this, "Ingrese datos en los campos obligatorios (*)...!!!", "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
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

        // Closing through the window frame disposes the dialog, whereas Escape only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("REGISTRO DE CARGOS");
        setPreferredSize(new java.awt.Dimension(600, 220));

        // The header panel uses absolute positioning, so each child is placed with setBounds.
        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("CODIGO :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        // The code field is read-only; only the edit constructor fills it, and grabar sends its
        // text as the code.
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

        // These placeholder items stay visible until LlenarEstado's done() installs the real
        // model.
        cmdEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmdEstado);
        cmdEstado.setBounds(166, 87, 120, 24);

        // This label and LblDescComp sit to the right of their text fields and show the "*" marker
        // that validar sets.
        LblDescCort.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblDescCort);
        LblDescCort.setBounds(540, 57, 10, 22);

        LblDescComp.setForeground(new java.awt.Color(204, 0, 0));
        pnlCab.add(LblDescComp);
        LblDescComp.setBounds(540, 33, 10, 22);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        pnlBotones.setPreferredSize(new java.awt.Dimension(800, 60));
        // The buttons sit in jPanel9, which has a null layout, inside a horizontal BoxLayout strip
        // at the bottom of the dialog.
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

    boolean validar() {
        // Both fields are checked without stopping at the first failure, so each marker is set or
        // cleared on every call; a field holding only spaces is not empty and passes.
        boolean conforme = true;
        if (txtDescCompleta.getText().isEmpty()) {
            conforme = false;
            LblDescComp.setText("*");
        } else {
            LblDescComp.setText("");
        }
        if (txtDescCorta.getText().isEmpty()) {
            conforme = false;
            LblDescCort.setText("*");
        } else {
            LblDescCort.setText("");
        }        
        return conforme;
    }
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        // The dialog is hidden first and then disposed, which releases its native window
        // resources.
        setVisible(false);
        dispose();
    }//GEN-LAST:event_btnSalirActionPerformed

    private void txtDescCompletaKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescCompletaKeyTyped
        // A typed character is consumed only when the length is exactly 100, which caps typing at
        // 100 characters; text set another way that is already longer is not matched by this
        // equality test.
        if (txtDescCompleta.getText().length() == 100){
            evt.consume();   
        }
    }//GEN-LAST:event_txtDescCompletaKeyTyped

    private void txtDescCortaKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescCortaKeyTyped
        // The same rule applies to the short description, with a cap of 50 characters.
        if (txtDescCorta.getText().length() == 50) {
            evt.consume();            
        }
    }//GEN-LAST:event_txtDescCortaKeyTyped

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        try {
            // Nimbus is chosen if it is installed; if setting it fails, the failure is logged and
            // the default look and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewGradoInstruccion.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewGradoInstruccion.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewGradoInstruccion.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewGradoInstruccion.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The standalone launch opens in insert mode under a throwaway parent frame.
                frmNewGradoInstruccion dialog = new frmNewGradoInstruccion(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the window from this launcher ends the whole JVM.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    
     /**
      * JDialog calls this method while the dialog is being constructed, so the key bindings exist
      * before initComponents runs.
      */
     @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // Escape hides the dialog without disposing it.
                setVisible(false);
            }

        };
        ActionListener F5 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {    
                Guardar();
            }
        };
        ActionListener F2 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                Nuevo();
            }
        };
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        // WHEN_IN_FOCUSED_WINDOW makes Escape, F5 (save through Guardar) and F2 (clear through
        // Nuevo) work whichever component has focus.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel LblDescComp;
    private javax.swing.JLabel LblDescCort;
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
}
