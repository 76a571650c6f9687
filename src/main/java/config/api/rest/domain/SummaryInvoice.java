package config.api.rest.domain;

public class SummaryInvoice {

    private Integer correlativo;
    private String fechaEmisionDocumentos;
    private String fechaGenerarResumen;
    private String identificador;
    private Integer resumenId;
    private SummaryInvoiceLine[] summaryInvoiceLines;
    private String ticket;

    public void setCorrelativo(Integer p0) {
        this.correlativo = p0;
    }

    public void setCorrelativo(int p0) {
        this.correlativo = (int) p0;
    }

    public void setFechaEmisionDocumentos(String p0) {
        this.fechaEmisionDocumentos = p0;
    }

    public void setFechaGenerarResumen(String p0) {
        this.fechaGenerarResumen = p0;
    }

    public void setIdentificador(String p0) {
        this.identificador = p0;
    }

    public void setResumenId(Integer p0) {
        this.resumenId = p0;
    }

    public void setResumenId(long p0) {
        this.resumenId = (int) p0;
    }

    public void setSummaryInvoiceLines(SummaryInvoiceLine[] p0) {
        this.summaryInvoiceLines = p0;
    }

    public void setTicket(String p0) {
        this.ticket = p0;
    }

    public Integer getCorrelativo() {
        return correlativo;
    }

    public String getFechaEmisionDocumentos() {
        return fechaEmisionDocumentos;
    }

    public String getFechaGenerarResumen() {
        return fechaGenerarResumen;
    }

    public String getIdentificador() {
        return identificador;
    }

    public Integer getResumenId() {
        return resumenId;
    }

    public SummaryInvoiceLine[] getSummaryInvoiceLines() {
        return summaryInvoiceLines;
    }

    public String getTicket() {
        return ticket;
    }
}
