package sysgrif.logic.compras;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sysgrif.ident.compras.IdOrdenCompra;

public class LogOrdenCompra {

    private DatabaseEntity db;

    public LogOrdenCompra() {
    }

    public LogOrdenCompra(DatabaseEntity db) {
        this.db = db;
    }

    public ListTableModel V_ORDENCOMPRA(IdOrdenCompra p0) {
        return new DataSet(db).Listar("select * from V_ORDENCOMPRA " + p0.getCondicion());
    }

    public ResultSet V_ORDENCOMPRARPT(IdOrdenCompra p0) {
        return new DataSet(db).Resultado("select * from V_ORDENCOMPRARPT " + p0.getCondicion());
    }

    public ListTableModel V_ORDENCOMPRARPT_TBL(IdOrdenCompra p0) {
        return new DataSet(db).Listar("select * from V_ORDENCOMPRARPT_TBL " + p0.getCondicion());
    }
}
