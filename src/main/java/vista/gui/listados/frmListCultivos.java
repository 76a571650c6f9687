package vista.gui.listados;

import java.awt.Frame;
import java.util.List;
import javax.swing.JDialog;

public class frmListCultivos extends JDialog {

    public List data;

    public frmListCultivos() {
    }

    public frmListCultivos(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
