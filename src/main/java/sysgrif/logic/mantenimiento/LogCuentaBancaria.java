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
        return new DataSet(db).Ejecutar("fn_grabar_cuenta_bancaria", p0.getOp(), p0.getID_CUENTA(), p0.getNRO_CUENTA(), p0.getId_sucursal(),
                p0.getId_moneda(), p0.getId_plancuenta(), p0.getId_estado(), p0.getObservaciones(), p0.getId_banco(), p0.getId_concepto(),
                p0.getId_usuario() == null ? null : p0.getId_usuario().toString());
    }

    public ListTableModel V_CUENTAS_BANCARIAS(IdSistema p0) {
        return new DataSet(db).Listar("select * from V_CUENTAS_BANCARIAS " + p0.getCondicion());
    }

    public ResultSet V_CUENTAS_BANCARIAS_R(IdSistema p0) {
        return new DataSet(db).Resultado("select * from V_CUENTAS_BANCARIAS_R " + p0.getCondicion());
    }
}
