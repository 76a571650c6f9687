/*
 * Saves a work shift by reading six named fields of the bean and passing them to a database
 * function.
 */
package sysgrif.logic.ventas;

import database.DataSet;
import sysgrif.logic.common.Campos;
import database.DatabaseEntity;
import sysgrif.ident.ventas.IdVentas;

public class LogVentas {

    private DatabaseEntity db;

    public LogVentas() {
    }

    public LogVentas(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] GrabarTurno(IdVentas idVentas) {
        // The values are positional: op, code, long name, start hour, end hour and status, in that
        // order.
        return new DataSet(db).Ejecutar("fn_grabar_turno", Campos.get(idVentas, "op"), Campos.get(idVentas, "codigo"), Campos.get(idVentas, "nombreLargo"),
                Campos.get(idVentas, "horaInicio"), Campos.get(idVentas, "horaFin"), Campos.get(idVentas, "idEstado"));
    }
}
