/*
 * Holds one record's amount range, dates, percentage and identifiers as a mutable bean whose
 * setters store arguments unchanged and whose getters return them. The class does not compare
 * imp_desde with imp_hasta or fecha_inicio with fecha_fin. It also never applies porcentaje to any
 * amount, so those rules and uses belong to callers.
 */
package sysgrif.ident.mantenimiento;

import java.math.BigDecimal;

public class IdComision {

    private String condicion;
    private String descripcion;
    /**
     * Both date fields are Object, so any type can be stored. Callers must agree on the runtime
     * type and cast on read.
     */
    private Object fecha_fin;
    private Object fecha_inicio;
    /**
     * Named idEstado in camel case, unlike the snake_case fields, so its accessors are getIdEstado
     * and setIdEstado. As an Integer it is null until set.
     */
    private Integer idEstado;
    private Integer id_empresa;
    /**
     * id_tipocomision is a primitive int and reads 0 if never set, whereas id_tipoventa and
     * id_empresa read null.
     */
    private int id_tipocomision;
    private Integer id_tipoventa;
    private Object id_usuario;
    private BigDecimal imp_desde;
    private BigDecimal imp_hasta;
    private int op;
    private BigDecimal porcentaje;

    public String getCondicion() {
        return condicion;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setFecha_fin(Object fecha_fin) {
        this.fecha_fin = fecha_fin;
    }

    public void setFecha_inicio(Object fecha_inicio) {
        this.fecha_inicio = fecha_inicio;
    }

    public void setIdEstado(Integer idEstado) {
        this.idEstado = idEstado;
    }

    public void setId_empresa(Integer id_empresa) {
        this.id_empresa = id_empresa;
    }

    public void setId_tipocomision(int id_tipocomision) {
        this.id_tipocomision = id_tipocomision;
    }

    public void setId_tipoventa(Integer id_tipoventa) {
        this.id_tipoventa = id_tipoventa;
    }

    public void setId_usuario(Object id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setImp_desde(BigDecimal imp_desde) {
        this.imp_desde = imp_desde;
    }

    public void setImp_hasta(BigDecimal imp_hasta) {
        this.imp_hasta = imp_hasta;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setPorcentaje(BigDecimal porcentaje) {
        this.porcentaje = porcentaje;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public Object getFecha_fin() {
        return fecha_fin;
    }

    public Object getFecha_inicio() {
        return fecha_inicio;
    }

    public Integer getIdEstado() {
        return idEstado;
    }

    public Integer getId_empresa() {
        return id_empresa;
    }

    public int getId_tipocomision() {
        return id_tipocomision;
    }

    public Integer getId_tipoventa() {
        return id_tipoventa;
    }

    public Object getId_usuario() {
        return id_usuario;
    }

    public BigDecimal getImp_desde() {
        return imp_desde;
    }

    public BigDecimal getImp_hasta() {
        return imp_hasta;
    }

    public int getOp() {
        return op;
    }

    public BigDecimal getPorcentaje() {
        return porcentaje;
    }
}
