/*
 * Gathers product data access: it saves through several database functions and reads from many
 * views, each call on a new DataSet over the stored connection. Grabar sends a whole product in
 * one call, together with its sets of warehouses, accounts and attributes. GrabarProductIndividual
 * and GrabarUnidadProducto instead save the product head and its units in separate calls. The list
 * methods take their filter from getCondicion on either IdSistema or IdProducto, while
 * stock_pedido binds four values to a table function.
 */
package sysgrif.logic.mantenimiento;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sistema.IdSistema;
import sysgrif.ident.mantenimiento.IdProducto;

public class LogProducto {

    /**
     * The connection that every method hands to DataSet. It is null when the no-argument
     * constructor is used.
     */
    private DatabaseEntity db;

    public LogProducto() {
    }

    public LogProducto(DatabaseEntity db) {
        this.db = db;
    }

    /** Sets a product's stock in the session's warehouse (fn_actualizar_stock, 11_almacen.sql). */
    public Object[] ActualizarStock(IdProducto idProducto) {
        // The warehouse id comes from the static Security.frmLogin.ID_ALMACEN, parsed with
        // Integer.parseInt, and falls back to warehouse 1 when that is null. For example, "3"
        // sends 3 and null sends 1. A non-numeric value throws NumberFormatException before the
        // call is made.
        return new DataSet(db).Ejecutar("fn_actualizar_stock", idProducto.getId_producto(),
                Security.frmLogin.ID_ALMACEN == null ? 1 : Integer.parseInt(Security.frmLogin.ID_ALMACEN), idProducto.getStock());
    }

    /** Saves a migrated product under the id it had, without its units; returns {"Ok", id} or {message, id}. */
    public Object[] GrabarProductIndividual(IdProducto idProducto) {
        // Unlike Grabar, no op code is sent and the product id comes first. This call includes
        // reintegro_tributario, partida_arancelaria, obs_compra, obs_venta and favorito, which
        // Grabar leaves out. It leaves out the image and the getModel sets.
        return new DataSet(db).Ejecutar("fn_grabar_producto_individual", idProducto.getId_producto(), idProducto.getCodigo(), idProducto.getIdFamilia(),
                idProducto.getId_marca(), idProducto.getNombreLargo(), idProducto.getNombreCorto(), idProducto.getCod_barra(), idProducto.isServicio(), idProducto.getIdEstado(),
                idProducto.getImpuesto(), idProducto.getId_impuesto(), idProducto.isReintegro_tributario(), idProducto.getPartida_arancelaria(), idProducto.isDev_envases(),
                idProducto.isPerecible(), idProducto.isSujet_percepcion(), idProducto.isVende_pack(), idProducto.getObs_compra(), idProducto.getObs_venta(),
                idProducto.getCarateristicas(), idProducto.isFavorito(), idProducto.isGen_correl(), idProducto.getId_color(), idProducto.isInventariado(), idProducto.isActivo_fijo(),
                idProducto.isGestiona_lotes(), idProducto.isGestiona_series(), idProducto.isVenta_retaceo(), idProducto.getId_empresa(), idProducto.getId_usuario());
    }

    /** Saves one unit of a product with its prices and its stock settings in a warehouse; returns {"Ok"} or {message}. */
    public Object[] GrabarUnidadProducto(IdProducto idProducto) {
        // Sends one unit row in this order: val_unidad, minimum sale, costo, flete, coste and five
        // price levels. Then come the default, inventory and purchase flags, sale type, stock
        // control, barcode and status, and last the warehouse, inventory id and minimum and
        // maximum stock.
        return new DataSet(db).Ejecutar("fn_grabar_unidad_producto", idProducto.getId_producto(), idProducto.getId_unimed(), idProducto.getVal_unidad(),
                idProducto.getVal_minimo_venta(), idProducto.getCosto(), idProducto.getFlete(), idProducto.getCoste(), idProducto.getPrecio1(), idProducto.getPrecio2(),
                idProducto.getPrecio3(), idProducto.getPrecio4(), idProducto.getPrecio5(), idProducto.isPredeterminado(), idProducto.isUnd_inventario(),
                idProducto.isUndpred_compra(), idProducto.getTipo_venta(), idProducto.isCtrlStock(), idProducto.getCod_barra(), idProducto.getIdEstado(), idProducto.getId_almacen(),
                idProducto.getId_inventario(), idProducto.getStockMin(), idProducto.getStockMax());
    }

    public ResultSet V_PRODUCTOSTPVREST(IdSistema idSistema) {
        // Returns a raw ResultSet instead of a table model, for callers that read the rows
        // themselves.
        return new DataSet(db).Resultado("select * from V_PRODUCTOSTPVREST " + idSistema.getCondicion());
    }

    public ListTableModel listarStock(IdSistema idSistema) {
        // Like every view read here, the condition text is appended straight after the view name,
        // so it has to start with its own clause keyword.
        return new DataSet(db).Listar("select * from v_listar_stock " + idSistema.getCondicion());
    }

    public ListTableModel stock(IdProducto idProducto) {
        // Delegates to stock_pedido with the same IdProducto, so both methods return the same
        // rows.
        return stock_pedido(idProducto);
    }

    public ListTableModel v__producto__search(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v__producto__search " + idSistema.getCondicion());
    }

    public ListTableModel v_detproducto(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_detproducto " + idSistema.getCondicion());
    }

    public ListTableModel v_precios(IdProducto idProducto) {
        // Both v_precios overloads read the same view and differ only in which object supplies the
        // condition text. The v_producto and v_producto_r pairs below follow the same pattern.
        return new DataSet(db).Listar("select * from v_precios " + idProducto.getCondicion());
    }

    public ListTableModel v_precios(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_precios " + idSistema.getCondicion());
    }

    public ListTableModel v_producto(IdProducto idProducto) {
        return new DataSet(db).Listar("select * from v_producto " + idProducto.getCondicion());
    }

    public ListTableModel v_producto(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_producto " + idSistema.getCondicion());
    }

    public ListTableModel v_producto_inventario(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_producto_inventario " + idSistema.getCondicion());
    }

    public ResultSet v_producto_r(IdProducto idProducto) {
        return new DataSet(db).Resultado("select * from v_producto_r " + idProducto.getCondicion());
    }

    public ResultSet v_producto_r(IdSistema idSistema) {
        return new DataSet(db).Resultado("select * from v_producto_r " + idSistema.getCondicion());
    }

    public ListTableModel v_producto_stock(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_producto_stock " + idSistema.getCondicion());
    }

    public ListTableModel v_producto_stock_detallado(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_producto_stock_detallado " + idSistema.getCondicion());
    }

    public ListTableModel v_producto_stock_unidad(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_producto_stock_unidad " + idSistema.getCondicion());
    }

    /** Saves the product with its prices, stock settings, accounts and attributes. */
    public Object[] Grabar(IdProducto idProducto) {
        // Op comes first, then the product head, with the image just before company and user. The
        // four getModel sets go last, so the function receives warehouses, accounts and attributes
        // in this same call.
        return new DataSet(db).Ejecutar("fn_grabar_producto", idProducto.getOp(), idProducto.getId_producto(), idProducto.getCodigo(),
                idProducto.getIdFamilia(), idProducto.getId_marca(), idProducto.getNombreLargo(), idProducto.getNombreCorto(), idProducto.getCod_barra(),
                idProducto.isServicio(), idProducto.getIdEstado(), idProducto.getImpuesto(), idProducto.getId_impuesto(), idProducto.isDev_envases(),
                idProducto.isPerecible(), idProducto.isSujet_percepcion(), idProducto.isVende_pack(), idProducto.getCarateristicas(),
                idProducto.isGen_correl(), idProducto.getId_color(), idProducto.isInventariado(), idProducto.isActivo_fijo(), idProducto.isGestiona_lotes(),
                idProducto.isGestiona_series(), idProducto.isVenta_retaceo(), idProducto.getImagen(), idProducto.getId_empresa(), idProducto.getId_usuario(),
                idProducto.getModelo(), idProducto.getModelAlmacen(), idProducto.getModelCuenta(), idProducto.getModelAttributes());
    }

    public Object[] EliminarInventario(IdProducto idProducto) {
        // Passes product, warehouse, unit and inventory ids, in that order, to
        // fn_eliminar_inventario_producto.
        return new DataSet(db).Ejecutar("fn_eliminar_inventario_producto", idProducto.getId_producto(), idProducto.getId_almacen(),
                idProducto.getId_unimed(), idProducto.getId_inventario());
    }

    /** A new EAN-13 code: {"Ok", code}. */
    public Object[] GenerateBarCode(IdProducto idProducto) {
        return new DataSet(db).Ejecutar("fn_generar_codigo_barra");
    }

    public ListTableModel v_existencias_inventario_producto(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_existencias_inventario_producto " + idSistema.getCondicion());
    }

    public ListTableModel stock_pedido(IdProducto idProducto) {
        // The four ? marks of the table function are bound in order. The names given to Campos.v
        // pick the value for each one: id_producto, id_unimed, id_almacen, then cantidad.
        return new DataSet(db).Listar("select * from stock_pedido(?, ?, ?, ?)",
                sysgrif.logic.ventas.Campos.v(idProducto, "id_producto"), sysgrif.logic.ventas.Campos.v(idProducto, "id_unimed"),
                sysgrif.logic.ventas.Campos.v(idProducto, "id_almacen"), sysgrif.logic.ventas.Campos.v(idProducto, "cantidad"));
    }
}
