/*
 * Saves groups through fn_grabar_grupo and lists them from v_grupo, both driven by the generic
 * IdSistema holder.
 */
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

    public Object[] Grabar(IdSistema idSistema) {
        // Sends op, code, long name, short name and status, by position.
        return new DataSet(db).Ejecutar("fn_grabar_grupo", idSistema.getOp(), idSistema.getCodigo(), idSistema.getNombreLargo(),
                idSistema.getNombreCorto(), idSistema.getIdEstado());
    }

    public ListTableModel Listado(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_grupo " + idSistema.getCondicion());
    }
}
