/*
 * Wraps the database calls for report types and their products. It saves a type through
 * fn_grabar_tiporeporte and removes a product through fn_quitar_producto_reporte. It also lists
 * two views using a condition that IdSistema supplies. Each call opens a new DataSet on the
 * DatabaseEntity given at construction.
 */
package Common;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;

public class LReportesProducto {

    private DatabaseEntity db;

    /**
     * Leaves db null, so every call then passes null to DataSet.
     */
    public LReportesProducto() {
    }

    public LReportesProducto(DatabaseEntity db) {
        this.db = db;
    }

    /** Saves a report type with the products added to it. */
    public Object[] AddTipoReporte(EReporteProducto reporteProducto) {
        // The arguments go in the order op, id, name, state, model. That order must match the
        // parameters of the database function.
        return new DataSet(db).Ejecutar("fn_grabar_tiporeporte", reporteProducto.getOp(), reporteProducto.getId(), reporteProducto.getNombre(),
                reporteProducto.getIdEstado(), reporteProducto.getModelo());
    }

    /** Removes a product (its row id) from its report type. */
    public Object[] RemoveItemReporte(EReporteProducto reporteProducto) {
        return new DataSet(db).Ejecutar("fn_quitar_producto_reporte", reporteProducto.getId());
    }

    public ListTableModel v_ProductosReporte(IdSistema idSistema) {
        // The condition is appended straight after the view name, so it must carry its own where
        // keyword.
        return new DataSet(db).Listar("select * from v_ProductosReporte " + idSistema.getCondicion());
    }

    public ListTableModel v_tiporeporte(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_tiporeporte " + idSistema.getCondicion());
    }
}
