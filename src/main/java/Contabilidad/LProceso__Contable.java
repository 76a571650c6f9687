package Contabilidad;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DataSet;
import java.util.ArrayList;
import java.util.List;

/** The accounting processes: the years (periodo) that the screens filter and number by. */
public class LProceso__Contable {

    private static ListTableModel data;

    private static ListTableModel data() {
        if (data == null || data.getRowCount() == 0) {
            data = new DataSet(new util.Gutil().paramsDatabase())
                    .Listar("select id_periodo, descripcion from periodo where id_estado = 1 order by id_periodo");
        }
        return data;
    }

    public static List<Contabilidad.EProceso__Contable> Proceso() {
        List<EProceso__Contable> out = new ArrayList<>();
        for (int i = 0; i < data().getRowCount(); i++) {
            EProceso__Contable e = new EProceso__Contable();
            e.setId_proceso(data.getValueAt(i, 0));
            out.add(e);
        }
        return out;
    }

    public static Components.ComboBox.ComboBoxModel cboProceso() {
        ComboBoxModel m = new ComboBoxModel();
        for (int i = 0; i < data().getRowCount(); i++) {
            m.Add(data.getValueAt(i, 0), data.getValueAt(i, 1));
        }
        return m;
    }
}
