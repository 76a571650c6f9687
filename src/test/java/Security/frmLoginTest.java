/*
 * Drives the login window through three attempts in a row: an empty user, a wrong password and
 * then admin/admin. The first two must show their message boxes and open nothing. The last must
 * open VentanaPrincipal and set the static session fields. After the test every frame is disposed.
 */
package Security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import javax.swing.JButton;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import testutil.Ui;
import vista.VentanaPrincipal;

/** The login refuses an empty user and a wrong password, and opens the main window for admin. */
class frmLoginTest {

    private frmLogin login;

    /**
     * Fields are set on the event thread; the click is queued and not waited for, so the test can
     * wait for the message box it raises.
     */
    private void ingresar(String usuario, String clave) {
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(login, "txtUsuario")).setText(usuario);
            ((JPasswordField) Ui.field(login, "txtClave")).setText(clave);
        });
        Ui.later(() -> ((JButton) Ui.field(login, "btnIngresar")).doClick());
    }

    @AfterEach
    void cerrar() {
        // Disposes every frame, including the main window the successful login opened, so none is
        // left for later tests.
        Ui.onEdt(() -> {
            for (Frame f : Frame.getFrames()) {
                f.dispose();
            }
        });
    }

    @Test
    void refusesEmptyUserAndWrongPasswordThenOpensMainWindow() {
        Ui.answerDialogs();
        Ui.onEdt(() -> {
            login = new frmLogin();
            login.setVisible(true);
        });
        ingresar("", "admin");
        assertTrue(Ui.waitMessage("Ingrese el usuario", 5000));
        ingresar("admin", "clave-mala");
        assertTrue(Ui.waitMessage("incorrectos", 5000));
        // Gives a main window that a refused login might open time to appear before checking that
        // there is none.
        Ui.sleep(300);
        assertNull(Ui.window(VentanaPrincipal.class), "a refused login opens nothing");

        ingresar("admin", "admin");
        assertTrue(Ui.waitFor(() -> Ui.window(VentanaPrincipal.class) != null, 20000));
        // The successful login leaves user 1, person 00000005 and store 1 in frmLogin's static
        // fields.
        assertEquals("1", frmLogin.Id_Usuario);
        assertEquals("00000005", frmLogin.Id_Persona);
        assertEquals("1", frmLogin.Id_Tienda);
    }
}
