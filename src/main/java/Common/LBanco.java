/*
 * Keeps the active banks in a static table model. The first combo request loads them for the
 * session's company. The combo takes its value from column 0 (the id) and its text from column 1
 * (the name).
 */
package Common;

import TableModel.ListTableModel;
import database.DatabaseEntity;
import util.Gutil;

/** The banks of the company; bank 0 (NINGUNO) stands for "no bank chosen". */
public class LBanco {

    /**
     * Holds the rows of the last LBanco call. CboBanco reloads only while this is null or empty.
     */
    private static ListTableModel data;

    public static Components.ComboBox.ComboBoxModel CboBanco() {
        if (data == null || data.getRowCount() == 0) {
            LBanco(Cache.i(new Gutil().getIdEmpresa()), null);
        }
        return Cache.combo(data, 0, 1);
    }

    public static ListTableModel LBanco(Integer id_empresa, DatabaseEntity db) {
        // Rows with id_banco 0 pass whatever the company is, so the "no bank" entry appears in
        // every list. A null company falls back to 1.
        data = Cache.list(db, "select id_banco, nombrebanco, nombrecortobanco from v_bancos where id_estado = 1 and (id_banco = 0 or id_empresa = ?) order by id_banco",
                id_empresa == null ? 1 : id_empresa);
        return data;
    }
}
