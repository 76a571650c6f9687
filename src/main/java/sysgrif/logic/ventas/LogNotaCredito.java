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

    public ListTableModel v_listar_cabecera_nota_credito(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from v_listar_cabecera_nota_credito " + p0.getCondicion());
    }

    /**
     * Issues a credit note against the sale p0.getId_facturacion()/getId_sucursal() with the motive
     * in getCode(), the text in getGlosa() and the lines p1 [item, product, description, quantity, price, total, unit, warehouse]; returns {"Ok", id, sucursal,
     * numero} or {message}.
     */
    public Object[] GrabarNotaCredito(IdFacturacion p0, sistema.ModelClass p1) {
        p0.setId_comprobante(4);
        return new DataSet(db).Ejecutar("fn_grabar_nota", BeanJson.of(p0),
                DataSet.toJson(p1));
    }
}
