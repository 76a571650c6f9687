/*
 * Holds six place-related strings, ubigeoId among them, each null until set, with plain getters
 * and setters and no validation. Enterprise keeps its ubigeo as a String rather than this class,
 * and nothing here converts between the two.
 */
package config.api.rest.domain;

public class Ubigeo {

    private String departamento;
    private String distrito;
    private String pais;
    private String provincia;
    /**
     * A String, so any text is accepted and it is compared only as text.
     */
    private String ubigeoId;
    private String urbanizacion;

    public void setDepartamento(String departamento) {
        this.departamento = departamento;
    }

    public void setDistrito(String distrito) {
        this.distrito = distrito;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public void setProvincia(String provincia) {
        this.provincia = provincia;
    }

    public void setUbigeoId(String ubigeoId) {
        this.ubigeoId = ubigeoId;
    }

    public void setUrbanizacion(String urbanizacion) {
        this.urbanizacion = urbanizacion;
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
