package vista.gui.almacen;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmNewDespacho extends JDialog {

    public frmNewDespacho() {
    }

    public frmNewDespacho(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
