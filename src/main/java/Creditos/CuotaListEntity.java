package Creditos;

import java.math.BigDecimal;

public class CuotaListEntity {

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
}
