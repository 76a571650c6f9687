package rice.logic.molino;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import rice.ident.molino.IdHabilitacion;
import sysgrif.ident.creditos.IdCreditos;

public class LogHabilitacion {

    private DatabaseEntity db;

    public LogHabilitacion() {
    }

    public LogHabilitacion(DatabaseEntity db) {
        this.db = db;
    }

    /**
     * Saves a farmer's financing with its credit (op 1 new, 2 change): obj[0] "Ok" or the message,
     * obj[1] the id, obj[2] the number. The credit that the screen builds carries the financing's
     * own amount and date, so the function records it from those.
     */
    public Object[] Grabar(IdHabilitacion p0, IdCreditos p1) {
        return new DataSet(db).Ejecutar("fn_grabar_habilitacion", p0.getOp(), p0.getId_habilitacion(), p0.getId_sucursal(),
                p0.getId_comprobante(), p0.getSerie(), p0.getNumero(), p0.getFec_habilitacion(), p0.getId_proveedor(),
                p0.getId_dirproveedor(), p0.getId_habilitador(), p0.getId_infochacra(), p0.getId_sucrusalinfo(), p0.getNro_hs(),
                p0.getImp_xhs(), p0.getImp_habilitacion(), p0.getId_concepto(), p0.getGlosa(), p0.getId_tranzaccion(),
                p0.getId_estado(), p0.getId_usuario());
    }

    public ListTableModel v_habilitacion(IdHabilitacion p0) {
        return new DataSet(db).Listar("select * from v_habilitacion " + p0.getCondicion());
    }
}
