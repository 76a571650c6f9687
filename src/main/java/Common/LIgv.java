package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;

public class LIgv {

    public static ListTableModel getIgv;

    // The IGV in force (0 id, 1 percentage) is read by the screens from getIgv.
    static {
        getIgv = new database.DataSet().Listar("select * from v_igv where vigente order by id_igv desc limit 1");
    }

    public static Components.ComboBox.ComboBoxModel CboImpuestos() {
        return /*GEN*/ null;
    }
}
