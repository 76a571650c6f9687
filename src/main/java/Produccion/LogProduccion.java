package Produccion;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;

public class LogProduccion {

    private DatabaseEntity db;

    public LogProduccion() {
    }

    public LogProduccion(DatabaseEntity db) {
        this.db = db;
    }

    /** Annuls an order (to state idEstado) that is not invoiced: obj[0] "Ok" or the message. */
    public Object[] AnularOP(IdProduccion p0) {
        return new DataSet(db).Ejecutar("fn_anular_ordenproduccion", p0.getId_ordeproduccion(), p0.getIdEstado(),
                p0.getModelo() == null ? "[]" : DataSet.toJson(p0.getModelo()));
    }

    /** Saves an order with its materials (op 1 new, 2 change): obj[0] "Ok" or the message, obj[1] id, obj[2] number. */
    public Object[] Grabar(IdProduccion p0) {
        return new DataSet(db).Ejecutar("fn_grabar_ordenproduccion", p0.getOp(), p0.getId_ordeproduccion(), p0.getId_comprobante(),
                p0.getSerie(), p0.getId_planproduccion(), p0.getId_cliente(), p0.getId_producto(), p0.getCantidad(),
                p0.getId_unidadventa(), p0.getId_lista(), p0.getPrecio(), p0.getMedida(), p0.getFec_inicio(), p0.getFec_fin(),
                p0.getId_responsable(), p0.getId_almacen(), p0.getGlosa(), p0.getId_empresa(), p0.getId_sucursal(),
                p0.getId_usuario() == null ? null : p0.getId_usuario().toString(),
                p0.getModelo() == null ? "[]" : DataSet.toJson(p0.getModelo()));
    }

    /** Finishes an order: the quantity made, the day and a note; obj[0] "Ok" or the message. */
    public Object[] TerminarOrden(IdProduccion p0) {
        return new DataSet(db).Ejecutar("fn_terminar_ordenproduccion", p0.getId_ordeproduccion(), p0.getCantidad(), p0.getFecha(),
                p0.getGlosa(), p0.getId_usuario() == null ? null : p0.getId_usuario().toString());
    }

    /** Saves a production plan (op 1 new, 2 change): obj[0] "Ok" or the message, obj[1] the id. */
    public Object[] GrabarPlan(EPlanProduccion p0) {
        return new DataSet(db).Ejecutar("fn_grabar_planproduccion", p0.getOp(), p0.getId_planproduccion(), p0.getDescripcion(),
                p0.getId_cliente(), p0.getFec_inicio(), p0.getFec_fin(), p0.getId_vendedor(), p0.getGlosa(), p0.getId_empresa(),
                p0.getId_sucursal(), p0.getId_usuario() == null ? null : p0.getId_usuario().toString());
    }

    public ListTableModel V_DETPRODUCCION(IdProduccion p0) {
        return new DataSet(db).Listar("select * from V_DETPRODUCCION " + p0.getCondicion());
    }

    public ListTableModel v_ordenproduccion(IdProduccion p0) {
        return new DataSet(db).Listar("select * from v_ordenproduccion " + p0.getCondicion());
    }

    public ResultSet v_ordenproduccion_r(IdProduccion p0) {
        return new DataSet(db).Resultado("select * from v_ordenproduccion_r " + p0.getCondicion());
    }

    public ListTableModel v_planproducciom(IdProduccion p0) {
        return new DataSet(db).Listar("select * from v_planproducciom " + p0.getCondicion());
    }
}
