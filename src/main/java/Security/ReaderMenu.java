package Security;

import database.DatabaseEntity;

import java.util.List;

public class ReaderMenu {

    private DatabaseEntity db;

    public ReaderMenu() {
    }

    public ReaderMenu(DatabaseEntity db) {
        this.db = db;
    }

    public List<EPermiso> Permisos(String p0) {
        return /*GEN*/ null;
    }

    public Components.JTreeExtendedV2.TreeEntry cargarMenu(String p0, Object p1) {
        return /*GEN*/ null;
    }
}
