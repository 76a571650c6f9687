package sysgrif.logic.mantenimiento;

import database.DatabaseEntity;
import sistema.IdSistema;

public class LogColores {

    private DatabaseEntity db;

    public LogColores() {
    }

    public LogColores(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabar(IdSistema p0) {
        return /*GEN*/ null;
    }
}
