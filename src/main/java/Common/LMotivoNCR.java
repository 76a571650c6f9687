package Common;

import Components.ComboBox.ComboBoxModel;

public class LMotivoNCR {

    public static Components.ComboBox.ComboBoxModel CboNotaCredito() {
        return /*GEN*/ null;
    }
}
