package Common;

import Components.ComboBox.ComboBoxModel;

public class LTipoObjetivo {

    public static Components.ComboBox.ComboBoxModel CboTipoObjetivo() {
        return /*GEN*/ null;
    }
}
