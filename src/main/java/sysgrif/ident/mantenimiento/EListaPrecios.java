package sysgrif.ident.mantenimiento;

import java.math.BigDecimal;

public class EListaPrecios {

    private String descripcion;
    private Object fecha;
    private Integer id_empresa;
    private int id_estado;
    private int id_listaprecio;
    private Integer id_moneda;
    private Integer id_sucursal;
    private boolean net_price;
    private String nombre;
    private int op;
    private boolean precio_incluye_impuesto;
    private boolean precio_limit_forzado;
    private boolean precio_lista;
    private BigDecimal precision_precio;
    private boolean predeterminado;

    public void setDescripcion(String p0) {
        this.descripcion = p0;
    }

    public void setFecha(Object p0) {
        this.fecha = p0;
    }

    public void setId_empresa(Integer p0) {
        this.id_empresa = p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
    }

    public void setId_listaprecio(int p0) {
        this.id_listaprecio = p0;
    }

    public void setId_moneda(Integer p0) {
        this.id_moneda = p0;
    }

    public void setId_sucursal(Integer p0) {
        this.id_sucursal = p0;
    }

    public void setNet_price(boolean p0) {
        this.net_price = p0;
    }

    public void setNombre(String p0) {
        this.nombre = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setPrecio_incluye_impuesto(boolean p0) {
        this.precio_incluye_impuesto = p0;
    }

    public void setPrecio_limit_forzado(boolean p0) {
        this.precio_limit_forzado = p0;
    }

    public void setPrecio_lista(boolean p0) {
        this.precio_lista = p0;
    }

    public void setPrecision_precio(BigDecimal p0) {
        this.precision_precio = p0;
    }

    public void setPredeterminado(boolean p0) {
        this.predeterminado = p0;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public Object getFecha() {
        return fecha;
    }

    public Integer getId_empresa() {
        return id_empresa;
    }

    public int getId_estado() {
        return id_estado;
    }

    public int getId_listaprecio() {
        return id_listaprecio;
    }

    public Integer getId_moneda() {
        return id_moneda;
    }

    public Integer getId_sucursal() {
        return id_sucursal;
    }

    public boolean isNet_price() {
        return net_price;
    }

    public String getNombre() {
        return nombre;
    }

    public int getOp() {
        return op;
    }

    public boolean isPrecio_incluye_impuesto() {
        return precio_incluye_impuesto;
    }

    public boolean isPrecio_limit_forzado() {
        return precio_limit_forzado;
    }

    public boolean isPrecio_lista() {
        return precio_lista;
    }

    public BigDecimal getPrecision_precio() {
        return precision_precio;
    }

    public boolean isPredeterminado() {
        return predeterminado;
    }
}
