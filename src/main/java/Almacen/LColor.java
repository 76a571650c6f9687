package Almacen;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;

/** The active colours for the product form. */
public class LColor {

    /**
     * Holds the last load; it is replaced on every cboColores call.
     */
    private static ListTableModel colores;

    public static ListTableModel LColor(DatabaseEntity db) {
        colores = new DataSet(db).Listar("select * from v_color where id_estado = 1 order by id_color");
        return colores;
    }

    /** The colours read afresh (the product form reloads them after adding one). */
    public static ComboBoxModel cboColores() {
        // Queries again on every call, unlike the other caches, which load only when empty.
        LColor(new util.Gutil().paramsDatabase());
        ComboBoxModel cbo = new ComboBoxModel();
        for (int i = 0; i < colores.getRowCount(); i++) {
            cbo.Add(colores.getValueAt(i, 0), colores.getValueAt(i, 1));
        }
        return cbo;
    }
}
