/*
 * Lists credit requests, registers or edits one, and approves or rejects one. Each action calls
 * its own database function through a new DataSet; the two listings return a ResultSet and a
 * ListTableModel.
 */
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

    /**
     * Returns a ResultSet, while v_solicitud_credito below returns a ListTableModel, even though
     * both are filtered by getCondicion().
     */
    public ResultSet v_listar_solicitud_credito(IdSistema idSistema) {
        return new DataSet(db).Resultado("select * from v_listar_solicitud_credito " + idSistema.getCondicion());
    }

    public ListTableModel v_solicitud_credito(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_solicitud_credito " + idSistema.getCondicion());
    }

    /** Registers (getId() 0) or changes a pending credit request; returns {"Ok", id, numero} or {message}. */
    public Object[] GrabarSolicitud(sysgrif.ident.ventas.IdSolicitudCredito idSolicitudCredito) {
        // Eight positional values: the ids, term days and number of instalments go as text through
        // String.valueOf; the note and user go as returned. An id of 0 registers a new request.
        return new DataSet(db).Ejecutar("fn_grabar_solicitud_credito", String.valueOf(idSolicitudCredito.getId()), String.valueOf(idSolicitudCredito.getId_sucursal()),
                String.valueOf(idSolicitudCredito.getId_pedido()), String.valueOf(idSolicitudCredito.getId_sucursalpedido()), String.valueOf(idSolicitudCredito.getPlazo_dias()),
                String.valueOf(idSolicitudCredito.getNro_cuotas()), idSolicitudCredito.getObservacion(), idSolicitudCredito.getId_usuario());
    }

    /** Approves (isAprobar) or rejects a pending request; returns {"Ok"} or {message}. */
    public Object[] AprobarSolicitud(sysgrif.ident.ventas.IdSolicitudCredito idSolicitudCredito) {
        // The decision goes as a boolean from isAprobar(), not as text, so the function receives
        // true or false together with the note and user.
        return new DataSet(db).Ejecutar("fn_aprobar_solicitud_credito", String.valueOf(idSolicitudCredito.getId()), String.valueOf(idSolicitudCredito.getId_sucursal()),
                idSolicitudCredito.isAprobar(), idSolicitudCredito.getObservacion(), idSolicitudCredito.getId_usuario());
    }
}
