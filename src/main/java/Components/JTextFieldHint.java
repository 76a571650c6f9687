package Components;

import java.awt.Graphics;
import javax.swing.JTextField;

/**
 * A text field that shows an icon (file name under /res/iconos/var/16x16, "" for none) and a grey
 * hint while it is empty. With the fourth argument 1 the hint stays while the field has the focus
 * and is still empty; otherwise it goes when the field takes the focus.
 */
public class JTextFieldHint extends JTextField {

    private HintSupport support;

    public JTextFieldHint() {
        this(null, "", "");
    }

    public JTextFieldHint(JTextField template, String icon, String hint) {
        // Mode 0: the hint goes when the field takes the focus.
        this(template, icon, hint, 0);
    }

    public JTextFieldHint(JTextField template, String icon, String hint, int mode) {
        // Any mode other than 1 behaves like 0.
        support = new HintSupport(this, template, icon, hint, mode == 1);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // support is set only after the superclass constructor has run, so an earlier paint draws
        // no hint.
        if (support != null) {
            support.paint(g);
        }
    }
}
