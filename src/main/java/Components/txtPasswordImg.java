package Components;

import java.awt.Graphics;
import javax.swing.JPasswordField;

/** A password field with an icon and a grey hint while it is empty (see JTextFieldHint). */
public class txtPasswordImg extends JPasswordField {

    private HintSupport support;

    public txtPasswordImg() {
        // No template, and an empty icon and hint.
        this(null, "", "");
    }

    public txtPasswordImg(JPasswordField template, String icon, String hint) {
        support = new HintSupport(this, template, icon, hint, false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // support is set only after the JPasswordField constructor has run; this check covers any
        // paint that comes before that.
        if (support != null) {
            support.paint(g);
        }
    }
}
