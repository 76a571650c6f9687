package Security;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.util.ArrayList;
import java.util.List;
import util.Gutil;

/**
 * The document series that each user may issue, by process, voucher and branch. The fields are
 * filled from the columns of v__documento__usuario of the same name.
 */
public class LSeriesUsuario {

    private static final List<ESeriesUsuario> series = new ArrayList<>();

    public static ListTableModel LSeriesUsuario(DatabaseEntity db) {
        ListTableModel t = new DataSet(db).Listar("select * from v__documento__usuario where id_estado = 1"
                + " order by id_usuario, id_sucursal, id_proceso, id_comprobante, serie");
        // The query runs before the lock is taken, so a slow read does not block Series. Only the
        // swap of contents happens under the lock.
        synchronized (series) {
            series.clear();
            series.addAll(LUsuario.llenar(ESeriesUsuario.class, t));
        }
        return t;
    }

    public static List<ESeriesUsuario> Series() {
        synchronized (series) {
            // Loads on first use. A view with no active rows is queried again on every call.
            if (series.isEmpty()) {
                LSeriesUsuario(new Gutil().paramsDatabase());
            }
            // A copy, so callers cannot change the cache.
            return new ArrayList<>(series);
        }
    }
}
