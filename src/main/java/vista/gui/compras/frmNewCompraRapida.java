package vista.gui.compras;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmNewCompraRapida extends JDialog {

    public frmNewCompraRapida() {
    }

    public frmNewCompraRapida(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
