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

    /** Saves the offcuts of the grid (modelo) in the warehouse id_almacen. */
    public Object[] Grabarretazos(IdAlmacen p0) {
        return new DataSet(db).Ejecutar("fn_grabar_retazos", p0.getId_almacen(), p0.getId_usuario(),
                p0.getModelo() == null ? "[]" : DataSet.toJson(p0.getModelo()));
    }

    public ListTableModel v_retazos(IdAlmacen p0) {
        return new DataSet(db).Listar("select * from v_retazos " + p0.getCondicion());
    }
}
