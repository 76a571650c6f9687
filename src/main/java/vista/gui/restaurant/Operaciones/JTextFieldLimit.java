package vista.gui.restaurant.Operaciones;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** A text field's document that takes at most limit characters; what goes beyond is dropped. */
public class JTextFieldLimit extends PlainDocument {

    private int limit = Integer.MAX_VALUE;

    public JTextFieldLimit() {
    }

    public JTextFieldLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        // The whole insertion is refused when it would pass the limit. With limit 5 and 3
        // characters present, pasting "abc" inserts nothing rather than "ab". A null string
        // inserts nothing.
        if (str != null && getLength() + str.length() <= limit) {
            super.insertString(offs, str, a);
        }
    }
}
