package Almacen;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DatabaseEntity;

public class LFamilia {

    public static ListTableModel LFamilia(String p0, DatabaseEntity p1) {
        return /*GEN*/ null;
    }

    public static Components.ComboBox.ComboBoxModel cboFamilia() {
        return /*GEN*/ null;
    }
}
