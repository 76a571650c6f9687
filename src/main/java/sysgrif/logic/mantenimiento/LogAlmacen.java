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

    public Object[] GrabarAlmacen(IdAlmacen p0) {
        return new DataSet(db).Ejecutar("fn_grabar_almacen", p0.getOp(), p0.getCodigo(), p0.getNombreLargo(), p0.getDireccion(),
                p0.getId_distrito(), p0.getId_vendedor(), p0.getId_sucursal(), p0.isIsprincipal());
    }
}
