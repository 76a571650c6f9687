package vista.gui.listados;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JDialog;

public class frmSearchUnimedventa extends JDialog {

    public List data;
    public int op = 0;

    public frmSearchUnimedventa() {
    }

    public frmSearchUnimedventa(Frame p0, boolean p1, ArrayList p2) {
        super(p0, p1);
    }
}
