/*
 * Loads the active series of one company from V_CONFIGSERIES into a static list of ESeries,
 * ordered by id_configserie, mapping the ten columns in query order. Series fills the list for the
 * session's company on first use. LSeries, and its alias List, reload it for any company and also
 * return the raw rows. Each reload replaces the whole list, so it holds the series of the last
 * company loaded.
 */
package Common;

import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.ArrayList;
import java.util.List;
import util.Gutil;

/**
 * The document series in force (voucher, branch, series, next number, printer and template), as
 * frmNewConfigSeries keeps them. The screens reload them after each saved document, so that the
 * next number shown is the one the database will give.
 */
public class LSeries {

    private static final List<ESeries> SERIES = new ArrayList<>();

    public static ListTableModel LSeries(String id_empresa, DatabaseEntity db) {
        ListTableModel t = Cache.list(db, "select id_comprobante, id_empresa, id_sucursal, id_tranzaccion, serie, numero, impresora, plantilla,"
                + " imp_directa, plantilla_generica from V_CONFIGSERIES where id_estado = 1 and id_empresa = ? order by id_configserie",
                id_empresa == null || id_empresa.trim().isEmpty() ? 1 : Cache.i(id_empresa));
        List<ESeries> out = new ArrayList<>();
        for (int i = 0; i < t.getRowCount(); i++) {
            ESeries e = new ESeries();
            e.setId_comprobante(Cache.i(t.getValueAt(i, 0)));
            e.setId_empresa(Cache.i(t.getValueAt(i, 1)));
            e.setId_sucursal(Cache.i(t.getValueAt(i, 2)));
            e.setId_tranzaccion(Cache.s(t.getValueAt(i, 3)));
            e.setSerie(Cache.s(t.getValueAt(i, 4)));
            e.setNumero(Cache.s(t.getValueAt(i, 5)));
            e.setImpresora(Cache.s(t.getValueAt(i, 6)));
            e.setPlantilla(Cache.s(t.getValueAt(i, 7)));
            e.setImp_directa(Cache.b(t.getValueAt(i, 8)));
            e.setPlantilla_generica(Cache.b(t.getValueAt(i, 9)));
            out.add(e);
        }
        // The rows are mapped first, so the previous series stay readable until the swap under the
        // lock.
        synchronized (SERIES) {
            SERIES.clear();
            SERIES.addAll(out);
        }
        return t;
    }

    /**
     * The same as LSeries, under another name.
     */
    public static ListTableModel List(String id_empresa, DatabaseEntity db) {
        return LSeries(id_empresa, db);
    }

    public static List<ESeries> Series() {
        if (SERIES.isEmpty()) {
            // This runs only while the list is empty. Once the list is loaded for one company, a
            // different session company does not trigger a reload here.
            LSeries(new Gutil().getIdEmpresa(), null);
        }
        return SERIES;
    }
}
