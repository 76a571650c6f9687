package sysgrif.ident.mantenimiento;

import java.math.BigDecimal;

public class IdComision {

    private String condicion;
    private String descripcion;
    private Object fecha_fin;
    private Object fecha_inicio;
    private Integer idEstado;
    private Integer id_empresa;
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

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setDescripcion(String p0) {
        this.descripcion = p0;
    }

    public void setFecha_fin(Object p0) {
        this.fecha_fin = p0;
    }

    public void setFecha_inicio(Object p0) {
        this.fecha_inicio = p0;
    }

    public void setIdEstado(Integer p0) {
        this.idEstado = p0;
    }

    public void setId_empresa(Integer p0) {
        this.id_empresa = p0;
    }

    public void setId_tipocomision(int p0) {
        this.id_tipocomision = p0;
    }

    public void setId_tipoventa(Integer p0) {
        this.id_tipoventa = p0;
    }

    public void setId_usuario(Object p0) {
        this.id_usuario = p0;
    }

    public void setImp_desde(BigDecimal p0) {
        this.imp_desde = p0;
    }

    public void setImp_hasta(BigDecimal p0) {
        this.imp_hasta = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setPorcentaje(BigDecimal p0) {
        this.porcentaje = p0;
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
