package Contabilidad;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DatabaseEntity;

public class LCentro__Costos {

    public Object[] Grabar(ECentro__Costos p0) {
        return /*GEN*/ null;
    }

    public static ListTableModel LCentro__Costos(DatabaseEntity p0) {
        return /*GEN*/ null;
    }

    public static Components.ComboBox.ComboBoxModel cboCentroCostos() {
        return /*GEN*/ null;
    }
}
