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
}
