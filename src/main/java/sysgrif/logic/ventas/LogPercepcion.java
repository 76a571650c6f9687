package sysgrif.logic.ventas;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sysgrif.ident.ventas.IdPercepcion;

public class LogPercepcion {

    private DatabaseEntity db;

    public LogPercepcion() {
    }

    public LogPercepcion(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] AnularPercepcion(IdPercepcion p0) {
        return new DataSet(db).Ejecutar("fn_anular_percepcion", String.valueOf(p0.getId_percepcion()), String.valueOf(p0.getId_sucursal()),
                p0.getGlosa(), String.valueOf(p0.getId_usuario()));
    }

    public ListTableModel V__PERCEPCIONES(IdPercepcion p0) {
        return new DataSet(db).Listar("select * from V__PERCEPCIONES " + p0.getCondicion());
    }

    public ResultSet v__imp___percepcion(IdPercepcion p0) {
        return new DataSet(db).Resultado("select * from v__imp___percepcion " + p0.getCondicion());
    }

    /**
     * Issues a perception receipt for the sales of p1 (rows [id_facturacion, id_sucursal, ...]) in
     * the branch p0.getId_sucursal(); returns {"Ok", id, sucursal, numero} or {message}.
     */
    public Object[] GrabarPercepcion(IdPercepcion p0, sistema.ModelClass p1) {
        return new DataSet(db).Ejecutar("fn_grabar_percepcion", BeanJson.of(p0), DataSet.toJson(p1));
    }
}
