package Components;

import java.awt.Color;
import java.awt.Component;
import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of an editable detail grid: numbers to the right, and the cell that has the focus
 * (the one that an edit will select whole) marked with a frame and a light fill.
 */
public class SelectAllRenderer extends DefaultTableCellRenderer {

    private static final Color FOCUS = new Color(255, 255, 204);

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Set on every call because one component draws all cells: a Number to the right, anything
        // else to the left.
        setHorizontalAlignment(value instanceof Number ? RIGHT : LEFT);
        if (hasFocus) {
            // The focus fill and black text apply even on a selected row.
            setBackground(FOCUS);
            setForeground(Color.BLACK);
            setBorder(BorderFactory.createLineBorder(new Color(0, 120, 215)));
        } else if (!isSelected) {
            // Resets the colours that a focused cell left on the shared component.
            setBackground(table.getBackground());
            setForeground(table.getForeground());
        }
        return this;
    }
}
