/*
 * Lists warehouse entry notes and their details from database views, each filtered by the
 * condition text its bean builds. It also reads the production entry report through a table
 * function. Every call opens a new DataSet on the db field, which only the one-argument
 * constructor sets.
 */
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

    public ListTableModel V_NOTAINGRESO(IdNotaIngreso idNotaIngreso) {
        return new DataSet(db).Listar("select * from V_NOTAINGRESO " + idNotaIngreso.getCondicion());
    }

    public ListTableModel V_NOTAINGRESO_REFCOMPRA(IdNotaIngreso idNotaIngreso) {
        return new DataSet(db).Listar("select * from V_NOTAINGRESO_REFCOMPRA " + idNotaIngreso.getCondicion());
    }

    public ResultSet V_NOTASALIDADET_R(IdNotaIngreso idNotaIngreso) {
        // Reads the exit-note detail view through an entry-note bean and returns it as a raw
        // ResultSet.
        return new DataSet(db).Resultado("select * from V_NOTASALIDADET_R " + idNotaIngreso.getCondicion());
    }

    /** Finished products entered from production per product and month of idSistema's year and branch, day by day (see fn_list_ingreso_productos_terminados). */
    public ListTableModel fn_list_IngresoProductosTerminadosProduccion(IdSistema idSistema) {
        // The year and branch are read by field name through Campos and bound to the two
        // placeholders in that order. The bean's condition text then follows the function call, so
        // it filters the rows the function returns.
        return new DataSet(db).Listar("select * from fn_list_ingreso_productos_terminados(?, ?) " + idSistema.getCondicion(),
                sysgrif.logic.common.Campos.get(idSistema, "anio"), sysgrif.logic.common.Campos.get(idSistema, "id_sucursal"));
    }

    public ListTableModel V_DETNOTAINGRESO(IdNotaIngreso idNotaIngreso) {
        return new DataSet(db).Listar("select * from V_DETNOTAINGRESO " + idNotaIngreso.getCondicion());
    }
}
