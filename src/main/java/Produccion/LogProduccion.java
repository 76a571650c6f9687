package Produccion;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;

public class LogProduccion {

    private DatabaseEntity db;

    public LogProduccion() {
    }

    public LogProduccion(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] AnularOP(IdProduccion p0) {
        return /*GEN*/ null;
    }

    public ListTableModel V_DETPRODUCCION(IdProduccion p0) {
        return new DataSet(db).Listar("select * from V_DETPRODUCCION " + p0.getCondicion());
    }

    public ListTableModel v_ordenproduccion(IdProduccion p0) {
        return new DataSet(db).Listar("select * from v_ordenproduccion " + p0.getCondicion());
    }

    public ResultSet v_ordenproduccion_r(IdProduccion p0) {
        return new DataSet(db).Resultado("select * from v_ordenproduccion_r " + p0.getCondicion());
    }

    public ListTableModel v_planproducciom(IdProduccion p0) {
        return new DataSet(db).Listar("select * from v_planproducciom " + p0.getCondicion());
    }
}
