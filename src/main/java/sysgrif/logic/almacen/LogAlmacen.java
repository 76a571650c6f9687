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

    public Object[] ActualizarItemsInventario(IdAlmacen p0) {
        return /*GEN*/ null;
    }

    public Object[] CerraInventarioProducto(IdAlmacen p0) {
        return /*GEN*/ null;
    }

    public Object[] CloseInventarioAlmacen(IdAlmacen p0) {
        return /*GEN*/ null;
    }

    public Object[] EliminarItemsInventario(IdAlmacen p0) {
        return /*GEN*/ null;
    }

    public ListTableModel FN_PRODUCTOS_ALMACEN(IdSistema p0) {
        return new DataSet(db).Listar("select * from fn_productos_almacen(?, ?, ?)", p0.getCondicion(),
                sysgrif.logic.ventas.Campos.v(p0, "id_sucursal"), sysgrif.logic.ventas.Campos.v(p0, "op"));
    }

    public ListTableModel FN_STOK_REAL(IdSistema p0) {
        return /*GEN*/ null;
    }

    public ListTableModel ISP_kardex_valorado_COSTO_PROMEDIO(IdAlmacen p0) {
        return /*GEN*/ null;
    }

    public ListTableModel KARDEX(IdAlmacen p0) {
        return /*GEN*/ null;
    }

    public ListTableModel KardexSunat(IdSistema p0) {
        return /*GEN*/ null;
    }

    public Object[] USP_ACTUALIZAR_SALDOS_ALMACEN(IdAlmacen p0) {
        return /*GEN*/ null;
    }

    public Object[] USP_ACTUALIZAR_STOCK(IdAlmacen p0) {
        return /*GEN*/ null;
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

    public Object[] VerificarInventarioInicial(IdProducto p0) {
        return /*GEN*/ null;
    }

    public ListTableModel isp_kardex_valorado_costo_promedio_con_igv(IdAlmacen p0) {
        return /*GEN*/ null;
    }

    public ListTableModel isp_kardex_valorado_costo_promedio_sin_igv(IdAlmacen p0) {
        return /*GEN*/ null;
    }

    public ListTableModel list_inventario_valorizado(IdSistema p0) {
        return /*GEN*/ null;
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
        return /*GEN*/ null;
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
