package vista.gui.ventas;

import TableModel.ListTableModel;
import java.awt.Frame;
import javax.swing.JDialog;

public class frmNewNotaDebito extends JDialog {

    public frmNewNotaDebito() {
    }

    public frmNewNotaDebito(Frame p0, boolean p1) {
        super(p0, p1);
    }

    public frmNewNotaDebito(Frame p0, boolean p1, ListTableModel p2, int p3) {
        super(p0, p1);
    }
}
