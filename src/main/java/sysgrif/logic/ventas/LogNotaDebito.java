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

    public ListTableModel v_listar_cabecera_nota_debito(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from v_listar_cabecera_nota_debito " + p0.getCondicion());
    }

    /** Issues a debit note against a sale, as LogNotaCredito.GrabarNotaCredito does a credit note. */
    public Object[] GrabarNotaDebito(IdFacturacion p0, sistema.ModelClass p1) {
        p0.setId_comprobante(5);
        return new DataSet(db).Ejecutar("fn_grabar_nota", BeanJson.of(p0),
                DataSet.toJson(p1));
    }
}
