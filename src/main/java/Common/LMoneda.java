/*
 * Loads the active currencies into a static list of EMoneda objects, with their symbol and
 * predeterminado flag, and builds a combo of id and description. Moneda fills the list on first
 * use. LMoneda refreshes it on demand and returns the raw rows as well.
 */
package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.ArrayList;
import java.util.List;

/** The currencies in force, cached: the default one is the one the documents start with. */
public class LMoneda {

    private static final List<EMoneda> MONEDA = new ArrayList<>();

    public static Components.ComboBox.ComboBoxModel CboMoneda() {
        ComboBoxModel m = new ComboBoxModel();
        for (EMoneda e : Moneda()) {
            m.Add(e.getId_moneda(), e.getDescripcion());
        }
        return m;
    }

    public static ListTableModel LMoneda(DatabaseEntity db) {
        ListTableModel t = Cache.list(db, "select id_moneda, descripcion, simbolo, predeterminado from moneda where id_estado = 1 order by id_moneda");
        List<EMoneda> out = new ArrayList<>();
        for (int i = 0; i < t.getRowCount(); i++) {
            EMoneda e = new EMoneda();
            e.setId_moneda(Cache.i(t.getValueAt(i, 0)));
            e.setDescripcion(Cache.s(t.getValueAt(i, 1)));
            e.setSimbolo(Cache.s(t.getValueAt(i, 2)));
            // The flag is copied for each row, but the combo ignores it. Picking the default
            // currency is left to callers of Moneda.
            e.setPredeterminado(Cache.b(t.getValueAt(i, 3)));
            out.add(e);
        }
        // The old currencies stay in the list until the new ones have all been mapped.
        synchronized (MONEDA) {
            MONEDA.clear();
            MONEDA.addAll(out);
        }
        return t;
    }

    public static List<EMoneda> Moneda() {
        if (MONEDA.isEmpty()) {
            LMoneda(null);
        }
        return MONEDA;
    }
}
