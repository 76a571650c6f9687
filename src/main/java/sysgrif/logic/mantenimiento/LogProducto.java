package sysgrif.logic.mantenimiento;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sistema.IdSistema;
import sysgrif.ident.mantenimiento.IdProducto;

public class LogProducto {

    private DatabaseEntity db;

    public LogProducto() {
    }

    public LogProducto(DatabaseEntity db) {
        this.db = db;
    }

    /** Sets a product's stock in the session's warehouse (fn_actualizar_stock, 11_almacen.sql). */
    public Object[] ActualizarStock(IdProducto p0) {
        return new DataSet(db).Ejecutar("fn_actualizar_stock", p0.getId_producto(),
                Security.frmLogin.ID_ALMACEN == null ? 1 : Integer.parseInt(Security.frmLogin.ID_ALMACEN), p0.getStock());
    }

    /** Saves a migrated product under the id it had, without its units; returns {"Ok", id} or {message, id}. */
    public Object[] GrabarProductIndividual(IdProducto p0) {
        return new DataSet(db).Ejecutar("fn_grabar_producto_individual", p0.getId_producto(), p0.getCodigo(), p0.getIdFamilia(),
                p0.getId_marca(), p0.getNombreLargo(), p0.getNombreCorto(), p0.getCod_barra(), p0.isServicio(), p0.getIdEstado(),
                p0.getImpuesto(), p0.getId_impuesto(), p0.isReintegro_tributario(), p0.getPartida_arancelaria(), p0.isDev_envases(),
                p0.isPerecible(), p0.isSujet_percepcion(), p0.isVende_pack(), p0.getObs_compra(), p0.getObs_venta(),
                p0.getCarateristicas(), p0.isFavorito(), p0.isGen_correl(), p0.getId_color(), p0.isInventariado(), p0.isActivo_fijo(),
                p0.isGestiona_lotes(), p0.isGestiona_series(), p0.isVenta_retaceo(), p0.getId_empresa(), p0.getId_usuario());
    }

    /** Saves one unit of a product with its prices and its stock settings in a warehouse; returns {"Ok"} or {message}. */
    public Object[] GrabarUnidadProducto(IdProducto p0) {
        return new DataSet(db).Ejecutar("fn_grabar_unidad_producto", p0.getId_producto(), p0.getId_unimed(), p0.getVal_unidad(),
                p0.getVal_minimo_venta(), p0.getCosto(), p0.getFlete(), p0.getCoste(), p0.getPrecio1(), p0.getPrecio2(),
                p0.getPrecio3(), p0.getPrecio4(), p0.getPrecio5(), p0.isPredeterminado(), p0.isUnd_inventario(),
                p0.isUndpred_compra(), p0.getTipo_venta(), p0.isCtrlStock(), p0.getCod_barra(), p0.getIdEstado(), p0.getId_almacen(),
                p0.getId_inventario(), p0.getStockMin(), p0.getStockMax());
    }

    public ResultSet V_PRODUCTOSTPVREST(IdSistema p0) {
        return new DataSet(db).Resultado("select * from V_PRODUCTOSTPVREST " + p0.getCondicion());
    }

    public ListTableModel listarStock(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_listar_stock " + p0.getCondicion());
    }

    public ListTableModel stock(IdProducto p0) {
        return stock_pedido(p0);
    }

    public ListTableModel v__producto__search(IdSistema p0) {
        return new DataSet(db).Listar("select * from v__producto__search " + p0.getCondicion());
    }

    public ListTableModel v_detproducto(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_detproducto " + p0.getCondicion());
    }

    public ListTableModel v_precios(IdProducto p0) {
        return new DataSet(db).Listar("select * from v_precios " + p0.getCondicion());
    }

    public ListTableModel v_precios(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_precios " + p0.getCondicion());
    }

    public ListTableModel v_producto(IdProducto p0) {
        return new DataSet(db).Listar("select * from v_producto " + p0.getCondicion());
    }

    public ListTableModel v_producto(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_producto " + p0.getCondicion());
    }

    public ListTableModel v_producto_inventario(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_producto_inventario " + p0.getCondicion());
    }

    public ResultSet v_producto_r(IdProducto p0) {
        return new DataSet(db).Resultado("select * from v_producto_r " + p0.getCondicion());
    }

    public ResultSet v_producto_r(IdSistema p0) {
        return new DataSet(db).Resultado("select * from v_producto_r " + p0.getCondicion());
    }

    public ListTableModel v_producto_stock(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_producto_stock " + p0.getCondicion());
    }

    public ListTableModel v_producto_stock_detallado(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_producto_stock_detallado " + p0.getCondicion());
    }

    public ListTableModel v_producto_stock_unidad(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_producto_stock_unidad " + p0.getCondicion());
    }

    /** Saves the product with its prices, stock settings, accounts and attributes. */
    public Object[] Grabar(IdProducto p0) {
        return new DataSet(db).Ejecutar("fn_grabar_producto", p0.getOp(), p0.getId_producto(), p0.getCodigo(),
                p0.getIdFamilia(), p0.getId_marca(), p0.getNombreLargo(), p0.getNombreCorto(), p0.getCod_barra(),
                p0.isServicio(), p0.getIdEstado(), p0.getImpuesto(), p0.getId_impuesto(), p0.isDev_envases(),
                p0.isPerecible(), p0.isSujet_percepcion(), p0.isVende_pack(), p0.getCarateristicas(),
                p0.isGen_correl(), p0.getId_color(), p0.isInventariado(), p0.isActivo_fijo(), p0.isGestiona_lotes(),
                p0.isGestiona_series(), p0.isVenta_retaceo(), p0.getImagen(), p0.getId_empresa(), p0.getId_usuario(),
                p0.getModelo(), p0.getModelAlmacen(), p0.getModelCuenta(), p0.getModelAttributes());
    }

    public Object[] EliminarInventario(IdProducto p0) {
        return new DataSet(db).Ejecutar("fn_eliminar_inventario_producto", p0.getId_producto(), p0.getId_almacen(),
                p0.getId_unimed(), p0.getId_inventario());
    }

    /** A new EAN-13 code: {"Ok", code}. */
    public Object[] GenerateBarCode(IdProducto p0) {
        return new DataSet(db).Ejecutar("fn_generar_codigo_barra");
    }

    public ListTableModel v_existencias_inventario_producto(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_existencias_inventario_producto " + p0.getCondicion());
    }

    public ListTableModel stock_pedido(IdProducto p0) {
        return new DataSet(db).Listar("select * from stock_pedido(?, ?, ?, ?)",
                sysgrif.logic.ventas.Campos.v(p0, "id_producto"), sysgrif.logic.ventas.Campos.v(p0, "id_unimed"),
                sysgrif.logic.ventas.Campos.v(p0, "id_almacen"), sysgrif.logic.ventas.Campos.v(p0, "cantidad"));
    }
}
