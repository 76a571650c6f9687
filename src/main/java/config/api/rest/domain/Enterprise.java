/*
 * Holds three text values for an Invoice's empresa field. Nothing here checks format or presence,
 * so unset values stay null.
 */
package config.api.rest.domain;

public class Enterprise {

    private String codigoEstablecimiento;
    private String direccion;
    private String ubigeo;

    public void setCodigoEstablecimiento(String codigoEstablecimiento) {
        this.codigoEstablecimiento = codigoEstablecimiento;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setUbigeo(String ubigeo) {
        this.ubigeo = ubigeo;
    }

    public String getCodigoEstablecimiento() {
        return codigoEstablecimiento;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getUbigeo() {
        return ubigeo;
    }
}
