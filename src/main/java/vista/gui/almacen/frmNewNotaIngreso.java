package vista.gui.almacen;

import TableModel.ListTableModel;

/** Entry note of a warehouse: new, or the note of row p0 of a V_NOTAINGRESO list for editing. */
public class frmNewNotaIngreso extends DlgNotaAlmacen {

    public frmNewNotaIngreso() {
        super(null, true, false);
    }

    public frmNewNotaIngreso(int p0, ListTableModel p1) {
        super(null, true, false);
        Editar(p0, p1);
    }
}
