package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.List;

public class LMoneda {

    public static Components.ComboBox.ComboBoxModel CboMoneda() {
        return /*GEN*/ null;
    }

    public static ListTableModel LMoneda(DatabaseEntity p0) {
        return /*GEN*/ null;
    }

    public static List<EMoneda> Moneda() {
        return /*GEN*/ null;
    }
}
