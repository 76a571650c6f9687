package sysgrif.logic.mantenimiento;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;
import sysgrif.ident.mantenimiento.IdUnidMedida;

public class LogUnimed {

    private DatabaseEntity db;

    public LogUnimed() {
    }

    public LogUnimed(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] GrabarUnidadMedida(IdUnidMedida p0) {
        return new DataSet(db).Ejecutar("fn_grabar_unidad", p0.getOp(), p0.getCodigo(), p0.getNombreLargo(),
                p0.getNombreCorto(), p0.getCantidad(), p0.getIdEstado());
    }

    public ListTableModel V_UNIDAD(IdSistema p0) {
        return new DataSet(db).Listar("select * from V_UNIDAD " + p0.getCondicion());
    }

    public ListTableModel v_unidadmedida(IdUnidMedida p0) {
        return new DataSet(db).Listar("select * from v_unidadmedida " + p0.getCondicion());
    }
}
