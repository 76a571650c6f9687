package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.List;

public class LMoneda {

    public static Components.ComboBox.ComboBoxModel CboMoneda() {
        return sysgrif.logic.ventas.Campos.combo("select id_moneda, descripcion from v_moneda order by id_moneda");
    }

    public static ListTableModel LMoneda(DatabaseEntity p0) {
        return /*GEN*/ null;
    }

    public static List<EMoneda> Moneda() {
        return sysgrif.logic.ventas.Campos.lista(EMoneda.class, "select * from v_moneda order by id_moneda");
    }
}
