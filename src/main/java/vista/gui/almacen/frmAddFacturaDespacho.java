package vista.gui.almacen;

import java.awt.Frame;
import java.util.Map;
import javax.swing.JDialog;

public class frmAddFacturaDespacho extends JDialog {

    public frmAddFacturaDespacho() {
    }

    public frmAddFacturaDespacho(Frame p0, boolean p1, Map<String,Object> p2) {
        super(p0, p1);
    }
}
