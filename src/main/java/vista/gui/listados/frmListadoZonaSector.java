package vista.gui.listados;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmListadoZonaSector extends JDialog {

    public Object IdSector;
    public String ZonaSector;

    public frmListadoZonaSector() {
    }

    public frmListadoZonaSector(Frame p0, boolean p1, String p2) {
        super(p0, p1);
    }
}
