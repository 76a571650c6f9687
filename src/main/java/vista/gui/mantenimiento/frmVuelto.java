/*
 * Builds a cash-payment dialog titled "Pago en efectivo" with a field for the amount due, a field
 * for the amount received, a change line and a CONTINUAR button. All widgets are placed by
 * absolute bounds on a null-layout content pane. The constructor adds a grey one-pixel border
 * after initComponents, and main shows the dialog on its own under Nimbus when that look is
 * available.
 */
package vista.gui.mantenimiento;

import java.awt.Color;

import javax.swing.BorderFactory;

public class frmVuelto extends javax.swing.JDialog {

    /**
     * Creates new form frmVuelto
     */
    public frmVuelto(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Same one-pixel grey border as the unit dialog, applied only after the widgets exist.
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        txtMontoTotal = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        lblVuelto = new javax.swing.JLabel();
        txtMontoRecibido = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        lblVuelto1 = new javax.swing.JLabel();
        jButton8 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Pago en efectivo");
        // With a null layout the content pane cannot size itself from its children, so pack relies
        // on this explicit 420 by 310 size.
        setPreferredSize(new java.awt.Dimension(420, 310));
        getContentPane().setLayout(null);

        txtMontoTotal.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        getContentPane().add(txtMontoTotal);
        // Both amount fields span x 250-380, so their right edges line up with the change amount
        // below them.
        txtMontoTotal.setBounds(250, 10, 130, 40);

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setText("IMPORTE A CANCELAR");
        getContentPane().add(jLabel2);
        jLabel2.setBounds(10, 10, 240, 40);

        lblVuelto.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        lblVuelto.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Initial text only. Right alignment keeps the figure against x 380 (220 + 160), matching
        // the fields' right edge (250 + 130).
        lblVuelto.setText("12,350.00");
        getContentPane().add(lblVuelto);
        lblVuelto.setBounds(220, 140, 160, 40);

        txtMontoRecibido.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        getContentPane().add(txtMontoRecibido);
        txtMontoRecibido.setBounds(250, 60, 130, 40);

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel4.setText("IMPORTE RECIBIDO");
        getContentPane().add(jLabel4);
        jLabel4.setBounds(10, 60, 240, 40);

        lblVuelto1.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        // Caption half of the change line at x 10-220; the amount label continues from x 220.
        lblVuelto1.setText("SU VUELTO ES : ");
        getContentPane().add(lblVuelto1);
        lblVuelto1.setBounds(10, 140, 210, 40);

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/money.png"))); // NOI18N
        jButton8.setText("<html><center>CONTINUAR</center></html>");
        // Under the null layout this preferred size is overridden by setBounds below, so the
        // button shows at 170 by 60.
        jButton8.setPreferredSize(new java.awt.Dimension(140, 9));
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton8);
        jButton8.setBounds(110, 190, 170, 60);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
    }//GEN-LAST:event_jButton8ActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel.
         */
        try {
            // Uses Nimbus if it is installed and otherwise keeps the default look.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Errors here are only logged, and the dialog still opens.
            java.util.logging.Logger.getLogger(frmVuelto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmVuelto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmVuelto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmVuelto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // A new hidden frame serves as parent, and closing the dialog exits the JVM.
                frmVuelto dialog = new frmVuelto(new javax.swing.JFrame(), true);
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
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton8;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    /**
     * lblVuelto1 is the caption and lblVuelto the amount on the change line.
     */
    private javax.swing.JLabel lblVuelto;
    private javax.swing.JLabel lblVuelto1;
    private javax.swing.JTextField txtMontoRecibido;
    private javax.swing.JTextField txtMontoTotal;
    // End of variables declaration//GEN-END:variables
}
