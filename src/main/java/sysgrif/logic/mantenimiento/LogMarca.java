/*
 * Saves brands through fn_grabar_marca, using the same IdFamilia holder as families. Brands are
 * listed from v_marca, or together with their families from v_marcafamilia.
 */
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

    public Object[] Grabar(IdFamilia idFamilia) {
        // No separate brand id is sent: the code field comes right after op, followed by the
        // names, status and getModelo.
        return new DataSet(db).Ejecutar("fn_grabar_marca", idFamilia.getOp(), idFamilia.getCodigo(), idFamilia.getNombreLargo(),
                idFamilia.getNombreCorto(), idFamilia.getIdEstado(), idFamilia.getModelo());
    }

    public ListTableModel Listado(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_marca " + idSistema.getCondicion());
    }

    public ListTableModel v_marcafamilia(IdSistema idSistema) {
        // The getCondicion text is appended straight after the view name.
        return new DataSet(db).Listar("select * from v_marcafamilia " + idSistema.getCondicion());
    }
}
