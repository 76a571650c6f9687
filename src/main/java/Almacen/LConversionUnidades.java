package Almacen;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;

public class LConversionUnidades {

    private DatabaseEntity db;

    public LConversionUnidades() {
    }

    public LConversionUnidades(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Anular(EConversionUnidades p0) {
        return new DataSet(db).Ejecutar("fn_anular_conversion_unidades", p0.getId__conversion(), p0.getId_sucursal());
    }

    /** Saves a conversion of stock from the base unit to the destination unit. */
    public Object[] Grabar(EConversionUnidades p0) {
        return new DataSet(db).Ejecutar("fn_grabar_conversion_unidades", p0.getOp(), p0.getId__conversion(),
                p0.getId_sucursal(), p0.getId_almacen(), p0.getId_producto(),
                p0.getFecha() == null ? null : java.sql.Timestamp.valueOf(p0.getFecha()), p0.getID__COMPROBANTE_NI(),
                p0.getSERIE__NI(), p0.getNUMERO__NI(), p0.getID__COMPROBANTE_NS(), p0.getSERIE__NS(), p0.getNUMERO__NS(),
                p0.getID__UNIDAD__BASE(), p0.getID__UNIDAD__DESTINO(), p0.getCANTIDAD__A__CONVERTIR(),
                p0.getCANTIDAD__CONVERTIDAD(), p0.getVAL__UNIDAD__BASE(), p0.getVAL__UNIDAD__DESTINO(),
                p0.getCOSTO__BASE(), p0.getCOSTO__DESTINO(), p0.getId_cliente(),
                p0.getId_usuario() == null ? null : p0.getId_usuario().toString());
    }

    public ListTableModel list__unidades__convertidas(EConversionUnidades p0) {
        return new DataSet(db).Listar("select * from v_conversion_unidades " + p0.getCondicion());
    }
}
