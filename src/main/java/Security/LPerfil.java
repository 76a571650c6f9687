package Security;

import Components.ComboBox.ComboBoxModel;

public class LPerfil {

    public static Components.ComboBox.ComboBoxModel CboPerfil() {
        return /*GEN*/ null;
    }
}
