/*
 * Serves a TreeEntry tree to a JTree straight from each entry's list of children. The root passed
 * to the superclass is ignored because getRoot is overridden. RellenarArbol swaps the root in, or
 * puts an empty "Menú" root for null, and reload makes the tree rebuild. Every node handed in must
 * be a TreeEntry, or the casts throw.
 */
package Components.JTreeExtendedV2;

import javax.swing.tree.DefaultTreeModel;

/** The tree model over TreeEntry nodes. */
public class IconTreeModel extends DefaultTreeModel {

    private TreeEntry raiz = new TreeEntry("Menú", null);

    public IconTreeModel() {
        super(null);
    }

    /** Puts the given root in place of the current one. */
    public void RellenarArbol(TreeEntry root) {
        raiz = root == null ? new TreeEntry("Menú", null) : root;
        reload();
    }

    @Override
    public Object getRoot() {
        return raiz;
    }

    @Override
    public Object getChild(Object parent, int index) {
        return ((TreeEntry) parent).getEntries().get(index);
    }

    @Override
    public int getChildCount(Object parent) {
        return ((TreeEntry) parent).getEntries().size();
    }

    @Override
    public boolean isLeaf(Object node) {
        // A node is a leaf when it names a class, whatever children it has. A group with no
        // entries still shows as a branch.
        return !((TreeEntry) node).getClassInstance().isEmpty();
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        return ((TreeEntry) parent).getEntries().indexOf(child);
    }

    @Override
    public void reload() {
        nodeStructureChanged(null);
        // The event carries the current root as its path, so the tree drops everything it shows
        // and reads the whole new tree.
        fireTreeStructureChanged(this, new Object[]{raiz}, null, null);
    }
}
