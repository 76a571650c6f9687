package sysgrif.ident.ventas;

import java.math.BigDecimal;
import sistema.ModelClass;

public class IdPreventa {
    private ModelClass modelMedidas;
    private ModelClass modelRetazo;

    private String atencion_para;
    private boolean bloquear_encaja;
    private String condicion;
    private boolean cotizacion;
    private String dIRECCION_CLIENTE;
    private String dNI_CLIENTE;
    private String fecha;
    private String fecvalido_hasta;
    private String glosa;
    private String id_cliente;
    private int id_comprobante;
    private int id_cotizacion;
    private int id_cotizapreventa;
    private long id_direccion;
    private int id_estado;
    private int id_igv;
    private int id_mesa;
    private String id_mesero;
    private int id_moneda;
    private int id_operacion;
    private Integer id_sucursal;
    private Integer id_sucursalcotizacion;
    private int id_tipocambio;
    private int id_tipoventa;
    private String id_tranzaccion;
    private String id_usuario;
    private String id_vendedor;
    private BigDecimal imp_bruto;
    private BigDecimal imp_dscto;
    private BigDecimal imp_igv;
    private BigDecimal imp_neto;
    private BigDecimal imp_percepcion;
    private BigDecimal imp_total;
    private ModelClass modelo;
    private String nOMAPE_CLIENTE;
    private String numero;
    private boolean ocupado;
    private Integer op;
    private String ordenCompra;
    private boolean preventa;
    private BigDecimal redondeo;
    private String serie;
    private String tIPDOCUMENTO;
    private String tipo_documento;
    private BigDecimal valor_venta;

    public String getCondicion() {
        return condicion;
    }

    public void setAtencion_para(Object p0) {
        this.atencion_para = (String) p0;
    }

    public void setAtencion_para(String p0) {
        this.atencion_para = p0;
    }

    public void setBloquear_encaja(boolean p0) {
        this.bloquear_encaja = p0;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setCotizacion(boolean p0) {
        this.cotizacion = p0;
    }

    public void setDIRECCION_CLIENTE(String p0) {
        this.dIRECCION_CLIENTE = p0;
    }

    public void setDNI_CLIENTE(String p0) {
        this.dNI_CLIENTE = p0;
    }

    public void setFecha(String p0) {
        this.fecha = p0;
    }

    public void setFecvalido_hasta(String p0) {
        this.fecvalido_hasta = p0;
    }

    public void setGlosa(String p0) {
        this.glosa = p0;
    }

    public void setId_cliente(String p0) {
        this.id_cliente = p0;
    }

    public void setId_comprobante(int p0) {
        this.id_comprobante = p0;
    }

    public void setId_cotizacion(int p0) {
        this.id_cotizacion = p0;
    }

    public void setId_cotizacion(long p0) {
        this.id_cotizacion = (int) p0;
    }

    public void setId_cotizapreventa(int p0) {
        this.id_cotizapreventa = p0;
    }

    public void setId_cotizapreventa(long p0) {
        this.id_cotizapreventa = (int) p0;
    }

    public void setId_direccion(long p0) {
        this.id_direccion = p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
    }

    public void setId_igv(int p0) {
        this.id_igv = p0;
    }

    public void setId_mesa(int p0) {
        this.id_mesa = p0;
    }

    public void setId_mesero(String p0) {
        this.id_mesero = p0;
    }

    public void setId_moneda(int p0) {
        this.id_moneda = p0;
    }

    public void setId_operacion(int p0) {
        this.id_operacion = p0;
    }

    public void setId_sucursal(Integer p0) {
        this.id_sucursal = p0;
    }

    public void setId_sucursal(int p0) {
        this.id_sucursal = (int) p0;
    }

    public String getAtencion_para() {
        return atencion_para;
    }

    public boolean isBloquear_encaja() {
        return bloquear_encaja;
    }

    public boolean isCotizacion() {
        return cotizacion;
    }

    public String getDIRECCION_CLIENTE() {
        return dIRECCION_CLIENTE;
    }

    public String getDNI_CLIENTE() {
        return dNI_CLIENTE;
    }

    public String getFecha() {
        return fecha;
    }

    public String getFecvalido_hasta() {
        return fecvalido_hasta;
    }

    public String getGlosa() {
        return glosa;
    }

    public String getId_cliente() {
        return id_cliente;
    }

    public int getId_comprobante() {
        return id_comprobante;
    }

    public int getId_cotizacion() {
        return id_cotizacion;
    }

    public int getId_cotizapreventa() {
        return id_cotizapreventa;
    }

    public long getId_direccion() {
        return id_direccion;
    }

    public int getId_estado() {
        return id_estado;
    }

    public int getId_igv() {
        return id_igv;
    }

    public int getId_mesa() {
        return id_mesa;
    }

    public String getId_mesero() {
        return id_mesero;
    }

    public int getId_moneda() {
        return id_moneda;
    }

    public int getId_operacion() {
        return id_operacion;
    }

    public Integer getId_sucursal() {
        return id_sucursal;
    }

    public Integer getId_sucursalcotizacion() {
        return id_sucursalcotizacion;
    }

    public int getId_tipocambio() {
        return id_tipocambio;
    }

    public int getId_tipoventa() {
        return id_tipoventa;
    }

    public String getId_tranzaccion() {
        return id_tranzaccion;
    }

    public String getId_usuario() {
        return id_usuario;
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

    public BigDecimal getImp_neto() {
        return imp_neto;
    }

    public BigDecimal getImp_percepcion() {
        return imp_percepcion;
    }

    public BigDecimal getImp_total() {
        return imp_total;
    }

    public ModelClass getModelo() {
        return modelo;
    }

    public String getNOMAPE_CLIENTE() {
        return nOMAPE_CLIENTE;
    }

    public String getNumero() {
        return numero;
    }

    public boolean isOcupado() {
        return ocupado;
    }

    public Integer getOp() {
        return op;
    }

    public String getOrdenCompra() {
        return ordenCompra;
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

    public String getTIPDOCUMENTO() {
        return tIPDOCUMENTO;
    }

    public String getTipo_documento() {
        return tipo_documento;
    }

    public BigDecimal getValor_venta() {
        return valor_venta;
    }

    public void setId_sucursalcotizacion(Integer p0) {
        this.id_sucursalcotizacion = p0;
    }

    public void setId_sucursalcotizacion(int p0) {
        this.id_sucursalcotizacion = (int) p0;
    }

    public void setId_tipocambio(int p0) {
        this.id_tipocambio = p0;
    }

    public void setId_tipoventa(int p0) {
        this.id_tipoventa = p0;
    }

    public void setId_tranzaccion(String p0) {
        this.id_tranzaccion = p0;
    }

    public void setId_usuario(String p0) {
        this.id_usuario = p0;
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

    public void setImp_neto(BigDecimal p0) {
        this.imp_neto = p0;
    }

    public void setImp_percepcion(BigDecimal p0) {
        this.imp_percepcion = p0;
    }

    public void setImp_total(BigDecimal p0) {
        this.imp_total = p0;
    }

    public void setModelo(ModelClass p0) {
        this.modelo = p0;
    }

    public void setNOMAPE_CLIENTE(String p0) {
        this.nOMAPE_CLIENTE = p0;
    }

    public void setNumero(String p0) {
        this.numero = p0;
    }

    public void setOcupado(boolean p0) {
        this.ocupado = p0;
    }

    public void setOp(Integer p0) {
        this.op = p0;
    }

    public void setOp(int p0) {
        this.op = (int) p0;
    }

    public void setOrdenCompra(String p0) {
        this.ordenCompra = p0;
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

    public void setTIPDOCUMENTO(String p0) {
        this.tIPDOCUMENTO = p0;
    }

    public void setTipo_documento(String p0) {
        this.tipo_documento = p0;
    }

    public void setValor_venta(BigDecimal p0) {
        this.valor_venta = p0;
    }

    public ModelClass getModelMedidas() {
        return modelMedidas;
    }

    public void setModelMedidas(ModelClass modelMedidas) {
        this.modelMedidas = modelMedidas;
    }

    public ModelClass getModelRetazo() {
        return modelRetazo;
    }

    public void setModelRetazo(ModelClass modelRetazo) {
        this.modelRetazo = modelRetazo;
    }
}
