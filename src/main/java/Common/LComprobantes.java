/*
 * Loads the active voucher types from the comprobante table into a static list of EDocumento (id,
 * description, short description). Combo models of id and description are built from that list.
 * Documentos loads only on first use, while calling LComprobantes directly, with or without a
 * database, reloads and replaces the list.
 */
package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.ArrayList;
import java.util.List;

/** The voucher types in force (FAC, BVT, NCR, ...). */
public class LComprobantes {

    private static final List<EDocumento> DOCUMENTOS = new ArrayList<>();

    public static Components.ComboBox.ComboBoxModel CboComprobantes() {
        ComboBoxModel m = new ComboBoxModel();
        for (EDocumento e : Documentos()) {
            m.Add(e.getIdComprobante(), e.getDescripcion());
        }
        return m;
    }

    /**
     * Returns the shared list itself rather than a copy, so any change a caller makes is seen by
     * every later caller.
     */
    public static List<EDocumento> Documentos() {
        if (DOCUMENTOS.isEmpty()) {
            LComprobantes(null);
        }
        return DOCUMENTOS;
    }

    public static ListTableModel LComprobantes(DatabaseEntity db) {
        // Ordered by id, so the combo lists the vouchers in id order.
        ListTableModel t = Cache.list(db, "select id_comprobante, descripcion, descripcion_corta from comprobante where id_estado = 1 order by id_comprobante");
        List<EDocumento> out = new ArrayList<>();
        for (int i = 0; i < t.getRowCount(); i++) {
            EDocumento e = new EDocumento();
            e.setIdComprobante(Cache.i(t.getValueAt(i, 0)));
            e.setDescripcion(Cache.s(t.getValueAt(i, 1)));
            e.setDescripcionCorta(Cache.s(t.getValueAt(i, 2)));
            out.add(e);
        }
        // The new rows are built before the lock is taken, so the previous vouchers stay readable
        // until the swap.
        synchronized (DOCUMENTOS) {
            DOCUMENTOS.clear();
            DOCUMENTOS.addAll(out);
        }
        return t;
    }
}
