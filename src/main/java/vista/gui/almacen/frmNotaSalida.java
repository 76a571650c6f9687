package vista.gui.almacen;

import TableModel.ListTableModel;
import java.awt.Frame;

/** Exit note of a warehouse (a transfer when a destination warehouse is chosen). */
public class frmNotaSalida extends DlgNotaAlmacen {

    public frmNotaSalida() {
        super(null, true, true);
    }

    public frmNotaSalida(Frame p0, boolean p1) {
        super(p0, p1, true);
    }

    public frmNotaSalida(Frame p0, boolean p1, int p2, ListTableModel p3) {
        super(p0, p1, true);
        Editar(p2, p3);
    }
}
