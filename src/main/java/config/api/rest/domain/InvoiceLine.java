/*
 * Holds one line of an Invoice: a product code and description, quantity, unit, prices, per-line
 * amounts and an ordenItem position. Like Invoice, it only stores and returns values and does no
 * arithmetic between them.
 */
package config.api.rest.domain;

import java.math.BigDecimal;

public class InvoiceLine {

    private String afectacionIgv;
    /**
     * No product is computed. With cantidad 3 and precioUnitario 2.50, nothing here yields 7.50,
     * so the caller must set impVentaItem to match.
     */
    private BigDecimal cantidad;
    private String codigoProducto;
    private String descripcionLinea;
    private BigDecimal igvItem;
    private BigDecimal impVentaItem;
    private BigDecimal impVentaUnitario;
    private BigDecimal iscItem;
    /**
     * An Integer, so it can be null, and unboxing an unset value to int throws
     * NullPointerException. Nothing checks it for duplicates across the lines of one Invoice.
     */
    private Integer ordenItem;
    private BigDecimal precioOpOnerosa;
    private BigDecimal precioUnitario;
    /**
     * tipoPrecio and afectacionIgv are free text; no set of allowed values is enforced here.
     */
    private String tipoPrecio;
    /**
     * unidad and unidadTexto are independent strings; setting one does not fill the other.
     */
    private String unidad;
    private String unidadTexto;

    public void setAfectacionIgv(String afectacionIgv) {
        this.afectacionIgv = afectacionIgv;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public void setCodigoProducto(String codigoProducto) {
        this.codigoProducto = codigoProducto;
    }

    public void setDescripcionLinea(String descripcionLinea) {
        this.descripcionLinea = descripcionLinea;
    }

    public void setIgvItem(BigDecimal igvItem) {
        this.igvItem = igvItem;
    }

    public void setImpVentaItem(BigDecimal impVentaItem) {
        this.impVentaItem = impVentaItem;
    }

    public void setImpVentaUnitario(BigDecimal impVentaUnitario) {
        this.impVentaUnitario = impVentaUnitario;
    }

    public void setIscItem(BigDecimal iscItem) {
        this.iscItem = iscItem;
    }

    public void setOrdenItem(Integer ordenItem) {
        this.ordenItem = ordenItem;
    }

    public void setPrecioOpOnerosa(BigDecimal precioOpOnerosa) {
        this.precioOpOnerosa = precioOpOnerosa;
    }

    public void setPrecioUnitario(BigDecimal precioUnitario) {
        this.precioUnitario = precioUnitario;
    }

    public void setTipoPrecio(String tipoPrecio) {
        this.tipoPrecio = tipoPrecio;
    }

    public void setUnidad(String unidad) {
        this.unidad = unidad;
    }

    public void setUnidadTexto(String unidadTexto) {
        this.unidadTexto = unidadTexto;
    }

    public String getAfectacionIgv() {
        return afectacionIgv;
    }

    /**
     * Returns the BigDecimal as set, scale included.
     */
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

    /**
     * Returns null, not 0, when never set.
     */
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
