package vista.gui.caja;

import TableModel.ListTableModel;
import java.awt.Frame;

/**
 * Fee receipts (recibos por honorarios): the expense document dialog (frmNewEgreso), new or on the
 * given row of the receipts list data.
 */
public class frmNewReciboHonorarios extends frmNewEgreso {

    public frmNewReciboHonorarios(Frame parent, boolean modal) {
        super(parent, modal);
        // Set after super, so it replaces any title the parent constructor gave the dialog.
        setTitle("Recibo por honorarios");
    }

    /**
     * row indexes data; both are passed through unchanged.
     */
    public frmNewReciboHonorarios(Frame parent, boolean modal, int row, ListTableModel data) {
        super(parent, modal, row, data);
        setTitle("Recibo por honorarios");
    }
}
