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

    public Object[] Grabar(IdSistema p0) {
        return new DataSet(db).Ejecutar("fn_grabar_color", p0.getOp(), p0.getCodigo(), p0.getNombreLargo(),
                p0.getNombreCorto(), p0.getIdEstado());
    }
}
