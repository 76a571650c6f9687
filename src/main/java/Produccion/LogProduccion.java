/*
 * Sends production orders and plans to the database and reads the production views, with each call
 * on a new DataSet over the connection given at construction. The saving methods call a named
 * database function with arguments taken from an IdProduccion or EPlanProduccion in a fixed order
 * and return its result array. The query methods append IdProduccion's condicion to a select on
 * one view.
 */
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
    public Object[] AnularOP(IdProduccion idProduccion) {
        // The material rows go as a JSON string; with no model, the function still receives the
        // empty array "[]".
        return new DataSet(db).Ejecutar("fn_anular_ordenproduccion", idProduccion.getId_ordeproduccion(), idProduccion.getIdEstado(),
                idProduccion.getModelo() == null ? "[]" : DataSet.toJson(idProduccion.getModelo()));
    }

    /** Saves an order with its materials (op 1 new, 2 change): obj[0] "Ok" or the message, obj[1] id, obj[2] number. */
    public Object[] Grabar(IdProduccion idProduccion) {
        // The arguments follow the function's parameter order, so adding or moving a field here
        // must match a change in fn_grabar_ordenproduccion. id_usuario goes as its text, and a
        // null id stays null.
        return new DataSet(db).Ejecutar("fn_grabar_ordenproduccion", idProduccion.getOp(), idProduccion.getId_ordeproduccion(), idProduccion.getId_comprobante(),
                idProduccion.getSerie(), idProduccion.getId_planproduccion(), idProduccion.getId_cliente(), idProduccion.getId_producto(), idProduccion.getCantidad(),
                idProduccion.getId_unidadventa(), idProduccion.getId_lista(), idProduccion.getPrecio(), idProduccion.getMedida(), idProduccion.getFec_inicio(), idProduccion.getFec_fin(),
                idProduccion.getId_responsable(), idProduccion.getId_almacen(), idProduccion.getGlosa(), idProduccion.getId_empresa(), idProduccion.getId_sucursal(),
                idProduccion.getId_usuario() == null ? null : idProduccion.getId_usuario().toString(),
                idProduccion.getModelo() == null ? "[]" : DataSet.toJson(idProduccion.getModelo()));
    }

    /** Finishes an order: the quantity made, the day and a note; obj[0] "Ok" or the message. */
    public Object[] TerminarOrden(IdProduccion idProduccion) {
        // The user id is converted to text here as in Grabar, but no material rows are sent.
        return new DataSet(db).Ejecutar("fn_terminar_ordenproduccion", idProduccion.getId_ordeproduccion(), idProduccion.getCantidad(), idProduccion.getFecha(),
                idProduccion.getGlosa(), idProduccion.getId_usuario() == null ? null : idProduccion.getId_usuario().toString());
    }

    /** Saves a production plan (op 1 new, 2 change): obj[0] "Ok" or the message, obj[1] the id. */
    public Object[] GrabarPlan(EPlanProduccion planProduccion) {
        return new DataSet(db).Ejecutar("fn_grabar_planproduccion", planProduccion.getOp(), planProduccion.getId_planproduccion(), planProduccion.getDescripcion(),
                planProduccion.getId_cliente(), planProduccion.getFec_inicio(), planProduccion.getFec_fin(), planProduccion.getId_vendedor(), planProduccion.getGlosa(), planProduccion.getId_empresa(),
                planProduccion.getId_sucursal(), planProduccion.getId_usuario() == null ? null : planProduccion.getId_usuario().toString());
    }

    public ListTableModel V_DETPRODUCCION(IdProduccion idProduccion) {
        // Builds the SQL by concatenation with one space, so condicion " where x" yields "select *
        // from V_DETPRODUCCION  where x", and an empty condicion returns the whole view.
        return new DataSet(db).Listar("select * from V_DETPRODUCCION " + idProduccion.getCondicion());
    }

    public ListTableModel v_ordenproduccion(IdProduccion idProduccion) {
        return new DataSet(db).Listar("select * from v_ordenproduccion " + idProduccion.getCondicion());
    }

    public ResultSet v_ordenproduccion_r(IdProduccion idProduccion) {
        // Uses the same query pattern, but returns the ResultSet from DataSet.Resultado instead of
        // a table model.
        return new DataSet(db).Resultado("select * from v_ordenproduccion_r " + idProduccion.getCondicion());
    }

    public ListTableModel v_planproducciom(IdProduccion idProduccion) {
        return new DataSet(db).Listar("select * from v_planproducciom " + idProduccion.getCondicion());
    }
}
