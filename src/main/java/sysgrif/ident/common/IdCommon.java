/*
 * Carries a wide set of independent values as a mutable bean: every setter writes its argument
 * straight into one private field and every getter returns that field, so there is no derived
 * state, validation or cross-field rule. Instances are filled field by field with setter calls in
 * any order, and fields never set keep Java defaults, null for object types and false or 0 for
 * primitives. Boolean fields are read through "is" getters, which JavaBeans introspection accepts
 * as read methods for primitive boolean properties, next to the "get" getters for the other types.
 */
package sysgrif.ident.common;

import java.math.BigDecimal;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with every field at
 * its default and nothing is required before the first setter call.
 */
public class IdCommon {

    private String accion;
    private boolean afecto_percepcion;
    private boolean ajustar;
    private String celular;
    private String codigo;
    private String codigo_establecimiento;
    private String comentario;
    /**
     * compra and venta are double while mercado, presu_dias and presupuesto are BigDecimal; a
     * decimal such as 3.85 set into compra is held as the nearest binary double, whereas a
     * BigDecimal keeps its exact digits and scale, so combining the two needs an explicit
     * conversion such as BigDecimal.valueOf(getCompra()).
     */
    private double compra;
    private String condicion;
    private boolean correoSSL;
    private String direccion;
    private String eje_x;
    private String eje_y;
    private String email;
    private String email_facturacion;
    private boolean emisor_electronico;
    private String endPointMobil;
    /**
     * Primitive boolean, so isEstado returns false until setEstado(true) runs, and an unset value
     * cannot be told apart from an explicit false; the same holds for every other boolean field
     * here.
     */
    private boolean estado;
    private String fecha;
    private boolean genMobil;
    /**
     * id is an Integer while idEstado is an int: getId can return null, and unboxing it, as in int
     * x = getId(), throws NullPointerException when it was never set.
     */
    private Integer id;
    private int idEstado;
    private Integer idSucursal;
    private String idTransaccion;
    private String id_cliente;
    private Integer id_comprobante;
    private int id_configserie;
    /**
     * Long wrapper, null until set; two results of getId_direccion compared with == are compared
     * as references, so equals is the reliable value comparison.
     */
    private Long id_direccion;
    private Integer id_empresa;
    private Integer id_sector;
    private String id_ubigeo;
    private String id_usuario;
    private String idorigen;
    private boolean imp_directa;
    private String impresora;
    private String ip;
    private String mac;
    private BigDecimal mercado;
    private String nombreCorto;
    private String nombreLargo;
    private String nroResolusion;
    /**
     * Written by two setNumero overloads, one taking Integer and one taking int, both storing into
     * this single Integer field.
     */
    private Integer numero;
    /**
     * numeroIni and numeroFin are independent ints that both start at 0; neither setter checks
     * that numeroIni is at most numeroFin, so any such ordering has to be kept by the callers.
     */
    private int numeroFin;
    private int numeroIni;
    private int op;
    /**
     * pcnombre and tipoTransac are typed Object, so any value can be stored and readers must cast
     * to the type the caller put in; a wrong cast fails only at runtime, with ClassCastException.
     */
    private Object pcnombre;
    private String plantilla;
    private String plantilla_A4;
    private boolean plantilla_generica;
    private String port_facturacion;
    private boolean predeterminado;
    private BigDecimal presu_dias;
    private BigDecimal presupuesto;
    private String pwd_facturacion;
    private String pwd_services;
    private String pwd_sunat;
    private String rep_Legal;
    private String ruc;
    private String serie;
    private String serieImpres;
    private boolean serie_electronica;
    private String smtp_facturacion;
    private String tabla;
    private String telefono;
    private Object tipoTransac;
    private String uss_services;
    private String uss_sunat;
    private double venta;
    private boolean zona_exonerada;

    /**
     * Reads the same condicion field that setCondicion writes; nothing else in the class touches
     * it.
     */
    public String getCondicion() {
        return condicion;
    }

    public void setAccion(String accion) {
        this.accion = accion;
    }

    public void setAfecto_percepcion(boolean afecto_percepcion) {
        this.afecto_percepcion = afecto_percepcion;
    }

    public void setAjustar(boolean ajustar) {
        this.ajustar = ajustar;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setCodigo_establecimiento(String codigo_establecimiento) {
        this.codigo_establecimiento = codigo_establecimiento;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public void setCompra(double compra) {
        this.compra = compra;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public void setCorreoSSL(boolean correoSSL) {
        this.correoSSL = correoSSL;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setEje_x(String eje_x) {
        this.eje_x = eje_x;
    }

    public void setEje_y(String eje_y) {
        this.eje_y = eje_y;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmail_facturacion(String email_facturacion) {
        this.email_facturacion = email_facturacion;
    }

    public void setEmisor_electronico(boolean emisor_electronico) {
        this.emisor_electronico = emisor_electronico;
    }

    public void setEndPointMobil(String endPointMobil) {
        this.endPointMobil = endPointMobil;
    }

    public void setEstado(boolean estado) {
        this.estado = estado;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setGenMobil(boolean genMobil) {
        this.genMobil = genMobil;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Takes a primitive int, so idEstado can never be cleared to null; writing 0 returns it to its
     * starting value.
     */
    public void setIdEstado(int idEstado) {
        this.idEstado = idEstado;
    }

    /**
     * Accepts null, which clears a previously stored sucursal value, unlike the primitive
     * setIdEstado next to it.
     */
    public void setIdSucursal(Integer idSucursal) {
        this.idSucursal = idSucursal;
    }

    public void setIdTransaccion(String idTransaccion) {
        this.idTransaccion = idTransaccion;
    }

    public void setId_cliente(String id_cliente) {
        this.id_cliente = id_cliente;
    }

    public void setId_comprobante(Integer id_comprobante) {
        this.id_comprobante = id_comprobante;
    }

    public void setId_configserie(int id_configserie) {
        this.id_configserie = id_configserie;
    }

    /**
     * Accepts null as well, so a later getId_direccion may return null even after an earlier
     * non-null value was stored.
     */
    public void setId_direccion(Long id_direccion) {
        this.id_direccion = id_direccion;
    }

    public void setId_empresa(Integer id_empresa) {
        this.id_empresa = id_empresa;
    }

    public void setId_sector(Integer id_sector) {
        this.id_sector = id_sector;
    }

    public void setId_ubigeo(String id_ubigeo) {
        this.id_ubigeo = id_ubigeo;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setIdorigen(String idorigen) {
        this.idorigen = idorigen;
    }

    public void setImp_directa(boolean imp_directa) {
        this.imp_directa = imp_directa;
    }

    public void setImpresora(String impresora) {
        this.impresora = impresora;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Stores the reference without changing scale: after setMercado(new BigDecimal("2.50")),
     * getMercado returns 2.50, which compareTo finds equal to 2.5 but equals does not.
     */
    public void setMercado(BigDecimal mercado) {
        this.mercado = mercado;
    }

    public void setNombreCorto(String nombreCorto) {
        this.nombreCorto = nombreCorto;
    }

    public void setNombreLargo(String nombreLargo) {
        this.nombreLargo = nombreLargo;
    }

    public void setNroResolusion(String nroResolusion) {
        this.nroResolusion = nroResolusion;
    }

    /**
     * A literal null argument resolves to this overload, because null cannot convert to int, and
     * leaves getNumero returning null.
     */
    public void setNumero(Integer numero) {
        this.numero = numero;
    }

    /**
     * Chosen for int arguments, since an exact primitive match wins before boxing is tried;
     * setNumero(7) boxes 7 into the same Integer field, so getNumero returns Integer 7 whichever
     * overload ran.
     */
    public void setNumero(int numero) {
        this.numero = numero;
    }

    public void setNumeroFin(int numeroFin) {
        this.numeroFin = numeroFin;
    }

    public void setNumeroIni(int numeroIni) {
        this.numeroIni = numeroIni;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setPcnombre(Object pcnombre) {
        this.pcnombre = pcnombre;
    }

    public void setPlantilla(String plantilla) {
        this.plantilla = plantilla;
    }

    public void setPlantilla_A4(String plantilla_A4) {
        this.plantilla_A4 = plantilla_A4;
    }

    public void setPlantilla_generica(boolean plantilla_generica) {
        this.plantilla_generica = plantilla_generica;
    }

    public void setPort_facturacion(String port_facturacion) {
        this.port_facturacion = port_facturacion;
    }

    public void setPredeterminado(boolean predeterminado) {
        this.predeterminado = predeterminado;
    }

    public void setPresu_dias(BigDecimal presu_dias) {
        this.presu_dias = presu_dias;
    }

    public void setPresupuesto(BigDecimal presupuesto) {
        this.presupuesto = presupuesto;
    }

    public void setPwd_facturacion(String pwd_facturacion) {
        this.pwd_facturacion = pwd_facturacion;
    }

    public void setPwd_services(String pwd_services) {
        this.pwd_services = pwd_services;
    }

    public void setPwd_sunat(String pwd_sunat) {
        this.pwd_sunat = pwd_sunat;
    }

    public void setRep_Legal(String rep_Legal) {
        this.rep_Legal = rep_Legal;
    }

    public void setRuc(String ruc) {
        this.ruc = ruc;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public void setSerieImpres(String serieImpres) {
        this.serieImpres = serieImpres;
    }

    public void setSerie_electronica(boolean serie_electronica) {
        this.serie_electronica = serie_electronica;
    }

    public void setSmtp_facturacion(String smtp_facturacion) {
        this.smtp_facturacion = smtp_facturacion;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public void setTipoTransac(Object tipoTransac) {
        this.tipoTransac = tipoTransac;
    }

    public void setUss_services(String uss_services) {
        this.uss_services = uss_services;
    }

    public void setUss_sunat(String uss_sunat) {
        this.uss_sunat = uss_sunat;
    }

    public void setVenta(double venta) {
        this.venta = venta;
    }

    public void setZona_exonerada(boolean zona_exonerada) {
        this.zona_exonerada = zona_exonerada;
    }

    public String getAccion() {
        return accion;
    }

    public boolean isAfecto_percepcion() {
        return afecto_percepcion;
    }

    public boolean isAjustar() {
        return ajustar;
    }

    public String getCelular() {
        return celular;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getCodigo_establecimiento() {
        return codigo_establecimiento;
    }

    public String getComentario() {
        return comentario;
    }

    public double getCompra() {
        return compra;
    }

    public boolean isCorreoSSL() {
        return correoSSL;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getEje_x() {
        return eje_x;
    }

    public String getEje_y() {
        return eje_y;
    }

    public String getEmail() {
        return email;
    }

    public String getEmail_facturacion() {
        return email_facturacion;
    }

    public boolean isEmisor_electronico() {
        return emisor_electronico;
    }

    public String getEndPointMobil() {
        return endPointMobil;
    }

    public boolean isEstado() {
        return estado;
    }

    public String getFecha() {
        return fecha;
    }

    public boolean isGenMobil() {
        return genMobil;
    }

    public Integer getId() {
        return id;
    }

    public int getIdEstado() {
        return idEstado;
    }

    public Integer getIdSucursal() {
        return idSucursal;
    }

    public String getIdTransaccion() {
        return idTransaccion;
    }

    public String getId_cliente() {
        return id_cliente;
    }

    public Integer getId_comprobante() {
        return id_comprobante;
    }

    public int getId_configserie() {
        return id_configserie;
    }

    public Long getId_direccion() {
        return id_direccion;
    }

    public Integer getId_empresa() {
        return id_empresa;
    }

    public Integer getId_sector() {
        return id_sector;
    }

    public String getId_ubigeo() {
        return id_ubigeo;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public String getIdorigen() {
        return idorigen;
    }

    public boolean isImp_directa() {
        return imp_directa;
    }

    public String getImpresora() {
        return impresora;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    /**
     * Returns the same BigDecimal instance that was set; BigDecimal is immutable, so callers
     * cannot alter the stored value through the returned object.
     */
    public BigDecimal getMercado() {
        return mercado;
    }

    public String getNombreCorto() {
        return nombreCorto;
    }

    public String getNombreLargo() {
        return nombreLargo;
    }

    public String getNroResolusion() {
        return nroResolusion;
    }

    /**
     * May return null, after setNumero((Integer) null) or when never set, so callers that unbox
     * the result into an int must check it first.
     */
    public Integer getNumero() {
        return numero;
    }

    public int getNumeroFin() {
        return numeroFin;
    }

    public int getNumeroIni() {
        return numeroIni;
    }

    public int getOp() {
        return op;
    }

    public Object getPcnombre() {
        return pcnombre;
    }

    public String getPlantilla() {
        return plantilla;
    }

    public String getPlantilla_A4() {
        return plantilla_A4;
    }

    public boolean isPlantilla_generica() {
        return plantilla_generica;
    }

    public String getPort_facturacion() {
        return port_facturacion;
    }

    public boolean isPredeterminado() {
        return predeterminado;
    }

    public BigDecimal getPresu_dias() {
        return presu_dias;
    }

    public BigDecimal getPresupuesto() {
        return presupuesto;
    }

    public String getPwd_facturacion() {
        return pwd_facturacion;
    }

    public String getPwd_services() {
        return pwd_services;
    }

    public String getPwd_sunat() {
        return pwd_sunat;
    }

    public String getRep_Legal() {
        return rep_Legal;
    }

    public String getRuc() {
        return ruc;
    }

    public String getSerie() {
        return serie;
    }

    public String getSerieImpres() {
        return serieImpres;
    }

    public boolean isSerie_electronica() {
        return serie_electronica;
    }

    public String getSmtp_facturacion() {
        return smtp_facturacion;
    }

    public String getTabla() {
        return tabla;
    }

    public String getTelefono() {
        return telefono;
    }

    public Object getTipoTransac() {
        return tipoTransac;
    }

    public String getUss_services() {
        return uss_services;
    }

    public String getUss_sunat() {
        return uss_sunat;
    }

    /**
     * Returns the stored double as is, 0.0 when unset, so a real zero and a value never set look
     * the same to callers.
     */
    public double getVenta() {
        return venta;
    }

    public boolean isZona_exonerada() {
        return zona_exonerada;
    }
}
