package rice.logic.molino;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import rice.ident.molino.IdInfochacra;
import sistema.IdSistema;

public class LogInfochacra {

    private DatabaseEntity db;

    public LogInfochacra() {
    }

    public LogInfochacra(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabar(IdInfochacra p0) {
        return /*GEN*/ null;
    }

    public ListTableModel v_campana(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_campana " + p0.getCondicion());
    }

    public ListTableModel v_infochacra(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_infochacra " + p0.getCondicion());
    }

    public ListTableModel v_tipocosecha(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_tipocosecha " + p0.getCondicion());
    }

    public ListTableModel v_tiposiembra(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_tiposiembra " + p0.getCondicion());
    }
}
