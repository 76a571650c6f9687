package Restaurant;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;

public class LSalon {

    private DatabaseEntity db;

    public LSalon() {
    }

    public LSalon(DatabaseEntity db) {
        this.db = db;
    }

    public static Components.ComboBox.ComboBoxModel cboSalon() {
        return /*GEN*/ null;
    }

    public ListTableModel v_salon(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_salon " + p0.getCondicion());
    }
}
