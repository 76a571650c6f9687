package Components.ComboBox;

import TableModel.ListTableModel;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import javax.swing.DefaultComboBoxModel;

/** A combo box model of shown texts, each with the value (an id) that the screens read back. */
public class ComboBoxModel extends DefaultComboBoxModel {

    /**
     * Parallel to the shown elements: values.get(i) belongs to element i. This holds while items
     * go in through Add and both lists are cleared together.
     */
    private final List<Object> values = new ArrayList<>();

    /** Adds an item: the value read by getSelectedValue and the text shown. */
    public void Add(Object value, Object text) {
        values.add(value);
        // Stored as text, so a null text shows as "null".
        addElement(String.valueOf(text));
    }

    /** Fills the model from a query result: the text from one column, the value from another. */
    public void CargarDatosProcedure(int textColumn, int valueColumn, ListTableModel data)
            throws SQLException, ClassNotFoundException, InstantiationException, IllegalAccessException {
        removeAllElements();
        values.clear();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.getRowCount(); i++) {
            Add(data.getValueAt(i, valueColumn), data.getValueAt(i, textColumn));
        }
    }

    /** The value of the selected item, null when nothing is selected. */
    public Object getSelectedValue() {
        // The item is found by its text, so when two items share a text, the first one's value is
        // returned.
        int i = getIndexOf(getSelectedItem());
        return i < 0 || i >= values.size() ? null : values.get(i);
    }

    /** Selects the item whose value equals the given one, compared as text. */
    public void setSelectedValue(Object value) {
        for (int i = 0; i < values.size(); i++) {
            // Both sides are compared as trimmed text, so 5, "5" and " 5" all match. A value that
            // is not found leaves the selection unchanged.
            if (String.valueOf(values.get(i)).trim().equals(String.valueOf(value).trim())) {
                setSelectedItem(getElementAt(i));
                return;
            }
        }
    }

    public Object getValueAt(int index) {
        return values.get(index);
    }

    @Override
    public void removeAllElements() {
        super.removeAllElements();
        values.clear();
    }
}
