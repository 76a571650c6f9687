/*
 * Holds a flat record of values: identifiers, BigDecimal amounts, String-typed fecha fields,
 * flags, ModelClass references and a few untyped Object slots. Each field is private and reached
 * through getter and setter methods, with no logic between a set and a later get. Some fields have
 * overloaded setters for wrapper, primitive or Object arguments, and Java picks one at compile
 * time from the argument's static type. Three of these setters cast, so a wrong runtime type fails
 * with ClassCastException or a long is narrowed to int. Calls may come in any order, and no field
 * is kept consistent with another.
 */
package sysgrif.ident.ventas;

import java.math.BigDecimal;
import java.util.ArrayList;
import sistema.ModelClass;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field starts
 * at its Java default: null for String, wrapper, BigDecimal, ModelClass, ArrayList and Object
 * fields, 0 for int and long, and false for boolean. A read before any set returns that default
 * rather than failing.
 */
public class IdFacturacion {
    /**
     * The fields from here to ordenCompra have their getter and setter declared side by side
     * further down. The fields after the blank line have their setters grouped first and their
     * getters mostly grouped after. op_ordenproduccion is a primitive int and reads as 0 until
     * set, whereas id_ordenproduccion is a Long and reads as null, so only the id can tell unset
     * from zero.
     */
    private int op_ordenproduccion;
    private Long id_ordenproduccion;
    /**
     * idCanjedocumentos is a String while op_canjedocumentos is an int; the class does not tie the
     * two together, so setting one leaves the other unchanged.
     */
    private String idCanjedocumentos;
    private int op_canjedocumentos;
    /**
     * modelMedidas and the other ModelClass fields hold whatever reference the setter receives,
     * and the getter hands back that same object, so a change made to it through any holder is
     * seen by all.
     */
    private ModelClass modelMedidas;
    private String tipo_documento;
    /**
     * impBasePersepcion, imp_icper and the other BigDecimal amounts are stored exactly as passed,
     * with no scale, rounding or sign check. Because BigDecimal.equals also compares scale, 1.0
     * and 1.00 read back from two of these fields differ under equals but match under compareTo.
     */
    private BigDecimal impBasePersepcion;
    private BigDecimal imp_icper;
    private String tipoFactura;
    /**
     * anticipo and con_Anticipo are two independent booleans, each false until set. No accessor
     * derives one from the other or from modelAnticipo, so a caller that needs them to agree must
     * set both.
     */
    private boolean anticipo;
    private ModelClass modelAnticipo;
    private boolean con_Anticipo;
    private ModelClass modelDatosAdicionales;
    /**
     * flagNoDsctaStock and descuenta_stock, declared further down, are separate flags that both
     * start false; setting one never changes the other.
     */
    private boolean flagNoDsctaStock;
    private boolean pendiente_despacho;
    /**
     * id_facturacionref and id_sucursalref are Integer, so null marks an unset reference; unboxing
     * the getter result into an int before a value is set throws NullPointerException.
     */
    private Integer id_facturacionref;
    private Integer id_sucursalref;
    private String ordenCompra;

    /**
     * From here the fields run roughly in alphabetical order, ignoring case, which helps locate a
     * field but implies no grouping by purpose.
     */
    private String accion;
    private boolean actualiza_compra;
    private Integer anio;
    private boolean aprobar_lineacredito;
    private BigDecimal cantidad;
    private String code;
    private String condicion;
    private String condicion_contribuyente;
    /**
     * dIRECCION_CLIENTE, dNI_CLIENTE and nOMAPE_CLIENTE keep a lower-case first letter, but their
     * accessors are getDIRECCION_CLIENTE and so on. Under the JavaBeans rule, a name whose first
     * two letters are upper case keeps its capitals, so bean tools see these properties as
     * DIRECCION_CLIENTE, DNI_CLIENTE and NOMAPE_CLIENTE rather than as the field names.
     */
    private String dIRECCION_CLIENTE;
    private String dNI_CLIENTE;
    private String descripcion_premio;
    private boolean descuenta_stock;
    private BigDecimal descuento;
    private String digestValue;
    private String estado_comprobante;
    private String estado_contribuyente;
    private String fec_aprobacion;
    private String fecha;
    /**
     * fechaDespacho, id_pedido, id_usuario, observation and tiket are typed Object. Any value,
     * including a boxed number or a date object, is stored as given, and the caller of each getter
     * must cast it back to the type that was put in.
     */
    private Object fechaDespacho;
    private String fecha_fin;
    private String fecha_ini;
    private String fecha_venta;
    private boolean genera_cupon;
    private String glosa;
    /**
     * id is a Long reachable through two setters: one for Long, which accepts null, and one for
     * long, which boxes. Its getter returns Long, so reading it into a long before any set throws
     * NullPointerException.
     */
    private Long id;
    /**
     * idDespacho, id_catalogo_dscto, id_linea, id_mesacomanda and id_objetivo are primitive long,
     * so they read as 0 when never set and cannot hold null; a stored 0 and an absent value look
     * the same.
     */
    private long idDespacho;
    /**
     * idEstado and id_estado are two distinct int fields with their own accessors. setIdEstado
     * does not change what getId_estado returns, or the reverse, so callers must use the same pair
     * consistently.
     */
    private int idEstado;
    private long id_catalogo_dscto;
    private String id_cliente;
    /**
     * id_comprobante, id_facturacion, id_igv, id_moneda and id_tipocambio each accept either an
     * Integer or an int. The int setter boxes the value, and a null argument can reach only the
     * Integer setter.
     */
    private Integer id_comprobante;
    private Integer id_cotizapreventa;
    private String id_detatencion;
    private Long id_direccion;
    private Integer id_empresa;
    private int id_estado;
    private Integer id_facturacion;
    private Integer id_igv;
    private long id_linea;
    /**
     * The destination and origin price-list ids are primitive int and start at 0, while the
     * matching product and unit ids below are String and Integer and start at null.
     */
    private int id_lista_precio_dest;
    private int id_lista_precio_ori;
    private Integer id_mes;
    private long id_mesacomanda;
    private Integer id_mesfinal;
    private Integer id_mesinicial;
    private Integer id_moneda;
    private long id_objetivo;
    private int id_operacion;
    private Object id_pedido;
    private Integer id_periodo;
    private String id_producto;
    private String id_producto_dest;
    private String id_producto_ori;
    /**
     * id_sucursal has three setters, for Integer, Object and int; which one runs depends on the
     * static type of the argument, as described at each setter.
     */
    private Integer id_sucursal;
    private int id_sucursalpreventa;
    private Integer id_tipocambio;
    private Integer id_tipodscto;
    private Integer id_tipoobjetivo;
    private int id_tipoventa;
    private String id_tranzaccion;
    private Integer id_unidad_dest;
    private Integer id_unidad_ori;
    private Integer id_unidadventa;
    private Object id_usuario;
    private String id_vales;
    private String id_vendedor;
    private BigDecimal imp_ampliacion;
    private BigDecimal imp_bruto;
    private BigDecimal imp_dscto;
    private BigDecimal imp_igv;
    private BigDecimal imp_neto;
    private BigDecimal imp_percepcion;
    private BigDecimal imp_redondeo;
    private BigDecimal imp_total;
    private BigDecimal importe_obj;
    private BigDecimal limite_linea;
    private String message;
    private ModelClass modelSeries;
    private ModelClass modelo;
    private String nOMAPE_CLIENTE;
    private String nombre;
    private String numdoc_facturacion;
    private String numero;
    private String observaciones_sunat;
    private Object observation;
    private int op;
    private int op_vale;
    /**
     * params is a raw ArrayList with no element type, so the compiler checks nothing about what
     * goes in and elements come back as Object; the list itself is held by reference.
     */
    private ArrayList params;
    private boolean pendiente;
    private boolean porConsumo;
    private BigDecimal precio;
    private Long premio_id;
    private BigDecimal puntos;
    private String resumen_enviado_archivo;
    /**
     * resumen_enviado_status is an int and reads as 0 until set, while resumen_id is a Long and
     * reads as null.
     */
    private int resumen_enviado_status;
    private Long resumen_id;
    private String resumen_ticket;
    private String serie;
    private String serie_facturacion;
    private String signatureValue;
    /**
     * status is a primitive boolean read through isStatus, so it is false until set and has no
     * separate unset state.
     */
    private boolean status;
    private String tabla;
    private BigDecimal tasa_persepcion;
    private Object tiket;
    private BigDecimal valor_venta;

    public String getCondicion() {
        return condicion;
    }

    public Object getObservation() {
        return observation;
    }

    /**
     * Each setter in this group stores its argument as given unless noted, replacing any earlier
     * value; nothing validates, trims or rejects null for reference types.
     */
    public void setAccion(String accion) {
        this.accion = accion;
    }

    public void setActualiza_compra(boolean actualiza_compra) {
        this.actualiza_compra = actualiza_compra;
    }

    public void setAnio(Integer anio) {
        this.anio = anio;
    }

    public void setAprobar_lineacredito(boolean aprobar_lineacredito) {
        this.aprobar_lineacredito = aprobar_lineacredito;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public void setCondicion_contribuyente(String condicion_contribuyente) {
        this.condicion_contribuyente = condicion_contribuyente;
    }

    public void setDIRECCION_CLIENTE(String dIRECCION_CLIENTE) {
        this.dIRECCION_CLIENTE = dIRECCION_CLIENTE;
    }

    public void setDNI_CLIENTE(String dNI_CLIENTE) {
        this.dNI_CLIENTE = dNI_CLIENTE;
    }

    public void setDescripcion_premio(String descripcion_premio) {
        this.descripcion_premio = descripcion_premio;
    }

    public void setDescuenta_stock(boolean descuenta_stock) {
        this.descuenta_stock = descuenta_stock;
    }

    public void setDescuento(BigDecimal descuento) {
        this.descuento = descuento;
    }

    public void setDigestValue(String digestValue) {
        this.digestValue = digestValue;
    }

    public void setEstado_comprobante(String estado_comprobante) {
        this.estado_comprobante = estado_comprobante;
    }

    public void setEstado_contribuyente(String estado_contribuyente) {
        this.estado_contribuyente = estado_contribuyente;
    }

    /**
     * Accepts an Object but casts it to String before storing. A String or null is kept, and any
     * other runtime type, such as a date object, throws ClassCastException and leaves the field as
     * it was. A literal null argument reaches the String overload instead, since String is the
     * more specific parameter type.
     */
    public void setFec_aprobacion(Object fec_aprobacion) {
        this.fec_aprobacion = (String) fec_aprobacion;
    }

    public void setFec_aprobacion(String fec_aprobacion) {
        this.fec_aprobacion = fec_aprobacion;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setFechaDespacho(Object fechaDespacho) {
        this.fechaDespacho = fechaDespacho;
    }

    public void setFecha_fin(String fecha_fin) {
        this.fecha_fin = fecha_fin;
    }

    public void setFecha_ini(String fecha_ini) {
        this.fecha_ini = fecha_ini;
    }

    public void setFecha_venta(String fecha_venta) {
        this.fecha_venta = fecha_venta;
    }

    public void setGenera_cupon(boolean genera_cupon) {
        this.genera_cupon = genera_cupon;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    /**
     * Accepts null, which clears the id; a call with a Long variable lands here, while a primitive
     * argument goes to the long overload below.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Boxes the primitive into the Long field. A call such as setId(5) with an int literal
     * resolves here, because widening int to long is preferred over boxing, and stores 5L.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setIdDespacho(long idDespacho) {
        this.idDespacho = idDespacho;
    }

    public void setIdEstado(int idEstado) {
        this.idEstado = idEstado;
    }

    public void setId_catalogo_dscto(long id_catalogo_dscto) {
        this.id_catalogo_dscto = id_catalogo_dscto;
    }

    public void setId_cliente(String id_cliente) {
        this.id_cliente = id_cliente;
    }

    public void setId_comprobante(Integer id_comprobante) {
        this.id_comprobante = id_comprobante;
    }

    /**
     * Boxes the int into the Integer field. An int argument picks this overload over the Integer
     * one because no boxing is needed, and a byte or short argument widens to it.
     */
    public void setId_comprobante(int id_comprobante) {
        this.id_comprobante = id_comprobante;
    }

    /**
     * Accepts null to clear the value. An int argument does not come here: it prefers the long
     * overload below by widening, so only Integer-typed arguments reach this setter.
     */
    public void setId_cotizapreventa(Integer id_cotizapreventa) {
        this.id_cotizapreventa = id_cotizapreventa;
    }

    /**
     * Casts the long to int, keeping only the low 32 bits, then boxes it. Values in int range pass
     * unchanged, so 42L stores 42. Values outside that range wrap without error: 2147483648L
     * stores -2147483648, and 4294967297L stores 1.
     */
    public void setId_cotizapreventa(long id_cotizapreventa) {
        this.id_cotizapreventa = (int) id_cotizapreventa;
    }

    public void setId_detatencion(String id_detatencion) {
        this.id_detatencion = id_detatencion;
    }

    public void setId_direccion(Long id_direccion) {
        this.id_direccion = id_direccion;
    }

    public void setId_empresa(Integer id_empresa) {
        this.id_empresa = id_empresa;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    public void setId_facturacion(Integer id_facturacion) {
        this.id_facturacion = id_facturacion;
    }

    public void setId_facturacion(int id_facturacion) {
        this.id_facturacion = id_facturacion;
    }

    public void setId_igv(Integer id_igv) {
        this.id_igv = id_igv;
    }

    public void setId_igv(int id_igv) {
        this.id_igv = id_igv;
    }

    public void setId_linea(long id_linea) {
        this.id_linea = id_linea;
    }

    public void setId_lista_precio_dest(int id_lista_precio_dest) {
        this.id_lista_precio_dest = id_lista_precio_dest;
    }

    public void setId_lista_precio_ori(int id_lista_precio_ori) {
        this.id_lista_precio_ori = id_lista_precio_ori;
    }

    public void setId_mes(Integer id_mes) {
        this.id_mes = id_mes;
    }

    public void setId_mesacomanda(long id_mesacomanda) {
        this.id_mesacomanda = id_mesacomanda;
    }

    public void setId_mesfinal(Integer id_mesfinal) {
        this.id_mesfinal = id_mesfinal;
    }

    public void setId_mesinicial(Integer id_mesinicial) {
        this.id_mesinicial = id_mesinicial;
    }

    public void setId_moneda(Integer id_moneda) {
        this.id_moneda = id_moneda;
    }

    public void setId_moneda(int id_moneda) {
        this.id_moneda = id_moneda;
    }

    public void setId_objetivo(long id_objetivo) {
        this.id_objetivo = id_objetivo;
    }

    public void setId_operacion(int id_operacion) {
        this.id_operacion = id_operacion;
    }

    public void setId_pedido(Object id_pedido) {
        this.id_pedido = id_pedido;
    }

    public void setId_periodo(Integer id_periodo) {
        this.id_periodo = id_periodo;
    }

    public void setId_producto(String id_producto) {
        this.id_producto = id_producto;
    }

    public void setId_producto_dest(String id_producto_dest) {
        this.id_producto_dest = id_producto_dest;
    }

    public void setId_producto_ori(String id_producto_ori) {
        this.id_producto_ori = id_producto_ori;
    }

    public void setId_sucursal(Integer id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    /**
     * Casts the argument to Integer, so an Integer or null is stored and any other type throws
     * ClassCastException. A long argument also ends up here: setId_sucursal(5L) cannot use the int
     * or Integer setter, so it boxes to Long, matches Object, and then fails the cast.
     */
    public void setId_sucursal(Object id_sucursal) {
        this.id_sucursal = (Integer) id_sucursal;
    }

    /**
     * Boxes the int into the Integer field; byte, short and char arguments widen to int and land
     * here too.
     */
    public void setId_sucursal(int id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setId_sucursalpreventa(int id_sucursalpreventa) {
        this.id_sucursalpreventa = id_sucursalpreventa;
    }

    public void setId_tipocambio(Integer id_tipocambio) {
        this.id_tipocambio = id_tipocambio;
    }

    public void setId_tipocambio(int id_tipocambio) {
        this.id_tipocambio = id_tipocambio;
    }

    public void setId_tipodscto(Integer id_tipodscto) {
        this.id_tipodscto = id_tipodscto;
    }

    public void setId_tipoobjetivo(Integer id_tipoobjetivo) {
        this.id_tipoobjetivo = id_tipoobjetivo;
    }

    public void setId_tipoventa(int id_tipoventa) {
        this.id_tipoventa = id_tipoventa;
    }

    public void setId_tranzaccion(String id_tranzaccion) {
        this.id_tranzaccion = id_tranzaccion;
    }

    public void setId_unidad_dest(Integer id_unidad_dest) {
        this.id_unidad_dest = id_unidad_dest;
    }

    public void setId_unidad_ori(Integer id_unidad_ori) {
        this.id_unidad_ori = id_unidad_ori;
    }

    public void setId_unidadventa(Integer id_unidadventa) {
        this.id_unidadventa = id_unidadventa;
    }

    /**
     * Stores any object as the user id; getId_usuario returns it as Object, so the type seen on
     * reading is whatever was passed here.
     */
    public void setId_usuario(Object id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setId_vales(String id_vales) {
        this.id_vales = id_vales;
    }

    public void setId_vendedor(String id_vendedor) {
        this.id_vendedor = id_vendedor;
    }

    public void setImp_ampliacion(BigDecimal imp_ampliacion) {
        this.imp_ampliacion = imp_ampliacion;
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

    public void setImp_redondeo(BigDecimal imp_redondeo) {
        this.imp_redondeo = imp_redondeo;
    }

    public void setImp_total(BigDecimal imp_total) {
        this.imp_total = imp_total;
    }

    public void setImporte_obj(BigDecimal importe_obj) {
        this.importe_obj = importe_obj;
    }

    public void setLimite_linea(BigDecimal limite_linea) {
        this.limite_linea = limite_linea;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Assigns the caller's ModelClass reference to the field, so later changes made through either
     * reference show up in both.
     */
    public void setModelSeries(ModelClass modelSeries) {
        this.modelSeries = modelSeries;
    }

    public void setModelo(ModelClass modelo) {
        this.modelo = modelo;
    }

    public void setNOMAPE_CLIENTE(String nOMAPE_CLIENTE) {
        this.nOMAPE_CLIENTE = nOMAPE_CLIENTE;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setNumdoc_facturacion(String numdoc_facturacion) {
        this.numdoc_facturacion = numdoc_facturacion;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public void setObservaciones_sunat(String observaciones_sunat) {
        this.observaciones_sunat = observaciones_sunat;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setOp_vale(int op_vale) {
        this.op_vale = op_vale;
    }

    /**
     * Stores the list reference itself. Items the caller adds or removes afterwards are visible
     * through getParams, and passing null makes getParams return null.
     */
    public void setParams(ArrayList params) {
        this.params = params;
    }

    public void setPendiente(boolean pendiente) {
        this.pendiente = pendiente;
    }

    public void setPorConsumo(boolean porConsumo) {
        this.porConsumo = porConsumo;
    }

    public void setPrecio(BigDecimal precio) {
        this.precio = precio;
    }

    public void setPremio_id(Long premio_id) {
        this.premio_id = premio_id;
    }

    public void setPuntos(BigDecimal puntos) {
        this.puntos = puntos;
    }

    public void setResumen_enviado_archivo(String resumen_enviado_archivo) {
        this.resumen_enviado_archivo = resumen_enviado_archivo;
    }

    /**
     * Stores the int as given; 0 is also the value seen before any call, so a stored 0 cannot be
     * told apart from never having been set.
     */
    public void setResumen_enviado_status(int resumen_enviado_status) {
        this.resumen_enviado_status = resumen_enviado_status;
    }

    public void setResumen_id(Long resumen_id) {
        this.resumen_id = resumen_id;
    }

    public void setResumen_ticket(String resumen_ticket) {
        this.resumen_ticket = resumen_ticket;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public void setSerie_facturacion(String serie_facturacion) {
        this.serie_facturacion = serie_facturacion;
    }

    public void setSignatureValue(String signatureValue) {
        this.signatureValue = signatureValue;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public void setTasa_persepcion(BigDecimal tasa_persepcion) {
        this.tasa_persepcion = tasa_persepcion;
    }

    public void setTiket(Object tiket) {
        this.tiket = tiket;
    }

    public void setValor_venta(BigDecimal valor_venta) {
        this.valor_venta = valor_venta;
    }

    /**
     * From here each field of the first block has its getter followed by its setter, and both pass
     * the value straight through.
     */
    public int getOp_ordenproduccion() {
        return op_ordenproduccion;
    }

    public void setOp_ordenproduccion(int op_ordenproduccion) {
        this.op_ordenproduccion = op_ordenproduccion;
    }

    public Long getId_ordenproduccion() {
        return id_ordenproduccion;
    }

    public void setId_ordenproduccion(Long id_ordenproduccion) {
        this.id_ordenproduccion = id_ordenproduccion;
    }

    public String getIdCanjedocumentos() {
        return idCanjedocumentos;
    }

    public void setIdCanjedocumentos(String idCanjedocumentos) {
        this.idCanjedocumentos = idCanjedocumentos;
    }

    public int getOp_canjedocumentos() {
        return op_canjedocumentos;
    }

    public void setOp_canjedocumentos(int op_canjedocumentos) {
        this.op_canjedocumentos = op_canjedocumentos;
    }

    public ModelClass getModelMedidas() {
        return modelMedidas;
    }

    public void setModelMedidas(ModelClass modelMedidas) {
        this.modelMedidas = modelMedidas;
    }

    public String getTipo_documento() {
        return tipo_documento;
    }

    public void setTipo_documento(String tipo_documento) {
        this.tipo_documento = tipo_documento;
    }

    public BigDecimal getImpBasePersepcion() {
        return impBasePersepcion;
    }

    public void setImpBasePersepcion(BigDecimal impBasePersepcion) {
        this.impBasePersepcion = impBasePersepcion;
    }

    public BigDecimal getImp_icper() {
        return imp_icper;
    }

    public void setImp_icper(BigDecimal imp_icper) {
        this.imp_icper = imp_icper;
    }

    public String getTipoFactura() {
        return tipoFactura;
    }

    public void setTipoFactura(String tipoFactura) {
        this.tipoFactura = tipoFactura;
    }

    /**
     * Boolean getters use the is prefix, which JavaBeans tools read as the property anticipo;
     * isCon_Anticipo likewise maps to con_Anticipo.
     */
    public boolean isAnticipo() {
        return anticipo;
    }

    public void setAnticipo(boolean anticipo) {
        this.anticipo = anticipo;
    }

    public ModelClass getModelAnticipo() {
        return modelAnticipo;
    }

    public void setModelAnticipo(ModelClass modelAnticipo) {
        this.modelAnticipo = modelAnticipo;
    }

    public boolean isCon_Anticipo() {
        return con_Anticipo;
    }

    public void setCon_Anticipo(boolean con_Anticipo) {
        this.con_Anticipo = con_Anticipo;
    }

    public ModelClass getModelDatosAdicionales() {
        return modelDatosAdicionales;
    }

    public void setModelDatosAdicionales(ModelClass modelDatosAdicionales) {
        this.modelDatosAdicionales = modelDatosAdicionales;
    }

    public boolean isFlagNoDsctaStock() {
        return flagNoDsctaStock;
    }

    public void setFlagNoDsctaStock(boolean flagNoDsctaStock) {
        this.flagNoDsctaStock = flagNoDsctaStock;
    }

    public boolean isPendiente_despacho() {
        return pendiente_despacho;
    }

    public void setPendiente_despacho(boolean pendiente_despacho) {
        this.pendiente_despacho = pendiente_despacho;
    }

    public Integer getId_facturacionref() {
        return id_facturacionref;
    }

    public void setId_facturacionref(Integer id_facturacionref) {
        this.id_facturacionref = id_facturacionref;
    }

    public Integer getId_sucursalref() {
        return id_sucursalref;
    }

    public void setId_sucursalref(Integer id_sucursalref) {
        this.id_sucursalref = id_sucursalref;
    }

    public String getOrdenCompra() {
        return ordenCompra;
    }

    public void setOrdenCompra(String ordenCompra) {
        this.ordenCompra = ordenCompra;
    }

    /**
     * The getters for the second block start here, mostly in field order, and return the stored
     * value directly with no defaulting.
     */
    public String getAccion() {
        return accion;
    }

    public boolean isActualiza_compra() {
        return actualiza_compra;
    }

    public Integer getAnio() {
        return anio;
    }

    public boolean isAprobar_lineacredito() {
        return aprobar_lineacredito;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public String getCode() {
        return code;
    }

    public String getCondicion_contribuyente() {
        return condicion_contribuyente;
    }

    public String getDIRECCION_CLIENTE() {
        return dIRECCION_CLIENTE;
    }

    public String getDNI_CLIENTE() {
        return dNI_CLIENTE;
    }

    public String getDescripcion_premio() {
        return descripcion_premio;
    }

    public boolean isDescuenta_stock() {
        return descuenta_stock;
    }

    public BigDecimal getDescuento() {
        return descuento;
    }

    public String getDigestValue() {
        return digestValue;
    }

    public String getEstado_comprobante() {
        return estado_comprobante;
    }

    public String getEstado_contribuyente() {
        return estado_contribuyente;
    }

    public String getFec_aprobacion() {
        return fec_aprobacion;
    }

    public String getFecha() {
        return fecha;
    }

    public Object getFechaDespacho() {
        return fechaDespacho;
    }

    public String getFecha_fin() {
        return fecha_fin;
    }

    public String getFecha_ini() {
        return fecha_ini;
    }

    public String getFecha_venta() {
        return fecha_venta;
    }

    public boolean isGenera_cupon() {
        return genera_cupon;
    }

    public String getGlosa() {
        return glosa;
    }

    /**
     * Returns the Long as stored, which is null before any setId call; writing long x = getId() in
     * that state throws NullPointerException on unboxing.
     */
    public Long getId() {
        return id;
    }

    /**
     * Returns 0 when setIdDespacho was never called.
     */
    public long getIdDespacho() {
        return idDespacho;
    }

    public int getIdEstado() {
        return idEstado;
    }

    public long getId_catalogo_dscto() {
        return id_catalogo_dscto;
    }

    public String getId_cliente() {
        return id_cliente;
    }

    public Integer getId_comprobante() {
        return id_comprobante;
    }

    /**
     * Returns the Integer produced by the last setter call. After the long setter receives an
     * out-of-range value, this is the wrapped result, not the original long.
     */
    public Integer getId_cotizapreventa() {
        return id_cotizapreventa;
    }

    public String getId_detatencion() {
        return id_detatencion;
    }

    public Long getId_direccion() {
        return id_direccion;
    }

    public Integer getId_empresa() {
        return id_empresa;
    }

    public int getId_estado() {
        return id_estado;
    }

    public Integer getId_facturacion() {
        return id_facturacion;
    }

    public Integer getId_igv() {
        return id_igv;
    }

    public long getId_linea() {
        return id_linea;
    }

    public int getId_lista_precio_dest() {
        return id_lista_precio_dest;
    }

    public int getId_lista_precio_ori() {
        return id_lista_precio_ori;
    }

    public Integer getId_mes() {
        return id_mes;
    }

    public long getId_mesacomanda() {
        return id_mesacomanda;
    }

    public Integer getId_mesfinal() {
        return id_mesfinal;
    }

    public Integer getId_mesinicial() {
        return id_mesinicial;
    }

    public Integer getId_moneda() {
        return id_moneda;
    }

    public long getId_objetivo() {
        return id_objetivo;
    }

    public int getId_operacion() {
        return id_operacion;
    }

    public Object getId_pedido() {
        return id_pedido;
    }

    public Integer getId_periodo() {
        return id_periodo;
    }

    public String getId_producto() {
        return id_producto;
    }

    public String getId_producto_dest() {
        return id_producto_dest;
    }

    public String getId_producto_ori() {
        return id_producto_ori;
    }

    /**
     * Returns null until one of the three setters stores a value; the Object setter can only have
     * stored an Integer or null.
     */
    public Integer getId_sucursal() {
        return id_sucursal;
    }

    public int getId_sucursalpreventa() {
        return id_sucursalpreventa;
    }

    public Integer getId_tipocambio() {
        return id_tipocambio;
    }

    public Integer getId_tipodscto() {
        return id_tipodscto;
    }

    public Integer getId_tipoobjetivo() {
        return id_tipoobjetivo;
    }

    public int getId_tipoventa() {
        return id_tipoventa;
    }

    public String getId_tranzaccion() {
        return id_tranzaccion;
    }

    public Integer getId_unidad_dest() {
        return id_unidad_dest;
    }

    public Integer getId_unidad_ori() {
        return id_unidad_ori;
    }

    public Integer getId_unidadventa() {
        return id_unidadventa;
    }

    public Object getId_usuario() {
        return id_usuario;
    }

    public String getId_vales() {
        return id_vales;
    }

    public String getId_vendedor() {
        return id_vendedor;
    }

    public BigDecimal getImp_ampliacion() {
        return imp_ampliacion;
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

    public BigDecimal getImp_redondeo() {
        return imp_redondeo;
    }

    public BigDecimal getImp_total() {
        return imp_total;
    }

    public BigDecimal getImporte_obj() {
        return importe_obj;
    }

    public BigDecimal getLimite_linea() {
        return limite_linea;
    }

    public String getMessage() {
        return message;
    }

    public ModelClass getModelSeries() {
        return modelSeries;
    }

    public ModelClass getModelo() {
        return modelo;
    }

    public String getNOMAPE_CLIENTE() {
        return nOMAPE_CLIENTE;
    }

    public String getNombre() {
        return nombre;
    }

    public String getNumdoc_facturacion() {
        return numdoc_facturacion;
    }

    public String getNumero() {
        return numero;
    }

    public String getObservaciones_sunat() {
        return observaciones_sunat;
    }

    public int getOp() {
        return op;
    }

    public int getOp_vale() {
        return op_vale;
    }

    /**
     * Returns the same raw list that was set; callers must cast its elements.
     */
    public ArrayList getParams() {
        return params;
    }

    public boolean isPendiente() {
        return pendiente;
    }

    public boolean isPorConsumo() {
        return porConsumo;
    }

    public BigDecimal getPrecio() {
        return precio;
    }

    public Long getPremio_id() {
        return premio_id;
    }

    public BigDecimal getPuntos() {
        return puntos;
    }

    public String getResumen_enviado_archivo() {
        return resumen_enviado_archivo;
    }

    public int getResumen_enviado_status() {
        return resumen_enviado_status;
    }

    public Long getResumen_id() {
        return resumen_id;
    }

    public String getResumen_ticket() {
        return resumen_ticket;
    }

    public String getSerie() {
        return serie;
    }

    public String getSerie_facturacion() {
        return serie_facturacion;
    }

    public String getSignatureValue() {
        return signatureValue;
    }

    public boolean isStatus() {
        return status;
    }

    public String getTabla() {
        return tabla;
    }

    public BigDecimal getTasa_persepcion() {
        return tasa_persepcion;
    }

    /**
     * Returns the stored object unchanged; callers must know its runtime type before casting.
     */
    public Object getTiket() {
        return tiket;
    }

    public BigDecimal getValor_venta() {
        return valor_venta;
    }
}
