package Common;

import Components.ComboBox.ComboBoxModel;
import java.util.List;

public class LEstado {

    public static Components.ComboBox.ComboBoxModel CboEstado() {
        return /*GEN*/ null;
    }

    public static List<EEstado> Estado() {
        return /*GEN*/ null;
    }
}
