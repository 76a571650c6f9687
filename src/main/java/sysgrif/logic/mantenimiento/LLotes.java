/*
 * Saves inventory lots through fn_grabar_lote and lists them from V_LOTES, using the filter that
 * the ELotes itself carries.
 */
package sysgrif.logic.mantenimiento;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sysgrif.ident.mantenimiento.ELotes;

public class LLotes {

    private DatabaseEntity db;

    public LLotes() {
    }

    public LLotes(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabar(ELotes eLotes) {
        // Both dates go through java.sql.Timestamp.valueOf, and whichever overload applies throws
        // on a null date before the call is made. The user id is sent as its text form, or as
        // null.
        return new DataSet(db).Ejecutar("fn_grabar_lote", eLotes.getOp(), eLotes.getId_lote(), eLotes.getId_sucursal(),
                eLotes.getId_almacen(), eLotes.getNro_lote(), eLotes.getId_producto(), eLotes.getId_unimed(),
                java.sql.Timestamp.valueOf(eLotes.getFecha()), java.sql.Timestamp.valueOf(eLotes.getFecha_vencimiento()),
                eLotes.getStock(), eLotes.getStock_inicial(), eLotes.getCosto_inicial(), eLotes.getValor_inicial(),
                eLotes.getCantidad(), eLotes.getId_estado(), eLotes.getId_usuario() == null ? null : eLotes.getId_usuario().toString());
    }

    public ListTableModel V_LOTES(ELotes eLotes) {
        return new DataSet(db).Listar("select * from V_LOTES " + eLotes.getCondicion());
    }
}
