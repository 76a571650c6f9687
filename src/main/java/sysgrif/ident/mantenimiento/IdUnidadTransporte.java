/*
 * A mutable holder of fourteen fields, each with one getter and one setter that store and return
 * the value unchanged, with no checks. Unlike the neighbouring holders it has no condicion field.
 * New instances start with id_estado, id_unidadtransporte and op at 0, and id_sucursal and every
 * other reference field at null.
 */
package sysgrif.ident.mantenimiento;

import java.math.BigDecimal;

public class IdUnidadTransporte {

    /**
     * Stored exactly as given. No scale, sign or upper bound is enforced, so a zero or negative
     * capacidad is kept as is.
     */
    private BigDecimal capacidad;
    private String color;
    private String direccion;
    private int id_estado;
    private String id_producto;
    private Integer id_sucursal;
    /**
     * A primitive int, so an unset value reads 0 and cannot be told apart from a stored 0. By
     * contrast, id_sucursal is boxed and reads null until it is set.
     */
    private int id_unidadtransporte;
    /**
     * Typed Object, so getId_usuario() returns whatever was stored and the reader must cast it.
     */
    private Object id_usuario;
    private String marca;
    private String modeloUnd;
    private int op;
    private String placa;
    private String razon_social;
    /**
     * Held as a String, so any leading zeros in the text survive. No length or digit check is
     * made.
     */
    private String ruc;

    public void setCapacidad(BigDecimal capacidad) {
        this.capacidad = capacidad;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    public void setId_producto(String id_producto) {
        this.id_producto = id_producto;
    }

    public void setId_sucursal(Integer id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setId_unidadtransporte(int id_unidadtransporte) {
        this.id_unidadtransporte = id_unidadtransporte;
    }

    public void setId_usuario(Object id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public void setModeloUnd(String modeloUnd) {
        this.modeloUnd = modeloUnd;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public void setRazon_social(String razon_social) {
        this.razon_social = razon_social;
    }

    public void setRuc(String ruc) {
        this.ruc = ruc;
    }

    public BigDecimal getCapacidad() {
        return capacidad;
    }

    public String getColor() {
        return color;
    }

    public String getDireccion() {
        return direccion;
    }

    public int getId_estado() {
        return id_estado;
    }

    public String getId_producto() {
        return id_producto;
    }

    public Integer getId_sucursal() {
        return id_sucursal;
    }

    public int getId_unidadtransporte() {
        return id_unidadtransporte;
    }

    public Object getId_usuario() {
        return id_usuario;
    }

    public String getMarca() {
        return marca;
    }

    public String getModeloUnd() {
        return modeloUnd;
    }

    public int getOp() {
        return op;
    }

    public String getPlaca() {
        return placa;
    }

    public String getRazon_social() {
        return razon_social;
    }

    public String getRuc() {
        return ruc;
    }
}
