package vista.gui.ventas;

import TableModel.ListTableModel;
import java.awt.Frame;
import java.util.ArrayList;
import javax.swing.JDialog;

public class frmNewPercepcion extends JDialog {

    public frmNewPercepcion() {
    }

    public frmNewPercepcion(Frame p0, boolean p1, ArrayList p2) {
        super(p0, p1);
    }

    public frmNewPercepcion(Frame p0, boolean p1) {
        super(p0, p1);
    }

    public frmNewPercepcion(Frame p0, boolean p1, int p2, ListTableModel p3) {
        super(p0, p1);
    }
}
