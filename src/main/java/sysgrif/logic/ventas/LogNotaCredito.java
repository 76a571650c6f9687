package sysgrif.logic.ventas;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sysgrif.ident.ventas.IdFacturacion;

public class LogNotaCredito {

    private DatabaseEntity db;

    public LogNotaCredito() {
    }

    public LogNotaCredito(DatabaseEntity db) {
        this.db = db;
    }

    public ListTableModel v_listar_cabecera_nota_credito(IdFacturacion idFacturacion) {
        // getCondicion() follows the view name as it is, so it must be empty or a complete SQL
        // tail such as a where clause.
        return new DataSet(db).Listar("select * from v_listar_cabecera_nota_credito " + idFacturacion.getCondicion());
    }

    /**
     * Issues a credit note against the sale idFacturacion.getId_facturacion()/getId_sucursal() with the motive
     * in getCode(), the text in getGlosa() and the lines modelo [item, product, description, quantity, price, total, unit, warehouse]; returns {"Ok", id, sucursal,
     * numero} or {message}.
     */
    public Object[] GrabarNotaCredito(IdFacturacion idFacturacion, sistema.ModelClass modelo) {
        // Set before BeanJson.of so the type travels inside the JSON; the debit note sends 5 to
        // this same fn_grabar_nota.
        idFacturacion.setId_comprobante(4);
        return new DataSet(db).Ejecutar("fn_grabar_nota", BeanJson.of(idFacturacion),
                DataSet.toJson(modelo));
    }
}
