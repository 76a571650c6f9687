/*
 * Carries one credit instalment between collection dialogs: four int keys and nine BigDecimal
 * amounts, each with a matching getter and setter. There is no validation, rounding or computed
 * total, so any relation among the amounts, such as the balance, is whatever the filling code
 * sets.
 */
package Creditos;

import java.math.BigDecimal;

/**
 * One instalment of a customer credit as the collection dialogs carry it: its keys, its amounts
 * and what is still owed (impSaldo, mora included).
 */
public class Ecuota {

    /**
     * The keys are primitives, so an unset key reads as 0, not null.
     */
    private int creditoId;
    private int cuotaId;
    private int sucursalId;
    private int nroCuota;
    /**
     * Amounts start null; a caller summing them must set each one or check it for null first.
     */
    private BigDecimal impCapital;
    private BigDecimal impInteres;
    private BigDecimal impCuota;
    private BigDecimal impAbono;
    private BigDecimal impDscto;
    private BigDecimal impNotaCredito;
    /**
     * impMora and impTotalMora are stored separately; nothing in this class derives one from the
     * other.
     */
    private BigDecimal impMora;
    private BigDecimal impTotalMora;
    /**
     * impSaldo is set directly and is not computed from capital, interest, payments or discounts
     * here.
     */
    private BigDecimal impSaldo;

    public int getCreditoId() {
        return creditoId;
    }

    public void setCreditoId(int creditoId) {
        this.creditoId = creditoId;
    }

    public int getCuotaId() {
        return cuotaId;
    }

    public void setCuotaId(int cuotaId) {
        this.cuotaId = cuotaId;
    }

    public int getSucursalId() {
        return sucursalId;
    }

    public void setSucursalId(int sucursalId) {
        this.sucursalId = sucursalId;
    }

    public int getNroCuota() {
        return nroCuota;
    }

    public void setNroCuota(int nroCuota) {
        this.nroCuota = nroCuota;
    }

    public BigDecimal getImpCapital() {
        return impCapital;
    }

    public void setImpCapital(BigDecimal impCapital) {
        this.impCapital = impCapital;
    }

    public BigDecimal getImpInteres() {
        return impInteres;
    }

    public void setImpInteres(BigDecimal impInteres) {
        this.impInteres = impInteres;
    }

    public BigDecimal getImpCuota() {
        return impCuota;
    }

    public void setImpCuota(BigDecimal impCuota) {
        this.impCuota = impCuota;
    }

    public BigDecimal getImpAbono() {
        return impAbono;
    }

    public void setImpAbono(BigDecimal impAbono) {
        this.impAbono = impAbono;
    }

    public BigDecimal getImpDscto() {
        return impDscto;
    }

    public void setImpDscto(BigDecimal impDscto) {
        this.impDscto = impDscto;
    }

    public BigDecimal getImpNotaCredito() {
        return impNotaCredito;
    }

    public void setImpNotaCredito(BigDecimal impNotaCredito) {
        this.impNotaCredito = impNotaCredito;
    }

    public BigDecimal getImpMora() {
        return impMora;
    }

    public void setImpMora(BigDecimal impMora) {
        this.impMora = impMora;
    }

    public BigDecimal getImpTotalMora() {
        return impTotalMora;
    }

    public void setImpTotalMora(BigDecimal impTotalMora) {
        this.impTotalMora = impTotalMora;
    }

    public BigDecimal getImpSaldo() {
        return impSaldo;
    }

    /**
     * The setter keeps the given reference; since BigDecimal is immutable, the caller cannot alter
     * the value afterwards.
     */
    public void setImpSaldo(BigDecimal impSaldo) {
        this.impSaldo = impSaldo;
    }
}
