package Common;

import Components.ComboBox.ComboBoxModel;
import java.util.List;

public class LSucursal {

    public static List<ESucursal> Sucursal() {
        return /*GEN*/ null;
    }

    public static Components.ComboBox.ComboBoxModel cboSucursal() {
        return /*GEN*/ null;
    }
}
