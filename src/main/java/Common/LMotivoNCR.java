/*
 * Caches the active credit-note reasons in a static table model, querying only while it is null or
 * empty. Columns 0 and 1 (id and description) become the combo's value and text.
 */
package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;

/** The reasons of a credit note (SUNAT catalogue 09). */
public class LMotivoNCR {

    private static ListTableModel data;

    public static Components.ComboBox.ComboBoxModel CboNotaCredito() {
        if (data == null || data.getRowCount() == 0) {
            data = Cache.list(null, "select id_motivonotacredito, descripcion from motivo_nota_credito where id_estado = 1 order by id_motivonotacredito");
        }
        return Cache.combo(data, 0, 1);
    }
}
