package vista.gui.compras.listados;

import java.awt.Frame;
import java.util.ArrayList;
import javax.swing.JDialog;

public class frmDetCompra extends JDialog {

    public frmDetCompra() {
    }

    public frmDetCompra(Frame p0, boolean p1, ArrayList p2) {
        super(p0, p1);
    }
}
