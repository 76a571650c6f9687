package sysgrif.logic.ventas;

import database.DataSet;
import database.DatabaseEntity;
import sysgrif.ident.ventas.IdProgramacionVisitas;

public class LProgramacionVisitas {

    private DatabaseEntity db;

    public LProgramacionVisitas() {
    }

    public LProgramacionVisitas(DatabaseEntity db) {
        this.db = db;
    }

    /** Saves a seller's visit plan for a date with the customers of getModelo(); returns {"Ok", id} or {message}. */
    public Object[] GrabarProgramacion(IdProgramacionVisitas idProgramacionVisitas) {
        // The whole bean goes as one JSON object and the customers grid as a second. A null grid
        // is replaced by a fresh ModelClass, so both arguments are always sent.
        return new DataSet(db).Ejecutar("fn_grabar_programacion_visitas", BeanJson.of(idProgramacionVisitas),
                DataSet.toJson(idProgramacionVisitas.getModelo() == null ? new sistema.ModelClass() : idProgramacionVisitas.getModelo()));
    }
}
