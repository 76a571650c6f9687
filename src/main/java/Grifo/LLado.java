package Grifo;

import Components.ComboBox.ComboBoxModel;

public class LLado {

    public static Components.ComboBox.ComboBoxModel CboLado() {
        return /*GEN*/ null;
    }
}
