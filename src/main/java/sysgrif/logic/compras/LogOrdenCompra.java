/*
 * Lists and saves purchase orders. Three methods read order views filtered by the bean's condition
 * text. Grabar sends the header values and the detail grid, as JSON, to fn_grabar_orden_compra,
 * and ActualizarEstado sends the order id and its new state to fn_estado_orden_compra. Each call
 * opens a new DataSet on the db given to the constructor.
 */
package sysgrif.logic.compras;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sysgrif.ident.compras.IdOrdenCompra;

public class LogOrdenCompra {

    /**
     * Null when the no-argument constructor is used.
     */
    private DatabaseEntity db;

    public LogOrdenCompra() {
    }

    public LogOrdenCompra(DatabaseEntity db) {
        this.db = db;
    }

    public ListTableModel V_ORDENCOMPRA(IdOrdenCompra idOrdenCompra) {
        return new DataSet(db).Listar("select * from V_ORDENCOMPRA " + idOrdenCompra.getCondicion());
    }

    public ResultSet V_ORDENCOMPRARPT(IdOrdenCompra idOrdenCompra) {
        // Same view query form as the listing above, returned as a raw ResultSet.
        return new DataSet(db).Resultado("select * from V_ORDENCOMPRARPT " + idOrdenCompra.getCondicion());
    }

    public ListTableModel V_ORDENCOMPRARPT_TBL(IdOrdenCompra idOrdenCompra) {
        return new DataSet(db).Listar("select * from V_ORDENCOMPRARPT_TBL " + idOrdenCompra.getCondicion());
    }

    /** Saves a purchase order (new when id_cotizaorden is 0) and its lines: ("Ok", id) or the message. */
    public Object[] Grabar(IdOrdenCompra idOrdenCompra) {
        // The argument order must match fn_grabar_orden_compra. A null detail grid is sent as
        // "[]".
        return new DataSet(db).Ejecutar("fn_grabar_orden_compra", idOrdenCompra.getId_cotizaorden(), idOrdenCompra.getId_proveedor(),
                idOrdenCompra.getFecha_entrega(), idOrdenCompra.getId_moneda(), idOrdenCompra.getObservacion(), idOrdenCompra.getId_sucursal(),
                idOrdenCompra.getDetalle() == null ? "[]" : DataSet.toJson(idOrdenCompra.getDetalle()));
    }

    /** Sets a purchase order's state (estado_orden). */
    public Object[] ActualizarEstado(IdOrdenCompra idOrdenCompra) {
        // The bean's id_estado is passed unchanged, and the function decides which states are
        // allowed.
        return new DataSet(db).Ejecutar("fn_estado_orden_compra", idOrdenCompra.getId_cotizaorden(), idOrdenCompra.getId_estado());
    }
}
