package Common;

import TableModel.ListTableModel;
import database.DatabaseEntity;

public class LTcambio {

    public static ListTableModel getTCambio;

    public static ListTableModel TipoCambio(String p0, DatabaseEntity p1) {
        return /*GEN*/ null;
    }
}
