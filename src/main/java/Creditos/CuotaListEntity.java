/*
 * Holds one instalment row for the collection screen: the identity keys (credit, instalment,
 * branch, number) as ints and the amounts as BigDecimal. Everything goes through plain getters and
 * setters, with no checks and no derived values.
 */
package Creditos;

import java.math.BigDecimal;

/**
 * One instalment in the touch collection screen: which one (credit, instalment, branch, number),
 * what it owes (balance, pending mora, total) and what the payment gives it.
 */
public class CuotaListEntity {

    /**
     * The four int keys read as 0 until they are set.
     */
    private int creditoId;
    private int cuotaId;
    private int sucursalId;
    private int nroCuota;
    /**
     * The BigDecimal amounts start null, so they must be set before any arithmetic is done on
     * them.
     */
    private BigDecimal impMoraAmortizada;
    private BigDecimal impMoraPendiente;
    private BigDecimal impPagoCuota;
    private BigDecimal impSaldoCuota;
    private BigDecimal impSaldoPendiente;

    /**
     * Accessors are not in field order; each of the nine fields has exactly one getter and one
     * setter.
     */
    public BigDecimal getImpMoraPendiente() {
        return impMoraPendiente;
    }

    public BigDecimal getImpSaldoCuota() {
        return impSaldoCuota;
    }

    public BigDecimal getImpSaldoPendiente() {
        return impSaldoPendiente;
    }

    public void setImpMoraAmortizada(BigDecimal impMoraAmortizada) {
        this.impMoraAmortizada = impMoraAmortizada;
    }

    /**
     * Setters store the reference as given; because BigDecimal is immutable, the stored value
     * cannot change through the caller's reference.
     */
    public void setImpPagoCuota(BigDecimal impPagoCuota) {
        this.impPagoCuota = impPagoCuota;
    }

    public BigDecimal getImpMoraAmortizada() {
        return impMoraAmortizada;
    }

    public BigDecimal getImpPagoCuota() {
        return impPagoCuota;
    }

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

    public void setImpMoraPendiente(BigDecimal impMoraPendiente) {
        this.impMoraPendiente = impMoraPendiente;
    }

    public void setImpSaldoCuota(BigDecimal impSaldoCuota) {
        this.impSaldoCuota = impSaldoCuota;
    }

    public void setImpSaldoPendiente(BigDecimal impSaldoPendiente) {
        this.impSaldoPendiente = impSaldoPendiente;
    }
}
