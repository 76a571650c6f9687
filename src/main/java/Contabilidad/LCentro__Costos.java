/*
 * Saves cost centres through a database function and keeps the active ones in a static table
 * shared by all callers. The combo builder reuses that table and loads it only when it is missing
 * or empty, so a save does not refresh it without a new call to the loader.
 */
package Contabilidad;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import util.Gutil;

/** The cost centres (the organisation module's centro_costo) and their cached list. */
public class LCentro__Costos {

    /**
     * Null until the first load; written only by LCentro__Costos(db) and read by cboCentroCostos.
     */
    private static ListTableModel data;

    public Object[] Grabar(ECentro__Costos centroCostos) {
        return new DataSet(new Gutil().paramsDatabase()).Ejecutar("fn_grabar_centro_costos", centroCostos.getOp(), centroCostos.getId_centrocostos(),
                centroCostos.getDescripcion_larga(), centroCostos.getDescripcion_corta(), centroCostos.getId_estado(), centroCostos.getId_usuario());
    }

    /** Loads the active cost centres: id, long and short description. */
    public static ListTableModel LCentro__Costos(DatabaseEntity db) {
        // A null db falls back to the settings from Gutil, which is how the combo builder triggers
        // its load.
        data = new DataSet(db == null ? new Gutil().paramsDatabase() : db).Listar(
                "select id_centrocosto, descripcion_larga, coalesce(descripcion_corta, '') as descripcion_corta from centro_costo"
                + " where id_estado = 1 order by id_centrocosto");
        return data;
    }

    public static Components.ComboBox.ComboBoxModel cboCentroCostos() {
        // An empty table also triggers a reload, so with no active centres the database is queried
        // on every call.
        if (data == null || data.getRowCount() == 0) {
            LCentro__Costos(null);
        }
        ComboBoxModel cbo = new ComboBoxModel();
        for (int i = 0; i < data.getRowCount(); i++) {
            cbo.Add(data.getValueAt(i, 0), data.getValueAt(i, 1));
        }
        return cbo;
    }
}
