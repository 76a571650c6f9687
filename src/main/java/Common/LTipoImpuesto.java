package Common;

import Components.ComboBox.ComboBoxModel;

public class LTipoImpuesto {

    public static Components.ComboBox.ComboBoxModel CboTipoImpuesto() {
        return /*GEN*/ null;
    }
}
