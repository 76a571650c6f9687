package Almacen;

import TableModel.ListTableModel;
import database.DatabaseEntity;

public class LUsuarioAlmacen {

    public static ListTableModel LUsuarioAlmacen(String p0, DatabaseEntity p1) {
        return /*GEN*/ null;
    }
}
