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

    public Object[] AddTipoReporte(EReporteProducto p0) {
        return /*GEN*/ null;
    }

    public Object[] RemoveItemReporte(EReporteProducto p0) {
        return /*GEN*/ null;
    }

    public ListTableModel v_ProductosReporte(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_ProductosReporte " + p0.getCondicion());
    }

    public ListTableModel v_tiporeporte(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_tiporeporte " + p0.getCondicion());
    }
}
