package vista.gui.caja;

import java.awt.Frame;
import javax.swing.JDialog;

public class NewJDialog extends JDialog {

    public NewJDialog() {
    }

    public NewJDialog(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
