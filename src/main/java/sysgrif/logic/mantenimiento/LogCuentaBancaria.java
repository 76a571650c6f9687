/*
 * Saves bank accounts through fn_grabar_cuenta_bancaria and reads them from two views.
 * V_CUENTAS_BANCARIAS comes back as a table model and V_CUENTAS_BANCARIAS_R as a raw ResultSet.
 */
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

    public Object[] Grabar(IdCuentaBancaria idCuentaBancaria) {
        // Bank, currency, ledger account and concept are passed as ids. The user id goes as its
        // text form, or as null when unset.
        return new DataSet(db).Ejecutar("fn_grabar_cuenta_bancaria", idCuentaBancaria.getOp(), idCuentaBancaria.getID_CUENTA(), idCuentaBancaria.getNRO_CUENTA(), idCuentaBancaria.getId_sucursal(),
                idCuentaBancaria.getId_moneda(), idCuentaBancaria.getId_plancuenta(), idCuentaBancaria.getId_estado(), idCuentaBancaria.getObservaciones(), idCuentaBancaria.getId_banco(), idCuentaBancaria.getId_concepto(),
                idCuentaBancaria.getId_usuario() == null ? null : idCuentaBancaria.getId_usuario().toString());
    }

    public ListTableModel V_CUENTAS_BANCARIAS(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from V_CUENTAS_BANCARIAS " + idSistema.getCondicion());
    }

    public ResultSet V_CUENTAS_BANCARIAS_R(IdSistema idSistema) {
        // Returns the ResultSet itself rather than a table model, so the caller walks the rows on
        // its own.
        return new DataSet(db).Resultado("select * from V_CUENTAS_BANCARIAS_R " + idSistema.getCondicion());
    }
}
