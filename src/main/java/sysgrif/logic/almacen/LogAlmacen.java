package sysgrif.logic.almacen;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sistema.IdSistema;
import sysgrif.ident.almacen.IdAlmacen;
import sysgrif.ident.mantenimiento.IdProducto;

public class LogAlmacen {

    private DatabaseEntity db;

    public LogAlmacen() {
    }

    public LogAlmacen(DatabaseEntity db) {
        this.db = db;
    }

    /** Adds (or replaces) a product's count on a count sheet (inventory, warehouse, voucher, series, number). */
    public Object[] ActualizarItemsInventario(IdAlmacen p0) {
        return new DataSet(db).Ejecutar("fn_actualizar_items_inventario", p0.getId_inventario(), p0.getId_almacen(),
                p0.getId_comprobante(), p0.getSerie(), p0.getNumero(), p0.getId_producto(), p0.getId_unimed(), p0.getCantidad(),
                p0.getCantidad_sistema(), p0.getCostoPromedio(), p0.getImporte(), p0.isInv_inicial(), p0.getNro_Lote(),
                p0.getFecha_Vencimiento(), p0.getId_usuario());
    }

    /** Sets one product's stock in the warehouse to its count in the inventory. */
    public Object[] CerraInventarioProducto(IdAlmacen p0) {
        return new DataSet(db).Ejecutar("fn_cerrar_inventario", p0.getId_inventario(), p0.getId_almacen(), p0.getId_producto(),
                p0.getId_usuario());
    }

    /** Closes the inventory of the warehouse: the counted products' stock becomes their count. */
    public Object[] CloseInventarioAlmacen(IdAlmacen p0) {
        return new DataSet(db).Ejecutar("fn_cerrar_inventario", p0.getId_inventario(), p0.getId_almacen(), null,
                p0.getId_usuario());
    }

    /** Removes a line (product and item) from a count sheet. */
    public Object[] EliminarItemsInventario(IdAlmacen p0) {
        return new DataSet(db).Ejecutar("fn_eliminar_items_inventario", p0.getId_inventario(), p0.getId_almacen(),
                p0.getId_comprobante(), p0.getSerie(), p0.getNumero(), p0.getId_producto(), p0.getItem());
    }

    /** Saves an inventory of a warehouse (id_inventario 0 for a new one; description and date in params). */
    public Object[] GrabarInventario(IdAlmacen p0) {
        return new DataSet(db).Ejecutar("fn_grabar_inventario", p0.getId_inventario(), p0.getParams().get(0),
                p0.getParams().get(1), p0.getId_almacen(), p0.getId_usuario());
    }

    /** Opens a count sheet of an inventory (date and description in params): ("Ok", series, number). */
    public Object[] GrabarDocumentoInventario(IdAlmacen p0) {
        return new DataSet(db).Ejecutar("fn_grabar_documento_inventario", p0.getId_inventario(), p0.getId_almacen(),
                p0.getParams().get(0), p0.getParams().get(1), p0.getId_usuario());
    }

    public ListTableModel FN_PRODUCTOS_ALMACEN(IdSistema p0) {
        return new DataSet(db).Listar("select * from fn_productos_almacen(?, ?, ?)", p0.getCondicion(),
                sysgrif.logic.ventas.Campos.v(p0, "id_sucursal"), sysgrif.logic.ventas.Campos.v(p0, "op"));
    }

    /** The real stock per product and warehouse (see fn_stok_real), of p0's product or all, with the caller's condition. */
    public ListTableModel FN_STOK_REAL(IdSistema p0) {
        return new DataSet(db).Listar("select * from fn_stok_real(?) " + p0.getCondicion(),
                sysgrif.logic.common.Campos.get(p0, "id_producto"));
    }

    /** The valued kardex at average cost; params: from, to, book code, op, condition. */
    public ListTableModel ISP_kardex_valorado_COSTO_PROMEDIO(IdAlmacen p0) {
        return kardex(p0, 1);
    }

    /** fn_kardex with the screens' params (0 from, 1 to, 4 the condition) and a factor on the costs. */
    private ListTableModel kardex(IdAlmacen p0, double factor) {
        java.util.ArrayList p = p0.getParams();
        return new DataSet(db).Listar("select * from fn_kardex(?, ?, ?, ?)", fecha(p.get(0)), fecha(p.get(1)),
                p.size() > 4 ? String.valueOf(p.get(4)) : "", factor);
    }

    private static java.sql.Timestamp fecha(Object v) {
        if (v instanceof java.util.Date) {
            return new java.sql.Timestamp(((java.util.Date) v).getTime());
        }
        java.util.Date d = v == null ? null : new util.Gutil().getDate(v.toString());
        return d == null ? null : new java.sql.Timestamp(d.getTime());
    }

    /** A value that IdSistema keeps without a getter. */
    private static Object campo(Object o, String nombre) {
        try {
            java.lang.reflect.Field f = sistema.IdSistema.class.getDeclaredField(nombre);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public ListTableModel KARDEX(IdAlmacen p0) {
        return kardex(p0, 1);
    }

    /** The kardex of the condition between fecha_ini and fecha_fin (dd/MM/yyyy). */
    public ListTableModel KardexSunat(IdSistema p0) {
        return new DataSet(db).Listar("select * from fn_kardex(?, ?, ?, 1)", fecha(campo(p0, "fecha_ini")), fecha(campo(p0, "fecha_fin")),
                p0.getCondicion());
    }

    /** The warehouses' balances brought in line with their kardex (the applied movements). */
    public Object[] USP_ACTUALIZAR_SALDOS_ALMACEN(IdAlmacen p0) {
        return new DataSet(db).Ejecutar("fn_recalcular_stock", p0.getId_almacen());
    }

    /** The stock of the warehouse id_almacen set to its initial inventory: ("Ok", products). */
    public Object[] ActualizarSaldosIniciales(IdAlmacen p0) {
        return new DataSet(db).Ejecutar("fn_actualizar_saldos_iniciales", p0.getId_almacen());
    }

    /** The stock of the warehouse id_almacen brought in line with its kardex. */
    public Object[] USP_ACTUALIZAR_STOCK(IdAlmacen p0) {
        return new DataSet(db).Ejecutar("fn_recalcular_stock", p0.getId_almacen());
    }

    public ListTableModel V_ALMACEN(IdSistema p0) {
        return new DataSet(db).Listar("select * from V_ALMACEN " + p0.getCondicion());
    }

    public ListTableModel V_DOCUMENTOINVENTARIO(IdSistema p0) {
        return new DataSet(db).Listar("select * from V_DOCUMENTOINVENTARIO " + p0.getCondicion());
    }

    public ResultSet V_INVENTARIOVALORCIADOINICIAL(IdSistema p0) {
        return new DataSet(db).Resultado("select * from V_INVENTARIOVALORCIADOINICIAL " + p0.getCondicion());
    }

    public ListTableModel V_INVENTARIOVALORCIADOINICIAL_(IdSistema p0) {
        return new DataSet(db).Listar("select * from V_INVENTARIOVALORCIADOINICIAL_ " + p0.getCondicion());
    }

    public ListTableModel V_INVENTARIO_INICIAL(IdSistema p0) {
        return new DataSet(db).Listar("select * from V_INVENTARIO_INICIAL " + p0.getCondicion());
    }

    public ListTableModel V_LISTAR_PRODUCTO_KARDEX_INV(IdSistema p0) {
        return new DataSet(db).Listar("select * from V_LISTAR_PRODUCTO_KARDEX_INV " + p0.getCondicion());
    }

    public ListTableModel V_PRODUCTOSALMACEN(IdSistema p0) {
        return new DataSet(db).Listar("select * from V_PRODUCTOSALMACEN " + p0.getCondicion());
    }

    /** Corrects a product's initial count (stock) and cost in a warehouse. */
    public Object[] VerificarInventarioInicial(IdProducto p0) {
        return new DataSet(db).Ejecutar("fn_verificar_inventario_inicial", p0.getId_producto(), p0.getId_unimed(),
                p0.getId_almacen(), p0.getStock(), p0.getCostoUnitario(), p0.getUnidad_inventario());
    }

    public ListTableModel isp_kardex_valorado_costo_promedio_con_igv(IdAlmacen p0) {
        double igv = Common.LIgv.getIgv.getRowCount() > 0 ? Double.parseDouble(Common.LIgv.getIgv.getValueAt(0, 1).toString()) : 18;
        return kardex(p0, 1 + igv / 100);
    }

    public ListTableModel isp_kardex_valorado_costo_promedio_sin_igv(IdAlmacen p0) {
        return kardex(p0, 1);
    }

    /** The valued inventory of the warehouse on the date (fecha dd/MM/yyyy) for the families in the condition. */
    public ListTableModel list_inventario_valorizado(IdSistema p0) {
        return new DataSet(db).Listar("select * from fn_inventario_valorizado(?, ?, ?, ?, ?, ?, ?)", campo(p0, "id_almacen"),
                p0.getCondicion(), campo(p0, "fecha") == null ? "" : campo(p0, "fecha").toString(),
                Boolean.TRUE.equals(campo(p0, "inc_igv")), Boolean.TRUE.equals(campo(p0, "stock_cero")),
                Boolean.TRUE.equals(campo(p0, "stock_menor_cero")), p0.getOp());
    }

    /** The stock of an order's products for the phones: product, unit, stock, booked (fn_stock_mobil). */
    public ListTableModel update_Stock_mobil(IdSistema p0) {
        return new DataSet(db).Listar("select * from fn_stock_mobil(?) " + p0.getCondicion(), p0.getOrderId());
    }

    public ResultSet v_consolidadoinv_r(IdSistema p0) {
        return new DataSet(db).Resultado("select * from v_consolidadoinv_r " + p0.getCondicion());
    }

    public ListTableModel v_detinventario(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_detinventario " + p0.getCondicion());
    }

    public ListTableModel v_inven_almacen(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_inven_almacen " + p0.getCondicion());
    }

    public ListTableModel v_inventario(IdAlmacen p0) {
        return new DataSet(db).Listar("select * from v_inventario " + p0.getCondicion());
    }

    public ListTableModel v_inventario(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_inventario " + p0.getCondicion());
    }

    public ListTableModel v_inventario_valorizado(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_inventario_valorizado " + p0.getCondicion());
    }

    public ListTableModel v_progrmacionesinventario(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_progrmacionesinventario " + p0.getCondicion());
    }

    public ListTableModel v_verificacion_inventario_inicial(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_verificacion_inventario_inicial " + p0.getCondicion());
    }
}
