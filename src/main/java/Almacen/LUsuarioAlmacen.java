package Almacen;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;

/** The warehouses a user works in (v_usuarioalmacen: id, name, default, user, branch, company). */
public class LUsuarioAlmacen {

    private static ListTableModel data = new ListTableModel();

    /**
     * Puts the default warehouse first, then sorts by id. Each call also replaces the shared
     * static data.
     */
    public static ListTableModel LUsuarioAlmacen(String id_usuario, DatabaseEntity db) {
        data = new DataSet(db).Listar("select * from v_usuarioalmacen where id_usuario = ? order by predeterminado desc, id_almacen",
                id_usuario);
        return data;
    }
}
