/*
 * Carries a flat set of values as a mutable bean: each private field has one public setter that
 * stores its argument and one public getter that returns it, with no validation or computation.
 * The fields are the only state, so setters and getters may be called in any order. The primitive
 * fields idTransaccion, id_estado, op and usuario_add read as 0 until set; every other field reads
 * as null.
 */
package sysgrif.ident.caja;

import java.math.BigDecimal;

public class EOperacionBancos {

    private Long concepto_id;
    private String fecha;
    private String glosa;
    private long idTransaccion;
    private Integer id_comprobante;
    /**
     * The destination and origin account fields are independent Integers; the class does not
     * compare them, so they may hold the same value or both be null.
     */
    private Integer id_cuentabancariaDestino;
    private Integer id_cuentabancariaOrigen;
    private int id_estado;
    private Integer id_moneda;
    private String id_persona;
    private Integer id_sucursal;
    /**
     * importe and tipoCambio are stored side by side but never combined in this class; for example
     * importe 50 with tipoCambio 3.5 is returned as 50, not 175.
     */
    private BigDecimal importe;
    private String nro_operacion;
    private String numero;
    private int op;
    private String serie;
    private BigDecimal tipoCambio;
    private Integer tipo_operacion;
    private int usuario_add;

    public void setConcepto_id(Long concepto_id) {
        this.concepto_id = concepto_id;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    public void setIdTransaccion(long idTransaccion) {
        this.idTransaccion = idTransaccion;
    }

    public void setId_comprobante(Integer id_comprobante) {
        this.id_comprobante = id_comprobante;
    }

    public void setId_cuentabancariaDestino(Integer id_cuentabancariaDestino) {
        this.id_cuentabancariaDestino = id_cuentabancariaDestino;
    }

    public void setId_cuentabancariaOrigen(Integer id_cuentabancariaOrigen) {
        this.id_cuentabancariaOrigen = id_cuentabancariaOrigen;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    public void setId_moneda(Integer id_moneda) {
        this.id_moneda = id_moneda;
    }

    public void setId_persona(String id_persona) {
        this.id_persona = id_persona;
    }

    public void setId_sucursal(Integer id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    public void setNro_operacion(String nro_operacion) {
        this.nro_operacion = nro_operacion;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public void setTipoCambio(BigDecimal tipoCambio) {
        this.tipoCambio = tipoCambio;
    }

    public void setTipo_operacion(Integer tipo_operacion) {
        this.tipo_operacion = tipo_operacion;
    }

    public void setUsuario_add(int usuario_add) {
        this.usuario_add = usuario_add;
    }

    public Long getConcepto_id() {
        return concepto_id;
    }

    public String getFecha() {
        return fecha;
    }

    public String getGlosa() {
        return glosa;
    }

    /**
     * Returns 0 when setIdTransaccion was never called, since the field is a primitive long.
     */
    public long getIdTransaccion() {
        return idTransaccion;
    }

    public Integer getId_comprobante() {
        return id_comprobante;
    }

    public Integer getId_cuentabancariaDestino() {
        return id_cuentabancariaDestino;
    }

    public Integer getId_cuentabancariaOrigen() {
        return id_cuentabancariaOrigen;
    }

    public int getId_estado() {
        return id_estado;
    }

    public Integer getId_moneda() {
        return id_moneda;
    }

    public String getId_persona() {
        return id_persona;
    }

    public Integer getId_sucursal() {
        return id_sucursal;
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public String getNro_operacion() {
        return nro_operacion;
    }

    public String getNumero() {
        return numero;
    }

    public int getOp() {
        return op;
    }

    public String getSerie() {
        return serie;
    }

    public BigDecimal getTipoCambio() {
        return tipoCambio;
    }

    /**
     * Returns null until setTipo_operacion receives a non-null Integer.
     */
    public Integer getTipo_operacion() {
        return tipo_operacion;
    }

    public int getUsuario_add() {
        return usuario_add;
    }
}
