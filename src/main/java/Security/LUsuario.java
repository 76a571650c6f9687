package Security;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.List;

public class LUsuario {

    public static Components.ComboBox.ComboBoxModel Colaboradores() {
        return /*GEN*/ null;
    }

    private static final List<EUsuario> usuarios = new java.util.ArrayList<>();

    /** Loads the session's user (id p0). */
    public static ListTableModel LUsuario(String p0, DatabaseEntity p1) {
        ListTableModel t = new database.DataSet(p1).Listar(
                "select id_usuario, usuario, id_persona, id_almacen from v_usuario_login where id_usuario = ?", p0);
        synchronized (usuarios) {
            usuarios.clear();
            for (int i = 0; i < t.getRowCount(); i++) {
                EUsuario e = new EUsuario();
                e.setId_usuario(String.valueOf(t.getValueAt(i, 0)).trim());
                e.setUsuario(String.valueOf(t.getValueAt(i, 1)));
                e.setId_persona(String.valueOf(t.getValueAt(i, 2)));
                e.setId_almacen(t.getValueAt(i, 3) == null ? 0 : ((Number) t.getValueAt(i, 3)).intValue());
                e.setLista_precio("1");
                usuarios.add(e);
            }
        }
        return t;
    }

    /** The session's user, loaded on first use (the administrator when nobody logged in). */
    public static List<Security.EUsuario> Usuario() {
        if (usuarios.isEmpty()) {
            LUsuario(frmLogin.Id_Usuario == null ? "1" : frmLogin.Id_Usuario, new util.Gutil().paramsDatabase());
        }
        return new java.util.ArrayList<>(usuarios);
    }

    public static List<EUsuarioCredito> ValidateUssuario() {
        return /*GEN*/ null;
    }

    public static Components.ComboBox.ComboBoxModel Vendedor() {
        return /*GEN*/ null;
    }
}
