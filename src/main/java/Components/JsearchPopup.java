package Components;

import javax.swing.JPopupMenu;

/** The pop-up that holds a search result list under a text field. */
public class JsearchPopup extends JPopupMenu {

    public JsearchPopup() {
        // Not focusable, so typing stays in the text field while the list shows.
        setFocusable(false);
    }
}
