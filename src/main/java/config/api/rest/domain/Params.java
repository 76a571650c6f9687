package config.api.rest.domain;

public class Params {

    private ConsultDocumentType document;
    private Invoice invoice;
    private Credential security;
    private SummaryInvoice summary;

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
}
