/*
 * Wraps the sales database functions and views for quotes and pre-sales. The write methods pass
 * values to a function through DataSet.Ejecutar and return its Object[] unchanged. The read
 * methods select from a view, or call a set-returning function, and return a ListTableModel or a
 * ResultSet. Each call builds a new DataSet around the same db, so the class keeps no other state
 * between calls.
 */
package sysgrif.logic.ventas;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sistema.IdSistema;
import sysgrif.ident.ventas.IdCotizacion;

public class LogCotizacion {

    /**
     * Stays null when the no-argument constructor is used; every method hands it as it is to a new
     * DataSet.
     */
    private DatabaseEntity db;

    public LogCotizacion() {
    }

    public LogCotizacion(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] AnularCotizacion(IdCotizacion idCotizacion) {
        // Only the pre-sale id and its branch are sent, both turned into text by s().
        return new DataSet(db).Ejecutar("fn_anular_cotizacion", s(idCotizacion.getId_cotizapreventa()), s(idCotizacion.getId_sucursal()));
    }

    /** Invoices a pre-sale in a delivery run; returns {"Ok", id_facturacion, documento} or {message}. */
    public Object[] FacturarPedidos(IdCotizacion idCotizacion) {
        // The date goes as getFecha() returns it, while the ids go through s(); the order of the
        // values is the order of the call's arguments.
        return new DataSet(db).Ejecutar("fn_facturar_pedido", s(idCotizacion.getId_cotizapreventa()), s(idCotizacion.getId_sucursal()), idCotizacion.getFecha(),
                s(idCotizacion.getId_Transportista()), s(idCotizacion.getIdDespacho()), s(idCotizacion.getId_usuario()));
    }

    /**
     * Saves a quote (isCotizacion) or a pre-sale with its lines (the quote grid's columns, as JSON)
     * and the materials of its lines;
     * returns {"Ok", id, sucursal, numero} or {message}.
     */
    public Object[] GrabarCotizacion(IdCotizacion idCotizacion) {
        // The values are positional, so inserting or moving one shifts every later argument.
        // isCotizacion() goes as a boolean and chooses between a quote and a pre-sale. A null line
        // grid or materials grid becomes an empty ModelClass, so both JSON arguments are always
        // sent.
        return new DataSet(db).Ejecutar("fn_grabar_cotizacion", s(idCotizacion.getOp()), s(idCotizacion.getId_cotizapreventa()), s(idCotizacion.getId_sucursal()),
                s(idCotizacion.getId_comprobante()), idCotizacion.getSerie(), idCotizacion.getNumero(), idCotizacion.getFecha(), idCotizacion.getFecvalido_hasta(), idCotizacion.getId_cliente(),
                s(idCotizacion.getId_direccion()), idCotizacion.getId_vendedor(), s(idCotizacion.getId_moneda()), s(idCotizacion.getId_tipocambio()), s(idCotizacion.getId_tipoventa()),
                s(idCotizacion.getId_igv()), s(idCotizacion.getId_operacion()), s(idCotizacion.getId_valides()), s(idCotizacion.getId_tiempo()), idCotizacion.getAtencion_para(),
                idCotizacion.getGlosa(), idCotizacion.getImp_bruto(), idCotizacion.getImp_dscto(), idCotizacion.getValor_venta(), idCotizacion.getImp_igv(), idCotizacion.getImp_total(),
                s(idCotizacion.getId_usuario()), idCotizacion.isCotizacion(), s(idCotizacion.getId_cotizacion()), s(idCotizacion.getId_sucursalcotizacion()),
                idCotizacion.getId_tranzaccion(), "PC", DataSet.toJson(idCotizacion.getModelo() == null ? new sistema.ModelClass() : idCotizacion.getModelo()),
                DataSet.toJson(idCotizacion.getModelMateriales() == null ? new sistema.ModelClass() : idCotizacion.getModelMateriales()));
    }

    /** Values go to the functions as text, so that PostgreSQL reads them as the parameter's type. */
    static String s(Object v) {
        // A null stays a real null rather than the text "null", so the function gets SQL NULL; for
        // example, 15 becomes "15" and null stays null.
        return v == null ? null : v.toString();
    }

    public Object[] GrabarSeguimiento(IdCotizacion idCotizacion) {
        // The follow-up's topic, concept, next-meeting date and time go as returned; only the ids
        // are converted to text.
        return new DataSet(db).Ejecutar("fn_grabar_seguimiento", s(idCotizacion.getId_cotizapreventa()), s(idCotizacion.getId_sucursal()), idCotizacion.getTema(),
                idCotizacion.getConcepto(), idCotizacion.getFec_proximacita(), idCotizacion.getHora_cita(), s(idCotizacion.getId_usuario()));
    }

    /**
     * Each view reader adds the bean's getCondicion() text after the view name and one space, so
     * that text alone filters the rows.
     */
    public ListTableModel V_CABCHECKIN(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from V_CABCHECKIN " + idSistema.getCondicion());
    }

    public ListTableModel V_CABCOTIZACION(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from V_CABCOTIZACION " + idSistema.getCondicion());
    }

    public ListTableModel V_CABPREVENTA(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from V_CABPREVENTA " + idSistema.getCondicion());
    }

    public ListTableModel V_PEDIDOSPENDIENTESFACTURACION(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from V_PEDIDOSPENDIENTESFACTURACION " + idSistema.getCondicion());
    }

    /**
     * This reader returns a ResultSet through Resultado, not a ListTableModel, unlike the grid
     * readers around it.
     */
    public ResultSet V_PREVENTAPNL(IdCotizacion idCotizacion) {
        return new DataSet(db).Resultado("select * from V_PREVENTAPNL " + idCotizacion.getCondicion());
    }

    /** The products dispatched in a seller's delivery runs (getFecha_ini..getFecha_fin, branch, seller). */
    public ResultSet fn_despacho_almacen_definitivo(IdCotizacion idCotizacion) {
        // The four placeholders are bound in order: start date, end date, branch (all as text) and
        // the seller id as returned.
        return new DataSet(db).Resultado("select * from fn_despacho_almacen_definitivo(?, ?, ?, ?)", s(idCotizacion.getFecha_ini()),
                s(idCotizacion.getFecha_fin()), s(idCotizacion.getId_sucursal()), idCotizacion.getId_vendedor());
    }

    public ResultSet fn_despacho_almacen_definitivo_r(IdCotizacion idCotizacion) {
        // Gives exactly the same result as fn_despacho_almacen_definitivo, under a second name.
        return fn_despacho_almacen_definitivo(idCotizacion);
    }

    public ListTableModel v_detallecomanda(IdCotizacion idCotizacion) {
        return new DataSet(db).Listar("select * from v_detallecomanda " + idCotizacion.getCondicion());
    }

    public ListTableModel v_detcotizaprevente(IdCotizacion idCotizacion) {
        return new DataSet(db).Listar("select * from v_detcotizaprevente " + idCotizacion.getCondicion());
    }

    public ListTableModel v_detcotizaprevente_solicitud_credito(IdCotizacion idCotizacion) {
        return new DataSet(db).Listar("select * from v_detcotizaprevente_solicitud_credito " + idCotizacion.getCondicion());
    }

    public ResultSet v_pre_orden_carga(IdCotizacion idCotizacion) {
        return new DataSet(db).Resultado("select * from v_pre_orden_carga " + idCotizacion.getCondicion());
    }

    public ListTableModel v_seguimientocotizacion(IdCotizacion idCotizacion) {
        return new DataSet(db).Listar("select * from v_seguimientocotizacion " + idCotizacion.getCondicion());
    }
}
