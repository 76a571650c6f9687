/*
 * Modal Swing dialog that creates or edits a department record linked to a country. Both
 * constructors build the form and fill the country combo from JSON returned by LTables.Data(). The
 * four-argument constructor then loads an existing row through Editar, which switches the save
 * mode to update. Grabar packs the fields and the current mode into an IdSector and passes it to
 * LogSector.GrabarDepartamento. On an "Ok" result, Nuevo puts the form back into insert mode, so
 * the mode held in op is the state every save depends on.
 */
package vista.gui.mantenimiento;

import Common.LTables;

import Components.ComboBox.ComboBoxModel;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import java.awt.Color;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

import org.json.JSONArray;
import org.json.JSONObject;

import sysgrif.ident.common.IdCommon;
import sysgrif.ident.ventas.IdSector;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogSector;

import util.Gutil;

public class frmNewDepartamento extends javax.swing.JDialog {
    
    /**
     * Selects the save mode: 1 is a new record (Insert), 2 is an existing one (Update). Editar
     * sets it to 2 and Nuevo sets it back to 1.
     */
    private int op=1;
    private LogCommon LogC;
    private ListTableModel tblE;
    private ComboBoxDataModel cboEstado;
    private int idestado;
    
    private IdCommon IdC;
    
    Gutil format=new Gutil();
    /**
     * Model behind cmbPais, keyed by country id. It is created in IniTables and stays null until
     * that runs.
     */
    private ComboBoxModel cboPais;
    
    private LogSector LogSec;
    private IdSector IdSec;
    
    /**
     * Opens the dialog empty and in insert mode, with txtId showing the "0" set by initComponents.
     */
    public frmNewDepartamento(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153,153,153)));
        pnlBotones.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(153,153,153)));
        format.MetroButton(pnlBotones);
        IniTables();
    }

    /**
     * Same setup as the other constructor, then fills the fields from data. IniTables has to run
     * first, because Editar selects the country in cboPais and IniTables is what creates that
     * model.
     */
    public frmNewDepartamento(java.awt.Frame parent, boolean modal,int op,Map<String, Object> data) {
        super(parent, modal);
        initComponents();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153,153,153)));
        pnlBotones.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(153,153,153)));
        format.MetroButton(pnlBotones);
        IniTables();
        Editar(data);
    }
    
    /**
     * Expects the JSON text to have a key "pais" holding an array of objects with "id" and "name".
     * If "pais" is present but not an array, the combo stays empty. If the key is absent,
     * JSONObject.get throws JSONException.
     */
    private void IniTables(){
        cboPais=new ComboBoxModel();
        String data=LTables.Data();
        JSONObject dataJSon=new JSONObject(data);
        Object motivo_traslado=dataJSon.get("pais");
        if (motivo_traslado instanceof JSONArray) {
            JSONArray jsonArray=(JSONArray) motivo_traslado;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonMotivo=jsonArray.getJSONObject(i);
                // The item key is the numeric id and the label appends that id in parentheses. For
                // example, {"id":5,"name":"Norte"} becomes key 5 with label "Norte(5)".
                cboPais.Add(jsonMotivo.getInt("id"),jsonMotivo.getString("name")+"("+jsonMotivo.getInt("id")+")");
            }
        }
        cmbPais.setModel(cboPais);
    }
    
    /**
     * Needs the keys "id", "departamento" and "id_pais". A missing key causes a
     * NullPointerException at toString. A non-numeric id_pais causes a NumberFormatException.
     */
    private void Editar(Map<String, Object> data){
        txtId.setText(data.get("id").toString());
        // Makes the next Grabar send Update instead of Insert.
        op=2;
        txtDescCorta.setText(data.get("departamento").toString());
        // Selection works by country id, so it only finds a match if IniTables loaded that id into
        // cboPais.
        cboPais.setSelectedValue(Integer.valueOf(data.get("id_pais").toString()));
    }
    
    /**
     * Builds a new LogSector from the Gutil database parameters on every save. The record id,
     * name, country and mode all come from the form's current state. The result array is read by
     * its first element only.
     */
    private void Grabar(){
        LogSec=new LogSector(format.paramsDatabase());
        IdSec=new IdSector();
        IdSec.setOp(op);
        IdSec.setId_departamento(txtId.getText());
        IdSec.setNombreLargo(txtDescCorta.getText());
        // The selected key is converted through its string form, so it must be a numeric country
        // id such as 5.
        IdSec.setId_pais(Integer.valueOf(cboPais.getSelectedValue().toString()));
        IdSec.setId_usuario("1");
        // Only op 1 gives Insert; any other value, in practice 2 after Editar, gives Update.
        if (op==1) {
            IdSec.setAccion("Insert");
        }else {
            IdSec.setAccion("Update");
        }
        IdSec.setTabla("common.tbl_dpto");
        IdSec.setEje_x("1");
        IdSec.setEje_y("1");
        Object[] obj=LogSec.GrabarDepartamento(IdSec);
        // Success is judged only by the first element equalling "Ok". Otherwise JOptionPane shows
        // the whole result array as the error message, one element per line.
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(this,"Registro grabado");
            // Resetting after a successful save means a second press of Grabar inserts a new row
            // rather than updating the one just saved.
            Nuevo();
        } else {
            JOptionPane.showMessageDialog(this,obj,"Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Returns to insert mode with id "0" and an empty name. The chosen country is kept, so several
     * departments can be entered for one country in a row.
     */
    private void Nuevo(){
        op=1;
        txtId.setText("0");
        txtDescCorta.setText("");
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
        txtId = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtDescCorta = new javax.swing.JTextField();
        cmbPais = new javax.swing.JComboBox<>();
        LblDescCort = new javax.swing.JLabel();
        LblDescComp = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        cmdEstado = new javax.swing.JComboBox<>();
        pnlBotones = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("DEPARTAMENTOS");
        setPreferredSize(new java.awt.Dimension(600, 200));

        // A null layout means every component is placed by the pixel coordinates given to
        // setBounds.
        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("CODIGO :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(10, 10, 150, 22);

        // The user cannot edit the code field; only Editar and Nuevo change its text.
        txtId.setEditable(false);
        txtId.setText("0");
        pnlCab.add(txtId);
        txtId.setBounds(170, 10, 50, 22);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("PAIS :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(10, 34, 150, 22);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("DEPARTAMENTO :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(10, 60, 150, 22);

        // Routes each typed character through txtDescCortaKeyTyped, which enforces the length
        // limit.
        txtDescCorta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDescCortaKeyTyped(evt);
            }
        });
        pnlCab.add(txtDescCorta);
        txtDescCorta.setBounds(170, 60, 370, 22);

        pnlCab.add(cmbPais);
        cmbPais.setBounds(170, 34, 370, 24);

        LblDescCort.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblDescCort);
        LblDescCort.setBounds(540, 57, 10, 22);

        LblDescComp.setForeground(new java.awt.Color(204, 0, 0));
        pnlCab.add(LblDescComp);
        LblDescComp.setBounds(540, 33, 10, 22);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Estado :");
        pnlCab.add(jLabel5);
        jLabel5.setBounds(50, 90, 110, 24);

        pnlCab.add(cmdEstado);
        cmdEstado.setBounds(170, 90, 120, 24);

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
       // Once the field already holds 50 characters, each further typed key is consumed and never
       // inserted, which caps typed input at 50.
       if (txtDescCorta.getText().length() == 50) {
            evt.consume();
        }
    }//GEN-LAST:event_txtDescCortaKeyTyped

    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
       // Hiding and then disposing closes the dialog and releases its native window resources; no
       // value is returned to the caller.
       setVisible(false);
       dispose();
    }//GEN-LAST:event_btnSalirActionPerformed

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGrabarActionPerformed
       // Saving runs on the event thread, so the dialog stays unresponsive until
       // GrabarDepartamento returns.
       Grabar();
    }//GEN-LAST:event_btnGrabarActionPerformed

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed
        Nuevo();
    }//GEN-LAST:event_btnNuevoActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Switches to Nimbus when it is installed, otherwise the default look and feel stays.
            // Any failure is only logged, and the dialog still opens.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewDepartamento.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewDepartamento.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewDepartamento.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewDepartamento.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone launch with a new unowned frame as parent, using the insert-mode
                // constructor.
                frmNewDepartamento dialog = new frmNewDepartamento(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the window ends the whole JVM, which only suits this standalone
                        // run.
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
     * Country selector, whose items and selection come from cboPais.
     */
    private javax.swing.JComboBox cmbPais;
    private javax.swing.JComboBox cmdEstado;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTextField txtDescCorta;
    private javax.swing.JTextField txtId;
    // End of variables declaration//GEN-END:variables
}
