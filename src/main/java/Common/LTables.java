package Common;

import TableModel.ListTableModel;

/**
 * The small reference tables as one JSON object (countries, departments, IGV affectations,
 * transfer reasons and modes), built by the database function fn_tables.
 */
public class LTables {

    private static String data;

    public static String Data() {
        if (data == null) {
            ListTableModel t = Cache.list(null, "select fn_tables()::text");
            data = t.getRowCount() > 0 ? String.valueOf(t.getValueAt(0, 0)) : "{}";
        }
        return data;
    }
}
