/*
 * Caches the active payment forms as EFpago objects and offers them as a combo of id and
 * description. FPago queries forma_pago only while the list is empty. No other method here refills
 * it, so the list keeps its first contents.
 */
package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import java.util.ArrayList;
import java.util.List;

/** The payment forms (01 cash, 02 card, 03 credit, ...). */
public class LFpago {

    private static final List<EFpago> FPAGO = new ArrayList<>();

    public static Components.ComboBox.ComboBoxModel CboFormaPago() {
        ComboBoxModel m = new ComboBoxModel();
        for (EFpago e : FPago()) {
            m.Add(e.getId_formapago(), e.getDescripcion());
        }
        return m;
    }

    public static List<EFpago> FPago() {
        if (FPAGO.isEmpty()) {
            ListTableModel t = Cache.list(null, "select id_formapago, descripcion, descripcion_corta from forma_pago where id_estado = 1 order by id_formapago");
            List<EFpago> out = new ArrayList<>();
            for (int i = 0; i < t.getRowCount(); i++) {
                EFpago e = new EFpago();
                // The id is read as text, unlike the int ids of the other catalogues here, and the
                // combo receives that text as its value.
                e.setId_formapago(Cache.s(t.getValueAt(i, 0)));
                e.setDescripcion(Cache.s(t.getValueAt(i, 1)));
                e.setDescripcionCorta(Cache.s(t.getValueAt(i, 2)));
                out.add(e);
            }
            synchronized (FPAGO) {
                FPAGO.clear();
                FPAGO.addAll(out);
            }
        }
        return FPAGO;
    }
}
