/*
 * Mutable data holder: each of its nine private fields is read and written only through its own
 * getter and setter, which store and return values as given, with no checks, copies or derived
 * values.
 */
package sysgrif.ident.compras;

import sistema.ModelClass;

public class IdOrdenCompra {

    private String condicion;
    /**
     * Primitive, so it reads 0 when unset and cannot express absence, unlike the String fields,
     * which stay null until set.
     */
    private int id_cotizaorden;
    private String id_proveedor;
    private String fecha_entrega;
    /**
     * Starts at 1 rather than the int default 0, so an instance whose setter is never called still
     * carries 1; the same holds for id_sucursal below.
     */
    private int id_moneda = 1;
    private String observacion;
    private int id_sucursal = 1;
    private int id_estado;
    /**
     * Held by reference: getDetalle returns the same object that was passed to setDetalle, and
     * null until it is set.
     */
    private ModelClass detalle;

    public String getCondicion() {
        return condicion;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public int getId_cotizaorden() {
        return id_cotizaorden;
    }

    public void setId_cotizaorden(int id_cotizaorden) {
        this.id_cotizaorden = id_cotizaorden;
    }

    public String getId_proveedor() {
        return id_proveedor;
    }

    public void setId_proveedor(String id_proveedor) {
        this.id_proveedor = id_proveedor;
    }

    public String getFecha_entrega() {
        return fecha_entrega;
    }

    public void setFecha_entrega(String fecha_entrega) {
        this.fecha_entrega = fecha_entrega;
    }

    public int getId_moneda() {
        return id_moneda;
    }

    public void setId_moneda(int id_moneda) {
        this.id_moneda = id_moneda;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public int getId_sucursal() {
        return id_sucursal;
    }

    public void setId_sucursal(int id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public int getId_estado() {
        return id_estado;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    /** Lines: product id, warehouse, quantity, price, discount. */
    public ModelClass getDetalle() {
        return detalle;
    }

    public void setDetalle(ModelClass detalle) {
        this.detalle = detalle;
    }
}
