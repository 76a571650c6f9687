package sysgrif.logic.ventas;

import java.util.List;
import sysgrif.ident.ventas.EComposicion;

public class LComposicion {

    public static Object[] Add(EComposicion p0) {
        return /*GEN*/ null;
    }

    public static List<EComposicion> Leer() {
        return /*GEN*/ null;
    }
}
