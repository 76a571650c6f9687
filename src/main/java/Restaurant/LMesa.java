package Restaurant;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;

public class LMesa {

    private DatabaseEntity db;

    public LMesa() {
    }

    public LMesa(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] GrabarMesa(EMesa p0) {
        return /*GEN*/ null;
    }

    public ListTableModel v_mesa(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_mesa " + p0.getCondicion());
    }

    public ListTableModel v_mesacomanda(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_mesacomanda " + p0.getCondicion());
    }
}
