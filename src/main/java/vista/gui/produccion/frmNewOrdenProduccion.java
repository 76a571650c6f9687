package vista.gui.produccion;

import TableModel.ListTableModel;
import java.awt.Frame;
import javax.swing.JDialog;
import sistema.ModelClass;

public class frmNewOrdenProduccion extends JDialog {

    public static ModelClass ModelMedidas;

    public frmNewOrdenProduccion() {
    }

    public frmNewOrdenProduccion(Frame p0, boolean p1, int p2, ListTableModel p3) {
        super(p0, p1);
    }

    public frmNewOrdenProduccion(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
