/*
 * Logs in as admin once, then drives two login dialogs. Each dialog is built and shown through
 * Ui.later so the test thread is not held by setVisible, and the test waits for the window to
 * appear. Fields are filled on the event thread, and the button is clicked through Ui.later. The
 * test then checks the message box, the public op field and the user fields the dialog fills.
 */
package Security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Ui;

/** A supervisor's authorisation key is checked against the database; the login confirmation names the user. */
class frmLoginAutoriceTest {

    @BeforeAll
    static void sesion() {
        // Called directly because the test is in the same package as frmLogin.
        assertTrue(frmLogin.Ingresar("admin", "admin"));
    }

    @Test
    void wrongKeyIsRefusedAndTheSupervisorsKeyAuthorises() {
        Ui.answerDialogs();
        frmLoginAutorice[] f = new frmLoginAutorice[1];
        Ui.later(() -> {
            f[0] = new frmLoginAutorice(null, true);
            f[0].setVisible(true);
        });
        assertTrue(Ui.waitFor(() -> Ui.window(frmLoginAutorice.class) != null, 5000));
        // The user field comes prefilled with the logged-in user.
        assertEquals("admin", ((JTextField) Ui.field(f[0], "txtUsuario")).getText());
        Ui.onEdt(() -> ((JTextField) Ui.field(f[0], "txtContraseña")).setText("otra"));
        Ui.later(() -> ((JButton) Ui.field(f[0], "jButton2")).doClick());
        assertTrue(Ui.waitMessage("Ingrese correctamente la clave de autorización", 5000));
        // A refused key leaves op at 0 and ID_USSAUTORIZA null, and the dialog stays open for the
        // second attempt.
        assertEquals(0, f[0].op);
        assertNull(f[0].ID_USSAUTORIZA);

        Ui.onEdt(() -> ((JTextField) Ui.field(f[0], "txtContraseña")).setText("admin"));
        Ui.later(() -> ((JButton) Ui.field(f[0], "jButton2")).doClick());
        // On success the dialog hides itself; op 1 and id "1" are admin's, the same user id
        // frmLoginTest reads.
        assertTrue(Ui.waitFor(() -> !f[0].isVisible(), 5000));
        assertEquals(1, f[0].op);
        assertEquals("1", f[0].ID_USSAUTORIZA);
        Ui.onEdt(() -> f[0].dispose());
    }

    @Test
    void loginConfirmNamesTheUserWhosePasswordMatches() {
        Ui.answerDialogs();
        frmLoginConfirm[] f = new frmLoginConfirm[1];
        Ui.later(() -> {
            f[0] = new frmLoginConfirm(null, true);
            f[0].setVisible(true);
        });
        assertTrue(Ui.waitFor(() -> Ui.window(frmLoginConfirm.class) != null, 5000));
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(f[0], "txtUsuario")).setText("admin");
            ((JTextField) Ui.field(f[0], "txtClave")).setText("mala");
        });
        Ui.later(() -> ((JButton) Ui.field(f[0], "btnAceptar")).doClick());
        assertTrue(Ui.waitMessage("incorrectos", 5000));
        assertEquals(0, f[0].op);
        Ui.onEdt(() -> ((JTextField) Ui.field(f[0], "txtClave")).setText("admin"));
        Ui.later(() -> ((JButton) Ui.field(f[0], "btnAceptar")).doClick());
        assertTrue(Ui.waitFor(() -> !f[0].isVisible(), 5000));
        assertEquals(1, f[0].op);
        // Joining the two fields checks person 00000005 and user admin in one assertion.
        assertEquals("00000005-admin", f[0].Id_Persona + "-" + f[0].Usuario);
        Ui.onEdt(() -> f[0].dispose());
    }
}
