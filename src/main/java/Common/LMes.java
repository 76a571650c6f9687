package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;

/** The months of the year, for the period filters. */
public class LMes {

    private static ListTableModel data;

    public static Components.ComboBox.ComboBoxModel CboMes() {
        // Queried again while empty; otherwise the first result is kept for as long as the class
        // lives.
        if (data == null || data.getRowCount() == 0) {
            data = Cache.list(null, "select id_mes, descripcion from mes order by id_mes");
        }
        return Cache.combo(data, 0, 1);
    }
}
