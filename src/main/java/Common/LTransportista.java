package Common;

import Components.ComboBox.ComboBoxModel;

public class LTransportista {

    public static Components.ComboBox.ComboBoxModel cboTransportista() {
        return /*GEN*/ null;
    }
}
