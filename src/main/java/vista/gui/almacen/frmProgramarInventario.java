package vista.gui.almacen;

import TableModel.ListTableModel;
import java.awt.Frame;

/**
 * The inventory programme's dialog: an inventory of a warehouse, new or the one at row p2 of the
 * programme's rows (v_progrmacionesinventario: 1 description, 2 date, 4 id, 5 warehouse).
 */
public class frmProgramarInventario extends frmNewInventario {

    public frmProgramarInventario() {
    }

    public frmProgramarInventario(Frame p0, boolean p1) {
        super(p0, p1);
    }

    public frmProgramarInventario(Frame p0, boolean p1, int p2, ListTableModel p3) {
        super(p0, p1);
        cargar(p3.getValueAt(p2, 4), p3.getValueAt(p2, 1), p3.getValueAt(p2, 2), p3.getValueAt(p2, 5));
    }
}
