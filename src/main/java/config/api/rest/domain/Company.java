/*
 * A party of a document, used by DespatchAdvice for the sender, the addressee and the carrier:
 * names, e-mail, identity document type and number, and an Address. Fields are stored as given,
 * with no checks, and all start null.
 */
package config.api.rest.domain;

public class Company {

    /**
     * direccion holds an Address object, not text.
     */
    private Address direccion;
    private String email;
    private String nombreComercial;
    private String nroDumentoIdentidad;
    private String razonSocial;
    /**
     * The identity document type is text, not a number; its value is not checked here.
     */
    private String tipoDocumentoIdentidad;

    public String getNroDumentoIdentidad() {
        return nroDumentoIdentidad;
    }

    public String getTipoDocumentoIdentidad() {
        return tipoDocumentoIdentidad;
    }

    public void setDireccion(Address direccion) {
        this.direccion = direccion;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNombreComercial(String nombreComercial) {
        this.nombreComercial = nombreComercial;
    }

    public void setNroDumentoIdentidad(String nroDumentoIdentidad) {
        this.nroDumentoIdentidad = nroDumentoIdentidad;
    }

    public void setRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
    }

    public void setTipoDocumentoIdentidad(String tipoDocumentoIdentidad) {
        this.tipoDocumentoIdentidad = tipoDocumentoIdentidad;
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
