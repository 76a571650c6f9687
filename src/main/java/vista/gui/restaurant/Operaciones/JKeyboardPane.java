package vista.gui.restaurant.Operaciones;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;

public class JKeyboardPane extends JPanel {

    public JKeyboardPane() {
    }

    public JKeyboardPane(JSpinner p0, int p1) {
    }

    public JKeyboardPane(JTextField p0) {
    }
}
