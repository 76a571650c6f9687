package sysgrif.logic.mantenimiento;

import TableModel.ListTableModel;
import database.DatabaseEntity;
import sistema.IdSistema;

public class LogGrupo {

    private DatabaseEntity db;

    public LogGrupo() {
    }

    public LogGrupo(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabar(IdSistema p0) {
        return /*GEN*/ null;
    }

    public ListTableModel Listado(IdSistema p0) {
        return /*GEN*/ null;
    }
}
