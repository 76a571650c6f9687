/*
 * Carries the shipping-guide and load-voucher work to the database. Each method builds a new
 * DataSet on the shared DatabaseEntity. It either calls a stored function with the guide's values
 * or selects from a view filtered by the caller's condition text. The three public savers all go
 * through grabar. grabar first settles the guide's numeric id, then passes the bean's values in
 * one fixed order with the two grids as JSON text. The db field is set only by the one-argument
 * constructor.
 */
package sysgrif.logic.almacen;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sistema.IdSistema;
import sysgrif.ident.almacen.IdGuia;

public class LogGuiaventas {

    /**
     * Connection holder handed to every DataSet this class creates; the no-argument constructor
     * leaves it unset.
     */
    private DatabaseEntity db;

    public LogGuiaventas() {
    }

    public LogGuiaventas(DatabaseEntity db) {
        this.db = db;
    }

    /** Annuls a guide (id_guia, id_sucursal); the stock it moved comes back. */
    public Object[] Anular(IdGuia idGuia) {
        // Only the two parts of the guide's key reach the function; no other IdGuia value is sent.
        return new DataSet(db).Ejecutar("fn_anular_guia", idGuia.getId_guia(), idGuia.getId_sucursal());
    }

    /** Saves a guide of the kind tipo (GV sales, GT transfer, GR carrier): ("Ok", id_guia, id_sucursal). */
    private Object[] grabar(String tipo, IdGuia idGuia) {
        // 0 is the fallback id, sent for null, blank or unparsable text alike.
        int id = 0;
        try {
            // the editors keep the saved guide's id in id_movimiento (id_MovAlmacen for the transfer)
            String m = idGuia.getId_MovAlmacen() != null ? String.valueOf(idGuia.getId_MovAlmacen()) : idGuia.getId_movimiento();
            // Blank or null text gives 0 and surrounding spaces are dropped, so " 42 " gives 42.
            // Text like "4a", or digits too large for an int, make parseInt throw, and the catch
            // turns that into 0.
            id = m == null || m.trim().isEmpty() ? 0 : Integer.parseInt(m.trim());
        } catch (NumberFormatException e) {
            id = 0;
        }
        // Arguments are positional, so their order has to follow the function's parameter list one
        // for one. A null detail or series model is sent as the text "[]" instead of being
        // serialized.
        return new DataSet(db).Ejecutar("fn_grabar_guia", tipo, idGuia.getAccion(), id, idGuia.getId_sucursal(), idGuia.getId_comprobante(),
                idGuia.getSerie(), idGuia.getNumero(), idGuia.getFecha(), idGuia.getFec_initraslado(), idGuia.getId_almorigen(), idGuia.getId_Almdestino(),
                idGuia.getId_clientprov(), idGuia.getId_dirclientprov(), idGuia.getDirec_partidad(), idGuia.getDirec_llegada(),
                idGuia.getId_transportista(), idGuia.getId_UnidadTransporte(), idGuia.getPlacatransporte(), idGuia.getNrocostinscrip(),
                idGuia.getId_motivo(), idGuia.getId_ModalidadTraslado(), idGuia.getDoc_referencia(), idGuia.getGlosa(), idGuia.getId_moneda(),
                idGuia.getId_tipoventa(), idGuia.getId_operacion(), idGuia.getImp_bruto(), idGuia.getImp_dscto(), idGuia.getValor_venta(),
                idGuia.getImp_igv(), idGuia.getImp_neto(), idGuia.getId_vendedor(), idGuia.getId_facturacion(), idGuia.getId_sucursalfac(),
                idGuia.getId_guiaref(), idGuia.getId_sucursalref(), idGuia.getId_usuario(),
                idGuia.getModelo() == null ? "[]" : DataSet.toJson(idGuia.getModelo()),
                idGuia.getModelSeries() == null ? "[]" : DataSet.toJson(idGuia.getModelSeries()));
    }

    /**
     * The three public savers differ only in the kind code they hand to grabar.
     */
    public Object[] GrabarGuiaRemtransportista(IdGuia idGuia) {
        return grabar("GR", idGuia);
    }

    public Object[] Grabargt(IdGuia idGuia) {
        return grabar("GT", idGuia);
    }

    public Object[] Grabargv(IdGuia idGuia) {
        return grabar("GV", idGuia);
    }

    public ListTableModel V_DETGUIAVENTA(IdSistema idSistema) {
        // The condition text is glued straight after the view name, so it has to be empty or a
        // complete clause of its own, such as a where clause, for the query to parse.
        return new DataSet(db).Listar("select * from V_DETGUIAVENTA " + idSistema.getCondicion());
    }

    public ListTableModel V_DETMOVALMACEN(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from V_DETMOVALMACEN " + idSistema.getCondicion());
    }

    public ListTableModel v__vales__Carga(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v__vales__Carga " + idSistema.getCondicion());
    }

    public ListTableModel v_guiaremisionTransportista(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_guiaremisionTransportista " + idSistema.getCondicion());
    }

    public ListTableModel v_guiaremisionventa(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_guiaremisionventa " + idSistema.getCondicion());
    }

    public ResultSet v_guiaremisionventa_r(IdSistema idSistema) {
        // Unlike the listings around it, this returns the ResultSet that Resultado produces rather
        // than a table model.
        return new DataSet(db).Resultado("select * from v_guiaremisionventa_r " + idSistema.getCondicion());
    }

    public ListTableModel v_guiaremtraslado(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_guiaremtraslado " + idSistema.getCondicion());
    }

    public ListTableModel v_serie_guia(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_serie_guia " + idSistema.getCondicion());
    }

    /**
     * Saves a load voucher for the carrier id_transportista with the sales guides whose ids are in
     * doc_referencia (comma separated): ("Ok", id).
     */
    public Object[] GrabarValeCarga(IdGuia idGuia) {
        // The guide ids travel as the one comma-separated text in doc_referencia; this method does
        // not split or check it.
        return new DataSet(db).Ejecutar("fn_grabar_vale_carga", idGuia.getId_sucursal(), idGuia.getId_transportista(),
                idGuia.getPlacatransporte(), idGuia.getFecha(), idGuia.getGlosa(), idGuia.getId_usuario(), idGuia.getDoc_referencia());
    }
}
