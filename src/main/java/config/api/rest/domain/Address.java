/*
 * An address as a line of text plus its Ubigeo object; both start null and are only stored and
 * returned.
 */
package config.api.rest.domain;

public class Address {

    private String direccion;
    private Ubigeo ubigeo;

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setUbigeo(Ubigeo ubigeo) {
        this.ubigeo = ubigeo;
    }

    public String getDireccion() {
        return direccion;
    }

    public Ubigeo getUbigeo() {
        return ubigeo;
    }
}
