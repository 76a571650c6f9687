package sysgrif.ident.mantenimiento;

import java.math.BigDecimal;

public class IdUnidadTransporte {

    private BigDecimal capacidad;
    private String color;
    private String direccion;
    private int id_estado;
    private String id_producto;
    private Integer id_sucursal;
    private int id_unidadtransporte;
    private Object id_usuario;
    private String marca;
    private String modeloUnd;
    private int op;
    private String placa;
    private String razon_social;
    private String ruc;

    public void setCapacidad(BigDecimal p0) {
        this.capacidad = p0;
    }

    public void setColor(String p0) {
        this.color = p0;
    }

    public void setDireccion(String p0) {
        this.direccion = p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
    }

    public void setId_producto(String p0) {
        this.id_producto = p0;
    }

    public void setId_sucursal(Integer p0) {
        this.id_sucursal = p0;
    }

    public void setId_unidadtransporte(int p0) {
        this.id_unidadtransporte = p0;
    }

    public void setId_usuario(Object p0) {
        this.id_usuario = p0;
    }

    public void setMarca(String p0) {
        this.marca = p0;
    }

    public void setModeloUnd(String p0) {
        this.modeloUnd = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setPlaca(String p0) {
        this.placa = p0;
    }

    public void setRazon_social(String p0) {
        this.razon_social = p0;
    }

    public void setRuc(String p0) {
        this.ruc = p0;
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
