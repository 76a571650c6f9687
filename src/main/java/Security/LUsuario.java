package Security;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import util.Gutil;

/** The session's user (with its settings) and the lists of users that the screens pick from. */
public class LUsuario {

    private static final List<EUsuario> usuario = new ArrayList<>();

    /** The active collaborators: value the person, text the name. */
    public static Components.ComboBox.ComboBoxModel Colaboradores() {
        ComboBoxModel cbo = new ComboBoxModel();
        ListTableModel t = new DataSet(new Gutil().paramsDatabase()).Listar(
                "select id_vendedor, vendedor from v_vendedores where id_estado = 1 order by vendedor");
        for (int i = 0; i < t.getRowCount(); i++) {
            cbo.Add(t.getValueAt(i, 0), t.getValueAt(i, 1));
        }
        return cbo;
    }

    /** Loads the user of the session with its settings. */
    public static ListTableModel LUsuario(String id_usuario, DatabaseEntity db) {
        ListTableModel t = new DataSet(db).Listar("select * from v_usuario where id_usuario = ?", id_usuario);
        synchronized (usuario) {
            usuario.clear();
            usuario.addAll(llenar(EUsuario.class, t));
        }
        return t;
    }

    public static List<Security.EUsuario> Usuario() {
        synchronized (usuario) {
            if (usuario.isEmpty() && frmLogin.Id_Usuario != null) {
                LUsuario(frmLogin.Id_Usuario, new Gutil().paramsDatabase());
            }
            return new ArrayList<>(usuario);
        }
    }

    /** The user of this name if it may authorise an operation and this is its authorisation key (else none). */
    public static List<EUsuarioCredito> ValidateUssuario(String usuario, String clave) {
        return llenar(EUsuarioCredito.class, new DataSet(new Gutil().paramsDatabase()).Listar(
                "select id_usuario, usuario, clave_credito from v_usuario where autoriza_credito and id_estado = 1"
                + " and clave_credito <> '' and usuario = ? and clave_credito = ?", usuario, clave));
    }

    /** The active users as sellers: value the person, text "person-user". */
    public static Components.ComboBox.ComboBoxModel Vendedor() {
        ComboBoxModel cbo = new ComboBoxModel();
        ListTableModel t = new DataSet(new Gutil().paramsDatabase()).Listar(
                "select id_persona, id_persona || '-' || usuario from v_usuario_colaborador where id_estado = 1 order by usuario");
        for (int i = 0; i < t.getRowCount(); i++) {
            cbo.Add(t.getValueAt(i, 0), t.getValueAt(i, 1));
        }
        return cbo;
    }

    /** Fills one bean per row, setting each field from the column of the same name. */
    static <T> List<T> llenar(Class<T> type, ListTableModel t) {
        List<T> list = new ArrayList<>();
        try {
            for (int r = 0; r < t.getRowCount(); r++) {
                T bean = type.getDeclaredConstructor().newInstance();
                for (int c = 0; c < t.getColumnCount(); c++) {
                    for (Field f : type.getDeclaredFields()) {
                        if (f.getName().equalsIgnoreCase(t.getColumnName(c))) {
                            f.setAccessible(true);
                            f.set(bean, valor(f.getType(), t.getValueAt(r, c)));
                        }
                    }
                }
                list.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    private static Object valor(Class<?> type, Object v) {
        if (type == int.class) {
            return v == null ? 0 : ((Number) v).intValue();
        } else if (type == long.class) {
            return v == null ? 0L : ((Number) v).longValue();
        } else if (type == boolean.class) {
            return v != null && Boolean.parseBoolean(v.toString());
        } else if (type == String.class) {
            return v == null ? null : v.toString().trim();
        }
        return v;
    }
}
