package Restaurant;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;
import util.Gutil;

public class LSalon {

    private DatabaseEntity db;

    public LSalon() {
    }

    public LSalon(DatabaseEntity db) {
        this.db = db;
    }

    /** The active dining rooms (value id_salon, text its name), read anew so a room just saved shows. */
    public static Components.ComboBox.ComboBoxModel cboSalon() {
        ComboBoxModel m = new ComboBoxModel();
        // Static, so it uses the default database parameters, not this instance's db.
        ListTableModel t = new DataSet(new Gutil().paramsDatabase())
                .Listar("select id_salon, nombre from v_salon where id_estado = 1 order by nombre");
        for (int i = 0; i < t.getRowCount(); i++) {
            // Value first, then text, in the column order of the select.
            m.Add(t.getValueAt(i, 0), t.getValueAt(i, 1));
        }
        return m;
    }

    public ListTableModel v_salon(IdSistema idSistema) {
        // getCondicion is appended as it is, so it must be empty or start with a clause.
        return new DataSet(db).Listar("select * from v_salon " + idSistema.getCondicion());
    }

    /** Saves a dining room (op 1 new, 2 edit); returns {"Ok", id_salon} or {message}. */
    public Object[] GrabarSalon(ESalon salon) {
        // The arguments follow fn_grabar_salon's order: op, id, name, notes, branch, state.
        return new DataSet(db).Ejecutar("fn_grabar_salon", salon.getOp(), salon.getId_salon(), salon.getNombre(),
                salon.getNotas(), salon.getId_sucursal(), salon.getId_estado());
    }
}
