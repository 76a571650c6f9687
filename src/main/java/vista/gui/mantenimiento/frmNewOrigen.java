/*
 * Modal Swing dialog for creating or editing a record that is saved with the table name
 * TBL_ORIGEN: a full description, a short description, a comment and a status chosen from a combo
 * box. The op field picks the mode: the two-argument constructor opens in insert mode (op 1), and
 * the four-argument one fills the fields from a caller's list and takes op from the caller. On
 * open, LlenarEstado loads the status list on a SwingWorker and installs it in the combo on the
 * event thread. Guardar checks the required fields, then grabar copies the form into an IdCommon,
 * hands it to LogCommon.GrabarOrigen and reacts to the first element of the returned array. Arrow
 * and Enter keys move focus between fields, and Escape, F5 and F2 are bound on the root pane to
 * hide, save and reset.
 */
package vista.gui.mantenimiento;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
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

public class frmNewOrigen extends javax.swing.JDialog {

    /**
     * Mode flag: 1 sends the save as "Insert" and any other value as "Update"; 2 also makes a
     * successful save hide the dialog and makes LlenarEstado preselect idestado.
     */
    private int op = 1;
    /**
     * Recreated from format.paramsDatabase() on every save and every status load.
     */
    private LogCommon LogC;
    /**
     * Written by the worker in doInBackground and read in done, which runs on the event thread
     * after doInBackground finishes.
     */
    private ListTableModel tblE;
    /**
     * Stays null until the worker's done method assigns it, so code that reads it must run after
     * the status list has loaded.
     */
    private ComboBoxDataModel cboEstado;
    /**
     * Status id of the row being edited; set only by the four-argument constructor and applied
     * once the combo model exists.
     */
    private int idestado;
    private IdCommon IdC;
    /**
     * Gutil helper that supplies the database parameters and styles the button panel.
     */
    Gutil format = new Gutil();

    public frmNewOrigen(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // getRootPane returns the pane built by createRootPane, so the key bindings and this grey
        // border belong to the same pane.
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        op = 1;
        // Returns at once; the combo is filled later on the event thread.
        LlenarEstado();
        txtDescCompleta.requestFocus();
        // Only direct children of pnlCab get the listener: txtComentario sits inside jScrollPane1,
        // so the scroll pane, not the text area, receives it.
        Component c[] = pnlCab.getComponents();
        for (int i = 0; i < c.length; i++) {
            c[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
    }

    /**
     * Edit entry point; data needs at least five non-null entries in this order: id, full
     * description, short description, status id, comment.
     */
    public frmNewOrigen(Frame parent, boolean modal, int op, ArrayList data) {
        super(parent, modal);
        initComponents();
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        // Draws a one-pixel top line over the button panel before Gutil.MetroButton is applied to
        // it.
        pnlBotones.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(153, 153, 153)));
        format.MetroButton(pnlBotones);
        this.op = op;
        txtId.setText(data.get(0).toString());
        txtDescCompleta.setText(data.get(1).toString());
        txtDescCorta.setText(data.get(2).toString());
        // Parsed with Integer.valueOf, so non-numeric text throws NumberFormatException; it is
        // stored before LlenarEstado so done can select it when op is 2.
        idestado = Integer.valueOf(data.get(3).toString());
        txtComentario.setText(data.get(4).toString());
        LlenarEstado();
        Component c[] = pnlCab.getComponents();
        for (int i = 0; i < c.length; i++) {
            c[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
    }

    /**
     * Focus map: Enter or Down moves full description to short description to the status combo,
     * Enter or Right moves the combo to Grabar, Up goes from short back to full, Left goes from
     * the combo back to short; keys from other sources do nothing.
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
            if (evt.getSource() == txtDescCorta) {
                txtDescCompleta.requestFocus();
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
            if (evt.getSource() == cmdEstado) {
                txtDescCorta.requestFocus();
            }
        }
    }

    /**
     * Runs on the calling thread, which is the event thread when triggered by the button or F5, so
     * the dialog waits until GrabarOrigen returns.
     */
    private void grabar() {
        IdC = new IdCommon();
        LogC = new LogCommon(format.paramsDatabase());
        IdC.setOp(op);
        IdC.setCodigo(txtId.getText());
        IdC.setNombreLargo(txtDescCompleta.getText());
        IdC.setNombreCorto(txtDescCorta.getText());
        IdC.setComentario(txtComentario.getText());
        // The status id is taken from the string form of the model's selected value, so that value
        // must parse as an integer.
        IdC.setIdEstado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
        // These values are fixed for every save made from this dialog.
        IdC.setId_usuario("1");
        // For example op 1 sends "Insert" and op 2 sends "Update".
        if (op == 1) {
            IdC.setAccion("Insert");
        } else {
            IdC.setAccion("Update");
        }
        IdC.setTabla("TBL_ORIGEN");
        IdC.setEje_x("1");
        IdC.setEje_y("1");
        IdC.setPcnombre(null);
        Object obj[] = LogC.GrabarOrigen(IdC);
        // The first element is compared with "Ok" ignoring case; any other result shows the whole
        // array, and JOptionPane displays each element of an array message on its own line.
        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
            // After an edit the dialog is hidden; after any other save Nuevo clears the form and
            // returns to insert mode for the next entry.
            if (op == 2) {
                setVisible(false);
            } else {
                Nuevo();
                txtDescCompleta.requestFocus();
            }
        } else {
            JOptionPane.showMessageDialog(this, obj);
        }

    }

    /**
     * doInBackground queries the status list off the event thread; done builds the combo model on
     * the event thread, where Swing components may be touched.
     */
    private void LlenarEstado() {
        SwingWorker worker_tipventa = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() throws Exception {
                IdC = new IdCommon();
                LogC = new LogCommon(format.paramsDatabase());
                // Restricts the listed statuses to ids 1 and 2.
                IdC.setCondicion(" where id_estado in (1,2)");
                tblE = LogC.v_listar_estado(IdC);
                return tblE;
            }

            @Override
            protected void done() {
                try {
                    cboEstado = new ComboBoxDataModel();
                    cboEstado.CargarDatosProcedure(1, 0, tblE);
                    cmdEstado.setModel(cboEstado);
                   // Only edit mode preselects the stored id; insert mode keeps the model's
                   // default selection.
                   if(op==2)
                    cboEstado.setSelectedValue(idestado);
                    try {
                        this.finalize();
                    } catch (Throwable ex) {
                        Logger.getLogger(frmNewOrigen.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(frmNewOrigen.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewOrigen.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewOrigen.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewOrigen.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        };
        worker_tipventa.execute();
    }

    /**
     * Whatever Gutil.limpiartxt resets in pnlCab, this then forces insert mode and selects status
     * value 1 in the loaded model.
     */
    private void Nuevo() {
        Gutil.limpiartxt(pnlCab);
        op = 1;
        cboEstado.setSelectedValue(1);
        txtDescCompleta.requestFocus();
    }

    /**
     * Shared entry point for the Grabar button and F5: save only when validar passes, otherwise
     * show an error that points at the starred fields.
     */
    private void Guardar() {
        if (validar()) {
                grabar();            
        } else {
            JOptionPane.showMessageDialog(this, "Ingrese datos en los campos obligatorios (*)...!!!", "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);

        }
    }

    /**
     * Builder-generated layout; pnlCab and pnlBotones use a null layout, so every component's
     * position and size come only from its setBounds call.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        pnlCab = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtId = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtDescCompleta = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtDescCorta = new javax.swing.JTextField();
        cmdEstado = new javax.swing.JComboBox<>();
        LblDescCort = new javax.swing.JLabel();
        LblDescComp = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        txtComentario = new javax.swing.JTextArea();
        jLabel5 = new javax.swing.JLabel();
        pnlBotones = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("REGISTRO DE ORIGEN");
        setPreferredSize(new java.awt.Dimension(556, 340));

        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel1.setText("CODIGO :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        txtId.setEditable(false);
        pnlCab.add(txtId);
        txtId.setBounds(166, 10, 50, 22);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel2.setText("DESCRIPCION COMPLETA :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(0, 33, 150, 22);

        // keyTyped listener that enforces the 100-character limit in txtDescCompletaKeyTyped.
        txtDescCompleta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDescCompletaKeyTyped(evt);
            }
        });
        pnlCab.add(txtDescCompleta);
        txtDescCompleta.setBounds(166, 33, 370, 22);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel3.setText("DESCRIPCION CORTA :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(0, 57, 150, 22);

        // keyTyped listener that enforces the 50-character limit in txtDescCortaKeyTyped.
        txtDescCorta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDescCortaKeyTyped(evt);
            }
        });
        pnlCab.add(txtDescCorta);
        txtDescCorta.setBounds(166, 57, 370, 22);

        // Placeholder items that stay only until LlenarEstado installs the loaded model.
        cmdEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmdEstado);
        cmdEstado.setBounds(166, 210, 120, 24);

        // Red marker to the right of the short description; validar puts "*" here when the field
        // is empty.
        LblDescCort.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblDescCort);
        LblDescCort.setBounds(540, 57, 10, 22);

        // Marker to the right of the full description, set by validar in the same way.
        LblDescComp.setForeground(new java.awt.Color(204, 0, 0));
        pnlCab.add(LblDescComp);
        LblDescComp.setBounds(540, 33, 10, 22);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel4.setText("COMENTARIO[OBS.] :");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(0, 82, 150, 22);

        txtComentario.setColumns(20);
        txtComentario.setRows(5);
        jScrollPane1.setViewportView(txtComentario);

        pnlCab.add(jScrollPane1);
        jScrollPane1.setBounds(166, 80, 370, 120);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel5.setText("Estado :");
        pnlCab.add(jLabel5);
        jLabel5.setBounds(34, 210, 110, 24);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        pnlBotones.setPreferredSize(new java.awt.Dimension(800, 40));
        pnlBotones.setLayout(null);

        // Icons are loaded from the classpath; if a resource is missing getResource returns null
        // and the ImageIcon constructor throws.
        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        pnlBotones.add(btnSalir);
        btnSalir.setBounds(220, 2, 110, 38);

        btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnGrabar.setText("Grabar");
        btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGrabar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        pnlBotones.add(btnGrabar);
        btnGrabar.setBounds(110, 2, 110, 38);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        pnlBotones.add(btnNuevo);
        btnNuevo.setBounds(0, 2, 110, 38);

        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        pack();
    }

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {
        Nuevo();
    }

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {
        Guardar();

    }

    /**
     * Checks both description fields and sets or clears each marker, so stars from an earlier
     * attempt disappear; e.g. full "X" and short "" leave LblDescComp "" and LblDescCort "*" and
     * return false. Whitespace-only text passes because isEmpty checks length only.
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

    /**
     * Salir hides and disposes the dialog, releasing its window resources; Escape only hides it.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Consumes the typed key once the text already holds 100 characters: at 99 a typed character
     * is accepted and brings it to 100, and the next one is dropped.
     */
    private void txtDescCompletaKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtDescCompleta.getText().length() == 100) {
            evt.consume();
        }
    }

    private void txtDescCortaKeyTyped(java.awt.event.KeyEvent evt) {
        // Same rule at 50 characters: at 49 one more is accepted, and at 50 the next is consumed.
        if (txtDescCorta.getText().length() == 50) {
            evt.consume();
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Switches to Nimbus when it is installed; otherwise the default look and feel stays and
        // any failure is only logged.
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewOrigen.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewOrigen.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewOrigen.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewOrigen.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        // Builds the dialog on the event thread with a throwaway JFrame owner and exits the JVM
        // when the window is closed.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                frmNewOrigen dialog = new frmNewOrigen(new javax.swing.JFrame(), true);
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
     * JDialog calls createRootPane while it is being constructed, so these bindings exist before
     * initComponents runs; WHEN_IN_FOCUSED_WINDOW makes them fire wherever focus is inside the
     * dialog.
     */
    protected JRootPane createRootPane() {

        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Escape only hides the dialog and does not dispose it.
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
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

    // Variables declaration - do not modify                     
    private javax.swing.JLabel LblDescComp;
    private javax.swing.JLabel LblDescCort;
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    /**
     * Raw JComboBox whose model is replaced by a ComboBoxDataModel once the status list loads.
     */
    private javax.swing.JComboBox cmdEstado;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTextArea txtComentario;
    private javax.swing.JTextField txtDescCompleta;
    private javax.swing.JTextField txtDescCorta;
    private javax.swing.JTextField txtId;

}
