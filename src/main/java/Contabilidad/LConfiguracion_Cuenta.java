package Contabilidad;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;

public class LConfiguracion_Cuenta {

    private DatabaseEntity db;

    public LConfiguracion_Cuenta() {
    }

    public LConfiguracion_Cuenta(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabar(EConfiguracion_Cuenta p0) {
        return /*GEN*/ null;
    }

    public ListTableModel list_auxiliarimpuesto(EConfiguracion_Cuenta p0) {
        return /*GEN*/ null;
    }

    /** The accounts a product posts to (v_producto_cuenta, in the columns of its accounts grid). */
    public ListTableModel list_configuracioncuenta(EConfiguracion_Cuenta p0) {
        return new DataSet(db).Listar("select * from v_producto_cuenta where id_producto = ? order by id", p0.getId_producto());
    }
}
