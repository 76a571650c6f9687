package sysgrif.ident.mantenimiento;

import java.math.BigDecimal;

public class ELotes {

    private BigDecimal cantidad;
    private String condicion;
    private BigDecimal costo_inicial;
    private String fecha;
    private String fecha_vencimiento;
    private Integer id_almacen;
    private int id_estado;
    private long id_lote;
    private String id_producto;
    private int id_sucursal;
    private Integer id_unimed;
    private Object id_usuario;
    private String nro_lote;
    private int op;
    private BigDecimal stock;
    private BigDecimal stock_inicial;
    private BigDecimal valor_inicial;

    public String getCondicion() {
        return condicion;
    }

    public void setCantidad(BigDecimal p0) {
        this.cantidad = p0;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setCosto_inicial(BigDecimal p0) {
        this.costo_inicial = p0;
    }

    public void setFecha(String p0) {
        this.fecha = p0;
    }

    public void setFecha_vencimiento(String p0) {
        this.fecha_vencimiento = p0;
    }

    public void setId_almacen(Integer p0) {
        this.id_almacen = p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
    }

    public void setId_lote(long p0) {
        this.id_lote = p0;
    }

    public void setId_producto(String p0) {
        this.id_producto = p0;
    }

    public void setId_sucursal(int p0) {
        this.id_sucursal = p0;
    }

    public void setId_unimed(Integer p0) {
        this.id_unimed = p0;
    }

    public void setId_usuario(Object p0) {
        this.id_usuario = p0;
    }

    public void setNro_lote(String p0) {
        this.nro_lote = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setStock(BigDecimal p0) {
        this.stock = p0;
    }

    public void setStock_inicial(BigDecimal p0) {
        this.stock_inicial = p0;
    }

    public void setValor_inicial(BigDecimal p0) {
        this.valor_inicial = p0;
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
