package vista.gui.ventas.listados;

import TableModel.ListTableModel;
import java.awt.Frame;
import vista.gui.ventas.frmNewPercepcion;

/** The sales of a perception receipt (row p2 of V__PERCEPCIONES), read only. */
public class frmDetPercepcion extends frmNewPercepcion {

    public frmDetPercepcion() {
        super();
    }

    public frmDetPercepcion(Frame p0, boolean p1, int p2, ListTableModel p3) {
        super(p0, p1, p2, p3);
        setTitle("Detalle de la percepción " + p3.getValueAt(p2, 0));
    }
}
