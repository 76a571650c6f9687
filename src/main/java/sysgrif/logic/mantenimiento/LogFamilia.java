package sysgrif.logic.mantenimiento;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;
import sysgrif.ident.mantenimiento.IdFamilia;

public class LogFamilia {

    private DatabaseEntity db;

    public LogFamilia() {
    }

    public LogFamilia(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabar(IdFamilia p0) {
        return new DataSet(db).Ejecutar("fn_grabar_familia", p0.getOp(), p0.getIdFamilia(), p0.getCodigo(),
                p0.getNombreLargo(), p0.getNombreCorto(), p0.getIdEstado(), p0.getModelo());
    }

    public ListTableModel Listado(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_familia " + p0.getCondicion());
    }

    public ListTableModel v_familiamarca(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_familiamarca " + p0.getCondicion());
    }
}
