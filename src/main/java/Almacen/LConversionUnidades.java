/*
 * Sends unit conversions to the database. Grabar passes an EConversionUnidades field by field to
 * fn_grabar_conversion_unidades, and Anular cancels one by its id and branch.
 * list__unidades__convertidas lists v_conversion_unidades filtered by the entity's condicion.
 */
package Almacen;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;

public class LConversionUnidades {

    private DatabaseEntity db;

    /**
     * Leaves db null, so every method then builds its DataSet with null.
     */
    public LConversionUnidades() {
    }

    public LConversionUnidades(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Anular(EConversionUnidades conversion) {
        return new DataSet(db).Ejecutar("fn_anular_conversion_unidades", conversion.getId__conversion(), conversion.getId_sucursal());
    }

    /** Saves a conversion of stock from the base unit to the destination unit. */
    public Object[] Grabar(EConversionUnidades conversion) {
        // The argument order must match the function's parameters: op, conversion id, branch,
        // warehouse, product, date, the NI and NS documents, units, quantities, unit values,
        // costs, client and user. The date is parsed with Timestamp.valueOf and the user turned
        // into text; each becomes null when unset.
        return new DataSet(db).Ejecutar("fn_grabar_conversion_unidades", conversion.getOp(), conversion.getId__conversion(),
                conversion.getId_sucursal(), conversion.getId_almacen(), conversion.getId_producto(),
                conversion.getFecha() == null ? null : java.sql.Timestamp.valueOf(conversion.getFecha()), conversion.getID__COMPROBANTE_NI(),
                conversion.getSERIE__NI(), conversion.getNUMERO__NI(), conversion.getID__COMPROBANTE_NS(), conversion.getSERIE__NS(), conversion.getNUMERO__NS(),
                conversion.getID__UNIDAD__BASE(), conversion.getID__UNIDAD__DESTINO(), conversion.getCANTIDAD__A__CONVERTIR(),
                conversion.getCANTIDAD__CONVERTIDAD(), conversion.getVAL__UNIDAD__BASE(), conversion.getVAL__UNIDAD__DESTINO(),
                conversion.getCOSTO__BASE(), conversion.getCOSTO__DESTINO(), conversion.getId_cliente(),
                conversion.getId_usuario() == null ? null : conversion.getId_usuario().toString());
    }

    public ListTableModel list__unidades__convertidas(EConversionUnidades conversion) {
        // With an empty condicion the query returns every conversion.
        return new DataSet(db).Listar("select * from v_conversion_unidades " + conversion.getCondicion());
    }
}
