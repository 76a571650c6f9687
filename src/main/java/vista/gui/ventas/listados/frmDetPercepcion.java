package vista.gui.ventas.listados;

import TableModel.ListTableModel;
import java.awt.Frame;
import javax.swing.JDialog;

public class frmDetPercepcion extends JDialog {

    public frmDetPercepcion() {
    }

    public frmDetPercepcion(Frame p0, boolean p1, int p2, ListTableModel p3) {
        super(p0, p1);
    }
}
