package Common;

import Components.ComboBox.ComboBoxModel;

public class LPersonal {

    public static Components.ComboBox.ComboBoxModel CboColaborador() {
        return /*GEN*/ null;
    }
}
