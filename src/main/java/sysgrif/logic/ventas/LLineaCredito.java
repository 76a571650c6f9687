package sysgrif.logic.ventas;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sysgrif.ident.ventas.IdFacturacion;

public class LLineaCredito {

    private DatabaseEntity db;

    public LLineaCredito() {
    }

    public LLineaCredito(DatabaseEntity db) {
        this.db = db;
    }

    /** Saves a customer's credit line: "Ok" and the line's id, or the message. */
    public Object[] Grabar(IdFacturacion p0) {
        return new DataSet(db).Ejecutar("fn_grabar_lineacredito", valor(p0, "op"), valor(p0, "id_linea"),
                valor(p0, "id_sucursal"), valor(p0, "limite_linea"), valor(p0, "fec_aprobacion"), valor(p0, "id_moneda"),
                valor(p0, "id_usuario"), valor(p0, "id_estado"), valor(p0, "id_cliente"), valor(p0, "imp_ampliacion"),
                valor(p0, "aprobar_lineacredito"));
    }

    public ListTableModel V_LINEACREDITO(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from V_LINEACREDITO " + p0.getCondicion());
    }

    /** The value of a field of the bean (it is shared by the sales screens, with many fields). */
    private static Object valor(Object bean, String campo) {
        try {
            java.lang.reflect.Field f = bean.getClass().getDeclaredField(campo);
            f.setAccessible(true);
            return f.get(bean);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(campo, e);
        }
    }
}
