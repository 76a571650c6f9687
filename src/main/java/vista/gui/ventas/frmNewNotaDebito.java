/*
 * Reuses the credit-note dialog for a debit note by overriding its three hooks: the title, whether
 * the motive selector is shown, and the save call. The superclass calls these from initComponents
 * and Grabar.
 */
package vista.gui.ventas;

import TableModel.ListTableModel;
import java.awt.Frame;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.ventas.LogNotaDebito;

/** A debit note against a sale: the credit note's dialog without motives, saved as a debit note. */
public class frmNewNotaDebito extends frmNewNotacredito {

    public frmNewNotaDebito() {
        super();
    }

    public frmNewNotaDebito(Frame parent, boolean modal) {
        super(parent, modal);
    }

    public frmNewNotaDebito(Frame parent, boolean modal, ListTableModel data, int row) {
        super(parent, modal, data, row);
    }

    @Override
    protected String titulo() {
        return "Nota de débito";
    }

    /**
     * With false, cboMotivo stays null, so Grabar sends an empty code.
     */
    @Override
    protected boolean conMotivo() {
        return false;
    }

    /**
     * Sends the inherited ModelDet and returns the same array the superclass reads: "Ok" at index
     * 0, and the note number at index 3.
     */
    @Override
    protected Object[] GrabarNota(IdFacturacion IdF) {
        return new LogNotaDebito(format.paramsDatabase()).GrabarNotaDebito(IdF, ModelDet);
    }
}
