package sysgrif.logic.facturacion;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.ident.caja.IdCaja;
import sysgrif.ident.creditos.IdCreditos;
import sysgrif.ident.ventas.EPesaje;
import sysgrif.ident.ventas.IdFacturacion;

public class LogFacturacion {

    private DatabaseEntity db;

    public LogFacturacion() {
    }

    public LogFacturacion(DatabaseEntity db) {
        this.db = db;
    }

    /** A field of the bean that the report screens fill (their beans have no getter for it). */
    private static Object campo(Object bean, String nombre) {
        for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(nombre);
                f.setAccessible(true);
                return f.get(bean);
            } catch (NoSuchFieldException e) {
                // the superclass's
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    /** The i-th of the positional values a statistics screen passes (0 is the cursor's name). */
    private static Object param(IdFacturacion p0, int i) {
        java.util.List l = (java.util.List) campo(p0, "params");
        return l == null || i >= l.size() ? null : l.get(i);
    }

    private static String cond(Object bean) {
        Object c = campo(bean, "condicion");
        return c == null ? "" : " " + c;
    }

    private static int anioActual() {
        return java.time.LocalDate.now().getYear();
    }

    /** Changes the customer of a sale; returns {"Ok"} or {message}. */
    public Object[] ActualizarClienteVenta(IdFacturacion p0) {
        return new DataSet(db).Ejecutar("fn_actualizar_cliente_venta", sysgrif.logic.ventas.BeanJson.of(p0));
    }

    /** Annuls a credit or debit note; returns {"Ok"} or {message}. */
    public Object[] AnularNotaCredito(IdFacturacion p0) {
        return new DataSet(db).Ejecutar("fn_anular_nota", sysgrif.logic.ventas.BeanJson.of(p0));
    }

    /** Annuls a sale from the sales list; returns {"Ok"} or {message}. */
    public Object[] AnularVentaofic(IdFacturacion p0) {
        return new DataSet(db).Ejecutar("fn_anular_venta_ofic", sysgrif.logic.ventas.BeanJson.of(p0));
    }

    /** Changes the state of a sale; returns {"Ok"} or {message}. */
    public Object[] ChangeStatusFacturacion(IdFacturacion p0) {
        return new DataSet(db).Ejecutar("fn_change_status_facturacion", sysgrif.logic.ventas.BeanJson.of(p0));
    }

    /** The documents that a seller issued between two days (restaurant reports). */
    public ResultSet FN_DOCUEMENTOS_POR_VENDEDOR(IdFacturacion p0) {
        return new DataSet(db).Resultado("select * from fn_documentos_por_vendedor(?, ?, ?)", p0.getFecha_ini(),
                p0.getFecha_fin(), p0.getId_vendedor());
    }

    /** The printed lines of one sale (the sales module's v_impdocventas_r). */
    public ResultSet FN_IMPDOCUMENVENTAS(IdFacturacion p0) {
        return new DataSet(db).Resultado("select * from v_impdocventas_r where id_facturacion = ? and id_sucursal = ?",
                p0.getId_facturacion(), p0.getId_sucursal());
    }

    /** What each table took between two days (restaurant reports). */
    public ResultSet FN_LIQUIDACION_X_MESA(IdFacturacion p0) {
        return new DataSet(db).Resultado("select * from fn_liquidacion_x_mesa(?, ?)", p0.getFecha_ini(), p0.getFecha_fin());
    }

    /** The day's quantities by seller and family (fecha dd/MM/yyyy). */
    public ListTableModel FN_VENTAS_DIARIAS_FAMILIA(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from fn_ventas_diarias_familia(?, null)" + cond(p0), campo(p0, "fecha"));
    }

    public ListTableModel FN_VENTAS_DIARIAS_FAMILIA_PRODUCTO(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from fn_ventas_diarias_familia_producto(?, null)" + cond(p0), campo(p0, "fecha"));
    }

    public ListTableModel FN_VENTAS_DIARIAS_FAMILIA_TV(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from fn_ventas_diarias_familia_tv(?, null)" + cond(p0), campo(p0, "fecha"));
    }

    /** The day's sales lines by seller (fecha dd/MM/yyyy). */
    public ListTableModel FN_VENTAS_DIARIAS_VENDEDOR(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from fn_ventas_diarias_vendedor(?, null)" + cond(p0), campo(p0, "fecha"));
    }

    /** Opens a delivery run (date, seller, user, branch); returns {"Ok", id_despacho}. */
    public Object[] GenerarDespacho(IdFacturacion p0) {
        return new DataSet(db).Ejecutar("fn_generar_despacho", sysgrif.logic.ventas.BeanJson.of(p0));
    }

    /** Replaces a product by another in the sales lines; returns {"Ok", lines} or {message}. */
    public Object[] GrabarCambioItem(IdFacturacion p0) {
        return new DataSet(db).Ejecutar("fn_grabar_cambio_item", sysgrif.logic.ventas.BeanJson.of(p0));
    }

    /** Gives a prize for points; returns {"Ok", id, numero} or {message}. */
    public Object[] GrabarCanjePuntos(IdFacturacion p0) {
        return new DataSet(db).Ejecutar("fn_grabar_canje_puntos", sysgrif.logic.ventas.BeanJson.of(p0));
    }

    /**
     * Saves a sale made from documents (a pre-sale, vouchers, exchanged documents or exit notes,
     * guides, a production order): the bean, cash movement and credit as JSON to
     * fn_grabar_facturacion_preventa, which saves it as a direct sale and links what it invoices;
     * returns {"Ok", id_facturacion, id_sucursal, numero} or {message}.
     */
    public Object[] GrabarFacturacionpreventa(IdFacturacion p0, IdCaja p1, IdCreditos p2) {
        return new DataSet(db).Ejecutar("fn_grabar_facturacion_preventa", Lineas.bean(p0), Lineas.bean(p1), Lineas.bean(p2));
    }

    /** Saves the month's quotas of the grid in modelo; returns {"Ok"} or {message}. */
    public Object[] GrabarMetaVentas(IdFacturacion p0) {
        Object m = sysgrif.logic.ventas.BeanJson.value(p0, "modelo");
        return new DataSet(db).Ejecutar("fn_grabar_meta_ventas", sysgrif.logic.ventas.BeanJson.of(p0),
                DataSet.toJson(m == null ? new sistema.ModelClass() : (javax.swing.table.TableModel) m));
    }

    /** Saves a seller's objective; returns {"Ok", id_objetivo} or {message}. */
    public Object[] GrabarObejtivo(IdFacturacion p0) {
        return new DataSet(db).Ejecutar("fn_grabar_objetivo", sysgrif.logic.ventas.BeanJson.of(p0));
    }

    /** Saves a weighing ticket; returns {"Ok", pesaje_id, numero} or the message. */
    public Object[] GrabarPesaje(EPesaje p0) {
        return new DataSet(db).Ejecutar("fn_grabar_pesaje", Lineas.bean(p0));
    }

    /** Saves a loyalty prize; returns {"Ok", id} or {message}. */
    public Object[] GrabarPremios(IdFacturacion p0) {
        return new DataSet(db).Ejecutar("fn_grabar_premio", sysgrif.logic.ventas.BeanJson.of(p0));
    }

    /** The touch points of sale charge without credit; see GrabarVentaTouch. */
    public Object[] GrabarPuntoVentaRapida(IdFacturacion p0, IdCaja p1) {
        return GrabarVentaTouch(p0, p1, null);
    }

    /** Saves a catalogue discount rule; returns {"Ok", id} or {message}. */
    public Object[] GrabarReglasDescuentos(IdFacturacion p0) {
        return new DataSet(db).Ejecutar("fn_grabar_reglas_descuentos", sysgrif.logic.ventas.BeanJson.of(p0));
    }

    /**
     * Charges at a touch point of sale (the restaurant's tables, the spa, a split bill): the beans
     * as JSON to fn_grabar_venta_touch, which saves the sale and marks the comanda it charges;
     * returns {"Ok", id_facturacion, id_sucursal, numero} or {message}.
     */
    public Object[] GrabarVentaTouch(IdFacturacion p0, IdCaja p1, IdCreditos p2) {
        return new DataSet(db).Ejecutar("fn_grabar_venta_touch", Lineas.bean(p0), Lineas.bean(p1), Lineas.bean(p2));
    }

    /** Proposed quotas; params: cursor name, first month, last month, target month, increase %. */
    public ListTableModel REC_OBJETIVOS__VENTAS(IdFacturacion p0) {
        java.util.List<?> p = (java.util.List<?>) sysgrif.logic.ventas.BeanJson.value(p0, "params");
        return new DataSet(db).Listar("select * from fn_rec_objetivos_ventas(?, ?, ?, ?)", String.valueOf(p.get(1)),
                String.valueOf(p.get(2)), String.valueOf(p.get(3)), String.valueOf(p.get(4)).trim().isEmpty() ? "0" : String.valueOf(p.get(4)));
    }

    /**
     * Stores the electronic-invoicing service's answer to a document generated or sent (status,
     * code, ticket, message, digest and signature); returns {"Ok"} or {message}.
     */
    public Object[] UpdateStatusFacElectronica(IdFacturacion p0) {
        return new DataSet(db).Ejecutar("fn_update_status_fac_electronica", p0.getId_facturacion(), p0.getId_sucursal(),
                p0.isStatus(), p0.getCode(), p0.getTiket() == null ? "" : p0.getTiket().toString(), p0.getMessage(),
                p0.getDigestValue(), p0.getSignatureValue());
    }

    /** Stores whether the service accepted a document sent or verified, and its message. */
    public Object[] UpdateStatusFacElectronicaStatus(IdFacturacion p0) {
        return new DataSet(db).Ejecutar("fn_update_status_fac_electronica_status", p0.getId_facturacion(),
                p0.getId_sucursal(), p0.isStatus(), p0.getMessage());
    }

    /**
     * Stores the answer to a daily summary of receipts: resumen_id 0 (or none) keeps a new summary of
     * the receipts of fecha, company and voucher; else the stored summary's ticket and state change.
     * Returns {"Ok", resumen_id} or {message}.
     */
    public Object[] UpdateStatusResumenBoletas(IdFacturacion p0) {
        return new DataSet(db).Ejecutar("fn_update_status_resumen_boletas",
                p0.getResumen_id() == null ? 0L : p0.getResumen_id(), p0.getResumen_ticket(),
                p0.getResumen_enviado_status(), p0.getResumen_enviado_archivo(), p0.getMessage(), p0.getCode(),
                p0.getFecha(), p0.getId_empresa(), p0.getId_comprobante());
    }

    public ListTableModel V_LISTAR_VERICACION_COBRANSAS(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from V_LISTAR_VERICACION_COBRANSAS " + p0.getCondicion());
    }

    public ResultSet V_LISTAR_VERICACION_COBRANSAS_R(IdFacturacion p0) {
        return new DataSet(db).Resultado("select * from V_LISTAR_VERICACION_COBRANSAS_R " + p0.getCondicion());
    }

    public ListTableModel V_PRECIOSPRODUCTO(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from V_PRECIOSPRODUCTO " + p0.getCondicion());
    }

    public ResultSet V_PRECIOSPRODUCTO_r(IdFacturacion p0) {
        return new DataSet(db).Resultado("select * from V_PRECIOSPRODUCTO_r " + p0.getCondicion());
    }

    public ResultSet V__CLIENTES__X__VENDEDOR_R(IdFacturacion p0) {
        return new DataSet(db).Resultado("select * from V__CLIENTES__X__VENDEDOR_R " + p0.getCondicion());
    }

    public ListTableModel V__PERCEPCION__X__VENTA(IdSistema p0) {
        return new DataSet(db).Listar("select * from V__PERCEPCION__X__VENTA " + p0.getCondicion());
    }

    public ListTableModel V__REGISTROVENTAS__PLE(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from V__REGISTROVENTAS__PLE " + p0.getCondicion());
    }

    public ListTableModel V__REGISTROVENTAS__SIMPLIFICADO__PLE(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from V__REGISTROVENTAS__SIMPLIFICADO__PLE " + p0.getCondicion());
    }

    public ListTableModel V__VENTAS_X_VENDEDOR_X_PRODUCTO(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from V__VENTAS_X_VENDEDOR_X_PRODUCTO " + p0.getCondicion());
    }

    /** Customers served per seller and day of the month; params: cursor, month, company. */
    public ListTableModel cur_cantidad_clientes_diarias_x_vendedor(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from fn_estadistica_diaria('CLIENTES', ?, ?, ?, null)", anioActual(), param(p0, 1), param(p0, 2));
    }

    /** Quantities per product and day; params: cursor, op (1 one seller, 2 all), month, company, seller. */
    public ListTableModel cur_cantidad_productos_diarias(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from fn_estadistica_diaria('CANTIDAD', ?, ?, ?, ?)", anioActual(), param(p0, 2), param(p0, 3),
                "1".equals(String.valueOf(param(p0, 1))) ? param(p0, 4) : null);
    }

    /** Number of sales per seller and day of the month; params: cursor, month, company. */
    public ListTableModel cur_cantidad_ventas_diarias(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from fn_estadistica_diaria('DOCUMENTOS', ?, ?, ?, null)", anioActual(), param(p0, 1), param(p0, 2));
    }

    /** Amounts per product and day of a seller; params: cursor, month, company, seller. */
    public ListTableModel cur_importes_diaris_x_producto_x_vendedor(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from fn_estadistica_diaria('IMPORTE', ?, ?, ?, ?)", anioActual(), param(p0, 1), param(p0, 2), param(p0, 3));
    }

    /** Amount sold per seller and day of the month of the year. */
    public ListTableModel cur_ventas_diarias(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from fn_estadistica_diaria('VENTAS', ?, ?, ?, null)", campo(p0, "anio"), campo(p0, "id_mes"),
                campo(p0, "id_empresa"));
    }

    /**
     * The lines to invoice of the guides whose quoted keys the condition lists (0 item, 1 product,
     * 2 code, 3 description, 4 unit, 5 quantity, 6 price, 7 discount, 8 total, 9 unit id, 10 list,
     * 11 warehouse, 12 unit factor, 13 IGV %).
     */
    public ListTableModel fn_det_facturar_guias(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from fn_det_facturar_guias(?)", p0.getCondicion());
    }

    /** Quantities per product and day of the month: op 1 every branch, 2 the branch. */
    public ListTableModel fn_list_CantidadventasDiadriasProductos(IdSistema p0) {
        return new DataSet(db).Listar("select * from fn_cantidad_ventas_diarias_productos(?, ?, ?, ?)" + cond(p0), campo(p0, "op"), campo(p0, "anio"),
                campo(p0, "id_mes"), campo(p0, "id_sucursal"));
    }

    public ListTableModel fn_list_estadistica_desenpenio_vendedor(IdSistema p0) {
        return new DataSet(db).Listar("select * from fn_estadistica_desempenio_vendedor(?, ?)" + cond(p0), campo(p0, "fecha_ini"), campo(p0, "fecha_fin"));
    }

    /** The products ranked by what they sold between two days (restaurant reports). */
    public ResultSet fn_ranking_producto(IdFacturacion p0) {
        return new DataSet(db).Resultado("select * from fn_ranking_producto(?, ?)", p0.getFecha_ini(), p0.getFecha_fin());
    }

    /** Items and amounts sold by each seller between two days (restaurant reports). */
    public ResultSet fn_ventas_vendor(IdFacturacion p0) {
        return new DataSet(db).Resultado("select * from fn_ventas_vendor(?, ?)", p0.getFecha_ini(), p0.getFecha_fin());
    }

    /** Products by amount sold between fecha_ini and fecha_fin. */
    public ListTableModel list_ranking_ventas_producto(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from fn_ranking_ventas_producto(?, ?, null)" + cond(p0), campo(p0, "fecha_ini"), campo(p0, "fecha_fin"));
    }

    public ListTableModel list_ventas_vendedor_resumen(IdSistema p0) {
        return new DataSet(db).Listar("select * from fn_ventas_vendedor_resumen(?, ?)" + cond(p0), campo(p0, "fecha_ini"), campo(p0, "fecha_fin"));
    }

    /**
     * Sales by customer as the grid's model; params: cursor, from, to, customer, mode (1-4 per
     * customer, 5-8 per document, 9-12 per line; none: per customer and product), company.
     */
    public ModelClass rpt_ventasporcliente_m(IdFacturacion p0) {
        java.util.List l = (java.util.List) campo(p0, "params");
        boolean conModo = l != null && l.size() > 5;
        String modo = conModo ? String.valueOf(l.get(4)) : "0";
        String[] columnas;
        if (modo.matches("[1-4]")) {
            columnas = new String[]{"doc_cliente", "cliente", "valor_venta", "imp_igv", "imp_total"};
        } else if (modo.matches("[5-8]")) {
            columnas = new String[]{"doc_cliente", "cliente", "documento", "fecha", "valor_venta", "imp_igv", "imp_total"};
        } else if (modo.equals("0")) {
            columnas = new String[]{"doc_cliente", "cliente", "producto", "cantidad", "imp_total"};
        } else {
            columnas = new String[]{"doc_cliente", "cliente", "documento", "fecha", "producto", "cantidad", "precio", "imp_total"};
        }
        ListTableModel t = new DataSet(db).Listar("select " + String.join(", ", columnas) + " from fn_ventas_por_cliente(?, ?, ?, ?, ?)", modo,
                param(p0, 1), param(p0, 2), param(p0, 3), param(p0, conModo ? 5 : 4));
        ModelClass m = new ModelClass();
        for (String c : columnas) {
            m.addColumn(c);
        }
        for (int i = 0; i < t.getRowCount(); i++) {
            m.addRow(t.get(i));
        }
        return m;
    }

    public ResultSet v_actaentrega(IdFacturacion p0) {
        return new DataSet(db).Resultado("select * from v_actaentrega " + p0.getCondicion());
    }

    public ResultSet v_cartacompromiso(IdFacturacion p0) {
        return new DataSet(db).Resultado("select * from v_cartacompromiso " + p0.getCondicion());
    }

    public ResultSet v_cartapoder(IdFacturacion p0) {
        return new DataSet(db).Resultado("select * from v_cartapoder " + p0.getCondicion());
    }

    public ResultSet v_clausulaadicional(IdFacturacion p0) {
        return new DataSet(db).Resultado("select * from v_clausulaadicional " + p0.getCondicion());
    }

    public ListTableModel v_despacho_dsitribucion(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from v_despacho_dsitribucion " + p0.getCondicion());
    }

    public ListTableModel v_detalledocventas(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from v_detalledocventas " + p0.getCondicion());
    }

    public ListTableModel v_detdocventas(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from v_detdocventas " + p0.getCondicion());
    }

    public ListTableModel v_detfacturacion(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from v_detfacturacion " + p0.getCondicion());
    }

    public ResultSet v_documentoprivadoentrega(IdFacturacion p0) {
        return new DataSet(db).Resultado("select * from v_documentoprivadoentrega " + p0.getCondicion());
    }

    public ListTableModel v_facturacion_sin_notacredito(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from v_facturacion_sin_notacredito " + p0.getCondicion());
    }

    public ResultSet v_impdocventas_r(IdFacturacion p0) {
        return new DataSet(db).Resultado("select * from v_impdocventas_r " + p0.getCondicion());
    }

    public ResultSet v_impnotascredito(IdFacturacion p0) {
        return new DataSet(db).Resultado("select * from v_impnotascredito " + p0.getCondicion());
    }

    public ResultSet v_impnotasdebito(IdFacturacion p0) {
        return new DataSet(db).Resultado("select * from v_impnotasdebito " + p0.getCondicion());
    }

    public ListTableModel v_imprimircomprobantes(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from v_imprimircomprobantes " + p0.getCondicion());
    }

    public ResultSet v_imprimircomprobantes_r(IdFacturacion p0) {
        return new DataSet(db).Resultado("select * from v_imprimircomprobantes_r " + p0.getCondicion());
    }

    public ResultSet v_info_contrato(IdFacturacion p0) {
        return new DataSet(db).Resultado("select * from v_info_contrato " + p0.getCondicion());
    }

    public ListTableModel v_listar_cabecera_facturacion(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from v_listar_cabecera_facturacion " + p0.getCondicion());
    }

    public ListTableModel v_listar_ventassinguia(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from v_listar_ventassinguia " + p0.getCondicion());
    }

    public ListTableModel v_pesaje(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_pesaje " + p0.getCondicion());
    }

    public ListTableModel v_premios(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from v_premios " + p0.getCondicion());
    }

    public ListTableModel v_registroventas(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from v_registroventas " + p0.getCondicion());
    }

    public ListTableModel v_registroventas_grid(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from v_registroventas_grid " + p0.getCondicion());
    }

    public ResultSet v_registroventas_r(IdFacturacion p0) {
        return new DataSet(db).Resultado("select * from v_registroventas_r " + p0.getCondicion());
    }

    public ListTableModel v_resumen_consulta_stutus(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from v_resumen_consulta_stutus " + p0.getCondicion());
    }

    public ListTableModel v_resumen_envia_sunat(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from v_resumen_envia_sunat " + p0.getCondicion());
    }

    /** The summaries of receipts of the day fecha (dd/MM/yyyy), company and voucher, by series. */
    public ListTableModel v_resumenboletas(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from v_resumenboletas where fecha = ?::date and id_empresa = ? and id_comprobante = ?",
                p0.getFecha(), p0.getId_empresa(), p0.getId_comprobante());
    }

    /** The receipts of the day fecha, company and voucher not yet reported, one row per document. */
    public ListTableModel v_resumenboletasv21(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from v_resumenboletasv21 where fecha = ?::date and id_empresa = ? and id_comprobante = ?"
                + " and estado_sunat <> 'ENVIADO EN RESUMEN'", p0.getFecha(), p0.getId_empresa(), p0.getId_comprobante());
    }

    public ListTableModel v_serie_preventa(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_serie_preventa " + p0.getCondicion());
    }

    public ListTableModel v_serie_venta(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_serie_venta " + p0.getCondicion());
    }

    public ResultSet v_ticket_pesaje_r(IdSistema p0) {
        return new DataSet(db).Resultado("select * from v_ticket_pesaje_r " + p0.getCondicion());
    }

    public ListTableModel v_ventas_x_vendedor_resumido(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from v_ventas_x_vendedor_resumido " + p0.getCondicion());
    }

    public ListTableModel v_ventasxproducto(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from v_ventasxproducto " + p0.getCondicion());
    }

    public ResultSet v_ventasxproducto_r(IdFacturacion p0) {
        return new DataSet(db).Resultado("select * from v_ventasxproducto_r " + p0.getCondicion());
    }

    public ResultSet v_ventasxvendedor(IdFacturacion p0) {
        return new DataSet(db).Resultado("select * from v_ventasxvendedor " + p0.getCondicion());
    }

    /** Stores the tax authority's check of a document (its state, the taxpayer's state and condition, remarks); returns {"Ok"} or {message}. */
    public Object[] verificacion_comprobantes_sunat(IdFacturacion p0) {
        return new DataSet(db).Ejecutar("fn_verificacion_comprobantes_sunat", p0.getId_facturacion(), p0.getId_sucursal(),
                p0.getEstado_comprobante(), p0.getEstado_contribuyente(), p0.getCondicion_contribuyente(), p0.getObservaciones_sunat());
    }

    /**
     * Saves a sale issued directly (invoice, receipt or ticket): header values as parameters, its
     * lines, measures, series and additional data as JSON keyed by column name, and the cash
     * movement and credit as JSON objects. The function numbers the document from its series,
     * writes the lines, takes the stock out, and returns {"Ok", id_facturacion, id_sucursal,
     * numero} or {message}.
     */
    public Object[] GrabarFacturacionDirecta(IdFacturacion p0, IdCaja p1, IdCreditos p2) {
        return new DataSet(db).Ejecutar("fn_grabar_facturacion_directa",
                p0.getOp(), p0.getId_facturacion(), p0.getId_sucursal(), p0.getId_comprobante(),
                p0.getSerie_facturacion(), p0.getNumdoc_facturacion(), p0.getFecha_venta(), p0.getId_cliente(),
                p0.getId_direccion(), p0.getId_vendedor(), p0.getId_moneda(), p0.getId_tipocambio(),
                p0.getId_tipoventa(), p0.getId_igv(), p0.getId_operacion(), p0.getImp_bruto(), p0.getImp_dscto(),
                p0.getValor_venta(), p0.getImp_igv(), p0.getImp_total(), p0.getImp_percepcion(), p0.getImp_icper(),
                p0.getImp_neto(), p0.getGlosa(), p0.getOrdenCompra(), String.valueOf(p0.getId_usuario()),
                p0.getId_cotizapreventa(), p0.getId_sucursalpreventa(), p0.getTipo_documento(),
                p0.getDNI_CLIENTE(), p0.getNOMAPE_CLIENTE(), p0.getDIRECCION_CLIENTE(),
                p0.isPendiente(), p0.isFlagNoDsctaStock(), p0.isAnticipo(), p0.isCon_Anticipo(),
                Lineas.json(p0.getModelo()), Lineas.json(p0.getModelMedidas()), Lineas.json(p0.getModelSeries()),
                Lineas.json(p0.getModelDatosAdicionales()), Lineas.json(p0.getModelAnticipo()),
                Lineas.bean(p1), Lineas.bean(p2));
    }

    /** The quick point of sale saves the same way. */
    public Object[] GrabarFacturacionDirectaRapida(IdFacturacion p0, IdCaja p1, IdCreditos p2) {
        return GrabarFacturacionDirecta(p0, p1, p2);
    }

    public ListTableModel v_editfacturacion(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from v_editfacturacion " + p0.getCondicion());
    }

    public ListTableModel v_facturacionanticipo(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_facturacionanticipo " + p0.getCondicion());
    }

    /** The serial numbers bought that no live sale has taken (0 id, 1 number, 2 chassis, 3 product, 4 unit, 5 warehouse, 6 model year). */
    public ListTableModel v_series_disponibles(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_series_disponibles " + p0.getCondicion());
    }

    public ListTableModel v_anticiposfacturas(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_anticiposfacturas " + p0.getCondicion());
    }

    /** A remission guide to send, one row per line (see v_guiaelectronica). */
    public ListTableModel v_guiaelectronica(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_guiaelectronica " + p0.getCondicion());
    }

    /**
     * Stores the service's answer to a remission guide; id_facturacion holds the guide's id, and a
     * null digest keeps the stored one. Returns {"Ok"} or {message}.
     */
    public Object[] UpdateStatusGuiaElectronica(IdFacturacion p0) {
        return new DataSet(db).Ejecutar("fn_update_status_guia_electronica", p0.getId_facturacion(), p0.isStatus(),
                p0.getCode(), p0.getMessage(), p0.getTiket() == null ? "" : p0.getTiket().toString(),
                p0.getDigestValue(), p0.getSignatureValue());
    }

    /** The live sales with the delivery run that carries them (see v_facturas_despacho). */
    public ListTableModel v_facturas_despacho(IdFacturacion p0) {
        return new DataSet(db).Listar("select * from v_facturas_despacho " + p0.getCondicion());
    }

    /** Puts the sales of the grid (id_facturacion, id_sucursal) in the run idDespacho; returns {"Ok", count} or {message}. */
    public Object[] AgregarFacturasDespacho(IdFacturacion p0) {
        return new DataSet(db).Ejecutar("fn_agregar_facturas_despacho", p0.getIdDespacho(), Lineas.json(p0.getModelo()));
    }
}
