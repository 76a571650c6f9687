package sysgrif.logic.grifo;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;
import sysgrif.ident.grifo.IdContometro;

public class LogContometro {

    private DatabaseEntity db;

    public LogContometro() {
    }

    public LogContometro(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabar(IdContometro p0) {
        return /*GEN*/ null;
    }

    public ListTableModel V_liqturnoislas(IdSistema p0) {
        return new DataSet(db).Listar("select * from V_liqturnoislas " + p0.getCondicion());
    }
}
