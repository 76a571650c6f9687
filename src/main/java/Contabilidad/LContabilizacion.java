package Contabilidad;

import database.DataSet;
import database.DatabaseEntity;

/** Posting the documents of a sub-journal to the ledger, and undoing it. */
public class LContabilizacion {

    private DatabaseEntity db;

    public LContabilizacion() {
    }

    public LContabilizacion(DatabaseEntity db) {
        this.db = db;
    }

    /** Posts the month's documents of the sub-journal: {"Ok", posted, without configuration}. */
    public Object[] processAllJobs(EContabilizacion p0) {
        return new DataSet(db).Ejecutar("fn_contabilizar_subdiario", p0.getSubddiarioId(), p0.getId_empresa(), p0.getId_sucursal(),
                p0.getAnio(), p0.getId_proceso(), p0.getId_mes(), Security.frmLogin.Id_Usuario);
    }

    /** Removes the entries posted from the auxiliary's documents in the year. */
    public Object[] resetAllJobs(EContabilizacion p0) {
        return new DataSet(db).Ejecutar("fn_resetear_contabilizacion", p0.getId_auxillar(), p0.getId_empresa(), p0.getAnio());
    }
}
