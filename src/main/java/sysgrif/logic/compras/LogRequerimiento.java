package sysgrif.logic.compras;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sysgrif.ident.compras.IdRequerimiento;

/** The requirements of materials for production. */
public class LogRequerimiento {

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
    public Object[] AnularRequerimiento(IdRequerimiento p0) {
        return new DataSet(db).Ejecutar("fn_estado_requerimientoproduccion", p0.getId_requecompra(), p0.getId_estado(), p0.getGlosa(),
                p0.getId_usuario() == null ? null : p0.getId_usuario().toString());
    }

    /** Saves a requirement with its lines (op 1 new, 2 change): obj[0] "Ok" or the message, obj[1] id, obj[2] number. */
    public Object[] GrabarRequerimientoProduccion(IdRequerimiento p0) {
        return new DataSet(db).Ejecutar("fn_grabar_requerimientoproduccion", p0.getOp(), p0.getId_requecompra(), p0.getId_comprobante(),
                p0.getSerie(), p0.getId_solicitante(), p0.getArea(), p0.getId_ordeproduccion(), p0.getGlosa(), p0.getId_empresa(),
                p0.getId_sucursal(), p0.getId_usuario() == null ? null : p0.getId_usuario().toString(),
                p0.getModelo() == null ? "[]" : DataSet.toJson(p0.getModelo()));
    }

    public ListTableModel V_REQUERIMIENTOPRODUCCION(IdRequerimiento p0) {
        return new DataSet(db).Listar("select * from V_REQUERIMIENTOPRODUCCION " + p0.getCondicion());
    }

    public ListTableModel v_requerimientoproduccion_det(IdRequerimiento p0) {
        return new DataSet(db).Listar("select * from v_requerimientoproduccion_det " + p0.getCondicion());
    }

    public ResultSet V_REQUERIMIENTOPRODUCCIONIMP(IdRequerimiento p0) {
        return new DataSet(db).Resultado("select * from V_REQUERIMIENTOPRODUCCIONIMP " + p0.getCondicion());
    }
}
