package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;

/** The days of the week, numbered as Gutil.getNumberDay numbers them. */
public class LDiassemana {

    private static ListTableModel data;

    public static Components.ComboBox.ComboBoxModel CboDias() {
        // Loaded once. While the result is empty, the next call queries again.
        if (data == null || data.getRowCount() == 0) {
            data = Cache.list(null, "select id_diasemana, descripcion from dia_semana order by id_diasemana");
        }
        // Value column 0, text column 1.
        return Cache.combo(data, 0, 1);
    }
}
