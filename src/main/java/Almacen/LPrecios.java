package Almacen;

import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.List;

public class LPrecios {

    public static ListTableModel LPrecios(DatabaseEntity p0) {
        return /*GEN*/ null;
    }

    public static List<EPrecios> Precios() {
        return /*GEN*/ null;
    }
}
