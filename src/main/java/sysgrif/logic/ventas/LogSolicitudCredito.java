package sysgrif.logic.ventas;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sistema.IdSistema;

public class LogSolicitudCredito {

    private DatabaseEntity db;

    public LogSolicitudCredito() {
    }

    public LogSolicitudCredito(DatabaseEntity db) {
        this.db = db;
    }

    public ResultSet v_listar_solicitud_credito(IdSistema p0) {
        return new DataSet(db).Resultado("select * from v_listar_solicitud_credito " + p0.getCondicion());
    }

    public ListTableModel v_solicitud_credito(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_solicitud_credito " + p0.getCondicion());
    }
}
