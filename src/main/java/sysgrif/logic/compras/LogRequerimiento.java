package sysgrif.logic.compras;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sysgrif.ident.compras.IdRequerimiento;

public class LogRequerimiento {

    private DatabaseEntity db;

    public LogRequerimiento() {
    }

    public LogRequerimiento(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] AnularRequerimiento(IdRequerimiento p0) {
        return /*GEN*/ null;
    }

    public ListTableModel V_REQUERIMIENTOPRODUCCION(IdRequerimiento p0) {
        return new DataSet(db).Listar("select * from V_REQUERIMIENTOPRODUCCION " + p0.getCondicion());
    }

    public ResultSet V_REQUERIMIENTOPRODUCCIONIMP(IdRequerimiento p0) {
        return new DataSet(db).Resultado("select * from V_REQUERIMIENTOPRODUCCIONIMP " + p0.getCondicion());
    }
}
