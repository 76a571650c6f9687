package Creditos;

import java.math.BigDecimal;

public class Ecuota {

    private static Object creditoId;
    private static Object cuotaId;
    private Object impAbono;
    private Object impCapital;
    private Object impCuota;
    private Object impDscto;
    private Object impInteres;
    private static BigDecimal impMora;
    private Object impNotaCredito;
    private BigDecimal impSaldo;
    private BigDecimal impTotalMora;
    private Object nroCuota;
    private static Object sucursalId;

    public static Object getCreditoId() {
        return creditoId;
    }

    public static Object getCuotaId() {
        return cuotaId;
    }

    public Object getImpAbono() {
        return impAbono;
    }

    public Object getImpCapital() {
        return impCapital;
    }

    public Object getImpCuota() {
        return impCuota;
    }

    public Object getImpDscto() {
        return impDscto;
    }

    public Object getImpInteres() {
        return impInteres;
    }

    public BigDecimal getImpMora() {
        return impMora;
    }

    public Object getImpNotaCredito() {
        return impNotaCredito;
    }

    public BigDecimal getImpSaldo() {
        return impSaldo;
    }

    public Object getNroCuota() {
        return nroCuota;
    }

    public static Object getSucursalId() {
        return sucursalId;
    }

    public void setCreditoId(Object p0) {
        this.creditoId = p0;
    }

    public void setCuotaId(Object p0) {
        this.cuotaId = p0;
    }

    public void setImpAbono(Object p0) {
        this.impAbono = p0;
    }

    public void setImpCapital(Object p0) {
        this.impCapital = p0;
    }

    public void setImpCuota(Object p0) {
        this.impCuota = p0;
    }

    public void setImpDscto(Object p0) {
        this.impDscto = p0;
    }

    public void setImpInteres(Object p0) {
        this.impInteres = p0;
    }

    public static void setImpMora(BigDecimal p0) {
        impMora = p0;
    }

    public void setImpNotaCredito(Object p0) {
        this.impNotaCredito = p0;
    }

    public void setImpSaldo(Object p0) {
        this.impSaldo = (BigDecimal) p0;
    }

    public void setImpTotalMora(BigDecimal p0) {
        this.impTotalMora = p0;
    }

    public void setNroCuota(Object p0) {
        this.nroCuota = p0;
    }

    public void setSucursalId(Object p0) {
        this.sucursalId = p0;
    }
}
