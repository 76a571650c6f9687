package vista.gui.compras;

import TableModel.ListTableModel;
import java.awt.Frame;
import javax.swing.JDialog;

public class frmNewNotacreditoProveedor extends JDialog {

    public frmNewNotacreditoProveedor() {
    }

    public frmNewNotacreditoProveedor(Frame p0, boolean p1) {
        super(p0, p1);
    }

    public frmNewNotacreditoProveedor(Frame p0, boolean p1, ListTableModel p2, int p3) {
        super(p0, p1);
    }
}
