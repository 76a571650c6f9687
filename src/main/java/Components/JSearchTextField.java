package Components;

import javax.swing.JTextField;

public class JSearchTextField extends JTextField {

    public JSearchTextField() {
    }

    public JSearchTextField(String p0) {
    }
}
