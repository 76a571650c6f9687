package sysgrif.logic.almacen;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sistema.IdSistema;
import sysgrif.ident.almacen.IdAlmacen;
import sysgrif.ident.mantenimiento.IdProducto;

/**
 * Data access for warehouse stock, inventories and kardex. Each method builds a new DataSet on the
 * shared entity and passes its arguments by position, so their order must match the database
 * function's parameters. Where a condition is concatenated, it must be empty or a complete clause.
 */
public class LogAlmacen {

    /**
     * Only the second constructor sets it; the no-argument constructor leaves it null.
     */
    private DatabaseEntity db;

    public LogAlmacen() {
    }

    public LogAlmacen(DatabaseEntity db) {
        this.db = db;
    }

    /** Adds (or replaces) a product's count on a count sheet (inventory, warehouse, voucher, series, number). */
    public Object[] ActualizarItemsInventario(IdAlmacen idAlmacen) {
        // Fifteen positional arguments. Quantity and the system quantity both go through, so
        // fn_actualizar_items_inventario gets both figures for the line.
        return new DataSet(db).Ejecutar("fn_actualizar_items_inventario", idAlmacen.getId_inventario(), idAlmacen.getId_almacen(),
                idAlmacen.getId_comprobante(), idAlmacen.getSerie(), idAlmacen.getNumero(), idAlmacen.getId_producto(), idAlmacen.getId_unimed(), idAlmacen.getCantidad(),
                idAlmacen.getCantidad_sistema(), idAlmacen.getCostoPromedio(), idAlmacen.getImporte(), idAlmacen.isInv_inicial(), idAlmacen.getNro_Lote(),
                idAlmacen.getFecha_Vencimiento(), idAlmacen.getId_usuario());
    }

    /** Sets one product's stock in the warehouse to its count in the inventory. */
    public Object[] CerraInventarioProducto(IdAlmacen idAlmacen) {
        return new DataSet(db).Ejecutar("fn_cerrar_inventario", idAlmacen.getId_inventario(), idAlmacen.getId_almacen(), idAlmacen.getId_producto(),
                idAlmacen.getId_usuario());
    }

    /** Closes the inventory of the warehouse: the counted products' stock becomes their count. */
    public Object[] CloseInventarioAlmacen(IdAlmacen idAlmacen) {
        // This calls the same function as CerraInventarioProducto. The null product is the only
        // difference, and it is what makes the close apply to every counted product of the
        // warehouse.
        return new DataSet(db).Ejecutar("fn_cerrar_inventario", idAlmacen.getId_inventario(), idAlmacen.getId_almacen(), null,
                idAlmacen.getId_usuario());
    }

    /** Removes a line (product and item) from a count sheet. */
    public Object[] EliminarItemsInventario(IdAlmacen idAlmacen) {
        return new DataSet(db).Ejecutar("fn_eliminar_items_inventario", idAlmacen.getId_inventario(), idAlmacen.getId_almacen(),
                idAlmacen.getId_comprobante(), idAlmacen.getSerie(), idAlmacen.getNumero(), idAlmacen.getId_producto(), idAlmacen.getItem());
    }

    /** Saves an inventory of a warehouse (id_inventario 0 for a new one; description and date in params). */
    public Object[] GrabarInventario(IdAlmacen idAlmacen) {
        // Here params index 0 is the description and index 1 the date. GrabarDocumentoInventario
        // reads the same two indices the other way round.
        return new DataSet(db).Ejecutar("fn_grabar_inventario", idAlmacen.getId_inventario(), idAlmacen.getParams().get(0),
                idAlmacen.getParams().get(1), idAlmacen.getId_almacen(), idAlmacen.getId_usuario());
    }

    /** Opens a count sheet of an inventory (date and description in params): ("Ok", series, number). */
    public Object[] GrabarDocumentoInventario(IdAlmacen idAlmacen) {
        // Here params index 0 is the date and index 1 the description, the reverse of
        // GrabarInventario.
        return new DataSet(db).Ejecutar("fn_grabar_documento_inventario", idAlmacen.getId_inventario(), idAlmacen.getId_almacen(),
                idAlmacen.getParams().get(0), idAlmacen.getParams().get(1), idAlmacen.getId_usuario());
    }

    public ListTableModel FN_PRODUCTOS_ALMACEN(IdSistema idSistema) {
        // The condition goes as the first bound parameter here, not appended to the SQL.
        return new DataSet(db).Listar("select * from fn_productos_almacen(?, ?, ?)", idSistema.getCondicion(),
                sysgrif.logic.ventas.Campos.v(idSistema, "id_sucursal"), sysgrif.logic.ventas.Campos.v(idSistema, "op"));
    }

    /** The real stock per product and warehouse (see fn_stok_real), of idSistema's product or all, with the caller's condition. */
    public ListTableModel FN_STOK_REAL(IdSistema idSistema) {
        // The condition is appended after the function call. It filters the rows fn_stok_real
        // returns, while the product goes as a bound parameter.
        return new DataSet(db).Listar("select * from fn_stok_real(?) " + idSistema.getCondicion(),
                sysgrif.logic.common.Campos.get(idSistema, "id_producto"));
    }

    /** The valued kardex at average cost; params: from, to, book code, op, condition. */
    public ListTableModel ISP_kardex_valorado_COSTO_PROMEDIO(IdAlmacen idAlmacen) {
        // A factor of 1 leaves the stored costs unchanged.
        return kardex(idAlmacen, 1);
    }

    /** fn_kardex with the screens' params (0 from, 1 to, 4 the condition) and a factor on the costs. */
    private ListTableModel kardex(IdAlmacen idAlmacen, double factor) {
        // Only indices 0, 1 and 4 are read, so the book code and op (2 and 3) never reach
        // fn_kardex. Fewer than two entries throws IndexOutOfBoundsException, and a list of four
        // or fewer sends an empty condition.
        java.util.ArrayList p = idAlmacen.getParams();
        return new DataSet(db).Listar("select * from fn_kardex(?, ?, ?, ?)", fecha(p.get(0)), fecha(p.get(1)),
                p.size() > 4 ? String.valueOf(p.get(4)) : "", factor);
    }

    /**
     * A Date keeps its time of day. Any other value is parsed from its text by Gutil.getDate. Null
     * input, or text for which getDate gives null, yields a null Timestamp.
     */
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
            // This is needed because these fields have no public getter.
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public ListTableModel KARDEX(IdAlmacen idAlmacen) {
        return kardex(idAlmacen, 1);
    }

    /** The kardex of the condition between fecha_ini and fecha_fin (dd/MM/yyyy). */
    public ListTableModel KardexSunat(IdSistema idSistema) {
        // The fixed 1 is the same factor kardex(…, 1) sends. The dates come from fields with no
        // getter, and the condition is bound as a parameter rather than appended.
        return new DataSet(db).Listar("select * from fn_kardex(?, ?, ?, 1)", fecha(campo(idSistema, "fecha_ini")), fecha(campo(idSistema, "fecha_fin")),
                idSistema.getCondicion());
    }

    /** The warehouses' balances brought in line with their kardex (the applied movements). */
    public Object[] USP_ACTUALIZAR_SALDOS_ALMACEN(IdAlmacen idAlmacen) {
        // USP_ACTUALIZAR_STOCK runs this same function with the same argument.
        return new DataSet(db).Ejecutar("fn_recalcular_stock", idAlmacen.getId_almacen());
    }

    /** The stock of the warehouse id_almacen set to its initial inventory: ("Ok", products). */
    public Object[] ActualizarSaldosIniciales(IdAlmacen idAlmacen) {
        return new DataSet(db).Ejecutar("fn_actualizar_saldos_iniciales", idAlmacen.getId_almacen());
    }

    /** The stock of the warehouse id_almacen brought in line with its kardex. */
    public Object[] USP_ACTUALIZAR_STOCK(IdAlmacen idAlmacen) {
        return new DataSet(db).Ejecutar("fn_recalcular_stock", idAlmacen.getId_almacen());
    }

    public ListTableModel V_ALMACEN(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from V_ALMACEN " + idSistema.getCondicion());
    }

    public ListTableModel V_DOCUMENTOINVENTARIO(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from V_DOCUMENTOINVENTARIO " + idSistema.getCondicion());
    }

    public ResultSet V_INVENTARIOVALORCIADOINICIAL(IdSistema idSistema) {
        return new DataSet(db).Resultado("select * from V_INVENTARIOVALORCIADOINICIAL " + idSistema.getCondicion());
    }

    public ListTableModel V_INVENTARIOVALORCIADOINICIAL_(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from V_INVENTARIOVALORCIADOINICIAL_ " + idSistema.getCondicion());
    }

    public ListTableModel V_INVENTARIO_INICIAL(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from V_INVENTARIO_INICIAL " + idSistema.getCondicion());
    }

    public ListTableModel V_LISTAR_PRODUCTO_KARDEX_INV(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from V_LISTAR_PRODUCTO_KARDEX_INV " + idSistema.getCondicion());
    }

    public ListTableModel V_PRODUCTOSALMACEN(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from V_PRODUCTOSALMACEN " + idSistema.getCondicion());
    }

    /** Corrects a product's initial count (stock) and cost in a warehouse. */
    public Object[] VerificarInventarioInicial(IdProducto idProducto) {
        // The product's unit, warehouse, counted stock, unit cost and inventory unit go in this
        // order.
        return new DataSet(db).Ejecutar("fn_verificar_inventario_inicial", idProducto.getId_producto(), idProducto.getId_unimed(),
                idProducto.getId_almacen(), idProducto.getStock(), idProducto.getCostoUnitario(), idProducto.getUnidad_inventario());
    }

    public ListTableModel isp_kardex_valorado_costo_promedio_con_igv(IdAlmacen idAlmacen) {
        // The rate comes from column 1 of the first row of the IGV table, or 18 when that table is
        // empty. With 18 the factor is 1.18, so a cost of 100 shows as 118. A non-numeric cell
        // throws NumberFormatException.
        double igv = Common.LIgv.getIgv.getRowCount() > 0 ? Double.parseDouble(Common.LIgv.getIgv.getValueAt(0, 1).toString()) : 18;
        return kardex(idAlmacen, 1 + igv / 100);
    }

    public ListTableModel isp_kardex_valorado_costo_promedio_sin_igv(IdAlmacen idAlmacen) {
        return kardex(idAlmacen, 1);
    }

    /** The valued inventory of the warehouse on the date (fecha dd/MM/yyyy) for the families in the condition. */
    public ListTableModel list_inventario_valorizado(IdSistema idSistema) {
        // Every value is read from fields without getters. The date goes as text, "" when absent.
        // Each flag counts as false unless its field holds Boolean.TRUE, so null or an undeclared
        // name means false.
        return new DataSet(db).Listar("select * from fn_inventario_valorizado(?, ?, ?, ?, ?, ?, ?)", campo(idSistema, "id_almacen"),
                idSistema.getCondicion(), campo(idSistema, "fecha") == null ? "" : campo(idSistema, "fecha").toString(),
                Boolean.TRUE.equals(campo(idSistema, "inc_igv")), Boolean.TRUE.equals(campo(idSistema, "stock_cero")),
                Boolean.TRUE.equals(campo(idSistema, "stock_menor_cero")), idSistema.getOp());
    }

    /** The stock of an order's products for the phones: product, unit, stock, booked (fn_stock_mobil). */
    public ListTableModel update_Stock_mobil(IdSistema idSistema) {
        // The order id is bound; the condition filters the function's rows.
        return new DataSet(db).Listar("select * from fn_stock_mobil(?) " + idSistema.getCondicion(), idSistema.getOrderId());
    }

    public ResultSet v_consolidadoinv_r(IdSistema idSistema) {
        return new DataSet(db).Resultado("select * from v_consolidadoinv_r " + idSistema.getCondicion());
    }

    public ListTableModel v_detinventario(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_detinventario " + idSistema.getCondicion());
    }

    public ListTableModel v_inven_almacen(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_inven_almacen " + idSistema.getCondicion());
    }

    public ListTableModel v_inventario(IdAlmacen idAlmacen) {
        return new DataSet(db).Listar("select * from v_inventario " + idAlmacen.getCondicion());
    }

    public ListTableModel v_inventario(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_inventario " + idSistema.getCondicion());
    }

    public ListTableModel v_inventario_valorizado(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_inventario_valorizado " + idSistema.getCondicion());
    }

    public ListTableModel v_progrmacionesinventario(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_progrmacionesinventario " + idSistema.getCondicion());
    }

    public ListTableModel v_verificacion_inventario_inicial(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_verificacion_inventario_inicial " + idSistema.getCondicion());
    }
}
