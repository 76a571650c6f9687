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

    public Object[] AnularCompra(IdCompra p0) {
        return /*GEN*/ null;
    }

    public Object[] AnularNotaCredito(IdCompra p0) {
        return /*GEN*/ null;
    }

    public Object[] AnularReciboHonorarios(IdCompra p0) {
        return new DataSet(db).Ejecutar("fn_anular_egreso", campo(p0, "id_compra"), campo(p0, "id_sucursal"),
                campo(p0, "glosa"));
    }

    public Object[] GenCorrelCompra(IdCompra p0) {
        Object suc = campo(p0, "id_sucursal");
        return new DataSet(db).Ejecutar("fn_gen_correl_compra", campo(p0, "anio"), campo(p0, "id_mes"),
                suc == null || Integer.valueOf(suc.toString()) == 0 ? Integer.valueOf(new util.Gutil().getIdTienda()) : suc);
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

    public Object[] RelacionGuiaCompra(IdCompra p0) {
        return /*GEN*/ null;
    }

    public ListTableModel V__DET__EGRESOS(IdCompra p0) {
        return new DataSet(db).Listar("select * from V__DET__EGRESOS " + p0.getCondicion());
    }

    public ListTableModel fn__registrocompras_simplificado__ple(IdCompra p0) {
        return /*GEN*/ null;
    }

    public ListTableModel fn_list_HistoricoPrecioscomprasProductomensual(IdCompra p0) {
        return /*GEN*/ null;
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
