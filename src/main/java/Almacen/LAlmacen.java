package Almacen;

import Components.ComboBox.ComboBoxModel;
import java.util.List;

public class LAlmacen {

    private static final List<EAlmacen> ALMACEN = new java.util.ArrayList<>();

    /** Loads the warehouses (V_ALMACEN: id, name, company, branch). */
    public static TableModel.ListTableModel LAlmacen(database.DatabaseEntity db) {
        TableModel.ListTableModel t = new database.DataSet(db).Listar(
                "select id_almacen, descalmacen, id_empresa, id_sucursal from V_ALMACEN where id_estado = 1 order by id_almacen");
        ALMACEN.clear();
        for (int i = 0; i < t.getRowCount(); i++) {
            ALMACEN.add(new EAlmacen(t.getValueAt(i, 0), t.getValueAt(i, 1), t.getValueAt(i, 2),
                    Integer.parseInt(String.valueOf(t.getValueAt(i, 3)))));
        }
        return t;
    }

    /** The warehouses, loaded the first time they are asked for. */
    public static List<EAlmacen> Almacen() {
        if (ALMACEN.isEmpty()) {
            LAlmacen(new util.Gutil().paramsDatabase());
        }
        return ALMACEN;
    }

    /** The active warehouses of the company. */
    public static Components.ComboBox.ComboBoxModel cboALmacen() {
        TableModel.ListTableModel tbl = new database.DataSet(new util.Gutil().paramsDatabase()).Listar(
                "select a.id_almacen, a.descripcion from almacen a join sucursal s on s.id_sucursal = a.id_sucursal "
                + "where a.id_estado = 1 and s.id_empresa = ? order by a.id_almacen",
                Integer.valueOf(new util.Gutil().getIdEmpresa()));
        ComboBoxModel cbo = new ComboBoxModel();
        for (int i = 0; i < tbl.getRowCount(); i++) {
            cbo.Add(tbl.getValueAt(i, 0), tbl.getValueAt(i, 1));
        }
        return cbo;
    }
}
