/*
 * Holds one tax rate: its id, its amount as a BigDecimal, and whether it is a perception rather
 * than the plain sales tax. LIgv.Impuestos builds one of these per active igv row.
 */
package Common;

import java.math.BigDecimal;

/** A tax rate: the IGV or a perception rate. */
public class EIgv {

    private int id_igv;
    /**
     * LIgv builds this value from the column's text, so the rate keeps its exact decimal digits.
     */
    private BigDecimal imp_igv;
    private boolean is_percepcion;

    public int getId_igv() {
        return id_igv;
    }

    public void setId_igv(int id_igv) {
        this.id_igv = id_igv;
    }

    public BigDecimal getImp_igv() {
        return imp_igv;
    }

    public void setImp_igv(BigDecimal imp_igv) {
        this.imp_igv = imp_igv;
    }

    public boolean getIs_percepcion() {
        return is_percepcion;
    }

    public void setIs_percepcion(boolean is_percepcion) {
        this.is_percepcion = is_percepcion;
    }
}
