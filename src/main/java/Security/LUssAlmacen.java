/*
 * Keeps a shared in-memory list of v_usuarioalmacen rows: LUssAlmacen reloads it from a given
 * database, and UssAlmacen loads it on first use from the default one and hands out copies.
 */
package Security;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.util.ArrayList;
import java.util.List;
import util.Gutil;

/** The warehouses that each user may work with, and the user's default one in each branch. */
public class LUssAlmacen {

    /**
     * Guarded by synchronizing on the list itself; callers receive copies, so they cannot alter
     * it.
     */
    private static final List<EUssAlmacen> ussAlmacen = new ArrayList<>();

    public static ListTableModel LUssAlmacen(DatabaseEntity db) {
        ListTableModel t = new DataSet(db).Listar(
                "select id_almacen, id_sucursal, id_usuario, predeterminado from v_usuarioalmacen order by id_usuario, id_almacen");
        // Clearing and refilling under the lock keeps readers from seeing a half-filled list.
        synchronized (ussAlmacen) {
            ussAlmacen.clear();
            ussAlmacen.addAll(LUsuario.llenar(EUssAlmacen.class, t));
        }
        return t;
    }

    public static List<EUssAlmacen> UssAlmacen() {
        synchronized (ussAlmacen) {
            // Emptiness is the only load marker, so when the view has no rows every call queries
            // again; the nested lock is reentrant.
            if (ussAlmacen.isEmpty()) {
                LUssAlmacen(new Gutil().paramsDatabase());
            }
            return new ArrayList<>(ussAlmacen);
        }
    }
}
