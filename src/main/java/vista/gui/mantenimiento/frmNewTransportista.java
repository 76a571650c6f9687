package vista.gui.mantenimiento;

import TableModel.ListTableModel;
import java.awt.Frame;

/**
 * The carrier's dialog that the carriers' list opens: frmNewCajero is that form (a collaborator,
 * the driving licence, the registration certificate and the transport unit, saved through
 * LogTransportista), so this is it under the name the list uses.
 */
public class frmNewTransportista extends frmNewCajero {

    public frmNewTransportista(Frame parent, boolean modal) {
        // Everything comes from frmNewCajero; this class adds no state or behavior of its own.
        super(parent, modal);
    }

    /** Edits row index of v__transportista (data). */
    public frmNewTransportista(Frame parent, boolean modal, int index, ListTableModel data) {
        // Forwards the row index and the rows unchanged.
        super(parent, modal, index, data);
    }
}
