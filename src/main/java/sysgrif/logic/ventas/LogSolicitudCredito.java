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

    /** Registers (getId() 0) or changes a pending credit request; returns {"Ok", id, numero} or {message}. */
    public Object[] GrabarSolicitud(sysgrif.ident.ventas.IdSolicitudCredito p0) {
        return new DataSet(db).Ejecutar("fn_grabar_solicitud_credito", String.valueOf(p0.getId()), String.valueOf(p0.getId_sucursal()),
                String.valueOf(p0.getId_pedido()), String.valueOf(p0.getId_sucursalpedido()), String.valueOf(p0.getPlazo_dias()),
                String.valueOf(p0.getNro_cuotas()), p0.getObservacion(), p0.getId_usuario());
    }

    /** Approves (isAprobar) or rejects a pending request; returns {"Ok"} or {message}. */
    public Object[] AprobarSolicitud(sysgrif.ident.ventas.IdSolicitudCredito p0) {
        return new DataSet(db).Ejecutar("fn_aprobar_solicitud_credito", String.valueOf(p0.getId()), String.valueOf(p0.getId_sucursal()),
                p0.isAprobar(), p0.getObservacion(), p0.getId_usuario());
    }
}
