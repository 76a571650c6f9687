/*
 * Reads the view v_interfaces_contables into a list of EInterfaces__Contables, mapping its columns
 * by position, so the view's column order must match the indices 0 to 10 used here.
 */
package Contabilidad;

import TableModel.ListTableModel;
import database.DataSet;
import java.util.ArrayList;
import java.util.List;
import util.Gutil;

/** The accounting interfaces with their operation's auxiliary and voucher. */
public class LInterfaces__Contables {

    public static List<EInterfaces__Contables> Interface() {
        ListTableModel t = new DataSet(new Gutil().paramsDatabase()).Listar("select * from v_interfaces_contables");
        List<EInterfaces__Contables> list = new ArrayList<>();
        for (int i = 0; i < t.getRowCount(); i++) {
            EInterfaces__Contables e = new EInterfaces__Contables();
            // Account codes become text through String.valueOf; formula, account ids, tax and
            // nhaber pass through as raw objects.
            e.setCuenta_Debe(String.valueOf(t.getValueAt(i, 0)));
            e.setCuenta_haber(String.valueOf(t.getValueAt(i, 1)));
            e.setFormula(t.getValueAt(i, 2));
            // Auxiliary, voucher and status are narrowed from Number, so a null in column 3, 4 or
            // 7 throws.
            e.setId_auxillar(((Number) t.getValueAt(i, 3)).intValue());
            e.setId_comprobante(((Number) t.getValueAt(i, 4)).intValue());
            e.setId_cuenta_debe(t.getValueAt(i, 5));
            e.setId_cuentahaber(t.getValueAt(i, 6));
            e.setId_estado(((Number) t.getValueAt(i, 7)).intValue());
            e.setImpuesto(t.getValueAt(i, 8));
            e.setNdebe(String.valueOf(t.getValueAt(i, 9)));
            e.setNhaber(t.getValueAt(i, 10));
            list.add(e);
        }
        return list;
    }
}
