/*
 * Caches the cash boxes of a user as ECaja objects in a static list and turns them into combo
 * entries of id and name. Caja loads for the logged-in user only while the list is empty. LCaja
 * reloads on demand, replaces the list's contents and also returns the raw rows.
 */
package Common;

import Components.ComboBox.ComboBoxModel;
import Security.frmLogin;
import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.ArrayList;
import java.util.List;

/** The cash boxes that the user of the session may use (all those of the company if none is assigned). */
public class LCaja {

    private static final List<ECaja> CAJA = new ArrayList<>();

    public static List<ECaja> Caja() {
        if (CAJA.isEmpty()) {
            // The list is filled for frmLogin.Id_Usuario only while it is empty. After that it
            // keeps its boxes until LCaja is called again.
            LCaja(frmLogin.Id_Usuario, null);
        }
        return CAJA;
    }

    public static Components.ComboBox.ComboBoxModel CboBanco() {
        ComboBoxModel m = new ComboBoxModel();
        for (ECaja e : Caja()) {
            m.Add(e.getId_cajabanco(), e.getCaja());
        }
        return m;
    }

    public static ListTableModel LCaja(String id_usuario, DatabaseEntity db) {
        // A null user falls back to "1". Other ids are trimmed, so "A1 " queries as "A1".
        ListTableModel t = Cache.list(db, "select id_cajabanco, caja, id_empresa from v_caja_usuario where id_usuario = ? order by id_cajabanco",
                id_usuario == null ? "1" : id_usuario.trim());
        List<ECaja> out = new ArrayList<>();
        for (int i = 0; i < t.getRowCount(); i++) {
            ECaja e = new ECaja();
            e.setId_cajabanco(Cache.i(t.getValueAt(i, 0)));
            e.setCaja(Cache.s(t.getValueAt(i, 1)));
            e.setId_empresa(Cache.i(t.getValueAt(i, 2)));
            out.add(e);
        }
        // Rows are mapped before taking the lock, so only the clear-and-add swap runs under it.
        // The old boxes stay in the list until the query has finished.
        synchronized (CAJA) {
            CAJA.clear();
            CAJA.addAll(out);
        }
        return t;
    }
}
