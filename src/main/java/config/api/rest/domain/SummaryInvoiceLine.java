package config.api.rest.domain;

import java.math.BigDecimal;

public class SummaryInvoiceLine {

    private int detalleResumenId;
    private DocumentType documentoId;
    private String estadoItem;
    private BigDecimal impTotalOtrosCargos;
    private BigDecimal impTotalVentas;
    private String nroDocidentidad;
    private Short numeroFila;
    private String serieNumero;
    private String serieNumeroRef;
    private String tipoDocumentoRef;
    private String tipodocIdentidad;
    private BigDecimal totalIGV;
    private BigDecimal totalISC;
    private BigDecimal totalOtrosTributos;
    private BigDecimal valorVentaExonerada;
    private BigDecimal valorVentaGrabada;
    private BigDecimal valorVentaInafecta;
    private BigDecimal ventaGratuita;

    public void setDetalleResumenId(int p0) {
        this.detalleResumenId = p0;
    }

    public void setDocumentoId(DocumentType p0) {
        this.documentoId = p0;
    }

    public void setEstadoItem(String p0) {
        this.estadoItem = p0;
    }

    public void setImpTotalOtrosCargos(BigDecimal p0) {
        this.impTotalOtrosCargos = p0;
    }

    public void setImpTotalVentas(BigDecimal p0) {
        this.impTotalVentas = p0;
    }

    public void setNroDocidentidad(String p0) {
        this.nroDocidentidad = p0;
    }

    public void setNumeroFila(Short p0) {
        this.numeroFila = p0;
    }

    public void setSerieNumero(String p0) {
        this.serieNumero = p0;
    }

    public void setSerieNumeroRef(String p0) {
        this.serieNumeroRef = p0;
    }

    public void setTipoDocumentoRef(String p0) {
        this.tipoDocumentoRef = p0;
    }

    public void setTipodocIdentidad(String p0) {
        this.tipodocIdentidad = p0;
    }

    public void setTotalIGV(BigDecimal p0) {
        this.totalIGV = p0;
    }

    public void setTotalISC(BigDecimal p0) {
        this.totalISC = p0;
    }

    public void setTotalOtrosTributos(BigDecimal p0) {
        this.totalOtrosTributos = p0;
    }

    public void setValorVentaExonerada(BigDecimal p0) {
        this.valorVentaExonerada = p0;
    }

    public void setValorVentaGrabada(BigDecimal p0) {
        this.valorVentaGrabada = p0;
    }

    public void setValorVentaInafecta(BigDecimal p0) {
        this.valorVentaInafecta = p0;
    }

    public void setVentaGratuita(BigDecimal p0) {
        this.ventaGratuita = p0;
    }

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
