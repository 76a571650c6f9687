package testutil;

import java.lang.reflect.Method;

/** Logs in as a user through frmLogin's own check, for the tests outside package Security. */
public final class Sesion {

    private Sesion() {
    }

    public static boolean ingresar(String usuario, String clave) {
        try {
            // Static method, hence the null target. The Boolean tells whether the login was
            // accepted.
            Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
            m.setAccessible(true);
            return (Boolean) m.invoke(null, usuario, clave);
        } catch (ReflectiveOperationException e) {
            // A missing or failing Ingresar stops the test instead of reading as a refused login.
            throw new IllegalStateException(e);
        }
    }
}
