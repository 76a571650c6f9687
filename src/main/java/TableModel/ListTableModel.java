/*
 * Holds the whole result of a query in memory as a Swing table model: the ResultSet constructor
 * copies every column label and reads all rows to the end, each row as an Object array. Cells are
 * read and changed by row and column index, and cell changes and appended rows notify the table's
 * listeners.
 */
package TableModel;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import javax.swing.table.AbstractTableModel;

/** The rows that a query returned, read by the screens by row and column index. */
public class ListTableModel extends AbstractTableModel {

    private final List<String> columns = new ArrayList<>();
    private final List<Object[]> rows = new ArrayList<>();

    public ListTableModel() {
    }

    public ListTableModel(ResultSet rs) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        int n = md.getColumnCount();
        for (int i = 1; i <= n; i++) {
            columns.add(md.getColumnLabel(i));
        }
        while (rs.next()) {
            Object[] row = new Object[n];
            for (int i = 0; i < n; i++) {
                // JDBC numbers columns from 1, so array slot i takes column i + 1.
                row[i] = rs.getObject(i + 1);
            }
            rows.add(row);
        }
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public String getColumnName(int column) {
        return columns.get(column);
    }

    /** Index of a column by its name, -1 when absent. */
    public int findColumn(String name) {
        for (int i = 0; i < columns.size(); i++) {
            // Matching ignores case, so "ID_Contacto" finds the label id_contacto; the first match
            // wins.
            if (columns.get(i).equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object getValueAt(int row, int column) {
        return rows.get(row)[column];
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        rows.get(row)[column] = value;
        fireTableCellUpdated(row, column);
    }

    public void add(Object[] row) {
        rows.add(row);
        fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
    }

    public Object[] get(int row) {
        // Returns the stored array itself, so writing into it changes the model without firing an
        // event.
        return rows.get(row);
    }

    public int size() {
        return rows.size();
    }
}
