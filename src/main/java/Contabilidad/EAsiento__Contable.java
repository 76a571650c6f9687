package Contabilidad;

import java.math.BigDecimal;
import sistema.ModelClass;

public class EAsiento__Contable {

    private String concepto_das;
    private BigDecimal debe_asi;
    private String fecha_contable;
    private String fechadoc_das;
    private BigDecimal haber_asi;
    private long id_asiento;
    private int id_auxiliarDocumento;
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
    private ModelClass modelo;
    private String nro_Operacion;
    private String numero;
    private String observaciones;
    private int op;
    private String responsable;
    private String serie;
    private Integer subddiarioId;
    private BigDecimal tipo_cambio;

    public void setConcepto_das(String p0) {
        this.concepto_das = p0;
    }

    public void setDebe_asi(BigDecimal p0) {
        this.debe_asi = p0;
    }

    public void setFecha_contable(String p0) {
        this.fecha_contable = p0;
    }

    public void setFechadoc_das(String p0) {
        this.fechadoc_das = p0;
    }

    public void setHaber_asi(BigDecimal p0) {
        this.haber_asi = p0;
    }

    public void setId_asiento(long p0) {
        this.id_asiento = p0;
    }

    public void setId_auxiliarDocumento(int p0) {
        this.id_auxiliarDocumento = p0;
    }

    public void setId_auxillar(Integer p0) {
        this.id_auxillar = p0;
    }

    public void setId_centrocostos(int p0) {
        this.id_centrocostos = p0;
    }

    public void setId_comprobante(Integer p0) {
        this.id_comprobante = p0;
    }

    public void setId_comprobante(int p0) {
        this.id_comprobante = (int) p0;
    }

    public void setId_concepto(String p0) {
        this.id_concepto = p0;
    }

    public void setId_cuentadebe(long p0) {
        this.id_cuentadebe = p0;
    }

    public void setId_cuentahaber(long p0) {
        this.id_cuentahaber = p0;
    }

    public void setId_empresa(Integer p0) {
        this.id_empresa = p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
    }

    public void setId_mes(Integer p0) {
        this.id_mes = p0;
    }

    public void setId_moneda(Integer p0) {
        this.id_moneda = p0;
    }

    public void setId_motivo(String p0) {
        this.id_motivo = p0;
    }

    public void setId_proceso(Integer p0) {
        this.id_proceso = p0;
    }

    public void setId_sucursal(int p0) {
        this.id_sucursal = p0;
    }

    public void setId_tipocambio(Integer p0) {
        this.id_tipocambio = p0;
    }

    public void setModelo(ModelClass p0) {
        this.modelo = p0;
    }

    public void setNro_Operacion(String p0) {
        this.nro_Operacion = p0;
    }

    public void setNumero(String p0) {
        this.numero = p0;
    }

    public void setObservaciones(String p0) {
        this.observaciones = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setResponsable(String p0) {
        this.responsable = p0;
    }

    public void setSerie(String p0) {
        this.serie = p0;
    }

    public void setSubddiarioId(Integer p0) {
        this.subddiarioId = p0;
    }

    public void setSubddiarioId(int p0) {
        this.subddiarioId = (int) p0;
    }

    public void setTipo_cambio(BigDecimal p0) {
        this.tipo_cambio = p0;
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
