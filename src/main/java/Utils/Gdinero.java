package Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The money of one sales line. Prices include IGV (the sales tax), as the shop shows them:
 * gross = quantity x price; the discount is the percentage of the gross; the percepción (an
 * advance of tax charged on top) is its percentage of the net; total = net + percepción.
 * From a total (setValtotal) come the sub-total without IGV and the IGV, after taking out the
 * percepción set so far, and the price or the quantity that give that total.
 * Amounts come back as plain number texts with 2 decimals ("1234.5"), as the grids keep them.
 */
public class Gdinero {

    private double cantida;
    private double precio;
    /**
     * Starts at 0, so until a rate is set the amounts carry no IGV. A null rate also counts as 0
     * (see igv()).
     */
    private Double porcent_igv = 0d;
    private double porcentdscto;
    private double imp_dscto;
    private double porcent_Percepcion;
    private double valtotal;

    /**
     * NaN and infinity become 0, so the grids never show them. BigDecimal.valueOf rounds the
     * double's shortest text, so 2.675 gives 2.68 rather than 2.67.
     */
    public double redondear(double valor, int decimales) {
        if (Double.isNaN(valor) || Double.isInfinite(valor)) {
            return 0d;
        }
        return BigDecimal.valueOf(valor).setScale(decimales, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * String.valueOf drops trailing zeros (1234.50 gives "1234.5"), and from 10,000,000 up it
     * writes E notation, as in 1.0E7.
     */
    private static String texto(double valor) {
        return String.valueOf(valor);
    }

    private double igv() {
        return porcent_igv == null ? 0d : porcent_igv;
    }

    private double bruto() {
        return redondear(cantida * precio, 2);
    }

    /** The line after its discount, before the percepción. */
    private double neto() {
        return redondear(bruto() - getDescuento(), 2);
    }

    /** The total set, without the percepción set so far. */
    private double totalSinPercepcion() {
        // Left unrounded, so the derived price and quantity start from the exact figure.
        return valtotal / (1 + porcent_Percepcion / 100);
    }

    public String getResImporteBruto() {
        return texto(bruto());
    }

    /** The discount: its percentage of the gross. */
    public double getDescuento() {
        return redondear(bruto() * porcentdscto / 100, 2);
    }

    /**
     * Example: 3 x 10.50 = 31.50, less 10% (3.15), gives a net of 28.35. At 2%, 28.35 x 0.02 =
     * 0.567, and the total 28.917 rounds to 28.92.
     */
    public String getResTotal() {
        return texto(redondear(neto() + neto() * porcent_Percepcion / 100, 2));
    }

    public String resSubTotal() {
        // Example: a total of 118 with no percepción and 18% IGV gives 118 / 1.18 = 100.00.
        return texto(redondear(totalSinPercepcion() / (1 + igv() / 100), 2));
    }

    public String resValIgv() {
        double sinPercepcion = redondear(totalSinPercepcion(), 2);
        // The IGV is the rounded total less the rounded sub-total, so the sub-total plus the IGV
        // gives back the shown total.
        return texto(redondear(sinPercepcion - Double.parseDouble(resSubTotal()), 2));
    }

    public String resValPercepcion() {
        return texto(redondear(neto() * porcent_Percepcion / 100, 2));
    }

    /** The unit price after the discount, without the percepción. */
    public String PreSinPercep() {
        // With no quantity there is nothing to divide by, so the price set is given back.
        return texto(cantida == 0 ? precio : redondear(neto() / cantida, 2));
    }

    public String ResTotSinPercep() {
        return texto(neto());
    }

    /** The unit price that gives the total for the quantity (and the discount) set. */
    public String resValPrecio() {
        // Example: a total of 100 for 4 units at a 20% discount gives 100 / (4 x 0.8) = 31.25. A
        // zero factor (no quantity, or a 100% discount) gives 0 instead of dividing.
        double factor = cantida * (1 - porcentdscto / 100);
        return texto(factor == 0 ? 0d : redondear(totalSinPercepcion() / factor, 4));
    }

    /** The quantity that gives the total at the price (and the discount) set. */
    public String resValcantidad() {
        double factor = precio * (1 - porcentdscto / 100);
        return texto(factor == 0 ? 0d : redondear(totalSinPercepcion() / factor, 4));
    }

    /** The total set, without IGV. */
    public String getValorVenta() {
        // Unlike resSubTotal, this keeps any percepción inside the total.
        return texto(redondear(valtotal / (1 + igv() / 100), 2));
    }

    /** The IGV in the total set. */
    public String getValIgv() {
        return texto(redondear(valtotal - Double.parseDouble(getValorVenta()), 2));
    }

    public double getPrecio() {
        return precio;
    }

    public double getImp_dscto() {
        return imp_dscto;
    }

    public void setCantida(double cantida) {
        this.cantida = cantida;
    }

    public void setPrecio(double precio) {
        this.precio = precio;
    }

    /**
     * Both overloads exist so that a boxed null is accepted. A null rate counts as 0.
     */
    public void setPorcent_igv(Double porcent_igv) {
        this.porcent_igv = porcent_igv;
    }

    public void setPorcent_igv(double porcent_igv) {
        this.porcent_igv = porcent_igv;
    }

    public void setPorcentdscto(double porcentdscto) {
        this.porcentdscto = porcentdscto;
    }

    /** The discount amount of the line, when the caller has already taken it off the price. */
    public void setImp_dscto(double imp_dscto) {
        this.imp_dscto = imp_dscto;
    }

    public void setPorcent_Percepcion(double porcent_Percepcion) {
        this.porcent_Percepcion = porcent_Percepcion;
    }

    public void setValtotal(double valtotal) {
        this.valtotal = valtotal;
    }
}
