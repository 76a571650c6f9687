package Almacen;

import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.List;

public class LMArca {

    public static ListTableModel LMArca(String p0, DatabaseEntity p1) {
        return /*GEN*/ null;
    }

    public static List<EMarca> Marca() {
        return /*GEN*/ null;
    }
}
