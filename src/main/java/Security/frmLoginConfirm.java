/*
 * Shows a modal dialog that confirms a user by user name and password. Accept rejects empty input
 * and passes both values to LogSeguridad.Grabar against seguridad.tbl_usuario. On "Ok" it stores
 * the returned ids, sets op to 1 and hides the dialog. Cancel sets op to 0 and hides it. The
 * dialog is hidden rather than disposed, so the caller reads op and the public fields after the
 * modal setVisible(true) returns.
 */
package Security;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import sysgrif.ident.seguridad.IdSeguridad;
import sysgrif.logic.seguridad.LogSeguridad;
import util.Gutil;

/**
 * Asks who is working at a point of sale: a user and that user's password. When they match, op is
 * 1 and Id_Usuario, Id_Persona and Usuario name the user (the sale takes that user as its seller).
 */
public class frmLoginConfirm extends JDialog {

    Gutil format = new Gutil();
    /**
     * op stays 0 when the window is closed with its title-bar button, because that path never
     * reaches a handler.
     */
    public int op = 0;
    public String Id_Usuario;
    public String Id_Persona;
    public String Usuario;
    private final JTextField txtUsuario = new JTextField();
    private final JPasswordField txtClave = new JPasswordField();
    private final JButton btnAceptar = new JButton("Continuar");
    private final JButton btnCancelar = new JButton("Cancelar");

    public frmLoginConfirm(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Confirmar usuario");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        JLabel titulo = new JLabel("CONFIRMAR USUARIO", SwingConstants.CENTER);
        titulo.setBorder(BorderFactory.createEmptyBorder(8, 8, 4, 8));
        JPanel campos = new JPanel(new GridLayout(2, 2, 6, 6));
        campos.setBorder(BorderFactory.createEmptyBorder(4, 12, 4, 12));
        campos.add(new JLabel("Usuario"));
        campos.add(txtUsuario);
        campos.add(new JLabel("Contraseña"));
        campos.add(txtClave);
        JPanel botones = new JPanel();
        botones.add(btnAceptar);
        botones.add(btnCancelar);
        getContentPane().add(titulo, BorderLayout.NORTH);
        getContentPane().add(campos, BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        btnAceptar.addActionListener(this::btnAceptarActionPerformed);
        txtClave.addActionListener(this::btnAceptarActionPerformed);
        btnCancelar.addActionListener(e -> {
            // Resetting op here makes a dialog reused after an earlier success report the cancel.
            op = 0;
            setVisible(false);
        });
        getRootPane().setDefaultButton(btnAceptar);
        pack();
    }

    private void btnAceptarActionPerformed(ActionEvent evt) {
        if (txtUsuario.getText().trim().isEmpty() || txtClave.getPassword().length == 0) {
            JOptionPane.showMessageDialog(rootPane, "Ingrese el usuario y la contraseña", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        IdSeguridad IdS = new IdSeguridad();
        IdS.setUsuario(txtUsuario.getText().trim());
        IdS.setClave(new String(txtClave.getPassword()));
        IdS.setTabla("seguridad.tbl_usuario");
        // The result array holds "Ok" or a message at [0], the user id at [1] and the person id at
        // [2].
        Object[] obj = new LogSeguridad(format.paramsDatabase()).Grabar(IdS);
        // Any value other than "Ok", null included, is shown as the message and the dialog stays
        // open.
        if (!"Ok".equals(obj[0])) {
            JOptionPane.showMessageDialog(rootPane, obj[0], "Aviso", JOptionPane.ERROR_MESSAGE);
            txtClave.setText("");
            return;
        }
        Id_Usuario = obj[1].toString().trim();
        Id_Persona = obj[2].toString().trim();
        // Usuario is the typed name after trimming, not a value read from the database.
        Usuario = txtUsuario.getText().trim();
        op = 1;
        setVisible(false);
    }
}
