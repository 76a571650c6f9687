package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;

public class LIgv {

    public static ListTableModel getIgv;

    public static Components.ComboBox.ComboBoxModel CboImpuestos() {
        return /*GEN*/ null;
    }
}
