package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DataSet;
import util.Gutil;

/** The processes that document series are used in, for the user screen's combo. */
public class LProceso {

    public static Components.ComboBox.ComboBoxModel CboProceso() {
        ComboBoxModel cbo = new ComboBoxModel();
        ListTableModel t = new DataSet(new Gutil().paramsDatabase()).Listar(
                "select id_proceso, descripcion from proceso order by id_proceso");
        for (int i = 0; i < t.getRowCount(); i++) {
            cbo.Add(t.getValueAt(i, 0), t.getValueAt(i, 1));
        }
        return cbo;
    }
}
