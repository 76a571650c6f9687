/*
 * Edits a tree of CheckBoxNode values through one shared check box. getTreeCellEditorComponent
 * records the node being edited and copies its text and tick into the box. The box's action
 * listener applies the new tick to that node and its whole subtree. On a tick it also ticks every
 * ancestor that holds a CheckBoxNode, then ends the edit and repaints. Clearing a box never clears
 * the ancestors. Editing starts only from a mouse event over a row.
 */
package Components.JTreeExtendedV2;

import java.awt.Component;
import java.util.EventObject;
import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

/**
 * Ticks a node's check box by clicking it; ticking a group ticks or clears all its nodes, and a
 * node that is ticked ticks the groups above it.
 */
public class CheckBoxNodeEditor extends AbstractCellEditor implements TreeCellEditor {

    private final JTree tree;
    private final JCheckBox box = new JCheckBox();
    /**
     * This is set by getTreeCellEditorComponent and read by the listener. It is null when the
     * edited value is not a DefaultMutableTreeNode, and then a click only ends the edit.
     */
    private DefaultMutableTreeNode editing;

    public CheckBoxNodeEditor(JTree tree) {
        this.tree = tree;
        box.setOpaque(false);
        box.addActionListener(e -> {
            if (editing != null && editing.getUserObject() instanceof CheckBoxNode) {
                marcar(editing, box.isSelected());
                // The loop tests box.isSelected on every pass, so a clear leaves the ancestors
                // alone and a tick climbs all the way to the root.
                for (DefaultMutableTreeNode p = (DefaultMutableTreeNode) editing.getParent(); p != null && box.isSelected();
                        p = (DefaultMutableTreeNode) p.getParent()) {
                    if (p.getUserObject() instanceof CheckBoxNode) {
                        ((CheckBoxNode) p.getUserObject()).setSelected(true);
                    }
                }
            }
            // The edit ends at once, so one click both toggles the box and closes the editor.
            stopCellEditing();
            // setSelected fires no model event, so the other rows changed by marcar or by the
            // ancestor loop are redrawn only by this repaint.
            tree.repaint();
        });
    }

    /**
     * Walks the subtree depth first. A node without a CheckBoxNode is not changed, but its
     * children are still visited.
     */
    private static void marcar(DefaultMutableTreeNode node, boolean on) {
        if (node.getUserObject() instanceof CheckBoxNode) {
            ((CheckBoxNode) node.getUserObject()).setSelected(on);
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            marcar((DefaultMutableTreeNode) node.getChildAt(i), on);
        }
    }

    @Override
    public Object getCellEditorValue() {
        return editing == null ? null : editing.getUserObject();
    }

    @Override
    public boolean isCellEditable(EventObject event) {
        if (event instanceof java.awt.event.MouseEvent) {
            java.awt.event.MouseEvent m = (java.awt.event.MouseEvent) event;
            TreePath path = tree.getPathForLocation(m.getX(), m.getY());
            return path != null && path.getLastPathComponent() instanceof DefaultMutableTreeNode;
        }
        // Any other event, a null one included, returns false, so keyboard or programmatic starts
        // never open the editor.
        return false;
    }

    @Override
    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row) {
        editing = value instanceof DefaultMutableTreeNode ? (DefaultMutableTreeNode) value : null;
        Object o = editing == null ? value : editing.getUserObject();
        box.setText(String.valueOf(o));
        // A value that is not a CheckBoxNode is always shown unticked.
        box.setSelected(o instanceof CheckBoxNode && ((CheckBoxNode) o).isSelected());
        return box;
    }
}
