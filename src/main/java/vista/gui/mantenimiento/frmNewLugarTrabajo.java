/*
 * Modal Swing dialog that creates or edits one work-place record: a read-only code, a long and a
 * short description, and a state picked from a combo box. Both constructors build the form, start
 * LlenarEstado to load the state list on a background worker, and add arrow/Enter focus navigation
 * through Teclas. Saving runs Guardar, which checks the required fields with validar and then
 * calls grabar; grabar packs the fields into an IdSistema and passes it to
 * LogPersona.GrabarLugarTrabajo. The field op selects insert (1) or update (otherwise), and Nuevo
 * sets it back to 1. F5, F2 and Escape are bound on the root pane.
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

import sysgrif.logic.common.LogCommon;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

public class frmNewLugarTrabajo extends javax.swing.JDialog {
    /**
     * Replaced with a new instance both by grabar and by the LlenarEstado worker; the worker does
     * so off the event thread.
     */
    private IdSistema IdS;
    private LogPersona LogP;
    /**
     * 1 sends "Insert" and clears the form after a successful save; any other value sends
     * "Update", and 2 also hides the dialog after success.
     */
    private int op=1;
    private LogCommon LogC;
    /**
     * Filled by the worker's doInBackground and read in done to build the combo model.
     */
    private ListTableModel tblE;
    /**
     * Null until the worker's done step assigns it; grabar and Nuevo both dereference it.
     */
    private ComboBoxDataModel cboEstado;
    /**
     * State id of the record being edited, applied to the combo only after the list has loaded and
     * only when op is 2.
     */
    private int idestado;
    /**
     * Supplies the database parameters passed to LogPersona and LogCommon.
     */
    Gutil format= new Gutil();
    /**
     * Creates new form frmNewLugarTrabajo
     */
    public frmNewLugarTrabajo(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Draws a one-pixel grey line around the dialog's edges.
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        op=1;
        // Returns at once; the combo still shows its placeholder items until the worker finishes.
        LlenarEstado();
        txtDescCompleta.requestFocus();
        // Every direct child of pnlCab gets the listener, labels included, but Teclas acts only on
        // the description fields and the combo; the text fields keep their separate keyTyped
        // length limits as well.
        Component componentes[] = pnlCab.getComponents();
        for (int i = 0; i < componentes.length; i++) {
         componentes[i].addKeyListener( new KeyAdapter() {
         public void keyPressed(KeyEvent evt)
         {
            Teclas(evt);
         }});
        }
    }
    /**
     * Edit-mode constructor: data must hold at least four entries in the order code, long
     * description, short description, state id, with no nulls; a state id that is not integer text
     * throws NumberFormatException here.
     */
    public frmNewLugarTrabajo(java.awt.Frame parent, boolean modal,int op,ArrayList data) {
        super(parent, modal);
        initComponents();
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        this.op=op;
        txtIdGrupo.setText(data.get(0).toString());
        txtDescCompleta.setText(data.get(1).toString());
        txtDescCorta.setText(data.get(2).toString());
        // Must be stored before LlenarEstado starts, because the worker's done step reads it to
        // preselect the state.
        idestado=Integer.valueOf(data.get(3).toString());
        LlenarEstado();
        Component componentes[] = pnlCab.getComponents();
        for (int i = 0; i < componentes.length; i++) {
         componentes[i].addKeyListener( new KeyAdapter() {
         public void keyPressed(KeyEvent evt)
         {
            Teclas(evt);
         }});
        }
        
    }
    /**
     * Moves focus forward with Enter or Down (Enter or Right from the combo to the save button)
     * and back with Up or Left. The blocks are separate ifs, but each tests the event source, so
     * Enter in txtDescCorta moves focus only to cmdEstado and does not jump on to btnGrabar.
     */
    private void Teclas(KeyEvent evt)
    {
      if (evt.getKeyCode()==KeyEvent.VK_ENTER || evt.getKeyCode()==KeyEvent.VK_DOWN)
      {
         if(evt.getSource()==txtDescCompleta)txtDescCorta.requestFocus();
         if(evt.getSource()==txtDescCorta)cmdEstado.requestFocus();
      }
      if(evt.getKeyCode()==KeyEvent.VK_ENTER || evt.getKeyCode()==KeyEvent.VK_RIGHT)
      {
          if(evt.getSource()==cmdEstado)btnGrabar.requestFocus();
      }
      if(evt.getKeyCode()==KeyEvent.VK_UP)
      {
          if(evt.getSource()==txtDescCorta)txtDescCompleta.requestFocus();
      }
      if(evt.getKeyCode()==KeyEvent.VK_LEFT)
      {
          if(evt.getSource()==cmdEstado)txtDescCorta.requestFocus();
      }
    }
    private void grabar()
    {
        IdS=new IdSistema();
        LogP=new LogPersona(format.paramsDatabase());
        IdS.setOp(op);
        IdS.setCodigo(txtIdGrupo.getText());
        IdS.setNombreLargo(txtDescCompleta.getText());
        IdS.setNombreCorto(txtDescCorta.getText());
        // The selected state is parsed as an integer from the loaded combo model.
        IdS.setIdEstado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
        IdS.setId_usuario("1");
        // Only op 1 inserts; every other op value is sent as an update.
        if(op==1)
        {
            IdS.setAccion("Insert");
        }else
        {
            IdS.setAccion("Update");
        }
        IdS.setTabla("TBL_LUGARTRABAJO");
        IdS.setEje_x("1");
        IdS.setEje_y("1");
        IdS.setPcnombre(null);
        // The first array element decides success: "Ok" in any letter case. On any other result
        // the whole array is shown in the message dialog.
        Object obj[]=LogP.GrabarLugarTrabajo(IdS);
        if(obj[0].toString().equalsIgnoreCase("Ok"))
        {
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
            // Edit mode hides the dialog without disposing it; new mode clears the fields for the
            // next entry.
            if(op==2)
            {
                this.setVisible(false);
            }else
            {
                Nuevo();
                txtDescCompleta.requestFocus();
            }
        }else
        {
            JOptionPane.showMessageDialog(this,obj);
        }
    }
    /**
     * Asks LogCommon for the states whose id is 1 or 2 on a worker thread, then builds the combo
     * model in done, which Swing runs on the event thread.
     */
    private void LlenarEstado() {
        SwingWorker worker_tipventa = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() throws Exception {
               IdS=new IdSistema();
               LogC=new LogCommon(format.paramsDatabase());
               IdS.setCondicion(" where id_estado in (1,2)");
               tblE = LogC.v_listar_estado(IdS);
               return tblE;
            }
            @Override
            protected void done() {
                // get() rethrows any failure from doInBackground; on failure an error dialog shows
                // the cause's message when there is one, and the placeholder combo items stay in
                // place.
                try {
                    get();
                } catch (Exception ex) {
                    Logger.getLogger(frmNewLugarTrabajo.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(frmNewLugarTrabajo.this, "Error al cargar los estados: " + String.valueOf(ex.getCause() != null ? ex.getCause().getMessage() : ex.getMessage()), "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                try {
                    // A fresh model is built on each load and replaces the generated placeholder
                    // model.
                    cboEstado=new ComboBoxDataModel();
                    cboEstado.CargarDatosProcedure(1, 0, tblE);
                    cmdEstado.setModel(cboEstado);
                    // New mode keeps the model's default selection; edit mode selects the record's
                    // stored state.
                    if(op==2)cboEstado.setSelectedValue(idestado);
                    try {
                        this.finalize();
                    } catch (Throwable ex) {
                        Logger.getLogger(frmNewLugarTrabajo.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(frmNewLugarTrabajo.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewLugarTrabajo.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewLugarTrabajo.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewLugarTrabajo.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker_tipventa.execute();
    }
    /**
     * Clears the text fields in pnlCab and sets op back to 1, so a save after Nuevo inserts even
     * if the dialog was opened in edit mode; state 1 is then preselected.
     */
    private void Nuevo()
    {
        Gutil.limpiartxt(pnlCab);
        op=1;
        cboEstado.setSelectedValue(1);
        txtDescCompleta.requestFocus();
    }
    /**
     * Shared by the Grabar button and the F5 binding; nothing is sent when validar fails.
     */
    private void Guardar()
    {
        if(validar())
        {
            grabar();
        }else
        {
            JOptionPane.showMessageDialog(this, "Ingrese datos en los campos obligatorios (*)...!!!","INFORMACIÓN DEL SISTEMA",JOptionPane.ERROR_MESSAGE);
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

        // Closing the window disposes the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("REGISTRO DE CARGOS");
        // pack() uses this 600x220 preferred size to size the dialog.
        setPreferredSize(new java.awt.Dimension(600, 220));

        // Absolute layout: every child of pnlCab is placed by its setBounds call.
        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("CODIGO :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        // Read-only; it gets a value only from the edit constructor and is sent as the code in
        // grabar.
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

        // Placeholder items, replaced by cboEstado once the state list loads.
        cmdEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmdEstado);
        cmdEstado.setBounds(166, 87, 120, 24);

        // Empty red label beside the short description that validar sets to "*" when the field is
        // blank.
        LblDescCort.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblDescCort);
        LblDescCort.setBounds(540, 57, 10, 22);

        // Same marker for the long description.
        LblDescComp.setForeground(new java.awt.Color(204, 0, 0));
        pnlCab.add(LblDescComp);
        LblDescComp.setBounds(540, 33, 10, 22);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        // pnlBotones sits at the bottom edge and lays out jPanel9, which places the three buttons
        // absolutely.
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
     * Tests both fields without stopping early, so both markers are refreshed in one call. For
     * example, long text filled and short text empty leaves LblDescComp blank, sets LblDescCort to
     * "*", and returns false. Text that is only spaces counts as filled.
     */
    boolean validar()
    {
        boolean esta_conforme;
        esta_conforme=true;
        if(txtDescCompleta.getText().isEmpty())
        {
            esta_conforme=false;
            LblDescComp.setText("*");
        }else
        {
            LblDescComp.setText("");
        }
        if(txtDescCorta.getText().isEmpty())
        {
            esta_conforme=false;
            LblDescCort.setText("*");
        }else
        {
            LblDescCort.setText("");
        }
        
        return esta_conforme;
    }
    /**
     * Hides and disposes the dialog, while Escape only hides it.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_btnSalirActionPerformed

    /**
     * Drops each typed character once the text length equals 100, so keyboard input stops at 100
     * characters.
     */
    private void txtDescCompletaKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescCompletaKeyTyped
        int maximo=100;
        if (txtDescCompleta.getText().length()==maximo) {
            evt.consume();
        }
    }//GEN-LAST:event_txtDescCompletaKeyTyped

    /**
     * Same rule with a limit of 50 characters.
     */
    private void txtDescCortaKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescCortaKeyTyped
        int maximo=50;
        if (txtDescCorta.getText().length()==maximo) {
            evt.consume();
        }
    }//GEN-LAST:event_txtDescCortaKeyTyped

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Uses Nimbus if it is installed; otherwise the default look and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewLugarTrabajo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewLugarTrabajo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewLugarTrabajo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewLugarTrabajo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone launch in new-record mode, with a new JFrame as the parent.
                frmNewLugarTrabajo dialog = new frmNewLugarTrabajo(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    // When run this way, closing the dialog ends the JVM.
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    

  /**
   * JDialog's constructor calls createRootPane before initComponents runs, so these key bindings
   * exist from the start. The listeners call Guardar and Nuevo only when a key is pressed, after
   * the form has been built.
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
        // WHEN_IN_FOCUSED_WINDOW makes Escape (hide), F5 (save) and F2 (new) fire whichever
        // component inside the dialog has focus.
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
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
    /**
     * Raw JComboBox whose model is swapped to cboEstado once the states load; grabar reads the
     * selected value through that model.
     */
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
