/*
 * Builds a combo of active collaborators, with id and names, from a static table that is filled on
 * first use.
 */
package Planilla;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DataSet;
import util.Gutil;

/** The collaborators, for the combos of the people responsible for a document. */
public class LPersona {

    private static ListTableModel data;

    public static Components.ComboBox.ComboBoxModel CboColaboradores() {
        // The query runs only when nothing is cached or the cache is empty, so later changes to
        // persona are not seen until then.
        if (data == null || data.getRowCount() == 0) {
            data = new DataSet(new Gutil().paramsDatabase()).Listar(
                    "select id_persona, nombres from persona where es_colaborador and id_estado = 1 order by nombres");
        }
        ComboBoxModel m = new ComboBoxModel();
        for (int i = 0; i < data.getRowCount(); i++) {
            m.Add(data.getValueAt(i, 0), data.getValueAt(i, 1));
        }
        return m;
    }
}
