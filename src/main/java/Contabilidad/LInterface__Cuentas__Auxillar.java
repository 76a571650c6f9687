package Contabilidad;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;

public class LInterface__Cuentas__Auxillar {

    private DatabaseEntity db;

    public LInterface__Cuentas__Auxillar() {
    }

    public LInterface__Cuentas__Auxillar(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabar(EInterface__Cuentas__Auxillar p0) {
        return /*GEN*/ null;
    }

    public ListTableModel V__INTERFACE__AXILLAR__CUENTA(IdSistema p0) {
        return new DataSet(db).Listar("select * from V__INTERFACE__AXILLAR__CUENTA " + p0.getCondicion());
    }
}
