package Hotel;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;

public class LHotel {

    private DatabaseEntity db;

    public LHotel() {
    }

    public LHotel(DatabaseEntity db) {
        this.db = db;
    }

    public ListTableModel v_habitacion(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_habitacion " + p0.getCondicion());
    }
}
