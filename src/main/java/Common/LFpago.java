package Common;

import Components.ComboBox.ComboBoxModel;
import java.util.List;

public class LFpago {

    public static Components.ComboBox.ComboBoxModel CboFormaPago() {
        return sysgrif.logic.ventas.Campos.combo("select id_formapago, descripcion from v_formapago order by descripcion");
    }

    public static List<EFpago> FPago() {
        return sysgrif.logic.ventas.Campos.lista(EFpago.class, "select * from v_formapago order by id_formapago");
    }
}
