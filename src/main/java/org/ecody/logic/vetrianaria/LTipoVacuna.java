package org.ecody.logic.vetrianaria;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import org.ecody.Identity.vetrianaria.ETipoVacuna;
import sistema.IdSistema;

public class LTipoVacuna {

    private DatabaseEntity db;

    public LTipoVacuna() {
    }

    public LTipoVacuna(DatabaseEntity db) {
        this.db = db;
    }

    /** Saves a vaccine type (op 1 new, 2 change): obj[0] "Ok" or the message, obj[1] the id. */
    public Object[] GrabarTipoVacuna(ETipoVacuna p0) {
        return new DataSet(db).Ejecutar("fn_grabar_tipovacuna", p0.getOp(), p0.getId(), p0.getNombre(),
                p0.getDias_expiracion(), p0.getApuntes(), p0.getId_estado());
    }

    public ListTableModel v_tipovacuna(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_tipovacuna " + p0.getCondicion());
    }
}
