/*
 * Saves a budget with one stored-function call on a new DataSet over the db field. The bean's
 * values go in the function's parameter order.
 */
package sysgrif.logic.caja;

import database.DataSet;
import database.DatabaseEntity;
import sysgrif.ident.caja.IdPresupuesto;

public class LogPresupuesto {

    private DatabaseEntity db;

    public LogPresupuesto() {
    }

    public LogPresupuesto(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabar(IdPresupuesto idPresupuesto) {
        // The op code leads, the budget id follows, and the user id goes as its text form or null.
        return new DataSet(db).Ejecutar("fn_grabar_presupuesto", idPresupuesto.getOp(), idPresupuesto.getID_PRESUPUESTO(), idPresupuesto.getId_sucursal(),
                idPresupuesto.getFecha(), idPresupuesto.getImp_total(), idPresupuesto.getObservaciones(),
                idPresupuesto.getId_usuario() == null ? null : idPresupuesto.getId_usuario().toString(), idPresupuesto.getId_vendedor(), idPresupuesto.getId_estado(),
                idPresupuesto.getId_moneda());
    }
}
