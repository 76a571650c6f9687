package sysgrif.logic.ventas;

import java.util.ArrayList;
import java.util.List;
import sysgrif.ident.ventas.EComposicion;

/** The compositions noted while a quote is being made (kept in memory for the session). */
public class LComposicion {

    /**
     * Static, so every screen shares one list until the JVM ends. Nothing here removes entries.
     */
    private static final List<EComposicion> composiciones = new ArrayList<>();

    public static Object[] Add(EComposicion eComposicion) {
        synchronized (composiciones) {
            composiciones.add(eComposicion);
        }
        return new Object[]{"Ok"};
    }

    public static List<EComposicion> Leer() {
        synchronized (composiciones) {
            // Returns a copy, so callers can iterate without holding the lock.
            return new ArrayList<>(composiciones);
        }
    }
}
