/*
 * Saves sales commission rules through fn_grabar_comision and lists them from V_COMISIONPORCENT.
 * The start and end dates pass through texto first, so the database receives text whatever type
 * the screen stored.
 */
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
    public Object[] Grabar(IdComision idComision) {
        // The amount range, imp_desde and imp_hasta, comes last, after user and status.
        return new DataSet(db).Ejecutar("fn_grabar_comision", idComision.getOp(), idComision.getId_tipocomision(),
                texto(idComision.getFecha_inicio()), texto(idComision.getFecha_fin()), idComision.getId_empresa(), idComision.getDescripcion(),
                idComision.getPorcentaje(), idComision.getId_tipoventa(), idComision.getId_usuario(), idComision.getIdEstado(), idComision.getImp_desde(),
                idComision.getImp_hasta());
    }

    /** A date of the screen as text (dd/MM/yyyy, or a java.util.Date as yyyy-MM-dd). */
    private static String texto(Object fecha) {
        // A Date is formatted with the JVM's default time zone, and a new formatter is built on
        // every call.
        if (fecha instanceof java.util.Date) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd").format((java.util.Date) fecha);
        }
        // Any other object keeps its own toString text, and null stays null, so the function
        // receives no date.
        return fecha == null ? null : fecha.toString();
    }

    public ListTableModel V_COMISIONPORCENT(IdComision idComision) {
        // The condition comes from the commission entity itself and is appended after the view
        // name.
        return new DataSet(db).Listar("select * from V_COMISIONPORCENT " + idComision.getCondicion());
    }
}
