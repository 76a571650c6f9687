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

    public void setNumero(String p0) {
        this.numero = p0;
    }

    public void setPrefix(Object p0) {
        this.prefix = (String) p0;
    }

    public void setPrefix(String p0) {
        this.prefix = p0;
    }

    public void setSerie(String p0) {
        this.serie = p0;
    }

    public void setTipoDocumento(String p0) {
        this.tipoDocumento = p0;
    }

    public String getPrefix() {
        return prefix;
    }
}
