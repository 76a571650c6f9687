package vista.gui.listados;

import java.awt.Frame;
import java.util.List;
import javax.swing.JDialog;

public class frmSearchTransportista extends JDialog {

    public List data;
    public int op = 0;

    public frmSearchTransportista() {
    }

    public frmSearchTransportista(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
