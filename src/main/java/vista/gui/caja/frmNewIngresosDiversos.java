package vista.gui.caja;

import javax.swing.JFrame;
import vista.gui.creditos.frmPrestamos;

/**
 * Other income of a cash box: the cash movement dialog (frmPrestamos) opened on "ingresos
 * diversos", which saves the movement with sign +1.
 */
public class frmNewIngresosDiversos extends frmPrestamos {

    /**
     * The true flag is the only difference from the new-expense dialog.
     */
    public frmNewIngresosDiversos(JFrame parent, boolean modal) {
        super(parent, modal, true);
    }
}
