package Common;

import Components.ComboBox.ComboBoxModel;
import java.util.List;

public class LFpago {

    public static Components.ComboBox.ComboBoxModel CboFormaPago() {
        return /*GEN*/ null;
    }

    public static List<EFpago> FPago() {
        return /*GEN*/ null;
    }
}
