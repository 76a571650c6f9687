package Common;

import Components.ComboBox.ComboBoxModel;

public class LMes {

    public static Components.ComboBox.ComboBoxModel CboMes() {
        return /*GEN*/ null;
    }
}
