package Common;

import Components.ComboBox.ComboBoxModel;

public class LDiassemana {

    public static Components.ComboBox.ComboBoxModel CboDias() {
        return /*GEN*/ null;
    }
}
