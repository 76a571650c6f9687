package Contabilidad;

import database.DatabaseEntity;

public class LContabilizacion {

    private DatabaseEntity db;

    public LContabilizacion() {
    }

    public LContabilizacion(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] processAllJobs(EContabilizacion p0) {
        return /*GEN*/ null;
    }

    public Object[] resetAllJobs(EContabilizacion p0) {
        return /*GEN*/ null;
    }
}
