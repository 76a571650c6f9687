package vista.gui.almacen;

import TableModel.ListTableModel;
import java.awt.Frame;
import javax.swing.JDialog;

public class frmNewInventario extends JDialog {

    public frmNewInventario() {
    }

    public frmNewInventario(Frame p0, boolean p1) {
        super(p0, p1);
    }

    public frmNewInventario(Frame p0, boolean p1, int p2, ListTableModel p3) {
        super(p0, p1);
    }
}
