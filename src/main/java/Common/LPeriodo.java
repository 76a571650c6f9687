/*
 * Caches the active periods up to the current year, newest first, and builds a combo of id and
 * description from them.
 */
package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;

/** The accounting periods (years) that have begun, latest first. */
public class LPeriodo {

    private static ListTableModel data;

    public static Components.ComboBox.ComboBoxModel Cboperido() {
        if (data == null || data.getRowCount() == 0) {
            // A period whose id is greater than the current year is left out of the list.
            data = Cache.list(null, "select id_periodo, descripcion from periodo where id_estado = 1"
                    + " and id_periodo <= extract(year from current_date) order by id_periodo desc");
        }
        return Cache.combo(data, 0, 1);
    }
}
