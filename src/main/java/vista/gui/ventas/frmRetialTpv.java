package vista.gui.ventas;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmRetialTpv extends JDialog {

    public frmRetialTpv() {
    }

    public frmRetialTpv(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
