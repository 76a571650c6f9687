/*
 * Builds EPrecios from v_precios rows by fixed column positions and swaps them into a static list.
 * Precios loads the list on first use and returns a snapshot copy.
 */
package Almacen;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** Cache of the active units of sale of every product with their prices (v_precios). */
public class LPrecios {

    private static final List<EPrecios> precios = new ArrayList<>();

    public static ListTableModel LPrecios(DatabaseEntity db) {
        ListTableModel tbl = new DataSet(db).Listar("select * from v_precios where id_estado = 1 "
                + "order by id_producto, id_lista, id_unidadventa");
        // Rows are mapped into a local list first and swapped in under the lock. Readers never see
        // a half-filled cache, and a row that fails to map leaves the old cache intact.
        List<EPrecios> lista = new ArrayList<>();
        for (int i = 0; i < tbl.getRowCount(); i++) {
            EPrecios e = new EPrecios();
            // Column positions are fixed; a change to the view's column order shifts every field
            // and can raise ClassCastException on the BigDecimal casts.
            e.setId_lista(((Number) tbl.getValueAt(i, 0)).intValue());
            e.setId_unidadventa(((Number) tbl.getValueAt(i, 1)).intValue());
            e.setUnidad(tbl.getValueAt(i, 2));
            e.setVal_unidad(((Number) tbl.getValueAt(i, 3)).doubleValue());
            e.setCoste((BigDecimal) tbl.getValueAt(i, 6));
            e.setPrecio1((BigDecimal) tbl.getValueAt(i, 7));
            e.setPrecio2((BigDecimal) tbl.getValueAt(i, 8));
            e.setPrecio3((BigDecimal) tbl.getValueAt(i, 9));
            e.setId_producto(String.valueOf(tbl.getValueAt(i, 11)));
            // Boolean.TRUE.equals makes a null column read as false instead of failing.
            e.setUnidad_inventario(Boolean.TRUE.equals(tbl.getValueAt(i, 13)));
            e.setId_estado(((Number) tbl.getValueAt(i, 14)).intValue());
            e.setPrecio4((BigDecimal) tbl.getValueAt(i, 17));
            e.setPrecio5((BigDecimal) tbl.getValueAt(i, 18));
            lista.add(e);
        }
        synchronized (precios) {
            precios.clear();
            precios.addAll(lista);
        }
        return tbl;
    }

    public static List<EPrecios> Precios() {
        if (precios.isEmpty()) {
            LPrecios(new util.Gutil().paramsDatabase());
        }
        synchronized (precios) {
            // The copy is taken under the same lock as the swap, so it always holds one complete
            // load.
            return new ArrayList<>(precios);
        }
    }
}
