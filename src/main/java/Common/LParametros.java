package Common;

import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.List;

public class LParametros {

    private static List<EParametros> parametros;

    /** The company's parameters (name and value; a value 'true' turns the parameter on). */
    public static ListTableModel LParametros(DatabaseEntity p0) {
        ListTableModel tbl = new database.DataSet(p0).Listar("select nombre, valor from parametros where id_empresa = ?",
                Integer.valueOf(new util.Gutil().getIdEmpresa()));
        List<EParametros> lista = new java.util.ArrayList<>();
        for (int i = 0; i < tbl.getRowCount(); i++) {
            EParametros e = new EParametros();
            e.setNombre(tbl.getValueAt(i, 0));
            e.setValue(tbl.getValueAt(i, 1));
            e.setOperacion("true".equalsIgnoreCase(String.valueOf(tbl.getValueAt(i, 1))));
            lista.add(e);
        }
        parametros = lista;
        return tbl;
    }

    public static List<EParametros> Parametros() {
        if (parametros == null) {
            LParametros(new util.Gutil().paramsDatabase());
        }
        return new java.util.ArrayList<>(parametros);
    }
}
