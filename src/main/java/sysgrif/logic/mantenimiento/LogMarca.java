package sysgrif.logic.mantenimiento;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;
import sysgrif.ident.mantenimiento.IdFamilia;

public class LogMarca {

    private DatabaseEntity db;

    public LogMarca() {
    }

    public LogMarca(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabar(IdFamilia p0) {
        return new DataSet(db).Ejecutar("fn_grabar_marca", p0.getOp(), p0.getCodigo(), p0.getNombreLargo(),
                p0.getNombreCorto(), p0.getIdEstado(), p0.getModelo());
    }

    public ListTableModel Listado(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_marca " + p0.getCondicion());
    }

    public ListTableModel v_marcafamilia(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_marcafamilia " + p0.getCondicion());
    }
}
