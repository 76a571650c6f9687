package sysgrif.ident.ventas;

import java.math.BigDecimal;
import sistema.ModelClass;

public class IdCotizacion {

    private String atencion_para;
    private String concepto;
    private String condicion;
    private boolean cotizacion;
    private String fec_proximacita;
    private String fecha;
    private Object fecha_fin;
    private Object fecha_ini;
    private String fecvalido_hasta;
    private String glosa;
    private String hora_cita;
    private Long idDespacho;
    private Integer id_Transportista;
    private String id_cliente;
    private Integer id_comprobante;
    private int id_cotizacion;
    private Integer id_cotizapreventa;
    private Long id_direccion;
    private int id_estado;
    private int id_igv;
    private Integer id_moneda;
    private Integer id_operacion;
    private int id_seguimiento;
    private Integer id_sucursal;
    private int id_sucursalcotizacion;
    private Integer id_tiempo;
    private Integer id_tipocambio;
    private Integer id_tipoventa;
    private String id_tranzaccion;
    private Object id_usuario;
    private Integer id_valides;
    private String id_vendedor;
    private BigDecimal imp_bruto;
    private BigDecimal imp_dscto;
    private BigDecimal imp_igv;
    private BigDecimal imp_total;
    private ModelClass modelMateriales;
    private ModelClass modelMedidas;
    private ModelClass modelo;
    private String numero;
    private int op;
    private boolean preventa;
    private BigDecimal redondeo;
    private String serie;
    private String tema;
    private BigDecimal valor_venta;

    public String getCondicion() {
        return condicion;
    }

    public void setAtencion_para(String p0) {
        this.atencion_para = p0;
    }

    public void setConcepto(String p0) {
        this.concepto = p0;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setCotizacion(boolean p0) {
        this.cotizacion = p0;
    }

    public void setFec_proximacita(String p0) {
        this.fec_proximacita = p0;
    }

    public void setFecha(String p0) {
        this.fecha = p0;
    }

    public void setFecha_fin(Object p0) {
        this.fecha_fin = p0;
    }

    public void setFecha_ini(Object p0) {
        this.fecha_ini = p0;
    }

    public void setFecvalido_hasta(String p0) {
        this.fecvalido_hasta = p0;
    }

    public void setGlosa(String p0) {
        this.glosa = p0;
    }

    public void setHora_cita(String p0) {
        this.hora_cita = p0;
    }

    public void setIdDespacho(Long p0) {
        this.idDespacho = p0;
    }

    public void setId_Transportista(Integer p0) {
        this.id_Transportista = p0;
    }

    public void setId_cliente(String p0) {
        this.id_cliente = p0;
    }

    public void setId_comprobante(Integer p0) {
        this.id_comprobante = p0;
    }

    public void setId_cotizacion(int p0) {
        this.id_cotizacion = p0;
    }

    public void setId_cotizapreventa(Integer p0) {
        this.id_cotizapreventa = p0;
    }

    public void setId_cotizapreventa(int p0) {
        this.id_cotizapreventa = (int) p0;
    }

    public void setId_cotizapreventa(long p0) {
        this.id_cotizapreventa = (int) p0;
    }

    public void setId_direccion(Long p0) {
        this.id_direccion = p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
    }

    public void setId_igv(int p0) {
        this.id_igv = p0;
    }

    public void setId_moneda(Integer p0) {
        this.id_moneda = p0;
    }

    public void setId_operacion(Integer p0) {
        this.id_operacion = p0;
    }

    public void setId_seguimiento(int p0) {
        this.id_seguimiento = p0;
    }

    public void setId_sucursal(Integer p0) {
        this.id_sucursal = p0;
    }

    public void setId_sucursal(int p0) {
        this.id_sucursal = (int) p0;
    }

    public void setId_sucursalcotizacion(int p0) {
        this.id_sucursalcotizacion = p0;
    }

    public void setId_tiempo(Integer p0) {
        this.id_tiempo = p0;
    }

    public void setId_tipocambio(Integer p0) {
        this.id_tipocambio = p0;
    }

    public void setId_tipoventa(Integer p0) {
        this.id_tipoventa = p0;
    }

    public void setId_tranzaccion(String p0) {
        this.id_tranzaccion = p0;
    }

    public void setId_usuario(Object p0) {
        this.id_usuario = p0;
    }

    public void setId_valides(Integer p0) {
        this.id_valides = p0;
    }

    public void setId_vendedor(String p0) {
        this.id_vendedor = p0;
    }

    public void setImp_bruto(BigDecimal p0) {
        this.imp_bruto = p0;
    }

    public void setImp_dscto(BigDecimal p0) {
        this.imp_dscto = p0;
    }

    public void setImp_igv(BigDecimal p0) {
        this.imp_igv = p0;
    }

    public void setImp_total(BigDecimal p0) {
        this.imp_total = p0;
    }

    public void setModelMateriales(ModelClass p0) {
        this.modelMateriales = p0;
    }

    public void setModelMedidas(ModelClass p0) {
        this.modelMedidas = p0;
    }

    public void setModelo(ModelClass p0) {
        this.modelo = p0;
    }

    public void setNumero(String p0) {
        this.numero = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setPreventa(boolean p0) {
        this.preventa = p0;
    }

    public void setRedondeo(BigDecimal p0) {
        this.redondeo = p0;
    }

    public void setSerie(String p0) {
        this.serie = p0;
    }

    public void setTema(String p0) {
        this.tema = p0;
    }

    public void setValor_venta(BigDecimal p0) {
        this.valor_venta = p0;
    }

    public String getAtencion_para() {
        return atencion_para;
    }

    public String getConcepto() {
        return concepto;
    }

    public boolean isCotizacion() {
        return cotizacion;
    }

    public String getFec_proximacita() {
        return fec_proximacita;
    }

    public String getFecha() {
        return fecha;
    }

    public Object getFecha_fin() {
        return fecha_fin;
    }

    public Object getFecha_ini() {
        return fecha_ini;
    }

    public String getFecvalido_hasta() {
        return fecvalido_hasta;
    }

    public String getGlosa() {
        return glosa;
    }

    public String getHora_cita() {
        return hora_cita;
    }

    public Long getIdDespacho() {
        return idDespacho;
    }

    public Integer getId_Transportista() {
        return id_Transportista;
    }

    public String getId_cliente() {
        return id_cliente;
    }

    public Integer getId_comprobante() {
        return id_comprobante;
    }

    public int getId_cotizacion() {
        return id_cotizacion;
    }

    public Integer getId_cotizapreventa() {
        return id_cotizapreventa;
    }

    public Long getId_direccion() {
        return id_direccion;
    }

    public int getId_estado() {
        return id_estado;
    }

    public int getId_igv() {
        return id_igv;
    }

    public Integer getId_moneda() {
        return id_moneda;
    }

    public Integer getId_operacion() {
        return id_operacion;
    }

    public int getId_seguimiento() {
        return id_seguimiento;
    }

    public Integer getId_sucursal() {
        return id_sucursal;
    }

    public int getId_sucursalcotizacion() {
        return id_sucursalcotizacion;
    }

    public Integer getId_tiempo() {
        return id_tiempo;
    }

    public Integer getId_tipocambio() {
        return id_tipocambio;
    }

    public Integer getId_tipoventa() {
        return id_tipoventa;
    }

    public String getId_tranzaccion() {
        return id_tranzaccion;
    }

    public Object getId_usuario() {
        return id_usuario;
    }

    public Integer getId_valides() {
        return id_valides;
    }

    public String getId_vendedor() {
        return id_vendedor;
    }

    public BigDecimal getImp_bruto() {
        return imp_bruto;
    }

    public BigDecimal getImp_dscto() {
        return imp_dscto;
    }

    public BigDecimal getImp_igv() {
        return imp_igv;
    }

    public BigDecimal getImp_total() {
        return imp_total;
    }

    public ModelClass getModelMateriales() {
        return modelMateriales;
    }

    public ModelClass getModelMedidas() {
        return modelMedidas;
    }

    public ModelClass getModelo() {
        return modelo;
    }

    public String getNumero() {
        return numero;
    }

    public int getOp() {
        return op;
    }

    public boolean isPreventa() {
        return preventa;
    }

    public BigDecimal getRedondeo() {
        return redondeo;
    }

    public String getSerie() {
        return serie;
    }

    public String getTema() {
        return tema;
    }

    public BigDecimal getValor_venta() {
        return valor_venta;
    }
}
