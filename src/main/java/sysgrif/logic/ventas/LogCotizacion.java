package sysgrif.logic.ventas;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sistema.IdSistema;
import sysgrif.ident.ventas.IdCotizacion;

public class LogCotizacion {

    private DatabaseEntity db;

    public LogCotizacion() {
    }

    public LogCotizacion(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] AnularCotizacion(IdCotizacion p0) {
        return new DataSet(db).Ejecutar("fn_anular_cotizacion", s(p0.getId_cotizapreventa()), s(p0.getId_sucursal()));
    }

    /** Invoices a pre-sale in a delivery run; returns {"Ok", id_facturacion, documento} or {message}. */
    public Object[] FacturarPedidos(IdCotizacion p0) {
        return new DataSet(db).Ejecutar("fn_facturar_pedido", s(p0.getId_cotizapreventa()), s(p0.getId_sucursal()), p0.getFecha(),
                s(p0.getId_Transportista()), s(p0.getIdDespacho()), s(p0.getId_usuario()));
    }

    /**
     * Saves a quote (isCotizacion) or a pre-sale with its lines (the quote grid's columns, as JSON)
     * and the materials of its lines;
     * returns {"Ok", id, sucursal, numero} or {message}.
     */
    public Object[] GrabarCotizacion(IdCotizacion p0) {
        return new DataSet(db).Ejecutar("fn_grabar_cotizacion", s(p0.getOp()), s(p0.getId_cotizapreventa()), s(p0.getId_sucursal()),
                s(p0.getId_comprobante()), p0.getSerie(), p0.getNumero(), p0.getFecha(), p0.getFecvalido_hasta(), p0.getId_cliente(),
                s(p0.getId_direccion()), p0.getId_vendedor(), s(p0.getId_moneda()), s(p0.getId_tipocambio()), s(p0.getId_tipoventa()),
                s(p0.getId_igv()), s(p0.getId_operacion()), s(p0.getId_valides()), s(p0.getId_tiempo()), p0.getAtencion_para(),
                p0.getGlosa(), p0.getImp_bruto(), p0.getImp_dscto(), p0.getValor_venta(), p0.getImp_igv(), p0.getImp_total(),
                s(p0.getId_usuario()), p0.isCotizacion(), s(p0.getId_cotizacion()), s(p0.getId_sucursalcotizacion()),
                p0.getId_tranzaccion(), "PC", DataSet.toJson(p0.getModelo() == null ? new sistema.ModelClass() : p0.getModelo()),
                DataSet.toJson(p0.getModelMateriales() == null ? new sistema.ModelClass() : p0.getModelMateriales()));
    }

    /** Values go to the functions as text, so that PostgreSQL reads them as the parameter's type. */
    static String s(Object v) {
        return v == null ? null : v.toString();
    }

    public Object[] GrabarSeguimiento(IdCotizacion p0) {
        return new DataSet(db).Ejecutar("fn_grabar_seguimiento", s(p0.getId_cotizapreventa()), s(p0.getId_sucursal()), p0.getTema(),
                p0.getConcepto(), p0.getFec_proximacita(), p0.getHora_cita(), s(p0.getId_usuario()));
    }

    public ListTableModel V_CABCHECKIN(IdSistema p0) {
        return new DataSet(db).Listar("select * from V_CABCHECKIN " + p0.getCondicion());
    }

    public ListTableModel V_CABCOTIZACION(IdSistema p0) {
        return new DataSet(db).Listar("select * from V_CABCOTIZACION " + p0.getCondicion());
    }

    public ListTableModel V_CABPREVENTA(IdSistema p0) {
        return new DataSet(db).Listar("select * from V_CABPREVENTA " + p0.getCondicion());
    }

    public ListTableModel V_PEDIDOSPENDIENTESFACTURACION(IdSistema p0) {
        return new DataSet(db).Listar("select * from V_PEDIDOSPENDIENTESFACTURACION " + p0.getCondicion());
    }

    public ResultSet V_PREVENTAPNL(IdCotizacion p0) {
        return new DataSet(db).Resultado("select * from V_PREVENTAPNL " + p0.getCondicion());
    }

    /** The products dispatched in a seller's delivery runs (getFecha_ini..getFecha_fin, branch, seller). */
    public ResultSet fn_despacho_almacen_definitivo(IdCotizacion p0) {
        return new DataSet(db).Resultado("select * from fn_despacho_almacen_definitivo(?, ?, ?, ?)", s(p0.getFecha_ini()),
                s(p0.getFecha_fin()), s(p0.getId_sucursal()), p0.getId_vendedor());
    }

    public ResultSet fn_despacho_almacen_definitivo_r(IdCotizacion p0) {
        return fn_despacho_almacen_definitivo(p0);
    }

    public ListTableModel v_detallecomanda(IdCotizacion p0) {
        return new DataSet(db).Listar("select * from v_detallecomanda " + p0.getCondicion());
    }

    public ListTableModel v_detcotizaprevente(IdCotizacion p0) {
        return new DataSet(db).Listar("select * from v_detcotizaprevente " + p0.getCondicion());
    }

    public ListTableModel v_detcotizaprevente_solicitud_credito(IdCotizacion p0) {
        return new DataSet(db).Listar("select * from v_detcotizaprevente_solicitud_credito " + p0.getCondicion());
    }

    public ResultSet v_pre_orden_carga(IdCotizacion p0) {
        return new DataSet(db).Resultado("select * from v_pre_orden_carga " + p0.getCondicion());
    }

    public ListTableModel v_seguimientocotizacion(IdCotizacion p0) {
        return new DataSet(db).Listar("select * from v_seguimientocotizacion " + p0.getCondicion());
    }
}
