/*
 * Caches the active payment cards, ordered by id, in a static field and hands columns 0 and 1 of
 * those rows to Cache.combo on each call.
 */
package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;

/** The payment cards; 00000 is none. */
public class LTarjeta {

    private static ListTableModel data;

    public static Components.ComboBox.ComboBoxModel CboTarjeta() {
        // An empty result counts as not loaded, so the query runs again on the next call.
        if (data == null || data.getRowCount() == 0) {
            data = Cache.list(null, "select id_tarjeta, denominacion from tarjeta where id_estado = 1 order by id_tarjeta");
        }
        return Cache.combo(data, 0, 1);
    }
}
