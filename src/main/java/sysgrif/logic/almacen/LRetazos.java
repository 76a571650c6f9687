package sysgrif.logic.almacen;

import database.DatabaseEntity;
import sysgrif.ident.almacen.IdAlmacen;
import TableModel.ListTableModel;
import database.DataSet;

public class LRetazos {

    private DatabaseEntity db;

    public LRetazos() {
    }

    public LRetazos(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabarretazos(IdAlmacen p0) {
        return /*GEN*/ null;
    }

    public ListTableModel v_retazos(IdAlmacen p0) {
        return new DataSet(db).Listar("select * from v_retazos " + p0.getCondicion());
    }
}
