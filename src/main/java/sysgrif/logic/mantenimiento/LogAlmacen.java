package sysgrif.logic.mantenimiento;

import database.DatabaseEntity;
import sysgrif.ident.mantenimiento.IdAlmacen;

public class LogAlmacen {

    private DatabaseEntity db;

    public LogAlmacen() {
    }

    public LogAlmacen(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] GrabarAlmacen(IdAlmacen p0) {
        return /*GEN*/ null;
    }
}
