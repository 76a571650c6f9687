package Security;

import java.util.List;

public class LUssAlmacen {

    public static List<EUssAlmacen> UssAlmacen() {
        return sysgrif.logic.ventas.Campos.lista(EUssAlmacen.class, "select * from v_uss_almacen where id_usuario = ?", Security.frmLogin.Id_Usuario);
    }
}
