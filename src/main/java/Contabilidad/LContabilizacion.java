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
    public Object[] processAllJobs(EContabilizacion contabilizacion) {
        // The user is read from Security.frmLogin.Id_Usuario at call time, not from the entity, so
        // a login must have set it. The other arguments go as sub-journal, company, branch, year,
        // process, month.
        return new DataSet(db).Ejecutar("fn_contabilizar_subdiario", contabilizacion.getSubddiarioId(), contabilizacion.getId_empresa(), contabilizacion.getId_sucursal(),
                contabilizacion.getAnio(), contabilizacion.getId_proceso(), contabilizacion.getId_mes(), Security.frmLogin.Id_Usuario);
    }

    /** Removes the entries posted from the auxiliary's documents in the year. */
    public Object[] resetAllJobs(EContabilizacion contabilizacion) {
        // The reset is keyed by the auxiliary, company and year only, not by sub-journal or month.
        return new DataSet(db).Ejecutar("fn_resetear_contabilizacion", contabilizacion.getId_auxillar(), contabilizacion.getId_empresa(), contabilizacion.getAnio());
    }
}
