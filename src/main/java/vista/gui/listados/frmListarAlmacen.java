package vista.gui.listados;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JDialog;

public class frmListarAlmacen extends JDialog {

    public List data;

    public frmListarAlmacen() {
    }

    public frmListarAlmacen(Frame p0, boolean p1, ArrayList p2) {
        super(p0, p1);
    }
}
