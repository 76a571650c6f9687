package sysgrif.logic.ventas;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sistema.IdSistema;
import sysgrif.ident.ventas.IdCotizacion;

public class LogCotizacion {

    private DatabaseEntity db;

    public LogCotizacion() {
    }

    public LogCotizacion(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] AnularCotizacion(IdCotizacion p0) {
        return /*GEN*/ null;
    }

    public Object[] FacturarPedidos(IdCotizacion p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarCotizacion(IdCotizacion p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarSeguimiento(IdCotizacion p0) {
        return /*GEN*/ null;
    }

    public ListTableModel V_CABCHECKIN(IdSistema p0) {
        return new DataSet(db).Listar("select * from V_CABCHECKIN " + p0.getCondicion());
    }

    public ListTableModel V_CABCOTIZACION(IdSistema p0) {
        return new DataSet(db).Listar("select * from V_CABCOTIZACION " + p0.getCondicion());
    }

    public ListTableModel V_CABPREVENTA(IdSistema p0) {
        return new DataSet(db).Listar("select * from V_CABPREVENTA " + p0.getCondicion());
    }

    public ListTableModel V_PEDIDOSPENDIENTESFACTURACION(IdSistema p0) {
        return new DataSet(db).Listar("select * from V_PEDIDOSPENDIENTESFACTURACION " + p0.getCondicion());
    }

    public ResultSet V_PREVENTAPNL(IdCotizacion p0) {
        return new DataSet(db).Resultado("select * from V_PREVENTAPNL " + p0.getCondicion());
    }

    public ResultSet fn_despacho_almacen_definitivo(IdCotizacion p0) {
        return /*GEN*/ null;
    }

    public ResultSet fn_despacho_almacen_definitivo_r(IdCotizacion p0) {
        return /*GEN*/ null;
    }

    public ListTableModel v_detallecomanda(IdCotizacion p0) {
        return new DataSet(db).Listar("select * from v_detallecomanda " + p0.getCondicion());
    }

    public ListTableModel v_detcotizaprevente(IdCotizacion p0) {
        return new DataSet(db).Listar("select * from v_detcotizaprevente " + p0.getCondicion());
    }

    public ListTableModel v_detcotizaprevente_solicitud_credito(IdCotizacion p0) {
        return new DataSet(db).Listar("select * from v_detcotizaprevente_solicitud_credito " + p0.getCondicion());
    }

    public ResultSet v_pre_orden_carga(IdCotizacion p0) {
        return new DataSet(db).Resultado("select * from v_pre_orden_carga " + p0.getCondicion());
    }

    public ListTableModel v_seguimientocotizacion(IdCotizacion p0) {
        return new DataSet(db).Listar("select * from v_seguimientocotizacion " + p0.getCondicion());
    }
}
