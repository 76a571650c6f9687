package Almacen;

import Common.IdSeries;
import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;

public class LSerieProducto {

    private DatabaseEntity db;

    public LSerieProducto() {
    }

    public LSerieProducto(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Anular(IdSeries p0) {
        return /*GEN*/ null;
    }

    public ListTableModel fn_series_movimiento(IdSeries p0) {
        return /*GEN*/ null;
    }

    public ResultSet v_serie_producto_movimientos_r(IdSeries p0) {
        return new DataSet(db).Resultado("select * from v_serie_producto_movimientos_r " + p0.getCondicion());
    }
}
