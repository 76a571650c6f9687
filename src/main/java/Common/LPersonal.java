package Common;

import Components.ComboBox.ComboBoxModel;

public class LPersonal {

    public static Components.ComboBox.ComboBoxModel CboColaborador() {
        return sysgrif.logic.ventas.Campos.combo("select id_persona, id_persona || '-' || usuario from v_vendedor order by 2");
    }
}
