package Components;

import javax.swing.JTextField;

public class JTextFieldHint extends JTextField {

    public JTextFieldHint() {
    }

    public JTextFieldHint(JTextField p0, String p1, String p2) {
    }

    public JTextFieldHint(JTextField p0, String p1, String p2, int p3) {
    }
}
