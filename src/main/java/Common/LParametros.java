package Common;

import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.List;

public class LParametros {

    public static ListTableModel LParametros(DatabaseEntity p0) {
        return /*GEN*/ null;
    }

    public static List<EParametros> Parametros() {
        return /*GEN*/ null;
    }
}
