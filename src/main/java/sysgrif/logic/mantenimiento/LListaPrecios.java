package sysgrif.logic.mantenimiento;

import TableModel.ListTableModel;
import database.DatabaseEntity;
import sysgrif.ident.mantenimiento.EListaPrecios;

public class LListaPrecios {

    private DatabaseEntity db;

    public LListaPrecios() {
    }

    public LListaPrecios(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabar(EListaPrecios p0) {
        return /*GEN*/ null;
    }

    public ListTableModel fn_productosGuiaRem(EListaPrecios p0) {
        return /*GEN*/ null;
    }
}
