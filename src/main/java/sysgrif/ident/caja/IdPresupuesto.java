package sysgrif.ident.caja;

import java.math.BigDecimal;

public class IdPresupuesto {

    private String fecha;
    private long iD_PRESUPUESTO;
    private Integer id_estado;
    private Integer id_moneda;
    private Integer id_sucursal;
    private Object id_usuario;
    private String id_vendedor;
    private BigDecimal imp_total;
    private String observaciones;
    private int op;

    public void setFecha(String p0) {
        this.fecha = p0;
    }

    public void setID_PRESUPUESTO(long p0) {
        this.iD_PRESUPUESTO = p0;
    }

    public void setId_estado(Integer p0) {
        this.id_estado = p0;
    }

    public void setId_moneda(Integer p0) {
        this.id_moneda = p0;
    }

    public void setId_sucursal(Integer p0) {
        this.id_sucursal = p0;
    }

    public void setId_usuario(Object p0) {
        this.id_usuario = p0;
    }

    public void setId_vendedor(String p0) {
        this.id_vendedor = p0;
    }

    public void setImp_total(BigDecimal p0) {
        this.imp_total = p0;
    }

    public void setObservaciones(String p0) {
        this.observaciones = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public String getFecha() {
        return fecha;
    }

    public long getID_PRESUPUESTO() {
        return iD_PRESUPUESTO;
    }

    public Integer getId_estado() {
        return id_estado;
    }

    public Integer getId_moneda() {
        return id_moneda;
    }

    public Integer getId_sucursal() {
        return id_sucursal;
    }

    public Object getId_usuario() {
        return id_usuario;
    }

    public String getId_vendedor() {
        return id_vendedor;
    }

    public BigDecimal getImp_total() {
        return imp_total;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public int getOp() {
        return op;
    }
}
