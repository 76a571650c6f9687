/*
 * Shows a modal form that creates or edits one record written to the table named TBL_TARJETA, with
 * a description and a state picked from a combo box. Either constructor builds the Swing layout,
 * starts LlenarEstado to load states in the background, and routes key presses on the header
 * fields to Teclas for focus movement. Saving runs Guardar, then validar, then grabar, which fills
 * an IdCommon from the fields and the op mode and passes it to LogCommon.GrabarTarjeta. The fields
 * op, idestado and cboEstado are shared between the constructors, the background loader and the
 * save path, and cboEstado exists only once loading has finished.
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

import sysgrif.ident.common.IdCommon;
import sysgrif.logic.common.LogCommon;

import util.Gutil;

public class frmNewTarjetas extends javax.swing.JDialog {

    /**
     * Mode flag: 1 sends action "Insert" and keeps the dialog open for the next entry, while any
     * other value sends "Update". The value 2 also preselects idestado after loading and hides the
     * dialog after a successful save.
     */
    private int op = 1;
    private LogCommon LogC;
    private ListTableModel tblE;
    /**
     * Assigned only in the worker's done(), so Nuevo and grabar both need the state list to have
     * loaded before they run.
     */
    private ComboBoxDataModel cboEstado;
    /**
     * State id of the record being edited, read by done() only when op is 2.
     */
    private int idestado;
    private IdCommon IdC;
    /**
     * Supplies the connection parameters passed to every LogCommon created here.
     */
    Gutil format = new Gutil();

    /**
     * Creates new form frmNewTarjetas
     */
    public frmNewTarjetas(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));

        // Selects insert mode. The state combo is then reset to its default by Nuevo after each
        // save.
        op = 1;
        LlenarEstado();

        txtDescCompleta.requestFocus();

        // Only the direct children of pnlCab get this listener, so the buttons in pnlBotones do
        // not take part in Teclas navigation.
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

    public frmNewTarjetas(java.awt.Frame parent, boolean modal, int op, ArrayList data) {
        super(parent, modal);
        initComponents();
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));

        // The data list is read by position: 0 is the code, 1 is the description and 2 is the
        // state id as text, for example "2" becomes 2. A non-numeric entry at 2 makes
        // Integer.valueOf throw before the dialog is shown.
        this.op = op;

        txtIdGrupo.setText(data.get(0).toString());
        txtDescCompleta.setText(data.get(1).toString());
        idestado = Integer.valueOf(data.get(2).toString());
        // idestado is set before the worker starts, so done() can find it when it preselects the
        // combo.
        LlenarEstado();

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
     * Moves focus in a fixed chain: Enter or Down in the description goes to the state combo,
     * Enter or Right in the combo goes to Grabar, and Left in the combo goes back to the
     * description.
     */
    private void Teclas(KeyEvent evt) {

        if ((evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) && evt.getSource() == txtDescCompleta) {
            cmdEstado.requestFocus();
        }

        if ((evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) && evt.getSource() == cmdEstado) {
            btnGrabar.requestFocus();
        }

        if (evt.getKeyCode() == KeyEvent.VK_UP) {
        }

        if (evt.getKeyCode() == KeyEvent.VK_LEFT && evt.getSource() == cmdEstado) {
            txtDescCompleta.requestFocus();

        }

    }

    /**
     * Each save builds a new IdCommon and LogCommon, replacing the instances left in IdC and LogC
     * by the loader.
     */
    private void grabar() {

        IdC = new IdCommon();
        LogC = new LogCommon(format.paramsDatabase());
        IdC.setOp(op);
        IdC.setCodigo(txtIdGrupo.getText());
        IdC.setNombreLargo(txtDescCompleta.getText());
        // The combo's selected value is parsed as an integer state id. This needs cboEstado to be
        // loaded and a state to be selected.
        IdC.setIdEstado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
        IdC.setId_usuario("1");
        if(op==1){
            
            IdC.setAccion("Insert");
            
        }else{
            
            IdC.setAccion("Update");
        }
        IdC.setTabla("TBL_TARJETA");
        IdC.setEje_x("1");
        IdC.setEje_y("1");
        IdC.setPcnombre(null);
        

        // Only element 0 of the returned array is checked. The text "Ok", in any letter case,
        // counts as success.
        Object[] obj = LogC.GrabarTarjeta(IdC);

        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");

            // In edit mode a successful save hides the dialog. In insert mode the form is cleared
            // so another record can be entered.
            if (op == 2) {
                this.setVisible(false);

            } else {
                Nuevo();
                txtDescCompleta.requestFocus();
            }

        } else {
            // On failure the whole returned array is shown. JOptionPane displays each element of
            // an array message on its own line.
            JOptionPane.showMessageDialog(this, obj);

        }

    }

    /**
     * doInBackground runs off the event thread and only queries the states whose id_estado is 1 or
     * 2. done() runs back on the event thread and reads the tblE field rather than calling get().
     */
    private void LlenarEstado() {
        // listar estados
        SwingWorker worker_tipventa = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() throws Exception {
                
                IdC = new IdCommon();
                LogC = new LogCommon(format.paramsDatabase());
                // The condition is passed to LogCommon as a raw SQL fragment, leading space
                // included.
                IdC.setCondicion(" where id_estado in (1,2)");
                tblE = LogC.v_listar_estado(IdC);
                return tblE;
            }

            @Override
            protected void done() {
                try {

                    // A new model replaces the placeholder items set in initComponents. If this
                    // block throws, the exception is logged and the placeholders stay in the
                    // combo.
                    cboEstado = new ComboBoxDataModel();
                    cboEstado.CargarDatosProcedure(1, 0, tblE);
                    cmdEstado.setModel(cboEstado);
                    // Preselection happens here and not in the constructor, because the model does
                    // not exist until loading ends.
                    if (op == 2) {
                        cboEstado.setSelectedValue(idestado);
                    }

                    try {
                        finalize();
                    } catch (Throwable ex) {
                        Logger.getLogger(frmNewTarjetas.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(frmNewTarjetas.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewTarjetas.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewTarjetas.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewTarjetas.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        };
        worker_tipventa.execute();

    }

    /**
     * Resets the header fields through Gutil.limpiartxt, selects state value 1 and returns focus
     * to the description. The Nuevo button and F2 both call it.
     */
    private void Nuevo() {
        Gutil.limpiartxt(pnlCab);
        cboEstado.setSelectedValue(1);
        txtDescCompleta.requestFocus();
    }

    /**
     * The Grabar button and F5 both reach the save through here, so validation is never skipped.
     */
    private void Guardar() {
        if (validar()) {
            grabar();

        } else {
            JOptionPane.showMessageDialog(this, "Ingrese datos en los campos obligatorios (*)...!!!", "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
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
        cmdEstado = new javax.swing.JComboBox();
        LblDescCort = new javax.swing.JLabel();
        LblDescComp = new javax.swing.JLabel();
        pnlBotones = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        // Closing from the title bar disposes the dialog, while Esc only hides it (see
        // createRootPane).
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("REGISTRO DE TARJETAS DE CREDITO");
        setPreferredSize(new java.awt.Dimension(580, 180));

        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("CODIGO :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        // The code field is read-only. In edit mode it holds data.get(0) and is sent back
        // unchanged as the record's code.
        txtIdGrupo.setEditable(false);
        pnlCab.add(txtIdGrupo);
        txtIdGrupo.setBounds(166, 10, 50, 22);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("DENOMINACIÓN :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(0, 33, 150, 22);

        txtDescCompleta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDescCompletaKeyTyped(evt);
            }
        });
        pnlCab.add(txtDescCompleta);
        txtDescCompleta.setBounds(166, 33, 370, 22);

        // Placeholder items that LlenarEstado replaces once the states arrive.
        cmdEstado.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmdEstado);
        cmdEstado.setBounds(166, 57, 120, 24);

        // Red marker label next to the state combo. The shown code never sets its text.
        LblDescCort.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblDescCort);
        LblDescCort.setBounds(540, 57, 10, 22);

        // Red marker label that validar fills with "*" when the description is missing.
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
     * Only the description is required, and a text of spaces counts as filled. The "*" marker is
     * set or cleared on every call, so it always reflects the latest check.
     */
    boolean validar() {
        boolean conforme = true;
        if (txtDescCompleta.getText().isEmpty()) {
            conforme = false;
            LblDescComp.setText("*");
        } else {
            LblDescComp.setText("");
        }

        return conforme;

    }
    /**
     * Hides the dialog and then releases its window resources.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        this.setVisible(false);
        dispose();
    }//GEN-LAST:event_btnSalirActionPerformed

    /**
     * Once the text holds 100 characters, each further typed key is consumed. This caps typing at
     * 100 characters, but text placed in the field by setText is not checked here.
     */
    private void txtDescCompletaKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescCompletaKeyTyped
        if (txtDescCompleta.getText().length() == 100) {
            evt.consume();
        }
    }//GEN-LAST:event_txtDescCompletaKeyTyped

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel.
         */
        try {
            // Switches to Nimbus if it is installed. Otherwise the default look and feel stays,
            // and any failure while switching is only logged.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewTarjetas.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewTarjetas.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewTarjetas.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewTarjetas.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The dialog is given a new, never-shown frame as its owner, and closing the
                // dialog ends the JVM.
                frmNewTarjetas dialog = new frmNewTarjetas(new javax.swing.JFrame(), true);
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
     * JDialog calls this from its own constructor, before initComponents, so these bindings exist
     * from the start. The listeners capture this dialog but only use it when a key fires.
     */
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Esc hides without calling dispose, unlike the Salir button.
                frmNewTarjetas.this.setVisible(false);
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

        // WHEN_IN_FOCUSED_WINDOW makes Esc, F5 and F2 work whichever component in the dialog has
        // focus.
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
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTextField txtDescCompleta;
    private javax.swing.JTextField txtIdGrupo;
    // End of variables declaration//GEN-END:variables
}
