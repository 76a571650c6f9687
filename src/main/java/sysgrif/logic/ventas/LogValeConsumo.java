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
        return /*GEN*/ null;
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
