/*
 * Lists island rows from the v_isla view, filtered by whatever clause getCondicion on IdSistema
 * supplies, through a DataSet on the stored connection.
 */
package sysgrif.logic.grifo;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;

public class LogIsla {

    private DatabaseEntity db;

    public LogIsla() {
    }

    public LogIsla(DatabaseEntity db) {
        this.db = db;
    }

    public ListTableModel v_isla(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_isla " + idSistema.getCondicion());
    }
}
