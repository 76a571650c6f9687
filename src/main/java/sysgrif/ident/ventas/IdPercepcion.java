/*
 * Holds a small record of values: condicion and glosa as Strings, a primitive int state, Long and
 * Integer ids, and an Object user value. Each field is private with a plain getter and setter and
 * no logic between them.
 */
package sysgrif.ident.ventas;

public class IdPercepcion {

    private String condicion;
    private String glosa;
    private int id_estado;
    private Long id_percepcion;
    private Integer id_sucursal;
    /**
     * id_usuario is typed Object, so getId_usuario returns whatever was set and the caller must
     * cast it; id_estado reads 0 and the other fields read null until set.
     */
    private Object id_usuario;

    public String getCondicion() {
        return condicion;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    public void setId_percepcion(Long id_percepcion) {
        this.id_percepcion = id_percepcion;
    }

    public void setId_sucursal(Integer id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setId_usuario(Object id_usuario) {
        this.id_usuario = id_usuario;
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
