/*
 * Holds one row of a SummaryInvoice: a DocumentType, an identity document type and number, a
 * referenced series and document type, a state string and a set of BigDecimal totals. It only
 * stores and returns values, and no total is derived from the others.
 */
package config.api.rest.domain;

import java.math.BigDecimal;

public class SummaryInvoiceLine {

    /**
     * The only primitive field. It reads 0, not null, when never set, so a real 0 cannot be told
     * apart from an unset id.
     */
    private int detalleResumenId;
    /**
     * The same DocumentType class that Invoice uses. Its values are set independently of
     * serieNumero below, which is not derived from them.
     */
    private DocumentType documentoId;
    private String estadoItem;
    private BigDecimal impTotalOtrosCargos;
    private BigDecimal impTotalVentas;
    private String nroDocidentidad;
    /**
     * A Short, so values above 32767 do not fit, and a caller converting an int must stay within
     * that range. Null is allowed.
     */
    private Short numeroFila;
    private String serieNumero;
    /**
     * serieNumeroRef and tipoDocumentoRef are separate strings with no link to documentoId.
     */
    private String serieNumeroRef;
    private String tipoDocumentoRef;
    private String tipodocIdentidad;
    /**
     * The totals are independent of one another. With valorVentaGrabada 100 and totalIGV 10,
     * impTotalVentas keeps whatever was set; it is not computed as 110.
     */
    private BigDecimal totalIGV;
    private BigDecimal totalISC;
    private BigDecimal totalOtrosTributos;
    private BigDecimal valorVentaExonerada;
    private BigDecimal valorVentaGrabada;
    private BigDecimal valorVentaInafecta;
    /**
     * Kept apart from the three valorVenta fields and not added to any of them.
     */
    private BigDecimal ventaGratuita;

    public void setDetalleResumenId(int detalleResumenId) {
        this.detalleResumenId = detalleResumenId;
    }

    public void setDocumentoId(DocumentType documentoId) {
        this.documentoId = documentoId;
    }

    public void setEstadoItem(String estadoItem) {
        this.estadoItem = estadoItem;
    }

    public void setImpTotalOtrosCargos(BigDecimal impTotalOtrosCargos) {
        this.impTotalOtrosCargos = impTotalOtrosCargos;
    }

    public void setImpTotalVentas(BigDecimal impTotalVentas) {
        this.impTotalVentas = impTotalVentas;
    }

    public void setNroDocidentidad(String nroDocidentidad) {
        this.nroDocidentidad = nroDocidentidad;
    }

    /**
     * Accepts null. getNumeroFila then returns null, and unboxing that into a short throws
     * NullPointerException.
     */
    public void setNumeroFila(Short numeroFila) {
        this.numeroFila = numeroFila;
    }

    public void setSerieNumero(String serieNumero) {
        this.serieNumero = serieNumero;
    }

    public void setSerieNumeroRef(String serieNumeroRef) {
        this.serieNumeroRef = serieNumeroRef;
    }

    public void setTipoDocumentoRef(String tipoDocumentoRef) {
        this.tipoDocumentoRef = tipoDocumentoRef;
    }

    public void setTipodocIdentidad(String tipodocIdentidad) {
        this.tipodocIdentidad = tipodocIdentidad;
    }

    public void setTotalIGV(BigDecimal totalIGV) {
        this.totalIGV = totalIGV;
    }

    public void setTotalISC(BigDecimal totalISC) {
        this.totalISC = totalISC;
    }

    public void setTotalOtrosTributos(BigDecimal totalOtrosTributos) {
        this.totalOtrosTributos = totalOtrosTributos;
    }

    public void setValorVentaExonerada(BigDecimal valorVentaExonerada) {
        this.valorVentaExonerada = valorVentaExonerada;
    }

    public void setValorVentaGrabada(BigDecimal valorVentaGrabada) {
        this.valorVentaGrabada = valorVentaGrabada;
    }

    public void setValorVentaInafecta(BigDecimal valorVentaInafecta) {
        this.valorVentaInafecta = valorVentaInafecta;
    }

    public void setVentaGratuita(BigDecimal ventaGratuita) {
        this.ventaGratuita = ventaGratuita;
    }

    /**
     * Returns 0 when setDetalleResumenId was never called.
     */
    public int getDetalleResumenId() {
        return detalleResumenId;
    }

    public DocumentType getDocumentoId() {
        return documentoId;
    }

    public String getEstadoItem() {
        return estadoItem;
    }

    public BigDecimal getImpTotalOtrosCargos() {
        return impTotalOtrosCargos;
    }

    public BigDecimal getImpTotalVentas() {
        return impTotalVentas;
    }

    public String getNroDocidentidad() {
        return nroDocidentidad;
    }

    public Short getNumeroFila() {
        return numeroFila;
    }

    public String getSerieNumero() {
        return serieNumero;
    }

    public String getSerieNumeroRef() {
        return serieNumeroRef;
    }

    public String getTipoDocumentoRef() {
        return tipoDocumentoRef;
    }

    public String getTipodocIdentidad() {
        return tipodocIdentidad;
    }

    public BigDecimal getTotalIGV() {
        return totalIGV;
    }

    public BigDecimal getTotalISC() {
        return totalISC;
    }

    public BigDecimal getTotalOtrosTributos() {
        return totalOtrosTributos;
    }

    public BigDecimal getValorVentaExonerada() {
        return valorVentaExonerada;
    }

    public BigDecimal getValorVentaGrabada() {
        return valorVentaGrabada;
    }

    public BigDecimal getValorVentaInafecta() {
        return valorVentaInafecta;
    }

    public BigDecimal getVentaGratuita() {
        return ventaGratuita;
    }
}
