package vista.gui.hoteles;

import TableModel.ListTableModel;
import java.awt.Frame;
import java.util.Map;
import javax.swing.JDialog;

public class frmNewChecking extends JDialog {

    public frmNewChecking() {
    }

    public frmNewChecking(Frame p0, boolean p1, Object p2, Object p3, Map<String,Object> p4) {
        super(p0, p1);
    }

    public frmNewChecking(Frame p0, boolean p1, Object p2, Object p3, int p4, ListTableModel p5, int p6, int p7) {
        super(p0, p1);
    }
}
