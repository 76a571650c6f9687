package vista.gui.almacen;

import TableModel.ListTableModel;

/** Entry note of a warehouse: new, or the note of the given row of a V_NOTAINGRESO list for editing. */
public class frmNewNotaIngreso extends DlgNotaAlmacen {

    /**
     * false makes it an entry note; frmNotaSalida passes true.
     */
    public frmNewNotaIngreso() {
        super(null, true, false);
    }

    public frmNewNotaIngreso(int row, ListTableModel tbl) {
        super(null, true, false);
        Editar(row, tbl);
    }
}
