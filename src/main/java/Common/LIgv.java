package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The sales taxes. getIgv holds the tax in force (id_igv, imp_igv) in its first row; the
 * documents use the exempt one when the operation is not taxed.
 */
public class LIgv {

    /**
     * Runs once, when the class loads, and is never refreshed afterwards. Perceptions are left
     * out. The first row is the default rate, or failing that the highest id.
     */
    public static ListTableModel getIgv = Cache.list(null,
            "select id_igv, imp_igv from igv where id_estado = 1 and not is_percepcion order by predeterminado desc, id_igv desc");

    private static final List<EIgv> IGV = new ArrayList<>();
    private static ListTableModel data;

    public static Components.ComboBox.ComboBoxModel CboImpuestos() {
        if (data == null || data.getRowCount() == 0) {
            // Lists every active tax, perceptions included, unlike getIgv.
            data = Cache.list(null, "select id_igv, descripcion from igv where id_estado = 1 order by id_igv");
        }
        return Cache.combo(data, 0, 1);
    }

    /** The active tax rates (IGV and perceptions), loaded on first use. */
    public static List<EIgv> Impuestos() {
        if (IGV.isEmpty()) {
            ListTableModel t = Cache.list(null, "select id_igv, imp_igv, is_percepcion from igv where id_estado = 1 order by id_igv");
            List<EIgv> out = new ArrayList<>();
            for (int i = 0; i < t.getRowCount(); i++) {
                EIgv e = new EIgv();
                e.setId_igv(Cache.i(t.getValueAt(i, 0)));
                // Built from the value's text. A null column gives "null", and BigDecimal throws
                // NumberFormatException on it.
                e.setImp_igv(new BigDecimal(String.valueOf(t.getValueAt(i, 1))));
                e.setIs_percepcion(Cache.b(t.getValueAt(i, 2)));
                out.add(e);
            }
            synchronized (IGV) {
                IGV.clear();
                IGV.addAll(out);
            }
        }
        // A copy, so callers may change it without touching the cache.
        return new ArrayList<>(IGV);
    }
}
