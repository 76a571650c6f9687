package sysgrif.logic.ventas;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sysgrif.ident.ventas.IdFacturacion;

public class LogNotaCredito {

    private DatabaseEntity db;

    public LogNotaCredito() {
    }

    public LogNotaCredito(DatabaseEntity db) {
        this.db = db;
    }

    public ListTableModel v_listar_cabecera_nota_credito(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from v_listar_cabecera_nota_credito " + p0.getCondicion());
    }
}
