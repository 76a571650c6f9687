package rice.logic.molino;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import rice.ident.molino.IdHabilitacion;
import sysgrif.ident.creditos.IdCreditos;

public class LogHabilitacion {

    private DatabaseEntity db;

    /**
     * With this constructor db stays null and is handed to DataSet as such.
     */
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
    public Object[] Grabar(IdHabilitacion idHabilitacion, IdCreditos idCreditos) {
        // Twenty values of idHabilitacion go to the function in this fixed order. A new value has
        // to be inserted at the position the function expects, or every later argument shifts by
        // one.
        return new DataSet(db).Ejecutar("fn_grabar_habilitacion", idHabilitacion.getOp(), idHabilitacion.getId_habilitacion(), idHabilitacion.getId_sucursal(),
                idHabilitacion.getId_comprobante(), idHabilitacion.getSerie(), idHabilitacion.getNumero(), idHabilitacion.getFec_habilitacion(), idHabilitacion.getId_proveedor(),
                idHabilitacion.getId_dirproveedor(), idHabilitacion.getId_habilitador(), idHabilitacion.getId_infochacra(), idHabilitacion.getId_sucrusalinfo(), idHabilitacion.getNro_hs(),
                idHabilitacion.getImp_xhs(), idHabilitacion.getImp_habilitacion(), idHabilitacion.getId_concepto(), idHabilitacion.getGlosa(), idHabilitacion.getId_tranzaccion(),
                idHabilitacion.getId_estado(), idHabilitacion.getId_usuario());
    }

    public ListTableModel v_habilitacion(IdHabilitacion idHabilitacion) {
        // The condition is appended after a space as it stands; a null one becomes the word null.
        return new DataSet(db).Listar("select * from v_habilitacion " + idHabilitacion.getCondicion());
    }
}
