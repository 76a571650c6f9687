package Almacen;

import database.DatabaseEntity;

public class LKitProducto {

    private DatabaseEntity db;

    public LKitProducto() {
    }

    public LKitProducto(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] GrabarKit(EKitProducto p0) {
        return /*GEN*/ null;
    }
}
