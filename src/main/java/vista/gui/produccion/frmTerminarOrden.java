package vista.gui.produccion;

import TableModel.ListTableModel;
import java.awt.Frame;
import javax.swing.JDialog;

public class frmTerminarOrden extends JDialog {

    public frmTerminarOrden() {
    }

    public frmTerminarOrden(Frame p0, boolean p1, int p2, ListTableModel p3) {
        super(p0, p1);
    }
}
