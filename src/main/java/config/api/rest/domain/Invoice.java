package config.api.rest.domain;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Invoice {

    private Company adquiriente;
    private String condicionVenta;
    private DocumentType documentId;
    private DocumentType documentoModifica;
    private Enterprise empresa;
    private String fechaEmision;
    private String fechaVencimiento;
    private DocumentType guiaRemision;
    private BigDecimal impBasePercepcion;
    private BigDecimal impBonificacion2004;
    private BigDecimal impDescuento2005;
    private BigDecimal impDetraccion;
    private BigDecimal impDetraccion2003;
    private BigDecimal impFise3001;
    private BigDecimal impIgv;
    private BigDecimal impIsc;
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
    private BigDecimal impVentaTotal;
    private ArrayList informacionAdicional;
    private InvoiceLine[] invoiceLines;
    private String lugar;
    private String moneda;
    private String nroResolucion;
    private String[] obsCancelado;
    private String[] obsNota;
    private String[] observaciones;
    private BigDecimal porcentDetraccion;
    private BigDecimal subTotal1005;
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

    public BigDecimal getImpIgv() {
        return impIgv;
    }

    public BigDecimal getImpVentaTotal() {
        return impVentaTotal;
    }

    public void setAdquiriente(Company p0) {
        this.adquiriente = p0;
    }

    public void setCondicionVenta(String p0) {
        this.condicionVenta = p0;
    }

    public void setDocumentId(DocumentType p0) {
        this.documentId = p0;
    }

    public void setDocumentoModifica(DocumentType p0) {
        this.documentoModifica = p0;
    }

    public void setEmpresa(Enterprise p0) {
        this.empresa = p0;
    }

    public void setFechaEmision(String p0) {
        this.fechaEmision = p0;
    }

    public void setFechaVencimiento(String p0) {
        this.fechaVencimiento = p0;
    }

    public void setGuiaRemision(DocumentType p0) {
        this.guiaRemision = p0;
    }

    public void setImpBasePercepcion(BigDecimal p0) {
        this.impBasePercepcion = p0;
    }

    public void setImpBonificacion2004(BigDecimal p0) {
        this.impBonificacion2004 = p0;
    }

    public void setImpDescuento2005(BigDecimal p0) {
        this.impDescuento2005 = p0;
    }

    public void setImpDetraccion(BigDecimal p0) {
        this.impDetraccion = p0;
    }

    public void setImpDetraccion2003(BigDecimal p0) {
        this.impDetraccion2003 = p0;
    }

    public void setImpFise3001(BigDecimal p0) {
        this.impFise3001 = p0;
    }

    public void setImpIgv(BigDecimal p0) {
        this.impIgv = p0;
    }

    public void setImpIsc(BigDecimal p0) {
        this.impIsc = p0;
    }

    public void setImpLetras(String p0) {
        this.impLetras = p0;
    }

    public void setImpNetoPagar(BigDecimal p0) {
        this.impNetoPagar = p0;
    }

    public void setImpNetoPercepcion(BigDecimal p0) {
        this.impNetoPercepcion = p0;
    }

    public void setImpOtrosCargos(BigDecimal p0) {
        this.impOtrosCargos = p0;
    }

    public void setImpOtrosTributos(BigDecimal p0) {
        this.impOtrosTributos = p0;
    }

    public void setImpPercepcion2001(BigDecimal p0) {
        this.impPercepcion2001 = p0;
    }

    public void setImpRetencion2002(BigDecimal p0) {
        this.impRetencion2002 = p0;
    }

    public void setImpTipoCambio(BigDecimal p0) {
        this.impTipoCambio = p0;
    }

    public void setImpVenta1001(BigDecimal p0) {
        this.impVenta1001 = p0;
    }

    public void setImpVenta1002(BigDecimal p0) {
        this.impVenta1002 = p0;
    }

    public void setImpVenta1003(BigDecimal p0) {
        this.impVenta1003 = p0;
    }

    public void setImpVenta1004(BigDecimal p0) {
        this.impVenta1004 = p0;
    }

    public void setImpVentaTotal(BigDecimal p0) {
        this.impVentaTotal = p0;
    }

    public void setInformacionAdicional(ArrayList p0) {
        this.informacionAdicional = p0;
    }

    public void setInvoiceLines(InvoiceLine[] p0) {
        this.invoiceLines = p0;
    }

    public void setLugar(String p0) {
        this.lugar = p0;
    }

    public void setMoneda(String p0) {
        this.moneda = p0;
    }

    public void setNroResolucion(String p0) {
        this.nroResolucion = p0;
    }

    public void setObsCancelado(String[] p0) {
        this.obsCancelado = p0;
    }

    public void setObsNota(String[] p0) {
        this.obsNota = p0;
    }

    public void setObservaciones(String[] p0) {
        this.observaciones = p0;
    }

    public void setPorcentDetraccion(BigDecimal p0) {
        this.porcentDetraccion = p0;
    }

    public void setSubTotal1005(BigDecimal p0) {
        this.subTotal1005 = p0;
    }

    public void setSujetaDetraccion(String p0) {
        this.sujetaDetraccion = p0;
    }

    public void setVendedor(String p0) {
        this.vendedor = p0;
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

    public ArrayList getInformacionAdicional() {
        return informacionAdicional;
    }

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
