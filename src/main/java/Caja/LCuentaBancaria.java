package Caja;

import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.List;

public class LCuentaBancaria {

    public static List<EcuentaBanco> Cuenta() {
        return /*GEN*/ null;
    }

    public static ListTableModel LCuentaBancaria(Integer p0, String p1, DatabaseEntity p2) {
        return /*GEN*/ null;
    }
}
