/*
 * Keeps DefaultTreeCellRenderer's look but shows each entry's title, loads the icon that the entry
 * names as a classpath resource, and greys leaf entries without permission.
 */
package Components.JTreeExtendedV2;

import java.awt.Color;
import java.awt.Component;
import java.net.URL;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/** Shows each menu node with its icon; a screen the user may not open is greyed. */
public class IconTreeRenderer extends DefaultTreeCellRenderer {

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        if (value instanceof TreeEntry) {
            TreeEntry e = (TreeEntry) value;
            setText(e.getTitulo());
            if (e.getIcono() != null) {
                // A name without a leading slash is looked up beside this class. When no resource
                // is found, the default icon stays.
                URL url = getClass().getResource(e.getIcono());
                if (url != null) {
                    setIcon(new ImageIcon(url));
                }
            }
            // Only leaves are greyed, and leaves are the entries that name a class (see
            // IconTreeModel.isLeaf), so a group's permiso is never shown.
            if (leaf && !e.isPermiso()) {
                setForeground(Color.GRAY);
            }
        }
        return this;
    }
}
