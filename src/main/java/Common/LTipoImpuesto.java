/*
 * Caches the active tax kinds, ordered by id, in a static field and hands columns 0 and 1 of those
 * rows to Cache.combo on each call.
 */
package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;

/** The kinds of tax, for the accounting interfaces. */
public class LTipoImpuesto {

    private static ListTableModel data;

    public static Components.ComboBox.ComboBoxModel CboTipoImpuesto() {
        // Reloads while nothing is cached, so an empty tax table is queried again on every call.
        if (data == null || data.getRowCount() == 0) {
            data = Cache.list(null, "select id_tipoimpuesto, descripcion from tipo_impuesto where id_estado = 1 order by id_tipoimpuesto");
        }
        return Cache.combo(data, 0, 1);
    }
}
