package Common;

import Components.ComboBox.ComboBoxModel;
import java.util.List;

public class LEstado {

    private static final List<EEstado> estados = new java.util.ArrayList<>();

    public static Components.ComboBox.ComboBoxModel CboEstado() {
        ComboBoxModel cbo = new ComboBoxModel();
        for (EEstado e : Estado()) {
            cbo.Add(e.getId_estado(), e.getDes_estado());
        }
        return cbo;
    }

    /** The states (v_listar_estado), loaded on first use. */
    public static List<EEstado> Estado() {
        synchronized (estados) {
            if (estados.isEmpty()) {
                TableModel.ListTableModel tbl = new database.DataSet(new util.Gutil().paramsDatabase())
                        .Listar("select * from v_listar_estado order by id_estado");
                for (int i = 0; i < tbl.getRowCount(); i++) {
                    EEstado e = new EEstado();
                    e.setId_estado(((Number) tbl.getValueAt(i, 0)).intValue());
                    e.setDes_estado(tbl.getValueAt(i, 1));
                    estados.add(e);
                }
            }
            return new java.util.ArrayList<>(estados);
        }
    }
}
