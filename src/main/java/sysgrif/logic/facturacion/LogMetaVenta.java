package sysgrif.logic.facturacion;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sysgrif.ident.ventas.EMetasVenta;

/** The sales goals of a month, by seller and by family, and their progress. */
public class LogMetaVenta {

    /**
     * Connection every DataSet in this class is built on; the no-argument constructor leaves it
     * null.
     */
    private DatabaseEntity db;

    public LogMetaVenta() {
    }

    public LogMetaVenta(DatabaseEntity db) {
        this.db = db;
    }

    /**
     * Puts the caller's filter after the function call, with a space before it. A null condition
     * adds nothing, so the call runs unfiltered.
     */
    private static String condicion(EMetasVenta eMetasVenta) {
        return eMetasVenta.getCondicion() == null ? "" : " " + eMetasVenta.getCondicion();
    }

    /** Saves the goal (op 1 new, 2 idMeta) with its families' and sellers' grids: {"Ok", id} or the message. */
    public Object[] MetaVenta(EMetasVenta eMetasVenta) {
        // The user id goes as text, and a null user stays null so toString is never called on it.
        // Both grids are sent as JSON in one call.
        return new DataSet(db).Ejecutar("fn_grabar_meta_venta", eMetasVenta.getOp(), eMetasVenta.getIdMeta(), eMetasVenta.getId_Año(), eMetasVenta.getId_mes(),
                eMetasVenta.getId_usuario() == null ? null : eMetasVenta.getId_usuario().toString(), eMetasVenta.isFamilia(), eMetasVenta.isProveedor(), eMetasVenta.isItem(),
                DataSet.toJson(eMetasVenta.getModelFamilia()), DataSet.toJson(eMetasVenta.getModelVendedor()));
    }

    /** Each seller's progress on the goal of each family at the date (fecha dd/MM/yyyy) of the month. */
    public ListTableModel list_report_metas_ventas(EMetasVenta eMetasVenta) {
        // Only the date is turned to text; a null date stays null instead of throwing.
        return new DataSet(db).Listar("select * from fn_report_metas_ventas(?, ?, ?)" + condicion(eMetasVenta), eMetasVenta.getId_Año(), eMetasVenta.getId_mes(),
                eMetasVenta.getFecha() == null ? null : eMetasVenta.getFecha().toString());
    }

    /** The families with what was sold of them in the month: 0 id, 1 name, 2 sold. */
    public ListTableModel listfamiliaventa(EMetasVenta eMetasVenta) {
        // Year and month are bound as parameters; only the condition is joined as text.
        return new DataSet(db).Listar("select * from fn_familia_venta(?, ?)" + condicion(eMetasVenta), eMetasVenta.getId_Año(), eMetasVenta.getId_mes());
    }

    /** The sellers with what they sold in the month: 0 id, 1 name, 2 sold. */
    public ListTableModel listvendedorventa(EMetasVenta eMetasVenta) {
        return new DataSet(db).Listar("select * from fn_vendedor_venta(?, ?)" + condicion(eMetasVenta), eMetasVenta.getId_Año(), eMetasVenta.getId_mes());
    }

    public ListTableModel v_metafamilia(EMetasVenta eMetasVenta) {
        // The condition is appended as it comes, after the view name and a space.
        return new DataSet(db).Listar("select * from v_metafamilia " + eMetasVenta.getCondicion());
    }

    public ListTableModel v_metavendedor(EMetasVenta eMetasVenta) {
        return new DataSet(db).Listar("select * from v_metavendedor " + eMetasVenta.getCondicion());
    }

    public ListTableModel v_metaventa(EMetasVenta eMetasVenta) {
        return new DataSet(db).Listar("select * from v_metaventa " + eMetasVenta.getCondicion());
    }

    public ListTableModel v_metafamiliavendedor(EMetasVenta eMetasVenta) {
        return new DataSet(db).Listar("select * from v_metafamiliavendedor " + eMetasVenta.getCondicion());
    }

    /** Saves a seller's goal (idMeta: its id) split by family (modelFamilia: 0 family, 2 goal). */
    public Object[] MetaFamiliaVendedor(EMetasVenta eMetasVenta) {
        // Only the goal id and the family grid are sent; no op is passed.
        return new DataSet(db).Ejecutar("fn_grabar_meta_familia_vendedor", eMetasVenta.getIdMeta(), DataSet.toJson(eMetasVenta.getModelFamilia()));
    }
}
