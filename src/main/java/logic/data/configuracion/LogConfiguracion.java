/*
 * Writes one branch parameter through a stored function and lists parameter rows from two views,
 * building a new DataSet from the held DatabaseEntity on every call.
 */
package logic.data.configuracion;

import sysgrif.logic.common.Campos;
import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;

public class LogConfiguracion {

    private DatabaseEntity db;

    public LogConfiguracion() {
    }

    public LogConfiguracion(DatabaseEntity db) {
        this.db = db;
    }

    /**
     * The six names given to Campos.get match fields of IdSistema and follow the argument order of
     * fn_parametro_sucursal.
     */
    public Object[] ParametroSucursal(IdSistema idSistema) {
        return new DataSet(db).Ejecutar("fn_parametro_sucursal", Campos.get(idSistema, "idflagconfig"), Campos.get(idSistema, "id_sucursal"),
                Campos.get(idSistema, "operacion"), Campos.get(idSistema, "value"), Campos.get(idSistema, "estado"), Campos.get(idSistema, "id_usuario"));
    }

    public ListTableModel v_parametro_sucursal(IdSistema idSistema) {
        // The condition is appended verbatim, and a null condition would be rendered as the word
        // null.
        return new DataSet(db).Listar("select * from v_parametro_sucursal " + idSistema.getCondicion());
    }

    /** The system's parameters (0 id, 1 name, 2 default value, 3 default operation). */
    public ListTableModel v_config_sistema(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_config_sistema " + idSistema.getCondicion());
    }
}
