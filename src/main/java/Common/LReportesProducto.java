package Common;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;

public class LReportesProducto {

    private DatabaseEntity db;

    public LReportesProducto() {
    }

    public LReportesProducto(DatabaseEntity db) {
        this.db = db;
    }

    /** Saves a report type with the products added to it. */
    public Object[] AddTipoReporte(EReporteProducto p0) {
        return new DataSet(db).Ejecutar("fn_grabar_tiporeporte", p0.getOp(), p0.getId(), p0.getNombre(),
                p0.getIdEstado(), p0.getModelo());
    }

    /** Removes a product (its row id) from its report type. */
    public Object[] RemoveItemReporte(EReporteProducto p0) {
        return new DataSet(db).Ejecutar("fn_quitar_producto_reporte", p0.getId());
    }

    public ListTableModel v_ProductosReporte(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_ProductosReporte " + p0.getCondicion());
    }

    public ListTableModel v_tiporeporte(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_tiporeporte " + p0.getCondicion());
    }
}
