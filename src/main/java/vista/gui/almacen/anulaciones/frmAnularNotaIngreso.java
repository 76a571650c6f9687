package vista.gui.almacen.anulaciones;

import TableModel.ListTableModel;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class frmAnularNotaIngreso extends JDialog {

    public frmAnularNotaIngreso() {
    }

    public frmAnularNotaIngreso(JFrame p0, boolean p1, int p2, ListTableModel p3) {
        super(p0, p1);
    }
}
