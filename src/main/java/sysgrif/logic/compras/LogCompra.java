package sysgrif.logic.compras;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sysgrif.ident.compras.IdCompra;
import sysgrif.ident.creditos.IdCreditos;

public class LogCompra {

    private DatabaseEntity db;

    public LogCompra() {
    }

    public LogCompra(DatabaseEntity db) {
        this.db = db;
    }

    /** Annuls a purchase (callers put its id__compra in id_compra or id__compra); its stock is reversed. */
    public Object[] AnularCompra(IdCompra p0) {
        long id = p0.getId__compra() > 0 ? p0.getId__compra() : p0.getId_compra();
        return new DataSet(db).Ejecutar("fn_anular_compra", id, p0.getId_usuario());
    }

    /** Annuls a supplier credit note (its id__compra in id_compra): stock and instalments come back. */
    public Object[] AnularNotaCredito(IdCompra p0) {
        return AnularCompra(p0);
    }

    /**
     * Saves a supplier credit note (new, or id__compra to edit) on the purchase id_compra_ref: its
     * lines (modelo: product, name, warehouse, quantity, price with IGV) and the instalment amounts
     * it pays (modelCuotas: frmListCuotasAfectoNC's ModelS). Returns ("Ok", id) or the message.
     */
    public Object[] GrabarNotaCredito(IdCompra p0) {
        return new DataSet(db).Ejecutar("fn_grabar_nota_credito_proveedor", p0.getId__compra(), p0.getId_compra_ref(),
                p0.getId_sucursal(), p0.getId_proveedor(), p0.getSerie_facturacion(), p0.getNro_doc_compra(), p0.getFec_compra(),
                p0.getGlosa(), p0.getId_usuario(), p0.getModelo() == null ? "[]" : DataSet.toJson(p0.getModelo()),
                p0.getModelCuotas() == null ? "[]" : DataSet.toJson(p0.getModelCuotas()));
    }

    public Object[] AnularReciboHonorarios(IdCompra p0) {
        return new DataSet(db).Ejecutar("fn_anular_egreso", campo(p0, "id_compra"), campo(p0, "id_sucursal"),
                campo(p0, "glosa"));
    }

    /** The next purchase number of the year and month (anio, id_mes) in the branch (the session's when unset): ("Ok", number). */
    public Object[] GenCorrelCompra(IdCompra p0) {
        int sucursal = p0.getId_sucursal() > 0 ? p0.getId_sucursal() : Integer.parseInt(new util.Gutil().getIdTienda());
        return new DataSet(db).Ejecutar("fn_gen_correl_compra", p0.getAnio(), p0.getId_mes(), sucursal);
    }

    public Object[] GrabarCanje(IdCompra p0, IdCreditos p1) {
        return new DataSet(db).Ejecutar("fn_grabar_canje", p1.getFec_emision(), p1.getImp_credito(), p1.getIntervalo_cuota(),
                p1.getId_sucursal(), p1.getDias_protesto(), campo(p0, "modelDoc"), campo(p0, "modelCuotas"),
                usuarioSesion());
    }

    public Object[] GrabarEgresos(IdCompra p0, IdCreditos p1) {
        Object cuotas = campo(p0, "modelCuotas");
        return new DataSet(db).Ejecutar("fn_grabar_egreso", campo(p0, "accion"), campo(p0, "id__compra"),
                campo(p0, "id_compra"), campo(p0, "id_sucursal"), campo(p0, "id_proveedor"), campo(p0, "id_direccion"),
                campo(p0, "id_comprobante"), campo(p0, "serie_facturacion"), campo(p0, "nro_doc_compra"),
                campo(p0, "fec_compra"), campo(p0, "fec_ingsistema"), campo(p0, "anio"), campo(p0, "id_mes"),
                campo(p0, "id_moneda"), campo(p0, "id_tipocambio"), campo(p0, "id_tipocompra"), campo(p0, "id_operacion"),
                campo(p0, "id_igv"), campo(p0, "id_estado"), campo(p0, "imp_bruto"), campo(p0, "valor_venta"),
                campo(p0, "imp_afecto"), campo(p0, "imp_exonerado"), campo(p0, "imp_dscto"), campo(p0, "porcent_dcsto"),
                campo(p0, "imp_igv"), campo(p0, "imp_total"), campo(p0, "credito"), campo(p0, "genera_letra"),
                campo(p0, "id_responsable"), campo(p0, "id_usuario"), campo(p0, "glosa"), campo(p0, "fecha_vecimiento"),
                campo(p0, "afecto_detraccion"), campo(p0, "nroOperacion_detraccion"), campo(p0, "imp_detraccion"),
                campo(p0, "fecha_pago"), campo(p0, "egresoMovilidad"), campo(p0, "modelo"),
                cuotas == null ? "[]" : cuotas, p1 == null ? null : campo(p1, "id_credito"),
                p1 == null ? null : campo(p1, "nro_cuotas"));
    }

    /** Relates the entry notes whose ids are in id_movimientoNi (comma separated) to the purchase id__compra. */
    public Object[] RelacionGuiaCompra(IdCompra p0) {
        return new DataSet(db).Ejecutar("fn_relacion_guia_compra", p0.getId__compra(), p0.getId_movimientoNi());
    }

    public ListTableModel V__DET__EGRESOS(IdCompra p0) {
        return new DataSet(db).Listar("select * from V__DET__EGRESOS " + p0.getCondicion());
    }

    /** The simplified purchase book of the month of fecha (dd/MM/yyyy) for the company id_empresa: col 0 the line. */
    public ListTableModel fn__registrocompras_simplificado__ple(IdCompra p0) {
        return new DataSet(db).Listar("select * from fn__registrocompras_simplificado__ple(?, ?) " + p0.getCondicion(),
                String.valueOf(p0.getFecha()), Integer.parseInt(String.valueOf(p0.getId_empresa())));
    }

    /** Each product's average purchase price per month of the year anio in the branch id_sucursal. */
    public ListTableModel fn_list_HistoricoPrecioscomprasProductomensual(IdCompra p0) {
        return new DataSet(db).Listar("select * from fn_list_historicoprecioscomprasproductomensual(?, ?) " + p0.getCondicion(),
                p0.getAnio(), p0.getId_sucursal());
    }

    public ListTableModel v__nota__credito__proveedores(IdCompra p0) {
        return new DataSet(db).Listar("select * from v__nota__credito__proveedores " + p0.getCondicion());
    }

    public ListTableModel v__registrocompras__ple(IdCompra p0) {
        return new DataSet(db).Listar("select * from v__registrocompras__ple " + p0.getCondicion());
    }

    public ListTableModel v_compras(IdCompra p0) {
        return new DataSet(db).Listar("select * from v_compras " + p0.getCondicion());
    }

    public ResultSet v_compras_por_familia_series_r(IdCompra p0) {
        return new DataSet(db).Resultado("select * from v_compras_por_familia_series_r " + p0.getCondicion());
    }

    public ListTableModel v_compras_sin_canje(IdCompra p0) {
        return new DataSet(db).Listar("select * from v_compras_sin_canje " + p0.getCondicion());
    }

    public ListTableModel v_comprasxproducto(IdCompra p0) {
        return new DataSet(db).Listar("select * from v_comprasxproducto " + p0.getCondicion());
    }

    public ListTableModel v_detalle_compra_apllica_nota_Credito(IdCompra p0) {
        return new DataSet(db).Listar("select * from v_detalle_compra_apllica_nota_Credito " + p0.getCondicion());
    }

    public ListTableModel v_egresos(IdCompra p0) {
        return new DataSet(db).Listar("select * from v_egresos " + p0.getCondicion());
    }

    public ListTableModel v_rbohonorarios(IdCompra p0) {
        return new DataSet(db).Listar("select * from v_rbohonorarios " + p0.getCondicion());
    }

    public ListTableModel v_registrocompras(IdCompra p0) {
        return new DataSet(db).Listar("select * from v_registrocompras " + p0.getCondicion());
    }

    public ResultSet v_registrocompras_r(IdCompra p0) {
        return new DataSet(db).Resultado("select * from v_registrocompras_r " + p0.getCondicion());
    }

    public ResultSet v_ventas_x_proveedor(IdCompra p0) {
        return new DataSet(db).Resultado("select * from v_ventas_x_proveedor " + p0.getCondicion());
    }

    /** Saves a purchase (insert or update), its lines, series, credit and stock movement. */
    public Object[] Grabar(IdCompra p0, IdCreditos p1) {
        return new DataSet(db).Ejecutar("fn_grabar_compra", p0.getAccion(), p0.getId__compra(), p0.getId_compra(),
                p0.getId_sucursal(), p0.getId_proveedor(), p0.getId_direccion(), p0.getId_comprobante(),
                p0.getSerie_facturacion(), p0.getNro_doc_compra(), p0.getFec_compra(), p0.getFec_ingalmacen(),
                p0.getFec_ingsistema(), p0.getAnio(), p0.getId_mes(), p0.getId_moneda(), p0.getId_tipocambio(),
                p0.getTipo_cambio(), p0.getId_tipocompra(), p0.getId_operacion(), p0.getId_igv(), p0.getId_estado(),
                p0.getImp_bruto(), p0.getValor_venta(), p0.getImp_afecto(), p0.getImp_exonerado(), p0.getImp_dscto(),
                p0.getPorcent_dcsto(), p0.getImp_igv(), p0.getImp_Isc(), p0.getImp_flete(), p0.getImp_factor(),
                p0.getPeso(), p0.getTasa_persepcion(), p0.getImp_total(), p0.getDias_credito(), p0.isCredito(),
                p0.isActualiza_stock(), p0.isActualizar_precios(), p0.isMercaderia_transito(), p0.isDestinarventaconigv(),
                p0.isAplicaDsctoTotal(), p0.getId_orden(), p0.getId_sucursalorden(), p0.getDoc_referencia(),
                p0.getREFERENCIA_NCR(), p0.getReferenicia_guia(), p0.getId_responsable(), p0.getId_usuario(),
                p0.getId_movimientoNi(),
                p0.getModelo() == null ? "[]" : DataSet.toJson(p0.getModelo()),
                p0.getModelSeries() == null ? "[]" : DataSet.toJson(p0.getModelSeries()),
                p0.getModelCuotas() == null ? "[]" : DataSet.toJson(p0.getModelCuotas()));
    }

    public ListTableModel v_detcompras(IdCompra p0) {
        return new DataSet(db).Listar("select * from v_detcompras " + p0.getCondicion());
    }

    public ListTableModel v_serie_compra(IdCompra p0) {
        return new DataSet(db).Listar("select * from v_serie_compra " + p0.getCondicion());
    }

    public ListTableModel v_proveedores(IdCompra p0) {
        return new DataSet(db).Listar("select * from v_proveedores " + p0.getCondicion());
    }

    /** The instalment amounts that a supplier credit note pays (id_cuota, id__compra, id_sucursal, importe). */
    public ListTableModel v_nc_cuota_compra(IdCompra p0) {
        return new DataSet(db).Listar("select * from v_nc_cuota_compra " + p0.getCondicion());
    }

    private static String usuarioSesion() {
        return Security.frmLogin.Id_Usuario;
    }

    /**
     * A field of a bean, read by its name (the expense documents read their purchase bean so). When
     * a superclass declares a field of the same name, the one that holds a value is taken.
     */
    private static Object campo(Object bean, String nombre) {
        Object v = null;
        boolean hallado = false;
        for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(nombre);
                f.setAccessible(true);
                Object x = f.get(bean);
                if (!hallado || v == null || (v instanceof Number && ((Number) v).doubleValue() == 0)) {
                    v = x == null && hallado ? v : x;
                }
                hallado = true;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException(nombre, e);
            }
        }
        if (!hallado) {
            throw new IllegalArgumentException(nombre);
        }
        return v;
    }
}
