package sysgrif.ident.caja;

import java.math.BigDecimal;

public class EOperacionBancos {

    private Long concepto_id;
    private String fecha;
    private String glosa;
    private long idTransaccion;
    private Integer id_comprobante;
    private Integer id_cuentabancariaDestino;
    private Integer id_cuentabancariaOrigen;
    private int id_estado;
    private Integer id_moneda;
    private String id_persona;
    private Integer id_sucursal;
    private BigDecimal importe;
    private String nro_operacion;
    private String numero;
    private int op;
    private String serie;
    private BigDecimal tipoCambio;
    private Integer tipo_operacion;
    private int usuario_add;

    public void setConcepto_id(Long p0) {
        this.concepto_id = p0;
    }

    public void setFecha(String p0) {
        this.fecha = p0;
    }

    public void setGlosa(String p0) {
        this.glosa = p0;
    }

    public void setIdTransaccion(long p0) {
        this.idTransaccion = p0;
    }

    public void setId_comprobante(Integer p0) {
        this.id_comprobante = p0;
    }

    public void setId_cuentabancariaDestino(Integer p0) {
        this.id_cuentabancariaDestino = p0;
    }

    public void setId_cuentabancariaOrigen(Integer p0) {
        this.id_cuentabancariaOrigen = p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
    }

    public void setId_moneda(Integer p0) {
        this.id_moneda = p0;
    }

    public void setId_persona(String p0) {
        this.id_persona = p0;
    }

    public void setId_sucursal(Integer p0) {
        this.id_sucursal = p0;
    }

    public void setImporte(BigDecimal p0) {
        this.importe = p0;
    }

    public void setNro_operacion(String p0) {
        this.nro_operacion = p0;
    }

    public void setNumero(String p0) {
        this.numero = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setSerie(String p0) {
        this.serie = p0;
    }

    public void setTipoCambio(BigDecimal p0) {
        this.tipoCambio = p0;
    }

    public void setTipo_operacion(Integer p0) {
        this.tipo_operacion = p0;
    }

    public void setUsuario_add(int p0) {
        this.usuario_add = p0;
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

    public Integer getTipo_operacion() {
        return tipo_operacion;
    }

    public int getUsuario_add() {
        return usuario_add;
    }
}
