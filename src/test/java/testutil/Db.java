package testutil;

import TableModel.ListTableModel;
import database.DataSet;

/** Test helper: reads what a test left in the database. */
public final class Db {

    private Db() {
    }

    public static ListTableModel query(String sql, Object... values) {
        // Each query uses a new DataSet.
        return new DataSet().Listar(sql, values);
    }

    /** The first column of the first row, or null. */
    public static Object value(String sql, Object... values) {
        ListTableModel t = query(sql, values);
        return t.getRowCount() == 0 ? null : t.getValueAt(0, 0);
    }

    public static int count(String sql, Object... values) {
        Object v = value(sql, values);
        // Expects a whole number, as count(*) gives. No row counts as 0, and a non-numeric value
        // throws NumberFormatException.
        return v == null ? 0 : Integer.parseInt(v.toString());
    }
}
