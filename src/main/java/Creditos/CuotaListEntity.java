package Creditos;

import java.math.BigDecimal;

/**
 * One instalment in the touch collection screen: which one (credit, instalment, branch, number),
 * what it owes (balance, pending mora, total) and what the payment gives it.
 */
public class CuotaListEntity {

    private int creditoId;
    private int cuotaId;
    private int sucursalId;
    private int nroCuota;
    private BigDecimal impMoraAmortizada;
    private BigDecimal impMoraPendiente;
    private BigDecimal impPagoCuota;
    private BigDecimal impSaldoCuota;
    private BigDecimal impSaldoPendiente;

    public BigDecimal getImpMoraPendiente() {
        return impMoraPendiente;
    }

    public BigDecimal getImpSaldoCuota() {
        return impSaldoCuota;
    }

    public BigDecimal getImpSaldoPendiente() {
        return impSaldoPendiente;
    }

    public void setImpMoraAmortizada(BigDecimal p0) {
        this.impMoraAmortizada = p0;
    }

    public void setImpPagoCuota(BigDecimal p0) {
        this.impPagoCuota = p0;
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

    public void setCreditoId(int p0) {
        this.creditoId = p0;
    }

    public int getCuotaId() {
        return cuotaId;
    }

    public void setCuotaId(int p0) {
        this.cuotaId = p0;
    }

    public int getSucursalId() {
        return sucursalId;
    }

    public void setSucursalId(int p0) {
        this.sucursalId = p0;
    }

    public int getNroCuota() {
        return nroCuota;
    }

    public void setNroCuota(int p0) {
        this.nroCuota = p0;
    }

    public void setImpMoraPendiente(BigDecimal p0) {
        this.impMoraPendiente = p0;
    }

    public void setImpSaldoCuota(BigDecimal p0) {
        this.impSaldoCuota = p0;
    }

    public void setImpSaldoPendiente(BigDecimal p0) {
        this.impSaldoPendiente = p0;
    }
}
