package Security;

import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.List;

public class LSeriesUsuario {

    public static ListTableModel LSeriesUsuario(DatabaseEntity p0) {
        return new database.DataSet(p0).Listar("select * from v_series_usuario where id_usuario = ?", Security.frmLogin.Id_Usuario);
    }

    public static List<ESeriesUsuario> Series() {
        return sysgrif.logic.ventas.Campos.lista(ESeriesUsuario.class, "select * from v_series_usuario where id_usuario = ?", Security.frmLogin.Id_Usuario);
    }
}
