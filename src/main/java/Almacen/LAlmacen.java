package Almacen;

import Components.ComboBox.ComboBoxModel;
import java.util.List;

public class LAlmacen {

    public static List<EAlmacen> Almacen() {
        return sysgrif.logic.ventas.Campos.lista(EAlmacen.class, "select * from v_almacen");
    }

    public static Components.ComboBox.ComboBoxModel cboALmacen() {
        return /*GEN*/ null;
    }
}
