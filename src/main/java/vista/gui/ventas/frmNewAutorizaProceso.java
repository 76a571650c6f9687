package vista.gui.ventas;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmNewAutorizaProceso extends JDialog {

    public boolean result = false;

    public frmNewAutorizaProceso() {
    }

    public frmNewAutorizaProceso(Frame p0, boolean p1, int p2, Integer p3, Integer p4) {
        super(p0, p1);
    }
}
