package sysgrif.logic.almacen;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sistema.IdSistema;
import sysgrif.ident.almacen.IdGuia;

public class LogGuiaventas {

    private DatabaseEntity db;

    public LogGuiaventas() {
    }

    public LogGuiaventas(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Anular(IdGuia p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarGuiaRemtransportista(IdGuia p0) {
        return /*GEN*/ null;
    }

    public Object[] Grabargt(IdGuia p0) {
        return /*GEN*/ null;
    }

    public Object[] Grabargv(IdGuia p0) {
        return /*GEN*/ null;
    }

    public ListTableModel V_DETGUIAVENTA(IdSistema p0) {
        return new DataSet(db).Listar("select * from V_DETGUIAVENTA " + p0.getCondicion());
    }

    public ListTableModel V_DETMOVALMACEN(IdSistema p0) {
        return new DataSet(db).Listar("select * from V_DETMOVALMACEN " + p0.getCondicion());
    }

    public ListTableModel v__vales__Carga(IdSistema p0) {
        return new DataSet(db).Listar("select * from v__vales__Carga " + p0.getCondicion());
    }

    public ListTableModel v_guiaremisionTransportista(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_guiaremisionTransportista " + p0.getCondicion());
    }

    public ListTableModel v_guiaremisionventa(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_guiaremisionventa " + p0.getCondicion());
    }

    public ResultSet v_guiaremisionventa_r(IdSistema p0) {
        return new DataSet(db).Resultado("select * from v_guiaremisionventa_r " + p0.getCondicion());
    }

    public ListTableModel v_guiaremtraslado(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_guiaremtraslado " + p0.getCondicion());
    }

    public ListTableModel v_serie_guia(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_serie_guia " + p0.getCondicion());
    }
}
