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
}
