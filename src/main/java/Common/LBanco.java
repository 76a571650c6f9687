package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DatabaseEntity;

public class LBanco {

    public static Components.ComboBox.ComboBoxModel CboBanco() {
        return /*GEN*/ null;
    }

    public static ListTableModel LBanco(Integer p0, DatabaseEntity p1) {
        return /*GEN*/ null;
    }
}
