/*
 * Holds seven values, each with a plain setter and getter, with no checks and no link between
 * fields; unset ones read null, except id_estado, which reads 0.
 */
package sysgrif.ident.ventas;

import sistema.ModelClass;

public class IdProgramacionVisitas {

    /**
     * Typed Object, like id_usuario, so any value is accepted and returned unchanged; a caller
     * must cast it back to the type it was stored as.
     */
    private Object fechaVisita;
    /**
     * Integer rather than int, so null is a valid stored value, and unboxing it then throws
     * NullPointerException.
     */
    private Integer id_diasemana;
    private int id_estado;
    private Integer id_sucursal;
    private Object id_usuario;
    private String id_vendedor;
    private ModelClass modelo;

    public void setFechaVisita(Object fechaVisita) {
        this.fechaVisita = fechaVisita;
    }

    public void setId_diasemana(Integer id_diasemana) {
        this.id_diasemana = id_diasemana;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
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

    public void setModelo(ModelClass modelo) {
        this.modelo = modelo;
    }

    public Object getFechaVisita() {
        return fechaVisita;
    }

    public Integer getId_diasemana() {
        return id_diasemana;
    }

    public int getId_estado() {
        return id_estado;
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

    public ModelClass getModelo() {
        return modelo;
    }
}
