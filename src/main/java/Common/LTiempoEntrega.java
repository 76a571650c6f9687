/*
 * Caches the active delivery times, ordered by id, in a static field and hands columns 0 and 1 of
 * those rows to Cache.combo on each call.
 */
package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;

/** Delivery times offered in a quote. */
public class LTiempoEntrega {

    private static ListTableModel data;

    public static Components.ComboBox.ComboBoxModel CboTiempoEntrega() {
        // Reloads while nothing is cached, so an empty table is queried again on every call.
        if (data == null || data.getRowCount() == 0) {
            data = Cache.list(null, "select id_tiempo, descripcion from tiempo_entrega where id_estado = 1 order by id_tiempo");
        }
        return Cache.combo(data, 0, 1);
    }
}
