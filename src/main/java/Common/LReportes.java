/*
 * Loads the active reports, ordered by item, into a static list of EReportes on the first call and
 * returns that same list afterwards.
 */
package Common;

import TableModel.ListTableModel;
import java.util.ArrayList;
import java.util.List;

/** The reports that can be printed from the document printing screen. */
public class LReportes {

    private static final List<EReportes> REPORTES = new ArrayList<>();

    public static List<EReportes> Reportes() {
        if (REPORTES.isEmpty()) {
            // Once the list is filled it is not queried again here, so a report added later is not
            // seen until the list is emptied.
            ListTableModel t = Cache.list(null, "select id_reporte, item, descripcion, path, id_estado from reporte where id_estado = 1 order by item");
            List<EReportes> out = new ArrayList<>();
            for (int i = 0; i < t.getRowCount(); i++) {
                EReportes e = new EReportes();
                e.setId_reporte(Cache.i(t.getValueAt(i, 0)));
                e.setItem(Cache.i(t.getValueAt(i, 1)));
                e.setDescripcion(Cache.s(t.getValueAt(i, 2)));
                e.setPath(Cache.s(t.getValueAt(i, 3)));
                e.setId_estado(Cache.i(t.getValueAt(i, 4)));
                out.add(e);
            }
            synchronized (REPORTES) {
                REPORTES.clear();
                REPORTES.addAll(out);
            }
        }
        // Returns the shared list, not a copy.
        return REPORTES;
    }
}
