package vista.gui.restaurant.Operaciones;

import java.awt.event.ActionListener;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class KeyboardNumeric extends JPanel {

    public KeyboardNumeric() {
    }

    public KeyboardNumeric(JTextField p0, String[] p1, ActionListener p2) {
    }

    public KeyboardNumeric(JTextField p0, String[] p1) {
    }
}
