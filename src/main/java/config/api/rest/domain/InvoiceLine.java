package config.api.rest.domain;

import java.math.BigDecimal;

public class InvoiceLine {

    private String afectacionIgv;
    private BigDecimal cantidad;
    private String codigoProducto;
    private String descripcionLinea;
    private BigDecimal igvItem;
    private BigDecimal impVentaItem;
    private BigDecimal impVentaUnitario;
    private BigDecimal iscItem;
    private Integer ordenItem;
    private BigDecimal precioOpOnerosa;
    private BigDecimal precioUnitario;
    private String tipoPrecio;
    private String unidad;
    private String unidadTexto;

    public void setAfectacionIgv(String p0) {
        this.afectacionIgv = p0;
    }

    public void setCantidad(BigDecimal p0) {
        this.cantidad = p0;
    }

    public void setCodigoProducto(String p0) {
        this.codigoProducto = p0;
    }

    public void setDescripcionLinea(String p0) {
        this.descripcionLinea = p0;
    }

    public void setIgvItem(BigDecimal p0) {
        this.igvItem = p0;
    }

    public void setImpVentaItem(BigDecimal p0) {
        this.impVentaItem = p0;
    }

    public void setImpVentaUnitario(BigDecimal p0) {
        this.impVentaUnitario = p0;
    }

    public void setIscItem(BigDecimal p0) {
        this.iscItem = p0;
    }

    public void setOrdenItem(Integer p0) {
        this.ordenItem = p0;
    }

    public void setPrecioOpOnerosa(BigDecimal p0) {
        this.precioOpOnerosa = p0;
    }

    public void setPrecioUnitario(BigDecimal p0) {
        this.precioUnitario = p0;
    }

    public void setTipoPrecio(String p0) {
        this.tipoPrecio = p0;
    }

    public void setUnidad(String p0) {
        this.unidad = p0;
    }

    public void setUnidadTexto(String p0) {
        this.unidadTexto = p0;
    }

    public String getAfectacionIgv() {
        return afectacionIgv;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public String getCodigoProducto() {
        return codigoProducto;
    }

    public String getDescripcionLinea() {
        return descripcionLinea;
    }

    public BigDecimal getIgvItem() {
        return igvItem;
    }

    public BigDecimal getImpVentaItem() {
        return impVentaItem;
    }

    public BigDecimal getImpVentaUnitario() {
        return impVentaUnitario;
    }

    public BigDecimal getIscItem() {
        return iscItem;
    }

    public Integer getOrdenItem() {
        return ordenItem;
    }

    public BigDecimal getPrecioOpOnerosa() {
        return precioOpOnerosa;
    }

    public BigDecimal getPrecioUnitario() {
        return precioUnitario;
    }

    public String getTipoPrecio() {
        return tipoPrecio;
    }

    public String getUnidad() {
        return unidad;
    }

    public String getUnidadTexto() {
        return unidadTexto;
    }
}
