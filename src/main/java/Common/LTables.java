package Common;

import TableModel.ListTableModel;
import database.DataSet;
import org.json.JSONArray;
import org.json.JSONObject;
import util.Gutil;

/**
 * The catalogues that the screens fill their lists from, as one JSON object by catalogue name:
 * the fixed ones of tables.json on the classpath and of the database function fn_tables (when
 * there is one), and the ones that the database keeps as data (table ltables: the name and the
 * query of its items, e.g. countries and departments), read anew on each call so that a new
 * department shows at once.
 */
public class LTables {

    private static String data;

    public static String Data() {
        if (data == null) {
            // tables.json is read once and kept as text. It is parsed anew on each call, so the
            // entries merged in below never reach the kept text.
            try (java.io.InputStream in = LTables.class.getResourceAsStream("/tables.json")) {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                data = new String(out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
            } catch (java.io.IOException | NullPointerException e) {
                data = "{}";
            }
        }
        JSONObject tablas = new JSONObject(data);
        DataSet ds = new DataSet(new Gutil().paramsDatabase());
        // The exists guard gives no rows, instead of an error, on a database without fn_tables.
        ListTableModel f = ds.Listar("select fn_tables()::text where exists (select 1 from pg_proc where proname = 'fn_tables')");
        if (f.getRowCount() > 0 && f.getValueAt(0, 0) != null) {
            JSONObject fijas = new JSONObject(f.getValueAt(0, 0).toString());
            for (String clave : fijas.keySet()) {
                // An fn_tables entry replaces the tables.json entry of the same name.
                tablas.put(clave, fijas.get(clave));
            }
        }
        ListTableModel t = ds.Listar("select clave, consulta from ltables");
        for (int i = 0; i < t.getRowCount(); i++) {
            // Each stored query becomes a subquery whose rows are gathered into one JSON array;
            // coalesce gives [] when it returns no rows.
            ListTableModel items = ds.Listar("select coalesce(json_agg(x), '[]')::text from (" + t.getValueAt(i, 1) + ") x");
            if (items.getRowCount() > 0) {
                // These entries are put last, so they replace both earlier sources under the same
                // name.
                tablas.put(t.getValueAt(i, 0).toString(), new JSONArray(items.getValueAt(0, 0).toString()));
            }
        }
        return tablas.toString();
    }
}
