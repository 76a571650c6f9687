package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.List;

public class LMoneda {

    public static Components.ComboBox.ComboBoxModel CboMoneda() {
        ListTableModel tbl = new database.DataSet(new util.Gutil().paramsDatabase())
                .Listar("select id_moneda, descripcion from moneda where id_estado = 1 order by id_moneda");
        ComboBoxModel cbo = new ComboBoxModel();
        for (int i = 0; i < tbl.getRowCount(); i++) {
            cbo.Add(tbl.getValueAt(i, 0), tbl.getValueAt(i, 1));
        }
        return cbo;
    }

    public static ListTableModel LMoneda(DatabaseEntity p0) {
        return /*GEN*/ null;
    }

    public static List<EMoneda> Moneda() {
        return /*GEN*/ null;
    }
}
