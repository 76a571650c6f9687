package sysgrif.logic.mantenimiento;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;
import sysgrif.ident.mantenimiento.IdTransportista;

public class LogTransportista {

    private DatabaseEntity db;

    public LogTransportista() {
    }

    public LogTransportista(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabar(IdTransportista p0) {
        return /*GEN*/ null;
    }

    public ListTableModel v__transportista(IdTransportista p0) {
        return new DataSet(db).Listar("select * from v__transportista " + p0.getCondicion());
    }

    public ListTableModel v_transportista(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_transportista " + p0.getCondicion());
    }
}
