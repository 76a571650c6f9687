/*
 * Builds a combo model of every row of table perfil, value id_perfil and text descripcion, ordered
 * by id.
 */
package Security;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DataSet;
import util.Gutil;

/** The users' profiles, for the user screen's combo. */
public class LPerfil {

    public static Components.ComboBox.ComboBoxModel CboPerfil() {
        ComboBoxModel cbo = new ComboBoxModel();
        // Each call queries anew through the connection from Gutil.paramsDatabase, so profiles
        // added since the last call appear; an empty table yields an empty model.
        ListTableModel t = new DataSet(new Gutil().paramsDatabase()).Listar(
                "select id_perfil, descripcion from perfil order by id_perfil");
        for (int i = 0; i < t.getRowCount(); i++) {
            cbo.Add(t.getValueAt(i, 0), t.getValueAt(i, 1));
        }
        return cbo;
    }
}
