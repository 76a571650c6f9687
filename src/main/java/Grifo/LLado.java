/*
 * Keeps the sides from v_lado, ordered by island and then by side, in a static table, and builds
 * combo models of id and name from it.
 */
package Grifo;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import util.Gutil;

/** The fuel station's sides of the islands (the pumps), cached. */
public class LLado {

    private static ListTableModel lado;

    /**
     * Always queries and replaces the cache. A null db falls back to the connection from
     * Gutil.paramsDatabase, which is how CboLado reloads the table.
     */
    public static ListTableModel LLado(DatabaseEntity db) {
        lado = new DataSet(db == null ? new Gutil().paramsDatabase() : db).Listar("select id_lado, lado from v_lado order by id_isla, id_lado");
        return lado;
    }

    public static Components.ComboBox.ComboBoxModel CboLado() {
        if (lado == null || lado.getRowCount() == 0) {
            LLado(null);
        }
        ComboBoxModel m = new ComboBoxModel();
        for (int i = 0; i < lado.getRowCount(); i++) {
            m.Add(lado.getValueAt(i, 0), lado.getValueAt(i, 1));
        }
        return m;
    }
}
