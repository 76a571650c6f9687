package sysgrif.logic.mantenimiento;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sysgrif.ident.mantenimiento.ELotes;

public class LLotes {

    private DatabaseEntity db;

    public LLotes() {
    }

    public LLotes(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabar(ELotes p0) {
        return /*GEN*/ null;
    }

    public ListTableModel V_LOTES(ELotes p0) {
        return new DataSet(db).Listar("select * from V_LOTES " + p0.getCondicion());
    }
}
