/*
 * Saves a warehouse through fn_grabar_almacen, passing its code, name, address, district, seller,
 * branch and main-warehouse flag after the op code.
 */
package sysgrif.logic.mantenimiento;

import database.DataSet;
import database.DatabaseEntity;
import sysgrif.ident.mantenimiento.IdAlmacen;

public class LogAlmacen {

    private DatabaseEntity db;

    public LogAlmacen() {
    }

    public LogAlmacen(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] GrabarAlmacen(IdAlmacen idAlmacen) {
        // Arguments go by position, so these getters have to stay in the order of the function's
        // parameters.
        return new DataSet(db).Ejecutar("fn_grabar_almacen", idAlmacen.getOp(), idAlmacen.getCodigo(), idAlmacen.getNombreLargo(), idAlmacen.getDireccion(),
                idAlmacen.getId_distrito(), idAlmacen.getId_vendedor(), idAlmacen.getId_sucursal(), idAlmacen.isIsprincipal());
    }
}
