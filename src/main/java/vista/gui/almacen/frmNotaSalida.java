package vista.gui.almacen;

import TableModel.ListTableModel;
import java.awt.Frame;

/** Exit note of a warehouse (a transfer when a destination warehouse is chosen). */
public class frmNotaSalida extends DlgNotaAlmacen {

    /**
     * true makes it an exit note; a destination warehouse then makes it a transfer.
     */
    public frmNotaSalida() {
        super(null, true, true);
    }

    public frmNotaSalida(Frame parent, boolean modal) {
        super(parent, modal, true);
    }

    public frmNotaSalida(Frame parent, boolean modal, int row, ListTableModel tbl) {
        super(parent, modal, true);
        Editar(row, tbl);
    }
}
