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

    public Object[] Grabar(IdPresupuesto p0) {
        return new DataSet(db).Ejecutar("fn_grabar_presupuesto", p0.getOp(), p0.getID_PRESUPUESTO(), p0.getId_sucursal(),
                p0.getFecha(), p0.getImp_total(), p0.getObservaciones(),
                p0.getId_usuario() == null ? null : p0.getId_usuario().toString(), p0.getId_vendedor(), p0.getId_estado(),
                p0.getId_moneda());
    }
}
