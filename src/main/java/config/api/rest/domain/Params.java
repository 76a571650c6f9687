/*
 * Bundles one request: the security credentials plus a payload, which may be a document query, an
 * invoice, a summary or a despatch advice. Nothing stops several payloads from being set at once.
 * Under Jackson's NON_NULL rule each null field is omitted, so setting only security and invoice
 * writes an object with just those two properties.
 */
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

    public void setDocument(ConsultDocumentType document) {
        this.document = document;
    }

    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
    }

    public void setSecurity(Credential security) {
        this.security = security;
    }

    public void setSummary(SummaryInvoice summary) {
        this.summary = summary;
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

    public void setDespatchAdvice(DespatchAdvice despatchAdvice) {
        this.despatchAdvice = despatchAdvice;
    }
}
