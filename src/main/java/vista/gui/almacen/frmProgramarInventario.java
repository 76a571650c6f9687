package vista.gui.almacen;

import TableModel.ListTableModel;
import java.awt.Frame;

/**
 * The inventory programme's dialog: an inventory of a warehouse, new or the one at the given row of the
 * programme's rows (v_progrmacionesinventario: 1 description, 2 date, 4 id, 5 warehouse).
 */
public class frmProgramarInventario extends frmNewInventario {

    /**
     * The implicit super() runs frmNewInventario(), so this still builds the full form.
     */
    public frmProgramarInventario() {
    }

    public frmProgramarInventario(Frame parent, boolean modal) {
        super(parent, modal);
    }

    public frmProgramarInventario(Frame parent, boolean modal, int row, ListTableModel data) {
        super(parent, modal);
        // Unlike frmNewInventario, the date is taken from column 2.
        cargar(data.getValueAt(row, 4), data.getValueAt(row, 1), data.getValueAt(row, 2), data.getValueAt(row, 5));
    }
}
