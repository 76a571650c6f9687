package sistema;

import java.util.HashSet;
import java.util.Set;
import javax.swing.table.DefaultTableModel;

/** The grid model of the screens: no cell is editable but the columns named by setEditable. */
public class ModelClass extends DefaultTableModel {

    private final Set<Integer> editables = new HashSet<>();

    /** Makes the cells of this column editable. */
    public void setEditable(int column) {
        editables.add(column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return editables.contains(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // Scans rows from the top and uses the first non-null value in the column. Boolean gives a
        // check-box column in a JTable; any other value gives Object. An empty or all-null column
        // is Object.
        for (int r = 0; r < getRowCount(); r++) {
            Object v = getValueAt(r, column);
            if (v != null) {
                return v instanceof Boolean ? Boolean.class : Object.class;
            }
        }
        return Object.class;
    }

    public void removeAllRows() {
        // Drops every row and keeps the columns and the editable set.
        setRowCount(0);
    }
}
