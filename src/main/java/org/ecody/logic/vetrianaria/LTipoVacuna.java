/*
 * Saves vaccine types through a stored function and lists them from a view, building a new DataSet
 * from the held DatabaseEntity on each call.
 */
package org.ecody.logic.vetrianaria;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import org.ecody.Identity.vetrianaria.ETipoVacuna;
import sistema.IdSistema;

public class LTipoVacuna {

    /**
     * Null when built with the no-arg constructor.
     */
    private DatabaseEntity db;

    public LTipoVacuna() {
    }

    public LTipoVacuna(DatabaseEntity db) {
        this.db = db;
    }

    /** Saves a vaccine type (op 1 new, 2 change): obj[0] "Ok" or the message, obj[1] the id. */
    public Object[] GrabarTipoVacuna(ETipoVacuna tipoVacuna) {
        return new DataSet(db).Ejecutar("fn_grabar_tipovacuna", tipoVacuna.getOp(), tipoVacuna.getId(), tipoVacuna.getNombre(),
                tipoVacuna.getDias_expiracion(), tipoVacuna.getApuntes(), tipoVacuna.getId_estado());
    }

    public ListTableModel v_tipovacuna(IdSistema idSistema) {
        // The condition text is appended verbatim after the view name.
        return new DataSet(db).Listar("select * from v_tipovacuna " + idSistema.getCondicion());
    }
}
