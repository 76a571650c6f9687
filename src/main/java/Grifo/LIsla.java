package Grifo;

import Components.ComboBox.ComboBoxModel;

public class LIsla {

    public static Components.ComboBox.ComboBoxModel CboIsla() {
        return /*GEN*/ null;
    }
}
