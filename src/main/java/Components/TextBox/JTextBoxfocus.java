package Components.TextBox;

import javax.swing.JTextField;

public class JTextBoxfocus extends JTextField {

}
