package Contabilidad;

import TableModel.ListTableModel;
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

    public ListTableModel list_configuracioncuenta(EConfiguracion_Cuenta p0) {
        return /*GEN*/ null;
    }
}
