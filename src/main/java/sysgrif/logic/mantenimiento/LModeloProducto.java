/*
 * Lists product models from v_modelo and saves them with fn_grabar_modelo. Each call runs on a new
 * DataSet over the stored connection.
 */
package sysgrif.logic.mantenimiento;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sysgrif.ident.mantenimiento.EModeloProducto;

public class LModeloProducto {

    private DatabaseEntity db;

    public LModeloProducto() {
    }

    public LModeloProducto(DatabaseEntity db) {
        this.db = db;
    }

    public ListTableModel v_modelo(EModeloProducto eModeloProducto) {
        return new DataSet(db).Listar("select * from v_modelo " + eModeloProducto.getCondicion());
    }

    public Object[] Grabar(EModeloProducto eModeloProducto) {
        // Sends op, model id, brand id, both descriptions and status, in that order, and returns
        // whatever the function reports.
        return new DataSet(db).Ejecutar("fn_grabar_modelo", eModeloProducto.getOp(), eModeloProducto.getId_modelo(), eModeloProducto.getId_marca(),
                eModeloProducto.getDescripcion_larga(), eModeloProducto.getDescripcion_corta(), eModeloProducto.getId_estado());
    }
}
