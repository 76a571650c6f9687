/*
 * A modal authorization dialog that pre-fills the user name and asks for an authorization key. The
 * Continue button, or Enter in the key field after a confirmation prompt, runs Iniciar. Iniciar
 * validates the fields, then calls authenticate against the records returned by
 * LUsuario.ValidateUssuario. On a match it stores ID_USSAUTORIZA, sets op to 1 and hides the
 * dialog; Cancel sets op to 0 and hides it. Because the dialog is modal and only hidden, the
 * caller reads op and ID_USSAUTORIZA after setVisible(true) returns.
 */
package Security;

import Components.DisabledGlassPane;
import Components.JTextFieldHint;
import Components.txtPasswordImg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import sysgrif.ident.seguridad.IdSeguridad;
import sysgrif.logic.seguridad.LogSeguridad;

import util.Gutil;

public class frmLoginAutorice extends JDialog {

    Gutil format = new Gutil();
    /**
     * Stays 0 after Cancel or a window close, and is set to 1 only after a successful
     * authorization in Iniciar.
     */
    public int op = 0;

    private IdSeguridad IdS;
    private LogSeguridad LogS;
    
    /**
     * Holds the first element returned by LUsuario.Usuario(); it is used here only to pre-fill the
     * user field.
     */
    private EUsuario ListUsuario;
    
    public String Id_Usuario;
    public String Id_Persona;
    public String Usuario;
    /**
     * Set by authenticate to the id of the matching record; it stays null when no record has
     * matched.
     */
    public String ID_USSAUTORIZA;

    public frmLoginAutorice(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        
         // iterator().next() throws NoSuchElementException when the collection is empty, so the
         // dialog cannot be built without at least one user.
         ListUsuario= LUsuario.Usuario().iterator().next();
         
        getRootPane().setWindowDecorationStyle(JRootPane.NONE);
        // With the window decoration removed, this 1-pixel gray matte border gives the dialog its
        // visible outline.
        getRootPane().getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        txtUsuario.setText(ListUsuario.getUsuario());
        txtContraseña.requestFocus();
    }
    
    
    /**
     * Sends the typed user and key, plus a fixed table name, to LogS.Grabar. A first array element
     * of "Ok" means success; elements 1 and 2 then supply the user and person ids. Any other
     * result shows the whole array, with Swing displaying each element on its own line.
     */
    private boolean Logeo(int op) {
        boolean res = true;
        IdS = new IdSeguridad();
        LogS = new LogSeguridad(format.paramsDatabase());

        IdS.setUsuario(txtUsuario.getText());
        IdS.setClave(txtContraseña.getText());
        IdS.setTabla("seguridad.tbl_usuario");
        Object[] obj = LogS.Grabar(IdS);
        if (!(obj[0].equals("Ok"))) {
            JOptionPane.showMessageDialog(this.rootPane, obj);
            res = false;
        } else {
            Id_Usuario = obj[1].toString();
            Id_Persona = obj[2].toString();
            Usuario=txtUsuario.getText();

        }

        return res;
    }
    
    /**
     * Checks the user field before the key field and stops at the first empty one, returning false
     * after a single warning.
     */
    boolean validateForm(){
         boolean res = true;
                if (txtUsuario.getText().length() == 0) {
                    JOptionPane.showMessageDialog(rootPane, "Engrese el usuario", "Aviso", JOptionPane.WARNING_MESSAGE);
                    res = false;
                    
                } else if (txtContraseña.getText().length() == 0) {
                   
                    JOptionPane.showMessageDialog(rootPane, "Engrese el usuario", "Aviso", JOptionPane.WARNING_MESSAGE);
                     res = false;
                }
          return res;      
    }
    
    /**
     * Returns true for the first record whose user name and credit key both equal the arguments
     * exactly, with case-sensitive String.equals. An empty list or no match yields false and
     * leaves ID_USSAUTORIZA unchanged.
     */
    public boolean authenticate(String username,String password){
      boolean res=false;
              
        List<EUsuarioCredito> uss=LUsuario.ValidateUssuario(username, password);
           for (EUsuarioCredito us:uss){
                   // The password is compared with getClave_credito, so the check is against the
                   // authorization key, not the login password used by Logeo.
                   if(us.getUsuario().equals(username) && us.getClave_credito().equals(password)){
                       ID_USSAUTORIZA=us.getId_usuario();
                     return true;
                   }   
        }
    return res;
    }

    private void Iniciar() {
      
        if (validateForm()) {
              if (txtContraseña.getText().length() == 0) {
               JOptionPane.showMessageDialog(rootPane, "No ha ingresado ninguna clave de autorización", "Aviso", JOptionPane.ERROR_MESSAGE);
               return;
              }
              
               if (authenticate(txtUsuario.getText(),txtContraseña.getText()) == false) {
                   JOptionPane.showMessageDialog(rootPane, "Ingrese correctamente la clave de autorización", "Aviso", JOptionPane.ERROR_MESSAGE);
                  return;
                  }
                  
                     
            // The dialog is hidden rather than disposed, so op and ID_USSAUTORIZA stay readable by
            // the code that opened it.
            op = 1;
            setVisible(false);

        }

    }
    
 // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jButton2 = new JButton();
        jButton3 = new JButton();
        txtContraseña = new txtPasswordImg(new JPasswordField(), "Key_clave", "Contraseña");
        txtUsuario = new JTextFieldHint(new JTextField(), "User_ing", "Usuario");
        jLabel1 = new JLabel();

        // Closing through the window frame disposes the dialog without touching op, so the caller
        // sees 0 unless a success already set it to 1.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new Dimension(255, 140));
        // The null layout means every child is placed by the setBounds calls below, inside the
        // 255x140 preferred size that pack uses.
        getContentPane().setLayout(null);

        jButton2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/Usergroup.png"))); // NOI18N
        jButton2.setText("Continuar");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton2);
        jButton2.setBounds(10, 100, 110, 25);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/salir.png"))); // NOI18N
        jButton3.setText("Cancelar");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton3);
        jButton3.setBounds(120, 100, 110, 25);

        txtContraseña.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtContraseñaKeyPressed(evt);
            }
        });
        getContentPane().add(txtContraseña);
        txtContraseña.setBounds(10, 70, 220, 28);
        getContentPane().add(txtUsuario);
        txtUsuario.setBounds(10, 40, 220, 28);

        jLabel1.setFont(new Font("Tahoma", 1, 24)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("AUTORIZACIÓN");
        getContentPane().add(jLabel1);
        jLabel1.setBounds(10, 10, 220, 30);

        pack();
    }// </editor-fold>                  

    /**
     * Only the Enter key triggers this path. A glass pane blocks input while a confirmation naming
     * the company from format.getEmpresa() is shown, and the pane is deactivated on both answers
     * before Iniciar runs. The local op shadows the field, so the confirmation answer never
     * changes the authorization result.
     */
    private void txtContraseñaKeyPressed(KeyEvent evt) {                                         
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            DisabledGlassPane glassPane = new DisabledGlassPane();
            JRootPane rootPane = SwingUtilities.getRootPane(this);
            rootPane.setGlassPane(glassPane);
            glassPane.activate("Procesando....");
            // For example, choosing OK returns JOptionPane.OK_OPTION, which leads to Iniciar; any
            // other answer just removes the glass pane and leaves the dialog open.
            int op = format.Confirm(this, "Información", "Esta inciando session en la empresa :<b><h3>" + format.getEmpresa() + "</h3></b>");
            if (op == JOptionPane.OK_OPTION) {
                glassPane.deactivate();
                Iniciar();
            } else {
                glassPane.deactivate();

            }

        }
    }                                        

    /**
     * Marks the result as not authorized before hiding, even if an earlier attempt had set op to
     * 1.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {                                         
        op = 0;
        setVisible(false);
    }                                        

    /**
     * Unlike the Enter key, the button goes straight to Iniciar with no company confirmation.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {                                         
        Iniciar();
    }                                        

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        try {
            // Switches to Nimbus only if it is installed; otherwise the default look and feel
            // stays. Each failure type is logged and does not stop the dialog from opening.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmLoginAutorice.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmLoginAutorice.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmLoginAutorice.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmLoginAutorice.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // An unshown JFrame serves only as the owner required by the modal constructor.
                frmLoginAutorice dialog = new frmLoginAutorice(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Exits the JVM when the window is closed from its frame, because the
                        // dummy owner frame would otherwise remain.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify                     
    private JButton jButton2;
    private JButton jButton3;
    private JLabel jLabel1;
    /**
     * Holds a txtPasswordImg instance, and every check reads its contents through getText.
     */
    private JTextField txtContraseña;
    private JTextField txtUsuario;
    // End of variables declaration                   
}
