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

    public Object[] GrabarTurno(IdVentas p0) {
        return new DataSet(db).Ejecutar("fn_grabar_turno", Campos.get(p0, "op"), Campos.get(p0, "codigo"), Campos.get(p0, "nombreLargo"),
                Campos.get(p0, "horaInicio"), Campos.get(p0, "horaFin"), Campos.get(p0, "idEstado"));
    }
}
