/*
 * Caches active attribute values from v_attributes_values as EAttributeValues in a static list.
 * The list is loaded by the static LAttrubuteValues method or lazily by AttributeValues. Instances
 * bound to a DatabaseEntity list the values attached to products and save new values.
 */
package Almacen;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.util.ArrayList;
import java.util.List;
import sistema.IdSistema;

/** Cache of the attributes' values, and the attributes of a product. */
public class LAttrubuteValues {

    private static final List<EAttributeValues> valores = new ArrayList<>();
    private DatabaseEntity db;

    public LAttrubuteValues(DatabaseEntity db, int opcion) {
        this.db = db;
    }

    public static ListTableModel LAttrubuteValues(DatabaseEntity db) {
        ListTableModel tbl = new DataSet(db).Listar("select * from v_attributes_values where id_estado = 1 order by id");
        // The list is cleared and refilled under its own lock, so two refreshes cannot interleave
        // their rows; the query itself runs before the lock is taken.
        synchronized (valores) {
            valores.clear();
            for (int i = 0; i < tbl.getRowCount(); i++) {
                EAttributeValues e = new EAttributeValues();
                e.setId(((Number) tbl.getValueAt(i, 0)).longValue());
                e.setAttribute_id(((Number) tbl.getValueAt(i, 1)).longValue());
                e.setName(String.valueOf(tbl.getValueAt(i, 2)));
                valores.add(e);
            }
        }
        return tbl;
    }

    public static List<EAttributeValues> AttributeValues() {
        // Because each load clears the list first, two callers that both find it empty and both
        // load still end with one copy of each row.
        if (valores.isEmpty()) {
            LAttrubuteValues(new util.Gutil().paramsDatabase());
        }
        // Returns a copy, so callers can change it without touching the cache.
        return new ArrayList<>(valores);
    }

    public ListTableModel v_products_attributes_values(IdSistema idSistema) {
        // The IdSistema condition is appended verbatim after the view name, so it must be a
        // complete where clause or empty.
        return new DataSet(db).Listar("select * from v_products_attributes_values " + idSistema.getCondicion());
    }

    /** Saves a new value of an attribute: {"Ok", id}. */
    public Object[] Grabar(long attribute_id, String name) {
        // The attribute id is cast to int for the call, so it must fit in an int.
        return new DataSet(db).Ejecutar("fn_grabar_atributo_valor", (int) attribute_id, name);
    }
}
