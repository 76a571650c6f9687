/*
 * Shows a small dialog asking for a user name and authorisation key, and checks them through
 * LUsuario.ValidateUssuario, which returns only matching active users allowed to authorise.
 * Pressing Aceptar, or Enter in the key field, runs the check. On a match the dialog stores that
 * user's id in ID_USSAUTORIZA, sets result true and closes; otherwise it closes with result false.
 * The caller reads both fields once the dialog has been disposed.
 */
package vista.gui.ventas;

import Security.EUsuarioCredito;
import Security.LUsuario;
import java.awt.FlowLayout;
import java.awt.Frame;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Authorisation of a process on a sale (1 annul, 2 change) by a user who may authorise: his user
 * name and authorisation key (the same keys as Security.frmLoginAutorice). result is true when
 * they match.
 */
public class frmNewAutorizaProceso extends JDialog {

    public boolean result = false;
    public String ID_USSAUTORIZA;
    int proceso;
    Integer Id_facturacion;
    Integer Id_sucursal;
    final JTextField txtUsuario = new JTextField(12);
    final JPasswordField txtClave = new JPasswordField(12);
    final JButton btnAceptar = new JButton("Aceptar");
    final JButton btnCancelar = new JButton("Cancelar");

    public frmNewAutorizaProceso() {
    }

    public frmNewAutorizaProceso(Frame parent, boolean modal, int proceso, Integer idFacturacion, Integer idSucursal) {
        super(parent, modal);
        this.proceso = proceso;
        this.Id_facturacion = idFacturacion;
        this.Id_sucursal = idSucursal;
        // Any proceso other than 1 gets the modification title.
        setTitle(proceso == 1 ? "Autorizar anulación" : "Autorizar modificación");
        getContentPane().setLayout(new FlowLayout());
        getContentPane().add(new JLabel("Usuario:"));
        getContentPane().add(txtUsuario);
        getContentPane().add(new JLabel("Clave de autorización:"));
        getContentPane().add(txtClave);
        getContentPane().add(btnAceptar);
        getContentPane().add(btnCancelar);
        btnAceptar.addActionListener(e -> Aceptar());
        btnCancelar.addActionListener(e -> dispose());
        txtClave.addActionListener(e -> Aceptar());
        setSize(320, 160);
    }

    private void Aceptar() {
        String clave = new String(txtClave.getPassword());
        // An empty key stops here with a message and keeps the dialog open; no query is run.
        if (clave.isEmpty()) {
            JOptionPane.showMessageDialog(rootPane, "No ha ingresado ninguna clave de autorización", "Aviso", JOptionPane.ERROR_MESSAGE);
            return;
        }
        for (EUsuarioCredito us : LUsuario.ValidateUssuario(txtUsuario.getText().trim(), clave)) {
            // The typed name is trimmed and compared with String.equals, so case must match; the
            // key is compared untrimmed.
            if (us.getUsuario().equals(txtUsuario.getText().trim()) && clave.equals(us.getClave_credito())) {
                ID_USSAUTORIZA = us.getId_usuario();
                result = true;
                dispose();
                return;
            }
        }
        result = false;
        dispose();
    }
}
