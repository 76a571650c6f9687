package sysgrif.logic.almacen;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sistema.IdSistema;
import sysgrif.ident.almacen.IdNotaIngreso;

public class LogNotaIngreso {

    private DatabaseEntity db;

    public LogNotaIngreso() {
    }

    public LogNotaIngreso(DatabaseEntity db) {
        this.db = db;
    }

    public ListTableModel V_NOTAINGRESO(IdNotaIngreso p0) {
        return new DataSet(db).Listar("select * from V_NOTAINGRESO " + p0.getCondicion());
    }

    public ListTableModel V_NOTAINGRESO_REFCOMPRA(IdNotaIngreso p0) {
        return new DataSet(db).Listar("select * from V_NOTAINGRESO_REFCOMPRA " + p0.getCondicion());
    }

    public ResultSet V_NOTASALIDADET_R(IdNotaIngreso p0) {
        return new DataSet(db).Resultado("select * from V_NOTASALIDADET_R " + p0.getCondicion());
    }

    /** Finished products entered from production per product and month of p0's year and branch, day by day (see fn_list_ingreso_productos_terminados). */
    public ListTableModel fn_list_IngresoProductosTerminadosProduccion(IdSistema p0) {
        return new DataSet(db).Listar("select * from fn_list_ingreso_productos_terminados(?, ?) " + p0.getCondicion(),
                sysgrif.logic.common.Campos.get(p0, "anio"), sysgrif.logic.common.Campos.get(p0, "id_sucursal"));
    }

    public ListTableModel V_DETNOTAINGRESO(IdNotaIngreso p0) {
        return new DataSet(db).Listar("select * from V_DETNOTAINGRESO " + p0.getCondicion());
    }
}
