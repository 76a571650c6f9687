package sysgrif.logic.ventas;

import database.DatabaseEntity;
import sysgrif.ident.ventas.IdProgramacionVisitas;

public class LProgramacionVisitas {

    private DatabaseEntity db;

    public LProgramacionVisitas() {
    }

    public LProgramacionVisitas(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] GrabarProgramacion(IdProgramacionVisitas p0) {
        return /*GEN*/ null;
    }
}
