package sysgrif.ident.mantenimiento;

import java.math.BigDecimal;

public class IdUnidMedida {

    private String accion;
    private BigDecimal cantidad;
    private String codigo;
    private String condicion;
    private String eje_x;
    private String eje_y;
    private Integer idEstado;
    private String id_usuario;
    private String nombreCorto;
    private String nombreLargo;
    private int op;
    private Object pcnombre;
    private String tabla;

    public String getCondicion() {
        return condicion;
    }

    public void setAccion(String p0) {
        this.accion = p0;
    }

    public void setCantidad(BigDecimal p0) {
        this.cantidad = p0;
    }

    public void setCodigo(String p0) {
        this.codigo = p0;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setEje_x(String p0) {
        this.eje_x = p0;
    }

    public void setEje_y(String p0) {
        this.eje_y = p0;
    }

    public void setIdEstado(Integer p0) {
        this.idEstado = p0;
    }

    public void setId_usuario(String p0) {
        this.id_usuario = p0;
    }

    public void setNombreCorto(String p0) {
        this.nombreCorto = p0;
    }

    public void setNombreLargo(String p0) {
        this.nombreLargo = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setPcnombre(Object p0) {
        this.pcnombre = p0;
    }

    public void setTabla(String p0) {
        this.tabla = p0;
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
