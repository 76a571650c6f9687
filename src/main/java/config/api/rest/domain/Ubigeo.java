package config.api.rest.domain;

public class Ubigeo {

    private String departamento;
    private String distrito;
    private String pais;
    private String provincia;
    private String ubigeoId;
    private String urbanizacion;

    public void setDepartamento(String p0) {
        this.departamento = p0;
    }

    public void setDistrito(String p0) {
        this.distrito = p0;
    }

    public void setPais(String p0) {
        this.pais = p0;
    }

    public void setProvincia(String p0) {
        this.provincia = p0;
    }

    public void setUbigeoId(String p0) {
        this.ubigeoId = p0;
    }

    public void setUrbanizacion(String p0) {
        this.urbanizacion = p0;
    }

    public String getDepartamento() {
        return departamento;
    }

    public String getDistrito() {
        return distrito;
    }

    public String getPais() {
        return pais;
    }

    public String getProvincia() {
        return provincia;
    }

    public String getUbigeoId() {
        return ubigeoId;
    }

    public String getUrbanizacion() {
        return urbanizacion;
    }
}
