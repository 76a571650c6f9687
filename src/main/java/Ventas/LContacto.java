package Ventas;

import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.List;

public class LContacto {

    public static List<EContacto> Contacto() {
        return /*GEN*/ null;
    }

    public static ListTableModel LContacto(DatabaseEntity p0) {
        return /*GEN*/ null;
    }

    public static ListTableModel LCpersona(DatabaseEntity p0) {
        return /*GEN*/ null;
    }
}
