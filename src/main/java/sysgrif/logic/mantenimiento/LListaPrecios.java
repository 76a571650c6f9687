/*
 * Saves price lists through fn_grabar_listaprecio and reads them back, for one company, from
 * v_lista_precio. Both methods build a new DataSet on the db given to the constructor.
 */
package sysgrif.logic.mantenimiento;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sysgrif.ident.mantenimiento.EListaPrecios;

public class LListaPrecios {

    private DatabaseEntity db;

    public LListaPrecios() {
    }

    public LListaPrecios(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabar(EListaPrecios eListaPrecios) {
        // When the entity has no company id, the session company from util.Gutil is sent instead,
        // boxed as an Integer. Every other value is taken from the entity as it stands.
        return new DataSet(db).Ejecutar("fn_grabar_listaprecio", eListaPrecios.getOp(), eListaPrecios.getId_listaprecio(),
                eListaPrecios.getId_empresa() == null ? Integer.valueOf(new util.Gutil().getIdEmpresa()) : eListaPrecios.getId_empresa(),
                eListaPrecios.getId_sucursal(), eListaPrecios.getNombre(), eListaPrecios.getDescripcion(), eListaPrecios.getId_estado(), eListaPrecios.isPredeterminado(),
                eListaPrecios.getId_moneda(), eListaPrecios.getPrecision_precio(), eListaPrecios.isPrecio_lista(), eListaPrecios.isPrecio_incluye_impuesto(),
                eListaPrecios.isPrecio_limit_forzado(), eListaPrecios.isNet_price(), eListaPrecios.getFecha());
    }

    /** The company's price lists, in the columns of frmListaPrecios. */
    public ListTableModel fn_productosGuiaRem(EListaPrecios eListaPrecios) {
        // The company id is bound to the ? placeholder rather than pasted into the SQL text. Rows
        // come back sorted by id_listaprecio.
        return new DataSet(db).Listar("select * from v_lista_precio where id_empresa = ? order by id_listaprecio",
                eListaPrecios.getId_empresa());
    }
}
