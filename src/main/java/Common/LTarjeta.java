package Common;

import Components.ComboBox.ComboBoxModel;

public class LTarjeta {

    public static Components.ComboBox.ComboBoxModel CboTarjeta() {
        return /*GEN*/ null;
    }
}
