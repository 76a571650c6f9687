package sysgrif.logic.mantenimiento;

import database.DatabaseEntity;
import sysgrif.ident.mantenimiento.IdContacto;

public class LogContacto {

    private DatabaseEntity db;

    public LogContacto() {
    }

    public LogContacto(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabar(IdContacto p0) {
        return /*GEN*/ null;
    }
}
