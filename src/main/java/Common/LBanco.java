package Common;

import TableModel.ListTableModel;
import database.DatabaseEntity;
import util.Gutil;

/** The banks of the company; bank 0 (NINGUNO) stands for "no bank chosen". */
public class LBanco {

    private static ListTableModel data;

    public static Components.ComboBox.ComboBoxModel CboBanco() {
        if (data == null || data.getRowCount() == 0) {
            LBanco(Cache.i(new Gutil().getIdEmpresa()), null);
        }
        return Cache.combo(data, 0, 1);
    }

    public static ListTableModel LBanco(Integer p0, DatabaseEntity p1) {
        data = Cache.list(p1, "select id_banco, nombrebanco, nombrecortobanco from v_bancos where id_estado = 1 and (id_banco = 0 or id_empresa = ?) order by id_banco",
                p0 == null ? 1 : p0);
        return data;
    }
}
