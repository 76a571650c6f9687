package vista.gui.almacen;

import TableModel.ListTableModel;
import java.awt.Frame;
import javax.swing.JDialog;

public class frmNewDocinventario extends JDialog {

    public frmNewDocinventario() {
    }

    public frmNewDocinventario(Frame p0, boolean p1, int p2, ListTableModel p3, int p4) {
        super(p0, p1);
    }
}
