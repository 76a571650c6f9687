package config.api.rest.domain;

public class ConsultDocumentType {

    private int empresaId;
    private String fecha;
    private String fechaEmision;
    private String numero;
    private String prefix;
    private String ruc;
    private String serie;
    private String tipoDocumento;

    public void setEmpresaId(int p0) {
        this.empresaId = p0;
    }

    public void setFecha(String p0) {
        this.fecha = p0;
    }

    public void setFechaEmision(String p0) {
        this.fechaEmision = p0;
    }

    public void setNumero(String p0) {
        this.numero = p0;
    }

    public void setPrefix(String p0) {
        this.prefix = p0;
    }

    public void setRuc(String p0) {
        this.ruc = p0;
    }

    public void setSerie(String p0) {
        this.serie = p0;
    }

    public void setTipoDocumento(String p0) {
        this.tipoDocumento = p0;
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
