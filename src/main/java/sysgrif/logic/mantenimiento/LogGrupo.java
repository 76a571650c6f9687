package sysgrif.logic.mantenimiento;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;

public class LogGrupo {

    private DatabaseEntity db;

    public LogGrupo() {
    }

    public LogGrupo(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabar(IdSistema p0) {
        return new DataSet(db).Ejecutar("fn_grabar_grupo", p0.getOp(), p0.getCodigo(), p0.getNombreLargo(),
                p0.getNombreCorto(), p0.getIdEstado());
    }

    public ListTableModel Listado(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_grupo " + p0.getCondicion());
    }
}
