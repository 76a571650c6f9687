/*
 * Reads the debit-note headers from a view and saves a debit note by sending the bean as JSON,
 * together with its lines, to fn_grabar_nota.
 */
package sysgrif.logic.ventas;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sysgrif.ident.ventas.IdFacturacion;

public class LogNotaDebito {

    private DatabaseEntity db;

    public LogNotaDebito() {
    }

    public LogNotaDebito(DatabaseEntity db) {
        this.db = db;
    }

    public ListTableModel v_listar_cabecera_nota_debito(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from v_listar_cabecera_nota_debito " + idFacturacion.getCondicion());
    }

    /** Issues a debit note against a sale, as LogNotaCredito.GrabarNotaCredito does a credit note. */
    public Object[] GrabarNotaDebito(IdFacturacion idFacturacion, sistema.ModelClass modelo) {
        // Sets the receipt type to 5 on the caller's own bean before it is serialized, so the JSON
        // carries it; the credit note sends 4 to the same function.
        idFacturacion.setId_comprobante(5);
        return new DataSet(db).Ejecutar("fn_grabar_nota", BeanJson.of(idFacturacion),
                DataSet.toJson(modelo));
    }
}
