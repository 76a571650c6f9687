/*
 * Caches the active validity periods, ordered by id, in a static field and hands columns 0 and 1
 * of those rows to Cache.combo on each call.
 */
package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;

/** How long a quote stays valid. */
public class LTiempoValides {

    private static ListTableModel data;

    public static Components.ComboBox.ComboBoxModel CboTiempoValides() {
        // An empty result counts as not loaded, so it is queried again next call.
        if (data == null || data.getRowCount() == 0) {
            data = Cache.list(null, "select id_valides, descripcion from tiempo_validez where id_estado = 1 order by id_valides");
        }
        return Cache.combo(data, 0, 1);
    }
}
