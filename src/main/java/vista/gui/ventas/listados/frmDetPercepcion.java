package vista.gui.ventas.listados;

import TableModel.ListTableModel;
import java.awt.Frame;
import vista.gui.ventas.frmNewPercepcion;

/** The sales of a perception receipt (the given row of V__PERCEPCIONES), read only. */
public class frmDetPercepcion extends frmNewPercepcion {

    /**
     * Builds only what the parent's no-argument constructor builds.
     */
    public frmDetPercepcion() {
        super();
    }

    /**
     * The parent fills the view for the row; only the title changes here.
     */
    public frmDetPercepcion(Frame parent, boolean modal, int row, ListTableModel data) {
        super(parent, modal, row, data);
        setTitle("Detalle de la percepción " + data.getValueAt(row, 0));
    }
}
