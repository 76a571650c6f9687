/*
 * Caches the active target kinds, ordered by id, in a static field and hands columns 0 and 1 of
 * those rows to Cache.combo on each call.
 */
package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;

/** What a sales target measures. */
public class LTipoObjetivo {

    private static ListTableModel data;

    public static Components.ComboBox.ComboBoxModel CboTipoObjetivo() {
        // An empty result counts as not loaded, so the query repeats on each later call.
        if (data == null || data.getRowCount() == 0) {
            data = Cache.list(null, "select id_tipoobjetivo, descripcion from tipo_objetivo where id_estado = 1 order by id_tipoobjetivo");
        }
        return Cache.combo(data, 0, 1);
    }
}
