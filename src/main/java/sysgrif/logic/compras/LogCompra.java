package sysgrif.logic.compras;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sysgrif.ident.compras.IdCompra;
import sysgrif.ident.creditos.IdCreditos;

public class LogCompra {

    private DatabaseEntity db;

    public LogCompra() {
    }

    public LogCompra(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] AnularCompra(IdCompra p0) {
        return /*GEN*/ null;
    }

    public Object[] AnularNotaCredito(IdCompra p0) {
        return /*GEN*/ null;
    }

    public Object[] AnularReciboHonorarios(IdCompra p0) {
        return /*GEN*/ null;
    }

    public Object[] GenCorrelCompra(IdCompra p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarCanje(IdCompra p0, IdCreditos p1) {
        return /*GEN*/ null;
    }

    public Object[] GrabarEgresos(IdCompra p0, IdCreditos p1) {
        return /*GEN*/ null;
    }

    public Object[] RelacionGuiaCompra(IdCompra p0) {
        return /*GEN*/ null;
    }

    public ListTableModel V__DET__EGRESOS(IdCompra p0) {
        return new DataSet(db).Listar("select * from V__DET__EGRESOS " + p0.getCondicion());
    }

    public ListTableModel fn__registrocompras_simplificado__ple(IdCompra p0) {
        return /*GEN*/ null;
    }

    public ListTableModel fn_list_HistoricoPrecioscomprasProductomensual(IdCompra p0) {
        return /*GEN*/ null;
    }

    public ListTableModel v__nota__credito__proveedores(IdCompra p0) {
        return new DataSet(db).Listar("select * from v__nota__credito__proveedores " + p0.getCondicion());
    }

    public ListTableModel v__registrocompras__ple(IdCompra p0) {
        return new DataSet(db).Listar("select * from v__registrocompras__ple " + p0.getCondicion());
    }

    public ListTableModel v_compras(IdCompra p0) {
        return new DataSet(db).Listar("select * from v_compras " + p0.getCondicion());
    }

    public ResultSet v_compras_por_familia_series_r(IdCompra p0) {
        return new DataSet(db).Resultado("select * from v_compras_por_familia_series_r " + p0.getCondicion());
    }

    public ListTableModel v_compras_sin_canje(IdCompra p0) {
        return new DataSet(db).Listar("select * from v_compras_sin_canje " + p0.getCondicion());
    }

    public ListTableModel v_comprasxproducto(IdCompra p0) {
        return new DataSet(db).Listar("select * from v_comprasxproducto " + p0.getCondicion());
    }

    public ListTableModel v_detalle_compra_apllica_nota_Credito(IdCompra p0) {
        return new DataSet(db).Listar("select * from v_detalle_compra_apllica_nota_Credito " + p0.getCondicion());
    }

    public ListTableModel v_egresos(IdCompra p0) {
        return new DataSet(db).Listar("select * from v_egresos " + p0.getCondicion());
    }

    public ListTableModel v_rbohonorarios(IdCompra p0) {
        return new DataSet(db).Listar("select * from v_rbohonorarios " + p0.getCondicion());
    }

    public ListTableModel v_registrocompras(IdCompra p0) {
        return new DataSet(db).Listar("select * from v_registrocompras " + p0.getCondicion());
    }

    public ResultSet v_registrocompras_r(IdCompra p0) {
        return new DataSet(db).Resultado("select * from v_registrocompras_r " + p0.getCondicion());
    }

    public ResultSet v_ventas_x_proveedor(IdCompra p0) {
        return new DataSet(db).Resultado("select * from v_ventas_x_proveedor " + p0.getCondicion());
    }
}
