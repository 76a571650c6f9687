package vista.gui.almacen;

import TableModel.ListTableModel;
import java.awt.Frame;
import javax.swing.JDialog;

public class frmNewImportarInv extends JDialog {

    public frmNewImportarInv() {
    }

    public frmNewImportarInv(Frame p0, boolean p1, ListTableModel p2, int p3) {
        super(p0, p1);
    }
}
