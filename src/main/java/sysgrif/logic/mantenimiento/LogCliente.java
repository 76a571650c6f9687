/*
 * Lists customers from V_CLIENTE and addresses from V_DIRECCION. In both methods, the getCondicion
 * text from IdSistema is appended straight after the view name as the filter.
 */
package sysgrif.logic.mantenimiento;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;

public class LogCliente {

    private DatabaseEntity db;

    public LogCliente() {
    }

    public LogCliente(DatabaseEntity db) {
        this.db = db;
    }

    public ListTableModel V_CLIENTE(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from V_CLIENTE " + idSistema.getCondicion());
    }

    public ListTableModel V_DIRECCION(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from V_DIRECCION " + idSistema.getCondicion());
    }
}
