/*
 * Carries a flat set of values as a mutable bean: every private field has a public setter that
 * stores its argument as given and a public getter or is-accessor that returns it, with no
 * validation, defaulting or computation between fields. Callers fill an instance through the
 * setters and read it back through the getters; the fields are the only state and no call order is
 * required. Primitive int and boolean fields read as 0 or false until set, while every other field
 * reads as null. id_comprobante is the one field with two setters, an int and an Integer overload,
 * both writing the same Integer.
 */
package sysgrif.ident.almacen;

import java.math.BigDecimal;
import sistema.ModelClass;

/**
 * No constructor is declared, so instances come only from the implicit no-argument constructor and
 * every field starts at its Java default until a setter assigns it.
 */
public class IdGuia {

    private String accion;
    private String dIRECCION_CLIENTE;
    private String dNI_CLIENTE;
    private String direc_llegada;
    private String direc_partidad;
    private String doc_referencia;
    private String fec_initraslado;
    /**
     * fecha, hora and fec_initraslado are kept as raw Strings; nothing here parses or checks their
     * format, so any text, an empty string or null is accepted.
     */
    private String fecha;
    private String glosa;
    private String hora;
    /**
     * The int fields in this class (id_Almdestino, id_UnidadTransporte, id_almorigen, id_estado,
     * id_igv, id_tipocambio, op) cannot hold null, so a reader of the getter cannot tell a field
     * never set from one set to 0.
     */
    private int id_Almdestino;
    /**
     * Integer and Long fields such as this one can be null, and a caller that unboxes the getter
     * result into a primitive throws NullPointerException when no setter stored a value.
     */
    private Integer id_ModalidadTraslado;
    private Long id_MovAlmacen;
    private int id_UnidadTransporte;
    private int id_almorigen;
    private String id_clientprov;
    /**
     * Typed as Object, so the setter accepts a value of any class and callers of the getter must
     * cast it back to whatever type was stored.
     */
    private Object id_comprasventa;
    /**
     * Written by both setId_comprobante overloads; whichever ran last decides the value.
     */
    private Integer id_comprobante;
    private Integer id_dirclientprov;
    private int id_estado;
    private Integer id_facturacion;
    private Integer id_guia;
    private Integer id_guiaref;
    private int id_igv;
    private Integer id_moneda;
    private Integer id_motivo;
    private String id_movimiento;
    private Integer id_operacion;
    private Integer id_sucursal;
    private Integer id_sucursalfac;
    private Integer id_sucursalref;
    private int id_tipocambio;
    private Integer id_tipoventa;
    private String id_transportista;
    private String id_tranzaccion;
    private String id_usuario;
    private String id_vendedor;
    /**
     * The four imp_ amounts and valor_venta are independent BigDecimal fields: no method here
     * adds, subtracts or rounds them, so no consistency between them is kept by this class.
     */
    private BigDecimal imp_bruto;
    private BigDecimal imp_dscto;
    private BigDecimal imp_igv;
    private BigDecimal imp_neto;
    /**
     * ingreso and salida are separate flags; neither setter changes the other, so both may be true
     * or both false at once.
     */
    private boolean ingreso;
    /**
     * Both ModelClass fields hold whatever reference the setter received; the bean makes no copy,
     * so the setter's caller and later getter callers share one object.
     */
    private ModelClass modelSeries;
    private ModelClass modelo;
    private String nOMAPE_CLIENTE;
    private String nrocostinscrip;
    private String numero;
    private int op;
    private String placatransporte;
    private boolean salida;
    private String serie;
    private String tabla;
    private BigDecimal valor_venta;

    public void setAccion(String accion) {
        this.accion = accion;
    }

    public void setDIRECCION_CLIENTE(String dIRECCION_CLIENTE) {
        this.dIRECCION_CLIENTE = dIRECCION_CLIENTE;
    }

    public void setDNI_CLIENTE(String dNI_CLIENTE) {
        this.dNI_CLIENTE = dNI_CLIENTE;
    }

    public void setDirec_llegada(String direc_llegada) {
        this.direc_llegada = direc_llegada;
    }

    public void setDirec_partidad(String direc_partidad) {
        this.direc_partidad = direc_partidad;
    }

    public void setDoc_referencia(String doc_referencia) {
        this.doc_referencia = doc_referencia;
    }

    public void setFec_initraslado(String fec_initraslado) {
        this.fec_initraslado = fec_initraslado;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public void setId_Almdestino(int id_Almdestino) {
        this.id_Almdestino = id_Almdestino;
    }

    public void setId_ModalidadTraslado(Integer id_ModalidadTraslado) {
        this.id_ModalidadTraslado = id_ModalidadTraslado;
    }

    public void setId_MovAlmacen(Long id_MovAlmacen) {
        this.id_MovAlmacen = id_MovAlmacen;
    }

    public void setId_UnidadTransporte(int id_UnidadTransporte) {
        this.id_UnidadTransporte = id_UnidadTransporte;
    }

    public void setId_almorigen(int id_almorigen) {
        this.id_almorigen = id_almorigen;
    }

    public void setId_clientprov(String id_clientprov) {
        this.id_clientprov = id_clientprov;
    }

    public void setId_comprasventa(Object id_comprasventa) {
        this.id_comprasventa = id_comprasventa;
    }

    /**
     * Selected when the argument's static type is Integer or the argument is a null literal; null
     * clears the field.
     */
    public void setId_comprobante(Integer id_comprobante) {
        this.id_comprobante = id_comprobante;
    }

    /**
     * Selected for an int argument, which is boxed into the Integer field; for example
     * setId_comprobante(3) and setId_comprobante(Integer.valueOf(3)) leave the same value 3, and
     * getId_comprobante() returns it as an Integer in both cases.
     */
    public void setId_comprobante(int id_comprobante) {
        this.id_comprobante = id_comprobante;
    }

    public void setId_dirclientprov(Integer id_dirclientprov) {
        this.id_dirclientprov = id_dirclientprov;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    public void setId_facturacion(Integer id_facturacion) {
        this.id_facturacion = id_facturacion;
    }

    public void setId_guia(Integer id_guia) {
        this.id_guia = id_guia;
    }

    public void setId_guiaref(Integer id_guiaref) {
        this.id_guiaref = id_guiaref;
    }

    public void setId_igv(int id_igv) {
        this.id_igv = id_igv;
    }

    public void setId_moneda(Integer id_moneda) {
        this.id_moneda = id_moneda;
    }

    public void setId_motivo(Integer id_motivo) {
        this.id_motivo = id_motivo;
    }

    public void setId_movimiento(String id_movimiento) {
        this.id_movimiento = id_movimiento;
    }

    public void setId_operacion(Integer id_operacion) {
        this.id_operacion = id_operacion;
    }

    public void setId_sucursal(Integer id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setId_sucursalfac(Integer id_sucursalfac) {
        this.id_sucursalfac = id_sucursalfac;
    }

    public void setId_sucursalref(Integer id_sucursalref) {
        this.id_sucursalref = id_sucursalref;
    }

    public void setId_tipocambio(int id_tipocambio) {
        this.id_tipocambio = id_tipocambio;
    }

    public void setId_tipoventa(Integer id_tipoventa) {
        this.id_tipoventa = id_tipoventa;
    }

    public void setId_transportista(String id_transportista) {
        this.id_transportista = id_transportista;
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

    public void setIngreso(boolean ingreso) {
        this.ingreso = ingreso;
    }

    public void setModelSeries(ModelClass modelSeries) {
        this.modelSeries = modelSeries;
    }

    public void setModelo(ModelClass modelo) {
        this.modelo = modelo;
    }

    public void setNOMAPE_CLIENTE(String nOMAPE_CLIENTE) {
        this.nOMAPE_CLIENTE = nOMAPE_CLIENTE;
    }

    public void setNrocostinscrip(String nrocostinscrip) {
        this.nrocostinscrip = nrocostinscrip;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setPlacatransporte(String placatransporte) {
        this.placatransporte = placatransporte;
    }

    public void setSalida(boolean salida) {
        this.salida = salida;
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

    public String getAccion() {
        return accion;
    }

    public String getDIRECCION_CLIENTE() {
        return dIRECCION_CLIENTE;
    }

    public String getDNI_CLIENTE() {
        return dNI_CLIENTE;
    }

    public String getDirec_llegada() {
        return direc_llegada;
    }

    public String getDirec_partidad() {
        return direc_partidad;
    }

    public String getDoc_referencia() {
        return doc_referencia;
    }

    public String getFec_initraslado() {
        return fec_initraslado;
    }

    public String getFecha() {
        return fecha;
    }

    public String getGlosa() {
        return glosa;
    }

    public String getHora() {
        return hora;
    }

    /**
     * Returns 0 when setId_Almdestino was never called, because the field is a primitive int.
     */
    public int getId_Almdestino() {
        return id_Almdestino;
    }

    public Integer getId_ModalidadTraslado() {
        return id_ModalidadTraslado;
    }

    public Long getId_MovAlmacen() {
        return id_MovAlmacen;
    }

    public int getId_UnidadTransporte() {
        return id_UnidadTransporte;
    }

    public int getId_almorigen() {
        return id_almorigen;
    }

    public String getId_clientprov() {
        return id_clientprov;
    }

    /**
     * Returns the stored Object with no cast; the caller must know the runtime type it put in.
     */
    public Object getId_comprasventa() {
        return id_comprasventa;
    }

    /**
     * May return null, either before any setter ran or after setId_comprobante(Integer) received
     * null; the int overload alone can never produce null.
     */
    public Integer getId_comprobante() {
        return id_comprobante;
    }

    public Integer getId_dirclientprov() {
        return id_dirclientprov;
    }

    public int getId_estado() {
        return id_estado;
    }

    public Integer getId_facturacion() {
        return id_facturacion;
    }

    public Integer getId_guia() {
        return id_guia;
    }

    public Integer getId_guiaref() {
        return id_guiaref;
    }

    public int getId_igv() {
        return id_igv;
    }

    public Integer getId_moneda() {
        return id_moneda;
    }

    public Integer getId_motivo() {
        return id_motivo;
    }

    public String getId_movimiento() {
        return id_movimiento;
    }

    public Integer getId_operacion() {
        return id_operacion;
    }

    public Integer getId_sucursal() {
        return id_sucursal;
    }

    public Integer getId_sucursalfac() {
        return id_sucursalfac;
    }

    public Integer getId_sucursalref() {
        return id_sucursalref;
    }

    public int getId_tipocambio() {
        return id_tipocambio;
    }

    public Integer getId_tipoventa() {
        return id_tipoventa;
    }

    public String getId_transportista() {
        return id_transportista;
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

    /**
     * Returns the stored reference without computing anything: for example, after
     * setImp_bruto(100) and setImp_dscto(10) with imp_neto never set, getImp_neto() still returns
     * null rather than 90.
     */
    public BigDecimal getImp_neto() {
        return imp_neto;
    }

    public boolean isIngreso() {
        return ingreso;
    }

    /**
     * Returns the same ModelClass reference that setModelSeries stored, or null if it was never
     * set.
     */
    public ModelClass getModelSeries() {
        return modelSeries;
    }

    public ModelClass getModelo() {
        return modelo;
    }

    public String getNOMAPE_CLIENTE() {
        return nOMAPE_CLIENTE;
    }

    public String getNrocostinscrip() {
        return nrocostinscrip;
    }

    public String getNumero() {
        return numero;
    }

    /**
     * Returns the raw int given to setOp, or 0 if never set; no range is enforced here.
     */
    public int getOp() {
        return op;
    }

    public String getPlacatransporte() {
        return placatransporte;
    }

    public boolean isSalida() {
        return salida;
    }

    public String getSerie() {
        return serie;
    }

    public String getTabla() {
        return tabla;
    }

    /**
     * Like the imp_ getters, returns the stored BigDecimal or null; no other amount field feeds
     * into it.
     */
    public BigDecimal getValor_venta() {
        return valor_venta;
    }
}
