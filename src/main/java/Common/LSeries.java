package Common;

import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.List;

public class LSeries {

    public static ListTableModel LSeries(String p0, DatabaseEntity p1) {
        return /*GEN*/ null;
    }

    public static ListTableModel List(String p0, DatabaseEntity p1) {
        return /*GEN*/ null;
    }

    public static List<ESeries> Series() {
        return /*GEN*/ null;
    }
}
