package rice.logic.molino;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import rice.ident.molino.IdHabilitacion;
import sysgrif.ident.creditos.IdCreditos;

public class LogHabilitacion {

    private DatabaseEntity db;

    public LogHabilitacion() {
    }

    public LogHabilitacion(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabar(IdHabilitacion p0, IdCreditos p1) {
        return /*GEN*/ null;
    }

    public ListTableModel v_habilitacion(IdHabilitacion p0) {
        return new DataSet(db).Listar("select * from v_habilitacion " + p0.getCondicion());
    }
}
