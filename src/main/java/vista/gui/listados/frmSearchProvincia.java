package vista.gui.listados;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmSearchProvincia extends JDialog {

    public String IdSector;
    public String ZonaSector;

    public frmSearchProvincia() {
    }

    public frmSearchProvincia(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
