package Contabilidad;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DataSet;
import java.util.ArrayList;
import java.util.List;
import util.Gutil;

/** The accounting periods (proceso_contable): one per year, the id is the year. */
public class LProceso__Contable {

    private static ListTableModel periodos() {
        return new DataSet(new Gutil().paramsDatabase()).Listar(
                "select id_proceso, descripcion from proceso_contable where id_estado = 1"
                + " order by (id_proceso = extract(year from current_date)) desc, id_proceso desc");
    }

    /** The periods, the current year's first. */
    public static List<Contabilidad.EProceso__Contable> Proceso() {
        ListTableModel t = periodos();
        List<EProceso__Contable> list = new ArrayList<>();
        for (int i = 0; i < t.getRowCount(); i++) {
            EProceso__Contable e = new EProceso__Contable();
            // The id is stored exactly as read from the table.
            e.setId_proceso(t.getValueAt(i, 0));
            list.add(e);
        }
        return list;
    }

    /** The periods in year order: value the id, text the year. */
    public static Components.ComboBox.ComboBoxModel cboProceso() {
        // Unlike Proceso, this is plain ascending id order, so the current year is not moved to
        // the top.
        ListTableModel t = new DataSet(new Gutil().paramsDatabase()).Listar(
                "select id_proceso, descripcion from proceso_contable where id_estado = 1 order by id_proceso");
        ComboBoxModel cbo = new ComboBoxModel();
        for (int i = 0; i < t.getRowCount(); i++) {
            cbo.Add(t.getValueAt(i, 0), t.getValueAt(i, 1));
        }
        return cbo;
    }
}
