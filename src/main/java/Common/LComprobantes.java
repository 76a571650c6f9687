package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.List;

public class LComprobantes {

    public static Components.ComboBox.ComboBoxModel CboComprobantes() {
        return /*GEN*/ null;
    }

    public static List<EDocumento> Documentos() {
        return sysgrif.logic.ventas.Campos.lista(EDocumento.class, "select * from v_comprobante");
    }

    public static ListTableModel LComprobantes(DatabaseEntity p0) {
        return /*GEN*/ null;
    }
}
