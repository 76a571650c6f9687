/*
 * Reads the service types, id and description ordered by id, from v_tipo_servicio into a static
 * table that later calls reuse, and turns that table into combo box models.
 */
package Servicios;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import util.Gutil;

/** The workshop's service types in use, cached. */
public class LTipoServicio {

    private static ListTableModel tipos;

    public static ListTableModel LTipoServicio(DatabaseEntity db) {
        tipos = new DataSet(db == null ? new Gutil().paramsDatabase() : db).Listar(
                "select id_tiposervicio, descripcion from v_tipo_servicio order by id_tiposervicio");
        return tipos;
    }

    public static Components.ComboBox.ComboBoxModel cboTipoServicio() {
        // A null or empty cache is reloaded through the default database parameters before it is
        // read.
        if (tipos == null || tipos.getRowCount() == 0) {
            LTipoServicio(null);
        }
        ComboBoxModel m = new ComboBoxModel();
        for (int i = 0; i < tipos.getRowCount(); i++) {
            m.Add(tipos.getValueAt(i, 0), tipos.getValueAt(i, 1));
        }
        return m;
    }
}
