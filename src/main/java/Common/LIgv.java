package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import java.util.ArrayList;
import java.util.List;

/**
 * The sales taxes. getIgv holds the tax in force (id_igv, imp_igv) in its first row; id 1 is the
 * exempt one that the documents use when the operation is not taxed.
 */
public class LIgv {

    public static ListTableModel getIgv = Cache.list(null,
            "select id_igv, imp_igv from igv where id_estado = 1 and not is_percepcion order by predeterminado desc, id_igv desc");

    private static final List<EIgv> IGV = new ArrayList<>();

    public static Components.ComboBox.ComboBoxModel CboImpuestos() {
        ComboBoxModel m = new ComboBoxModel();
        for (EIgv e : Impuestos()) {
            m.Add(e.getId_igv(), e.getDescripcion());
        }
        return m;
    }

    public static List<EIgv> Impuestos() {
        if (IGV.isEmpty()) {
            ListTableModel t = Cache.list(null, "select id_igv, descripcion, imp_igv, is_percepcion from igv where id_estado = 1 order by id_igv");
            List<EIgv> out = new ArrayList<>();
            for (int i = 0; i < t.getRowCount(); i++) {
                EIgv e = new EIgv();
                e.setId_igv(Cache.i(t.getValueAt(i, 0)));
                e.setDescripcion(Cache.s(t.getValueAt(i, 1)));
                e.setImp_igv(Cache.d(t.getValueAt(i, 2)));
                e.setIs_percepcion(Cache.b(t.getValueAt(i, 3)));
                out.add(e);
            }
            synchronized (IGV) {
                IGV.clear();
                IGV.addAll(out);
            }
        }
        return IGV;
    }
}
