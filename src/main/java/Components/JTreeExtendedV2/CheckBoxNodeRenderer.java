/*
 * Draws every tree row with one shared check box. It takes the text and tick from the node's
 * CheckBoxNode, or shows String.valueOf of any other value, unticked.
 */
package Components.JTreeExtendedV2;

import java.awt.Color;
import java.awt.Component;
import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

/** Draws the CheckBoxNode of each tree node as a check box. */
public class CheckBoxNodeRenderer implements TreeCellRenderer {

    private final JCheckBox box = new JCheckBox();

    public CheckBoxNodeRenderer() {
        box.setOpaque(false);
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        Object o = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : value;
        if (o instanceof CheckBoxNode) {
            box.setText(((CheckBoxNode) o).getText());
            box.setSelected(((CheckBoxNode) o).isSelected());
        } else {
            box.setText(String.valueOf(o));
            box.setSelected(false);
        }
        // The colour is set on every call because the box is shared: a selected row's blue would
        // otherwise carry over to the rows drawn after it.
        box.setForeground(selected ? new Color(0, 102, 204) : Color.BLACK);
        return box;
    }
}
