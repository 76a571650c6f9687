/*
 * Carries the whole content of one sales document as plain state: a Company in adquiriente, an
 * Enterprise in empresa, three DocumentType references, dates, many BigDecimal amounts, line items
 * and free-text observations. No method computes, rounds or cross-checks anything. Every amount
 * must be worked out by the caller before it is set, and each getter returns exactly what was last
 * stored, or null if nothing was. Arrays and the list are kept by reference, so later changes to a
 * passed array also change what this object reports.
 */
package config.api.rest.domain;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Invoice {

    private Company adquiriente;
    private String condicionVenta;
    /**
     * documentId, documentoModifica and guiaRemision all share the DocumentType shape. Only the
     * field they sit in tells them apart, so putting a value in the wrong one is not caught.
     */
    private DocumentType documentId;
    private DocumentType documentoModifica;
    private Enterprise empresa;
    /**
     * Dates are plain strings. Nothing here parses or checks their format, so whatever text the
     * caller sets is what later code reads back.
     */
    private String fechaEmision;
    private String fechaVencimiento;
    private DocumentType guiaRemision;
    /**
     * Every amount below is a BigDecimal that starts as null, not zero. Code that adds them must
     * test for null first, or it will throw NullPointerException.
     */
    private BigDecimal impBasePercepcion;
    private BigDecimal impBonificacion2004;
    private BigDecimal impDescuento2005;
    private BigDecimal impDetraccion;
    private BigDecimal impDetraccion2003;
    private BigDecimal impFise3001;
    private BigDecimal impIgv;
    private BigDecimal impIsc;
    /**
     * impLetras is text rather than a number, unlike the other imp fields around it, and nothing
     * keeps it in step with any amount.
     */
    private String impLetras;
    private BigDecimal impNetoPagar;
    private BigDecimal impNetoPercepcion;
    private BigDecimal impOtrosCargos;
    private BigDecimal impOtrosTributos;
    private BigDecimal impPercepcion2001;
    private BigDecimal impRetencion2002;
    private BigDecimal impTipoCambio;
    private BigDecimal impVenta1001;
    private BigDecimal impVenta1002;
    private BigDecimal impVenta1003;
    private BigDecimal impVenta1004;
    /**
     * Compare amounts with compareTo, because BigDecimal.equals also compares scale. new
     * BigDecimal("1.0") and new BigDecimal("1.00") are not equal, although compareTo returns 0.
     */
    private BigDecimal impVentaTotal;
    /**
     * A raw ArrayList, so any kind of element can be added and nothing checks it. Readers must
     * cast each element themselves and can hit ClassCastException.
     */
    private ArrayList informacionAdicional;
    /**
     * Line items as an array. It may be null or empty, and its order is whatever the caller built,
     * since nothing here sorts by InvoiceLine ordenItem.
     */
    private InvoiceLine[] invoiceLines;
    private String lugar;
    private String moneda;
    private String nroResolucion;
    /**
     * Three separate string arrays; none is copied, trimmed or joined here.
     */
    private String[] obsCancelado;
    private String[] obsNota;
    private String[] observaciones;
    /**
     * Stored beside impDetraccion but not linked to it, so setting one does not recalculate the
     * other.
     */
    private BigDecimal porcentDetraccion;
    private BigDecimal subTotal1005;
    /**
     * A String rather than a boolean, so any text is accepted and the meaning of each value is
     * left to the code that reads it.
     */
    private String sujetaDetraccion;
    private String vendedor;

    public Company getAdquiriente() {
        return adquiriente;
    }

    public DocumentType getDocumentId() {
        return documentId;
    }

    public String getFechaEmision() {
        return fechaEmision;
    }

    /**
     * Returns the value as set. It is not derived from the lines' igvItem values, so a caller that
     * changes the lines must update this too.
     */
    public BigDecimal getImpIgv() {
        return impIgv;
    }

    /**
     * Returns the value exactly as set. It is neither the sum of the lines nor the sum of the
     * impVenta fields.
     */
    public BigDecimal getImpVentaTotal() {
        return impVentaTotal;
    }

    /**
     * Setters store the given reference without a copy or a check; null is accepted and clears the
     * field.
     */
    public void setAdquiriente(Company adquiriente) {
        this.adquiriente = adquiriente;
    }

    public void setCondicionVenta(String condicionVenta) {
        this.condicionVenta = condicionVenta;
    }

    public void setDocumentId(DocumentType documentId) {
        this.documentId = documentId;
    }

    public void setDocumentoModifica(DocumentType documentoModifica) {
        this.documentoModifica = documentoModifica;
    }

    public void setEmpresa(Enterprise empresa) {
        this.empresa = empresa;
    }

    public void setFechaEmision(String fechaEmision) {
        this.fechaEmision = fechaEmision;
    }

    public void setFechaVencimiento(String fechaVencimiento) {
        this.fechaVencimiento = fechaVencimiento;
    }

    public void setGuiaRemision(DocumentType guiaRemision) {
        this.guiaRemision = guiaRemision;
    }

    public void setImpBasePercepcion(BigDecimal impBasePercepcion) {
        this.impBasePercepcion = impBasePercepcion;
    }

    public void setImpBonificacion2004(BigDecimal impBonificacion2004) {
        this.impBonificacion2004 = impBonificacion2004;
    }

    public void setImpDescuento2005(BigDecimal impDescuento2005) {
        this.impDescuento2005 = impDescuento2005;
    }

    public void setImpDetraccion(BigDecimal impDetraccion) {
        this.impDetraccion = impDetraccion;
    }

    public void setImpDetraccion2003(BigDecimal impDetraccion2003) {
        this.impDetraccion2003 = impDetraccion2003;
    }

    public void setImpFise3001(BigDecimal impFise3001) {
        this.impFise3001 = impFise3001;
    }

    public void setImpIgv(BigDecimal impIgv) {
        this.impIgv = impIgv;
    }

    public void setImpIsc(BigDecimal impIsc) {
        this.impIsc = impIsc;
    }

    public void setImpLetras(String impLetras) {
        this.impLetras = impLetras;
    }

    public void setImpNetoPagar(BigDecimal impNetoPagar) {
        this.impNetoPagar = impNetoPagar;
    }

    public void setImpNetoPercepcion(BigDecimal impNetoPercepcion) {
        this.impNetoPercepcion = impNetoPercepcion;
    }

    public void setImpOtrosCargos(BigDecimal impOtrosCargos) {
        this.impOtrosCargos = impOtrosCargos;
    }

    public void setImpOtrosTributos(BigDecimal impOtrosTributos) {
        this.impOtrosTributos = impOtrosTributos;
    }

    public void setImpPercepcion2001(BigDecimal impPercepcion2001) {
        this.impPercepcion2001 = impPercepcion2001;
    }

    public void setImpRetencion2002(BigDecimal impRetencion2002) {
        this.impRetencion2002 = impRetencion2002;
    }

    public void setImpTipoCambio(BigDecimal impTipoCambio) {
        this.impTipoCambio = impTipoCambio;
    }

    public void setImpVenta1001(BigDecimal impVenta1001) {
        this.impVenta1001 = impVenta1001;
    }

    public void setImpVenta1002(BigDecimal impVenta1002) {
        this.impVenta1002 = impVenta1002;
    }

    public void setImpVenta1003(BigDecimal impVenta1003) {
        this.impVenta1003 = impVenta1003;
    }

    public void setImpVenta1004(BigDecimal impVenta1004) {
        this.impVenta1004 = impVenta1004;
    }

    public void setImpVentaTotal(BigDecimal impVentaTotal) {
        this.impVentaTotal = impVentaTotal;
    }

    public void setInformacionAdicional(ArrayList informacionAdicional) {
        this.informacionAdicional = informacionAdicional;
    }

    /**
     * The array itself is kept, so a caller that later writes into it also changes this invoice's
     * lines.
     */
    public void setInvoiceLines(InvoiceLine[] invoiceLines) {
        this.invoiceLines = invoiceLines;
    }

    public void setLugar(String lugar) {
        this.lugar = lugar;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    public void setNroResolucion(String nroResolucion) {
        this.nroResolucion = nroResolucion;
    }

    public void setObsCancelado(String[] obsCancelado) {
        this.obsCancelado = obsCancelado;
    }

    public void setObsNota(String[] obsNota) {
        this.obsNota = obsNota;
    }

    public void setObservaciones(String[] observaciones) {
        this.observaciones = observaciones;
    }

    public void setPorcentDetraccion(BigDecimal porcentDetraccion) {
        this.porcentDetraccion = porcentDetraccion;
    }

    public void setSubTotal1005(BigDecimal subTotal1005) {
        this.subTotal1005 = subTotal1005;
    }

    public void setSujetaDetraccion(String sujetaDetraccion) {
        this.sujetaDetraccion = sujetaDetraccion;
    }

    public void setVendedor(String vendedor) {
        this.vendedor = vendedor;
    }

    public String getCondicionVenta() {
        return condicionVenta;
    }

    public DocumentType getDocumentoModifica() {
        return documentoModifica;
    }

    public Enterprise getEmpresa() {
        return empresa;
    }

    public String getFechaVencimiento() {
        return fechaVencimiento;
    }

    public DocumentType getGuiaRemision() {
        return guiaRemision;
    }

    public BigDecimal getImpBasePercepcion() {
        return impBasePercepcion;
    }

    public BigDecimal getImpBonificacion2004() {
        return impBonificacion2004;
    }

    public BigDecimal getImpDescuento2005() {
        return impDescuento2005;
    }

    public BigDecimal getImpDetraccion() {
        return impDetraccion;
    }

    public BigDecimal getImpDetraccion2003() {
        return impDetraccion2003;
    }

    public BigDecimal getImpFise3001() {
        return impFise3001;
    }

    public BigDecimal getImpIsc() {
        return impIsc;
    }

    public String getImpLetras() {
        return impLetras;
    }

    public BigDecimal getImpNetoPagar() {
        return impNetoPagar;
    }

    public BigDecimal getImpNetoPercepcion() {
        return impNetoPercepcion;
    }

    public BigDecimal getImpOtrosCargos() {
        return impOtrosCargos;
    }

    public BigDecimal getImpOtrosTributos() {
        return impOtrosTributos;
    }

    public BigDecimal getImpPercepcion2001() {
        return impPercepcion2001;
    }

    public BigDecimal getImpRetencion2002() {
        return impRetencion2002;
    }

    public BigDecimal getImpTipoCambio() {
        return impTipoCambio;
    }

    public BigDecimal getImpVenta1001() {
        return impVenta1001;
    }

    public BigDecimal getImpVenta1002() {
        return impVenta1002;
    }

    public BigDecimal getImpVenta1003() {
        return impVenta1003;
    }

    public BigDecimal getImpVenta1004() {
        return impVenta1004;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this invoice.
     */
    public ArrayList getInformacionAdicional() {
        return informacionAdicional;
    }

    /**
     * Returns the stored array rather than a copy, or null if setInvoiceLines was never called.
     */
    public InvoiceLine[] getInvoiceLines() {
        return invoiceLines;
    }

    public String getLugar() {
        return lugar;
    }

    public String getMoneda() {
        return moneda;
    }

    public String getNroResolucion() {
        return nroResolucion;
    }

    public String[] getObsCancelado() {
        return obsCancelado;
    }

    public String[] getObsNota() {
        return obsNota;
    }

    public String[] getObservaciones() {
        return observaciones;
    }

    /**
     * BigDecimal keeps the scale it was given, so 10 and 10.00 are stored, and printed,
     * differently.
     */
    public BigDecimal getPorcentDetraccion() {
        return porcentDetraccion;
    }

    public BigDecimal getSubTotal1005() {
        return subTotal1005;
    }

    public String getSujetaDetraccion() {
        return sujetaDetraccion;
    }

    public String getVendedor() {
        return vendedor;
    }
}
