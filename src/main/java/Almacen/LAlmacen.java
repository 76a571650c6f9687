/*
 * Supplies warehouse lists: Almacen maps v_almacen rows into EAlmacen, and cboALmacen fills a
 * combo from a query filtered by company.
 */
package Almacen;

import Components.ComboBox.ComboBoxModel;
import java.util.List;

public class LAlmacen {

    public static List<EAlmacen> Almacen() {
        return sysgrif.logic.ventas.Campos.lista(EAlmacen.class, "select * from v_almacen");
    }

    /** The active warehouses of the company. */
    public static Components.ComboBox.ComboBoxModel cboALmacen() {
        // The company id sits on the branch, so the query joins sucursal; the id is bound to the
        // single ? parameter.
        TableModel.ListTableModel tbl = new database.DataSet(new util.Gutil().paramsDatabase()).Listar(
                "select a.id_almacen, a.descripcion from almacen a join sucursal s on s.id_sucursal = a.id_sucursal "
                + "where a.id_estado = 1 and s.id_empresa = ? order by a.id_almacen",
                Integer.valueOf(new util.Gutil().getIdEmpresa()));
        ComboBoxModel cbo = new ComboBoxModel();
        for (int i = 0; i < tbl.getRowCount(); i++) {
            // The value is id_almacen and the shown text is descripcion.
            cbo.Add(tbl.getValueAt(i, 0), tbl.getValueAt(i, 1));
        }
        return cbo;
    }
}
