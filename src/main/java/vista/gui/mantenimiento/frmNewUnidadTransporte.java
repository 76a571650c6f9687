/*
 * A Swing dialog that enters a new transport unit or edits an existing one. The unit has model,
 * brand, colour, plate and capacity, plus the RUC, razon social and address fields. The
 * two-argument constructor opens an empty form. The four-argument constructor fills the form from
 * one row of a ListTableModel and sets op to 2. On save, OpGrabar runs Validar and then Grabar,
 * which copies the fields into an IdUnidadTransporte and passes it to LogUnidadTransporte.Grabar.
 * op and ID_UNIDAD are shared by Editar, Grabar and Limpiar, and they decide which mode the next
 * save reports. Enter and the arrow keys move focus between the unit fields.
 */
package vista.gui.mantenimiento;

import Security.frmLogin;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

import sysgrif.ident.mantenimiento.IdUnidadTransporte;
import sysgrif.logic.mantenimiento.LogUnidadTransporte;

import util.Gutil;

public class frmNewUnidadTransporte extends javax.swing.JDialog {
    /**
     * Shared Gutil helper. It styles the button panel, is handed txtCapacidad in Init, and
     * supplies the database parameters and store id that Grabar sends.
     */
    Gutil        format = new Gutil();
    /**
     * Rebuilt on every Grabar call, so no values carry over from an earlier save.
     */
    private IdUnidadTransporte     IdUnd;
    /**
     * Starts at 1, is set to 2 by Editar and goes back to 1 in Limpiar. Grabar passes it unchanged
     * to setOp.
     */
    private int op     = 1;
    /**
     * Stays 0 until Editar reads column 0 of the chosen row. It is sent with every save, and
     * Limpiar sets it back to 0.
     */
    private int ID_UNIDAD;
    /**
     * Created fresh in each Grabar call with format.paramsDatabase(), so each save uses the
     * parameters current at that moment.
     */
    private LogUnidadTransporte    LogUnd;

    /**
     * Opens the form empty, with op at 1. initComponents must run before Init, because Init styles
     * and attaches listeners to the panels and fields it creates.
     */
    public frmNewUnidadTransporte(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        Init();

    }
    /**
     * Opens the form for editing. Editar runs last, so the table values overwrite the defaults set
     * by initComponents, such as the "0.00" capacity.
     */
    public frmNewUnidadTransporte(java.awt.Frame parent, boolean modal, int index, ListTableModel data) {
        super(parent, modal);
        initComponents();
        Init();
        Editar(index, data);
    }
    
    
    /**
     * Copies row index of data into the fields: columns 0 to 5 and 8 to 10, skipping columns 6 and
     * 7. Each cell is read through toString, so a null cell throws NullPointerException. Example:
     * a row whose column 0 is "15" sets ID_UNIDAD to 15 and op to 2, so the next save carries id
     * 15.
     */
    private void Editar(int index,TableModel.ListTableModel data){
        op=2;
        // Integer.valueOf throws NumberFormatException if column 0 does not hold a plain integer,
        // for example "15.0".
        ID_UNIDAD=Integer.valueOf(data.getValueAt(index, 0).toString());
        txtModelo.setText(data.getValueAt(index, 1).toString());
        txtMarca.setText(data.getValueAt(index, 2).toString());
        txtPlaca.setText(data.getValueAt(index, 3).toString());
        txtCapacidad.setText(data.getValueAt(index, 4).toString());
        txtColor.setText(data.getValueAt(index, 5).toString());
        txtRuc.setText(data.getValueAt(index, 8).toString());
        txtRs.setText(data.getValueAt(index, 9).toString());
        txtDireccion.setText(data.getValueAt(index, 10).toString());

        
    }
    

    /**
     * Sets a one-pixel grey frame around the whole dialog and only a bottom line under pnlCab. It
     * also styles pnlBotones through format, wires key navigation and hands txtCapacidad to
     * format.JustNumber.
     */
    private void Init() {
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        format.MetroButton(pnlBotones);
        pnlCab.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));   
        desplazamientos();
        format.JustNumber(txtCapacidad);
    }
    
    /**
     * Adds one KeyAdapter to every direct child of pnlCab, labels included, so each one forwards
     * its key presses to Teclas. Calling this again would add a second listener to each component,
     * and Teclas would then run twice per key.
     */
    private void desplazamientos() {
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
     * Moves focus in the order Modelo, Marca, Color, Placa, Capacidad, which matches their
     * top-to-bottom placement. Enter and Down go forward, Up goes back. Down on Capacidad and Up
     * on Modelo do nothing. RUC, razon social and address are outside the chain. The event source
     * does not change when focus moves, so each key press matches at most one branch.
     */
    private void Teclas(KeyEvent evt) {
        // CUANDO PRESIONE ENTER o PRESIONE LA FLECHA ABAJO
        if ((evt.getKeyCode() == evt.VK_ENTER) || (evt.getKeyCode() == evt.VK_DOWN)) {
            if (evt.getSource() == txtModelo) {
                txtMarca.requestFocus();
            }
            if (evt.getSource() == txtMarca) {
                txtColor.requestFocus();
            }
            if (evt.getSource() == txtColor) {
                txtPlaca.requestFocus();
            }
            if (evt.getSource() == txtPlaca) {
                txtCapacidad.requestFocus();
            }
        }
        // CUANDO SE PRESIONE LA FLECHA ARRIBA
        if (evt.getKeyCode() == evt.VK_UP) {
         
            if (evt.getSource() == txtMarca) {
                txtModelo.requestFocus();
            }
            if (evt.getSource() == txtColor) {
                txtMarca.requestFocus();
            }
            if (evt.getSource() == txtPlaca) {
                txtColor.requestFocus();
            }
            if (evt.getSource() == txtCapacidad) {
                txtPlaca.requestFocus();
            }

        }
    }

    /**
     * Builds the record from the current field text. id_estado is always 1, the user comes from
     * frmLogin.Id_Usuario and the branch comes from format.getIdTienda() parsed as an integer.
     * Example: capacity text "12.50" becomes BigDecimal 12.50. Text such as "1,5" makes the
     * BigDecimal constructor throw NumberFormatException before anything reaches LogUnd.
     */
    private void Grabar() {
        IdUnd = new IdUnidadTransporte();
        LogUnd = new LogUnidadTransporte(format.paramsDatabase());

        IdUnd.setOp(op);
        IdUnd.setId_unidadtransporte(ID_UNIDAD);
        IdUnd.setId_sucursal(Integer.valueOf(format.getIdTienda()));
        IdUnd.setPlaca(txtPlaca.getText());
        IdUnd.setCapacidad(new BigDecimal(txtCapacidad.getText()));
        IdUnd.setModeloUnd(txtModelo.getText());
        IdUnd.setMarca(txtMarca.getText());
        IdUnd.setId_estado(1);
        IdUnd.setColor(txtColor.getText());
        IdUnd.setId_usuario(frmLogin.Id_Usuario);
        IdUnd.setRuc(txtRuc.getText());
        IdUnd.setRazon_social(txtRs.getText());
        IdUnd.setDireccion(txtDireccion.getText());
        
        // Only obj[0] is checked, and only the exact string "Ok" counts as success.
        Object[] obj = LogUnd.Grabar(IdUnd);

        if (obj[0].equals("Ok")) {
            // Limpiar runs before the message, so the form is already empty when the user
            // confirms. Limpiar also resets op and ID_UNIDAD, so the next save inserts a new
            // unit.
            Limpiar();
            JOptionPane.showMessageDialog(rootPane, "Proceso efectuado con exito");

        } else {
            // On failure the whole array is shown as the message, and JOptionPane lists each
            // element. The fields, op and ID_UNIDAD stay as they were, so the user can correct the
            // data and save again in the same mode.
            JOptionPane.showMessageDialog(rootPane, obj, "", JOptionPane.ERROR_MESSAGE);

        }

    }
    /**
     * Checks fields in the same order as the focus chain and stops at the first blank one. It
     * shows a message, moves focus there and returns false. Example: model filled and brand blank
     * shows "Ingrese la marca", focuses txtMarca and skips the remaining checks. RUC, razon social
     * and address are not checked, and a capacity of "0" passes.
     */
    private boolean Validar() {
        boolean res = true;

        if (!Gutil.isNotBlank(txtModelo.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese el modelo", "Aviso",
                    JOptionPane.ERROR_MESSAGE);
            txtModelo.requestFocus();
        } else if (!Gutil.isNotBlank(txtMarca.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese la marca", "Aviso",
                    JOptionPane.ERROR_MESSAGE);
            txtMarca.requestFocus();
        } else if (!Gutil.isNotBlank(txtColor.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese el color", "Aviso",
                    JOptionPane.ERROR_MESSAGE);
            txtColor.requestFocus();
        } else if (!Gutil.isNotBlank(txtPlaca.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese la placa", "Aviso",
                    JOptionPane.ERROR_MESSAGE);
            txtPlaca.requestFocus();
        } else if (!Gutil.isNotBlank(txtCapacidad.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese la capacidad", "Aviso",
                    JOptionPane.ERROR_MESSAGE);
            txtCapacidad.requestFocus();
        } 
        return res;
    }
    
    /**
     * Limpiar clears pnlCab's text fields through Gutil.limpiartxt. It then writes "0" into
     * capacity, so the field is not blank: Validar accepts it and the BigDecimal constructor can
     * parse it.
     */
    private void Limpiar(){
      Gutil.limpiartxt(pnlCab);
      txtCapacidad.setText("0");
      op = 1;
      ID_UNIDAD = 0;
    }
    
   
    /**
     * Grabar runs only when Validar returns true, so no save is attempted with a blank required
     * field.
     */
    private void OpGrabar(){
        if(Validar()){
            Grabar();
        }
        
    }
    
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlCab = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        txtMarca = new javax.swing.JTextField();
        txtModelo = new javax.swing.JTextField();
        txtPlaca = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        txtColor = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        txtCapacidad = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        txtRs = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        txtDireccion = new javax.swing.JTextField();
        txtRuc = new javax.swing.JTextField();
        pnlBotones = new javax.swing.JPanel();
        jButton3 = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        BtnNuevo = new javax.swing.JButton();

        // Closing the window disposes only this dialog and leaves the owner frame alone.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Unidad de transporte");
        setPreferredSize(new java.awt.Dimension(491, 280));

        pnlCab.setPreferredSize(new java.awt.Dimension(695, 220));
        // With a null layout, every component is placed by setBounds. The rows run from y 10 to y
        // 171, with labels at x 0 and fields at x 100.
        pnlCab.setLayout(null);

        jLabel8.setForeground(new java.awt.Color(83, 83, 98));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Marca :");
        pnlCab.add(jLabel8);
        jLabel8.setBounds(0, 90, 90, 24);

        pnlCab.add(txtMarca);
        txtMarca.setBounds(100, 90, 330, 24);

        txtModelo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtModeloActionPerformed(evt);
            }
        });
        txtModelo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtModeloKeyReleased(evt);
            }
        });
        pnlCab.add(txtModelo);
        txtModelo.setBounds(100, 64, 330, 24);

        txtPlaca.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtPlacaActionPerformed(evt);
            }
        });
        pnlCab.add(txtPlaca);
        txtPlaca.setBounds(100, 144, 330, 24);

        jLabel12.setForeground(new java.awt.Color(83, 83, 98));
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Placa :");
        pnlCab.add(jLabel12);
        jLabel12.setBounds(0, 144, 90, 24);

        pnlCab.add(txtColor);
        txtColor.setBounds(100, 117, 330, 24);

        jLabel9.setForeground(new java.awt.Color(83, 83, 98));
        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Modelo :");
        pnlCab.add(jLabel9);
        jLabel9.setBounds(0, 64, 90, 24);

        jLabel20.setForeground(new java.awt.Color(83, 83, 98));
        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel20.setText("Color :");
        pnlCab.add(jLabel20);
        jLabel20.setBounds(0, 117, 90, 24);

        jLabel13.setForeground(new java.awt.Color(83, 83, 98));
        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Capacidad :");
        pnlCab.add(jLabel13);
        jLabel13.setBounds(0, 171, 90, 24);

        txtCapacidad.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // Starts as "0.00", while Limpiar resets it to "0". Both parse as BigDecimal zero.
        txtCapacidad.setText("0.00");
        pnlCab.add(txtCapacidad);
        txtCapacidad.setBounds(100, 171, 90, 24);

        jLabel10.setForeground(new java.awt.Color(83, 83, 98));
        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("Razon Social :");
        pnlCab.add(jLabel10);
        jLabel10.setBounds(0, 10, 90, 24);

        txtRs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtRsActionPerformed(evt);
            }
        });
        txtRs.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtRsKeyReleased(evt);
            }
        });
        pnlCab.add(txtRs);
        // Sits on the same row as txtRuc, which is 90 wide starting at x 100, so the two share the
        // first line.
        txtRs.setBounds(190, 10, 240, 24);

        jLabel11.setForeground(new java.awt.Color(83, 83, 98));
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("Dirección :");
        pnlCab.add(jLabel11);
        jLabel11.setBounds(0, 37, 90, 24);

        txtDireccion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtDireccionActionPerformed(evt);
            }
        });
        txtDireccion.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtDireccionKeyReleased(evt);
            }
        });
        pnlCab.add(txtDireccion);
        txtDireccion.setBounds(100, 37, 330, 24);

        txtRuc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtRucActionPerformed(evt);
            }
        });
        txtRuc.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtRucKeyReleased(evt);
            }
        });
        pnlCab.add(txtRuc);
        txtRuc.setBounds(100, 10, 90, 24);

        // The fields panel takes the centre and the button row is placed at PAGE_END, below it.
        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        pnlBotones.setPreferredSize(new java.awt.Dimension(800, 40));
        pnlBotones.setLayout(null);

        // Icon paths are absolute classpath resource paths, resolved through
        // getClass().getResource.
        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton3.setText("Salir");
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        pnlBotones.add(jButton3);
        jButton3.setBounds(210, 1, 110, 38);

        btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnGrabar.setText("Grabar");
        btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGrabar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        pnlBotones.add(btnGrabar);
        btnGrabar.setBounds(110, 1, 100, 38);

        BtnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        BtnNuevo.setText("Nuevo");
        BtnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        BtnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BtnNuevoActionPerformed(evt);
            }
        });
        pnlBotones.add(BtnNuevo);
        BtnNuevo.setBounds(0, 1, 110, 38);

        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Salir hides and disposes the dialog without saving or asking, so any unsaved input is
     * discarded.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
      this.setVisible(false);
      this.dispose();
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * This and the other empty handlers are only registered by initComponents. All key navigation
     * is done by Teclas, through the listeners added in desplazamientos.
     */
    private void txtModeloKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtModeloKeyReleased
    }//GEN-LAST:event_txtModeloKeyReleased

    private void txtModeloActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtModeloActionPerformed
    }//GEN-LAST:event_txtModeloActionPerformed

    private void txtPlacaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtPlacaActionPerformed
    }//GEN-LAST:event_txtPlacaActionPerformed

    /**
     * Grabar button: runs validation, then save.
     */
    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGrabarActionPerformed
       OpGrabar();
    }//GEN-LAST:event_btnGrabarActionPerformed

    private void BtnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_BtnNuevoActionPerformed
       // Clears the fields and resets op and ID_UNIDAD, so after an edit, Nuevo switches
       // back to insert mode.
       Limpiar();
    }//GEN-LAST:event_BtnNuevoActionPerformed

    private void txtRsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtRsActionPerformed
    }//GEN-LAST:event_txtRsActionPerformed

    private void txtRsKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtRsKeyReleased
    }//GEN-LAST:event_txtRsKeyReleased

    private void txtDireccionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtDireccionActionPerformed
    }//GEN-LAST:event_txtDireccionActionPerformed

    private void txtDireccionKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDireccionKeyReleased
    }//GEN-LAST:event_txtDireccionKeyReleased

    private void txtRucActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtRucActionPerformed
    }//GEN-LAST:event_txtRucActionPerformed

    private void txtRucKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtRucKeyReleased
    }//GEN-LAST:event_txtRucKeyReleased

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Uses Nimbus if it is installed, and otherwise keeps the default look and feel. Each
            // failure type is logged at SEVERE and not rethrown, so the dialog still opens.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewUnidadTransporte.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewUnidadTransporte.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewUnidadTransporte.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewUnidadTransporte.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone launch in insert mode, with a new, never-shown JFrame as owner and
                // modal set to true.
                frmNewUnidadTransporte dialog = new frmNewUnidadTransporte(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    // Exits the JVM when the window's close control is used. Salir calls dispose
                    // directly and does not go through windowClosing.
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton BtnNuevo;
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton jButton3;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel pnlBotones;
    /**
     * Its direct children are the components that desplazamientos walks and that Limpiar passes to
     * Gutil.limpiartxt.
     */
    private javax.swing.JPanel pnlCab;
    /**
     * The capacity field. Init hands it to format.JustNumber, and Grabar parses it with new
     * BigDecimal.
     */
    private javax.swing.JTextField txtCapacidad;
    private javax.swing.JTextField txtColor;
    private javax.swing.JTextField txtDireccion;
    private javax.swing.JTextField txtMarca;
    private javax.swing.JTextField txtModelo;
    private javax.swing.JTextField txtPlaca;
    private javax.swing.JTextField txtRs;
    private javax.swing.JTextField txtRuc;
    // End of variables declaration//GEN-END:variables

}
