/*
 * Keeps a static table of active attributes from v_attributes. It is filled by the static
 * LAttribute method, or lazily by CboAttribute. Instances bound to a DatabaseEntity save new
 * attributes.
 */
package Almacen;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;

/** Cache of the product attributes (size, presentation...). */
public class LAttribute {

    private static ListTableModel atributos;
    private DatabaseEntity db;

    public LAttribute(DatabaseEntity db) {
        this.db = db;
    }

    /**
     * A static method, not the constructor, despite sharing the class name; each call replaces the
     * shared table and returns it.
     */
    public static ListTableModel LAttribute(DatabaseEntity db) {
        atributos = new DataSet(db).Listar("select * from v_attributes where id_estado = 1 order by id");
        return atributos;
    }

    public static ComboBoxModel CboAttribute() {
        // Reloads when nothing was loaded yet or the last load had no rows, so an empty view is
        // queried again on every call.
        if (atributos == null || atributos.getRowCount() == 0) {
            LAttribute(new util.Gutil().paramsDatabase());
        }
        ComboBoxModel cbo = new ComboBoxModel();
        for (int i = 0; i < atributos.getRowCount(); i++) {
            // The value is column 0 and the text is column 1, in id order.
            cbo.Add(atributos.getValueAt(i, 0), atributos.getValueAt(i, 1));
        }
        return cbo;
    }

    /** Saves a new attribute: {"Ok", id}. */
    public Object[] Grabar(String name) {
        return new DataSet(db).Ejecutar("fn_grabar_atributo", name);
    }
}
