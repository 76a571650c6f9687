/*
 * Carries a flat set of values as a mutable bean: each private field has a public setter storing
 * its argument as given and a public getter or is-accessor returning it, with no checks or
 * computed values. The fields are the only state, so instances are filled through setters and read
 * through getters in any order. id_ordeproduccion has two setters, Long and long, that write the
 * same Long field. Primitive long, int and boolean fields read as 0 or false until set, while
 * wrapper, String, BigDecimal, Object and ModelClass fields read as null.
 */
package sysgrif.ident.almacen;

import java.math.BigDecimal;
import sistema.ModelClass;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every field at its Java
 * default.
 */
public class IdNotaSalida {

    /**
     * motivo is a String while id_motivo below is an Object; they are separate fields with
     * separate accessors, and setting one leaves the other unchanged.
     */
    private String motivo;

    private String codigorefk;
    private String condicion;
    private String dIRECCION_CLIENTE;
    private String dNI_CLIENTE;
    private String doc_referencia;
    private String fec_ingalmacen;
    private String fecha;
    private String glosa;
    /**
     * id_MovimientoRef, id_SucursalRef and id_movimientoMov are primitive long, so their getters
     * return 0 when never set and cannot signal absence with null.
     */
    private long id_MovimientoRef;
    private long id_SucursalRef;
    private Integer id_almacen;
    private int id_almdestino;
    private Integer id_comprobante;
    private int id_comprobanteref;
    /**
     * A Long wrapper, unlike the long fields above, so it can be null and reads as null until set.
     */
    private Long id_dirproveedor;
    private Integer id_igv;
    private Integer id_moneda;
    /**
     * id_motivo, id_responsable, id_usuario and id_vendedor are typed Object: their setters accept
     * any class, and getter callers must cast back to the type that was stored.
     */
    private Object id_motivo;
    private long id_movimientoMov;
    /**
     * Written by both setId_ordeproduccion overloads; the last one called decides the value.
     */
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
    /**
     * modelMedidas and modelo keep the reference passed to their setters, not a copy, so the
     * setter's caller and getter callers share the same object.
     */
    private ModelClass modelMedidas;
    private ModelClass modelo;
    private String nOMAPE_CLIENTE;
    private String numero;
    private int op;
    /**
     * porcent_dcsto is stored alongside imp_dscto, but nothing here derives one from the other;
     * for example setting porcent_dcsto to 10 and imp_bruto to 200 leaves imp_dscto null, not 20.
     */
    private BigDecimal porcent_dcsto;
    private boolean salida;
    /**
     * schema is a plain String; the bean neither checks nor uses it.
     */
    private String schema;
    private String serie;
    private String tabla;
    private BigDecimal valor_venta;

    /**
     * Placed apart from the other getters but behaves the same way: returns condicion, or null if
     * never set.
     */
    public String getCondicion() {
        return condicion;
    }

    public void setCodigorefk(String codigorefk) {
        this.codigorefk = codigorefk;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public void setDIRECCION_CLIENTE(String dIRECCION_CLIENTE) {
        this.dIRECCION_CLIENTE = dIRECCION_CLIENTE;
    }

    public void setDNI_CLIENTE(String dNI_CLIENTE) {
        this.dNI_CLIENTE = dNI_CLIENTE;
    }

    public void setDoc_referencia(String doc_referencia) {
        this.doc_referencia = doc_referencia;
    }

    public void setFec_ingalmacen(String fec_ingalmacen) {
        this.fec_ingalmacen = fec_ingalmacen;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    public void setId_MovimientoRef(long id_MovimientoRef) {
        this.id_MovimientoRef = id_MovimientoRef;
    }

    public void setId_SucursalRef(long id_SucursalRef) {
        this.id_SucursalRef = id_SucursalRef;
    }

    public void setId_almacen(Integer id_almacen) {
        this.id_almacen = id_almacen;
    }

    public void setId_almdestino(int id_almdestino) {
        this.id_almdestino = id_almdestino;
    }

    public void setId_comprobante(Integer id_comprobante) {
        this.id_comprobante = id_comprobante;
    }

    public void setId_comprobanteref(int id_comprobanteref) {
        this.id_comprobanteref = id_comprobanteref;
    }

    public void setId_dirproveedor(Long id_dirproveedor) {
        this.id_dirproveedor = id_dirproveedor;
    }

    public void setId_igv(Integer id_igv) {
        this.id_igv = id_igv;
    }

    public void setId_moneda(Integer id_moneda) {
        this.id_moneda = id_moneda;
    }

    public void setId_motivo(Object id_motivo) {
        this.id_motivo = id_motivo;
    }

    public void setId_movimientoMov(long id_movimientoMov) {
        this.id_movimientoMov = id_movimientoMov;
    }

    /**
     * Chosen when the argument's static type is Long or the argument is a null literal; null
     * clears the field.
     */
    public void setId_ordeproduccion(Long id_ordeproduccion) {
        this.id_ordeproduccion = id_ordeproduccion;
    }

    /**
     * Chosen for a primitive long, which is boxed into the Long field; for example
     * setId_ordeproduccion(7L) stores 7, and a value passed this way can never make the field
     * null.
     */
    public void setId_ordeproduccion(long id_ordeproduccion) {
        this.id_ordeproduccion = id_ordeproduccion;
    }

    public void setId_proveedor(String id_proveedor) {
        this.id_proveedor = id_proveedor;
    }

    public void setId_responsable(Object id_responsable) {
        this.id_responsable = id_responsable;
    }

    public void setId_sucursal(Integer id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setId_tipocambio(Integer id_tipocambio) {
        this.id_tipocambio = id_tipocambio;
    }

    public void setId_tipoventa(int id_tipoventa) {
        this.id_tipoventa = id_tipoventa;
    }

    public void setId_tranzaccion(String id_tranzaccion) {
        this.id_tranzaccion = id_tranzaccion;
    }

    public void setId_usuario(Object id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setId_vendedor(Object id_vendedor) {
        this.id_vendedor = id_vendedor;
    }

    public void setImp_bruto(BigDecimal imp_bruto) {
        this.imp_bruto = imp_bruto;
    }

    public void setImp_dscto(BigDecimal imp_dscto) {
        this.imp_dscto = imp_dscto;
    }

    public void setImp_igv(BigDecimal imp_igv) {
        this.imp_igv = imp_igv;
    }

    public void setImp_neto(BigDecimal imp_neto) {
        this.imp_neto = imp_neto;
    }

    public void setModelMedidas(ModelClass modelMedidas) {
        this.modelMedidas = modelMedidas;
    }

    public void setModelo(ModelClass modelo) {
        this.modelo = modelo;
    }

    public void setNOMAPE_CLIENTE(String nOMAPE_CLIENTE) {
        this.nOMAPE_CLIENTE = nOMAPE_CLIENTE;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setPorcent_dcsto(BigDecimal porcent_dcsto) {
        this.porcent_dcsto = porcent_dcsto;
    }

    public void setSalida(boolean salida) {
        this.salida = salida;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public void setValor_venta(BigDecimal valor_venta) {
        this.valor_venta = valor_venta;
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

    /**
     * Returns 0 when setId_MovimientoRef was never called.
     */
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

    /**
     * Returns the raw Object; no conversion to a number or String happens here.
     */
    public Object getId_motivo() {
        return id_motivo;
    }

    public long getId_movimientoMov() {
        return id_movimientoMov;
    }

    /**
     * May return null before any setter ran or after the Long overload received null; a caller
     * unboxing the result to long then throws NullPointerException.
     */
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

    /**
     * Reads the salida flag, which stays false until setSalida(true) is called.
     */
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
