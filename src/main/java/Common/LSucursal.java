package Common;

import Components.ComboBox.ComboBoxModel;
import java.util.List;

public class LSucursal {

    public static List<ESucursal> Sucursal() {
        return /*GEN*/ null;
    }

    /** The company's active branches. */
    public static Components.ComboBox.ComboBoxModel cboSucursal() {
        TableModel.ListTableModel tbl = new database.DataSet(new util.Gutil().paramsDatabase()).Listar(
                "select id_sucursal, nombre from sucursal where id_estado = 1 and id_empresa = ? order by id_sucursal",
                Integer.valueOf(new util.Gutil().getIdEmpresa()));
        ComboBoxModel cbo = new ComboBoxModel();
        for (int i = 0; i < tbl.getRowCount(); i++) {
            cbo.Add(tbl.getValueAt(i, 0), tbl.getValueAt(i, 1));
        }
        return cbo;
    }
}
