package logic.data.configuracion;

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
        return /*GEN*/ null;
    }

    public ListTableModel v_parametro_sucursal(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_parametro_sucursal " + p0.getCondicion());
    }
}
