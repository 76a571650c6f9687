package vista.gui.mantenimiento;

import TableModel.ListTableModel;
import java.awt.Frame;

/**
 * The carrier's dialog that the carriers' list opens: frmNewCajero is that form (a collaborator,
 * the driving licence, the registration certificate and the transport unit, saved through
 * LogTransportista), so this is it under the name the list uses.
 */
public class frmNewTransportista extends frmNewCajero {

    public frmNewTransportista(Frame p0, boolean p1) {
        super(p0, p1);
    }

    /** Edits row p2 of v__transportista (p3). */
    public frmNewTransportista(Frame p0, boolean p1, int p2, ListTableModel p3) {
        super(p0, p1, p2, p3);
    }
}
