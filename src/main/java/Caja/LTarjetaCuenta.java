/*
 * Caches which bank account each payment card pays into. The first call to Cuenta() reads
 * v_tarjeta_cuenta through Gutil's connection, and later calls return the same static list.
 */
package Caja;

import TableModel.ListTableModel;
import database.DataSet;
import java.util.ArrayList;
import java.util.List;
import util.Gutil;

/** The bank accounts into which each payment card pays. */
public class LTarjetaCuenta {

    private static final List<ETarjetaCuenta> CUENTA = new ArrayList<>();

    public static List<ETarjetaCuenta> Cuenta() {
        // The list is loaded only while it is empty, so a view with no rows is queried again on
        // each call.
        if (CUENTA.isEmpty()) {
            ListTableModel t = new DataSet(new Gutil().paramsDatabase()).Listar(
                    "select id_tarjeta, id_cuenta, nro_cuenta from v_tarjeta_cuenta order by id_tarjeta");
            List<ETarjetaCuenta> out = new ArrayList<>();
            for (int i = 0; i < t.getRowCount(); i++) {
                ETarjetaCuenta e = new ETarjetaCuenta();
                // The card id is parsed from trimmed text, so " 4 " gives 4, and a null value
                // throws.
                e.setId_tarjeta(Integer.parseInt(t.getValueAt(i, 0).toString().trim()));
                e.setId_cuenta(String.valueOf(t.getValueAt(i, 1)));
                e.setNro_cuenta(String.valueOf(t.getValueAt(i, 2)));
                out.add(e);
            }
            // The refill holds the list's lock, so two concurrent loads don't mix their rows.
            synchronized (CUENTA) {
                CUENTA.clear();
                CUENTA.addAll(out);
            }
        }
        return CUENTA;
    }
}
