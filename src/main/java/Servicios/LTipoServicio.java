package Servicios;

import Components.ComboBox.ComboBoxModel;

public class LTipoServicio {

    public static Components.ComboBox.ComboBoxModel cboTipoServicio() {
        return /*GEN*/ null;
    }
}
