package Security;

import java.util.List;

public class LUssSucursal {

    public static List<Security.EUssSucursal> UssSucursal() {
        return sysgrif.logic.ventas.Campos.lista(EUssSucursal.class, "select * from v_uss_sucursal where id_usuario = ?", Security.frmLogin.Id_Usuario);
    }
}
