package org.ecody.logic.vetrianaria;

import database.DataSet;
import database.DatabaseEntity;
import org.ecody.Identity.vetrianaria.ETipoDiagnostico;

public class LTipoDiagnostico {

    private DatabaseEntity db;

    /**
     * With this constructor db stays null and is handed to DataSet as such.
     */
    public LTipoDiagnostico() {
    }

    public LTipoDiagnostico(DatabaseEntity db) {
        this.db = db;
    }

    /** Saves a diagnosis type (op 1 new, 2 change): obj[0] "Ok" or the message, obj[1] the id. */
    public Object[] GrabarTipoDiagnostico(ETipoDiagnostico tipoDiagnostico) {
        // A new DataSet is built for each call; the six values go in this fixed order.
        return new DataSet(db).Ejecutar("fn_grabar_tipodiagnostico", tipoDiagnostico.getOp(), tipoDiagnostico.getId(), tipoDiagnostico.getNombre(),
                tipoDiagnostico.getCodigo_estandarint(), tipoDiagnostico.getApuntes(), tipoDiagnostico.getId_estado());
    }
}
