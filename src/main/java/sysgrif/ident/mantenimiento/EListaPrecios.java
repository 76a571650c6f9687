/*
 * Holds one record's values as a mutable JavaBean. Every private field has a public setter that
 * stores the argument unchanged and a getter, is-prefixed for the primitive booleans, that returns
 * it. No method validates, converts or derives anything, and no setter depends on another, so
 * fields can be filled in any order. Any field never set keeps the Java default of 0, false or
 * null.
 */
package sysgrif.ident.mantenimiento;

import java.math.BigDecimal;

/**
 * Only the implicit no-argument constructor exists. equals and hashCode are inherited from Object,
 * so two instances holding the same values still compare unequal.
 */
public class EListaPrecios {

    private String descripcion;
    /**
     * Declared as Object, so any type can be stored. Readers must cast what getFecha returns, and
     * a wrong cast fails only at that read, never at set time.
     */
    private Object fecha;
    /**
     * The boxed Integer fields id_empresa, id_moneda and id_sucursal start as null and can be set
     * back to null, while the int ids start at 0. Code that unboxes these getters must handle
     * null.
     */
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
    /**
     * Stored as the given BigDecimal; nothing in this class rounds or scales any value with it.
     */
    private BigDecimal precision_precio;
    private boolean predeterminado;

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setFecha(Object fecha) {
        this.fecha = fecha;
    }

    public void setId_empresa(Integer id_empresa) {
        this.id_empresa = id_empresa;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    public void setId_listaprecio(int id_listaprecio) {
        this.id_listaprecio = id_listaprecio;
    }

    public void setId_moneda(Integer id_moneda) {
        this.id_moneda = id_moneda;
    }

    public void setId_sucursal(Integer id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setNet_price(boolean net_price) {
        this.net_price = net_price;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setPrecio_incluye_impuesto(boolean precio_incluye_impuesto) {
        this.precio_incluye_impuesto = precio_incluye_impuesto;
    }

    public void setPrecio_limit_forzado(boolean precio_limit_forzado) {
        this.precio_limit_forzado = precio_limit_forzado;
    }

    public void setPrecio_lista(boolean precio_lista) {
        this.precio_lista = precio_lista;
    }

    public void setPrecision_precio(BigDecimal precision_precio) {
        this.precision_precio = precision_precio;
    }

    public void setPredeterminado(boolean predeterminado) {
        this.predeterminado = predeterminado;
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
