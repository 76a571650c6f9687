package Common;

import Components.ComboBox.ComboBoxModel;

public class LTventa {

    public static Components.ComboBox.ComboBoxModel CboMoneda() {
        return CboTventa();
    }

    public static Components.ComboBox.ComboBoxModel CboTventa() {
        return sysgrif.logic.ventas.Campos.combo("select id_tipoventa, descripcion from v_tipo_venta order by id_tipoventa");
    }
}
