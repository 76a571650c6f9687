package vista.gui.ventas.modales;

import TableModel.ListTableModel;
import java.awt.Frame;
import javax.swing.JDialog;

public class frmAprobarSolicitudCredito extends JDialog {

    public frmAprobarSolicitudCredito() {
    }

    public frmAprobarSolicitudCredito(Frame p0, boolean p1, int p2, ListTableModel p3) {
        super(p0, p1);
    }
}
