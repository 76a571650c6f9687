package Almacen;

import Components.ComboBox.ComboBoxModel;
import java.util.List;

public class LAlmacen {

    public static List<EAlmacen> Almacen() {
        return /*GEN*/ null;
    }

    public static Components.ComboBox.ComboBoxModel cboALmacen() {
        return /*GEN*/ null;
    }
}
