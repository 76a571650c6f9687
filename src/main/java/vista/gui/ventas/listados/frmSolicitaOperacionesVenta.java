package vista.gui.ventas.listados;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmSolicitaOperacionesVenta extends JDialog {

    public frmSolicitaOperacionesVenta() {
    }

    public frmSolicitaOperacionesVenta(Frame p0, boolean p1, Integer p2, Integer p3) {
        super(p0, p1);
    }
}
