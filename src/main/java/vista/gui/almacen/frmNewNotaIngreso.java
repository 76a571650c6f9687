package vista.gui.almacen;

import TableModel.ListTableModel;
import javax.swing.JDialog;

public class frmNewNotaIngreso extends JDialog {

    public frmNewNotaIngreso() {
    }

    public frmNewNotaIngreso(int p0, ListTableModel p1) {
    }
}
