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

    public Object[] ActualizarStock(IdProducto p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarProductIndividual(IdProducto p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarUnidadProducto(IdProducto p0) {
        return /*GEN*/ null;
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

    public ListTableModel stock_pedido(IdProducto p0) {
        return new DataSet(db).Listar("select * from stock_pedido(?, ?, ?, ?)",
                sysgrif.logic.ventas.Campos.v(p0, "id_producto"), sysgrif.logic.ventas.Campos.v(p0, "id_unimed"),
                sysgrif.logic.ventas.Campos.v(p0, "id_almacen"), sysgrif.logic.ventas.Campos.v(p0, "cantidad"));
    }
}
