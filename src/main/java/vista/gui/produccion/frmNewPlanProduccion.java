package vista.gui.produccion;

import TableModel.ListTableModel;
import java.awt.Frame;
import javax.swing.JDialog;

public class frmNewPlanProduccion extends JDialog {

    public frmNewPlanProduccion() {
    }

    public frmNewPlanProduccion(Frame p0, boolean p1, int p2, ListTableModel p3) {
        super(p0, p1);
    }

    public frmNewPlanProduccion(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
