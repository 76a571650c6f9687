package sysgrif.logic.compras;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sysgrif.ident.compras.IdRequerimiento;

/** The requirements of materials for production. */
public class LogRequerimiento {

    /**
     * Connection handed to every DataSet this class creates. It stays null when the object is
     * built with the no-argument constructor.
     */
    private DatabaseEntity db;

    public LogRequerimiento() {
    }

    public LogRequerimiento(DatabaseEntity db) {
        this.db = db;
    }

    /**
     * Moves a registered requirement to the given state (7 annulled, 28 approved) with its reason:
     * obj[0] "Ok", or the message and obj[1] its detail.
     */
    public Object[] AnularRequerimiento(IdRequerimiento idRequerimiento) {
        // The user id goes as text, or as SQL null when unset, never as the string "null".
        return new DataSet(db).Ejecutar("fn_estado_requerimientoproduccion", idRequerimiento.getId_requecompra(), idRequerimiento.getId_estado(), idRequerimiento.getGlosa(),
                idRequerimiento.getId_usuario() == null ? null : idRequerimiento.getId_usuario().toString());
    }

    /** Saves a requirement with its lines (op 1 new, 2 change): obj[0] "Ok" or the message, obj[1] id, obj[2] number. */
    public Object[] GrabarRequerimientoProduccion(IdRequerimiento idRequerimiento) {
        // A missing grid is sent as an empty JSON array, so the function gets zero lines rather
        // than a null document.
        return new DataSet(db).Ejecutar("fn_grabar_requerimientoproduccion", idRequerimiento.getOp(), idRequerimiento.getId_requecompra(), idRequerimiento.getId_comprobante(),
                idRequerimiento.getSerie(), idRequerimiento.getId_solicitante(), idRequerimiento.getArea(), idRequerimiento.getId_ordeproduccion(), idRequerimiento.getGlosa(), idRequerimiento.getId_empresa(),
                idRequerimiento.getId_sucursal(), idRequerimiento.getId_usuario() == null ? null : idRequerimiento.getId_usuario().toString(),
                idRequerimiento.getModelo() == null ? "[]" : DataSet.toJson(idRequerimiento.getModelo()));
    }

    public ListTableModel V_REQUERIMIENTOPRODUCCION(IdRequerimiento idRequerimiento) {
        // getCondicion is appended after a single space, so it must be empty or start with a
        // clause such as "where" or "order by".
        return new DataSet(db).Listar("select * from V_REQUERIMIENTOPRODUCCION " + idRequerimiento.getCondicion());
    }

    public ListTableModel v_requerimientoproduccion_det(IdRequerimiento idRequerimiento) {
        return new DataSet(db).Listar("select * from v_requerimientoproduccion_det " + idRequerimiento.getCondicion());
    }

    public ResultSet V_REQUERIMIENTOPRODUCCIONIMP(IdRequerimiento idRequerimiento) {
        return new DataSet(db).Resultado("select * from V_REQUERIMIENTOPRODUCCIONIMP " + idRequerimiento.getCondicion());
    }
}
