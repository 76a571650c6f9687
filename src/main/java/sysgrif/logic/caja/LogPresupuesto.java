package sysgrif.logic.caja;

import database.DatabaseEntity;
import sysgrif.ident.caja.IdPresupuesto;

public class LogPresupuesto {

    private DatabaseEntity db;

    public LogPresupuesto() {
    }

    public LogPresupuesto(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabar(IdPresupuesto p0) {
        return /*GEN*/ null;
    }
}
