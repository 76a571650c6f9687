package Common;

import Components.ComboBox.ComboBoxModel;

public class LTventa {

    public static Components.ComboBox.ComboBoxModel CboMoneda() {
        return /*GEN*/ null;
    }

    public static Components.ComboBox.ComboBoxModel CboTventa() {
        return /*GEN*/ null;
    }
}
