package Security;

import database.DataSet;
import java.util.ArrayList;
import java.util.List;
import util.Gutil;

/**
 * The branches of the session's user: the branch of the session first (the screens take the first
 * as the current one), then the others the user may work in.
 */
public class LUssSucursal {

    private static final List<EUssSucursal> ussSucursal = new ArrayList<>();
    private static String cargadoPara;

    public static List<Security.EUssSucursal> UssSucursal() {
        // Cache key of user and branch. Logging in as someone else or switching branch reloads the
        // list.
        String sesion = frmLogin.Id_Usuario + ";" + new Gutil().getIdTienda();
        synchronized (ussSucursal) {
            if (ussSucursal.isEmpty() || !sesion.equals(cargadoPara)) {
                ussSucursal.clear();
                // The first part puts the session's branch first. The second leaves it out, so it
                // is not listed twice. getIdTienda must be numeric text for Integer.valueOf.
                ussSucursal.addAll(LUsuario.llenar(EUssSucursal.class, new DataSet(new Gutil().paramsDatabase()).Listar(
                        "select id_empresa, id_sucursal from sucursal where id_sucursal = ?"
                        + " union all select id_empresa, id_sucursal from v_usuariosucursal"
                        + " where id_usuario = ? and id_estado = 1 and id_sucursal <> ?",
                        Integer.valueOf(new Gutil().getIdTienda()), frmLogin.Id_Usuario,
                        Integer.valueOf(new Gutil().getIdTienda()))));
                cargadoPara = sesion;
            }
            return new ArrayList<>(ussSucursal);
        }
    }
}
