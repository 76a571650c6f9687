/*
 * Saves a colour catalogue entry through fn_grabar_color from the generic IdSistema holder: op,
 * code, long and short names, and status, in that order.
 */
package sysgrif.logic.mantenimiento;

import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;

public class LogColores {

    private DatabaseEntity db;

    public LogColores() {
    }

    public LogColores(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabar(IdSistema idSistema) {
        return new DataSet(db).Ejecutar("fn_grabar_color", idSistema.getOp(), idSistema.getCodigo(), idSistema.getNombreLargo(),
                idSistema.getNombreCorto(), idSistema.getIdEstado());
    }
}
