package vista.gui.compras;

import TableModel.ListTableModel;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class frmEstadoOrdenCompra extends JDialog {

    public frmEstadoOrdenCompra() {
    }

    public frmEstadoOrdenCompra(JFrame p0, boolean p1, int p2, ListTableModel p3) {
        super(p0, p1);
    }
}
