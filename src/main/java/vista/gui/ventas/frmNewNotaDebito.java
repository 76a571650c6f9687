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

    public frmNewNotaDebito(Frame p0, boolean p1) {
        super(p0, p1);
    }

    public frmNewNotaDebito(Frame p0, boolean p1, ListTableModel p2, int p3) {
        super(p0, p1, p2, p3);
    }

    @Override
    protected String titulo() {
        return "Nota de débito";
    }

    @Override
    protected boolean conMotivo() {
        return false;
    }

    @Override
    protected Object[] GrabarNota(IdFacturacion IdF) {
        return new LogNotaDebito(format.paramsDatabase()).GrabarNotaDebito(IdF, ModelDet);
    }
}
