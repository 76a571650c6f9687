package Common;

import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.List;

public class LParametros {

    private static List<EParametros> lista;

    public static ListTableModel LParametros(DatabaseEntity p0) {
        lista = null;
        Parametros();
        return new database.DataSet(p0).Listar("select * from v_parametros_flag");
    }

    public static List<EParametros> Parametros() {
        if (lista == null) {
            lista = sysgrif.logic.ventas.Campos.lista(EParametros.class, "select * from v_parametros_flag");
        }
        return lista;
    }
}
