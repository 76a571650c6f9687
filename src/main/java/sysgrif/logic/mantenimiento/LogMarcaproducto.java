/*
 * Lists brand-product rows from the v_marcaproducto view, appending the getCondicion text from
 * IdSistema to the select as its filter.
 */
package sysgrif.logic.mantenimiento;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;

public class LogMarcaproducto {

    private DatabaseEntity db;

    public LogMarcaproducto() {
    }

    public LogMarcaproducto(DatabaseEntity db) {
        this.db = db;
    }

    public ListTableModel v_marcaproducto(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_marcaproducto " + idSistema.getCondicion());
    }
}
