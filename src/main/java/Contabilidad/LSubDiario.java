/*
 * Loads the active sub-journals from v_subdiario, ordered by id, into ESubDiario objects carrying
 * id, name, auxiliary id and status name.
 */
package Contabilidad;

import TableModel.ListTableModel;
import database.DataSet;
import java.util.ArrayList;
import java.util.List;
import util.Gutil;

/** The sub-journals of the auxiliaries. */
public class LSubDiario {

    public static List<ESubDiario> findAll() {
        ListTableModel t = new DataSet(new Gutil().paramsDatabase()).Listar(
                "select id, name, auxiliar_id, status_name from v_subdiario where id_estado = 1 order by id");
        List<ESubDiario> list = new ArrayList<>();
        for (int i = 0; i < t.getRowCount(); i++) {
            ESubDiario e = new ESubDiario();
            e.setId(t.getValueAt(i, 0));
            e.setName(t.getValueAt(i, 1));
            // Only the auxiliary id is narrowed from Number, so a null auxiliar_id throws; the
            // other columns are stored as read.
            e.setAuxiliarId(((Number) t.getValueAt(i, 2)).intValue());
            e.setStatusName(t.getValueAt(i, 3));
            list.add(e);
        }
        return list;
    }
}
