package Creditos;

import java.math.BigDecimal;

/**
 * One instalment of a customer credit as the collection dialogs carry it: its keys, its amounts
 * and what is still owed (impSaldo, mora included).
 */
public class Ecuota {

    private int creditoId;
    private int cuotaId;
    private int sucursalId;
    private int nroCuota;
    private BigDecimal impCapital;
    private BigDecimal impInteres;
    private BigDecimal impCuota;
    private BigDecimal impAbono;
    private BigDecimal impDscto;
    private BigDecimal impNotaCredito;
    private BigDecimal impMora;
    private BigDecimal impTotalMora;
    private BigDecimal impSaldo;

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

    public BigDecimal getImpCapital() {
        return impCapital;
    }

    public void setImpCapital(BigDecimal p0) {
        this.impCapital = p0;
    }

    public BigDecimal getImpInteres() {
        return impInteres;
    }

    public void setImpInteres(BigDecimal p0) {
        this.impInteres = p0;
    }

    public BigDecimal getImpCuota() {
        return impCuota;
    }

    public void setImpCuota(BigDecimal p0) {
        this.impCuota = p0;
    }

    public BigDecimal getImpAbono() {
        return impAbono;
    }

    public void setImpAbono(BigDecimal p0) {
        this.impAbono = p0;
    }

    public BigDecimal getImpDscto() {
        return impDscto;
    }

    public void setImpDscto(BigDecimal p0) {
        this.impDscto = p0;
    }

    public BigDecimal getImpNotaCredito() {
        return impNotaCredito;
    }

    public void setImpNotaCredito(BigDecimal p0) {
        this.impNotaCredito = p0;
    }

    public BigDecimal getImpMora() {
        return impMora;
    }

    public void setImpMora(BigDecimal p0) {
        this.impMora = p0;
    }

    public BigDecimal getImpTotalMora() {
        return impTotalMora;
    }

    public void setImpTotalMora(BigDecimal p0) {
        this.impTotalMora = p0;
    }

    public BigDecimal getImpSaldo() {
        return impSaldo;
    }

    public void setImpSaldo(BigDecimal p0) {
        this.impSaldo = p0;
    }
}
