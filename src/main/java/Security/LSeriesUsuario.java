package Security;

import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.List;

public class LSeriesUsuario {

    public static ListTableModel LSeriesUsuario(DatabaseEntity p0) {
        return /*GEN*/ null;
    }

    public static List<ESeriesUsuario> Series() {
        return /*GEN*/ null;
    }
}
