package Security;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.List;

public class LUsuario {

    public static Components.ComboBox.ComboBoxModel Colaboradores() {
        return /*GEN*/ null;
    }

    public static ListTableModel LUsuario(String p0, DatabaseEntity p1) {
        return /*GEN*/ null;
    }

    public static List<Security.EUsuario> Usuario() {
        return /*GEN*/ null;
    }

    public static List<EUsuarioCredito> ValidateUssuario() {
        return /*GEN*/ null;
    }

    public static Components.ComboBox.ComboBoxModel Vendedor() {
        return /*GEN*/ null;
    }
}
