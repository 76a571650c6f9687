/*
 * Gives the package's caches one query entry point, a combo builder and tolerant conversions of
 * cell values. Each conversion maps null to a default, not an error.
 */
package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.math.BigDecimal;
import util.Gutil;

/** What the caches of this package share: the query that fills them and the conversions. */
final class Cache {

    private Cache() {
    }

    static ListTableModel list(DatabaseEntity db, String sql, Object... values) {
        // A null db falls back to Gutil's connection parameters.
        return new DataSet(db == null ? new Gutil().paramsDatabase() : db).Listar(sql, values);
    }

    /** A combo of the rows: the value from one column, the text from another. */
    static ComboBoxModel combo(ListTableModel t, int value, int text) {
        ComboBoxModel m = new ComboBoxModel();
        for (int i = 0; i < t.getRowCount(); i++) {
            m.Add(t.getValueAt(i, value), t.getValueAt(i, text));
        }
        return m;
    }

    static int i(Object v) {
        // Numbers are truncated and text is trimmed and parsed, so 7.9 gives 7 and " 7 " gives 7.
        // Non-numeric text throws NumberFormatException.
        return v == null ? 0 : v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(v.toString().trim());
    }

    static long l(Object v) {
        return v == null ? 0 : v instanceof Number ? ((Number) v).longValue() : Long.parseLong(v.toString().trim());
    }

    static double d(Object v) {
        // Text is parsed through BigDecimal, so " 1.50 " gives 1.5.
        return v == null ? 0 : v instanceof Number ? ((Number) v).doubleValue() : new BigDecimal(v.toString().trim()).doubleValue();
    }

    static boolean b(Object v) {
        // Only Boolean TRUE, "t" and "true" in any case count as true, so "1" and "yes" give
        // false.
        return v != null && (Boolean.TRUE.equals(v) || "t".equals(v.toString()) || "true".equalsIgnoreCase(v.toString()));
    }

    static String s(Object v) {
        return v == null ? null : v.toString();
    }
}
