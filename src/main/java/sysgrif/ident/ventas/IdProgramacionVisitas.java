package sysgrif.ident.ventas;

import sistema.ModelClass;

public class IdProgramacionVisitas {

    private Object fechaVisita;
    private Integer id_diasemana;
    private int id_estado;
    private Integer id_sucursal;
    private Object id_usuario;
    private String id_vendedor;
    private ModelClass modelo;

    public void setFechaVisita(Object p0) {
        this.fechaVisita = p0;
    }

    public void setId_diasemana(Integer p0) {
        this.id_diasemana = p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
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

    public void setModelo(ModelClass p0) {
        this.modelo = p0;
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
