package sysgrif.logic.mantenimiento;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;
import sysgrif.ident.mantenimiento.IdUnidadTransporte;

public class LogUnidadTransporte {

    private DatabaseEntity db;

    public LogUnidadTransporte() {
    }

    public LogUnidadTransporte(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabar(IdUnidadTransporte p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarUnidadVehicular(IdUnidadTransporte p0) {
        return /*GEN*/ null;
    }

    public ListTableModel v__unidad__transporte(IdSistema p0) {
        return new DataSet(db).Listar("select * from v__unidad__transporte " + p0.getCondicion());
    }
}
