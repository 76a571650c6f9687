package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DataSet;
import java.util.List;
import util.Gutil;

public class LSucursal {

    public static List<ESucursal> Sucursal() {
        return /*GEN*/ null;
    }

    /** The branches of the session's company: value the id, text the name; the session's selected. */
    public static Components.ComboBox.ComboBoxModel cboSucursal() {
        ComboBoxModel cbo = new ComboBoxModel();
        ListTableModel t = new DataSet(new Gutil().paramsDatabase()).Listar(
                "select id_sucursal, nombre from sucursal where id_empresa = ? and id_estado = 1 order by id_sucursal",
                Integer.valueOf(new Gutil().getIdEmpresa()));
        for (int i = 0; i < t.getRowCount(); i++) {
            cbo.Add(t.getValueAt(i, 0), t.getValueAt(i, 1));
        }
        cbo.setSelectedValue(new Gutil().getIdTienda());
        return cbo;
    }
}
