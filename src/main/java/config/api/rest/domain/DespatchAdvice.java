/*
 * A plain bean: each field has a getter and a setter that store and return it unchanged, with no
 * checks between fields, and every field starts null. It reuses shared types: Company for the
 * three parties, Address for both points, DocumentType for its own number and for a related
 * document, and InvoiceLine for the goods.
 */
package config.api.rest.domain;

import java.math.BigDecimal;

/**
 * A remission guide (despatch advice) as the invoicing service takes it: the guide's number, the
 * sender, the addressee and the carrier, why and how the goods travel, where from and where to,
 * and the goods (lines with quantity, unit, code and description).
 */
public class DespatchAdvice {

    private DocumentType documentId;
    /**
     * Dates here are text, so their format is whatever the caller writes; fechaEmision and
     * fechaInicioTraslado are not compared.
     */
    private String fechaEmision;
    private Company remitente;
    private Company destinatario;
    private Company transportista;
    /**
     * motivoTraslado and modalidadTraslado are free text here; no list of allowed values is
     * enforced in this class.
     */
    private String motivoTraslado;
    private String descripcionMotivo;
    private String modalidadTraslado;
    private String fechaInicioTraslado;
    /**
     * pesoBruto is a BigDecimal, so decimal weights stay exact; it is null, not zero, until set.
     */
    private BigDecimal pesoBruto;
    private String placa;
    private Address puntoPartida;
    private Address puntoLlegada;
    /**
     * The related document has the same type as documentId but is a separate object, and null is
     * allowed here.
     */
    private DocumentType documentoRelacionado;
    private String observaciones;
    /**
     * The goods are InvoiceLine objects, the type also used for invoice lines.
     */
    private InvoiceLine[] despatchLines;

    public DocumentType getDocumentId() {
        return documentId;
    }

    public void setDocumentId(DocumentType documentId) {
        this.documentId = documentId;
    }

    public String getFechaEmision() {
        return fechaEmision;
    }

    public void setFechaEmision(String fechaEmision) {
        this.fechaEmision = fechaEmision;
    }

    public Company getRemitente() {
        return remitente;
    }

    public void setRemitente(Company remitente) {
        this.remitente = remitente;
    }

    public Company getDestinatario() {
        return destinatario;
    }

    public void setDestinatario(Company destinatario) {
        this.destinatario = destinatario;
    }

    public Company getTransportista() {
        return transportista;
    }

    public void setTransportista(Company transportista) {
        this.transportista = transportista;
    }

    public String getMotivoTraslado() {
        return motivoTraslado;
    }

    public void setMotivoTraslado(String motivoTraslado) {
        this.motivoTraslado = motivoTraslado;
    }

    public String getDescripcionMotivo() {
        return descripcionMotivo;
    }

    public void setDescripcionMotivo(String descripcionMotivo) {
        this.descripcionMotivo = descripcionMotivo;
    }

    public String getModalidadTraslado() {
        return modalidadTraslado;
    }

    public void setModalidadTraslado(String modalidadTraslado) {
        this.modalidadTraslado = modalidadTraslado;
    }

    public String getFechaInicioTraslado() {
        return fechaInicioTraslado;
    }

    public void setFechaInicioTraslado(String fechaInicioTraslado) {
        this.fechaInicioTraslado = fechaInicioTraslado;
    }

    public BigDecimal getPesoBruto() {
        return pesoBruto;
    }

    public void setPesoBruto(BigDecimal pesoBruto) {
        this.pesoBruto = pesoBruto;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public Address getPuntoPartida() {
        return puntoPartida;
    }

    public void setPuntoPartida(Address puntoPartida) {
        this.puntoPartida = puntoPartida;
    }

    public Address getPuntoLlegada() {
        return puntoLlegada;
    }

    public void setPuntoLlegada(Address puntoLlegada) {
        this.puntoLlegada = puntoLlegada;
    }

    public DocumentType getDocumentoRelacionado() {
        return documentoRelacionado;
    }

    public void setDocumentoRelacionado(DocumentType documentoRelacionado) {
        this.documentoRelacionado = documentoRelacionado;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public InvoiceLine[] getDespatchLines() {
        return despatchLines;
    }

    /**
     * The array is stored as passed, not copied, so later changes the caller makes to it show
     * through the getter.
     */
    public void setDespatchLines(InvoiceLine[] despatchLines) {
        this.despatchLines = despatchLines;
    }
}
