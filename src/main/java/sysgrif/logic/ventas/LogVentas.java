package sysgrif.logic.ventas;

import database.DatabaseEntity;
import sysgrif.ident.ventas.IdVentas;

public class LogVentas {

    private DatabaseEntity db;

    public LogVentas() {
    }

    public LogVentas(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] GrabarTurno(IdVentas p0) {
        return /*GEN*/ null;
    }
}
