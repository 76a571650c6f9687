package Contabilidad;

import TableModel.ListTableModel;
import database.DatabaseEntity;

public class LAuxiliar__Documento {

    private DatabaseEntity db;

    public LAuxiliar__Documento() {
    }

    public LAuxiliar__Documento(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabar(EAsiento__Contable p0) {
        return /*GEN*/ null;
    }

    public ListTableModel list_documentosAuxiliar(EAsiento__Contable p0) {
        return /*GEN*/ null;
    }
}
