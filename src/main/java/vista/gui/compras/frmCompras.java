package vista.gui.compras;

import java.awt.Frame;
import java.util.ArrayList;
import javax.swing.JDialog;

public class frmCompras extends JDialog {

    public frmCompras() {
    }

    public frmCompras(Frame p0, boolean p1, ArrayList p2) {
        super(p0, p1);
    }
}
