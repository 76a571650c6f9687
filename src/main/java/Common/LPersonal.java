/*
 * Caches the active persons flagged es_colaborador, sorted by name. It builds a combo whose value
 * is the person id and whose text is the name.
 */
package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;

/** The collaborators (sellers), keyed by their person id. */
public class LPersonal {

    private static ListTableModel data;

    public static Components.ComboBox.ComboBoxModel CboColaborador() {
        if (data == null || data.getRowCount() == 0) {
            data = Cache.list(null, "select id_persona, nombres from persona where es_colaborador and id_estado = 1 order by nombres");
        }
        return Cache.combo(data, 0, 1);
    }
}
