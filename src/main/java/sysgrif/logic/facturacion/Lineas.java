package sysgrif.logic.facturacion;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import javax.swing.table.TableModel;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON for the sales functions: a grid becomes an array of objects keyed by its column names in
 * lower case (the sales screens name their columns alike but not in the same order), and a bean
 * of another module (IdCaja, IdCreditos) an object of its fields, its grids included.
 */
public final class Lineas {

    private Lineas() {
    }

    public static String json(TableModel m) {
        return array(m).toString();
    }

    /**
     * Only what the grid shows is sent: its current rows and columns, every value as text. A null
     * grid gives an empty array.
     */
    private static JSONArray array(TableModel m) {
        JSONArray a = new JSONArray();
        if (m == null) {
            return a;
        }
        for (int r = 0; r < m.getRowCount(); r++) {
            JSONObject o = new JSONObject();
            for (int c = 0; c < m.getColumnCount(); c++) {
                // Trimmed and lower-cased, so a column named " Cantidad " becomes the key
                // "cantidad".
                String k = m.getColumnName(c).trim().toLowerCase();
                // An empty or repeated name falls back to its index. A second "Precio" column at
                // index 5 becomes "c5", so the first one keeps the key and neither value is lost.
                if (k.isEmpty() || o.has(k)) {
                    k = "c" + c;
                }
                Object v = m.getValueAt(r, c);
                // Cells keep JSON null rather than being left out, so every object of the array
                // has the same keys.
                o.put(k, v == null ? JSONObject.NULL : v.toString());
            }
            a.put(o);
        }
        return a;
    }

    public static String bean(Object b) {
        JSONObject o = new JSONObject();
        if (b == null) {
            return o.toString();
        }
        // Only fields the bean's own class declares are read. Fields inherited from a parent class
        // are not sent.
        for (Field f : b.getClass().getDeclaredFields()) {
            // Static fields (constants) are not data of the bean and are skipped.
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            try {
                f.setAccessible(true);
                Object v = f.get(b);
                // A grid field becomes a nested array built by the same rules as json.
                if (v instanceof TableModel) {
                    o.put(f.getName().toLowerCase(), array((TableModel) v));
                } else if (v != null) {
                    o.put(f.getName().toLowerCase(), v.toString());
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return o.toString();
    }
}
