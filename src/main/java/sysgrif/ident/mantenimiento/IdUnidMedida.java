/*
 * A mutable holder of thirteen fields, each with one getter and one setter that return exactly
 * what was last stored, with no validation. With only the default constructor, op starts at 0 and
 * every other field, including the boxed idEstado, starts at null.
 */
package sysgrif.ident.mantenimiento;

import java.math.BigDecimal;

public class IdUnidMedida {

    private String accion;
    /**
     * BigDecimal keeps the scale it is given, so 2.50 and 2.5 differ under equals but are equal
     * under compareTo. Nothing here rounds or rescales the value.
     */
    private BigDecimal cantidad;
    private String codigo;
    private String condicion;
    /**
     * eje_x and eje_y are plain strings. Nothing here parses them as numbers or checks their
     * format, so an empty string is stored like any other.
     */
    private String eje_x;
    private String eje_y;
    private Integer idEstado;
    /**
     * Unlike the Object-typed id_usuario in the neighbouring holders, this one is a String, so
     * callers pass and receive text directly with no cast.
     */
    private String id_usuario;
    private String nombreCorto;
    private String nombreLargo;
    private int op;
    /**
     * Typed Object, so readers of getPcnombre() must cast the result themselves, and a mismatched
     * type surfaces only as a ClassCastException at that cast.
     */
    private Object pcnombre;
    private String tabla;

    public String getCondicion() {
        return condicion;
    }

    public void setAccion(String accion) {
        this.accion = accion;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public void setEje_x(String eje_x) {
        this.eje_x = eje_x;
    }

    public void setEje_y(String eje_y) {
        this.eje_y = eje_y;
    }

    public void setIdEstado(Integer idEstado) {
        this.idEstado = idEstado;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setNombreCorto(String nombreCorto) {
        this.nombreCorto = nombreCorto;
    }

    public void setNombreLargo(String nombreLargo) {
        this.nombreLargo = nombreLargo;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setPcnombre(Object pcnombre) {
        this.pcnombre = pcnombre;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public String getAccion() {
        return accion;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getEje_x() {
        return eje_x;
    }

    public String getEje_y() {
        return eje_y;
    }

    public Integer getIdEstado() {
        return idEstado;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public String getNombreCorto() {
        return nombreCorto;
    }

    public String getNombreLargo() {
        return nombreLargo;
    }

    public int getOp() {
        return op;
    }

    public Object getPcnombre() {
        return pcnombre;
    }

    public String getTabla() {
        return tabla;
    }
}
