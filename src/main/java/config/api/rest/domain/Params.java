package config.api.rest.domain;

import com.fasterxml.jackson.annotation.JsonInclude;

/** What goes to the invoicing service: the credentials and one document (or a summary). */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Params {

    private ConsultDocumentType document;
    private Invoice invoice;
    private Credential security;
    private SummaryInvoice summary;
    private DespatchAdvice despatchAdvice;

    public Invoice getInvoice() {
        return invoice;
    }

    public void setDocument(ConsultDocumentType p0) {
        this.document = p0;
    }

    public void setInvoice(Invoice p0) {
        this.invoice = p0;
    }

    public void setSecurity(Credential p0) {
        this.security = p0;
    }

    public void setSummary(SummaryInvoice p0) {
        this.summary = p0;
    }

    public ConsultDocumentType getDocument() {
        return document;
    }

    public Credential getSecurity() {
        return security;
    }

    public SummaryInvoice getSummary() {
        return summary;
    }

    public DespatchAdvice getDespatchAdvice() {
        return despatchAdvice;
    }

    public void setDespatchAdvice(DespatchAdvice p0) {
        this.despatchAdvice = p0;
    }
}
