/*
 * Saves product families through fn_grabar_familia and lists them in two ways: on their own from
 * v_familia, or together with brands from v_familiamarca.
 */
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

    public Object[] Grabar(IdFamilia idFamilia) {
        // Besides code, names and status, the entity's getModelo value is sent last, in the same
        // call.
        return new DataSet(db).Ejecutar("fn_grabar_familia", idFamilia.getOp(), idFamilia.getIdFamilia(), idFamilia.getCodigo(),
                idFamilia.getNombreLargo(), idFamilia.getNombreCorto(), idFamilia.getIdEstado(), idFamilia.getModelo());
    }

    public ListTableModel Listado(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_familia " + idSistema.getCondicion());
    }

    public ListTableModel v_familiamarca(IdSistema idSistema) {
        // Filters the same way as Listado: the getCondicion text follows the view name directly.
        return new DataSet(db).Listar("select * from v_familiamarca " + idSistema.getCondicion());
    }
}
