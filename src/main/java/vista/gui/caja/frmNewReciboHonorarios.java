package vista.gui.caja;

import TableModel.ListTableModel;
import java.awt.Frame;

/**
 * Fee receipts (recibos por honorarios): the expense document dialog (frmNewEgreso), new or on row
 * p2 of the receipts list p3.
 */
public class frmNewReciboHonorarios extends frmNewEgreso {

    public frmNewReciboHonorarios(Frame p0, boolean p1) {
        super(p0, p1);
        setTitle("Recibo por honorarios");
    }

    public frmNewReciboHonorarios(Frame p0, boolean p1, int p2, ListTableModel p3) {
        super(p0, p1, p2, p3);
        setTitle("Recibo por honorarios");
    }
}
