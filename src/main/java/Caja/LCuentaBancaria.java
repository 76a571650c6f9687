/*
 * Keeps the company's active bank accounts in a static list. LCuentaBancaria queries
 * v_cuenta_banco by tax id and replaces the list, and Cuenta() triggers that load with the
 * session's store and tax id only while the list is empty.
 */
package Caja;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.util.ArrayList;
import java.util.List;
import util.Gutil;

/** The company's bank accounts, per bank (id_cajabanco is the bank) and branch. */
public class LCuentaBancaria {

    /**
     * Shared by every caller for the life of the class. Only LCuentaBancaria replaces its
     * contents.
     */
    private static final List<EcuentaBanco> CUENTA = new ArrayList<>();

    public static List<EcuentaBanco> Cuenta() {
        // When the query finds no accounts, the list stays empty and the next call queries again.
        if (CUENTA.isEmpty()) {
            Gutil g = new Gutil();
            LCuentaBancaria(Integer.valueOf(g.getIdTienda()), g.getRuc(), null);
        }
        return CUENTA;
    }

    /** Loads the accounts of the company with that tax id (the branch is for the callers' filter). */
    public static ListTableModel LCuentaBancaria(Integer id_sucursal, String ruc, DatabaseEntity db) {
        // A null db falls back to Gutil's parameters. A null tax id is sent as "", and spaces are
        // trimmed, so " 2060 " matches "2060". Only rows with id_estado 1 are read.
        ListTableModel t = new DataSet(db == null ? new Gutil().paramsDatabase() : db).Listar(
                "select id_cuenta, cuenta, nro_cuenta, id_banco, id_empresa, id_sucursal from v_cuenta_banco"
                + " where id_estado = 1 and ruc = ? order by id_banco, id_cuenta", ruc == null ? "" : ruc.trim());
        List<EcuentaBanco> out = new ArrayList<>();
        for (int i = 0; i < t.getRowCount(); i++) {
            EcuentaBanco e = new EcuentaBanco();
            e.setId_cuenta(String.valueOf(t.getValueAt(i, 0)));
            e.setCuenta(String.valueOf(t.getValueAt(i, 1)));
            e.setNro_cuenta(String.valueOf(t.getValueAt(i, 2)));
            // Bank and company columns must be numeric values; text there throws
            // ClassCastException.
            e.setId_cajabanco(((Number) t.getValueAt(i, 3)).intValue());
            e.setId_empresa(((Number) t.getValueAt(i, 4)).intValue());
            e.setId_sucursal(t.getValueAt(i, 5) == null ? 0 : ((Number) t.getValueAt(i, 5)).intValue());
            out.add(e);
        }
        // The list is cleared and refilled under its own lock, so two loads don't interleave their
        // rows.
        synchronized (CUENTA) {
            CUENTA.clear();
            CUENTA.addAll(out);
        }
        // Returns the raw table, not the list, so callers can fill grids from it.
        return t;
    }
}
