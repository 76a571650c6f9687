package vista.gui.caja;

import java.awt.Frame;
import java.util.ArrayList;
import vista.gui.creditos.frmPrestamos;

/**
 * Expenses of a cash box: the cash movement dialog (frmPrestamos), new (sign -1) or on the
 * movement whose key (movement id followed by branch id) is data[0].
 */
public class frmNewEgresosDiversos extends frmPrestamos {

    /**
     * Opens a new expense; the false flag is the only thing that sets it apart from
     * frmNewIngresosDiversos, which passes true.
     */
    public frmNewEgresosDiversos(Frame parent, boolean modal) {
        super(parent, modal, false);
    }

    public frmNewEgresosDiversos(Frame parent, boolean modal, ArrayList data) {
        super(parent, modal, data);
    }
}
