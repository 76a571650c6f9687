package Common;

import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.List;

public class LSeries {

    private static List<ESeries> lista;

    public static ListTableModel LSeries(String p0, DatabaseEntity p1) {
        lista = sysgrif.logic.ventas.Campos.lista(ESeries.class, "select * from v_series where id_empresa::text = ?", p0);
        return new database.DataSet(p1).Listar("select * from v_series where id_empresa::text = ?", p0);
    }

    public static ListTableModel List(String p0, DatabaseEntity p1) {
        return /*GEN*/ null;
    }

    public static List<ESeries> Series() {
        if (lista == null) {
            lista = sysgrif.logic.ventas.Campos.lista(ESeries.class, "select * from v_series");
        }
        return lista;
    }
}
