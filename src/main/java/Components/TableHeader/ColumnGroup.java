package Components.TableHeader;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/** A title drawn over several adjacent columns (or groups) of a GroupableTableHeader. */
public class ColumnGroup {

    private final String text;
    /**
     * Each member is a TableColumn or a ColumnGroup; the two add methods allow nothing else.
     */
    private final List<Object> members = new ArrayList<>();

    public ColumnGroup() {
        this("");
    }

    public ColumnGroup(String text) {
        this.text = text;
    }

    public void add(TableColumn column) {
        members.add(column);
    }

    public void add(ColumnGroup group) {
        members.add(group);
    }

    public String getHeaderValue() {
        return text;
    }

    /** The groups from this one down to the one that holds the column, or null if none does. */
    List<ColumnGroup> path(TableColumn column) {
        for (Object member : members) {
            // Compared by identity: the same TableColumn object, not an equal one.
            if (member == column) {
                List<ColumnGroup> path = new ArrayList<>();
                path.add(this);
                return path;
            }
            if (member instanceof ColumnGroup) {
                // Depth-first, so the first branch that holds the column wins; the path grows
                // outward by inserting each enclosing group at the front.
                List<ColumnGroup> sub = ((ColumnGroup) member).path(column);
                if (sub != null) {
                    sub.add(0, this);
                    return sub;
                }
            }
        }
        return null;
    }

    /** The width of all the columns under the group. */
    int getWidth() {
        int width = 0;
        for (Object member : members) {
            // Summed over the columns' current widths; an empty group is 0 wide.
            width += member instanceof TableColumn ? ((TableColumn) member).getWidth() : ((ColumnGroup) member).getWidth();
        }
        return width;
    }

    Dimension getSize(JTableHeader header) {
        TableCellRenderer renderer = header.getDefaultRenderer();
        JTable table = header.getTable();
        // Height from the header's default renderer with the group's text; row and column -1 mark
        // a cell outside the grid.
        Component c = renderer.getTableCellRendererComponent(table, text, false, false, -1, -1);
        return new Dimension(getWidth(), c.getPreferredSize().height);
    }
}
