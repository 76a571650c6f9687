package Almacen;

import Components.ComboBox.ComboBoxModel;

public class LModeloProducto {

    public static Components.ComboBox.ComboBoxModel cboLModeloProducto() {
        return /*GEN*/ null;
    }
}
