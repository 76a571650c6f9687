package sysgrif.logic.common;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdGestionturno;

public class LogGestionturno {

    private DatabaseEntity db;

    public LogGestionturno() {
    }

    public LogGestionturno(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] GrabarTurno(IdGestionturno p0) {
        return /*GEN*/ null;
    }

    public ListTableModel v_gestionturnos(IdGestionturno p0) {
        return new DataSet(db).Listar("select * from v_gestionturnos " + p0.getCondicion());
    }
}
