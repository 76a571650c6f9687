/*
 * Holds the header of one journal entry for saving. A caller fills it through the setters, and
 * LAsiento__Contable.Grabar reads it back through the getters. Grabar passes op, the ids, both
 * dates, serie, numero, responsable, the exchange fields and nro_Operacion to fn_grabar_asiento in
 * a fixed order. The logged-in user and the modelo grid, converted by DataSet.toJson, are its last
 * two arguments. No setter checks or converts its value, so any range or consistency rule lies
 * with the caller or the database function. Boxed fields can hold null, while primitive fields
 * start at 0.
 */
package Contabilidad;

import java.math.BigDecimal;
import sistema.ModelClass;

public class EAsiento__Contable {

    private String concepto_das;
    /**
     * debe_asi and haber_asi are BigDecimal, so amounts keep an exact decimal scale. Grabar passes
     * neither one; it sends the header fields and modelo.
     */
    private BigDecimal debe_asi;
    /**
     * fecha_contable and fechadoc_das are kept and sent as text, so their format has to be one the
     * database function can parse; nothing here validates it.
     */
    private String fecha_contable;
    private String fechadoc_das;
    private BigDecimal haber_asi;
    /**
     * id_asiento is sent right after op; as a long it is 0 in a fresh bean.
     */
    private long id_asiento;
    private int id_auxiliarDocumento;
    /**
     * The Integer ids (id_auxillar, id_comprobante, id_empresa, id_mes, id_moneda, id_proceso,
     * id_tipocambio, subddiarioId) stay null until set, and Grabar hands such a null on as it is.
     * The int ids beside them read 0 instead.
     */
    private Integer id_auxillar;
    private int id_centrocostos;
    private Integer id_comprobante;
    private String id_concepto;
    private long id_cuentadebe;
    private long id_cuentahaber;
    private Integer id_empresa;
    private int id_estado;
    private Integer id_mes;
    private Integer id_moneda;
    private String id_motivo;
    private Integer id_proceso;
    private int id_sucursal;
    private Integer id_tipocambio;
    /**
     * Grabar serializes modelo with DataSet.toJson when it is called, so changes made to the grid
     * after that call are not part of the saved entry.
     */
    private ModelClass modelo;
    private String nro_Operacion;
    private String numero;
    private String observaciones;
    /**
     * op is the first argument of fn_grabar_asiento; what each value means is decided by that
     * function, not here.
     */
    private int op;
    private String responsable;
    private String serie;
    private Integer subddiarioId;
    /**
     * tipo_cambio is sent next to id_tipocambio and id_moneda as a BigDecimal, so its decimals
     * stay exact.
     */
    private BigDecimal tipo_cambio;

    public void setConcepto_das(String concepto_das) {
        this.concepto_das = concepto_das;
    }

    public void setDebe_asi(BigDecimal debe_asi) {
        this.debe_asi = debe_asi;
    }

    public void setFecha_contable(String fecha_contable) {
        this.fecha_contable = fecha_contable;
    }

    public void setFechadoc_das(String fechadoc_das) {
        this.fechadoc_das = fechadoc_das;
    }

    public void setHaber_asi(BigDecimal haber_asi) {
        this.haber_asi = haber_asi;
    }

    public void setId_asiento(long id_asiento) {
        this.id_asiento = id_asiento;
    }

    public void setId_auxiliarDocumento(int id_auxiliarDocumento) {
        this.id_auxiliarDocumento = id_auxiliarDocumento;
    }

    public void setId_auxillar(Integer id_auxillar) {
        this.id_auxillar = id_auxillar;
    }

    public void setId_centrocostos(int id_centrocostos) {
        this.id_centrocostos = id_centrocostos;
    }

    /**
     * The two overloads let callers pass either a boxed Integer, which may be null, or a plain
     * int, which is boxed on assignment. A call with an int literal picks the int version, and a
     * call with null can only match this one.
     */
    public void setId_comprobante(Integer id_comprobante) {
        this.id_comprobante = id_comprobante;
    }

    /**
     * The primitive is boxed, so after this call getId_comprobante cannot return null.
     */
    public void setId_comprobante(int id_comprobante) {
        this.id_comprobante = id_comprobante;
    }

    public void setId_concepto(String id_concepto) {
        this.id_concepto = id_concepto;
    }

    public void setId_cuentadebe(long id_cuentadebe) {
        this.id_cuentadebe = id_cuentadebe;
    }

    public void setId_cuentahaber(long id_cuentahaber) {
        this.id_cuentahaber = id_cuentahaber;
    }

    public void setId_empresa(Integer id_empresa) {
        this.id_empresa = id_empresa;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    public void setId_mes(Integer id_mes) {
        this.id_mes = id_mes;
    }

    public void setId_moneda(Integer id_moneda) {
        this.id_moneda = id_moneda;
    }

    public void setId_motivo(String id_motivo) {
        this.id_motivo = id_motivo;
    }

    public void setId_proceso(Integer id_proceso) {
        this.id_proceso = id_proceso;
    }

    public void setId_sucursal(int id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setId_tipocambio(Integer id_tipocambio) {
        this.id_tipocambio = id_tipocambio;
    }

    public void setModelo(ModelClass modelo) {
        this.modelo = modelo;
    }

    public void setNro_Operacion(String nro_Operacion) {
        this.nro_Operacion = nro_Operacion;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setResponsable(String responsable) {
        this.responsable = responsable;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    /**
     * Same pair as setId_comprobante: null can be stored only through this Integer overload.
     */
    public void setSubddiarioId(Integer subddiarioId) {
        this.subddiarioId = subddiarioId;
    }

    public void setSubddiarioId(int subddiarioId) {
        this.subddiarioId = subddiarioId;
    }

    public void setTipo_cambio(BigDecimal tipo_cambio) {
        this.tipo_cambio = tipo_cambio;
    }

    public String getConcepto_das() {
        return concepto_das;
    }

    public BigDecimal getDebe_asi() {
        return debe_asi;
    }

    public String getFecha_contable() {
        return fecha_contable;
    }

    public String getFechadoc_das() {
        return fechadoc_das;
    }

    public BigDecimal getHaber_asi() {
        return haber_asi;
    }

    public long getId_asiento() {
        return id_asiento;
    }

    public int getId_auxiliarDocumento() {
        return id_auxiliarDocumento;
    }

    public Integer getId_auxillar() {
        return id_auxillar;
    }

    public int getId_centrocostos() {
        return id_centrocostos;
    }

    /**
     * Returns null if neither setter was called, unlike the int-typed getters, which return 0.
     */
    public Integer getId_comprobante() {
        return id_comprobante;
    }

    public String getId_concepto() {
        return id_concepto;
    }

    public long getId_cuentadebe() {
        return id_cuentadebe;
    }

    public long getId_cuentahaber() {
        return id_cuentahaber;
    }

    public Integer getId_empresa() {
        return id_empresa;
    }

    public int getId_estado() {
        return id_estado;
    }

    public Integer getId_mes() {
        return id_mes;
    }

    public Integer getId_moneda() {
        return id_moneda;
    }

    public String getId_motivo() {
        return id_motivo;
    }

    public Integer getId_proceso() {
        return id_proceso;
    }

    public int getId_sucursal() {
        return id_sucursal;
    }

    public Integer getId_tipocambio() {
        return id_tipocambio;
    }

    /**
     * Returns the same ModelClass reference that setModelo stored; no copy is made here.
     */
    public ModelClass getModelo() {
        return modelo;
    }

    public String getNro_Operacion() {
        return nro_Operacion;
    }

    public String getNumero() {
        return numero;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public int getOp() {
        return op;
    }

    public String getResponsable() {
        return responsable;
    }

    public String getSerie() {
        return serie;
    }

    public Integer getSubddiarioId() {
        return subddiarioId;
    }

    public BigDecimal getTipo_cambio() {
        return tipo_cambio;
    }
}
