package vista.gui.compras;

import TableModel.ListTableModel;
import javax.swing.JDialog;

public class frmNewPedidoProveedores extends JDialog {

    public frmNewPedidoProveedores() {
    }

    public frmNewPedidoProveedores(int p0, ListTableModel p1) {
    }
}
