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

    public ListTableModel v_modelo(EModeloProducto p0) {
        return new DataSet(db).Listar("select * from v_modelo " + p0.getCondicion());
    }

    public Object[] Grabar(EModeloProducto p0) {
        return new DataSet(db).Ejecutar("fn_grabar_modelo", p0.getOp(), p0.getId_modelo(), p0.getId_marca(),
                p0.getDescripcion_larga(), p0.getDescripcion_corta(), p0.getId_estado());
    }
}
