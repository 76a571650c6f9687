package vista.gui.almacen;

import TableModel.ListTableModel;
import java.awt.Frame;
import javax.swing.JDialog;

public class frmProgramarInventario extends JDialog {

    public frmProgramarInventario() {
    }

    public frmProgramarInventario(Frame p0, boolean p1) {
        super(p0, p1);
    }

    public frmProgramarInventario(Frame p0, boolean p1, int p2, ListTableModel p3) {
        super(p0, p1);
    }
}
