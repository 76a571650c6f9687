package Common;

import Components.ComboBox.ComboBoxModel;

public class LTiempoEntrega {

    public static Components.ComboBox.ComboBoxModel CboTiempoEntrega() {
        return /*GEN*/ null;
    }
}
