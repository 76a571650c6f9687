package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.List;

public class LCaja {

    public static List<ECaja> Caja() {
        return /*GEN*/ null;
    }

    public static Components.ComboBox.ComboBoxModel CboBanco() {
        return /*GEN*/ null;
    }

    public static ListTableModel LCaja(String p0, DatabaseEntity p1) {
        return /*GEN*/ null;
    }
}
