package Common;

import java.util.List;

public class LUsuarioDocumento {

    public static List<EUsuarioDocumento> Documentos() {
        return sysgrif.logic.ventas.Campos.lista(EUsuarioDocumento.class, "select * from v_usuario_documento where id_usuario = ?", Security.frmLogin.Id_Usuario);
    }
}
