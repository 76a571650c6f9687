package Planilla;

import Components.ComboBox.ComboBoxModel;

public class LPersona {

    public static Components.ComboBox.ComboBoxModel CboColaboradores() {
        return /*GEN*/ null;
    }
}
