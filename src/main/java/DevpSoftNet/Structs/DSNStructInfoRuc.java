/*
 * Holds the result of looking up a tax id: the company's identity fields, its fiscal address split
 * into departamento, provincia and distrito, the list of its premises as DSNStructLocal objects,
 * and an error number and description. It is a plain bean: each field is read and written through
 * its own getter and setter, and nothing here checks or combines them.
 */
package DevpSoftNet.Structs;

import java.util.ArrayList;
import java.util.List;

/** What the tax id look-up gives: the company, its fiscal address and premises, or the error. */
public class DSNStructInfoRuc {

    private String numeroRuc;
    private String razonSocial;
    private String nombreComercial;
    private String direccion;
    private String departamento;
    private String provincia;
    private String distrito;
    /**
     * Starts as an empty list, so getLocales returns a list ready to add to until setLocales
     * replaces it. setLocales stores the given list itself, and passing null makes getLocales
     * return null.
     */
    private List<DSNStructLocal> locales = new ArrayList<>();
    /**
     * Set together with errorDescription when the look-up fails. Nothing in this class clears the
     * data fields when these are set, or the reverse.
     */
    private String errorNumber;
    private String errorDescription;

    public String getNumeroRuc() {
        return numeroRuc;
    }

    public void setNumeroRuc(String numeroRuc) {
        this.numeroRuc = numeroRuc;
    }

    public String getRazonSocial() {
        return razonSocial;
    }

    public void setRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
    }

    public String getNombreComercial() {
        return nombreComercial;
    }

    public void setNombreComercial(String nombreComercial) {
        this.nombreComercial = nombreComercial;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getDepartamento() {
        return departamento;
    }

    public void setDepartamento(String departamento) {
        this.departamento = departamento;
    }

    public String getProvincia() {
        return provincia;
    }

    public void setProvincia(String provincia) {
        this.provincia = provincia;
    }

    public String getDistrito() {
        return distrito;
    }

    public void setDistrito(String distrito) {
        this.distrito = distrito;
    }

    public List<DSNStructLocal> getLocales() {
        return locales;
    }

    public void setLocales(List<DSNStructLocal> locales) {
        this.locales = locales;
    }

    public String getErrorNumber() {
        return errorNumber;
    }

    public void setErrorNumber(String errorNumber) {
        this.errorNumber = errorNumber;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
