package Components;

import javax.swing.JPasswordField;

public class txtPasswordImg extends JPasswordField {

    public txtPasswordImg() {
    }

    public txtPasswordImg(JPasswordField p0, String p1, String p2) {
    }
}
