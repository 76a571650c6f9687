/*
 * Reads and saves the accounting auxiliaries through DataSet. A static lookup fills a combo with
 * the active ones, Grabar passes an EAuxiliar's fields to a database function, and v__campoconfig
 * lists a view filtered by a system condition.
 */
package Contabilidad;

import database.DatabaseEntity;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DataSet;
import sistema.IdSistema;

public class LAuxiliar {

    /**
     * Connection settings are taken from Gutil once per instance; the static combo method cannot
     * reach this field, so it builds its own.
     */
    private DatabaseEntity db = new util.Gutil().paramsDatabase();

    /** The active accounting auxiliaries (table auxiliar of the accounting module). */
    public static Components.ComboBox.ComboBoxModel CboAuxiliar() {
        TableModel.ListTableModel tbl = new DataSet(new util.Gutil().paramsDatabase())
                .Listar("select id_auxiliar, descripcion from auxiliar where id_estado = 1 order by id_auxiliar");
        Components.ComboBox.ComboBoxModel cbo = new Components.ComboBox.ComboBoxModel();
        for (int i = 0; i < tbl.getRowCount(); i++) {
            // Each combo entry pairs column 0, the id, with column 1, the description.
            cbo.Add(tbl.getValueAt(i, 0), tbl.getValueAt(i, 1));
        }
        return cbo;
    }

    /** Saves an auxiliary (op 1 new, 2 edit): {"Ok", id} or the message. */
    public Object[] Grabar(EAuxiliar auxiliar) {
        return new DataSet(db).Ejecutar("fn_grabar_auxiliar", auxiliar.getOp(), auxiliar.getId_auxiliar(), auxiliar.getDescripcion(),
                auxiliar.getAbreviatura(), auxiliar.getId_estado());
    }

    public ListTableModel v__campoconfig(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v__campoconfig " + idSistema.getCondicion());
    }
}
