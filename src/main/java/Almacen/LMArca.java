/*
 * Caches brand rows from v_marca_familia as EMarca in a static list. The static LMArca loads it
 * with an optional SQL fragment. Marca loads it lazily with no filter and hands out copies.
 */
package Almacen;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.util.ArrayList;
import java.util.List;

/** Cache of the active brands of each family. */
public class LMArca {

    private static final List<EMarca> marcas = new ArrayList<>();

    /** Loads the brands; the condition (may be empty) is appended to the query. */
    public static ListTableModel LMArca(String condicion, DatabaseEntity db) {
        // The condition goes between the active filter and the order by, so a non-empty fragment
        // must begin with and.
        ListTableModel tbl = new DataSet(db).Listar("select * from v_marca_familia where id_estado = 1 "
                + (condicion == null ? "" : condicion) + " order by descripcion_larga");
        synchronized (marcas) {
            marcas.clear();
            for (int i = 0; i < tbl.getRowCount(); i++) {
                EMarca e = new EMarca();
                e.setIdMarca(tbl.getValueAt(i, 0));
                e.setDescripcionLarga(tbl.getValueAt(i, 1));
                // Columns 0 and 1 stay raw objects, while the family id in column 3 is made text.
                e.setId_familia(String.valueOf(tbl.getValueAt(i, 3)));
                marcas.add(e);
            }
        }
        return tbl;
    }

    public static List<EMarca> Marca() {
        if (marcas.isEmpty()) {
            LMArca("", new util.Gutil().paramsDatabase());
        }
        // A copy of the cache, so callers may filter or sort it freely.
        return new ArrayList<>(marcas);
    }
}
