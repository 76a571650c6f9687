package Security;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.List;

public class LUsuario {

    private static List<EUsuario> lista;

    public static Components.ComboBox.ComboBoxModel Colaboradores() {
        return /*GEN*/ null;
    }

    public static ListTableModel LUsuario(String p0, DatabaseEntity p1) {
        lista = sysgrif.logic.ventas.Campos.lista(EUsuario.class, "select * from v_usuario_sesion where id_usuario = ?", p0);
        return new database.DataSet(p1).Listar("select * from v_usuario_sesion where id_usuario = ?", p0);
    }

    public static List<Security.EUsuario> Usuario() {
        if (lista == null || lista.isEmpty()) {
            lista = sysgrif.logic.ventas.Campos.lista(EUsuario.class, "select * from v_usuario_sesion where id_usuario = ?", frmLogin.Id_Usuario);
        }
        return lista;
    }

    public static List<EUsuarioCredito> ValidateUssuario() {
        return sysgrif.logic.ventas.Campos.lista(EUsuarioCredito.class, "select * from v_usuario_credito");
    }

    public static Components.ComboBox.ComboBoxModel Vendedor() {
        return sysgrif.logic.ventas.Campos.combo("select id_persona, id_persona || '-' || usuario from v_vendedor order by 2");
    }
}
