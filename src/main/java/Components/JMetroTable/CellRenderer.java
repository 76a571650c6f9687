/*
 * Renders table cells with light shading on odd view rows, 4 px of side padding and numbers
 * right-aligned.
 */
package Components.JMetroTable;

import java.awt.Color;
import java.awt.Component;
import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Flat ("metro") cell: alternate rows lightly shaded, numbers to the right, a little padding. */
public class CellRenderer extends DefaultTableCellRenderer {

    private static final Color ODD = new Color(245, 245, 245);

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // hasFocus is passed as false so the focused cell gets no focus border from the
        // superclass.
        super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
        setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
        setHorizontalAlignment(value instanceof Number ? RIGHT : LEFT);
        // Selected cells keep the selection colours set by the superclass.
        if (!isSelected) {
            setBackground(row % 2 == 0 ? table.getBackground() : ODD);
            setForeground(table.getForeground());
        }
        return this;
    }
}
