/*
 * Saves carriers through fn_grabar_transportista and lists them from two views. v__transportista
 * is filtered by the carrier entity's own condition, and v_transportista by a generic IdSistema.
 */
package sysgrif.logic.mantenimiento;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;
import sysgrif.ident.mantenimiento.IdTransportista;

public class LogTransportista {

    private DatabaseEntity db;

    public LogTransportista() {
    }

    public LogTransportista(DatabaseEntity db) {
        this.db = db;
    }

    /** Saves a carrier (a collaborator with a driving licence and a transport unit). */
    public Object[] Grabar(IdTransportista idTransportista) {
        // Links a vehicle and a collaborator to the carrier by their ids, followed by licence,
        // registration number, status and user.
        return new DataSet(db).Ejecutar("fn_grabar_transportista", idTransportista.getOp(), idTransportista.getId_transportista(),
                idTransportista.getId_sucursal(), idTransportista.getId_unidadVehicular(), idTransportista.getId_Colaborador(), idTransportista.getNro_licencia(),
                idTransportista.getNrocostinscrip(), idTransportista.getId_estado(), idTransportista.getId_usuario());
    }

    public ListTableModel v__transportista(IdTransportista idTransportista) {
        // Both list methods append the condition text straight after the view name.
        return new DataSet(db).Listar("select * from v__transportista " + idTransportista.getCondicion());
    }

    public ListTableModel v_transportista(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_transportista " + idSistema.getCondicion());
    }
}
