package sysgrif.ident.almacen;

import java.math.BigDecimal;
import sistema.ModelClass;

public class IdNotaSalida {

    private String motivo;

    private String codigorefk;
    private String condicion;
    private String dIRECCION_CLIENTE;
    private String dNI_CLIENTE;
    private String doc_referencia;
    private String fec_ingalmacen;
    private String fecha;
    private String glosa;
    private long id_MovimientoRef;
    private long id_SucursalRef;
    private Integer id_almacen;
    private int id_almdestino;
    private Integer id_comprobante;
    private int id_comprobanteref;
    private Long id_dirproveedor;
    private Integer id_igv;
    private Integer id_moneda;
    private Object id_motivo;
    private long id_movimientoMov;
    private Long id_ordeproduccion;
    private String id_proveedor;
    private Object id_responsable;
    private Integer id_sucursal;
    private Integer id_tipocambio;
    private int id_tipoventa;
    private String id_tranzaccion;
    private Object id_usuario;
    private Object id_vendedor;
    private BigDecimal imp_bruto;
    private BigDecimal imp_dscto;
    private BigDecimal imp_igv;
    private BigDecimal imp_neto;
    private ModelClass modelMedidas;
    private ModelClass modelo;
    private String nOMAPE_CLIENTE;
    private String numero;
    private int op;
    private BigDecimal porcent_dcsto;
    private boolean salida;
    private String schema;
    private String serie;
    private String tabla;
    private BigDecimal valor_venta;

    public String getCondicion() {
        return condicion;
    }

    public void setCodigorefk(String p0) {
        this.codigorefk = p0;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setDIRECCION_CLIENTE(String p0) {
        this.dIRECCION_CLIENTE = p0;
    }

    public void setDNI_CLIENTE(String p0) {
        this.dNI_CLIENTE = p0;
    }

    public void setDoc_referencia(String p0) {
        this.doc_referencia = p0;
    }

    public void setFec_ingalmacen(String p0) {
        this.fec_ingalmacen = p0;
    }

    public void setFecha(String p0) {
        this.fecha = p0;
    }

    public void setGlosa(String p0) {
        this.glosa = p0;
    }

    public void setId_MovimientoRef(long p0) {
        this.id_MovimientoRef = p0;
    }

    public void setId_SucursalRef(long p0) {
        this.id_SucursalRef = p0;
    }

    public void setId_almacen(Integer p0) {
        this.id_almacen = p0;
    }

    public void setId_almdestino(int p0) {
        this.id_almdestino = p0;
    }

    public void setId_comprobante(Integer p0) {
        this.id_comprobante = p0;
    }

    public void setId_comprobanteref(int p0) {
        this.id_comprobanteref = p0;
    }

    public void setId_dirproveedor(Long p0) {
        this.id_dirproveedor = p0;
    }

    public void setId_igv(Integer p0) {
        this.id_igv = p0;
    }

    public void setId_moneda(Integer p0) {
        this.id_moneda = p0;
    }

    public void setId_motivo(Object p0) {
        this.id_motivo = p0;
    }

    public void setId_movimientoMov(long p0) {
        this.id_movimientoMov = p0;
    }

    public void setId_ordeproduccion(Long p0) {
        this.id_ordeproduccion = p0;
    }

    public void setId_ordeproduccion(long p0) {
        this.id_ordeproduccion = (long) p0;
    }

    public void setId_proveedor(String p0) {
        this.id_proveedor = p0;
    }

    public void setId_responsable(Object p0) {
        this.id_responsable = p0;
    }

    public void setId_sucursal(Integer p0) {
        this.id_sucursal = p0;
    }

    public void setId_tipocambio(Integer p0) {
        this.id_tipocambio = p0;
    }

    public void setId_tipoventa(int p0) {
        this.id_tipoventa = p0;
    }

    public void setId_tranzaccion(String p0) {
        this.id_tranzaccion = p0;
    }

    public void setId_usuario(Object p0) {
        this.id_usuario = p0;
    }

    public void setId_vendedor(Object p0) {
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

    public void setModelMedidas(ModelClass p0) {
        this.modelMedidas = p0;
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

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setPorcent_dcsto(BigDecimal p0) {
        this.porcent_dcsto = p0;
    }

    public void setSalida(boolean p0) {
        this.salida = p0;
    }

    public void setSchema(String p0) {
        this.schema = p0;
    }

    public void setSerie(String p0) {
        this.serie = p0;
    }

    public void setTabla(String p0) {
        this.tabla = p0;
    }

    public void setValor_venta(BigDecimal p0) {
        this.valor_venta = p0;
    }

    public String getCodigorefk() {
        return codigorefk;
    }

    public String getDIRECCION_CLIENTE() {
        return dIRECCION_CLIENTE;
    }

    public String getDNI_CLIENTE() {
        return dNI_CLIENTE;
    }

    public String getDoc_referencia() {
        return doc_referencia;
    }

    public String getFec_ingalmacen() {
        return fec_ingalmacen;
    }

    public String getFecha() {
        return fecha;
    }

    public String getGlosa() {
        return glosa;
    }

    public long getId_MovimientoRef() {
        return id_MovimientoRef;
    }

    public long getId_SucursalRef() {
        return id_SucursalRef;
    }

    public Integer getId_almacen() {
        return id_almacen;
    }

    public int getId_almdestino() {
        return id_almdestino;
    }

    public Integer getId_comprobante() {
        return id_comprobante;
    }

    public int getId_comprobanteref() {
        return id_comprobanteref;
    }

    public Long getId_dirproveedor() {
        return id_dirproveedor;
    }

    public Integer getId_igv() {
        return id_igv;
    }

    public Integer getId_moneda() {
        return id_moneda;
    }

    public Object getId_motivo() {
        return id_motivo;
    }

    public long getId_movimientoMov() {
        return id_movimientoMov;
    }

    public Long getId_ordeproduccion() {
        return id_ordeproduccion;
    }

    public String getId_proveedor() {
        return id_proveedor;
    }

    public Object getId_responsable() {
        return id_responsable;
    }

    public Integer getId_sucursal() {
        return id_sucursal;
    }

    public Integer getId_tipocambio() {
        return id_tipocambio;
    }

    public int getId_tipoventa() {
        return id_tipoventa;
    }

    public String getId_tranzaccion() {
        return id_tranzaccion;
    }

    public Object getId_usuario() {
        return id_usuario;
    }

    public Object getId_vendedor() {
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

    public ModelClass getModelMedidas() {
        return modelMedidas;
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

    public int getOp() {
        return op;
    }

    public BigDecimal getPorcent_dcsto() {
        return porcent_dcsto;
    }

    public boolean isSalida() {
        return salida;
    }

    public String getSchema() {
        return schema;
    }

    public String getSerie() {
        return serie;
    }

    public String getTabla() {
        return tabla;
    }

    public BigDecimal getValor_venta() {
        return valor_venta;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }
}
