package vista.gui.ventas;

import TableModel.ListTableModel;
import java.awt.Frame;
import javax.swing.JDialog;

public class frmNewSolicitudCredito extends JDialog {

    public frmNewSolicitudCredito() {
    }

    public frmNewSolicitudCredito(Frame p0, boolean p1, boolean p2, int p3) {
        super(p0, p1);
    }

    public frmNewSolicitudCredito(Frame p0, boolean p1, boolean p2, ListTableModel p3, int p4) {
        super(p0, p1);
    }
}
