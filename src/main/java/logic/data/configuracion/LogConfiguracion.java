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

    public Object[] ParametroSucursal(IdSistema p0) {
        return new DataSet(db).Ejecutar("fn_parametro_sucursal", Campos.get(p0, "idflagconfig"), Campos.get(p0, "id_sucursal"),
                Campos.get(p0, "operacion"), Campos.get(p0, "value"), Campos.get(p0, "estado"), Campos.get(p0, "id_usuario"));
    }

    public ListTableModel v_parametro_sucursal(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_parametro_sucursal " + p0.getCondicion());
    }

    /** The system's parameters (0 id, 1 name, 2 default value, 3 default operation). */
    public ListTableModel v_config_sistema(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_config_sistema " + p0.getCondicion());
    }
}
