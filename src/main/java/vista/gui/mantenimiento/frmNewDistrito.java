/*
 * Runs a modal dialog that inserts or updates one record, made of a description and an ubigeo id,
 * through LogCommon.GrabarDistrito. The constructor that takes row data switches the form into
 * update mode. The ubigeo field either resolves its code through a background query
 * (LogCommon.v_ubigeo) or opens frmSearchProvincia to pick one, and the result fills the read-only
 * province field. Saving always runs validateForm first, then Grabar, which reads the shared op
 * flag to choose "Insert" or "Update" and to decide whether to close the dialog or clear it. F2,
 * F5 and Esc are bound on the root pane, and Enter and the arrow keys move focus between fields.
 */
package vista.gui.mantenimiento;

import Components.JTextFieldHint;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;

import sistema.IdSistema;

import sysgrif.logic.common.LogCommon;

import util.Gutil;

import vista.gui.listados.frmSearchProvincia;

public class frmNewDistrito extends javax.swing.JDialog {

    private IdSistema IdS;
    private LogCommon LogC;
    private int idZona;
    private String idSector;
    /**
     * Mode flag read by Grabar: 1 sends "Insert", any other value sends "Update". The value 2 also
     * closes the dialog after a successful save. Limpiar sets it back to 1.
     */
    int op = 1;
    private LogCommon LogS;
    /**
     * Written by the background task in CargaUbigeo and read by its done() callback, so it is
     * nulled before each new query.
     */
    private ListTableModel tableListado;
    private ComboBoxDataModel cboZona;
    private IdSistema IdSec;
    private String idDistrito;
    private String idProvincia;
    Gutil format = new Gutil();

    /**
     * Creates new form frmNewDistrito
     */
    public frmNewDistrito(java.awt.Frame parent, boolean modal) {
        // Insert-mode constructor: op stays 1 and the form opens empty, with focus requested on
        // the ubigeo code field.
        super(parent, modal);
        initComponents();
        // Adds a 1-pixel grey outline around the whole dialog.
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1,
                new Color(153, 153, 153)));
        op = 1;
        desplazamientos();
        txtIdUbigeo.requestFocus();

    }

    /**
     * Edit-mode constructor. The data list must hold at least four entries: index 0 is the record
     * id, 1 the description, 2 the province text and 3 the ubigeo code. For example, op 2 with [7,
     * "Centro", "Lima", "150101"] fills the code field with 7 and the ubigeo field with 150101,
     * and the dialog then closes after a successful save.
     */
    public frmNewDistrito(java.awt.Frame parent, boolean modal, int op, ArrayList data) {
        super(parent, modal);
        initComponents();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1,
                new Color(153, 153, 153)));
        this.op = op;
        // Every entry is read with toString(), so a null entry at any of the four indexes throws
        // here before the form is shown.
        idDistrito = data.get(0).toString();
        txtId.setText( data.get(0).toString());
        txtIdUbigeo.setText(data.get(3).toString());
        txtDistrito.setText(data.get(1).toString());
        txtProvincia.setText(data.get(2).toString());
        idProvincia=data.get(3).toString();
        txtDistrito.requestFocus();
        // Key listeners are attached after the fields are filled and after initComponents, because
        // desplazamientos only reaches components already added to pnlDatos.
        desplazamientos();
    }

    /**
     * Attaches one listener to each direct child of pnlDatos, including labels, and routes every
     * key press to Teclas. Nested components are not visited.
     */
    private void desplazamientos() {
        java.awt.Component componentes[] = pnlDatos.getComponents();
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
     * Moves focus by key. Enter or Down in the description field jumps to the save button, and Up
     * in the description field goes back to the ubigeo code field. Keys pressed in any other field
     * change nothing here.
     */
    private void Teclas(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            if (evt.getSource() == txtDistrito) {
                btnGrabar.requestFocus();
            }
        }
        if (evt.getKeyCode() != KeyEvent.VK_ENTER && evt.getKeyCode() == KeyEvent.VK_RIGHT) {
        }
        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            if (evt.getSource() == txtDistrito) {
                txtIdUbigeo.requestFocus();
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
        }
    }

    /**
     * Builds a new IdSistema request from the current field values on every call and sends it to
     * GrabarDistrito. The code field fills both codigo and id_distrito, and the ubigeo code fills
     * id_provincia. In insert mode the code field is usually empty, because it is read-only and
     * Limpiar clears it.
     */
    private void Grabar() {
        IdSec = new IdSistema();
        LogS = new LogCommon(format.paramsDatabase());
        IdSec.setCodigo(txtId.getText());
        IdSec.setNombreLargo(txtDistrito.getText());
        IdSec.setId_distrito(txtId.getText());
        IdSec.setId_provincia(txtIdUbigeo.getText());
        IdSec.setOp(op);
        if (op == 1) {
            IdSec.setAccion("Insert");
        } else {
            IdSec.setAccion("Update");
        }
        IdSec.setTabla("ventas.tbl_sector");
        IdSec.setId_usuario("1");
        // The first element of the returned array selects the outcome: "Ok" in any letter case
        // means success, "1" means a duplicate, and anything else shows the whole array as the
        // error text.
        Object obj[] = LogS.GrabarDistrito(IdSec);
        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            JOptionPane.showMessageDialog(this, "Operacion procesada exitosamente!!!");
            // After an update the dialog closes. After an insert the form is cleared, so several
            // records can be entered in a row.
            if (op == 2) {
                setVisible(false);
                dispose();
            } else {
                Limpiar();
            }
        } else if (obj[0].toString().equalsIgnoreCase("1")) {
            JOptionPane.showMessageDialog(this, "El Sector ya ha sido agregado a ZONA  y DISTRITO seleccionados !!!", "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(this, obj, "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Clears every text field in pnlDatos and returns to insert mode. Pressing Nuevo or F2 while
     * editing therefore turns the next save into an insert.
     */
    private void Limpiar() {
        idZona = 0;
        op = 1;
        Gutil.limpiartxt(pnlDatos);
        txtDistrito.requestFocus();
    }

    /**
     * Checks both required fields on every call, so each red "*" marker is set or cleared
     * independently. For example, a blank description with a filled province marks only
     * error_desSector and returns false.
     */
    private boolean validateForm() {
        boolean ret = true;
        if (!Gutil.isNotBlank(txtDistrito.getText())) {
            error_desSector.setText("*");
            ret = false;
        } else {
            error_desSector.setText("");
        }

        // The province field is read-only, so it can only be filled by the ubigeo lookup, the
        // search dialog or the edit constructor. Typing a code without pressing Enter therefore
        // still fails this check.
        if (!Gutil.isNotBlank(txtProvincia.getText())) {
            error_ubigeo.setText("*");
            ret = false;
        } else {
            error_ubigeo.setText("");
        }

        return ret;
    }

    /**
     * Looks up the typed ubigeo code off the event thread. done() then runs on the event thread,
     * where it touches the Swing fields.
     */
    private void CargaUbigeo(final String condicion) {
        tableListado = null;
        SwingWorker< ListTableModel, Object[]> work = new SwingWorker< ListTableModel, Object[]>() {
            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogC = new LogCommon(format.paramsDatabase());
                // single quotes are doubled so the value stays inside the SQL literal
                IdS.setCondicion("where ID_UBIGEO = '" + condicion.replace("'", "''") + "'");
                tableListado = LogC.v_ubigeo(IdS);
                return tableListado;
            }

            @Override
            protected void done() {
                // An unknown code, which returns zero rows, falls back to the search dialog
                // instead of leaving the province blank.
                if (tableListado.getRowCount() == 0) {
                    seleccionarUbigeo();
                } else {
                    // Only the first row is used. Its column at index 4 supplies the province
                    // text.
                    txtProvincia.setText(tableListado.getValueAt(0, 4).toString());

                }
            }
        };
        work.execute();
    }

    /**
     * The search dialog is modal, so setVisible(true) blocks until it closes. Its IdSector and
     * ZonaSector fields are then copied into the ubigeo code and province fields.
     */
    private void seleccionarUbigeo() {
        frmSearchProvincia v = new frmSearchProvincia(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        txtIdUbigeo.setText(v.IdSector);
        txtProvincia.setText(v.ZonaSector);
    }

    /**
     * Shared entry point for the Grabar button and the F5 key. The database is only called when
     * validation passes.
     */
    private void opGrabar() {
        if (validateForm()) {
            Grabar();
        } else {
            JOptionPane.showMessageDialog(frmNewDistrito.this, "Ingrese datos en los campos obligatorios (*) ...!!!", "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
        }
    }


    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlCab = new javax.swing.JPanel();
        pnlDatos = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtId = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        error_deszona = new javax.swing.JLabel();
        error_ubigeo = new javax.swing.JLabel();
        // Hint fields show placeholder text while empty. The province hint tells the user to press
        // F1 in the ubigeo code field to search.
        txtIdUbigeo = new JTextFieldHint(new JTextField(), "", "Id ubigeo");
        txtProvincia = new JTextFieldHint(new JTextField(), "", "Ubigeo <<para seleccionar el ubigeo precione la tecla F1 en Id ubigeo >>..!!");
        txtDistrito = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        error_desSector = new javax.swing.JLabel();
        pnlBotones = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("REGISTRO DE SECTORES");
        setPreferredSize(new java.awt.Dimension(600, 200));

        pnlCab.setLayout(new java.awt.BorderLayout());

        pnlDatos.setPreferredSize(new java.awt.Dimension(100, 180));
        // Absolute layout: every child in pnlDatos is placed with the setBounds call that follows
        // it.
        pnlDatos.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("CODIGO :");
        pnlDatos.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        // The record code cannot be typed. It is only filled by the edit constructor.
        txtId.setEditable(false);
        pnlDatos.add(txtId);
        txtId.setBounds(166, 10, 50, 22);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("PROVINCIA :");
        pnlDatos.add(jLabel2);
        jLabel2.setBounds(0, 33, 150, 24);

        error_deszona.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        error_deszona.setForeground(new java.awt.Color(255, 0, 0));
        error_deszona.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        error_deszona.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        pnlDatos.add(error_deszona);
        error_deszona.setBounds(684, 58, 20, 24);

        error_ubigeo.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        error_ubigeo.setForeground(new java.awt.Color(255, 0, 0));
        error_ubigeo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        error_ubigeo.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        pnlDatos.add(error_ubigeo);
        error_ubigeo.setBounds(684, 33, 20, 23);

        txtIdUbigeo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdUbigeoKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtIdUbigeoKeyTyped(evt);
            }
        });
        pnlDatos.add(txtIdUbigeo);
        txtIdUbigeo.setBounds(166, 33, 102, 23);

        // Read-only so the province can only come from a lookup.
        txtProvincia.setEditable(false);
        pnlDatos.add(txtProvincia);
        txtProvincia.setBounds(270, 33, 280, 23);

        txtDistrito.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDistritoKeyTyped(evt);
            }
        });
        pnlDatos.add(txtDistrito);
        txtDistrito.setBounds(166, 60, 390, 24);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("DESCRIPCIÓN DEL SECTOR :");
        pnlDatos.add(jLabel5);
        jLabel5.setBounds(0, 60, 150, 24);

        error_desSector.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        error_desSector.setForeground(new java.awt.Color(255, 0, 0));
        error_desSector.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        error_desSector.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        pnlDatos.add(error_desSector);
        error_desSector.setBounds(684, 84, 20, 24);

        pnlCab.add(pnlDatos, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        pnlBotones.setPreferredSize(new java.awt.Dimension(760, 60));
        pnlBotones.setLayout(new javax.swing.BoxLayout(pnlBotones, javax.swing.BoxLayout.LINE_AXIS));

        jPanel9.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel9.setPreferredSize(new java.awt.Dimension(190, 100));
        jPanel9.setLayout(null);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/exit1.png"))); // NOI18N
        btnSalir.setText("Salir->Esc");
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
        btnGrabar.setText("Grabar->F5");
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
        btnNuevo.setText("Nuevo->F2");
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

        // Sizes the dialog from the preferred sizes set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed
        Limpiar();
    }//GEN-LAST:event_btnNuevoActionPerformed

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGrabarActionPerformed
        opGrabar();
    }//GEN-LAST:event_btnGrabarActionPerformed

    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        setVisible(false);
        dispose();
    }//GEN-LAST:event_btnSalirActionPerformed

    private void txtDistritoKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDistritoKeyTyped
        // Blocks further typed characters once the description reaches 50 characters.
        if (txtDistrito.getText().length() == 50) {
            evt.consume();
        }
    }//GEN-LAST:event_txtDistritoKeyTyped

    private void txtIdUbigeoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdUbigeoKeyPressed
        // Enter with a code starts the background lookup. Enter on an empty field and F1 both open
        // the search dialog directly.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtIdUbigeo.getText().length() > 0) {
                CargaUbigeo(txtIdUbigeo.getText());
            } else {
                seleccionarUbigeo();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            seleccionarUbigeo();
        }
    }//GEN-LAST:event_txtIdUbigeoKeyPressed

    private void txtIdUbigeoKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdUbigeoKeyTyped

        // Keeps the ubigeo code at no more than 6 digits. At length 6 every typed character is
        // consumed. Below that, only characters with codes 48 to 57 ('0' to '9') get through, so
        // typing 'a' (97) is dropped.
        if (txtIdUbigeo.getText().length() == 6) {
            evt.consume();
        } else {
            int k = (int) evt.getKeyChar();
            if (k < 48 || k > 57) {
                evt.consume();
            }
        }
    }//GEN-LAST:event_txtIdUbigeoKeyTyped

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the
         * default look and feel.
         */
        try {
            // Uses Nimbus when it is installed and otherwise keeps the default look and feel. Any
            // failure is only logged.
            for (javax.swing.UIManager.LookAndFeelInfo info
                    : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewFamiliaProd.class.getName()).log(
                    java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewFamiliaProd.class.getName()).log(
                    java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewFamiliaProd.class.getName()).log(
                    java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewFamiliaProd.class.getName()).log(
                    java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            // Opens the dialog on the event thread with a throwaway parent frame.
            public void run() {
                frmNewFamiliaProd dialog = new frmNewFamiliaProd(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the window ends the whole JVM, which is only suitable for
                        // running the dialog on its own.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    private javax.swing.JLabel error_desSector;
    private javax.swing.JLabel error_deszona;
    private javax.swing.JLabel error_ubigeo;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JPanel pnlDatos;
    private javax.swing.JTextField txtDistrito;
    private javax.swing.JTextField txtId;
    private javax.swing.JTextField txtIdUbigeo;
    private javax.swing.JTextField txtProvincia;
    // End of variables declaration//GEN-END:variables

    @Override
    protected JRootPane createRootPane() {
        // JDialog builds its root pane during its own construction, before initComponents, so
        // these key bindings exist before any field does. Esc only hides the dialog and does not
        // dispose it.
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                frmNewDistrito.this.setVisible(false);
            }
        };
        ActionListener F5 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                opGrabar();
            }
        };
        ActionListener F2 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                Limpiar();
            }
        };

        // Each key is registered with WHEN_IN_FOCUSED_WINDOW, so it fires whichever field has
        // focus.
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        //Variable para cerrar dialog con teclas 
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        // F5 saves through the same validation path as the Grabar button, and F2 clears the form
        // like the Nuevo button.
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }
}
