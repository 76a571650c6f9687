/*
 * Caches model rows from v_modelo as EModeloProducto in a static list. LModeloProducto reloads the
 * list under a lock. ModeloProducto loads it on first use and returns a copy, and
 * cboLModeloProducto builds a combo from that copy.
 */
package Almacen;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.util.ArrayList;
import java.util.List;

/** Cache of the active product models. */
public class LModeloProducto {

    private static final List<EModeloProducto> modelos = new ArrayList<>();

    public static ListTableModel LModeloProducto(DatabaseEntity db) {
        ListTableModel tbl = new DataSet(db).Listar("select * from v_modelo where id_estado = 1 order by descripcion_larga");
        synchronized (modelos) {
            modelos.clear();
            for (int i = 0; i < tbl.getRowCount(); i++) {
                EModeloProducto e = new EModeloProducto();
                // Column 0 must hold a number; a null id throws NullPointerException on intValue
                // and stops the load midway.
                e.setId_modelo(((Number) tbl.getValueAt(i, 0)).intValue());
                e.setDescripcion_larga(String.valueOf(tbl.getValueAt(i, 1)));
                // The brand id is read from column 5, not from the column next to the description.
                e.setId_marca(String.valueOf(tbl.getValueAt(i, 5)));
                modelos.add(e);
            }
        }
        return tbl;
    }

    public static List<EModeloProducto> ModeloProducto() {
        // Only an empty cache triggers a load, so a view with no active models is queried on every
        // call.
        if (modelos.isEmpty()) {
            LModeloProducto(new util.Gutil().paramsDatabase());
        }
        return new ArrayList<>(modelos);
    }

    public static ComboBoxModel cboLModeloProducto() {
        ComboBoxModel cbo = new ComboBoxModel();
        for (EModeloProducto e : ModeloProducto()) {
            // The value is the int id_modelo and the text is the long description, in description
            // order.
            cbo.Add(e.getId_modelo(), e.getDescripcion_larga());
        }
        return cbo;
    }
}
