package org.ecody.logic.vetrianaria;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;

public class LTipoVacuna {

    private DatabaseEntity db;

    public LTipoVacuna() {
    }

    public LTipoVacuna(DatabaseEntity db) {
        this.db = db;
    }

    public ListTableModel v_tipovacuna(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_tipovacuna " + p0.getCondicion());
    }
}
