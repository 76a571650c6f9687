package Components.JComboCheckBox;

import java.util.Vector;
import javax.swing.JComboBox;

public class JComboCheckBox extends JComboBox {

    public JComboCheckBox() {
    }

    public JComboCheckBox(Vector p0) {
    }
}
