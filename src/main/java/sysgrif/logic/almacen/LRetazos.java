package sysgrif.logic.almacen;

import database.DatabaseEntity;
import sysgrif.ident.almacen.IdAlmacen;

public class LRetazos {

    private DatabaseEntity db;

    public LRetazos() {
    }

    public LRetazos(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabarretazos(IdAlmacen p0) {
        return /*GEN*/ null;
    }
}
