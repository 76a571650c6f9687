/*
 * A modal Swing dialog for entering a province under a chosen country and department. The
 * constructor builds a fixed-pixel layout, adds grey borders and button styling, then fills the
 * country combo from the JSON text returned by LTables.Data(). Each country selection parses that
 * JSON again and rebuilds the department combo with the rows whose country_id matches. Grabar
 * copies the form into a new IdSector, requires a department, and passes it to
 * LogSector.GrabarProvincias, whose first result element decides the message shown. The main
 * method opens the dialog on its own with Nimbus, if installed.
 */
package vista.gui.mantenimiento;

import Common.LTables;

import Components.ComboBox.ComboBoxModel;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

import org.json.JSONArray;
import org.json.JSONObject;

import sysgrif.ident.common.IdCommon;
import sysgrif.ident.ventas.IdSector;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogSector;

import util.Gutil;

public class frmNewProvincia extends javax.swing.JDialog {

    /**
     * Operation code passed to IdSector; 1 makes Grabar send the action "Insert", and any other
     * value sends "Update". Here it is set only at declaration.
     */
    private int op = 1;
    private LogCommon LogC;
    private ListTableModel tblE;
    private ComboBoxDataModel cboEstado;
    private int idestado;
    private IdCommon IdC;
    /**
     * Shared helper used for button styling in the constructor and for the database parameters in
     * Grabar.
     */
    Gutil format = new Gutil();

    /**
     * The country and department models are replaced on each rebuild, so these fields must always
     * point at the models currently installed on cmbPais and cmbDepartamento, because later reads
     * go through the fields.
     */
    private ComboBoxModel cboPais;
    private ComboBoxModel cboDepartamento;
    private LogSector LogSec;
    private IdSector IdSec;

    public frmNewProvincia(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // One-pixel grey frame around the whole dialog, plus a top-only line on the button panel
        // that separates it from the form above.
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        pnlBotones.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(153, 153, 153)));
        format.MetroButton(pnlBotones);
        // This must run after initComponents, because IniTables installs its model on cmbPais,
        // which is null until then.
        IniTables();
    }

    private void IniTables() {
        cboPais = new ComboBoxModel();
        cboDepartamento = new ComboBoxModel();
        // The JSON must contain a "pais" key, since JSONObject.get throws JSONException when a key
        // is absent. If the value is not an array, the country combo stays empty.
        String data = LTables.Data();
        JSONObject dataJSon = new JSONObject(data);
        Object pais = dataJSon.get("pais");
        if (pais instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) pais;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonMotivo = jsonArray.getJSONObject(i);
                // Each label shows the name followed by the id in brackets. For example, id 7 with
                // name "Norte" gives "Norte(7)".
                cboPais.Add(jsonMotivo.getInt("id"), jsonMotivo.getString("name") + "(" + jsonMotivo.getInt("id") + ")");
            }
        }
        cmbPais.setModel(cboPais);
    }

    private void LlenarDepartamento(int id) {
        // A fresh model is built so that departments of a previously chosen country do not remain
        // listed.
        cboDepartamento = new ComboBoxModel();
        String data = LTables.Data();
        JSONObject dataJSon = new JSONObject(data);
        Object departamento = dataJSon.get("departamento");
        if (departamento instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) departamento;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonMotivo = jsonArray.getJSONObject(i);
                // Only departments of the given country are kept. For id 3, a row with country_id
                // 3 is added and a row with country_id 4 is skipped.
                if (jsonMotivo.getInt("country_id") == id) {
                    cboDepartamento.Add(jsonMotivo.getInt("id"), jsonMotivo.getString("name") + "(" + jsonMotivo.getInt("id") + ")");
                }
            }
        }
        cmbDepartamento.setModel(cboDepartamento);
    }

    private void Grabar() {
        // The logic object and the data object are both recreated on each save, so no values carry
        // over between saves.
        LogSec = new LogSector(format.paramsDatabase());
        IdSec = new IdSector();
        //se pasan los valores
        IdSec.setOp(op);
        IdSec.setId_departamento(txtId.getText());
        IdSec.setNombreLargo(txtDescCorta.getText());
        // This check must come before the toString call on the selected department, which would
        // otherwise fail with a NullPointerException. The IdSector already filled above is simply
        // dropped on this return.
        if (cboDepartamento.getSelectedValue() == null) {
            JOptionPane.showMessageDialog(this, "Seleccione un departamento", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        IdSec.setId_departamento(cboDepartamento.getSelectedValue().toString());
        // The user id is a fixed "1"; nothing in this dialog reads a logged-in user.
        IdSec.setId_usuario("1");
        if (op == 1) {
            IdSec.setAccion("Insert");
        } else {
            IdSec.setAccion("Update");
        }
        IdSec.setTabla("common.tbl_dpto");
        IdSec.setEje_x("1");
        IdSec.setEje_y("1");
        //se graba 
        Object[] obj = LogSec.GrabarProvincias(IdSec);
        // Success is signalled by the string "Ok" in element 0. In any other case the whole array
        // is passed to JOptionPane, which shows an Object[] message as one stacked line per
        // element.
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(this, "Registro grabado");
        } else {
            JOptionPane.showMessageDialog(this, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlCab = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtId = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtDescCorta = new javax.swing.JTextField();
        cmbPais = new javax.swing.JComboBox<>();
        LblDescCort = new javax.swing.JLabel();
        LblDescComp = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        cmdEstado1 = new javax.swing.JComboBox<>();
        jLabel6 = new javax.swing.JLabel();
        cmbDepartamento = new javax.swing.JComboBox<>();
        pnlBotones = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("PROVINCIAS");
        // pack() sizes the dialog from this preferred size, since the null-layout form panel
        // reports no size of its own.
        setPreferredSize(new java.awt.Dimension(600, 250));

        // With a null layout, every component is placed by its setBounds call in pixels, and
        // nothing resizes when the dialog does.
        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("CODIGO :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 26);

        // The user cannot edit the code field, but Grabar still reads its text.
        txtId.setEditable(false);
        pnlCab.add(txtId);
        txtId.setBounds(160, 10, 60, 26);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("PAIS :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(10, 40, 140, 26);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("PROVINCIA :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(0, 100, 150, 26);

        txtDescCorta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDescCortaKeyTyped(evt);
            }
        });
        pnlCab.add(txtDescCorta);
        txtDescCorta.setBounds(160, 100, 380, 26);

        cmbPais.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbPaisActionPerformed(evt);
            }
        });
        pnlCab.add(cmbPais);
        cmbPais.setBounds(160, 40, 250, 26);

        LblDescCort.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblDescCort);
        LblDescCort.setBounds(540, 57, 10, 22);

        LblDescComp.setForeground(new java.awt.Color(204, 0, 0));
        pnlCab.add(LblDescComp);
        LblDescComp.setBounds(540, 33, 10, 22);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Estado :");
        pnlCab.add(jLabel5);
        jLabel5.setBounds(40, 130, 110, 26);
        pnlCab.add(cmdEstado1);
        cmdEstado1.setBounds(160, 130, 130, 26);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("DEPARTAMENTO :");
        pnlCab.add(jLabel6);
        jLabel6.setBounds(40, 70, 110, 26);

        pnlCab.add(cmbDepartamento);
        cmbDepartamento.setBounds(160, 70, 250, 26);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        // Under BorderLayout only the 40-pixel height matters at PAGE_END; the width follows the
        // dialog.
        pnlBotones.setPreferredSize(new java.awt.Dimension(800, 40));
        pnlBotones.setLayout(null);

        // getResource returns null for a missing file, and ImageIcon then throws, so these icon
        // paths must exist on the classpath.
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
    }// </editor-fold>//GEN-END:initComponents

    private void txtDescCortaKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescCortaKeyTyped

        // Typing stops at 50 characters. With 50 characters present, the next typed key event is
        // consumed and nothing is inserted.
        if (txtDescCorta.getText().length() == 50) {
            evt.consume();
        }
    }//GEN-LAST:event_txtDescCortaKeyTyped

    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        // Hiding the dialog and then disposing of it releases its native window resources, so the
        // same instance cannot be shown again without being rebuilt.
        setVisible(false);
        dispose();
    }//GEN-LAST:event_btnSalirActionPerformed

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGrabarActionPerformed
        Grabar();
    }//GEN-LAST:event_btnGrabarActionPerformed

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed
    }//GEN-LAST:event_btnNuevoActionPerformed

    private void cmbPaisActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbPaisActionPerformed
        // Each action event on the country combo rebuilds the department list. The selected
        // country value is parsed as an integer and matched against each department's country_id.
        LlenarDepartamento(Integer.valueOf(cboPais.getSelectedValue().toString()));
    }//GEN-LAST:event_cmbPaisActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        try {
            // The installed look-and-feels are scanned for Nimbus. If none matches, the default
            // look-and-feel stays in place.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each look-and-feel failure is logged at SEVERE, and startup continues with whatever
            // look-and-feel is active.
            java.util.logging.Logger.getLogger(frmNewProvincia.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewProvincia.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewProvincia.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewProvincia.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>
        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // A throwaway JFrame serves as owner, and modal is true, so setVisible blocks its
                // caller until the dialog closes.
                frmNewProvincia dialog = new frmNewProvincia(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // In the standalone launch, closing the window ends the JVM. Inside the
                        // application, the DISPOSE_ON_CLOSE setting only releases the dialog.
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
    private javax.swing.JComboBox cmbDepartamento;
    private javax.swing.JComboBox cmbPais;
    private javax.swing.JComboBox cmdEstado1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTextField txtDescCorta;
    private javax.swing.JTextField txtId;
    // End of variables declaration//GEN-END:variables
}
