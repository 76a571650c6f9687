package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;

/** The kinds of operation for the sales tax: 1 taxed, the others exempt. */
public class LTOperacion {

    private static ListTableModel data;

    public static Components.ComboBox.ComboBoxModel TOperacion() {
        if (data == null || data.getRowCount() == 0) {
            // Only active kinds, in id order. Queried again while the result is empty.
            data = Cache.list(null, "select id_tipooperacion, descripcion_larga from tipo_operacion where id_estado = 1 order by id_tipooperacion");
        }
        return Cache.combo(data, 0, 1);
    }
}
