package sysgrif.logic.mantenimiento;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sysgrif.ident.mantenimiento.IdComision;

public class LogMantComision {

    private DatabaseEntity db;

    public LogMantComision() {
    }

    public LogMantComision(DatabaseEntity db) {
        this.db = db;
    }

    /** Saves a sales commission: "Ok" and its id, or the message. */
    public Object[] Grabar(IdComision p0) {
        return new DataSet(db).Ejecutar("fn_grabar_comision", p0.getOp(), p0.getId_tipocomision(),
                texto(p0.getFecha_inicio()), texto(p0.getFecha_fin()), p0.getId_empresa(), p0.getDescripcion(),
                p0.getPorcentaje(), p0.getId_tipoventa(), p0.getId_usuario(), p0.getIdEstado(), p0.getImp_desde(),
                p0.getImp_hasta());
    }

    /** A date of the screen as text (dd/MM/yyyy, or a java.util.Date as yyyy-MM-dd). */
    private static String texto(Object fecha) {
        if (fecha instanceof java.util.Date) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd").format((java.util.Date) fecha);
        }
        return fecha == null ? null : fecha.toString();
    }

    public ListTableModel V_COMISIONPORCENT(IdComision p0) {
        return new DataSet(db).Listar("select * from V_COMISIONPORCENT " + p0.getCondicion());
    }
}
