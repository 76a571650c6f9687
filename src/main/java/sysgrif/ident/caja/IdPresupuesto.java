/*
 * Holds one set of values as a mutable bean: each setter stores its argument unchanged in a
 * private field and the matching getter returns it, with no validation, conversion or link between
 * fields. No order of calls is required, and a getter read before its setter returns the field's
 * default.
 */
package sysgrif.ident.caja;

import java.math.BigDecimal;

public class IdPresupuesto {

    private String fecha;
    /**
     * Primitive long, so getID_PRESUPUESTO returns 0 until set and can never report null.
     */
    private long iD_PRESUPUESTO;
    private Integer id_estado;
    private Integer id_moneda;
    private Integer id_sucursal;
    /**
     * Typed Object, so any value can be stored here and readers must cast to whatever type the
     * caller put in.
     */
    private Object id_usuario;
    private String id_vendedor;
    /**
     * Null until setImp_total runs; the setter keeps the given BigDecimal as is, with no rounding
     * or change of scale.
     */
    private BigDecimal imp_total;
    private String observaciones;
    private int op;

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setID_PRESUPUESTO(long iD_PRESUPUESTO) {
        this.iD_PRESUPUESTO = iD_PRESUPUESTO;
    }

    public void setId_estado(Integer id_estado) {
        this.id_estado = id_estado;
    }

    public void setId_moneda(Integer id_moneda) {
        this.id_moneda = id_moneda;
    }

    public void setId_sucursal(Integer id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setId_usuario(Object id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setId_vendedor(String id_vendedor) {
        this.id_vendedor = id_vendedor;
    }

    public void setImp_total(BigDecimal imp_total) {
        this.imp_total = imp_total;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setOp(int op) {
        this.op = op;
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
