package Common;

import Components.ComboBox.ComboBoxModel;

public class LTOperacion {

    public static Components.ComboBox.ComboBoxModel TOperacion() {
        return /*GEN*/ null;
    }
}
