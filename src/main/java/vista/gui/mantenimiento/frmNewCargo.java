/*
 * Modal Swing dialog that inserts a new TBL_CARGO row or updates an existing one. The short
 * constructor starts in insert mode (op 1); the other takes an existing row as a list and starts
 * in update mode (op 2). Both constructors build the widgets, load the state combo on a
 * SwingWorker, and hook arrow and Enter navigation into every header component. Saving goes
 * Guardar, then validar, then grabar, which sends one IdSistema to LogPersona.GrabarCargo and
 * reads the outcome from the first array element. Esc, F5 and F2 are bound on the root pane for
 * hide, save and reset.
 */
package vista.gui.mantenimiento;

import Security.frmLogin;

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
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;

import sistema.IdSistema;

import sysgrif.logic.common.LogCommon;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

/**
 * The dialog is driven only by its own buttons and key bindings; callers just construct it and
 * make it visible.
 */
public class frmNewCargo extends javax.swing.JDialog {
    private IdSistema IdS;
    private LogPersona LogP;
    /**
     * Save mode: 1 sends "Insert" and keeps the dialog open for the next entry; 2 sends "Update"
     * and hides the dialog after a successful save. Nuevo sets it back to 1.
     */
    private int op=1;
    private LogCommon LogC;
    /**
     * Filled on the worker thread by LlenarEstado and read in done(), which runs on the event
     * thread after doInBackground finishes.
     */
    private ListTableModel tblE; 
    private ComboBoxDataModel cboEstado;
    /**
     * State id from the row being edited; it is only applied to the combo when op is 2.
     */
    private int idestado;
    Gutil format = new Gutil();
   
    public frmNewCargo(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        this.pnlBotones.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(153,153, 153)));
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1,1, new Color(153, 153, 153)));
        this.op = 1;
        LlenarEstado();
        this.txtDescCompleta.requestFocus();
   
   // Every direct child of pnlCab gets the Teclas listener, including labels and the read-only
   // code field, for which Teclas does nothing.
   Component[] componentes = pnlCab.getComponents();  
     for (int i=0;i<componentes.length;i++){
         componentes[i].addKeyListener(new java.awt.event.KeyAdapter() {
         @Override
          public void keyPressed(java.awt.event.KeyEvent evt){Teclas(evt);}});  } 
    }
    public frmNewCargo(java.awt.Frame parent, boolean modal,int op,ArrayList data) {
        super(parent, modal);
        initComponents();
         this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1,1, new Color(153, 153, 153)));
        this.op=op;
        // Expected list layout: index 0 code, 1 long description, 2 short description, 3 numeric
        // state id. For example, ["7","Desc larga","Desc","2"] shows code 7 and selects state 2
        // once the combo loads. A non-numeric index 3 makes Integer.valueOf throw
        // NumberFormatException.
        this.txtIdGrupo.setText(data.get(0).toString());
        this.txtDescCompleta.setText(data.get(1).toString());
        this.txtDescCorta.setText(data.get(2).toString());
        this.idestado=Integer.valueOf(data.get(3).toString());
        // op and idestado are set before this call because done() reads both when it runs later on
        // the event thread.
        LlenarEstado();
        Component[] componentes = pnlCab.getComponents();
        for (int i = 0; i < componentes.length; i++) {
            componentes[i].addKeyListener(new java.awt.event.KeyAdapter() {
                @Override
                public void keyPressed(java.awt.event.KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
    }
    /**
     * Moves focus along the chain txtDescCompleta, txtDescCorta, cmdEstado, btnGrabar. Enter or
     * Down steps forward from the text fields, Enter or Right steps from the combo to Grabar, and
     * Up or Left steps back. Enter is in both forward checks, but each check tests a different
     * source, so one key press moves focus once.
     */
    private void Teclas(java.awt.event.KeyEvent evt) {
        if ((evt.getKeyCode() == KeyEvent.VK_ENTER) || (evt.getKeyCode() == KeyEvent.VK_DOWN)) 
            {
                if (evt.getSource() == txtDescCompleta) txtDescCorta.requestFocus();    
                if (evt.getSource() == txtDescCorta) cmdEstado.requestFocus();  
            }
        if (((evt.getKeyCode() == KeyEvent.VK_ENTER) || (evt.getKeyCode() == KeyEvent.VK_RIGHT))) 
            {
                if (evt.getSource() == cmdEstado) btnGrabar.requestFocus(); 
            }
        if ((evt.getKeyCode() == KeyEvent.VK_UP) && (evt.getSource() == txtDescCorta)) 
            txtDescCompleta.requestFocus();
        if ((evt.getKeyCode() == KeyEvent.VK_LEFT) && (evt.getSource() == cmdEstado)) 
            txtDescCorta.requestFocus();
    }
    /**
     * A fresh IdSistema and LogPersona are built on each save, so nothing from an earlier save
     * carries over except op.
     */
    private void grabar(){
        IdS = new IdSistema();
        LogP=new LogPersona(format.paramsDatabase());
        Object[] obj;
        IdS.setOp(op);
        IdS.setCodigo(this.txtIdGrupo.getText());
        IdS.setNombreLargo(this.txtDescCompleta.getText().toString());
        IdS.setNombreCorto(this.txtDescCorta.getText().toString());
        // Takes the selected state id from the loaded model. It relies on LlenarEstado's done()
        // having replaced cboEstado first.
        IdS.setIdEstado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
        // The user id comes from the static value held by frmLogin, so the login screen must have
        // set it before this dialog saves.
        IdS.setId_usuario(frmLogin.Id_Usuario); 
        if (op == 1) IdS.setAccion("Insert"); else IdS.setAccion("Update");
        IdS.setTabla("TBL_CARGO"); 
        IdS.setEje_x("1");
        IdS.setEje_y("1");
        IdS.setPcnombre(null);
        obj=LogP.GrabarCargo(IdS);
        // The backend signals success with "Ok" in the first element, compared without regard to
        // case. On failure the whole returned array is shown in the message box.
        if (obj[0].toString().equalsIgnoreCase("Ok")){
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
            // After an update the dialog only hides; after an insert it is cleared for the next
            // cargo.
            if (op==2) 
                this.setVisible(false); 
             else {
                Nuevo();
                this.txtDescCompleta.requestFocus();
            }
           } else JOptionPane.showMessageDialog(this, obj);
        
    }
    private void LlenarEstado(){
     // The query runs off the event thread, and the combo is only touched in done(). Until done()
     // runs, cmdEstado still shows the four items set by initComponents.
     SwingWorker worker_tipventa = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() throws Exception {
               
                IdS = new IdSistema();
                LogC = new LogCommon(format.paramsDatabase());
                // The filter limits the list to state ids 1 and 2.
                IdS.setCondicion(" where id_estado in (1,2)");
                tblE = LogC.v_listar_estado(IdS);
                return tblE;
            }

            @Override
            protected void done() {
                try {
                    cboEstado= new ComboBoxDataModel();
                    cboEstado.CargarDatosProcedure(1, 0, tblE); 
                    cmdEstado.setModel(cboEstado);
                    // In edit mode this selects the row's saved state. In insert mode the model's
                    // default selection is kept.
                    if (op==2) cboEstado.setSelectedValue(idestado);
                    try {
                        finalize();
                    } catch (Throwable ex) {
                        Logger.getLogger(frmNewCargo.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(frmNewCargo.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewCargo.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewCargo.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewCargo.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker_tipventa.execute();
    }
    /**
     * Shared by the Nuevo button and F2. It selects state 1 in cboEstado, so it needs
     * LlenarEstado's done() to have run.
     */
    private void Nuevo() {
        Gutil.limpiartxt(pnlCab);
        // The next save inserts a new cargo.
        this.op = 1;
        cboEstado.setSelectedValue(1);
        txtDescCompleta.requestFocus();
    }
    /**
     * Shared by the Grabar button and F5, so both paths validate before calling grabar.
     */
    private void Guardar(){
        if (validar()) grabar(); else    JOptionPane.showMessageDialog(this, "Ingrese datos en los campos obligatorios (*)...!!!", "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
        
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
        btnSalir = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("REGISTRO DE CARGOS");
        setPreferredSize(new java.awt.Dimension(600, 220));

        // A null layout, so every child is placed with absolute setBounds values.
        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("CODIGO :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        // The code field is read-only. It only holds the code passed in to the edit constructor.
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

        cmdEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmdEstado);
        cmdEstado.setBounds(166, 87, 120, 24);

        // The two red labels to the right of the description fields start empty. validar puts "*"
        // in them to mark a required field that is blank.
        LblDescCort.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblDescCort);
        LblDescCort.setBounds(540, 57, 10, 22);

        LblDescComp.setForeground(new java.awt.Color(204, 0, 0));
        pnlCab.add(LblDescComp);
        LblDescComp.setBounds(540, 33, 10, 22);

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

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed
        Nuevo();
    }//GEN-LAST:event_btnNuevoActionPerformed

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGrabarActionPerformed
        Guardar();
    }//GEN-LAST:event_btnGrabarActionPerformed
      /**
       * Both descriptions are checked, so both markers are refreshed in one call. Only an empty
       * string fails; a single space passes. Example: long text filled and short text empty
       * returns false, clears LblDescComp and sets LblDescCort to "*".
       */
      boolean validar() {
        boolean conforme=true;        
        if (txtDescCompleta.getText().isEmpty())  {conforme=false;LblDescComp.setText("*");} else LblDescComp.setText("");
        if (txtDescCorta.getText().isEmpty())  {conforme=false;LblDescCort.setText("*");} else LblDescCort.setText("");
       return conforme;     }
    /**
     * Hides and then disposes the dialog, which releases its native resources. Esc only hides it.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_btnSalirActionPerformed

    private void txtDescCompletaKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescCompletaKeyTyped
      // Drops a typed character once the field already holds 100 characters, so keyboard input
      // stops at 100. Example: at length 99 one more key is accepted, and at 100 the next key is
      // consumed.
      if (txtDescCompleta.getText().length()== 100) evt.consume();
    }//GEN-LAST:event_txtDescCompletaKeyTyped

    private void txtDescCortaKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescCortaKeyTyped
      // Same guard as the long description, with a limit of 50 characters.
      if (txtDescCorta.getText().length()== 50) evt.consume(); 
    }//GEN-LAST:event_txtDescCortaKeyTyped
public static void main(String args[]) {
        
        // Nimbus is used if it is installed. Any failure is only logged, and the default look and
        // feel stays in place.
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewCargo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewCargo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewCargo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewCargo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        
        
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone launch uses a throwaway JFrame as owner. Closing the window ends the
                // JVM, while Salir and Esc only hide or dispose the dialog.
                frmNewCargo dialog = new frmNewCargo(new javax.swing.JFrame(), true);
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
    
   
      @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent actionEvent) {
            // Esc only hides the dialog, so a caller holding the instance can show it again.
            setVisible(false);
          }
        };
         ActionListener F5= new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent actionEvent) {
            Guardar();
          }
        };
          ActionListener F2= new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent actionEvent) {
            Nuevo();
          }
        };
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5=KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2=KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        rootPane.registerKeyboardAction(actionListener, stroke,JComponent.WHEN_IN_FOCUSED_WINDOW );
        rootPane.registerKeyboardAction(F5, stroke_F5,JComponent.WHEN_IN_FOCUSED_WINDOW );
        rootPane.registerKeyboardAction(F2,stroke_F2,JComponent.WHEN_IN_FOCUSED_WINDOW );
        return rootPane;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel LblDescComp;
    private javax.swing.JLabel LblDescCort;
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    /**
     * The combo's model is replaced by cboEstado in LlenarEstado, and Teclas uses the combo as a
     * navigation stop.
     */
    private javax.swing.JComboBox cmdEstado;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTextField txtDescCompleta;
    private javax.swing.JTextField txtDescCorta;
    private javax.swing.JTextField txtIdGrupo;
    // End of variables declaration//GEN-END:variables

  
}
