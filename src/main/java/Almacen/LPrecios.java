package Almacen;

import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.List;

public class LPrecios {

    private static List<EPrecios> lista;

    public static ListTableModel LPrecios(DatabaseEntity p0) {
        lista = null;
        Precios();
        return new database.DataSet(p0).Listar("select * from v_precios");
    }

    public static List<EPrecios> Precios() {
        if (lista == null) {
            lista = sysgrif.logic.ventas.Campos.lista(EPrecios.class, "select * from v_precios");
        }
        return lista;
    }
}
