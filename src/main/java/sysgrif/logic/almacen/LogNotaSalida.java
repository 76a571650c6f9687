package sysgrif.logic.almacen;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sysgrif.ident.almacen.IdNotaSalida;
import sysgrif.ident.creditos.IdCreditos;

public class LogNotaSalida {

    private DatabaseEntity db;

    public LogNotaSalida() {
    }

    public LogNotaSalida(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] GrabarNotaIngreso(IdNotaSalida p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarNotaSalidadDirecto(IdNotaSalida p0, IdCreditos p1) {
        return /*GEN*/ null;
    }

    public ListTableModel V_DETNOTAINGRESO(IdNotaSalida p0) {
        return new DataSet(db).Listar("select * from V_DETNOTAINGRESO " + p0.getCondicion());
    }

    public ListTableModel V_NOTASALIDA(IdNotaSalida p0) {
        return new DataSet(db).Listar("select * from V_NOTASALIDA " + p0.getCondicion());
    }

    public ResultSet V_NOTASALIDADET_R(IdNotaSalida p0) {
        return new DataSet(db).Resultado("select * from V_NOTASALIDADET_R " + p0.getCondicion());
    }

    public ListTableModel V_NOTASALIDA_LIST(IdNotaSalida p0) {
        return new DataSet(db).Listar("select * from V_NOTASALIDA_LIST " + p0.getCondicion());
    }

    public ListTableModel V_NOTASALIDA_REFNOTAINGRESO(IdNotaSalida p0) {
        return new DataSet(db).Listar("select * from V_NOTASALIDA_REFNOTAINGRESO " + p0.getCondicion());
    }

    public ListTableModel V_NOTA_SALIDA_FACTURACION(IdNotaSalida p0) {
        return new DataSet(db).Listar("select * from V_NOTA_SALIDA_FACTURACION " + p0.getCondicion());
    }
}
