/*
 * Mutable data holder whose private fields are each written by a setter and read by a getter, with
 * isGenera_mora for the boolean, and no logic beyond storing and returning values. Many
 * wrapper-typed fields have a second setter taking the primitive, so both boxed and unboxed
 * arguments compile, and setId_cuotas adds a third overload that takes Object and casts it.
 * Primitive fields read 0 or false when unset, while wrapper, String, BigDecimal and ModelClass
 * fields read null.
 */
package sysgrif.ident.creditos;

import java.math.BigDecimal;
import sistema.ModelClass;

public class IdCreditos {
    private int id_turno;
    private Object liquidacionId;
    private String fecha_liquidacion;

    private String condicion;
    private ModelClass creditos;
    /**
     * dias_gracia is a primitive that defaults to 0, whereas dias_protesto below is an Integer
     * that stays null until set, so only the latter can express that no value was given.
     */
    private int dias_gracia;
    private Integer dias_protesto;
    private String fec_emision;
    private String fec_registro;
    private String fec_vencimiento;
    private String fecha;
    /**
     * Read through isGenera_mora rather than a get-prefixed getter; defaults to false.
     */
    private boolean genera_mora;
    private String glosa;
    private int id_Prodcreditos;
    /**
     * Set through two overloads: setId_credito(7) binds to the int version and is autoboxed, while
     * an Integer argument, including null, binds to the Integer version.
     */
    private Integer id_credito;
    private Integer id_cuotas;
    private int id_estado;
    /**
     * Only a Long setter exists, so setId_nrocuenta(5) does not compile; a long literal such as 5L
     * or a Long value is needed.
     */
    private Long id_nrocuenta;
    private Integer id_sucursal;
    private Integer id_sucursal_credito;
    /**
     * The ten BigDecimal amount fields are stored by reference as passed and are never combined
     * here; for instance imp_total is not computed from imp_capital and imp_interes but holds
     * whatever setImp_total received, or null.
     */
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
    /**
     * Integer, unlike op_cred below, so getOp can return null when neither setOp overload has been
     * called.
     */
    private Integer op;
    private int op_cred;

    public String getCondicion() {
        return condicion;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public void setCreditos(ModelClass creditos) {
        this.creditos = creditos;
    }

    public void setDias_gracia(int dias_gracia) {
        this.dias_gracia = dias_gracia;
    }

    public void setDias_protesto(Integer dias_protesto) {
        this.dias_protesto = dias_protesto;
    }

    public void setFec_emision(String fec_emision) {
        this.fec_emision = fec_emision;
    }

    public void setFec_registro(String fec_registro) {
        this.fec_registro = fec_registro;
    }

    public void setFec_vencimiento(String fec_vencimiento) {
        this.fec_vencimiento = fec_vencimiento;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setGenera_mora(boolean genera_mora) {
        this.genera_mora = genera_mora;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    public void setId_Prodcreditos(int id_Prodcreditos) {
        this.id_Prodcreditos = id_Prodcreditos;
    }

    public void setId_credito(Integer id_credito) {
        this.id_credito = id_credito;
    }

    /**
     * Chosen for a primitive argument; the value is autoboxed into the Integer field and so is
     * never null on this path.
     */
    public void setId_credito(int id_credito) {
        this.id_credito = id_credito;
    }

    /**
     * A literal null argument resolves to this overload rather than the Object one, because
     * Integer is the more specific parameter type.
     */
    public void setId_cuotas(Integer id_cuotas) {
        this.id_cuotas = id_cuotas;
    }

    /**
     * Casts the argument to Integer: a null Object stores null, an Integer such as 3 stores 3, and
     * any other type, for example a Long 3L, throws ClassCastException and leaves the field
     * unchanged.
     */
    public void setId_cuotas(Object id_cuotas) {
        this.id_cuotas = (Integer) id_cuotas;
    }

    public void setId_cuotas(int id_cuotas) {
        this.id_cuotas = id_cuotas;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    public void setId_nrocuenta(Long id_nrocuenta) {
        this.id_nrocuenta = id_nrocuenta;
    }

    public void setId_sucursal(Integer id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    /**
     * Primitive overload for the Integer field; the paired Integer setter above is the only way to
     * put null back into it.
     */
    public void setId_sucursal(int id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setId_sucursal_credito(Integer id_sucursal_credito) {
        this.id_sucursal_credito = id_sucursal_credito;
    }

    public void setId_sucursal_credito(int id_sucursal_credito) {
        this.id_sucursal_credito = id_sucursal_credito;
    }

    public void setImp_adicional(BigDecimal imp_adicional) {
        this.imp_adicional = imp_adicional;
    }

    public void setImp_amortizacion(BigDecimal imp_amortizacion) {
        this.imp_amortizacion = imp_amortizacion;
    }

    public void setImp_capital(BigDecimal imp_capital) {
        this.imp_capital = imp_capital;
    }

    public void setImp_credito(BigDecimal imp_credito) {
        this.imp_credito = imp_credito;
    }

    public void setImp_cuota(BigDecimal imp_cuota) {
        this.imp_cuota = imp_cuota;
    }

    public void setImp_cuotacapital(BigDecimal imp_cuotacapital) {
        this.imp_cuotacapital = imp_cuotacapital;
    }

    public void setImp_interes(BigDecimal imp_interes) {
        this.imp_interes = imp_interes;
    }

    public void setImp_mora(BigDecimal imp_mora) {
        this.imp_mora = imp_mora;
    }

    public void setImp_recargo(BigDecimal imp_recargo) {
        this.imp_recargo = imp_recargo;
    }

    public void setImp_total(BigDecimal imp_total) {
        this.imp_total = imp_total;
    }

    public void setIntervalo_cuota(Integer intervalo_cuota) {
        this.intervalo_cuota = intervalo_cuota;
    }

    public void setIntervalo_cuota(int intervalo_cuota) {
        this.intervalo_cuota = intervalo_cuota;
    }

    public void setIntervalo_dias(int intervalo_dias) {
        this.intervalo_dias = intervalo_dias;
    }

    /**
     * nro_cuota is a primitive int with a single setter, whereas nro_cuotas just below is an
     * Integer with both int and Integer setters.
     */
    public void setNro_cuota(int nro_cuota) {
        this.nro_cuota = nro_cuota;
    }

    public void setNro_cuotas(Integer nro_cuotas) {
        this.nro_cuotas = nro_cuotas;
    }

    public void setNro_cuotas(int nro_cuotas) {
        this.nro_cuotas = nro_cuotas;
    }

    public void setNro_cuotas_pago_interes(Integer nro_cuotas_pago_interes) {
        this.nro_cuotas_pago_interes = nro_cuotas_pago_interes;
    }

    /**
     * Same int and Integer overload pair as nro_cuotas; if neither is called the getter reads
     * null.
     */
    public void setNro_cuotas_pago_interes(int nro_cuotas_pago_interes) {
        this.nro_cuotas_pago_interes = nro_cuotas_pago_interes;
    }

    public void setNro_letra(String nro_letra) {
        this.nro_letra = nro_letra;
    }

    public void setOp(Integer op) {
        this.op = op;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setOp_cred(int op_cred) {
        this.op_cred = op_cred;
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

    /**
     * Returns the same ModelClass reference that was given to setCreditos, or null when none was
     * set.
     */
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

    /**
     * May return null, including after setId_cuotas((Object) null); unboxing that result to int
     * throws NullPointerException.
     */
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

    /**
     * Returns null unless one of the setOp overloads has run, so a caller assigning it to an int
     * must check first.
     */
    public Integer getOp() {
        return op;
    }

    public int getOp_cred() {
        return op_cred;
    }
}
