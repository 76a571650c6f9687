/*
 * Wraps queries and stored functions on product serial numbers, each built on a fresh DataSet over
 * the connection given to the constructor. Annulling passes only the series id, read out of
 * IdSeries by reflection, while the listing methods append the IdSeries condition to a view query.
 */
package Almacen;

import Common.IdSeries;
import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;

public class LSerieProducto {

    /**
     * Stays null when the no-argument constructor is used; every method hands it to DataSet as it
     * is.
     */
    private DatabaseEntity db;

    public LSerieProducto() {
    }

    public LSerieProducto(DatabaseEntity db) {
        this.db = db;
    }

    /** Annuls the series id_serie (state 3). */
    public Object[] Anular(IdSeries idSeries) {
        return new DataSet(db).Ejecutar("fn_anular_serie", id(idSeries));
    }

    /** Edits a series: its number, state and warehouse. */
    public Object[] Editar(long id_serie, String nro_serie, Integer id_estado, Integer id_almacen) {
        return new DataSet(db).Ejecutar("fn_editar_serie", id_serie, nro_serie, id_estado, id_almacen);
    }

    /** The series bought, with their purchase and warehouse (v_series_movimiento). */
    public ListTableModel fn_series_movimiento(IdSeries idSeries) {
        // The condition text is appended unchanged, so it must carry its own "where", for example
        // "where id_serie = 5".
        return new DataSet(db).Listar("select * from v_series_movimiento " + idSeries.getCondicion());
    }

    /** The id_serie that IdSeries keeps without a getter. */
    private static Long id(IdSeries idSeries) {
        try {
            // Reads the private field by name, so renaming id_serie in IdSeries makes this return
            // null.
            java.lang.reflect.Field f = IdSeries.class.getDeclaredField("id_serie");
            f.setAccessible(true);
            Object v = f.get(idSeries);
            // Any numeric type is widened to long, and an unset field gives null.
            return v == null ? null : ((Number) v).longValue();
        } catch (ReflectiveOperationException e) {
            // When the field is missing or unreadable, null is returned and fn_anular_serie
            // receives a null id.
            return null;
        }
    }

    public ResultSet v_serie_producto_movimientos_r(IdSeries idSeries) {
        return new DataSet(db).Resultado("select * from v_serie_producto_movimientos_r " + idSeries.getCondicion());
    }
}
