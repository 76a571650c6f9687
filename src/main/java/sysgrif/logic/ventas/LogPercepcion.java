/*
 * Annuls perception receipts, lists them, and saves a new one through database functions. Saving
 * sends the bean as JSON and the sales rows as a separate JSON argument.
 */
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

    public Object[] AnularPercepcion(IdPercepcion idPercepcion) {
        // The receipt id, branch and user go as text through String.valueOf, and the annulment
        // gloss goes as returned.
        return new DataSet(db).Ejecutar("fn_anular_percepcion", String.valueOf(idPercepcion.getId_percepcion()), String.valueOf(idPercepcion.getId_sucursal()),
                idPercepcion.getGlosa(), String.valueOf(idPercepcion.getId_usuario()));
    }

    public ListTableModel V__PERCEPCIONES(IdPercepcion idPercepcion) {
        return new DataSet(db).Listar("select * from V__PERCEPCIONES " + idPercepcion.getCondicion());
    }

    public ResultSet v__imp___percepcion(IdPercepcion idPercepcion) {
        return new DataSet(db).Resultado("select * from v__imp___percepcion " + idPercepcion.getCondicion());
    }

    /**
     * Issues a perception receipt for the sales of modelo (rows [id_facturacion, id_sucursal, ...]) in
     * the branch idPercepcion.getId_sucursal(); returns {"Ok", id, sucursal, numero} or {message}.
     */
    public Object[] GrabarPercepcion(IdPercepcion idPercepcion, sistema.ModelClass modelo) {
        // The header fields reach the function only through the bean's JSON, and modelo is
        // serialized as the caller passed it.
        return new DataSet(db).Ejecutar("fn_grabar_percepcion", BeanJson.of(idPercepcion), DataSet.toJson(modelo));
    }
}
