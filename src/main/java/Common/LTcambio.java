package Common;

import TableModel.ListTableModel;
import database.DatabaseEntity;

public class LTcambio {

    public static ListTableModel getTCambio;

    // The current exchange rate (0 id, 1 buy, 2 sell) is read by the screens from getTCambio.
    static {
        TipoCambio("where id_estado = 1 order by fecha desc limit 1", new util.Gutil().paramsDatabase());
    }

    public static ListTableModel TipoCambio(String p0, DatabaseEntity p1) {
        getTCambio = new database.DataSet(p1).Listar("select * from v_tipocambio " + p0);
        return getTCambio;
    }
}
