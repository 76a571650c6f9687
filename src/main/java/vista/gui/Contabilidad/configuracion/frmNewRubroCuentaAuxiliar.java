package vista.gui.Contabilidad.configuracion;

import TableModel.ListTableModel;
import java.awt.Frame;
import java.util.ArrayList;
import javax.swing.JDialog;

public class frmNewRubroCuentaAuxiliar extends JDialog {

    public frmNewRubroCuentaAuxiliar() {
    }

    public frmNewRubroCuentaAuxiliar(Frame p0, boolean p1, int p2, ListTableModel p3, ArrayList p4) {
        super(p0, p1);
    }

    public frmNewRubroCuentaAuxiliar(Frame p0, boolean p1, ArrayList p2) {
        super(p0, p1);
    }
}
