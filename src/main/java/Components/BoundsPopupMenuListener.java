/*
 * Widens a combo box's popup when it opens: once the popup is set up, its scroll pane is given the
 * list's preferred width, plus the vertical scroll bar's width when the list will scroll, so long
 * items are not cut off. It only widens; when the list fits within the box's width the popup is
 * left as it is.
 */
package Components;

import java.awt.Dimension;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboPopup;

/** Widens the list of a combo box to its longest item when it opens. */
public class BoundsPopupMenuListener implements PopupMenuListener {

    private final boolean scrollBarRequired;
    private final boolean popupWider;

    /**
     * @param scrollBarRequired whether room is kept for the vertical scroll bar
     * @param popupAbove unused: the list opens below the box
     */
    public BoundsPopupMenuListener(boolean scrollBarRequired, boolean popupAbove) {
        this.scrollBarRequired = scrollBarRequired;
        this.popupWider = true;
    }

    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        JComboBox combo = (JComboBox) e.getSource();
        // The resize is queued with invokeLater so it runs after the combo box has prepared the
        // popup that is about to show.
        SwingUtilities.invokeLater(() -> resize(combo));
    }

    private void resize(JComboBox combo) {
        if (combo.getItemCount() == 0) {
            return;
        }
        // With a Basic look and feel the popup is the combo's first accessible child; if something
        // else is returned, nothing is resized.
        Object child = combo.getAccessibleContext().getAccessibleChild(0);
        if (!(child instanceof BasicComboPopup)) {
            return;
        }
        BasicComboPopup popup = (BasicComboPopup) child;
        JList list = popup.getList();
        JScrollPane scroll = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, list);
        if (scroll == null) {
            return;
        }
        int width = list.getPreferredSize().width;
        // The list scrolls only when there are more items than the maximum row count. Example: 20
        // items, 8 rows, list 180 px and bar 17 px give a width of 197.
        if (scrollBarRequired && combo.getItemCount() > combo.getMaximumRowCount()) {
            JScrollBar bar = scroll.getVerticalScrollBar();
            width += bar.getPreferredSize().width;
        }
        if (popupWider && width > combo.getWidth()) {
            Dimension d = scroll.getPreferredSize();
            d.width = width;
            scroll.setPreferredSize(d);
            // Setting both preferred and maximum size, then revalidating and packing, makes the
            // popup window take the new width.
            scroll.setMaximumSize(d);
            scroll.revalidate();
            popup.pack();
        }
    }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
