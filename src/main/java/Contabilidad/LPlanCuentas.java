package Contabilidad;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;

public class LPlanCuentas {

    private DatabaseEntity db;

    public LPlanCuentas() {
    }

    public LPlanCuentas(DatabaseEntity db) {
        this.db = db;
    }

    public ListTableModel v_plancuenta(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_plancuenta " + p0.getCondicion());
    }
}
