package Common;

import Components.ComboBox.ComboBoxModel;

public class LProceso {

    public static Components.ComboBox.ComboBoxModel CboProceso() {
        return /*GEN*/ null;
    }
}
