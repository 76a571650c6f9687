package Almacen;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;

/** Cache of the active product families. */
public class LFamilia {

    private static ListTableModel familias;

    /** Loads the families; the condition (may be empty) is appended to the query. */
    public static ListTableModel LFamilia(String condicion, DatabaseEntity db) {
        // The condition goes between the state filter and the ordering, so it must start with
        // "and". Null counts as empty.
        familias = new DataSet(db).Listar("select * from v_familia where id_estado = 1 "
                + (condicion == null ? "" : condicion) + " order by descripcion_larga");
        return familias;
    }

    /** The families: value id_familia, text the long description. */
    public static ComboBoxModel cboFamilia() {
        // Loads all active families on first use. A later LFamilia call with a condition replaces
        // what the combo shows.
        if (familias == null || familias.getRowCount() == 0) {
            LFamilia("", new util.Gutil().paramsDatabase());
        }
        ComboBoxModel cbo = new ComboBoxModel();
        for (int i = 0; i < familias.getRowCount(); i++) {
            cbo.Add(familias.getValueAt(i, 0), familias.getValueAt(i, 1));
        }
        return cbo;
    }
}
