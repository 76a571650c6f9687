package sysgrif.logic.compras;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sysgrif.ident.compras.IdOrdenCompra;

public class LogOrdenCompra {

    private DatabaseEntity db;

    public LogOrdenCompra() {
    }

    public LogOrdenCompra(DatabaseEntity db) {
        this.db = db;
    }

    public ListTableModel V_ORDENCOMPRA(IdOrdenCompra p0) {
        return new DataSet(db).Listar("select * from V_ORDENCOMPRA " + p0.getCondicion());
    }

    public ResultSet V_ORDENCOMPRARPT(IdOrdenCompra p0) {
        return new DataSet(db).Resultado("select * from V_ORDENCOMPRARPT " + p0.getCondicion());
    }

    public ListTableModel V_ORDENCOMPRARPT_TBL(IdOrdenCompra p0) {
        return new DataSet(db).Listar("select * from V_ORDENCOMPRARPT_TBL " + p0.getCondicion());
    }

    /** Saves a purchase order (new when id_cotizaorden is 0) and its lines: ("Ok", id) or the message. */
    public Object[] Grabar(IdOrdenCompra p0) {
        return new DataSet(db).Ejecutar("fn_grabar_orden_compra", p0.getId_cotizaorden(), p0.getId_proveedor(),
                p0.getFecha_entrega(), p0.getId_moneda(), p0.getObservacion(), p0.getId_sucursal(),
                p0.getDetalle() == null ? "[]" : DataSet.toJson(p0.getDetalle()));
    }

    /** Sets a purchase order's state (estado_orden). */
    public Object[] ActualizarEstado(IdOrdenCompra p0) {
        return new DataSet(db).Ejecutar("fn_estado_orden_compra", p0.getId_cotizaorden(), p0.getId_estado());
    }
}
