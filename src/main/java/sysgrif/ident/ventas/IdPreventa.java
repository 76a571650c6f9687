/*
 * Carries one record of strings, ids, BigDecimal amounts, boolean flags and three ModelClass
 * values, each in a private field. Every method only stores or returns one field without any
 * check, so calls can come in any order. An unset field keeps its Java default: null for String,
 * Integer, BigDecimal and ModelClass, 0 for int and long, false for boolean. Several setters come
 * in overloaded pairs that take a wider, boxed or Object type and convert it into the same field.
 * Each getter returns exactly what the last setter stored.
 */
package sysgrif.ident.ventas;

import java.math.BigDecimal;
import sistema.ModelClass;

public class IdPreventa {
    /**
     * Set and read only through setModelMedidas and getModelMedidas at the end of the class, and
     * likewise modelRetazo through its own pair; both stay null until set.
     */
    private ModelClass modelMedidas;
    private ModelClass modelRetazo;

    private String atencion_para;
    /**
     * The four boolean flags (bloquear_encaja, cotizacion, ocupado, preventa) start false and are
     * read through is-style getters, so an unset flag and one set to false look the same.
     */
    private boolean bloquear_encaja;
    private String condicion;
    private boolean cotizacion;
    /**
     * Under JavaBeans naming, getDIRECCION_CLIENTE maps to the property DIRECCION_CLIENTE, because
     * its first two letters are upper case, and not to this field's name; the same holds for
     * dNI_CLIENTE, nOMAPE_CLIENTE and tIPDOCUMENTO.
     */
    private String dIRECCION_CLIENTE;
    private String dNI_CLIENTE;
    private String fecha;
    private String fecvalido_hasta;
    private String glosa;
    private String id_cliente;
    private int id_comprobante;
    private int id_cotizacion;
    private int id_cotizapreventa;
    /**
     * The only long field; its setter stores the value as given, with no narrowing, unlike the
     * long overloads of the id_cotizacion setters.
     */
    private long id_direccion;
    private int id_estado;
    private int id_igv;
    private int id_mesa;
    private String id_mesero;
    private int id_moneda;
    private int id_operacion;
    /**
     * Boxed, so unlike the int ids it can hold null. The Integer setter stores null as is, and the
     * int setter boxes its value; id_sucursalcotizacion and op work the same way.
     */
    private Integer id_sucursal;
    private Integer id_sucursalcotizacion;
    private int id_tipocambio;
    private int id_tipoventa;
    private String id_tranzaccion;
    private String id_usuario;
    private String id_vendedor;
    /**
     * All six amounts start null, so calling any BigDecimal method on one before its setter runs
     * throws NullPointerException.
     */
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

    /**
     * Takes any object but casts it to String. Null is stored as null and a String as itself; any
     * other type throws ClassCastException before the field changes.
     */
    public void setAtencion_para(Object atencion_para) {
        this.atencion_para = (String) atencion_para;
    }

    /**
     * The compiler picks this overload over the Object one whenever the argument's static type is
     * String, including a bare null literal.
     */
    public void setAtencion_para(String atencion_para) {
        this.atencion_para = atencion_para;
    }

    public void setBloquear_encaja(boolean bloquear_encaja) {
        this.bloquear_encaja = bloquear_encaja;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public void setCotizacion(boolean cotizacion) {
        this.cotizacion = cotizacion;
    }

    public void setDIRECCION_CLIENTE(String dIRECCION_CLIENTE) {
        this.dIRECCION_CLIENTE = dIRECCION_CLIENTE;
    }

    public void setDNI_CLIENTE(String dNI_CLIENTE) {
        this.dNI_CLIENTE = dNI_CLIENTE;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setFecvalido_hasta(String fecvalido_hasta) {
        this.fecvalido_hasta = fecvalido_hasta;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    public void setId_cliente(String id_cliente) {
        this.id_cliente = id_cliente;
    }

    public void setId_comprobante(int id_comprobante) {
        this.id_comprobante = id_comprobante;
    }

    public void setId_cotizacion(int id_cotizacion) {
        this.id_cotizacion = id_cotizacion;
    }

    /**
     * Narrows the long to int by keeping its low 32 bits, with no error: 42L stores 42,
     * 4294967338L (2^32 + 42) also stores 42, and 2147483648L stores -2147483648.
     */
    public void setId_cotizacion(long id_cotizacion) {
        this.id_cotizacion = (int) id_cotizacion;
    }

    public void setId_cotizapreventa(int id_cotizapreventa) {
        this.id_cotizapreventa = id_cotizapreventa;
    }

    /**
     * Same silent narrowing as the long setter of id_cotizacion: any value outside the int range
     * wraps around.
     */
    public void setId_cotizapreventa(long id_cotizapreventa) {
        this.id_cotizapreventa = (int) id_cotizapreventa;
    }

    public void setId_direccion(long id_direccion) {
        this.id_direccion = id_direccion;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    public void setId_igv(int id_igv) {
        this.id_igv = id_igv;
    }

    public void setId_mesa(int id_mesa) {
        this.id_mesa = id_mesa;
    }

    public void setId_mesero(String id_mesero) {
        this.id_mesero = id_mesero;
    }

    public void setId_moneda(int id_moneda) {
        this.id_moneda = id_moneda;
    }

    public void setId_operacion(int id_operacion) {
        this.id_operacion = id_operacion;
    }

    /**
     * This overload lets a caller clear the field with null; a call with an int argument picks the
     * int overload below, because an exact primitive match wins over boxing.
     */
    public void setId_sucursal(Integer id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    /**
     * Boxes the int when storing it, so afterwards the field reads back as a non-null Integer.
     */
    public void setId_sucursal(int id_sucursal) {
        this.id_sucursal = id_sucursal;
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

    /**
     * Returns null if id_sucursal was never set or was set to null; unboxing that result into an
     * int throws NullPointerException.
     */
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

    /**
     * Returns the stored ModelClass reference itself, not a copy, so anything the caller does to
     * it acts on the value this object holds.
     */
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

    /**
     * Stays null until one of the two setOp overloads runs.
     */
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

    public void setId_sucursalcotizacion(Integer id_sucursalcotizacion) {
        this.id_sucursalcotizacion = id_sucursalcotizacion;
    }

    public void setId_sucursalcotizacion(int id_sucursalcotizacion) {
        this.id_sucursalcotizacion = id_sucursalcotizacion;
    }

    public void setId_tipocambio(int id_tipocambio) {
        this.id_tipocambio = id_tipocambio;
    }

    public void setId_tipoventa(int id_tipoventa) {
        this.id_tipoventa = id_tipoventa;
    }

    public void setId_tranzaccion(String id_tranzaccion) {
        this.id_tranzaccion = id_tranzaccion;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setId_vendedor(String id_vendedor) {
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

    public void setImp_percepcion(BigDecimal imp_percepcion) {
        this.imp_percepcion = imp_percepcion;
    }

    public void setImp_total(BigDecimal imp_total) {
        this.imp_total = imp_total;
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

    public void setOcupado(boolean ocupado) {
        this.ocupado = ocupado;
    }

    public void setOp(Integer op) {
        this.op = op;
    }

    /**
     * Used when the argument is a primitive, and boxes it into the Integer field; setOp(null)
     * resolves to the Integer overload above.
     */
    public void setOp(int op) {
        this.op = op;
    }

    public void setOrdenCompra(String ordenCompra) {
        this.ordenCompra = ordenCompra;
    }

    public void setPreventa(boolean preventa) {
        this.preventa = preventa;
    }

    public void setRedondeo(BigDecimal redondeo) {
        this.redondeo = redondeo;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public void setTIPDOCUMENTO(String tIPDOCUMENTO) {
        this.tIPDOCUMENTO = tIPDOCUMENTO;
    }

    public void setTipo_documento(String tipo_documento) {
        this.tipo_documento = tipo_documento;
    }

    public void setValor_venta(BigDecimal valor_venta) {
        this.valor_venta = valor_venta;
    }

    /**
     * Like getModelo, these getters and setters keep and return the same ModelClass reference they
     * were given.
     */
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
