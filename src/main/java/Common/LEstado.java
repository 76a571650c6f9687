/*
 * Holds the record states from the estado table as EEstado objects in a static list, loaded once
 * on first use, and builds a combo of id and description. Unlike the other catalogues, its query
 * does not filter on id_estado, so every state is listed.
 */
package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.ArrayList;
import java.util.List;

/** The states of the records (Activo, Inactivo, Anulado, ...). */
public class LEstado {

    private static final List<EEstado> ESTADO = new ArrayList<>();

    public static Components.ComboBox.ComboBoxModel CboEstado() {
        ComboBoxModel m = new ComboBoxModel();
        for (EEstado e : Estado()) {
            m.Add(e.getId_estado(), e.getDes_estado());
        }
        return m;
    }

    public static List<EEstado> Estado() {
        if (ESTADO.isEmpty()) {
            // The null database is passed on to Cache.list unchanged.
            LEstado(null);
        }
        return ESTADO;
    }

    public static ListTableModel LEstado(DatabaseEntity db) {
        ListTableModel t = Cache.list(db, "select id_estado, descripcion from estado order by id_estado");
        List<EEstado> out = new ArrayList<>();
        for (int i = 0; i < t.getRowCount(); i++) {
            EEstado e = new EEstado();
            e.setId_estado(Cache.i(t.getValueAt(i, 0)));
            e.setDes_estado(Cache.s(t.getValueAt(i, 1)));
            out.add(e);
        }
        // The previous states stay in the list until the new rows are ready, because only the
        // clear-and-add runs under the lock.
        synchronized (ESTADO) {
            ESTADO.clear();
            ESTADO.addAll(out);
        }
        return t;
    }
}
