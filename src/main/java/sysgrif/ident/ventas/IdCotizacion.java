/*
 * A mutable holder of forty-six fields, each with one getter that returns the stored value
 * unchanged and setters that store without validation. Two fields accept several argument types
 * through overloaded setters: id_sucursal takes an Integer or an int, and id_cotizapreventa takes
 * an Integer, an int or a long, with the long narrowed to int. With only the default constructor,
 * the primitive fields start at 0 or false and every reference field starts at null. No method
 * computes an amount or a date from other fields, so each value holds only what a caller set.
 */
package sysgrif.ident.ventas;

import java.math.BigDecimal;
import sistema.ModelClass;

public class IdCotizacion {

    private String atencion_para;
    private String concepto;
    private String condicion;
    /**
     * cotizacion and preventa are independent flags that both start false. Nothing here keeps them
     * from being true together.
     */
    private boolean cotizacion;
    /**
     * Dates and hora_cita are held as plain strings, so no parsing, format check or ordering
     * between fecha and fecvalido_hasta happens here. fecha_ini and fecha_fin are typed Object,
     * and readers must cast them.
     */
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
    /**
     * id_cotizacion, id_estado, id_igv, id_seguimiento and id_sucursalcotizacion are primitive
     * int, so an unset value reads 0. The boxed fields, such as id_cotizapreventa and id_sucursal,
     * read null, and unboxing them into int while null throws a NullPointerException.
     */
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
    /**
     * The monetary fields are independent BigDecimal values. imp_total is not derived from
     * imp_bruto, imp_dscto, imp_igv or redondeo, nor valor_venta from anything. BigDecimal also
     * keeps each value's scale, so 10.0 and 10.00 differ under equals.
     */
    private BigDecimal imp_bruto;
    private BigDecimal imp_dscto;
    private BigDecimal imp_igv;
    private BigDecimal imp_total;
    /**
     * The three ModelClass fields hold references, not copies, so a change to the object passed in
     * is seen through the getter, and the reverse.
     */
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

    public void setAtencion_para(String atencion_para) {
        this.atencion_para = atencion_para;
    }

    public void setConcepto(String concepto) {
        this.concepto = concepto;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public void setCotizacion(boolean cotizacion) {
        this.cotizacion = cotizacion;
    }

    public void setFec_proximacita(String fec_proximacita) {
        this.fec_proximacita = fec_proximacita;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setFecha_fin(Object fecha_fin) {
        this.fecha_fin = fecha_fin;
    }

    public void setFecha_ini(Object fecha_ini) {
        this.fecha_ini = fecha_ini;
    }

    public void setFecvalido_hasta(String fecvalido_hasta) {
        this.fecvalido_hasta = fecvalido_hasta;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    public void setHora_cita(String hora_cita) {
        this.hora_cita = hora_cita;
    }

    public void setIdDespacho(Long idDespacho) {
        this.idDespacho = idDespacho;
    }

    public void setId_Transportista(Integer id_Transportista) {
        this.id_Transportista = id_Transportista;
    }

    public void setId_cliente(String id_cliente) {
        this.id_cliente = id_cliente;
    }

    public void setId_comprobante(Integer id_comprobante) {
        this.id_comprobante = id_comprobante;
    }

    public void setId_cotizacion(int id_cotizacion) {
        this.id_cotizacion = id_cotizacion;
    }

    /**
     * The compiler chooses among the three overloads by argument type. A null or an Integer comes
     * here, an int goes to the int overload, and a long goes to the long overload. Only this
     * overload can set the field back to null.
     */
    public void setId_cotizapreventa(Integer id_cotizapreventa) {
        this.id_cotizapreventa = id_cotizapreventa;
    }

    /**
     * The int is autoboxed into the Integer field, so the stored value is never null after this
     * call.
     */
    public void setId_cotizapreventa(int id_cotizapreventa) {
        this.id_cotizapreventa = id_cotizapreventa;
    }

    /**
     * The cast keeps only the low 32 bits, with no exception. For example, 42L stores 42,
     * 2147483648L stores -2147483648, and 4294967297L stores 1.
     */
    public void setId_cotizapreventa(long id_cotizapreventa) {
        this.id_cotizapreventa = (int) id_cotizapreventa;
    }

    public void setId_direccion(Long id_direccion) {
        this.id_direccion = id_direccion;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    public void setId_igv(int id_igv) {
        this.id_igv = id_igv;
    }

    public void setId_moneda(Integer id_moneda) {
        this.id_moneda = id_moneda;
    }

    public void setId_operacion(Integer id_operacion) {
        this.id_operacion = id_operacion;
    }

    public void setId_seguimiento(int id_seguimiento) {
        this.id_seguimiento = id_seguimiento;
    }

    /**
     * Overloaded with the int version below. A null or an Integer argument resolves here, and this
     * is the only way to clear id_sucursal back to null.
     */
    public void setId_sucursal(Integer id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    /**
     * The int is autoboxed, so a caller holding a primitive needs no wrapping, while
     * getId_sucursal() still returns an Integer.
     */
    public void setId_sucursal(int id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setId_sucursalcotizacion(int id_sucursalcotizacion) {
        this.id_sucursalcotizacion = id_sucursalcotizacion;
    }

    public void setId_tiempo(Integer id_tiempo) {
        this.id_tiempo = id_tiempo;
    }

    public void setId_tipocambio(Integer id_tipocambio) {
        this.id_tipocambio = id_tipocambio;
    }

    public void setId_tipoventa(Integer id_tipoventa) {
        this.id_tipoventa = id_tipoventa;
    }

    public void setId_tranzaccion(String id_tranzaccion) {
        this.id_tranzaccion = id_tranzaccion;
    }

    public void setId_usuario(Object id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setId_valides(Integer id_valides) {
        this.id_valides = id_valides;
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

    public void setImp_total(BigDecimal imp_total) {
        this.imp_total = imp_total;
    }

    public void setModelMateriales(ModelClass modelMateriales) {
        this.modelMateriales = modelMateriales;
    }

    public void setModelMedidas(ModelClass modelMedidas) {
        this.modelMedidas = modelMedidas;
    }

    public void setModelo(ModelClass modelo) {
        this.modelo = modelo;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public void setOp(int op) {
        this.op = op;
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

    public void setTema(String tema) {
        this.tema = tema;
    }

    public void setValor_venta(BigDecimal valor_venta) {
        this.valor_venta = valor_venta;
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

    /**
     * Returns the boxed value whichever overload set it. A caller assigning it to an int unboxes
     * it and throws a NullPointerException if the field is still null.
     */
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
