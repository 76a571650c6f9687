package sysgrif.logic.ventas;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sistema.IdSistema;
import sysgrif.ident.ventas.IdPreventa;

public class LogPreventa {

    private DatabaseEntity db;

    public LogPreventa() {
    }

    public LogPreventa(DatabaseEntity db) {
        this.db = db;
    }

    /** Annuls a pre-sale that was not invoiced (its lines in getModelo() reserve no stock here). */
    public Object[] AnularPedido(IdPreventa idPreventa) {
        // Passed by position: the pre-sale id first, then its branch.
        return new DataSet(db).Ejecutar("fn_anular_cotizacion", String.valueOf(idPreventa.getId_cotizapreventa()), String.valueOf(idPreventa.getId_sucursal()));
    }

    public Object[] GrabarComanda(IdPreventa idPreventa) {
        // This is the same single argument as GrabarPedido, Lineas.bean(idPreventa); only the
        // function called differs.
        return new DataSet(db).Ejecutar("fn_grabar_comanda", sysgrif.logic.facturacion.Lineas.bean(idPreventa));
    }

    /** Saves an order received from the phones (the bean as JSON, its grid as JSON arrays); returns {"Ok", id, sucursal, numero}. */
    public Object[] GrabarPreventaSocket(IdPreventa idPreventa) {
        // A null grid is swapped for an empty ModelClass, so toJson is never handed null and an
        // order without lines still gets sent.
        return new DataSet(db).Ejecutar("fn_grabar_preventa_socket", BeanJson.of(idPreventa),
                DataSet.toJson(idPreventa.getModelo() == null ? new sistema.ModelClass() : idPreventa.getModelo()));
    }

    public ResultSet V_IMP_CABPREVENTA_TICKET(IdSistema idSistema) {
        // Each view query here appends getCondicion() as it is, so it has to be empty or a
        // complete SQL tail.
        return new DataSet(db).Resultado("select * from V_IMP_CABPREVENTA_TICKET " + idSistema.getCondicion());
    }

    public ResultSet v_impreventas_r(IdPreventa idPreventa) {
        return new DataSet(db).Resultado("select * from v_impreventas_r " + idPreventa.getCondicion());
    }

    public ListTableModel v_items(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_items " + idSistema.getCondicion());
    }

    /**
     * Saves an order (pre-sale) taken at a point of sale: the bean, with its lines, measures and
     * offcuts, goes to fn_grabar_pedido as one JSON object; returns {"Ok", id, sucursal, numero}.
     */
    public Object[] GrabarPedido(IdPreventa idPreventa) {
        return new DataSet(db).Ejecutar("fn_grabar_pedido", sysgrif.logic.facturacion.Lineas.bean(idPreventa));
    }
}
