package Common;

import Components.ComboBox.ComboBoxModel;

public class LTiempoValides {

    public static Components.ComboBox.ComboBoxModel CboTiempoValides() {
        return /*GEN*/ null;
    }
}
