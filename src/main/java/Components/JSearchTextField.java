package Components;

import java.awt.Graphics;
import javax.swing.JTextField;

/** A search box: the search icon and a grey hint while it is empty (see JTextFieldHint). */
public class JSearchTextField extends JTextField {

    private HintSupport support;

    public JSearchTextField() {
        this("");
    }

    public JSearchTextField(String hint) {
        support = new HintSupport(this, null, "Search_fill", hint, false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Guards against paints that arrive before the constructor has assigned support.
        if (support != null) {
            support.paint(g);
        }
    }
}
