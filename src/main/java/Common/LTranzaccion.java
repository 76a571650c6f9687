/*
 * Reads the active transaction types once into a shared static list of ETranzaccion, copying id,
 * long description and module through Cache.s, and returns that same list object on every later
 * call.
 */
package Common;

import TableModel.ListTableModel;
import java.util.ArrayList;
import java.util.List;

/** The transaction types of the stock movements, with the module (NI, NS, ...) they belong to. */
public class LTranzaccion {

    private static final List<ETranzaccion> TRANZACCION = new ArrayList<>();

    public static List<ETranzaccion> Tranzaccion() {
        if (TRANZACCION.isEmpty()) {
            ListTableModel t = Cache.list(null, "select id_tranzaccion, descripcion_larga, modulo from tranzaccion where id_estado = 1 order by id_tranzaccion");
            List<ETranzaccion> out = new ArrayList<>();
            for (int i = 0; i < t.getRowCount(); i++) {
                ETranzaccion e = new ETranzaccion();
                e.setId_tranzaccion(Cache.s(t.getValueAt(i, 0)));
                e.setDescripcion_larga(Cache.s(t.getValueAt(i, 1)));
                e.setModulo(Cache.s(t.getValueAt(i, 2)));
                out.add(e);
            }
            // Rows are gathered in a local list and then swapped into the shared one under its
            // lock; a query with no rows leaves the list empty, so the next call queries again.
            synchronized (TRANZACCION) {
                TRANZACCION.clear();
                TRANZACCION.addAll(out);
            }
        }
        return TRANZACCION;
    }
}
