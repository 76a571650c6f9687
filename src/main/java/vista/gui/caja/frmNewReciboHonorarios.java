package vista.gui.caja;

import TableModel.ListTableModel;
import java.awt.Frame;
import javax.swing.JDialog;

public class frmNewReciboHonorarios extends JDialog {

    public frmNewReciboHonorarios() {
    }

    public frmNewReciboHonorarios(Frame p0, boolean p1) {
        super(p0, p1);
    }

    public frmNewReciboHonorarios(Frame p0, boolean p1, int p2, ListTableModel p3) {
        super(p0, p1);
    }
}
