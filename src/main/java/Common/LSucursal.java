package Common;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.util.ArrayList;
import java.util.List;
import util.Gutil;

/** The branches in force, with the customer and address that stand for each one. */
public class LSucursal {

    private static final List<ESucursal> SUCURSAL = new ArrayList<>();

    public static ListTableModel LSucursal(DatabaseEntity db) {
        // All active branches of every company; cboSucursal filters by the session's company
        // instead.
        ListTableModel t = Cache.list(db, "select id_sucursal, nombre, id_persona, id_direccion from sucursal where id_estado = 1 order by id_sucursal");
        List<ESucursal> out = new ArrayList<>();
        for (int i = 0; i < t.getRowCount(); i++) {
            ESucursal e = new ESucursal();
            e.setId_sucursal(Cache.i(t.getValueAt(i, 0)));
            e.setNombre(Cache.s(t.getValueAt(i, 1)));
            e.setId_persona(Cache.s(t.getValueAt(i, 2)));
            // Read as a long through Cache.l.
            e.setId_direccion(Cache.l(t.getValueAt(i, 3)));
            out.add(e);
        }
        synchronized (SUCURSAL) {
            SUCURSAL.clear();
            SUCURSAL.addAll(out);
        }
        return t;
    }

    /** A copy of the cached list: some callers add an entry of their own to it. */
    public static List<ESucursal> Sucursal() {
        if (SUCURSAL.isEmpty()) {
            LSucursal(null);
        }
        return new ArrayList<>(SUCURSAL);
    }

    /** The branches of the session's company: value the id, text the name; the session's selected. */
    public static Components.ComboBox.ComboBoxModel cboSucursal() {
        ComboBoxModel cbo = new ComboBoxModel();
        // Queried on every call on the session's database, without the cache. Integer.valueOf
        // throws NumberFormatException if the company id is not numeric.
        ListTableModel t = new DataSet(new Gutil().paramsDatabase()).Listar(
                "select id_sucursal, nombre from sucursal where id_empresa = ? and id_estado = 1 order by id_sucursal",
                Integer.valueOf(new Gutil().getIdEmpresa()));
        for (int i = 0; i < t.getRowCount(); i++) {
            cbo.Add(t.getValueAt(i, 0), t.getValueAt(i, 1));
        }
        // Set after all the items are added, so the session's branch is among them when it is
        // selected.
        cbo.setSelectedValue(new Gutil().getIdTienda());
        return cbo;
    }
}
