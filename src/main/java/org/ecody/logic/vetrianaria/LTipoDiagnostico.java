package org.ecody.logic.vetrianaria;

import database.DatabaseEntity;
import org.ecody.Identity.vetrianaria.ETipoDiagnostico;

public class LTipoDiagnostico {

    private DatabaseEntity db;

    public LTipoDiagnostico() {
    }

    public LTipoDiagnostico(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] GrabarTipoDiagnostico(ETipoDiagnostico p0) {
        return /*GEN*/ null;
    }
}
