package Servicios;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;

public class LCitas {

    private DatabaseEntity db;

    public LCitas() {
    }

    public LCitas(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabar(ECitas p0) {
        return /*GEN*/ null;
    }

    public ListTableModel v_listar_citas(ECitas p0) {
        return new DataSet(db).Listar("select * from v_listar_citas " + p0.getCondicion());
    }
}
