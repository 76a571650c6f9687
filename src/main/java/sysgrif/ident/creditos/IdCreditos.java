package sysgrif.ident.creditos;

import java.math.BigDecimal;
import sistema.ModelClass;

public class IdCreditos {
    private int id_turno;
    private Object liquidacionId;
    private String fecha_liquidacion;

    private String condicion;
    private ModelClass creditos;
    private int dias_gracia;
    private Integer dias_protesto;
    private String fec_emision;
    private String fec_registro;
    private String fec_vencimiento;
    private String fecha;
    private boolean genera_mora;
    private String glosa;
    private int id_Prodcreditos;
    private Integer id_credito;
    private Integer id_cuotas;
    private int id_estado;
    private Long id_nrocuenta;
    private Integer id_sucursal;
    private Integer id_sucursal_credito;
    private BigDecimal imp_adicional;
    private BigDecimal imp_amortizacion;
    private BigDecimal imp_capital;
    private BigDecimal imp_credito;
    private BigDecimal imp_cuota;
    private BigDecimal imp_cuotacapital;
    private BigDecimal imp_interes;
    private BigDecimal imp_mora;
    private BigDecimal imp_recargo;
    private BigDecimal imp_total;
    private Integer intervalo_cuota;
    private int intervalo_dias;
    private int nro_cuota;
    private Integer nro_cuotas;
    private Integer nro_cuotas_pago_interes;
    private String nro_letra;
    private Integer op;
    private int op_cred;

    public String getCondicion() {
        return condicion;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setCreditos(ModelClass p0) {
        this.creditos = p0;
    }

    public void setDias_gracia(int p0) {
        this.dias_gracia = p0;
    }

    public void setDias_protesto(Integer p0) {
        this.dias_protesto = p0;
    }

    public void setFec_emision(String p0) {
        this.fec_emision = p0;
    }

    public void setFec_registro(String p0) {
        this.fec_registro = p0;
    }

    public void setFec_vencimiento(String p0) {
        this.fec_vencimiento = p0;
    }

    public void setFecha(String p0) {
        this.fecha = p0;
    }

    public void setGenera_mora(boolean p0) {
        this.genera_mora = p0;
    }

    public void setGlosa(String p0) {
        this.glosa = p0;
    }

    public void setId_Prodcreditos(int p0) {
        this.id_Prodcreditos = p0;
    }

    public void setId_credito(Integer p0) {
        this.id_credito = p0;
    }

    public void setId_credito(int p0) {
        this.id_credito = (int) p0;
    }

    public void setId_cuotas(Integer p0) {
        this.id_cuotas = p0;
    }

    public void setId_cuotas(Object p0) {
        this.id_cuotas = (Integer) p0;
    }

    public void setId_cuotas(int p0) {
        this.id_cuotas = (int) p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
    }

    public void setId_nrocuenta(Long p0) {
        this.id_nrocuenta = p0;
    }

    public void setId_sucursal(Integer p0) {
        this.id_sucursal = p0;
    }

    public void setId_sucursal(int p0) {
        this.id_sucursal = (int) p0;
    }

    public void setId_sucursal_credito(Integer p0) {
        this.id_sucursal_credito = p0;
    }

    public void setId_sucursal_credito(int p0) {
        this.id_sucursal_credito = (int) p0;
    }

    public void setImp_adicional(BigDecimal p0) {
        this.imp_adicional = p0;
    }

    public void setImp_amortizacion(BigDecimal p0) {
        this.imp_amortizacion = p0;
    }

    public void setImp_capital(BigDecimal p0) {
        this.imp_capital = p0;
    }

    public void setImp_credito(BigDecimal p0) {
        this.imp_credito = p0;
    }

    public void setImp_cuota(BigDecimal p0) {
        this.imp_cuota = p0;
    }

    public void setImp_cuotacapital(BigDecimal p0) {
        this.imp_cuotacapital = p0;
    }

    public void setImp_interes(BigDecimal p0) {
        this.imp_interes = p0;
    }

    public void setImp_mora(BigDecimal p0) {
        this.imp_mora = p0;
    }

    public void setImp_recargo(BigDecimal p0) {
        this.imp_recargo = p0;
    }

    public void setImp_total(BigDecimal p0) {
        this.imp_total = p0;
    }

    public void setIntervalo_cuota(Integer p0) {
        this.intervalo_cuota = p0;
    }

    public void setIntervalo_cuota(int p0) {
        this.intervalo_cuota = (int) p0;
    }

    public void setIntervalo_dias(int p0) {
        this.intervalo_dias = p0;
    }

    public void setNro_cuota(int p0) {
        this.nro_cuota = p0;
    }

    public void setNro_cuotas(Integer p0) {
        this.nro_cuotas = p0;
    }

    public void setNro_cuotas(int p0) {
        this.nro_cuotas = (int) p0;
    }

    public void setNro_cuotas_pago_interes(Integer p0) {
        this.nro_cuotas_pago_interes = p0;
    }

    public void setNro_cuotas_pago_interes(int p0) {
        this.nro_cuotas_pago_interes = (int) p0;
    }

    public void setNro_letra(String p0) {
        this.nro_letra = p0;
    }

    public void setOp(Integer p0) {
        this.op = p0;
    }

    public void setOp(int p0) {
        this.op = (int) p0;
    }

    public void setOp_cred(int p0) {
        this.op_cred = p0;
    }

    public int getId_turno() {
        return id_turno;
    }

    public void setId_turno(int id_turno) {
        this.id_turno = id_turno;
    }

    public Object getLiquidacionId() {
        return liquidacionId;
    }

    public void setLiquidacionId(Object liquidacionId) {
        this.liquidacionId = liquidacionId;
    }

    public String getFecha_liquidacion() {
        return fecha_liquidacion;
    }

    public void setFecha_liquidacion(String fecha_liquidacion) {
        this.fecha_liquidacion = fecha_liquidacion;
    }

    public ModelClass getCreditos() {
        return creditos;
    }

    public int getDias_gracia() {
        return dias_gracia;
    }

    public Integer getDias_protesto() {
        return dias_protesto;
    }

    public String getFec_emision() {
        return fec_emision;
    }

    public String getFec_registro() {
        return fec_registro;
    }

    public String getFec_vencimiento() {
        return fec_vencimiento;
    }

    public String getFecha() {
        return fecha;
    }

    public boolean isGenera_mora() {
        return genera_mora;
    }

    public String getGlosa() {
        return glosa;
    }

    public int getId_Prodcreditos() {
        return id_Prodcreditos;
    }

    public Integer getId_credito() {
        return id_credito;
    }

    public Integer getId_cuotas() {
        return id_cuotas;
    }

    public int getId_estado() {
        return id_estado;
    }

    public Long getId_nrocuenta() {
        return id_nrocuenta;
    }

    public Integer getId_sucursal() {
        return id_sucursal;
    }

    public Integer getId_sucursal_credito() {
        return id_sucursal_credito;
    }

    public BigDecimal getImp_adicional() {
        return imp_adicional;
    }

    public BigDecimal getImp_amortizacion() {
        return imp_amortizacion;
    }

    public BigDecimal getImp_capital() {
        return imp_capital;
    }

    public BigDecimal getImp_credito() {
        return imp_credito;
    }

    public BigDecimal getImp_cuota() {
        return imp_cuota;
    }

    public BigDecimal getImp_cuotacapital() {
        return imp_cuotacapital;
    }

    public BigDecimal getImp_interes() {
        return imp_interes;
    }

    public BigDecimal getImp_mora() {
        return imp_mora;
    }

    public BigDecimal getImp_recargo() {
        return imp_recargo;
    }

    public BigDecimal getImp_total() {
        return imp_total;
    }

    public Integer getIntervalo_cuota() {
        return intervalo_cuota;
    }

    public int getIntervalo_dias() {
        return intervalo_dias;
    }

    public int getNro_cuota() {
        return nro_cuota;
    }

    public Integer getNro_cuotas() {
        return nro_cuotas;
    }

    public Integer getNro_cuotas_pago_interes() {
        return nro_cuotas_pago_interes;
    }

    public String getNro_letra() {
        return nro_letra;
    }

    public Integer getOp() {
        return op;
    }

    public int getOp_cred() {
        return op_cred;
    }
}
