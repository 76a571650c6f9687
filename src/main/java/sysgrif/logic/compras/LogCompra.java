/*
 * Reads and writes purchases, supplier credit notes, expenses, exchanges and their listings. Each
 * method opens a new DataSet on the shared db. Writes call a stored function with positional
 * arguments and return its Object[] answer. Listings append the bean's condition text to a view or
 * function query and return a ListTableModel or a raw ResultSet. Grids sent by Grabar and
 * GrabarNotaCredito become JSON text through DataSet.toJson, and "[]" stands for a missing grid.
 * The expense and exchange methods instead read bean fields by name through campo, so renaming
 * such a field fails only at run time, with IllegalArgumentException.
 */
package sysgrif.logic.compras;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sysgrif.ident.compras.IdCompra;
import sysgrif.ident.creditos.IdCreditos;

public class LogCompra {

    /**
     * Set only by the one-argument constructor. After the no-argument constructor it stays null,
     * and every method then hands null to DataSet.
     */
    private DatabaseEntity db;

    public LogCompra() {
    }

    public LogCompra(DatabaseEntity db) {
        this.db = db;
    }

    /** Annuls a purchase (callers put its id__compra in id_compra or id__compra); its stock is reversed. */
    public Object[] AnularCompra(IdCompra idCompra) {
        // A positive id__compra wins, and otherwise id_compra is used. For example, id__compra 0
        // and id_compra 15 annul purchase 15.
        long id = idCompra.getId__compra() > 0 ? idCompra.getId__compra() : idCompra.getId_compra();
        return new DataSet(db).Ejecutar("fn_anular_compra", id, idCompra.getId_usuario());
    }

    /** Annuls a supplier credit note (its id__compra in id_compra): stock and instalments come back. */
    public Object[] AnularNotaCredito(IdCompra idCompra) {
        // A credit note goes through the same function as a purchase, so the id is chosen exactly
        // as in AnularCompra.
        return AnularCompra(idCompra);
    }

    /**
     * Saves a supplier credit note (new, or id__compra to edit) on the purchase id_compra_ref: its
     * lines (modelo: product, name, warehouse, quantity, price with IGV) and the instalment amounts
     * it pays (modelCuotas: frmListCuotasAfectoNC's ModelS). Returns ("Ok", id) or the message.
     */
    public Object[] GrabarNotaCredito(IdCompra idCompra) {
        // A null grid is sent as "[]", so the function always receives an array and never a null.
        return new DataSet(db).Ejecutar("fn_grabar_nota_credito_proveedor", idCompra.getId__compra(), idCompra.getId_compra_ref(),
                idCompra.getId_sucursal(), idCompra.getId_proveedor(), idCompra.getSerie_facturacion(), idCompra.getNro_doc_compra(), idCompra.getFec_compra(),
                idCompra.getGlosa(), idCompra.getId_usuario(), idCompra.getModelo() == null ? "[]" : DataSet.toJson(idCompra.getModelo()),
                idCompra.getModelCuotas() == null ? "[]" : DataSet.toJson(idCompra.getModelCuotas()));
    }

    public Object[] AnularReciboHonorarios(IdCompra idCompra) {
        // The three values are read by field name, so the bean's class or one of its superclasses
        // must declare id_compra, id_sucursal and glosa.
        return new DataSet(db).Ejecutar("fn_anular_egreso", campo(idCompra, "id_compra"), campo(idCompra, "id_sucursal"),
                campo(idCompra, "glosa"));
    }

    /** The next purchase number of the year and month (anio, id_mes) in the branch (the session's when unset): ("Ok", number). */
    public Object[] GenCorrelCompra(IdCompra idCompra) {
        // An id_sucursal of 0 or less falls back to the session's store id. That id is parsed as
        // an int, so a non-numeric value throws NumberFormatException.
        int sucursal = idCompra.getId_sucursal() > 0 ? idCompra.getId_sucursal() : Integer.parseInt(new util.Gutil().getIdTienda());
        return new DataSet(db).Ejecutar("fn_gen_correl_compra", idCompra.getAnio(), idCompra.getId_mes(), sucursal);
    }

    public Object[] GrabarCanje(IdCompra idCompra, IdCreditos idCreditos) {
        // The document and instalment grids go as the field objects themselves, not converted to
        // JSON as in Grabar. The user is the session's login id, not a value from either bean.
        return new DataSet(db).Ejecutar("fn_grabar_canje", idCreditos.getFec_emision(), idCreditos.getImp_credito(), idCreditos.getIntervalo_cuota(),
                idCreditos.getId_sucursal(), idCreditos.getDias_protesto(), campo(idCompra, "modelDoc"), campo(idCompra, "modelCuotas"),
                usuarioSesion());
    }

    public Object[] GrabarEgresos(IdCompra idCompra, IdCreditos idCreditos) {
        // A null instalment grid becomes "[]" further down. The line grid modelo is passed as its
        // field object.
        Object cuotas = campo(idCompra, "modelCuotas");
        // The argument order must match fn_grabar_egreso. When idCreditos is null, the credit id
        // and the instalment count are sent as null and the expense carries no credit.
        return new DataSet(db).Ejecutar("fn_grabar_egreso", campo(idCompra, "accion"), campo(idCompra, "id__compra"),
                campo(idCompra, "id_compra"), campo(idCompra, "id_sucursal"), campo(idCompra, "id_proveedor"), campo(idCompra, "id_direccion"),
                campo(idCompra, "id_comprobante"), campo(idCompra, "serie_facturacion"), campo(idCompra, "nro_doc_compra"),
                campo(idCompra, "fec_compra"), campo(idCompra, "fec_ingsistema"), campo(idCompra, "anio"), campo(idCompra, "id_mes"),
                campo(idCompra, "id_moneda"), campo(idCompra, "id_tipocambio"), campo(idCompra, "id_tipocompra"), campo(idCompra, "id_operacion"),
                campo(idCompra, "id_igv"), campo(idCompra, "id_estado"), campo(idCompra, "imp_bruto"), campo(idCompra, "valor_venta"),
                campo(idCompra, "imp_afecto"), campo(idCompra, "imp_exonerado"), campo(idCompra, "imp_dscto"), campo(idCompra, "porcent_dcsto"),
                campo(idCompra, "imp_igv"), campo(idCompra, "imp_total"), campo(idCompra, "credito"), campo(idCompra, "genera_letra"),
                campo(idCompra, "id_responsable"), campo(idCompra, "id_usuario"), campo(idCompra, "glosa"), campo(idCompra, "fecha_vecimiento"),
                campo(idCompra, "afecto_detraccion"), campo(idCompra, "nroOperacion_detraccion"), campo(idCompra, "imp_detraccion"),
                campo(idCompra, "fecha_pago"), campo(idCompra, "egresoMovilidad"), campo(idCompra, "modelo"),
                cuotas == null ? "[]" : cuotas, idCreditos == null ? null : campo(idCreditos, "id_credito"),
                idCreditos == null ? null : campo(idCreditos, "nro_cuotas"));
    }

    /** Relates the entry notes whose ids are in id_movimientoNi (comma separated) to the purchase id__compra. */
    public Object[] RelacionGuiaCompra(IdCompra idCompra) {
        return new DataSet(db).Ejecutar("fn_relacion_guia_compra", idCompra.getId__compra(), idCompra.getId_movimientoNi());
    }

    public ListTableModel V__DET__EGRESOS(IdCompra idCompra) {
        // Like the other view listings below, it selects every column, and the condition text
        // follows the view name after a space.
        return new DataSet(db).Listar("select * from V__DET__EGRESOS " + idCompra.getCondicion());
    }

    /** The simplified purchase book of the month of fecha (dd/MM/yyyy) for the company id_empresa: col 0 the line. */
    public ListTableModel fn__registrocompras_simplificado__ple(IdCompra idCompra) {
        // The date is sent as String.valueOf, so a null fecha arrives as the text "null".
        // id_empresa is parsed from its text form, so a null or non-numeric id throws
        // NumberFormatException before the query runs.
        return new DataSet(db).Listar("select * from fn__registrocompras_simplificado__ple(?, ?) " + idCompra.getCondicion(),
                String.valueOf(idCompra.getFecha()), Integer.parseInt(String.valueOf(idCompra.getId_empresa())));
    }

    /** Each product's average purchase price per month of the year anio in the branch id_sucursal. */
    public ListTableModel fn_list_HistoricoPrecioscomprasProductomensual(IdCompra idCompra) {
        // The two bound values fill the function's parameters, and the condition text is appended
        // after the function call to filter or order its rows.
        return new DataSet(db).Listar("select * from fn_list_historicoprecioscomprasproductomensual(?, ?) " + idCompra.getCondicion(),
                idCompra.getAnio(), idCompra.getId_sucursal());
    }

    public ListTableModel v__nota__credito__proveedores(IdCompra idCompra) {
        return new DataSet(db).Listar("select * from v__nota__credito__proveedores " + idCompra.getCondicion());
    }

    public ListTableModel v__registrocompras__ple(IdCompra idCompra) {
        return new DataSet(db).Listar("select * from v__registrocompras__ple " + idCompra.getCondicion());
    }

    public ListTableModel v_compras(IdCompra idCompra) {
        return new DataSet(db).Listar("select * from v_compras " + idCompra.getCondicion());
    }

    public ResultSet v_compras_por_familia_series_r(IdCompra idCompra) {
        // Returns the ResultSet as the query produced it, rather than a table model.
        return new DataSet(db).Resultado("select * from v_compras_por_familia_series_r " + idCompra.getCondicion());
    }

    public ListTableModel v_compras_sin_canje(IdCompra idCompra) {
        return new DataSet(db).Listar("select * from v_compras_sin_canje " + idCompra.getCondicion());
    }

    public ListTableModel v_comprasxproducto(IdCompra idCompra) {
        return new DataSet(db).Listar("select * from v_comprasxproducto " + idCompra.getCondicion());
    }

    public ListTableModel v_detalle_compra_apllica_nota_Credito(IdCompra idCompra) {
        return new DataSet(db).Listar("select * from v_detalle_compra_apllica_nota_Credito " + idCompra.getCondicion());
    }

    public ListTableModel v_egresos(IdCompra idCompra) {
        return new DataSet(db).Listar("select * from v_egresos " + idCompra.getCondicion());
    }

    public ListTableModel v_rbohonorarios(IdCompra idCompra) {
        return new DataSet(db).Listar("select * from v_rbohonorarios " + idCompra.getCondicion());
    }

    public ListTableModel v_registrocompras(IdCompra idCompra) {
        return new DataSet(db).Listar("select * from v_registrocompras " + idCompra.getCondicion());
    }

    public ResultSet v_registrocompras_r(IdCompra idCompra) {
        // Same query form as the listings, but the rows come back as a ResultSet.
        return new DataSet(db).Resultado("select * from v_registrocompras_r " + idCompra.getCondicion());
    }

    public ResultSet v_ventas_x_proveedor(IdCompra idCompra) {
        // The view v_ventas_x_proveedor is read with the purchase bean's condition, like the
        // purchase listings.
        return new DataSet(db).Resultado("select * from v_ventas_x_proveedor " + idCompra.getCondicion());
    }

    /** Saves a purchase (insert or update), its lines, series, credit and stock movement. */
    public Object[] Grabar(IdCompra idCompra, IdCreditos idCreditos) {
        // The argument order must match fn_grabar_compra. Boolean flags come from the isX getters.
        // The line, series and instalment grids are sent as JSON, with "[]" for any grid that is
        // null.
        return new DataSet(db).Ejecutar("fn_grabar_compra", idCompra.getAccion(), idCompra.getId__compra(), idCompra.getId_compra(),
                idCompra.getId_sucursal(), idCompra.getId_proveedor(), idCompra.getId_direccion(), idCompra.getId_comprobante(),
                idCompra.getSerie_facturacion(), idCompra.getNro_doc_compra(), idCompra.getFec_compra(), idCompra.getFec_ingalmacen(),
                idCompra.getFec_ingsistema(), idCompra.getAnio(), idCompra.getId_mes(), idCompra.getId_moneda(), idCompra.getId_tipocambio(),
                idCompra.getTipo_cambio(), idCompra.getId_tipocompra(), idCompra.getId_operacion(), idCompra.getId_igv(), idCompra.getId_estado(),
                idCompra.getImp_bruto(), idCompra.getValor_venta(), idCompra.getImp_afecto(), idCompra.getImp_exonerado(), idCompra.getImp_dscto(),
                idCompra.getPorcent_dcsto(), idCompra.getImp_igv(), idCompra.getImp_Isc(), idCompra.getImp_flete(), idCompra.getImp_factor(),
                idCompra.getPeso(), idCompra.getTasa_persepcion(), idCompra.getImp_total(), idCompra.getDias_credito(), idCompra.isCredito(),
                idCompra.isActualiza_stock(), idCompra.isActualizar_precios(), idCompra.isMercaderia_transito(), idCompra.isDestinarventaconigv(),
                idCompra.isAplicaDsctoTotal(), idCompra.getId_orden(), idCompra.getId_sucursalorden(), idCompra.getDoc_referencia(),
                idCompra.getREFERENCIA_NCR(), idCompra.getReferenicia_guia(), idCompra.getId_responsable(), idCompra.getId_usuario(),
                idCompra.getId_movimientoNi(),
                idCompra.getModelo() == null ? "[]" : DataSet.toJson(idCompra.getModelo()),
                idCompra.getModelSeries() == null ? "[]" : DataSet.toJson(idCompra.getModelSeries()),
                idCompra.getModelCuotas() == null ? "[]" : DataSet.toJson(idCompra.getModelCuotas()));
    }

    public ListTableModel v_detcompras(IdCompra idCompra) {
        return new DataSet(db).Listar("select * from v_detcompras " + idCompra.getCondicion());
    }

    public ListTableModel v_serie_compra(IdCompra idCompra) {
        return new DataSet(db).Listar("select * from v_serie_compra " + idCompra.getCondicion());
    }

    public ListTableModel v_proveedores(IdCompra idCompra) {
        return new DataSet(db).Listar("select * from v_proveedores " + idCompra.getCondicion());
    }

    /** The instalment amounts that a supplier credit note pays (id_cuota, id__compra, id_sucursal, importe). */
    public ListTableModel v_nc_cuota_compra(IdCompra idCompra) {
        return new DataSet(db).Listar("select * from v_nc_cuota_compra " + idCompra.getCondicion());
    }

    /**
     * Reads the login form's static Id_Usuario, so GrabarCanje records whoever is logged in and
     * ignores any user id in the beans.
     */
    private static String usuarioSesion() {
        return Security.frmLogin.Id_Usuario;
    }

    /**
     * A field of a bean, read by its name (the expense documents read their purchase bean so). When
     * a superclass declares a field of the same name, the one that holds a value is taken.
     */
    private static Object campo(Object bean, String nombre) {
        // Holds the value chosen so far. hallado records whether any class in the chain declared
        // the field, even with a null value.
        Object v = null;
        boolean hallado = false;
        // getDeclaredField sees only the fields of that exact class, so the loop walks from the
        // bean's class up through each superclass until it passes Object.
        for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(nombre);
                // Needed to read private fields. Without it, get throws IllegalAccessException.
                f.setAccessible(true);
                Object x = f.get(bean);
                // A value found lower in the hierarchy is replaced only while it is null or a
                // number equal to zero. For example, a subclass id_compra of 0 and a superclass
                // id_compra of 15 give 15.
                if (!hallado || v == null || (v instanceof Number && ((Number) v).doubleValue() == 0)) {
                    // The first declaration found is always taken, even when null. Later, a null
                    // from a superclass never replaces a value already found, so a subclass 0 with
                    // a superclass null stays 0.
                    v = x == null && hallado ? v : x;
                }
                hallado = true;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                // Wrapped so that callers see an unchecked exception that names the field.
                throw new IllegalArgumentException(nombre, e);
            }
        }
        // Only a field declared nowhere in the hierarchy is an error. A declared field that holds
        // null simply returns null.
        if (!hallado) {
            throw new IllegalArgumentException(nombre);
        }
        return v;
    }
}
