/*
 * Saves units of measure through fn_grabar_unidad and lists them from V_UNIDAD or from
 * v_unidadmedida, the latter filtered by the unit entity's own condition.
 */
package sysgrif.logic.mantenimiento;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;
import sysgrif.ident.mantenimiento.IdUnidMedida;

public class LogUnimed {

    private DatabaseEntity db;

    public LogUnimed() {
    }

    public LogUnimed(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] GrabarUnidadMedida(IdUnidMedida idUnidMedida) {
        // getCantidad goes between the short name and the status, so all six values must keep this
        // order.
        return new DataSet(db).Ejecutar("fn_grabar_unidad", idUnidMedida.getOp(), idUnidMedida.getCodigo(), idUnidMedida.getNombreLargo(),
                idUnidMedida.getNombreCorto(), idUnidMedida.getCantidad(), idUnidMedida.getIdEstado());
    }

    public ListTableModel V_UNIDAD(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from V_UNIDAD " + idSistema.getCondicion());
    }

    public ListTableModel v_unidadmedida(IdUnidMedida idUnidMedida) {
        // Differs from V_UNIDAD in its view and in taking the filter from IdUnidMedida rather than
        // IdSistema.
        return new DataSet(db).Listar("select * from v_unidadmedida " + idUnidMedida.getCondicion());
    }
}
