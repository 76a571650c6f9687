package Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic of a sale line and of a document total. Prices include IGV: the gross amount
 * is quantity x price, the total is the gross less the percentage discount (setPorcentdscto; a
 * discount amount set with setImp_dscto has already been taken off the unit price by the
 * screens), and a total set with setValtotal splits into value
 * of sale (total / (1 + igv%)) and IGV. Results are plain numbers ("1234.50") that the screens
 * format themselves.
 */
public class Gdinero {

    private double cantida;
    private Object descuento;
    private double porcent_Percepcion;
    private Double porcent_igv = 0d;
    private double porcentdscto;
    private double precio;
    private Double imp_dscto;
    private String resImporteBruto;
    private String resTotal;
    private String valIgv;
    private String valorVenta;
    private double valtotal;

    private static String num(double v, int decimals) {
        return BigDecimal.valueOf(v).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    private double bruto() {
        return cantida * precio;
    }

    /** The discount by percentage; an amount set with setImp_dscto is already off the price. */
    private double dscto() {
        return bruto() * porcentdscto / 100;
    }

    private double base(double total) {
        return total / (1 + (porcent_igv == null ? 0 : porcent_igv) / 100);
    }

    /** Unit price without perception. */
    public String PreSinPercep() {
        return num(precio, 2);
    }

    /** Line total without perception. */
    public String ResTotSinPercep() {
        return num(bruto() - dscto(), 2);
    }

    public Object getDescuento() {
        descuento = num(dscto(), 2);
        return descuento;
    }

    public String getResImporteBruto() {
        resImporteBruto = num(bruto(), 2);
        return resImporteBruto;
    }

    public String getResTotal() {
        resTotal = num(bruto() - dscto(), 2);
        return resTotal;
    }

    public String getValIgv() {
        valIgv = num(valtotal - base(valtotal), 2);
        return valIgv;
    }

    public String getValorVenta() {
        valorVenta = num(base(valtotal), 2);
        return valorVenta;
    }

    public double getPrecio() {
        return precio;
    }

    public double redondear(double p0, int p1) {
        return BigDecimal.valueOf(p0).setScale(p1, RoundingMode.HALF_UP).doubleValue();
    }

    public String resSubTotal() {
        return num(base(valtotal), 2);
    }

    public String resValIgv() {
        return num(valtotal - base(valtotal), 2);
    }

    public String resValPercepcion() {
        return num(valtotal * porcent_Percepcion / 100, 2);
    }

    /** Unit price that gives the set total for the set quantity. */
    public String resValPrecio() {
        return num(cantida == 0 ? 0 : valtotal / cantida, 4);
    }

    /** Quantity that gives the set total at the set price. */
    public String resValcantidad() {
        return num(precio == 0 ? 0 : valtotal / precio, 4);
    }

    public void setCantida(double p0) {
        this.cantida = p0;
    }

    public void setImp_dscto(double p0) {
        this.imp_dscto = p0;
    }

    public void setPorcent_Percepcion(double p0) {
        this.porcent_Percepcion = p0;
    }

    public void setPorcent_igv(Double p0) {
        this.porcent_igv = p0;
    }

    public void setPorcent_igv(double p0) {
        this.porcent_igv = (double) p0;
    }

    public void setPorcentdscto(double p0) {
        this.porcentdscto = p0;
    }

    public void setPrecio(double p0) {
        this.precio = p0;
    }

    public void setValtotal(double p0) {
        this.valtotal = p0;
    }
}
