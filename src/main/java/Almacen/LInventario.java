/*
 * Loads open periods into a static list of EInventario, which Inventario returns after loading it
 * on first use.
 */
package Almacen;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.util.ArrayList;
import java.util.List;

/** Cache of the open inventory periods (v_inventario_activo), newest first. */
public class LInventario {

    private static final List<EInventario> inventario = new ArrayList<>();

    public static void LInventario(DatabaseEntity db) {
        // fecha_inicio is cast to text in SQL, so EInventario receives it as a String.
        ListTableModel t = new DataSet(db).Listar("select id_inventario, descripcion, fecha_inicio::text from v_inventario_activo");
        // Cleared before the refill, so repeated loads replace the list rather than extend it.
        inventario.clear();
        for (int i = 0; i < t.getRowCount(); i++) {
            inventario.add(new EInventario(((Number) t.getValueAt(i, 0)).intValue(),
                    String.valueOf(t.getValueAt(i, 1)), String.valueOf(t.getValueAt(i, 2))));
        }
    }

    public static List<EInventario> Inventario() {
        if (inventario.isEmpty()) {
            LInventario(new util.Gutil().paramsDatabase());
        }
        // Returns the shared list itself, not a copy, so a caller that changes it changes the
        // cache.
        return inventario;
    }
}
