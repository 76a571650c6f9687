package Common;

import database.DatabaseEntity;

import TableModel.ListTableModel;
import sistema.IdSistema;

public class BancoLogic {

    private DatabaseEntity db;

    public BancoLogic() {
    }

    public BancoLogic(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Add(EBanco p0) {
        return /*GEN*/ null;
    }

    public ListTableModel v_bancos(IdSistema p0) {
        return /*GEN*/ null;
    }
}
