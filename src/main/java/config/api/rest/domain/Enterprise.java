package config.api.rest.domain;

public class Enterprise {

    private String codigoEstablecimiento;
    private String direccion;
    private String ubigeo;

    public void setCodigoEstablecimiento(String p0) {
        this.codigoEstablecimiento = p0;
    }

    public void setDireccion(String p0) {
        this.direccion = p0;
    }

    public void setUbigeo(String p0) {
        this.ubigeo = p0;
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
