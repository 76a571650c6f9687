package vista.gui.ventas;

import TableModel.ListTableModel;
import java.awt.Frame;
import javax.swing.JDialog;

public class frmSeguimientocotizacion extends JDialog {

    public frmSeguimientocotizacion() {
    }

    public frmSeguimientocotizacion(Frame p0, boolean p1, int p2, ListTableModel p3) {
        super(p0, p1);
    }
}
