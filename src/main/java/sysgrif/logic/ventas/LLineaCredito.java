package sysgrif.logic.ventas;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sysgrif.ident.ventas.IdFacturacion;

public class LLineaCredito {

    private DatabaseEntity db;

    public LLineaCredito() {
    }

    public LLineaCredito(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabar(IdFacturacion p0) {
        return /*GEN*/ null;
    }

    public ListTableModel V_LINEACREDITO(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from V_LINEACREDITO " + p0.getCondicion());
    }
}
