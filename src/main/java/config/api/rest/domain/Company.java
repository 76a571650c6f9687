package config.api.rest.domain;

public class Company {

    private Address direccion;
    private String email;
    private String nombreComercial;
    private String nroDumentoIdentidad;
    private String razonSocial;
    private String tipoDocumentoIdentidad;

    public String getNroDumentoIdentidad() {
        return nroDumentoIdentidad;
    }

    public String getTipoDocumentoIdentidad() {
        return tipoDocumentoIdentidad;
    }

    public void setDireccion(Address p0) {
        this.direccion = p0;
    }

    public void setEmail(String p0) {
        this.email = p0;
    }

    public void setNombreComercial(String p0) {
        this.nombreComercial = p0;
    }

    public void setNroDumentoIdentidad(String p0) {
        this.nroDumentoIdentidad = p0;
    }

    public void setRazonSocial(String p0) {
        this.razonSocial = p0;
    }

    public void setTipoDocumentoIdentidad(String p0) {
        this.tipoDocumentoIdentidad = p0;
    }

    public Address getDireccion() {
        return direccion;
    }

    public String getEmail() {
        return email;
    }

    public String getNombreComercial() {
        return nombreComercial;
    }

    public String getRazonSocial() {
        return razonSocial;
    }
}
