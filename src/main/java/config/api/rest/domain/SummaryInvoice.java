/*
 * Holds a summary of several documents: identifying numbers, two date strings, a ticket and an
 * array of SummaryInvoiceLine rows. Values are only stored and returned, and the lines are kept by
 * reference.
 */
package config.api.rest.domain;

public class SummaryInvoice {

    private Integer correlativo;
    private String fechaEmisionDocumentos;
    private String fechaGenerarResumen;
    private String identificador;
    private Integer resumenId;
    private SummaryInvoiceLine[] summaryInvoiceLines;
    /**
     * Text that stays null until set; nothing here fills it in.
     */
    private String ticket;

    public void setCorrelativo(Integer correlativo) {
        this.correlativo = correlativo;
    }

    /**
     * Overload for a primitive int, which is autoboxed into the Integer field; the Integer version
     * above also accepts null.
     */
    public void setCorrelativo(int correlativo) {
        this.correlativo = correlativo;
    }

    public void setFechaEmisionDocumentos(String fechaEmisionDocumentos) {
        this.fechaEmisionDocumentos = fechaEmisionDocumentos;
    }

    public void setFechaGenerarResumen(String fechaGenerarResumen) {
        this.fechaGenerarResumen = fechaGenerarResumen;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    public void setResumenId(Integer resumenId) {
        this.resumenId = resumenId;
    }

    /**
     * Narrows a long to int with a cast, which keeps only the low 32 bits. 2147483648L is stored
     * as -2147483648, while values within int range pass unchanged.
     */
    public void setResumenId(long resumenId) {
        this.resumenId = (int) resumenId;
    }

    public void setSummaryInvoiceLines(SummaryInvoiceLine[] summaryInvoiceLines) {
        this.summaryInvoiceLines = summaryInvoiceLines;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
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
