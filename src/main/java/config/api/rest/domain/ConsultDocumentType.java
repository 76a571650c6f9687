/*
 * Identifies one document by company id, ruc, document type, series, number with its prefix, and
 * its dates. Dates are plain text with no format check, and every value is stored as given.
 */
package config.api.rest.domain;

public class ConsultDocumentType {

    /**
     * empresaId is a primitive int, so it reads 0 until set, while the String fields start as
     * null.
     */
    private int empresaId;
    private String fecha;
    /**
     * fecha and fechaEmision are separate text fields; nothing here keeps them equal or in any
     * format.
     */
    private String fechaEmision;
    private String numero;
    private String prefix;
    private String ruc;
    private String serie;
    private String tipoDocumento;

    public void setEmpresaId(int empresaId) {
        this.empresaId = empresaId;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setFechaEmision(String fechaEmision) {
        this.fechaEmision = fechaEmision;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setRuc(String ruc) {
        this.ruc = ruc;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public void setTipoDocumento(String tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public int getEmpresaId() {
        return empresaId;
    }

    public String getFecha() {
        return fecha;
    }

    public String getFechaEmision() {
        return fechaEmision;
    }

    public String getNumero() {
        return numero;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getRuc() {
        return ruc;
    }

    public String getSerie() {
        return serie;
    }

    public String getTipoDocumento() {
        return tipoDocumento;
    }
}
