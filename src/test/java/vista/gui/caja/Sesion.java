package vista.gui.caja;

import Security.frmLogin;
import javax.swing.JFrame;
import testutil.Db;
import testutil.Ui;
import vista.VentanaPrincipal;

/** The session of the cash and credit tests: the administrator logged in, with a shift today. */
public final class Sesion {

    /**
     * Guarded by the synchronized abrir, so the setup below runs once per JVM.
     */
    private static boolean abierta;

    private Sesion() {
    }

    public static synchronized void abrir() {
        // Runs before the early return, so every caller gets the automatic dialog answers.
        Ui.answerDialogs();
        if (abierta) {
            return;
        }
        // on conflict do nothing lets reruns on the same day pass; returning 1 gives the statement
        // a result to read as a query.
        Db.query("insert into turno_colaborador (id_turno, id_colaborador, fecha, id_sucursal) values (1, '00000005', current_date, 1)"
                + " on conflict do nothing returning 1");
        // Sets the login's static session fields directly instead of going through the login
        // screen.
        frmLogin.USUARIO = "admin";
        frmLogin.Id_Usuario = "1";
        frmLogin.Id_Persona = "00000005";
        frmLogin.Id_Tienda = "1";
        frmLogin.ID_EMPRESA = "1";
        frmLogin.ID_ALMACEN = "1";
        frmLogin.Id_Turno = "1";
        Ui.onEdt(() -> new JFrame().add(VentanaPrincipal.pnlRootPane));
        abierta = true;
    }

    /** Sets a private field of a screen, as its own pickers do. */
    public static void poner(Object screen, String name, Object value) {
        // getDeclaredField sees only a class's own fields, so this walks up the superclasses; the
        // first match wins.
        for (Class<?> c = screen.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(screen, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        // Reached only when no class in the chain declares the field.
        throw new IllegalArgumentException("no field " + name);
    }
}
