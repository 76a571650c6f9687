/*
 * Saves and lists the account interface lines of an auxiliary operation. Grabar sends the
 * operation id and the grid, serialized by DataSet.toJson, to one database function; the listing
 * reads a view filtered by a system condition.
 */
package Contabilidad;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;

public class LInterface__Cuentas__Auxillar {

    private DatabaseEntity db;

    public LInterface__Cuentas__Auxillar() {
    }

    public LInterface__Cuentas__Auxillar(DatabaseEntity db) {
        this.db = db;
    }

    /** Saves the interface lines of the operation (the grid goes as JSON). */
    public Object[] Grabar(EInterface__Cuentas__Auxillar interfaceCuentasAuxillar) {
        // The whole grid goes in a single call, so the function receives all lines of the
        // operation at once.
        return new DataSet(db).Ejecutar("fn_grabar_interface_cuenta", interfaceCuentasAuxillar.getId_operacion(), DataSet.toJson(interfaceCuentasAuxillar.getModelo()));
    }

    public ListTableModel V__INTERFACE__AXILLAR__CUENTA(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from V__INTERFACE__AXILLAR__CUENTA " + idSistema.getCondicion());
    }
}
