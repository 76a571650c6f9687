/*
 * Reads a customer, or that customer's addresses, by id_persona and turns each row into a map from
 * column name to value, keeping the rows in query order.
 */
package Planillas;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import sysgrif.ident.planillas.IdPersona;

/** A customer and its addresses as lists of name/value maps, for the sync with the mobile app. */
public class CustomerLogic {

    private DatabaseEntity db;

    public CustomerLogic() {
    }

    public CustomerLogic(DatabaseEntity db) {
        this.db = db;
    }

    public List<Map<String,Object>> addressCustomers(IdPersona idPersona) {
        return filas(new DataSet(db).Listar("select * from V_DIRECCION where id_persona = ? order by id_direccion", idPersona.getId_persona()));
    }

    public List<Map<String,Object>> listCustomers(IdPersona idPersona) {
        return filas(new DataSet(db).Listar("select * from v_persona where id_persona = ?", idPersona.getId_persona()));
    }

    private static List<Map<String, Object>> filas(ListTableModel t) {
        List<Map<String, Object>> lista = new ArrayList<>();
        for (int i = 0; i < t.getRowCount(); i++) {
            // A LinkedHashMap keeps the columns in table order; if two columns share a name, the
            // later value replaces the earlier one.
            Map<String, Object> fila = new LinkedHashMap<>();
            for (int c = 0; c < t.getColumnCount(); c++) {
                Object v = t.getValueAt(i, c);
                // Date values, including the java.sql subclasses of java.util.Date, become their
                // toString text, and other values pass through as they are. A query with no rows
                // gives an empty list.
                fila.put(t.getColumnName(c), v instanceof java.util.Date ? v.toString() : v);
            }
            lista.add(fila);
        }
        return lista;
    }
}
