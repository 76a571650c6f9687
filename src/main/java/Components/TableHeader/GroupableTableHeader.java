/*
 * A table header that stacks group titles over the column titles. The UI finds, for each column,
 * the chain of groups that hold it. It paints each group once, at the x of the first of its
 * columns, as wide as all its members. Each column title then fills the height left below its own
 * groups. The preferred height is the tallest column title plus the tallest stack of groups over
 * any column. Column order is fixed because groups are laid out from the model order.
 */
package Components.TableHeader;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * A table header that draws, over the column titles, the titles of the column groups added to it
 * (addColumnGroup), each as wide as its columns. Columns can't be moved under it.
 */
public class GroupableTableHeader extends JTableHeader {

    /**
     * These are the top-level groups in the order they were added. A column found in two groups
     * gets only the first group's chain.
     */
    private final List<ColumnGroup> groups = new ArrayList<>();

    public GroupableTableHeader() {
        this(null);
    }

    public GroupableTableHeader(TableColumnModel model) {
        super(model);
        setReorderingAllowed(false);
        setUI(new GroupableTableHeaderUI());
    }

    @Override
    public void updateUI() {
        // Without this override, a look-and-feel change would install the standard header UI and
        // drop the group rows.
        setUI(new GroupableTableHeaderUI());
    }

    @Override
    public void setReorderingAllowed(boolean b) {
        // The argument is ignored, so reordering stays off even when asked for, and groups keep
        // matching their adjacent columns.
        super.setReorderingAllowed(false);
    }

    public void addColumnGroup(ColumnGroup group) {
        groups.add(group);
        revalidate();
        repaint();
    }

    /** The groups over the column, outermost first; empty if it is in none. */
    public List<ColumnGroup> getColumnGroups(TableColumn column) {
        for (ColumnGroup group : groups) {
            List<ColumnGroup> path = group.path(column);
            if (path != null) {
                return path;
            }
        }
        return Collections.emptyList();
    }

    private static class GroupableTableHeaderUI extends BasicTableHeaderUI {

        private TableCellRenderer renderer(TableColumn column) {
            TableCellRenderer r = column.getHeaderRenderer();
            // A column without its own header renderer uses the header's default renderer, as
            // group cells always do.
            return r != null ? r : header.getDefaultRenderer();
        }

        /**
         * The height of the tallest column title, measured with each column's renderer.
         */
        private int titleHeight(JTable table) {
            int height = 0;
            TableColumnModel cm = header.getColumnModel();
            for (int i = 0; i < cm.getColumnCount(); i++) {
                TableColumn column = cm.getColumn(i);
                Component c = renderer(column).getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, i);
                height = Math.max(height, c.getPreferredSize().height);
            }
            return height;
        }

        /**
         * The summed height of every group stacked over the column, nested ones included.
         */
        private int groupsHeight(GroupableTableHeader h, TableColumn column) {
            int height = 0;
            for (ColumnGroup g : h.getColumnGroups(column)) {
                height += g.getSize(h).height;
            }
            return height;
        }

        @Override
        public Dimension getPreferredSize(JComponent c) {
            GroupableTableHeader h = (GroupableTableHeader) header;
            TableColumnModel cm = h.getColumnModel();
            int width = 0;
            int extra = 0;
            for (int i = 0; i < cm.getColumnCount(); i++) {
                width += cm.getColumn(i).getWidth();
                // Only the deepest stack counts. For example, two nested groups 20 px tall each
                // over one column give 40, and with titles 22 px tall the header asks for 62.
                extra = Math.max(extra, groupsHeight(h, cm.getColumn(i)));
            }
            return new Dimension(width, titleHeight(h.getTable()) + extra);
        }

        @Override
        public void paint(Graphics g, JComponent c) {
            GroupableTableHeader h = (GroupableTableHeader) header;
            TableColumnModel cm = h.getColumnModel();
            if (cm.getColumnCount() == 0) {
                return;
            }
            JTable table = h.getTable();
            // Each column title runs from below its groups to this height, so a column under fewer
            // groups gets a taller title cell.
            int total = h.getHeight();
            Rectangle clip = g.getClipBounds();
            // This map ensures a group spanning several columns is painted once. Later columns
            // reuse its rectangle's height to step down. For example, columns A (80 wide) and B
            // (60 wide) in group G (20 tall) with a header 50 tall give G at x 0, width 140, then
            // A at 0,20 sized 80x30 and B at 80,20 sized 60x30.
            Map<ColumnGroup, Rectangle> painted = new HashMap<>();
            int x = 0;
            for (int i = 0; i < cm.getColumnCount(); i++) {
                TableColumn column = cm.getColumn(i);
                int y = 0;
                for (ColumnGroup group : h.getColumnGroups(column)) {
                    Rectangle r = painted.get(group);
                    if (r == null) {
                        Dimension d = group.getSize(h);
                        r = new Rectangle(x, y, d.width, d.height);
                        painted.put(group, r);
                        // Column index -1 marks a group cell, which paintCell centres.
                        paintCell(g, table, h.getDefaultRenderer(), group.getHeaderValue(), r, -1, clip);
                    }
                    y += r.height;
                }
                Rectangle cell = new Rectangle(x, y, column.getWidth(), total - y);
                paintCell(g, table, renderer(column), column.getHeaderValue(), cell, i, clip);
                x += column.getWidth();
            }
        }

        private void paintCell(Graphics g, JTable table, TableCellRenderer r, Object value, Rectangle cell, int col, Rectangle clip) {
            // Cells outside the area being repainted are skipped.
            if (clip != null && !clip.intersects(cell)) {
                return;
            }
            Component comp = r.getTableCellRendererComponent(table, value, false, false, -1, col);
            if (comp instanceof javax.swing.JLabel && col < 0) {
                javax.swing.JLabel label = (javax.swing.JLabel) comp;
                int align = label.getHorizontalAlignment();
                // The renderer is shared with the column titles, so its alignment is centred only
                // for this draw and then put back.
                label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
                rendererPane.paintComponent(g, comp, header, cell.x, cell.y, cell.width, cell.height, true);
                label.setHorizontalAlignment(align);
                return;
            }
            rendererPane.paintComponent(g, comp, header, cell.x, cell.y, cell.width, cell.height, true);
        }
    }
}
