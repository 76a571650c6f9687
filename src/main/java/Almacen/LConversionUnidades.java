package Almacen;

import TableModel.ListTableModel;
import database.DatabaseEntity;

public class LConversionUnidades {

    private DatabaseEntity db;

    public LConversionUnidades() {
    }

    public LConversionUnidades(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Anular(EConversionUnidades p0) {
        return /*GEN*/ null;
    }

    public Object[] Grabar(EConversionUnidades p0) {
        return /*GEN*/ null;
    }

    public ListTableModel list__unidades__convertidas(EConversionUnidades p0) {
        return /*GEN*/ null;
    }
}
