/*
 * Loads every branch parameter from v_parametro_sucursal into a static list of EParametros,
 * ordered by branch and then by flag id. Parametros loads the list on first use and LParametros
 * reloads it; both hand out the shared list rather than a copy.
 */
package Common;

import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.ArrayList;
import java.util.List;

/** The company's parameters per branch (flag, branch, allowed, value), as frmListParaMetroEmpresa keeps them. */
public class LParametros {

    private static final List<EParametros> PARAMETROS = new ArrayList<>();

    public static ListTableModel LParametros(DatabaseEntity db) {
        // There is no branch filter here. Rows of all branches are loaded, so callers must match
        // id_sucursal themselves.
        ListTableModel t = Cache.list(db, "select idflagconfig, id_sucursal, nombre, operacion, value from v_parametro_sucursal order by id_sucursal, idflagconfig");
        List<EParametros> out = new ArrayList<>();
        for (int i = 0; i < t.getRowCount(); i++) {
            EParametros e = new EParametros();
            e.setIdflagconfig(Cache.i(t.getValueAt(i, 0)));
            e.setId_sucursal(Cache.i(t.getValueAt(i, 1)));
            e.setNombre(Cache.s(t.getValueAt(i, 2)));
            e.setOperacion(Cache.b(t.getValueAt(i, 3)));
            // The value column is stored exactly as the table model gives it, with no conversion.
            e.setValue(t.getValueAt(i, 4));
            out.add(e);
        }
        synchronized (PARAMETROS) {
            PARAMETROS.clear();
            PARAMETROS.addAll(out);
        }
        return t;
    }

    public static List<EParametros> Parametros() {
        if (PARAMETROS.isEmpty()) {
            LParametros(null);
        }
        return PARAMETROS;
    }
}
