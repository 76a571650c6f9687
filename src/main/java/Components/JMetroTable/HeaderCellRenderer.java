/*
 * Renders column headers with a fixed white background, dark grey bold text in the table's font, a
 * grey rule on the right and bottom, and 4 px of padding.
 */
package Components.JMetroTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Flat ("metro") column header: white, bold, a grey line under and beside each title. */
public class HeaderCellRenderer extends DefaultTableCellRenderer {

    public HeaderCellRenderer() {
        setOpaque(true);
        setHorizontalAlignment(LEFT);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        setText(value == null ? "" : value.toString());
        setBackground(Color.WHITE);
        setForeground(new Color(51, 51, 51));
        // When no table is passed, the font is left as it was.
        if (table != null) {
            setFont(table.getFont().deriveFont(Font.BOLD));
        }
        // The matte border draws only the bottom and right edges, so neighbouring headers share
        // one dividing line.
        setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0, 0, 1, 1, new Color(204, 204, 204)),
                BorderFactory.createEmptyBorder(4, 4, 4, 4)));
        return this;
    }
}
