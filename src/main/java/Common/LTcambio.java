package Common;

import TableModel.ListTableModel;
import database.DatabaseEntity;

/**
 * The exchange rate in force: getTCambio holds (id_tipocambio, compra, venta, mercado) of the
 * latest default rate in its first row; TipoCambio reloads it with the caller's condition.
 */
public class LTcambio {

    /**
     * Loaded once when the class initialises; each TipoCambio call replaces it, whatever condition
     * that call passed.
     */
    public static ListTableModel getTCambio = TipoCambio("where id_estado = 1 and predeterminado order by fecha desc, id_tipocambio desc limit 1", null);

    public static ListTableModel TipoCambio(String condicion, DatabaseEntity db) {
        getTCambio = Cache.list(db, "select * from V_TIPOCAMBIO " + condicion);
        return getTCambio;
    }
}
