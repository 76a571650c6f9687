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

    public Object[] Grabar(ELotes p0) {
        return new DataSet(db).Ejecutar("fn_grabar_lote", p0.getOp(), p0.getId_lote(), p0.getId_sucursal(),
                p0.getId_almacen(), p0.getNro_lote(), p0.getId_producto(), p0.getId_unimed(),
                java.sql.Timestamp.valueOf(p0.getFecha()), java.sql.Timestamp.valueOf(p0.getFecha_vencimiento()),
                p0.getStock(), p0.getStock_inicial(), p0.getCosto_inicial(), p0.getValor_inicial(),
                p0.getCantidad(), p0.getId_estado(), p0.getId_usuario() == null ? null : p0.getId_usuario().toString());
    }

    public ListTableModel V_LOTES(ELotes p0) {
        return new DataSet(db).Listar("select * from V_LOTES " + p0.getCondicion());
    }
}
