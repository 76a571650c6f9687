package sysgrif.logic.mantenimiento;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sistema.IdSistema;
import sysgrif.ident.mantenimiento.IdCuentaBancaria;

public class LogCuentaBancaria {

    private DatabaseEntity db;

    public LogCuentaBancaria() {
    }

    public LogCuentaBancaria(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabar(IdCuentaBancaria p0) {
        return /*GEN*/ null;
    }

    public ListTableModel V_CUENTAS_BANCARIAS(IdSistema p0) {
        return new DataSet(db).Listar("select * from V_CUENTAS_BANCARIAS " + p0.getCondicion());
    }

    public ResultSet V_CUENTAS_BANCARIAS_R(IdSistema p0) {
        return new DataSet(db).Resultado("select * from V_CUENTAS_BANCARIAS_R " + p0.getCondicion());
    }
}
