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
    public Object[] Grabar(IdTransportista p0) {
        return new DataSet(db).Ejecutar("fn_grabar_transportista", p0.getOp(), p0.getId_transportista(),
                p0.getId_sucursal(), p0.getId_unidadVehicular(), p0.getId_Colaborador(), p0.getNro_licencia(),
                p0.getNrocostinscrip(), p0.getId_estado(), p0.getId_usuario());
    }

    public ListTableModel v__transportista(IdTransportista p0) {
        return new DataSet(db).Listar("select * from v__transportista " + p0.getCondicion());
    }

    public ListTableModel v_transportista(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_transportista " + p0.getCondicion());
    }
}
