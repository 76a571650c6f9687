package sysgrif.logic.mantenimiento;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sysgrif.ident.mantenimiento.IdComision;

public class LogMantComision {

    private DatabaseEntity db;

    public LogMantComision() {
    }

    public LogMantComision(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabar(IdComision p0) {
        return /*GEN*/ null;
    }

    public ListTableModel V_COMISIONPORCENT(IdComision p0) {
        return new DataSet(db).Listar("select * from V_COMISIONPORCENT " + p0.getCondicion());
    }
}
