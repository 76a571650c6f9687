package sysgrif.logic.mantenimiento;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;
import sysgrif.ident.mantenimiento.IdUnidadTransporte;

public class LogUnidadTransporte {

    private DatabaseEntity db;

    public LogUnidadTransporte() {
    }

    public LogUnidadTransporte(DatabaseEntity db) {
        this.db = db;
    }

    /** Saves a transport unit, with the company that owns it. */
    public Object[] Grabar(IdUnidadTransporte p0) {
        return new DataSet(db).Ejecutar("fn_grabar_unidadtransporte", p0.getOp(), p0.getId_unidadtransporte(),
                p0.getId_sucursal(), p0.getPlaca(), p0.getCapacidad(), p0.getModeloUnd(), p0.getMarca(),
                p0.getId_estado(), p0.getColor(), p0.getId_usuario(), p0.getRuc(), p0.getRazon_social(),
                p0.getDireccion());
    }

    /** Saves a vehicle: a transport unit tied to the item that it is. */
    public Object[] GrabarUnidadVehicular(IdUnidadTransporte p0) {
        return new DataSet(db).Ejecutar("fn_grabar_unidadvehicular", p0.getOp(), p0.getId_unidadtransporte(),
                p0.getId_sucursal(), p0.getPlaca(), p0.getCapacidad(), p0.getModeloUnd(), p0.getMarca(),
                p0.getId_estado(), p0.getColor(), p0.getId_usuario(), p0.getId_producto());
    }

    public ListTableModel v__unidad__transporte(IdSistema p0) {
        return new DataSet(db).Listar("select * from v__unidad__transporte " + p0.getCondicion());
    }
}
