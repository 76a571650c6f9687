package sysgrif.logic.facturacion;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sysgrif.ident.ventas.EMetasVenta;

/** The sales goals of a month, by seller and by family, and their progress. */
public class LogMetaVenta {

    private DatabaseEntity db;

    public LogMetaVenta() {
    }

    public LogMetaVenta(DatabaseEntity db) {
        this.db = db;
    }

    private static String condicion(EMetasVenta p0) {
        return p0.getCondicion() == null ? "" : " " + p0.getCondicion();
    }

    /** Saves the goal (op 1 new, 2 idMeta) with its families' and sellers' grids: {"Ok", id} or the message. */
    public Object[] MetaVenta(EMetasVenta p0) {
        return new DataSet(db).Ejecutar("fn_grabar_meta_venta", p0.getOp(), p0.getIdMeta(), p0.getId_Año(), p0.getId_mes(),
                p0.getId_usuario() == null ? null : p0.getId_usuario().toString(), p0.isFamilia(), p0.isProveedor(), p0.isItem(),
                DataSet.toJson(p0.getModelFamilia()), DataSet.toJson(p0.getModelVendedor()));
    }

    /** Each seller's progress on the goal of each family at the date (fecha dd/MM/yyyy) of the month. */
    public ListTableModel list_report_metas_ventas(EMetasVenta p0) {
        return new DataSet(db).Listar("select * from fn_report_metas_ventas(?, ?, ?)" + condicion(p0), p0.getId_Año(), p0.getId_mes(),
                p0.getFecha() == null ? null : p0.getFecha().toString());
    }

    /** The families with what was sold of them in the month: 0 id, 1 name, 2 sold. */
    public ListTableModel listfamiliaventa(EMetasVenta p0) {
        return new DataSet(db).Listar("select * from fn_familia_venta(?, ?)" + condicion(p0), p0.getId_Año(), p0.getId_mes());
    }

    /** The sellers with what they sold in the month: 0 id, 1 name, 2 sold. */
    public ListTableModel listvendedorventa(EMetasVenta p0) {
        return new DataSet(db).Listar("select * from fn_vendedor_venta(?, ?)" + condicion(p0), p0.getId_Año(), p0.getId_mes());
    }

    public ListTableModel v_metafamilia(EMetasVenta p0) {
        return new DataSet(db).Listar("select * from v_metafamilia " + p0.getCondicion());
    }

    public ListTableModel v_metavendedor(EMetasVenta p0) {
        return new DataSet(db).Listar("select * from v_metavendedor " + p0.getCondicion());
    }

    public ListTableModel v_metaventa(EMetasVenta p0) {
        return new DataSet(db).Listar("select * from v_metaventa " + p0.getCondicion());
    }

    public ListTableModel v_metafamiliavendedor(EMetasVenta p0) {
        return new DataSet(db).Listar("select * from v_metafamiliavendedor " + p0.getCondicion());
    }

    /** Saves a seller's goal (idMeta: its id) split by family (modelFamilia: 0 family, 2 goal). */
    public Object[] MetaFamiliaVendedor(EMetasVenta p0) {
        return new DataSet(db).Ejecutar("fn_grabar_meta_familia_vendedor", p0.getIdMeta(), DataSet.toJson(p0.getModelFamilia()));
    }
}
