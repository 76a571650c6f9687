package vista.gui.restaurant.Operaciones;

import javax.swing.text.PlainDocument;

public class JTextFieldLimit extends PlainDocument {

    public JTextFieldLimit() {
    }

    public JTextFieldLimit(int p0) {
    }
}
