package vista.gui.listados;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmSearchProducto extends JDialog {

    public String id_producto;
    public int op = 0;
    public String producto;

    public frmSearchProducto() {
    }

    public frmSearchProducto(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
