/*
 * Expands forward, re-reading the row count so that newly shown rows also open. Collapses
 * backward, stopping at row 1 so row 0 stays open.
 */
package Components;

import javax.swing.JTree;

/** Opens or closes every branch of a tree. */
public class TreeState {

    public static void setTreeState(JTree tree, boolean expanded) {
        if (expanded) {
            for (int row = 0; row < tree.getRowCount(); row++) {
                tree.expandRow(row);
            }
        } else {
            for (int row = tree.getRowCount() - 1; row > 0; row--) {
                tree.collapseRow(row);
            }
        }
    }
}
