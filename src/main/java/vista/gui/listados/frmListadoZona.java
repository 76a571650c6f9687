package vista.gui.listados;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmListadoZona extends JDialog {

    public Object IdZona;
    public String ZonaSector;

    public frmListadoZona() {
    }

    public frmListadoZona(Frame p0, boolean p1, String p2) {
        super(p0, p1);
    }
}
