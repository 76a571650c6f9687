/*
 * Annuls and saves consumption vouchers and reads them from several views. Saving sends the bean
 * as JSON and the voucher lines as a second JSON argument. The readers filter each view by the
 * bean's getCondicion() text.
 */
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

    public Object[] AnularValeConsumo(IdValeConsumo idValeConsumo) {
        // Only the voucher id, as text, and the user are sent; the voucher's branch is not part of
        // the call.
        return new DataSet(db).Ejecutar("fn_anular_vale_consumo", String.valueOf(idValeConsumo.getId_vale()), idValeConsumo.getId_usuario());
    }

    /** Saves a voucher with its lines modelo [item, product, description, unit, quantity, price, total, unit id]; returns {"Ok", id, vale}. */
    public Object[] GrabarValeConsumo(IdValeConsumo idValeConsumo, sistema.ModelClass modelo) {
        // The header travels only inside the bean's JSON, and modelo is serialized as the caller
        // passed it.
        return new DataSet(db).Ejecutar("fn_grabar_vale_consumo", BeanJson.of(idValeConsumo), DataSet.toJson(modelo));
    }

    /**
     * Reads the voucher lines and their balances from v_detvalesconsumo_saldos.
     */
    public ListTableModel v_detvalesconsumo_saldos(IdValeConsumo idValeConsumo) {
        return new DataSet(db).Listar("select * from v_detvalesconsumo_saldos " + idValeConsumo.getCondicion());
    }

    public ListTableModel v_valesconsumo(IdValeConsumo idValeConsumo) {
        return new DataSet(db).Listar("select * from v_valesconsumo " + idValeConsumo.getCondicion());
    }

    /**
     * The same filter as v_valesconsumo, returned as a ResultSet rather than a grid model.
     */
    public ResultSet v_valesconsumo_r(IdValeConsumo idValeConsumo) {
        return new DataSet(db).Resultado("select * from v_valesconsumo_r " + idValeConsumo.getCondicion());
    }

    public ListTableModel v_valesconsumofact(IdValeConsumo idValeConsumo) {
        return new DataSet(db).Listar("select * from v_valesconsumofact " + idValeConsumo.getCondicion());
    }

    public ListTableModel v_valesconsumosinfac(IdValeConsumo idValeConsumo) {
        return new DataSet(db).Listar("select * from v_valesconsumosinfac " + idValeConsumo.getCondicion());
    }
}
