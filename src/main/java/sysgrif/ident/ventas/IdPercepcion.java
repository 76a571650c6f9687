package sysgrif.ident.ventas;

public class IdPercepcion {

    private String condicion;
    private String glosa;
    private int id_estado;
    private Long id_percepcion;
    private Integer id_sucursal;
    private Object id_usuario;

    public String getCondicion() {
        return condicion;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setGlosa(String p0) {
        this.glosa = p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
    }

    public void setId_percepcion(Long p0) {
        this.id_percepcion = p0;
    }

    public void setId_sucursal(Integer p0) {
        this.id_sucursal = p0;
    }

    public void setId_usuario(Object p0) {
        this.id_usuario = p0;
    }

    public String getGlosa() {
        return glosa;
    }

    public int getId_estado() {
        return id_estado;
    }

    public Long getId_percepcion() {
        return id_percepcion;
    }

    public Integer getId_sucursal() {
        return id_sucursal;
    }

    public Object getId_usuario() {
        return id_usuario;
    }
}
