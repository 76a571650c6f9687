package vista.gui.mantenimiento;

import TableModel.ListTableModel;
import java.awt.Frame;
import javax.swing.JDialog;

public class frmNewModeloProducto extends JDialog {

    public frmNewModeloProducto() {
    }

    public frmNewModeloProducto(Frame p0, boolean p1) {
        super(p0, p1);
    }

    public frmNewModeloProducto(Frame p0, boolean p1, int p2, ListTableModel p3) {
        super(p0, p1);
    }
}
