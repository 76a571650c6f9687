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
}
