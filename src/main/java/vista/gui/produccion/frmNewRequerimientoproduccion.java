package vista.gui.produccion;

import TableModel.ListTableModel;
import java.awt.Frame;
import javax.swing.JDialog;

public class frmNewRequerimientoproduccion extends JDialog {

    public frmNewRequerimientoproduccion() {
    }

    public frmNewRequerimientoproduccion(Frame p0, boolean p1) {
        super(p0, p1);
    }

    public frmNewRequerimientoproduccion(Frame p0, boolean p1, int p2, ListTableModel p3) {
        super(p0, p1);
    }
}
