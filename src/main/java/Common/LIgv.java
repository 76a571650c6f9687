package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;

public class LIgv {

    public static ListTableModel getIgv;

    private static final java.util.List<EIgv> impuestos = new java.util.ArrayList<>();

    /** The active tax rates (IGV and perceptions), loaded on first use. */
    public static java.util.List<EIgv> Impuestos() {
        synchronized (impuestos) {
            if (impuestos.isEmpty()) {
                ListTableModel tbl = new database.DataSet(new util.Gutil().paramsDatabase())
                        .Listar("select id_igv, imp_igv, is_percepcion from igv where id_estado = 1 order by id_igv");
                for (int i = 0; i < tbl.getRowCount(); i++) {
                    EIgv e = new EIgv();
                    e.setId_igv(((Number) tbl.getValueAt(i, 0)).intValue());
                    e.setImp_igv((java.math.BigDecimal) tbl.getValueAt(i, 1));
                    e.setIs_percepcion(Boolean.TRUE.equals(tbl.getValueAt(i, 2)));
                    impuestos.add(e);
                }
            }
            return new java.util.ArrayList<>(impuestos);
        }
    }

    public static Components.ComboBox.ComboBoxModel CboImpuestos() {
        return /*GEN*/ null;
    }
}
