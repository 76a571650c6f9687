package sysgrif.logic.ventas;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sysgrif.ident.ventas.IdPercepcion;

public class LogPercepcion {

    private DatabaseEntity db;

    public LogPercepcion() {
    }

    public LogPercepcion(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] AnularPercepcion(IdPercepcion p0) {
        return /*GEN*/ null;
    }

    public ListTableModel V__PERCEPCIONES(IdPercepcion p0) {
        return new DataSet(db).Listar("select * from V__PERCEPCIONES " + p0.getCondicion());
    }

    public ResultSet v__imp___percepcion(IdPercepcion p0) {
        return new DataSet(db).Resultado("select * from v__imp___percepcion " + p0.getCondicion());
    }
}
