/*
 * A modal Swing dialog that creates or edits one group record: a read-only code, a full
 * description, a short description and a state picked from a combo box. Both constructors lay out
 * the form, start a SwingWorker that loads the state list through LogCommon, and attach one shared
 * key handler that moves focus between the inputs. The save button runs validar and then grabar,
 * which packs the fields into an IdSistema and hands it to LogGrupo.Grabar. The field op is shared
 * state: a constructor sets it, grabar reads it to choose insert or update, the worker's done()
 * reads it to preselect a state, and Nuevo resets it to 1.
 */
package vista.gui.mantenimiento;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import sistema.IdSistema;

import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogGrupo;

import util.Gutil;

public class frmNewGrupoProd extends javax.swing.JDialog {

    /**
     * Both grabar and the worker's doInBackground assign a fresh IdSistema to this field, so it
     * holds whichever request object was built last.
     */
    private IdSistema IdS;
    private LogGrupo LogG;
    /**
     * 1 means insert and any other value means update in grabar. Only the value 2 makes done()
     * preselect idestado.
     */
    private int op = 1;
    private LogCommon LogC;
    /**
     * Filled on the worker thread in doInBackground and read back on the event thread in done().
     */
    private ListTableModel tblE;
    private ComboBoxDataModel cboEstado;
    /**
     * State id taken from the edit data. done() selects it in the combo once the list has loaded.
     */
    private int idestado;
    /**
     * Supplies the connection parameters, through paramsDatabase, for both LogGrupo and LogCommon.
     */
    Gutil format = new Gutil();

    /**
     * Creates new form frmNewGrupoProd
     */
    public frmNewGrupoProd(java.awt.Frame parent, boolean modal) {
        // Insert-mode constructor: op stays 1 and the code field keeps its initial empty text,
        // unlike Nuevo, which writes "0" into it.
        super(parent, modal);
        initComponents();
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        pnlCab.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        op = 1;
        // Returns at once because the query runs in the background. Until done() swaps the model,
        // the combo shows the designer's placeholder items.
        LlenarEstado();
        txtDescCompleta.requestFocus();
        // Every direct child of pnlCab gets the listener, including the labels and the read-only
        // code field. Teclas ignores events from components it does not check for.
        Component componentes[] = pnlCab.getComponents();
        for (int i = 0; i < componentes.length; i++) {
            componentes[i].addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
    }

    /**
     * Edit-mode constructor. data needs at least four elements: index 0 the code, 1 the full
     * description, 2 the short description and 3 a state id that parses as an integer. Fewer
     * elements throw IndexOutOfBoundsException, and a non-numeric state throws
     * NumberFormatException.
     */
    public frmNewGrupoProd(java.awt.Frame parent, boolean modal, int op, ArrayList data) {
        super(parent, modal);
        initComponents();
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        pnlCab.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        // Any op other than 1 makes grabar send an update, but only op 2 gets the stored state
        // preselected.
        this.op = op;
        txtIdGrupo.setText(data.get(0).toString());
        txtDescCompleta.setText(data.get(1).toString());
        txtDescCorta.setText(data.get(2).toString());
        // Must be set before LlenarEstado starts, because done() may read idestado as soon as the
        // worker finishes.
        idestado = Integer.valueOf(data.get(3).toString());
        LlenarEstado();
        Component componentes[] = pnlCab.getComponents();
        for (int i = 0; i < componentes.length; i++) {
            componentes[i].addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
    }

    /**
     * Focus moves forward along txtDescCompleta, txtDescCorta, cmdEstado, btnGrabar. Enter or Down
     * advances between the text fields, and Enter or Right goes from the combo to the save button.
     * Up or Left steps back one place.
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
        // Checked separately from the block above: for a combo event, Enter fails the source tests
        // there and only matches here.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            if (evt.getSource() == cmdEstado) {
                btnGrabar.requestFocus();
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_UP && evt.getSource() == txtDescCorta) {
            txtDescCompleta.requestFocus();
        }
        if (evt.getKeyCode() == KeyEvent.VK_LEFT && evt.getSource() == cmdEstado) {
            txtDescCorta.requestFocus();
        }
    }

    /**
     * A new LogGrupo is built on each save, and the save runs on the event thread, so the dialog
     * waits for the call.
     */
    private void grabar() {
        IdS = new IdSistema();
        LogG = new LogGrupo(format.paramsDatabase());
        IdS.setOp(op);
        IdS.setCodigo(txtIdGrupo.getText());
        IdS.setNombreLargo(txtDescCompleta.getText());
        IdS.setNombreCorto(txtDescCorta.getText());
        // The state list must have loaded first, because cboEstado is assigned only in the
        // worker's done(). The selected value must parse as an integer.
        IdS.setIdEstado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
        // The user id, both axes and a null PC name are sent unchanged on every save.
        IdS.setId_usuario("1");
        // op 1 gives "Insert". Any other value, such as 2 from the edit constructor, gives
        // "Update".
        if (op == 1) {
            IdS.setAccion("Insert");
        } else {
            IdS.setAccion("Update");
        }
        IdS.setTabla("TBL_GRUPO");
        IdS.setEje_x("1");
        IdS.setEje_y("1");
        IdS.setPcnombre(null);
        // Success is read from the first element of the returned array, compared with "Ok"
        // ignoring case. On any other answer the whole array is passed to the message dialog,
        // which lists each element.
        Object[] obj = LogG.Grabar(IdS);
        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
            // After a successful save the form is cleared and switched back to insert mode, so
            // saving an edited record leaves a blank new-record form.
            Nuevo();
        } else {
            JOptionPane.showMessageDialog(this, obj);
        }
    }

    /**
     * The query runs on the worker thread. The combo model is built and installed in done(), which
     * Swing runs on the event thread, so component changes stay on that thread.
     */
    private void LlenarEstado() {
        SwingWorker worker_tipventa = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() throws Exception {
                IdS = new IdSistema();
                LogC = new LogCommon(format.paramsDatabase());
                // Limits the listed states to id_estado 1 and 2.
                IdS.setCondicion(" where id_estado in (1,2)");
                // The result is stored in the field tblE, and done() takes it again through get(),
                // so an exception in doInBackground reaches done() instead of being swallowed.
                tblE = LogC.v_listar_estado(IdS);
                return tblE;
            }

            @Override
            protected void done() {
                try {
                    // get() rethrows a failure from doInBackground as ExecutionException, which is
                    // handled by the catch branch that shows an error message.
                    tblE = (ListTableModel) get();
                    cboEstado = new ComboBoxDataModel();
                    cboEstado.CargarDatosProcedure(1, 0, tblE);
                    cmdEstado.setModel(cboEstado);
                    // Only edit mode with op 2 preselects. In insert mode the combo keeps the
                    // model's default selection.
                    if (op == 2) {
                        cboEstado.setSelectedValue(idestado);
                    }
                    try {
                        finalize();
                    } catch (Throwable ex) {
                        Logger.getLogger(frmNewGrupoProd.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } catch (SQLException ex) {
                    // The SQL and reflection branches only log. Only InterruptedException and
                    // ExecutionException, the two that get() declares, also tell the user.
                    Logger.getLogger(frmNewGrupoProd.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewGrupoProd.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewGrupoProd.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewGrupoProd.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InterruptedException ex) {
                    Logger.getLogger(frmNewGrupoProd.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(frmNewGrupoProd.this, "No se pudo cargar la lista de estados ...!!!", "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
                } catch (ExecutionException ex) {
                    Logger.getLogger(frmNewGrupoProd.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(frmNewGrupoProd.this, "No se pudo cargar la lista de estados ...!!!", "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
                }

            }
        };
        worker_tipventa.execute();
    }

    /**
     * Resets the form for a new record: clears the text inputs in pnlCab, then writes "0" as the
     * code. The order matters, because the clear would otherwise wipe the "0".
     */
    private void Nuevo() {
        Gutil.limpiartxt(pnlCab);
        txtIdGrupo.setText("0");
        // Switches grabar to insert even if the dialog was opened for editing.
        op = 1;
    }

    /**
     * Uses absolute layout with fixed bounds on both panels.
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
        cmdEstado = new javax.swing.JComboBox();
        LblDescCort = new javax.swing.JLabel();
        LblDescComp = new javax.swing.JLabel();
        pnlBotones = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("REGISTRO DE GRUPOS");
        setPreferredSize(new java.awt.Dimension(600, 220));

        // A null layout means every child needs explicit bounds, so a new field must get its own
        // setBounds call.
        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("CODIGO :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        txtIdGrupo.setEditable(false);
        pnlCab.add(txtIdGrupo);
        txtIdGrupo.setBounds(166, 10, 50, 22);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("DESRIPCION COMPLETA :");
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

        // Placeholder items only. The worker replaces this model with the loaded states.
        cmdEstado.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlCab.add(cmdEstado);
        cmdEstado.setBounds(166, 87, 120, 24);

        // The marker labels at x=540 sit to the right of each description field. validar writes
        // "*" into them to flag an empty required field.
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

        // Sizes the dialog from the preferred sizes, 600 by 220 for the dialog and a 40-pixel-high
        // button bar.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_btnNuevoActionPerformed
        Nuevo();
    }//GEN-LAST:event_btnNuevoActionPerformed

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_btnGrabarActionPerformed
        // validar runs first so both required-field markers are refreshed before any database
        // call. grabar runs only if both descriptions are non-empty.
        if (validar()) {
            grabar();
        } else {
            JOptionPane.showMessageDialog(this, "Ingrese datos en los campos obligatorios (*)...!!!", "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_btnGrabarActionPerformed

    /**
     * Checks both fields without stopping early, so both markers are updated in one pass. It uses
     * isEmpty, so a field holding only spaces counts as filled.
     */
    boolean validar() {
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

    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_btnSalirActionPerformed
        // dispose releases the dialog's native resources. A new instance is needed to show the
        // form again.
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_btnSalirActionPerformed

    private void txtDescCompletaKeyTyped(java.awt.event.KeyEvent evt)
    {//GEN-FIRST:event_txtDescCompletaKeyTyped
        // Consumes the typed key once the text reaches 100 characters, which caps keyboard input
        // at 100. Text placed with setText, such as edit data from the constructor, is not checked
        // here.
        if (txtDescCompleta.getText().length() == 100) {
            evt.consume();
        }
    }//GEN-LAST:event_txtDescCompletaKeyTyped

    private void txtDescCortaKeyTyped(java.awt.event.KeyEvent evt)
    {//GEN-FIRST:event_txtDescCortaKeyTyped
        // Same rule as the full description, with a cap of 50 characters.
        if (txtDescCorta.getText().length() == 50) {
            evt.consume();
        }
    }//GEN-LAST:event_txtDescCortaKeyTyped

    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
    {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Uses Nimbus if it is installed. Otherwise the loop ends without a change and the
            // default look and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewGrupoProd.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewGrupoProd.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewGrupoProd.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewGrupoProd.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run()
            {
                // Standalone launch opens the dialog in insert mode with a throwaway parent frame.
                frmNewGrupoProd dialog = new frmNewGrupoProd(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e)
                    {
                        // Closing with the window button ends the JVM here. The Salir button only
                        // disposes the dialog.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel LblDescComp;
    private javax.swing.JLabel LblDescCort;
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    /**
     * The designer sets the model type, and LlenarEstado replaces it at runtime with a
     * ComboBoxDataModel.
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
