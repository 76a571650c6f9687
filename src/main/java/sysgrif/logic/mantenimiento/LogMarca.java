package sysgrif.logic.mantenimiento;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;
import sysgrif.ident.mantenimiento.IdFamilia;

public class LogMarca {

    private DatabaseEntity db;

    public LogMarca() {
    }

    public LogMarca(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabar(IdFamilia p0) {
        return /*GEN*/ null;
    }

    public ListTableModel Listado(IdSistema p0) {
        return /*GEN*/ null;
    }

    public ListTableModel v_marcafamilia(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_marcafamilia " + p0.getCondicion());
    }
}
