package Components;

import javax.swing.JPopupMenu;

/** The popup of search results that a text field can show under itself. */
public class JsearchPopup extends JPopupMenu {

    public JsearchPopup() {
        setFocusable(false);
    }
}
