/*
 * Keeps the islands from v_isla in a static table shared by all callers, and turns that table into
 * a combo model of id and name.
 */
package Grifo;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import util.Gutil;

/** The fuel station's islands in use, cached. */
public class LIsla {

    private static ListTableModel isla;

    public static ListTableModel LIsla(DatabaseEntity db) {
        isla = new DataSet(db == null ? new Gutil().paramsDatabase() : db).Listar("select id_isla, isla from v_isla order by id_isla");
        return isla;
    }

    public static Components.ComboBox.ComboBoxModel CboIsla() {
        // Reloads only when nothing is cached or the cache is empty, so a query that returns no
        // rows is run again on every call.
        if (isla == null || isla.getRowCount() == 0) {
            LIsla(null);
        }
        ComboBoxModel m = new ComboBoxModel();
        for (int i = 0; i < isla.getRowCount(); i++) {
            m.Add(isla.getValueAt(i, 0), isla.getValueAt(i, 1));
        }
        return m;
    }
}
