package config.api.rest.domain;

public class Address {

    private String direccion;
    private Ubigeo ubigeo;

    public void setDireccion(String p0) {
        this.direccion = p0;
    }

    public void setUbigeo(Ubigeo p0) {
        this.ubigeo = p0;
    }

    public String getDireccion() {
        return direccion;
    }

    public Ubigeo getUbigeo() {
        return ubigeo;
    }
}
