package vista.gui.ventas;

import TableModel.ListTableModel;
import java.awt.Frame;
import javax.swing.JDialog;

public class frmNewPreventa extends JDialog {

    public frmNewPreventa() {
    }

    public frmNewPreventa(Frame p0, boolean p1, Object p2, Object p3) {
        super(p0, p1);
    }

    public frmNewPreventa(Frame p0, boolean p1, Object p2, Object p3, int p4, ListTableModel p5, int p6, int p7) {
        super(p0, p1);
    }
}
