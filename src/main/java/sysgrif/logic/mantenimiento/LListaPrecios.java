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

    public Object[] Grabar(EListaPrecios p0) {
        return new DataSet(db).Ejecutar("fn_grabar_listaprecio", p0.getOp(), p0.getId_listaprecio(),
                p0.getId_empresa() == null ? Integer.valueOf(new util.Gutil().getIdEmpresa()) : p0.getId_empresa(),
                p0.getId_sucursal(), p0.getNombre(), p0.getDescripcion(), p0.getId_estado(), p0.isPredeterminado(),
                p0.getId_moneda(), p0.getPrecision_precio(), p0.isPrecio_lista(), p0.isPrecio_incluye_impuesto(),
                p0.isPrecio_limit_forzado(), p0.isNet_price(), p0.getFecha());
    }

    /** The company's price lists, in the columns of frmListaPrecios. */
    public ListTableModel fn_productosGuiaRem(EListaPrecios p0) {
        return new DataSet(db).Listar("select * from v_lista_precio where id_empresa = ? order by id_listaprecio",
                p0.getId_empresa());
    }
}
