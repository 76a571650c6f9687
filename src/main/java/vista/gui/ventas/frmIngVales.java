package vista.gui.ventas;

import java.awt.Frame;
import java.util.ArrayList;
import javax.swing.JDialog;

public class frmIngVales extends JDialog {

    public frmIngVales() {
    }

    public frmIngVales(Frame p0, boolean p1) {
        super(p0, p1);
    }

    public frmIngVales(Frame p0, boolean p1, ArrayList p2) {
        super(p0, p1);
    }
}
