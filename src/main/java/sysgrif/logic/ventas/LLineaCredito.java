package sysgrif.logic.ventas;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sysgrif.ident.ventas.IdFacturacion;

/**
 * Saves and lists customers' credit lines.
 */
public class LLineaCredito {

    private DatabaseEntity db;

    public LLineaCredito() {
    }

    public LLineaCredito(DatabaseEntity db) {
        this.db = db;
    }

    /** Saves a customer's credit line: "Ok" and the line's id, or the message. */
    public Object[] Grabar(IdFacturacion idFacturacion) {
        // Fields are read by name through valor. A renamed field in IdFacturacion fails only at
        // run time, with the field name as the message.
        return new DataSet(db).Ejecutar("fn_grabar_lineacredito", valor(idFacturacion, "op"), valor(idFacturacion, "id_linea"),
                valor(idFacturacion, "id_sucursal"), valor(idFacturacion, "limite_linea"), valor(idFacturacion, "fec_aprobacion"), valor(idFacturacion, "id_moneda"),
                valor(idFacturacion, "id_usuario"), valor(idFacturacion, "id_estado"), valor(idFacturacion, "id_cliente"), valor(idFacturacion, "imp_ampliacion"),
                valor(idFacturacion, "aprobar_lineacredito"));
    }

    public ListTableModel V_LINEACREDITO(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from V_LINEACREDITO " + idFacturacion.getCondicion());
    }

    /** The value of a field of the bean (it is shared by the sales screens, with many fields). */
    private static Object valor(Object bean, String campo) {
        try {
            // Only the bean's own class is searched, so a field declared in a superclass throws.
            java.lang.reflect.Field f = bean.getClass().getDeclaredField(campo);
            f.setAccessible(true);
            return f.get(bean);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(campo, e);
        }
    }
}
