/*
 * A modal Swing dialog that creates or edits a single estado record: a read-only code, a
 * description that is saved upper-cased, and an active flag. The op field selects the mode. The
 * two-argument constructor starts in insert mode, and the four-argument one takes op from the
 * caller and fills the fields from a list. Saving goes through Guardar, which checks the
 * description with validar; grabar then builds an IdCommon and passes it to
 * LogCommon.GrabarEstado, and the first element of the returned array chooses the message shown.
 * Key listeners added in the constructors and the bindings in createRootPane move focus and start
 * these same actions.
 */
package vista.gui.mantenimiento;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import sysgrif.ident.common.IdCommon;
import sysgrif.logic.common.LogCommon;

import util.Gutil;

/**
 * Holds op and the current IdCommon and LogCommon as fields; grabar replaces the last two with new
 * instances on every save, so no request state carries from one save to the next.
 */
public class frmNewEstado extends javax.swing.JDialog {
    /**
     * grabar sends "Insert" only when op is 1 and "Update" for any other value; Nuevo sets it back
     * to 1.
     */
    private int op=1;//1.nuevo 2.modificar
    private LogCommon LogC;
    private IdCommon IdC;
    /**
     * Shared Gutil instance; grabar asks it for the database parameters given to each new
     * LogCommon.
     */
    Gutil format =  new Gutil();
    /**
     * Creates new form frmNewEstado
     * @param parent
     * @param modal
     */
    public frmNewEstado(java.awt.Frame parent, boolean modal) {
        // initComponents must run before anything below, because it creates every component this
        // constructor touches.
        super(parent, modal);
        initComponents();
                //Borde del panel principal
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153,153,153)));
        //Asigando op 1->nuevo.
        op = 1;
        //Poner foco en txtDescCompleta
        txtDescCompleta.requestFocus();
        // Every direct child of pnlCab gets the same keyPressed listener, the labels and the
        // read-only code field included, but Teclas only reacts to events from txtDescCompleta and
        // ChkActivar.
        Component c[] = pnlCab.getComponents();
            for (int i = 0; i<c.length; i++){
                c[i].addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent evt) {
                        Teclas(evt);
                    }
                });
            }
    }
    
    /**
     * Edit path. data is read by position: index 0 is the code, 1 the description and 2 the active
     * flag. The list needs at least three non-null elements, or get or toString throws before the
     * dialog is usable.
     */
    public frmNewEstado(java.awt.Frame parent, boolean modal, int op, ArrayList data) {
        super(parent, modal);
        initComponents();
        //Borde del panel principal
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153,153,153)));
        //Asignación de parametro de opción de Formulario 1->nuevo 2.-Modificar
        this.op=op;
        //Asignación de data
        txtIdGrupo.setText(data.get(0).toString());txtDescCompleta.setText(data.get(1).toString());
        // Boolean.parseBoolean ignores case and returns true only for "true". For example,
        // Boolean.TRUE or "True" checks the box, while "1" or "S" leaves it unchecked.
        ChkActivar.setSelected(Boolean.parseBoolean(data.get(2).toString()));
         // Same listener wiring as the insert constructor. Components added to pnlCab later are
         // covered by both loops, because the loops run after initComponents.
         Component c[] = pnlCab.getComponents();
            for (int i = 0; i<c.length; i++){
                c[i].addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent evt) {
                        Teclas(evt);
                    }
                });
            }
    }
    /**
     * Runs on keyPressed for any pnlCab child. Only two focus moves take effect: Enter or Down
     * from the description moves focus to the checkbox, and Up from the checkbox moves it back to
     * the description.
     */
    private void Teclas(KeyEvent evt){
            //Mover foco a ChkActivar
            if ((evt.getKeyCode()==KeyEvent.VK_ENTER || evt.getKeyCode()==KeyEvent.VK_DOWN)&& evt.getSource()==txtDescCompleta){
                ChkActivar.requestFocus();
            }
            if (evt.getKeyCode()==KeyEvent.VK_ENTER ){
            }else  if(evt.getKeyCode()==KeyEvent.VK_RIGHT){
            }
            //Mover foco a txtDescCompleta
            if (evt.getKeyCode()==KeyEvent.VK_UP && evt.getSource()==ChkActivar){
                txtDescCompleta.requestFocus();
            }
            if (evt.getKeyCode()==KeyEvent.VK_LEFT){
            }
    }
    
    /**
     * The description is sent upper-cased and trimmed, so "  activo " becomes "ACTIVO". The code
     * is sent exactly as the read-only field shows it.
     */
    private void grabar(){
        IdC = new IdCommon();LogC = new LogCommon(format.paramsDatabase());
        IdC.setOp(op);
        IdC.setCodigo(txtIdGrupo.getText());
        IdC.setNombreLargo(txtDescCompleta.getText().toUpperCase().trim());
        IdC.setEstado(ChkActivar.isSelected());
        IdC.setId_usuario("1");
        // Example: the edit constructor called with op 2 sends "Update"; after Nuevo, op is 1 and
        // the next save sends "Insert".
        if (op==1) {
            IdC.setAccion("Insert");
        }else{
            IdC.setAccion("Update");
        }
        // The table name and the remaining request fields are the same constants for every save
        // from this dialog, whatever the mode.
        IdC.setTabla("TBL_ESTADO");IdC.setEje_x("1");IdC.setEje_y("1");IdC.setPcnombre(null);
        // The first element of the returned array is read as a status. "Ok" in any letter case
        // means success, "1" means the estado already exists, and anything else shows the whole
        // array. The array must be non-empty with a non-null first element, or toString throws.
        Object [] obj = LogC.GrabarEstado(IdC);
        if (obj[0].toString().equalsIgnoreCase("Ok")){//Si Object[0] = Ok
            //Mostrar mensaje de grabado
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
            // In edit mode a successful save hides the dialog, which ends a modal setVisible(true)
            // call in the opener. In insert mode the dialog stays open and resets for the next
            // entry.
            if (op==2) {
                this.setVisible(false);
            }else{
                Nuevo();
            }
        }else{
                if (obj[0].toString().equalsIgnoreCase("1")) {//Si Object[0] = 1->Ya existe
                    JOptionPane.showMessageDialog(this, "Estado ya se encuentra registrado",
                            "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
                }else{
                    // JOptionPane shows an Object[] message as one row per element, so every
                    // returned value appears in the error dialog.
                    JOptionPane.showMessageDialog(this, obj,"INFORMACIÓN DEL SISTEMA" ,JOptionPane.ERROR_MESSAGE);
                }
            
        }
    }
    
    /**
     * Resets the form for a new entry. The code field is cleared through limpiartxt, and the
     * checkbox defaults back to active. op is set back to 1, so the next save after Nuevo is
     * sent as "Insert".
     */
    private void Nuevo(){
        op = 1;
        Gutil.limpiartxt(pnlCab);
        ChkActivar.setSelected(true);
        txtDescCompleta.requestFocus();
    }
    /**
     * Used by both the Grabar button and F5. Nothing is sent while validar fails, and the asterisk
     * that validar places beside the description marks the missing field.
     */
    private void Guardar(){
            if (validar()){
                grabar();
            }else{
                JOptionPane.showMessageDialog(this, "Ingrese datos en los campos obligatorios (*)...!!!", 
                "INFORMACIÓN DEL SISTEMA",
                JOptionPane.ERROR_MESSAGE);
            }
    }
    
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlCab = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtIdGrupo = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtDescCompleta = new javax.swing.JTextField();
        LblDescCort = new javax.swing.JLabel();
        LblDescComp = new javax.swing.JLabel();
        ChkActivar = new javax.swing.JCheckBox();
        pnlBotones = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        // The window's close box disposes the dialog, while Escape in createRootPane only hides
        // it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("REGISTRO DE ESTADOS");
        setPreferredSize(new java.awt.Dimension(580, 200));

        // With a null layout, each pnlCab child is placed by the setBounds call right after it is
        // added. A new component needs explicit bounds, or it keeps a zero size and stays
        // invisible.
        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("CODIGO :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        // Read-only. Its value comes only from the edit constructor's data and goes unchanged to
        // IdCommon.setCodigo.
        txtIdGrupo.setEditable(false);
        pnlCab.add(txtIdGrupo);
        txtIdGrupo.setBounds(166, 10, 50, 22);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("DESCRIPCIÓN :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(0, 33, 150, 22);

        // This keyTyped listener enforces the length cap. It is separate from the keyPressed
        // navigation listener the constructors add to the same field.
        txtDescCompleta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDescCompletaKeyTyped(evt);
            }
        });
        pnlCab.add(txtDescCompleta);
        txtDescCompleta.setBounds(166, 33, 370, 22);

        LblDescCort.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblDescCort);
        LblDescCort.setBounds(540, 57, 10, 22);

        // Sits just right of the description field and shows the asterisk that validar sets.
        LblDescComp.setForeground(new java.awt.Color(204, 0, 0));
        pnlCab.add(LblDescComp);
        LblDescComp.setBounds(540, 33, 10, 22);

        // Checked by default, so a new estado starts as active; Nuevo restores this state.
        ChkActivar.setSelected(true);
        ChkActivar.setText("ACTIVO");
        pnlCab.add(ChkActivar);
        ChkActivar.setBounds(164, 60, 100, 23);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        pnlBotones.setPreferredSize(new java.awt.Dimension(800, 60));
        pnlBotones.setLayout(new javax.swing.BoxLayout(pnlBotones, javax.swing.BoxLayout.LINE_AXIS));

        jPanel9.setPreferredSize(new java.awt.Dimension(190, 100));
        // Null layout: the buttons are placed left to right as Nuevo, Grabar and Salir by their x
        // bounds of 0, 90 and 180.
        jPanel9.setLayout(null);

        // All three icons must be on the classpath under /resources/nortsmart. Otherwise
        // getResource returns null, which the ImageIcon constructor does not accept, and building
        // the dialog fails.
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

        // pack applies the 580x200 preferred size set on the dialog above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed
            Nuevo();
    }//GEN-LAST:event_btnNuevoActionPerformed

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGrabarActionPerformed
        Guardar();
    }//GEN-LAST:event_btnGrabarActionPerformed
        /**
         * Only the description is required. The asterisk is set when the text is empty and cleared
         * otherwise, so a later passing check removes an old mark. Text made only of spaces counts
         * as filled, because no trim happens here.
         */
        boolean validar(){
            boolean conforme=true;
            if (txtDescCompleta.getText().isEmpty()) {
                conforme = false;LblDescComp.setText("*");
            }else{
                LblDescComp.setText("");
            }
            return conforme;
        }
    /**
     * Hides and then disposes, which releases the native window resources; Escape only hides the
     * dialog.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        this.setVisible(false);this.dispose();
    }//GEN-LAST:event_btnSalirActionPerformed

    /**
     * keyTyped fires before the character is inserted, so consuming the event when the length is
     * exactly 100 drops the 101st typed character and keeps typed input at 100.
     */
    private void txtDescCompletaKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescCompletaKeyTyped
        if (txtDescCompleta.getText().length()==100) {
            evt.consume();
        }
    }//GEN-LAST:event_txtDescCompletaKeyTyped

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewEstado.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewEstado.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewEstado.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewEstado.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone launch in insert mode with a throwaway JFrame as owner; closing this
                // dialog's window exits the JVM.
                frmNewEstado dialog = new frmNewEstado(new javax.swing.JFrame(), true);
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
    
    /**
     * JDialog's constructor calls createRootPane, so these bindings exist before initComponents
     * runs. The listeners call Guardar and Nuevo, which use components created later, only when a
     * key is pressed, and by then those components exist.
     */
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new java.awt.event.ActionListener() {
        @Override
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                // Escape hides the dialog without disposing it, unlike the Salir button and the
                // close box.
                setVisible(false);
            }
        };
        ActionListener F5 = new java.awt.event.ActionListener() {
        @Override
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                Guardar();
            }
        };
         ActionListener F2 = new java.awt.event.ActionListener() {
        @Override
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                Nuevo();
            }
        };
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        // WHEN_IN_FOCUSED_WINDOW makes Escape, F5 and F2 work whichever component in the dialog
        // has focus.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2,stroke_F2,JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox ChkActivar;
    private javax.swing.JLabel LblDescComp;
    private javax.swing.JLabel LblDescCort;
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTextField txtDescCompleta;
    private javax.swing.JTextField txtIdGrupo;
    // End of variables declaration//GEN-END:variables
}
