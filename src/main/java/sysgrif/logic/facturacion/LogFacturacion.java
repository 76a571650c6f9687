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

    /**
     * Connection handed to every DataSet this class creates. It stays null when the object is
     * built with the no-argument constructor.
     */
    private DatabaseEntity db;

    public LogFacturacion() {
    }

    public LogFacturacion(DatabaseEntity db) {
        this.db = db;
    }

    /** A field of the bean that the report screens fill (their beans have no getter for it). */
    private static Object campo(Object bean, String nombre) {
        // Walks from the bean's class up through its superclasses, so fields of a parent class are
        // found. A subclass field of the same name shadows the parent's.
        for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(nombre);
                f.setAccessible(true);
                return f.get(bean);
            } catch (NoSuchFieldException e) {
                // the superclass's
            } catch (IllegalAccessException e) {
                // Access failures are wrapped unchecked so the report methods need no throws
                // clause.
                throw new IllegalStateException(e);
            }
        }
        // No class declares the name. Null is returned, so a missing filter binds as SQL null or,
        // in cond, adds nothing.
        return null;
    }

    /** The i-th of the positional values a statistics screen passes (0 is the cursor's name). */
    private static Object param(IdFacturacion idFacturacion, int i) {
        // Index 0 holds the cursor's name, so the values the functions use start at 1. A missing
        // list or an index past its end gives null instead of an exception.
        java.util.List l = (java.util.List) campo(idFacturacion, "params");
        return l == null || i >= l.size() ? null : l.get(i);
    }

    private static String cond(Object bean) {
        Object c = campo(bean, "condicion");
        // The clause is appended after the function call with one leading space, and is empty when
        // unset. It must therefore be something like "where ..." or "order by ...".
        return c == null ? "" : " " + c;
    }

    private static int anioActual() {
        // Taken from the system clock. The statistics screens send only a month, so these reports
        // always cover the current year.
        return java.time.LocalDate.now().getYear();
    }

    /** Changes the customer of a sale; returns {"Ok"} or {message}. */
    public Object[] ActualizarClienteVenta(IdFacturacion idFacturacion) {
        // The whole bean goes as the function's single argument, so the function reads the fields
        // it needs by name.
        return new DataSet(db).Ejecutar("fn_actualizar_cliente_venta", sysgrif.logic.ventas.BeanJson.of(idFacturacion));
    }

    /** Annuls a credit or debit note; returns {"Ok"} or {message}. */
    public Object[] AnularNotaCredito(IdFacturacion idFacturacion) {
        return new DataSet(db).Ejecutar("fn_anular_nota", sysgrif.logic.ventas.BeanJson.of(idFacturacion));
    }

    /** Annuls a sale from the sales list; returns {"Ok"} or {message}. */
    public Object[] AnularVentaofic(IdFacturacion idFacturacion) {
        return new DataSet(db).Ejecutar("fn_anular_venta_ofic", sysgrif.logic.ventas.BeanJson.of(idFacturacion));
    }

    /** Changes the state of a sale; returns {"Ok"} or {message}. */
    public Object[] ChangeStatusFacturacion(IdFacturacion idFacturacion) {
        return new DataSet(db).Ejecutar("fn_change_status_facturacion", sysgrif.logic.ventas.BeanJson.of(idFacturacion));
    }

    /** The documents that a seller issued between two days (restaurant reports). */
    public ResultSet FN_DOCUEMENTOS_POR_VENDEDOR(IdFacturacion idFacturacion) {
        // Positional values in the order of fn_documentos_por_vendedor: from, to, seller.
        return new DataSet(db).Resultado("select * from fn_documentos_por_vendedor(?, ?, ?)", idFacturacion.getFecha_ini(),
                idFacturacion.getFecha_fin(), idFacturacion.getId_vendedor());
    }

    /** The printed lines of one sale (the sales module's v_impdocventas_r). */
    public ResultSet FN_IMPDOCUMENVENTAS(IdFacturacion idFacturacion) {
        // Both keys are bound as parameters here instead of coming from a condition string.
        return new DataSet(db).Resultado("select * from v_impdocventas_r where id_facturacion = ? and id_sucursal = ?",
                idFacturacion.getId_facturacion(), idFacturacion.getId_sucursal());
    }

    /** What each table took between two days (restaurant reports). */
    public ResultSet FN_LIQUIDACION_X_MESA(IdFacturacion idFacturacion) {
        return new DataSet(db).Resultado("select * from fn_liquidacion_x_mesa(?, ?)", idFacturacion.getFecha_ini(), idFacturacion.getFecha_fin());
    }

    /** The day's quantities by seller and family (fecha dd/MM/yyyy). */
    public ListTableModel FN_VENTAS_DIARIAS_FAMILIA(IdFacturacion idFacturacion) {
        // The second argument of the function is always null, and any extra filtering comes from
        // the appended condition.
        return new DataSet(db).Listar("select * from fn_ventas_diarias_familia(?, null)" + cond(idFacturacion), campo(idFacturacion, "fecha"));
    }

    public ListTableModel FN_VENTAS_DIARIAS_FAMILIA_PRODUCTO(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from fn_ventas_diarias_familia_producto(?, null)" + cond(idFacturacion), campo(idFacturacion, "fecha"));
    }

    public ListTableModel FN_VENTAS_DIARIAS_FAMILIA_TV(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from fn_ventas_diarias_familia_tv(?, null)" + cond(idFacturacion), campo(idFacturacion, "fecha"));
    }

    /** The day's sales lines by seller (fecha dd/MM/yyyy). */
    public ListTableModel FN_VENTAS_DIARIAS_VENDEDOR(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from fn_ventas_diarias_vendedor(?, null)" + cond(idFacturacion), campo(idFacturacion, "fecha"));
    }

    /** Opens a delivery run (date, seller, user, branch); returns {"Ok", id_despacho}. */
    public Object[] GenerarDespacho(IdFacturacion idFacturacion) {
        return new DataSet(db).Ejecutar("fn_generar_despacho", sysgrif.logic.ventas.BeanJson.of(idFacturacion));
    }

    /** Replaces a product by another in the sales lines; returns {"Ok", lines} or {message}. */
    public Object[] GrabarCambioItem(IdFacturacion idFacturacion) {
        return new DataSet(db).Ejecutar("fn_grabar_cambio_item", sysgrif.logic.ventas.BeanJson.of(idFacturacion));
    }

    /** Gives a prize for points; returns {"Ok", id, numero} or {message}. */
    public Object[] GrabarCanjePuntos(IdFacturacion idFacturacion) {
        return new DataSet(db).Ejecutar("fn_grabar_canje_puntos", sysgrif.logic.ventas.BeanJson.of(idFacturacion));
    }

    /**
     * Saves a sale made from documents (a pre-sale, vouchers, exchanged documents or exit notes,
     * guides, a production order): the bean, cash movement and credit as JSON to
     * fn_grabar_facturacion_preventa, which saves it as a direct sale and links what it invoices;
     * returns {"Ok", id_facturacion, id_sucursal, numero} or {message}.
     */
    public Object[] GrabarFacturacionpreventa(IdFacturacion idFacturacion, IdCaja idCaja, IdCreditos idCreditos) {
        // Each bean is serialized by Lineas.bean. A null IdCaja or IdCreditos goes as "{}", which
        // the function can read as no cash movement or no credit.
        return new DataSet(db).Ejecutar("fn_grabar_facturacion_preventa", Lineas.bean(idFacturacion), Lineas.bean(idCaja), Lineas.bean(idCreditos));
    }

    /** Saves the month's quotas of the grid in modelo; returns {"Ok"} or {message}. */
    public Object[] GrabarMetaVentas(IdFacturacion idFacturacion) {
        // The grid is read by field name. When it is unset, an empty ModelClass is serialized so
        // the function still gets a grid argument.
        Object m = sysgrif.logic.ventas.BeanJson.value(idFacturacion, "modelo");
        return new DataSet(db).Ejecutar("fn_grabar_meta_ventas", sysgrif.logic.ventas.BeanJson.of(idFacturacion),
                DataSet.toJson(m == null ? new sistema.ModelClass() : (javax.swing.table.TableModel) m));
    }

    /** Saves a seller's objective; returns {"Ok", id_objetivo} or {message}. */
    public Object[] GrabarObejtivo(IdFacturacion idFacturacion) {
        return new DataSet(db).Ejecutar("fn_grabar_objetivo", sysgrif.logic.ventas.BeanJson.of(idFacturacion));
    }

    /** Saves a weighing ticket; returns {"Ok", pesaje_id, numero} or the message. */
    public Object[] GrabarPesaje(EPesaje ePesaje) {
        return new DataSet(db).Ejecutar("fn_grabar_pesaje", Lineas.bean(ePesaje));
    }

    /** Saves a loyalty prize; returns {"Ok", id} or {message}. */
    public Object[] GrabarPremios(IdFacturacion idFacturacion) {
        return new DataSet(db).Ejecutar("fn_grabar_premio", sysgrif.logic.ventas.BeanJson.of(idFacturacion));
    }

    /** The touch points of sale charge without credit; see GrabarVentaTouch. */
    public Object[] GrabarPuntoVentaRapida(IdFacturacion idFacturacion, IdCaja idCaja) {
        // The null credit reaches Lineas.bean, which sends it as "{}".
        return GrabarVentaTouch(idFacturacion, idCaja, null);
    }

    /** Saves a catalogue discount rule; returns {"Ok", id} or {message}. */
    public Object[] GrabarReglasDescuentos(IdFacturacion idFacturacion) {
        return new DataSet(db).Ejecutar("fn_grabar_reglas_descuentos", sysgrif.logic.ventas.BeanJson.of(idFacturacion));
    }

    /**
     * Charges at a touch point of sale (the restaurant's tables, the spa, a split bill): the beans
     * as JSON to fn_grabar_venta_touch, which saves the sale and marks the comanda it charges;
     * returns {"Ok", id_facturacion, id_sucursal, numero} or {message}.
     */
    public Object[] GrabarVentaTouch(IdFacturacion idFacturacion, IdCaja idCaja, IdCreditos idCreditos) {
        return new DataSet(db).Ejecutar("fn_grabar_venta_touch", Lineas.bean(idFacturacion), Lineas.bean(idCaja), Lineas.bean(idCreditos));
    }

    /** Proposed quotas; params: cursor name, first month, last month, target month, increase %. */
    public ListTableModel REC_OBJETIVOS__VENTAS(IdFacturacion idFacturacion) {
        // The list must hold at least five entries, because entries 1 to 4 are read directly and
        // index 0 (the cursor's name) is not sent.
        java.util.List<?> p = (java.util.List<?>) sysgrif.logic.ventas.BeanJson.value(idFacturacion, "params");
        // A blank increase is sent as "0". Every other value goes as its text form.
        return new DataSet(db).Listar("select * from fn_rec_objetivos_ventas(?, ?, ?, ?)", String.valueOf(p.get(1)),
                String.valueOf(p.get(2)), String.valueOf(p.get(3)), String.valueOf(p.get(4)).trim().isEmpty() ? "0" : String.valueOf(p.get(4)));
    }

    /**
     * Stores the electronic-invoicing service's answer to a document generated or sent (status,
     * code, ticket, message, digest and signature); returns {"Ok"} or {message}.
     */
    public Object[] UpdateStatusFacElectronica(IdFacturacion idFacturacion) {
        // A null ticket goes as empty text, never as null, so the function always gets a string.
        return new DataSet(db).Ejecutar("fn_update_status_fac_electronica", idFacturacion.getId_facturacion(), idFacturacion.getId_sucursal(),
                idFacturacion.isStatus(), idFacturacion.getCode(), idFacturacion.getTiket() == null ? "" : idFacturacion.getTiket().toString(), idFacturacion.getMessage(),
                idFacturacion.getDigestValue(), idFacturacion.getSignatureValue());
    }

    /** Stores whether the service accepted a document sent or verified, and its message. */
    public Object[] UpdateStatusFacElectronicaStatus(IdFacturacion idFacturacion) {
        return new DataSet(db).Ejecutar("fn_update_status_fac_electronica_status", idFacturacion.getId_facturacion(),
                idFacturacion.getId_sucursal(), idFacturacion.isStatus(), idFacturacion.getMessage());
    }

    /**
     * Stores the answer to a daily summary of receipts: resumen_id 0 (or none) keeps a new summary of
     * the receipts of fecha, company and voucher; else the stored summary's ticket and state change.
     * Returns {"Ok", resumen_id} or {message}.
     */
    public Object[] UpdateStatusResumenBoletas(IdFacturacion idFacturacion) {
        // A null summary id is sent as 0, which the function treats as a new summary of fecha,
        // company and voucher.
        return new DataSet(db).Ejecutar("fn_update_status_resumen_boletas",
                idFacturacion.getResumen_id() == null ? 0L : idFacturacion.getResumen_id(), idFacturacion.getResumen_ticket(),
                idFacturacion.getResumen_enviado_status(), idFacturacion.getResumen_enviado_archivo(), idFacturacion.getMessage(), idFacturacion.getCode(),
                idFacturacion.getFecha(), idFacturacion.getId_empresa(), idFacturacion.getId_comprobante());
    }

    public ListTableModel V_LISTAR_VERICACION_COBRANSAS(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from V_LISTAR_VERICACION_COBRANSAS " + idFacturacion.getCondicion());
    }

    public ResultSet V_LISTAR_VERICACION_COBRANSAS_R(IdFacturacion idFacturacion) {
        return new DataSet(db).Resultado("select * from V_LISTAR_VERICACION_COBRANSAS_R " + idFacturacion.getCondicion());
    }

    public ListTableModel V_PRECIOSPRODUCTO(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from V_PRECIOSPRODUCTO " + idFacturacion.getCondicion());
    }

    public ResultSet V_PRECIOSPRODUCTO_r(IdFacturacion idFacturacion) {
        return new DataSet(db).Resultado("select * from V_PRECIOSPRODUCTO_r " + idFacturacion.getCondicion());
    }

    public ResultSet V__CLIENTES__X__VENDEDOR_R(IdFacturacion idFacturacion) {
        return new DataSet(db).Resultado("select * from V__CLIENTES__X__VENDEDOR_R " + idFacturacion.getCondicion());
    }

    public ListTableModel V__PERCEPCION__X__VENTA(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from V__PERCEPCION__X__VENTA " + idSistema.getCondicion());
    }

    public ListTableModel V__REGISTROVENTAS__PLE(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from V__REGISTROVENTAS__PLE " + idFacturacion.getCondicion());
    }

    public ListTableModel V__REGISTROVENTAS__SIMPLIFICADO__PLE(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from V__REGISTROVENTAS__SIMPLIFICADO__PLE " + idFacturacion.getCondicion());
    }

    public ListTableModel V__VENTAS_X_VENDEDOR_X_PRODUCTO(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from V__VENTAS_X_VENDEDOR_X_PRODUCTO " + idFacturacion.getCondicion());
    }

    /** Customers served per seller and day of the month; params: cursor, month, company. */
    public ListTableModel cur_cantidad_clientes_diarias_x_vendedor(IdFacturacion idFacturacion) {
        // The year is not taken from the screen. Params 1 and 2 are month and company.
        return new DataSet(db).Listar("select * from fn_estadistica_diaria('CLIENTES', ?, ?, ?, null)", anioActual(), param(idFacturacion, 1), param(idFacturacion, 2));
    }

    /** Quantities per product and day; params: cursor, op (1 one seller, 2 all), month, company, seller. */
    public ListTableModel cur_cantidad_productos_diarias(IdFacturacion idFacturacion) {
        // The seller is passed only when op is "1". Any other op sends null, meaning all sellers.
        // The comparison goes through String.valueOf, so both an Integer 1 and the text "1" match.
        return new DataSet(db).Listar("select * from fn_estadistica_diaria('CANTIDAD', ?, ?, ?, ?)", anioActual(), param(idFacturacion, 2), param(idFacturacion, 3),
                "1".equals(String.valueOf(param(idFacturacion, 1))) ? param(idFacturacion, 4) : null);
    }

    /** Number of sales per seller and day of the month; params: cursor, month, company. */
    public ListTableModel cur_cantidad_ventas_diarias(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from fn_estadistica_diaria('DOCUMENTOS', ?, ?, ?, null)", anioActual(), param(idFacturacion, 1), param(idFacturacion, 2));
    }

    /** Amounts per product and day of a seller; params: cursor, month, company, seller. */
    public ListTableModel cur_importes_diaris_x_producto_x_vendedor(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from fn_estadistica_diaria('IMPORTE', ?, ?, ?, ?)", anioActual(), param(idFacturacion, 1), param(idFacturacion, 2), param(idFacturacion, 3));
    }

    /** Amount sold per seller and day of the month of the year. */
    public ListTableModel cur_ventas_diarias(IdFacturacion idFacturacion) {
        // Unlike the other statistics, the year comes from the bean's anio field, not from the
        // clock.
        return new DataSet(db).Listar("select * from fn_estadistica_diaria('VENTAS', ?, ?, ?, null)", campo(idFacturacion, "anio"), campo(idFacturacion, "id_mes"),
                campo(idFacturacion, "id_empresa"));
    }

    /**
     * The lines to invoice of the guides whose quoted keys the condition lists (0 item, 1 product,
     * 2 code, 3 description, 4 unit, 5 quantity, 6 price, 7 discount, 8 total, 9 unit id, 10 list,
     * 11 warehouse, 12 unit factor, 13 IGV %).
     */
    public ListTableModel fn_det_facturar_guias(IdFacturacion idFacturacion) {
        // Here the condition is bound as the function's parameter (a list of quoted guide keys)
        // instead of being appended to the query.
        return new DataSet(db).Listar("select * from fn_det_facturar_guias(?)", idFacturacion.getCondicion());
    }

    /** Quantities per product and day of the month: op 1 every branch, 2 the branch. */
    public ListTableModel fn_list_CantidadventasDiadriasProductos(IdSistema idSistema) {
        // The four bound values come first, and the optional clause is appended after the call.
        return new DataSet(db).Listar("select * from fn_cantidad_ventas_diarias_productos(?, ?, ?, ?)" + cond(idSistema), campo(idSistema, "op"), campo(idSistema, "anio"),
                campo(idSistema, "id_mes"), campo(idSistema, "id_sucursal"));
    }

    public ListTableModel fn_list_estadistica_desenpenio_vendedor(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from fn_estadistica_desempenio_vendedor(?, ?)" + cond(idSistema), campo(idSistema, "fecha_ini"), campo(idSistema, "fecha_fin"));
    }

    /** The products ranked by what they sold between two days (restaurant reports). */
    public ResultSet fn_ranking_producto(IdFacturacion idFacturacion) {
        return new DataSet(db).Resultado("select * from fn_ranking_producto(?, ?)", idFacturacion.getFecha_ini(), idFacturacion.getFecha_fin());
    }

    /** Items and amounts sold by each seller between two days (restaurant reports). */
    public ResultSet fn_ventas_vendor(IdFacturacion idFacturacion) {
        return new DataSet(db).Resultado("select * from fn_ventas_vendor(?, ?)", idFacturacion.getFecha_ini(), idFacturacion.getFecha_fin());
    }

    /** Products by amount sold between fecha_ini and fecha_fin. */
    public ListTableModel list_ranking_ventas_producto(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from fn_ranking_ventas_producto(?, ?, null)" + cond(idFacturacion), campo(idFacturacion, "fecha_ini"), campo(idFacturacion, "fecha_fin"));
    }

    public ListTableModel list_ventas_vendedor_resumen(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from fn_ventas_vendedor_resumen(?, ?)" + cond(idSistema), campo(idSistema, "fecha_ini"), campo(idSistema, "fecha_fin"));
    }

    /**
     * Sales by customer as the grid's model; params: cursor, from, to, customer, mode (1-4 per
     * customer, 5-8 per document, 9-12 per line; none: per customer and product), company.
     */
    public ModelClass rpt_ventasporcliente_m(IdFacturacion idFacturacion) {
        // Six params (cursor, from, to, customer, mode, company) mean a mode is given. With five,
        // index 4 is already the company.
        java.util.List l = (java.util.List) campo(idFacturacion, "params");
        boolean conModo = l != null && l.size() > 5;
        // No mode sends "0": per customer and product.
        String modo = conModo ? String.valueOf(l.get(4)) : "0";
        String[] columnas;
        // The patterns match one character only. So "10", "11" and "12", like any other unmatched
        // value, fall to the last branch, per line.
        if (modo.matches("[1-4]")) {
            columnas = new String[]{"doc_cliente", "cliente", "valor_venta", "imp_igv", "imp_total"};
        } else if (modo.matches("[5-8]")) {
            columnas = new String[]{"doc_cliente", "cliente", "documento", "fecha", "valor_venta", "imp_igv", "imp_total"};
        } else if (modo.equals("0")) {
            columnas = new String[]{"doc_cliente", "cliente", "producto", "cantidad", "imp_total"};
        } else {
            columnas = new String[]{"doc_cliente", "cliente", "documento", "fecha", "producto", "cantidad", "precio", "imp_total"};
        }
        // Columns are listed explicitly, so the result's columns come back in the order of
        // columnas. For example, params whose index 4 is "6" select the seven per-document
        // columns, and the company is then taken from index 5.
        ListTableModel t = new DataSet(db).Listar("select " + String.join(", ", columnas) + " from fn_ventas_por_cliente(?, ?, ?, ?, ?)", modo,
                param(idFacturacion, 1), param(idFacturacion, 2), param(idFacturacion, 3), param(idFacturacion, conModo ? 5 : 4));
        ModelClass m = new ModelClass();
        // The columns are added before any row so that each row's values line up with them.
        for (String c : columnas) {
            m.addColumn(c);
        }
        for (int i = 0; i < t.getRowCount(); i++) {
            // Rows are copied in query order. Their values follow columnas because the select
            // listed exactly those columns.
            m.addRow(t.get(i));
        }
        return m;
    }

    public ResultSet v_actaentrega(IdFacturacion idFacturacion) {
        return new DataSet(db).Resultado("select * from v_actaentrega " + idFacturacion.getCondicion());
    }

    public ResultSet v_cartacompromiso(IdFacturacion idFacturacion) {
        return new DataSet(db).Resultado("select * from v_cartacompromiso " + idFacturacion.getCondicion());
    }

    public ResultSet v_cartapoder(IdFacturacion idFacturacion) {
        return new DataSet(db).Resultado("select * from v_cartapoder " + idFacturacion.getCondicion());
    }

    public ResultSet v_clausulaadicional(IdFacturacion idFacturacion) {
        return new DataSet(db).Resultado("select * from v_clausulaadicional " + idFacturacion.getCondicion());
    }

    public ListTableModel v_despacho_dsitribucion(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from v_despacho_dsitribucion " + idFacturacion.getCondicion());
    }

    public ListTableModel v_detalledocventas(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from v_detalledocventas " + idFacturacion.getCondicion());
    }

    public ListTableModel v_detdocventas(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from v_detdocventas " + idFacturacion.getCondicion());
    }

    public ListTableModel v_detfacturacion(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from v_detfacturacion " + idFacturacion.getCondicion());
    }

    public ResultSet v_documentoprivadoentrega(IdFacturacion idFacturacion) {
        return new DataSet(db).Resultado("select * from v_documentoprivadoentrega " + idFacturacion.getCondicion());
    }

    public ListTableModel v_facturacion_sin_notacredito(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from v_facturacion_sin_notacredito " + idFacturacion.getCondicion());
    }

    public ResultSet v_impdocventas_r(IdFacturacion idFacturacion) {
        return new DataSet(db).Resultado("select * from v_impdocventas_r " + idFacturacion.getCondicion());
    }

    public ResultSet v_impnotascredito(IdFacturacion idFacturacion) {
        return new DataSet(db).Resultado("select * from v_impnotascredito " + idFacturacion.getCondicion());
    }

    public ResultSet v_impnotasdebito(IdFacturacion idFacturacion) {
        return new DataSet(db).Resultado("select * from v_impnotasdebito " + idFacturacion.getCondicion());
    }

    public ListTableModel v_imprimircomprobantes(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from v_imprimircomprobantes " + idFacturacion.getCondicion());
    }

    public ResultSet v_imprimircomprobantes_r(IdFacturacion idFacturacion) {
        return new DataSet(db).Resultado("select * from v_imprimircomprobantes_r " + idFacturacion.getCondicion());
    }

    public ResultSet v_info_contrato(IdFacturacion idFacturacion) {
        return new DataSet(db).Resultado("select * from v_info_contrato " + idFacturacion.getCondicion());
    }

    public ListTableModel v_listar_cabecera_facturacion(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from v_listar_cabecera_facturacion " + idFacturacion.getCondicion());
    }

    public ListTableModel v_listar_ventassinguia(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from v_listar_ventassinguia " + idFacturacion.getCondicion());
    }

    public ListTableModel v_pesaje(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_pesaje " + idSistema.getCondicion());
    }

    public ListTableModel v_premios(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from v_premios " + idFacturacion.getCondicion());
    }

    public ListTableModel v_registroventas(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from v_registroventas " + idFacturacion.getCondicion());
    }

    public ListTableModel v_registroventas_grid(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from v_registroventas_grid " + idFacturacion.getCondicion());
    }

    public ResultSet v_registroventas_r(IdFacturacion idFacturacion) {
        return new DataSet(db).Resultado("select * from v_registroventas_r " + idFacturacion.getCondicion());
    }

    public ListTableModel v_resumen_consulta_stutus(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from v_resumen_consulta_stutus " + idFacturacion.getCondicion());
    }

    public ListTableModel v_resumen_envia_sunat(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from v_resumen_envia_sunat " + idFacturacion.getCondicion());
    }

    /** The summaries of receipts of the day fecha (dd/MM/yyyy), company and voucher, by series. */
    public ListTableModel v_resumenboletas(IdFacturacion idFacturacion) {
        // The day is bound and cast with ?::date. Company and voucher are bound too, so no
        // condition string is used.
        return new DataSet(db).Listar("select * from v_resumenboletas where fecha = ?::date and id_empresa = ? and id_comprobante = ?",
                idFacturacion.getFecha(), idFacturacion.getId_empresa(), idFacturacion.getId_comprobante());
    }

    /** The receipts of the day fecha, company and voucher not yet reported, one row per document. */
    public ListTableModel v_resumenboletasv21(IdFacturacion idFacturacion) {
        // Receipts already marked as sent in a summary are left out, so a summary is not built
        // twice from them.
        return new DataSet(db).Listar("select * from v_resumenboletasv21 where fecha = ?::date and id_empresa = ? and id_comprobante = ?"
                + " and estado_sunat <> 'ENVIADO EN RESUMEN'", idFacturacion.getFecha(), idFacturacion.getId_empresa(), idFacturacion.getId_comprobante());
    }

    public ListTableModel v_serie_preventa(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_serie_preventa " + idSistema.getCondicion());
    }

    public ListTableModel v_serie_venta(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_serie_venta " + idSistema.getCondicion());
    }

    public ResultSet v_ticket_pesaje_r(IdSistema idSistema) {
        return new DataSet(db).Resultado("select * from v_ticket_pesaje_r " + idSistema.getCondicion());
    }

    public ListTableModel v_ventas_x_vendedor_resumido(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from v_ventas_x_vendedor_resumido " + idFacturacion.getCondicion());
    }

    public ListTableModel v_ventasxproducto(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from v_ventasxproducto " + idFacturacion.getCondicion());
    }

    public ResultSet v_ventasxproducto_r(IdFacturacion idFacturacion) {
        return new DataSet(db).Resultado("select * from v_ventasxproducto_r " + idFacturacion.getCondicion());
    }

    public ResultSet v_ventasxvendedor(IdFacturacion idFacturacion) {
        return new DataSet(db).Resultado("select * from v_ventasxvendedor " + idFacturacion.getCondicion());
    }

    /** Stores the tax authority's check of a document (its state, the taxpayer's state and condition, remarks); returns {"Ok"} or {message}. */
    public Object[] verificacion_comprobantes_sunat(IdFacturacion idFacturacion) {
        return new DataSet(db).Ejecutar("fn_verificacion_comprobantes_sunat", idFacturacion.getId_facturacion(), idFacturacion.getId_sucursal(),
                idFacturacion.getEstado_comprobante(), idFacturacion.getEstado_contribuyente(), idFacturacion.getCondicion_contribuyente(), idFacturacion.getObservaciones_sunat());
    }

    /**
     * Saves a sale issued directly (invoice, receipt or ticket): header values as parameters, its
     * lines, measures, series and additional data as JSON keyed by column name, and the cash
     * movement and credit as JSON objects. The function numbers the document from its series,
     * writes the lines, takes the stock out, and returns {"Ok", id_facturacion, id_sucursal,
     * numero} or {message}.
     */
    public Object[] GrabarFacturacionDirecta(IdFacturacion idFacturacion, IdCaja idCaja, IdCreditos idCreditos) {
        // Arguments are positional and must keep the exact order of
        // fn_grabar_facturacion_directa's parameters. A change on either side shifts every later
        // value. Each grid goes through Lineas.json, so a null grid arrives as "[]". Cash and
        // credit go through Lineas.bean, so a null one arrives as "{}".
        return new DataSet(db).Ejecutar("fn_grabar_facturacion_directa",
                idFacturacion.getOp(), idFacturacion.getId_facturacion(), idFacturacion.getId_sucursal(), idFacturacion.getId_comprobante(),
                idFacturacion.getSerie_facturacion(), idFacturacion.getNumdoc_facturacion(), idFacturacion.getFecha_venta(), idFacturacion.getId_cliente(),
                idFacturacion.getId_direccion(), idFacturacion.getId_vendedor(), idFacturacion.getId_moneda(), idFacturacion.getId_tipocambio(),
                idFacturacion.getId_tipoventa(), idFacturacion.getId_igv(), idFacturacion.getId_operacion(), idFacturacion.getImp_bruto(), idFacturacion.getImp_dscto(),
                idFacturacion.getValor_venta(), idFacturacion.getImp_igv(), idFacturacion.getImp_total(), idFacturacion.getImp_percepcion(), idFacturacion.getImp_icper(),
                idFacturacion.getImp_neto(), idFacturacion.getGlosa(), idFacturacion.getOrdenCompra(), String.valueOf(idFacturacion.getId_usuario()),
                idFacturacion.getId_cotizapreventa(), idFacturacion.getId_sucursalpreventa(), idFacturacion.getTipo_documento(),
                idFacturacion.getDNI_CLIENTE(), idFacturacion.getNOMAPE_CLIENTE(), idFacturacion.getDIRECCION_CLIENTE(),
                idFacturacion.isPendiente(), idFacturacion.isFlagNoDsctaStock(), idFacturacion.isAnticipo(), idFacturacion.isCon_Anticipo(),
                Lineas.json(idFacturacion.getModelo()), Lineas.json(idFacturacion.getModelMedidas()), Lineas.json(idFacturacion.getModelSeries()),
                Lineas.json(idFacturacion.getModelDatosAdicionales()), Lineas.json(idFacturacion.getModelAnticipo()),
                Lineas.bean(idCaja), Lineas.bean(idCreditos));
    }

    /** The quick point of sale saves the same way. */
    public Object[] GrabarFacturacionDirectaRapida(IdFacturacion idFacturacion, IdCaja idCaja, IdCreditos idCreditos) {
        // Same function and arguments as GrabarFacturacionDirecta. Any difference between the two
        // screens has to come from the beans they fill.
        return GrabarFacturacionDirecta(idFacturacion, idCaja, idCreditos);
    }

    public ListTableModel v_editfacturacion(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from v_editfacturacion " + idFacturacion.getCondicion());
    }

    public ListTableModel v_facturacionanticipo(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_facturacionanticipo " + idSistema.getCondicion());
    }

    /** The serial numbers bought that no live sale has taken (0 id, 1 number, 2 chassis, 3 product, 4 unit, 5 warehouse, 6 model year). */
    public ListTableModel v_series_disponibles(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_series_disponibles " + idSistema.getCondicion());
    }

    public ListTableModel v_anticiposfacturas(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_anticiposfacturas " + idSistema.getCondicion());
    }

    /** A remission guide to send, one row per line (see v_guiaelectronica). */
    public ListTableModel v_guiaelectronica(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_guiaelectronica " + idSistema.getCondicion());
    }

    /**
     * Stores the service's answer to a remission guide; id_facturacion holds the guide's id, and a
     * null digest keeps the stored one. Returns {"Ok"} or {message}.
     */
    public Object[] UpdateStatusGuiaElectronica(IdFacturacion idFacturacion) {
        // There is no branch argument here, unlike the sales update. A null ticket goes as empty
        // text.
        return new DataSet(db).Ejecutar("fn_update_status_guia_electronica", idFacturacion.getId_facturacion(), idFacturacion.isStatus(),
                idFacturacion.getCode(), idFacturacion.getMessage(), idFacturacion.getTiket() == null ? "" : idFacturacion.getTiket().toString(),
                idFacturacion.getDigestValue(), idFacturacion.getSignatureValue());
    }

    /** The live sales with the delivery run that carries them (see v_facturas_despacho). */
    public ListTableModel v_facturas_despacho(IdFacturacion idFacturacion) {
        return new DataSet(db).Listar("select * from v_facturas_despacho " + idFacturacion.getCondicion());
    }

    /** Puts the sales of the grid (id_facturacion, id_sucursal) in the run idDespacho; returns {"Ok", count} or {message}. */
    public Object[] AgregarFacturasDespacho(IdFacturacion idFacturacion) {
        // The grid's columns are keyed by their lower-cased names, so the function reads
        // id_facturacion and id_sucursal whatever their order on screen.
        return new DataSet(db).Ejecutar("fn_agregar_facturas_despacho", idFacturacion.getIdDespacho(), Lineas.json(idFacturacion.getModelo()));
    }
}
