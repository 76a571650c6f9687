/*
 * Lists the chart of accounts from the view v_plancuenta, filtered by the condition text an
 * IdSistema supplies, over the connection given to the constructor.
 */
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

    public ListTableModel v_plancuenta(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_plancuenta " + idSistema.getCondicion());
    }
}
