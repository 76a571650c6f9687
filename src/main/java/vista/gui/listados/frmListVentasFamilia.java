package vista.gui.listados;

import java.awt.Frame;
import java.util.List;
import javax.swing.JDialog;

public class frmListVentasFamilia extends JDialog {

    public List datos;
    public boolean op = false;

    public frmListVentasFamilia() {
    }

    public frmListVentasFamilia(Frame p0, boolean p1, Integer p2, Integer p3) {
        super(p0, p1);
    }
}
