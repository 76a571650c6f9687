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

    /** Saves a report type (op 1 new, 2 edit) with the products of its grid, if any. */
    public Object[] AddTipoReporte(EReporteProducto p0) {
        return new DataSet(db).Ejecutar("fn_grabar_tipo_reporte", p0.getOp(), p0.getId(), p0.getNombre(), p0.getIdEstado(),
                p0.getModelo() == null ? "[]" : DataSet.toJson(p0.getModelo()));
    }

    /** Takes one stored product (by its item id) out of its report type. */
    public Object[] RemoveItemReporte(EReporteProducto p0) {
        return new DataSet(db).Ejecutar("fn_quitar_item_reporte", p0.getId());
    }

    public ListTableModel v_ProductosReporte(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_ProductosReporte " + p0.getCondicion());
    }

    public ListTableModel v_tiporeporte(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_tiporeporte " + p0.getCondicion());
    }
}
