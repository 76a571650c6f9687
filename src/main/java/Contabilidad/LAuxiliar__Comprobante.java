/*
 * Loads the active auxiliary operations, ordered by id_operacion, into EAuxiliar__Comprobante
 * objects holding operation id, auxiliary id and description; every call queries the database
 * again.
 */
package Contabilidad;

import TableModel.ListTableModel;
import database.DataSet;
import java.util.ArrayList;
import java.util.List;
import util.Gutil;

/** The operations of the auxiliaries (auxiliar_operacion), for the accounting interfaces. */
public class LAuxiliar__Comprobante {

    public static List<EAuxiliar__Comprobante> LOperacion() {
        ListTableModel t = new DataSet(new Gutil().paramsDatabase()).Listar(
                "select id_operacion, id_auxiliar, descripcion from auxiliar_operacion where id_estado = 1 order by id_operacion");
        List<EAuxiliar__Comprobante> list = new ArrayList<>();
        for (int i = 0; i < t.getRowCount(); i++) {
            EAuxiliar__Comprobante e = new EAuxiliar__Comprobante();
            // The id columns are cast to Number and narrowed with intValue, so a null id throws a
            // NullPointerException and a non-numeric value a ClassCastException.
            e.setId_operacion(((Number) t.getValueAt(i, 0)).intValue());
            e.setId_auxiliar(((Number) t.getValueAt(i, 1)).intValue());
            // String.valueOf turns a null description into the text "null" instead of leaving it
            // null.
            e.setDescripcion(String.valueOf(t.getValueAt(i, 2)));
            list.add(e);
        }
        return list;
    }
}
