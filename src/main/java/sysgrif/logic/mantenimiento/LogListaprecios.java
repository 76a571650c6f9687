package sysgrif.logic.mantenimiento;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;

/** The active price lists, for the product form's price tab. */
public class LogListaprecios {

    private DatabaseEntity db;

    /**
     * This class has no no-argument constructor, so every instance is built with a connection
     * passed in.
     */
    public LogListaprecios(DatabaseEntity db) {
        this.db = db;
    }

    public ListTableModel v_listaprecios(IdSistema idSistema) {
        // The caller's condition follows the view name and a space.
        return new DataSet(db).Listar("select * from v_listaprecios " + idSistema.getCondicion());
    }
}
