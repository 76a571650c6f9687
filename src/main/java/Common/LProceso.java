package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;

/** The processes in which a user emits documents (sales, point of sale, ...). */
public class LProceso {

    private static ListTableModel data;

    public static Components.ComboBox.ComboBoxModel CboProceso() {
        if (data == null || data.getRowCount() == 0) {
            // Only active processes, in id order. Queried again while the result is empty.
            data = Cache.list(null, "select id_proceso, descripcion from proceso where id_estado = 1 order by id_proceso");
        }
        return Cache.combo(data, 0, 1);
    }
}
