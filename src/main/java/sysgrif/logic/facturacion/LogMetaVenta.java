package sysgrif.logic.facturacion;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sysgrif.ident.ventas.EMetasVenta;

public class LogMetaVenta {

    private DatabaseEntity db;

    public LogMetaVenta() {
    }

    public LogMetaVenta(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] MetaVenta(EMetasVenta p0) {
        return /*GEN*/ null;
    }

    public ListTableModel list_report_metas_ventas(EMetasVenta p0) {
        return /*GEN*/ null;
    }

    public ListTableModel listfamiliaventa(EMetasVenta p0) {
        return /*GEN*/ null;
    }

    public ListTableModel v_metafamilia(EMetasVenta p0) {
        return new DataSet(db).Listar("select * from v_metafamilia " + p0.getCondicion());
    }

    public ListTableModel v_metavendedor(EMetasVenta p0) {
        return new DataSet(db).Listar("select * from v_metavendedor " + p0.getCondicion());
    }
}
