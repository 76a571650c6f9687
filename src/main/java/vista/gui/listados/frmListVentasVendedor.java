package vista.gui.listados;

import java.awt.Frame;
import java.util.ArrayList;
import javax.swing.JDialog;

public class frmListVentasVendedor extends JDialog {

    public ArrayList datos;
    public boolean op = false;

    public frmListVentasVendedor() {
    }

    public frmListVentasVendedor(Frame p0, boolean p1, Integer p2, Integer p3) {
        super(p0, p1);
    }
}
