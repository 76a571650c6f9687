/*
 * Saves transport units in two forms and lists them from v__unidad__transporte. Grabar and
 * GrabarUnidadVehicular share their first ten arguments, from op to user. After those, a transport
 * unit adds the owner's RUC, business name and address, while a vehicle adds a product id.
 */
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
    public Object[] Grabar(IdUnidadTransporte idUnidadTransporte) {
        // Calls fn_grabar_unidadtransporte. A change to the ten shared leading arguments has to be
        // repeated in GrabarUnidadVehicular, which lists them again.
        return new DataSet(db).Ejecutar("fn_grabar_unidadtransporte", idUnidadTransporte.getOp(), idUnidadTransporte.getId_unidadtransporte(),
                idUnidadTransporte.getId_sucursal(), idUnidadTransporte.getPlaca(), idUnidadTransporte.getCapacidad(), idUnidadTransporte.getModeloUnd(), idUnidadTransporte.getMarca(),
                idUnidadTransporte.getId_estado(), idUnidadTransporte.getColor(), idUnidadTransporte.getId_usuario(), idUnidadTransporte.getRuc(), idUnidadTransporte.getRazon_social(),
                idUnidadTransporte.getDireccion());
    }

    /** Saves a vehicle: a transport unit tied to the item that it is. */
    public Object[] GrabarUnidadVehicular(IdUnidadTransporte idUnidadTransporte) {
        // Calls fn_grabar_unidadvehicular, passing getId_producto where Grabar passes the owner
        // fields.
        return new DataSet(db).Ejecutar("fn_grabar_unidadvehicular", idUnidadTransporte.getOp(), idUnidadTransporte.getId_unidadtransporte(),
                idUnidadTransporte.getId_sucursal(), idUnidadTransporte.getPlaca(), idUnidadTransporte.getCapacidad(), idUnidadTransporte.getModeloUnd(), idUnidadTransporte.getMarca(),
                idUnidadTransporte.getId_estado(), idUnidadTransporte.getColor(), idUnidadTransporte.getId_usuario(), idUnidadTransporte.getId_producto());
    }

    public ListTableModel v__unidad__transporte(IdSistema idSistema) {
        // The getCondicion text follows the view name directly.
        return new DataSet(db).Listar("select * from v__unidad__transporte " + idSistema.getCondicion());
    }
}
