/*
 * Dialog for creating or editing one transport unit: its model, make, colour, plate, capacity and
 * a linked product code. Both constructors build the widgets and then apply styling and key
 * navigation. The second constructor also copies a table row into the fields and switches op to 2
 * with that row's id. Grabar runs through OpGrabar only after Validar passes, and it packs op,
 * ID_UNIDAD and the field texts into an IdUnidadTransporte for LogUnidadTransporte. On an "Ok"
 * result Limpiar returns the dialog to new-unit mode, and F1 in the code field fills the code and
 * product name from a search dialog.
 */
package vista.gui.mantenimiento;

import Reportes.Almacen.listado.frmSearchProducts;

import Security.frmLogin;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import sysgrif.ident.mantenimiento.IdUnidadTransporte;
import sysgrif.logic.mantenimiento.LogUnidadTransporte;

import util.Gutil;

public class frmNewUnidadVehicular extends javax.swing.JDialog {

    /**
     * Shared helper used for button styling, the capacity input filter, the database parameters
     * and the current store id.
     */
    Gutil format = new Gutil();
    /**
     * Rebuilt on every save, so no request values carry over from one save to the next.
     */
    private IdUnidadTransporte IdUnd;
    /**
     * 1 means a new unit. Editar switches it to 2, and Limpiar sets it back to 1.
     */
    private int op = 1;
    /**
     * Key of the unit being edited. It stays 0 for a new unit until Editar sets it, Limpiar puts
     * it back to 0, and it is sent with op on every save.
     */
    private int ID_UNIDAD;
    /**
     * Also rebuilt on each save, using the database parameters read at that moment.
     */
    private LogUnidadTransporte LogUnd;
    private JButton BtnNuevo;
    private JButton btnGrabar;
    private JButton jButton3;
    private JLabel jLabel10;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel20;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel pnlBotones;
    private JPanel pnlCab;
    private JTextField txtCapacidad;
    private JTextField txtCodigo;
    private JTextField txtColor;
    private JTextField txtMarca;
    private JTextField txtModelo;
    private JTextField txtPlaca;
    private JTextField txtProducto;

    /**
     * Creates new form frmNewUnidadVehicular
     */
    public frmNewUnidadVehicular(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        Init();
    }

    /**
     * Edit entry point: Editar runs after Init, so the form is fully built and styled before the
     * row values are written into it.
     */
    public frmNewUnidadVehicular(java.awt.Frame parent, boolean modal, int index, ListTableModel data) {
        super(parent, modal);
        initComponents();
        Init();
        Editar(index, data);
    }

    /**
     * Copies row index of the table model into the fields by fixed column positions: 0 is the id,
     * 1 the model, 2 the make, 3 the plate, 4 the capacity, 5 the colour, 11 the product code and
     * 12 the product name. Every cell goes through toString, so a null cell throws
     * NullPointerException, and column 0 must hold integer text or Integer.valueOf throws
     * NumberFormatException.
     */
    private void Editar(int index, ListTableModel data) {
        // Set first, so a later save sends op 2 with this row's id instead of creating a new unit.
        op = 2;
        ID_UNIDAD = Integer.valueOf(data.getValueAt(index, 0).toString());
        txtModelo.setText(data.getValueAt(index, 1).toString());
        txtMarca.setText(data.getValueAt(index, 2).toString());
        txtPlaca.setText(data.getValueAt(index, 3).toString());
        txtCapacidad.setText(data.getValueAt(index, 4).toString());
        txtColor.setText(data.getValueAt(index, 5).toString());
        txtCodigo.setText(data.getValueAt(index, 8).toString());
        txtCodigo.setText(data.getValueAt(index, 11).toString());
        txtProducto.setText(data.getValueAt(index, 12).toString());

    }

    /**
     * Setup shared by both constructors. It must run after initComponents because it uses
     * pnlBotones, pnlCab and txtCapacidad.
     */
    private void Init() {
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        format.MetroButton(pnlBotones);
        pnlCab.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        desplazamientos();
        format.JustNumber(txtCapacidad);
    }

    /**
     * Registers one key listener on every component of pnlCab, labels included. Only the text
     * fields that Teclas checks react; the code and product fields receive the listener but are
     * not in its chain.
     */
    private void desplazamientos() {
        Component[] componentes = pnlCab.getComponents();//array de componentes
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
     * Enter or Down moves focus down the chain model, make, colour, plate, capacity, and Up moves
     * back up it. The event source is fixed, so at most one branch matches: Down on txtMarca goes
     * to txtColor and stops there. The chain ends do nothing, so Down on capacity and Up on model
     * keep focus.
     */
    private void Teclas(KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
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

        if (evt.getKeyCode() == KeyEvent.VK_UP) {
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
     * Builds the save request from the current mode and fields and shows the outcome. Validar has
     * already ensured the five required texts are non-blank, but capacity must also parse as a
     * BigDecimal: "12.5" gives 12.5, while "12,5" makes the constructor throw
     * NumberFormatException before anything is sent.
     */
    private void Grabar() {

        IdUnd = new IdUnidadTransporte();
        LogUnd = new LogUnidadTransporte(format.paramsDatabase());

        IdUnd.setOp(op);
        IdUnd.setId_unidadtransporte(ID_UNIDAD);
        // The branch id is parsed from the Gutil store id text, so a non-integer value throws
        // here.
        IdUnd.setId_sucursal(Integer.valueOf(format.getIdTienda()));
        IdUnd.setPlaca(txtPlaca.getText());
        IdUnd.setCapacidad(new BigDecimal(txtCapacidad.getText()));
        IdUnd.setModeloUnd(txtModelo.getText());
        IdUnd.setMarca(txtMarca.getText());
        // Estado is always sent as 1, for both new and edited units.
        IdUnd.setId_estado(1);
        IdUnd.setColor(txtColor.getText());
        IdUnd.setId_usuario(frmLogin.Id_Usuario);
        // The product link is the raw code text, which Validar does not check, so it may be empty.
        IdUnd.setId_producto(txtCodigo.getText());
        // The first element of the returned array carries the status, and only the exact string
        // "Ok" counts as success.
        Object[] obj = LogUnd.GrabarUnidadVehicular(IdUnd);

        if (obj[0].equals("Ok")) {
            // Clears the fields and resets op and ID_UNIDAD, so the next save from this dialog
            // creates a new unit.
            Limpiar();
            JOptionPane.showMessageDialog(rootPane, "Proceso efectuado con exito");
        } else {
            // When the whole array is passed as the message, JOptionPane shows each element on its
            // own line.
            JOptionPane.showMessageDialog(rootPane, obj, "", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Checks model, make, colour, plate and capacity in that order and stops at the first blank
     * one. It shows that field's message and moves focus there so the user can type at once. It
     * returns true only when all five are non-blank; the default "0.00" or "0" in capacity passes.
     */
    private boolean Validar() {
        boolean res = true;
        if (!Gutil.isNotBlank(txtModelo.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese el modelo", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtModelo.requestFocus();
        } else if (!Gutil.isNotBlank(txtMarca.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese la marca", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtMarca.requestFocus();
        } else if (!Gutil.isNotBlank(txtColor.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese el color", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtColor.requestFocus();
        } else if (!Gutil.isNotBlank(txtPlaca.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese la palca", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtPlaca.requestFocus();
        } else if (!Gutil.isNotBlank(txtCapacidad.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese la capacidad", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtCapacidad.requestFocus();
        }


        return res;
    }

    /**
     * Returns the form to new-unit mode. op and ID_UNIDAD are reset together so that the next save
     * cannot reuse the edited unit's id.
     */
    private void Limpiar() {
        op = 1;
        ID_UNIDAD = 0;
        Gutil.limpiartxt(pnlCab);
        // Written after the panel reset, so capacity ends as "0", which passes Validar and parses
        // to a BigDecimal of zero.
        txtCapacidad.setText("0");
    }

    /**
     * Single save path for the Grabar button: nothing reaches the data layer unless every required
     * field is filled.
     */
    private void OpGrabar() {
        if (Validar()) {
            Grabar();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        pnlCab = new JPanel();
        jLabel8 = new JLabel();
        txtMarca = new JTextField();
        txtModelo = new JTextField();
        txtPlaca = new JTextField();
        jLabel12 = new JLabel();
        txtColor = new JTextField();
        jLabel9 = new JLabel();
        jLabel20 = new JLabel();
        jLabel13 = new JLabel();
        txtCapacidad = new JTextField();
        jLabel10 = new JLabel();
        txtProducto = new JTextField();
        txtCodigo = new JTextField();
        pnlBotones = new JPanel();
        jButton3 = new JButton();
        btnGrabar = new JButton();
        BtnNuevo = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Unidad de transporte");

        // Null layout: every child below is placed by absolute bounds in a 695 by 220 area, with
        // labels in x 0-90 and fields starting at x 100.
        pnlCab.setPreferredSize(new Dimension(695, 220));
        pnlCab.setLayout(null);

        jLabel8.setForeground(new Color(83, 83, 98));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Marca :");
        pnlCab.add(jLabel8);
        jLabel8.setBounds(0, 64, 90, 24);
        pnlCab.add(txtMarca);
        txtMarca.setBounds(100, 64, 330, 24);

        txtModelo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txtModeloActionPerformed(evt);
            }
        });
        txtModelo.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                txtModeloKeyReleased(evt);
            }
        });
        pnlCab.add(txtModelo);
        txtModelo.setBounds(100, 37, 330, 24);

        txtPlaca.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txtPlacaActionPerformed(evt);
            }
        });
        pnlCab.add(txtPlaca);
        txtPlaca.setBounds(100, 117, 330, 24);

        jLabel12.setForeground(new Color(83, 83, 98));
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Placa :");
        pnlCab.add(jLabel12);
        jLabel12.setBounds(0, 117, 90, 24);
        pnlCab.add(txtColor);
        txtColor.setBounds(100, 90, 330, 24);

        jLabel9.setForeground(new Color(83, 83, 98));
        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Modelo :");
        pnlCab.add(jLabel9);
        jLabel9.setBounds(0, 37, 90, 24);

        jLabel20.setForeground(new Color(83, 83, 98));
        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel20.setText("Color :");
        pnlCab.add(jLabel20);
        jLabel20.setBounds(0, 90, 90, 24);

        jLabel13.setForeground(new Color(83, 83, 98));
        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Capacidad :");
        pnlCab.add(jLabel13);
        jLabel13.setBounds(0, 144, 90, 24);

        // Starts as "0.00", so a fresh dialog already passes the capacity check.
        txtCapacidad.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtCapacidad.setText("0.00");
        pnlCab.add(txtCapacidad);
        txtCapacidad.setBounds(100, 144, 90, 24);

        jLabel10.setForeground(new Color(83, 83, 98));
        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("Relacion-Item :");
        pnlCab.add(jLabel10);
        // The row at y 10 holds two fields under one label: the code at x 100-190 and the product
        // name at x 190-430.
        jLabel10.setBounds(0, 10, 90, 24);

        txtProducto.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txtProductoActionPerformed(evt);
            }
        });
        txtProducto.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                txtProductoKeyReleased(evt);
            }
        });
        pnlCab.add(txtProducto);
        txtProducto.setBounds(190, 10, 240, 24);

        txtCodigo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txtCodigoActionPerformed(evt);
            }
        });
        txtCodigo.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                txtCodigoKeyReleased(evt);
            }
        });
        pnlCab.add(txtCodigo);
        txtCodigo.setBounds(100, 10, 90, 24);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        pnlBotones.setPreferredSize(new Dimension(800, 40));
        pnlBotones.setLayout(null);

        // The buttons sit side by side in the 40-pixel strip: Nuevo at x 0, Grabar at 110 and
        // Salir at 210.
        jButton3.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton3.setText("Salir");
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        pnlBotones.add(jButton3);
        jButton3.setBounds(210, 1, 110, 38);

        btnGrabar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnGrabar.setText("Grabar");
        btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGrabar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        pnlBotones.add(btnGrabar);
        btnGrabar.setBounds(110, 1, 100, 38);

        BtnNuevo.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        BtnNuevo.setText("Nuevo");
        BtnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        BtnNuevo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                BtnNuevoActionPerformed(evt);
            }
        });
        pnlBotones.add(BtnNuevo);
        BtnNuevo.setBounds(0, 1, 110, 38);

        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        pack();
    }

    /**
     * Hides and then disposes the dialog, the same end state that DISPOSE_ON_CLOSE gives the
     * title-bar close.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_jButton3ActionPerformed

    private void txtModeloKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtModeloKeyReleased
    }//GEN-LAST:event_txtModeloKeyReleased

    private void txtModeloActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtModeloActionPerformed
    }//GEN-LAST:event_txtModeloActionPerformed

    private void txtPlacaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtPlacaActionPerformed
    }//GEN-LAST:event_txtPlacaActionPerformed

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGrabarActionPerformed
        OpGrabar();
    }//GEN-LAST:event_btnGrabarActionPerformed

    /**
     * Nuevo discards any unsaved input and leaves edit mode.
     */
    private void BtnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_BtnNuevoActionPerformed
        Limpiar();
    }//GEN-LAST:event_BtnNuevoActionPerformed

    private void txtProductoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtProductoActionPerformed
    }//GEN-LAST:event_txtProductoActionPerformed

    private void txtProductoKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtProductoKeyReleased
    }//GEN-LAST:event_txtProductoKeyReleased

    private void txtCodigoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtCodigoActionPerformed
    }//GEN-LAST:event_txtCodigoActionPerformed

    /**
     * F1 opens the product search and is caught on key release, so it fires once per press. The
     * search fields are read after setVisible returns, and only when f.op is 1 are the code and
     * name copied. Any other way of closing the search leaves both fields unchanged.
     */
    private void txtCodigoKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyReleased
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            frmSearchProducts f = new frmSearchProducts(null, true);
            f.pack();
            // Centred over this dialog rather than over the screen.
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            if (f.op == 1) {
                txtCodigo.setText(f.codigo);
                txtProducto.setText(f.Producto);
            }
        }
    }//GEN-LAST:event_txtCodigoKeyReleased

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel.
         */
        try {
            // Switches to Nimbus when it is installed. If no installed look matches, the loop ends
            // and the default look stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // A failure while setting the look is only logged, and the dialog still opens with the
            // default look.
            java.util.logging.Logger.getLogger(frmNewUnidadVehicular.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewUnidadVehicular.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewUnidadVehicular.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewUnidadVehicular.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
//</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                // A new hidden frame serves as parent because the constructor requires a Frame.
                frmNewUnidadVehicular dialog = new frmNewUnidadVehicular(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the dialog ends the whole standalone run.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
}
