package sysgrif.logic.ventas;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sysgrif.ident.ventas.IdValeConsumo;

public class LogValeConsumo {

    private DatabaseEntity db;

    public LogValeConsumo() {
    }

    public LogValeConsumo(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] AnularValeConsumo(IdValeConsumo p0) {
        return new DataSet(db).Ejecutar("fn_anular_vale_consumo", String.valueOf(p0.getId_vale()), p0.getId_usuario());
    }

    /** Saves a voucher with its lines p1 [item, product, description, unit, quantity, price, total, unit id]; returns {"Ok", id, vale}. */
    public Object[] GrabarValeConsumo(IdValeConsumo p0, sistema.ModelClass p1) {
        return new DataSet(db).Ejecutar("fn_grabar_vale_consumo", BeanJson.of(p0), DataSet.toJson(p1));
    }

    public ListTableModel v_detvalesconsumo_saldos(IdValeConsumo p0) {
        return new DataSet(db).Listar("select * from v_detvalesconsumo_saldos " + p0.getCondicion());
    }

    public ListTableModel v_valesconsumo(IdValeConsumo p0) {
        return new DataSet(db).Listar("select * from v_valesconsumo " + p0.getCondicion());
    }

    public ResultSet v_valesconsumo_r(IdValeConsumo p0) {
        return new DataSet(db).Resultado("select * from v_valesconsumo_r " + p0.getCondicion());
    }

    public ListTableModel v_valesconsumofact(IdValeConsumo p0) {
        return new DataSet(db).Listar("select * from v_valesconsumofact " + p0.getCondicion());
    }

    public ListTableModel v_valesconsumosinfac(IdValeConsumo p0) {
        return new DataSet(db).Listar("select * from v_valesconsumosinfac " + p0.getCondicion());
    }
}
