/*
 * Loads the vouchers a user may emit into a shared static list of EUsuarioDocumento and returns
 * the raw rows; Documentos returns that list, loading it for the logged-in user first when it is
 * empty.
 */
package Common;

import Security.frmLogin;
import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.ArrayList;
import java.util.List;

/** The vouchers that each user may emit, per branch and process, with the default one. */
public class LUsuarioDocumento {

    private static final List<EUsuarioDocumento> DOCUMENTOS = new ArrayList<>();

    public static ListTableModel LUsuarioDocumento(String idUsuario, DatabaseEntity db) {
        // A null user id is replaced by "1"; any other id is trimmed before it is bound to the
        // query parameter.
        ListTableModel t = Cache.list(db, "select id_usuario, id_sucursal, id_proceso, id_comprobante, comprobante, predeterminado"
                + " from v_usuario_documento where id_usuario = ? order by id_proceso, id_comprobante", idUsuario == null ? "1" : idUsuario.trim());
        List<EUsuarioDocumento> out = new ArrayList<>();
        for (int i = 0; i < t.getRowCount(); i++) {
            EUsuarioDocumento e = new EUsuarioDocumento();
            e.setId_usuario(Cache.s(t.getValueAt(i, 0)));
            e.setId_sucursal(Cache.i(t.getValueAt(i, 1)));
            e.setId_proceso(Cache.i(t.getValueAt(i, 2)));
            e.setId_comprobante(Cache.i(t.getValueAt(i, 3)));
            e.setComprobante(Cache.s(t.getValueAt(i, 4)));
            e.setPredeterminado(Cache.b(t.getValueAt(i, 5)));
            out.add(e);
        }
        // Each call replaces the whole shared list, so it holds the vouchers of the last user
        // loaded, not necessarily the logged-in one.
        synchronized (DOCUMENTOS) {
            DOCUMENTOS.clear();
            DOCUMENTOS.addAll(out);
        }
        return t;
    }

    public static List<EUsuarioDocumento> Documentos() {
        // A user with no vouchers leaves the list empty, so the query repeats on every call.
        if (DOCUMENTOS.isEmpty()) {
            LUsuarioDocumento(frmLogin.Id_Usuario, null);
        }
        return DOCUMENTOS;
    }
}
