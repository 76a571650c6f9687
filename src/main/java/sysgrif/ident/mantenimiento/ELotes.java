/*
 * Carries one record's quantities, dates and identifiers as a mutable bean whose setters store
 * each argument as given and whose getters return it unchanged. Nothing here derives stock from
 * cantidad, stock_inicial or valor_inicial, parses the date strings, or checks that fields agree
 * with one another. Any such rule lives with the caller.
 */
package sysgrif.ident.mantenimiento;

import java.math.BigDecimal;

public class ELotes {

    /**
     * The BigDecimal fields keep the caller's reference. BigDecimal is immutable, so a stored
     * amount cannot change afterwards through that reference.
     */
    private BigDecimal cantidad;
    private String condicion;
    private BigDecimal costo_inicial;
    /**
     * fecha and fecha_vencimiento are plain Strings with no parsing or format check. Any text,
     * including an empty string, is accepted and returned as is.
     */
    private String fecha;
    private String fecha_vencimiento;
    private Integer id_almacen;
    private int id_estado;
    /**
     * id_lote is a long and id_sucursal an int, both defaulting to 0. id_almacen and id_unimed are
     * Integer and read null when never set, so unboxing them needs a null check.
     */
    private long id_lote;
    private String id_producto;
    private int id_sucursal;
    private Integer id_unimed;
    /**
     * Typed Object, so the value from getId_usuario must be cast by the reader.
     */
    private Object id_usuario;
    private String nro_lote;
    private int op;
    private BigDecimal stock;
    private BigDecimal stock_inicial;
    private BigDecimal valor_inicial;

    /**
     * Declared ahead of the setters but behaves like every other getter here. It returns whatever
     * setCondicion last stored, or null if setCondicion never ran.
     */
    public String getCondicion() {
        return condicion;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public void setCosto_inicial(BigDecimal costo_inicial) {
        this.costo_inicial = costo_inicial;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setFecha_vencimiento(String fecha_vencimiento) {
        this.fecha_vencimiento = fecha_vencimiento;
    }

    public void setId_almacen(Integer id_almacen) {
        this.id_almacen = id_almacen;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    public void setId_lote(long id_lote) {
        this.id_lote = id_lote;
    }

    public void setId_producto(String id_producto) {
        this.id_producto = id_producto;
    }

    public void setId_sucursal(int id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setId_unimed(Integer id_unimed) {
        this.id_unimed = id_unimed;
    }

    public void setId_usuario(Object id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setNro_lote(String nro_lote) {
        this.nro_lote = nro_lote;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setStock(BigDecimal stock) {
        this.stock = stock;
    }

    public void setStock_inicial(BigDecimal stock_inicial) {
        this.stock_inicial = stock_inicial;
    }

    public void setValor_inicial(BigDecimal valor_inicial) {
        this.valor_inicial = valor_inicial;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public BigDecimal getCosto_inicial() {
        return costo_inicial;
    }

    public String getFecha() {
        return fecha;
    }

    public String getFecha_vencimiento() {
        return fecha_vencimiento;
    }

    public Integer getId_almacen() {
        return id_almacen;
    }

    public int getId_estado() {
        return id_estado;
    }

    public long getId_lote() {
        return id_lote;
    }

    public String getId_producto() {
        return id_producto;
    }

    public int getId_sucursal() {
        return id_sucursal;
    }

    public Integer getId_unimed() {
        return id_unimed;
    }

    public Object getId_usuario() {
        return id_usuario;
    }

    public String getNro_lote() {
        return nro_lote;
    }

    public int getOp() {
        return op;
    }

    public BigDecimal getStock() {
        return stock;
    }

    public BigDecimal getStock_inicial() {
        return stock_inicial;
    }

    public BigDecimal getValor_inicial() {
        return valor_inicial;
    }
}
