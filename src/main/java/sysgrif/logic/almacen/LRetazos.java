/*
 * Saves through fn_grabar_retazos and lists v_retazos, each through a new DataSet built on db.
 */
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
    public Object[] Grabarretazos(IdAlmacen idAlmacen) {
        // A null modelo is sent as "[]", so the function always receives JSON array text.
        return new DataSet(db).Ejecutar("fn_grabar_retazos", idAlmacen.getId_almacen(), idAlmacen.getId_usuario(),
                idAlmacen.getModelo() == null ? "[]" : DataSet.toJson(idAlmacen.getModelo()));
    }

    public ListTableModel v_retazos(IdAlmacen idAlmacen) {
        // getCondicion is appended raw after the view name; an empty condition lists the whole
        // view.
        return new DataSet(db).Listar("select * from v_retazos " + idAlmacen.getCondicion());
    }
}
