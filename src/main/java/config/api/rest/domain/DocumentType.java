/*
 * Holds four text values that identify one document, each null until set. Invoice uses this class
 * for three separate references and SummaryInvoiceLine for one, so a change here affects all of
 * them.
 */
package config.api.rest.domain;

public class DocumentType {

    private String numero;
    private String prefix;
    private String serie;
    private String tipoDocumento;

    public String getNumero() {
        return numero;
    }

    public String getSerie() {
        return serie;
    }

    public String getTipoDocumento() {
        return tipoDocumento;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    /**
     * Casts rather than converts. A null argument stores null, but an Integer or any other
     * non-String value throws ClassCastException instead of becoming text.
     */
    public void setPrefix(Object prefix) {
        this.prefix = (String) prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public void setTipoDocumento(String tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public String getPrefix() {
        return prefix;
    }
}
