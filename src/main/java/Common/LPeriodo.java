package Common;

import Components.ComboBox.ComboBoxModel;

public class LPeriodo {

    public static Components.ComboBox.ComboBoxModel Cboperido() {
        return /*GEN*/ null;
    }
}
